/*
 * Builds a date-picking dialog in code, with no layout resource: a white vertical column holding a
 * title text, a DatePicker and a row of two equal-width buttons. The constructor gives both
 * buttons default labels and no listeners, so the buttons of a bare dialog just close it.
 * setBackButton and setConfirmButton later replace a button's label and listener. A confirm
 * listener can read getDate(), because each listener runs before dismiss().
 */
package com.lorvolia.gtlcp.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Calendar;

/**
 * Date picking dialog: a title, a DatePicker and a back and a confirm button. Each button calls
 * its listener with this dialog, then closes it; getDate() gives the picked day.
 */
public class DateDialog extends Dialog {

    private final TextView mTitle;
    private final DatePicker mDatePicker;
    private final Button mBackButton;
    private final Button mConfirmButton;

    public DateDialog(Context context, int theme) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        mTitle = new TextView(context);
        mTitle.setGravity(Gravity.CENTER);
        mTitle.setTextSize(18);
        mTitle.setTextColor(Color.BLACK);
        mTitle.setPadding(0, 24, 0, 24);
        root.addView(mTitle);
        mDatePicker = new DatePicker(context);
        root.addView(mDatePicker);
        LinearLayout buttons = new LinearLayout(context);
        mBackButton = new Button(context);
        mConfirmButton = new Button(context);
        // Width 0 with weight 1 for each button splits the row evenly between the two buttons.
        buttons.addView(mBackButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mConfirmButton, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        setContentView(root);
        // Default labels with null listeners, so the buttons still close the dialog if the caller
        // never binds them.
        setBackButton("取消", null);
        setConfirmButton("确定", null);
    }

    /**
     * Sends the title to the TextView at the top of the built layout rather than to the Dialog's
     * window title.
     */
    @Override
    public void setTitle(CharSequence title) {
        mTitle.setText(title);
    }

    public void setBackButton(String text, DialogInterface.OnClickListener listener) {
        bind(mBackButton, text, listener, DialogInterface.BUTTON_NEGATIVE);
    }

    public void setConfirmButton(String text, DialogInterface.OnClickListener listener) {
        bind(mConfirmButton, text, listener, DialogInterface.BUTTON_POSITIVE);
    }

    /**
     * Shared by both buttons. The listener receives this dialog and the standard BUTTON_NEGATIVE
     * or BUTTON_POSITIVE code, so one listener can serve both buttons by checking which.
     */
    private void bind(Button button, String text, final DialogInterface.OnClickListener listener, final int which) {
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(DateDialog.this, which);
                }
                // The dialog closes whether or not a listener is set. Calling bind again replaces
                // the earlier click handler.
                dismiss();
            }
        });
    }

    /** The picked day, at the current time of day. */
    public Calendar getDate() {
        Calendar calendar = Calendar.getInstance();
        // Only year, month and day are set, so the hour, minute, second and millisecond from
        // Calendar.getInstance() stay as they were. DatePicker's getMonth() is 0-based, matching
        // Calendar's month field.
        calendar.set(mDatePicker.getYear(), mDatePicker.getMonth(), mDatePicker.getDayOfMonth());
        return calendar;
    }
}
