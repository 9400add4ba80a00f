/*
 * Connects the bank-card screen's layout views to its fields by id and clears those fields again
 * on unbind.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class PaymentCardAddActivity_ViewBinding implements Unbinder {
  private PaymentCardAddActivity target;

  @UiThread
  public PaymentCardAddActivity_ViewBinding(PaymentCardAddActivity target) {
    // With no root given, views are searched under the activity window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymentCardAddActivity_ViewBinding(PaymentCardAddActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class; the quoted
    // string names the field in that error.
    target.btn_sendSMS = Utils.findRequiredViewAsType(source, R.id.btn_sendSMS, "field 'btn_sendSMS'", Button.class);
    target.btn_submit = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'btn_submit'", Button.class);
    target.ed_bankcard = Utils.findRequiredViewAsType(source, R.id.ed_bankcard, "field 'ed_bankcard'", EditText.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.ed_idnumber = Utils.findRequiredViewAsType(source, R.id.ed_idnumber, "field 'ed_idnumber'", EditText.class);
    target.ed_mobile_phone = Utils.findRequiredViewAsType(source, R.id.ed_mobile_phone, "field 'ed_mobile_phone'", EditText.class);
    target.ed_code = Utils.findRequiredViewAsType(source, R.id.ed_code, "field 'ed_code'", EditText.class);
    target.tv_bank = Utils.findRequiredViewAsType(source, R.id.tv_bank, "field 'tv_bank'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymentCardAddActivity target = this.target;
    // target is cleared before the fields, so a second unbind throws instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views.
    target.btn_sendSMS = null;
    target.btn_submit = null;
    target.ed_bankcard = null;
    target.name = null;
    target.ed_idnumber = null;
    target.ed_mobile_phone = null;
    target.ed_code = null;
    target.tv_bank = null;
  }
}
