/*
 * Second step of a login by SMS verification code. The screen reads account, password, code id and
 * vehicle owner id from its starting intent, says where the 5-digit code was sent, and starts a
 * 60-second countdown that keeps the resend button disabled. Whether the password extra is empty
 * picks both paths: empty resends without an owner id and logs in with the code only, otherwise
 * resends carry the owner id and login also sends the password. Each resend posts a body signed by
 * SHA256Util.getSign and encrypted with SM4Utils.encryptData_ECB, and on success replaces
 * authCodeId. A successful login resets the countdown, stores the returned user through LitePal,
 * records a logged-in UserRegisterBean and opens MainActivity or the user-info editor.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.UseInfo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.db.UserRegisterBean;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.SHA256Util;
import com.lorvolia.gtlcp.utils.SM4Utils;
import com.lorvolia.gtlcp.utils.Utils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * Handles all clicks itself: onBindView registers this object as listener for the back layout,
 * login button, resend button and countdown label.
 */
public class AuthCodeLoginActivity extends BaseActivity  implements View.OnClickListener{

    @BindView(R.id.authCode_login_back_layout)
    LinearLayout authCode_login_back_layout;

    @BindView(R.id.authcode_login_mobile_tv)
    TextView authcode_login_mobile_tv;
    @BindView(R.id.authcode_login_authcode_tv)
    VerificationCodeEditText authcode_login_authcode_tv;
    @BindView(R.id.authcode_login_countDownTime_tv)
    TextView authcode_login_countDownTime_tv;
    @BindView(R.id.getAuthCode_tv)
    TextView getAuthCode_tv;

    @BindView(R.id.btn_login)
    Button btn_login;

    /**
     * Filled from the starting intent in onBindView; whether pwd is empty selects the code-only
     * path or the password path in both onBindView and onClick.
     */
    String mobile="";
    String pwd="";
    /**
     * Starts as the intent value and is overwritten by validateCodeId from every successful
     * resend, so a login sends the id of the latest code requested.
     */
    String authCodeId="";

    /**
     * Sent only by getSafeAuthCode, both in the body and in the signed map.
     */
    String vehicleUserId="";


    @Override
    public Object offerLayout() {
        return R.layout.authcode_login_layout;
    }

    @Override
    public void destory() {

    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);
        this.mobile= this.getIntent().getStringExtra("mobile");
        this.pwd= this.getIntent().getStringExtra("password");
        this.authCodeId= this.getIntent().getStringExtra("authCodeId");

