/*
 * Wraps a Bluetooth LE link to an on-board unit, and the card inside it, behind blocking calls
 * that return a status object or a string. Connection methods give a target device to the
 * ObuBleConnector singleton and advance its connection steps. They then poll nBleConnectResult
 * until it leaves 0. Card methods frame each APDU as "01", a one-byte length and the command,
 * store it in ObuBleConnector.pendingData and start runApduStep. They then spin on connectStatus
 * until it leaves 0 or timeoutMillis passes, and read the reply from the static fields RecData,
 * readCardFlag and swData. Because these static fields are shared, most card operations refuse to
 * start while the busy flag is set.
 */
package etc.obu.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elterio.ble.ObuBleConnector;
import com.elterio.response.DataReceiver;
import com.elterio.util.BluetoothHelper;
import com.elterio.util.BondPreferences;
import com.elterio.util.EncodingUtil;
import com.util.HexUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Mixes static state, which every instance shares, with per-instance state such as context, busy
 * and timeoutMillis.
 */
public class OBUManager {
	/**
	 * Only getinstance() assigns this; the public constructor leaves it untouched.
	 */
	private static OBUManager instance = null;
	/**
	 * Kind of exchange in progress, as set by the methods here: 0 while connecting, 1 for framed
	 * APDUs and sendObuCmd, 2 for the handshake and 3 for the serial-number command.
	 */
	public static int isConnectFlow = 0;
	/**
	 * Set to 1 whenever a connection attempt starts while the link is not yet usable.
	 */
	public static int isConnectFirst = 0;
	/**
	 * Wait flag for every card exchange. Each method sets it to 0 and spins until it changes; the
	 * loop itself writes 3 on timeout, and only 1 counts as success. It is volatile, so the
	 * spinning thread sees writes made by other threads.
	 */
	public static volatile int connectStatus = 0;
	/**
	 * Set true by doShakeHands() before the handshake command is started.
	 */
	public static boolean shakeHandFlag = false;
	/**
	 * Read after each wait: false fails the step with RecData in the message, even when
	 * connectStatus is 1.
	 */
	public static boolean readCardFlag = false;
	/**
	 * Last reply as a hex string. Methods drop its first two characters, and the data reads also
	 * drop its last four, which must be the status word 9000.
	 */
	public static String RecData = "";
	/**
	 * Placed in front of most timeout messages, so those texts begin with these characters.
	 */
	public static String swTIMEOUT = "1000";
	/**
	 * Placed in front of the message when a reply does not end in 9000.
	 */
	public static String swData = "";
	/**
	 * Set to "FF" for the handshake and to an empty string for the serial-number command.
	 */
	public static String strApdu = "";
	/**
	 * Connection outcome polled by the connectDevice overloads: 0 means pending, 1 connected, 2
	 * device not found, and any other nonzero value is reported as a timeout.
	 */
	public static int nBleConnectResult = 0;
	private ObuMarker callback;
	/**
	 * Needed by getBondDevice() and setBondDevice() to reach BondPreferences; EquipmentPowerDown()
	 * sets it back to null.
	 */
	private Context context = null;
	/**
	 * Per-step reply deadline in milliseconds for the card waits, kept between 5000 and 60000 by
	 * setTimeOutSecond().
	 */
	private int timeoutMillis = 5000;
	/**
	 * Shared start mark for whichever wait loop is running; each loop resets it just before it
	 * starts spinning.
	 */
	private long startTime = 0;
	/**
	 * Set for the length of a card operation and cleared before that operation returns a status.
	 * doShakeHands() and getSerialNumber() do not refuse while it is set; they report a handshake
	 * success instead.
	 */
	private boolean busy = false;
	/**
	 * Channel code for the next exchange: A001 for framed APDUs, A002 when transCommand gets
	 * command byte 2, A3 for the serial number and 0000 for the handshake.
	 */
	public static String strCmd = "";
	public Handler handler = new BleConnectHandler(this);
	/**
	 * Recorded by getScanResult() from its first argument.
	 */
	public int scanMode = 0;
	/**
	 * getScanResult() replaces this with the caller's list, so that list is the one that is
	 * cleared, sorted and counted.
	 */
	List scanResults = new ArrayList();
	public static String DeviceName = "JULI";

	/**
	 * Initializes the connector and enables Bluetooth for this object only. It does not set the
	 * shared instance, so a later getinstance() still builds a separate object with no Context.
	 */
	public OBUManager(Context paramContext) {
		Log.e("test", "JL接口OBUManager()-jar包版本V1.4.1");
		if (this.context == null) {
			this.context = paramContext;
			ObuBleConnector.getInstance();
			ObuBleConnector.init(this.context);
			BluetoothHelper.enable();
		}
	}

	private OBUManager() {
		Log.d("test", "JL接口OBUManager()");
	}

	/**
	 * Lazily creates the shared object through the private constructor, which stores no Context,
	 * so initializeObu() has to run on it before any bond-related method.
	 */
	public static OBUManager getinstance() {
		if (instance == null) {
			instance = new OBUManager();
			Log.d("test", "JL接口getinstance()");
		}
		return instance;
	}

	/**
	 * Disconnects, then marks the link unusable even if disconnect threw. It also drops the
	 * Context, so the next initializeObu() initializes the connector again.
	 */
	public void EquipmentPowerDown() {
		Log.e("test", "JL接口EquipmentPowerDown()");
		try {
			ObuBleConnector.getInstance().disconnect();
			Log.e("test", "onDisconnect断开成功");
		} catch (Exception localException) {
			Log.d("test", "onError断开失败");
		}
		ObuBleConnector.getInstance().sendEnabled = false;
		this.context = null;
	}

	/**
	 * Sends one APDU given as hex and returns the reply hex, or an error text; failures are
	 * returned as strings, not thrown.
	 */
	public String cardCommand(String apdu) {
		Log.e("test", "JL接口cardCommand() ");
		if (this.busy)
			return "已有业务进行中";
		if (apdu.isEmpty())
			return "指令内容为空";
		// An odd length cannot be split into whole bytes, and the frame length below counts bytes
		// as length / 2.
		if (apdu.length() % 2 != 0)
			return "指令长度不正确";
		if (!ObuBleConnector.getInstance().sendEnabled) {
			return "连接已断开";
		}
		this.busy = true;
		String str = "";
		strCmd = "A001";
		try {
			try {
				isConnectFlow = 1;
				// Example: apdu "00A40000021001" has 14 characters, which is 7 bytes, so the frame
				// is "01" + "07" + apdu, the same frame other methods hold as a constant.
				str = "01" + EncodingUtil.desToHex(apdu.length() / 2, 2)
						+ apdu;
				ObuBleConnector.pendingData = str;
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException1) {
				localException1.printStackTrace();
				// Rethrown so that the outer catch turns a setup failure into the returned failure
				// text.
				throw new NullPointerException("卡片指令异常:" + localException1.getMessage());
			}
			// Reset only after runApduStep has been started. The wait then ends when connectStatus
			// becomes nonzero or timeoutMillis passes, in which case the loop sets it to 3.
			this.connectStatus = 0;
			ObuBleConnector.statusCode = 1;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0) {
				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
					this.connectStatus = 3;
			}
			
			Log.e("test", "while end  " + this.connectStatus);
			 // Checks run in this order: timeout, then readCardFlag, then the status word, and
			 // each produces its own message.
			 if (this.connectStatus != 1)
		      throw new NullPointerException(swTIMEOUT + "卡片指令超时");
		    if (!this.readCardFlag)
		      throw new NullPointerException(RecData + "卡片指令失败");
		    Log.e("test", "JL接口接收到的数据" + RecData);
		    if (!RecData.endsWith("9000"))
		      throw new NullPointerException(swData + "卡片指令失败");
		    // Keeps the trailing status word, unlike the data-read methods, which cut it off.
		    str = RecData.substring(2);
		}
		catch (Exception localException) {
			str = "执行失败: " + localException.getMessage();
		}
		
