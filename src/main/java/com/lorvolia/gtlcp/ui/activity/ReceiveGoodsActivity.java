/*
 * Records a driver's receipt of goods for a waybill. It reads the waybill details from the
 * launching intent and shows the expected load, the receiver address and the current time. The
 * user enters a received amount, picks a receive time and takes a photo of the receipt. On start
 * it takes one location fix to show the current address and the distance to the receiver. On
 * confirm it validates the inputs and posts the receipt, first taking a fresh fix when isNetWork
 * is "1". Each fix is stored in static ModelConstant fields, which receiveGoods reads as the
 * receive coordinates.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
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

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * offerLayout, onBindView and destory override BaseActivity hooks; setup happens in onBindView,
 * and the location client is released in destory.
 */
public class ReceiveGoodsActivity extends BaseActivity {
    ImageView backIv;
    LinearLayout receipt_goods_daohang_layout;
    ImageView receiptIv;
    EditText receiveEt;
    TextView loadTv;
    /**
     * Links the camera result in onActivityResult back to the capture started from receiptIv.
     */
    private static final int REQUEST_CODE = 1055;
    /**
     * Absolute path of the compressed receipt photo; it stays empty until a capture returns
     * RESULT_OK, and the confirm button refuses to submit while it is blank.
     */
    String imageUrl = "";
    String waybillId = "";
    /**
     * Compared with "1" both on confirm and after a successful post; "1" adds a location fix
     * before the post and a call that stops waybill location reporting after it.
     */
    String isNetWork;
    String loadAmount = "";
    String goodsSrcId = "";
    String orderBillId = "";
    Button sureBtn;
    TextView receipt_goods_distance_tv;
    TextView receipt_goods_my_location_tv;
    TextView receipt_goods_receive_location_tv;
    TextView receipt_goods_receiveTime_tv;
    @Override
    public Object offerLayout() {
        return R.layout.receive_goods_layout;
    }

