package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The six-digit pay password entry of the insurance payment popups; it works as PasswordView.
 */
public class PasswordViewInsurance extends PasswordView {

    public PasswordViewInsurance(Context context) {
        super(context);
    }

    public PasswordViewInsurance(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
