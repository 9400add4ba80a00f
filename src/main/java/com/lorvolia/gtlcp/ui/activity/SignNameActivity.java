/*
 * Shows a handwriting signature screen. The layout supplies a SignView plus clear and save
 * buttons. Each button's click forwards to the SignView's clear or save method, so all drawing and
 * storing logic lives in the view.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import android.support.v7.app.AppCompatActivity;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.SignView;

/**
 * 手写签名
 */
public class SignNameActivity extends AppCompatActivity {
    private SignView mSignView;
    private Button mBtnClear;
    private Button mBtnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_name_layout);
        mSignView = (SignView) findViewById(R.id.signView);
        mBtnClear = (Button) findViewById(R.id.clear);
        mBtnSave = (Button) findViewById(R.id.save);

        mBtnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // findViewById returns null when the layout has no view with the signView id, so
                // this check keeps a tap from throwing in that case.
                if (mSignView != null) {
                    mSignView.clear();
                }
            }
        });

        mBtnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This uses the same guard as the clear button, so save is only called on a
                // SignView that was found.
                if (mSignView != null) {
                    mSignView.save();
                }
            }
        });
    }


}
