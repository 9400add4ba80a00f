/*
 * Shows a list of Waybill records as cards and decides, from each record's status code, which
 * action buttons the card offers. OnCreateViewHolder builds one WaybillViewHolder per row, and the
 * library calls setData on it each time a row is bound or reused. Taps on the confirm and cancel
 * buttons are registered with addOnClickListener, so the screen that owns the adapter receives
 * them and must tell them apart by view id. The single-or-batch flag passed to the constructor is
 * read on every bind to decide whether the cancel button may show.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Waybill;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class WaybillAdapter extends RecyclerArrayAdapter<Waybill> {
    Context context;
    Boolean oneOrBatch;//单个运单签收：TRUE   批量签收：FALSE
    /**
     * The flag is kept as a Boolean and unboxed in setData, so passing null makes every bind throw
     * a NullPointerException.
     */
    public WaybillAdapter(Context context, Boolean oneOrBatch) {
        super(context);
        this.context = context;
        this.oneOrBatch = oneOrBatch;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets the same holder on the item_waybill layout.
        return new WaybillViewHolder(parent);
    }

    public class WaybillViewHolder extends BaseViewHolder<Waybill> {
        TextView
                waybill_item_yunjia_tv,
                vehicleNoTv,
                statusTv,
                sendUnit,
                sendCity,
                receiveUnit,
                receiveCity,
                loadTv,
                receiveTv;
        Button
                waybill_item_cancle_btn,
                sureBtn;
        LinearLayout loadAndReceiveLayout;
        RelativeLayout handleLayout;

        /**
         * Looks up each child view once per holder, so setData, which runs on every rebind, only
         * has to fill them in.
         */
        WaybillViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_waybill);
            waybill_item_yunjia_tv = (TextView) getView(R.id.waybill_item_yunjia_tv);
            vehicleNoTv = (TextView) getView(R.id.waybill_item_carnumber);
            statusTv = (TextView) getView(R.id.waybill_item_status);
            sendUnit = (TextView) getView(R.id.waybill_item_sendUnit);
            sendCity = (TextView) getView(R.id.waybill_item_sendCity);
            receiveUnit = (TextView) getView(R.id.waybill_item_receiveUnit);
            receiveCity = (TextView) getView(R.id.waybill_item_receiveCity);
            loadTv = (TextView) getView(R.id.waybill_item_load_tv);
            receiveTv = (TextView) getView(R.id.waybill_item_receive_tv);
            waybill_item_cancle_btn = (Button) getView(R.id.waybill_item_cancle_btn);
            sureBtn = (Button) getView(R.id.waybill_item_sure_btn);
            loadAndReceiveLayout = (LinearLayout) getView(R.id.waybill_item_receiveAndLoad_layout);
            handleLayout = (RelativeLayout) getView(R.id.waybill_item_handle_layout);
            // Only these two buttons report clicks to the owner; other views in the row report
            // none through the adapter.
            addOnClickListener(R.id.waybill_item_sure_btn);
            addOnClickListener(R.id.waybill_item_cancle_btn);
        }

        @Override
        public void setData(Waybill data) {
            super.setData(data);

            // Assumes the record's settlement vehicle info and goods line are both non-null; if
            // either is missing, binding throws.
            vehicleNoTv.setText(data.getSettlementVehicleInfo().getVehicleNumber().toString());
            statusTv.setText(data.getStatusStr());
            sendCity.setText(data.getGoodsSrcLine().getSendForshort());
            sendUnit.setText(data.getGoodsSrcLine().getSendCity() + " - " + data.getGoodsSrcLine().getSendArea());
            receiveCity.setText(data.getGoodsSrcLine().getReceiverForshort());
            receiveUnit.setText(data.getGoodsSrcLine().getReceiverCity() + " - " + data.getGoodsSrcLine().getReceiverArea());
            // Amounts are concatenated as they are, with a tonne suffix: an actual loading amount
            // of 30.5 gives "实装：30.5吨".
            loadTv.setText("实装：" + data.getActualLoadingAmount() + "吨");
            receiveTv.setText("实收：" + data.getActualReceiveAmount() + "吨");
//            运价
            if (!"0".equals(data.getSettlementVehicleInfo().getFareAmountYuan()) &&
                    !"0.00".equals(data.getSettlementVehicleInfo().getFareAmountYuan())){
                // A fare amount other than "0" or "0.00" adds a second price part: unit price 50,
                // measure 吨, fare 100 and fare type 车 give "50元/吨+100元/车".
                waybill_item_yunjia_tv.setText(
                        data.getSettlementVehicleInfo().getTransportUnitPriceYuan() + "元/"
                        + data.getSettlementVehicleInfo().getTransportMeasureUnit() +"+"
                                + data.getSettlementVehicleInfo().getFareAmountYuan() + "元/"
                                + data.getSettlementVehicleInfo().getFareTypeValue());
            }else{
                // With a fare of "0" or "0.00", only the unit price is shown, for example "50元/吨".
                waybill_item_yunjia_tv.setText(
                        data.getSettlementVehicleInfo().getTransportUnitPriceYuan()
                                + "元/" + data.getSettlementVehicleInfo().getTransportMeasureUnit());
            }

            // Resets every view that a status may toggle before the status checks run. Holders are
            // recycled, so without this reset a card would keep the buttons or hidden fields of
            // the record it showed before.
            loadTv.setVisibility(View.VISIBLE);
            receiveTv.setVisibility(View.VISIBLE);
            handleLayout.setVisibility(View.GONE);
            loadAndReceiveLayout.setVisibility(View.VISIBLE);
            waybill_item_cancle_btn.setVisibility(View.GONE);

            // The status checks are separate ifs that compare string codes, not an else chain, and
            // a null status throws here. Status "03" shows the action area with a void-confirm
            // label.
            if (data.getWaybillStatus().equals("03")) {
                handleLayout.setVisibility(View.VISIBLE);
                sureBtn.setText("确认作废");
            }

            // Status "1" hides the loaded and received amounts entirely and offers a load action.
            if (data.getWaybillStatus().equals("1")) {
                loadAndReceiveLayout.setVisibility(View.GONE);
                handleLayout.setVisibility(View.VISIBLE);
                sureBtn.setText("装货");
            }

            // Status "2" keeps the loaded amount but hides the received amount, and offers a
            // receive action.
            if (data.getWaybillStatus().equals("2")) {
                handleLayout.setVisibility(View.VISIBLE);
                receiveTv.setVisibility(View.GONE);
                sureBtn.setText("收货");
            }

            // Statuses "3" and "4" show no action area.
            if (data.getWaybillStatus().equals("3")) {
                handleLayout.setVisibility(View.GONE);
                sureBtn.setText("回单确认");
            }

            if (data.getWaybillStatus().equals("4")) {
                handleLayout.setVisibility(View.GONE);
            }

            // Status "5" offers waybill confirmation together with the cancel button.
            if (data.getWaybillStatus().equals("5")) {
                handleLayout.setVisibility(View.VISIBLE);
                sureBtn.setText("运单确认");
                waybill_item_cancle_btn.setVisibility(View.VISIBLE);
            }

            if (data.getWaybillStatus().equals("7")) {
            }

            // Status "8" sets the same label and shows the cancel button, but it does not make the
            // action area visible, so that area stays at the GONE default set above.
            if (data.getWaybillStatus().equals("8")) {
                sureBtn.setText("运单确认");
                waybill_item_cancle_btn.setVisibility(View.VISIBLE);
            }

            if (data.getWaybillStatus().equals("6")) {

            }

            // In batch mode (flag FALSE) the cancel button is hidden whatever the status, which
            // overrides statuses "5" and "8". This check must stay last for that override to hold.
            if (!oneOrBatch)
                waybill_item_cancle_btn.setVisibility(View.GONE);
        }
    }

    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

}
