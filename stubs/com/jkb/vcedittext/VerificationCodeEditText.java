// Stand-in for the jkb VerificationCodeEditText: an EditText for a code of N digits
// (N from android:maxLength in the layout, 6 if none is set); only digits are accepted, hidden
// when the layout asks for a password input type.
package com.jkb.vcedittext;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;

public class VerificationCodeEditText extends AppCompatEditText {

    private static final String ANDROID_NS = "http://schemas.android.com/apk/res/android";

    public VerificationCodeEditText(Context context) {
        this(context, null);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public VerificationCodeEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int figures = attrs == null ? 6 : attrs.getAttributeIntValue(ANDROID_NS, "maxLength", 6);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(figures)});
        // A password input type in the layout keeps the digits hidden. A number input type also
        // installs a key listener that lets only digits in.
        int variation = getInputType() & InputType.TYPE_MASK_VARIATION;
        boolean hidden = variation == InputType.TYPE_TEXT_VARIATION_PASSWORD
                || variation == InputType.TYPE_TEXT_VARIATION_WEB_PASSWORD
                || variation == InputType.TYPE_NUMBER_VARIATION_PASSWORD;
        setInputType(InputType.TYPE_CLASS_NUMBER | (hidden ? InputType.TYPE_NUMBER_VARIATION_PASSWORD : 0));
    }
}
