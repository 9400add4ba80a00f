/*
 * Lets the user pick one of their vehicles and a driver for a goods source, submit a reservation,
 * and get a freight estimate built from two truck routes. onBindView reads the launch extras, and
 * setListener wires the controls and loads page 1 of the vehicle list, which selects the first
 * usable vehicle and its first driver automatically. The vehicle popup pages through the same
 * getDriverVehicleList call and shares mItemList, currentPage and mNeedRefresh with it. Submitting
 * can first pass through a bid dialog, then calls orderGoods when type is "1" or doQrCodeVehicle
 * otherwise; both bodies come from getReserveParams. The estimate chains a location fix, a goods
 * detail lookup, two route searches counted by routeIndex and a price request, then shows a
 * dialog.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckRouteRestult;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.GoodsDetail;
import com.lorvolia.gtlcp.bean.OrderVehicle;
import com.lorvolia.gtlcp.bean.VehicleProfile;
import com.lorvolia.gtlcp.bean.VehicleTransInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DesUtil;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择车辆页面
 */
public class OrderGoodsActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnTruckRouteSearchListener {
    ImageView back_order_goods_iv;
    Button order_goods_sure_btn;
    TextView order_goods_vehicleNum_tv,order_goods_youka_zhuijia_tv,order_goods_youka_desc_tv
            ,order_goods_youka_zhanbi_tv,caculate_yunjia_tv,order_goods_driver_tv;
    LinearLayout order_goods_driver_layout;
    /**
     * The chosen vehicle. It stays null until the first list response picks one automatically or
     * the user taps a row in the popup. The submit button refuses to send while it is blank.
     */
    VehicleTransInfo beSelectVehicleTransInfo;
    /**
     * Backing list for MyAdapter. Each page's rows are appended to it. It is cleared when a
     * response arrives with mNeedRefresh true, after a successful join request, and before opening
     * an info-editing screen.
     */
    private List<VehicleTransInfo> mItemList = new ArrayList<>();
    XListView listView;
    MyAdapter mAdapter;
    /**
     * Created by showSelectVehiclePOp. The row, edit and join handlers in MyAdapter dismiss it.
     */
    PopupWindow mPopupWindow;
    /**
     * Replaced in onBindView by the "IS_BAD" extra. The value "02" routes submit through the bid
     * dialog and adds bigAmount to the request body.
     */
    String isBid = "";
    RelativeLayout order_goods_youka_zhuijia_layout,order_goods_youka_click_layout;
    Switch order_goods_youka_switch,order_goods_GPS_switch;
    /**
     * Each flag mirrors the checked state of its switch and is set from the switch listeners.
     */
    Boolean isAddYouKa = false, isGpsOpen = false;
    /**
     * One-based page number sent to the vehicle list endpoint. onLoadMore raises it, and it is
     * lowered again when an appending request fails.
     */
    int currentPage = 1;
    /**
     * When true, the next list response replaces mItemList. When false, it appends. The error
     * handler uses it to decide whether to undo a page increment.
     */
    Boolean mNeedRefresh = true;
    /**
     * All of these come from the intent. joinOrSelect "2" adds fleetId, set to vehicleQueueId, to
     * both the list and the reservation requests. type "1" selects grabOrder with publishId.
     * bidPrice holds the raw text typed in the bid dialog.
     */
    String vehicleQueueId, goodsSrcId, publishId, type, joinOrSelect = "1",bidPrice = "";
    /**
     * The selected driver's id, sent as the only entry of driverList. A row click resets it to an
     * empty string, so the driver must be picked again.
     */
    String driverId,isNetWork = "";
    /**
     * minePoint is the device location. startPoint and endPoint are the sender and receiver
     * coordinates from the goods detail. Together they form the two route legs: mine to start,
     * then start to end.
     */
    LatLonPoint startPoint, minePoint, endPoint;
    /**
     * startResult holds the mine-to-sender route and endResult the sender-to-receiver route. Both
     * are read by showCeSuanDialog.
     */
    TruckRouteRestult startResult, endResult;
    RouteSearch routeSearch;
    GoodsDetail goodsDetail;
    /**
     * Counts route callbacks for the estimate. setLocationInfo sets it to 1, the first result
     * raises it to 2, and the second result resets it to 0.
     */
    int routeIndex = 0;
    public AMapLocationListener mLocationListener;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    @Override
    public Object offerLayout() {
        return R.layout.order_goods_layout;
    }

