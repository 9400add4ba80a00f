/*
 * Wires views from EditDriverInfoActivity's layout into that activity's fields, and later releases
 * them, through ButterKnife's Unbinder contract. Construction looks up each view id under a root
 * view, checks its class and assigns it straight into a field of the activity. The activity's
 * layout must therefore already be set before either constructor runs. unbind reverses this by
 * nulling the same fields and dropping the stored activity, and it may be called only once per
 * binding. The activity fields written here must stay visible within this package, because this
 * class assigns them directly.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class EditDriverInfoActivity_ViewBinding implements Unbinder {
  /**
   * Holds the bound activity until unbind and is null afterwards, which is how a second unbind
   * call is detected.
   */
  private EditDriverInfoActivity target;

  /**
   * Uses the window's decor view as the search root, so each id below is looked up across the
   * whole window. Running this before the activity's content is set makes the required lookups
   * fail.
   */
  public EditDriverInfoActivity_ViewBinding(EditDriverInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Takes an explicit root view, so the same field assignments can run against any view tree that
   * contains these ids. Each lookup throws if the id is absent or the view is not of the requested
   * class, and the third argument names the field in that error. A layout change that drops or
   * retypes one of these views therefore fails here at construction rather than later in the
   * activity.
   */
  public EditDriverInfoActivity_ViewBinding(EditDriverInfoActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_back_iv, "field 'backIv'", ImageView.class);
    target.edit_driver_info_driver_linsence_iv = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_driver_linsence_iv, "field 'edit_driver_info_driver_linsence_iv'", ImageView.class);
    target.edit_driver_info_driver_zigezheng_iv = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_driver_zigezheng_iv, "field 'edit_driver_info_driver_zigezheng_iv'", ImageView.class);
    target.edit_driver_info_vehicleNo_tv = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_vehicleNo_tv, "field 'edit_driver_info_vehicleNo_tv'", TextView.class);
    target.edit_driver_info_driver_linsence_beginTime_tv = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_driver_linsence_beginTime_tv, "field 'edit_driver_info_driver_linsence_beginTime_tv'", TextView.class);
    target.edit_driver_info_driver_linsence_end_time_tv = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_driver_linsence_end_time_tv, "field 'edit_driver_info_driver_linsence_end_time_tv'", TextView.class);
    target.edit_driver_info_zigezheng_beginTime_et = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_zigezheng_beginTime_et, "field 'edit_driver_info_zigezheng_beginTime_et'", TextView.class);
    target.edit_driver_info_zigezheng_endTime_et = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_zigezheng_endTime_et, "field 'edit_driver_info_zigezheng_endTime_et'", TextView.class);
    target.edit_driver_info_cardNo_et = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_cardNo_et, "field 'edit_driver_info_cardNo_et'", EditText.class);
    target.edit_driver_info_car_type_et = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_car_type_et, "field 'edit_driver_info_car_type_et'", EditText.class);
    target.edit_driver_info_zigezheng_no_et = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_zigezheng_no_et, "field 'edit_driver_info_zigezheng_no_et'", EditText.class);
    target.edit_driver_info_zigezheng_type_et = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_zigezheng_type_et, "field 'edit_driver_info_zigezheng_type_et'", EditText.class);
    target.edit_driver_info_zigezheng_jiguan_et = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_zigezheng_jiguan_et, "field 'edit_driver_info_zigezheng_jiguan_et'", EditText.class);
    target.edit_driver_info_driverMobile_et = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_driverMobile_et, "field 'edit_driver_info_driverMobile_et'", EditText.class);
    target.edit_driver_info_driver_linsence_iv_back = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_driver_linsence_iv_back, "field 'edit_driver_info_driver_linsence_iv_back'", ImageView.class);
    target.edit_driver_info_driver_zigezheng_iv_back = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_driver_zigezheng_iv_back, "field 'edit_driver_info_driver_zigezheng_iv_back'", ImageView.class);
    target.driver_zigezheng_out_layout = Utils.findRequiredViewAsType(source, R.id.driver_zigezheng_out_layout, "field 'driver_zigezheng_out_layout'", LinearLayout.class);
    target.driver_linsence_out_layout = Utils.findRequiredViewAsType(source, R.id.driver_linsence_out_layout, "field 'driver_linsence_out_layout'", LinearLayout.class);
    target.edit_driver_info_submit_btn = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_submit_btn, "field 'edit_driver_info_submit_btn'", Button.class);
    target.edit_driver_info_vehicleInfo_layout = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_vehicleInfo_layout, "field 'edit_driver_info_vehicleInfo_layout'", RelativeLayout.class);
    target.edit_driver_info_driver_authCode_et = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_driver_authCode_et, "field 'edit_driver_info_driver_authCode_et'", EditText.class);
    target.edit_driver_info_driver_authCode_btn = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_driver_authCode_btn, "field 'edit_driver_info_driver_authCode_btn'", Button.class);
    target.edit_driver_info_driverMobile_Layout = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_driverMobile_Layout, "field 'edit_driver_info_driverMobile_Layout'", LinearLayout.class);
    target.edit_driver_info_fazhengjiguan_et = Utils.findRequiredViewAsType(source, R.id.edit_driver_info_fazhengjiguan_et, "field 'edit_driver_info_fazhengjiguan_et'", EditText.class);
  }

  /**
   * Releases the view references held by the activity's fields, so they no longer point at views
   * after teardown; allowed at most once per binding.
   */
  @Override
  public void unbind() {
    EditDriverInfoActivity target = this.target;
    // A second call finds target already null and throws, rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is cleared first and the rest works from the local copy, so this
    // binding no longer keeps the activity reachable.
    this.target = null;

    // Each field assigned in the constructor is nulled here. A field added there needs a matching
    // line here, or the activity keeps holding that view after unbind.
    target.backIv = null;
    target.edit_driver_info_driver_linsence_iv = null;
    target.edit_driver_info_driver_zigezheng_iv = null;
    target.edit_driver_info_vehicleNo_tv = null;
    target.edit_driver_info_driver_linsence_beginTime_tv = null;
    target.edit_driver_info_driver_linsence_end_time_tv = null;
    target.edit_driver_info_zigezheng_beginTime_et = null;
    target.edit_driver_info_zigezheng_endTime_et = null;
    target.edit_driver_info_cardNo_et = null;
    target.edit_driver_info_car_type_et = null;
    target.edit_driver_info_zigezheng_no_et = null;
    target.edit_driver_info_zigezheng_type_et = null;
    target.edit_driver_info_zigezheng_jiguan_et = null;
    target.edit_driver_info_driverMobile_et = null;
    target.edit_driver_info_driver_linsence_iv_back = null;
    target.edit_driver_info_driver_zigezheng_iv_back = null;
    target.driver_zigezheng_out_layout = null;
    target.driver_linsence_out_layout = null;
    target.edit_driver_info_submit_btn = null;
    target.edit_driver_info_vehicleInfo_layout = null;
    target.edit_driver_info_driver_authCode_et = null;
    target.edit_driver_info_driver_authCode_btn = null;
    target.edit_driver_info_driverMobile_Layout = null;
    target.edit_driver_info_fazhengjiguan_et = null;
  }
}
