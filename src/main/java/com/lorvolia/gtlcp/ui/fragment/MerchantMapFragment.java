/*
 * Shows merchants on a map around the device's position: fuel and gas stations when
 * ModelConstant.oilOrweixiuType is "1", repair shops otherwise. It also offers a nearby list, a
 * detail popup per marker, hand-off to navigation apps and entry points to payment screens.
 * Enabling the my-location layer in setUpMap makes the map call activate, which starts a one-shot
 * location fix. onLocationChanged stores that fix in ModelConstant, centres the camera and
 * requests merchants from one of two endpoints. The POI results become mMerchantInfoList, which
 * addMarkersToMap redraws after every camera move or filter toggle, while the distance results
 * fill mList for the list adapter. Each marker's snippet JSON carries the merchant data that the
 * popup, icon swapping and navigation code read back.
 */
package com.lorvolia.gtlcp.ui.fragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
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
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.OilMerchantList;
import com.lorvolia.gtlcp.bean.PoiList;
import com.lorvolia.gtlcp.bean.Referrer;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.FragmentUpdateInterface;
import com.lorvolia.gtlcp.ui.activity.InsurancePayInputCashActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantMapActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantMapPayActivity;
import com.lorvolia.gtlcp.ui.activity.NavigationActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantDetailActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPayInputCashActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPaySelectQiangActivity;
import com.lorvolia.gtlcp.ui.activity.OliMerchantActivity;
import com.lorvolia.gtlcp.ui.activity.WeixiuMerchantDetailActivity;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 加气站、加油站
 * merType	01 代表是加油站
 * 	        02 代表是加气站
 * 	        03 修车
 */

public class MerchantMapFragment extends BaseFragment implements FragmentUpdateInterface, AMap.OnMyLocationChangeListener, AMap.OnMapClickListener, AMap.OnMapTouchListener, LocationSource, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter, AMapLocationListener {
    MapView mapView;
    /**
     * Obtained from mapView in initView only while it is null, and cleared then nulled in
     * onDestroy; every map call in this class goes through this reference.
     */
    AMap aMap;

    final int ADD_MARKER = 0;
    final int BEGIN_LOADING = 1;
    final int STOP_LOADING = 2;
    /**
     * Set to the latest successful fix in onLocationChanged and never moved with the camera, so
     * marker distance labels are measured from the device position, not the map centre; it is null
     * until the first fix arrives.
     */
    LatLng centerLng;
    /**
     * Supplied by the map in activate and cleared in deactivate; onLocationChanged ignores results
     * while it is null, which is how late fixes after teardown are dropped.
     */
    private LocationSource.OnLocationChangedListener mListener;
    /**
     * A null value means no location request is in flight, which is the condition activate checks
     * before creating and starting a new one-shot client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    LatLng locationLng;
    MyAdapter adapter;

    /**
     * Marker filter read by addMarkersToMap: -1 draws every merchant in view, 1 only those whose
     * merType contains "01", 2 only those containing "02"; the two toggle layouts in initView
     * switch it.
     */
    int selectOilOrGasIndex = -1;

    LinearLayout map_fragment_liebiao_layout;
    LinearLayout select_oil_or_gas_layout;
    RelativeLayout merchant_map_fujin_layout;
    LinearLayout jiayouLayout;
    LinearLayout jiaqiLayout;
    ImageView jiayouIv;
    ImageView jiaqiIv;
    LinearLayout gaode_merchant_layout;
    ImageView gaode_current_location_iv;
    /**
     * Sent as merType to the distance endpoint in fuel/gas mode; within this class only its
     * initializer sets it, so that request asks for "01".
     */
    String merType = "01";
    /**
     * Sent as merchantTypeName in the distance request; an empty string is what this class sends.
     */
    String searchStr = "";
    /**
     * Base address returned by either endpoint; infoWindowPop and the pay screen prefix it to the
     * snippet's relative picUrl to get a full image address.
     */
    String webImageUrl = "";
    TextView gaode_hide_list_tv;
    ListView gaode_merchant_list;
    /**
     * Rebuilt from scratch on each addMarkersToMap pass and passed whole to the map, so it holds
     * exactly the markers of the last redraw, the my-location marker last.
     */
    ArrayList<MarkerOptions> markerOptionlst = new ArrayList<>();
    /**
     * Source list for map markers, replaced as a whole by getPoiInfomation; addMarkersToMap also
     * writes each entry's show flag.
     */
    List<Referrer> mMerchantInfoList = new ArrayList<Referrer>();
    /**
     * Shared by the info popup, the navigation chooser and the pay confirmation; every show
     * replaces this reference, so dismiss calls act on the popup created most recently.
     */
    PopupWindow mPopupWindow;
    PoiList mPoiList;

    //    高德地图的包名
    public static final String MAP_GAODE = "com.autonavi.minimap";
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1011;

    //    指定缩放级别
    Float ZoomB = 14F;
    //MyAdapter对应的列表
    List<Referrer> mList = new ArrayList<Referrer>();
    /**
     * Null until the distance request succeeds; the nearby button uses null to decide between
     * fetching and just reopening the list, and the adapter reads the image base address from it.
     */
    OilMerchantList mOilMerchantList;
    Boolean clearMapFlag = false;

    @Override
    public void onAttach(Context context) {
        // The host must be a MerchantMapActivity or the cast below throws ClassCastException; the
        // activity receives this fragment, whose update(LatLng) lets it move the camera.
        super.onAttach(context);
        ((MerchantMapActivity) context).setLinstenr(this);
    }

