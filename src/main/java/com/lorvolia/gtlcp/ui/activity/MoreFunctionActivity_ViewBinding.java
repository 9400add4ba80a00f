/*
 * Binds five views of MoreFunctionActivity into its fields, and sets them back to null in unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class MoreFunctionActivity_ViewBinding implements Unbinder {
  private MoreFunctionActivity target;

  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target) {
    // With no root given, views are looked up in the window's decor view, so the activity's
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public MoreFunctionActivity_ViewBinding(MoreFunctionActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the view is missing or has another type; the quoted text
    // names the field in that error.
    target.backTv = Utils.findRequiredViewAsType(source, R.id.more_function_back_tv, "field 'backTv'", TextView.class);
    target.editTv = Utils.findRequiredViewAsType(source, R.id.mTv_edit, "field 'editTv'", TextView.class);
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.mTv_finish, "field 'finishTv'", TextView.class);
    target.mineGridView = Utils.findRequiredViewAsType(source, R.id.more_function_my_gridView, "field 'mineGridView'", GridView.class);
    target.allGridView = Utils.findRequiredViewAsType(source, R.id.more_function_all_gridView, "field 'allGridView'", GridView.class);
  }

  @Override
  public void unbind() {
    MoreFunctionActivity target = this.target;
    // A second call throws, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backTv = null;
    target.editTv = null;
    target.finishTv = null;
    target.mineGridView = null;
    target.allGridView = null;
  }
}
