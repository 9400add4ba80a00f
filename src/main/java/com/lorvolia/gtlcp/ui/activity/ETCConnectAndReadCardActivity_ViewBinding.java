/*
 * Looks up the four views of ETCConnectAndReadCardActivity by id under a root view and assigns
 * them to its fields. unbind nulls those fields again and can run only once.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import pl.droidsonroids.gif.GifImageView;

public class ETCConnectAndReadCardActivity_ViewBinding implements Unbinder {
  private ETCConnectAndReadCardActivity target;

  @UiThread
  public ETCConnectAndReadCardActivity_ViewBinding(ETCConnectAndReadCardActivity target) {
    // The window's decor view is the root here, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ETCConnectAndReadCardActivity_ViewBinding(ETCConnectAndReadCardActivity target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has a different type.
    target.gifImageView = Utils.findRequiredViewAsType(source, R.id.etc_connect_and_read_gifImageView, "field 'gifImageView'", GifImageView.class);
    target.backIv = Utils.findRequiredViewAsType(source, R.id.etc_connect_and_read_Back, "field 'backIv'", ImageView.class);
    target.descTv = Utils.findRequiredViewAsType(source, R.id.etc_connect_and_red_desc_tv, "field 'descTv'", TextView.class);
    target.sureBtn = Utils.findRequiredViewAsType(source, R.id.etc_connect_and_read_sureBtn, "field 'sureBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ETCConnectAndReadCardActivity target = this.target;
    // A second unbind throws, because the target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gifImageView = null;
    target.backIv = null;
    target.descTv = null;
    target.sureBtn = null;
  }
}
