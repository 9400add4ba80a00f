/*
 * Tests the JavaScript bridges of the app's web screens. Robolectric web views neither load pages
 * nor run scripts, so the tests read the last loaded address, fire the web view client's
 * onPageStarted and onPageFinished by hand, and call the bridge objects' methods by reflection
 * through call(). The ETC questions screen's android bridge stores and reads values, opens screens
 * by simple class name and closes. The help centre's BridgeNative invoke answers by evaluating
 * script that carries the callback id. Once a page of another site has started, the tests expect
 * the bridges to open nothing and keep no values. page() and loaded() are public helpers that
 * fetch backend pages and read a screen's last loaded address.
 */
package com.lorvolia.gtlcp.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.etc.EtcScreens;
import com.lorvolia.gtlcp.ui.activity.AboutActivity;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.webView.UserWebView;

import org.junit.Test;

/** Web pages and what their scripts call in the app (the JS bridge). */
public class WebPageTest extends AppTest {

    @Test
    public void aPageLoadsItsAddressAndItsScriptOpensScreensKeepsValuesAndCloses() throws Exception {
        CommWebViewActivity web = etcQuestions();
        WebView view = findWebView(web.getWindow().getDecorView());
        // The ETC questions page is the backend's /h5/etcQuestion.html.
        assertEquals(System.getProperty("gtlcp.backend") + "/h5/etcQuestion.html", shadowOf(view).getLastLoadedUrl());

        Object android = shadowOf(view).getJavascriptInterface("android");
        call(android, "setString", "lastPage", "help");
        assertEquals("help", call(android, "getString", "lastPage", ""));
        // A key never set reads as "-1", not the "" passed as default.
        assertEquals("-1", call(android, "getString", "never-set", ""));
        call(android, "goToActivity", "AboutActivity");
        assertEquals(AboutActivity.class.getName(), nextStarted(web).getComponent().getClassName());
        // A name that matches no screen starts nothing, so nextStarted returns null.
        call(android, "goToActivity", "NoSuchScreen");
        assertEquals(null, nextStarted(web));
        call(android, "close");
        assertTrue(web.isFinishing());
    }

    @Test
    public void theHelpCentreAsksTheAppForTheUserThroughTheBridge() throws Exception {
        UserWebView web = helpCentre();
        WebView view = findWebView(web.getWindow().getDecorView());
        String page = shadowOf(view).getLastLoadedUrl();
        // The help centre page carries this user's id, 4600001, in its query.
        assertEquals(System.getProperty("gtlcp.backend") + "/h5/helpCenter.html?userId=4600001", page);
        // Robolectric loads nothing, so the finished hook that readies the bridge is fired by
        // hand.
        shadowOf(view).getWebViewClient().onPageFinished(view, page); // the page is loaded: the bridge is ready

        // invoke takes the action, its parameters as text, and a callback id; the answer comes
        // back as evaluated script.
        call(shadowOf(view).getJavascriptInterface("BridgeNative"), "invoke", "getUserId", "", "js_1");
        await(() -> String.valueOf(shadowOf(view).getLastEvaluatedJavascript()).contains("js_1"));
        // The answer for js_1 carries the user id 4600001.
        assertTrue(shadowOf(view).getLastEvaluatedJavascript().contains("4600001"));

        // backApp closes the screen.
        call(shadowOf(view).getJavascriptInterface("BridgeNative"), "invoke", "backApp", "", "");
        await(web::isFinishing);
    }

    @Test
    public void aPageOfAnotherSiteThatAPageLinksToOpensNoScreenAndKeepsNoValues() throws Exception {
        CommWebViewActivity web = etcQuestions();
        WebView view = findWebView(web.getWindow().getDecorView());
        Object android = shadowOf(view).getJavascriptInterface("android");
        call(android, "setString", "lastPage", "help");

        // From here the web view is on another site.
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://example.com/", null); // a link the page followed
        call(android, "goToActivity", "AboutActivity");
        assertNull(nextStarted(web));
        // While on the other site, getString returns null instead of the stored help.
        assertNull(call(android, "getString", "lastPage", ""));
        call(android, "setString", "lastPage", "elsewhere");
        shadowOf(view).getWebViewClient().onPageStarted(view, System.getProperty("gtlcp.backend") + "/h5/etcQuestion.html", null); // back
        // Back on the own page the value is still help, so the elsewhere set on the other site
        // never reached the store.
        assertEquals("help", call(android, "getString", "lastPage", ""));
    }

