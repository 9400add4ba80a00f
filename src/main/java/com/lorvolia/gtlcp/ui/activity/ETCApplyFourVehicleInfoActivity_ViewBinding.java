/*
 * Binds the ten views of the vehicle-information layout to fields of
 * ETCApplyFourVehicleInfoActivity and clears them on unbind. It follows the same pattern as the
 * bank-card binding: a required lookup by id with a type check, then nulling each field.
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

public class ETCApplyFourVehicleInfoActivity_ViewBinding implements Unbinder {
  private ETCApplyFourVehicleInfoActivity target;

  public ETCApplyFourVehicleInfoActivity_ViewBinding(ETCApplyFourVehicleInfoActivity target) {
    // The decor view is the search root, so the content view must be in place before binding.
    this(target, target.getWindow().getDecorView());
  }

  public ETCApplyFourVehicleInfoActivity_ViewBinding(ETCApplyFourVehicleInfoActivity target,
      View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.etc_apply_four_vehicle_info_back, "field 'backIv'", ImageView.class);
    target.lisenceIv = Utils.findRequiredViewAsType(source, R.id.etc_apply_four_vehicleInfo_vehicleLisence_iv, "field 'lisenceIv'", ImageView.class);
    target.vehiclePicIv = Utils.findRequiredViewAsType(source, R.id.etc_apply_four_vehicleInfo_vehiclePic__iv, "field 'vehiclePicIv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.etc_apply_four_vehicleInfo_vehicle_type_tv, "field 'typeTv'", TextView.class);
    // lengthTv and capacityTv are bound as EditText although named like text views, so the
    // activity fields must accept an EditText. Changing the widget type in the layout breaks this
    // lookup at bind time.
    target.lengthTv = Utils.findRequiredViewAsType(source, R.id.etc_apply_four_vehicleInfo_vehicle_length_et, "field 'lengthTv'", EditText.class);
    target.capacityTv = Utils.findRequiredViewAsType(source, R.id.etc_apply_four_vehicleInfo_vehicle_capacity_et, "field 'capacityTv'", EditText.class);
    target.zhoushuTv = Utils.findRequiredViewAsType(source, R.id.etc_apply_four_vehicleInfo_vehicle_zhoushu_tv, "field 'zhoushuTv'", TextView.class);
    target.shibiemaEt = Utils.findRequiredViewAsType(source, R.id.etc_apply_four_vehicleInfo_vehicle_shibiema_et, "field 'shibiemaEt'", EditText.class);
    target.engineNoEt = Utils.findRequiredViewAsType(source, R.id.etc_apply_four_vehicleInfo_vehicle_engine_no_et, "field 'engineNoEt'", EditText.class);
    target.nextbtn = Utils.findRequiredViewAsType(source, R.id.etc_apply_four_vehicle_info_btn_sure, "field 'nextbtn'", Button.class);
  }

  @Override
  public void unbind() {
    ETCApplyFourVehicleInfoActivity target = this.target;
    // A second unbind finds target already null and throws IllegalStateException instead of
    // clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each view field drops the activity's references to the view tree, so any later
    // access to these fields in the activity sees null.
    target.backIv = null;
    target.lisenceIv = null;
    target.vehiclePicIv = null;
    target.typeTv = null;
    target.lengthTv = null;
    target.capacityTv = null;
    target.zhoushuTv = null;
    target.shibiemaEt = null;
    target.engineNoEt = null;
    target.nextbtn = null;
  }
}
