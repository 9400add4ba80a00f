/*
 * Builds the interest-free coupon page. The constructor calls inits, which sets up the list and
 * the header and then posts the current user's id to the coupon-list endpoint. On a "000" reply,
 * every returned coupon is added to the adapter, and the header is rewritten with the count of
 * coupons whose status is "1". Any other code shows the server message as a toast. All setup runs
 * from the constructor, not from the empty init override, so view must already be set when
 * super(context) returns.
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

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class InsuranceInterestFreePageImpl extends BasePage implements View.OnClickListener {
    private TextView textview2;
    private YCRefreshView ycRefreshView;
    private InsuranceCouponsAdapter adapter;
    /**
     * Created in inits before the request is sent; the response callback uses it to map the whole
     * reply body into UserLoanBillDetail.
     */
    private Gson gson;
    public InsuranceInterestFreePageImpl(Activity context) {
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
    /**
     * initView must run before getInsCouponList, because the response callback writes to adapter
     * and textview2, which initView assigns.
     */
    public void inits() {
        //初始化一些数据
        gson = new Gson();
        initView();
        getInsCouponList();
    }

    private void initView() {
        ycRefreshView = view.findViewById(R.id.danche_ycrefreshView);
        textview2 = view.findViewById(R.id.textview2);
        // The header starts at 0 coupons and is rewritten with the usable count once the list
        // loads. String.format with no arguments returns the text unchanged.
        String coupnos = String.format("可用免息券<font color=\"#fa4832\">0张");
        textview2.setText(Html.fromHtml(coupnos));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        ycRefreshView.setLayoutManager(linearLayoutManager);
        adapter = new InsuranceCouponsAdapter(context);
        ycRefreshView.setAdapter(adapter);
        // This layout is shown in place of the list while the adapter holds no items, for example
        // when the reply carries an empty coupons array.
        ycRefreshView.setEmptyView(R.layout.empty_view_layout);
    }

    @Override
    public void onClick(View v) {
    }

    private void getInsCouponList() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The reply reaches onSuccess as the raw body string. onError is empty, so a network
        // failure leaves the header at 0 and the list empty.
        new MyOkHttpClient(context).asyncPost(ModelConstant.getInsCouponList, jsonObject.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(Request request, String result) {
                Log.e("result",result);
                JSONObject resultJson = null;
                try {
                    resultJson = new JSONObject(result);
                    if(resultJson.getString("code").equals("000")){
                        // The list is filled only when coupons has entries. Gson maps the whole
                        // body, so the bean's data.coupons mirrors this same array.
                        if(resultJson.getJSONObject("data").getJSONArray("coupons").length()!=0){
                            UserLoanBillDetail userLoanBillDetail = gson.fromJson(result, UserLoanBillDetail.class);
                            for (int i = 0; i<userLoanBillDetail.getData().getCoupons().size(); i++) {
                                adapter.add(userLoanBillDetail.getData().getCoupons().get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                        JSONArray coupons = resultJson.getJSONObject("data").getJSONArray("coupons");
                        // Counts only coupons whose status is the string "1"; optString yields ""
                        // when status is absent. For example, statuses 1, 0, 1 give 2, and the
                        // header reads 2张. Every coupon is still listed, whatever its status.
                        int usable = 0;
                        for (int i = 0; i < coupons.length(); i++) {
                            if ("1".equals(coupons.getJSONObject(i).optString("status"))) {
                                usable++;
                            }
                        }
                        textview2.setText(Html.fromHtml(String.format("可用免息券<font color=\"#fa4832\">%d张", usable)));
                    }else{
                        ToastUtils.showToast(context,resultJson.getString("message"),1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, IOException e) {

            }
        });
    }
}
