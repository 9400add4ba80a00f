/*
 * Shows a vehicle's stored registration details for the user to check and edit, then submits them.
 * On binding it reads a VehicleTransInfo from the launching intent and starts two requests: one
 * loads the dictionary lists behind the plate-color, vehicle-type and energy-type pickers, the
 * other loads the vehicle's details into the form. Tapping the license image opens a camera
 * screen, and the returned photo may be recompressed and is then uploaded for recognition, which
 * fills the vehicle type. The confirm button checks twelve fields for blanks, posts the form, and
 * then either closes or moves on to CheckDriverInfoActivity depending on the check status.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.VehicleDicList;
import com.lorvolia.gtlcp.bean.VehicleDict;
import com.lorvolia.gtlcp.bean.VehicleTransInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.json.JSONObject;

/**
 * 核对车辆信息，第一步
 */
public class CheckVehicleInfoActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Photo file sent by uploadDreverLisence; it is only assigned in onActivityResult, so the
     * upload must run after a successful capture.
     */
    File vehicleLisenceFile;
    /**
     * Request code matched in onActivityResult to recognise the camera result; any other code, or
     * a result that is not RESULT_OK, is ignored there.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;

    ImageView check_vehicleInfo_backIv, check_vehicleInfo_vehicle_lisence_pic_iv;
    /**
     * Tap-driven views: color, type, use property and energy type are filled from bottom lists and
     * the two dates by setlentTime. All of them are also filled from the details response, and
     * their shown text is what gets checked and submitted, except for color.
     */
    TextView check_vehicleInfo_color_tv, check_vehicleInfo_type_tv, check_vehicleInfo_xingzhi_tv,
            check_vehicleInfo_xingshizheng_begin_time_tv, check_vehicleInfo_xingshizheng_end_time_tv, check_vehicleInfo_oil_type_tv;
    /**
     * Free-text inputs filled by setData and read back by checkInfo and vehicleInfoImprove.
     */
    EditText check_vehicleInfo_owner_tv, check_vehicleInfo_hezai_tv, check_vehicleInfo_shibiedaima_tv,
            check_vehicleInfo_qianyinzongzhiliang_tv, check_vehicleInfo_xingshizheng_fazhengjiguan_tv,
            check_vehicleInfo_xukezheng_tv, check_vehicleInfo_xinyongdaima_tv,check_vehicleInfo_zong_zhiliang_tv;
    /**
     * Color code sent as vehicleColor, kept apart from the name shown in
     * check_vehicleInfo_color_tv. It comes either from the details response or from the
     * resourceValue of the picked entry, and stays null until one of them sets it.
     */
    String vehicleColor;
    /**
     * Vehicle being checked, taken from the launching intent; getehicleDetails and
     * vehicleInfoImprove both dereference it, so it must be present in the extras under
     * key_object.
     */
    VehicleTransInfo mVehicleTransInfo;
    Button check_vehicleInfo_sure_btn;
    /**
     * Dictionary lists for the pickers. It stays null until getVehicleDicInfo succeeds, and each
     * dictionary-backed picker tests for null and offers a refetch instead of opening.
     */
    VehicleDicList mVehicleDicList;
    @Override
    public Object offerLayout() {
        return R.layout.check_vehicle_info_layout;
    }

    @Override
    public void destory() {

    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color9999);
        LatteApplication.instance.addActivity(this);//添加该Activity到软件退出集合中
        mVehicleTransInfo = (VehicleTransInfo)getIntent().getSerializableExtra("key_object");
        setListener();
        getVehicleDicInfo();
        getehicleDetails();
    }

    /**
     * Sends taps from the back arrow, the license image, the six picker views and the confirm
     * button to onClick; the EditTexts keep their normal editing.
     */
    private void setListener() {
        check_vehicleInfo_backIv.setOnClickListener(this);
        check_vehicleInfo_vehicle_lisence_pic_iv.setOnClickListener(this);
        check_vehicleInfo_color_tv.setOnClickListener(this);
        check_vehicleInfo_type_tv.setOnClickListener(this);
        check_vehicleInfo_xingzhi_tv.setOnClickListener(this);
        check_vehicleInfo_xingshizheng_begin_time_tv.setOnClickListener(this);
        check_vehicleInfo_xingshizheng_end_time_tv.setOnClickListener(this);
        check_vehicleInfo_oil_type_tv.setOnClickListener(this);
        check_vehicleInfo_sure_btn.setOnClickListener(this);
    }

    /**
     * Copies the details object into the form. Each getString throws if its key is absent, and the
     * single catch then skips every later field, so one missing key leaves the rest of the form as
     * it was.
     */
    private void setData(JSONObject jsonObject) {
        try {
            vehicleColor = jsonObject.getString("vehicleColor");
            // The color name is only shown when a color code came back, so with a blank code the
            // view stays empty and checkInfo asks the user to pick a color before submitting.
            if (!Utils.isBlank(vehicleColor)){
                check_vehicleInfo_color_tv.setText(jsonObject.getString("vehicleColorValue"));
            }
            check_vehicleInfo_type_tv.setText(jsonObject.getString("vehicleNewType"));
            check_vehicleInfo_owner_tv.setText(jsonObject.getString("owner"));
            check_vehicleInfo_xingzhi_tv.setText(jsonObject.getString("useProperty"));
            check_vehicleInfo_shibiedaima_tv.setText(jsonObject.getString("frameNo"));
            check_vehicleInfo_xingshizheng_begin_time_tv.setText(jsonObject.getString("registerDate"));
            check_vehicleInfo_xingshizheng_end_time_tv.setText(jsonObject.getString("issueDate"));
            check_vehicleInfo_oil_type_tv.setText(jsonObject.getString("dieselgasTypeValue"));
            check_vehicleInfo_qianyinzongzhiliang_tv.setText(jsonObject.getString("towingCapacity"));
            check_vehicleInfo_xingshizheng_fazhengjiguan_tv.setText(jsonObject.getString("issuingOrganizations"));
            check_vehicleInfo_xukezheng_tv.setText(jsonObject.getString("transLicenseSn"));
            check_vehicleInfo_xinyongdaima_tv.setText(jsonObject.getString("ownerIdNumber"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.check_vehicleInfo_backIv:
                finish();
                break;
            case R.id.check_vehicleInfo_vehicle_lisence_pic_iv:
                showOcrTipDialog(getResources().getString(R.string.select_driver_lisence_idcard_tip), R.mipmap.new_driver_lisence_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent1 = new Intent(CheckVehicleInfoActivity.this, CameraActivity.class);
                        // This path must match the one rebuilt in onActivityResult, which reads
                        // the photo back from the same file.
                        intent1.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(), "driverLisence.jpg").getAbsolutePath());
                        intent1.putExtra("contentType", "general");
                        intent1.putExtra("methedType", "camera");
                        startActivityForResult(intent1, REQUEST_CODE_VEHICLE_LICENSE);
                    }
                });
                break;
            case R.id.check_vehicleInfo_color_tv:
                // Null means the dictionary request failed or has not finished yet; confirming the
                // dialog refetches, and the list is not opened on this tap.
                if(mVehicleDicList==null){
                    new XPopup.Builder(this).asConfirm("提示", "车牌颜色信息获取异常，是否重新获取", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            getVehicleDicInfo();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    }).show();
                    return;
                }
                // Names are built in list order, so the position handed to onSelect indexes the
                // same CPYS entry; picking the third name, for example, reads getCPYS().get(2).
                String[] cpys = new String[mVehicleDicList.getObj().getCPYS().size()];
                for(int i=0;i<mVehicleDicList.getObj().getCPYS().size();i++){
                    cpys[i] = mVehicleDicList.getObj().getCPYS().get(i).getResourceName();
                }
                new XPopup.Builder(this).asBottomList("请选择车牌颜色", cpys,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                check_vehicleInfo_color_tv.setText(text);
                                VehicleDict mVehicleDic = mVehicleDicList.getObj().getCPYS().get(position);
                                // The entry's resourceValue becomes the code to submit, while the
                                // view shows its resourceName.
                                vehicleColor = mVehicleDic.getResourceValue();
                            }
                        })
                        .show();
                break;
            case R.id.check_vehicleInfo_type_tv:
                if(mVehicleDicList==null){
                    new XPopup.Builder(this).asConfirm("提示", "车辆类型信息获取异常，是否重新获取", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            getVehicleDicInfo();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    }).show();
                    return;
                }
                String[] cllxs = new String[mVehicleDicList.getObj().getCLLX().size()];
                for(int i=0;i<mVehicleDicList.getObj().getCLLX().size();i++){
                    cllxs[i] = mVehicleDicList.getObj().getCLLX().get(i).getResourceName();
                }
                new XPopup.Builder(this).asBottomList("请选择车辆类型", cllxs,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Only the name is kept; vehicleInfoImprove sends this text as
                                // vehicleType.
                                check_vehicleInfo_type_tv.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.check_vehicleInfo_xingzhi_tv:
                // A single fixed choice, so this list does not depend on the dictionary and opens
                // even when mVehicleDicList is null.
                String[] cyt = {"货运"};
                new XPopup.Builder(this).asBottomList("请选择车辆性质", cyt,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                check_vehicleInfo_xingzhi_tv.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.check_vehicleInfo_xingshizheng_begin_time_tv:
                setlentTime(check_vehicleInfo_xingshizheng_begin_time_tv);
                break;
            case R.id.check_vehicleInfo_xingshizheng_end_time_tv:
                setlentTime(check_vehicleInfo_xingshizheng_end_time_tv);
                break;
            case R.id.check_vehicleInfo_oil_type_tv:
                if(mVehicleDicList==null){
                    new XPopup.Builder(this).asConfirm("提示", "车辆燃料类型信息获取异常，是否重新获取", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            getVehicleDicInfo();
                        }
                    }, new OnCancelListener() {
                        @Override
                        public void onCancel() {

                        }
                    }).show();
                    return;
                }
                String[] energyTypes = new String[mVehicleDicList.getObj().getVENERGYTYPE().size()];
                for(int i=0;i<mVehicleDicList.getObj().getVENERGYTYPE().size();i++){
                    energyTypes[i] = mVehicleDicList.getObj().getVENERGYTYPE().get(i).getResourceName();
                }
                new XPopup.Builder(this).asBottomList("请选择车辆燃料类型", energyTypes,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                // Only the shown name is kept and later sent as vehicleEnergyType.
                                check_vehicleInfo_oil_type_tv.setText(text);
                            }
                        })
                        .show();
                break;
            case R.id.check_vehicleInfo_sure_btn:
                // Nothing is sent unless checkInfo passes; it has already shown a toast naming the
                // first blank field.
                if (checkInfo()) {
                    vehicleInfoImprove();
                }
                break;
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first blank one, showing a toast for it
     * and returning false. It returns true only when all twelve are non-blank by Utils.isBlank;
     * the load and other EditTexts are not checked.
     */
    private Boolean checkInfo() {
        if (Utils.isBlank(check_vehicleInfo_color_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请选择车牌颜色");
            return false;
        } else if (Utils.isBlank(check_vehicleInfo_type_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请选择车辆类型");
            return false;
        } else if (Utils.isBlank(check_vehicleInfo_owner_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入车辆所有人姓名");
            return false;
        } else if (Utils.isBlank(check_vehicleInfo_xingzhi_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请选择车辆使用性质");
            return false;
        } else if (Utils.isBlank(check_vehicleInfo_shibiedaima_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入车辆识别代码");
            return false;
        } else if (Utils.isBlank(check_vehicleInfo_xingshizheng_fazhengjiguan_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入行驶证发证机关");
            return false;
        } else if (Utils.isBlank(check_vehicleInfo_xingshizheng_begin_time_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入行驶证签发日期");
            return false;
        } else if (Utils.isBlank(check_vehicleInfo_xingshizheng_end_time_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入行驶证有效期截至日期");
            return false;
        } else if (Utils.isBlank(check_vehicleInfo_oil_type_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入车辆能源类型");
            return false;
        } else if (Utils.isBlank(check_vehicleInfo_qianyinzongzhiliang_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入车辆牵引总质量");
            return false;
        } else if (Utils.isBlank(check_vehicleInfo_xukezheng_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入道路运输许可证编号");
            return false;
        } else if (Utils.isBlank(check_vehicleInfo_xinyongdaima_tv.getText().toString())) {
            DialogUtils.showToastShort(getApplicationContext(), "请输入实际承运人统一信用代码或身份证号");
            return false;
        }
        return true;
    }

    /**
     * Opens a date picker starting at today's date and writes the chosen day into the given view
     * as year-month-day, with month and day padded to two digits.
     */
    private void setlentTime(final TextView textView) {
        Calendar calendar = Calendar.getInstance();
        DatePickerDialog datePickerDialog = new DatePickerDialog(CheckVehicleInfoActivity.this, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is zero-based, hence the +1: month 0 becomes "01", month 8
                // becomes "09", month 11 becomes "12", and day 5 becomes "05".
                String monthStr = month + 1 > 9 ? "" + (month + 1) : "0" + (month + 1);
                String dayStr = dayOfMonth > 9 ? "" + dayOfMonth : "0" + dayOfMonth;
                String carBeginDateStr = "" + year + "-" + monthStr + "-" + dayStr;
                textView.setText(carBeginDateStr);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        datePickerDialog.show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == RESULT_OK) {
            // Rebuilds the same path that was passed to the camera screen as outputFilePath, so
            // the captured photo is read from where it was written.
            vehicleLisenceFile = new File(FileUtil.getSaveFile(getApplication(), "driverLisence.jpg").getAbsolutePath());
            Bitmap bitmap = BitmapFactory.decodeFile(vehicleLisenceFile.getAbsolutePath());
            // The boolean from formatFileSize decides whether to recompress; when true, the
            // decoded bitmap, quality 80 and the same path go to NativeUtil.compressBitmap before
            // the upload reads the file.
            boolean needCompress = formatFileSize(getFileSize(vehicleLisenceFile));
            if(needCompress) {
                NativeUtil.compressBitmap(bitmap, 80, vehicleLisenceFile.getAbsolutePath(), true);
            }
            // The upload runs whether or not compression happened, always on the file at that
            // path.
            uploadDreverLisence();
        }
    }

    /**
     * Posts the photo as multipart form data with the current user's id and an OCR type; the file
     * goes under form field orcImage with file name mfile.
     */
    private void uploadDreverLisence() {
        showLoading("上传中");
        String url = ModelConstant.USER_API + "/rpc/vehicleUserInterface/ka1cheOcrAnalysis";
        Map<String, String> params = new HashMap<>();
        params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        params.put("ocrType", "DRIVER_CARD_OCR");
        OkHttpUtils.post()
                .url(url)
                .addFile("orcImage","mfile",vehicleLisenceFile)
                .addHeader("Content-Type","multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToastLength(getApplicationContext(),"上传识别失败,请重新上传");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // On status 200 the photo is shown on the image view and only the
                            // recognised vehicleNewType is copied into the form; other statuses
                            // show the server's message, and parse errors are only printed.
                            if (jsonObject.getString("status").equals("200")) {
                                check_vehicleInfo_vehicle_lisence_pic_iv.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(vehicleLisenceFile.toString())));
                                JSONObject object = new JSONObject(jsonObject.getString("obj"));
                                check_vehicleInfo_type_tv.setText(object.getString("vehicleNewType"));
                            }else{
                                DialogUtils.showToastLength(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Posts an empty body and, on status 200, maps the whole response onto VehicleDicList, whose
     * getObj() lists feed the pickers. On failure or any other status a toast is shown and
     * mVehicleDicList keeps its previous value, which is null unless an earlier call succeeded.
     */
    private void getVehicleDicInfo() {
        showLoading("加载中");
        String url = ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleDictionary";
        HttpUtils.postJson(url, "", new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showShortToast(errorMsg);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("200")) {
                        Gson gson = new Gson();
                        mVehicleDicList = gson.fromJson(response, VehicleDicList.class);
                    } else {
                        showShortToast("获取车辆字典信息失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("获取车辆字典,json解析错误");
                }
            }
        });
    }

    /**
     * Sends the vehicle number as JSON and, on status 200, parses the obj string into its own
     * JSONObject for setData.
     */
    private void getehicleDetails(){
        showLoading("加载中");
        String url = ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleDetails";
        JSONObject postObj = new JSONObject();
        try{
            postObj.put("vehicleNumber",mVehicleTransInfo.getVehicleNumber());
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.postJson(url, postObj.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showShortToast(errorMsg);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                System.out.println("车辆详情："+response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("200")) {
                        setData(new JSONObject(jsonObject.getString("obj")));
                    } else {
                        showShortToast("获取车辆字典信息失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("获取车辆字典,json解析错误");
                }
            }
        });
    }

    private void vehicleInfoImprove() {
        // Builds the submit body from the transfer info, the stored color code and each view's
        // current text; only towingCapacity is trimmed.
        String url = ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleInfoImprove";
        JSONObject postObj = new JSONObject();
        try {
            postObj.put("vehicleUserId", mVehicleTransInfo.getVehicleUserId());
            postObj.put("vehicleNumber", mVehicleTransInfo.getVehicleNumber());
            postObj.put("vehicleColor",vehicleColor);
            postObj.put("vehicleType",check_vehicleInfo_type_tv.getText().toString());
            postObj.put("owner",check_vehicleInfo_owner_tv.getText().toString());
            postObj.put("useProperty",check_vehicleInfo_xingzhi_tv.getText().toString());
            postObj.put("issuingOrganizations",check_vehicleInfo_xingshizheng_fazhengjiguan_tv.getText().toString());
            postObj.put("registerDate", check_vehicleInfo_xingshizheng_begin_time_tv.getText().toString());
            postObj.put("issueDate", check_vehicleInfo_xingshizheng_end_time_tv.getText().toString());
            postObj.put("vehicleEnergyType",check_vehicleInfo_oil_type_tv.getText().toString());
            postObj.put("towingCapacity", check_vehicleInfo_qianyinzongzhiliang_tv.getText().toString().trim());
            postObj.put("transLicenseSn", check_vehicleInfo_xukezheng_tv.getText().toString());
            postObj.put("ownerIdNumber", check_vehicleInfo_xinyongdaima_tv.getText().toString());
            postObj.put("ownerIdNumber", check_vehicleInfo_xinyongdaima_tv.getText().toString());
            postObj.put("frameNo", check_vehicleInfo_shibiedaima_tv.getText().toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The loading indicator appears only once the body is built, just before the request
        // starts, and each callback hides it again.
        showLoading("上传中");
        HttpUtils.postJson(url, postObj.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                showShortToast(errorMsg);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("200")) {
                        // A check status of "1" just closes this screen. Any other value passes
                        // the same VehicleTransInfo under key_object to CheckDriverInfoActivity as
                        // the next step and closes this one, so going back does not return here.
                        if(mVehicleTransInfo.getCheckStatus().equals("1")){
                            finish();
                        }else {
                            Intent intent = new Intent(CheckVehicleInfoActivity.this, CheckDriverInfoActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("key_object", mVehicleTransInfo);
                            intent.putExtras(bundle);
                            startActivity(intent);
                            finish();
                        }
                    } else {
                        showShortToast(jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showShortToast("json解析错误");
                }
            }
        });
    }
}
