/*
 * Lets the user bind a bank card by typing or photographing its number, checking it with the
 * server, requesting an SMS code and then submitting the binding. The card number reaches the
 * server lookup in validateAndCacheCardInfo when the card field loses focus, or through
 * infoPopText after the camera photo is recognized. Either path writes the bank name into tv_bank
 * only for a validated card with a bank name and cardType "DC". sendSMS and doBindUserBankCard
 * both refuse to run while tv_bank is empty, so a lookup must succeed first. A successful SMS
 * reply starts MyCountDownTimer, which keeps the send button disabled for 60 seconds.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.GsonUtils;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;
import com.lorvolia.gtlcp.utils.RegularVerification;
import com.lorvolia.gtlcp.utils.Utils;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class PaymentCardAddActivity extends BaseActivity {
    @BindView(R.id.btn_sendSMS)
    Button btn_sendSMS;
    @BindView(R.id.btn_submit)
    Button btn_submit;
    @BindView(R.id.ed_bankcard)
    EditText ed_bankcard;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.ed_idnumber)
    EditText ed_idnumber;
    @BindView(R.id.ed_mobile_phone)
    EditText ed_mobile_phone;
    @BindView(R.id.ed_code)
    EditText ed_code;
    @BindView(R.id.tv_bank)
    TextView tv_bank;
    /**
     * Looked up with findViewById in onBindView rather than bound with the annotated views; a tap
     * on it starts the camera capture.
     */
    ImageView iv_camera;
    /**
     * Holds the most recent countdown started after a successful SMS request; stays null until the
     * first one.
     */
    MyCountDownTimer countDownTimer;
    /**
     * Shared by the camera launch and onActivityResult; the two must match or the returned photo
     * is never recognized.
     */
    private static final int REQUEST_CODE_BANKCARD = 111;

    @Override
    public Object offerLayout() {
        return R.layout.activity_payment_card_add;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addInsuranceActivity(this);
        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(view -> finish());

        ed_bankcard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Validation runs only when focus leaves the field, so the bank name appears after
                // the user moves on, not while typing.
                if (!hasFocus) {
                    //失去焦点时校验卡号
                    validateAndCacheCardInfo();
                }
            }
        });
        iv_camera = findViewById(R.id.iv_camera);
        iv_camera.setOnClickListener(view -> {
            RxPermissions rxPermission = new RxPermissions(PaymentCardAddActivity.this);
            // Both permissions are asked together; granted is true only when every one is granted,
            // and a denial does nothing.
            rxPermission.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                    .subscribe(granted -> {
                        if (granted) {

                            Intent intent = new Intent(PaymentCardAddActivity.this, CameraActivity.class);
                            // The photo is saved as paymentCardFront.jpg in the app's save
                            // directory; onActivityResult reads the same file name back, so both
                            // places must change together.
                            intent.putExtra("outputFilePath",
                                    FileUtil.getSaveFile(getApplication(), "paymentCardFront.jpg").getAbsolutePath());
                            intent.putExtra("contentType", "bankCard");
                            intent.putExtra("methedType", "camera");
                            startActivityForResult(intent, REQUEST_CODE_BANKCARD);


                        }
                    });
        });
        btn_sendSMS.setOnClickListener(view -> {
            sendSMS();
        });
        btn_submit.setOnClickListener(view -> {
            doBindUserBankCard();
        });
    }

    //校验卡信息并获取银行信息
    private void validateAndCacheCardInfo() {
        // Every whitespace character is removed before the lookup URL is built, so "1234 5678
        // 9012" is sent as "123456789012"; the request is asynchronous and its reply decides
        // tv_bank.
        new MyOkHttpClient(PaymentCardAddActivity.this).asyncGet(ModelConstant.validateAndCacheCardInfo(ed_bankcard.getText().toString().replaceAll("\\s*", "").trim()), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                // A network failure is only logged; tv_bank is not touched.
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Request request, String result) {
                Log.e("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The reply must carry validated, bank and cardType; a missing key throws
                    // JSONException, which is only logged below.
                    if (jsonObject.getBoolean("validated")) {
                        // GsonUtils.getName turns the reply's bank field into the display name; an
                        // empty string means no name was found.
                        String bank = GsonUtils.getName(PaymentCardAddActivity.this, jsonObject.getString("bank"));
                        if (bank.equals("")) {
                            ToastUtils.showToast(PaymentCardAddActivity.this, "未获取到银行信息", 1);
                        } else {
                            // Any card type other than "DC" is refused and returns before tv_bank
                            // is written, so sending the SMS and submitting stay blocked.
                            if (!jsonObject.getString("cardType").equals("DC")) {
                                ToastUtils.showToast(getApplicationContext(), "请使用储蓄卡", 0);
                                return;
                            }
                            tv_bank.setText(GsonUtils.getName(PaymentCardAddActivity.this, jsonObject.getString("bank")));
                        }
                    } else {
                        ToastUtils.showToast(PaymentCardAddActivity.this, "请确认银行卡号是否有效", 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照返回后识别银行卡
        if (requestCode == REQUEST_CODE_BANKCARD && resultCode == Activity.RESULT_OK) {
            showLoading("识别中");
            // Recognition reads the file saved by the camera launch; its text result goes to
            // infoPopText, which hides the loading dialog shown here.
            RecognizeService.recBankCard(this, FileUtil.getSaveFile(getApplicationContext(), "paymentCardFront.jpg").getAbsolutePath(), result -> infoPopText(result));
        }

    }

    /**
     * Parses the recognized text, looks up the card number it found with the same checks as
     * validateAndCacheCardInfo, and fills the card field.
     */
    private void infoPopText(String result) {
        hideLoading();
        try {
            // Each line of the result is expected to hold a label and a value separated by a
            // full-width colon.
            String[] aaa = result.split("\n");

            String number = null, bank = null;
            for (int i = 0; i < aaa.length; i++) {
                // The split uses the full-width "：", not ":"; for "卡号：1234 5678" bbb becomes
                // ["卡号", "1234 5678"] and number gets "1234 5678". A line with a matching label
                // but no value throws ArrayIndexOutOfBoundsException, which the outer catch
                // handles.
                String[] bbb = aaa[i].split("：");
                if (bbb[0].equals("卡号")) {
                    number = bbb[1];
                } else if (bbb[0].equals("发卡行")) {
                    bank = bbb[1];
                }
            }

            // No card-number line counts as a failed recognition; the toast is posted through
            // runOnUiThread.
            if (Utils.isBlank(number)) {
                PaymentCardAddActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        DialogUtils.showToast(getApplicationContext(), "识别失败，请手动输入");
                    }
                });
            } else {
                // Same lookup and reply handling as validateAndCacheCardInfo, except that each
                // callback also hides the loading dialog.
                new MyOkHttpClient(PaymentCardAddActivity.this).asyncGet(ModelConstant.validateAndCacheCardInfo(number.replaceAll("\\s*", "").trim()), new MyOkHttpClient.HttpCallBack() {
                    @Override
                    public void onError(Request request, IOException e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onSuccess(Request request, String result) {
                        hideLoading();
                        Log.e("result", result);
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (jsonObject.getBoolean("validated")) {
                                String bank = GsonUtils.getName(PaymentCardAddActivity.this, jsonObject.getString("bank"));
                                if (bank.equals("")) {
                                    ToastUtils.showToast(PaymentCardAddActivity.this, "未获取到银行信息", 1);
                                } else {
                                    if (!jsonObject.getString("cardType").equals("DC")) {
                                        ToastUtils.showToast(PaymentCardAddActivity.this, "请使用储蓄卡", 1);
                                        return;
                                    }
                                    tv_bank.setText(GsonUtils.getName(PaymentCardAddActivity.this, jsonObject.getString("bank")));
                                }
                            } else {
                                ToastUtils.showToast(PaymentCardAddActivity.this, "请确认银行卡号是否有效", 1);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
                // Runs right after the lookup starts, without waiting for its reply, and writes
                // the number as recognized, spaces included.
                ed_bankcard.setText(number);
            }
        } catch (Exception e) {
            hideLoading();
            PaymentCardAddActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    DialogUtils.showToast(getApplicationContext(), "识别失败，请手动输入");
                }
            });
            e.printStackTrace();
        }
    }


    @Override
    public void destory() {

    }

    //绑定银行卡
    private void doBindUserBankCard() {
        // Checks run in order and stop at the first failure: card number, phone present, phone
        // format, SMS code, then the bank name set by a successful lookup.
        if (ed_bankcard.getText().toString().trim().equals("")) {
            ToastUtils.showToast(PaymentCardAddActivity.this, "请输入银行卡号", 1);
            return;
        } else if (ed_mobile_phone.getText().toString().trim().equals("")) {
            ToastUtils.showToast(PaymentCardAddActivity.this, "请输入手机号码", 1);
            return;
        } else if (!ed_mobile_phone.getText().toString().isEmpty() && RegularVerification.isMobile(ed_mobile_phone.getText().toString())) {
            if (ed_code.getText().toString().trim().equals("")) {
                ToastUtils.showToast(PaymentCardAddActivity.this, "请输入验证码", 1);
                return;
            } else if (tv_bank.getText().toString().trim().equals("")) {
                ToastUtils.showToast(PaymentCardAddActivity.this, "未获取到银行类别", 1);
                return;
            }
            showLoading("请求中");

            // All values go into one JSON object that is sent as a single form parameter named
            // paramMap; card and phone have whitespace removed, and the code is sent as typed.
            JSONObject paramMap = new JSONObject();
            try {
                // An exception while filling the object, for example from a missing current user,
                // is only logged and the request still goes out with the keys added so far.
                paramMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
                paramMap.put("bankCard", ed_bankcard.getText().toString().replaceAll("\\s*", "").trim());
                paramMap.put("bankCardMobile", ed_mobile_phone.getText().toString().replaceAll("\\s*", "").trim());
                paramMap.put("code", ed_code.getText().toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttpUtils
                    .post()
                    .url(ModelConstant.doBindUserBankCard)
                    .addParams("paramMap", paramMap.toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(com.squareup.okhttp.Request request, Exception e) {
                            e.printStackTrace();
                            hideLoading();
                        }

                        @Override
                        public void onResponse(String response) {
                            Log.i("rechargeEncryption", response);
                            hideLoading();
                            try {
                                JSONObject object = new JSONObject(response);
                                // The server's message is shown whatever the outcome; only code
                                // "000" closes the screen.
                                ToastUtils.showToast(PaymentCardAddActivity.this, object.getString("message"), 1);
                                if (object.getString("code").equals("000")) {
                                    finish();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            ToastUtils.showToast(PaymentCardAddActivity.this, "无效的手机号码", 1);
            return;
        }


    }

    /**
     * Asks the server to send the verification SMS for this card and phone, with the same checks
     * as doBindUserBankCard except the code.
     */
    private void sendSMS() {
        if (ed_bankcard.getText().toString().trim().equals("")) {
            ToastUtils.showToast(PaymentCardAddActivity.this, "请输入银行卡号", 1);
            return;
        } else if (ed_mobile_phone.getText().toString().trim().equals("")) {
            ToastUtils.showToast(PaymentCardAddActivity.this, "请输入手机号码", 1);
            return;
        } else if (!ed_mobile_phone.getText().toString().isEmpty() && RegularVerification.isMobile(ed_mobile_phone.getText().toString())) {
            if (tv_bank.getText().toString().trim().equals("")) {
                ToastUtils.showToast(PaymentCardAddActivity.this, "未获取到银行类别", 1);
                return;
            }
            showLoading("请求中");
            JSONObject paramMap = new JSONObject();
            try {
                paramMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
                paramMap.put("bankCard", ed_bankcard.getText().toString().replaceAll("\\s*", "").trim());
                // bankOrgan is the display name held in tv_bank, as written by the lookup.
                paramMap.put("bankOrgan", tv_bank.getText().toString());
                // Unlike the card number, the phone is sent without its whitespace removed.
                paramMap.put("bankCardMobile", ed_mobile_phone.getText().toString());

            } catch (Exception e) {
                e.printStackTrace();
            }
            OkHttpUtils
                    .post()
                    .url(ModelConstant.doBindUserBankCardApply)
                    .addParams("paramMap", paramMap.toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(com.squareup.okhttp.Request request, Exception e) {
                            e.printStackTrace();
                            hideLoading();
                        }

                        @Override
                        public void onResponse(String response) {
                            hideLoading();
                            try {
                                JSONObject object = new JSONObject(response);
                                if (object.getString("code").equals("000")) {
                                    ToastUtils.showToast(PaymentCardAddActivity.this, "短信发送成功", 1);
                                    // Counts down 60000 ms in 1000 ms steps, keeping the send
                                    // button disabled until onFinish.
                                    countDownTimer = new MyCountDownTimer(60000, 1000);
                                    countDownTimer.start();
                                } else {
                                    // Any other code shows the server message with a retry button
                                    // that calls sendSMS again, which repeats every check and
                                    // sends a new request.
                                    new AlertDialog.Builder(PaymentCardAddActivity.this)
                                            .setTitle("提示")
                                            .setMessage("短信发送失败：" + object.getString("message"))  // 设置内容
                                            .setPositiveButton("重试", new DialogInterface.OnClickListener() {  // 设置重试按钮

                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {//点击重试后关闭对话框并重新发送
                                                    dialog.dismiss();
                                                    sendSMS();


                                                }
                                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {

                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }

                                    }).create().show();

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

        } else {
            ToastUtils.showToast(PaymentCardAddActivity.this, "无效的手机号码", 1);
            return;
        }

    }

    /**
     * Inner class so it can reach btn_sendSMS; its label and enabled state follow the remaining
     * time.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);//第一个参数表示总时间，第二个参数表示间隔时间。
        }

        @Override
        public void onFinish() {
            try {
                // Once the full period has passed, the button is re-enabled with a resend label.
                btn_sendSMS.setText("重新获取");
                btn_sendSMS.setEnabled(true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public void onTick(long millisUntilFinished) {
            try {
                btn_sendSMS.setEnabled(false);
                // Integer division truncates, so 59400 ms left shows as "59S".
                btn_sendSMS.setText(millisUntilFinished / 1000 + "S");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
