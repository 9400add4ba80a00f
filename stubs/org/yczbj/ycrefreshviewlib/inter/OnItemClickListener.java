// Stand-in for the YCRefreshView list library (org.yczbj.ycrefreshviewlib), written from this app's callers: a click on a whole row, with its data position.
package org.yczbj.ycrefreshviewlib.inter;

public interface OnItemClickListener {
    void onItemClick(int position);
}
