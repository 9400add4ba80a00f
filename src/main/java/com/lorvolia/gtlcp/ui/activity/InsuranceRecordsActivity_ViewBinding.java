/*
 * Finds the ViewPager with id viewpager in an InsuranceRecordsActivity's view tree and assigns it
 * to the activity's viewPager field. unbind nulls that field once, and calling it again throws
 * IllegalStateException.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class InsuranceRecordsActivity_ViewBinding implements Unbinder {
  private InsuranceRecordsActivity target;

  public InsuranceRecordsActivity_ViewBinding(InsuranceRecordsActivity target) {
    // Without an explicit root, the lookup runs over the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public InsuranceRecordsActivity_ViewBinding(InsuranceRecordsActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    InsuranceRecordsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
  }
}
