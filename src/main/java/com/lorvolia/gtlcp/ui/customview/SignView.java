/*
 * Collects touch input into one smoothed Path and draws it. onTouchEvent extends the path and sets
 * mSigned once a move or lift happens. save renders the same path with the same paint onto a
 * white, view-sized bitmap. clear resets both the path and the flag, so save returns null again
 * until new strokes arrive. Every touch starts a new sub-path in the shared Path with moveTo.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Handwritten signature pad: draws the finger's strokes in black. save() returns them on white
 * as a bitmap, or null while nothing has been drawn; clear() wipes the pad.
 */
public class SignView extends View {

    private final Path mPath = new Path();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Set by MOVE or UP, never by DOWN alone; reset only by clear.
     */
    private boolean mSigned;
    /**
     * Previous touch point; it is the control point of the next quadratic segment.
     */
    private float mLastX, mLastY;

    public SignView(Context context) {
        this(context, null);
    }

    public SignView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setColor(Color.BLACK);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeCap(Paint.Cap.ROUND);
        mPaint.setStrokeJoin(Paint.Join.ROUND);
        mPaint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(mPath, mPaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Keeps parents such as scrolling containers from taking over the gesture in the
                // middle of a stroke.
                getParent().requestDisallowInterceptTouchEvent(true);
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves from the previous segment's end to the midpoint between the previous and
                // current points, with the previous point as control, which smooths the raw
                // samples. For example, last (10,10) and now (20,30) end the curve at (15,20).
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                mSigned = true;
                break;
            case MotionEvent.ACTION_UP:
                // Extends the stroke to the lift point, covering the stretch past the last
                // midpoint.
                mPath.lineTo(x, y);
                mSigned = true;
                break;
            default:
                break;
        }
        invalidate();
        // Consuming every event keeps MOVE and UP for this gesture coming to this view.
        return true;
    }

    public void clear() {
        mPath.reset();
        mSigned = false;
        invalidate();
    }

    /** The signature on a white background, or null when the pad is empty. */
    public Bitmap save() {
        // Also null before layout gives the view a size, since a bitmap needs positive dimensions.
        if (!mSigned || getWidth() <= 0 || getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // A new ARGB_8888 bitmap starts transparent, so the white fill goes down before the
        // strokes.
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(mPath, mPaint);
        return bitmap;
    }
}
