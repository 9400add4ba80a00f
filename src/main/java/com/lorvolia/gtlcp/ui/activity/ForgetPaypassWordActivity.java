/*
 * Runs the second step of the pay-password reset. It reads the validation code and its id from the
 * intent sent by ForgetPayPasswordFirstActivity and checks that both password fields are filled
 * and match. It then posts the user id, new password, code, code id and mobile to the
 * forgetPayPassword endpoint. On code "000" it sets RESULT_OK and finishes, which also closes the
 * first screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPaypassWordActivity extends BaseActivity {
    ImageView backiv;
    Button sureBtn;
    EditText newPwdEt;
    EditText surePwdEt;
    /**
     * Holds the extras from the first screen; both are null if this screen is started without
     * them.
     */
    String authCode = "";
    String validateCodeId;

    @Override
    public Object offerLayout() {
        return R.layout.forget_pay_pwd_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color9999);
        LatteApplication.instance.addActivity(this);
        authCode = getIntent().getStringExtra("authcode");
        validateCodeId = getIntent().getStringExtra("authCodeId");
        initView();
    }

    private void initView() {
        backiv = findViewById(R.id.forget_pay_pwd_back_iv);
        newPwdEt = findViewById(R.id.forget_pay_pwd_new_pwd_et);
        surePwdEt = findViewById(R.id.forget_pay_pwd_sure_pwd_et);
        sureBtn = findViewById(R.id.forget_pay_pwd_sure_btn);
        backiv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new password is checked untrimmed while the confirmation is trimmed.
                if(Utils.isBlank(newPwdEt.getText().toString())){
                    Toast.makeText(ForgetPaypassWordActivity.this,"请输入新密码",Toast.LENGTH_SHORT).show();
                }else if(Utils.isBlank(surePwdEt.getText().toString().trim())){
                    Toast.makeText(ForgetPaypassWordActivity.this,"请确认新密码",Toast.LENGTH_SHORT).show();
                }else if(!surePwdEt.getText().toString().trim().equals(newPwdEt.getText().toString())){
                    Toast.makeText(ForgetPaypassWordActivity.this,"两次支付密码输入不一致",Toast.LENGTH_SHORT).show();
                }else {
                    findPayPassoword();
                }

            }
        });
    }

    private void findPayPassoword() {
            // The spinner is hidden in both callbacks, on failure and on success.
            showLoading("请求中");
            JSONObject object = new JSONObject();
            try {
                object.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
                // The trimmed value is sent, so surrounding spaces typed in the new-password field
                // are dropped.
                object.put("newPayPassword",newPwdEt.getText().toString().trim());
                object.put("validateCodeId",validateCodeId);
                object.put("validateCode",authCode);
                object.put("userMobile",LatteApplication.instance.getCurrentUser().getUserMobile());
           }catch (JSONException e){
                e.printStackTrace();
      }
        HttpUtils.postParams(ModelConstant.USER_URL+"/restful/userApi/forgetPayPassword.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                // Unlike the first screen, a failed request here shows the message passed to
                // onFailure.
                ToastUtils.showToast(getApplicationContext(),message,Toast.LENGTH_SHORT);

            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    // The server's message is shown for every reply, whether it succeeded or not.
                    ToastUtils.showToast(getApplicationContext(),object.getString("message"),Toast.LENGTH_SHORT);
                    if(object.getString("code").equals("000")){
                        // ForgetPayPasswordFirstActivity reads this RESULT_OK in onActivityResult
                        // and finishes itself.
                        setResult(RESULT_OK);
                        finish();
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destory() {

    }
}
