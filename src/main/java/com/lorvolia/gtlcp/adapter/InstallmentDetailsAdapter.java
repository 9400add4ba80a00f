/*
 * Shows the installment schedule, one BudgetDetails.Data per row, with three text views in
 * item_installment_details for the period number, the amount due and the interest.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.BudgetDetails;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class InstallmentDetailsAdapter extends RecyclerArrayAdapter<BudgetDetails.Data> {
    Context context;

    public InstallmentDetailsAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InstallmentDetails(parent);
    }

    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    /**
     * setData rewrites all three texts on every bind, so a reused holder never shows text from an
     * earlier item.
     */
    public class InstallmentDetails extends BaseViewHolder<BudgetDetails.Data> {
        TextView textView1, textView2, textView3;

        InstallmentDetails(ViewGroup parent) {
            super(parent, R.layout.item_installment_details);
            textView1 = getView(R.id.textView1);
            textView2 = getView(R.id.textView2);
            textView3 = getView(R.id.textView3);
        }

        @Override
        public void setData(BudgetDetails.Data data) {
            super.setData(data);
            // For example, period number 3 is shown as "3期".
            textView1.setText(data.getPeriodsNumber() + "期");
            if ("0".equals(data.getInitialPaymentAmountYuan())) {
            }
            textView2.setText("应还：" + data.getRepayAmountYuan() + "元");
            // An avoid value of exactly "1" shows the interest as a fixed "0元". Any other value,
            // including null, shows perPaymentAmountYuan.
            if ("1".equals(data.getAvoid())) {
                textView3.setText("利息  " + "0元");
            } else {
                textView3.setText("利息  " + data.getPerPaymentAmountYuan() + "元");
            }
        }
    }

}
