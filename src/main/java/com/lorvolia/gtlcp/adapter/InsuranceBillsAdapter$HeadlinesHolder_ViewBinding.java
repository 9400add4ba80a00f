/*
 * Connects InsuranceBillsAdapter.HeadlinesHolder to its layout. The constructor looks up seven
 * required views in source by id and casts each one to its declared type, and unbind clears them
 * again. The holder keeps the binding only for as long as those fields are in use.
 */
package com.lorvolia.gtlcp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class InsuranceBillsAdapter$HeadlinesHolder_ViewBinding implements Unbinder {
  private InsuranceBillsAdapter.HeadlinesHolder target;

  public InsuranceBillsAdapter$HeadlinesHolder_ViewBinding(InsuranceBillsAdapter.HeadlinesHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of the wrong type fails here, and the quoted
    // field name appears in the error.
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.btn_toPay = Utils.findRequiredViewAsType(source, R.id.btn_toPay, "field 'btn_toPay'", Button.class);
    target.tv2_1 = Utils.findRequiredViewAsType(source, R.id.tv2_1, "field 'tv2_1'", TextView.class);
    target.tv2_2 = Utils.findRequiredViewAsType(source, R.id.tv2_2, "field 'tv2_2'", TextView.class);
    target.tv2_3 = Utils.findRequiredViewAsType(source, R.id.tv2_3, "field 'tv2_3'", TextView.class);
    target.textview4_1 = Utils.findRequiredViewAsType(source, R.id.textview4_1, "field 'textview4_1'", TextView.class);
    target.textview4_2 = Utils.findRequiredViewAsType(source, R.id.textview4_2, "field 'textview4_2'", TextView.class);
  }

  @Override
  public void unbind() {
    InsuranceBillsAdapter.HeadlinesHolder target = this.target;
    // The target is cleared before the fields are nulled, so a second unbind call throws instead
    // of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_1 = null;
    target.btn_toPay = null;
    target.tv2_1 = null;
    target.tv2_2 = null;
    target.tv2_3 = null;
    target.textview4_1 = null;
    target.textview4_2 = null;
  }
}
