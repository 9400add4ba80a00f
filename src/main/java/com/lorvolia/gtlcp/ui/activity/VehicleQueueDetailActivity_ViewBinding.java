/*
 * Wires the five views of VehicleQueueDetailActivity by looking each one up by id in a root view
 * and storing it in the activity's fields, then clears those fields on unbind. The one-argument
 * constructor uses the activity window's decor view as that root. A binding can be cleared only
 * once, because unbind nulls its own target first and throws on any later call.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class VehicleQueueDetailActivity_ViewBinding implements Unbinder {
  private VehicleQueueDetailActivity target;

  @UiThread
  public VehicleQueueDetailActivity_ViewBinding(VehicleQueueDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VehicleQueueDetailActivity_ViewBinding(VehicleQueueDetailActivity target, View source) {
    this.target = target;

    // Each lookup makes Butter Knife throw if the layout lacks the id or the view has a different
    // class. The quoted text names the field in that error, so it should stay in step with the
    // field name.
    target.vehiclequeue_detail_back_iv = Utils.findRequiredViewAsType(source, R.id.vehiclequeue_detail_back_iv, "field 'vehiclequeue_detail_back_iv'", ImageView.class);
    target.vehicle_queue_detail_queueName = Utils.findRequiredViewAsType(source, R.id.vehicle_queue_detail_queueName, "field 'vehicle_queue_detail_queueName'", TextView.class);
    target.vehicle_queue_detail_leader_name_and_mobile_tv = Utils.findRequiredViewAsType(source, R.id.vehicle_queue_detail_leader_name_and_mobile_tv, "field 'vehicle_queue_detail_leader_name_and_mobile_tv'", TextView.class);
    target.vehicle_queue_detail_mobile_iv = Utils.findRequiredViewAsType(source, R.id.vehicle_queue_detail_mobile_iv, "field 'vehicle_queue_detail_mobile_iv'", ImageView.class);
    target.vehicle_queue_detail_ycRefreshView = Utils.findRequiredViewAsType(source, R.id.vehicle_queue_detail_ycRefreshView, "field 'vehicle_queue_detail_ycRefreshView'", YCRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VehicleQueueDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields is what makes a repeat call fail at the check above.
    this.target = null;

    target.vehiclequeue_detail_back_iv = null;
    target.vehicle_queue_detail_queueName = null;
    target.vehicle_queue_detail_leader_name_and_mobile_tv = null;
    target.vehicle_queue_detail_mobile_iv = null;
    target.vehicle_queue_detail_ycRefreshView = null;
  }
}
