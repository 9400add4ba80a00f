/*
 * Shows a paged list of the drivers bound to one vehicle and lets the user unbind a driver or open
 * EditDriverInfoActivity to add one. The vehicle arrives as a Serializable extra under
 * "key_object". getDriverlist is the single loading path: pull-to-refresh, onResume and a
 * successful unbind reset mPageNum to 1 with refresh true, while load-more increments mPageNum
 * with refresh false. The refresh flag decides whether the adapter is cleared before the new page
 * is appended. Both requests post JSON to the user API and treat a "status" of "200" as success.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.DriverAdapter;
import com.lorvolia.gtlcp.bean.UserDriverBind;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.listener.SureCancleCallBack;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class DriverManagerActivity extends BaseActivity {
    /**
     * Holds the list rows, and the position from an item click indexes into adapter.getAllData().
     */
    DriverAdapter adapter;
    @BindView(R.id.driver_manager_back)
    ImageView backIv;
    @BindView(R.id.driver_manager_recycler_view)
    YCRefreshView ycRefreshView;
    @BindView(R.id.driver_manager_add_layout)
    RelativeLayout addLayout;
    /**
     * One-based page number sent as currentPage; it is changed just before a request and rolled
     * back when a load-more fails.
     */
    int mPageNum=1;
    /**
     * True means the next response replaces the list, and false means it is appended; it also
     * decides whether a failure decrements mPageNum.
     */
    Boolean refresh = true;
    /**
     * Supplies vehicleUserId to both requests, so the caller must pass it under "key_object".
     */
    Vehicle mVehicle;

    @Override
    public Object offerLayout() {
        return R.layout.driver_manager_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        mVehicle = (Vehicle) getIntent().getExtras().getSerializable("key_object");
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine recycleViewItemLine = new RecycleViewItemLine(this, 0, 10,
                getResources().getColor(R.color.register_background_color));
        //②设置分隔线
        ycRefreshView.addItemDecoration(recycleViewItemLine);
        //⑤设置RecyclerView布局管理器
        ycRefreshView.setLayoutManager(linearLayoutManager);
        //⑥设置Adapter
        adapter = new DriverAdapter(this);
        ycRefreshView.setAdapter(adapter);

        ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from page 1 so that a successful response clears the list
                // before adding rows.
                mPageNum = 1;
                refresh = true;
                getDriverlist();
                // The spinner is stopped at once rather than when the response arrives; the
                // loading dialog shown by getDriverlist covers the wait.
                ycRefreshView.setRefreshing(false);
            }
        });
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page is advanced before the request, and onFailure steps it back so the same
                // page is asked for again on the next load-more.
                mPageNum++;
                refresh = false;
                getDriverlist();
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // The row's data is captured before the dialog opens, so a confirmed unbind acts
                // on the row that was tapped.
                final UserDriverBind bean = adapter.getAllData().get(position);
                showTipDialog("提示", "确认解除与该司机的绑定关系？", "确定", "取消", new SureCancleCallBack() {
                    @Override
                    public void sure() {
                        // The unbind request is sent only on confirmation; cancel does nothing.
                        unBindVehicle(bean);
                    }

                    @Override
                    public void cancle() {

                    }
                });
            }
        });


        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(DriverManagerActivity.this, EditDriverInfoActivity.class);
                Bundle bundle = new Bundle();
                // Type 2 and the vehicle are passed on to the edit screen. When the user returns,
                // onResume reloads the list, so an added driver shows up.
                bundle.putInt("type",2);
                bundle.putSerializable("key_object",mVehicle);
                intent.putExtras(bundle);
                startActivity(intent);
            }
        });

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 解除绑定关系
     */
    private void unBindVehicle(final UserDriverBind bean) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            // The body names the driver's license id and the vehicle's user id, the pair the
            // unbind request works on.
            jsonObject.put("driverLicenseId",bean.getDriverLicenseId());
            jsonObject.put("vehicleUserId",mVehicle.getVehicleUserId());
        } catch (Exception e) {
            // A failure while building the body is only printed, and the request is still sent
            // with whatever fields were set.
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/unBindDriver", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                // Any exception from these UI calls is printed and not rethrown.
                try {
                    ycRefreshView.setRefreshing(false);
                    hideLoading();
                    DialogUtils.showToast(getApplicationContext(), msg);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // On success the list reloads from page 1 so that the removed driver
                    // disappears; otherwise the server's message is shown as a toast.
                    if (jsonObject.getString("status").equals("200")) {
                        refresh = true;
                        mPageNum = 1;
                        getDriverlist();
                    } else {
                        DialogUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取司机列表
     */
    private void getDriverlist() {
        showLoading("加载中");
        User user = DataSupport.findLast(User.class);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            // showCount 10 matches the ten-row last-page check below. The page object is stored as
            // a JSON string rather than a nested object; for example, mPageNum 3 gives page
            // "{\"showCount\":\"10\",\"currentPage\":\"3\"}".
            jsonObject1.put("showCount", "10");
            jsonObject1.put("currentPage", mPageNum + "");
            jsonObject.put("page", jsonObject1.toString());
            jsonObject.put("vehicleUserId", mVehicle.getVehicleUserId());
        } catch (Exception e) {
            // If the body cannot be built, loading stops and the user is told to log in again, and
            // no request is sent.
            e.printStackTrace();
            DialogUtils.showToast(getApplicationContext(), "用户数据异常~请重新登陆");
            hideLoading();
            return;
        }

        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/driverList", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                // Only a load-more failure rolls back. For example, if page 3 fails, mPageNum
                // returns to 2, and the next load-more asks for page 3 again; a failed refresh
                // leaves it at 1.
                if (!refresh)
                    mPageNum--;
                hideLoading();
                showShortToast(msg);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                Log.d("司机列表", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("200")) {
                        // A blank obj is treated as no data: the list is emptied and a "no data"
                        // toast is shown.
                        if (Utils.isBlank(jsonObject.getString("obj"))) {
                            ycRefreshView.setRefreshing(false);
                            adapter.clear();
                            adapter.notifyDataSetChanged();
                            DialogUtils.showToast(DriverManagerActivity.this, "无数据");
                        } else {
                            JSONArray array = new JSONArray(jsonObject.getString("obj"));
                            // Only a refresh replaces the rows; load-more keeps them and appends
                            // the new page.
                            if (refresh) {
                                ycRefreshView.setRefreshing(false);
                                adapter.clear();
                            }
                            for (int i = 0; i < array.length(); i++) {
                                // Each array element is parsed separately by Gson into a
                                // UserDriverBind row.
                                adapter.add(new Gson().fromJson(array.get(i).toString(), UserDriverBind.class));
                            }
                            // A page shorter than ten is the last one.
                            if (array.length() < 10) {
                                // Stops further load-more triggers. For example, a page of 7 rows
                                // ends paging, while exactly 10 rows allows one more request,
                                // which may come back empty.
                                adapter.pauseMore();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    } else {
                        DialogUtils.showToast(DriverManagerActivity.this, "获取司机列表失败，" + jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    // Any parse problem, including a missing status or message field, ends in the
                    // generic "query failed" toast.
                    e.printStackTrace();
                    DialogUtils.showToast(DriverManagerActivity.this, "查询失败");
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
        // onResume runs when the screen is first shown and on every return, so the list always
        // restarts at page 1 and reflects changes made on other screens.
        refresh = true;
        mPageNum = 1;
        getDriverlist();
    }
}
