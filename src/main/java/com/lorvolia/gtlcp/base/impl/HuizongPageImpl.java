/*
 * Lists the user's waybill batches page by page, with four filter tabs (all, awaiting receipt,
 * unfinished, finished) and a free-text search. Each tab, search(), pull-to-refresh and
 * refreshData reset to page 1 and call getWaybillListInfo, while load-more advances the page. The
 * shared refresh flag tells the single response handler whether to replace or append rows and how
 * to undo a failed page. Each request combines the search text, the chosen waybill type and a user
 * type taken from the current user's role. Tapping a row opens the batch detail screen for that
 * batch.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.WaybillHuizongAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.Batch;
import com.lorvolia.gtlcp.bean.BatchList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.BatchDetailActivity;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * 运单批次汇总
 */

public class HuizongPageImpl extends BasePage implements View.OnClickListener {
    /**
     * Assigned in initView, so it refers to the most recently built page.
     */
    public static HuizongPageImpl instance;
    Activity context;
    TextView allTv, yiwanchengtV, weiwanchengTv, daishouhuoTv;
    YCRefreshView ycRefreshView;
    WaybillHuizongAdapter adapter;
    /**
     * 1-based page index sent as currentPage; load-more increments it, and failed load-mores step
     * it back.
     */
    int mPageNum = 1;
    /**
     * True for a page-1 reload, false for load-more; it decides between clearing and appending and
     * whether the loading dialog shows.
     */
    Boolean refresh = true;
    String waybillType = "00";  //运单类型：00全部，04待收货，01未完成，03已完成
    /**
     * Sent as commonValue; it starts empty and keeps its value across tab changes and refreshes
     * until search() replaces it.
     */
    String searchInfo="";

