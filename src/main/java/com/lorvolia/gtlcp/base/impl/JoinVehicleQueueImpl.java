/*
 * Lists vehicle fleets page by page and lets the current user apply to join one with a vehicle.
 * getVehicleQueueList fetches 10 fleets per page, and mPageNum together with refresh decide
 * whether a reply replaces or extends the adapter's rows. Tapping a row opens that fleet's detail
 * screen. Tapping a child view in the row loads the user's vehicles, drops those already in the
 * fleet and those whose auditStatus is not "2", and offers the rest in a bottom list. Choosing one
 * posts a join application, and on success the fleet list reloads from page 1.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.JoinVehicleQueueAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.bean.VehicleFleetInfo;
import com.lorvolia.gtlcp.bean.VehicleList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.VehicleQueueDetailActivity;
import com.lorvolia.gtlcp.utils.DialogUtils;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * 申请加入车队
 */
public class JoinVehicleQueueImpl extends BasePage {

    YCRefreshView join_vehiclequeue_ycRefreshView;
    Activity mContext;
    /**
     * Page of the fleet list. getVehicleList always sends page 1 as its currentPage.
     */
    int mPageNum = 1;
    /**
     * True when the next list reply should replace the adapter's contents: first load,
     * pull-to-refresh, or after a successful application. False for load-more, where a failed
     * reply also rolls mPageNum back.
     */
    Boolean refresh = true;
    JoinVehicleQueueAdapter adapter;

