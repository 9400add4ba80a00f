package com.lorvolia.gtlcp;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;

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
     * looper, would otherwise reach the next test's screens and database (and their writes its backend).
     */
    @After
    public void answersOfTheTestWithinIt() throws Exception {
        answered();
    }

    /**
     * Waits, 10 s at most, until the app's HTTP clients (OkHttpUtils, MyOkHttpClient) have no call left and the main
     * looper is idle.
     */
    protected static void answered() throws Exception {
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

    /** Runs the main looper (and so the network answers posted to it) until the condition holds, for 30 s at most. */
    protected static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 30_000;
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

    /** Logs in on the login screen's password form, as a person does; returns the screen (its answer may still come). */
    public static LoginActivity logIn(String account, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_change_login_type).performClick(); // from the SMS-code form to the password form
        ((EditText) login.findViewById(R.id.tv_email)).setText(account);
        ((EditText) login.findViewById(R.id.tv_pwd)).setText(password);
        ((CheckBox) login.findViewById(R.id.login_privacy_cb)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Logs an account of the starting data in (password a123456) and opens the main screen that login goes to. */
    public static MainActivity logIn(String account) {
        LoginActivity login = logIn(account, "a123456");
        await(() -> LatteApplication.instance.isLogin() && shadowOf(login).peekNextStartedActivity() != null);
        Intent main = nextStarted(login);
        assertTrue(main.getComponent().getClassName().equals(MainActivity.class.getName()));
        return start(MainActivity.class, main);
    }

    /**
     * The row that shows the text in the first list (RecyclerView or AdapterView) under the view, going through each of
     * the list's positions; null when none shows it.
     */
    public static View row(View view, String text) {
        if (view instanceof RecyclerView) {
            RecyclerView list = (RecyclerView) view;
            for (int at = 0; list.getAdapter() != null && at < list.getAdapter().getItemCount(); at++) {
                list.scrollToPosition(at);
                list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 1080, 1920);
                for (int i = 0; i < list.getChildCount(); i++) {
                    if (texts(list.getChildAt(i)).contains(text)) {
                        return list.getChildAt(i);
                    }
                }
            }
            return null;
        }
        if (view instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) view;
            for (int at = 0; list.getAdapter() != null && at < list.getAdapter().getCount(); at++) {
                View row = list.getAdapter().getView(at, null, list);
                if (row != null && texts(row).contains(text)) {
                    return row;
                }
            }
            return null;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = row(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The text view under the view that reads the label and takes a tap itself (a button, a key), or null. */
    public static View key(View view, String label) {
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText()) && view.hasOnClickListeners()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = key(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Taps what a person taps to reach the label shown on the screen: the text's nearest ancestor that takes a click, or
     * the item of a list or grid that holds it.
     */
    public static void tap(View root, String label) {
        View text = shown(root, label);
        assertTrue("nothing shows " + label, text != null);
        for (View view = text; view != null; view = view.getParent() instanceof View ? (View) view.getParent() : null) {
            if (view.hasOnClickListeners()) {
                view.performClick();
                return;
            }
            if (view.getParent() instanceof AdapterView) {
                AdapterView<?> list = (AdapterView<?>) view.getParent();
                int at = list.getPositionForView(view);
                list.performItemClick(view, at, list.getItemIdAtPosition(at));
                return;
            }
        }
        throw new AssertionError("nothing takes a tap on " + label);
    }

    private static View shown(View view, String label) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && label.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = shown(((ViewGroup) view).getChildAt(i), label);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Types the pay password on the keypad of the pay-password popup, once it shows. */
    public static void enterPassword(String password) {
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null
                && shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
        View keypad = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        for (char digit : password.toCharArray()) {
            key(keypad, String.valueOf(digit)).performClick();
        }
    }
}
