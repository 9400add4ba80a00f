/*
 * Pays a 20 recharge from ZHANG's cash account, then hands the pay screen's result code back to
 * the recharge screen through receiveResult. This is needed because the test starts each screen
 * itself. The recharge screen then starts the success screen, whose amount and account type are
 * checked.
 */
package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.CashRechargeToConsumerActivity;
import com.lorvolia.gtlcp.ui.activity.PaySuccessedActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeActivity;

import org.junit.Test;

/** After a recharge, the success screen shows the amount and the account paid from. */
public class RechargeSuccessTest extends PayScreens {

    @Test
    public void thePaidRechargeIsShownOnTheSuccessScreen() {
        RechargeActivity recharge = rechargeScreen();
        ((EditText) recharge.findViewById(R.id.recharge_cash_et)).setText("20");
        recharge.findViewById(R.id.recharge_self_btn).performClick();
        Intent asked = nextStarted(recharge);
        CashRechargeToConsumerActivity pay = start(CashRechargeToConsumerActivity.class, asked);
        type(pay.findViewById(R.id.ppe_pwd), "123456");
        android.app.AlertDialog before = lastAlert();
        pay.findViewById(R.id.cash_to_consumer_sure_btn).performClick();
        // The first new alert is the question asked before paying; the payment's answer must be a
        // different one.
        android.app.AlertDialog question = nextAlert(before);
        confirm(question);
        confirm(nextAlert(question)); // the payment's answer
        // Only the result code is passed back, with no data intent.
        shadowOf(recharge).receiveResult(asked, shadowOf(pay).getResultCode(), null);
        PaySuccessedActivity done = start(PaySuccessedActivity.class, nextStarted(recharge));
        assertEquals("20", ((TextView) done.findViewById(R.id.pay_successed_cash_tv)).getText().toString());
        assertEquals("现金账户", ((TextView) done.findViewById(R.id.pay_successed_account_type_tv)).getText().toString());
    }
}
