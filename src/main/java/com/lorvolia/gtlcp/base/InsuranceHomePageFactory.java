/*
 * Each produce call through Provider creates a new InsuranceHomePageImpl page built on the
 * Activity stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.InsuranceHomePageImpl;

public class InsuranceHomePageFactory implements  Provider {
    Activity context;
    public InsuranceHomePageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() { return new InsuranceHomePageImpl(context); }
}
