/*
 * Collects the vehicle photos and vehicle details for one step of an ETC application, then passes
 * the updated vehicle on to the bank-info step. On start it reads the card type, colour type,
 * vehicle and user from the intent, wires the click handlers and sends two requests: the vehicle
 * dictionary and the stored OCR result for the plate number. Both responses refill the form
 * through setVehicleData and setData, which share the mVehicle and mVehicleDicList state. Taking a
 * licence photo uploads it for recognition and then fetches the OCR result again. The next button
 * validates the form, asks the server whether the vehicle may apply, and opens the next step; when
 * that step returns RESULT_OK, this screen closes too.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.EtcVehicle;
import com.lorvolia.gtlcp.bean.VehicleDicList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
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
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * ETC申请四：车辆信息
 */
public class ETCApplyFourVehicleInfoActivity extends BaseActivity {

    @BindView(R.id.etc_apply_four_vehicle_info_back)
    ImageView backIv;
    @BindView(R.id.etc_apply_four_vehicleInfo_vehicleLisence_iv)
    ImageView lisenceIv;
    @BindView(R.id.etc_apply_four_vehicleInfo_vehiclePic__iv)
    ImageView vehiclePicIv;
    @BindView(R.id.etc_apply_four_vehicleInfo_vehicle_zhoushu_tv)
    TextView zhoushuTv;
    @BindView(R.id.etc_apply_four_vehicleInfo_vehicle_length_et)
    EditText lengthTv;
    @BindView(R.id.etc_apply_four_vehicleInfo_vehicle_capacity_et)
    EditText capacityTv;
    @BindView(R.id.etc_apply_four_vehicleInfo_vehicle_shibiema_et)
    EditText shibiemaEt;
    @BindView(R.id.etc_apply_four_vehicleInfo_vehicle_engine_no_et)
    EditText engineNoEt;
    @BindView(R.id.etc_apply_four_vehicleInfo_vehicle_type_tv)
    TextView typeTv;
    @BindView(R.id.etc_apply_four_vehicle_info_btn_sure)
    Button nextbtn;

    /**
     * Read from the intent and passed unchanged to the bank-info step.
     */
    User mUser;
    /**
     * Stays -1 when the intent has no "cardType" extra. It is sent as bankType in the apply check
     * and forwarded to the next step.
     */
    int cardType = -1;
    /**
     * Stays -1 when the extra is missing. It is sent as vehicleColor in the apply check and
     * forwarded.
     */
    int colorType = -1;
    /**
     * Taken from the intent and changed in place by the OCR response, the pickers, the photo
     * handlers and the downloads. The same object is then forwarded to the next step.
     */
    EtcVehicle mVehicle;
    /**
     * Null until a camera shot returns or a server copy finishes downloading. The next button
     * refuses to continue while it is blank.
     */
    File vehicleLisenceFile;    //行驶证照片
    /**
     * Null until the front photo is taken or downloaded. A download only fills it while it is
     * still null, so a camera shot is not replaced by the server copy.
     */
    File vehicleFile;   //车头照片

    /**
     * Request codes for the two camera launches. Code 1 is used separately for the bank-info step.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
    private static final int REQUEST_CODE_VEHICLE_PIC = 121;

    @Override
    public Object offerLayout() {
        return R.layout.etc_apply_four_vehicleinfo_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // The extras must be read before the requests below, because both callbacks and
        // getVehicleOcrInfo read mVehicle.
        cardType = getIntent().getIntExtra("cardType", -1);
        colorType = getIntent().getIntExtra("colorType", -1);
        mVehicle = (EtcVehicle) getIntent().getSerializableExtra("vehicle");
        mUser = (User) getIntent().getSerializableExtra("user");
        setListener();
        // The two requests run independently. Each response that succeeds calls setVehicleData and
        // setData, so the form can be filled twice.
        getVehicleDicInfo();
        getVehicleOcrInfo();
    }

    /**
     * 根据车辆信息回显车辆类型和轴数
     */
    private void setData() {
        // Works only in edit mode with a dictionary that passes Utils.isBlank. It scans every
        // VTYPE and CLZS entry and shows the name whose value equals the vehicle's stored code.
        // With duplicate values the last match wins; with no match the text is left as it was.
        try {
            if (ModelConstant.isETCEditFlag && !Utils.isBlank(mVehicleDicList)) {
                if (mVehicleDicList.getObj().getVTYPE().size() != 0) {
                    for (int i = 0; i < mVehicleDicList.getObj().getVTYPE().size(); i++) {
                        if (mVehicleDicList.getObj().getVTYPE().get(i).getResourceValue().equals(mVehicle.getVehicleType())) {
                            typeTv.setText(mVehicleDicList.getObj().getVTYPE().get(i).getResourceName());
                        }
                    }
                }
                if (mVehicleDicList.getObj().getCLZS().size() != 0) {
                    for (int i = 0; i < mVehicleDicList.getObj().getCLZS().size(); i++) {
                        if (mVehicleDicList.getObj().getCLZS().get(i).getResourceValue().equals(mVehicle.getAxleCoun())) {
                            zhoushuTv.setText(mVehicleDicList.getObj().getCLZS().get(i).getResourceName());
                        }
                    }
                }
            }
        } catch (Exception e) {
            // Any exception, such as a null list or a null code in an entry, is printed and leaves
            // the labels partly set.
            e.printStackTrace();
        }
    }

