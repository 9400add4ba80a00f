/*
 * Lists loan installments, one row per InsLoanBudgetDetailList, showing period number, amount in
 * yuan and due date. Unpaid rows get dark text and paid rows grey. textView3 is decided by
 * scanning the items before each bound row, so the result depends on list order, not on the order
 * in which rows are bound.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.LoanBillEntity;
import com.lorvolia.gtlcp.utils.TimeUtils;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class GoToStageAdapter extends RecyclerArrayAdapter<LoanBillEntity.InsLoanBudgetDetailList> {
    Context context;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {

        this.listener = listener;
    }

    private OnSwipeMenuListener listener;

    public GoToStageAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new InstallmentDetails(parent);
    }

    /**
     * Adapter-level flag shared by all holders. Each unpaid bind resets it to true before
     * scanning, so no value carries over from an earlier bind.
     */
    private boolean isOne;

    public class InstallmentDetails extends BaseViewHolder<LoanBillEntity.InsLoanBudgetDetailList> {
        TextView textView1 = (TextView) getView(R.id.textView1);
        TextView textView2 = (TextView) getView(R.id.textView2);
        TextView textView3 = (TextView) getView(R.id.textView3);
        TextView textView4 = (TextView) getView(R.id.textView4);


        InstallmentDetails(ViewGroup parent) {
            super(parent, R.layout.item_go_to_stage);
        }


        @Override
        public void setData(final LoanBillEntity.InsLoanBudgetDetailList data) {
            super.setData(data);

            // A row counts as unpaid only when its status text equals "未还款"; any other text takes
            // the grey branch. getRepaymentStatusDesc must be non-null for this item and for every
            // earlier item scanned below.
            if (data.getRepaymentStatusDesc().equals("未还款")) {
                // textView3 shows only on the first unpaid row of the list, however often rows are
                // bound again. Paid rows always hide it.
                isOne = true;
                // Each unpaid bind costs one pass over the earlier items. Example with statuses
                // paid, unpaid, unpaid: position 1 finds no earlier unpaid row and shows
                // textView3, while position 2 finds position 1 and hides it.
                for (int i = 0; i < getDataPosition(); i++) {
                    if (getItem(i).getRepaymentStatusDesc().equals("未还款")) {
                        isOne = false;
                    }
                }
                if (isOne) {
                    textView3.setVisibility(View.VISIBLE);
                } else {
                    textView3.setVisibility(View.INVISIBLE);
                }
                textView1.setTextColor(Color.parseColor("#333333"));
                textView2.setTextColor(Color.parseColor("#333333"));
                textView4.setTextColor(Color.parseColor("#333333"));
            } else {
                textView1.setTextColor(Color.parseColor("#999999"));
                textView2.setTextColor(Color.parseColor("#999999"));
                textView4.setTextColor(Color.parseColor("#999999"));
                textView3.setVisibility(View.INVISIBLE);
            }
            // For example, period 3 with amount 120.5 shows "3期" and "120.5元".
            textView1.setText(data.getPeriodsNumber() + "期");
            textView2.setText(data.getRepayAmountYuan() + "元");
            // When there is no due date, textView4 keeps whatever text the recycled holder had
            // last.
            if (data.getPaymentDueDate() != null)
                textView4.setText("还款日：" + TimeUtils.TimetoTranslate("FWQ", data.getPaymentDueDate().getTime()));


        }


    }




}
