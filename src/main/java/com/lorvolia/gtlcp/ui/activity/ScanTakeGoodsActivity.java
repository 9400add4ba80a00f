/*
 * Lists the gifts a merchant offers and lets the user claim them. onBindView sets up a vertical
 * list with ScanTakeGoodsAdapter and posts merchantId plus the current userId to
 * getGiftByMerchantId.do. On code "000" the response becomes data, and setData refills the adapter
 * with one JSON string per "activityGift" element. Tapping a child view in a row parses that row's
 * configId and calls takeGoods, which posts userId and configId to customerGetGift.do. On success
 * it asks the adapter to update that row.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.ScanTakeGoodsAdapter;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

import butterknife.BindView;

public class ScanTakeGoodsActivity extends BaseActivity {


    @BindView(R.id.scan_take_gooods_back_iv)
    ImageView scan_take_gooods_back_iv;
    @BindView(R.id.scan_take_goods_YcRefreshView)
    YCRefreshView scan_take_goods_YcRefreshView;

    /**
     * Starts as the intent extra, but setData runs only after a successful response has replaced
     * it, so the list always shows server data.
     */
    String data = "";
    String merchantId = "";

    /**
     * Holds each gift as its raw JSON string, which is why the click handler casts items to
     * String.
     */
    ScanTakeGoodsAdapter adapter;

    @Override
    public Object offerLayout() {
        return R.layout.scan_take_goods_layout;
    }

    @Override
    public void onBindView() {

        data = getIntent().getStringExtra("data");
        merchantId = getIntent().getStringExtra("merchantId");

        LatteApplication.instance.addActivity(this);
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        scan_take_gooods_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //返回键
                finish();
            }
        });

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        scan_take_goods_YcRefreshView.setLayoutManager(linearLayoutManager);
        adapter = new ScanTakeGoodsAdapter(this);
        scan_take_goods_YcRefreshView.setAdapter(adapter);
        // No refresh listener is set. Rows arrive only through getGiftByMerchantId.
        scan_take_goods_YcRefreshView.setRefreshing(false);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {

                try {
                    // position indexes the adapter's current items. For a row {"configId":7,...},
                    // getString yields "7", and takeGoods("7", position, row) runs. A row without
                    // configId throws, is only logged, and no request is sent.
                    JSONObject jsonObject = new JSONObject((String)adapter.getAllData().get(position));
                    takeGoods(jsonObject.getString("configId"), position, (String)adapter.getAllData().get(position));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Runs once per bind, unlike the merchant refresh on the previous screen, which repeats on
        // every resume.
        getGiftByMerchantId(merchantId);
    }


    private void setData() {
        try {
            JSONObject jsonObject = new JSONObject(data);
            JSONArray jsonArray = new JSONArray(jsonObject.getString("activityGift"));

            // Clearing first keeps a repeated successful load from duplicating rows.
            adapter.clear();

            // An empty array still leaves the list cleared; only the toast tells the user there
            // are no gifts.
            if (jsonArray.length() <= 0) {
                DialogUtils.showToast(getApplicationContext(), "无礼品信息");
            }

            for (int i = 0; i < jsonArray.length(); i++) {
                // toString on each element gives its JSON text, so rows store strings rather than
                // JSONObjects.
                adapter.add(jsonArray.get(i).toString());
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {
    }


    /**
     * 查询商户活动信息
     */
    private void getGiftByMerchantId(String merchantId) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantId", merchantId);
            // Any exception here, including one thrown while reading the current user, is only
            // logged. The request is still sent with whatever keys were put.
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.MERCHANT_URL + "/restful/businessApi/getGiftByMerchantId.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), "获取礼品信息异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        Log.d("扫码返回商户信息：", response);

                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("000")) {
                                // data must be assigned before setData, because setData reads the
                                // field rather than the response.
                                data = response;

                                //设置数据
                                setData();
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToastShort(getApplicationContext(), "获取礼品信息异常，请稍后再试");
                        }
                    }
                });
    }


    /**
     * position ties the reply back to the tapped row. It is final because the callback uses it
     * later.
     */
    private void takeGoods(String configId,final int position,final String data) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("configId", configId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.MERCHANT_URL + "/restful/businessApi/customerGetGift.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                Log.d("领取商品返回：" , result);
                try{
                    JSONObject jsonObject = new JSONObject(result);
                    if(jsonObject.getString("code").equals("000")){
                        // Only the tapped row is updated through the adapter. The list is not
                        // reloaded from the server.
                        adapter.updateUI(position);
                        DialogUtils.showToast(getApplicationContext(), "领取成功");
                    }else{
                        DialogUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                    }
                }catch (Exception e){
                    // Unlike getGiftByMerchantId, an unparseable reply here is only logged, with
                    // no toast.
                    e.printStackTrace();
                }
            }
        });
    }
}
