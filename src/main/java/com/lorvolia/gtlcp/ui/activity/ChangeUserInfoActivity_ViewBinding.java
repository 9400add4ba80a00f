/*
 * Looks up each annotated view of ChangeUserInfoActivity by id and assigns it to the matching
 * field, and unbind clears those fields again.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class ChangeUserInfoActivity_ViewBinding implements Unbinder {
  private ChangeUserInfoActivity target;

  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be set
    // when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeUserInfoActivity_ViewBinding(ChangeUserInfoActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or its view has the wrong type; the quoted
    // field name is used in that error message.
    target.change_userinfo_headIv = Utils.findRequiredViewAsType(source, R.id.change_userinfo_headIv, "field 'change_userinfo_headIv'", CircleImageView.class);
    target.change_userinfo_backIv = Utils.findRequiredViewAsType(source, R.id.change_userinfo_backIv, "field 'change_userinfo_backIv'", ImageView.class);
    target.change_userinfo_name_et = Utils.findRequiredViewAsType(source, R.id.change_userinfo_name_et, "field 'change_userinfo_name_et'", EditText.class);
    target.change_userinfo_mobile_et = Utils.findRequiredViewAsType(source, R.id.change_userinfo_mobile_et, "field 'change_userinfo_mobile_et'", EditText.class);
    target.change_userinfo_address_et = Utils.findRequiredViewAsType(source, R.id.change_userinfo_address_et, "field 'change_userinfo_address_et'", EditText.class);
    target.change_userinfo_sureBtn = Utils.findRequiredViewAsType(source, R.id.change_userinfo_sureBtn, "field 'change_userinfo_sureBtn'", Button.class);
    target.change_user_info_authCode_layout = Utils.findRequiredViewAsType(source, R.id.change_user_info_authCode_layout, "field 'change_user_info_authCode_layout'", RelativeLayout.class);
    target.tv_authCode = Utils.findRequiredViewAsType(source, R.id.tv_authCode, "field 'tv_authCode'", EditText.class);
    target.authBtn = Utils.findRequiredViewAsType(source, R.id.change_user_info_authCode_btn, "field 'authBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ChangeUserInfoActivity target = this.target;
    // unbind may run only once; a second call throws because target was already nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing every field drops this object's references to the views.
    target.change_userinfo_headIv = null;
    target.change_userinfo_backIv = null;
    target.change_userinfo_name_et = null;
    target.change_userinfo_mobile_et = null;
    target.change_userinfo_address_et = null;
    target.change_userinfo_sureBtn = null;
    target.change_user_info_authCode_layout = null;
    target.tv_authCode = null;
    target.authBtn = null;
  }
}
