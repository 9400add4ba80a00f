/*
 * Each produce call through Provider creates a new FocusGoodsPageImpl page built on the Activity
 * stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.FocusGoodsPageImpl;

public class FocusGoodsPageFactory implements  Provider {
    Activity context;
    public FocusGoodsPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new FocusGoodsPageImpl(context);
    }
}
