/*
 * Turns raw touch events on a RecyclerView into item tap and long-press callbacks. A gesture
 * detector receives every intercepted event, finds the child view under the touch point, and
 * reports that view with its layout position to the listener.
 */
package com.lorvolia.gtlcp.listener;

import android.content.Context;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class RecyclerViewClickListener implements RecyclerView.OnItemTouchListener {

    /**
     * Receives the tapped or long-pressed child view and its layout position in the RecyclerView.
     */
    public static interface OnItem2ClickListener {
        void onItemClick(View view, int position);

        void onItemLongClick(View view, int position);
    }


    private GestureDetectorCompat mGestureDetector;
    private OnItem2ClickListener mListener;

    public RecyclerViewClickListener(Context context, final RecyclerView mRecyclerView, OnItem2ClickListener listener) {
        this.mListener = listener;
        mGestureDetector = new GestureDetectorCompat(context, new GestureDetector
                .SimpleOnGestureListener() {
            //点击条目
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                Log.i("mGestureDetector", "onSingleTapUp");
                // Hit-tests in the RecyclerView's own coordinates. A touch between or outside
                // items finds no child, so nothing is reported.
                View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    mListener.onItemClick(childView, mRecyclerView.getChildLayoutPosition(childView));
                    // Returning true marks the tap as handled, which makes onInterceptTouchEvent
                    // claim the event.
                    return true;
                }
                return false;
            }

            //长按条目
            @Override
            public void onLongPress(MotionEvent e) {
                Log.i("mGestureDetector", "onLongPress");
                View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null && mListener != null) {
                    mListener.onItemLongClick(childView, mRecyclerView.getChildLayoutPosition(childView));
                }
            }
        });
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // Feeds every event to the detector. It returns true only when the detector reports a
        // handled gesture, such as a tap on an item, and RecyclerView then sends the rest of that
        // gesture to the empty onTouchEvent below.
        if (mGestureDetector.onTouchEvent(e)) {
            return true;
        }
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

}
