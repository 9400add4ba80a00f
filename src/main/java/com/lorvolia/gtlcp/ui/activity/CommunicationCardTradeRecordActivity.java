/*
 * Lists a card's transactions or refunds for a date range in a pull-to-refresh list with paging.
 * Card number, date range and password arrive as intent extras, and two tab labels switch the
 * shared type field between trade mode and refund mode. Each fetch method posts a JSON query and
 * fills the shared mListItem list. The pair mNeedRefresh and mPageNum decides whether a response
 * replaces the list and rebuilds the adapter or is appended to it. onRefresh and onLoadMore set
 * that pair before calling whichever fetch matches type.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.CardRefundList;
import com.lorvolia.gtlcp.bean.CardTradeRecode;
import com.lorvolia.gtlcp.bean.CardTradeRecordList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class CommunicationCardTradeRecordActivity extends BaseActivity implements XListView.IXListViewListener {
    TextView card_record_tv, refund_record_tv,noResult_tv;
    XListView MListView;
    /**
     * Query inputs copied from the intent extras in onBindView; beginTime and endTime are sent
     * with their hyphens removed.
     */
    String beginTime, endTime, cardNo,password;
    /**
     * Holds the last parsed trade-record page; only the trade fetch writes it.
     */
    CardTradeRecordList mList;
    ImageView back;
    /**
     * Created anew on every first-page response and bound to mListItem itself, so appended pages
     * only need notifyDataSetChanged.
     */
    private MyAdapter mAdapter;
    /**
     * When true, the next response clears mListItem before adding rows; when false, its rows are
     * appended as the next page.
     */
    private boolean mNeedRefresh = true;// 是否需要刷新
    /**
     * Starts at 1; onLoadMore raises it before a fetch and a failed page request lowers it back,
     * so a retry asks for the same page.
     */
    private int mPageNum = 1;// 翻页加载的页码
    /**
     * Backing list shared by reference with the adapter; both fetches convert their rows into this
     * element type.
     */
    private List<CardTradeRecode> mListItem = new ArrayList<CardTradeRecode>();
    int type = 1; //1交易记录  2退款记录


    @Override
    public Object offerLayout() {
        return R.layout.communication_card_trade_record;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // getExtras must be non-null here, because the starting intent is expected to carry
        // cardNo, beginTime, endTime and password.
        cardNo = getIntent().getExtras().getString("cardNo");
        beginTime = getIntent().getExtras().getString("beginTime");
        endTime = getIntent().getExtras().getString("endTime");
        password = getIntent().getExtras().getString("password");
        initView();
    }

    private void initView() {
        card_record_tv = (TextView) findViewById(R.id.card_record_tv);
        // Trade tab: resets paging to a fresh first page, empties the list, highlights this tab
        // and fetches trade records.
        card_record_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNeedRefresh = true;// 是否需要刷新
                mPageNum = 1;// 翻页加载的页码
                mListItem.clear();
                type = 1;
                card_record_tv.setTextColor(getResources().getColor(R.color.baseColor));
                refund_record_tv.setTextColor(getResources().getColor(R.color.color3333));
                getTradeRecordInfo();
            }
        });
        refund_record_tv = (TextView) findViewById(R.id.refund_record_tv);
        // Refund tab mirrors the trade tab, but it sets type 2 and fetches refund records.
        refund_record_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNeedRefresh = true;// 是否需要刷新
                mPageNum = 1;// 翻页加载的页码
                mListItem.clear();
                type= 2;
                refund_record_tv.setTextColor(getResources().getColor(R.color.baseColor));
                card_record_tv.setTextColor(getResources().getColor(R.color.color3333));
                getrefundTradeRecordInfo();
            }
        });
        back = (ImageView) findViewById(R.id.CommunicationCardTradeRecord_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        noResult_tv = (TextView) findViewById(R.id.noResult_tv);
        // The empty-view label doubles as a retry button, refetching whichever mode is current
        // with the existing page number and refresh flag.
        noResult_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type==1){
                    getTradeRecordInfo();
                }
                if (type==2){
                    getrefundTradeRecordInfo();
                }


            }
        });
        MListView = (XListView) findViewById(R.id.trade_record_listview);
        // noResult_tv is registered as the list's empty view; the fetch callbacks also set its
        // visibility themselves on first-page responses.
        MListView.setEmptyView(noResult_tv);
        MListView.setPullLoadEnable(true);
        MListView.setXListViewListener(this);  //设置监听
        // Trade mode (type 1) is the initial view, so the first fetch asks for page 1 of the trade
        // records.
        getTradeRecordInfo();

    }

    /**
     * 账户余额退款记录
     */
    private void getrefundTradeRecordInfo() {

        // Posts a refund-record query for page mPageNum with 10 rows per page; the reply's refund
        // entries are copied field by field into CardTradeRecode so the same adapter can render
        // them.
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            // Hyphens are stripped from both dates, so a dashed date reaches the server as digits
            // only; both date strings must be non-null.
            object.put("startTime", beginTime.trim().replace("-", ""));
            object.put("endTime", endTime.trim().replace("-", ""));
            object.put("scardNum", cardNo);
            object.put("currentPage", mPageNum + "");
            object.put("showCount", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getCardRefundRecord.do", object.toString(), new MCallBack() {


            @Override
            public void onFailure(String say) {
                hideLoading();
                // Only a load-more request rolls back the page number, because a first-page
                // request already sits at page 1. Example: page 3 fails, mPageNum returns to 2,
                // and the next load-more asks for page 3 again.
                if (!mNeedRefresh) {
                    mPageNum = mPageNum - 1;
                }
                DialogUtils.showToastShort(getApplicationContext(), say);
            }

            @Override
            public void onSucced(String say) {


                hideLoading();
                try {
                    JSONObject object = new JSONObject(say);
                    // Code "000" is treated as success; any other code shows the server's message
                    // and leaves the list unchanged.
                    if (object.getString("code").equals("000")) {
                        CardRefundList mcardRefundList = new Gson().fromJson(object.toString(), CardRefundList.class);
                        // Pull-to-load stays enabled only while a page returns at least 10 rows; a
                        // page of 7 rows disables it as the last page.
                        if (mcardRefundList.getTradeList().size() >= 10) {
                            MListView.setPullLoadEnable(true);
                        } else {
                            MListView.setPullLoadEnable(false);
                        }
                        // On a first-page response the old rows are dropped, and the empty label
                        // is shown if the page has no rows.
                        if (mNeedRefresh) {
                            mListItem.clear();
                            if (Utils.isBlank(mcardRefundList.getTradeList()) || mcardRefundList.getTradeList().size() == 0) {
                                noResult_tv.setVisibility(View.VISIBLE);
                            } else {//数据不为空
                                noResult_tv.setVisibility(View.GONE);
                            }
                        }
                        // Refund rows carry the merchant name, time, amount and fee; the trade
                        // type is not set on them.
                        for (int i = 0; i < mcardRefundList.getTradeList().size(); i++) {
                            CardTradeRecode datilsCommunicationItem = new CardTradeRecode();
                            datilsCommunicationItem.setMerchantName(mcardRefundList.getTradeList().get(i).getMerName());//商户名称
                            datilsCommunicationItem.setTradeTime(mcardRefundList.getTradeList().get(i).getMerTradeTimeStr());//交易时间
                            datilsCommunicationItem.setTradeMoney(mcardRefundList.getTradeList().get(i).getMerTradeAmount());//交易金额
                            datilsCommunicationItem.setFeeMoney(mcardRefundList.getTradeList().get(i).getMerFee());//手续费
                            mListItem.add(datilsCommunicationItem);
                        }
                        // A fresh adapter is bound only for first pages; appended pages reuse the
                        // existing adapter, which sees the new rows through the shared list.
                        if (mNeedRefresh) {
                            mAdapter = new MyAdapter(CommunicationCardTradeRecordActivity.this, mListItem);
                            MListView.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(CommunicationCardTradeRecordActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * 账户余额交易记录
     */
    private void getTradeRecordInfo() {

        // Posts a trade-history query with the card number and password, for page mPageNum with 25
        // rows per page.
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("startTime", beginTime.trim().replace("-", ""));
            object.put("settlementCardNum", cardNo);
            object.put("password", password);
            object.put("endTime", endTime.trim().replace("-", ""));
            object.put("currentPage", mPageNum + "");
            object.put("showCount", "25");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getCardHistoryTradeRecords.do", object.toString(), new MCallBack() {


            @Override
            public void onFailure(String say) {
                hideLoading();
                if (!mNeedRefresh) {
                    mPageNum = mPageNum - 1;
                }
                DialogUtils.showToastShort(getApplicationContext(), say);
            }

            @Override
            public void onSucced(String say) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(say);
                    if (object.getString("code").equals("000")) {
                        // Trade rows sit under settlementCardRecord, which is parsed separately
                        // into CardTradeRecordList; its rows are then added to mListItem
                        // unchanged.
                        String s = object.getString("settlementCardRecord");

                        mList = new Gson().fromJson(s, CardTradeRecordList.class);
                        // Same paging rule as the refund fetch: a page with at least 10 rows keeps
                        // pull-to-load on.
                        if (mList.getTxn_log().size() >= 10) {
                            MListView.setPullLoadEnable(true);
                        } else {
                            MListView.setPullLoadEnable(false);
                        }
                        if (mNeedRefresh) {
                            mListItem.clear();
                            if (Utils.isBlank(mList.getTxn_log()) || mList.getTxn_log().size() == 0) {
                                noResult_tv.setVisibility(View.VISIBLE);
                            } else {//数据不为空
                                noResult_tv.setVisibility(View.GONE);
                            }
                        }
                        for (int i = 0; i < mList.getTxn_log().size(); i++) {
                            mListItem.add(mList.getTxn_log().get(i));

                        }
                        if (mNeedRefresh) {
                            mAdapter = new MyAdapter(CommunicationCardTradeRecordActivity.this, mListItem);
                            MListView.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(CommunicationCardTradeRecordActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    // Malformed JSON is only printed; the list and paging state stay as they were,
                    // and the loading indicator has already been hidden.
                    e.printStackTrace();
                }

            }

        });


    }


    /**
     * Renders the mListItem rows using a view holder cached in each row's tag, so recycled rows
     * skip the findViewById lookups.
     */
    private class MyAdapter extends BaseAdapter {
        Context mContext;
        List<CardTradeRecode> list;

        public MyAdapter(Context mContext, List<CardTradeRecode> list) {
            this.mContext = mContext;
            this.list = list;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Row ids are simply positions.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            // A row is inflated only when no recycled view is offered; otherwise its holder comes
            // back from the tag.
            if (convertView == null) {
                LinearLayout layout = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).
                        inflate(R.layout.card_trade_record_item, null);
                holder = new Holder();
                holder.cardTradeRecordItem_AccountName = (TextView) layout.findViewById(R.id.cardTradeRecordItem_AccountName);
                holder.cardTradeRecordItem_time = (TextView) layout.findViewById(R.id.cardTradeRecordItem_time);
                holder.cardTradeRecordItem_Account = (TextView) layout.findViewById(R.id.cardTradeRecordItem_Account);
                holder.cardTradeRecordItem_cash = (TextView) layout.findViewById(R.id.cardTradeRecordItem_cash);
                holder.cardTradeRecordItem_stats = (TextView) layout.findViewById(R.id.cardTradeRecordItem_stats);
                holder.cardTradeRecordItem_type = (TextView) layout.findViewById(R.id.cardTradeRecordItem_type);
                layout.setTag(holder);
                convertView = layout;
            } else {
                holder = (Holder) convertView.getTag();
            }

            CardTradeRecode entity = list.get(position);
            holder.cardTradeRecordItem_AccountName.setText(entity.getMerchantName());
            // Both branches show the trade time, so trade rows and refund rows display time the
            // same way.
            if (type==1){
                holder.cardTradeRecordItem_time.setText(entity.getTradeTime());
            }else {
                holder.cardTradeRecordItem_time.setText(entity.getTradeTime());
            }

            holder.cardTradeRecordItem_type.setText(entity.getTradeType());
            // Amount and fee are shown with a yuan suffix appended; the status column always reads
            // the fixed success label.
            holder.cardTradeRecordItem_Account.setText(entity.getTradeMoney()+"元");
            holder.cardTradeRecordItem_cash.setText(entity.getFeeMoney()+"元");
            holder.cardTradeRecordItem_stats.setText("成功");
            return convertView;
        }

        class Holder {
            TextView cardTradeRecordItem_AccountName, cardTradeRecordItem_time, cardTradeRecordItem_Account, cardTradeRecordItem_cash, cardTradeRecordItem_stats, cardTradeRecordItem_type;
        }


    }

    @Override
    public void onRefresh() {
        mNeedRefresh = true;// 是否需要刷新
        mPageNum = 1;// 翻页加载的页码
        if (type==1){
            getTradeRecordInfo();
        }else {
            getrefundTradeRecordInfo();
        }


        // onLoad runs right after the request is sent, so the pull indicators stop before the
        // response returns.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        mNeedRefresh = false;// 不需要刷新,进行分页
        mPageNum = mPageNum + 1;
        if (type==1){
            getTradeRecordInfo();
        }else {
            getrefundTradeRecordInfo();
        }

        onLoad();
    }

    /**
     * Stops both pull indicators and sets the refresh-time label to a "just now" text.
     */
    private void onLoad() {
        MListView.stopRefresh();
        MListView.stopLoadMore();
        MListView.setRefreshTime("刚刚");
    }

    @Override
    public void destory() {

    }
}
