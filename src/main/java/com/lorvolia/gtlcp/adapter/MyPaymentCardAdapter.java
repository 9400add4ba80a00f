/*
 * Shows the user's bound bank cards in a RecyclerView, followed by one extra row that opens the
 * card-adding screen. getItemCount reports the list size plus one, and getItemViewType marks the
 * position equal to the list size as that extra row. onCreateViewHolder inflates the layout for
 * the type, and onBindViewHolder casts the holder back to the matching class before filling it.
 * Both holders get their views through the ButterKnife bindings.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.BindBankInfo;
import com.lorvolia.gtlcp.ui.activity.PaymentCardAddActivity;

import java.util.List;

public class MyPaymentCardAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<BindBankInfo.Data>bankInfoList;

    /**
     * View-type codes returned by getItemViewType and compared in both create and bind. They must
     * stay distinct, or the casts in onBindViewHolder would receive the wrong holder class.
     */
    private int HEADER0 = 0;//标题
    private int HEADER1 = 1;//网格

    public MyPaymentCardAdapter(Context context, List<BindBankInfo.Data> bankInfoList) {
        this.bankInfoList = bankInfoList;
        this.context = context;


    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == HEADER0) {
            holder = new TitleHolder(View.inflate(LatteApplication.instance, R.layout.item_payment_card,
                    null));
        } else if (viewType == HEADER1) {
            holder = new GridMenuHolder(View.inflate(LatteApplication.instance, R.layout.item_payment_card_add,
                    null));
        }else {
            holder = new TitleHolder(View.inflate(LatteApplication.instance, R.layout.item_payment_card,
                    null));
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == HEADER0) {


            // The position is used directly as the list index. This holds because only positions
            // below the list size get HEADER0. If filling the row throws, the error is printed and
            // the row keeps its earlier text.
            try {
                TitleHolder titleHolder = (TitleHolder) holder;
                titleHolder.tv_card_name.setText(bankInfoList.get(position).getBankOrgan());
                titleHolder.tv_card_type.setText("储蓄卡");
                titleHolder.tv_card_number.setText(bankInfoList.get(position).getBankCard());


            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (type == HEADER1) {


            GridMenuHolder gridMenuHolder = (GridMenuHolder) holder;
            // The listener is attached again on every bind of the add row. It starts the add-card
            // activity from the context passed to the adapter.
            gridMenuHolder.constra.setOnClickListener(v -> {
                Intent intent = new Intent(context, PaymentCardAddActivity.class);
                context.startActivity(intent);
            });

        }
    }



    @Override
    public int getItemViewType(int position) {
        // With 3 cards, positions 0 to 2 are cards and position 3 equals the size, so it becomes
        // the add row. An empty list yields only the add row, at position 0.
        if (position == bankInfoList.size()) {
            return HEADER1;
        }
        return HEADER0;
    }


    @Override
    public int getItemCount() {
        return bankInfoList.size()+1;
    }


    class TitleHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_card)
        ImageView iv_card;
        @BindView(R.id.tv_card_name)
        TextView tv_card_name;
        @BindView(R.id.tv_card_type)
        TextView tv_card_type;
        @BindView(R.id.tv_card_number)
        TextView tv_card_number;

        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
    class GridMenuHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.constra)
        RelativeLayout constra;


        public GridMenuHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
