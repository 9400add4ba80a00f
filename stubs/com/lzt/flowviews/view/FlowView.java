// Stand-in for the lzt FlowView: a flow layout of tag views inflated from an item layout, wrapping
// to a new row when a row is full (by width or by the per-row maximum). Tags can be selectable
// (single or multiple choice); selected tags take the selected text colour and background.
package com.lzt.flowviews.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class FlowView extends ViewGroup {

    private int textColorRes;
    private int backgroundRes;
    private int selectedTextColorRes;
    private int selectedBackgroundRes;
    private boolean useSelected = true;
    private boolean multiple;
    private int maxPerRow = Integer.MAX_VALUE;
    private List<Integer> selecteds = new ArrayList<>();
    private final int spacing;

    public FlowView(Context context) {
        this(context, null);
    }

    public FlowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) (8 * context.getResources().getDisplayMetrics().density);
    }

    /** Text colour and background resources of tags that are not selected. */
    public FlowView setAttr(int textColorRes, int backgroundRes) {
        this.textColorRes = textColorRes;
        this.backgroundRes = backgroundRes;
        return this;
    }

    /** Text colour and background resources of selected tags. */
    public FlowView setSelectedAttr(int textColorRes, int backgroundRes) {
        this.selectedTextColorRes = textColorRes;
        this.selectedBackgroundRes = backgroundRes;
        return this;
    }

    /**
     * Replaces the tags with one per text, each inflated from itemLayout. selecteds holds the
     * indexes of the selected tags and is kept up to date; at most maxPerRow tags share a row;
     * multiple = true allows several selected tags, false only one.
     */
    public FlowView addViewMutile(String[] texts, int itemLayout, List<Integer> selecteds, int maxPerRow, boolean multiple) {
        removeAllViews();
        this.selecteds = selecteds == null ? new ArrayList<Integer>() : selecteds;
        this.maxPerRow = maxPerRow > 0 ? maxPerRow : Integer.MAX_VALUE;
        this.multiple = multiple;
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < texts.length; i++) {
            View item = inflater.inflate(itemLayout, this, false);
            TextView tv = textOf(item);
            if (tv != null) {
                tv.setText(texts[i]);
            }
            final int index = i;
            item.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(index);
                }
            });
            addView(item);
            style(i);
        }
        return this;
    }

    /** false: tags only show; taps do not change the selection. */
    public FlowView setUseSelected(boolean useSelected) {
        this.useSelected = useSelected;
        return this;
    }

    /** Indexes of the selected tags. */
    public List<Integer> getSelecteds() {
        return selecteds;
    }

    private void toggle(int index) {
        if (!useSelected) {
            return;
        }
        if (selecteds.contains(index)) {
            selecteds.remove(Integer.valueOf(index));
        } else {
            if (!multiple) {
                selecteds.clear();
            }
            selecteds.add(index);
        }
        for (int i = 0; i < getChildCount(); i++) {
            style(i);
        }
    }

    private void style(int index) {
        View item = getChildAt(index);
        boolean on = selecteds.contains(index);
        int bg = on ? selectedBackgroundRes : backgroundRes;
        int color = on ? selectedTextColorRes : textColorRes;
        if (bg != 0) {
            item.setBackgroundResource(bg);
        }
        TextView tv = textOf(item);
        if (tv != null && color != 0) {
            tv.setTextColor(getResources().getColor(color));
        }
    }

    private static TextView textOf(View item) {
        if (item instanceof TextView) {
            return (TextView) item;
        }
        if (item instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) item;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView tv = textOf(group.getChildAt(i));
                if (tv != null) {
                    return tv;
                }
            }
        }
        return null;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        boolean unbounded = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED;
        int maxWidth = widthSize - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, inRow = 0, usedWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            int cw = child.getMeasuredWidth();
            if (inRow > 0 && (inRow >= maxPerRow || (!unbounded && x + cw > maxWidth))) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
                inRow = 0;
            }
            x += cw + spacing;
            usedWidth = Math.max(usedWidth, x - spacing);
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
            inRow++;
        }
        int width = unbounded ? usedWidth + getPaddingLeft() + getPaddingRight()
                : resolveSize(usedWidth + getPaddingLeft() + getPaddingRight(), widthMeasureSpec);
        int height = resolveSize(y + rowHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int maxWidth = r - l - getPaddingLeft() - getPaddingRight();
        int x = 0, y = 0, rowHeight = 0, inRow = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int cw = child.getMeasuredWidth();
            int ch = child.getMeasuredHeight();
            if (inRow > 0 && (inRow >= maxPerRow || x + cw > maxWidth)) {
                y += rowHeight + spacing;
                x = 0;
                rowHeight = 0;
                inRow = 0;
            }
            child.layout(getPaddingLeft() + x, getPaddingTop() + y, getPaddingLeft() + x + cw, getPaddingTop() + y + ch);
            x += cw + spacing;
            rowHeight = Math.max(rowHeight, ch);
            inRow++;
        }
    }
}
