package com.lorvolia.gtlcp.etc;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.LoginTest;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;

/** What the ETC tests share: the starting account logged in. */
public abstract class EtcScreens extends AppTest {

    protected static org.robolectric.shadows.ShadowActivity shadowOf(android.app.Activity activity) {
        return org.robolectric.Shadows.shadowOf(activity);
    }

    /** Logs the starting account in as a person would, the main screen it opens taken off the started ones. */
    protected static void logIn() {
        LoginActivity login = LoginTest.logIn("13800000000", "a123456");
        await(() -> LatteApplication.instance.isLogin() && shadowOf(login).peekNextStartedActivity() != null);
        nextStarted(login);
    }
}
