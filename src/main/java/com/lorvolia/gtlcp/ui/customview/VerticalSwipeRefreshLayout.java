/*
 * Adjusts SwipeRefreshLayout's touch interception. onInterceptTouchEvent records where each
 * gesture starts. Once the movement passes the touch slop more horizontally than vertically, it
 * stops intercepting for the rest of that gesture so children keep the swipe. canChildScrollUp,
 * which the base class asks before starting a pull, is answered by the view given to
 * setScrollUpChild when there is one.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * SwipeRefreshLayout that leaves mostly horizontal drags to its children (banners, sliders),
 * and that asks the view given to setScrollUpChild whether the content can still scroll up.
 */
public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    /**
     * Platform minimum travel in pixels before a move counts as a drag.
     */
    private final int mTouchSlop;
    private float mStartX, mStartY;
    /**
     * Latched for one gesture: reset on DOWN, UP and CANCEL.
     */
    private boolean mHorizontalDrag;
    private View mScrollUpChild;

    public VerticalSwipeRefreshLayout(Context context) {
        this(context, null);
    }

    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setScrollUpChild(View view) {
        mScrollUpChild = view;
    }

    @Override
    public boolean canChildScrollUp() {
        if (mScrollUpChild != null) {
            // -1 asks about scrolling toward the top. True means the content is not at its top, so
            // a downward pull scrolls the content instead of refreshing.
            return mScrollUpChild.canScrollVertically(-1);
        }
        return super.canChildScrollUp();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mStartX = ev.getX();
                mStartY = ev.getY();
                mHorizontalDrag = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Once latched, both the angle check and the base class are skipped until the
                // gesture ends.
                if (mHorizontalDrag) {
                    return false;
                }
                float dx = Math.abs(ev.getX() - mStartX);
                float dy = Math.abs(ev.getY() - mStartY);
                // Both deltas are measured from the DOWN point, not from the previous move. With
                // slop 16, dx 20 and dy 10 count as horizontal, while dx 20 and dy 25 go on to the
                // base class.
                if (dx > mTouchSlop && dx > dy) {
                    mHorizontalDrag = true;
                    return false;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mHorizontalDrag = false;
                break;
            default:
                break;
        }
        // DOWN also has to reach the base class so it can track the gesture for a later vertical
        // pull.
        return super.onInterceptTouchEvent(ev);
    }
}
