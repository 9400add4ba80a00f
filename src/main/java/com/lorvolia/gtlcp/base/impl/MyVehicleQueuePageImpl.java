/*
 * Shows the current user's fleet memberships as a paged list of 10 entries per request, with
 * pull-to-refresh and load-more at the bottom. initView runs from the constructor. It sets up the
 * list, its listeners and the confirm popup, then makes the first request. Refresh and load-more
 * both go through getVehicleQueueList and share mPageNum and the refresh flag, which the response
 * callback reads to decide whether to clear the adapter first. Confirming the popup calls
 * cancleApply, which posts the entry's applyId and removes that row when the server answers status
 * "000".
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MyVehicleQueueAdapter;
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

public class MyVehicleQueuePageImpl extends BasePage{
    Activity mContext;
    MyVehicleQueueAdapter adapter;

    YCRefreshView my_vehiclequeue_ycRefreshView;
    TextView my_vehiclequeue_add_tv;
    /**
     * 1-based page number sent as currentPage; refresh resets it to 1, and load-more increments it
     * before the request.
     */
    int mPageNum = 1;
    /**
     * Tells the shared callbacks whether the pending request came from a refresh (replace the
     * list, stop the spinner) or a load-more (append, roll the page back on failure).
     */
    Boolean refresh = true;
    public MyVehicleQueuePageImpl(Activity context) {
        super(context);
        this.context = context;
        // initView also fires the first page request, so constructing the page starts network
        // loading.
        initView();
    }

    @Override
    public Object setContentView() {
        return R.layout.my_vehicle_queue_page_layout;
    }

    @Override
    public void init() {

    }

    private void initView(){
        my_vehiclequeue_ycRefreshView = view.findViewById(R.id.my_vehiclequeue_ycRefreshView);
        my_vehiclequeue_add_tv = view.findViewById(R.id.my_vehiclequeue_add_tv);

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);

        // 设置 RecycleView 的分割线
        RecycleViewItemLine line = new RecycleViewItemLine(context, 0, 10, context.getResources().getColor(R.color.gray));
        my_vehiclequeue_ycRefreshView.addItemDecoration(line);
        my_vehiclequeue_ycRefreshView.setLayoutManager(manager);
        adapter = new MyVehicleQueueAdapter(context);
        my_vehiclequeue_ycRefreshView.setAdapter(adapter);// 设置 RecycleView 的适配器

        //设置刷新监听，下拉刷新重新从第一页加载数据
        my_vehiclequeue_ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1; // 从第一页重新加载数据
                refresh = true;
                getVehicleQueueList();
            }
        });
        //设置加载数据为空的布局
        my_vehiclequeue_ycRefreshView.setEmptyView(R.layout.empty_view_layout);

        //设置滑动到最底部自动加载更多数据
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNum++;
                refresh = false;
                getVehicleQueueList();
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // The position indexes getAllData() as it is at click time, and the same position
                // is later passed to cancleApply for removal.
                TeamVehicleInfo queue = (TeamVehicleInfo) adapter.getAllData().get(position);
                new XPopup.Builder(context)
                        .asConfirm("提示", "确认退出该车队？",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        // The applyId of the tapped entry identifies which
                                        // membership the server should end.
                                        cancleApply(queue.getApplyId(),position);
                                    }
                                })
                        .show();
            }
        });

        adapter.notifyDataSetChanged();

        // The initial load uses the field defaults mPageNum = 1 and refresh = true, so the first
        // response clears and fills the adapter.
        getVehicleQueueList();
    }

    private void cancleApply(String s,int position) {
        showLoading("请求中");
        // Failures while building params are only logged, so the request still goes out with
        // whatever fields were added.
        JSONObject params = new JSONObject();
        try{
            params.put("applyId",s);
            params.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
        }catch (Exception e){
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/outFromFleet", params.toString(),
                new MCallBack() {
                    @Override
                    public void onFailure(String e) {
                        hideLoading();
                        DialogUtils.showToastShort(context,e);
                    }

                    @Override
                    public void onSucced(String s) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only status "000" counts as success here; any other status shows the
                            // server's message and leaves the list unchanged.
                            if(object.getString("status").equals("000")){
                                DialogUtils.showToastShort(context,"请求成功");
                                adapter.remove(position);
                                adapter.notifyDataSetChanged();

                            }else{
                                DialogUtils.showToastShort(context,object.getString("message"));
                            }

                        } catch (Exception e) {
                            // A malformed response is only logged; the loading indicator was
                            // already hidden above.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void getVehicleQueueList(){
        showLoading("加载中");

        JSONObject params = new JSONObject();
        try{
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // The list query always asks for entries with status "02".
            params.put("status","02");
            // Page size 10 must match the length check in onSucced that stops load-more.
            params.put("showCount", String.valueOf(10));
            params.put("currentPage", String.valueOf(mPageNum));
        }catch (Exception e){
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/getMyVehicleFleetMemberInfoList", params.toString(),
                new MCallBack() {
                    @Override
                    public void onFailure(String e) {
                        // The spinner is only stopped for refreshes; a failed load-more takes the
                        // page number back.
                        if(refresh){
                            my_vehiclequeue_ycRefreshView.setRefreshing(false);
                        }else{
                            mPageNum--;
                        }
                        hideLoading();
                    }

                    @Override
                    public void onSucced(String s) {

                        hideLoading();
                        // The refresh spinner stops on any reply that reaches onSucced, even when
                        // the status is not "200".
                        if(refresh){
                            my_vehiclequeue_ycRefreshView.setRefreshing(false);
                        }

                        try {
                            JSONObject object = new JSONObject(s);
                            if(object.getString("status").equals("200")){
                                if(refresh){
                                    // Clearing only on refresh makes page 1 replace the list,
                                    // while later pages append to it.
                                    adapter.clear();
                                }
                                // obj is read as a string and reparsed as an array, and each
                                // element is mapped to TeamVehicleInfo through Gson.
                                JSONArray jsonArray = new JSONArray(object.getString("obj"));
                                for(int i = 0; i < jsonArray.length(); i ++){
                                    adapter.add(new Gson().fromJson(jsonArray.get(i).toString(), TeamVehicleInfo.class));
                                }
                                // A short page means no more data: with 23 entries, pages return
                                // 10, 10 and 3, and the third page pauses load-more.
                                if(jsonArray.length() < 10){
                                    adapter.pauseMore();
                                }
                                adapter.notifyDataSetChanged();
                            }else{
                                // After a load-more, a non-"200" status leaves mPageNum
                                // incremented, unlike the failure path.
                                DialogUtils.showToastShort(context,object.getString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }
}
