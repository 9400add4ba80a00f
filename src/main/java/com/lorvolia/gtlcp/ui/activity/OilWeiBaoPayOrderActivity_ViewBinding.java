/*
 * Binds the six view fields of OilWeiBaoPayOrderActivity by id from a root view and clears them
 * again in unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class OilWeiBaoPayOrderActivity_ViewBinding implements Unbinder {
  private OilWeiBaoPayOrderActivity target;

  public OilWeiBaoPayOrderActivity_ViewBinding(OilWeiBaoPayOrderActivity target) {
    // Uses the window's decor view as the root, so it only finds views after the activity's
    // content has been set.
    this(target, target.getWindow().getDecorView());
  }

  public OilWeiBaoPayOrderActivity_ViewBinding(OilWeiBaoPayOrderActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or has another view type, and uses the
    // quoted field description in that error.
    target.scan_pay_order_back_iv = Utils.findRequiredViewAsType(source, R.id.scan_pay_order_back_iv, "field 'scan_pay_order_back_iv'", ImageView.class);
    target.scan_pay_order_all_tv = Utils.findRequiredViewAsType(source, R.id.scan_pay_order_all_tv, "field 'scan_pay_order_all_tv'", TextView.class);
    target.scan_pay_order_unPay_tv = Utils.findRequiredViewAsType(source, R.id.scan_pay_order_unPay_tv, "field 'scan_pay_order_unPay_tv'", TextView.class);
    target.scan_pay_order_had_pay_tv = Utils.findRequiredViewAsType(source, R.id.scan_pay_order_had_pay_tv, "field 'scan_pay_order_had_pay_tv'", TextView.class);
    target.scan_pay_order_cancle_tv = Utils.findRequiredViewAsType(source, R.id.scan_pay_order_cancle_tv, "field 'scan_pay_order_cancle_tv'", TextView.class);
    target.scan_pay_order_ycRefreshView = Utils.findRequiredViewAsType(source, R.id.scan_pay_order_ycRefreshView, "field 'scan_pay_order_ycRefreshView'", YCRefreshView.class);
  }

  @Override
  public void unbind() {
    OilWeiBaoPayOrderActivity target = this.target;
    // target is nulled on the first call, so a second unbind throws instead of silently running
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to the views.
    target.scan_pay_order_back_iv = null;
    target.scan_pay_order_all_tv = null;
    target.scan_pay_order_unPay_tv = null;
    target.scan_pay_order_had_pay_tv = null;
    target.scan_pay_order_cancle_tv = null;
    target.scan_pay_order_ycRefreshView = null;
  }
}
