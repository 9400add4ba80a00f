/*
 * First-launch screen that explains permissions and offers to skip or grant them. Both buttons
 * clear the "firstin" preference and end at LoginActivity; skipping stores "showpermission" as
 * true, while granting stores it as false and first runs the RxPermissions request.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.widget.Button;

import butterknife.BindView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.ModelPreference;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class PermissionActivity extends BaseActivity {


    @BindView(R.id.permission_jump_btn)
    Button permission_jump_btn;
    @BindView(R.id.permission_sure_btn)
    Button permission_sure_btn;

    @Override
    public Object offerLayout() {
        return R.layout.permission_desc_layout;
    }

    @Override
    public void destory() {

    }

    @Override
    public void onBindView() {

        LatteApplication.instance.addActivity(this);
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        // The skip path stores the flags and moves to login at once; finish keeps this screen off
        // the back stack.
        permission_jump_btn.setOnClickListener(v -> {

            ModelPreference.putBoolean(this, "showpermission", true);
            ModelPreference.putBoolean(this, "firstin", false);
            startActivity(new Intent(this, LoginActivity.class));
            finish();
        });

        permission_sure_btn.setOnClickListener(v -> {

            // Flags are written before the request, so they stay stored even if the permission
            // dialog is left unanswered.
            ModelPreference.putBoolean(this, "firstin", false);
            ModelPreference.putBoolean(this, "showpermission", false);
            requestPermission();
        });

    }

    private void requestPermission() {

        RxPermissions rxPermissions = new RxPermissions(PermissionActivity.this);
        // The subscriber receives one combined result and goes to login whether or not every
        // permission was granted, since aBoolean is not checked.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.SYSTEM_ALERT_WINDOW,
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.CAMERA,
                Manifest.permission.SYSTEM_ALERT_WINDOW)
                .subscribe(aBoolean -> {

                    startActivity(new Intent(this, LoginActivity.class));
                    finish();

                });
    }


}
