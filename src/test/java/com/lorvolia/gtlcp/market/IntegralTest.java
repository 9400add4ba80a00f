/*
 * Robolectric tests of the points shop. amountPopup logs in and walks from the 我的 page's points
 * through the shop to a goods' detail, with its amount popup open. exchange raises the amount and
 * confirms it to reach the exchange screen. carWashPaidAndItsOrders pays for a car wash and opens
 * the orders. The tests check the paid order and its detail, the order filter, the address a
 * physical good needs, exchanging several of an unlimited good, and the amount's lower bound of
 * one.
 */
package com.lorvolia.gtlcp.market;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.DuiHuanActivity;
import com.lorvolia.gtlcp.ui.activity.DuiHuanSuccessActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralOrderActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralProductDetailActivity;
import com.lorvolia.gtlcp.ui.activity.IntegralShopActivity;
import com.lorvolia.gtlcp.ui.activity.InteralOrderDetailActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** From the 我的 page's points, goods exchanged for points after the pay password, and the paid order and its detail. */
public class IntegralTest extends MarketTest {

    /**
     * The exchange screen for one of the goods, reached from the 我的 page's points, the shop and the goods' detail, the
     * amount raised with + from the 1 its popup starts at.
     */
    private static DuiHuanActivity exchange(String goods, String description, int amount) {
        IntegralProductDetailActivity detail = amountPopup(goods, description);
        View pop = popup().getContentView();
        // The popup starts at 1, so + is tapped amount - 1 times: for an amount of 2, once.
        for (int more = 1; more < amount; more++) {
            tap(pop, "+");
        }
        assertEquals(String.valueOf(amount), texts(pop.findViewById(R.id.integral_duihuan_pop_amount_et)).trim());
        pop.findViewById(R.id.integral_duihuan_pop_sure_tv).performClick();

        DuiHuanActivity exchange = next(detail, DuiHuanActivity.class);
        // The total is filled in after an answer arrives, so it is awaited before the caller reads
        // it.
        await(() -> texts(exchange.findViewById(R.id.duihuan_add_total_jifen_tv)).length() > 0);
        return exchange;
    }

    /** The goods' detail, reached from the 我的 page's points and the shop, with its amount popup open. */
    private static IntegralProductDetailActivity amountPopup(String goods, String description) {
        MainActivity main = logIn("13800000000");
        main.findViewById(R.id.main_wode_layout).performClick();
        main.findViewById(R.id.mine_heika_jifen_tv).performClick();
        IntegralShopActivity shop = next(main, IntegralShopActivity.class);
        View list = shop.getWindow().getDecorView();
        // The shop is ready once both the goods row and the balance of 1000 points show.
        await(() -> row(list, goods) != null && texts(shop.findViewById(R.id.integral_layout_jifen_tv)).contains("1000"));
        tap(row(list, goods), goods);

        IntegralProductDetailActivity detail = next(shop, IntegralProductDetailActivity.class);
        await(() -> texts(detail.getWindow().getDecorView()).contains(description));
        detail.findViewById(R.id.intrgral_detail_duihuan_btn).performClick();
        return detail;
    }

    /** A 洗车券 exchanged and paid with the pay password, then the orders that its success screen's record opens. */
    private static IntegralOrderActivity carWashPaidAndItsOrders() {
        DuiHuanActivity exchange = exchange("洗车券", "合作门店洗车一次", 1);
        exchange.findViewById(R.id.duihuan_add_sure_btn).performClick();
        // The pay password confirms the exchange before the success screen starts.
        enterPassword("123456");
        DuiHuanSuccessActivity done = next(exchange, DuiHuanSuccessActivity.class);
        done.findViewById(R.id.duihuan_success_record_tv).performClick();
        return next(done, IntegralOrderActivity.class);
    }

    @Test
    public void goodsAreExchangedForPointsAndThePaidOrderShown() {
        IntegralOrderActivity orders = carWashPaidAndItsOrders();
        View list = orders.findViewById(R.id.intrgal_order_listView);
        await(() -> row(list, "洗车券") != null);
        assertTrue(texts(row(list, "洗车券")).contains("待发货"));
        tap(row(list, "洗车券"), "洗车券");
        InteralOrderDetailActivity order = next(orders, InteralOrderDetailActivity.class);
        String shown = texts(order.getWindow().getDecorView());
        // The detail must show the awaiting-shipment state, the 100 points paid, and a date-time
        // of the form yyyy-MM-dd HH:mm.
        assertTrue(shown, shown.contains("订单待发货") && shown.contains("100积分") && shown.matches("(?s).*\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d.*"));
    }

    @Test
    public void anOrderAwaitingShipmentIsNotUnderAwaitingReceipt() throws Exception {
        IntegralOrderActivity orders = carWashPaidAndItsOrders();
        View list = orders.findViewById(R.id.intrgal_order_listView);
        await(() -> row(list, "洗车券") != null); // 待发货 under 全部
        orders.findViewById(R.id.intrgal_order_daishouhuo_tv).performClick();
        // The awaiting-receipt filter makes a new request. Once it is answered, the order awaiting
        // shipment must be gone from the list.
        answered();
        assertNull(row(list, "洗车券"));
    }

    @Test
    public void realGoodsNeedAnAddress() {
        DuiHuanActivity exchange = exchange("保温杯", "不锈钢保温杯 500ml", 2);
        // Two at 200 points each make 400.
        assertEquals("400积分", texts(exchange.findViewById(R.id.duihuan_add_total_jifen_tv)).trim()); // 200 points each
        android.widget.PopupWindow before = popup();
        exchange.findViewById(R.id.duihuan_add_sure_btn).performClick();
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        // Without an address the exchange stops at the toast. The latest popup is still the one
        // from before, so no password popup was opened.
        assertSame(before, popup());
    }

    @Test
    public void goodsWithNoLimitPerPersonAreExchangedSeveralAtOnce() {
        DuiHuanActivity exchange = exchange("洗车券", "合作门店洗车一次", 2); // limitCount 0: no limit
        // Two car washes at 100 points each make 200.
        assertEquals("200积分", texts(exchange.findViewById(R.id.duihuan_add_total_jifen_tv)).trim());
    }

    @Test
    public void aClearedAmountIsNotLoweredBelowOne() {
        amountPopup("保温杯", "不锈钢保温杯 500ml");
        View pop = popup().getContentView();
        ((EditText) pop.findViewById(R.id.integral_duihuan_pop_amount_et)).setText("");
        tap(pop, "+");
        tap(pop, "-");
        assertEquals("兑换数量不能小于1", ShadowToast.getTextOfLatestToast());
    }
}
