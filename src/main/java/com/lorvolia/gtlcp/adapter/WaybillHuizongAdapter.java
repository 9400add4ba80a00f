/*
 * Shows Batch summary records as cards and copies the flat upper-case fields of each Batch into
 * one row layout. OnCreateViewHolder always returns a WaybillHuiZongViewHolder on item_waybill2,
 * and setData fills it on each bind. On each bind, setData chooses a status label and a
 * confirm-button text from the record's status code. Only the confirm button is registered for
 * clicks, so the owning screen receives taps on it by view id. The exception button is looked up
 * but reports nothing through the adapter.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Batch;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class WaybillHuizongAdapter extends RecyclerArrayAdapter<Batch> {
    Context context;
    /**
     * Stores the context; the list contents are held by the library base class.
     */
    public WaybillHuizongAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaybillHuiZongViewHolder(parent);
    }

    public class WaybillHuiZongViewHolder extends BaseViewHolder<Batch> {
        TextView
                batch_item_vehicleNo_tv,
                batch_item_vehicleAmount,
                batch_item_status,
                batch_item_sendUnit,
                batch_item_sendCity,
                batch_item_receiveUnit,
                batch_item_receiveCity,
                batch_item_load_tv,
                batch_item_receive_tv,
                batch_item_cash;
        Button
                batch_item_btn_confirmed,
                batch_item_exception_btn;
        RelativeLayout batch_item_handle_layout;

        /**
         * Looks up each view once per holder, so repeated setData calls only change text and
         * visibility.
         */
        WaybillHuiZongViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_waybill2);
            batch_item_vehicleNo_tv = (TextView) getView(R.id.batch_item_vehicleNo_tv);
            batch_item_vehicleAmount = (TextView) getView(R.id.batch_item_vehicleAmount);
            batch_item_status = (TextView) getView(R.id.batch_item_status);
            batch_item_sendUnit = (TextView) getView(R.id.batch_item_sendUnit);
            batch_item_sendCity = (TextView) getView(R.id.batch_item_sendCity);
            batch_item_receiveUnit = (TextView) getView(R.id.batch_item_receiveUnit);
            batch_item_receiveCity = (TextView) getView(R.id.batch_item_receiveCity);
            batch_item_cash = (TextView) getView(R.id.batch_item_cash);
            batch_item_load_tv = (TextView) getView(R.id.batch_item_load_tv);
            batch_item_receive_tv = (TextView) getView(R.id.batch_item_receive_tv);
            batch_item_btn_confirmed = (Button) getView(R.id.batch_item_btn_confirmed);
            batch_item_exception_btn = (Button) getView(R.id.batch_item_exception_btn);
            batch_item_handle_layout = (RelativeLayout) getView(R.id.batch_item_handle_layout);
            // The exception button is not registered, so only the confirm button's taps reach the
            // owner.
            addOnClickListener(R.id.batch_item_btn_confirmed);
        }

        @Override
        public void setData(Batch data) {
            super.setData(data);
            batch_item_vehicleNo_tv.setText(data.getVEHICLE_NUMBER());
            // The vehicle amount is always cleared, and the cash field always shows "0.00";
            // neither value is read from the Batch.
            batch_item_vehicleAmount.setText("");
            batch_item_sendUnit.setText(data.getSEND_FORSHORT());
            batch_item_sendCity.setText(data.getSEND_CITY() + " - " + data.getSEND_AREA());
            batch_item_receiveUnit.setText(data.getRECEIVER_FORSHORT());
            batch_item_receiveCity.setText(data.getRECEIVER_CITY() + " - " + data.getRECEIVER_AREA());
            batch_item_cash.setText("0.00");
            // Unlike the single-waybill list, these amounts carry no unit: 30.5 shows as
            // "实装：30.5".
            batch_item_load_tv.setText("实装：" + data.getACTUAL_LOADING_AMOUNT());
            batch_item_receive_tv.setText("实收：" + data.getACTUAL_RECEIVE_AMOUNT());

            // A status other than 5, 6, 2, 7 or 9 shows no status text.
            batch_item_status.setText("");
            // This is an else-if chain, so at most one branch runs, and a null status throws here.
            // Status "5" is labelled unfinished and gets a confirm action.
            if (data.getWAYBILL_STATUS().equals("5")){
                batch_item_handle_layout.setVisibility(View.VISIBLE);
                batch_item_btn_confirmed.setText("确认");
                batch_item_status.setText("未完成");
            }else if (data.getWAYBILL_STATUS().equals("6")) {
                batch_item_handle_layout.setVisibility(View.GONE);
                batch_item_status.setText("已完成");
            }else if (data.getWAYBILL_STATUS().equals("2")) { // 待收货
                batch_item_handle_layout.setVisibility(View.VISIBLE);
                batch_item_btn_confirmed.setText("收货");
                batch_item_status.setText("待收货");
            }else if (data.getWAYBILL_STATUS().equals("7")) { // 已作废
                batch_item_status.setText("已作废");
                batch_item_handle_layout.setVisibility(View.GONE);
            }else if (data.getWAYBILL_STATUS().equals("9")) { // 异常
                batch_item_status.setText("异常");
                batch_item_handle_layout.setVisibility(View.GONE);
            }

            batch_item_handle_layout.setVisibility(View.GONE);
        }
    }

    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

}
