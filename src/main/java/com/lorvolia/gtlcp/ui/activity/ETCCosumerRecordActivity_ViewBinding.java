/*
 * Looks up the five views of ETCCosumerRecordActivity by id under a root view and assigns them to
 * its same-named fields. unbind nulls those fields and can run only once per binding.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class ETCCosumerRecordActivity_ViewBinding implements Unbinder {
  private ETCCosumerRecordActivity target;

  @UiThread
  public ETCCosumerRecordActivity_ViewBinding(ETCCosumerRecordActivity target) {
    // With no root given, the window's decor view is used, so the activity's layout must already
    // be inflated when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ETCCosumerRecordActivity_ViewBinding(ETCCosumerRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent from the layout or the view has a different type.
    // This means a layout change that drops or retypes one of these views fails at bind time
    // rather than later.
    target.etc_cosumer_record_layout_backIv = Utils.findRequiredViewAsType(source, R.id.etc_cosumer_record_layout_backIv, "field 'etc_cosumer_record_layout_backIv'", ImageView.class);
    target.etc_cosumer_record_layout_vehicleNo = Utils.findRequiredViewAsType(source, R.id.etc_cosumer_record_layout_vehicleNo, "field 'etc_cosumer_record_layout_vehicleNo'", TextView.class);
    target.etc_cosumer_record_layout_card_cash_tv = Utils.findRequiredViewAsType(source, R.id.etc_cosumer_record_layout_card_cash_tv, "field 'etc_cosumer_record_layout_card_cash_tv'", TextView.class);
    target.etc_cosumer_record_layout_cardNo_tv = Utils.findRequiredViewAsType(source, R.id.etc_cosumer_record_layout_cardNo_tv, "field 'etc_cosumer_record_layout_cardNo_tv'", TextView.class);
    target.etc_cosumer_record_layout_ycRefreshView = Utils.findRequiredViewAsType(source, R.id.etc_cosumer_record_layout_ycRefreshView, "field 'etc_cosumer_record_layout_ycRefreshView'", YCRefreshView.class);
  }

  @Override
  public void unbind() {
    ETCCosumerRecordActivity target = this.target;
    // The target reference is cleared on the first unbind, so a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etc_cosumer_record_layout_backIv = null;
    target.etc_cosumer_record_layout_vehicleNo = null;
    target.etc_cosumer_record_layout_card_cash_tv = null;
    target.etc_cosumer_record_layout_cardNo_tv = null;
    target.etc_cosumer_record_layout_ycRefreshView = null;
  }
}
