/*
 * Finds the views VehicleListActivity needs and stores them in that activity's fields, then clears
 * those fields on unbind. Binding with only the activity uses its window's decor view as the root
 * to search. Each lookup throws if the id is missing or the view has the wrong type, naming the
 * quoted field in the message. unbind works once per binding; a second call throws
 * IllegalStateException.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class VehicleListActivity_ViewBinding implements Unbinder {
  private VehicleListActivity target;

  public VehicleListActivity_ViewBinding(VehicleListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VehicleListActivity_ViewBinding(VehicleListActivity target, View source) {
    this.target = target;

    target.backLayout = Utils.findRequiredViewAsType(source, R.id.vehicle_list_back_layout, "field 'backLayout'", LinearLayout.class);
    target.addTv = Utils.findRequiredViewAsType(source, R.id.vehicle_list_add_btn, "field 'addTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.vehicle_List_recycler_view, "field 'recyclerView'", YCRefreshView.class);
    target.vehicle_list_self_tv = Utils.findRequiredViewAsType(source, R.id.vehicle_list_self_tv, "field 'vehicle_list_self_tv'", TextView.class);
    target.vehicle_list_other_tv = Utils.findRequiredViewAsType(source, R.id.vehicle_list_other_tv, "field 'vehicle_list_other_tv'", TextView.class);
    // These two fields are plain View, so no type cast is checked.
    target.vehicle_list_self_view = Utils.findRequiredView(source, R.id.vehicle_list_self_view, "field 'vehicle_list_self_view'");
    target.vehicle_list_other_view = Utils.findRequiredView(source, R.id.vehicle_list_other_view, "field 'vehicle_list_other_view'");
  }

  @Override
  public void unbind() {
    VehicleListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target reference is dropped before the fields are cleared, so afterwards the binding
    // holds nothing of the activity.
    this.target = null;

    target.backLayout = null;
    target.addTv = null;
    target.recyclerView = null;
    target.vehicle_list_self_tv = null;
    target.vehicle_list_other_tv = null;
    target.vehicle_list_self_view = null;
    target.vehicle_list_other_view = null;
  }
}
