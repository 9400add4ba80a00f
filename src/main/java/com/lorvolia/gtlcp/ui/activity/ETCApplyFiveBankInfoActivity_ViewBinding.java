/*
 * Binds the six views of the bank-card layout to fields of ETCApplyFiveBankInfoActivity by id and
 * clears them on unbind. Utils.findRequiredViewAsType throws if a view is absent from the source
 * or is not of the requested type. A layout change that drops or retypes one of these ids
 * therefore fails at bind time.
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

public class ETCApplyFiveBankInfoActivity_ViewBinding implements Unbinder {
  private ETCApplyFiveBankInfoActivity target;

  public ETCApplyFiveBankInfoActivity_ViewBinding(ETCApplyFiveBankInfoActivity target) {
    // Uses the window's decor view as the root to search, so the activity's content must already
    // be set before this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  public ETCApplyFiveBankInfoActivity_ViewBinding(ETCApplyFiveBankInfoActivity target,
      View source) {
    this.target = target;

    target.backIv = Utils.findRequiredViewAsType(source, R.id.etc_apply_five_bank_card_back, "field 'backIv'", ImageView.class);
    target.cardNoEt = Utils.findRequiredViewAsType(source, R.id.etc_apply_five_bank_cardNo_et, "field 'cardNoEt'", EditText.class);
    target.nextbtn = Utils.findRequiredViewAsType(source, R.id.etc_apply_five_bank_next_btn, "field 'nextbtn'", Button.class);
    target.etc_apply_five_bank_hadCard_layout = Utils.findRequiredViewAsType(source, R.id.etc_apply_five_bank_hadCard_layout, "field 'etc_apply_five_bank_hadCard_layout'", LinearLayout.class);
    target.etc_apply_five_noBank_tv = Utils.findRequiredViewAsType(source, R.id.etc_apply_five_noBank_tv, "field 'etc_apply_five_noBank_tv'", TextView.class);
    target.etc_apply_five_bank_hadCard_iv = Utils.findRequiredViewAsType(source, R.id.etc_apply_five_bank_hadCard_iv, "field 'etc_apply_five_bank_hadCard_iv'", ImageView.class);
  }

  @Override
  public void unbind() {
    ETCApplyFiveBankInfoActivity target = this.target;
    // unbind works once; the target is nulled right after this check, so a second call throws
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.backIv = null;
    target.cardNoEt = null;
    target.nextbtn = null;
    target.etc_apply_five_bank_hadCard_layout = null;
    target.etc_apply_five_noBank_tv = null;
    target.etc_apply_five_bank_hadCard_iv = null;
  }
}
