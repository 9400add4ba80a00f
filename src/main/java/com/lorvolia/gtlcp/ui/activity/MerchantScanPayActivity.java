/*
 * Shows a payment QR code for the current user and completes a merchant-initiated payment through
 * a password prompt. On bind it posts a signed request for a QR order, draws the returned string
 * with ZXing and then fetches the card balance. Picking a card from a popup list repeats the
 * request with that card's fields. While resumed it keeps a socket open, with heartbeats scheduled
 * through mHandler and a ReadThread parsing frames; local broadcasts carry the same messages, and
 * both routes filter on handleCode and isShowPwd before handleReceiveMsg. qrCode, handleCode,
 * isShowPwd and pwdDialogflag are read and written from the UI thread and the socket read thread.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.SelectPayAccountAdapter;
import com.lorvolia.gtlcp.bean.Settlementcardlist;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.OnPasswordInputFinish;
import com.lorvolia.gtlcp.ui.customview.PasswordViewKb;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.SHA256Util;
import com.lorvolia.gtlcp.utils.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

import butterknife.BindView;

/**
 * 商家扫码界面
 * */
public class MerchantScanPayActivity extends BaseActivity {

    private static final String HOST = ModelConstant.SOCKET_URL;
    /**
     * Read once at class load from the system property gtlcp.socket.port; Integer.getInteger falls
     * back to 19830 when the property is absent or not a parsable integer.
     */
    public static final int PORT = Integer.getInteger("gtlcp.socket.port", 19830);

    // 心跳发送次数
    int index = 0;
    /**
     * Shows the chosen card's last four digits and its vehicle number, written both by setData and
     * by the card list's item click.
     */
    @BindView(R.id.merchant_scan_pay_qrCode_tv)
    TextView typeTv;
    @BindView(R.id.merchant_scan_pay_qrCode_iv)
    ImageView qrCodeIv;

    @BindView(R.id.merchant_scan_pay_back_iv)
    ImageView merchant_scan_pay_back_iv;
    /**
     * Placeholder shown in place of the QR image whenever changeQrCodeUI gets any type other than
     * 1.
     */
    @BindView(R.id.no_qrImage_layout)
    LinearLayout no_qrImage_layout;

    // 选择银行账号界面
    SelectPayAccountAdapter mSelectPayAccountAdapter;
    /**
     * Card selection popup; a new instance is built on every showSelectCardPop call, so this field
     * only refers to the latest one.
     */
    PopupWindow mPopWindow;

    @BindView(R.id.merchant_scan_pay_select_card_layout)
    RelativeLayout merchant_scan_pay_select_card_layout;
    /**
     * Stays null until the user picks a card in the popup; getQrCodeAgain adds card fields to the
     * request only when it is set.
     */
    Settlementcardlist beSelectCard;
    Dialog dialog;
    @BindView(R.id.merchant_scan_pay_yu_e_tv)
    TextView merchant_scan_pay_yu_e_tv;
    @BindView(R.id.merchant_scan_pay_scan_layout)
    LinearLayout merchant_scan_pay_scan_layout;
    @BindView(R.id.merchant_scan_pay_pay_layout)
    LinearLayout merchant_scan_pay_pay_layout;
    // IM通道相关
    private MessageReceiver mMessageReceiver;
    /**
     * Action the receiver filters on; an intent with any other action is ignored in onReceive.
     */
    public static final String QRCODE_PAY_MESSAGE_ACTION = "merchant_qrPay_action";
    @BindView(R.id.fukuanma_loading_tv)
    TextView fukuanma_loading_tv;

