package com.lorvolia.gtlcp.account;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.LoginTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Base of the account tests: logging in first, as a person would on the login screen. */
public abstract class AccountTest extends AppTest {

    @Before
    public void mayStore() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    /** Logs in with a code sent by SMS on the login screen (a phone not seen before is registered so); returns the screen. */
    protected static LoginActivity logInWithCode(String phone) {
        LoginActivity login = start(LoginActivity.class, new Intent());
        ((EditText) login.findViewById(R.id.tv_email)).setText(phone);
        login.findViewById(R.id.authBtn).performClick();
        await(() -> !sms(login, "authCodeId").isEmpty());
        ((EditText) login.findViewById(R.id.tv_authCode)).setText(sms(login, "authCodeId"));
        ((CheckBox) login.findViewById(R.id.login_privacy_cb)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> LatteApplication.instance.isLogin());
        return login;
    }

    /**
     * The SMS code texted for the code id that the screen keeps in the field, "" until it keeps one: read from the
     * backend's memory, as the phone would show it (the text message itself is not sent here).
     */
    public static String sms(Activity screen, String idField) {
        try {
            java.lang.reflect.Field f = screen.getClass().getDeclaredField(idField);
            f.setAccessible(true);
            Object id = f.get(screen);
            if (id == null || id.toString().isEmpty()) {
                return "";
            }
            Object backend = System.getProperties().get("gtlcp.backend.server");
            Object store = backend.getClass().getMethod("store").invoke(backend);
            Object sent = store.getClass().getMethod("find", String.class, String.class, String.class)
                    .invoke(store, "validateCodes", "validateCodeId", id.toString());
            return new org.json.JSONObject(sent.toString()).getString("validateCode");
        } catch (ReflectiveOperationException | org.json.JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Taps what shows the label under the view and returns the screen that the tap asks the system to start. */
    public static Intent opens(View root, String label) {
        return opens(() -> tap(root, label));
    }

    /** Taps the view (a button, or a row or tile whose item view takes the tap) and returns the screen it opens. */
    public static Intent opens(View view) {
        return opens(view::performClick);
    }

    private static Intent opens(Runnable tap) {
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens asked for before the tap are not what it opens
        }
        tap.run();
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The main screen's mine page: the row of the backend's personal menu that shows the label, once it shows. */
    public static View mine(MainActivity main, String label) {
        main.findViewById(R.id.main_wode_layout).performClick();
        View menu = main.findViewById(R.id.mine_hieka_ycRefreshView);
        await(() -> row(menu, label) != null);
        return row(menu, label);
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    protected static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }
}
