/*
 * Lists withdrawal report items to sign, split into an unsigned tab and a signed tab, with
 * pull-to-refresh and pages of 20. On each resume it resets to page 1. If no account id is known
 * yet, it first fetches the cash account in getBalance to obtain one, then loads the list;
 * otherwise it loads the list directly. getListData posts the account id, page and sign status,
 * then either replaces or extends the shared list depending on mNeedRefresh, and rebuilds the
 * adapter. Each row's button opens WithSignPDFActivity with that item, to sign it or view it.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.bean.WithSign;
import com.lorvolia.gtlcp.bean.WithSignItem;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Receives pull-down and pull-up events from the XListView through onRefresh and onLoadMore.
 */
public class WithdrawalsSignActivity extends BaseActivity implements XListView.IXListViewListener {
    /*******
     * 绑定tag
     *******/
    @BindView(R.id.no_tv)
    TextView no_tv;
    @BindView(R.id.yes_tv)
    TextView yes_tv;
    @BindView(R.id.yes_view)
    View yes_view;
    @BindView(R.id.no_view)
    View no_view;
    @BindView(R.id.list_view)
    XListView mlistviw;
    @BindView(R.id.withdrawals_sign_back)
    ImageView withdrawals_sign_back;
    @BindView(R.id.no_layout)
    LinearLayout noLayout;
    @BindView(R.id.yes_layout)
    LinearLayout yesLayout;



    /**
     * One-based page index sent as currentPage. onLoadMore increments it, and a failed load-more
     * rolls it back.
     */
    private int mPageNum = 1;
    /**
     * True means the next response replaces the list (first page); false means it is appended
     * (later pages).
     */
    Boolean mNeedRefresh = true;
    CashAndCosumerInfo mCashAndCosumerInfo;
    /**
     * Selected tab; getListData maps 1 to signStatus "0" and 2 to "1".
     */
    int type = 1;//1：未签约， 2：已签约
    /**
     * Stays empty until getBalance finds a cash account; while empty, every onResume calls
     * getBalance again.
     */
    String accountId = "";
    /**
     * Shared by the activity and the adapter; null until the first non-empty page arrives.
     */
    ArrayList<WithSignItem> list ;

    @BindView(R.id.noResult_tv)
    TextView noResult_tv;
    MyAdapter myAdapter;

    public WithdrawalsSignActivity() {
        super();
    }

    @Override
    public void destory() {

    }

