/*
 * Binds MassageChairActivity's start button and three package rows from its layout, and clears
 * them again on unbind; the click listeners in the activity's onBindView use these fields, so they
 * need to be bound first.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class MassageChairActivity_ViewBinding implements Unbinder {
  private MassageChairActivity target;

  @UiThread
  public MassageChairActivity_ViewBinding(MassageChairActivity target) {
    // Searches from the window's decor view, so the views can sit anywhere in the activity's
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MassageChairActivity_ViewBinding(MassageChairActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type throws here, naming the field.
    target.massage_chair_begin_btn = Utils.findRequiredViewAsType(source, R.id.massage_chair_begin_btn, "field 'massage_chair_begin_btn'", Button.class);
    target.massage_item1_layout = Utils.findRequiredViewAsType(source, R.id.massage_item1_layout, "field 'massage_item1_layout'", RelativeLayout.class);
    target.massage_item2_layout = Utils.findRequiredViewAsType(source, R.id.massage_item2_layout, "field 'massage_item2_layout'", RelativeLayout.class);
    target.massage_item3_layout = Utils.findRequiredViewAsType(source, R.id.massage_item3_layout, "field 'massage_item3_layout'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MassageChairActivity target = this.target;
    // A second unbind, or one after the target was cleared, throws instead of quietly doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.massage_chair_begin_btn = null;
    target.massage_item1_layout = null;
    target.massage_item2_layout = null;
    target.massage_item3_layout = null;
  }
}
