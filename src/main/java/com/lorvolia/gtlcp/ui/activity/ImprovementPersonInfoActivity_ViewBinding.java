/*
 * Binds fourteen views of ImprovementPersonInfoActivity to its fields by id and sets the same
 * fourteen fields back to null on unbind. The one-argument constructor searches the activity
 * window's decor view, so the layout must already be set or every lookup fails. Each lookup
 * requires the id to exist and the view to be of the named class. unbind may be called only once
 * per binding; the second call throws IllegalStateException.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ImprovementPersonInfoActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks the bindings as cleared.
   */
  private ImprovementPersonInfoActivity target;

  public ImprovementPersonInfoActivity_ViewBinding(ImprovementPersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ImprovementPersonInfoActivity_ViewBinding(ImprovementPersonInfoActivity target,
      View source) {
    this.target = target;

    // A missing id or wrong view type raises an error naming the quoted field, for example headIv
    // must be a CircleImageView.
    target.backLayout = Utils.findRequiredViewAsType(source, R.id.improvement_userInfo_back_layout, "field 'backLayout'", LinearLayout.class);
    target.headIv = Utils.findRequiredViewAsType(source, R.id.improvement_userinfo_head_iv, "field 'headIv'", CircleImageView.class);
    // idCardbackiv takes the back-side id and idCardFrontIv the front-side id, so the two must not
    // be swapped when ids change.
    target.idCardbackiv = Utils.findRequiredViewAsType(source, R.id.improvement_idcard_back_iv, "field 'idCardbackiv'", ImageView.class);
    target.idCardFrontIv = Utils.findRequiredViewAsType(source, R.id.improvement_idcard_front_iv, "field 'idCardFrontIv'", ImageView.class);
    target.mobileTv = Utils.findRequiredViewAsType(source, R.id.improvement_userinfo_mobile_tv, "field 'mobileTv'", TextView.class);
    target.improvement_userinfo_change_tv = Utils.findRequiredViewAsType(source, R.id.improvement_userinfo_change_tv, "field 'improvement_userinfo_change_tv'", TextView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.improvement_userinfo_title_tv, "field 'titleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.improvement_userinfo_name_tv, "field 'nameTv'", TextView.class);
    target.cardNoTv = Utils.findRequiredViewAsType(source, R.id.improvement_userinfo_cardNo_tv, "field 'cardNoTv'", TextView.class);
    target.surebtn = Utils.findRequiredViewAsType(source, R.id.btn_sure, "field 'surebtn'", Button.class);
    // The only editable view bound here; every other field is a display view, button or layout.
    target.improvement_user_info_zigezheng_jiguan_et = Utils.findRequiredViewAsType(source, R.id.improvement_user_info_zigezheng_jiguan_et, "field 'improvement_user_info_zigezheng_jiguan_et'", EditText.class);
    target.improvement_user_info_driver_info_layout = Utils.findRequiredViewAsType(source, R.id.improvement_user_info_driver_info_layout, "field 'improvement_user_info_driver_info_layout'", LinearLayout.class);
    target.improvement_jiashizheng_iv = Utils.findRequiredViewAsType(source, R.id.improvement_jiashizheng_iv, "field 'improvement_jiashizheng_iv'", ImageView.class);
    target.improvement_zigezheng_iv = Utils.findRequiredViewAsType(source, R.id.improvement_zigezheng_iv, "field 'improvement_zigezheng_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copied to a local so the fields can still be cleared after this.target is set to null.
    ImprovementPersonInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Each field set in the constructor is nulled here, so a field added to one list must be added
    // to the other as well.
    target.backLayout = null;
    target.headIv = null;
    target.idCardbackiv = null;
    target.idCardFrontIv = null;
    target.mobileTv = null;
    target.improvement_userinfo_change_tv = null;
    target.titleTv = null;
    target.nameTv = null;
    target.cardNoTv = null;
    target.surebtn = null;
    target.improvement_user_info_zigezheng_jiguan_et = null;
    target.improvement_user_info_driver_info_layout = null;
    target.improvement_jiashizheng_iv = null;
    target.improvement_zigezheng_iv = null;
  }
}
