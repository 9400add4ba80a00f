/*
 * Each produce call through Provider creates a new ETCRechargePageImpl page built on the Activity
 * stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.ETCRechargePageImpl;

public class ETCRechargePageFactory implements Provider {
    Activity context;

    public ETCRechargePageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new ETCRechargePageImpl(context);
    }
}