    @Override
    public void onStop() {
        super.onStop();
        Log.d("MerchantMapFragment", "onStop");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("MerchantMapFragment", "onDestory");
        // Stops and destroys the location client before the map is torn down, and clears mListener
        // so a result arriving afterwards is ignored.
        deactivate();
        // Wrapped because aMap may already be null or the map never created; any failure in
        // teardown is only logged.
        try {
            markerOptionlst.clear();
            aMap.clear();
            aMap = null;
            mapView.onDestroy();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept in a field and reused when the fragment view is recreated; if
        // it is still attached to an old parent it is detached first, and that cast requires the
        // parent to be a FrameLayout.
        if (view == null) {
            view = inflater.inflate(R.layout.map_fragment_layout, container, false);
        } else if (view.getParent() != null) {
            ((FrameLayout) view.getParent()).removeView(view);
        }
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A tag keyed by the view's own id marks the cached view as set up, so initView and the
        // map creation run once per inflated view even though onActivityCreated runs again with
        // the reused view.
        if (view.getTag(view.getId()) == null) {
            view.setTag(view.getId(), 0);
            initView(savedInstanceState);
        }
    }

    private void initView(Bundle savedInstanceState) {
        map_fragment_liebiao_layout = view.findViewById(R.id.map_fragment_liebiao_layout);
        select_oil_or_gas_layout = view.findViewById(R.id.select_oil_or_gas_layout);
        merchant_map_fujin_layout = (RelativeLayout) view.findViewById(R.id.merchant_map_fujin_layout);

        gaode_merchant_layout = (LinearLayout) view.findViewById(R.id.gaode_merchant_layout);
        gaode_current_location_iv = (ImageView) view.findViewById(R.id.gaode_current_location_iv);
        jiayouLayout = (LinearLayout) view.findViewById(R.id.jiayou_layout);
        jiaqiLayout = (LinearLayout) view.findViewById(R.id.jiaqi_layout);
        jiayouIv = (ImageView) view.findViewById(R.id.jiayou_iv);
        jiaqiIv = (ImageView) view.findViewById(R.id.jiaqi_iv);

        gaode_hide_list_tv = (TextView) view.findViewById(R.id.gaode_hide_list_tv);
        gaode_merchant_list = (ListView) view.findViewById(R.id.gaode_merchant_list);
        adapter = new MyAdapter(getActivity());
        gaode_merchant_list.setAdapter(adapter);


        mapView = view.findViewById(R.id.map_fragment_mapView);
        // The map view needs onCreate with the saved state before getMap is called on it, so this
        // must stay ahead of the block below.
        mapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }

//        添加可响应事件
        aMap.setOnCameraChangeListener(new AMap.OnCameraChangeListener() {
            @Override
            public void onCameraChange(CameraPosition cameraPosition) {

            }

            @Override
            public void onCameraChangeFinish(CameraPosition cameraPosition) {
                try {
                    ZoomB = cameraPosition.zoom;

                    if (ZoomB != cameraPosition.zoom) {
                        ZoomB = cameraPosition.zoom;
                        Log.d("地图放大级别--", ZoomB + "");
                        if (Math.round(ZoomB) <= 10) {
                            ZoomB = 10F;
                            aMap.moveCamera(CameraUpdateFactory.zoomTo(ZoomB));
                            return;
                        }
                    }
                    // Every finished camera move redraws, because addMarkersToMap only draws
                    // merchants inside the currently visible bounds.
                    addMarkersToMap();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
//        加油站加气站时显示
        if (ModelConstant.oilOrweixiuType.equals("1")) {
            select_oil_or_gas_layout.setVisibility(View.VISIBLE);
        } else {
            select_oil_or_gas_layout.setVisibility(View.GONE);
        }

        gaode_current_location_iv.setOnClickListener(v -> {
            goBackLocation();
        });

        merchant_map_fujin_layout.setOnClickListener(v -> {
            // The first tap fetches the nearby list, and the response handler shows it; later taps
            // only swap the button for the list that is already loaded.
            if (mOilMerchantList == null) {
                getMerchantInfoListByDistance();
            } else {
                merchant_map_fujin_layout.setVisibility(View.GONE);
                gaode_merchant_layout.setVisibility(View.VISIBLE);
            }
        });
//        隐藏列表
        gaode_hide_list_tv.setOnClickListener(v -> {
            merchant_map_fujin_layout.setVisibility(View.VISIBLE);
            gaode_merchant_layout.setVisibility(View.GONE);
        });

        // Tapping the active filter clears it; tapping the other selects it. Example: index 1 plus
        // a tap here gives -1 with both icons grey; index -1 or 2 plus a tap here gives 1 with
        // only this icon lit. Either way the markers are redrawn at once.
        jiayouLayout.setOnClickListener(v -> {
            if (selectOilOrGasIndex == 1) {
                selectOilOrGasIndex = -1;
                jiayouIv.setBackground(getResources().getDrawable(R.mipmap.jiayouzhan_hui));
                jiaqiIv.setBackground(getResources().getDrawable(R.mipmap.jiaqizhan_hui));
                addMarkersToMap();
            } else {
                selectOilOrGasIndex = 1;
                jiayouIv.setBackground(getResources().getDrawable(R.mipmap.jiayouzhan_liang));
                jiaqiIv.setBackground(getResources().getDrawable(R.mipmap.jiaqizhan_hui));
                addMarkersToMap();
            }

        });
        // Mirror of the fuel toggle for index 2: a second tap returns to -1, otherwise only the
        // gas icon is lit and only merType "02" markers are drawn.
        jiaqiLayout.setOnClickListener(v -> {
            if (selectOilOrGasIndex == 2) {
                selectOilOrGasIndex = -1;
                jiayouIv.setBackground(getResources().getDrawable(R.mipmap.jiayouzhan_hui));
                jiaqiIv.setBackground(getResources().getDrawable(R.mipmap.jiaqizhan_hui));
                addMarkersToMap();
            } else {
                selectOilOrGasIndex = 2;
                jiayouIv.setBackground(getResources().getDrawable(R.mipmap.jiayouzhan_hui));
                jiaqiIv.setBackground(getResources().getDrawable(R.mipmap.jiaqizhan_liang));
                addMarkersToMap();
            }

        });
        map_fragment_liebiao_layout.setOnClickListener(v -> startActivity(new Intent(getActivity(), OliMerchantActivity.class)));
    }

    /**
     * Registering this class as the location source and enabling the my-location layer is what
     * makes the map call activate and start the first fix; the zoom limits keep the camera between
     * 8 and 18.
     */
    private void setUpMap() {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();//初始化定位蓝点样式类
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.dangqian_weizhi));

        // 地图控件
        //缩放按钮
        aMap.getUiSettings().setZoomControlsEnabled(false);
//        设置定位资源
        aMap.setLocationSource(this);

        //定位按钮
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
//        是否显示定位点
        aMap.setMyLocationEnabled(true);// 是否可触发定位并显示定位层
        aMap.setInfoWindowAdapter(this);
        // 设置Marker 监听
        aMap.setOnMarkerClickListener(this);
        // 设置地图在空白处点击的监听
        aMap.setOnMapClickListener(this);
        aMap.setMyLocationStyle(myLocationStyle);

//        设置 Map触摸事件监听器
        aMap.setOnMapTouchListener(this);
        aMap.setMinZoomLevel(8f);
        aMap.setMaxZoomLevel(18f);
    }

    /**
     * 获取屏幕中心点经纬度坐标
     *
     * @return
     */
    public LatLng getMapCenterPoint() {
        // Computes the pixel centre of the map view and projects it to coordinates. Example: getX
        // 0, left 0, right 1080 gives x = 0 + 1080 / 2 = 540; the halving is integer division, so
        // odd widths round down.
        int left = mapView.getLeft();
        int top = mapView.getTop();
        int right = mapView.getRight();
        int bottom = mapView.getBottom();
        // 获取屏幕中点像素坐标
        int x = (int) (mapView.getX() + (right - left) / 2);
        int y = (int) (mapView.getY() + (bottom - top) / 2);
        // 将屏幕中点像素坐标转经纬度坐标
        return aMap.getProjection().fromScreenLocation(new Point(x, y));
    }


    @Override
    public void onMyLocationChange(Location location) {

    }

    /**
     * Returns the straight-line distance in kilometres as text, rounded half-up to two decimals.
     * Example: 1234.5 m becomes 1.2345 km, then 1.23, giving "1.23". If the library call throws,
     * the initial 0 is returned as "0.0".
     */
    private String caculateDistance(LatLng startLng, LatLng endLng) {
        Float distance = 0F;
        try {
            distance = AMapUtils.calculateLineDistance(startLng, endLng);
            distance = distance / 1000;
            BigDecimal b = new BigDecimal(distance);
            distance = b.setScale(2, BigDecimal.ROUND_HALF_UP).floatValue();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return distance.toString();
    }

    /**
     * 当前定位按钮
     */
    private void goBackLocation() {
        // Recentres on the coordinates saved by the last successful fix in ModelConstant, keeping
        // the current zoom with no tilt or rotation.
        aMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(new LatLng(ModelConstant.Latitude, ModelConstant.Longitude), ZoomB, 0, 0)));
    }

    @Override
    public void onMapClick(LatLng latLng) {

    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // Acts only while activated. An error code of 0 means a usable fix. Its coordinates go
        // into ModelConstant, which goBackLocation, both request builders, the distance
        // calculations and the my-location marker all read, and into centerLng for marker labels.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                Log.e("AmapErr", "定位成功");
                hideLoading();
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                ModelConstant.LocationCity = aMapLocation.getCity();
                ModelConstant.LocationProvince = aMapLocation.getProvince();
                ModelConstant.Latitude = aMapLocation.getLatitude();
                ModelConstant.Longitude = aMapLocation.getLongitude();
                LatLng latLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
                centerLng = latLng;
                locationLng = latLng;
                // The camera moves before any request is sent, and the camera-change finish
                // triggers a redraw; the response handler then redraws again once the merchant
                // data is in.
                aMap.moveCamera(CameraUpdateFactory
                        .newCameraPosition(new CameraPosition(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), ZoomB, 0, 0)));
                // Repair mode with weixiuNewOrOld "01" loads the paged nearby list; every other
                // case loads the full POI list that feeds the map markers.
                if (!ModelConstant.oilOrweixiuType.equals("1")) {
                    if (ModelConstant.weixiuNewOrOld.equals("01")) {
                        getMerchantInfoListByDistance();
                    } else {
                        getPoiInfomation();
                    }
                } else {
                    getPoiInfomation();
                }


            } else {
                // A failed fix asks for the three location permissions. With several permissions
                // RxPermissions emits true only if all are granted; in that case a fresh one-shot
                // client is built. mListener is still set, so its result comes back into this
                // method.
                hideLoading();
                RxPermissions rxPermission = new RxPermissions(getActivity());
                rxPermission
                        .request("android.permission.ACCESS_BACKGROUND_LOCATION", "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                        .subscribe((Boolean granted) -> {
                                    if (granted) {
                                        mlocationClient = new AMapLocationClient(getActivity());
                                        mLocationOption = new AMapLocationClientOption();
                                        mlocationClient.setLocationListener(MerchantMapFragment.this);
                                        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
                                        mLocationOption.setOnceLocation(true);
                                        mlocationClient.setLocationOption(mLocationOption);
                                        mlocationClient.startLocation();
                                    } else {
                                        DialogUtils.showToast(getActivity(), "定位失败~请退出并清查网络以及定位权限");
                                    }
                                }
                        );
            }
        }
    }

    /**
     * Called by the map once the my-location layer is enabled. A client is created only when none
     * exists, so repeated activation does not start a second request. The loading indicator stays
     * up until onLocationChanged hides it.
     */
    @Override
    public void activate(OnLocationChangedListener onLocationChangedListener) {
        mListener = onLocationChangedListener;
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(getActivity());
            mLocationOption = new AMapLocationClientOption();
            mlocationClient.setLocationListener(this);
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
//            只扫描一次
            mLocationOption.setOnceLocation(true);
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
            showLoading("加载中");
        }
    }

    @Override
    public void deactivate() {
        // The listener is cleared before the client stops, so a result already being delivered
        // finds it null and is ignored.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }

    @Override
    public void onTouch(MotionEvent motionEvent) {
    }

    /**
     * A marker at exactly the stored device coordinates is taken as the my-location marker and
     * ignored. The exact double comparison works because that marker is built from the same
     * ModelConstant values. Returning true consumes the click, so the map performs no default
     * action.
     */
    @Override
    public boolean onMarkerClick(Marker marker) {
        Log.d("onMarkerClick", "onMarkerClick点击111");
        //        marke点击的是我的位置时没有反应
        if ((marker.getPosition().longitude == ModelConstant.Longitude) && (marker.getPosition().latitude == ModelConstant.Latitude)) {
            return true;
        }
        // Both the nearby button and the list are hidden while the detail popup is open; the
        // popup's dismiss listener shows the nearby button again.
        merchant_map_fujin_layout.setVisibility(View.GONE);
        gaode_merchant_layout.setVisibility(View.GONE);
//        将点击的marker换成选中样式
        addmarkerbackIcon(marker, false);
        infoWindowPop(marker);
        return true;
    }

    /**
     * 按距离获取附近商户信息列表
     */
    private void getMerchantInfoListByDistance() {
        // Requests the first page of 10 nearby merchants around the stored device position.
        // Fuel/gas mode sends merType from the field, repair mode "03"; sortType and gasNumId go
        // as empty strings.
        showLoading("请求中");
        JSONObject jobject = new JSONObject();
        try {
            //merType	01 代表是加油站
            // 	        02 代表是加气站
            // 	        03 修车

            if (ModelConstant.oilOrweixiuType.equals("1")) {//加气，加油
                jobject.put("merType", merType);
            } else {//  修车
                jobject.put("merType", "03");
            }
            jobject.put("lat", ModelConstant.Latitude + "");
            jobject.put("lon", ModelConstant.Longitude + "");
            jobject.put("currentPage", "1");
            jobject.put("showCount", "10");
//            修车上搜索字段
            jobject.put("merchantTypeName", searchStr);
            jobject.put("sortType", "");

            jobject.put("gasNumId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole request travels as one form field, paramMap, whose value is the JSON text
        // built above.
        OkHttpUtils.post().
                url(ModelConstant.PAY_URL + "/restful/merchant/getMerchantInfoListByDistance.do").
                addParams("paramMap", jobject.toString()).
                build()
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
                            JSONObject jsonObject = new JSONObject(response);
                            // A code of "000" means success; any other code shows the server's
                            // message and leaves the previous list and its visibility unchanged.
                            if (jsonObject.getString("code").equals("000")) {
                                webImageUrl = jsonObject.getString("webImageUrl");
                                Gson gson = new Gson();
                                // The parsed list replaces mList, which the adapter reads
                                // directly, so notifying it is enough to show the new rows before
                                // the list is revealed.
                                mOilMerchantList = gson.fromJson(response, OilMerchantList.class);
                                mList = mOilMerchantList.getReferrerList();
                                adapter.notifyDataSetChanged();
                                merchant_map_fujin_layout.setVisibility(View.GONE);
                                gaode_merchant_layout.setVisibility(View.VISIBLE);

                            } else {
                                DialogUtils.showToast(getActivity(), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(getActivity(), "json解析错误");
                        } finally {
                            hideLoading();
                        }
                    }
                });

    }

    /**
     * 获取附近的商户信息
     */
    private void getPoiInfomation() {
        // Fetches every merchant with an empty paramMap and filters by type on the device. A
        // network error or a non-"000" code finishes the host activity, so this screen cannot stay
        // open without merchant data.
        showLoading("请求中");
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getMerchantInfoAndBack.do")
                .addParams("paramMap", "")
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        DialogUtils.showToast(getActivity(), "获取商家信息超时，请稍后再试~");
                        hideLoading();
                        getActivity().finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            hideLoading();
                            JSONObject jsonObject = new JSONObject(response);
                            // webImageUrl is read before the code is checked, so a response
                            // without that key throws JSONException into the catch below and no
                            // markers are drawn.
                            webImageUrl = jsonObject.getString("webImageUrl");
                            if (jsonObject.getString("code").equals("000")) {
                                Gson gson = new Gson();
                                mPoiList = gson.fromJson(response, PoiList.class);
                                List<Referrer> list_ = new ArrayList<>();
                                // Fuel/gas mode keeps entries whose merType contains "01" or "02",
                                // repair mode keeps all others. The test is a substring match, so
                                // a combined value such as "0102" counts as both.
                                if (ModelConstant.oilOrweixiuType.equals("1")) {
                                    for (int i = 0; i < mPoiList.getData().size(); i++) {
//                                    加气和加油
                                        if (mPoiList.getData().get(i).getMerType().contains("01") || mPoiList.getData().get(i).getMerType().contains("02"))
                                        {
                                            Referrer referrer = new Referrer();
                                            referrer.setMerName(mPoiList.getData().get(i).getMerName());
                                            referrer.setMerContactAddress(mPoiList.getData().get(i).getMerContactAddress());
                                            // Distance is measured from the merchant to the stored
                                            // device position in kilometres. A missing or
                                            // non-numeric coordinate throws here, and the outer
                                            // catch then drops the whole result, not just this
                                            // entry.
                                            referrer.setDistanceTip(caculateDistance(new LatLng(Double.parseDouble(mPoiList.getData().get(i).getMerLatitude()), Double.parseDouble(mPoiList.getData().get(i).getMerLongitude())), new LatLng(ModelConstant.Latitude, ModelConstant.Longitude)));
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
                                            list_.add(referrer);
                                        }

                                    }
                                } else {

                                    // The repair-mode copy fills the same Referrer fields as the
                                    // fuel branch; only the type test differs, so changes to the
                                    // copied fields need making in both loops.
                                    for (int i = 0; i < mPoiList.getData().size(); i++) {
//                                    加气和加油以外的商户
                                        if (!mPoiList.getData().get(i).getMerType().contains("01") && !mPoiList.getData().get(i).getMerType().contains("02")) {
                                            Referrer referrer = new Referrer();
                                            referrer.setMerName(mPoiList.getData().get(i).getMerName());
                                            referrer.setMerContactAddress(mPoiList.getData().get(i).getMerContactAddress());
                                            referrer.setDistanceTip(caculateDistance(new LatLng(Double.parseDouble(mPoiList.getData().get(i).getMerLatitude()), Double.parseDouble(mPoiList.getData().get(i).getMerLongitude())), new LatLng(ModelConstant.Latitude, ModelConstant.Longitude)));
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


                                            list_.add(referrer);
                                        }

                                    }
                                }
                                // The new list replaces the old one outright before the redraw, so
                                // merchants absent from this response disappear from the map.
                                mMerchantInfoList = list_;
                                addMarkersToMap();
                            } else {
                                DialogUtils.showToast(getActivity(), "获取商家信息失败");
                                getActivity().finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Shows a bottom sheet of navigation choices for the referrer's coordinates. The app rows
     * appear only when their label is in items, matched by contains on the labels that
     * getDaohangItem produces; the web row is always visible. The window is dimmed to 0.4 alpha
     * while the sheet is open.
     */
    private void showSelectPicPop(List<String> items, final Referrer referrer) {
        View view = getLayoutInflater().inflate(R.layout.select_map_layout, null);
        mPopupWindow = new PopupWindow(view,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(dw);

        // Restores full window opacity however the sheet closes, whether by cancel, by an outside
        // touch or by the back key.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });

        TextView gaode = view.findViewById(R.id.select_map_gaode_tv);
        TextView baidu = view.findViewById(R.id.select_map_baidu_tv);
        TextView web = view.findViewById(R.id.select_map_web_tv);
        TextView cancel = view.findViewById(R.id.select_map_cancle);

        gaode.setVisibility(View.GONE);
        baidu.setVisibility(View.GONE);
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).contains("高德地图")) {
                gaode.setVisibility(View.VISIBLE);
            }
            if (items.get(i).contains("百度地图")) {
                baidu.setVisibility(View.VISIBLE);
            }
        }
        gaode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens turn-by-turn navigation in the AMap app; the coordinates are parsed from
                // strings, so a Referrer without latitude or longitude throws
                // NumberFormatException here.
                startNavGaode(getActivity(), "示例应用", Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude()), "终点", "2");
            }
        });
        baidu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goToBaidu(referrer);
            }
        });
        web.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The in-app navigation screen receives the destination as a NaviLatLng parcelable
                // under the key "obj".
                Intent intent = new Intent(getActivity(), NavigationActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("obj", new NaviLatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude())));
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        View rootview = getLayoutInflater().inflate(R.layout.gaode_layout, null);
        mPopupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * 打开高德地图应用进行导航(dev=0)
     */
    public void startNavGaode(Context context, String sourceApplication, Double lat, Double lon, String destination, String style) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        StringBuilder naviUri = new StringBuilder("androidamap://navi?sourceApplication=");
        // 应用名称
        naviUri.append(sourceApplication);
        //导航终点
        naviUri.append("&lat=").append(lat);
        naviUri.append("&lon=").append(lon);
        naviUri.append("&dev=0");
        naviUri.append("&poiname=").append(destination);
        naviUri.append("&style=").append(style);
        intent.setData(Uri.parse(naviUri.toString()));
        intent.setPackage("com.autonavi.minimap");
        context.startActivity(intent);
    }

    /**
     * Reads the destination name from the marker snippet's address key. Intent.getIntent parses
     * the intent: URI into an explicit intent for the Baidu map app; a parse failure or a missing
     * app is only logged.
     */
    private void goToBaidu(Marker marker) {
        Intent intent = null;
        try {
            JSONObject jsonObject = new JSONObject(marker.getSnippet());
            //起点不传值默认选择当前位置
            intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + marker.getPosition().latitude + "," + marker.getPosition().longitude +//终点
                    "|name:" + jsonObject.getString("address") +         //终点
                    "&mode=driving&" +          //导航路线方式
                    "src=某某公司#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Same route request as the marker version, with coordinates and address taken from the
     * Referrer; starting without an origin leaves the target app to use the current position, as
     * the inline note says.
     */
    private void goToBaidu(Referrer referrer) {
        Intent intent = null;
        try {
            //起点不传值默认选择当前位置
            intent = Intent.getIntent("intent://map/direction?" +
                    "destination=latlng:" + referrer.getMerLatitude() + "," + referrer.getMerLongitude() +//终点
                    "|name:" + referrer.getMerAddress() +         //终点
                    "&mode=driving&" +          //导航路线方式
                    "src=某某公司#Intent;" +
                    "scheme=bdapp;package=com.baidu.BaiduMap;end");
            startActivity(intent); //启动调用
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 获取可以用的导航栏列表
     *
     * @param context
     * @return
     */
    public List<String> getDaohangItem(Context context) {
        // The labels matter beyond display: showSelectPicPop shows its app rows by matching these
        // exact strings. The web option is always appended last.
        List<String> items = new ArrayList<>();
        if (isAppInstalled(context, MAP_GAODE)) {
            items.add("高德地图");
        }
        if (isAppInstalled(context, "com.baidu.BaiduMap")) {
            items.add("百度地图");
        }

//        网页导航始终可用
        items.add("网页导航");
        return items;
    }

    /**
     * 检查手机上是否安装了指定的软件
     *
     * @param context
     * @param packageName ：应用包名
     * @return
     */
    private static boolean isAppInstalled(Context context, String packageName) {
        // getPackageInfo throws when the package is absent; any exception is treated as not
        // installed.
        PackageInfo packageInfo;
        try {
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception e) {
            e.printStackTrace();
            packageInfo = null;
        }

        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * Reads the fragment's mList field directly instead of keeping its own copy, so replacing
     * mList and calling notifyDataSetChanged is the whole refresh path.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;

        MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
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

        /**
         * Rows are recycled through the ViewHolder tag, so every listener and visibility is set
         * again on each bind; otherwise a reused row would keep the previous position's handlers
         * and state.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) layoutInflater.inflate(R.layout.oil_merchant_item, null);
                viewHolder = new ViewHolder();

                viewHolder.merchantIv = (ImageView) convertView.findViewById(R.id.oil_merchant_item_merchantPic_iv);

                viewHolder.oil_merchant_item_name_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_name_tv);
                viewHolder.oil_merchant_item_julizuijin_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_julizuijin_tv);
                viewHolder.oil_merchant_item_zan_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_zan_tv);
                viewHolder.oil_merchant_item_juli_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_juli_tv);
                viewHolder.oil_merchant_item_new_price_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_new_price_tv);
                viewHolder.oil_merchant_item_unit_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_unit_tv);
                viewHolder.oil_merchant_item_old_price_tv = (TextView) convertView.findViewById(R.id.oil_merchant_item_old_price_tv);

                viewHolder.oil_merchant_item_add_layout = (LinearLayout) convertView.findViewById(R.id.oil_merchant_item_add_layout);
                viewHolder.oil_merchant_item_handle_layout = (RelativeLayout) convertView.findViewById(R.id.oil_merchant_item_handle_layout);
                viewHolder.goMapBtn = (TextView) convertView.findViewById(R.id.oil_merchant_item_quzheli_tv);
                viewHolder.payBtn = (Button) convertView.findViewById(R.id.oil_merchant_item_pay_btn);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
//            导航到商户
            viewHolder.goMapBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Opens the navigation chooser for this row's merchant, listing only the
                    // installed map apps plus the web option.
                    showSelectPicPop(getDaohangItem(getActivity()), mList.get(position));
                }
            });
//            商家支付
            viewHolder.payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // In fuel/gas mode payment first goes through the confirmation popup; in
                    // repair mode it opens the cash input screen directly with the merchant id and
                    // name.
                    if (ModelConstant.oilOrweixiuType.equals("1")){
                        showPayDialog(mList.get(position));
                    }else {
                        Intent intent = new Intent(getActivity(),InsurancePayInputCashActivity.class);
                        intent.putExtra("merchantId",mList.get(position).getMerchantId());
                        intent.putExtra("merchantName",mList.get(position).getMerName());
                        startActivity(intent);
                    }

                }
            });
            // Fuel/gas mode hides the action strip entirely; repair mode shows it and shows the
            // pay button only for rows whose roleId equals "01".
            if (ModelConstant.oilOrweixiuType.equals("1")) {
                viewHolder.oil_merchant_item_handle_layout.setVisibility(View.GONE);
                viewHolder.merchantIv.setImageDrawable(getResources().getDrawable(R.mipmap.oil_merchant_pic));
            } else {
                viewHolder.oil_merchant_item_handle_layout.setVisibility(View.VISIBLE);
                if (mList.get(position).getRoleId().equals("01")) {
                    viewHolder.payBtn.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.payBtn.setVisibility(View.GONE);
                }
                viewHolder.merchantIv.setImageDrawable(getResources().getDrawable(R.mipmap.weixiu_pic));
            }


            // Only position 0 gets the nearest badge; the rows keep the order the server returned.
            if (position == 0) {//第一项显示距离最近
                viewHolder.oil_merchant_item_julizuijin_tv.setVisibility(View.VISIBLE);
            } else {
                viewHolder.oil_merchant_item_julizuijin_tv.setVisibility(View.INVISIBLE);
            }
            viewHolder.oil_merchant_item_zan_tv.setText("赞 " + mList.get(position).getZanCount());


            // The image address is the response's base address plus the row's picture path; Glide
            // replaces the default drawable set above once the image loads.
            Glide.with(getActivity()).load(mOilMerchantList.getWebImageUrl() + mList.get(position).getMerchantPicture()).into(viewHolder.merchantIv);
            viewHolder.oil_merchant_item_name_tv.setText(mList.get(position).getMerName());
            viewHolder.oil_merchant_item_juli_tv.setText("距离 " + mList.get(position).getDistanceTip() + "公里");

            if (ModelConstant.oilOrweixiuType.equals("1")) {
                // Fuel/gas rows show price and unit, for example "元/" followed by the unit; repair
                // rows clear both so recycled rows show no stale price.
                viewHolder.oil_merchant_item_new_price_tv.setText((mList.get(position).getGasPriceAmountYuan()));
                viewHolder.oil_merchant_item_unit_tv.setText("元/" + mList.get(position).getGasUnit());
            } else {
                viewHolder.oil_merchant_item_new_price_tv.setText("");
                viewHolder.oil_merchant_item_unit_tv.setText("");
            }

//            点击进入商户详情
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen depends on the mode: fuel/gas passes the image base
                    // address and the raw distance, while repair passes an empty base address, the
                    // distance with "公里" appended, and the name.
                    if (ModelConstant.oilOrweixiuType.equals("1")) {
                        Intent intent = new Intent(getActivity(), OilMerchantDetailActivity.class);
                        intent.putExtra("merchantId", mList.get(position).getMerchantId());
                        intent.putExtra("webImageUrl", mOilMerchantList.getWebImageUrl());
                        intent.putExtra("distance", mList.get(position).getDistanceTip());
                        startActivity(intent);
                    } else {
                        Intent intent = new Intent(getActivity(), WeixiuMerchantDetailActivity.class);
                        intent.putExtra("merchantId", mList.get(position).getMerchantId());
                        intent.putExtra("webImageUrl", "");
                        intent.putExtra("distance", mList.get(position).getDistanceTip() + "公里");
                        intent.putExtra("merchantName", mList.get(position).getMerName());
                        startActivity(intent);
                    }

                }
            });
            return convertView;

        }

        /**
         * Holds the row's view lookups so they run once per inflated row; it is stored as the
         * row's tag.
         */
        class ViewHolder {
            TextView oil_merchant_item_name_tv, oil_merchant_item_julizuijin_tv, oil_merchant_item_zan_tv, oil_merchant_item_juli_tv, oil_merchant_item_new_price_tv, oil_merchant_item_unit_tv, oil_merchant_item_old_price_tv, goMapBtn;
            ImageView merchantIv;
            LinearLayout oil_merchant_item_add_layout;
            RelativeLayout oil_merchant_item_handle_layout;

            Button payBtn;
        }
    }

    /**
     * merName, merchantId and distance are filled from the snippet by infoWindowPop and read later
     * by that popup's pay button.
     */
    String merName;
    String merchantId;
    String distance;
    /**
     * Kept in a field, not a local, because onRequestPermissionsResult must place the call after
     * an asynchronous permission grant; it holds the number from the last popup opened.
     */
    String phoneStr = "";

    /**
     * 支付确认弹窗
     *
     * @return
     */
    private void showPayDialog(Referrer referrer) {
        // Confirmation popup before payment, centred on screen, with the window dimmed to 0.4
        // alpha until it is dismissed.
        View contentView = LayoutInflater.from(getActivity()).inflate(
                R.layout.oil_merchant_pay_tishi, null);
        mPopupWindow = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
        lp.alpha = 0.4f;
        getActivity().getWindow().setAttributes(lp);
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0xb0000000);
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().setAttributes(lp);
            }
        });
        Button oil_merchant_pay_tishi_cancle_btn = (Button) contentView.findViewById(R.id.oil_merchant_pay_tishi_cancle_btn);
        Button oil_merchant_pay_tishi_sure_btn = (Button) contentView.findViewById(R.id.oil_merchant_pay_tishi_sure_btn);
        TextView titleTv = contentView.findViewById(R.id.oil_merchant_pay_tishi_name_tv);
        titleTv.setText(referrer.getMerName());


        oil_merchant_pay_tishi_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        oil_merchant_pay_tishi_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fuel/gas mode goes to the gun selection screen; the other branch opens cash
                // input directly with empty fuel and gun fields and type "2".
                if (ModelConstant.oilOrweixiuType.equals("1")) {//加油加气
                    Intent intent = new Intent(getActivity(), OilMerchantPaySelectQiangActivity.class);
                    intent.putExtra("merchantId", referrer.getMerchantId());
                    intent.putExtra("merchantName", referrer.getMerName());
                    intent.putExtra("shopConsumeState", referrer.getShopConsumeState());
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), OilMerchantPayInputCashActivity.class);
                    intent.putExtra("merchantId", referrer.getMerchantId());
                    intent.putExtra("youType", "");
                    intent.putExtra("qiangType", "");
                    intent.putExtra("youValue", "");
                    intent.putExtra("qiangValue", "");
                    intent.putExtra("merchantName", referrer.getMerName());
                    intent.putExtra("shopConsumeState", referrer.getShopConsumeState());
                    intent.putExtra("type", "2");
                    startActivity(intent);
                }
                // The popup closes after navigating, which also restores the window opacity
                // through the dismiss listener.
                mPopupWindow.dismiss();
            }
        });
        View rootview = getLayoutInflater().inflate(
                R.layout.gaode_layout, null);
        mPopupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
    }

    /**
     * 创建bitmap
     *
     * @return
     */
    protected Bitmap getMyBitmap(int resources, String pm) {
        //先用工具类把资源图转换为bitmap 图
        Bitmap bitmap = BitmapDescriptorFactory.fromResource(resources).getBitmap();

        //然后复制一份完整的bitmap
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
        // Supplies the icon of the my-location marker built at the end of addMarkersToMap.
        return bitmap;
    }


    /**
     * 根据地图可见区域和加油/加气筛选条件添加商户标记，最后添加我的位置标记
     */
    private void addMarkersToMap() {
        // Any exception aborts the whole redraw; since markers are added only at the end, one bad
        // coordinate leaves the map without any merchant or my-location markers until the next
        // pass.
        try {
            // Clearing the map removes every marker, including the my-location marker, which is
            // why that marker is rebuilt at the end. The show flags reset here are set again below
            // for merchants inside the visible bounds.
            aMap.clear();
            for (Referrer referrer : mMerchantInfoList) {
                referrer.setShow(false);
            }

            // The visible bounds are read once per pass, after the camera has settled, so only
            // merchants inside the current view get markers.
            final LatLngBounds bounds = aMap.getProjection().getVisibleRegion().latLngBounds;
            markerOptionlst.clear();
            for (Referrer referrer : mMerchantInfoList) {
                LatLng LatLng_ = new LatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude()));
                // The snippet carries everything that infoWindowPop, addmarkerbackIcon and
                // goToBaidu(Marker) read back. org.json's put drops a key whose value is null, so
                // a null field leaves its key out and a later getString on it throws
                // JSONException.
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
                    object.put("gasUnit", referrer.getGasUnit());
                    object.put("gasPriceAmountYuan", referrer.getGasPriceAmountYuan());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // In each filter branch the show flag is set for every merchant in bounds before
                // the type test, so the flag means inside the view, not drawn.
                if (selectOilOrGasIndex == -1) {
                    if (bounds.contains(new LatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude())))) {
                        referrer.setShow(true);
                        if (ModelConstant.oilOrweixiuType.equals("1")) {
//                            商户装载的
                            MarkerOptions merMarker = null;

                            // Chooses the icon from the first of five keywords found in the name
                            // or address, else the default fuel icon. In this unfiltered branch
                            // the gas keyword is checked before the last brand keyword, while the
                            // two filtered branches check them in the opposite order.
                            if (referrer.getMerName().contains("中石油") || referrer.getMerContactAddress().contains("中石油")) {//中石油
                                merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_zhongshiyou))).draggable(true).period(50);
                            } else if (referrer.getMerName().contains("中石化") || referrer.getMerContactAddress().contains("中石化")) {
                                merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_zhongshihua))).draggable(true).period(50);
                            } else if (referrer.getMerName().contains("壳牌") || referrer.getMerContactAddress().contains("壳牌")) {
                                merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_qiaopai))).draggable(true).period(50);
                            } else if (referrer.getMerName().contains("加气") || referrer.getMerContactAddress().contains("加气")) {
                                merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_qi))).draggable(true).period(50);
                            } else if (referrer.getMerName().contains("延长石油") || referrer.getMerContactAddress().contains("延长石油")) {
                                merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_yanchang))).draggable(true).period(50);
                            }else {
                                merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_you))).draggable(true).period(100);
                            }
                            markerOptionlst.add(merMarker);
                        } else {
                            // Repair merchants always get the repair icon, whatever their name or
                            // address contains.
                            MarkerOptions merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.weixiu_map))).draggable(true).period(100);
                            markerOptionlst.add(merMarker);
                        }

                    }
                }
                // Fuel filter: only merchants whose merType contains "01" get a marker, with the
                // same icon rules as the unfiltered branch apart from the keyword order noted
                // there.
                if (selectOilOrGasIndex == 1) {
                    if (bounds.contains(new LatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude())))) {
                        referrer.setShow(true);
                        if (referrer.getMerType().contains("01")) {
                            if (ModelConstant.oilOrweixiuType.equals("1")) {
                                MarkerOptions merMarker = null;
                                if (referrer.getMerName().contains("中石油") || referrer.getMerContactAddress().contains("中石油")) {//中石油
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_zhongshiyou))).draggable(true).period(50);
                                } else if (referrer.getMerName().contains("中石化") || referrer.getMerContactAddress().contains("中石化")) {
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_zhongshihua))).draggable(true).period(50);
                                } else if (referrer.getMerName().contains("壳牌") || referrer.getMerContactAddress().contains("壳牌")) {
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_qiaopai))).draggable(true).period(50);
                                } else if (referrer.getMerName().contains("延长石油") || referrer.getMerContactAddress().contains("延长石油")) {
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_yanchang))).draggable(true).period(50);
                                }else if (referrer.getMerName().contains("加气") || referrer.getMerContactAddress().contains("加气")) {
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_qi))).draggable(true).period(50);
                                }else {
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_you))).draggable(true).period(100);
                                }
                                markerOptionlst.add(merMarker);
                            } else {
                                MarkerOptions merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.weixiu_map))).draggable(true).period(100);
                                markerOptionlst.add(merMarker);
                            }
                        }
                    }
                }
                // Gas filter: only merchants whose merType contains "02" get a marker; a merType
                // containing both codes passes this filter and the fuel filter alike.
                if (selectOilOrGasIndex == 2) {
                    if (bounds.contains(new LatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude())))) {
                        referrer.setShow(true);
                        if (referrer.getMerType().contains("02")) {
                            if (ModelConstant.oilOrweixiuType.equals("1")) {
                                MarkerOptions merMarker = null;
                                if (referrer.getMerName().contains("中石油") || referrer.getMerContactAddress().contains("中石油")) {//中石油
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_zhongshiyou))).draggable(true).period(50);
                                } else if (referrer.getMerName().contains("中石化") || referrer.getMerContactAddress().contains("中石化")) {
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_zhongshihua))).draggable(true).period(50);
                                } else if (referrer.getMerName().contains("壳牌") || referrer.getMerContactAddress().contains("壳牌")) {
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_qiaopai))).draggable(true).period(50);
                                } else if (referrer.getMerName().contains("延长石油") || referrer.getMerContactAddress().contains("延长石油")) {
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_yanchang))).draggable(true).period(50);
                                }else if (referrer.getMerName().contains("加气") || referrer.getMerContactAddress().contains("加气")) {
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_qi))).draggable(true).period(50);
                                }else {
                                    merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.merchant_you))).draggable(true).period(100);
                                }
                                markerOptionlst.add(merMarker);
                            } else {
                                MarkerOptions merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(LatLng_).title(referrer.getMerName()).snippet(object.toString()).icon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmap(referrer,R.mipmap.weixiu_map))).draggable(true).period(100);
                                markerOptionlst.add(merMarker);
                            }
                        }
                    }
                }
            }
