// Stand-in for the YCRefreshView list library (org.yczbj.ycrefreshviewlib), written from this app's callers: the swipe-menu listener type the adapters keep; the app declares no members on it.
package org.yczbj.ycrefreshviewlib.swipe;

public interface OnSwipeMenuListener {
}
