/*
 * A ButterKnife binder for RefundActivity that assigns thirteen of its fields from views found by
 * id under a root view, by default the window's decor view. unbind() nulls the same thirteen
 * fields and drops the binder's reference to the activity. Each lookup goes through
 * findRequiredViewAsType, so a missing id or a view of another class fails at binding time with an
 * error naming the field.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.MediumBoldTextView;

public class RefundActivity_ViewBinding implements Unbinder {
  private RefundActivity target;

  public RefundActivity_ViewBinding(RefundActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The fields are assigned one by one in this order, so a failed lookup stops binding and leaves
   * the fields after it unset.
   */
  public RefundActivity_ViewBinding(RefundActivity target, View source) {
    this.target = target;

    target.refund_back_iv = Utils.findRequiredViewAsType(source, R.id.refund_back_iv, "field 'refund_back_iv'", ImageView.class);
    // These two ids must be declared in the layout as MediumBoldTextView, not a plain TextView, or
    // the type check fails.
    target.refund_tip_tv = Utils.findRequiredViewAsType(source, R.id.refund_tip_tv, "field 'refund_tip_tv'", MediumBoldTextView.class);
    target.total_amount_tv = Utils.findRequiredViewAsType(source, R.id.total_amount_tv, "field 'total_amount_tv'", MediumBoldTextView.class);
    target.refund_reason_et = Utils.findRequiredViewAsType(source, R.id.refund_reason_et, "field 'refund_reason_et'", EditText.class);
    target.refund_cash_et = Utils.findRequiredViewAsType(source, R.id.refund_cash_et, "field 'refund_cash_et'", EditText.class);
    // Each of the three options is bound as a RelativeLayout plus a separate CheckBox, so the
    // activity receives both views for each of them.
    target.refund_xianjin_layout = Utils.findRequiredViewAsType(source, R.id.refund_xianjin_layout, "field 'refund_xianjin_layout'", RelativeLayout.class);
    target.refund_xianjin_cb = Utils.findRequiredViewAsType(source, R.id.refund_xianjin_cb, "field 'refund_xianjin_cb'", CheckBox.class);
    target.refund_xiaofei_layout = Utils.findRequiredViewAsType(source, R.id.refund_xiaofei_layout, "field 'refund_xiaofei_layout'", RelativeLayout.class);
    target.refund_xiaofei_cb = Utils.findRequiredViewAsType(source, R.id.refund_xiaofei_cb, "field 'refund_xiaofei_cb'", CheckBox.class);
    target.refund_zhifubao_layout = Utils.findRequiredViewAsType(source, R.id.refund_zhifubao_layout, "field 'refund_zhifubao_layout'", RelativeLayout.class);
    target.refund_zhifubao_cb = Utils.findRequiredViewAsType(source, R.id.refund_zhifubao_cb, "field 'refund_zhifubao_cb'", CheckBox.class);
    target.refund_record_tv = Utils.findRequiredViewAsType(source, R.id.refund_record_tv, "field 'refund_record_tv'", TextView.class);
    target.refund_sure_btn = Utils.findRequiredViewAsType(source, R.id.refund_sure_btn, "field 'refund_sure_btn'", Button.class);
  }

  @Override
  public void unbind() {
    RefundActivity target = this.target;
    // Calling unbind twice throws. After the first call this.target is null, so the binder no
    // longer refers to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field assigned in the constructor is cleared here, so adding a binding means adding
    // the matching null assignment.
    target.refund_back_iv = null;
    target.refund_tip_tv = null;
    target.total_amount_tv = null;
    target.refund_reason_et = null;
    target.refund_cash_et = null;
    target.refund_xianjin_layout = null;
    target.refund_xianjin_cb = null;
    target.refund_xiaofei_layout = null;
    target.refund_xiaofei_cb = null;
    target.refund_zhifubao_layout = null;
    target.refund_zhifubao_cb = null;
    target.refund_record_tv = null;
    target.refund_sure_btn = null;
  }
}
