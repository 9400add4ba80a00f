// Stand-in for the MPAndroidChart PieChart: a view that draws its PieData as slices with
// Canvas.drawArc, with a colour legend beside the pie, an optional hole and centre text.
// A tap selects a slice (it moves out and the listener is told); a drag turns the pie.
package com.github.mikephil.charting.charts;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;

import java.util.List;

public class PieChart extends View {

    private PieData data;
    /**
     * The description is stored but never drawn here; the library's charts write the description
     * text in the bottom-right corner unless it is disabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private OnChartValueSelectedListener listener;

    private boolean usePercentValues;
    private float offLeft, offTop, offRight, offBottom;
    private float dragDecelerationFrictionCoef = 0.9f;
    private CharSequence centerText = "";
    private boolean drawCenterText = true;
    private boolean drawHole = true;
    private int holeColor = Color.WHITE;
    private int transparentCircleColor = Color.WHITE;
    private int transparentCircleAlpha = 100;
    private float holeRadius = 50f;
    private float transparentCircleRadius = 55f;
    private float rotationAngle = 270f;
    private boolean rotationEnabled = true;
    private boolean highlightPerTap = true;
    private boolean drawEntryLabels = true;
    private int entryLabelColor = Color.WHITE;
    private float entryLabelTextSize = 13f;

    private int selected = -1;
    private float phase = 1f;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private float centerX, centerY, radius;

    private final int touchSlop;
    private float downX, downY, lastTouchAngle, angularVelocity;
    private long lastMoveTime;
    private boolean dragging;

    private final Runnable fling = new Runnable() {
        @Override
        public void run() {
            if (Math.abs(angularVelocity) < 0.001f) {
                return;
            }
            rotationAngle = (rotationAngle + angularVelocity * 16f) % 360f;
            angularVelocity *= dragDecelerationFrictionCoef;
            invalidate();
            postDelayed(this, 16);
        }
    };

    public PieChart(Context context) {
        this(context, null);
    }

    public PieChart(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setData(PieData data) {
        this.data = data;
        selected = -1;
        invalidate();
    }

    public PieData getData() {
        return data;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    /** true: slices show their share of the total in percent instead of their raw value. */
    public void setUsePercentValues(boolean enabled) {
        usePercentValues = enabled;
    }

    /** Extra space in dp around the chart. */
    public void setExtraOffsets(float left, float top, float right, float bottom) {
        offLeft = left;
        offTop = top;
        offRight = right;
        offBottom = bottom;
    }

    /** 0..1: how much of the spin speed is kept per frame after a drag is let go. */
    public void setDragDecelerationFrictionCoef(float coef) {
        dragDecelerationFrictionCoef = Math.max(0f, Math.min(coef, 0.999f));
    }

    public void setCenterText(CharSequence text) {
        centerText = text == null ? "" : text;
    }

    public void setDrawCenterText(boolean enabled) {
        drawCenterText = enabled;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        drawHole = enabled;
    }

    public void setHoleColor(int color) {
        holeColor = color;
    }

    public void setTransparentCircleColor(int color) {
        transparentCircleColor = color;
    }

    public void setTransparentCircleAlpha(int alpha) {
        transparentCircleAlpha = alpha;
    }

    /** Hole radius in percent of the pie radius. */
    public void setHoleRadius(float percent) {
        holeRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        transparentCircleRadius = percent;
    }

    /** Angle in degrees (0 = 3 o'clock, clockwise) where the first slice starts. */
    public void setRotationAngle(float angle) {
        rotationAngle = angle;
    }

