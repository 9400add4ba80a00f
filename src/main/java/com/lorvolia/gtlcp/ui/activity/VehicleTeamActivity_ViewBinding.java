/*
 * Binds VehicleTeamActivity's pager, back icon and bottom bar from a root view, which defaults to
 * the window's decor view. unbind nulls those fields and throws if it is called a second time.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lorvolia.gtlcp.R;

public class VehicleTeamActivity_ViewBinding implements Unbinder {
  private VehicleTeamActivity target;

  @UiThread
  public VehicleTeamActivity_ViewBinding(VehicleTeamActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleTeamActivity_ViewBinding(VehicleTeamActivity target, View source) {
    this.target = target;

    // A missing or wrongly typed view makes Butter Knife throw here, and the message names the
    // quoted field.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.vehicle_team_back_iv = Utils.findRequiredViewAsType(source, R.id.vehicle_team_back_iv, "field 'vehicle_team_back_iv'", ImageView.class);
    target.buttonBottom = Utils.findRequiredViewAsType(source, R.id.btn_bottom_navigation, "field 'buttonBottom'", BottomNavigationBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleTeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears only the three bound views; other activity state, such as mList, stays as it is.
    target.viewPager = null;
    target.vehicle_team_back_iv = null;
    target.buttonBottom = null;
  }
}
