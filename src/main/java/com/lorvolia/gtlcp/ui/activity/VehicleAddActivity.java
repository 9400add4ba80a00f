/*
 * Collects photos of an ID card's two sides, a vehicle licence and a business licence for an
 * insurance application, then submits the application as one JSON form parameter. onBindView reads
 * the extras passed in the Intent and setView pre-fills any images already stored on the server.
 * Each tap launches CameraActivity with a fixed output path, which is kept in a field so that
 * onActivityResult can rebuild the File. The ID card and vehicle licence photos go through
 * uploadDreverLisence for OCR first, which then calls upLoad; the business licence goes to upLoad
 * directly. The URLs and OCR values written to fields by these callbacks are what applyInsurance
 * later sends.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.ApplyInsurance;
import com.lorvolia.gtlcp.bean.InsuranceSubmitList;
import com.lorvolia.gtlcp.bean.UploadFileEntity;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.GlideCacheUtil;
import com.lorvolia.gtlcp.utils.OkhttpUploadUtils;
import com.lorvolia.gtlcp.utils.RotateTransformation;
import com.lorvolia.gtlcp.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * Registers with LatteApplication's list of insurance activities so that a successful submit can
 * close the whole flow at once.
 */
public class VehicleAddActivity extends BaseActivity implements View.OnClickListener {
    Button add_vehicle_sure_btn;
    /**
     * Request codes route camera results in onActivityResult. The front and back of the ID card
     * share REQUEST_CODE_CAMERA and are told apart by the contentType extra that comes back.
     */
    private final static int REQUEST_CODE_VEHICLE_LICENSE = 120;
    private final static int REQUEST_CODE_CAMERA = 102;
    private final static int REQUEST_CODE_BUSINESS_LICENSE = 130;
    ImageView iv_card,iv_card1,iv_card2,iv_card3;
    private ImageView add_vehicle_lisence_pic_iv,add_vehicle_lisence_pic_iv1,add_vehicle_lisence_pic_iv2,add_vehicle_lisence_pic_iv3;
    Context mContext;
    InsuranceSubmitList insuranceSubmitList;
    private String engineNo;
    private String frameNo;
    /**
     * Server-side file names or URLs, taken from the prefill in setView or from a successful
     * upLoad. applyInsurance sends each one only when it is non-null and non-empty.
     */
    String useridcardFrontImg;
    String useridcardBackImg;
    String registrationPicturea;
    String buinessPicturea;
    /**
     * Local capture files, rebuilt in onActivityResult and loaded into the image views once the
     * upload succeeds.
     */
    File frontFile;
    File backFile;
    File businessLisenceFile;
    File vehicleLisenceFile;
    Gson gson;
    /**
     * Absolute capture paths, written when the camera is launched and read back when the result
     * arrives.
     */
    String frontFilePath = "";
    String backFilePath = "";
    String driverLisencePath  ="";
    String businessLisencePath = "";
    /**
     * OCR results filled in by uploadDreverLisence and, like the photo URLs, sent only when
     * non-empty.
     */
    private String userIdCard;
    private String idEndTime;
    private String idDepartment;
    int cardType = 1;
    /**
     * Set only in setView from the passed vehicle's registration picture. This is the one value
     * the submit button checks.
     */
    private String VehicleLicense;
    private ApplyInsurance.UserVehicles userVehicles;
    private CompleteUserMaterialVo completeUserMaterialVo;

    @Override
    public Object offerLayout() {
        return R.layout.activity_vehicle_add;
    }

