/*
 * Connects AuthCodeLoginActivity's six view fields to views in its layout and disconnects them
 * again. Construction looks each id up in a source view and assigns the typed result to the
 * matching field; unbind sets the same fields back to null.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jkb.vcedittext.VerificationCodeEditText;
import com.lorvolia.gtlcp.R;

public class AuthCodeLoginActivity_ViewBinding implements Unbinder {
  private AuthCodeLoginActivity target;

  public AuthCodeLoginActivity_ViewBinding(AuthCodeLoginActivity target) {
    // Uses the window's decor view as source, so the lookups search the whole window.
    this(target, target.getWindow().getDecorView());
  }

  public AuthCodeLoginActivity_ViewBinding(AuthCodeLoginActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name goes into that error message.
    target.authCode_login_back_layout = Utils.findRequiredViewAsType(source, R.id.authCode_login_back_layout, "field 'authCode_login_back_layout'", LinearLayout.class);
    target.authcode_login_mobile_tv = Utils.findRequiredViewAsType(source, R.id.authcode_login_mobile_tv, "field 'authcode_login_mobile_tv'", TextView.class);
    target.authcode_login_authcode_tv = Utils.findRequiredViewAsType(source, R.id.authcode_login_authcode_tv, "field 'authcode_login_authcode_tv'", VerificationCodeEditText.class);
    target.authcode_login_countDownTime_tv = Utils.findRequiredViewAsType(source, R.id.authcode_login_countDownTime_tv, "field 'authcode_login_countDownTime_tv'", TextView.class);
    target.getAuthCode_tv = Utils.findRequiredViewAsType(source, R.id.getAuthCode_tv, "field 'getAuthCode_tv'", TextView.class);
    target.btn_login = Utils.findRequiredViewAsType(source, R.id.btn_login, "field 'btn_login'", Button.class);
  }

  @Override
  public void unbind() {
    AuthCodeLoginActivity target = this.target;
    // A second unbind fails here, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.authCode_login_back_layout = null;
    target.authcode_login_mobile_tv = null;
    target.authcode_login_authcode_tv = null;
    target.authcode_login_countDownTime_tv = null;
    target.getAuthCode_tv = null;
    target.btn_login = null;
  }
}
