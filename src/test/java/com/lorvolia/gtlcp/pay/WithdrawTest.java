/*
 * Withdraws from the cash account of the user logged in as LI, with accounts set up, to the bound
 * card ending in 3445. asked() fills the first withdraw step opened from the home page's 提现 tile
 * and returns the intent its confirm button fires, so a test can check where it leads and read the
 * cash balance before the withdraw screen is started. One test enters the pay password, expects
 * the balance to fall by the amount, then follows bank list, card detail and trade records to find
 * it. The other expects a wrong password to leave the balance unchanged, and an amount above the
 * balance to be stopped on the first step.
 */
package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MyBankDetailActivity;
import com.lorvolia.gtlcp.ui.activity.MyBankListActivity;
import com.lorvolia.gtlcp.ui.activity.BankTradeRecordActivity;
import com.lorvolia.gtlcp.ui.activity.WithdrawalsActivity;
import com.lorvolia.gtlcp.ui.activity.WithdrawalsFirstActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Withdraw from the cash account to a bound bank card; the card's trade records show it. */
public class WithdrawTest extends PayScreens {

    /**
     * Its last four digits, 3445, are what the tests match in the bank name and the card list.
     */
    private static final String CARD = "6222020200112233445";

    /** The withdraw screen of the second account, filled in, as the home page's 提现 and its first step hand it on. */
    private static Intent asked(MainActivity main, String cash) {
        WithdrawalsFirstActivity first = start(WithdrawalsFirstActivity.class, tile(main, "提现"));
        TextView bank = first.findViewById(R.id.withdrawals_first_bank_name_tv);
        TextView enable = first.findViewById(R.id.withdrawals_first_enable_cash_tv);
        // The bank name and the available cash are both waited for, so the amount is only entered
        // once the first step has loaded.
        await(() -> bank.getText().toString().contains("3445") && enable.getText().length() > 0);
        ((EditText) first.findViewById(R.id.withdrawals_first_cash_et)).setText(cash);
        // The normal option is tapped before confirming.
        first.findViewById(R.id.withdrawals_first_normal_layout).performClick();
        // The intent is returned rather than started, so the caller can take the balance first.
        return AccountTest.opens(first.findViewById(R.id.withdrawals_first_sure));
    }

    @Test
    public void withdrawingTakesTheCashAndShowsInTheCardsRecords() {
        MainActivity main = withAccounts(logIn(LI));
        Intent asked = asked(main, "200");
        // The balance is read after the first step has loaded and before the withdraw runs, so the
        // comparison below covers only this withdraw.
        double before = cashBalance();
        // The first step's confirm leads to the withdraw screen.
        assertEquals(WithdrawalsActivity.class.getName(), asked.getComponent().getClassName());
        WithdrawalsActivity withdraw = start(WithdrawalsActivity.class, asked);
        type(withdraw.findViewById(R.id.ppe_pwd), "123456");
        withdraw.findViewById(R.id.withdrawals_btn).performClick();
        await(withdraw::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(withdraw).getResultCode());
        // With 200 entered, the balance after is before - 200; the 0.001 tolerance absorbs double
        // rounding.
        assertEquals(before - 200, cashBalance(), 0.001);

        MyBankListActivity banks = start(MyBankListActivity.class, tile(main, "银行卡"));
        ListView cards = banks.findViewById(R.id.my_bank_list_view);
        // The card list fills from a request, so the row for 3445 is waited for.
        await(() -> row(cards, "3445") != null);
        MyBankDetailActivity card = start(MyBankDetailActivity.class, AccountTest.opens(row(cards, "3445")));
        BankTradeRecordActivity records = start(BankTradeRecordActivity.class, AccountTest.opens(card.findViewById(R.id.bank_detail_trade_record)));
        String rows = rows(records.findViewById(R.id.list_view));
        // The rows text is the failure message, so a miss shows what the records held.
        assertTrue(rows, rows.contains("200"));
    }

    @Test
    public void aWrongPayPasswordOrTooMuchIsRefused() {
        MainActivity main = withAccounts(logIn(LI));
        Intent asked = asked(main, "10");
        double before = cashBalance();
        WithdrawalsActivity withdraw = start(WithdrawalsActivity.class, asked);
        // 111111 is a pay password the backend refuses.
        type(withdraw.findViewById(R.id.ppe_pwd), "111111");
        // The alert showing before the click is captured so that nextAlert can tell the new one
        // from it.
        AlertDialog shown = lastAlert();
        withdraw.findViewById(R.id.withdrawals_btn).performClick();
        assertEquals("支付密码错误", shadowOf(nextAlert(shown)).getMessage().toString());
        // A refused password leaves the cash balance as it was.
        assertEquals(before, cashBalance(), 0.001);

        WithdrawalsFirstActivity again = start(WithdrawalsFirstActivity.class, tile(main, "提现"));
        TextView enable = again.findViewById(R.id.withdrawals_first_enable_cash_tv);
        await(() -> enable.getText().length() > 0 && ((TextView) again.findViewById(R.id.withdrawals_first_bank_name_tv)).getText().toString().contains("3445"));
        ((EditText) again.findViewById(R.id.withdrawals_first_cash_et)).setText("999999");
        again.findViewById(R.id.withdrawals_first_normal_layout).performClick();
        again.findViewById(R.id.withdrawals_first_sure).performClick();
        await(() -> "现金账户余额不足".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
    }
}
