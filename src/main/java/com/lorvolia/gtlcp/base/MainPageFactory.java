/*
 * Each produce call through Provider creates a fresh MainPageImpl built on the stored Activity.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.MainPageImpl;

public class MainPageFactory implements  Provider {
    Activity context;

    public MainPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() { return new MainPageImpl(context); }
}
