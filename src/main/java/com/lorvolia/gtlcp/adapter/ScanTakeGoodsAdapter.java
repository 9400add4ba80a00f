/*
 * Lists gift items, each a JSON string with giftName, giftImage and a boolean tag, with a take
 * button on each row. A row's button is greyed out as 已领取 when its tag is false or its position
 * has been marked through updateUI. Otherwise it is red and enabled as 立即领取. The take button is
 * registered for child clicks, and updateUI records a taken position and then rebinds every row.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class ScanTakeGoodsAdapter extends RecyclerArrayAdapter<String> {

    private OnSwipeMenuListener listener;
    /**
     * Holds positions marked as taken, not item identities. A mark stays on its index even if the
     * data list later changes. A position marked twice is stored twice but behaves the same as one
     * mark.
     */
    List<Integer> takedList = new ArrayList<>();

    /**
     * 多功能菜单
     */
    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;  // 设置菜单监听
    }

    Context context;

    public ScanTakeGoodsAdapter(Context context) {
        super(context);
        this.context = context;
    }

   /**
    * notifyDataSetChanged rebinds all rows, so the marked row re-reads takedList in setData.
    */
   public void updateUI(int position){
       takedList.add(position);
       notifyDataSetChanged();
   }

    public class GoodsViewHolder extends BaseViewHolder<String> {

        TextView scan_take_goods_item_goods_name_tv;
        Button scan_take_goods_item_take_btn;
        ImageView scan_take_goods_item_pic_iv;

        GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.scan_take_goods_item);
            scan_take_goods_item_goods_name_tv = (TextView) getView(R.id.scan_take_goods_item_goods_name_tv);

            scan_take_goods_item_take_btn = (Button) getView(R.id.scan_take_goods_item_take_btn);

            scan_take_goods_item_pic_iv = (ImageView) getView(R.id.scan_take_goods_item_pic_iv);

            addOnClickListener(R.id.scan_take_goods_item_take_btn); //取货


        }

        public void setData(String item) {
            super.setData(item);

            try {
                JSONObject mapItem = new JSONObject(item);

                scan_take_goods_item_goods_name_tv.setText(mapItem.getString("giftName"));

                // Loads the image through the Universal Image Loader singleton, which the app has
                // to initialise before this runs.
                ImageLoader.getInstance().displayImage(mapItem.getString("giftImage"), scan_take_goods_item_pic_iv);

                // The order of the checks matters. A position already in takedList is greyed
                // without reading tag, so that row still binds even if tag is missing. Both
                // branches set the enabled state, background and text, so a reused button never
                // keeps the other state.
                if (takedList.contains(getAdapterPosition())
                        || !mapItem.getBoolean("tag")) {
                    scan_take_goods_item_take_btn.setEnabled(false);//按钮置灰
                    scan_take_goods_item_take_btn.setBackground(
                            context.getResources().getDrawable(R.drawable.shape_gray_btn));
                    scan_take_goods_item_take_btn.setText("已领取");

                } else {
                    scan_take_goods_item_take_btn.setEnabled(true);
                    scan_take_goods_item_take_btn.setBackground(
                            context.getResources().getDrawable(R.drawable.shape_red_btn));
                    scan_take_goods_item_take_btn.setText("立即领取");
                }
                mapItem.getString("tag").equals("true");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }


    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }

    private TransparentProgressDialog mProgressDialog;

}