    public HuizongPageImpl(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public Object setContentView() {
        return R.layout.huizong_page_layout;
    }

    @Override
    public void init() {

    }
    /**
     * Applies a new search term and reloads from page 1 under the current tab filter.
     */
    public void search(String searchInfo){
        mPageNum = 1;
        refresh = true;
        this.searchInfo=searchInfo;
        getWaybillListInfo();
    }


    public void initView() {
        // Set before any view work, so other code can reach this page once the constructor has
        // run.
        instance=this;
        allTv = (TextView) view.findViewById(R.id.huizong_all_tv);
        daishouhuoTv = (TextView) view.findViewById(R.id.huizong_daishouhuo_tv);
        weiwanchengTv = (TextView) view.findViewById(R.id.huizong_weiwancheng_tv);
        yiwanchengtV = (TextView) view.findViewById(R.id.huizong_yiwancheng_tv);
        ycRefreshView = (YCRefreshView) view.findViewById(R.id.huizong_ycrefreshView);

        allTv.setOnClickListener(this);
        daishouhuoTv.setOnClickListener(this);
        weiwanchengTv.setOnClickListener(this);
        yiwanchengtV.setOnClickListener(this);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine line = new RecycleViewItemLine(context, 0, 10, context.getResources().getColor(R.color.register_background_color));
        ycRefreshView.addItemDecoration(line);
        ycRefreshView.setLayoutManager(linearLayoutManager);
        adapter = new WaybillHuizongAdapter(context);
        ycRefreshView.setAdapter(adapter);
        ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                refresh = true;
                getWaybillListInfo();
            }
        });
        ycRefreshView.setEmptyView(R.layout.empty_view_layout);
        // Load-more advances the page first, so the request asks for the next page and a failure
        // can step it back.
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNum++;
                refresh = false;
                getWaybillListInfo();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes adapter.getAllData(), which holds the Batch rows added by
                // getWaybillListInfo.
                Batch batch = (Batch) adapter.getAllData().get(position);
                Intent intent = new Intent(context, BatchDetailActivity.class);
                Bundle bundle = new Bundle();
                // The chosen batch travels to BatchDetailActivity as a Serializable extra under
                // "key_object".
                bundle.putSerializable("key_object", batch);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                Batch batch = (Batch) adapter.getAllData().get(position);
                if (batch.getWAYBILL_STATUS().equals("5")) {

                } else if (batch.getWAYBILL_STATUS().equals("2")) {

                }
            }
        });
        // The first page loads as soon as the view is built; refresh is still true, so no loading
        // dialog appears.
        getWaybillListInfo();
    }

    /**
     * Reloads page 1 with the current tab and search text; the tab handlers call it after changing
     * waybillType.
     */
    public void refreshData() {
        mPageNum = 1;
        refresh = true;
        getWaybillListInfo();
    }

    @Override
    public void onClick(View v) {
        // Each tab highlights itself, greys the other three, sets waybillType to its code as
        // listed on the field and reloads from page 1.
        switch (v.getId()) {
            case R.id.huizong_all_tv://全部
                allTv.setTextColor(context.getResources().getColor(R.color.baseColor));
                daishouhuoTv.setTextColor(context.getResources().getColor(R.color.color6666));
                weiwanchengTv.setTextColor(context.getResources().getColor(R.color.color6666));
                yiwanchengtV.setTextColor(context.getResources().getColor(R.color.color6666));
                waybillType = "00";
                refreshData();
                break;
            case R.id.huizong_daishouhuo_tv://待收货
                allTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daishouhuoTv.setTextColor(context.getResources().getColor(R.color.baseColor));
                weiwanchengTv.setTextColor(context.getResources().getColor(R.color.color6666));
                yiwanchengtV.setTextColor(context.getResources().getColor(R.color.color6666));
                waybillType = "04";
                refreshData();
                break;
            case R.id.huizong_weiwancheng_tv://未完成
                allTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daishouhuoTv.setTextColor(context.getResources().getColor(R.color.color6666));
                weiwanchengTv.setTextColor(context.getResources().getColor(R.color.baseColor));
                yiwanchengtV.setTextColor(context.getResources().getColor(R.color.color6666));
                waybillType = "01";
                refreshData();
                break;
            case R.id.huizong_yiwancheng_tv://已完成
                allTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daishouhuoTv.setTextColor(context.getResources().getColor(R.color.color6666));
                weiwanchengTv.setTextColor(context.getResources().getColor(R.color.color6666));
                yiwanchengtV.setTextColor(context.getResources().getColor(R.color.baseColor));
                waybillType = "03";
                refreshData();
                break;
        }
    }


    /**
     * 查询运单批次列表
     */
    private void getWaybillListInfo() {
        if (!refresh) {
            // Only load-more shows this blocking dialog; a reload relies on the pull-to-refresh
            // spinner instead.
            showLoading("请求中");
        }
        User user = LatteApplication.instance.getCurrentUser();
        JSONObject jsonObject = new JSONObject();
        try {

            jsonObject.put("commonValue", searchInfo);//搜索词
            // Users whose role id contains "R03" query as type 03 with the shared vehicleUserId
            // from ModelConstant; everyone else queries as type 02 with their own user id.
            if (user.getRoleId().contains("R03")) {
                jsonObject.put("userType", "03");
                jsonObject.put("vehicleUserId", ModelConstant.vehicleUserId);
            } else {
                jsonObject.put("userType", "02");
                jsonObject.put("vehicleUserId", user.getUserId());
            }
            jsonObject.put("waybillType", waybillType);//运单类型
            jsonObject.put("currentPage", String.valueOf(mPageNum));//当前页
            jsonObject.put("showCount", String.valueOf(10));//每页条数
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/findAllBatch", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                if (refresh) {
                    ycRefreshView.setRefreshing(false);
                } else {
                    // Undoes the increment made in onLoadMore, so a retry asks for the same page.
                    mPageNum--;
                }
                hideLoading();
                DialogUtils.showToastShort(context, msg);
            }

            @Override
            public void onSucced(String result) {
                if (refresh) {
                    // The spinner stops on any reply, including a non-200 status or a parse error
                    // below.
                    ycRefreshView.setRefreshing(false);
                }
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("200")) {
                        // Clearing only after a 200 status keeps the old rows on screen when a
                        // reload is rejected.
                        if (refresh) {
                            adapter.clear();
                        }
                        Gson gson = new Gson();
                        BatchList b = gson.fromJson(result, BatchList.class);
                        if (b != null && b.getRows().size() != 0) {
                            for (int i = 0; i < b.getRows().size(); i++) {
                                adapter.add(b.getRows().get(i));
                            }
                        }
                        // A page shorter than the page size of 10 is treated as the last: 7 rows
                        // stop load-more, while exactly 10 keep it on, and the next request may
                        // then come back empty.
                        if (b.getRows().size() < 10) {
                            adapter.pauseMore();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A rejected load-more steps the page back just as a network failure does,
                        // and the server's "other" text is shown.
                        if (!refresh) {
                            mPageNum--;
                        }
                        DialogUtils.showToast(context, jsonObject.getString("other"));
                    }
                } catch (Exception e) {
                    // Any failure while handling the reply, including a missing rows list, ends
                    // here with one generic toast.
                    DialogUtils.showToast(context, "获取批次信息失败-json解析异常");
                    e.printStackTrace();
                }
            }
        });
    }
}
