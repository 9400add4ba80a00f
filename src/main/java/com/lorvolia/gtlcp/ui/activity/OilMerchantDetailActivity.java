/*
 * Loads one gas station by id and shows its name, address with distance, one price line per gas
 * type, and a picture, with buttons to navigate or pay. onBindView wires the buttons and calls
 * getDetail, which posts the id. A "0" resultCode passes the parsed "clazz" payload to setData;
 * any other code toasts the message and closes the screen. setData stores the merchant in a field
 * both buttons read, and they do nothing until it is set.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.navi.model.NaviLatLng;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.MerGasTips;
import com.lorvolia.gtlcp.bean.OilMerchantDetail;
import com.lorvolia.gtlcp.bean.MerchantInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

/**
 * A gas station: its picture, address, distance ("distance" extra, in km) and gas prices, read
 * for the "merchantId" extra; pictures are under the "webImageUrl" extra. From here the user pays
 * at the station or is navigated to it.
 */
public class OilMerchantDetailActivity extends BaseActivity {

    ImageView oil_merchant_detail_back_iv;
    ImageView oil_merchant_detail_pic_iv;
    TextView oil_merchant_detail_name_tv;
    TextView oil_merchant_detail_address_tv;
    TextView oil_merchant_detail_price_tv;
    Button oil_merchant_detail_navi_btn;
    Button oil_merchant_detail_pay_btn;
    /**
     * Null until a reply with merchant info is applied; both buttons check it, so taps during
     * loading are ignored.
     */
    private MerchantInfo merchant;

    @Override
    public Object offerLayout() {
        return R.layout.activity_oil_merchant_detail;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        oil_merchant_detail_back_iv = (ImageView) findViewById(R.id.oil_merchant_detail_back_iv);
        oil_merchant_detail_pic_iv = (ImageView) findViewById(R.id.oil_merchant_detail_pic_iv);
        oil_merchant_detail_name_tv = (TextView) findViewById(R.id.oil_merchant_detail_name_tv);
        oil_merchant_detail_address_tv = (TextView) findViewById(R.id.oil_merchant_detail_address_tv);
        oil_merchant_detail_price_tv = (TextView) findViewById(R.id.oil_merchant_detail_price_tv);
        oil_merchant_detail_navi_btn = (Button) findViewById(R.id.oil_merchant_detail_navi_btn);
        oil_merchant_detail_pay_btn = (Button) findViewById(R.id.oil_merchant_detail_pay_btn);
        oil_merchant_detail_back_iv.setOnClickListener(v -> finish());
        oil_merchant_detail_navi_btn.setOnClickListener(v -> {
            if (merchant == null) {
                return;
            }
            Intent intent = new Intent(this, NavigationActivity.class);
            Bundle bundle = new Bundle();
            // NaviLatLng takes latitude first, then longitude; both come from the merchant as
            // strings and are parsed with Double.parseDouble.
            bundle.putParcelable("obj", new NaviLatLng(Double.parseDouble(merchant.getMerLatitude()),
                    Double.parseDouble(merchant.getMerLongitude())));
            intent.putExtras(bundle);
            startActivity(intent);
        });
        oil_merchant_detail_pay_btn.setOnClickListener(v -> {
            if (merchant == null) {
                return;
            }
            // The payment screen gets the id, name and consume state of the loaded merchant, not
            // the intent's extra.
            Intent intent = new Intent(this, OilMerchantPaySelectQiangActivity.class);
            intent.putExtra("merchantId", merchant.getMerchantId());
            intent.putExtra("merchantName", merchant.getMerName());
            intent.putExtra("shopConsumeState", merchant.getShopConsumeState());
            startActivity(intent);
        });
        getDetail();
    }

    private void getDetail() {
        // hideLoading runs first in both callbacks, so the indicator closes even when parsing
        // fails later.
        showLoading("加载中");
        JSONObject params = new JSONObject();
        try {
            // A missing extra makes the value null, and org.json's put with a null value removes
            // the key, so no merchantId is sent.
            params.put("merchantId", getIntent().getStringExtra("merchantId"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/merchantInfoByGas.do")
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
                            // Success here is resultCode "0", and the payload under "clazz" is
                            // read as a string and parsed again by Gson.
                            if (object.getString("resultCode").equals("0")) {
                                setData(new Gson().fromJson(object.getString("clazz"), OilMerchantDetail.class));
                            } else {
                                DialogUtils.showToast(getApplicationContext(), object.getString("resultMsg"));
                                finish();
                            }
                        } catch (Exception e) {
                            // A parse or display failure is only printed; fields set so far
                            // remain, and if merchant is still null the buttons stay inert.
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void setData(OilMerchantDetail detail) {
        merchant = detail.getMerchantInfo();
        if (merchant == null) {
            return;
        }
        oil_merchant_detail_name_tv.setText(merchant.getMerName());
        // For example, address "Road 1" and distance "2.5" give "Road 1  距离2.5公里".
        oil_merchant_detail_address_tv.setText(merchant.getMerContactAddress() + "  距离"
                + getIntent().getStringExtra("distance") + "公里");
        StringBuilder prices = new StringBuilder();
        if (detail.getMerGasInfo() != null) {
            for (MerGasTips gas : detail.getMerGasInfo()) {
                // Each entry adds a line of name, two spaces, amount, "元/" and unit, e.g. "92#
                // 7.50元/升".
                prices.append(gas.getGasInfoNameValue()).append("  ").append(gas.getGasAmount())
                        .append("元/").append(gas.getGasUnitValue()).append("\n");
            }
        }
        // trim drops the last line's trailing newline; with no gas info the text is empty.
        oil_merchant_detail_price_tv.setText(prices.toString().trim());
        String webImageUrl = getIntent().getStringExtra("webImageUrl");
        // The picture URL is the "webImageUrl" prefix plus the merchant's picture path. A missing
        // prefix becomes "", so the path loads alone rather than after "null".
        Glide.with(this).load((webImageUrl == null ? "" : webImageUrl) + merchant.getMerchantPicture())
                .into(oil_merchant_detail_pic_iv);
    }

    @Override
    public void destory() {
    }
}
