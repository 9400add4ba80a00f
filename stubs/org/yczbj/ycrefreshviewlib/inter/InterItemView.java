// Stand-in for the YCRefreshView list library (org.yczbj.ycrefreshviewlib), written from this app's callers: a header or footer row added to a RecyclerArrayAdapter.
package org.yczbj.ycrefreshviewlib.inter;

import android.view.View;
import android.view.ViewGroup;

public interface InterItemView {
    View onCreateView(ViewGroup parent);

    void onBindView(View headerView);
}
