/*
 * Lists the coupons of a loan bill. OnCreateViewHolder builds an InsuranceCouponsHolder for every
 * row, and setData fills it from one UserLoanBillDetail.Coupons item: the text first, then a
 * background image picked by the coupon's status.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.UserLoanBillDetail;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;

public class InsuranceCouponsAdapter extends RecyclerArrayAdapter<UserLoanBillDetail.Coupons> {

    Context context;

    public InsuranceCouponsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InsuranceCouponsHolder(parent);
    }

    public class InsuranceCouponsHolder extends BaseViewHolder<UserLoanBillDetail.Coupons> {

        TextView textView1;
        TextView textView2;
        ImageView imageview;

        InsuranceCouponsHolder(ViewGroup parent) {
            super(parent, R.layout.item_insurance_coupons);
            textView1 = itemView.findViewById(R.id.textView1);
            textView2 = itemView.findViewById(R.id.textView2);
            imageview = itemView.findViewById(R.id.imageview);
        }

        @Override
        public void setData(UserLoanBillDetail.Coupons data) {
            super.setData(data);
            // The value description and type value are joined inside brackets before the
            // description, so the values A, B and C read "[AB]—C".
            textView1.setText("[" + data.getCouponValueDesc() + data.getCouponTypeValue() + "]—" + data.getCouponDes());
            textView2.setText(data.getPeriodDesc());
            // Status "1" and "2" each pick their own background, and any other value falls back to
            // the third. A null status throws here, because equals is called on it.
            if (data.getStatus().equals("1")) {
                imageview.setImageResource(R.mipmap.interest_free_background);
            } else if (data.getStatus().equals("2")) {
                imageview.setImageResource(R.mipmap.interest_free_background2);
            } else {
                imageview.setImageResource(R.mipmap.interest_free_background1);
            }
        }

    }

}
