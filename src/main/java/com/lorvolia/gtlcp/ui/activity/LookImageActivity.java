/*
 * Shows a QR code for a trade id and reacts to payment results pushed to it. On bind it fetches
 * the code text over HTTP and draws it as a 600×600 bitmap. On resume a background thread opens a
 * TCP socket, starts a ReadThread that parses incoming JSON, and schedules a heartbeat through a
 * main-thread Handler; the heartbeat writes from worker threads and reconnects when a write fails.
 * Socket messages and local broadcasts share the qrCode field to drop repeats. By msgType they
 * then open the success screen, show a failure popup, or ask for the payment password, which goes
 * back over the socket.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.jkb.vcedittext.VerificationCodeEditText;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.Arrays;
import java.util.HashMap;

import org.json.JSONObject;

public class LookImageActivity extends BaseActivity {
    @BindView(R.id.look_image_backIv)
    ImageView look_image_backIv;
    @BindView(R.id.look_image_erweima_iv)
    ImageView look_image_erweima_iv;
    @BindView(R.id.look_image_layout)
    RelativeLayout look_image_layout;


    /**
     * Last QR code value handled from a socket message or broadcast. Because it starts empty, the
     * first message always gets through; after that, a message is acted on only when its qrCode
     * differs from this one.
     */
    String qrCode ="";
    /**
     * Content last encoded into the displayed QR image.
     */
    String imgUrl = "";
    String serviceTradeId;

    @Override
    public Object offerLayout() {
        return R.layout.look_image_layout;
    }
    /**
     * Used both as the minimum gap since the last socket write before a heartbeat is sent and as
     * the delay between heartbeat checks: 3 * 1000 = 3000 ms.
     */
    private static final long HEART_BEAT_RATE = 3 * 1000;
    private static final String HOST = ModelConstant.SOCKET_URL;
    public static final int PORT = 19830;

    /**
     * Held weakly; while connected, the reader thread's local variable keeps the socket reachable.
     * It stays null until the first connect succeeds, and onResume uses that to decide whether to
     * connect.
     */
    private WeakReference<Socket> mSocket;
    /**
     * Reader for the current connection; it is replaced on each reconnect and released by the
     * heartbeat when a write fails.
     */
    ReadThread mReadThread;
    private MessageReceiver mMessageReceiver;
    public static final String QRCODE_PAY_MESSAGE_ACTION = "merchant_qrPay_action";
    /**
     * Registers through LocalBroadcastManager, so only in-process broadcasts with action
     * QRCODE_PAY_MESSAGE_ACTION reach MessageReceiver; destory() unregisters this same instance.
     */
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
        filter.addAction(QRCODE_PAY_MESSAGE_ACTION);
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }
    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        registerMessageReceiver();
        // Must be read before getImageUrl() below, which sends it to the server.
        serviceTradeId = getIntent().getStringExtra("serviceTradeId");
        look_image_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        look_image_erweima_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        look_image_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        getImageUrl();

    }


    /**
     * Stores the text and shows it encoded as a QR image; if encoding fails, generateBitmap
     * returns null and the view is left with no bitmap.
     */
    private void setPicToUi(String url){
        imgUrl = url;
        look_image_erweima_iv.setImageBitmap(generateBitmap(imgUrl,600,600));
    }

    /**
     * Encodes content into a widthPix×heightPix QR matrix and copies it row by row into an RGB_565
     * bitmap; returns null when the writer throws WriterException.
     */
    private Bitmap generateBitmap(String content, int widthPix, int heightPix) {
        QRCodeWriter writer = new QRCodeWriter();
        HashMap<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置字符编码
        try {
            //生成二维矩阵,编码时指定大小,不能生成太大的或不生成,否则导致二维码不能显示
            BitMatrix matrix = writer.encode(content, BarcodeFormat.QR_CODE, widthPix, heightPix);
            int width = widthPix;
            int height = heightPix;
            //二维矩阵转为一维像素数组（一直横着排）
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)){
                        // Dark module: RGB_565 keeps no alpha, so 0x00000000 draws as black. For
                        // example, pixel x=3, y=2 at width 600 lands at index 2*600+3 = 1203.
                        pixels[y * width + x] = 0x00000000;
                    } else {
                        // -1 is 0xFFFFFFFF, opaque white for light modules.
                        pixels[y * width + x] = -1;
                    }

                }
            }
            Bitmap bitmap = Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
            return bitmap;

        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Shows a loading indicator, posts {"serviceTradeId": …} as JSON to getMerQRcodeOrder.do under
     * PAY_URL, and hides the indicator on either outcome. Only a reply whose "code" is "0" has its
     * "clazz" string rendered. Any other code, or a reply that fails to parse, leaves the image
     * empty with no message; a transport failure shows the callback's message as a toast.
     */
    private void getImageUrl() {
        showLoading("加载中");
        JSONObject jb = new JSONObject();
        try {
            // If the intent extra was missing, the value is null; JSONObject.put with null leaves
            // the key out, so the body becomes "{}".
            jb.put("serviceTradeId", serviceTradeId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/userOrder/getMerQRcodeOrder.do", jb.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), msg);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                Log.d("获取二维码返回",result);
                try {
                    JSONObject jb = new JSONObject(result);
                    if (jb.getString("code").equals("0")){
                        setPicToUi(jb.getString("clazz"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (mSocket == null) { // 连上后由心跳保持和重连，再回到页面不另开连接
            // mSocket is set only after a connect succeeds, so a failed connect leaves it null and
            // the next resume tries again.
            initSocket();
        }
    }
    @Override
    public void destory() {
        try {
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
            //释放资源
            releaseLastSocket(mSocket);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送消息的函数
     * @param msg
     */
    private boolean sendMsg(String msg) {
        // Returns false when there is no connection yet, the socket was collected or closed, its
        // output is shut down, or the write throws. It must run off the main thread because it
        // writes to the network.
        try {
            if (null == mSocket || null == mSocket.get()) {
                return false;
            }
            Socket soc = mSocket.get();
            try {
                if (!soc.isClosed() && !soc.isOutputShutdown()) {
                    OutputStream os = soc.getOutputStream();
                    // getBytes() uses the platform default charset, and no delimiter is added, so
                    // the server receives exactly the bytes of each string.
                    os.write(msg.getBytes());
                    os.flush();
                    sendTime = System.currentTimeMillis();//每次发送成数据，就改一下最后成功发送的时间，节省心跳间隔时间
                    Log.i("TAG", "发送成功的时间：" + sendTime);
                    return true;
                }
            } catch (IOException e) {

                e.printStackTrace();
                return false;

            }

        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        return false;
    }

    /**
     * 释放Socket流
     * @param mSocket
     */
    private void releaseLastSocket(WeakReference<Socket> mSocket) {
        // Does nothing for a null reference or a collected socket, and an already closed socket is
        // not closed again.
        if(null != mSocket){
            try {
                Socket sk = mSocket.get();
                if(sk != null && !sk.isClosed()){
                    sk.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接server
     */
    private void initSocket(){
        // Socket(HOST, PORT) connects synchronously, so the whole setup runs on a new thread. If
        // connecting throws, no reader or heartbeat is started and mSocket keeps its previous
        // value.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Socket so = new Socket(HOST, PORT);
                    mSocket = new WeakReference<>(so);
                    //启动接收线程
                    mReadThread = new ReadThread(so);
                    mReadThread.start();
                    // mHandler posts to the main looper, so posting from this thread is allowed
                    // and the first heartbeat round runs on the main thread 3000 ms later.
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     *    进行IO流读取的线程 ReadThread
     *
     */
    public class ReadThread extends Thread{

        /**
         * Weak like mSocket; run() takes a strong local copy that lasts for the whole read loop.
         */
        private WeakReference<Socket> mWeakSocket;
        /**
         * Cleared by release(), but checked only between reads; a read that is already blocked
         * ends when the socket is closed, which release() also does.
         */
        private boolean isStart = true;

        public ReadThread(Socket socket){
            mWeakSocket = new WeakReference<Socket>(socket);
        }

        public void release(){
            isStart = false;
            releaseLastSocket(mWeakSocket);
        }
        @Override
        public void run() {
            super.run();
            // If the socket was already collected before the thread started, run() ends at once.
            Socket socket = mWeakSocket.get();
            if(null != socket){
                InputStream is;
                try {
                    is = socket.getInputStream();
                    // Buffer of 1024*40 = 40960 bytes; each read() result is treated as exactly
                    // one JSON message.
                    byte[] buffer = new byte[1024*40];
                    int length = 0;
                    while(!socket.isClosed() && !socket.isInputShutdown() && isStart){
                        // A return of -1 means the server closed its side, and the thread then
                        // returns.
                        if(( length = is.read(buffer)) != -1){
                            if(length > 0){
                                // new String uses the default charset, and trim drops surrounding
                                // whitespace before the blank check.
                                String message = new String(Arrays.copyOf(buffer, length)).trim();
                                Log.i("TAG", "收到服务器发送来的消息：" + message );
                                if(!Utils.isBlank(message)){
                                    // 单条消息解析失败时继续读取下一条
                                    try {
                                        JSONObject jb = new JSONObject(message);
                                        //异常处理  多次收到二维码
                                        if (Utils.isBlank(qrCode)||
                                                !new JSONObject(jb.getString("content"))
                                                        .getString("qrCode").equals(qrCode)) {
                                            // The new value is stored before acting. For example,
                                            // a first message with qrCode "A" is handled, a repeat
                                            // with "A" is skipped, and a later "B" is handled. The
                                            // qrCode comes from the "content" field parsed again
                                            // as JSON; a message without it throws and is skipped
                                            // by the catch below.
                                            qrCode = new JSONObject(jb.getString("content")).getString("qrCode");
                                            // msgType "0000" passes the content string to
                                            // MerchantScanPayScuuessActivity as "successInfo" and
                                            // closes this screen.
                                            if (jb.getString("msgType").equals("0000")) {
                                                Intent intent = new Intent(LookImageActivity.this, MerchantScanPayScuuessActivity.class);
                                                intent.putExtra("successInfo", jb.getString("content"));
                                                startActivity(intent);
                                                finish();
                                            }
                                            // msgType "0001" shows a confirm popup with a failure
                                            // title and the message's msgDesc; confirming closes
                                            // this screen.
                                            if (jb.getString("msgType").equals("0001")) {
                                                new XPopup.Builder(LookImageActivity.this)
                                                        .asConfirm("支付失败", jb.getString("msgDesc"),
                                                                new OnConfirmListener() {
                                                                    @Override
                                                                    public void onConfirm() {
                                                                        finish();
                                                                    }
                                                                })
                                                        .show();
                                            }
                                            //输入密码
                                            if (jb.getString("msgType").equals("0002")) {
                                                // The dialog is built on the UI thread. payAmount
                                                // and merchant are read from the parsed content, and
                                                // any error there, including a non-numeric
                                                // payAmount, is caught inside this runnable.
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        try {
                                                            showInputPwdDialog(new JSONObject(jb.getString("content")).getString("payAmount"),
                                                                    new JSONObject(jb.getString("content")).getString("merchant"));
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                });
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                        } else {
                            return;
                        }
                    }

                } catch (Exception e1) {
                    // Reached when getInputStream or read throws, for example after the socket is
                    // closed; the thread then ends.
                    e1.printStackTrace();
                }
            }
        }
    }

    /**
     * Time in ms of the last successful write, set by sendMsg. Any write, not only heartbeats,
     * postpones the next heartbeat.
     */
    private long sendTime = 0L;
    /**
     * Counts heartbeat attempts since the last reconnect; 0 selects the packet from
     * getHeartStr(0), and any later value selects the "H" packet.
     */
    int index = 0;
    /**
     * Created with the activity on the main thread, so it posts to the main looper.
     */
    private Handler mHandler = new Handler();
    /**
     * In each round the main looper runs this, it restarts itself on a new thread, and that thread
     * sends a heartbeat if at least 3000 ms have passed since the last write, then reposts itself.
     * Example: a password write at t=1000 and a check at t=3500 give 2500 < 3000, so no packet is
     * sent that round.
     */
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {
            // 主线程不能写socket：到点后在子线程发送，下一次仍由mHandler排期
            if (Looper.myLooper() == Looper.getMainLooper()) {
                new Thread(this).start();
                return;
            }
            try {
                if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                    boolean isSuccess = false;
                    // The first packet after each connect carries msgType "0003" and later ones
                    // "H"; index is advanced past 0 either way.
                    if (index == 0) {
                        isSuccess = sendMsg(getHeartStr(0));
                        index = index + 1;
                    } else {
                        index = index + 1;
                        isSuccess = sendMsg(getHeartStr(1));
                    }

                    Log.d("socket_send", "发送消息" + index);
                    if (!isSuccess) {
                        Log.d("socket_send", "发送失败" + index);

                        if (!isDestroyed()) {
                            Log.d("socket_send", "isDestroyed");
                            // Resetting index makes the next connection start with the "0003"
                            // packet again.
                            index = 0;
                            // Removes the pending heartbeat and stops and closes the old reader
                            // and socket, then reconnects on a new thread; that connect schedules
                            // its own heartbeat once it succeeds.
                            mHandler.removeCallbacks(heartBeatRunnable);
                            mReadThread.release();
                            releaseLastSocket(mSocket);
                            new InitSocketThread().start();

                        } else {
                            //如果此时已经销毁了页面，就关闭线程
                            mHandler.removeCallbacks(heartBeatRunnable);
                            mReadThread.release();
                            releaseLastSocket(mSocket);
                            return;
                        }
                    }
                }
                // Posted to mHandler even from this worker thread, so the next round starts on the
                // main looper again.
                mHandler.postDelayed(this, HEART_BEAT_RATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * initSocket starts its own thread, so this thread only launches it and then ends.
     */
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }

    /**
     * Builds {"content":{userId,userName,userAccount,device},"msgType":…} from the current user,
     * where device is Build.BOARD and Build.MODEL joined by a comma. num 0 gives msgType "0003"
     * and every other value gives "H". If any step throws, the object built so far is returned.
     */
    private String getHeartStr(int num) {
        JSONObject jb = new JSONObject();
        JSONObject jb2 = new JSONObject();
        try {
            jb2.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jb2.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            jb2.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            jb2.put("device", Build.BOARD + "," + Build.MODEL);
            jb.put("content", jb2);
            if (num == 0) {
                //初始化心跳包
                jb.put("msgType", "0003");
            } else if (num == 1) {
                jb.put("msgType", "H");
            } else {
                jb.put("msgType", "H");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jb.toString();
    }

    /**
     * Must run on the UI thread. Shows the merchant name and the amount: cash is parsed as an
     * integer, which throws on non-numeric text, and converted with Utils.changeF2Y.
     */
    private void showInputPwdDialog(String cash, String merName){
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        View pwdView = LayoutInflater.from(this).inflate(R.layout.merchant_scan_pay_pwd_layout,null);
        builder.setView(pwdView);
        final Dialog dialog = builder.create();
        TextView merchant_scan_pay_pwd_merName_tv = (TextView)pwdView.findViewById(R.id.merchant_scan_pay_pwd_merName_tv);
        TextView merchant_scan_pay_pwd_cash_tv = (TextView)pwdView.findViewById(R.id.merchant_scan_pay_pwd_cash_tv);
        TextView merchant_scan_pay_pwd_forgetPwd_tv = (TextView)pwdView.findViewById(R.id.merchant_scan_pay_pwd_forgetPwd_tv);
        VerificationCodeEditText merchant_scan_pay_pwd_pwd_et = (VerificationCodeEditText) pwdView.findViewById(R.id.merchant_scan_pay_pwd_pwd_et);
        Button merchant_scan_pay_pwd_sureBtn = (Button)pwdView.findViewById(R.id.merchant_scan_pay_pwd_sureBtn);
        merchant_scan_pay_pwd_merName_tv.setText(merName);
        String shouldPayStr = "支付金额：" + Utils.changeF2Y(Integer.parseInt(cash));
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
        SpannableString spannableString = new SpannableString(shouldPayStr);
        // Colours from index 5, the length of the five-character label prefix, to the end, so only
        // the amount is red; for example, a 9-character string has indices 5 to 8 coloured.
        spannableString.setSpan(colorSpan, 5, spannableString.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        merchant_scan_pay_pwd_cash_tv.setText(spannableString);
        merchant_scan_pay_pwd_forgetPwd_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //忘记密码

                startActivity(new Intent(LookImageActivity.this, ForgetPayPasswordFirstActivity.class));
            }
        });

        merchant_scan_pay_pwd_sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank input or fewer than 6 characters is rejected with a toast, and the dialog
                // stays open.
                if(Utils.isBlank(merchant_scan_pay_pwd_pwd_et.getText().toString())){
                   DialogUtils.showToast(getApplicationContext(),"支付密码不能为空");
                   return;
                }
                if(merchant_scan_pay_pwd_pwd_et.getText().toString().length()<6){
                    DialogUtils.showToast(getApplicationContext(),"请输入完整的支付密码");
                    return;
                }
                // The password is written as plain text over the socket on a new thread because
                // sendMsg does network I/O. Its result is ignored, and the dialog closes right
                // away.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try{
                            sendMsg(merchant_scan_pay_pwd_pwd_et.getText().toString().trim());
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }).start();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * 监听服务消息的广播
     */
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                // The "msg" extra is read as JSON with qrCode, msgType and msgDesc at its top
                // level, whereas socket messages nest qrCode in "content". The same qrCode check
                // drops repeats, and for "0000" the whole extra is passed on as successInfo.
                if (QRCODE_PAY_MESSAGE_ACTION.equals(intent.getAction())) {
                    String content = intent.getStringExtra("msg");
                    JSONObject jb = new JSONObject(content);
                    //异常处理  多次收到二维码
                    if (Utils.isBlank(qrCode)||!jb.getString("qrCode").equals(qrCode)) {
                        qrCode = jb.getString("qrCode");
                        if (jb.getString("msgType").equals("0000")) {
                            Intent intent1 = new Intent(LookImageActivity.this, MerchantScanPayScuuessActivity.class);
                            intent1.putExtra("successInfo", content);
                            startActivity(intent1);
                            finish();
                        }
                        if (jb.getString("msgType").equals("0001")) {
                            new XPopup.Builder(LookImageActivity.this)
                                    .asConfirm("支付失败", jb.getString("msgDesc"),
                                            new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {
                                                    finish();
                                                }
                                            })
                                    .show();
                        }
                    }
                }
            } catch (Exception e) {
                // A missing or malformed "msg" extra, or a missing field, ends here without
                // opening any screen or popup.
                e.printStackTrace();
            }
        }
    }
}
