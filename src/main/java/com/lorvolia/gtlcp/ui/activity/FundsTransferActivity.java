/*
 * Takes a six-character pay password and posts a transfer from a consumer account to a card, built
 * from the launching intent's extras and the current user. onBindView fills the amount and target
 * labels from the extras. The confirm button calls transfer() only after the length check passes.
 * transfer() shows a loading indicator and posts the JSON as one form field; both callbacks hide
 * the indicator before toasting. Only a "000" code sets RESULT_OK and finishes, so the caller can
 * act on that result.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms a transfer from the consumer account ("accountId") to a card account
 * ("cardAccountId", with its "parentId" and "scardIssuerOrg") of "cashNum" yuan with the pay
 * password. On success it closes with RESULT_OK.
 */
public class FundsTransferActivity extends BaseActivity {

    ImageView funds_transfer_back_iv;
    TextView funds_transfer_cash_tv;
    TextView funds_transfer_card_tv;
    EditText funds_transfer_pwd_et;
    Button funds_transfer_sure_btn;

    @Override
    public Object offerLayout() {
        return R.layout.activity_funds_transfer;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        funds_transfer_back_iv = (ImageView) findViewById(R.id.funds_transfer_back_iv);
        funds_transfer_cash_tv = (TextView) findViewById(R.id.funds_transfer_cash_tv);
        funds_transfer_card_tv = (TextView) findViewById(R.id.funds_transfer_card_tv);
        funds_transfer_pwd_et = (EditText) findViewById(R.id.funds_transfer_pwd_et);
        funds_transfer_sure_btn = (Button) findViewById(R.id.funds_transfer_sure_btn);
        // With "cashNum" of "100" the label reads "转账金额：100元"; the same string is sent unchanged
        // as totalFee.
        funds_transfer_cash_tv.setText("转账金额：" + getIntent().getStringExtra("cashNum") + "元");
        funds_transfer_card_tv.setText("转入：" + getIntent().getStringExtra("cardNo") + " "
                + getIntent().getStringExtra("vehicleNum"));
        funds_transfer_back_iv.setOnClickListener(v -> finish());
        funds_transfer_sure_btn.setOnClickListener(v -> {
            // Only the trimmed length is checked, so "12345" and "1234567" are rejected with a
            // toast, and any six characters pass.
            if (funds_transfer_pwd_et.getText().toString().trim().length() != 6) {
                DialogUtils.showToast(getApplicationContext(), "请输入6位支付密码");
                return;
            }
            transfer();
        });
    }

    private void transfer() {
        // Both callbacks call hideLoading first, so the indicator is dismissed however the request
        // ends.
        showLoading("请求中");
        JSONObject params = new JSONObject();
        try {
            // The current time in milliseconds, as a decimal string, serves as the request number.
            params.put("requestNo", String.valueOf(System.currentTimeMillis()));
            params.put("accountId", getIntent().getStringExtra("accountId"));
            params.put("cardAccountId", getIntent().getStringExtra("cardAccountId"));
            params.put("parentId", getIntent().getStringExtra("parentId"));
            params.put("scardIssuerOrg", getIntent().getStringExtra("scardIssuerOrg"));
            params.put("totalFee", getIntent().getStringExtra("cashNum"));
            params.put("password", funds_transfer_pwd_et.getText().toString().trim());
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            params.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
        } catch (JSONException e) {
            // If a put throws, the trace is printed and the request is still sent with the fields
            // added before it.
            e.printStackTrace();
        }
        // The whole JSON object goes as a single form parameter named "paramMap" to the pay
        // service address.
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/consumerTransferToCard.do")
                .addParams("paramMap", params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToast(getApplicationContext(), "网络异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // The server's message is toasted for every reply that parses, success
                            // or not. A reply missing "message" or "code" throws here, is only
                            // printed, and leaves the screen open.
                            DialogUtils.showToast(getApplicationContext(), object.getString("message"));
                            if (object.getString("code").equals("000")) {
                                setResult(RESULT_OK);
                                finish();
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
