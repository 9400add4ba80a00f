/*
 * Lists the current user's ETC feedback records in a pull-to-refresh list. onBindView sets up a
 * vertical layout, a gray divider and the adapter, then loads once, and each pull reloads. Every
 * load posts the user id, and a "000" reply replaces the adapter's contents with the returned
 * list.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.ETCZhuxiaoRecordAdapter;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class ETCZhuxiaoRecordActivity extends BaseActivity {
    ETCZhuxiaoRecordAdapter adapter;
    ImageView etc_zhuxiao_record_layout_backIv;
    YCRefreshView ycRefreshView;
    /**
     * mPageNum and refresh are reset on each pull; the request body built below does not include
     * them.
     */
    int mPageNum = 1;
    boolean refresh = true;

    @Override
    public Object offerLayout() {
        return R.layout.etc_zhuxiao_record_layout;
    }

    @Override
    public void onBindView() {
        // Registers this screen with the application object's activity list.
        LatteApplication.instance.addActivity(this);
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        etc_zhuxiao_record_layout_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        //设置RecyclerView 布局方式为竖向布局
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Divider decoration, built from the orientation constant, the value 10 and the gray
        // colour resource.
        RecycleViewItemLine recycleViewItemLine = new RecycleViewItemLine(this, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.gray));
        ycRefreshView.addItemDecoration(recycleViewItemLine);
        //设置RecyclerView 布局
        ycRefreshView.setLayoutManager(linearLayoutManager);
        adapter = new ETCZhuxiaoRecordAdapter(this);
        //设置Adapter
        ycRefreshView.setAdapter(adapter);
        // A pull resets the page state and reloads; both callbacks stop the spinner.
        ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                refresh = true;
                getZhuXiaoRecordList();
            }
        });
        getZhuXiaoRecordList();
    }

    private void getZhuXiaoRecordList() {
        // The loading dialog also shows on pull-to-refresh reloads, alongside the refresh spinner.
        showLoading("请求中");
        JSONObject object = new JSONObject();
        // If the user id cannot be put, the request is still sent with an empty JSON body.
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/etc/getEtcFeedbackinfoList.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                // Failure stops the spinner, closes the dialog and shows the callback's message;
                // the current list is left as it was.
                ycRefreshView.setRefreshing(false);
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                ycRefreshView.setRefreshing(false);
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getString("code").equals("000")) {
                        // The list is cleared only on success, so an error reply keeps the
                        // previous rows visible.
                        adapter.clear();
                        // The "list" value is read as a string and parsed again, so it can arrive
                        // either as a JSON array or as text that holds one.
                        JSONArray array = new JSONArray(object.getString("list"));
                        for (int i = 0; i < array.length(); i++) {
                            // Each element goes to the adapter as its JSON text, in server order;
                            // an empty array leaves the list empty.
                            adapter.add(array.get(i).toString());
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        DialogUtils.showToast(getApplicationContext(),object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
    /**
     * Nothing is released here.
     */
    @Override
    public void destory() {

    }
}
