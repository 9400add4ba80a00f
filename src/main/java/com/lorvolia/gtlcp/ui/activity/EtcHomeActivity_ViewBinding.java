/*
 * Binds EtcHomeActivity's pager and bottom navigation bar from its window by id and class, and
 * clears them again on unbind. Binding throws at construction if either view is missing or of
 * another class. unbind may run only once and throws if the target is already cleared.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lorvolia.gtlcp.R;

public class EtcHomeActivity_ViewBinding implements Unbinder {
  private EtcHomeActivity target;

  public EtcHomeActivity_ViewBinding(EtcHomeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public EtcHomeActivity_ViewBinding(EtcHomeActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.buttonBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom_navigation, "field 'buttonBottom'", BottomNavigationBar.class);
  }

  @Override
  public void unbind() {
    EtcHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.buttonBottom = null;
  }
}
