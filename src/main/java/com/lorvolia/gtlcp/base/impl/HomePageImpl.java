/*
 * Builds the home tab. It finds its views, sends every click to one onClick switch, and fires
 * independent network requests that fill the menu grid, the banner carousel, the floating promo
 * image, the nearby-station list and the goods list. The constructor starts the grid, promo,
 * banner and goods requests at once. The station list waits for a one-shot AMap location fix,
 * which the constructor starts only when the stored showprivacy flag is false. Pull-to-refresh
 * repeats all five loaders. Results land in the adapters, the functionList and bannerList fields,
 * static ModelConstant values and the static instance. Every click is gated on login first, and
 * several are also gated on audit status and role strings.
 */
package com.lorvolia.gtlcp.base.impl;

import android.Manifest;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.HomeGridAdapter;
import com.lorvolia.gtlcp.adapter.HomeOilAdapter;
import com.lorvolia.gtlcp.adapter.HomePageGoodsAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.BannerDemo;
import com.lorvolia.gtlcp.bean.BannerList;
import com.lorvolia.gtlcp.bean.GoodsList;
import com.lorvolia.gtlcp.bean.OilMerchantList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.MenuFunction;
import com.lorvolia.gtlcp.db.MenuFunctionList;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.CaptureActivity;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;
import com.lorvolia.gtlcp.ui.activity.ForgetPayPasswordFirstActivity;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.GaoDeMapActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceHomeActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantScanPayInputPwdActivity;
import com.lorvolia.gtlcp.ui.activity.MessageActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeActivity;
import com.lorvolia.gtlcp.ui.activity.TakeYouhuiquanActivity;
import com.lorvolia.gtlcp.ui.customview.MyScrollView;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.AlxGifHelper;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.ModelImageLoader;
import com.lorvolia.gtlcp.utils.ModelPreference;
import com.lorvolia.gtlcp.utils.Utils;
import com.pnikosis.materialishprogress.ProgressWheel;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

import pl.droidsonroids.gif.GifImageView;

/**
 * The view field and helpers such as showLoading, hideLoading, showShortToast, isHadPermission and
 * showPerMessionDes are not declared here, so they come from BasePage. rxPermissionLocation
 * overrides a BasePage method.
 */
public class HomePageImpl extends BasePage implements  View.OnClickListener{
    private TextView tv_scan, more_message,tv_kefu;
    private RelativeLayout message_layout;
    /**
     * Holds the menu entries the grid shows. A successful getHomePageData replaces this object
     * outright. The failure paths instead clear it and refill it from the LitePal cache.
     * handleRecyclerViewInfo wraps whichever object is current at the time of the call.
     */
    MenuFunctionList functionList = new MenuFunctionList();

    HomePageGoodsAdapter goodsAdapter;
    HomeOilAdapter oilAdapter;
    Button home_page_chexian_btn, home_page_recharge_btn;
    LinearLayout home_page_chexian_layout, home_page_goods_layout;
    SwipeRefreshLayout home_SwipeRefreshLayout;
    MyScrollView home_page_scrolView;
    RelativeLayout home_youhuiquan_layout;
    GifImageView home_youhuiquan_iv;
    TextView tv_progress,home_page_oilStation_more_tv, home_page_goods_more_tv;
    ProgressWheel progress_wheel;
    HomeGridAdapter gridAdapter;
    GridView gridView;
    LinearLayout kefuLayout,saoyisaoLayout,fukuan_layout;
    YCRefreshView home_page_oil_ycRefreshView, home_page_goods_ycRefreshView;

    Banner banner;

    /**
     * Image URLs taken from bannerList in the same order, so image i and carousel entry i match.
     * It is cleared on each rebuild.
     */
    private List<String> urlList = new ArrayList<>();

    /**
     * The no-argument Handler binds to the looper of the thread that builds the page. It is used
     * only to delay the promo slide-back by 100 ms.
     */
    Handler myHandler = new Handler() {};

    LinearLayout home_page_etc_layout;

    RelativeLayout home_gif_layout;
    ImageView home_gif_close_iv;
    GifImageView home_gif_iv;
    /**
     * Click-through link for the floating promo, copied from the first entry of the typeCode 12
     * carousel. It stays empty until that request succeeds, and the userId suffix is appended at
     * click time.
     */
    String gifOutUrl="";

    /**
     * Carousel data that the banner click handler indexes by position. It is replaced only when
     * the typeCode 01 request returns code 000. The promo request uses its own local list and
     * never touches it.
     */
    BannerList bannerList = new BannerList();
    FragmentActivity context;

    /**
     * Order matters here. initView must run before any request is sent, because the asynchronous
     * callbacks write into the adapters and views it looks up. instance is published before the
     * requests go out.
     */
    public HomePageImpl(Activity context) {
        super(context);

        this.context = (FragmentActivity) context;
        // Each new page overwrites this static reference, so it always points at the most recently
        // constructed page.
        instance = this;
        initView();
        getHomePageData();
        getYearAccountInfo();
        getBannerInfo();
        getGoodsData();

        // 定位
        boolean permission = ModelPreference.getBoolean(context, "showprivacy", true);
        // With the default true for showprivacy, no location prompt or fix happens here. The
        // station list then stays unfilled until getLocationInfo, refreshOIlData or a
        // pull-to-refresh runs.
        if(!permission){
            rxPermissionLocation();
        }
    }
    @Override
    public Object setContentView() {
        return R.layout.home_page_layout;
    }

