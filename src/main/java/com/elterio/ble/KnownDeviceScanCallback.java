/*
 * Watches LE scan results for the connector's target device; on a match it stops the scan and
 * posts message 1 to the connector's handler, so the connection step runs on the handler's thread.
 */
package com.elterio.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.os.Message;
import android.util.Log;

import com.elterio.util.BluetoothHelper;

final class KnownDeviceScanCallback
  implements BluetoothAdapter.LeScanCallback
{
  private ObuBleConnector owner;
  
  KnownDeviceScanCallback(ObuBleConnector connector)
  {
    this.owner = connector;
  }
  
  public final void onLeScan(BluetoothDevice device, int rssi, byte[] scanRecord)
  {
    if (device.getName() == null) {
      return;
    }
    Log.e("test", "连接设备 : deviceTmp.getName() = " + device.getName());
    // BluetoothDevice.equals compares hardware addresses, so the target is recognised by address
    // alone, though a result with no name is skipped above even if it is the target.
    if (device.equals(this.owner.device))
    {
      BluetoothHelper.stopLeScan(this.owner.scanCallback);
      Message message = new Message();
      message.what = 1;
      this.owner.handler.sendMessage(message);
    }
  }
}