    @Override
    public Object offerLayout() {
        return R.layout.merchant_scan_pay_layout;
    }
    // 当前二维码内容
    String qrCode = "";
    /**
     * Set to the current qrCode when the password popup is dismissed and cleared on success or
     * failure messages.
     */
    String showPwdCode = "";
    /**
     * True after a "0002" message; it lets a message repeating the last handled qrCode through the
     * filters in MessageReceiver and ReadThread.
     */
    Boolean isShowPwd = false;
    /**
     * Keeps showInputPwdDialog from opening a second password popup; the popup's dismiss listener
     * clears it.
     */
    Boolean pwdDialogflag = false;
    /**
     * qrCode of the last message passed to handleReceiveMsg; empty until the first one, and used
     * by both receive paths to drop repeats.
     */
    String handleCode = "";
    // socket相关变量
    private long sendTime = 0L;
    /**
     * Constructed with the thread the activity is created on, so heartbeatRunnable is first run
     * there and hops to a worker thread itself.
     */
    private Handler mHandler = new Handler();
    /**
     * Static and rewritten by every heartbeat: 3 s before the first beat, 1 s after it and 10 s
     * after later ones. onPause does not reset it, so a later connection schedules its first beat
     * with the last rate.
     */
    private static long HEART_BEAT_RATE =  3 * 1000; // 心跳间隔（毫秒）

    // 弱引用持有socket
    private WeakReference<Socket> mSocket;
    ReadThread mReadThread;


    /*动态注册IM监听*/
    public void registerMessageReceiver() {
        mMessageReceiver = new MessageReceiver();
        IntentFilter filter = new IntentFilter();
        filter.setPriority(1000);
        filter.addAction(QRCODE_PAY_MESSAGE_ACTION);
        // Registered through LocalBroadcastManager, so only broadcasts sent through that manager
        // inside this process arrive; destory unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
    }

    /*接收通道消息逻辑*/
    public class MessageReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                if (QRCODE_PAY_MESSAGE_ACTION.equals(intent.getAction())) {
                    String messge = intent.getStringExtra("msg");
                    try {
                        JSONObject object = new JSONObject(messge);
                        // Broadcast messages carry no usable message id, so handleReceiveMsg
                        // acknowledges them with an empty msgId.
                        object.put("msgId", "");
                        // With no code handled yet, any message whose qrCode differs from the
                        // blank handleCode is passed on; the return keeps the second check below
                        // from running.
                        if (Utils.isBlank(handleCode)) {
                            if (!object.getString("qrCode").equals(handleCode)) {
                                handleReceiveMsg(object.toString());
                            }
                            return;
                        }
                        // A message for a new code is always handled, a repeat of the last handled
                        // code only during the password step. Example: handleCode "A"; a message
                        // with qrCode "B" passes, another "A" passes only after a "0002" set
                        // isShowPwd.
                        if (!handleCode.equals(object.getString("qrCode"))) {
                            handleReceiveMsg(object.toString());
                        }else{
                            if (isShowPwd) {
                                handleReceiveMsg(object.toString());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
            }
        }
    }


    // 服务器交互逻辑
    /**
     * 重新生成二维码
     * */
    private void getQrCodeAgain() {
        // The sign is a SHA-256 of key and value pairs joined with no separators, keys in
        // alphabetical order; the server presumably checks it against the JSON fields, so both
        // must list the same values.
        if(beSelectCard != null){
            JSONObject object = new JSONObject();
            StringBuffer sb = new StringBuffer();
            try {
                // Example: accountId 7, cardNo 12345678, and so on, gives
                // "accountId7cardNo12345678qrcodeType02userAccount…" followed by the remaining
                // pairs in the same order; adding a JSON field without adding it here changes what
                // the hash covers.
                sb.append("accountId" + beSelectCard.getAccountId()).append("cardNo" + beSelectCard.getScardNum()).append("qrcodeType" + "02").append("userAccount" + LatteApplication.instance.getCurrentUser().getUserAccount()).append("userId" + LatteApplication.instance.getCurrentUser().getUserId()).append("userName" + LatteApplication.instance.getCurrentUser().getUserName()).append("vehicleNumber" + beSelectCard.getVehicleNum());
                object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
                object.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
                object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
                object.put("accountId", beSelectCard.getAccountId());
                object.put("vehicleNumber", beSelectCard.getVehicleNum());
                object.put("cardNo", beSelectCard.getScardNum());
                object.put("qrcodeType", "02");
                object.put("sign", SHA256Util.getSHA256(sb.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The catch only logs, so a partly filled object is still posted if building it threw.
            getQRcodeOrder(object.toString());
        }else{
            // Without a selected card only user fields are signed and sent; a "002" reply then
            // asks the user to choose a card in getQRcodeOrder.
            JSONObject object = new JSONObject();
            StringBuffer sb = new StringBuffer();
            try {
                sb.append("qrcodeType" + "02").append("userAccount" + LatteApplication.instance.getCurrentUser().getUserAccount())
                        .append("userId" + LatteApplication.instance.getCurrentUser().getUserId())
                        .append("userName" + LatteApplication.instance.getCurrentUser().getUserName());
                object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
                object.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
                object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
                object.put("qrcodeType", "02");
                object.put("sign", SHA256Util.getSHA256(sb.toString()));
            } catch (Exception e) {
                e.printStackTrace();
            }
            getQRcodeOrder(object.toString());
        }
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.baseColor);
        // The receiver is registered before the first QR request so broadcasts about the new code
        // are not missed.
        registerMessageReceiver();
        LatteApplication.instance.addActivity(this);
        merchant_scan_pay_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        merchant_scan_pay_select_card_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getCardListInfo();
            }
        });
        merchant_scan_pay_scan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        merchant_scan_pay_pay_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // 获取二维码
        getQrCodeAgain();
    }

