/*
 * Provider that keeps the Activity given at construction and returns a new
 * VehicleTeamGoodsPageImpl for it on each produce call.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.VehicleTeamGoodsPageImpl;

public class VehicleTeamGoodsPageFactory implements Provider {

    Activity context;

    public VehicleTeamGoodsPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new VehicleTeamGoodsPageImpl(context);
    }
}
