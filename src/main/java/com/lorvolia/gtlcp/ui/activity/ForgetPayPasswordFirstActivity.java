/*
 * Runs the first step of a pay-password reset. It shows the current user's mobile number and asks
 * the user service to send a validation code to it. A successful send stores the returned
 * validateCodeId and starts a 60-second countdown on the send button. The next button passes the
 * typed code and that id to ForgetPaypassWordActivity through startActivityForResult. When that
 * screen returns RESULT_OK, this screen finishes too.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPayPasswordFirstActivity extends BaseActivity {
    ImageView backIv;
    Button nextBtn;
    Button authBtn;
    TextView phoneTv;
    EditText authCodeEt;
    EditText forget_pay_pwd_first_login_pwd_et;
    /**
     * Stays empty until a send succeeds, so the next button refuses to continue until the user has
     * requested a code from the server.
     */
    String validateCodeId="";
    @Override
    public Object offerLayout() {
        return R.layout.forget_pay_pwd_first_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color9999);
        LatteApplication.instance.addActivity(this);
        initView();
    }

    private void initView() {
        backIv = findViewById(R.id.forget_pay_pwd_first_back_iv);
        nextBtn = findViewById(R.id.forget_pay_pwd_first_next_btn);
        authBtn = findViewById(R.id.forget_pay_pwd_first_auth_btn);
        phoneTv = findViewById(R.id.forget_pay_pwd_first_phone_num_tv);
        authCodeEt = findViewById(R.id.forget_pay_pwd_first_auth_code_et);
        forget_pay_pwd_first_login_pwd_et = findViewById(R.id.forget_pay_pwd_first_login_pwd_et);
        // The number shown here is also what getAuthCode posts as userMobile, so the code goes to
        // the current user's stored mobile.
        phoneTv.setText(LatteApplication.instance.getCurrentUser().getUserMobile());
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        authBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getAuthCode();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only checks that a code was typed and that an id was issued; the code's value is
                // checked by the server in the next step.
                if(authCodeEt.getText().toString().trim().isEmpty() || validateCodeId.isEmpty()){
                    DialogUtils.showToast(getApplicationContext(),"验证码有误，请重新输入");
                }else {
                   Intent intent = new Intent(ForgetPayPasswordFirstActivity.this,ForgetPaypassWordActivity.class);
                   // These extra keys must match the ones ForgetPaypassWordActivity reads in
                   // onBindView.
                   intent.putExtra("authcode",authCodeEt.getText().toString().trim());
                   intent.putExtra("authCodeId",validateCodeId);
                   startActivityForResult(intent,100);
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so any child that returns RESULT_OK closes this screen.
        // ForgetPaypassWordActivity returns RESULT_OK only after a successful reset, so the user
        // does not come back to this step.
        if(resultCode==RESULT_OK){
              finish();
        }
    }

    private void getAuthCode() {
        showLoading("发送中");
        JSONObject object = new JSONObject();
        try {
            object.put("userMobile",phoneTv.getText().toString());
        }catch (JSONException e){
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL+"/restful/validateCode/sendValidateCode.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                // A failed request only hides the spinner; no message is shown, and any earlier
                // validateCodeId is kept.
                hideLoading();
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    // Code "000" means sent. The timer starts before the id is stored, and each
                    // new send replaces the previous id.
                    if(object.getString("code").equals("000")){
                        new MyCountDownTimer(60000,1000).start();
                        validateCodeId = object.getString("validateCodeId");
                    }else{
                        // Any other code shows the server's message, and the button stays
                        // clickable.
                        ToastUtils.showToast(getApplicationContext(),object.getString("message"),Toast.LENGTH_SHORT);
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Locks authBtn for the countdown and shows the seconds left as its label.
     */
    private class MyCountDownTimer extends CountDownTimer{
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long l) {
            authBtn.setClickable(false);
            // l is the remaining milliseconds and integer division truncates, so 59 999 ms shows
            // as "59s".
            authBtn.setText(l/1000+"s");
        }
        @Override
        public void onFinish() {
            // Makes the button clickable again so the user can request a new code.
            authBtn.setText("重新获取");
            authBtn.setClickable(true);
        }
    }

    @Override
    public void destory() {

    }
}
