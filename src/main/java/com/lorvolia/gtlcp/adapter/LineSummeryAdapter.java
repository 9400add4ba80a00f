/*
 * Shows summary rows held as JSONObjects in a recycler list, each bound into the
 * waybill_summery_item layout. The library asks OnCreateViewHolder for a WaybillViewHolder, then
 * passes each row to its setData. setData hides the cash row and writes the vehicle count, cash
 * amount, loaded and received tonnage and the sending and receiving units, each behind a Chinese
 * label prefix.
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

public class LineSummeryAdapter extends RecyclerArrayAdapter<JSONObject> {
    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    Context context;

    public LineSummeryAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaybillViewHolder(parent);
    }

    public class WaybillViewHolder extends BaseViewHolder<JSONObject> {
        /**
         * These lookups are field initializers, which Java runs after the super constructor
         * returns, so the layout given in the constructor is already inflated when getView runs.
         */
        RelativeLayout cash_layout =  (RelativeLayout)getView(R.id.cash_layout);
        TextView driverName = getView(R.id.driver_name);
        TextView status = getView(R.id.waybill_status);
        TextView loadAmount = getView(R.id.load_tv);
        TextView receiveAmount =  getView(R.id.receive_tv);
        TextView send = getView(R.id.send_tv);
        TextView receive = getView(R.id.receive_addresstv);
        TextView cash = getView(R.id.cash_tv);
        TextView cosume = getView(R.id.cosume_tv);

         WaybillViewHolder(ViewGroup parent) {
            super(parent, R.layout.waybill_summery_item);
        }

        @Override
        public void setData(JSONObject data) {
            super.setData(data);
            // Hidden on every bind so that a recycled holder never keeps a visible cash row from
            // earlier use.
            cash_layout.setVisibility(View.GONE);
            // getString throws on a missing key, so filling stops at the first absent field; a row
            // without actualLoadingAmount gets new count and amount texts while the later views
            // keep what a recycled holder last showed.
            try {
            driverName.setText("车数："+data.getString("vehicleCount"));
            status.setText("金额："+data.getString("vehicleCashMoneyYuan")+"元");
            loadAmount.setText("实装："+data.getString("actualLoadingAmount")+"吨");
            receiveAmount.setText("实收："+data.getString("actualReceiveAmount")+"吨");
            send.setText("发货单位："+data.getString("sendForshort"));
            receive.setText("收货单位："+data.getString("receiverForshort"));
            }catch (Exception e){

            }

        }


    }
}
