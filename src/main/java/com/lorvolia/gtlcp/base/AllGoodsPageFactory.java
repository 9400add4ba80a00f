/*
 * Each produce call through Provider returns a fresh AllGoodsPageImpl built on the Activity stored
 * at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.AllGoodsPageImpl;

public class AllGoodsPageFactory implements  Provider {
    Activity context;
    public AllGoodsPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new AllGoodsPageImpl(context);
    }
}
