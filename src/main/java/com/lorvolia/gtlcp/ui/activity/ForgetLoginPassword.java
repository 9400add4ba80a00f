/*
 * Resets the login password through a two-step SMS flow. The code button first checks the mobile
 * number, then posts it to the send-code endpoint. A "000" reply stores the returned
 * validateCodeId and the number the code was sent to, and starts a 60-second countdown that
 * disables the button. The confirm button runs checkInfo and then posts the number, new password,
 * code ID and typed code. A "000" reply closes the screen, while a "001" reply shows the server
 * message.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 忘记登录密码Activity
 */
public class ForgetLoginPassword extends BaseActivity implements View.OnClickListener {
    /**
     * These views are looked up by id in initView rather than through a binding class, so initView
     * must run before any click can arrive.
     */
    Button sureBtn;
    Button authCodeBtn;
    EditText mobileEt;
    EditText pwdEt;
    EditText pwdAgainEt;
    EditText AuthCodeEt;
    ImageView backIv;

    /**
     * Stays null until the first successful code send; destory cancels it so its ticks stop
     * touching the button once the screen is gone.
     */
    MyCountDownTimer mc;
    EditText idcardEt;
    /**
     * "" means there is no usable code. It is set on a "000" send reply, reset to "" on a "001"
     * reply, and checkInfo rejects a blank value.
     */
    private String validateCodeId = "";

    /**
     * Holds the number the last successful code went to. checkInfo requires the field to still
     * hold it, so editing the number after sending forces a new code.
     */
    String userMobile = "";

    @Override
    public Object offerLayout() {
        return R.layout.forget_login_password;
    }

    @Override
    public void onBindView() {
        hideActionBar(); // 隐藏标题
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        initView();
    }

