// Stand-in for the YCRefreshView list library (org.yczbj.ycrefreshviewlib), written from this app's callers: a click on a row's child view registered with BaseViewHolder.addOnClickListener, with the row's data position.
package org.yczbj.ycrefreshviewlib.inter;

import android.view.View;

public interface OnItemChildClickListener {
    void onItemChildClick(View view, int position);
}
