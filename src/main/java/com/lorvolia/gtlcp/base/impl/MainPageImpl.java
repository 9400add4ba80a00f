/*
 * Drives a home screen page that binds title buttons, a function grid, a carousel, a short goods
 * list, a pop-up image and a coupon entry, then fills them from several HTTP requests. The
 * constructor looks up the views and builds the grid and goods adapters. Only then does it fire
 * the goods, carousel and pop-up requests, whose callbacks write into those views and into the
 * shared fields bannerList and gifOutUrl. refreshData adds the per-user grid counts and the coupon
 * check. Taps on payment, the goods link and the coupon entry go through checkUserAduitStatus,
 * while scanning needs only a login.
 */
package com.lorvolia.gtlcp.base.impl;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.ConsumerGridAdapter;
import com.lorvolia.gtlcp.adapter.HomePageGoodsAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.BannerDemo;
import com.lorvolia.gtlcp.bean.BannerList;
import com.lorvolia.gtlcp.bean.GoodsList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.CaptureActivity;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.ForgetPayPasswordFirstActivity;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantScanPayInputPwdActivity;
import com.lorvolia.gtlcp.ui.activity.TakeYouhuiquanActivity;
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
import com.youth.banner.BannerConfig;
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

import io.reactivex.functions.Consumer;
import pl.droidsonroids.gif.GifImageView;

/**
 * Serves as the click listener for seven views in initView; onClick shows how that first tap hands
 * off to per-view listeners.
 */
public class MainPageImpl extends BasePage implements View.OnClickListener {
    /**
     * Host activity, cast once in the constructor and used for every dialog, intent, adapter and
     * permission request on this page.
     */
    FragmentActivity context;
    /**
     * Static handle to the last page built; each new construction replaces it.
     */
    public static MainPageImpl instance;

    public AMapLocationClient mLocationClient = null;
    public AMapLocationListener mLocationListener;
    public AMapLocationClientOption mLocationOption = null;
    //控件
    Banner banner;
    TextView home_title_text, main_page_goods_more_tv;
    LinearLayout home_title_kefu_layout, home_title_fukuan_layout, home_title_saoyisao_layout;
    GridView main_page_function_gridView;
    YCRefreshView main_page_goods_ycRefreshView;

    /**
     * Notified again after getUserCount writes new badge values into gridList.
     */
    ConsumerGridAdapter gridAdapter;
    HomePageGoodsAdapter goodsAdapter;
    TextView tv_progress;//加载gif进度
    ProgressWheel progress_wheel;//加载gif转圈圈
    GifImageView main_gif_iv;//首页弹出的动图
    GifImageView main_youhuiquan_iv;//优惠券动图
    ImageView main_gif_close_iv;//关闭弹出动图
    RelativeLayout main_gif_layout;//限定显示区域
    RelativeLayout main_youhuiquan_layout;//限定显示区域

    /**
     * Stays empty until the pop-up query stores the first entry's link; while it is blank, tapping
     * the pop-up image does nothing.
     */
    String gifOutUrl = "";//动图链接
    //gridView数据
    List<Map<String, Object>> gridList = new ArrayList<Map<String, Object>>();
    /**
     * gridName, gridCount and gridIcon are parallel by index, eight entries each. initGridData
     * walks gridName.length, so the other two arrays must be at least that long.
     */
    String[] gridName = {"货源", "预约单", "运单", "结算单", "我的车辆", "提现", "银行卡", "更多"};
    /**
     * Starting badge values. On this page only entries 1 to 3 are replaced, and only by
     * getUserCount.
     */
    String[] gridCount = {"0", "0", "0", "0", "0", "0", "0", "0"};
    int[] gridIcon = {R.mipmap.huoyuan, R.mipmap.yuyuedan, R.mipmap.yundan,
            R.mipmap.jiesuandan, R.mipmap.wodecheliang, R.mipmap.tixian, R.mipmap.bank_icon, R.mipmap.gengduo};

