/*
 * Scan callback that waits for the device already stored in the shared connector; on a match it
 * stops the scan, stores the device, sets the manager's foundCount to 1 and posts message 1, which
 * BleConnectHandler answers by advancing to step 2.
 */
package etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Message;
import android.util.Log;

import com.elterio.ble.ObuBleConnector;
import com.elterio.util.BluetoothHelper;

final class ConnectScanCallback implements BluetoothAdapter.LeScanCallback {
	private OBUManager m_obu_manager;

	ConnectScanCallback(OBUManager manager) {
		this.m_obu_manager = manager;
	}

	public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		// Unnamed advertisements are dropped before any comparison.
		if (device.getName() != null) {
			Log.e("test", "连接设备 : deviceTmp.getName() = " + device.getName());
			if (device.equals(ObuBleConnector.getInstance().device)) {
				// Stopping first keeps later advertisements from posting message 1 again.
				BluetoothHelper.stopLeScan(this.m_obu_manager.connectScanCallback);
				ObuBleConnector.getInstance().device = device;
				this.m_obu_manager.foundCount = 1;
				Message message = new Message();
				message.what = 1;
				this.m_obu_manager.handler.sendMessage(message);
			}
		}
	}
}
