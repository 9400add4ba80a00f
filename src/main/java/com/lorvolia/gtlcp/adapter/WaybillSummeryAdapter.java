/*
 * Binds JSONObject summary rows to the same item layout as the line summary list, but lets the
 * constructor's type decide which fields appear and how. OnCreateViewHolder returns a
 * WaybillSummeryViewHolder for every row, and its setData reads the outer adapter's type to pick
 * one of three fillings. Type 4 gives the same result as the line summary adapter.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class WaybillSummeryAdapter extends RecyclerArrayAdapter<JSONObject> {
    private OnSwipeMenuListener listener;
    /**
     * Fixed for the adapter's life; setData tests 1, 4 and 5 separately, and any other value only
     * hides the cash row and leaves every text untouched.
     */
    int type;
    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    Context context;

    public WaybillSummeryAdapter(Context context,int type) {
        super(context);
        this.context = context;
        this.type=type;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaybillSummeryViewHolder(parent);
    }

    public class WaybillSummeryViewHolder extends BaseViewHolder<JSONObject> {
        RelativeLayout cash_layout =  (RelativeLayout)getView(R.id.cash_layout);
        TextView driverName = getView(R.id.driver_name);
        TextView status = getView(R.id.waybill_status);
        TextView loadAmount = getView(R.id.load_tv);
        TextView receiveAmount =  getView(R.id.receive_tv);
        TextView send = getView(R.id.send_tv);
        TextView receive = getView(R.id.receive_addresstv);
        TextView cash = getView(R.id.cash_tv);
        TextView cosume = getView(R.id.cosume_tv);

         WaybillSummeryViewHolder(ViewGroup parent) {
            super(parent, R.layout.waybill_summery_item);
        }

        @Override
        public void setData(JSONObject data) {
            super.setData(data);
            // Reset on each bind so that a recycled holder starts from a known state; only type 1
            // turns it back on.
            cash_layout.setVisibility(View.GONE);
            // getString throws on a missing key and the catch ends the bind there; in type 1 a row
            // without actualReceiveAmount gets the new loaded text but keeps the cash row hidden
            // and the old received text.
            try {

                // Type 1 blanks the count and status texts, shows both amounts with no ton suffix,
                // hides both unit texts and puts vehicleShouldMoneyYuan with a yuan label into the
                // cash row. The unit texts are never made visible again by another branch, which
                // holds because type cannot change.
                if(type==1){
                    status.setText("");
                    driverName.setText("");
                    loadAmount.setText("实装："+data.getString("actualLoadingAmount"));
                    receiveAmount.setText("实收："+data.getString("actualReceiveAmount"));
                    send.setVisibility(View.GONE);
                    receive.setVisibility(View.GONE);
                    cash_layout.setVisibility(View.VISIBLE);
                    cash.setText("金额："+data.getString("vehicleShouldMoneyYuan")+"元");
                }
                if(type==4){
                        driverName.setText("车数："+data.getString("vehicleCount"));
                        status.setText("金额："+data.getString("vehicleCashMoneyYuan")+"元");
                        loadAmount.setText("实装："+data.getString("actualLoadingAmount")+"吨");
                        receiveAmount.setText("实收："+data.getString("actualReceiveAmount")+"吨");
                        send.setText("发货单位："+data.getString("sendForshort"));
                        receive.setText("收货单位："+data.getString("receiverForshort"));
                }
                // Type 5 puts the row's wayBillStatusStr text, unlabelled, in the status view and
                // drops the ton suffix from both amounts.
                if(type==5){
                    driverName.setText("");
                    status.setText(data.getString("wayBillStatusStr"));
                    loadAmount.setText("实装："+data.getString("actualLoadingAmount"));
                    receiveAmount.setText("实收："+data.getString("actualReceiveAmount"));
                    send.setText("发货单位："+data.getString("sendForshort"));
                    receive.setText("收货单位："+data.getString("receiverForshort"));
                }
            }catch (Exception e){

            }

        }


    }
}
