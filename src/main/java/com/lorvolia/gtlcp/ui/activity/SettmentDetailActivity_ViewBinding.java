/*
 * Wires the settlement detail screen's views into the activity's fields, and later clears them.
 * The one-argument constructor passes the activity window's decor view to the two-argument one.
 * That constructor looks up each id under the given root, casts the view to the field's type and
 * stores it on the target. unbind may run only once per binding. It drops the target reference
 * first, so a second call throws, then nulls every field so the activity stops holding its views.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class SettmentDetailActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only between construction and unbind. unbind uses a null value here to detect that
   * the bindings were already cleared.
   */
  private SettmentDetailActivity target;

  public SettmentDetailActivity_ViewBinding(SettmentDetailActivity target) {
    // The whole window's decor view is searched, so the activity's content layout must already be
    // set or the required lookups below fail.
    this(target, target.getWindow().getDecorView());
  }

  public SettmentDetailActivity_ViewBinding(SettmentDetailActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another type makes construction fail
    // instead of leaving a null field. The quoted text names the field in that error.
    target.settment_detail_back_iv = Utils.findRequiredViewAsType(source, R.id.settment_detail_back_iv, "field 'settment_detail_back_iv'", ImageView.class);
    target.settment_detail_settmentNo_tv = Utils.findRequiredViewAsType(source, R.id.settment_detail_settmentNo_tv, "field 'settment_detail_settmentNo_tv'", TextView.class);
    target.settment_detail_sendCity_tv = Utils.findRequiredViewAsType(source, R.id.settment_detail_sendCity_tv, "field 'settment_detail_sendCity_tv'", TextView.class);
    target.settment_detail_sendUnit_tv = Utils.findRequiredViewAsType(source, R.id.settment_detail_sendUnit_tv, "field 'settment_detail_sendUnit_tv'", TextView.class);
    target.settment_detail_receiveCity_tv = Utils.findRequiredViewAsType(source, R.id.settment_detail_receiveCity_tv, "field 'settment_detail_receiveCity_tv'", TextView.class);
    target.settment_detail_receiveUnit_tv = Utils.findRequiredViewAsType(source, R.id.settment_detail_receiveUnit_tv, "field 'settment_detail_receiveUnit_tv'", TextView.class);
    target.settment_detail_vehicleAmount_tv = Utils.findRequiredViewAsType(source, R.id.settment_detail_vehicleAmount_tv, "field 'settment_detail_vehicleAmount_tv'", TextView.class);
    target.settment_detail_settment_amount_tv = Utils.findRequiredViewAsType(source, R.id.settment_detail_settment_amount_tv, "field 'settment_detail_settment_amount_tv'", TextView.class);
    target.settment_detail_cash_cosumer_amount_tv = Utils.findRequiredViewAsType(source, R.id.settment_detail_cash_cosumer_amount_tv, "field 'settment_detail_cash_cosumer_amount_tv'", TextView.class);
    target.settment_detail_ycRefreshView = Utils.findRequiredViewAsType(source, R.id.settment_detail_ycRefreshView, "field 'settment_detail_ycRefreshView'", YCRefreshView.class);
    target.detail_settle_handler_layout = Utils.findRequiredViewAsType(source, R.id.detail_settle_handler_layout, "field 'detail_settle_handler_layout'", RelativeLayout.class);
    target.layout_settle_detail_contain = Utils.findRequiredViewAsType(source, R.id.layout_settle_detail_contain, "field 'layout_settle_detail_contain'", LinearLayout.class);
    target.detail_settle_handler_iv = Utils.findRequiredViewAsType(source, R.id.detail_settle_handler_iv, "field 'detail_settle_handler_iv'", ImageView.class);
    target.settlement_detail_sure_btn = Utils.findRequiredViewAsType(source, R.id.settlement_detail_sure_btn, "field 'settlement_detail_sure_btn'", Button.class);
  }

  @Override
  public void unbind() {
    SettmentDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields are nulled, so even a partly finished unbind
    // counts as done.
    this.target = null;

    // Once these are nulled, the activity no longer keeps its views reachable, and any later
    // access to them sees null.
    target.settment_detail_back_iv = null;
    target.settment_detail_settmentNo_tv = null;
    target.settment_detail_sendCity_tv = null;
    target.settment_detail_sendUnit_tv = null;
    target.settment_detail_receiveCity_tv = null;
    target.settment_detail_receiveUnit_tv = null;
    target.settment_detail_vehicleAmount_tv = null;
    target.settment_detail_settment_amount_tv = null;
    target.settment_detail_cash_cosumer_amount_tv = null;
    target.settment_detail_ycRefreshView = null;
    target.detail_settle_handler_layout = null;
    target.layout_settle_detail_contain = null;
    target.detail_settle_handler_iv = null;
    target.settlement_detail_sure_btn = null;
  }
}
