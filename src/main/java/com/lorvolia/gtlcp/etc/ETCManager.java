/*
 * Drives an ETC on-board unit over Bluetooth LE through a single shared manager: it scans for a
 * unit, connects, reads the card, reads its transaction records, requests a top-up MAC and writes
 * the credit to the card. Each stage runs on its own background thread and reports a status code
 * and message to one registered listener. The usual order is start, then scan, Connect and
 * ReadOwnerInfo; doReWrite and WriteCard rely on the card state and PIN that a successful read
 * leaves behind. Some read and write failures are also posted as logs to a payment server.
 */
package com.lorvolia.gtlcp.etc;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.elterio.ble.ObuBleConnector;
import com.elterio.util.BluetoothHelper;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import etc.obu.service.CardInformation;
import etc.obu.service.CardTransactionRecord;
import etc.obu.service.Device;
import etc.obu.service.OBUManager;
import etc.obu.service.ServiceStatus;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ETCManager {
    /**
     * Holds the records from the last successful ReadTransInfo. That call replaces the whole list
     * and never appends to it.
     */
    public static List<CardTransactionRecord> mListItem = new ArrayList<>();
    /**
     * Filled by ReadOwnerInfo and writeSuccess. It is set to null after a failed read. doReWrite
     * and postRechangeLog dereference it.
     */
    public CardInformation cardinfo;
    /**
     * Written by the scan callback when a matching unit is found, and read by Connect. It is null
     * until a scan has matched.
     */
    BluetoothDevice tempDevice = null;
    public String terminalNo = "010203040506";
    /**
     * These three values and pinCode are passed as they stand to loadCreditGetMac1.
     */
    public String procType = "02";
    public String keyIndex = "01";
    /**
     * Overwritten by ReadOwnerInfo according to the card version. ReadTransInfo and doReWrite then
     * use it.
     */
    public String pinCode = "313233343536";
    EtcHandleCallBack mCallBack;
    private List<ScanFilter> scanFilterList;
    private ScanSettings.Builder scanSettingBuilder;
    private ScanFilter.Builder scanFilterBuilder;
    private String tag = "ETCManager";

    /**
     * Holds only one listener at a time. Every status path calls it without a null check, so
     * register it before start or any card operation.
     */
    private EtcHandleCallBack listener;

    public void registerListener(EtcHandleCallBack l) {
        listener = l;
    }

    public void unRegisterLister() {
        listener = null;
    }

    /**
     * The OBUManager is built once from the application instance and shared by every operation.
     */
    private ETCManager() {
        obuMan = new OBUManager(LatteApplication.instance);
    }

    /**
     * The first call creates the instance and later calls return the same one.
     */
    public static ETCManager getInstance() {
        if (null == instance)
            instance = new ETCManager();
        return instance;
    }

    int whereFrom = 0;

    /**
     * If Bluetooth is off, reports a scan failure at once. If the unit is not connected, posts
     * message 1 so the handler starts a scan. Otherwise it skips scanning and reads the card
     * directly.
     */
    public void start(int whereFrom) {
        boolean isEnabled = BluetoothHelper.isEnabled();
        if (isEnabled) {
            this.whereFrom = whereFrom;
            if (!isConnectted()) {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                }).start();
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        ReadOwnerInfo();
                    }
                }).start();
            }
        } else
            listener.etcStatusChanged(etcStatusScanFail, "扫描失败，蓝牙未开启");
    }

    /**
     * Reports connected unless the connector's sendEnabled flag is false. An exception while
     * checking leaves the result true.
     */
    public boolean isConnectted() {
        boolean enabled = true;
        try {
            if (!ObuBleConnector.getInstance().sendEnabled) {
                enabled = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return enabled;
    }

    /**
     * Created without a Looper argument, so it runs on the looper of the thread that built the
     * singleton. Message 1 is the only one it acts on.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                try {
                    final BluetoothAdapter bluetoothAdapter = BluetoothHelper.getAdapter();
                    listener.etcStatusChanged(etcStatusScaning, "扫描中，请勿移动卡片");
                    bluetoothAdapter.getBluetoothLeScanner().startScan(new ScanCallback() {
                        @Override
                        public void onScanResult(int callbackType, ScanResult result) {
                            super.onScanResult(callbackType, result);
                            String name = result.getDevice().getName();
                            // Scan results with no advertised name are ignored.
                            if (null != name) {
                                Device device = new Device(result.getDevice(), result.getDevice().getName(), result.getDevice().getAddress(), result.getRssi());
                                // The first device whose name starts with one of these prefixes
                                // stops the scan, is kept in tempDevice and triggers Connect. A
                                // named non-matching device reports a scan failure but does not
                                // stop the scan, so a failure status can come before a later
                                // match.
                                if (device.getDeviceName().startsWith("JL01") || device.getDeviceName().startsWith("JULI") || device.getDeviceName().startsWith("JR")) {
                                    tempDevice = device.getBluetoothDevice();
                                    bluetoothAdapter.getBluetoothLeScanner().stopScan(this);
                                    Connect();
                                } else {
                                    listener.etcStatusChanged(etcStatusScanFail, "扫描失败，未找到设备，请确认设备是否已开启");
                                }
                            }
                        }

                        @Override
                        public void onScanFailed(int errorCode) {
                            super.onScanFailed(errorCode);
                            listener.etcStatusChanged(etcStatusScanFail, "扫描失败");
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }
    };

    /**
     * Progress codes, then failure codes from 0x07 and success codes from 0x0F. These values are
     * sent to the listener as the status argument.
     */
    public final int etcStatusScaning = 0X01;
    public final int etcStatusConnecting = 0X02;
    public final int etcStatusReading = 0X03;
    public final int etcStatusWriteing = 0X04;
    public final int etcStatusReadTranInfo = 0X05;

    public final int etcStatusScanFail = 0X07;
    public final int etcStatusConnectFail = 0X08;
    public final int etcStatusReadFail = 0X09;
    public final int etcStatusWriteFail = 0X0A;
    public final int etcStatusReadTranInfoFail = 0X0B;

    public final int etcStatusConnectSuccess = 0X0F;
    public final int etcStatusReadSuccess = 0X10;
    public final int etcStatusWriteSuccess = 0X11;
    public final int etcStatusReadTranInfoFSuccess = 0X12;

    /**
     * Needs tempDevice from a scan. The catch only covers starting the thread, not errors raised
     * inside run.
     */
    public void Connect() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.etcStatusChanged(etcStatusConnecting, "连接中，请勿移动卡片");
                    BluetoothHelper.cancelDiscovery();
                    String name = "";
                    String mac = "";
                    name = tempDevice.getName();
                    mac = tempDevice.getAddress();
                    obuMan.setTimeOutSecond(5000);
                    ServiceStatus result = obuMan.connectDevice(name, mac);
                    // A service code of 0 means success, and any other code is a failure carrying
                    // the message. The same convention is used for every OBU call below.
                    if (result.getServiceCode() != 0) {
                        listener.etcStatusChanged(etcStatusConnectFail, "连接失败，" + result.getMessage());
                    } else {
                        ReadOwnerInfo();
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            listener.etcStatusChanged(etcStatusConnectFail, "连接失败");
        }
    }

    ServiceStatus mac1Reslut = null;

    /**
     * Asks the unit for MAC1 to load ModelConstant.cash onto the card, then passes a built
     * recharge string to mCallBack. The amount must have no nonzero fraction, because setScale(0)
     * without a rounding mode throws: "100.00" becomes 100, while "100.5" throws. The returned
     * value is the field as it stands when the thread starts; this call's result arrives only
     * through mCallBack.
     */
    public ServiceStatus doReWrite(final MCallBack mCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.etcStatusChanged(etcStatusWriteing, "写卡中，请勿移动卡片");
                mac1Reslut = obuMan.loadCreditGetMac1(ModelConstant.trans_no,
                        cardinfo.getCardid(),
                        Integer.valueOf(new BigDecimal(ModelConstant.cash).setScale(0).toString()), terminalNo
                        , pinCode, procType, keyIndex);
                if (mac1Reslut.getServiceCode() != 0) {
                    Log.e("mac1错误", "mac1信息--" + mac1Reslut.getMessage());
                    mCallBack.onFailure(mac1Reslut.getMessage());
                } else {
                    String queryStr = mac1Reslut.getMessage();
                    String rechargeInfo = "";
                    // The message is a query string whose values are cut between markers, so it
                    // must hold a_rnd, a_cbb, a_m1, a_on and a_MAC in that order. If a marker is
                    // missing, indexOf returns -1 and substring cuts the wrong span or throws.
                    String cbb = queryStr.substring(queryStr.indexOf("&a_cbb=") + 7, queryStr.indexOf("&a_m1="));
                    // The decimal value becomes hex before Utils.addzero with width 4; for
                    // example, "100" becomes "64" first.
                    cbb = Utils.addzero(Integer.toHexString(Integer.valueOf(cbb)), 4);
                    String OB = queryStr.substring(queryStr.indexOf("&a_on=") + 6, queryStr.indexOf("&a_MAC="));
                    String mac2Str = "0001";
                    // Concatenated as the a_cbb hex, the a_on value, the fixed "0001", the a_rnd
                    // value and then the a_m1 value.
                    rechargeInfo = cbb + OB + mac2Str + queryStr.substring(queryStr.indexOf("&a_rnd=") + 7, queryStr.indexOf("&a_cbb=")) + queryStr.substring(queryStr.indexOf("&a_m1=") + 6, queryStr.indexOf("&a_on="));
                    mCallBack.onSucced(rechargeInfo);
                }
            }
        }).start();
        return mac1Reslut;
    }

    /**
     * Fills a fresh CardInformation. On failure it clears cardinfo, reports the failure and posts
     * a log. On success it chooses the PIN from the card version.
     */
    public void ReadOwnerInfo() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.etcStatusChanged(etcStatusReading, "读卡中，请勿移动卡片");
                    cardinfo = new CardInformation();
                    ServiceStatus result = obuMan.getCardInformation(cardinfo);
                    if (result.getServiceCode() != 0) {
                        cardinfo = null;
                        listener.etcStatusChanged(etcStatusReadFail, "读卡失败，" + result.getMessage());
                        postRechangeLog("读卡失败，" + result.getMessage() + "---卡信息读取失败-result.getServiceCode()" + result.getServiceCode());
                    } else {
                        if (cardinfo.getCardVersion() != null) {
                            // Card version "10" selects one PIN and every other version selects
                            // the other. ReadTransInfo later reads with the chosen PIN.
                            if (cardinfo.getCardVersion().equals("10")) {
                                pinCode = "888888";
                            } else {
                                pinCode = "313233343536";
                            }
                            listener.etcStatusChanged(etcStatusReadSuccess, "读卡成功");
                        } else {
                            // A read that succeeds but returns no version is treated as a failed
                            // read.
                            cardinfo = null;
                            listener.etcStatusChanged(etcStatusReadFail, "读卡失败-获取卡片版本号失败");
                            postRechangeLog("读卡失败，" + result.getMessage() + "---卡信息读取失败-result.getServiceCode()" + result.getServiceCode());
                        }
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            cardinfo = null;
            postRechangeLog("读卡失败，" + e.getMessage());
            listener.etcStatusChanged(etcStatusReadFail, "读卡失败" + e.getMessage());
        }
    }

    /**
     * Reads up to 100 records with the current pinCode. On success the static mListItem is
     * replaced.
     */
    public void ReadTransInfo() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    listener.etcStatusChanged(etcStatusReading, "读交易记录中，请勿移动卡片");
                    ArrayList<CardTransactionRecord> items = new ArrayList<>();
                    ServiceStatus result = obuMan.readCardTransactionRecord(pinCode, 100, items);
                    if (result.getServiceCode() != 0) {
                        // A PIN-verification error gets an extra warning not to retry, because the
                        // message states that repeated attempts can lock the card.
                        if (result.getMessage().contains("验证PIN异常")) {
                            listener.etcStatusChanged(etcStatusReadTranInfoFail, "读交易记录失败，" + result.getMessage() + "，请联系管理员，勿点重试，否则容易锁卡");
                        } else {
                            listener.etcStatusChanged(etcStatusReadTranInfoFail, "读交易记录失败，" + result.getMessage());
                        }
                    } else {
                        mListItem = items;
                        listener.etcStatusChanged(etcStatusReadTranInfoFSuccess, "读交易记录成功");
                    }
                }
            }).start();
        } catch (Exception e) {
            listener.etcStatusChanged(etcStatusReadTranInfoFail, "读交易记录失败");
            e.printStackTrace();
        }
    }

    /**
     * Commits the credit for the given transaction number. Success leads to writeSuccess to
     * refresh the card data. Failure is logged to the server and reported to the listener.
     */
    public void WriteCard(final String _transNo) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                listener.etcStatusChanged(etcStatusWriteing, "写卡中，请勿移动卡片");
                ServiceStatus result = obuMan.loadCreditWriteCard(_transNo);
                if (result.getServiceCode() == 0) {
                    writeSuccess();
                } else {
                    postRechangeLog("写卡失败==etc写卡返回结果：返回码：" + result.getServiceCode() + " message==" + result.getMessage());
                    listener.etcStatusChanged(etcStatusWriteFail, "写卡失败，" + result.getMessage());
                }
            }
        }).start();
    }

    /**
     * Re-reads the card so cardinfo reflects the new state, then reports write success.
     */
    public void writeSuccess() {
        try {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    cardinfo = new CardInformation();
                    ServiceStatus result = obuMan.getCardInformation(cardinfo);
                    if (result.getServiceCode() != 0) {
                        listener.etcStatusChanged(etcStatusWriteSuccess, "写卡成功");
                    } else {
                        listener.etcStatusChanged(etcStatusWriteSuccess, "写卡成功");
                    }
                }
            }).start();
        } catch (Exception e) {
            e.printStackTrace();
            listener.etcStatusChanged(etcStatusWriteSuccess, "写卡成功");
        }
    }

    private static ETCManager instance;
    public OBUManager obuMan;

    /**
     * Builds a JSON payload and posts it asynchronously as the form field paramMap. The response
     * is only logged. Any exception while building, such as cardinfo being null, returns without
     * sending.
     */
    private void postRechangeLog(String msg) {
        JSONObject params = new JSONObject();
        try {
            params.put("message", msg);
            params.put("version", LatteApplication.instance.getVerName(LatteApplication.instance));
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            params.put("etcCardNo", cardinfo.getCardid());
            params.put("balance", cardinfo.getBalance() + "");
            params.put("interfaceMethod", "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/etc/etcRechargeLog.do")
                .addParams("paramMap", params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("postRechangeLog", response);
                    }
                });
    }

}
