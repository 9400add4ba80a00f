/*
 * Binds Referrer items into home_oil_item rows and checks the current user's audit status before a
 * row's button opens OilMerchantDetailActivity. setData fills the name, price, distance and
 * optional fandian label, then attaches a click listener. The listener reads
 * LatteApplication.instance's current user and the url field when the button is clicked, not when
 * the row is bound.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Referrer;
import com.lorvolia.gtlcp.ui.activity.OilMerchantDetailActivity;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class HomeOilAdapter extends RecyclerArrayAdapter<Referrer> {

    /**
     * Used to build the XPopup dialogs, the toast and the detail Intent inside the row click
     * listeners.
     */
    Context context;
    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public HomeOilAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Shared by every row: the value last passed to setWebImgUrl goes out as the webImageUrl extra
     * on the next click, and it stays null if the setter is never called.
     */
    String url;
    public void setWebImgUrl(String url){
        this.url = url;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new WaybillViewHolder(parent);
    }

    public class WaybillViewHolder extends BaseViewHolder<Referrer> {

        TextView home_oil_item_name;
        TextView home_oil_item_price;
        TextView home_oil_item_fandian;
        TextView home_oil_item_juli;
        Button home_oil_item_sure;

        /**
         * Looks up the five views once per holder, so each rebind of a recycled row reuses them.
         */
        WaybillViewHolder(ViewGroup parent) {
            super(parent, R.layout.home_oil_item);
            home_oil_item_name = (TextView) getView(R.id.home_oil_item_name);
            home_oil_item_price = (TextView) getView(R.id.home_oil_item_price);
            home_oil_item_fandian = (TextView) getView(R.id.home_oil_item_fandian);
            home_oil_item_juli = (TextView) getView(R.id.home_oil_item_juli);
            home_oil_item_sure = (Button) getView(R.id.home_oil_item_sure);
        }

        @Override
        public void setData(final Referrer bean) {
            super.setData(bean);

            home_oil_item_name.setText(bean.getMerName());
            // Joins the amount and unit with 元/; for example, amount 7.2 and unit L read 7.2元/L.
            home_oil_item_price.setText(bean.getGasPriceAmountYuan() + "元/" + bean.getGasUnit() );
            home_oil_item_juli.setText("距离" + bean.getDistanceTip() + "公里");
            // Hides the label for null or the literal 无返点 and otherwise shows it as a percentage,
            // so fandian "3" reads 消费立减 3%. Visibility is set in both branches because a recycled
            // row may still hold the previous item's state.
            if (bean.getFandian() == null || bean.getFandian().equals("无返点")) {
                home_oil_item_fandian.setVisibility(View.GONE);
            } else {
                home_oil_item_fandian.setText("消费立减 " + bean.getFandian() + "%");
                home_oil_item_fandian.setVisibility(View.VISIBLE);
            }

            home_oil_item_sure.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checks status 01, then 02, then 04. Statuses 01 and 04 offer a confirm
                    // dialog that leads to goEditUserInfo, 02 only shows a toast, and any other
                    // value opens the detail screen.
                    if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("01")) {
                        new XPopup.Builder(context)
                                .asConfirm("提示", "您还未进行实名认证，是否现在前往？", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        LatteApplication.instance.goEditUserInfo(context);
                                    }
                                }).show();
                    } else if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("02")) {
                        DialogUtils.showToastShort(context, "您的资料还未审核通过，请等待审核");
                    } else if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("04")) {
                        new XPopup.Builder(context)
                                .asConfirm("提示", "您的资料审核未通过，原因：" + LatteApplication.instance.getCurrentUser().getAuditRemark() + "，是否现在前往编辑？", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        LatteApplication.instance.goEditUserInfo(context);
                                    }
                                }).show();
                    } else {
                        // 跳转详情
                        Intent oilDetail = new Intent(context, OilMerchantDetailActivity.class);
                        // Reads from the final bean captured in this bind; a rebind replaces the
                        // listener, so a click always uses the item now shown.
                        oilDetail.putExtra("merchantId", bean.getMerchantId());
                        oilDetail.putExtra("webImageUrl", url);
                        oilDetail.putExtra("distance", bean.getDistanceTip());
                        context.startActivity(oilDetail);
                    }
                }
            });
        }
    }

}
