/*
 * Lists fleets, one GoodsFleetInfo per row, showing the fleet name, its cost per vehicle and a
 * join area. SelectVehicleQueueViewHolder sets the name and cost on each bind, and the join layout
 * is registered for child clicks.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.GoodsFleetInfo;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class SelectVehicleQueueAdapter extends RecyclerArrayAdapter<GoodsFleetInfo> {


    private OnSwipeMenuListener listener;

    /**
     * 多功能菜单
     */
    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;  // 设置菜单监听
    }


    Context context;

    public class SelectVehicleQueueViewHolder extends BaseViewHolder<GoodsFleetInfo> {

        TextView nameTv;
        TextView costTv;
        CheckBox cb;
        LinearLayout joinLayout;

        SelectVehicleQueueViewHolder(ViewGroup parent) {
            super(parent, R.layout.select_vehicle_queue_list_item);

            cb = (CheckBox) getView(R.id.select_vehicle_queue_CB);

            nameTv = (TextView) getView(R.id.select_vehicle_queue_name_tv);

            costTv = (TextView) getView(R.id.select_vehicle_queue_cash_tv);

            joinLayout = (LinearLayout) getView(R.id.select_vehiclequeue_join_layout);

            // Only the join layout is a registered click target, so taps elsewhere on the row do
            // not raise this child click.
            addOnClickListener(R.id.select_vehiclequeue_join_layout); //参与


        }

        public void setData(GoodsFleetInfo item) {
            super.setData(item);

            nameTv.setText(item.getFleetName());
            // The cost getter's value is shown as it is with the 元/车 suffix, so 150 becomes
            // "150元/车". No rounding or formatting happens here.
            costTv.setText(item.getFleetSumCostYuan() + "元/车");

        }


    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new SelectVehicleQueueViewHolder(parent);
    }

    public SelectVehicleQueueAdapter(Context context) {
        super(context);
        this.context = context;
    }

}
