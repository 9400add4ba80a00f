/*
 * Turns the scan-hit message (what 1) into advanceConnection(0, CONNECT_STEP_1) on the handler's
 * thread. The connector drops that call unless it is still waiting at step 1. Every message,
 * including that one, is then passed to the base Handler.
 */
package com.elterio.ble;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

@SuppressLint({"HandlerLeak"})
final class ConnectHandler
  extends Handler
{
  private ObuBleConnector owner;
  
  ConnectHandler(ObuBleConnector connector)
  {
    this.owner = connector;
  }
  
  public final void handleMessage(Message message)
  {
	  // what == 1 is posted by KnownDeviceScanCallback when the target device is seen.
	  Log.e("tag", "handleMessage");
    if (message.what == 1)
    {
    	Log.e("tag", "1111111111111111111111");
      this.owner.advanceConnection(0, ObuBleConnector.CONNECT_STEP_1);
    }
    super.handleMessage(message);
  }
}
