/*
 * Fills a TitleHolder's four view fields from its row view when the binding is constructed, and
 * unbind empties them again. Each lookup is required. A layout that lacks any of the four ids, or
 * holds a view of another type under one of them, fails at construction instead of on first use.
 */
package com.lorvolia.gtlcp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class MyPaymentCardAdapter$TitleHolder_ViewBinding implements Unbinder {
  private MyPaymentCardAdapter.TitleHolder target;

  @UiThread
  public MyPaymentCardAdapter$TitleHolder_ViewBinding(MyPaymentCardAdapter.TitleHolder target,
      View source) {
    this.target = target;

    target.iv_card = Utils.findRequiredViewAsType(source, R.id.iv_card, "field 'iv_card'", ImageView.class);
    target.tv_card_name = Utils.findRequiredViewAsType(source, R.id.tv_card_name, "field 'tv_card_name'", TextView.class);
    target.tv_card_type = Utils.findRequiredViewAsType(source, R.id.tv_card_type, "field 'tv_card_type'", TextView.class);
    target.tv_card_number = Utils.findRequiredViewAsType(source, R.id.tv_card_number, "field 'tv_card_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPaymentCardAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields. A repeated unbind then hits the check above and
    // throws instead of nulling the fields a second time.
    this.target = null;

    target.iv_card = null;
    target.tv_card_name = null;
    target.tv_card_type = null;
    target.tv_card_number = null;
  }
}
