// Stand-in for the codbking DatePickDialog: a dialog with year/month/day/hour/minute wheels
// (Android NumberPickers), a line showing the picked time in the message format, and
// cancel/confirm buttons; confirm hands the picked Date to the OnSureLisener.
package com.codbking.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.codbking.widget.bean.DateType;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * The setters only store values, and the first show() builds the views from them once, so later
 * changes to the title, type or year limit are not shown. Each wheel change clamps the day to the
 * chosen month's length, refreshes the message line and passes the date from getSelectDate to the
 * change listener. A type other than TYPE_YMDHM gets no hour or minute wheels, and its dates fall
 * at midnight.
 */
public class DatePickDialog extends Dialog {

    private int yearLimit = 10;
    private String title = "";
    private DateType type = DateType.TYPE_YMDHM;
    private String messageFormat = "yyyy-MM-dd HH:mm";
    private OnChangeLisener changeLisener;
    private OnSureLisener sureLisener;

    private NumberPicker year, month, day, hour, minute;
    private TextView messageTv;

    public DatePickDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /** The years offered reach this many years before and after the current one. */
    public void setYearLimt(int yearLimit) {
        this.yearLimit = yearLimit;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(DateType type) {
        this.type = type;
    }

    public void setMessageFormat(String format) {
        this.messageFormat = format;
    }

    public void setOnChangeLisener(OnChangeLisener lisener) {
        this.changeLisener = lisener;
    }

    public void setOnSureLisener(OnSureLisener lisener) {
        this.sureLisener = lisener;
    }

    @Override
    public void show() {
        if (messageTv == null) {
            buildContent();
        }
        super.show();
    }

    private void buildContent() {
        Context ctx = getContext();
        int pad = (int) (12 * ctx.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(ctx);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        root.setBackgroundColor(Color.WHITE);

        TextView titleTv = new TextView(ctx);
        titleTv.setText(title);
        titleTv.setTextSize(17);
        titleTv.setTextColor(Color.BLACK);
        titleTv.setGravity(Gravity.CENTER);
        root.addView(titleTv);

        messageTv = new TextView(ctx);
        messageTv.setGravity(Gravity.CENTER);
        messageTv.setTextColor(Color.DKGRAY);
        messageTv.setPadding(0, pad / 2, 0, pad / 2);
        root.addView(messageTv);

        Calendar now = Calendar.getInstance();
        LinearLayout wheels = new LinearLayout(ctx);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        int thisYear = now.get(Calendar.YEAR);
        year = addWheel(wheels, thisYear - yearLimit, thisYear + yearLimit, thisYear);
        month = addWheel(wheels, 1, 12, now.get(Calendar.MONTH) + 1);
        day = addWheel(wheels, 1, now.getActualMaximum(Calendar.DAY_OF_MONTH), now.get(Calendar.DAY_OF_MONTH));
        if (type == DateType.TYPE_YMDHM) {
            hour = addWheel(wheels, 0, 23, now.get(Calendar.HOUR_OF_DAY));
            minute = addWheel(wheels, 0, 59, now.get(Calendar.MINUTE));
        }
        root.addView(wheels);

        LinearLayout buttons = new LinearLayout(ctx);
        buttons.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(ctx);
        cancel.setText("取消");
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        Button sure = new Button(ctx);
        sure.setText("确定");
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                if (sureLisener != null) {
                    sureLisener.onSure(getSelectDate());
                }
            }
        });
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sure, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        setContentView(root);
        showMessage();
    }

    private NumberPicker addWheel(LinearLayout parent, int min, int max, int value) {
        NumberPicker picker = new NumberPicker(getContext());
        picker.setMinValue(min);
        picker.setMaxValue(max);
        picker.setValue(value);
        picker.setFormatter(new NumberPicker.Formatter() {
            @Override
            public String format(int v) {
                return String.format(Locale.US, "%02d", v);
            }
        });
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker p, int oldVal, int newVal) {
                fixDayRange();
                showMessage();
                if (changeLisener != null) {
                    changeLisener.onChanged(getSelectDate());
                }
            }
        });
        parent.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /** Keeps the day wheel within the length of the chosen month. */
    private void fixDayRange() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
        if (day.getValue() > max) {
            day.setValue(max);
        }
        day.setMaxValue(max);
    }

    private void showMessage() {
        messageTv.setText(new SimpleDateFormat(messageFormat, Locale.getDefault()).format(getSelectDate()));
    }

    /** The date on the wheels, seconds set to zero. */
    private Date getSelectDate() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, day.getValue(),
                hour == null ? 0 : hour.getValue(), minute == null ? 0 : minute.getValue(), 0);
        return c.getTime();
    }
}
