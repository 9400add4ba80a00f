/*
 * Drives an ETC on-board unit over Bluetooth LE from one screen. It enables Bluetooth, scans for a
 * device whose name has one of three prefixes, connects through OBUManager and reads the card. It
 * then opens a recharge or balance screen, reads transaction records, or runs a server-checked
 * recharge. Each blocking OBU call runs on a worker thread that posts an integer code to handler,
 * which updates the status text and starts the next step. The recharge path chains three POST
 * requests: checkETCCardWrite, then rechargeEncryption with a string built from the card's MAC1
 * answer, then writeCardConfirm once the card write ends.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.elterio.util.BluetoothHelper;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.etc.ETCManager;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import etc.obu.service.CardInformation;
import etc.obu.service.CardTransactionRecord;
import etc.obu.service.Device;
import etc.obu.service.OBUManager;
import etc.obu.service.ServiceStatus;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen shown while the OBU is found and read; its layout is etc_connect_dialog and its three
 * view fields are filled by ETCConnectActivity_ViewBinding.
 */
public class ETCConnectActivity extends BaseActivity {

    /**
     * Static handle to the live screen, set in onBindView; destory clears it only while it still
     * points to this object, so an older screen finishing does not wipe the handle of a newer one.
     */
    public static ETCConnectActivity instance;

    @Override
    public Object offerLayout() {
        return R.layout.etc_connect_dialog;
    }

    public static ETCConnectActivity getInstance() {
        return instance;
    }

    private String tag = "TAG";
    /**
     * Card read by the latest ReadOwnerThread, which puts a new object here on each read. The MAC1
     * request, checkETCCardWrite (through message 9) and postRechangeLog read its card id and
     * balance, so those steps need a successful read first.
     */
    public static CardInformation cardinfo;

    ImageView etc_connect_back;
    TextView stateTv;
    TextView etc_connect_dialog_reconnect_tv;

