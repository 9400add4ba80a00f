/*
 * Builds the consumer-services page: the constructor finds and wires the views, then starts two
 * carousel queries and a bonus-goods query, plus a location lookup once the stored privacy flag is
 * false. A successful location fix, or a failed one, leads to a nearby oil-station query whose
 * results fill a list capped at two rows. Response callbacks replace the shared bannerList,
 * oilbannerList, webUrl and activityJson fields, which the banner click listeners and GdAdapter4
 * read later. Most navigation first passes checkUserAduitStatus, which checks login, audit status
 * and the recharge switch in that order. Clicks reach onClick first, which installs a separate
 * listener on each view and then replays the tap.
 */
package com.lorvolia.gtlcp.base.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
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
import com.lorvolia.gtlcp.adapter.ConsumerGridAdapter;
import com.lorvolia.gtlcp.adapter.HomeOilAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.BannerDemo;
import com.lorvolia.gtlcp.bean.BannerList;
import com.lorvolia.gtlcp.bean.OilMerchantList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.CaptureActivity;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.ForgetPayPasswordFirstActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceHomeActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralProductDetailActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralShopActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantMapActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantScanPayInputPwdActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeActivity;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.ModelImageLoader;
import com.lorvolia.gtlcp.utils.ModelPreference;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.youth.banner.Banner;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * Relies on members inherited from BasePage (view, showLoading, hideLoading, isHadPermission,
 * isHaveCameraPermission, showPerMessionDes). It is itself the first click listener of the eight
 * header and button views set up in initView.
 */
public class ConsumePageImpl extends BasePage implements View.OnClickListener {
    /**
     * Set in the constructor, so it refers to the most recently constructed page; a second page
     * replaces the first one here.
     */
    public static ConsumePageImpl instance;
    RelativeLayout huodong_container_layout;
    RelativeLayout huodong_text_layout;
    Banner banner, consumer_oil_page_banner;
    Button main_page_recharge_btn, main_page_chexian_btn;
    LinearLayout home_title_kefu_layout, home_title_fukuan_layout, home_title_saoyisao_layout, main_page_chexian_layout;
    /**
     * Shared scratch object. Every GdAdapter4 getView and every item click overwrite it, so it
     * only ever holds the item parsed last.
     */
    JSONObject json3;
    TextView home_title_text, consumer_page_jifen_more_tv, consumer_page_oilStation_more_tv;
    ConsumerGridAdapter gridAdapter;
    HomeOilAdapter oilAdapter;
    GridView consumer_page_jifen_gridView, consumer_page_function_gridView;
    YCRefreshView consumer_page_oil_ycRefreshView;
    /**
     * A new adapter is created in setData on each successful bonus-goods response and replaces the
     * grid's previous one.
     */
    GdAdapter4 gdAdapter4;
    FragmentActivity context;
    /**
     * webUrl is the prefix joined to each item's headPictureUrl and passed on as the "url" extra.
     * activityJson starts as "" rather than null and takes the response's currentActivity string.
     */
    String webUrl, activityJson = "";
    /**
     * setLocationInfo destroys any earlier client before creating a new one, so at most one client
     * from this page is active.
     */
    public AMapLocationClient mLocationClient = null;
    public AMapLocationClientOption mLocationOption = null;
    public AMapLocationListener mLocationListener;
    /**
     * Built from the three parallel arrays below. It is appended to, never cleared.
     */
    List<Map<String, Object>> gridList = new ArrayList<Map<String, Object>>();
    /**
     * gridName, gridCount and gridIcon are read together by index in initGridData, so all three
     * must keep the same length (seven now). A shorter gridIcon or gridCount would throw
     * ArrayIndexOutOfBoundsException.
     */
    String[] gridName = {"充值", "加油加气", "维修", "赏金猎人", "车商城", "结算卡", "优惠券",};
    String[] gridCount = {"0", "0", "0", "0", "0", "0", "0",};
    int[] gridIcon = {R.mipmap.chongzhi, R.mipmap.jiayoujiaqi, R.mipmap.weixiu, R.mipmap.shangjinlieren, R.mipmap.cheshangcheng, R.mipmap.jiesuanka, R.mipmap.youhuiquan,};
    /**
     * Both lists start empty and are replaced wholesale by the carousel responses. The banner
     * click listeners index into whichever list is current at click time.
     */
    BannerList bannerList = new BannerList();
    BannerList oilbannerList = new BannerList();
    /**
     * Rebuilt from the current carousel list on each initBannerInfo or initOilBannerInfo call.
     */
    private List<String> urlList = new ArrayList<>();
    private List<String> oilurlList = new ArrayList<>();

