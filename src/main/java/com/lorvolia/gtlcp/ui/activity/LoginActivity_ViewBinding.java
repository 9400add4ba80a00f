/*
 * Connects LoginActivity's view fields to the views of its layout and lets them be released again.
 * Building the binding looks up each of the thirteen views by resource id under a root view, casts
 * it to the field's widget type and stores it on the activity. unbind() drops the binding's link
 * to the activity and sets every one of those fields back to null, so it may be called only once
 * per binding.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set before this constructor runs, or the lookups below fail.
   */
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LoginActivity_ViewBinding(LoginActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not of the given class, and the
    // quoted text names the field in that error message.
    target.mEmail = Utils.findRequiredViewAsType(source, R.id.tv_email, "field 'mEmail'", EditText.class);
    target.mPwd = Utils.findRequiredViewAsType(source, R.id.tv_pwd, "field 'mPwd'", EditText.class);
    target.tv_authCode = Utils.findRequiredViewAsType(source, R.id.tv_authCode, "field 'tv_authCode'", EditText.class);
    target.authCodeBtn = Utils.findRequiredViewAsType(source, R.id.authBtn, "field 'authCodeBtn'", Button.class);
    target.wxLogin = Utils.findRequiredViewAsType(source, R.id.weixin_login_iv, "field 'wxLogin'", ImageView.class);
    target.btnLogin = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btnLogin'", Button.class);
    target.tv_change_login_type = Utils.findRequiredViewAsType(source, R.id.tv_change_login_type, "field 'tv_change_login_type'", TextView.class);
    target.tv_forget_login_pwd = Utils.findRequiredViewAsType(source, R.id.tv_forget_login_pwd, "field 'tv_forget_login_pwd'", TextView.class);
    target.pwdLayout = Utils.findRequiredViewAsType(source, R.id.login_pwd_layout, "field 'pwdLayout'", LinearLayout.class);
    target.auth_layout = Utils.findRequiredViewAsType(source, R.id.auth_layout, "field 'auth_layout'", LinearLayout.class);
    target.login_privacy_tv = Utils.findRequiredViewAsType(source, R.id.login_privacy_tv, "field 'login_privacy_tv'", TextView.class);
    target.login_net_config_tv = Utils.findRequiredViewAsType(source, R.id.login_net_config_tv, "field 'login_net_config_tv'", TextView.class);
    target.login_privacy_cb = Utils.findRequiredViewAsType(source, R.id.login_privacy_cb, "field 'login_privacy_cb'", CheckBox.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views are nulled, so a
    // second call sees null and throws instead of running again.
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEmail = null;
    target.mPwd = null;
    target.tv_authCode = null;
    target.authCodeBtn = null;
    target.wxLogin = null;
    target.btnLogin = null;
    target.tv_change_login_type = null;
    target.tv_forget_login_pwd = null;
    target.pwdLayout = null;
    target.auth_layout = null;
    target.login_privacy_tv = null;
    target.login_net_config_tv = null;
    target.login_privacy_cb = null;
  }
}
