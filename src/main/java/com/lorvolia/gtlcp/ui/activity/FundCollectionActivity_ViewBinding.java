/*
 * Looks up the three views of FundCollectionActivity by id under a root view and assigns them to
 * its package-visible fields, then sets them back to null on unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class FundCollectionActivity_ViewBinding implements Unbinder {
  private FundCollectionActivity target;

  public FundCollectionActivity_ViewBinding(FundCollectionActivity target) {
    // Without an explicit root view, the search runs over the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  public FundCollectionActivity_ViewBinding(FundCollectionActivity target, View source) {
    this.target = target;

    // The field description is used in the error raised when a required view is missing or has the
    // wrong type.
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.fund_collection_state = Utils.findRequiredViewAsType(source, R.id.fund_collection_state, "field 'fund_collection_state'", Switch.class);
    target.fund_collection_current_state = Utils.findRequiredViewAsType(source, R.id.fund_collection_current_state, "field 'fund_collection_current_state'", TextView.class);
  }

  @Override
  public void unbind() {
    FundCollectionActivity target = this.target;
    // A second unbind fails here because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_back = null;
    target.fund_collection_state = null;
    target.fund_collection_current_state = null;
  }
}
