/*
 * Binds the three text views of InsuranceBillsAdapter.TitleHolder by id in the constructor and
 * clears them in unbind. A second unbind call throws IllegalStateException, because the target is
 * set to null on the first call.
 */
package com.lorvolia.gtlcp.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class InsuranceBillsAdapter$TitleHolder_ViewBinding implements Unbinder {
  private InsuranceBillsAdapter.TitleHolder target;

  public InsuranceBillsAdapter$TitleHolder_ViewBinding(InsuranceBillsAdapter.TitleHolder target,
      View source) {
    this.target = target;

    target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
    target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
    target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
  }

  @Override
  public void unbind() {
    InsuranceBillsAdapter.TitleHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView2 = null;
    target.textView3 = null;
    target.textView5 = null;
  }
}
