/*
 * Shows the signed-in user's settlement cards in a list and lets each row expand to reveal details
 * such as a balance. onBindView wires the views, adapter, row-click handling and a footer with two
 * add-card buttons, then calls getTonglianCardList, which posts the user's id and account and
 * appends the returned cards to the adapter. The adapter's data list and each card's show flag are
 * the shared state: the click handler and getTongLianCardBalance both change show flags and then
 * refresh the adapter, so at most one row is expanded. Cards whose issuer code is "01" are only
 * expanded after a successful balance request.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.JieSuanKaAdapter;
import com.lorvolia.gtlcp.bean.CommunicationCardBalance;
import com.lorvolia.gtlcp.bean.JieSuanKaDetail;
import com.lorvolia.gtlcp.bean.Settlementcardlist;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.InterItemView;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class TongLianCardListActivity extends BaseActivity {

    @BindView(R.id.tonglian_card_record_tv)
    TextView tonglian_card_record_tv;
    @BindView(R.id.tonglian_card_cardCount_tv)
    TextView tonglian_card_cardCount_tv;
    @BindView(R.id.tonglian_card_back)
    ImageView backIv;
    @BindView(R.id.tonglian_card_ycRefreshView)
    YCRefreshView tonglian_card_ycRefreshView;

    /**
     * Holds the last parsed card-list response; it is assigned only when the list request returns
     * code "000".
     */
    CommunicationCardBalance mList;
    List<Settlementcardlist> mItemList = new ArrayList<>();
    JieSuanKaAdapter adapter;

    @Override
    public Object offerLayout() {
        return R.layout.tonglian_card_list_layout;
    }

    @Override
    public void destory() {

    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tonglian_card_record_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TongLianCardListActivity.this, BidCardRecordActivity.class));
            }
        });

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine itemLine = new RecycleViewItemLine(this,
                0, 10, getResources()
                .getColor(R.color.gray));
        tonglian_card_ycRefreshView.addItemDecoration(itemLine);
        tonglian_card_ycRefreshView.setLayoutManager(layoutManager);
        adapter  = new JieSuanKaAdapter(this);
        // The footer is drawn after the card rows; its two buttons open the same vehicle-selection
        // screen and differ only in the "type" extra, "2" for the bid button and "1" for the band
        // button.
        adapter.addFooter(new InterItemView() {
            Button add_card_bid_btn,add_card_band_btn;
            @Override
            public View onCreateView(ViewGroup parent) {
                return ((LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jiesuanka_footer_layout, null);
            }

            @Override
            public void onBindView(View headerView) {
                add_card_bid_btn = (Button) headerView.findViewById(R.id.add_card_bid_btn);
                add_card_band_btn = (Button) headerView.findViewById(R.id.add_card_band_btn);
                add_card_bid_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TongLianCardListActivity.this,BidOrBandSelectVehicleActivity.class);
                        intent.putExtra("type","2");
                        startActivity(intent);
                    }
                });
                add_card_band_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(TongLianCardListActivity.this,BidOrBandSelectVehicleActivity.class);
                        intent.putExtra("type","1");
                        startActivity(intent);
                    }
                });
            }
        });
        tonglian_card_ycRefreshView.setAdapter(adapter);
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, final int position) {
                // position indexes the adapter's data list. Setting data back into the list stores
                // the same object again, so the change is really made by the setter on data.
                Settlementcardlist data = adapter.getAllData().get(position);
                switch (view.getId()) {
                    case R.id.tonglian_card_item_card_back_layout://查询余额
                        // Issuer "01" cards need a server balance before they can expand:
                        // expanding one first collapses every row, and the row opens only if the
                        // request in getTongLianCardBalance succeeds. Other cards toggle locally
                        // with no request.
                        if (data.getScardIssuerOrg().equals("01")) {
                            if(data.getShow()){
                                data.setShow(false);
                                adapter.getAllData().set(position, data);
                                adapter.notifyDataSetChanged();
                            }else{
                                // Collapses all rows, including the tapped one, so a failed
                                // balance request leaves nothing expanded.
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    Settlementcardlist ss = adapter.getAllData().get(i);
                                    ss.setShow(false);
                                    adapter.getAllData().set(i, ss);
                                }
                                adapter.notifyDataSetChanged();
                                getTongLianCardBalance(data,position);
                            }
                        } else {
                            if(data.getShow()){
                                data.setShow(false);
                                adapter.getAllData().set(position, data);
                                adapter.notifyDataSetChanged();
                            }else{
                                // Example: three rows with row 0 open; tapping row 2 sets row 2 to
                                // shown, the loop skips index 2 and clears rows 0 and 1, so only
                                // one row stays expanded.
                                data.setShow(true);
                                adapter.getAllData().set(position, data);
                                for (int i = 0; i < adapter.getCount(); i++) {
                                    if(position == i)
                                        continue;
                                    Settlementcardlist ss = adapter.getAllData().get(i);
                                    ss.setShow(false);
                                    adapter.getAllData().set(i, ss);
                                }
                                adapter.notifyDataSetChanged();
                            }

                        }
                        break;
                    case R.id.tonglian_card_item_jiaoyi_layout://交易记录
                        Intent mIntent = new Intent(TongLianCardListActivity.this, CardTradeRecordActivity.class);
                        // The trade-record screen gets this card's number under the key "cardNo".
                        mIntent.putExtra("cardNo",data.getScardNum());
                        startActivity(mIntent);
                        break;
                    case R.id.tonglian_card_item_buka_layout://补卡
                        //需要传原卡卡号
                        Intent intent = new Intent(TongLianCardListActivity.this, BuKaActivity.class);
                        // The replacement screen gets the old card's number and its card type.
                        intent.putExtra("oldCardNo", data.getScardNum());
                        intent.putExtra("cardType",data.getCardType());
                        startActivity(intent);
                        break;
                    case R.id.tonglian_card_item_buka_jilu_layout://补卡记录
                        startActivity(new Intent(TongLianCardListActivity.this, SupplementCardRecordActivity.class));
                        break;
                }
            }
        });
        getTonglianCardList();
    }

    /**
     * Posts the card number to the real-balance endpoint while a loading dialog is shown. On code
     * "000" it reads the balance from the first scardInfo entry, stores it on the card, marks the
     * card shown and refreshes the list; any other code shows the server message as a toast, and a
     * network failure shows the failure text. Exceptions thrown while parsing are printed and
     * swallowed, so the row stays collapsed.
     */
    private void getTongLianCardBalance(final Settlementcardlist data, final int position) {//查询余额
        showLoading("查询余额···");
        JSONObject obj = new JSONObject();
        // A JSONException here is only printed; the request is still sent with whatever the object
        // holds.
        try {
            obj.put("scardNum", data.getScardNum());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getScardRealBalance.do", obj.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                DialogUtils.showToastShort(getApplicationContext(), msg);
                hideLoading();
            }

            @Override
            public void onSucced(String data1) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data1);
                    String code = jsonObject.getString("code");
                    if (code.equals("000")) {
                        JieSuanKaDetail tonglianCardBalance = new Gson().fromJson(data1, JieSuanKaDetail.class);
                        if (tonglianCardBalance != null){
                            String balance = tonglianCardBalance.getScardInfo().get(0).getBalance();
                            // The server reports an unavailable balance as "-1"; that value is
                            // replaced by a failure message rather than shown as a number.
                            if(balance.equals("-1")){
                                data.setBalance("查询余额失败");
                            }else{
                                data.setBalance(balance);
                            }
                            // This is the only place an issuer "01" card becomes shown, so it
                            // expands only after a successful reply.
                            data.setShow(true);
                            adapter.getAllData().set(position,data);
                            adapter.notifyDataSetChanged();
                        }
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
     * 获取结算卡列表
     */
    private void getTonglianCardList() {
        // Posts the current user's id and account to the settlement-card endpoint and fills the
        // adapter from the reply.
        showLoading("请求中");
        JSONObject sendJson = new JSONObject();
        try {
            // If getting the current user throws, the catch below swallows the exception and the
            // request is sent with whatever fields were put before it.
            sendJson.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            sendJson.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getSettlementCardList.do", sendJson.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                DialogUtils.showToastShort(TongLianCardListActivity.this.getApplicationContext(), msg);
            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(data);
                    String code = object.getString("code");
                    if (code.equals("000")) {
                        mList = new Gson().fromJson(data.toString(), CommunicationCardBalance.class);
                        // Example: a reply with 3 cards shows "（共3张）" in the count label.
                        tonglian_card_cardCount_tv.setText("（共"+mList.getSettlementcardlist().size()+"张）");
                        if (mList != null && mList.getSettlementcardlist().size() != 0) {
                            for (int i = 0; i < mList.getSettlementcardlist().size(); i++) {
                                // Cards are appended to the adapter's existing data rather than
                                // replacing it; this method is called once, at the end of
                                // onBindView.
                                adapter.add(mList.getSettlementcardlist().get(i));
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
