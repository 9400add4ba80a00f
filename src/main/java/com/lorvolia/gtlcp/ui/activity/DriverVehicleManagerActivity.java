/*
 * Shows the logged-in driver's bound vehicles in a paged list with pull-to-refresh, load-more, and
 * an empty view that offers to bind a car. Two shared fields drive every load: mPageNum picks the
 * page, and refresh says whether the result replaces the list or is appended. So each caller
 * (pull-to-refresh, load-more, onResume and a successful unbind) sets both before calling
 * getVehicleList. Item buttons either open car editing or ask for confirmation through
 * showTipDialog, whose confirm path calls unBindVehicle and then reloads page one.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.DriverVehicleAdapter;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.bean.VehicleList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.listener.SureCancleCallBack;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * 司机车辆管理
 */
public class DriverVehicleManagerActivity extends BaseActivity {

    ImageView driver_vehicle_manager_back;
    YCRefreshView driver_vehicle_List_recycler_view;
    DriverVehicleAdapter adapter;
    RelativeLayout noDataView;
    /**
     * Sent as currentPage. It starts at 1 and is decremented only after a failed load-more.
     */
    int mPageNum = 1;
    /**
     * True when the next result should replace the list from page one, false when it should be
     * appended.
     */
    Boolean refresh = true;

    @Override
    public Object offerLayout() {
        return R.layout.driver_vehicle_manager_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // Inflated without a parent because it is handed to the refresh view as its empty view
        // rather than added to a layout. The add button inside it is wired below.
        noDataView = (RelativeLayout) ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.driver_vehicle_item_no_data_layout, null);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine decoration = new RecycleViewItemLine(this, 0, 10, getResources().getColor(R.color.register_background_color));
        driver_vehicle_List_recycler_view.addItemDecoration(decoration);
        driver_vehicle_List_recycler_view.setLayoutManager(mLayoutManager);
        adapter = new DriverVehicleAdapter(this);
        driver_vehicle_List_recycler_view.setAdapter(adapter);
        driver_vehicle_List_recycler_view.setEmptyView(noDataView);

        //点击返回
        driver_vehicle_manager_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        driver_vehicle_List_recycler_view.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                refresh = true;
                getVehicleList();
            }
        });
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request. If the request fails, onFailure undoes
                // this, so the same page is asked for again: page 2 fails, mPageNum returns to 1,
                // and the next load-more retries page 2.
                mPageNum++;
                refresh = false;
                getVehicleList();
            }
        });
        //点击添加按钮
        View noDataViewBtn = noDataView.findViewById(R.id.driver_vehicle_no_data_button);
        noDataViewBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DriverVehicleManagerActivity.this, DriverBindCarActivity.class);
                startActivity(intent);
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {  //为Item中的子控件添加单击事件
            @Override
            public void onItemChildClick(View view, final int i) {
                // Position i indexes the adapter's current data. The row is final so the dialog
                // callback can use it.
                final Vehicle vehicle = (Vehicle) adapter.getAllData().get(i);
                switch (view.getId()) {
                    case R.id.driver_vehicle_item_edit_btn:
                        LatteApplication.instance.goEditCarInfo(DriverVehicleManagerActivity.this, vehicle.getVehicleUserId());
                        break;
                    case R.id.driver_vehicle_item_Relieve_btn:
                        showTipDialog("提示", "您确认解除与车辆" + vehicle.getVehicleNumber() + "的绑定关系吗？", "确定", "取消", 3, vehicle);
                        break;
                }
            }
        });
        getVehicleList();
    }

    private void showTipDialog(String title, String content, String sureButtonText, String cancleButtonText, final int type, final Vehicle vehicle) {
        // Only type 3 does anything on confirm, unbinding the given vehicle; cancel does nothing.
        showTipDialog(title, content, sureButtonText, cancleButtonText, new SureCancleCallBack() {
            @Override
            public void sure() {
                if (type == 3) {
                    unBindVehicle(vehicle);
                }
            }

            @Override
            public void cancle() {
            }
        });
    }

    /**
     * 解除绑定
     */
    private void unBindVehicle(Vehicle vehicle) {
        // Builds the body from the vehicle's driverLicenseId and vehicleUserId. A failure while
        // putting them is only printed, and the request is still sent with whatever was put.
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("driverLicenseId", vehicle.getDriverLicenseId());
            jsonObject.put("vehicleUserId", vehicle.getVehicleUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> paramssssss = new HashMap<>();
        paramssssss.put("params", jsonObject.toString());
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/unBindDriver", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String str) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), str);
            }

            @Override
            public void onSucced(String json) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // On status "200" the list is reloaded from page one so the unbound vehicle
                    // disappears; any other status shows the server's message. A reply that is not
                    // valid JSON or lacks status is only printed.
                    if (jsonObject.getString("status").equals("200")) {
                      refresh=true;
                        mPageNum=1;
                        getVehicleList();
                    } else {
                        DialogUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one each time the screen comes back to the front, so vehicles bound or
        // edited in screens opened from here show up.
        refresh = true;
        mPageNum = 1;
        getVehicleList();
    }

    private void getVehicleList() {
        showLoading("加载中");
        User user = DataSupport.findLast(User.class);
        JSONObject jsonObject = new JSONObject();
        JSONObject pageObject = new JSONObject();
        try {
            // This page size of 10 matches the size check on the reply that decides the last page.
            pageObject.put("showCount", "10");
            pageObject.put("currentPage", mPageNum + "");
            // The page object is put as a JSON string, not a nested object, so the server receives
            // page as text.
            jsonObject.put("page", pageObject.toString());
            jsonObject.put("driverUserId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("isOperation", "all");
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(getApplicationContext(), "用户数据异常~请重新登陆");
            hideLoading();
            return;
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/driverVehicleList", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String str) {
                // Stops the pull-to-refresh spinner. For a load-more, it also steps mPageNum back
                // so the failed page is requested again next time.
                driver_vehicle_List_recycler_view.setRefreshing(false);
                if (!refresh)
                    mPageNum--;
                hideLoading();
                showShortToast(str);
            }

            @Override
            public void onSucced(String json) {
                hideLoading();
                Log.d("司机车辆列表", json);
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("status").equals("200")) {
                        VehicleList vehicleList = new Gson().fromJson(json, VehicleList.class);
                        // A refresh clears the adapter first so page one replaces the old rows; a
                        // load-more keeps them and appends.
                        if (refresh) {
                            driver_vehicle_List_recycler_view.setRefreshing(false);
                            adapter.clear();
                        }
                        for (int i = 0; i < vehicleList.getRows().size(); i++) {
                            adapter.add(vehicleList.getRows().get(i));
                        }
                        // A page shorter than ten is the last one.
                        if (vehicleList.getRows().size() < 10) {
                            // With 10 rows per page, a reply of 7 rows pauses load-more so
                            // onLoadMore is not triggered again. A full page of 10 leaves it
                            // active even if no more rows follow.
                            adapter.pauseMore();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // A non-200 reply stops the spinner, keeps the current rows, and shows the
                        // server's other field in the toast.
                        driver_vehicle_List_recycler_view.setRefreshing(false);
                        adapter.notifyDataSetChanged();
                        DialogUtils.showToast(DriverVehicleManagerActivity.this, "获取车辆列表失败，" + jsonObject.getString("other"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showToast(DriverVehicleManagerActivity.this, "获取车辆列表,json解析错误");
                }

            }
        });
    }

    @Override
    public void destory() {

    }
}