    /**
     * Starts as an empty list so the carousel listener has something to read before the first
     * reply; getBannerInfo swaps in a sorted one.
     */
    BannerList bannerList = new BannerList();
    /**
     * Image addresses handed to the carousel, rebuilt from bannerList on each initBannerInfo call.
     */
    private List<String> urlList = new ArrayList<>();

    public MainPageImpl(Activity act) {
        super(act);
        // Throws ClassCastException unless the host is a FragmentActivity, the type RxPermissions
        // is built from below.
        context = (FragmentActivity) act;
        instance = this;
        // Views and adapters must exist before the requests below, because their callbacks write
        // into goodsAdapter, the carousel and the pop-up layout.
        initView();
        // The preference defaults to true, so where it was never written the location permission
        // is not requested here.
        if (!ModelPreference.getBoolean(act, "showprivacy", true)) {
            rxPermissionLocation();//定位权限
        }
        // The three requests are asynchronous and may finish in any order. Each one updates its
        // own views.
        getGoodsData();//首页货源列表
        getBannerInfo();//首页广告位
        getYearAccountInfo();//年卡弹出动图
    }



    @Override
    public void init() {
    }

    @Override
    public Object setContentView() {
        // Hands the base class the layout resource for this page instead of a built view.
        return R.layout.main_page_layout;
    }

    /**
     * Both requests read getCurrentUser() without a login check, so call this only when a user is
     * present.
     */
    public void refreshData() {
        // The two requests are independent; each updates its own part of the page when its reply
        // arrives.
        getUserCount();
        queryPublishCanUseByUserId();
    }

    public void initView() {
        // Every lookup goes through the inherited view field; the constructor calls this right
        // after super(act).
        tv_progress = view.findViewById(R.id.tv_progress);
        progress_wheel = view.findViewById(R.id.progress_wheel);
        main_gif_iv = view.findViewById(R.id.main_gif_iv);
        main_gif_close_iv = view.findViewById(R.id.main_gif_close_iv);
        main_gif_layout = view.findViewById(R.id.main_gif_layout);
        main_youhuiquan_layout = view.findViewById(R.id.main_youhuiquan_layout);
        main_youhuiquan_iv = view.findViewById(R.id.main_youhuiquan_iv);

        home_title_text = (TextView) view.findViewById(R.id.home_title_text);
        main_page_goods_more_tv = (TextView) view.findViewById(R.id.main_page_goods_more_tv);
        home_title_kefu_layout = (LinearLayout) view.findViewById(R.id.home_title_kefu_layout);
        home_title_fukuan_layout = (LinearLayout) view.findViewById(R.id.home_title_fukuan_layout);
        home_title_saoyisao_layout = (LinearLayout) view.findViewById(R.id.home_title_saoyisao_layout);
        main_page_function_gridView = (GridView) view.findViewById(R.id.main_page_function_gridView);
        main_page_goods_ycRefreshView = (YCRefreshView) view.findViewById(R.id.main_page_goods_ycRefreshView);
        banner = (Banner) view.findViewById(R.id.main_page_banner);

        home_title_text.setText("首页");
        // Each of these seven views first gets this page as listener; onClick swaps in per-view
        // lambdas on the first tap.
        home_title_kefu_layout.setOnClickListener(this);
        home_title_fukuan_layout.setOnClickListener(this);
        home_title_saoyisao_layout.setOnClickListener(this);
        main_page_goods_more_tv.setOnClickListener(this);
        main_youhuiquan_layout.setOnClickListener(this);
        main_gif_close_iv.setOnClickListener(this);
        main_gif_iv.setOnClickListener(this);
        //刷新控件相关配置
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine line = new RecycleViewItemLine(context, Color.TRANSPARENT, 2, context.getResources().getColor(R.color.gray));
        main_page_goods_ycRefreshView.addItemDecoration(line);
        main_page_goods_ycRefreshView.setLayoutManager(manager);
        // Starts with the refresh indicator off, and nothing on this page turns it on.
        main_page_goods_ycRefreshView.setRefreshing(false);

        //首页轮播图
        banner.setImageLoader(new ModelImageLoader());
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置轮播时间
        banner.setDelayTime(2000);
        //设置监听
        banner.setOnBannerListener(position -> {
            // Position indexes bannerList, which lines up with urlList because initBannerInfo
            // builds urlList from the same sorted list. Entries without a link do nothing.
            if (bannerList.getDataCarouselList().get(position).getOutRul() == null) {
                return;
            }
            // Links starting with http or www open in the web view; any other value is passed to
            // goToActivity.
            if (bannerList.getDataCarouselList().get(position).getOutRul().startsWith("http") || bannerList.getDataCarouselList().get(position).getOutRul().startsWith("www")) {
                Intent intent = new Intent(context, CommWebViewActivity.class);
                // The user id is appended right after the stored link with no separator added, so
                // any ? or & must already end the link.
                intent.putExtra("url", bannerList.getDataCarouselList().get(position).getOutRul() + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
                context.startActivity(intent);
            } else {
                LatteApplication.instance.goToActivity(bannerList.getDataCarouselList().get(position).getOutRul());
            }
        });

        // Runs last so the view references assigned above are set before the adapters attach to
        // them.
        initGridData();
    }

    public void initGridData() {
        //功能菜单图标
        for (int i = 0; i < gridName.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("name", gridName[i]);
            map.put("icon", gridIcon[i]);
            map.put("count", gridCount[i]);
            // Appends rather than replacing, so a second call to initGridData would show sixteen
            // cells.
            gridList.add(map);
        }
        gridAdapter = new ConsumerGridAdapter(context, gridList);
        main_page_function_gridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();

        // Starts empty; getGoodsData fills it when its reply arrives.
        goodsAdapter = new HomePageGoodsAdapter(context);
        main_page_goods_ycRefreshView.setAdapter(goodsAdapter);
    }

    //首页轮播图
    private void initBannerInfo() {
        // Cleared first so a repeated reply does not stack the previous list's images.
        urlList.clear();
        for (int i = 0; i < bannerList.getDataCarouselList().size(); i++) {
            // Only getBaseUrl goes to the carousel; getOutRul is read later by the click listener
            // at the same position.
            urlList.add(bannerList.getDataCarouselList().get(i).getBaseUrl());
        }
        // An empty list returns before setImages and start, so the carousel keeps whatever it
        // showed before.
        if (urlList.size() == 0) {
            return;
        }
        //设置图片集合
        banner.setImages(urlList);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.RIGHT);
        //设置轮播时间
        banner.setDelayTime(2000);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
    }