        this.vehicleUserId= this.getIntent().getStringExtra("vehicleUserId");

        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.gray);
        authCode_login_back_layout.setOnClickListener(this);
        getAuthCode_tv.setOnClickListener(this);
        btn_login.setOnClickListener(this);
        authcode_login_countDownTime_tv.setOnClickListener(this);
        getAuthCode_tv.setOnClickListener(this);

        // An empty password means the code went to the vehicle owner's phone, so the hint asks the
        // user to get it from the owner; otherwise the hint names the user's own mobile number.
        if(pwd.equals("")){
            authcode_login_mobile_tv.setText("我们已向车主手机发送了一个5位验证码，请联系车主获取");
        }else{
            authcode_login_mobile_tv.setText("我们已向您的手机"+mobile+"发送了一个5位验证码");
        }

        // 60000 ms in total with 1000 ms ticks; each tick shows the whole seconds left, and the
        // resend button stays disabled until onFinish.
        mc = new MyCountDownTimer(60000, 1000);
        mc.start();

    }

    /**
     * Shared countdown: resend callbacks replace it with a new 60-second timer and authCodeLogin
     * sets it to null after success, so each use checks for null first.
     */
    MyCountDownTimer mc ;

    @Override
    public void onClick(View view) {
        // The countdown label is also registered as a listener but has no case here, so clicking
        // it does nothing.
        switch (view.getId()){
            case R.id.authCode_login_back_layout:
                finish();
                break;
            case R.id.btn_login:
                // The code box must hold at least 5 characters, matching the 5-digit code in the
                // hint; shorter input only shows a toast and sends nothing.
                if(authcode_login_authcode_tv.getText().toString().length()<5){
                    ToastUtils.showToast(LatteApplication.instance, "请输入完整的验证码", 0);
                    return;
                }
                // Same pwd test as onBindView: empty logs in with the code alone, otherwise the
                // password is sent with the code.
                if(pwd.equals("")){
                    authCodeLogin();
                }else {
                    safelogin();
                }
                break;
            case R.id.getAuthCode_tv:
                // Empty pwd resends with getAuthCode, which sends only the mobile; otherwise
                // getSafeAuthCode also sends the vehicle owner id.
                if(pwd.equals("")){
                    getAuthCode();
                }else {
                    getSafeAuthCode();
                }
                break;
        }
    }


    /**
     * Drives the resend button: disabled with a seconds label while running, re-enabled as a retry
     * button when finished; request callbacks also call onFinish directly to reset the same
     * widgets early.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            try {
                getAuthCode_tv.setText("重新获取");
                authcode_login_countDownTime_tv.setText("");
                getAuthCode_tv.setEnabled(true);
            }catch (Exception e){
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("MainActivity", millisUntilFinished + "");
            try {
                getAuthCode_tv.setEnabled(false);
                // Integer division drops the fraction, e.g. 45300 ms left shows 45.
                authcode_login_countDownTime_tv.setText(millisUntilFinished / 1000 + "");
            }catch (Exception e){
            }
        }
    }


    ///安全登录
    private void safelogin() {
        // Password-path body: account, password, push registration id, device id, the typed code
        // and the current authCodeId, posted as plain JSON.
        JSONObject params = new JSONObject();
        try {
            params.put("userAccount",mobile);
            params.put("password",pwd);
            params.put("registrationId", LatteApplication.instance.getRegisteId());
            params.put("mobileCode", Utils.getDeviceId());//设备id
            params.put("validateCode",authcode_login_authcode_tv.getText().toString());//验证码
            params.put("validateCodeId",authCodeId);//验证码id



        } catch (Exception e) {
            e.printStackTrace();
        }
        // Only this login path shows a loading indicator, and both callbacks hide it before doing
        // anything else.
        showLoading("请求中");
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/userLoginCode.do", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String strMsg) {
                hideLoading();
                Log.d("login_error",strMsg);
                ToastUtils.showToast(getApplicationContext(), strMsg, 0);
            }

            @Override
            public void onSucced(String strJson) {
                hideLoading();
                Log.d("login_success",strJson);
                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    // A code of "000" marks success; any other code shows the server's message and
                    // leaves the screen as it is.
                    if (jsonObject.getString("code").equals("000")) {
                        if(mc!=null){
                            mc.onFinish();
                        }
                        // Deletes every User row with id of 0 or more before the new user is
                        // saved, so earlier users are removed.
                        DataSupport.deleteAll(User.class, "id>=?", "0");
                        LitePal.getDatabase();
                        Gson gson = new Gson();
                        User mUser = gson.fromJson(jsonObject.getString("user"), User.class);
                        // For a role id containing R03, the response's vehicleUserId is copied
                        // both to ModelConstant and onto the user before it is saved.
                        if (mUser.getRoleId().contains("R03")) {
                            ModelConstant.vehicleUserId = jsonObject.getString("vehicleUserId");
                            mUser.setVehicleUserId(ModelConstant.vehicleUserId);
                        }
                        mUser.save();
                        ModelConstant.userRoleId = mUser.getRoleId();

                        LitePal.getDatabase();
                        UseInfo useInfo = gson.fromJson(jsonObject.getString("userInfo"), UseInfo.class);
                        useInfo.save();

                        LitePal.getDatabase();
                        // Records the account as logged in with login type "1"; the password is
                        // stored only as UserRegisterBean.pwdHash of account and password.
                        UserRegisterBean ub = new UserRegisterBean();
                        ub.setAccount(mobile);
                        ub.setPwd(UserRegisterBean.pwdHash(mobile, pwd));
                        ub.setLoginType("1");
                        ub.setLogin(true);
                        ub.save();

                        // This path opens MainActivity without finishing this screen or setting a
                        // result.
                        startActivity(new Intent(AuthCodeLoginActivity.this, MainActivity.class));

                    } else {
                        ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    ////////重新获取验证码（带车主ID）
    private void getSafeAuthCode() {
        // The body carries mobile, owner id and sign; map holds the same fields without sign, and
        // the whole JSON is then encrypted and posted as ciphertext.
        JSONObject params = new JSONObject();
        Map<String, String> map = new HashMap();
        ////调用获取验证码接口
        try {
            params.put("userMobile",mobile);
            map.put("userMobile",mobile);
            //车主ID
            params.put("vehicleUserId",vehicleUserId);
            map.put("vehicleUserId",vehicleUserId);
            // Computed after both fields are in map, so the signature covers userMobile and
            // vehicleUserId only.
            String sign = SHA256Util.getSign(map);
            params.put("sign",sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //加密
        String t= new SM4Utils().encryptData_ECB(params.toString());
        System.out.println("密文: " + t);

        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/validateCode/secondSendValidateCodeForNewLogin.do", t, new MCallBack() {
            @Override
            public void onFailure(String strMsg) {
                ToastUtils.showToast(getApplicationContext(), strMsg, 0);
            }

            @Override
            public void onSucced(String str) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(str);
                    if (jsonObject.getString("code").equals("000")) {
                        // The new code id replaces authCodeId so the next safelogin sends this
                        // code's id.
                        authCodeId=jsonObject.getString("validateCodeId");
                        new AlertDialog.Builder(AuthCodeLoginActivity.this).setTitle("提示")
                                .setMessage("短信发送成功，请联系车主获取")
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .create()
                                .show();

                        // Resets the widgets, then starts a new 60-second timer in mc.
                        if(mc!=null){
                            mc.onFinish();
                        }
                        mc = new MyCountDownTimer(60000, 1000);
                        mc.start();
                    } else {
                        // On a server error the countdown widgets are reset so the user can ask
                        // again at once.
                        if(mc!=null){
                            mc.onFinish();
                        }
                        DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    ////////重新获取验证码
    private void getAuthCode() {
        // Same signed and encrypted request as getSafeAuthCode, but only userMobile is sent and
        // signed, to a different endpoint.
        JSONObject params = new JSONObject();
        Map<String, String> map = new HashMap();
        ////调用获取验证码接口
        try {
            params.put("userMobile",mobile);
            map.put("userMobile",mobile);
            String sign = SHA256Util.getSign(map);
            params.put("sign",sign);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //加密
        String t= new SM4Utils().encryptData_ECB(params.toString());
        System.out.println("密文: " + t);

        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/validateCode/secondSendValidateCode.do", t, new MCallBack() {
            @Override
            public void onFailure(String strMsg) {
                ToastUtils.showToast(getApplicationContext(), strMsg, 0);
            }

            @Override
            public void onSucced(String str) {
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(str);
                    if (jsonObject.getString("code").equals("000")) {
                        authCodeId=jsonObject.getString("validateCodeId");
                        // Starts a new 60-second countdown; unlike getSafeAuthCode no dialog is
                        // shown.
                        mc = new MyCountDownTimer(60000, 1000);
                        mc.start();
                    } else {
                        if(mc!=null){
                            mc.onFinish();
                        }
                        DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    private void authCodeLogin() {
        // Code-only body: like safelogin's but without a password field and without a loading
        // indicator.
        JSONObject params = new JSONObject();
        try {

            params.put("userAccount",mobile);
            params.put("registrationId", LatteApplication.instance.getRegisteId());
            params.put("mobileCode", Utils.getDeviceId());//设备id
            params.put("validateCode",authcode_login_authcode_tv.getText().toString());//验证码
            params.put("validateCodeId",authCodeId);//验证码id


        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("loginParam",params.toString());
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/userVerificationCodeLogin.do", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String strMsg) {
                Log.d("login_error",strMsg);
                ToastUtils.showToast(getApplicationContext(), strMsg, 0);
            }

            @Override
            public void onSucced(String strJson) {
                Log.d("login_success",strJson);
                try {
                    JSONObject jsonObject = new JSONObject(strJson);
                    if (jsonObject.getString("code").equals("000")) {

                        // Resets the widgets and drops the timer reference.
                        if(mc!=null){
                            mc.onFinish();
                            mc=null;
                        }
                        LitePal.getDatabase();
                        Gson gson = new Gson();
                        User mUser = gson.fromJson(jsonObject.getString("user"), User.class);

                        // Unlike safelogin, existing User rows are not deleted, no role or owner
                        // id is stored globally and no user info is saved.
                        mUser.save();

                        LitePal.getDatabase();
                        UserRegisterBean ub = new UserRegisterBean();
                        ub.setAccount(mobile);
                        // authCodeLogin runs only when pwd is empty, so this hashes the account
                        // with an empty password.
                        ub.setPwd(UserRegisterBean.pwdHash(mobile, pwd));
                        ub.setLoginType("1");
                        ub.setLogin(true);
                        ub.save();

                        // Audit status "01" or "02" sends the user to edit their info through
                        // LatteApplication; any other status opens MainActivity, returns RESULT_OK
                        // to the caller and closes this screen.
                        if (mUser.getAuditStatus().equals("01"))
                        {
                            LatteApplication.instance.goEditUserInfo(AuthCodeLoginActivity.this);
                        } else if (mUser.getAuditStatus().equals("02"))
                        {
                            LatteApplication.instance.goEditUserInfo(AuthCodeLoginActivity.this);
                        } else {
                            startActivity(new Intent(AuthCodeLoginActivity.this, MainActivity.class));
                            setResult(Activity.RESULT_OK);
                            finish();
                        }

                    } else {
                        ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }


    @Override
    protected void onStop() {
        super.onStop();
    }
}
