/*
 * Binds the views of ETCApplySixSelectProductActivity's layout to that activity's fields, and
 * later clears them. The constructor looks up each required id under a root view and assigns the
 * typed result to the matching field. unbind then sets the same fields back to null. Both steps
 * share the target reference, which unbind empties, so a binding can be cleared only once. When
 * views are added or removed, the field list in the constructor and the one in unbind must be
 * changed together, or a field is left bound or never set.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

/**
 * The held target is the only state, and it records whether the bindings are still live.
 */
public class ETCApplySixSelectProductActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until the first unbind, then null.
   */
  private ETCApplySixSelectProductActivity target;

  /**
   * Uses the window's decor view as the search root, so the activity's content view must already
   * be set; otherwise the lookups below find nothing and throw.
   */
  public ETCApplySixSelectProductActivity_ViewBinding(ETCApplySixSelectProductActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each of the 25 lookups below throws an exception naming its field if the id is absent under
   * source or the view has another type, so a layout missing any one of these views cannot be
   * bound at all.
   */
  public ETCApplySixSelectProductActivity_ViewBinding(ETCApplySixSelectProductActivity target,
      View source) {
    this.target = target;

    // The quoted text is used only in that failure message; the class argument must match the
    // element the layout declares for this id, here an ImageView.
    target.etc_apply_six_select_product_back = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_select_product_back, "field 'etc_apply_six_select_product_back'", ImageView.class);
    target.etc_apply_six_ri_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_ri_layout, "field 'etc_apply_six_ri_layout'", RelativeLayout.class);
    target.etc_apply_six_yue_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_yue_layout, "field 'etc_apply_six_yue_layout'", RelativeLayout.class);
    target.etc_apply_six_ri_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_ri_iv, "field 'etc_apply_six_ri_iv'", ImageView.class);
    target.etc_apply_six_yue_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_yue_iv, "field 'etc_apply_six_yue_iv'", ImageView.class);
    target.etc_apply_six_select_product_youji_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_select_product_youji_layout, "field 'etc_apply_six_select_product_youji_layout'", RelativeLayout.class);
    target.etc_apply_six_select_product_ziqu_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_select_product_ziqu_layout, "field 'etc_apply_six_select_product_ziqu_layout'", RelativeLayout.class);
    // These two ids and fields begin with "eetc" rather than "etc", and both the id and the field
    // name must be kept exactly as written for this line to compile.
    target.eetc_apply_six_select_product_youji_iv = Utils.findRequiredViewAsType(source, R.id.eetc_apply_six_select_product_youji_iv, "field 'eetc_apply_six_select_product_youji_iv'", ImageView.class);
    target.eetc_apply_six_select_product_ziqu_iv = Utils.findRequiredViewAsType(source, R.id.eetc_apply_six_select_product_ziqu_iv, "field 'eetc_apply_six_select_product_ziqu_iv'", ImageView.class);
    target.etc_apply_six_zizhu_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_zizhu_layout, "field 'etc_apply_six_zizhu_layout'", RelativeLayout.class);
    target.etc_apply_six_zizhu_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_zizhu_iv, "field 'etc_apply_six_zizhu_iv'", ImageView.class);
    target.etc_apply_six_product_rule_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_product_rule_tv, "field 'etc_apply_six_product_rule_tv'", TextView.class);
    target.etc_apply_six_product_type_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_product_type_tv, "field 'etc_apply_six_product_type_tv'", TextView.class);
    target.etc_apply_six_product_desc_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_product_desc_tv, "field 'etc_apply_six_product_desc_tv'", TextView.class);
    target.etc_apply_six_ri_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_ri_tv, "field 'etc_apply_six_ri_tv'", TextView.class);
    target.etc_apply_six_yue_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_yue_tv, "field 'etc_apply_six_yue_tv'", TextView.class);
    target.etc_apply_six_ri_desc_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_ri_desc_tv, "field 'etc_apply_six_ri_desc_tv'", TextView.class);
    target.etc_apply_six_yue_desc_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_yue_desc_tv, "field 'etc_apply_six_yue_desc_tv'", TextView.class);
    target.etc_apply_six_select_product_receive_city_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_select_product_receive_city_tv, "field 'etc_apply_six_select_product_receive_city_tv'", TextView.class);
    // The two text inputs are type-checked as EditText, so the layout must declare them as
    // EditText or a subclass of it.
    target.etc_apply_six_select_product_receive_mobile_et = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_select_product_receive_mobile_et, "field 'etc_apply_six_select_product_receive_mobile_et'", EditText.class);
    target.etc_apply_six_select_product_receive_detail_address_et = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_select_product_receive_detail_address_et, "field 'etc_apply_six_select_product_receive_detail_address_et'", EditText.class);
    // The receiving-address group is bound as a LinearLayout; declaring it as any other layout
    // type in the XML makes binding fail.
    target.etc_apply_six_select_product_receiveAddress_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_select_product_receiveAddress_layout, "field 'etc_apply_six_select_product_receiveAddress_layout'", LinearLayout.class);
    // The checkbox is bound with the same type check, as CheckBox.
    target.etc_apply_six_xieyi_cb = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_xieyi_cb, "field 'etc_apply_six_xieyi_cb'", CheckBox.class);
    target.etc_apply_six_xieyi_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_xieyi_tv, "field 'etc_apply_six_xieyi_tv'", TextView.class);
    target.etc_apply_six_select_product_btn_sure = Utils.findRequiredViewAsType(source, R.id.etc_apply_six_select_product_btn_sure, "field 'etc_apply_six_select_product_btn_sure'", Button.class);
  }

  @Override
  public void unbind() {
    // Reads the target into a local and clears the field before touching any view fields, so a
    // second call hits the null check and throws instead of running again.
    ETCApplySixSelectProductActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field removes the activity's references to its views, and any later use of
    // these fields inside the activity meets null.
    target.etc_apply_six_select_product_back = null;
    target.etc_apply_six_ri_layout = null;
    target.etc_apply_six_yue_layout = null;
    target.etc_apply_six_ri_iv = null;
    target.etc_apply_six_yue_iv = null;
    target.etc_apply_six_select_product_youji_layout = null;
    target.etc_apply_six_select_product_ziqu_layout = null;
    target.eetc_apply_six_select_product_youji_iv = null;
    target.eetc_apply_six_select_product_ziqu_iv = null;
    target.etc_apply_six_zizhu_layout = null;
    target.etc_apply_six_zizhu_iv = null;
    target.etc_apply_six_product_rule_tv = null;
    target.etc_apply_six_product_type_tv = null;
    target.etc_apply_six_product_desc_tv = null;
    target.etc_apply_six_ri_tv = null;
    target.etc_apply_six_yue_tv = null;
    target.etc_apply_six_ri_desc_tv = null;
    target.etc_apply_six_yue_desc_tv = null;
    target.etc_apply_six_select_product_receive_city_tv = null;
    target.etc_apply_six_select_product_receive_mobile_et = null;
    target.etc_apply_six_select_product_receive_detail_address_et = null;
    target.etc_apply_six_select_product_receiveAddress_layout = null;
    target.etc_apply_six_xieyi_cb = null;
    target.etc_apply_six_xieyi_tv = null;
    target.etc_apply_six_select_product_btn_sure = null;
  }
}
