/*
 * Static wrappers around the default BluetoothAdapter that turn a missing or disabled adapter into
 * a no-op or a fallback value. The singleton exists only to hold the leScanning flag, which
 * startLeScan and stopLeScan set and isLeScanning reads.
 */
package com.elterio.util;

import android.bluetooth.BluetoothAdapter;

import com.elterio.ble.ObuBleConnector;

public class BluetoothHelper {

	static {
		ObuBleConnector.class.getSimpleName();
	}
	
	/**
	 * Reflects only scans started or stopped through this class, and stays unchanged when
	 * Bluetooth is off at the time of the call.
	 */
	private boolean leScanning = false;
	
	private static BluetoothHelper instance;
	
	public static BluetoothHelper getInstance() {
		if(instance == null) {
			instance = new BluetoothHelper();
		}
		return instance;
	}
	
	public static void cancelDiscovery() {
		if(isEnabled()) {
			getAdapter().cancelDiscovery();
		}
	}
	
	public static void disable() {
		if(isAvailable()) {
			getAdapter().disable();
		}
	}
	
	public static void enable() {
		if(isAvailable()) {
			getAdapter().enable();
		}
	}
	
	public static BluetoothAdapter getAdapter() {
		return BluetoothAdapter.getDefaultAdapter();
	}
	
	/**
	 * Returns -1 when the device has no adapter, a value outside the adapter's state constants.
	 */
	public static int getState() {
		if(isAvailable()) {
			return getAdapter().getState();
		} else {
			return -1;
		}
	}
	
	public static boolean isAvailable() {
		return getAdapter() != null;
	}
	
	public static boolean isDiscovering() {
		if(isEnabled()) {
			return getAdapter().isDiscovering();
		} else {
			return false;
		}
	}
	
	public static boolean isEnabled() {
		if(isAvailable()) {
			return getAdapter().isEnabled();
		} else {
			return false;
		}
	}
	
	public static boolean isLeScanning() {
		return getInstance().leScanning;
	}
	
	public static void startDiscovery() {
		if(isEnabled()) {
			getAdapter().startDiscovery();
		}
	}
	
	public static void startLeScan(BluetoothAdapter.LeScanCallback callback) {
		if(isEnabled()) {
			getInstance().leScanning = true;
			getAdapter().startLeScan(callback);
		}
	}
	
	public static void stopLeScan(BluetoothAdapter.LeScanCallback callback) {
		if(isEnabled()) {
			getInstance().leScanning = false;
			getAdapter().stopLeScan(callback);
		}
	}
}
