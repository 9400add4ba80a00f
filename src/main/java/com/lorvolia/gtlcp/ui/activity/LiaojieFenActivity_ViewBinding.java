/*
 * Fills the activity's five view fields with views looked up by id in a given root, and clears
 * them again on unbind. The one-argument constructor uses the window's decor view as that root.
 * Each lookup goes through ButterKnife's required-view helper, which throws when a view is missing
 * or has another type, naming the field in the message.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.SesameCreditView;

public class LiaojieFenActivity_ViewBinding implements Unbinder {
  private LiaojieFenActivity target;

  public LiaojieFenActivity_ViewBinding(LiaojieFenActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LiaojieFenActivity_ViewBinding(LiaojieFenActivity target, View source) {
    this.target = target;

    target.mSesameCreditView = Utils.findRequiredViewAsType(source, R.id.mSesameCreditView, "field 'mSesameCreditView'", SesameCreditView.class);
    target.liaojiefen_back = Utils.findRequiredViewAsType(source, R.id.liaojiefen_back, "field 'liaojiefen_back'", LinearLayout.class);
    target.liaojie_fen_time = Utils.findRequiredViewAsType(source, R.id.liaojie_fen_time, "field 'liaojie_fen_time'", TextView.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
    target.dotGroup = Utils.findRequiredViewAsType(source, R.id.dot_group, "field 'dotGroup'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    LiaojieFenActivity target = this.target;
    // A second call throws, since the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, any activity code that still reads these fields gets null.
    target.mSesameCreditView = null;
    target.liaojiefen_back = null;
    target.liaojie_fen_time = null;
    target.viewpager = null;
    target.dotGroup = null;
  }
}
