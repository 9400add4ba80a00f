package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.widget.Toast;

/**
 * Shows a one-off toast with the given duration (Toast.LENGTH_SHORT / LENGTH_LONG, or 0 / 1).
 */
public class ToastUtils {

    public static void showToast(Context context, String text, int duration) {
        Toast.makeText(context.getApplicationContext(), text, duration).show();
    }
}
