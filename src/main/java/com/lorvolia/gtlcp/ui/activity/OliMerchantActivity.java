/*
 * Loads nearby merchants in one POST when the screen is bound and fills a shared list that the
 * inner adapter draws as two-line rows. The request uses the global type flag and coordinates from
 * ModelConstant. onBindView attaches the adapter before the request starts, because the response
 * callback calls notifyDataSetChanged on it. The response also stores webImageUrl, which only the
 * gas-station detail screen receives. isOil reads the global flag on each call, so the title,
 * request type, row text and detail screen each follow the flag's value at the moment they run.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.OilMerchantList;
import com.lorvolia.gtlcp.bean.Referrer;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The merchants nearest to the user's last position, as a list: gas stations when
 * ModelConstant.oilOrweixiuType is "1", repair shops otherwise. A tap opens the merchant's
 * detail screen.
 */
public class OliMerchantActivity extends BaseActivity {

    ImageView oli_merchant_back_iv;
    TextView oli_merchant_title_tv;
    ListView oli_merchant_lv;
    /**
     * Single list behind both the adapter and item clicks. Each successful response clears and
     * refills it in place, so the adapter, which reads it directly, stays in step.
     */
    private final List<Referrer> merchants = new ArrayList<>();
    /**
     * Image base URL from the last successful response. It is empty until then and is passed only
     * to the gas-station detail screen.
     */
    private String webImageUrl = "";
    private MerchantAdapter adapter;

    @Override
    public Object offerLayout() {
        return R.layout.activity_oli_merchant;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        oli_merchant_back_iv = (ImageView) findViewById(R.id.oli_merchant_back_iv);
        oli_merchant_title_tv = (TextView) findViewById(R.id.oli_merchant_title_tv);
        oli_merchant_lv = (ListView) findViewById(R.id.oli_merchant_lv);
        oli_merchant_title_tv.setText(isOil() ? "附近加油站" : "附近维修店");
        oli_merchant_back_iv.setOnClickListener(v -> finish());
        adapter = new MerchantAdapter();
        oli_merchant_lv.setAdapter(adapter);
        // The click position indexes the same list that getCount and getView read, so the tapped
        // row and the opened merchant match.
        oli_merchant_lv.setOnItemClickListener((parent, view, position, id) -> openDetail(merchants.get(position)));
        // Started after setAdapter, because the response callback refreshes the adapter.
        getMerchantList();
    }

    /**
     * Any value other than "1" selects repair shops.
     */
    private boolean isOil() {
        return ModelConstant.oilOrweixiuType.equals("1");
    }

    /**
     * A gas-station detail gets the image URL and distance text, a repair-shop detail gets the
     * name, and both get the merchant id.
     */
    private void openDetail(Referrer merchant) {
        Intent intent;
        if (isOil()) {
            intent = new Intent(this, OilMerchantDetailActivity.class);
            intent.putExtra("webImageUrl", webImageUrl);
            intent.putExtra("distance", merchant.getDistanceTip());
        } else {
            intent = new Intent(this, WeixiuMerchantDetailActivity.class);
            intent.putExtra("merchantName", merchant.getMerName());
        }
        intent.putExtra("merchantId", merchant.getMerchantId());
        startActivity(intent);
    }

    private void getMerchantList() {
        showLoading("加载中");
        JSONObject params = new JSONObject();
        try {
            // The type code sent to the server follows the same flag: "01" when isOil is true,
            // "03" otherwise.
            params.put("merType", isOil() ? "01" : "03");
            // The coordinates go as strings by concatenation; for example, a double 31.2 becomes
            // "31.2".
            params.put("lat", ModelConstant.Latitude + "");
            params.put("lon", ModelConstant.Longitude + "");
            // Only page 1 with a count of 20 is requested, and nothing here requests further
            // pages.
            params.put("currentPage", "1");
            params.put("showCount", "20");
            // The filter and sort fields are sent present but empty.
            params.put("merchantTypeName", "");
            params.put("sortType", "");
            params.put("gasNumId", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole parameter object travels as one JSON string in the form field "paramMap".
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getMerchantInfoListByDistance.do")
                .addParams("paramMap", params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // The loading indicator is hidden before the toast, just as the success
                        // path hides it first.
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToast(getApplicationContext(), "获取商户列表失败");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only code "000" counts as success. Any other code shows the server's
                            // message and leaves the current list as it was.
                            if (object.getString("code").equals("000")) {
                                // After the code check, the same response text is parsed a second
                                // time into the bean with Gson.
                                OilMerchantList list = new Gson().fromJson(response, OilMerchantList.class);
                                webImageUrl = list.getWebImageUrl();
                                merchants.clear();
                                // A missing referrer list leaves the list empty instead of failing
                                // on addAll.
                                if (list.getReferrerList() != null) {
                                    merchants.addAll(list.getReferrerList());
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                DialogUtils.showToast(getApplicationContext(), object.getString("message"));
                            }
                        } catch (Exception e) {
                            // Any parse failure, including a missing code field, is only logged:
                            // the list stays unchanged and no toast appears.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses the platform's two-line row layout, with merchant name in text1 and the detail line in
     * text2.
     */
    class MerchantAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return merchants.size();
        }

        @Override
        public Object getItem(int position) {
            return merchants.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when no recycled view is offered.
                convertView = getLayoutInflater().inflate(android.R.layout.simple_list_item_2, parent, false);
            }
            Referrer merchant = merchants.get(position);
            ((TextView) convertView.findViewById(android.R.id.text1)).setText(merchant.getMerName());
            // For example, distance tip "1.5" and address "Main St" give "距离1.5公里  Main St".
            String detail = "距离" + merchant.getDistanceTip() + "公里  " + merchant.getMerContactAddress();
            // Gas rows get the price and unit in front; for example, "7.50" and "升" give "7.50元/升
            // 距离1.5公里  Main St".
            if (isOil()) {
                detail = merchant.getGasPriceAmountYuan() + "元/" + merchant.getGasUnit() + "  " + detail;
            }
            ((TextView) convertView.findViewById(android.R.id.text2)).setText(detail);
            return convertView;
        }
    }

    @Override
    public void destory() {
    }
}
