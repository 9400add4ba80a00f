/*
 * Confirms a submitted recharge using the amount and account description held in static
 * ModelConstant fields. It then offers navigation home, to another recharge, or to the recharge
 * record. The view fields are filled through the @BindView annotations, and onBindView writes the
 * labels and attaches the click handlers.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

public class PaySuccessedActivity extends BaseActivity {
    @BindView(R.id.pay_successed_back)
    ImageView backIv;
    @BindView(R.id.pay_successed_continue_btn)
    Button sureBtn;
    @BindView(R.id.pay_successed_cash_tv)
    TextView cashTv;
    @BindView(R.id.pay_successed_account_type_tv)
    TextView accountTypeTv;
    @BindView(R.id.pay_successed_desc_tv)
    TextView descTv;
    @BindView(R.id.pay_successed_record_tv)
    TextView pay_successed_record_tv;
    @Override
    public Object offerLayout() {
        return R.layout.pay_successed_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        try {
            cashTv.setText(ModelConstant.rechargeCash);
            // The first character of rechargeAccountDesc is a code and only the rest is shown. A
            // leading "3" selects the 24-minute arrival message; for example "3ABC" shows "ABC"
            // with that message, while any other first character gives the 1–3 minute text.
            accountTypeTv.setText(ModelConstant.rechargeAccountDesc.substring(1));
            if (ModelConstant.rechargeAccountDesc.startsWith("3")) {
                descTv.setText("受理成功，预计24分钟内到账");
            } else {
                descTv.setText("受理成功，预计1-3分钟内到账");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the main screen without finishing this one.
                startActivity(new Intent(PaySuccessedActivity.this, MainActivity.class));
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(PaySuccessedActivity.this, RechargeActivity.class));
            }
        });
        pay_successed_record_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(PaySuccessedActivity.this, RechargeRecordActivity.class));
                // Only the record link finishes this screen after navigating.
                finish();
            }
        });
    }
    @Override
    public void destory() {

    }
}