    private InputMethodManager inputManager;

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        instance = this;
        // obuMan is static, so each new screen replaces the manager the previous one used.
        obuMan = new OBUManager(ETCConnectActivity.this);
        inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        stateTv.setText("扫描中···");
        etc_connect_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        BluetoothHelper.enable();
        // Scanning starts 2000 ms later through message 3 rather than in the same step as
        // BluetoothHelper.enable(). An OBU still connected is read directly (message 1), as
        // ETCManager.start does, rather than connected again while its link is up.
        handler.sendEmptyMessageDelayed(ETCManager.getInstance().isConnectted() ? 1 : 3, 2000);
    }

    public static OBUManager obuMan;
    /**
     * Default PIN passed to the MAC1 request and the record read; ReadOwnerThread resets it for
     * every card it reads, using a second value when the card version is "10".
     */
    public static String pinCode = "313233343536";
    /**
     * procType, keyIndex and terminalNo are fixed values handed unchanged to loadCreditGetMac1.
     */
    public static String procType = "02";
    public static String keyIndex = "01";
    public static String terminalNo = "010203040506";

    /**
     * Records from the latest successful ReadTransThread; that thread swaps in a new list instead
     * of clearing this one.
     */
    public static List<CardTransactionRecord> mListItem = new ArrayList<>();

    @Override
    public void destory() {
        // Stops the scan and drops every queued message, including the delayed 1 or 3 from
        // onBindView, so neither reaches the views after the screen is gone.
        BluetoothHelper.stopLeScan(callbackblescan);
        handler.removeCallbacksAndMessages(null);
        if (instance == this) {
            instance = null;
        }
    }

    /**
     * The Handler has no explicit Looper, so it runs on the thread that creates the activity.
     * Worker threads only post these codes (or, after MAC1 and the card write, runnables through
     * runOnUiThread), and all view work happens on that thread. Codes: 0 connect, 1
     * read card info, 2 route by ETCType, 3 scan, 4 read transactions, 5 write card with
     * ModelConstant.mac2, 6/7 connect failed, 8 read failed, 9 check server before writing.
     */
    public Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            switch (msg.what) {
                case 0:// 连接设备
                    // The scan callback may report the matching device several times before
                    // stopLeScan takes effect; this flag lets only the first message 0 start a
                    // Connecthread. Nothing in this class sets it back to false, so each screen
                    // makes one connection attempt at most.
                    if (connecting) break;
                    connecting = true;
                    stateTv.setText("连接中···");
                    BluetoothHelper.stopLeScan(callbackblescan);
                    new Connecthread(tempDevice).start();//连接
                    break;

                case 1:// 读OWNER
                    stateTv.setText("读卡中···");
                    new ReadOwnerThread().start();
                    break;

                case 2:// 读卡完成，按业务类型跳转

                    // ETCType picks the next step: 1 opens the recharge screen (request 99), 2 the
                    // balance screen (request 2), 3 reads transaction records. Any other value
                    // does nothing here; ReadOwnerThread sends ETCType 2 to message 4 and ETCType
                    // 4 to message 9 instead of this case.
                    if (ModelConstant.ETCType == 1) {
                        Intent intent = new Intent(ETCConnectActivity.this, ETCRechargeActivity.class);
                        startActivityForResult(intent, 99);
                    }
                    if (ModelConstant.ETCType == 2) {
                        Intent intent = new Intent(ETCConnectActivity.this, ETCYuEActivity.class);
                        startActivityForResult(intent, 2);
                    }
                    if (ModelConstant.ETCType == 3){
                        new ReadTransThread().start();
                    }
                    break;

                case 3:// 开始扫描
                    // The scan callback posts 3 for every named device without a matching prefix,
                    // so startLeScan is called again each time such a device shows up.
                    BluetoothHelper.startLeScan(callbackblescan);
                    break;
                case 4:
                    new ReadTransThread().start();
                    break;
                case 5://写卡金额
                    stateTv.setText("充值中···");
                    // Runs writeCard on this thread, so the screen waits while the card answers.
                    // Reached when ModelConstant.xieka was set at connect time; the write uses
                    // ModelConstant.mac2 rather than a trans_no from the server.
                    if (writeCard(ModelConstant.mac2)) {
                        stateTv.setText("充值成功···");
                    }
                    break;
                // Codes 6 and 7 behave the same, a toast and then close; Connecthread posts 7 when
                // the connect fails.
                case 6:

                    DialogUtils.showToast(getApplicationContext(), "连接失败，请检查设备状态然后重试");
                    finish();

                    break;
                case 7://连接失败
                    DialogUtils.showToast(getApplicationContext(), "连接失败，请检查设备状态然后重试");
                    finish();

                    break;
                // Posted by ReadOwnerThread when the card read fails.
                case 8:
                    DialogUtils.showToast(getApplicationContext(), "读卡失败，请检查设备状态然后重试");
                    finish();

                    break;
                case 9:
                    // Posted only by ReadOwnerThread after a successful read, so cardinfo is set;
                    // the balance is sent on as a decimal string.
                    checkETCCardWrite("" + cardinfo.getBalance(), cardinfo.getCardid());
                    break;
            }
        }
    };
    BluetoothDevice tempDevice = null;
    private boolean connecting = false;
    private BluetoothAdapter.LeScanCallback callbackblescan = new BluetoothAdapter.LeScanCallback() {

        public void onLeScan(BluetoothDevice device, int rssi,
                             byte[] scanRecord) {
            // Unnamed devices are skipped, since the match is by name.
            if (device.getName() != null) {
                Log.i(tag, "action_found , " + device.getName());
                Device d = new Device(device, device.getName(),
                        device.getAddress(), rssi);
                Log.e("Device", "name=" + device.getName() + ", address="
                        + device.getAddress());
                // Example: a device named "JR1234" matches the third prefix, becomes tempDevice
                // and triggers message 0; a device named "ABC" posts 3 and scanning starts again.
                if (d.getDeviceName().startsWith("JL01")
                        || d.getDeviceName().startsWith("JULI")
                        || d.getDeviceName().startsWith("JR")) {// 连接指定前缀的设备
                    tempDevice = d.getBluetoothDevice();
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(3);
                }
            }
        }
    };

    /**
     * Connects to the scanned device on a worker thread, since connectDevice blocks. A service
     * code of 0 means connected, and ModelConstant.xieka picks the next code: 5 writes the card
     * directly, otherwise 1 reads it. Any other service code posts 7, which closes the screen.
     */
    private class Connecthread extends Thread {
        BluetoothDevice dev = null;

        public Connecthread(BluetoothDevice device) {
            dev = device;
        }

        public void run() {
            super.run();
            String name = dev.getName();
            String address = dev.getAddress();
            ServiceStatus status = obuMan.connectDevice(name, address);

            Log.d("ETC连接异常--", status.getServiceInfo() + "---" + status.getMessage());

            if (status.getServiceCode() == 0) {// 连接成功
                Log.e(tag, "连接成功");
                if (ModelConstant.xieka) {
                    handler.sendEmptyMessage(5);

                } else {
                    handler.sendEmptyMessage(1);
                }

            } else {// 连接失败 提示并返回
                handler.sendEmptyMessage(7);

            }
        }
    }

    /**
     * Reads the card into a fresh CardInformation on a worker thread. On success it publishes the
     * card, picks the PIN from the card version and routes by ETCType: 2 goes to message 4
     * (records), 4 to message 9 (server check), anything else to message 2. On failure it posts 8.
     */
    private class ReadOwnerThread extends Thread {

        public void run() {
            super.run();
            cardinfo = new CardInformation();
            ServiceStatus status = obuMan.getCardInformation(cardinfo);
            if (status.getServiceCode() == 0) {
                Log.e(tag, "读卡信息成功");
                // the balance and pay screens show the card that ETCManager holds
                ETCManager.getInstance().cardinfo = cardinfo;
                // Version "10" cards take the six-character PIN and every other version the
                // default, so a PIN left by an earlier card is always overwritten.
                if (cardinfo.getCardVersion().equals("10")) {
                    pinCode = "888888";
                } else {
                    pinCode = "313233343536";
                }


                Log.i("test", cardinfo.toString());

                if (ModelConstant.ETCType == 2) {
                    handler.sendEmptyMessage(4);
                } else if (ModelConstant.ETCType == 4) {
                    handler.sendEmptyMessage(9);
                } else {
                    handler.sendEmptyMessage(2);
                }
            } else {
                Log.e(tag, "读卡信息失败");
                String error = status.getMessage();
                handler.sendEmptyMessage(8);
            }
        }
    }

    /**
     * 写卡充值
     *
     * Blocks while the card answers; the state text is set on the main thread.
     *
     * @return true：成功 false：失败
     */
    public Boolean writeCard(String hash) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                stateTv.setText("充值中···");
            }
        });
        ServiceStatus status = obuMan.loadCreditWriteCard(hash);
        if (status.getServiceCode() == 0) {
            DialogUtils.showToast(getApplication(), "充值成功");
            return true;
        } else {
            postRechangeLog("写卡失败==etc写卡返回结果：返回码：" + status.getServiceCode() + " message==" + status.getMessage());
            DialogUtils.showToast(getApplication(), "充值失败" + status.getMessage());
            return false;
        }
    }

    /**
     * Sends a failure log with the message, app version, user id, card number and balance. If
     * building the JSON throws, nothing is sent; the response is only logged, so the caller
     * neither waits for nor sees the result.
     */
    private void postRechangeLog(final String log) {
        JSONObject obj = new JSONObject();
        try {
            obj.put("message", log);
            obj.put("version", LatteApplication.instance.getVerName(ETCConnectActivity.this));
            obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            obj.put("etcCardNo", cardinfo.getCardid());
            obj.put("balance", "" + cardinfo.getBalance());
            obj.put("interfaceMethod", "");

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/etc/etcRechargeLog.do")
                .addParams("paramMap", obj.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        Log.d("postRechangeLog", s);
                    }
                });
    }

    /**
     * First step of the server-checked recharge, reached through message 9. It posts the order id,
     * the card balance converted by Utils.getTradeAmountYuan and the card number. A resultCode of
     * "0" moves on to MAC1; any other answer closes the screen.
     */
    private void checkETCCardWrite(String cardBalance, final String ECardNo) {
        showLoading("请求中");
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderId", ModelConstant.requestNo);
            obj.put("cardBalance", Utils.getTradeAmountYuan(cardBalance + ""));
            obj.put("eCardNo", ECardNo);

        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/checkETCCardWrite.do")
                .addParams("paramMap", obj.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        DialogUtils.showToastShort(getApplicationContext(), "检查ETC充值状态有误，请稍后再试");
                        hideLoading();

                    }

                    @Override
                    public void onResponse(String s) {
                        System.out.print("ETC" + s);
                        hideLoading();
                        try {
                            JSONObject ob = new JSONObject(s);
                            if (ob.getString("resultCode").equals("0")) {
                                //开启OBUBle服务，获取写卡信息

                                String lwcode = ModelConstant.trans_no;

                                // Requests MAC1 from the card on a worker thread, as each round trip
                                // to the card blocks, and goes on with its answer on the main
                                // thread. ModelConstant.cash must parse as an int; a
                                // NumberFormatException lands in the outer catch, which toasts and
                                // finishes. pinCode is whichever value ReadOwnerThread chose for
                                // this card.
                                int cash = Integer.parseInt(ModelConstant.cash);
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ServiceStatus status = obuMan.loadCreditGetMac1(lwcode, cardinfo.getCardid(), cash, terminalNo, pinCode, procType, keyIndex);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (status.getServiceCode() == 0) {
                                                    String mesg = status.getMessage();
                                                    // The MAC1 answer is a string of &key=value fields,
                                                    // and each substring takes the text between one key
                                                    // and the next, so the keys must come in the order
                                                    // a_rnd, a_cbb, a_m1, a_on, a_MAC. b0 is the a_cbb
                                                    // value, a decimal number.
                                                    String b0 = mesg.substring(mesg.indexOf("&a_cbb=") + 7, mesg.indexOf("&a_m1="));
                                                    // The number is turned into hex and left-padded to 8
                                                    // characters: "1000" becomes "3e8" and then
                                                    // "000003e8".
                                                    String beforeBal = addzero(Integer.toHexString((Integer.valueOf(b0))), 4);
                                                    String cardno = mesg.substring(mesg.indexOf("&a_on=") + 6, mesg.indexOf("&a_MAC="));
                                                    // TacStr joins the padded a_cbb value, the a_on
                                                    // value, the literal "0001", the a_rnd value and the
                                                    // a_m1 value in that order, and goes unchanged to
                                                    // rechargeEncryption.
                                                    String TacStr = beforeBal + cardno + "0001" +
                                                            mesg.substring(mesg.indexOf("&a_rnd=") + 7, mesg.indexOf("&a_cbb=")) +
                                                            mesg.substring(mesg.indexOf("&a_m1=") + 6, mesg.indexOf("&a_on="));
                                                    rechargeEncryption(TacStr, ModelConstant.cash);// 后台处理(根据TacStr 获得mac2 传给ETC写卡)

                                                } else {
                                                    // On a MAC1 failure the status text shows the
                                                    // message, and the dialog's button opens the
                                                    // recharge records and closes this screen.
                                                    Log.e("mac1错误", "mac1信息--" + status.getMessage());
                                                    stateTv.setText("重试失败" + status.getMessage());
                                                    AlertDialog.Builder build = new AlertDialog.Builder(ETCConnectActivity.this);
                                                    build.setTitle("示例应用");
                                                    build.setMessage("充值失败,请到充值记录中去查看处理");
                                                    build.setPositiveButton("去处理", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            startActivity(new Intent(ETCConnectActivity.this, ETCRechargeRecordActivity.class));
                                                            finish();
                                                        }
                                                    }).create().show();

                                                }
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                // A message containing 充值成功 counts as a recharge already done and
                                // returns RESULT_OK to the caller; any other message is toasted.
                                if (ob.getString("resultMsg").contains("充值成功")) {
                                    setResult(RESULT_OK);
                                } else {
                                    DialogUtils.showToast(ETCConnectActivity.this, ob.getString("resultMsg"));
                                }
                                finish();
                            }
                        } catch (Exception e) {
                            DialogUtils.showToast(ETCConnectActivity.this, "服务异常，请稍后再试");
                            finish();
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Second step: posts the order id and tacStr. On resultCode "0" the answer's trans_no is what
     * writeCard sends to the card; on any other code the message is toasted and the screen stays
     * open. A network error shows the same dialog as a MAC1 failure.
     */
    private void rechargeEncryption(String tacStr, final String cash) {
        showLoading("请求中");
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderId", ModelConstant.requestNo);
            obj.put("tacStr", tacStr);

        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/rechargeEncryption.do")
                .addParams("paramMap", obj.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        stateTv.setText("充值失败");
                        AlertDialog.Builder build = new AlertDialog.Builder(ETCConnectActivity.this);
                        build.setTitle("示例应用");
                        build.setMessage("充值失败,请到充值记录中去查看处理");
                        build.setPositiveButton("去处理", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                startActivity(new Intent(ETCConnectActivity.this, ETCRechargeRecordActivity.class));
                              finish();
                            }
                        }).create().show();
                    }

                    @Override
                    public void onResponse(String s) {
                        Log.i("rechargeEncryption", s);
                        hideLoading();
                        try {
                            JSONObject ob = new JSONObject(s);
                            if (ob.getString("resultCode").equals("0")) {
                                // ETCFLAG1 is cleared before the card is written, so it is false
                                // whether or not the write then succeeds.
                                ModelConstant.ETCFLAG1 = false;

                                // The card is written on a worker thread, as each round trip to
                                // the card blocks, and the write result is always confirmed to
                                // the server back on the main thread: "02" after success, "03"
                                // after failure.
                                String trans_no = ob.getString("trans_no");
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        boolean written = writeCard(trans_no);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                if (written) {
                                                    writeCardConfirm("02", trans_no);
                                                    stateTv.setText("充值成功");
                                                } else {
                                                    writeCardConfirm("03", trans_no);
                                                }
                                            }
                                        });
                                    }
                                }).start();

                            } else {
                                ToastUtils.showToast(getApplicationContext(), ob.getString("resultMsg"), 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            ToastUtils.showToast(getApplicationContext(), "网络异常~请在充值记录中查看状态", 0);
                        }

                    }
                });
    }


    /**
     * Last step: tells the server whether the write succeeded ("02") or failed ("03") for this
     * order. When the server accepts a "03", a dialog offers a retry through writCard with the
     * same trans_no, which ends in this method again, so the retry can repeat. An accepted "02"
     * opens the success screen with the amount in yuan (request 11111).
     */
    private void writeCardConfirm(final String status, final String trans_no) {
        showLoading("请求中");
        JSONObject obj = new JSONObject();
        try {
            obj.put("orderId", ModelConstant.requestNo);
            obj.put("status", status);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/writeCardConfirm.do")
                .addParams("paramMap", obj.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String s) {
                        Log.i("rechargeEncryption", s);
                        hideLoading();
                        try {
                            JSONObject ob = new JSONObject(s);
                            if (ob.getString("resultCode").equals("0")) {
                                if (status.equals("03")) {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(ETCConnectActivity.this);
                                    builder.setTitle("温馨提示");
                                    builder.setMessage("充值失败，请联系客服或重试，电话：400-0000000");
                                    builder.setPositiveButton("重试", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            writCard(trans_no);
                                        }
                                    }).setNegativeButton("我知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                                } else {
                                    Intent i = new Intent(ETCConnectActivity.this, ETCRechargeSuccessActivity.class);
                                    i.putExtra("cash", Utils.getTradeAmountYuan(ModelConstant.cash));
                                    startActivityForResult(i, 11111);
                                }
                            } else {
                                // Other result codes are toasted; a response that fails to parse
                                // is dropped silently, after the loading view was already hidden.
                                ToastUtils.showToast(ETCConnectActivity.this, ob.getString("resultMsg"), 0);
                            }
                        } catch (Exception e) {

                        }

                    }
                });
    }

    /**
     * Repeats the write for trans_no on a worker thread and reports the outcome on the main
     * thread. hideLoading runs before writeCardConfirm because that call shows its own loading
     * view.
     */
    private void writCard(String trans_no) {
        // The loading view stays up until the write ends on the worker thread.
        showLoading("写卡中");
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean written = writeCard(trans_no);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (written) {
                            hideLoading();
                            writeCardConfirm("02", trans_no);
                        } else {
                            hideLoading();
                            writeCardConfirm("03", trans_no);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Left-pads str with '0' to length*2 characters, so length counts character pairs. Strings
     * already that long or longer, and null, come back unchanged. Example: ("3e8", 4) gives
     * "000003e8".
     */
    private static String addzero(String str, int length) {
        if (str != null) {
            for (int i = 0; i < length * 2; i++) {
                if (str.length() < length * 2) {
                    str = "0" + str;
                } else {
                    break;
                }
            }
            return str;
        } else {
            return str;
        }
    }

    /**
     * Reads up to 100 transaction records and opens the balance screen with request 3 whether the
     * read succeeds or not; on failure the previous mListItem stays in place. Message 2 starts it
     * for ETCType 3 and message 4 for ETCType 2.
     */
    private class ReadTransThread extends Thread {
        public void run() {
            super.run();
            List<CardTransactionRecord> listItem = new ArrayList<>();
            // Reads at most 100 records with the current pinCode into a local list, then puts
            // them in the static mListItem in place of an earlier read's.
            ServiceStatus status = obuMan.readCardTransactionRecord(pinCode, 100, listItem);
            if (status.getServiceCode() == 0) {
                Log.e(tag, "读交易信息成功--交易记录条数=" + listItem.size());
                mListItem = new ArrayList<>();
                for (CardTransactionRecord item : listItem) {
                    Log.i("test", item.toString());
                    mListItem.add(item);
                }
                // the balance screen shows the records ETCManager holds
                ETCManager.mListItem = mListItem;
                Intent intent = new Intent(ETCConnectActivity.this, ETCYuEActivity.class);
                startActivityForResult(intent, 3);


            } else {
                Log.e(tag, "读交易信息失败");
                // The failure message is split into its first four characters, logged after sw,
                // and the rest, logged as the error text.
                Log.d("ddddddddddddddd==", "sw值是：" +status.getMessage().substring(0,4) + "错误信息：" + status.getMessage().substring(4));
                Intent intent = new Intent(ETCConnectActivity.this, ETCYuEActivity.class);
                startActivityForResult(intent, 3);
            }
        }


    }

}
