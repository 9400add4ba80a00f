/*
 * Binds the views of the AddVehicleActivity layout to that activity's fields and clears them
 * again, using ButterKnife's Unbinder contract. The one-argument constructor roots the lookups at
 * the window's decor view. The two-argument constructor finds each id under the given source view,
 * casts it and stores it in the matching field. unbind drops the target and sets every bound field
 * to null, and it may run only once per binding object.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class AddVehicleActivity_ViewBinding implements Unbinder {
    /**
     * Non-null while bound. unbind sets it to null and uses that null to detect a second call.
     */
    private AddVehicleActivity target;

    public AddVehicleActivity_ViewBinding(AddVehicleActivity target) {
        // Uses the decor view as the root so ids anywhere in the window are found. The layout must
        // already be set on the activity, or the required lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    public AddVehicleActivity_ViewBinding(AddVehicleActivity target, View source) {
        this.target = target;

        // Each findRequiredViewAsType call fails with an exception if the id is absent or the view
        // is not of the given class. The quoted text names the field in that error message.
        target.add_vehicle_back_layout = Utils.findRequiredViewAsType(source, R.id.add_vehicle_back_layout, "field 'add_vehicle_back_layout'", LinearLayout.class);
        target.add_vehicle_lisence_pic_iv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_lisence_pic_iv, "field 'add_vehicle_lisence_pic_iv'", ImageView.class);
        target.add_vehicle_pic_iv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_pic_iv, "field 'add_vehicle_pic_iv'", ImageView.class);
        target.add_vehicle_road_tran_iv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_road_tran_iv, "field 'add_vehicle_road_tran_iv'", ImageView.class);
        target.sureBtn = Utils.findRequiredViewAsType(source, R.id.add_vehicle_sure_btn, "field 'sureBtn'", Button.class);
        // Several ids ending in _et are bound as plain TextView here, e.g. add_vehicle_type_et to
        // typeTv. Only vehicleNoEt and add_vehicle_add_card_No_et are bound as EditText.
        target.typeTv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_type_et, "field 'typeTv'", TextView.class);
        target.lentTv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_length_et, "field 'lentTv'", TextView.class);
        target.capcityTv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_capacity_et, "field 'capcityTv'", TextView.class);
        target.oilTypeTv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_oil_type_et, "field 'oilTypeTv'", TextView.class);
        target.vehicleNoColorEt = Utils.findRequiredViewAsType(source, R.id.add_vehicle_color_et, "field 'vehicleNoColorEt'", TextView.class);
        target.vehicleNoEt = Utils.findRequiredViewAsType(source, R.id.add_vehicle_num_et, "field 'vehicleNoEt'", EditText.class);
        target.yingyun_layout = Utils.findRequiredViewAsType(source, R.id.yingyun_layout, "field 'yingyun_layout'", LinearLayout.class);
        target.add_vehicle_yingyunType_et = Utils.findRequiredViewAsType(source, R.id.add_vehicle_yingyunType_et, "field 'add_vehicle_yingyunType_et'", TextView.class);
        target.add_vehicle_add_card_tv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_add_card_tv, "field 'add_vehicle_add_card_tv'", TextView.class);
        target.add_vehicle_title_tv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_title_tv, "field 'add_vehicle_title_tv'", TextView.class);
        target.add_vehicle_manager_tv = Utils.findRequiredViewAsType(source, R.id.add_vehicle_manager_tv, "field 'add_vehicle_manager_tv'", TextView.class);
        target.add_vehicle_add_card_No_et = Utils.findRequiredViewAsType(source, R.id.add_vehicle_add_card_No_et, "field 'add_vehicle_add_card_No_et'", EditText.class);
        target.jiesuanka_no_layout = Utils.findRequiredViewAsType(source, R.id.jiesuanka_no_layout, "field 'jiesuanka_no_layout'", LinearLayout.class);
        target.add_vehicle_youka_layout = Utils.findRequiredViewAsType(source, R.id.add_vehicle_youka_layout, "field 'add_vehicle_youka_layout'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        // Reads target into a local first, so the field can be cleared before the views are
        // nulled.
        AddVehicleActivity target = this.target;
        // A second unbind on the same object throws instead of silently passing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field stops the activity from holding its view references after unbinding.
        // Any activity code that runs later must expect these fields to be null.
        target.add_vehicle_back_layout = null;
        target.add_vehicle_lisence_pic_iv = null;
        target.add_vehicle_pic_iv = null;
        target.add_vehicle_road_tran_iv = null;
        target.sureBtn = null;
        target.typeTv = null;
        target.lentTv = null;
        target.capcityTv = null;
        target.oilTypeTv = null;
        target.vehicleNoColorEt = null;
        target.vehicleNoEt = null;
        target.yingyun_layout = null;
        target.add_vehicle_yingyunType_et = null;
        target.add_vehicle_add_card_tv = null;
        target.add_vehicle_title_tv = null;
        target.add_vehicle_manager_tv = null;
        target.add_vehicle_add_card_No_et = null;
        target.jiesuanka_no_layout = null;
        target.add_vehicle_youka_layout = null;
    }
}
