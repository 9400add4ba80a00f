/*
 * Finds the activity's four views by id inside a root view and assigns them to its annotated
 * fields; unbind clears them again. The object keeps the target only between construction and the
 * first unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class DriverBindNewCarActivity_ViewBinding implements Unbinder {
  private DriverBindNewCarActivity target;

  public DriverBindNewCarActivity_ViewBinding(DriverBindNewCarActivity target) {
    // Uses the window's decor view as the root, so the layout must already be set on the activity
    // before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public DriverBindNewCarActivity_ViewBinding(DriverBindNewCarActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view is of another type; the quoted
    // field name is used in that error message.
    target.driver_bind_new_car_back = Utils.findRequiredViewAsType(source, R.id.driver_bind_new_car_back, "field 'driver_bind_new_car_back'", ImageView.class);
    target.driver_bind_new_car_mobile_et = Utils.findRequiredViewAsType(source, R.id.driver_bind_new_car_mobile_et, "field 'driver_bind_new_car_mobile_et'", EditText.class);
    target.driver_bind_new_car_carNo_et = Utils.findRequiredViewAsType(source, R.id.driver_bind_new_car_carNo_et, "field 'driver_bind_new_car_carNo_et'", EditText.class);
    target.driver_bind_new_car_sure_btn = Utils.findRequiredViewAsType(source, R.id.driver_bind_new_car_sure_btn, "field 'driver_bind_new_car_sure_btn'", Button.class);
  }

  @Override
  public void unbind() {
    DriverBindNewCarActivity target = this.target;
    // A second unbind throws, because the first one nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driver_bind_new_car_back = null;
    target.driver_bind_new_car_mobile_et = null;
    target.driver_bind_new_car_carNo_et = null;
    target.driver_bind_new_car_sure_btn = null;
  }
}
