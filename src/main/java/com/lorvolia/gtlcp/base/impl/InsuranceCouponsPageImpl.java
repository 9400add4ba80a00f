/*
 * Shows the current user's insurance coupons in a list, under a header that counts how many are
 * available. The constructor sets up the list, shows a count of 0 and then posts the user id to
 * the coupon endpoint. A successful reply replaces the count and appends every coupon to the
 * adapter. Nothing here clears the adapter, so rows are only ever appended.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.support.v7.widget.LinearLayoutManager;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.InsuranceCouponsAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.UserLoanBillDetail;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * 保险优惠券
 */

public class InsuranceCouponsPageImpl extends BasePage implements View.OnClickListener {
    private Gson gson;
    private InsuranceCouponsAdapter adapter;
    private YCRefreshView ycRefreshView;
    private TextView textview2;


    public InsuranceCouponsPageImpl(Activity context) {
        super(context);
        this.context = context;
        inits();
    }

    @Override
    public Object setContentView() {
        return R.layout.insurance_coupons_layout;
    }

    @Override
    public void init() {

    }

    public void inits() {
        // The Gson instance is created before the request, because the reply handler uses it.
        gson = new Gson();
        // initView must come before the request, since the callback writes to the adapter and
        // textview2 it sets up.
        initView();
        getInsCouponList();
    }

    private void initView() {
        ycRefreshView = (YCRefreshView) view.findViewById(R.id.danche_ycrefreshView);
        textview2 = (TextView) view.findViewById(R.id.textview2);
        adapter = new InsuranceCouponsAdapter(context);
        ycRefreshView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ycRefreshView.setLayoutManager(layoutManager);
        ycRefreshView.setEmptyView(R.layout.empty_coupons_view_layout);

        // Html.fromHtml renders the font tag, so only the count shows in colour; 0 stays on screen
        // until the reply arrives.
        String tx = String.format("可用免息券<font color=\"#fa4832\">" + 0 + "</font>张");
        textview2.setText(Html.fromHtml(tx));
    }


    /**
     * 获取保单优惠券列表
     */
    private void getInsCouponList() {
        JSONObject object = new JSONObject();
        try {
            // The request carries only the user id, with no page or filter.
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MyOkHttpClient(context).asyncPost(ModelConstant.getInsCouponList, object.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(Request call, String result) {
                Log.e("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // Only code "000" is parsed; any other code shows the server's "message" field
                    // as a toast.
                    if (jsonObject.getString("code").equals("000")) {
                        try {
                            // Coupons are read from data.coupons in the reply: with 3 entries, the
                            // header reads 3 and 3 rows are appended.
                            UserLoanBillDetail b = gson.fromJson(result, UserLoanBillDetail.class);
                            String tx = String.format("可用免息券<font color=\"#fa4832\">" + b.getData().getCoupons().size() + "</font>张");
                            textview2.setText(Html.fromHtml(tx));
                            for (int i = 0; i < b.getData().getCoupons().size(); i++) {
                                adapter.add(b.getData().getCoupons().get(i));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Runs even when parsing above failed, so the list redraws with whatever
                        // rows were added before the error.
                        adapter.notifyDataSetChanged();
                    } else {
                        ToastUtils.showToast(context, jsonObject.getString("message"), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request call, IOException e) {

            }
        });
    }

    @Override
    public void onClick(View v) {

    }
}
