package com.lorvolia.gtlcp.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.CashRechargeToConsumerActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeRecordActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeToOtherSelectAccountActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Job 23: recharge from the cash account, to oneself and to another's card, and the recharge records. */
public class RechargeTest extends PayScreens {

    /** Pays the recharge the recharge screen asked for, with the pay password given; returns the pay screen. */
    private static CashRechargeToConsumerActivity pay(Intent asked, String password) {
        CashRechargeToConsumerActivity pay = start(CashRechargeToConsumerActivity.class, asked);
        type(pay.findViewById(R.id.ppe_pwd), password);
        AlertDialog before = lastAlert();
        pay.findViewById(R.id.cash_to_consumer_sure_btn).performClick();
        confirm(nextAlert(before));
        return pay;
    }

    @Test
    public void rechargingOneselfMovesCashToTheConsumerAccountAndIsRecorded() {
        logIn(ZHANG);
        double before = cashBalance();
        RechargeActivity recharge = rechargeScreen();
        ((EditText) recharge.findViewById(R.id.recharge_cash_et)).setText("100.50");
        recharge.findViewById(R.id.recharge_self_btn).performClick();
        Intent asked = nextStarted(recharge);
        assertEquals(CashRechargeToConsumerActivity.class.getName(), asked.getComponent().getClassName());

        CashRechargeToConsumerActivity pay = pay(asked, "123456");
        AlertDialog done = nextAlert(lastAlert());
        confirm(done);
        assertEquals(Activity.RESULT_OK, shadowOf(pay).getResultCode());
        assertEquals(before - 100.50, cashBalance(), 0.001);

        RechargeRecordActivity records = start(RechargeRecordActivity.class, new Intent());
        ListView list = records.findViewById(R.id.list_view);
        assertTrue(rows(list).contains("+100.50"));
    }

    @Test
    public void aWrongPayPasswordIsRefusedAndNoMoneyMoves() {
        logIn(ZHANG);
        double before = cashBalance();
        Intent asked = new Intent().putExtra("AccountId", "200100").putExtra("rechargeCash", "10")
                .putExtra("scardIssuerOrg", "").putExtra("beChargedUserName", "张三").putExtra("beChargedUserId", "1000100");
        pay(asked, "654321");
        await(() -> "支付密码错误".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(before, cashBalance(), 0.001);
    }

    @Test
    public void anotherPersonsCardIsLookedUpAndAnUnknownCardIsTold() {
        logIn(ZHANG);
        RechargeToOtherSelectAccountActivity other = start(RechargeToOtherSelectAccountActivity.class, new Intent());
        ((EditText) other.findViewById(R.id.recharge_to_other_cardNo_et)).setText("8800000000000999");
        other.findViewById(R.id.recharge_to_other_sure_btn).performClick();
        await(() -> "卡号有误，请仔细检查您的结算卡卡号".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        ((EditText) other.findViewById(R.id.recharge_to_other_cardNo_et)).setText("8800000000000101");
        ((EditText) other.findViewById(R.id.recharge_to_other_cash_et)).setText("50");
        AlertDialog before = lastAlert();
        other.findViewById(R.id.recharge_to_other_sure_btn).performClick();
        AlertDialog owner = nextAlert(before);
        confirm(owner);
        Intent result = shadowOf(other).getResultIntent();
        assertEquals("5000101", result.getStringExtra("beRechargeUserId"));
        assertEquals("李四", result.getStringExtra("beRechargeUserName"));
        assertEquals("50", String.valueOf(result.getExtras().getSerializable("cash")));
    }
}