    /**
     * Launch extras are read before setListener because setListener immediately requests the
     * vehicle list, and that request uses joinOrSelect, vehicleQueueId and goodsSrcId.
     */
    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // This activity is the route listener, so both truck route searches report to
        // onTruckRouteSearched.
        routeSearch = new RouteSearch(this);
        routeSearch.setOnTruckRouteSearchListener(this);
        type = getIntent().getStringExtra("type");
        joinOrSelect = getIntent().getStringExtra("joinOrSelect");
        vehicleQueueId = getIntent().getStringExtra("vehicleQueueId");
        goodsSrcId = getIntent().getStringExtra("goodsSrcId");
        publishId = getIntent().getStringExtra("publishId");
        isBid = getIntent().getStringExtra("IS_BAD");
        setListener();
    }

    /**
     * Starts the estimate chain. It shows loading, marks the next route result as the first leg,
     * replaces any earlier location client and asks for a single fix. A successful fix stores the
     * city, province and coordinates in ModelConstant and moves on to getQrGoodsDetail. A null
     * location or a nonzero error code hides loading and shows a toast instead.
     */
    private void setLocationInfo() {
        showLoading("计算中，请稍后...");
        // Must be set before any route search starts, because onTruckRouteSearched treats the
        // value 1 as the mine-to-sender leg.
        routeIndex = 1;
        // Destroying the previous client keeps repeated estimate taps from leaving an older client
        // and listener alive.
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation amapLocation) {
                // An error code of 0 is the location SDK's success value. Any other code, or a
                // null location, ends the chain here.
                if (amapLocation != null && amapLocation.getErrorCode() == 0) {
                    Log.e("AmapErr", "定位成功");
                    ModelConstant.LocationCity = amapLocation.getCity();
                    ModelConstant.LocationProvince = amapLocation.getProvince();
                    ModelConstant.Latitude = amapLocation.getLatitude();
                    ModelConstant.Longitude = amapLocation.getLongitude();
                    // minePoint becomes the origin of the first route leg in getQrGoodsDetail.
                    minePoint = new LatLonPoint(ModelConstant.Latitude, ModelConstant.Longitude);
                    getQrGoodsDetail();
                } else {
                    hideLoading();
                    DialogUtils.showToast(getApplicationContext(),"获取位置信息失败");
                }
            }
        };
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
//获取一次定位结果
        mLocationOption.setOnceLocation(true);
