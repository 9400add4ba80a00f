/*
 * Shows the signed-in user's coupons in a paged pull-to-refresh list with three tabs, and lets the
 * user share an unused coupon. Every load goes through queryCouponsCanUseForUser. It posts the
 * tab's couponStatus and the page number in mPageNum, asking for 10 rows per page. It then
 * replaces or extends itemList, depending on mNeedRefresh. The tab state in index and couponStatus
 * is read both by that request and by MyAdapter.getView, which decorates every row for the
 * selected tab. Callers set mPageNum, mNeedRefresh and pull-load before they call the query.
 * Sharing runs dialog, then present-record request, then a page-1 reload and the share popup.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haozhang.lib.SlantedTextView;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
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
 * Receives list pull events through IXListViewListener and back and tab clicks through
 * View.OnClickListener; onBindView wires up both.
 */
public class MineYouhuiQuanActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    XListView mListView;
    ImageView oil_merchant_youhuiquan_back;
    MyAdapter adapter;


    TextView oil_merchant_youhuiquan_weishiyong_tv;
    View oil_merchant_youhuiquan_weishiyong_view;

    TextView oil_merchant_youhuiquan_yishiyong_tv;
    View oil_merchant_youhuiquan_yishiyong_view;

    TextView oil_merchant_youhuiquan_guoqi_tv;
    View oil_merchant_youhuiquan_guoqi_view;

    /**
     * When true, the next successful response clears itemList before adding rows, so the list
     * shows only the first page; when false, rows are appended, and only onLoadMore sets it false.
     */
    Boolean mNeedRefresh = true;
    /**
     * 1-based page sent as currentPage. It is reset to 1 by onRefresh, onResume, a share and every tab switch.
     */
    int mPageNum = 1;

    int index = 1;               //选中的标签 1=未使用 2=已使用 3=已过期

    /**
     * Sent as couponStatus and does not follow index: the unused tab sends 1, the used tab sends 2
     * and the expired tab sends 0.
     */
    String couponStatus = "1";    //   0=不可用   1=可用  2=使用

    /**
     * One map of string fields per coupon, copied from one couponList element; the query callbacks
     * fill and clear it, and MyAdapter reads it by position.
     */
    List<Map<String, String>> itemList = new ArrayList<Map<String, String>>();

    @Override
    public Object offerLayout() {
        return R.layout.mine_youhuiquan_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        mListView = (XListView) findViewById(R.id.mine_youhuiquan_listView);
        mListView.setXListViewListener(this);
        // Load-more starts enabled; a response with fewer than 10 rows turns it off until a
        // refresh, resume, tab switch or successful share turns it back on.
        mListView.setPullLoadEnable(true);
        oil_merchant_youhuiquan_back = (ImageView) findViewById(R.id.oil_merchant_youhuiquan_back);

        oil_merchant_youhuiquan_weishiyong_tv = (TextView) findViewById(R.id.oil_merchant_youhuiquan_weishiyong_tv);
        oil_merchant_youhuiquan_weishiyong_view = findViewById(R.id.oil_merchant_youhuiquan_weishiyong_view);

        oil_merchant_youhuiquan_yishiyong_tv = (TextView) findViewById(R.id.oil_merchant_youhuiquan_yishiyong_tv);
        oil_merchant_youhuiquan_yishiyong_view = findViewById(R.id.oil_merchant_youhuiquan_yishiyong_view);

        oil_merchant_youhuiquan_guoqi_tv = (TextView) findViewById(R.id.oil_merchant_youhuiquan_guoqi_tv);
        oil_merchant_youhuiquan_guoqi_view = findViewById(R.id.oil_merchant_youhuiquan_guoqi_view);

        oil_merchant_youhuiquan_back.setOnClickListener(this);
        oil_merchant_youhuiquan_weishiyong_tv.setOnClickListener(this);
        oil_merchant_youhuiquan_yishiyong_tv.setOnClickListener(this);
        oil_merchant_youhuiquan_guoqi_tv.setOnClickListener(this);

        // itemList is still empty here; the first rows arrive from the query that onResume fires.
        adapter = new MyAdapter(this);
        mListView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each time the activity comes to the foreground it reloads page 1 of the current tab, so
        // the tab counts and rows are fetched again.
        mPageNum = 1;
        mNeedRefresh = true;
        mListView.setPullLoadEnable(true);
        queryCouponsCanUseForUser();
    }

    @Override
    public void onLoadMore() {
        // Advances to the next page and appends its rows: after two full pages of 10, this
        // requests currentPage 3 and adds its rows after the 20 already shown.
        mPageNum++;
        mNeedRefresh = false;
        queryCouponsCanUseForUser();
        // The header and footer indicators are stopped right after the request is issued, not in
        // its callbacks.
        onLoad();
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        mNeedRefresh = true;
        queryCouponsCanUseForUser();
        onLoad();
    }


    /**
     * Ends both the pull-to-refresh and the load-more animations and sets a fixed text as the last
     * refresh time.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.oil_merchant_youhuiquan_back:
                finish();
                break;
            // Each tab case colours its own label and underline orange and the other two tabs
            // default and white, sets index and couponStatus, then restarts from page 1 with
            // load-more enabled.
            case R.id.oil_merchant_youhuiquan_guoqi_tv:
                oil_merchant_youhuiquan_weishiyong_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_weishiyong_view.setBackgroundColor(getResources().getColor(R.color.white));

                oil_merchant_youhuiquan_yishiyong_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_yishiyong_view.setBackgroundColor(getResources().getColor(R.color.white));

                oil_merchant_youhuiquan_guoqi_tv.setTextColor(getResources().getColor(R.color.orange));
                oil_merchant_youhuiquan_guoqi_view.setBackgroundColor(getResources().getColor(R.color.orange));

                couponStatus = "0";
                index = 3;
                mPageNum = 1;
                mNeedRefresh = true;
                mListView.setPullLoadEnable(true);
                queryCouponsCanUseForUser();
                break;
            case R.id.oil_merchant_youhuiquan_weishiyong_tv:
                oil_merchant_youhuiquan_weishiyong_tv.setTextColor(getResources().getColor(R.color.orange));
                oil_merchant_youhuiquan_weishiyong_view.setBackgroundColor(getResources().getColor(R.color.orange));

                oil_merchant_youhuiquan_yishiyong_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_yishiyong_view.setBackgroundColor(getResources().getColor(R.color.white));

                oil_merchant_youhuiquan_guoqi_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_guoqi_view.setBackgroundColor(getResources().getColor(R.color.white));

                index = 1;
                couponStatus = "1";
                mPageNum = 1;
                mNeedRefresh = true;
                mListView.setPullLoadEnable(true);
                queryCouponsCanUseForUser();
                break;
            case R.id.oil_merchant_youhuiquan_yishiyong_tv:
                oil_merchant_youhuiquan_weishiyong_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_weishiyong_view.setBackgroundColor(getResources().getColor(R.color.white));

                oil_merchant_youhuiquan_yishiyong_tv.setTextColor(getResources().getColor(R.color.orange));
                oil_merchant_youhuiquan_yishiyong_view.setBackgroundColor(getResources().getColor(R.color.orange));

                oil_merchant_youhuiquan_guoqi_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_guoqi_view.setBackgroundColor(getResources().getColor(R.color.white));

                couponStatus = "2";

                index = 2;
                mPageNum = 1;
                mNeedRefresh = true;
                mListView.setPullLoadEnable(true);
                queryCouponsCanUseForUser();
                break;
            default:
                break;
        }
    }

    /**
     * Binds itemList rows to item views with the ViewHolder pattern; count and items are read
     * straight from the activity's itemList, so every change there must be followed by
     * notifyDataSetChanged.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;

        MyAdapter(Context context) {
            this.mContext = context;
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
            LinearLayout layout = null;
            ViewHolder viewHolder = null;
            // A new row is inflated only when no recycled view is given; its child views go into a
            // ViewHolder stored as the tag, so recycled rows skip findViewById.
            if (convertView == null) {
                LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) li.inflate(R.layout.oil_merchant_youhuiquan_item, null);
                viewHolder = new ViewHolder();
                viewHolder.oil_merchant_youhuiquan_item_share_tv = (TextView) layout.findViewById(R.id.oil_merchant_youhuiquan_item_share_tv);
                viewHolder.oil_merchant_youhuiquan_item_cash_tv = (TextView) layout.findViewById(R.id.oil_merchant_youhuiquan_item_cash_tv);
                viewHolder.oil_merchant_youhuiquan_item_cash_fuhao_tv = (TextView) layout.findViewById(R.id.oil_merchant_youhuiquan_item_cash_fuhao_tv);
                viewHolder.oil_merchant_youhuiquan_item_name_tv = (TextView) layout.findViewById(R.id.oil_merchant_youhuiquan_item_name_tv);
                viewHolder.oil_merchant_youhuiquan_item_desc_tv = (TextView) layout.findViewById(R.id.oil_merchant_youhuiquan_item_desc_tv);
                viewHolder.oil_merchant_youhuiquan_item_time_tv = (TextView) layout.findViewById(R.id.oil_merchant_youhuiquan_item_time_tv);
                viewHolder.oil_merchant_youhuiquan_item_SlantedTextView = (SlantedTextView) layout.findViewById(R.id.oil_merchant_youhuiquan_item_SlantedTextView);
                layout.setTag(viewHolder);
                convertView = layout;
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            // A recycled row keeps the previous row's texts and visibility, so every field is
            // cleared or overwritten before the tab-specific parts are applied.
            viewHolder.oil_merchant_youhuiquan_item_cash_fuhao_tv.setText("");
            viewHolder.oil_merchant_youhuiquan_item_name_tv.setText("");
            viewHolder.oil_merchant_youhuiquan_item_desc_tv.setText(itemList.get(position).get("couponDes"));
            viewHolder.oil_merchant_youhuiquan_item_SlantedTextView.setText("");
            viewHolder.oil_merchant_youhuiquan_item_time_tv.setText(itemList.get(position).get("periodDesc"));
            viewHolder.oil_merchant_youhuiquan_item_desc_tv.setText(itemList.get(position).get("couponDes"));
            // The name line joins couponTypeValue and serviceTypeValue with a comma.
            viewHolder.oil_merchant_youhuiquan_item_name_tv.setText(itemList.get(position).get("couponTypeValue") + "," + itemList.get(position).get("serviceTypeValue"));
            viewHolder.oil_merchant_youhuiquan_item_cash_tv.setText(itemList.get(position).get("couponValueDesc"));
            // The share button starts hidden and is shown only on tab 1; tabs 2 and 3 keep it
            // hidden and show the slanted corner label instead, red for used and gray for expired.
            viewHolder.oil_merchant_youhuiquan_item_share_tv.setVisibility(View.INVISIBLE);
            if (index == 1) {
                viewHolder.oil_merchant_youhuiquan_item_share_tv.setVisibility(View.VISIBLE);
                viewHolder.oil_merchant_youhuiquan_item_SlantedTextView.setVisibility(View.INVISIBLE);
            }
            if (index == 2) {
                viewHolder.oil_merchant_youhuiquan_item_SlantedTextView.setVisibility(View.VISIBLE);
                viewHolder.oil_merchant_youhuiquan_item_SlantedTextView.setText("已使用").setTextColor(Color.WHITE).setSlantedBackgroundColor(Color.RED).setTextSize(14).setSlantedLength(60).setMode(7);
            }
            if (index == 3) {
                viewHolder.oil_merchant_youhuiquan_item_SlantedTextView.setVisibility(View.VISIBLE);
                viewHolder.oil_merchant_youhuiquan_item_SlantedTextView.setText("已过期").setTextColor(Color.WHITE).setSlantedBackgroundColor(Color.GRAY).setTextSize(14).setSlantedLength(60).setMode(7);
            }

            // A fresh listener is set on every bind, so a recycled button shares the coupon at its
            // current position; the value passed is the row's couponUserId.
            viewHolder.oil_merchant_youhuiquan_item_share_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showShareTipDialog(itemList.get(position).get("couponUserId"));
                }
            });
            return convertView;
        }

        /**
         * Holds one row's child views; it is attached to the row as its tag.
         */
        class ViewHolder {
            TextView oil_merchant_youhuiquan_item_cash_tv;
            TextView oil_merchant_youhuiquan_item_cash_fuhao_tv;
            TextView oil_merchant_youhuiquan_item_name_tv;
            TextView oil_merchant_youhuiquan_item_desc_tv;
            TextView oil_merchant_youhuiquan_item_time_tv;
            TextView oil_merchant_youhuiquan_item_share_tv;

            SlantedTextView oil_merchant_youhuiquan_item_SlantedTextView;
        }
    }


    @SuppressLint("SetTextI18n")
    private void setAmountData(String canUseCount,String usedCount,String expiredCount) {
        oil_merchant_youhuiquan_weishiyong_tv.setText("未使用("+ canUseCount+")");
        oil_merchant_youhuiquan_yishiyong_tv.setText("已使用("+ usedCount+")");
        oil_merchant_youhuiquan_guoqi_tv.setText("已过期(" + expiredCount+")");
    }

    /**
     * 获取优惠券信息
     */
    private void queryCouponsCanUseForUser() {
        // Both callbacks call hideLoading first, which closes this loading state on every path.
        showLoading("请求中");
        // The request sends a single form field, paramMap, whose value is this object as a JSON
        // string; currentPage and showCount are both sent as strings.
        JSONObject paramMap = new JSONObject();
        try {
            paramMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            paramMap.put("couponStatus", couponStatus);
            paramMap.put("currentPage", mPageNum + "");
            paramMap.put("showCount", "10");
        } catch (Exception e) {
        }
        OkHttpUtils.post().url(ModelConstant.MARKET_URL + "/coupon/api/queryCouponsCanUseForUserForPage.do").addParams("paramMap", paramMap.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
                // A network error empties the list even during load-more, so all earlier pages
                // disappear too.
                itemList.clear();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onResponse(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // Only code 000 counts as success; couponList is read as a string and then
                    // parsed again into an array.
                    if (jsonObject.getString("code").equals("000")) {
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("couponList"));
                        // Tab counts are updated from every successful response, including
                        // load-more pages.
                        setAmountData(jsonObject.getString("canUseCount"),jsonObject.getString("usedCount"),jsonObject.getString("expiredCount"));
                        if (mNeedRefresh) {
                            itemList.clear();
                        }

                        // A short page means there is no more data: 7 rows on page 2 turn
                        // load-more off. A full page of 10 leaves it on, and the next page may
                        // then return fewer rows, or none.
                        if (jsonArray.length() < 10) {
                            mListView.setPullLoadEnable(false);
                        }

                        for(int i=0;i<jsonArray.length();i++){
                            Map<String,String> item = new HashMap<>();
                            // Each field is read with getString, which throws if a key is missing;
                            // that sends the whole response to the catch below, which clears any
                            // rows this loop already added.
                            item.put("couponDes",new JSONObject(jsonArray.get(i).toString()).getString("couponDes"));
                            item.put("periodDesc",new JSONObject(jsonArray.get(i).toString()).getString("periodDesc"));
                            item.put("couponType",new JSONObject(jsonArray.get(i).toString()).getString("couponType"));
                            item.put("couponTypeValue",new JSONObject(jsonArray.get(i).toString()).getString("couponTypeValue"));
                            item.put("useRangeType",new JSONObject(jsonArray.get(i).toString()).getString("useRangeType"));
                            item.put("couponValue",new JSONObject(jsonArray.get(i).toString()).getString("couponValue"));
                            item.put("couponValueDesc",new JSONObject(jsonArray.get(i).toString()).getString("couponValueDesc"));
                            item.put("couponTypeValue",new JSONObject(jsonArray.get(i).toString()).getString("couponTypeValue"));
                            item.put("serviceTypeValue",new JSONObject(jsonArray.get(i).toString()).getString("serviceTypeValue"));
                            item.put("couponUserId",new JSONObject(jsonArray.get(i).toString()).getString("couponUserId"));
                            itemList.add(item);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        // On a non-success code the list is emptied and the server's msg field is
                        // shown as a toast.
                        itemList.clear();
                        itemList.clear();
                        adapter.notifyDataSetChanged();
                        DialogUtils.showToast(getApplicationContext(), jsonObject.getString("msg"));
                    }

                } catch (Exception e) {
                    // Any parse failure, including a missing count field, empties the list and
                    // shows a generic JSON error toast.
                    itemList.clear();
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                    DialogUtils.showToast(getApplicationContext(), "json解析异常");
                }
            }
        });
    }


    /**
     * 优惠分享Pop
     */
    private void showShareTipDialog(String cou) {
        // Opens a confirmation dialog; only confirming sends the present-record request, and
        // dismissing it does nothing. The row's couponUserId arrives here and is sent as couponId.
        final String couponId = cou;
        new XPopup.Builder(this).asConfirm("温馨提示", "您确定要分享该优惠劵吗？未领取将在24小时之后退回.",new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        generateCouponPresentRecordInfo(couponId);
                    }
                }).show();
    }

    /**
     * 赠劵接口
     */
    private void generateCouponPresentRecordInfo(String couponId) {
        // Asks the server to create a gift record for this coupon and the current user; on code
        // 000 it reloads page 1 of the current tab from scratch, then opens the share popup with
        // the returned fields.
        showLoading("请求中");
        JSONObject params = new JSONObject();
        try {
            params.put("couponId", couponId);
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.MARKET_URL + "/coupon/api/generateCouponPresentRecordInfo.do?", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), "message");
            }

            @Override
            public void onSucced(String o) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(o);
                    if (jsonObject.getString("code").equals("000")) {
                        mPageNum = 1;
                        mNeedRefresh = true;
                        mListView.setPullLoadEnable(true);
                        queryCouponsCanUseForUser();
                        // A new comm_webview_layout view is inflated for each share and handed to
                        // showSharePOp, together with shareUrl, title, desc and imageUrl.
                        showSharePOp(jsonObject.getString("shareUrl"), jsonObject.getString("title"), jsonObject.getString("desc"),jsonObject.getString("imageUrl"), LayoutInflater.from(MineYouhuiQuanActivity.this).inflate(R.layout.comm_webview_layout, null));
                    } else {
                        // Error text is read from the message field here, while the coupon query
                        // reads msg.
                        DialogUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    // Parse errors here are only logged: no toast is shown and the list is not
                    // reloaded.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Nothing is released here.
     */
    @Override
    public void destory() {

    }


}