		this.busy = false;
		
		return str;
		
	}

	public String checkConnectStatus() {
		boolean bool = ObuBleConnector.getInstance().sendEnabled;
		return "01";
	}

	/**
	 * Connects to the bonded address, or runs a one-second scan first when none is stored. When
	 * the link is already usable, it only advances the connector to CONNECT_STEP_8 and reports
	 * success.
	 */
	public ServiceStatus connectDevice() {

    	Log.e("test", "JL接口connectDevice()");
    	this.startTime = System.currentTimeMillis();
    	ServiceStatus serviceStatus = new ServiceStatus();
    	isConnectFlow = 0;

    	if (!ObuBleConnector.getInstance().sendEnabled) {
    		isConnectFirst = 1;

    		// getBondDevice() reads BondPreferences through this.context, so a Context must
    		// already be set.
    		boolean hasBondDevice = this.getBondDevice();
    		if (!hasBondDevice) {
    			// 需要搜索

    			this.foundCount = 0;

    			ObuBleConnector.getInstance().closeGatt();

    			BluetoothHelper.startLeScan(this.scanForDeviceCallback);

    			try {
    				// Fixed scan window: the count is checked once after one second, and the scan
    				// is stopped here only when nothing was found.
    				Thread.sleep(1000);
    			} catch (InterruptedException e) {
    			}

    			if (this.foundCount == 0) {
    				BluetoothHelper.stopLeScan(this.scanForDeviceCallback);

    				serviceStatus.setServiceCode(-1);
    				serviceStatus.setServiceInfo("未找到设备！");
    				return serviceStatus;
    			}

    		} else {
    			// connect to the stored bond address directly
    			Log.i("test", "address=" + BondPreferences.getAddress(this.context));
    			ObuBleConnector.getInstance();
    			// Resets the connector before pointing it at the bonded address; getRemoteDevice()
    			// throws IllegalArgumentException if the stored address is malformed.
    			ObuBleConnector.onIdle();
    			ObuBleConnector.getInstance().device = BluetoothAdapter.getDefaultAdapter()
    					.getRemoteDevice(BondPreferences.getAddress(this.context));
    		}

    		// 已经绑定设备，或者搜索到设备

    		ObuBleConnector.getInstance().advanceConnection(1, ObuBleConnector.CONNECT_STEP_2);
    		// Cleared after the connector is advanced. The loop below polls every 10 ms and ends
    		// only when nBleConnectResult leaves 0.
    		nBleConnectResult = 0;

    		while (nBleConnectResult == 0) {

    			try {
    				Thread.sleep(10);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}

    	} else {
    		// The link is already usable, so success is recorded without a wait.
    		nBleConnectResult = 1;
    		ObuBleConnector.getInstance().advanceConnection(1, ObuBleConnector.CONNECT_STEP_8);
    	}


    	Log.e("test", "while end  " + nBleConnectResult);

		// Only result 1 counts as connected; 2 and every other value fall to the failure branch.
		int flag = (nBleConnectResult == 1) ? 1 : 0 ;

		String strResult = "";
    	if (flag != 0) {
    		serviceStatus.setServiceCode(0);

    		strResult = "连接成功";

    		serviceStatus.setServiceInfo(strResult);
    	} else {

			serviceStatus.setServiceCode(-1);
   			// A failed attempt marks the link unusable, so later card calls return the
   			// disconnected message.
   			ObuBleConnector.getInstance().sendEnabled = false;

    		// Not found keeps code -1 here; the overloads that take a device or an address use -3.
    		if (nBleConnectResult == 2) {
    			strResult = "未找到设备！";
    		}else {
    			strResult = "连接超时";
    		}

    		serviceStatus.setServiceInfo(strResult);

    	}

    	// Cleared after each completed attempt; the early not-found return above does not reach
    	// this line.
    	DataReceiver.lastResult = "";

    	return serviceStatus;
	}

	/**
	 * Same flow as connectDevice() but for a given device, with no bond lookup or scan; a
	 * not-found result gives code -3.
	 */
	public ServiceStatus connectDevice(BluetoothDevice paramBluetoothDevice,
			int paramInt) {

    	Log.e("test", "JL接口connectDevice("+paramBluetoothDevice.getName()+","+paramBluetoothDevice.getAddress()+")");

    	this.startTime = System.currentTimeMillis();
    	ServiceStatus serviceStatus = new ServiceStatus();
    	isConnectFlow = 0;

    	if (!ObuBleConnector.getInstance().sendEnabled) {
        	isConnectFirst = 1;

        	ObuBleConnector.getInstance();
        	ObuBleConnector.onIdle();

        	// onIdle() runs first so that the connector is reset before its target device changes.
        	ObuBleConnector.getInstance().device = paramBluetoothDevice;

    		ObuBleConnector.getInstance().advanceConnection(1, ObuBleConnector.CONNECT_STEP_2);
    		nBleConnectResult = 0;

    		while (nBleConnectResult == 0) {

    			try {
    				Thread.sleep(10);
    			} catch (InterruptedException e) {
    				e.printStackTrace();
    			}
    		}

    	} else {
    		nBleConnectResult = 1;
    		ObuBleConnector.getInstance().advanceConnection(1, ObuBleConnector.CONNECT_STEP_8);
    	}


    	Log.e("test", "while end  " + nBleConnectResult);

    		String strResult = "";

    		int temp = (nBleConnectResult == 1) ? 1 : 0;

    		if (temp != 0) {
    			serviceStatus.setServiceCode(0);
	    		strResult = "连接成功";
	    		serviceStatus.setServiceInfo(strResult);
    		}else {
    			serviceStatus.setServiceCode(-1);
       			ObuBleConnector.getInstance().sendEnabled = false;  
    			if (nBleConnectResult == 2) {
    				// Code -3 separates not found from the -1 used for a timeout.
    				serviceStatus.setServiceCode(-3);
    				strResult = "未找到设备！";
    			}else {
					strResult = "连接超时";
    			}
    			serviceStatus.setServiceInfo(strResult);
    		}

    	DataReceiver.lastResult = "";

    	return serviceStatus;
	}

	/**
	 * Connects to a device by address string. An address that fails the format check returns code
	 * -2 before any connector state changes.
	 */
	public ServiceStatus connectDevice(String paramString1,
			String paramString2) {
		Log.e("test", "JL接口connectDevice(" + paramString1 + ","
				+ paramString2 + ")");

		// 1.Check Bluetooth address
    	this.startTime = System.currentTimeMillis();
    	ServiceStatus localServiceStatus = new ServiceStatus();
		// checkBluetoothAddress accepts only upper-case hex pairs separated by colons, such as
		// "00:11:22:AA:BB:CC", so lower-case input is rejected.
		if (!BluetoothAdapter.checkBluetoothAddress(paramString2)) {
			localServiceStatus.setServiceCode(-2);
			localServiceStatus.setServiceInfo("蓝牙地址格式不正确");
			return localServiceStatus;
		}
		// 2.Connect to devices
		this.isConnectFlow = 0;
		if (!ObuBleConnector.getInstance().sendEnabled) {
			isConnectFirst = 1;
			ObuBleConnector.getInstance();
        	ObuBleConnector.onIdle();
			ObuBleConnector.getInstance().device = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(paramString2);
    		ObuBleConnector.getInstance().advanceConnection(1, ObuBleConnector.CONNECT_STEP_2);
    		nBleConnectResult = 0;

			while (nBleConnectResult == 0) {
				try {
					Thread.sleep(10L);
				} catch (InterruptedException localInterruptedException) {
					localInterruptedException.printStackTrace();
				}
			}
		} else {
			// When the link is already usable, the address is not compared with the current
			// device; success is reported directly.
			nBleConnectResult = 1;
    		ObuBleConnector.getInstance().advanceConnection(1, ObuBleConnector.CONNECT_STEP_8);
		}
		Log.e("test", "while end  " + nBleConnectResult);

		int temp = (nBleConnectResult == 1) ? 1 : 0;

		if (temp != 0) {
			localServiceStatus.setServiceCode(0);
			String strResult = "连接成功";
			localServiceStatus.setServiceInfo(strResult);
		} else {

			localServiceStatus.setServiceCode(-1);
			ObuBleConnector.getInstance().sendEnabled = false;

    		if (nBleConnectResult == 2) {
    			localServiceStatus.setServiceCode(-3);
    			String strResult = "未找到设备！";
    			localServiceStatus.setServiceInfo(strResult);
    		}else {
    			String strResult = "连接超时";
    			localServiceStatus.setServiceInfo(strResult);
    		}
		}

		DataReceiver.lastResult = "";
		return localServiceStatus;
	}

	/**
	 * Starts a connection without waiting. It returns true for any non-null device as soon as the
	 * connector is advanced, and the outcome later appears in nBleConnectResult, which is reset to
	 * 0 here.
	 */
	public boolean connectObu(BluetoothDevice paramBluetoothDevice,
			int paramInt) {
		boolean bool = false;
		if (paramBluetoothDevice == null)
			bool = false;
		else {
			Log.d("test", "JL接口connectobu()" + paramBluetoothDevice.getName()
					+ "," + paramBluetoothDevice.getAddress());
			this.isConnectFlow = 0;
			if (ObuBleConnector.getInstance().sendEnabled) {
	    		nBleConnectResult = 1;
	    		ObuBleConnector.getInstance().advanceConnection(1, ObuBleConnector.CONNECT_STEP_8);
			} else {
				// paramInt becomes the connector's connection timeout before the attempt starts.
				ObuBleConnector.connectTimeout = paramInt;
				isConnectFirst = 1;
				ObuBleConnector.getInstance();
	        	ObuBleConnector.onIdle();
				ObuBleConnector.getInstance().device = paramBluetoothDevice;
				this.foundCount = 0;
				nBleConnectResult = 0;
	    		// Starts from CONNECT_STEP_0, where the blocking connect methods start from
	    		// CONNECT_STEP_2.
	    		ObuBleConnector.getInstance().advanceConnection(1, ObuBleConnector.CONNECT_STEP_0);
			}
			bool = true;
		}
		return bool;
	}

	/**
	 * Reports code -1 only if disconnect() throws; either way sendEnabled is cleared, so card
	 * calls stop.
	 */
	public ServiceStatus disconnectDevice() {
		Log.e("test", "JL接口disconnectDevice()");
		ServiceStatus localServiceStatus = new ServiceStatus();
		try {
			ObuBleConnector.getInstance().disconnect();
			localServiceStatus.setServiceCode(0);
			localServiceStatus.setServiceInfo("断开成功");
		} catch (Exception localException) {
			localServiceStatus.setServiceCode(-1);
			localServiceStatus.setServiceInfo("断开失败");
		}
		ObuBleConnector.getInstance().sendEnabled = false;
		return localServiceStatus;
	}

	/**
	 * Only mode 0 performs a handshake; any other mode returns code -1 without sending anything.
	 */
	public ServiceStatus doShakeHands(byte paramByte) {
		Log.e("test", "JL接口doShakeHands() mode=" + paramByte);
		ServiceStatus localServiceStatus = null;

		if (!ObuBleConnector.getInstance().sendEnabled) {
			localServiceStatus = new ServiceStatus();
			localServiceStatus.setServiceCode(-1);
			localServiceStatus.setServiceInfo("连接已断开");
			return localServiceStatus;
		}


		localServiceStatus = new ServiceStatus();
		if (paramByte == 0) {
			// While a card operation is running, success is reported without sending the
			// handshake.
			if (this.busy) {
				localServiceStatus.setServiceCode(0);
				localServiceStatus.setMessage("握手成功");
				return localServiceStatus;
			}

			shakeHandFlag = true;
			try {
				try {

					// Clears the previous response before the handshake command is started.
					ObuBleConnector.response = null;


					this.isConnectFlow = 2;
					this.strCmd = "0000";
					this.strApdu = "FF";
					ObuBleConnector.getInstance().runCommandStep(1, ObuBleConnector.STEP_CMD_1);
					// busyFlag stays 1 only during the wait below and is reset to 0 right after
					// it, whether the wait succeeded or timed out.
					ObuBleConnector.busyFlag = 1;
				} catch (Exception localException1) {
					localException1.printStackTrace();
					throw new NullPointerException("握手异常:"
							+ localException1.getMessage());
				}
				this.connectStatus = 0;
				this.startTime = System.currentTimeMillis();
				while (this.connectStatus == 0) {
					if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
						this.connectStatus = 3;
				}
				ObuBleConnector.busyFlag = 0;

				Log.e("test", "while end  " + this.connectStatus);
				// Only the wait result is checked here; readCardFlag and RecData are not looked at
				// for a handshake.
				if (this.connectStatus != 1) {
					throw new NullPointerException("操作3失败");
				}
				localServiceStatus.setServiceCode(0);
				localServiceStatus.setMessage("握手成功");

			} catch (Exception localException2) {
				localServiceStatus.setServiceCode(-1);
				localServiceStatus.setMessage(localException2.getMessage());
			}


		} else {
			localServiceStatus.setServiceCode(-1);
			localServiceStatus.setMessage("握手失败");
		}
		Log.e("test", "JL接口doShakeHands()完成 ");

		return localServiceStatus;
	}

	/**
	 * True only when a non-empty address is stored; setBondDevice(false) stores an empty string,
	 * which therefore counts as no bond.
	 */
	public boolean getBondDevice() {
		boolean bool = true;
		if ((BondPreferences.getAddress(this.context) == null)
				|| (BondPreferences.getAddress(this.context).isEmpty()))
			bool = false;
		return bool;
	}

	/**
	 * Sends three card commands in sequence and fills paramCardInformation only after all three
	 * replies end in 9000. A failure at any step leaves it unfilled and sets code -1.
	 */
	public ServiceStatus getCardInformation(CardInformation paramCardInformation) {
		ServiceStatus localServiceStatus = null;
		if (this.busy) {
			localServiceStatus = new ServiceStatus();
			localServiceStatus.setServiceCode(-1);
			localServiceStatus.setServiceInfo("已有业务正在进行中");
			return localServiceStatus;
		}

		Log.e("test", "JL接口getCardInformation()");
		if (!ObuBleConnector.getInstance().sendEnabled) {
			localServiceStatus = new ServiceStatus();
			localServiceStatus.setServiceCode(-1);
			localServiceStatus.setServiceInfo("连接已断开");
			return localServiceStatus;
		}


		this.busy = true;

		localServiceStatus = new ServiceStatus();
		this.strCmd = "A001";
		try {
			try {
				this.isConnectFlow = 1;
				// Fixed frame: the byte after "01" is already the APDU length, 07 for the
				// 14-character command that follows.
				ObuBleConnector.pendingData = "010700A40000021001";
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException1) {
				localException1.printStackTrace();
				throw new NullPointerException("选1001异常:" + localException1.getMessage());
			}

			this.connectStatus = 0;
			ObuBleConnector.statusCode = 0;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0) {
				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
					this.connectStatus = 3;
			}
			Log.e("test", "while end  " + this.connectStatus);
			if (this.connectStatus != 1)
				throw new NullPointerException(swTIMEOUT + "选1001目录超时");
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "选1001目录失败");
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000")) {
				throw new NullPointerException(swData + "选1001目录失败");
			}
			try {
				this.isConnectFlow = 1;
				ObuBleConnector.pendingData = "010500B095002B";
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException2) {
				localException2.printStackTrace();
				throw new NullPointerException("选0015异常:" + localException2.getMessage());
			}
			this.connectStatus = 0;
			ObuBleConnector.errorCode = 46;
			ObuBleConnector.statusCode = 1;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0)

				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
					this.connectStatus = 3;
			if (this.connectStatus != 1) {
				throw new NullPointerException("选0015文件超时");
			}
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "选0015文件失败");
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000"))
				throw new NullPointerException(swData + "选0015文件失败");
			// Drops the two-character prefix and the four-character status word. The slices below
			// need at least 86 characters; a shorter reply throws StringIndexOutOfBoundsException,
			// which is caught below as code -1.
			String str1 = RecData.substring(2, RecData.length() - 4);
			Log.e("test", "file0015=" + str1);
			try {
				this.isConnectFlow = 1;
				ObuBleConnector.pendingData = "0105805C000204";
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException3) {
				localException3.printStackTrace();
				throw new NullPointerException("读余额异常" + localException3.getMessage());
			}
			this.connectStatus = 0;
			ObuBleConnector.errorCode = 7;
			ObuBleConnector.statusCode = 1;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0)

				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis) {
					this.connectStatus = 3;
				}
			if (this.connectStatus != 1)
				throw new NullPointerException(swTIMEOUT + "读余额超时");
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "读余额失败");
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000"))
				throw new NullPointerException(swData + "读余额失败");

			String str2 = RecData.substring(2, RecData.length() - 4);
			Log.e("test", "balance=" + str2);

			localServiceStatus.setServiceCode(0);
			localServiceStatus.setServiceInfo("获取卡片信息成功");
			// Field layout by hex-character offset: provider at 0-16 as ASCII, type 16-18, version
			// 18-20, card id 20-40, the two dates at 40-48 and 48-56, plate at 56-80 as ASCII,
			// user type 80-82 and plate colour 82-86.
			paramCardInformation
					.setProvider(EncodingUtil.HexToAsciiStringSubXXByFlag(
							str1.substring(0, 16), 0, 1));
			paramCardInformation.setCardType(str1.substring(16, 18));
			paramCardInformation.setCardVersion(str1.substring(18, 20));
			paramCardInformation.setCardid(str1.substring(20, 40));
			paramCardInformation.setSignedDate(str1.substring(40, 48));
			paramCardInformation.setExpireddate(str1.substring(48, 56));
			paramCardInformation
					.setVehicleNumber(EncodingUtil
							.HexToAsciiStringSubXXByFlag(str1
									.substring(56, 80), 0, 1));
			paramCardInformation.setUserType(str1.substring(80, 82));
			paramCardInformation.setPlateColor(str1.substring(82, 86));
			paramCardInformation.setVehicleMode("00");
			int i = 0;
			try {
				// The balance is the reply data read as hex, so "00002710" gives 10000. Text that
				// is not hex, or a value above 7FFFFFFF, leaves the balance at 0.
				i = Integer.parseInt(str2, 16);
				Log.e("test", "nBalance=" + i);
			} catch (Exception localException4) {
				localException4.printStackTrace();
			}
			paramCardInformation.setBalance(i);
		} catch (Exception localException5) {
			localServiceStatus.setServiceCode(-1);
			Log.e("tag", "e" + localException5.getMessage());
			localServiceStatus.setMessage(localException5.getMessage());
		}

		this.busy = false;

		return localServiceStatus;
	}

	/**
	 * Scans for paramLong milliseconds into the caller's list. While the link is usable it returns
	 * code -1 with the connected device's name instead.
	 */
	public ServiceStatus getScanResult(int paramInt, List paramList,
			long paramLong) {

		Log.e("test","JL接口getScanResult()");
    	ServiceStatus serviceStatus = new ServiceStatus();

     	this.scanMode = paramInt;

     	String strResult = "";
    	if (ObuBleConnector.getInstance().sendEnabled){
    		serviceStatus.setServiceCode(-1);

    		strResult = "当前已连接到:";

    		ObuBleConnector connector = ObuBleConnector.getInstance();
    		String strDevice = connector.device == null? "unknown" : connector.device.getName();
    		strResult += strDevice;
    		strResult+= ",要获取搜索结果请先断开连接";
    		serviceStatus.setServiceInfo(strResult);
    		return serviceStatus;
    	}

    	this.scanResults = paramList;
    	// The caller's list is cleared first, so its previous contents are lost even when nothing
    	// is found.
    	this.scanResults.clear();

    	ObuBleConnector.getInstance().closeGatt();

    	// Scans for paramLong milliseconds, so the count reflects only what was added to the list
    	// in between.
    	BluetoothHelper.startLeScan(this.searchCallback);
    	if (paramLong > 0) {
    		try {
    			// A zero or negative duration starts and stops the scan back to back.
    			Thread.sleep(paramLong);
    		} catch (InterruptedException e) {
    		}
    	}
    	BluetoothHelper.stopLeScan(this.searchCallback);

    	int resultCount = this.scanResults.size();
    	if (resultCount == 0){
    		serviceStatus.setServiceCode(-1);
    		strResult = "没有搜索到设备";

    	}else {
    		resultCount = this.scanResults.size();
    		if (resultCount > 1){
    			// Collections.sort needs mutually Comparable elements; otherwise it throws
    			// ClassCastException out of this method.
    			Collections.sort(this.scanResults);
    		}
    		serviceStatus.setServiceCode(0);
    		strResult = "搜索到" + this.scanResults.size() + "个设备";
    	}

    	serviceStatus.setServiceInfo(strResult);

		return serviceStatus;
	}

	/**
	 * Sends command A3 and returns the reply in the message as two ASCII parts joined by a comma.
	 */
	public ServiceStatus getSerialNumber() {

		Log.e("test", "JL接口getSerialNumber()");
		if (!ObuBleConnector.getInstance().sendEnabled) {
			ServiceStatus localServiceStatus1 = new ServiceStatus();
			localServiceStatus1.setServiceCode(-1);
			localServiceStatus1.setMessage("连接已断开");
			return localServiceStatus1;
		}


		ServiceStatus localServiceStatus1 = new ServiceStatus();

		// While another operation is running, it returns a handshake-success message that carries
		// no serial data.
		if (this.busy) {
			localServiceStatus1.setServiceCode(0);
			localServiceStatus1.setMessage("握手成功");
			return localServiceStatus1;
		}

		this.busy = true;
		this.strCmd = "A3";
		this.isConnectFlow = 3;
		this.strApdu = "";
		try {
			try {
				ObuBleConnector.getInstance().runCommandStep(1, ObuBleConnector.STEP_CMD_1);
			} catch (Exception localException1) {
				localException1.printStackTrace();
			}
			this.connectStatus = 0;
			ObuBleConnector.statusCode = 1;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0) {
				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
					this.connectStatus = 3;
			}
			Log.e("test", "while end  " + this.connectStatus);
			if (this.connectStatus != 1)
				throw new NullPointerException("操作超时");
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "获取表面号失败");
			Log.e("test", "JL接口接收到的数据" + RecData);
			// Overwrites the shared RecData with the reply minus its two-character prefix.
			RecData = RecData.substring(2);
			StringBuffer localStringBuffer = new StringBuffer();
			// The first byte gives the first part's length in bytes: doubled for hex characters,
			// plus the two characters of the length itself. Example: "03414243023132" gives i = 8,
			// so part one is "414243", which is "ABC". Part two starts after the byte at 8-10:
			// "3132", which is "12". The message is then "ABC,12".
			int i = (Integer.parseInt(RecData.substring(0, 2), 16) << 1) + 2;
			localStringBuffer.append(EncodingUtil.hexToAsciiString(RecData.substring(2, i)))
					.append(",").append(EncodingUtil.hexToAsciiString(RecData.substring(i + 2)));
			localServiceStatus1.setServiceCode(0);
			localServiceStatus1.setMessage(localStringBuffer.toString());
		} catch (Exception localException) {
			localException.printStackTrace();
			localServiceStatus1.setServiceCode(-1);
		}
		this.busy = false;
		return localServiceStatus1;
	}

	/**
	 * Always stores the callback, but takes paramContext and initializes the connector only when
	 * no Context is held yet, so a second call with a different Context keeps the first one.
	 */
	public void initializeObu(Context paramContext, ObuMarker paramObuMarker) {

		Log.d("test", "JL接口initializeObu()-jar包版本V1.1.6.5");
		if (this.context == null) {
			this.context = paramContext;
			ObuBleConnector.getInstance();
			ObuBleConnector.init(this.context);
			BluetoothHelper.enable();
		}
		this.callback = paramObuMarker;


	}

	/**
	 * Runs three steps: select 1001, verify the PIN pin, then credit-load initialise with
	 * amount credit. It returns a query-style string of the reply fields plus a MAC.
	 */
	public ServiceStatus loadCreditGetMac1(String date, String cardId,
			int credit, String terminalNo, String pin,
			String procType, String keyIndex) {
		ServiceStatus status = null;
		if(busy){
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("已有业务正在进行中");
			return status;
		}


		Log.e("test", "JL接口loadCreditGetMac1() tradeNo = " + date 
				+ "cardi=" +  cardId
				+ ", credit=" +  credit
				+", terminalNo=" +  terminalNo
				+ ", procType=" +  procType
				+ ", keyIndex=" +  keyIndex);
		if (!ObuBleConnector.getInstance().sendEnabled) {
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("连接已断开");
			return status;
		}


		this.busy = true;

		status = new ServiceStatus();
		this.strCmd = "A001";

		try {
			try {
				isConnectFlow = 1;
				// Same select frame as getCardInformation(); the wait and checks below follow the
				// same order.
				ObuBleConnector.pendingData = "010700A40000021001";
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException1) {
				localException1.printStackTrace();
				throw new NullPointerException("1001异常:" + localException1.getMessage());
			}
			this.connectStatus = 0;
			ObuBleConnector.statusCode = 0;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0)
             if ((System.currentTimeMillis() - this.startTime > this.timeoutMillis)) {
               this.connectStatus = 3;
             }
			
			Log.e("test", "while end  " + this.connectStatus);
			
			if (this.connectStatus != 1)
				throw new NullPointerException(swTIMEOUT + "选1001目录超时");
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "选1001目录失败");
			
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000")) {
				throw new NullPointerException(swData + "选1001目录失败");
			}
			try {
				this.isConnectFlow = 1;
				// PIN frame example: pin "123456" is 3 bytes, so str2 is "0020000003123456" (8
				// bytes) and the frame is "01" + "08" + str2.
				String str2 = "00200000"
						+ EncodingUtil.desToHex(pin.length() / 2, 2)
						+ pin;
				ObuBleConnector.pendingData = "01"
						+ EncodingUtil.desToHex(str2.length() / 2, 2) + str2;
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException2) {
				localException2.printStackTrace();
				throw new NullPointerException("验证PIN异常:" + localException2.getMessage());
			}
			this.connectStatus = 0;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0) {
				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
					this.connectStatus = 3;
			}
			Log.e("test", "while end  " + this.connectStatus);
			if (this.connectStatus != 1) {
				throw new NullPointerException(swTIMEOUT + "验证PIN连接超时");
			}
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "验证PIN失败");
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000"))
				throw new NullPointerException(swData + "验证PIN失败");
			try {
				Log.e("test", "JL接口圈存初始化");
				this.isConnectFlow = 1;
				// credit is inserted as eight hex digits. procType, keyIndex and terminalNo are
				// inserted as given, so they must already be hex strings of the right width.
				String str1 = "805000" + procType + "0B" + keyIndex
						+ EncodingUtil.desToHex(credit, 8) + terminalNo;

				ObuBleConnector.pendingData = "01"
						+ EncodingUtil.desToHex(str1.length() / 2, 2) + str1;
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException3) {
				localException3.printStackTrace();
				throw new NullPointerException("圈存初始化异常" + localException3.getMessage());
			}
			ObuBleConnector.statusCode = 1;
			ObuBleConnector.errorCode = 19;
			this.connectStatus = 0;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0) {
				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
					this.connectStatus = 3;
			}
			Log.e("test", "while end  " + this.connectStatus);

			if (this.connectStatus != 1)
				throw new NullPointerException(swTIMEOUT + "圈存初始化连接超时");
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "圈存初始化失败！");
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000"))
				throw new NullPointerException(swData + "圈存初始化失败！");
			// Reply data offsets used below: old balance at 0-8 as hex, a_on at 8-12, a_rnd at
			// 16-24 and a_m1 at 24-32. A reply with fewer than 32 data characters throws and gives
			// code -1.
			String str3 = RecData.substring(2, RecData.length() - 4);
			Log.e("test", "result=" + str3);
			StringBuffer localStringBuffer = new StringBuffer();
			status.setServiceCode(0);
			status.setServiceInfo("圈存初始化成功");
			// cardId loses its first four characters, both for a_cid and for the MAC input.
			localStringBuffer.append("a_cid=" + cardId.substring(4));
			localStringBuffer.append("&a_pt=" + credit);
			localStringBuffer.append("&a_rnd=" + str3.substring(16, 24));
			int i = 0;
			try {
				i = Integer.parseInt(str3.substring(0, 8), 16);
			} catch (Exception localException4) {
				localException4.printStackTrace();
				i = 0;
			}
			// A balance field that is not hex, or is above 7FFFFFFF, is reported as 0 rather than
			// failing the call.
			localStringBuffer.append("&a_cbb=" + i);
			localStringBuffer.append("&a_m1=" + str3.substring(24, 32));
			localStringBuffer.append("&a_on=" + str3.substring(8, 12));
			String str4 = cardId.substring(4);
			String str5 = EncodingUtil.desToHex(credit, 8);
			String str6 = str3.substring(24, 32);
			if (!str6.isEmpty()) {
				// The MAC is computed locally from date, a_m1, the shortened card id and the
				// credit in hex.
				localStringBuffer.append("&a_MAC=" + HexUtil.computeMac(date, str6, str4, str5));
			}
			// The same query string goes into both the message and serviceInfo.
			status.setMessage(localStringBuffer.toString());
			status.setServiceInfo(localStringBuffer.toString());
		} catch (Exception localException5) {

			status.setServiceCode(-1);
			Log.e("tag", "e" + localException5.getMessage());
			status.setMessage(localException5.getMessage());
		}

		this.busy = false;
		return status;
	}

	/**
	 * Sends the write command with paramString appended and returns the first eight reply data
	 * characters in serviceInfo. It sends no select of its own, so it acts on the card state left
	 * by earlier calls.
	 */
	public ServiceStatus loadCreditWriteCard(String paramString) {
		ServiceStatus status = null;
		if(busy){
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("已有业务正在进行中");
			return status;
		}


		Log.e("test", "JL接口loadCreditWriteCard() date_mac2=" + paramString);

		if (!ObuBleConnector.getInstance().sendEnabled) {
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("连接已断开");
			return status;
		}


		this.busy = true;

		status = new ServiceStatus();
		this.strCmd = "A001";
		try {
			try {
				this.isConnectFlow = 1;
				// paramString is appended unchanged, so it must already be hex; the frame length
				// is computed from the whole command.
				String str = "805200000B" + paramString;
				ObuBleConnector.pendingData = "01"
						+ EncodingUtil.desToHex(str.length() / 2, 2) + str;
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException1) {
				localException1.printStackTrace();
				throw new NullPointerException("写卡异常:" + localException1.getMessage());
			}
			ObuBleConnector.statusCode = 1;
			ObuBleConnector.errorCode = 7;
			this.connectStatus = 0;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0)
				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
					this.connectStatus = 3;
			Log.e("test", "while end  " + this.connectStatus);
			if (this.connectStatus != 1)
				throw new NullPointerException(swTIMEOUT + "写卡连接超时");
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "写卡失败");
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000"))
				throw new NullPointerException(swData + "写卡失败");

			String str = RecData.substring(2, RecData.length() - 4);
			Log.e("test", "result=" + str);
			status.setServiceCode(0);
			// A reply with fewer than eight data characters throws here and gives code -1.
			status.setServiceInfo(str.substring(0, 8));
		} catch (Exception localException) {
			status.setServiceCode(-1);
			status.setMessage(localException.getMessage());
		}


		this.busy = false;
		return status;

	}

	public ServiceStatus readCardConsumeRecord(int paramInt, List paramList) {
		ServiceStatus status = null;
		if(busy){
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("已有业务正在进行中");
			return status;
		}


		Log.e("test", "JL接口readCardConsumeRecord() maxNumber=" + paramInt);
		if (!ObuBleConnector.getInstance().sendEnabled) {
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("连接已断开");
			return status;
		}

		
		this.busy = true;

		status = new ServiceStatus();
		this.strCmd = "A001";
		try {
			try {
				this.isConnectFlow = 1;
				ObuBleConnector.pendingData = "010700A40000021001";
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException2) {
				localException2.printStackTrace();
				throw new NullPointerException("选1001异常:" + localException2.getMessage());
			}
			this.connectStatus = 0;
			ObuBleConnector.statusCode = 0;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0)
             if ((System.currentTimeMillis() - this.startTime > this.timeoutMillis)) {
               this.connectStatus = 3;
             }
			Log.e("test", "while end  " + this.connectStatus);
			
			if (this.connectStatus != 1)
				throw new NullPointerException(swTIMEOUT + "选1001目录超时");
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "选1001目录失败");
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000")) {
				throw new NullPointerException(swData + "选1001目录失败");
			}
			int i = 0;
			for (int j = 1;; j++) {
				if (j > 1) {
					break;
				}
				try {
					this.isConnectFlow = 1;
					ObuBleConnector.pendingData = "010500B2"
							+ EncodingUtil.desToHex(1, 2) + "CC2B";
					ObuBleConnector.getInstance().runApduStep(1, 0);
				} catch (Exception localException3) {
					localException3.printStackTrace();
					throw new NullPointerException("读消费文件异常"
							+ localException3.getMessage());
				}
				this.connectStatus = 0;
				ObuBleConnector.statusCode = 1;
				this.startTime = System.currentTimeMillis();
				while (this.connectStatus == 0)
					if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
						this.connectStatus = 3;
				Log.e("test", "while end  " + this.connectStatus);
				if (this.connectStatus != 1)
					throw new NullPointerException(swTIMEOUT + "读消费文件连接超时");
				if (!this.readCardFlag)
					throw new NullPointerException(RecData + "读消费文件失败！");
				Log.e("test", "JL接口接收到数据：" + RecData);
				// This status word ends the read with code 1 and a no-record message instead of an
				// error.
				if (RecData.endsWith("6A83")) {
					i = 1;
					break;
				}
				if (!RecData.endsWith("9000"))
					throw new NullPointerException(swData + "读消费文件失败！");
				// Needs at least 86 data characters; the plate at 54-78 is converted to ASCII and
				// the other fields stay hex.
				String str2 = RecData.substring(2, RecData.length() - 4);
				Log.e("test", "file0019=" + str2);
				CardConsumeRecord localCardConsumeRecord = new CardConsumeRecord();
				localCardConsumeRecord.setApplicationId(str2.substring(0, 2));
				localCardConsumeRecord.setRecordLength(str2.substring(2, 4));
				localCardConsumeRecord
						.setApplicationLockFlag(str2.substring(4, 6));
				localCardConsumeRecord.setTollRoadNetworkId(str2.substring(6,
						10));
				localCardConsumeRecord
						.setTollStationId(str2.substring(10, 14));
				localCardConsumeRecord.setTollLaneId(str2.substring(14, 16));
				localCardConsumeRecord.setTimeUnix(str2.substring(16, 24));
				localCardConsumeRecord.setVehicleModel(str2.substring(24, 26));
				localCardConsumeRecord.setPassStatus(str2.substring(26, 28));
				localCardConsumeRecord.setReserve1(str2.substring(28, 46));
				localCardConsumeRecord.setStaffNo(str2.substring(46, 52));
				localCardConsumeRecord
						.setMtcSequenceNo(str2.substring(52, 54));
				localCardConsumeRecord
						.setVehicleNumber(EncodingUtil
								.HexToAsciiStringSubXXByFlag(str2.substring(54,
										78), 0, 1));
				localCardConsumeRecord.setReserve2(str2.substring(78, 86));
				paramList.add(localCardConsumeRecord);
			}
			status.setServiceCode(0);
			status.setServiceInfo("读持卡人信息成功");
			if (i != 0) {
				status.setServiceCode(1);
				status.setMessage("没有消费记录");
			}

		} catch (Exception localException1) {
			status.setServiceCode(-1);
			status.setMessage(localException1.getMessage());
		}
		this.busy = false;
		return status;

	}

	/**
	 * Selects a directory, reads one file and fills paramCardOwner only after both replies end in
	 * 9000.
	 */
	public ServiceStatus readCardOwnerRecord(String paramString,
			CardOwner paramCardOwner) {
		ServiceStatus status = null;
		if(busy){
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("已有业务正在进行中");
			return status;
		}

		Log.e("test", "JL接口readCardOwnerRecord()");
		if (!ObuBleConnector.getInstance().sendEnabled) {
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("连接已断开");
			return status;
		}

		
		this.busy = true;

		status = new ServiceStatus();
		this.strCmd = "A001";
		try {
			try {
				this.isConnectFlow = 1;
				ObuBleConnector.pendingData = "010700A40000023F00";
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException3) {
				localException3.printStackTrace();
				throw new NullPointerException("选3F00文件异常:"
						+ localException3.getMessage());
			}
			this.connectStatus = 0;
			ObuBleConnector.statusCode = 1;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0)
				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
					this.connectStatus = 3;
			Log.e("test", "while end  " + this.connectStatus);
			if (this.connectStatus != 1)
				throw new NullPointerException(swTIMEOUT + "选3F00文件连接超时");
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "选3F00文件失败");
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000")) {
				throw new NullPointerException(swData + "选3F00文件失败");
			}
			try {
				this.isConnectFlow = 1;
				// Fixed frame whose second byte, 05, is the length of the five-byte read command
				// after it.
				ObuBleConnector.pendingData = "010500B0960037";
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException2) {
				localException2.printStackTrace();
				throw new NullPointerException("选0016文件异常:"
						+ localException2.getMessage());
			}
			this.connectStatus = 0;
			ObuBleConnector.statusCode = 1;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0)
				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
					this.connectStatus = 3;
			Log.e("test", "while end  " + this.connectStatus);
			if (this.connectStatus != 1)
				throw new NullPointerException(swTIMEOUT + "选0016文件连接超时");
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "选0016文件失败");
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000")) {
				throw new NullPointerException(swData + "选0016文件失败");
			}
			// Needs at least 110 data characters; the name at 4-44 and the licence number at
			// 44-108 are converted to ASCII.
			String str = RecData.substring(2, RecData.length() - 4);
			Log.e("test", "file0016=" + str);
			status.setServiceCode(0);
			status.setServiceInfo("读持卡人信息成功");
			paramCardOwner.setOwnerId(str.substring(0, 2));
			paramCardOwner.setStaffId(str.substring(2, 4));
			paramCardOwner.setOwnerName(EncodingUtil.HexToAsciiStringSubXXByFlag(
					str.substring(4, 44), 0, 1));
			paramCardOwner.setOwnerLicenseNumber(EncodingUtil
					.HexToAsciiStringSubXXByFlag(str.substring(44, 108), 0, 1));
			paramCardOwner.setOwnerLicenseType(str.substring(108, 110));
		} catch (Exception localException1) {
			status.setServiceCode(-1);
			status.setMessage(localException1.getMessage());
		}

		this.busy = false;
		return status;
	}

	/**
	 * Selects a directory, verifies the PIN in paramString, then reads records into paramList,
	 * starting at record 1.
	 */
	public ServiceStatus readCardTransactionRecord(String paramString,
			int paramInt, List paramList) {
		ServiceStatus status = null;
		if(busy){
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("已有业务正在进行中");
			return status;
		}

		Log.e("test", "JL接口readCardTransactionRecord() maxNumber=" + paramInt);
		if (!ObuBleConnector.getInstance().sendEnabled) {
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("连接已断开");
			return status;
		}

		
		this.busy = true;

		status = new ServiceStatus();
		this.strCmd = "A001";
		try {
			try {
				this.isConnectFlow = 1;
				ObuBleConnector.pendingData = "010700A40000021001";
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException6) {
				localException6.printStackTrace();
				throw new NullPointerException("选1001异常:" + localException6.getMessage());
			}
			this.connectStatus = 0;
			ObuBleConnector.statusCode = 0;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0)
				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
					this.connectStatus = 3;
			Log.e("test", "while end  " + this.connectStatus);
			if (this.connectStatus != 1)
				throw new NullPointerException(swTIMEOUT + "读1001目录超时");
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "读1001目录失败");
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000")) {
				throw new NullPointerException(swData + "读1001目录失败");
			}
			try {
				this.isConnectFlow = 1;
				String str1 = "00200000"
						+ EncodingUtil.desToHex(paramString.length() / 2, 2)
						+ paramString;
				ObuBleConnector.pendingData = "01"
						+ EncodingUtil.desToHex(str1.length() / 2, 2) + str1;
				ObuBleConnector.getInstance().runApduStep(1, 0);
			} catch (Exception localException2) {
				localException2.printStackTrace();
				throw new NullPointerException("验证PIN异常:" + localException2.getMessage());
			}
			this.connectStatus = 0;
			ObuBleConnector.statusCode = 1;
			this.startTime = System.currentTimeMillis();
			while (this.connectStatus == 0)
				if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
					this.connectStatus = 3;
			Log.e("test", "while end  " + this.connectStatus);
			if (this.connectStatus != 1) {
				throw new NullPointerException(swTIMEOUT + "验证PIN连接超时");
			}
			if (!this.readCardFlag)
				throw new NullPointerException(RecData + "验证PIN失败");
			Log.e("test", "JL接口接收到数据：" + RecData);
			if (!RecData.endsWith("9000"))
				throw new NullPointerException(swData + "验证PIN失败");
			// Caps the count at 50; a zero or negative count reads no records and still reports
			// success.
			if (paramInt > 50)
				paramInt = 50;
			int i = 0;
			int firstSn = 0;
			String file18 = null;
			// n is both the loop counter and the record number sent, as two hex digits.
			for (int n = 1; n <= paramInt; n++) {
				try {
					this.isConnectFlow = 1;
					ObuBleConnector.pendingData = "010500B2"
							+ EncodingUtil.desToHex(n, 2) + "C417";
					ObuBleConnector.getInstance().runApduStep(1, 0);
				} catch (Exception localException3) {
					localException3.printStackTrace();
					throw new NullPointerException("读交易文件异常"
							+ localException3.getMessage());
				}
				this.connectStatus = 0;
				ObuBleConnector.statusCode = 1;
				this.startTime = System.currentTimeMillis();
				while (this.connectStatus == 0)
					if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
						this.connectStatus = 3;
				Log.e("test", "while end  " + this.connectStatus);
				if (this.connectStatus != 1)
					throw new NullPointerException(swTIMEOUT + "读交易文件连接超时");
				if (!this.readCardFlag)
					throw new NullPointerException(RecData + "读交易文件失败！");
				Log.e("test", "JL接口接收到数据：" + RecData);
				// Ends the loop and sets code 1 with a no-record message.
				if (RecData.endsWith("6A83")) {
					i = 1;
					break;
				}
				if (!RecData.endsWith("9000"))
					throw new NullPointerException(swData + "读交易文件失败！");
				file18 = RecData.substring(2, RecData.length() - 4);
				Log.e("test", "file0018=" + file18);
				CardTransactionRecord localCardTransactionRecord = new CardTransactionRecord();
				localCardTransactionRecord.setOnlineSn(file18.substring(0, 4));
				// firstSn comes from the first record only. Text that is not hex here throws and
				// fails the whole call, whereas the amount fields below fall back to 0.
				if (n == 1)
					firstSn = Integer.parseInt(file18.substring(0, 4), 16);
				int k = 0;
				try {
					// Six hex digits, so "0003E8" is stored as "1000".
					k = Integer.parseInt(file18.substring(4, 10), 16);
				} catch (Exception localException4) {
					localException4.printStackTrace();
				}
				localCardTransactionRecord.setOverdrawLimit(k + "");
				int m = 0;
				try {
					// Eight hex digits; a value above 7FFFFFFF fails to parse and is stored as
					// "0".
					m = Integer.parseInt(file18.substring(10, 18), 16);
				} catch (Exception localException5) {
					localException5.printStackTrace();
				}
				localCardTransactionRecord.setTransAmount(m + "");
				localCardTransactionRecord.setTransType(file18.substring(18, 20));
				localCardTransactionRecord.setTerminalNo(file18.substring(20, 32));
				localCardTransactionRecord.setTransDate(file18.substring(32, 40));
				localCardTransactionRecord.setTransTime(file18.substring(40, 46));
				// Example of the stop below: with paramInt 10 and a first record whose first four
				// characters are "0003", records 1 to 3 are added and the loop then stops.
				paramList.add(localCardTransactionRecord);
				// stop once the record number reaches the first record's online sequence number
				if ((n == firstSn) && (n < paramInt))
					break;
			}
			status.setServiceCode(0);
			status.setServiceInfo("读卡交易信息成功");
			if (i != 0) {
				status.setServiceCode(1);
				status.setMessage("没有交易记录");
			}
		} catch (Exception localException1) {
			status.setServiceCode(-1);
			status.setMessage(localException1.getMessage());
		}
		this.busy = false;

		return status;
	}

	/**
	 * Sends paramString2 only on channel "a3", matched without regard to case; "d1" and any other
	 * channel just log. It does not wait for a reply, so busy is cleared as soon as runApduStep
	 * returns.
	 */
	public void sendObuCmd(String paramString1, String paramString2) {

		if (busy) {
			return;
		}

		this.isConnectFlow = 1;
		this.busy = true;
    	Log.d("test", "JL接口sendObuCmd() channel=" + paramString1+",command="+paramString2);

    	 if (!paramString1.equalsIgnoreCase("a3")) {
    		 if (paramString1.equalsIgnoreCase("d1")) {
    			 Log.d("test", "onReceiveObuCmd");
    		 }
    		 else {
    			Log.d("test", "onError channel错误");
    		 }
    		 this.busy = false;
    		 return;
    	 }

    	 // Stored without the "01" and length prefix that other methods add, so the caller
    	 // supplies the complete frame.
    	 ObuBleConnector.pendingData = paramString2;
    	 ObuBleConnector.getInstance().runApduStep(1, 0);


    	 Log.d("test", "JL接口sendObuCmd()结束");

    	 this.busy = false;
	}

	/**
	 * true stores the address of the connector's current device; false stores an empty string,
	 * which getBondDevice() treats as no bond. Both branches need this.context.
	 */
	public ServiceStatus setBondDevice(boolean paramBoolean) {
		String strMessage = "";
		ServiceStatus serviceStatus = new ServiceStatus();
		if (paramBoolean) {
			if (ObuBleConnector.getInstance().device != null) {
				String str = ObuBleConnector.getInstance().device.getAddress();
				BondPreferences.saveAddress(this.context, str);
				serviceStatus.setServiceCode(0);
				serviceStatus.setServiceInfo("已绑定 [ " + str + " ]");
				strMessage = "Device bonded. [ " + str + " ]";
			} else {
				serviceStatus.setServiceCode(-1);
				serviceStatus.setServiceInfo("绑定失败，设备为");
				strMessage = "Connection is not initialized.";
			}
		}else {
			BondPreferences.saveAddress(this.context, "");
			serviceStatus.setServiceCode(0);
			serviceStatus.setServiceInfo("已取消绑定");
			strMessage = "Clear bond device.";
		}
		Log.e("", strMessage);
		return serviceStatus;
	}

	/**
	 * The value is taken as milliseconds and clamped: 3000 becomes 5000, 90000 becomes 60000, and
	 * 20000 is kept.
	 */
	public void setTimeOutSecond(int paramInt) {
		Log.e("test", "setTimeOutSecond() timeout=" + paramInt);
		if (paramInt > 60000) {
			this.timeoutMillis = 60000;
		} else {
			if (paramInt < 5000) {
				this.timeoutMillis = 5000;
			} else {
				this.timeoutMillis = paramInt;
			}
		}
	}

	/**
	 * Runs a batch of APDUs packed in paramArrayOfByte and writes the concatenated replies into
	 * paramArrayOfByte2. The first byte is the command count; paramInt must equal the number of
	 * bytes the parse consumes.
	 */
	public ServiceStatus transCommand(boolean paramBoolean, byte paramByte,
			byte[] paramArrayOfByte, int paramInt, byte[] paramArrayOfByte2) {

		ServiceStatus status = null;
		if(busy){
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("已有业务正在进行中");
			return status;
		}

		Log.e("test", "JL接口transCommand()");
		Log.e("test",
				"JL接口cmd:" + paramByte + "reqData:"
						+ EncodingUtil.BytesToString(paramArrayOfByte, 0, paramInt));
		if (!ObuBleConnector.getInstance().sendEnabled) {
			status = new ServiceStatus();
			status.setServiceCode(-1);
			status.setServiceInfo("连接已断开");
			return status;
		}


		int i = 1;
		this.busy = true;

		ServiceStatus localServiceStatus = new ServiceStatus();
		this.strCmd = ((paramByte == 2) ? "A002" : "A001");
		// Bytes are signed, so a count or length byte of 0x80 or more reads as negative; a
		// negative count parses no commands.
		int j = paramArrayOfByte[0];
		StringBuilder localStringBuilder = new StringBuilder();
		// The output starts with the command count as hex, followed by each reply in order.
		localStringBuilder.append(EncodingUtil.ByteToString(j));
		List localList = new ArrayList();
		// each command is stored as a length byte followed by its bytes
		int m = 1;
		try {
			// Example: {2, 3, a, b, c, 2, d, e} with paramInt 8. The first length, at index 1,
			// takes bytes 2-4; the second, at index 5, takes bytes 6-7. m ends at 8, which matches
			// paramInt.
			for (int n = 0; n < j; n++) {
				int i1 = paramArrayOfByte[(m++)];
				localList.add(EncodingUtil.BytesToString(paramArrayOfByte, m, i1));
				m += i1;
			}
		} catch (RuntimeException localRuntimeException) {
			this.busy = false;
			throw localRuntimeException;
		}
		if (m != paramInt) {
			this.busy = false;
			// A length mismatch is thrown after busy is cleared, not returned as a status.
			throw new NullPointerException("输入长度与指令内容不合法:");
		}
		for (int k = 0; k < j; k++) {
			Log.e("test", "JL接口解析指令nCmdCount:" + k + "nCmdNum:" + j
					+ "cmd:" + (String) localList.get(k));
			try {
				try {
					this.isConnectFlow = 1;
					String str1 = (String) localList.get(k);
					ObuBleConnector.pendingData = "01"
							+ EncodingUtil.desToHex(str1.length() / 2, 2) + str1;
					ObuBleConnector.getInstance().runApduStep(1, 0);
				} catch (Exception localException1) {
					localException1.printStackTrace();
					throw new NullPointerException("异常:" + localException1.getMessage());
				}
				this.connectStatus = 0;
				ObuBleConnector.statusCode = 1;
				this.startTime = System.currentTimeMillis();
				while (this.connectStatus == 0)
					if (System.currentTimeMillis() - this.startTime > this.timeoutMillis)
						this.connectStatus = 3;
				Log.e("test", "while end  " + this.connectStatus);
				if (this.connectStatus != 1)
					throw new NullPointerException(swTIMEOUT + "操作超时");
				if (!this.readCardFlag)
					throw new NullPointerException(swData + "操作失败");
				// The whole reply is appended, prefix and status word included, with no 9000
				// check.
				localStringBuilder.append(RecData);
			} catch (Exception localException) {
				// A failed command appends "00" and stops the batch, and paramArrayOfByte2 is left
				// unwritten.
				localStringBuilder.append("00");
				localServiceStatus.setServiceCode(-1);
				localServiceStatus.setMessage(localException.getMessage());
				i = 0;
				break;
			}
		}
		if (i != 0) {
			Log.e("test", "JL接口执行结果:" + localStringBuilder.toString());
			EncodingUtil.StringToBytes(
					localStringBuilder.toString(), paramArrayOfByte2);
			localServiceStatus.setServiceCode(0);
			localServiceStatus.setServiceInfo("成功");
		}

		this.busy = false;

		return localServiceStatus;

	}

    public BluetoothAdapter.LeScanCallback connectScanCallback = new ConnectScanCallback(this);
	
    /**
    *	Scan the callback function of devices
    * 
    * */
    private BluetoothAdapter.LeScanCallback searchCallback = new DeviceScanCallback(this);

    /**
     * Reset to 0 before the scan in connectDevice(); if it is still 0 after the one-second scan,
     * that method reports that no device was found.
     */
    int foundCount = 0;
    // scan callback used by connectDevice() when no bond device is stored
    BluetoothAdapter.LeScanCallback scanForDeviceCallback = new ScanForDeviceCallback(this);

	
}
