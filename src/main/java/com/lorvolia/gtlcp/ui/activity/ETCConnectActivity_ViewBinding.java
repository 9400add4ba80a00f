/*
 * Looks up the three views of ETCConnectActivity's layout by id and stores them in the activity's
 * fields; unbind sets those fields back to null.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCConnectActivity_ViewBinding implements Unbinder {
  private ETCConnectActivity target;

  public ETCConnectActivity_ViewBinding(ETCConnectActivity target) {
    // Uses the window's decor view as the root in which the ids are searched.
    this(target, target.getWindow().getDecorView());
  }

  public ETCConnectActivity_ViewBinding(ETCConnectActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has another type, naming the field in
    // the message.
    target.etc_connect_back = Utils.findRequiredViewAsType(source, R.id.etc_connect_back, "field 'etc_connect_back'", ImageView.class);
    target.stateTv = Utils.findRequiredViewAsType(source, R.id.etc_connect_dialog_state, "field 'stateTv'", TextView.class);
    target.etc_connect_dialog_reconnect_tv = Utils.findRequiredViewAsType(source, R.id.etc_connect_dialog_reconnect_tv, "field 'etc_connect_dialog_reconnect_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ETCConnectActivity target = this.target;
    // A second unbind throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etc_connect_back = null;
    target.stateTv = null;
    target.etc_connect_dialog_reconnect_tv = null;
  }
}
