/*
 * Lists waybills, one Waybill per row. Each row shows the vehicle number, a fixed 已完成 status, the
 * send and receive city–area pairs with their units, and the waybill id. PersonViewHolder reads
 * the nested vehicle info and goods line objects on each bind.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Waybill;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

public class SettmentDetailAdapter extends RecyclerArrayAdapter<Waybill> {

    Context context;

    public class PersonViewHolder extends BaseViewHolder<Waybill> {

        TextView vehicleNoTv;
        TextView statusTv;
        TextView sendCityTv;
        TextView sendUnitTv;
        TextView receiveCityTv;
        TextView receiveUnitTv;
        TextView cashTv;
        TextView carAccountTv;



        PersonViewHolder(ViewGroup parent) {
            super(parent, R.layout.settment_detail_list_item);
            vehicleNoTv = (TextView) getView(R.id.settment_detail_list_item_vehicleNo_tv);

            statusTv = (TextView) getView(R.id.settment_detail_list_item_status_tv);

            sendCityTv = (TextView) getView(R.id.settment_detail_list_item_send_city_tv);
            sendUnitTv = (TextView) getView(R.id.settment_detail_list_item_send_unit_tv);

            receiveCityTv = (TextView) getView(R.id.settment_detail_list_item_receive_city_tv);
            receiveUnitTv = (TextView) getView(R.id.settment_detail_list_item_receive_unit_tv);

            cashTv = (TextView) getView(R.id.settment_detail_list_item_cash_tv);

            carAccountTv = (TextView) getView(R.id.settment_detail_list_item_carAccount_tv);

        }

        /**
         * getSettlementVehicleInfo() and getGoodsSrcLine() must both return non-null, and so must
         * getVehicleNumber() because toString() is called on it. There is no try/catch here, so a
         * null part throws out of the bind.
         */
        public void setData(Waybill item) {
            super.setData(item);
            vehicleNoTv.setText(item.getSettlementVehicleInfo().getVehicleNumber().toString());
            // Every row shows the same status whatever the waybill's data.
            statusTv.setText("已完成");
            // City and area are joined with " - ", so city A and area B show as "A - B". A null
            // part prints as "null".
            sendCityTv.setText(item.getGoodsSrcLine().getSendCity() + " - " + item.getGoodsSrcLine().getSendArea());
            sendUnitTv.setText(item.getGoodsSrcLine().getSendUnit());

            receiveCityTv.setText(item.getGoodsSrcLine().getReceiverCity() + " - " + item.getGoodsSrcLine().getReceiverArea());
            receiveUnitTv.setText(item.getGoodsSrcLine().getReceiverUnit());

            cashTv.setText(item.getWaybillId());

        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(parent);
    }

    public SettmentDetailAdapter(Context context) {
        super(context);
        this.context = context;
    }

}
