/*
 * Lists the drivers bound to the account, one row per UserDriverBind, showing type, account and
 * name with a delete button. OnCreateViewHolder returns the same holder for every view type.
 * setData copies the three bean getters straight into the row's text views. The delete button is
 * registered through addOnClickListener, so the caller's child-click handling decides what
 * deleting does.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.UserDriverBind;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class DriverAdapter extends RecyclerArrayAdapter<UserDriverBind> {

    private TransparentProgressDialog mProgressDialog;

    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    Context context;

    public DriverAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleQueueViewHolder(parent, viewType);
    }

    public class VehicleQueueViewHolder extends BaseViewHolder<UserDriverBind> {
        TextView driver_manager_item_car_type_tv,driver_manager_item_mobile_tv,driver_manager_item_driver_name_tv;
        Button driver_manager_item_delete_btn;
        VehicleQueueViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.driver_manager_item);
            driver_manager_item_car_type_tv=  getView(R.id.driver_manager_item_car_type_tv);
            driver_manager_item_mobile_tv=  getView(R.id.driver_manager_item_mobile_tv);
            driver_manager_item_driver_name_tv=  getView(R.id.driver_manager_item_driver_name_tv);
            driver_manager_item_delete_btn=  getView(R.id.driver_manager_item_delete_btn);
            // Only the delete button is registered; tapping the text views triggers nothing from
            // this holder.
            addOnClickListener(R.id.driver_manager_item_delete_btn);
        }
        @Override
        public void setData(UserDriverBind cost) {
            super.setData(cost);
            // Unlike the JSON-based adapters there is no try/catch here, so a null item throws
            // NullPointerException out of setData.
            driver_manager_item_car_type_tv.setText(cost.getType());
            driver_manager_item_mobile_tv.setText(cost.getUserAccount());
            driver_manager_item_driver_name_tv.setText(cost.getName());
        }
    }
}
