/*
 * Lists VehicleAccount entries, each built from the bid_band_select_vehicle_item layout, for
 * picking a vehicle. OnCreateViewHolder returns a PersonViewHolder for every view type. setData
 * hides the account views and shows the vehicle number. It also shows a card-binding message
 * chosen by exact string match on getScardIssuerOrgInfo.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.VehicleAccountList;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class BidOrBandSelectVehicleAdapter extends RecyclerArrayAdapter<VehicleAccountList.VehicleAccount> {
    Context context;
    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener){
        this.listener =listener;
    }
    public BidOrBandSelectVehicleAdapter(Context context) {
        super(context);
        this.context =context;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(parent);
    }


    public class PersonViewHolder extends BaseViewHolder<VehicleAccountList.VehicleAccount>{

        TextView tv_carNumber=(TextView)getView(R.id.tv_carNumber);
        TextView tv_bidcard=(TextView)getView(R.id.tv_bidcard);
        TextView tv_accountId_balance=(TextView)getView(R.id.tv_accountId_balance);
        TextView tv_accountId=(TextView)getView(R.id.tv_accountId);

        PersonViewHolder(ViewGroup parent) {
            super(parent, R.layout.bid_band_select_vehicle_item);
        }

        @Override
        public void setData(VehicleAccountList.VehicleAccount person) {
            super.setData(person);
            // The account id and balance views are hidden on every bind, so this list never shows
            // them even though the layout contains them.
            tv_accountId.setVisibility(View.GONE);
            tv_accountId_balance.setVisibility(View.GONE);
            tv_carNumber.setText(person.getVehicleNum());
            // Each independent equals check sets one message. "01" and "02" each give a
            // single-card text. Both "01,02" and "02,01" give the same combined text. The empty
            // string gives the no-card text. Any other value, such as "03" or "01,03", leaves the
            // text unchanged by this call.
            String scardIssuerOrgId=person.getScardIssuerOrgInfo();
            if(scardIssuerOrgId.equals("01")){
                tv_bidcard.setText("已绑定通联卡");
            }
            if(scardIssuerOrgId.equals("02")){
                tv_bidcard.setText("已绑定中石油卡");
            }
            if(scardIssuerOrgId.equals("01,02")){
                tv_bidcard.setText("已绑定通联卡和中石油卡");
            }
            if(scardIssuerOrgId.equals("02,01")){
                tv_bidcard.setText("已绑定通联卡和中石油卡");
            }
            if(scardIssuerOrgId.equals("")){
                tv_bidcard.setText("还未添加油卡");
            }


        }
    }
}
