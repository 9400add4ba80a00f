// Stand-in for the YCRefreshView list library (org.yczbj.ycrefreshviewlib), written from this app's callers: a RecyclerView adapter over a list of items, with row and child clicks, footer rows,
// and a load-more footer that asks its listener for the next page when it scrolls into view.
package org.yczbj.ycrefreshviewlib.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.inter.InterItemView;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Lays out rows as the items, then the added footers, then one load-more row. The load-more row
 * shows only while a listener is set, the adapter is not paused and there is at least one item.
 * Footers take view types counting down from TYPE_FOOTER_BASE and the load-more row takes
 * TYPE_MORE, so onCreateViewHolder and onBindViewHolder route each type back. Binding the
 * load-more row posts a single onLoadMore call to the main thread, and no further call is made
 * until add, addAll, pauseMore or clear resets moreLoading.
 */
public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    private static final int TYPE_FOOTER_BASE = -2000;
    private static final int TYPE_MORE = -3000;

    private final Context context;
    private final List<T> objects = new ArrayList<>();
    private final List<InterItemView> footers = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnItemClickListener itemClickListener;
    private OnItemChildClickListener itemChildClickListener;
    private int moreLayout;
    private OnLoadMoreListener moreListener;
    /** Load-more is paused (last page reached) until the list is cleared. */
    private boolean morePaused;
    /** The listener was asked for a page and no data has come since. */
    private boolean moreLoading;

    public RecyclerArrayAdapter(Context context) {
        this.context = context;
    }

    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    public void add(T object) {
        objects.add(object);
        moreLoading = false;
        notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        if (collection != null) {
            objects.addAll(collection);
        }
        moreLoading = false;
        notifyDataSetChanged();
    }

    public void remove(int position) {
        objects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        objects.clear();
        morePaused = false;
        moreLoading = false;
        notifyDataSetChanged();
    }

    public List<T> getAllData() {
        return objects;
    }

    public T getItem(int position) {
        return objects.get(position);
    }

    public int getCount() {
        return objects.size();
    }

    public void addFooter(InterItemView view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void setMore(int layoutRes, OnLoadMoreListener listener) {
        moreLayout = layoutRes;
        moreListener = listener;
        notifyDataSetChanged();
    }

    /** Stops asking for more pages (the last one has arrived) until the list is cleared. */
    public void pauseMore() {
        morePaused = true;
        moreLoading = false;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setOnItemChildClickListener(OnItemChildClickListener listener) {
        itemChildClickListener = listener;
    }

    private boolean showsMore() {
        return moreListener != null && !morePaused && objects.size() > 0;
    }

    @Override
    public int getItemCount() {
        return objects.size() + footers.size() + (showsMore() ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        if (position < objects.size()) {
            return getViewType(position);
        }
        int footer = position - objects.size();
        return footer < footers.size() ? TYPE_FOOTER_BASE - footer : TYPE_MORE;
    }

    /** The view type of the item at the position, handed to OnCreateViewHolder; 0 unless a subclass says otherwise. */
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE) {
            return new BaseViewHolder(LayoutInflater.from(parent.getContext()).inflate(moreLayout, parent, false));
        }
        if (viewType <= TYPE_FOOTER_BASE) {
            return new BaseViewHolder(footers.get(TYPE_FOOTER_BASE - viewType).onCreateView(parent));
        }
        return OnCreateViewHolder(parent, viewType);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(final BaseViewHolder holder, int position) {
        int viewType = getItemViewType(position);
        if (viewType == TYPE_MORE) {
            if (!moreLoading) {
                moreLoading = true;
                final OnLoadMoreListener listener = moreListener;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onLoadMore();
                    }
                });
            }
            return;
        }
        if (viewType <= TYPE_FOOTER_BASE) {
            footers.get(TYPE_FOOTER_BASE - viewType).onBindView(holder.itemView);
            return;
        }
        BaseViewHolder.attach(holder, this, position);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int pos = holder.getAdapterPosition();
                if (itemClickListener != null && pos != RecyclerView.NO_POSITION && pos < objects.size()) {
                    itemClickListener.onItemClick(pos);
                }
            }
        });
        holder.setData(objects.get(position));
    }

    /** A child view registered by BaseViewHolder.addOnClickListener was clicked. */
    public void onChildClick(BaseViewHolder<?> holder, View view) {
        int pos = holder.getAdapterPosition();
        if (itemChildClickListener != null && pos != RecyclerView.NO_POSITION && pos < objects.size()) {
            itemChildClickListener.onItemChildClick(view, pos);
        }
    }
}
