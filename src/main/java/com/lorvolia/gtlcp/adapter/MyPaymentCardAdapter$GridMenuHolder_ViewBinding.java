/*
 * Connects a GridMenuHolder to its inflated row view. The constructor finds the required
 * RelativeLayout and puts it in the holder's constra field. unbind clears that field and the
 * stored target, so the holder no longer keeps the view.
 */
package com.lorvolia.gtlcp.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class MyPaymentCardAdapter$GridMenuHolder_ViewBinding implements Unbinder {
  private MyPaymentCardAdapter.GridMenuHolder target;

  @UiThread
  public MyPaymentCardAdapter$GridMenuHolder_ViewBinding(MyPaymentCardAdapter.GridMenuHolder target,
      View source) {
    this.target = target;

    target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyPaymentCardAdapter.GridMenuHolder target = this.target;
    // A second unbind call fails here, because the first call already set the target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.constra = null;
  }
}
