/*
 * Each produce call through Provider returns a new MyVehicleQueuePageImpl page built on the
 * Activity stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.MyVehicleQueuePageImpl;

public class MyVehicleQueuePageFactory implements  Provider {
    Activity context;
    public MyVehicleQueuePageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new MyVehicleQueuePageImpl(context);
    }
}
