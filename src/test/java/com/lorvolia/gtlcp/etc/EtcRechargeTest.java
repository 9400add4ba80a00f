package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.ETCConnectAndReadCardActivity;
import com.lorvolia.gtlcp.ui.activity.ETCRechargeRecordActivity;
import com.lorvolia.gtlcp.ui.activity.ETCRechargeSuccessActivity;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;

import org.junit.Test;

/** Job 34: a paid ETC recharge written onto the card in the OBU, from the recharge records. */
public class EtcRechargeTest extends EtcScreens {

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
}
