/*
 * Backs a single-choice grid. Each cell shows one string from the list. The cell whose position
 * equals lastPosition shows its relat1 layout and hides relat2, and every other cell does the
 * reverse. setData must run before the grid calls getCount, because the list starts out null.
 * setSeclection only changes the stored index, so the grid shows the new choice only when getView
 * runs again.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;

import java.util.List;

public class RadioGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> list = null;
    private int lastPosition;
    public RadioGridViewAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<String> list,int lastPosition) {
        this.list = list;
        this.lastPosition=lastPosition;
    }
    public void setSeclection(int position) {
        lastPosition = position;
    }
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself, not the string at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView == null){
            holder=new ViewHolder();
            convertView=LayoutInflater.from( mContext).inflate(R.layout.layout_item_gridview,null);
            holder.idGridviewTextview=(TextView)convertView.findViewById(R.id.idGridviewTextview);
            holder.idGridviewTextview1=(TextView)convertView.findViewById(R.id.idGridviewTextview1);
            holder.relat1=(RelativeLayout)convertView.findViewById(R.id.relat1);
            holder.relat2=(RelativeLayout)convertView.findViewById(R.id.relat2);

            convertView.setTag(holder);
        }else {
            holder=(ViewHolder)convertView.getTag();
        }
        // Both text views get the same string, so the selected and unselected layouts carry the
        // same label.
        holder.idGridviewTextview.setText(list.get(position));
        holder.idGridviewTextview1.setText(list.get(position));
        // For example, with lastPosition 2, cell 2 shows relat1 and cells 0, 1 and 3 show relat2.
        // A lastPosition of -1 or past the end leaves every cell unselected.
        if (lastPosition==position){
            holder.relat1.setVisibility(View.VISIBLE);
            holder.relat2.setVisibility(View.GONE);
        }else {
            holder.relat2.setVisibility(View.VISIBLE);
            holder.relat1.setVisibility(View.GONE);
        }
        return convertView;
    }

    class ViewHolder {
        private TextView idGridviewTextview;
        private TextView idGridviewTextview1;
        private RelativeLayout relat1;
        private RelativeLayout relat2;
    }
}
