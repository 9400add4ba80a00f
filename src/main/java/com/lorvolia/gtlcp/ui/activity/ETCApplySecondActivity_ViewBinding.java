/*
 * Binds the activity's six view fields to views found under a root view, and clears them all on
 * unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCApplySecondActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which nulls it so a second unbind fails.
   */
  private ETCApplySecondActivity target;

  /**
   * Uses the window's decor view as the root, so the layout must already be set.
   */
  public ETCApplySecondActivity_ViewBinding(ETCApplySecondActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType fails when an id is absent or has the wrong type, and the field name
   * string is used in that error message.
   */
  public ETCApplySecondActivity_ViewBinding(ETCApplySecondActivity target, View source) {
    this.target = target;

    target.etc_apply_sure_backIv = Utils.findRequiredViewAsType(source, R.id.etc_apply_sure_backIv, "field 'etc_apply_sure_backIv'", ImageView.class);
    target.etc_apply_sure_idcard_front_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_sure_idcard_front_iv, "field 'etc_apply_sure_idcard_front_iv'", ImageView.class);
    target.etc_apply_sure_idcard_back_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_sure_idcard_back_iv, "field 'etc_apply_sure_idcard_back_iv'", ImageView.class);
    target.etc_apply_sure_vehicle_lisence_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_sure_vehicle_lisence_iv, "field 'etc_apply_sure_vehicle_lisence_iv'", ImageView.class);
    target.etc_apply_sure_road_load_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_sure_road_load_iv, "field 'etc_apply_sure_road_load_iv'", ImageView.class);
    target.etc_apply_sure_btn = Utils.findRequiredViewAsType(source, R.id.etc_apply_sure_btn, "field 'etc_apply_sure_btn'", Button.class);
  }

  @Override
  public void unbind() {
    ETCApplySecondActivity target = this.target;
    // A second unbind throws instead of silently clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field stops the activity from holding views after unbinding.
    target.etc_apply_sure_backIv = null;
    target.etc_apply_sure_idcard_front_iv = null;
    target.etc_apply_sure_idcard_back_iv = null;
    target.etc_apply_sure_vehicle_lisence_iv = null;
    target.etc_apply_sure_road_load_iv = null;
    target.etc_apply_sure_btn = null;
  }
}
