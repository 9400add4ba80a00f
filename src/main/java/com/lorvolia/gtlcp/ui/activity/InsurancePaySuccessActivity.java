/*
 * Shows the payment success screen with a scratch card and returns to InsuranceHomeActivity on its
 * second page. The back icon and the hardware back key both start the home screen with ToPlace set
 * to ToPayForActivity. They then finish the application's insurance activities, and finally this
 * one. Scratching the card to completion shows a confirm popup whose confirm action does nothing
 * further.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.GuaJiangView;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

public class InsurancePaySuccessActivity extends BaseActivity {
    TextView insurance_pay_success__time_tv;
    GuaJiangView insurance_pay_success_GuaJiangView;
    ImageView inruance_pay_success_back;

    @Override
    public Object offerLayout() {
        return R.layout.inrurance_pay_success_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        //返回
        inruance_pay_success_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(InsurancePaySuccessActivity.this, InsuranceHomeActivity.class);
                // ToPlace makes InsuranceHomeActivity open on its second page instead of the
                // first.
                intent.putExtra("ToPlace", "ToPayForActivity");
                startActivity(intent);
                // The new home screen is already started when the stored insurance activities are
                // finished, so the user lands on it rather than on an older screen.
                LatteApplication.instance.finishInsuranceAllActivity();
                InsurancePaySuccessActivity.this.finish();
            }
        });
        //点击刮奖
        insurance_pay_success_GuaJiangView.setGuaCompleteListener(new GuaJiangView.onGuaCompleteListener() {
            @Override
            public void complete() {
                // The popup appears after every completed scratch, with the same fixed message.
                new XPopup.Builder(InsurancePaySuccessActivity.this)
                        .asConfirm("提示", "离中奖就差一点点啦~", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        })
                        .show();
            }
        });

    }


    @Override
    public void destory() {

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the key-down of the back key is intercepted; other keys and the key-up go to the
        // default handling.
        if(keyCode == KeyEvent.KEYCODE_BACK && event.getAction()==KeyEvent.ACTION_DOWN){
            Intent intent = new Intent(InsurancePaySuccessActivity.this, InsuranceHomeActivity.class);
            intent.putExtra("ToPlace", "ToPayForActivity");
            startActivity(intent);
            LatteApplication.instance.finishInsuranceAllActivity();
            InsurancePaySuccessActivity.this.finish();
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }

}
