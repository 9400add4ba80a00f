/*
 * Turns messages posted to the manager's handler into connection steps: what 1 advances the shared
 * connector to step 2, and what 2 stores result 2 in the manager's static field and then advances
 * it to step 99.
 */
package etc.obu.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elterio.ble.ObuBleConnector;

final class BleConnectHandler extends Handler {
	BleConnectHandler(OBUManager manager) {
	}

	public final void handleMessage(Message message) {
		Log.e("tag", "handleMessage");
		int what = message.what;
		if (what == 1) {
			Log.e("tag", "1111111111111111111111");

			ObuBleConnector.getInstance().advanceConnection(1, ObuBleConnector.CONNECT_STEP_2);

		} else if (what == 2) {
			Log.e("tag", "22222222222222222222");
			OBUManager.nBleConnectResult = 2;

			ObuBleConnector.getInstance().advanceConnection(1, ObuBleConnector.CONNECT_STEP_99);

		}
		// Any other what value only reaches the base Handler.
		super.handleMessage(message);
	}
}
