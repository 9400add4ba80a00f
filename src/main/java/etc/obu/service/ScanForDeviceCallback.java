/*
 * Scan callback that accepts a named device whose name starts with OBUManager.DeviceName, "juli"
 * or "JL"; it stops the scan, stores the device in the shared connector and sets the manager's
 * foundCount to 1. No handler message is sent, so the result shows only through those two fields.
 */
package etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import com.elterio.ble.ObuBleConnector;
import com.elterio.util.BluetoothHelper;

final class ScanForDeviceCallback implements BluetoothAdapter.LeScanCallback {
	private OBUManager m_obu_manager;

	ScanForDeviceCallback(OBUManager manager) {
		this.m_obu_manager = manager;
	}

	public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (device.getName() != null) {
			Log.e("test", "JL接口已找到设备， deviceTmp.getName()=" + device.getName());
			// DeviceName and juli matches take the else branch; otherwise only a JL prefix is
			// accepted, and any other name leaves the scan running.
			if (!device.getName().startsWith(OBUManager.DeviceName) && !device.getName().startsWith("juli")) {
				if (device.getName().startsWith("JL")) {
					BluetoothHelper.stopLeScan(this.m_obu_manager.scanForDeviceCallback);
					ObuBleConnector.getInstance().device = device;
					this.m_obu_manager.foundCount = 1;
				}
			} else {
				BluetoothHelper.stopLeScan(this.m_obu_manager.scanForDeviceCallback);
				ObuBleConnector.getInstance().device = device;
				this.m_obu_manager.foundCount = 1;
			}
		}

	}
}
