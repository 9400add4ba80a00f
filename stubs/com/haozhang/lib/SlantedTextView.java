// Stand-in for the haozhang SlantedTextView: a view that draws a coloured corner label with
// slanted text. Modes 0-3 draw a diagonal band across the top-left, top-right, bottom-left or
// bottom-right corner; modes 4-7 fill that corner as a triangle. setSlantedLength sets the
// band's width (or the triangle's leg) in dp.
package com.haozhang.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class SlantedTextView extends View {

    private final Paint bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private String text = "";
    private float slantedLength;
    private int mode;

    public SlantedTextView(Context context) {
        this(context, null);
    }

    public SlantedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float d = context.getResources().getDisplayMetrics().density;
        bgPaint.setColor(Color.RED);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(14 * d);
        slantedLength = 40 * d;
    }

    public SlantedTextView setText(String text) {
        this.text = text == null ? "" : text;
        invalidate();
        return this;
    }

    public SlantedTextView setTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
        return this;
    }

    public SlantedTextView setSlantedBackgroundColor(int color) {
        bgPaint.setColor(color);
        invalidate();
        return this;
    }

    /** Text size in sp. */
    public SlantedTextView setTextSize(int size) {
        textPaint.setTextSize(size * getResources().getDisplayMetrics().scaledDensity);
        invalidate();
        return this;
    }

    public SlantedTextView setSlantedLength(int length) {
        slantedLength = length * getResources().getDisplayMetrics().density;
        invalidate();
        return this;
    }

    /** 0-3: band at the top-left, top-right, bottom-left, bottom-right corner; 4-7: triangle there. */
    public SlantedTextView setMode(int mode) {
        this.mode = mode;
        invalidate();
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth();
        float h = getHeight();
        if (w == 0 || h == 0) {
            return;
        }
        int corner = mode % 4;
        boolean triangle = mode >= 4;
        canvas.save();
        // Mirror so the corner to draw is always the top-left one.
        boolean right = corner == 1 || corner == 3;
        boolean bottom = corner >= 2;
        canvas.scale(right ? -1 : 1, bottom ? -1 : 1, w / 2f, h / 2f);
        float s = Math.min(w, h);
        float inner = triangle ? 0 : Math.max(0, s - slantedLength);
        float outer = triangle ? Math.min(s, slantedLength) : s;
        path.reset();
        path.moveTo(0, inner);
        path.lineTo(inner, 0);
        path.lineTo(outer, 0);
        path.lineTo(0, outer);
        path.close();
        canvas.drawPath(path, bgPaint);
        canvas.restore();

        // Text on the band's middle line, turned along the slant and kept upright.
        float mid = (inner + outer) / 2f;
        float along = triangle ? mid * 0.6f : mid / 2f;
        float cx = right ? w - along : along;
        float cy = bottom ? h - along : along;
        float angle = (right == bottom) ? -45 : 45;
        canvas.save();
        canvas.rotate(angle, cx, cy);
        canvas.drawText(text, cx, cy - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint);
        canvas.restore();
    }
}
