/*
 * Gives every RecyclerView item a leading gap of space pixels and the last adapter item an extra
 * trailing gap. It uses the left and right sides when the layout manager scrolls horizontally, and
 * top and bottom otherwise, including when no layout manager is set.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Puts the given space in pixels before every item of a RecyclerView and after the last one.
 */
public class SpacesItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpacesItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        boolean horizontal = manager != null && manager.canScrollHorizontally();
        int position = parent.getChildAdapterPosition(view);
        // Compares against the state's item count; with 5 items only position 4 gets the trailing
        // gap.
        boolean last = position == state.getItemCount() - 1;
        if (horizontal) {
            outRect.set(space, 0, last ? space : 0, 0);
        } else {
            outRect.set(0, space, 0, last ? space : 0);
        }
    }
}
