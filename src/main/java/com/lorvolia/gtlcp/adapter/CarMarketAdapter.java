/*
 * Shows PecialSale promotions as car_market_item_layout rows. Each row has an image loaded through
 * the ImageLoader singleton, a state badge, a name, times, a discount and a price. showLoading and
 * hideLoading manage one lazily created, non-cancelable TransparentProgressDialog built on the
 * adapter's context. setData first picks a badge from the status code, then sets default texts. It
 * then takes one of two layouts: status "1" shows a time range and the discount in the price slot,
 * and any other status shows the end time, the discount label and the special price.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.PecialSale;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class CarMarketAdapter extends RecyclerArrayAdapter<PecialSale> {
    Context context;
    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener){
        this.listener =listener;
    }
    public CarMarketAdapter(Context context) {
        super(context);
        this.context =context;
    }

    private TransparentProgressDialog mProgressDialog;
    /**
     * The dialog is created only on the first call, so the message reaches it only then. Later
     * calls just show the same dialog again.
     */
    public void showLoading(String mesage) {
        if (mProgressDialog == null) {
            mProgressDialog = new TransparentProgressDialog(context, mesage);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    public void hideLoading() {
        // The null and isShowing checks make hideLoading do nothing if showLoading never ran or
        // the dialog is already closed.
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }




    public class GoodsViewHolder extends BaseViewHolder<PecialSale>{

        TextView car_market_item_disAccount_tv=(TextView)getView(R.id.car_market_item_disAccount_tv);
        TextView car_market_item_time=(TextView)getView(R.id.car_market_item_time);
        TextView car_market_item_price=(TextView)getView(R.id.car_market_item_price);
        TextView car_market_item_merName_tv=(TextView)getView(R.id.car_market_item_merName_tv);
        TextView car_market_item_price_desc=(TextView)getView(R.id.car_market_item_price_desc);
        ImageView car_market_item_listView_imageView=(ImageView)getView(R.id.car_market_item_listView_imageView);
        ImageView car_market_item_listView_state_iv=(ImageView)getView(R.id.car_market_item_listView_state_iv);

        GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.car_market_item_layout);
        }

        @Override
        public void setData(PecialSale pecialSale) {
            super.setData(pecialSale);
            car_market_item_merName_tv.setText(pecialSale.getUpdateUser());
            ImageLoader.getInstance().displayImage(pecialSale.getSpecialImage(),car_market_item_listView_imageView);
            // The three checks are independent. A status other than "0", "1" or "2" leaves the
            // badge background as it was.
            if(pecialSale.getStatus().equals("0")){//正在进行  0,准备中   1 ,结束  2
                car_market_item_listView_state_iv.setBackgroundResource(R.mipmap.running);
            }
            if(pecialSale.getStatus().equals("1")){//正在进行  0,准备中   1 ,结束  2
                car_market_item_listView_state_iv.setBackgroundResource(R.mipmap.readly);
            }
            if(pecialSale.getStatus().equals("2")){//正在进行  0,准备中   1 ,结束  2
                car_market_item_listView_state_iv.setBackgroundResource(R.mipmap.finished);
            }
            // These defaults are overwritten below when the status is "1". The else branch sets
            // the same three values again.
            car_market_item_price_desc.setText(pecialSale.getSpecialName());
            car_market_item_time.setText(pecialSale.getEndTime());
            car_market_item_disAccount_tv.setText("低至"+pecialSale.getSpecialDiscount() +"折");

            // For example, a status "1" item with start "08:00", end "20:00" and discount "8"
            // shows "08:00 - 20:00" as its time. Its price slot shows "低至8折", and the discount
            // label is hidden.
            if(pecialSale.getStatus().equals("1")){//准备中
                car_market_item_time.setText(pecialSale.getStartTime()+" - "+pecialSale.getEndTime());
                car_market_item_price.setText("低至"+pecialSale.getSpecialDiscount() +"折");
                car_market_item_disAccount_tv.setVisibility(View.GONE);

            }else{
                car_market_item_price_desc.setText(pecialSale.getSpecialName());
                car_market_item_time.setText(pecialSale.getEndTime());
                car_market_item_disAccount_tv.setText("低至"+pecialSale.getSpecialDiscount() +"折");
                // VISIBLE is set explicitly because a recycled holder may still be hidden from an
                // earlier status "1" row.
                car_market_item_disAccount_tv.setVisibility(View.VISIBLE);

                // Only specialType "0" shows the bare price. For example, type "1" with price "99"
                // shows "99 起", and so does any other type value.
                if(pecialSale.getSpecialType().equals("0")){//0 为特价套餐    1 为特价价格
                    car_market_item_price.setText(pecialSale.getSpecialPrice());
                }else{
                    car_market_item_price.setText(pecialSale.getSpecialPrice()+" 起");
                }

            }
        }
    }
}
