/*
 * payType holds the chosen refund type code, and select keeps the three checkboxes, the tip text
 * and the shown balance in step with it. The account info arrives after onBindView returns, and
 * its callback calls select again, so the real balance replaces the "0.00" placeholder. submit
 * checks the amount, then the balance, then the reason, in that order, and only then posts the
 * application. On a "000" reply it opens the record list and closes this screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Account;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.MediumBoldTextView;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

/**
 * Applies for a refund of the user's balance: from the cash account ("01"), the consumer account
 * ("02") or back through Alipay from the cash account ("03"), with an amount no greater than that
 * balance and a reason. The applications are listed in RefundRecordActivit.
 */
public class RefundActivity extends BaseActivity {

    @BindView(R.id.refund_back_iv)
    ImageView refund_back_iv;
    @BindView(R.id.refund_tip_tv)
    MediumBoldTextView refund_tip_tv;
    @BindView(R.id.total_amount_tv)
    MediumBoldTextView total_amount_tv;
    @BindView(R.id.refund_reason_et)
    EditText refund_reason_et;
    @BindView(R.id.refund_cash_et)
    EditText refund_cash_et;
    @BindView(R.id.refund_xianjin_layout)
    RelativeLayout refund_xianjin_layout;
    @BindView(R.id.refund_xianjin_cb)
    CheckBox refund_xianjin_cb;
    @BindView(R.id.refund_xiaofei_layout)
    RelativeLayout refund_xiaofei_layout;
    @BindView(R.id.refund_xiaofei_cb)
    CheckBox refund_xiaofei_cb;
    @BindView(R.id.refund_zhifubao_layout)
    RelativeLayout refund_zhifubao_layout;
    @BindView(R.id.refund_zhifubao_cb)
    CheckBox refund_zhifubao_cb;
    @BindView(R.id.refund_record_tv)
    TextView refund_record_tv;
    @BindView(R.id.refund_sure_btn)
    Button refund_sure_btn;

    private CashAndCosumerInfo accountInfo;
    /**
     * Starts as "01". It always matches the checked box, because every change goes through select.
     */
    private String payType = "01";

    @Override
    public Object offerLayout() {
        return R.layout.activity_refund;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        refund_back_iv.setOnClickListener(v -> finish());
        refund_record_tv.setOnClickListener(v -> startActivity(new Intent(this, RefundRecordActivit.class)));
        // Clicking a checkbox toggles it first and select then sets it again, so tapping the
        // already checked box leaves it checked and the three stay exclusive.
        refund_xianjin_layout.setOnClickListener(v -> select("01"));
        refund_xianjin_cb.setOnClickListener(v -> select("01"));
        refund_xiaofei_layout.setOnClickListener(v -> select("02"));
        refund_xiaofei_cb.setOnClickListener(v -> select("02"));
        refund_zhifubao_layout.setOnClickListener(v -> select("03"));
        refund_zhifubao_cb.setOnClickListener(v -> select("03"));
        refund_sure_btn.setOnClickListener(v -> submit());
        // Runs before the account info arrives, so it shows "0.00" until the fetch calls select
        // again.
        select("01");
        getAccountInfo();
    }

    /** The account the chosen refund type takes the money from. */
    private Account selectedAccount() {
        if (accountInfo == null) {
            return null;
        }
        // Types "01" and "03" both draw on the cash account; only "02" reads the consumer account.
        return payType.equals("02") ? accountInfo.getConsumerAccount() : accountInfo.getCashAccount();
    }

    private void select(String type) {
        payType = type;
        refund_xianjin_cb.setChecked(type.equals("01"));
        refund_xiaofei_cb.setChecked(type.equals("02"));
        refund_zhifubao_cb.setChecked(type.equals("03"));
        // The tip names the consumer account for "02" and the cash account for both "01" and "03".
        refund_tip_tv.setText(type.equals("02") ? "消费账户可退金额（元）" : "现金账户可退金额（元）");
        Account account = selectedAccount();
        total_amount_tv.setText(account == null ? "0.00" : account.getBalanceYuan());
    }

    private void submit() {
        Account account = selectedAccount();
        String cash = refund_cash_et.getText().toString().trim();
        String reason = refund_reason_et.getText().toString().trim();
        double amount;
        try {
            // Unparsable text counts as zero, so it falls into the same toast as a zero or
            // negative amount.
            amount = Double.parseDouble(cash);
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) {
            DialogUtils.showToast(getApplicationContext(), "请输入正确的退款金额");
            return;
        }
        // Compares the amount as a double with the selected balance in yuan: a balance of "50.00"
        // allows 50 but rejects 50.01. A null account, as before the info loads, gives the same
        // toast.
        if (account == null || amount > Double.parseDouble(account.getBalanceYuan())) {
            DialogUtils.showToast(getApplicationContext(), "退款金额不能大于可退金额");
            return;
        }
        // The reason was trimmed, so a reason made only of spaces counts as empty.
        if (reason.length() == 0) {
            DialogUtils.showToast(getApplicationContext(), "请输入退款原因");
            return;
        }
        showLoading("请求中");
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            params.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            params.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            params.put("accountId", account.getAccountId());
            params.put("payType", payType);
            // payMoney is the trimmed text as typed, not the parsed number, so "10.0" is sent as
            // "10.0".
            params.put("payMoney", cash);
            params.put("payReason", reason);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/applyUserMoneyBack.do")
                .addParams("paramMap", params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToast(getApplicationContext(), "网络不稳定");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // The server's message is shown whatever the code is.
                            DialogUtils.showToast(getApplicationContext(), object.getString("message"));
                            if (object.getString("code").equals("000")) {
                                startActivity(new Intent(RefundActivity.this, RefundRecordActivit.class));
                                finish();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Runs without a loading indicator. Only a "000" reply replaces accountInfo; other replies
     * show the server's message.
     */
    private void getAccountInfo() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            params.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/account/getCashConsumerAccountInfo.do")
                .addParams("paramMap", params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        DialogUtils.showToast(getApplicationContext(), "获取账户余额失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals("000")) {
                                accountInfo = new Gson().fromJson(response, CashAndCosumerInfo.class);
                                // Refreshes with whichever type is chosen when the reply arrives,
                                // so a switch made while waiting is kept.
                                select(payType);
                            } else {
                                DialogUtils.showToast(getApplicationContext(), object.getString("message"));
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
