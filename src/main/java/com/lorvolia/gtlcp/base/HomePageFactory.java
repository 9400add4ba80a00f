/*
 * Each produce call through Provider creates a fresh HomePageImpl built on the stored Activity.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.HomePageImpl;

public class HomePageFactory implements  Provider {
    Activity context;
    public HomePageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() { return new HomePageImpl(context); }
}
