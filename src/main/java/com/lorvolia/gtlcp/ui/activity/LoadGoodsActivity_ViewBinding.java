/*
 * ButterKnife binder that looks up each of the nine annotated views of LoadGoodsActivity by id,
 * checks its type and assigns it to the matching field; unbind sets them back to null.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class LoadGoodsActivity_ViewBinding implements Unbinder {
  private LoadGoodsActivity target;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set
   * when this runs.
   */
  public LoadGoodsActivity_ViewBinding(LoadGoodsActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoadGoodsActivity_ViewBinding(LoadGoodsActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is absent from the layout or the view has another
    // type, and the quoted field name appears in that error message.
    target.load_goods_back_iv = Utils.findRequiredViewAsType(source, R.id.load_goods_back_iv, "field 'load_goods_back_iv'", ImageView.class);
    target.load_goods_iv = Utils.findRequiredViewAsType(source, R.id.load_goods_iv, "field 'load_goods_iv'", ImageView.class);
    target.load_goods_time_tv = Utils.findRequiredViewAsType(source, R.id.load_goods_time_tv, "field 'load_goods_time_tv'", TextView.class);
    target.load_goods_amount_et = Utils.findRequiredViewAsType(source, R.id.load_goods_amount_et, "field 'load_goods_amount_et'", EditText.class);
    target.load_goods_sure_btn = Utils.findRequiredViewAsType(source, R.id.load_goods_sure_btn, "field 'load_goods_sure_btn'", Button.class);
    target.load_goods_myLocation_tv = Utils.findRequiredViewAsType(source, R.id.load_goods_myLocation_tv, "field 'load_goods_myLocation_tv'", TextView.class);
    target.load_goods_load_Location_tv = Utils.findRequiredViewAsType(source, R.id.load_goods_load_Location_tv, "field 'load_goods_load_Location_tv'", TextView.class);
    target.load_goods_distance_tv = Utils.findRequiredViewAsType(source, R.id.load_goods_distance_tv, "field 'load_goods_distance_tv'", TextView.class);
    target.load_goods_daohang_layout = Utils.findRequiredViewAsType(source, R.id.load_goods_daohang_layout, "field 'load_goods_daohang_layout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LoadGoodsActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call clears target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.load_goods_back_iv = null;
    target.load_goods_iv = null;
    target.load_goods_time_tv = null;
    target.load_goods_amount_et = null;
    target.load_goods_sure_btn = null;
    target.load_goods_myLocation_tv = null;
    target.load_goods_load_Location_tv = null;
    target.load_goods_distance_tv = null;
    target.load_goods_daohang_layout = null;
  }
}
