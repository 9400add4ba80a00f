/*
 * As a ButterKnife Unbinder, sets ETCBanKaRecordActivity's two view fields to the views found by
 * id and sets them back to null on unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class ETCBanKaRecordActivity_ViewBinding implements Unbinder {
  private ETCBanKaRecordActivity target;

  public ETCBanKaRecordActivity_ViewBinding(ETCBanKaRecordActivity target) {
    // With no source view given, ids are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public ETCBanKaRecordActivity_ViewBinding(ETCBanKaRecordActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type, and the
    // message names the field.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.etc_banka_record_layout_backIv, "field 'backIv'", ImageView.class);
    target.ycRefreshView = Utils.findRequiredViewAsType(source, R.id.etc_banka_record_layout_ycRefreshView, "field 'ycRefreshView'", YCRefreshView.class);
  }

  @Override
  public void unbind() {
    ETCBanKaRecordActivity target = this.target;
    // target is set to null below, so a second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.ycRefreshView = null;
  }
}