    public JoinVehicleQueueImpl(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public Object setContentView() {
        return R.layout.join_vehicle_queue_layout;
    }

    @Override
    public void init() {

    }

    private void initView() {
        join_vehiclequeue_ycRefreshView = view.findViewById(R.id.join_vehiclequeue_ycRefreshView);
        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine line = new RecycleViewItemLine(context, 0, 1, context.getResources().getColor(R.color.gray));
        join_vehiclequeue_ycRefreshView.addItemDecoration(line);
        join_vehiclequeue_ycRefreshView.setLayoutManager(manager);
        adapter = new JoinVehicleQueueAdapter(context);
        join_vehiclequeue_ycRefreshView.setAdapter(adapter);
        join_vehiclequeue_ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts from page 1 and sets refresh, so the reply clears the
                // adapter before adding rows.
                mPageNum = 1;
                refresh = true;
                getVehicleQueueList();
            }
        });
        join_vehiclequeue_ycRefreshView.setEmptyView(R.layout.empty_view_layout);
        // The load-more footer uses view_more and stops being offered once pauseMore is called
        // after a short page.
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. A failed load rolls it back, so the
                // next load-more asks for the same page again.
                mPageNum += 1;
                refresh = false;
                getVehicleQueueList();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // position indexes the adapter's full data list, which holds only the
                // VehicleFleetInfo items added by getVehicleQueueList.
                VehicleFleetInfo info = (VehicleFleetInfo) adapter.getAllData().get(position);
                getVehicleList(info);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VehicleFleetInfo info = (VehicleFleetInfo) adapter.getAllData().get(position);
                Intent intent = new Intent(context, VehicleQueueDetailActivity.class);
                Bundle bundle = new Bundle();
                // The whole fleet is passed under "obj", so VehicleFleetInfo must be Serializable
                // for putSerializable to accept it.
                bundle.putSerializable("obj", info);
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

        // The first load asks for page 1 with refresh already true, so the adapter starts from a
        // cleared state.
        getVehicleQueueList();

    }

    /**
     * 获取车辆列表
     */
    private void getVehicleList(VehicleFleetInfo queue) {

        showLoading("加载中");
        User user = LatteApplication.instance.getCurrentUser();

        JSONObject json = new JSONObject();
        JSONObject json2 = new JSONObject();
        try {

            // Asks for up to 200 of the user's vehicles in a single page, so the picker can offer
            // at most 200. The page parameters are sent as a nested JSON string, not as an object.
            json2.put("showCount", "200");
            json2.put("currentPage", String.valueOf(1));
            json.put("page", json2.toString());

            json.put("userId", user.getUserId());
            json.put("isOperation", "01");
        } catch (JSONException e) {
            e.printStackTrace();

        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/vehicleList", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String arg0) {

                hideLoading();

                showShortToast(arg0);

            }

            @Override
            public void onSucced(String arg0) {

                hideLoading();

                try {
                    JSONObject jo = new JSONObject(arg0);
                    if (jo.getString("status").equals("200")) {

                        Gson gson = new Gson();
                        VehicleList list = gson.fromJson(arg0, VehicleList.class);

                        // Removes every vehicle whose number matches a member of this fleet. After
                        // remove(i), i-- makes the loop revisit the element that slid into slot i.
                        // For example, with rows [A, B, C] and member B, B is removed at i=1, i
                        // drops to 0, and the loop then checks C at i=1.
                        if (list != null && list.getRows() != null && list.getRows().size() != 0) {
                            for (int i = 0; i < list.getRows().size(); i++) {
                                // The member-list checks in the loop condition let a fleet with no
                                // members leave the rows untouched.
                                for (int j = 0; queue.getVehicleFleetMemberInfoList() != null && queue.getVehicleFleetMemberInfoList().size() != 0 && j < queue.getVehicleFleetMemberInfoList().size(); j++) {
                                    if (list.getRows().get(i).getVehicleNumber().equals(queue.getVehicleFleetMemberInfoList().get(j).getVehicleNumber())) {

                                        list.getRows().remove(i);
                                        i--;
                                        break;

                                    }

                                }

                            }
                        }

                        // Keeps only vehicles whose auditStatus is "2", using the same
                        // remove-and-step-back pattern as above.
                        for (int i = 0; i < list.getRows().size(); i++) {
                            if (list.getRows().get(i).getAuditStatus().equals("2")) {
                                continue;
                            } else {
                                list.getRows().remove(i);
                                i--;
                            }

                        }


                        // datas and the filtered rows share indexes, so the position picked in the
                        // popup maps straight back to the matching Vehicle.
                        String[] datas = new String[list.getRows().size()];
                        for (int i = 0; i < list.getRows().size(); i++) {
                            datas[i] = list.getRows().get(i).getVehicleNumber();
                        }


                        showSelectVehiclePop(queue, datas, list.getRows());


                    } else {

                        DialogUtils.showToast(context, "获取车辆列表失败，" + jo.getString("message"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showToast(context, "获取车辆列表,json解析错误");
                }
            }
        });

    }

    /**
     * 显示车辆列表，选择车辆
     */
    private void showSelectVehiclePop(VehicleFleetInfo queue, String[] datas, List<Vehicle> vehicles) {

        XPopup.Builder builder = new XPopup.Builder(context);
        builder.asBottomList("请选择车辆",
                datas, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {

                        // Only this fleet's fleetId and the chosen vehicle are passed on to the
                        // application request.
                        JoinVehicleQueue(queue.getFleetId(), vehicles.get(position));

                    }
                }).show();
    }

    /**
     * 加入车队
     */
    private void JoinVehicleQueue(String s, Vehicle vehicle) {
        showLoading("请求中");

        JSONObject json = new JSONObject();
        try {
            // applyId is the current time in milliseconds followed by the last five characters of
            // the user id. For example, time 1234 and id "abc123456" give "123423456". A user id
            // shorter than five characters makes substring throw, and the request then goes out
            // without applyId, fleetId or vehicleUserId.
            json.put("applyId", String.valueOf(System.currentTimeMillis()) + LatteApplication.instance.getCurrentUser().getUserId().substring(LatteApplication.instance.getCurrentUser().getUserId().length() - 5));
            json.put("fleetId", s);
            json.put("vehicleUserId", vehicle.getVehicleUserId());
        } catch (Exception e) {

            e.printStackTrace();

        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/createFleetMemberApply", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String arg0) {

                hideLoading();
                DialogUtils.showToastShort(context, arg0);
            }

            @Override
            public void onSucced(String arg0) {

                hideLoading();
                try {
                    JSONObject jo = new JSONObject(arg0);
                    if (jo.getString("status").equals("200")) {

                        DialogUtils.showToastShort(context, "申请成功，请等待车队长同意");
                        // A successful application reloads from page 1 with refresh set, so the
                        // list is rebuilt rather than appended to.
                        refresh = true;
                        mPageNum = 1;
                        getVehicleQueueList();

                    } else {

                        DialogUtils.showToastShort(context, jo.getString("message"));

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


    }


    /**
     * 车队列表
     */
    private void getVehicleQueueList() {
        showLoading("加载中");
        JSONObject json = new JSONObject();
        try {
            // Values are sent as strings. The page size of 10 must match the check against 10
            // below, which ends load-more.
            json.put("currentPage", String.valueOf(mPageNum));
            json.put("showCount", String.valueOf(10));
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/findAllVehicleFleetList", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String arg0) {

                // On failure, pull-to-refresh only stops its spinner, while load-more undoes its
                // increment so the same page is requested again.
                if (refresh) {
                    join_vehiclequeue_ycRefreshView.setRefreshing(false);
                } else {
                    mPageNum--;
                }
                hideLoading();

            }

            @Override
            public void onSucced(String arg0) {

                if (refresh) {
                    join_vehiclequeue_ycRefreshView.setRefreshing(false);
                }
                hideLoading();
                try {

                    JSONObject jo = new JSONObject(arg0);
                    if (jo.getString("status").equals("200")) {

                        // The adapter is cleared only after a "200" reply, so a failed refresh
                        // keeps the previous rows on screen.
                        if (refresh) {
                            adapter.clear();
                        }

                        // rows is read as a string and parsed again, and each item is mapped by
                        // Gson into a VehicleFleetInfo.
                        JSONArray array = new JSONArray(jo.getString("rows"));
                        for (int i = 0; i < array.length(); i++) {
                            Gson gson = new Gson();
                            VehicleFleetInfo vehicles = gson.fromJson(array.get(i).toString(), VehicleFleetInfo.class);
                            adapter.add(vehicles);
                        }
                        // Fewer than 10 rows marks the last page. For example, 7 rows pauses
                        // load-more, while exactly 10 keeps it active, and the next load may
                        // return 0 rows.
                        if (array.length() < 10) {
                            adapter.pauseMore();
                        }


                    } else {
                        // A non-"200" reply on load-more rolls the page back, just like a network
                        // failure.
                        if (!refresh) {
                            mPageNum--;
                        }
                        DialogUtils.showToastShort(context, jo.getString("message"));

                    }
                    adapter.notifyDataSetChanged();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });

    }
}
