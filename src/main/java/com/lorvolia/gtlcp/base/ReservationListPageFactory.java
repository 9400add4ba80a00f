/*
 * Provider that keeps the Activity given at construction and returns a new ReservationListPageImpl
 * for it on each produce call.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.ReservationListPageImpl;

public class ReservationListPageFactory implements Provider {

    Activity context;

    public ReservationListPageFactory(Activity context) {
        this.context = context;
    }

    @Override
    public BasePage produce() {
        return new ReservationListPageImpl(context);
    }
}
