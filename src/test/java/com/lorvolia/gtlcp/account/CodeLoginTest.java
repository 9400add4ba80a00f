/*
 * Walks the SMS-code path from start to finish. AccountTest.logInWithCode reads the code from the
 * backend's stored record instead of a text message, and a new phone ends up as a logged-in
 * account. Main then asks for real-name verification, and each of the form's three photo views
 * must lead to the camera screen. Finally the settings screen logs out. The second test sends a
 * code and types a different one.
 */
package com.lorvolia.gtlcp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.ImprovementPersonInfoActivity;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** Logging in with an SMS code (a new phone registers so), then the real-name form, and logging out. */
public class CodeLoginTest extends AccountTest {

    @Test
    public void aNewPhoneRegistersWithACodeIsSentToTheRealNameFormAndLogsOut() {
        LoginActivity login = logInWithCode("13900000101");
        // logInWithCode returns once the app counts as logged in; the login screen's request for
        // main may come later, so it is awaited on its own.
        await(() -> org.robolectric.Shadows.shadowOf(login).peekNextStartedActivity() != null);
        Intent opened = nextStarted(login);
        assertEquals(MainActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("13900000101", LatteApplication.instance.getCurrentUser().getUserAccount());

        MainActivity main = start(MainActivity.class, opened);
        // For the new account, main shows an AlertDialog prompting real-name verification; its
        // positive button asks for the form.
        await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(texts(ask.getWindow().getDecorView()).contains("您还未进行实名认证"));
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> org.robolectric.Shadows.shadowOf(main).peekNextStartedActivity() != null);
        ImprovementPersonInfoActivity form = start(ImprovementPersonInfoActivity.class, nextStarted(main));
        Button sure = form.findViewById(R.id.btn_sure);
        await(() -> sure.getHeight() > 0); // laid out on the screen, below the photos
        assertEquals("立即认证", sure.getText().toString());
        // The head photo opens the camera screen directly, while each card photo first shows a
        // sample dialog whose positive button does.
        assertEquals(CameraActivity.class.getName(), opens(photo(form, R.id.improvement_userinfo_head_iv)).getComponent().getClassName());
        for (int card : new int[] {R.id.improvement_idcard_front_iv, R.id.improvement_idcard_back_iv}) {
            photo(form, card).performClick(); // a sample of the side to photograph, then 拍照
            AlertDialog tip = (AlertDialog) ShadowDialog.getLatestDialog();
            assertEquals(CameraActivity.class.getName(), opens(tip.getButton(AlertDialog.BUTTON_POSITIVE)).getComponent().getClassName());
        }

        // mine finds the settings row in the personal menu; opens then taps the label inside that
        // row and returns the settings intent.
        SettingActivity setting = start(SettingActivity.class, opens(mine(main, "设置"), "设置"));
        setting.findViewById(R.id.setting_exit_current_account_btn).performClick();
        assertFalse(LatteApplication.instance.isLogin());
        assertEquals(LoginActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
        assertTrue(setting.isFinishing());
    }

    /** A photo view of the real-name form, as it shows: its picture, at a size. */
    private static View photo(Activity form, int id) {
        ImageView photo = form.findViewById(id);
        // The view must be shown, have a picture and be laid out at a size; a view still at zero
        // size is not one a person could tap.
        assertTrue(photo.isShown() && photo.getDrawable() != null && photo.getWidth() > 0 && photo.getHeight() > 0);
        return photo;
    }

    @Test
    public void aWrongCodeLogsNobodyIn() {
        LoginActivity login = start(LoginActivity.class, new Intent());
        type(login, R.id.tv_email, "13900000102");
        login.findViewById(R.id.authBtn).performClick();
        await(() -> !sms(login, "authCodeId").isEmpty());
        // Prefixing x makes the typed code differ from the sent one, whatever the sent code is.
        type(login, R.id.tv_authCode, "x" + sms(login, "authCodeId"));
        ((CheckBox) login.findViewById(R.id.login_privacy_cb)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        // Waiting for this exact text (wrong code), rather than any toast, ties the failure to the
        // code check.
        await(() -> "验证码错误".equals(toast()));
        assertNull(nextStarted(login));
        assertFalse(LatteApplication.instance.isLogin());
    }
}
