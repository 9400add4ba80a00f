/*
 * Runs the ETC application as a user would. vehicleStep goes from the ETC home's apply button
 * through the web page's JavaScript bridge and the bank, plate and ID steps to the vehicle form.
 * sendVehicleForm fills that form and presses 下一步, after which the vehicle read from the licence
 * is carried on to the bank and product steps, and submitted completes the product step. One test
 * resends the same application to see it refused. The other retakes the licence photo through a
 * camera result it supplies itself and checks which file is sent. pick and field help with list
 * dialogs and private screen state.
 */
package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.bean.EtcVehicle;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.ETCApplyFirstSelectCardTypeActivity;
import com.lorvolia.gtlcp.ui.activity.ETCApplyFiveBankInfoActivity;
import com.lorvolia.gtlcp.ui.activity.ETCApplyFourVehicleInfoActivity;
import com.lorvolia.gtlcp.ui.activity.ETCApplySecondSelectVehicleActivity;
import com.lorvolia.gtlcp.ui.activity.ETCApplySixSelectProductActivity;
import com.lorvolia.gtlcp.ui.activity.ETCApplySuccessActivity;
import com.lorvolia.gtlcp.ui.activity.ETCApplyThirdPersonInfoActivity;
import com.lorvolia.gtlcp.ui.activity.ETCBanKaRecordActivity;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.FileOutputStream;

/** Applying for ETC, from the apply page of the ETC home to the application records. */
public class EtcApplyTest extends EtcScreens {

