/*
 * Lists the current user's fleet-membership requests with status "01" in a pull-to-refresh list
 * that loads ten records per page, and lets the user withdraw a pending request. Pull-down,
 * load-more and a successful withdrawal all call getVehicleQueueList, which posts to the
 * member-list endpoint and then either replaces or appends adapter rows. The fields mPageNum and
 * refresh carry the request mode into the asynchronous callback, so every caller sets both before
 * calling. cancleApply posts the withdrawal and then reloads from page one.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.ApplyVehicleQueueAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.TeamVehicleInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class ApplyVehicleQueueImpl extends BasePage {

    Activity mContext;

    /**
     * Page to request next, counted from 1; it is reset to 1 by refresh and by withdrawal, and
     * raised by load-more.
     */
    int mPageNum = 1;
    YCRefreshView appl_vehiclequeue_ycRefreshView;

    /**
     * True when the pending response should replace the list and stop the spinner, false when it
     * should append the next page.
     */
    Boolean refresh = true;
    ApplyVehicleQueueAdapter adapter;


    public ApplyVehicleQueueImpl(Activity context) {
        super(context);
        this.context = context;
        // initView runs after super(context) because it looks up widgets in the page's view and
        // uses context.
        initView();
    }

    @Override
    public Object setContentView() {
        return R.layout.apply_vehiclequeue_page_layout;
    }

    private void initView() {
        appl_vehiclequeue_ycRefreshView = (YCRefreshView) view.findViewById(R.id.appl_vehiclequeue_ycRefreshView);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        RecycleViewItemLine itemLine = new RecycleViewItemLine(context, 0, 10, context.getResources().getColor(R.color.gray));
        appl_vehiclequeue_ycRefreshView.addItemDecoration(itemLine);
        appl_vehiclequeue_ycRefreshView.setLayoutManager(manager);

        adapter = new ApplyVehicleQueueAdapter(context);

        appl_vehiclequeue_ycRefreshView.setAdapter(adapter);

        appl_vehiclequeue_ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //当RecyclerView下拉刷新的时候触发   在这里可以业务刷新
                mPageNum = 1;
                // Back to page 1 in replace mode, so the reload clears old rows instead of
                // appending duplicates.
                refresh = true;
                getVehicleQueueList();
            }
        });
        appl_vehiclequeue_ycRefreshView.setEmptyView(R.layout.empty_view_layout);
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page in append mode; after pages 1 and 2 are shown this asks
                // for page 3, and if the request fails the counter returns to 2.
                mPageNum++;
                refresh = false;
                getVehicleQueueList();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                TeamVehicleInfo model = (TeamVehicleInfo) adapter.getAllData().get(position);
                // Only rows with status "01" offer the withdraw confirmation, and the request is
                // sent only after the user confirms.
                if (model.getStatus().equals("01")) {
                    //待审核可以撤销
                    new XPopup.Builder(context)

                            .asConfirm("提示", "确认撤销该申请",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {

                                            cancleApply(model.getApplyId());
                                        }
                                    })
                            .show();
                } else if (model.getStatus().equals("03")) {
                }

            }
        });

        adapter.notifyDataSetChanged();

        getVehicleQueueList();

    }

    @Override
    public void init() {

    }


    /**
     * Withdraws one application for the current user; on success the list reloads from page 1 so
     * the withdrawn row disappears, otherwise the server's message is shown.
     */
    private void cancleApply(String applyId) {

        showLoading("请求中");

        JSONObject jsonObject = new JSONObject();
        // If building the body throws, the error is only logged and the request is still sent with
        // whatever fields were set.
        try {
            jsonObject.put("applyId", applyId);
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/outFromFleet", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                DialogUtils.showToastShort(context, errorMsg);
            }

            @Override
            public void onSucced(String msg) {
                hideLoading();
                try {

                    JSONObject object = new JSONObject(msg);
                    // This endpoint signals success with "000", while the list endpoint uses
                    // "200".
                    if (object.getString("status").equals("000")) {
                        DialogUtils.showToastShort(context, "撤销成功");
                        refresh = true;
                        mPageNum = 1;
                        getVehicleQueueList();
                    } else {

                        DialogUtils.showToastShort(context, object.getString("message"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }


    /**
     * 获取车队列表
     */

    private void getVehicleQueueList() {

        showLoading("加载中");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // The query is always filtered to status "01" and asks for 10 rows of page mPageNum,
            // with both numbers sent as strings.
            jsonObject.put("status", "01");
            jsonObject.put("showCount", String.valueOf(10));
            jsonObject.put("currentPage", String.valueOf(mPageNum));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/getMyVehicleFleetMemberInfoList", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                // On failure a refresh only stops its spinner, while a load-more undoes its
                // increment so the same page is requested again; rows already shown stay.
                if (refresh)
                    appl_vehiclequeue_ycRefreshView.setRefreshing(false);
                else
                    mPageNum--;
                hideLoading();
            }

            @Override
            public void onSucced(String msg) {
                if (refresh)
                    appl_vehiclequeue_ycRefreshView.setRefreshing(false);
                hideLoading();
                try {

                    JSONObject object = new JSONObject(msg);
                    if (object.getString("status").equals("200")) {
                        // Replace mode clears the old rows before the new page is added; append
                        // mode keeps them.
                        if (refresh) {
                            appl_vehiclequeue_ycRefreshView.setRefreshing(false);
                            adapter.clear();
                        }
                        // The records arrive as a JSON array string under "obj", and Gson maps
                        // each element to a TeamVehicleInfo.
                        JSONArray array = new JSONArray(object.getString("obj"));

                        for (int i = 0; i < array.length(); i++) {
                            TeamVehicleInfo queue = new Gson().fromJson(array.get(i).toString(), TeamVehicleInfo.class);
                            adapter.add(queue);
                        }
                        // A page shorter than 10 rows is taken as the last, so load-more pauses; 7
                        // rows stop paging, but exactly 10 leave it open for a request that may
                        // return nothing.
                        if (array.length() < 10) {
                            adapter.pauseMore();
                        }
                        adapter.notifyDataSetChanged();
                    } else {

                        // On this endpoint the error text is read from "resultMsg".
                        DialogUtils.showToastShort(context, object.getString("resultMsg"));


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }


}
