package com.lorvolia.gtlcp.ui.customview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Tells when the soft keyboard opens or closes on an activity: after each layout it compares the
 * window's visible height with the root view's height; a gap above 100dp means the keyboard is up.
 * The listener hears only the changes.
 */
public class KeyBoardShowListener {

    public interface OnKeyboardVisibilityListener {
        void onVisibilityChanged(boolean visible);
    }

    private final Context mContext;

    public KeyBoardShowListener(Context context) {
        mContext = context;
    }

    public void setKeyboardListener(final OnKeyboardVisibilityListener listener, Activity activity) {
        final View root = activity.findViewById(android.R.id.content);
        final int threshold = (int) (100 * mContext.getResources().getDisplayMetrics().density);
        root.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            private final Rect mVisible = new Rect();
            private boolean mWasOpen;

            @Override
            public void onGlobalLayout() {
                root.getWindowVisibleDisplayFrame(mVisible);
                int gap = root.getRootView().getHeight() - mVisible.height();
                boolean open = gap > threshold;
                if (open != mWasOpen) {
                    mWasOpen = open;
                    listener.onVisibilityChanged(open);
                }
            }
        });
    }
}
