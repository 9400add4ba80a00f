/*
 * Butter Knife view binding for ScanTakeAndPayActivity. It looks up the six views by id under a
 * root view and assigns them to the activity's fields. unbind nulls them again and may be called
 * only once.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ScanTakeAndPayActivity_ViewBinding implements Unbinder {
  /**
   * Set at construction and nulled by unbind. The null value is what marks the binding as already
   * cleared.
   */
  private ScanTakeAndPayActivity target;

  @UiThread
  public ScanTakeAndPayActivity_ViewBinding(ScanTakeAndPayActivity target) {
    // Without an explicit root, the window's decor view is searched, so the activity's layout must
    // already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanTakeAndPayActivity_ViewBinding(ScanTakeAndPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or has another type. The quoted text names
    // the field in that error message.
    target.scan_take_and_pay_back_iv = Utils.findRequiredViewAsType(source, R.id.scan_take_and_pay_back_iv, "field 'scan_take_and_pay_back_iv'", ImageView.class);
    target.scan_take_and_pay_goodsPic_iv = Utils.findRequiredViewAsType(source, R.id.scan_take_and_pay_goodsPic_iv, "field 'scan_take_and_pay_goodsPic_iv'", ImageView.class);
    target.scan_take_and_pay_merName_tv = Utils.findRequiredViewAsType(source, R.id.scan_take_and_pay_merName_tv, "field 'scan_take_and_pay_merName_tv'", TextView.class);
    target.scan_take_and_pay_goods_desc_tv = Utils.findRequiredViewAsType(source, R.id.scan_take_and_pay_goods_desc_tv, "field 'scan_take_and_pay_goods_desc_tv'", TextView.class);
    target.scan_take_and_pay_takeBtn = Utils.findRequiredViewAsType(source, R.id.scan_take_and_pay_takeBtn, "field 'scan_take_and_pay_takeBtn'", Button.class);
    target.scan_take_and_pay_payBtn = Utils.findRequiredViewAsType(source, R.id.scan_take_and_pay_payBtn, "field 'scan_take_and_pay_payBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanTakeAndPayActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's view references, so none may be used after unbind.
    target.scan_take_and_pay_back_iv = null;
    target.scan_take_and_pay_goodsPic_iv = null;
    target.scan_take_and_pay_merName_tv = null;
    target.scan_take_and_pay_goods_desc_tv = null;
    target.scan_take_and_pay_takeBtn = null;
    target.scan_take_and_pay_payBtn = null;
  }
}
