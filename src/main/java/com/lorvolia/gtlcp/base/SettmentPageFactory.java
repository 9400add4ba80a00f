/*
 * Provider that stores the given Activity and builds a new SettmentPageImpl from it on every
 * produce call.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.SettmentPageImpl;

public class SettmentPageFactory implements Provider {

    Activity context;

    public SettmentPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new SettmentPageImpl(context);
    }
}
