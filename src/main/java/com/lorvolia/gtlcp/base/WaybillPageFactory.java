/*
 * Provider that stores the given Activity and returns a new WaybillPageImpl on every produce call.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.WaybillPageImpl;

public class WaybillPageFactory implements Provider {

    Activity context;

    public WaybillPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new WaybillPageImpl(context);
    }
}
