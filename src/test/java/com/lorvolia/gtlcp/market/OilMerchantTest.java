/*
 * Drives a fuel purchase under Robolectric, where amountScreen leads from the 消费 page's station
 * list through the station's detail and pump choice to the amount screen. One test takes the home
 * page's coupons, checks which are usable at 80 and at 200, pays with the station's coupon and
 * checks the totals. Two tests check that bad amounts start no screen, and one follows a paid
 * order to its code image. The last feeds the code screen's socket reader a push message over a
 * loopback connection and waits for the password dialog.
 */
package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.LookImageActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MerchantMapActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantDetailActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantOrderActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantOrderDetailActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPayActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPayInputCashActivity;
import com.lorvolia.gtlcp.ui.activity.OilMerchantPaySelectQiangActivity;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * From the 消费 page's 加油加气 tile (the station map, whose 切换 opens the stations' list), a station found, fuel
 * ordered and paid with a coupon that serves at its amount and at a gas station, and the order shown.
 */
public class OilMerchantTest extends MarketTest {

    /** The amount screen for 92# at pump 1 of the station found from the 消费 page's 加油加气 tile. */
    private static OilMerchantPayInputCashActivity amountScreen() {
        // Logs in the default user with no coupons taken; the coupon test passes in its own main
        // screen instead.
        return amountScreen(logIn("13800000000"));
    }

    private static OilMerchantPayInputCashActivity amountScreen(MainActivity main) {
        OilMerchantDetailActivity detail = merchant(main, "加油加气", "示例路加油站", OilMerchantDetailActivity.class);
        // The price line is awaited so that the detail has loaded before its pay button is
        // clicked.
        await(() -> texts(detail.findViewById(R.id.oil_merchant_detail_price_tv)).contains("92#"));
        detail.findViewById(R.id.oil_merchant_detail_pay_btn).performClick();

        OilMerchantPaySelectQiangActivity gun = next(detail, OilMerchantPaySelectQiangActivity.class);
        View grids = gun.getWindow().getDecorView();
        // Both the 汽油 type and pump 1 must be present before any tap.
        await(() -> row(grids, "汽油") != null && row(grids, "1") != null);
        tap(row(grids, "汽油"), "汽油");
        // 92# is awaited on its own because it shows only once 汽油 is chosen.
        await(() -> row(grids, "92#") != null);
        tap(row(grids, "92#"), "92#");
        tap(row(grids, "1"), "1");
        gun.findViewById(R.id.oil_merchant_pay_select_qiang_next_btn).performClick();

        return next(gun, OilMerchantPayInputCashActivity.class);
    }

    @Test
    public void fuelIsOrderedAndPaidWithACouponAndTheOrderShown() {
        MainActivity main = withTheHomePagesCouponsTaken();
        OilMerchantPayInputCashActivity input = amountScreen(main);
        View coupons = input.findViewById(R.id.oil_merchant_pay_input_cash_youhuiquan_layout);
        await(() -> coupons.getVisibility() == View.VISIBLE); // the station takes coupons
        EditText amount = input.findViewById(R.id.oil_merchant_pay_input_cash_oilCash);
        amount.setText("80"); // under each coupon's threshold
        coupons.performClick();
        // At 80 neither 满100减10 nor 满200减20 reaches its threshold, and the repair coupon does not
        // serve a station, so the count is 0.
        await(() -> ShadowDialog.getLatestDialog() != null && dialog().findViewById(R.id.select_youhuiquan_pop_canUse_tv) != null);
        assertEquals("可用优惠券(0)", texts(dialog().findViewById(R.id.select_youhuiquan_pop_canUse_tv)).trim());
        // Closed so that the amount can change and the sheet can open again for the new amount.
        ShadowDialog.getLatestDialog().dismiss();
        // 200 reaches both fuel thresholds, 100 and 200, so both fuel coupons are expected in the
        // sheet.
        amount.setText("200");
        coupons.performClick();
        await(() -> ShadowDialog.getLatestDialog() != null && row(dialog(), "示例路加油站满100减10") != null);
        assertTrue(row(dialog(), "加油满200减20") != null); // at its threshold
        assertNull(row(dialog(), "维修保养9折")); // a repair coupon, at a gas station
        tap(row(dialog(), "示例路加油站满100减10"), "示例路加油站满100减10");
        TextView off = input.findViewById(R.id.oil_merchant_pay_input_cash_youhuiquan_cash_tv);
        // Choosing 满100减10 takes 10 off, which is shown with two decimals.
        await(() -> "已优惠 10.00 元".contentEquals(off.getText()));
        // The sheet is closed so that the next button is clicked on the amount screen beneath it.
        ShadowDialog.getLatestDialog().dismiss();
        ModelConstant.cashAccountId = ""; // set again by the pay screen's own answer
        input.findViewById(R.id.oil_merchant_pay_input_cash_next_btn).performClick();

        OilMerchantPayActivity pay = next(input, OilMerchantPayActivity.class);
        assertTrue(texts(pay.findViewById(R.id.oil_merchant_pay_cansh_tv)).contains("186.00")); // 200 at 98% less the coupon's 10
        OilMerchantOrderDetailActivity order = paidInCash(pay);
        await(() -> texts(order.findViewById(R.id.oil_merchant_order_detail_cash_tv)).contains("186.00元"));
        assertEquals("10.00元", texts(order.findViewById(R.id.oil_merchant_order_detail_youhuiquan_cash_tv)).trim());
    }

