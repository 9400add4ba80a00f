/*
 * Shows two paged vehicle lists in one YCRefreshView and switches between them with two tab
 * labels: the signed-in user's own vehicles (VehicleListAdapter, loaded by getVehicleList) and
 * vehicles the user is bound to as a driver (DriverVehicleAdapter, loaded by getOtherVehicleList).
 * The fields isSelf, mPageNum and refresh are the shared paging state. Every reload sets mPageNum
 * to 1 and refresh to true before requesting; load-more increments mPageNum with refresh false, so
 * responses either replace or append rows. Row buttons open edit, driver, verify and map screens,
 * or post cancellation and unbind requests whose success reloads the list. onResume reloads the
 * current tab, so coming back from any launched screen refreshes it.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.DriverVehicleAdapter;
import com.lorvolia.gtlcp.adapter.VehicleListAdapter;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.bean.VehicleList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.db.UserDriverLicense;
import com.lorvolia.gtlcp.listener.SureCancleCallBack;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class VehicleListActivity extends BaseActivity implements View.OnClickListener {
    YCRefreshView recyclerView;
    TextView addTv;
    LinearLayout backLayout;
    VehicleListAdapter adapter;
    DriverVehicleAdapter otherAdapter;
    TextView vehicle_list_self_tv;
    TextView vehicle_list_other_tv;
    View vehicle_list_other_view;
    View vehicle_list_self_view;
    List<Vehicle> listData = new ArrayList<>();
    /**
     * One-based page number for whichever tab is showing; both tabs share it, so every tab switch
     * resets it to 1.
     */
    int mPageNum = 1;
    /**
     * True when the next list response must replace the rows; false when it appends a load-more
     * page and must undo the mPageNum increment if the request fails.
     */
    Boolean refresh = true;
    /**
     * Kept in a field so the option click handlers inside showPopWindow can dismiss the popup they
     * belong to.
     */
    PopupWindow mPopupWindow;
    /**
     * Selects the tab: true for the user's own vehicles, false for driver-bound vehicles; refresh,
     * resume and the cancellation reload branch on it.
     */
    Boolean isSelf=true;

    @Override
    public Object offerLayout() {
        return R.layout.activity_vehicle_list_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        //设置点击事件监听器
        backLayout.setOnClickListener(this);
        addTv.setOnClickListener(this);
        vehicle_list_self_tv.setOnClickListener(this);
        vehicle_list_other_tv.setOnClickListener(this);


        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine dividerItemDecoration = new RecycleViewItemLine(this, 0, 10, getResources()
                .getColor(R.color.register_background_color));
        recyclerView.addItemDecoration(dividerItemDecoration);
        recyclerView.setLayoutManager(manager);
        adapter = new VehicleListAdapter(this);
        otherAdapter = new DriverVehicleAdapter(this);
        // The own-vehicle adapter is attached first; on a refresh, getOtherVehicleList swaps in
        // otherAdapter and getVehicleList swaps this one back.
        recyclerView.setAdapter(adapter);
        recyclerView.setEmptyView(R.layout.empty_view_layout);
        // Pull-to-refresh reloads whichever tab isSelf selects, always from page 1 in replace
        // mode.
        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                if (isSelf){
                    mPageNum = 1;
                    refresh = true;
                    getVehicleList();
                }else {
                    mPageNum = 1;
                    refresh = true;
                    getOtherVehicleList();
                }

            }
        });
        // The page is incremented before the request; if it fails or comes back non-200, the
        // callback decrements it again, e.g. with page 2 shown a failed request for 3 leaves
        // mPageNum at 2 so the next try asks for 3 again.
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                mPageNum++;
                refresh = false;
                getVehicleList();
            }
        });
        // Same load-more scheme as the own list, but fetching the next page of driver-bound
        // vehicles.
        otherAdapter.setMore(R.layout.view_more, new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                mPageNum++;
                refresh = false;
                getOtherVehicleList();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Audit statuses "1" and "2" both open AddVehicleActivity with type 3 and the
                // vehicle serialized under "obj"; "3" opens the application's edit screen; any
                // other status does nothing on a row tap.
                Vehicle vehicle = adapter.getAllData().get(position);
                if (vehicle.getAuditStatus().equals("1")) {
                    Intent intent = new Intent(VehicleListActivity.this, AddVehicleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", vehicle);
                    intent.putExtra("type", 3);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
                if (vehicle.getAuditStatus().equals("2")) {
                    Intent intent = new Intent(VehicleListActivity.this, AddVehicleActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("obj", vehicle);
                    intent.putExtra("type", 3);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }

                if (vehicle.getAuditStatus().equals("3")) {
                    LatteApplication.instance.goEditCarInfo(VehicleListActivity.this, vehicle.getVehicleUserId());
                }
            }
        });

        // Buttons inside a driver-tab row: edit opens the vehicle edit screen, and relieve asks
        // for confirmation before unbinding.
        otherAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                Vehicle vehicle = otherAdapter.getAllData().get(position);
                switch (view.getId()) {
                    case R.id.driver_vehicle_item_edit_btn:
                        LatteApplication.instance.goEditCarInfo(VehicleListActivity.this, vehicle.getVehicleUserId());
                        break;
                    case R.id.driver_vehicle_item_Relieve_btn:
                        // Type 3 is the only dialog type whose confirmation does anything; it
                        // routes to unBindVehicle for this row's vehicle.
                        showTipDialog("提示", "您确认解除与车辆" + vehicle.getVehicleNumber() + "的绑定关系吗？", "确定", "取消", 3, vehicle);
                        break;
                }
            }
        });

        // Buttons inside an own-tab row; each case reads the vehicle at the tapped position from
        // the adapter's current data.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                Vehicle vehicle = adapter.getAllData().get(position);
                switch (view.getId()) {

                    case R.id.edit_vehicleInfo_btn:
                        LatteApplication.instance.goEditCarInfo(VehicleListActivity.this, vehicle.getVehicleUserId());
                        break;
                    // This button leads to the same edit screen as the edit button.
                    case R.id.zhuan_yingyun_btn:
                        LatteApplication.instance.goEditCarInfo(VehicleListActivity.this, vehicle.getVehicleUserId());
                        break;
                    case R.id.driver_info_btn:
                        // Driver management and verification screens both receive the whole
                        // vehicle serialized under "key_object".
                        Intent intent = new Intent(VehicleListActivity.this, DriverManagerActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_object", vehicle);
                        intent.putExtras(bundle);
                        startActivity(intent);
                        break;
                    case R.id.verify_btn:
                        Intent intent2 = new Intent(VehicleListActivity.this, OldVehicleVerifyActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putSerializable("key_object", vehicle);
                        intent2.putExtras(bundle2);
                        startActivity(intent2);
                        break;
                    case R.id.etc_zhuxiao_btn:
                        // The cancellation request is only sent from the confirm callback;
                        // dismissing the popup sends nothing.
                        new XPopup.Builder(VehicleListActivity.this).asConfirm("车辆注销", "确认注销车辆 " + vehicle.getVehicleNumber() + " 吗？", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                doVehicleOperationApply(vehicle.getVehicleUserId());
                            }
                        }).show();
                        break;
                    case R.id.vehicle_list_item_operation_layout:
                        // Tapping this row area looks up the vehicle's latest position and, if
                        // found, opens the map.
                        getVehicleLocation(vehicle.getVehicleNumber());
                        break;
                }
            }
        });

    }

    /**
     * Delegates to the callback overload of showTipDialog and maps confirmation to an action by
     * type: only type 3 acts, unbinding the vehicle; types 1 and 2 and cancellation do nothing.
     */
    private void showTipDialog(String title, String content, String sure, String cancle, int type, Vehicle vehicle) {
        showTipDialog(title, content, sure, cancle, new SureCancleCallBack() {
            @Override
            public void sure() {
                switch (type) {
                    case 1:
                        break;
                    case 2:
                        break;
                    case 3:
                        unBindVehicle(vehicle);
                        break;
                }
            }

            @Override
            public void cancle() {

            }
        });
    }

    /**
     * Posts the vehicle number, the current user as driverUserId, the vehicle's owner id and its
     * driver licence id as JSON to the unbind endpoint, showing a loading indicator until the
     * callback runs.
     */
    private void unBindVehicle(Vehicle vehicle) {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("vehicleNumber", vehicle.getVehicleNumber());
            object.put("driverUserId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("vehicleUserId", vehicle.getVehicleUserId());
            object.put("driverLicenseId", vehicle.getDriverLicenseId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        Map<String, String> valuePairs = new HashMap<String, String>();
        valuePairs.put("params", object.toString());
        // The JSON string itself is the request body sent by HttpUtils.postJson.
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/unBindDriver", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                // The failure message from the callback is shown to the user as is.
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    // On status "200" the driver list is reloaded from page 1, so the unbound
                    // vehicle disappears; any other status shows the server's message.
                    if (object.getString("status").equals("200")) {
                        refresh = true;
                        mPageNum = 1;
                        getOtherVehicleList();
                    } else {
                        DialogUtils.showToast(getApplicationContext(), object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Sends a cancellation application for one vehicle as a form post whose single field paramMap
     * holds the JSON, then reloads the current tab on success.
     */
    private void doVehicleOperationApply(String vehicleUserId) {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("vehicleUserId", vehicleUserId);
            // applyId is the current epoch milliseconds rendered as a decimal string, so two taps
            // in different milliseconds give different ids.
            object.put("applyId", System.currentTimeMillis() + "");
            object.put("applyType", "02");
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.post().url(ModelConstant.USER_URL + "/restful/userApi/doVehicleOperationApply.do").addParams("paramMap", object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
                DialogUtils.showToastShort(getApplicationContext(), "服务繁忙~请稍后再试");
            }

            @Override
            public void onResponse(String result) {
                System.out.print(result);
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    // This endpoint reports success with code "000", unlike the list and unbind
                    // endpoints, which use status "200".
                    if (object.getString("code").equals("000")) {
                        DialogUtils.showToastShort(getApplicationContext(), "申请注销成功~请等待后台人员审核");
                        // Reloads whichever tab is visible from page 1 so the vehicle's new state
                        // is shown.
                        if (isSelf){
                            mPageNum = 1;
                            refresh = true;
                            getVehicleList();
                        }else {
                            mPageNum = 1;
                            refresh = true;
                            getOtherVehicleList();
                        }
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }


    /**
     * 获取车辆位置信息
     */
    private void getVehicleLocation(String vehicleNUm) {
        showLoading("请求中");

        OkHttpUtils.get().url(ModelConstant.BACKEND + "/BeidouService/GetLatestTrackForVehicle/" + vehicleNUm).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), "连接超时");
                e.printStackTrace();
            }

            @Override
            public void onResponse(String result) {
                hideLoading();
                System.out.print(result);
                try {
                    Log.d("位置信息", result);
                    JSONObject object = new JSONObject(result);
                    // Any Status other than "success" is treated as no position being available.
                    if (object.getString("Status").equals("success")) {
                        // Result holds the point as a string wrapped in one extra character at
                        // each end; these two substrings drop the first and last characters, so
                        // "[{...}]" becomes "{...}", which is then parsed as an object.
                        String newStr = object.getString("Result").substring(1, object.getString("Result").length());
                        String str = newStr.substring(0, newStr.length() - 1);
                        JSONObject resObject = new JSONObject(str);
                        Intent intent = new Intent(VehicleListActivity.this, WeiXiuMapActivity.class);
                        // Both coordinates are passed through Utils.getLongitude before going to
                        // the map screen as "lat" and "lng", with the vehicle number as
                        // "vehicleNum".
                        intent.putExtra("lat", Utils.getLongitude(resObject.getString("lat")));
                        intent.putExtra("lng", Utils.getLongitude(resObject.getString("lng")));
                        intent.putExtra("vehicleNum", vehicleNUm);
                        startActivity(intent);
                    } else {
                        DialogUtils.showToast(getApplicationContext(), "该车辆暂无位置信息");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showToast(getApplicationContext(), "获取车辆位置信息,json解析错误");

                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vehicle_list_back_layout:
                finish();
                break;
            case R.id.vehicle_list_add_btn:
                LatteApplication.instance.goAddCar(this);
                break;
            case R.id.vehicle_list_self_tv:
                // The chosen tab gets black text and the base-colour underline; the other gets
                // grey text and a white underline.
                vehicle_list_other_tv.setTextColor(getResources().getColor(R.color.color6666));
                vehicle_list_self_tv.setTextColor(getResources().getColor(R.color.black));
                vehicle_list_self_view.setBackgroundColor(getResources().getColor(R.color.baseColor));
                vehicle_list_other_view.setBackgroundColor(getResources().getColor(R.color.white));
                isSelf = true;
                mPageNum = 1;
                refresh = true;
                getVehicleList();
                break;
            case R.id.vehicle_list_other_tv:
                vehicle_list_other_tv.setTextColor(getResources().getColor(R.color.black));
                vehicle_list_self_tv.setTextColor(getResources().getColor(R.color.color6666));
                vehicle_list_self_view.setBackgroundColor(getResources().getColor(R.color.white));
                vehicle_list_other_view.setBackgroundColor(getResources().getColor(R.color.baseColor));
                isSelf = false;
                mPageNum = 1;
                refresh = true;
                getOtherVehicleList();
                break;
        }
    }

    /**
     * Builds a focusable 300-pixel-wide drop-down below the given view, offering to add one's own
     * vehicle or a driver-side vehicle, and dims the window while it is open.
     */
    private void showPopWindow(View view) {
        //1.获取LayoutInflater对象
        LayoutInflater layoutInflater = getLayoutInflater();
        //2.获取xml布局文件对应的View对象
        View popView = layoutInflater.inflate(R.layout.add_vehicle_pop, null);
        //3.构造PopupWindow类的对象
        mPopupWindow = new PopupWindow(popView, 300, WindowManager.LayoutParams.WRAP_CONTENT, true);
        //修改主屏幕透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Lowering the window alpha to 0.4 dims the screen behind the popup; the dismiss listener
        // below puts it back to 1.
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        //4.设置显示模式
        mPopupWindow.setOutsideTouchable(true);     //设置能够响应外部区域触摸事件
        mPopupWindow.setFocusable(true);    //设置能够获得焦点
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));  //设置半透明背景
        //恢复主屏幕透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                //修改主屏幕透明度
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        //获取布局中的视图对象
        LinearLayout mineLayout = (LinearLayout) popView.findViewById(R.id.add_vehicle_pop_mine_tv);
        LinearLayout otherLayout = (LinearLayout) popView.findViewById(R.id.add_vehicle_pop_other_tv);
        mineLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LatteApplication.instance.goAddCar(VehicleListActivity.this);
                // The add flow is started before dismissing, and the dismiss also triggers the
                // alpha reset.
                mPopupWindow.dismiss();
            }
        });
        otherLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                try {
                    // Opens DriverVehicleManagerActivity only when the last stored
                    // UserDriverLicense exists and has an original image; otherwise it asks the
                    // user to complete driver info first.
                    UserDriverLicense license = DataSupport.findLast(UserDriverLicense.class);
                    if (!Utils.isBlank(license)) {
                        if (!Utils.isBlank(license.getOriginalImage())) {
                            startActivity(new Intent(VehicleListActivity.this, DriverVehicleManagerActivity.class));

                        } else {
                            showAddCardInfoDialog();
                        }
                    } else {
                        showAddCardInfoDialog();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        mPopupWindow.showAsDropDown(view);
    }

    /**
     * Asks whether to complete driver info now; confirming opens EditDriverInfoActivity with type
     * 3, and cancelling does nothing.
     */
    private void showAddCardInfoDialog() {
        new XPopup.Builder(this).asConfirm("提示", "您还未完善自己的驾驶员信息，是否现在去完善？", "取消", "确定", new OnConfirmListener() {
            @Override
            public void onConfirm() {
                Intent intent = new Intent(VehicleListActivity.this, EditDriverInfoActivity.class);
                intent.putExtra("type", 3);
                startActivity(intent);
            }
        }, new OnCancelListener() {
            @Override
            public void onCancel() {

            }
        }, true)
                .show();
    }

    /**
     * Loads one page of driver-bound vehicles for the current user; showCount and currentPage are
     * sent as strings, with the page object nested as a JSON string under "page".
     */
    private void getOtherVehicleList() {
        showLoading("加载中");
        User user = DataSupport.findLast(User.class);
        JSONObject object = new JSONObject();
        JSONObject pageobject = new JSONObject();
        try {
            pageobject.put("showCount", "10");
            pageobject.put("currentPage", "" + mPageNum);
            object.put("page", pageobject.toString());
            object.put("driverUserId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("isOperation", "all");
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(getApplicationContext(), "用户数据异常~请重新登陆");
            hideLoading();
            return;
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/newDriverVehicleList", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                // Only a load-more failure rolls back the page; a failed refresh keeps mPageNum at
                // 1.
                if (!refresh) {
                    mPageNum--;
                }
                showShortToast(msg);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                Log.d("司机车辆列表", result);
                // If the user switched back to the own tab while this request was in flight, the
                // response is dropped.
                if (isSelf) {
                    return;
                }
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("200")) {
                        VehicleList vehicleList = new Gson().fromJson(result, VehicleList.class);
                        // A response that arrives after the own tab was selected again is
                        // dropped, so only the driver-side adapter is cleared and filled here.
                        if (refresh) {
                            // Attaching otherAdapter here, only on a refresh, is what makes the
                            // driver list visible after a tab switch; it also stops the refresh
                            // spinner.
                            recyclerView.setAdapter(otherAdapter);
                            recyclerView.setRefreshing(false);
                            if (isSelf){
                                adapter.clear();
                            }else {
                                otherAdapter.clear();
                            }

                        }
                        for (int i = 0; i < vehicleList.getRows().size(); i++) {
                            if (isSelf){
                                adapter.add(vehicleList.getRows().get(i));

                            }else {
                                otherAdapter.add(vehicleList.getRows().get(i));

                            }
                        }
                        // A short page means no more data, so load-more is paused; with 10 rows
                        // per page, a third page of 4 rows stops it, while a full page of 10
                        // leaves it on, and the next request may return none.
                        if (vehicleList.getRows().size() < 10) {
                            if (isSelf){
                                adapter.pauseMore();
                            }else {
                                otherAdapter.pauseMore();

                            }
                        }
                        if (isSelf){
                            adapter.notifyDataSetChanged();
                        }else {
                            otherAdapter.notifyDataSetChanged();
                        }

                    } else {
                        // On a non-200 status the error text is read from the "other" field, while
                        // the own-vehicle list reads "message".
                        if (isSelf){
                            adapter.notifyDataSetChanged();
                        }else {
                            otherAdapter.notifyDataSetChanged();
                        }
                        if (!refresh) {
                            mPageNum--;
                        }
                        DialogUtils.showToast(VehicleListActivity.this, "获取车辆列表失败，" + object.getString("other"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showToast(VehicleListActivity.this, "获取车辆列表,json解析错误");

                }
            }
        });
    }

    /**
     * Loads one page of the user's own vehicles; unlike the driver list it sends numeric paging
     * values and takes the user id from the last stored User record rather than the application's
     * current user.
     */
    private void getVehicleList() {
        showLoading("加载中");
        User user = DataSupport.findLast(User.class);
        JSONObject object = new JSONObject();
        JSONObject pageobject = new JSONObject();
        try {
            pageobject.put("showCount", 10);
            pageobject.put("currentPage", mPageNum);
            object.put("page", pageobject.toString());
            object.put("userId", user.getUserId());
            object.put("isOperation", "all");
        } catch (JSONException e) {
            // A JSON error here is only logged, and the request is still sent with whatever fields
            // were set.
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleList", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                if (!refresh) {
                    mPageNum--;
                }
                showShortToast(msg);
            }

            @Override
            public void onSucced(String result) {
                // No isSelf check is made here, so this response is applied whichever tab is
                // showing, and on a refresh it reattaches the own-vehicle adapter.
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("200")) {
                        VehicleList vehicleList = new Gson().fromJson(result, VehicleList.class);
                        if (refresh) {
                            recyclerView.setAdapter(adapter);
                            recyclerView.setRefreshing(false);
                            adapter.clear();
                        }
                        for (int i = 0; i < vehicleList.getRows().size(); i++) {
                            adapter.add(vehicleList.getRows().get(i));
                        }
                        // Same short-page rule as the driver list: fewer than 10 rows pauses
                        // load-more.
                        if (vehicleList.getRows().size() < 10) {
                            adapter.pauseMore();

                        }

                        adapter.notifyDataSetChanged();
                    } else {
                        // On a non-200 status a load-more page number is rolled back so the same
                        // page can be requested again.
                        if (!refresh) {
                            mPageNum--;
                        }
                        DialogUtils.showToast(VehicleListActivity.this, "获取车辆列表失败，" + object.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    DialogUtils.showToast(VehicleListActivity.this, "获取车辆列表,json解析错误");

                }
            }
        });
    }

    @Override
    public void destory() {
    }

    @Override
    protected void onResume() {
        super.onResume();
        mPageNum = 1;
        refresh = true;
        if (isSelf){
            getVehicleList();
        }else {
            getOtherVehicleList();
        }

    }
}
