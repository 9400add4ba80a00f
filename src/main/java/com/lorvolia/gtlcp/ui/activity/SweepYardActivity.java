/*
 * Hosts the sweep-yard screen: onCreate registers the activity with the application instance and
 * inflates its layout.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;

public class SweepYardActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LatteApplication.instance.addActivity(this);
        setContentView(R.layout.activity_sweep_yard);
    }
}
