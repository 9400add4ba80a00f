/*
 * Builds in code a FrameLayout holding a full-size ViewPager, with a row of dot indicators laid
 * over its bottom edge. setImageResources supplies the list, one dot per item and a fresh adapter.
 * The adapter creates an ImageView for each page and hands it to the listener to load and to
 * handle taps. While cycling is on, a Runnable posted on this view advances the pager every
 * CYCLE_DELAY milliseconds and reposts itself, wrapping from the last page to the first. The
 * page-change listener keeps the highlighted dot in step whether the page moved by timer or by
 * swipe.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvolia.gtlcp.bean.ADInfo;

import java.util.ArrayList;

/**
 * Banner of images: a ViewPager with a row of dots that turns to the next image every 3 seconds
 * while started (startImageCycle) until stopped (pushImageCycle). The listener loads each image
 * URL into its ImageView and hears taps.
 */
public class ImageCycleView extends FrameLayout {

    public interface ImageCycleViewListener {
        void displayImage(String imageURL, ImageView imageView);

        void onImageClick(ADInfo info, int position, View imageView);
    }

    /**
     * Delay in milliseconds between automatic page turns, and before the first turn after
     * starting.
     */
    private static final long CYCLE_DELAY = 3000;

    private final ViewPager mPager;
    private final LinearLayout mDots;
    /**
     * Shared by the adapter, the dots and the timer. setImageResources keeps the list object it is
     * given rather than copying it.
     */
    private ArrayList<ADInfo> mInfos = new ArrayList<>();
    private ImageCycleViewListener mListener;
    /**
     * Whether the timer should keep running. It lets setImageResources restart the timer for new
     * images, and lets the Runnable stop itself after pushImageCycle.
     */
    private boolean mCycling;

    private final Runnable mCycleTask = new Runnable() {
        @Override
        public void run() {
            // With zero or one image there is nothing to turn to, so the task stops without
            // reposting. Example: with 3 images, page 2 goes to (2 + 1) % 3 = 0, back to the first
            // image with a smooth scroll.
            if (mCycling && mInfos.size() > 1) {
                mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mInfos.size(), true);
                postDelayed(this, CYCLE_DELAY);
            }
        }
    };

    public ImageCycleView(Context context) {
        this(context, null);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mDots = new LinearLayout(context);
        mDots.setGravity(Gravity.CENTER);
        int pad = dp(6);
        mDots.setPadding(pad, pad, pad, pad);
        // Added after the pager, so the dots draw on top of it along the bottom.
        addView(mDots, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                markDot(position);
            }
        });
    }

    private int dp(int value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    public void setImageResources(ArrayList<ADInfo> infos, ImageCycleViewListener listener) {
        // Null becomes an empty list, so getCount and the dot loop need no null checks.
        mInfos = infos == null ? new ArrayList<ADInfo>() : infos;
        mListener = listener;
        // Old dots are removed before new ones are added, so repeated calls leave exactly one dot
        // per image.
        mDots.removeAllViews();
        for (int i = 0; i < mInfos.size(); i++) {
            View dot = new View(getContext());
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(8), dp(8));
            lp.setMargins(dp(3), 0, dp(3), 0);
            mDots.addView(dot, lp);
        }
        // A new adapter makes the pager drop the pages it built for the old list and build new
        // ones from the new list.
        mPager.setAdapter(new CycleAdapter());
        // Marks the first dot as current, since a new adapter starts at page 0. With an empty list
        // there are no dots, so nothing changes.
        markDot(0);
        if (mCycling) {
            // Restarting resets the delay, so the first turn on the new images comes a full
            // CYCLE_DELAY later.
            startImageCycle();
        }
    }

    private void markDot(int position) {
        for (int i = 0; i < mDots.getChildCount(); i++) {
            // Each dot gets a new oval drawable: opaque white for the current page and
            // half-transparent white (alpha 0x80) for the rest.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? Color.WHITE : 0x80FFFFFF);
            mDots.getChildAt(i).setBackground(dot);
        }
    }

    /** Starts turning the images. */
    public void startImageCycle() {
        mCycling = true;
        // Removing the task first stops repeated calls from queuing several tasks, which would
        // turn pages more than once per delay.
        removeCallbacks(mCycleTask);
        postDelayed(mCycleTask, CYCLE_DELAY);
    }

    /** Stops turning the images. */
    public void pushImageCycle() {
        mCycling = false;
        removeCallbacks(mCycleTask);
    }

    private class CycleAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mInfos.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            final ADInfo info = mInfos.get(position);
            // Without a listener, a page is a blank ImageView with no click handling.
            if (mListener != null) {
                mListener.displayImage(info.getUrl(), imageView);
                imageView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is the page's index in the list, captured when the page was
                        // built.
                        mListener.onImageClick(info, position, imageView);
                    }
                });
            }
            container.addView(imageView);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
