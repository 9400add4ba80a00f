/*
 * Provider that stores the given Activity and builds a new RecommendPageImpl from it on every
 * produce call.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.RecommendPageImpl;

public class RecommendPageFactory implements Provider {

    Activity context;

    public RecommendPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new RecommendPageImpl(context);
    }
}
