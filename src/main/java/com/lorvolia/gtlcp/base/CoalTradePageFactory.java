/*
 * Each produce call through Provider returns a new CoalTradePageImpl page built on the Activity
 * stored at construction.
 */
package com.lorvolia.gtlcp.base;

import android.app.Activity;

import com.lorvolia.gtlcp.base.impl.CoalTradePageImpl;

public class CoalTradePageFactory implements Provider {
        Activity context;

        public CoalTradePageFactory(Activity context) {
            this.context = context;
        }

        @Override
        public BasePage produce() {
            return new CoalTradePageImpl(context);
        }

}
