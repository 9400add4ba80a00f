/*
 * Each produce call through Provider returns a new InsuranceInterestFreePageImpl page built on the
 * Activity stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.InsuranceInterestFreePageImpl;

public class InsuranceInterestFreeFactory implements  Provider{
    Activity context;

    public InsuranceInterestFreeFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() { return new InsuranceInterestFreePageImpl(context); }
}
