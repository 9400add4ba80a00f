/*
 * Shows the freight payment details layout after registering itself with the application through
 * addInsuranceActivity; it reads no extras and does nothing else.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;

public class PaymentFreightDetailsActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LatteApplication.instance.addInsuranceActivity(this);
        setContentView(R.layout.activity_payment_freight_details);
    }
}
