/*
 * Binds settlement cards (Settlementcardlist) into rows of the tonglian_card_item layout for a
 * RecyclerArrayAdapter. OnCreateViewHolder gives every row a VehicleQueueViewHolder, and its
 * setData fills the masked card number, the vehicle number, the status and the balance. It then
 * switches icons, backgrounds and which action areas are visible, first by issuer code ("01"
 * versus anything else) and then, for issuer "01", by card type "02". Because holders are
 * recycled, every visibility that one branch changes is set again explicitly in the other branch.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Settlementcardlist;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;
import com.lorvolia.gtlcp.utils.Utils;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

/**
 * 结算卡列表适配器
 */

public class JieSuanKaAdapter  extends RecyclerArrayAdapter<Settlementcardlist> {
    /**
     * Needed in setData to load drawables and colors from the app resources.
     */
    Context context;
    private OnSwipeMenuListener listener;
    private TransparentProgressDialog mProgressDialog;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public JieSuanKaAdapter(Context context) {
        super(context);
        this.context = context;
    }
    /**
     * The viewType is ignored, so every row uses the same holder and layout.
     */
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, final int viewType) {
        return new JieSuanKaAdapter.VehicleQueueViewHolder(parent);
    }
    public class VehicleQueueViewHolder extends BaseViewHolder<Settlementcardlist> {
        /**
         * These field initializers run after the super constructor has inflated the row layout,
         * which is why getView can already find the child views here.
         */
        ImageView tonglian_card_item_type_iv = (ImageView) getView(R.id.tonglian_card_item_type_iv);
        TextView tonglian_card_item_vehicleNo_tv = (TextView) getView(R.id.tonglian_card_item_vehicleNo_tv);
        TextView tonglian_card_item_type_tv = (TextView) getView(R.id.tonglian_card_item_type_tv);
        TextView tonglian_card_item_cardNo_tv = (TextView) getView(R.id.tonglian_card_item_cardNo_tv);
        TextView tonglian_card_item_yue_tv = (TextView) getView(R.id.tonglian_card_item_yue_tv);
        TextView tonglian_card_item_status_tv = (TextView) getView(R.id.tonglian_card_item_status_tv);
        TextView tonglian_card_item_time_tv = (TextView) getView(R.id.tonglian_card_item_time_tv);

        LinearLayout tonglian_card_item_card_back_layout = (LinearLayout) getView(R.id.tonglian_card_item_card_back_layout);
        LinearLayout tonglian_card_item_botton_layout = (LinearLayout) getView(R.id.tonglian_card_item_botton_layout);

        RelativeLayout tonglian_card_item_yue__layout = (RelativeLayout) getView(R.id.tonglian_card_item_yue__layout);
        RelativeLayout tonglian_card_item_status_layout = (RelativeLayout) getView(R.id.tonglian_card_item_status_layout);
        RelativeLayout tonglian_card_item_buka_layout = (RelativeLayout) getView(R.id.tonglian_card_item_buka_layout);
        RelativeLayout tonglian_card_item_buka_jilu_layout = (RelativeLayout) getView(R.id.tonglian_card_item_buka_jilu_layout);
        RelativeLayout tonglian_card_item_jiaoyi_layout = (RelativeLayout) getView(R.id.tonglian_card_item_jiaoyi_layout);

        VehicleQueueViewHolder(ViewGroup viewGroup) {
            super(viewGroup, R.layout.tonglian_card_item);

            // Only these four areas report clicks through the base holder; the balance and status
            // areas are not registered.
            addOnClickListener(R.id.tonglian_card_item_card_back_layout);
            addOnClickListener(R.id.tonglian_card_item_buka_layout);
            addOnClickListener(R.id.tonglian_card_item_buka_jilu_layout);
            addOnClickListener(R.id.tonglian_card_item_jiaoyi_layout);
        }

        @Override
        public void setData(Settlementcardlist item) {
            super.setData(item);

            tonglian_card_item_vehicleNo_tv.setText(item.getVehicleNum());

            // Keeps the first four and last four characters and puts eight asterisks between them,
            // so "6228123412341234" becomes "6228********1234". A number shorter than four
            // characters makes substring throw, and a null number throws a NullPointerException.
            // With four to seven characters the kept parts overlap: "123456" gives
            // "1234********3456".
            tonglian_card_item_cardNo_tv.setText(item.getScardNum().substring(0,4)+"********"+item.getScardNum().substring(item.getScardNum().length()-4));

            // Both states are set because a recycled row may still show the bottom bar from an
            // earlier item.
            if (item.getShow()){
                tonglian_card_item_botton_layout.setVisibility(View.VISIBLE);
            }else {
                tonglian_card_item_botton_layout.setVisibility(View.GONE);
            }

            // The expiry row is hidden on every bind and shown again only in the card type "02"
            // branch below.
            tonglian_card_item_time_tv.setVisibility(View.GONE);

            // Only "01" takes this branch; every other issuer value, not just "02", falls to the
            // else branch. A null issuer throws a NullPointerException.
            if (item.getScardIssuerOrg().equals("01")){    //01 通联  02  中石油



                // This is the default label; card type "02" below replaces it.
                tonglian_card_item_type_tv.setText("通联卡");

                // Status codes "01" to "05" each map to one label. Any other code clears the
                // status label and still shows the balance.
                if (item.getScardStatus().equals("01")){
                    tonglian_card_item_status_tv.setText("未激活");
                    tonglian_card_item_yue_tv.setText(item.getBalance());
                }else if (item.getScardStatus().equals("02")){
                    tonglian_card_item_status_tv.setText("正常");
                    tonglian_card_item_yue_tv.setText(item.getBalance());
                }else if (item.getScardStatus().equals("03")){
                    tonglian_card_item_status_tv.setText("冻结");
                    tonglian_card_item_yue_tv.setText(item.getBalance());
                }else if (item.getScardStatus().equals("04")){
                    tonglian_card_item_status_tv.setText("作废");
                    tonglian_card_item_yue_tv.setText(item.getBalance());
                }else if (item.getScardStatus().equals("05")){
                    tonglian_card_item_status_tv.setText("已挂失");
                    tonglian_card_item_yue_tv.setText(item.getBalance());
                }else {
                    tonglian_card_item_status_tv.setText("");
                    tonglian_card_item_yue_tv.setText(item.getBalance());
                }
                // All five areas are shown here to undo the else branch, which hides three of
                // them, when a recycled row is reused.
                tonglian_card_item_yue__layout.setVisibility(View.VISIBLE);
                tonglian_card_item_status_layout.setVisibility(View.VISIBLE);
                tonglian_card_item_buka_layout.setVisibility(View.VISIBLE);
                tonglian_card_item_buka_jilu_layout.setVisibility(View.VISIBLE);
                tonglian_card_item_jiaoyi_layout.setVisibility(View.VISIBLE);

                // The normal background is set first so that the card type "02" check can
                // overwrite it. Every other card type keeps it.
                tonglian_card_item_type_iv.setBackground(context.getResources().getDrawable(R.mipmap.tonglian_icon));
                tonglian_card_item_card_back_layout.setBackground(context.getResources().getDrawable(R.mipmap.tonglian_card_item_back));

                // For card type "02", this replaces the background, turns the card number and type
                // label yellow, and shows the expiry row.
                if (item.getCardType().equals("02")){  //02 黑卡
                    tonglian_card_item_card_back_layout.setBackground(context.getResources().getDrawable(R.mipmap.mine_heika_back));

                    tonglian_card_item_cardNo_tv.setTextColor(context.getResources().getColor(R.color.yellow));
                    tonglian_card_item_type_tv.setTextColor(context.getResources().getColor(R.color.yellow));
                    tonglian_card_item_type_tv.setText("黑金卡");

                    // The expiry row becomes visible even when the date is blank. In that case its
                    // text is not set, so it keeps whatever text the recycled view last held.
                    tonglian_card_item_time_tv.setVisibility(View.VISIBLE);
                    if (!Utils.isBlank(item.getExpirationDate())) {
                        // A date value D is shown as "D 到期".
                        tonglian_card_item_time_tv.setText(item.getExpirationDate() + " 到期");
                    }
                }

            }else {
                // Non-"01" cards keep only the two buka areas and hide the balance, status and
                // transaction areas.
                tonglian_card_item_type_tv.setText("中石油卡");

                tonglian_card_item_yue__layout.setVisibility(View.GONE);
                tonglian_card_item_status_layout.setVisibility(View.GONE);
                tonglian_card_item_buka_layout.setVisibility(View.VISIBLE);
                tonglian_card_item_buka_jilu_layout.setVisibility(View.VISIBLE);
                tonglian_card_item_jiaoyi_layout.setVisibility(View.GONE);

                tonglian_card_item_type_iv.setBackground(context.getResources().getDrawable(R.mipmap.zhongshiyou_icon));
                // This background comes from a drawable shape rather than a mipmap image.
                tonglian_card_item_card_back_layout.setBackground(context.getResources().getDrawable(R.drawable.shape_zhongshiyou_back));
            }
        }
    }

}
