/*
 * Builds in code a white vertical layout with six display boxes above a 4x3 keypad of TextViews.
 * Each key tap goes through onKey, which edits the password buffer and redraws the boxes as one
 * dot per digit entered so far. When the buffer reaches six digits, onKey passes its text to
 * inputFinish. Subclasses reuse dp and may add views around the two built here.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Six-digit pay password entry: a row of six boxes above a number keypad, both built in code.
 * When the sixth digit is typed the OnPasswordInputFinish listener gets the whole password.
 */
public class PasswordView extends LinearLayout {

    private static final int LENGTH = 6;

    /**
     * Holds the digits typed so far, from 0 to LENGTH characters. The boxes show only a dot for
     * each digit, never the digit itself.
     */
    private final StringBuilder mPassword = new StringBuilder();
    private final TextView[] mBoxes = new TextView[LENGTH];
    private OnPasswordInputFinish mFinishListener;

    public PasswordView(Context context) {
        this(context, null);
    }

    public PasswordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundColor(Color.WHITE);
        addView(buildBoxes(context));
        addView(buildKeypad(context));
    }

    public void setOnFinishInput(OnPasswordInputFinish listener) {
        mFinishListener = listener;
    }

    /**
     * Converts dp to whole pixels for the current display, dropping any fraction. It is protected
     * so subclasses size their own views the same way.
     */
    protected int dp(float value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                getResources().getDisplayMetrics());
    }

    private View buildBoxes(Context context) {
        LinearLayout row = new LinearLayout(context);
        row.setGravity(Gravity.CENTER);
        row.setPadding(dp(16), dp(12), dp(16), dp(12));
        for (int i = 0; i < LENGTH; i++) {
            TextView box = new TextView(context);
            GradientDrawable border = new GradientDrawable();
            border.setColor(Color.WHITE);
            border.setStroke(dp(1), Color.GRAY);
            box.setBackground(border);
            box.setGravity(Gravity.CENTER);
            box.setTextColor(Color.BLACK);
            box.setTextSize(20);
            row.addView(box, new LayoutParams(dp(44), dp(44)));
            mBoxes[i] = box;
        }
        return row;
    }

    private View buildKeypad(Context context) {
        LinearLayout pad = new LinearLayout(context);
        pad.setOrientation(VERTICAL);
        pad.setBackgroundColor(Color.LTGRAY);
        // Twelve labels fill four rows of three. The empty label becomes a blank cell with no
        // click handler. The only label longer than one character acts as delete in onKey.
        String[] keys = {"1", "2", "3", "4", "5", "6", "7", "8", "9", "", "0", "删除"};
        LinearLayout row = null;
        for (int i = 0; i < keys.length; i++) {
            // A new row starts at indices 0, 3, 6 and 9, so row is never null when a key is added
            // below.
            if (i % 3 == 0) {
                row = new LinearLayout(context);
                pad.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, dp(52)));
            }
            final String key = keys[i];
            TextView keyView = new TextView(context);
            keyView.setText(key);
            keyView.setGravity(Gravity.CENTER);
            keyView.setTextSize(20);
            keyView.setTextColor(Color.BLACK);
            // Single-character keys, the digits, are white. The blank cell and the delete key take
            // the grey pad colour.
            keyView.setBackgroundColor(key.length() == 1 ? Color.WHITE : Color.LTGRAY);
            if (key.length() > 0) {
                keyView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onKey(key);
                    }
                });
            }
            LayoutParams lp = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Margins of 1 pixel let the grey pad show between the keys as grid lines.
            lp.setMargins(1, 1, 1, 1);
            row.addView(keyView, lp);
        }
        return pad;
    }

    private void onKey(String key) {
        // Delete on an empty buffer changes nothing but still redraws the boxes.
        if (key.length() > 1) {
            if (mPassword.length() > 0) {
                mPassword.deleteCharAt(mPassword.length() - 1);
            }
        } else if (mPassword.length() < LENGTH) {
            mPassword.append(key);
        } else {
            // A seventh digit is ignored, with no redraw and no second listener call.
            return;
        }
        for (int i = 0; i < LENGTH; i++) {
            mBoxes[i].setText(i < mPassword.length() ? "●" : "");
        }
        // Example: typing the sixth digit fires the listener with all six digits. Deleting one and
        // typing another fires it again with the new six.
        if (key.length() == 1 && mPassword.length() == LENGTH && mFinishListener != null) {
            mFinishListener.inputFinish(mPassword.toString());
        }
    }
}
