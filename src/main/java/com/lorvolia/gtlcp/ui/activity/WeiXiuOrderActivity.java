/*
 * Shows the current user's orders as a paged, pull-to-refresh list with three status tabs, and
 * lets the user pay for, reorder or cancel an order. The fields status, mPageNum and mNeedRefresh
 * are set by tab clicks, refresh, load-more, resume and a successful cancel. getOrderList then
 * posts them to the server, and its callback either replaces or appends to mapList before
 * notifying MyAdapter. MyAdapter renders each order from its string map and builds a nested
 * ListView for each order through ChildAdapter, whose rows come from that order's detail JSON
 * array. setListViewHeightBasedOnChildren then sizes that nested list so all its rows fit.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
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
import org.json.JSONObject;

/**
 * Serves as its own XListView listener for pull gestures and as the click listener for the back
 * icon and the three tab labels.
 */
public class WeiXiuOrderActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    /**
     * 页面控件
     */
    ImageView backIv;
    /**
     * Tab labels; the selected one is drawn orange and the other two in color3333.
     */
    TextView weixiu_order_daizhifu_tv;
    TextView weixiu_order_wancheng_tv;
    TextView weixiu_order_quxiao_tv;
    /**
     * Underline views below each tab; the selected tab's underline turns orange and the other two
     * turn white.
     */
    View weixiu_order_daizhifu_view;
    View weixiu_order_wancheng_view;
    View weixiu_order_quxiao_view;
    XListView mListView;
    WeiXiuOrderActivity.MyAdapter adapter;
    /**
     * Holds only the last ChildAdapter that MyAdapter.getView built; each nested list keeps its
     * own instance through setAdapter.
     */
    ChildAdapter childAdapter;
    /**
     * 数据容器
     */
    List<Map<String, String>> mapList = new ArrayList<>();
    /**
     * 分页与刷新状态
     */
    int mPageNum = 1;
    /**
     * True when the next successful response should replace mapList, as for page 1, and false when
     * it should append another page; onError also reads it to decide whether to roll back
     * mPageNum.
     */
    Boolean mNeedRefresh = true;
    /**
     * 订单状态
     */
    String status = "01";

    @Override
    public Object offerLayout() {
        return R.layout.weibao_order_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);

        initView();
    }

    /**
     * Binds the views and listeners and starts with load-more disabled. It attaches a MyAdapter
     * backed by mapList, which is still empty, and sends the first request for status 01.
     */
    private void initView() {
        backIv = (ImageView) findViewById(R.id.weixiu_order_back);
        weixiu_order_daizhifu_tv = (TextView) findViewById(R.id.weixiu_order_daizhifu_tv);
        weixiu_order_wancheng_tv = (TextView) findViewById(R.id.weixiu_order_wancheng_tv);
        weixiu_order_quxiao_tv = (TextView) findViewById(R.id.weixiu_order_quxiao_tv);
        weixiu_order_daizhifu_view = findViewById(R.id.weixiu_order_daizhifu_view);
        weixiu_order_wancheng_view = findViewById(R.id.weixiu_order_wancheng_view);
        weixiu_order_quxiao_view = findViewById(R.id.weixiu_order_quxiao_view);

        mListView = (XListView) findViewById(R.id.weixiu_order_listView);
        mListView.setXListViewListener(this);
        // Stays off until a response returns at least 10 orders.
        mListView.setPullLoadEnable(false);

        backIv.setOnClickListener(this);
        weixiu_order_daizhifu_tv.setOnClickListener(this);
        weixiu_order_wancheng_tv.setOnClickListener(this);
        weixiu_order_quxiao_tv.setOnClickListener(this);

        adapter = new WeiXiuOrderActivity.MyAdapter();
        mListView.setAdapter(adapter);

        getOrderList();
    }

    /**
     * 对应XListView上拉加载更多
     */
    @Override
    public void onLoadMore() {
        // Moves to the next page in append mode before requesting; if the request fails, onError
        // steps mPageNum back so the next load-more retries the same page.
        mPageNum++;
        mNeedRefresh = false;
        getOrderList();
        // Runs right after the asynchronous request starts, not from its callback, so the pull
        // indicators reset while the loading dialog shown by getOrderList covers the wait.
        onLoad();
    }


    /**
     * 对应XListView下拉刷新
     */
    @Override
    public void onRefresh() {
        // Returns to page 1 in replace mode, so the response clears mapList instead of appending
        // to it.
        mPageNum = 1;
        mNeedRefresh = true;
        getOrderList();
        onLoad();
    }

    /**
     * 在onLoadMore和onRefresh中停止
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Sets the text of the header's last-refresh label.
        mListView.setRefreshTime("刚刚");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 of the current tab on every resume, so the list is fetched again when the
        // user returns from a screen started here.
        mPageNum = 1;
        mNeedRefresh = true;
        getOrderList();
    }

    @Override
    public void onClick(View v) {
        // Each tab branch recolors all three labels and underlines, resets to page 1 in replace
        // mode, stores the tab's status code and reloads. That code is sent as tradeStatus and is
        // also read by MyAdapter to choose the button behaviour.
        switch (v.getId()) {
            case R.id.weixiu_order_back:
                finish();
                break;
            case R.id.weixiu_order_daizhifu_tv:
                weixiu_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.orange));
                weixiu_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.orange));
                weixiu_order_wancheng_tv.setTextColor(getResources().getColor(R.color.color3333));
                weixiu_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.white));
                weixiu_order_quxiao_tv.setTextColor(getResources().getColor(R.color.color3333));
                weixiu_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.white));
                mPageNum = 1;
                mNeedRefresh = true;
                status = "01";
                getOrderList();
                break;
            case R.id.weixiu_order_wancheng_tv:
                mPageNum = 1;
                mNeedRefresh = true;
                status = "02";
                weixiu_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.color3333));
                weixiu_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.white));
                weixiu_order_wancheng_tv.setTextColor(getResources().getColor(R.color.orange));
                weixiu_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.orange));
                weixiu_order_quxiao_tv.setTextColor(getResources().getColor(R.color.color3333));
                weixiu_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.white));
                getOrderList();
                break;
            case R.id.weixiu_order_quxiao_tv:
                mPageNum = 1;
                mNeedRefresh = true;
                weixiu_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.color3333));
                weixiu_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.white));
                weixiu_order_wancheng_tv.setTextColor(getResources().getColor(R.color.color3333));
                weixiu_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.white));
                weixiu_order_quxiao_tv.setTextColor(getResources().getColor(R.color.orange));
                weixiu_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.orange));
                // Any status other than 01 or 02, such as this 04, makes MyAdapter hide both the
                // pay and cancel buttons and ignore pay clicks.
                status = "04";
                getOrderList();
                break;
        }
    }

    /**
     * 动态设置listview的高度
     *
     * @param listView
     */
    public static void setListViewHeightBasedOnChildren(ListView listView) {
        // 获取ListView对应的Adapter
        ListAdapter listAdapter = listView.getAdapter();
        // Without an adapter there is nothing to measure, so the height is left unchanged.
        if (listAdapter == null) {
            return;
        }

        int totalHeight = 0;
        // Sums the measured height of a newly built view for each row; measure(0, 0) passes
        // UNSPECIFIED specs, so each row reports its natural height.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            // listAdapter.getCount()返回数据项的数目
            View listItem = listAdapter.getView(i, null, listView);
            // 计算子项View 的宽高
            listItem.measure(0, 0);
            // 统计所有子项的总高度
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows: for example, three rows of 80px with a 2px
        // divider give 240 + 2 * 2 = 244px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
        // listView.getDividerHeight()获取子项间分隔符占用的高度
        // params.height最后得到整个ListView完整显示需要的高度
        listView.setLayoutParams(params);
    }

    /**
     * 取消订单
     */
    private void cancleOrder(String serviceTradeId) {
        // Posts the order id to the refund endpoint as JSON text in the form field paramMap. A
        // code of 000 reloads page 1 of the current tab; any other code shows the server's message
        // as a short toast.
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("serviceTradeId", serviceTradeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/userOrder/doRefundOrder.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure only closes the loading dialog; the list stays as it
                        // was and no message is shown.
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("code").equals("000")) {
                                mNeedRefresh = true;
                                mPageNum = 1;
                                getOrderList();
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            // Unparseable JSON, or a missing code or message field, ends up here
                            // after the loading dialog has already been hidden.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 获取订单列表
     */
    private void getOrderList() {
        // Requests one page of 10 orders for the current user, tab status and mPageNum, with
        // serviceType fixed at 02; every value is sent as a string inside the JSON carried by
        // paramMap.
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            // Needs a logged-in current user, because getUserId is called on it directly.
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("tradeStatus", status);
            jsonObject.put("showCount", "10");
            // Sent as text; for example, page 2 becomes "2".
            jsonObject.put("currentPage", mPageNum + "");
            jsonObject.put("serviceType", "02");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/gasPayInfo/getGoodsTradeList.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // Only a failed load-more is rolled back. For example, after onLoadMore
                        // raised mPageNum from 2 to 3, a failure sets it back to 2; refresh and
                        // tab requests remain at page 1.
                        if (!mNeedRefresh) {
                            mPageNum--;
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            if (jsonObject.getString("code").equals("000")) {
                                String merthantOrderInfos = jsonObject.getString("merthantOrderInfos");
                                JSONArray jsonArray = new JSONArray(merthantOrderInfos);
                                // A full page of 10 turns load-more on, while 7 items turns it
                                // off. An exact multiple of 10 leaves it on, and the next
                                // load-more then gets an empty array, which turns it off.
                                if (jsonArray.length() >= 10) {
                                    mListView.setPullLoadEnable(true);
                                } else {
                                    mListView.setPullLoadEnable(false);
                                }
                                // Old rows are cleared only after the array has parsed, so a
                                // failed or non-000 response keeps the previous list on screen.
                                if (mNeedRefresh) {
                                    mapList.clear();
                                }
                                // Flattens each order object into a string map. Each getString
                                // throws JSONException if its key is missing, which ends the loop
                                // in the catch below before notifyDataSetChanged runs.
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    String temp = jsonArray.get(i).toString();
                                    JSONObject temp_json = new JSONObject(temp);
                                    map.put("userTradeStatus", temp_json.getString("userTradeStatus"));
                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("merchantName", temp_json.getString("merchantName"));
                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("merchantId", temp_json.getString("merchantId"));
                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("userPayableAmount", temp_json.getString("userPayableAmount"));
                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("webUrl", temp_json.getString("webUrl"));
                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    // The nested detail array is stored as JSON text and parsed
                                    // again in MyAdapter.getView.
                                    map.put("merServiceTradeDetailList", temp_json.getString("merServiceTradeDetailList"));
                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("serviceTradeId", temp_json.getString("serviceTradeId"));


                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("merDiscountAmount", temp_json.getString("merDiscountAmount"));

                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("shopPayAmount", temp_json.getString("shopPayAmount"));

                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("serviceDiscountAmount", temp_json.getString("serviceDiscountAmount"));

                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("serviceRebate", temp_json.getString("serviceRebate"));

                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("couponsAmount", temp_json.getString("couponsAmount"));

                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    // The map key payableAmountYuan holds the server field
                                    // merRealAmount, and the pay button passes it on under that
                                    // same key.
                                    map.put("payableAmountYuan", temp_json.getString("merRealAmount"));

                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("realAmount", temp_json.getString("realAmount"));

                                    temp = jsonArray.get(i).toString();
                                    temp_json = new JSONObject(temp);
                                    map.put("serviceRebate", temp_json.getString("serviceRebate"));
                                    mapList.add(map);
                                }
                                // Redraws the list from mapList once the page has been appended or
                                // has replaced the old rows.
                                adapter.notifyDataSetChanged();
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Overrides a BaseActivity hook and adds no cleanup.
     */
    @Override
    public void destory() {

    }

    /**
     * 订单内容adapter
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // One row per order in mapList, so the visible rows change only when
            // notifyDataSetChanged follows an edit of mapList.
            return mapList.size();
        }

        @Override
        public Object getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Inflates the row layout once and caches its child views in a ViewHolder tag;
            // recycled rows reuse that holder, so every field below must be set again on each
            // call.
            if (convertView == null) {
                convertView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.weibao_order_list_item, null);
                viewHolder = new ViewHolder();
                viewHolder.nameTv = (TextView) convertView.findViewById(R.id.weibao_order_list_item_tv);
                viewHolder.listView = (ListView) convertView.findViewById(R.id.weibao_order_list_item_listView);
                viewHolder.cashTv = (TextView) convertView.findViewById(R.id.weibao_order_list_item_cash_tv);
                viewHolder.amountTv = (TextView) convertView.findViewById(R.id.weibao_order_list_item_amount_tv);
                viewHolder.payBtn = (Button) convertView.findViewById(R.id.weibao_order_list_item_pay_btn);
                viewHolder.cancleBtn = (Button) convertView.findViewById(R.id.weibao_order_list_item_cancle_btn);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            // Buttons follow the activity's current tab, not the order's own userTradeStatus. 01
            // shows pay and cancel, 02 shows only a reorder button, and any other value hides
            // both: pay as INVISIBLE, so it keeps its space, and cancel as GONE.
            if (status.equals("01")) {
                viewHolder.payBtn.setText("立即付款");
                viewHolder.payBtn.setVisibility(View.VISIBLE);
                viewHolder.cancleBtn.setVisibility(View.VISIBLE);
            } else if (status.equals("02")) {
                viewHolder.payBtn.setText("再次购买");
                viewHolder.payBtn.setVisibility(View.VISIBLE);
                viewHolder.cancleBtn.setVisibility(View.GONE);
            }else{
                viewHolder.payBtn.setVisibility(View.INVISIBLE);
                viewHolder.cancleBtn.setVisibility(View.GONE);
            }

            viewHolder.nameTv.setText(mapList.get(position).get("merchantName"));
            // realAmount is shown exactly as the server sent it, with no formatting.
            viewHolder.cashTv.setText("总计：" + mapList.get(position).get("realAmount") + "元");

            try {
                /**
                 * 生成子订单列表
                 */
                JSONArray jsonArray = new JSONArray(mapList.get(position).get("merServiceTradeDetailList"));
                // Totals serviceGoodsNumber over the detail items; for example, counts of 2 and 3
                // show 5. A non-integer count throws NumberFormatException, and the catch then
                // skips the amount text and the nested list update for this row.
                int amount = 0;
                for (int i = 0; i < jsonArray.length(); i++) {
                    String temp = jsonArray.get(i).toString();
                    JSONObject temp_json = new JSONObject(temp);
                    amount += Integer.parseInt(temp_json.getString("serviceGoodsNumber"));
                }
                viewHolder.amountTv.setText("共" + amount + "件 总计：");
                // A new ChildAdapter is built on every bind, with the order's webUrl used as the
                // prefix for each item's image path.
                childAdapter = new ChildAdapter(jsonArray, mapList.get(position).get("webUrl"));
                viewHolder.listView.setAdapter(childAdapter);
                // The nested ListView sits inside a list row, so its height is fixed to the sum of
                // its rows and every item is shown at once.
                setListViewHeightBasedOnChildren(viewHolder.listView);

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Listeners are set again on each bind, so a recycled row acts on its new position;
            // the order is looked up in mapList when the dialog is confirmed, not when the row is
            // bound.
            viewHolder.cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder dialog = new AlertDialog.Builder(WeiXiuOrderActivity.this);
                    dialog.setTitle("提示");
                    dialog.setMessage("是否确认取消该订单？");
                    dialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Cancels by serviceTradeId; on success cancleOrder reloads page 1.
                            cancleOrder(mapList.get(position).get("serviceTradeId"));
                        }
                    }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }
            });

            viewHolder.payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On tab 01, builds a JSON trade summary from the order's stored amounts and
                    // opens OilMerchantPayActivity with it plus the merchant id and name. On tab
                    // 02, opens WeixiuMerchantDetailActivity with only the merchant id and name.
                    // Other tabs do nothing.
                    if (status.equals("01")) {
                        JSONObject jsonObject = new JSONObject();
                        try {
                            // Most amounts gain a Yuan suffix for the payment screen; for example,
                            // the stored merDiscountAmount is sent as merDiscountAmountYuan.
                            jsonObject.put("merDiscountAmountYuan", mapList.get(position).get("merDiscountAmount"));
                            jsonObject.put("shopPayAmountYuan", mapList.get(position).get("shopPayAmount"));
                            jsonObject.put("serviceDiscountAmountYuan", mapList.get(position).get("serviceDiscountAmount"));
                            jsonObject.put("couponsAmountYuan", mapList.get(position).get("couponsAmount"));
                            jsonObject.put("payableAmountYuan", mapList.get(position).get("payableAmountYuan"));
                            jsonObject.put("serviceTradeId", mapList.get(position).get("serviceTradeId"));
                            jsonObject.put("realAmountYuan", mapList.get(position).get("realAmount"));
                            jsonObject.put("serviceRebate", mapList.get(position).get("serviceRebate"));
                            Intent intent = new Intent(WeiXiuOrderActivity.this, OilMerchantPayActivity.class);
                            intent.putExtra("tradeInfo", jsonObject.toString());
                            intent.putExtra("merchantId", mapList.get(position).get("merchantId"));
                            intent.putExtra("merName", mapList.get(position).get("merchantName"));
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (status.equals("02")) {
                        Intent intent = new Intent(WeiXiuOrderActivity.this, WeixiuMerchantDetailActivity.class);
                        intent.putExtra("merchantId", mapList.get(position).get("merchantId"));
                        intent.putExtra("merName", mapList.get(position).get("merchantName"));
                        startActivity(intent);
                    }
                }
            });
            return convertView;
        }

        /**
         * Caches the row's views, so each is looked up only when the row is first inflated.
         */
        class ViewHolder {
            TextView nameTv;
            TextView cashTv;
            TextView amountTv;
            Button payBtn;
            Button cancleBtn;
            ListView listView;
        }
    }

    /**
     * 订单item中listView
     */
    class ChildAdapter extends BaseAdapter {


        /**
         * Detail items of a single order, parsed from its merServiceTradeDetailList text; the
         * adapter only reads them.
         */
        JSONArray array;
        /**
         * Prefix joined directly to each item's goodsUrl to form the image address.
         */
        String webUrl;

        ChildAdapter(JSONArray jsonArray,String webUrl) {
            array = jsonArray;
            this.webUrl = webUrl;
        }

        class ViewHolder {
            TextView nameTv;
            TextView cashTv;
            TextView amountTv;
            ImageView picIv;
        }

        @Override
        public int getCount() {
            return array.length();
        }

        @Override
        public Object getItem(int position) {
            // Item data is read from array inside getView, not through getItem, which returns
            // null.
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            if (convertView == null) {
                convertView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.weibao_order_list_item_child, null);
                viewHolder = new ViewHolder();
                viewHolder.nameTv = (TextView) convertView.findViewById(R.id.weibao_order_list_item_child_nameTv);
                viewHolder.cashTv = (TextView) convertView.findViewById(R.id.weibao_order_list_item_child_priceTv);
                viewHolder.amountTv = (TextView) convertView.findViewById(R.id.weibao_order_list_item_child_amountTv);
                viewHolder.picIv = (ImageView) convertView.findViewById(R.id.weibao_order_list_item_child_picIv);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            try {
                // Parses each item from its string form; a missing goodsName, serverAmount,
                // serviceGoodsNumber or goodsUrl throws, and the fields after it are not set in
                // that call.
                JSONObject jsonObject = new JSONObject(array.get(position).toString());
                viewHolder.nameTv.setText(jsonObject.getString("goodsName"));
                viewHolder.cashTv.setText(jsonObject.getString("serverAmount") + "元");
                viewHolder.amountTv.setText("x" + jsonObject.getString("serviceGoodsNumber"));
                // Glide loads webUrl + goodsUrl into the image view and ties the request to this
                // activity's lifecycle.
                Glide.with(WeiXiuOrderActivity.this).load(webUrl+jsonObject.getString("goodsUrl")).into(viewHolder.picIv);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }
    }

}
