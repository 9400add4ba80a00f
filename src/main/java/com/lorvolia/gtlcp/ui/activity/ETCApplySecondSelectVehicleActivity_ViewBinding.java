/*
 * Generated ButterKnife binding that fills the nine view fields of
 * ETCApplySecondSelectVehicleActivity from its layout and clears them again. Construction looks up
 * each view by id in the source view and fails if one is missing or has the wrong type, so the
 * layout must define every id listed here. unbind nulls the same fields and may be called only
 * once per binding.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCApplySecondSelectVehicleActivity_ViewBinding implements Unbinder {
  private ETCApplySecondSelectVehicleActivity target;

  public ETCApplySecondSelectVehicleActivity_ViewBinding(
      ETCApplySecondSelectVehicleActivity target) {
    // Binding to the activity alone searches its window's decor view, so the content view must
    // already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ETCApplySecondSelectVehicleActivity_ViewBinding(
      ETCApplySecondSelectVehicleActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view is not the given class; the
    // quoted text names the field in that error.
    target.etc_apply_second_select_vehicle_back = Utils.findRequiredViewAsType(source, R.id.etc_apply_second_select_vehicle_back, "field 'etc_apply_second_select_vehicle_back'", ImageView.class);
    target.etc_apply_second_select_vehicle_blue_select_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_second_select_vehicle_blue_select_iv, "field 'etc_apply_second_select_vehicle_blue_select_iv'", ImageView.class);
    target.etc_apply_second_select_vehicle_yellow_select_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_second_select_vehicle_yellow_select_iv, "field 'etc_apply_second_select_vehicle_yellow_select_iv'", ImageView.class);
    target.etc_apply_second_select_vehicle_green_select_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_second_select_vehicle_green_select_iv, "field 'etc_apply_second_select_vehicle_green_select_iv'", ImageView.class);
    target.etc_apply_second_select_vehicle_green_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_second_select_vehicle_green_layout, "field 'etc_apply_second_select_vehicle_green_layout'", RelativeLayout.class);
    target.etc_apply_second_select_vehicle_blue_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_second_select_vehicle_blue_layout, "field 'etc_apply_second_select_vehicle_blue_layout'", RelativeLayout.class);
    target.etc_apply_second_select_vehicle_yellow_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_second_select_vehicle_yellow_layout, "field 'etc_apply_second_select_vehicle_yellow_layout'", RelativeLayout.class);
    target.etc_apply_second_select_vehicle_next_btn = Utils.findRequiredViewAsType(source, R.id.etc_apply_second_select_vehicle_next_btn, "field 'etc_apply_second_select_vehicle_next_btn'", Button.class);
    target.etc_apply_second_select_vehicle_vehicleNo_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_second_select_vehicle_vehicleNo_tv, "field 'etc_apply_second_select_vehicle_vehicleNo_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ETCApplySecondSelectVehicleActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before nulling the views makes any later unbind fail the check above.
    this.target = null;

    target.etc_apply_second_select_vehicle_back = null;
    target.etc_apply_second_select_vehicle_blue_select_iv = null;
    target.etc_apply_second_select_vehicle_yellow_select_iv = null;
    target.etc_apply_second_select_vehicle_green_select_iv = null;
    target.etc_apply_second_select_vehicle_green_layout = null;
    target.etc_apply_second_select_vehicle_blue_layout = null;
    target.etc_apply_second_select_vehicle_yellow_layout = null;
    target.etc_apply_second_select_vehicle_next_btn = null;
    target.etc_apply_second_select_vehicle_vehicleNo_tv = null;
  }
}
