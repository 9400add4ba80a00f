/*
 * Lets the current user edit their contact name, mobile number, address and avatar, then saves
 * them to the server. onBindView fills the fields from the user held by LatteApplication and wires
 * every listener. Changing the mobile number reveals the code row: getAuthCode sends a signed,
 * SM4-encrypted request, stores the returned code id and the number it was sent to, and starts a
 * 60 second button countdown. Taking a photo leads to onActivityResult, which may compress the
 * file and then uploads it, so that headUrl holds the new icon. postUserInfo submits everything;
 * on success getUserInfo refetches the profile, replaces the local LitePal rows, returns RESULT_OK
 * and closes the screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.UploadFileEntity;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.OkhttpUploadUtils;
import com.lorvolia.gtlcp.utils.SHA256Util;
import com.lorvolia.gtlcp.utils.SM4Utils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

public class ChangeUserInfoActivity extends BaseActivity {

    /**
     * The annotated views are assigned by ChangeUserInfoActivity_ViewBinding from these ids, and
     * its unbind sets them back to null.
     */
    @BindView(R.id.change_userinfo_headIv)
    CircleImageView change_userinfo_headIv;
    @BindView(R.id.change_userinfo_backIv)
    ImageView change_userinfo_backIv;
    @BindView(R.id.change_userinfo_name_et)
    EditText change_userinfo_name_et;
    @BindView(R.id.change_userinfo_mobile_et)
    EditText change_userinfo_mobile_et;
    @BindView(R.id.change_userinfo_address_et)
    EditText change_userinfo_address_et;
    @BindView(R.id.change_userinfo_sureBtn)
    Button change_userinfo_sureBtn;
    @BindView(R.id.change_user_info_authCode_layout)
    RelativeLayout change_user_info_authCode_layout;
    @BindView(R.id.tv_authCode)
    EditText tv_authCode;
    @BindView(R.id.change_user_info_authCode_btn)
    Button authBtn;

    /**
     * Stays empty until a code send succeeds; the submit handler treats blank as "no code
     * requested yet".
     */
    String authCodeId = "";//验证码id
    /**
     * Submit compares this with the current mobile text, so a code obtained for one number is
     * rejected once the field is edited to another.
     */
    String changeMobile = "";//获取验证码的手机号
    /**
     * Null until the first successful send; each success creates a new timer, and destory cancels
     * it.
     */
    MyCountDownTimer mc;

    User mUser;
    CompleteUserMaterialVo mVo;

    @Override
    public Object offerLayout() {
        return R.layout.change_userinfo_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // Both are read once here. mUser is dereferenced straight away, so a current user must
        // already exist when this screen opens.
        mVo = LatteApplication.instance.getCompleteUserMaterialVo();
        mUser = LatteApplication.instance.getCurrentUser();
        change_userinfo_name_et.setText(mUser.getContactPerson());
        // The fields are filled before the TextWatcher below is added, so this initial text does
        // not toggle the code row.
        change_userinfo_mobile_et.setText(mUser.getUserMobile());
        change_userinfo_address_et.setText(mUser.getUserInfoAddress());
        change_userinfo_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        change_userinfo_sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order name, mobile, address; the first blank field shows a
                // toast and stops the submit.
                if (Utils.isBlank(change_userinfo_name_et.getText().toString())) {
                    DialogUtils.showToastShort(getApplicationContext(), "请输入联系人姓名");
                    return;
                }
                if (Utils.isBlank(change_userinfo_mobile_et.getText().toString())) {
                    DialogUtils.showToastShort(getApplicationContext(), "请输入联系人电话");
                    return;
                }
                if (Utils.isBlank(change_userinfo_address_et.getText().toString())) {
                    DialogUtils.showToastShort(getApplicationContext(), "请输入通讯地址");
                    return;
                }
                // Only the field is trimmed: "13800000000 " equals a stored "13800000000", so all
                // three code checks are skipped for an unchanged number.
                if (!change_userinfo_mobile_et.getText().toString().trim().equals(mUser.getUserMobile())) {
                    if (Utils.isBlank(tv_authCode.getText().toString())) {
                        DialogUtils.showToastShort(getApplicationContext(), "请输入短信验证码");
                        return;
                    }
                    if (Utils.isBlank(authCodeId)) {
                        DialogUtils.showToastShort(getApplicationContext(), "请先获取验证码");
                        return;
                    }
                    if (!changeMobile.equals(change_userinfo_mobile_et.getText().toString().trim())) {
                        DialogUtils.showToastShort(getApplicationContext(), "手机号码和验证码不匹配");
                        return;
                    }
                }
                postUserInfo();
            }
        });
        authBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These are the same presence and format checks, run before a code is requested;
                // getAuthCode later strips spaces from the number it sends.
                if (Utils.isBlank(change_userinfo_mobile_et.getText().toString())) {
                    DialogUtils.showToastShort(getApplicationContext(), "请输入联系人电话");
                    return;
                }
                if (!Utils.isMobileNO(change_userinfo_mobile_et.getText().toString())) {
                    DialogUtils.showToastShort(getApplicationContext(), "请输入有效的电话号码");
                    return;
                }
                getAuthCode();
            }
        });

        change_userinfo_headIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // CameraActivity writes the photo to outputFilePath; request code 10101 is matched
                // in onActivityResult.
                Intent intent = new Intent(ChangeUserInfoActivity.this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication(), "head.jpg").getAbsolutePath());
                intent.putExtra("contentType", "general");
                intent.putExtra("methedType", "camera");
                startActivityForResult(intent, 10101);
                // The result is delivered later on the main thread, so setting the same path after
                // startActivityForResult still happens before onActivityResult reads it.
                headFilePath = FileUtil.getSaveFile(getApplication(), "head.jpg").getAbsolutePath();
            }
        });
        try {
            // The avatar URL is the base web image URL joined to the icon path. Any exception
            // here, such as a null mVo, is swallowed and the view keeps its current image.
            ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mVo.getUserIcons(), change_userinfo_headIv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        change_userinfo_mobile_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // This runs on every edit. It shows the code row whenever the trimmed number
                // differs from the stored one and hides it again once the two match.
                if (!change_userinfo_mobile_et.getText().toString().trim().equals(mUser.getUserMobile())) {
                    change_user_info_authCode_layout.setVisibility(View.VISIBLE);
                } else {
                    change_user_info_authCode_layout.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * headFilePath is set by the avatar click. headUrl is set only by a successful upload; while
     * it is blank, postUserInfo sends the existing icon.
     */
    String headFilePath;
    File headFile;
    String headUrl;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled captures and other request codes are ignored.
        if (requestCode == 10101 && resultCode == Activity.RESULT_OK) {
            headFile = new File(headFilePath);
            Bitmap bitmap1 = BitmapFactory.decodeFile(headFilePath);
            // When formatFileSize returns true for the file's size, the bitmap is compressed with
            // the argument 60 back over the same path. The upload then sends the file as it is on
            // disk.
            if (formatFileSize(getFileSize(headFile))) {
                NativeUtil.compressBitmap(bitmap1, 60, headFile.getAbsolutePath(), true);// 压缩
            }
            // The preview decodes the file again after the upload is started, so it shows the
            // compressed image when compression ran.
            upLoad(headFile);
            change_userinfo_headIv.setImageBitmap(BitmapFactory.decodeFile(headFile.toString()));
        }
    }

    /**
     * Builds the profile JSON from the edited fields and posts it. Birthday and email are always
     * sent empty, and the code id and code are sent even when the number is unchanged. A
     * JSONException is only logged, and whatever JSON was built is still posted.
     */
    private void postUserInfo() {
        JSONObject mParamJson = new JSONObject();
        try {
            // equals is called on the stored value, so it must be non-null. Any value other than
            // this literal maps to "0".
            if (mUser.getUserInfoSex().equals("男")) {
                mParamJson.put("userInfoSex", "1");
            } else {
                mParamJson.put("userInfoSex", "0");
            }
            mParamJson.put("userId", mUser.getUserId());
            mParamJson.put("userInfoBirthday", "");
            mParamJson.put("userInfoEmail", "");
            mParamJson.put("userInfoAddress", change_userinfo_address_et.getText().toString().trim());
            mParamJson.put("contactPerson", change_userinfo_name_et.getText().toString().trim());
            mParamJson.put("userMobile", change_userinfo_mobile_et.getText().toString().trim());
            mParamJson.put("validateCodeId", authCodeId);
            mParamJson.put("validateCode", tv_authCode.getText().toString().trim());
            // If the upload has not finished yet, headUrl is still blank and the old icon is kept.
            if (Utils.isBlank(headUrl)) {
                mParamJson.put("userIcons", mVo.getUserIcons());
            } else {
                mParamJson.put("userIcons", headUrl);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike getAuthCode, this request body is plain JSON text, not ciphertext.
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/ModifyUserInfo.do", mParamJson.toString(), new MCallBack() {
            @Override
            public void onFailure(final String msg) {
                hideLoading();
                // The failure toast is posted to the UI thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showToastShort(getApplicationContext(), msg);
                    }
                });
            }

            @Override
            public void onSucced(String values) {
                hideLoading();
                try {
                    JSONObject mResult = new JSONObject(values);
                    // "000" means success; getUserInfo then refreshes the local copy and closes
                    // the screen. Any other code shows the server's message. Parse errors, such as
                    // a missing "code", are only logged.
                    if (mResult.getString("code").equals("000")) {
                        DialogUtils.showToastShort(getApplicationContext(), "修改成功");
                        getUserInfo();
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), mResult.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /* 获取验证码 */
    private void getAuthCode() {
        // Puts the space-stripped number into the JSON, adds a sign computed by SHA256Util over a
        // map holding that same single field, encrypts the whole JSON with SM4Utils in ECB mode
        // and posts the resulting string.
        showLoading("请求中");
        JSONObject mParamJson = new JSONObject();
        Map<String, String> paramsMap = new HashMap<>();
        try {
            // Spaces are removed, so "138 0000 0000" is sent as "13800000000".
            mParamJson.put("userMobile", change_userinfo_mobile_et.getText().toString().replace(" ", ""));
            paramsMap.put("userMobile", change_userinfo_mobile_et.getText().toString().replace(" ", ""));
            mParamJson.put("sign", SHA256Util.getSign(paramsMap));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // 创建国密加密util
        SM4Utils sm4 = new SM4Utils();
        // 国密sm4加密结果
        String hexString = sm4.encryptData_ECB(mParamJson.toString());
        System.out.println("密文: " + hexString);
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/validateCode/secondSendValidateCode.do", hexString, new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(),msg,0);
            }

            @Override
            public void onSucced(String values) {
                hideLoading();
                try {
                    JSONObject mResult = new JSONObject(values);
                    if (mResult.getString("code").equals("000")) {
                        // The number is taken from the field as it reads when the response
                        // arrives, trimmed in the same way as the comparison in the submit
                        // handler.
                        changeMobile = change_userinfo_mobile_et.getText().toString().trim();
                        authCodeId = mResult.getString("validateCodeId");
                        ToastUtils.showToast(getApplicationContext(),"短信发送成功",0);
                        // The timer runs 60000 ms with 1000 ms ticks. Each tick disables the
                        // button and shows the whole seconds left, and onFinish enables it again.
                        mc = new MyCountDownTimer(60000, 1000);
                        mc.start();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), "短信发送失败", 1);
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(getApplicationContext(), "短信发送--json异常", 1);
                    e.printStackTrace();
                }
            }
        });
    }

    private void getUserInfo() {
        // Posts userId and the app version as a single form parameter, paramMap, holding the JSON
        // text.
        showLoading("请求中");
        JSONObject mParamJson = new JSONObject();
        try {
            mParamJson.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            mParamJson.put("version", LatteApplication.instance.getVersion());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userApi/getUserInfo.do")
                .addParams("paramMap", mParamJson.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToastShort(getApplicationContext(), "获取个人信息失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            //个人中心用户信息
                            Log.e("个人中心用户信息：", response);
                            JSONObject mResult = new JSONObject(response);
                            if (mResult.getString("code").equals("000")) {
                                String webImgUrl = mResult.getString("webImageUrl");
                                String completeUserMaterialVo = mResult.getString("completeUserMaterialVo");

                                // All stored User rows with id >= 1 are deleted before the fresh
                                // user is saved, so the table ends up holding only this user.
                                DataSupport.deleteAll(User.class, "id>=?", "1");
                                User userInfo = new Gson().fromJson(mResult.getString("user"), User.class);
                                // LitePal.getDatabase opens the database, creating it if needed,
                                // before each save.
                                LitePal.getDatabase();
                                userInfo.save();

                                CompleteUserMaterialVo mainUserInfo = new Gson().fromJson(completeUserMaterialVo, CompleteUserMaterialVo.class);
                                mainUserInfo.setWebImgUrl(webImgUrl);
                                LitePal.getDatabase();
                                mainUserInfo.save();
                                // This is reached only for code "000". Any other code leaves the
                                // screen open with nothing shown beyond hiding the loading dialog.
                                setResult(RESULT_OK);
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 上传图片
     *
     * @param path 图片文件
     */
    private void upLoad(File path) {
        // On a "000" reply, the fileUrl of the first list entry becomes headUrl, so that list must
        // hold at least one entry. Any other code shows the server's message on the UI thread.
        showLoading("上传中");
        Gson gson = new Gson();
        OkhttpUploadUtils globalOkhttpUtils = new OkhttpUploadUtils(new OkhttpUploadUtils.HttpCallBack() {
            @Override
            public void onError(okhttp3.Request request, IOException e) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), "头像上传失败");
            }

            @Override
            public void onSuccess(okhttp3.Request request, String result) {
                hideLoading();
                UploadFileEntity mResult = gson.fromJson(result, UploadFileEntity.class);
                if (mResult.getCode().equals("000")) {
                    UploadFileEntity.List mList = mResult.getList().get(0);
                    headUrl = mList.getFileUrl();
                } else {
                    runOnUiThread(() -> ToastUtils.showToast(getApplicationContext(), mResult.getMessage(), 0));
                }
            }
        });
        // Uploads to the ModelConstant.uploadPic endpoint; the callbacks above handle the result.
        globalOkhttpUtils.upLoad(ModelConstant.uploadPic, path);
    }

    @Override
    public void destory() {
        // cancel stops further ticks, and onFinish is called directly to restore the button.
        // Nulling mc makes a second call a no-op.
        try {
            if (mc != null) {
                mc.cancel();
                mc.onFinish();
                mc = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Drives the code button's countdown; each update is wrapped in try/catch so an exception from
     * a view call is only logged.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            try {
                authBtn.setText("重新获取");
                authBtn.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("MainActivity", millisUntilFinished + "");
            try {
                authBtn.setEnabled(false);
                // Integer division: 45500 ms left shows "45S".
                authBtn.setText(millisUntilFinished / 1000 + "S");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
