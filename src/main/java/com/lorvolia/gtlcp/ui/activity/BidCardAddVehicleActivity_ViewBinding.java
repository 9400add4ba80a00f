/*
 * Fills nineteen view fields of a BidCardAddVehicleActivity from views found by resource id, and
 * nulls the same nineteen fields in unbind. Construction and unbind must be paired on the same
 * binding object: the constructor stores the activity in target, and unbind uses that stored
 * reference to clear the fields and then drops it. The one-argument constructor defaults the
 * search root to the activity window's decor view. Field names often differ from their ids, so
 * when renaming a field or an id only the matching side of each call should change.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class BidCardAddVehicleActivity_ViewBinding implements Unbinder {
  private BidCardAddVehicleActivity target;

  public BidCardAddVehicleActivity_ViewBinding(BidCardAddVehicleActivity target) {
    // Delegates with the whole window's decor view as the root, so the ids below may sit anywhere
    // in the activity's view tree.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each findRequiredViewAsType call looks up one id under source and casts it to the class given;
   * the quoted string names the field and is only used to describe a failed lookup.
   */
  public BidCardAddVehicleActivity_ViewBinding(BidCardAddVehicleActivity target, View source) {
    this.target = target;

    // The field name here drops the bid_card_ prefix that the id has; the same happens for several
    // later fields, so the id string in the layout is the one to search for.
    target.add_vehicle_back_layout = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_back_layout, "field 'add_vehicle_back_layout'", LinearLayout.class);
    target.bid_card_add_vehicle_bangding_jiesuanka_layout = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_bangding_jiesuanka_layout, "field 'bid_card_add_vehicle_bangding_jiesuanka_layout'", LinearLayout.class);
    target.add_vehicle_lisence_pic_iv = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_lisence_pic_iv, "field 'add_vehicle_lisence_pic_iv'", ImageView.class);
    target.add_vehicle_pic_iv = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_pic_iv, "field 'add_vehicle_pic_iv'", ImageView.class);
    target.add_vehicle_road_tran_iv = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_road_tran_iv, "field 'add_vehicle_road_tran_iv'", ImageView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_sure_btn, "field 'sureBtn'", Button.class);
    // Ids ending in _et are bound as TextView for typeTv, lentTv, capcityTv, vehicleNoColorEt and
    // add_vehicle_yingyunType_et; only vehicleNoEt and add_vehicle_add_card_No_et are bound as
    // EditText, so only those two are typed as editable.
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_type_et, "field 'typeTv'", TextView.class);
    target.lentTv = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_length_et, "field 'lentTv'", TextView.class);
    target.capcityTv = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_capacity_et, "field 'capcityTv'", TextView.class);
    target.vehicleNoColorEt = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_color_et, "field 'vehicleNoColorEt'", TextView.class);
    target.vehicleNoEt = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_num_et, "field 'vehicleNoEt'", EditText.class);
    target.yingyun_layout = Utils.findRequiredViewAsType(source, R.id.bid_card_yingyun_layout, "field 'yingyun_layout'", LinearLayout.class);
    target.add_vehicle_yingyunType_et = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_yingyunType_et, "field 'add_vehicle_yingyunType_et'", TextView.class);
    target.add_vehicle_add_card_tv = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_add_card_tv, "field 'add_vehicle_add_card_tv'", TextView.class);
    target.bid_card_add_vehicle_card_type_tv = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_card_type_tv, "field 'bid_card_add_vehicle_card_type_tv'", TextView.class);
    target.add_vehicle_add_card_No_et = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_add_card_No_et, "field 'add_vehicle_add_card_No_et'", EditText.class);
    target.jiesuanka_no_layout = Utils.findRequiredViewAsType(source, R.id.bid_card_jiesuanka_no_layout, "field 'jiesuanka_no_layout'", LinearLayout.class);
    target.bid_card_add_vehicle_title = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_title, "field 'bid_card_add_vehicle_title'", TextView.class);
    target.bid_card_add_vehicle_add_card_desc_tv = Utils.findRequiredViewAsType(source, R.id.bid_card_add_vehicle_add_card_desc_tv, "field 'bid_card_add_vehicle_add_card_desc_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    // The activity is copied to a local before this.target is cleared, so the fields can still be
    // nulled after the binding has forgotten its target.
    BidCardAddVehicleActivity target = this.target;
    // A second unbind finds target already null and throws rather than clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This list must name the same nineteen fields as the constructor; a field left out here keeps
    // its view reference after unbind.
    target.add_vehicle_back_layout = null;
    target.bid_card_add_vehicle_bangding_jiesuanka_layout = null;
    target.add_vehicle_lisence_pic_iv = null;
    target.add_vehicle_pic_iv = null;
    target.add_vehicle_road_tran_iv = null;
    target.sureBtn = null;
    target.typeTv = null;
    target.lentTv = null;
    target.capcityTv = null;
    target.vehicleNoColorEt = null;
    target.vehicleNoEt = null;
    target.yingyun_layout = null;
    target.add_vehicle_yingyunType_et = null;
    target.add_vehicle_add_card_tv = null;
    target.bid_card_add_vehicle_card_type_tv = null;
    target.add_vehicle_add_card_No_et = null;
    target.jiesuanka_no_layout = null;
    target.bid_card_add_vehicle_title = null;
    target.bid_card_add_vehicle_add_card_desc_tv = null;
  }
}
