/*
 * Shows a paged list of the current user's accounts and cards, fetched by POST from the pay
 * server, and hands the chosen one back to the caller through setResult. onBindView reads the
 * "whereForm" and "accountId" extras, then initView wires the views and requests page 1. The
 * response callback turns the JSON into string maps in mItemList and rebuilds isSelected. It then
 * either replaces the adapter or only notifies it, as chosen by mNeedRefresh and mPageNum, which
 * onRefresh and onLoadMore set before each request. Selection lives in index, isSelected and the
 * chosen-item fields: the inner adapter writes them and the confirm button reads them.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.AccountInfoResp;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

@SuppressWarnings("ALL")
public class SelectAccountActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {
    ImageView back;
    XListView mListView;
    Button sureBtn;
    private TextView noResult_tv;
    /**
     * Parsed as an integer wherever it is used: 2 puts the consumer total account in the first
     * row, and only 2 or 3 make pull-to-refresh and load-more send a request.
     */
    private String whereForm;
    // 选中的子卡ID
    private String childCardId, cardNo, vehicleNum, scardIssuerOrg, accountId, parentId;
    /**
     * Position of the checked row in mItemList, or -1 when no row is checked; the confirm button
     * returns data only when it is not -1.
     */
    private int index = -1;
    /**
     * Card rows fill the keys "vehicleNum", "cardNo", "accountId", "balance", "isSelect",
     * "parentId" and "scardIssuerOrg"; the consumer-account row has no "parentId" or
     * "scardIssuerOrg".
     */
    List<Map<String, String>> mItemList = new ArrayList<>();
    /**
     * Sent as "currentPage": 1 on the first load and on refresh, plus one on each load more, and
     * minus one again when that request fails.
     */
    private int mPageNum = 1;
    /**
     * True when the next response should replace the rows (first load, refresh), false when it
     * should append them (load more).
     */
    private Boolean mNeedRefresh = true;
    /**
     * Checked state per row position, rebuilt from index after each response and read when a row's
     * check box is bound.
     */
    public Map<Integer, Boolean> isSelected = new HashMap<>();
    MyAdapter madapter;


    @Override
    public Object offerLayout() {
        return R.layout.recharge_select_account;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        // 设置statusBar颜色
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // Registers this screen in the application's activity list.
        LatteApplication.instance.addActivity(this);
        // The launching intent must carry extras, because the bundle is read without a null check.
        Bundle bundle = getIntent().getExtras();
        whereForm = bundle.getString("whereForm");
        accountId = bundle.getString("accountId");
        initView();

    }

    private void initView() {
        back = (ImageView) findViewById(R.id.select_account_back);
        mListView = (XListView) findViewById(R.id.recharge_select_account_cards_xListView);
        sureBtn = (Button) findViewById(R.id.recharge_select_account_cards_sure);
        noResult_tv = (TextView) findViewById(R.id.noResult_tv);
        // noResult_tv is both the list's empty view and a tap target that repeats the request.
        noResult_tv.setVisibility(View.VISIBLE);
        noResult_tv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        back.setOnClickListener(this);
        mListView.setEmptyView(noResult_tv);
        // Starts enabled; each successful response turns it off when the page holds fewer than 20
        // cards.
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        getAllCardList();
    }

    /**
     * Puts the user identity, page number and a page size of 20 into a JSON object and posts its
     * text as the single form field "paramMap"; the result arrives later in the callback.
     */
    private void getAllCardList() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            object.put("currentPage", "" + mPageNum);
            object.put("showCount", "20");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/account/getAllAccountListByUserId.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request call, Exception e) {
                        hideLoading();
                        // A failed load more gives back the page it had taken, so the next pull
                        // asks for the same page again; on a refresh the page stays 1.
                        if (!mNeedRefresh) mPageNum--;
                        Toast.makeText(SelectAccountActivity.this, "网络异常，请稍后再试", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only code "000" counts as success; any other code shows the server's
                            // message. Parse errors and missing fields land in the catch below and
                            // are only printed.
                            if (object.getString("code").equals("000")) {
                                AccountInfoResp infoResp = new Gson().fromJson(response, AccountInfoResp.class);
                                // A full page of 20 tl cards may have more after it, so load more
                                // stays on; with 7 it turns off. The gh list does not count here.
                                if (infoResp.getAllAccountInfo().getTlCardList().size() >= 20) {
                                    mListView.setPullLoadEnable(true);
                                } else {
                                    mListView.setPullLoadEnable(false);
                                }

                                // On refresh, rows and marks are cleared before new rows are
                                // added, and index goes back to -1, so no row stays checked.
                                if (mNeedRefresh) {
                                    isSelected.clear();
                                    mItemList.clear();
                                    index = -1;
                                    // In mode 2 the consumer account is always row 0; its balance
                                    // comes from getBalanceYuan.
                                    if (2 == Integer.parseInt(whereForm)) {
                                        Map<String, String> item = new HashMap<>();

                                        item.put("vehicleNum", "消费账户");
                                        item.put("accountId", infoResp.getAllAccountInfo().getConsumerAccount().getAccountId());
                                        item.put("cardNo", "消费总账户");
                                        item.put("isSelect", "false");
                                        item.put("balance", infoResp.getAllAccountInfo().getConsumerAccount().getBalanceYuan());
                                        mItemList.add(item);
                                    }
                                    // The empty view hides when tl cards came back, or in mode 2
                                    // because the consumer row is always there; otherwise it
                                    // shows.
                                    if (infoResp.getAllAccountInfo().getTlCardList().size() != 0 && !Utils.isBlank(infoResp.getAllAccountInfo().getTlCardList())) {
                                        noResult_tv.setVisibility(View.GONE);
                                    } else {
                                        if (2 == Integer.parseInt(whereForm)) {
                                            noResult_tv.setVisibility(View.GONE);
                                        } else {
                                            noResult_tv.setVisibility(View.VISIBLE);
                                        }
                                    }
                                }
                                int i;
                                // Card rows go after any rows already present, so on load more
                                // they extend the earlier pages.
                                for (i = 0; i < infoResp.getAllAccountInfo().getTlCardList().size(); i++) {
                                    Map<String, String> item = new HashMap<>();
                                    item.put("vehicleNum", infoResp.getAllAccountInfo().getTlCardList().get(i).getVehicleNum());
                                    item.put("cardNo", infoResp.getAllAccountInfo().getTlCardList().get(i).getScardNum());
                                    item.put("accountId", infoResp.getAllAccountInfo().getTlCardList().get(i).getAccountId());
                                    item.put("balance", infoResp.getAllAccountInfo().getTlCardList().get(i).getBalance());
                                    item.put("isSelect", "false");
                                    item.put("parentId", infoResp.getAllAccountInfo().getTlCardList().get(i).getParentId());
                                    item.put("scardIssuerOrg", infoResp.getAllAccountInfo().getTlCardList().get(i).getScardIssuerOrg());
                                    mItemList.add(item);
                                }

                                // gh cards follow the tl cards with the same keys, and entering
                                // this branch hides the empty view.
                                if (infoResp.getAllAccountInfo().getGhCardList().size() != 0 || !Utils.isBlank(infoResp.getAllAccountInfo().getGhCardList())) {
                                    noResult_tv.setVisibility(View.GONE);
                                    for (i = 0; i < infoResp.getAllAccountInfo().getGhCardList().size(); i++) {
                                        Map<String, String> item = new HashMap<>();
                                        item.put("vehicleNum", infoResp.getAllAccountInfo().getGhCardList().get(i).getVehicleNum());
                                        item.put("cardNo", infoResp.getAllAccountInfo().getGhCardList().get(i).getScardNum());
                                        item.put("accountId", infoResp.getAllAccountInfo().getGhCardList().get(i).getAccountId());
                                        item.put("balance", infoResp.getAllAccountInfo().getGhCardList().get(i).getBalance());
                                        item.put("isSelect", "false");
                                        item.put("parentId", infoResp.getAllAccountInfo().getGhCardList().get(i).getParentId());
                                        item.put("scardIssuerOrg", infoResp.getAllAccountInfo().getGhCardList().get(i).getScardIssuerOrg());
                                        mItemList.add(item);
                                    }
                                }

                                // Every position gets an entry from index: after a refresh all are
                                // false; after load more with index 3 and 25 rows, only key 3 is
                                // true.
                                for (i = 0; i < mItemList.size(); i++) {
                                    if (index == i) {
                                        isSelected.put(i, true);
                                    } else {
                                        isSelected.put(i, false);
                                    }
                                }

                                // A new adapter is made only on refresh; load more reuses the one
                                // made by an earlier refresh.
                                if (mNeedRefresh) {
                                    madapter = new MyAdapter(SelectAccountActivity.this);
                                    mListView.setAdapter(madapter);
                                }

                                madapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(SelectAccountActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_account_back:
                finish();
                break;
            case R.id.recharge_select_account_cards_sure:

                // With no row checked, confirm closes the screen without setting a result.
                if (index == -1) {
                    // 没有选择，直接返回。
                    finish();
                } else {
                    // Returns the fields saved when the row was checked, under the same keys as a
                    // direct row tap.
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("accountId", childCardId);
                    bundle.putString("cardNo", cardNo);
                    bundle.putString("parentId", parentId);
                    bundle.putString("vehicleNum", vehicleNum);
                    bundle.putString("scardIssuerOrg", scardIssuerOrg);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;

            case R.id.noResult_tv:
                // Tapping the empty view repeats the request with the current page and mode.
                getAllCardList();
                break;
        }
    }

    @Override
    public void destory() {

    }

    /**
     * Reads the outer mItemList and isSelected directly: the check box marks one row, and a tap on
     * the row body returns that row at once.
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext;
        private LayoutInflater mInflater;

        public MyAdapter(Context context) {
            this.mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            mContext = context;
        }

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            Holder holder = null;
            // Inflates a row and caches its views in a Holder only when no recycled view is given.
            if (view == null) {
                view = (LinearLayout) mInflater.inflate(R.layout.select_account_list_item, null);
                holder = new Holder();
                holder.vehicleNumTv = (TextView) view.findViewById(R.id.select_account_item_vehicle_num_tv);
                holder.CardNoTv = (TextView) view.findViewById(R.id.select_account_item_card_no_tv);
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkBox);
                holder.cash_tv = (TextView) view.findViewById(R.id.cash_tv);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }

            // The label is set only for issuer code "01" or "02", each mapped to a fixed name.
            String cardType = mItemList.get(position).get("scardIssuerOrg");
            if (cardType != null) {
                if (cardType.equals("01")) {
                    holder.vehicleNumTv.setText("结算卡");
                }
                if (cardType.equals("02")) {
                    holder.vehicleNumTv.setText("中石油卡");
                }
            }

            // 处理卡号显示...
            String cardOri = mItemList.get(position).get("cardNo");
            // Numbers longer than 8 characters show only the last four after "****", e.g.
            // "1234567890123456" becomes "****3456"; shorter text, such as the consumer row's
            // label, shows whole.
            if (cardOri.length() > 8) {
                String card = "****" + cardOri.substring(cardOri.length() - 4, cardOri.length());
                holder.CardNoTv.setText(card);
            } else {
                holder.CardNoTv.setText(cardOri);
            }

            // Every row is built with "isSelect" set to "false", and the isSelected value set
            // below takes over.
            if ((mItemList.get(position).get("isSelect")).equals("true")) {
                holder.checkBox.setChecked(true);
            } else {
                holder.checkBox.setChecked(false);
            }

            holder.cash_tv.setText(mItemList.get(position).get("balance") + "元");

            // A fresh listener on each bind captures the position this view now shows.
            holder.checkBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Works out the new state, clears every mark, then sets only this one, so at
                    // most one row is checked; tapping the checked row gives false and leaves none
                    // checked.
                    boolean res = !isSelected.get(position);

                    Iterator iter = isSelected.keySet().iterator();

                    while (iter.hasNext()) {
                        Integer key = (Integer) iter.next();
                        isSelected.put(key, false);
                    }

                    isSelected.put(position, res);

                    if (res) {
                        // 记录但前选中了哪一个item
                        // 0. 用于在列表中显示选中了哪一个。
                        // 1. 用于点击底部确定时取得相应数据。
                        index = position;
                        // The row's values are copied out now so the confirm button can return
                        // them without the row list.
                        childCardId = mItemList.get(position).get("accountId");
                        cardNo = mItemList.get(position).get("cardNo");
                        vehicleNum = mItemList.get(position).get("vehicleNum");
                        parentId = mItemList.get(position).get("parentId");
                        scardIssuerOrg = mItemList.get(position).get("scardIssuerOrg");
                    } else {
                        // Unchecking sets index back to -1 and empties the saved fields.
                        index = -1;
                        childCardId = "";
                        cardNo = "";
                        vehicleNum = "";
                        parentId = "";
                        scardIssuerOrg = "";
                    }

                    // Redraws every row so the old check mark goes away.
                    notifyDataSetChanged();
                }
            });
            // Needs an entry for this position in isSelected, which the response loop puts in for
            // every row.
            holder.checkBox.setChecked(isSelected.get(position));
            // A tap on the row body skips the check box and returns this row at once, with the
            // same keys as the confirm button.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    childCardId = mItemList.get(position).get("accountId");
                    cardNo = mItemList.get(position).get("cardNo");
                    vehicleNum = mItemList.get(position).get("vehicleNum");
                    parentId = mItemList.get(position).get("parentId");
                    scardIssuerOrg = mItemList.get(position).get("scardIssuerOrg");
                    // 直接返回所点击条目的数据
                    Intent intent = new Intent();
                    Bundle bundle = new Bundle();
                    bundle.putString("accountId", childCardId);
                    bundle.putString("cardNo", cardNo);
                    bundle.putString("parentId", parentId);
                    bundle.putString("vehicleNum", vehicleNum);
                    bundle.putString("scardIssuerOrg", scardIssuerOrg);
                    intent.putExtras(bundle);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });

            return view;
        }

        class Holder {
            TextView vehicleNumTv, CardNoTv, cash_tv;
            CheckBox checkBox;
        }
    }

    @Override
    public void onRefresh() {
        // Switches to replace mode at page 1; onLoad then stops the pull animation at once instead
        // of waiting for the response.
        mNeedRefresh = true;
        mPageNum = 1;
        if (3 == Integer.parseInt(whereForm)) {
            getAllCardList();
        }
        if (2 == Integer.parseInt(whereForm)) {
            getAllCardList();
        }
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // Switches to append mode on the next page, and hides the empty view so it does not show
        // while the page loads.
        mNeedRefresh = false;
        mPageNum += 1;
        noResult_tv.setVisibility(View.GONE);
        if (3 == Integer.parseInt(whereForm)) {
            getAllCardList();
        }
        if (2 == Integer.parseInt(whereForm)) {
            getAllCardList();
        }
        onLoad();

        madapter.notifyDataSetChanged();
    }

    /**
     * Ends both the refresh and load-more animations and sets the refresh time label.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

}
