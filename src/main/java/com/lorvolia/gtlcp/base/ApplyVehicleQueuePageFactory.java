/*
 * Each produce call through Provider returns a new ApplyVehicleQueueImpl page built on the
 * Activity stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.ApplyVehicleQueueImpl;

public class ApplyVehicleQueuePageFactory implements  Provider {
    Activity context;
    public ApplyVehicleQueuePageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new ApplyVehicleQueueImpl(context);
    }
}
