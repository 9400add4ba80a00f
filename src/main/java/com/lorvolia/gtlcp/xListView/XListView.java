/*
 * The header is a list row of height 0 whose height follows the finger during a downward drag at
 * the top of the list; releasing at or past the trigger height holds it open and calls onRefresh,
 * otherwise it collapses. The footer is a text row added on the first setAdapter; a tap, or a
 * release after an upward drag that left it showing the release hint, calls onLoadMore.
 * mPullRefreshing and mPullLoading block a second call until stopRefresh or stopLoadMore. Loading
 * more starts disabled, so the footer stays hidden until setPullLoadEnable(true).
 */
package com.lorvolia.gtlcp.xListView;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

/**
 * A ListView with a pull-down header that asks for a refresh and a footer that asks for the next
 * page. Both call the IXListViewListener; the caller ends them with stopRefresh / stopLoadMore.
 * Header and footer are built in code.
 */
public class XListView extends ListView {

    /**
     * Called when the user pulls the list down far enough (onRefresh), or pulls up at the end
     * or taps the footer (onLoadMore).
     */
    public interface IXListViewListener {
        void onRefresh();

        void onLoadMore();
    }

    /** Resistance of the pull: the header grows by the finger's move divided by this. */
    private static final float OFFSET_RADIO = 1.8f;

    private IXListViewListener mListener;
    /**
     * -1 means no gesture is being tracked; the first event then seeds it, so a MOVE that arrives
     * without a DOWN gives a first delta of 0.
     */
    private float mLastY = -1;

    private LinearLayout mHeaderView;
    private TextView mHeaderHint;
    private TextView mHeaderTime;
    /**
     * Also the height the header is held at while a refresh runs.
     */
    private int mHeaderTriggerHeight;
    private boolean mEnablePullRefresh = true;
    private boolean mPullRefreshing = false;

