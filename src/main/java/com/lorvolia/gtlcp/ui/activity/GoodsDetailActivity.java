/*
 * Shows the details of one goods source and lets the user measure a route, call a contact, and
 * reserve or bid on the source. onBindView reads the intent's "type" extra, which picks one of two
 * fetch paths: "1" loads by publish id from publishInfoNew, and any other value loads by
 * goods-source id from findById. Both paths hand the response to setData, which fills the header
 * views and four pre-inflated pages shown through MyViewPagerAdapter. The shared fields detail,
 * startPoint and endPoint exist only after setData runs, and both the measuring chain (two
 * truck-route searches, then a price request, then a dialog) and the reservation paths read them.
 * The reserve button branches on login, audit status, role, pricing type and order model, and ends
 * in an encoded grabOrder post, a plain doQrCodeVehicle post, or another activity.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.InputFilter;
import android.text.LoginFilter;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.TruckRouteRestult;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.GoodsDetail;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.ui.customview.WrapContentHeightViewPager;
import com.lorvolia.gtlcp.utils.DesUtil;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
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
 * 货货交易和运力货运详情activity
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener, RouteSearch.OnTruckRouteSearchListener {
    ImageView backIv;
    TextView goodSrcNo;
    TextView goodsname;
    TextView goodtype;
    TextView zongcheshu;
    TextView yilayuncheshu;
    TextView huidanqueren;
    TextView shifoujingjia;
    TextView kaishidanwei;
    TextView mudidanwei;
    Button goods_detail_qiangdan_btn;
    TextView gooda_detail_layout_jeisuanzhouqi;
    TextView gooda_detail_layout_goodprice;
    TextView gooda_detail_layout_transprice;
    TextView goods_detail_cesuan_tv;
    TextView xianluTV, jiesuanpeizhiTV, fabupeizhiTV, cheliangyaoqiuTV;
    RelativeLayout xianluLayout;
    RelativeLayout jiesuanpeizhiLayout;
    RelativeLayout fabupeizhiLayout;
    RelativeLayout cheliangyaoqiuLayout;

    /**
     * Bound from the activity layout. The fee rows built in setData go to a layout with the same
     * id that is looked up inside view3 instead.
     */
    LinearLayout goods_detail_layout_free_layout;
    //ViewPager
    WrapContentHeightViewPager viewPager;
    /**
     * Created once in initView over the fixed views list and never replaced.
     */
    MyViewPagerAdapter adapter;
    /**
     * Holds the four pre-inflated pages in the order view1 to view4. The index in this list equals
     * the ViewPager position used by onPageSelected and by the tab clicks.
     */
    private List<View> views = new ArrayList<View>();
    /**
     * setData looks up child views inside each page, so all four must be inflated before any
     * detail response arrives.
     */
    View view1, view2, view3, view4;

    //布局加载器
    private LayoutInflater mLaoutInflater = null;

    /**
     * Set only when type is "1". It is sent to publishInfoNew and passed to getParams, which
     * ignores it for other types.
     */
    private String publishId;
    String GoodsType;
    /**
     * Filled by setData from the response and null until a detail request succeeds, which is why
     * the reservation branches check it before reading the order model.
     */
    GoodsDetail detail;
    TextView layunyaoqiu;
    TextView kehuxinxi;

    /**
     * 网络请求参数
     */
    String type = "1";
    /**
     * Set only when type is not "1", and used as the lookup key for findById. The type field above
     * starts as "1", but onBindView overwrites it with the intent extra.
     */
    String goodsSrcId;

    @Override
    public Object offerLayout() {
        return R.layout.goods_detail_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(GoodsDetailActivity.this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // The route search and its listener are created before initView, so a measure tap after
        // loading already has a receiver for onTruckRouteSearched.
        routeSearch = new RouteSearch(this);
        routeSearch.setOnTruckRouteSearchListener(this);
        // The extra must be present, because this method and several later ones call equals on
        // type.
        type = getIntent().getStringExtra("type");

        // Type "1" carries a publish id and a goods type. Any other value carries only a
        // goods-source id, which makes initView call getQrGoodsDetail.
        if (type.equals("1")) {
            publishId = getIntent().getStringExtra("publish");
            GoodsType = getIntent().getStringExtra("goodsType");
        } else {
            goodsSrcId = getIntent().getStringExtra("GoodSrcId");
        }
        initView();

    }

    /**
     * Reused for every route query. Its answers come back through onTruckRouteSearched.
     */
    RouteSearch routeSearch;
    /**
     * Route from the current position to the loading point, stored by the first callback of a
     * measuring run.
     */
    TruckRouteRestult startResult;
    /**
     * Route from the loading point to the destination, stored by the second callback.
     */
    TruckRouteRestult endResult;
    /**
     * Both points are built only in setData from the detail coordinates, so they stay null until a
     * detail has loaded.
     */
    LatLonPoint startPoint;
    LatLonPoint endPoint;
    /**
     * Built when the activity object is created, from the ModelConstant latitude and longitude at
     * that moment. LatLonPoint receives plain numbers, so later changes to those constants do not
     * move this point.
     */
    LatLonPoint minePoint = new LatLonPoint(ModelConstant.Latitude, ModelConstant.Longitude);
    /**
     * Step counter for the two-query measuring chain: 0 means idle, 1 means waiting for the first
     * route and 2 means waiting for the second.
     */
    int routeIndex = 0;

    /**
     * Starts one asynchronous truck route query between the two points and returns nothing itself.
     * The answer reaches onTruckRouteSearched, where routeIndex decides the next step. The numeric
     * query arguments are passed through exactly as written.
     */
    private void calulteDistanceAndTime(LatLonPoint startPoint, LatLonPoint endPoint) {
        RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(startPoint,
                endPoint);
        //货车路径规划查询，结果在onTruckRouteSearched接收
        RouteSearch.TruckRouteQuery query = new RouteSearch.TruckRouteQuery(fromAndTo, 0, null,
                2);
        routeSearch.calculateTruckRouteAsyn(query);
    }


    /**
     * Drives the measuring chain. The measure tap sets routeIndex to 1 and queries from minePoint
     * to startPoint. That first answer takes the first branch, which moves the counter to 2,
     * stores startResult and queries startPoint to endPoint. The second answer takes the else
     * branch, which resets the counter to 0, stores endResult and asks the server for the price.
     * Any callback that arrives while routeIndex is not 1 is handled as the second one.
     */
    @Override
    public void onTruckRouteSearched(TruckRouteRestult truckRouteRestult, int i) {
        if (routeIndex == 1) {//第一次算结果
            routeIndex = routeIndex + 1;
            startResult = truckRouteRestult;
            //算第二次
            calulteDistanceAndTime(startPoint, endPoint);
        } else {//第二次算结果
            routeIndex = 0;
            endResult = truckRouteRestult;
            caculatePrice();
        }
    }

    //计算费用
    private void caculatePrice() {
        // onClick already showed a loading indicator when measuring started. Both callbacks below
        // hide it.
        showLoading("测算中");
        JSONObject object = new JSONObject();
        try {
            // Only the goods-source id is sent, and the server computes the amount. The two route
            // results are used afterwards only for display in showCeSuanDialog.
            object.put("goodsSrcId", detail.getGoodsSrcId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/calTransAmount", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), message);
            }

            @Override
            public void onSucced(String temp) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(temp);
                    // A status other than "200" shows nothing and opens no dialog. On "200" the
                    // obj field is itself a JSON string, so it is parsed a second time to read
                    // trans_no, which becomes the price line of the dialog.
                    if (object.getString("status").equals("200")) {
                        String obj = object.getString("obj");
                        JSONObject childJson = new JSONObject(obj);
                        String trans_no = childJson.getString("trans_no");
                       showCeSuanDialog(trans_no);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Binds the header views and tabs and builds the four pager pages. The detail request starts
     * last, so every view that setData touches exists before the asynchronous response can arrive.
     */
    private void initView() {
        gooda_detail_layout_jeisuanzhouqi = findViewById(R.id.gooda_detail_layout_jeisuanzhouqi);
        gooda_detail_layout_goodprice = findViewById(R.id.gooda_detail_layout_goodprice);
        gooda_detail_layout_transprice = findViewById(R.id.gooda_detail_layout_transprice);
        goods_detail_cesuan_tv = findViewById(R.id.goods_detail_cesuan_tv);
        kaishidanwei = (TextView) findViewById(R.id.goods_detail_layout_kaishidanwei);
        mudidanwei = (TextView) findViewById(R.id.goods_detail_layout_mudidanwei);

        // Kept in a field for addFreeItem, which inflates one fee row per charge.
        mLaoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        goods_detail_qiangdan_btn = findViewById(R.id.goods_detail_qiangdan_btn);
        backIv = findViewById(R.id.goods_detail_layout_back);
        backIv.setOnClickListener(this);
        goods_detail_qiangdan_btn.setOnClickListener(this);

        goodSrcNo = findViewById(R.id.goods_detail_layout_goodsNo);
        goodsname = findViewById(R.id.gooda_detail_layout_goodsname);
        goodtype = findViewById(R.id.gooda_detail_layout_goodType);
        zongcheshu = findViewById(R.id.gooda_detail_layout_zongcheshu);
        yilayuncheshu = findViewById(R.id.gooda_detail_layout_yilayun_cheshu);
        layunyaoqiu = findViewById(R.id.gooda_detail_layout_layunyaoqiu);
        kehuxinxi = findViewById(R.id.gooda_detail_layout_kehuxinxi);
        huidanqueren = findViewById(R.id.gooda_detail_layout_huidanqueren);
        shifoujingjia = findViewById(R.id.gooda_detail_layout_shifoujingjia);
        xianluLayout = findViewById(R.id.gooda_detail_layout_xianlu_layout);
        jiesuanpeizhiLayout = findViewById(R.id.gooda_detail_layout_jiesuanpeizhi_layout);
        fabupeizhiLayout = findViewById(R.id.gooda_detail_layout_fabupeizhi_layout);
        cheliangyaoqiuLayout = findViewById(R.id.gooda_detail_layout_cheliangyaoqiu_layout);
        goods_detail_layout_free_layout = findViewById(R.id.goods_detail_layout_free_layout);

        xianluTV = findViewById(R.id.gooda_detail_layout_xianlu_tv);
        jiesuanpeizhiTV = findViewById(R.id.gooda_detail_layout_jiesuanpeizhi_tv);
        fabupeizhiTV = findViewById(R.id.gooda_detail_layout_fabupeizhi_tv);
        cheliangyaoqiuTV = findViewById(R.id.gooda_detail_layout_cheliangyaoqiu_tv);


        xianluLayout.setOnClickListener(this);
        jiesuanpeizhiLayout.setOnClickListener(this);
        fabupeizhiLayout.setOnClickListener(this);
        cheliangyaoqiuLayout.setOnClickListener(this);
        goods_detail_cesuan_tv.setOnClickListener(this);

        // 1
        view1 = View.inflate(this, R.layout.view1, null);
        // 2
        view2 = View.inflate(this, R.layout.view2, null);
        // 3
        view3 = View.inflate(this, R.layout.view3, null);

        // 4
        view4 = View.inflate(this, R.layout.view4, null);


        // 视图集合
        views.add(view1);
        views.add(view2);
        views.add(view3);
        views.add(view4);
        // The adapter is set once. Pages are never added or removed afterwards, so getCount stays
        // at four.
        viewPager = findViewById(R.id.goods_detail_view_pager);
        adapter = new MyViewPagerAdapter(views, this);
        viewPager.setAdapter(adapter);

        //滑动效果
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float v, int i1) {
            }

            // Highlights the tab that matches the selected page: that tab gets the yuanj drawable
            // and white text, and the other three get a gray background and color3333 text. Tab
            // taps call setCurrentItem, which also lands here when the page changes, so swipes and
            // taps update the tabs the same way.
            @Override
            public void onPageSelected(int position) {
                // Positions follow the order in which the views were added. A position outside 0
                // to 3 changes nothing.
                switch (position) {
                    case 0:
                        xianluTV.setBackground(getResources().getDrawable(R.mipmap.yuanj));
                        xianluTV.setTextColor(getResources().getColor(R.color.white));
                        jiesuanpeizhiTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        jiesuanpeizhiTV.setTextColor(getResources().getColor(R.color.color3333));
                        fabupeizhiTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        fabupeizhiTV.setTextColor(getResources().getColor(R.color.color3333));
                        cheliangyaoqiuTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        cheliangyaoqiuTV.setTextColor(getResources().getColor(R.color.color3333));
                        break;
                    case 1:
                        jiesuanpeizhiTV.setBackground(getResources().getDrawable(R.mipmap.yuanj));
                        jiesuanpeizhiTV.setTextColor(getResources().getColor(R.color.white));
                        xianluTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        xianluTV.setTextColor(getResources().getColor(R.color.color3333));
                        fabupeizhiTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        fabupeizhiTV.setTextColor(getResources().getColor(R.color.color3333));
                        cheliangyaoqiuTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        cheliangyaoqiuTV.setTextColor(getResources().getColor(R.color.color3333));

                        break;
                    case 2:
                        fabupeizhiTV.setBackground(getResources().getDrawable(R.mipmap.yuanj));
                        fabupeizhiTV.setTextColor(getResources().getColor(R.color.white));

                        xianluTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        xianluTV.setTextColor(getResources().getColor(R.color.color3333));
                        jiesuanpeizhiTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        jiesuanpeizhiTV.setTextColor(getResources().getColor(R.color.color3333));
                        cheliangyaoqiuTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        cheliangyaoqiuTV.setTextColor(getResources().getColor(R.color.color3333));

                        break;
                    case 3:
                        cheliangyaoqiuTV.setBackground(getResources().getDrawable(R.mipmap.yuanj));
                        cheliangyaoqiuTV.setTextColor(getResources().getColor(R.color.white));

                        xianluTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        xianluTV.setTextColor(getResources().getColor(R.color.color3333));
                        jiesuanpeizhiTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        jiesuanpeizhiTV.setTextColor(getResources().getColor(R.color.color3333));
                        fabupeizhiTV.setBackgroundColor(getResources().getColor(R.color.gray));
                        fabupeizhiTV.setTextColor(getResources().getColor(R.color.color3333));

                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
        // Repeats the type test from onBindView to pick the endpoint. Both responses end in
        // setData.
        if (type.equals("1")) {
            getGoodsDetail();
        } else {
            getQrGoodsDetail();
        }

    }


    /**
     * The request code matched in onRequestPermissionsResult, where a grant dials the number
     * stored in phoneNumber.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1011;
    /**
     * The last number tapped on the first page. The phone click listeners in setData write it, and
     * onRequestPermissionsResult reads it.
     */
    String phoneNumber;

    /**
     * Requests CALL_PHONE through RxPermissions, then asks the user to confirm before dialing. The
     * number is captured per call, so the confirm dialog dials the number that was tapped even if
     * phoneNumber changes in the meantime.
     */
    private void rxPermissionTest(final String number) {
        final RxPermissions rxPermission = new RxPermissions(this);
        rxPermission
                .request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) { // Always true pre-M
                        // CallPhone uses ACTION_CALL, which places the call directly, so this
                        // confirmation is the only step between the tap and the call.
                        new XPopup.Builder(this).asConfirm("提示", "确定拨打电话：" + number + "吗?", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                CallPhone(number);
                            }
                        }).show();

                    } else {
                        // Oups permission denied
                        ToastUtils.showToast(this, "拨打电话权限被拒绝", 0);
                    }
                });
    }

    /**
     * Parses one detail response and fills every view. The JSON key holding the detail depends on
     * type: "clazz" for the publish endpoint and "obj" for findById. Everything runs inside one
     * try, so an exception at any step (bad JSON, a null field, an unparsable coordinate, an empty
     * list) stops filling at that point. Later views then keep their layout defaults; only the
     * price lines have their own inner catches.
     */
    private void setData(String temp) {
        try {
            JSONObject object = new JSONObject(temp);
            if (type.equals("1")) {
                String clazz = object.getString("clazz");
                // Gson maps the nested JSON string onto GoodsDetail. Object fields that are
                // missing from the JSON stay null.
                detail = new Gson().fromJson(clazz, GoodsDetail.class);
            } else {
                String obj = object.getString("obj");
                detail = new Gson().fromJson(obj, GoodsDetail.class);
            }

            // 起点 目的地
            float startY = Float.parseFloat(detail.getSendInfoY());
            // Coordinates arrive as strings. Y is used as latitude and X as longitude, and each is
            // parsed to float before LatLonPoint widens it back to double, so the points carry
            // float precision.
            float startX = Float.parseFloat(detail.getSendInfoX());
            startPoint = new LatLonPoint(startY, startX);
            float endY = Float.parseFloat(detail.getReceiverY());
            float endX = Float.parseFloat(detail.getReceiverX());
            endPoint = new LatLonPoint(endY, endX);

            goodSrcNo.setText("货源编号：" + detail.getGoodsSrcSn());
            goodsname.setText(detail.getGoodsSrcName());
            goodtype.setText(detail.getGoodsSrcTypeValue());
            // The counts are joined as text with the plan-model value acting as a unit, e.g. 10
            // and a unit text U give "10U".
            zongcheshu.setText(detail.getPublishVehicleAmount() + detail.getPlanModelValue());
            yilayuncheshu.setText(detail.getOrderVehicleCount() + detail.getPlanModelValue());
            huidanqueren.setText(detail.getIsNeedReceiptValue());
            shifoujingjia.setText(detail.getPricingTypeValue());
            kaishidanwei.setText(detail.getSendForshort());
            mudidanwei.setText(detail.getReceiverForshort());
            try {
                // A blank or "0" fare type shows only the transport price per measure unit, e.g.
                // price 5 and unit U give "5元/U". Any other fare type appends the fare, e.g.
                // adding fare 20 and fare-type text F gives "5元/U+20元/F".
                if (Utils.isBlank(detail.getGoodsVehicleTranCostInfo().getFareType()) ||
                        "0".equals(detail.getGoodsVehicleTranCostInfo().getFareType())) {//不收过路费

                    gooda_detail_layout_transprice.setText(detail.getGoodsVehicleTranCostInfo().getTransportUnitPriceYuan()
                            + "元/" + detail.getGoodsVehicleTranCostInfo().getTransportMeasureUnit());
                } else {//收取过路费
                    gooda_detail_layout_transprice.setText(detail.getGoodsVehicleTranCostInfo().getTransportUnitPriceYuan()
                            + "元/" + detail.getGoodsVehicleTranCostInfo().getTransportMeasureUnit()
                            + "+" + detail.getGoodsVehicleTranCostInfo().getFareAmountYuan() + "元/" + detail.getGoodsVehicleTranCostInfo().getFareTypeValue());
                }
            } catch (Exception e) {
                // If building the price text throws, for example when the cost info is null, a
                // second attempt shows the plain price form. If that also throws, the line keeps
                // its layout text.
                e.printStackTrace();
                try {
                    gooda_detail_layout_transprice.setText(detail.getGoodsVehicleTranCostInfo().getTransportUnitPriceYuan()
                            + "元/" +
                            detail.getGoodsVehicleTranCostInfo().getTransportMeasureUnit());
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
            }


            // The goods price uses the same measure unit as the transport price and has its own
            // catch, so a failure here does not stop the pages from being filled.
            try {
                gooda_detail_layout_goodprice.setText(detail.getGoodsVehicleTranCostInfo().getGoodsUnitPriceYuan()
                        + "元/" +
                        detail.getGoodsVehicleTranCostInfo().getTransportMeasureUnit());
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Only the publish endpoint supplies the plan end time used here. The other path shows
            // the fixed placeholder instead.
            if (type.equals("1")) {
                gooda_detail_layout_jeisuanzhouqi.setText(detail.getPlanEndTime());
            } else {
                gooda_detail_layout_jeisuanzhouqi.setText("暂无");
            }


            //view1数据
            TextView sendForshort = view1.findViewById(R.id.view1_send_short);
            // These lookups search inside view1 rather than the activity layout, which is why the
            // page must already be inflated.
            TextView sendCity = view1.findViewById(R.id.view1_send_city);
            TextView sendArea = view1.findViewById(R.id.view1_send_area);
            TextView sendUnit = view1.findViewById(R.id.view1_send_unit);
            TextView sendPersonName = view1.findViewById(R.id.view1_send_person_name);
            TextView sendPersonPhone = view1.findViewById(R.id.view1_send_person_phone);
            TextView receirverForshort = view1.findViewById(R.id.view1_receive_short);
            TextView receirverCity = view1.findViewById(R.id.view1_receive_city);
            TextView receirverArea = view1.findViewById(R.id.view1_receive_area);
            TextView receirverUnit = view1.findViewById(R.id.view1_receive_unit);
            TextView receirverPersonName = view1.findViewById(R.id.view1_receive_person_name);
            TextView receirverPersonPhone = view1.findViewById(R.id.view1_receive_person_phone);
            // The listener reads the number from the view at tap time rather than from detail, so
            // it dials whatever text setText puts there below. Registering it before the text is
            // set therefore makes no difference.
            receirverPersonPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    phoneNumber = receirverPersonPhone.getText().toString();
                    rxPermissionTest(phoneNumber);
                }
            });

            sendPersonPhone.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    phoneNumber = sendPersonPhone.getText().toString();
                    rxPermissionTest(phoneNumber);
                }
            });
            sendForshort.setText(detail.getSendForshort());
            sendCity.setText(detail.getSendCity());
            sendArea.setText(detail.getSendProvince() + detail.getSendCity() + detail.getSendArea());
            sendUnit.setText(detail.getSendUnit());
            sendPersonName.setText(detail.getSendPersonName());
            sendPersonPhone.setText(detail.getSendPersonTel());
            receirverForshort.setText(detail.getReceiverForshort());
            receirverCity.setText(detail.getReceiverCity());
            receirverArea.setText(detail.getReceiverProvince() + detail.getReceiverCity() + detail.getReceiverArea());
            receirverUnit.setText(detail.getReceiverUnit());
            receirverPersonName.setText(detail.getReceiverPersonName());
            receirverPersonPhone.setText(detail.getReceiverPersonTel());
            //view2 数据
            TextView jeisuanguize = view2.findViewById(R.id.view2_jeisuanguize); //结算规则
            TextView jiayoujine = view2.findViewById(R.id.view2_jiayoujine);//加油金额
            TextView jiaqijine = view2.findViewById(R.id.view2_jiaqijine);//加气金额
            TextView jiayoujine_desc = view2.findViewById(R.id.view2_jiayoujine_desc);//加油金额字段说明
            TextView jiaqijine_desc = view2.findViewById(R.id.view2_jiaqijine_desc);//加气金额字段说明
            TextView jisuanzhouqi = view2.findViewById(R.id.view2_jiesuanzhouqi);//结算周期
            TextView sunhaofanwei = view2.findViewById(R.id.view2_sunhaofanwei);//损耗范围
            TextView sunhaokoukuanleixing = view2.findViewById(R.id.view2_sunhaokoukuanleixing);//损耗扣款类型
            TextView xiaofeizhanghujiesuanfangshi = view2.findViewById(R.id.view2_xiaofeizhanghujiesuanfangshi);//消费账户结算方式
            TextView xiaofeizhanghuxianxiazhifufangshi = view2.findViewById(R.id.view2_xiaofeizhanghuxianxiazhifufangshi);//消费账户线下支付方式
            TextView shifouxuyaoduifangqueren = view2.findViewById(R.id.view2_shifouxuyaoduifangqueren);//是否需要对方确认
            //数据处理
            shifouxuyaoduifangqueren.setText(detail.getSettlementAutoConfigValue());//是否需要对方确认
            sunhaokoukuanleixing.setText(detail.getVehicleLossDeductTypeValue());//损耗扣款类型
            xiaofeizhanghujiesuanfangshi.setText(detail.getConsumeSettlementTypeValue());
            // Unit suffixes are appended as text to whatever the server sends, e.g. a cycle of 7
            // shows "7天".
            jisuanzhouqi.setText(detail.getVehicleSettlementCycle() + "天");//结算周期
            sunhaofanwei.setText(detail.getVehicleLossRange() + "吨");//损害范围
            // The settlement rule picks both labels and values. "0" shows fixed text in all five
            // views, "1" shows the petrol and gas amounts in yuan, and "2" shows the same two
            // fields as percentages, e.g. 30 becomes "30%". Any other value leaves these five
            // views untouched, and a null rule throws and ends setData here.
            if (detail.getVehicleSettlementRule().equals("0")) {//结算规则
                jeisuanguize.setText("全现金");
                jiayoujine.setText("全现金");
                jiaqijine.setText("全现金");
                jiayoujine_desc.setText("现金发放");
                jiaqijine_desc.setText("现金发放");
            } else if (detail.getVehicleSettlementRule().equals("1")) {
                jeisuanguize.setText("定额");
                jiayoujine.setText(detail.getGetPetrolAmountYuan() + "元");
                jiaqijine.setText(detail.getGetGasAmountYuan() + "元");
                jiayoujine_desc.setText("加油金额");
                jiaqijine_desc.setText("加气金额");
            } else if (detail.getVehicleSettlementRule().equals("2")) {
                jeisuanguize.setText("比例");
                jiayoujine.setText(detail.getGetPetrolAmountYuan() + "%");
                jiaqijine.setText(detail.getGetGasAmountYuan() + "%");
                jiayoujine_desc.setText("加油类型消费卡占比");
                jiaqijine_desc.setText("加气类型消费卡占比");
            }

            //view3 数据 费用说明
            LinearLayout linearLayout = view3.findViewById(R.id.goods_detail_layout_free_layout);
            //平台费用
            for (int i = 0; i < detail.getPlatformTOVehicleCharge().size(); i++) {
                // Platform charges are added first and owner charges second, so the rows appear in
                // that order. Each row shows the execution time, the charge name, and the amount
                // followed by "元" and the charge-type text. Rows are only appended and never
                // removed, so every setData run adds a fresh set.
                addFreeItem(linearLayout, detail.getPlatformTOVehicleCharge().get(i).getExecutionTime(),
                        detail.getPlatformTOVehicleCharge().get(i).getChageName(),
                        detail.getPlatformTOVehicleCharge().get(i).
                                getChargeAmountYuan() + "元" + detail.getPlatformTOVehicleCharge().get(i).getChargeTypeValue());//执行时间，费用名称，费用金额
            }

            // The size check only skips an empty loop. A null list throws here just as the
            // platform list would above.
            if (detail.getOwnerToVehicleCharge().size() != 0) {
                for (int i = 0; i < detail.getOwnerToVehicleCharge().size(); i++) {
                    addFreeItem(linearLayout, detail.getOwnerToVehicleCharge().get(i).getExecutionTime(),
                            detail.getOwnerToVehicleCharge().get(i).getChageName(),
                            detail.getOwnerToVehicleCharge().get(i).
                                    getChargeAmountYuan() + "元" + detail.getOwnerToVehicleCharge().get(i).getChargeTypeValue());//执行时间，费用名称，费用金额
                }
            }

            //view4 车辆要求
            TextView chans = view4.findViewById(R.id.view4_cheliangchangdu);//车辆长度
            TextView zaizhong = view4.findViewById(R.id.view4_cheliangzaizhong);//车辆载重
            TextView leixing = view4.findViewById(R.id.view4_cheliangleixing);//车辆类型
            TextView youqileixing = view4.findViewById(R.id.view4_youqileixing);//油气类型
            // Only the first transport-need entry is shown. An empty list throws here and leaves
            // all four vehicle views unfilled.
            chans.setText(detail.getGoodsTransNeedInfos().get(0).getVehicleLengthValue());
            zaizhong.setText(detail.getGoodsTransNeedInfos().get(0).getVehicleCapacityValue());
            leixing.setText(detail.getGoodsTransNeedInfos().get(0).getVehicleTypeValue());
            youqileixing.setText(detail.getGoodsTransNeedInfos().get(0).getDieselgasTypeValue());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Handles only request code 1011; any other code passes through with no effect. An empty
     * result array means the request was cancelled, and it is treated as a denial.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_CALL_PHONE:
                // 如果请求被取消，那么结果数组将为空。
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 授权被允许
                    CallPhone(phoneNumber);
                } else {
                    // 授权被拒绝
                    Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
                }
                break;
        }
    }

    /**
     * 直接拨打电话
     *
     * @param phoneNum 电话号码
     */
    final void CallPhone(String phoneNum) {

        // An empty or null number stops here with a toast instead of starting an intent with a
        // bare "tel:" URI.
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, "号码不能为空！", Toast.LENGTH_SHORT).show();
            return;
        } else {
            // ACTION_CALL dials without showing the dialer, and Android requires CALL_PHONE for
            // it, which is why callers go through the permission request first.
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNum));
            startActivity(intent);
        }
    }


    /**
     * 费用说明添加布局
     */
    private void addFreeItem(LinearLayout mGroup, String first, String second, String third) {
        // The row is inflated with no parent and attached to mGroup at the end. The parameters
        // arrive as time, name and amount, and name goes to name_tv, time to time_tv and amount to
        // cash_tv.
        View viewItem = mLaoutInflater.inflate(R.layout.goods_detail_free_layout, null);
        TextView feiyongmingchen = (TextView) viewItem.findViewById(R.id.name_tv);
        TextView timeTv = (TextView) viewItem.findViewById(R.id.time_tv);
        TextView cashTv = (TextView) viewItem.findViewById(R.id.cash_tv);
        feiyongmingchen.setText(second);
        timeTv.setText(first);
        cashTv.setText(third);
        mGroup.addView(viewItem);
    }

    /**
     * Left empty, so nothing is released when this hook runs.
     */
    @Override
    public void destory() {

    }

    /**
     * 监听事件
     *
     * @param v
     */
    @Override
    public void onClick(View v) {
        // One handler serves the back icon, the measure view, the reserve button and the four tab
        // layouts.
        switch (v.getId()) {
            case R.id.goods_detail_cesuan_tv://测算
                // routeIndex must be 1 before the query starts, so that the first callback takes
                // the first branch of onTruckRouteSearched. startPoint comes from setData, so
                // measuring depends on a detail having loaded.
                routeIndex = 1;
                calulteDistanceAndTime(minePoint, startPoint);
                showLoading("测算中");
                break;
            case R.id.goods_detail_layout_back:
                finish();
                break;
            // The gates run in order: not logged in, then audit status "01", "02" or "04". Each
            // opens a different showDialog variant and stops. Any other status goes on to the role
            // check.
            case R.id.goods_detail_qiangdan_btn:
                if (!LatteApplication.instance.isLogin()) {
                    showDialog("1", this);
                    return;
                }

                // The user is read after the login check, so isLogin is relied on to mean that a
                // current user exists.
                User user = LatteApplication.instance.getCurrentUser();
                if (user.getAuditStatus().equals("01")) {
                    showDialog("2", this);
                    return;
                }
                if (user.getAuditStatus().equals("02")) {
                    showDialog("3", this);
                    return;
                }
                if (user.getAuditStatus().equals("04")) {
                    showDialog("4", this);
                    return;
                }


                if (LatteApplication.instance.getCurrentUser() != null) {
                    // Users whose role id contains R03 take the driver path. Everyone else takes
                    // the order-model path in the else block.
                    if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {//司机角色操作
                        // For pricing type "02", or when there is no detail, the order model
                        // decides: "01" opens the amount dialog and any other value opens the
                        // vehicle-queue screen. A missing detail or order model shows a toast and
                        // stops. All other pricing types skip ahead to the plain confirmation
                        // below.
                        if (detail == null || detail.getPricingType().equals("02")) {
                            if(detail==null || detail.getOrderModel()==null){
                                DialogUtils.showToast(getApplicationContext(),"detail.getOrderModel()数据为null");
                                    return;
                            }
                            if (detail.getOrderModel().equals("01")) {//单次竞价
                                // Custom dialog built from dialog_offer. The close icon only
                                // dismisses it, and the submit button validates the amount before
                                // sending anything.
                                final AlertDialog customizeDialog = new AlertDialog.Builder(this).create();
                                View customizeView = LayoutInflater.from(this).inflate(R.layout.dialog_offer, null);
                                final EditText ed_money = (EditText) customizeView.findViewById(R.id.ed_money);
                                final Button btn_yes = (Button) customizeView.findViewById(R.id.btn_submit);
                                ImageView iv_close = (ImageView) customizeView.findViewById(R.id.iv_close);


                                customizeDialog.setView(customizeView);
                                iv_close.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        customizeDialog.dismiss();
                                    }
                                });
                                btn_yes.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A blank amount keeps the dialog open and shows a toast.
                                        // A filled amount closes the dialog and goes through
                                        // orderGoods for type "1" and doQrCodeVehicle otherwise.
                                        // publishId is null on the second path, and getParams
                                        // ignores it for that type.
                                        if (Utils.isBlank(ed_money.getText().toString())) {
                                            DialogUtils.showToastShort(GoodsDetailActivity.this, "竞价金额不能不空");
                                        } else {
                                            customizeDialog.dismiss();
                                            if (type.equals("1")) {
                                                orderGoods(getParams(ed_money.getText().toString(), publishId));
                                            } else {
                                                doQrCodeVehicle(ed_money.getText().toString(), publishId);
                                            }
                                        }
                                    }
                                });
                                customizeDialog.show();
                            } else {
                                // The queue screen receives the publish and goods-source ids, the
                                // pricing type under IS_BAD, and the current type.
                                Intent intent1 = new Intent(GoodsDetailActivity.this, GrabGoodsSelectVehicleQueueActivity.class);
                                intent1.putExtra("publishId", detail.getPublishId());
                                intent1.putExtra("goodsSrcId", detail.getGoodsSrcId());
                                intent1.putExtra("IS_BAD", detail.getPricingType());
                                intent1.putExtra("type", type);
                                startActivity(intent1);
                            }
                            // Returning here keeps the plain confirmation below from opening as
                            // well.
                            return;
                        }
                        // No amount is entered on this path. Once the user confirms, the request
                        // goes out with an empty bigAmount; cancel does nothing.
                        new XPopup.Builder(GoodsDetailActivity.this).asConfirm("提示", "确认预约该货源？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                if (type.equals("1")) {
                                    orderGoods(getParams("", publishId));
                                } else {
                                    doQrCodeVehicle("", publishId);
                                }
                            }
                        }, new OnCancelListener() {
                            @Override
                            public void onCancel() {

                            }
                        }).show();

                    } else {
                        //货主物流进入
                        if(detail==null || detail.getOrderModel()==null){
                            DialogUtils.showToast(getApplicationContext(),"detail.getOrderModel()数据为null");
                            return;
                        }
                        // Order model "01" opens OrderGoodsActivity with an empty queue id and
                        // joinOrSelect "1", and "02" opens the queue screen. Any other value shows
                        // the raw order model in a toast.
                        if (detail.getOrderModel().equals("01")) {//抢单
                            Intent intent = new Intent(GoodsDetailActivity.this, OrderGoodsActivity.class);
                            intent.putExtra("goodsSrcId", detail.getGoodsSrcId());
                            intent.putExtra("publishId", detail.getPublishId());
                            intent.putExtra("IS_BAD", detail.getPricingType());//是否竞价
                            intent.putExtra("vehicleQueueId", "");
                            intent.putExtra("joinOrSelect", "1");
                            intent.putExtra("type", type);
                            startActivity(intent);
                        } else if (detail.getOrderModel().equals("02")) {//选车
                            Intent intent = new Intent(GoodsDetailActivity.this, GrabGoodsSelectVehicleQueueActivity.class);
                            intent.putExtra("publishId", detail.getPublishId());
                            intent.putExtra("goodsSrcId", detail.getGoodsSrcId());
                            intent.putExtra("IS_BAD", detail.getPricingType());
                            intent.putExtra("type", type);
                            startActivity(intent);
                        } else {
                            DialogUtils.showToast(getApplicationContext(),"无效的货源类型--OrderModel=" + detail.getOrderModel());
                        }


                    }
                }

                break;
            // Tab taps only move the pager. onPageSelected applies the highlight afterwards.
            case R.id.gooda_detail_layout_xianlu_layout:
                viewPager.setCurrentItem(0);
                break;
            case R.id.gooda_detail_layout_jiesuanpeizhi_layout:
                viewPager.setCurrentItem(1);
                break;
            case R.id.gooda_detail_layout_fabupeizhi_layout:
                viewPager.setCurrentItem(2);
                break;
            case R.id.gooda_detail_layout_cheliangyaoqiu_layout:
                viewPager.setCurrentItem(3);
                break;
        }
    }

    /**
     * Builds a plain reservation dialog whose amount field is shown only when isbad is "1". The
     * field accepts only digits and dots through MyInputFilter.
     */
    private void showDriverOrderDialog(final String isbad, final String PublishId) {
        final EditText inputServer = new EditText(this);
        inputServer.setFilters(new InputFilter[]{new MyInputFilter("1234567890.")});
        if (isbad.equals("1")) {//竞价需要竞拍金额，其他不需要输入价格直接预约货源
            inputServer.setVisibility(View.VISIBLE);
        } else {
            inputServer.setVisibility(View.GONE);
        }
        android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(this);
        builder.setTitle("抢单").setMessage("确定预约该货源？").setView(inputServer);
        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                dialog.dismiss();
            }
        });
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog,
                                int which) {
                // When isbad is "1", a blank amount shows a toast, but AlertDialog buttons close
                // the dialog on any press, so the user has to open it again. Otherwise the
                // reservation goes out with an empty amount.
                if (isbad.equals("1")) {//竞价需要竞拍金额
                    if (!Utils.isBlank(inputServer.getText().toString())) {
                        //抢单
                        orderGoods(getParams(inputServer.getText().toString(), PublishId));
                    } else {
                        DialogUtils.showToast(GoodsDetailActivity.this, "请输入竞价金额");
                    }
                } else {//其他不需要输入价格直接预约货源
                    //抢单
                    orderGoods(getParams("", PublishId));
                }
            }
        });
        builder.show();
    }

    /**
     * Serializes the reservation body with Gson. goodsSrcId comes from detail in both branches,
     * and publishId is added only for type "1". bigAmount carries the entered amount, which is
     * empty for reservations without a bid, and vehicleInfoVoList holds just
     * ModelConstant.vehicleUserId.
     */
    private String getParams(String jingjiajine, String publishId) {
        Map<String, Object> map = new HashMap<>();
        List<String> list = new ArrayList<>();
        list.add(ModelConstant.vehicleUserId);
        try {
            if (type.equals("1")) {
                map.put("goodsSrcId", detail.getGoodsSrcId());
                map.put("publishId", publishId);
            } else {
                map.put("goodsSrcId", detail.getGoodsSrcId());
            }

            // If detail is null, the first put throws before these lines run, the catch logs it,
            // and the method returns "{}".
            map.put("bigAmount", jingjiajine);
            map.put("vehicleInfoVoList", list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // HashMap gives no fixed key order. For example, type "1" with amount "350" yields an
        // object with goodsSrcId, publishId, bigAmount "350" and a one-element vehicleInfoVoList,
        // in any order.
        return (new Gson()).toJson(map);
    }


    /**
     * Encodes the body with DesUtil and posts it as plain text to grabOrder. If encoding throws,
     * result stays empty and an empty body is posted.
     */
    private void orderGoods(String params) {
        showLoading("请求中");
        String result = "";
        try {
            result = DesUtil.encode(params);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url(ModelConstant.GOOD_URL + "/rpc/goodsSrc/grabOrder")
                .content(result)
                .mediaType(MediaType.parse(" text/plain; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogUtils.showToast(GoodsDetailActivity.this, "连接超时-司机预约货源");
                        e.printStackTrace();
                        hideLoading();

                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject js = new JSONObject(s);
                            DialogUtils.showToast(GoodsDetailActivity.this, js.getString("message"));
                            // The server message is shown for every reply that parses, and only
                            // status "200" closes the screen. A reply that is not JSON, or that
                            // lacks message or status, shows the parse-error toast instead.
                            if (js.getString("status").equals("200")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(GoodsDetailActivity.this, "司机预约货源返回，json解析异常");
                        }
                    }
                });
    }


    /**
     * Posts the same getParams body unencoded as JSON to doQrCodeVehicle; callers use it when type
     * is not "1". Failures open a modal dialog rather than a toast, so the message stays on screen
     * until it is dismissed.
     */
    private void doQrCodeVehicle(String jingjiajine, String publishId) {
        showLoading("请求中");
        OkHttpUtils
                .postString()
                .url(ModelConstant.GOOD_URL + "/rpc/orderBill/doQrCodeVehicle")
                .content(getParams(jingjiajine, publishId))
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(GoodsDetailActivity.this).setTitle("提示").
                                setMessage("连接超时-预约货源").setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        }).create();
                        dialog.show();

                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject js = new JSONObject(s);
                            // Status "200" closes the screen and shows the message as a toast. Any
                            // other status shows the server message in a dialog and keeps the
                            // screen open.
                            if (js.getString("status").equals("200")) {
                                finish();
                                DialogUtils.showToast(GoodsDetailActivity.this, js.getString("message"));
                            } else {
                                android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(GoodsDetailActivity.this).setTitle("提示").
                                        setMessage(js.getString("message")).setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                }).create();
                                dialog.show();
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(GoodsDetailActivity.this, "预约货源返回，json解析异常，请稍后再试，或者联系客服");
                        }
                    }
                });
    }

    /**
     * Serves pages from the fixed views list instead of creating them. The same view objects,
     * holding the data that setData put in them, are added back whenever the pager needs a page
     * again.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        private List<View> views;
        private Context context;

        public MyViewPagerAdapter(List<View> views, Context context) {
            this.views = views;
            this.context = context;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // The identity check works because instantiateItem returns the page view itself as the
            // key.
            return arg0 == arg1;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            // The view is added to the container as it is, so it must not still have a parent.
            // destroyItem ensures this by removing the view when the pager lets the page go.
            View view = views.get(position);
            container.addView(view);

            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    /**
     * Input filter that keeps only the characters found in the given string. LoginFilter drops
     * each rejected character from the typed text.
     */
    public class MyInputFilter extends LoginFilter.UsernameFilterGeneric {

        private String mAllowedDigits;

        public MyInputFilter(String mAllowedDigits) {
            // 构造方法，传入的为自己想要输入的类型
            this.mAllowedDigits = mAllowedDigits;
        }

        /**
         * Membership is tested with indexOf. With "1234567890.", typing "-12.5a" keeps "12.5".
         * Every dot is kept, so "1.2.3" also passes.
         */
        @Override
        public boolean isAllowed(char c) {
            // 遍历数组，若符合返回true，若不符合则返回false
            return mAllowedDigits.indexOf(c) != -1;
        }
    }

    /**
     * Loads a detail by goods-source id through HttpUtils. Status "200" passes the whole response
     * to setData, which then reads the obj field. A different status or any exception shows a
     * message and closes the screen, while a network failure only shows a toast and leaves the
     * screen open.
     */
    private void getQrGoodsDetail() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("goodsSrcId", goodsSrcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/goodsSrc/findById", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), message);
            }

            @Override
            public void onSucced(String temp) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(temp);
                    if (object.getString("status").equals("200")) {
                        setData(temp);
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showToastShort(getApplicationContext(), "获取货源详情失败");
                    finish();
                }
            }
        });

    }

    /**
     * Loads a detail by publish id for type "1" and also sends the current user id. Unlike
     * findById, success here is signalled by code "0", and setData then reads the clazz field.
     * Network errors, other codes and unparsable replies all show a toast and close the screen.
     */
    private void getGoodsDetail() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            // getCurrentUser() must return a user here. Only JSONException is caught, so a null user
            // throws out of this method.
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("publishId", publishId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(ModelConstant.GOOD_URL + "/rpc/goodsSrc/publishInfoNew")
                .tag(this)
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(GoodsDetailActivity.this, "连接超时");
                        e.printStackTrace();
                        finish();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        System.out.print("货源详情-response" + s);
                        try {
                            JSONObject js = new JSONObject(s);
                            // The code is read as a string, so a missing key throws JSONException
                            // and takes the parse-failure branch.
                            String code = js.getString("code");
                            if (code.equals("0")) {
                                setData(s);
                            } else {
                                DialogUtils.showToast(GoodsDetailActivity.this, "获取货源详细失败");
                                finish();
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(GoodsDetailActivity.this, "获取货源详细失败,json解析失败");
                            finish();
                        }
                    }
                });
    }

    /**
     * Shows the measuring result: the server amount from caculatePrice plus the two routes from
     * the chain. The first route, from the current position to the loading point, fills the
     * distance and arrival time. The second route, from loading point to destination, fills the
     * trip distance and time. Each route result must hold at least one path.
     */
    private void showCeSuanDialog(String transNo) {
        final android.app.AlertDialog dialog = new android.app.AlertDialog.Builder(this).create();
        View layout = LayoutInflater.from(this).inflate(R.layout.dialog_supply_details, null);
        ImageView iv_close = (ImageView) layout.findViewById(R.id.dialog_supply_details_close_iv);

        TextView send_address_tv = (TextView) layout.findViewById(R.id.dialog_supply_detail_sendAddress_tv);
        TextView distance_tv = (TextView) layout.findViewById(R.id.dialog_supply_detail_distance_tv);
        TextView arrive_time_tv = (TextView) layout.findViewById(R.id.dialog_supply_detail_arrive_time_tv);
        TextView last_Authentication_time_tv = (TextView) layout.findViewById(R.id.dialog_supply_detail_last_Authentication_time_tv);
        TextView sendCity_tv = (TextView) layout.findViewById(R.id.dialog_supply_detail_sendCity_tv);
        TextView receiveCity_tv = (TextView) layout.findViewById(R.id.dialog_supply_detail_receiveCity_tv);
        TextView listance_tv = (TextView) layout.findViewById(R.id.dialog_supply_detail_send_to_receive_unit_distance_tv);
        TextView use_time_tv = (TextView) layout.findViewById(R.id.dialog_supply_detail_use_time_tv);
        TextView price_tv = (TextView) layout.findViewById(R.id.dialog_supply_detail_price_tv);
        dialog.setView(layout);
        // Every step, including setting the close listener, sits in one try. If a step throws, the
        // dialog still opens, but later fields stay empty and the close icon may have no listener.
        try {
            price_tv.setText(transNo + "元");
            sendCity_tv.setText(detail.getSendForshort());
            receiveCity_tv.setText(detail.getReceiverForshort());
            last_Authentication_time_tv.setText(detail.getPlanEndTime());
            send_address_tv.setText(detail.getSendForshort());
            // Distance arrives in meters and is divided by 1000 with no rounding, e.g. 12345 shows
            // "距离12.345公里".
            Double s = Double.parseDouble(String.valueOf(startResult.getPaths().get(0).getDistance())) / 1000;//公里
            Double time = Double.parseDouble(String.valueOf((int) startResult.getPaths().get(0).getDuration()));//秒
            // Duration in seconds is cut to an int and turned into hours rounded to two places.
            // For example, 4000 s gives 1.111, which times 100 rounds to 111 and shows as 1.11;
            // 5400 s gives 1.5.
            Double time1 = Math.round(time / 3600 * 100) / 100.0;//小时
            distance_tv.setText("距离" + s + "公里");
            arrive_time_tv.setText(time1.toString() + "小时");
            // The second route goes through the same meter and second conversions.
            Double s1 = Double.parseDouble(String.valueOf(endResult.getPaths().get(0).getDistance())) / 1000;//公里
            Double time2 = Double.parseDouble(String.valueOf((int) endResult.getPaths().get(0).getDuration()));//秒
            Double time3 = Math.round(time2 / 3600 * 100) / 100.0;//小时
            listance_tv.setText("距离" + s1 + "公里");
            use_time_tv.setText(time3.toString() + "小时");
            iv_close.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The dialog is shown whether or not the fields above were filled.
        dialog.show();
    }
}
