/*
 * Shows a list of coupons, where each item is a JSON string, as a name, a description and a use
 * button per row. OnCreateViewHolder builds a GoodsViewHolder for every row. setData parses the
 * item and makes the button red and enabled only when toUse is "0", and grey and disabled
 * otherwise. The button's taps are registered through addOnClickListener in the holder
 * constructor, so the screen that owns the adapter decides what using a coupon does.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class CrediYouHuiQuanAdapter extends RecyclerArrayAdapter<String> {

    private TransparentProgressDialog mProgressDialog;

    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    Context context;

    public CrediYouHuiQuanAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }


    public class  GoodsViewHolder extends BaseViewHolder<String> {
        TextView name,desc;
        Button sureBtn;
        GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.credit_youhuiquan_item);
            name=  getView(R.id.credit_youhuiquan_item_name);
            desc=  getView(R.id.credit_youhuiquan_item_des);
            sureBtn=getView(R.id.credit_youhuiquan_item_btn);
            // Only the button is registered, so taps elsewhere on the row get no child-click
            // handling from this holder.
            addOnClickListener(R.id.credit_youhuiquan_item_btn);
        }
        @Override
        public void setData(String carBean) {
            super.setData(carBean);
            try {
                // Both branches set the background and the enabled flag, so a reused holder never
                // keeps the previous row's button state. For example, toUse "1" gives a grey,
                // disabled button. If toUse is missing, getString throws before any view is
                // touched.
                if (new JSONObject(carBean).getString("toUse").equals("0")){
                    sureBtn.setBackground( context.getResources().getDrawable(R.drawable.shape_red_btn));
                    sureBtn.setEnabled(true);
                }else {
                  sureBtn.setBackground( context.getResources().getDrawable(R.drawable.shape_gray_btn));
                  sureBtn.setEnabled(false);
                }
                // Each field re-parses the same string. A missing key throws JSONException, which
                // is caught below, so the views after the failing one keep the texts of whatever
                // row the holder showed before.
                name.setText(new JSONObject(carBean).getString("couponUseRangeTypeDesc"));
                // The two descriptions are joined with no separator, so "A" and "B" show as "AB".
                desc.setText(new JSONObject(carBean).getString("couponTypeDesc")
                        +new JSONObject(carBean).getString("couponUseServiceTypeDesc"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
