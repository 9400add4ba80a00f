/*
 * Binds the activity's view fields by looking up each view id under a root view. The one-argument
 * constructor uses the window's decor view as that root. unbind clears the same fields and may run
 * only once.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class DriverBindCarActivity_ViewBinding  implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind is detected.
     */
    private DriverBindCarActivity target;


    public DriverBindCarActivity_ViewBinding(DriverBindCarActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public DriverBindCarActivity_ViewBinding(DriverBindCarActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing or has the wrong type, and uses the
        // field description string in its message.
        target.driver_bind_car_back = Utils.findRequiredViewAsType(source,
                R.id.driver_bind_car_back, "field 'driver_bind_car_back'", ImageView.class);

        target.driver_bind_car_jiashizheng_icon = Utils.findRequiredViewAsType(source,
                R.id.driver_bind_car_jiashizheng_icon, "field 'driver_bind_car_jiashizheng_icon'", ImageView.class);

        target.driver_bind_car_vehicleNo_et =  Utils.findRequiredViewAsType(source,
                R.id.driver_bind_car_vehicleNo_et, "field 'driver_bind_car_vehicleNo_et'", EditText.class);

        target.driver_bind_car_mobile_et =  Utils.findRequiredViewAsType(source,
                R.id.driver_bind_car_mobile_et, "field 'driver_bind_car_mobile_et'", EditText.class);

        target.driver_bind_car_authCode_et =  Utils.findRequiredViewAsType(source,
                R.id.driver_bind_car_authCode_et, "field 'driver_bind_car_authCode_et'", EditText.class);

        target.driver_bind_car_authBtn =  Utils.findRequiredViewAsType(source,
                R.id.driver_bind_car_authBtn, "field 'driver_bind_car_authBtn'", Button.class);

        target.driver_bind_car_sureBtn =  Utils.findRequiredViewAsType(source,
                R.id.driver_bind_car_sureBtn, "field 'driver_bind_car_sureBtn'", Button.class);

        target.driver_bind_car_authLayout =  Utils.findRequiredViewAsType(source,
                R.id.driver_bind_car_authLayout, "field 'driver_bind_car_authLayout'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        DriverBindCarActivity target = this.target;
        if (target == null){
            // A second call finds target already null and fails here instead of clearing the
            // fields twice.
            throw new IllegalStateException("Bindings already cleared.");
        }
        // The reference is cleared first, then each view field that the constructor assigned is
        // set back to null.
        this.target = null;
        target.driver_bind_car_back      = null;
        target.driver_bind_car_jiashizheng_icon      = null;
        target.driver_bind_car_vehicleNo_et      = null;
        target.driver_bind_car_mobile_et = null;
        target.driver_bind_car_authCode_et      = null;
        target.driver_bind_car_authBtn      = null;
        target.driver_bind_car_sureBtn      = null;
        target.driver_bind_car_authLayout      = null;
    }
}