    /**
     * The activity must be a FragmentActivity, otherwise the cast throws ClassCastException;
     * RxPermissions and startActivityForResult use it in that form.
     */
    public ConsumePageImpl(Activity activity) {
        super(activity);
        this.context = (FragmentActivity) activity;
        instance = this;
        // initView reads the inherited view field, which is not assigned here, so it must already
        // be set when super returns.
        initView();
        // Location is only requested when the stored "showprivacy" flag is false, as login stores
        // it once the user has agreed to the privacy policy.
        if (!ModelPreference.getBoolean(activity, "showprivacy", true)) {
            rxPermissionLocation();
        }
        // The three requests are sent one after another without waiting. Their callbacks can
        // arrive in any order, and each one only touches its own part of the page.
        getBannerInfo();
        getOilBannerInfo();
        getHeadBonusGoodsList();
    }

    @Override
    public Object setContentView() {
        // The layout id is returned as an Object for BasePage to inflate.
        return R.layout.consumer_page_layout;
    }


    /**
     * Finds every view, registers this page as the click listener of eight of them, sets up the
     * oil-station list and both banners, and finally builds the function grid.
     */
    public void initView() {
        huodong_container_layout = (RelativeLayout) view.findViewById(R.id.huodong_container_layout);
        huodong_text_layout = (RelativeLayout) view.findViewById(R.id.huodong_text_layout);
        main_page_chexian_btn = (Button) view.findViewById(R.id.main_page_chexian_btn);
        main_page_chexian_layout = (LinearLayout) view.findViewById(R.id.main_page_chexian_layout);
        main_page_recharge_btn = (Button) view.findViewById(R.id.main_page_recharge_btn);
        home_title_text = (TextView) view.findViewById(R.id.home_title_text);
        consumer_page_jifen_gridView = (GridView) view.findViewById(R.id.consumer_page_jifen_gridView);
        banner = (Banner) view.findViewById(R.id.consumer_page_banner);
        consumer_oil_page_banner = (Banner) view.findViewById(R.id.consumer_oil_page_banner);
        consumer_page_jifen_more_tv = (TextView) view.findViewById(R.id.consumer_page_jifen_more_tv);
        consumer_page_oilStation_more_tv = (TextView) view.findViewById(R.id.consumer_page_oilStation_more_tv);
        home_title_kefu_layout = (LinearLayout) view.findViewById(R.id.home_title_kefu_layout);
        home_title_fukuan_layout = (LinearLayout) view.findViewById(R.id.home_title_fukuan_layout);
        home_title_saoyisao_layout = (LinearLayout) view.findViewById(R.id.home_title_saoyisao_layout);
        consumer_page_function_gridView = (GridView) view.findViewById(R.id.consumer_page_function_gridView);
        consumer_page_oil_ycRefreshView = (YCRefreshView) view.findViewById(R.id.consumer_page_oil_ycRefreshView);
        home_title_text.setText("消费服务");

        home_title_kefu_layout.setOnClickListener(this);
        consumer_page_jifen_more_tv.setOnClickListener(this);
        home_title_fukuan_layout.setOnClickListener(this);
        home_title_saoyisao_layout.setOnClickListener(this);
        consumer_page_oilStation_more_tv.setOnClickListener(this);
        main_page_recharge_btn.setOnClickListener(this);
        main_page_chexian_btn.setOnClickListener(this);
        main_page_chexian_layout.setOnClickListener(this);

        // Vertical list with a 2-pixel gray divider between rows; the refresh spinner is switched
        // off.
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine lineItem = new RecycleViewItemLine(context, 0,
                2, context.getResources().getColor(R.color.gray));
        consumer_page_oil_ycRefreshView.addItemDecoration(lineItem);
        consumer_page_oil_ycRefreshView.setLayoutManager(layoutManager);
        consumer_page_oil_ycRefreshView.setRefreshing(false);
        banner.setImageLoader(new ModelImageLoader());
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        banner.setDelayTime(2000);
        banner.setOnBannerListener(position -> {
            if (bannerList.getDataCarouselList().get(position).getOutRul() == null) {
                return;
            }
            if (bannerList.getDataCarouselList().get(position).getOutRul().startsWith("http") || bannerList.getDataCarouselList().get(position).getOutRul().startsWith("www")) {
                Intent intent = new Intent(context, CommWebViewActivity.class);
                intent.putExtra("url", bannerList.getDataCarouselList().get(position).getOutRul() + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
                context.startActivity(intent);
            } else {
                LatteApplication.instance.goToActivity(bannerList.getDataCarouselList().get(position).getOutRul());
            }
        });

        consumer_oil_page_banner.setImageLoader(new ModelImageLoader());
        consumer_oil_page_banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        consumer_oil_page_banner.setIndicatorGravity(7);
        consumer_oil_page_banner.setDelayTime(2000);
        // Same routing as the main banner, but it reads oilbannerList. The two listeners therefore
        // depend on separate lists.
        consumer_oil_page_banner.setOnBannerListener(position -> {
            if (oilbannerList.getDataCarouselList().get(position).getOutRul() == null) {
                return;
            }
            if (oilbannerList.getDataCarouselList().get(position).getOutRul().startsWith("http") || oilbannerList.getDataCarouselList().get(position).getOutRul().startsWith("www")) {
                Intent intent = new Intent(context, CommWebViewActivity.class);
                intent.putExtra("url", oilbannerList.getDataCarouselList().get(position).getOutRul() + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
                context.startActivity(intent);
            } else {
                LatteApplication.instance.goToActivity(oilbannerList.getDataCarouselList().get(position).getOutRul());
            }
        });
        // Runs last because it sets the adapters of views found above.
        initGridData();
    }

    /**
     * Each call appends seven more maps because gridList is never cleared; it is called only once,
     * from initView. The oil adapter created here stays empty until getMerchantInfoListByDistance
     * fills it.
     */
    private void initGridData() {
        for (int i = 0; i < gridName.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", gridName[i]);
            map.put("icon", gridIcon[i]);
            map.put("count", gridCount[i]);
            gridList.add(map);
        }
        gridAdapter = new ConsumerGridAdapter(context, gridList);
        consumer_page_function_gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();
        oilAdapter = new HomeOilAdapter(context);
        consumer_page_oil_ycRefreshView.setAdapter(oilAdapter);
    }

    /**
     * Collects each entry's getBaseUrl in the sorted order of the list. The two activity layouts
     * are made visible only past the empty check, so an empty carousel leaves them as the layout
     * declares them and the banner is never started.
     */
    private void initBannerInfo() {
        urlList.clear();
        for (int i = 0; i < bannerList.getDataCarouselList().size(); i++) {
            urlList.add(bannerList.getDataCarouselList().get(i).getBaseUrl());
        }
        if (urlList.size() == 0) {
            return;
        }
        huodong_text_layout.setVisibility(View.VISIBLE);
        huodong_container_layout.setVisibility(View.VISIBLE);
        banner.setImages(urlList);
        banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(7);
        banner.setDelayTime(2000);
        banner.start();

    }

    /**
     * Mirrors initBannerInfo for the oil banner, but changes no layout visibility.
     */
    private void initOilBannerInfo() {
        oilurlList.clear();
        for (int i = 0; i < oilbannerList.getDataCarouselList().size(); i++) {
            oilurlList.add(oilbannerList.getDataCarouselList().get(i).getBaseUrl());
        }
        if (oilurlList.size() == 0) {
            return;
        }
        consumer_oil_page_banner.setImages(oilurlList);
        consumer_oil_page_banner.setBannerStyle(1);
        //设置指示器位置（当banner模式中有指示器时）
        consumer_oil_page_banner.setIndicatorGravity(7);
        consumer_oil_page_banner.setDelayTime(2000);
        consumer_oil_page_banner.start();
    }

    /**
     * 拨打电话
     *
     * @param phone 要拨打的电话号码
     */
    final void CallPhone(final String phone) {
        if (TextUtils.isEmpty(phone)) {
            DialogUtils.showToastShort(context, "号码不能为空！");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phone));
            context.startActivity(intent);
        }
    }

