/*
 * Each produce call through Provider creates a fresh ETCMinePageImpl built on the Activity stored
 * at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.ETCMinePageImpl;

public class ETCMinePageFactory implements Provider {
    Activity context;

    public ETCMinePageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new ETCMinePageImpl(context);
    }
}
