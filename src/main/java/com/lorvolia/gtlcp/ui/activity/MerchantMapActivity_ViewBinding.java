/*
 * Binds the views MerchantMapActivity uses into its fields by resource id, and releases them in
 * unbind(). Each field's id matches its name. unbind() drops the activity reference and then nulls
 * the same fields in the same order, so a new bound view needs a line in both places.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.ViewPagerSlide;

public class MerchantMapActivity_ViewBinding implements Unbinder {
  private MerchantMapActivity target;

  /**
   * Uses the window's decor view as the root, so the search covers the activity's whole content,
   * including the search bar and tab row that MerchantMapActivity shows and hides in turn.
   */
  public MerchantMapActivity_ViewBinding(MerchantMapActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MerchantMapActivity_ViewBinding(MerchantMapActivity target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is absent or the view cannot be cast to the
    // field's type.
    target.merchant_map_back_iv = Utils.findRequiredViewAsType(source, R.id.merchant_map_back_iv, "field 'merchant_map_back_iv'", ImageView.class);
    target.merchant_map_search_layout = Utils.findRequiredViewAsType(source, R.id.merchant_map_search_layout, "field 'merchant_map_search_layout'", LinearLayout.class);
    target.merchant_map_search_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_search_tv, "field 'merchant_map_search_tv'", TextView.class);
    target.merchant_map_cancle_tv = Utils.findRequiredViewAsType(source, R.id.merchant_map_cancle_tv, "field 'merchant_map_cancle_tv'", TextView.class);
    target.merchant_map_search_editText = Utils.findRequiredViewAsType(source, R.id.merchant_map_search_editText, "field 'merchant_map_search_editText'", TextView.class);
    // The pager is bound as ViewPagerSlide, so the layout's view with this id must be of that
    // class for the cast to succeed.
    target.merchant_map_viewPager = Utils.findRequiredViewAsType(source, R.id.merchant_map_viewPager, "field 'merchant_map_viewPager'", ViewPagerSlide.class);
    target.merchant_map_search_clean_search_et_iv = Utils.findRequiredViewAsType(source, R.id.merchant_map_search_clean_search_et_iv, "field 'merchant_map_search_clean_search_et_iv'", ImageView.class);
    target.merchant_map_oil_layout = Utils.findRequiredViewAsType(source, R.id.merchant_map_oil_layout, "field 'merchant_map_oil_layout'", LinearLayout.class);
    target.merchant_map_mine_layout = Utils.findRequiredViewAsType(source, R.id.merchant_map_mine_layout, "field 'merchant_map_mine_layout'", LinearLayout.class);
    target.merchant_map_oil_textview = Utils.findRequiredViewAsType(source, R.id.merchant_map_oil_textview, "field 'merchant_map_oil_textview'", TextView.class);
    target.merchant_map_mine_textView = Utils.findRequiredViewAsType(source, R.id.merchant_map_mine_textView, "field 'merchant_map_mine_textView'", TextView.class);
    // The two underline views use findRequiredView without a type because their fields are plain
    // View, so any view class in the layout fits.
    target.merchant_map_oil_view = Utils.findRequiredView(source, R.id.merchant_map_oil_view, "field 'merchant_map_oil_view'");
    target.merchant_map_mine_view = Utils.findRequiredView(source, R.id.merchant_map_mine_view, "field 'merchant_map_mine_view'");
    target.merchant_map_tab_layout = Utils.findRequiredViewAsType(source, R.id.merchant_map_tab_layout, "field 'merchant_map_tab_layout'", RelativeLayout.class);
    target.merchant_map_layout_root = Utils.findRequiredViewAsType(source, R.id.merchant_map_layout_root, "field 'merchant_map_layout_root'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    MerchantMapActivity target = this.target;
    // target is cleared before the fields, so a second unbind() throws instead of repeating the
    // work on a released activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.merchant_map_back_iv = null;
    target.merchant_map_search_layout = null;
    target.merchant_map_search_tv = null;
    target.merchant_map_cancle_tv = null;
    target.merchant_map_search_editText = null;
    target.merchant_map_viewPager = null;
    target.merchant_map_search_clean_search_et_iv = null;
    target.merchant_map_oil_layout = null;
    target.merchant_map_mine_layout = null;
    target.merchant_map_oil_textview = null;
    target.merchant_map_mine_textView = null;
    target.merchant_map_oil_view = null;
    target.merchant_map_mine_view = null;
    target.merchant_map_tab_layout = null;
    target.merchant_map_layout_root = null;
  }
}
