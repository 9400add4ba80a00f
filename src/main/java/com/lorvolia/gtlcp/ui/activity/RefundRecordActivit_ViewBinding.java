/*
 * Binds RefundRecordActivit's two Butter Knife fields: the constructor looks each view up by id in
 * the source view, failing if it is missing or of the wrong type, and unbind nulls them.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class RefundRecordActivit_ViewBinding implements Unbinder {
  private RefundRecordActivit target;

  @UiThread
  public RefundRecordActivit_ViewBinding(RefundRecordActivit target) {
    // Without an explicit source, views are searched in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RefundRecordActivit_ViewBinding(RefundRecordActivit target, View source) {
    this.target = target;

    target.refund_record_ycRefreshView = Utils.findRequiredViewAsType(source, R.id.refund_record_ycRefreshView, "field 'refund_record_ycRefreshView'", YCRefreshView.class);
    target.refund_record_back_iv = Utils.findRequiredViewAsType(source, R.id.refund_record_back_iv, "field 'refund_record_back_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    RefundRecordActivit target = this.target;
    // A second unbind throws, since the target reference is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refund_record_ycRefreshView = null;
    target.refund_record_back_iv = null;
  }
}
