/*
 * Collects named devices from a BLE scan into the manager's scanResults list without duplicates,
 * refreshing the RSSI of an entry already present. The manager's scanMode picks the filter: 0
 * keeps every named device, any other value keeps only names starting with JL or JY.
 */
package etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.util.Log;

import java.util.Iterator;

final class DeviceScanCallback implements BluetoothAdapter.LeScanCallback {
	private OBUManager m_obu_manager;

	DeviceScanCallback(OBUManager manager) {
		this.m_obu_manager = manager;
	}

	public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord) {
		if (device.getName() != null) {
			Log.e("test", "JL接口已找到设备，连接 : device.getName() = " + device.getName());
			// Mode 0 lists every named device; other modes only JL/JY devices
			if (this.m_obu_manager.scanMode == 0) {
				Iterator iterator = this.m_obu_manager.scanResults.iterator();

				Device known;
				// Walks the list until an entry equals the device; reaching the end adds a new
				// Device and returns, so the RSSI update below runs only for a match.
				do {
					if (!iterator.hasNext()) {
						known = new Device(device, device.getName(), device.getAddress(), rssi);
						this.m_obu_manager.scanResults.add(known);
						return;
					}

					known = (Device) iterator.next();
				} while (!known.equals(device));

				known.updateRssi(rssi);
			} else {
				if (!device.getName().startsWith("JL") && !device.getName().startsWith("JY")) {
					return;
				}

				boolean found = false;
				Iterator iterator = this.m_obu_manager.scanResults.iterator();

				while (iterator.hasNext()) {
					Device known = (Device) iterator.next();
					if (known.equals(device)) {
						known.updateRssi(rssi);
						found = true;
						break;
					}
				}

				// found stays false only when no entry matched, so a device seen repeatedly is
				// stored once and only its RSSI changes.
				if (!found) {
					this.m_obu_manager.scanResults.add(new Device(device, device.getName(), device.getAddress(), rssi));
				}
			}
		}

	}
}
