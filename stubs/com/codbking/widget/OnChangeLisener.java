// Stand-in for the codbking date picker's change listener: told each time a wheel changes.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
