/*
 * Connects ETCApplyActivity's view fields to the views in its layout and clears them again. The
 * one-argument constructor uses the activity window's decor view as the root, and the two-argument
 * constructor looks up each id under the given root. unbind detaches the target first and then
 * sets every field to null. A second call throws, because the stored target is already null.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCApplyActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private ETCApplyActivity target;

  public ETCApplyActivity_ViewBinding(ETCApplyActivity target) {
    // The decor view is the window's top view, so any id in the content layout can be found under
    // it.
    this(target, target.getWindow().getDecorView());
  }

  public ETCApplyActivity_ViewBinding(ETCApplyActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is of a different class. The quoted
    // field name is used in that error message.
    target.etc_apply_activity_layout_backIv = Utils.findRequiredViewAsType(source, R.id.etc_apply_activity_layout_backIv, "field 'etc_apply_activity_layout_backIv'", ImageView.class);
    target.etc_apply_activity_layout_selectVehicle_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_activity_layout_selectVehicle_tv, "field 'etc_apply_activity_layout_selectVehicle_tv'", TextView.class);
    target.etc_apply_activity_layout_vehicleColor_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_activity_layout_vehicleColor_tv, "field 'etc_apply_activity_layout_vehicleColor_tv'", TextView.class);
    target.etc_apply_activity_layout_yingyunType_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_activity_layout_yingyunType_tv, "field 'etc_apply_activity_layout_yingyunType_tv'", TextView.class);
    target.etc_apply_activity_layout_quka_type_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_activity_layout_quka_type_tv, "field 'etc_apply_activity_layout_quka_type_tv'", TextView.class);
    target.etc_apply_activity_layout_city_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_activity_layout_city_tv, "field 'etc_apply_activity_layout_city_tv'", TextView.class);
    target.etc_apply_activity_layout_mobile_et = Utils.findRequiredViewAsType(source, R.id.etc_apply_activity_layout_mobile_et, "field 'etc_apply_activity_layout_mobile_et'", EditText.class);
    target.etc_apply_activity_layout_address_et = Utils.findRequiredViewAsType(source, R.id.etc_apply_activity_layout_address_et, "field 'etc_apply_activity_layout_address_et'", EditText.class);
    target.etc_apply_activity_layout_sure_btn = Utils.findRequiredViewAsType(source, R.id.etc_apply_activity_layout_sure_btn, "field 'etc_apply_activity_layout_sure_btn'", Button.class);
  }

  @Override
  public void unbind() {
    ETCApplyActivity target = this.target;
    // Calling unbind twice fails loudly instead of silently nulling again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are nulled after the target is detached, so the activity no longer holds these
    // views once it is unbound.
    target.etc_apply_activity_layout_backIv = null;
    target.etc_apply_activity_layout_selectVehicle_tv = null;
    target.etc_apply_activity_layout_vehicleColor_tv = null;
    target.etc_apply_activity_layout_yingyunType_tv = null;
    target.etc_apply_activity_layout_quka_type_tv = null;
    target.etc_apply_activity_layout_city_tv = null;
    target.etc_apply_activity_layout_mobile_et = null;
    target.etc_apply_activity_layout_address_et = null;
    target.etc_apply_activity_layout_sure_btn = null;
  }
}