    /**
     * Called after a successful QR order; it runs on the UI thread because it touches views.
     */
    private void setData(final JSONObject object) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Resets the placeholder text so that the next time the placeholder appears it
                    // reads as loading.
                    fukuanma_loading_tv.setText("付款码加载中，请稍后...");
                    // Stored so handleReceiveMsg can check incoming messages against the code on
                    // screen with contains.
                    qrCode = object.getString("QRcode");
                    qrCodeIv.setImageBitmap(generateBitmap(object.getString("QRcode"), 600, 600));
                    // Takes the last four characters of cardNo, e.g. "6222001234" shows "尾号（1234）"
                    // before the vehicle number; a cardNo shorter than four throws, and the catch
                    // skips the balance query and leaves the placeholder showing.
                    typeTv.setText("尾号（" + object.getString("cardNo").substring(object.getString("cardNo").length() - 4) + "）" + object.getString("vehicleNumber"));
                    // 查询卡的余额
                    getScardRealBalance(getCardBalanceParams(object.getString("cardNo")));
                    // 显示二维码
                    changeQrCodeUI(1);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Type 1 shows the QR image and hides the placeholder; any other value does the reverse.
     */
    private void changeQrCodeUI(int type) {
        try {
            if (type == 1) {
                // 隐藏loadingLader
                no_qrImage_layout.setVisibility(View.GONE);
                // 显示qrcode
                qrCodeIv.setVisibility(View.VISIBLE);
            }else{
                // 显示loadingLader
                no_qrImage_layout.setVisibility(View.VISIBLE);
                // 隐藏qrcode
                qrCodeIv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private Bitmap generateBitmap(String content, int width, int height) {
        QRCodeWriter qrCodeWriter = new QRCodeWriter();
        Map<EncodeHintType, String> hst = new HashMap<EncodeHintType, String>();
        hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
        try {
            // The matrix is exactly width by height, so it maps one to one onto the pixel array
            // below.
            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height);
            int[] pixels = new int[width * height];
            // Row-major fill: pixel (x=5, y=2) in a 600-wide bitmap lands at index 2*600+5 = 1205.
            for (int i = 0; i < height; i++) {
                for (int j = 0; j < width; j++) {
                    if (encode.get(j, i)) {
                        // A set module is written as 0x00000000; RGB_565 keeps no alpha, so it
                        // shows as black, while clear modules are white.
                        pixels[i * width + j] = 0x00000000;
                    } else {
                        pixels[i * width + j] = 0xffffffff;
                    }
                }
            }


            return Bitmap.createBitmap(pixels, 0, width, width, height, Bitmap.Config.RGB_565);
        } catch (WriterException e) {
            e.printStackTrace();
        }
        // Returned only when encoding fails; setImageBitmap then gets null and the image view
        // shows nothing.
        return null;
    }


    private List<Settlementcardlist> settlementCardList;
    /**
     * 获取用户的结算卡列表
     */
    private void getCardListInfo() {
        // The loading indicator shown here is hidden by both callbacks before anything else runs.
        showLoading("请求中");
        JSONObject object = new JSONObject();
        StringBuffer sb = new StringBuffer();
        try {
            // Signed the same way as the QR request: userAccount, userId and userName pairs in
            // alphabetical key order.
            sb.append("userAccount" + LatteApplication.instance.getCurrentUser().getUserAccount()).append("userId" + LatteApplication.instance.getCurrentUser().getUserId()).append("userName" + LatteApplication.instance.getCurrentUser().getUserName());
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            object.put("sign", SHA256Util.getSHA256(sb.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.PAY_URL + "/restful/qrcodePay/getSettlementCardList.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(final String errorMsg) {
                hideLoading();
                DialogUtils.showToastShort(MerchantScanPayActivity.this.getApplicationContext(), errorMsg);
            }

            @Override
            public void onSucced(final String response) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    // Code "000" parses each list element into Settlementcardlist with Gson; any
                    // other code shows a confirm dialog whose confirm button finishes the
                    // activity.
                    if (object.getString("code").equals("000")) {
                        settlementCardList = new ArrayList<>();
                        JSONArray array = new JSONArray(object.getString("list"));
                        // An empty list under code "000" shows neither the card popup nor the
                        // confirm dialog; only the loading indicator is hidden.
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                Gson gson = new Gson();
                                Settlementcardlist entity = gson.fromJson(array.get(i).toString(), Settlementcardlist.class);
                                settlementCardList.add(entity);
                            }
                            if (settlementCardList != null && settlementCardList.size() != 0) {
                                if (settlementCardList.size() != 0) {
                                    // 展示弹窗，选择结算卡
                                    showSelectCardPop(settlementCardList);
                                } else {
                                    new XPopup.Builder(MerchantScanPayActivity.this).asConfirm("提示", "您无可用的结算卡用来支付，请您确认", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            finish();
                                        }
                                    }).show();
                                }
                            } else {
                                new XPopup.Builder(MerchantScanPayActivity.this).asConfirm("提示", "您无可用的结算卡用来支付，请您确认", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        finish();
                                    }
                                }).show();
                            }
                        }
                    } else {
                        new XPopup.Builder(MerchantScanPayActivity.this).asConfirm("提示", "您无可用的结算卡用来支付，请您确认", new OnConfirmListener() {
                            @Override
                            public void onConfirm() {
                                finish();
                            }
                        }).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * 获取二维码
     */
    private void getQRcodeOrder(final String params) {
        // The loading indicator is hidden by both callbacks, and both first switch to the
        // placeholder; only setData later brings the QR image back.
        showLoading("请求中");
        // 提交数据到后台生成二维码
        HttpUtils.postJson(ModelConstant.PAY_URL + "/restful/qrcodePay/getQRcodeOrder.do", params, new MCallBack() {
            @Override
            public void onFailure(final String errorMsg) {
                changeQrCodeUI(2);
                hideLoading();
                DialogUtils.showToast(MerchantScanPayActivity.this.getApplicationContext(), errorMsg);
            }

            @Override
            public void onSucced(final String response) {
                changeQrCodeUI(2);
                hideLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("000")) {
                        // Success defers setData by 1 ms through a Handler; setData itself moves
                        // the view work onto the UI thread.
                        new Handler().postDelayed(new Runnable() {
                            public void run() {
                                setData(object);
                            }

                        }, 1);

                    } else if (object.getString("code").equals("002")) {
                        // 设置余额信息
                        setYuE("请选择结算卡");
                        fukuanma_loading_tv.setText("选择结算卡后，生成二维码");
                    } else {
                        // Any other code only shows the server's message, leaving the placeholder
                        // visible.
                        DialogUtils.showToast(MerchantScanPayActivity.this.getApplicationContext(), object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 组装查询付款卡余额的请求参数
     */
    private String getCardBalanceParams(String scardNum) {
        // The sign covers one pair only, e.g. "scardNum6222001234" is hashed with SHA256Util.
        JSONObject object = new JSONObject();
        StringBuffer sb = new StringBuffer();
        try {
            sb.append("scardNum" + scardNum);

            object.put("scardNum", scardNum);
            object.put("sign", SHA256Util.getSHA256(sb.toString()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    /**
     * 获取该卡的余额
     */
    private void getScardRealBalance(String params) {
        // Any failure, non-"000" code or parse error blanks the balance line, so a stale balance
        // from a previous card is not left showing.
        HttpUtils.postJson(ModelConstant.PAY_URL + "/restful/qrcodePay/getScardRealBalance.do", params, new MCallBack() {
            @Override
            public void onFailure(final String errorMsg) {
                setYuE("");
            }

            @Override
            public void onSucced(final String response) {
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("000")) {
                        // scardInfo arrives as a JSON string inside the response and is parsed
                        // again to read balance, shown after the "￥：" prefix.
                        setYuE("￥：" + new JSONObject(object.getString("scardInfo")).getString("balance"));
                    } else {
                        // 出错了
                        DialogUtils.showToast(MerchantScanPayActivity.this.getApplicationContext(), object.getString("message"));
                        setYuE("");
                    }
                } catch (Exception e) {
                    setYuE("");
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts to the UI thread because the HTTP callbacks above call it.
     */
    private void setYuE(String balance) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    merchant_scan_pay_yu_e_tv.setText(balance);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Opens a fresh socket on every resume; onPause closes it, so there is at most one live
        // connection per resumed period.
        initSocket();
    }

    @Override
    protected void onPause() {
        // Stops pending heartbeats, resets index so the next connection starts again with the
        // first-beat message, then ends the read loop and closes the socket.
        super.onPause();
        mHandler.removeCallbacks(heartBeatRunnable);
        index = 0;
        if (mReadThread != null) {
            mReadThread.release();
        }
        releaseLastSocket(mSocket);
    }

    @Override
    public void destory() {
        releaseLastSocket(mSocket);
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
    }

    /**
     * 选择卡的弹窗
     */
    private void showSelectCardPop(final List<Settlementcardlist> settlementCardList) {
        // Builds a new popup listing the given cards; the list comes from getCardListInfo and is
        // not empty when this is called.
        final View view = LayoutInflater.from(this).inflate(R.layout.merchant_scan_select_account_pop, null);
        mPopWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        ImageView closeIv = view.findViewById(R.id.merchant_scan_select_account_closeIv);
        YCRefreshView mMRecyclerView = view.findViewById(R.id.merchant_scan_select_account_YCRefreshView);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mMRecyclerView.addItemDecoration(new RecycleViewItemLine(this, 0, 2, getResources().getColor(R.color.gray)));
        mMRecyclerView.setLayoutManager(mLayoutManager);
        mSelectPayAccountAdapter = new SelectPayAccountAdapter(this);
        mSelectPayAccountAdapter.addAll(settlementCardList);
        mMRecyclerView.setAdapter(mSelectPayAccountAdapter);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopWindow.dismiss();
            }
        });
        // Picking a card updates the label, stores the card, requests a code carrying its fields,
        // then closes the popup.
        mSelectPayAccountAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // 显示所选卡的尾号和车牌号
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Same last-four formatting as setData, taken from the card's scard
                        // number.
                        typeTv.setText("尾号（" + settlementCardList.get(position).getScardNum().substring(settlementCardList.get(position).getScardNum().length() - 4) + "）" + settlementCardList.get(position).getVehicleNum());
                    }
                });
                beSelectCard = settlementCardList.get(position);
                getQrCodeAgain();
                mPopWindow.dismiss();
            }
        });
        // 使视图透明也就是设置透明度
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.alpha = 0.4f;
        getWindow().setAttributes(params);
        mPopWindow.setOutsideTouchable(true);
        mPopWindow.setFocusable(true);
        mPopWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 恢复窗口的透明度，1是完全不透明
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);
            }
        });
        View rootview = getLayoutInflater().inflate(R.layout.merchant_scan_pay_layout, null);
        // Gravity.BOTTOM with zero offsets places the list along the bottom edge of the screen.
        mPopWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
    }

    private PopupWindow mPwdPopupWindow;
    private PasswordViewKb mPasswordView;
    private View popView;

    /**
     * Opens the password popup for a pay request from handleReceiveMsg; cash is the amount string
     * and merName the payee shown to the user.
     */
    private void showInputPwdDialog(final String cash, final String merName) {
        // A second "0002" message while the popup is open is ignored here.
        if (pwdDialogflag) {
            return;
        }
        pwdDialogflag = true;
        // 加载布局文件
        popView = View.inflate(this, R.layout.show_input_pwd_pop, null);
        mPwdPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPasswordView = (PasswordViewKb) popView.findViewById(R.id.input_pay_pwd_pop);
        // Anchored on the QR image view so the popup uses this activity's window and sits at the
        // bottom.
        mPwdPopupWindow.showAtLocation((View) findViewById(R.id.merchant_scan_pay_qrCode_iv), Gravity.BOTTOM, 0, 0);
        mPasswordView.setOnFinishInput(new OnPasswordInputFinish() {

            @Override
            public void inputFinish(String password) {
                // The full password from the custom keypad goes straight to shellPayByPws along
                // with the amount and payee.
                shellPayByPws(password, cash, merName);
            }
        });

        mPasswordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPwdPopupWindow.dismiss();
            }
        });

        mPasswordView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Forgetting and changing the password both open the same activity and close this
                // popup.
                Intent intent = new Intent(MerchantScanPayActivity.this, ChangePayPwdFirstActivity.class);
                startActivity(intent);
                mPwdPopupWindow.dismiss();
            }
        });

        mPasswordView.getChangeTextView().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantScanPayActivity.this, ChangePayPwdFirstActivity.class);
                startActivity(intent);
                mPwdPopupWindow.dismiss();
            }
        });

        mPasswordView.setTitle("请输入支付密码");
        mPasswordView.setMerchantName("收款方：" + merName);
        // cash is parsed as an int before Utils.changeF2Y formats it; a non-integer amount throws
        // here, and the caller's catch logs it.
        mPasswordView.setPayCash("支付金额：" + Utils.changeF2Y(Integer.parseInt(cash)) + "元");

        // Any dismissal (cancel, forgot or change password, hidePop, or a "002" pay reply) clears
        // the guard, records the shown code and asks for a new one, so the code already used for
        // this payment is replaced.
        mPwdPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pwdDialogflag = false;
                // 记录当前二维码并重新生成二维码
                showPwdCode = qrCode;
                getQrCodeAgain();
            }
        });
    }

    /**
     * Returns false when there is no socket, it was collected or closed, its output is shut down,
     * or the write throws; heartbeatRunnable treats false as a dead connection.
     */
    private boolean sendMsg(String message) {
        try {
            if (null == mSocket || null == mSocket.get()) {
                return false;
            }
            Socket soc = mSocket.get();
            try {
                if (soc.isClosed() || soc.isOutputShutdown()) {
                    return false;
                }
                OutputStream os = soc.getOutputStream();
                // Writes the string in the platform default charset with no delimiter, so the
                // server sees raw JSON bytes.
                os.write(message.getBytes());
                os.flush();
                // Recorded so heartbeatRunnable can skip a beat when something was sent within the
                // current rate.
                sendTime = System.currentTimeMillis();
                Log.i("TAG", "发送成功的时间：" + sendTime);
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
            return true;
        } catch (Exception ex) {
            ex.printStackTrace();
            return false;
        }
    }

    //释放资源
    private void releaseLastSocket(WeakReference<Socket> mSocket) {
        try {
            if (null != mSocket) {
                Socket sk = mSocket.get();
                if (sk != null && !sk.isClosed()) {
                    sk.close();
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    //初始化socket
    private void initSocket() {
        // Runs on a new thread because the Socket constructor connects over the network; a failed
        // connect is only logged and nothing further is scheduled.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {

                    Socket socket = new Socket(HOST, PORT);

                    mSocket = new WeakReference<Socket>(socket);
                    mReadThread = new ReadThread(socket);
                    mReadThread.start();
                    // The first heartbeat is posted only after a successful connect, using
                    // whatever HEART_BEAT_RATE holds at that moment.
                    mHandler.postDelayed(heartBeatRunnable, HEART_BEAT_RATE);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * 处理接收到的socket消息
     *
     * @param message
     */
    private void handleReceiveMsg(final String message) {
        // Handles a message from either receive path; the type checks are separate ifs, and every
        // message updates handleCode first.
        try {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    try {
                        // Hides any loading indicator, including the "支付中" one shown while waiting
                        // after a password was sent.
                        hideLoading();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            JSONObject object = new JSONObject(message);
            // 发送ACK
            HttpUtils.pushMesAck(object.getString("msgId"), "KYC");
            // Set before the type checks, so even an ignored or unknown message type becomes the
            // last handled code.
            this.handleCode = object.getString("qrCode");
            // On "0000" all code state is cleared and the whole message is passed to the success
            // screen before this activity finishes.
            if (object.getString("msgType").equals("0000")) {
                showPwdCode = "";
                qrCode = "";
                isShowPwd = false;
                // 交易成功
                Intent intent = new Intent(MerchantScanPayActivity.this, MerchantScanPayScuuessActivity.class);
                intent.putExtra("successInfo", message);
                startActivity(intent);
                finish();
            }
            if (object.getString("msgType").equals("0001")) {
                // 二维码支付失败
                if (!qrCode.contains(handleCode)) {
                    return;
                }
                isShowPwd = false;
                showPwdCode = "";
                qrCode = "";
                // If the password popup was open, its dismiss listener also asks for a new code.
                hidePop();
                new XPopup.Builder(MerchantScanPayActivity.this).asConfirm("支付失败", object.getString("msgDesc"), "取消", "我知道了", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // Confirming the failure dialog asks for a new code; cancelling leaves the
                        // placeholder or old image as is.
                        getQrCodeAgain();
                    }
                }, new OnCancelListener() {
                    @Override
                    public void onCancel() {
                    }
                }, true).show();
            }
            if (object.getString("msgType").equals("0002")) {
                // 二维码接收支付信息
                if (!qrCode.contains(handleCode)) {
                    return;
                }
                // isShowPwd lets a repeat of this code through the receive filters while the user
                // enters the password.
                isShowPwd = true;
                qrCode = object.getString("qrCode");
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // Posted to the UI thread because this message may have come from the
                            // socket read thread.
                            showInputPwdDialog(object.getString("payAmount"), object.getString("merName"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 隐藏提示框
    private void hidePop() {
        // Dismisses the password popup on the UI thread if one was ever created; dismissing also
        // runs its dismiss listener.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                try {
                    if (mPwdPopupWindow != null) {
                        mPwdPopupWindow.dismiss();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    // 重新初始化socket的线程
    class InitSocketThread extends Thread {
        @Override
        public void run() {
            super.run();
            initSocket();
        }
    }

    /**
     * Sends a beat when due, treats a failed send as a dead connection, and reposts itself on
     * mHandler each cycle.
     */
    private Runnable heartBeatRunnable = new Runnable() {

        @Override
        public void run() {
            // 主线程不能写socket：到点后在子线程发送，下一次仍由mHandler排期
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // The worker thread re-enters run, sends if due and reposts to mHandler, so each
                // cycle moves from the handler's thread to a new worker.
                new Thread(this).start();
                return;
            }
            // Skipped when any message went out within the current rate, since sendMsg refreshes
            // sendTime.
            if (System.currentTimeMillis() - sendTime >= HEART_BEAT_RATE) {
                //过了心跳间隔后，然后开始发送心跳包。
                boolean isSuccess;
                // On the first connection the first beat runs 3 s after connecting and sends type
                // 0 ("0003"), switching to 1 s; the next sends "H" and switches to 10 s, which
                // holds from then on.
                if (index == 0) {
                    HEART_BEAT_RATE = 1 * 1000;
                    isSuccess = sendMsg(getHeartStr(0));
                    index++;
                } else {
                    index++;
                    HEART_BEAT_RATE = 10 * 1000;
                    isSuccess = sendMsg(getHeartStr(1));
                }
                Log.d("socket_send", "发送消息" + index);
                // Both failure branches stop the scheduled beats and close the reader and socket;
                // only when the activity is not destroyed is index reset and a new connection
                // started.
                if (!isSuccess) {
                    // 发送失败
                    Log.d("socket_send", "发送失败" + index);
                    if (isDestroyed()) {
                        mHandler.removeCallbacks(heartBeatRunnable);
                        mReadThread.release();
                        releaseLastSocket(mSocket);
                        return;
                    } else {
                        Log.d("socket_send", "isDestroyed");
                        index = 0;
                        mHandler.removeCallbacks(heartBeatRunnable);
                        mReadThread.release();
                        releaseLastSocket(mSocket);
                        new InitSocketThread().start();
                    }
                }
            }
            // Reached on every path except the destroyed-failure return, using the rate just set
            // above.
            mHandler.postDelayed(this, HEART_BEAT_RATE);
        }
    };

    /**
     * Content carries the user's ids and the device board and model; type 0 gives msgType "0003",
     * any other type gives "H".
     */
    private String getHeartStr(int type) {
        JSONObject object = new JSONObject();
        JSONObject content = new JSONObject();
        try {
            content.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            content.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            content.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            content.put("device", Build.BOARD + "," + Build.MODEL);
            object.put("content", content);
            if(type == 0){
                object.put("msgType", "0003");
            }else if(type == 1){
                object.put("msgType", "H");
            }else{
                object.put("msgType", "H");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object.toString();
    }

    // 读取消息的线程
    public class ReadThread extends Thread {

        private WeakReference<Socket> mWeakSocket;
        /**
         * Cleared by release; release also closes the socket, which ends a read that is blocked
         * waiting for data.
         */
        private boolean isStart = true;

        public ReadThread(Socket socket) {
            mWeakSocket = new WeakReference<Socket>(socket);
        }

        public void release() {
            isStart = false;
            releaseLastSocket(mWeakSocket);
        }

        @Override
        public void run() {
            super.run();
            Socket socket = mWeakSocket.get();
            if (null == socket) {
                return;
            }
            try {
                InputStream is = socket.getInputStream();
                // Each read of up to 40 KB is treated as one whole JSON message; data that does
                // not form exactly one object fails parsing and is dropped by the catch.
                byte[] buffer = new byte[1024 * 40];
                int length = 0;
                while (!socket.isClosed() && !socket.isInputShutdown() && isStart && ((length = is.read(buffer)) != -1)) {
                    if (length > 0) {
                        // Decoded in the platform default charset and trimmed, so surrounding
                        // whitespace or newlines do not break parsing.
                        String message = new String(Arrays.copyOf(buffer, length)).trim();
                        Log.i("TAG", "收到服务器发送来的消息：" + message);
                        if (!Utils.isBlank(message)) {
                            try {
                                JSONObject object = new JSONObject(message);
                                // content arrives as a JSON string; msgType and msgId are copied
                                // into it so handleReceiveMsg sees one flat object.
                                JSONObject contentObj = new JSONObject(object.getString("content"));
                                contentObj.put("msgType", object.getString("msgType"));
                                contentObj.put("msgId", object.getString("msgId"));
                                // Same filter as MessageReceiver: a new code always passes, a
                                // repeat of handleCode only while isShowPwd is true.
                                if (Utils.isBlank(handleCode)) {
                                    handleReceiveMsg(contentObj.toString());
                                } else {
                                    if (!handleCode.equals(contentObj.getString("qrCode"))) {
                                        handleReceiveMsg(contentObj.toString());
                                    }else{
                                        if (isShowPwd) {
                                            handleReceiveMsg(contentObj.toString());
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 使用支付密码支付
     */
    private void shellPayByPws(String password, final String cash, final String merName) {
        // Posts the user id, the code on screen and the entered password; the loading shown here
        // is replaced below on success.
        showLoading("发送中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("qrCode", qrCode);
            object.put("password", password);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.PAY_URL + "/shellPayByPws.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(final String errorMsg) {
                hideLoading();
                DialogUtils.showToast(MerchantScanPayActivity.this.getApplicationContext(), errorMsg);
            }

            @Override
            public void onSucced(final String response) {
                hideLoading();
                try {
                    JSONObject obj = new JSONObject(response);
                    if (obj.getString("code").equals("000")) {
                        // 等待支付结果
                        showLoading("支付中，请稍后");
                    } else if (obj.getString("code").equals("001")) {
                        // On "001" only the message is shown; the password popup stays open so the
                        // user can enter the password again.
                        DialogUtils.showToast(MerchantScanPayActivity.this.getApplicationContext(), obj.getString("message"));
                    } else if (obj.getString("code").equals("002")) {
                        DialogUtils.showToast(MerchantScanPayActivity.this.getApplicationContext(), obj.getString("message"));
                        // 隐藏密码框
                        mPwdPopupWindow.dismiss();
                        getQrCodeAgain();
                    } else {
                        // Any other code asks for a new code while leaving the password popup
                        // open.
                        getQrCodeAgain();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
