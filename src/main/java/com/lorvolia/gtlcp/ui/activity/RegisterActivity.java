/*
 * Registration screen that only supplies its layout; binding and teardown do nothing.
 */
package com.lorvolia.gtlcp.ui.activity;

import com.lorvolia.gtlcp.R;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity {
    @Override
    public Object offerLayout() {
        return R.layout.register_laytou;
    }

    @Override
    public void onBindView() {

    }


    @Override
    public void destory() {

    }
}
