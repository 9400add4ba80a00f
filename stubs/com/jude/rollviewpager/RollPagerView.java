// Stand-in for the RollViewPager library (com.jude.rollviewpager), written from this app's callers: a ViewPager that rolls
// to the next page every few seconds (wrapping to the first), with a row of dots marking the current page.
package com.jude.rollviewpager;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

public class RollPagerView extends FrameLayout {

    /**
     * Fixed here; the library's view takes its delay from the rollviewpager_play_delay attribute
     * or setPlayDelay, neither of which this stub reads or offers.
     */
    private static final int DELAY = 3000;

    private final ViewPager viewPager;
    private final LinearLayout hintView;
    private final Handler handler = new Handler(Looper.getMainLooper());

    private final Runnable rollTask = new Runnable() {
        @Override
        public void run() {
            PagerAdapter adapter = viewPager.getAdapter();
            if (adapter != null && adapter.getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % adapter.getCount());
                handler.postDelayed(this, DELAY);
            }
        }
    };

    public RollPagerView(Context context) {
        this(context, null);
    }

    /**
     * The library styles its hint dots from rollviewpager_ layout attributes; this constructor
     * hands attrs only to FrameLayout, and the dots are always white for the current page and
     * translucent black otherwise.
     */
    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        viewPager.setId(View.generateViewId());
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        hintView = new LinearLayout(context);
        int pad = dp(8);
        hintView.setPadding(pad, pad, pad, pad);
        addView(hintView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectHint(position);
            }
        });
    }

    public void setAdapter(PagerAdapter adapter) {
        handler.removeCallbacks(rollTask);
        viewPager.setAdapter(adapter);
        hintView.removeAllViews();
        int count = adapter == null ? 0 : adapter.getCount();
        if (count > 1) {
            for (int i = 0; i < count; i++) {
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
                lp.setMargins(dp(3), 0, dp(3), 0);
                hintView.addView(new View(getContext()), lp);
            }
            handler.postDelayed(rollTask, DELAY);
        }
        selectHint(0);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        handler.removeCallbacks(rollTask);
        handler.postDelayed(rollTask, DELAY);
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(rollTask);
        super.onDetachedFromWindow();
    }

    private void selectHint(int position) {
        for (int i = 0; i < hintView.getChildCount(); i++) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(i == position ? 0xFFFFFFFF : 0x88000000);
            hintView.getChildAt(i).setBackground(shape);
        }
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
