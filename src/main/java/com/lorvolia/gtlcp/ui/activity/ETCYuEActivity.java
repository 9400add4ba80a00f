/*
 * Shows the ETC card read most recently: its plate number, its card number in groups of four, its
 * balance, and its transaction list. All of these are read from ETCManager's cached cardinfo and
 * mListItem rather than fetched here. The list is filled once in initView. Pull-to-refresh and
 * load-more are switched off, so the XListView callbacks only reset the list's header and footer
 * state.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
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
import com.lorvolia.gtlcp.etc.ETCManager;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;

import etc.obu.service.CardTransactionRecord;

import java.util.List;

public class ETCYuEActivity extends BaseActivity implements XListView.IXListViewListener {
    @Override
    public Object offerLayout() {
        return R.layout.etc_yu_e_layout;
    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);
        initView();
    }

    ImageView backIv;
    TextView noResult_tv;
    TextView vehicleNumTv,cardNotv,cashTv;
    XListView mlistviw;
    private List<CardTransactionRecord> mListItem;
    ETCYuEActivity.MyAdapter mAdapter;
    Boolean mNeedRefresh = true;
    String flag;
    private void initView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        backIv = (ImageView) findViewById(R.id.etc_yu_e_back);
        vehicleNumTv = (TextView) findViewById(R.id.etc_yu_e_vehicleNo_tv);
        cardNotv = (TextView) findViewById(R.id.etc_yu_e_cardNo_tv);
        cashTv = (TextView) findViewById(R.id.etc_yu_e_cash_tv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });

        noResult_tv = (TextView) findViewById(R.id.noResult_tv);
        // Made visible here and set as the list's empty view, so it shows whenever the transaction
        // list has no rows.
        noResult_tv.setVisibility(View.VISIBLE);
        mlistviw = (XListView) findViewById(R.id.etc_yue_recharge_record_list_view);
        mlistviw.setEmptyView(noResult_tv);
        // With both pull gestures disabled, onRefresh and onLoadMore are only reached if something
        // enables them later.
        mlistviw.setPullRefreshEnable(false);
        mlistviw.setPullLoadEnable(false);
        mlistviw.setXListViewListener(this);


        try {
            vehicleNumTv.setText(ETCManager.getInstance().cardinfo.getVehicleNumber());
        }catch (Exception e){
            // A missing cardinfo only leaves the plate text empty; the exception is ignored.
            e.getMessage();
        }
        try {
            // Splits the card id at characters 4, 8, 12 and 16; for example "12345678901234567890"
            // becomes "1234 5678 9012 3456 7890". An id shorter than 16 characters throws, and the
            // card-number toast is shown.
            cardNotv.setText(ETCManager.getInstance().cardinfo.getCardid().substring(0,4)+" "
                    +ETCManager.getInstance().cardinfo.getCardid().substring(4,8)+" "
                    +ETCManager.getInstance().cardinfo.getCardid().substring(8,12)+" "
                    +ETCManager.getInstance().cardinfo.getCardid().substring(12,16)+" "
                    +ETCManager.getInstance().cardinfo.getCardid().substring(16));
            // If the card-number formatting above throws, the balance is skipped as well, because
            // it is in the same try block.
            cashTv.setText(Utils.getTradeAmountYuan(ETCManager.getInstance().cardinfo.getBalance() + ""));
        }catch (Exception e){
            e.printStackTrace();
            DialogUtils.showToastShort(getApplicationContext(), "获取三秦通卡号异常");
        }
        // The adapter gets ETCManager's own list object, so it shows whatever that list holds. A
        // null list would make getCount throw.
        mListItem = ETCManager.getInstance().mListItem;
        mAdapter = new ETCYuEActivity.MyAdapter(this, mListItem);

        mlistviw.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Plain ListView adapter over CardTransactionRecord items, using a Holder kept in the view tag
     * so that recycled rows skip findViewById.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;
        List<CardTransactionRecord> mList;
        public MyAdapter(Context mContext, List<CardTransactionRecord> mList) {
            this.mContext = mContext;
            this.mList = mList;
        }
        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            Holder holder;
            RelativeLayout layout;
            // Inflates a new row only when there is no recycled view; otherwise it reuses the
            // Holder stored in the row's tag.
            if (convertView == null) {
                layout =(RelativeLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.etc_yu_e_item,
                        null);
                convertView =layout;
                holder = new Holder();
                holder.timeTv = (TextView) convertView
                        .findViewById(R.id.etc_yu_e_item_time);
                holder.descTv = (TextView) convertView
                        .findViewById(R.id.etc_yu_e_item_desc);
                holder.cashTv = (TextView) convertView
                        .findViewById(R.id.etc_yu_e_item_cash_tv);
                convertView.setTag(holder);
            } else {
                layout = (RelativeLayout)convertView;
                holder = (Holder) convertView.getTag();
            }

            CardTransactionRecord cpy = mList.get(i);
            try{
                // Expects transDate as eight digits and transTime as six. Date digits 0–3, 4–5 and
                // 6–7 are joined with dashes, and time digits 0–1, 2–3 and 4–5 with colons.
                // Shorter strings throw, and the row keeps the texts from its recycled view.
                holder.timeTv.setText(cpy.getTransDate().substring(0,4)+"-"+cpy.getTransDate().substring(4,6)+"-"+cpy.getTransDate().substring(6,8)
                +"  "+cpy.getTransTime().substring(0,2)+":"+cpy.getTransTime().substring(2,4)+":"+cpy.getTransTime().substring(4,6));
                // Type "02" is labelled as a recharge; any other type is labelled as spending.
                if(cpy.getTransType().equals("02")) {
                    holder.descTv.setText("充值");
                }else {
                    holder.descTv.setText("消费");
                }
                holder.cashTv.setText(Utils.getTradeAmountYuan(cpy.getTransAmount()));
            }catch (Exception e){
                e.printStackTrace();
            }
            return layout;
        }
        class Holder{
            TextView timeTv,descTv,cashTv;
        }
    }
    @Override
    public void destory() {

    }

    @Override
    public void onRefresh() {
        mNeedRefresh = true;
        onLoad();
    }

    @Override
    public void onLoadMore() {
        mNeedRefresh = false;
        onLoad();
    }

    /**
     * Stops both list animations and sets the refresh-time label; no data is loaded.
     */
    private void onLoad() {
        mlistviw.stopRefresh();
        mlistviw.stopLoadMore();
        mlistviw.setRefreshTime("刚刚");
    }
}
