/*
 * Binds three view fields of a BatchDetailActivity to the views with matching resource ids, and
 * clears them again on unbind. The one-argument constructor searches the activity window's decor
 * view, and the two-argument one searches any root it is given. Each lookup goes through
 * Utils.findRequiredViewAsType, so every id must be present under the source with a type that
 * casts to the field's type.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class BatchDetailActivity_ViewBinding implements Unbinder {
  private BatchDetailActivity target;

  public BatchDetailActivity_ViewBinding(BatchDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public BatchDetailActivity_ViewBinding(BatchDetailActivity target, View source) {
    this.target = target;

    target.batch_detail_submitTv = Utils.findRequiredViewAsType(source, R.id.batch_detail_submitTv, "field 'batch_detail_submitTv'", TextView.class);
    target.batch_detail_back_iv = Utils.findRequiredViewAsType(source, R.id.batch_detail_back_iv, "field 'batch_detail_back_iv'", ImageView.class);
    target.batch_detail_ycRefreshView = Utils.findRequiredViewAsType(source, R.id.batch_detail_ycRefreshView, "field 'batch_detail_ycRefreshView'", YCRefreshView.class);
  }

  @Override
  public void unbind() {
    BatchDetailActivity target = this.target;
    // unbind works once per binding: the first call nulls target, so a second call on the same
    // binding throws instead of clearing fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.batch_detail_submitTv = null;
    target.batch_detail_back_iv = null;
    target.batch_detail_ycRefreshView = null;
  }
}
