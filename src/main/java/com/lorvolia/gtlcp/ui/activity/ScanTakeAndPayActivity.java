/*
 * Shows a scanned merchant's name and its first gift, and offers two actions on that merchant:
 * claiming gifts and paying. The merchant JSON arrives as the "data" intent extra. onBindView
 * wires the buttons and draws the screen once from that extra. Every onResume posts merchantId to
 * getMerchantInfo.do, and a response with code "000" replaces data. The screen is not redrawn from
 * the new data, but later taps on the take and pay buttons read it. The take button forwards data
 * and merchantId to ScanTakeGoodsActivity. The pay button reads the merchant id out of data and
 * opens InsurancePayInputCashActivity.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.MerchantInfoList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import butterknife.BindView;

public class ScanTakeAndPayActivity extends BaseActivity {


    /**
     * data is shared by setData, both click handlers and the getMerchantInfo callback, so it
     * always holds the latest successful merchant JSON. merchantId stays the intent value and is
     * what every request sends.
     */
    String data = "",merchantName = "",merchantId = "";
    @BindView(R.id.scan_take_and_pay_back_iv)
    ImageView scan_take_and_pay_back_iv;
    @BindView(R.id.scan_take_and_pay_goodsPic_iv)
    ImageView scan_take_and_pay_goodsPic_iv;
    @BindView(R.id.scan_take_and_pay_merName_tv)
    TextView scan_take_and_pay_merName_tv;
    @BindView(R.id.scan_take_and_pay_goods_desc_tv)
    TextView scan_take_and_pay_goods_desc_tv;
    @BindView(R.id.scan_take_and_pay_takeBtn)
    Button scan_take_and_pay_takeBtn;
    @BindView(R.id.scan_take_and_pay_payBtn)
    Button scan_take_and_pay_payBtn;


    @Override
    public Object offerLayout() {
        return R.layout.scan_take_and_pay_layout;
    }

    @Override
    public void onBindView() {

        LatteApplication.instance.addActivity(this);
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        // getStringExtra returns null for a missing extra, so these fields can become null.
        // Parsing a null data then fails inside the try blocks and is only logged.
        data = getIntent().getStringExtra("data");
        merchantName = getIntent().getStringExtra("merchantName");
        merchantId = getIntent().getStringExtra("merchantId");
        scan_take_and_pay_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回键
                finish();
            }
        });


        scan_take_and_pay_takeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //领取商品
                Intent intent = new Intent(ScanTakeAndPayActivity.this, ScanTakeGoodsActivity.class);
                // The raw data string is forwarded unparsed, whichever version is current at tap
                // time: the extra, or a refreshed server response.
                intent.putExtra("data", data);
                intent.putExtra("merchantId", merchantId);
                startActivity(intent);
            }
        });


        scan_take_and_pay_payBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //支付
                try {
                    JSONObject jsonObject = new JSONObject(data);
                    Gson gson = new Gson();
                    // The id sent on comes from the parsed data (merchantInfo.merchantId), not
                    // from the merchantId field. If data is malformed or has no merchantInfo, the
                    // exception lands in the catch and no screen opens.
                    MerchantInfoList merchantInfoList = gson.fromJson(data, MerchantInfoList.class);

                    Intent intent = new Intent(ScanTakeAndPayActivity.this, InsurancePayInputCashActivity.class);
                    intent.putExtra("merchantId", merchantInfoList.getMerchantInfo().getMerchantId());
                    intent.putExtra("merchantName", merchantName);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });


        //设置数据
        setData();
    }


    /**
     * Reads data's "activityGift" value as a JSON array. getString returns the array's JSON text,
     * which is then re-parsed. The array is built before the merchant name is set, so a missing
     * key skips the name as well.
     */
    private void setData() {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = new JSONArray(jsonObject.getString("activityGift"));
            Gson gson = new Gson();
            MerchantInfoList merchantInfoList = gson.fromJson(data, MerchantInfoList.class);

            // The title comes from the merchantName extra, not from data.
            scan_take_and_pay_merName_tv.setText(merchantName);

            // Only element 0 is shown. For example, [{"giftImage":"a.png","giftName":"Cup"},{...}]
            // displays a.png and "Cup". An empty array leaves the image and description as the
            // layout defines them.
            if(jsonArray.length() != 0){
                ImageLoader.getInstance().displayImage(new JSONObject(jsonArray.get(0).toString()).getString("giftImage"),scan_take_and_pay_goodsPic_iv);
                scan_take_and_pay_goods_desc_tv.setText(new JSONObject(jsonArray.get(0).toString()).getString("giftName"));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {

    }

    @Override
    protected void onResume() {
        // The request is sent each time the screen becomes visible, including on return from the
        // claim or pay screens.
        super.onResume();
        // 页面可见的时候获取
        getMerchantInfo();
    }

    private void getMerchantInfo() {
        // Every callback path calls hideLoading first, so the dialog closes on both success and
        // error.
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            // org.json's put with a null value leaves the key out, so a missing extra sends "{}".
            jsonObject.put("merchantId", merchantId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getMerchantInfo.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), "获取商户信息异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        Log.d("扫码返回商户信息：", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code "000" counts as success, and the raw response is kept as
                            // the new data. A response without "code" throws, is only logged, and
                            // leaves data unchanged with no toast.
                            if (jsonObject.getString("code").equals("000")) {
                                data = response;
                            } else {
                                // On a non-success code, the server's own message is shown.
                                DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
