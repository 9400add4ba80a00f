/*
 * Binds the four @BindView fields of TongLianCardListActivity by looking up their views in a given
 * root view, and clears them on unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class TongLianCardListActivity_ViewBinding implements Unbinder {
  private TongLianCardListActivity target;

  @UiThread
  public TongLianCardListActivity_ViewBinding(TongLianCardListActivity target) {
    // With no root given, the window's decor view is used as the root for the view lookups.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TongLianCardListActivity_ViewBinding(TongLianCardListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing or has the wrong type; the quoted
    // field description is used in that error.
    target.tonglian_card_record_tv = Utils.findRequiredViewAsType(source, R.id.tonglian_card_record_tv, "field 'tonglian_card_record_tv'", TextView.class);
    target.tonglian_card_cardCount_tv = Utils.findRequiredViewAsType(source, R.id.tonglian_card_cardCount_tv, "field 'tonglian_card_cardCount_tv'", TextView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.tonglian_card_back, "field 'backIv'", ImageView.class);
    target.tonglian_card_ycRefreshView = Utils.findRequiredViewAsType(source, R.id.tonglian_card_ycRefreshView, "field 'tonglian_card_ycRefreshView'", YCRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TongLianCardListActivity target = this.target;
    // The target is cleared on the first call, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views.
    target.tonglian_card_record_tv = null;
    target.tonglian_card_cardCount_tv = null;
    target.backIv = null;
    target.tonglian_card_ycRefreshView = null;
  }
}
