/*
 * Each produce call through Provider creates a fresh ConsumePageImpl built on the Activity stored
 * at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.ConsumePageImpl;

public class ConsumePageFactory implements Provider {
    Activity context;
    public ConsumePageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new ConsumePageImpl(context);
    }
}
