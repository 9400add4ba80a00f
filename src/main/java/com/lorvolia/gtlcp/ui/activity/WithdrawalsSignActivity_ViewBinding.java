/*
 * Binds nine view fields of WithdrawalsSignActivity by id in the constructor and sets them back to
 * null in unbind. Each lookup is required, so a missing id or a view of the wrong class fails at
 * bind time with the field name in the message. The one-argument constructor searches the
 * activity's window decor view. A second unbind throws.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.xListView.XListView;

public class WithdrawalsSignActivity_ViewBinding implements Unbinder {
  private WithdrawalsSignActivity target;

  @UiThread
  public WithdrawalsSignActivity_ViewBinding(WithdrawalsSignActivity target) {
    // The decor view is the root of the whole window, so ids anywhere in the activity's layout are
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WithdrawalsSignActivity_ViewBinding(WithdrawalsSignActivity target, View source) {
    this.target = target;

    target.no_tv = Utils.findRequiredViewAsType(source, R.id.no_tv, "field 'no_tv'", TextView.class);
    target.yes_tv = Utils.findRequiredViewAsType(source, R.id.yes_tv, "field 'yes_tv'", TextView.class);
    // yes_view and no_view are bound as plain View, with no type check.
    target.yes_view = Utils.findRequiredView(source, R.id.yes_view, "field 'yes_view'");
    target.no_view = Utils.findRequiredView(source, R.id.no_view, "field 'no_view'");
    target.mlistviw = Utils.findRequiredViewAsType(source, R.id.list_view, "field 'mlistviw'", XListView.class);
    target.withdrawals_sign_back = Utils.findRequiredViewAsType(source, R.id.withdrawals_sign_back, "field 'withdrawals_sign_back'", ImageView.class);
    target.noLayout = Utils.findRequiredViewAsType(source, R.id.no_layout, "field 'noLayout'", LinearLayout.class);
    target.yesLayout = Utils.findRequiredViewAsType(source, R.id.yes_layout, "field 'yesLayout'", LinearLayout.class);
    target.noResult_tv = Utils.findRequiredViewAsType(source, R.id.noResult_tv, "field 'noResult_tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WithdrawalsSignActivity target = this.target;
    // A cleared target makes a repeated unbind throw instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.no_tv = null;
    target.yes_tv = null;
    target.yes_view = null;
    target.no_view = null;
    target.mlistviw = null;
    target.withdrawals_sign_back = null;
    target.noLayout = null;
    target.yesLayout = null;
    target.noResult_tv = null;
  }
}
