/*
 * Links the five view fields of the payment account activity to their views by resource id, and
 * clears them again. The constructor looks up each id in a source view and casts it to the field's
 * type. unbind sets every field to null and can run only once.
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

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class MerchantMapPaySelectAccountActivity_ViewBinding implements Unbinder {
  private MerchantMapPaySelectAccountActivity target;

  public MerchantMapPaySelectAccountActivity_ViewBinding(MerchantMapPaySelectAccountActivity target) {
    // Uses the window's decor view as the root, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantMapPaySelectAccountActivity_ViewBinding(MerchantMapPaySelectAccountActivity target,
      View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type; the quoted field name
    // is used in that error.
    target.merchant_map_pay_account_back_iv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_account_back_iv, "field 'merchant_map_pay_account_back_iv'", ImageView.class);
    target.merchant_map_pay_account_real_cash_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_account_real_cash_tv, "field 'merchant_map_pay_account_real_cash_tv'", TextView.class);
    target.merchant_map_pay_account_jian_layout = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_account_jian_layout, "field 'merchant_map_pay_account_jian_layout'", LinearLayout.class);
    target.merchant_map_pay_account_ycRefreshView = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_account_ycRefreshView, "field 'merchant_map_pay_account_ycRefreshView'", YCRefreshView.class);
    target.merchant_map_pay_account_pay_btn = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_account_pay_btn, "field 'merchant_map_pay_account_pay_btn'", Button.class);
  }

  @Override
  public void unbind() {
    MerchantMapPaySelectAccountActivity target = this.target;
    // A second unbind throws, because the first call already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchant_map_pay_account_back_iv = null;
    target.merchant_map_pay_account_real_cash_tv = null;
    target.merchant_map_pay_account_jian_layout = null;
    target.merchant_map_pay_account_ycRefreshView = null;
    target.merchant_map_pay_account_pay_btn = null;
  }
}