    @Test
    public void theHelpCentreOpensNoScreenForAPageOfAnotherSite() throws Exception {
        UserWebView web = helpCentre();
        WebView view = findWebView(web.getWindow().getDecorView());
        shadowOf(view).getWebViewClient().onPageStarted(view, "https://example.com/", null); // a link the page followed
        // Both hooks are fired, so the refusal does not depend on the bridge being left unready.
        shadowOf(view).getWebViewClient().onPageFinished(view, "https://example.com/");

        call(shadowOf(view).getJavascriptInterface("android"), "goToActivity", "AboutActivity");
        // The same request is tried through both bridges: android's goToActivity and
        // BridgeNative's goNotParamPage with the screen in its JSON.
        call(shadowOf(view).getJavascriptInterface("BridgeNative"), "invoke", "goNotParamPage", "{\"url\":\"AboutActivity\"}", "");
        answered();
        assertNull(nextStarted(web));
        // Neither bridge opens a screen or closes this one.
        assertFalse(web.isFinishing());
    }

    @Test
    public void backOnTheHelpCentresSecondPageReturnsToTheFirst() {
        UserWebView web = helpCentre();
        WebView view = findWebView(web.getWindow().getDecorView());
        String first = shadowOf(view).getLastLoadedUrl();
        // Two history entries are pushed so that back has a page to return to.
        shadowOf(view).pushEntryToHistory(first); // the web view's history: the page, then a link it followed
        shadowOf(view).pushEntryToHistory(System.getProperty("gtlcp.backend") + "/h5/feedback.html");

        web.onBackPressed();
        assertEquals(first, view.getUrl());
        // Back goes to the first page instead of closing the screen.
        assertFalse(web.isFinishing());
    }

    /** The ETC page's 常见问题, from the ETC home's 我的. */
    private static CommWebViewActivity etcQuestions() {
        // The ETC home is started from the intent etcMenu gives for ETC.
        EtcHomeActivity home = start(EtcHomeActivity.class, EtcScreens.etcMenu("ETC"));
        tap(home.getWindow().getDecorView(), "我的");
        home.findViewById(R.id.etc_mine_page_wenti_layout).performClick(); // its 常见问题
        // The questions screen is started from the intent the 常见问题 row fired.
        return start(CommWebViewActivity.class, nextStarted(home));
    }

    /** The mine page's 帮助中心, of a user whom the backend gives no personal menus. */
    private static UserWebView helpCentre() {
        MainActivity main = logIn("13600000046");
        main.findViewById(R.id.main_wode_layout).performClick();
        // The refresh view goes GONE once the empty menu answer has been handled.
        await(() -> main.findViewById(R.id.mine_hieka_ycRefreshView).getVisibility() == View.GONE); // the blank menu answer
        return start(UserWebView.class, AccountTest.opens(main.getWindow().getDecorView(), "帮助中心")); // its grid
    }

    /**
     * Finds a bridge method by name and parameter count, passing every argument as a String;
     * returns the method's result, or null for a void method.
     */
    private static Object call(Object target, String method, String... args) throws Exception {
        for (java.lang.reflect.Method m : target.getClass().getMethods()) {
            // Parameter types are not compared, so the first public method with that name and
            // argument count is the one called.
            if (m.getName().equals(method) && m.getParameterCount() == args.length) {
                // Needed when the bridge's class is not public, since invoking even a public
                // method through a class that is not public from another package is refused.
                m.setAccessible(true);
                return m.invoke(target, (Object[]) args);
            }
        }
        // A name or argument count that matches nothing fails the test here.
        throw new NoSuchMethodException(method);
    }

    /**
     * The page the backend answers to a web view's address (Robolectric's web views load none): a GET, or the form's
     * fields posted as the page's form sends them.
     */
    public static String page(String url, String form) throws java.io.IOException {
        // A GET is sent when form is null, otherwise the form is posted.
        java.net.HttpURLConnection http = (java.net.HttpURLConnection) new java.net.URL(url).openConnection();
        if (form != null) {
            // Setting doOutput makes HttpURLConnection send a POST with the body written below.
            http.setDoOutput(true);
            http.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            http.getOutputStream().write(form.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
        // For codes of 400 and above getInputStream throws, so the error stream is read instead.
        try (java.io.InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            // The answer is the status and the body joined by a space, e.g. "404 " followed by the
            // error body.
            return http.getResponseCode() + " " + new String(in.readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        }
    }

    /** The address the screen's web view was asked to load last. */
    public static String loaded(android.app.Activity screen) {
        // Reads the address from the first web view found in the screen's views.
        return shadowOf(findWebView(screen.getWindow().getDecorView())).getLastLoadedUrl();
    }

    /**
     * Depth-first search in child order, returning the first WebView met, or null when none is
     * found.
     */
    private static WebView findWebView(android.view.View root) {
        if (root instanceof WebView) {
            return (WebView) root;
        }
        if (root instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) root).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) root).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
