/*
 * Drives a grid of installment-period choices, one cell per string in items. The caller supplies
 * the items and the selected index with setData. setSeclection then updates the selected index
 * together with the period count and the per-payment amount. getView shows the selected cell in
 * its relat1 layout, labelled with the given period count, and every other cell in relat2 with a
 * fixed label for its position.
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
import com.lorvolia.gtlcp.bean.InstallmentEntity;
import com.lorvolia.gtlcp.ui.customview.MyGridView;

import java.util.List;

public class ToPayRadioGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private List<String> items = null;
    /**
     * Index of the highlighted cell. A value that matches no position, such as -1, leaves every
     * cell unselected.
     */
    private int lastPosition;
    private String initialPaymentAmount;
    private double perPayAmount;
    private String periodsNum;

    public ToPayRadioGridViewAdapter(Context context) {
        mContext = context;
    }


    /**
     * Must run before the grid asks for a count, since getCount reads items.size() and items
     * starts out null.
     */
    public void setData(List<String> items, int lastPosition) {
        this.items = items;
        this.lastPosition = lastPosition;
    }

    /**
     * Only stores the values; the grid shows them after the caller refreshes it, for example with
     * notifyDataSetChanged. For example, position 1 with periodsNum "6" makes cell 1 read "6期".
     */
    public void setSeclection(int position, String periodsNum,String initialPaymentAmount, double perPayAmount) {
        this.lastPosition = position;
        this.initialPaymentAmount=initialPaymentAmount;
        this.perPayAmount=perPayAmount;
        this.periodsNum=periodsNum;
    }

    @Override
    public int getCount() {
        return items.size();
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
        if (convertView == null) {
            holder = new ViewHolder();
            // Inflated with a null parent, so the root's layout parameters from the XML are
            // dropped.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_gridview_topay, null);
            holder.idGridviewTextview1 = (TextView) convertView.findViewById(R.id.idGridviewTextview1);
            holder.idGridviewTextview2 = (TextView) convertView.findViewById(R.id.idGridviewTextview2);
            holder.idGridviewTextview1_1 = (TextView) convertView.findViewById(R.id.idGridviewTextview1_1);
            holder.relat1 = (RelativeLayout) convertView.findViewById(R.id.relat1);
            holder.relat2 = (RelativeLayout) convertView.findViewById(R.id.relat2);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if (lastPosition == position) {
            holder.relat1.setVisibility(View.VISIBLE);
            holder.relat2.setVisibility(View.GONE);
            holder.idGridviewTextview1.setText(periodsNum+"期");
            // The total-fee text is filled in here but hidden on the next line, so it never shows.
            holder.idGridviewTextview2.setText("总服务费："+"￥"+perPayAmount);
            holder.idGridviewTextview2.setVisibility(View.GONE);
        } else {
            holder.relat2.setVisibility(View.VISIBLE);
            holder.relat1.setVisibility(View.GONE);
            // Positions 0 to 3 map to 3, 6, 9 and 11 periods. A cell at position 4 or later keeps
            // the label from the layout or from the view's last use.
            switch (position) {
                case 0:
                    holder.idGridviewTextview1_1.setText("3期");
                    break;
                case 1:
                    holder.idGridviewTextview1_1.setText("6期");
                    break;
                case 2:
                    holder.idGridviewTextview1_1.setText("9期");
                    break;
                case 3:
                    holder.idGridviewTextview1_1.setText("11期");
                    break;
            }
        }
        return convertView;
    }

    public void updateItemView(MyGridView lv, int index, InstallmentEntity newEntity) {
        lv.getFirstVisiblePosition();
    }

    /**
     * Cached in each cell's tag so recycled cells skip findViewById.
     */
    class ViewHolder {
        private TextView idGridviewTextview1;
        private TextView idGridviewTextview2;
        private TextView idGridviewTextview1_1;
        private RelativeLayout relat1;
        private RelativeLayout relat2;
    }

}
