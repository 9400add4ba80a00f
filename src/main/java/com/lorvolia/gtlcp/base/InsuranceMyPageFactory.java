/*
 * Each produce call through Provider creates a fresh InsuranceMyPageImpl built on the Activity
 * stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.InsuranceMyPageImpl;

public class InsuranceMyPageFactory implements  Provider {
    Activity context;
    public InsuranceMyPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {return new InsuranceMyPageImpl(context);}
}
