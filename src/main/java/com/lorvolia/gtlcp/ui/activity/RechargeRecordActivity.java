/*
 * Shows the current user's recharge history as a paged list with pull-to-refresh and pull-up
 * loading. getRechargeRecord posts the user id, page number and a page size of 25 to the pay
 * service. Its callback either replaces the rows or appends them, depending on mNeedRefresh, which
 * onRefresh and onLoadMore set together with mPageNum before each request. mListItem is the one
 * list that both the activity and MyAdapter read. When a load-more request fails or is rejected,
 * restorePage steps the page number back.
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

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.RechargeRecord;
import com.lorvolia.gtlcp.bean.RechargeRecordList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RechargeRecordActivity extends BaseActivity implements XListView.IXListViewListener{
    XListView mlistview;
    ImageView back;
    MyAdapter mAdapter;
    RechargeRecordList mList;
    TextView noResult_tv;
    /**
     * Rows shown by the adapter; they are cleared on a refresh and added to on a load-more, but
     * the list object itself is never replaced, so the adapter's reference to it stays valid.
     */
    private List<RechargeRecord> mListItem = new ArrayList<>();
    /**
     * True means the next reply replaces the rows and gets a new adapter; false means the reply is
     * appended. It starts true so the first load from initView creates mAdapter before any
     * load-more calls notifyDataSetChanged on it.
     */
    Boolean mNeedRefresh = true;
    /**
     * Page number sent as currentPage, starting at 1; onRefresh resets it to 1 and onLoadMore
     * increments it before sending.
     */
    private int mPageNum = 1;
    @Override
    public Object offerLayout() {
        return R.layout.activity_recharge_record;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        initView();
    }

    private void initView() {
        back = (ImageView)findViewById(R.id.trade_back);
        noResult_tv = (TextView)findViewById(R.id.noResult_tv);
        noResult_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getRechargeRecord();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mlistview = (XListView)findViewById(R.id.list_view);
        // With the empty view set, noResult_tv shows whenever the adapter has no rows, and tapping
        // it reissues the request with the current page and mode.
        mlistview.setEmptyView(noResult_tv);
        mlistview.setPullLoadEnable(true);
        mlistview.setXListViewListener(this);
        getRechargeRecord();

    }

    private void getRechargeRecord() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            object.put("currentPage",""+mPageNum);
            // Page size 25; the reply handler compares the returned row count with the same 25 to
            // decide whether pull-up stays enabled.
            object.put("showCount","25");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Captured so the callbacks can tell whether mPageNum has moved on since this request was
        // sent; restorePage only rolls the page back when it has not.
        final int requestedPage = mPageNum;
        HttpUtils.postParams(ModelConstant.PAY_URL+ "/restful/pay/getRechargeRecordList.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String strMsg) {
                hideLoading();
                restorePage(requestedPage);
                ToastUtils.showToast(RechargeRecordActivity.this,strMsg,1);
            }

            @Override
            public void onSucced(String jData) {
                hideLoading();
                System.out.println("=充值记录=="+jData);

                try {
                    JSONObject object = new JSONObject(jData);
                    if (object.getString("code").equals("000")){
                        mList = new Gson().fromJson(jData,RechargeRecordList.class);

                        // A full page suggests more rows may follow, so pull-up stays on; a
                        // shorter page is treated as the last one. For example, 25 rows keep it on
                        // and 12 rows turn it off.
                        if (mList.getRechargeRecordList().size()>=25){
                            mlistview.setPullLoadEnable(true);//支持上拉加载更多
                        }else {
                            mlistview.setPullLoadEnable(false);//不支持上拉加载更多
                        }

                        // Only a refresh clears the old rows and sets the empty-state view; a
                        // load-more reply keeps the rows already shown.
                        if (mNeedRefresh) {
                            mListItem.clear();
                            if (Utils.isBlank(mList.getRechargeRecordList())||mList.getRechargeRecordList().size()==0){
                                noResult_tv.setVisibility(View.VISIBLE);
                            }else {
                                noResult_tv.setVisibility(View.GONE);
                            }
                        }
                        for (int j = 0; j < mList.getRechargeRecordList().size(); j++) {
                            mListItem.add(mList.getRechargeRecordList().get(j));
                        }

                        // A refresh binds a new adapter over the same mListItem; a load-more
                        // reuses the existing adapter and only notifies it.
                        if (mNeedRefresh) {
                            mAdapter = new MyAdapter(RechargeRecordActivity.this, mListItem);
                            mlistview.setAdapter(mAdapter);
                        }
                        mAdapter.notifyDataSetChanged();
                    }else {
                        restorePage(requestedPage);
                        ToastUtils.showToast(RechargeRecordActivity.this,object.getString("message"),1);
                    }
                } catch (JSONException e) {
                    restorePage(requestedPage);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Steps the page number back after a load-more request that brought no rows, so the same
     * page is asked for again on the next pull-up.
     */
    private void restorePage(int requestedPage) {
        // Example: after pages 1 and 2 have loaded, a pull-up sets mPageNum to 3; if that request
        // fails, 3 equals requestedPage, so mPageNum returns to 2 and the next pull-up asks for
        // page 3 again. Refresh requests and page 1 are never stepped back.
        if (!mNeedRefresh && mPageNum == requestedPage && mPageNum > 1) {
            mPageNum--;
        }
    }

    @Override
    public void destory() {

    }


    @Override
    public void onRefresh() {
        mPageNum = 1;
        mNeedRefresh = true;
        getRechargeRecord();
        // onLoad runs right after the request is sent, so the list's refresh and load-more
        // indicators stop before the reply arrives; the loading dialog shown by getRechargeRecord
        // covers the wait.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // The page is advanced before the request is sent; restorePage undoes this when that
        // request fails.
        mPageNum++;
        mNeedRefresh = false;
        getRechargeRecord();
        onLoad();
    }

    private void onLoad(){
        mlistview.stopRefresh();
        mlistview.stopLoadMore();
        mlistview.setRefreshTime("刚刚");
    }

    /**
     * Binds each record to a row view, reusing inflated rows through a Holder kept in the view's
     * tag.
     */
    class MyAdapter extends BaseAdapter {

        Context mContext;
        List<RechargeRecord> mList;

        public MyAdapter(Context mContext, List<RechargeRecord> mList) {
            this.mContext = mContext;
            this.mList = mList;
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
            Holder holder = null;
            if (null == convertView) {
                convertView = (LinearLayout) ((LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.item_recharge_record, null);
                holder = new Holder();
                holder.statesTv = (TextView) convertView.findViewById(R.id.recharge_record_item_state_tv );
                holder.timeTv = (TextView) convertView.findViewById(R.id.recharge_record_item_time_tv);
                holder.cashTv = (TextView) convertView.findViewById(R.id.recharge_record_item_cash_tv);
                holder.balanceTv = (TextView) convertView.findViewById(R.id.recharge_record_item_balance_tv);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            // Every row gets the same fixed state text. The amount gets a leading plus sign and
            // the balance column shows the record's remark. Rows are read from mListItem, which is
            // the same list passed to the constructor.
            holder.statesTv.setText("充值成功");
            holder.timeTv.setText(mListItem.get(position).getOperatorTimeStr());
            holder.cashTv.setText("+"+mListItem.get(position).getAmount());
            holder.balanceTv.setText(mListItem.get(position).getRemark());
            return convertView;
        }

        class Holder {
            TextView statesTv,timeTv,cashTv,balanceTv;
        }

    }
}
