// Stand-in for the YCRefreshView list library (org.yczbj.ycrefreshviewlib), written from this app's callers: a row holder inflating its layout into the list, binding one data item.
package org.yczbj.ycrefreshviewlib.holder;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;

public class BaseViewHolder<M> extends RecyclerView.ViewHolder {

    RecyclerArrayAdapter<?> adapter;
    int dataPosition = RecyclerView.NO_POSITION;

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    public BaseViewHolder(ViewGroup parent, int layoutRes) {
        this(LayoutInflater.from(parent.getContext()).inflate(layoutRes, parent, false));
    }

    /** Binds the row to its item; subclasses fill their views. */
    public void setData(M data) {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        return (V) itemView.findViewById(id);
    }

    /** Index of the bound item in the adapter's data (headers not counted). */
    public int getDataPosition() {
        return dataPosition;
    }

    /** Routes clicks on the child view to the adapter's OnItemChildClickListener. */
    public void addOnClickListener(int viewId) {
        View child = itemView.findViewById(viewId);
        if (child == null) {
            return;
        }
        child.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter != null) {
                    adapter.onChildClick(BaseViewHolder.this, v);
                }
            }
        });
    }

    /** Called by the adapter before setData. */
    public static void attach(BaseViewHolder<?> holder, RecyclerArrayAdapter<?> adapter, int dataPosition) {
        holder.adapter = adapter;
        holder.dataPosition = dataPosition;
    }
}
