/*
 * Takes one network waybill, W9006, through loading and then receiving. It checks that loading
 * leaves a shipping note and one scheduled job, and that receiving clears the note. On either
 * screen the sure button does not finish at once. The screen first replaces its location listener;
 * the test waits for that and hands the new listener a fix, and only then does the screen finish.
 * Loading must run first, since receiving starts from its load amount and its note.
 */
package com.lorvolia.gtlcp.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Waybill;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.LoadGoodsActivity;
import com.lorvolia.gtlcp.ui.activity.ReceiveGoodsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** A network waybill's location is reported from its loading until its goods are received. */
public class LocationReportTest extends AppTest {

    /** A position as the phone's location service gives it (it has no fix of its own here). */
    static AMapLocation fix(double latitude, double longitude) {
        AMapLocation fix = new AMapLocation("gps");
        // Error code 0 is what AMap sets on a successful location, so the screen takes this as a
        // position and not as a failure.
        fix.setErrorCode(0);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setAddress("现在的位置");
        return fix;
    }

    /** The intent the waybill list gives the load and receive screens for one of its rows. */
    private static Intent forWaybill(Class<?> screen, String waybillId, String isNetWork, String loadAmount) {
        Waybill waybill = new Waybill();
        waybill.setWaybillId(waybillId);
        waybill.setIsNetWork(isNetWork);
        waybill.setSendAreaCode("140105");
        waybill.setReceiverAreaCode("130203");
        waybill.setSendUnitAdress("太原市小店区煤场路1号");
        waybill.setReceiverUnitAdress("唐山市路北区港口路8号");
        // The waybill goes both as the whole object under "obj" and as separate extras, so the
        // screen finds its id, network flag and load amount whichever way it reads them.
        return new Intent(context(), screen).putExtra("obj", waybill).putExtra("waybillId", waybillId)
                .putExtra("isNetWork", isNetWork).putExtra("loadAmount", loadAmount);
    }

    @Test
    public void loadingANetworkWaybillStartsItsLocationReportAndReceivingEndsIt() throws Exception {
        logIn("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        LoadGoodsActivity load = start(LoadGoodsActivity.class, forWaybill(LoadGoodsActivity.class, "W9006", "1", ""));
        ((EditText) load.findViewById(R.id.load_goods_amount_et)).setText("30");
        WaybillTest.takePhoto(load, R.id.load_goods_iv);
        // The listener from before the click is kept so the wait below can tell when the screen
        // has put a new one in its place.
        AMapLocationListener atStart = load.mLocationListener;
        load.findViewById(R.id.load_goods_sure_btn).performClick();
        await(() -> load.mLocationListener != atStart);
        load.mLocationListener.onLocationChanged(fix(37.80, 112.55));
        await(load::isFinishing);
        // Loading leaves W9006's shipping note in ModelConstant, where the end of this test finds
        // it cleared again.
        assertEquals("W9006", ModelConstant.shippingNoteInfo.getShippingNoteNumber());
        JobScheduler jobs = (JobScheduler) context().getSystemService(Context.JOB_SCHEDULER_SERVICE);
        // Exactly one pending job, the one this loading scheduled.
        assertEquals(1, jobs.getAllPendingJobs().size());

        // The load amount 30 is the one sent above; the 29.9 received is a tenth of a tonne under
        // it.
        ReceiveGoodsActivity receive = start(ReceiveGoodsActivity.class, forWaybill(ReceiveGoodsActivity.class, "W9006", "1", "30"));
        ((EditText) receive.findViewById(R.id.receipt_goods_loadAmount_et)).setText("29.9");
        WaybillTest.takePhoto(receive, R.id.receipt_goods_iv);
        AMapLocationListener beforeReceiving = receive.mLocationListener;
        receive.findViewById(R.id.receipt_goods_btn).performClick();
        await(() -> receive.mLocationListener != beforeReceiving);
        receive.mLocationListener.onLocationChanged(fix(39.62, 118.17));
        await(receive::isFinishing);
        assertEquals("收货成功，请等待货主确认", ShadowToast.getTextOfLatestToast());
        // Receiving clears the shipping note that the loading set.
        assertNull(ModelConstant.shippingNoteInfo);
    }
}
