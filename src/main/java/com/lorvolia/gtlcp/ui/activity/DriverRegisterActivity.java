/*
 * Collects a driver's licence photo, a qualification certificate photo and the certificate's
 * issuing authority, and posts them to the user API to register the current user as a driver.
 * onBindView reads the user's audit status: "01" and "04" show the submit button and ask for
 * camera and storage permissions, while "02" to "04" refill the form and download the stored
 * images. A licence photo is uploaded at once for recognition, whose reply fills the name and ID
 * fields and keeps driverInfoStr for the later driverLicenseId; a certificate photo is only kept
 * and previewed. Submitting checks both files and all fields before driverRegister posts the
 * certificate image, and a separate liveness path (initCDP, onActivityResult, imageCompare) also
 * ends in driverRegister.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.db.UserDriverLicense;
import com.lorvolia.gtlcp.model.BaseModel;
import com.lorvolia.gtlcp.model.CheckUserModel;
import com.lorvolia.gtlcp.model.GsonUtils;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.call.CallBackListener;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

import net.bither.util.NativeUtil;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/*******
 * 驾驶证提交界面
 **********/

public class DriverRegisterActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Request codes let onActivityResult tell the licence photo from the certificate photo, so the
     * two values must stay distinct.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 1011;//拍照驾驶证
    private static final int REQUEST_CODE_ZIGEWZHENG = 1012;//拍照从业资格证

    /**
     * The "_back" views show the chosen image as a preview, and their plain counterparts are also
     * click targets; both members of each pair open the same camera flow.
     */
    ImageView driver_register_back,
            driver_register_driver_linsence_iv,//驾驶证
            driver_register_driver_linsence_iv_back,//驾驶证
            driver_register_zigezheng_iv,//资格证
            driver_register_zigezheng_iv_back;//资格证

    Button driver_register_submit_btn;
    User mUser;
    EditText driver_register_name_et,//姓名
            driver_register_cardNo_et,//身份证号
            driver_register_zigezheng_jiguan_et;//从业资格证发证机关

    /**
     * Raw "obj" JSON from licence recognition, holding idCard, name and driverLicenseId. It is set
     * to "" when recognition returns a blank idCard, so a later driverRegister in any status other
     * than "04" fails to parse it and stops with a toast.
     */
    String driverInfoStr;//识别后返回的驾驶证信息

    @Override
    public Object offerLayout() {
        return R.layout.driver_register_layout;
    }


    /**
     * Supplies getWebImgUrl, the prefix joined with each stored image path to build the download
     * URLs.
     */
    CompleteUserMaterialVo mVo;


    @Override
    public void onBindView() {
        // setListener runs before getDataFromDB, so the views are clickable even if loading the
        // saved data throws and is swallowed below.
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        setListener();

        getDataFromDB();
    }


    /**
     * 设置监听
     */
    private void setListener() {
        driver_register_back.setOnClickListener(this);

        driver_register_driver_linsence_iv_back.setOnClickListener(this);
        driver_register_driver_linsence_iv.setOnClickListener(this);
        driver_register_zigezheng_iv_back.setOnClickListener(this);
        driver_register_zigezheng_iv.setOnClickListener(this);
        driver_register_submit_btn.setOnClickListener(this);

    }


    /**
     * Fills the form from the current user and the newest local UserDriverLicense row according to
     * the audit status, starting downloads and permission requests where needed. Any exception,
     * such as a null user or status, is printed and leaves the screen partly filled.
     */
    private void getDataFromDB() {
        try {
            mVo = LatteApplication.instance.getCompleteUserMaterialVo();//获取保存的认证信息
            mUser = LatteApplication.instance.getCurrentUser();
            // Submit is hidden by default; only statuses "01" and "04" make it visible again, so
            // "02" and "03" are read-only views.
            driver_register_submit_btn.setVisibility(View.GONE);


            // findLast gives the most recently saved row, or null when none exists; a null row
            // makes the "02" and "03" branches throw into the outer catch, after the name has
            // already been set.
            UserDriverLicense userDriverLicense = DataSupport.findLast(UserDriverLicense.class);

            if (mUser.getAuditStatus().equals("01")) {//资料未提交
                driver_register_submit_btn.setVisibility(View.VISIBLE);
                rxPermissionCaMera();
                rxPermissionTest();
            }


            // Only the name is restored in this branch; the ID field is left as laid out.
            if (mUser.getAuditStatus().equals("02")) {//资料已提交，未审核
                //数据是本地DB中取出来的
                String idCard = mUser.getUserIdCard();
                String userName = mUser.getUserName();
                driver_register_name_et.setText(userName);

                //从服务器下载资质证照到本地展示
                mVo = LatteApplication.instance.getCompleteUserMaterialVo();//获取保存的认证信息
                // Both downloads run asynchronously, and downLoadFile shows the previews only once
                // both have arrived, counted through downIndex.
                downLoadFile(2, mVo.getWebImgUrl() + userDriverLicense.getOriginalImage(), "driverLisence.jpg");//从服务器下载驾驶证到本地
                downLoadFile(3, mVo.getWebImgUrl() + userDriverLicense.getCertificatePic(), "zigezheng.jpg");//从服务器下载从业资格证


                driver_register_zigezheng_jiguan_et.setText(userDriverLicense.getCertificateIssueAuthor());

            }
            if (mUser.getAuditStatus().equals("03")) {//已认证
                String idCard = mUser.getUserIdCard();
                String userName = mUser.getUserName();
                driver_register_name_et.setText(userName);
                driver_register_cardNo_et.setText(idCard);

                // This line sits outside the inner try, so a missing row skips both downloads and
                // falls to the outer catch.
                driver_register_zigezheng_jiguan_et.setText(userDriverLicense.getCertificateIssueAuthor());

                //从服务器下载资质证照到本地展示
                mVo = LatteApplication.instance.getCompleteUserMaterialVo();//获取保存的认证信息
                try {

                    downLoadFile(2, mVo.getWebImgUrl() + userDriverLicense.getOriginalImage(), "driverLisence.jpg");//从服务器下载驾驶证到本地
                    downLoadFile(3, mVo.getWebImgUrl() + userDriverLicense.getCertificatePic(), "zigezheng.jpg");//从服务器下载从业资格证
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // Fields and downloads share one inner try, so a failure there still lets the
            // permission requests below run and the user can retake photos and resubmit.
            if (mUser.getAuditStatus().equals("04")) {//审核失败类型，数据是从本地DB中取出来的，可重新提交
                driver_register_submit_btn.setVisibility(View.VISIBLE);
                String idCard = "";
                String userName = "";

                try {
                    idCard = mUser.getUserIdCard();
                    userName = mUser.getUserName();
                    driver_register_name_et.setText(userName);
                    driver_register_cardNo_et.setText(idCard);

                    driver_register_zigezheng_jiguan_et.setText(userDriverLicense.getCertificateIssueAuthor());
                    downLoadFile(2, mVo.getWebImgUrl() + userDriverLicense.getOriginalImage(), "driverLisence.jpg");//从服务器下载驾驶证到本地
                    downLoadFile(3, mVo.getWebImgUrl() + userDriverLicense.getCertificatePic(), "zigezheng.jpg");//从服务器下载从业资格证


                } catch (Exception e) {
                    e.printStackTrace();
                }


                rxPermissionCaMera();
                rxPermissionTest();


            }


        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * 请求相机权限
     */
    @SuppressLint("CheckResult")
    private void rxPermissionCaMera() {
        // The granted case does nothing; only a refusal produces a toast, and the request is made
        // again each time the screen opens in status "01" or "04".
        new RxPermissions(this).request(Manifest.permission.CAMERA).subscribe(granted -> {
            if (granted)//已授权
            {
            } else {
                ToastUtils.showToast(this, "您已拒绝卡一车使用相机权限，请在设置中手动打开，以免影响您的正常使用", Toast.LENGTH_SHORT);
            }
        });

    }


    /**
     * 请求获取存储权限
     */
    @SuppressLint("CheckResult")
    private void rxPermissionTest() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(granted -> {
            if (granted) {
            } else {

                ToastUtils.showToast(this, "您已拒绝卡一车获取存储权限，请在设置中手动打开，以免影响您的正常使用", Toast.LENGTH_SHORT);
            }
        });
    }


    @Override
    public void onClick(View v) {
        // Taps route by view id, and both views of each image pair share one case, so either the
        // preview or its frame starts the same action.
        switch (v.getId()) {
            case R.id.driver_register_back://返回

                finish();
                break;


            case R.id.driver_register_driver_linsence_iv://点击选择驾驶证照
            case R.id.driver_register_driver_linsence_iv_back:

                // The licence camera opens only after the user confirms the tip dialog, through
                // its sure() callback.
                showOcrTipDialog(getResources().getString(R.string.select_driver_info_idcard_tip), R.mipmap.jiashizheng_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(DriverRegisterActivity.this, CameraActivity.class);
                        // The output path must match the one rebuilt in onActivityResult
                        // ("driverLicense.jpg"), or the result handler would read a different
                        // file.
                        intent.putExtra("outputFilePath",
                                FileUtil.getSaveFile(getApplication(), "driverLicense.jpg").getAbsolutePath());
                        intent.putExtra("contentType", "general");
                        intent.putExtra("methedType", "camera");

                        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                    }
                });

                break;


            // Checks run in a fixed order (licence file, certificate file, issuing authority, then
            // the name and ID filled by recognition) and the first failure returns with a toast.
            // The files may come from the camera or from the downloads in downLoadFile.
            case R.id.driver_register_submit_btn://提交


                String driverName = driver_register_name_et.getText().toString().trim();
                String driverNo = driver_register_cardNo_et.getText().toString().trim();

                if (driverLisenceFile == null) {
                    ToastUtils.showToast(getApplicationContext(), "请先上传驾驶证照片", Toast.LENGTH_SHORT);
                    return;
                }

                if (zigezhengFile == null) {
                    ToastUtils.showToast(getApplicationContext(), "请先上传从业资格证照片", Toast.LENGTH_SHORT);
                    return;
                }


                if (Utils.isBlank(driver_register_zigezheng_jiguan_et.getText().toString())) {
                    ToastUtils.showToast(getApplicationContext(), "请输入从业资格证发证机关", Toast.LENGTH_SHORT);
                    return;
                }

                if (Utils.isBlank(driverName) || Utils.isBlank(driverNo)) {
                    ToastUtils.showToast(getApplicationContext(), "驾驶证识别有无，请重新上传识别", Toast.LENGTH_SHORT);
                    return;
                }


                driverRegister();

                break;


            case R.id.driver_register_zigezheng_iv:
            case R.id.driver_register_zigezheng_iv_back:
                // The certificate camera opens directly, with no tip dialog, and recognition is
                // never run on this image.
                Intent intentZigeZheng = new Intent(DriverRegisterActivity.this, CameraActivity.class);
                intentZigeZheng.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication(), "zigezheng.jpg").getAbsolutePath());

                intentZigeZheng.putExtra("contentType", "general");
                intentZigeZheng.putExtra("methedType", "camera");

                startActivityForResult(intentZigeZheng, REQUEST_CODE_ZIGEWZHENG);
                break;


            default:
                break;
        }
    }


    /**
     * 权限请求码
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 12300;
    /**
     * isFaceActivity gates the liveness branch in onActivityResult: it is set true just before the
     * interactive activity starts and reset to false on each failure path in imageCompare.
     */
    Bitmap mActiveBitmap;//活体检测照片
    Boolean isFaceActivity = false;//标志是否完成人脸识别

    /**
     * Requests asynchronous initialisation of CDPDataApi, then configures and starts the liveness
     * activity. The start call follows the init request at once and does not wait for its
     * callback; onSuccess sets the application's CDPOCR_INIT_FLAG so later grants can skip init.
     */
    private void initCDP() {


        CDPDataApi.getInstance().init(getApplicationContext(), "YOUR_CDP_APP_ID", new CallBackListener() {

            @SuppressLint("LongLogTag")
            @Override
            public void onSuccess(String s) {

                LatteApplication.instance.CDPOCR_INIT_FLAG = true;

                Log.d("CDPOCR_INIT_FLAG", "true");


                // The reply is parsed as CheckUserModel; a null model or null data skips the
                // product-list counts.
                BaseModel info = GsonUtils.getInstance().fromJson(s,
                        CheckUserModel.class);


                if (info != null && info.data != null) {

                    int basic = 0, studio = 0;
                    if (((CheckUserModel) info.data).interfaceProductOne != null) {
                        basic = ((CheckUserModel) info.data).interfaceProductOne.size();
                    }
                    if (((CheckUserModel) info.data).interfaceProductTwo != null) {
                        studio = ((CheckUserModel) info.data).interfaceProductTwo.size();
                    }


                }


            }

            @SuppressLint("LongLogTag")
            @Override
            public void onFailure(String s) {
                LatteApplication.instance.CDPOCR_INIT_FLAG = false;
                Log.d("CDPOCR_INIT_FLAG", "false");

                DialogUtils.showToast(getApplicationContext(), "初始化异常");


            }
        });


        StringBuffer stringBuffer = new StringBuffer();
        List<String> detectlist = new ArrayList<>();

        detectlist.add("BLINK");// 眨眼
        detectlist.add("YAW");// 摇头

		/*
         * list为检测的活体动作
		 */

        for (int i = 0; i < detectlist.size(); i++) {
            stringBuffer.append(detectlist.get(i).toString());
            stringBuffer.append(' ');

        }


        // The same action string is stored under "detectList" in private preferences and also
        // passed directly to setDetectList below.
        SharedPreferences share = getApplicationContext().getSharedPreferences("detectList", Context.MODE_PRIVATE);//指定操作的文件名称
        Editor edit = share.edit();
        edit.putString("detectList", stringBuffer.toString());
        // commit writes synchronously, so the value is on disk before the liveness activity is
        // launched.
        edit.commit();


        CDPDataApi.getInstance().setVoiceOpen(true);
        CDPDataApi.getInstance().setDifficulty("Normal");
        CDPDataApi.getInstance().setDetectList(stringBuffer.toString());

        isFaceActivity = true;

        CDPDataApi.getInstance().startInteractiveActivity(this, getApplicationContext());


    }


    /**
     * Handles only request code INSTALL_PACKAGES_REQUESTCODE (12300). On grant it starts the
     * liveness activity at once when init already succeeded, or runs initCDP first; a refusal is
     * only logged.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {


        switch (requestCode) {

            case INSTALL_PACKAGES_REQUESTCODE:
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED)//同意权限申请
                {
                    if (LatteApplication.instance.CDPOCR_INIT_FLAG)//init成功了
                    {
                        isFaceActivity = true;

                        CDPDataApi.getInstance().startInteractiveActivity(this, getApplicationContext());
                    } else {
                        initCDP();

                    }

                } else//拒绝权限申请
                {
                    Log.e("TAG", "应用内安装权限");

                }

                break;


            default:
                break;
        }


        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // This branch is checked before the request codes, so any OK result while isFaceActivity
        // is true is treated as a finished liveness check, and the bitmap is read from IntentUtils
        // instead of the returned Intent.
        if (isFaceActivity && resultCode == RESULT_OK) {

            try {

                mActiveBitmap = IntentUtils.getBimmapFromPath();

                if (mActiveBitmap != null) {
                    imageCompare();
                } else {
                    DialogUtils.showToast(getApplicationContext(), "操作失败！mActiveBitmap为空，请重试");
                }


            } catch (Exception e) {

                DialogUtils.showToast(getApplicationContext(), "人脸识别失败~请重试");

                e.printStackTrace();
            }


        }


        // Rebuilds the camera output file from the same "driverLicense.jpg" name used when
        // launching the camera, then uploads it for recognition.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {//拍照驾驶证

            try {
                driverLisenceFile = new File(FileUtil.getSaveFile(getApplication(), "driverLicense.jpg").getAbsolutePath());

                Bitmap bitmap_driver = BitmapFactory.decodeFile(driverLisenceFile.getAbsolutePath());
                // Compression runs only when the file-size check returns true; it rewrites the
                // same path at quality 80, so the upload that follows sends the compressed file.
                if (formatFileSize(getFileSize(driverLisenceFile))) {

                    NativeUtil.compressBitmap(bitmap_driver, 80, driverLisenceFile.getAbsolutePath(), true);

                }


                // Upload follows in both cases, so a failed size check still sends the original
                // photo.
                uploadDreverLisence();


            } catch (Exception e) {
                e.printStackTrace();
            }

        }


        // The certificate file is only stored and previewed here; it is sent later by
        // driverRegister.
        if (requestCode == REQUEST_CODE_ZIGEWZHENG && resultCode == Activity.RESULT_OK) {//拍照从业资格证
            zigezhengFile = new File(FileUtil.getSaveFile(getApplication(), "zigezheng.jpg").getAbsolutePath());

            driver_register_zigezheng_iv_back.setImageBitmap(BitmapFactory.decodeFile(zigezhengFile.getAbsolutePath()));

        }
    }


    /**
     * 人脸比对
     */
    private void imageCompare() {

        String name = driver_register_name_et.getText().toString().trim();
        String idCard = driver_register_cardNo_et.getText().toString().trim();

        if (Utils.isBlank(name) || Utils.isBlank(idCard)) {
            com.lorvolia.gtlcp.utils.ToastUtils.getInstanc(this).showToast("驾驶证未识别成功，请重新上传");
            isFaceActivity = false;

            return;

        }


        if (mActiveBitmap == null) {
            com.lorvolia.gtlcp.utils.ToastUtils.getInstanc(this).showToast("请上传本人活体检测照片");

            isFaceActivity = false;

            return;
        }

        showLoading("上传中");


        Map<String, String> params = new HashMap<>();
        params.put("userName", name);
        params.put("idCard", idCard);


        OkHttpUtils//
                .post()//
                .url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/userAliveCheck")
                .addFile("aliveImage", "mfile", Utils.getFile(mActiveBitmap))
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), "上传识别失败", Toast.LENGTH_SHORT);
                        e.printStackTrace();
                        isFaceActivity = false;

                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        Log.d("compare", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // status is compared as a string, so a reply without "status" throws
                            // into the catch below, which clears isFaceActivity and asks for a new
                            // upload.
                            if (jsonObject.getString("status").equals("200")) {


                                // The pattern keeps one decimal place: a score of "87.456" formats
                                // as "87.5", and "90" as "90.0".
                                DecimalFormat df = new DecimalFormat("######0.0");
                                JSONObject objInfo = new JSONObject(jsonObject.getString("obj"));

                                String score = df.format(new BigDecimal(objInfo.getString("score")));


                                driverRegister();//提交


                            } else {
                                isFaceActivity = false;
                                DialogUtils.showToastLength(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            isFaceActivity = false;
                            DialogUtils.showToastLength(getApplicationContext(), "识别失败~请重新上传");

                            e.printStackTrace();
                        }


                    }
                });
    }


    File driverLisenceFile;
    File zigezhengFile;

    /**
     * 上传驾驶证
     */
    private void uploadDreverLisence()

    {
        showLoading("上传中");


        Map<String, String> params = new HashMap<>();
        params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());

        OkHttpUtils//
                .post()//
                .url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/certificatePicUpload")
                .addFile("originalImage", "mfile", driverLisenceFile)
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), "上传识别失败", Toast.LENGTH_SHORT);
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        Log.d("识别返回：", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("200")) {
                                driverInfoStr = jsonObject.getString("obj");

                                JSONObject driverJson = new JSONObject(driverInfoStr);

                                String idCard = driverJson.getString("idCard");

                                // A blank idCard clears both driverInfoStr and driverLisenceFile,
                                // so the submit check demands a new licence photo.
                                if (Utils.isBlank(idCard)) {
                                    DialogUtils.showToast(getApplicationContext(), "识别失败，请重新上传");

                                    driverInfoStr = "";

                                    driverLisenceFile = null;
                                    return;
                                }


                                // getString throws when a key is missing, which the catch below
                                // only prints, leaving earlier field values in place.
                                driver_register_cardNo_et.setText(new JSONObject(driverInfoStr).getString("idCard"));//身份证号
                                driver_register_name_et.setText(new JSONObject(driverInfoStr).getString("name"));//姓名


                                driver_register_driver_linsence_iv_back.setImageBitmap(BitmapFactory.decodeFile(driverLisenceFile.getAbsolutePath()));


                            } else {
                                // On any status other than "200" the server message is shown, and
                                // driverLisenceFile and driverInfoStr keep their earlier values.
                                ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);

                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }


                    }
                });


    }

    @Override
    public void destory() {

    }


    /**
     * 驾驶证提交
     */
    private void driverRegister() {
        showLoading("上传中");


        Map<String, String> params = new HashMap<>();

        try {
            // In status "04" the id always comes from the newest local row, even after a new
            // licence photo was recognised; other statuses need driverInfoStr from a successful
            // recognition.
            if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("04"))//审核失败，重新上传取本地驾驶证ID
            {
                UserDriverLicense userDriverLicense = DataSupport.findLast(UserDriverLicense.class);
                String license_id = userDriverLicense.getDriverLicenseId();



                params.put("driverLicenseId", license_id);

            } else {
                String license_id = new JSONObject(driverInfoStr).getString("driverLicenseId");//关联id
                params.put("driverLicenseId", license_id);

            }

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToastShort(getApplicationContext(), "获取driverLicenseId异常");

            return;
        }
        params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        // The authority text is sent as typed, untrimmed; only the blank check in onClick guards
        // it.
        params.put("certificateIssueAuthor", driver_register_zigezheng_jiguan_et.getText().toString());

        OkHttpUtils//
                .post()//
                .url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/driverRegister")
                .addFile("certificatePic", "mfile", zigezhengFile)
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()//
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), "上传识别失败", Toast.LENGTH_SHORT);
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        Log.d("识别返回：", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("200")) {

                                DialogUtils.showToast(getApplicationContext(), "资料提交成功,请等待审核！预计5-10分钟");
                                setResult(RESULT_OK);
                                finish();

                            } else {
                                ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);

                            }
                        } catch (Exception e) {

                            e.printStackTrace();
                        }


                    }
                });

    }


    /*************数据回显******************/
    int downIndex = 0;//记录下载的文件个数

    /**
     * Downloads fileUrl into the external storage root under newFileName and keeps the result as
     * the licence file (type 2) or certificate file (type 3). Previews are set only when downIndex
     * reaches 2, so if either download fails both previews stay empty even though the other file
     * is kept.
     */
    private void downLoadFile(int type, final String fileUrl, String newFileName) {// type:2驾驶证，3从业资格证

        showLoading("图片加载中");

        OkHttpUtils
                .get()
                .url(fileUrl)
                .build()
                .execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(), newFileName) {
                    @Override
                    public void inProgress(float progress) {
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        // A failed download hides the loading dialog but is not counted, so the
                        // previews are never shown for that load.
                        hideLoading();


                    }

                    @Override
                    public void onResponse(File file) {
                        downIndex++;

                        if (type == 2) {
                            driverLisenceFile = file;
                        }
                        if (type == 3) {
                            zigezhengFile = file;
                        }

                        // Requires both files to be set by now; with types 2 and 3 requested once
                        // each, the second success finds both assigned.
                        if (downIndex == 2) {
                            hideLoading();

                            driver_register_driver_linsence_iv_back.setImageBitmap(BitmapFactory.decodeFile(driverLisenceFile.getAbsolutePath()));
                            driver_register_zigezheng_iv_back.setImageBitmap(BitmapFactory.decodeFile(zigezhengFile.getAbsolutePath()));
                        }

                    }
                });
    }
}
