/*
 * Each produce call through Provider creates a fresh DanchePageImpl built on the Activity stored
 * at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.DanchePageImpl;

public class DanchePageFactory implements Provider {
    Activity context;

    public DanchePageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new DanchePageImpl(context);
    }
}
