/*
 * Looks up the driver registration screen's image views, text fields and submit button by id and
 * stores them in the target activity's fields, then nulls those fields again on unbind, following
 * ButterKnife's Unbinder contract. Construct it only after the activity's layout is set, because
 * every lookup searches the view tree under the given root.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class DriverRegisterActivity_ViewBinding implements Unbinder {
  private DriverRegisterActivity target;

  /**
   * Uses the window's decor view as the root to search, so the activity's content view must
   * already be set or the first required lookup fails.
   */
  public DriverRegisterActivity_ViewBinding(DriverRegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call throws if no view with that id exists under source, or if the
   * view has another type. The quoted field name goes into that error message. The fields are
   * assigned directly on target, so the activity can use them as soon as this constructor returns.
   */
  public DriverRegisterActivity_ViewBinding(DriverRegisterActivity target, View source) {
    this.target = target;

    target.driver_register_back = Utils.findRequiredViewAsType(source, R.id.driver_register_back, "field 'driver_register_back'", ImageView.class);
    target.driver_register_driver_linsence_iv_back = Utils.findRequiredViewAsType(source, R.id.driver_register_driver_linsence_iv_back, "field 'driver_register_driver_linsence_iv_back'", ImageView.class);
    target.driver_register_driver_linsence_iv = Utils.findRequiredViewAsType(source, R.id.driver_register_driver_linsence_iv, "field 'driver_register_driver_linsence_iv'", ImageView.class);
    target.driver_register_zigezheng_iv_back = Utils.findRequiredViewAsType(source, R.id.driver_register_zigezheng_iv_back, "field 'driver_register_zigezheng_iv_back'", ImageView.class);
    target.driver_register_zigezheng_iv = Utils.findRequiredViewAsType(source, R.id.driver_register_zigezheng_iv, "field 'driver_register_zigezheng_iv'", ImageView.class);
    target.driver_register_name_et = Utils.findRequiredViewAsType(source, R.id.driver_register_name_et, "field 'driver_register_name_et'", EditText.class);
    target.driver_register_cardNo_et = Utils.findRequiredViewAsType(source, R.id.driver_register_cardNo_et, "field 'driver_register_cardNo_et'", EditText.class);
    target.driver_register_zigezheng_jiguan_et = Utils.findRequiredViewAsType(source, R.id.driver_register_zigezheng_jiguan_et, "field 'driver_register_zigezheng_jiguan_et'", EditText.class);
    target.driver_register_submit_btn = Utils.findRequiredViewAsType(source, R.id.driver_register_submit_btn, "field 'driver_register_submit_btn'", Button.class);
  }

  @Override
  public void unbind() {
    DriverRegisterActivity target = this.target;
    // Clearing this.target first makes a second unbind fail with this exception instead of nulling
    // again. The local copy is still used below to null each view field, so the activity no longer
    // holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driver_register_back = null;
    target.driver_register_driver_linsence_iv_back = null;
    target.driver_register_driver_linsence_iv = null;
    target.driver_register_zigezheng_iv_back = null;
    target.driver_register_zigezheng_iv = null;
    target.driver_register_name_et = null;
    target.driver_register_cardNo_et = null;
    target.driver_register_zigezheng_jiguan_et = null;
    target.driver_register_submit_btn = null;
  }
}
