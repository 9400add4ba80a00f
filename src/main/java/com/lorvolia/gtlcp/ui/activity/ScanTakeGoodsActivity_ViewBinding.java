/*
 * Butter Knife view binding for ScanTakeGoodsActivity. It looks up the back image and the refresh
 * list by id and assigns them to the activity's fields. unbind nulls them again and can run only
 * once.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class ScanTakeGoodsActivity_ViewBinding implements Unbinder {
  /**
   * Nulled by unbind, which marks the binding as cleared.
   */
  private ScanTakeGoodsActivity target;

  @UiThread
  public ScanTakeGoodsActivity_ViewBinding(ScanTakeGoodsActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanTakeGoodsActivity_ViewBinding(ScanTakeGoodsActivity target, View source) {
    this.target = target;

    // Throws if either id is missing or has another type. The quoted text names the field in that
    // error message.
    target.scan_take_gooods_back_iv = Utils.findRequiredViewAsType(source, R.id.scan_take_gooods_back_iv, "field 'scan_take_gooods_back_iv'", ImageView.class);
    target.scan_take_goods_YcRefreshView = Utils.findRequiredViewAsType(source, R.id.scan_take_goods_YcRefreshView, "field 'scan_take_goods_YcRefreshView'", YCRefreshView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanTakeGoodsActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.scan_take_gooods_back_iv = null;
    target.scan_take_goods_YcRefreshView = null;
  }
}
