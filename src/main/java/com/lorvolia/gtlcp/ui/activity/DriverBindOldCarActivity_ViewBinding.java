/*
 * Wires the seven view fields of a DriverBindOldCarActivity to views looked up by resource id, and
 * clears them again on unbind. The one-argument constructor searches the activity's window decor
 * view, and the two-argument one searches any given root. Each lookup fails if the id is absent or
 * the view has another type. unbind must be called at most once: it drops the target reference
 * first, so a second call throws.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class DriverBindOldCarActivity_ViewBinding implements Unbinder {
  private DriverBindOldCarActivity target;

  /**
   * Delegates with the decor view as the search root, so the activity's content view must already
   * be set when this runs.
   */
  public DriverBindOldCarActivity_ViewBinding(DriverBindOldCarActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverBindOldCarActivity_ViewBinding(DriverBindOldCarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view is not the requested class,
    // and the quoted field name goes into that error message.
    target.driver_bind_old_car_back = Utils.findRequiredViewAsType(source, R.id.driver_bind_old_car_back, "field 'driver_bind_old_car_back'", ImageView.class);
    target.driver_bind_old_car_jiashizheng_icon = Utils.findRequiredViewAsType(source, R.id.driver_bind_old_car_jiashizheng_icon, "field 'driver_bind_old_car_jiashizheng_icon'", ImageView.class);
    target.driver_bind_old_car_mobile_et = Utils.findRequiredViewAsType(source, R.id.driver_bind_old_car_mobile_et, "field 'driver_bind_old_car_mobile_et'", EditText.class);
    target.driver_bind_old_car_authCode_et = Utils.findRequiredViewAsType(source, R.id.driver_bind_old_car_authCode_et, "field 'driver_bind_old_car_authCode_et'", EditText.class);
    target.driver_bind_old_car_vehicleNo_et = Utils.findRequiredViewAsType(source, R.id.driver_bind_old_car_vehicleNo_et, "field 'driver_bind_old_car_vehicleNo_et'", EditText.class);
    target.driver_bind_old_car_authBtn = Utils.findRequiredViewAsType(source, R.id.driver_bind_old_car_authBtn, "field 'driver_bind_old_car_authBtn'", Button.class);
    target.driver_bind_old_car_sureBtn = Utils.findRequiredViewAsType(source, R.id.driver_bind_old_car_sureBtn, "field 'driver_bind_old_car_sureBtn'", Button.class);
  }

  @Override
  public void unbind() {
    DriverBindOldCarActivity target = this.target;
    // A second unbind finds target already null and throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views, so the activity no longer holds references to them
    // after unbind.
    target.driver_bind_old_car_back = null;
    target.driver_bind_old_car_jiashizheng_icon = null;
    target.driver_bind_old_car_mobile_et = null;
    target.driver_bind_old_car_authCode_et = null;
    target.driver_bind_old_car_vehicleNo_et = null;
    target.driver_bind_old_car_authBtn = null;
    target.driver_bind_old_car_sureBtn = null;
  }
}
