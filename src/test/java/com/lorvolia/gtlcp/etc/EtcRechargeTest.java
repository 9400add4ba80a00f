package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.ETCActivity;
import com.lorvolia.gtlcp.ui.activity.ETCConnectActivity;
import com.lorvolia.gtlcp.ui.activity.ETCConnectAndReadCardActivity;
import com.lorvolia.gtlcp.ui.activity.ETCRechargeActivity;
import com.lorvolia.gtlcp.ui.activity.ETCRechargePayActivity;
import com.lorvolia.gtlcp.ui.activity.ETCRechargeRecordActivity;
import com.lorvolia.gtlcp.ui.activity.ETCRechargeSuccessActivity;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;
import com.lorvolia.gtlcp.ui.activity.NonHangActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** An ETC recharge written onto the card in the OBU, right after paying or later from the recharge records. */
public class EtcRechargeTest extends EtcScreens {

    @Test
    public void aRechargePaidWithTheSignedCardIsWrittenOntoTheCardAtOnce() {
        ETCRechargeActivity recharge = rechargeOf("36.80");
        recharge.findViewById(R.id.etc_recharge_sure_btn).performClick();
        ETCRechargePayActivity pay = start(ETCRechargePayActivity.class, started(recharge, ETCRechargePayActivity.class));

        pay.findViewById(R.id.etc_recharge_pay_nonhang_layout).performClick(); // 农行支付: the user's signed cards
        Intent pick = nextStarted(pay);
        NonHangActivity cards = start(NonHangActivity.class, pick);
        await(() -> row(cards.getWindow().getDecorView(), "6228****0017") != null);
        tap(row(cards.getWindow().getDecorView(), "6228****0017"), "6228****0017");
        shadowOf(pay).receiveResult(pick, shadowOf(cards).getResultCode(), shadowOf(cards).getResultIntent());
        pay.findViewById(R.id.etc_recharge_pay_sure_btn).performClick();
        positive(); // 是否确认给车辆《陕A12345》所绑定的ETC卡充值？
        await(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        ViewGroup password = popup.findViewById(R.id.ppe_pwd);
        for (int i = 0; i < password.getChildCount(); i++) {
            if (password.getChildAt(i) instanceof EditText) {
                ((EditText) password.getChildAt(i)).setText("123456");
            }
        }
        popup.findViewById(R.id.etc_pay_pwd_sure_btn).performClick();
        Intent write = started(pay, ETCConnectAndReadCardActivity.class);

        ETCConnectAndReadCardActivity screen = start(ETCConnectAndReadCardActivity.class, write);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent success = nextStarted(screen);
        assertEquals(ETCRechargeSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("36.80", success.getStringExtra("cash"));
        assertEquals(4250 + 3680, ETCManager.getInstance().cardinfo.getBalance()); // read back from the card

        // written once: the card has no load started for a second write, which fails with a popup, not a crash
        ETCConnectAndReadCardActivity again = start(ETCConnectAndReadCardActivity.class, write);
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("写卡失败"));
        assertEquals(4250 + 3680, ETCManager.getInstance().cardinfo.getBalance());
    }

    @Test
    public void theRechargeScreenStartsTheCardsLoadWhileTheCardIsSlowToAnswer() throws Exception {
        ETCRechargeActivity recharge = rechargeOf("36.80");
        recharge.findViewById(R.id.etc_recharge_sure_btn).performClick();
        answeredWhileTheCardIsSlow(); // the order's reply: the card is asked for its load (MAC1)
        Intent pay = started(recharge, ETCRechargePayActivity.class);
        assertEquals("36.80", pay.getStringExtra("cash"));
    }

    @Test
    public void aPaidRechargeIsWrittenOnceOntoTheCard() {
        EtcHomeActivity home = etcHome();
        tap(home.getWindow().getDecorView(), "我的");
        home.findViewById(R.id.etc_mine_page_recharge_jilu_layout).performClick();
        ETCRechargeRecordActivity records = start(ETCRechargeRecordActivity.class, nextStarted(home));
        await(() -> records.findViewById(R.id.etc_recharge_record_writeCard_btn) != null);
        assertEquals(true, texts(records.getWindow().getDecorView()).contains("ETC20240301120000"));
        records.findViewById(R.id.etc_recharge_record_writeCard_btn).performClick();
        Intent write = nextStarted(records);

        ETCConnectAndReadCardActivity screen = start(ETCConnectAndReadCardActivity.class, write);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent success = nextStarted(screen);
        assertEquals(ETCRechargeSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("50.00", success.getStringExtra("cash"));
        assertEquals(4250 + 5000, ETCManager.getInstance().cardinfo.getBalance()); // read back from the card

        // the same order again: the backend says it is written, the card is left as it is
        ETCConnectAndReadCardActivity again = start(ETCConnectAndReadCardActivity.class, write);
        await(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(4250 + 5000, ETCManager.getInstance().cardinfo.getBalance());
    }

    @Test
    public void theConnectScreenWritesAPaidRechargeWhileTheCardIsSlowToAnswer() throws Exception {
        logIn("13800000000");
        // the paid record ETC20240301120000 of 50.00, not yet written, as a tap on it sets the screens' shared state
        ModelConstant.trans_no = "900001";
        ModelConstant.requestNo = "ETC20240301120000";
        ModelConstant.cash = "5000";
        ModelConstant.ETCType = 4;
        ETCConnectActivity write = start(ETCConnectActivity.class, new Intent());
        answeredWhileTheCardIsSlow(); // the server's go-ahead, after the card is read: the card is asked for its load (MAC1)
        answeredWhileTheCardIsSlow(); // the load's MAC2: the card is written
        await(() -> shadowOf(write).peekNextStartedActivity() != null);
        Intent success = nextStarted(write);
        assertEquals(ETCRechargeSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("50.00", success.getStringExtra("cash"));
    }

    /** The recharge screen of ETC卡 → ETC充值, once the card is read, with the amount typed. */
    private static ETCRechargeActivity rechargeOf(String amount) {
        ETCActivity etc = start(ETCActivity.class, etcMenu("ETC卡"));
        etc.findViewById(R.id.etc_recharge_layout).performClick();
        positive(); // the notice's 我知道了
        ETCConnectActivity read = start(ETCConnectActivity.class, nextStarted(etc));
        ETCRechargeActivity recharge = start(ETCRechargeActivity.class, started(read, ETCRechargeActivity.class));
        ((EditText) recharge.findViewById(R.id.etc_recharge_amount_et)).setText(amount);
        return recharge;
    }

    /**
     * Has the screen send its next request (its 请求中 shows) and handle the server's answer while the card in the OBU
     * answers nothing, as a card slow to answer: the OBU stand-in answers the card's commands under its lock, which this
     * holds meanwhile.
     */
    private static void answeredWhileTheCardIsSlow() throws InterruptedException {
        long end = System.currentTimeMillis() + 30_000;
        // the main looper's tasks one at a time, so that the answer is not handled before the card is held
        while (ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).runOneTask();
            Thread.sleep(5);
        }
        synchronized (shadowOf(BluetoothAdapter.getDefaultAdapter())) {
            await(() -> !ShadowDialog.getLatestDialog().isShowing());
        }
    }

    /** The positive button of the dialog shown last, once it shows. */
    private static void positive() {
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }
}