    /**
     * If the permission is granted, a confirm popup showing the number appears and dialing happens
     * only on confirm. If it is denied, nothing happens.
     */
    private void rxPermissionPhone(final String phoneNumber) {
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(Manifest.permission.CALL_PHONE)
                .subscribe(granted -> {
                    if (granted) {
                        new XPopup.Builder(context).asConfirm("提示", "确定拨打电话：" + phoneNumber + "吗?", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                CallPhone(phoneNumber);
                            }
                        }).show();
                    }
                });

    }

    /**
     * Opens CaptureActivity with request code 0, so the scan result comes back through the host
     * activity's onActivityResult.
     */
    private void rxPermissionCamera() {
        // Below API 23 there is nothing to request at runtime. The check uses
        // isHaveCameraPermission, and on failure it only offers the system permission settings;
        // cancel simply closes the popup.
        if (Build.VERSION.SDK_INT < 23) {
            if (isHaveCameraPermission()) {
                Intent intent = new Intent(context, CaptureActivity.class);
                context.startActivityForResult(intent, 0);
            } else {
                new XPopup.Builder(context).asConfirm("提示", "请在系统设置中打开卡一车相机权限。", "取消", "去设置",
                        new OnConfirmListener() {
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
            if (isHadPermission(Manifest.permission.CAMERA)) {
                Intent intent = new Intent(context, CaptureActivity.class);
                context.startActivityForResult(intent, 0);
            } else {
                // The system request is made only from onSucced. onFailure is empty, so on that
                // path no permission is requested and nothing opens.
                showPerMessionDes("相机权限", "卡一车希望获取您的相机权限，以便为您服务（扫商户码付款、领礼品、扫码抢单）", new MCallBack() {
                    @Override
                    public void onSucced(String json) {
                        RxPermissions rxPermissions = new RxPermissions(context);
                        rxPermissions.request(Manifest.permission.CAMERA)
                                .subscribe(granted -> {
                                    if (granted) {
                                        Intent inttent = new Intent(context, CaptureActivity.class);
                                        context.startActivityForResult(inttent, 0);
                                    } else {
                                        // On denial the popup only informs the user; its confirm
                                        // does nothing.
                                        new XPopup.Builder(context).asConfirm("提示", "您已拒绝卡一车打开摄像头，如需继续使用该功能，请在系统设置中打开卡一车相机权限。", new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {

                                            }
                                        }).show();
                                    }
                                });
                    }

                    @Override
                    public void onFailure(String json) {

                    }
                });
            }
        }
    }

    /**
     * Returns true only when the user is logged in, the audit status is none of "01", "02" or
     * "04", and ModelConstant.allowRecharge is not "0". Each refusal shows its own prompt or
     * toast. Login is checked first because getCurrentUser is used only after it. getAuditStatus
     * must not return null or equals throws NullPointerException. Because the recharge switch is
     * checked last, every action gated here, including the map and bonus-goods clicks, is also
     * blocked while recharge is off.
     */
    private Boolean checkUserAduitStatus() {
        if (!LatteApplication.instance.isLogin()) {
            new XPopup.Builder(context).asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LatteApplication.instance.goToLogin(context);
                }
            }).show();
            return false;
        }
        String auditStatus = LatteApplication.instance.getCurrentUser().getAuditStatus();
        // "01" offers to go to user-info editing, "02" shows only a toast, and "04" shows
        // getAuditRemark and offers editing.
        if (auditStatus.equals("01")) {
            new XPopup.Builder(context).asConfirm("提示", "您还未进行实名认证，是否现在前往？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LatteApplication.instance.goEditUserInfo(context);
                }
            }).show();
            return false;
        }
        if (auditStatus.equals("02")) {
            DialogUtils.showToastShort(context, "您的资料正在审核中，请等待10分钟左右");
            return false;
        }
        if (auditStatus.equals("04")) {
            new XPopup.Builder(context).asConfirm("提示", "您的资料审核未通过，原因：" + LatteApplication.instance.getCurrentUser().getAuditRemark() + "，是否现在前往编辑？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LatteApplication.instance.goEditUserInfo(context);
                }
            }).show();
            return false;
        }
        if (ModelConstant.allowRecharge.equals("0")) {
            new XPopup.Builder(context).asConfirm("提示", ModelConstant.rechargeRemark, new OnConfirmListener() {
                @Override
                public void onConfirm() {

                }
            }).show();
            return false;
        }
        return true;
    }

    /**
     * Posts the vehicle owner's user id. When code is "000" and result is "0", it opens the
     * pay-password input screen. Any other result shows a dialog: users whose role id contains
     * "R03" are told to ask the owner, and other users can go to ForgetPayPasswordFirstActivity. A
     * code other than "000" shows the server's message.
     */
    private void checkUserPayPassword() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/checkUserHasPayPassword.do",
                jsonObject.toString(), new MCallBack() {
                    @Override
                    public void onSucced(String json) {
                        // hideLoading runs first in both callbacks, so the loading shown above is
                        // closed even if parsing then throws.
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(json);
                            if (jsonObject.getString("code").equals("000")) {
                                if (jsonObject.getString("result").equals("0")) {//已设置支付密码
                                    context.startActivity(new Intent(context, MerchantScanPayInputPwdActivity.class));
                                } else {
                                    if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                        alertDialog.setTitle("提示");
                                        alertDialog.setMessage("未设置支付密码或支付密码不为6位数，请联系车主去设置？");
                                        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        alertDialog.create().show();
                                    } else {
                                        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
                                        alertDialog.setTitle("提示");
                                        alertDialog.setMessage("未设置支付密码或支付密码不为6位数，是否现在去设置？");
                                        alertDialog.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                context.startActivity(new Intent(context, ForgetPayPasswordFirstActivity.class));
                                            }
                                        });
                                        alertDialog.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        alertDialog.create().show();
                                    }
                                }
                            } else {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFailure(String json) {
                        hideLoading();
                        ToastUtils.showToast(context, json, 0);
                    }
                });
    }

    /**
     * Public entry so other code can trigger a fresh location lookup and station refresh.
     */
    public void getLocationInfo() {
        rxPermissionLocation();
    }

    @Override
    public void rxPermissionLocation() {
        if (isHadPermission(Manifest.permission.ACCESS_COARSE_LOCATION)) {
            setLocationInfo();
        } else {
            showPerMessionDes("位置信息", "卡一车希望获取您的位置信息，以便给您提供附近加油站", new MCallBack() {
                @Override
                public void onSucced(String json) {
                    RxPermissions rxPermissions = new RxPermissions(context);
                    rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION,
                            Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribe(granted -> {
                                if (granted) {
                                    setLocationInfo();
                                }
                            });
                }

                @Override
                public void onFailure(String json) {

                }
            });
        }
    }

    @Override
    public void init() {
    }

    /**
     * The loading shown here is not hidden directly. The listener always calls
     * getMerchantInfoListByDistance, whose callbacks call hideLoading.
     */
    private void setLocationInfo() {
        showLoading("请稍后...");
        // 初始化定位
        if (mLocationClient != null) {
            mLocationClient.onDestroy();
        }
        mLocationClient = new AMapLocationClient(context);
        mLocationListener = new AMapLocationListener() {
            @Override
            public void onLocationChanged(AMapLocation aMapLocation) {
                // A fix counts only when an object arrives with error code 0. The values go into
                // static ModelConstant fields that the rest of the app can read.
                if (aMapLocation != null && aMapLocation.getErrorCode() == 0) {
                    // 定位成功回调信息，设置相关消息
                    Log.e("AmapErr", "定位成功");
                    ModelConstant.LocationCity = aMapLocation.getCity();
                    ModelConstant.LocationProvince = aMapLocation.getProvince();
                    ModelConstant.Latitude = aMapLocation.getLatitude();
                    ModelConstant.Longitude = aMapLocation.getLongitude();
                    ModelConstant.LocationdetialAddrss = aMapLocation.getAddress();
                    getMerchantInfoListByDistance();
                } else {
                    getMerchantInfoListByDistance();
                }
            }
        };
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        // Once mode delivers a single fix and ends, so the listener fires once per call.
        // stopLocation before startLocation makes each call start a fresh request.
        mLocationOption.setOnceLocation(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.stopLocation();
        mLocationClient.startLocation();
    }

    /**
     * Posts typeCode "02" to the carousel endpoint as the JSON "paramMap" field. Network errors
     * and parse errors are only printed, so a failure leaves the current bannerList and banner
     * unchanged.
     */
    private void getBannerInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeCode", "02");
        } catch (Exception e) {
        }
        String url = ModelConstant.USER_URL + "/restful/userApi/queryCarouselNew.do";
        OkHttpUtils.post()
                .url(url)
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("dataCarouselList--首页轮播", "response:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("000")) {
                                BannerList bannerList = new Gson().fromJson(jsonObject.toString(), BannerList.class);
                                if (bannerList != null && bannerList.getDataCarouselList().size() != 0) {
                                    // Entries are ordered by getTagSort's compareTo. A null
                                    // tagSort throws NullPointerException, which the catch below takes.
                                    Collections.sort(bannerList.getDataCarouselList(), new Comparator<BannerDemo>() {
                                        @Override
                                        public int compare(BannerDemo o1, BannerDemo o2) {
                                            return o1.getTagSort().compareTo(o2.getTagSort());
                                        }
                                    });
                                }
                                // The local bannerList shadows the field; without the
                                // ConsumePageImpl.this qualifier the assignment would only set the
                                // local.
                                ConsumePageImpl.this.bannerList = bannerList;
                                initBannerInfo();
                            }
                            if (jsonObject.getString("code").equals("001")) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Same request and handling as getBannerInfo with typeCode "14", but the result goes to
     * oilbannerList and the oil banner.
     */
    private void getOilBannerInfo() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("typeCode", "14");//首页加油广告模块
        } catch (Exception e) {
        }
        String url = ModelConstant.USER_URL + "/restful/userApi/queryCarouselNew.do";
        OkHttpUtils.post()
                .url(url)
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("dataCarouselList--首页轮播", "response:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("000")) {
                                BannerList bannerList = new Gson().fromJson(jsonObject.toString(), BannerList.class);
                                if (bannerList != null && bannerList.getDataCarouselList().size() != 0) {
                                    // As with the main carousel, entries are ordered by
                                    // getTagSort's compareTo, and a null tagSort throws into the
                                    // catch below so the old oil list stays.
                                    Collections.sort(bannerList.getDataCarouselList(), new Comparator<BannerDemo>() {
                                        @Override
                                        public int compare(BannerDemo o1, BannerDemo o2) {
                                            return o1.getTagSort().compareTo(o2.getTagSort());
                                        }
                                    });
                                }
                                ConsumePageImpl.this.oilbannerList = bannerList;
                                initOilBannerInfo();
                            }
                            if (jsonObject.getString("code").equals("001")) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //根据距离查询附近加油站
    private void getMerchantInfoListByDistance() {
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merType", "01");
            jsonObject.put("lat", "" + ModelConstant.Latitude);
            jsonObject.put("lon", "" + ModelConstant.Longitude);
            jsonObject.put("currentPage", "1");
            jsonObject.put("showCount", "2");
            jsonObject.put("merchantTypeName", "");
            jsonObject.put("sortType", "");
            jsonObject.put("gasNumId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        String url = ModelConstant.PAY_URL + "/restful/merchant/getMerchantInfoListByDistance.do";
        OkHttpUtils.post()
                .url(url)
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(context, "获取附近加油站失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print("商户列表" + response);
                        try {
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("code").equals("000")) {
                                    OilMerchantList oilMerchantList = new Gson().fromJson(response, OilMerchantList.class);
                                    // The list is cleared first, so each response replaces the
                                    // previous rows instead of adding to them.
                                    oilAdapter.clear();
                                    // Adds entries until the adapter holds two, then stops. For
                                    // five returned stations only the first two are shown; for one
                                    // station, one is shown.
                                    for (int i = 0; i < oilMerchantList.getReferrerList().size(); i++) {
                                        if (oilAdapter.getAllData().size() < 2) {
                                            oilAdapter.add(oilMerchantList.getReferrerList().get(i));
                                        } else {
                                            break;
                                        }
                                    }
                                    // The image URL prefix is set after the rows are added;
                                    // notifyDataSetChanged then redraws the rows with it.
                                    oilAdapter.setWebImgUrl(oilMerchantList.getWebImageUrl());
                                    oilAdapter.notifyDataSetChanged();
                                } else {
                                    DialogUtils.showToast(context, jsonObject.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                DialogUtils.showToast(context, "json解析错误");
                            }
                        } catch (Throwable e) {
                            throw e;
                        }
                    }
                });
    }

    /**
     * Asks for page 1 with 20 items, though GdAdapter4 shows at most three of them. Parse
     * exceptions on the response are dropped silently, leaving the grid as it was.
     */
    private void getHeadBonusGoodsList() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("currentPage", "1");
            jsonObject.put("showCount", "20");
        } catch (Exception e) {
        }
        String url = ModelConstant.MARKET_URL + "/restful/bonus/getHeadBonusGoodsList.do";
        OkHttpUtils.post()
                .url(url)
                .addParams("paramMap", jsonObject.toString())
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
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("000")) {
                                setData(jsonObject);
                            } else {
                                DialogUtils.showToastShort(context.getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                        }

                    }
                });
    }

    // 解析数据
    private void setData(JSONObject jsonObject) {
        JSONArray jsonArray = null;
        try {
            webUrl = jsonObject.getString("webImageUrl");
            jsonArray = new JSONArray(jsonObject.getString("recommendList"));
            activityJson = jsonObject.getString("currentActivity");
            gdAdapter4 = new GdAdapter4(jsonArray);
            consumer_page_jifen_gridView.setAdapter(gdAdapter4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        consumer_page_oilStation_more_tv.setOnClickListener(v -> {
            if (checkUserAduitStatus()) {
                Intent intent = new Intent(context, MerchantMapActivity.class);
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }
        });
        // The only action here that needs neither login nor an audit check; it asks for permission
        // and confirmation before dialing.
        home_title_kefu_layout.setOnClickListener(v -> rxPermissionPhone("400-0000000"));
        home_title_fukuan_layout.setOnClickListener(v -> {
            if (!LatteApplication.instance.isLogin()) {
                new XPopup.Builder(context).asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LatteApplication.instance.goToLogin(context);
                    }
                }).show();
                return;
            }
            // Users whose role id contains "R13" but not "R02" are refused before the audit check.
            // The remaining users must also pass checkUserAduitStatus before the pay-password
            // query runs.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                DialogUtils.showToast(context, "抱歉，无权限");
                return;
            }
            if (checkUserAduitStatus()) {
                checkUserPayPassword();
            }
        });
        home_title_saoyisao_layout.setOnClickListener(v -> {
            if (!LatteApplication.instance.isLogin()) {
                new XPopup.Builder(context).asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LatteApplication.instance.goToLogin(context);
                    }
                }).show();
                return;
            }
            // Scanning needs login only; it skips the audit and recharge checks.
            rxPermissionCamera();
        });
        consumer_page_jifen_more_tv.setOnClickListener(v -> {
            if (!LatteApplication.instance.isLogin()) {
                new XPopup.Builder(context).asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LatteApplication.instance.goToLogin(context);
                    }
                }).show();
                return;
            }
            // The integral shop also needs login only.
            context.startActivity(new Intent(context, IntegralShopActivity.class));
        });
        main_page_recharge_btn.setOnClickListener(v -> {
            if (checkUserAduitStatus()) {
                // Users whose role id contains "R03" are refused. So are users whose role id
                // contains "R13" without "R02", checked here through nested conditions. A role id
                // holding both "R13" and "R02" passes; one holding only "R13" is refused.
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                    DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                    return;
                }
                if (!LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                    if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")) {
                        DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                        return;
                    }
                }
                context.startActivity(new Intent(context, RechargeActivity.class));
            }
        });
        // The insurance button and the insurance layout apply the same role checks as recharge and
        // open InsuranceHomeActivity with the same "ToPlace" extra.
        main_page_chexian_btn.setOnClickListener(v -> {
            if (checkUserAduitStatus()) {
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                    DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                    return;
                }
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                    DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                    return;
                }
                Intent intent = new Intent(context, InsuranceHomeActivity.class);
                intent.putExtra("ToPlace", "MainPageClassifyGridItemAdapter");
                context.startActivity(intent);
            }
        });
        main_page_chexian_layout.setOnClickListener(v -> {
            if (checkUserAduitStatus()) {
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                    DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                    return;
                }
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                    DialogUtils.showToastShort(context, "很抱歉，您暂无此权限");
                    return;
                }

                Intent intent = new Intent(context, InsuranceHomeActivity.class);
                intent.putExtra("ToPlace", "MainPageClassifyGridItemAdapter");
                context.startActivity(intent);
            }
        });
        view.performClick(); // the tap that set the listeners goes on to the one it set
    }

    /**
     * Grid adapter over the recommendList array, showing at most the first three items. getItem
     * and getItemId return fixed values because nothing here reads them.
     */
    class GdAdapter4 extends BaseAdapter {
        JSONArray array;

        public GdAdapter4(JSONArray array) {
            this.array = array;
        }

        @Override
        public int getCount() {
            // Caps the grid at three cells: 20 returned items show 3, and 2 items show 2.
            if (array.length() > 3) {
                return 3;
            }
            return array.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Standard holder reuse: a row is inflated once, its four child views are cached in
            // the tag, and recycled rows skip findViewById.
            ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) context
                        .getSystemService(context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(
                        R.layout.jifen_grid_item4, null);
                holder = new ViewHolder();
                holder.iv = (ImageView) convertView
                        .findViewById(R.id.jifen_grid_itemn4_iv);
                holder.nameTv = (TextView) convertView
                        .findViewById(R.id.jifen_grid_itemn4_name_tv);
                holder.jifenTv = (TextView) convertView
                        .findViewById(R.id.jifen_grid_itemn4_jifen_tv);
                holder.reaminTv = (TextView) convertView
                        .findViewById(R.id.jifen_grid_itemn4_remain_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // A row's fields are filled in order, and a missing key stops at that field. On a
                // recycled view the fields after it keep the previous row's text. The image URL is
                // webUrl joined directly to headPictureUrl.
                json3 = new JSONObject(array.get(position).toString());
                ImageLoader.getInstance().displayImage(
                        webUrl + json3.getString("headPictureUrl"), holder.iv);
                holder.nameTv.setText(json3.getString("bonusGoodsName"));
                holder.jifenTv.setText(json3.getString("price") + "积分");
                holder.reaminTv.setText("剩余" + json3.getString("canBuyCount"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is set again on every bind so that it captures the current position.
            // Clicking passes the audit gate, re-parses the item to get bonusGoodsId, and also
            // passes activityJson as "remarks" and webUrl as "url".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (checkUserAduitStatus()) {
                        Intent intent = new Intent(context, IntegralProductDetailActivity.class);
                        try {
                            json3 = new JSONObject(array.get(position).toString());
                            intent.putExtra("remarks", activityJson);
                            intent.putExtra("bonusGoodsId", json3.getString("bonusGoodsId"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        intent.putExtra("url", webUrl);
                        context.startActivity(intent);
                    }
                }
            });
            return convertView;

        }

        /**
         * Holds the image and three text views of one grid cell so recycled cells skip the
         * lookups.
         */
        class ViewHolder {
            ImageView iv;
            TextView nameTv, jifenTv, reaminTv;
        }

    }


}
