/*
 * Lets the user pick one of three account types by tapping a layout: owner, truck driver, or owner
 * who also drives. Each tap opens a confirmation dialog warning that the choice cannot be changed
 * afterwards. Confirming type 2 starts DriverRegisterActivity, while types 1 and 3 start
 * ImprovementPersonInfoActivity with the type as the "type" extra. Both launches use request code
 * 1, and any RESULT_OK coming back closes this chooser, so finishing registration also removes it
 * from the back stack.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

public class SignSelectUserTypeActivity extends BaseActivity implements View.OnClickListener {

    @BindView(R.id.sign_select_user_type_back)
    ImageView sign_select_user_type_back;

    @BindView(R.id.sign_select_user_type_owner_layout)
    LinearLayout sign_select_user_type_owner_layout;

    @BindView(R.id.sign_select_user_type_driver_layout)
    LinearLayout sign_select_user_type_driver_layout;

    @BindView(R.id.sign_select_user_type_owner_driver_layout)
    LinearLayout sign_select_user_type_owner_driver_layout;

    @Override
    public Object offerLayout() {
        return R.layout.sign_select_user_type_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // All four views share this activity as their click listener, and onClick tells them apart
        // by view id.
        sign_select_user_type_owner_layout.setOnClickListener(this);
        sign_select_user_type_driver_layout.setOnClickListener(this);
        sign_select_user_type_owner_driver_layout.setOnClickListener(this);
        sign_select_user_type_back.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each user-type case maps to a numeric type of 1, 2 or 3, passed with a display label and
        // a description string resource; the back case only finishes the screen.
        switch (v.getId()) {
            case R.id.sign_select_user_type_owner_layout://车主
                showTypeDialog(1, "车主", getResources().getString(R.string.user_type_desc_owner));
                break;
            case R.id.sign_select_user_type_driver_layout://货车司机
                showTypeDialog(2, "货车司机", getResources().getString(R.string.user_type_desc_driver));
                break;
            case R.id.sign_select_user_type_owner_driver_layout://车主兼货车司机
                showTypeDialog(3, "车主兼货车司机", getResources().getString(R.string.user_type_desc_owner_driver));
                break;
            case R.id.sign_select_user_type_back://返回键
                finish();
                break;
        }
    }

    @Override
    public void destory() {

    }

    /**
     * 显示用户类型弹出框
     *
     * @param type
     * @param userType
     * @param userDesc
     */
    private void showTypeDialog(final int type, String userType, String userDesc) {
        // The dialog is created rather than shown straight from the builder, so the custom view
        // and window background can be set before show().
        final AlertDialog customizeDialog = new AlertDialog.Builder(this).create();
        View view = LayoutInflater.from(this).inflate(R.layout.sign_select_user_type_dialog, null);
        TextView sign_select_user_type_dialog_title = (TextView) view.findViewById(R.id.sign_select_user_type_dialog_title);
        TextView sign_select_user_type_dialog_desc = (TextView) view.findViewById(R.id.sign_select_user_type_dialog_desc);
        TextView sign_select_user_type_dialog_cancle_btn = (TextView) view.findViewById(R.id.sign_select_user_type_dialog_cancle_btn);
        TextView sign_select_user_type_dialog_sure_btn = (TextView) view.findViewById(R.id.sign_select_user_type_dialog_sure_btn);
        sign_select_user_type_dialog_title.setText("您选择的身份是" + userType + "，选择后不能更改，是否确认");
        sign_select_user_type_dialog_desc.setText(userDesc);
        customizeDialog.setView(view);
        // A transparent window background leaves only the inflated layout's own background visible
        // around the dialog content.
        customizeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customizeDialog.show();
        // The listeners are attached after show(); the sure button branches on the captured final
        // type.
        sign_select_user_type_dialog_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only type 2 goes to driver registration and carries no extra; for example, type
                // 3 goes to ImprovementPersonInfoActivity with extra "type" = 3.
                if (type == 2) {
                    Intent intent = new Intent(SignSelectUserTypeActivity.this, DriverRegisterActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(SignSelectUserTypeActivity.this, ImprovementPersonInfoActivity.class);
                    intent.putExtra("type", type);
                    startActivityForResult(intent, 1);
                }

                // The dialog is dismissed after the next screen is started, so it is gone when the
                // user returns here.
                customizeDialog.dismiss();
            }
        });

        sign_select_user_type_dialog_cancle_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customizeDialog.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so a RESULT_OK from either launched screen closes this
        // one; a cancelled result leaves the chooser open for another pick.
        if (resultCode == RESULT_OK) {
            finish();
        }


    }
}
