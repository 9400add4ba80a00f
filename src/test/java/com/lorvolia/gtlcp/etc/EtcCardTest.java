package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.ETCConnectAndReadCardActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;

/** Job 33: connecting to the OBU over Bluetooth and reading the card in it (the OBU is a stand-in). */
@Config(shadows = ShadowGifViewUtils.class, instrumentedPackages = "pl.droidsonroids.gif")
public class EtcCardTest extends AppTest {

    @Before
    public void bluetoothAllowedAndNoLinkLeft() {
        shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN,
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        ETCManager.getInstance().obuMan.disconnectDevice();
        ETCManager.getInstance().cardinfo = null;
    }

    @Test
    public void theCardIsReadThroughTheObuAndHandedBack() {
        ObuStandIn obu = new ObuStandIn("JL01-OBU", "00:11:22:33:44:55", "61011234567890123456", 12345);
        ETCConnectAndReadCardActivity screen = start(ETCConnectAndReadCardActivity.class,
                new Intent().putExtra("whereFrom", 0));
        screen.findViewById(R.id.etc_connect_and_read_sureBtn).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals(obu.cardId, ETCManager.getInstance().cardinfo.getCardid());
        assertEquals(12345, ETCManager.getInstance().cardinfo.getBalance());
        assertEquals("陕A12345", ETCManager.getInstance().cardinfo.getVehicleNumber());
    }
}
