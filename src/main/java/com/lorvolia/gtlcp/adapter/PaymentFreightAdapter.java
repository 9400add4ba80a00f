/*
 * Lists settlement statements. OnCreateViewHolder creates a PersonViewHolder per row from the
 * item_statement layout. setData copies five fields from each JieSuanDanModel into the row's text
 * views: vehicle number, settlement status text, short send address, expected cost in yuan and
 * waybill sum.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.JieSuanDanModel;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

public class PaymentFreightAdapter extends RecyclerArrayAdapter<JieSuanDanModel> {
    Context context;

    public PaymentFreightAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(parent);
    }

    public class PersonViewHolder extends BaseViewHolder<JieSuanDanModel> {
        /**
         * These lookups are field initializers, which run after the superclass constructor has
         * inflated the layout, so each one sees the row's views.
         */
        TextView vehicleNoTv = (TextView) getView(R.id.settment_list_item_vehicleNo_tv);
        TextView statusTv = (TextView) getView(R.id.settment_list_item_status_tv);
        TextView sendCityTv = (TextView) getView(R.id.settment_list_item_send_city_tv);
        TextView cashTv = (TextView) getView(R.id.settment_list_item_cash_tv);
        TextView carAccountTv = (TextView) getView(R.id.settment_list_item_carAccount_tv);
        /**
         * The button is looked up but gets no click registration or text here, so it keeps what
         * the layout defines.
         */
        Button handleBtn = (Button) getView(R.id.settment_list_item_problem_btn);

        PersonViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_statement);
        }

        @Override
        public void setData(JieSuanDanModel data) {
            super.setData(data);
            vehicleNoTv.setText(data.getVehicleNumber());
            statusTv.setText(data.getSettlementStatusStr());
            sendCityTv.setText(data.getSendAddrShort());
            cashTv.setText(data.getExpectCostSumYuan());
            carAccountTv.setText(data.getWaybillSum());
        }
    }

}
