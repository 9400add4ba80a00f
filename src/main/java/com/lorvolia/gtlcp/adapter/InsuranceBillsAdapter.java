/*
 * Shows a loan bill list: position 0 is a summary row filled from the JSONObject given to
 * setJsonObject, and every later position shows one UserLoanListByPage.List entry. getItemViewType
 * returns HEADER1 or HEADER2 according to the position, onCreateViewHolder inflates the matching
 * layout, and onBindViewHolder fills it. The Pay button in each entry row opens GoToStageActivity
 * with that entry.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.UserLoanListByPage;
import com.lorvolia.gtlcp.ui.activity.GoToStageActivity;
import com.lorvolia.gtlcp.utils.TimeUtils;

import java.util.List;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class InsuranceBillsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private JSONObject jsonObject;
    private List<UserLoanListByPage.List> userLoanBillDetails;
    /**
     * View type of the summary row at position 0; HEADER2 below is the type of every entry row.
     */
    private int HEADER1 = 1;
    private int HEADER2 = 2;

    public InsuranceBillsAdapter(Context context, List<UserLoanListByPage.List> userLoanBillDetails) {
        this.userLoanBillDetails = userLoanBillDetails;
        this.context = context;
    }

    /**
     * Needs to be called before the summary row is bound. While the object is null, the summary
     * row's getString throws, the catch swallows it and the row stays empty.
     */
    public void setJsonObject(JSONObject jsonObject) {
        this.jsonObject = jsonObject;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == HEADER1) {
            return new TitleHolder(View.inflate(LatteApplication.getContext(), R.layout.item_insurance_bills_title, null));
        } else if (viewType == HEADER2) {
            return new HeadlinesHolder(View.inflate(LatteApplication.getContext(), R.layout.item_insurance_bills, null));
        } else {
            // Only reached for types other than HEADER1 and HEADER2, which getItemViewType never
            // returns, so it falls back to the title layout.
            return new TitleHolder(View.inflate(LatteApplication.getContext(), R.layout.item_insurance_bills_title, null));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        int type = getItemViewType(position);
        if (type == HEADER1) {
            try {
                TitleHolder titleholder = (TitleHolder) holder;
                titleholder.textView2.setText(jsonObject.getString("leftTotalPayAmt"));
                // The unpaid-bill count is wrapped in a colored font tag, and rePayDate is itself
                // a JSON string whose "time" field holds the millisecond value passed to
                // TimeUtils.
                String text = "共" + "<font color=\"#fa4832\">" + jsonObject.getString("nonPayBillNum") + "笔" + "</font>" + "贷款尚未还清，最近还款日为" +
                        TimeUtils.TimetoTranslate("YTD", new JSONObject(jsonObject.getString("rePayDate")).getLong("time"));
                titleholder.textView3.setText(Html.fromHtml(text));
                titleholder.textView5.setText(jsonObject.getString("totalPayAmt"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (type == HEADER2) {
            // position 0 is the title row, so list items start one position later
            int index = position - 1;
            HeadlinesHolder headlinesholder = (HeadlinesHolder) holder;
            headlinesholder.tv_1.setText(userLoanBillDetails.get(index).getVehicleNumber());
            // Because index is captured per bind, each click opens the entry that the row showed
            // when it was last bound, passed under the extra key "result".
            headlinesholder.btn_toPay.setOnClickListener(v -> {
                Intent intent = new Intent(this.context, GoToStageActivity.class);
                intent.putExtra("result", userLoanBillDetails.get(index));
                context.startActivity(intent);
            });
            headlinesholder.tv2_1.setText(userLoanBillDetails.get(index).getLoanAmt());
            headlinesholder.tv2_2.setText(userLoanBillDetails.get(index).getLeftTotalPayAmt());
            headlinesholder.tv2_3.setText(userLoanBillDetails.get(index).getTotalPolicyAmt());
            // The count of paid installments is colored through the font tag that Html.fromHtml
            // parses on the next line.
            String text = "已还款<font color=\"#45b566\">" + userLoanBillDetails.get(index).getPayBillNum() + "</font>期";
            headlinesholder.textview4_1.setText(Html.fromHtml(text));
            // When rePayDate is null the date text is cleared.
            if (null != userLoanBillDetails.get(index).getRePayDate()) {
                headlinesholder.textview4_2.setText("最近还款日期" + TimeUtils.TimetoTranslate("FWQ",
                        userLoanBillDetails.get(index).getRePayDate().getTime()));
            } else {
                headlinesholder.textview4_2.setText("");
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (position == 0) {
            return HEADER1;
        } else {
            return HEADER2;
        }
    }

    @Override
    public int getItemCount() {
        // The extra one is the summary row. For example, 3 entries give 4 rows, and position 2
        // reads entry 1; an empty list shows only the summary.
        return userLoanBillDetails.size() + 1;
    }

    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    class HeadlinesHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tv_1)
        TextView tv_1;
        @BindView(R.id.btn_toPay)
        Button btn_toPay;
        @BindView(R.id.tv2_1)
        TextView tv2_1;
        @BindView(R.id.tv2_2)
        TextView tv2_2;
        @BindView(R.id.tv2_3)
        TextView tv2_3;
        @BindView(R.id.textview4_1)
        TextView textview4_1;
        @BindView(R.id.textview4_2)
        TextView textview4_2;

        public HeadlinesHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    class TitleHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.textView2)
        TextView textView2;
        @BindView(R.id.textView5)
        TextView textView5;
        @BindView(R.id.textView3)
        TextView textView3;

        public TitleHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
