/*
 * Binds the five view fields of EvaluateSettlementActivity to their views by id and clears them
 * again. The one-argument constructor searches the activity window's decor view, while the
 * two-argument one searches any root passed in. Each lookup fails if the id is missing or the view
 * has a different type. unbind nulls the fields and the stored target, so a second call throws
 * IllegalStateException.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzt.flowviews.view.FlowView;
import com.lorvolia.gtlcp.R;

public class EvaluateSettlementActivity_ViewBinding implements Unbinder {
  /**
   * Held only until unbind, which uses a null value here to tell that the bindings are already
   * cleared.
   */
  private EvaluateSettlementActivity target;

  public EvaluateSettlementActivity_ViewBinding(EvaluateSettlementActivity target) {
    // The decor view is the root of the whole window, so ids from the activity's content layout
    // can be found under it.
    this(target, target.getWindow().getDecorView());
  }

  public EvaluateSettlementActivity_ViewBinding(EvaluateSettlementActivity target, View source) {
    this.target = target;

    target.evaluate_settlement_back = Utils.findRequiredViewAsType(source, R.id.evaluate_settlement_back, "field 'evaluate_settlement_back'", ImageView.class);
    target.evaluate_settlement_owner_name = Utils.findRequiredViewAsType(source, R.id.evaluate_settlement_owner_name, "field 'evaluate_settlement_owner_name'", TextView.class);
    target.evaluate_settlement_ratingBar = Utils.findRequiredViewAsType(source, R.id.evaluate_settlement_ratingBar, "field 'evaluate_settlement_ratingBar'", RatingBar.class);
    target.evaluate_settlement_flowView = Utils.findRequiredViewAsType(source, R.id.evaluate_settlement_flowView, "field 'evaluate_settlement_flowView'", FlowView.class);
    target.evaluate_settlement_sure = Utils.findRequiredViewAsType(source, R.id.evaluate_settlement_sure, "field 'evaluate_settlement_sure'", Button.class);
  }

  @Override
  public void unbind() {
    EvaluateSettlementActivity target = this.target;
    // Guards against unbinding twice; the target is cleared before the fields so that any repeat
    // call hits this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.evaluate_settlement_back = null;
    target.evaluate_settlement_owner_name = null;
    target.evaluate_settlement_ratingBar = null;
    target.evaluate_settlement_flowView = null;
    target.evaluate_settlement_sure = null;
  }
}
