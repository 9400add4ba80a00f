/*
 * Lists settlement statements, one JieSuanDanModel per row. Each row shows the vehicle number,
 * status text, short send and receive addresses, total transport cost and waybill count.
 * PersonViewHolder copies these fields on each bind and decides whether the evaluate button
 * appears. That button is the row's only registered click target.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.JieSuanDanModel;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

public class SettmentAdapter extends RecyclerArrayAdapter<JieSuanDanModel> {

    Context context;

    public class PersonViewHolder extends BaseViewHolder<JieSuanDanModel> {

        TextView vehicleNoTv;
        TextView statusTv;
        TextView sendCityTv;
        TextView sendUnitTv;
        TextView receiveCityTv;
        TextView receiveUnitTv;
        TextView cashTv;
        TextView carAccountTv;
        TextView chayiTv;
        Button handleBtn;

        Button settment_list_item_pingjia_btn;


        PersonViewHolder(ViewGroup parent) {
            super(parent, R.layout.settment_page_list_item);
            vehicleNoTv = (TextView) getView(R.id.settment_list_item_vehicleNo_tv);

            statusTv = (TextView) getView(R.id.settment_list_item_status_tv);

            sendCityTv = (TextView) getView(R.id.settment_list_item_send_city_tv);
            sendUnitTv = (TextView) getView(R.id.settment_list_item_send_unit_tv);

            receiveCityTv = (TextView) getView(R.id.settment_list_item_receive_city_tv);
            receiveUnitTv = (TextView) getView(R.id.settment_list_item_receive_unit_tv);

            cashTv = (TextView) getView(R.id.settment_list_item_cash_tv);

            carAccountTv = (TextView) getView(R.id.settment_list_item_carAccount_tv);
            chayiTv = (TextView) getView(R.id.settment_list_item_chayi_tv);

            handleBtn = (Button) getView(R.id.settment_list_item_problem_btn);

            settment_list_item_pingjia_btn = (Button) getView(R.id.settment_list_item_pingjia_btn);
            // Registered once here, so visibility alone decides whether the click can happen,
            // since a GONE button cannot be tapped.
            addOnClickListener(R.id.settment_list_item_pingjia_btn); //评价

        }

        public void setData(JieSuanDanModel item) {
            super.setData(item);
            vehicleNoTv.setText(item.getVehicleNumber());
            statusTv.setText(item.getSettlementStatusStr());
            sendCityTv.setText(item.getSendAddrShort());
            receiveCityTv.setText(item.getReceiveAddrShort());
            cashTv.setText(item.getTransportationCostSumYuan());
            carAccountTv.setText(item.getWaybillSum());//数量

            // 结算状态为"5"且评价状态不为"1"时显示评价按钮
            if (item.getSettlementStatus().equals("5")
                    && !item.getEvaluateStatus().equals("1")) {
                settment_list_item_pingjia_btn.setVisibility(View.VISIBLE);
            } else {
                settment_list_item_pingjia_btn.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(parent);
    }

    public SettmentAdapter(Context context) {
        super(context);
        this.context = context;
    }

}