    private void setListener() {
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ETCApplyFourVehicleInfoActivity.this.finish();
            }
        });
        //行驶证
        lisenceIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The licence shot opens only after the tip dialog is confirmed. The output file
                // name must match the one onActivityResult reads back for
                // REQUEST_CODE_VEHICLE_LICENSE.
                showOcrTipDialog(getResources().getString(R.string.select_driver_lisence_idcard_tip), R.mipmap.driver_lisence_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        //使用相机
                        Intent intent = new Intent(ETCApplyFourVehicleInfoActivity.this, CameraActivity.class);
                        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(), "driverLisence.jpg").getAbsolutePath());
                        intent.putExtra("contentType", "general");
                        intent.putExtra("methedType", "camera");
                        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                    }
                });
            }
        });
        //车头照片
        vehiclePicIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用相机
                Intent intent = new Intent(ETCApplyFourVehicleInfoActivity.this, CameraActivity.class);
                // The front photo skips the tip dialog. The output name "vehicleHead.jpg" must
                // match the file rebuilt for REQUEST_CODE_VEHICLE_PIC.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(), "vehicleHead.jpg").getAbsolutePath());
                intent.putExtra("contentType", "general");
                intent.putExtra("methedType", "camera");
                startActivityForResult(intent, REQUEST_CODE_VEHICLE_PIC);
            }
        });
        //车辆类型
        typeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dictionary is missing because its request has not succeeded yet. The dialog
                // offers to send it again, and cancelling does nothing.
                if (mVehicleDicList == null) {
                    new XPopup.Builder(ETCApplyFourVehicleInfoActivity.this).asConfirm("提示", "车辆类型信息获取异常，是否重新获取", new OnConfirmListener() {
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
                if (mVehicleDicList.getObj().getVTYPE().size() == 0) {
                    DialogUtils.showToast(getApplicationContext(), "无可用的车辆类型");
                    return;
                }
                // Choices keep dictionary order, so the picked position indexes the same VTYPE
                // entry. For example, picking position 2 shows VTYPE[2]'s name and stores
                // VTYPE[2]'s value as the vehicle type.
                String[] choices = new String[mVehicleDicList.getObj().getVTYPE().size()];
                for (int i = 0; i < mVehicleDicList.getObj().getVTYPE().size(); i++) {
                    choices[i] = mVehicleDicList.getObj().getVTYPE().get(i).getResourceName();
                }
                new XPopup.Builder(ETCApplyFourVehicleInfoActivity.this)
                        .asBottomList("请选择车辆类型", choices,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        typeTv.setText(text);
                                        mVehicle.setVehicleType(mVehicleDicList.getObj().getVTYPE().get(position).getResourceValue());
                                    }
                                })
                        .show();
            }
        });
        //车辆轴数
        zhoushuTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same retry prompt as the type picker, because both pickers depend on the one
                // dictionary request.
                if (mVehicleDicList == null) {
                    new XPopup.Builder(ETCApplyFourVehicleInfoActivity.this).asConfirm("提示", "车辆类型信息获取异常，是否重新获取", new OnConfirmListener() {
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
                if (mVehicleDicList.getObj().getCLZS().size() == 0) {
                    DialogUtils.showToast(getApplicationContext(), "无可用的车辆轴数");
                    return;
                }

                // Position maps back into CLZS the same way. The label shows resourceName while
                // mVehicle keeps resourceValue as the axle count.
                String[] choices = new String[mVehicleDicList.getObj().getCLZS().size()];
                for (int i = 0; i < mVehicleDicList.getObj().getCLZS().size(); i++) {
                    choices[i] = mVehicleDicList.getObj().getCLZS().get(i).getResourceName();
                }
                new XPopup.Builder(ETCApplyFourVehicleInfoActivity.this)
                        .asBottomList("请选择车辆轴数", choices,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        zhoushuTv.setText(text);
                                        mVehicle.setAxleCoun(mVehicleDicList.getObj().getCLZS().get(position).getResourceValue());
                                    }
                                })
                        .show();
            }
        });
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in screen order. The first one that fails shows its toast and stops,
                // so the server check runs only when both photos and all six fields are present.
                if (Utils.isBlank(vehicleLisenceFile)) {
                    DialogUtils.showToast(getApplicationContext(), "请上传车辆行驶证");
                    return;
                }
                if (Utils.isBlank(vehicleFile)) {
                    DialogUtils.showToast(getApplicationContext(), "请上传车辆照片");
                    return;
                }
                if (Utils.isBlank(zhoushuTv.getText().toString().trim())) {
                    DialogUtils.showToast(getApplicationContext(), "请选择车辆轴数");
                    return;
                }
                if (Utils.isBlank(typeTv.getText().toString().trim())) {
                    DialogUtils.showToast(getApplicationContext(), "请选择车辆类型");
                    return;
                }
                if (Utils.isBlank(lengthTv.getText().toString().trim())) {
                    DialogUtils.showToast(getApplicationContext(), "请输入车辆长宽高");
                    return;
                }
                if (Utils.isBlank(capacityTv.getText().toString().trim())) {
                    DialogUtils.showToast(getApplicationContext(), "请输入车载重量");
                    return;
                }
                if (Utils.isBlank(shibiemaEt.getText().toString().trim())) {
                    DialogUtils.showToast(getApplicationContext(), "请输入车辆识别码");
                    return;
                }
                if (Utils.isBlank(engineNoEt.getText().toString().trim())) {
                    DialogUtils.showToast(getApplicationContext(), "请输入发动机号");
                    return;
                }
                checkVehicleEtcApply();
            }
        });
    }

    //设置页面初始数据
    private void setVehicleData() {
        // This runs after both the dictionary response and the OCR response, so it can run twice.
        // Each run overwrites what the user typed in these fields and starts the downloads again
        // for any photo that is not set yet.
        lengthTv.setText(mVehicle.getLengthWidthHeight());
        capacityTv.setText(mVehicle.getVehicleTruck());
        shibiemaEt.setText(mVehicle.getVin());
        engineNoEt.setText(mVehicle.getEngineNo());
        // Each profile entry is matched by its profile type. A download and image display start
        // only when the entry has a URL and the matching local file is still null. The downloaded
        // file is adopted later in downLoadFile's callback.
        for (int i = 0; i < mVehicle.getVehicleProfileList().size(); i++) {
            if (mVehicle.getVehicleProfileList().get(i).getProfileType().equals("CTXSZ") && mVehicle.getVehicleProfileList().get(i).getSaveUrl() != null && vehicleLisenceFile == null) {
                //下载行驶证照片
                downLoadFile(2, mVehicle.getVehicleProfileList().get(i).getSaveUrl(), "vehicleLisence_pic.jpg");
                ImageLoader.getInstance().displayImage(mVehicle.getVehicleProfileList().get(i).getSaveUrl(), lisenceIv);
            }
            if (mVehicle.getVehicleProfileList().get(i).getProfileType().equals("CSZ-45") && mVehicle.getVehicleProfileList().get(i).getSaveUrl() != null && vehicleFile == null) {
                //下载车头照片
                downLoadFile(1, mVehicle.getVehicleProfileList().get(i).getSaveUrl(), "vehicle_45_pic.jpg");
                ImageLoader.getInstance().displayImage(mVehicle.getVehicleProfileList().get(i).getSaveUrl(), vehiclePicIv);
            }
        }
    }

    //车辆ETC申请检查
    private void checkVehicleEtcApply() {
        // The loading indicator is hidden in both callbacks.
        showLoading("请求中");
        // If a put throws, the exception is printed and the partly built object is still sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vehicleId", mVehicle.getVehicleId());
            jsonObject.put("vehicleNo", mVehicle.getVehicleNumber());
            jsonObject.put("vehicleType", mVehicle.getVehicleType());
            jsonObject.put("bankType", cardType);
            jsonObject.put("vehicleColor", colorType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/userETCInterface/checkVehicleEtcApply", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String info) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(info);
                    // Success is the string "200" under "status". Any other status shows the
                    // server's message and stays on this screen.
                    if (jsonObject.getString("status").equals("200")) {
                        //存入车辆行驶证图片路径以及头部照片
                        mVehicle.setCertifiVehiclePic(vehicleLisenceFile.getAbsolutePath());
                        mVehicle.setHeadstockPic(vehicleFile.getAbsolutePath());
                        //存入长宽高，车载重量
                        mVehicle.setLengthWidthHeight(lengthTv.getText().toString());
                        mVehicle.setVehicleTruck(capacityTv.getText().toString());
                        mVehicle.setVin(shibiemaEt.getText().toString());
                        mVehicle.setEngineNo(engineNoEt.getText().toString());
                        Intent intent = new Intent(ETCApplyFourVehicleInfoActivity.this, ETCApplyFiveBankInfoActivity.class);
                        intent.putExtra("cardType", cardType);
                        intent.putExtra("colorType", colorType);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("vehicle", mVehicle);
                        bundle.putSerializable("user", mUser);
                        intent.putExtras(bundle);
                        // Request code 1 ties this launch to the branch in onActivityResult that
                        // closes this screen.
                        startActivityForResult(intent, 1);

                    } else {
                        DialogUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // When the bank-info step succeeds, RESULT_OK is passed back to whichever screen opened
        // this one, and this screen finishes.
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            finish();
        }
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == RESULT_OK) {
            // The file is rebuilt from the same save path the camera wrote to. The image is then
            // recompressed in place at quality 60 before it is shown and uploaded.
            vehicleLisenceFile = new File(FileUtil.getSaveFile(getApplication(), "driverLisence.jpg").getAbsolutePath());
            NativeUtil.compressBitmap(BitmapFactory.decodeFile(vehicleLisenceFile.getAbsolutePath()), 60, vehicleLisenceFile.getAbsolutePath(), true);
            lisenceIv.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(vehicleLisenceFile.toString())));
            //上传车辆行驶证，识别获取车辆信息
            uploadDreverLisence();
        }
        if (requestCode == REQUEST_CODE_VEHICLE_PIC && resultCode == RESULT_OK) {
            vehicleFile = new File(FileUtil.getSaveFile(getApplication(), "vehicleHead.jpg").getAbsolutePath());
            // The front photo is compressed harder, at quality 40. Its path goes into mVehicle at
            // once, while the licence path is set only when the upload responds.
            NativeUtil.compressBitmap(BitmapFactory.decodeFile(vehicleFile.getAbsolutePath()), 40, vehicleFile.getAbsolutePath(), true);
            vehiclePicIv.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(vehicleFile.toString())));
            mVehicle.setHeadstockPic(vehicleFile.getAbsolutePath());
        }
    }

    //上传车辆行驶证
    private void uploadDreverLisence() {
        showLoading("上传中");
        Map<String, String> params = new HashMap<>();
        // The user id comes from the application's current user, not from mUser.
        params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        params.put("ocrType", "DRIVER_CARD_OCR");
        // Multipart upload: the licence file goes in the "orcImage" field, together with the user
        // id and the OCR type.
        OkHttpUtils.post().url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/ka1cheOcrAnalysis")
                .addFile("orcImage", "mfile", vehicleLisenceFile)
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), "上传识别失败", Toast.LENGTH_SHORT);
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                Log.d("行驶证识别结果：", response);
                //存入行驶证照片路径
                mVehicle.setCertifiVehiclePic(vehicleLisenceFile.getAbsolutePath());
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("200")) {
                        //存入行驶证照片路径
                        mVehicle.setCertifiVehiclePic(vehicleLisenceFile.getAbsolutePath());
                        // After recognition succeeds, the OCR result is fetched again so the form
                        // picks up the newly recognised fields.
                        getVehicleOcrInfo();

                    } else {
                        ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


    }

    /**
     * 车辆下拉字典等相关信息
     */
    VehicleDicList mVehicleDicList;

    /**
     * The form is filled with the intent's vehicle data on request failure and on a status other
     * than "200". Only a successful response stores the dictionary and restores the picker labels
     * through setData. A JSON parse error shows a toast but fills nothing.
     */
    private void getVehicleDicInfo() {
        showLoading("加载中");
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleDictionary", "", new MCallBack() {
            @Override
            public void onFailure(String error) {
                setVehicleData();
                hideLoading();
                showShortToast(error);
            }

            @Override
            public void onSucced(String info) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(info);
                    if (object.getString("status").equals("200")) {
                        mVehicleDicList = new Gson().fromJson(info, VehicleDicList.class);
                        setVehicleData();
                        setData();
                    } else {
                        setVehicleData();
                        showShortToast("获取车辆字典信息失败");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    showShortToast("获取车辆字典,json解析错误");
                }
            }
        });
    }

    /**
     * 获取车辆OCR信息
     */
    private void getVehicleOcrInfo() {
        // The request body carries only the plate number.
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("vehicleNum", mVehicle.getVehicleNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/getVehicleOcrInfo", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), "获取车辆OCR信息失败");
            }

            @Override
            public void onSucced(String info) {
                hideLoading();
                try {
                    Log.d("车辆OCR信息", info);
                    JSONObject object = new JSONObject(info);
                    // Unlike the other endpoints, success here is a "code" of "000". Any other
                    // code is ignored without a message.
                    if (object.getString("code").equals("000")) {
                        // "data" is read as a string and parsed again as its own JSON object. A
                        // missing key throws, is caught below, and leaves mVehicle partly updated
                        // with the form not refreshed.
                        JSONObject dataObject = new JSONObject(object.getString("data"));
                        mVehicle.setVin(dataObject.getString("vin"));
                        mVehicle.setRegistDate(dataObject.getString("registerDate"));
                        mVehicle.setIssueDate(dataObject.getString("issueDate"));
                        mVehicle.setFileNo(dataObject.getString("barcode"));
                        mVehicle.setVehicleSeats(dataObject.getString("passengers"));
                        mVehicle.setLengthWidthHeight(dataObject.getString("overallDimension"));
                        // The vehicle flag is "1" when the use property contains 客, and "2" for
                        // anything else, including an empty string.
                        mVehicle.setVehicleFalg(dataObject.getString("useProperty").contains("客") ? "1" : "2");
                        mVehicle.setOwnerName(dataObject.getString("owner"));
                        mVehicle.setVehicleBrand(dataObject.getString("model"));
                        mVehicle.setVehicleTruck(dataObject.getString("loadWeight"));
                        mVehicle.setTotalMass(dataObject.getString("crossWeight"));
                        mVehicle.setMaintenanceMass(dataObject.getString("curbWeight"));
                        mVehicle.setPermittedTowWeigh(dataObject.getString("towingCapacity"));
                        mVehicle.setCertifiVehicleType(dataObject.getString("cartype"));
                        setVehicleData();
                        setData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 下载图片
     *
     * @param type     1：车头照片，2：行驶证照片
     * @param url      图片地址
     * @param fileName 保存的文件名
     */
    private void downLoadFile(final int type, String url, String fileName) {
        // The file is saved under the external storage root with the given name. Errors and
        // progress are ignored, so a failed download leaves the matching field null.
        OkHttpUtils.get().url(url).build().execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(),
                fileName) {
            @Override
            public void onError(Request request, Exception e) {
            }

            @Override
            public void inProgress(float progress) {
            }

            @Override
            public void onResponse(File response) {
                // The result is adopted only if no file has been set since the download started.
                // The path is mirrored into mVehicle so both stay in step.
                if (type == 1 && vehicleFile == null) {
                    vehicleFile = response;
                    mVehicle.setHeadstockPic(vehicleFile.getAbsolutePath());
                    Log.d("图片", "头部：" + vehicleFile.getAbsolutePath());
                }
                if (type == 2 && vehicleLisenceFile == null) {
                    vehicleLisenceFile = response;
                    mVehicle.setCertifiVehiclePic(vehicleLisenceFile.getAbsolutePath());
                    Log.d("图片", "行驶证：" + vehicleLisenceFile.getAbsolutePath());
                }
            }
        });
    }

    /**
     * Nothing needs releasing here.
     */
    @Override
    public void destory() {

    }
}
