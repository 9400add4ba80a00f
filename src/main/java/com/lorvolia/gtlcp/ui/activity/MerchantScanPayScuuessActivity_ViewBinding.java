/*
 * Connects MerchantScanPayScuuessActivity to its layout by finding each bound view by id under a
 * root view and storing it in the matching activity field. unbind later sets all of those fields
 * back to null. The activity's fields must not be package-private-inaccessible to this class,
 * which is why both share one package.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class MerchantScanPayScuuessActivity_ViewBinding implements Unbinder {
  /**
   * Held so that unbind knows which activity's fields to clear; null after unbinding.
   */
  private MerchantScanPayScuuessActivity target;

  @UiThread
  public MerchantScanPayScuuessActivity_ViewBinding(MerchantScanPayScuuessActivity target) {
    // Uses the window's decor view as the search root, so this constructor only finds views after
    // the activity's content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MerchantScanPayScuuessActivity_ViewBinding(MerchantScanPayScuuessActivity target,
      View source) {
    this.target = target;

    // ButterKnife's findRequiredViewAsType throws when no view has the id or the view is of
    // another type, and the quoted field name is used in that error message. The first missing
    // view stops binding, so later fields stay unset.
    target.merchant_scan_pay_success_back_iv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_success_back_iv, "field 'merchant_scan_pay_success_back_iv'", ImageView.class);
    target.merchant_scan_pay_success_cash_tv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_success_cash_tv, "field 'merchant_scan_pay_success_cash_tv'", TextView.class);
    target.merchant_scan_pay_success_time_tv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_success_time_tv, "field 'merchant_scan_pay_success_time_tv'", TextView.class);
    target.merchant_scan_pay_success_merName_tv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_success_merName_tv, "field 'merchant_scan_pay_success_merName_tv'", TextView.class);
    target.merchant_scan_pay_success_cardNo_tv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_success_cardNo_tv, "field 'merchant_scan_pay_success_cardNo_tv'", TextView.class);
    target.merchant_scan_pay_success_sure_btn = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_success_sure_btn, "field 'merchant_scan_pay_success_sure_btn'", Button.class);
    target.merchant_scan_pay_success_youhui_cash_tv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_success_youhui_cash_tv, "field 'merchant_scan_pay_success_youhui_cash_tv'", TextView.class);
    target.merchant_scan_pay_success_yingfu_cash_tv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_success_yingfu_cash_tv, "field 'merchant_scan_pay_success_yingfu_cash_tv'", TextView.class);
    target.yingfu_layout = Utils.findRequiredViewAsType(source, R.id.yingfu_layout, "field 'yingfu_layout'", RelativeLayout.class);
    target.youhui_layout = Utils.findRequiredViewAsType(source, R.id.youhui_layout, "field 'youhui_layout'", RelativeLayout.class);
    target.youihuiquan_layout = Utils.findRequiredViewAsType(source, R.id.youihuiquan_layout, "field 'youihuiquan_layout'", RelativeLayout.class);
    target.merchant_scan_pay_success_youhuiquan_cash_tv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_success_youhuiquan_cash_tv, "field 'merchant_scan_pay_success_youhuiquan_cash_tv'", TextView.class);
    target.oil_merchant_pay_success_choujiang_iv = Utils.findRequiredViewAsType(source, R.id.oil_merchant_pay_success_choujiang_iv, "field 'oil_merchant_pay_success_choujiang_iv'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MerchantScanPayScuuessActivity target = this.target;
    // A second unbind call finds target already null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the binding no longer refers to the activity even while the
    // views are being released.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once the binding is
    // released.
    target.merchant_scan_pay_success_back_iv = null;
    target.merchant_scan_pay_success_cash_tv = null;
    target.merchant_scan_pay_success_time_tv = null;
    target.merchant_scan_pay_success_merName_tv = null;
    target.merchant_scan_pay_success_cardNo_tv = null;
    target.merchant_scan_pay_success_sure_btn = null;
    target.merchant_scan_pay_success_youhui_cash_tv = null;
    target.merchant_scan_pay_success_yingfu_cash_tv = null;
    target.yingfu_layout = null;
    target.youhui_layout = null;
    target.youihuiquan_layout = null;
    target.merchant_scan_pay_success_youhuiquan_cash_tv = null;
    target.oil_merchant_pay_success_choujiang_iv = null;
  }
}
