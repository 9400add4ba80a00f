/*
 * Checks the toll path of the ETC home. The consume-records row first sends the user through the
 * connect-and-read screen, and the card read there is kept on ETCManager. The home only opens the
 * toll list once that screen's result is passed back to it.
 */
package com.lorvolia.gtlcp.etc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.ETCConnectAndReadCardActivity;
import com.lorvolia.gtlcp.ui.activity.ETCCosumerRecordActivity;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;

import org.junit.Test;

/** Connecting to the OBU over Bluetooth and reading the card in it (the OBU stand-in of every run). */
public class EtcCardTest extends EtcScreens {

    @Test
    public void theCardIsReadThroughTheObuForItsTolls() {
        EtcHomeActivity home = etcHome();
        tap(home.getWindow().getDecorView(), "我的");
        home.findViewById(R.id.etc_mine_page_xiaofei_jilu_layout).performClick();
        // The records row starts the read screen for a result, so its intent comes from the
        // for-result queue and not from the plain started queue.
        Intent read = shadowOf(home).getNextStartedActivityForResult().intent;
        ETCConnectAndReadCardActivity screen = start(ETCConnectAndReadCardActivity.class, read);
        screen.findViewById(R.id.etc_connect_and_read_sureBtn).performClick();
        await(screen::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("陕A12345", ETCManager.getInstance().cardinfo.getVehicleNumber());

        // The read screen's RESULT_OK is handed back to the home by hand, and only then does the
        // home start the toll list.
        shadowOf(home).receiveResult(read, Activity.RESULT_OK, null);
        ETCCosumerRecordActivity tolls = start(ETCCosumerRecordActivity.class, nextStarted(home));
        await(() -> texts(tolls.getWindow().getDecorView()).contains("西安北收费站"));
        assertTrue(texts(tolls.getWindow().getDecorView()).contains("余额：42.50"));
    }
}
