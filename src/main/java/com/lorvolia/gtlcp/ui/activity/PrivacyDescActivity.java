/*
 * Declares a screen whose layout provider returns null and whose bind and teardown hooks do
 * nothing.
 */
package com.lorvolia.gtlcp.ui.activity;

public class PrivacyDescActivity extends BaseActivity {

    @Override
    public Object offerLayout() {
        return null;
    }

    @Override
    public void onBindView() {

    }

    @Override
    public void destory() {

    }
}
