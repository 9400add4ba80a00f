/*
 * Looks up nineteen views by resource id and stores each in a matching field of a
 * MerchantMapPayActivity, then clears those same fields when unbind is called. The single-argument
 * constructor delegates to the two-argument one, which does all the lookups. The stored target is
 * the only state, and unbind uses it both to reach the fields and to reject a second call.
 * Construction must follow the activity's layout being inflated, and unbind may run only once per
 * instance.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Implements the Unbinder contract so the caller can hold this object and release the view
 * references later without knowing the field list.
 */
public class MerchantMapPayActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind; null afterwards marks the bindings as
   * cleared.
   */
  private MerchantMapPayActivity target;

  /**
   * Convenience form for an activity, using its whole window as the search root.
   */
  public MerchantMapPayActivity_ViewBinding(MerchantMapPayActivity target) {
    // The decor view contains the content view, so every id in the activity's layout is reachable;
    // if called before the layout is set, the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The source view may be any root that contains all nineteen ids, which is useful when the
   * layout is inflated elsewhere.
   */
  public MerchantMapPayActivity_ViewBinding(MerchantMapPayActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws IllegalStateException if the id is absent or the view is not
    // of the given class, and the quoted field description goes into that message. Binding
    // therefore fails at the first bad lookup and leaves the earlier fields already set.
    target.merchant_map_pay_back_iv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_back_iv, "field 'merchant_map_pay_back_iv'", ImageView.class);
    target.merchant_map_pay_merPic_iv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_merPic_iv, "field 'merchant_map_pay_merPic_iv'", CircleImageView.class);
    target.merchant_map_pay_title_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_title_tv, "field 'merchant_map_pay_title_tv'", TextView.class);
    target.merchant_map_pay_name_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_name_tv, "field 'merchant_map_pay_name_tv'", TextView.class);
    target.merchant_map_pay_address_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_address_tv, "field 'merchant_map_pay_address_tv'", TextView.class);
    target.merchant_map_pay_price_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_price_tv, "field 'merchant_map_pay_price_tv'", TextView.class);
    target.merchant_map_pay_fandian_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_fandian_tv, "field 'merchant_map_pay_fandian_tv'", TextView.class);
    target.merchant_map_pay_youhao_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_youhao_tv, "field 'merchant_map_pay_youhao_tv'", TextView.class);
    target.merchant_map_pay_qinghao_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_qinghao_tv, "field 'merchant_map_pay_qinghao_tv'", TextView.class);
    target.merchant_map_pay_select_cash1_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_select_cash1_tv, "field 'merchant_map_pay_select_cash1_tv'", TextView.class);
    target.merchant_map_pay_select_cash2_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_select_cash2_tv, "field 'merchant_map_pay_select_cash2_tv'", TextView.class);
    target.merchant_map_pay_select_cash3_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_select_cash3_tv, "field 'merchant_map_pay_select_cash3_tv'", TextView.class);
    target.merchant_map_pay_youhuiquan_cash_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_youhuiquan_cash_tv, "field 'merchant_map_pay_youhuiquan_cash_tv'", TextView.class);
    target.merchant_map_pay_real_cash_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_real_cash_tv, "field 'merchant_map_pay_real_cash_tv'", TextView.class);
    target.merchant_map_pay_youhui_cash_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_youhui_cash_tv, "field 'merchant_map_pay_youhui_cash_tv'", TextView.class);
    target.merchant_map_pay_inputCash_et = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_inputCash_et, "field 'merchant_map_pay_inputCash_et'", EditText.class);
    // The RecyclerView type comes from the support library, so the layout must declare that same
    // class or the cast check fails.
    target.merchant_map_pay_recycleView = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_recycleView, "field 'merchant_map_pay_recycleView'", RecyclerView.class);
    target.merchant_map_pay_sure_btn = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_sure_btn, "field 'merchant_map_pay_sure_btn'", Button.class);
    target.merchant_map_pay_youhuiquan_layout = Utils.findRequiredViewAsType(source, R.id.merchant_map_pay_youhuiquan_layout, "field 'merchant_map_pay_youhuiquan_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MerchantMapPayActivity target = this.target;
    // Guards against a double unbind, which would otherwise silently null the fields of an
    // activity no longer tracked here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so this instance is marked spent even if a later step were to
    // fail.
    this.target = null;

    // Drops each view reference so the activity no longer holds its view tree; any use of these
    // fields after this point sees null.
    target.merchant_map_pay_back_iv = null;
    target.merchant_map_pay_merPic_iv = null;
    target.merchant_map_pay_title_tv = null;
    target.merchant_map_pay_name_tv = null;
    target.merchant_map_pay_address_tv = null;
    target.merchant_map_pay_price_tv = null;
    target.merchant_map_pay_fandian_tv = null;
    target.merchant_map_pay_youhao_tv = null;
    target.merchant_map_pay_qinghao_tv = null;
    target.merchant_map_pay_select_cash1_tv = null;
    target.merchant_map_pay_select_cash2_tv = null;
    target.merchant_map_pay_select_cash3_tv = null;
    target.merchant_map_pay_youhuiquan_cash_tv = null;
    target.merchant_map_pay_real_cash_tv = null;
    target.merchant_map_pay_youhui_cash_tv = null;
    target.merchant_map_pay_inputCash_et = null;
    target.merchant_map_pay_recycleView = null;
    target.merchant_map_pay_sure_btn = null;
    target.merchant_map_pay_youhuiquan_layout = null;
  }
}
