/*
 * Draws a scratch card: a white background with a fixed red text centred on it, under a grey
 * bitmap that finger strokes clear. Touch events build one Path across all strokes. onDraw clears
 * that path out of the cover bitmap and draws the cover over the text. On each finger lift
 * checkWiped samples the cover. When over half the samples are transparent, the cover stops being
 * drawn, later touches go to the superclass, and the listener is called once.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * Scratch card: a grey layer over the prize text that the finger wipes away. Once more than half
 * of the layer is gone the layer is removed and the onGuaCompleteListener is told, once.
 */
public class GuaJiangView extends View {

    public interface onGuaCompleteListener {
        void complete();
    }

    private static final String PRIZE_TEXT = "谢谢参与";

    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mErasePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * One path holds every stroke since the cover was created and is redrawn in full each time.
     * Clearing a pixel again leaves it transparent, so the repeats change nothing.
     */
    private final Path mPath = new Path();
    private Bitmap mCover;
    private Canvas mCoverCanvas;
    private boolean mComplete;
    private onGuaCompleteListener mListener;
    private float mLastX, mLastY;

    public GuaJiangView(Context context) {
        this(context, null);
    }

    public GuaJiangView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTextPaint.setColor(Color.RED);
        mTextPaint.setTextSize(24 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
        mErasePaint.setStyle(Paint.Style.STROKE);
        mErasePaint.setStrokeCap(Paint.Cap.ROUND);
        mErasePaint.setStrokeJoin(Paint.Join.ROUND);
        mErasePaint.setStrokeWidth(30 * density);
        mErasePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    public void setGuaCompleteListener(onGuaCompleteListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Bitmap.createBitmap rejects a zero width or height, so the cover is built only for
        // positive sizes. A resize makes a fresh grey cover and resets the path, dropping earlier
        // strokes.
        if (w > 0 && h > 0) {
            mCover = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            mCoverCanvas = new Canvas(mCover);
            mCoverCanvas.drawColor(Color.GRAY);
            mPath.reset();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.WHITE);
        // Ascent is negative, so half of descent plus ascent is the offset from the baseline to
        // the middle of the text. Subtracting it puts that middle at the view's vertical centre.
        float y = getHeight() / 2f - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(PRIZE_TEXT, getWidth() / 2f, y, mTextPaint);
        if (!mComplete && mCover != null) {
            // Strokes are burned into the cover here, before it is drawn, so the cover bitmap
            // builds up the cleared path over time.
            mCoverCanvas.drawPath(mPath, mErasePaint);
            canvas.drawBitmap(mCover, 0, 0, null);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mComplete) {
            return super.onTouchEvent(event);
        }
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mPath.moveTo(x, y);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_MOVE:
                // A quadratic segment, with the last point as control and the midpoint as end,
                // smooths the line between touch samples.
                mPath.quadTo(mLastX, mLastY, (x + mLastX) / 2, (y + mLastY) / 2);
                mLastX = x;
                mLastY = y;
                break;
            case MotionEvent.ACTION_UP:
                checkWiped();
                break;
            default:
                break;
        }
        // Every touch event redraws the view, so the wiped trail shows while the finger moves.
        invalidate();
        return true;
    }

    /** Counts, on a grid of sample points, how much of the cover has been wiped. */
    private void checkWiped() {
        if (mCover == null) {
            return;
        }
        // Draws the path into the cover once more so the pixel check sees the latest stroke even
        // if onDraw has not yet run.
        mCoverCanvas.drawPath(mPath, mErasePaint);
        int w = mCover.getWidth();
        int h = mCover.getHeight();
        // The step gives about 20 samples along the shorter side. Example: 400x200 gives step 10,
        // so 40 by 20 = 800 samples, and more than 400 transparent ones complete the card.
        // Math.max(1) keeps the step positive for views under 20px.
        int step = Math.max(1, Math.min(w, h) / 20);
        int total = 0;
        int wiped = 0;
        for (int i = 0; i < w; i += step) {
            for (int j = 0; j < h; j += step) {
                total++;
                if (mCover.getPixel(i, j) == Color.TRANSPARENT) {
                    wiped++;
                }
            }
        }
        if (total > 0 && wiped * 2 > total) {
            mComplete = true;
            if (mListener != null) {
                mListener.complete();
            }
        }
    }
}
