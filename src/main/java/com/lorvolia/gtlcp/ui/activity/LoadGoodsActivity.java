/*
 * Lets a driver record the loading of goods for a waybill passed in the Intent. The driver enters
 * an amount, a load time and a photo taken through CameraActivity, and these are posted as a
 * multipart request together with the current coordinates. On open, a one-shot location fix fills
 * in the driver's address and the distance to the waybill's sending address. When the isNetWork
 * extra is "1", submitting first asks for location permission and takes a fresh fix, whose
 * callback calls loadGoods; once the server accepts, sendLoadLocation starts LocationOpenApi
 * reporting before the screen closes. Location results are shared through static ModelConstant
 * fields, which loadGoods reads as the load coordinates.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.model.LatLng;
import com.baidu.ocr.ui.camera.CameraActivity;
import com.codbking.widget.DatePickDialog;
import com.codbking.widget.OnSureLisener;
import com.codbking.widget.bean.DateType;
import com.hdgq.locationlib.LocationOpenApi;
import com.hdgq.locationlib.entity.ShippingNoteInfo;
import com.hdgq.locationlib.listener.OnResultListener;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Waybill;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.service.MyJobIntentService;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * 车辆装货
 */
public class LoadGoodsActivity extends BaseActivity {
    /**
     * Fields marked with BindView are assigned by LoadGoodsActivity_ViewBinding from these ids, so
     * ButterKnife needs them to stay non-private and to match views in load_goods_layout.
     */
    @BindView(R.id.load_goods_back_iv)
    ImageView load_goods_back_iv;
    @BindView(R.id.load_goods_iv)
    ImageView load_goods_iv;
    @BindView(R.id.load_goods_time_tv)
    TextView load_goods_time_tv;
    @BindView(R.id.load_goods_amount_et)
    EditText load_goods_amount_et;
    @BindView(R.id.load_goods_sure_btn)
    Button load_goods_sure_btn;
    @BindView(R.id.load_goods_myLocation_tv)
    TextView load_goods_myLocation_tv;
    @BindView(R.id.load_goods_load_Location_tv)
    TextView load_goods_load_Location_tv;
    @BindView(R.id.load_goods_distance_tv)
    TextView load_goods_distance_tv;
    @BindView(R.id.load_goods_daohang_layout)
    LinearLayout load_goods_daohang_layout;

    /**
     * 平台运单编号
     */
    String waybillId;
    /**
     * 是否是网络来源的货主运单(1：网络来源的货主运单)
     */
    String isNetWork;
    /**
     * 货源id
     */
    String goodsSrcId;
    /**
     * 货主订单ID
     */
    String orderBillId;
    /**
     * 运单信息
     */
    Waybill waybill;
    /**
     * 上传调用拍照返回的图片地址
     */
    String imageUrl = "";
    /**
     * 拍照请求码
     */
    private static final int REQUEST_CODE = 1055;
    //声明AMapLocationClient类对象
    public AMapLocationClient mLocationClient = null;
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;
    /**
     * 定位监听
     */
    public AMapLocationListener mLocationListener;

    /**
     * Returns the layout whose views the BindView fields point to.
     */
    @Override
    public Object offerLayout() {
        return R.layout.load_goods_layout;
    }

