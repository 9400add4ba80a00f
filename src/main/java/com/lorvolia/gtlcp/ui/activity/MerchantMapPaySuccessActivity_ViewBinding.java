/*
 * Assigns the payment-success screen's eight view fields by resource id, using ButterKnife's
 * lookup helper. Each lookup throws if the id is missing from the searched hierarchy or the view
 * is not the expected type, so the layout must contain all eight. unbind sets the same fields back
 * to null and marks the binding as used up.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class MerchantMapPaySuccessActivity_ViewBinding implements Unbinder {
  private MerchantMapPaySuccessActivity target;

  public MerchantMapPaySuccessActivity_ViewBinding(MerchantMapPaySuccessActivity target) {
    // With no source view given, the search runs over the activity window's decor view, which
    // contains the whole content layout.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantMapPaySuccessActivity_ViewBinding(MerchantMapPaySuccessActivity target,
      View source) {
    this.target = target;

    // The description string is used only in the error message when the view is missing or has the
    // wrong type.
    target.merchant_map_pay_success_backIv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_success_backIv, "field 'merchant_map_pay_success_backIv'", ImageView.class);
    target.merchant_map_pay_success_container_layout = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_success_container_layout, "field 'merchant_map_pay_success_container_layout'", LinearLayout.class);
    target.merchant_map_pay_success_real_cash_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_success_real_cash_tv, "field 'merchant_map_pay_success_real_cash_tv'", TextView.class);
    target.merchant_map_pay_success_order_btn = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_success_order_btn, "field 'merchant_map_pay_success_order_btn'", Button.class);
    target.merchant_map_pay_success_sure_btn = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_success_sure_btn, "field 'merchant_map_pay_success_sure_btn'", Button.class);
    target.merchant_map_pay_success_erweima_iv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_success_erweima_iv, "field 'merchant_map_pay_success_erweima_iv'", ImageView.class);
    target.merchant_map_pay_success_erweima_desc_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_success_erweima_desc_tv, "field 'merchant_map_pay_success_erweima_desc_tv'", TextView.class);
    target.merchant_map_pay_success_choujiang_iv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_success_choujiang_iv, "field 'merchant_map_pay_success_choujiang_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    MerchantMapPaySuccessActivity target = this.target;
    // A binding can be cleared once; a second unbind finds target null and throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops this object's hold on the views, so the activity no longer reaches
    // them after unbind.
    target.merchant_map_pay_success_backIv = null;
    target.merchant_map_pay_success_container_layout = null;
    target.merchant_map_pay_success_real_cash_tv = null;
    target.merchant_map_pay_success_order_btn = null;
    target.merchant_map_pay_success_sure_btn = null;
    target.merchant_map_pay_success_erweima_iv = null;
    target.merchant_map_pay_success_erweima_desc_tv = null;
    target.merchant_map_pay_success_choujiang_iv = null;
  }
}
