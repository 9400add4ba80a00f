/*
 * Shows a backend agreement page in a WebView, with a back button that closes the screen.
 * onBindView wires the views, then loads the page with the card type from the launching intent
 * added as a query parameter.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

/**
 * Shows the ETC card agreement for the card type handed over as the "cardType" extra (a string).
 */
public class ETCXieYiWebView extends BaseActivity {

    ImageView etc_xieyi_back_iv;
    WebView etc_xieyi_webview;

    @Override
    public Object offerLayout() {
        return R.layout.activity_etc_xieyi;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        etc_xieyi_back_iv = (ImageView) findViewById(R.id.etc_xieyi_back_iv);
        etc_xieyi_webview = (WebView) findViewById(R.id.etc_xieyi_webview);
        etc_xieyi_back_iv.setOnClickListener(v -> finish());
        // A plain WebViewClient makes links load inside this WebView rather than being handed to
        // an outside browser.
        etc_xieyi_webview.setWebViewClient(new WebViewClient());
        // For example, a "cardType" of "1" loads ".../h5/etcXieYi.html?cardType=1" under the
        // backend address.
        etc_xieyi_webview.loadUrl(ModelConstant.BACKEND + "/h5/etcXieYi.html?cardType="
                + getIntent().getStringExtra("cardType"));
    }

    @Override
    public void destory() {
    }
}
