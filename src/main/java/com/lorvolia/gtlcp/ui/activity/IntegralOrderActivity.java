/*
 * Shows the current user's bonus-point orders as a paged list from the listOrders endpoint,
 * filtered by the status code of the tab tapped last. Every load path sets mPageNum and
 * mNeedRefresh before calling getOrderList, and its response callback reads them to either rebuild
 * or extend listItem, the list of string maps that MyAdapter renders. Each successful response
 * also replaces webImageUrl, the prefix for row images and the URL passed to the detail screen.
 * Row buttons post cancel or confirm-receipt requests, and each success reloads the first page.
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
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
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
 * Acts as its own listener for pull-to-refresh, load-more and every header click, so onClick
 * dispatches by view id and the XListView callbacks share the paging fields below with the tab
 * handlers.
 */
public class IntegralOrderActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    ImageView integral_order_back;
    XListView mListView;
    MyAdapter adapter;
    /**
     * Backing data for MyAdapter, which reads it directly rather than keeping a copy. Each map
     * holds one order's fields as strings, plus the whole order JSON under "order", so rows can be
     * drawn and the detail screen opened without parsing again.
     */
    List<Map<String, String>> listItem = new ArrayList<>();
    /**
     * One-based page number sent as currentPage. Load-more raises it before the request, and a
     * failed or rejected load-more lowers it again so the same page is asked for next time.
     */
    int mPageNum = 1;
    /**
     * True when the next response should replace listItem (first load, refresh, tab change, after
     * cancel or confirm); false when it comes from load-more and should be appended.
     */
    Boolean mNeedRefresh = true;
    /**
     * Filter sent as orderStatus. It starts empty, and the first tab sets it back to empty.
     */
    String status = "";
    /**
     * Header link that opens the receive-address screen; it is not one of the status tabs.
     */
    TextView integral_order_receive_address_tv;
    /**
     * Each status tab is a label and an underline view; onClick colors the pair of the chosen tab
     * orange and resets the other four pairs.
     */
    TextView integral_order_daishouhuo_tv;
    View integral_order_daishouhuo_view;
    TextView integral_order_quxiao_tv;
    View integral_order_quxiao_view;
    TextView integral_order_wancheng_tv;
    View integral_order_wancheng_view;
    TextView integral_order_daizhifu_tv;
    View integral_order_daizhifu_view;
    TextView integral_order_quanbu_tv;
    View integral_order_quanbu_view;

    /**
     * Image base URL taken from the latest successful list response. It is shared by all rows, so
     * a reload changes the prefix for rows already in the list.
     */
    String webImageUrl;

    @Override
    public Object offerLayout() {
        // Layout resource id that BaseActivity inflates for this screen.
        return R.layout.intrgral_order_layout;
    }

    @Override
    public void onBindView() {
        // Registers this activity with the application's activity list before building the views,
        // then loads the first page.
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        initView();
    }

    @Override
    public void destory() {

    }

    private void initView() {
        // Finds all header views by id. The list only refreshes through the adapter and listeners
        // set below, so the adapter must exist before getOrderList runs.
        integral_order_back = (ImageView) findViewById(R.id.intrgal_layout_back);
        mListView = (XListView) findViewById(R.id.intrgal_order_listView);
        integral_order_receive_address_tv = (TextView) findViewById(R.id.integral_order_receive_address_tv);
        integral_order_quanbu_tv = (TextView) findViewById(R.id.intrgal_order_quanbu_tv);
        integral_order_quanbu_view = findViewById(R.id.intrgal_order_quanbu_view);
        integral_order_daizhifu_tv = (TextView) findViewById(R.id.intrgal_order_daizhifu_tv);
        integral_order_daizhifu_view = findViewById(R.id.intrgal_order_daizhifu_view);
        integral_order_wancheng_tv = (TextView) findViewById(R.id.intrgal_order_wancheng_tv);
        integral_order_wancheng_view = findViewById(R.id.intrgal_order_wancheng_view);
        integral_order_quxiao_tv = (TextView) findViewById(R.id.intrgal_order_quxiao_tv);
        integral_order_quxiao_view = findViewById(R.id.intrgal_order_quxiao_view);
        integral_order_daishouhuo_tv = (TextView) findViewById(R.id.intrgal_order_daishouhuo_tv);
        integral_order_daishouhuo_view = findViewById(R.id.intrgal_order_daishouhuo_view);

        integral_order_receive_address_tv.setOnClickListener(this);
        integral_order_back.setOnClickListener(this);
        integral_order_quanbu_tv.setOnClickListener(this);
        integral_order_daizhifu_tv.setOnClickListener(this);
        integral_order_wancheng_tv.setOnClickListener(this);
        integral_order_quxiao_tv.setOnClickListener(this);
        integral_order_daishouhuo_tv.setOnClickListener(this);
        mListView.setXListViewListener(this);
        // The adapter is set before the first request, so an empty list shows until the response
        // fills listItem and calls notifyDataSetChanged.
        adapter = new MyAdapter();
        mListView.setAdapter(adapter);
        // First load uses the field defaults: page 1, refresh mode, empty status filter.
        getOrderList();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and marks the response as an append. Example: with page 1 shown,
        // this asks for page 2, and a failure in getOrderList sets mPageNum back to 1.
        mPageNum++;
        mNeedRefresh = false;
        getOrderList();
        // The request is handled through a callback, so the pull indicators stop right after it is
        // sent; the loading dialog from showLoading stays until the callback calls hideLoading.
        onLoad();
    }

    @Override
    public void onRefresh() {
        // Goes back to the first page in replace mode while keeping the current status filter.
        mPageNum = 1;
        mNeedRefresh = true;
        getOrderList();
        onLoad();
    }

    /**
     * Hides both the pull-down header and the load-more footer and sets the header's time label to
     * fixed text.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id. The back icon, address link and five tabs all point
        // to this method.
        switch (v.getId()){
            case R.id.intrgal_layout_back:
                finish();
                break;
            case R.id.integral_order_receive_address_tv:
                startActivity(new Intent(this, ReceiveAddressActivity.class));
                break;
            case R.id.intrgal_order_quanbu_tv:
                // Empty status asks for orders of every status. Every tab case repeats the same
                // steps: set status, recolor all five label and underline pairs, then reload page
                // 1 in replace mode. Adding a tab means changing every case.
                status = "";
                integral_order_quanbu_tv.setTextColor(getResources().getColor(R.color.orange));
                integral_order_quanbu_view.setBackgroundColor(getResources().getColor(R.color.orange));
                integral_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_wancheng_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_quxiao_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_daishouhuo_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_daishouhuo_view.setBackgroundColor(getResources().getColor(R.color.white));
                // Resets paging so the new filter's first page replaces the old list instead of
                // being appended to it.
                mPageNum = 1;
                mNeedRefresh = true;
                getOrderList();
                break;
            case R.id.intrgal_order_daizhifu_tv:
                // Matches the status code that getView shows with a pay and a cancel button.
                status = "01";
                integral_order_quanbu_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_quanbu_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.orange));
                integral_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.orange));
                integral_order_wancheng_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_quxiao_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_daishouhuo_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_daishouhuo_view.setBackgroundColor(getResources().getColor(R.color.white));
                mPageNum = 1;
                mNeedRefresh = true;
                getOrderList();
                break;
            case R.id.intrgal_order_wancheng_tv:
                // Each tab sends as orderStatus the code that getView shows under the tab's label.
                status = "04";
                integral_order_quanbu_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_quanbu_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_wancheng_tv.setTextColor(getResources().getColor(R.color.orange));
                integral_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.orange));
                integral_order_quxiao_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_daishouhuo_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_daishouhuo_view.setBackgroundColor(getResources().getColor(R.color.white));
                mPageNum = 1;
                mNeedRefresh = true;
                getOrderList();
                break;
            case R.id.intrgal_order_quxiao_tv:
                // Matches the status code that getView shows as a cancelled order.
                status = "05";
                integral_order_quanbu_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_quanbu_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_wancheng_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_quxiao_tv.setTextColor(getResources().getColor(R.color.orange));
                integral_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.orange));
                integral_order_daishouhuo_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_daishouhuo_view.setBackgroundColor(getResources().getColor(R.color.white));
                mPageNum = 1;
                mNeedRefresh = true;
                getOrderList();
                break;
            case R.id.intrgal_order_daishouhuo_tv:
                // Matches the status code for which getView turns the pay button into a
                // confirm-receipt button.
                status = "03";
                integral_order_quanbu_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_quanbu_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_daizhifu_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_daizhifu_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_wancheng_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_wancheng_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_quxiao_tv.setTextColor(getResources().getColor(R.color.color3333));
                integral_order_quxiao_view.setBackgroundColor(getResources().getColor(R.color.white));
                integral_order_daishouhuo_tv.setTextColor(getResources().getColor(R.color.orange));
                integral_order_daishouhuo_view.setBackgroundColor(getResources().getColor(R.color.orange));
                mPageNum = 1;
                mNeedRefresh = true;
                getOrderList();
                break;
            default:
                break;
        }
    }

    /**
     * Posts one page request and fills listItem from the reply. Callers must set mPageNum and
     * mNeedRefresh first, because the callback reads them only when the reply arrives.
     */
    private void getOrderList() {
        // The loading dialog is shown here and hidden in both onError and onResponse, so each
        // request closes its own dialog.
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            // The request body is one JSON object sent as the form field paramMap. Each value is a
            // string, including the page number and the page size.
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("orderStatus", status);
            jsonObject.put("currentPage", mPageNum + "");
            // Page size of 10. The ">= 10" checks in onResponse depend on it: a page with fewer
            // rows is taken as the last one.
            jsonObject.put("showCount", "10");
        } catch (Exception e) {

        }
        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/bonus/api/listOrders.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        // Lowers the page only for a load-more past page 1, so a failed load-more
                        // does not skip a page. A failed refresh leaves mPageNum at 1.
                        if (!mNeedRefresh && mPageNum > 1) {
                            mPageNum--;
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject j = new JSONObject(response);
                            // Code "000" is treated as success. Any other code changes no rows,
                            // and for a load-more it lowers the page as in onError.
                            if (j.getString("code").equals("000")) {
                                webImageUrl = j.getString("webImageUrl");
                                // Replace mode clears the list and rebuilds it from this reply.
                                // The loop parses the orders string again for each field.
                                // getString throws when an order lacks any listed key, which jumps
                                // to the catch below, so notifyDataSetChanged is skipped.
                                if (mNeedRefresh) {
                                    listItem.clear();
                                    for (int i = 0; i < new JSONArray(j.getString("orders")).length(); i++) {
                                        Map<String, String> map = new HashMap<String, String>();
                                        // The map key is "creatTime" while the server field is
                                        // "createTime"; getView reads "creatTime".
                                        map.put("creatTime", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("createTime"));
                                        map.put("goodName", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("goodName"));
                                        map.put("buyPrice", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("buyPrice"));
                                        map.put("buyCount", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("buyCount"));
                                        map.put("consumeBonusCount", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("consumeBonusCount"));
                                        map.put("orderStatus", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("orderStatus"));
                                        map.put("headPictureUrl", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("headPictureUrl"));
                                        // Keeps the whole order object as a JSON string; the row
                                        // click and the pay button pass it to the detail screen as
                                        // the "order" extra.
                                        map.put("order", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).toString());
                                        map.put("goodSendStatus", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("goodSendStatus"));
                                        map.put("goodOrderId", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("goodOrderId"));
                                        listItem.add(map);
                                    }

                                } else {
                                    // In load-more mode the footer is turned on only after a full
                                    // page. Example: 10 orders turn it on and 7 turn it off. The
                                    // check after this branch sets the same flag again for both
                                    // modes.
                                    if (new JSONArray(j.getString("orders")).length() >= 10) {
                                        mListView.setPullLoadEnable(true);
                                    } else {
                                        mListView.setPullLoadEnable(false);
                                    }
                                    // A load-more reply for page 1 replaces the list instead of
                                    // appending, so a first page is never added twice.
                                    if (mPageNum == 1) {
                                        listItem.clear();
                                        for (int i = 0; i < new JSONArray(j.getString("orders")).length(); i++) {
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put("creatTime", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("createTime"));
                                            map.put("goodName", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("goodName"));
                                            map.put("buyPrice", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("buyPrice"));
                                            map.put("buyCount", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("buyCount"));
                                            map.put("consumeBonusCount", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("consumeBonusCount"));
                                            map.put("orderStatus", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("orderStatus"));
                                            map.put("headPictureUrl", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("headPictureUrl"));
                                            map.put("order", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).toString());
                                            map.put("goodSendStatus", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("goodSendStatus"));
                                            map.put("goodOrderId", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("goodOrderId"));
                                            listItem.add(map);
                                        }
                                    } else {
                                        // A later page is appended after the rows already held,
                                        // keeping server order. Example: pages 1 and 2 with 10
                                        // orders each give 20 rows.
                                        for (int i = 0; i < new JSONArray(j.getString("orders")).length(); i++) {
                                            Map<String, String> map = new HashMap<String, String>();
                                            map.put("creatTime", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("createTime"));
                                            map.put("goodName", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("goodName"));
                                            map.put("buyPrice", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("buyPrice"));
                                            map.put("buyCount", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("buyCount"));
                                            map.put("consumeBonusCount", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("consumeBonusCount"));
                                            map.put("orderStatus", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("orderStatus"));
                                            map.put("headPictureUrl", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("headPictureUrl"));
                                            map.put("order", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).toString());
                                            map.put("goodSendStatus", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("goodSendStatus"));
                                            map.put("goodOrderId", new JSONObject(new JSONArray(j.getString("orders")).get(i).toString()).getString("goodOrderId"));
                                            listItem.add(map);
                                        }
                                    }
                                }
                                // Runs for both modes, so after a refresh the footer also depends
                                // on whether the first page was full.
                                if (new JSONArray(j.getString("orders")).length() >= 10) {
                                    mListView.setPullLoadEnable(true);
                                } else {
                                    mListView.setPullLoadEnable(false);
                                }
                                // Redraws the list only after listItem is fully rebuilt or
                                // extended.
                                adapter.notifyDataSetChanged();
                            } else if (!mNeedRefresh && mPageNum > 1) {
                                mPageNum--;
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Asks the server to cancel one order by its goodOrderId. On success the first page is
     * reloaded so the row shows its new status, or leaves a filtered tab. On failure a toast shows
     * the server's message.
     */
    private void cancelGoodOrder(String goodOrderId) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // requestNo is the current time in milliseconds as a string, so two calls in the same
            // millisecond send the same value.
            jsonObject.put("requestNo", System.currentTimeMillis() + "");
            jsonObject.put("goodOrderId", goodOrderId);
        } catch (Exception e) {

        }
        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/bonus/api/cancelGoodOrder.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        // Transport errors only show a timeout toast; the list and paging stay
                        // unchanged.
                        DialogUtils.showToastShort(getApplicationContext(), "连接超时~请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject j = new JSONObject(response);
                            if (j.getString("code").equals("000")) {
                                DialogUtils.showToastShort(getApplicationContext(), "取消成功");
                                // Resets to page 1 in replace mode before reloading, so the reply
                                // replaces the list instead of being appended.
                                mPageNum = 1;
                                mNeedRefresh = true;
                                getOrderList();
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), j.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Confirms receipt of one order using the same request shape as cancelGoodOrder: userId, a
     * time-based requestNo and goodOrderId. It reloads the first page on success and otherwise
     * shows the server's message.
     */
    private void receiveGoods(String goodOrderId) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("requestNo", System.currentTimeMillis() + "");
            jsonObject.put("goodOrderId", goodOrderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/bonus/api/confirmGoodReceive.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToastShort(getApplicationContext(), "连接超时~请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject j = new JSONObject(response);
                            if (j.getString("code").equals("000")) {
                                DialogUtils.showToastShort(getApplicationContext(), "确认成功");
                                // Replace-mode reload so the confirmed order's new status comes
                                // from the server instead of being changed locally.
                                mPageNum = 1;
                                mNeedRefresh = true;
                                getOrderList();
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), j.getString("message"));
                            }
                        } catch (Exception e) {

                        }
                    }
                });
    }

    /**
     * Adapter over listItem. getCount reads the list's current size, so any change to listItem
     * must be followed by notifyDataSetChanged before the list draws again.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return listItem.size();
        }

        @Override
        public Object getItem(int i) {
            return listItem.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position is used as the id, so ids are not stable across reloads.
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Standard holder pattern: a new row inflates its layout and caches its child views in
            // a ViewHolder stored as the tag; a recycled row gets the holder back from the tag.
            ViewHolder viewHolder = null;
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so the item layout's root layout params are not
                // applied from a parent.
                view = (LinearLayout) inflater.inflate(R.layout.integral_order_item, null);
                viewHolder = new ViewHolder();
                viewHolder.goodsIv = (ImageView) view.findViewById(R.id.integral_order_item_product_iv);
                viewHolder.timeTv = (TextView) view.findViewById(R.id.integral_order_item_time);
                viewHolder.statusTv = (TextView) view.findViewById(R.id.integral_order_item_status);
                viewHolder.nameTv = (TextView) view.findViewById(R.id.integral_order_item_name);
                viewHolder.priceTv = (TextView) view.findViewById(R.id.integral_order_item_price);
                viewHolder.amountTv = (TextView) view.findViewById(R.id.integral_order_item_amount);
                viewHolder.priceSumTv = (TextView) view.findViewById(R.id.integral_order_item_price_sum);
                viewHolder.payBtn = (Button) view.findViewById(R.id.integral_order_item_pay_btn);
                // Saves the pay button's text from the layout in its tag. A recycled row that last
                // showed the confirm-receipt text can then get the original text back when it
                // shows a status "01" order.
                viewHolder.payBtn.setTag(viewHolder.payBtn.getText());
                viewHolder.cancleBtn = (Button) view.findViewById(R.id.integral_order_item_cancle_btn);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }
            viewHolder.timeTv.setText(listItem.get(position).get("creatTime"));
            viewHolder.nameTv.setText(listItem.get(position).get("goodName"));
            viewHolder.priceTv.setText(listItem.get(position).get("buyPrice"));
            viewHolder.amountTv.setText("x" + listItem.get(position).get("buyCount"));
            viewHolder.priceSumTv.setText(listItem.get(position).get("consumeBonusCount") + "积分");
            // The image URL is the response's base URL plus the order's relative picture path.
            ImageLoader.getInstance().displayImage(webImageUrl + listItem.get(position).get("headPictureUrl"), viewHolder.goodsIv);
            // Each status branch sets the visibility of both buttons, so a recycled row never
            // keeps buttons from the order it showed before. INVISIBLE keeps the pay button's
            // space, while GONE removes the cancel button from the layout.
            if (listItem.get(position).get("orderStatus").equals("01")) {
                viewHolder.payBtn.setVisibility(View.VISIBLE);
                // Restores the layout's text saved at inflation in case this view last showed a
                // status "03" order.
                viewHolder.payBtn.setText((CharSequence) viewHolder.payBtn.getTag());
                viewHolder.cancleBtn.setVisibility(View.VISIBLE);
                viewHolder.statusTv.setText("待支付");
            } else if (listItem.get(position).get("orderStatus").equals("02")) {
                viewHolder.payBtn.setVisibility(View.INVISIBLE);
                viewHolder.cancleBtn.setVisibility(View.GONE);
                viewHolder.statusTv.setText("待发货");
            } else if (listItem.get(position).get("orderStatus").equals("03")) {
                viewHolder.payBtn.setVisibility(View.VISIBLE);
                // For "03" the pay button is relabeled and, in its click handler, leads to the
                // confirm-receipt dialog instead of the detail screen.
                viewHolder.payBtn.setText("确认收货");
                viewHolder.cancleBtn.setVisibility(View.GONE);
                viewHolder.statusTv.setText("待收货");
            } else if (listItem.get(position).get("orderStatus").equals("04")) {
                viewHolder.payBtn.setVisibility(View.INVISIBLE);
                viewHolder.cancleBtn.setVisibility(View.GONE);
                viewHolder.statusTv.setText("已完成");
            } else if (listItem.get(position).get("orderStatus").equals("05")) {
                viewHolder.payBtn.setVisibility(View.INVISIBLE);
                viewHolder.cancleBtn.setVisibility(View.GONE);
                viewHolder.statusTv.setText("已取消");
            } else {
                viewHolder.statusTv.setText("处理中");
                viewHolder.payBtn.setVisibility(View.INVISIBLE);
                viewHolder.cancleBtn.setVisibility(View.GONE);
            }
            // Listeners are set again on every bind so they use this row's position; listItem is
            // read when clicked, not when bound.
            viewHolder.payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The pay button is visible only for "01" and "03", so the else branch handles
                    // the confirm-receipt case. Status "01" opens the detail screen instead of
                    // posting here.
                    if(listItem.get(position).get("orderStatus").equals("01")){
                        Intent intent = new Intent(IntegralOrderActivity.this, InteralOrderDetailActivity.class);
                        intent.putExtra("order", listItem.get(position).get("order"));
                        intent.putExtra("url", webImageUrl);
                        startActivity(intent);
                    }else{
                        new AlertDialog.Builder(IntegralOrderActivity.this)
                                .setTitle("提示")
                                .setMessage("确认已收到快递？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        dialogInterface.dismiss();
                                        // receiveGoods runs only after the positive button, and
                                        // the dialog is closed first.
                                        receiveGoods(listItem.get(position).get("goodOrderId"));
                                    }
                                }).create().show();
                    }
                }
            });

            // The cancel button is visible only for status "01" rows; the order is cancelled only
            // after confirmation in the dialog.
            viewHolder.cancleBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    new AlertDialog.Builder(IntegralOrderActivity.this)
                            .setTitle("提示")
                            .setMessage("确认取消该订单？")
                            .setNegativeButton("我再想想", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    cancelGoodOrder(listItem.get(position).get("goodOrderId"));
                                }
                            }).create().show();
                }
            });

            // Tapping anywhere on a row opens the detail screen for any status. It passes the
            // order JSON and the current image base URL, the same extras as the pay button for
            // "01".
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent(IntegralOrderActivity.this, InteralOrderDetailActivity.class);
                    intent.putExtra("order", listItem.get(position).get("order"));
                    intent.putExtra("url", webImageUrl);
                    startActivity(intent);
                }
            });
            return view;
        }

        /**
         * Holds one row's child views, found once at inflation and reused each time that view is
         * recycled.
         */
        class ViewHolder {
            ImageView goodsIv;
            TextView timeTv;
            TextView statusTv;
            TextView nameTv;
            TextView priceTv;
            TextView amountTv;
            TextView priceSumTv;
            Button payBtn;
            Button cancleBtn;
        }

    }
}
