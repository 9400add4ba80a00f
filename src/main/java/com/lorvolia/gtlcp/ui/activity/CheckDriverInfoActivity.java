/*
 * Drives a screen for checking and completing a driver's licence details for the vehicle transport
 * record passed in the launch intent under "key_object". When the record already carries a driver
 * id, the screen loads that driver's stored licence data into the form. When it has none, the
 * screen shows the mobile-number row and expects the user to photograph the licence. A captured
 * photo is saved to a fixed file, compressed when a size test passes, and uploaded for
 * recognition, and the recognised fields are written into the form. The confirm button runs
 * checkInfo, and only if it passes does it post the form to the completion endpoint, closing the
 * screen on a "200" status.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.VehicleTransInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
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
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;

import net.bither.util.NativeUtil;

import org.json.JSONObject;

public class CheckDriverInfoActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Ties startActivityForResult in onClick to the check in onActivityResult, so both places must
     * use this same value.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 1011;
    /**
     * The annotated views are assigned by the generated binding class. They are null before
     * binding and again after unbind, so click handlers and network callbacks rely on binding
     * having run.
     */
    @BindView(R.id.check_driverinfo_backIv)
    ImageView check_driverinfo_backIv;
    @BindView(R.id.check_driverInfo_driver_linsence_iv_back)
    ImageView check_driverInfo_driver_linsence_iv_back;
    @BindView(R.id.check_driverInfo_driver_linsence_iv)
    ImageView check_driverInfo_driver_linsence_iv;
    @BindView(R.id.check_driverInfo_name_et)
    EditText check_driverInfo_name_et;
    @BindView(R.id.check_driverInfo_idCardNo_et)
    EditText check_driverInfo_idCardNo_et;
    @BindView(R.id.check_driverInfo_mobile_et)
    EditText check_driverInfo_mobile_et;
    @BindView(R.id.check_driverInfo_type_et)
    EditText check_driverInfo_type_et;
    @BindView(R.id.check_driverInfo_fazhengjiguan_et)
    EditText check_driverInfo_fazhengjiguan_et;
    @BindView(R.id.check_driverInfo_zigezhengNo_et)
    EditText check_driverInfo_zigezhengNo_et;
    @BindView(R.id.check_driverInfo_zigezheng_bianhao_et)
    EditText check_driverInfo_zigezheng_bianhao_et;
    @BindView(R.id.check_driverInfo_begin_time_tv)
    TextView check_driverInfo_begin_time_tv;
    @BindView(R.id.check_driverInfo_end_time_tv)
    TextView check_driverInfo_end_time_tv;
    @BindView(R.id.check_driverInfo_sure_btn)
    Button check_driverInfo_sure_btn;
    @BindView(R.id.check_driverInfo_mobile_layout)
    LinearLayout check_driverInfo_mobile_layout;

    /**
     * Holds the captured licence photo. It is set in onActivityResult and reset to null when
     * recognition returns no id-card number, so checkInfo can tell whether a usable scan exists
     * for a new driver.
     */
    File driverLisenceFile;
    /**
     * Read from the launch intent in onBindView. Its driver id chooses between the new-driver and
     * existing-driver paths, and its ids go into the completion request.
     */
    VehicleTransInfo mVehicleTransInfo;
    @Override
    public void destory() {

    }

    @Override
    public Object offerLayout() {
        return R.layout.check_driver_info_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // The cast expects a VehicleTransInfo under "key_object". setListener dereferences this
        // record at once, so the assignment must come before the call below.
        mVehicleTransInfo = (VehicleTransInfo) getIntent().getSerializableExtra("key_object");

        setListener();
    }


    /**
     * Chooses the form mode from the driver id, then routes all six clickable views to onClick. A
     * blank id shows the mobile row and loads nothing; a present id hides the row and starts the
     * request for the stored licence.
     */
    public void setListener() {

        if (Utils.isBlank(mVehicleTransInfo.getDriverId())){
            check_driverInfo_mobile_layout.setVisibility(View.VISIBLE);
        }else {
            check_driverInfo_mobile_layout.setVisibility(View.GONE);
            getUserDriverLicenseByUserId();
        }
        check_driverinfo_backIv.setOnClickListener(this);
        check_driverInfo_driver_linsence_iv_back.setOnClickListener(this);
        check_driverInfo_driver_linsence_iv.setOnClickListener(this);
        check_driverInfo_begin_time_tv.setOnClickListener(this);
        check_driverInfo_end_time_tv.setOnClickListener(this);
        check_driverInfo_sure_btn.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.check_driverinfo_backIv:
                finish();
                break;
            // Both licence image views open the same capture flow, so tapping either one replaces
            // the earlier photo.
            case R.id.check_driverInfo_driver_linsence_iv:
            case R.id.check_driverInfo_driver_linsence_iv_back:
                showOcrTipDialog(getResources().getString(R.string.select_driver_info_idcard_tip),
                        R.mipmap.jiashizheng_icon,
                        new DialogCallBack() {
                            @Override
                            public void sure() {
                                // Runs only after the user confirms the tip dialog. The camera
                                // screen writes its result to driverLicense.jpg in the app save
                                // directory, and onActivityResult rebuilds that same path, so the
                                // file name must match in both places.
                                Intent intent = new Intent(CheckDriverInfoActivity.this, CameraActivity.class);
                                intent.putExtra("outputFilePath",
                                        FileUtil.getSaveFile(getApplication(), "driverLicense.jpg").getAbsolutePath());
                                intent.putExtra("contentType",
                                        "general");
                                intent.putExtra("methedType","camera");

                                startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                            }
                        });
                break;
            case R.id.check_driverInfo_begin_time_tv:
                // The begin and end views share one picker helper, which writes the chosen date
                // back into whichever view was tapped.
                setlentTime(check_driverInfo_begin_time_tv);
                break;
            case R.id.check_driverInfo_end_time_tv:
                setlentTime(check_driverInfo_end_time_tv);
                break;
            case R.id.check_driverInfo_sure_btn:
                // checkInfo shows its own message for the first rule that fails, so nothing is
                // sent unless every rule passes.
                if (checkInfo()){
                    driverInfoCompletion();
                }


                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes and cancelled captures are ignored, which leaves driverLisenceFile
        // as it was.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
            try {
                // The photo file is rebuilt from the fixed path instead of being read from the
                // result intent, because the camera screen was told where to write it.
                driverLisenceFile = new File(FileUtil.getSaveFile(getApplication(), "driverLicense.jpg").getAbsolutePath());
                /**
                 * 压缩驾驶证照片
                 */
                Bitmap bit = BitmapFactory.decodeFile(driverLisenceFile.getAbsolutePath());
                // The native compressor runs at quality 80 and writes back to the same path only
                // when formatFileSize accepts the measured size. In that case the upload below
                // sends the compressed file; otherwise it sends the photo as captured.
                if(formatFileSize(getFileSize(driverLisenceFile))){
                    NativeUtil.compressBitmap(bit, 80, driverLisenceFile.getAbsolutePath(),true);
                }
                uploadDreverLisence();

            } catch (Exception e) {
                // A failure in decoding or compressing skips the upload entirely and is only
                // printed.
                e.printStackTrace();
            }
        }

    }
    /**
     * Checks the rules in order and stops at the first failure. A new driver (blank driver id)
     * must have a scanned photo and a non-blank mobile number that passes Utils.isMobileNO. An
     * existing driver skips those checks. After that, name, vehicle type, id card, both dates,
     * issuing authority and certificate number must all be non-blank. A failed id-card format
     * check returns false with no toast from this method.
     */
    private Boolean checkInfo() {
        if (Utils.isBlank(mVehicleTransInfo.getDriverId())&&Utils.isBlank(driverLisenceFile)) {
            DialogUtils.showToastShort(getApplicationContext(), "请先进行驾驶证识别");
            return false;
        }
        if (Utils.isBlank(mVehicleTransInfo.getDriverId())) {
            if (Utils.isBlank(check_driverInfo_mobile_et.getText().toString().trim())) {
                DialogUtils.showToastShort(getApplicationContext(), "请输入司机手机号码");
                return false;
            }
            if (!Utils.isMobileNO(check_driverInfo_mobile_et.getText().toString().trim())) {
                DialogUtils.showToastShort(getApplicationContext(), "请输入有效的手机号码");
                return false;
            }
        }
        if (Utils.isBlank(check_driverInfo_name_et.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入司机姓名");
            return false;
        }
        if (Utils.isBlank(check_driverInfo_type_et.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入准驾车型");
            return false;
        }
        if (Utils.isBlank(check_driverInfo_idCardNo_et.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入身份证号");
            return false;
        }
        if (!Utils.isIDCard(check_driverInfo_idCardNo_et.getText().toString())) {
            return false;
        }
        if (Utils.isBlank(check_driverInfo_begin_time_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入驾驶证签发日期");
            return false;
        }
        if (Utils.isBlank(check_driverInfo_end_time_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入驾驶证有效期截至日期");
            return false;
        }
        if (Utils.isBlank(check_driverInfo_fazhengjiguan_et.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入驾驶证发证机关");
            return false;
        }
        if (Utils.isBlank(check_driverInfo_zigezhengNo_et.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入资格证号");
            return false;
        }
        return true;
    }
    private void setlentTime(final TextView textView) {
        // Opens a date picker preset to today's date and writes the picked date into the given
        // view as year-month-day joined by hyphens.
        Calendar c; //日历
        c = Calendar.getInstance(); // 当期日期
        DatePickerDialog dpd = new DatePickerDialog(CheckDriverInfoActivity.this, new DatePickerDialog.OnDateSetListener(){
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker reports months from zero, so 1 is added. Month and day are
                // zero-padded to two digits: monthOfYear 2 becomes m 3 and "03", and day 15 stays
                // "15".
                int m = monthOfYear + 1 ;
                String month = m > 9 ? "" + m : "0" + m;
                String d = dayOfMonth > 9 ? "" + dayOfMonth : "0" + dayOfMonth;
                String datetime = year + "-" + month + "-" + d;
                textView.setText(datetime);
            }
        }, c.get(Calendar.YEAR), c // 传入年份
                .get(Calendar.MONTH), // 传入月份
                c.get(Calendar.DAY_OF_MONTH));// 传入天数
        dpd.show();
    }
     /*
        * 上传驾驶证
        * */
    private void uploadDreverLisence() {
        // Sends the photo as the multipart part "orcImage" with the current user's id and the
        // "DRIVER_LICENSE_OCR" type. Both callbacks hide the loading indicator before doing
        // anything else.
        showLoading("上传中");
        HashMap<String, String> parmas = new HashMap<>();
        parmas.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        parmas.put("ocrType", "DRIVER_LICENSE_OCR");
        OkHttpUtils.post()
                .url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/ka1cheOcrAnalysis")
                .addFile("orcImage", "mfile", driverLisenceFile)
                .addHeader("Content-Type", "multipart/form-data")
                .params(parmas)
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
                        Log.d("识别返回：", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The status is compared as a string, and "obj" holds a nested JSON
                            // string that is parsed again for each field read.
                            if (jsonObject.getString("status").equals("200")) {
                                String obj = jsonObject.getString("obj");
                                // A blank "idcard" counts as a failed recognition. The photo is
                                // dropped, so checkInfo again requires a scan for a new driver,
                                // and the form is left unchanged.
                                if(Utils.isBlank(new JSONObject(obj).getString("idcard"))){
                                    DialogUtils.showToast(getApplicationContext(), "识别失败，请重新上传");
                                    driverLisenceFile = null;
                                    return;
                                }
                                // The preview is requested through the image loader and is then
                                // also set directly from the decoded file.
                                ImageLoader.getInstance().displayImage(driverLisenceFile.toString(),check_driverInfo_driver_linsence_iv_back);
                                check_driverInfo_driver_linsence_iv_back.setImageBitmap(BitmapFactory.decodeFile(driverLisenceFile.getAbsolutePath()));
                                // Only name, id card, type, both dates and issuing authority are
                                // filled, so the mobile number and certificate number still have
                                // to be typed. A missing key throws, stops filling at that field,
                                // and the error is only printed.
                                check_driverInfo_name_et.setText(new JSONObject(obj).getString("name"));
                                check_driverInfo_idCardNo_et.setText(new JSONObject(obj).getString("idcard"));
                                check_driverInfo_type_et.setText(new JSONObject(obj).getString("type"));
                                check_driverInfo_begin_time_tv.setText(new JSONObject(obj).getString("beginDate"));
                                check_driverInfo_end_time_tv.setText(new JSONObject(obj).getString("endDate"));
                                check_driverInfo_fazhengjiguan_et.setText(new JSONObject(obj).getString("issuingOrganizations"));
                            } else {
                                // For non-"200" statuses the server's "message" is shown and
                                // driverLisenceFile keeps the uploaded photo.
                                ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Fills the form from a stored licence record. This record uses the key "idCard", unlike the
     * recognition reply's "idcard". The account is copied only when the driver id is blank. A
     * missing key throws and stops filling at that field, and the preview URL is built by
     * prefixing the app-wide image base to "originalImage".
     */
    private void setData(JSONObject obj) {
        try {
            if (Utils.isBlank(mVehicleTransInfo.getDriverId())){
                check_driverInfo_mobile_et.setText(obj.getString("userAccount"));
            }

            check_driverInfo_name_et.setText(obj.getString("name"));
            check_driverInfo_begin_time_tv.setText(obj.getString("beginDate"));
            check_driverInfo_end_time_tv.setText(obj.getString("endDate"));
            check_driverInfo_fazhengjiguan_et.setText(obj.getString("issuingOrganizations"));
            check_driverInfo_idCardNo_et.setText(obj.getString("idCard"));
            check_driverInfo_type_et.setText(obj.getString("type"));
            check_driverInfo_zigezhengNo_et.setText(obj.getString("certificateNo"));

            CompleteUserMaterialVo completeUserMaterialVo = LatteApplication.instance.getCompleteUserMaterialVo();
            ImageLoader.getInstance().displayImage(completeUserMaterialVo.getWebImgUrl() + obj.getString("originalImage"),
                    check_driverInfo_driver_linsence_iv_back);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Requests the licence for the record's driver id. A "200" reply passes the parsed "obj"
     * string to setData. Any other status leaves the form empty without a message, and a transport
     * failure shows the callback's message.
     */
    private void getUserDriverLicenseByUserId() {
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", mVehicleTransInfo.getDriverId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/userInfoInterface/getUserDriverLicenseByUserId", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                showShortToast(message);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                System.out.println("驾驶员信息：" + result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("200")) {
                        setData(new JSONObject(jsonObject.getString("obj")));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /*
    * 完善驾驶员信息
    * */
    private void driverInfoCompletion(){
        // Builds the request body from the record's ids and the current text of each field.
        // "userAccount" is sent from the mobile field even when its row is hidden, so it carries
        // whatever setData or the user put there.
        JSONObject jsonObject = new JSONObject() ;
        try {
            jsonObject.put("vehicleUserId",mVehicleTransInfo.getVehicleUserId());
            jsonObject.put("userId",mVehicleTransInfo.getDriverId());
            jsonObject.put("userName",check_driverInfo_name_et.getText().toString());
            jsonObject.put("idCard",check_driverInfo_idCardNo_et.getText().toString());
            jsonObject.put("type",check_driverInfo_type_et.getText().toString());
            jsonObject.put("issuingOrganizations",check_driverInfo_fazhengjiguan_et.getText().toString());
            jsonObject.put("certificateNo",check_driverInfo_zigezhengNo_et.getText().toString());
            jsonObject.put("beginDate",check_driverInfo_begin_time_tv.getText().toString());
            jsonObject.put("endDate",check_driverInfo_end_time_tv.getText().toString());
            jsonObject.put("userAccount",check_driverInfo_mobile_et.getText().toString());
        }catch (Exception e){
            e.printStackTrace();
        }
        // On "200" the screen closes. Any other status shows the server's message, and an
        // unparsable reply shows a fixed parse-error toast and keeps the screen open.
        showLoading("上传中");
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/userInfoInterface/driverInfoCompletion", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                showShortToast(message);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject obj = new JSONObject(result);
                    if (obj.getString("status").equals("200")){
                        finish();
                    }else {
                        showShortToast(obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("json解析错误");
                }
            }
        });
    }


}
