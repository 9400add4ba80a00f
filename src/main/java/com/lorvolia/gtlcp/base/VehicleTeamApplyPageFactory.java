/*
 * Provider that keeps the Activity given at construction and returns a new
 * VehicleTeamApplyPageImpl for it on each produce call.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.VehicleTeamApplyPageImpl;

public class VehicleTeamApplyPageFactory implements Provider {

    Activity context;

    public VehicleTeamApplyPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new VehicleTeamApplyPageImpl(context);
    }
}
