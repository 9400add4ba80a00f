/*
 * Takes an ETC card top-up through to payment: it shows the amount and the `mac1` value passed in
 * the Intent, plus the vehicle and card read from the `ETCManager` singleton. The user picks
 * WeChat Pay or a "nonhang" bank card, the latter returned by `NonHangActivity`. The card path
 * first checks server-side that a pay password exists, then collects a 6-digit password in a
 * popup. Both paths post to `onlinePaymentForETC.do`. WeChat then goes to the WeChat SDK, and the
 * card path goes straight to `rechargeEncryption`, which `onResume` also runs whenever the shared
 * `ModelConstant.ETCFLAG1` is set. `ModelConstant` holds `requestNo`, `trans_no` and `cash`, which
 * this flow shares with other screens.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.QuickAgentSign;
import com.lorvolia.gtlcp.bean.QuickAgentSignList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.etc.ETCManager;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.PasswordViewKb;
import com.lorvolia.gtlcp.ui.customview.PayPwdEditText;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ETCRechargePayActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Used by `weixinPay` to create the SDK handle, register the app and fill `PayReq.appId`.
     */
    private static final String app_wx_appid = "YOUR_WX_APP_ID";
    /**
     * Sent as `PayReq.partnerId` in `weixinPay`.
     */
    public static final String mch_id = "YOUR_WX_MCH_ID";
    public static final String app_wx_pay_key = "YOUR_WX_PAY_KEY";

    private PopupWindow mPopupWindow;
    //弹出键盘pop
    private PasswordViewKb mPasswordView;
    private View popView;
    private QuickAgentSign mQuickAgentSign;
    QuickAgentSignList mquickAgentSignList;
    private static final int SDK_PAY_FLAG = 1;
    @BindView(R.id.etc_recharge_pay_back_iv)
    ImageView etc_recharge_pay_back_iv;
    @BindView(R.id.etc_recharge_pay_weixin_layout)
    RelativeLayout etc_recharge_pay_weixin_layout;
    @BindView(R.id.etc_recharge_pay_nonhang_layout)
    RelativeLayout etc_recharge_pay_nonhang_layout;
    @BindView(R.id.etc_recharge_pay_weixin_cb)
    ImageView etc_recharge_pay_weixin_cb;
    @BindView(R.id.etc_recharge_pay_nonhang_cb)
    ImageView etc_recharge_pay_nonhang_cb;
    @BindView(R.id.etc_recharge_pay_sure_btn)
    Button etc_recharge_pay_sure_btn;
    @BindView(R.id.etc_recharge_pay_cash_tv)
    TextView etc_recharge_pay_cash_tv;
    @BindView(R.id.etc_recharge_pay_nonhang_cardNo_tv)
    TextView etc_recharge_pay_nonhang_cardNo_tv;
    @BindView(R.id.etc_recharge_pay_cardNo_tv)
    TextView etc_recharge_pay_cardNo_tv;
    @BindView(R.id.etc_recharge_pay_vehicleNo_tv)
    TextView etc_recharge_pay_vehicleNo_tv;
    /**
     * Filled by the password box's finish callback and sent only on the bank-card path; the WeChat
     * path passes an empty string instead.
     */
    String password = "";
    /**
     * -1 means nothing chosen, 1 means WeChat (set on tap), and 2 means bank card (set only once
     * `onActivityResult` returns a card). The confirm dialog and the payment response handler both
     * branch on it.
     */
    int payType = -1;
    /**
     * Shown as typed, sent as `tradeAmount`, and converted by `rechargeEncryption`;
     * `getStringExtra` replaces the default with null if the extra is absent.
     */
    String cash = "0.00";
    /**
     * Sent as `tacStr` in both the payment request and the recharge request.
     */
    String mac1;

    @Override
    public Object offerLayout() {
        return R.layout.etc_recharge_pay_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // Both extras are required for the requests below; a missing key yields null here.
        cash = getIntent().getStringExtra("cash");
        mac1 = getIntent().getStringExtra("mac1");
        etc_recharge_pay_back_iv.setOnClickListener(this);
        etc_recharge_pay_weixin_layout.setOnClickListener(this);
        etc_recharge_pay_nonhang_layout.setOnClickListener(this);
        etc_recharge_pay_sure_btn.setOnClickListener(this);
        etc_recharge_pay_cash_tv.setText(cash);
        // Relies on `ETCManager.getInstance().cardinfo` being populated before this screen opens;
        // the same card data is read again when building the payment request.
        etc_recharge_pay_vehicleNo_tv.setText(ETCManager.getInstance().cardinfo.getVehicleNumber());
        etc_recharge_pay_cardNo_tv.setText(ETCManager.getInstance().cardinfo.getCardid());

    }

    @Override
    public void destory() {

    }

    @Override
    public void onClick(View v) {
        // Choosing the bank row does not set `payType`; it stays at its previous value until a
        // card comes back with request code 1111.
        switch (v.getId()) {
            case R.id.etc_recharge_pay_back_iv:
                finish();
                break;
            case R.id.etc_recharge_pay_weixin_layout:
                payType = 1;
                etc_recharge_pay_weixin_cb.setVisibility(View.VISIBLE);
                etc_recharge_pay_nonhang_cb.setVisibility(View.INVISIBLE);
                break;
            case R.id.etc_recharge_pay_nonhang_layout:
                // Both check marks are hidden while the card picker is open; `onActivityResult`
                // shows the bank mark only on `RESULT_OK`.
                etc_recharge_pay_weixin_cb.setVisibility(View.INVISIBLE);
                etc_recharge_pay_nonhang_cb.setVisibility(View.INVISIBLE);
                Intent mIntent = new Intent(this, NonHangActivity.class);
                mIntent.putExtra("flag", "2");
                startActivityForResult(mIntent, 1111);
                break;
            case R.id.etc_recharge_pay_sure_btn:
                // -1 means the user picked neither row, or left the card picker without choosing.
                if (payType == -1) {
                    DialogUtils.showToast(getApplicationContext(), "请选择支付方式");
                } else {
                    new XPopup.Builder(this)
                            .asConfirm("请注意", "是否确认给车辆《" + ETCManager.getInstance().cardinfo.getVehicleNumber() + "》所绑定的ETC卡充值？",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // `payType` is read when the user confirms, not when
                                            // the button was pressed.
                                            if (payType == 1) {
                                                onlinePaymentForETC("");
                                            }
                                            if (payType == 2) {
                                                // Covers `payType == 2` without a stored card; in
                                                // practice `payType` becomes 2 only together with
                                                // `mQuickAgentSign`.
                                                if (mQuickAgentSign == null)
                                                    DialogUtils.showToast(getApplicationContext(), "请选择银行卡");
                                                else checkUserPayPassword();
                                            }
                                        }
                                    })
                            .show();
                }

                break;
        }
    }

    private void checkUserPayPassword() {
        // Every callback branch hides the loading indicator before doing anything else.
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            // Uses the vehicle-owner user id, while the payment request uses `getUserId()`.
            object.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/checkUserHasPayPassword.do", object.toString(),
                new MCallBack() {
                    @Override
                    public void onFailure(String errorString) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT);
                    }

                    @Override
                    public void onSucced(String result) {
                        hideLoading();
                        System.out.println("====" + result);
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(result);

                            // `"000"` means the call itself worked; `result` then says whether a
                            // usable password exists, where `"0"` means yes and anything else
                            // leads to the set-password prompt.
                            if (jsonObject.getString("code").equals("000")) {
                                if (jsonObject.getString("result").equals("0")) {
                                    // Only this branch continues the bank-card payment; the others
                                    // end the flow until the user confirms again.
                                    showInputDialog();

                                } else {

                                    AlertDialog.Builder builder = new AlertDialog.Builder(ETCRechargePayActivity.this);
                                    builder.setTitle("提示");
                                    builder.setMessage("未设置支付密码或支付密码不为6位数，是否现在去设置？");
                                    //跳转到设置支付密码
                                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();

                                            // Opens the password-setting screen; this activity
                                            // stays underneath, so the user can come back and
                                            // press confirm again.
                                            startActivity(new Intent(ETCRechargePayActivity.this, ForgetPayPasswordFirstActivity.class));
                                        }
                                    });
                                    //点击否这什么都不做
                                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                                    builder.create().show();
                                }

                            } else {//操作失败
                                // The server's own message is shown; a response that is not valid
                                // JSON is only logged and the user sees nothing.
                                Toast.makeText(getApplicationContext(), jsonObject.getString("message"),
                                        Toast.LENGTH_LONG).show();

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    private void showInputDialog() {
        View view = getLayoutInflater().inflate(R.layout.etc_pay_pwd_dialog, null);
        // Width is the screen width less 100 px (a 1080 px screen gives 980), height is a fixed
        // 430 px, and `true` makes it focusable so the password box gets keyboard input.
        mPopupWindow = new PopupWindow(view, LatteApplication.instance.getDisplayMetrics().widthPixels - 100, 430, true);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity behind the popup; the dismiss listener below restores alpha 1,
        // so every way of closing the popup undims the screen.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        PayPwdEditText ppe_pwd = (PayPwdEditText) view.findViewById(R.id.ppe_pwd);
        Button etc_pay_pwd_sure_btn = (Button) view.findViewById(R.id.etc_pay_pwd_sure_btn);
        ImageView etc_pay_pwd_close = (ImageView) view.findViewById(R.id.etc_pay_pwd_close);
        etc_pay_pwd_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });
        ppe_pwd.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color9999, R.color.color9999, 20);
        // `password` only changes when the box reports a finished entry, so the confirm button
        // checks the field rather than the box's current text.
        ppe_pwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                password = str;
            }
        });

        etc_pay_pwd_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blank is checked first, then the length: for example 5 digits shows "密码有误" and
                // keeps the popup open.
                if (Utils.isBlank(password)) {
                    DialogUtils.showToastShort(getApplicationContext(), "密码不能为空");
                } else if (password.length() != 6) {
                    DialogUtils.showToastShort(getApplicationContext(), "密码有误");
                } else {
                    // Dismissing first also runs the dismiss listener, so the window is undimmed
                    // before the loading indicator appears.
                    mPopupWindow.dismiss();
                    onlinePaymentForETC(password);
                }
            }
        });

        mPopupWindow.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
    }

    //在线支付
    private void onlinePaymentForETC(String password) {
        // Builds one request for both methods; `payType` 1 gives payment type "03" with an empty
        // sign number, and any other value gives "01" with the chosen card's `agentSignNo`.
        showLoading("请求中");

        JSONObject object = new JSONObject();
        String paymentType = "";
        try {
            if (payType == 1) {
                //03为微信支付
                paymentType = "03";
                object.put("agentSignNo", "");
                object.put("remarks", "微信ETC充值");

            } else {
                paymentType = "01";
                object.put("agentSignNo", mQuickAgentSign.getAgentSignNo());
                object.put("remarks", "农行支付");
            }
            // Any `JSONException` while filling the object is only logged, so the request goes out
            // with whatever keys were set before it.
            object.put("tacStr", mac1);
            object.put("paymentType", paymentType);
            object.put("tradeAmount", cash);
            object.put("password", password);
            // `requestNo` is shared state; `rechargeEncryption` later sends the same value as
            // `orderId`, which ties the recharge to this payment.
            object.put("requestNo", ModelConstant.requestNo);
            object.put("channelSource", "android");
            object.put("eCardNo", ETCManager.getInstance().cardinfo.getCardid());
            object.put("vehicleNum", ETCManager.getInstance().cardinfo.getVehicleNumber());
            object.put("cardBalance", Utils.getTradeAmountYuan("" + ETCManager.getInstance().cardinfo.getBalance()));
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            object.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The JSON is sent as a string inside the single form field `paramMap`, not as a JSON
        // body.
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/onlinePaymentForETC.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        DialogUtils.showToastShort(getApplicationContext(), "连接超时~请稍后再试");
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("微信", response);
                        hideLoading();
                        try {
                            JSONObject data = new JSONObject(response);
                            // `resultCode` "0" means the order was created. WeChat takes the
                            // server-signed prepay data from the response, while the bank card,
                            // already charged with the password, goes straight to the recharge
                            // step.
                            if (data.getString("resultCode").equals("0")) {
                                if (payType == 1) {
                                    String orderId = data.getString("orderId");

                                    String Timestamp = data.getString("timestamp");
                                    String sign = data.getString("sign");  //签名
                                    String noncestr = data.getString("nonceStr");
                                    // Stored globally so later steps of the card write can use it.
                                    ModelConstant.trans_no = data.getString("trans_no");
                                    weixinPay(Timestamp, orderId, sign, noncestr);
                                } else {
                                    rechargeEncryption(mac1);
                                }
                            } else {
                                // A fresh request number ("ETC" plus 14 timestamp digits, 17
                                // characters in all) stops a retry from reusing the rejected one.
                                ModelConstant.requestNo = "ETC" + getTimeChuo();
                                DialogUtils.showToast(getApplicationContext(), data.getString("resultMsg"));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }


                });

    }

    /**
     * Formats the current local time as 14 digits: four for the year, then two each for month,
     * day, 24-hour hour, minute and second.
     */
    private String getTimeChuo() {
        Date date = new Date();
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

    /**
     * Everything that must be signed (prepay id, nonce, timestamp, sign) comes from the server
     * response; only the app id, partner id and the fixed package value are set locally.
     */
    private void weixinPay(String Timestamp, String orderId, String sign, String noncestr) {

        IWXAPI api = WXAPIFactory.createWXAPI(this, app_wx_appid);
        PayReq req = new PayReq();
        req.appId = app_wx_appid;
        req.partnerId = mch_id;
        req.prepayId = orderId;
        req.nonceStr = noncestr;
        req.timeStamp = Timestamp;
        req.packageValue = "Sign=WXPay";
        req.sign = sign;
        req.extData = "app data"; // optional

        if (api.isWXAppInstalled() && api.isWXAppInstalled()) {

        } else {
            Toast.makeText(this, "您还未安装微信,请先安装", Toast.LENGTH_SHORT).show();
        }
        System.out.println(req.timeStamp);
        // 发起支付前先将应用注册到微信
        api.registerApp(app_wx_appid);
        // `sendReq` hands the request to the WeChat app and returns at once; this method handles
        // no payment result.
        api.sendReq(req);
    }

    /**
     * Request code 1111 is the bank-card picker started from `onClick`; any other result is
     * ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            switch (requestCode) {
                case 1111:
                    // The card list screen returns the card as the Serializable extra "bank".
                    mQuickAgentSign = (QuickAgentSign) data.getSerializableExtra("bank");
                    // Shows only the last four characters of the card number (for example
                    // "123456789" becomes "6789"), so the number must be at least four characters
                    // long.
                    etc_recharge_pay_nonhang_cardNo_tv.setText("农行：" + mQuickAgentSign.getCardNo().
                            substring(mQuickAgentSign.getCardNo().length() - 4));
                    etc_recharge_pay_nonhang_cb.setVisibility(View.VISIBLE);
                    etc_recharge_pay_weixin_cb.setVisibility(View.INVISIBLE);
                    // Set last, so the bank path becomes selectable only once a card is actually
                    // stored.
                    payType = 2;
                    break;
            }
        }
    }


    /**
     * Runs on first display as well as on every return, so a flag that is already set when this
     * screen opens starts a recharge at once; this class only ever clears the flag.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (ModelConstant.ETCFLAG1) {
            //进行清充值加密
            rechargeEncryption(mac1);
        }
    }

    //充值接口准备
    private void rechargeEncryption(String mac1) {
        showLoading("请求中");
        // Cleared before the request, so a second onResume during the call cannot start another
        // one. The amount (in fen) is what the success screen shows after the write, on either path.
        ModelConstant.ETCFLAG1 = false;
        ModelConstant.cash = Utils.changeY2F(cash);
        JSONObject object = new JSONObject();
        try {
            // Uses the shared `requestNo` from the payment request as the order id, together with
            // the card's `mac1`.
            object.put("orderId", ModelConstant.requestNo);
            object.put("tacStr", mac1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/rechargeEncryption.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        // On a network failure the user is sent to the recharge records, and this
                        // screen closes only after they confirm.
                        new XPopup.Builder(ETCRechargePayActivity.this)
                                .asConfirm("提示", "充值失败,请到充值记录中去查看处理",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                startActivity(new Intent(ETCRechargePayActivity.this, ETCRechargeRecordActivity.class));
                                                finish();
                                            }
                                        })
                                .show();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("rechargeEncryption", response);
                        hideLoading();
                        try {
                            JSONObject data = new JSONObject(response);
                            // On success the card reader screen is opened with `whereFrom` 2, and
                            // this screen closes so back navigation skips it.
                            if (data.getString("resultCode").equals("0")) {
                                ModelConstant.trans_no = data.getString("trans_no");
                                Intent intent = new Intent(ETCRechargePayActivity.this, ETCConnectAndReadCardActivity.class);
                                intent.putExtra("whereFrom", 2);
                                startActivity(intent);
                                finish();
                            } else {
                                // On a rejection the screen stays open with `ETCFLAG1` already
                                // cleared, so `onResume` will not retry on its own.
                                ToastUtils.showToast(getApplicationContext(), data.getString("resultMsg"), Toast.LENGTH_SHORT);
                            }
                        } catch (Exception e) {
                            // Covers malformed responses, which are reported as a network problem
                            // and point the user to the records.
                            e.printStackTrace();
                            ToastUtils.showToast(getApplicationContext(), "网络异常~请在充值记录中查看状态", Toast.LENGTH_SHORT);

                        }
                    }


                });

    }

}
