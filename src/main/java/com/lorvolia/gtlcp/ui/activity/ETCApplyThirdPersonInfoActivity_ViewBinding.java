/*
 * Finds the six annotated views of the activity by id and assigns them to its fields, and clears
 * those fields on unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class ETCApplyThirdPersonInfoActivity_ViewBinding implements Unbinder {
  private ETCApplyThirdPersonInfoActivity target;

  /**
   * Uses the activity window's decor view as the root for all view lookups.
   */
  public ETCApplyThirdPersonInfoActivity_ViewBinding(ETCApplyThirdPersonInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ETCApplyThirdPersonInfoActivity_ViewBinding(ETCApplyThirdPersonInfoActivity target, View source) {
    this.target = target;

    // Each lookup needs the id to exist and the view to have the given type; the quoted field name
    // goes into the exception raised otherwise.
    target.etc_apply_third_person_info_back = Utils.findRequiredViewAsType(source, R.id.etc_apply_third_person_info_back, "field 'etc_apply_third_person_info_back'", ImageView.class);
    target.etc_apply_third_person_info_cardfront_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_third_person_info_cardfront_iv, "field 'etc_apply_third_person_info_cardfront_iv'", ImageView.class);
    target.etc_apply_third_person_info_cardback_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_third_person_info_cardback_iv, "field 'etc_apply_third_person_info_cardback_iv'", ImageView.class);
    target.etc_apply_third_person_info_name_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_third_person_info_name_tv, "field 'etc_apply_third_person_info_name_tv'", TextView.class);
    target.etc_apply_third_person_info_cardNo_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_third_person_info_cardNo_tv, "field 'etc_apply_third_person_info_cardNo_tv'", TextView.class);
    target.btn_sure = Utils.findRequiredViewAsType(source, R.id.etc_apply_third_person_info_btn_sure, "field 'btn_sure'", Button.class);
  }

  @Override
  public void unbind() {
    ETCApplyThirdPersonInfoActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of quietly nulling the fields
    // again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting these to null releases the view references the activity held.
    target.etc_apply_third_person_info_back = null;
    target.etc_apply_third_person_info_cardfront_iv = null;
    target.etc_apply_third_person_info_cardback_iv = null;
    target.etc_apply_third_person_info_name_tv = null;
    target.etc_apply_third_person_info_cardNo_tv = null;
    target.btn_sure = null;
  }
}