    @Test
    public void theApplyPageRegistersTheUserAndItsStepsSubmitTheApplicationOnceAVehicle() {
        ETCApplyFourVehicleInfoActivity four = vehicleStep();
        View form = four.getWindow().getDecorView();
        // The form is counted as ready only when the VIN line shows, the dictionary list is set
        // and both photo files are set. The wait covers all four, so the send below sees a loaded
        // form.
        await(() -> texts(form).contains("LZZ1CLVB8JA000001\n") && field(four, "mVehicleDicList") != null
                && field(four, "vehicleLisenceFile") != null && field(four, "vehicleFile") != null); // the photos on file
        String shown = texts(form);
        // indexOf equal to lastIndexOf means 下一步 appears at most once; with none, both are -1, and
        // the 下一步 tap in sendVehicleForm then cannot succeed.
        assertEquals(shown, shown.indexOf("下一步"), shown.lastIndexOf("下一步")); // one form
        assertTrue(shown, shown.contains("7000x2500x3800\n30000\n")); // from the licence read of the plate
        sendVehicleForm(four);
        Intent toFive = started(four, ETCApplyFiveBankInfoActivity.class);
        // The intent to the bank step carries the vehicle read from the licence as a serializable
        // vehicle extra.
        EtcVehicle read = (EtcVehicle) toFive.getSerializableExtra("vehicle");
        // Four fields joined with spaces make one assertion that shows all four if it fails.
        assertEquals("张三 解放牌CA4250 2018-05-01 110101000001",
                read.getOwnerName() + " " + read.getVehicleBrand() + " " + read.getRegistDate() + " " + read.getFileNo());

        ETCApplyFiveBankInfoActivity bank = start(ETCApplyFiveBankInfoActivity.class, toFive);
        bank.findViewById(R.id.etc_apply_five_bank_next_btn).performClick();
        // An empty card number stops the step with a toast before any screen starts.
        assertEquals("请输入银行卡卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) bank.findViewById(R.id.etc_apply_five_bank_cardNo_et)).setText("6217000000000000002");
        bank.findViewById(R.id.etc_apply_five_bank_next_btn).performClick();
        Intent toSix = nextStarted(bank);

        // toSix is kept so the same product step can be started again below for the duplicate
        // check.
        ETCApplySixSelectProductActivity product = submitted(toSix);
        await(() -> shadowOf(product).peekNextStartedActivity() != null);
        Intent success = nextStarted(product);
        assertEquals(ETCApplySuccessActivity.class.getName(), success.getComponent().getClassName());

        ETCApplySuccessActivity done = start(ETCApplySuccessActivity.class, success);
        // The records list is reached through the success screen's 查看进度, as a user would reach it.
        ETCBanKaRecordActivity records = start(ETCBanKaRecordActivity.class, AccountTest.opens(done.getWindow().getDecorView(), "查看进度"));
        await(() -> texts(records.getWindow().getDecorView()).contains("申请中"));
        assertTrue(texts(records.getWindow().getDecorView()).contains("京A12345"));

        // Starting the product step again from the same intent resends an application for a
        // vehicle that already has one. It must be refused with a toast and start nothing.
        ETCApplySixSelectProductActivity again = submitted(toSix);
        await(() -> "该车辆已申请ETC，请勿重复申请".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(again).peekNextStartedActivity());
    }

    @Test
    public void aLicencePhotoTakenAgainIsTheOneSent() throws Exception {
        ETCApplyFourVehicleInfoActivity four = vehicleStep();
        await(() -> field(four, "mVehicleDicList") != null && field(four, "vehicleLisenceFile") != null
                && field(four, "vehicleFile") != null); // the photos on file
        // Tapping the licence image opens an AppCompat dialog, which is cast to that type to reach
        // its positive button.
        four.findViewById(R.id.etc_apply_four_vehicleInfo_vehicleLisence_iv).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle(); // the dialog's 拍照
        // The camera request's intent holds, under outputFilePath, the path the screen reads the
        // photo back from.
        ShadowActivity.IntentForResult camera = shadowOf(four).getNextStartedActivityForResult();
        try (FileOutputStream out = new FileOutputStream(camera.intent.getStringExtra("outputFilePath"))) {
            // A 40x30 ARGB bitmap is written to that path as a PNG, so a real image file exists
            // when the result arrives.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // RESULT_OK with an empty intent tells the screen that the photo is ready at its own path.
        shadowOf(four).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
        answered(); // the licence read again, which fills the form anew
        sendVehicleForm(four);
        EtcVehicle read = (EtcVehicle) started(four, ETCApplyFiveBankInfoActivity.class).getSerializableExtra("vehicle");
        // The path is also the failure message, so a wrong file name shows in the report.
        assertTrue(read.getCertifiVehiclePic(), read.getCertifiVehiclePic().endsWith("driverLisence.jpg"));
    }

    /** The vehicle form filled as a person would (a six-axle truck, its engine number) and sent with 下一步. */
    private void sendVehicleForm(ETCApplyFourVehicleInfoActivity four) {
        // Each picker opens a list dialog; pick waits for it and taps the item by its text.
        four.findViewById(R.id.etc_apply_four_vehicleInfo_vehicle_type_tv).performClick();
        pick("六型货车");
        four.findViewById(R.id.etc_apply_four_vehicleInfo_vehicle_zhoushu_tv).performClick();
        pick("6轴");
        ((EditText) four.findViewById(R.id.etc_apply_four_vehicleInfo_vehicle_engine_no_et)).setText("E0001");
        tap(four.getWindow().getDecorView(), "下一步");
    }

    /** The vehicle step of an application for the starting user's 京A12345, reached as a person does. */
    private ETCApplyFourVehicleInfoActivity vehicleStep() {
        EtcHomeActivity home = etcHome();
        home.findViewById(R.id.etc_apply_impl_applyBtn).performClick();
        // The apply page opens in the shared web view, and its URL carries the starting user's id.
        Intent apply = started(home, CommWebViewActivity.class);
        assertTrue(apply.getStringExtra("url").endsWith("etcApply.html?userId=1000100"));
        CommWebViewActivity web = start(CommWebViewActivity.class, apply);
        ((CommWebViewActivity.JavaScriptinterface) shadowOf((WebView) web.findViewById(R.id.webview)).getJavascriptInterface("android"))
                .goToActivity("ETCApplyFirstSelectCardTypeActivity"); // the page's 开始申办
        // goToActivity is called straight on the android interface the web view registered, as the
        // page's button would call it. The intent it fired starts the card-type step.
        ETCApplyFirstSelectCardTypeActivity bankType = start(ETCApplyFirstSelectCardTypeActivity.class, nextStarted(web));
        tap(bankType.getWindow().getDecorView(), "建设银行");
        ETCApplySecondSelectVehicleActivity vehicle = start(ETCApplySecondSelectVehicleActivity.class, nextStarted(bankType));
        // The plate colour 黄 is chosen first, then the vehicle picker is opened and 京A12345
        // picked.
        tap(vehicle.getWindow().getDecorView(), "黄");
        tap(vehicle.getWindow().getDecorView(), "请选择车辆");
        pick("京A12345");
        tap(vehicle.getWindow().getDecorView(), "下一步");
        ETCApplyThirdPersonInfoActivity person = start(ETCApplyThirdPersonInfoActivity.class, nextStarted(vehicle));
        // the ID card photos on file
        await(() -> field(person, "frontFile") != null && field(person, "backFile") != null);
        // 下一步 is tapped only after both ID photo fields are set.
        tap(person.getWindow().getDecorView(), "下一步");
        return start(ETCApplyFourVehicleInfoActivity.class, nextStarted(person));
    }

    /** The product step filled as a person would (the daily card, taken in person, agreement ticked) and sent. */
    private ETCApplySixSelectProductActivity submitted(Intent toSix) {
        ETCApplySixSelectProductActivity product = start(ETCApplySixSelectProductActivity.class, toSix);
        await(() -> texts(product.getWindow().getDecorView()).contains("日结卡"));
        // The daily card and pickup in person are chosen. The first send, with the agreement not
        // yet ticked, must be refused.
        product.findViewById(R.id.etc_apply_six_ri_layout).performClick();
        product.findViewById(R.id.etc_apply_six_select_product_ziqu_layout).performClick();
        product.findViewById(R.id.etc_apply_six_select_product_btn_sure).performClick();
        // The refusal toast shows at once, before the box is ticked and send is pressed again.
        assertEquals("请先同意日结卡和月结卡签约", ShadowToast.getTextOfLatestToast());
        ((CheckBox) product.findViewById(R.id.etc_apply_six_xieyi_cb)).setChecked(true);
        product.findViewById(R.id.etc_apply_six_select_product_btn_sure).performClick();
        // The screen is returned without waiting, so callers await its next activity or its toast
        // themselves.
        return product;
    }

    /** Picks the item of that text in the list popup shown last. */
    private static void pick(String item) {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // Items are matched by equals on their text; an item that is not present gives index -1.
        CharSequence[] items = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems();
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(java.util.Arrays.asList(items).indexOf(item));
    }

    /** A field of a screen, as its code left it (the photos it holds). */
    private static Object field(Object screen, String name) {
        try {
            // getDeclaredField looks only in the screen's own class, not its superclasses, so the
            // field must be declared there.
            java.lang.reflect.Field field = screen.getClass().getDeclaredField(name);
            field.setAccessible(true);
            return field.get(screen);
        } catch (ReflectiveOperationException e) {
            // A missing or unreadable field fails the test as an IllegalStateException that wraps
            // the reflection error.
            throw new IllegalStateException(e);
        }
    }
}
