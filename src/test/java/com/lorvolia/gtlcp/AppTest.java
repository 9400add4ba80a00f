package com.lorvolia.gtlcp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.Store;

/**
 * Base of the app's tests: the app hosted by Robolectric from its manifest (LatteApplication and the screens), talking
 * to the backend stand-in, which is started once on a free port of 127.0.0.1 that the "gtlcp.backend" setting names.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    private static final String BACKEND = "gtlcp.backend.server";

    static {
        if (Boolean.getBoolean("gtlcp.log")) {
            org.robolectric.shadows.ShadowLog.stream = System.out;
        }
        if (System.getProperty("gtlcp.backend") == null) {
            try {
                BackendServer backend = new BackendServer(Store.load());
                System.setProperty("gtlcp.backend", "http://127.0.0.1:" + backend.start(0));
                System.getProperties().put(BACKEND, backend);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Each test starts from the backend's starting data (the server may come from another sandbox's class loader). */
    @Before
    public void backendFromItsStartingData() throws Exception {
        Object backend = System.getProperties().get(BACKEND);
        backend.getClass().getMethod("reset").invoke(backend);
    }

    /** Runs the main looper (and so the network answers posted to it) until the condition holds, for 10 s at most. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 10_000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Starts a screen as the system would, with the intent given, and brings it to the foreground. */
    protected static <A extends Activity> A start(Class<A> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The screen that the activity asked the system to start next, or null. */
    protected static Intent nextStarted(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** With -Dgtlcp.show=true, prints what a screen shows: its name and its visible texts. */
    protected static void show(Activity screen) {
        if (Boolean.getBoolean("gtlcp.show")) {
            System.out.println("== " + screen.getClass().getSimpleName() + " ==\n" + texts(screen.getWindow().getDecorView()));
        }
    }

    /** The visible texts of a view tree, in order, one a line (an empty field shows its hint in brackets). */
    protected static String texts(View view) {
        StringBuilder sb = new StringBuilder();
        collect(view, sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            if (text.getText().length() > 0) {
                sb.append(text.getText()).append('\n');
            } else if (text.getHint() != null && text.getHint().length() > 0) {
                sb.append('[').append(text.getHint()).append("]\n");
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }

    protected static android.content.Context context() {
        return RuntimeEnvironment.getApplication();
    }
}
