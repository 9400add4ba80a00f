/*
 * Puts ViewPager's touch handling behind a flag. While mSlide is false, both interception and
 * touch handling return false without calling the base class, so touches pass on to children and
 * the pager is not moved by a drag.
 */
package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * ViewPager whose paging by swipe can be switched off with setSlide(false); setCurrentItem
 * still changes the page.
 */
public class ViewPagerSlide extends ViewPager {

    private boolean mSlide = true;

    public ViewPagerSlide(Context context) {
        super(context);
    }

    public ViewPagerSlide(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setSlide(boolean slide) {
        mSlide = slide;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Short-circuits, so while paging is disabled the base class sees no events and cannot
        // start a drag.
        return mSlide && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return mSlide && super.onTouchEvent(ev);
    }
}
