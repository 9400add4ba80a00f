/*
 * Binds scan-payment orders, each given as a JSON string, into list rows showing merchant, serial
 * number, time, amounts and a coloured status. OnCreateViewHolder builds a GoodsViewHolder for
 * each row, and its setData parses the string and fills the views. Only an unpaid order (status
 * "01") shows the pay and cancel button bar, and taps on those buttons are registered as child
 * clicks. One lazily created progress dialog is shared by showLoading and hideLoading and blocks
 * the screen while it is shown.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import java.math.BigDecimal;

import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class ScanPayAdapter extends RecyclerArrayAdapter<String> {
    private OnSwipeMenuListener listener;
    /**
     * Held for colour lookups during binding and to build the progress dialog.
     */
    Context context;

    /**
     * 多功能菜单
     */
    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;  // 设置菜单监听
    }

    public ScanPayAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Views are looked up once in the constructor and refilled on every bind, so each bind must
     * reset any state that an earlier order left in the row.
     */
    public class GoodsViewHolder extends BaseViewHolder<String> {
        TextView nameTv;//商户名称
        TextView noTv;//流水号
        TextView timeTv;//消费时间
        TextView typeTv;//消费方式
        TextView statusTv;//消费状态
        TextView countTv;//商品总数
        TextView cashTv;//网点应收金额
        TextView orderAmountTv;//订单金额
        TextView disCountAmountTv;//优惠金额

        LinearLayout oil_weibao_pay_order_item_midele_content_layout;
        LinearLayout oil_weibao_pay_order_item_button_layout;

        Button oil_weibao_pay_order_item_cancleBtn;
        Button oil_weibao_pay_order_item_payBtn;

        GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.oil_weibao_pay_order_item_layout);

            nameTv = (TextView) getView(R.id.oil_weibao_pay_order_item_name_tv);
            noTv = (TextView) getView(R.id.oil_weibao_pay_order_item_no_tv);
            timeTv = (TextView) getView(R.id.oil_weibao_pay_order_item_time_tv);
            typeTv = (TextView) getView(R.id.oil_weibao_pay_order_item_type_tv);
            statusTv = (TextView) getView(R.id.oil_weibao_pay_order_item_status_tv);
            countTv = (TextView) getView(R.id.oil_weibao_pay_order_item_productCount_tv);
            cashTv = (TextView) getView(R.id.oil_weibao_pay_order_item_cash_tv);
            orderAmountTv = (TextView) getView(R.id.oil_weibao_pay_order_item_order_amount_tv);
            disCountAmountTv = (TextView) getView(R.id.oil_weibao_pay_order_item_discount_amount_tv);

            oil_weibao_pay_order_item_midele_content_layout = (LinearLayout) getView(R.id.oil_weibao_pay_order_item_midele_content_layout);
            oil_weibao_pay_order_item_button_layout = (LinearLayout) getView(R.id.oil_weibao_pay_order_item_button_layout);

            oil_weibao_pay_order_item_cancleBtn = (Button) getView(R.id.oil_weibao_pay_order_item_cancleBtn);
            oil_weibao_pay_order_item_payBtn = (Button) getView(R.id.oil_weibao_pay_order_item_payBtn);
            // Only the pay and cancel buttons are registered as child click targets in this row.
            addOnClickListener(R.id.oil_weibao_pay_order_item_payBtn); //支付
            addOnClickListener(R.id.oil_weibao_pay_order_item_cancleBtn); // 取消订单
        }

        public void setData(String item) {
            super.setData(item);
            // Every field is read with getString, which throws when a key is missing. The catch
            // below then abandons the rest of the bind, so views after the failing field keep
            // their previous contents.
            try {
                JSONObject mapItem = new JSONObject(item);

                // Reset to red on each bind because statuses "04", "06" and unknown turn the
                // amount grey, and a reused row would otherwise keep that grey.
                cashTv.setTextColor(
                        context.getResources().getColor(R.color.red));

                // Hidden first, so only the "01" branch below ends up showing the buttons.
                oil_weibao_pay_order_item_button_layout.setVisibility(View.GONE);
                cashTv.setText(mapItem.getString("realAmount") + "元");// 商家结算金额
                nameTv.setText(mapItem.getString("merchantName"));// 商户名称
                noTv.setText(mapItem.getString("serviceTradeId"));// 流水号
                timeTv.setText(mapItem.getString("tradeTime"));// 交易时间
                orderAmountTv.setText(mapItem.getString("merRealAmount") + "元");// 订单金额
                // BigDecimal keeps decimal amounts exact and sums them with the wider scale. For
                // example, couponsAmount "5.00" plus serviceRebate "2.5" shows "7.50元". A
                // non-numeric value throws NumberFormatException, which the catch below also
                // swallows.
                BigDecimal couponsBD = new BigDecimal(mapItem.getString("couponsAmount"));   //赠送金额
                BigDecimal rebateBD = new BigDecimal(mapItem.getString("serviceRebate")); //折扣金额
                String disCountAmountString = (couponsBD.add(rebateBD)).toString();
                disCountAmountTv.setText(disCountAmountString + "元");//优惠金额
                // Each order always counts as one item.
                countTv.setText("1");//数量

                // Statuses "01" to "06" each get their own label and colour. Anything else falls
                // to the last branch as 未知状态 in blue with a grey amount. The key is re-read for
                // every comparison, so a missing key throws on the first check.
                if (mapItem.getString("userTradeStatus").equals("01")) {
                    statusTv.setText("待付款");
                    oil_weibao_pay_order_item_button_layout.setVisibility(View.VISIBLE);
                    statusTv.setTextColor(context.getResources().getColor(R.color.yellow));
                } else if (mapItem.getString("userTradeStatus").equals("02")) {
                    statusTv.setText("已支付");
                    statusTv.setTextColor(context.getResources().getColor(R.color.greecolor));
                } else if (mapItem.getString("userTradeStatus").equals("03")) {
                    statusTv.setText("交易处理中");
                    statusTv.setTextColor(context.getResources().getColor(R.color.red));
                } else if (mapItem.getString("userTradeStatus").equals("04")) {
                    statusTv.setText("支付取消");
                    statusTv.setTextColor(context.getResources().getColor(R.color.color9999));
                    cashTv.setTextColor(context.getResources().getColor(R.color.color9999));
                } else if (mapItem.getString("userTradeStatus").equals("05")) {
                    statusTv.setText("异常支付");
                    statusTv.setTextColor(context.getResources().getColor(R.color.red));
                } else if (mapItem.getString("userTradeStatus").equals("06")) {
                    statusTv.setText("支付作废");
                    statusTv.setTextColor(context.getResources().getColor(R.color.color9999));
                    cashTv.setTextColor(context.getResources().getColor(R.color.color9999));
                } else {
                    statusTv.setText("未知状态");
                    statusTv.setTextColor(context.getResources().getColor(R.color.blue));
                    cashTv.setTextColor(context.getResources().getColor(R.color.color9999));
                }

            } catch (Exception e) {
                // Failures are only logged, leaving the row partly bound instead of stopping the
                // list.
                e.printStackTrace();
            }
        }
    }

    /**
     * All rows share one layout, so viewType is ignored and every position gets a GoodsViewHolder.
     */
    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }

    /**
     * Null until the first showLoading call, then reused by every later call.
     */
    private TransparentProgressDialog mProgressDialog;

    /**
     * The info text is only used when the dialog is first built, so later calls show the dialog
     * again with the first message.
     */
    public void showLoading(String info) {

        if (mProgressDialog == null) {
            mProgressDialog = new TransparentProgressDialog(context, info);
            mProgressDialog.setCancelable(false);// 点屏幕以及回退键都加载框都不能取消
            mProgressDialog.setCanceledOnTouchOutside(false);// 点屏幕加载框不会消失
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing if showLoading was never called or the dialog is already dismissed.
     */
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
