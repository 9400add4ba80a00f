/*
 * Looks up three views of an InsurancePaySuccessActivity by resource id, stores them in its
 * fields, and clears those fields again on unbind. The one-argument constructor searches the
 * window's decor view. The two-argument one searches whatever root it is given.
 * Utils.findRequiredViewAsType throws when a required id is not found in that tree.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.GuaJiangView;

public class InsurancePaySuccessActivity_ViewBinding implements Unbinder {
  private InsurancePaySuccessActivity target;

  public InsurancePaySuccessActivity_ViewBinding(InsurancePaySuccessActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public InsurancePaySuccessActivity_ViewBinding(InsurancePaySuccessActivity target, View source) {
    this.target = target;

    target.inruance_pay_success_back = Utils.findRequiredViewAsType(source, R.id.inruance_pay_success_back, "field 'inruance_pay_success_back'", ImageView.class);
    target.insurance_pay_success_GuaJiangView = Utils.findRequiredViewAsType(source, R.id.insurance_pay_success_GuaJiangView, "field 'insurance_pay_success_GuaJiangView'", GuaJiangView.class);
    target.insurance_pay_success__time_tv = Utils.findRequiredViewAsType(source, R.id.insurance_pay_success__time_tv, "field 'insurance_pay_success__time_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    InsurancePaySuccessActivity target = this.target;
    // A second unbind call throws here because the first call nulled target. Nulling target before
    // the fields is what makes this check work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.inruance_pay_success_back = null;
    target.insurance_pay_success_GuaJiangView = null;
    target.insurance_pay_success__time_tv = null;
  }
}
