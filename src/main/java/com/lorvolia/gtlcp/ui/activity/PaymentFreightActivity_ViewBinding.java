/*
 * Connects the settlement list screen's refresh view to its field on bind and clears it on unbind;
 * binding fails if the layout has no YCRefreshView with that id.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class PaymentFreightActivity_ViewBinding implements Unbinder {
  private PaymentFreightActivity target;

  @UiThread
  public PaymentFreightActivity_ViewBinding(PaymentFreightActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentFreightActivity_ViewBinding(PaymentFreightActivity target, View source) {
    this.target = target;

    target.danche_ycrefreshView = Utils.findRequiredViewAsType(source, R.id.danche_ycrefreshView, "field 'danche_ycrefreshView'", YCRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentFreightActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.danche_ycrefreshView = null;
  }
}
