/*
 * Looks up the one back ImageView of BlackCardRuleActivity under a root view, failing if it is
 * absent or of another class, and clears it again on unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class BlackCardRuleActivity_ViewBinding implements Unbinder {
  private BlackCardRuleActivity target;

  public BlackCardRuleActivity_ViewBinding(BlackCardRuleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BlackCardRuleActivity_ViewBinding(BlackCardRuleActivity target, View source) {
    this.target = target;

    target.black_card_rule_back = Utils.findRequiredViewAsType(source, R.id.black_card_rule_back, "field 'black_card_rule_back'", ImageView.class);
  }

  @Override
  public void unbind() {
    BlackCardRuleActivity target = this.target;
    // Throws on a second call because target is already null; the first call drops both the
    // binder's reference and the activity's view field.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.black_card_rule_back = null;
  }
}
