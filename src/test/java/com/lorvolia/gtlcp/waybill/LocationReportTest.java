package com.lorvolia.gtlcp.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.Context;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.LoadGoodsActivity;
import com.lorvolia.gtlcp.ui.activity.ReceiveGoodsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 21: a network waybill's location is reported from its loading until its goods are received. */
public class LocationReportTest extends AppTest {

    /** A position as the phone's location service gives it (it has no fix of its own here). */
    static AMapLocation fix(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("gps");
        fix.setErrorCode(0);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAddress("现在的位置");
        return fix;
    }

    @Test
    public void loadingANetworkWaybillStartsItsLocationReportAndReceivingEndsIt() throws Exception {
        WaybillTest.logIn();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LoadGoodsActivity load = start(LoadGoodsActivity.class, WaybillTest.forWaybill(LoadGoodsActivity.class, "W9006", "1", ""));
        ((EditText) load.findViewById(R.id.load_goods_amount_et)).setText("30");
        WaybillTest.takePhoto(load, R.id.load_goods_iv);
        AMapLocationListener atStart = load.mLocationListener;
        load.findViewById(R.id.load_goods_sure_btn).performClick();
        await(() -> load.mLocationListener != atStart);
        load.mLocationListener.onLocationChanged(fix(37.80, 112.55));
        await(load::isFinishing);
        assertEquals("W9006", ModelConstant.shippingNoteInfo.getShippingNoteNumber());
        JobScheduler jobs = (JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        assertEquals(1, jobs.getAllPendingJobs().size());

        ReceiveGoodsActivity receive = start(ReceiveGoodsActivity.class, WaybillTest.forWaybill(ReceiveGoodsActivity.class, "W9006", "1", "30"));
        ((EditText) receive.findViewById(R.id.receipt_goods_loadAmount_et)).setText("29.9");
        WaybillTest.takePhoto(receive, R.id.receipt_goods_iv);
        AMapLocationListener beforeReceiving = receive.mLocationListener;
        receive.findViewById(R.id.receipt_goods_btn).performClick();
        await(() -> receive.mLocationListener != beforeReceiving);
        receive.mLocationListener.onLocationChanged(fix(39.62, 118.17));
        await(receive::isFinishing);
        assertEquals("收货成功，请等待货主确认", ShadowToast.getTextOfLatestToast());
        assertNull(ModelConstant.shippingNoteInfo);
    }
}