    @Override
    public void init() {
    }

    /**
     * Static handle to the last built page, through which the public hooks refreshPage,
     * refreshOIlData, refreshData and getLocationInfo can be reached.
     */
    public static HomePageImpl instance;

    /**
     * Every lookup goes through the inherited view, so this must run after BasePage has inflated
     * the layout. It also configures both lists, the click listeners, the banner options and the
     * scroll-driven slide of the floating promo.
     */
    public void initView() {
        tv_progress = view.findViewById(R.id.tv_progress);
        progress_wheel = view.findViewById(R.id.progress_wheel);
        home_gif_iv = view.findViewById(R.id.home_gif_iv);
        home_gif_close_iv = view.findViewById(R.id.home_gif_close_iv);
        home_gif_layout = view.findViewById(R.id.home_gif_layout);
        home_page_scrolView = view.findViewById(R.id.home_page_scrolView);
        home_youhuiquan_layout = view.findViewById(R.id.home_youhuiquan_layout);
        home_youhuiquan_iv = view.findViewById(R.id.home_youhuiquan_iv);
        home_page_chexian_layout = view.findViewById(R.id.home_page_chexian_layout);
        banner = view.findViewById(R.id.home_page_banner);
        kefuLayout = view.findViewById(R.id.kefu_layout);
        saoyisaoLayout = view.findViewById(R.id.saoyisao_layout);
        gridView = view.findViewById(R.id.home_page_gridview);
        tv_scan = view.findViewById(R.id.tv_scan);
        more_message  = view.findViewById(R.id.more_message);
        tv_kefu = view.findViewById(R.id.tv_kefu);
        message_layout = view.findViewById(R.id.message_layout);

        home_page_chexian_btn = view.findViewById(R.id.home_page_chexian_btn);
        fukuan_layout = view.findViewById(R.id.fukuan_layout);

        home_SwipeRefreshLayout = view.findViewById(R.id.home_SwipeRefreshLayout);

        home_page_etc_layout = view.findViewById(R.id.home_page_etc_layout);

        home_page_recharge_btn = view.findViewById(R.id.home_page_recharge_btn);

        home_page_oil_ycRefreshView  = view.findViewById(R.id.home_page_oil_ycRefreshView);
        home_page_oilStation_more_tv = view.findViewById(R.id.home_page_oilStation_more_tv);

        home_page_goods_ycRefreshView = view.findViewById(R.id.home_page_goods_ycRefreshView);
        home_page_goods_layout = view.findViewById(R.id.home_page_goods_layout);
        home_page_goods_more_tv = view.findViewById(R.id.home_page_goods_more_tv);

        //配置RecyclerView
        LinearLayoutManager manager1 = new LinearLayoutManager(context);
        // The oil-station and goods lists get identical setups: a vertical LinearLayoutManager and
        // a 2-pixel gray divider each.
        manager1.setOrientation(LinearLayoutManager.VERTICAL);
        //创建分割线实例
        RecycleViewItemLine line1 = new RecycleViewItemLine(context, 0, 2,context.getResources().getColor(R.color.gray));
        //添加分割线
        home_page_oil_ycRefreshView.addItemDecoration(line1);
        //设置布局管理器
        home_page_oil_ycRefreshView.setLayoutManager(manager1);

        // Turns the list's own refresh indicator off, because refreshing is driven by the outer
        // SwipeRefreshLayout.
        home_page_oil_ycRefreshView.setRefreshing(false);

        //配置RecyclerView
        LinearLayoutManager manager2 = new LinearLayoutManager(context);
        manager2.setOrientation(LinearLayoutManager.VERTICAL);
        //创建分割线实例
        RecycleViewItemLine line2 = new RecycleViewItemLine(context, 0, 2,context.getResources().getColor(R.color.gray));
        //添加分割线
        home_page_goods_ycRefreshView.addItemDecoration(line2);
        //设置布局管理器
        home_page_goods_ycRefreshView.setLayoutManager(manager2);

        home_page_goods_ycRefreshView.setRefreshing(false);

        // All these views share this page as their listener. onClick tells them apart by view id
        // after its login check.
        home_gif_close_iv.setOnClickListener(this);
        home_gif_iv.setOnClickListener(this);
        home_page_recharge_btn.setOnClickListener(this);
        home_page_goods_more_tv.setOnClickListener(this);
        home_page_oilStation_more_tv.setOnClickListener(this);
        home_page_etc_layout.setOnClickListener(this);
        home_page_chexian_btn.setOnClickListener(this);
        more_message.setOnClickListener(this);
        saoyisaoLayout.setOnClickListener(this);
        kefuLayout.setOnClickListener(this);
        home_page_chexian_layout.setOnClickListener(this);
        fukuan_layout.setOnClickListener(this);
        home_youhuiquan_layout.setOnClickListener(this);

        //设置图片加载器
        banner.setImageLoader(new ModelImageLoader());
        //设置banner样式
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //设置轮播时间
        banner.setDelayTime(2000);

        // The banner stays clickable, but its data comes from bannerList. The position guard
        // covers clicks on images still shown after bannerList was replaced by a shorter or empty
        // list.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if (position >= bannerList.getDataCarouselList().size()) {
                    return;
                }
                Intent toClick = new Intent(context, CommWebViewActivity.class);
                // Nothing inserts a separator. The URL is exactly outRul followed by
                // userId=<current user id>, so any '?' or '&' has to be in outRul already.
                toClick.putExtra("url", bannerList.getDataCarouselList().get(position).getOutRul()+"userId="+LatteApplication.instance.getCurrentUser().getUserId());
                context.startActivity(toClick);
            }
        });
        goodsAdapter = new HomePageGoodsAdapter(context);
        home_page_goods_ycRefreshView.setAdapter(goodsAdapter);

        oilAdapter = new HomeOilAdapter(context);
        home_page_oil_ycRefreshView.setAdapter(oilAdapter);


        // The five loaders run in parallel, and the spinner is cleared immediately rather than
        // when any response arrives. The station request reuses the coordinates already stored in
        // ModelConstant and does not take a new fix.
        home_SwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getHomePageData();
                getBannerInfo();
                getGoodsData();
                getYearAccountInfo();
                getMerchantInfoListByDistance();
                home_SwipeRefreshLayout.setRefreshing(false);
            }
        });

        // Moves the floating promo sideways. When scrolling reports false, it slides out 120 dp
        // over one second. When MyScrollView reports top or bottom, it slides back after 100 ms.
        // setIsShow is passed true while the promo is out and false after it returns.
        home_page_scrolView.setOnScrollViewListener(new MyScrollView.OnScrollViewListener() {
            @Override
            public void onScrolling(Boolean isScroll) {
                if(isScroll==false){
                    home_page_scrolView.setIsShow(true);
                    // Worked example on a density 3.0 screen: dip2px(120f) = (int)(360 + 0.5) =
                    // 360 px, so the layout ends 360 px to the right of its resting place.
                    ObjectAnimator in = ObjectAnimator.ofFloat(home_gif_layout, "TranslationX", 0f, dip2px(120f));
                    in.setDuration(1000);
                    in.start();
                }
            }

            @Override
            public void onTop(Boolean data) {
                if(data == true){
                    // The 100 ms delay lets the scroll settle before the slide-back animation
                    // starts. dip2px(0f) is 0, so the layout returns to its resting position.
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            home_page_scrolView.setIsShow(false);
                            ObjectAnimator in = ObjectAnimator.ofFloat(home_gif_layout, "TranslationX", 120f, dip2px(0f));
                            in.setDuration(1000);
                            in.start();
                        }
                    },100);
                }
            }

            @Override
            public void onBottom(Boolean data) {
                if(data == true){
                    myHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            home_page_scrolView.setIsShow(false);
                            ObjectAnimator in = ObjectAnimator.ofFloat(home_gif_layout, "TranslationX", 120f, dip2px(0f));
                            in.setDuration(1000);
                            in.start();
                        }
                    },100);
                }
            }
        });
    }

    @Override
    public void rxPermissionLocation() {
        boolean permission = isHadPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
        if(permission){
            //初始化定位
            setLocationInfo();
        }else{
            showPerMessionDes("位置信息","卡一车希望获取您的位置信息，以便给您提供附近加油站", new MCallBack() {
                @Override
                public void onSucced(String content) {
                    new RxPermissions(context)
                            .request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(granted -> {
                                // One grant callback arrives for the combined request, so granted
                                // is true only when both location permissions were granted.
                                if (granted) {
                                    setLocationInfo();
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
     * Any earlier client is destroyed before a new one is built, so repeated calls leave one live
     * client in mLocationClient. The loading dialog opened here is left for the station request's
     * callbacks to hide.
     */
    private void setLocationInfo() {
        showLoading("请稍后...");
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(context);


        mLocationListener = new AMapLocationListener() {
            @Override
            //高德地图定位结果-----------
            public void onLocationChanged(AMapLocation aMapLocation) {

                // AMap reports success with error code 0. Only then are the city, province,
                // coordinates and address copied into the static ModelConstant fields read by the
                // station request.
                if (null != aMapLocation && aMapLocation.getErrorCode() == 0) {
                    Log.e("AmapErr","定位成功");
                    ModelConstant.LocationCity = aMapLocation.getCity();
                    ModelConstant.LocationProvince = aMapLocation.getProvince();
                    ModelConstant.Latitude = aMapLocation.getLatitude();
                    ModelConstant.Longitude = aMapLocation.getLongitude();
                    ModelConstant.LocationdetialAddrss =  aMapLocation.getAddress();

                    getMerchantInfoListByDistance();

                } else {
                    // A failed fix still loads stations, using whatever coordinates ModelConstant
                    // already held.
                    getMerchantInfoListByDistance();
                }
            }
        };
        //设置定位监听
        mLocationClient.setLocationListener(mLocationListener);
        //设置为单次定位
        mLocationOption = new AMapLocationClientOption();
        // In once-location mode the client delivers a single result and then stops, so the
        // listener fires once per setLocationInfo call.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.stopLocation();
        //开始定位
        mLocationClient.startLocation();


    }

    /**
     * Converts dp to pixels by display density and rounds half up by adding 0.5 before the int
     * cast. For example, 120 dp at density 2.75 gives 330 + 0.5 = 330.5, which casts to 330.
     */
    public int dip2px(float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * A new HomeGridAdapter is built on every call instead of updating the old one. That way the
     * grid always wraps the current functionList object, which a successful getHomePageData
     * replaces.
     */
    private void handleRecyclerViewInfo() {
        gridAdapter = new HomeGridAdapter(context,functionList);
        gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();

    }

    /**
     * Rebuilds urlList from bannerList in bannerList's own order, keeping the image index aligned
     * with the data index the click handler reads. With no entries it returns before touching the
     * banner, so any images shown earlier stay on screen.
     */
    private void initBannerInfo(){
        urlList.clear();
        for (int i = 0 ;i <bannerList.getDataCarouselList().size();i++){
            urlList.add(bannerList.getDataCarouselList().get(i).getBaseUrl());
        }

        if(urlList.size() ==0){
            return;
        }
        //设置轮播图片
        banner.setImages(urlList);

        // The style, gravity and delay repeat the values set in initView.
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        //设置轮播时间
        banner.setDelayTime(2000);
        //必须最后调用的方法，启动轮播图。
        banner.start();


    }
    @Override
    public void onClick(View view) {
        // A guest gets a confirm popup that leads to login, and no click action runs. This check
        // covers every id below, including the close button of the floating promo.
        if(!LatteApplication.instance.isLogin()){
            new XPopup.Builder(context).asConfirm("提示", "您还未登录，是否现在前往？",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LatteApplication.instance.goToLogin(context);
                        }
                    }).show();
            return;
        }
        switch (view.getId()) {
            case R.id.kefu_layout:
                // Dialing goes through the CALL_PHONE permission request and a confirm popup
                // before the call is placed.
                rxPermissionPhone("400-0000000");
                break;
            case R.id.more_message:
                context.startActivity(new Intent(context, MessageActivity.class));
                break;
            case R.id.saoyisao_layout:
                rxPermissionCamera();

                break;
            case R.id.home_page_recharge_btn:
                // checkUserAduitStatus shows its own prompt when it returns false, so this branch
                // adds nothing in that case.
                if (checkUserAduitStatus()) {
                    // Role ids are matched as substrings of getRoleId. A role containing R03 is
                    // refused before anything else.
                    if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
                        DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                        return;
                    }
                    // The recharge screen opens if the role contains R02 or lacks R13. Traces:
                    // "R13" is refused, "R13,R02" is allowed, and "R01" is allowed.
                    if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")||!LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")) {
                        //进行充值
                        context.startActivity(new Intent(context, RechargeActivity.class));
                    }else{
                        DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                    }
                }

                break;
            case R.id.fukuan_layout:
                // Here the role test comes before the audit check, and R03 is not refused. Only a
                // role with R13 and without R02 is stopped. Any other role moves on to the audit
                // check and then the pay-password lookup.
                if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")&&!LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")){
                    DialogUtils.showToast(context, "抱歉，无权限");
                }else {
                    if (checkUserAduitStatus()) {
                        //支付密码
                        checkUserPayPassword();
                    }
                    
                }


                break;
            case R.id.home_gif_iv:
                //跳转链接
                Intent toClick = new Intent(context, CommWebViewActivity.class);
                // Uses the same concatenation as the banner click, with the promo link from
                // getYearAccountInfo. Before that request succeeds, gifOutUrl adds nothing ahead
                // of userId=.
                toClick.putExtra("url", gifOutUrl+"userId="+LatteApplication.instance.getCurrentUser().getUserId());
                context.startActivity(toClick);

                break;
            case R.id.home_gif_close_iv:
                // This hides the promo for the current page. A later successful getYearAccountInfo
                // with a carousel entry makes it visible again.
                home_gif_layout.setVisibility(View.GONE);
                break;
            case R.id.home_page_goods_more_tv:
                //跳转界面
                if (checkUserAduitStatus()) {
                    Intent intent = new Intent(context, FreightTransportActivity.class);
                    intent.putExtra("type", 0);
                    context.startActivity(intent);
                }
                break;
            case R.id.home_page_oilStation_more_tv:
                //地图跳转
                if (checkUserAduitStatus()) {
                    context.startActivity(new Intent(context, GaoDeMapActivity.class));
                }
                break;
            case R.id.home_page_etc_layout:
                //ETC充值
                if (checkUserAduitStatus()) {
                    if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
                        DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                        return;
                    }
                    // Follows the same role rule as recharge: R03 is refused first, then the
                    // screen opens for R02 or for any role without R13.
                    if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")||!LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")) {
                        context.startActivity(new Intent(context, EtcHomeActivity.class));
                    }else{
                        DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                    }

                }


                break;
            // Both ids share this branch.
            case R.id.home_page_chexian_btn:
            case R.id.home_page_chexian_layout:
                //车险界面
                if (checkUserAduitStatus()) {
                    if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
                        DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                        return;
                    }
                    // Together with the R03 check, this refuses exactly the roles that the
                    // recharge and ETC branches refuse.
                    if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")&&!LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")){
                        DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                        return;
                    }
                    Intent intent2 = new Intent(context, InsuranceHomeActivity.class);
                    intent2.putExtra("ToPlace","MainPageClassifyGridItemAdapter");
                    context.startActivity(intent2);
                }
                break;
            case R.id.home_youhuiquan_layout:
                //优惠劵
                if(checkUserAduitStatus()){
                    Intent tiketIV = new Intent(context, TakeYouhuiquanActivity.class);
                    tiketIV.putExtra("merchantId","");
                    context.startActivity(tiketIV);
                }
                break;
        }
    }

    /**
     * Asks the user service whether a pay password exists for the vehicle owner's user id, not the
     * current user id. Code 000 with result "0" opens the pay-password entry screen. Any other
     * result shows a dialog whose content depends on role. A non-000 code toasts the server
     * message. hideLoading runs first in both callbacks, so the loader closes before any
     * navigation or dialog.
     */
    private void checkUserPayPassword() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            // Per org.json, putting a null value removes the key, so a missing owner id sends an
            // empty object.
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/checkUserHasPayPassword.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onSucced(String content) {
                hideLoading();
                JSONObject jsonObject;
                try {
                    jsonObject = new JSONObject(content);
                    String code = jsonObject.getString("code");
                    if (code.equals("000")) {
                        String result = jsonObject.getString("result");
                        if (result.equals("0")) {
                            context.startActivity(new Intent(context, MerchantScanPayInputPwdActivity.class));
                        } else {
                            //無支付密碼，需設
                            if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("提示");
                                builder.setMessage("未设置支付密码或支付密码不为6位数，请联系车主去设置？");
                                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }else {
                                AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                builder.setTitle("提示");
                                builder.setMessage("未设置支付密码或支付密码不为6位数，是否现在去设置？");
                                builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        context.startActivity(new Intent(context, ForgetPayPasswordFirstActivity.class));

                                    }
                                });
                                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                });
                                builder.create().show();
                            }

                        }

                    } else {
                        // The server's message is shown as-is for any code other than 000.
                        Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String error) {
                hideLoading();
                // Passes the error string from MCallBack straight to the toast.
                ToastUtils.showToast(context, error, 0);

            }
        });


    }

    /**
     * Returns true only when the audit status is none of 01, 02 or 04 and
     * ModelConstant.allowRecharge is not "0". For example, status "03" with allowRecharge "1"
     * passes. Each false case shows its own prompt: 01 and 04 offer the profile editor, 04 also
     * quotes the audit remark, and 02 only toasts.
     */
    private Boolean checkUserAduitStatus() {
        String auditStatus = LatteApplication.instance.getCurrentUser().getAuditStatus();

        if (auditStatus.equals("01")) {
            // 弹框修改
            new XPopup.Builder(context).asConfirm("提示", "您还未进行实名认证，是否现在前往？",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LatteApplication.instance.goEditUserInfo(context);
                        }
                    }).show();
            return false;
        } else if (auditStatus.equals("02")) {
            DialogUtils.showToastShort(context, "您的资料正在审核中，请等待10分钟左右");
            return false;
        } else if (auditStatus.equals("04")) {
            // 弹框修改
            new XPopup.Builder(context).asConfirm("提示", "您的资料审核未通过，原因：" + LatteApplication.instance.getCurrentUser().getAuditRemark() + "，是否现在前往编辑？",
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LatteApplication.instance.goEditUserInfo(context);
                        }
                    }).show();
            return false;
        } else if (ModelConstant.allowRecharge.equals("0")) {
            new XPopup.Builder(context).asConfirm("提示", ModelConstant.rechargeRemark,
                    new OnConfirmListener() {
                        @Override
                        public void onConfirm() {

                        }
                    }).show();
            return false;
        }
        return true;
    }

    /**
     * ACTION_CALL places the call directly and needs CALL_PHONE to be granted. rxPermissionPhone
     * requests it before calling here. TextUtils.isEmpty is true for both null and "", so either
     * one toasts instead.
     */
    final void CallPhone(String mPhone) {
        if (TextUtils.isEmpty(mPhone)) {
            DialogUtils.showToastShort(context, "号码不能为空！");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + mPhone));
            context.startActivity(intent);
        }
    }

    @SuppressLint("CheckResult")
    private void rxPermissionPhone(String number) {

        // The subscription is not kept, hence the CheckResult suppression. A denial ends silently,
        // with no call and no popup.
        new RxPermissions(context).request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        new XPopup.Builder(context).asConfirm("提示", "确定拨打电话：" + number + "吗?",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        CallPhone(number);
                                    }
                                }).show();
                    }
                });
    }

    /**
     * 读写存储
     */
    @SuppressLint("CheckResult")
    private void rxPermissionWriteAndRead() {
        new RxPermissions(context).request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(granted -> granted.booleanValue());
    }

    /**
     * 相机权限
     */
    @SuppressLint("CheckResult")
    private void rxPermissionCamera() {
        // Below Android 6.0 there is no runtime request. A missing camera permission can only be
        // changed in system settings, which the popup's confirm opens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {

            if (isHaveCameraPermission()) {
                //跳转扫码
                Intent intent2 = new Intent(context, CaptureActivity.class);
                // Request code 0 is passed to the hosting FragmentActivity, so the scan result
                // comes back through that activity's onActivityResult rather than to this page.
                context.startActivityForResult(intent2, 0);
            } else {
                new XPopup.Builder(context).asConfirm("提示", "请在系统设置中打开卡一车相机权限。", "取消", "去设置", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LatteApplication.instance.goToPermissionSetting();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {

                    }
                }, true).show();
            }

        } else {
            //Android6.0申请权限
            boolean permission = isHadPermission(Manifest.permission.CAMERA);
            // On 6.0 and later this follows the same explanation-then-request flow as location. A
            // denial shows a popup whose confirm does nothing.
            if(permission){
                //跳转至扫码界面
                Intent intent2 = new Intent(context, CaptureActivity.class);
                context.startActivityForResult(intent2, 0);
            }else{
                showPerMessionDes("相机权限","卡一车希望获取您的相机权限，以便为您服务（扫商户码付款、领礼品、扫码抢单）", new MCallBack() {
                    @Override
                    public void onSucced(String content) {
                        new RxPermissions(context).request(Manifest.permission.CAMERA)
                                .subscribe(granted -> {
                                    if (granted) {
                                        //跳转扫码
                                        Intent intent2 = new Intent(context, CaptureActivity.class);
                                        context.startActivityForResult(intent2, 0);

                                    } else {
                                        new XPopup.Builder(context)
                                                .asConfirm("提示", "您已拒绝卡一车打开摄像头，如需继续使用该功能，请在系统设置中打开卡一车相机权限。", new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {



                                                    }
                                                })
                                                .show();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String error) {

                    }
                });
            }

        }
    }


    /**
     * Posts the last stored coordinates inside a single paramMap form field and asks for page 1
     * with two rows of merchant type 01. On code 000 the adapter is cleared and refilled, and the
     * station image base URL is set from the same response. Network and parse errors both toast,
     * and hideLoading runs on both callbacks.
     */
    private void getMerchantInfoListByDistance() {
        showLoading("加载中");
        JSONObject js = new JSONObject();
        try {
            js.put("merType", "01");
            // Concatenating with "" turns the double into its Java string form, so 31.23 is sent
            // as "31.23".
            js.put("lat", ModelConstant.Latitude + "");
            js.put("lon", ModelConstant.Longitude + "");
            js.put("currentPage", "1");
            js.put("showCount", "2");
            js.put("merchantTypeName","");
            js.put("sortType", "");
            js.put("gasNumId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getMerchantInfoListByDistance.do")
                .addParams("paramMap", js.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(context, "获取附近加油站失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        System.out.print("商户列表" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("code").equals("000")) {

                                OilMerchantList oilMerchantList = new Gson().fromJson(s, OilMerchantList.class);

                                // The adapter is cleared before the refill, so each response
                                // replaces the list instead of adding to it.
                                oilAdapter.clear();
                                for (int i = 0; i < oilMerchantList.getReferrerList().size(); i++) {
                                    // Caps the list at two entries even if the server returns
                                    // more. If five come back, entries 0 and 1 are added and the
                                    // loop breaks on the third.
                                    if(oilAdapter.getAllData().size()<2) {
                                        oilAdapter.add(oilMerchantList.getReferrerList().get(i));
                                    }else{
                                        break;
                                    }
                                }
                                oilAdapter.setWebImgUrl(oilMerchantList.getWebImageUrl());
                                oilAdapter.notifyDataSetChanged();

                            } else {
                                DialogUtils.showToast(
                                        context,
                                        jsonObject.getString("message")
                                );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToast(context, "json解析错误");
                        }
                    }
                });
    }

    /**
     * Reloads only the menu grid.
     */
    public void refreshPage() {
        getHomePageData();
    }

    /**
     * Reloads the station list with the stored coordinates, without a new fix.
     */
    public void refreshOIlData() {
        getMerchantInfoListByDistance();
    }

    /**
     * Loads the floating promo from the typeCode 12 carousel and records the outcome in
     * ModelConstant.show_year_account. Every callback path ends by calling
     * MineHeiKaPageImpl.instance.refreshUi after the flag is settled, including the network error
     * and the parse failure.
     */
    private void getYearAccountInfo() {
        hideLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeCode", "12");
        } catch (Exception e) {
            e.printStackTrace();
        }


        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userApi/queryCarouselNew.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network error the promo is hidden and the flag is cleared.
                        ModelConstant.show_year_account = false;
                        home_gif_layout.setVisibility(View.GONE);
                        hideLoading();
                        MineHeiKaPageImpl.instance.refreshUi();

                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject jo = new JSONObject(s);

                            if (jo.getString("code").equals("000")) {

                                // This local bannerList shadows the field. The promo response
                                // never replaces the carousel data used by the banner click
                                // handler.
                                BannerList bannerList = new Gson().fromJson(jo.toString(), BannerList.class);
                                // A null list, an empty list or a null parse result all hide the
                                // promo and clear the flag.
                                if (bannerList == null || bannerList.getDataCarouselList() == null || bannerList.getDataCarouselList().size() == 0) {
                                    ModelConstant.show_year_account = false;
                                    home_gif_layout.setVisibility(View.GONE);

                                } else {
                                    // Only the first entry is used. endsWith is a plain suffix
                                    // test: "a.gif" matches, while "a.GIF" or a URL with a query
                                    // after the extension goes to the static-image branch.
                                    if (bannerList.getDataCarouselList().get(0).getBaseUrl().endsWith("gif")) {
                                        home_gif_layout.setVisibility(View.VISIBLE);
                                        //显示gif 图
                                        AlxGifHelper.displayImage(bannerList.getDataCarouselList().get(0).getBaseUrl(), home_gif_iv, progress_wheel, tv_progress, 0);
                                        // The gif path plays through AlxGifHelper with the
                                        // progress wheel and text views. The static path uses
                                        // Universal Image Loader. Both store the same
                                        // click-through link and set the flag to true.
                                        gifOutUrl = bannerList.getDataCarouselList().get(0).getOutRul();

                                        ModelConstant.show_year_account = true;
                                    } else {
                                        //显示静图
                                        gifOutUrl = bannerList.getDataCarouselList().get(0).getOutRul();
                                        ModelConstant.show_year_account = true;
                                        ImageLoader.getInstance().displayImage(bannerList.getDataCarouselList().get(0).getBaseUrl(), home_gif_iv);
                                        home_gif_layout.setVisibility(View.VISIBLE);
                                    }
                                }

                            }
                            // Code 001 hides the promo. Any code other than 000 or 001 leaves both
                            // the layout and the flag as they were.
                            if (jo.getString("code").equals("001")) {
                                ModelConstant.show_year_account = false;
                                home_gif_layout.setVisibility(View.GONE);
                            }
                            MineHeiKaPageImpl.instance.refreshUi();
                        } catch (Exception e) {
                            MineHeiKaPageImpl.instance.refreshUi();

                            e.printStackTrace();
                        }

                    }
                });


    }

    /**
     * Loads the main carousel (typeCode 01) from the same endpoint as the promo. On code 000,
     * entries are sorted by tagSort and stored in the field, then pushed to the Banner. Network
     * errors, other codes and parse errors leave the existing carousel in place.
     */
    private void getBannerInfo() {
        hideLoading();
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeCode", "01");
        } catch (Exception e) {
        }


        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userApi/queryCarouselNew.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        Log.e("dataCarouselList--首页轮播","response:"+s);
                        try {
                            JSONObject jo = new JSONObject(s);

                            if (jo.getString("code").equals("000")) {

                                BannerList tempBannerList = new Gson().fromJson(jo.toString(), BannerList.class);
                                if (tempBannerList != null && tempBannerList.getDataCarouselList().size() != 0) {
                                    // The sort uses tagSort's own compareTo, ascending. Sorting
                                    // before the field is assigned keeps urlList and the click
                                    // handler in the same order.
                                    Collections.sort(tempBannerList.getDataCarouselList(), new Comparator<BannerDemo>() {
                                        @Override
                                        public int compare(BannerDemo m1, BannerDemo m2) {
                                            return m1.getTagSort().compareTo(m2.getTagSort());// 由小及大的排序
                                        }
                                    });
                                }
                                // An empty list is still stored here, and initBannerInfo then
                                // returns early. The old images stay visible, and the click guard
                                // turns their taps into no-ops.
                                bannerList = tempBannerList;
                                initBannerInfo();
                            }
                            if (jo.getString("code").equals("001")) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Loads the menu grid for the current user id. On code 000 the parsed list replaces
     * functionList and refreshes the LitePal cache. A network failure or any other code falls back
     * to the cached rows. Parse errors only print the trace and leave the grid as it was.
     */
    private void getHomePageData() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/user/menuFunction/getHomePage.do?",
                jsonObject.toString(), new MCallBack() {
                    @Override
                    public void onFailure(String error) {
                        // The error toast is shown before the cache fallback, so the user sees it
                        // even when cached rows fill the grid.
                        showShortToast(error);

                            LitePal.getDatabase();
                            List<MenuFunction> menuFunctions = DataSupport.findAll(MenuFunction.class);
                            if (menuFunctions != null) {
                                functionList.getMenuFunctionList().clear();
                                // Fallback when the request fails. The list is cleared, then
                                // refilled from the cache: nine or fewer rows as they are, more
                                // than nine cut to the first nine plus a "更多" tile with a name and
                                // no function tag. A null result from the cache leaves the grid
                                // untouched.
                                if (menuFunctions.size() <= 9) {
                                    functionList.getMenuFunctionList().addAll(menuFunctions);
                                }
                                if (menuFunctions.size() > 9) {
                                    while (menuFunctions.size() > 9) {
                                        menuFunctions.remove(menuFunctions.size() - 1);
                                    }
                                    for (int i = 0; i < menuFunctions.size(); i++) {
                                        functionList.getMenuFunctionList().add(menuFunctions.get(i));
                                    }
                                    MenuFunction menuFunction = new MenuFunction();
                                    menuFunction.setName("更多");
                                    functionList.getMenuFunctionList().add(menuFunction);
                                }
                                handleRecyclerViewInfo();
                            }

                    }

                    @Override
                    public void onSucced(String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String code = jsonObject.getString("code");
                            // This service signals success with code 000. The goods service below
                            // uses "0" instead.
                            if (code.equals("000")) {
                                //data数据获取成功
                                functionList = new Gson().fromJson(content, MenuFunctionList.class);

                                // The condition id >= 1 matches every row that has a positive id,
                                // which empties the cached menu before the fresh list is saved.
                                String[] data = {"id>=?", "1"};
                                DataSupport.deleteAll(MenuFunction.class, data);

                                LitePal.getDatabase();
                                // Saving happens before the trim below, so the cache keeps every
                                // entry the server sent. The fallback paths trim their own copy.
                                DataSupport.saveAll(functionList.getMenuFunctionList());

                                if (functionList != null && bannerList != null) {
                                    // Trace: with 12 entries, three are removed from the end,
                                    // leaving the first nine. A "更多" tile tagged 00000 is then
                                    // appended, giving ten grid cells. With nine or fewer entries
                                    // the list is shown unchanged, without a "更多" tile.
                                    if (functionList.getMenuFunctionList().size() > 9) {
                                        while (functionList.getMenuFunctionList().size() > 9) {
                                            functionList.getMenuFunctionList().remove(functionList.getMenuFunctionList().size() - 1);
                                        }
                                        MenuFunction menuFunction = new MenuFunction();
                                        menuFunction.setName("更多");
                                        menuFunction.setFunctionTag("00000");
                                        functionList.getMenuFunctionList().add(menuFunction);
                                    }
                                    handleRecyclerViewInfo();
                                }

                            } else {

                                    // Non-"000" codes fall back to the local cache. The current
                                    // functionList is cleared, then refilled from the cached entries.
                                    LitePal.getDatabase();
                                    List<MenuFunction> menuFunctions = DataSupport.findAll(MenuFunction.class);
                                    if (menuFunctions != null) {
                                        functionList.getMenuFunctionList().clear();
                                        if (menuFunctions.size() <= 9) {
                                            functionList.getMenuFunctionList().addAll(menuFunctions);
                                        }
                                        // Exactly nine cached rows take only the first branch, so
                                        // no "更多" tile is added. Ten or more take only the second,
                                        // which always ends with one.
                                        if (menuFunctions.size() > 9) {
                                            while (menuFunctions.size() > 9) {
                                                menuFunctions.remove(menuFunctions.size() - 1);
                                            }
                                            for (int i = 0; i < menuFunctions.size(); i++) {
                                                functionList.getMenuFunctionList().add(menuFunctions.get(i));
                                            }
                                            MenuFunction menuFunction = new MenuFunction();
                                            menuFunction.setName("更多");
                                            functionList.getMenuFunctionList().add(menuFunction);
                                        }
                                        handleRecyclerViewInfo();
                                    }

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends the device id and asks for two rows. The user id is added only when someone is logged
     * in, so guests still get a list. The request goes through HttpUtils.postJson instead of
     * postParams.
     */
    private void getGoodsData() {
        JSONObject jsonObject = new JSONObject();
        try {
            if(LatteApplication.instance.isLogin()){
                jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            }
            jsonObject.put("id", Utils.getDeviceId());
            jsonObject.put("showCount", "2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/goodsSrc/findHomePublishOrderNew",
                jsonObject.toString(), new MCallBack() {
                    @Override
                    public void onFailure(String error) {
                        showShortToast(error);
                    }

                    @Override
                    public void onSucced(String content) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            String code = jsonObject.getString("code");

                            // On code "0" the adapter is cleared and every returned row is added,
                            // with no cap here unlike the station list. Other codes toast the
                            // server message. Parse errors are only printed.
                            if (code.equals("0")) {
                                GoodsList goodsList = new Gson().fromJson(content, GoodsList.class);
                                goodsAdapter.clear();
                                for (int i = 0; i < goodsList.getRows().size(); i++) {
                                    goodsAdapter.add(goodsList.getRows().get(i));
                                }
                                goodsAdapter.notifyDataSetChanged();
                            }else{
                                DialogUtils.showToast(
                                        context,
                                        jsonObject.getString("message")
                                );
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //优惠券列表
    public void queryPublishCanUseByUserId() {
        JSONObject js = new JSONObject();
        try {
            js.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            js.put("merchantId", "");
            js.put("serviceType", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/coupon/api/queryPublishCanUseByUserId.do")
                .addParams("paramMap", js.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        System.out.print("查询是否有优惠券" + s);
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("code").equals("000")) {
                                // getString on an array value returns its JSON text, which is then
                                // parsed again as a JSONArray. A missing key throws JSONException
                                // and leads to the error toast.
                                JSONArray jsonArray = new JSONArray(jsonObject.getString("publishList"));

                                if (jsonArray.length() != 0) {
                                    //显示优惠券
                                    home_youhuiquan_layout.setVisibility(View.VISIBLE);

                                } else {
                                    home_youhuiquan_layout.setVisibility(View.GONE);
                                }


                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(context, "获取优惠券json解析错误");
                        }
                    }
                });
    }
    /**
     * Re-checks only the coupon entry; the other sections are not reloaded.
     */
    public void refreshData(){
        queryPublishCanUseByUserId();
    }


    /**
     * These three fields are replaced on each setLocationInfo call, and the previous client is
     * destroyed first.
     */
    public AMapLocationListener mLocationListener;
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Public entry to the permission-then-locate path, which the constructor skips while
     * showprivacy is true.
     */
    public void getLocationInfo(){
        rxPermissionLocation();

    }
}
