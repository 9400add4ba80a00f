/*
 * Runs a form that gathers three document photos for an application (ID card front, ID card back
 * and vehicle license), then posts them with contact and vehicle details as one multipart request.
 * On start, it fills in the images in one of two ways. When whereFrom is "1", it uses the Vehicle
 * passed in the intent and the cached user material. Otherwise it reads a JSON string of earlier
 * application data. In both cases each image is downloaded into the app's files directory, so the
 * shared File fields can be non-null before the user touches anything. Tapping an image opens
 * CameraActivity; the returned photo is compressed in place, and the front side and license are
 * also sent to an OCR endpoint whose reply updates idCardNo and the preview. The File fields are
 * written by both the download callbacks and onActivityResult, so whichever finishes last decides
 * what submit sends.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.bean.VehicleProfile;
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
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;

import net.bither.util.NativeUtil;

import org.json.JSONObject;

/**
 * Description:ETC申办确认信息
 */
public class ETCApplySecondActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Current user, read in onBindView: its id card number seeds idCardNo, and its audit status
     * decides whether the stored ID card images are loaded.
     */
    User user;//基础信息对象
    /**
     * Supplies the web image base URL, which is put in front of every relative image path before
     * display or download.
     */
    CompleteUserMaterialVo mVo;

    /**
     * Vehicle from the "key_object" extra; read only on the whereFrom "1" path, including the
     * plate comparison in checkInfo.
     */
    Vehicle vehicle;//基础信息对象

    /**
     * Sent unchanged as postAddr in applyEtc; mobile below is sent as contactPhone.
     */
    String address;
    String mobile;
    /**
     * JSON text of earlier application data, replaced from the intent on the non-"1" path and
     * parsed again in applyEtc for the ids.
     */
    String oldData = "1";

    /**
     * Default is the creation time in milliseconds; it is overwritten from oldData and sent only
     * on the non-"1" path, because applyEtc makes a fresh timestamp for whereFrom "1".
     */
    String applyId =  "" + System.currentTimeMillis();

    @BindView(R.id.etc_apply_sure_backIv)ImageView etc_apply_sure_backIv;
    @BindView(R.id.etc_apply_sure_idcard_front_iv)ImageView etc_apply_sure_idcard_front_iv;
    @BindView(R.id.etc_apply_sure_idcard_back_iv)ImageView etc_apply_sure_idcard_back_iv;
    @BindView(R.id.etc_apply_sure_vehicle_lisence_iv)ImageView etc_apply_sure_vehicle_lisence_iv;
    @BindView(R.id.etc_apply_sure_road_load_iv)ImageView etc_apply_sure_road_load_iv;
    @BindView(R.id.etc_apply_sure_btn) Button etc_apply_sure_btn;

    /**
     * ocr身份证识别
     */
    private static final int REQUEST_CODE_CAMERA = 102;
    /**
     * Both ID card sides share REQUEST_CODE_CAMERA, so onActivityResult tells them apart by the
     * contentType extra in the result, not by request code.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    private static final int REQUEST_CODE_ROAD_LOAD = 122;


    int cardType = 0;
    /**
     * Both paths are recorded when the camera is launched and read in onActivityResult to decode
     * the photo that CameraActivity wrote there.
     */
    String backFilePath;
    String frontFilePath;
    /**
     * Starts from the user record, then may be replaced from oldData or by the OCR "idcard" value;
     * sent as userIdCard.
     */
    String idCardNo ;//身份证
    String vehicleNo ;

    String vehicleColor;
    /**
     * Overwritten from the intent in onBindView: "1" takes the vehicle path, and any other value
     * takes the oldData path.
     */
    String whereFrom = "1";
    @Override
    public Object offerLayout() {
        return R.layout.etc_apply_second_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();

        StatusBarUtils.setWindowStatusBarColor(this , R.color.color9999);
        user = LatteApplication.instance.getCurrentUser();
        mVo = LatteApplication.instance.getCompleteUserMaterialVo();

        //获取身份证号
        idCardNo = user.getUserIdCard();

        // The extras bundle is read without a null check, so this screen expects to be started
        // with extras present.
        vehicle = (Vehicle) getIntent().getExtras().getSerializable("key_object");
        address = getIntent().getStringExtra("address");
        mobile = getIntent().getStringExtra("mobile");

        //获取车辆颜色
        vehicleColor = getIntent().getStringExtra("vehicleColor");

        whereFrom = getIntent().getStringExtra("whereFrom" );
        if(whereFrom.equals("1")){

            vehicleNo =vehicle.getVehicleNumber();

            // Every profile whose type is "CTXSZ" is downloaded to the same file name and shown;
            // if several match, the last download callback to finish sets vehicleLisenceFile.
            for(int i = 0 ; i<vehicle.getVehicleProfileList().size() ; i++){
                if(((VehicleProfile) vehicle.getVehicleProfileList().get(i)).getProfileType().equals("CTXSZ")){
                    downLoadFile(2,((VehicleProfile) vehicle.getVehicleProfileList().get(i)).getSaveUrl() , "vehicleLisence_pic.jpg");
                    ImageLoader.getInstance().displayImage(((VehicleProfile) vehicle.getVehicleProfileList().get(i)).getSaveUrl() ,etc_apply_sure_vehicle_lisence_iv );
                }
            }
            // When the audit status is "01", the ID card fields stay null until the user
            // photographs both sides, and checkInfo blocks submission until then.
            if(!user.getAuditStatus().equals("01")) {
                // Any exception while building the URLs or starting the loads is printed, and the
                // images are left unset.
                try {
                    ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mVo.getUserIdCardFrontImg(), etc_apply_sure_idcard_front_iv);
                    ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mVo.getUserIdCardBackImg(), etc_apply_sure_idcard_back_iv);
                    downLoadFile(4, mVo.getWebImgUrl() + mVo.getUserIdCardFrontImg(), "frontPic.jpg");
                    downLoadFile(5, mVo.getWebImgUrl() + mVo.getUserIdCardBackImg(), "backPic.jpg");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }else {
            oldData = getIntent().getStringExtra("oldData");
            try {
                // A missing key makes getString throw, and the catch then skips every later
                // download and display in this block, so the affected File fields stay null.
                JSONObject oldObject = new JSONObject(oldData);
                applyId = oldObject.getString("applyId" );
                vehicleNo =oldObject.getString("vehicleNumber");
                idCardNo =oldObject.getString("userIdCard");
                downLoadFile(2,mVo.getWebImgUrl()+ oldObject.getString("registrationPictureA") , "vehicleLisence_pic.jpg");

                ImageLoader.getInstance().displayImage(mVo.getWebImgUrl()+ oldObject.getString("registrationPictureA") ,etc_apply_sure_vehicle_lisence_iv );
                downLoadFile(4,mVo.getWebImgUrl()+ oldObject.getString("userIdCardFrontImg")  , "frontPic.jpg");

                ImageLoader.getInstance().displayImage(mVo.getWebImgUrl()+ oldObject.getString("userIdCardFrontImg") ,etc_apply_sure_idcard_front_iv );
                downLoadFile(5,mVo.getWebImgUrl()+ oldObject.getString("userIdCardBackImg") , "backPic.jpg");

                ImageLoader.getInstance().displayImage(mVo.getWebImgUrl()+ oldObject.getString("userIdCardBackImg") , etc_apply_sure_idcard_back_iv);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        etc_apply_sure_backIv.setOnClickListener(this);
        etc_apply_sure_idcard_front_iv.setOnClickListener(this);
        etc_apply_sure_idcard_back_iv.setOnClickListener(this);
        etc_apply_sure_vehicle_lisence_iv.setOnClickListener(this);
        etc_apply_sure_btn.setOnClickListener(this);

    }

    @Override
    public void destory() {

    }

    @Override
    public void onClick(View v) {
        // Front, back and license open an explanatory dialog first and launch the camera only from
        // its sure() callback; the road-load case launches directly.
        switch (v.getId()) {
            case R.id.etc_apply_sure_backIv:
                finish();
                break;

            case R.id.etc_apply_sure_idcard_front_iv :
                showOcrTipDialog(getResources().getString(R.string.select_front_idcard_tip), R.mipmap.idcard_front_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(ETCApplySecondActivity.this, CameraActivity.class);
                        // outputFilePath tells CameraActivity where to write the photo, and the
                        // same path is saved in frontFilePath so onActivityResult can decode it.
                        intent.putExtra("outputFilePath",
                                FileUtil.getSaveFile(ETCApplySecondActivity.this.getApplication() , "idCardFront.jpg").getAbsolutePath());
                        // This contentType comes back in the result data and selects the
                        // front-side branch in onActivityResult.
                        intent.putExtra("contentType", "IDCardFront");
                        startActivityForResult(intent, REQUEST_CODE_CAMERA);

                        // Assigning the path after startActivityForResult still works, because the
                        // result arrives later in a separate callback.
                        frontFilePath = FileUtil.getSaveFile(ETCApplySecondActivity.this.getApplication() , "idCardFront.jpg").getAbsolutePath();//存储身份证正面图片路径
                        cardType = 1;
                    }
                });
                break;

            case R.id.etc_apply_sure_idcard_back_iv:
                showOcrTipDialog(getResources().getString(R.string.select_back_idcard_tip), R.mipmap.idcard_back_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(ETCApplySecondActivity.this , CameraActivity.class);
                        intent.putExtra("outputFilePath" ,
                                FileUtil.getSaveFile(ETCApplySecondActivity.this.getApplication() , "idCardBack.jpg").getAbsolutePath());
                        intent.putExtra("contentType" , "IDCardBack");
                        startActivityForResult(intent , REQUEST_CODE_CAMERA);
                        backFilePath= FileUtil.getSaveFile(ETCApplySecondActivity.this.getApplication() , "idCardBack.jpg").getAbsolutePath();//存储身份证反面图片路径
                        cardType = 2;
                    }
                });
                break;

            case R.id.etc_apply_sure_vehicle_lisence_iv :
                showOcrTipDialog(getResources().getString(R.string.select_driver_lisence_idcard_tip), R.mipmap.driver_lisence_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(ETCApplySecondActivity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath",
                                FileUtil.getSaveFile(ETCApplySecondActivity.this.getApplication() , "driverLisence.jpg").getAbsolutePath());
                        intent.putExtra("contentType", "general");
                        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                    }
                });
                cardType = 3;
                break;

            case R.id.etc_apply_sure_road_load_iv:
                // Writes to roadLoad.jpg; the result is only compressed and previewed, and
                // applyEtc does not send it.
                Intent roadLoadIntent = new Intent(this, CameraActivity.class);
                roadLoadIntent.putExtra("outputFilePath",
                        FileUtil.getSaveFile(getApplication() , "roadLoad.jpg").getAbsolutePath());
                roadLoadIntent.putExtra("contentType", "general");
                startActivityForResult(roadLoadIntent, REQUEST_CODE_ROAD_LOAD);
                cardType = 4;
                break;

            case R.id.etc_apply_sure_btn : //信息校验

                // Nothing is sent unless all three document files exist.
                if(checkInfo()){

                    applyEtc();
                }
                break;
        }
    }

    /**
     * Checks, in order, the front, back and license files, and the first one missing gives a toast
     * and false. The files may come from the initial downloads or from camera results. On the
     * whereFrom "1" path it also requires vehicleNo to equal the selected vehicle's number. The
     * road-load file is not checked.
     */
    private boolean checkInfo() {

        //资料：身份证正面，身份证反面，行驶证
        if(idCardFrontFile == null){
            DialogUtils.showToast(getApplicationContext() , "身份证正面为空");
            return false;
        }

        if(idCardBackFile == null){
            DialogUtils.showToast(getApplicationContext() , "身份证反面为空");
            return false;
        }
        if(vehicleLisenceFile==null){
            DialogUtils.showToast(getApplicationContext() , "车辆行驶证为空");
            return false;
        }

        if( whereFrom.equals("1") && !vehicleNo.equals(vehicle.getVehicleNumber()) ){
            DialogUtils.showToast(getApplicationContext() , "行驶证与已选车辆车牌号不符~请确认");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 识别成功回调，身份证识别
        if (requestCode == REQUEST_CODE_CAMERA && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            String contentType = data.getStringExtra("contentType");

            // An empty or missing contentType ignores the result.
            if (!TextUtils.isEmpty(contentType)) {
                if ("IDCardFront".equals(contentType)) {
                    // The photo is decoded, then compressed back onto the same path, so the File
                    // field and the later upload both point at the compressed image.
                    Bitmap bitmap = BitmapFactory.decodeFile(frontFilePath);
                    idCardFrontFile = new File(frontFilePath);
                    NativeUtil.compressBitmap(bitmap, 40, idCardFrontFile.getAbsolutePath(), true);
                    frontFilePath =idCardFrontFile.getAbsolutePath();

                    // The front preview is updated only after OCR accepts it, in uploadImg's
                    // callback, while idCardFrontFile already points at the new photo whichever
                    // OCR branch runs.
                    uploadImg("POSITIVE_IDCARD_OCR" , frontFilePath);

                } else if ("IDCardBack".equals(contentType)) {
                    // The back side is not sent to OCR; after compression it is shown at once as
                    // the view background.
                    Bitmap bitmap = BitmapFactory.decodeFile(backFilePath);
                    idCardBackFile = new File(backFilePath);
                    NativeUtil.compressBitmap(bitmap, 40, idCardBackFile.getAbsolutePath(), true);
                    etc_apply_sure_idcard_back_iv.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(idCardBackFile.toString())));
                }
            }
        }
        // 识别成功回调，驾驶证
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
            // The license photo is compressed in place like the ID card photos, and its preview
            // waits for a successful OCR reply.
            vehicleLisenceFile  = new File(FileUtil.getSaveFile(getApplication() , "driverLisence.jpg").getAbsolutePath());
            //压缩图片
            Bitmap bitmap = BitmapFactory.decodeFile(vehicleLisenceFile.getAbsolutePath());
            NativeUtil.compressBitmap(bitmap , 40, vehicleLisenceFile.getAbsolutePath() , true);
            uploadImg("DRIVER_CARD_OCR" , vehicleLisenceFile.getAbsolutePath());
        }

        // The road-load photo is compressed and previewed, but neither checkInfo nor applyEtc uses
        // it.
        if (requestCode == REQUEST_CODE_ROAD_LOAD && resultCode == Activity.RESULT_OK) {
            vehicleRoadLoadFile  = new File(FileUtil.getSaveFile(getApplication() , "roadLoad.jpg").getAbsolutePath());
            //压缩图片
            Bitmap bitmap = BitmapFactory.decodeFile(vehicleRoadLoadFile.getAbsolutePath());
            NativeUtil.compressBitmap(bitmap , 40, vehicleRoadLoadFile.getAbsolutePath() , true);
            etc_apply_sure_road_load_iv.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(vehicleRoadLoadFile.toString())));
        }

    }

    /**
     * Posts the image as the multipart file "orcImage", named "mfile", with ocrType and the
     * current userId. A JSON reply with status "200" is then handled by ocrType: the front side
     * updates idCardNo and its preview, and the license only refreshes its preview. Any other
     * status shows the server message.
     */
    private void uploadImg(String ocrType ,  String imgUrl ) {

        // Both callbacks call hideLoading, so the dialog closes on success, failure and parse
        // errors alike.
        showLoading("上传中");

        HashMap<String , String> params = new HashMap<>();
        params.put("ocrType" , ocrType);
        params.put("userId" , LatteApplication.instance.getCurrentUser().getUserId());

        //异步上传

        OkHttpUtils.post()
                .url(ModelConstant.USER_API +"/rpc/vehicleUserInterface/ka1cheOcrAnalysis" )
                .addFile("orcImage" ,"mfile" , new File(imgUrl) )
                .addHeader("Content-Type" , "multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext() , "上传识别失败" , 0);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject ocrObject = new JSONObject(response);

                            // Status is compared as the string "200", so a reply without a status
                            // field throws and falls to the generic failure toast.
                            if(ocrObject.getString("status").equals("200")){

                                switch (ocrType){
                                    case "POSITIVE_IDCARD_OCR":

                                        // "obj" is itself a JSON string parsed again here. A
                                        // non-blank "name" counts as a valid front side; for
                                        // example, obj {"name":"X","idcard":"Y"} sets idCardNo to
                                        // "Y", while a blank name keeps the old idCardNo and shows
                                        // a toast.
                                        if(!Utils.isBlank(new JSONObject(ocrObject.getString("obj")).getString("name") )){
                                            idCardNo =new JSONObject(ocrObject.getString("obj")).getString("idcard")  ;

                                            etc_apply_sure_idcard_front_iv.setImageBitmap(BitmapFactory.decodeFile(imgUrl) );
                                        }else{
                                            DialogUtils.showToastShort(getApplicationContext() , "身份证识别信息有误，请上传正确的身份证正面照片");
                                        }
                                        break;

                                    case "DRIVER_CARD_OCR":

                                        // Nothing is read from the license OCR reply; success only
                                        // shows the compressed file as the background.
                                        etc_apply_sure_vehicle_lisence_iv.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(vehicleLisenceFile.toString())));
                                        break;
                                }

                            }else {
                                ToastUtils.showToast(getApplicationContext() , ocrObject.getString("message"), 0);
                            }
                        } catch (Exception e) {
                            ToastUtils.showToast(getApplicationContext() , "识别失败~请重新上传" , 0);
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Builds the form in two ways. whereFrom "1" takes the ids from the selected vehicle and
     * current user with a fresh timestamp applyId; otherwise it takes them from oldData with the
     * applyId parsed in onBindView. Both add the shared fields and the three files. A "200" reply
     * returns RESULT_OK to the caller and closes the screen.
     */
    private void applyEtc() {

        showLoading("请求中");

        PostFormBuilder builder = new PostFormBuilder();
        HashMap<String,String> params= new HashMap<>();
        try {
            if(whereFrom.equals("1")){
                params.put("applyId" , "" + System.currentTimeMillis());

                params.put("vehicleUserId", vehicle.getVehicleUserId());
                params.put("vehicleNumber", vehicle.getVehicleNumber());
                params.put("userId", user.getUserId());
            }else {
                JSONObject oldJson = new JSONObject(oldData);
                params.put("applyId" , applyId);

                params.put("vehicleUserId", oldJson.getString("vehicleUserId"));
                params.put("vehicleNumber", oldJson.getString("vehicleNumber"));
                params.put("userId", oldJson.getString("userId"));
            }


            // Fixed values sent with every request, whichever path built the ids.
            params.put("applyType","01");
            params.put("userIdCard", idCardNo);
            params.put("vehicleColor", vehicleColor);
            params.put("isOperation" , "01");
            params.put("postAddr", address);
            params.put("contactPhone", mobile);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //图片
        builder.addFile("userIdCardFrontImg", "mfile",idCardFrontFile);
        builder.addFile("userIdCardBackImg", "mfile",idCardBackFile);
        builder.addFile("registrationPictureA", "mfile",vehicleLisenceFile);

        builder.url(ModelConstant.USER_API + "/rpc/userETCInterface/userETCApply")
                .addHeader("Content-Type" , "multipart/form-data")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
                DialogUtils.showToast(getApplicationContext() , "服务器异常~请稍后再试");

            }
            @Override
            public void onResponse(String response) {
                hideLoading();
                try {
                    JSONObject resultObject = new JSONObject(response);
                    // Only status "200" sets RESULT_OK and finishes; other statuses show the
                    // server message, and unparsable replies are only printed.
                    if(resultObject.getString("status").equals("200")){
                        DialogUtils.showToast(getApplicationContext() , "资料提交成功，请等待审核");
                        ETCApplySecondActivity.this.setResult(RESULT_OK);
                        finish();
                    }else {
                        DialogUtils.showToast(getApplicationContext() , resultObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Each of these is set either by a downLoadFile callback or by onActivityResult; a later write
     * replaces an earlier one.
     */
    File idCardFrontFile;
    File idCardBackFile;
    File vehicleLisenceFile ;
    File vehicleRoadLoadFile;

    /**
     * Downloads url into the app files directory under fileName, replacing any earlier file with
     * that name, and type chooses which File field receives it: 2 license, 3 road load, 4 front, 5
     * back, any other value none. Failures are silent, so the field keeps its previous value and
     * checkInfo reports it missing if it was still null.
     */
    private void downLoadFile(final int type ,String url , String fileName) {

        OkHttpUtils
                .get()
                .url(url)
                .build()
                .execute(new FileCallBack(getFilesDir().getAbsolutePath(), fileName)
                {
                    @Override
                    public void inProgress(float progress) {}

                    @Override
                    public void onError(Request call, Exception e) {
                    }

                    @Override
                    public void onResponse(File response) {

                        if(type == 2){
                            vehicleLisenceFile = response;
                        }
                        if(type == 3){
                            vehicleRoadLoadFile= response;
                        }
                        if(type == 4){
                            idCardFrontFile= response;
                        }
                        if(type == 5){
                            idCardBackFile= response;
                        }

                    }
                });

    }

}
