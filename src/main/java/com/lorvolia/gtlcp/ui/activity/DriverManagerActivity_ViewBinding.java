/*
 * Binds DriverManagerActivity's back button, refreshable list and add-driver layout to views found
 * by resource id, and nulls them on unbind. By default the views are looked up once under the
 * window's decor view, and unbind may run only once.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class DriverManagerActivity_ViewBinding implements Unbinder {
  private DriverManagerActivity target;

  public DriverManagerActivity_ViewBinding(DriverManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverManagerActivity_ViewBinding(DriverManagerActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view is not the named class, so the layout
    // must contain all three.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.driver_manager_back, "field 'backIv'", ImageView.class);
    target.ycRefreshView = Utils.findRequiredViewAsType(source, R.id.driver_manager_recycler_view, "field 'ycRefreshView'", YCRefreshView.class);
    target.addLayout = Utils.findRequiredViewAsType(source, R.id.driver_manager_add_layout, "field 'addLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    DriverManagerActivity target = this.target;
    // A second unbind finds target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.ycRefreshView = null;
    target.addLayout = null;
  }
}
