package com.lorvolia.gtlcp.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.LoginTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Waybill;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.LoadGoodsActivity;
import com.lorvolia.gtlcp.ui.activity.WaybillDetailsActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Job 16: the waybill list, loading goods with a photo, and the waybill's detail. */
public class WaybillTest extends AppTest {

    static void logIn() {
        LoginTest.logIn("13800000000", "a123456");
        await(() -> LatteApplication.instance.isLogin());
    }

    /** Takes the photo the screen asks the camera for: a small picture written where the screen wants it. */
    static void takePhoto(Activity screen, int photoView) throws Exception {
        screen.findViewById(photoView).performClick();
        Intent camera = nextStarted(screen);
        File file = new File(camera.getStringExtra("outputFilePath"));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The intent the waybill list gives the load and receive screens for one of its rows. */
    static Intent forWaybill(Class<?> screen, String waybillId, String isNetWork, String loadAmount) {
        Waybill waybill = new Waybill();
        waybill.setWaybillId(waybillId);
        waybill.setIsNetWork(isNetWork);
        waybill.setSendAreaCode("140105");
        waybill.setReceiverAreaCode("130203");
        waybill.setSendUnitAdress("太原市小店区煤场路1号");
        waybill.setReceiverUnitAdress("唐山市路北区港口路8号");
        return new Intent(context(), screen).putExtra("obj", waybill).putExtra("waybillId", waybillId)
                .putExtra("isNetWork", isNetWork).putExtra("loadAmount", loadAmount);
    }

    @Test
    public void aWaybillToLoadIsLoadedFromTheListWithItsPhotoAndThenShowsItsLoadingTime() throws Exception {
        logIn();
        FreightTransportActivity freight = start(FreightTransportActivity.class, new Intent().putExtra("type", 2));
        View list = freight.findViewById(R.id.danche_ycrefreshView);
        await(() -> row(list, "待装货") != null);
        assertTrue(texts(list).contains("晋A12345"));
        row(list, "待装货").findViewById(R.id.waybill_item_sure_btn).performClick();
        Intent next = nextStarted(freight);
        assertEquals(LoadGoodsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("W9001", next.getStringExtra("waybillId"));

        LoadGoodsActivity load = start(LoadGoodsActivity.class, next);
        ((EditText) load.findViewById(R.id.load_goods_amount_et)).setText("31.5");
        takePhoto(load, R.id.load_goods_iv);
        load.findViewById(R.id.load_goods_sure_btn).performClick();
        await(load::isFinishing);
        assertEquals("装货成功，请等待货主确认", ShadowToast.getTextOfLatestToast());

        WaybillDetailsActivity detail = start(WaybillDetailsActivity.class, new Intent()
                .putExtra("waybillId", "W9001").putExtra("waybillStatus", "2").putExtra("waybillStususStr", "在途"));
        await(() -> texts(detail.getWindow().getDecorView()).contains("装货时间："));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("晋中煤业") && shown.contains("3780.00元")); // 31.5 t x 120.00 yuan
    }

    @Test
    public void loadingIsRefusedWithoutAPhotoAndForAWaybillThatIsNotWaitingToBeLoaded() throws Exception {
        logIn();
        LoadGoodsActivity load = start(LoadGoodsActivity.class, forWaybill(LoadGoodsActivity.class, "W9003", "0", "32"));
        ((EditText) load.findViewById(R.id.load_goods_amount_et)).setText("30");
        load.findViewById(R.id.load_goods_sure_btn).performClick();
        assertEquals("装货凭证不能为空", ShadowToast.getTextOfLatestToast());

        takePhoto(load, R.id.load_goods_iv);
        load.findViewById(R.id.load_goods_sure_btn).performClick();
        await(() -> "该运单不是待装货状态".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(load.isFinishing());
    }
}
