/*
 * Shows the current user's merchant orders as a paged list, filtered by trade status through four
 * tabs, and lets the user pay a pending order, open an order's details or view a QR image.
 * initView, onResume, the tab clicks and the list's refresh and load-more callbacks all set
 * mPageNum, mNeedRefresh and status, then call getTradeList. getTradeList posts one request and,
 * in its callback, reads mNeedRefresh to either replace or extend itemList. MyAdapter draws rows
 * straight from itemList, so each change to that list is followed by notifyDataSetChanged.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as its own listener for the XListView's pull-to-refresh and load-more gestures, and for
 * clicks on the back arrow and the four tab labels.
 */
public class OilMerchantOrderActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    ImageView oil_merchant_order_back;
    TextView oil_merchant_order_quanbu_tv, oil_merchant_order_daizhifu_tv, oil_merchant_order_wancheng_tv, oil_merchant_order_quxiao_tv;
    View oil_merchant_order_quanbu_view, oil_merchant_order_daizhifu_view, oil_merchant_order_wancheng_view, oil_merchant_order_quxiao_view;
    XListView mListView;
    /**
     * True means the next successful response clears itemList before adding rows. False means rows
     * are appended, and a failed request rolls mPageNum back by one.
     */
    private Boolean mNeedRefresh = false;
    MyAdapter mAdapter;
    /**
     * 1-based page number sent as currentPage; the page size is fixed at 10 in getTradeList.
     */
    int mPageNum = 1;
    int index = 0;
    /**
     * tradeStatus filter sent to the server: empty for the all tab, otherwise "01", "02" or "04",
     * set in onClick.
     */
    String status = "";
    /**
     * One map of strings per order, copied from the response; rows read name, time, cash,
     * goodsName, status, isCodePay, isCodeStatus and serviceTradeId, and the pay button also reads
     * merchantId and the *Yuan amounts.
     */
    List<Map<String, String>> itemList = new ArrayList<>();

    @Override
    public Object offerLayout() {
        return R.layout.oil_merchant_order_layout;
    }

    @Override
    public void onBindView() {

        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(OilMerchantOrderActivity.this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        initView();
    }

    @Override
    public void destory() {

    }

    /**
     * Binds the views, registers this activity for clicks and list gestures, and attaches an
     * adapter backed by itemList, all before the first fetch.
     */
    private void initView() {
        oil_merchant_order_back = (ImageView) findViewById(R.id.oil_merchant_order_back);
        mListView = (XListView) findViewById(R.id.oil_merchant_order_listView);
        oil_merchant_order_quanbu_tv = (TextView) findViewById(R.id.oil_merchant_order_quanbu_tv);
        oil_merchant_order_quanbu_view = findViewById(R.id.oil_merchant_order_quanbu_view);
        oil_merchant_order_daizhifu_tv = (TextView) findViewById(R.id.oil_merchant_order_daizhifu_tv);
        oil_merchant_order_daizhifu_view = findViewById(R.id.oil_merchant_order_daizhifu_view);
        oil_merchant_order_wancheng_tv = (TextView) findViewById(R.id.oil_merchant_order_wancheng_tv);
        oil_merchant_order_wancheng_view = findViewById(R.id.oil_merchant_order_wancheng_view);
        oil_merchant_order_quxiao_tv = (TextView) findViewById(R.id.oil_merchant_order_quxiao_tv);
        oil_merchant_order_quxiao_view = findViewById(R.id.oil_merchant_order_quxiao_view);
        oil_merchant_order_back.setOnClickListener(this);
        oil_merchant_order_quanbu_tv.setOnClickListener(this);
        oil_merchant_order_daizhifu_tv.setOnClickListener(this);
        oil_merchant_order_wancheng_tv.setOnClickListener(this);
        oil_merchant_order_quxiao_tv.setOnClickListener(this);
        mListView.setXListViewListener(this);
        mAdapter = new MyAdapter(this);
        mListView.setAdapter(mAdapter);
        // This first fetch uses the field defaults: page 1, empty status, mNeedRefresh false. The
        // response is therefore appended to the still-empty list.
        getTradeList();
    }

    @Override
    public void onLoadMore() {
        // Advances the page before sending, and clears mNeedRefresh so the rows are appended.
        // Example: page 2 becomes 3; if that request fails, onError sets it back to 2 and the next
        // load-more asks for page 3 again.
        mPageNum++;
        mNeedRefresh = false;
        getTradeList();
        // getTradeList returns as soon as the request is queued, so the header and footer
        // indicators stop here while the loading shown by showLoading stays until the callback
        // hides it.
        onLoad();

    }

    @Override
    public void onRefresh() {
        // Goes back to page 1 and sets mNeedRefresh so the response replaces the whole list rather
        // than adding to it.
        mPageNum = 1;
        mNeedRefresh = true;
        getTradeList();
        onLoad();
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onClick(View v) {
        // Each tab branch paints its own label and underline orange and the other three back to
        // color3333 text with a white underline. It then sets status and restarts at page 1 with a
        // replacing refresh. The status codes match the labels getView shows: "01" pending
        // payment, "02" paid, "04" payment cancelled.
        switch (v.getId()) {
            case R.id.oil_merchant_order_back:
                finish();
                break;
            case R.id.oil_merchant_order_quanbu_tv:
                oil_merchant_order_quanbu_tv.setTextColor(getResources().getColor(R.color.orange));
                oil_merchant_order_quanbu_view.setBackgroundColor(getResources().getColor(R.color.orange));
                oil_merchant_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.white));
                oil_merchant_order_wancheng_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.white));
                oil_merchant_order_quxiao_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.white));
                index = 0;
                // An empty tradeStatus is what the all tab sends.
                status = "";
                mPageNum = 1;
                mNeedRefresh = true;
                getTradeList();
                break;
            case R.id.oil_merchant_order_daizhifu_tv:
                oil_merchant_order_quanbu_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_quanbu_view.setBackgroundColor(getResources().getColor(R.color.white));
                oil_merchant_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.orange));
                oil_merchant_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.orange));
                oil_merchant_order_wancheng_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.white));
                oil_merchant_order_quxiao_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.white));
                index = 1;
                status = "01";
                mPageNum = 1;
                mNeedRefresh = true;
                getTradeList();
                break;
            case R.id.oil_merchant_order_wancheng_tv:
                oil_merchant_order_quanbu_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_quanbu_view.setBackgroundColor(getResources().getColor(R.color.white));
                oil_merchant_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.white));
                oil_merchant_order_wancheng_tv.setTextColor(getResources().getColor(R.color.orange));
                oil_merchant_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.orange));
                oil_merchant_order_quxiao_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.white));
                index = 2;
                status = "02";
                mPageNum = 1;
                mNeedRefresh = true;
                getTradeList();
                break;
            case R.id.oil_merchant_order_quxiao_tv:
                oil_merchant_order_quanbu_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_quanbu_view.setBackgroundColor(getResources().getColor(R.color.white));
                oil_merchant_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.white));
                oil_merchant_order_wancheng_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.white));
                oil_merchant_order_quxiao_tv.setTextColor(getResources().getColor(R.color.orange));
                oil_merchant_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.orange));
                index = 3;
                status = "04";
                mPageNum = 1;
                mNeedRefresh = true;
                getTradeList();
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only defers to the superclass; the result of the QR screen started with request code 1
        // is not read here, and onResume reloads the list anyway.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to this screen, for example from the payment, detail or QR screens, reloads
        // page 1 and replaces the list, so changed order statuses show up.
        mPageNum = 1;
        mNeedRefresh = true;
        getTradeList();
    }

    /**
     * Builds the query as JSON, posts it as the single form field paramMap, and handles the reply
     * on the callback. It returns before the reply arrives.
     */
    private void getTradeList() {
        showLoading("获取中");
        JSONObject object = new JSONObject();
        try {
            // serviceType is "01" when ModelConstant.oilOrweixiuType is "1", and "02" for any
            // other value.
            if (ModelConstant.oilOrweixiuType.equals("1")) {
                object.put("serviceType", "01");
            } else {
                object.put("serviceType", "02");

            }
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("tradeStatus", status);
            // Page size 10; onResponse compares the row count with the same 10 to decide whether
            // more pages may exist.
            object.put("showCount", "10");
            object.put("currentPage", mPageNum + "");
        } catch (Exception e) {
            // The request is still sent, carrying whichever fields were put before the exception.
            e.printStackTrace();
        }

        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/gasPayInfo/getTradeList.do").
                addParams("paramMap", object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // The loading indicator is hidden on both paths. Only load-more undoes its page
                // increment, because refresh and tab changes have already set the page to 1.
                hideLoading();
                if (!mNeedRefresh) {
                    mPageNum--;
                }
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                System.out.print("response");
                hideLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    // Only code "000" counts as success. Any other code shows the server's message
                    // as a toast and leaves itemList and the adapter untouched.
                    if (object.getString("code").equals("000")) {
                        // merthantOrderInfos is read as a string and parsed again as an array.
                        JSONArray array = new JSONArray(object.getString("merthantOrderInfos"));
                        if (mNeedRefresh) {
                            // Cleared only once the reply has arrived, so the old rows stay on
                            // screen until the new data is ready.
                            itemList.clear();
                        }
                        // A short page marks the end. Example: 7 rows turn load-more off; exactly
                        // 10 keep it on, so a following empty page simply adds nothing and then
                        // turns it off.
                        if (array.length() < 10) {
                            mListView.setPullLoadEnable(false);
                        } else {
                            mListView.setPullLoadEnable(true);
                        }
                        for (int i = 0; i < array.length(); i++) {
                            Map<String, String> map = new HashMap<>();
                            // getString throws JSONException when a field is missing, which stops
                            // the loop. Rows added before it remain, and the catch still notifies
                            // the adapter so they, or an already cleared list, are drawn.
                            JSONObject object1 = new JSONObject(array.get(i).toString());
                            map.put("serviceTradeId", object1.getString("serviceTradeId"));
                            // realAmount is stored twice: as realAmountYuan for the payment
                            // payload and as cash for display.
                            map.put("realAmountYuan", object1.getString("realAmount"));
                            map.put("couponsAmountYuan", object1.getString("couponsAmount"));
                            map.put("merDiscountAmountYuan", object1.getString("merDiscountAmount"));
                            map.put("serviceDiscountAmountYuan", object1.getString("serviceDiscountAmount"));
                            map.put("serviceRebateYuan", object1.getString("serviceRebate"));
                            map.put("merchantId", object1.getString("merchantId"));
                            map.put("name", object1.getString("merchantName"));
                            map.put("cash", object1.getString("realAmount"));
                            map.put("time", object1.getString("tradeTime"));
                            map.put("status", object1.getString("userTradeStatus"));
                            map.put("goodsName", object1.getString("goodsName"));
                            map.put("isCodePay", object1.getString("isCodePay"));
                            map.put("isCodeStatus", object1.getString("isCodeStatus"));
                            itemList.add(map);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showToast(getApplicationContext(), object.getString("message"));

                    }
                } catch (JSONException e) {
                    // Refreshes the list after a parse failure so it matches whatever itemList now
                    // holds.
                    mAdapter.notifyDataSetChanged();
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * List adapter over the activity's itemList. Row ids are just positions, and getItem returns
     * the order's field map.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;

        MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {

            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LinearLayout itemLayout = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.oil_merchant_order_item, null);
                holder = new ViewHolder();
                holder.oil_merchant_order_item_name_tv = (TextView) itemLayout.findViewById(R.id.oil_merchant_order_item_name_tv);
                holder.oil_merchant_order_item_state_tv = (TextView) itemLayout.findViewById(R.id.oil_merchant_order_item_state_tv);
                holder.oil_merchant_order_item_address_tv = (TextView) itemLayout.findViewById(R.id.oil_merchant_order_item_address_tv);
                holder.oil_merchant_order_item_time_tv = (TextView) itemLayout.findViewById(R.id.oil_merchant_order_item_time_tv);
                holder.oil_merchant_order_item_cash_tv = (TextView) itemLayout.findViewById(R.id.oil_merchant_order_item_cash_tv);
                holder.oil_merchant_order_item_payBtn = (Button) itemLayout.findViewById(R.id.oil_merchant_order_item_payBtn);
                // 自定义二维码按钮
                holder.erweima_iv = (ImageView) itemLayout.findViewById(R.id.erweima_iv);
                itemLayout.setTag(holder);
                convertView = itemLayout;

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            holder.oil_merchant_order_item_name_tv.setText(itemList.get(position).get("name"));
            holder.oil_merchant_order_item_time_tv.setText(itemList.get(position).get("time"));
            // The amount is shown as the server string followed by the yuan sign.
            holder.oil_merchant_order_item_cash_tv.setText(itemList.get(position).get("cash") + "元");
            holder.oil_merchant_order_item_address_tv.setText(itemList.get(position).get("goodsName"));

            // 自定义二维码默认不显示
            holder.erweima_iv.setVisibility(View.GONE);
            if (itemList.get(position).get("status").equals("01")) {
                // Only pending orders ("01") show the pay button. Other statuses use INVISIBLE,
                // which keeps the button's space in the row layout.
                holder.oil_merchant_order_item_payBtn.setVisibility(View.VISIBLE);
                holder.oil_merchant_order_item_state_tv.setText("待支付");
            } else if (itemList.get(position).get("status").equals("02")) {
                holder.oil_merchant_order_item_payBtn.setVisibility(View.INVISIBLE);
                holder.oil_merchant_order_item_state_tv.setText("已支付");
                if (itemList.get(position).get("isCodePay").equals("1")) {// 是否自定义二维码支付
                    holder.erweima_iv.setVisibility(View.VISIBLE);// 可见
                }
            } else if (itemList.get(position).get("status").equals("03")) {
                holder.oil_merchant_order_item_payBtn.setVisibility(View.INVISIBLE);
                holder.oil_merchant_order_item_state_tv.setText("交易处理中");
            } else if (itemList.get(position).get("status").equals("04")) {
                holder.oil_merchant_order_item_payBtn.setVisibility(View.INVISIBLE);
                holder.oil_merchant_order_item_state_tv.setText("支付取消");
            } else if (itemList.get(position).get("status").equals("05")) {
                holder.oil_merchant_order_item_payBtn.setVisibility(View.INVISIBLE);
                holder.oil_merchant_order_item_state_tv.setText("异常支付");
            } else if (itemList.get(position).get("status").equals("06")) {
                holder.oil_merchant_order_item_payBtn.setVisibility(View.INVISIBLE);
                holder.oil_merchant_order_item_state_tv.setText("支付作废");
            }
            // 自定义二维码点击事件
            holder.erweima_iv.setOnClickListener(new View.OnClickListener() {/*查看二维码详情*/

                @Override
                public void onClick(View v) {
                    // isCodeStatus "2" only shows a used-code toast. "1" opens LookImageActivity
                    // with the order's serviceTradeId and request code 1. Any other value shows a
                    // wrong-status toast.
                    if (itemList.get(position).get("isCodeStatus").equals("2")) {//已使用
                        DialogUtils.showToast(getApplicationContext(), "二维码已使用");
                    } else if (itemList.get(position).get("isCodeStatus").equals("1")) {// 查看二维码详情
                        Intent detailIntent = new Intent(OilMerchantOrderActivity.this, LookImageActivity.class);
                        detailIntent.putExtra("serviceTradeId",itemList.get(position).get("serviceTradeId"));
                        startActivityForResult(detailIntent, 1);
                    } else {//异常
                        DialogUtils.showToast(getApplicationContext(), "二维码状态有误");
                    }
                }
            });

            holder.oil_merchant_order_item_payBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    try {
                        // The payment screen gets the amount fields as one JSON string, tradeInfo,
                        // with merchantId and merName as separate extras. Any exception here is
                        // dropped and no screen opens.
                        JSONObject object = new JSONObject();
                        object.put("serviceTradeId", itemList.get(position).get("serviceTradeId"));
                        object.put("realAmountYuan", itemList.get(position).get("realAmountYuan"));
                        object.put("couponsAmountYuan", itemList.get(position).get("couponsAmountYuan"));
                        object.put("merDiscountAmountYuan", itemList.get(position).get("merDiscountAmountYuan"));
                        object.put("serviceDiscountAmountYuan", itemList.get(position).get("serviceDiscountAmountYuan"));
                        object.put("serviceRebateYuan", itemList.get(position).get("serviceRebateYuan"));
                        Intent intent = new Intent(OilMerchantOrderActivity.this, MerchantMapPaySelectAccountActivity.class);
                        intent.putExtra("merchantId", itemList.get(position).get("merchantId"));
                        intent.putExtra("tradeInfo", object.toString());
                        intent.putExtra("merName", itemList.get(position).get("name"));
                        startActivity(intent);
                    } catch (Exception e) {

                    }
                }
            });
            // Tapping anywhere else on the row opens the order detail screen, which receives
            // serviceTradeId as orderId.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(OilMerchantOrderActivity.this, OilMerchantOrderDetailActivity.class);
                    intent.putExtra("orderId", itemList.get(position).get("serviceTradeId"));
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds a row's child views so that rebinding a recycled row does not repeat the
         * findViewById lookups.
         */
        class ViewHolder {
            TextView oil_merchant_order_item_name_tv, oil_merchant_order_item_state_tv, oil_merchant_order_item_address_tv, oil_merchant_order_item_time_tv, oil_merchant_order_item_cash_tv;
            Button oil_merchant_order_item_payBtn;
            ImageView erweima_iv;

        }
    }
}
