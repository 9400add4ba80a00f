// Stand-in for the MPAndroidChart ColorTemplate: ready-made colour sets for slices.
package com.github.mikephil.charting.utils;

import android.graphics.Color;

public class ColorTemplate {

    /**
     * The rgb values in these five sets are not MPAndroidChart's own, so slice colours differ from
     * the library's.
     */
    public static final int[] VORDIPLOM_COLORS = {
            Color.rgb(66, 133, 204), Color.rgb(230, 126, 34), Color.rgb(76, 160, 80),
            Color.rgb(204, 68, 68), Color.rgb(142, 96, 190)
    };
    public static final int[] JOYFUL_COLORS = {
            Color.rgb(214, 72, 124), Color.rgb(40, 150, 160), Color.rgb(200, 160, 30),
            Color.rgb(110, 90, 70), Color.rgb(90, 110, 200)
    };
    public static final int[] COLORFUL_COLORS = {
            Color.rgb(180, 40, 40), Color.rgb(30, 120, 60), Color.rgb(30, 80, 160),
            Color.rgb(160, 100, 20), Color.rgb(120, 40, 140)
    };
    public static final int[] LIBERTY_COLORS = {
            Color.rgb(60, 140, 140), Color.rgb(100, 160, 120), Color.rgb(80, 110, 150),
            Color.rgb(150, 120, 90), Color.rgb(120, 120, 120)
    };
    public static final int[] PASTEL_COLORS = {
            Color.rgb(120, 160, 210), Color.rgb(210, 150, 110), Color.rgb(130, 190, 140),
            Color.rgb(200, 120, 160), Color.rgb(170, 150, 210)
    };

    public static int getHoloBlue() {
        return Color.rgb(51, 181, 229);
    }
}
