package com.lorvolia.gtlcp.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * ScrollView that reports its scrolling: onTop when it reaches the top, onBottom when it reaches
 * the bottom, onScrolling in between. Each call carries the flag the caller last gave setIsShow.
 */
public class MyScrollView extends ScrollView {

    public interface OnScrollViewListener {
        void onScrolling(Boolean isScroll);

        void onTop(Boolean data);

        void onBottom(Boolean data);
    }

    private OnScrollViewListener mListener;
    private boolean mIsShow;

    public MyScrollView(Context context) {
        super(context);
    }

    public MyScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollViewListener(OnScrollViewListener listener) {
        mListener = listener;
    }

    public void setIsShow(boolean isShow) {
        mIsShow = isShow;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mListener == null) {
            return;
        }
        if (t <= 0) {
            mListener.onTop(mIsShow);
        } else if (getChildCount() > 0 && t + getHeight() >= getChildAt(0).getMeasuredHeight()) {
            mListener.onBottom(mIsShow);
        } else {
            mListener.onScrolling(mIsShow);
        }
    }
}
