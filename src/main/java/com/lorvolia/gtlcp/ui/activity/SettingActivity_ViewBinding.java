/*
 * Fills each view field of SettingActivity by looking up its id under a root view and checking its
 * type, and clears all of them on unbind. If a view is missing or has the wrong type,
 * findRequiredViewAsType throws, and the quoted field name identifies which one failed. unbind can
 * run once, because the target reference is dropped on the first call.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * This searches the whole window through its decor view, so it finds the fields only after the
   * activity's content view is set.
   */
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    // The quoted string only names the field in the error raised when the lookup fails.
    target.setting_back = Utils.findRequiredViewAsType(source, R.id.setting_back, "field 'setting_back'", ImageView.class);
    target.setting_change_login_pwd_layout = Utils.findRequiredViewAsType(source, R.id.setting_change_login_pwd_layout, "field 'setting_change_login_pwd_layout'", RelativeLayout.class);
    target.setting_change_pay_pwd_layout = Utils.findRequiredViewAsType(source, R.id.setting_change_pay_pwd_layout, "field 'setting_change_pay_pwd_layout'", RelativeLayout.class);
    target.setting_set_pay_pwd_layout = Utils.findRequiredViewAsType(source, R.id.setting_set_pay_pwd_layout, "field 'setting_set_pay_pwd_layout'", RelativeLayout.class);
    target.setting_fankui_jianyi_layout = Utils.findRequiredViewAsType(source, R.id.setting_fankui_jianyi_layout, "field 'setting_fankui_jianyi_layout'", RelativeLayout.class);
    target.setting_zhuxiao_layout = Utils.findRequiredViewAsType(source, R.id.setting_zhuxiao_layout, "field 'setting_zhuxiao_layout'", RelativeLayout.class);
    target.setting_privacy_setting_layout = Utils.findRequiredViewAsType(source, R.id.setting_privacy_setting_layout, "field 'setting_privacy_setting_layout'", RelativeLayout.class);
    target.setting_privacy_tv_layout = Utils.findRequiredViewAsType(source, R.id.setting_privacy_tv_layout, "field 'setting_privacy_tv_layout'", RelativeLayout.class);
    target.setting_set_refund_layout = Utils.findRequiredViewAsType(source, R.id.setting_set_refund_layout, "field 'setting_set_refund_layout'", RelativeLayout.class);
    target.setting_exit_current_account_btn = Utils.findRequiredViewAsType(source, R.id.setting_exit_current_account_btn, "field 'setting_exit_current_account_btn'", Button.class);
    target.notification_switch = Utils.findRequiredViewAsType(source, R.id.notification_switch, "field 'notification_switch'", Switch.class);
    target.new_msg_speek_switch = Utils.findRequiredViewAsType(source, R.id.new_msg_speek_switch, "field 'new_msg_speek_switch'", Switch.class);
  }

  @Override
  public void unbind() {
    SettingActivity target = this.target;
    // The target is read and then nulled, so a second unbind throws here instead of clearing
    // fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops this activity's references to its views once binding ends.
    target.setting_back = null;
    target.setting_change_login_pwd_layout = null;
    target.setting_change_pay_pwd_layout = null;
    target.setting_set_pay_pwd_layout = null;
    target.setting_fankui_jianyi_layout = null;
    target.setting_zhuxiao_layout = null;
    target.setting_privacy_setting_layout = null;
    target.setting_privacy_tv_layout = null;
    target.setting_set_refund_layout = null;
    target.setting_exit_current_account_btn = null;
    target.notification_switch = null;
    target.new_msg_speek_switch = null;
  }
}