    @Override
    public void destory() {
        try {
            if (null != mc)
                mc.cancel();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void initView() {
        sureBtn = (Button) findViewById(R.id.sure_btn);
        sureBtn.setOnClickListener(this);
        authCodeBtn = (Button) findViewById(R.id.authCode_btn);
        authCodeBtn.setOnClickListener(this);
        mobileEt = (EditText) findViewById(R.id.mobile_et);
        pwdEt = (EditText) findViewById(R.id.password_et);
        pwdAgainEt = (EditText) findViewById(R.id.password_again_et);
        AuthCodeEt = (EditText) findViewById(R.id.authcode_et);
        backIv = (ImageView) findViewById(R.id.iv_forget_password_back);
        backIv.setOnClickListener(this);
    }


    /**
     * The checks run in order, and the first failure shows its own toast and returns false, so
     * only one message appears at a time. For example, a blank confirm password reports "请输入确认密码"
     * even if the code is also blank.
     */
    private Boolean checkInfo() {
        if (Utils.isBlank(mobileEt.getText().toString().trim())) {
            DialogUtils.showToast(ForgetLoginPassword.this, "请输入手机号");
            return false;
        } else if (!Utils.isMobileNO(mobileEt.getText().toString().trim())) {
            DialogUtils.showToast(ForgetLoginPassword.this, "请输入有效的手机号码");
            return false;
        } else if (Utils.isBlank(pwdEt.getText().toString().trim())) {
            DialogUtils.showToast(ForgetLoginPassword.this, "请输入新密码");
            return false;
        } else if (Utils.isBlank(pwdAgainEt.getText().toString().trim())) {
            DialogUtils.showToast(ForgetLoginPassword.this, "请输入确认密码");
            return false;
        } else if (!pwdAgainEt.getText().toString().trim().equals(pwdEt.getText().toString().trim())) {
            DialogUtils.showToast(ForgetLoginPassword.this, "新密码与确认密码不一致");
            return false;
        } else if (Utils.isBlank(AuthCodeEt.getText().toString().trim())) {
            DialogUtils.showToast(ForgetLoginPassword.this, "请输入短信验证码");
            return false;
        } else if (Utils.isBlank(validateCodeId)) {
            DialogUtils.showToast(ForgetLoginPassword.this, "无效的验证码");
            return false;
        } else if (!userMobile.equals(mobileEt.getText().toString().trim())) {
            DialogUtils.showToast(ForgetLoginPassword.this, "该手机号与发送验证码手机号不一致");
            return false;
        } else {
            return true;
        }
    }

    /**
     * Looks the field up again by the same id, so it reads the same view as mobileEt; only the
     * format is checked here.
     */
    private boolean checkMobile() {
        EditText mobileEt = (EditText) findViewById(R.id.mobile_et);
        String mobileText = mobileEt.getText().toString().trim();
        if (!Utils.isMobileNO(mobileText))
            return false;

        return true;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_forget_password_back:
                finish();
                break;
            case R.id.sure_btn:
                if (checkInfo()) {
                    findPassword();
                }
                break;
            case R.id.authCode_btn:
                // Returns before getAuthCode, so no request is sent for an invalid number.
                if (!checkMobile()) {
                    DialogUtils.showToast(ForgetLoginPassword.this, "请输入有效的手机号码");
                    return;
                }
                getAuthCode();
                break;
        }
    }

    /**
     * 找回密码
     */
    private void findPassword() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userMobile", mobileEt.getText().toString());
            // The confirm field is sent as the new password; checkInfo has already required it to
            // match the first field.
            jsonObject.put("newPassWord", pwdAgainEt.getText().toString());
            jsonObject.put("validateCodeId", validateCodeId);
            jsonObject.put("validateCode", AuthCodeEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON travels as a single form parameter named paramMap, the same way as in the
        // send-code request.
        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userApi/forgetLoginPassword.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(ForgetLoginPassword.this, "连接超时，请稍后再试" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Only the codes "000" and "001" produce any reaction; any other code
                            // just hides the loader.
                            if (obj.getString("code").equals("000")) {
                                DialogUtils.showToastShort(ForgetLoginPassword.this, "找回密码成功，请重新登陆");
                                finish();
                            }
                            if (obj.getString("code").equals("001")) {
                                String message = obj.getString("message");
                                DialogUtils.showToast(ForgetLoginPassword.this, message);
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(ForgetLoginPassword.this, "找回密码，json解析异常");
                        }
                    }
                });
    }

    private void getAuthCode() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userMobile", mobileEt.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/validateCode/sendValidateCode.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {


                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(ForgetLoginPassword.this, "连接超时，请稍后再试" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            if (obj.getString("code").equals("000")) {
                                DialogUtils.showToastShort(ForgetLoginPassword.this, "短信发送成功，请注意查收");
                                // This ID is what findPassword sends alongside the typed code.
                                validateCodeId = obj.getString("validateCodeId");
                                userMobile = mobileEt.getText().toString();
                                // 60000 ms in total with 1000 ms ticks, so the button counts down
                                // about one second per tick.
                                mc = new MyCountDownTimer(60000, 1000);
                                mc.start();
                            }

                            if (obj.getString("code").equals("001")) {
                                // Clearing the ID makes checkInfo fail until a later send
                                // succeeds.
                                validateCodeId = "";
                                String message = obj.getString("message");
                                DialogUtils.showToast(ForgetLoginPassword.this, message);
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(ForgetLoginPassword.this, "获取短信验证码，json解析异常");
                        }
                    }
                });
    }

    /**
     * 获取验证码按钮的倒计时
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    倒计时总时长(毫秒)
         * @param countDownInterval 调用onTick()的间隔(毫秒)
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates, so 42,700 ms remaining shows as 42. The button is
            // disabled again on every tick while the countdown runs.
            Log.i("MainActivity", millisUntilFinished + "");
            authCodeBtn.setEnabled(false);
            authCodeBtn.setText("倒计时(" + millisUntilFinished / 1000 + ")...");
        }

        @Override
        public void onFinish() {
            // Runs once the 60 seconds are over and re-enables the button so a new code can be
            // requested.
            authCodeBtn.setText("重新获取");
            authCodeBtn.setEnabled(true);
        }

    }


}
