/*
 * Shows a map with the device's position plus one marker for a vehicle whose coordinates and label
 * arrive as Intent extras. The map requests location through activate, which starts a single
 * high-accuracy fix. The result arrives in onLocationChanged, which copies it into ModelConstant's
 * static fields, titles the screen with the city, then places the vehicle marker and centres on
 * it. onPause tears the location client down through deactivate, and each lifecycle method
 * forwards its event to the MapView. Separate helpers build launch intents for external map apps
 * and list which of them are installed.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextPaint;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.LocationSource;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.OilMerchantList;
import com.lorvolia.gtlcp.config.ModelConstant;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Acts as the map's location source, receives location results, records marker clicks, and
 * supplies info windows, all for its own map.
 */
public class WeiXiuMapActivity extends Activity implements
        LocationSource,
        AMapLocationListener, AMap.OnMarkerClickListener, AMap.InfoWindowAdapter{
    private MapView mapView;
    private AMap aMap;
    /**
     * Set by activate and cleared by deactivate. onLocationChanged drops results while it is null.
     */
    private OnLocationChangedListener mListener;
    /**
     * Created lazily in activate, then destroyed and nulled in deactivate, so a later activate
     * builds a fresh client.
     */
    private AMapLocationClient mlocationClient;
    private AMapLocationClientOption mLocationOption;
    public static final String MAP_GAODE = "com.autonavi.minimap";
    ImageView backIv;
    TextView titleTv;
    OilMerchantList mOilMerchantList;
    /**
     * Replaced in onCreate by Intent extras. By the time addMarkersToMap runs, lat and lng must
     * hold decimal numbers.
     */
    String lat="";
    String lng="";
    String vehicleNum="";
    PopupWindow mPopupWindow;

    /**
     * The marker most recently clicked. Only onMarkerClick writes it.
     */
    Marker currentMarker;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.weixiu_map_layout);
        mapView = (MapView) findViewById(R.id.map);
        // Called before initView, because initView reads the map from this view.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        // getStringExtra returns null for a missing extra, replacing the empty-string defaults.
        lat=getIntent().getStringExtra("lat");
        lng=getIntent().getStringExtra("lng");
        vehicleNum=getIntent().getStringExtra("vehicleNum");
        initView();
    }

    private void initView(){
        backIv=(ImageView)findViewById(R.id.weixiu_map_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleTv=(TextView)findViewById(R.id.weixiu_map_title_tv);
        // The null check makes setUpMap run only once, when the map is first obtained.
        if (aMap == null) {
            aMap = mapView.getMap();
            setUpMap();
        }
    }

    private void setUpMap() {
        // Registers this activity as the source the location layer asks through activate and
        // deactivate.
        aMap.setLocationSource(this);// 设置定位监听
        aMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示
        aMap.setMyLocationEnabled(true);// 设置为true表示显示定位层并可触发定位，false表示隐藏定位层并不可触发定位，默认是false
        // 设置定位的类型为定位模式
        aMap.setMyLocationType(1);
        // Both info-window methods return null, so the map falls back to its default info window.
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);


    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onPause() {
        super.onPause();
        mapView.onPause();
        // Pausing stops and destroys the location client. A new one is built only when activate
        // runs again.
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
        super.onDestroy();
        mapView.onDestroy();
        // The client may already be null, because deactivate in onPause sets it so.
        if (null != mlocationClient) {
            mlocationClient.onDestroy();
        }
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        // A result that arrives after deactivate, or a null one, is ignored.
        if (mListener != null && aMapLocation != null) {
            if (aMapLocation != null
                    && aMapLocation.getErrorCode() == 0) {
                Log.e("AmapErr", "定位成功");
                mListener.onLocationChanged(aMapLocation);// 显示系统小蓝点
                // Each successful fix overwrites these shared static fields.
                ModelConstant.LocationCity = aMapLocation.getCity();
                ModelConstant.LocationProvince=aMapLocation.getProvince();
                ModelConstant.Latitude=aMapLocation.getLatitude();
                ModelConstant.Longitude=aMapLocation.getLongitude();
                titleTv.setText(aMapLocation.getCity());
                // Centres on the device at zoom 8 with no tilt or rotation. addMarkersToMap then
                // immediately moves the camera to the vehicle at zoom 12.
                aMap.moveCamera(CameraUpdateFactory.newCameraPosition(
                        new CameraPosition(new LatLng(aMapLocation.getLatitude(),aMapLocation.getLongitude()), 8, 0,0)));
                // Each successful fix adds one more vehicle marker. None of the earlier markers
                // are removed.
                addMarkersToMap();
            } else {
                // A nonzero error code is only logged; the map and title stay unchanged.
                String errText = "定位失败," + aMapLocation.getErrorCode() + ": " + aMapLocation.getErrorInfo();
                Log.e("AmapErr",errText);
            }
        }
    }

    /**
     * 激活定位
     */
    @Override
    public void activate(OnLocationChangedListener listener) {
        mListener = listener;
        // If a client already exists, activate only swaps the listener and does not start another
        // request.
        if (mlocationClient == null) {
            mlocationClient = new AMapLocationClient(this);
            mLocationOption = new AMapLocationClientOption();
            // 设置定位监听
            mlocationClient.setLocationListener(this);
            // 设置为高精度定位模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
            // 设置定位参数：单次定位
            mLocationOption.setOnceLocation(true);
            // Options are set before startLocation. With once-location on, the client delivers a
            // single result per start.
            mlocationClient.setLocationOption(mLocationOption);
            mlocationClient.startLocation();
        }
    }

    /**
     * 停止定位
     */
    @Override
    public void deactivate() {
        // The listener is cleared first, so any result that still arrives is ignored.
        mListener = null;
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
        mlocationClient = null;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        return null;
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        currentMarker = marker;
        // Returning false lets the map continue its default click handling after the marker is
        // recorded.
        return false;
    }

    // 跳转到高德
    public void startNavGaode(Context context, String sourceApplication, Double latitude, Double longitude, String poiname, String dev) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        String urlString = "androidamap://navi?sourceApplication=" + sourceApplication + "&lat=" + latitude + "&lon=" + longitude + "&dev=0" + "&poiname=" + poiname
                + "&style=" + dev;
        Uri uri = Uri.parse(urlString);
        intent.setData(uri);
        // Limits the intent to the MAP_GAODE package. startActivity throws
        // ActivityNotFoundException when no activity there handles it, and this method does not
        // catch it.
        intent.setPackage(MAP_GAODE);
        context.startActivity(intent);

    }

    /**
     * 添加百度地图支持调起百度
     */
    private void goToBaidu(Marker marker) {
        try {
            // The snippet must be JSON containing "address". Markers from addMarkersToMap carry an
            // empty address, so the destination name comes out empty.
            JSONObject object = new JSONObject(marker.getSnippet());
            StringBuffer stringBuffer = new StringBuffer()
                    .append("intent://")
                    .append("map/direction?")
                    /**终点经纬度**/
                    .append("destination=").append("latlng:")
                    .append(marker.getPosition().latitude).append(",")//
                    .append(marker.getPosition().longitude).append("|")//
                    /**终点名称**/
                    .append("name:")
                    .append(object.getString("address"))//
                    /**导航模式**/
                    .append("&mode=").append("driving")
                    /**调用程序**/
                    .append("&src=")
                    .append("某某公司")
                    .append("#Intent;")
                    .append("scheme=").append("bdapp;")
                    .append("package=").append("com.baidu.BaiduMap;")
                    .append("end");
            // Parses the intent: URI, including its scheme and package. Any parse or launch
            // failure falls into the catch below and is only printed.
            Intent intent = Intent.getIntent(stringBuffer.toString());
            startActivity(intent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Lists the Gaode item first and Baidu second when those apps are installed, and always ends
     * with the web entry, so the list holds one to three items.
     */
    public List<String> getDaohangItem(Context context) {
        List<String> item = new ArrayList<>();
        if (isAppInstalled(context, "com.autonavi.minimap")) {
            item.add("高德地图");
        }
        if (isAppInstalled(context, "com.baidu.BaiduMap")) {
            item.add("百度地图");
        }
        item.add("网页导航");
        return item;
    }

    private static boolean isAppInstalled(Context context, String packagename) {
        PackageInfo info = null;
        try {
            // A package that is not installed makes getPackageInfo throw. The exception is caught,
            // info stays null, and the result is false.
            info = context.getPackageManager().getPackageInfo(packagename, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (info == null) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * 在地图上添加marker
     */
    private void addMarkersToMap() {
        ArrayList<MarkerOptions> optionsList = new ArrayList<MarkerOptions>();
        // A null lat or lng makes parseDouble throw NullPointerException, and a non-numeric one
        // throws NumberFormatException. Nothing catches either here.
        LatLng latLng = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("name", vehicleNum);
            jsonObject.put("address", "");
            jsonObject.put("distance", "");
            jsonObject.put("merchantId", "");
            jsonObject.put("picUrl", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // An anchor of 0.5 and 1 places the bottom-centre of the icon on the position.
        optionsList.add(new MarkerOptions().anchor(0.5f, 1)
                .position(latLng)
                .title(vehicleNum)
                .snippet(jsonObject.toString())
                .icon(BitmapDescriptorFactory
                        .fromBitmap(getMyBitmap(R.mipmap.dangqian_weizhi, vehicleNum)))
                .draggable(true)
                .period(50));
        aMap.addMarkers(optionsList, false);
        // Two separate moves: the first recentres on the vehicle and keeps the current zoom, then
        // the second sets zoom 12.
        aMap.moveCamera(CameraUpdateFactory.changeLatLng(new LatLng(Double.parseDouble(lat), Double.parseDouble(lng))));
        aMap.moveCamera(CameraUpdateFactory.zoomTo(12));
    }

    /**
     * Builds the marker icon from a drawable resource at that resource's pixel size, with a paint
     * at text size 36 in baseColor.
     */
    protected Bitmap getMyBitmap(int resId, String pm_val){
        //根据图片生成bitmap
        BitmapDescriptor bm = BitmapDescriptorFactory.fromResource(resId);
        Bitmap vMarker = bm.getBitmap();

        //自定义marker自适应, 标文字用
        Bitmap bmp = Bitmap.createBitmap(vMarker, 0, 0, vMarker.getWidth(),vMarker.getHeight());
        // The canvas draws into bmp, so anything painted through it appears in the returned icon.
        Canvas canvas = new Canvas(bmp);
        TextPaint textPaint = new TextPaint();
        textPaint.setAntiAlias(true);
        textPaint.setTextSize(36);
        textPaint.setColor(getResources().getColor(R.color.baseColor));
        canvas.drawText("", 0,0, textPaint);
        return bmp;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here as well keeps the map's default info-window contents.
        return null;
    }

}
