/*
 * Shows vehicles as rows whose content depends on two codes from each Vehicle: whether it is an
 * operating vehicle ("01") and its audit status. Each PersonViewHolder looks up its views once and
 * registers the operation layout and five buttons with the adapter's click callbacks. setData
 * first resets the shared visibility and picks a head picture from the vehicle's profiles. It then
 * branches on operating versus non-operating and on status codes 1, 2, 3 or 4 to set the status
 * text, colour and remark, and to choose which action buttons appear.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.bean.VehicleProfile;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class VehicleListAdapter extends RecyclerArrayAdapter<Vehicle> {
    private OnSwipeMenuListener listener;
    /**
     * Set in the constructor; used for Glide loads and for resolving drawables and colours in
     * setData.
     */
    Context context;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public VehicleListAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(parent);
    }

    public class PersonViewHolder extends BaseViewHolder<Vehicle> {

        ImageView headIv, statesIv, locationIv;
        TextView vehicleNumTv, vehicleTypeTv, vehicleLengthTv, vehicleLoadTv, mobileTv, locationTv, remarkTv, vehicle_list_item_status_tv;
        RelativeLayout operationlayout;
        Button zhuanyingyunBtn, etc_zhuxiao_btn, verify_btn, edit_vehicleInfo_btn, driver_info_btn;

        /**
         * The super constructor inflates vehicle_list_item before these lookups, so getView finds
         * each child.
         */
        PersonViewHolder(ViewGroup parent) {
            super(parent, R.layout.vehicle_list_item);
            headIv = (ImageView) getView(R.id.vehicle_list_item_vehicle_head_iv);
            statesIv = (ImageView) getView(R.id.vehicle_list_item_states_iv);
            remarkTv = (TextView) getView(R.id.vehicle_list_item_remark_tv);
            locationIv = (ImageView) getView(R.id.location_iv);

            vehicle_list_item_status_tv = (TextView) getView(R.id.vehicle_list_item_status_tv);
            vehicleNumTv = (TextView) getView(R.id.vehicle_list_item_vehicle_num);
            vehicleTypeTv = (TextView) getView(R.id.vehicle_list_item_vehicle_type);
            vehicleLoadTv = (TextView) getView(R.id.vehicle_list_item_vehicle_load);
            vehicleLengthTv = (TextView) getView(R.id.vehicle_list_item_vehicle_length);
            locationTv = (TextView) getView(R.id.location_tv);
            mobileTv = (TextView) getView(R.id.vehicle_list_item_goodsOwner);
            operationlayout = (RelativeLayout) getView(R.id.vehicle_list_item_operation_layout);

            etc_zhuxiao_btn = (Button) getView(R.id.etc_zhuxiao_btn);
            zhuanyingyunBtn = (Button) getView(R.id.zhuan_yingyun_btn);
            verify_btn = (Button) getView(R.id.verify_btn);
            edit_vehicleInfo_btn = (Button) getView(R.id.edit_vehicleInfo_btn);
            driver_info_btn = (Button) getView(R.id.driver_info_btn);
            addOnClickListener(R.id.vehicle_list_item_operation_layout);
            addOnClickListener(R.id.zhuan_yingyun_btn);
            addOnClickListener(R.id.etc_zhuxiao_btn);
            addOnClickListener(R.id.verify_btn);
            addOnClickListener(R.id.driver_info_btn);
            addOnClickListener(R.id.edit_vehicleInfo_btn);
        }

        @Override
        public void setData(Vehicle item) {
            // Holders are reused across rows, so each bind first makes these views visible again
            // and hides the remark. The branches below then hide whatever their case does not
            // need.
            vehicleNumTv.setVisibility(View.VISIBLE);
            vehicleTypeTv.setVisibility(View.VISIBLE);
            vehicleLengthTv.setVisibility(View.VISIBLE);
            vehicleLoadTv.setVisibility(View.VISIBLE);
            mobileTv.setVisibility(View.VISIBLE);
            operationlayout.setVisibility(View.VISIBLE);
            statesIv.setVisibility(View.VISIBLE);
            operationlayout.setVisibility(View.VISIBLE);
            remarkTv.setVisibility(View.GONE);
            // Compared with equals below, so a null status throws. A status other than 1 to 4 sets
            // no status text or colour, so the reused holder keeps what it showed before.
            String state = item.getAuditStatus();
            // The head picture comes from the profile whose type is "CSZ-45". If several match,
            // each one starts a load into headIv and the last one wins. If none match, headIv
            // shows no image. The profile list must not be null.
            headIv.setImageDrawable(null);
            for (int i = 0; i < item.getVehicleProfileList().size(); i++) {
                if (((VehicleProfile) item.getVehicleProfileList().get(i)).getProfileType().equals("CSZ-45")) {
                    Glide.with(context).load(((VehicleProfile) item.getVehicleProfileList().get(i)).getSaveUrl()).into(headIv);
                }
            }
            // Hidden by default. It reappears only for an operating vehicle whose isVerify is not
            // "0" and whose status is not 1, 3 or 4. For example, isOperation "01", isVerify "1"
            // and status "2" show it, and a null isVerify also shows it because "0".equals(null)
            // is false.
            verify_btn.setVisibility(View.GONE);
            // getIsOperation must be non-null; any value other than "01" takes the non-operating
            // branch.
            if (item.getIsOperation().equals("01")) {//营运车
                edit_vehicleInfo_btn.setVisibility(View.VISIBLE);
                etc_zhuxiao_btn.setVisibility(View.GONE);

                vehicleNumTv.setText(item.getVehicleNumber());
                vehicleTypeTv.setText(item.getVehicleTypeValue());
                vehicleLengthTv.setText(item.getVehicleLengthValue());
                vehicleLoadTv.setText(item.getVehicleCapacityValue());
                // Operating rows show the driver's name and phone joined by one space.
                mobileTv.setText(item.getDriverName() + " " + item.getDriverPhone());
                if (!"0".equals(item.getIsVerify())) {
                    verify_btn.setVisibility(View.VISIBLE);
                }
                // For each status code handled here, statesIv ends up hidden, so the status is
                // shown only by the text and colour of vehicle_list_item_status_tv.
                if (state.equals("1")) {//待审核
                    statesIv.setVisibility(View.GONE);
                    statesIv.setBackground(context.getResources().getDrawable(R.mipmap.pic_inspect_etc));
                    operationlayout.setVisibility(View.GONE);
                    zhuanyingyunBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_red_btn));
                    zhuanyingyunBtn.setText("编辑");
                    zhuanyingyunBtn.setVisibility(View.GONE);
                    vehicle_list_item_status_tv.setTextColor(context.getResources().getColor(R.color.fa4832));
                    vehicle_list_item_status_tv.setText("待审核");
                    verify_btn.setVisibility(View.GONE);
                } else if (state.equals("2")) {//审核通过
                    // Approved operating vehicles keep the operation layout and the verify button
                    // as set above, with green status text.
                    operationlayout.setVisibility(View.VISIBLE);
                    statesIv.setVisibility(View.GONE);
                    zhuanyingyunBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_red_btn));
                    zhuanyingyunBtn.setText("编辑");
                    zhuanyingyunBtn.setVisibility(View.GONE);
                    vehicle_list_item_status_tv.setTextColor(context.getResources().getColor(R.color.product_order_list_state_gree_color));
                    vehicle_list_item_status_tv.setText("已通过");
                } else if (state.equals("3") || state.equals("4")) {//审核未通过
                    edit_vehicleInfo_btn.setVisibility(View.GONE);
                    remarkTv.setVisibility(View.VISIBLE);
                    remarkTv.setText(item.getAuditRemark());
                    verify_btn.setVisibility(View.GONE);
                    operationlayout.setVisibility(View.GONE);
                    statesIv.setVisibility(View.GONE);
                    statesIv.setBackground(context.getResources().getDrawable(R.mipmap.pic_nspect_no));
                    zhuanyingyunBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_10_orange_back));
                    zhuanyingyunBtn.setText("重新提交");
                    zhuanyingyunBtn.setVisibility(View.VISIBLE);
                    vehicle_list_item_status_tv.setTextColor(context.getResources().getColor(R.color.yellow));
                    vehicle_list_item_status_tv.setText("未通过");
                }
                // The location label and icon are set only for operating vehicles; non-operating
                // rows keep what the layout or the reused holder had.
                locationTv.setText("位置");
                locationIv.setBackground(context.getResources().getDrawable(R.mipmap.dingwei_vehicle));
            } else {//非营运车
                // Non-operating rows hide the edit button and show the ETC button instead.
                edit_vehicleInfo_btn.setVisibility(View.GONE);
                etc_zhuxiao_btn.setVisibility(View.VISIBLE);
                // This sets the background, not the image, so a profile picture loaded by the loop
                // above still draws over it.
                headIv.setBackground(context.getResources().getDrawable(R.mipmap.tupian_shixiao));

                if (state.equals("1")) {//待审核
                    statesIv.setVisibility(View.GONE);
                    statesIv.setBackground(context.getResources().getDrawable(R.mipmap.pic_inspect_etc));
                    vehicle_list_item_status_tv.setTextColor(context.getResources().getColor(R.color.fa4832));
                    vehicle_list_item_status_tv.setText("待审核");
                } else if (state.equals("2")) {//审核通过
                    vehicle_list_item_status_tv.setTextColor(context.getResources().getColor(R.color.product_order_list_state_gree_color));
                    vehicle_list_item_status_tv.setText("已通过");
                    statesIv.setVisibility(View.GONE);
                } else if (state.equals("3") || state.equals("4")) {//审核未通过
                    vehicle_list_item_status_tv.setTextColor(context.getResources().getColor(R.color.yellow));
                    vehicle_list_item_status_tv.setText("未通过");
                    statesIv.setVisibility(View.GONE);
                    statesIv.setBackground(context.getResources().getDrawable(R.mipmap.pic_nspect_no));
                }
                vehicleNumTv.setText(item.getVehicleNumber());
                vehicleNumTv.setVisibility(View.VISIBLE);
                vehicleTypeTv.setVisibility(View.VISIBLE);
                vehicleTypeTv.setText("非营运");
                // INVISIBLE keeps the space of the length, load, mobile and operation views, so
                // the row keeps its size while only the number and the fixed type text "非营运" show.
                vehicleLengthTv.setVisibility(View.INVISIBLE);
                vehicleLoadTv.setVisibility(View.INVISIBLE);
                mobileTv.setVisibility(View.INVISIBLE);
                // This overrides the badge picked in the status branch, but the badge is hidden
                // for every handled status.
                statesIv.setBackground(context.getResources().getDrawable(R.mipmap.pic_nspect_no));
                operationlayout.setVisibility(View.INVISIBLE);
                // In every non-operating row the action button becomes 转营运, whatever the status.
                zhuanyingyunBtn.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_recharge_text_select));
                zhuanyingyunBtn.setText("转营运");
                zhuanyingyunBtn.setVisibility(View.VISIBLE);

            }

        }

    }


}
