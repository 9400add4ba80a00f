/*
 * Each produce call through Provider creates a fresh MinePageImpl built on the stored Activity.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.MinePageImpl;

public class MinePageFactory implements  Provider {
    Activity context;

    public MinePageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() { return new MinePageImpl(context); }
}
