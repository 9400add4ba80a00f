/*
 * Parses hex responses from the OBU link into shared static state on OBUManager and
 * ObuBleConnector. handleResponse reads the status byte, then stores the payload, re-enables
 * sending and advances the connector's command step, or disconnects on an all-F frame.
 */
package com.elterio.response;

import android.util.Log;

import com.elterio.ble.ObuBleConnector;
import etc.obu.service.OBUManager;

public class DataReceiver {
	
	private static final String TAG = DataReceiver.class.getSimpleName();
	
	private static DataReceiver instance;
	
	public static String lastResult;
	
	public static DataReceiver getInstance() {
		if(instance == null) {
			instance = new DataReceiver();
		}
		return instance;
	}
	
	/**
	 * Input shorter than four characters makes substring(2, 4) throw before any branch runs.
	 */
	public final void handleResponse(String stringResponse) {
		
		Log.e(TAG, "\u5b9e\u9645\u6570\u636e---> " + stringResponse);
		// "00" in the second byte marks a successfully received response
		if (stringResponse.substring(2, 4).equals("00")) {
			ObuBleConnector.getInstance().sendEnabled = true;
			// Drops a 4-character header, or 6 when selectFlag is set; for "0A00AB9000" without
			// selectFlag, RecData becomes "AB9000".
			OBUManager.RecData = !ObuBleConnector.selectFlag ? stringResponse.substring(4) : stringResponse.substring(6);
			Log.i("test", stringResponse.substring(0, 4) + " \u63a5\u6536\u6210\u529f");
			if (!OBUManager.RecData.endsWith("9000")) {
				if (OBUManager.RecData.endsWith("6A83")) {
					Log.e(TAG, "OBUManager.RecData =" + OBUManager.RecData);
				} else {
					OBUManager.swData = OBUManager.RecData.substring(2);
				}
			}
			ObuBleConnector.getInstance().runCommandStep(1, ObuBleConnector.STEP_CMD_4);
		} else if ("FFFFFFFFFFFF".equalsIgnoreCase(stringResponse)) {
			ObuBleConnector.getInstance().disconnect();
		} else {
			Log.i("test", "\u975e" + stringResponse.substring(0, 2) + "00  \u64cd\u4f5c\u5931\u8d25");
			ObuBleConnector.getInstance().runCommandStep(1, ObuBleConnector.STEP_CMD_ERROR);
			ObuBleConnector.getInstance().sendEnabled = true;
			// On failure, only the exact frame "0A01" is stored; other failure frames leave
			// RecData as it was.
			if ("0A01".equals(stringResponse)) {
				OBUManager.RecData = stringResponse;
			}
		}
	}


}
