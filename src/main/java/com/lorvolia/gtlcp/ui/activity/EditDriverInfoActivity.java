/*
 * Collects a driver's license and qualification certificate details, with photos, and submits them
 * to one of three server endpoints. The endpoint is chosen by the integer "type" extra of the
 * launching intent. onBindView reads the extras, then setData pre-fills the form from the locally
 * stored license record, the referred vehicle, or nothing. A license photo taken with the camera
 * is uploaded at once for recognition, and the result fills the form; photos can also be
 * downloaded from the server into the two File fields. The shared fields driverInfoStr,
 * driverLisenceFile, zigezhengFile and authCodeId are written by these callbacks and read by
 * checkInfo, which must pass before any submit method runs.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.db.UserDriverLicense;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * 编辑驾驶证信息界面
 */
public class EditDriverInfoActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request code for the license photo capture; onActivityResult matches it to compress the
     * photo and upload it for recognition.
     */
    private final static int REQUEST_CODE_VEHICLE_LICENSE = 1011; //图片上传
    /**
     * Request code for the qualification certificate capture; that result is only previewed, and
     * the file is sent later by the submit methods.
     */
    private final static int REQUEST_CODE_ZIGEWZHENG = 1012; //图片上传
    /**
     * JSON text of a license record. setData, the recognition upload or the phone lookup writes
     * it; checkInfo requires it non-blank; postInfo and postDriverInfo parse its "name" and
     * "driverLicenseId" keys.
     */
    String driverInfoStr = "";
    /**
     * null means no license photo yet. It is set from the camera result or a download, and reset
     * to null when recognition returns a blank ID number.
     */
    File driverLisenceFile;
    /**
     * null means no certificate photo yet, and checkInfo refuses to submit while it stays null.
     */
    File zigezhengFile;
    ImageView backIv;

    EditText edit_driver_info_driverMobile_et; //司机手机号
    EditText edit_driver_info_driver_authCode_et;//司机验证码
    Button edit_driver_info_driver_authCode_btn; //获取验证码
    Button edit_driver_info_submit_btn; //提交
    TextView edit_driver_info_zigezheng_beginTime_et;//从业资格有效期开始
    TextView edit_driver_info_zigezheng_endTime_et;//从业资格有效期截至
    EditText edit_driver_info_zigezheng_no_et; //从业资格证号
    EditText edit_driver_info_zigezheng_type_et; //从业资格证类型
    EditText edit_driver_info_zigezheng_jiguan_et;//从业资格证发证机关
    LinearLayout driver_linsence_out_layout; //驾驶证 信息展示
    LinearLayout driver_zigezheng_out_layout;
    LinearLayout edit_driver_info_driverMobile_Layout; //引荐信息的输入
    RelativeLayout edit_driver_info_vehicleInfo_layout;
    TextView edit_driver_info_vehicleNo_tv;

    /**
     * validateCodeId returned by the SMS request. Type 2 submits require it to be non-blank and
     * send it together with the typed code.
     */
    String authCodeId = "";
    //驾驶证相关
    ImageView edit_driver_info_driver_linsence_iv;
    ImageView edit_driver_info_driver_linsence_iv_back;
    TextView edit_driver_info_driver_linsence_beginTime_tv; //驾驶证有效期开始
    TextView edit_driver_info_driver_linsence_end_time_tv; //驾驶证有效期截至
    EditText edit_driver_info_car_type_et; //准驾车型
    EditText edit_driver_info_cardNo_et; //身份证号
    ImageView edit_driver_info_driver_zigezheng_iv;
    ImageView edit_driver_info_driver_zigezheng_iv_back;

    /**
     * Chooses both the visible sections and the submit endpoint: 2 uses postDriverInfo, 1 and 4
     * use sendUserInfo, and 3 or any other value (including the -1 default) uses postInfo.
     */
    int type = -1; //1.从注册来 2.从引荐来
    /**
     * Set only for type 2, from the serializable "key_object" extra; postDriverInfo reads its
     * number and ids.
     */
    Vehicle mVehicle;
    User mUser;
    /**
     * Supplies the image base URL that is prefixed to stored image paths before they are
     * downloaded or displayed.
     */
    CompleteUserMaterialVo mVo;
    /**
     * Countdown started after a successful SMS request; it is kept in a field so destory can
     * cancel it.
     */
    MyCountDownTimer mc;
    EditText edit_driver_info_fazhengjiguan_et; //发证机关

    //从注册界面获取以下信息
    String name;
    String sex;
    String cardNo;
    String jiguan;
    String address;
    String beginTime;
    String endTime;
    String userId;
    String headFilePath;
    String frontFilePath;
    String backFilePath;

    /**
     * Read from the intent in the registration branch and passed unchanged as userInfo.checkValue
     * by sendUserInfo.
     */
    String score;

    @Override
    public Object offerLayout() {
        return R.layout.edit_driver_info_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // setListener runs before setData, so the phone watcher is already attached when setData
        // writes the stored account into the phone field. A valid number written there immediately
        // triggers getDriverLisenceInfo.
        setListener();
        // A missing extra gives -1, which takes the last branch below, the same as 1 and 4.
        type = this.getIntent().getIntExtra("type", -1);
        if (type == 2) {
            // Types 2 and 3 hide or show the phone and vehicle sections and skip reading the
            // identity extras.
            mVehicle = (Vehicle) this.getIntent().getExtras().getSerializable("key_object");
            edit_driver_info_vehicleInfo_layout.setVisibility(View.VISIBLE);
            edit_driver_info_driverMobile_Layout.setVisibility(View.VISIBLE);
        } else if (type == 3) {
            edit_driver_info_vehicleInfo_layout.setVisibility(View.GONE);
            edit_driver_info_driverMobile_Layout.setVisibility(View.GONE);
        } else {
            edit_driver_info_driverMobile_Layout.setVisibility(View.GONE);
            edit_driver_info_vehicleInfo_layout.setVisibility(View.GONE);
            // Only this branch reads the identity values. sendUserInfo sends them, and checkInfo
            // compares cardNo against the typed ID number.
            cardNo = this.getIntent().getStringExtra("cardNo");
            name = this.getIntent().getStringExtra("name");
            address = this.getIntent().getStringExtra("address");
            sex = this.getIntent().getStringExtra("sex");
            jiguan = this.getIntent().getStringExtra("jiguan");
            endTime = this.getIntent().getStringExtra("endTime");
            beginTime = this.getIntent().getStringExtra("beginTime");
            userId = this.getIntent().getStringExtra("userId");
            headFilePath = this.getIntent().getStringExtra("headFilePath");
            frontFilePath = this.getIntent().getStringExtra("frontFilePath");
            backFilePath = this.getIntent().getStringExtra("backFilePath");
            score = this.getIntent().getStringExtra("score");
        }
        // Must come after type is read, because every branch in setData depends on it.
        setData();
    }

    private void setData() {
        // Read for every type, although only the last branch below uses it.
        mUser = LatteApplication.instance.getCurrentUser();
        if (type == 3) {
            //nothing
        } else if (type == 2) { //引荐情况下
            edit_driver_info_vehicleNo_tv.setText(mVehicle.getVehicleNumber());
        } else {
            try {
                // findLast returns the most recently saved license row, which getUserInfo replaces
                // after each refresh. With no row, the getter calls throw into the catch below and
                // driverInfoStr stays empty, so checkInfo blocks submit.
                UserDriverLicense mDriverLicense = DataSupport.findLast(UserDriverLicense.class);
                mVo = LatteApplication.instance.getCompleteUserMaterialVo();
                edit_driver_info_driverMobile_et.setText(mDriverLicense.getUserAccount());
                // Builds a minimal license JSON holding only the two keys postInfo reads, so
                // submit can proceed without a new recognition.
                JSONObject js = new JSONObject();
                js.put("name", mUser.getUserName());
                js.put("driverLicenseId", mDriverLicense.getDriverLicenseId());
                driverInfoStr = js.toString();
                // Form fields and photos are filled only when the audit status equals "04". Other
                // statuses get just the phone field and driverInfoStr.
                if (mUser.getAuditStatus().equals("04")) { //已通过
                    edit_driver_info_cardNo_et.setText(mDriverLicense.getIdCard());//身份证号
                    edit_driver_info_driver_linsence_beginTime_tv.setText(mDriverLicense.getBeginDate());//驾驶证开始结束
                    edit_driver_info_driver_linsence_end_time_tv.setText(mDriverLicense.getEndDate());
                    edit_driver_info_car_type_et.setText(mDriverLicense.getType());//准驾车型
                    edit_driver_info_zigezheng_beginTime_et.setText(mDriverLicense.getCertificateIssueDate());//从业资格有效期
                    edit_driver_info_zigezheng_endTime_et.setText(mDriverLicense.getCertificateExpirationDate());
                    edit_driver_info_zigezheng_no_et.setText(mDriverLicense.getCertificateNo());//从业资格证号
                    edit_driver_info_zigezheng_type_et.setText(mDriverLicense.getCertificateType());//从业资格证类型
                    edit_driver_info_zigezheng_jiguan_et.setText(mDriverLicense.getCertificateIssueAuthor());//从业资格证签发机关
                    edit_driver_info_fazhengjiguan_et.setText(mDriverLicense.getIssuingOrganizations());//发证机关

                    // The downloads fill driverLisenceFile and zigezhengFile in the background, so
                    // checkInfo's photo checks pass once both finish. They run alongside the
                    // ImageLoader previews below.
                    downLoadFile(2, mVo.getWebImgUrl() + mDriverLicense.getOriginalImage(), "driverLicense.jpg");//驾驶证原件
                    downLoadFile(3, mVo.getWebImgUrl() + mDriverLicense.getCertificatePic(), "zigezheng.jpg");//从业资格证

                    ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mDriverLicense.getOriginalImage(), edit_driver_info_driver_linsence_iv_back);//驾驶证原件
                    ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mDriverLicense.getCertificatePic(), edit_driver_info_driver_zigezheng_iv_back);//从业资格证
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

    }

    private void setListener() {
        // Every registered click is routed to onClick, which switches on the view id.
        backIv.setOnClickListener(this);
        edit_driver_info_submit_btn.setOnClickListener(this);
        edit_driver_info_driver_linsence_iv_back.setOnClickListener(this);
        edit_driver_info_driver_linsence_iv.setOnClickListener(this);
        edit_driver_info_driver_zigezheng_iv.setOnClickListener(this);
        edit_driver_info_driver_zigezheng_iv_back.setOnClickListener(this);
        edit_driver_info_driver_linsence_beginTime_tv.setOnClickListener(this);
        edit_driver_info_driver_linsence_end_time_tv.setOnClickListener(this);
        edit_driver_info_zigezheng_beginTime_et.setOnClickListener(this);
        edit_driver_info_zigezheng_endTime_et.setOnClickListener(this);
        edit_driver_info_driver_authCode_btn.setOnClickListener(this);


        // Only afterTextChanged acts; the other two callbacks are empty.
        edit_driver_info_driverMobile_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String mobile = edit_driver_info_driverMobile_et.getText().toString().trim();
                // The lookup runs only when the trimmed text is non-blank and passes isMobileNO,
                // so partial numbers send nothing. Each further edit that leaves a valid number
                // sends another request.
                if (!Utils.isBlank(mobile) && Utils.isMobileNO(mobile)) {
                    getDriverLisenceInfo(); //拉取司机信息
                }
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit_driver_info_back_iv: //后退
                finish();
                break;
            case R.id.edit_driver_info_driver_linsence_iv://驾驶证上传
            case R.id.edit_driver_info_driver_linsence_iv_back:
                // Both license image views show a tip dialog first; the camera opens only when the
                // user confirms through sure().
                showOcrTipDialog(getResources().getString(R.string.select_driver_info_idcard_tip), R.mipmap.jiashizheng_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(EditDriverInfoActivity.this, CameraActivity.class);
                        // The output file name must match the one onActivityResult opens with the
                        // same FileUtil.getSaveFile call, or the result handler would read another
                        // file.
                        intent.putExtra("outputFilePath",
                                FileUtil.getSaveFile(EditDriverInfoActivity.this.getApplication(), "driverLicense.jpg").getAbsolutePath());
                        intent.putExtra("contentType", "general");
                        intent.putExtra("methedType", "camera");
                        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                    }
                });
                break;
            case R.id.edit_driver_info_driver_zigezheng_iv: //从业资格证上传
            case R.id.edit_driver_info_driver_zigezheng_iv_back:
                // Certificate capture skips the dialog and writes to the fixed name
                // "zigezheng.jpg", which onActivityResult reads back.
                Intent intent = new Intent(this, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication(), "zigezheng.jpg").getAbsolutePath());
                intent.putExtra("contentType", "general");
                intent.putExtra("methedType", "camera");
                startActivityForResult(intent, REQUEST_CODE_ZIGEWZHENG);
                break;

            case R.id.edit_driver_info_driver_linsence_beginTime_tv: //驾驶证开始时间
                // Each date field opens the shared picker, which writes the chosen date back into
                // the tapped view.
                setlentTime(edit_driver_info_driver_linsence_beginTime_tv);
                break;
            case R.id.edit_driver_info_driver_linsence_end_time_tv: //驾驶证结束时间
                setlentTime(edit_driver_info_driver_linsence_end_time_tv);
                break;
            case R.id.edit_driver_info_zigezheng_beginTime_et: // 从业资格证开始
                setlentTime(edit_driver_info_zigezheng_beginTime_et);
                break;
            case R.id.edit_driver_info_zigezheng_endTime_et: //从业资格证结束
                setlentTime(edit_driver_info_zigezheng_endTime_et);
                break;
            case R.id.edit_driver_info_submit_btn: //提交
                // When checkInfo fails it has already shown a toast, and nothing is sent.
                if (checkInfo()) {
                    // Types 1 and 4 submit through the registration call with the score from the
                    // intent, type 2 through the referral call, and all others through postInfo.
                    if (type == 1 || type == 4) {
                        sendUserInfo(score);
                    } else if (type == 2) { //引荐接口
                        postDriverInfo();
                    } else {
                        postInfo();
                    }
                }
                break;
            case R.id.edit_driver_info_driver_authCode_btn: //获取验证码
                // Repeats the blank and format checks that checkInfo applies to type 2, so no SMS
                // request is sent for an empty or invalid number.
                if (Utils.isBlank(edit_driver_info_driverMobile_et.getText().toString().trim())) {
                    DialogUtils.showToast(getApplicationContext(), "\u8bf7\u8f93\u5165\u53f8\u673a\u624b\u673a\u53f7\u7801");
                    return;
                }
                if (!Utils.isMobileNO(edit_driver_info_driverMobile_et.getText().toString().trim())) {//验证手机号码
                    DialogUtils.showToast(getApplicationContext(), "\u8bf7\u8f93\u5165\u6709\u6548\u7684\u53f8\u673a\u624b\u673a\u53f7\u7801");
                    return;
                }
                getAuthCode();
                break;
            default:
                break;
        }

    }

    /**
     * 校验信息
     */
    private Boolean checkInfo() {

        // Phone, typed code and the id from getAuthCode are required only for type 2.
        if (type == 2) {
            if (Utils.isBlank(edit_driver_info_driverMobile_et.getText().toString().trim())) {
                DialogUtils.showToast(getApplicationContext(), "\u8bf7\u8f93\u5165\u53f8\u673a\u624b\u673a\u53f7\u7801");
                return false;
            }
            if (!Utils.isMobileNO(edit_driver_info_driverMobile_et.getText().toString().trim())) {//验证手机号码
                DialogUtils.showToast(getApplicationContext(), "\u8bf7\u8f93\u5165\u6709\u6548\u7684\u53f8\u673a\u624b\u673a\u53f7\u7801");
                return false;
            }
            if (Utils.isBlank(edit_driver_info_driver_authCode_et.getText().toString().trim())) {
                DialogUtils.showToast(getApplicationContext(), "\u9a8c\u8bc1\u7801\u4e3a\u7a7a");
                return false;
            }
            if (Utils.isBlank(authCodeId)) {
                DialogUtils.showToast(getApplicationContext(), "\u8bf7\u5148\u83b7\u53d6\u9a8c\u8bc1\u7801");
                return false;
            }
        }

        // The checks run in this order and stop at the first failure, each with its own toast.
        if (driverLisenceFile == null) {
            DialogUtils.showToast(getApplicationContext(), "\u8bf7\u4e0a\u4f20\u9a7e\u9a76\u8bc1\u7167\u7247");
            return false;
        }

        // For types 1 and 4, a filled ID field must equal the intent's cardNo; a blank field
        // passes this check.
        if ((type == 1 || type == 4) && !Utils.isBlank(edit_driver_info_cardNo_et.getText().toString())) {
            if (!edit_driver_info_cardNo_et.getText().toString().trim().equals(cardNo)) {
                DialogUtils.showToast(getApplicationContext(), "\u9a7e\u9a76\u8bc1\u53f7\u4e0e\u8eab\u4efd\u8bc1\u53f7\u4e0d\u5339\u914d");
                return false;
            }
        }
        if (Utils.isBlank(edit_driver_info_fazhengjiguan_et.getText().toString().trim())) {
            DialogUtils.showToast(getApplicationContext(), "\u8bf7\u8f93\u5165\u9a7e\u9a76\u8bc1\u53d1\u8bc1\u673a\u5173");
            return false;
        }
        if (zigezhengFile == null) {
            DialogUtils.showToast(getApplicationContext(), "\u8bf7\u4e0a\u4f20\u4ece\u4e1a\u8d44\u683c\u8bc1\u7167\u7247");
            return false;
        }
        if (Utils.isBlank(edit_driver_info_zigezheng_no_et.getText().toString())) {
            DialogUtils.showToast(getApplicationContext(), "\u4ece\u4e1a\u8d44\u683c\u8bc1\u53f7\u4e3a\u7a7a");
            return false;
        }
        // A blank value means none of setData, recognition or phone lookup produced a license
        // record.
        if (Utils.isBlank(driverInfoStr)) {
            DialogUtils.showToast(getApplicationContext(), "\u9a7e\u9a76\u8bc1\u4fe1\u606f\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20");
            return false;
        }
        // For type 1 the match is required even when the field is blank. A blank field passes the
        // check above but fails here against a non-empty cardNo. Type 4 has no second check.
        if (type == 1) {
            if (!cardNo.equals(edit_driver_info_cardNo_et.getText().toString().trim())) {
                DialogUtils.showToast(getApplicationContext(), "\u9a7e\u9a76\u8bc1\u4fe1\u606f\u4e0e\u8eab\u4efd\u8bc1\u4fe1\u606f\u4e0d\u5339\u914d");
                return false;
            }
        }
        return true;
    }

    /**
     * 时间选择器
     *
     * @param tv
     */
    private void setlentTime(final TextView tv) {
        // The picker starts on the current date.
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based. After adding one, month and day below 10 get a
                // leading zero, so month index 2 and day 7 give "-03-07".
                month += 1;
                String date = year + "-" + (month > 9 ? "" + month : "0" + month) + "-" + (dayOfMonth > 9 ? "" + dayOfMonth : "0" + dayOfMonth);
                tv.setText(date);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, so a cancelled capture keeps the previous file
        // field.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == RESULT_OK) {
            try {
                // This is the same fixed path the camera activity was told to write.
                driverLisenceFile = new File(FileUtil.getSaveFile(getApplication(), "driverLicense.jpg").getAbsolutePath());
                Bitmap bmp = BitmapFactory.decodeFile(driverLisenceFile.getAbsolutePath());
                // The photo is compressed at quality 80 onto the same path only when the size
                // check returns true; otherwise the file is uploaded as captured.
                if (formatFileSize(getFileSize(driverLisenceFile))) {
                    NativeUtil.compressBitmap(bmp, 80, driverLisenceFile.getAbsolutePath(), true);
                }
                // Uploading right after capture lets recognition fill the form before the user
                // submits.
                uploadDreverLisence(); //图片上传
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        if (requestCode == REQUEST_CODE_ZIGEWZHENG && resultCode == RESULT_OK) {
            // The certificate photo is decoded only for preview; the submit methods upload the
            // file itself.
            zigezhengFile = new File(FileUtil.getSaveFile(getApplication(), "zigezheng.jpg").getAbsolutePath());
            Bitmap bmp = BitmapFactory.decodeFile(zigezhengFile.getAbsolutePath());
            edit_driver_info_driver_zigezheng_iv_back.setImageBitmap(bmp);
        }
    }

    /**
     * 上传驾驶证识别
     */
    private void uploadDreverLisence() {
        showLoading("\u4e0a\u4f20\u4e2d");
        HashMap<String, String> params = new HashMap<>();
        // Uses the user id stored in the application object, not the intent's userId.
        params.put("userId", LatteApplication.instance.getCurrentUser().getUserId()); //1.用户编号
        params.put("ocrType", "DRIVER_LICENSE_OCR"); //2.识别类型
        // The channel is "R02" for type 2 and "R13" for every other type.
        if (type == 2) {
            params.put("channelType", "R02");
        } else {
            params.put("channelType", "R13");
        }

        OkHttpUtils.post()
                .url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/ka1cheOcrAnalysis")
                .addFile("orcImage", "mfile", driverLisenceFile)
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), "\u4e0a\u4f20\u8bc6\u522b\u5931\u8d25", Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        Log.d("\u8bc6\u522b\u8fd4\u56de\uff1a", response);
                        try {
                            JSONObject js = new JSONObject(response);
                            // Only status "200" counts as success; any other status shows the
                            // server's message.
                            if (js.getString("status").equals("200")) {
                                // The license section is made visible before the ID check below,
                                // so it stays shown even when recognition is rejected.
                                driver_linsence_out_layout.setVisibility(View.VISIBLE);
                                // Assigned before the ID check. If obj has no "idcard" key,
                                // getString throws into the catch with this value and the photo
                                // already kept.
                                driverInfoStr = js.getString("obj");
                                // A blank ID number clears both the record and the photo, so
                                // checkInfo demands a new capture.
                                if (Utils.isBlank(new JSONObject(driverInfoStr).getString("idcard"))) {
                                    DialogUtils.showToast(getApplicationContext(), "\u8bc6\u522b\u5931\u8d25\uff0c\u8bf7\u91cd\u65b0\u4e0a\u4f20");
                                    driverInfoStr = "";
                                    driverLisenceFile = null;
                                    return;
                                }
                                ImageLoader.getInstance().displayImage(driverLisenceFile.toString(), edit_driver_info_driver_linsence_iv_back);
                                edit_driver_info_driver_linsence_iv_back.setImageBitmap(BitmapFactory.decodeFile(driverLisenceFile.getAbsolutePath()));
                                // Each field re-parses driverInfoStr. A missing key throws and
                                // leaves the remaining fields unfilled.
                                edit_driver_info_cardNo_et.setText(new JSONObject(driverInfoStr).getString("idcard")); //身份证号
                                edit_driver_info_car_type_et.setText(new JSONObject(driverInfoStr).getString("type")); //准驾车型
                                edit_driver_info_driver_linsence_beginTime_tv.setText(new JSONObject(driverInfoStr).getString("beginDate")); //驾驶证开始时间
                                edit_driver_info_driver_linsence_end_time_tv.setText(new JSONObject(driverInfoStr).getString("endDate")); //驾驶证结束时间
                                edit_driver_info_fazhengjiguan_et.setText(new JSONObject(driverInfoStr).getString("issuingOrganizations")); //驾驶证发证机关
                            } else {
                                ToastUtils.showToast(getApplicationContext(), js.getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取短信
     */
    private void getAuthCode() {
        showLoading("\u8bf7\u6c42\u4e2d");
        JSONObject js = new JSONObject();
        try {
            // The phone number is wrapped in a JSON object and sent as the single form field
            // "paramMap".
            js.put("userMobile", edit_driver_info_driverMobile_et.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/validateCode/sendValidateCode.do")
                .addParams("paramMap", js.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(EditDriverInfoActivity.this, "\u8fde\u63a5\u8d85\u65f6\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5" + e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject js = new JSONObject(response);
                            Log.d("\u9a8c\u8bc1\u7801", js.optString("code"));
                            // Code "000" stores the id and starts a 60-second countdown with
                            // one-second ticks. Code "001" clears the id so checkInfo asks for a
                            // new request. Other codes only hide the loading view.
                            if (js.getString("code").equals("000")) {
                                DialogUtils.showToastShort(getApplicationContext(), "\u77ed\u4fe1\u53d1\u9001\u6210\u529f\uff0c\u8bf7\u6ce8\u610f\u67e5\u6536");
                                authCodeId = js.getString("validateCodeId");
                                // The button is disabled while the countdown runs, so another
                                // request from it waits until onFinish.
                                mc = new MyCountDownTimer(60000, 1000);
                                mc.start();
                            }
                            if (js.getString("code").equals("001")) {
                                authCodeId = "";
                                DialogUtils.showToast(getApplicationContext(), js.getString("message"));
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(getApplicationContext(), "\u83b7\u53d6\u77ed\u4fe1\u9a8c\u8bc1\u7801\uff0cjson\u89e3\u6790\u5f02\u5e38");
                        }

                    }
                });
    }

    /**
     * Declared as an inner (non-static) class so its callbacks can reach the enclosing activity's
     * button.
     */
    class MyCountDownTimer extends CountDownTimer {
        /**
         * @param millisInFuture    The number of millis in the future from the call
         *                          to {@link #start() start()} until the countdown is done and {@link #onFinish()}
         *                          is called.
         * @param countDownInterval The interval along the way to receive
         *                          {@link #onTick(long)} callbacks.
         */
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Re-enables the button once the full interval has elapsed.
            edit_driver_info_driver_authCode_btn.setText("\u91cd\u65b0\u83b7\u53d6");
            edit_driver_info_driver_authCode_btn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("MainActivity", millisUntilFinished + "");
            // The button is disabled again on every tick. Remaining seconds come from integer
            // division, so 45300 ms shows "45s".
            edit_driver_info_driver_authCode_btn.setEnabled(false);
            edit_driver_info_driver_authCode_btn.setText((millisUntilFinished / 1000) + "s");
        }
    }

    private void postInfo() {
        showLoading("\u8bf7\u6c42\u4e2d");
        PostFormBuilder builder = new PostFormBuilder();
        HashMap<String, String> params = new HashMap<>();
        try {
            // All puts share one try. If driverInfoStr lacks "name" or "driverLicenseId", the
            // exception skips every later put, and the request is still sent with only the params
            // gathered so far.
            params.put("name", LatteApplication.instance.getCurrentUser().getUserName()); //姓名
            // From setData this is the stored user name; from recognition it is the name in the
            // returned record.
            params.put("certificateName", new JSONObject(driverInfoStr).getString("name")); //从业资格证姓名
            params.put("driverLicenseId", new JSONObject(driverInfoStr).getString("driverLicenseId"));//驾驶证档案编号
            params.put("beginDate", edit_driver_info_driver_linsence_beginTime_tv.getText().toString()); //驾驶证有效期开始
            params.put("endDate", edit_driver_info_driver_linsence_end_time_tv.getText().toString()); //驾驶证有效期结束
            params.put("type", edit_driver_info_car_type_et.getText().toString()); //准驾车型
            params.put("idCard", edit_driver_info_cardNo_et.getText().toString()); //身份证号
            params.put("certificateIssueDate", edit_driver_info_zigezheng_beginTime_et.getText().toString().trim()); //从业资格证有效期开始
            params.put("certificateExpirationDate", edit_driver_info_zigezheng_endTime_et.getText().toString().trim()); //从业资格证有效期结束
            params.put("certificateNo", edit_driver_info_zigezheng_no_et.getText().toString().trim()); //从业资格证号
            params.put("certificateType", edit_driver_info_zigezheng_type_et.getText().toString().trim()); //从业资格证类型
            params.put("certificateIssueAuthor", edit_driver_info_zigezheng_jiguan_et.getText().toString().trim()); //从业资格证签发机关
            params.put("vehicleOwnerUserId", LatteApplication.instance.getCurrentUser().getUserId()); //车主用户编码
            params.put("issuingOrganizations", edit_driver_info_fazhengjiguan_et.getText().toString().trim()); //驾驶证发证机关
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // The same license file is attached under two field names.
            builder.addFile("driverLicensePic", "mfile", driverLisenceFile); //驾驶证照片
            builder.addFile("originalImage", "mfile", driverLisenceFile); //驾驶证照片
            builder.addFile("certificatePic", "mfile", zigezhengFile); //从业资格证照片
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/addDriver")
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(getApplicationContext(), "\u5b8c\u5584\u53f8\u673a\u4fe1\u606f\u670d\u52a1\u5f02\u5e38~\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject js = new JSONObject(response);
                            // On success this activity does not finish here; getUserInfo refreshes
                            // local data and then sets the result and finishes.
                            if (js.getString("status").equals("200")) {
                                getUserInfo();
                            } else {
                                DialogUtils.showToast(getApplicationContext(), js.getString("message"));
                            }
                        } catch (Exception e) {
                            DialogUtils.showToast(getApplicationContext(), "\u5b8c\u5584\u53f8\u673a\u4fe1\u606f\u8fd4\u56dejson\u5f02\u5e38");
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 获取最新个人信息
     */
    private void getUserInfo() {
        showLoading("\u4fe1\u606f\u66f4\u65b0\u4e2d...");
        JSONObject param = new JSONObject();
        try {
            param.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // Sends app version and device brand, model and OS release with the user id.
            param.put("version", LatteApplication.instance.getVersion());
            param.put("phoneModel", Build.BRAND + "," + Build.MODEL);
            param.put("systemVersion", Build.VERSION.RELEASE);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userApi/getUserInfo.do")
                .addParams("paramMap", param.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToastShort(getApplicationContext(), "\u4e2a\u4eba\u4fe1\u606f\u66f4\u65b0\u5931\u8d25");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            Log.e("\u4e2a\u4eba\u4e2d\u5fc3\u7528\u6237\u4fe1\u606f\uff1a", response);
                            JSONObject js = new JSONObject(response);
                            // Read with getString before the code check, so a response missing
                            // either key throws into the catch and nothing is saved.
                            ModelConstant.allowRecharge = js.getString("allowRecharge");
                            ModelConstant.rechargeRemark = js.getString("rechargeRemark");
                            // Any code other than "000" only hides the loading view, and the
                            // activity stays open.
                            if (js.getString("code").equals("000")) {
                                String webImageUrl = js.getString("webImageUrl");
                                String cp = js.getString("completeUserMaterialVo");

                                // The condition "id>=?" with "0" matches every row with a
                                // non-negative id. The table is emptied and then holds only the
                                // new record, which is the one setData's findLast reads.
                                DataSupport.deleteAll(CompleteUserMaterialVo.class, "id>=?", "0");
                                CompleteUserMaterialVo mCompleteUserMaterialVo = new Gson().fromJson(cp, CompleteUserMaterialVo.class);
                                mCompleteUserMaterialVo.setWebImgUrl(webImageUrl);
                                // Opens or creates the LitePal database before saving.
                                LitePal.getDatabase();
                                mCompleteUserMaterialVo.save();

                                DataSupport.deleteAll(User.class, "id>=?", "0");
                                User user = new Gson().fromJson(js.getString("user"), User.class);
                                LitePal.getDatabase();
                                user.save();
                                // License rows are replaced only when the role string contains
                                // "R13"; otherwise the old rows are left as they were.
                                if (user.getRoleId().contains("R13")) { //加入驾驶员信息
                                    try {
                                        DataSupport.deleteAll(UserDriverLicense.class, "id>=?", "0");
                                        UserDriverLicense mUserDriverLicense = new Gson().fromJson(js.getString("userDriverLicense"), UserDriverLicense.class);
                                        LitePal.getDatabase();
                                        mUserDriverLicense.save();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        DialogUtils.showToast(getApplicationContext(), "\u9a7e\u9a76\u5458\u6570\u636e\u4fe1\u606f\u5f02\u5e38");
                                        // Returning skips setResult and finish, so the activity
                                        // stays open after the user and material rows were already
                                        // replaced.
                                        return;
                                    }
                                }

                                DialogUtils.showToast(getApplicationContext(), "\u8d44\u6599\u63d0\u4ea4\u6210\u529f,\u8bf7\u7b49\u5f85\u5ba1\u6838\uff01\u9884\u8ba15-10\u5206\u949f");
                                // RESULT_OK tells the caller that the submit and the local refresh
                                // both succeeded.
                                setResult(RESULT_OK);
                                finish();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取驾驶证相关信息
     */
    private void getDriverLisenceInfo() {
        showLoading("\u67e5\u8be2\u4e2d...");
        JSONObject js = new JSONObject();
        try {
            // The account is the trimmed phone field, the same value the watcher validated.
            js.put("userAccount", edit_driver_info_driverMobile_et.getText().toString().trim()); //司机手机号码
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/driverDetails", js.toString(), new MCallBack() {
            @Override
            public void onFailure(String str) {
                hideLoading();
            }

            @Override
            public void onSucced(String str) {
                hideLoading();
                try {
                    JSONObject js = new JSONObject(str);
                    if (js.getString("status").equals("200")) {
                        // obj is a JSON string, and its userDriverLicense entry is another JSON
                        // string, so two nested parses are needed.
                        JSONObject jss = new JSONObject(new JSONObject(js.getString("obj")).getString("userDriverLicense"));
                        // Returning leaves the form and driverInfoStr unchanged when the server
                        // has no license for this number.
                        if (Utils.isBlank(jss) || Utils.isBlank(jss.getString("driverLicenseId"))) { //未查到驾驶证信息
                            return;
                        }
                        // Replaces driverInfoStr, so postDriverInfo sends this record's name and
                        // driverLicenseId.
                        driverInfoStr = jss.toString();
                        // Re-read to get the current image base URL for the downloads and previews
                        // below.
                        mVo = LatteApplication.instance.getCompleteUserMaterialVo();
                        UserDriverLicense mDriverLicense = new Gson().fromJson(jss.toString(), UserDriverLicense.class);
                        //直接填充驾驶证信息
                        edit_driver_info_cardNo_et.setText(mDriverLicense.getIdCard());//身份证号
                        edit_driver_info_driver_linsence_beginTime_tv.setText(mDriverLicense.getBeginDate());//驾驶证开始结束
                        edit_driver_info_driver_linsence_end_time_tv.setText(mDriverLicense.getEndDate());
                        edit_driver_info_car_type_et.setText(mDriverLicense.getType());//准驾车型
                        edit_driver_info_zigezheng_beginTime_et.setText(mDriverLicense.getCertificateIssueDate());//从业资格有效期
                        edit_driver_info_zigezheng_endTime_et.setText(mDriverLicense.getCertificateExpirationDate());
                        edit_driver_info_zigezheng_no_et.setText(mDriverLicense.getCertificateNo());//从业资格证号
                        edit_driver_info_zigezheng_type_et.setText(mDriverLicense.getCertificateType());//从业资格证类型
                        edit_driver_info_zigezheng_jiguan_et.setText(mDriverLicense.getCertificateIssueAuthor());//从业资格证签发机关
                        edit_driver_info_fazhengjiguan_et.setText(mDriverLicense.getIssuingOrganizations());//驾驶证 发证机关

                        // When these downloads complete they overwrite the photo fields, replacing
                        // any photo captured earlier.
                        downLoadFile(2, mVo.getWebImgUrl() + mDriverLicense.getOriginalImage(), "driverLicense.jpg");//驾驶证原件
                        downLoadFile(3, mVo.getWebImgUrl() + mDriverLicense.getCertificatePic(), "zigezheng.jpg");//从业资格证

                        ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mDriverLicense.getOriginalImage(), edit_driver_info_driver_linsence_iv_back);//驾驶证原件
                        ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mDriverLicense.getCertificatePic(), edit_driver_info_driver_zigezheng_iv_back);//从业资格证

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 引荐车辆的提交
     */
    private void postDriverInfo() {
        showLoading("\u8bf7\u6c42\u4e2d");
        PostFormBuilder builder = new PostFormBuilder();
        HashMap<String, String> params = new HashMap<>();
        try {
            // Shares one try block with the other puts, so a missing "name" or "driverLicenseId"
            // in driverInfoStr skips every later param.
            params.put("name", new JSONObject(driverInfoStr).getString("name")); //姓名
            params.put("driverLicenseId", new JSONObject(driverInfoStr).getString("driverLicenseId"));//驾驶证档案编号
            params.put("beginDate", edit_driver_info_driver_linsence_beginTime_tv.getText().toString()); //驾驶证有效期开始
            params.put("endDate", edit_driver_info_driver_linsence_end_time_tv.getText().toString()); //驾驶证有效期结束
            params.put("type", edit_driver_info_car_type_et.getText().toString()); //准驾车型
            params.put("idCard", edit_driver_info_cardNo_et.getText().toString()); //身份证号
            params.put("certificateIssueDate", edit_driver_info_zigezheng_beginTime_et.getText().toString().trim()); //从业资格证有效期开始
            params.put("certificateExpirationDate", edit_driver_info_zigezheng_endTime_et.getText().toString().trim()); //从业资格证有效期结束
            params.put("certificateNo", edit_driver_info_zigezheng_no_et.getText().toString().trim()); //从业资格证号
            params.put("certificateType", edit_driver_info_zigezheng_type_et.getText().toString().trim()); //从业资格证类型
            params.put("certificateIssueAuthor", edit_driver_info_zigezheng_jiguan_et.getText().toString().trim()); //从业资格证签发机关
            // mVehicle is set only for type 2, the only path that calls this method.
            params.put("vehicleNum", mVehicle.getVehicleNumber()); //车牌号
            params.put("validateCodeId", authCodeId); //验证码id
            params.put("regAuthCode", edit_driver_info_driver_authCode_et.getText().toString().trim()); //验证码
            params.put("vehicleId", mVehicle.getVehicleId()); //车辆id
            params.put("vehicleOwnerUserId", LatteApplication.instance.getCurrentUser().getUserId()); //车主用户编码
            params.put("vehicleUserId", mVehicle.getVehicleUserId()); //被引荐人userid
            params.put("userAccount", edit_driver_info_driverMobile_et.getText().toString().trim());//当前司机手机号
            params.put("issuingOrganizations", edit_driver_info_fazhengjiguan_et.getText().toString().trim()); //发证机关
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            // Unlike postInfo, the license file is attached only under "originalImage".
            builder.addFile("originalImage", "mfile", driverLisenceFile); //驾驶证照片
            builder.addFile("certificatePic", "mfile", zigezhengFile); //从业资格证照片
        } catch (Exception e) {
            e.printStackTrace();
        }

        builder.url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleCertUpload") //司机引荐接口
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(getApplicationContext(), "\u5b8c\u5584\u53f8\u673a\u4fe1\u606f\u670d\u52a1\u5f02\u5e38~\u8bf7\u7a0d\u540e\u518d\u8bd5");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject js = new JSONObject(response);
                            if (js.getString("status").equals("200")) {
                                DialogUtils.showToast(getApplicationContext(), "\u8d44\u6599\u63d0\u4ea4\u6210\u529f,\u8bf7\u7b49\u5f85\u5ba1\u6838\uff01\u9884\u8ba15-10\u5206\u949f");
                                // If the current user's ID card equals the typed one, the local
                                // profile is refreshed through getUserInfo, which sets the result
                                // and finishes on its own success. If they differ, the activity
                                // sets the result and finishes directly.
                                if (LatteApplication.instance.getCurrentUser().getUserIdCard().equals(edit_driver_info_cardNo_et.getText().toString())) { //相同身份证
                                    getUserInfo();
                                } else { //身份证不同
                                    setResult(RESULT_OK);
                                    finish();
                                }


                            } else {
                                DialogUtils.showToast(getApplicationContext(), js.getString("message"));
                            }
                        } catch (Exception e) {
                            DialogUtils.showToast(getApplicationContext(), "\u5b8c\u5584\u53f8\u673a\u4fe1\u606f\u8fd4\u56dejson\u5f02\u5e38");
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Downloads url into the external storage root under filename. typeId 2 fills the license
     * field and 3 the certificate field; any other value is ignored.
     */
    private void downLoadFile(final int typeId, String url, String filename) {
        OkHttpUtils//
                .get()//
                .url(url)//
                .build()//
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), filename)//
                {
                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onError(Request request, Exception e) {

                    }

                    @Override
                    public void onResponse(File file) {
                        if (typeId == 2) {
                            driverLisenceFile = file;
                        }
                        if (typeId == 3) {
                            zigezhengFile = file;
                        }

                    }
                });
    }

    /**
     * Submit path for types 1 and 4. It combines the identity data carried in the intent with the
     * license and certificate fields from the form.
     */
    private void sendUserInfo(String score) {
        showLoading("\u4e0a\u4f20\u4e2d");
        HashMap<String, String> params = new HashMap<>();
        PostFormBuilder builder = new PostFormBuilder();
        params.put("userInfo.userIdCard", cardNo); //用户身份证号码
        params.put("userInfo.userName", name); //用户姓名
        params.put("userInfo.userInfoAddress", address); //住址
        // Sends "1" when sex equals the fixed literal and "0" otherwise.
        params.put("userInfo.userInfoSex", sex.equals("\u7537") ? "1" : "0"); //性别
        params.put("userInfo.idDepartment", jiguan); //签发机关
        params.put("userInfo.idEndTime", endTime); //身份证过期时间
        params.put("userInfo.idStartTime", beginTime); //身份证开始时间
        params.put("userInfo.userId", userId); //用户编号
        params.put("userInfo.userBelongType", "01"); //注册类型
        params.put("userInfo.checkValue", score); //检测值
        // Type 4 registers two roles in one comma-separated value; every other type sends only
        // "R13".
        if (type == 4) {
            params.put("userInfo.roleId", "R02,R13"); //角色信息
        } else {
            params.put("userInfo.roleId", "R13"); //角色信息
        }
        params.put("userInfo.certificateIssueAuthor", edit_driver_info_zigezheng_jiguan_et.getText().toString().trim()); //从业资格证签发机关
        params.put("userInfo.certificateType", edit_driver_info_zigezheng_type_et.getText().toString().trim()); //从业资格证类型
        params.put("userInfo.certificateNo", edit_driver_info_zigezheng_no_et.getText().toString().trim()); //从业资格证号
        params.put("userInfo.certificateIssueDate", edit_driver_info_zigezheng_beginTime_et.getText().toString().trim());
        params.put("userInfo.certificateExpirationDate", edit_driver_info_zigezheng_endTime_et.getText().toString().trim());
        // Only the license text fields are inside this try; the certificate values above are put
        // without one.
        try {
            params.put("userInfo.beginDate", edit_driver_info_driver_linsence_beginTime_tv.getText().toString()); //驾驶证有效期开始
            params.put("userInfo.endDate", edit_driver_info_driver_linsence_end_time_tv.getText().toString()); //驾驶证有效期结束
            params.put("userInfo.type", edit_driver_info_car_type_et.getText().toString()); //准驾车型
            params.put("userInfo.issuingOrganizations", edit_driver_info_fazhengjiguan_et.getText().toString().trim()); //驾驶证发证机关
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The head photo is optional, but the front and back ID images are always attached from
        // the intent's paths.
        if (!Utils.isBlank(headFilePath)) {
            builder.addFile("userIcons", "mfile", new File(headFilePath));//上传人相
        }
        builder.addFile("userIdCardFrontImg", "mfile", new File(frontFilePath)); //上传身份证正面
        builder.addFile("userIdCardBackImg", "mfile", new File(backFilePath));

        // The certificate photo goes under "certificatePicImg" here, a different field name from
        // the other submit calls.
        builder.addFile("certificatePicImg", "mfile", zigezhengFile);
        builder
                .url(ModelConstant.USER_API + "/rpc/userInfoInterface/userVerified") //提交验证
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        ToastUtils.showToast(EditDriverInfoActivity.this, "\u8fde\u63a5\u8d85\u65f6", Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject js = new JSONObject(response);
                            Log.d("\u53f8\u673a\u6ce8\u518c\u8fd4\u56de\uff1a", response);
                            // On success the static flag is set before MainActivity opens, and
                            // this activity finishes without setting a result.
                            if (js.getString("status").equals("200")) {
                                ModelConstant.showAddVehicleflag = true;
                                startActivity(new Intent(EditDriverInfoActivity.this, MainActivity.class));
                                finish();
                            } else {
                                DialogUtils.showToast(EditDriverInfoActivity.this, js.getString("message"));
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(EditDriverInfoActivity.this, "json\u89e3\u6790\u5f02\u5e38");
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    public void destory() {
        try {
            // mc stays null until an SMS request succeeds. Cancelling stops further ticks from
            // touching the button after the activity is torn down.
            if (mc != null) {
                mc.cancel();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
