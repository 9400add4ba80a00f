/*
 * Shows the current user's fleet and its member vehicles, or a create-fleet prompt when the user
 * has none. The constructor records the static instance and calls initView. initView wires the
 * create dialog, pull-to-refresh, load-more and per-row remove, then loads the first page.
 * mPageNum and refresh are shared state: refresh, load-more and fleet creation set both before
 * calling getVehicleList, and its callbacks read them to choose between replacing and appending
 * rows and to undo a failed page step. Removal posts the row's applyId and, on success, drops that
 * row locally without reloading.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.TeamVehicleAdapter;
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

public class VehicleTeamManagerPageImpl extends BasePage {

    /**
     * Holds the loaded member rows; click positions index into adapter.getAllData().
     */
    TeamVehicleAdapter adapter;

    /**
     * Overwritten by every constructor call, so it points at the most recently built page.
     */
    public static VehicleTeamManagerPageImpl instance = null;
    TextView team_vehicle_manager_status_tv;
    TextView team_vehicle_manager_teamName_tv;


    /**
     * 1-based page number sent as currentPage: reset to 1 on refresh or after creating a fleet,
     * incremented by load-more, and decremented again if that load-more request fails.
     */
    int mPageNum = 1;

    /**
     * True when the next list response replaces the rows and stops the refresh spinner; false when
     * it appends a page.
     */
    Boolean refresh = true;
    Button no_vehicle_queue_createBtn;
    Activity context;

    YCRefreshView team_vehicle_manager_ycRefreshView;
    RelativeLayout no_vehicle_queue_outside_layout;
    LinearLayout no_vehicle_queue_inside_layout;

    RelativeLayout fleet_layout;
    /**
     * context and instance are set before initView because its listeners and the first
     * getVehicleList call use context.
     */
    public VehicleTeamManagerPageImpl(Activity mActivity) {
        super(mActivity);
        context = mActivity;
        instance = this;
        initView();
    }

    @Override
    public void init() {

    }

    /**
     * Static, empty until a list response with fleet info arrives, then replaced by that
     * response's imgUrl.
     */
    public static String webImgUrl = "";

    /**
     * Fleet status code taken from myFleetInfo on each successful load; stays empty while the user
     * has no fleet.
     */
    String status = "";

    @Override
    public Object setContentView() {
        return R.layout.team_vehicle_manager_page_layout;
    }

    /**
     * Binds the views, attaches listeners and the adapter to the refresh view, then starts the
     * first page load in replace mode, since refresh starts true.
     */
    private void initView() {
        team_vehicle_manager_status_tv = view.findViewById(R.id.team_vehicle_manager_status_tv);
        team_vehicle_manager_teamName_tv = view.findViewById(R.id.team_vehicle_manager_teamName_tv);
        no_vehicle_queue_outside_layout = view.findViewById(R.id.no_vehicle_queue_outside_layout);
        no_vehicle_queue_inside_layout = view.findViewById(R.id.no_vehicle_queue_inside_layout);
        no_vehicle_queue_createBtn = view.findViewById(R.id.no_vehicle_queue_createBtn);
        fleet_layout = view.findViewById(R.id.fleet_layout);
        team_vehicle_manager_ycRefreshView = view.findViewById(R.id.team_vehicle_manager_ycRefreshView);
        no_vehicle_queue_createBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Blank names are rejected with a toast; any other text goes straight to
                // creatVehicleQueue.
                new XPopup.Builder(context).asInputConfirm("创建车队", "请输入车队名称。", new OnInputConfirmListener() {
                    @Override
                    public void onConfirm(String text) {
                        if (Utils.isBlank(text)) {
                            DialogUtils.showToastShort(context, "车队名称不能为空");
                            return;
                        }
                        creatVehicleQueue(text);
                    }
                }).show();
            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine itemDecoration = new RecycleViewItemLine(context, 0, 10, context.getResources().getColor(R.color.gray));
        team_vehicle_manager_ycRefreshView.addItemDecoration(itemDecoration);
        team_vehicle_manager_ycRefreshView.setLayoutManager(layoutManager);
        adapter = new TeamVehicleAdapter(context);
        team_vehicle_manager_ycRefreshView.setAdapter(adapter);
        team_vehicle_manager_ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts at page 1 in replace mode.
                mPageNum = 1;
                refresh = true;
                getVehicleList();
            }
        });
        team_vehicle_manager_ycRefreshView.setEmptyView(R.layout.empty_view_layout);
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Asks for the next page in append mode; the failure callback in getVehicleList
                // undoes this increment.
                mPageNum++;
                refresh = false;
                getVehicleList();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {

                // The position is captured here and reused after the confirm dialog, so
                // removeVehicle deletes the row that was tapped.
                TeamVehicleInfo queue = adapter.getAllData().get(position);
                new XPopup.Builder(context).asConfirm("提示", "确认将车辆" + queue.getVehicleNumber() + "从车队中移除？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        removeVehicle(queue, position);
                    }
                }).show();
            }
        });
        getVehicleList();

    }

    /**
     * Posts the new fleet. On status "200" it reloads from page 1 in replace mode, so fleet info
     * returned by the server takes the place of the create prompt.
     */
    private void creatVehicleQueue(String text) {
        showLoading("请求中");
        JSONObject params = new JSONObject();
        try {
            // fleet id: current time followed by the last five characters of the user id
            params.put("fleetId", String.valueOf(System.currentTimeMillis()) + LatteApplication.instance.getCurrentUser().getUserId().substring(LatteApplication.instance.getCurrentUser().getUserId().length() - 5));
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            params.put("fleetName", text);

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/createVehicleFleetInfo", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                // hideLoading runs in both callbacks, so the loading dialog closes whether the
                // request fails or succeeds.
                hideLoading();
                DialogUtils.showToastShort(context, errorMsg);
            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                try {

                    JSONObject jsonObject = new JSONObject(data);
                    // Success is the string "200" in the status field; any other value shows the
                    // server's message.
                    if (jsonObject.getString("status").equals("200")) {
                        DialogUtils.showToastShort(context, "车队创建成功，请等待审核");
                        mPageNum = 1;
                        refresh = true;
                        getVehicleList();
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
     * Deletes one member by its applyId on the server and, on success, removes the same row from
     * the adapter.
     */
    private void removeVehicle(TeamVehicleInfo info, int position) {
        showLoading("请求中");
        JSONObject params = new JSONObject();
        try {
            params.put("applyId", info.getApplyId());
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/deleteVehicleFromFleet", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                hideLoading();
                DialogUtils.showToastShort(context, errorMsg);
            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                try {

                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("status").equals("200")) {
                        DialogUtils.showToastShort(context, "操作成功");
                        // Removes only the local row at the captured position; the list is not
                        // refetched.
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
     * Fetches one page of 10 members for the current user. It uses mPageNum and refresh to decide
     * how the page is merged, and toggles between the fleet views and the create layout based on
     * whether myFleetInfo is blank.
     */
    private void getVehicleList() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            params.put("status", "02");
            // The page size of 10 must match the less-than-10 check below that stops load-more.
            params.put("showCount", String.valueOf(10));
            params.put("currentPage", String.valueOf(mPageNum));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/findVehicleFleetMemberInfoList", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                // In replace mode only the spinner is stopped. In append mode the page number is
                // rolled back, so if page 2 fails, mPageNum returns to 1 and the next load-more
                // asks for page 2 again.
                if (refresh) {
                    team_vehicle_manager_ycRefreshView.setRefreshing(false);
                } else {
                    mPageNum--;
                }
                DialogUtils.showToastShort(context, errorMsg);
            }

            @Override
            public void onSucced(String data) {
                if (refresh) {
                    team_vehicle_manager_ycRefreshView.setRefreshing(false);
                }
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    if (jsonObject.getString("status").equals("200")) {
                        // "other" carries myFleetInfo, a nested JSON string, and imgUrl.
                        JSONObject other = new JSONObject(jsonObject.getString("other"));
                        String myFleetInfo = other.getString("myFleetInfo");
                        if (!Utils.isBlank(myFleetInfo)) {
                            fleet_layout.setVisibility(View.VISIBLE);
                            team_vehicle_manager_ycRefreshView.setVisibility(View.VISIBLE);
                            no_vehicle_queue_outside_layout.setVisibility(View.GONE);
                            // Parses "other" again; this yields the same content as the other
                            // object above.
                            webImgUrl = new JSONObject(jsonObject.getString("other")).getString("imgUrl");
                            team_vehicle_manager_teamName_tv.setText("我的车队（" + new JSONObject(myFleetInfo).getString("fleetName") + "）");
                            team_vehicle_manager_status_tv.setText(new JSONObject(myFleetInfo).getString("statusStr"));
                            status = new JSONObject(myFleetInfo).getString("status");
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("rows"));


                            // Rows are cleared only in replace mode, so load-more pages
                            // accumulate.
                            if (refresh) {
                                adapter.clear();
                            }
                            for (int i = 0; i < jsonArray.length(); i++) {
                                // Each element is converted to TeamVehicleInfo with Gson before
                                // being added.
                                TeamVehicleInfo info = new Gson().fromJson(jsonArray.get(i).toString(), TeamVehicleInfo.class);
                                adapter.add(info);
                            }
                            // A short page means the server has no more rows. For example, 7 rows
                            // pause load-more, while exactly 10 keep it active and the next page
                            // may come back empty.
                            if (jsonArray.length() < 10) {
                                adapter.pauseMore();
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            // user has no fleet yet: show the create-fleet layout
                            fleet_layout.setVisibility(View.GONE);
                            team_vehicle_manager_ycRefreshView.setVisibility(View.GONE);
                            no_vehicle_queue_outside_layout.setVisibility(View.VISIBLE);
                        }
                    } else {
                        DialogUtils.showToastShort(context, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    // Missing keys or malformed JSON are only printed, and the views keep their
                    // previous state.
                    e.printStackTrace();
                }
            }
        });
    }
}
