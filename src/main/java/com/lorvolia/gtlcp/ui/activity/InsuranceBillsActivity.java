/*
 * Shows the current user's insurance loan bills as a paged, pull-to-refresh list, with a summary
 * record fed to the same adapter. Two posts run when the view is built: one fetches the user's
 * total bill and hands its loanBill object to the adapter, the other fetches one page of loan
 * rows. The fields showCount and refresh carry paging state between the swipe and load-more
 * listeners and the shared response handler. That handler clears the adapter on refresh and
 * appends otherwise. Tapping a row opens GoToStageActivity with that row.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.InsuranceBillsTAdapter;
import com.lorvolia.gtlcp.bean.UserLoanListByPage;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class InsuranceBillsActivity extends BaseActivity {

    private YCRefreshView recyclerView;
    private InsuranceBillsTAdapter insuranceBillsAdapter;
    /*加載更多*/
    Boolean refresh = true;
    /**
     * Despite its name this is the page number sent as currentPage, starting at 1; the page size
     * is fixed at 10 in getUserLoanListByPage.
     */
    private int showCount = 1;
    private int currentPage;
    /**
     * Summary record from getUserTotalLoanBill; it starts empty in setAdapter and is replaced only
     * when the server answers with code 000.
     */
    private JSONObject jsonObject;
    private RelativeLayout empty_layout;
    private Gson gson;

    @Override
    public Object offerLayout() {
        return R.layout.activity_insurance_bills;
    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);
        // The page counter is reset to 1 so the first request fetches page one.
        currentPage = 1;
        showCount = 1;
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        initView();
        gson = new Gson();
    }

    private void initView() {
        empty_layout = findViewById(R.id.empty_layout);
        ImageView iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> finish());
        setAdapter();
        // Both requests are asynchronous and independent, so the summary and the first page may
        // arrive in either order.
        getUserTotalLoanBill();
        getUserLoanListByPage();
    }

    private void setAdapter() {
        jsonObject = new JSONObject();
        recyclerView = (YCRefreshView) findViewById(R.id.recycler_view);

        LinearLayoutManager layoutManager = new LinearLayoutManager(InsuranceBillsActivity.this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setEmptyView(R.layout.empty_view_layout);
        insuranceBillsAdapter = new InsuranceBillsTAdapter(InsuranceBillsActivity.this);
        recyclerView.setAdapter(insuranceBillsAdapter);

        recyclerView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {//下拉刷新
            @Override
            public void onRefresh() {
                // A pull resets to page 1 and sets refresh, so the response handler clears old
                // rows before adding the new ones.
                showCount = 1;
                refresh = true;
                getUserLoanListByPage();
            }
        });

        recyclerView.setEmptyView(R.layout.empty_view_layout);

        insuranceBillsAdapter.setMore(R.layout.view_more, new OnLoadMoreListener() {//上拉加载更多
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page and clears refresh so its rows are appended;
                // for example, after page 2 the counter becomes 3.
                showCount++;
                refresh = false;
                getUserLoanListByPage();
            }
        });

        insuranceBillsAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The position indexes the adapter's full data list, which holds rows in arrival
                // order across all loaded pages.
                UserLoanListByPage.List result = insuranceBillsAdapter.getAllData().get(position);
                Intent intent = new Intent(InsuranceBillsActivity.this, GoToStageActivity.class);
                // TAG tells GoToStageActivity which screen launched it; the row itself travels as
                // the result extra.
                intent.putExtra("TAG", "InsuranceBillsTAdapter");
                intent.putExtra("result", result);
                startActivity(intent);
            }
        });

    }

    public void getUserTotalLoanBill() {
        JSONObject Object = new JSONObject();
        try {
            Object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new MyOkHttpClient(this).asyncPost(ModelConstant.getUserTotalLoanBill, Object.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(Request request, String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code 000 counts as success; any other code, like a network error, shows
                    // the empty layout instead.
                    if (object.getString("code").equals("000")) {
                        empty_layout.setVisibility(View.GONE);
                        if (object.getJSONObject("loanBill") != null){
                            jsonObject = object.getJSONObject("loanBill");
                            // The adapter is notified after the summary is set, so rows already
                            // bound redraw with it.
                            insuranceBillsAdapter.setJsonObject(jsonObject);
                            insuranceBillsAdapter.notifyDataSetChanged();
                        }
                    } else {
                        empty_layout.setVisibility(View.VISIBLE);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, IOException e) {
                empty_layout.setVisibility(View.VISIBLE);
            }
        });
    }

    public void getUserLoanListByPage() {
        JSONObject Object = new JSONObject();
        try {
            Object.put("currentPage", String.valueOf(showCount));
            Object.put("showCount", String.valueOf(10));
            Object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        new MyOkHttpClient(this).asyncPost(ModelConstant.getUserLoanListByPage, Object.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
            }

            @Override
            public void onSuccess(Request request, String response) {
                // Clearing happens before parsing, so a refresh whose response has no rows leaves
                // the list empty.
                if (refresh) {
                    insuranceBillsAdapter.clear();
                }
                try {
                    JSONObject object = new JSONObject(response);
                    // An empty list leaves the adapter unchanged and skips the last-page check.
                    if (object.getJSONArray("list") != null && object.getJSONArray("list").length() > 0) {
                        UserLoanListByPage listByPage = gson.fromJson(response, UserLoanListByPage.class);
                        for (int i = 0; i < listByPage.getList().size(); i++) {
                            insuranceBillsAdapter.add(listByPage.getList().get(i));
                        }
                        // Stops the load-more footer once the requested page reaches the total.
                        // With totalPage 3, loading page 3 pauses it, while pages 1 and 2 keep it
                        // active.
                        if (showCount >= listByPage.getPage().getTotalPage()) {
                            insuranceBillsAdapter.pauseMore();
                        }
                        insuranceBillsAdapter.notifyDataSetChanged();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });
    }

    @Override
    public void destory() {

    }
}
