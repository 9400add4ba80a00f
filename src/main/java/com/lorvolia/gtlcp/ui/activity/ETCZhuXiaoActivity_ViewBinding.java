/*
 * Connects ETCZhuXiaoActivity's five view fields to the views with matching ids, and clears them
 * again. The constructor looks up each view, and unbind sets the fields back to null, only once.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCZhuXiaoActivity_ViewBinding implements Unbinder {
  private ETCZhuXiaoActivity target;

  public ETCZhuXiaoActivity_ViewBinding(ETCZhuXiaoActivity target) {
    // Uses the window's decor view as the root for every lookup.
    this(target, target.getWindow().getDecorView());
  }

  public ETCZhuXiaoActivity_ViewBinding(ETCZhuXiaoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws with the quoted field name if the id is missing or the view
    // has another type.
    target.etc_zhuxiao_layout_backIv = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_layout_backIv, "field 'etc_zhuxiao_layout_backIv'", ImageView.class);
    target.etc_zhuxiao_apply_btn = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_apply_btn, "field 'etc_zhuxiao_apply_btn'", Button.class);
    target.etc_zhuxiao_vehicleNo_et = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_vehicleNo_et, "field 'etc_zhuxiao_vehicleNo_et'", EditText.class);
    target.etc_zhuxiao_zhuxiao_record_layout = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_zhuxiao_record_layout, "field 'etc_zhuxiao_zhuxiao_record_layout'", LinearLayout.class);
    target.etc_zhuxiao_need_data_tv = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_need_data_tv, "field 'etc_zhuxiao_need_data_tv'", TextView.class);
  }

  @Override
  public void unbind() {
    ETCZhuXiaoActivity target = this.target;
    // A second unbind call fails here, because target was set to null by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Dropping the view references keeps them from outliving the unbind call.
    target.etc_zhuxiao_layout_backIv = null;
    target.etc_zhuxiao_apply_btn = null;
    target.etc_zhuxiao_vehicleNo_et = null;
    target.etc_zhuxiao_zhuxiao_record_layout = null;
    target.etc_zhuxiao_need_data_tv = null;
  }
}
