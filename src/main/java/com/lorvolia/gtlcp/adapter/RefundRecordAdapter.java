/*
 * Lists refund records, where each item is a JSON object string. GoodsViewHolder parses that
 * string in setData and copies five named string fields into the row's text views. The adapter
 * also holds a single progress dialog, which callers show and hide through showLoading and
 * hideLoading.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class RefundRecordAdapter extends RecyclerArrayAdapter<String> {

    Context context;
    private OnSwipeMenuListener listener;
    private TransparentProgressDialog mProgressDialog;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public RefundRecordAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public void showLoading(String text) {
        // The dialog is built on the first call and reused afterwards, so the text passed on later
        // calls is ignored. The back key and touches outside the dialog cannot cancel it.
        if (mProgressDialog == null) {
            mProgressDialog = new TransparentProgressDialog(context, text);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }

        mProgressDialog.show();
    }

    public void hideLoading() {
        // Dismissing only when the dialog exists and is showing means hideLoading does nothing
        // when called before showLoading or twice in a row.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }

    public class GoodsViewHolder extends BaseViewHolder<String> {

        TextView refund_record_item_status_tv = (TextView) getView(R.id.refund_record_item_status_tv);
        TextView refund_record_item_time_tv = (TextView) getView(R.id.refund_record_item_time_tv);
        TextView refund_record_item_cash_tv = (TextView) getView(R.id.refund_record_item_cash_tv);
        TextView refund_record_item_type_tv = (TextView) getView(R.id.refund_record_item_type_tv);
        TextView refund_record_item_reason_tv = (TextView) getView(R.id.refund_record_item_reason_tv);


        GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.refund_record_item_layout);
        }

        @Override
        public void setData(String data) {
            super.setData(data);
            JSONObject jsonObject = null;
            try {
                // getString throws when a key is missing, so fields are set in this order up to
                // the first missing key. For example, a record without payReason shows time,
                // amount and type, but keeps the row's previous reason and status.
                jsonObject = new JSONObject(data);
                refund_record_item_time_tv.setText(jsonObject.getString("payTimeStr"));
                refund_record_item_cash_tv.setText(jsonObject.getString("payMoneyYuan"));
                refund_record_item_type_tv.setText(jsonObject.getString("payTypeStr"));
                refund_record_item_reason_tv.setText(jsonObject.getString("payReason"));
                refund_record_item_status_tv.setText(jsonObject.getString("statusStr"));

            } catch (Exception e) {
                // Malformed JSON or a missing key is only printed. Views set before the failure
                // keep their new text, and the rest keep their old text.
                e.printStackTrace();
            }
        }
    }
}
