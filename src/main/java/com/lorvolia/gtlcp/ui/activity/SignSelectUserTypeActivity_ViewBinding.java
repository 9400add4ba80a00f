/*
 * Fills the four annotated view fields of SignSelectUserTypeActivity by looking up each id in a
 * source view and casting it to the field's type. unbind clears them again.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class SignSelectUserTypeActivity_ViewBinding implements Unbinder {
  private SignSelectUserTypeActivity target;

  @UiThread
  public SignSelectUserTypeActivity_ViewBinding(SignSelectUserTypeActivity target) {
    // Uses the activity's decor view as the lookup root, so the content layout must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignSelectUserTypeActivity_ViewBinding(SignSelectUserTypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type. The quoted
    // field name is what its error message reports.
    target.sign_select_user_type_back = Utils.findRequiredViewAsType(source, R.id.sign_select_user_type_back, "field 'sign_select_user_type_back'", ImageView.class);
    target.sign_select_user_type_owner_layout = Utils.findRequiredViewAsType(source, R.id.sign_select_user_type_owner_layout, "field 'sign_select_user_type_owner_layout'", LinearLayout.class);
    target.sign_select_user_type_driver_layout = Utils.findRequiredViewAsType(source, R.id.sign_select_user_type_driver_layout, "field 'sign_select_user_type_driver_layout'", LinearLayout.class);
    target.sign_select_user_type_owner_driver_layout = Utils.findRequiredViewAsType(source, R.id.sign_select_user_type_owner_driver_layout, "field 'sign_select_user_type_owner_driver_layout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignSelectUserTypeActivity target = this.target;
    // Unbinding is allowed only once; because target is nulled first, a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.sign_select_user_type_back = null;
    target.sign_select_user_type_owner_layout = null;
    target.sign_select_user_type_driver_layout = null;
    target.sign_select_user_type_owner_driver_layout = null;
  }
}
