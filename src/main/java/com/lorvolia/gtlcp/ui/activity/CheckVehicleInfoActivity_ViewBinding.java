/*
 * Connects the views in CheckVehicleInfoActivity's layout to that activity's fields, and later
 * clears them. A constructor looks up each view id under a root view, checks that the view exists
 * and has the expected type, and stores it in the matching activity field. unbind then sets those
 * same fields to null and drops its reference to the activity. The expected order is one
 * construction followed by one unbind, because a second unbind call throws.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

/**
 * Holds the bound activity so unbind can reach its fields. A null target means the bindings have
 * already been cleared.
 */
public class CheckVehicleInfoActivity_ViewBinding implements Unbinder {
  private CheckVehicleInfoActivity target;

  /**
   * Searches from the window's decor view, so the activity's content must already be set.
   * Otherwise the required lookups below find nothing and throw.
   */
  public CheckVehicleInfoActivity_ViewBinding(CheckVehicleInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Binds against any root view the caller supplies, not only the activity window.
   */
  public CheckVehicleInfoActivity_ViewBinding(CheckVehicleInfoActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source, and the error message uses the field
    // description passed as the third argument. The class argument makes a view of a different
    // type throw as well, instead of being assigned.
    target.check_vehicleInfo_backIv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_backIv, "field 'check_vehicleInfo_backIv'", ImageView.class);
    target.check_vehicleInfo_vehicle_lisence_pic_iv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_vehicle_lisence_pic_iv, "field 'check_vehicleInfo_vehicle_lisence_pic_iv'", ImageView.class);
    target.check_vehicleInfo_color_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_color_tv, "field 'check_vehicleInfo_color_tv'", TextView.class);
    target.check_vehicleInfo_type_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_type_tv, "field 'check_vehicleInfo_type_tv'", TextView.class);
    target.check_vehicleInfo_xingzhi_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_xingzhi_tv, "field 'check_vehicleInfo_xingzhi_tv'", TextView.class);
    target.check_vehicleInfo_xingshizheng_begin_time_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_xingshizheng_begin_time_tv, "field 'check_vehicleInfo_xingshizheng_begin_time_tv'", TextView.class);
    target.check_vehicleInfo_xingshizheng_end_time_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_xingshizheng_end_time_tv, "field 'check_vehicleInfo_xingshizheng_end_time_tv'", TextView.class);
    target.check_vehicleInfo_oil_type_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_oil_type_tv, "field 'check_vehicleInfo_oil_type_tv'", TextView.class);
    // From here on the fields are EditText rather than TextView, so the layout must hold editable
    // views under these ids.
    target.check_vehicleInfo_owner_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_owner_tv, "field 'check_vehicleInfo_owner_tv'", EditText.class);
    target.check_vehicleInfo_shibiedaima_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_shibiedaima_tv, "field 'check_vehicleInfo_shibiedaima_tv'", EditText.class);
    target.check_vehicleInfo_xingshizheng_fazhengjiguan_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_xingshizheng_fazhengjiguan_tv, "field 'check_vehicleInfo_xingshizheng_fazhengjiguan_tv'", EditText.class);
    target.check_vehicleInfo_hezai_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_hezai_tv, "field 'check_vehicleInfo_hezai_tv'", EditText.class);
    target.check_vehicleInfo_zong_zhiliang_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_zong_zhiliang_tv, "field 'check_vehicleInfo_zong_zhiliang_tv'", EditText.class);
    target.check_vehicleInfo_qianyinzongzhiliang_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_qianyinzongzhiliang_tv, "field 'check_vehicleInfo_qianyinzongzhiliang_tv'", EditText.class);
    target.check_vehicleInfo_xukezheng_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_xukezheng_tv, "field 'check_vehicleInfo_xukezheng_tv'", EditText.class);
    target.check_vehicleInfo_xinyongdaima_tv = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_xinyongdaima_tv, "field 'check_vehicleInfo_xinyongdaima_tv'", EditText.class);
    target.check_vehicleInfo_sure_btn = Utils.findRequiredViewAsType(source, R.id.check_vehicleInfo_sure_btn, "field 'check_vehicleInfo_sure_btn'", Button.class);
  }

  @Override
  public void unbind() {
    CheckVehicleInfoActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields so that any later call trips the guard above.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity keeps no references to
    // the views after unbinding.
    target.check_vehicleInfo_backIv = null;
    target.check_vehicleInfo_vehicle_lisence_pic_iv = null;
    target.check_vehicleInfo_color_tv = null;
    target.check_vehicleInfo_type_tv = null;
    target.check_vehicleInfo_xingzhi_tv = null;
    target.check_vehicleInfo_xingshizheng_begin_time_tv = null;
    target.check_vehicleInfo_xingshizheng_end_time_tv = null;
    target.check_vehicleInfo_oil_type_tv = null;
    target.check_vehicleInfo_owner_tv = null;
    target.check_vehicleInfo_shibiedaima_tv = null;
    target.check_vehicleInfo_xingshizheng_fazhengjiguan_tv = null;
    target.check_vehicleInfo_hezai_tv = null;
    target.check_vehicleInfo_zong_zhiliang_tv = null;
    target.check_vehicleInfo_qianyinzongzhiliang_tv = null;
    target.check_vehicleInfo_xukezheng_tv = null;
    target.check_vehicleInfo_xinyongdaima_tv = null;
    target.check_vehicleInfo_sure_btn = null;
  }
}
