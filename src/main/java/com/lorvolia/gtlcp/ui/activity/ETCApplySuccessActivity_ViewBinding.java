/*
 * Binds the four views of ETCApplySuccessActivity's layout to its @BindView fields and clears them
 * again in unbind. It uses the same once-only target reference as the first binding class.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCApplySuccessActivity_ViewBinding implements Unbinder {
  private ETCApplySuccessActivity target;

  public ETCApplySuccessActivity_ViewBinding(ETCApplySuccessActivity target) {
    // The root is the window's decor view, so the content view must already be set before this is
    // called.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup throws, naming the field, if its id is missing or the view is of another type.
   */
  public ETCApplySuccessActivity_ViewBinding(ETCApplySuccessActivity target, View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.etc_apply_success_back, "field 'backIv'", ImageView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.etc_apply_success_mobile_tv, "field 'mobileTv'", TextView.class);
    target.jinduBtn = Utils.findRequiredViewAsType(source, R.id.etc_apply_success_jindu_btn, "field 'jinduBtn'", Button.class);
    target.finishBtn = Utils.findRequiredViewAsType(source, R.id.etc_apply_success_finish_btn, "field 'finishBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ETCApplySuccessActivity target = this.target;
    // Because the target is cleared first, a second unbind throws here instead of repeating the
    // nulling.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.mobileTv = null;
    target.jinduBtn = null;
    target.finishBtn = null;
  }
}
