/*
 * Binds ETCApplyFirstSelectCardTypeActivity's back icon and two option layouts to their layout
 * views. By default it searches under the window's decor view. unbind clears the stored target and
 * nulls those three fields, and it throws if called a second time.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCApplyFirstSelectCardTypeActivity_ViewBinding implements Unbinder {
  private ETCApplyFirstSelectCardTypeActivity target;

  public ETCApplyFirstSelectCardTypeActivity_ViewBinding(ETCApplyFirstSelectCardTypeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ETCApplyFirstSelectCardTypeActivity_ViewBinding(ETCApplyFirstSelectCardTypeActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the expected class. The quoted
    // field name appears in the error message.
    target.etc_apply_first_select_cardtype_back = Utils.findRequiredViewAsType(source, R.id.etc_apply_first_select_cardtype_back, "field 'etc_apply_first_select_cardtype_back'", ImageView.class);
    target.etc_apply_first_select_cardtype_jianhang_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_first_select_cardtype_jianhang_layout, "field 'etc_apply_first_select_cardtype_jianhang_layout'", LinearLayout.class);
    target.etc_apply_first_select_cardtype_gonghang_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_first_select_cardtype_gonghang_layout, "field 'etc_apply_first_select_cardtype_gonghang_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ETCApplyFirstSelectCardTypeActivity target = this.target;
    // A null target means unbind already ran, so a second call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etc_apply_first_select_cardtype_back = null;
    target.etc_apply_first_select_cardtype_jianhang_layout = null;
    target.etc_apply_first_select_cardtype_gonghang_layout = null;
  }
}
