/*
 * Drives the waybill screens from the main screen's tiles and checks what they show and send. It
 * covers loading with a photo, a load refused without one, an oil-card amount followed into its
 * settlement, a confirmed batch, the dispatch web page keeping what was posted, and a scanned
 * merchant's gift taken once. takePhoto, freight and more are shared helpers that the other
 * waybill tests call too. Most tests reopen a screen afterwards to see what the first visit
 * changed.
 */
package com.lorvolia.gtlcp.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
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
import com.lorvolia.gtlcp.shared.WebPageTest;
import com.lorvolia.gtlcp.ui.activity.BatchDetailActivity;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.LoadGoodsActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MoreActivity;
import com.lorvolia.gtlcp.ui.activity.PaicheInfoEditActivity;
import com.lorvolia.gtlcp.ui.activity.ScanTakeAndPayActivity;
import com.lorvolia.gtlcp.ui.activity.ScanTakeGoodsActivity;
import com.lorvolia.gtlcp.ui.activity.SettmentDetailActivity;
import com.lorvolia.gtlcp.ui.activity.WaybillDetailsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The waybills from the main screen's 运单 tile, loading goods with a photo, the detail, the oil-card part and its settlement; the batches; 更多's dispatch page. */
public class WaybillTest extends AppTest {

    /** Takes the photo the screen asks the camera for: a small picture written where the screen wants it. */
    static void takePhoto(Activity screen, int photoView) throws Exception {
        // Clicking the photo view makes the screen start the camera, and the intent it sent says
        // under "outputFilePath" where the picture must be written.
        screen.findViewById(photoView).performClick();
        Intent camera = nextStarted(screen);
        File file = new File(camera.getStringExtra("outputFilePath"));
        // The folder may not exist yet, and FileOutputStream cannot create a file inside a missing
        // folder.
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // An 8x8 picture compressed to PNG is enough to give the screen a readable image file.
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The result is sent only after the file exists; it carries RESULT_OK and no data intent,
        // so the file at the chosen path is all the screen gets.
        shadowOf(screen).receiveResult(camera, Activity.RESULT_OK, null);
    }