    @Test
    public void aZeroAmountOrdersNothing() {
        OilMerchantPayInputCashActivity input = amountScreen();
        ((EditText) input.findViewById(R.id.oil_merchant_pay_input_cash_oilCash)).setText("0");
        input.findViewById(R.id.oil_merchant_pay_input_cash_next_btn).performClick();
        assertEquals("加油金额必须大于0", ShadowToast.getTextOfLatestToast());
        // Null from nextStarted means the amount screen started nothing after the toast.
        assertNull(nextStarted(input));
    }

    @Test
    public void anAmountThatIsNoNumberOrdersNothing() {
        OilMerchantPayInputCashActivity input = amountScreen();
        ((EditText) input.findViewById(R.id.oil_merchant_pay_input_cash_oilCash)).setText(".");
        input.findViewById(R.id.oil_merchant_pay_input_cash_next_btn).performClick();
        assertEquals("请输入加油金额", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted(input));
    }

    /** The station takes code payment: its paid order shows its code in the map's 我的 → 订单, and a tap shows it. */
    @Test
    public void aPaidOrdersCodeOpensFromTheOrders() {
        OilMerchantPayInputCashActivity input = amountScreen();
        ((EditText) input.findViewById(R.id.oil_merchant_pay_input_cash_oilCash)).setText("100");
        ModelConstant.cashAccountId = ""; // set again by the pay screen's own answer
        input.findViewById(R.id.oil_merchant_pay_input_cash_next_btn).performClick();
        OilMerchantOrderDetailActivity order = paidInCash(next(input, OilMerchantPayActivity.class));
        // 返回首页 shows only once the order screen has loaded, so it is awaited before the tap.
        await(() -> texts(order.getWindow().getDecorView()).contains("返回首页"));
        tap(order.getWindow().getDecorView(), "返回首页");
        MainActivity main = next(order, MainActivity.class);
        main.findViewById(R.id.main_xiaofei_layout).performClick();
        main.findViewById(R.id.consumer_page_oilStation_more_tv).performClick();
        MerchantMapActivity map = next(main, MerchantMapActivity.class);
        tap(map.getWindow().getDecorView(), "我的");
        tap(map.getWindow().getDecorView(), "订单");

        OilMerchantOrderActivity orders = next(map, OilMerchantOrderActivity.class);
        View list = orders.findViewById(R.id.oil_merchant_order_listView);
        await(() -> row(list, "已支付") != null);
        View paid = row(list, "已支付");
        // A row taken from the list has no measured size until it is measured; measuring it at an
        // exact 320-pixel width with free height lets the next assertion see whether the code
        // image takes space.
        paid.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        View code = paid.findViewById(R.id.erweima_iv);
        assertTrue(code.getVisibility() == View.VISIBLE && code.getMeasuredWidth() > 0 && code.getMeasuredHeight() > 0);
        code.performClick();
        next(orders, LookImageActivity.class);
    }

    /** The code screen's push socket asks the pay password for an amount at a merchant: the screen asks the user for it. */
    @Test
    public void theCodeScreenAsksThePayPasswordWhenItsSocketAsks() throws Exception {
        logIn("13800000000");
        // The screen is started directly with a bare intent after login.
        LookImageActivity screen = start(LookImageActivity.class, new Intent(context(), LookImageActivity.class));
        // Port 0 takes any free loopback port with a backlog of one. The client socket connects
        // before accept, so accept returns with the server's end of that connection. All three
        // sockets close when the block ends, after the dialog has shown.
        try (ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
             Socket app = new Socket(InetAddress.getLoopbackAddress(), server.getLocalPort());
             Socket push = server.accept()) {
            // ReadThread is an inner class of the screen, so it is built on this instance and
            // reads from the app's end.
            screen.new ReadThread(app).start(); // the screen's reader, on a connection whose other end is this test
            // The content field is itself JSON carried as a string, hence the doubled escaping.
            push.getOutputStream().write(("{\"msgType\":\"0002\",\"msgId\":\"MSG1\",\"content\":"
                    + "\"{\\\"qrCode\\\":\\\"MQ1\\\",\\\"payAmount\\\":\\\"1000\\\",\\\"merchant\\\":\\\"示例路加油站\\\"}\"}")
                    .getBytes(StandardCharsets.UTF_8));
            // Waiting for the merchant's name keeps the check from being met by an earlier dialog.
            await(() -> ShadowDialog.getLatestDialog() != null && texts(dialog()).contains("示例路加油站"));
        }
        // A payAmount of 1000 fen shows as 10.00, which is 1000 divided by 100 with two decimals.
        assertTrue(texts(dialog()).contains("支付金额：10.00"));
    }

    /**
     * Robolectric returns null when no dialog has shown, so callers await one before using this.
     */
    private static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }
}
