/*
 * Connects InsuranceCouponsActivity's pager and its two tab radio buttons to the layout under a
 * root view, and clears them on unbind. The one-argument constructor searches the window's decor
 * view. Each lookup throws if the id is missing or the view is of another class.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class InsuranceCouponsActivity_ViewBinding implements Unbinder {
  private InsuranceCouponsActivity target;

  public InsuranceCouponsActivity_ViewBinding(InsuranceCouponsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InsuranceCouponsActivity_ViewBinding(InsuranceCouponsActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.radio1 = Utils.findRequiredViewAsType(source, R.id.radio1, "field 'radio1'", RadioButton.class);
    target.radio2 = Utils.findRequiredViewAsType(source, R.id.radio2, "field 'radio2'", RadioButton.class);
  }

  @Override
  public void unbind() {
    InsuranceCouponsActivity target = this.target;
    // A second unbind throws because the first one already nulled the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.radio1 = null;
    target.radio2 = null;
  }
}
