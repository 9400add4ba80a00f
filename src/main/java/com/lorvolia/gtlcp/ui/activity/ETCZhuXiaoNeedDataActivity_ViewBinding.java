/*
 * Looks up the activity's back ImageView by id under a root view and stores it in the activity's
 * field. The one-argument constructor uses the window's decor view as that root, and unbind later
 * drops the reference.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCZhuXiaoNeedDataActivity_ViewBinding implements Unbinder {
  private ETCZhuXiaoNeedDataActivity target;

  public ETCZhuXiaoNeedDataActivity_ViewBinding(ETCZhuXiaoNeedDataActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ETCZhuXiaoNeedDataActivity_ViewBinding(ETCZhuXiaoNeedDataActivity target, View source) {
    this.target = target;

    target.etc_zhuxiao_data_backIv = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_data_backIv, "field 'etc_zhuxiao_data_backIv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ETCZhuXiaoNeedDataActivity target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etc_zhuxiao_data_backIv = null;
  }
}
