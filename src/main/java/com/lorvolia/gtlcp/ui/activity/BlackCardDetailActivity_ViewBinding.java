/*
 * Binds every view field of BlackCardDetailActivity from its layout and clears them again. A
 * constructor looks up each id under a root view. It checks that the view exists and has the
 * declared widget class, then stores it in the matching activity field. unbind later sets the same
 * fields back to null and detaches the binder from the activity. The only state shared here is
 * those fields, so they are usable just between construction and unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

/**
 * Implements Unbinder so the owner can release all view references through a single unbind call;
 * it holds no state besides the target.
 */
public class BlackCardDetailActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound; it is null after unbind, which is how a second unbind is detected.
   */
  private BlackCardDetailActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's layout must already be set
   * on its window when this runs, or the lookups fail.
   */
  public BlackCardDetailActivity_ViewBinding(BlackCardDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each lookup goes through ButterKnife's findRequiredViewAsType, which throws if the id is
   * missing under source or the view is not of the given class; the quoted field name is only used
   * in that error message. Because the fields are assigned one by one, a failure partway leaves
   * the earlier fields set and the rest untouched.
   */
  public BlackCardDetailActivity_ViewBinding(BlackCardDetailActivity target, View source) {
    this.target = target;

    // The three GridView fields; only the references are stored, and no adapters or listeners are
    // attached by this binding.
    target.teQuanGridView = Utils.findRequiredViewAsType(source, R.id.black_card_detail_tequan_gridView, "field 'teQuanGridView'", GridView.class);
    target.jifenGridView = Utils.findRequiredViewAsType(source, R.id.black_card_jifen_gridView, "field 'jifenGridView'", GridView.class);
    target.black_card_card_type_gridView = Utils.findRequiredViewAsType(source, R.id.black_card_card_type_gridView, "field 'black_card_card_type_gridView'", GridView.class);
    target.black_card_jifen_more_product_tv = Utils.findRequiredViewAsType(source, R.id.black_card_jifen_more_product_tv, "field 'black_card_jifen_more_product_tv'", TextView.class);
    target.black_card_user_amount_tv = Utils.findRequiredViewAsType(source, R.id.black_card_user_amount_tv, "field 'black_card_user_amount_tv'", TextView.class);
    target.black_card_user_all_reduce_cash_tv = Utils.findRequiredViewAsType(source, R.id.black_card_user_all_reduce_cash_tv, "field 'black_card_user_all_reduce_cash_tv'", TextView.class);
    target.black_card_user_name_mobile_tv = Utils.findRequiredViewAsType(source, R.id.black_card_user_name_mobile_tv, "field 'black_card_user_name_mobile_tv'", TextView.class);
    target.black_card_user_youhui_percent_tv = Utils.findRequiredViewAsType(source, R.id.black_card_user_youhui_percent_tv, "field 'black_card_user_youhui_percent_tv'", TextView.class);
    target.black_card_user_reduce_cash_tv = Utils.findRequiredViewAsType(source, R.id.black_card_user_reduce_cash_tv, "field 'black_card_user_reduce_cash_tv'", TextView.class);
    target.card_dingzhi_cash_tv = Utils.findRequiredViewAsType(source, R.id.card_dingzhi_cash_tv, "field 'card_dingzhi_cash_tv'", TextView.class);
    target.card_yue_cash_tv = Utils.findRequiredViewAsType(source, R.id.card_yue_cash_tv, "field 'card_yue_cash_tv'", TextView.class);
    target.card_nian_cash_tv = Utils.findRequiredViewAsType(source, R.id.card_nian_cash_tv, "field 'card_nian_cash_tv'", TextView.class);
    // Image views are cast to ImageView, so a layout that uses a different widget under this id
    // fails here rather than at first use.
    target.black_card_rule_iv = Utils.findRequiredViewAsType(source, R.id.black_card_rule_iv, "field 'black_card_rule_iv'", ImageView.class);
    target.black_card_connect_kefu_iv = Utils.findRequiredViewAsType(source, R.id.black_card_connect_kefu_iv, "field 'black_card_connect_kefu_iv'", ImageView.class);
    target.black_card_free_apply_tv = Utils.findRequiredViewAsType(source, R.id.black_card_free_apply_tv, "field 'black_card_free_apply_tv'", TextView.class);
    target.black_card_time_tv = Utils.findRequiredViewAsType(source, R.id.black_card_time_tv, "field 'black_card_time_tv'", TextView.class);
    target.black_card_user_head_iv = Utils.findRequiredViewAsType(source, R.id.black_card_user_head_iv, "field 'black_card_user_head_iv'", ImageView.class);
    // Two containers are bound as LinearLayout while black_card_card_layout below is a
    // RelativeLayout; the class passed must match the layout XML or the lookup throws.
    target.black_card_apply_layout = Utils.findRequiredViewAsType(source, R.id.black_card_apply_layout, "field 'black_card_apply_layout'", LinearLayout.class);
    target.black_card_bottom_apply_layout = Utils.findRequiredViewAsType(source, R.id.black_card_bottom_apply_layout, "field 'black_card_bottom_apply_layout'", LinearLayout.class);
    target.card_yue_name_tv = Utils.findRequiredViewAsType(source, R.id.card_yue_name_tv, "field 'card_yue_name_tv'", TextView.class);
    target.card_nian_name_tv = Utils.findRequiredViewAsType(source, R.id.card_nian_name_tv, "field 'card_nian_name_tv'", TextView.class);
    target.card_dingzhi_name_tv = Utils.findRequiredViewAsType(source, R.id.card_dingzhi_name_tv, "field 'card_dingzhi_name_tv'", TextView.class);
    target.card_type_yue_desc_tv = Utils.findRequiredViewAsType(source, R.id.card_type_yue_desc_tv, "field 'card_type_yue_desc_tv'", TextView.class);
    target.card_type_nian_desc_tv = Utils.findRequiredViewAsType(source, R.id.card_type_nian_desc_tv, "field 'card_type_nian_desc_tv'", TextView.class);
    target.card_type_dingzhi_desc_tv = Utils.findRequiredViewAsType(source, R.id.card_type_dingzhi_desc_tv, "field 'card_type_dingzhi_desc_tv'", TextView.class);
    target.black_card_time_layout = Utils.findRequiredViewAsType(source, R.id.black_card_time_layout, "field 'black_card_time_layout'", LinearLayout.class);
    target.black_card_card_layout = Utils.findRequiredViewAsType(source, R.id.black_card_card_layout, "field 'black_card_card_layout'", RelativeLayout.class);
    target.black_card_cardNo_tv = Utils.findRequiredViewAsType(source, R.id.black_card_cardNo_tv, "field 'black_card_cardNo_tv'", TextView.class);
    target.black_card_vehicleNo_tv = Utils.findRequiredViewAsType(source, R.id.black_card_vehicleNo_tv, "field 'black_card_vehicleNo_tv'", TextView.class);
    target.black_card_demo_iv = Utils.findRequiredViewAsType(source, R.id.black_card_demo_iv, "field 'black_card_demo_iv'", ImageView.class);
    target.black_card_back_iv = Utils.findRequiredViewAsType(source, R.id.black_card_back_iv, "field 'black_card_back_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    // Copies the field to a local first so the view fields can still be cleared after this.target
    // is set to null.
    BlackCardDetailActivity target = this.target;
    // A second unbind finds target already null and throws, so callers must unbind exactly once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here in the same order, so the activity stops
    // holding views after unbind; a field added to the constructor needs a matching line here.
    target.teQuanGridView = null;
    target.jifenGridView = null;
    target.black_card_card_type_gridView = null;
    target.black_card_jifen_more_product_tv = null;
    target.black_card_user_amount_tv = null;
    target.black_card_user_all_reduce_cash_tv = null;
    target.black_card_user_name_mobile_tv = null;
    target.black_card_user_youhui_percent_tv = null;
    target.black_card_user_reduce_cash_tv = null;
    target.card_dingzhi_cash_tv = null;
    target.card_yue_cash_tv = null;
    target.card_nian_cash_tv = null;
    target.black_card_rule_iv = null;
    target.black_card_connect_kefu_iv = null;
    target.black_card_free_apply_tv = null;
    target.black_card_time_tv = null;
    target.black_card_user_head_iv = null;
    target.black_card_apply_layout = null;
    target.black_card_bottom_apply_layout = null;
    target.card_yue_name_tv = null;
    target.card_nian_name_tv = null;
    target.card_dingzhi_name_tv = null;
    target.card_type_yue_desc_tv = null;
    target.card_type_nian_desc_tv = null;
    target.card_type_dingzhi_desc_tv = null;
    target.black_card_time_layout = null;
    target.black_card_card_layout = null;
    target.black_card_cardNo_tv = null;
    target.black_card_vehicleNo_tv = null;
    target.black_card_demo_iv = null;
    target.black_card_back_iv = null;
  }
}
