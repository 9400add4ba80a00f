/*
 * Lists reservation applications built from OrderBillInfo items. Each row shows the status, the
 * send and receive city-area pairs and short names from the goods line, and the vehicle number
 * with its quota. It also shows the auth key and a freight-price text. The type label's background
 * is chosen by apply type, and the action button's text and visibility by apply status. The action
 * button is registered for clicks through the library holder.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.OrderBillInfo;
import com.lorvolia.gtlcp.utils.Utils;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class ReservationRecordAdapter extends RecyclerArrayAdapter<OrderBillInfo> {

    Context context;
    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public ReservationRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new ReservationRecordAdapter.ReservationRecordViewHolder(parent);
    }

    public class ReservationRecordViewHolder extends BaseViewHolder<OrderBillInfo> {
        /**
         * These field initializers run after the superclass constructor has inflated
         * item_make_applintment, so every getView call finds its child view.
         */
        TextView tv_left_btn = (TextView) getView(R.id.tv_left_btn);
        TextView item_make_applintment_status_tv = (TextView) getView(R.id.item_make_applintment_status_tv);
        TextView item_make_applintment_sendUnit_tv = (TextView) getView(R.id.item_make_applintment_sendUnit_tv);
        TextView item_make_applintment_receiveUnit_tv = (TextView) getView(R.id.item_make_applintment_receiveUnit_tv);
        TextView item_make_applintment_sendCity_tv = (TextView) getView(R.id.item_make_applintment_sendCity_tv);
        TextView item_make_applintment_receiveCity_tv = (TextView) getView(R.id.item_make_applintment_receiveCity_tv);
        TextView item_make_applintment_vehicleNo_tv = (TextView) getView(R.id.item_make_applintment_vehicleNo_tv);
        TextView item_make_applintment_authCode_tv = (TextView) getView(R.id.item_make_applintment_authcode_tv);
        TextView item_make_applintment_yunjia_tv = (TextView) getView(R.id.item_make_applintment_yunjia_tv);
        Button btn_grab_single = (Button) getView(R.id.btn_grab_single);

        ReservationRecordViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_make_applintment);
            addOnClickListener(R.id.btn_grab_single);
        }

        @Override
        public void setData(OrderBillInfo data) {
            super.setData(data);
            item_make_applintment_status_tv.setText(data.getApplyStatusValue());//审核状态
            // City and area are joined with " - ". A null part prints as the word null through
            // string concatenation.
            item_make_applintment_sendUnit_tv.setText(data.getGoodsSrcLine().getSendCity() + " - " + data.getGoodsSrcLine().getSendArea());//起运地 (发货城市/地区)
            item_make_applintment_receiveUnit_tv.setText(data.getGoodsSrcLine().getReceiverCity() + " - " + data.getGoodsSrcLine().getReceiverArea());//目的地 (收货城市/地区)
            item_make_applintment_sendCity_tv.setText(data.getGoodsSrcLine().getSendForshort());
            item_make_applintment_receiveCity_tv.setText(data.getGoodsSrcLine().getReceiverForshort());
            // The vehicle number and quota amount share one text view, separated by six spaces.
            item_make_applintment_vehicleNo_tv.setText(data.getSettlementVehicleInfo().getVehicleNumber().toString() + "      " +
                    data.getSettlementVehicleInfo().getQuotaAmountYuanShow());//车牌号码
            item_make_applintment_authCode_tv.setText(data.getAuthKey());//授权码
            // A fare type of "0", or one that Utils.isBlank accepts, shows only unit price per
            // measure unit. Otherwise the fare amount and fare type value are appended. For
            // example, unit price 50, measure unit U, fare amount 20 and type value T give
            // "50元/U+20元/T".
            if ("0".equals(data.getSettlementVehicleInfo().getFareType())
                    || Utils.isBlank(data.getSettlementVehicleInfo().getFareType())) {
                item_make_applintment_yunjia_tv.setText(data.getSettlementVehicleInfo().getTransportUnitPriceYuan()
                        + "元/" + data.getSettlementVehicleInfo().getTransportMeasureUnit());//运价
            } else {
                item_make_applintment_yunjia_tv.setText(data.getSettlementVehicleInfo().getTransportUnitPriceYuan()
                        + "元/" + data.getSettlementVehicleInfo().getTransportMeasureUnit() //运价
                        + "+" + data.getSettlementVehicleInfo().getFareAmountYuan() + "元/" + data.getSettlementVehicleInfo().getFareTypeValue());//附加费
            }

            // The label text comes from the type value, while its background is picked below from
            // the raw type code.
            tv_left_btn.setText(data.getApplyTypeValue());
            // 标签背景按申请类型区分
            if (data.getApplyType().equals("01")) {
                tv_left_btn.setBackground(context.getResources().getDrawable(R.drawable.background_make_red));
            }
            if (data.getApplyType().equals("02")) {
                tv_left_btn.setBackground(context.getResources().getDrawable(R.drawable.background_make_basecolor));
            }
            if (data.getApplyType().equals("03")) {
                tv_left_btn.setBackground(context.getResources().getDrawable(R.drawable.background_make_blue));
            }
            if (data.getApplyType().equals("04")) {
                tv_left_btn.setBackground(context.getResources().getDrawable(R.drawable.background_make_orange));
            }
            if (data.getApplyType().equals("05")) {
                tv_left_btn.setBackground(context.getResources().getDrawable(R.drawable.background_make_green));
            }
            // Types 05 and 06 share the green background. A code outside 01 to 06 sets no
            // background, so a recycled row keeps the one it had before.
            if (data.getApplyType().equals("06")) {
                tv_left_btn.setBackground(context.getResources().getDrawable(R.drawable.background_make_green));
            }
            // The button is hidden first so that a status outside 1 to 4 leaves it hidden,
            // including on a recycled row that showed it earlier.
            btn_grab_single.setVisibility(View.GONE);
            // Status 1 shows the process text for types 02, 05 and 06 and the cancel text for
            // every other type.
            if (data.getApplyStatus().equals("1")) {
                if ((data.getApplyType().equals("02") || data.getApplyType().equals("05") || data.getApplyType().equals("06"))) {
                    btn_grab_single.setText(" 处  理 ");
                } else {
                    btn_grab_single.setText(" 取  消 ");
                }
                btn_grab_single.setVisibility(View.VISIBLE);
            }
            // These checks are separate ifs, but at most one can match, since the status is a
            // single value. Status 2 shows cancel, 3 shows revoke and 4 shows confirm.
            if (data.getApplyStatus().equals("2")) {
                btn_grab_single.setText(" 取  消 ");
                btn_grab_single.setVisibility(View.VISIBLE);
            }
            if (data.getApplyStatus().equals("3")) {
                btn_grab_single.setText("撤销");
                btn_grab_single.setVisibility(View.VISIBLE);
            }
            if (data.getApplyStatus().equals("4")) {
                btn_grab_single.setText("确认");
                btn_grab_single.setVisibility(View.VISIBLE);
            }
        }
    }
}
