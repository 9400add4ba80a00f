/*
 * Shows the current user's points ledger in a pull-to-refresh list, loaded 20 entries per page.
 * XListView calls onRefresh or onLoadMore, which set the shared mPageNum and mNeedRefresh fields
 * before getTradeInfo posts the request. The response callbacks read those same fields to decide
 * whether to clear listItem and whether to undo the page step after a failure. Each returned entry
 * is copied into a string map in listItem, and MyAdapter renders each map as an income or expense
 * row.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

public class IntegralTradeActivity extends BaseActivity implements XListView.IXListViewListener {

    @Override
    public Object offerLayout() {
        return R.layout.integral_trade_layout;
    }

    ImageView backIv;
    XListView mListView;
    MyAdapter adapter;
    //用来标识请求的页码
    int mPageNum = 1;
    //用来标识是加载还是刷新
    Boolean mNeedRefresh = true;

    /**
     * One map per ledger entry, keyed orderType, lasBonusValue, flowTime, bonusValue, detailDesc
     * and preBonusValue.
     */
    List<Map<String, String>> listItem = new ArrayList<Map<String, String>>();

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        initView();
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.intrgal_trade_layout_back);
        mListView = (XListView) findViewById(R.id.integral_trade_listView);

        // Load-more stays off until a response returns a full page.
        mListView.setPullRefreshEnable(true);
        mListView.setPullLoadEnable(false);

        mListView.setXListViewListener(this);
        adapter = new MyAdapter(this);
        mListView.setAdapter(adapter);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // The first load runs with mPageNum 1 and mNeedRefresh true, so it takes the refresh path
        // and starts from an empty list.
        getTradeInfo();
    }

    private void getTradeInfo() {
        showLoading("请求中");

        JSONObject params2 = new JSONObject();
        try {
            // The request needs the user from getCurrentUser to be present.
            params2.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // showCount has to stay equal to the 20 checked in onResponse, or the full-page test
            // misjudges whether more pages exist.
            params2.put("currentPage",  mPageNum + "");
            params2.put("showCount", "20");
        } catch (Exception e) {
            e.printStackTrace();
        }


        OkHttpUtils.post()
                .url(ModelConstant.MARKET_URL + "/bonus/api/listBonusDetails.do")
                .addParams("paramMap", params2.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // A failed load-more steps the page back so the next attempt asks for the
                        // same page: page 2 fails, mPageNum returns to 1, and the next onLoadMore
                        // requests 2 again. A refresh needs no undo because it always restarts at
                        // 1.
                        if (!mNeedRefresh) {
                            mPageNum--;
                        }
                        e.printStackTrace();
                        DialogUtils.showToastShort(getApplicationContext(), "连接超时~请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("000")) {
                                JSONArray jsonObjectArray = new JSONArray(jsonObject.getString("details"));

                                //只在刷新的时候清理
                                if (mNeedRefresh) {
                                    // A refresh replaces the list, while a load-more appends the
                                    // new page after the existing rows.
                                    listItem.clear();
                                }

                                // A page of exactly 20 enables load-more even when it was the last
                                // one; the following request then returns fewer entries and
                                // switches it off.
                                if (jsonObjectArray.length() >= 20) {
                                    mListView.setPullLoadEnable(true);
                                } else {
                                    mListView.setPullLoadEnable(false);
                                }

                                for (int i = 0; i < jsonObjectArray.length(); i++) {
                                    Map<String, String> map = new HashMap<String, String>();
                                    // Each entry has to carry all six keys; a missing one throws
                                    // and ends in the parse-error toast below.
                                    map.put("orderType", new JSONObject(jsonObjectArray.get(i).toString()).getString("orderType"));
                                    map.put("lasBonusValue", new JSONObject(jsonObjectArray.get(i).toString()).getString("lasBonusValue"));
                                    map.put("flowTime", new JSONObject(jsonObjectArray.get(i).toString()).getString("flowTime"));
                                    map.put("bonusValue", new JSONObject(jsonObjectArray.get(i).toString()).getString("bonusValue"));
                                    map.put("detailDesc", new JSONObject(jsonObjectArray.get(i).toString()).getString("detailDesc"));
                                    map.put("preBonusValue", new JSONObject(jsonObjectArray.get(i).toString()).getString("preBonusValue"));

                                    listItem.add(map);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                // A server-reported failure during load-more undoes the page step
                                // the same way as a network error.
                                if (!mNeedRefresh) {
                                    mPageNum--;
                                }
                                DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToastShort(getApplicationContext(), "json解析异常_积分明细");
                        }
                    }
                });
    }


    @Override
    public void onRefresh() {
        // Refresh always restarts at page 1 and marks the request so the response clears the old
        // rows.
        mPageNum = 1;
        mNeedRefresh = true;
        getTradeInfo();
        // onLoad runs as soon as the request is queued, not when it completes, so the pull
        // indicators stop at once while the loading dialog covers the wait.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request, and the callbacks step it back if that page
        // cannot be loaded.
        mPageNum++;
        mNeedRefresh = false;
        getTradeInfo();
        onLoad();
    }

    /**
     * Stops both pull indicators whichever gesture started the request, and sets the refresh label
     * to "刚刚".
     */
    private void onLoad() {
        // 停止刷新
        mListView.stopRefresh();
        // 停止加载更多
        mListView.stopLoadMore();
        // 设置刷新时间
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void destory() {

    }

    class MyAdapter extends BaseAdapter {
        Context mContext;

        /**
         * The context is kept only to obtain the LayoutInflater in getView.
         */
        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return listItem.size();
        }

        @Override
        public Object getItem(int position) {
            return listItem.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent and cached through the Holder tag, so recycled rows
                // reuse their child views.
                convertView = (RelativeLayout) inflater.inflate(R.layout.trade_list_item, null);

                holder = new Holder();
                holder.timeTv = (TextView) convertView.findViewById(R.id.trade_list_item_time_tv);
                holder.typeTv = (TextView) convertView.findViewById(R.id.trade_list_item_content_tv);
                holder.descTv = (TextView) convertView.findViewById(R.id.trade_list_item_desc_tv);
                holder.cashTv = (TextView) convertView.findViewById(R.id.trade_list_item_cash_tv);
                holder.currentCashTv = (TextView) convertView.findViewById(R.id.trade_list_item_current_cash_tv);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.timeTv.setText(listItem.get(position).get("flowTime"));

            holder.descTv.setText(listItem.get(position).get("detailDesc"));
            // lasBonusValue is shown as the balance left after this entry.
            holder.currentCashTv.setText("剩余：" + listItem.get(position).get("lasBonusValue")+"积分");

            // Only orderType "入账" counts as income and gets a plus sign, e.g. bonusValue "30"
            // shows "+30积分"; any other type is shown as an expense with bonusValue as given.
            if (listItem.get(position).get("orderType").equals("入账")) {
                holder.typeTv.setText("收入");
                holder.cashTv.setText("+" + listItem.get(position).get("bonusValue") + "积分");
            } else {
                holder.typeTv.setText("支出");
                holder.cashTv.setText(listItem.get(position).get("bonusValue") + "积分");
            }
            return convertView;
        }

        class Holder {
            TextView timeTv, typeTv, descTv, cashTv, currentCashTv;
        }
    }
}