    public void setRotationEnabled(boolean enabled) {
        rotationEnabled = enabled;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDrawEntryLabels(boolean enabled) {
        drawEntryLabels = enabled;
    }

    public void setEntryLabelColor(int color) {
        entryLabelColor = color;
    }

    /** Size in dp of the labels written on the slices. */
    public void setEntryLabelTextSize(float size) {
        entryLabelTextSize = size;
    }

    /** Selects the entries named by the highlights; null or empty clears the selection. */
    public void highlightValues(Highlight[] highlights) {
        // Only the first highlight counts here; the library marks every entry named in the array.
        selected = highlights == null || highlights.length == 0 ? -1 : (int) highlights[0].getX();
        invalidate();
    }

    /** Lets the slices grow from nothing to their full angle over the given time. */
    public void animateY(int durationMillis, final Easing.EasingOption easing) {
        ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(durationMillis);
        animator.setInterpolator(new TimeInterpolator() {
            @Override
            public float getInterpolation(float input) {
                return easing.getInterpolation(input);
            }
        });
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                phase = (Float) animation.getAnimatedValue();
                invalidate();
            }
        });
        phase = 0f;
        animator.start();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Without data nothing at all is drawn here; the library writes its no-data text in the
        // middle of the view instead.
        if (data == null) {
            return;
        }
        float d = getResources().getDisplayMetrics().density;
        PieDataSet set = data.getDataSet();
        List<PieEntry> entries = set.getEntries();
        float left = getPaddingLeft() + offLeft * d;
        float top = getPaddingTop() + offTop * d;
        float right = getWidth() - getPaddingRight() - offRight * d;
        float bottom = getHeight() - getPaddingBottom() - offBottom * d;

        // The legend here is always a vertical list at the top right that narrows the pie; the
        // library places it by the Legend's orientation, alignment and position settings.
        float legendWidth = drawLegend(canvas, set, right, top + legend.getYOffset() * d, d);
        if (!legend.isDrawInside() && legendWidth > 0) {
            right -= legendWidth + legend.getXEntrySpace() * d;
        }
        float shift = set.getSelectionShift() * d;
        centerX = (left + right) / 2f;
        centerY = (top + bottom) / 2f;
        radius = Math.min(right - left, bottom - top) / 2f - shift;
        float total = data.getTotal();
        if (total <= 0 || radius <= 0) {
            return;
        }

        paint.setStyle(Paint.Style.FILL);
        float angle = rotationAngle;
        float space = set.getSliceSpace() * d;
        for (int i = 0; i < entries.size(); i++) {
            float sweep = entries.get(i).getY() / total * 360f * phase;
            if (sweep <= 0) {
                continue;
            }
            float gap = Math.min(sweep / 2f, (float) Math.toDegrees(space / radius));
            double mid = Math.toRadians(angle + sweep / 2f);
            float dx = i == selected ? (float) Math.cos(mid) * shift : 0f;
            float dy = i == selected ? (float) Math.sin(mid) * shift : 0f;
            oval.set(centerX - radius + dx, centerY - radius + dy, centerX + radius + dx, centerY + radius + dy);
            paint.setColor(set.getColor(i));
            canvas.drawArc(oval, angle + gap / 2f, sweep - gap, true, paint);
            angle += sweep;
        }

        if (drawHole) {
            paint.setColor(transparentCircleColor);
            paint.setAlpha(transparentCircleAlpha);
            canvas.drawCircle(centerX, centerY, radius * transparentCircleRadius / 100f, paint);
            paint.setColor(holeColor);
            canvas.drawCircle(centerX, centerY, radius * holeRadius / 100f, paint);
        }
        if (drawCenterText && centerText.length() > 0) {
            paint.setColor(Color.DKGRAY);
            paint.setTextSize(12f * d);
            paint.setTextAlign(Paint.Align.CENTER);
            // Centre text is drawn as a single line in dark grey with any spans dropped; the
            // library lays it out with StaticLayout inside the hole, keeping line breaks and
            // spans.
            canvas.drawText(centerText.toString(), centerX, centerY + paint.getTextSize() / 3f, paint);
        }
        drawValues(canvas, entries, total, d);
    }

    /** Writes each slice's value (and its label if enabled) inside the slice. */
    private void drawValues(Canvas canvas, List<PieEntry> entries, float total, float d) {
        float textRadius = drawHole ? radius * (1f + holeRadius / 100f) / 2f : radius * 0.65f;
        float angle = rotationAngle;
        paint.setTextAlign(Paint.Align.CENTER);
        for (int i = 0; i < entries.size(); i++) {
            PieEntry e = entries.get(i);
            float sweep = e.getY() / total * 360f * phase;
            if (sweep <= 0) {
                continue;
            }
            double mid = Math.toRadians(angle + sweep / 2f);
            float x = centerX + (float) Math.cos(mid) * textRadius;
            float y = centerY + (float) Math.sin(mid) * textRadius;
            float value = usePercentValues ? e.getY() / total * 100f : e.getY();
            paint.setColor(data.getValueTextColor());
            paint.setTextSize(data.getValueTextSize() * d);
            canvas.drawText(data.formatValue(value), x, y, paint);
            if (drawEntryLabels && entryLabelTextSize > 0 && e.getLabel() != null) {
                paint.setColor(entryLabelColor);
                paint.setTextSize(entryLabelTextSize * d);
                canvas.drawText(e.getLabel(), x, y + paint.getTextSize() * 1.2f, paint);
            }
            angle += sweep;
        }
    }

    /**
     * Draws the legend as a vertical list of colour boxes and labels ending at x = right,
     * starting at y = top; returns its width.
     */
    private float drawLegend(Canvas canvas, PieDataSet set, float right, float top, float d) {
        List<PieEntry> entries = set.getEntries();
        paint.setTextSize(12f * d);
        paint.setTextAlign(Paint.Align.LEFT);
        float box = 8f * d;
        float textWidth = 0;
        for (PieEntry e : entries) {
            if (e.getLabel() != null) {
                textWidth = Math.max(textWidth, paint.measureText(e.getLabel()));
            }
        }
        if (textWidth == 0) {
            return 0;
        }
        float width = box + 4f * d + textWidth;
        float x = right - width;
        float rowHeight = paint.getTextSize() * 1.5f + legend.getYEntrySpace() * d;
        float y = top;
        for (int i = 0; i < entries.size(); i++) {
            String label = entries.get(i).getLabel();
            if (label == null) {
                continue;
            }
            paint.setColor(set.getColor(i));
            canvas.drawRect(x, y + rowHeight / 2f - box / 2f, x + box, y + rowHeight / 2f + box / 2f, paint);
            paint.setColor(Color.DKGRAY);
            canvas.drawText(label, x + box + 4f * d, y + rowHeight / 2f + paint.getTextSize() / 3f, paint);
            y += rowHeight;
        }
        return width;
    }

    private float angleOf(float x, float y) {
        return (float) Math.toDegrees(Math.atan2(y - centerY, x - centerX));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (data == null) {
            return super.onTouchEvent(ev);
        }
        float x = ev.getX();
        float y = ev.getY();
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                removeCallbacks(fling);
                downX = x;
                downY = y;
                dragging = false;
                angularVelocity = 0;
                lastTouchAngle = angleOf(x, y);
                lastMoveTime = ev.getEventTime();
                if (getParent() != null) {
                    getParent().requestDisallowInterceptTouchEvent(rotationEnabled);
                }
                return true;
            case MotionEvent.ACTION_MOVE:
                if (rotationEnabled && (dragging || Math.hypot(x - downX, y - downY) > touchSlop)) {
                    dragging = true;
                    float a = angleOf(x, y);
                    float delta = a - lastTouchAngle;
                    if (delta > 180) {
                        delta -= 360;
                    } else if (delta < -180) {
                        delta += 360;
                    }
                    angularVelocity = delta / Math.max(1, ev.getEventTime() - lastMoveTime);
                    rotationAngle = (rotationAngle + delta) % 360f;
                    lastTouchAngle = a;
                    lastMoveTime = ev.getEventTime();
                    invalidate();
                }
                return true;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    post(fling);
                } else {
                    if (highlightPerTap) {
                        selectAt(x, y);
                    }
                    performClick();
                }
                return true;
            default:
                return true;
        }
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    /** Selects the slice under (x, y); a tap off the pie or on the selected slice clears it. */
    private void selectAt(float x, float y) {
        float total = data.getTotal();
        double dist = Math.hypot(x - centerX, y - centerY);
        int hit = -1;
        if (total > 0 && dist <= radius && !(drawHole && dist < radius * holeRadius / 100f)) {
            float rel = ((angleOf(x, y) - rotationAngle) % 360f + 360f) % 360f;
            List<PieEntry> entries = data.getDataSet().getEntries();
            float end = 0;
            for (int i = 0; i < entries.size(); i++) {
                end += entries.get(i).getY() / total * 360f;
                if (rel < end) {
                    hit = i;
                    break;
                }
            }
        }
        selected = hit == selected ? -1 : hit;
        invalidate();
        if (listener != null) {
            if (selected >= 0) {
                listener.onValueSelected(data.getDataSet().getEntries().get(selected), new Highlight(selected));
            } else {
                listener.onNothingSelected();
            }
        }
    }
}
