/*
 * Binds the confirmation activity's nine views. The constructor finds each one by its id under a
 * root view, checks its type and assigns it to the matching package-private field, and unbind sets
 * them all back to null. The one-argument form uses the window's decor view as root, so the
 * activity's layout must already be set.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCZhuXiaoSureActivity_ViewBinding implements Unbinder {
  private ETCZhuXiaoSureActivity target;

  public ETCZhuXiaoSureActivity_ViewBinding(ETCZhuXiaoSureActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ETCZhuXiaoSureActivity_ViewBinding(ETCZhuXiaoSureActivity target, View source) {
    this.target = target;

    // Butter Knife's findRequiredViewAsType throws if the id is absent under the root or the view
    // is not of the given class. The quoted field name goes into that error message.
    target.etc_zhuxiao_sure_backIv = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_sure_backIv, "field 'etc_zhuxiao_sure_backIv'", ImageView.class);
    target.etc_zhuxiao_sure_idcard_front_iv = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_sure_idcard_front_iv, "field 'etc_zhuxiao_sure_idcard_front_iv'", ImageView.class);
    target.etc_zhuxiao_sure_idcard_back_iv = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_sure_idcard_back_iv, "field 'etc_zhuxiao_sure_idcard_back_iv'", ImageView.class);
    target.etc_zhuxiao_sure_vehicle_lisence_iv = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_sure_vehicle_lisence_iv, "field 'etc_zhuxiao_sure_vehicle_lisence_iv'", ImageView.class);
    target.etc_zhuxiao_sure_name_tv = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_sure_name_tv, "field 'etc_zhuxiao_sure_name_tv'", TextView.class);
    target.etc_zhuxiao_sure_bank_card_no_et = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_sure_bank_card_no_et, "field 'etc_zhuxiao_sure_bank_card_no_et'", EditText.class);
    target.etc_zhuxiao_sure_bank_name_et = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_sure_bank_name_et, "field 'etc_zhuxiao_sure_bank_name_et'", EditText.class);
    target.etc_zhuxiao_sure_child_bank_name_et = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_sure_child_bank_name_et, "field 'etc_zhuxiao_sure_child_bank_name_et'", EditText.class);
    target.etc_zhuxiao_sure_btn = Utils.findRequiredViewAsType(source, R.id.etc_zhuxiao_sure_btn, "field 'etc_zhuxiao_sure_btn'", Button.class);
  }

  @Override
  public void unbind() {
    ETCZhuXiaoSureActivity target = this.target;
    // Guards against a second unbind: target is cleared right after this check, so repeated calls
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be collected even while the activity object is still
    // referenced.
    target.etc_zhuxiao_sure_backIv = null;
    target.etc_zhuxiao_sure_idcard_front_iv = null;
    target.etc_zhuxiao_sure_idcard_back_iv = null;
    target.etc_zhuxiao_sure_vehicle_lisence_iv = null;
    target.etc_zhuxiao_sure_name_tv = null;
    target.etc_zhuxiao_sure_bank_card_no_et = null;
    target.etc_zhuxiao_sure_bank_name_et = null;
    target.etc_zhuxiao_sure_child_bank_name_et = null;
    target.etc_zhuxiao_sure_btn = null;
  }
}