//                设置我的位置标记点
            LatLng myLatlng = new LatLng(ModelConstant.Latitude, ModelConstant.Longitude);
            // Built from the same ModelConstant coordinates that onMarkerClick compares against,
            // so taps on it are ignored; its empty snippet is never parsed, because that check
            // returns first.
            MarkerOptions merMarker = new MarkerOptions().anchor(0.5f, 1.0f).position(myLatlng).title("我的位置").snippet("").icon(BitmapDescriptorFactory.fromBitmap(getMyBitmap(R.mipmap.dangqian_weizhi, "我的位置"))).draggable(true).period(100);
            markerOptionlst.add(merMarker);
            // With false as the second argument the markers are added without recentring the
            // camera, so the view stays where the user left it.
            aMap.addMarkers(markerOptionlst, false);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Renders the unselected marker: it inflates marker_layout, fills in the name and the distance
     * from centerLng, then measures unconstrained so the view takes its natural size and lays it
     * out at that size. The drawing cache becomes the bitmap; example label for 1234.5 m:
     * "1.23km".
     */
    public Bitmap convertViewToBitmap(Referrer referrer,int resResource) {

        View view = View.inflate(getActivity(), R.layout.marker_layout, null);
        TextView nameTv = (TextView) view.findViewById(R.id.marker_layout_name_tv);
        TextView distanceTv = (TextView) view.findViewById(R.id.marker_layout_distance_tv);
        ImageView iv = view.findViewById(R.id.marker_layout_pic);
        nameTv.setText(referrer.getMerName());
        distanceTv.setText(caculateDistance(centerLng, new LatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude()))) + "km");
        iv.setBackgroundResource(resResource);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        return view.getDrawingCache();

    }

    /**
     * Same layout and steps as convertViewToBitmap; addmarkerbackIcon uses it to restore the
     * unselected look when the detail popup closes.
     */
    public Bitmap convertViewToBitmapWhite(Referrer referrer, int resResource) {

        View view = View.inflate(getActivity(), R.layout.marker_layout, null);
        TextView nameTv = (TextView) view.findViewById(R.id.marker_layout_name_tv);
        TextView distanceTv = (TextView) view.findViewById(R.id.marker_layout_distance_tv);
        ImageView iv = view.findViewById(R.id.marker_layout_pic);
        nameTv.setText(referrer.getMerName());
        distanceTv.setText(caculateDistance(centerLng, new LatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude()))) + "km");
        iv.setBackgroundResource(resResource);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();

    }
