/*
 * Registers itself with LatteApplication, sets the status bar color, wires the back button to
 * finish, and loads the page at ModelConstant.etc_question_url into the WebView.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

public class ETCQuestionActivity extends BaseActivity {
    @BindView(R.id.etc_question_back)ImageView etc_question_back;
    @BindView(R.id.etc_question_webView)WebView etc_question_webView;
    @Override
    public Object offerLayout() {
        return R.layout.etc_question_layout;
    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(ETCQuestionActivity.this,R.color.color9999);
        etc_question_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Only the URL is loaded here; the WebView settings are left at their defaults.
        etc_question_webView.loadUrl(ModelConstant.etc_question_url);
    }

    @Override
    public void destory() {

    }
}
