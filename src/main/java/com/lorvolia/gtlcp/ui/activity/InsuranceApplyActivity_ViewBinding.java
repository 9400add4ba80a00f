/*
 * Connects InsuranceApplyActivity's view fields to the widgets in its layout and later releases
 * them, following ButterKnife's Unbinder contract. The constructor looks up each id under a root
 * view and stores the typed result straight into the activity's fields. unbind reverses this by
 * nulling those same fields and the held target. Binding must happen after the layout is set, and
 * unbind may run only once per binding.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.MyGridView;

/**
 * Holds the activity between binding and unbind; a null value marks the binding as already
 * released.
 */
public class InsuranceApplyActivity_ViewBinding implements Unbinder {
  private InsuranceApplyActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set or every required lookup fails.
   */
  public InsuranceApplyActivity_ViewBinding(InsuranceApplyActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup below is required. ButterKnife throws IllegalStateException naming the quoted
   * field when the id is missing under source or the view is not of the given class. A layout
   * change that drops or retypes any of these 28 widgets therefore fails here, at bind time.
   */
  public InsuranceApplyActivity_ViewBinding(InsuranceApplyActivity target, View source) {
    this.target = target;

    // The quoted text only feeds the error message; it must keep naming the field being assigned
    // so that failures point at the right member.
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", MyGridView.class);
    target.tv_car_number = Utils.findRequiredViewAsType(source, R.id.tv_car_number, "field 'tv_car_number'", TextView.class);
    target.tv_provinces = Utils.findRequiredViewAsType(source, R.id.tv_provinces, "field 'tv_provinces'", TextView.class);
    target.checkbox1 = Utils.findRequiredViewAsType(source, R.id.checkbox1, "field 'checkbox1'", CheckBox.class);
    target.checkbox2 = Utils.findRequiredViewAsType(source, R.id.checkbox2, "field 'checkbox2'", CheckBox.class);
    target.checkbox3 = Utils.findRequiredViewAsType(source, R.id.checkbox3, "field 'checkbox3'", CheckBox.class);
    target.checkbox_daoqiang = Utils.findRequiredViewAsType(source, R.id.checkbox_daoqiang, "field 'checkbox_daoqiang'", CheckBox.class);
    target.checkbox4 = Utils.findRequiredViewAsType(source, R.id.checkbox4, "field 'checkbox4'", CheckBox.class);
    target.checkbox5 = Utils.findRequiredViewAsType(source, R.id.checkbox5, "field 'checkbox5'", CheckBox.class);
    target.checkbox6 = Utils.findRequiredViewAsType(source, R.id.checkbox6, "field 'checkbox6'", CheckBox.class);
    target.checkbox7 = Utils.findRequiredViewAsType(source, R.id.checkbox7, "field 'checkbox7'", CheckBox.class);
    target.tv_type1 = Utils.findRequiredViewAsType(source, R.id.tv_type1, "field 'tv_type1'", TextView.class);
    target.textView1 = Utils.findRequiredViewAsType(source, R.id.textView1, "field 'textView1'", TextView.class);
    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.textView4 = Utils.findRequiredViewAsType(source, R.id.textView4, "field 'textView4'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
    target.textView6 = Utils.findRequiredViewAsType(source, R.id.textView6, "field 'textView6'", TextView.class);
    target.textView7 = Utils.findRequiredViewAsType(source, R.id.textView7, "field 'textView7'", TextView.class);
    target.textView8 = Utils.findRequiredViewAsType(source, R.id.textView8, "field 'textView8'", TextView.class);
    target.textView9 = Utils.findRequiredViewAsType(source, R.id.textView9, "field 'textView9'", TextView.class);
    target.tv_down1 = Utils.findRequiredViewAsType(source, R.id.tv_down1, "field 'tv_down1'", TextView.class);
    target.tv_down2 = Utils.findRequiredViewAsType(source, R.id.tv_down2, "field 'tv_down2'", TextView.class);
    target.tv_down3 = Utils.findRequiredViewAsType(source, R.id.tv_down3, "field 'tv_down3'", TextView.class);
    target.tv_down_boli = Utils.findRequiredViewAsType(source, R.id.tv_down_boli, "field 'tv_down_boli'", TextView.class);
    target.daoqiang_tv = Utils.findRequiredViewAsType(source, R.id.daoqiang_tv, "field 'daoqiang_tv'", TextView.class);
    target.textView_boli = Utils.findRequiredViewAsType(source, R.id.textView_boli, "field 'textView_boli'", TextView.class);
    target.btn_next = Utils.findRequiredViewAsType(source, R.id.btn_next, "field 'btn_next'", Button.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the nulling below can still reach
    // the activity.
    InsuranceApplyActivity target = this.target;
    // A second call finds the field already null and throws rather than silently succeeding.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is released here in the same order. A new binding added
    // above needs a matching null here, or the activity keeps that view after unbind.
    target.gridView = null;
    target.tv_car_number = null;
    target.tv_provinces = null;
    target.checkbox1 = null;
    target.checkbox2 = null;
    target.checkbox3 = null;
    target.checkbox_daoqiang = null;
    target.checkbox4 = null;
    target.checkbox5 = null;
    target.checkbox6 = null;
    target.checkbox7 = null;
    target.tv_type1 = null;
    target.textView1 = null;
    target.textView2 = null;
    target.textView3 = null;
    target.textView4 = null;
    target.textView5 = null;
    target.textView6 = null;
    target.textView7 = null;
    target.textView8 = null;
    target.textView9 = null;
    target.tv_down1 = null;
    target.tv_down2 = null;
    target.tv_down3 = null;
    target.tv_down_boli = null;
    target.daoqiang_tv = null;
    target.textView_boli = null;
    target.btn_next = null;
  }
}
