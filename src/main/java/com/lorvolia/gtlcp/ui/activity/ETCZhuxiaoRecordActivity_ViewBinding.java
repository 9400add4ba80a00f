/*
 * Finds the record screen's back ImageView and YCRefreshView under a root view and assigns them to
 * the activity, and unbind nulls both. The one-argument constructor uses the window's decor view.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class ETCZhuxiaoRecordActivity_ViewBinding implements Unbinder {
  private ETCZhuxiaoRecordActivity target;

  public ETCZhuxiaoRecordActivity_ViewBinding(ETCZhuxiaoRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ETCZhuxiaoRecordActivity_ViewBinding(ETCZhuxiaoRecordActivity target, View source) {
    this.target = target;

    target.etc_zhuxiao_record_layout_backIv = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_record_layout_backIv, "field 'etc_zhuxiao_record_layout_backIv'", ImageView.class);
    // The ycRefreshView field is bound to the layout id etc_zhuxiao_record_layout_ycRefreshView,
    // so renaming either side must keep this pair in step.
    target.ycRefreshView = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_record_layout_ycRefreshView, "field 'ycRefreshView'", YCRefreshView.class);
  }

  @Override
  public void unbind() {
    ETCZhuxiaoRecordActivity target = this.target;
    // Throws on a second unbind because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etc_zhuxiao_record_layout_backIv = null;
    target.ycRefreshView = null;
  }
}