    /**
     * Serializable extra under "obj"; its receiver address, coordinates and area codes feed the
     * navigation popup, the distance display and the stop-reporting call, and initView
     * dereferences it without a null check.
     */
    Waybill waybill;
    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // Extras are read before initView because the labels and listeners built there use them.
        loadAmount=this.getIntent().getStringExtra("loadAmount");
        waybillId=this.getIntent().getStringExtra("waybillId");
        isNetWork=this.getIntent().getStringExtra("isNetWork");
        goodsSrcId=this.getIntent().getStringExtra("goodsSrcId");
        orderBillId=this.getIntent().getStringExtra("orderBillId");
        waybill=(Waybill)this.getIntent().getSerializableExtra("obj");
        initView();

    }

    /**
     * Binds views, fills the fixed labels and installs click handlers, then starts a location fix
     * for the distance display, asking for permission first if coarse location is not yet granted.
     */
    public void initView(){
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        backIv=findViewById(R.id.receive_goods_back_iv);
        receipt_goods_daohang_layout=findViewById(R.id.receipt_goods_daohang_layout);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        receiptIv=findViewById(R.id.receipt_goods_iv);
        receiveEt=findViewById(R.id.receipt_goods_loadAmount_et);
        loadTv=findViewById(R.id.receipt_goods_receiveAmount_tv);
        receipt_goods_distance_tv=findViewById(R.id.receipt_goods_distance_tv);
        receipt_goods_my_location_tv=findViewById(R.id.receipt_goods_my_location_tv);
        receipt_goods_receive_location_tv=findViewById(R.id.receipt_goods_receivt_location_tv);
        sureBtn=findViewById(R.id.receipt_goods_btn);
        receipt_goods_receiveTime_tv=findViewById(R.id.receipt_goods_receiveTime_tv);
        // Pre-fills the receive time with the current time, so the blank-time check on confirm
        // passes even if the user never opens the picker.
        receipt_goods_receiveTime_tv.setText(Utils.getStrTime(String.valueOf(System.currentTimeMillis())));
        loadTv.setText(loadAmount+"吨");
        receipt_goods_receive_location_tv.setText(waybill.getReceiverUnitAdress());
        receipt_goods_daohang_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View e) {
                try {
                    // The receiver coordinates are passed as stored on the waybill; any exception
                    // while building the navigation popup is caught and turned into a toast
                    // instead of a crash.
                    showSelectPicPop(getDaohangItem(ReceiveGoodsActivity.this),
                            waybill.getReceiveAddressLat(),waybill.getReceiveAddressLng(),
                            waybill.getReceiverUnitAdress(),R.layout.receive_goods_layout);
                }catch (Exception ex){
                    ex.printStackTrace();
                    DialogUtils.showToast(getApplicationContext(),"坐标信息异常~");
                }
            }
        });

        receiptIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ReceiveGoodsActivity.this, CameraActivity.class);
                // The photo path is always the same receive_goods.jpg file, so each new capture
                // overwrites the previous one. imageUrl is set after a successful capture.
                intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(),"receive_goods.jpg").getAbsolutePath());
                intent.putExtra("contentType","general");
                intent.putExtra("methedType", "camera");
                // The result arrives in onActivityResult, which only acts on REQUEST_CODE with
                // RESULT_OK.
                startActivityForResult(intent, REQUEST_CODE);
            }
        });
        receipt_goods_receiveTime_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View e) {
                DatePickDialog datePickDialog=new DatePickDialog(ReceiveGoodsActivity.this);
                datePickDialog.setYearLimt(5);
                datePickDialog.setTitle("选择时间");
                datePickDialog.setType(DateType.TYPE_YMDHM);
                datePickDialog.setMessageFormat("yyyy-MM-dd HH:mm");
                datePickDialog.setOnChangeLisener(null);
                datePickDialog.setOnSureLisener(new OnSureLisener() {
                    @Override
                    public void onSure(Date date) {
                        try {
                            // The stored text uses a seconds pattern, longer than the dialog's
                            // minute display format, and this exact text is later sent as
                            // waybill.receiveTime.
                            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            String timeStart = simpleDateFormat.format(date);
                            receipt_goods_receiveTime_tv.setText(timeStart);
                        } catch (Exception ex) {
                            String str=ex.getMessage();
                        }
                    }
                });
                datePickDialog.show();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View e) {
                // Checks run in order amount, time, photo; the first blank one shows a toast and
                // stops the submission.
                if (Utils.isBlank(receiveEt.getText().toString())){
                    DialogUtils.showToastShort(ReceiveGoodsActivity.this,"请输入收货数量");
                    return;
                }
                if (Utils.isBlank(receipt_goods_receiveTime_tv.getText().toString())){
                    DialogUtils.showToastShort(ReceiveGoodsActivity.this,"请选择收货时间");
                    return;
                }
                if (Utils.isBlank(imageUrl)){
                    DialogUtils.showToastShort(ReceiveGoodsActivity.this,"收货凭证不能为空");
                    return;
                }
                // With "1", the post waits for a fresh location fix whose callback calls
                // receiveGoods; otherwise it posts at once using whatever coordinates
                // ModelConstant already holds.
                if (isNetWork.equals("1")){
                    // Runtime location permissions exist only from Android M, so older devices go
                    // straight to the fix.
                    if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M) {
                        new RxPermissions(ReceiveGoodsActivity.this)
                                .request(Manifest.permission.ACCESS_COARSE_LOCATION,  Manifest.permission.ACCESS_FINE_LOCATION)
                                .subscribe(granted -> {
                                    if (granted) {
                                        setLocationInfo( true);
                                    } else {
                                        // On denial a dialog with settings instructions appears;
                                        // its confirm handler does nothing, so the submission
                                        // simply stops until the user taps confirm again.
                                        new XPopup.Builder(ReceiveGoodsActivity.this).asConfirm("提示", "请设置手机定位权限：进入手机系统【设置】->【权限】->【定位服务】->【卡一车】->选择“始终”允许,部分手机因系统问题请选择“仅在使用期间允许”",
                                                new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                    }

                                                }).show();
                                    }
                                });
                    }else {
                        setLocationInfo( true);
                    }


                }else {
                    receiveGoods(receiveEt.getText().toString().trim());
                }
            }
        });
        // At start-up the fix only drives the distance display (flag false). If coarse permission
        // is already held the fix starts at once; otherwise an explanation dialog is shown and the
        // permission request runs only from its onSucced callback.
        if(LatteApplication.instance.isHadPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            setLocationInfo(false);
        }else{
            showPerMessionDes("权限说明", getString(R.string.location_desc), new MCallBack() {
                @Override
                public void onSucced(String data) {
                    new RxPermissions(ReceiveGoodsActivity.this)
                            .request(Manifest.permission.ACCESS_COARSE_LOCATION,  Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(granted -> {
                                if (granted) {
                                    setLocationInfo( false);
                                } else {
                                    new XPopup.Builder(ReceiveGoodsActivity.this).asConfirm("提示", "请设置手机定位权限：进入手机系统【设置】->【权限】->【定位服务】->【卡一车】->选择“始终”允许,部分手机因系统问题请选择“仅在使用期间允许”",
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                }

                                            }).show();
                                }
                            });
                }

                @Override
                public void onFailure(String error) {

                }
            });
        }





    }
    /**
     * The client is rebuilt on each setLocationInfo call and released in destory.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener ;
    /**
     * Runs one single-shot location fix. flag chooses the success action: true submits the receipt
     * through receiveGoods, false updates the labels through cacuLateDiatance. The loading
     * indicator shown here is hidden in every branch of the callback.
     */
    final void setLocationInfo(boolean flag){
        showLoading("请稍后...");
        //初始化定位
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationListener=new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // Error code 0 is a successful fix; the results go into static ModelConstant
                // fields, so receiveGoods and cacuLateDiatance read the latest fix from there.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    Log.e("AmapErr","定位成功");
                    ModelConstant.LocationCity=amapLocation.getCity();//城市
                    ModelConstant.LocationProvince=amapLocation.getProvince();//省份
                    ModelConstant.Latitude=amapLocation.getLatitude();
                    ModelConstant.Longitude=amapLocation.getLongitude();
                    ModelConstant.LocationdetialAddrss=amapLocation.getAddress();
                    if (flag){
                        hideLoading();
                        receiveGoods(receiveEt.getText().toString().trim());
                    }else {
                        hideLoading();
                        cacuLateDiatance();
                    }

                } else {
                    // A null result or any non-zero error code ends here with the loading
                    // indicator hidden and a settings hint; no submission or distance update
                    // happens.
                    hideLoading();
                    //定位失败
                    new XPopup.Builder(ReceiveGoodsActivity.this).asConfirm("提示", "请设置手机定位权限：进入手机系统【设置】->【权限】->【定位服务】->【卡一车】->选择“始终允许”",
                            new OnConfirmListener() {
                                @Override
                                public void onConfirm() {

                                }
                            }).show();
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption =new AMapLocationClientOption();
        //单次定位
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.stopLocation();
        // Listener and single-shot option are set before starting, so exactly this listener
        // receives the one result.
        mLocationClient.startLocation();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // A cancelled capture is ignored, which leaves imageUrl unchanged, so an earlier photo
        // still counts for submission.
        if (requestCode==REQUEST_CODE&&resultCode==RESULT_OK){
            try {
                File file=FileUtil.getSaveFile(getApplication(), "receive_goods.jpg");
                Bitmap bitmap=BitmapFactory.decodeFile(file.getAbsolutePath());
                // The photo is decoded and recompressed at quality 80 back to the same path, so
                // the uploaded file is the compressed one.
                NativeUtil.compressBitmap(bitmap,80,file.getAbsolutePath(),true);
                // Set only after compression returns; an exception before this line keeps the
                // previous value and shows two toasts.
                imageUrl=file.getAbsolutePath();
                // The preview is decoded again from the file so it shows the compressed image.
                receiptIv.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(file.toString())));
            }catch (Exception e){
                e.printStackTrace();
                DialogUtils.showToast(getApplicationContext(),"图片拍摄异常~请重试");
                DialogUtils.showToast(getApplicationContext(),e.getMessage());
            }
        }
    }
    /**
     * Posts the receipt as a multipart form: the photo as field "fileUrl" with file name "mfile",
     * plus waybill id, amount, receive time, current user and the coordinates from ModelConstant.
     */
    final void receiveGoods(String amount){
        showLoading("请求中");
        Map<String,String> params=new HashMap<>();
        User user=LatteApplication.instance.getCurrentUser();

        // The coordinates are sent twice, as flat waybill.receiveLat and waybill.receiveLng fields
        // and inside a JSON string under waybillReceiveVo; both are string concatenations of the
        // static doubles, so 30.5 becomes "30.5".
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("receiveLat",""+ModelConstant.Latitude);
            jsonObject.put("receiveLng",""+ModelConstant.Longitude);
        } catch (Exception e) {
            e.printStackTrace();
        }
        params.put("waybill.receiveLat",""+ModelConstant.Latitude);
        params.put("waybill.receiveLng",""+ModelConstant.Longitude);
        params.put("waybillReceiveVo",jsonObject.toString());
        params.put("userId",user.getUserId());
        params.put("userName",user.getUserName());
        params.put("waybill.wayBillId",waybillId);
        params.put("waybill.receiveTime",receipt_goods_receiveTime_tv.getText().toString());
        params.put("waybill.receiveAmount",amount);

        // A role id containing R03 maps to userType 03 and every other role to 02; getRoleId must
        // not be null here.
        if (user.getRoleId().contains("R03")){
            params.put("userType","03");
        }else {
            params.put("userType","02");
        }
        File file=null;
        try { file=new File(imageUrl); }catch (Exception e){e.printStackTrace();}
        OkHttpUtils.post()
                .url(ModelConstant.GOOD_URL+"/rpc/wayBillInfo/vehicleReceiveGoods")
                .addFile("fileUrl","mfile",file)
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(ReceiveGoodsActivity.this,"连接超时");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                      hideLoading();
                        try {
                            JSONObject jsonObject=new JSONObject(response);
                            // Only status "200" counts as success; a different status shows the
                            // server's message and keeps the screen open.
                            if (jsonObject.getString("status").equals("200")) {
                                DialogUtils.showToast(ReceiveGoodsActivity.this, "收货成功，请等待货主确认");
                                // The same isNetWork check as on confirm decides whether location
                                // reporting must be stopped before finishing.
                                if (isNetWork.equals("1")){
                                    //停止运单位置上报
                                    sendReceiveLocation(waybillId);
                                }else {
                                   setResult(RESULT_OK);
                                    finish();
                                }
                            }else {
                                DialogUtils.showToast(ReceiveGoodsActivity.this,jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(ReceiveGoodsActivity.this,"收货，json解析异常");
                            e.printStackTrace();
                            finish();
                        }
                    }
                });
    }
    /**
     * Stops location reporting for this waybill through LocationOpenApi.stop, passing a
     * one-element array that describes the shipping note. Success and failure both finish with
     * RESULT_OK because the server already accepted the receipt; only success clears
     * ModelConstant.shippingNoteInfo.
     */
    private void sendReceiveLocation(String id){
       showLoading("请稍后");
        ShippingNoteInfo info = new ShippingNoteInfo();
        ShippingNoteInfo[] shippingNoteInfos = new ShippingNoteInfo[1];
        try {
            // The waybill id is used as the shipping note number, with the sender and receiver
            // area codes taken from the waybill.
            info.setShippingNoteNumber(id);//托运单号
            info.setStartCountrySubdivisionCode(waybill.getSendAreaCode());//	起始地区划分码
            info.setEndCountrySubdivisionCode(waybill.getReceiverAreaCode());//结束地区划分码
            info.setSerialNumber("0000");
            shippingNoteInfos[0] = info;
        } catch (Exception e) {
            e.printStackTrace();
        }
        LocationOpenApi.stop(getApplicationContext(), shippingNoteInfos, new OnResultListener() {
            @Override
            public void onSuccess() {
                //关闭成功
                hideLoading();
                ModelConstant.shippingNoteInfo = null;
                setResult(RESULT_OK);
               finish();
            }

            @Override
            public void onFailure(String shippingNoteNumber, String failMsg) {
                //关闭失败
                hideLoading();
                setResult(RESULT_OK);
               finish();
            }
        });


    }
    /**
     * Shows the fixed address, then the distance from the waybill's receiver coordinates to the
     * current fix with a KM suffix; if parsing the waybill's coordinate strings throws, the
     * distance label shows an error text instead.
     */
    private void cacuLateDiatance(){



        try {
            //定位地点
            receipt_goods_my_location_tv.setText(ModelConstant.LocationdetialAddrss);
            String distance=Utils.caculateDistance(new LatLng(Double.parseDouble(waybill.getReceiveAddressLat()),Double.parseDouble(waybill.getReceiveAddressLng())),new com.amap.api.maps.model.LatLng(ModelConstant.Latitude, ModelConstant.Longitude));
            receipt_goods_distance_tv.setText(distance+"KM");
            receipt_goods_receive_location_tv.setText(waybill.getReceiverUnitAdress());
        } catch (Exception e) {
            e.printStackTrace();
            receipt_goods_distance_tv.setText("坐标异常");
        }
        try {
            // Runs whether or not the distance was computed: a blank address or coordinate after
            // the fix brings up a dialog telling the user to check location settings.
            if (Utils.isBlank(ModelConstant.LocationdetialAddrss)||Utils.isBlank(ModelConstant.Latitude)||Utils.isBlank(ModelConstant.Longitude)){
                new XPopup.Builder(ReceiveGoodsActivity.this).asConfirm("提示", "您的位置信息异常，请设置手机定位权限：进入手机系统【设置】->【权限】->【定位服务】->【卡一车】->选择“始终允许”,部分手机因系统问题请选择“仅在使用期间允许”",
                        new OnConfirmListener() {
                            @Override
                            public void onConfirm() {

                            }
                        }).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    @Override
    public void destory() {
        // Nulling the field after onDestroy means a later setLocationInfo builds a fresh client
        // rather than destroying this one twice.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
    }
}
