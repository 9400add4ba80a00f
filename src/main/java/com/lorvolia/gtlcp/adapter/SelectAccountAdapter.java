/*
 * Shows payment accounts as tappable rows with an icon and a single-choice check mark. Each
 * account is a map with payType and accountName, plus cardNo for cards. The adapter keeps the
 * chosen data position in index: updataUi stores it and rebinds all rows, each row compares it
 * with its own data position to pick the checked or unchecked image, and getBeSelectData reads it
 * back. Taps on a row's layout are registered as child clicks. showLoading and hideLoading share
 * one lazily built progress dialog.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;

import java.util.Map;

import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class SelectAccountAdapter extends RecyclerArrayAdapter<Map<String, String>> {
    private OnSwipeMenuListener listener;

    /**
     * 多功能菜单
     */
    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;  // 设置菜单监听
    }

    Context context;

    public SelectAccountAdapter(Context context) {
        super(context);
        this.context = context;
    }

    public class GoodsViewHolder extends BaseViewHolder<Map<String, String>> {

        ImageView merchant_map_pay_select_account_item_pic_iv;
        ImageView merchant_map_pay_select_account_item_select_iv;

        TextView merchant_map_pay_select_account_item_accountName_tv;
        TextView merchant_map_pay_select_account_item_cash_tv;

        RelativeLayout merchant_map_pay_select_account_item_layout;


        GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.merchant_map_pay_select_account_item);
            merchant_map_pay_select_account_item_pic_iv = (ImageView) getView(R.id.merchant_map_pay_select_account_item_pic_iv);
            merchant_map_pay_select_account_item_select_iv = (ImageView) getView(R.id.merchant_map_pay_select_account_item_select_iv);

            merchant_map_pay_select_account_item_accountName_tv = (TextView) getView(R.id.merchant_map_pay_select_account_item_accountName_tv);
            merchant_map_pay_select_account_item_cash_tv = (TextView) getView(R.id.merchant_map_pay_select_account_item_cash_tv);

            merchant_map_pay_select_account_item_layout = (RelativeLayout) getView(R.id.merchant_map_pay_select_account_item_layout);
            // The whole row layout is the click target, not just the check image.
            addOnClickListener(R.id.merchant_map_pay_select_account_item_layout); //条目点击
        }

        public void setData(Map<String, String> mapItem) {
            super.setData(mapItem);
            //点击后更新对勾
            if(index==getDataPosition()){
                merchant_map_pay_select_account_item_select_iv.setImageDrawable(context.getDrawable(R.mipmap.xuanzhong));
            }else {
                merchant_map_pay_select_account_item_select_iv.setImageDrawable(context.getDrawable(R.mipmap.weixuanzhong));
            }

            // payType must be present, because equals is called on the map value. Values other
            // than "01", "02" and "03" leave the name and icon untouched.
            if (mapItem.get("payType").equals("01")) {
                merchant_map_pay_select_account_item_accountName_tv.setText(mapItem.get("accountName"));
                merchant_map_pay_select_account_item_pic_iv.setBackground(context.getResources().getDrawable(R.mipmap.xianjin_icon));
            } else if (mapItem.get("payType").equals("02")) {
                merchant_map_pay_select_account_item_accountName_tv.setText(mapItem.get("accountName"));
                merchant_map_pay_select_account_item_pic_iv.setBackground(context.getResources().getDrawable(R.mipmap.xiaofei_icon));
            } else if (mapItem.get("payType").equals("03")) {
                // Card accounts append the last four characters of cardNo, so "1234567890" gives
                // "尾号（7890）". A cardNo shorter than four characters makes substring throw, and
                // nothing here catches it.
                merchant_map_pay_select_account_item_accountName_tv.setText(mapItem.get("accountName") + "  " + "尾号（" + mapItem.get("cardNo").substring(mapItem.get("cardNo").length() - 4) + "）");
                merchant_map_pay_select_account_item_pic_iv.setBackground(context.getResources().getDrawable(R.mipmap.tonglian_icon));
            }
        }
    }

    /**
     * Selected data position; -1 means nothing has been chosen yet.
     */
    int index = -1;

    public void updataUi(int index) {
        this.index = index;
        notifyDataSetChanged();
    }

    /**
     * Returns a position, not the account map, so the caller looks the item up itself; -1 means no
     * choice.
     */
    public int getBeSelectData() {
        return this.index;
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }

    private TransparentProgressDialog mProgressDialog;

    /**
     * info only takes effect when the dialog is first created; later calls show it again
     * unchanged.
     */
    public void showLoading(String info) {

        if (mProgressDialog == null) {
            mProgressDialog = new TransparentProgressDialog(context, info);
            mProgressDialog.setCancelable(false);// 点屏幕以及回退键都加载框都不能取消
            mProgressDialog.setCanceledOnTouchOutside(false);// 点屏幕加载框不会消失
        }
        mProgressDialog.show();
    }

    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

}
