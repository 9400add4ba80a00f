/*
 * Lets a driver bind a vehicle to their account by plate number and the owner's mobile number. The
 * plate can be typed, or filled in by photographing a document that is uploaded for OCR. Pressing
 * confirm first calls authInfo. A "200" reply marks the car as already known and shows the
 * SMS-code section; getAuthCode then fetches a code id and starts a 60-second resend timer, and
 * uploadInfo sends the code. A "404" reply sends a bind request for an unknown car straight away
 * through sendInfo. The fields vehicleNo, isShowMobileLayout, isOldCar and authCodeId carry this
 * state between clicks, and the plate's TextWatcher resets it when the verified plate is edited.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.Toast;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.SHA256Util;
import com.lorvolia.gtlcp.utils.SM4Utils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.json.JSONObject;

public class DriverBindCarActivity extends BaseActivity implements View.OnClickListener {

    ImageView driver_bind_car_back;        //返回键
    ImageView driver_bind_car_jiashizheng_icon;   //驾驶证icon
    EditText driver_bind_car_vehicleNo_et;//车牌号
    EditText driver_bind_car_mobile_et;       //手机号
    EditText driver_bind_car_authCode_et;    //验证码EditText
    Button driver_bind_car_authBtn;    //验证码Button
    Button driver_bind_car_sureBtn;    //确定
    RelativeLayout driver_bind_car_authLayout;      //短信验证码的布局

    /**
     * Empty until authInfo gets a "200" or "404" reply, then holds the trimmed plate that was
     * checked; while non-empty, the plate watcher guards edits against it.
     */
    String vehicleNo = "";//车牌号

    /**
     * Used both to start the camera screen and to pick out its result in onActivityResult, so the
     * two must stay equal.
     */
    private final int REQUEST_CODE_VEHICLE_LICENSE=1011 ;

    /**
     * Set from the fixed save path "driverLicense.jpg" when a photo returns, and set back to null
     * when the upload or OCR fails.
     */
    File xingshizhengFile;       //拍摄的驾驶证文件

    /**
     * Mirrors whether the SMS-code section is visible and decides what the confirm button does
     * next: false runs authInfo, true runs uploadInfo or sendInfo.
     */
    boolean isShowMobileLayout = false;  //短信验证码布局是否显示
    boolean isOldCar = false;            //原有车辆与否  原有车辆绑定 需要发短信验证码
    /**
     * Filled only by a successful getAuthCode reply and cleared when the plate changes; uploadInfo
     * refuses to run while it is blank.
     */
    String authCodeId="";                 //验证码CODEID
    /**
     * Created anew on each successful code request; it stays null until the first one, which is
     * why each use checks for null.
     */
    MyCountDownTimer mc;                                    //定时器

    @Override
    public Object offerLayout() {
        // The layout resource id is returned as an Object, as the base class's offerLayout
        // contract takes it.
        return R.layout.driver_bind_car_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(DriverBindCarActivity.this, R.color.color9999);
        // Registers this screen in the application-wide activity list kept by LatteApplication.
        LatteApplication.instance.addActivity(this);
        // setListener dereferences the bound view fields, so the views must already be bound when
        // this runs.
        setListener();
    }

    private void setListener() {
        driver_bind_car_back.setOnClickListener(this);
        driver_bind_car_jiashizheng_icon.setOnClickListener(this);
        driver_bind_car_authBtn.setOnClickListener(this);
        driver_bind_car_sureBtn.setOnClickListener(this);

        driver_bind_car_vehicleNo_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Does nothing until vehicleNo is set by a verified plate. After that, an empty or
            // invalid entry is put back to the verified plate. A valid edit instead drops the SMS
            // step, so the next confirm has to verify the new plate again.
            @Override
            public void afterTextChanged(Editable s) {
                //  当验证车牌后，如果更改车牌 则隐藏短信验证码
                if (!Utils.isBlank(vehicleNo)) {
                    //车牌号不一样了
                    if (Utils.isBlank(driver_bind_car_vehicleNo_et.getText().toString().trim())
                            || !Utils.isLicencePlateNumber(driver_bind_car_vehicleNo_et.getText().toString().trim())) {
                        // setText fires this watcher again with the restored text. For example, if
                        // the verified plate is cleared to "", the field refills with the old
                        // value rather than staying empty.
                        driver_bind_car_vehicleNo_et.setText(vehicleNo);

                    } else {
                        // Hiding the section and clearing authCodeId means a code requested for
                        // the old plate cannot be sent with the new one.
                        isShowMobileLayout = false;
                        driver_bind_car_authLayout.setVisibility(View.GONE);
                        authCodeId = "";
                        try {
                            if (mc != null) {
                                // Calling onFinish directly re-enables the code button and sets it
                                // to the resend label; it does not call cancel() on the timer.
                                mc.onFinish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.driver_bind_car_back://返回键
                finish();
                break;
            case R.id.driver_bind_car_jiashizheng_icon://驾驶证icon
            {
                // The camera opens only after the user confirms the tip dialog through
                // DialogCallBack.sure().
                showOcrTipDialog(getResources().getString(R.string.select_driver_lisence_idcard_tip), R.mipmap.new_driver_lisence_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(DriverBindCarActivity.this, CameraActivity.class);
                        // The photo is written to this fixed file, and onActivityResult resolves
                        // the same name again to find it.
                        intent.putExtra("outputFilePath",
                                FileUtil.getSaveFile(getApplication(), "driverLicense.jpg").getAbsolutePath());
                        intent.putExtra("contentType", "general");
                        intent.putExtra("methedType", "camera");
                        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                    }
                });
                break;
            }

            case R.id.driver_bind_car_authBtn://验证码按钮
                //check
                if (Utils.isBlank(driver_bind_car_mobile_et.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "手机号不能为空");
                    return;
                }
                if (!Utils.isMobileNO(driver_bind_car_mobile_et.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "无效的手机号");
                    return;
                }
                getAuthCode();
                break;
            case R.id.driver_bind_car_sureBtn://确定
                //check
                if (Utils.isBlank(driver_bind_car_vehicleNo_et.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "车牌号不能为空");
                    return;
                }
                if (!Utils.isLicencePlateNumber(driver_bind_car_vehicleNo_et.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "无效的车牌号");
                    return;
                }
                if (Utils.isBlank(driver_bind_car_mobile_et.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "手机号不能为空");
                    return;
                }
                if (!Utils.isMobileNO(driver_bind_car_mobile_et.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "无效的手机号");
                    return;
                }


                // On the first confirm, and again after any failed or unrecognised verification
                // reply, the plate and mobile are verified again before anything else happens.
                if (!isShowMobileLayout) {
                    //验证车辆以及手机号 && 申请绑定(如果有手机号且短信布局显示，则不用走认证流程)
                    authInfo();
                } else {     //发送 || 绑定
                    if (isOldCar) {
                        //检查短信
                        if (Utils.isBlank(driver_bind_car_authCode_et.getText().toString())) {
                            DialogUtils.showToast(getApplicationContext(), "验证码不能为空");
                            return;
                        }
                        // A typed code is not enough on its own; without the id returned by
                        // getAuthCode the server has nothing to match the code against.
                        if (Utils.isBlank(authCodeId)) {
                            DialogUtils.showToast(getApplicationContext(), "请先获取验证码");
                            return;
                        }
                        //确认信息
                        uploadInfo();
                    } else {
                        //发送  便新车 直接发送
                        sendInfo();
                    }

                }
                break;
        }
    }

    /**
     *申请绑定车辆
     */
    private void sendInfo() {
        // Posts the current user id, the owner's mobile and the plate as JSON to the
        // unknown-vehicle bind endpoint; on a "200" status the screen closes, because the owner
        // still has to approve the request.
        showLoading("请求中");
        JSONObject obj = new JSONObject();
        try {
            // The catch also covers runtime failures from the current-user lookup, which end the
            // request with a re-login toast before anything is sent.
            obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            obj.put("carOwnerMobile", driver_bind_car_mobile_et.getText().toString().trim());
            obj.put("vehicleNumber", driver_bind_car_vehicleNo_et.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToastShort(getApplicationContext(), "请重新登录~");
            return;
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/bindUnExistVehicle", obj.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String message) {
                hideLoading();

                try {
                    JSONObject obj = new JSONObject(message);
                    // getString turns a numeric JSON status into a string too, so both 200 and
                    // "200" match.
                    if (obj.getString("status").equals("200")) {
                        DialogUtils.showToast(getApplicationContext(), "申请成功，请等待车主审核");
                        finish();
                    } else {
                        DialogUtils.showToast(getApplicationContext(), obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showToast(getApplicationContext(),"json解析异常~请稍后再试");
                }
            }
        });
    }

    /**
     * 短信验证码确认
     */
    private void uploadInfo() {
        // Confirms the binding of a known vehicle by sending the plate, the mobile, the stored
        // code id and the typed code together.
        showLoading("请求中");
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            obj.put("vehicleNumber", driver_bind_car_vehicleNo_et.getText().toString().trim());
            obj.put("carOwnerMobile", driver_bind_car_mobile_et.getText().toString().trim());
            obj.put("validateCodeId", authCodeId);
            obj.put("validateCode", driver_bind_car_authCode_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToastShort(getApplicationContext(), "数据异常，请重新登录");
            return;
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/driverBindingVehicleConfirm", obj.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String message) {
                hideLoading();

                try {
                    JSONObject obj = new JSONObject(message);
                    if (obj.getString("status").equals("200")) {
                        DialogUtils.showToast(getApplicationContext(), "操作成功");
                        finish();
                    } else {
                        DialogUtils.showToast(getApplicationContext(), obj.getString("message"));
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed only logs here; the loading indicator has
                    // already been hidden, so the user sees no message.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     *验证信息
     */
    private void authInfo() {
        // Asks the server whether this plate and mobile pair can be bound; the reply status
        // decides whether the SMS step is shown or the request goes out at once.
        showLoading("请求中");
        JSONObject obj = new JSONObject();
        try {
            obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            obj.put("vehicleNumber", driver_bind_car_vehicleNo_et.getText().toString().trim());
            obj.put("carOwnerMobile", driver_bind_car_mobile_et.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToastShort(getApplicationContext(), "数据异常，请重新登录");
            return;
        }

        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/driverBindingVehicleApplication", obj.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                // Resetting the flag keeps the next confirm on the verification path after a
                // network failure.
                isShowMobileLayout = false;
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String message) {
                hideLoading();

                try {
                    JSONObject obj = new JSONObject(message);
                    // "200" means the vehicle exists. Its plate is recorded so later edits can be
                    // detected, and the SMS section is opened.
                    if (obj.getString("status").equals("200")) {
                        vehicleNo = driver_bind_car_vehicleNo_et.getText().toString().trim();
                        isShowMobileLayout = true;
                        driver_bind_car_authLayout.setVisibility(View.VISIBLE);
                        isOldCar = true;
                    }else if (obj.getString("status").equals("404")) {
                        vehicleNo = driver_bind_car_vehicleNo_et.getText().toString().trim();
                        isShowMobileLayout = false;
                        driver_bind_car_authLayout.setVisibility(View.GONE);
                        isOldCar = false;
                        sendInfo();//便新车 直接发送  不用短信验证
                    } else {
                        // Any other status leaves the SMS section as it was and shows the server's
                        // message.
                        isShowMobileLayout = false;
                        DialogUtils.showToast(getApplicationContext(), obj.getString("message"));
                    }

                } catch (Exception e) {
                    isShowMobileLayout = false;
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     *获取验证码
     */
    private void getAuthCode() {
        // Builds the request body from userMobile plus a sign over the same value, encrypts the
        // whole JSON with SM4Utils, and posts the ciphertext.
        showLoading("请求中");
        JSONObject obj = new JSONObject();
        Map<String, String> params = new HashMap<>();
        try {
            // Spaces are removed so the sent number matches the one being signed; the watcher-free
            // mobile field may contain spaces.
            obj.put("userMobile", driver_bind_car_mobile_et.getText().toString().replace(" ", ""));//手机号

            params.put("userMobile", driver_bind_car_mobile_et.getText().toString().replace(" ", ""));
            // The sign is computed from the params map, which has to hold exactly the same
            // userMobile value that goes into obj.
            obj.put("sign", SHA256Util.getSign(params));//算签名
        } catch (Exception e) {
            e.printStackTrace();
        }
        //密文
        String cipherData = new SM4Utils().encryptData_ECB(obj.toString());
        System.out.println("密文: " + cipherData);
        // This request goes to USER_URL, while the other requests on this screen use USER_API.
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/validateCode/secondSendValidateCode.do", cipherData, new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(),error,Toast.LENGTH_SHORT);
            }

            @Override
            public void onSucced(String message) {
                hideLoading();
                try {
                    JSONObject result = new JSONObject(message);
                    // The code service reports success as code "000", not as a "status" of "200"
                    // like the binding endpoints.
                    if (result.getString("code").equals("000")) {//成功获取验证码

                        authCodeId = result.getString("validateCodeId");//记录验证码Id
                        ToastUtils.showToast(getApplicationContext(), "短信发送成功", Toast.LENGTH_SHORT);
                        // 60000 ms in steps of 1000 ms gives about sixty ticks, and the button
                        // stays disabled until onFinish.
                        mc = new MyCountDownTimer(60000, 1000);//启动定时器
                        mc.start();
                    } else {

                        new AlertDialog.Builder(DriverBindCarActivity.this)
                                .setTitle("提示")
                                .setMessage("短信发送失败："+result.getString("message"))
                                .setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        // The retry calls the whole method again, so it re-reads
                                        // the mobile field and builds a new signature.
                                        getAuthCode();//重试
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
     * Sends the captured image as multipart form data together with userId and a fixed ocrType;
     * xingshizhengFile must be non-null when this is called.
     */
    private void uploadDreverLisence() {
        showLoading("上传中");
        Map<String, String> params = new HashMap<>();
        params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        params.put("ocrType", "DRIVER_CARD_OCR");
        OkHttpUtils.post()
                .url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/ka1cheOcrAnalysis")
                .addFile("orcImage", "mfile", xingshizhengFile)
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        xingshizhengFile = null;
                        ToastUtils.showToast(getApplicationContext(), "上传识别失败,请重新上传", Toast.LENGTH_LONG);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject obj = new JSONObject(response);
                            // On success the photo is shown in the icon, and obj.obj is parsed as
                            // a nested JSON string whose carNumber fills the plate field. Filling
                            // the field fires the plate watcher like typing would.
                            if (obj.getString("status").equals("200")) {
                                //解析图片
                                driver_bind_car_jiashizheng_icon.setImageBitmap(BitmapFactory.decodeFile(xingshizhengFile.getAbsolutePath()));
                                //解析车牌号
                                JSONObject js = new JSONObject(obj.getString("obj"));
                                //获取到车牌号
                                driver_bind_car_vehicleNo_et.setText(js.getString("carNumber"));

                            } else {
                                // Clearing the file means a failed recognition leaves nothing to
                                // reuse; the user has to take a new photo.
                                xingshizhengFile = null;
                                ToastUtils.showToast(getApplicationContext(), obj.getString("message"), Toast.LENGTH_LONG);

                            }

                        } catch (Exception e) {
                            // hideLoading has already run before parsing, so only the toast is
                            // needed here; the file reference is kept.
                            ToastUtils.showToast(getApplicationContext(), "上传识别失败,json解析异常", Toast.LENGTH_LONG);

                            e.printStackTrace();
                        }

                    }
                });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled camera screen returns a code other than RESULT_OK, so nothing is uploaded.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == RESULT_OK) {
            // Rebuilt from the same save name that was passed to the camera, so it points at the
            // photo that was just taken.
            xingshizhengFile = new File(FileUtil.getSaveFile(getApplication(), "driverLicense.jpg").getAbsolutePath());
            //查看文件大小，过大则使用bitmap进行压缩
            Bitmap bitmap = BitmapFactory.decodeFile(xingshizhengFile.getAbsolutePath());
            // formatFileSize decides from the byte count whether compression is needed; the upload
            // below runs in either case.
            if (formatFileSize(getFileSize(xingshizhengFile))) {
                // Writes the quality-80 result back over the original path, so the upload sends
                // the compressed file.
                NativeUtil.compressBitmap(bitmap, 80, xingshizhengFile.getAbsolutePath(), true);
            }
            uploadDreverLisence();
        }

    }

    @Override
    public void destory() {
        // Cancelling the timer stops further ticks that would otherwise keep changing the button
        // after the screen is gone.
        try{
            if (mc != null) {
                mc.cancel();
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    //验证码计时器
    class MyCountDownTimer extends CountDownTimer {
        /**
         * Drives the resend button: each tick disables it and shows the seconds left, and onFinish
         * enables it again.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Besides the normal end of the countdown, the plate watcher calls this directly to reset
         * the button early.
         */
        @Override
        public void onFinish() {
            try {
                driver_bind_car_authBtn.setText("重新获取");
                driver_bind_car_authBtn.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("DriverBindCarActivity", "" + millisUntilFinished);

            try {
                driver_bind_car_authBtn.setEnabled(false);
                // Integer division rounds down. For example, 59500 ms left shows "59S" and 999 ms
                // shows "0S".
                driver_bind_car_authBtn.setText("" + (millisUntilFinished / 1000) + "S");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    }


}
