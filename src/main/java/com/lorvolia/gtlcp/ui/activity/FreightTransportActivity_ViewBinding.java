/*
 * Binds FreightTransportActivity's pager and bottom navigation bar by looking up their view ids
 * under a root view and assigning them to its fields. unbind clears both fields and may be called
 * only once.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lorvolia.gtlcp.R;

public class FreightTransportActivity_ViewBinding implements Unbinder {
  private FreightTransportActivity target;

  public FreightTransportActivity_ViewBinding(FreightTransportActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public FreightTransportActivity_ViewBinding(FreightTransportActivity target, View source) {
    this.target = target;

    // The lookup fails when the id is missing or the view has another type; the quoted field name
    // is used in that error.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.buttonBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom_navigation, "field 'buttonBottom'", BottomNavigationBar.class);
  }

  @Override
  public void unbind() {
    FreightTransportActivity target = this.target;
    // A second unbind throws, because target was cleared by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.buttonBottom = null;
  }
}