    @Override
    public void onBindView() {
        // Lets finishInsuranceAllActivity close this screen after a successful submit.
        LatteApplication.instance.addInsuranceActivity(this);
        Intent intent = getIntent();
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        gson = new Gson();
        findViewById(R.id.iv_back).setOnClickListener((View v)->{ finish();});
        iv_card = (ImageView)findViewById(R.id.iv_card);
        iv_card2 = (ImageView)findViewById(R.id.iv_card2);
        iv_card3 = (ImageView)findViewById(R.id.iv_card3);
        iv_card1 = (ImageView)findViewById(R.id.iv_card1);
        add_vehicle_lisence_pic_iv = (ImageView)findViewById(R.id.add_vehicle_lisence_pic_iv);
        add_vehicle_lisence_pic_iv1 = (ImageView)findViewById(R.id.add_vehicle_lisence_pic_iv1);
        add_vehicle_lisence_pic_iv2 = (ImageView)findViewById(R.id.add_vehicle_lisence_pic_iv2);
        add_vehicle_lisence_pic_iv3 = (ImageView)findViewById(R.id.add_vehicle_lisence_pic_iv3);
        add_vehicle_sure_btn = (Button)findViewById(R.id.add_vehicle_sure_btn);
        iv_card.setOnClickListener(this);
        iv_card2.setOnClickListener(this);
        iv_card3.setOnClickListener(this);
        iv_card1.setOnClickListener(this);
        add_vehicle_sure_btn.setOnClickListener(this);
        mContext = this;
        // setView calls userVehicles.getRegistrationPictureA() directly, so the "Vehicles" extra
        // must be present. The "result" extra supplies most of the submit fields.
        insuranceSubmitList = (InsuranceSubmitList)intent.getSerializableExtra("result");
        userVehicles  = (ApplyInsurance.UserVehicles)intent.getSerializableExtra("Vehicles");
        setView();
    }
    /**
     * Pre-fills up to three slots. When a stored name is not blank, it becomes the current value,
     * the image loads from getWebImgUrl() followed by that name, and the placeholder icon is
     * hidden. The business licence slot is never pre-filled.
     */
    private void setView(){
        VehicleLicense = userVehicles.getRegistrationPictureA();
        completeUserMaterialVo = LatteApplication.instance.getCompleteUserMaterialVo();
        if(!Utils.isBlank(userVehicles.getRegistrationPictureA())){
            registrationPicturea = userVehicles.getRegistrationPictureA();
            Glide.with(this).load(completeUserMaterialVo.getWebImgUrl() + userVehicles.getRegistrationPictureA()).into(iv_card2);
            add_vehicle_lisence_pic_iv2.setVisibility(View.GONE);
        }
        if(!Utils.isBlank(completeUserMaterialVo.getUserIdCardFrontImg())){
            useridcardFrontImg = completeUserMaterialVo.getUserIdCardFrontImg();
            Glide.with(this).load(completeUserMaterialVo.getWebImgUrl() + completeUserMaterialVo.getUserIdCardFrontImg()).into(iv_card);
            add_vehicle_lisence_pic_iv.setVisibility(View.GONE);
        }
        if(!Utils.isBlank(completeUserMaterialVo.getUserIdCardBackImg())){
            useridcardBackImg =completeUserMaterialVo.getUserIdCardBackImg();
            Glide.with(this).load(completeUserMaterialVo.getWebImgUrl() + completeUserMaterialVo.getUserIdCardBackImg()).into(iv_card1);
            add_vehicle_lisence_pic_iv1.setVisibility(View.GONE);
        }
    }
    @Override
    public void destory() {
        hideLoading();
    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            case R.id.iv_card:
                showOcrTipDialog(getResources().getString(R.string.select_front_idcard_tip), R.mipmap.idcard_front_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(mContext, CameraActivity.class);
                        intent.putExtra("outputFilePath",
                                FileUtil.getSaveFile(getApplication(),"idCardFront.jpg").getAbsolutePath());
                        intent.putExtra("contentType",
                                "IDCardFront");
                        intent.putExtra("methedType",
                                "camera");
                        // The path is stored after startActivityForResult, but the result only
                        // arrives later on the main thread, so frontFilePath is set before
                        // onActivityResult reads it.
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        // Uses the same file name as the extra above, so the stored path matches
                        // where CameraActivity writes.
                        frontFilePath = FileUtil.getSaveFile(getApplication(),"idCardFront.jpg").getAbsolutePath();
                        cardType = 1;
                    }
                });

                break;
            case R.id.iv_card1:
                showOcrTipDialog(getResources().getString(R.string.select_back_idcard_tip), R.mipmap.idcard_back_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(mContext, CameraActivity.class);
                        intent.putExtra("outputFilePath",
                                FileUtil.getSaveFile(getApplication(),"idCardBack.jpg").getAbsolutePath());
                        intent.putExtra("contentType",
                                "IDCardBack");
                        intent.putExtra("methedType",
                                "camera");
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);
                        backFilePath = FileUtil.getSaveFile(getApplication(),"idCardBack.jpg").getAbsolutePath();
                        cardType = 2;
                    }
                });

                break;
            case R.id.iv_card2:
                showOcrTipDialog(getResources().getString(R.string.select_driver_lisence_idcard_tip), R.mipmap.driver_lisence_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(mContext, CameraActivity.class);
                        intent.putExtra("outputFilePath",
                                FileUtil.getSaveFile(getApplication(),"driverLisences.jpg").getAbsolutePath());
                        intent.putExtra("contentType",
                                "general");
                        intent.putExtra("methedType",
                                "camera");
                        // Uses a separate request code, so onActivityResult sends this photo to
                        // OCR with the type DRIVER_CARD_OCR.
                        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                        driverLisencePath = FileUtil.getSaveFile(getApplication(),"driverLisences.jpg").getAbsolutePath();
                    }
                });

                break;
            case R.id.iv_card3:
                 // No tip dialog here; the capture goes straight to plain upload without OCR.
                 intent = new Intent(mContext, CameraActivity.class);
                intent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication(),"businessLisencePath.jpg").getAbsolutePath());
                intent.putExtra("contentType",
                        "general");
                intent.putExtra("methedType",
                        "camera");
                startActivityForResult(intent, REQUEST_CODE_BUSINESS_LICENSE);
                businessLisencePath = FileUtil.getSaveFile(getApplication(),"businessLisencePath.jpg").getAbsolutePath();
                break;
            case R.id.add_vehicle_sure_btn:
                // An empty VehicleLicense stops submission with a toast; any other value goes on
                // to applyInsurance.
                if(VehicleLicense == null || VehicleLicense.equals("")){
                    ToastUtils.showToast(getApplicationContext(),"请上传行驶证照片", Toast.LENGTH_SHORT);
                    return;
                } else {
                    applyInsurance();
                }
                break;
            default:
                break;

        }
    }

    /**
     * Posts the file to ModelConstant.uploadPic. When the response code is "000", the first
     * entry's fileUrl is stored in the field picked by type and the local file is shown in the
     * matching view. Otherwise the server message is toasted. The type strings must match those
     * passed by uploadDreverLisence and onActivityResult, because any other value stores nothing.
     */
    private void upLoad(String type, File f){
        OkhttpUploadUtils okhttpUploadUtils = new OkhttpUploadUtils(new OkhttpUploadUtils.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                // On error only the loading dialog is hidden; no message is shown.
                hideLoading();
            }

            @Override
            public void onSuccess(Request request, String response) {
                hideLoading();
                final UploadFileEntity uploadFileEntity = gson.fromJson(response, UploadFileEntity.class);

                // Success here is code "000". The OCR endpoint uses a status of "200" instead.
                // get(0) expects the list to hold at least one entry.
                if(uploadFileEntity.getCode().equals("000")) {
                    final UploadFileEntity.List list = uploadFileEntity.getList().get(0);
                    if(type.equals("useridcardFrontImg")) {
                        // View and field updates go through runOnUiThread, so they run on the main
                        // thread whichever thread delivers the callback.
                        runOnUiThread(()->{
                            Glide.with(VehicleAddActivity.this).load(frontFile).into(iv_card);
                            useridcardFrontImg = list.getFileUrl();
                            add_vehicle_lisence_pic_iv.setVisibility(View.GONE);
                        });

                    } else if(type.equals("registrationPictureA")){
                        runOnUiThread(()->{
                            // The capture file always has the same path, so both Glide caches are
                            // cleared to keep an image cached under that path from being shown in
                            // place of the new photo.
                            GlideCacheUtil.getInstance().clearImageDiskCache(VehicleAddActivity.this);
                            GlideCacheUtil.getInstance().clearImageAllCache(VehicleAddActivity.this);
                            // The vehicle licence preview is rotated 270 degrees before display;
                            // the uploaded file itself is not changed.
                            Glide.with(VehicleAddActivity.this).load(vehicleLisenceFile).transform(new RotateTransformation(270f)).into(iv_card2);
                            registrationPicturea = list.getFileUrl();
                            add_vehicle_lisence_pic_iv2.setVisibility(View.GONE);
                        });
                    }else if(type.equals("useridcardBackImg")){
                        runOnUiThread(()->{
                            Glide.with(VehicleAddActivity.this).load(backFile).into(iv_card1);
                            useridcardBackImg = list.getFileUrl();
                            add_vehicle_lisence_pic_iv1.setVisibility(View.GONE);
                        });
                    }else if(type.equals("BUSINESS_CARD_OCR")){
                        runOnUiThread(()->{
                            // Clears the caches for the same reason as the vehicle licence: the
                            // business licence is always written to one fixed file name.
                            GlideCacheUtil.getInstance().clearImageDiskCache(VehicleAddActivity.this);
                            GlideCacheUtil.getInstance().clearImageAllCache(VehicleAddActivity.this);
                            Glide.with(VehicleAddActivity.this).load(businessLisenceFile).into(iv_card3);
                            buinessPicturea = list.getFileUrl();
                            add_vehicle_lisence_pic_iv3.setVisibility(View.GONE);
                        });
                    }
                }else{
                    runOnUiThread(()->{
                        // A non-"000" response leaves the field unchanged and shows the server's
                        // message instead.
                        ToastUtils.showToast(getApplicationContext(),uploadFileEntity.getMessage(), Toast.LENGTH_SHORT);
                    });

                }

            }
        });

        okhttpUploadUtils.upLoad(ModelConstant.uploadPic,f);
    }
    //申请保险
    private void applyInsurance(){
        // The dialog is hidden in both callbacks below.
        showLoading("提交中");
        // userId, address, vehicle and company fields are always put. Every other key is added
        // only when its value is non-null and non-empty, so missing photos or OCR values are left
        // out of the payload rather than sent as blanks.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("address",insuranceSubmitList.getAddress());
            if(insuranceSubmitList.getInsuranceInfo() !=null && !insuranceSubmitList.getInsuranceInfo().equals("")) {
                jsonObject.put("insuranceInfo",insuranceSubmitList.getInsuranceInfo());
            }
            if(insuranceSubmitList.getInsuranceMoney() !=null && !insuranceSubmitList.getInsuranceMoney().equals("")) {
                jsonObject.put("insuranceMoney",insuranceSubmitList.getInsuranceMoney());
            }
            jsonObject.put("vehicleUserId",insuranceSubmitList.getVehicleUserId());
            jsonObject.put("vehicleNumber",insuranceSubmitList.getVehicleNumber());
            jsonObject.put("companyType",insuranceSubmitList.getCompanyType());
            jsonObject.put("postAddr",insuranceSubmitList.getPostAddr());
            if(useridcardFrontImg !=null && !useridcardFrontImg.equals("")) {
                jsonObject.put("useridcardFrontImg",useridcardFrontImg);
            }
            if(useridcardBackImg !=null && !useridcardBackImg.equals("")) {
                jsonObject.put("useridcardBackImg",useridcardBackImg);
            }
            if(registrationPicturea !=null && !registrationPicturea.equals("")) {
                jsonObject.put("registrationPicturea",registrationPicturea);
            }
            if(buinessPicturea !=null && !buinessPicturea.equals("")) {
                // The field buinessPicturea is sent under the key businessLicense.
                jsonObject.put("businessLicense",buinessPicturea);
            }
            if(userIdCard !=null && !userIdCard.equals("")) {
                jsonObject.put("userIdCard",userIdCard);
            }
            if(idEndTime !=null && !idEndTime.equals("")) {
                jsonObject.put("idEndTime",idEndTime);
            }
            if(idDepartment !=null && !idDepartment.equals("")) {
                jsonObject.put("idDepartment",idDepartment);
            }
            if(engineNo !=null && !engineNo.equals("")) {
                jsonObject.put("engineNo",engineNo);
            }
            if(frameNo !=null && !frameNo.equals("")) {
                jsonObject.put("frameNo",frameNo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole JSON object travels as the string value of a single form parameter named
        // paramMap.
        OkHttpUtils
                .post()
                .url(ModelConstant.applyInsurance)
                .addHeader("Content-Type","multipart/form-data")
                .addParams("paramMap",jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(),"提交失败", Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject1 = new JSONObject(response);
                            // On code "000" the records screen opens and every registered
                            // insurance activity, this one included, is finished. Any other code
                            // shows the server's message.
                            if (jsonObject1.getString("code").equals("000")){
                                Intent intent = new Intent(VehicleAddActivity.this,InsuranceRecordsActivity.class);
                                startActivity(intent);
                                LatteApplication.instance.finishInsuranceAllActivity();
                            } else {
                                ToastUtils.showToast(getApplicationContext(),jsonObject1.getString("message"), Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
            // Builds the File from the path recorded when the camera was launched, not from the
            // returned Intent.
            vehicleLisenceFile = new File(driverLisencePath);
            uploadDreverLisence("DRIVER_CARD_OCR", vehicleLisenceFile);
        }
        if(requestCode == REQUEST_CODE_BUSINESS_LICENSE && resultCode == Activity.RESULT_OK){
            businessLisenceFile = new File(businessLisencePath);
            showLoading("上传中");
            upLoad("BUSINESS_CARD_OCR",businessLisenceFile);
        }
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            // The ID card side comes from the contentType extra that CameraActivity returns.
            // Without data or that extra, nothing is uploaded.
            if (data != null) {
                String contentType = data.getStringExtra("contentType");
                if (!TextUtils.isEmpty(contentType)) {
                    if ("IDCardFront".equals(contentType)) {
                        frontFile = new File(frontFilePath);
                        uploadDreverLisence("POSITIVE_IDCARD_OCR",frontFile);
                    } else if ("IDCardBack".equals(contentType)) {
                        backFile = new File(backFilePath);
                        uploadDreverLisence("NEGETIVE_IDCARD_OCR",backFile);
                    }
                }
            }
        }
    }
    /**
     * Sends the image with userId and ocrType to the OCR endpoint as the multipart file part
     * "orcImage" named "mfile". On status "200" it stores the recognised values and then calls
     * upLoad with the matching type, and that upload's callback hides the loading dialog. For
     * example, POSITIVE_IDCARD_OCR stores obj.idcard in userIdCard and then calls
     * upLoad("useridcardFrontImg", frontFile), which sets useridcardFrontImg.
     */
    private void uploadDreverLisence(String type,File f){
        showLoading("识别中");
        HashMap<String,String> map = new HashMap<>();
        map.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        map.put("ocrType",type);
        OkHttpUtils
                .post()
                .url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/ka1cheOcrAnalysis")
                .addFile("orcImage","mfile",f)
                .addHeader("Content-Type","multipart/form-data")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(),"上传识别失败", Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if(jsonObject.getString("status").equals("200")){
                                // The OCR type decides both which values are read from obj and
                                // which upload type follows.
                                if(type.equals("DRIVER_CARD_OCR")){
                                    // The upload starts before engineNo and frameNo are set, but
                                    // both assignments run in this same callback before its result
                                    // can be used.
                                    upLoad("registrationPictureA",vehicleLisenceFile);
                                    // obj is read as text and parsed again for each field.
                                    // engineNo takes carNumber and frameNo takes vehicleNewType.
                                    engineNo = new JSONObject(jsonObject.getString("obj")).getString("carNumber");
                                    frameNo =  new JSONObject(jsonObject.getString("obj")).getString("vehicleNewType");
                                } else if(type.equals("POSITIVE_IDCARD_OCR")){
                                    userIdCard = new JSONObject(jsonObject.getString("obj")).getString("idcard");
                                    upLoad("useridcardFrontImg",frontFile);
                                } else if(type.equals("NEGETIVE_IDCARD_OCR")){
                                    // The back of the ID card yields the expiry value idendtime
                                    // and the issuing authority.
                                    idEndTime = new JSONObject(jsonObject.getString("obj")).getString("idendtime");
                                    idDepartment = new JSONObject(jsonObject.getString("obj")).getString("authority");
                                    upLoad("useridcardBackImg",backFile);
                                }
                            } else {
                                // On any status other than "200" no upload follows, so the dialog
                                // is hidden here and obj.message is toasted.
                                hideLoading();
                                ToastUtils.showToast(getApplicationContext(),jsonObject.getJSONObject("obj").getString("message"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });
    }
}
