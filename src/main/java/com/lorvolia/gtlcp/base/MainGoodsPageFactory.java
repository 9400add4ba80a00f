/*
 * Each produce call through Provider creates a fresh MainGoodsPageImpl built on the Activity
 * stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.MainGoodsPageImpl;

public class MainGoodsPageFactory implements Provider {
    Activity context;
    public MainGoodsPageFactory(Activity context) {
        this.context = context;
    }
    @Override
    public BasePage produce() { return new MainGoodsPageImpl(context); }
}
