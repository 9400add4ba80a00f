package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.BuKaActivity;
import com.lorvolia.gtlcp.ui.activity.CardTradeRecordActivity;
import com.lorvolia.gtlcp.ui.activity.CommunicationCardTradeRecordActivity;
import com.lorvolia.gtlcp.ui.activity.ETCConnectAndReadCardActivity;
import com.lorvolia.gtlcp.ui.activity.ETCCosumerRecordActivity;
import com.lorvolia.gtlcp.ui.activity.ETCYuEActivity;
import com.lorvolia.gtlcp.ui.activity.SupplementCardRecordActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import etc.obu.service.CardInformation;

/** Job 35: the ETC card's balance and records, and the settlement card's trades, refunds and replacement. */
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class EtcRecordsTest extends EtcScreens {

    @Before
    public void loggedInWithBluetoothAndNoLinkLeft() {
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION);
        ETCManager.getInstance().obuMan.disconnectDevice();
        logIn();
    }

    @Test
    public void theBalanceAndTheRecordsAreReadFromTheCard() {
        ObuStandIn obu = new ObuStandIn("JL01-OBU", "00:11:22:33:44:77", "61011234567890123456", 4250);
        obu.paid(1200, "20240303174000");
        ETCConnectAndReadCardActivity read = start(ETCConnectAndReadCardActivity.class, new Intent().putExtra("whereFrom", 3));
        await(() -> shadowOf(read).peekNextStartedActivity() != null);
        Intent next = nextStarted(read);
        assertEquals(ETCYuEActivity.class.getName(), next.getComponent().getClassName());
        ETCYuEActivity balance = start(ETCYuEActivity.class, next);
        String shown = texts(balance.getWindow().getDecorView());
        assertTrue(shown, shown.contains("6101 1234 5678 9012 3456\n42.50"));
        assertTrue(shown, shown.contains("2024-03-03  17:40:00\n消费\n12.00"));
    }

    @Test
    public void theTollsOfTheCardComeFromTheBackend() {
        CardInformation card = new CardInformation();
        card.setCardid("61011234567890123456");
        card.setVehicleNumber("陕A12345");
        card.setBalance(4250);
        ETCCosumerRecordActivity records = start(ETCCosumerRecordActivity.class, new Intent().putExtra("key_object", card));
        await(() -> texts(records.getWindow().getDecorView()).contains("西安北收费站"));
        assertTrue(texts(records.getWindow().getDecorView()).contains("余额：42.50"));
    }

    @Test
    public void cardTradesOfAtMost30DaysAreShownForThePayPassword() {
        CardTradeRecordActivity search = start(CardTradeRecordActivity.class, new Intent().putExtra("cardNo", "8800000000000100"));
        ((TextView) search.findViewById(R.id.begin_time_tv)).setText("2024-03-01");
        ((TextView) search.findViewById(R.id.end_time_tv)).setText("2024-05-20");
        search.findViewById(R.id.sure_btn).performClick();
        assertEquals("时间间隔不能大于30天", ShadowToast.getTextOfLatestToast());
        ((TextView) search.findViewById(R.id.end_time_tv)).setText("2024-03-20");
        ViewGroup password = search.findViewById(R.id.ppe_pwd);
        for (int i = 0; i < password.getChildCount(); i++) {
            if (password.getChildAt(i) instanceof EditText) {
                ((EditText) password.getChildAt(i)).setText("123456");
            }
        }
        search.findViewById(R.id.sure_btn).performClick();
        Intent found = nextStarted(search);

        CommunicationCardTradeRecordActivity trades = start(CommunicationCardTradeRecordActivity.class, found);
        await(() -> texts(trades.getWindow().getDecorView()).contains("示例加油站"));
        assertFalse(texts(trades.getWindow().getDecorView()).contains("示例维修厂"));
        trades.findViewById(R.id.refund_record_tv).performClick();
        await(() -> texts(trades.getWindow().getDecorView()).contains("20.00元"));

        CommunicationCardTradeRecordActivity refused = start(CommunicationCardTradeRecordActivity.class,
                found.putExtra("password", "654321"));
        await(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aCardIsReplacedByMailOnceAndTheReplacementShowsInTheRecords() {
        Intent intent = new Intent().putExtra("oldCardNo", "8800000000000100").putExtra("cardType", "结算卡");
        BuKaActivity replace = start(BuKaActivity.class, intent);
        await(() -> texts(replace.getWindow().getDecorView()).contains("补卡将收取手续费20.00元"));
        replace.findViewById(R.id.buka_mall_tv).performClick();
        replace.findViewById(R.id.buka_sure_btn).performClick();
        assertEquals("请输入邮寄地址", ShadowToast.getTextOfLatestToast());
        ((EditText) replace.findViewById(R.id.buka_address_et)).setText("北京市东城区示例路1号");
        replace.findViewById(R.id.buka_sure_btn).performClick();
        await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        BuKaActivity again = start(BuKaActivity.class, intent);
        again.findViewById(R.id.buka_mall_tv).performClick();
        ((EditText) again.findViewById(R.id.buka_address_et)).setText("北京市东城区示例路1号");
        again.findViewById(R.id.buka_sure_btn).performClick();
        await(() -> "该卡已有补卡申请在处理中".equals(ShadowToast.getTextOfLatestToast()));

        SupplementCardRecordActivity records = start(SupplementCardRecordActivity.class, new Intent());
        await(() -> texts(records.getWindow().getDecorView()).contains("原卡号:8800000000000100"));
        assertTrue(texts(records.getWindow().getDecorView()).contains("邮寄补卡"));
    }
}
