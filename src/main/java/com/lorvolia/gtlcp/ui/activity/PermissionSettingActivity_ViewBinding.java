/*
 * Butter Knife binding for the permission settings screen: it finds the back image and the list by
 * id, casting each to its field type, and unbind sets both fields to null, throwing
 * IllegalStateException when called a second time.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class PermissionSettingActivity_ViewBinding implements Unbinder {
  private PermissionSettingActivity target;

  public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target) {
    // Binds against the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public PermissionSettingActivity_ViewBinding(PermissionSettingActivity target, View source) {
    this.target = target;

    target.permission_setting_back_iv = Utils.findRequiredViewAsType(source, R.id.permission_setting_back_iv, "field 'permission_setting_back_iv'", ImageView.class);
    // The view with this id must exist and be a ListView; otherwise findRequiredViewAsType fails
    // with an exception.
    target.mListView = Utils.findRequiredViewAsType(source, R.id.permission_setting_YCRefreshView, "field 'mListView'", ListView.class);
  }

  @Override
  public void unbind() {
    PermissionSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target first lets the guard above reject any later unbind call.
    this.target = null;

    target.permission_setting_back_iv = null;
    target.mListView = null;
  }
}
