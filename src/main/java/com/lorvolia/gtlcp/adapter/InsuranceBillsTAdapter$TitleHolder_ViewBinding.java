/*
 * Binds a TitleHolder's three TextViews and its ConstraintLayout from the header layout by id, and
 * clears them on unbind. target is nulled before those fields, so a second unbind throws
 * IllegalStateException. Each required lookup fails at construction if the id is absent from
 * source or the view's class differs.
 */
package com.lorvolia.gtlcp.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvolia.gtlcp.R;

public class InsuranceBillsTAdapter$TitleHolder_ViewBinding implements Unbinder {
    private InsuranceBillsTAdapter.TitleHolder target;

    public InsuranceBillsTAdapter$TitleHolder_ViewBinding(InsuranceBillsTAdapter.TitleHolder target, View source) {
        this.target = target;

        target.textView2 = Utils.findRequiredViewAsType(source, R.id.textView2, "field 'textView2'", TextView.class);
        target.textView3 = Utils.findRequiredViewAsType(source, R.id.textView3, "field 'textView3'", TextView.class);
        target.textView5 = Utils.findRequiredViewAsType(source, R.id.textView5, "field 'textView5'", TextView.class);
        // constra is typed as ConstraintLayout, so the view with this id in the layout must be
        // one.
        target.constra = Utils.findRequiredViewAsType(source, R.id.constra, "field 'constra'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        InsuranceBillsTAdapter.TitleHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.textView2 = null;
        target.textView3 = null;
        target.textView5 = null;
        target.constra = null;
    }
}
