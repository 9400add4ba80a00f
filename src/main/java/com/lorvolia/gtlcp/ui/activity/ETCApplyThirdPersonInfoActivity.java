/*
 * Collects and checks the applicant's ID card images as one step of an ETC application flow.
 * setData loads the last stored User and prefills the name and card number from it, then downloads
 * the stored front and back images. Tapping either image shows a tip dialog and opens the OCR
 * camera. The captured photo is compressed and posted to the server's OCR endpoint, and a good
 * reply updates the shared mUser and frontFile/backFile. The confirm button checks the card
 * number, both files and both validity dates, then passes vehicle and user to the vehicle-info
 * step, whose success result is passed back up and closes this screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.EtcVehicle;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class ETCApplyThirdPersonInfoActivity extends BaseActivity {

    /**
     * Front and back captures share this request code and are told apart by the "contentType"
     * extra the camera returns; the next step uses request code 1.
     */
    private static final int REQUEST_CODE_CAMERA = 102;

    @BindView(R.id.etc_apply_third_person_info_back)
    ImageView etc_apply_third_person_info_back;

    @BindView(R.id.etc_apply_third_person_info_cardfront_iv)
    ImageView etc_apply_third_person_info_cardfront_iv;

    @BindView(R.id.etc_apply_third_person_info_cardback_iv)
    ImageView etc_apply_third_person_info_cardback_iv;

    @BindView(R.id.etc_apply_third_person_info_name_tv)
    TextView etc_apply_third_person_info_name_tv;

    @BindView(R.id.etc_apply_third_person_info_cardNo_tv)
    TextView etc_apply_third_person_info_cardNo_tv;

    @BindView(R.id.etc_apply_third_person_info_btn_sure)
    Button btn_sure;

    /**
     * Material held by the application instance; it supplies the ID validity dates and the base
     * URL and paths of the stored card images.
     */
    CompleteUserMaterialVo mVo;
    /**
     * Last stored User row, changed in place by setData and by OCR replies, then sent to the next
     * step as the "user" extra.
     */
    User mUser;
    /**
     * Set either by the startup download or by a front OCR reply whose name matches; while it is
     * null, confirmation is refused.
     */
    File frontFile;
    File backFile;
    //    相机所需参数
    String frontFilePath = "";
    /**
     * Like frontFilePath, this is set when the camera is launched and read back in
     * onActivityResult to find the captured image.
     */
    String backFilePath = "";
    EtcVehicle mVehicle;
    /**
     * Both stay -1 when the intent lacks the extra and are forwarded to the next step unchanged.
     */
    int cardType = -1;
    int colorType = -1;

    @Override
    public Object offerLayout() {
        return R.layout.etc_apply_third_person_info_layout;
    }

    @Override
    public void destory() {

    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        Intent intent = getIntent();
        // The incoming extras are read before any listener can fire, so the confirm handler always
        // forwards what this screen received.
        cardType = intent.getIntExtra("cardType", -1);
        colorType = intent.getIntExtra("colorType", -1);
        mVehicle = (EtcVehicle) intent.getSerializableExtra("vehicle");
        etc_apply_third_person_info_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        etc_apply_third_person_info_cardfront_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOcrTipDialog(getResources().getString(R.string.select_front_idcard_tip), R.mipmap.idcard_front_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(ETCApplyThirdPersonInfoActivity.this, CameraActivity.class);
                        // The camera writes its image to this app-specific path, and the same
                        // fixed name is reused, so each new capture replaces the previous one.
                        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(), "idCardFront.jpg").getAbsolutePath());
                        intent.putExtra("contentType", "IDCardFront");
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        // This is assigned after the launch call, but the result only arrives
                        // later in onActivityResult, so the path is already set when it is read.
                        frontFilePath = FileUtil.getSaveFile(getApplication(), "idCardFront.jpg").getAbsolutePath();
                    }
                });
            }
        });
        etc_apply_third_person_info_cardback_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOcrTipDialog(getResources().getString(R.string.select_back_idcard_tip), R.mipmap.idcard_back_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(ETCApplyThirdPersonInfoActivity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(), "idCardBack.jpg").getAbsolutePath());
                        intent.putExtra("contentType", "IDCardBack");
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        backFilePath = FileUtil.getSaveFile(getApplication(), "idCardBack.jpg").getAbsolutePath();
                    }
                });
            }
        });
        // Checks run in order and the first failure shows a toast and stops, so the user fixes one
        // problem at a time.
        btn_sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isBlank(etc_apply_third_person_info_cardNo_tv.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "身份证信息有误，请上传正面图片");
                    return;
                }
                if (Utils.isBlank(frontFile)) {
                    DialogUtils.showToast(getApplicationContext(), "身份证信息有误，请上传正面图片");
                    return;
                }
                if (Utils.isBlank(backFile)) {
                    DialogUtils.showToast(getApplicationContext(), "身份证信息有误，请上传反面图片");
                    return;
                }
                // Both dates come from mVo in setData, or from a successful back-side OCR reply.
                if (Utils.isBlank(mUser.getIdInvalidTime()) || Utils.isBlank(mUser.getIdEffectineTime())) {
                    DialogUtils.showToast(getApplicationContext(), "身份证信息有误，请上传反面图片");
                    return;
                }
                // The image fields are overwritten with local file paths, whether the files came
                // from the download or from a capture.
                mUser.setUserIdCardFrontImg(frontFile.getAbsolutePath());
                mUser.setUserIdCardBackImg(backFile.getAbsolutePath());

                Intent intent = new Intent(ETCApplyThirdPersonInfoActivity.this, ETCApplyFourVehicleInfoActivity.class);
                intent.putExtra("cardType", cardType);
                intent.putExtra("colorType", colorType);
                Bundle bundle = new Bundle();
                bundle.putSerializable("vehicle", mVehicle);
                bundle.putSerializable("user", mUser);
                intent.putExtras(bundle);
                // Request code 1 lets onActivityResult see the next step's success and close this
                // screen too.
                startActivityForResult(intent, 1);
            }
        });

