/*
 * Shows one paged list of the current user's insurance applications, filtered by a status group
 * chosen from the tag given to the constructor. The constructor builds the list and its adapter,
 * then fetches page 1. Pull-to-refresh resets to page 1 and load-more advances mPageNum, and the
 * refresh flag tells the shared response handler whether to replace or append rows. Pages hold 10
 * rows, and loading stops once the current page reaches the server's totalPage.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.InsuranceRecordsAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.MyApplyInsuranceList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * 保险已提交
 */

public class HasBeenSubmittedImpl extends BasePage {
    private Activity context;
    String TAG;
    private YCRefreshView onceTask_member_ycView;
    private InsuranceRecordsAdapter adapter;
    /**
     * True when the pending request reloads page 1, false when it is a load-more; it is set before
     * each request and read in that request's callback.
     */
    Boolean refresh = true;
    /**
     * 1-based page number sent as currentPage.
     */
    private int mPageNum = 1;

    public HasBeenSubmittedImpl(Activity context, String tag) {
        super(context);
        this.context = context;
        TAG = tag;
        // inits must run first, because the response callback writes into the adapter it creates.
        inits();
        getMyApplyInsuranceList();
    }

    @Override
    public Object setContentView() {
        return R.layout.impl_has_been_subnutted;
    }

    @Override
    public void init() {

    }

    public void inits() {
        onceTask_member_ycView = (YCRefreshView) view.findViewById(R.id.onceTask_member_ycView);
        handleRecyclerViewInfo();
    }


    /**
     * 获取已申请保险列表
     */
    private void getMyApplyInsuranceList() {
        MyOkHttpClient myOkHttpClient = new MyOkHttpClient(context);
        JSONObject object = new JSONObject();
        try {
            // A tag outside these three sends no applyStatus at all.
            if (TAG.equals("the_processing")) {
                object.put("applyStatus", "01,02,04,06,08");
            } else if (TAG.equals("been_through")) {
                object.put("applyStatus", "05");
            } else if (TAG.equals("reimbursement")) {
                object.put("applyStatus", "03");
            }
            object.put("currentPage", String.valueOf(mPageNum));
            object.put("showCount", String.valueOf(10));
            // Assumes a signed-in user, since getUserId is called on the result directly.
            User user = LatteApplication.instance.getCurrentUser();
            object.put("userId", user.getUserId());//用户Id

        } catch (JSONException e) {
            e.printStackTrace();
        }
        myOkHttpClient.asyncPost(ModelConstant.getMyApplyInsuranceList, object.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(Request call, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code "000" changes the list; any other code leaves the rows and the
                    // page number as they are.
                    if (jsonObject.getString("code").equals("000")) {
                        Gson gson = new Gson();
                        MyApplyInsuranceList b = gson.fromJson(result, MyApplyInsuranceList.class);
                        if (b.getInsApplyInfo() != null) {
                            // A refresh drops the old rows before the new page is added, so a
                            // reload does not duplicate entries.
                            if (refresh) {
                                adapter.clear();
                            }
                            for (int i = 0; i < b.getInsApplyInfo().size(); i++) {
                                adapter.add(b.getInsApplyInfo().get(i));
                            }
                            // Stops load-more once the page just shown is the last one: with
                            // totalPage 3, loading page 3 gives 3 >= 3 and pauses.
                            if (mPageNum >= jsonObject.getJSONObject("page").getInt("totalPage")) {
                                adapter.pauseMore();
                            }
                            adapter.notifyDataSetChanged();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request call, IOException e) {
                // A failed load-more steps mPageNum back so the next attempt asks for the same
                // page: after page 3 fails it returns to 2, and the next load-more raises it to 3
                // again.
                if (refresh) {
                    onceTask_member_ycView.setRefreshing(false);
                } else {
                    mPageNum--;
                    adapter.pauseMore();
                }
            }
        });
    }

    /**
     * 处理recyclerview信息
     */
    private void handleRecyclerViewInfo() {
        adapter = new InsuranceRecordsAdapter(context);
        onceTask_member_ycView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        onceTask_member_ycView.setLayoutManager(layoutManager);
        //下拉刷新
        onceTask_member_ycView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Resets paging before the request, so the reload fetches page 1 and the callback
                // clears the list.
                mPageNum = 1;
                refresh = true;
                getMyApplyInsuranceList();
            }
        });
        //没有数据时
        onceTask_member_ycView.setEmptyView(R.layout.empty_view_layout);
        //加载更多
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNum++;
                refresh = false;
                getMyApplyInsuranceList();
            }
        });
    }
}