    /** The freight screen that a tile of the main screen's grid opens (货源, 预约单, 运单, 结算单). */
    public static FreightTransportActivity freight(MainActivity main, String tile) {
        View root = main.getWindow().getDecorView();
        // The grid's tiles load after the main screen starts, so the tile is awaited by its label
        // before it is clicked.
        await(() -> row(root, tile) != null);
        row(root, tile).performClick();
        // The click only asks for the freight screen; it is started here from the intent the main
        // screen sent and returned to the caller.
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
        // The sure button of a 待装货 row is its load action, and the test checks that it leads to
        // LoadGoodsActivity before starting that screen.
        row(list, "待装货").findViewById(R.id.waybill_item_sure_btn).performClick();
        Intent next = nextStarted(freight);
        assertEquals(LoadGoodsActivity.class.getName(), next.getComponent().getClassName());

        LoadGoodsActivity load = start(LoadGoodsActivity.class, next);
        ((EditText) load.findViewById(R.id.load_goods_amount_et)).setText("31.5");
        // Sending before any photo is refused with the toast checked next; the photo is then taken
        // and the same amount sent again.
        load.findViewById(R.id.load_goods_sure_btn).performClick();
        assertEquals("装货凭证不能为空", ShadowToast.getTextOfLatestToast());
        takePhoto(load, R.id.load_goods_iv);
        load.findViewById(R.id.load_goods_sure_btn).performClick();
        await(load::isFinishing);
        assertEquals("装货成功，请等待货主确认", ShadowToast.getTextOfLatestToast());

        FreightTransportActivity again = freight(main, "运单");
        View rows = again.findViewById(R.id.danche_ycrefreshView);
        // The row is found by the 31.5 just loaded, which shows the list was fetched again after
        // the loading.
        await(() -> row(rows, "实装：31.5吨") != null);
        row(rows, "实装：31.5吨").performClick();
        WaybillDetailsActivity detail = start(WaybillDetailsActivity.class, nextStarted(again));
        // The loading time appears in the detail only once the waybill has been loaded, so its
        // label marks the detail as complete.
        await(() -> texts(detail.getWindow().getDecorView()).contains("装货时间："));
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("晋中煤业") && shown.contains("3780.00元")); // 31.5 t x 120.00 yuan
    }

    @Test
    public void aLoadIsNotSentWhenTheCameraWasLeftWithoutAPhoto() {
        FreightTransportActivity freight = freight(logIn("13800000000"), "运单");
        View list = freight.findViewById(R.id.danche_ycrefreshView);
        await(() -> row(list, "待装货") != null);
        row(list, "待装货").findViewById(R.id.waybill_item_sure_btn).performClick();
        LoadGoodsActivity load = start(LoadGoodsActivity.class, nextStarted(freight));
        ((EditText) load.findViewById(R.id.load_goods_amount_et)).setText("31.5");
        load.findViewById(R.id.load_goods_iv).performClick();
        // The camera comes back with RESULT_CANCELED and no file is written, so the screen still
        // has no photo to send.
        shadowOf(load).receiveResult(nextStarted(load), Activity.RESULT_CANCELED, null);
        load.findViewById(R.id.load_goods_sure_btn).performClick();
        assertEquals("装货凭证不能为空", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anOilCardAmountChosenForAWaybillToConfirmTakesThatPartOfItsFreightAndOfItsSettlement() {
        MainActivity main = logIn("13800000000");
        FreightTransportActivity freight = freight(main, "运单");
        View list = freight.findViewById(R.id.danche_ycrefreshView);
        await(() -> row(list, "待确认") != null);
        // For a 待确认 row, the button with the cancel id opens the oil-card choice, not a
        // cancellation.
        row(list, "待确认").findViewById(R.id.waybill_item_cancle_btn).performClick();
        // The dialog's entries load after it opens, so it is awaited until its list holds the
        // 500.00元 configuration.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && row(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "500.00元") != null);
        View configs = ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView();
        // Pressing sure with nothing chosen comes first, and is refused with the toast checked
        // next.
        configs.findViewById(R.id.select_oil_config_sure).performClick();
        assertEquals("未选中任何配置", ShadowToast.getTextOfLatestToast());
        row(configs, "500.00元").performClick();
        configs.findViewById(R.id.select_oil_config_sure).performClick();
        await(() -> "调整油卡金额成功".equals(ShadowToast.getTextOfLatestToast()));

        row(list, "待确认").performClick();
        WaybillDetailsActivity detail = start(WaybillDetailsActivity.class, nextStarted(freight));
        // The full freight is 3840.00元; with 500.00元 on the oil card, the cash part is 3840.00 -
        // 500.00 = 3340.00元, the two amounts checked next.
        await(() -> texts(detail.getWindow().getDecorView()).contains("3840.00元")); // 32 t x 120.00 yuan
        String shown = texts(detail.getWindow().getDecorView());
        assertTrue(shown, shown.contains("3340.00元") && shown.contains("500.00元"));

        row(list, "待确认").findViewById(R.id.waybill_item_sure_btn).performClick(); // confirmed into a settlement
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The settlement screen is looked for among the activities the application started, not
        // the freight screen's, and is awaited since the confirmation answers later.
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        SettmentDetailActivity settlement = start(SettmentDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        await(() -> texts(settlement.getWindow().getDecorView()).contains("唐山港"));
        // The settlement keeps the same split: 3340.00元 as its amount and the 500.00元 in the
        // second field.
        assertEquals("3340.00元", ((TextView) settlement.findViewById(R.id.settment_detail_settment_amount_tv)).getText().toString());
        assertEquals("500.00元", ((TextView) settlement.findViewById(R.id.settment_detail_cash_cosumer_amount_tv)).getText().toString());

        FreightTransportActivity settlements = freight(main, "结算单");
        TextView card = settlements.findViewById(R.id.settment_list_header_total_youka_tv);
        // The header totals load after the list; the 油卡 total, 500.00, is the single oil-card
        // amount chosen above.
        await(() -> card.getText().toString().equals("500.00")); // the header's 油卡 total
        assertEquals("10480.00", // the cash of 3600.00, 3540.00 and 3340.00
                ((TextView) settlements.findViewById(R.id.settment_list_header_total_xianjin_tv)).getText().toString());
    }

    @Test
    public void aBatchOfWaybillsToConfirmIsConfirmedIntoOneSettlement() {
        MainActivity main = logIn("13800000000");
        FreightTransportActivity freight = freight(main, "运单");
        // The tab clicked here shows the batch list that the rest of this test reads.
        freight.findViewById(R.id.waybill_layout_huizong_tv).performClick();
        View batches = freight.findViewById(R.id.huizong_ycrefreshView);
        await(() -> row(batches, "未完成") != null);
        assertTrue(texts(row(batches, "未完成")).contains("实装：32"));
        // 全部 lists the batches its rows have words for: none 待装货 (nothing loaded) nor 结算中 (W9005's 31 t)
        assertNull(row(batches, "实装：0"));
        assertNull(row(batches, "实装：31"));
        assertTrue(row(batches, "已完成") != null && row(batches, "待收货") != null);
        row(batches, "未完成").performClick();
        BatchDetailActivity batch = start(BatchDetailActivity.class, nextStarted(freight));
        // The batch detail counts as loaded once it shows the received amount, 31.8 t.
        await(() -> texts(batch.getWindow().getDecorView()).contains("实收：31.8吨"));
        batch.findViewById(R.id.batch_detail_submitTv).performClick();
        // Confirming the batch asks in a dialog; its positive button sends the confirmation.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        await(() -> "批量确认成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new settlement's number, starting with "JS", is handed to the screen opened after
        // the confirmation.
        assertTrue(nextStarted(batch).getStringExtra("settmentNo").startsWith("JS"));

        FreightTransportActivity after = freight(main, "运单");
        after.findViewById(R.id.waybill_layout_huizong_tv).performClick();
        View left = after.findViewById(R.id.huizong_ycrefreshView);
        await(() -> row(left, "待收货") != null);
        // Reopened, the batch list still has 待收货 but no 未完成 row, so only the confirmed batch
        // changed.
        assertEquals(null, row(left, "未完成"));
    }

    @Test
    public void theDispatchPageShowsTheCarPostedOnItWhenItOpensAgain() throws Exception {
        MainActivity main = logIn("13800000000");
        // The dispatch page is opened from the 派车维护 entry of the 更多 grid, which the helper further
        // down returns.
        String page = WebPageTest.loaded(start(PaicheInfoEditActivity.class, AccountTest.opens(row(more(main), "派车维护"))));
        assertTrue(WebPageTest.page(page, null).contains("name=\"vehicleNumber\" value=\"\"")); // nothing kept yet
        // The form is sent URL-encoded as a browser posts it, so the plate and the driver's name
        // arrive intact as UTF-8.
        WebPageTest.page(page, "vehicleNumber=" + java.net.URLEncoder.encode("晋A12345", "UTF-8") + "&driverName="
                + java.net.URLEncoder.encode("张三", "UTF-8") + "&driverPhone=13800000000"); // the page's form, sent

        // A second opening from the grid must show the three values just posted as its fields'
        // values.
        String again = WebPageTest.page(WebPageTest.loaded(start(PaicheInfoEditActivity.class, AccountTest.opens(row(more(main), "派车维护")))), null);
        assertTrue(again, again.contains("value=\"晋A12345\"") && again.contains("value=\"张三\"") && again.contains("value=\"13800000000\""));
    }

    @Test
    public void theDispatchPagesBackArrowClosesIt() {
        PaicheInfoEditActivity page = start(PaicheInfoEditActivity.class, AccountTest.opens(row(more(logIn("13800000000")), "派车维护")));
        page.findViewById(R.id.backIV).performClick();
        assertTrue(page.isFinishing());
    }

    /** The grid of the screen that the main screen's 更多 tile opens. */
    public static View more(MainActivity main) {
        View root = main.getWindow().getDecorView();
        // The 更多 tile is awaited like the freight tiles; the screen it opens is started and its
        // grid returned, so entries can be found by label.
        await(() -> row(root, "更多") != null);
        return start(MoreActivity.class, AccountTest.opens(row(root, "更多"))).findViewById(R.id.more_gridView);
    }

    @Test
    public void aScannedMerchantWithAGiftOffersItAndTheGiftIsTakenOnce() {
        MainActivity main = logIn("13800000000");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The intent the scan entry sent is kept so the scanner's result can be returned for it.
        Intent scan = AccountTest.opens(main.findViewById(R.id.home_title_saoyisao_layout)); // the home page's 扫一扫
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "M001")); // the scanner read M001's code
        // The merchant's offer screen starts only after the result has been handled, so it is
        // awaited before it is taken.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ScanTakeAndPayActivity offer = start(ScanTakeAndPayActivity.class, nextStarted(main));
        assertEquals("矿泉水一箱", ((TextView) offer.findViewById(R.id.scan_take_and_pay_goods_desc_tv)).getText().toString());

        ScanTakeGoodsActivity gifts = start(ScanTakeGoodsActivity.class, AccountTest.opens(offer.findViewById(R.id.scan_take_and_pay_takeBtn)));
        View list = gifts.findViewById(R.id.scan_take_goods_YcRefreshView);
        await(() -> row(list, "立即领取") != null);
        // The take button inside the gift's own row is pressed, once the list shows a row offering
        // 立即领取.
        row(list, "矿泉水一箱").findViewById(R.id.scan_take_goods_item_take_btn).performClick();
        await(() -> "领取成功".equals(ShadowToast.getTextOfLatestToast()));

        // Opened a second time, the gift list shows the same gift as 已领取 instead of offering it
        // again.
        ScanTakeGoodsActivity again = start(ScanTakeGoodsActivity.class, AccountTest.opens(offer.findViewById(R.id.scan_take_and_pay_takeBtn)));
        await(() -> row(again.findViewById(R.id.scan_take_goods_YcRefreshView), "已领取") != null); // the gift the user took
    }
}
