/*
 * Activity that shows the make-appointment layout and registers itself with the application's
 * activity list when its views are bound; it keeps no state and does nothing in destory.
 */
package com.lorvolia.gtlcp.ui.activity;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;

public class MakeAppointmentActivity extends BaseActivity {

    @Override
    public Object offerLayout() {
        return R.layout.activity_make_appointment;
    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);
    }

    @Override
    public void destory() {

    }
}
