/*
 * Shows the insurance home page, whose only action is an apply button that opens
 * InsuranceApplyActivity from the hosting activity. init looks its widgets up in view, so the
 * layout returned by setContentView must already be inflated into view when init runs.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.ui.activity.InsuranceApplyActivity;

public class InsuranceHomePageImpl extends BasePage implements View.OnClickListener {
    private Button btn_apply;
    private ConstraintLayout constra;
    public InsuranceHomePageImpl(Activity context) {
        super(context);
        this.context = context;
    }

    @Override
    public Object setContentView() {
        return R.layout.insurance_home_page_layout;
    }

    @Override
    public void init() {
        btn_apply = view.findViewById(R.id.btn_apply);
        btn_apply.setOnClickListener(this);
        constra = view.findViewById(R.id.constra);
        // Drawable alpha runs from 0 to 255, so 150 leaves the container background roughly 59%
        // opaque while the button on top keeps full opacity.
        constra.getBackground().setAlpha(150);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_apply:
                Intent intent = new Intent(context, InsuranceApplyActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}
