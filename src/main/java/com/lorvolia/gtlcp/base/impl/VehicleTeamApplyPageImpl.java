/*
 * Lists pending vehicle applications to join the current user's fleet and lets the user approve or
 * reject each one. The constructor builds the list, wires pull-to-refresh and load-more to
 * getVehicleList, and loads page one. The shared mPageNum and refresh fields tell each response
 * whether to replace or append rows and how to roll back on failure. Item button taps go through a
 * confirm popup into agreeVehicle or refuseVehicle, which post the apply id and drop the row when
 * the status is "200".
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
import com.lorvolia.gtlcp.adapter.TeamVehicleApplyAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.TeamVehicleInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class VehicleTeamApplyPageImpl extends BasePage {
    Activity context;
    /**
     * Holds the most recently constructed page for static access; each new construction overwrites
     * it.
     */
    public static VehicleTeamApplyPageImpl instance;

    TextView team_vehicle_apply_teamName_tv;
    YCRefreshView team_vehicle_apply_ycRefreshView;
    TeamVehicleApplyAdapter adapter;

    /**
     * One-based page index sent as currentPage; it is raised before each load-more request and
     * lowered again if that request fails.
     */
    int mPageNum = 1;
    /**
     * True for the first load and pull-to-refresh, false for load-more; the getVehicleList
     * callbacks read it to choose between clearing and appending.
     */
    Boolean refresh = true;
    /**
     * Image base URL taken from the "other" object of the latest successful list response; it
     * stays empty until then.
     */
    public String webImgUrl = "";

    public VehicleTeamApplyPageImpl(Activity context) {
        super(context);
        this.context = context;
        instance = this;
        initView();
    }

    @Override
    public Object setContentView() {
        return R.layout.team_vehicle_apply_page_layout;
    }

    private void initView() {
        // view comes from BasePage, inflated from the layout returned by setContentView, so these
        // lookups must run after super(context).
        team_vehicle_apply_teamName_tv = view.findViewById(R.id.team_vehicle_apply_teamName_tv);
        team_vehicle_apply_ycRefreshView = view.findViewById(R.id.team_vehicle_apply_ycRefreshView);

        LinearLayoutManager vmanager = new LinearLayoutManager(context);
        vmanager.setOrientation(LinearLayoutManager.VERTICAL);
        // Divider of thickness 10 in the gray color between rows.
        RecycleViewItemLine line = new RecycleViewItemLine(context, 0, 10, context.getResources().getColor(R.color.gray));
        team_vehicle_apply_ycRefreshView.addItemDecoration(line);
        team_vehicle_apply_ycRefreshView.setLayoutManager(vmanager);
        adapter = new TeamVehicleApplyAdapter(context);
        team_vehicle_apply_ycRefreshView.setAdapter(adapter);

        team_vehicle_apply_ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging so the reload fetches page 1 and its response clears the existing
                // rows.
                mPageNum = 1;
                refresh = true;
                getVehicleList();
            }
        });
        team_vehicle_apply_ycRefreshView.setEmptyView(R.layout.empty_view_layout);
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number goes up before the request; for example, after page 1 this asks
                // for page 2, and a failed call puts it back to 1.
                mPageNum++;
                refresh = false;
                getVehicleList();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // The item is looked up by its adapter position at tap time and passed, with that
                // position, into the confirmed action.
                TeamVehicleInfo goodsInfo = (TeamVehicleInfo) adapter.getAllData().get(position);
                switch (view.getId()) {
                    case R.id.team_vehicle_apply_item_agree_btn:

                        // The approve request is sent only once the user confirms in the popup; no
                        // cancel action is registered.
                        new XPopup.Builder(context)
                                .asConfirm("提示", "确认同意该车辆加入车队？", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        agreeVehicle(goodsInfo, position);
                                    }
                                })
                                .show();

                        break;

                    case R.id.team_vehicle_apply_item_refuse_btn:

                        new XPopup.Builder(context)
                                .asConfirm("提示", "确认拒绝该车辆加入车队？", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        refuseVehicle(goodsInfo, position);
                                    }
                                })
                                .show();

                        break;
                }

            }
        });

        // Initial load of page 1 in refresh mode, run once during construction.
        getVehicleList();
    }

    /**
     * Posts the apply id to the refuse endpoint. On status "200" it removes the row at position
     * locally instead of reloading; otherwise it shows the server message. JSON errors, in the put
     * or in the response, are only printed.
     */
    private void refuseVehicle(TeamVehicleInfo goodsInfo, int position) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applyId", goodsInfo.getApplyId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/auditVehicleFleetMemberRefuse", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String str) {
                hideLoading();
                DialogUtils.showToastShort(context, str);
            }

            @Override
            public void onSucced(String str) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    if (jsonObject.getString("status").equals("200")) {
                        DialogUtils.showToastShort(context, "操作成功");
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showToastShort(context, jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Same flow as refuseVehicle but against the pass endpoint, so an approved application also
     * leaves this pending list.
     */
    private void agreeVehicle(TeamVehicleInfo goodsInfo, int position) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("applyId", goodsInfo.getApplyId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/auditVehicleFleetMemberPass", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String str) {
                hideLoading();
                DialogUtils.showToastShort(context, str);
            }

            @Override
            public void onSucced(String str) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(str);

                    if (jsonObject.getString("status").equals("200")) {
                        DialogUtils.showToastShort(context, "操作成功");
                        adapter.remove(position);
                        adapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showToastShort(context, jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Requests one page of 10 applications with status "01" for the current user; the caller must
     * set mPageNum and refresh beforehand.
     */
    private void getVehicleList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("status", "01");
            // This page size of 10 matches the comparison against 10 below that stops load-more.
            jsonObject.put("showCount", String.valueOf(10));
            jsonObject.put("currentPage", String.valueOf(mPageNum));

        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/findVehicleFleetMemberInfoList", jsonObject.toString(), new MCallBack() {

            @Override
            public void onFailure(String str) {

                // A failed refresh just stops the spinner. A failed load-more undoes the page
                // increment, so the next attempt retries the same page, and pauses the footer.
                if (refresh) {
                    team_vehicle_apply_ycRefreshView.setRefreshing(false);
                } else {
                    mPageNum--;
                    adapter.pauseMore();
                }

                DialogUtils.showToastShort(context, str);
            }

            @Override
            public void onSucced(String str) {
                // The spinner is stopped before parsing so it ends even when the body cannot be
                // parsed.
                if (refresh) {
                    team_vehicle_apply_ycRefreshView.setRefreshing(false);
                }

                try {
                    JSONObject jsonObject = new JSONObject(str);

                    if (jsonObject.getString("status").equals("200")) {

                        String myFleetInfo = new JSONObject(jsonObject.getString("other")).getString("myFleetInfo");
                        // With blank fleet info the method returns here, leaving the rows, the
                        // title and webImgUrl untouched.
                        if(Utils.isBlank(myFleetInfo)){
                            return;
                        }
                        webImgUrl = new JSONObject(jsonObject.getString("other")).getString("imgUrl");
                        team_vehicle_apply_teamName_tv.setText("我的车队（" + new JSONObject(myFleetInfo).getString("fleetName") + "）");
                        // rows holds the page's items as a JSON array string; Gson maps each one
                        // to TeamVehicleInfo, appended after any clearing.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("rows"));
                        if (refresh) {
                            adapter.clear();
                        }
                        for (int i = 0; i < jsonArray.length(); i++) {
                            adapter.add(new Gson().fromJson(jsonArray.get(i).toString(), TeamVehicleInfo.class));
                        }
                        // A short page marks the end: 7 rows on page 3 pauses load-more, while
                        // exactly 10 keeps it on for another request.
                        if (jsonArray.length() < 10) {
                            adapter.pauseMore();
                        }

                        adapter.notifyDataSetChanged();

                    } else {
                        // A non-200 status during load-more rolls back the page just like a
                        // network failure; during refresh the shown list is kept.
                        if (!refresh) {
                            mPageNum--;
                            adapter.pauseMore();
                        }
                        DialogUtils.showToastShort(context, jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });
    }

    @Override
    public void init() {

    }
}
