/*
 * Shows a paged list of bank withdrawal trades for the card number passed in the "banknum" extra.
 * initView wires the XListView to an adapter that shares the activity's mListItem list, then calls
 * queryTradeList. queryTradeList posts the card number, the page number and a page size of 20
 * through OkHttpUtils and parses the reply with Gson. When mNeedRefresh is true the shared list is
 * cleared before the new rows go in; otherwise the page is appended, and the adapter is then
 * notified. Callers set mPageNum and mNeedRefresh before each queryTradeList call, and its
 * callbacks read them again, so that order matters.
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
import com.lorvolia.gtlcp.bean.BankTrade;
import com.lorvolia.gtlcp.bean.BankTradeRecord;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BankTradeRecordActivity extends BaseActivity implements XListView.IXListViewListener{
    ImageView backIv;
    XListView mlistviw;
    MyAdapter mAdapter;
    BankTradeRecord mList;
    String banknum;
    /**
     * Page to request next, starting at 1; onLoadMore advances it before the request and the
     * failure paths step it back, so a failed load-more retries the same page.
     */
    private int mPageNum = 1;
    /**
     * True when the next response should replace the list, false when it should be appended; the
     * failure paths also read it to decide whether to roll back mPageNum.
     */
    Boolean mNeedRefresh=true;
    /**
     * Backing list for the adapter; MyAdapter holds this same list object, so the activity edits
     * rows here and then only needs notifyDataSetChanged.
     */
    private List<BankTrade> mListItem = new ArrayList<BankTrade>();
    TextView noResult_tv;

    @Override
    public Object offerLayout() {
        return R.layout.bank_trade_record;
    }
    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color9999);
        LatteApplication.instance.addActivity(this);
        banknum = getIntent().getStringExtra("banknum");
        initView();
    }

    /**
     * 初始化
     */
    private void initView() {
        backIv = (ImageView) findViewById(R.id.bank_trade_record_back);
        mlistviw = (XListView)findViewById(R.id.list_view);
        noResult_tv = (TextView)findViewById(R.id.noResult_tv);
        // The empty view is also clickable below, which gives a way to retry when the first page
        // came back empty or failed.
        mlistviw.setEmptyView(noResult_tv);
        mlistviw.setPullRefreshEnable(true);
        mlistviw.setPullLoadEnable(true);
        mlistviw.setXListViewListener(this);
        mAdapter = new MyAdapter(BankTradeRecordActivity.this, mListItem);
        mlistviw.setAdapter(mAdapter);


        backIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });

        noResult_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNeedRefresh = true;
                mPageNum = 1;
                queryTradeList();
            }
        });

        // The first load uses the initial field values: page 1 as a refresh.
        queryTradeList();
    }

    class MyAdapter extends BaseAdapter{
        Context mContext;
        List<BankTrade> mList = new ArrayList<BankTrade>();

        public MyAdapter(Context mContext, List<BankTrade> mListItem) {
            super();
            this.mContext = mContext;
            // Keeps the caller's list reference rather than a copy, replacing the empty list
            // created at the field.
            this.mList = mListItem;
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
            Holder holder;
            // A row is inflated and its views cached in a Holder only when no recycled view is
            // offered; recycled rows reuse the Holder stored in their tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(R.layout.bank_tixian_record,
                        null);
                holder = new Holder();
                holder.bank_jiaoyiNum= (TextView) convertView.findViewById(R.id.bank_jiaoyiNum);
                holder.bank_payCash = (TextView) convertView.findViewById(R.id.bank_payCash);
                holder.bank_remark = (TextView) convertView.findViewById(R.id.bank_remark);
                holder.bank_time = (TextView)convertView.findViewById(R.id.bank_time);
                holder.bank_state = (TextView) convertView.findViewById(R.id.bank_state);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            holder.bank_jiaoyiNum.setText("交易号："+mList.get(position).getTradeNum());//交易号
            holder.bank_time.setText("时间："+mList.get(position).getTradeTimeStr());    //交易时间
            holder.bank_payCash.setText("金额："+mList.get(position).getTradeAmount()+"元"); //交易金额
            // Maps the two-digit status code to a label: 01 requesting, 02 success, 03 failure, 04
            // unknown.
            String state = mList.get(position).getTradeStatus();
            if(state!=null){
                if(state.equals("01")){
                    holder.bank_state.setText("状态：请求中");
                }else if(state.equals("02")){
                    holder.bank_state.setText("状态：成功");
                }else if(state.equals("03")){
                    holder.bank_state.setText("状态：失败");
                }else if(state.equals("04")){
                    holder.bank_state.setText("状态：未知");
                }
            }

            String remark = mList.get(position).getRemarks();
            // A null or empty remark shows the no-remark placeholder instead.
            if(remark == null || remark.equals("")){
                holder.bank_remark.setText("备注：无备注");
            }else{
                holder.bank_remark.setText("备注："+remark);
            }
            return convertView;
        }

        class Holder{
            TextView bank_jiaoyiNum;
            TextView bank_payCash;
            TextView bank_remark;
            TextView bank_time;
            TextView bank_state;
        }

    }

    @Override
    public void onRefresh() {
        // Refresh restarts at page 1 and marks the response to replace the list.
        mPageNum = 1;
        mNeedRefresh=true;
        queryTradeList();
        // onLoad runs as soon as the request is sent, so the pull header and footer close before
        // the response arrives.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Moves to the next page and marks the response for appending; if the request fails, the
        // callbacks decrement mPageNum again.
        mPageNum++;
        mNeedRefresh=false;
        queryTradeList();
        onLoad();
    }

    private void onLoad() {
        mlistviw.stopRefresh();
        mlistviw.stopLoadMore();
        mlistviw.setRefreshTime("刚刚");
    }


    private void queryTradeList(){
        showLoading("请求中");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("bankNum",banknum);
            // Page number and page size go as strings inside one JSON object, which is posted as
            // the single form parameter paramMap.
            dataJson.put("currentPage",""+mPageNum);
            dataJson.put("showCount","20");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        String url = ModelConstant.PAY_URL + "/restful/pay/getAccountWithdrawBankTradeList.do";
        System.out.println("银行卡提现流水参数=="+dataJson.toString());
        OkHttpUtils
                .post()
                .url(url)
                .addParams("paramMap",dataJson.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // Only a load-more advanced the page, so only then is it rolled back; a
                        // refresh is already at page 1.
                        if (!mNeedRefresh) {
                            mPageNum--;
                        }
                        DialogUtils.showToastShort(getApplicationContext(), "服务器繁忙，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.println("==银行卡提现记录=="+response);
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            // Code 000 marks success; any other code shows the server's message.
                            if(responseJson.getString("code").equals("000")){
                                Gson gson = new Gson();
                                mList = gson.fromJson(response, BankTradeRecord.class);
                                // A full page suggests more may exist: with 20 rows load-more
                                // stays on, while with 13 it is turned off so the footer stops
                                // offering more.
                                if (mList.getList().size() >= 20) {
                                    // 可以加载更多
                                    mlistviw.setPullLoadEnable(true);
                                } else {
                                    // 不可以加载更多
                                    mlistviw.setPullLoadEnable(false);
                                }
                                // 刷新
                                if (mNeedRefresh) {
                                    // A refresh drops earlier pages before the new rows are
                                    // appended.
                                    mListItem.clear();
                                }
                                for (int i = 0; i < mList.getList().size(); i++) {
                                    mListItem.add(mList.getList().get(i));
                                }
                                mAdapter.notifyDataSetChanged();
                            }else{
                                // Same rollback as in onError, so the next load-more asks for this
                                // page again.
                                if (!mNeedRefresh) {
                                    mPageNum--;
                                }
                                Toast.makeText(BankTradeRecordActivity.this,responseJson.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }




    @Override
    public void destory() {

    }
}