/**
 * Identical steps over marker_select_layout, giving the selected look that addmarkerbackIcon
 * applies when a marker is tapped.
 */
public Bitmap convertViewToBitmapBlue(Referrer referrer, int resResource) {

        View view = View.inflate(getActivity(), R.layout.marker_select_layout, null);
        TextView nameTv = (TextView) view.findViewById(R.id.marker_layout_name_tv);
        TextView distanceTv = (TextView) view.findViewById(R.id.marker_layout_distance_tv);
        ImageView iv = view.findViewById(R.id.marker_layout_pic);
        nameTv.setText(referrer.getMerName());
        distanceTv.setText(caculateDistance(centerLng, new LatLng(Double.parseDouble(referrer.getMerLatitude()), Double.parseDouble(referrer.getMerLongitude()))) + "km");
        iv.setBackgroundResource(resResource);
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        view.buildDrawingCache();
        return view.getDrawingCache();

    }
    /**
     * Called by the host activity to recentre at the current zoom; the resulting camera-change
     * finish redraws markers for the new area.
     */
    @Override
    public void update(LatLng latLng) {
//        移动地图到指定位置
        aMap.moveCamera(CameraUpdateFactory
                .newCameraPosition(new CameraPosition(latLng, ZoomB, 0, 0)));
    }

    /**
     * Marker clicks are consumed in onMarkerClick and shown through infoWindowPop, so neither info
     * window callback supplies a view.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    /**
     * Builds the marker detail popup, screen width minus 30 px wide and 430 px high, from the
     * marker's title and snippet JSON. The parsing steps share one try, so a missing key skips
     * every step after it, including the phone and navigation handlers, and shows a parse-error
     * toast.
     */
    private void infoWindowPop(Marker marker) {
        View view = getLayoutInflater().inflate(R.layout.merchant_map_info_window_layout, null);
        mPopupWindow = new PopupWindow(view,
                LatteApplication.instance.getDisplayMetrics().widthPixels - 30, 430, true);
        ImageView merchantIv = view.findViewById(R.id.merchant_map_infoWindow_pic_iv);
        ImageView phoneIv = view.findViewById(R.id.merchant_map_infoWindow_phone_iv);//商家电话
        TextView nameTv = view.findViewById(R.id.merchant_map_infoWindow_name_tv);
        TextView distanceTv = view.findViewById(R.id.merchant_map_infoWindow_juli_tv);
        TextView addressTv = view.findViewById(R.id.merchant_map_infoWindow_address_tv);
        TextView fandianTv = view.findViewById(R.id.merchant_map_infoWindow_discount_tv);
        LinearLayout daohangLayout = view.findViewById(R.id.merchant_map_infoWindow_daohang_layout);
        Button payBtn = view.findViewById(R.id.merchant_map_infoWindow_pay_btn);
        try {
            // INVISIBLE, not GONE, keeps the pay button's space in the layout, so the popup's
            // arrangement matches in both modes.
            if (ModelConstant.oilOrweixiuType.equals("1")) {//加油加气时显示支付按钮
                payBtn.setVisibility(View.VISIBLE);
            }else {
                payBtn.setVisibility(View.INVISIBLE);
            }

            nameTv.setText(marker.getTitle());
            JSONObject object = new JSONObject(marker.getSnippet());
            addressTv.setText(object.getString("address"));
            merchantId = object.getString("merchantId");
            merName = object.getString("name");
            distance = object.getString("distance");
            distanceTv.setText("距离" + distance + "公里");
            // The discount line is hidden when the value contains "无优惠" or is exactly "0".
            // Example: "5" shows "消费立减：5%起".
            if (object.getString("fandian").contains("无优惠")||object.getString("fandian").equals("0")) {
                fandianTv.setVisibility(View.GONE);
            }else {
                fandianTv.setVisibility(View.VISIBLE);
                fandianTv.setText("消费立减："+object.getString("fandian")+"%起");
            }
            if (ModelConstant.oilOrweixiuType.equals("1")) {
                Glide.with(getActivity()).load(webImageUrl + object.getString("picUrl")).into(merchantIv);
            } else {
                merchantIv.setBackgroundResource(R.mipmap.luntai_pic);
            }

            // Saved into the field before the tap so the permission callback can still dial this
            // number after an asynchronous grant.
            phoneStr = object.getString("phone");
            phoneIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mPopupWindow.dismiss();
                    // The popup is dismissed first, which restores the marker icon; a blank number
                    // stops here with a toast, before any dialog or permission request.
                    if (Utils.isBlank(phoneStr)) {
                        DialogUtils.showToast(getActivity(), "该商户电话号码为空");
                        return;
                    }
                    AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getActivity());
                    AlertDialog alertDialog = dialogBuilder.setTitle("提示").setMessage("确定拨打电话：" + phoneStr + "吗？")
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // With the permission granted the call is placed at once. If
                                    // the user refused before and a rationale is expected, the app
                                    // settings page opens; otherwise permission is requested and
                                    // onRequestPermissionsResult finishes the call.
                                    if (ContextCompat.checkSelfPermission(getActivity(),
                                            Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                        // If the user has declined before, the app settings page
                                        // opens instead of a new request.
                                        if (ActivityCompat.shouldShowRequestPermissionRationale(getActivity(),
                                                Manifest.permission.CALL_PHONE)) {
                                            Toast.makeText(getActivity(), "请授权！", Toast.LENGTH_LONG).show();
                                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                            Uri uri = Uri.fromParts("package", getActivity().getPackageName(), null);
                                            intent.setData(uri);
                                            startActivity(intent);
                                        } else {
                                            ActivityCompat.requestPermissions(getActivity(),
                                                    new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                            return;
                                        }
                                    } else {
                                        CallPhone(phoneStr);
                                    }

                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    alertDialog.show();
                }

            });
            daohangLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The navigation Referrer carries only the marker's coordinates, which is all
                    // the chooser's actions read for app and web navigation.
                    mPopupWindow.dismiss();
                    Referrer referrer = new Referrer();
                    referrer.setMerLongitude(String.valueOf(marker.getPosition().longitude));
                    referrer.setMerLatitude(String.valueOf(marker.getPosition().latitude));
                    showSelectPicPop(getDaohangItem(getActivity()), referrer);
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToastShort(getActivity(),"数据解析异常");
        }

        // Set after the try so it applies even when parsing failed: closing the popup brings back
        // the nearby button and the marker's unselected icon.
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                merchant_map_fujin_layout.setVisibility(View.VISIBLE);
                addmarkerbackIcon(marker,true);
            }
        });
        payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
