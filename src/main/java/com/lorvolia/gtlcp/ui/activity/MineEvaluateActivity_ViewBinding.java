/*
 * Connects MineEvaluateActivity's view fields to views found by id under a root view, and clears
 * them again on unbind. The one-argument constructor uses the activity window's decor view as that
 * root. Each lookup goes through ButterKnife's Utils.findRequiredView or findRequiredViewAsType,
 * which throw an exception naming the quoted field if the id is missing or the view has the wrong
 * type. unbind is meant to run once per binding.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lzt.flowviews.view.FlowView;
import com.lorvolia.gtlcp.R;

import de.hdodenhof.circleimageview.CircleImageView;

import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class MineEvaluateActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity between binding and unbinding. Null here means the binding has already been
   * cleared.
   */
  private MineEvaluateActivity target;

  @UiThread
  public MineEvaluateActivity_ViewBinding(MineEvaluateActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MineEvaluateActivity_ViewBinding(MineEvaluateActivity target, View source) {
    this.target = target;

    target.evaluate_back_layout = Utils.findRequiredViewAsType(source, R.id.evaluate_back_layout, "field 'evaluate_back_layout'", LinearLayout.class);
    target.evaluate_all_tv = Utils.findRequiredViewAsType(source, R.id.evaluate_all_tv, "field 'evaluate_all_tv'", TextView.class);
    target.evaluate_good_tv = Utils.findRequiredViewAsType(source, R.id.evaluate_good_tv, "field 'evaluate_good_tv'", TextView.class);
    target.evaluate_middle_tv = Utils.findRequiredViewAsType(source, R.id.evaluate_middle_tv, "field 'evaluate_middle_tv'", TextView.class);
    target.evaluate_bad_tv = Utils.findRequiredViewAsType(source, R.id.evaluate_bad_tv, "field 'evaluate_bad_tv'", TextView.class);
    target.evaluate_score_tv = Utils.findRequiredViewAsType(source, R.id.evaluate_score_tv, "field 'evaluate_score_tv'", TextView.class);
    target.evaluate_ycView = Utils.findRequiredViewAsType(source, R.id.evaluate_ycView, "field 'evaluate_ycView'", YCRefreshView.class);
    target.evaluate_count_tv = Utils.findRequiredViewAsType(source, R.id.evaluate_count_tv, "field 'evaluate_count_tv'", TextView.class);
    target.ratingbar_pingjia = Utils.findRequiredViewAsType(source, R.id.ratingbar_pingjia, "field 'ratingbar_pingjia'", RatingBar.class);
    target.evaluate_afl_cotent = Utils.findRequiredViewAsType(source, R.id.evaluate_afl_cotent, "field 'evaluate_afl_cotent'", FlowView.class);
    // The six bar views need only View, because the activity changes nothing on them but their
    // layout params.
    target.evaluate_goods_view1 = Utils.findRequiredView(source, R.id.evaluate_goods_view1, "field 'evaluate_goods_view1'");
    target.evaluate_goods_view2 = Utils.findRequiredView(source, R.id.evaluate_goods_view2, "field 'evaluate_goods_view2'");
    target.evaluate_middle_view1 = Utils.findRequiredView(source, R.id.evaluate_middle_view1, "field 'evaluate_middle_view1'");
    target.evaluate_middle_view2 = Utils.findRequiredView(source, R.id.evaluate_middle_view2, "field 'evaluate_middle_view2'");
    target.evaluate_bad_view1 = Utils.findRequiredView(source, R.id.evaluate_bad_view1, "field 'evaluate_bad_view1'");
    target.evaluate_bad_view2 = Utils.findRequiredView(source, R.id.evaluate_bad_view2, "field 'evaluate_bad_view2'");
    target.haoping_baifenbi_tv1 = Utils.findRequiredViewAsType(source, R.id.haoping_baifenbi_tv1, "field 'haoping_baifenbi_tv1'", TextView.class);
    target.zhongping_baifenbi_tv1 = Utils.findRequiredViewAsType(source, R.id.zhongping_baifenbi_tv1, "field 'zhongping_baifenbi_tv1'", TextView.class);
    target.chaping_baifenbi_tv1 = Utils.findRequiredViewAsType(source, R.id.chaping_baifenbi_tv1, "field 'chaping_baifenbi_tv1'", TextView.class);
    target.evaluate_head_iv = Utils.findRequiredViewAsType(source, R.id.evaluate_head_iv, "field 'evaluate_head_iv'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineEvaluateActivity target = this.target;
    // A second call throws instead of silently doing nothing, because target was set to null on
    // the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field releases the view references. After this, any late network callback that
    // touches these fields would find null.
    target.evaluate_back_layout = null;
    target.evaluate_all_tv = null;
    target.evaluate_good_tv = null;
    target.evaluate_middle_tv = null;
    target.evaluate_bad_tv = null;
    target.evaluate_score_tv = null;
    target.evaluate_ycView = null;
    target.evaluate_count_tv = null;
    target.ratingbar_pingjia = null;
    target.evaluate_afl_cotent = null;
    target.evaluate_goods_view1 = null;
    target.evaluate_goods_view2 = null;
    target.evaluate_middle_view1 = null;
    target.evaluate_middle_view2 = null;
    target.evaluate_bad_view1 = null;
    target.evaluate_bad_view2 = null;
    target.haoping_baifenbi_tv1 = null;
    target.zhongping_baifenbi_tv1 = null;
    target.chaping_baifenbi_tv1 = null;
    target.evaluate_head_iv = null;
  }
}
