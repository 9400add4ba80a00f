/*
 * Connects OldVehicleVerifyActivity's three view fields to views found by id under a root view,
 * and clears them again in unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class OldVehicleVerifyActivity_ViewBinding implements Unbinder {
    private OldVehicleVerifyActivity target;

    public OldVehicleVerifyActivity_ViewBinding(OldVehicleVerifyActivity target) {
        // Uses the activity's window decor view as the search root, so this only works after the
        // content view has been set.
        this(target, target.getWindow().getDecorView());
    }

    public OldVehicleVerifyActivity_ViewBinding(OldVehicleVerifyActivity target, View source) {
        this.target = target;

        target.old_vehicle_verify_back = Utils.findRequiredViewAsType(source, R.id.old_vehicle_verify_back, "field 'old_vehicle_verify_back'", ImageView.class);
        target.old_vehicle_verify_vehiclePic_iv = Utils.findRequiredViewAsType(source, R.id.old_vehicle_verify_vehiclePic_iv, "field 'old_vehicle_verify_vehiclePic_iv'", ImageView.class);
        target.old_vehicle_verify_title_tv = Utils.findRequiredViewAsType(source, R.id.old_vehicle_verify_title_tv, "field 'old_vehicle_verify_title_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        OldVehicleVerifyActivity target = this.target;
        // A second unbind throws, because target is nulled on the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.old_vehicle_verify_back = null;
        target.old_vehicle_verify_vehiclePic_iv = null;
        target.old_vehicle_verify_title_tv = null;
    }
}
