package com.lorvolia.gtlcp.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.ui.activity.BatchDetailActivity;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.LoadGoodsActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.ScanTakeAndPayActivity;
import com.lorvolia.gtlcp.ui.activity.ScanTakeGoodsActivity;
import com.lorvolia.gtlcp.ui.activity.WaybillDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Jobs 16 and 18: the waybills from the main screen's 运单 tile, loading goods with a photo, the detail; the batches. */
public class WaybillTest extends AppTest {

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

    /** The freight screen that a tile of the main screen's grid opens (货源, 预约单, 运单, 结算单). */
    public static FreightTransportActivity freight(MainActivity main, String tile) {
        View root = main.getWindow().getDecorView();
        await(() -> row(root, tile) != null);
        row(root, tile).performClick();
        return start(FreightTransportActivity.class, nextStarted(main));
    }

    @Test
    public void aWaybillToLoadIsLoadedFromTheListWithItsPhotoAndThenShowsItsLoadingTime() throws Exception {
        MainActivity main = logIn("13800000000");
        await(() -> row(main.getWindow().getDecorView(), "运单") != null
                && texts(row(main.getWindow().getDecorView(), "运单")).contains("6")); // the user's waybills
        FreightTransportActivity freight = freight(main, "运单");
        View list = freight.findViewById(R.id.danche_ycrefreshView);
        await(() -> row(list, "待装货") != null);
        assertTrue(texts(list).contains("晋A12345"));
        row(list, "待装货").findViewById(R.id.waybill_item_sure_btn).performClick();
        Intent next = nextStarted(freight);
        assertEquals(LoadGoodsActivity.class.getName(), next.getComponent().getClassName());

        LoadGoodsActivity load = start(LoadGoodsActivity.class, next);
        ((EditText) load.findViewById(R.id.load_goods_amount_et)).setText("31.5");
        load.findViewById(R.id.load_goods_sure_btn).performClick();
        assertEquals("装货凭证不能为空", ShadowToast.getTextOfLatestToast());
        takePhoto(load, R.id.load_goods_iv);
        load.findViewById(R.id.load_goods_sure_btn).performClick();
        await(load::isFinishing);
        assertEquals("装货成功，请等待货主确认", ShadowToast.getTextOfLatestToast());

        FreightTransportActivity again = freight(main, "运单");
        View rows = again.findViewById(R.id.danche_ycrefreshView);
        await(() -> row(rows, "实装：31.5吨") != null);
        row(rows, "实装：31.5吨").performClick();
        WaybillDetailsActivity detail = start(WaybillDetailsActivity.class, nextStarted(again));
        await(() -> texts(detail.getWindow().getDecorView()).contains("装货时间："));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("晋中煤业") && shown.contains("3780.00元")); // 31.5 t x 120.00 yuan
    }

    @Test
    public void anOilCardAmountChosenForAWaybillToConfirmTakesThatPartOfItsFreight() {
        FreightTransportActivity freight = freight(logIn("13800000000"), "运单");
        View list = freight.findViewById(R.id.danche_ycrefreshView);
        await(() -> row(list, "待确认") != null);
        row(list, "待确认").findViewById(R.id.waybill_item_cancle_btn).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && row(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "1000.00元") != null);
        View configs = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        configs.findViewById(R.id.select_oil_config_sure).performClick();
        assertEquals("未选中任何配置", ShadowToast.getTextOfLatestToast());
        row(configs, "1000.00元").performClick();
        configs.findViewById(R.id.select_oil_config_sure).performClick();
        await(() -> "调整油卡金额成功".equals(ShadowToast.getTextOfLatestToast()));

        row(list, "待确认").performClick();
        WaybillDetailsActivity detail = start(WaybillDetailsActivity.class, nextStarted(freight));
        await(() -> texts(detail.getWindow().getDecorView()).contains("3840.00元")); // 32 t x 120.00 yuan
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("2840.00元") && shown.contains("1000.00元"));
    }

    @Test
    public void aBatchOfWaybillsToConfirmIsConfirmedIntoOneSettlement() {
        MainActivity main = logIn("13800000000");
        FreightTransportActivity freight = freight(main, "运单");
        freight.findViewById(R.id.waybill_layout_huizong_tv).performClick();
        View batches = freight.findViewById(R.id.huizong_ycrefreshView);
        await(() -> row(batches, "未完成") != null);
        assertTrue(texts(row(batches, "未完成")).contains("实装：32"));
        row(batches, "未完成").performClick();
        BatchDetailActivity batch = start(BatchDetailActivity.class, nextStarted(freight));
        await(() -> texts(batch.getWindow().getDecorView()).contains("实收：31.8吨"));
        batch.findViewById(R.id.batch_detail_submitTv).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "批量确认成功".equals(ShadowToast.getTextOfLatestToast()));
        assertTrue(nextStarted(batch).getStringExtra("settmentNo").startsWith("JS"));

        FreightTransportActivity after = freight(main, "运单");
        after.findViewById(R.id.waybill_layout_huizong_tv).performClick();
        View left = after.findViewById(R.id.huizong_ycrefreshView);
        await(() -> row(left, "待收货") != null);
        assertEquals(null, row(left, "未完成"));
    }

    @Test
    public void aScannedMerchantWithAGiftOffersItAndTheGiftIsTakenOnce() {
        MainActivity main = logIn("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent scan = AccountTest.opens(main.findViewById(R.id.home_title_saoyisao_layout)); // the home page's 扫一扫
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "M001")); // the scanner read M001's code
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ScanTakeAndPayActivity offer = start(ScanTakeAndPayActivity.class, nextStarted(main));
        assertEquals("矿泉水一箱", ((TextView) offer.findViewById(R.id.scan_take_and_pay_goods_desc_tv)).getText().toString());

        ScanTakeGoodsActivity gifts = start(ScanTakeGoodsActivity.class, AccountTest.opens(offer.findViewById(R.id.scan_take_and_pay_takeBtn)));
        View list = gifts.findViewById(R.id.scan_take_goods_YcRefreshView);
        await(() -> row(list, "立即领取") != null);
        row(list, "矿泉水一箱").findViewById(R.id.scan_take_goods_item_take_btn).performClick();
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));

        ScanTakeGoodsActivity again = start(ScanTakeGoodsActivity.class, AccountTest.opens(offer.findViewById(R.id.scan_take_and_pay_takeBtn)));
        await(() -> row(again.findViewById(R.id.scan_take_goods_YcRefreshView), "已领取") != null); // the gift the user took
    }
}
