/*
 * Finds CropTopViewActivity's crop view in a source view by id and type, and clears it on unbind.
 * A second unbind throws IllegalStateException.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.CorpToView;

public class CropTopViewActivity_ViewBinding implements Unbinder {
  private CropTopViewActivity target;

  public CropTopViewActivity_ViewBinding(CropTopViewActivity target) {
    // The decor view is the lookup root, so the activity's content must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public CropTopViewActivity_ViewBinding(CropTopViewActivity target, View source) {
    this.target = target;

    target.corpToView = Utils.findRequiredViewAsType(source, R.id.corpToView, "field 'corpToView'", CorpToView.class);
  }

  @Override
  public void unbind() {
    CropTopViewActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.corpToView = null;
  }
}
