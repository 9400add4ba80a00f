/*
 * Shows the bid_band_youka_layout screen and registers itself in the application's activity list,
 * with no view logic of its own.
 */
package com.lorvolia.gtlcp.ui.activity;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;

public class BidOrBandYouKaActivity extends BaseActivity {

    @Override
    public Object offerLayout() {
        return R.layout.bid_band_youka_layout;
    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);

    }

    @Override
    public void destory() {

    }
}