    /**
     * The first tap on any of the seven views lands here. The method replaces every view's
     * listener with the lambdas below, then performClick re-fires the tap, which now reaches the
     * new lambda. From then on this method is not reached, because all seven listeners have been
     * replaced. The parameter named view hides the inherited field, so performClick acts on the
     * tapped view, not the page.
     */
    @Override
    public void onClick(View view) {
        main_gif_close_iv.setOnClickListener(v -> {
            // Hides only the pop-up; gifOutUrl is kept.
            main_gif_layout.setVisibility(View.GONE);
        });
        main_gif_iv.setOnClickListener(v -> {
            if (Utils.isBlank(gifOutUrl)) {
                return;
            }
            if (gifOutUrl.startsWith("http") || gifOutUrl.startsWith("www")) {//带有协议的跳转打开H5
                Intent intent = new Intent(context, CommWebViewActivity.class);
                intent.putExtra("url", gifOutUrl + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
                context.startActivity(intent);
            } else {//没有协议走自己的方法
                LatteApplication.instance.goToActivity(gifOutUrl);
            }
        });
        main_page_goods_more_tv.setOnClickListener(v -> {
            // The freight screen opens only when the account gate passes; type 0 is passed as its
            // extra.
            if (checkUserAduitStatus()){
                Intent intent = new Intent(context, FreightTransportActivity.class);
                intent.putExtra("type", 0);
                context.startActivity(intent);
            }
        });
        home_title_kefu_layout.setOnClickListener(v -> {//客服
            // The call permission is requested first; the number reaches CallPhone only after a
            // grant and a confirmation.
            rxPermissionPhone("400-0000000");
        });
        home_title_fukuan_layout.setOnClickListener(v -> {//付款
            // A logged-out user gets a confirm dialog that leads to login, and the tap ends there.
            if (!LatteApplication.instance.isLogin()) {//未登录，询问登录页面
                new XPopup.Builder(context).asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LatteApplication.instance.goToLogin(context);
                    }
                }).show();
                return;
            }
            // roleId is matched by substring. It is refused when it contains R13 but not R02, so a
            // value containing both goes on.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                DialogUtils.showToast(context, "抱歉，无权限");
                return;
            }
            // The server-side pay-password check runs only after the role and account checks pass.
            if (checkUserAduitStatus()) {
                //跳转付款页面
                checkUserPayPassword();//检测支付密码
            }
        });
        home_title_saoyisao_layout.setOnClickListener(v -> {//扫一扫
            if (!LatteApplication.instance.isLogin()) {//未登录，询问登录页面
                new XPopup.Builder(context).asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LatteApplication.instance.goToLogin(context);
                    }
                }).show();
                return;
            }
            //跳转扫一扫
            rxPermissionCamera();
        });
        main_youhuiquan_layout.setOnClickListener(v -> {
            if (checkUserAduitStatus()) {
                Intent intent = new Intent(context, TakeYouhuiquanActivity.class);
                intent.putExtra("merchantId", "");
                context.startActivity(intent);
            }
        });
        view.performClick(); // the tap that set the listeners goes on to the one it set
    }

    /**
     * ACTION_CALL dials at once, without the dialer screen, and needs the CALL_PHONE permission.
     * rxPermissionPhone requests that permission before calling this.
     */
    final void CallPhone(String number) {
        // TextUtils.isEmpty treats null and empty alike; both end in the toast.
        if (TextUtils.isEmpty(number)) {
            DialogUtils.showToastShort(context, "号码不能为空！");
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + number));
            context.startActivity(intent);
        }
    }

    //拨打电话权限
    private void rxPermissionPhone(final String phone) {
        RxPermissions rxPermission = new RxPermissions(context);
        // A denial emits false and nothing happens; only a grant leads to the confirm dialog.
        rxPermission.request(Manifest.permission.CALL_PHONE).subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) {
                if (aBoolean) {
                    new XPopup.Builder(context).asConfirm("提示", "确定拨打电话：" + phone + "吗?", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            CallPhone(phone);
                        }
                    }).show();
                }
            }
        });
    }

    //扫一扫权限
    private void rxPermissionCamera() {
        // Below API 23 there is no runtime request. The code only checks the permission and, if it
        // is missing, offers the system settings screen.
        if (Build.VERSION.SDK_INT < 23) {//6.0才使用动态权限
            if (isHaveCameraPermission()) {
                Intent camera = new Intent(context, CaptureActivity.class);
                // The capture screen is started for a result with request code 0, the same in all
                // three branches.
                context.startActivityForResult(camera, 0);
            } else {
                //拒绝权限
                new XPopup.Builder(context).asConfirm("提示", "请在系统设置中打开卡一车相机权限。", "取消", "去设置", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        LatteApplication.instance.goToPermissionSetting();
                    }
                }, () -> {

                }, true).show();
            }
        } else {
            // On API 23 and up, an existing grant goes straight to the capture screen; otherwise
            // an explanation is shown first.
            if (isHadPermission(Manifest.permission.CAMERA)) {
                Intent camera = new Intent(context, CaptureActivity.class);
                context.startActivityForResult(camera, 0);
            } else {
                // The system prompt runs only inside onSucced. onFailure is empty, so declining
                // the explanation ends the flow.
                showPerMessionDes("相机权限", "卡一车希望获取您的相机权限，以便为您服务（扫商户码付款、领礼品、扫码抢单）", new MCallBack() {
                    @Override
                    public void onSucced(String result) {
                        //获取权限
                        RxPermissions rxPermission = new RxPermissions(context);
                        rxPermission.request(Manifest.permission.CAMERA).subscribe(new Consumer<Boolean>() {
                            @Override
                            public void accept(Boolean aBoolean) {
                                if (aBoolean) {
                                    Intent camera = new Intent(context, CaptureActivity.class);
                                    context.startActivityForResult(camera, 0);
                                } else {
                                    //拒绝权限
                                    new XPopup.Builder(context).asConfirm("提示", "您已拒绝卡一车打开摄像头，如需继续使用该功能，请在系统设置中打开卡一车相机权限。", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                        }
                                    }).show();
                                }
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

    //检查用户注册状态
    private Boolean checkUserAduitStatus() {
        // Returns true only when the user is logged in, the audit status is none of 01, 02 or 04,
        // and ModelConstant.allowRecharge is not 0. Each refusal shows its own dialog or toast and
        // returns false. Any other status, such as 03, goes on to the recharge check.
        if (!LatteApplication.instance.isLogin()) {//未登录，询问登录页面
            new XPopup.Builder(context).asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LatteApplication.instance.goToLogin(context);
                }
            }).show();
            return false;
        }
        String audit = LatteApplication.instance.getCurrentUser().getAuditStatus();
        if (audit.equals("01")) {//未完善资料
            new XPopup.Builder(context).asConfirm("提示", "您还未进行实名认证，是否现在前往？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LatteApplication.instance.goEditUserInfo(context);
                }
            }).show();
            return false;
        } else if (audit.equals("02")) {
            DialogUtils.showToastShort(context, "您的资料正在审核中，请等待10分钟左右");
            return false;
        } else if (audit.equals("04")) {
            // A rejected account sees the stored getAuditRemark inside the message and can jump to
            // editing.
            new XPopup.Builder(context).asConfirm("提示", "您的资料审核未通过，原因：" + LatteApplication.instance.getCurrentUser().getAuditRemark() + "，是否现在前往编辑？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LatteApplication.instance.goEditUserInfo(context);
                }
            }).show();
            return false;
        }
        // This global flag is checked after the audit, so a fully audited user can still be
        // stopped. The dialog's confirm only closes it.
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

    private void checkUserPayPassword() {
        // Loading is shown before the request, and each callback hides it before doing anything
        // else.
        showLoading("请求中");
        JSONObject obj = new JSONObject();
        try {
            // Sends getVehicleOwnerUserId, not getUserId, as userId.
            obj.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/checkUserHasPayPassword.do", obj.toString(),
                new MCallBack() {
                    @Override
                    public void onFailure(String error) {
                        hideLoading();
                        ToastUtils.showToast(context, error, 0);
                    }

                    @Override
                    public void onSucced(String result) {
                        hideLoading();
                        try {
                            JSONObject json = new JSONObject(result);
                            // Code 000 means the call worked. A result of 0 lets the user straight
                            // into the pay screen; any other result shows a dialog about setting a
                            // password.
                            if (json.getString("code").equals("000")) {
                                if (json.getString("result").equals("0")) {
                                    context.startActivity(new Intent(context, MerchantScanPayInputPwdActivity.class));
                                } else {
                                    // Users whose role contains R03 only get a notice that closes;
                                    // every other user can jump to ForgetPayPasswordFirstActivity.
                                    if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle("提示");
                                        builder.setMessage("未设置支付密码或支付密码不为6位数，请联系车主去设置？");
                                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    } else {
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        builder.setTitle("提示");
                                        builder.setMessage("未设置支付密码或支付密码不为6位数，是否现在去设置？");
                                        //设置按钮
                                        builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                                context.startActivity(new Intent(context, ForgetPayPasswordFirstActivity.class));
                                            }
                                        });
                                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        });
                                        builder.create().show();
                                    }
                                }
                            } else {
                                // For any code other than 000, the server's message is shown as a
                                // long toast.
                                Toast.makeText(context, json.getString("message"), Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    //获取首页轮播广告
    private void getBannerInfo() {
        // Clears any loading indicator still showing; this request does not show one of its own.
        hideLoading();
        JSONObject inparmasData = new JSONObject();
        try {
            // Sends typeCode 01 to the carousel endpoint; getYearAccountInfo calls the same
            // endpoint with 12.
            inparmasData.put("typeCode", "01");
        } catch (Exception ignored) {
        }
        // paramMap carries the whole JSON object as a single form field.
        OkHttpUtils.post().url(ModelConstant.USER_URL + "/restful/userApi/queryCarouselNew.do").addParams("paramMap", inparmasData.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                //这里处理请求错误
                hideLoading();
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                Log.e("dataCarouselList--首页轮播", "response:" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("code").equals("000")) {
                        // If the reply has no list, size() below throws and the catch logs it, so
                        // bannerList keeps its previous value.
                        BannerList banner = new Gson().fromJson(json.toString(), BannerList.class);
                        //对返回数据进行排序
                        if (banner != null && banner.getDataCarouselList().size() != 0) {
                            // Sorted in place, ascending by the natural order of getTagSort.
                            // bannerList, urlList and click positions then all follow that order.
                            Collections.sort(banner.getDataCarouselList(), new Comparator<BannerDemo>() {
                                @Override
                                public int compare(BannerDemo car1, BannerDemo car2) {
                                    return car1.getTagSort().compareTo(car2.getTagSort());
                                }
                            });
                        }
                        //对返回进行数据处理
                        bannerList = banner;
                        // bannerList is assigned before initBannerInfo reads it. An empty list
                        // still replaces the old one but leaves the carousel images as they were.
                        initBannerInfo();
                    } else if (json.getString("code").equals("001")) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //验证是否有优惠券
    public void queryPublishCanUseByUserId() {
        JSONObject obj = new JSONObject();
        try {
            // Asks for coupons this user can use, with an empty merchantId and serviceType 0.
            obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            obj.put("merchantId", "");
            obj.put("serviceType", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.MARKET_URL + "/coupon/api/queryPublishCanUseByUserId.do").addParams("paramMap", obj.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                //这里处理请求错误
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                System.out.print("查询是否有优惠券" + response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("code").equals("000")) {
                        // publishList is read as a string and parsed again as an array. A
                        // non-empty array shows the coupon entry and an empty one hides it; codes
                        // other than 000 leave it unchanged.
                        JSONArray publishList_array = new JSONArray(json.getString("publishList"));
                        if (publishList_array.length() != 0) {//有优惠券
                            main_youhuiquan_layout.setVisibility(View.VISIBLE);
                        } else {//没有优惠券
                            main_youhuiquan_layout.setVisibility(View.GONE);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Only a JSON parse error reaches the user, as a toast; network errors are
                    // just logged.
                    DialogUtils.showToast(context, "获取优惠券json解析错误");
                }
            }
        });
    }

    private void getGoodsData() {
        JSONObject obj = new JSONObject();
        try {
            // Works logged out: userId is added only after a login, while the device id is always
            // sent and showCount is sent as the string 3.
            if (LatteApplication.instance.isLogin()) {
                obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            }
            obj.put("id", Utils.getDeviceId());
            obj.put("showCount", "3");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/goodsSrc/findHomePublishOrderNew", obj.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                // Network failures surface as a short toast with the error text.
                showShortToast(error);
            }

            @Override
            public void onSucced(String result) {
                try {
                    JSONObject json = new JSONObject(result);
                    // This endpoint signals success with code 0, not the 000 used by the userApi
                    // calls; getUserCount checks status 200 instead.
                    if (json.getString("code").equals("0")) {
                        GoodsList gLsit = new Gson().fromJson(result, GoodsList.class);
                        // Cleared before adding, so each reply replaces the list instead of
                        // appending to it.
                        goodsAdapter.clear();
                        for (int i = 0; i < gLsit.getRows().size(); i++) {
                            goodsAdapter.add(gLsit.getRows().get(i));
                        }
                        goodsAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showToast(context, json.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    public void getUserCount() {
        JSONObject obj = new JSONObject();
        try {
            // Roles containing R03 send getVehicleUserId with userType 03; all others send
            // getUserId with userType 02.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {//个体车主
                obj.put("userId", LatteApplication.instance.getCurrentUser().getVehicleUserId());
                obj.put("userType", "03");
            } else {//个体用户
                obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
                obj.put("userType", "02");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/goodsSrc/getUserCount", obj.toString(), new MCallBack() {
            @Override
            public void onSucced(String result) {
                try {
                    Log.d("freightTr", result);
                    JSONObject json = new JSONObject(result);
                    // Success here is status 200. The obj field holds a JSON string, which is
                    // parsed again once for each count.
                    if (json.getString("status").equals("200")) {
                        // ORDER_COUNT goes to index 1, WAYBILL_COUNT to index 2 and
                        // SETTLEMENT_COUNT to index 3, the second to fourth grid names. If obj
                        // holds ORDER_COUNT 5, index 1 shows 5; the other cells keep 0.
                        gridList.get(1).put("count", new JSONObject(json.getString("obj")).getString("ORDER_COUNT"));
                        gridList.get(2).put("count", new JSONObject(json.getString("obj")).getString("WAYBILL_COUNT"));
                        gridList.get(3).put("count", new JSONObject(json.getString("obj")).getString("SETTLEMENT_COUNT"));
                        gridAdapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // Failures are ignored, so the badges keep their last values.
            @Override
            public void onFailure(String error) {
            }
        });
    }

    //查询动图
    private void getYearAccountInfo() {
        hideLoading();
        JSONObject inparmasData = new JSONObject();
        try {
            // Uses typeCode 12 on the carousel endpoint; only the first entry of the reply is
            // used.
            inparmasData.put("typeCode", "12");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.USER_URL + "/restful/userApi/queryCarouselNew.do").addParams("paramMap", inparmasData.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                //这里处理请求错误
                ModelConstant.show_year_account = false;
                main_gif_layout.setVisibility(View.GONE);
                hideLoading();
                //刷新年卡内容
                MineHeiKaPageImpl.instance.refreshUi();
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                try {
                    // MineHeiKaPageImpl.instance.refreshUi runs after every outcome, at the end of
                    // the try and again in the catch, so the other page always sees the flag as
                    // last set.
                    JSONObject json = new JSONObject(response);
                    if (json.getString("code").equals("000")) {
                        BannerList banner = new Gson().fromJson(json.toString(), BannerList.class);
                        //对返回进行数据处理
                        if (banner == null || banner.getDataCarouselList() == null || banner.getDataCarouselList().size() == 0) {
                            ModelConstant.show_year_account = false;
                            main_gif_layout.setVisibility(View.GONE);
                        } else {
                            // The branch is chosen by address suffix: an address ending in gif
                            // goes through AlxGifHelper with the progress wheel and text, and
                            // anything else through ImageLoader. Both branches show the layout,
                            // store the link and set the flag.
                            if (banner.getDataCarouselList().get(0).getBaseUrl().endsWith("gif")) {//动图
                                main_gif_layout.setVisibility(View.VISIBLE);
                                AlxGifHelper.displayImage(banner.getDataCarouselList().get(0).getBaseUrl(), main_gif_iv, progress_wheel, tv_progress, 0);
                                gifOutUrl = banner.getDataCarouselList().get(0).getOutRul();
                                ModelConstant.show_year_account = true;
                            } else {//图片
                                gifOutUrl = banner.getDataCarouselList().get(0).getOutRul();
                                ModelConstant.show_year_account = true;
                                ImageLoader.getInstance().displayImage(banner.getDataCarouselList().get(0).getBaseUrl(), main_gif_iv);
                                main_gif_layout.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                    // This check is separate from the one above, so code 001 hides the pop-up. Any
                    // other code leaves the layout and the flag as they were.
                    if (json.getString("code").equals("001")) {//动图直接隐藏
                        ModelConstant.show_year_account = false;
                        main_gif_layout.setVisibility(View.GONE);
                    }
                    //刷新年卡内容
                    MineHeiKaPageImpl.instance.refreshUi();
                } catch (Exception e) {
                    //刷新年卡内容
                    MineHeiKaPageImpl.instance.refreshUi();
                    e.printStackTrace();
                }
            }
        });
    }

}
