// Stand-in for the lzyzsd BridgeWebView: a WebView with a two-way bridge to its page.
// The page calls native handlers with WebViewJavascriptBridge.callHandler(name, data, callback)
// (they arrive through a JavascriptInterface and run on the main thread); native code calls
// handlers the page registered with WebViewJavascriptBridge.registerHandler(name, fn) through
// callHandler, which evaluates JavaScript. Calls made before the page is ready wait for it.
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String NATIVE = "BridgeNative";

    private static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) { return; }"
            + "var callbacks = {}, handlers = {}, seq = 0;"
            + "function text(v) { return v == null ? '' : (typeof v === 'string' ? v : JSON.stringify(v)); }"
            + "window.WebViewJavascriptBridge = {"
            + " callHandler: function(name, data, callback) {"
            + "  var id = '';"
            + "  if (callback) { id = 'js_' + (++seq); callbacks[id] = callback; }"
            + "  " + NATIVE + ".invoke(name, text(data), id);"
            + " },"
            + " registerHandler: function(name, handler) { handlers[name] = handler; },"
            + " _fromNativeResponse: function(id, data) {"
            + "  var cb = callbacks[id]; delete callbacks[id]; if (cb) { cb(data); }"
            + " },"
            + " _fromNativeCall: function(name, data, id) {"
            + "  var handler = handlers[name];"
            + "  if (!handler) { if (id) { " + NATIVE + ".respond(id, ''); } return; }"
            + "  handler(data, function(result) { if (id) { " + NATIVE + ".respond(id, text(result)); } });"
            + " }"
            + "};"
            + "var ev = document.createEvent('Events');"
            + "ev.initEvent('WebViewJavascriptBridgeReady');"
            + "ev.bridge = window.WebViewJavascriptBridge;"
            + "document.dispatchEvent(ev);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> responseCallbacks = new HashMap<>();
    /** Scripts waiting for the page's bridge; null while the bridge is ready. */
    private List<String> pending = new ArrayList<>();
    private long nextId;

    public BridgeWebView(Context context) {
        super(context);
        init();
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        getSettings().setJavaScriptEnabled(true);
        // Calls from the page arrive through this JavascriptInterface; the library needs none,
        // passing messages by loading a custom-scheme URL in a hidden iframe that its
        // WebViewClient catches in shouldOverrideUrlLoading.
        addJavascriptInterface(new NativeSide(), NATIVE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Makes handler callable from the page under name. */
    public void registerHandler(String name, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(name, handler);
        }
    }

    /** Calls the page's handler name with data; its answer goes to callback. */
    public void callHandler(String name, String data, CallBackFunction callback) {
        String id = "";
        if (callback != null) {
            id = "java_" + (++nextId);
            responseCallbacks.put(id, callback);
        }
        runScript("WebViewJavascriptBridge._fromNativeCall(" + JSONObject.quote(name) + ","
                + JSONObject.quote(data == null ? "" : data) + "," + JSONObject.quote(id) + ");");
    }

    void onBridgePageStarted() {
        if (pending == null) {
            // Native calls wait again on every new page here; the library holds them back only
            // until its first page has finished and sends later ones at once.
            pending = new ArrayList<>();
        }
    }

    void onBridgePageFinished() {
        List<String> waiting = pending;
        pending = null;
        // The bridge script is a string in this class; the library loads its page-side script from
        // a bundled asset file.
        evaluateJavascript(BRIDGE_JS, null);
        if (waiting != null) {
            for (String js : waiting) {
                evaluateJavascript(js, null);
            }
        }
    }

    private void runScript(final String js) {
        post(new Runnable() {
            @Override
            public void run() {
                if (pending != null) {
                    pending.add(js);
                } else {
                    evaluateJavascript(js, null);
                }
            }
        });
    }

    /** The object the page's bridge script talks to; its calls come on a JavaScript thread. */
    private class NativeSide {

        @JavascriptInterface
        public void invoke(final String name, final String data, final String callbackId) {
            post(new Runnable() {
                @Override
                public void run() {
                    BridgeHandler handler = handlers.get(name);
                    if (handler == null) {
                        Log.w("BridgeWebView", "no handler registered for " + name);
                        return;
                    }
                    handler.handler(data, new CallBackFunction() {
                        @Override
                        public void onCallBack(String result) {
                            if (callbackId != null && !callbackId.isEmpty()) {
                                runScript("WebViewJavascriptBridge._fromNativeResponse(" + JSONObject.quote(callbackId)
                                        + "," + JSONObject.quote(result == null ? "" : result) + ");");
                            }
                        }
                    });
                }
            });
        }

        @JavascriptInterface
        public void respond(final String callbackId, final String data) {
            post(new Runnable() {
                @Override
                public void run() {
                    CallBackFunction callback = responseCallbacks.remove(callbackId);
                    if (callback != null) {
                        callback.onCallBack(data);
                    }
                }
            });
        }
    }
}
