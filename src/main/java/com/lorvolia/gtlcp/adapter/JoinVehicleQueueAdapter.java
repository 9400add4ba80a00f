/*
 * Binds fleets (VehicleFleetInfo) into rows of the join_vehicle_queue_item layout for a
 * RecyclerArrayAdapter. Each row shows the leader's user name and the fleet name together with its
 * member count. The join area is registered with addOnClickListener, so its clicks go through the
 * base holder.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.VehicleFleetInfo;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class JoinVehicleQueueAdapter  extends RecyclerArrayAdapter<VehicleFleetInfo> {
    Context context;
    private OnSwipeMenuListener listener;
    private TransparentProgressDialog mProgressDialog;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public JoinVehicleQueueAdapter(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * The viewType is ignored, so every row uses the same holder.
     */
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, final int viewType) {
        return new VehicleQueueViewHolder(parent);
    }
    public class VehicleQueueViewHolder extends BaseViewHolder<VehicleFleetInfo> {

        /**
         * These fields are resolved after the super constructor has inflated
         * join_vehicle_queue_item.
         */
        LinearLayout json_vehiclequeue_join_layout = (LinearLayout) getView(R.id.json_vehiclequeue_join_layout);
        TextView json_vehicle_queue_cash_tv = (TextView) getView(R.id.json_vehicle_queue_cash_tv);
        TextView json_vehicle_queue_name_tv = (TextView) getView(R.id.json_vehicle_queue_name_tv);

        VehicleQueueViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.join_vehicle_queue_item);
            // The join area is the only registered clickable child.
            addOnClickListener(R.id.json_vehiclequeue_join_layout);
        }

        @Override
        public void setData(VehicleFleetInfo item) {
            super.setData(item);

            json_vehicle_queue_cash_tv.setText(item.getLeaderUserName());
            // A fleet named "A" with 5 members shows as "A (5) ", including the trailing space.
            json_vehicle_queue_name_tv.setText(item.getFleetName()+" ("+item.getVehicleFleetMemberCount()+") ");

        }
    }



}
