/*
 * Connects the six annotated view fields of PaySuccessedActivity to views looked up by id under a
 * root view, and nulls them on unbind. Each lookup is required, so a layout that lacks one of the
 * ids, or holds a view of the wrong type, fails at bind time with the field name in the message.
 * The single-argument constructor uses the window's decor view, so the content view must already
 * be set.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class PaySuccessedActivity_ViewBinding implements Unbinder {
    private PaySuccessedActivity target;

    @UiThread
    public PaySuccessedActivity_ViewBinding(PaySuccessedActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaySuccessedActivity_ViewBinding(PaySuccessedActivity target, View source) {
        this.target = target;

        target.backIv = Utils.findRequiredViewAsType(source, R.id.pay_successed_back, "field 'backIv'", ImageView.class);
        target.sureBtn = Utils.findRequiredViewAsType(source, R.id.pay_successed_continue_btn, "field 'sureBtn'", Button.class);
        target.cashTv = Utils.findRequiredViewAsType(source, R.id.pay_successed_cash_tv, "field 'cashTv'", TextView.class);
        target.accountTypeTv = Utils.findRequiredViewAsType(source, R.id.pay_successed_account_type_tv, "field 'accountTypeTv'", TextView.class);
        target.descTv = Utils.findRequiredViewAsType(source, R.id.pay_successed_desc_tv, "field 'descTv'", TextView.class);
        target.pay_successed_record_tv = Utils.findRequiredViewAsType(source, R.id.pay_successed_record_tv, "field 'pay_successed_record_tv'", TextView.class);
    }

    @Override
    public void unbind() {
        PaySuccessedActivity target = this.target;
        // Unbinding twice fails here. The target reference is cleared before the fields, so the
        // binder stops holding the activity even though the fields are then nulled one by one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.backIv = null;
        target.sureBtn = null;
        target.cashTv = null;
        target.accountTypeTv = null;
        target.descTv = null;
        target.pay_successed_record_tv = null;
    }
}
