/*
 * Assigns nine view fields of MerchantScanPayActivity by resource id through ButterKnife's lookup
 * helper, throwing if an id is absent or a view has a different type. Several field names differ
 * from their ids, for example qrCodeIv is bound to merchant_scan_pay_qrCode_iv and typeTv to
 * merchant_scan_pay_type_tv, so a layout change must follow the id and not the field name. unbind
 * nulls the same nine fields and works once per binding.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class MerchantScanPayActivity_ViewBinding implements Unbinder {
  private MerchantScanPayActivity target;

  public MerchantScanPayActivity_ViewBinding(MerchantScanPayActivity target) {
    // Uses the window's decor view as the search root, so views anywhere in the activity's content
    // can be found.
    this(target, target.getWindow().getDecorView());
  }

  public MerchantScanPayActivity_ViewBinding(MerchantScanPayActivity target, View source) {
    this.target = target;

    // The field types must match the layout: two of the containers are LinearLayout and the card
    // selector is a RelativeLayout, and a mismatch fails here at bind time.
    target.no_qrImage_layout = Utils.findRequiredViewAsType(source, R.id.no_qrImage_layout, "field 'no_qrImage_layout'", LinearLayout.class);
    target.qrCodeIv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_qrCode_iv, "field 'qrCodeIv'", ImageView.class);
    target.merchant_scan_pay_back_iv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_back_iv, "field 'merchant_scan_pay_back_iv'", ImageView.class);
    target.typeTv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_type_tv, "field 'typeTv'", TextView.class);
    target.merchant_scan_pay_yu_e_tv = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_yu_e_tv, "field 'merchant_scan_pay_yu_e_tv'", TextView.class);
    target.merchant_scan_pay_select_card_layout = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_select_card_layout, "field 'merchant_scan_pay_select_card_layout'", RelativeLayout.class);
    target.merchant_scan_pay_pay_layout = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_pay_layout, "field 'merchant_scan_pay_pay_layout'", LinearLayout.class);
    target.merchant_scan_pay_scan_layout = Utils.findRequiredViewAsType(source, R.id.merchant_scan_pay_scan_layout, "field 'merchant_scan_pay_scan_layout'", LinearLayout.class);
    target.fukuanma_loading_tv = Utils.findRequiredViewAsType(source, R.id.fukuanma_loading_tv, "field 'fukuanma_loading_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    MerchantScanPayActivity target = this.target;
    // Guards against a second unbind; target is cleared right after this check, so a repeat call
    // always throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_qrImage_layout = null;
    target.qrCodeIv = null;
    target.merchant_scan_pay_back_iv = null;
    target.typeTv = null;
    target.merchant_scan_pay_yu_e_tv = null;
    target.merchant_scan_pay_select_card_layout = null;
    target.merchant_scan_pay_pay_layout = null;
    target.merchant_scan_pay_scan_layout = null;
    target.fukuanma_loading_tv = null;
  }
}