    /**
     * Reads the Intent extras, shows the current time and the loading address, and wires the click
     * handlers. It then either takes a silent location fix, when coarse permission is already
     * held, or explains the need and asks for permission. The "obj" extra is dereferenced at once,
     * so callers must pass a Waybill.
     */
    @Override
    public void onBindView() {
        hideActionBar();
        //设置状态栏背景
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        waybillId = getIntent().getStringExtra("waybillId");
        isNetWork = getIntent().getStringExtra("isNetWork");
        goodsSrcId = getIntent().getStringExtra("goodsSrcId");
        orderBillId = getIntent().getStringExtra("orderBillId");
        waybill = (Waybill) getIntent().getSerializableExtra("obj");

        // Pre-fills the load time with the current moment. The picker below replaces it with
        // yyyy-MM-dd HH:mm:ss text, and whatever text is shown is sent as waybill.loadTime.
        load_goods_time_tv.setText(Utils.getStrTime(String.valueOf(System.currentTimeMillis())));
        load_goods_load_Location_tv.setText(waybill.getSendUnitAdress());

        load_goods_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        load_goods_daohang_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Offers navigation to the sending address using the waybill's latitude and
                    // longitude strings. Any failure while building the popup is only logged.
                    showSelectPicPop(getDaohangItem(LoadGoodsActivity.this), waybill.getSendAddressLat(), waybill.getSendAddressLng(), waybill.getSendUnitAdress(), R.layout.load_goods_layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        load_goods_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the OCR camera screen for a general photo; the result returns to
                // onActivityResult under REQUEST_CODE.
                Intent intent = new Intent(LoadGoodsActivity.this, CameraActivity.class);
                // The same file path is given to the camera as its output. Every shot therefore
                // overwrites the previous one, and imageUrl is set to it once a shot is returned.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(), "loadgoods.jpg").getAbsolutePath());
                intent.putExtra("contentType", "general");
                intent.putExtra("methedType", "camera");
                startActivityForResult(intent, REQUEST_CODE);
            }
        });


        //选择装货时间
        load_goods_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DatePickDialog dialog = new DatePickDialog(LoadGoodsActivity.this);
                //设置上下年分限制
                dialog.setYearLimt(5);
                //设置标题
                dialog.setTitle("选择时间");
                //设置类型
                dialog.setType(DateType.TYPE_YMDHM);
                //设置消息体的显示格式，日期格式
                dialog.setMessageFormat("yyyy-MM-dd HH:mm");
                //设置选择回调
                dialog.setOnChangeLisener(null);
                //设置点击确定按钮回调
                dialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        try {
                            // The picker works only to the minute, so the seconds are always
                            // written as zero; for example, a pick of 14:05 is shown as 14:05:00.
                            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String dateStr = sdf.format(date);
                            load_goods_time_tv.setText(dateStr);
                        } catch (Exception e) {
                            e.getMessage();
                        }
                    }
                });
                dialog.show();
            }
        });

        load_goods_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checks run in the order amount, time, photo, and the first one that fails
                // shows its toast and stops the submit. The photo check passes only after
                // onActivityResult has stored a path.
                if (Utils.isBlank(load_goods_amount_et.getText().toString())) {
                    DialogUtils.showToastShort(LoadGoodsActivity.this, "请输入装货数量");
                    return;
                }

                if (Utils.isBlank(load_goods_time_tv.getText().toString())) {
                    DialogUtils.showToastShort(LoadGoodsActivity.this, "请选择装货时间");
                    return;
                }

                if (Utils.isBlank(imageUrl)) {
                    DialogUtils.showToastShort(LoadGoodsActivity.this, "装货凭证不能为空");
                    return;
                }

                // Network-sourced waybills need fresh coordinates at submit time, so a new fix is
                // taken with isUpLoad true and loadGoods runs from its callback. Other waybills
                // are submitted at once with whatever coordinates ModelConstant already holds.
                if (isNetWork.equals("1")) {
                    RxPermissions rxPermissions = new RxPermissions(LoadGoodsActivity.this);
                    // RxPermissions emits true only when every requested permission is granted; a
                    // refusal shows a dialog pointing to the system settings and nothing is
                    // submitted.
                    rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
                        if (granted) {//申请成功
                            setLocationInfo(true);
                        } else {//申请失败
                            new XPopup.Builder(LoadGoodsActivity.this).asConfirm("提示", "请设置手机定位权限：进入手机系统【设置】->【权限】->【定位服务】->【卡一车】->选择“始终允许”",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    }).show();
                        }
                    });
                } else {
                    loadGoods(load_goods_amount_et.getText().toString().trim());
                }

            }
        });

        //定位相关
        if (LatteApplication.instance.isHadPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            setLocationInfo(false);
        } else {
            showPerMessionDes("权限说明", getString(R.string.location_desc), new MCallBack() {
                @Override
                public void onSucced(String data) {
                    RxPermissions rxPermissions = new RxPermissions(LoadGoodsActivity.this);
                    rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION).subscribe(granted -> {
                        if (!granted) {//申请失败
                            new XPopup.Builder(LoadGoodsActivity.this).asConfirm("提示", "请设置手机定位权限：进入手机系统【设置】->【权限】->【定位服务】->【卡一车】->选择“始终允许”",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    }).show();
                        }
                    });
                }

                @Override
                public void onFailure(String message) {

                }
            });
        }
    }

    /**
     * 获取定位信息
     */
    final void setLocationInfo(boolean isUpLoad) {
        // The loading dialog is hidden by the listener on the display path; on the upload path
        // loadGoods shows its own dialog and hides it when the response arrives.
        showLoading("请稍后...");
        // Any earlier client is destroyed first, so repeated calls, such as a second tap on
        // submit, do not leave an old client delivering fixes.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // An error code of 0 means the fix succeeded. City, province, coordinates and
                // address are stored in static ModelConstant fields, where loadGoods and
                // cacuLateDiatance read them.
                if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                    Log.e("AmapErr", "定位成功");
                    ModelConstant.LocationCity = aMapLocation.getCity();
                    ModelConstant.LocationProvince = aMapLocation.getProvince();
                    ModelConstant.Latitude = aMapLocation.getLatitude();
                    ModelConstant.Longitude = aMapLocation.getLongitude();
                    ModelConstant.LocationdetialAddrss = aMapLocation.getAddress();
                    if (isUpLoad) {
                        loadGoods(load_goods_amount_et.getText().toString().trim());
                    } else {
                        hideLoading();
                        cacuLateDiatance();//计算距离
                    }
                } else {
                    hideLoading();
                    new XPopup.Builder(LoadGoodsActivity.this).asConfirm("提示", "请设置手机定位权限：进入手机系统【设置】->【权限】->【定位服务】->【卡一车】->选择“始终允许”",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            }).show();
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // Once-location mode delivers a single fix, so the listener runs once for each call of
        // this method.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    /**
     * 计算距离
     */
    private void cacuLateDiatance() {
        // The waybill coordinates are strings. A null or non-numeric value makes parseDouble
        // throw, and the distance then reads 坐标异常 instead of a number in KM.
        try {
            load_goods_myLocation_tv.setText(ModelConstant.LocationdetialAddrss);
            String disatance = Utils.caculateDistance(new LatLng(Double.parseDouble(waybill.getSendAddressLat()), Double.parseDouble(waybill.getSendAddressLng())), new LatLng(ModelConstant.Latitude, ModelConstant.Longitude));
            load_goods_distance_tv.setText(disatance + "KM");
            load_goods_load_Location_tv.setText(waybill.getSendUnitAdress());
        } catch (Exception e) {
            try {
                e.printStackTrace();
                load_goods_distance_tv.setText("坐标异常");
            } catch (Exception e1) {
                DialogUtils.showToast(getApplicationContext(), "信息异常");
                e1.printStackTrace();
                return;
            }
        }

        try {
            // Even when a distance was shown, a blank address or coordinate from the last fix
            // opens the permission hint dialog.
            if (Utils.isBlank(ModelConstant.LocationdetialAddrss) || Utils.isBlank(ModelConstant.Latitude) || Utils.isBlank(ModelConstant.Longitude)) {
                new XPopup.Builder(LoadGoodsActivity.this).asConfirm("提示", "您的位置信息异常，请设置手机定位权限：进入手机系统【设置】->【权限】->【定位服务】->【卡一车】->选择“始终允许”,部分手机因系统问题请选择“仅在使用期间允许”", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {

                    }
                }).show();
                return;
            }
        } catch (Exception e1) {
            DialogUtils.showToast(getApplicationContext(), "信息异常");
            e1.printStackTrace();
        }
    }

    /**
     * Releases the location client so no fix reaches this activity after teardown. Setting it to
     * null lets a later setLocationInfo skip the destroy step.
     */
    @Override
    public void destory() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //上传拍摄的照片
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            try {
                File saveFile = FileUtil.getSaveFile(getApplication(), "loadgoods.jpg");
                BitmapFactory.decodeFile(saveFile.getAbsolutePath());
                imageUrl = saveFile.getAbsolutePath();
                load_goods_iv.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(saveFile.toString())));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 装货
     */
    final void loadGoods(String amount) {
        // The coordinates are sent twice: as separate waybill.loadLat and waybill.loadLng form
        // fields, and as a JSON string under waybillReceiveVo. String concatenation turns a
        // latitude of 30.5 into "30.5".
        showLoading("请求中");
        Map<String, String> params = new HashMap<>();
        User user = LatteApplication.instance.getCurrentUser();

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("loadLat", ModelConstant.Latitude);
            jsonObject.put("loadLng", ModelConstant.Longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("waybill.loadLat", "" + ModelConstant.Latitude);
        params.put("waybill.loadLng", "" + ModelConstant.Longitude);
        params.put("waybillReceiveVo", jsonObject.toString());
        params.put("userId", user.getUserId());
        params.put("userName", user.getUserName());
        params.put("waybill.wayBillId", waybillId);
        params.put("waybill.loadTime", load_goods_time_tv.getText().toString());
        params.put("waybill.loadNumber", amount);
        //添加用户类型，后台区分判断
        if (user.getRoleId().contains("R03")) {
            params.put("userType", "03");//司机端
        } else {
            params.put("userType", "02");//卡一车
        }

        File file = null;
        try {
            file = new File(imageUrl);
        } catch (Exception e1) {
            e1.printStackTrace();
        }
        // Posts a multipart form in which the photo goes under the field fileUrl with the file
        // name mfile, alongside every entry of params.
        OkHttpUtils.post().url(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/vehicleLoadGoods")
                .addFile("fileUrl", "mfile", file)
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();//关闭缓冲提示框
                // Any transport error is reported as a timeout, and the screen stays open so the
                // driver can submit again.
                DialogUtils.showToast(LoadGoodsActivity.this, "连接超时");
                e.printStackTrace();
            }

            @Override
            public void onResponse(String s) {
                hideLoading();//关闭缓冲提示框
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // The status is compared as a string, and only "200" counts as success. Any
                    // other status shows the server's message and keeps the screen open for a
                    // retry.
                    if (jsonObject.getString("status").equals("200")) {
                        DialogUtils.showToast(LoadGoodsActivity.this, "装货成功，请等待货主确认");
                        // Only network-sourced waybills go on to location reporting; other
                        // waybills finish here with RESULT_OK so the caller can refresh.
                        if (isNetWork.equals("1")) {
                            sendLoadLocation(waybillId);
                        } else {
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        DialogUtils.showToast(LoadGoodsActivity.this, jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON closes the screen without setting RESULT_OK.
                    DialogUtils.showToast(LoadGoodsActivity.this, "装货，json解析异常");
                    e.printStackTrace();
                    finish();
                }
            }
        });

    }

    /**
     * 开始上报网络货运运单定位
     */
    private void sendLoadLocation(String waybillNumber) {
        showLoading("请求中");
        // LocationOpenApi takes an array. Its single entry describes this waybill, with the fixed
        // serial number 0000 and the start and end area codes taken from the waybill.
        ShippingNoteInfo[] shippingNoteInfoArr = new ShippingNoteInfo[1];
        ShippingNoteInfo shippingNoteInfo = new ShippingNoteInfo();
        try {
            shippingNoteInfo.setShippingNoteNumber(waybillNumber);
            shippingNoteInfo.setStartCountrySubdivisionCode(waybill.getSendAreaCode());//起点行政区域
            shippingNoteInfo.setEndCountrySubdivisionCode(waybill.getReceiverAreaCode());//终点行政区域
            shippingNoteInfo.setSerialNumber("0000");
            shippingNoteInfoArr[0] = shippingNoteInfo;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // On success the note is kept in ModelConstant and MyJobIntentService is enqueued with an
        // empty Intent. Either way the activity ends with RESULT_OK, because the loading itself
        // was already accepted by the server.
        LocationOpenApi.start(getApplicationContext(), shippingNoteInfoArr, new OnResultListener() {
            @Override
            public void onSuccess() {
                hideLoading();
                ModelConstant.shippingNoteInfo = shippingNoteInfo;
                MyJobIntentService.enqueueWork(getApplicationContext(), new Intent());
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(String code, String mess) {
                hideLoading();
                setResult(RESULT_OK);
                finish();
            }
        });
    }
}
