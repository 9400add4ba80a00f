/*
 * Drives the mine page's 划拨 and 资金归集 screens under Robolectric, each test logged in as ZHANG.
 * transfer() walks from the mine page through the first step and the account picker to the
 * password screen, enters the given password and presses confirm, and hands that screen back
 * without waiting. The tests then wait for what that press leads to: the screen finishing with
 * RESULT_OK and the move appearing in the consumer account's trade list, or the wrong-password
 * toast. collection() opens the fund collection screen and waits for its loading dialog to close,
 * so a switch turned on can be read back after the screen is opened again.
 */
package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.FundCollectionActivity;
import com.lorvolia.gtlcp.ui.activity.FundsTransfeFirstrActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.SelectAccountActivity;
import com.lorvolia.gtlcp.ui.activity.FundsTransferActivity;
import com.lorvolia.gtlcp.ui.activity.TradeActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Move money from the consumer account to one's own card; the account's trade records show it. Fund
 * collection, turned on, reads so when opened again.
 */
public class TransferTest extends PayScreens {

    /** The transfer screen that the mine page's 划拨 and its first step open, for 20 yuan to the account's card. */
    private static FundsTransferActivity transfer(MainActivity main, String password) {
        main.findViewById(R.id.main_wode_layout).performClick();
        // The consumer button is clicked only after this condition holds, so the first step opens
        // once the mine page has filled the shared account id.
        await(() -> !String.valueOf(ModelConstant.sumeAccountId).isEmpty()); // the page's account answer
        FundsTransfeFirstrActivity first = start(FundsTransfeFirstrActivity.class, AccountTest.opens(main.findViewById(R.id.xiaofei_btn)));
        // The picker's intent is kept because the picker's result must later be handed back to the
        // first step against this same request.
        Intent pick = AccountTest.opens(first.findViewById(R.id.refundTransfe_first_changeBank_layout));
        SelectAccountActivity select = start(SelectAccountActivity.class, pick);
        // The picker's rows arrive from a request, so the row showing 120.00元 is waited for before
        // it is clicked.
        await(() -> row(select.getWindow().getDecorView(), "120.00元") != null);
        row(select.getWindow().getDecorView(), "120.00元").performClick();
        // Robolectric does not pass the picker's result to the first step by itself, so the
        // picker's result code and intent are delivered here by hand.
        shadowOf(first).receiveResult(pick, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        ((EditText) first.findViewById(R.id.refundTransfe_first_cash_et)).setText("20");
        // The confirm button, with 20 entered, opens the password screen, which is started from
        // the intent it fires.
        FundsTransferActivity transfer = start(FundsTransferActivity.class, AccountTest.opens(first.findViewById(R.id.refundTransfe_first_sure)));
        ((EditText) transfer.findViewById(R.id.funds_transfer_pwd_et)).setText(password);
        transfer.findViewById(R.id.funds_transfer_sure_btn).performClick();
        // No wait happens here, so each caller waits for its own outcome: the screen finishing, or
        // a toast.
        return transfer;
    }

    @Test
    public void aTransferToOnesCardShowsInTheConsumerAccountsRecords() {
        MainActivity main = logIn(ZHANG);
        FundsTransferActivity transfer = transfer(main, "123456");
        // The password screen finishes once the backend accepts the transfer.
        await(transfer::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(transfer).getResultCode());

        TradeActivity trade = start(TradeActivity.class, AccountTest.opens(main.findViewById(R.id.mine_cosumer_layout)));
        ListView list = trade.findViewById(R.id.list_view);
        // The list fills asynchronously, so the test waits for the adapter and for the row naming
        // the receiving card before reading the amount.
        await(() -> list.getAdapter() != null && texts(list).contains("划拨至卡8800000000000100"));
        // The 20 entered in transfer() shows as a debit of -20.00元.
        assertTrue(texts(list).contains("-20.00元"));
    }

    @Test
    public void fundCollectionTurnedOnReadsOnWhenOpenedAgain() {
        MainActivity main = logIn(ZHANG);
        FundCollectionActivity fund = collection(main);
        // Before the switch is touched, the screen reads 关闭.
        assertEquals("关闭", ((TextView) fund.findViewById(R.id.fund_collection_current_state)).getText().toString());
        fund.findViewById(R.id.fund_collection_state).performClick();
        // The 设置成功 toast shows the setting was stored before the screen is left.
        await(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        fund.findViewById(R.id.iv_back).performClick();

        FundCollectionActivity again = collection(main);
        Switch state = again.findViewById(R.id.fund_collection_state);
        // On the new screen the switch is only read once it is checked and no dialog is still
        // showing.
        await(() -> state.isChecked() && !ShadowDialog.getLatestDialog().isShowing()); // the balance and its set answers
        assertEquals("开启", ((TextView) again.findViewById(R.id.fund_collection_current_state)).getText().toString());
    }

    /** The mine menu's 资金归集, once its balance answer came. */
    private static FundCollectionActivity collection(MainActivity main) {
        FundCollectionActivity fund = start(FundCollectionActivity.class,
                AccountTest.opens(AccountTest.mine(main, "资金归集"), "资金归集"));
        // The screen is handed back only after its latest dialog has closed.
        await(() -> !ShadowDialog.getLatestDialog().isShowing());
        return fund;
    }

    @Test
    public void aWrongPayPasswordMovesNothing() {
        // 000000 is a pay password the backend refuses.
        FundsTransferActivity transfer = transfer(logIn(ZHANG), "000000");
        await(() -> "支付密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // After a refused password the transfer screen stays open.
        assertEquals(false, transfer.isFinishing());
    }
}
