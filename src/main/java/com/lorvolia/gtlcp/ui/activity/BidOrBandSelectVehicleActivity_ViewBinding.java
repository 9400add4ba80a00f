/*
 * Binds BidOrBandSelectVehicleActivity's three view fields from the layout and clears them again
 * in ButterKnife's form. The one-argument constructor binds against the activity's decor view, the
 * two-argument one looks up each required view by id and type, and unbind nulls the fields.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class BidOrBandSelectVehicleActivity_ViewBinding implements Unbinder {
  private BidOrBandSelectVehicleActivity target;

  public BidOrBandSelectVehicleActivity_ViewBinding(BidOrBandSelectVehicleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BidOrBandSelectVehicleActivity_ViewBinding(BidOrBandSelectVehicleActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType fails when the view is missing or of another type, naming the quoted
    // field in its error.
    target.bid_band_select_vehicle_back = Utils.findRequiredViewAsType(source, R.id.bid_band_select_vehicle_back, "field 'bid_band_select_vehicle_back'", ImageView.class);
    target.bid_band_select_vehicle_add_tv = Utils.findRequiredViewAsType(source, R.id.bid_band_select_vehicle_add_tv, "field 'bid_band_select_vehicle_add_tv'", TextView.class);
    target.bid_band_select_vehicle_ycRefreshView = Utils.findRequiredViewAsType(source, R.id.bid_band_select_vehicle_ycRefreshView, "field 'bid_band_select_vehicle_ycRefreshView'", YCRefreshView.class);
  }

  @Override
  public void unbind() {
    BidOrBandSelectVehicleActivity target = this.target;
    // A second unbind call throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bid_band_select_vehicle_back = null;
    target.bid_band_select_vehicle_add_tv = null;
    target.bid_band_select_vehicle_ycRefreshView = null;
  }
}
