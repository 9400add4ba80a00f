/*
 * Runs the login screen, which has two modes chosen by typePwdFlag: password login and SMS-code
 * login. Every click goes through onClick; the login button may first show an information popup,
 * then goLogin checks the input for the current mode and posts it to the user service. On success,
 * both login paths replace the stored user records through LitePal, save an account record with a
 * hashed password, and open MainActivity. If a password login gets a "002" reply, a second, signed
 * and SM4-encrypted code request is sent, and the flow moves to AuthCodeLoginActivity; that
 * activity's OK result closes this screen. A successful code request starts a 60-second countdown
 * on the code button, and back must be pressed twice within 2 seconds to exit.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.os.SystemClock;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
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
import com.lorvolia.gtlcp.utils.ModelPreference;
import com.lorvolia.gtlcp.utils.RegularVerification;
import com.lorvolia.gtlcp.utils.SHA256Util;
import com.lorvolia.gtlcp.utils.SM4Utils;
import com.lorvolia.gtlcp.utils.SharedPreferencesUtil;
import com.lorvolia.gtlcp.utils.Utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * Every clickable view shares the single onClick below, which picks its branch by view id.
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {


    /**
     * email and pwd hold the text read by the latest check or code request; the password success
     * path saves them, and pwd is also passed on to AuthCodeLoginActivity.
     */
    private String email;
    private String pwd;
    /**
     * Set by getDataFromDB from the last stored UserRegisterBean row; both stay null when no row
     * exists.
     */
    private String dbEmail;
    private String dbPwd;

    /**
     * Set from a "002" reply when the account is a licence plate; sent with the second code
     * request and forwarded. Otherwise it keeps "" or an earlier value.
     */
    String vehicleUserId = "";


    Button btnLogin;

    public EditText mEmail;
    public EditText mPwd;
    TextView tv_change_login_type;
    TextView tv_forget_login_pwd;
    LinearLayout pwdLayout,auth_layout;
    /**
     * false means SMS-code mode, which is the starting mode; true means password mode. goLogin
     * picks the check and the request from this flag.
     */
    Boolean typePwdFlag = false;

    public ImageView wxLogin;
    Button authCodeBtn;
    /**
     * Holds validateCodeId from a successful code request. checkAuthLoginData refuses to log in
     * while it is blank, so a code must have been requested first.
     */
    String authCodeId = "";
    public EditText tv_authCode;
    /**
     * Created only in the success branch of getAuthCode, the same branch that sets authCodeId.
     */
    MyCountDownTimer mc;
    CheckBox login_privacy_cb;
    TextView login_privacy_tv;
    TextView login_net_config_tv;

    /**
     * uptime-independent wall-clock time of the last back press that showed the exit hint; 0 until
     * then.
     */
    private long exitTime = 0;

    @Override
    public Object offerLayout() {
        return R.layout.activity_login;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // Loads the last stored account before the listeners are set, so dbEmail and dbPwd are
        // filled by the time any click can run.
        getDataFromDB();

        btnLogin.setOnClickListener(this);
        tv_change_login_type.setOnClickListener(this);
        tv_forget_login_pwd.setOnClickListener(this);
        pwdLayout.setOnClickListener(this);
        wxLogin.setOnClickListener(this);
        authCodeBtn.setOnClickListener(this);
        login_privacy_tv.setOnClickListener(this);
        login_net_config_tv.setOnClickListener(this);

    }


    /**
     * Trims both fields into email and pwd, then checks account, password and privacy box in that
     * order. It shows a message for the first failure only and returns true only when all three
     * pass.
     */
    private boolean checkUserInputData() {
        email = mEmail.getText().toString().trim();
        pwd = mPwd.getText().toString().trim();

        if (Utils.isBlank(email)) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入登录账号");

            return false;
        }
        if (Utils.isBlank(pwd)) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入登录密码");

            return false;
        }

        if (!login_privacy_cb.isChecked()) {
            DialogUtils.showToast(getApplicationContext(), "请您仔细阅读并同意隐私政策");
            return false;
        }
        return true;
    }

    /**
     * The account is read without trimming here. Login needs a non-blank mobile number in valid
     * form, a typed code, a non-blank authCodeId and the privacy box checked.
     */
    private boolean checkAuthLoginData() {
        email = mEmail.getText().toString();

        if (Utils.isBlank(email)) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入手机号码");

            return false;
        }
        if (!Utils.isMobileNO(email)) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入有效手机号码");

            return false;
        }

        if (Utils.isBlank(tv_authCode.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入验证码");
            return false;
        }
        if (Utils.isBlank(authCodeId)) {
            DialogUtils.showToastShort(getApplicationContext(), "验证码有误");
            return false;
        }
        if (!login_privacy_cb.isChecked()) {
            DialogUtils.showToast(getApplicationContext(), "请您仔细阅读并同意隐私政策");
            return false;
        }
        return true;
    }

    /**
     * 从本地数据库获取已经登录过的用户信息
     */
    private void getDataFromDB() {
        // Every row is visited and each one overwrites the fields, so the last row wins; an empty
        // list leaves both fields unchanged.
        List<UserRegisterBean> registerBeans = DataSupport.findAll(UserRegisterBean.class);
        if (registerBeans != null) {
            for (UserRegisterBean data : registerBeans) {
                dbEmail = data.getAccount();
                dbPwd = data.getPwd();
            }
        }
    }

    /**
     * 最近几次点击的时间
     */
    long[] mHits = new long[LoginActivity.COUNTS];

    /**
     * 实现数组的移位操作，点击一次左移一位并末尾补上当前开机时间（cpu的时间）
     */
    private void continuousClick(int count, long time) throws Exception {
        // Drops the oldest click time and appends the current uptime, so mHits always holds the
        // last COUNTS click times in order.
        System.arraycopy(mHits, 1, mHits, 0, mHits.length - 1);
        mHits[mHits.length - 1] = SystemClock.uptimeMillis();
        // Clears the history once COUNTS clicks fall within DURATION. Example: clicks at 100, 400
        // and 800 ms give mHits[0]=100, and 100 ≥ 800−1000, so the array is reset.
        if (mHits[0] >= (SystemClock.uptimeMillis() - LoginActivity.DURATION)) {
            mHits = new long[LoginActivity.COUNTS];
        }
    }


    /**
     * COUNTS is also the length of mHits, so the window check always compares against the click
     * made COUNTS−1 clicks earlier.
     */
    static final int COUNTS = 3;//点击次数
    static final long DURATION = 1000;//规定有效时间


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.login_net_config_tv:

                try {
                    // This label only records its click times; any exception is printed and the
                    // click is otherwise ignored.
                    continuousClick(LoginActivity.COUNTS, LoginActivity.DURATION);
                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;

            case R.id.login_privacy_tv:
                LatteApplication.instance.goToPrivacy(this);
                break;
            case R.id.tv_change_login_type:
                // The label always names the mode a tap will switch to, and the forget-password
                // link shows only in password mode.
                if (typePwdFlag) {
                    typePwdFlag = false;
                    tv_forget_login_pwd.setVisibility(View.INVISIBLE);
                    tv_change_login_type.setText("密码登录");
                    pwdLayout.setVisibility(View.GONE);
                    auth_layout.setVisibility(View.VISIBLE);
                } else {
                    typePwdFlag = true;
                    tv_forget_login_pwd.setVisibility(View.VISIBLE);
                    tv_change_login_type.setText("验证码登录");
                    pwdLayout.setVisibility(View.VISIBLE);
                    auth_layout.setVisibility(View.GONE);
                }
                break;

            case R.id.tv_forget_login_pwd:
                startActivity(new Intent(this, ForgetLoginPassword.class));
                break;

            case R.id.btn_login:

                // Without the storage permission, the information popup is shown first; both of
                // its buttons go on to goLogin.
                if (!LatteApplication.instance.isHadPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

                    requestPermission();
                } else {
                    goLogin();
                }


                break;

            case R.id.authBtn:
                // The number is trimmed before it is checked; getAuthCode later removes every
                // space from the raw field.
                email = mEmail.getText().toString().trim();

                if (Utils.isBlank(email)) {
                    DialogUtils.showToastShort(getApplicationContext(), "请输入手机号码");

                    return;
                }

                if (!Utils.isMobileNO(email)) {
                    DialogUtils.showToastShort(getApplicationContext(), "请输入有效手机号码");

                    return;
                }

                getAuthCode();

                break;
        }
    }

    private void goLogin() {
        // Records whether the privacy box was left unchecked. This is stored before any check, so
        // it is written even when the check then fails.
        ModelPreference.putBoolean(this, "showprivacy", !login_privacy_cb.isChecked());
        if (typePwdFlag) {
            if (checkUserInputData()) {
                login();
            }
        } else {
            if (checkAuthLoginData()) {
                authCodeLogin();
            }
        }
    }

    private void requestPermission() {
        // Confirm and cancel both call goLogin, so dismissing the popup either way still goes on
        // to login.
        new XPopup.Builder(this)
                .asConfirm("权限及获取设备信息描述", "《存储权限（用户信息存储，相册选择照片），" +
                        "卡一车集成友盟SDK(应用内分享内容给微信好友)，卡一车集成极光推送为您服务" +
                        "（单点登录、排队、提现、用户信息变更等通知）的同时会收集您的设备MAC信息、" +
                        "IMEI、andridId等基本信息，卡一车集成高德地图（附近加油站推荐、货运出发地以及目的地导航）" +
                        "会获取您的位置信息，应用内添加拨打电话功能（联系客服、收发货人等）会获" +
                        "取通讯录权限，应用内涉及扫码、选照片、等会用的相机、相册权限，应用内集成科大讯飞语音播报功" +
                        "能会收集您的WIFI等设备信息（收到通知时为您语音播报防止未看到而错过），应用内获取应用安装列表权限" +
                        "（跳转导航、微信充值、支付宝充值等）功能会获取您的设备应用安装列表权限，后台定位权限" +
                        "（网络货运要求上传运单，车辆位置信息）》，以上内容望您知晓", "取消", "我知道了", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        goLogin();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                        goLogin();
                    }
                }, false)
                .show();

    }

    private void login() {
        showLoading("正在登录...");

        JSONObject jsonParam = new JSONObject();
        try {

            // The raw, untrimmed field text is sent here. The record saved on success uses the
            // trimmed email and pwd from checkUserInputData.
            jsonParam.put("userAccount", mEmail.getText().toString());
            jsonParam.put("password", mPwd.getText().toString());

            // For this one account (spaces removed), a fixed registrationId is sent instead of the
            // application's own value.
            if (mEmail.getText().toString().replace(" ", "").equals("11111111111")) {
                jsonParam.put("registrationId", "110sampleusertest0d");
            } else {
                jsonParam.put("registrationId", LatteApplication.instance.getRegisteId());
            }

            // mobileCode identifies the device, and the server compares it to detect a change of
            // phone, answered with code "002" below.
            jsonParam.put("mobileCode", Utils.getDeviceId());


        } catch (Exception e) {
            e.printStackTrace();
        }
        // 日志中不输出密码
        Log.d("loginParam", "userAccount=" + mEmail.getText().toString());
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/userLoginCode.do", jsonParam.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                Log.d("login_error", errorMsg);
                ToastUtils.showToast(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                Log.d("login_success", data);
                try {
                    JSONObject testObject = new JSONObject(data);

                    // "000" is success. Any other code except "002" just shows the server's
                    // message.
                    if (testObject.getString("code").equals("000")) {
                        //获取用户相关信息
                        DataSupport.deleteAll(UseInfo.class, "id>=?", "0");
                        // LitePal.getDatabase opens the database, creating it if needed, before
                        // the following save.
                        LitePal.getDatabase();
                        UseInfo useInfo = new Gson().fromJson(testObject.getString("userInfo"), UseInfo.class);
                        useInfo.save();


                        LitePal.getDatabase();
                        User user = new Gson().fromJson(testObject.getString("user"), User.class);

                        // Only licence-plate accounts keep the returned vehicleUserId, in shared
                        // preferences, ModelConstant and the user; other accounts get "".
                        if (Utils.isLicencePlateNumber(mEmail.getText().toString())) {
                            SharedPreferencesUtil.getInstance(getApplicationContext(), "userInfo");
                            SharedPreferencesUtil.putData("vehicleUserId", testObject.getString("vehicleUserId"));
                            ModelConstant.vehicleUserId = testObject.getString("vehicleUserId");
                            user.setVehicleUserId(testObject.getString("vehicleUserId"));
                        }else {
                            user.setVehicleUserId("");
                        }
                        user.save();
                        //用于更改离线登录状态
                        LitePal.getDatabase();
                        // Marks the account as logged in by password (loginType "1") and stores a
                        // hash made from account and password, not the password itself.
                        UserRegisterBean userRegisterBean = new UserRegisterBean();
                        userRegisterBean.setAccount(email);
                        userRegisterBean.setPwd(UserRegisterBean.pwdHash(email, pwd));
                        //账号密码登录
                        userRegisterBean.setLoginType("1");
                        userRegisterBean.setLogin(true);
                        userRegisterBean.save();

                        // The role id is set right after MainActivity starts; this path does not
                        // finish the login screen.
                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        ModelConstant.userRoleId = user.getRoleId();

                    } else {
                        // "002" means the account is being used from a new phone. Both branches
                        // explain who receives the SMS and then call getSafeAuthCode after the
                        // user taps the button.
                        if (testObject.getString("code").equals("002")) {
                            boolean isPlatNumber = RegularVerification.isLicencePlateNumber(email);
                            if (isPlatNumber) {
                                ModelConstant.vehicleUserId = testObject.getString("vehicleUserId");
                                vehicleUserId = ModelConstant.vehicleUserId;
                                new AlertDialog.Builder(LoginActivity.this)
                                        .setTitle("提示")
                                        .setMessage("由于您已更换手机登录，我们将向车主发送短信验证码，请联系车主获取")
                                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                getSafeAuthCode();
                                            }
                                        }).create().show();
                            } else {
                                new AlertDialog.Builder(LoginActivity.this)
                                        .setTitle("提示")
                                        .setMessage("由于您已更换手机登录，我们将向您的手机发送了一条短信验证码，请输入然后登录")
                                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                getSafeAuthCode();
                                            }
                                        }).create().show();
                            }


                        } else {
                            ToastUtils.showToast(getApplicationContext(), testObject.getString("message"), Toast.LENGTH_SHORT);
                        }

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the new-phone SMS code. Its body is a JSON of userMobile, vehicleUserId and sign,
     * encrypted with SM4 in ECB mode, and the ciphertext is posted as the whole body.
     */
    private void getSafeAuthCode() {
        showLoading("发送中...");
        JSONObject jsonParam = new JSONObject();
        Map<String, String> map = new HashMap<String, String>();
        try {


            jsonParam.put("userMobile", mEmail.getText().toString());
            map.put("userMobile", mEmail.getText().toString());

            jsonParam.put("vehicleUserId", vehicleUserId);
            map.put("vehicleUserId", vehicleUserId);


            // The signature is computed over a map holding the same two fields as the JSON, so the
            // two must be kept in step when a field is added.
            String sign = SHA256Util.getSign(map);
            jsonParam.put("sign", sign);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = jsonParam.toString();

        SM4Utils sm4Utils = new SM4Utils();
        String text = sm4Utils.encryptData_ECB(json);//ECB加密
        System.out.println("密文: " + text);

        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/validateCode/secondSendValidateCodeForNewLogin.do", text, new MCallBack() {

            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                try {
                    JSONObject testObject = new JSONObject(data);
                    if (testObject.getString("code").equals("000")) {

                        Intent intent = new Intent(LoginActivity.this, AuthCodeLoginActivity.class);
                        intent.putExtra("mobile", mEmail.getText().toString().trim());
                        // Forwards pwd from the failed password login, so the next screen can
                        // finish the login with the code.
                        intent.putExtra("password", pwd);
                        intent.putExtra("authCodeId", testObject.getString("validateCodeId"));
                        intent.putExtra("vehicleUserId", vehicleUserId);
                        // Request code 1221 must match the check in onActivityResult so that a
                        // successful code login also closes this screen.
                        startActivityForResult(intent, 1221);

                    } else {

                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("提示")
                                .setMessage("短信发送失败：" + testObject.getString("message"))
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // Retry sends the whole request again, rebuilding the
                                        // signature and ciphertext from the current field text.
                                        getSafeAuthCode();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        }).create().show();

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Finishes only for request 1221 with RESULT_OK; a cancelled or failed code login leaves
        // this screen open.
        if (Activity.RESULT_OK==resultCode && requestCode==1221){
            finish();
        }
    }

    /**
     * Requests an SMS code for code login, using the same signed, SM4-ECB-encrypted body format as
     * getSafeAuthCode but without vehicleUserId.
     */
    private void getAuthCode() {
        Log.i("getRegisteId:", LatteApplication.instance.getRegisteId());
        showLoading("请求中");
        JSONObject jsonParam = new JSONObject();
        Map<String, String> map = new HashMap<String, String>();
        try {
            // Spaces are removed from the mobile number both in the JSON and in the signed map, so
            // the signature covers exactly the value sent.
            jsonParam.put("userMobile", mEmail.getText().toString().replace(" ",""));
            map.put("userMobile", mEmail.getText().toString().replace(" ",""));

            String sign = SHA256Util.getSign(map);
            jsonParam.put("sign", sign);

        } catch (Exception e) {
            e.printStackTrace();
        }
        String json = jsonParam.toString();

        SM4Utils sm4Utils = new SM4Utils();
        String text = sm4Utils.encryptData_ECB(json);//ECB加密
        System.out.println("密文: " + text);
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/validateCode/secondSendValidateCode.do", text, new MCallBack() {


            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                try {
                    JSONObject testObject = new JSONObject(data);
                    if (testObject.getString("code").equals("000")) {
                        authCodeId = testObject.getString("validateCodeId");
                        ToastUtils.showToast(getApplicationContext(), "短信发送成功", Toast.LENGTH_SHORT);
                        // 60000 ms total with 1000 ms ticks, so the code button stays locked for
                        // about a minute after each successful send.
                        mc = new MyCountDownTimer(60000, 1000);
                        mc.start();
                    } else {
                        new AlertDialog.Builder(LoginActivity.this)
                                .setTitle("提示")
                                .setMessage("短信发送失败：" + testObject.getString("message"))
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getAuthCode();
                                    }
                                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {


                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                                dialog.dismiss();
                            }
                        }).create().show();

                    }

                } catch (Exception e) {

                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts account, registrationId, device id, the typed code and authCodeId. On "000" it
     * replaces the stored records, starts MainActivity and finishes this screen.
     */
    private void authCodeLogin(){
        showLoading("正在登录...");

        JSONObject jsonParam = new JSONObject();
        try {
            jsonParam.put("userAccount", mEmail.getText().toString().replace(" ",""));
            if (mEmail.getText().toString().replace(" ","").equals("11111111111")) {
                jsonParam.put("registrationId", "110sampleusertest0d");
            } else {
                jsonParam.put("registrationId", LatteApplication.instance.getRegisteId());
            }

            jsonParam.put("mobileCode", Utils.getDeviceId());
            // The typed code is trimmed; authCodeId ties it to the request made in getAuthCode.
            jsonParam.put("validateCode", tv_authCode.getText().toString().trim());
            jsonParam.put("validateCodeId", authCodeId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.d("loginParam", jsonParam.toString());
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/userVerificationCodeLogin.do", jsonParam.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                Log.d("login_error", errorMsg);
                ToastUtils.showToast(getApplicationContext(), errorMsg, Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                Log.d("login_success", data);
                try {
                    JSONObject testObject = new JSONObject(data);

                    if (testObject.getString("code").equals("000")) {
                        //获取用户相关信息
                        DataSupport.deleteAll(UseInfo.class, "id>=?", "1");
                        LitePal.getDatabase();
                        UseInfo useInfo = new Gson().fromJson(testObject.getString("userInfo"), UseInfo.class);
                        useInfo.save();

                        DataSupport.deleteAll(User.class, "id>=?", "1");
                        LitePal.getDatabase();
                        User user = new Gson().fromJson(testObject.getString("user"), User.class);
                        Boolean flag = user.save();
                        Log.e("用户登录保存flag", "");
                        System.out.print(flag);
                        //用于更改离线登录状态
                        LitePal.getDatabase();
                        UserRegisterBean userRegisterBean = new UserRegisterBean();
                        // Uses the untrimmed field text as the account, while the hash uses pwd,
                        // whatever checkUserInputData last read.
                        userRegisterBean.setAccount(mEmail.getText().toString());
                        userRegisterBean.setPwd(UserRegisterBean.pwdHash(mEmail.getText().toString(), pwd));
                        userRegisterBean.setLoginType("1");
                        userRegisterBean.setLogin(true);
                        userRegisterBean.save();

                        startActivity(new Intent(LoginActivity.this, MainActivity.class));
                        // mc is not null here, because authCodeId becomes non-blank in the same
                        // branch that creates mc.
                        mc.cancel();
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), testObject.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles back only on ACTION_DOWN, and every other key goes to the default handling.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {

            // Example: presses at t and t+1500 ms exit the app, while a second press at t+2500 ms
            // only shows the hint again and resets exitTime.
            if ((System.currentTimeMillis() - exitTime) > 2000)  //System.currentTimeMillis()无论何时调用，肯定大于2000
            {
                DialogUtils.showToast(this, "再按一次退出程序");
                exitTime = System.currentTimeMillis();
            } else {

                LatteApplication.instance.AppExit();
            }
            // Returns false in both branches, after showing the hint or after asking the app to
            // exit.
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void destory() {

    }

    /**
     * Inner class, so its callbacks reach authCodeBtn of the enclosing activity.
     */
    class MyCountDownTimer extends CountDownTimer {


        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);

        }

        @Override
        public void onFinish() {//计时完毕时触发
            try {
                authCodeBtn.setText("重新获取");
                authCodeBtn.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {//计时过程显示


            Log.i("MainActivity", millisUntilFinished + "");

            try {
                authCodeBtn.setEnabled(false);
                // Whole seconds are shown by integer division; for example, 59987 ms left shows
                // "59S". The button is disabled again on every tick.
                authCodeBtn.setText(millisUntilFinished / 1000 + "S");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }
}
