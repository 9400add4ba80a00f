/*
 * First step of changing the payment password: it collects the current password and requires it to
 * be non-blank after trimming. It passes the trimmed value to ChangePayPwdActivity as the "oldPwd"
 * extra through startActivityForResult. No request is made here; the old password only reaches the
 * server with the second step's request. When the second step returns RESULT_OK this screen
 * finishes, so both steps close after a successful change.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

public class ChangePayPwdFirstActivity extends BaseActivity {
    Button change_pay_pwd_first_next_btn;
    EditText oldPwdEt;
    ImageView backIv;
    @Override
    public Object offerLayout() {
        return R.layout.change_pay_pwd_first_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);


        initView();
    }

    @Override
    public void destory() {

    }

    private void initView(){
        oldPwdEt = findViewById(R.id.change_pay_pwd_first_et);
        backIv = findViewById(R.id.iv_change_pay_password_first_back);
        change_pay_pwd_first_next_btn = findViewById(R.id.change_pay_pwd_first_next_btn);
        change_pay_pwd_first_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimming first means whitespace-only input is rejected. The same trimmed text is
                // what gets forwarded.
                if (Utils.isBlank(oldPwdEt.getText().toString().trim())){
                    DialogUtils.showToast(ChangePayPwdFirstActivity.this, "请输入原支付密码");
                    return;
                }
                Intent intent = new Intent(ChangePayPwdFirstActivity.this,ChangePayPwdActivity.class);
                intent.putExtra("oldPwd", oldPwdEt.getText().toString().trim());
                // For-result launch, so that the second step's RESULT_OK comes back to
                // onActivityResult below.
                startActivityForResult(intent, 111);
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * The request code is not checked, so any activity started for result from here that returns
     * RESULT_OK closes this screen.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Close this step as well once the new password was set successfully
        if (resultCode == Activity.RESULT_OK){
            finish();
        }
    }
}
