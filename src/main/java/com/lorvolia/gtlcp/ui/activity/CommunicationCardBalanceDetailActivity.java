/*
 * Shows the card balance detail screen: it supplies the balance-detail layout and registers itself
 * with the application's activity list when bound, with no teardown work.
 */
package com.lorvolia.gtlcp.ui.activity;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;

public class CommunicationCardBalanceDetailActivity extends BaseActivity {




    @Override
    public Object offerLayout() {
        return R.layout.communication_card_balance_detail;
    }

    @Override
    public void onBindView() {

        LatteApplication.instance.addActivity(this);

    }

    @Override
    public void destory() {

    }
}
