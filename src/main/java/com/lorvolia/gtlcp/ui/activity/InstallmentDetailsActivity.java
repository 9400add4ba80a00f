/*
 * Shows a loan's installment plan. It reads the application id, period count and total amount from
 * the launching Intent and fills the header with them, then fires two independent POSTs keyed by
 * that application id and the current user's id. One response replaces the header amount with the
 * server's loanAmt. The other appends each budget item to the adapter behind the refresh list.
 * Both requests start together at the end of onBindView, so the views and adapter must already be
 * set up, and the two responses may arrive in either order.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.InstallmentDetailsAdapter;
import com.lorvolia.gtlcp.bean.BudgetDetails;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class InstallmentDetailsActivity extends BaseActivity{

    private TextView tv_2;
    private TextView textView2;
    private Intent intent;
    /**
     * Sent as applyInfoId in both requests. It comes from the Intent, so it is null if the
     * launcher did not put that extra.
     */
    private String applyInfoId;
    private String periodNum;
    /**
     * Shown in textView2 only until getInsLoanBudgetDetail succeeds and overwrites it with
     * loanAmt.
     */
    private String totalPolicyAmt;
    private Gson gson;
    private InstallmentDetailsAdapter adapter;
    @Override
    public Object offerLayout() {
        return R.layout.activity_installment_details;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        gson=new Gson();
        intent = getIntent();
        applyInfoId = intent.getStringExtra("applyInfoId");
        periodNum = intent.getStringExtra("periodNum");
        totalPolicyAmt = intent.getStringExtra("totalPolicyAmt");

        // Marks periodNum in red for Html.fromHtml; with periodNum "12" the line reads 共分12期 with
        // the 12 highlighted. A missing extra is concatenated as the text "null".
        String s="共分<font color='#FF0000'>" +periodNum+ "</font>期，请在还款日前主动还款";
        tv_2 = findViewById(R.id.tv_2);
        tv_2.setText(Html.fromHtml(s));

        textView2 = findViewById(R.id.textView2);
        textView2.setText(totalPolicyAmt);
        mYCRefreshView = findViewById(R.id.reservation_ycRefreshView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mYCRefreshView.setLayoutManager(linearLayoutManager);
        adapter=new InstallmentDetailsAdapter(this);
        //设置Adapter
        mYCRefreshView.setAdapter(adapter);
        mYCRefreshView.setEmptyView(R.layout.empty_view_layout);

        // Both requests must start after textView2 and adapter are assigned above, because their
        // callbacks write to them.
        getInsLoanBudgetDetail();
        getBudgetDetails();
    }

    /**
     * 获取保费信息
     */
    private void getInsLoanBudgetDetail(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("applyInfoId",applyInfoId);
            jsonObject.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkHttpClient myOkHttpClient=new MyOkHttpClient(this);
        myOkHttpClient.asyncPost(ModelConstant.toPayInsApply, jsonObject.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Request request, String result) {
                Log.e("result",result);
                try {
                    JSONObject jsonObject=new JSONObject(result);
                    // Only a "000" code counts as success. Any other code shows the server's
                    // message in a long toast and leaves the header at totalPolicyAmt.
                    if(jsonObject.getString("code").equals("000")){
                        JSONObject jsonObject2=jsonObject.getJSONObject("data");
                        textView2.setText(jsonObject2.getString("loanAmt"));
                    }else {
                        ToastUtils.showToast(InstallmentDetailsActivity.this,jsonObject.getString("message"),Toast.LENGTH_LONG);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取分期信息列表
     */
    private void getBudgetDetails(){
        JSONObject jsonObject=new JSONObject();
        try {
            jsonObject.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("applyInfoId",applyInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkHttpClient myOkHttpClient=new MyOkHttpClient(this);
        myOkHttpClient.asyncPost(ModelConstant.getBudgetDetails, jsonObject.toString(), new MyOkHttpClient.HttpCallBack() {
            // Failures are dropped without a message, so the list keeps what the adapter holds,
            // which is nothing on first load.
            @Override
            public void onError(Request request, IOException e) {

            }

            @Override
            public void onSuccess(Request request, String result) {
                Log.e("result",result);
                try {
                    JSONObject jsonObject1=new JSONObject(result);
                    if(jsonObject1.getString("code").equals("000")){
                        // Gson maps the whole response, not just the data object. Items are
                        // appended rather than replacing the list, so a second call would add the
                        // same rows again.
                        BudgetDetails budgetDetails=gson.fromJson(result,BudgetDetails.class);
                        for (int i=0;i<budgetDetails.getData().size();i++){
                            adapter.add(budgetDetails.getData().get(i));
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showToast(InstallmentDetailsActivity.this,jsonObject1.getString("message"),Toast.LENGTH_LONG);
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

    /**
     * Assigned in onBindView before either request is sent.
     */
    private YCRefreshView mYCRefreshView;



}
