/*
 * Shows a paged, filterable list of goods that the server returns for the current user's "follow"
 * query, and opens a detail screen when a row is tapped. The constructor builds the list and fires
 * the first request. Pull-to-refresh, load-more, keyword search, the two city pickers and the
 * filter popup all work the same way: they set mPageNum and the refresh flag, then call
 * getGuanZhuGoodsList. That method posts every filter field as JSON and, depending on refresh,
 * either replaces or extends the adapter's rows. The filter strings, page number and refresh flag
 * are shared instance state between those entry points and the network callbacks, and the last
 * constructed page is published through the static instance field.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.GoodsAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.GoodsList;
import com.lorvolia.gtlcp.bean.GoodsPublishInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.GoodsDetailActivity;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * A page object built on BasePage that handles clicks on its own start-city, end-city and filter
 * views, routed by view id in onClick.
 */
public class FocusGoodsPageImpl extends BasePage implements View.OnClickListener {
    public static final String action = "focus_goods_page_action";
    /**
     * Points at the most recently constructed page; initView overwrites it on every construction,
     * so it always refers to the newest page rather than to one fixed screen.
     */
    public static FocusGoodsPageImpl instance;
    RelativeLayout focus_goods_page_select_layout;
    YCRefreshView recycler_view;
    PopupWindow popupWindow;
    TextView tv_startunit, tv_stopunit;
    LinearLayout select_layout;

    GoodsAdapter adapter;
    /**
     * One-based page index sent as currentPage. Load-more raises it before the request and the
     * failure paths lower it again; every reset path sets it back to 1.
     */
    int mPageNum = 1;
    /**
     * Decides how the next response is applied. When true, the adapter is cleared and the swipe
     * indicator stopped; when false, rows are appended, a loading dialog is shown and a failed
     * request rolls mPageNum back.
     */
    Boolean refresh = true;
    /**
     * Filter values sent with every request. An empty string is sent as-is and means no selection.
     * sendUnit and receiveUnit are filled from the city picker; the other five come from the
     * filter popup.
     */
    String sendUnit = "";
    String receiveUnit = "";
    String pricingType = "";
    String transportType = "";
    String payType = "";
    String orderType = "";
    String sortType = "";
    /**
     * Search keyword stored by search(). It stays in effect for refresh, load-more and filter
     * changes until search is called again.
     */
    public String goodsInfo = "";
    List<Map<String, String>> dataList = new ArrayList<>();

