/*
 * Drives one BLE link to a target device through three step machines held in this singleton.
 * advanceConnection walks through scan, GATT connect, service discovery, handshake and power-on.
 * runCommandStep frames each command with MessageBuilder into response and paces its packets with
 * a timer. runApduStep splits pendingData into APDUs, sends them one at a time and joins the
 * replies. Each machine keeps its current step in a field and ignores a non-timer call naming any
 * other step, and reportConnectResult writes outcomes into OBUManager's static flags, feeding
 * replies back into runApduStep when the flow is 1. init must supply a Context, and device must be
 * set before CONNECT_STEP_2 runs.
 */
package com.elterio.ble;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import com.elterio.message.MessageBean;
import com.elterio.message.MessageBuilder;
import com.elterio.message.MessageGroup;
import com.elterio.response.DataReceiver;
import com.elterio.util.BluetoothHelper;
import com.elterio.util.EncodingUtil;
import com.elterio.util.Logger;

import etc.obu.service.OBUManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class ObuBleConnector {

	static final String TAG = ObuBleConnector.class.getSimpleName();
	private static ObuBleConnector instance;
	private Context context;
	BluetoothGatt gatt = null;
	public BluetoothDevice device = null;
	/**
	 * Static and shared: set to 1 when the handshake starts, cleared by power-on, CONNECT_STEP_99
	 * or onIdle.
	 */
	public static int busyFlag = 0;// 蓝牙连接中标记
	public static int connectTimeout = 5000;// 连接超时
	/**
	 * These two only feed timing logs: each send, receive or command start logs the gap since
	 * stepStartTime and then resets it.
	 */
	public static long stepStartTime = 0;// 每一步的开始时间
	public static long lastEventTime = 0;// 上一事件时间
	boolean connected = false;// 是否连接成功
	public boolean handshaking = false;// 握手进行中标志
	public boolean sendEnabled = false;// 发送消息标志
	private String receivedHex = "";// 接收的数据
	public static int statusCode;
	public static int errorCode;
	public static boolean selectFlag = false;
	private static int bizStep;
	/**
	 * Frames of the command now being sent; STEP_CMD_3 walks through them with hasNext and
	 * advance.
	 */
	public static MessageGroup response = null;// 待发送的分包
	private Timer timer = null;// 计时器
	private TimerTask timerTask = null;
	/**
	 * Hex string read by STEP_APDU_1: the first byte is the APDU count, and each APDU follows it
	 * as a length byte plus its bytes.
	 */
	public static String pendingData = "";// 数据包
	int retryCount = 0;//尝试重连几次
	static BluetoothGattCharacteristic txCharacteristic;
	public int connectStep = 0;// 连接步骤
	private List apduCommands;// 指令集
	/**
	 * Holds the second argument of the last scheduleTimer call; ConnectTimeoutTask reads it to
	 * choose which step a timeout forces.
	 */
	int timerType = 0;//计时器类型
	/**
	 * Both objects hold this instance: scanCallback posts message 1 to handler when the device is
	 * seen, and handler turns it into a step-1 call.
	 */
	public Handler handler = new ConnectHandler(this);
	BluetoothAdapter.LeScanCallback scanCallback = new KnownDeviceScanCallback(this);// 扫描回调
	/**
	 * Set by reportConnectResult just before it re-enters runApduStep: 0 for a good reply, 1 for a
	 * failed one.
	 */
	private int resultFlag = 0;// 应答结果
	private int apduStep;// APDU步骤
	private int apduIndex = 0;// 已解析的APDU指令数
	private int apduCount = 0;
	private StringBuilder resultBuffer;// 应答apdu指令
	private int responseCount = 0;//应答APDU

	
	private ObuBleConnector() {
		super();
	}

	/**
	 * 清除蓝牙忙标记
	 */
	public static void onIdle() {
		busyFlag = 0;
	}

	static void setBusy(ObuBleConnector connector, boolean busy) {
		busyFlag = busy ? 1 : 0;
	}

	public static ObuBleConnector getInstance() {
		if (instance == null) {
			instance = new ObuBleConnector();
		}
		return instance;
	}

	/**
	 * Only the first Context is kept; later calls are ignored while one is stored.
	 */
	public static void init(Context context) {
		if (getInstance().context == null) {
			getInstance().context = context;
		}
	}

	/**
	 * 等待开启通知的特征值
	 */
	static ArrayList pendingCharacteristics = new ArrayList();
	static byte pendingIndex = 0;

	/**
	 * Writes at most one descriptor per call, because Android GATT runs one descriptor write at a
	 * time, so enabling a whole list takes one call per completed write. With 2 queued, calls 1
	 * and 2 each write one descriptor and call 3 returns true.
	 */
	public static boolean enableNextNotification(BluetoothGatt gatt,
			boolean enable) {
		if (pendingIndex == pendingCharacteristics.size())
			return true;
		// The enable argument is not passed on; notifications are always requested on.
		return setNotification(gatt,
				(BluetoothGattCharacteristic) pendingCharacteristics
						.get(pendingIndex++), true);
	}

	/**
	 * Turns notifications on locally, then writes ENABLE_NOTIFICATION_VALUE to the standard Client
	 * Characteristic Configuration descriptor (0x2902) so the peripheral starts notifying. Returns
	 * false for a null gatt or a missing descriptor, and otherwise the result of writeDescriptor;
	 * enable only affects the local setting.
	 */
	static boolean setNotification(BluetoothGatt gatt,
			BluetoothGattCharacteristic characteristic, boolean enable) {
		if (gatt == null) {
			Log.w(TAG, "BluetoothAdapter not initialized");
			return false;
		}

		gatt.setCharacteristicNotification(characteristic, enable);
		try {

			BluetoothGattDescriptor descriptor = characteristic
					.getDescriptor(UUID
							.fromString("00002902-0000-1000-8000-00805f9b34fb"));
			if (descriptor != null) {
				descriptor
						.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
				return gatt.writeDescriptor(descriptor);
			} else {
				Log.e(TAG, "descriptor is null");
				return false;
			}
		} catch (NullPointerException e) {
			e.printStackTrace();
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		}
		// Reached only after one of the caught exceptions, which still returns true.
		return true;
	}

	public static void cleanRevDataBak() {
	}

	/**
	 * 计时器超时处理
	 */
	private class ConnectTimeoutTask extends TimerTask {
		/**
		 * Maps timerType to a forced step, and fromTimer 1 makes the target accept it. Type 2
		 * fails the command with STEP_CMD_10 outside the handshake or STEP_CMD_9 during it. Type 1
		 * forces a connect attempt, type 0 ends the attempt, and type 3 does nothing.
		 */
		public void run() {
			// 超时处理
			if (timerType == 2) {
				if (!handshaking) {
					runCommandStep(1, STEP_CMD_10);
				} else {
					runCommandStep(1, STEP_CMD_9);
				}
			} else if (timerType == 1) {
				advanceConnection(1, CONNECT_STEP_2);
			} else if (timerType == 0) {
				advanceConnection(1, CONNECT_STEP_99);
			}
		}
	};

	/**
	 * Replaces any running timer with a new repeating one. Type 2 fires at once and then every
	 * nDelay outside the handshake; during it, it waits 500 ms and repeats every 800 ms whatever
	 * nDelay is. Other types wait nDelay and repeat every nDelay, e.g. (3000, 1) fires at 3 s, 6 s
	 * and so on until cancelled. Returns 1 without scheduling only if the new task already reports
	 * an execution time.
	 */
	private int scheduleTimer(int nDelay, int nTimerType) {
		cancelTimer();
		timerTask = new com.elterio.ble.ConnectTimeoutTask(this);
		timer = new Timer();
		timerType = nTimerType;
		if (timerTask.scheduledExecutionTime() < 1) {
			if (nTimerType == 2) {
				if (!handshaking) {
					timer.schedule(timerTask, 0, nDelay);
				} else {
					timer.schedule(timerTask, 500, 800);
				}
			} else {
				timer.schedule(timerTask, nDelay, nDelay);
			}
		} else {// already fire
			return 1;
		}
		return 0;
	}

	/**
	 * Cancels both the task and its Timer thread and nulls them, so it can be called when nothing
	 * is scheduled; it always returns 0.
	 */
	final int cancelTimer() {
		if (timerTask != null) {
			timerTask.cancel();
		}
		timerTask = null;
		if (timer != null) {
			timer.cancel();
			timer.purge();
		}
		timer = null;

		return 0;
	}

	/**
	 * 连接流程
	 */

	public final void advanceConnection(int fromTimer, int step) {
		// A timer call forces connectStep to step; any other call runs only if step equals the
		// step being awaited, so a late event for an old step is dropped. Steps that set
		// pendingProcess run on within the same call: entering at 5 goes 5, 6, then 8 if
		// connected, and stops after sending the handshake. If not connected it goes 6 to 2 and
		// reconnects at once.
		if (fromTimer != 0) {// 每一步连接之间的时间超时
			connectStep = step;
		}
		if (step != connectStep) {
			return;
		}
		boolean pendingProcess;
		do {
			pendingProcess = false;
			switch (connectStep) {
			case CONNECT_STEP_0:// 初始化
				retryCount = 0;
				if (gatt != null) {
					gatt.close();
					gatt = null;
				}
				BluetoothHelper.startLeScan(this.scanCallback);
				// Leaving connectStep at 1 makes the handler's scan-hit message the next call it
				// accepts.
				scheduleTimer(3000, CONNECT_STEP_1);
				connectStep = CONNECT_STEP_1;
				break;
			case CONNECT_STEP_1:// 扫描设备
				// Step 1 only falls through to step 2, so a scan hit and a forced connect share
				// one path.
				connectStep = CONNECT_STEP_2;
				retryCount = 0;
				pendingProcess = true;
				break;
			case CONNECT_STEP_2:
				// The connect attempt is guarded by a type-0 timer of connectTimeout ms, 5000 by
				// default.
				scheduleTimer(connectTimeout, CONNECT_STEP_0);
                Logger.info(TAG, "正在连接 " + this.device.getName() + " [" + this.device.toString() + "]");
				// isConnectFirst picks the connect call. 1 opens a new GATT and moves to 2. 3 with
				// an existing gatt reconnects through connect(). Any other value, or 3 with gatt
				// null, opens a new GATT. Step 3 sets it to 3, so after one success later attempts
				// reuse the same gatt.
				if(OBUManager.isConnectFirst == 1){//第一次连接，使用connectGatt
					 retryCount = 0;
					 OBUManager.isConnectFirst = 2;
					 this.gatt = this.device.connectGatt(this.context, false,
								this.gattCallback);
					 Logger.info(TAG, "第一次连接connectGatt ");
				}else if(OBUManager.isConnectFirst == 3 && this.gatt != null){//使用connect，底层连接
					this.gatt.connect();
					Logger.info(TAG, "连接connect()");
				}else{
					this.gatt = this.device.connectGatt(this.context, false,
							this.gattCallback);
					Logger.info(TAG, "连接connectGatt() ");
				}
				connectStep = CONNECT_STEP_3;
				break;
			case CONNECT_STEP_3:
				MessageBuilder.lastId = "";
				//更新一下是否第一次真正连接标志
				OBUManager.isConnectFirst = 3;
				connectStep = CONNECT_STEP_4;
				pendingProcess = true;
				break;
			case CONNECT_STEP_4:// 发现设备服务
				// Stops after requesting discovery; the next accepted call must name
				// CONNECT_STEP_5.
				this.gatt.discoverServices();
				connectStep = CONNECT_STEP_5;
				break;
			case CONNECT_STEP_5:
				connectStep = CONNECT_STEP_6;
				pendingProcess = true;
				break;
			case CONNECT_STEP_6:// 判断是否已经连接
				// connected also gates send; if it is still false, the loop returns to step 2 and
				// issues a new connect in this same call.
				if (this.connected) {
					connectStep = CONNECT_STEP_8;
					Logger.info(TAG, "Qpp 初始化成功");
				} else {
					connectStep = CONNECT_STEP_2;
					Logger.info(TAG, "Qpp 初始化失败");
				}
				pendingProcess = true;
				break;
			case CONNECT_STEP_8:// 握手协议
				try {
					handshaking = true;
					busyFlag = 1;
					// The handshake goes through the command machine as command 0000 with APDU FF.
					OBUManager.strCmd = "0000";// 签名
					OBUManager.strApdu = "FF";// 签名
					runCommandStep(1, STEP_CMD_1); // 发送签名FF
				} catch (Exception e) {

					e.printStackTrace();
				}
				// Set after runCommandStep returns, so power-on runs only when a later call names
				// CONNECT_STEP_9.
				connectStep = CONNECT_STEP_9;
				break;
			case CONNECT_STEP_9:// 上电初始化
				// Power-on leaves connectStep at 9 and hands control to the command machine;
				// selectFlag picks which APDU is sent.
				cancelTimer();
				handshaking = false;
				busyFlag = 0;
				OBUManager.strCmd = "A001";// 上电
				if (!selectFlag) {
					OBUManager.strApdu = "00A40000021001";
				} else {
					OBUManager.strApdu = "0012000000";
				}
				runCommandStep(1, STEP_CMD_1); // 发送APDU指令
				break;
			case CONNECT_STEP_99:
				cancelTimer();
				handshaking = false;
				busyFlag = 0;
				// nBleConnectResult 2 only adds a log line; every arrival here reports
				// RESULT_DISCONNECT, setting readCardFlag false and connectStatus 2.
				if (OBUManager.nBleConnectResult == 2) {
					Log.i(TAG,"找不到设备" + this.device.getName() + "[" + this.device.getAddress() + "]");
				}
				reportConnectResult(0, 4);// 断开连接
				break;

			default:
				break;
			}
		} while (pendingProcess);
	}

	/**
	 * Writes one packet to txCharacteristic through the singleton's gatt and returns silently when
	 * not connected or data is null. txCharacteristic must be non-null whenever connected is true.
	 */
	public final void send(byte[] data) {
		if (!this.connected || data == null) {
			return;
		}
		if (data == null) {
			Log.e(TAG, "Send failed. The content is null.");// "发送失败,发送内容为空。";
			return;
		}
		Log.e(TAG, "发送 ---> " + EncodingUtil.bytesToHexString(data));
		lastEventTime = System.currentTimeMillis();
		Log.i(TAG, "发送时间t1=" + (lastEventTime - stepStartTime));
		stepStartTime = lastEventTime;
		txCharacteristic.setValue(data);
		getInstance().gatt.writeCharacteristic(txCharacteristic);
	}

	/**
	 * GATT 回调
	 */
	private BluetoothGattCallback gattCallback = new GattCallback(this);

	/**
	 * Closes gatt but leaves the field set, unlike CONNECT_STEP_0, which also nulls it.
	 */
	public final void closeGatt() {
		retryCount = 0;
		if (gatt != null) {
			gatt.close();
		}
	}

	/**
	 * The second argument to scheduleTimer is drawn from these constants too, e.g. STEP_CMD_3
	 * serves as timer type 2.
	 */
	public static final int STEP_CMD_1 = 0;// 组包
	public static final int STEP_CMD_2 = 1;// 计时
	public static final int STEP_CMD_3 = 2;// 判断是否还有下一包
	public static final int STEP_CMD_4 = 3;// 接收全部数据结束
	public static final int STEP_CMD_5 = 4;// 发送AA包
	public static final int STEP_CMD_6 = 5;
	public static final int STEP_CMD_ERROR = 8;// 错误
	public static final int STEP_CMD_9 = 9;// 上电超时
	public static final int STEP_CMD_10 = 10;// 签名超时
	public static final int CONNECT_STEP_0 = 0;// 初始化
	public static final int CONNECT_STEP_1 = 1;// 扫描设备
	public static final int CONNECT_STEP_2 = 2;// 连接
	public static final int CONNECT_STEP_3 = 3;// 连接成功
	public static final int CONNECT_STEP_4 = 4;// 发现服务
	public static final int CONNECT_STEP_5 = 5;
	public static final int CONNECT_STEP_6 = 6;// 判断是否已连接
	public static final int CONNECT_STEP_8 = 8;// 握手
	public static final int CONNECT_STEP_9 = 9;// 上电
	public static final int CONNECT_STEP_99 = 99;

	/**
	 * 指令发送流程
	 */

	public final void runCommandStep(int fromTimer, int step) {
		// Gated like advanceConnection, but on the static bizStep. Entered at STEP_CMD_1, it
		// builds the frames and falls through to STEP_CMD_2, which starts the 300 ms type-2 timer
		// and waits for a call naming STEP_CMD_3.
		if (fromTimer != 0) {
			bizStep = step;
		}
		if (step != bizStep) {
			return;
		}
		boolean needContinue = true;
		while (needContinue) {
			needContinue = false;
			switch (bizStep) {
			case STEP_CMD_1:// 组包
				lastEventTime = System.currentTimeMillis();
				Log.i(TAG, "业务开始时间" + lastEventTime);
				stepStartTime = lastEventTime;
				try {
					// With selectFlag set, the frame counter advances before every build; if
					// building throws, response keeps the previous command's frames.
					if (selectFlag) {
						MessageBuilder.advanceFrameCounter();
					}
					response = MessageBuilder.buildFrames(OBUManager.strCmd,
							OBUManager.strApdu);
				} catch (Exception e) {
					e.printStackTrace();
				}
				bizStep = STEP_CMD_2;
				needContinue = true;
				break;

			case STEP_CMD_2: // 计时
				scheduleTimer(300, STEP_CMD_3);
				bizStep = STEP_CMD_3;
				break;

			case STEP_CMD_3: // 判断是否还有下一包
				// With more packets it moves to the next frame and restarts the 300 ms timer.
				// After the last packet, without selectFlag a 1000 ms type-3 timer starts and
				// bizStep stays at STEP_CMD_3; with selectFlag, STEP_CMD_5 sends the AA packet.
				if (response.hasNext()) {
					response.advance();
					cancelTimer();
					scheduleTimer(300, STEP_CMD_3);
				} else {
					if (!selectFlag) {
						cancelTimer();
						scheduleTimer(1000, 3);
						break;
					}
					bizStep = STEP_CMD_5;
					needContinue = true;
				}
				break;
			case STEP_CMD_4: // 接收结束
				Log.i(TAG, "STEP_CMD_4");
				lastEventTime = System.currentTimeMillis();
				Log.i(TAG, "业务结束时间" + (lastEventTime - stepStartTime));
				stepStartTime = lastEventTime;
				cancelTimer();
				// Reports with the current isConnectFlow, so in the APDU flow (1) the reply
				// resumes runApduStep at STEP_APDU_3.
				reportConnectResult(OBUManager.isConnectFlow, RESULT_OPERATION);
				break;
			case STEP_CMD_5:// 发送AA包
				Log.i(TAG, "STEP_CMD_5");
				cancelTimer();
				Log.e("test","OBUManager.shakeHandFlag="+OBUManager.shakeHandFlag);
				// A true shakeHandFlag ends the exchange here and is cleared for next time.
				// Otherwise an AA frame carrying MessageBuilder.currentPack is built and paced
				// like any other packet.
				if (OBUManager.shakeHandFlag == true) {
					OBUManager.shakeHandFlag = false;
					break;
				}
				try {
					response = MessageBuilder.buildFrames(
							"AA" + MessageBuilder.currentPack, "");
				} catch (Exception e) {
					e.printStackTrace();
				}
				scheduleTimer(300, STEP_CMD_3);
				break;
			case STEP_CMD_6:
				Log.i(TAG, "STEP_CMD_6");
				cancelTimer();
				break;
			case STEP_CMD_ERROR:// 错误
				Log.i(TAG, "STEP_CMD_ERROR");
				cancelTimer();
				reportConnectResult(OBUManager.isConnectFlow, RESULT_ERROR);
				break;
			case STEP_CMD_9:// 上电超时
				Log.i(TAG, "STEP_CMD_9");
				cancelTimer();
				reportConnectResult(OBUManager.isConnectFlow, RESULT_FAILED);
				break;
			case STEP_CMD_10:
				Log.i(TAG, "STEP_CMD_10");
				cancelTimer();
				reportConnectResult(OBUManager.isConnectFlow, RESULT_FAILED);
				break;

			}
		}
	}

	/**
	 * 接收数据
	 * 
	 * @param data
	 */
	public final void onReceive(byte[] data) {
		// Decodes a packet to hex, parses it and passes the payload on. A MessageBean goes
		// straight to DataReceiver; a MessageGroup has its payloads joined first, and the
		// builder's buffer is cleared afterwards. A parse exception or null result drops the
		// packet, and any other result type is ignored.
		receivedHex = EncodingUtil.bytesToHexString(data);
		Log.e(TAG, "接收  <--- " + receivedHex);
		lastEventTime = System.currentTimeMillis();
		Logger.debug("MessageBuilder", "应答时间t1=" + (lastEventTime - stepStartTime));
		stepStartTime = lastEventTime;
		Object obj = null;
			try {
				obj = MessageBuilder.parseMessage(receivedHex);
			} catch (Exception e) {
				Log.e(TAG, "解析异常，收到的数据不正确" + receivedHex);
				e.printStackTrace();
				return;
			}

			if (obj == null) {
				Log.e(TAG, "disable failed. result == null");
				return;
			}
			Log.e(TAG, "obj=" + obj);
			if (obj instanceof MessageBean) {
				MessageBean bean = (MessageBean) obj;
				try {
					DataReceiver.getInstance().handleResponse(
							bean.getPayload());
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (obj instanceof MessageGroup) {
				MessageGroup message = (MessageGroup) obj;
				try {
					DataReceiver.getInstance()
							.handleResponse(message.joinPayloads());
				} catch (Exception e) {
					e.printStackTrace();
				}
				MessageBuilder.clearBuffer();
			}
	}

	public final void disconnect() {
		try {
			if (this.gatt != null) {
				this.gatt.disconnect();
			}
			Logger.info(TAG, "Connnect closed.");
		} catch (Exception e) {
			Logger.info(TAG, "Close failed -> " + e.getMessage());
		} finally {
			// In finally, so send stays blocked even if gatt is null or disconnect throws.
			this.connected = false;
		}
	}

	/**
	 * nGoon is isConnectFlow for every caller except CONNECT_STEP_99, which passes 0. 0 is the
	 * connect flow and also sets nBleConnectResult to 1 on success. 1 sends RESULT_OPERATION and
	 * RESULT_FAILED back into runApduStep at STEP_APDU_3, with resultFlag 0 or 1. Any other value
	 * only sets readCardFlag and connectStatus.
	 */
	public final void reportConnectResult(int nGoon, int canGoon) {
		Log.i("test", "conFlag="+nGoon+",type="+canGoon);
		switch (canGoon) {
		case RESULT_OPERATION:
			if (nGoon == 0) {
				OBUManager.readCardFlag = true;
				OBUManager.connectStatus = 1;// 正常连接
				OBUManager.nBleConnectResult = 1;
			} else if (nGoon == 1) {
				resultFlag = 0;// STEP_APDU_3 无错误
				runApduStep(1, STEP_APDU_3);
			} else {
				OBUManager.readCardFlag = true;
				OBUManager.connectStatus = 1;
			}
			break;
		case RESULT_FINISHED:
			OBUManager.readCardFlag = true;
			OBUManager.connectStatus = 1;
			OBUManager.nBleConnectResult = 1;
			break;
		case RESULT_FAILED:
			if (nGoon == 0) {
				OBUManager.readCardFlag = false;
				OBUManager.connectStatus = 2;
			} else if (nGoon == 1) {
				resultFlag = 1;// STEP_APDU_3 有错误
				runApduStep(1, STEP_APDU_3);
			} else {
				OBUManager.readCardFlag = false;
				OBUManager.connectStatus = 2;
			}
			break;
		case RESULT_DISCONNECT:
			OBUManager.readCardFlag = false;
			OBUManager.connectStatus = 2;
			break;
		case RESULT_SEND_DISABLED:
			OBUManager.readCardFlag = true;
			OBUManager.connectStatus = 1;
			break;
		case RESULT_ERROR:
			if (nGoon == 0) {
				OBUManager.readCardFlag = true;
				OBUManager.connectStatus = 1;// 正常连接
				OBUManager.nBleConnectResult = 1;
			}else{
				OBUManager.readCardFlag = false;
				OBUManager.connectStatus = 1;
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Works through the batch in pendingData. With two commands, the first call sends command 1.
	 * Its reply, via reportConnectResult, appends RecData and sends command 2. The second reply
	 * appends, finds the list empty and reports success, with RecData holding both replies.
	 */
	public final void runApduStep(int fromTimer, int step) {
		apduStep = step;
		if (step != apduStep) {
			return;
		}
		boolean needContinue = true;
		while (needContinue) {
			needContinue = false;
			switch (apduStep) {
			case STEP_APDU_1: // 解析APDU指令集
				Log.i(TAG, "STEP_APDU_1");
				// With sending disabled, the batch is not parsed and RESULT_SEND_DISABLED is
				// reported instead.
				if (!sendEnabled) {
					reportConnectResult(OBUManager.isConnectFlow, RESULT_SEND_DISABLED);
					return;
				}
				byte[] apduDatas = EncodingUtil.StringToBytes(pendingData);
				apduIndex = 0;
				// The count and each length are read as signed Java bytes.
				apduCount = apduDatas[0];
				responseCount = 0;// APDU响应序号
				resultBuffer = new StringBuilder();
				apduCommands = new ArrayList();
				apduIndex = 0;
				// 每条指令: 长度字节 + 指令内容
				int pos = 1;
				// Example: bytes 02 02 11 22 01 33 give count 2. pos 1 reads length 2, takes bytes
				// 2 to 3 and moves to 4. Length 1 then takes byte 5, and pos ends at 6.
				while (apduIndex < apduCount) {
					int start = pos + 1;
					byte len = apduDatas[pos];
					apduCommands.add(EncodingUtil.BytesToString(apduDatas,
							start, len));
					pos = len + start;
					apduIndex++;
				}
				apduStep = STEP_APDU_2;
				needContinue = true;
				break;
			case STEP_APDU_2:// 发送APDU
				// An empty batch goes straight to STEP_APDU_3, which appends whatever RecData
				// already holds before reporting.
				if (apduCommands.isEmpty()) {// 发送完毕
					Log.i(TAG, "STEP_APDU_2 发送结束");
					apduStep = STEP_APDU_3;
					needContinue = true;
				} else {// 继续发送
					Log.i(TAG, "STEP_APDU_2 继续发送");
					// apduStep is set before sending, and the command leaves the head of the list
					// only after runCommandStep returns.
					apduStep = STEP_APDU_3;
					OBUManager.strApdu = (String) apduCommands.get(0);
					runCommandStep(1, STEP_CMD_1);// 发送APDU
					apduCommands.remove(0);
				}
				break;
			case STEP_APDU_3:// 接收APDU
				if (resultFlag != 0) {// 结果不正确
					// Setting the flow to 2 before reporting makes reportConnectResult take its
					// plain-flag branch instead of calling back into this method.
					OBUManager.isConnectFlow = 2;
					Log.i(TAG, "STEP_APDU_3 结果不正确");
					reportConnectResult(OBUManager.isConnectFlow, RESULT_FAILED);
					break;
				} else {
					responseCount++;
					resultBuffer.append(OBUManager.RecData);
					Log.e(TAG, "strResult=" + resultBuffer.toString());
				}
				if (apduCommands.isEmpty()) {// 最后一条指令
					String respMsg = EncodingUtil.addzero(Integer.toHexString(responseCount), 1)
							+ resultBuffer.toString();
					OBUManager.isConnectFlow = 2;
					Log.i(TAG, "STEP_APDU_3 接收结束 nGoon=0");
					// RecData is replaced with the joined replies of the whole batch before
					// success is reported.
					OBUManager.RecData = resultBuffer.toString();
					reportConnectResult(OBUManager.isConnectFlow, RESULT_OPERATION);
					break;
				} else {
					Log.i(TAG,"STEP_APDU_3 继续接收");
					// 继续发送
					apduStep = STEP_APDU_2;
					needContinue = true;
				}
				break;
			default:
				break;
			}
		}
	}

	private static final int RESULT_OPERATION = 1;// 业务完成
	private static final int RESULT_FINISHED = 2;
	private static final int RESULT_FAILED = 3;// 超时或结果不正确
	private static final int RESULT_DISCONNECT = 4;// 断开连接
	private static final int RESULT_SEND_DISABLED = 5;// 不允许发送
	private static final int RESULT_ERROR = 6;// 错误
	/**
	 * These share the values 0 to 2 with STEP_CMD_1 to STEP_CMD_3, but they index apduStep, not
	 * bizStep.
	 */
	private static final int STEP_APDU_1 = 0;
	private static final int STEP_APDU_2 = 1;
	private static final int STEP_APDU_3 = 2;

}
