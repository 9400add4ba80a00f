/*
 * Binds MainActivity's view fields to views in its layout, and clears them again under the Butter
 * Knife Unbinder contract. The constructor looks up each view once, by resource id and expected
 * type, and stores it straight into the activity's fields. unbind later sets those same fields to
 * null and drops the link to the activity, so it can be called only once per binding.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled in; unbind sets this to null, which also marks the binding as
   * used up.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The window's decor view is the search root, so a view anywhere in the activity's window can
    // be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing under source or the
    // view has another type, so a layout change shows up here rather than as a later null.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
    target.main_shouye_layout = Utils.findRequiredViewAsType(source, R.id.main_shouye_layout, "field 'main_shouye_layout'", LinearLayout.class);
    target.main_shouye_iv = Utils.findRequiredViewAsType(source, R.id.main_shouye_iv, "field 'main_shouye_iv'", ImageView.class);
    target.main_shouye_tv = Utils.findRequiredViewAsType(source, R.id.main_shouye_tv, "field 'main_shouye_tv'", TextView.class);
    target.main_xiaofei_layout = Utils.findRequiredViewAsType(source, R.id.main_xiaofei_layout, "field 'main_xiaofei_layout'", LinearLayout.class);
    target.main_xiaofei_iv = Utils.findRequiredViewAsType(source, R.id.main_xiaofei_iv, "field 'main_xiaofei_iv'", ImageView.class);
    target.main_xiaofei_tv = Utils.findRequiredViewAsType(source, R.id.main_xiaofei_tv, "field 'main_xiaofei_tv'", TextView.class);
    target.main_wode_layout = Utils.findRequiredViewAsType(source, R.id.main_wode_layout, "field 'main_wode_layout'", LinearLayout.class);
    target.main_wode_iv = Utils.findRequiredViewAsType(source, R.id.main_wode_iv, "field 'main_wode_iv'", ImageView.class);
    target.main_wode_tv = Utils.findRequiredViewAsType(source, R.id.main_wode_tv, "field 'main_wode_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // A second unbind throws instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.main_shouye_layout = null;
    target.main_shouye_iv = null;
    target.main_shouye_tv = null;
    target.main_xiaofei_layout = null;
    target.main_xiaofei_iv = null;
    target.main_xiaofei_tv = null;
    target.main_wode_layout = null;
    target.main_wode_iv = null;
    target.main_wode_tv = null;
  }
}
