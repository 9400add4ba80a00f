/*
 * mImageRect is where the bitmap is drawn, and mFrame is the crop frame in the same view
 * coordinates. layoutImage recomputes both whenever the bitmap or the view size changes, which
 * resets the frame. Touch handling moves or resizes mFrame, clamped inside mImageRect, and onDraw
 * shades the image outside the frame. getClipRectImage maps the frame back to bitmap pixels with
 * the single scale that layoutImage used.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Crop view: shows an image fitted to the view with a frame over it. Dragging inside the frame
 * moves it, dragging near its lower right corner resizes it. getClipRectImage() returns the part
 * of the image under the frame; rotate90() turns the image a quarter turn clockwise.
 */
public class CorpToView extends View {

    private Bitmap mBitmap;
    private final RectF mImageRect = new RectF();
    private final RectF mFrame = new RectF();
    private final Paint mFramePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mShadePaint = new Paint();
    /**
     * A resize starts only within this many pixels (32dp) of the frame's lower right corner on
     * both axes.
     */
    private final float mCornerTouch;
    /**
     * The smallest width and height (48dp) the frame can be shrunk to by resizing.
     */
    private final float mMinFrame;
    private boolean mResizing;
    /**
     * Last touch position; each move works on the difference from it.
     */
    private float mLastX, mLastY;

    public CorpToView(Context context) {
        this(context, null);
    }

    public CorpToView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mCornerTouch = 32 * density;
        mMinFrame = 48 * density;
        mFramePaint.setStyle(Paint.Style.STROKE);
        mFramePaint.setColor(Color.WHITE);
        mFramePaint.setStrokeWidth(2 * density);
        // ARGB colour: black with partial alpha, so the image stays visible under the shade.
        mShadePaint.setColor(0x99000000);
    }

    /** Loads the image at the path, scaled down to about the screen's size. */
    public void showImage(String path) {
        if (path == null) {
            return;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The first decode reads only the image size, with no pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int screen = Math.max(getResources().getDisplayMetrics().widthPixels,
                getResources().getDisplayMetrics().heightPixels);
        int sample = 1;
        // Doubles the sample while halving still leaves the longer side at least the screen size.
        // For example, a 4000px image on a 1920px screen: 4000/2=2000 is at least 1920, so the
        // sample becomes 2; 4000/4=1000 is below 1920, so it stops and decodes at 2000px.
        while (screen > 0 && Math.max(options.outWidth, options.outHeight) / (sample * 2) >= screen) {
            sample *= 2;
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sample;
        setBitmap(BitmapFactory.decodeFile(path, options));
    }

    public void rotate90() {
        if (mBitmap == null) {
            return;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(90);
        // The rotated copy swaps width and height. setBitmap then fits it again and resets the
        // frame.
        setBitmap(Bitmap.createBitmap(mBitmap, 0, 0, mBitmap.getWidth(), mBitmap.getHeight(), matrix, true));
    }

    /** The part of the image under the frame, at the image's own resolution; null without image. */
    public Bitmap getClipRectImage() {
        if (mBitmap == null || mImageRect.width() <= 0) {
            return null;
        }
        // One scale serves both axes because layoutImage keeps the aspect ratio. For example, a
        // 2000px bitmap shown 500px wide gives scale 4, so a frame 100px in from the image's left
        // maps to pixel 400.
        float scale = mBitmap.getWidth() / mImageRect.width();
        Rect src = new Rect(
                (int) ((mFrame.left - mImageRect.left) * scale),
                (int) ((mFrame.top - mImageRect.top) * scale),
                (int) ((mFrame.right - mImageRect.left) * scale),
                (int) ((mFrame.bottom - mImageRect.top) * scale));
        // intersect clips src to the bitmap in place, so rounding past an edge cannot reach
        // createBitmap; no overlap returns null.
        if (!src.intersect(0, 0, mBitmap.getWidth(), mBitmap.getHeight())) {
            return null;
        }
        return Bitmap.createBitmap(mBitmap, src.left, src.top, src.width(), src.height());
    }

    private void setBitmap(Bitmap bitmap) {
        mBitmap = bitmap;
        layoutImage();
        invalidate();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A size change fits the image again and also resets the frame.
        layoutImage();
    }

    /** Fits the image in the view, centred, and puts the frame over its middle 80%. */
    private void layoutImage() {
        if (mBitmap == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        // The smaller ratio makes the whole image fit. For example, a 1000×800 view and a
        // 2000×1000 bitmap give ratios 0.5 and 0.8, so 0.5 is used, and the image is shown
        // 1000×500 starting 150px from the top.
        float scale = Math.min((float) getWidth() / mBitmap.getWidth(), (float) getHeight() / mBitmap.getHeight());
        float w = mBitmap.getWidth() * scale;
        float h = mBitmap.getHeight() * scale;
        mImageRect.set((getWidth() - w) / 2, (getHeight() - h) / 2, (getWidth() + w) / 2, (getHeight() + h) / 2);
        mFrame.set(mImageRect);
        // Insets each side by 10% of the shown size, leaving the middle 80% on each axis.
        mFrame.inset(w * 0.1f, h * 0.1f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mBitmap == null) {
            return;
        }
        canvas.drawBitmap(mBitmap, null, mImageRect, null);
        // Four shade bands, above, below, left and right of the frame, together cover the image
        // outside it without overlapping.
        canvas.drawRect(mImageRect.left, mImageRect.top, mImageRect.right, mFrame.top, mShadePaint);
        canvas.drawRect(mImageRect.left, mFrame.bottom, mImageRect.right, mImageRect.bottom, mShadePaint);
        canvas.drawRect(mImageRect.left, mFrame.top, mFrame.left, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame.right, mFrame.top, mImageRect.right, mFrame.bottom, mShadePaint);
        canvas.drawRect(mFrame, mFramePaint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mBitmap == null) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the down event decides between resize and move, and that mode holds for the
                // whole drag.
                mResizing = Math.abs(x - mFrame.right) < mCornerTouch && Math.abs(y - mFrame.bottom) < mCornerTouch;
                break;
            case MotionEvent.ACTION_MOVE:
                // The move delta is measured from the previous event, because mLastX and mLastY
                // are updated after every event, including the down.
                float dx = x - mLastX;
                float dy = y - mLastY;
                if (mResizing) {
                    // Right and bottom stay at least mMinFrame from left and top and never pass
                    // the image's edge; left and top never move while resizing.
                    mFrame.right = Math.max(mFrame.left + mMinFrame, Math.min(mImageRect.right, mFrame.right + dx));
                    mFrame.bottom = Math.max(mFrame.top + mMinFrame, Math.min(mImageRect.bottom, mFrame.bottom + dy));
                } else {
                    // The delta is clamped so the frame keeps its size and stays inside the image
                    // on every side.
                    dx = Math.max(mImageRect.left - mFrame.left, Math.min(mImageRect.right - mFrame.right, dx));
                    dy = Math.max(mImageRect.top - mFrame.top, Math.min(mImageRect.bottom - mFrame.bottom, dy));
                    mFrame.offset(dx, dy);
                }
                invalidate();
                break;
            default:
                break;
        }
        mLastX = x;
        mLastY = y;
        // Returning true for every event keeps the move events of the gesture coming to this view.
        return true;
    }
}
