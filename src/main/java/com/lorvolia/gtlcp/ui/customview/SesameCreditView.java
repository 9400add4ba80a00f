/*
 * Draws a five-axis radar chart: three grey nested pentagons and spokes as the grid, each item's
 * label with its rounded score just outside its corner, and a translucent filled pentagon whose
 * corner i lies at SESAME_DATA[i] / SESAME_MAX_DATA[i] of the radius. polygon builds both the grid
 * rings and the data shape. pointX and pointY place every vertex and label on the same clockwise
 * angles. The public arrays are read only inside onDraw.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * Credit score chart: a pentagon with one axis per score item (consumption, pull, performance,
 * identity, evaluation). Each item's score over its limit (SESAME_DATA / SESAME_MAX_DATA, same
 * index) sets how far out its corner of the filled shape lies. Callers set both arrays and call
 * invalidate().
 */
public class SesameCreditView extends View {

    /**
     * Its length sets the axis count and the angle step (360 / 5 = 72 degrees) used by polygon,
     * pointX and pointY.
     */
    private static final String[] TITLES = {"消费", "人脉", "履约", "身份", "评价"};

    /**
     * Public and replaceable as a whole; onDraw treats any index beyond a shorter array as 0.
     */
    public float[] SESAME_DATA = {0f, 0f, 0f, 0f, 0f};
    public float[] SESAME_MAX_DATA = {0f, 0f, 0f, 0f, 0f};

    private final Paint mLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mAreaPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mTextPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public SesameCreditView(Context context) {
        this(context, null);
    }

    public SesameCreditView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        mLinePaint.setStyle(Paint.Style.STROKE);
        mLinePaint.setColor(Color.LTGRAY);
        mLinePaint.setStrokeWidth(density);
        mAreaPaint.setColor(0x8033B5E5);
        mTextPaint.setColor(Color.DKGRAY);
        mTextPaint.setTextSize(13 * density);
        mTextPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = TITLES.length;
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        // Leaves two text heights of margin, because labels are drawn one text height beyond the
        // outer ring. For example, a 400x300 px view with 13 sp text at density 2 (26 px) gives
        // radius = 150 - 52 = 98.
        float radius = Math.min(getWidth(), getHeight()) / 2f - mTextPaint.getTextSize() * 2;
        if (radius <= 0) {
            return;
        }
        // Grid: three nested pentagons and the axes.
        for (int ring = 1; ring <= 3; ring++) {
            // Rings at one, two and three thirds of the radius.
            canvas.drawPath(polygon(cx, cy, radius * ring / 3f, null), mLinePaint);
        }
        float[] ratios = new float[count];
        for (int i = 0; i < count; i++) {
            canvas.drawLine(cx, cy, pointX(cx, radius, i), pointY(cy, radius, i), mLinePaint);
            float max = i < SESAME_MAX_DATA.length ? SESAME_MAX_DATA[i] : 0f;
            float value = i < SESAME_DATA.length ? SESAME_DATA[i] : 0f;
            // Clamped to 0..1 so an over-limit score stops at the outer ring. A limit of 0 or
            // below gives 0 instead of a division by zero. For example, value 60 with limit 80
            // gives 0.75.
            ratios[i] = max > 0 ? Math.max(0f, Math.min(1f, value / max)) : 0f;
            float tr = radius + mTextPaint.getTextSize();
            // The label shows the raw score rounded, not the ratio. Adding a third of the text
            // size lowers the baseline so the text sits roughly centred on its axis point.
            canvas.drawText(TITLES[i] + " " + Math.round(value), pointX(cx, tr, i),
                    pointY(cy, tr, i) + mTextPaint.getTextSize() / 3, mTextPaint);
        }
        // Drawn last so the translucent area lies over the grid lines.
        canvas.drawPath(polygon(cx, cy, radius, ratios), mAreaPaint);
    }

    /**
     * With null ratios every vertex sits at the full radius, forming a grid ring. Otherwise vertex
     * i is scaled by ratios[i], so ratios must then hold at least TITLES.length entries.
     */
    private Path polygon(float cx, float cy, float radius, float[] ratios) {
        Path path = new Path();
        for (int i = 0; i < TITLES.length; i++) {
            float r = ratios == null ? radius : radius * ratios[i];
            if (i == 0) {
                path.moveTo(pointX(cx, r, i), pointY(cy, r, i));
            } else {
                path.lineTo(pointX(cx, r, i), pointY(cy, r, i));
            }
        }
        path.close();
        return path;
    }

    /** Axis i starts straight up and goes clockwise. */
    private float pointX(float cx, float r, int i) {
        // Using sin for x and minus cos for y (screen y grows downward) puts axis 0 at the top.
        // Axis 1 lies 72 degrees clockwise, at cx + 0.951r, cy - 0.309r.
        return (float) (cx + r * Math.sin(2 * Math.PI * i / TITLES.length));
    }

    private float pointY(float cy, float r, int i) {
        return (float) (cy - r * Math.cos(2 * Math.PI * i / TITLES.length));
    }
}
