/*
 * Shows a paged list of the current user's insurance applications, filtered into one status group
 * by the "TAG" argument, and opens a detail screen when an item is tapped. Loading is lazy:
 * setUserVisibleHint and onCreateView both call setParam, which starts the first load only once
 * the view is inflated and the fragment is visible, and the isLoadOver flag stops it from loading
 * again. getMyApplyInsuranceList posts the page request. The refresh flag and mPageNum, which the
 * pull-to-refresh and load-more listeners share, decide whether a response replaces the list or is
 * appended to it. Tapping an item with status "02" first checks for bound bank cards through
 * getBindBankInfo, and a prompt dialog appears when none are returned.
 */
package com.lorvolia.gtlcp.ui.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.InsuranceRecordsAdapter;
import com.lorvolia.gtlcp.bean.MyApplyInsuranceList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.GoToStageActivity;
import com.lorvolia.gtlcp.ui.activity.PaymentCardAddActivity;
import com.lorvolia.gtlcp.ui.activity.PolicyDetailsActivity;
import com.lorvolia.gtlcp.ui.activity.PolicyDetailsNoQuotationActivity;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class InsuranceRecordFragment extends Fragment {

    /**
     * Read from the arguments in setParam, and compared in getMyApplyInsuranceList to choose which
     * applyStatus codes are requested.
     */
    private String TAG;
    private YCRefreshView onceTask_member_ycView;
    private InsuranceRecordsAdapter adapter;
    private Activity context;
    /**
     * True means the next successful response replaces the list, as on the first load and on
     * pull-to-refresh. False means it is appended, as on load-more. onError also uses this flag to
     * choose its rollback.
     */
    private Boolean refresh = true;
    /**
     * Page number starting at 1, sent as currentPage. Load-more increments it before the request
     * is sent.
     */
    private int mPageNum = 1;
    private View view;

    public boolean isVisible = false;// 标志fragment是否可见
    public boolean isInit = false;  // 标志View是否初始化完成
    public boolean isLoadOver = false;// 标志是否load完成View展示

    /**
     * This can run before onCreateView, while view is still null. The isInit check in setParam
     * defers the load until onCreateView calls setParam again.
     */
    @Override
    public void setUserVisibleHint(boolean isVisible) {
        super.setUserVisibleHint(isVisible);
        this.isVisible = isVisible;
        setParam();
    }
    /**
     * inits must run before getMyApplyInsuranceList, because the response callbacks use adapter
     * and onceTask_member_ycView, which inits creates.
     */
    private void setParam() {
        if (this.isInit && !this.isLoadOver && this.isVisible) {
            this.isLoadOver = true;// 保证页面只刷新一次
            // If the fragment has no activity at this moment, context keeps whatever value it held
            // before.
            if (getActivity() != null){
                context = getActivity();
            }
            inits(view);
            // The arguments must carry "TAG". It is read before the request because
            // getMyApplyInsuranceList branches on it.
            TAG = getArguments().getString("TAG");
            getMyApplyInsuranceList();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated only on the first call, so isInit is set and setParam is tried only
        // then. Later calls return the same cached view.
        if (view == null) {
            view = inflater.inflate(R.layout.impl_has_been_subnutted, container, false);
            isInit = true;
            setParam();
        }
        return view;
    }

    /**
     * Binds the refresh view and builds its adapter and listeners. This must happen before any
     * request is made.
     */
    public void inits(View view){
        onceTask_member_ycView = (YCRefreshView) view.findViewById(R.id.onceTask_member_ycView);
        handleRecyclerViewInfo();
    }

    /**
     * Builds the JSON body from the status group, mPageNum, a fixed page size of 10 and the user
     * id. For example, the first load-more after page 1 sends currentPage "2".
     */
    private void getMyApplyInsuranceList() {
        MyOkHttpClient client = new MyOkHttpClient(context);
        JSONObject object = new JSONObject();
        try {
            // If TAG matches none of the three values, the body carries no applyStatus field.
            if (TAG.equals("the_processing")){
                object.put("applyStatus","01,02,04,06");
            }else if (TAG.equals("been_through")){
                object.put("applyStatus","05,08");
            }else if (TAG.equals("reimbursement")){
                object.put("applyStatus","03");
            }
            object.put("currentPage",String.valueOf(mPageNum));
            object.put("showCount",String.valueOf(10));
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.asyncPost(ModelConstant.getMyApplyInsuranceList, object.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(Request request, String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A response with any code other than "000" is ignored, so the list stays
                    // unchanged.
                    if(jsonObject.getString("code").equals("000")){
                        MyApplyInsuranceList result = new Gson().fromJson(response,MyApplyInsuranceList.class);
                        if (result.getInsApplyInfo() != null){
                            // The list is cleared only after a successful response, so a failed
                            // refresh keeps the items already shown.
                            if (refresh){
                                adapter.clear();
                            }
                            for (int i=0;i<result.getInsApplyInfo().size();i++){
                                adapter.add(result.getInsApplyInfo().get(i));
                            }
                            // For example, with totalPage 3, reaching mPageNum 3 calls pauseMore
                            // and stops further load-more calls. With totalPage 0, this happens on
                            // page 1.
                            if (mPageNum >= jsonObject.getJSONObject("page").getInt("totalPage")){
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
            public void onError(Request request, IOException e) {
                // A failed refresh only stops the spinner. A failed load-more steps mPageNum back,
                // so the next load-more asks for the same page again: a failure on page 2 returns
                // mPageNum to 1, and the next onLoadMore raises it to 2 once more.
                if (refresh){
                    onceTask_member_ycView.setRefreshing(false);
                } else {
                    mPageNum--;
                    adapter.pauseMore();
                }
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Wires the adapter and layout manager to the view, then registers the refresh, empty-view,
     * load-more and item-click handlers.
     */
    private void handleRecyclerViewInfo(){
        adapter = new InsuranceRecordsAdapter(context);
        onceTask_member_ycView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        onceTask_member_ycView.setLayoutManager(layoutManager);
        onceTask_member_ycView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Returning to page 1 with refresh set makes the response replace the whole list.
                mPageNum = 1;
                refresh = true;
                getMyApplyInsuranceList();
            }
        });

        // This layout is shown when the adapter holds no items.
        onceTask_member_ycView.setEmptyView(R.layout.empty_view_layout);

        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // The page number advances before the request; onError steps it back.
                mPageNum++;
                // With refresh false, a success appends its items and an error steps mPageNum
                // back.
                refresh = false;
                getMyApplyInsuranceList();
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the adapter's full data list, whose items are cast to
                // InsApplyInfo.
                MyApplyInsuranceList.InsApplyInfo insApplyInfo = (MyApplyInsuranceList.InsApplyInfo)adapter.getAllData().get(position);
                // Routes by applyStatus, and each target screen gets the item under "result".
                // Status "02" goes through the bank-card check. Statuses "05" and "08" open
                // GoToStageActivity. Status "01" opens PolicyDetailsNoQuotationActivity. Status
                // "03" and every other status open PolicyDetailsActivity.
                if (insApplyInfo.getApplyStatus().equals("02")){
                    getBindBankInfo(insApplyInfo);
                }else if (insApplyInfo.getApplyStatus().equals("05") || insApplyInfo.getApplyStatus().equals("08")){
                    Intent it = new Intent(context, GoToStageActivity.class);
                    it.putExtra("TAG","InsuranceRecordsAdapter");
                    it.putExtra("result",insApplyInfo);
                    context.startActivity(it);
                }else if (insApplyInfo.getApplyStatus().equals("03")){
                    Intent it = new Intent(context, PolicyDetailsActivity.class);
                    it.putExtra("result",insApplyInfo);
                    context.startActivity(it);
                }else if (insApplyInfo.getApplyStatus().equals("01")){
                    Intent it = new Intent(context, PolicyDetailsNoQuotationActivity.class);
                    it.putExtra("result",insApplyInfo);
                    context.startActivity(it);
                }else {
                    Intent it = new Intent(context, PolicyDetailsActivity.class);
                    it.putExtra("result",insApplyInfo);
                    context.startActivity(it);
                }
            }
        });
    }

    /**
     * Posts the user id. An empty "data" array shows the bind-card dialog; otherwise
     * PolicyDetailsActivity opens with the item. A parse exception, such as a missing "data"
     * field, is caught and printed, and then nothing opens. A network error does nothing.
     */
    private void getBindBankInfo(final MyApplyInsuranceList.InsApplyInfo insApplyInfo) {
        MyOkHttpClient client = new MyOkHttpClient(context);
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.asyncPost(ModelConstant.getBindBankInfo, object.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(Request request, String response) {
                try {
                    JSONObject result_ = new JSONObject(response);
                    JSONArray jsonArray = result_.getJSONArray("data");
                    if (jsonArray.length()==0){
                        showDialog(insApplyInfo);
                    } else {
                        Intent it = new Intent(context, PolicyDetailsActivity.class);
                        it.putExtra("result",insApplyInfo);
                        context.startActivity(it);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, IOException e) {

            }
        });
    }

    /**
     * The dialog has only a positive button, which opens PaymentCardAddActivity. Dismissing it in
     * any other way leaves the user on the list.
     */
    private void showDialog(MyApplyInsuranceList.InsApplyInfo insApplyInfo) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("您未绑定银行卡，请先绑定银行卡");
        builder.setPositiveButton("去绑定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Intent intent =new Intent(context, PaymentCardAddActivity.class);
                context.startActivity(intent);
            }
        });
        builder.create().show();
    }

}
