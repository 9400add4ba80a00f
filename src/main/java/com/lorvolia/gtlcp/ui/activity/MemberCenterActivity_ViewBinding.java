/*
 * Binds the views of MemberCenterActivity's layout into that activity's fields, and later releases
 * them. The constructor looks up each view by resource id under a root view, stores it in the
 * matching field and keeps a reference to the activity. unbind() nulls the same fields and drops
 * that reference, so it can run only once per binder.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class MemberCenterActivity_ViewBinding implements Unbinder {
  private MemberCenterActivity target;

  /**
   * Uses the window's decor view as the search root, so every id below must exist somewhere in the
   * activity's content view when this runs.
   */
  public MemberCenterActivity_ViewBinding(MemberCenterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MemberCenterActivity_ViewBinding(MemberCenterActivity target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or the view has
    // another type. A layout change that drops one of these ids therefore makes this constructor
    // fail.
    target.backIv = Utils.findRequiredViewAsType(source, R.id.member_center_back_iv, "field 'backIv'", ImageView.class);
    target.member_center_head_iv = Utils.findRequiredViewAsType(source, R.id.member_center_head_iv, "field 'member_center_head_iv'", CircleImageView.class);
    target.ruleTv = Utils.findRequiredViewAsType(source, R.id.member_center_rule_tv, "field 'ruleTv'", TextView.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.member_center_name, "field 'nameTv'", TextView.class);
    target.ycRefreshView = Utils.findRequiredViewAsType(source, R.id.member_ycView, "field 'ycRefreshView'", YCRefreshView.class);
    target.onceTask_member_ycView = Utils.findRequiredViewAsType(source, R.id.onceTask_member_ycView, "field 'onceTask_member_ycView'", YCRefreshView.class);
    target.member_center_gradeScore_tv = Utils.findRequiredViewAsType(source, R.id.member_center_gradeScore_tv, "field 'member_center_gradeScore_tv'", TextView.class);
    // Field names and ids differ here. levelTv1 and levelTv2 take ids te11111 and te2222222222,
    // while levelTextv1 and levelTextv2 take ids levelTv1 and levelTv2, so check this mapping
    // before renaming a field or an id.
    target.levelTv1 = Utils.findRequiredViewAsType(source, R.id.te11111, "field 'levelTv1'", TextView.class);
    target.levelTv2 = Utils.findRequiredViewAsType(source, R.id.te2222222222, "field 'levelTv2'", TextView.class);
    target.levelLine1 = Utils.findRequiredViewAsType(source, R.id.levelLine1, "field 'levelLine1'", TextView.class);
    target.levelLine2 = Utils.findRequiredViewAsType(source, R.id.levelLine2, "field 'levelLine2'", TextView.class);
    target.levelTextv1 = Utils.findRequiredViewAsType(source, R.id.levelTv1, "field 'levelTextv1'", TextView.class);
    target.levelTextv2 = Utils.findRequiredViewAsType(source, R.id.levelTv2, "field 'levelTextv2'", TextView.class);
    target.score_text2 = Utils.findRequiredViewAsType(source, R.id.score_text2, "field 'score_text2'", TextView.class);
    target.score_text1 = Utils.findRequiredViewAsType(source, R.id.score_text1, "field 'score_text1'", TextView.class);
    target.score_text_remain = Utils.findRequiredViewAsType(source, R.id.score_text_remain, "field 'score_text_remain'", TextView.class);
    target.member_center_sign_btn = Utils.findRequiredViewAsType(source, R.id.member_center_sign_btn, "field 'member_center_sign_btn'", Button.class);
  }

  @Override
  public void unbind() {
    MemberCenterActivity target = this.target;
    // target is cleared before the fields are nulled, so a second unbind() throws instead of
    // running again on an activity that is already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.member_center_head_iv = null;
    target.ruleTv = null;
    target.nameTv = null;
    target.ycRefreshView = null;
    target.onceTask_member_ycView = null;
    target.member_center_gradeScore_tv = null;
    target.levelTv1 = null;
    target.levelTv2 = null;
    target.levelLine1 = null;
    target.levelLine2 = null;
    target.levelTextv1 = null;
    target.levelTextv2 = null;
    target.score_text2 = null;
    target.score_text1 = null;
    target.score_text_remain = null;
    target.member_center_sign_btn = null;
  }
}
