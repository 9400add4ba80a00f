/*
 * Robolectric scenarios for buying and bidding on coal. Before each test the owner account logs
 * in, and a bare Activity hosts the page that CoalTradePageFactory produces; coals holds that
 * page's list and main holds the main screen for later navigation. typed and offer open an offer's
 * popup and type an amount as key events. A purchase is then paid from the coal order list and
 * checked among the payment vouchers, while auction bids are checked against the current price and
 * an empty amount is refused.
 */
package com.lorvolia.gtlcp.waybill;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyCharacterMap;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.CoalTradePageFactory;
import com.lorvolia.gtlcp.ui.activity.CoalOrderListActivity;
import com.lorvolia.gtlcp.ui.activity.PaymentVoucherRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Coal bought at its price is paid from its order with the pay password, shows in the orders and
 * as a payment voucher; an auction bid must beat the current price. (No screen of the app hosts the coal trade page, so
 * the test shows it in a plain activity.)
 */
public class CoalOrderTest extends AppTest {

    /**
     * The coal list of the hosted page; each test finds offers in it by their 标号 text.
     */
    private ListView coals;

    /**
     * Kept from the login so tests can reach the orders and vouchers screens through the main
     * screen's entries.
     */
    private MainActivity main;

    @Before
    public void openTheCoalTradePage() {
        main = logIn("13800000000");
        // setup runs the plain activity through its lifecycle so that it can take the page's view
        // as its content.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        BasePage page = new CoalTradePageFactory(host).produce();
        host.setContentView(page.view);
        coals = page.view.findViewById(R.id.coal_trade_listView);
        // Tests start only after the first offer has been listed.
        await(() -> row(coals, "标号：C3001") != null);
    }

    @Test
    public void coalBoughtAtItsPriceIsPaidWithThePayPasswordAndShowsInTheOrdersAndVouchers() {
        View typed = typed("标号：C3001", "23.5");
        // The keys 2, 3, dot and 5 leave 235 in the field, because the dot is not taken.
        assertEquals("235", ((EditText) typed.findViewById(R.id.coal_bid_pop_buy_amount_et)).getText().toString()); // whole tons only
        // The popup is cancelled so that the next offer starts from a fresh one.
        typed.findViewById(R.id.coal_bid_pop_cancleBtn).performClick();
        View popup = offer("标号：C3001", "10");
        // 10 tons is below the 20-ton least amount, so it is refused at once with a toast.
        assertEquals("最低购买数量不能低于20吨", ShadowToast.getTextOfLatestToast());
        offer("标号：C3001", "20");
        await(() -> popup() != null && popup().findViewById(R.id.coal_pay_pop_price_tv) != null);
        // Buying 20 tons opens a pay popup that must show the expected total of 2720.00元.
        assertEquals("2720.00元", ((TextView) popup().findViewById(R.id.coal_pay_pop_price_tv)).getText().toString());

        CoalOrderListActivity orders = start(CoalOrderListActivity.class, AccountTest.opens(AccountTest.mine(main, "煤炭订单"), "煤炭订单"));
        ListView list = orders.findViewById(R.id.coal_trade_order_listView);
        await(() -> row(list, "未支付") != null);
        // The trade page's pay popup is kept so the wait below can tell when the order screen has
        // opened its own popup.
        View offered = popup();
        row(list, "未支付").findViewById(R.id.coal_order_list_item_new_pay_btn).performClick();
        await(() -> popup() != offered && popup().findViewById(R.id.coal_pay_pop_price_desc_tv) != null); // this screen's own
        popup().findViewById(R.id.coal_pay_pop_pay_btn).performClick();
        // The pay button asks for the pay password, which enterPassword types.
        enterPassword("123456");
        await(() -> "付款成功".equals(ShadowToast.getTextOfLatestToast()));
        // The same order then lists as 已支付.
        await(() -> row(list, "已支付") != null);

        PaymentVoucherRecordActivity vouchers = start(PaymentVoucherRecordActivity.class,
                AccountTest.opens(AccountTest.mine(main, "支付凭证"), "支付凭证"));
        ListView records = vouchers.findViewById(R.id.pay_record_list_view);
        await(() -> row(records, "大同煤业") != null);
        String shown = texts(row(records, "大同煤业"));
        // The voucher row must show the amount, the coal trade line and a success state, and on
        // failure the message carries the row's whole text.
        assertTrue(shown, shown.contains("￥2720.00元") && shown.contains("煤炭交易：大同5500") && shown.contains("成功"));
    }

    @Test
    public void anAuctionBidMustBeatTheCurrentPrice() {
        // 500 is below the least price and refused; 520 equals the current price and is refused as
        // well, since a bid must be strictly higher; 530 succeeds, and the offer's row then shows
        // 530元/吨.
        offer("标号：C3002", "500");
        assertEquals("最低价格不能低于520元", ShadowToast.getTextOfLatestToast());
        offer("标号：C3002", "520");
        await(() -> "出价须高于当前价格520元".equals(ShadowToast.getTextOfLatestToast()));
        offer("标号：C3002", "530");
        await(() -> "报价成功".equals(ShadowToast.getTextOfLatestToast()));
        await(() -> texts(row(coals, "标号：C3002")).contains("530元/吨"));
    }

    @Test
    public void anEmptyAmountIsRefusedWithTheLeastThatCanBeBought() {
        // An empty amount sends no keys at all and is refused with the same least-amount toast as
        // 10 tons.
        offer("标号：C3001", "");
        assertEquals("最低购买数量不能低于20吨", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the offer's buy or bid button and sends the amount (tons, or yuan a ton at an auction) from its popup. */
    private View offer(String coal, String amount) {
        // The popup's view is returned so callers can read or dismiss it after sending.
        View bid = typed(coal, amount);
        bid.findViewById(R.id.coal_bid_pop_sureBtn_tv).performClick();
        return bid;
    }

    /** Taps the offer's buy or bid button and types the amount into its popup's emptied field, key by key. */
    private View typed(String coal, String amount) {
        // The buy or bid button of the row containing coal opens the popup, which is read just
        // after.
        row(coals, coal).findViewById(R.id.coal_bidders_item_bid_btn).performClick();
        View bid = popup();
        EditText field = bid.findViewById(R.id.coal_bid_pop_buy_amount_et);
        // The field is emptied so only the typed keys end up in it.
        field.setText("");
        // Each character becomes virtual-keyboard key events dispatched to the field, so the field
        // handles them as typed input rather than set text; getEvents gives an empty array for an
        // empty amount and null for characters the keyboard cannot produce, which would fail the
        // loop.
        for (KeyEvent key : KeyCharacterMap.load(KeyCharacterMap.VIRTUAL_KEYBOARD).getEvents(amount.toCharArray())) {
            field.dispatchKeyEvent(key);
        }
        return bid;
    }

    /**
     * Returns the content view of the latest popup window, or null before any popup; tests compare
     * these views by identity to tell popups apart.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() == null ? null
                : shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

}
