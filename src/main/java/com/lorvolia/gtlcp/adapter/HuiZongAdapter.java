/*
 * Binds each waybill record, which arrives as a JSON string, to a row of the item_waybill layout.
 * OnCreateViewHolder creates a WaybillViewHolder for every row. Its setData parses the string,
 * fills in the vehicle, route, amount and price texts, and then chooses which action controls to
 * show from waybillStatus, the current user's role and the oneOrBatch flag given to the
 * constructor. Nested objects such as settlementVehicleInfo and goodsSrcLine are stored as JSON
 * strings, so each one is read with getString and parsed again.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class HuiZongAdapter extends RecyclerArrayAdapter<String> {
    Context context;
    /**
     * Used only at the end of setData: when false, the cancel button is hidden in every row,
     * whatever the status.
     */
    Boolean oneOrBatch;

    public HuiZongAdapter(Context context, Boolean oneOrBatch) {
        super(context);
        this.context = context;
        this.oneOrBatch = oneOrBatch;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaybillViewHolder(parent);
    }

    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    /**
     * Looks up every view once when the holder is built, so that setData, which runs again each
     * time the holder is reused, only sets text and visibility.
     */
    public class WaybillViewHolder extends BaseViewHolder<String> {
        TextView waybill_item_yunjia_tv, vehicleNoTv, statusTv, sendUnit, sendCity, receiveUnit, receiveCity,
                loadTv, receiveTv;
        Button waybill_item_cancle_btn, sureBtn;
        LinearLayout loadAndReceiveLayout;
        RelativeLayout handleLayout;

        WaybillViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_waybill);
            waybill_item_yunjia_tv = getView(R.id.waybill_item_yunjia_tv);
            vehicleNoTv = getView(R.id.waybill_item_carnumber);
            statusTv = getView(R.id.waybill_item_status);
            sendUnit = getView(R.id.waybill_item_sendUnit);
            sendCity = getView(R.id.waybill_item_sendCity);
            receiveUnit = getView(R.id.waybill_item_receiveUnit);
            receiveCity = getView(R.id.waybill_item_receiveCity);
            loadTv = getView(R.id.waybill_item_load_tv);
            receiveTv = getView(R.id.waybill_item_receive_tv);
            waybill_item_cancle_btn = getView(R.id.waybill_item_cancle_btn);
            sureBtn = getView(R.id.waybill_item_sure_btn);
            loadAndReceiveLayout = getView(R.id.waybill_item_receiveAndLoad_layout);
            handleLayout = getView(R.id.waybill_item_handle_layout);
            // Registers the confirm and cancel buttons for the holder's child click handling, so
            // taps on them can reach code outside the holder.
            addOnClickListener(R.id.waybill_item_sure_btn);
            addOnClickListener(R.id.waybill_item_cancle_btn);
        }

        @Override
        public void setData(String string) {
            super.setData(string);
            try {
                // The row data is the raw JSON string. A missing key or malformed JSON throws,
                // jumps to the catch and leaves the row with whatever was set before the failing
                // key.
                JSONObject jsonObject = new JSONObject(string);
                vehicleNoTv.setText(new JSONObject(jsonObject.getString("settlementVehicleInfo")).getString("vehicleNumber"));
                statusTv.setText(jsonObject.getString("statusStr"));
                sendCity.setText(new JSONObject(jsonObject.getString("goodsSrcLine")).getString("sendForshort"));
                // Builds the text from two keys of goodsSrcLine; for example, sendCity A and
                // sendArea B give "A - B".
                sendUnit.setText(new JSONObject(jsonObject.getString("goodsSrcLine")).getString("sendCity") + " - " +
                        new JSONObject(jsonObject.getString("goodsSrcLine")).getString("sendArea"));
                receiveCity.setText(new JSONObject(jsonObject.getString("goodsSrcLine")).getString("receiverForshort"));
                receiveUnit.setText(new JSONObject(jsonObject.getString("goodsSrcLine")).getString("receiverCity") + " - " +
                        new JSONObject(jsonObject.getString("goodsSrcLine")).getString("receiverArea"));
                // For example, actualLoadingAmount "30" is shown as "实装：30吨".
                loadTv.setText("实装：" + jsonObject.getString("actualLoadingAmount") + "吨");
                receiveTv.setText("实收：" + jsonObject.getString("actualReceiveAmount") + "吨");
                // A fareAmount that is blank or exactly "0" shows only the unit price, for example
                // "50元/吨". Any other value appends "+", fareAmountYuan, "元/" and fareTypeValue.
                if (Utils.isBlank(new JSONObject(jsonObject.getString("settlementVehicleInfo")).getString("fareAmount")) ||
                        "0".equals(new JSONObject(jsonObject.getString("settlementVehicleInfo")).getString("fareAmount"))) {
                    waybill_item_yunjia_tv.setText(new JSONObject(jsonObject.getString("settlementVehicleInfo")).getString("transportUnitPriceYuan")
                            + "元/" + new JSONObject(jsonObject.getString("settlementVehicleInfo")).getString("transportMeasureUnit"));
                } else {
                    waybill_item_yunjia_tv.setText(new JSONObject(jsonObject.getString("settlementVehicleInfo")).getString("transportUnitPriceYuan")
                            + "元/" + new JSONObject(jsonObject.getString("settlementVehicleInfo")).getString("transportMeasureUnit")
                            + "+" + new JSONObject(jsonObject.getString("settlementVehicleInfo")).getString("fareAmountYuan")
                            + "元/" + new JSONObject(jsonObject.getString("settlementVehicleInfo")).getString("fareTypeValue"));
                }
                // Resets visibility to the defaults on every bind before the status checks.
                // Holders are reused, so otherwise a row would keep the visibility left by the
                // status of an earlier record.
                loadTv.setVisibility(View.VISIBLE);
                receiveTv.setVisibility(View.VISIBLE);
                handleLayout.setVisibility(View.GONE);
                loadAndReceiveLayout.setVisibility(View.VISIBLE);
                waybill_item_cancle_btn.setVisibility(View.GONE);
                // The status checks compare exact strings, so "03" and "3" are different cases.
                // Each check runs independently of the others, and any status that matches none
                // keeps the defaults above.
                if (jsonObject.getString("waybillStatus").equals("03")) {
                    handleLayout.setVisibility(View.VISIBLE);
                    sureBtn.setText("确认作废");
                }
                if (jsonObject.getString("waybillStatus").equals("1")) {
                    loadAndReceiveLayout.setVisibility(View.GONE);
                }
                if (jsonObject.getString("waybillStatus").equals("2")) {
                    handleLayout.setVisibility(View.VISIBLE);
                    receiveTv.setVisibility(View.GONE);
                    sureBtn.setText("收货");
                }
                if (jsonObject.getString("waybillStatus").equals("3")) {
                    handleLayout.setVisibility(View.GONE);
                    sureBtn.setText("回单确认");
                }
                if (jsonObject.getString("waybillStatus").equals("4")) {
                    handleLayout.setVisibility(View.GONE);
                }
                if (jsonObject.getString("waybillStatus").equals("5")) {
                    handleLayout.setVisibility(View.VISIBLE);
                    sureBtn.setText("运单确认");
                    waybill_item_cancle_btn.setVisibility(View.VISIBLE);
                }
                if (jsonObject.getString("waybillStatus").equals("7")) {
                }
                if (jsonObject.getString("waybillStatus").equals("8")) {
                    sureBtn.setText("运单确认");
                    waybill_item_cancle_btn.setVisibility(View.VISIBLE);
                }
                if (jsonObject.getString("waybillStatus").equals("6")) {
                }
                // Runs after the status checks, so a user whose role id contains "R03" never sees
                // the action layout, whatever the status.
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                    handleLayout.setVisibility(View.GONE);
                }
                if (!oneOrBatch) {
                    waybill_item_cancle_btn.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
