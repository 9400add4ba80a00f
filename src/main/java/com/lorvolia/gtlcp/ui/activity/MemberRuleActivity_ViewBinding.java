/*
 * Binds the seven views MemberRuleActivity uses into its fields by resource id, and clears them
 * again in unbind(), which throws if called a second time.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class MemberRuleActivity_ViewBinding implements Unbinder {
  private MemberRuleActivity target;

  public MemberRuleActivity_ViewBinding(MemberRuleActivity target) {
    // Searches from the window's decor view, so every id below must be in the activity's content
    // view.
    this(target, target.getWindow().getDecorView());
  }

  public MemberRuleActivity_ViewBinding(MemberRuleActivity target, View source) {
    this.target = target;

    // A missing id, or a view of another type, makes this lookup throw with the field named in the
    // message.
    target.member_rule_back_iv = Utils.findRequiredViewAsType(source, R.id.member_rule_back_iv, "field 'member_rule_back_iv'", ImageView.class);
    target.te11111 = Utils.findRequiredViewAsType(source, R.id.te11111, "field 'te11111'", TextView.class);
    target.te2222222222 = Utils.findRequiredViewAsType(source, R.id.te2222222222, "field 'te2222222222'", TextView.class);
    target.levelLine1 = Utils.findRequiredViewAsType(source, R.id.levelLine1, "field 'levelLine1'", TextView.class);
    target.levelLine2 = Utils.findRequiredViewAsType(source, R.id.levelLine2, "field 'levelLine2'", TextView.class);
    target.score_text_remain = Utils.findRequiredViewAsType(source, R.id.score_text_remain, "field 'score_text_remain'", TextView.class);
    target.member_rule_score = Utils.findRequiredViewAsType(source, R.id.member_rule_score, "field 'member_rule_score'", TextView.class);
  }

  @Override
  public void unbind() {
    MemberRuleActivity target = this.target;
    // target is cleared first, so a repeat call fails here rather than nulling the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.member_rule_back_iv = null;
    target.te11111 = null;
    target.te2222222222 = null;
    target.levelLine1 = null;
    target.levelLine2 = null;
    target.score_text_remain = null;
    target.member_rule_score = null;
  }
}
