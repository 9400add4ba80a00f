/*
 * Shows the current user's ETC card application records in a pull-to-refresh list and opens a
 * record for editing when a child view of a row is tapped. onBindView sets up the back button, the
 * list's layout, divider, adapter and listeners, then loads the list; pull-to-refresh and onResume
 * reload it as well. getBanKaRecordList posts the user id and, on status "200", replaces the
 * adapter's rows with each element of obj.list as a JSON string. A tap parses that row's string
 * for etcApplyId, and getEtcApplyInfo fetches the full record, stores its info in ModelConstant's
 * shared fields and starts ETCApplySecondSelectVehicleActivity with its bankType.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.ETCBanKaRecordAdapter;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * ETC办卡记录界面
 */
public class ETCBanKaRecordActivity extends BaseActivity {

    @BindView(R.id.etc_banka_record_layout_backIv)
    ImageView backIv;
    @BindView(R.id.etc_banka_record_layout_ycRefreshView)
    YCRefreshView ycRefreshView;

    /**
     * Holds each record as the text of its JSON object; the child-click listener parses that text
     * again to read etcApplyId.
     */
    ETCBanKaRecordAdapter adapter;
    int mPageNum = 1;                                                   //页码
    boolean refresh = true;

    @Override
    public Object offerLayout() {
        return R.layout.etc_banka_record_layout;
    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //给RecyclerView设置布局管理器
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine recycleViewItemLine = new RecycleViewItemLine(this, LinearLayout.HORIZONTAL, 10, getResources().getColor(R.color.gray));
        ycRefreshView.addItemDecoration(recycleViewItemLine);
        ycRefreshView.setLayoutManager(linearLayoutManager);
        adapter = new ETCBanKaRecordAdapter(this);
        ycRefreshView.setAdapter(adapter);
        // 设置刷新时动作
        ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging state is reset before the reload; because the success callback clears the
                // adapter first, the new result replaces the old rows rather than being appended.
                mPageNum = 1;
                refresh = true;
                getBanKaRecordList();
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                try {
                    // The cast holds because getBanKaRecordList only adds strings; if the text has
                    // no etcApplyId, the exception is caught here and the tap does nothing more.
                    JSONObject jsonObject = new JSONObject((String) adapter.getAllData().get(position));
                    getEtcApplyInfo(jsonObject.getString("etcApplyId"));
                } catch (Exception e) {
                    e.getStackTrace();
                }
            }
        });

        getBanKaRecordList();
    }

    /**
     * 获取ETC申请信息详情
     * etcApplyId
     */
    private void getEtcApplyInfo(String etcApplyId) {
        // This indicator is hidden in both the success and the failure callback.
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("etcApplyId", etcApplyId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/userETCInterface/getEtcApplyInfo", jsonObject.toString(), new MCallBack() {
            @Override
            public void onSucced(String json) {
                hideLoading();
                Log.d("etc详情==", json);
                try {
                    JSONObject jsonData = new JSONObject(json);
                    // status is compared as the string "200"; any other value shows the server's
                    // message as a toast and stays on this screen.
                    if (jsonData.getString("status").equals("200")) {
                        // obj is read as text and parsed again, which works whether the server
                        // sends it as a nested object or as a JSON string.
                        JSONObject jsonObject = new JSONObject(jsonData.getString("obj"));
                        // Both shared fields are set before the next activity starts, so they are
                        // already in place when that screen opens.
                        ModelConstant.etcEidtDataInfo = jsonObject.getString("info");
                        ModelConstant.isETCEditFlag = true;
                        Intent intent = new Intent(ETCBanKaRecordActivity.this, ETCApplySecondSelectVehicleActivity.class);
                        // bankType is read from the stored info text; if it is absent, the
                        // exception skips startActivity even though the shared fields are already
                        // set.
                        intent.putExtra("bankType", new JSONObject(ModelConstant.etcEidtDataInfo).getString("bankType"));
                        startActivity(intent);
                    } else {
                        DialogUtils.showToast(getApplicationContext(), jsonData.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), "获取ETC申请详情信息失败，请稍后再试");
            }
        });

    }

    /**
     * 查询ETC办卡记录
     */
    private void getBanKaRecordList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/userETCInterface/etcApplyStatus", jsonObject.toString(), new MCallBack() {
            @Override
            public void onSucced(String json) {
                // Both the loading indicator and the swipe spinner are stopped, whatever the
                // response holds.
                hideLoading();
                ycRefreshView.setRefreshing(false);
                try {
                    JSONObject jsonData = new JSONObject(json);
                    if (jsonData.getString("status").equals("200")) {
                        JSONObject jsonObject = new JSONObject(jsonData.getString("obj"));
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("list"));
                        // Example: a list of three objects gives exactly three rows, each holding
                        // one object's JSON text. A non-"200" status leaves the current rows
                        // unchanged and shows no message.
                        adapter.clear();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            adapter.add(jsonArray.get(i).toString());
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(String msg) {
                hideLoading();
                ycRefreshView.setRefreshing(false);
                // The failure text from MCallBack is shown to the user unchanged.
                DialogUtils.showToast(getApplicationContext(), msg);
            }
        });
    }

    /**
     * 返回重新刷新
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume means the list shows updated records after returning from the
        // edit screen.
        mPageNum = 1;
        refresh = true;
        getBanKaRecordList();
    }

    @Override
    public void destory() {

    }
}
