/*
 * Binds car-insurance instalment coupon rows in a RecyclerView and styles each as selected,
 * unselected or unavailable from a position-keyed map supplied by the caller.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.CouponsList;

import java.util.HashMap;
import java.util.List;

import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class CouponsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    Context context;
    private List<CouponsList.Coupons> couponsList;
    /**
     * Keys are adapter positions and true means selected; the adapter only reads this caller-owned
     * map, so changes the caller makes show up on the next bind.
     */
    private HashMap<Integer,Boolean> couponsMap;
    private OnSwipeMenuListener listener;
    private int lastPosition;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public CouponsAdapter(HashMap<Integer, Boolean> couponsMap, List<CouponsList.Coupons> couponsList, Context context){
        this.context = context;
        this.couponsList = couponsList;
        this.couponsMap = couponsMap;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coupons, parent, false);
        return new CouponsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(holder instanceof  CouponsViewHolder){
            // Drops the first three characters of getPeriodDesc, e.g. a 10-character description
            // shows its last 7; a description shorter than three characters throws
            // StringIndexOutOfBoundsException.
            final String time = couponsList.get(position).getPeriodDesc().substring(3);
            CouponsViewHolder couponsHolder = (CouponsViewHolder)holder;
            couponsHolder.textView1.setText("["+couponsList.get(position).getCouponValueDesc()+ "免息劵"+"]—车险分期专用");
            couponsHolder.textView2.setText(time);
            // With an empty map no styling is applied and the holder keeps whatever background and
            // check state it already has. Otherwise a usable coupon gets background 1 with the
            // check shown when selected and background 2 when not, and any other status gets
            // background 3 without the check.
            if(couponsMap.size() > 0){
                // Only coupons with status "可用" read couponsMap. A position without an entry
                // was never picked.
                if(couponsList.get(position).getStatusDesc().equals("可用")){
                    // Boolean.TRUE.equals treats a null or false entry as unselected without
                    // unboxing a null.
                    if(Boolean.TRUE.equals(couponsMap.get(position))){
                        couponsHolder.constra.setBackgroundResource(R.mipmap.background_coupons1);
                        couponsHolder.iv_checked.setVisibility(View.VISIBLE);
                    }else{
                        couponsHolder.iv_checked.setVisibility(View.GONE);
                        couponsHolder.constra.setBackgroundResource(R.mipmap.background_coupons2);
                    }
                }else{
                    couponsHolder.iv_checked.setVisibility(View.GONE);
                    couponsHolder.constra.setBackgroundResource(R.mipmap.background_coupons3);
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return couponsList.size();
    }

    public class CouponsViewHolder extends RecyclerView.ViewHolder{
        TextView textView1;
        TextView textView2;
        ImageView iv_checked;
        ConstraintLayout constra;


        CouponsViewHolder(View itemView) {
            super(itemView);
            textView1 = itemView.findViewById(R.id.textView1);
            textView2 = itemView.findViewById(R.id.textView2);
            iv_checked = itemView.findViewById(R.id.iv_checked);
            constra = itemView.findViewById(R.id.constra);
        }
    }
    public void setSeclection(int position){
        this.lastPosition=position;
    }
}
