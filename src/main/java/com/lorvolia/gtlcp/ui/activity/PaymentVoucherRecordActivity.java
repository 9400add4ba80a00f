/*
 * Shows the current user's trade records in a list that refreshes on pull-down and loads further
 * pages on pull-up. getParsms posts the user id, account, a page size of 20 and mPageNum to the
 * pay service, and its callback parses the reply into AccAndMerTradeVoResp and adds its items to
 * mListItem. onRefresh and onLoadMore set mPageNum and mNeedRefresh before calling getParsms, and
 * that flag decides whether the shared list is cleared and a new adapter attached, or the page is
 * appended. The inner adapter draws each trade from mListItem and opens PaySucceedActivity with
 * the tapped record.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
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
import com.lorvolia.gtlcp.bean.AccAndMerTrade;
import com.lorvolia.gtlcp.bean.AccAndMerTradeVoResp;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentVoucherRecordActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {




    XListView mListView;

    /**
     * True means the next response replaces the list (first load or pull-down); false means it
     * appends a further page, and a failed request then moves mPageNum back by one.
     */
    Boolean mNeedRefresh = true;
    private ImageView leftBackv;

    /**
     * Page number starting at 1, sent as currentPage; onRefresh resets it to 1 and onLoadMore
     * raises it before the request is sent.
     */
    private int mPageNum = 1;
    TextView noResultTv;

    MyAdapter myAdapter;

    /**
     * Last parsed response; only its list of records is read.
     */
    AccAndMerTradeVoResp mList;


    /**
     * Adapter bound to the list view; a new one is created on each replacing response, and appends
     * only notify it.
     */
    PaymentVoucherRecordActivity.MyAdapter mAdapter;
    private TextView title, right;
    /**
     * Records from all pages loaded so far; the request callback adds to it and the adapter reads
     * rows from this same instance.
     */
    private List<AccAndMerTrade> mListItem = new ArrayList<>();

    @Override
    public Object offerLayout() {
        return R.layout.pay_record;
    }

    @Override
    public void onBindView() {

        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);


        LatteApplication.instance.addActivity(this);
        initViews();
    }

    public void initViews() {


        noResultTv = (TextView) findViewById(R.id.pay_record_noResult_tv);
        noResultTv.setOnClickListener(this);
        mListView = (XListView) findViewById(R.id.pay_record_list_view);
        // The no-result text is both the list's empty view and a retry button (see onClick), so an
        // empty list shows a tappable prompt.
        mListView.setEmptyView(noResultTv);
        mListView.setXListViewListener(this);
        mListView.setPullLoadEnable(true);
        mListView.setPullRefreshEnable(true);
        leftBackv = (ImageView) findViewById(R.id.pay_record_back);
        leftBackv.setOnClickListener(this);
        // Initial load with mPageNum 1 and mNeedRefresh true, so the first response replaces the
        // list and creates the adapter.
        getParsms();

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.pay_record_back:
                finish();
                break;
            case R.id.pay_record_noResult_tv:
                // Tapping the empty view repeats the request with the current page number and
                // mode.
                getParsms();
                break;
        }

    }


    private void getParsms() {

        showLoading("请求中");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            // Page size goes out as a string; the callback compares the returned count with the
            // same 20 to decide whether more pages may exist.
            jsonObject.put("showCount", "20");
            jsonObject.put("currentPage", "" + mPageNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/pay/getAccAndMerTradePageList.do",jsonObject.toString(), new MCallBack(){

            @Override
            public void onFailure(String err) {

                hideLoading();
                // A failed load-more undoes its page increment so the next pull asks for the same
                // page again; a failed refresh stays on page 1.
                if (!mNeedRefresh) {
                    mPageNum--;
                }

                DialogUtils.showToastShort(PaymentVoucherRecordActivity.this.getApplicationContext(), err);
            }

            @Override
            public void onSucced(String s) {


                hideLoading();

                try {
                    JSONObject object = new JSONObject(s);
                    // Only code "000" counts as success; any other code shows the server's message
                    // field in a toast.
                    if (object.getString("code").equals("000")){
                        mList = new Gson().fromJson(s, AccAndMerTradeVoResp.class);
                        // A full page suggests more data, so pull-up stays enabled; for example 13
                        // items on page 3 disables pull-up as the last page.
                        if (mList.getList().size() >= 20) {
                            mListView.setPullLoadEnable(true);
                        } else {
                            mListView.setPullLoadEnable(false);
                        }
                        // On a replacing load the old items are dropped first and the empty view
                        // is shown or hidden from this response alone; appends leave it unchanged.
                        if (mNeedRefresh) {
                            mListItem.clear();
                            if (Utils.isBlank(mList.getList()) || mList.getList().size() == 0) {
                                noResultTv.setVisibility(View.VISIBLE);
                            } else {
                                noResultTv.setVisibility(View.GONE);
                            }
                        }
                        for (int i = 0; i < mList.getList().size(); i++) {
                            mListItem.add(mList.getList().get(i));
                        }
                        // A fresh adapter is set only when replacing; appends reuse mAdapter and
                        // rely on notifyDataSetChanged, since the adapter reads mListItem, which
                        // was just extended.
                        if (mNeedRefresh) {
                            mAdapter = new PaymentVoucherRecordActivity.MyAdapter(PaymentVoucherRecordActivity.this, mListItem);
                            mListView.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    }else {
                        // Same page rollback as in onFailure, for a load-more the server rejected.
                        if (!mNeedRefresh) {
                            mPageNum--;
                        }
                        Toast.makeText(PaymentVoucherRecordActivity.this,object.getString("message"),Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    // Parse errors are only printed: the list stays as it was and, for a
                    // load-more, mPageNum keeps its increased value.
                    e.printStackTrace();
                }



            }
        });
    }


    @Override
    public void onRefresh() {
        // Pull-down restarts from page 1 in replace mode.
        this.mPageNum = 1;
        this.mNeedRefresh = true;
        getParsms();
        // onLoad runs right after the request starts, so the list's header and footer indicators
        // close at once while the loading dialog from getParsms follows the request.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page in append mode; onFailure and a non-"000" reply move it back.
        this.mPageNum++;
        this.mNeedRefresh = false;
        getParsms();
        onLoad();
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }


    /**
     * Builds row views for the trade records; getCount uses the stored mList while getView reads
     * the activity's mListItem, which is the same list instance passed in by getParsms.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;
        List<AccAndMerTrade> mList;

        public MyAdapter(Context context, List<AccAndMerTrade> list) {
            mContext = context;
            mList = list;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            // Only new rows are inflated and have their child views cached in a ViewHolder tag;
            // recycled rows reuse the tag, so every field below is set again on each call.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_new_pay_record, null);
                viewHolder = new ViewHolder();
                viewHolder.merNameTv = (TextView) convertView
                        .findViewById(R.id.merName_tv);
                viewHolder.timeTv = (TextView) convertView
                        .findViewById(R.id.time_tv);
                viewHolder.cashTv = (TextView) convertView
                        .findViewById(R.id.cash_tv);
                viewHolder.statusTv = (TextView) convertView
                        .findViewById(R.id.status_tv);
                viewHolder.remarkstv = (TextView) convertView
                        .findViewById(R.id.remarks_tv);
                viewHolder.accPayTypeTv = (TextView) convertView
                        .findViewById(R.id.accPayType_tv);

                viewHolder.ll_cardNo = (LinearLayout) convertView.findViewById(R.id.ll_cardNo);
                viewHolder.cardNO_tv = (TextView) convertView.findViewById(R.id.cardNO_tv);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }

            viewHolder.merNameTv.setText(mListItem.get(position).getMerName());
            viewHolder.timeTv.setText(mListItem.get(position).getTradeTimeStr());
            // Trade type "01" gives the amount the greecolor resource; every other value gives it
            // red.
            if ((mListItem.get(position).getTradeType()).equals("01")) {
                viewHolder.cashTv.setTextColor(getResources().getColor(R.color.greecolor));
            } else {
                viewHolder.cashTv.setTextColor(getResources().getColor(R.color.red));
            }
            // The amount comes already converted by the bean's getMerTradeAmountYuan and is
            // wrapped in a currency sign and unit.
            viewHolder.cashTv.setText("￥" + mListItem.get(position).getMerTradeAmountYuan() + "元");

            String status = mListItem.get(position).getMerTradeStatus();
            viewHolder.statusTv.setText(getStatus(status));

            viewHolder.remarkstv.setText(mListItem.get(position).getRemarks());

            String accPayType = mListItem.get(position).getAccPayType();
            // Account pay type codes 01 to 04 map to fixed labels and a blank code clears the
            // label; other values do not set the text.
            if ("01".equals(accPayType)) {
                viewHolder.accPayTypeTv.setText("现金账户");
            } else if ("02".equals(accPayType)) {
                viewHolder.accPayTypeTv.setText("消费账户");
            } else if ("03".equals(accPayType)) {
                viewHolder.accPayTypeTv.setText("结算卡");
            } else if ("04".equals(accPayType)) {
                viewHolder.accPayTypeTv.setText("工行卡");
            } else if (Utils.isBlank(accPayType)) {
                viewHolder.accPayTypeTv.setText("");
            }

            String cardNo = mListItem.get(position).getCardNo();
            // The card-number row is hidden for a blank card number and shown with the number
            // otherwise, so both cases are set on every bind.
            if (Utils.isBlank(cardNo)) {
                viewHolder.ll_cardNo.setVisibility(View.GONE);
            } else {
                viewHolder.ll_cardNo.setVisibility(View.VISIBLE);
                viewHolder.cardNO_tv.setText(cardNo);
            }

            // A new listener is attached on every bind and captures this position; the cast
            // requires the record to be Serializable, otherwise it throws ClassCastException, and
            // the record travels under the key "object".
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                        Intent intent = new Intent(PaymentVoucherRecordActivity.this, PaySucceedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("object", (Serializable)mListItem.get(position));
                        intent.putExtras(bundle);
                        startActivity(intent);
                }
            });

            return convertView;
        }

        /**
         * Child views of one row, cached in that row's tag.
         */
        class ViewHolder {
            TextView tradetypetv;
            TextView merNameTv;
            TextView timeTv;
            TextView cashTv;
            TextView statusTv;
            TextView remarkstv;
            TextView accPayTypeTv;
            LinearLayout ll_cardNo;
            TextView cardNO_tv;
        }

    }

    /**
     * 分转元
     */
    public String getTradeAmountYuan(String tradeAmount) {
        // Divides by 100 and truncates to two decimals, reading a blank input as 0; for example
        // "12345" gives 123.45, "5" gives 0.05, and a non-numeric string throws
        // NumberFormatException.
        BigDecimal tradeAmountYuan = new BigDecimal(Utils.isBlank(tradeAmount) ? "0" : tradeAmount)
                .divide(new BigDecimal(100), 2, BigDecimal.ROUND_DOWN);
        return tradeAmountYuan.toString();
    }

    /**
     * Maps status codes 01 to 04 to display labels; any other code gives an empty string, and a
     * null status throws NullPointerException from equals.
     */
    private String getStatus(String status) {
        String s = "";
        if (status.equals("01")) {
            s = "请求中";
        }
        if (status.equals("02")) {
            s = "成功";
        }
        if (status.equals("03")) {
            s = "失败";
        }
        if (status.equals("04")) {
            s = "未知";
        }
        return s;

    }
    /**
     * Same scheme for trade type codes 01 to 04; other codes give an empty string and null throws.
     */
    private String getTradeType(String status) {
        String s = "";
        if (status.equals("01")) {
            s = "收入";
        }
        if (status.equals("02")) {
            s = "支出";
        }
        if (status.equals("03")) {
            s = "冻结";
        }
        if (status.equals("04")) {
            s = "解冻";
        }
        return s;

    }
    /**
     * Nothing is released here.
     */
    @Override
    public void destory() {

    }

}
