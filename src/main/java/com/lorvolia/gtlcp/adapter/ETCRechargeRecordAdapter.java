/*
 * Shows ETC card recharge orders from JSON strings, with order id, plate number, amount, card
 * number, time and a success or failure status. setData treats etcStatus "02" as success, showing
 * green text with the write-card button hidden. Every other value is shown as failure in red with
 * the button visible. The button is registered through addOnClickListener, so the caller can retry
 * writing the card for a failed order.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class ETCRechargeRecordAdapter extends RecyclerArrayAdapter<String>  {

    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    Context context;

    public ETCRechargeRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleQueueViewHolder(parent);
    }

    public class  VehicleQueueViewHolder extends BaseViewHolder<String> {
        TextView etc_recharge_record_order_No_tv,etc_recharge_record_status_tv,etc_recharge_record_vehicleNo_tv;
        TextView etc_recharge_record_cash_tv,etc_recharge_record_cardNo_tv,etc_recharge_record_time_tv;
        Button etc_recharge_record_writeCard_btn;
        VehicleQueueViewHolder(ViewGroup parent) {
            super(parent, R.layout.etc_recharge_record_item);
            etc_recharge_record_order_No_tv=  getView(R.id.etc_recharge_record_order_No_tv);
            etc_recharge_record_status_tv=  getView(R.id.etc_recharge_record_status_tv);
            etc_recharge_record_vehicleNo_tv=  getView(R.id.etc_recharge_record_vehicleNo_tv);
            etc_recharge_record_cash_tv=  getView(R.id.etc_recharge_record_cash_tv);
            etc_recharge_record_cardNo_tv=  getView(R.id.etc_recharge_record_cardNo_tv);
            etc_recharge_record_time_tv=  getView(R.id.etc_recharge_record_time_tv);
            etc_recharge_record_writeCard_btn=  getView(R.id.etc_recharge_record_writeCard_btn);
            addOnClickListener(R.id.etc_recharge_record_writeCard_btn);
        }
        @Override
        public void setData(String cost) {
            super.setData(cost);
            try {
                // A parse failure or a missing key throws JSONException, which is caught below. If
                // that happens before the status check, the status text and button visibility stay
                // as a previous bind of this holder left them.
                JSONObject jsonObject=new JSONObject(cost);
                etc_recharge_record_order_No_tv.setText("订单号："+jsonObject.getString("recordId"));
                etc_recharge_record_vehicleNo_tv.setText(jsonObject.getString("vehicleNum"));
                // The raw amount passes through Utils.getTradeAmountYuan, and the result is shown
                // after a "￥" sign; the conversion rule lives in Utils.
                etc_recharge_record_cash_tv.setText("￥"+Utils.getTradeAmountYuan(jsonObject.getString("amount")));
                // The card number is shown after a fixed label.
                etc_recharge_record_cardNo_tv.setText("三秦通 "+jsonObject.getString("eCardNo"));
                // orderTime is shown as received, unlike the application records, which format
                // their time through Utils.getStrTime.
                etc_recharge_record_time_tv.setText(jsonObject.getString("orderTime"));

                //02 充值成功，其余为充值失败，可重新写卡
                if ("02".equals(jsonObject.getString("etcStatus"))){
                    etc_recharge_record_status_tv.setText("充值成功");
                    etc_recharge_record_status_tv.setTextColor(context.getResources().getColor(R.color.greecolor));
                    etc_recharge_record_writeCard_btn.setVisibility(View.GONE);
                }else {
                    etc_recharge_record_status_tv.setText("充值失败");
                    etc_recharge_record_status_tv.setTextColor(context.getResources().getColor(R.color.red));
                    etc_recharge_record_writeCard_btn.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