    @Override
    public Object offerLayout() {
        return R.layout.withdrawal_sign_layout;
    }


    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);

        // Highlights the unsigned tab, switches type and reloads from page 1; the signed-tab
        // handler below mirrors this.
        noLayout.setOnClickListener(v -> {
            no_tv.setTextColor(getResources().getColor(R.color.baseColor));
            no_view.setBackgroundColor(getResources().getColor(R.color.baseColor));
            yes_tv.setTextColor(getResources().getColor(R.color.color6666));
            yes_view.setBackgroundColor(getResources().getColor(R.color.register_background_color));
            type = 1;
            onRefresh();
        });
        yesLayout.setOnClickListener(v -> {

            no_tv.setTextColor(getResources().getColor(R.color.color6666));
            no_view.setBackgroundColor(getResources().getColor(R.color.register_background_color));
            yes_tv.setTextColor(getResources().getColor(R.color.baseColor));
            yes_view.setBackgroundColor(getResources().getColor(R.color.baseColor));
            type = 2;
            onRefresh();

        });
        mlistviw = (XListView) findViewById(R.id.list_view);
        // The list shows noResult_tv whenever the adapter is empty.
        mlistviw.setEmptyView(noResult_tv);
        mlistviw.setPullRefreshEnable(true);
        // Enabled at first; each response re-enables or disables it based on whether a full page
        // came back.
        mlistviw.setPullLoadEnable(true);
        mlistviw.setXListViewListener(this);

        // Tapping the empty-result text retries loading page 1.
        noResult_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPageNum = 1;
                mNeedRefresh = true;
                getListData();
            }
        });
        withdrawals_sign_back.setOnClickListener(v -> finish());
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resume also runs when returning from the PDF screen, so a freshly signed item leaves the
        // unsigned tab.
        mNeedRefresh = true;
        mPageNum = 1;
        if (accountId.isEmpty()){
            getBalance();
        }else {
            getListData();
        }

    }

    /**
     * Sends userId and userAccount as a JSON body to get the cash account, stores its account id,
     * then loads the list. Success here is code "000", unlike the list endpoint's "0".
     */
    private void getBalance() {
        showLoading("加载中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getCashConsumerAccountInfo.do", object.toString(),
                new MCallBack() {
                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), "获取账户余额请求超时，请稍后再试", Toast.LENGTH_SHORT);
                        // Without an account id no list can be requested, so a failed request
                        // closes the screen.
                        finish();
                    }

                    @Override
                    public void onSucced(String response) {
                        hideLoading();
                        System.out.println("===账户余额=" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals("000")) {
                                mCashAndCosumerInfo = new Gson().fromJson(response, CashAndCosumerInfo.class);
                                if (mCashAndCosumerInfo.getCashAccount() != null) {
                                    // If the response has no cash account, accountId stays empty
                                    // and the list request below is sent with an empty id.
                                    accountId = mCashAndCosumerInfo.getCashAccount().getAccountId();
                                }
                                getListData();

                            }  else {
                                ToastUtils.showToast(getApplicationContext(), object.getString("message"), 0);
                                finish();
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged; the screen stays open with no list
                            // loaded.
                            e.printStackTrace();

                        }

                    }
                });
    }

    /**
     * Posts accountId, a fixed page size of 20, the current page and the sign status for the
     * selected tab, then merges the returned page into list and resets the adapter.
     */
    private void getListData(){
        showLoading("");
        Map<String, String> map = new HashMap<>();
        try {
            map.put("accountId", accountId);
            map.put("showCount", "20");
            map.put("currentPage", mPageNum + "");
            map.put("signStatus", type == 1 ? "0" : "1");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/payWithDrawReportUserInfo/listPagePayWithDrawReportUserInfo.do")
                .params(map)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // Undoes the load-more increment so the next pull asks for the same page
                        // again. For example, if page 3 fails, mPageNum goes back to 2 and the
                        // next onLoadMore requests 3.
                        if (!mNeedRefresh) mPageNum--;
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("getListData", response);
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals("0")) {
                                WithSign withSign = new Gson().fromJson(response, WithSign.class);
                                if (mNeedRefresh) {
                                    // A refresh drops the old rows first, so an empty first page
                                    // leaves the list empty.
                                    if (list != null) list.clear();
                                }
                                // A full page of 20 may mean more rows exist. For example, 20 rows
                                // keeps load-more on, while 7 rows turns it off.
                                if (withSign.getList().size() >= 20) {
                                    mlistviw.setPullLoadEnable(true);
                                } else {
                                    mlistviw.setPullLoadEnable(false);
                                }
                                if (withSign.getList() != null && withSign.getList().size() != 0) {
                                    if (mNeedRefresh) {
                                        // On refresh the field takes the response's own list
                                        // object; later pages are appended to it.
                                        list = withSign.getList();

                                    } else {
                                        list.addAll(withSign.getList());

                                    }
                                }

                                // Toggles the "no result" text by the merged list size, not by
                                // this page's size.
                                if (list.size() == 0) {
                                    noResult_tv.setVisibility(View.VISIBLE);
                                } else {
                                    noResult_tv.setVisibility(View.GONE);
                                }
                                if (myAdapter != null) {
                                    myAdapter = null;
                                }
                                Log.d("数据量：", list.size()+"");
                                // A new adapter is made over the same list after every successful
                                // response.
                                myAdapter = new MyAdapter(WithdrawalsSignActivity.this, list);
                                mlistviw.setAdapter(myAdapter);
                            }else {
                                DialogUtils.showToastShort(WithdrawalsSignActivity.this,object.getString("message"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Holds the activity's list reference rather than a copy, so clearing list in onRefresh
     * empties the rows once notifyDataSetChanged is called.
     */
    class MyAdapter extends BaseAdapter {

        List<WithSignItem> mList;
        Context mContext;

        public MyAdapter(Context context, List<WithSignItem> list) {
            super();
            this.mContext = context;
            mList = list;

        }

        @Override
        public int getCount() {
            // Row count follows the shared list, including items appended after construction.
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Uses the row position as the id, since items expose no numeric key here.
            return position;
        }

        /**
         * Reuses recycled row views through the Holder stored in the view tag, and fills each row
         * from the item at position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder mHolder;

            if (convertView == null) {
                LayoutInflater mInflate = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated without a parent, so the row's root layout parameters come from the
                // list instead of the XML.
                convertView = (LinearLayout) mInflate.inflate(R.layout.withdrawals_sign_item, null);
                mHolder = new Holder();
                //根据XML的ID找出对应的控件
                mHolder.idTv = (TextView) convertView.findViewById(R.id.with_sign_item_id);
                mHolder.statusTv = (TextView) convertView.findViewById(R.id.with_sign_item_status);
                mHolder.nameTv = (TextView) convertView.findViewById(R.id.with_sign_item_name);
                mHolder.commpanyTv = (TextView) convertView.findViewById(R.id.with_sign_item_company);

                mHolder.timeTv = (TextView) convertView.findViewById(R.id.with_sign_item_time);
                mHolder.cashTv = (TextView) convertView.findViewById(R.id.with_sign_item_cash);
                mHolder.countTv = (TextView) convertView.findViewById(R.id.with_sign_item_trans_count);
                mHolder.transTimeTv = (TextView) convertView.findViewById(R.id.with_sign_item_trans_time);
                mHolder.signBtn = convertView.findViewById(R.id.with_sign_item_btn);
                mHolder.btnLayout = convertView.findViewById(R.id.btn_layout);
                mHolder.timeLayout = convertView.findViewById(R.id.time_layout);

                convertView.setTag(mHolder);

            } else {
                mHolder = (Holder) convertView.getTag();
            }


            // Final so the click lambda below captures this row's item rather than a later
            // position.
            final WithSignItem item = mList.get(position);
            mHolder.idTv.setText(item.getId());
            mHolder.statusTv.setText(item.getSignStatusStr());
            mHolder.nameTv.setText(item.getAccountOwner());
            mHolder.commpanyTv.setText(item.getUnit());
            mHolder.countTv.setText(item.getvCount());
            mHolder.transTimeTv.setText(item.getOperateTime());
            mHolder.cashTv.setText(item.getAmount());

            // Status "0" (unsigned) shows red text, hides the sign-time row and labels the button
            // "去签字" (go sign). Any other status shows green text, the sign time and "去查看" (view).
            if (item.getSignStatus().equals("0")){
                mHolder.statusTv.setTextColor(getResources().getColor(R.color.red));
                mHolder.timeLayout.setVisibility(View.GONE);
                mHolder.signBtn.setText("去签字");
            }else {
                mHolder.statusTv.setTextColor(getResources().getColor(R.color.greecolor));
                mHolder.timeLayout.setVisibility(View.VISIBLE);
                mHolder.signBtn.setText("去查看");
                mHolder.timeTv.setText(item.getSignTimeStr());
            }

            mHolder.signBtn.setOnClickListener(v -> {
                Intent intent = new Intent(WithdrawalsSignActivity.this, WithSignPDFActivity.class);
                Bundle bundle = new Bundle();
                // Passed as the Serializable extra "item", which WithSignPDFActivity reads on
                // bind.
                bundle.putSerializable("item", item);
                intent.putExtras(bundle);
                startActivity(intent);
            });


            return convertView;

        }

        /**
         * Caches the row's child views so findViewById runs only when a row is first inflated.
         */
        class Holder {
            TextView idTv, statusTv, nameTv, commpanyTv, timeTv, cashTv, countTv, transTimeTv;
            Button signBtn;
            RelativeLayout btnLayout, timeLayout;
        }

    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Clears the rows at once so stale items disappear before the new page arrives.
        if (null != list) {
            list.clear();
            if (myAdapter != null) {
                myAdapter.notifyDataSetChanged();
            }
        }
        mPageNum = 1;
        mNeedRefresh = true;
        getListData();
        // Stops the pull indicators right after the request is sent, not when the response comes
        // back.
        onLoad();
    }

    /**
     * 上拉加载
     */
    @Override
    public void onLoadMore() {
        // Requests the next page and appends it. For example, after page 1 returns 20 rows, this
        // asks for page 2.
        mPageNum++;
        mNeedRefresh = false;
        getListData();
        onLoad();
    }

    /**
     * Resets the header and footer indicators and sets the last-refresh label to "刚刚" (just now).
     */
    private void onLoad() {
        mlistviw.stopRefresh();
        mlistviw.stopLoadMore();
        mlistviw.setRefreshTime("刚刚");
    }


}
