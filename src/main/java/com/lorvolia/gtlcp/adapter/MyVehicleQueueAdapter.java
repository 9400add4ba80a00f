/*
 * Lists queued team vehicles with the refresh library's RecyclerArrayAdapter. OnCreateViewHolder
 * builds one VehicleQueueViewHolder per row. setData then fills the row from each TeamVehicleInfo
 * item with the fleet name, vehicle number and creation time text. The row's handle button is
 * registered for clicks through the holder's addOnClickListener.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.TeamVehicleInfo;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class MyVehicleQueueAdapter extends RecyclerArrayAdapter<TeamVehicleInfo> {

    Context context;
    private OnSwipeMenuListener listener;
    private TransparentProgressDialog mProgressDialog;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public MyVehicleQueueAdapter(Context context) {
        super(context);
        this.context=context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyVehicleQueueAdapter.VehicleQueueViewHolder(parent);
    }

    public class VehicleQueueViewHolder extends BaseViewHolder<TeamVehicleInfo> {
        /**
         * These field initializers run after the BaseViewHolder constructor has inflated
         * my_vehicle_queue_item, so getView can already find the child views here.
         */
        TextView my_vehiclequeue_item_name = (TextView) getView(R.id.my_vehiclequeue_item_name);
        TextView my_vehiclequeue_item_vehicleNo = (TextView) getView(R.id.my_vehiclequeue_item_vehicleNo);
        TextView my_vehiclequeue_item_time = (TextView) getView(R.id.my_vehiclequeue_item_time);
        Button my_vehiclequeue_item_handleBtn = (Button) getView(R.id.my_vehiclequeue_item_handleBtn);

        VehicleQueueViewHolder(ViewGroup parent) {
            super(parent, R.layout.my_vehicle_queue_item);
            // Only the handle button is registered; the other views in the row get no click
            // registration here.
            addOnClickListener(R.id.my_vehiclequeue_item_handleBtn);
        }
        @Override
        public void setData(TeamVehicleInfo data) {
            // The superclass setData runs first, and only then are the three texts replaced from
            // the item's getters.
            super.setData(data);
            my_vehiclequeue_item_name.setText(data.getFleetName());
            my_vehiclequeue_item_vehicleNo.setText(data.getVehicleNumber());
            my_vehiclequeue_item_time.setText(data.getCreateTimeStr());
         }
    }
}
