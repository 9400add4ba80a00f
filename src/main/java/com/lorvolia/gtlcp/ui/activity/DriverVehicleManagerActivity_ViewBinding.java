/*
 * Binds the vehicle manager screen's back button and refreshing list into
 * DriverVehicleManagerActivity fields, and nulls them on unbind. The activity's setup code
 * dereferences both fields, so they must be bound before it runs.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class DriverVehicleManagerActivity_ViewBinding implements Unbinder {
  private DriverVehicleManagerActivity target;

  public DriverVehicleManagerActivity_ViewBinding(DriverVehicleManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DriverVehicleManagerActivity_ViewBinding(DriverVehicleManagerActivity target,
      View source) {
    this.target = target;

    target.driver_vehicle_manager_back = Utils.findRequiredViewAsType(source, R.id.driver_vehicle_manager_back, "field 'driver_vehicle_manager_back'", ImageView.class);
    target.driver_vehicle_List_recycler_view = Utils.findRequiredViewAsType(source, R.id.driver_vehicle_List_recycler_view, "field 'driver_vehicle_List_recycler_view'", YCRefreshView.class);
  }

  @Override
  public void unbind() {
    DriverVehicleManagerActivity target = this.target;
    // A second unbind throws because the first one cleared target. The local copy then nulls both
    // fields so the activity no longer holds the views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.driver_vehicle_manager_back = null;
    target.driver_vehicle_List_recycler_view = null;
  }
}
