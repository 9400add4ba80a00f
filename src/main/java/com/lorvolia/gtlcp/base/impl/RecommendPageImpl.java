/*
 * Supplies only a layout resource for the recommend page; init and onClick have empty bodies, so
 * the page adds no behaviour of its own.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.view.View;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.BasePage;

/**
 * 推荐
 */
public class RecommendPageImpl extends BasePage implements View.OnClickListener {

    public RecommendPageImpl(Activity context) {
        super(context);
        // Stores the activity in the context field inherited from BasePage.
        this.context = context;
    }


    @Override
    public Object setContentView() {
        return R.layout.recommend_page_layout;
    }

    @Override
    public void init() {

    }

    @Override
    public void onClick(View view) {

    }
}
