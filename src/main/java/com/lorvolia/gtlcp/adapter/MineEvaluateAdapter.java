/*
 * Shows a list of reviews where each item is a raw JSON string. setData parses the account, star
 * rating, message, time and avatar URL from that string and fills the row. All parsing sits in one
 * try block, so a missing key or a bad value stops binding at that point. The views after it keep
 * whatever a recycled row last showed.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class MineEvaluateAdapter extends RecyclerArrayAdapter<String> {

    private OnSwipeMenuListener listener;
    private TransparentProgressDialog mProgressDialog;
    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    Context context;

    public MineEvaluateAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }


    public class GoodsViewHolder extends BaseViewHolder<String> {
        ImageView headIv;
        TextView name,desc,time;
        RatingBar mine_evaluate_item_ratingBar;
        GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.mine_evaluate_item);
            headIv = getView(R.id.mine_evaluate_item_headIv);
            name = getView(R.id.mine_evaluate_item_name);
            desc = getView(R.id.mine_evaluate_item_des);
            time = getView(R.id.mine_evaluate_item_time);
            mine_evaluate_item_ratingBar = getView(R.id.mine_evaluate_item_ratingBar);
        }

        @Override
        public void setData(String bean) {
            super.setData(bean);
            try{
                // Masks the account as its first four characters, six asterisks and its last four;
                // "13812345678" becomes "1381******5678". An account shorter than four characters
                // throws, and the exception is caught below.
                name.setText(new JSONObject(bean).getString("commentUserAccount").substring(0,4)+"******"+new JSONObject(bean).getString("commentUserAccount").substring(new JSONObject(bean).getString("commentUserAccount").length()-4));
                // commentStar is read as a string and parsed to a float, so a non-numeric value is
                // also caught and skips the remaining fields.
                mine_evaluate_item_ratingBar.setRating(Float.parseFloat(new JSONObject(bean).getString("commentStar")));
                desc.setText(new JSONObject(bean).getString("commentMessage"));
                time.setText(new JSONObject(bean).getString("createTime"));
                ImageLoader.getInstance().displayImage(new JSONObject(bean).getString("headIcon"), headIv);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }


}
