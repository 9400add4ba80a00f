/*
 * Lists the vehicles linked to a driver and shows, per row, a status line, the plate number, a
 * length/type/capacity summary and either an unbind or an edit button. setData picks the row's
 * look from bindStatus and, when that is "-2", also from auditStatus, following the rule in the
 * comment above the branches. Both buttons are registered in the holder constructor through
 * addOnClickListener, so the caller decides what unbinding and editing do. The holder only sets
 * which button shows and its label.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class DriverVehicleAdapter extends RecyclerArrayAdapter<Vehicle> {

    private TransparentProgressDialog mProgressDialog;

    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    Context context;

    public DriverVehicleAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new VehicleQueueViewHolder(parent, viewType);
    }

    public class VehicleQueueViewHolder extends BaseViewHolder<Vehicle> {
        /**
         * driver_vehicle_item_handle_btn is a LinearLayout that setData shows for bound vehicles
         * and hides in the awaiting-review cases.
         */
        LinearLayout  driver_vehicle_item_bind_layout,driver_vehicle_item_handle_btn;
        TextView driver_vehicle_item_owner_mobile_tv,driver_vehicle_item_vehicleNum_tv,driver_vehicle_item_length_tv;
        Button driver_vehicle_item_Relieve_btn,driver_vehicle_item_edit_btn;
        VehicleQueueViewHolder(ViewGroup parent, int viewType) {
            super(parent, R.layout.driver_vehicle_list_item);
            driver_vehicle_item_bind_layout=  getView(R.id.driver_vehicle_item_bind_layout);
            driver_vehicle_item_owner_mobile_tv=  getView(R.id.driver_vehicle_item_owner_mobile_tv);
            driver_vehicle_item_vehicleNum_tv=  getView(R.id.driver_vehicle_item_vehicleNum_tv);
            driver_vehicle_item_length_tv=  getView(R.id.driver_vehicle_item_length_tv);
            driver_vehicle_item_Relieve_btn=  getView(R.id.driver_vehicle_item_Relieve_btn);
            driver_vehicle_item_edit_btn=  getView(R.id.driver_vehicle_item_edit_btn);
            driver_vehicle_item_handle_btn=  getView(R.id.driver_vehicle_item_handle_btn);
            // Only the unbind and edit buttons are registered; the two layouts get no click
            // handling here.
            addOnClickListener(R.id.driver_vehicle_item_Relieve_btn);
            addOnClickListener(R.id.driver_vehicle_item_edit_btn);

        }
        @Override
        public void setData(Vehicle cost) {
            super.setData(cost);
            //1 已绑定，-1 等待审核，-2 且 auditStatus 为 3 时资料被驳回（可修改）
            if (cost.getBindStatus().equals("1")){

                // In the bound case the handle layout and the unbind button show and the edit
                // button is hidden. The status line carries the owner's account, so account "A"
                // reads "已绑定（A）车主".
                driver_vehicle_item_handle_btn.setVisibility(View.VISIBLE);
                driver_vehicle_item_bind_layout.setVisibility(View.VISIBLE);
                driver_vehicle_item_owner_mobile_tv.setText("已绑定（"+cost.getUserAccount()+"）车主");
                driver_vehicle_item_vehicleNum_tv.setText(cost.getVehicleNumber());
                // The summary joins three values with slashes, so "L", "T" and "C" show as
                // "L/T/C".
                driver_vehicle_item_length_tv.setText(cost.getVehicleLengthValue()+"/"+cost.getVehicleTypeValue()+"/"+cost.getVehicleCapacityValue());

                driver_vehicle_item_Relieve_btn.setText("解除绑定");
                driver_vehicle_item_Relieve_btn.setVisibility(View.VISIBLE);
                driver_vehicle_item_edit_btn.setVisibility(View.GONE);
            }else if (cost.getBindStatus().equals("-1")){

                // While awaiting review the handle layout is hidden, but the unbind button is
                // still made visible and given its label.
                driver_vehicle_item_handle_btn.setVisibility(View.GONE);
                driver_vehicle_item_bind_layout.setVisibility(View.VISIBLE);
                driver_vehicle_item_owner_mobile_tv.setText("请等待审核");
                driver_vehicle_item_vehicleNum_tv.setText(cost.getVehicleNumber());
                driver_vehicle_item_length_tv.setText(cost.getVehicleLengthValue()+"/"+cost.getVehicleTypeValue()+"/"+cost.getVehicleCapacityValue());

                driver_vehicle_item_Relieve_btn.setVisibility(View.VISIBLE);
                driver_vehicle_item_edit_btn.setVisibility(View.GONE);
                driver_vehicle_item_Relieve_btn.setText("解除绑定");
            } else if (cost.getBindStatus().equals("-2")){

                // Under "-2", auditStatus "3" is the rejected case, where only the edit button
                // shows so the data can be resubmitted. Any other auditStatus reads as awaiting
                // review with both buttons hidden. A null auditStatus throws NullPointerException.
                if (cost.getAuditStatus().equals("3")){

                    driver_vehicle_item_bind_layout.setVisibility(View.VISIBLE);
                    driver_vehicle_item_owner_mobile_tv.setText("车辆资料被驳回，请重新提交");
                    driver_vehicle_item_vehicleNum_tv.setText(cost.getVehicleNumber());
                    driver_vehicle_item_length_tv.setText(cost.getVehicleLengthValue()+"/"+cost.getVehicleTypeValue()+"/"+cost.getVehicleCapacityValue());
                    driver_vehicle_item_Relieve_btn.setText("解除绑定");
                    // The unbind label is still set even though the button is hidden, so it is
                    // ready if a later bind of this holder shows it.
                    driver_vehicle_item_Relieve_btn.setVisibility(View.GONE);
                    driver_vehicle_item_edit_btn.setVisibility(View.VISIBLE);
                }else {
                    driver_vehicle_item_handle_btn.setVisibility(View.GONE);
                    driver_vehicle_item_bind_layout.setVisibility(View.VISIBLE);
                    driver_vehicle_item_owner_mobile_tv.setText("请等待审核");
                    driver_vehicle_item_vehicleNum_tv.setText(cost.getVehicleNumber());
                    driver_vehicle_item_length_tv.setText(cost.getVehicleLengthValue()+"/"+cost.getVehicleTypeValue()+"/"+cost.getVehicleCapacityValue());
                    driver_vehicle_item_Relieve_btn.setText("解除绑定");
                    driver_vehicle_item_edit_btn.setVisibility(View.GONE);
                    // Both buttons are hidden, so this row offers no action.
                    driver_vehicle_item_Relieve_btn.setVisibility(View.GONE);
                }
            }
        }
    }
}
