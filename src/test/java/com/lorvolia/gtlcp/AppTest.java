package com.lorvolia.gtlcp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.After;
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

    /** The state the app's screens share in ModelConstant, as the app starts (this sandbox's copy of the class). */
    private static final java.util.Map<java.lang.reflect.Field, Object> SHARED_STATE = new java.util.HashMap<>();

    static {
        for (java.lang.reflect.Field field : com.lorvolia.gtlcp.config.ModelConstant.class.getFields()) {
            if (!java.lang.reflect.Modifier.isFinal(field.getModifiers())) {
                try {
                    SHARED_STATE.put(field, field.get(null));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }
    }

    /**
     * Each test starts from the backend's starting data (the server may come from another sandbox's class loader), and
     * as a new run of the app: ModelConstant's shared state as it starts, not as an earlier test's screens left it.
     */
    @Before
    public void backendFromItsStartingData() throws Exception {
        Object backend = System.getProperties().get(BACKEND);
        backend.getClass().getMethod("reset").invoke(backend);
        for (java.util.Map.Entry<java.lang.reflect.Field, Object> shared : SHARED_STATE.entrySet()) {
            shared.getKey().set(null, shared.getValue());
        }
    }

    /**
     * The requests a test's screens left in flight are answered within the test: their answers, posted to the main
     * looper, would otherwise reach the next test's screens and database (and their writes its backend). Waits, 10 s
     * at most, until the app's HTTP clients (OkHttpUtils, MyOkHttpClient) have no call left and the looper is idle.
     */
    @After
    public void answersOfTheTestWithinIt() throws Exception {
        java.lang.reflect.Field client = com.lorvolia.gtlcp.utils.MyOkHttpClient.class.getDeclaredField("CLIENT");
        client.setAccessible(true);
        okhttp3.Dispatcher own = ((okhttp3.OkHttpClient) client.get(null)).dispatcher();
        com.squareup.okhttp.Dispatcher utils = com.zhy.http.okhttp.OkHttpUtils.getInstance().getOkHttpClient().getDispatcher();
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            if (own.runningCallsCount() + own.queuedCallsCount() + utils.getRunningCallCount() + utils.getQueuedCallCount() == 0
                    && shadowOf(Looper.getMainLooper()).isIdle()) {
                return;
            }
            Thread.sleep(10);
        }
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