//        每次进入页面首先填入接口返回值，当用户上传照片时再更新数据
        setData();
    }

    /**
     * Runs once from onBindView and fills mUser before any OCR reply can change it.
     */
    private void setData() {
        mVo = LatteApplication.instance.getCompleteUserMaterialVo();
        mUser = DataSupport.findLast(User.class);
        // In edit mode, fields are parsed from the stored edit JSON; a missing key throws, which
        // skips the remaining assignments.
        if (ModelConstant.isETCEditFlag) {
            try {
                JSONObject jsonObject2 = new JSONObject(ModelConstant.etcEidtDataInfo);
                JSONObject obj = new JSONObject(jsonObject2.getString("etcUserInfo"));
                mUser.setIdInvalidTime(Utils.getStrTime(obj.getString("idInvalidTime")));
                mUser.setIdEffectineTime(Utils.getStrTime(obj.getString("idEffectineTime")));
                mUser.setUserName(obj.getString("userName"));
                mUser.setUserIdCard(obj.getString("userIdNo"));
                mUser.setUserIdCardBackImg(obj.getString("idCardBackPic"));
                mUser.setUserIdCardFrontImg(obj.getString("idCardFrontPic"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                mUser.setIdInvalidTime(mVo.getIdEndTime());
                mUser.setIdEffectineTime(mVo.getIdStartTime());
            }
        } else {
            mUser.setIdInvalidTime(mVo.getIdEndTime());
            mUser.setIdEffectineTime(mVo.getIdStartTime());
        }
        etc_apply_third_person_info_name_tv.setText(mUser.getUserName());
        etc_apply_third_person_info_cardNo_tv.setText(mUser.getUserInfoIdCard());
        // Each URL is the base web address joined with the stored relative path. Files go to the
        // app files directory under fixed names, so each visit overwrites them.
        downLoadFile(2, mVo.getWebImgUrl() + mVo.getUserIdCardFrontImg(), "frontPic.jpg");
        downLoadFile(3, mVo.getWebImgUrl() + mVo.getUserIdCardBackImg(), "backPic.jpg");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Success from the next step is passed up and closes this screen. The camera branch below
        // cannot also match, because its request code differs.
        if (resultCode==RESULT_OK && requestCode==1){
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK && null != data) {
            String contentType = data.getStringExtra("contentType");
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    //上传图片，服务器识别
                    Bitmap bq = BitmapFactory.decodeFile(frontFilePath);
                    File capturedFront = new File(frontFilePath);
                    // Compresses the decoded photo at quality 40 back into the same file, so the
                    // path stays valid and the upload sends the smaller image.
                    NativeUtil.compressBitmap(bq,40,capturedFront.getAbsolutePath(),true);
                    frontFilePath = capturedFront.getAbsolutePath();
                    // The ocrType key tells the server which side to read and tells the reply
                    // handler which fields to take.
                    uploadImg("POSITIVE_IDCARD_OCR", frontFilePath);
                } else if ("IDCardBack".equals(contentType)) {
                    //上传图片，服务器识别
                    Bitmap bq = BitmapFactory.decodeFile(backFilePath);
                    File capturedBack = new File(backFilePath);
                    NativeUtil.compressBitmap(bq,40,capturedBack.getAbsolutePath(),true);
                    backFilePath = capturedBack.getAbsolutePath();
                    uploadImg("NEGETIVE_IDCARD_OCR", backFilePath);
                }
            }
        }
    }

    /**
     * Shows a loading indicator, posts the image as a multipart form with ocrType and the current
     * user id, and hides the indicator in both callbacks. imgUrl is a local file path.
     */
    private void uploadImg(final String ocrType, final String imgUrl) {
        showLoading("上传中");
        Map<String, String> params = new HashMap<>();
        params.put("ocrType", ocrType);
        params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        OkHttpUtils.post()
                .url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/ka1cheOcrAnalysis")
                .addFile("orcImage", "mfile", new File(imgUrl)) //图片添加到请求链接中
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), "上传识别失败", 0);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is compared as a string; any other value shows the
                            // server's "message" field instead.
                            if (jsonObject.getString("status").equals("200")) {
                                if (ocrType.equals("POSITIVE_IDCARD_OCR")) {
                                    if (!Utils.isBlank(new JSONObject(jsonObject.getString("obj")).getString("name"))) {
                                        String userName = new JSONObject(jsonObject.getString("obj")).getString("name");
                                        // A front image is accepted only when the recognised name
                                        // equals the stored user name; on a mismatch, frontFile
                                        // and the views keep their previous values.
                                        if (userName.equals(mUser.getUserName())) {
                                            String userInfoIdCard = new JSONObject(jsonObject.getString("obj")).getString("idcard");
                                            String userInfoIdCardSex = new JSONObject(jsonObject.getString("obj")).getString("sex");
                                            // A sex code of "1" maps to the male label, and any
                                            // other value, including an empty string, maps to the
                                            // female label.
                                            if (userInfoIdCardSex.equals("1")) {
                                                userInfoIdCardSex = "男";
                                            } else {
                                                userInfoIdCardSex = "女";
                                            }
                                            String userInfoIdAddress = new JSONObject(jsonObject.getString("obj")).getString("address");
                                            etc_apply_third_person_info_cardNo_tv.setText(userInfoIdCard);
                                            etc_apply_third_person_info_name_tv.setText(userName);
                                            // frontFile is replaced only here, after recognition
                                            // succeeds, so a rejected capture never passes the
                                            // confirm checks.
                                            frontFile = new File(imgUrl);
                                            etc_apply_third_person_info_cardfront_iv.setImageBitmap(BitmapFactory.decodeFile(imgUrl));
                                            mUser.setUserName(userName);
                                            mUser.setUserInfoIdCard(userInfoIdCard);
                                            mUser.setUserInfoAddress(userInfoIdAddress);
                                            mUser.setUserInfoSex(userInfoIdCardSex);
                                        } else {
                                            DialogUtils.showToast(getApplicationContext(), "身份证信息与原用户不匹配");
                                        }
                                    } else {
                                        DialogUtils.showToastShort(getApplicationContext(), "身份证识别信息有误，请上传正确的身份证正面照片");
                                    }
                                }
                                if (ocrType.equals("NEGETIVE_IDCARD_OCR")) {
                                    // Takes the back-side result only when "authority" is
                                    // non-blank. The start and end dates then replace those set in
                                    // setData.
                                    if (!Utils.isBlank(new JSONObject(jsonObject.getString("obj")).getString("authority"))) {
                                        String userIdAuthority = new JSONObject(jsonObject.getString("obj")).getString("authority");
                                        String userInfoStartDate = new JSONObject(jsonObject.getString("obj")).getString("idstarttime");
                                        String userInfoEndDate = new JSONObject(jsonObject.getString("obj")).getString("idendtime");
                                        backFile = new File(imgUrl);
                                        etc_apply_third_person_info_cardback_iv.setImageBitmap(BitmapFactory.decodeFile(imgUrl));
                                        mUser.setIdEffectineTime(userInfoStartDate);
                                        mUser.setIdInvalidTime(userInfoEndDate);
                                    } else {
                                        DialogUtils.showToastShort(getApplicationContext(), "身份证识别信息有误，请上传正确的身份证反面照片");
                                    }
                                }

                            } else {
                                ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 0);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(getApplicationContext(), "识别失败~请重新上传", 0);
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * type selects the target: 2 fills frontFile and the front image view, 3 fills backFile and
     * the back view. Any other value downloads the file without using it.
     */
    private void downLoadFile(final int type, String imgUrl, final String imgName) {
        OkHttpUtils
                .get()
                .url(imgUrl)
                .build()
                .execute(new FileCallBack(getFilesDir().getAbsolutePath(), imgName)
                {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed download only logs; the file field stays null until the user
                        // captures that side.
                        Log.d("图片失败", imgName + "原因" + e.getStackTrace());
                    }

                    @Override
                    public void onResponse(File response) {
                        try {
                            if (type == 2) {
                                frontFile = response;
                                Log.d("图片", "正面：" + frontFile.getAbsolutePath());
                                etc_apply_third_person_info_cardfront_iv.setImageBitmap(BitmapFactory.decodeFile(frontFile.getAbsolutePath()));
                            }
                            if (type == 3) {
                                backFile = response;
                                etc_apply_third_person_info_cardback_iv.setImageBitmap(BitmapFactory.decodeFile(backFile.getAbsolutePath()));
                                Log.d("图片", "反面：" + backFile.getAbsolutePath());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void inProgress(float progress) {

                    }
                });
    }
}
