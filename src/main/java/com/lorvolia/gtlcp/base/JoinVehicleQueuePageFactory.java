/*
 * Each produce call through Provider returns a new JoinVehicleQueueImpl page built on the Activity
 * stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.JoinVehicleQueueImpl;

public class JoinVehicleQueuePageFactory implements  Provider {
    Activity context;
    public JoinVehicleQueuePageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new JoinVehicleQueueImpl(context);
    }
}
