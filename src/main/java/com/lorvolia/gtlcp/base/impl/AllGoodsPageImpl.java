/*
 * Shows a paged, filterable list of goods sources fetched as JSON from a remote endpoint, and
 * opens a detail screen when a row is tapped. Every reload path (pull-to-refresh, load-more,
 * search, refreshData, a city pick, and the filter popup's two buttons) first sets mPageNum and
 * refresh and then calls getGuanZhuGoodsList. That method builds its request from the filter
 * fields stored on the instance. When the response arrives, the refresh flag decides whether the
 * adapter is cleared or appended to, and on failure whether the page counter is rolled back. The
 * popup and the city picker only write those shared fields and then trigger a reload.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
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

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * Acts as its own click listener for the start label, the stop label and the filter trigger.
 * onClick tells them apart by view id.
 */
public class AllGoodsPageImpl extends BasePage implements View.OnClickListener{
    /**
     * Sent as goodsInfo in every request. The field is static, so a keyword set through search on
     * one instance also applies to the next request of any other instance, and it stays until
     * search is called again.
     */
    public static String goodsInfo = "";
    /**
     * Overwritten in initView, so it always points at the most recently constructed page.
     */
    public static AllGoodsPageImpl instance;
    public static final String action = "all_goods_page_action";
    RelativeLayout focus_goods_page_select_layout;
    LinearLayout select_layout;
    GoodsAdapter adapter;
    TextView tv_startunit,tv_stopunit;
    PopupWindow popupWindow;
    /**
     * One-based page index, sent as currentPage. Every full reload resets it to 1. Load-more adds
     * 1, and onFailure subtracts 1 again if that load-more fails.
     */
    int mPageNum = 1;
    /**
     * True when the next response should replace the list (page 1). False for load-more, where
     * rows are appended and a loading dialog is shown. It starts true, so the first request issued
     * from initView replaces the empty list.
     */
    Boolean refresh = true;
    YCRefreshView recycler_view ;

    /**
     * City names chosen in selectAddress, sent as send and receiver. They start empty, and nothing
     * in this class clears them once set, not even the popup's cancel button.
     */
    String sendUnit = "";
    String receiveUnit = "";
    String pricingType = "" ;

    /**
     * Filter codes written by the popup: transportType, pricingType, payType and orderType take
     * two-digit codes such as "01", and sortType takes "1" to "3". An empty string means no
     * choice, and the popup then highlights nothing in that group. handingType is never assigned
     * here, so it is always sent empty.
     */
    String transportType = "" ;
    String handingType = "" ;
    String isAutoConfrim = "" ;
    String payType = "";
    String orderType = "";
    String sortType = "";
    /**
     * initView must run after super(context), because it looks up child views on the inherited
     * view field. It also fires the first page request, so constructing the page starts a network
     * call.
     */
    public AllGoodsPageImpl(Activity context) {
        super(context);
        this.context = context;
        initView();
    }
    /**
     * Returns the layout resource id, boxed as Object to match BasePage's signature.
     */
    @Override
    public Object setContentView() {
        return R.layout.focus_goods_page_layout;
    }
    /**
     * Left empty; all setup happens in initView, which the constructor calls.
     */
    @Override
    public void init() {
    }

    /**
     * 实例化界面
     */
    public void initView() {
        // Registers this page as the static instance, binds the header views, and sets up the
        // list: divider, layout manager, adapter, refresh listener, row click, empty view and
        // load-more footer. It then requests page 1. The listeners must exist before that first
        // call, because the callback relies on the adapter being attached.
        instance = this;
        focus_goods_page_select_layout = view.findViewById(R.id.focus_goods_page_select_layout);
        recycler_view = view.findViewById(R.id.recycler_view);
        tv_startunit = view.findViewById(R.id.tv_startunit);
        tv_stopunit = view.findViewById(R.id.tv_stopunit);
        select_layout = view.findViewById(R.id.select_layout);

        tv_startunit.setOnClickListener(this);
        tv_stopunit.setOnClickListener(this);
        select_layout.setOnClickListener(this);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);


        // Adds a gray divider decoration between rows before the layout manager and adapter are
        // attached.
        RecycleViewItemLine line = new RecycleViewItemLine(context,LinearLayoutManager.HORIZONTAL,
                10, context.getResources().getColor(R.color.gray));

        recycler_view.addItemDecoration(line);
        recycler_view.setLayoutManager(manager);

