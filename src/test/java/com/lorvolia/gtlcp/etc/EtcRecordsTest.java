/*
 * Covers screens reached from the ETC card menu and from the settlement card list. The balance
 * test goes through the connect screen to the balance screen twice, and each time it requires the
 * card data and a single toll entry. The settlement card tests start from one row of the 通联卡 list
 * through rowTapped. From there they search trades within a bounded span, apply once for a mailed
 * replacement card, and list the replacement records.
 */
package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.BuKaActivity;
import com.lorvolia.gtlcp.ui.activity.CardTradeRecordActivity;
import com.lorvolia.gtlcp.ui.activity.CommunicationCardTradeRecordActivity;
import com.lorvolia.gtlcp.ui.activity.ETCActivity;
import com.lorvolia.gtlcp.ui.activity.ETCConnectActivity;
import com.lorvolia.gtlcp.ui.activity.ETCYuEActivity;
import com.lorvolia.gtlcp.ui.activity.SupplementCardRecordActivity;
import com.lorvolia.gtlcp.ui.activity.TongLianCardListActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The ETC card's balance and records, and the settlement card's trades, refunds and replacement. */
public class EtcRecordsTest extends EtcScreens {

    @Test
    public void theBalanceAndTheRecordsAreReadFromTheCardEachTime() {
        ETCActivity etc = start(ETCActivity.class, etcMenu("ETC卡"));
        // A second round catches a balance screen that reuses the first round's data or adds the
        // tolls again, instead of reading afresh.
        for (int time = 0; time < 2; time++) { // the second read while the OBU's link is still up
            etc.findViewById(R.id.etc_yu_e_layout).performClick();
            // location, which the app asks for before it scans, was allowed on the main page
            ETCConnectActivity read = start(ETCConnectActivity.class, nextStarted(etc));
            // The connect screen may start other screens first, so started waits for the intent
            // whose class is the balance screen.
            ETCYuEActivity balance = start(ETCYuEActivity.class, started(read, ETCYuEActivity.class));
            String shown = texts(balance.getWindow().getDecorView());
            // The expected text puts the plate, the spaced card number and the balance on
            // consecutive lines of the shown text.
            assertTrue(shown, shown.contains("陕A12345\n6101 1234 5678 9012 3456\n42.50"));
            assertTrue(shown, shown.contains("2024-03-03  17:40:00\n消费\n12.00"));
            // The first and last index of the toll time are equal only if it appears once, so a
            // duplicated toll row would fail here.
            assertEquals(shown, shown.indexOf("17:40:00"), shown.lastIndexOf("17:40:00")); // each toll once
        }
    }

    @Test
    public void cardTradesOfAtMost30DaysAreShownWithTheirRefunds() {
        CardTradeRecordActivity search = start(CardTradeRecordActivity.class, rowTapped(R.id.tonglian_card_item_jiaoyi_layout));
        ((TextView) search.findViewById(R.id.begin_time_tv)).setText("2024-03-01");
        ((TextView) search.findViewById(R.id.end_time_tv)).setText("2024-05-20");
        search.findViewById(R.id.sure_btn).performClick();
        // The first range is 80 days long, which is over the 30-day limit, so the search is
        // refused with a toast while the password is still blank.
        assertEquals("时间间隔不能大于30天", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.end_time_tv)).setText("2024-03-20");
        ViewGroup password = search.findViewById(R.id.ppe_pwd);
        // The password box holds several children; each EditText child is given all six digits,
        // and any other child is skipped.
        for (int i = 0; i < password.getChildCount(); i++) {
            if (password.getChildAt(i) instanceof EditText) {
                ((EditText) password.getChildAt(i)).setText("123456");
            }
        }
        search.findViewById(R.id.sure_btn).performClick();

        CommunicationCardTradeRecordActivity trades = start(CommunicationCardTradeRecordActivity.class, nextStarted(search));
        await(() -> texts(trades.getWindow().getDecorView()).contains("示例加油站"));
        // The repair shop's trade must not be among the listed trades.
        assertFalse(texts(trades.getWindow().getDecorView()).contains("示例维修厂"));
        // The refund tab reloads the list, and the test waits for a refund shown as 20.00元.
        trades.findViewById(R.id.refund_record_tv).performClick();
        await(() -> texts(trades.getWindow().getDecorView()).contains("20.00元"));
    }

    @Test
    public void aCardIsReplacedByMailOnceAndTheReplacementShowsInTheRecords() {
        Intent intent = rowTapped(R.id.tonglian_card_item_buka_layout);
        BuKaActivity replace = start(BuKaActivity.class, intent);
        // The fee notice arrives asynchronously, so the test waits for it before choosing mail
        // delivery.
        await(() -> texts(replace.getWindow().getDecorView()).contains("补卡将收取手续费20.00元"));
        replace.findViewById(R.id.buka_mall_tv).performClick();
        replace.findViewById(R.id.buka_sure_btn).performClick();
        // Mail delivery needs an address, so with the address blank the submit is refused with a
        // toast.
        assertEquals("请输入邮寄地址", ShadowToast.getTextOfLatestToast());
        ((EditText) replace.findViewById(R.id.buka_address_et)).setText("北京市东城区示例路1号");
        replace.findViewById(R.id.buka_sure_btn).performClick();
        // A successful submission ends in an alert dialog, not a toast.
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        // A new screen started from the same intent files the same card again and must be told
        // that a replacement is already being handled.
        BuKaActivity again = start(BuKaActivity.class, intent);
        again.findViewById(R.id.buka_mall_tv).performClick();
        ((EditText) again.findViewById(R.id.buka_address_et)).setText("北京市东城区示例路1号");
        again.findViewById(R.id.buka_sure_btn).performClick();
        await(() -> "该卡已有补卡申请在处理中".equals(ShadowToast.getTextOfLatestToast()));

        SupplementCardRecordActivity records = start(SupplementCardRecordActivity.class, rowTapped(R.id.tonglian_card_item_buka_jilu_layout));
        // The record shows the original card number in full, while the list row shows it masked.
        await(() -> texts(records.getWindow().getDecorView()).contains("原卡号:8800000000000100"));
        assertTrue(texts(records.getWindow().getDecorView()).contains("邮寄补卡"));
    }

    /** The screen that a tap on a part of the settlement card's row (8800...0100) in the 通联卡 list opens. */
    private static Intent rowTapped(int part) {
        // Rows load asynchronously, so the test waits for the row with the masked number before it
        // clicks the requested part.
        TongLianCardListActivity cards = cards();
        await(() -> row(cards.getWindow().getDecorView(), "8800********0100") != null);
        row(cards.getWindow().getDecorView(), "8800********0100").findViewById(part).performClick();
        return nextStarted(cards);
    }
}
