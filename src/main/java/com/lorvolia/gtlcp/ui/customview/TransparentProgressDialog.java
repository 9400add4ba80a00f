/*
 * Builds its whole layout in code in the constructor: a centred vertical box with a spinner above
 * an optional white message, on a rounded, mostly opaque black background. The box is set as the
 * content of a title-less dialog. The dialog's own window background is made transparent so only
 * the rounded box shows over a lightly dimmed screen.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Loading dialog: a spinner and a message on a dark rounded box over a transparent window.
 */
public class TransparentProgressDialog extends Dialog {

    public TransparentProgressDialog(Context context, String message) {
        super(context);
        // Must come before setContentView, because requesting a window feature after the content
        // is set throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        int pad = dp(context, 20);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        // Alpha 200 of 255, about 78 percent opaque black.
        bg.setColor(Color.argb(200, 0, 0, 0));
        bg.setCornerRadius(dp(context, 8));
        box.setBackground(bg);

        box.addView(new ProgressBar(context));
        TextView messageView = new TextView(context);
        messageView.setTextColor(Color.WHITE);
        messageView.setPadding(0, dp(context, 10), 0, 0);
        messageView.setText(message);
        // A null or empty message hides the text view with GONE, so the box shrinks to the spinner
        // without the 10 dp gap above the text.
        if (message == null || message.length() == 0) {
            messageView.setVisibility(TextView.GONE);
        }
        box.addView(messageView);

        setContentView(box);
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Dims the screen behind the dialog only slightly (0.2 on a 0 to 1 scale).
            window.setDimAmount(0.2f);
        }
    }

    private static int dp(Context context, int value) {
        // Converts dp to pixels for this device's density; the cast truncates, so 8 dp at density
        // 1.5 gives 12 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
