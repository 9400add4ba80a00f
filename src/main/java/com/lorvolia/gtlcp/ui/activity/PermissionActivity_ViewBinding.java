/*
 * Butter Knife binding that looks up the two buttons by id and assigns them to the activity's
 * fields; unbind clears them, and a second unbind throws IllegalStateException.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // The single-argument form binds against the window's decor view, so the layout must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    target.permission_jump_btn = Utils.findRequiredViewAsType(source, R.id.permission_jump_btn, "field 'permission_jump_btn'", Button.class);
    target.permission_sure_btn = Utils.findRequiredViewAsType(source, R.id.permission_sure_btn, "field 'permission_sure_btn'", Button.class);
  }

  @Override
  public void unbind() {
    PermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the guard above catches repeated unbind calls.
    this.target = null;

    target.permission_jump_btn = null;
    target.permission_sure_btn = null;
  }
}