    /**
     * Calls initView straight after super, so the views are looked up and the first network
     * request starts while the object is still being constructed. This relies on BasePage having
     * set up `view` by the time super returns.
     */
    public FocusGoodsPageImpl(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public Object setContentView() {
        return R.layout.focus_goods_page_layout;
    }

    @Override
    public void init() {

    }

    /**
     * Wires up the views and the list callbacks, then loads page 1. The refresh and load-more
     * listeners differ only in how they set mPageNum and refresh before the shared request method
     * runs.
     */
    public void initView() {
        // Published first so that other pages can reach this one through the static field as soon
        // as its views start being set up.
        instance = this;
        focus_goods_page_select_layout = view.findViewById(R.id.focus_goods_page_select_layout);

        recycler_view = view.findViewById(R.id.recycler_view);

        tv_startunit = view.findViewById(R.id.tv_startunit);
        tv_stopunit = view.findViewById(R.id.tv_stopunit);
        select_layout = view.findViewById(R.id.select_layout);

        // All three views share this class's onClick, which switches on the view id.
        tv_startunit.setOnClickListener(this);
        tv_stopunit.setOnClickListener(this);
        select_layout.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // Adds a 10-unit gray separator between rows; it is attached before the adapter so the
        // first rows already have their dividers.
        RecycleViewItemLine itemLine = new RecycleViewItemLine(context, LinearLayout.HORIZONTAL, 10, context.getResources().getColor(R.color.gray));
        recycler_view.addItemDecoration(itemLine);
        recycler_view.setLayoutManager(manager);

        adapter = new GoodsAdapter(context);

        recycler_view.setAdapter(adapter);
        // Pull-to-refresh restarts from page 1 in replace mode, so the rows come back cleared and
        // refilled rather than appended.
        recycler_view.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                refresh = true;
                getGuanZhuGoodsList();
            }
        });

        // Shown when the adapter holds no rows, for example after a refresh that returns an empty
        // page.
        recycler_view.setEmptyView(R.layout.empty_view_layout);

        // Advances the page before requesting it. If the request fails, getGuanZhuGoodsList undoes
        // the increment so the next scroll asks for the same page again.
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNum++;
                refresh = false;
                getGuanZhuGoodsList();
            }
        });

        // Every adapter item is cast to GoodsPublishInfo, so rows added in onSucced must be of
        // that type. The source id and publish id go to the detail screen as extras, along with
        // fixed "1" values for goodsType and type.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GoodsPublishInfo info = (GoodsPublishInfo) adapter.getAllData().get(position);
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("key_object", info.getGoodsSrcId());
                intent.putExtra("publish", info.getPublishId());
                intent.putExtra("goodsType", "1");
                intent.putExtra("type", "1");
                context.startActivity(intent);
            }
        });

        // The adapter is still empty here. The rows arrive later through the request started on
        // the next line.
        adapter.notifyDataSetChanged();

        // The initial load runs with the field defaults: mPageNum 1 and refresh true.
        getGuanZhuGoodsList();
    }

    /**
     * Public entry for reloading from page 1 with the current filters and keyword unchanged.
     */
    public void refreshData() {
        mPageNum = 1;
        refresh = true;
        getGuanZhuGoodsList();
    }

    /**
     * Stores the new keyword and reloads from page 1 in replace mode. The keyword persists for all
     * later requests.
     */
    public void search(String goodsInfo) {
        this.goodsInfo = goodsInfo;
        mPageNum = 1;
        refresh = true;
        getGuanZhuGoodsList();
    }

    @Override
    public void onClick(View v) {
        // Ids map to actions: start city uses picker type 1, end city type 2, and the filter bar
        // opens the popup.
        switch (v.getId()) {
            case R.id.tv_startunit:
                selectAddress(1);
                break;
            case R.id.tv_stopunit:
                selectAddress(2);
                break;
            case R.id.select_layout:
                // The popup is anchored under GoodsPageImpl's app bar. If that call throws for any
                // reason, for example because that page's static instance is null, it is anchored
                // under MainGoodsPageImpl's top layout instead.
                try {
                    showSelectPop(GoodsPageImpl.instance.goods_appbar_layout);
                } catch (Exception e) {
                    showSelectPop(MainGoodsPageImpl.instance.main_goods_page_top_layout);
                }
                break;
        }
    }

    /**
     * Inflates a fresh popup on each call, highlights the chips matching the current filter
     * fields, and installs click handlers. A chip click writes its value into the field at once,
     * so a choice is already in effect for the next request of any kind even if neither button is
     * pressed. Cancel clears the popup filters and reloads; confirm just reloads.
     */
    private void showSelectPop(View view) {
        View popupView = context.getLayoutInflater().inflate(R.layout.select_goods_pop_layout, null);
        // The final true makes the window focusable from the start; the explicit setFocusable call
        // below repeats that.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);


        TextView select_goods_pop_zhengche_tv = popupView.findViewById(R.id.select_goods_pop_zhengche_tv);
        TextView select_goods_pop_zaizhong_tv = popupView.findViewById(R.id.select_goods_pop_zaizhong_tv);
        TextView select_goods_pop_dingjia_tv = popupView.findViewById(R.id.select_goods_pop_dingjia_tv);
        TextView select_goods_pop_jingjia_tv = popupView.findViewById(R.id.select_goods_pop_jingjia_tv);
        TextView select_goods_pop_daofu_tv = popupView.findViewById(R.id.select_goods_pop_daofu_tv);
        TextView select_goods_pop_youxuanyouka_tv = popupView.findViewById(R.id.select_goods_pop_youxuanyouka_tv);
        TextView select_goods_pop_fenci_tv = popupView.findViewById(R.id.select_goods_pop_fenci_tv);
        TextView select_goods_pop_chedui_tv = popupView.findViewById(R.id.select_goods_pop_chedui_tv);
        TextView select_goods_pop_danche_tv = popupView.findViewById(R.id.select_goods_pop_danche_tv);
        TextView select_goods_pop_fabushijian_tv = popupView.findViewById(R.id.select_goods_pop_fabushijian_tv);
        TextView select_goods_pop_layuncishu_tv = popupView.findViewById(R.id.select_goods_pop_layuncishu_tv);
        TextView select_goods_pop_yunjia_tv = popupView.findViewById(R.id.select_goods_pop_yunjia_tv);

        Button select_goods_pop_quxiao_btn = popupView.findViewById(R.id.select_goods_pop_quxiao_btn);
        Button select_goods_pop_queding_btn = popupView.findViewById(R.id.select_goods_pop_queding_btn);

        // Restores the saved choice when the popup reopens. An empty or unmatched transportType
        // leaves both chips styled as the layout defines them.
        if (transportType.equals("01")) {
            select_goods_pop_zhengche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_zhengche_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_zaizhong_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_zaizhong_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if (transportType.equals("02")) {
            select_goods_pop_zaizhong_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_zaizhong_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_zhengche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_zhengche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        }

        // The two transport chips act as a radio pair: each one highlights itself, greys its
        // partner and stores its own code ("01" or "02").
        select_goods_pop_zhengche_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_zhengche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_zhengche_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_zaizhong_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_zaizhong_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                transportType = "01";
            }
        });

        select_goods_pop_zaizhong_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_zaizhong_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_zaizhong_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_zhengche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_zhengche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                transportType = "02";
            }
        });


        // Same restore logic for the pricing pair, whose codes are "01" and "02".
        if (pricingType.equals("01")) {
            select_goods_pop_dingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_dingjia_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if (pricingType.equals("02")) {
            select_goods_pop_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_jingjia_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_dingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_dingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        }

        // The pricing pair is also exclusive; its clicks write pricingType and change nothing
        // else.
        select_goods_pop_dingjia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_dingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_dingjia_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                pricingType = "01";
            }
        });

        select_goods_pop_jingjia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_jingjia_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_dingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_dingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                pricingType = "02";
            }
        });


        // Payment has three exclusive options ("01", "02", "03"), so each branch highlights one
        // chip and greys the other two.
        if (payType.equals("01")) {
            select_goods_pop_daofu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_daofu_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_youxuanyouka_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_youxuanyouka_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_fenci_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_fenci_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if (payType.equals("02")) {
            select_goods_pop_youxuanyouka_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_youxuanyouka_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_daofu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_daofu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_fenci_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_fenci_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if (payType.equals("03")) {
            select_goods_pop_fenci_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_fenci_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_youxuanyouka_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_youxuanyouka_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_daofu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_daofu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        }

        // Each payment chip greys both of its siblings before storing its code, which keeps at
        // most one of the three highlighted.
        select_goods_pop_daofu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_daofu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_daofu_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_youxuanyouka_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_youxuanyouka_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_fenci_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_fenci_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                payType = "01";
            }
        });

        select_goods_pop_youxuanyouka_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_youxuanyouka_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_youxuanyouka_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_daofu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_daofu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_fenci_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_fenci_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                payType = "02";
            }
        });

        select_goods_pop_fenci_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_fenci_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_fenci_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_youxuanyouka_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_youxuanyouka_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_daofu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_daofu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                payType = "03";
            }
        });

        // In the order pair the first chip (chedui) maps to "02" and the second (danche) to "01".
        // This is the reverse of the field order in the other groups, so keep the mapping when
        // editing.
        if (orderType.equals("02")) {
            select_goods_pop_chedui_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_chedui_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_danche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_danche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if (orderType.equals("01")) {
            select_goods_pop_danche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_danche_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_chedui_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_chedui_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        }

        // Clicks keep the same mapping as the restore block above: chedui stores "02" and danche
        // stores "01".
        select_goods_pop_chedui_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_chedui_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_chedui_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_danche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_danche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                orderType = "02";
            }
        });

        select_goods_pop_danche_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_danche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_danche_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_chedui_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_chedui_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                orderType = "01";
            }
        });


        // Sort uses single-digit codes "1", "2" and "3" across three chips and is sent to the
        // server as flag.
        if (sortType.equals("1")) {
            select_goods_pop_fabushijian_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_fabushijian_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_layuncishu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_layuncishu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_yunjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_yunjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if (sortType.equals("2")) {
            select_goods_pop_layuncishu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_layuncishu_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_fabushijian_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_fabushijian_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_yunjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_yunjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if (sortType.equals("3")) {
            select_goods_pop_yunjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_yunjia_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_fabushijian_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_fabushijian_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_layuncishu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_layuncishu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        }


        // Each sort chip greys the other two and stores its own code, so only one sort value is
        // ever active.
        select_goods_pop_fabushijian_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_fabushijian_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_fabushijian_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_layuncishu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_layuncishu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_yunjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_yunjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                sortType = "1";
            }
        });

        select_goods_pop_layuncishu_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_layuncishu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_layuncishu_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_fabushijian_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_fabushijian_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_yunjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_yunjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                sortType = "2";
            }
        });

        select_goods_pop_yunjia_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_goods_pop_yunjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
                select_goods_pop_yunjia_tv.setTextColor(context.getResources().getColor(R.color.white));
                select_goods_pop_fabushijian_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_fabushijian_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_layuncishu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_layuncishu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                sortType = "3";
            }
        });

        // Clears only the five popup filters; the city filters and the keyword stay. It restyles
        // all twelve chips to the unselected look, closes the popup and reloads page 1.
        select_goods_pop_quxiao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricingType = "";
                transportType = "";
                payType = "";
                orderType = "";
                sortType = "";

                select_goods_pop_zhengche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_zaizhong_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_dingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_daofu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_youxuanyouka_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_fenci_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_chedui_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_danche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_fabushijian_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_layuncishu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
                select_goods_pop_yunjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));

                select_goods_pop_zhengche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_zaizhong_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_dingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_daofu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_youxuanyouka_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_fenci_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_chedui_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_danche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_fabushijian_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_layuncishu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
                select_goods_pop_yunjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));

                // Dismissing comes before the reload, so the popup closes at once while the
                // request runs.
                popupWindow.dismiss();
                mPageNum = 1;
                refresh = true;
                getGuanZhuGoodsList();
            }
        });

        // Confirm does not read the chips. The fields were already updated by the chip clicks, so
        // it only closes the popup and reloads page 1.
        select_goods_pop_queding_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mPageNum = 1;
                refresh = true;
                getGuanZhuGoodsList();
            }
        });

        // Drops the popup directly below whichever anchor onClick picked.
        popupWindow.showAsDropDown(view);
    }


    /**
     * Opens a province-and-city picker. The result is delivered asynchronously through the
     * listener, so the returned string is always empty and does not carry the choice.
     */
    private String selectAddress(int type) {
        CityPicker cityPicker = new CityPicker.Builder(context)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("陕西省")
                .city("西安市")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(20)
                .onlyShowProvinceAndCity(true)
                .build();
        // The listener is set after show(); a selection can only come from a later user tap, so it
        // is attached before any result can arrive.
        cityPicker.show();
        //监听方法，获取选择结果
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                // Only the city element citySelected[1] is used. Type 1 sets the send city, and
                // any other value sets the receive city. Both branches trim the text, show it on
                // the matching label and reload page 1 in replace mode.
                if (type == 1) {
                    sendUnit = city.trim();
                    tv_startunit.setText(city.trim());
                    mPageNum = 1;
                    refresh = true;
                    getGuanZhuGoodsList();
                } else {
                    receiveUnit = city.trim();
                    tv_stopunit.setText(city.trim());
                    mPageNum = 1;
                    refresh = true;
                    getGuanZhuGoodsList();
                }
            }
        });
        return "";
    }


    //获取关注货源
    private void getGuanZhuGoodsList() {
        // The dialog is shown only for load-more; a refresh already shows the swipe indicator.
        if(!refresh){
            showLoading("请求中");
        }
        JSONObject jsonObject = new JSONObject();
        try {
            // The body combines device and user identity with the paging fields and every filter
            // field; empty filters are sent as empty strings.
            jsonObject.put("id", Utils.getDeviceId());
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("follow", "follow");
            // Both paging values are sent as strings. showCount "10" must match the page-size
            // check in onSucced, which detects the last page by a count below 10.
            jsonObject.put("currentPage", String.valueOf(mPageNum));
            jsonObject.put("showCount", "10");
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("userType", "02");
            jsonObject.put("vehicleId", "");
            jsonObject.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            jsonObject.put("goodsInfo", goodsInfo);
            jsonObject.put("receiver", receiveUnit);
            jsonObject.put("send", sendUnit);
            jsonObject.put("isAutoConfrim", "");
            jsonObject.put("pricingType", pricingType);
            jsonObject.put("transportType", transportType);
            jsonObject.put("handingType", "");
            jsonObject.put("orderModel", orderType);
            jsonObject.put("vehiclePayType", payType);
            jsonObject.put("flag", sortType);
        } catch (Exception e) {
            // If building the body throws, the loading dialog is hidden, but execution continues
            // and the request still goes out with the fields put so far.
            hideLoading();
            e.printStackTrace();
        }

        String url = ModelConstant.GOOD_URL + "/rpc/goodsSrc/publishOrderNew";
        // The body is the JSON object's string form, posted to the goods-service path built above.
        HttpUtils.postJson(url, jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String s) {
                // On failure a refresh only stops the spinner. A load-more instead lowers
                // mPageNum: for example, a failed fetch of page 3 sets it back to 2, so the next
                // scroll requests 3 again.
                if(refresh)
                recycler_view.setRefreshing(false);
                else
                mPageNum--;
                hideLoading();
                DialogUtils.showToastShort(context, s);
            }

            @Override
            public void onSucced(String data) {
                // The dialog and the swipe indicator are cleared before parsing, so neither stays
                // on screen if parsing fails.
                hideLoading();
                if (refresh)
                recycler_view.setRefreshing(false);
                try {
                    JSONObject object = new JSONObject(data);
                    // A code of "0" is the only success case. Any other code shows resultMsg, and
                    // a missing code field throws JSONException, which is handled by the catch
                    // below.
                    if (object.getString("code").equals("0")) {

                        // The whole body is parsed a second time with Gson into GoodsList, whose
                        // rows become the adapter items that the click handler casts to
                        // GoodsPublishInfo.
                        GoodsList goodsList = new Gson().fromJson(data, GoodsList.class);

                        if (refresh) {
                            recycler_view.setRefreshing(false);
                            // Clearing happens only in replace mode, after a successful response,
                            // so a failed refresh keeps the rows already on screen.
                            adapter.clear();
                        }

                        // Rows are appended in server order, after any existing rows when loading
                        // more.
                        for (int i = 0; i < goodsList.getRows().size(); i++) {
                            adapter.add(goodsList.getRows().get(i));
                        }

                        // A short page is treated as the last one and stops further load-more
                        // calls. For example, 25 items arrive as pages of 10, 10 and 5, and the
                        // third page pauses loading. If the last page holds exactly 10, one more
                        // request returns 0 rows, and that empty page triggers the pause.
                        if (goodsList.getRows().size() < 10) {
                            adapter.pauseMore();
                        }

                        adapter.notifyDataSetChanged();

                    } else {
                        // The server rejected the page, so a load-more gives back its increment; a
                        // refresh stays on page 1.
                        if (!refresh)
                        mPageNum--;
                        DialogUtils.showToast(context, "" + object.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    // This path only logs and shows a toast, and mPageNum keeps whatever value it
                    // had when the response arrived.
                    e.printStackTrace();
                    DialogUtils.showToast(context, "获取关注货源列表,json解析错误");
                }
            }
        });
    }

}
