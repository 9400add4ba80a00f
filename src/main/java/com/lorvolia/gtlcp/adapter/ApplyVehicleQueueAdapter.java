/*
 * Shows TeamVehicleInfo records as rows built from the apply_vehicle_queue_item layout.
 * OnCreateViewHolder creates a VehicleQueueViewHolder for every view type, ignoring viewType.
 * setData fills the row with the vehicle number, fleet name, status text and creation time. The
 * handle button is registered with the library's addOnClickListener, so tap handling happens
 * outside this class.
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

public class ApplyVehicleQueueAdapter extends RecyclerArrayAdapter<TeamVehicleInfo> {
    Context context;
    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener){
        this.listener =listener;
    }
    public ApplyVehicleQueueAdapter(Context context) {
        super(context);
        this.context =context;
    }
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleQueueViewHolder(parent);
    }

    private TransparentProgressDialog mProgressDialog;

    public class VehicleQueueViewHolder extends BaseViewHolder<TeamVehicleInfo>{

        /**
         * These initializers run after super(parent, layout) has returned, so getView can already
         * find the views inside the inflated item.
         */
        TextView apply_vehiclequeue_item_vehicleNo=(TextView)getView(R.id.apply_vehiclequeue_item_vehicleNo);
        TextView apply_vehiclequeue_item_name=(TextView)getView(R.id.apply_vehiclequeue_item_name);
        TextView apply_vehiclequeue_item_status=(TextView)getView(R.id.apply_vehiclequeue_item_status);
        TextView apply_vehiclequeue_item_time=(TextView)getView(R.id.apply_vehiclequeue_item_time);
        Button apply_vehiclequeue_item_handleBtn=(Button)getView(R.id.apply_vehiclequeue_item_handleBtn);

        VehicleQueueViewHolder(ViewGroup parent) {
            super(parent, R.layout.apply_vehicle_queue_item);
            // The button is registered once per holder in the constructor, not on each bind, so
            // recycling a holder adds no extra registrations.
            addOnClickListener(R.id.apply_vehiclequeue_item_handleBtn);
        }

        @Override
        public void setData(TeamVehicleInfo queue) {
            // All four texts are overwritten on every bind, so a recycled holder shows no leftover
            // values from an earlier row.
            super.setData(queue);
            apply_vehiclequeue_item_vehicleNo.setText(queue.getVehicleNumber());
            apply_vehiclequeue_item_name.setText(queue.getFleetName());
            apply_vehiclequeue_item_status.setText(queue.getStatusStr());
            apply_vehiclequeue_item_time.setText(queue.getCreateTimeStr());
        }

    }
}
