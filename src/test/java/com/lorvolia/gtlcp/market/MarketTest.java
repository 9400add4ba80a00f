package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.PopupWindow;

import com.lorvolia.gtlcp.AppTest;

import org.robolectric.RuntimeEnvironment;

/** Base of the merchant, shop and member tests: the screens each tap opens, and the pay keypad of their popups. */
public abstract class MarketTest extends AppTest {

    /** The market's own user (userId 3900039, with cash, consumer and settlement card accounts; market.json). */
    static final String USER_ACCOUNT = "13300000039";

    /** The screen the activity started, of the class given, once it started it. */
    static <A extends Activity> A next(Activity from, Class<A> screen) {
        await(() -> shadowOf(from).peekNextStartedActivity() != null);
        Intent intent = nextStarted(from);
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return start(screen, intent);
    }

    /** The popup that showed last, or null. */
    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }
}
