/*
 * Provider that keeps the Activity given at construction and returns a new
 * VehicleTeamManagerPageImpl for it on each produce call.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.VehicleTeamManagerPageImpl;

public class VehicleTeamManagerPageFactory implements Provider {

    Activity context;

    public VehicleTeamManagerPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new VehicleTeamManagerPageImpl(context);
    }
}
