/*
 * Logs in through the password form against the backend's starting data and checks the result in
 * two places: the app's login state and the screen the login screen asks for next.
 */
package com.lorvolia.gtlcp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Logging in with a password. */
public class LoginTest extends AppTest {

    @Test
    public void theRightPasswordLogsTheUserInAndOpensMain() {
        LoginActivity login = logIn("13800000000", "a123456");
        // logIn returns before the backend answers, so the wait runs the main looper until the
        // screen asks for its next one.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), nextStarted(login).getComponent().getClassName());
        assertTrue(LatteApplication.instance.isLogin());
        assertEquals("13800000000", LatteApplication.instance.getCurrentUser().getUserAccount());
    }

    @Test
    public void aWrongPasswordIsToldAndLogsNobodyIn() {
        LoginActivity login = logIn("13800000000", "wrong-password");
        // Any toast ends the wait; its text is not checked.
        await(() -> ShadowToast.getLatestToast() != null);
        assertNull(nextStarted(login));
        assertFalse(LatteApplication.instance.isLogin());
    }
}
