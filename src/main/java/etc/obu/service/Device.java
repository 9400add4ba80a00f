/*
 * Describes a Bluetooth device found while scanning, holding its name, address and signal
 * strength. Lists of devices can sort by strength through compareTo and find matches by address
 * through equals.
 */
package etc.obu.service;

import android.bluetooth.BluetoothDevice;

public class Device implements Comparable<Device> {
	
	private BluetoothDevice bluetoothDevice = null;
	
	private String deviceName = null;
	private String address = null;
	private int rssi = 0;
	
	public Device(BluetoothDevice btDevice, String devName, String devAddr, int devRssi) {
		bluetoothDevice = btDevice;
		deviceName = devName;
		address = devAddr;
		rssi = devRssi;
	}
	
	/**
	 * This constructor leaves bluetoothDevice null, so getBluetoothDevice returns null for devices
	 * built this way.
	 */
	public Device(String devName, String devAddr, int devRssi) {
		deviceName = devName;
		address = devAddr;
		rssi = devRssi;
	}
	
	// stronger signal sorts first
	@Override
	public int compareTo(Device device) {
		// The arguments are reversed so that higher RSSI comes first. For example, comparing -40
		// with -70 calls compare(-70, -40), which is negative, so -40 sorts ahead.
		return Integer.compare(device.getRssi(), this.rssi);
	}

	@Override
	public boolean equals(Object obj) {
		// Two devices are equal when their addresses match. A raw BluetoothDevice with the same
		// address also counts as equal, and the name and RSSI are ignored.
		if (obj instanceof Device) {
			return getAddress().equals(    	      
					((Device)obj).getAddress());
		} else if (obj instanceof BluetoothDevice){
			return getAddress().equals(    	      
					((BluetoothDevice)obj).getAddress());
		} else {
			return false;
		}	
	}
	
	public String getAddress() {
		return address;
	}

	public BluetoothDevice getBluetoothDevice() {
		return bluetoothDevice;
	}
	
	public String getDeviceName() {
		// A missing name falls back to "Unknown Device", which toString uses too.
		if (deviceName == null) {
			return "Unknown Device";			
		}
		return deviceName;
	}
	
	public int getRssi() {
		return rssi;
	}
	
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder(getDeviceName());
		sb.append(" [").append(getAddress()).append("] ")
		  .append("Rssi = ").append(getRssi());
		return sb.toString();
	}
	
	/**
	 * Changing RSSI does not reorder any list already sorted. The list must be sorted again for
	 * the new strength to affect the order.
	 */
	public void updateRssi(int devRssi) {
		rssi = devRssi;
	}
	
}
