/*
 * Minimal screen that registers itself with the application instance and shows the statement-list
 * layout; it extends AppCompatActivity directly rather than BaseActivity.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;

public class StatementListActivity extends AppCompatActivity {

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LatteApplication.instance.addActivity(this);
        setContentView(R.layout.activity_statement_list);

    }
}
