/*
 * Draws a grey 240 degree track and, over it, a green arc with the same start whose length is the
 * percentage given to setProgress, with the score text centred inside. setProgress only stores the
 * two values and invalidates. onDraw reads those fields and works out the geometry again from the
 * current view size on every frame, so the gauge follows size changes without extra calls.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * Credit gauge: a 240 degree arc whose coloured part shows the score as a percentage of the
 * total, with the score written in the middle.
 */
public class PayView extends View {

    /**
     * Android measures angles clockwise from 3 o'clock, so the arc starts at the lower left and
     * passes over the top. It ends at the lower right (150 + 240 = 390, that is 30 degrees),
     * leaving a 120 degree gap at the bottom.
     */
    private static final float START_ANGLE = 150f;
    private static final float SWEEP_ANGLE = 240f;

    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mArcRect = new RectF();
    private int mProgress;
    private String mScore = "";

    public PayView(Context context) {
        this(context, null);
    }

    public PayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeCap(Paint.Cap.ROUND);
        mTrackPaint.setStrokeWidth(10 * density);
        mTrackPaint.setColor(Color.LTGRAY);
        // Copies style, round cap and stroke width from the track so both arcs line up exactly;
        // only the colour is changed afterwards.
        mProgressPaint.set(mTrackPaint);
        mProgressPaint.setColor(0xFF2E7D32);
        mTextPaint.setColor(Color.BLACK);
        mTextPaint.setTextSize(36 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * @param progress the score as a percentage of the total, 0 to 100
     * @param score    the text shown in the middle
     */
    public void setProgress(int progress, String score) {
        // Clamped so the coloured sweep never passes the end of the track: 150 becomes 100, -5
        // becomes 0.
        mProgress = Math.max(0, Math.min(100, progress));
        mScore = score == null ? "" : score;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by a whole stroke width on each side so the half of the stroke drawn outside the
        // rect is not clipped. For example, a 300x200 px view with a 30 px stroke gives size = 200
        // - 60 = 140, left = 80 and top = 30.
        float inset = mTrackPaint.getStrokeWidth();
        float size = Math.min(getWidth(), getHeight()) - inset * 2;
        if (size <= 0) {
            return;
        }
        float left = (getWidth() - size) / 2f;
        float top = (getHeight() - size) / 2f;
        mArcRect.set(left, top, left + size, top + size);
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE, false, mTrackPaint);
        // The sweep scales linearly with the percentage, so progress 50 gives 120 degrees.
        canvas.drawArc(mArcRect, START_ANGLE, SWEEP_ANGLE * mProgress / 100f, false, mProgressPaint);
        // Ascent is negative, so subtracting half of ascent plus descent moves the baseline down
        // until the glyphs are centred on the arc's centre instead of resting on it.
        float y = mArcRect.centerY() - (mTextPaint.descent() + mTextPaint.ascent()) / 2;
        canvas.drawText(mScore, mArcRect.centerX(), y, mTextPaint);
    }
}