    private TextView mFooterView;
    private boolean mEnablePullLoad;
    private boolean mPullLoading;
    /**
     * Keeps the footer from being added again when setAdapter is called more than once.
     */
    private boolean mFooterAdded;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    private void init(Context context) {
        float density = context.getResources().getDisplayMetrics().density;
        // For example at density 3 this is 180 px.
        mHeaderTriggerHeight = (int) (60 * density);

        mHeaderView = new LinearLayout(context);
        mHeaderView.setOrientation(LinearLayout.VERTICAL);
        mHeaderView.setGravity(Gravity.CENTER);
        mHeaderHint = new TextView(context);
        mHeaderHint.setGravity(Gravity.CENTER);
        mHeaderHint.setText("下拉刷新");
        mHeaderTime = new TextView(context);
        mHeaderTime.setGravity(Gravity.CENTER);
        mHeaderTime.setTextSize(12);
        mHeaderView.addView(mHeaderHint);
        mHeaderView.addView(mHeaderTime);
        mHeaderView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
        // Not selectable, so taps on the header reach no item click listener.
        addHeaderView(mHeaderView, null, false);

        mFooterView = new TextView(context);
        mFooterView.setGravity(Gravity.CENTER);
        int pad = (int) (12 * density);
        mFooterView.setPadding(pad, pad, pad, pad);
        mFooterView.setText("查看更多");
        mFooterView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                startLoadMore();
            }
        });
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer goes in once, just before the first adapter, so it stays the last row.
        if (!mFooterAdded) {
            mFooterAdded = true;
            mFooterView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
            addFooterView(mFooterView, null, false);
            // Applies any enable state set before the first adapter.
            setFooterShown(mEnablePullLoad);
        }
        super.setAdapter(adapter);
    }

    public void setXListViewListener(IXListViewListener l) {
        mListener = l;
    }

    public void setPullRefreshEnable(boolean enable) {
        mEnablePullRefresh = enable;
        mHeaderHint.setVisibility(enable ? VISIBLE : INVISIBLE);
        mHeaderTime.setVisibility(enable ? VISIBLE : INVISIBLE);
        if (!enable) {
            setHeaderHeight(0);
        }
    }

    public void setPullLoadEnable(boolean enable) {
        mEnablePullLoad = enable;
        if (!enable) {
            // Clearing this lets a later re-enable start a new load.
            mPullLoading = false;
        }
        mFooterView.setText("查看更多");
        // Before setAdapter the footer has no layout params yet, so the state is only stored and
        // applied when setAdapter adds the footer.
        if (mFooterAdded) {
            setFooterShown(enable);
        }
    }

    /** A hidden footer gets no height, as a list row that is only GONE would keep its space. */
    private void setFooterShown(boolean shown) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mFooterView.getLayoutParams();
        lp.height = shown ? LayoutParams.WRAP_CONTENT : 0;
        mFooterView.setLayoutParams(lp);
        mFooterView.setVisibility(shown ? VISIBLE : GONE);
    }

    /** Ends the refresh: the header closes. */
    public void stopRefresh() {
        mPullRefreshing = false;
        mHeaderHint.setText("下拉刷新");
        setHeaderHeight(0);
    }

    /** Ends the load of the next page: the footer shows its normal text again. */
    public void stopLoadMore() {
        mPullLoading = false;
        mFooterView.setText("查看更多");
    }

    /** The text shown in the header as the last refresh time. */
    public void setRefreshTime(String time) {
        mHeaderTime.setText("最后更新：" + time);
    }

    private int getHeaderHeight() {
        return mHeaderView.getLayoutParams().height;
    }

    private void setHeaderHeight(int height) {
        AbsListView.LayoutParams lp = (AbsListView.LayoutParams) mHeaderView.getLayoutParams();
        // Clamped at 0 so upward moves can shrink an open header but never make it negative.
        lp.height = Math.max(0, height);
        mHeaderView.setLayoutParams(lp);
    }

    private void startLoadMore() {
        if (!mEnablePullLoad || mPullLoading) {
            return;
        }
        mPullLoading = true;
        mFooterView.setText("正在加载...");
        if (mListener != null) {
            mListener.onLoadMore();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (mLastY == -1) {
            mLastY = ev.getRawY();
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mLastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Positive deltaY means the finger moved down since the last event.
                float deltaY = ev.getRawY() - mLastY;
                mLastY = ev.getRawY();
                // Resizes the header only when refresh is enabled, none is running, the list is at
                // the top, and the header is already open (so upward moves shrink it) or the
                // finger moves down.
                if (mEnablePullRefresh && !mPullRefreshing && getFirstVisiblePosition() == 0
                        && (getHeaderHeight() > 0 || deltaY > 0)) {
                    // For example a 90 px move grows the header by 50 px, so with a 180 px trigger
                    // the finger travels about 324 px.
                    setHeaderHeight(getHeaderHeight() + (int) (deltaY / OFFSET_RADIO));
                    mHeaderHint.setText(getHeaderHeight() >= mHeaderTriggerHeight ? "松开刷新数据" : "下拉刷新");
                    // Pinning the first row and returning true keeps ListView from scrolling while
                    // the header grows.
                    setSelection(0);
                    return true;
                }
                // This hint text is what ACTION_UP later checks before loading more.
                if (deltaY < 0 && mEnablePullLoad && getLastVisiblePosition() == getCount() - 1) {
                    mFooterView.setText(mPullLoading ? "正在加载..." : "松开载入更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mLastY = -1;
                if (!mPullRefreshing && getHeaderHeight() > 0) {
                    if (mEnablePullRefresh && getHeaderHeight() >= mHeaderTriggerHeight) {
                        mPullRefreshing = true;
                        mHeaderHint.setText("正在刷新...");
                        // The header stays open at trigger height until stopRefresh closes it.
                        setHeaderHeight(mHeaderTriggerHeight);
                        if (mListener != null) {
                            mListener.onRefresh();
                        }
                    } else {
                        setHeaderHeight(0);
                    }
                } else if (mEnablePullLoad && !mPullLoading && getCount() > 0
                        && getLastVisiblePosition() == getCount() - 1
                        && "松开载入更多".contentEquals(mFooterView.getText())) {
                    startLoadMore();
                }
                break;
            default:
                break;
        }
        // Every event not consumed above still goes to ListView, so normal scrolling and item
        // clicks keep working.
        return super.onTouchEvent(ev);
    }
}
