/*
 * Binds the fourteen annotated views of CheckDriverInfoActivity and releases them. The
 * constructors look up each view by id under a root view and assign it straight to the matching
 * activity field. unbind later sets all of those fields back to null. Binding has to happen after
 * the activity's content view exists, and unbind can run only once per binding object.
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

public class CheckDriverInfoActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets it to null, so a second unbind can detect that the
   * bindings were already cleared.
   */
  private CheckDriverInfoActivity target;

  public CheckDriverInfoActivity_ViewBinding(CheckDriverInfoActivity target) {
    // Uses the window's decor view as the search root. The activity layout must therefore already
    // be set, or the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  public CheckDriverInfoActivity_ViewBinding(CheckDriverInfoActivity target, View source) {
    this.target = target;

    // Each lookup is required. A missing id or a view of a different class makes binding throw at
    // this point, naming the field in the message, instead of leaving a null field to fail later.
    target.check_driverinfo_backIv = Utils.findRequiredViewAsType(source, R.id.check_driverinfo_backIv, "field 'check_driverinfo_backIv'", ImageView.class);
    target.check_driverInfo_driver_linsence_iv_back = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_driver_linsence_iv_back, "field 'check_driverInfo_driver_linsence_iv_back'", ImageView.class);
    target.check_driverInfo_driver_linsence_iv = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_driver_linsence_iv, "field 'check_driverInfo_driver_linsence_iv'", ImageView.class);
    target.check_driverInfo_name_et = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_name_et, "field 'check_driverInfo_name_et'", EditText.class);
    target.check_driverInfo_idCardNo_et = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_idCardNo_et, "field 'check_driverInfo_idCardNo_et'", EditText.class);
    target.check_driverInfo_mobile_et = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_mobile_et, "field 'check_driverInfo_mobile_et'", EditText.class);
    target.check_driverInfo_type_et = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_type_et, "field 'check_driverInfo_type_et'", EditText.class);
    target.check_driverInfo_fazhengjiguan_et = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_fazhengjiguan_et, "field 'check_driverInfo_fazhengjiguan_et'", EditText.class);
    target.check_driverInfo_zigezhengNo_et = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_zigezhengNo_et, "field 'check_driverInfo_zigezhengNo_et'", EditText.class);
    // This field is bound like the others even though the activity never reads it, so its id must
    // still exist in the layout.
    target.check_driverInfo_zigezheng_bianhao_et = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_zigezheng_bianhao_et, "field 'check_driverInfo_zigezheng_bianhao_et'", EditText.class);
    target.check_driverInfo_begin_time_tv = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_begin_time_tv, "field 'check_driverInfo_begin_time_tv'", TextView.class);
    target.check_driverInfo_end_time_tv = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_end_time_tv, "field 'check_driverInfo_end_time_tv'", TextView.class);
    target.check_driverInfo_sure_btn = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_sure_btn, "field 'check_driverInfo_sure_btn'", Button.class);
    target.check_driverInfo_mobile_layout = Utils.findRequiredViewAsType(source, R.id.check_driverInfo_mobile_layout, "field 'check_driverInfo_mobile_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CheckDriverInfoActivity target = this.target;
    // Clears the reference before nulling fields, so a repeated call throws instead of touching a
    // released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting every bound field to null drops the activity's references to its views after
    // unbinding. Any later access to these fields from a pending network callback will find null.
    target.check_driverinfo_backIv = null;
    target.check_driverInfo_driver_linsence_iv_back = null;
    target.check_driverInfo_driver_linsence_iv = null;
    target.check_driverInfo_name_et = null;
    target.check_driverInfo_idCardNo_et = null;
    target.check_driverInfo_mobile_et = null;
    target.check_driverInfo_type_et = null;
    target.check_driverInfo_fazhengjiguan_et = null;
    target.check_driverInfo_zigezhengNo_et = null;
    target.check_driverInfo_zigezheng_bianhao_et = null;
    target.check_driverInfo_begin_time_tv = null;
    target.check_driverInfo_end_time_tv = null;
    target.check_driverInfo_sure_btn = null;
    target.check_driverInfo_mobile_layout = null;
  }
}
