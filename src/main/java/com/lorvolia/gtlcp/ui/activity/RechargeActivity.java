/*
 * Recharges from the cash account returned by a fetch that starts when the screen is bound; both
 * recharge paths need that account. The self path checks the typed amount and calls pay with the
 * current user as recipient. The other path first opens the account picker; its result brings back
 * the amount and recipient through onActivityResult, which then runs the same check and pay. A
 * RESULT_OK from the payment screen opens the success screen and closes this one.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Recharges from the user's cash account: to the user's own consumer account, or to someone else's
 * card picked in RechargeToOtherSelectAccountActivity. The payment itself is confirmed with the pay
 * password in CashRechargeToConsumerActivity; when it succeeds PaySuccessedActivity is shown.
 */
public class RechargeActivity extends BaseActivity {

    /**
     * The request codes tell the picker's result apart from the payment screen's result in
     * onActivityResult.
     */
    private static final int REQUEST_OTHER = 1;
    private static final int REQUEST_PAY = 2;

    ImageView recharge_back_iv;
    TextView recharge_balance_tv;
    EditText recharge_cash_et;
    Button recharge_self_btn;
    Button recharge_other_btn;
    TextView recharge_record_tv;
    /**
     * Null until getAccountInfo succeeds. checkCash and the other-account button both test it and
     * its cash account before going on.
     */
    private CashAndCosumerInfo accountInfo;

    @Override
    public Object offerLayout() {
        return R.layout.activity_recharge;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        recharge_back_iv = (ImageView) findViewById(R.id.recharge_back_iv);
        recharge_balance_tv = (TextView) findViewById(R.id.recharge_balance_tv);
        recharge_cash_et = (EditText) findViewById(R.id.recharge_cash_et);
        recharge_self_btn = (Button) findViewById(R.id.recharge_self_btn);
        recharge_other_btn = (Button) findViewById(R.id.recharge_other_btn);
        recharge_record_tv = (TextView) findViewById(R.id.recharge_record_tv);
        recharge_back_iv.setOnClickListener(v -> finish());
        recharge_record_tv.setOnClickListener(v -> startActivity(new Intent(this, RechargeRecordActivity.class)));
        // The own-account path sends an empty issuer org and the current user's name and id as the
        // one being charged.
        recharge_self_btn.setOnClickListener(v -> {
            String cash = recharge_cash_et.getText().toString().trim();
            if (checkCash(cash)) {
                pay(cash, "", LatteApplication.instance.getCurrentUser().getUserName(),
                        LatteApplication.instance.getCurrentUser().getUserId());
            }
        });
        recharge_other_btn.setOnClickListener(v -> {
            // Until the cash account has loaded, this tap is ignored without any message.
            if (accountInfo != null && accountInfo.getCashAccount() != null) {
                startActivityForResult(new Intent(this, RechargeToOtherSelectAccountActivity.class), REQUEST_OTHER);
            }
        });
        getAccountInfo();
    }

    /**
     * Returns true only when the cash account is loaded and the text parses to a positive number;
     * otherwise it shows a toast and returns false.
     */
    private boolean checkCash(String cash) {
        if (accountInfo == null || accountInfo.getCashAccount() == null) {
            DialogUtils.showToast(getApplicationContext(), "未获取到现金账户");
            return false;
        }
        try {
            // Zero and negative amounts are thrown into the same catch as unparsable text, so "0",
            // "-5" and "abc" all get the same toast. Java parsing accepts "1e2" as 100, so that
            // input passes.
            if (Double.parseDouble(cash) <= 0) {
                throw new NumberFormatException();
            }
        } catch (NumberFormatException e) {
            DialogUtils.showToast(getApplicationContext(), "请输入正确的充值金额");
            return false;
        }
        return true;
    }

    /**
     * Reads the cash account without a null check, so callers run checkCash first, as both call
     * sites do.
     */
    private void pay(String cash, String scardIssuerOrg, String beChargedUserName, String beChargedUserId) {
        Intent intent = new Intent(this, CashRechargeToConsumerActivity.class);
        intent.putExtra("AccountId", accountInfo.getCashAccount().getAccountId());
        intent.putExtra("rechargeCash", cash);
        intent.putExtra("scardIssuerOrg", scardIssuerOrg);
        intent.putExtra("beChargedUserName", beChargedUserName);
        intent.putExtra("beChargedUserId", beChargedUserId);
        // Stores the amount and account label in global fields before the payment screen starts.
        ModelConstant.rechargeCash = cash;
        ModelConstant.rechargeAccountDesc = "1现金账户";
        startActivityForResult(intent, REQUEST_PAY);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed result from either screen ends here without any message.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == REQUEST_OTHER && data != null && data.getExtras() != null) {
            // The amount arrives as a Serializable extra and becomes a string. A missing extra
            // becomes "null", which fails checkCash with the amount toast.
            String cash = String.valueOf(data.getExtras().getSerializable("cash"));
            if (checkCash(cash)) {
                pay(cash, data.getExtras().getString("scardIssuerOrg"),
                        data.getExtras().getString("beRechargeUserName"),
                        data.getExtras().getString("beRechargeUserId"));
            }
        } else if (requestCode == REQUEST_PAY) {
            // Any RESULT_OK from the payment screen is taken as success.
            startActivity(new Intent(this, PaySuccessedActivity.class));
            finish();
        }
    }

    /**
     * Posts the user id and account. On code "000" it stores accountInfo and shows the cash
     * balance; any other code shows the server's message.
     */
    private void getAccountInfo() {
        showLoading("加载中");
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
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToast(getApplicationContext(), "获取账户余额失败，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals("000")) {
                                accountInfo = new Gson().fromJson(response, CashAndCosumerInfo.class);
                                // Without a cash account, the balance label keeps its layout text
                                // and both recharge paths stay blocked.
                                if (accountInfo.getCashAccount() != null) {
                                    recharge_balance_tv.setText("现金账户余额："
                                            + accountInfo.getCashAccount().getBalanceYuan() + "元");
                                }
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
