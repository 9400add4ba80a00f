/*
 * Each produce call through Provider returns a new InsuranceCouponsPageImpl page built on the
 * Activity stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.InsuranceCouponsPageImpl;

public class InsuranceCouponsFactory implements Provider {
    Activity context;

    public InsuranceCouponsFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new InsuranceCouponsPageImpl(context);
    }
}
