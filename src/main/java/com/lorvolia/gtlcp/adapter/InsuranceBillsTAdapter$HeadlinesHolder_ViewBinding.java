/*
 * Binds the seven views of a HeadlinesHolder from the row layout, then releases them again. The
 * constructor looks up each id in source and stores the view in the holder's field, and it fails
 * if a view is missing or has another class. unbind nulls the same fields. unbind may run only
 * once, because target is cleared first and a second call throws IllegalStateException.
 */
package com.lorvolia.gtlcp.adapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class InsuranceBillsTAdapter$HeadlinesHolder_ViewBinding implements Unbinder {
    private InsuranceBillsTAdapter.HeadlinesHolder target;

    public InsuranceBillsTAdapter$HeadlinesHolder_ViewBinding(InsuranceBillsTAdapter.HeadlinesHolder target, View source) {
        this.target = target;

        // Each lookup passes a field description that Butter Knife puts in its error when the id
        // is absent or the view has another class.
        target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
        target.btn_toPay = Utils.findRequiredViewAsType(source, R.id.btn_toPay, "field 'btn_toPay'", Button.class);
        target.tv2_1 = Utils.findRequiredViewAsType(source, R.id.tv2_1, "field 'tv2_1'", TextView.class);
        target.tv2_2 = Utils.findRequiredViewAsType(source, R.id.tv2_2, "field 'tv2_2'", TextView.class);
        target.tv2_3 = Utils.findRequiredViewAsType(source, R.id.tv2_3, "field 'tv2_3'", TextView.class);
        target.textview4_1 = Utils.findRequiredViewAsType(source, R.id.textview4_1, "field 'textview4_1'", TextView.class);
        target.textview4_2 = Utils.findRequiredViewAsType(source, R.id.textview4_2, "field 'textview4_2'", TextView.class);
    }

    @Override
    public void unbind() {
        InsuranceBillsTAdapter.HeadlinesHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tv_1 = null;
        target.btn_toPay = null;
        target.tv2_1 = null;
        target.tv2_2 = null;
        target.tv2_3 = null;
        target.textview4_1 = null;
        target.textview4_2 = null;
    }
}
