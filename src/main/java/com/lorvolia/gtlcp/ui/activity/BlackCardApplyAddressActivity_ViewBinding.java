/*
 * Connects the activity's annotated view fields to views in its layout and later disconnects them.
 * The one-argument constructor uses the window's decor view as the search root. The two-argument
 * form looks up each id under the given source view, fails if a view is missing or has the wrong
 * type, and assigns the view to the matching field. unbind clears the target reference and every
 * bound field, and may run only once per binding.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class BlackCardApplyAddressActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks this binding as cleared.
   */
  private BlackCardApplyAddressActivity target;

  public BlackCardApplyAddressActivity_ViewBinding(BlackCardApplyAddressActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlackCardApplyAddressActivity_ViewBinding(BlackCardApplyAddressActivity target,
      View source) {
    this.target = target;

    // The quoted string names the field in the error raised when the id is not found or the view
    // is not of the requested class.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_address_back_iv, "field 'backIv'", ImageView.class);
    target.black_card_apply_address_amount_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_address_amount_tv, "field 'black_card_apply_address_amount_tv'", TextView.class);
    target.black_card_apply_address_cash_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_address_cash_tv, "field 'black_card_apply_address_cash_tv'", TextView.class);
    target.black_card_apply_address_name_et = Utils.findRequiredViewAsType(source, R.id.black_card_apply_address_name_et, "field 'black_card_apply_address_name_et'", EditText.class);
    target.black_card_apply_address_mobile_et = Utils.findRequiredViewAsType(source, R.id.black_card_apply_address_mobile_et, "field 'black_card_apply_address_mobile_et'", EditText.class);
    target.black_card_apply_address_city_et = Utils.findRequiredViewAsType(source, R.id.black_card_apply_address_city_et, "field 'black_card_apply_address_city_et'", TextView.class);
    target.black_card_apply_address_detail_address_et = Utils.findRequiredViewAsType(source, R.id.black_card_apply_address_detail_address_et, "field 'black_card_apply_address_detail_address_et'", EditText.class);
    target.black_card_apply_address_apply_tv = Utils.findRequiredViewAsType(source, R.id.black_card_apply_address_apply_tv, "field 'black_card_apply_address_apply_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    BlackCardApplyAddressActivity target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first so the binding no longer refers to the activity, and so a repeat call hits the
    // check above.
    this.target = null;

    // Nulling every bound field drops the activity's references to its views once unbinding has
    // run.
    target.backIv = null;
    target.black_card_apply_address_amount_tv = null;
    target.black_card_apply_address_cash_tv = null;
    target.black_card_apply_address_name_et = null;
    target.black_card_apply_address_mobile_et = null;
    target.black_card_apply_address_city_et = null;
    target.black_card_apply_address_detail_address_et = null;
    target.black_card_apply_address_apply_tv = null;
  }
}
