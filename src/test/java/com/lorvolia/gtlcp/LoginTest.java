package com.lorvolia.gtlcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 2, logging in with a password. */
public class LoginTest extends AppTest {

    /** Logs in on the login screen as a person would; returns the screen. */
    public static LoginActivity logIn(String account, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_change_login_type).performClick(); // from the SMS-code form to the password form
        ((EditText) login.findViewById(R.id.tv_email)).setText(account);
        ((EditText) login.findViewById(R.id.tv_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_privacy_cb)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    @Test
    public void theRightPasswordLogsTheUserInAndOpensMain() {
        LoginActivity login = logIn("13800000000", "a123456");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(LatteApplication.instance.isLogin());
        assertEquals("13800000000", LatteApplication.instance.getUser_2().getUserAccount());
    }

    @Test
    public void aWrongPasswordIsToldAndLogsNobodyIn() {
        LoginActivity login = logIn("13800000000", "wrong-password");
        await(() -> ShadowToast.getLatestToast() != null);
        assertNull(nextStarted(login));
        assertFalse(LatteApplication.instance.isLogin());
    }
}