        adapter = new GoodsAdapter(context);
        recycler_view.setAdapter(adapter);


        // Pull-to-refresh goes back to page 1 with refresh set to true, so the response clears the
        // adapter before adding rows. Both callbacks stop the swipe spinner in this mode.
        recycler_view.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                refresh = true;
                getGuanZhuGoodsList();
            }
        });


        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes adapter.getAllData(), which holds the rows of every page loaded
                // so far. With full pages of 10, position 12 is the third row of page 2. The
                // detail screen receives the goods source id and the publish id, plus fixed "1"
                // values for goodsType and type.
                GoodsPublishInfo goodsPublishInfo = adapter.getAllData().get(position);
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("key_object",goodsPublishInfo.getGoodsSrcId());
                intent.putExtra("publish",goodsPublishInfo.getPublishId());
                intent.putExtra("goodsType","1");
                intent.putExtra("type","1");

                context.startActivity(intent);
            }
        });

        // Registers the layout the list uses for its empty state, for example after a refresh
        // returns zero rows.
        recycler_view.setEmptyView(R.layout.empty_view_layout);

        // Each time the footer triggers, mPageNum advances and the request runs with refresh set
        // to false, so the results are appended. onSucced pauses this footer when a page comes
        // back with fewer than 10 rows.
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNum ++;
                refresh = false;
                getGuanZhuGoodsList();
            }
        });

        adapter.notifyDataSetChanged();

        // First load: mPageNum is 1 and refresh is true from the field initialisers, so no loading
        // dialog is shown.
        getGuanZhuGoodsList();
    }

    /**
     * 刷新界面
     */
    public void refreshData() {
        // Public reload from page 1. It keeps the current keyword, cities and filter codes.
        mPageNum = 1;
        refresh = true;
        getGuanZhuGoodsList();
    }

    /**
     * this.goodsInfo resolves to the static field, so the keyword changes class-wide. The list
     * then reloads from page 1, replacing the rows shown.
     */
    public void search(String goodsInfo){
        this.goodsInfo = goodsInfo;
        mPageNum = 1;
        refresh = true;
        getGuanZhuGoodsList();
    }


    /**
     * The start label opens the city picker with type 1 and the stop label with type 2.
     * select_layout opens the filter popup.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_startunit:
                selectAddress(1);
                break;
            case R.id.tv_stopunit:
                selectAddress(2);
                break;
            case R.id.select_layout:
                // First tries to anchor the popup under GoodsPageImpl.instance's
                // goods_appbar_layout. If anything in that call throws (for example when that
                // instance is null), the whole popup is built again and anchored under
                // MainGoodsPageImpl.instance's top layout instead.
                try {
                    showSelectPop(GoodsPageImpl.instance.goods_appbar_layout);
                } catch (Exception e) {
                    showSelectPop(MainGoodsPageImpl.instance.main_goods_page_top_layout);
                }
                break;
        }
    }

    /**
     * 货运栏筛选
     */
    private void showSelectPop(View view){
        // Inflates a fresh popup on every call and replaces popupWindow, so the button listeners
        // always refer to the newest one. The highlights are restored from the current field
        // values. A tap writes its code to the field immediately, so a choice counts toward the
        // next request from any reload path, even if neither popup button is pressed.
        View popView = context.getLayoutInflater().inflate(R.layout.select_goods_pop_layout,null);
        // The popup spans the full width and wraps its height. Passing true makes it focusable,
        // which the next two lines set again.
        popupWindow = new PopupWindow(popView, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);


        TextView select_goods_pop_zhengche_tv = popView.findViewById(R.id.select_goods_pop_zhengche_tv);
        TextView select_goods_pop_zaizhong_tv = popView.findViewById(R.id.select_goods_pop_zaizhong_tv);
        TextView select_goods_pop_dingjia_tv = popView.findViewById(R.id.select_goods_pop_dingjia_tv);
        TextView select_goods_pop_jingjia_tv = popView.findViewById(R.id.select_goods_pop_jingjia_tv);
        TextView select_goods_pop_daofu_tv = popView.findViewById(R.id.select_goods_pop_daofu_tv);
        TextView select_goods_pop_youxuanyouka_tv = popView.findViewById(R.id.select_goods_pop_youxuanyouka_tv);
        TextView select_goods_pop_fenci_tv = popView.findViewById(R.id.select_goods_pop_fenci_tv);
        TextView select_goods_pop_chedui_tv = popView.findViewById(R.id.select_goods_pop_chedui_tv);
        TextView select_goods_pop_danche_tv = popView.findViewById(R.id.select_goods_pop_danche_tv);
        TextView select_goods_pop_fabushijian_tv = popView.findViewById(R.id.select_goods_pop_fabushijian_tv);
        TextView select_goods_pop_layuncishu_tv = popView.findViewById(R.id.select_goods_pop_layuncishu_tv);
        final TextView select_goods_pop_yunjia_tv = popView.findViewById(R.id.select_goods_pop_yunjia_tv);
        Button select_goods_pop_quxiao_btn = popView.findViewById(R.id.select_goods_pop_quxiao_btn);
        Button select_goods_pop_queding_btn = popView.findViewById(R.id.select_goods_pop_queding_btn);


        // Restores the transport pair's highlight. Only "01" and "02" are matched, so an empty
        // value leaves both views as inflated.
        if(transportType.equals("01")){
            select_goods_pop_zhengche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_zhengche_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_zaizhong_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_zaizhong_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if(transportType.equals("02")){
            select_goods_pop_zaizhong_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_zaizhong_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_zhengche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_zhengche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        }

        //整车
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
        //载重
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
        // Restores the pricing pair: "01" highlights the dingjia view and "02" the jingjia view.
        if(pricingType.equals("01")){
            select_goods_pop_dingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_dingjia_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_jingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if(pricingType.equals("02")){
            select_goods_pop_jingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_jingjia_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_dingjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_dingjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        }
        //定价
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
        //竞价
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
        // Restores the three-way pay group. "01", "02" and "03" map to the daofu, youxuanyouka and
        // fenci views, and this value is sent as vehiclePayType.
        if(payType.equals("01")){
            select_goods_pop_daofu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_daofu_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_youxuanyouka_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_youxuanyouka_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_fenci_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_fenci_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if(payType.equals("02")){
            select_goods_pop_youxuanyouka_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_youxuanyouka_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_daofu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_daofu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_fenci_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_fenci_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if(payType.equals("03")){
            select_goods_pop_fenci_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_fenci_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_youxuanyouka_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_youxuanyouka_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_daofu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_daofu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        }
        //按照到付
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
        //优选油卡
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
        //分次贴付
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
        // The order pair is coded the other way round from its layout order: "02" highlights
        // chedui and "01" highlights danche. The value is sent as orderModel.
        if(orderType.equals("02")){
            select_goods_pop_chedui_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_chedui_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_danche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_danche_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if(orderType.equals("01")){
            select_goods_pop_danche_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_danche_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_chedui_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_chedui_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        }
        //车队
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
        //单车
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
        // The sort group uses single digits "1" to "3" rather than two-digit codes, and the value
        // is sent as flag.
        if(sortType.equals("1")){
            select_goods_pop_fabushijian_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_fabushijian_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_layuncishu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_layuncishu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_yunjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_yunjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        } else if(sortType.equals("2")){
            select_goods_pop_layuncishu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_layuncishu_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_fabushijian_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_fabushijian_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_yunjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_yunjia_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        }  else if(sortType.equals("3")){
            select_goods_pop_yunjia_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            select_goods_pop_yunjia_tv.setTextColor(context.getResources().getColor(R.color.white));
            select_goods_pop_fabushijian_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_fabushijian_tv.setTextColor(context.getResources().getColor(R.color.color6666));
            select_goods_pop_layuncishu_tv.setBackground(context.getResources().getDrawable(R.drawable.shape_10_white_center_color999_back));
            select_goods_pop_layuncishu_tv.setTextColor(context.getResources().getColor(R.color.color6666));
        }

        //发布时间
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
        //拉运次数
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
        //运价优先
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

        // Cancel clears all five filter codes and un-highlights every view, then dismisses the
        // popup and reloads page 1. It therefore resets and applies rather than just closing. The
        // cities and the search keyword are kept.
        select_goods_pop_quxiao_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pricingType = "";//定价,竞价
                transportType = ""; //整车、载重
                payType = "";//付款类型,到付,优选油卡,分次贴付
                orderType = "";//拉运类型,车队,单车
                sortType = "";//排序规则,1:发布时间；2:拉运次数；3：运价优先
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

                popupWindow.dismiss();
                mPageNum = 1;
                refresh = true;
                getGuanZhuGoodsList();
            }
        });

        // The fields already hold every choice made in the popup, so confirming only dismisses it
        // and reloads from page 1.
        select_goods_pop_queding_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                mPageNum = 1;
                refresh = true;
                getGuanZhuGoodsList();
            }
        });



        // Positions the popup directly below the anchor chosen in onClick.
        popupWindow.showAsDropDown(view);

    }

    /**
     * 地址选择弹窗
     * @param type 1:发货地 2:收货地
     */
    private String selectAddress(final int type){
        // The picker shows only province and city, with no wheel cycling, and opens preset to the
        // given province and city. When the user picks, the trimmed city name goes to sendUnit and
        // the start label for type 1, or to receiveUnit and the stop label for any other type. The
        // list then reloads from page 1.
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
        cityPicker.show();

        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                // Only type 1 selects the send side. Every other value, not just 2, goes to the
                // receive side.
                if(type == 1){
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


    /**
     * 获取关注货源列表
     */
    private void getGuanZhuGoodsList(){
        // Builds the request from the page counter, the keyword, the cities and the filter codes,
        // and posts it as JSON. The callbacks then replace or extend the adapter. A loading dialog
        // appears only for load-more (refresh false), and both callbacks hide it. Page-1 reloads
        // show no dialog and rely on the list's refreshing state, which the callbacks reset.
        if(!refresh){
            showLoading("请求中");
        }
        JSONObject object = new JSONObject();
        // If any put or the current-user lookup throws, the stack trace is printed and the request
        // is still sent with the keys added before the failure.
        try {
            object.put("id",Utils.getDeviceId());
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // After two load-mores from page 1, mPageNum is 3 and is sent as the string "3".
            object.put("currentPage",String.valueOf(mPageNum));
            // Fixed page size of 10, the same number onSucced compares the returned row count
            // against to detect the last page.
            object.put("showCount","10");
            object.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            object.put("userType","02");
            object.put("vehicleId","");
            object.put("userAccount",LatteApplication.instance.getCurrentUser().getUserAccount());
            object.put("goodsInfo",goodsInfo);
            object.put("receiver",receiveUnit);
            object.put("send",sendUnit);
            // A literal empty string is sent here, not a field value.
            object.put("isAutoConfrim","");
            object.put("pricingType",pricingType);
            object.put("transportType",transportType);
            object.put("handingType",handingType);
            object.put("orderModel",orderType);
            object.put("vehiclePayType",payType);
            object.put("flag",sortType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/goodsSrc/publishOrderNew", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                // During a refresh this only stops the spinner. During load-more it undoes the
                // increment: if page 3 fails, mPageNum goes back to 2, and the next load-more asks
                // for page 3 again. The error text is shown as a short toast in both cases.
                if(refresh){
                    recycler_view.setRefreshing(false);
                }else{
                    mPageNum--;
                }
                hideLoading();
                DialogUtils.showToastShort(context,error);
            }
            @Override
            public void onSucced(String result) {
                // The spinner and the dialog are cleared before parsing, so they stop even when
                // the code is non-zero or the JSON is malformed.
                recycler_view.setRefreshing(false);
                hideLoading();
                try {
                    JSONObject json = new JSONObject(result);
                    // code is compared as the string "0". A missing code or unparsable text raises
                    // JSONException, which leads to the parse-error toast. Any other code shows
                    // resultMsg and leaves the list unchanged.
                    if(json.getString("code").equals("0")){
                        // Gson parses the same response text a second time into GoodsList, whose
                        // getRows() supplies the page's items.
                        GoodsList goodsList = new Gson().fromJson(result,GoodsList.class);
                        // On a page-1 load the adapter is cleared first, so the new rows replace
                        // the old ones instead of being appended to them.
                        if(refresh){
                            recycler_view.setRefreshing(false);
                            adapter.clear();
                        }
                        for (int i=0;i<goodsList.getRows().size();i++) {
                            adapter.add(goodsList.getRows().get(i));
                        }

                        // Compared against showCount 10. A page of 7 rows pauses the load-more
                        // footer. A full page of 10 leaves it active, and if the next page returns
                        // 0 rows, that count is below 10 and pauses it then.
                        if(goodsList.getRows().size() < 10){
                            adapter.pauseMore();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // The server's resultMsg is appended to the failure text and shown as a
                        // toast.
                        DialogUtils.showToast(context,"获取全部货源列表失败，"
                                + json.getString("resultMsg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showToast(context,"获取全部货源列表,json解析错误");
                }
            }
        });
    }
}
