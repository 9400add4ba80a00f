/*
 * Runs the identity-verification screen. It captures a portrait and both sides of an ID card,
 * plus, for combined owner-and-driver users, a driving licence and a qualification certificate.
 * Card and licence images go to server OCR, and everything is submitted after a face liveness
 * check. getDataFromDB uses the stored user's audit status to decide whether the screen is
 * editable and what to pre-fill. The OCR callbacks fill the shared name, cardNo, sex, address,
 * jiguan, beginTime and endTime fields that the submit button validates. onClick starts each
 * capture under a request code, onActivityResult routes results by that code, and isFaceActivity
 * marks when a RESULT_OK belongs to the liveness run.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.baidu.ocr.ui.camera.CameraNativeHelper;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.db.UserDriverLicense;
import com.lorvolia.gtlcp.model.BaseModel;
import com.lorvolia.gtlcp.model.CheckUserModel;
import com.lorvolia.gtlcp.model.GsonUtils;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.functions.Consumer;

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

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * 完善个人信息
 */
public class ImprovementPersonInfoActivity  extends BaseActivity implements
        View.OnClickListener {



    /**
     * None of these views is assigned anywhere in this class, so they must already be bound when
     * onBindView runs, because it dereferences them straight away to attach click listeners.
     */
    CircleImageView headIv;
    LinearLayout backLayout;
    TextView nameTv,cardNoTv,titleTv,mobileTv ;
    ImageView idCardFrontIv, idCardbackiv,improvement_jiashizheng_iv,improvement_zigezheng_iv;
    Button surebtn;
    /**
     * Free-text issuing authority for the qualification certificate. onClick requires it to be
     * non-blank when userType is 3, and sendDriverUserInfo sends its trimmed text as
     * certificateIssueAuthor.
     */
    EditText improvement_user_info_zigezheng_jiguan_et;
    RadioButton owner;
    /**
     * getDataFromDB shows this section when the user's roleId contains R13 or userType is 3, and
     * hides it otherwise, in each of the four audit-status branches.
     */
    LinearLayout improvement_user_info_driver_info_layout;
    /**
     * getDataFromDB hides it on every call and shows it again only in the "03" branch when
     * ModelConstant.oldUserAuthenticationFlag is false. A RESULT_OK from the screen it opens
     * reloads this screen.
     */
    TextView improvement_userinfo_change_tv; //修改认证信息

    /**
     * The request codes let onActivityResult tell the captures apart. The ID card front and back
     * share REQUEST_CODE_CAMERA and are told apart by the content type that CameraActivity
     * returns.
     */
    private static final int REQUEST_CODE_HEAD_IMAGE = 101;             //头像
    private static final int REQUEST_CODE_CAMERA = 102;                 //身份证
    private static final int REQUEST_CODE_PICK_IMAGE_FRONT = 201;
    private static final int REQUEST_CODE_PICK_IMAGE_BACK = 202;
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 1011;//驾驶证
    private static final int REQUEST_CODE_ZIGEWZHENG = 1012;//资格证
    /**
     * Used for the REQUEST_INSTALL_PACKAGES permission request in onClick.
     * onRequestPermissionsResult checks for this code before continuing to the liveness check.
     */
    private static final int INSTALL_PACKAGES_REQUESTCODE = 12300;
    private static final int CHANGE_USERINFO_REQUESTCODE = 336;//修改认证信息返回码
    private static final int REQUEST_CAMERA = 10002;



    /**
     * onClick sets each path before the camera opens, so onActivityResult builds its File from the
     * same location the camera was told to write to. In status "04", downLoadFile points the paths
     * at cached copies instead.
     */
    String headFilePath =  "";//头像本地路径
    String frontFilePath = "";//身份证正面本地路径
    String backFilePath = "";//身份证反面本地路径
    String jiashizhengPath = "";
    String zigezhengPath = "";
    /**
     * Each File is null until its image is captured or downloaded. Submission is refused while
     * frontFile or backFile is null, and for userType 3 also while jiashizhengFile or
     * zigezhengFile is null. headFile may stay null; sendUserInfo then attaches no portrait.
     */
    File   headFile, frontFile, backFile,jiashizhengFile,zigezhengFile;

    /**
     * Both come from LatteApplication. mVo also supplies getWebImgUrl, the base that every stored
     * image path in this class is appended to when loading or downloading images.
     */
    User mUser;
    CompleteUserMaterialVo mVo;

    /**
     * Set when a capture starts: 0 for the portrait, 1 and 2 for the ID front and back, 3 for the
     * driving licence and 4 for the certificate.
     */
    int cardType = 1;
    /**
     * While this is true, onActivityResult treats any RESULT_OK as a liveness result, whatever the
     * request code. Every capture started in onClick clears it first, and the liveness failure
     * paths clear it again.
     */
    Boolean isFaceActivity = false;//人脸检测

    /**
     * 活体检测的活体图片
     */
    private Bitmap mActiveBitmap;

    /**
     * When false, the image click handlers return at once and the screen is read-only.
     * getDataFromDB sets it per audit status.
     */
    Boolean editEnabled = true;//是否可编辑
    /**
     * These stay empty until uploadImg fills them from OCR, or until the status "04" branch copies
     * them from the stored user and mVo. Submission stops while any of them is blank, and
     * imageCompare needs name and cardNo.
     */
    String name = "", address = "", sex = "", cardNo = "",birthday = "",//用于存储待提交的用户基础信息
            jiguan = "",beginTime = "",endTime = "";//用于存储待提交的用户基础信息

    /**
     * 1 货主  2  司机 3 车主兼司机
     */
    int userType = -1;

    String buttonStr = "立即认证";
    @Override
    public Object offerLayout() {
        return R.layout.improvement_user_info_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(ImprovementPersonInfoActivity.this, R.color.color9999);
        LatteApplication.instance.addActivity(ImprovementPersonInfoActivity.this);
        // The "type" extra defaults to 1. setUserData later replaces userType from the role IDs in
        // every branch that calls it, so this value survives only in the "01" branch.
        userType = getIntent().getIntExtra("type",1);//1 货主  2 司机
        // Loads user state and sets editEnabled before the listeners below are attached; those
        // listeners read editEnabled on every tap.
        getDataFromDB();

        surebtn.setOnClickListener(this);

        idCardFrontIv.setOnClickListener(this);
        idCardbackiv.setOnClickListener(this);
        headIv.setOnClickListener(this);

        backLayout.setOnClickListener(this);
        improvement_jiashizheng_iv.setOnClickListener(this);
        improvement_zigezheng_iv.setOnClickListener(this);
        improvement_userinfo_change_tv.setOnClickListener(this);
    }


    /**
     * Requests the camera permission through RxPermissions and only reacts to a refusal, with a
     * toast. onClick opens the camera without checking the answer.
     */
    private void rxPermissionCaMera() {
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (!granted) {//权限未获得
                    ToastUtils.showToast(ImprovementPersonInfoActivity.this,"您已拒绝卡一车使用相机权限，请在设置中手动打开，以免影响您的正常使用",Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Same pattern for external storage. getDataFromDB issues both requests only in the editable
     * "01" and "04" states.
     */
    private void rxPermissionTest(){
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean granted) {
                if (!granted) {//权限未获得
                    ToastUtils.showToast(ImprovementPersonInfoActivity.this,"您已拒绝卡一车获取存储权限，请在设置中手动打开，以免影响您的正常使用",Toast.LENGTH_SHORT);
                }
            }
        });

    }

    /**
     * Continues after a liveness score. userType 1 submits directly through sendUserInfo. Any
     * other type passes the collected ID data, image paths and score to EditDriverInfoActivity.
     */
    private void go(String score){
        if (userType == 1){//仅仅是货主
            sendUserInfo(score);
        }else {
           // Cleared so that a later RESULT_OK returning to this screen is not taken as a new
           // liveness result.
           isFaceActivity = false;
            mActiveBitmap = null;
            Intent intent = new Intent(this,EditDriverInfoActivity.class);


            // In status "04" the ID fields are taken from the stored user and mVo rather than from
            // OCR, so a user who did not rescan the card still passes complete data.
            if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("04")){
                cardNo = mUser.getUserIdCard();
                name = mUser.getUserName();
                address = mUser.getUserInfoAddress();
                sex = mUser.getUserInfoSexText();
                intent.putExtra("jiguan",mVo.getIdDepartment());
                intent.putExtra("endTime",mVo.getIdEndTime());
                intent.putExtra("beginTime",mVo.getIdStartTime());
            }else{
                intent.putExtra("jiguan",jiguan);
                intent.putExtra("endTime",endTime);
                intent.putExtra("beginTime",beginTime);
            }


            // userType 3 is passed on as type 4 and any other value as type 1; for example,
            // userType 2 sends type 1.
            if (userType == 3) {
                intent.putExtra("type", 4);
            }else intent.putExtra("type", 1);

            intent.putExtra("cardNo",cardNo);
            intent.putExtra("name",name);
            intent.putExtra("address",address);
            intent.putExtra("sex",sex);

            intent.putExtra("userId",mUser.getUserId());
            intent.putExtra("headFilePath",headFilePath);
            intent.putExtra("frontFilePath",frontFilePath);
            intent.putExtra("backFilePath",backFilePath);
            intent.putExtra("score",score);
            startActivity(intent);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Validation runs in a fixed order and stops at the first failure with a toast. The
            // order is: both ID images, front OCR fields, back OCR fields, then, for userType 3,
            // the licence image, certificate image and issuing authority.
            case R.id.btn_sure:
                if (frontFile == null){
                    ToastUtils.showToast(getApplicationContext(),"请上传身份证正面照", Toast.LENGTH_SHORT);
                    return;
                }
                if (backFile == null){
                    ToastUtils.showToast(getApplicationContext(),"请上传身份证反面照片", Toast.LENGTH_SHORT);
                    return;
                }
                // onActivityResult sets frontFile before OCR runs, and these fields are filled
                // only when OCR returns a non-blank name. A front image whose recognition failed
                // therefore still blocks submission here.
                if (Utils.isBlank(name) || Utils.isBlank(cardNo) || Utils.isBlank(sex) || Utils.isBlank(address)){
                    ToastUtils.showToast(getApplicationContext(),"身份证正面信息有误，请重新上传识别", Toast.LENGTH_SHORT);
                    return;
                }

                if (Utils.isBlank(beginTime)|| Utils.isBlank(endTime) || Utils.isBlank(jiguan)){
                    ToastUtils.showToast(getApplicationContext(),"身份证反面信息有误，请重新上传识别", Toast.LENGTH_SHORT);
                    return;
                }
                // The driver documents are required only when userType is 3, which setUserData
                // assigns to a roleId containing both R13 and R02.
                if (userType == 3){
                    if (jiashizhengFile == null){
                        ToastUtils.showToast(getApplicationContext(),"请上传驾驶证照片", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (zigezhengFile == null){
                        ToastUtils.showToast(getApplicationContext(),"请上传从业资格证照片", Toast.LENGTH_SHORT);
                        return;
                    }
                    if (Utils.isBlank(improvement_user_info_zigezheng_jiguan_et.getText().toString())){
                        ToastUtils.showToast(getApplicationContext(),"请输入从业资格证发证机关", Toast.LENGTH_SHORT);
                        return;
                    }
                }

                // On API 26 and later, the app must be allowed to install packages before the
                // liveness step. Otherwise the unknown-sources settings screen opens, the
                // permission is requested, and onRequestPermissionsResult continues the flow.
                if (Build.VERSION.SDK_INT>=26) {
                    //先判断有没有安装权限,解决8.0安装应用的兼容性问题
                    if (getPackageManager().canRequestPackageInstalls()) {
                        // If the liveness SDK was already initialised, the interactive check
                        // starts and its result arrives in onActivityResult. Otherwise the form is
                        // submitted without a check, using score "0" for sendUserInfo.
                        if (LatteApplication.instance.CDPOCR_INIT_FLAG){
                            isFaceActivity = true;
                            CDPDataApi.getInstance().startInteractiveActivity(ImprovementPersonInfoActivity.this,getApplicationContext());
                        }else {
                            if (userType == 3){
                                sendDriverUserInfo();
                            }else {
                                sendUserInfo("0");
                            }
                        }
                    } else {
                        Uri packageURI = Uri.parse("package:" + getApplication().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, 23000);
                        ActivityCompat.requestPermissions(ImprovementPersonInfoActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
                    }
                }else{
                    // Below API 26 the same choice is made with no install-permission check.
                    if (LatteApplication.instance.CDPOCR_INIT_FLAG){
                        isFaceActivity = true;
                        CDPDataApi.getInstance().startInteractiveActivity(ImprovementPersonInfoActivity.this,getApplicationContext());
                    }else {
                        if (userType == 3){
                            sendDriverUserInfo();
                        }else {
                            sendUserInfo("0");
                        }
                    }
                }

                break;
            case R.id.improvement_idcard_back_iv:
                // In read-only states, taps on the image are ignored.
                if (!editEnabled){
                    return;
                }
                // The camera opens only if the user confirms the tip dialog through sure().
                showOcrTipDialog(getResources().getString(R.string.select_back_idcard_tip), R.mipmap.idcard_back_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        isFaceActivity = false;
                        // The camera writes to the file built from the name idCardBack.jpg, and
                        // backFilePath is set from the same name so onActivityResult reads that
                        // location.
                        Intent intent = new Intent(ImprovementPersonInfoActivity.this, CameraActivity.class);
                        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                                FileUtil.getSaveFile(getApplication(), "idCardBack.jpg").getAbsolutePath());
                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                                CameraActivity.CONTENT_TYPE_ID_CARD_BACK);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        // Assigning the path after startActivityForResult is fine, because the
                        // result is delivered only after sure() has returned.
                        backFilePath = FileUtil.getSaveFile(getApplication(), "idCardBack.jpg").getAbsolutePath();
                        cardType = 2;
                    }
                });
                break;
            case R.id.improvement_idcard_front_iv:
                if (!editEnabled){
                    return;
                }
                showOcrTipDialog(getResources().getString(R.string.select_front_idcard_tip), R.mipmap.idcard_front_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        isFaceActivity = false;
                        // Same flow as the back side, but with idCardFront.jpg and the front
                        // content type. The returned content type, not the request code, tells
                        // onActivityResult which side arrived.
                        Intent intent = new Intent(ImprovementPersonInfoActivity.this, CameraActivity.class);
                        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                                FileUtil.getSaveFile(getApplication(), "idCardFront.jpg").getAbsolutePath());
                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                                CameraActivity.CONTENT_TYPE_ID_CARD_FRONT);
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        frontFilePath = FileUtil.getSaveFile(getApplication(), "idCardFront.jpg").getAbsolutePath();
                        cardType = 1;
                    }
                });
                break;
            case R.id.improvement_userInfo_back_layout:
                // Closes the screen without submitting or saving anything.
                finish();
                break;
            case R.id.improvement_userinfo_head_iv:
                if (!editEnabled){
                    return;
                }
                // The portrait has no tip dialog and uses the general content type. Its own
                // request code keeps its result away from OCR.
                isFaceActivity =false;
                Intent intent = new Intent(ImprovementPersonInfoActivity.this, CameraActivity.class);
                intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                        FileUtil.getSaveFile(getApplication(), "head.jpg").getAbsolutePath());
                intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                        CameraActivity.CONTENT_TYPE_GENERAL);
                startActivityForResult(intent, REQUEST_CODE_HEAD_IMAGE);
                headFilePath = FileUtil.getSaveFile(getApplication(), "head.jpg").getAbsolutePath();
                cardType = 0;
                break;
            case R.id.improvement_zigezheng_iv:
                if (!editEnabled){
                    return;
                }
                // Certificate capture: onActivityResult only displays the result, and
                // sendDriverUserInfo uploads it at submission.
                showOcrTipDialog(getResources().getString(R.string.select_zigezheng_tip), R.mipmap.driver_zigezheng_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        isFaceActivity = false;
                        Intent intent = new Intent(ImprovementPersonInfoActivity.this, CameraActivity.class);
                        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                                FileUtil.getSaveFile(getApplication(), "zigezheng.jpg").getAbsolutePath());
                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                                CameraActivity.CONTENT_TYPE_GENERAL);
                        startActivityForResult(intent, REQUEST_CODE_ZIGEWZHENG);
                        zigezhengPath = FileUtil.getSaveFile(getApplication(), "zigezheng.jpg").getAbsolutePath();
                        cardType = 4;
                    }
                });

                break;
            case R.id.improvement_jiashizheng_iv:
                if (!editEnabled){
                    return;
                }
                // Driving licence capture: onActivityResult sends the result straight to
                // uploadDreverLisence for recognition.
                showOcrTipDialog(getResources().getString(R.string.select_jiashizheng_tip), R.mipmap.jiashizheng_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        isFaceActivity = false;
                        Intent intent = new Intent(ImprovementPersonInfoActivity.this, CameraActivity.class);
                        intent.putExtra(CameraActivity.KEY_OUTPUT_FILE_PATH,
                                FileUtil.getSaveFile(getApplication(), "jiashizheng.jpg").getAbsolutePath());
                        intent.putExtra(CameraActivity.KEY_CONTENT_TYPE,
                                CameraActivity.CONTENT_TYPE_GENERAL);
                        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                        jiashizhengPath = FileUtil.getSaveFile(getApplication(), "jiashizheng.jpg").getAbsolutePath();
                        cardType = 3;
                    }
                });

                break;
            case R.id.improvement_userinfo_change_tv:
                // A RESULT_OK from the change screen makes onActivityResult rebuild this screen
                // through getDataFromDB.
                startActivityForResult(new Intent(ImprovementPersonInfoActivity.this, ChangeUserInfoActivity.class), CHANGE_USERINFO_REQUESTCODE);
                break;
            default:
                break;
        }
    }



    //活体检测初始化
    private void initCDP() {
        // Initialises the liveness SDK. On success it stores the action sequence, configures the
        // SDK and launches the interactive check at once. The init flag in LatteApplication lets
        // onClick skip this call later.
        CDPDataApi.getInstance().init(this.getApplicationContext(), "YOUR_CDP_APP_KEY", new CallBackListener() {
            @Override
            public void onSuccess(String file) {
                // Set first, so later submissions in onClick go straight to
                // startInteractiveActivity.
                LatteApplication.instance.CDPOCR_INIT_FLAG = true;
                Log.d("CDPOCR_INIT_FLAG","true");

                // The init response is parsed as a CheckUserModel. product1Count and product2Count
                // take the sizes of its two product lists, and stay 0 when the model, its data or
                // a list is null.
                BaseModel baseModel = GsonUtils.getInstance().fromJson(file, CheckUserModel.class);
                int product1Count = 0;
                int product2Count = 0;

                if (baseModel != null) {
                    CheckUserModel dataJson = (CheckUserModel)baseModel.data;
                    if (dataJson != null) {
                        if (dataJson.interfaceProductOne != null) {
                            product1Count = dataJson.interfaceProductOne.size();
                        }
                        if (dataJson.interfaceProductTwo != null) {
                            product2Count = dataJson.interfaceProductTwo.size();
                        }
                    }


                }

                // Each action is followed by a space, so the sequence becomes "BLINK YAW " with a
                // trailing space. The same string goes to SharedPreferences and to setDetectList.
                StringBuffer sb = new StringBuffer();
                List<String> detectList = new ArrayList<>();

                //固定动作序列：眨眼、左右摇头
                detectList.add("BLINK");
                detectList.add("YAW");

                for (int i = 0; i < detectList.size(); i++) {
                    sb.append(detectList.get(i).toString());
                    sb.append(' ');
                }

                //sharedpreferences存储动作序列
                SharedPreferences sharedPreferences = getApplicationContext().getSharedPreferences("detectList", MODE_PRIVATE);
                // commit writes synchronously, so the stored sequence is in place before the
                // interactive check starts below.
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.putString("detectList", sb.toString());
                editor.commit();


                CDPDataApi.getInstance().setVoiceOpen(true);
                CDPDataApi.getInstance().setDifficulty("Normal");
                CDPDataApi.getInstance().setDetectList(sb.toString());

                // Setting the flag before launching sends the check's RESULT_OK down the liveness
                // path in onActivityResult.
                isFaceActivity = true;
                CDPDataApi.getInstance().startInteractiveActivity(ImprovementPersonInfoActivity.this,getApplicationContext());

            }

            @Override
            public void onFailure(String error) {
                // With the flag false, the next tap on submit in onClick skips liveness and
                // submits directly.
                LatteApplication.instance.CDPOCR_INIT_FLAG = false;
                Log.d("CDPOCR_INIT_FLAG","false");
                DialogUtils.showToast(getApplicationContext(), "初始化异常");
            }
        });

    }




    /**
     * Sets up the screen from the cached user. The audit status picks a branch that decides the
     * title, submit visibility, editEnabled and what is shown or preloaded. Any exception, such as
     * a null user, aborts the remaining setup and is only logged.
     */
    private void getDataFromDB(){
        try {
            mVo = LatteApplication.instance.getCompleteUserMaterialVo();
            mUser = LatteApplication.instance.getCurrentUser();
            mobileTv.setText(mUser.getUserMobile());
            improvement_userinfo_change_tv.setVisibility(View.GONE);
            // Each branch tests the same status in its own if, so at most one runs. An unmatched
            // status leaves the default editEnabled true and the view defaults.
            if (mUser.getAuditStatus().equals("01")){//未认证
                surebtn.setVisibility(View.VISIBLE);//未认证初态
                titleTv.setText("实名认证");
                rxPermissionCaMera();
                rxPermissionTest();
                editEnabled = true;
                // The driver section is shown when roleId contains R13 or the intent's userType is
                // 3.
                if (!LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && userType != 3){
                    improvement_user_info_driver_info_layout.setVisibility(View.GONE);
                }else {
                    improvement_user_info_driver_info_layout.setVisibility(View.VISIBLE);
                }
            }

            if (mUser.getAuditStatus().equals("02")){//认证中
                if (!LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && userType != 3){//非车主兼司机
                    improvement_user_info_driver_info_layout.setVisibility(View.GONE);
                }else {//车主兼司机 显示驾驶信息

                    // The latest stored UserDriverLicense supplies both image paths and the
                    // issuing authority. If none is stored, the exception is logged and the
                    // section is still made visible below.
                    try {
                        UserDriverLicense driverLicense = DataSupport.findLast(UserDriverLicense.class);
                        // userType becomes 2 here, then setUserData below resets it from the role
                        // IDs.
                        userType = 2;
                        ImageLoader.getInstance().displayImage(mVo.getWebImgUrl()+driverLicense.getOriginalImage(), improvement_jiashizheng_iv);
                        ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + driverLicense.getCertificatePic(), improvement_zigezheng_iv);
                        improvement_user_info_zigezheng_jiguan_et.setText(driverLicense.getCertificateIssueAuthor());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                    improvement_user_info_driver_info_layout.setVisibility(View.VISIBLE);
                }
                // In "02" the data is display-only: editEnabled is false and the submit button is
                // hidden.
                setUserData(mUser);

                editEnabled = false;
                surebtn.setVisibility(View.GONE);
                titleTv.setText("我的资料");
            }

            if (mUser.getAuditStatus().equals("03")){//认证通过


                // With the global flag set, an already verified user gets the editable form again.
                // Success then goes through userVerifySuccess, which clears the flag.
                if (ModelConstant.oldUserAuthenticationFlag){//历史已认证用户，强行编辑
                    // setUserData below replaces this value from the role IDs, and the driver
                    // block can then set it to 2.
                    userType = 1;
                    titleTv.setText("实名认证");
                    surebtn.setVisibility(View.VISIBLE);//未认证初态
                    editEnabled = true;
                }else{
                    improvement_userinfo_change_tv.setVisibility(View.VISIBLE);
                    titleTv.setText("我的资料");
                    surebtn.setVisibility(View.GONE);
                    editEnabled = false;

                }

                // Here setUserData runs before the driver block, so a user with R13 ends with
                // userType 2. For example, roles with R13 and R02 get 3 from setUserData and then
                // 2 from the block.
                setUserData(mUser);

                if (!LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && userType != 3){
                    improvement_user_info_driver_info_layout.setVisibility(View.GONE);
                }else {
                    try {
                        improvement_user_info_driver_info_layout.setVisibility(View.VISIBLE);
                        UserDriverLicense driverLicense = DataSupport.findLast(UserDriverLicense.class);
                        userType = 2;
                        ImageLoader.getInstance().displayImage(mVo.getWebImgUrl()+driverLicense.getOriginalImage(), improvement_jiashizheng_iv);
                        ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + driverLicense.getCertificatePic(), improvement_zigezheng_iv);
                        improvement_user_info_zigezheng_jiguan_et.setText(driverLicense.getCertificateIssueAuthor());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
            }
            // This branch reopens the form and preloads the previous submission so the submit
            // checks can pass without new scans. ID fields come from the stored user and mVo, and
            // images are downloaded into cache files.
            if (mUser.getAuditStatus().equals("04")){//认证不通过,重新认证
                editEnabled = true;
                surebtn.setVisibility(View.VISIBLE);//未认证初态
                titleTv.setText("实名认证");

                //进入可编辑状态时，先下载，便于对比
                cardNo = mUser.getUserIdCard();
                name = mUser.getUserName();
                address = mUser.getUserInfoAddress();
                // sex is the stored text form. sendUserInfo maps "男" back to "1" and anything else
                // to "0".
                sex = mUser.getUserInfoSexText();
                mVo = LatteApplication.instance.getCompleteUserMaterialVo();
                jiguan = mVo.getIdDepartment();
                beginTime = mVo.getIdStartTime();
                endTime = mVo.getIdEndTime();
                //下载添加文件
                try {
                    // Downloads run asynchronously, and frontFile and backFile stay null until
                    // their responses arrive. Tapping submit before then fails the ID image check.
                    downLoadFile(1,mVo.getWebImgUrl() + mVo.getUserIcons(),"headPic.jpg");
                    downLoadFile(2,mVo.getWebImgUrl() + mVo.getUserIdCardFrontImg(),"frontPic.jpg");
                    downLoadFile(3,mVo.getWebImgUrl() + mVo.getUserIdCardBackImg(),"backPic.jpg");
                    // userType is still the intent value at this point, because setUserData runs
                    // later in this branch.
                    if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") || userType == 3){
                        // With no stored licence record, the null result throws here. That skips
                        // only the two licence downloads, because the three ID downloads have
                        // already started.
                        UserDriverLicense userDriverLicense = DataSupport.findLast(UserDriverLicense.class);
                        downLoadFile(4,mVo.getWebImgUrl() + userDriverLicense.getOriginalImage(),"jiashizheng.jpg");
                        downLoadFile(5,mVo.getWebImgUrl() + userDriverLicense.getCertificatePic(),"zigezheng.jpg");
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

                // Same visibility rule and licence display as the other branches. The userType of
                // 2 set here is replaced by setUserData on the next step.
                if (!LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && userType != 3){
                    improvement_user_info_driver_info_layout.setVisibility(View.GONE);
                }else {
                    try {
                        improvement_user_info_driver_info_layout.setVisibility(View.VISIBLE);
                        UserDriverLicense driverLicense = DataSupport.findLast(UserDriverLicense.class);
                        userType = 2;
                        ImageLoader.getInstance().displayImage(mVo.getWebImgUrl()+driverLicense.getOriginalImage(), improvement_jiashizheng_iv);
                        ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + driverLicense.getCertificatePic(), improvement_zigezheng_iv);
                        improvement_user_info_zigezheng_jiguan_et.setText(driverLicense.getCertificateIssueAuthor());
                    }catch (Exception e){
                        e.printStackTrace();
                    }

                }
                setUserData(mUser);
                // Permissions are requested only in the editable "01" and "04" states.
                rxPermissionCaMera();
                rxPermissionTest();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }




    /**
     * Shows the name, ID number and three stored images, then derives userType from roleId. Both
     * R13 and R02 give 3, R13 alone gives 2, and anything else gives 1; a roleId with only R02,
     * for example, gives 1.
     */
    private  void setUserData(User mUser){
        try{
            mVo = LatteApplication.instance.getCompleteUserMaterialVo();
            nameTv.setText(mUser.getUserName());
            cardNoTv.setText(mUser.getUserInfoIdCard());
            // Each image URL is the getWebImgUrl base followed by the stored path for that image.
            ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mVo.getUserIcons(), headIv);
            ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mVo.getUserIdCardFrontImg(), idCardFrontIv);
            ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mVo.getUserIdCardBackImg(), idCardbackiv);

            //初始化用户类型
            if (mUser.getRoleId().contains("R13") && mUser.getRoleId().contains("R02")){//车主兼司机
                surebtn.setText("立即认证");
                userType = 3;
            }else if (mUser.getRoleId().contains("R13")){
                userType = 2;
            }else{
                userType = 1;
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,int[] grantResults) {
        // Only the install-packages request is handled here. On grant the liveness check starts;
        // if the SDK is not ready, initCDP runs and launches the check itself on success. Unlike
        // onClick, a missing SDK leads to initialisation rather than direct submission.
        if (requestCode == INSTALL_PACKAGES_REQUESTCODE) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                if (LatteApplication.instance.CDPOCR_INIT_FLAG){
                    isFaceActivity = true;
                    CDPDataApi.getInstance().startInteractiveActivity(ImprovementPersonInfoActivity.this,getApplicationContext());
                }else {
                    initCDP();
                }
            } else {
                Log.e("TAG", "应用内安装权限");
            }
        }
        // Every request code also reaches the superclass.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }






    /**
     * 对本地数据进行更改
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Each branch below needs its own request code plus RESULT_OK, except the liveness branch,
        // which needs only RESULT_OK. A cancelled capture leaves the earlier files and fields as
        // they were.
        super.onActivityResult(requestCode, resultCode, data);
        // After a successful change, the whole screen is rebuilt from the refreshed user data.
        if (requestCode == CHANGE_USERINFO_REQUESTCODE && resultCode == RESULT_OK){
            getDataFromDB();
        }

        // When formatFileSize(getFileSize(headFile)) returns true, NativeUtil recompresses the
        // capture with 60 into its own path. The image is then decoded again, so the view shows
        // the file that will be uploaded.
        if (requestCode == REQUEST_CODE_HEAD_IMAGE && resultCode == RESULT_OK) {
            headFile = new File(headFilePath);
            Bitmap bitmap = BitmapFactory.decodeFile(headFilePath);
            if (formatFileSize(getFileSize(headFile))){
                NativeUtil.compressBitmap(bitmap, 60,headFile.getAbsolutePath(), true);
            }
            Bitmap mCompressBitmap = BitmapFactory.decodeFile(headFile.toString());
            headIv.setImageBitmap(mCompressBitmap);
        }

        // The licence is uploaded for recognition at once and displayed only if recognition
        // returns an ID number.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == RESULT_OK) {
            jiashizhengFile = new File(jiashizhengPath);
            uploadDreverLisence();
        }

        // The certificate is shown as captured, and no recognition runs for it.
        if (requestCode == REQUEST_CODE_ZIGEWZHENG && resultCode == RESULT_OK){
            zigezhengFile = new File(zigezhengPath);
            improvement_zigezheng_iv.setImageBitmap(BitmapFactory.decodeFile(zigezhengFile.toString()));
        }


        // 识别成功回调，身份证正反面识别
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == RESULT_OK) {
            // Front and back share one request code, so the content type echoed back by
            // CameraActivity picks the side. A missing intent or content type ignores the result.
            if (data != null) {
                String contentType = data.getStringExtra(CameraActivity.KEY_CONTENT_TYPE);
                if (!TextUtils.isEmpty(contentType)) {
                    if (CameraActivity.CONTENT_TYPE_ID_CARD_FRONT.equals(contentType)) {
                        // The bitmap is decoded before compression. The file at frontFilePath then
                        // holds the compressed image, and that file is what uploadImg sends.
                        Bitmap bitmap = BitmapFactory.decodeFile(frontFilePath);
                        frontFile = new File(frontFilePath);
                        if (formatFileSize(getFileSize(frontFile))){
                            NativeUtil.compressBitmap(bitmap, 60,frontFile.getAbsolutePath(), true);
                        }
                        frontFilePath = frontFile.getAbsolutePath();
                        // uploadImg fills the front fields only if OCR returns a non-blank name.
                        uploadImg("POSITIVE_IDCARD_OCR",frontFilePath);
                    } else if (CameraActivity.CONTENT_TYPE_ID_CARD_BACK.equals(contentType)) {
                        Bitmap bitmap = BitmapFactory.decodeFile(backFilePath);
                        backFile = new File(backFilePath);
                        if (formatFileSize(getFileSize(backFile))){
                            NativeUtil.compressBitmap(bitmap, 60,backFile.getAbsolutePath(), true);
                        }
                        backFilePath = backFile.getAbsolutePath();
                        // Back-side recognition fills jiguan, beginTime and endTime.
                        uploadImg("NEGETIVE_IDCARD_OCR",backFilePath);
                    }
                }
            }
        }

        // 活体检测
        if (isFaceActivity && RESULT_OK == resultCode) {
            // This runs on any RESULT_OK while the flag is set, whatever the request code.
            // IntentUtils.getBimmapFromPath fetches the image kept by the CDP library, and an
            // exception from it or from imageCompare shows a retry toast.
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
    }



    /**
     * Posts the liveness image with the recognised name and ID number for comparison. On status
     * "200", the score in obj is rounded to one decimal and passed on. On another status or a
     * parse failure, the flag is cleared and a message is shown.
     */
    private void imageCompare(){
        // Both early returns also clear isFaceActivity, so the next unrelated RESULT_OK is not
        // treated as liveness.
        if (Utils.isBlank(name) || Utils.isBlank(cardNo)){
            com.lorvolia.gtlcp.utils.ToastUtils.getInstanc(this).showToast("身份证信息未识别成功，请重新上传身份证照片");
            isFaceActivity = false;
            return;
        }
        if (mActiveBitmap == null){
            com.lorvolia.gtlcp.utils.ToastUtils.getInstanc(this).showToast("请上传本人活体检测照片");
            isFaceActivity = false;
            return;
        }
        showLoading("上传中");

        Map<String,String> params = new HashMap<>();
        params.put("userName",name);
        params.put("idCard",cardNo);

        // Utils.getFile supplies the uploaded file for the bitmap, sent as the aliveImage part
        // with file name mfile.
        OkHttpUtils.post().url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/userAliveCheck")
                .addFile("aliveImage", "mfile",Utils.getFile(mActiveBitmap))
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(),"上传识别失败",Toast.LENGTH_SHORT);
                e.printStackTrace();
                isFaceActivity = false;
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                Log.d("compare", response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("200")) {
                        // The pattern "######0.0" keeps at least one integer digit and exactly one
                        // decimal, with DecimalFormat's half-even rounding. For example, "87.46"
                        // becomes "87.5" and "0.04" becomes "0.0". The BigDecimal carries the
                        // exact decimal value into the formatter.
                        DecimalFormat df = new DecimalFormat("######0.0");
                        // getString returns JSON text whether obj is a nested object or a string,
                        // so re-parsing it works in both cases.
                        JSONObject obj = new JSONObject(jsonObject.getString("obj"));
                        String score = df.format(new BigDecimal(obj.getString("score")));

                        // The forced re-verification path only reports the score. The userType 3
                        // path submits without a score, and the regular path sends it as
                        // checkValue.
                        if (ModelConstant.oldUserAuthenticationFlag){//老用户强制认证
                            userVerifySuccess(score);
                        }else{
                            if (userType == 3){
                                sendDriverUserInfo();
                            }else {
                                sendUserInfo(score);
                            }
                        }

                    } else {
                        hideLoading();
                        isFaceActivity = false;
                        DialogUtils.showToastLength(getApplicationContext(), jsonObject.getString("message"));
                    }
                }catch (Exception e){
                    hideLoading();
                    isFaceActivity = false;
                    DialogUtils.showToastLength(getApplicationContext(), "识别失败~请重新上传");
                    e.printStackTrace();
                }




            }
        });
    }


    /**
     * 老用户强制认证成功后提交
     * @param score
     */
    private void userVerifySuccess(String score){

        // Reports the score for the current user. On code "000" it returns RESULT_OK to the
        // caller, clears ModelConstant.oldUserAuthenticationFlag and closes; otherwise it shows
        // the server message.
        showLoading("请求中");
        JSONObject params = new JSONObject();
        try {
            params.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            params.put("identityScore",score);
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/credit/userVerifySuccess.do", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(),message);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject json = new JSONObject(result);
                    // This endpoint signals success with a "code" field, while the upload
                    // endpoints in this class use "status".
                    if (json.getString("code").equals("000")){
                        setResult(RESULT_OK);
                        ModelConstant.oldUserAuthenticationFlag = false;
                        finish();
                    }else{
                        DialogUtils.showToastShort(getApplicationContext(),json.getString("message"));
                    }
                }catch (Exception e){

                    // A response that fails to parse is only logged and shows no message.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Holds the obj JSON text from licence recognition. Outside status "04", sendDriverUserInfo
     * reads driverLicenseId from it. It is reset to "" when the recognised ID number is blank.
     */
    String driverInfoStr;
    /**
     * Uploads the driving licence for recognition. A blank idCard in the result clears
     * jiashizhengFile and driverInfoStr, so the submit check asks for the licence again. Other
     * statuses show the server message and keep the file.
     */
    private  void uploadDreverLisence(){
        showLoading("上传中");

        Map<String,String> params = new HashMap<>();
        params.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
        OkHttpUtils.post().url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/certificatePicUpload")
                .addFile("originalImage", "mfile",jiashizhengFile)
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(),"上传识别失败",Toast.LENGTH_SHORT);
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
                        JSONObject driverData = new JSONObject(driverInfoStr);
                        // getString throws if idCard is missing; the catch below then only logs
                        // it.
                        if (Utils.isBlank(driverData.getString("idCard"))){
                            DialogUtils.showToast(getApplicationContext(), "识别失败，请重新上传");
                            driverInfoStr = "";
                            jiashizhengFile = null;
                            return;
                        }
                        // The image is displayed only after recognition returns an ID number.
                        improvement_jiashizheng_iv.setImageBitmap(BitmapFactory.decodeFile(jiashizhengFile.getAbsolutePath()));
                    } else {
                        ToastUtils.showToast(getApplicationContext(),jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
    }



    /**
     * 上传图片
     */
    private void uploadImg(String type,String filePath) {
        // Sends one ID-card image with its ocrType. The response updates only the fields for that
        // type, and a blank key field returns before any of them change.
        showLoading("上传中");

        Map<String,String> params = new HashMap<>();
        params.put("ocrType",type);
        params.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
        OkHttpUtils.post().url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/ka1cheOcrAnalysis")
                .addFile("orcImage", "mfile",new File(filePath))
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(),"上传识别失败",Toast.LENGTH_SHORT);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("200")) {
                        // Each value is read from obj, which is re-parsed for every read. A
                        // missing key throws into the catch, which shows a retry toast, and any
                        // fields assigned before the throw keep their new values.
                        if (type.equals("POSITIVE_IDCARD_OCR")){

                            if (Utils.isBlank(new JSONObject(jsonObject.getString("obj")).getString("name"))){
                                DialogUtils.showToastLength(getApplicationContext(),"身份证识别信息有误，请上传正确的身份证正面照片");
                                return;
                            }

                            name = new JSONObject(jsonObject.getString("obj")).getString("name");
                            cardNo = new JSONObject(jsonObject.getString("obj")).getString("idcard");
                            // OCR sex "1" becomes "男" and every other value becomes "女".
                            // sendUserInfo reverses this, so "1" is sent back as "1" and, for
                            // example, "2" is sent back as "0".
                            sex = new JSONObject(jsonObject.getString("obj")).getString("sex").equals("1")?"男":"女";
                            address = new JSONObject(jsonObject.getString("obj")).getString("address");
                            cardNoTv.setText(new JSONObject(jsonObject.getString("obj")).getString("idcard"));
                            nameTv.setText(new JSONObject(jsonObject.getString("obj")).getString("name"));

                            // frontFile points at the same path onActivityResult used, and the
                            // view shows the compressed file.
                            frontFile = new File(filePath);
                            idCardFrontIv.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }

                        if (type.equals("NEGETIVE_IDCARD_OCR")){

                            if (Utils.isBlank(new JSONObject(jsonObject.getString("obj")).getString("authority"))){
                                DialogUtils.showToastLength(getApplicationContext(),"身份证识别信息有误，请上传正确的身份证反面照片");
                                return;
                            }

                            jiguan = new JSONObject(jsonObject.getString("obj")).getString("authority");
                            beginTime = new JSONObject(jsonObject.getString("obj")).getString("idstarttime");
                            endTime = new JSONObject(jsonObject.getString("obj")).getString("idendtime");

                            backFile = new File(filePath);
                            idCardbackiv.setImageBitmap(BitmapFactory.decodeFile(filePath));
                        }

                        // For the driver licence OCR type, the result is stored in driverInfoStr,
                        // the field uploadDreverLisence also fills.
                        if (type.equals("DRIVER_LICENSE_OCR")){
                            driverInfoStr = jsonObject.getString("obj");
                        }


                    } else {
                        DialogUtils.showToastLength(getApplicationContext(), jsonObject.getString("message"));
                    }
                }catch (Exception e){
                    DialogUtils.showToastLength(getApplicationContext(), "识别失败~请重新上传");
                    e.printStackTrace();
                }

            }
        });
    }





    /**
     * 车主兼司机认证提交信息
     */
    private void sendDriverUserInfo(){
        // Submits for userType 3: ID number, name, certificate authority, user id and
        // driverLicenseId, plus the certificate image as certificatePic. No ID card images or
        // score are sent. An exception while building the request, such as a driverInfoStr that is
        // not valid JSON, hides the loader and asks for the licence to be rescanned.
        showLoading("上传中");

        try{
            Map<String,String> params = new HashMap<>();
            PostFormBuilder builder = new PostFormBuilder();
            params.put("userIdCard",cardNo);//身份证号
            params.put("userName",name);//名字
            params.put("certificateIssueAuthor",improvement_user_info_zigezheng_jiguan_et.getText().toString().trim());//发证机关
            // In status "04", the licence id comes from the latest stored UserDriverLicense;
            // otherwise it comes from the recognition result in driverInfoStr.
            if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("04")){
                UserDriverLicense driverLicense = DataSupport.findLast(UserDriverLicense.class);
                params.put("driverLicenseId",driverLicense.getDriverLicenseId());
            }else{
                JSONObject driverData = new JSONObject(driverInfoStr);
                params.put("driverLicenseId",driverData.getString("driverLicenseId"));
            }
            params.put("userId",mUser.getUserId());
            builder.addFile("certificatePic","mfile",zigezhengFile);

            builder.url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/carOwnerAndDriverRegister")
                    .addHeader("Content-Type", "multipart/form-data")
                    .params(params)
                    .build().execute(new StringCallback() {
                @Override
                public void onError(Request request, Exception e) {
                    hideLoading();
                    DialogUtils.showToastLength(ImprovementPersonInfoActivity.this,"连接超时");
                    e.printStackTrace();
                }

                @Override
                public void onResponse(String response) {
                    hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(response);
                        // On success, showAddVehicleflag is set, MainActivity opens and this
                        // screen closes.
                        if (jsonObject.getString("status").equals("200")) {
                            ModelConstant.showAddVehicleflag = true;
                            startActivity(new Intent(ImprovementPersonInfoActivity.this, MainActivity.class));
                            finish();
                        } else {
                            DialogUtils.showToastLength(ImprovementPersonInfoActivity.this,jsonObject.getString("message"));
                        }
                    }catch (Exception e){
                        DialogUtils.showToastLength(ImprovementPersonInfoActivity.this,"json解析异常");
                        e.printStackTrace();
                    }
                }
            });




        }catch (Exception e){
            hideLoading();
            DialogUtils.showToastLength(ImprovementPersonInfoActivity.this,"驾驶证信息有误，请重新上传识别");
            e.printStackTrace();
        }
    }



    /**
     * 提交用户信息
     */
    private void sendUserInfo(String score){
        // Builds the userVerified form with every field under the userInfo. prefix. userBelongType
        // is always "01" and roleId is always "R02".
        showLoading("上传中");
        Map<String,String> params = new HashMap<>();
        PostFormBuilder builder = new PostFormBuilder();


        params.put("userInfo.userIdCard",cardNo);//身份证号
        params.put("userInfo.userName",name);//名字
        params.put("userInfo.userInfoAddress",address);
        // Converts the text sex back to the form code: "男" gives "1", anything else "0".
        params.put("userInfo.userInfoSex",sex.equals("男")?"1":"0");


        // In status "04" these three values come from mVo, so a new back scan in that state
        // changes the sent image but not these fields.
        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("04")){
            params.put("userInfo.idDepartment",mVo.getIdDepartment());
            params.put("userInfo.idEndTime",mVo.getIdEndTime());
            params.put("userInfo.idStartTime",mVo.getIdStartTime());
        }else{
            params.put("userInfo.idDepartment",jiguan);
            params.put("userInfo.idEndTime",endTime);
            params.put("userInfo.idStartTime",beginTime);
        }


        params.put("userInfo.userId",mUser.getUserId());
        params.put("userInfo.userBelongType","01");//个人
        params.put("userInfo.checkValue", score);
        params.put("userInfo.roleId", "R02");


        // The portrait is optional, but both ID images are always attached.
        if (headFile != null){//头像非空
            builder.addFile("userIcons","mfile",headFile);
        }
        builder.addFile("userIdCardFrontImg","mfile",frontFile);
        builder.addFile("userIdCardBackImg","mfile",backFile);


        builder.url(ModelConstant.USER_API + "/rpc/userInfoInterface/userVerified")
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                DialogUtils.showToastLength(ImprovementPersonInfoActivity.this,"连接超时");
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("status").equals("200")) {
                        ModelConstant.showAddVehicleflag = true;
                        startActivity(new Intent(ImprovementPersonInfoActivity.this, MainActivity.class));
                        finish();
                    } else {
                        DialogUtils.showToastLength(ImprovementPersonInfoActivity.this,json.getString("message"));
                    }
                } catch (JSONException e) {
                    DialogUtils.showToastLength(ImprovementPersonInfoActivity.this,"json解析异常");
                    e.printStackTrace();
                }
            }
        });


    }


    /**
     * Files are saved in the app's private cache directory under the given name. type 1 to 5 selects the
     * field that receives the file: portrait, ID front, ID back, driving licence, certificate. A
     * failed download leaves that field unchanged.
     */
    private void downLoadFile(int type,String url, String fileName){
        showLoading("图片加载中");
        // FileCallBack writes the body into the app cache directory under fileName and returns
        // that File.
        OkHttpUtils.get().url(url).build()
                .execute(new FileCallBack(getCacheDir().getAbsolutePath(), fileName)
                {
                    @Override
                    public void inProgress(float progress) {

                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();

                    }

                    @Override
                    public void onResponse(File file) {
                        hideLoading();
                        // Maps type to field. Paths are updated only in status "04", and
                        // getDataFromDB calls this method only from its "04" branch.
                        if (type == 1){
                            headFile = file;
                            if (mUser.getAuditStatus().equals("04")){
                                headFilePath = headFile.getAbsolutePath();
                            }
                        }
                        if (type == 2){
                            frontFile = file;
                            if (mUser.getAuditStatus().equals("04")){
                                frontFilePath = frontFile.getAbsolutePath();
                            }
                        }
                        if (type == 3){
                            backFile = file;
                            if (mUser.getAuditStatus().equals("04")){
                                backFilePath = backFile.getAbsolutePath();
                            }
                        }
                        if (type == 4){
                            jiashizhengFile = file;
                            if (mUser.getAuditStatus().equals("04")){
                                jiashizhengPath = jiashizhengFile.getAbsolutePath();
                            }
                        }
                        if (type == 5){
                            zigezhengFile = file;
                            if (mUser.getAuditStatus().equals("04")){
                                zigezhengPath = zigezhengFile.getAbsolutePath();
                            }
                        }

                    }
                });
    }

    /**
     * 释放资源
     */
    @Override
    public void destory() {
        // 释放内存资源
        CameraNativeHelper.release();
    }




}
