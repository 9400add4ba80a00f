/*
 * Shows the insurance "my" page: a loan-bill summary (amount due, due date, remaining total)
 * loaded from the server. It also has entries that open the payment card, freight payment,
 * insurance records, bills and coupons screens, plus one that requests a phone call through a
 * local broadcast. init binds the widgets and triggers the first load, and refreshData repeats the
 * same request. Each constructor stores the new page in the static instance, so other code can
 * reach the newest page to call refreshData.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.InsuranceBillsActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceCouponsActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceRecordsActivity;
import com.lorvolia.gtlcp.ui.activity.MyPaymentCardActivity;
import com.lorvolia.gtlcp.ui.activity.PaymentFreightActivity;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;
import com.lorvolia.gtlcp.utils.TimeUtils;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class InsuranceMyPageImpl extends BasePage implements View.OnClickListener {
    private TextView tv_dial;
    private TextView tv_payment_card;
    private TextView iv_surance;
    private TextView tv_bills;
    private TextView tv_coupons;
    private TextView rePayAmountTv;
    private TextView rePayDateTv;
    private TextView leftTotalPayAmountTv;
    private TextView to_payment_freight;
    /**
     * Stays null until the first page is constructed; after that it holds whichever page was built
     * last.
     */
    public static InsuranceMyPageImpl instance = null;
    public InsuranceMyPageImpl(Activity context) {
        super(context);
        instance = this;
        this.context = context;
    }
    @Override
    public Object setContentView() {
        return R.layout.insurance_my_page_layout;
    }

    @Override
    public void init() {
        tv_dial = view.findViewById(R.id.tv_dial);
        tv_dial.setOnClickListener(this);
        tv_payment_card = view.findViewById(R.id.tv_payment_card);
        to_payment_freight = view.findViewById(R.id.to_payment_freight);
        to_payment_freight.setOnClickListener(this);
        tv_payment_card.setOnClickListener(this);
        iv_surance = view.findViewById(R.id.iv_surance);
        iv_surance.setOnClickListener(this);
        // The three summary fields use the generic ids tv_1, tv_2 and tv_3, in that order: amount
        // due, due date, remaining total.
        rePayAmountTv = view.findViewById(R.id.tv_1);
        rePayDateTv = view.findViewById(R.id.tv_2);
        leftTotalPayAmountTv = view.findViewById(R.id.tv_3);
        tv_bills = view.findViewById(R.id.tv_bills);
        tv_bills.setOnClickListener(this);
        tv_coupons = view.findViewById(R.id.tv_coupons);
        tv_coupons.setOnClickListener(this);
        // The first load starts only after the summary TextViews are bound, because onSuccess
        // writes to them.
        getUserLoanBill();

    }

    /**
     * Posts {userId} to getUserLoanBill. On code "000", each of the three fields shows its value
     * or "--"; any other code toasts the server message.
     */
    private void getUserLoanBill() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MyOkHttpClient(context).asyncPost(ModelConstant.getUserLoanBill, jsonObject.toString(), new MyOkHttpClient.HttpCallBack() {

            @Override
            public void onSuccess(Request request, String result) {
                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(result);
                    if(resultJson.getString("code").equals("000")){
                        // The bill is read from the top-level loanBill key. If it is absent,
                        // getJSONObject throws, and the catch below sets all three fields to "--".
                        JSONObject loanBill = resultJson.getJSONObject("loanBill");
                        // A blank or "0" amount shows "--". For example, rePayAmt "0" shows --,
                        // while "12.50" shows 12.50. A missing key makes getString throw into the
                        // catch rather than return null.
                        if(loanBill.getString("rePayAmt")!=null&&!loanBill.getString("rePayAmt").equals("")&&!loanBill.getString("rePayAmt").equals("0")){
                            rePayAmountTv.setText(loanBill.getString("rePayAmt"));
                        }else{
                            rePayAmountTv.setText("--");
                        }
                        // rePayDate must be an object holding a long time. A time of 0 shows "--";
                        // any other value is formatted by TimeUtils.TimetoTranslate with the "FWQ"
                        // argument.
                        if(loanBill.getJSONObject("rePayDate")!=null&&loanBill.getJSONObject("rePayDate").getLong("time") != 0L){
                            rePayDateTv.setText(TimeUtils.TimetoTranslate("FWQ",loanBill.getJSONObject("rePayDate").getLong("time")));
                        }else{
                            rePayDateTv.setText("--");
                        }
                        // Same rule as the amount due: blank or "0" shows "--", and any other
                        // string is shown as given.
                        if(loanBill.getString("leftTotalPayAmt")!=null&&!loanBill.getString("leftTotalPayAmt").equals("")&&!loanBill.getString("leftTotalPayAmt").equals("0")){
                            leftTotalPayAmountTv.setText(loanBill.getString("leftTotalPayAmt"));
                        }else{
                            leftTotalPayAmountTv.setText("--");
                        }
                    }else{
                        ToastUtils.showToast(context,resultJson.getString("message"),1);
                    }
                } catch (JSONException e) {
                    rePayDateTv.setText("--");
                    leftTotalPayAmountTv.setText("--");
                    rePayAmountTv.setText("--");
                    e.printStackTrace();
                }
            }

            // A network failure leaves the three fields showing whatever they held before.
            @Override
            public void onError(Request request, IOException e) {

            }
        });
    }

    /**
     * Public entry point for reloading the summary, for example through the static instance. It
     * reruns the same request, and the fields are overwritten when the reply arrives.
     */
    public void refreshData(){
        getUserLoanBill();
    }
    @Override
    public void onClick(View v) {
        // Each case but tv_dial opens one activity from the hosting context, with no extras.
        switch (v.getId()){
            case R.id.tv_dial://拨打电话
                Intent sendintent = new Intent();
                // The call is not placed here. An in-app broadcast with this action carries the number in
                // "phoneStr" to whichever receiver of the app listens for it.
                sendintent.setAction("tel.phone.permission");
                sendintent.putExtra("phoneStr", "4000000000");
                LocalBroadcastManager.getInstance(context).sendBroadcast(sendintent);
                break;
            case R.id.tv_payment_card:
                Intent intent = new Intent(context, MyPaymentCardActivity.class);
                context.startActivity(intent);
                break;
            case R.id.to_payment_freight:
                Intent intent1 = new Intent(context, PaymentFreightActivity.class);
                context.startActivity(intent1);
                break;
            case R.id.iv_surance:
                Intent intent2 = new Intent(context, InsuranceRecordsActivity.class);
                context.startActivity(intent2);
                break;
                case R.id.tv_bills:
                Intent intent8 = new Intent(context, InsuranceBillsActivity.class);
                context.startActivity(intent8);
                break;
            case R.id.tv_coupons:
                Intent intent9 = new Intent(context, InsuranceCouponsActivity.class);
                context.startActivity(intent9);
                break;
        }
    }
}
