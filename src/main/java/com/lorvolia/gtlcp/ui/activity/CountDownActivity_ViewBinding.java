/*
 * Finds the countdown text view and the back image view in a source view by id and type, and
 * stores them in the matching CountDownActivity fields. unbind clears both fields, and calling it
 * a second time throws.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class CountDownActivity_ViewBinding implements Unbinder {
  private CountDownActivity target;

  public CountDownActivity_ViewBinding(CountDownActivity target) {
    // Uses the window's decor view as the lookup root, so the activity's content must already
    // contain both ids, or the lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  public CountDownActivity_ViewBinding(CountDownActivity target, View source) {
    this.target = target;

    target.countDownText = Utils.findRequiredViewAsType(source, R.id.tv_count_down, "field 'countDownText'", AppCompatTextView.class);
    target.count_down_back_iv = Utils.findRequiredViewAsType(source, R.id.count_down_back_iv, "field 'count_down_back_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    CountDownActivity target = this.target;
    // Nulling target first makes any later unbind fail fast.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.countDownText = null;
    target.count_down_back_iv = null;
  }
}
