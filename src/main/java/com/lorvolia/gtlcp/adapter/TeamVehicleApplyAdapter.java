/*
 * Shows a list of vehicle applications to a team, one row per TeamVehicleInfo. Each row is a
 * PersonViewHolder built from team_vehicle_apply_item. Its views are looked up once, and both the
 * agree and refuse buttons are registered with the adapter's click callbacks. setData loads the
 * vehicle picture with Glide and fills in the number, type, length and capacity text.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.impl.VehicleTeamApplyPageImpl;
import com.lorvolia.gtlcp.bean.TeamVehicleInfo;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class TeamVehicleApplyAdapter extends RecyclerArrayAdapter<TeamVehicleInfo> {
    private OnSwipeMenuListener listener;
    /**
     * Kept from the constructor for the Glide loads in setData.
     */
    Context context;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public TeamVehicleApplyAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(parent);
    }

    public class PersonViewHolder extends BaseViewHolder<TeamVehicleInfo> {

        /**
         * Field initializers run once the super constructor has inflated the layout, so getView
         * finds these children.
         */
        ImageView team_vehicle_apply_item_vehicle_head_iv = (ImageView) getView(R.id.team_vehicle_apply_item_vehicle_head_iv);
        TextView team_vehicle_apply_item_vehicleNo_tv = (TextView) getView(R.id.team_vehicle_apply_item_vehicleNo_tv);
        TextView team_vehicle_apply_item_length_type_tv = (TextView) getView(R.id.team_vehicle_apply_item_length_type_tv);
        TextView team_vehicle_apply_item_length_load_tv = (TextView) getView(R.id.team_vehicle_apply_item_length_load_tv);
        TextView team_vehicle_apply_item_length_tv = (TextView) getView(R.id.team_vehicle_apply_item_length_tv);
        TextView team_vehicle_apply_item_mobile = (TextView) getView(R.id.team_vehicle_apply_item_mobile);
        Button team_vehicle_apply_item_agree_btn = (Button) getView(R.id.team_vehicle_apply_item_agree_btn);
        Button team_vehicle_apply_item_refuse_btn = (Button) getView(R.id.team_vehicle_apply_item_refuse_btn);

        PersonViewHolder(ViewGroup parent) {
            super(parent, R.layout.team_vehicle_apply_item);
            addOnClickListener(R.id.team_vehicle_apply_item_refuse_btn);
            addOnClickListener(R.id.team_vehicle_apply_item_agree_btn);
        }

        @Override
        public void setData(TeamVehicleInfo item) {
            super.setData(item);

            // The base URL is read through VehicleTeamApplyPageImpl.instance, which must be set
            // before any row binds. A null picture path makes the URL end in "null".
            Glide.with(context)
                    .load(VehicleTeamApplyPageImpl.instance.webImgUrl+item.getVehicleFourFivePicture())
                    .into(team_vehicle_apply_item_vehicle_head_iv);
            team_vehicle_apply_item_vehicleNo_tv.setText(item.getVehicleNumber());
            team_vehicle_apply_item_length_type_tv.setText(item.getVehicleTypeValue());
            team_vehicle_apply_item_length_tv.setText(item.getVehicleLengthValue());
            team_vehicle_apply_item_length_load_tv.setText(item.getVehicleCapacityValue());
            // The text is the logged-in user's name and mobile from LatteApplication, not the
            // item's, so every row shows the same line. getCurrentUser() must not be null here.
            team_vehicle_apply_item_mobile.setText(LatteApplication.instance.getCurrentUser().getUserName()+" "+LatteApplication.instance.getCurrentUser().getUserMobile());
        }
    }


}
