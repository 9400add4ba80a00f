/*
 * Feeds a RecyclerView list of loan bills, one card per UserLoanListByPage.List item, with an
 * optional summary header above the first card. setJsonObject supplies the summary, and
 * getViewType then marks position 0 as type 0. For that type, OnCreateViewHolder inflates the
 * header layout, fills it through a TitleHolder and inserts it at the top of the row's
 * HeadlinesHolder view. Every row, header or not, is bound by HeadlinesHolder.setData, which shows
 * the bill's figures and wires its pay button to GoToStageActivity.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.UserLoanListByPage;
import com.lorvolia.gtlcp.ui.activity.GoToStageActivity;
import com.lorvolia.gtlcp.utils.TimeUtils;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class InsuranceBillsTAdapter extends RecyclerArrayAdapter<UserLoanListByPage.List> {

    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    private JSONObject jsonObject;

    /**
     * Until this is set, no row is of type 0, so the header is built once it has come. The header
     * reads this object only at creation, so later calls do not refresh a header already built.
     */
    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    Context context;

    public InsuranceBillsTAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public int getViewType(int position) {
        // Only the first row is of type 0 and carries the summary header.
        return position == 0 && jsonObject != null ? 0 : 1;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        // Every view type gets a HeadlinesHolder, and type 0 only adds the header view inside it,
        // so the first item's card is still drawn below the header.
        HeadlinesHolder holder = new HeadlinesHolder(parent);
        if (viewType == 0) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_insurance_bills_title, parent, false);
            TitleHolder holder1 = new TitleHolder(view);
            // The cast requires item_insurance_bills to have a ViewGroup root. The LinearLayout
            // params stretch the header to full width at its natural height.
            ViewGroup itemView = (ViewGroup) holder.itemView;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            try {
                holder1.textView2.setText(jsonObject.getString("leftTotalPayAmt"));
                // rePayDate is itself a JSON string whose time field holds the millisecond value
                // passed to TimeUtils. The unpaid bill count sits inside a font tag so that
                // Html.fromHtml colours it.
                String str = "共<font color=\"#fa4832\">" + jsonObject.getString("nonPayBillNum") + "笔</font>贷款尚未还清，最近还款日为" + TimeUtils.TimetoTranslate("YTD", new JSONObject(jsonObject.getString("rePayDate")).getLong("time"));
                holder1.textView3.setText(Html.fromHtml(str));
                holder1.textView5.setText(jsonObject.getString("totalPayAmt"));
                // addView is the last step in the try, so a missing key or an unparsable rePayDate
                // leaves the header out entirely and the row shows only its card.
                itemView.addView(view, 0, layoutParams);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return holder;
    }


    public class HeadlinesHolder extends BaseViewHolder<UserLoanListByPage.List> {


        TextView tv_1;
        Button btn_toPay;
        TextView tv2_1;
        TextView tv2_2;
        TextView tv2_3;
        TextView textview4_1;
        TextView textview4_2;


        HeadlinesHolder(ViewGroup parent) {
            super(parent, R.layout.item_insurance_bills);
            ButterKnife.bind(this, itemView);

        }

        @Override
        public void setData(final UserLoanListByPage.List list) {
            super.setData(list);
            tv_1.setText(list.getVehicleNumber());
            // A new listener replaces the old one on each bind, so a click always sends the item
            // this holder shows now. The item travels as the result extra, so its type is
            // Serializable or Parcelable.
            btn_toPay.setOnClickListener(v -> {
                Intent intent = new Intent(context, GoToStageActivity.class);
                intent.putExtra("TAG", "InsuranceBillsTAdapter");
                intent.putExtra("result", list);
                context.startActivity(intent);
            });
            tv2_1.setText(list.getLoanAmt());
            tv2_2.setText(list.getLeftTotalPayAmt());
            tv2_3.setText(list.getTotalPayAmt());
            String str = "已还款<font color=\"#45b566\">" + list.getPayBillNum() + "</font>期";
            textview4_1.setText(Html.fromHtml(str));
            // With no repay date, textview4_2 is cleared.
            if (list.getRePayDate() != null) {
                textview4_2.setText("最近还款日期" + TimeUtils.TimetoTranslate("FWQ", list.getRePayDate().getTime()));
            } else {
                textview4_2.setText("");
            }

        }

    }

    class TitleHolder extends RecyclerView.ViewHolder {

        public TextView textView2;
        public TextView textView3;
        public TextView textView5;
        public ConstraintLayout constra;


        public TitleHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

}
