// Stand-in for the YCRefreshView list library (org.yczbj.ycrefreshviewlib), written from this app's callers: asked for the next page when the list is scrolled to its load-more footer.
package org.yczbj.ycrefreshviewlib.inter;

public interface OnLoadMoreListener {
    void onLoadMore();
}
