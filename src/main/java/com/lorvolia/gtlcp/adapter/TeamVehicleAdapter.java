/*
 * Shows a list of team vehicles, one row per TeamVehicleInfo. OnCreateViewHolder gives each row a
 * PersonViewHolder, which inflates team_vehicle_item, looks up its views once and registers the
 * remove button with the adapter's click callbacks. setData then loads the vehicle picture with
 * Glide and fills in the number, type, length and capacity text.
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
import com.lorvolia.gtlcp.base.impl.VehicleTeamManagerPageImpl;
import com.lorvolia.gtlcp.bean.TeamVehicleInfo;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class TeamVehicleAdapter extends RecyclerArrayAdapter<TeamVehicleInfo> {
    private OnSwipeMenuListener listener;
    /**
     * Set by the constructor and used by every holder as the Glide context for its image load.
     */
    Context context;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public TeamVehicleAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Every view type gets the same holder, so viewType is ignored.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new PersonViewHolder(parent);
    }

    public class PersonViewHolder extends BaseViewHolder<TeamVehicleInfo> {

        /**
         * These field initializers run after the super constructor has inflated the layout, which
         * is why getView can already find the child views here.
         */
        ImageView team_vehicle_item_vehicle_head_iv = (ImageView) getView(R.id.team_vehicle_item_vehicle_head_iv);
        TextView team_vehicle_item_vehicleNo_tv = (TextView) getView(R.id.team_vehicle_item_vehicleNo_tv);
        TextView team_vehicle_item_length_type_tv = (TextView) getView(R.id.team_vehicle_item_length_type_tv);
        TextView team_vehicle_item_length_load_tv = (TextView) getView(R.id.team_vehicle_item_length_load_tv);
        TextView team_vehicle_item_length_tv = (TextView) getView(R.id.team_vehicle_item_length_tv);
        TextView team_vehicle_item_mobile = (TextView) getView(R.id.team_vehicle_item_mobile);
        Button team_vehicle_item_remove_btn = (Button) getView(R.id.team_vehicle_item_remove_btn);

        PersonViewHolder(ViewGroup parent) {
            super(parent, R.layout.team_vehicle_item);
            addOnClickListener(R.id.team_vehicle_item_remove_btn);
        }

        @Override
        public void setData(TeamVehicleInfo item) {
            super.setData(item);

            // The URL is the static base from VehicleTeamManagerPageImpl joined to the item's
            // picture path by plain concatenation. A base "B/" and a path "a.jpg" give "B/a.jpg",
            // and a null path gives a URL ending in "null".
            Glide.with(context)
                    .load(VehicleTeamManagerPageImpl.webImgUrl+item.getVehicleFourFivePicture())
                    .into(team_vehicle_item_vehicle_head_iv);
            team_vehicle_item_vehicleNo_tv.setText(item.getVehicleNumber());
            team_vehicle_item_length_type_tv.setText(item.getVehicleTypeValue());
            team_vehicle_item_length_tv.setText(item.getVehicleLengthValue());
            team_vehicle_item_length_load_tv.setText(item.getVehicleCapacityValue());
            // This line shows the logged-in user from LatteApplication, not anything from the
            // item, so every row has the same "name mobile" text. getCurrentUser() must not be null
            // while rows bind.
            team_vehicle_item_mobile.setText(LatteApplication.instance.getCurrentUser().getUserName()+" "+LatteApplication.instance.getCurrentUser().getUserMobile());
        }
    }


}
