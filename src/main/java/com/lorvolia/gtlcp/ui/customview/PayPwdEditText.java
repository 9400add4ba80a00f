package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * Pay password box of a given number of cells over a hidden number EditText (the system number
 * keyboard types into it). Each typed digit shows as a dot; when all cells are filled the
 * OnTextFinishListener gets the text.
 */
public class PayPwdEditText extends RelativeLayout {

    public interface OnTextFinishListener {
        void onFinish(String str);
    }

    private EditText mEditText;
    private TextView[] mCells = new TextView[0];
    private OnTextFinishListener mListener;

    public PayPwdEditText(Context context) {
        this(context, null);
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        mEditText = new EditText(context);
        mEditText.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        mEditText.setCursorVisible(false);
        mEditText.setTextColor(Color.TRANSPARENT);
        mEditText.setBackgroundColor(Color.TRANSPARENT);
        mEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                for (int i = 0; i < mCells.length; i++) {
                    mCells[i].setText(i < s.length() ? "●" : "");
                }
                if (mCells.length > 0 && s.length() == mCells.length && mListener != null) {
                    mListener.onFinish(s.toString());
                }
            }
        });
        addView(mEditText, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * @param bgResId        background drawable of the whole box
     * @param pwdLength      number of cells
     * @param splitLineWidth width in dp of the lines between the cells
     * @param splitLineColor colour resource of those lines
     * @param pwdColor       colour resource of the dots
     * @param pwdSize        text size in sp of the dots
     */
    public void initStyle(int bgResId, int pwdLength, float splitLineWidth, int splitLineColor, int pwdColor, int pwdSize) {
        Context context = getContext();
        if (getChildCount() > 1) {
            removeViewAt(0);
        }
        LinearLayout row = new LinearLayout(context);
        row.setBackgroundResource(bgResId);
        int lineWidth = Math.max(1, (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                splitLineWidth, getResources().getDisplayMetrics()));
        mCells = new TextView[pwdLength];
        for (int i = 0; i < pwdLength; i++) {
            if (i > 0) {
                View line = new View(context);
                line.setBackgroundColor(getResources().getColor(splitLineColor));
                row.addView(line, new LinearLayout.LayoutParams(lineWidth, LinearLayout.LayoutParams.MATCH_PARENT));
            }
            TextView cell = new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextColor(getResources().getColor(pwdColor));
            cell.setTextSize(pwdSize);
            row.addView(cell, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
            mCells[i] = cell;
        }
        // The cells lie under the EditText, which takes the touches and the typing.
        addView(row, 0, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEditText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        mEditText.setText("");
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        mListener = listener;
    }
}
