/*
 * Lists settlement cards, one Settlementcardlist bean per row, showing its vehicle number and card
 * number. OnCreateViewHolder gives every row a VehicleQueueViewHolder, whose setData copies the
 * two bean fields into the row's text views on each bind.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Settlementcardlist;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class SelectPayAccountAdapter extends RecyclerArrayAdapter<Settlementcardlist> {


    private OnSwipeMenuListener listener;

    /**
     * 多功能菜单
     */
    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;  // 设置菜单监听
    }


    Context context;

    private TransparentProgressDialog mProgressDialog;

    public class VehicleQueueViewHolder extends BaseViewHolder<Settlementcardlist> {

        TextView select_pay_card_item_cardNo;
        TextView select_pay_card_item_vehicleNo;


        VehicleQueueViewHolder(ViewGroup parent) {
            super(parent, R.layout.select_pay_card_item);
            select_pay_card_item_cardNo = (TextView) getView(R.id.select_pay_card_item_cardNo);
            select_pay_card_item_vehicleNo = (TextView) getView(R.id.select_pay_card_item_vehicleNo);

        }

        /**
         * Both fields are overwritten on every bind, so a reused row never keeps the previous
         * bean's values. No child views of this row are registered for clicks.
         */
        public void setData(Settlementcardlist item) {
            super.setData(item);
            select_pay_card_item_vehicleNo.setText(item.getVehicleNum() );
            select_pay_card_item_cardNo.setText(item.getScardNum() );
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleQueueViewHolder(parent);
    }

    public SelectPayAccountAdapter(Context context) {
        super(context);
        this.context = context;
    }

}
