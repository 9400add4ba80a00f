/*
 * Provider that keeps the Activity given at construction and returns a new ETCBillPageImpl for it
 * on each produce call.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;

import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.Provider;

public class ETCBillPageFactory implements Provider {

    Activity context;

    public ETCBillPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new ETCBillPageImpl(context);
    }
}
