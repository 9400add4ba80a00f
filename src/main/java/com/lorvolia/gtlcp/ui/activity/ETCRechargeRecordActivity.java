/*
 * Shows the signed-in user's ETC recharge records in a pull-to-refresh list that loads ten records
 * per page, and opens the card-reading screen for a tapped record. initView and onResume each
 * start a first-page load; pull-down reloads page 1, and load-more asks for the next page.
 * mPageNum and mNeedRefresh are shared between the listeners and getETCRechargeRecord's callback,
 * which uses them to choose between replacing and appending, and to undo the page increment when a
 * load-more fails. Each record is held in the adapter as its raw JSON string and parsed again when
 * tapped.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.ETCRechargeRecordAdapter;
import com.lorvolia.gtlcp.bean.AbcEtcRecord;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class ETCRechargeRecordActivity extends BaseActivity {

    @Override
    public Object offerLayout() {
        return R.layout.etc_recharge_record_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // Registers this screen with the application object's activity list.
        LatteApplication.instance.addActivity(this);
        initView();
    }
    ImageView back;
    TextView noResult_tv;
    YCRefreshView mlistviw;
    private List<AbcEtcRecord> mListItem = new ArrayList<>();
    /**
     * True when the next response should replace the list (first load, pull-down, resume), false
     * when it should be appended (load-more); the callback reads it and never changes it.
     */
    Boolean mNeedRefresh = true;

    private void initView() {
        back = (ImageView) findViewById(R.id.etc_recharge_record_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        mlistviw = (YCRefreshView) findViewById(R.id.etc_recharge_record_list_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(ETCRechargeRecordActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine itemDecoration = new RecycleViewItemLine(ETCRechargeRecordActivity.this, 0, 10, getResources().getColor(R.color.gray));
        mlistviw.addItemDecoration(itemDecoration);
        mlistviw.setLayoutManager(layoutManager);
        mAdapter = new ETCRechargeRecordAdapter(this);
        mlistviw.setAdapter(mAdapter);

        //下拉刷新
        mlistviw.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-down always restarts from page 1 and replaces the current rows.
                mPageNum = 1;
                mNeedRefresh = true;
                getETCRechargeRecord();
            }
        });
        mlistviw.setEmptyView(R.layout.empty_view_layout);

        //加载更多
        mAdapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Moves to the next page before the request; the callback moves back one page if
                // this request fails.
                mPageNum++;
                mNeedRefresh = false;
                getETCRechargeRecord();
            }
        });

        mAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                try{
                    // Items are the JSON strings added in onResponse, so the cast to String is
                    // needed before parsing; a missing key throws, is caught below, and no screen
                    // is opened.
                    JSONObject itemJson =  new JSONObject((String) mAdapter.getAllData().get(position));
                    // These values go to the next screen through static ModelConstant fields
                    // rather than the intent, so they stay set until something overwrites them.
                    ModelConstant.trans_no = itemJson.getString("tradeNo");
                    ModelConstant.requestNo = itemJson.getString("recordId");
                    ModelConstant.cash = itemJson.getString("amount");
                    ModelConstant.ETCType = 4;

                    Intent intent = new Intent(ETCRechargeRecordActivity.this, ETCConnectAndReadCardActivity.class);
                    intent.putExtra("whereFrom",4);
                    startActivity(intent);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // First load, using page 1 and replace mode from the field defaults.
        getETCRechargeRecord();
    }



    @Override
    protected void onResume() {
        super.onResume();
        // Coming back to this screen always reloads from page 1, so a record's state changed
        // elsewhere shows up again.
        mNeedRefresh = true;
        mPageNum = 1;
        getETCRechargeRecord();
    }

    /**
     * Page sent as currentPage; starts at 1 and is changed by the refresh, load-more and error
     * paths.
     */
    private int mPageNum = 1;
    private ETCRechargeRecordAdapter mAdapter;
    private void getETCRechargeRecord() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // The page number is sent as a string. The page size "10" must match the threshold in
            // onResponse that decides the last page.
            jsonObject.put("currentPage", mPageNum+"");
            jsonObject.put("showCount", "10");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL+"/restful/pay/getETCRechargeRecord.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        mlistviw.setRefreshing(false);
                        e.printStackTrace();
                        // Only a failed load-more steps the page back, so that the next load-more
                        // asks for the same page again; a refresh already uses page 1.
                        if (!mNeedRefresh) {
                            mPageNum--;
                        }


                        DialogUtils.showToast(getApplicationContext(), "获取充值记录异常，请稍后再试");



                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        System.out.print("ETC充值记录"+response);
                        mlistviw.setRefreshing(false);
                        hideLoading();
                        try {
                            JSONObject root = new JSONObject(response);
                            if(root.getString("code").equals("000")){
                                if(mNeedRefresh){
                                    // Clearing happens only after a successful reply, so a failed
                                    // refresh leaves the old rows in place.
                                    mAdapter.clear();
                                }
                                JSONArray listArray = new JSONArray(root.getString("etcRechargeRecordList"));
                                if(listArray.length() != 0) {
                                    for (int i = 0; i < listArray.length(); i++) {
                                        mAdapter.add(listArray.get(i).toString());
                                    }
                                }
                                // A short page means no further data. For example, if page 3
                                // returns 7 rows, load-more is paused. If the last page holds
                                // exactly 10 rows, the next page returns 0 and pauses it then.
                                if(listArray.length() < 10){
                                    mAdapter.pauseMore();
                                }
                                mAdapter.notifyDataSetChanged();

                            }else {
                                // Server-side rejection is handled like a network error: a
                                // load-more page is stepped back and the server's message is
                                // shown.
                                if (!mNeedRefresh) {
                                    mPageNum--;
                                }
                                DialogUtils.showToast(ETCRechargeRecordActivity.this, root.getString("message"));
                            }
                        } catch (Exception e) {
                            DialogUtils.showToast(getApplicationContext(), "获取充值记录JSON解析异常，请稍后再试");
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void destory() {

    }
}
