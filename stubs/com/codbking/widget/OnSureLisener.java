// Stand-in for the codbking date picker's confirm listener: gets the picked date.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
