/*
 * Shows ETC consumption records, each a JSON string, as time, description, balance before, amount
 * spent and balance after. setData parses the string once and copies five fields straight into the
 * text views; only the time gets a fixed label in front. No click listener is registered, so rows
 * here are display only.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class ETCCosumerRecordAdapter extends RecyclerArrayAdapter<String> {
    private TransparentProgressDialog mProgressDialog;
    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    Context context;

    public ETCCosumerRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleQueueViewHolder(parent);
    }

    public class  VehicleQueueViewHolder extends BaseViewHolder<String> {
        TextView etc_cosumer_record_item_time_tv,etc_cosumer_record_item_address_tv,etc_cosumer_record_item_begin_cash_tv;
        TextView  etc_cosumer_record_item_cash_tv,etc_cosumer_record_item_end_cash_tv;
        VehicleQueueViewHolder(ViewGroup parent) {
            super(parent, R.layout.etc_cosumer_record_item);
            etc_cosumer_record_item_time_tv=  getView(R.id.etc_cosumer_record_item_time_tv);
            etc_cosumer_record_item_address_tv=  getView(R.id.etc_cosumer_record_item_address_tv);
            etc_cosumer_record_item_begin_cash_tv=  getView(R.id.etc_cosumer_record_item_begin_cash_tv);
            etc_cosumer_record_item_cash_tv=  getView(R.id.etc_cosumer_record_item_cash_tv);
            etc_cosumer_record_item_end_cash_tv=  getView(R.id.etc_cosumer_record_item_end_cash_tv);
        }
        @Override
        public void setData(String cost) {
            super.setData(cost);
            try {
                // The single parse is reused for all five fields. A bad string or missing key
                // throws JSONException, which is caught below, and the remaining views keep the
                // values of the row the holder showed before.
                JSONObject jsonObject=new JSONObject(cost);
                // The time gets a fixed prefix, so consumeTimeStr "X" shows as "消费时间 X".
                etc_cosumer_record_item_time_tv.setText("消费时间 "+jsonObject.getString("consumeTimeStr"));
                etc_cosumer_record_item_address_tv.setText(jsonObject.getString("description"));
                // The balances and the amount are shown exactly as the server strings. They get no
                // formatting or unit conversion, unlike the recharge adapter, which passes its
                // amount through Utils.
                etc_cosumer_record_item_begin_cash_tv.setText(jsonObject.getString("oldCardBalance"));
                etc_cosumer_record_item_cash_tv.setText(jsonObject.getString("dealMoney"));
                etc_cosumer_record_item_end_cash_tv.setText(jsonObject.getString("newCardBalance"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
