/*
 * Shows a closing screen with three exits: the back icon and the finish button close it with
 * RESULT_OK, and the third button first opens ETCBanKaRecordActivity and then closes the same way.
 * onBindView attaches every listener to @BindView fields, which must already be bound when it
 * runs.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

public class ETCApplySuccessActivity extends BaseActivity{
    @BindView(R.id.etc_apply_success_back)
    ImageView backIv;

    @BindView(R.id.etc_apply_success_mobile_tv)
    TextView mobileTv;

    @BindView(R.id.etc_apply_success_jindu_btn)
    Button jinduBtn;

    @BindView(R.id.etc_apply_success_finish_btn)
    Button finishBtn;

    @Override
    public Object offerLayout() {
        return R.layout.etc_apply_success_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(ETCApplySuccessActivity.this, R.color.color9999);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set before finish so a caller that started this screen for a result
                // receives it, and all three exits report the same code.
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        jinduBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record screen is started before finish, so it opens while this screen closes
                // underneath it.
                startActivity(new Intent(ETCApplySuccessActivity.this,ETCBanKaRecordActivity.class));
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        mobileTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void destory() {

    }


}