//设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
//启动定位
        mLocationClient.stopLocation();
        // With once-location set, each start yields a single callback. Calling stop first leaves
        // only this request active.
        mLocationClient.startLocation();
    }

    /**
     * Wires the clicks and switches, then loads page 1 without the popup. Because of that flag,
     * the response picks a vehicle automatically instead of opening the list.
     */
    private void setListener() {
        back_order_goods_iv.setOnClickListener(this);
        order_goods_vehicleNum_tv.setOnClickListener(this);
        order_goods_driver_layout.setOnClickListener(this);
        caculate_yunjia_tv.setOnClickListener(this);
        order_goods_sure_btn.setOnClickListener(this);
        // setLocationInfo destroys this client and creates a new one with its own listener before
        // any location request is made.
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        order_goods_youka_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                setYoukaSwitchListener(isChecked);
            }
        });
        order_goods_GPS_switch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isGpsOpen = isChecked;
                if (isGpsOpen){
                    order_goods_GPS_switch.setText("是");
                }else{
                    order_goods_GPS_switch.setText("否");
                }
            }
        });
        // Page 1 in refresh mode makes the first response replace mItemList rather than append to
        // it.
        mNeedRefresh = true;
        currentPage = 1;
        getDriverVehicleList(false);
    }

    /**
     * Stores the switch state and shows the extra-amount layout and its description only while the
     * switch is checked. Both are hidden again when it is unchecked.
     */
    private void setYoukaSwitchListener(boolean isChecked) {
        isAddYouKa = isChecked;
        if (isAddYouKa){
            order_goods_GPS_switch.setText("是");
        }else{
            order_goods_GPS_switch.setText("否");
        }
        if (isChecked) {
            order_goods_youka_zhuijia_layout.setVisibility(View.VISIBLE);
            order_goods_youka_desc_tv.setVisibility(View.VISIBLE);
        } else {
            order_goods_youka_zhuijia_layout.setVisibility(View.GONE);
            order_goods_youka_desc_tv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back_order_goods_iv:
                finish();
                break;
            case R.id.caculate_yunjia_tv:
                // Location permissions are requested only when the estimate is asked for. If they
                // are refused, a confirm popup shows the settings path, and confirming it does
                // nothing more.
                new RxPermissions(this).request(
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                        Manifest.permission.ACCESS_FINE_LOCATION)
                        .subscribe(granted -> {
                            if (granted) {
                                setLocationInfo();
                            } else {
                                new XPopup.Builder(OrderGoodsActivity.this).asConfirm("提示", "请设置手机定位权限：进入手机系统【设置】->【权限】->【定位服务】->【卡一车】->选择“始终允许”", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                    }
                                }).show();

                            }
                        });

                break;
            case R.id.order_goods_driver_layout:
                // The picker lists driver names in list order, and the chosen position indexes the
                // same driver list to get driverId. Example: with drivers [A, B], tapping B gives
                // position 1, so the second entry's id is stored.
                if (!Utils.isBlank(beSelectVehicleTransInfo)){
                    try {
                        if (beSelectVehicleTransInfo.getVehicleDriverInfos()==null||beSelectVehicleTransInfo.getVehicleDriverInfos().size()==0){
                            // This break sits inside the try but still leaves the switch case, so
                            // no picker opens for a vehicle without drivers.
                            break;
                        }
                        String[] driver=new String[beSelectVehicleTransInfo.getVehicleDriverInfos().size()];
                        for (int i = 0; i < beSelectVehicleTransInfo.getVehicleDriverInfos().size(); i++) {
                            driver[i]=beSelectVehicleTransInfo.getVehicleDriverInfos().get(i).getDriverName();
                        }
                        new XPopup.Builder(this)
                                .asBottomList("请选择司机",driver, new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        order_goods_driver_tv.setText(driver[position]);
                                        driverId=beSelectVehicleTransInfo.getVehicleDriverInfos().get(position).getDriverId();
                                    }
                                })
                                .show();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }else{
                    DialogUtils.showToast(getApplicationContext(),"无司机信息，请重新选择车辆！获取去绑定司机");
                }
                break;
            case R.id.order_goods_sure_btn:
                // A vehicle must be selected. A driver is required only when the vehicle has
                // drivers, so a vehicle with none submits with whatever driverId holds.
                if (Utils.isBlank(beSelectVehicleTransInfo)){
                    DialogUtils.showToastShort(getApplicationContext(),"请选择车辆");
                    return;
                }
                if (beSelectVehicleTransInfo.getVehicleDriverInfos()!=null&&beSelectVehicleTransInfo.getVehicleDriverInfos().size()!=0&&Utils.isBlank(driverId)){
                    DialogUtils.showToastShort(getApplicationContext(),"请选择驾驶员");
                    return;
                }
                // In bid mode the request is sent from the dialog's submit button. The break skips
                // the direct submission below, so nothing is sent until an amount is entered.
                if (isBid.equals("02")){
                    final AlertDialog customizeDialog =
                            new AlertDialog.Builder(this).create();
                    final View dialogView = LayoutInflater.from(this)
                            .inflate(R.layout.dialog_offer, null);
                    EditText ed_money=dialogView.findViewById(R.id.ed_money);
                    Button button=dialogView.findViewById(R.id.btn_submit);
                    ImageView imageView=dialogView.findViewById(R.id.iv_close);
                    customizeDialog.setView(dialogView);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        customizeDialog.dismiss();
                    }
                });
                    button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A blank amount shows a toast and returns without dismissing, so the
                            // user can correct the entry.
                            if (Utils.isBlank(ed_money.getText().toString())){
                                DialogUtils.showToastShort(OrderGoodsActivity.this,"竞价金额不能不空");
                                return;
                            }
                            // The entered text is sent unchanged under "bigAmount" by getReserveParams.
                            bidPrice=ed_money.getText().toString();
                            // Uses the same type-based routing as the direct path below. The
                            // dialog is dismissed only after the request has been started.
                            if (type.equals("1")) {
                                orderGoods();
                            }else{
                                doQrCodeVehicle();
                            }
                            customizeDialog.dismiss();
                        }
                    });
                    customizeDialog.show();
                    break;
                }
                // Non-bid path. type "1" goes to grabOrder, and any other value goes to
                // doQrCodeVehicle.
                if (type.equals("1")) {
                    orderGoods();
                }else{
                    doQrCodeVehicle();
                }
                break;
            case R.id.order_goods_vehicleNum_tv:
                // Tapping the vehicle number reloads page 1 with the popup flag set. If the popup
                // is already open, its adapter is refreshed instead of building a second popup.
                mNeedRefresh = true;
                currentPage=1;
                getDriverVehicleList(true);
                break;
        }
    }

    /**
     * Posts one page request and, on success, either feeds the popup or selects a vehicle
     * automatically. isShowPop chooses which. The request is tagged "orderGoods" so onDestroy can
     * cancel it.
     */
    private void getDriverVehicleList(boolean isShowPop) {
        showLoading("请求中");
        // Without a current user the method returns before building or sending any request.
        if (LatteApplication.instance.getCurrentUser()==null){
            DialogUtils.showToast(this,"用户信息有误，请重新登陆");
            return;
        }
        JSONObject jb = new JSONObject();
        try {
            // fleetId is sent only in mode "2" of joinOrSelect, holding vehicleQueueId;
            // getReserveParams follows the same rule.
            if(joinOrSelect.equals("2")){
                jb.put("fleetId", vehicleQueueId);
            }
            jb.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jb.put("goodsSrcId", goodsSrcId);
            // 10 is the page size. A response with fewer than 10 rows turns off load-more in an
            // open popup.
            jb.put("showCount", 10);
            jb.put("currentPage", "" + currentPage);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(ModelConstant.GOOD_URL + "/rpc/vehicleTrans/vehicleDriverListNew")
                .content(jb.toString())
                .tag("orderGoods")
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // Only a failed load-more undoes its page increment. Example: requesting
                        // page 2 fails, currentPage drops back to 1, and the next load-more asks
                        // for page 2 again.
                        if (!mNeedRefresh) {
                            currentPage--;
                        }
                        DialogUtils.showToast(OrderGoodsActivity.this, "连接超时");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print(response);
                        try {
                            JSONObject jb = new JSONObject(response);
                            // This endpoint signals success with resultCode "0". The reservation,
                            // price and detail endpoints in this class check status "200" instead.
                            if (jb.getString("resultCode").equals("0")) {
                                OrderVehicle orderVehicle = new Gson().fromJson(response, OrderVehicle.class);
                                // Refresh mode replaces the list contents, while load-more mode
                                // keeps earlier pages and appends this one.
                                if (mNeedRefresh)
                                    mItemList.clear();
                                // listView is null whenever the popup is closed, so this only
                                // affects an open popup's footer.
                                if (orderVehicle.getRows().size() < 10 && listView != null)
                                    listView.setPullLoadEnable(false);
                                for (int i = 0; i < orderVehicle.getRows().size(); i++) {
                                    // Drivers with blank names are removed in place. j is stepped
                                    // back after each removal so the element shifted into slot j
                                    // is still checked. Example: names ["", "B"]: index 0 is
                                    // removed, j goes to -1 then 0, and "B" is kept.
                                    for (int j = 0; j < orderVehicle.getRows().get(i).getVehicleDriverInfos().size(); j++) {
                                        if (Utils.isBlank(orderVehicle.getRows().get(i).getVehicleDriverInfos().get(j).getDriverName())) {
                                            orderVehicle.getRows().get(i).getVehicleDriverInfos().remove(j);
                                            j--;
                                        }
                                    }
                                    mItemList.add(orderVehicle.getRows().get(i));
                                }

                                // The add-vehicle prompt appears only for an empty first page. An
                                // empty later page during load-more adds nothing and shows no
                                // prompt.
                                if (orderVehicle.getRows().size() == 0&&currentPage==1) {
                                    //无车辆，提示去添加车辆
                                    new XPopup.Builder(OrderGoodsActivity.this).asConfirm("提示", "无可用车辆，是否现在去添加？", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            LatteApplication.instance.goAddCar(OrderGoodsActivity.this);
                                        }
                                    }).show();
                                } else {
                                    // listView and mAdapter are set to null when the popup closes.
                                    // Null therefore means the popup must be built, and non-null
                                    // means the open one only needs a refresh.
                                    if (isShowPop) {
                                        if (listView == null || mAdapter == null)
                                            showSelectVehiclePOp();
                                        else
                                            mAdapter.notifyDataSetChanged();
                                    } else {
                                        // Selects the first row whose resultCode is not "0"; rows
                                        // with "0" are refused as unavailable in the row click
                                        // handler. Its first driver is preselected, or the driver
                                        // layout is hidden when it has none. Each return leaves
                                        // onResponse after this first match.
                                        for (int i = 0; i < mItemList.size(); i++) {
                                            if (!mItemList.get(i).getResultCode().equals("0")){
                                                beSelectVehicleTransInfo=mItemList.get(i);
                                                order_goods_vehicleNum_tv.setText(beSelectVehicleTransInfo.getVehicleNumber());
                                                try {
                                                    if (beSelectVehicleTransInfo.getVehicleDriverInfos()==null||beSelectVehicleTransInfo.getVehicleDriverInfos().size()==0){
                                                        order_goods_driver_layout.setVisibility(View. GONE);
                                                        return;
                                                    }
                                                    String[] driver=new String[beSelectVehicleTransInfo.getVehicleDriverInfos().size()];
                                                    for (int k = 0; k < beSelectVehicleTransInfo.getVehicleDriverInfos().size(); k++) {
                                                        driver[k]=beSelectVehicleTransInfo.getVehicleDriverInfos().get(k).getDriverName();
                                                    }
                                                    order_goods_driver_tv.setText(driver[0]);
                                                    driverId=beSelectVehicleTransInfo.getVehicleDriverInfos().get(0).getDriverId();
                                                        order_goods_driver_layout.setVisibility(View.VISIBLE);
                                                }catch (Exception  e){
                                                    e.printStackTrace();
                                                }
                                                return;
                                            }
                                        }
                                    }
                                }
                            } else {
                                DialogUtils.showToast(OrderGoodsActivity.this, "获取车辆列表失败，" + jb.getString("resultMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToast(OrderGoodsActivity.this, "获取车辆列表,json解析错误");
                        }

                    }
                });

    }

    /**
     * Any returning result, whatever its codes, reloads page 1 in popup mode, so edits made in the
     * info screens show up in the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mNeedRefresh = true;
        currentPage=1;
        getDriverVehicleList(true);
    }

    /**
     * Cancels only requests tagged "orderGoods", which are the vehicle list requests. The join,
     * reservation, detail and price requests carry no tag.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        OkHttpUtils.getInstance().cancelTag("orderGoods");

    }

    /**
     * 申请加入车队
     */
    private void joinVehicleQueue(VehicleTransInfo bean) {
        // Sends one vehicle as a single-entry list of id and number, plus fleetId set to
        // vehicleQueueId. Gson turns the list into a string first, so vehicleTransInfoList is sent
        // as a JSON string holding an array, not as a nested array. Success clears mItemList; the
        // caller has already dismissed the popup.
        showLoading("请求中");

        JSONObject jb = new JSONObject();
        List<Map<String, String>> vehicleList = new ArrayList<>();
        try {
            Map<String, String> map = new HashMap<>();
            map.put("vehicleId", bean.getVehicleId());
            map.put("vehicleNumber", bean.getVehicleNumber());
            vehicleList.add(map);
            jb.put("vehicleTransInfoList", new Gson().toJson(vehicleList));
            jb.put("fleetId", vehicleQueueId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleTrans/addFleetInfo", jb.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), msg);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb.getString("resultCode").equals("0")) {
                        DialogUtils.showToastShort(getApplicationContext(), "申请成功，请等待车队长同意");
                        mItemList.clear();
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), jb.getString("resultMsg"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the vehicle popup and dims the window to 0.4 alpha while it is shown. On dismiss it
     * restores alpha 1 and sets listView and mAdapter to null, which getDriverVehicleList checks
     * to know the popup is closed. Pull-to-refresh is off and load-more is on.
     */
    private void showSelectVehiclePOp() {
        try {
            //设置contentView
            View contentView = getLayoutInflater().inflate(R.layout.order_goods_select_vehicle_pop, null);
            mPopupWindow = new PopupWindow(contentView,
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            //背景变暗
            WindowManager.LayoutParams lp = getWindow().getAttributes();
            lp.alpha = 0.4f; //0.0-1.0
            getWindow().setAttributes(lp);
            mPopupWindow.setOutsideTouchable(true);
            mPopupWindow.setFocusable(true);
            mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
            mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    WindowManager.LayoutParams lp = getWindow().getAttributes();
                    lp.alpha = 1f; //0.0-1.0
                    getWindow().setAttributes(lp);
                    // Clearing these references makes the next popup-mode response build a fresh
                    // popup instead of notifying a detached adapter.
                    listView = null;
                    mAdapter = null;
                }
            });

            listView = (XListView) contentView.findViewById(R.id.order_goods_select_vehicle_pop_listView);
            listView.setPullLoadEnable(true);
            listView.setPullRefreshEnable(false);
            listView.setXListViewListener(new XListView.IXListViewListener() {
                @Override
                public void onRefresh() {
                    mNeedRefresh = true;
                    currentPage=1;
                    getDriverVehicleList(true);
                    onLoad();
                }

                @Override
                public void onLoadMore() {
                    // The page and append mode are set before the request, because
                    // getDriverVehicleList reads them when it builds the body. onLoad then stops
                    // the footer without waiting for the response.
                    currentPage++;
                    mNeedRefresh = false;
                    getDriverVehicleList(true);
                    onLoad();
                }
            });
            mAdapter = new MyAdapter(this);
            listView.setAdapter(mAdapter);
            //显示PopupWindow
            View rootView = LayoutInflater.from(OrderGoodsActivity.this).inflate(R.layout.order_goods_layout, null);
            // The popup fills the screen width and is pinned to the bottom edge. Its height wraps
            // the list content.
            mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Resets the header and footer state and stamps the refresh time. The try covers a listView
     * that has already been set to null by a dismiss.
     */
    private void onLoad() {
        try {
            listView.stopRefresh();
            listView.stopLoadMore();
            listView.setRefreshTime("刚刚");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 快速预约
     */
    private void doQrCodeVehicle() {
        // Sends the reservation parameters as plain JSON. On status "200" it toasts the server
        // message, opens FreightTransportActivity with the int extra type = 2 and finishes. Any
        // other status shows the message in an alert, and a response that is not JSON shows a
        // toast.
        String json_string = "";
        try {
            json_string = getReserveParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading("请求中");
        OkHttpUtils
                .postString()
                .url(ModelConstant.GOOD_URL + "/rpc/orderBill/doQrCodeVehicle")
                .content(json_string)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OrderGoodsActivity.this);
                        builder.setTitle("提示")
                                .setMessage("连接超时-预约货源")
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("status").equals("200")) {

                                DialogUtils.showToast(OrderGoodsActivity.this, jo.getString("message"));
                                Intent intent = new Intent(OrderGoodsActivity.this, FreightTransportActivity.class);
                                intent.putExtra("type", 2);
                                OrderGoodsActivity.this.startActivity(intent);
                                finish();
                            } else {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OrderGoodsActivity.this);
                                builder.setTitle("提示")
                                        .setMessage(jo.getString("message"))
                                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(OrderGoodsActivity.this, "预约货源返回，json解析异常，请稍后再试，或者联系客服");
                        }

                    }
                });
    }

    /**
     * 预约货源
     */
    private void orderGoods() {
        // Builds the same parameters as doQrCodeVehicle, encodes them with DesUtil.encode and
        // posts the result as text/plain. If building or encoding throws, the body is sent as an
        // empty string. Response handling matches doQrCodeVehicle.
        String dealCode = "";
        try {
            dealCode = getReserveParams();
            dealCode = DesUtil.encode(dealCode);
        } catch (Exception e) {
            e.printStackTrace();
            dealCode = "";
        }
        showLoading("请求中");
        OkHttpUtils
                .postString()
                .url(ModelConstant.GOOD_URL + "/rpc/goodsSrc/grabOrder")
                .content(dealCode)
                .mediaType(MediaType.parse("text/plain; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OrderGoodsActivity.this);
                        builder.setTitle("提示")
                                .setMessage("连接超时-预约货源")
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .create()
                                .show();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jo = new JSONObject(response);
                            if (jo.getString("status").equals("200")) {

                                DialogUtils.showToast(OrderGoodsActivity.this, jo.getString("message"));
                                Intent intent=new Intent(OrderGoodsActivity.this, FreightTransportActivity.class);
                                intent.putExtra("type",2);
                                OrderGoodsActivity.this.startActivity(intent);
                                finish();
                            } else {
                                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(OrderGoodsActivity.this);
                                builder.setTitle("提示")
                                        .setMessage(jo.getString("message"))
                                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                dialogInterface.dismiss();
                                            }
                                        })
                                        .create()
                                        .show();
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(OrderGoodsActivity.this, "预约货源返回，json解析异常，请稍后再试，或者联系客服");
                        }

                    }
                });
    }

    /**
     * 预约货源请求参数
     */
    private String getReserveParams() {
        // Builds the reservation body. driverList and vehicleInfoVoList each hold one entry.
        // fleetId is added only when joinOrSelect is "2", and bigAmount only in bid mode. Example:
        // type "1", not bid, joinOrSelect "1" gives driverList, publishId, an empty goodsSrcId and
        // vehicleInfoVoList. Key order follows the HashMap and is not fixed.
        LatteApplication.instance.getCurrentUser();
        Map<String, Object> map = new HashMap<>();

        List<String> vehicleIds = new ArrayList<>();
        List<String> driverIds = new ArrayList<>();
        try {
            // Both callers reach this only after the submit handler has confirmed that a vehicle
            // is selected.
            vehicleIds.add(beSelectVehicleTransInfo.getVehicleId());
            driverIds.add(driverId);
            map.put("driverList", driverIds);
            if (joinOrSelect.equals("2"))
                map.put("fleetId",vehicleQueueId);
            // Exactly one of publishId and goodsSrcId carries a value. The other is sent as an
            // empty string.
            if (type.equals("1")) {
                map.put("publishId",publishId);
                map.put("goodsSrcId","");
            }
            else {
                map.put("publishId","");
                map.put("goodsSrcId",goodsSrcId);
            }
            map.put("vehicleInfoVoList", vehicleIds);
            //竞价才需要添加
            if(isBid.equals("02"))
            map.put("bigAmount",bidPrice);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new Gson().toJson(map);
    }

    /**
     * Releases the location client and sets it to null, so a later setLocationInfo creates a fresh
     * one. hideLoading is guarded in case the loading view is already gone.
     */
    @Override
    public void destory() {
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
            mLocationClient = null;
        }
        try {
            hideLoading();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * routeIndex 1 means the mine-to-sender result: it is stored, the index moves to 2 and the
     * sender-to-receiver search starts. Any other value stores the second result, resets the index
     * to 0 and requests the price. Example: a tap sets 1, the first callback makes 2, the second
     * callback makes 0.
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int i) {
        if (routeIndex == 1) {
            routeIndex++;
            startResult = truckRouteRestult;
            calulteDistanceAndTime(startPoint, endPoint);
        } else {
            routeIndex = 0;
            endResult = truckRouteRestult;
            caculatePrice();
        }

    }

    /**
     * Wraps both points in a truck route query and starts an asynchronous search. The result
     * arrives in onTruckRouteSearched, which decides from routeIndex which leg it belongs to.
     */
    private void calulteDistanceAndTime(LatLonPoint start, LatLonPoint end) {
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(start, end);
        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, 0, null, 2);//货车路线规划查询条件
        routeSearch.calculateTruckRouteAsyn(query);
    }

    /**
     * Last step of the estimate: it asks the server for the amount for goodsSrcId. On status
     * "200", "obj" is read as a string and parsed again as JSON, and "trans_no" is shown as the
     * price. Any other status only hides loading.
     */
    private void caculatePrice() {
        JSONObject jb2 = new JSONObject();
        try {
            jb2.put("goodsSrcId", goodsSrcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/calTransAmount", jb2.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), msg);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                try {
                    JSONObject jb = new JSONObject(response);
                    if (jb.getString("status").equals("200")) {
                        JSONObject jb_2 = new JSONObject(jb.getString("obj"));

                        showCeSuanDialog(jb_2.getString("trans_no"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the estimate dialog from goodsDetail, the price text and both routes, reading the
     * first path of each. Distances in meters are divided by 1000 to get kilometers. Durations are
     * truncated to whole seconds, divided by 3600 and rounded to two decimals. If an exception
     * occurs, the remaining fields and the close handler are skipped, but the dialog is still
     * shown.
     */
    private void showCeSuanDialog(String money) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        View v = LayoutInflater.from(this).inflate(R.layout.dialog_supply_details, null);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        ImageView closeIMG = v.findViewById(R.id.dialog_supply_details_close_iv);
        TextView addressTV = v.findViewById(R.id.dialog_supply_detail_sendAddress_tv);
        TextView distanceTV = v.findViewById(R.id.dialog_supply_detail_distance_tv);
        TextView arriveTimeTV = v.findViewById(R.id.dialog_supply_detail_arrive_time_tv);
        TextView shifuAuthenticationTV = v.findViewById(R.id.dialog_supply_detail_last_Authentication_time_tv);
        TextView fahuoCityTV = v.findViewById(R.id.dialog_supply_detail_sendCity_tv);
        TextView shouhuoCityTV = v.findViewById(R.id.dialog_supply_detail_receiveCity_tv);
        TextView fahuoqudao_dis_TV = v.findViewById(R.id.dialog_supply_detail_send_to_receive_unit_distance_tv);
        TextView fahuo_dis_TV = v.findViewById(R.id.dialog_supply_detail_use_time_tv);
        TextView offerPTV = v.findViewById(R.id.dialog_supply_detail_price_tv);

        dialog.setView(v);
        try {

            offerPTV.setText(money + "元");
            fahuoCityTV.setText(goodsDetail.getSendForshort());
            shouhuoCityTV.setText(goodsDetail.getReceiverForshort());
            shifuAuthenticationTV.setText(goodsDetail.getPlanEndTime());
            addressTV.setText(goodsDetail.getSendForshort());
            // The first leg (mine to sender) fills the distance and arrival-time fields. Example:
            // 12345 meters is shown as 12.345.
            Double juliB = Double.parseDouble(String.valueOf(startResult.getPaths().get(0).getDistance())) / 1000;
            Double shijian = Double.parseDouble(String.valueOf((int) startResult.getPaths().get(0).getDuration()));
            Double shijian_BR = shijian / 3600;
            // Rounds hours to two decimals. Example: 4000 seconds gives 1.1111 hours, times 100 is
            // 111.11, rounded to 111, divided by 100.0 gives 1.11.
            shijian_BR = Math.round(shijian_BR * 100) / 100.0;
            distanceTV.setText("距离" + juliB + "公里");
            arriveTimeTV.setText(shijian_BR.toString() + "小时");


            // The second leg (sender to receiver) fills the unit-distance and use-time fields,
            // using the same conversions as the first leg.
            Double juliA = Double.parseDouble(String.valueOf(endResult.getPaths().get(0).getDistance())) / 1000;
            Double shijian2 = Double.parseDouble(String.valueOf((int) endResult.getPaths().get(0).getDuration()));
            Double shijian2_BR = shijian2 / 3600;
            shijian2_BR = Math.round(shijian2_BR * 100) / 100.0;
            fahuoqudao_dis_TV.setText("距离" + juliA + "公里");
            fahuo_dis_TV.setText(shijian2_BR.toString() + "小时");

            closeIMG.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();

        }
        dialog.show();
    }


    /**
     * Fetches the goods detail, keeps it in goodsDetail and builds the sender and receiver points,
     * with Y as latitude and X as longitude. It then starts the mine-to-sender route search.
     * Loading stays visible on success and is hidden later by the price response. A failure or
     * parse error hides loading and shows a toast.
     */
    private void getQrGoodsDetail() {

        JSONObject jb2 = new JSONObject();
        try {
            jb2.put("goodsSrcId", goodsSrcId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/goodsSrc/findById", jb2.toString(), new MCallBack() {

            @Override
            public void onFailure(String msg) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), msg);
            }

            @Override
            public void onSucced(String response) {
                try {
                    JSONObject jb = new JSONObject(response);

                    if (jb.getString("status").equals("200")) {
                        goodsDetail = new Gson().fromJson(jb.getString("obj"), GoodsDetail.class);

                        // The coordinates pass through Float.parseFloat, so they keep only float
                        // precision before LatLonPoint receives them as doubles.
                        startPoint = new LatLonPoint(Float.parseFloat(goodsDetail.getSendInfoY()), Float.parseFloat(goodsDetail.getSendInfoX()));
                        endPoint = new LatLonPoint(Float.parseFloat(goodsDetail.getReceiverY()), Float.parseFloat(goodsDetail.getReceiverX()));
                        calulteDistanceAndTime(minePoint, startPoint);
                    } else {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), jb.getString("message"));
                    }
                } catch (Exception e) {
                        hideLoading();
                    e.printStackTrace();
                    DialogUtils.showToastShort(getApplicationContext(),"获取坐标信息失败");
                }
            }
        });
    }

    /**
     * Adapter over mItemList for the popup list. It reuses row views through Holder and builds new
     * click handlers for each bound row, so every handler refers to that row's current item.
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The item id is simply the position, since rows are looked up in mItemList by index.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A row layout is inflated only when no recycled view is given. Its Holder is stored
            // as the view tag so later binds can skip the findViewById calls.
            if (convertView == null) {
                //用LayoutInflater实例化item对应的布局
                LinearLayout select_vehicle;
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                select_vehicle = (LinearLayout) layoutInflater.inflate(R.layout.select_vehicle, null);
                // 实例化Holder
                holder = new Holder();
                // 查找item中的组件
                holder.CB = (CheckBox) select_vehicle.findViewById(R.id.select_vehicle_for_order_goods_CB);
                holder.iv = (ImageView) select_vehicle.findViewById(R.id.select_vehicle_for_order_goods_vehicle_iv);
                holder.vehicleNum = (TextView) select_vehicle.findViewById(R.id.select_vehicle_for_order_goods_vehicle_num);
                holder.vehicleType = (TextView) select_vehicle.findViewById(R.id.select_vehicle_for_order_goods_vehicle_type);
                holder.vehicleLoad = (TextView) select_vehicle.findViewById(R.id.select_vehicle_for_order_goods_vehicle_load);
                holder.vehicleLength = (TextView) select_vehicle.findViewById(R.id.select_vehicle_for_order_goods_vehicle_length);
                holder.goodsOwer = (TextView) select_vehicle.findViewById(R.id.select_vehicle_for_order_goods_goodsOwner);
                holder.select_vehicle_for_order_goods_status_tv = (TextView) select_vehicle.findViewById(R.id.select_vehicle_for_order_goods_status_tv);
                holder.select_vehicle_for_order_goods_join_team_btn = (Button) select_vehicle.findViewById(R.id.select_vehicle_for_order_goods_join_team_btn);
                holder.select_vehicle_for_order_goods_edit_info_btn = (Button) select_vehicle.findViewById(R.id.select_vehicle_for_order_goods_edit_info_btn);
                select_vehicle.setTag(holder);
                convertView = select_vehicle;
            } else {
                holder = (Holder) convertView.getTag();
            }

            final VehicleTransInfo vehicleTransInfo = (VehicleTransInfo) getItem(position);

            // Loads the image of any profile whose type equals "CSZ-45". If several profiles
            // match, the last one loaded ends up in the view.
            if (vehicleTransInfo.getVehicleProfileList() != null)
                for (int j = 0; j < vehicleTransInfo.getVehicleProfileList().size(); j++) {
                    VehicleProfile vehicleProfile = vehicleTransInfo.getVehicleProfileList().get(j);
                    if ("CSZ-45".equals(vehicleProfile.getProfileType())) {
                        ImageLoader.getInstance().displayImage(vehicleProfile.getSaveUrl(), holder.iv);
                    }
                }
            // The edit button is hidden when the row's resultCode is "1" or its checkStatus is
            // "0", and shown in every other case.
            if (vehicleTransInfo.getResultCode().equals("1") || vehicleTransInfo.getCheckStatus().equals("0")) {
                holder.select_vehicle_for_order_goods_edit_info_btn.setVisibility(View.GONE);
            } else {
                holder.select_vehicle_for_order_goods_edit_info_btn.setVisibility(View.VISIBLE);
            }
            holder.select_vehicle_for_order_goods_status_tv.setText(vehicleTransInfo.getResultMsg());
            //显示申请加入车队or隐藏
            if (vehicleTransInfo.getIsJoinFleet().equals("1")) {
                holder.select_vehicle_for_order_goods_join_team_btn.setVisibility(View.VISIBLE);
            } else {
                holder.select_vehicle_for_order_goods_join_team_btn.setVisibility(View.GONE);
            }
            // The checkbox keeps its space but is never shown. The owner text is set and then
            // hidden right away.
            holder.CB.setVisibility(View.INVISIBLE);
            holder.vehicleNum.setText(vehicleTransInfo.getVehicleNumber());
            holder.vehicleType.setText(vehicleTransInfo.getVehicleTypeValue());
            holder.vehicleLoad.setText(vehicleTransInfo.getVehicleCapacityValue());
            holder.vehicleLength.setText(vehicleTransInfo.getVehicleLengthValue());
            holder.goodsOwer.setText(vehicleTransInfo.getDriverName() + "  " + vehicleTransInfo.getDriverPhone());
            holder.goodsOwer.setVisibility(View.GONE);
            //去补充完善资料
            holder.select_vehicle_for_order_goods_edit_info_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkStatus "1" or "3" opens the vehicle info screen and "2" opens the
                    // driver info screen. Each passes the row as a Serializable under "key_object"
                    // and clears mItemList first. The popup is dismissed whatever the status.
                    if (vehicleTransInfo.getCheckStatus().equals("1") || vehicleTransInfo.getCheckStatus().equals("3")) {
                        Intent intent = new Intent(OrderGoodsActivity.this, CheckVehicleInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_object", vehicleTransInfo);
                        intent.putExtras(bundle);
                        mItemList.clear();
                        startActivity(intent);
                    }
                    if (vehicleTransInfo.getCheckStatus().equals("2")) {
                        Intent intent = new Intent(OrderGoodsActivity.this, CheckDriverInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_object", vehicleTransInfo);
                        intent.putExtras(bundle);
                        mItemList.clear();
                        startActivity(intent);
                    }
                    try {
                        mPopupWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            //申请加入车队
            holder.select_vehicle_for_order_goods_join_team_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The join request is started before the popup closes. The request's own
                        // callback clears mItemList when it succeeds.
                        joinVehicleQueue(vehicleTransInfo);
                        mPopupWindow.dismiss();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Rows with resultCode "0" are refused with a toast. Any other row becomes the
            // selection, with driverId reset to empty. The driver layout is hidden for a vehicle
            // without drivers; otherwise the driver picker opens at once, and unlike the automatic
            // selection no driver is preselected.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    if (vehicleTransInfo.getResultCode().equals("0")) {
                        DialogUtils.showToastShort(getApplicationContext(),"该车辆不可用");
                        return;
                    }
                    mPopupWindow.dismiss();
                    driverId="";
                    order_goods_driver_tv.setText("");
                    beSelectVehicleTransInfo = vehicleTransInfo;
                    order_goods_vehicleNum_tv.setText(vehicleTransInfo.getVehicleNumber());
                    if (vehicleTransInfo.getVehicleDriverInfos().size()==0) {
                        order_goods_driver_layout.setVisibility(View. GONE);
                    }else {
                        order_goods_driver_layout.setVisibility(View. VISIBLE);
                        if (!Utils.isBlank(beSelectVehicleTransInfo)){
                        try {
                            if (beSelectVehicleTransInfo.getVehicleDriverInfos()==null||beSelectVehicleTransInfo.getVehicleDriverInfos().size()==0){
                                return;
                            }
                            String[] driver=new String[beSelectVehicleTransInfo.getVehicleDriverInfos().size()];
                            for (int i = 0; i < beSelectVehicleTransInfo.getVehicleDriverInfos().size(); i++) {
                                driver[i]=beSelectVehicleTransInfo.getVehicleDriverInfos().get(i).getDriverName();
                            }
                            new XPopup.Builder(OrderGoodsActivity.this)
                                    .asBottomList("请选择司机",driver, new OnSelectListener() {
                                        @Override
                                        public void onSelect(int position, String text) {

                                                    order_goods_driver_tv.setText(driver[position]);
                                                    driverId=beSelectVehicleTransInfo.getVehicleDriverInfos().get(position).getDriverId();


                                        }
                                    })
                                    .show();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        }else{
               DialogUtils.showToast(getApplicationContext(),"无司机信息，请重新选择车辆！获取去绑定司机");
                        }
                    }
                }
            });
            return convertView;
        }


        /**
         * Caches one row's views so a recycled row can be rebound without looking them up again.
         */
        class Holder{
            CheckBox CB;
            TextView goodsOwer, vehicleNum, vehicleType, vehicleLoad, vehicleLength, select_vehicle_for_order_goods_status_tv;
            Button select_vehicle_for_order_goods_join_team_btn, select_vehicle_for_order_goods_edit_info_btn;
            ImageView iv;
        }
        
    }
}
