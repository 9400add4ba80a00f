// Stand-in for the daimajia SwipeLayout: a row whose last child (the surface) slides left under a
// horizontal drag to uncover the first child (the actions, e.g. a delete button) lying beneath
// it at the right edge; let go, it snaps open or shut.
package com.daimajia.swipe;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeLayout extends FrameLayout {

    private final int touchSlop;
    private float downX, downY, startOffset;
    private boolean dragging;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    private View surface() {
        return getChildCount() > 0 ? getChildAt(getChildCount() - 1) : null;
    }

    /** Width of the actions under the surface: how far the surface can slide. */
    private int actionsWidth() {
        return getChildCount() > 1 ? getChildAt(0).getWidth() : 0;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() > 1) {
            View actions = getChildAt(0);
            int w = actions.getMeasuredWidth();
            int width = right - left;
            // Actions are always laid at the right edge, so the surface only slides left; the
            // library's SwipeLayout can put bottom views on any of the four edges, chosen by its
            // drag edge setting.
            actions.layout(width - w, actions.getTop(), width, actions.getBottom());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                startOffset = surface() == null ? 0 : surface().getTranslationX();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                if (Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View surface = surface();
        if (surface == null || actionsWidth() == 0) {
            return super.onTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                float offset = startOffset + ev.getX() - downX;
                surface.setTranslationX(Math.max(-actionsWidth(), Math.min(0, offset)));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                // Release snaps by position alone, opening past half the actions' width; the
                // library also opens or closes on a fast enough fling.
                if (surface.getTranslationX() < -actionsWidth() / 2f) {
                    open();
                } else {
                    close();
                }
                return true;
            default:
                return true;
        }
    }

    public void open() {
        View surface = surface();
        if (surface != null) {
            surface.animate().translationX(-actionsWidth()).setDuration(150).start();
        }
    }

    public void close() {
        View surface = surface();
        if (surface != null) {
            surface.animate().translationX(0).setDuration(150).start();
        }
    }
}
