/*
 * A ButterKnife binder that looks up four views by id under a root view and stores them in
 * RecommendPersonActivity's fields. unbind() clears those fields again. findRequiredViewAsType
 * fails with an exception that names the field when the id is missing or the view has another
 * type.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class RecommendPersonActivity_ViewBinding implements Unbinder {
  private RecommendPersonActivity target;

  public RecommendPersonActivity_ViewBinding(RecommendPersonActivity target) {
    // Uses the window's decor view as the root, so the whole activity content is searched.
    this(target, target.getWindow().getDecorView());
  }

  public RecommendPersonActivity_ViewBinding(RecommendPersonActivity target, View source) {
    this.target = target;

    target.backLayout = Utils.findRequiredViewAsType(source, R.id.orecmmend_person_back_layout, "field 'backLayout'", LinearLayout.class);
    target.jumpBtn = Utils.findRequiredViewAsType(source, R.id.jump_btn, "field 'jumpBtn'", Button.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'submitBtn'", Button.class);
    target.personAccount = Utils.findRequiredViewAsType(source, R.id.tv_person_account, "field 'personAccount'", TextInputEditText.class);
  }

  @Override
  public void unbind() {
    RecommendPersonActivity target = this.target;
    // A second unbind throws. The binder's own reference is cleared before the fields, so it no
    // longer holds the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backLayout = null;
    target.jumpBtn = null;
    target.submitBtn = null;
    target.personAccount = null;
  }
}
