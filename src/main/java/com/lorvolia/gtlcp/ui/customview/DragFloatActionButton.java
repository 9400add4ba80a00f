/*
 * Lets a floating action button be dragged within its parent by changing its translation, not its
 * layout position, then snaps it to the nearer left or right edge on release. ACTION_DOWN records
 * the raw touch point and the translation at that moment, then passes the event on to the
 * superclass. ACTION_MOVE becomes a drag only once the finger has moved past the system touch
 * slop. ACTION_UP either animates the snap and consumes the event or, when no drag began, passes
 * it to the superclass so the click fires.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.support.design.widget.FloatingActionButton;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Floating button the user can drag around inside its parent. On release it moves to the nearer
 * side edge. A touch that did not drag is an ordinary click.
 */
public class DragFloatActionButton extends FloatingActionButton {

    /**
     * Smallest finger movement, in pixels, that counts as a drag, taken from the device's
     * ViewConfiguration.
     */
    private final int mTouchSlop;
    private float mDownX, mDownY;
    private float mStartTx, mStartTy;
    private boolean mDragging;

    public DragFloatActionButton(Context context) {
        this(context, null);
    }

    public DragFloatActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        View parent = (View) getParent();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates are used because the view moves under the finger, which
                // would shift coordinates taken relative to the view.
                mDownX = event.getRawX();
                mDownY = event.getRawY();
                mStartTx = getTranslationX();
                mStartTy = getTranslationY();
                mDragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = event.getRawX() - mDownX;
                float dy = event.getRawY() - mDownY;
                // Example: with a slop of 24px, a move of (15, 20) gives a distance of 25 and
                // starts the drag. Once started, it stays a drag until ACTION_UP.
                if (!mDragging && Math.hypot(dx, dy) > mTouchSlop) {
                    mDragging = true;
                    // Clears the pressed state the superclass set on ACTION_DOWN, so the button
                    // does not look pressed while it is dragged.
                    setPressed(false);
                }
                // Translation limits: -getLeft() brings the left edge to the parent's left side,
                // and the parent width minus getRight() brings the right edge to its right side,
                // with the same rule vertically. Returning true keeps the superclass from seeing
                // the move.
                if (mDragging && parent != null) {
                    // Keep the button inside the parent.
                    float tx = clamp(mStartTx + dx, -getLeft(), parent.getWidth() - getRight());
                    float ty = clamp(mStartTy + dy, -getTop(), parent.getHeight() - getBottom());
                    setTranslationX(tx);
                    setTranslationY(ty);
                    return true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (mDragging) {
                    if (parent != null) {
                        // The centre in parent coordinates includes the current translation.
                        // Example: parent 1080 wide, left 900, width 160, translation -600 gives a
                        // centre of 380, which is left of 540, so the button goes to translation
                        // -900, flush left.
                        float centerX = getLeft() + getTranslationX() + getWidth() / 2f;
                        float target = centerX < parent.getWidth() / 2f ? -getLeft() : parent.getWidth() - getRight();
                        // Only X is animated; the vertical position stays where the drag left it.
                        animate().translationX(target).setDuration(200).start();
                    }
                    mDragging = false;
                    // Consuming ACTION_UP after a drag keeps the superclass from treating the
                    // release as a click.
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onTouchEvent(event);
    }

    private static float clamp(float value, float min, float max) {
        return Math.max(min, Math.min(max, value));
    }
}