//                只有R02角色可以支付
                if (!LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                    DialogUtils.showToast(getActivity(), "抱歉，无权限");
                } else {
                    try {
                        JSONObject object = new JSONObject(marker.getSnippet());
                        Intent intent = new Intent(getActivity(), MerchantMapPayActivity.class);
                        Referrer referrer = new Referrer();
                        referrer.setMerchantId(merchantId);
                        referrer.setMerName(merName);
                        referrer.setGasUnit(object.getString("gasUnit"));
                        referrer.setGasPriceAmountYuan(object.getString("gasPriceAmountYuan"));
                        referrer.setMerAddress(object.getString("address"));
                        referrer.setDistance(object.getString("distance"));
                        referrer.setFandian(object.getString("fandian"));
                        // The pay screen gets a full image address, base plus relative path,
                        // unlike the relative picUrl kept in the snippet.
                        referrer.setMerchantPicture(webImageUrl + object.getString("picUrl"));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_object", referrer);
                        intent.putExtras(bundle);
                        getActivity().startActivity(intent);
                    }catch (Exception e){
                        e.printStackTrace();
                    }


                }
            }
        });

        View rootview = getLayoutInflater().inflate(R.layout.gaode_layout, null);
        mPopupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }
//    infoWindow关闭或marker点击时，切换icon样式
    private void addmarkerbackIcon(Marker marker, Boolean isWhite) {
        // Rebuilds a minimal Referrer from the marker so the icon can be rendered again; the
        // distance label is recomputed from centerLng, and isWhite chooses the unselected layout
        // when true, the selected one when false.
        LatLng latLng = marker.getPosition();
        Referrer referrer = new Referrer();
        try {
            JSONObject object = new JSONObject(marker.getSnippet());
            referrer.setMerName(marker.getTitle());
            referrer.setDistance(object.getString("distance"));
            referrer.setMerLatitude(latLng.latitude + "");
            referrer.setMerLongitude(latLng.longitude + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
//       中石油
        if (marker.getSnippet().contains("中石油")){
            if (isWhite) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapWhite(referrer, R.mipmap.merchant_zhongshiyou)));
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapBlue(referrer, R.mipmap.merchant_zhongshiyou)));
            }
            //中石化
        }else if (marker.getSnippet().contains("中石化")){
            if (isWhite) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapWhite(referrer, R.mipmap.merchant_zhongshihua)));
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapBlue(referrer, R.mipmap.merchant_zhongshihua)));
            }
            //壳牌
        }else if (marker.getSnippet().contains("壳牌")){
            if (isWhite) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapWhite(referrer, R.mipmap.merchant_qiaopai)));
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapBlue(referrer, R.mipmap.merchant_qiaopai)));
            }//加气
        }else if (marker.getSnippet().contains("加气")){
            if (isWhite) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapWhite(referrer, R.mipmap.merchant_qi)));
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapBlue(referrer, R.mipmap.merchant_qi)));
            }//延长石油
        }else if (marker.getSnippet().contains("延长石油")){
            if (isWhite) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapWhite(referrer, R.mipmap.merchant_yanchang)));
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapBlue(referrer, R.mipmap.merchant_yanchang)));
            }
        }else {
            if (isWhite) {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapWhite(referrer, R.mipmap.merchant_you)));
            } else {
                marker.setIcon(BitmapDescriptorFactory.fromBitmap(convertViewToBitmapBlue(referrer, R.mipmap.merchant_you)));
            }
        }
    }


    /**
     * phoneStr still holds the number from the popup that asked for the permission, so a grant
     * dials that number without asking again.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only one permission was requested, so only the first result is checked.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
//                直接打电话
                CallPhone(phoneStr);
            } else {
                Toast.makeText(getActivity(), "授权失败！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * 拨打电话处理
     *
     * @param number 电话号码
     */
    private void CallPhone(String number) {
        // ACTION_CALL dials directly without a confirmation screen and needs the CALL_PHONE
        // permission, which both callers check first. Example: "123" becomes the URI "tel:123".
        if (TextUtils.isEmpty(number)) {
            Toast.makeText(getActivity(), "号码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + number));
        startActivity(intent);
    }
}
