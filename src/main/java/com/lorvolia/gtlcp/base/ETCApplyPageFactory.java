/*
 * Each produce call through Provider creates a fresh ETCApplyPageImpl built on the Activity stored
 * at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.ETCApplyPageImpl;

public class ETCApplyPageFactory implements Provider {
    Activity context;

    public ETCApplyPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new ETCApplyPageImpl(context);
    }
}
