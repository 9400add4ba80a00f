/*
 * Shows merchants on an AMap map, either fuel and gas stations or repair shops depending on
 * ModelConstant.oilOrweixiuType, together with a nearby list, keyword place search and
 * per-merchant actions (call, open detail, navigate, pay). Enabling the location layer makes the
 * map call activate(), which requests one location fix; onLocationChanged stores the position in
 * ModelConstant and starts the server requests. Those requests fill mList for the list adapter and
 * mMerchantInfoList for the markers, and then addMarkersToMap draws the merchants that lie within
 * distanceTip kilometres of centerLng. Camera moves, the oil/gas filter buttons and search results
 * update centerLng, distanceTip or the filter and redraw. Every popup is stored in the single
 * mPopupWindow field, so opening one replaces the reference to the previous one.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.OilMerchantList;
import com.lorvolia.gtlcp.bean.PoiList;
import com.lorvolia.gtlcp.bean.Referrer;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.ClearEditText;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own map location source, location listener, marker/map click and touch handler,
 * info-window adapter and POI search listener, so all AMap SDK callbacks arrive on this instance
 * on the UI thread.
 */
public class GaoDeMapActivity extends Activity implements LocationSource, AMapLocationListener
        , AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMap.OnMapClickListener,AMap.OnMapTouchListener, PoiSearch.OnPoiSearchListener {
    /**
     * Request code passed to requestPermissions for CALL_PHONE and matched again in
     * onRequestPermissionsResult.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1011;
    private LayoutInflater mLaoutInflater = null;
    MyAdapter adapter;
    List<Referrer> mList = new ArrayList<>();
    ImageView gaode_current_location_iv;
    ListView gaode_merchant_list;
    LinearLayout gaode_merchant_layout;
    RelativeLayout gaode_gas_down_iv;
    TextView gaode_hide_list_tv;
    ImageView backIv;
    TextView titleTv;
    ClearEditText gaode_map_search_et;
    RelativeLayout edit_layout;
    TextView changeIv;
    /**
     * The merchantId, distance and merName fields are overwritten each time infoWindowPop parses a
     * marker, and the popup's button handlers read them later, so they always describe the most
     * recently opened marker.
     */
    String merchantId = "";
    String distance = "";
    /**
     * Merchant type sent to the distance API: initView sets "01" in oil mode and "03" otherwise.
     */
    String merType ="01";
    /**
     * Latest trimmed search-box text; it is also sent as merchantTypeName in the distance request.
     */
    String searchStr ="";
    int[] color = {R.color.red, R.color.yellow, R.color.white, R.color.red, R.color.yellow, R.color.white, R.color.red, R.color.yellow, R.color.white,
            R.color.red, R.color.yellow, R.color.white};
    OilMerchantList mOilMerchantList;
    /**
     * Phone number of the last popup's merchant, kept in a field so onRequestPermissionsResult can
     * dial it once the permission has been granted.
     */
    String phoneStr = "";
    String merName;
    LinearLayout select_oil_or_gas_layout;
    /**
     * POI search results shown by PoiAdapter; they are replaced only when a search returns a
     * non-empty page.
     */
    List<PoiItem> poiList = new ArrayList<>();
    PoiList mPoiList;

    LinearLayout jiayouLayout;
    LinearLayout jiaqiLayout;
    ImageView jiayouIv;
    ImageView jiaqiIv;

    /**
     * Shared by the navigation chooser, the POI dropdown, the merchant popup and the pay dialog,
     * so dismiss() always acts on whichever of them was created last.
     */
    PopupWindow mPopupWindow;
    private AMapLocationClientOption mLocationOption;

    /**
     * Package name of the AMap app, used both to check whether it is installed and to target the
     * navigation intent.
     */
    public static final String MAP_GAODE = "com.autonavi.minimap";

    private MapView mapView;
    boolean editFlag = true;
    private AMap aMap;
    /**
     * Marker filter: -1 shows every merchant, 1 only merTypes containing "01" and 2 only those
     * containing "02"; the two filter buttons set it.
     */
    int selectOilOrGasIndex = -1;
    String webImageUrl = "";
    /**
     * Reusable buffer that addMarkersToMap clears and refills before adding all markers in one
     * call.
     */
    ArrayList<MarkerOptions> markerOptionlst = new ArrayList<>();
    private OnLocationChangedListener mListener;
    private AMapLocationClient mlocationClient;
    /**
     * Last marker the user tapped, remembered so onTouch can hide its info window.
     */
    Marker currentMarker;
    /**
     * Merchants drawn as markers, replaced in full by getPoiInfomation; addMarkersToMap re-filters
     * it on every redraw.
     */
    List<Referrer> mMerchantInfoList = new ArrayList<>();
    public Handler handler = new Handler() {
        @Override
        public String getMessageName(Message message) {
            return super.getMessageName(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView so the layout is inflated with default configuration values
        // rather than the device settings.
        setConfiguration();
        setContentView(R.layout.gaode_layout);
        LatteApplication.instance.addActivity(this);
        mapView = (MapView) this.findViewById(R.id.map);
        // Forwards the saved state to the MapView; it must run before initView calls
        // mapView.getMap().
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        initView();
    }

    private void setConfiguration() {
        // Applies a fresh Configuration after setToDefaults (for example a font scale of 1) to
        // this activity's Resources, replacing whatever the system supplied.
        Resources resource = super.getResources();
        Configuration config = new Configuration();
        config.setToDefaults();
        resource.updateConfiguration(config, resource.getDisplayMetrics());

    }

    /**
     * Binds views, picks the oil or repair mode, wires every click and text listener, and on first
     * call obtains the AMap and configures it before attaching the camera listener that drives
     * marker refreshes.
     */
    private void initView(){

        select_oil_or_gas_layout = (LinearLayout)findViewById(R.id.select_oil_or_gas_layout);
        jiayouLayout = (LinearLayout)findViewById(R.id.jiayou_layout);
        jiaqiLayout = (LinearLayout)findViewById(R.id.jiaqi_layout);
        jiayouIv = (ImageView)findViewById(R.id.jiayou_iv);
        jiaqiIv = (ImageView)findViewById(R.id.jiaqi_iv);
        edit_layout = (RelativeLayout)findViewById(R.id.edit_layout);
        gaode_current_location_iv = (ImageView)findViewById(R.id.gaode_current_location_iv);
        gaode_merchant_list = (ListView)findViewById(R.id.gaode_merchant_list);
        gaode_merchant_layout = (LinearLayout)findViewById(R.id.gaode_merchant_layout);
        gaode_gas_down_iv = (RelativeLayout)findViewById(R.id.gaode_gas_down_iv);
        gaode_hide_list_tv = (TextView)findViewById(R.id.gaode_hide_list_tv);
        backIv = (ImageView)findViewById(R.id.gaode_back_iv);
        changeIv = (TextView)findViewById(R.id.gaode_change_iv);
        titleTv = (TextView)findViewById(R.id.gaode_title_tv);
        gaode_map_search_et = (ClearEditText) findViewById(R.id.gaode_map_search_et);
        adapter = new MyAdapter(this);
        gaode_merchant_list.setAdapter(adapter);

        // Oil mode ("1") shows the oil/gas selector and the list; repair mode hides the selector
        // and shows the list, its handle and the switch button only when weixiuNewOrOld is not
        // "00".
        if (ModelConstant.oilOrweixiuType.equals("1")) {
            merType = "01";
            select_oil_or_gas_layout.setVisibility(View.VISIBLE);
            gaode_gas_down_iv.setVisibility(View.VISIBLE);
            gaode_merchant_layout.setVisibility(View.VISIBLE);
            changeIv.setVisibility(View.GONE);
        } else {
            merType = "03";
            select_oil_or_gas_layout.setVisibility(View.GONE);
            if (ModelConstant.weixiuNewOrOld.equals("00")) {
                gaode_gas_down_iv.setVisibility(View.GONE);
                gaode_merchant_layout.setVisibility(View.GONE);
                changeIv.setVisibility(View.GONE);
            } else {
                gaode_gas_down_iv.setVisibility(View.VISIBLE);
                gaode_merchant_layout.setVisibility(View.VISIBLE);
                changeIv.setVisibility(View.VISIBLE);
            }
        }
        // The handle and the list toggle each other so that only one of them is visible; these two
        // listeners keep that pairing.
        gaode_gas_down_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gaode_gas_down_iv.setVisibility(View.GONE);
                gaode_merchant_layout.setVisibility(View.VISIBLE);
            }
        });
        gaode_hide_list_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gaode_gas_down_iv.setVisibility(View.VISIBLE);
                gaode_merchant_layout.setVisibility(View.GONE);
            }
        });
        // Recentres the camera on the stored user position and redraws the markers.
        gaode_current_location_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goBackLocation();
            }
        });
        gaode_map_search_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Every edit, including clearing the box, starts a new asynchronous keyword POI search
            // with empty type and city; results arrive in onPoiSearched, which shows the dropdown
            // only when the search found something.
            @Override
            public void afterTextChanged(Editable s) {
                searchStr = gaode_map_search_et.getText().toString().trim();
                PoiSearch.Query query = new PoiSearch.Query(searchStr, "","");
                PoiSearch poiSearch = new PoiSearch(GaoDeMapActivity.this, query);
                poiSearch.setOnPoiSearchListener(GaoDeMapActivity.this);
                poiSearch.searchPOIAsyn();
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the merchant list screen; initView shows this button only in the modes that
        // display the list.
        changeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               startActivity(new Intent(GaoDeMapActivity.this,OliMerchantActivity.class));
            }
        });
        // Opens the place search screen with request code 222; the chosen place comes back through
        // onActivityResult.
        titleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivityForResult(new Intent(GaoDeMapActivity.this,GaodePoiSearchActivity.class),222);
            }
        });

        // Selects the fuel filter (merType containing "01"), swaps the two icons to lit/grey and
        // redraws the markers from the current merchant list.
        jiayouLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOilOrGasIndex = 1;
                jiayouIv.setBackground(getResources().getDrawable(R.mipmap.jiayouzhan_liang));
                jiaqiIv.setBackground(getResources().getDrawable(R.mipmap.jiaqizhan_hui));
                addMarkersToMap(mMerchantInfoList,true);
            }
        });
        // Selects the gas filter (merType containing "02") and redraws, mirroring the fuel button.
        jiaqiLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                selectOilOrGasIndex = 2;
                jiayouIv.setBackground(getResources().getDrawable(R.mipmap.jiayouzhan_hui));
                jiaqiIv.setBackground(getResources().getDrawable(R.mipmap.jiaqizhan_liang));
                addMarkersToMap(mMerchantInfoList,true);

            }
        });

        // 初始化地图 aMap
        if (aMap == null) {// 此if判断必须有
            // initView runs once per onCreate, so the map is fetched and configured exactly once
            // here.
            aMap = mapView.getMap();
            setUpMap();// 对地图进行设置，必须有
        }
