/*
 * Follows one shop purchase through its screens as a single logged-in user: the 商城 menu, a
 * merchant's sales, a several-goods sale's own list, a product bought for pickup, payment by a
 * settlement card chosen in a dialog, the paid screen, the order list, a refund request and the
 * refund's detail. Each screen comes from next on the screen that started it. Each list is awaited
 * before its rows are tapped, because its contents appear after the screen opens.
 */
package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.ApplyRefundActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantPayActivity;
import com.lorvolia.gtlcp.ui.activity.PaySucceedActivity;
import com.lorvolia.gtlcp.ui.activity.ProductDetailActivity;
import com.lorvolia.gtlcp.ui.activity.ProductOrderListActivity;
import com.lorvolia.gtlcp.ui.activity.RefundDetailActivity;
import com.lorvolia.gtlcp.ui.activity.SaleListActivity;
import com.lorvolia.gtlcp.ui.activity.ShopActivity;
import com.lorvolia.gtlcp.ui.activity.ShopProductListActivity;
import com.lorvolia.gtlcp.ui.activity.SubmitOrderActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** From the 我的 page's 商城 menu, a sale of several goods listed, a sale's commodity bought for pickup and paid with a chosen settlement card, the paid screen and the order shown, and a refund asked for it. */
public class ShopTest extends MarketTest {

    @Test
    public void aCommodityIsBoughtPaidAndRefunded() {
        MainActivity main = logIn("13800000000");
        main.findViewById(R.id.main_wode_layout).performClick();
        View menu = main.findViewById(R.id.mine_hieka_ycRefreshView);
        await(() -> row(menu, "商城") != null);
        tap(menu, "商城");
        ShopActivity shop = next(main, ShopActivity.class);
        View merchants = shop.findViewById(R.id.shop_listView);
        await(() -> row(merchants, "卡宝示例商城店") != null);
        // The merchant's row carries its category, 养护, besides its name.
        assertTrue(texts(row(merchants, "卡宝示例商城店")).contains("养护"));
        tap(row(merchants, "卡宝示例商城店"), "卡宝示例商城店");
        ShopProductListActivity sales = next(shop, ShopProductListActivity.class);
        View list = sales.findViewById(R.id.main_tab_05_list_view);
        await(() -> row(list, "冬季保养节") != null && row(list, "车品专场") != null);
        tap(row(list, "车品专场"), "车品专场"); // a sale of several goods has its own list
        SaleListActivity several = next(sales, SaleListActivity.class);
        View goods = several.findViewById(R.id.sale_list_layout_gridView);
        await(() -> row(goods, "雨刮器") != null && row(goods, "车载吸尘器") != null);
        // The tap is on the sales list again, so next below takes the product screen from sales
        // and not from the several-goods screen, which is still open.
        tap(row(list, "冬季保养节"), "冬季保养节");

        ProductDetailActivity product = next(sales, ProductDetailActivity.class);
        await(() -> texts(product.getWindow().getDecorView()).contains("防冻液"));
        product.findViewById(R.id.product_detail_buy_now_layout).performClick();
        SubmitOrderActivity submit = next(product, SubmitOrderActivity.class);
        View pickups = submit.findViewById(R.id.submit_order_listview);
        await(() -> row(pickups, "自提点") != null);
        // Tapping the address inside the 自提点 row picks that pickup point before the order is
        // submitted.
        tap(row(pickups, "自提点"), "地址：北京市海淀区商城路1号自提点");
        submit.findViewById(R.id.submit_order_submit_button_layout).performClick();

        MerchantPayActivity pay = next(submit, MerchantPayActivity.class);
        // The amount is awaited so that the order has loaded before a payment method is chosen.
        await(() -> texts(pay.findViewById(R.id.cosumer_cash_tv)).length() > 0);
        ((CheckBox) pay.findViewById(R.id.tonglianka_checkBox)).setChecked(true);
        // Checking the card box opens the account dialog read here, and ShadowAlertDialog returns
        // the latest one.
        View cards = ShadowAlertDialog.getLatestAlertDialog().findViewById(R.id.select_account_listView);
        // The cards load into the dialog's list. The row showing 0100 is ticked by its own check
        // box, and 确定 then confirms the choice.
        await(() -> row(cards, "0100") != null);
        row(cards, "0100").findViewById(R.id.select_account_checkBox).performClick();
        tap(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), "确定");
        enterPassword("123456");
        PaySucceedActivity paid = next(pay, PaySucceedActivity.class);
        assertTrue(texts(paid.getWindow().getDecorView()).contains("成功"));
        await(() -> ((ImageView) paid.findViewById(R.id.pay_success_choujiang_iv)).getDrawable() != null); // from the backend
        paid.findViewById(R.id.btn_paysuccess_look_order_btn).performClick();

        ProductOrderListActivity orders = next(paid, ProductOrderListActivity.class);
        View rows = orders.findViewById(R.id.product_order_list_view);
        await(() -> row(rows, "待取货") != null);
        assertTrue(texts(row(rows, "待取货")).contains("防冻液"));
        // 申请退款 is tapped inside the 待取货 row, so the refund is asked for this order.
        tap(row(rows, "待取货"), "申请退款");
        ApplyRefundActivity apply = next(orders, ApplyRefundActivity.class);
        ((EditText) apply.findViewById(R.id.apply_refund_refund_reason_ET)).setText("不想要了");
        apply.findViewById(R.id.apply_refund_submit_apply_btn).performClick();
        // Waiting until the refund screen finishes stands for the request having gone through.
        await(apply::isFinishing);

        // A fresh order list, started with an empty intent, loads the orders again and now
        // includes the refund.
        ProductOrderListActivity again = start(ProductOrderListActivity.class, new Intent());
        // Once the refund is asked for, the 防冻液 row no longer says 待取货, and its 退款详情 opens the
        // refund.
        await(() -> row(again.findViewById(R.id.product_order_list_view), "防冻液") != null
                && !texts(row(again.findViewById(R.id.product_order_list_view), "防冻液")).contains("待取货"));
        tap(row(again.findViewById(R.id.product_order_list_view), "防冻液"), "退款详情");
        RefundDetailActivity refund = next(again, RefundDetailActivity.class);
        // The refund is 45.00, and 原路退回 says it goes back the way it was paid.
        await(() -> texts(refund.findViewById(R.id.refund_detail_cash)).contains("45.00"));
        assertEquals("原路退回", texts(refund.findViewById(R.id.refund_detail_refund_address)).trim());
    }
}
