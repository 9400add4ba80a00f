package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.ETCConnectAndReadCardActivity;
import com.lorvolia.gtlcp.ui.activity.ETCRechargeRecordActivity;
import com.lorvolia.gtlcp.ui.activity.ETCRechargeSuccessActivity;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 34: a paid ETC recharge written onto the card in the OBU (a stand-in), from the recharge records. */
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class EtcRechargeTest extends AppTest {

    @Before
    public void loggedInWithBluetoothAndNoLinkLeft() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ETCManager.getInstance().obuMan.disconnectDevice();
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_change_login_type).performClick();
        ((EditText) login.findViewById(R.id.tv_email)).setText("13800000000");
        ((EditText) login.findViewById(R.id.tv_pwd)).setText("a123456");
        ((CheckBox) login.findViewById(R.id.login_privacy_cb)).setChecked(true);
        login.findViewById(R.id.btn_login).performClick();
        await(() -> LatteApplication.instance.isLogin() && shadowOf(login).peekNextStartedActivity() != null);
        nextStarted(login);
    }

    @Test
    public void aPaidRechargeIsWrittenOnceOntoTheCard() {
        ObuStandIn obu = new ObuStandIn("JL01-OBU", "00:11:22:33:44:66", "61011234567890123456", 1000);
        ETCRechargeRecordActivity records = start(ETCRechargeRecordActivity.class, new Intent());
        await(() -> records.findViewById(R.id.etc_recharge_record_writeCard_btn) != null);
        assertEquals(true, texts(records.getWindow().getDecorView()).contains("ETC20240301120000"));
        records.findViewById(R.id.etc_recharge_record_writeCard_btn).performClick();
        Intent write = nextStarted(records);
        assertEquals(4, write.getIntExtra("whereFrom", 0));

        ETCConnectAndReadCardActivity screen = start(ETCConnectAndReadCardActivity.class, write);
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent success = nextStarted(screen);
        assertEquals(ETCRechargeSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("50.00", success.getStringExtra("cash"));
        assertEquals(6000, obu.balance);

        // the same order again: the backend says it is written, the card is left as it is
        ETCConnectAndReadCardActivity again = start(ETCConnectAndReadCardActivity.class, write);
        await(again::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(again).getResultCode());
        assertEquals(6000, obu.balance);
    }
}