// 监听地图放大缩小情况
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {
            }

            // Fires after each camera move ends; markers are redrawn only when the zoom changed or
            // the centre drifted more than 0.05 km, which avoids rebuilding every marker on small
            // pans.
            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                // 缩放级别变化时按级别调整显示范围并刷新标记；否则中心点移动超过0.05公里时刷新标记
                try {
                    // ZoomB starts at 12, so the first finished move at any other zoom takes this
                    // branch.
                    if (ZoomB!= cameraPosition.zoom) {
                        ZoomB = cameraPosition.zoom;
                        Log.d("地图放大级别--", ZoomB + "");

                        // Maps the rounded zoom to a display radius in kilometres. Example: zoom
                        // 10.6 rounds to 11 and gives 50 km, zoom 12 gives 30 km, zoom 4 gives
                        // 2000 km and 14.2 gives 20 km; every integer falls into one of these
                        // cases.
                        if (Math.round(ZoomB) <= 5) {
                            distanceTip = 2000.00;
                        }
                        if (Math.round(ZoomB) == 6) {
                            distanceTip = 1000.00;
                        }
                        if (Math.round(ZoomB) == 7) {
                            distanceTip = 800.00;
                        }
                        if (Math.round(ZoomB) == 8) {
                            distanceTip = 500.00;
                        }
                        if (Math.round(ZoomB) == 9) {
                            distanceTip = 300.00;
                        }
                        if (Math.round(ZoomB) == 10) {
                            distanceTip = 100.00;
                        }
                        if (Math.round(ZoomB) == 11) {
                            distanceTip = 50.00;
                        }
                        if (Math.round(ZoomB) == 12) {
                            distanceTip = 30.00;
                        }
                        if (Math.round(ZoomB) >= 13) {
                            distanceTip = 20.00;
                        }
                        // A new zoom also resets the reference centre, so later pans are measured
                        // from here.
                        centerLng =getMapCenterPoint();

                        addMarkersToMap(mMerchantInfoList,false);
                    }else {
                        // Same zoom: the distance between the old and new centre is in kilometres
                        // with two decimals, so a pan of 40 m reads as "0.04" and does not redraw,
                        // while 60 m reads "0.06" and does.
                        LatLng latLng = getMapCenterPoint();
                        Double centerDistance = Double.parseDouble(caculateDistance(centerLng,latLng));
                        if (centerDistance>0.05){
                            centerLng = getMapCenterPoint();
                            addMarkersToMap(mMerchantInfoList,false);
                        }
                    }
                } catch (Exception e) {
                    // Any exception from the distance or redraw work is printed and swallowed, so
                    // this callback never propagates it to the map.
                    e.printStackTrace();
                }
            }

        });
    }
    /**
     * Created on the first showLoading call and reused for every later one.
     */
    private TransparentProgressDialog mProgressDialog;

    /**
     * Shows the same non-cancellable progress dialog each time; the message is applied only when
     * the dialog is first created.
     */
    public void showLoading(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new TransparentProgressDialog(GaoDeMapActivity.this, message);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already hidden, so it can be called on
     * every exit path.
     */
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }
    /**
     * Moves the camera at the current zoom without updating centerLng; the redraw therefore
     * filters around the old centre until onCameraChangeFinish detects the move and redraws again.
     */
    private void goBackLocation() {
        // 修改高德地图中心点
        aMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(
                        new LatLng(ModelConstant.Latitude, ModelConstant.Longitude), ZoomB, 0, 0)));
        addMarkersToMap(mMerchantInfoList,false);
    }

    /**
     * Reference point for the distance filter and for the pan threshold; it is set by a location
     * fix, a zoom change, a pan of more than 0.05 km, or a place picked in the search screen.
     */
    LatLng centerLng;
    /**
     * Copy of the first location fix taken in onLocationChanged.
     */
    LatLng locationLng;
    /**
     * Zoom last seen by the camera callback, reused when recentring so a move keeps the user's
     * zoom.
     */
    Float ZoomB = 12f;
    /**
     * 设置一些amap的属性
     */
    private void setUpMap() {
        // Registers this activity as the location source and installs the custom location icon,
        // the info-window adapter and the click and touch listeners; setMyLocationEnabled(true) is
        // what makes the map call activate().
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory
                .fromResource(R.mipmap.dangqian_weizhi));// 设置小蓝点的图标
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 不设置支持定位按钮
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        aMap.setInfoWindowAdapter(this);// 设置自定义InfoWindow样式
        aMap.setOnMarkerClickListener(this);// 覆写点击事件
        aMap.setOnMapClickListener(this);  //覆写点击事件
        // Sets an initial zoom of 15; once a location fix arrives, onLocationChanged moves the
        // camera using ZoomB.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(15));
        aMap.setMyLocationStyle(myLocationStyle);
        aMap.setOnMapTouchListener(this);
    }
    @Override
    protected void onResume() {
        super.onResume();
        //在activity执行onResume时执行mapView.onResume ()，实现地图生命周期管理
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        // Stopping location in onPause destroys the client, so a later activate() call has to
        // build a new one.
        super.onPause();
        mapView.onPause();
        deactivate();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        // Releases the map view and any location client still alive; deactivate may already have
        // set mlocationClient to null.
        super.onDestroy();
        mapView.onDestroy();
        if(null != mlocationClient){
            mlocationClient.onDestroy();
        }
    }

    /**
     * 定位成功后回调函数
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Fixes are ignored after deactivate has cleared mListener; only error code 0 counts as a
        // success.
        if (mListener != null && amapLocation != null) {
            if (amapLocation != null
                    && amapLocation.getErrorCode() == 0) {
                Log.e("AmapErr","定位成功" );
                mListener.onLocationChanged(amapLocation);// 显示系统小蓝点
                // These globals hold the user position read later by addMarkersToMap (the
                // my-location marker), goBackLocation, the distance request and the merchant
                // distances in getPoiInfomation.
                ModelConstant.LocationCity = amapLocation.getCity();
                ModelConstant.LocationProvince = amapLocation.getProvince();
                ModelConstant.Latitude = amapLocation.getLatitude();
                ModelConstant.Longitude = amapLocation.getLongitude();
                // The first fix becomes the centre of the distance filter before any merchants are
                // loaded.
                centerLng =new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude());
                locationLng = centerLng;
                //初始化地图
                aMap.moveCamera(CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(
                                new LatLng(amapLocation.getLatitude(), amapLocation.getLongitude())
                                , ZoomB, 0, 0)));
                // Oil mode, and repair mode with weixiuNewOrOld "01", load the paged list first
                // and that request then loads the markers; other repair modes load the markers
                // directly.
                if (ModelConstant.oilOrweixiuType.equals("1")) {
                    getMerchantInfoListByDistance();
                } else {
                    if(ModelConstant.weixiuNewOrOld.equals("01")) {
                        getMerchantInfoListByDistance();
                    }else{
                        getPoiInfomation();//获取商家信息
                    }
                }
            } else {
                // Failed fixes are only logged; no merchants are requested, so the map stays
                // empty.
                String errText = "定位失败," + amapLocation.getErrorCode()
                        + ": " + amapLocation.getErrorInfo();
                Log.e("AmapErr", errText);
            }
        }
    }

    /**
     * Loads the first page of up to 10 merchants near the stored position for the list, then
     * chains into getPoiInfomation for the map markers.
     */
    private void getMerchantInfoListByDistance() {
        showLoading("加载中");
        // put() on a JSONObject with String values only throws for a null key, so the catch just
        // logs; the whole object is sent as the single form field paramMap.
        JSONObject object = new JSONObject();
        try {
            object.put("merType", merType);
            object.put("lat", ModelConstant.Latitude + "");
            object.put("lon", ModelConstant.Longitude + "");
            object.put("currentPage", "1");
            object.put("showCount", "10");
            object.put("merchantTypeName", searchStr);
            object.put("sortType", "");
            object.put("gasNumId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getMerchantInfoListByDistance.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print("商户列表" + response);
                        try {
                            JSONObject obj = new JSONObject(response);
                            // Code "000" means success; any other code shows the server's message
                            // and does not load markers.
                            if (obj.getString("code").equals("000")) {
                                webImageUrl = obj.getString("webImageUrl");
                                Gson gson = new Gson();
                                mOilMerchantList = gson.fromJson(response, OilMerchantList.class);
                                // The adapter reads the mList field on every call, so assigning a
                                // new list and notifying is enough to refresh the list view.
                                mList = mOilMerchantList.getReferrerList();
                                adapter.notifyDataSetChanged();
                                // A non-empty result opens the list and shows the switch button;
                                // an empty one collapses back to the handle.
                                if (mList.size() != 0) {
                                    gaode_merchant_layout.setVisibility(View.VISIBLE);
                                    gaode_gas_down_iv.setVisibility(View.GONE);
                                    changeIv.setVisibility(View.VISIBLE);
                                }else{
                                    gaode_merchant_layout.setVisibility(View.GONE);
                                    gaode_gas_down_iv.setVisibility(View.VISIBLE);
                                    changeIv.setVisibility(View.GONE);
                                }
                                edit_layout.setVisibility(View.GONE);
                                // Markers are requested only after a successful list response.
                                getPoiInfomation();

                            } else {
                                DialogUtils.showToast(GaoDeMapActivity.this, obj.getString("message"));
                            }
                        } catch (JSONException e) {
                            // A body that is not valid JSON or lacks code or webImageUrl ends up
                            // here; the loading dialog has already been hidden.
                            e.printStackTrace();
                            DialogUtils.showToast(GaoDeMapActivity.this, "json解析错误");
                        }
                    }
                });
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        // Called by the map when the location layer is enabled; the client is created only if none
        // exists, so repeated calls do not start a second one.
        mListener = listener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            //设置为单次定位
            mLocationOption.setOnceLocation(true);
            // Single, high-accuracy fix: the client delivers one result to onLocationChanged.
            mlocationClient.setLocationOption(mLocationOption);
            // 启动定位
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // Clears the listener first so a late fix is ignored, then stops and destroys the client
        // and nulls it so activate can create a fresh one.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    /**
     * 往地图上添加marker
     */
    private void addMarkersToMap(List<Referrer> mercharnts, Boolean flag ) {
        // Rebuilds every marker. For each merchant it builds a JSON snippet, keeps the merchant
        // only if it lies within distanceTip km of centerLng and passes the oil/gas filter, picks
        // an icon, then adds a my-location marker and pushes all options to the map at once.
        showLoading("加载中");
        // Clearing the map also removes the previous my-location marker, which is why one is
        // re-added at the end.
        aMap.clear();//清除地图网点图标
        markerOptionlst.clear();
        for (Referrer referrer:mercharnts) {
            // Merchant coordinates arrive as strings; a null or non-numeric value throws
            // NumberFormatException to the caller.
            LatLng latLng = new LatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude()));
            // The snippet carries the fields infoWindowPop and goToBaidu read back from the marker
            // (name, address, distance, merchantId, picUrl, phone, fandian, openFlag).
            JSONObject object = new JSONObject();
            try {
                object.put("name", referrer.getMerName());
                object.put("address", referrer.getMerContactAddress());
                object.put("distance", referrer.getDistanceTip());
                object.put("merchantId", referrer.getMerchantId());
                object.put("picUrl", referrer.getMerchantPicture());
                object.put("phone", referrer.getMerContactTel());
                object.put("fandian", referrer.getFandian());
                object.put("openFlag", referrer.getGasOpenFlag());
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Exactly one of the three filter blocks runs, since selectOilOrGasIndex holds a
            // single value.
            if (selectOilOrGasIndex == -1) {
                // Distance filter: with distanceTip at 30 km, a merchant 12.40 km from the centre
                // is kept and one 31.02 km away is skipped.
                if (Double.parseDouble(caculateDistance(new LatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude())), centerLng)) < distanceTip) {
                    if (ModelConstant.oilOrweixiuType.equals("1")) {
                        MarkerOptions markerOption =null;
                        // Icon choice: the first brand keyword found in the name or the address
                        // wins and gets period 50; merchants with no match get the generic oil
                        // icon and period 100.
                        if ((referrer.getMerName().contains("中石油") || referrer.getMerContactAddress().contains("中石油"))) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.zhongshiyou1, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("中石化") || referrer.getMerContactAddress().contains("中石化")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.zhongshihua1, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("壳牌") || referrer.getMerContactAddress().contains("壳牌")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.qiaopai1, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("加气") || referrer.getMerContactAddress().contains("加气")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.jiaqi_icon, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("延长石油") || referrer.getMerContactAddress().contains("延长石油")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.yanchangshiyou_icon, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString())
                                    .icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.oil_other, referrer.getMerName())))
                                    .draggable(true).period(100);
                        }
                        markerOptionlst.add(markerOption);
                    } else {
                        // Repair mode uses a single icon for every merchant.
                        MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                .snippet(object.toString())
                                .icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.weixiu_map, referrer.getMerName())))
                                .draggable(true).period(100);
                        markerOptionlst.add(markerOption);
                    }
                }
            }
            // Fuel filter: same distance test, but merType must also contain "01".
            if (selectOilOrGasIndex == 1) {
                // In this block and the next, the gas keyword is checked after the fifth brand, so
                // a name matching both gets the brand icon.
                if (Double.parseDouble(caculateDistance(new LatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude())), centerLng)) < distanceTip&&referrer.getMerType().contains("01")) {
                    if (ModelConstant.oilOrweixiuType.equals("1")) {
                        MarkerOptions markerOption =null;
                        if ((referrer.getMerName().contains("中石油") || referrer.getMerContactAddress().contains("中石油"))) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.zhongshiyou1, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("中石化") || referrer.getMerContactAddress().contains("中石化")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.zhongshihua1, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("壳牌") || referrer.getMerContactAddress().contains("壳牌")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.qiaopai1, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("延长石油") || referrer.getMerContactAddress().contains("延长石油")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.yanchangshiyou_icon, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("加气") || referrer.getMerContactAddress().contains("加气")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.jiaqi_icon, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString())
                                    .icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.oil_other, referrer.getMerName())))
                                    .draggable(true).period(100);
                        }
                        markerOptionlst.add(markerOption);
                    } else {
                        MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                .snippet(object.toString())
                                .icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.weixiu_map, referrer.getMerName())))
                                .draggable(true).period(100);
                        markerOptionlst.add(markerOption);
                    }
                }
            }
            // Gas filter: merType must contain "02"; icon selection is the same as the fuel block.
            if (selectOilOrGasIndex == 2) {
                if (Double.parseDouble(caculateDistance(new LatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude())), centerLng)) < distanceTip&&referrer.getMerType().contains("02")) {

                    if (ModelConstant.oilOrweixiuType.equals("1")) {
                        MarkerOptions markerOption =null;
                        if ((referrer.getMerName().contains("中石油") || referrer.getMerContactAddress().contains("中石油"))) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.zhongshiyou1, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("中石化") || referrer.getMerContactAddress().contains("中石化")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.zhongshihua1, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("壳牌") || referrer.getMerContactAddress().contains("壳牌")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.qiaopai1, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("延长石油") || referrer.getMerContactAddress().contains("延长石油")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.yanchangshiyou_icon, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else if (referrer.getMerName().contains("加气") || referrer.getMerContactAddress().contains("加气")) {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.jiaqi_icon, referrer.getMerName())))
                                    .draggable(true).period(50);
                        } else {
                            markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                    .snippet(object.toString())
                                    .icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.oil_other, referrer.getMerName())))
                                    .draggable(true).period(100);
                        }
                        markerOptionlst.add(markerOption);
                    } else {
                        MarkerOptions markerOption = new MarkerOptions().anchor(0.5f, 1).position(latLng).title(referrer.getMerName())
                                .snippet(object.toString())
                                .icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.weixiu_map, referrer.getMerName())))
                                .draggable(true).period(100);
                        markerOptionlst.add(markerOption);
                    }
                }
            }
        }
        // The my-location marker sits exactly on ModelConstant's coordinates with an empty
        // snippet; getInfoWindow and the shop button recognise it by that exact match.
        LatLng latL = new LatLng(ModelConstant.Latitude, ModelConstant.Longitude);
        MarkerOptions markerOptionS = new MarkerOptions().anchor(0.5f, 1).position(latL)
                .title("我的位置").snippet("").icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.dangqian_weizhi, "我的位置")))
                .draggable(true).period(100);
        markerOptionlst.add(markerOptionS);
        // Passing false leaves the camera alone instead of fitting it to the markers.
        aMap.addMarkers(markerOptionlst, false);
        // Reapplies the stored zoom so the redraw does not change the visible scale.
        aMap.moveCamera(CameraUpdateFactory.zoomTo(ZoomB));
        hideLoading();
    }
    /**
     * Radius in kilometres for the marker filter, set by the zoom mapping in the camera callback;
     * it starts at 20.
     */
    Double distanceTip = 20.0;
    // 自定义坐标点对应的 marker 的图标
    protected Bitmap getMyBitmap(int pic, String text) {
        // Builds the marker icon from the drawable resource pic by copying its full width and
        // height into a new bitmap and preparing a 36px anti-aliased red paint on a Canvas over
        // it.
        Bitmap bitmap = BitmapDescriptorFactory.fromResource(pic).getBitmap();
        Bitmap bitmap2 = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        Canvas canvas = new Canvas(bitmap2);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(36f);
        textPaint.setColor(getResources().getColor(R.color.red));
        canvas.drawText("",  0, 0, textPaint);
        return bitmap2;
    }

    /**
     * 对marker标注点点击响应事件
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        // Remembers the marker for onTouch and collapses the list so the popup is not covered.
        currentMarker = marker;
        gaode_merchant_layout.setVisibility(View.GONE);
        gaode_gas_down_iv.setBackground(getResources().getDrawable(R.mipmap.xiangshang));
        // Returning false lets the SDK continue its default handling, which asks getInfoWindow for
        // the window and so opens infoWindowPop.
        return false;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {

        // Any map touch hides the info window of the last tapped marker.
        if (aMap!=null) {
            if(currentMarker!=null) {
                if (currentMarker.isInfoWindowShown()) {
                    currentMarker.hideInfoWindow();
                }
            }
        }
    }

    /**
     * 监听自定义infowindow窗口的infocontents事件回调
     */
    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here lets the SDK use its default content.
        return null;
    }

    /**
     * 监听自定义infowindow窗口的infowindow事件回调
     */
    @Override
    public View getInfoWindow(Marker marker) {
        // The my-location marker is matched by exact coordinate equality and gets no popup.
        if(marker.getPosition().longitude == ModelConstant.Longitude&&marker.getPosition().latitude == ModelConstant.Latitude){
            return null;
        }
        // The merchant details appear in a bottom popup, not in the map's own info window, so null
        // is returned in both cases.
        infoWindowPop(marker);
        return null;
    }

    /**
     * List adapter over mList; every row is bound from mOilMerchantList and mList, which are set
     * together by the distance request.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;

        MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            // mList starts empty, so the list shows no rows until the distance request succeeds.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Holder pattern: views are looked up only when a row is inflated; recycled rows reuse
            // the tag.
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.oil_merchant_item, null);
                holder = new ViewHolder();
                //find view
                holder.merchantIv = (ImageView) convertView.findViewById(R.id.oil_merchant_item_merchantPic_iv);
                holder.oil_merchant_item_name_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_name_tv);
                holder.oil_merchant_item_julizuijin_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_julizuijin_tv);
                holder.oil_merchant_item_zan_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_zan_tv);
                holder.oil_merchant_item_juli_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_juli_tv);
                holder.oil_merchant_item_new_price_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_new_price_tv);
                holder.oil_merchant_item_unit_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_unit_tv);
                holder.oil_merchant_item_old_price_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_old_price_tv);
                holder.oil_merchant_item_add_layout = (LinearLayout) convertView.findViewById(R.id.oil_merchant_item_add_layout);
                holder.oil_merchant_item_handle_layout = (RelativeLayout) convertView.findViewById(R.id.oil_merchant_item_handle_layout);
                holder.goMapBtn = (TextView) convertView.findViewById(R.id.oil_merchant_item_quzheli_tv);
                holder.payBtn = (Button) convertView.findViewById(R.id.oil_merchant_item_pay_btn);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Listeners are reattached on every bind because recycled rows would otherwise keep
            // the handlers of their old position.
            holder.goMapBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the navigation chooser with the installed map apps for this row's
                    // merchant.
                    showSelectPicPop(getDaohangItem(GaoDeMapActivity.this), mList.get(position));
                }
            });
            holder.payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showPayDialog(mList.get(position));
                }
            });
            // Oil rows hide the action bar; in repair rows the pay button appears only when roleId
            // is "01".
            if (ModelConstant.oilOrweixiuType.equals("1")) {
                holder.oil_merchant_item_handle_layout.setVisibility(View.GONE);
                holder.merchantIv.setImageDrawable(getResources().getDrawable(R.mipmap.oil_merchant_pic));
            } else {
                holder.oil_merchant_item_handle_layout.setVisibility(View.VISIBLE);
                if (mList.get(position).getRoleId().equals("01")) {
                    holder.payBtn.setVisibility(View.VISIBLE);
                } else {
                    holder.payBtn.setVisibility(View.GONE);
                }
                holder.merchantIv.setImageDrawable(getResources().getDrawable(R.mipmap.weixiu_pic));
            }
            // Only the first row shows the nearest badge; the other rows keep its space as
            // INVISIBLE so the layout stays aligned.
            if (position == 0) {
                holder.oil_merchant_item_julizuijin_tv.setVisibility(View.VISIBLE);
            } else {
                holder.oil_merchant_item_julizuijin_tv.setVisibility(View.INVISIBLE);
            }
            holder.oil_merchant_item_zan_tv.setText("赞 " + mList.get(position).getZanCount());
            // The image URL is the response's base URL plus the merchant picture path; Glide
            // replaces the placeholder drawable set above.
            Glide.with(GaoDeMapActivity.this).load(mOilMerchantList.getWebImageUrl() + mList.get(position).getMerchantPicture()).into(holder.merchantIv);

            holder.oil_merchant_item_name_tv.setText(mList.get(position).getMerName());
            // Shows the server's distance figure followed by a kilometre unit.
            holder.oil_merchant_item_juli_tv.setText("距离 " + mList.get(position).getDistanceTip() + "公里");
            if (ModelConstant.oilOrweixiuType.equals("1")) {
                holder.oil_merchant_item_new_price_tv.setText(mList.get(position).getGasPriceAmountYuan());
                holder.oil_merchant_item_unit_tv.setText("元/" + mList.get(position).getGasUnit());
            } else {
                holder.oil_merchant_item_new_price_tv.setText("");
                holder.oil_merchant_item_unit_tv.setText("");
            }
            // Tapping a row opens the oil merchant detail screen with that merchant's id, image
            // base URL and distance.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(GaoDeMapActivity.this, OilMerchantDetailActivity.class);
                    intent.putExtra("merchantId", mList.get(position).getMerchantId());
                    intent.putExtra("webImageUrl", mOilMerchantList.getWebImageUrl());
                    intent.putExtra("distance", mList.get(position).getDistanceTip());
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds the looked-up child views of one list row.
         */
        class ViewHolder {
            ImageView merchantIv;
            TextView oil_merchant_item_name_tv;
            TextView oil_merchant_item_zan_tv;
            TextView oil_merchant_item_julizuijin_tv;
            TextView goMapBtn;
            TextView oil_merchant_item_juli_tv;
            TextView oil_merchant_item_new_price_tv;
            TextView oil_merchant_item_unit_tv;
            TextView oil_merchant_item_old_price_tv;
            LinearLayout oil_merchant_item_add_layout;
            RelativeLayout oil_merchant_item_handle_layout;
            Button payBtn;
        }
    }

    /**
     * Bottom sheet for picking a navigation app for a list merchant: it dims the window to 40%
     * alpha until dismissal, shows the AMap and Baidu options only when their labels are in list,
     * and always leaves the web option visible.
     */
    private void showSelectPicPop( List<String> list, Referrer referrer) {
        View contentView = getLayoutInflater().inflate(R.layout.select_map_layout, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Window dimming applies to the whole activity; the dismiss listener restores alpha 1.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        //监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //when dismiss,reset white background
                WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
                layoutParams1.alpha = 1f;
                getWindow().setAttributes(layoutParams1);
            }
        });
        TextView gaodeTv = (TextView) contentView.findViewById(R.id.select_map_gaode_tv);
        TextView baiduTv = (TextView) contentView.findViewById(R.id.select_map_baidu_tv);
        TextView webTv = (TextView) contentView.findViewById(R.id.select_map_web_tv);
        TextView cancleTv = (TextView) contentView.findViewById(R.id.select_map_cancle);
        // Both app options start hidden and are re-shown only when getDaohangItem found the
        // package installed.
        gaodeTv.setVisibility(View.GONE);
        baiduTv.setVisibility(View.GONE);
        for (int i =0;i<list.size();i++){
            if (list.get(i).contains("高德地图")){
                gaodeTv.setVisibility(View.VISIBLE);
            }
            if (list.get(i).contains("百度地图")){
                baiduTv.setVisibility(View.VISIBLE);
            }
        }
        gaodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Coordinates come from the merchant's string fields and must parse as doubles;
                // style "2" is passed through into the navigation URI.
                startNavGaode(GaoDeMapActivity.this, "演示应用", Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude()), "终点", "2");
            }
        });
        baiduTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToBaidu(referrer);
            }
        });
        // Web navigation passes the destination to NavigationActivity as a NaviLatLng under the
        // key "obj".
        webTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(GaoDeMapActivity.this,NavigationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("obj", new NaviLatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(
                        referrer.getMerLongitude())));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        // A freshly inflated copy of the main layout is passed as the parent view for
        // showAtLocation.
        View root = getLayoutInflater().inflate(R.layout.gaode_layout, null);
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Same chooser as the list version, but the destination comes from the marker's position and
     * the Baidu option reads the address from its snippet.
     */
    private void showSelectPicPop(List<String> list,Marker marker) {
        View contentView = getLayoutInflater().inflate(R.layout.select_map_layout, null);
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        //监听
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //when dismiss,reset white background
                WindowManager.LayoutParams layoutParams1 = getWindow().getAttributes();
                layoutParams1.alpha = 1f;
                getWindow().setAttributes(layoutParams1);
            }
        });
        TextView gaodeTv = (TextView) contentView.findViewById(R.id.select_map_gaode_tv);
        TextView baiduTv = (TextView) contentView.findViewById(R.id.select_map_baidu_tv);
        TextView webTv = (TextView) contentView.findViewById(R.id.select_map_web_tv);
        TextView cancleTv = (TextView) contentView.findViewById(R.id.select_map_cancle);
        gaodeTv.setVisibility(View.GONE);
        baiduTv.setVisibility(View.GONE);
        for (int i =0;i<list.size();i++){
            if (list.get(i).contains("高德地图")){
                gaodeTv.setVisibility(View.VISIBLE);
            }
            if (list.get(i).contains("百度地图")){
                baiduTv.setVisibility(View.VISIBLE);
            }
        }
        gaodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startNavGaode(GaoDeMapActivity.this, "演示应用", marker.getPosition().latitude, marker.getPosition().longitude, "终点", "2");
            }
        });
        baiduTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToBaidu(marker);
            }
        });
        webTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent =new Intent(GaoDeMapActivity.this,NavigationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("obj", new NaviLatLng(marker.getPosition().latitude, marker.getPosition().longitude));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        cancleTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        View root = getLayoutInflater().inflate(R.layout.gaode_layout, null);
        mPopupWindow.showAtLocation(root, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * 调起高德导航
     * @param act                                       上下文
     * @param sourceName                                调用的appName
     * @param latitude                                  纬度
     * @param longitude                                 经度
     * @param poiname                                   地址名
     * @param style                                     导航方式
     */
    public void startNavGaode(Context act, String sourceName, Double latitude, Double longitude, String poiname, String style) {
        Intent poiIntent = new Intent("android.intent.action.VIEW");
        poiIntent.addCategory("android.intent.category.DEFAULT");
        poiIntent.setData(Uri.parse("androidamap://navi?sourceApplication=" +
                sourceName + "&lat=" + latitude + "&lon=" + longitude + "&dev=0&poiname=" + poiname + "&style=" + style));
        // Setting the package means startActivity throws ActivityNotFoundException when the app is
        // absent; callers offer this option only after isAppInstalled reported it present.
        poiIntent.setPackage(MAP_GAODE);
        act.startActivity(poiIntent);
    }

    /**         导航到百度地图                   */
    private void goToBaidu(Marker mNavigationMarker) {
        // Builds an intent: URI for the Baidu map app with a driving route to the marker and the
        // address from its snippet as the destination name; a missing snippet key or a missing app
        // ends in the catch and is only logged.
        try {
            JSONObject object = new JSONObject(mNavigationMarker.getSnippet());
            // Intent.getIntent parses the "#Intent;...;end" suffix into a scheme and target
            // package.
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + mNavigationMarker.getPosition().latitude + "," +
                    mNavigationMarker.getPosition().longitude + "|name:" + object.getString("address") +        //终点
                    "&mode=driving" +          //导航路线方式
                    "&src=" + "某某公司" + "#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    /**       导航到百度地图                               */
    private void goToBaidu(Referrer referrer) {
        // Same Baidu route intent as the marker version, built from the merchant's latitude,
        // longitude and address strings as they are.
        try {
            Intent intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + referrer.getMerLatitude() + "," +
                    referrer.getMerLongitude() + "|name:" + referrer.getMerAddress() +        //终点
                    "&mode=driving" +          //导航路线方式
                    "&src=" + "某某公司" + "#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Labels of the navigation choices in order: the AMap label if its package is installed, the
     * Baidu label if that package is installed, and always the web label last.
     */
    public List<String> getDaohangItem(Context context){
        List<String> daohangItem =new ArrayList<>();
        if (isAppInstalled(context, MAP_GAODE))
            daohangItem.add("高德地图");
        if (isAppInstalled(context, "com.baidu.BaiduMap"))
            daohangItem.add("百度地图");
        daohangItem.add("网页导航");
        return daohangItem;
    }

    /**
     * 判断手机是否安装某应用
     */
    private static boolean isAppInstalled(Context context, String uri) {
        // getPackageInfo throws when the package is not installed; the catch leaves packageInfo
        // null, so the method returns false.
        PackageInfo packageInfo = null;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(uri, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    private void CallPhone(String phone) {
        // A null or empty number only shows a toast and never starts a call.
        if (phone == null || TextUtils.isEmpty(phone)) {
            Toast.makeText(this, "号码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            // ACTION_CALL dials at once and needs the CALL_PHONE permission, which the popup's
            // phone button checks before getting here.
            intent.setAction(Intent.ACTION_CALL);// 如果是Intent.ACTION_CALL 则系统会自行拨打电话，不会出现号码输入页面
            intent.setData(Uri.parse("tel:" + phone));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // Dials the stored phoneStr only when the first requested permission was granted; other
        // request codes are ignored.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                CallPhone(phoneStr);
            } else {
                Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
            }
        }
    }


    /**
     * POI信息查询
     */
    @Override
    public void onPoiSearched(PoiResult result, int rcode) {
        // Empty or null results leave poiList and any open dropdown as they are; rcode is not
        // examined.
        if (result != null && result.getPois() != null && result.getPois().size() != 0) {
            // Only the first page is read, because the query sets no page number.
            poiList = result.getPois();// 取得第一页的poiitem数据，页数从数字0开始
            showPoi();

        }
    }

    @Override
    public void onPoiItemSearched(PoiItem poiItem, int i) {

    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    /**
     * 获取当前mapview的中心点坐标
     */
    public LatLng getMapCenterPoint(){
        // Finds the map's middle pixel and converts it to a coordinate. Example: a view at x=0,
        // y=100 sized 1080x1600 gives the point (540, 900).
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        int x = (int)( mapView.getX() +(right - left)/2);
        int y = (int)( mapView.getY() +(bottom - top)/2);
        // The projection converts against the current camera, so this reflects the finished move
        // when called from onCameraChangeFinish.
        LatLng centerPoint = aMap.getProjection().fromScreenLocation(new Point(x,y));
        return  centerPoint;
    }
    private void getPoiInfomation() {
        showLoading("加载中");
        // Fetches every merchant and turns the matching ones into Referrer objects for the
        // markers; a network error or failure code shows a toast and closes the activity.
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getMerchantInfoAndBack.do")
                .addParams("paramMap","")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        DialogUtils.showToast(GaoDeMapActivity.this,"获取商家信息超时，请稍后再试~");
                        hideLoading();
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject obj = new JSONObject(response);
                            // webImageUrl is read before the code check, so a reply without it
                            // fails into the catch below and finishes the activity.
                            webImageUrl = obj.getString("webImageUrl");
                            if (obj.getString("code").equals("000")) {
                                Gson gson = new Gson();
                                mPoiList = gson.fromJson(response, PoiList.class);
                                List<Referrer> merchantInfoList = new ArrayList<>();
                                // Oil mode keeps merchants whose merType contains "01" or "02";
                                // repair mode keeps exactly the rest, so each merchant lands in
                                // only one mode.
                                if (ModelConstant.oilOrweixiuType.equals("1")){
                                    for (int i = 0;i<mPoiList.getData().size();i++){
                                        if(mPoiList.getData().get(i).getMerType().contains("01")||mPoiList.getData().get(i).getMerType().contains("02")) {
                                            Referrer referrer = new Referrer();
                                            referrer.setMerName(mPoiList.getData().get(i).getMerName());
                                            referrer.setMerContactAddress(mPoiList.getData().get(i).getMerContactAddress());
                                            // The distance is measured from the user position, not
                                            // the map centre, and is stored as the two-decimal
                                            // kilometre string that the snippet and popup display.
                                            referrer.setDistanceTip(caculateDistance(new LatLng(Double.parseDouble(mPoiList.getData().get(i).getMerLatitude())
                                                    , Double.parseDouble(mPoiList.getData().get(i).getMerLongitude())), new LatLng(ModelConstant.Latitude, ModelConstant.Longitude)));
                                            referrer.setMerchantId(mPoiList.getData().get(i).getMerchantId());
                                            referrer.setMerContactAddress(mPoiList.getData().get(i).getMerContactAddress() );
                                            referrer.setMerchantPicture("");
                                            referrer.setMerContactTel(mPoiList.getData().get(i).getMerContactTel());
                                            referrer.setMerLatitude(mPoiList.getData().get(i).getMerLatitude());
                                            referrer.setMerLongitude(mPoiList.getData().get(i).getMerLongitude());
                                            referrer.setFandian(mPoiList.getData().get(i).getConsumptionProportion());
                                            referrer.setGasOpenFlag(mPoiList.getData().get(i).getGasOpenFlag());
                                            referrer.setMerType(mPoiList.getData().get(i).getMerType());
                                            // Overwrites the empty picture set a few lines above
                                            // with the merchant's own picture.
                                            referrer.setMerchantPicture(mPoiList.getData().get(i).getMerchantPicture());
                                            merchantInfoList.add(referrer);
                                        }
                                    }
                                }else {
                                    for (int i = 0; i < mPoiList.getData().size(); i++) {
                                        // Repair mode: keeps only merTypes containing neither "01"
                                        // nor "02".
                                        if(!mPoiList.getData().get(i).getMerType().contains("01")&&!mPoiList.getData().get(i).getMerType().contains("02")) {
                                            Referrer referrer = new Referrer();
                                            referrer.setMerName(mPoiList.getData().get(i).getMerName());
                                            referrer.setMerContactAddress(mPoiList.getData().get(i).getMerContactAddress());
                                            referrer.setDistanceTip(caculateDistance(new LatLng(Double.parseDouble(mPoiList.getData().get(i).getMerLatitude())
                                                    , Double.parseDouble(mPoiList.getData().get(i).getMerLongitude())), new LatLng(ModelConstant.Latitude, ModelConstant.Longitude)));
                                            referrer.setMerchantId(mPoiList.getData().get(i).getMerchantId());
                                            referrer.setMerContactAddress(mPoiList.getData().get(i).getMerContactAddress());
                                            referrer.setMerchantPicture("");
                                            referrer.setMerContactTel(mPoiList.getData().get(i).getMerContactTel());
                                            referrer.setMerLatitude(mPoiList.getData().get(i).getMerLatitude());
                                            referrer.setMerLongitude(mPoiList.getData().get(i).getMerLongitude());
                                            referrer.setFandian(mPoiList.getData().get(i).getConsumptionProportion());
                                            referrer.setGasOpenFlag(mPoiList.getData().get(i).getGasOpenFlag());
                                            referrer.setMerType(mPoiList.getData().get(i).getMerType());
                                            referrer.setMerchantPicture(mPoiList.getData().get(i).getMerchantPicture());
                                            merchantInfoList.add(referrer);
                                        }
                                    }
                                }
                                // The whole list is replaced, so a redraw after this shows only
                                // the latest response.
                                mMerchantInfoList = merchantInfoList;
                                hideLoading();
                                // Draws the new markers around centerLng using the current filter
                                // and radius.
                                addMarkersToMap(mMerchantInfoList,true);

                            } else {
                                hideLoading();
                                DialogUtils.showToast(GaoDeMapActivity.this, "获取商家信息失败");
                                // Failure codes close the screen after the toast, as the map has
                                // nothing to show.
                                finish();
                            }
                        } catch (Exception e) {
                            hideLoading();
                            e.printStackTrace();
                            // Any parsing error, including an unparsable merchant coordinate,
                            // hides the loader and closes the screen.
                            finish();
                        }
                    }


                });
    }

    /**
     * 计算两点之间的距离，单位为km，保留两位小数
     */
    private String caculateDistance(LatLng start, LatLng end) {
        // Straight-line distance in metres converted to kilometres and rounded half-up to two
        // decimals. Example: 1234.5 m becomes 1.2345, then "1.23"; 1235.0 m becomes "1.24".
        Float distance = AMapUtils.calculateLineDistance(start, end);
        distance = distance / 1000;
        BigDecimal bg = new BigDecimal(distance);
        // The float result is turned into text by Float.toString, so a round value such as 2.00 km
        // prints as "2.0".
        distance = bg.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        return distance.toString();
    }

    /**
     * poi信息正常搜索
     */
    class PoiAdapter extends BaseAdapter {

        /**
         * Dropdown adapter over poiList; it inflates a new row each time, and each row shows the
         * POI title with its province, city and district names joined.
         */
        @Override
        public int getCount() {
            return poiList.size();
        }

        @Override
        public Object getItem(int position) {
            return poiList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView( final int position, View convertView, ViewGroup parent) {
            // No convertView reuse: every call inflates a fresh row.
            LinearLayout view = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.gaode_poi_pop_item, null);
            TextView titleTv = (TextView) view.findViewById(R.id.gaode_poi_pop_item_title);
            TextView contentTv = (TextView) view.findViewById(R.id.gaode_poi_pop_item_content);
            titleTv.setText(poiList.get(position).getTitle());
            contentTv.setText(poiList.get(position).getProvinceName() + poiList.get(position).getCityName() + poiList.get(position).getAdName());

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picking a POI closes the dropdown and moves the camera to it at zoom 8 and
                    // then to zoom 12, so the view ends at 12; onCameraChangeFinish then handles
                    // the marker refresh.
                    mPopupWindow.dismiss(); //让PopupWindow的显示效果消失
                    aMap.moveCamera(CameraUpdateFactory
                            .newCameraPosition(new CameraPosition(new LatLng(poiList.get(position).getLatLonPoint().getLatitude(), poiList.get(position).getLatLonPoint().getLongitude())
                                    , 8, 0, 0)));
                    aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
                    // Clearing the text fires the TextWatcher, which starts another search with an
                    // empty keyword; the chosen title stays visible as the hint.
                    gaode_map_search_et.setText("");
                    gaode_map_search_et.setHint(poiList.get(position).getTitle());
                }
            });
            return view;
        }
    }
    /**
     * Recreated by every showPoi call.
     */
    PoiAdapter poiAdapter;
    // 在搜索框下方显示POI搜索结果列表
    private void showPoi() {
        // Replaces any visible popup with a dropdown under the search row listing poiList.
        View contentView = getLayoutInflater().inflate(R.layout.gaode_poi_pop, null);
       if (mPopupWindow != null && mPopupWindow.isShowing()) {
           mPopupWindow.dismiss();
       }
       mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The popup is made non-focusable after creation so the search box keeps the keyboard and
        // typing can continue while results show.
        mPopupWindow.setFocusable(false);
        ListView poiListView = (ListView) contentView.findViewById(R.id.gaode_poi_pop_lv);
        poiAdapter = new PoiAdapter();
        poiListView.setAdapter(poiAdapter);
        mPopupWindow.showAsDropDown(edit_layout);


    }
    /**
     * 显示商户信息弹窗
     *
     */ private void infoWindowPop(final Marker mercharnt) {
        // Fills a bottom popup for a marker from its snippet JSON, stores the merchant fields used
        // by the buttons, and wires the call, shop and navigation actions.
        View contentView = getLayoutInflater().inflate(R.layout.gaode_infowindow_pop, null);
       mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        TextView nameTv = (TextView) contentView.findViewById(R.id.gaode_infowindow_pop_name);
        TextView juliTv = (TextView) contentView.findViewById(R.id.gaode_infowindow_pop_juli);
        TextView addressTv = (TextView) contentView.findViewById(R.id.gaode_infowindow_pop_address);
        TextView fandianTv = (TextView) contentView.findViewById(R.id.gaode_infowindow_pop_fandian);
        ImageView ivIv = (ImageView) contentView.findViewById(R.id.gaode_infowindow_pop_iv);
        View view2 = contentView.findViewById(R.id.gaode_infowindow_pop_view2);
        RelativeLayout phoneLayout =(RelativeLayout)contentView.findViewById(R.id.gaode_infowindow_pop_phone_layout);
        RelativeLayout dianpuLayout =(RelativeLayout)contentView.findViewById(R.id.gaode_infowindow_pop_dianpu_layout);
        RelativeLayout daohangLayout =(RelativeLayout)contentView.findViewById(R.id.gaode_infowindow_pop_daohang_layout);
        try {
            //get merchant info
            nameTv.setText(mercharnt.getTitle());
            // The snippet must be the JSON written by addMarkersToMap; a missing key jumps to the
            // catch, which shows a parse-error toast and leaves later fields unfilled, though the
            // popup still opens.
            JSONObject object = new JSONObject(mercharnt.getSnippet());
            addressTv.setText(object.getString("address"));
            // Stored in fields so the button handlers below and onRequestPermissionsResult can
            // read them after this method returns.
            merchantId = object.getString("merchantId");
            merName = object.getString("name");
            distance = object.getString("distance");
            juliTv.setText("距离"+distance+"公里");

            // Shop-button rules: in oil mode it shows only when OilNewOrOld is "01" and openFlag
            // is not "01"; in repair mode it shows always, unless weixiuNewOrOld is "01" and
            // openFlag is "01".
            if (ModelConstant.oilOrweixiuType.equals("1")) {
                if (ModelConstant.OilNewOrOld.equals("01")){
                    if (object.getString("openFlag").equals("01")) {
                        dianpuLayout.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    } else {
                        dianpuLayout.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                    }
                }else{
                    dianpuLayout.setVisibility(View.GONE);
                    view2.setVisibility(View.GONE);
                }
            }else {
                if(ModelConstant.weixiuNewOrOld.equals("01")){
                    if (object.getString("openFlag").equals("01")) {
                        dianpuLayout.setVisibility(View.GONE);
                        view2.setVisibility(View.GONE);
                    } else {
                        dianpuLayout.setVisibility(View.VISIBLE);
                        view2.setVisibility(View.VISIBLE);
                    }
                }else{
                    dianpuLayout.setVisibility(View.VISIBLE);
                    view2.setVisibility(View.VISIBLE);
                }
            }
            // A fandian of "0" or one containing the no-discount text hides the line; otherwise a
            // value of 5 shows as a 5% spend discount.
            if (object.getString("fandian").contains("无优惠")||object.getString("fandian").equals("0")) {
                fandianTv.setVisibility(View.GONE);
            } else {
                fandianTv.setVisibility(View.VISIBLE);
                fandianTv.setText("消费立减：" + object.getString("fandian") + "%");
            }
            object.getString("picUrl");
            phoneStr = object.getString("phone");
            //设置门店标志图片
            if (ModelConstant.oilOrweixiuType.equals("1")) {
                // Sets a brand placeholder background by name keyword; repair merchants all use
                // one placeholder.
                if ((object.getString("name").contains("中石油") || object.getString("name").contains("中国石油"))) {
                    ivIv.setBackgroundResource(R.mipmap.zhongguoshiyou_pic);
                } else if (object.getString("name").contains("中石化")) {
                    ivIv.setBackgroundResource(R.mipmap.zhongguoshihua_pic);
                } else if (object.getString("name").contains("壳牌")) {
                    ivIv.setBackgroundResource(R.mipmap.qiaopai_pic);
                } else if (object.getString("name").contains("加气站")){
                    ivIv.setBackgroundResource(R.mipmap.jiaqizhan_pic);
                }else{
                    ivIv.setBackgroundResource(R.mipmap.siren_youzhan_pic);
                }
            } else {
                ivIv.setBackgroundResource(R.mipmap.luntai_pic);
            }
            // Loads the merchant picture from the base URL kept from the last response plus
            // picUrl, drawn over the placeholder background.
            Glide.with(GaoDeMapActivity.this).load(webImageUrl + object.getString("picUrl")).into(ivIv);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToastShort(getApplicationContext(),
                    "数据解析异常");
        }

        // Asks for confirmation before dialling the stored phoneStr; a blank number only shows a
        // toast.
        phoneLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
               if(Utils.isBlank(phoneStr)) {
                   DialogUtils.showToast(
                           getApplicationContext(),
                           "该商户电话号码为空");
               }else{
                   new AlertDialog.Builder(
                           GaoDeMapActivity.this)
                           .setTitle("提示")
                           .setMessage("确定拨打电话：" + phoneStr + "吗？")
                           .setPositiveButton("确定",
                                   new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog,
                                                           int which) {
                                           dialog.dismiss();
                                           // Without CALL_PHONE permission: if the system says a
                                           // rationale should be shown, a toast appears and the
                                           // app settings page opens; otherwise the permission is
                                           // requested and the call continues in
                                           // onRequestPermissionsResult.
                                           if (ContextCompat.checkSelfPermission(GaoDeMapActivity.this,
                                                   Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                               if (ActivityCompat.shouldShowRequestPermissionRationale(GaoDeMapActivity.this,
                                                       Manifest.permission.CALL_PHONE)) {

                                                   Toast.makeText(GaoDeMapActivity.this, "请授权！", Toast.LENGTH_LONG).show();

                                                   //跳转到应用设置界面
                                                   Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                                   Uri uri = Uri.fromParts("package", GaoDeMapActivity.this.getPackageName(), null);
                                                   intent.setData(uri);
                                                   GaoDeMapActivity.this.startActivity(intent);

                                               } else {

                                                   ActivityCompat.requestPermissions(GaoDeMapActivity.this,
                                                           new String[]{Manifest.permission.CALL_PHONE},
                                                           MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                               }
                                           } else {
                                               CallPhone(phoneStr);
                                           }
                                       }
                                   })
                           .setNegativeButton("取消",
                                   new DialogInterface.OnClickListener() {
                                       @Override
                                       public void onClick(DialogInterface dialog,
                                                           int which) {
                                           dialog.dismiss();
                                       }
                                   }).create().show();
               }
            }
        });
        // Opens the detail screen of the stored merchant: oil mode opens the oil detail activity
        // and repair mode the repair one; taps on the user's own marker do nothing.
        dianpuLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                try{
                    if(mercharnt.getPosition().longitude == ModelConstant.Longitude&&mercharnt.getPosition().latitude == ModelConstant.Latitude){

                    }else{
                        if (ModelConstant.oilOrweixiuType.equals("1")) {
                            Intent intent = new Intent(GaoDeMapActivity.this, OilMerchantDetailActivity.class);
                            intent.putExtra("merchantId", merchantId);
                            // mOilMerchantList is set only by the distance request; if it is still
                            // null the resulting exception is caught and logged and no screen
                            // opens.
                            intent.putExtra("webImageUrl", mOilMerchantList.getWebImageUrl());
                            intent.putExtra("distance", distance);
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(GaoDeMapActivity.this, WeixiuMerchantDetailActivity.class);
                            intent.putExtra("merchantId", merchantId);
                            intent.putExtra("webImageUrl", "");
                            intent.putExtra("distance", distance);
                            intent.putExtra("merchantName", merName);
                            startActivity(intent);
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        // Closes this popup and opens the navigation chooser for the same marker.
        daohangLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                showSelectPicPop(getDaohangItem(GaoDeMapActivity.this),mercharnt);

            }
        });
        // Anchored at the bottom like the navigation chooser; the inflated layout only serves as
        // the parent view passed in.
        mPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.gaode_layout, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
    /**
     * Confirmation popup shown centred over a 40%-dimmed window; confirming opens the payment flow
     * for the merchant and the dismiss listener restores the window.
     */
    private void showPayDialog( final Referrer mReferrer) {
        View contentView = LayoutInflater.from(this).inflate(R.layout.oil_merchant_pay_tishi, null);
        // Unlike the other popups, it is built without the focusable constructor flag;
        // setFocusable(true) below makes it focusable anyway.
        mPopupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        //当弹出Popupwindow时，背景变半透明
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);

        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));
        //设置Popupwindow退出
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                //当Popupwindow消失时，恢复成原来的透明度
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        Button cancleBtn = (Button) contentView.findViewById(R.id.oil_merchant_pay_tishi_cancle_btn);
        Button sureBtn = (Button) contentView.findViewById(R.id.oil_merchant_pay_tishi_sure_btn);
        TextView name_tv = (TextView) contentView.findViewById(R.id.oil_merchant_pay_tishi_name_tv);
        name_tv.setText(mReferrer.getMerName());
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Oil mode opens gun selection; repair mode goes straight to cash input with blank
                // fuel and gun extras and type "2".
                if (ModelConstant.oilOrweixiuType.equals("1")) {
                    Intent intent = new Intent(GaoDeMapActivity.this, OilMerchantPaySelectQiangActivity.class);
                    intent.putExtra("merchantId", mReferrer.getMerchantId());
                    intent.putExtra("merchantName", mReferrer.getMerName());
                    intent.putExtra("shopConsumeState", mReferrer.getShopConsumeState());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(GaoDeMapActivity.this, OilMerchantPayInputCashActivity.class);
                    intent.putExtra("merchantId", mReferrer.getMerchantId());
                    intent.putExtra("youType", "");
                    intent.putExtra("qiangType", "");
                    intent.putExtra("youValue", "");
                    intent.putExtra("qiangValue", "");
                    intent.putExtra("merchantName", mReferrer.getMerName());
                    intent.putExtra("shopConsumeState", mReferrer.getShopConsumeState());
                    intent.putExtra("type","2");
                    startActivity(intent);
                }
                // Dismissed after startActivity, so the window alpha is restored while the next
                // screen opens.
                mPopupWindow.dismiss();
            }
        });
        View root = getLayoutInflater().inflate(R.layout.gaode_layout, null);
        //显示在屏幕中心
        mPopupWindow.showAtLocation(root, Gravity.CENTER, 0, 0);
    }


    /**
     * Handles the place chosen in the search screen; the request code is not checked, so any
     * RESULT_OK result carrying lat and lng is treated as a new centre.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK){
            try {
                // Missing extras default to 0.0; a null data intent throws, and the empty catch
                // ignores it.
                Double lat = data.getDoubleExtra("lat", 0.0);
                Double lng = data.getDoubleExtra("lng", 0.0);
                String title = data.getStringExtra("title");
                titleTv.setHint(title);
                // Moves the filter centre to the chosen place before redrawing, so markers within
                // distanceTip of that place appear.
                centerLng = new LatLng(lat,lng);
                // Redraws before moving the camera; the camera move then fires
                // onCameraChangeFinish, which may redraw again if the zoom or centre differs.
                addMarkersToMap(mMerchantInfoList, true);
                aMap.moveCamera(CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(new LatLng(lat, lng), ZoomB, 0, 0)));
            }catch (Exception e){

            }
        }
    }
}
