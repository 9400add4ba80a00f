/*
 * Recharges from ZHANG's cash account. The first test moves 100.50 to the consumer account and
 * checks the result code, the balance drop and the +100.50 record. The second looks up another
 * person's card: an unknown number gives a toast, while a known one brings an owner alert whose
 * confirm sets the result extras. The third confirms with a three-digit password and the screen
 * stays open. pay and recharge are the steps these tests share.
 */
package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import com.lorvolia.gtlcp.ui.activity.CashRechargeToConsumerActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeRecordActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeToOtherSelectAccountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Recharge from the cash account, to oneself and to another's card, and the recharge records. */
public class RechargeTest extends PayScreens {

    /** Pays the recharge the recharge screen asked for, with the pay password given; returns the pay screen. */
    private static CashRechargeToConsumerActivity pay(Intent asked, String password) {
        // Starts the pay screen from the intent, types the password and confirms the first new
        // alert the sure button brings.
        CashRechargeToConsumerActivity pay = start(CashRechargeToConsumerActivity.class, asked);
        type(pay.findViewById(R.id.ppe_pwd), password);
        // Taken before the click so nextAlert waits for an alert the click itself shows.
        AlertDialog before = lastAlert();
        pay.findViewById(R.id.cash_to_consumer_sure_btn).performClick();
        confirm(nextAlert(before));
        return pay;
    }

    /** The recharge screen of the consume page's 充值, once it shows the cash account's balance. */
    private static RechargeActivity recharge(MainActivity main) {
        RechargeActivity recharge = start(RechargeActivity.class, tile(main, "充值"));
        TextView balance = recharge.findViewById(R.id.recharge_balance_tv);
        // The text holds the amount only once the cash account answer comes; the full pattern,
        // e.g. 现金账户余额：12.50元, waits for it.
        await(() -> balance.getText().toString().matches("现金账户余额：[0-9.]+元"));
        return recharge;
    }

    @Test
    public void rechargingOneselfMovesCashToTheConsumerAccountAndIsRecorded() {
        MainActivity main = logIn(ZHANG);
        double before = cashBalance();
        RechargeActivity recharge = recharge(main);
        ((EditText) recharge.findViewById(R.id.recharge_cash_et)).setText("100.50");
        // opens returns the tap's intent, checked to target the pay screen before it is started.
        Intent asked = AccountTest.opens(recharge.findViewById(R.id.recharge_self_btn));
        assertEquals(CashRechargeToConsumerActivity.class.getName(), asked.getComponent().getClassName());

        CashRechargeToConsumerActivity pay = pay(asked, "123456");
        // The acceptance alert follows the confirmed question; its message begins with 充值受理成功.
        await(() -> lastAlert() != null && String.valueOf(shadowOf(lastAlert()).getMessage()).startsWith("充值受理成功"));
        confirm(lastAlert());
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        // cashBalance reads a fresh recharge screen; e.g. a before of 300.00 must now read 199.50.
        assertEquals(before - 100.50, cashBalance(), 0.001);

        RechargeRecordActivity records = start(RechargeRecordActivity.class,
                AccountTest.opens(recharge(main).findViewById(R.id.recharge_record_tv)));
        ListView list = records.findViewById(R.id.list_view);
        // rows waits for data rows beyond the header and footer before reading their text.
        assertTrue(rows(list).contains("+100.50"));
    }

    @Test
    public void anotherPersonsCardIsLookedUpAndAnUnknownCardIsTold() {
        RechargeActivity recharge = recharge(logIn(ZHANG));
        RechargeToOtherSelectAccountActivity other = start(RechargeToOtherSelectAccountActivity.class,
                AccountTest.opens(recharge.findViewById(R.id.recharge_other_btn)));
        ((EditText) other.findViewById(R.id.recharge_to_other_cardNo_et)).setText("8800000000000999");
        other.findViewById(R.id.recharge_to_other_sure_btn).performClick();
        // The unknown card is told by toast and the screen stays for another number.
        await(() -> "卡号有误，请仔细检查您的结算卡卡号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        ((EditText) other.findViewById(R.id.recharge_to_other_cardNo_et)).setText("8800000000000101");
        ((EditText) other.findViewById(R.id.recharge_to_other_cash_et)).setText("50");
        AlertDialog before = lastAlert();
        other.findViewById(R.id.recharge_to_other_sure_btn).performClick();
        // The alert for the found card; confirming it ends the screen with its result.
        AlertDialog owner = nextAlert(before);
        confirm(owner);
        Intent result = shadowOf(other).getResultIntent();
        // The result names the owner of 8800000000000101 and carries the typed 50 as a
        // serializable extra.
        assertEquals("5000101", result.getStringExtra("beRechargeUserId"));
        assertEquals("李四", result.getStringExtra("beRechargeUserName"));
        assertEquals("50", String.valueOf(result.getExtras().getSerializable("cash")));
    }

    @Test
    public void confirmingBeforeTheWholePasswordIsTypedAsksForItAndKeepsTheScreen() {
        RechargeActivity recharge = recharge(logIn(ZHANG));
        ((EditText) recharge.findViewById(R.id.recharge_cash_et)).setText("10");
        // Only three digits, where the password box needs six.
        CashRechargeToConsumerActivity pay = pay(AccountTest.opens(recharge.findViewById(R.id.recharge_self_btn)), "123");
        await(() -> "请输入6位支付密码".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(pay.isFinishing());
    }
}
