/*
 * Feeds a ListView with the insurance items of one application, one row per list entry. getView
 * reuses a recycled row when one is offered, keeping its three TextViews in a ViewHolder stored as
 * the row's tag. It then fills in the insurance name, the amount and the quote. The TAG string
 * given at construction decides whether the quote column shows the item's quoted yuan value or a
 * fixed placeholder.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.MyApplyInsuranceList;

import java.util.List;

public class PolicyDetailsAdapter extends BaseAdapter {
    private List<MyApplyInsuranceList.InsApplyDetailList> insApplyDetailList;
    private LayoutInflater inflater;
    /**
     * Name of the calling screen. getView compares it by exact string equality, so any other value
     * shows the real quote.
     */
    private String TAG;
    private ViewHolder holder;

    public PolicyDetailsAdapter(Context context, List<MyApplyInsuranceList.InsApplyDetailList> insApplyDetailList, String TAG) {
        this.insApplyDetailList = insApplyDetailList;
        this.inflater = LayoutInflater.from(context);
        this.TAG = TAG;
    }

    @Override
    public int getCount() {
        return insApplyDetailList.size();
    }

    @Override
    public Object getItem(int position) {
        return insApplyDetailList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        holder = null;
        // A row is inflated only when no recycled view is passed in. Its TextViews are cached in
        // the tag, so a reused row skips the findViewById calls.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_policy_details, null);

            holder.textview3_1 = (TextView) convertView.findViewById(R.id.textview3_1);
            holder.textview3_2 = (TextView) convertView.findViewById(R.id.textview3_2);
            holder.textview3_3 = (TextView) convertView.findViewById(R.id.textview3_3);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }


        //根据哪个界面跳转到投保申请界面，显示不同的金额
        if (TAG.equals("PolicyDetailsNoQuotationActivity")) {
            holder.textview3_3.setText("待报价");
        } else {
            // Every other caller gets the quoted amount in yuan from the item at this position.
            holder.textview3_3.setText(insApplyDetailList.get(position).getInsuranceQuoteYuan());
        }

         holder.textview3_1.setText(insApplyDetailList.get(position).getInsuranceName());
        holder.textview3_2.setText(insApplyDetailList.get(position).getInsuranceAmount());

        return convertView;
    }

    class ViewHolder {
        TextView textview3_1;
         TextView textview3_2;
        TextView textview3_3;

    }
}
