/*
 * Each produce call through Provider creates a new MineHeiKaPageImpl page built on the Activity
 * stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.MineHeiKaPageImpl;

public class MineHeiKaPageFactory implements Provider {
    Activity context;

    public MineHeiKaPageFactory(Activity context) {
        this.context = context;
    }
    @Override
    public BasePage produce() {
        return new MineHeiKaPageImpl(context);
    }
}
