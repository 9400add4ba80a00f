/*
 * Shows the repayment schedule for one insurance loan application and totals its unpaid
 * instalments. onBindView reads the "TAG" extra to learn which kind of record arrives under
 * "result" and takes the application id from that record. It then wires two buttons that forward
 * the same record to ToBalancePaymentsActivity, builds the list, and calls getBudgetDetails.
 * getBudgetDetails posts the user id and applyInfoId, adds every schedule row to the adapter, and
 * sums the rows still marked unpaid into textView2. applyInfoId must therefore be set before
 * getBudgetDetails runs.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.GoToStageAdapter;
import com.lorvolia.gtlcp.bean.LoanBillEntity;
import com.lorvolia.gtlcp.bean.MyApplyInsuranceList;
import com.lorvolia.gtlcp.bean.UserLoanListByPage;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;

import java.io.IOException;
import java.math.BigDecimal;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class GoToStageActivity extends BaseActivity {

    private YCRefreshView mYCRefreshView;
    private GoToStageAdapter adapter;
    private Button prepayBtn;
    private Button payAllBtn;
    private Gson gson;
    private Intent intent;

    /**
     * Filled only when TAG is "InsuranceBillsTAdapter"; datas is filled only for
     * "InsuranceRecordsAdapter", so at most one of the two is non-null.
     */
    private UserLoanListByPage.List userLoan;
    private MyApplyInsuranceList.InsApplyInfo datas;
    private String applyInfoId;
    private TextView textView2;

    @Override
    public Object offerLayout() {
        return R.layout.activity_go_to_stage;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addInsuranceActivity(this);
        gson =new Gson();

        intent = getIntent();
        // The caller must supply a TAG extra, because it is dereferenced with equals here and
        // again in both click handlers.
        String TAG = intent.getStringExtra("TAG");
        textView2 = (TextView) findViewById(R.id.textView2);

        findViewById(R.id.iv_back).setOnClickListener(v -> {
            finish();
        });

        // Any TAG other than the two known ones leaves applyInfoId, datas and userLoan null.
        if (TAG.equals("InsuranceRecordsAdapter")){
            datas = (MyApplyInsuranceList.InsApplyInfo) intent.getSerializableExtra("result");
            applyInfoId = datas.getApplyInfoId();
        }else if (TAG.equals("InsuranceBillsTAdapter")){
            userLoan = (UserLoanListByPage.List) intent.getSerializableExtra("result");

            // Shows the remaining amount straight from the bill record; a successful
            // getBudgetDetails response later overwrites this text with its own sum.
            textView2.setText(userLoan.getLeftTotalPayAmt());

            applyInfoId = userLoan.getApplyId();
        }

        prepayBtn = (Button)findViewById(R.id.btn1);
        payAllBtn = (Button)findViewById(R.id.btn2);

           /*
            提前还款按钮的点击事件
            * */
        prepayBtn.setOnClickListener(v -> {

            // Each branch forwards whichever record this screen received, so
            // ToBalancePaymentsActivity gets either an InsApplyInfo or a UserLoanListByPage.List
            // under "result".
            if (TAG.equals("InsuranceRecordsAdapter")){
                Intent intent = new Intent(GoToStageActivity.this, ToBalancePaymentsActivity.class);
                intent.putExtra("result",datas);
                startActivity(intent);
            }else if (TAG.equals("InsuranceBillsTAdapter")){
                Intent intent = new Intent(GoToStageActivity.this, ToBalancePaymentsActivity.class);
                intent.putExtra("result",userLoan);
                startActivity(intent);
            }
        });

           /*
            全部还款按钮的点击事件
            * */
        payAllBtn.setOnClickListener(v -> {

            // Uses the same target and extras as the prepayment button, so both buttons open the
            // same screen with the same data.
            if (TAG.equals("InsuranceRecordsAdapter")){
                Intent intent = new Intent(GoToStageActivity.this, ToBalancePaymentsActivity.class);
                intent.putExtra("result",datas);
                startActivity(intent);
            }else if (TAG.equals("InsuranceBillsTAdapter")){
                Intent intent = new Intent(GoToStageActivity.this, ToBalancePaymentsActivity.class);
                intent.putExtra("result",userLoan);
                startActivity(intent);
            }
        });


        mYCRefreshView=(YCRefreshView) findViewById(R.id.reservation_ycRefreshView);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mYCRefreshView.setLayoutManager(linearLayoutManager);

        adapter = new GoToStageAdapter(this);
        mYCRefreshView.setAdapter(adapter);
        // The empty layout stays visible until the response adds rows.
        mYCRefreshView.setEmptyView(R.layout.empty_view_layout);
        // Runs after the adapter is attached, since the success callback adds rows to it.
        getBudgetDetails();
    }


    private void getBudgetDetails() {
        JSONObject js = new JSONObject();
        try {
            // getCurrentUser must return a logged-in user here, or this line throws before the
            // request is built.
            js.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            js.put("applyInfoId", applyInfoId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkHttpClient.HttpCallBack httpCallBack = new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(Request request, String result) {
                Log.e("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code "000" counts as success; any other code shows the server's message
                    // as a toast and leaves the list empty.
                    if (jsonObject.getString("code").equals("000")){
                        LoanBillEntity loanBillEntity = gson.fromJson(result, LoanBillEntity.class);

                        // The total is held as a double, but each addition goes through add, so
                        // the two values are summed as exact decimals before converting back.
                        double a = 0.0;
                        for (int i = 0; i < loanBillEntity.getInsLoanBudgetDetailList().size(); i++) {
                            adapter.add(loanBillEntity.getInsLoanBudgetDetailList().get(i));
                            // Example: rows of 100.50 unpaid, 200 paid and 50.25 unpaid give
                            // add("0.0","100.50") = 100.5, then add("100.5","50.25") = 150.75,
                            // shown as "150.75元".
                            if (loanBillEntity.getInsLoanBudgetDetailList().get(i).getRepaymentStatusDesc().equals("未还款")) {
                                a = add(String.valueOf(a), loanBillEntity.getInsLoanBudgetDetailList().get(i).getInitialPaymentAmountYuan());
                            }
                        }
                        // Written even when nothing is unpaid, giving "0.0元".
                        textView2.setText(a+"元");
                        adapter.notifyDataSetChanged();
                    }else {
                        ToastUtils.showToast(GoToStageActivity.this,jsonObject.getString("message"),1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, IOException e) {
            }
        };

        MyOkHttpClient mMyOkHttpClient = new MyOkHttpClient(this);
        mMyOkHttpClient.asyncPost(ModelConstant.getUserLoanBillDetail, js.toString(), httpCallBack);
    }

    /**
     * Parses both strings as BigDecimal and adds them, so a sum like 0.1 + 0.2 gives exactly 0.3
     * before doubleValue; a null or non-numeric string throws, and the JSONException catch around
     * the caller does not handle that.
     */
    public double add(String num1Str, String num2Str) {
        BigDecimal b1 = new BigDecimal(num1Str);
        BigDecimal b2 = new BigDecimal(num2Str);
        return b1.add(b2).doubleValue();
    }


    /**
     * Nothing to release; the request callback is not cancelled when the screen closes.
     */
    @Override
    public void destory() {

    }
}
