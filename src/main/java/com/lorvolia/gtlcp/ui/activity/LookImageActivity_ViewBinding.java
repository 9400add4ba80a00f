/*
 * Attaches LookImageActivity's three view fields (back icon, QR image and outer layout) to the
 * views with matching resource ids under a root view, which is the window's decor view by default.
 * It clears them again in unbind(), which throws if the binding was already cleared.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class LookImageActivity_ViewBinding implements Unbinder {
  private LookImageActivity target;

  public LookImageActivity_ViewBinding(LookImageActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LookImageActivity_ViewBinding(LookImageActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class makes the lookup throw, naming the field in the
    // error message.
    target.look_image_backIv = Utils.findRequiredViewAsType(source, R.id.look_image_backIv, "field 'look_image_backIv'", ImageView.class);
    target.look_image_erweima_iv = Utils.findRequiredViewAsType(source, R.id.look_image_erweima_iv, "field 'look_image_erweima_iv'", ImageView.class);
    target.look_image_layout = Utils.findRequiredViewAsType(source, R.id.look_image_layout, "field 'look_image_layout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    LookImageActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.look_image_backIv = null;
    target.look_image_erweima_iv = null;
    target.look_image_layout = null;
  }
}
