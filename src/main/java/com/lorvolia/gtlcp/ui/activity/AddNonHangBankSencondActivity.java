/*
 * Second step of card binding: the user enters the SMS code sent for the order number received
 * from the first screen. A 60-second countdown starts as soon as the screen is built and disables
 * the resend button until it ends. Resend posts the order number to ask for a new code and
 * restarts the countdown. Confirm posts the order number with the entered code. On resultCode "0"
 * it returns RESULT_OK with the card number as bankNo and closes, and the first screen forwards
 * that result.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

public class AddNonHangBankSencondActivity extends BaseActivity {
    @Override
    public void destory() {

    }

    @Override
    public Object offerLayout() {
        return R.layout.add_nonhang_bank_sencond_layout;
    }


    String orderNo;
    String cardNo;
    ImageView backIv;
    Button sureBtn;
    EditText authCodeEt;
    /**
     * Set only from the trimmed input just before confirming; it is sent with orderNo.
     */
    String verifyCode;
    Button authCodeBtn;
    TextView mobileTv;
    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        orderNo = getIntent().getStringExtra("orderNo");
        cardNo = getIntent().getStringExtra("cardNo");
        initView();
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.add_nonghang_sencond_back);
        mobileTv = (TextView) findViewById(R.id.add_nonhang_sencond_mobile_tv);
        authCodeEt = (EditText) findViewById(R.id.add_nonhang_sencond_authCode_et);
        authCodeBtn = (Button) findViewById(R.id.add_nonhang_sencond_authCode_btn);
        sureBtn = (Button) findViewById(R.id.add_nonhang_sencond_sure_btn);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        authCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The countdown starts before the request is sent, so the button is locked even if
                // the resend fails.
                mc = new MyCountDownTimer(60 * 1000, 1000);
                mc.start();

                quickAgentSignResendReq();
            }
        });
        // The first code is assumed to have been sent by the first screen's request, so the resend
        // button starts locked.
        mc = new MyCountDownTimer(60 * 1000, 1000);
        mc.start();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isBlank(authCodeEt.getText().toString().trim())) {
                    DialogUtils.showToast(getApplicationContext(), "请输入验证码");
                    return;
                }
                // Trimmed so spaces around the code neither pass the blank check nor reach the
                // server.
                verifyCode = authCodeEt.getText().toString().trim();
                quickAgentSignConfirm();
            }
        });
    }

    private void quickAgentSignConfirm() {
        showLoading("请求中");

        JSONObject jsonObject = new JSONObject();
        try {
            // orderNo must be the same one used in the first screen's request, or the server
            // cannot match the code to it.
            jsonObject.put("orderNo", orderNo);
            jsonObject.put("verifyCode", verifyCode);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL+"/restful/pay/quickAgentSignConfirm.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            // Only resultCode "0" completes binding; any other code shows the
                            // server's resultMsg and keeps the screen open for another try.
                            if (object.getString("resultCode").equals("0")) {
                                Intent intent = new Intent();
                                // The first screen passes this Intent unchanged to its caller, so
                                // bankNo is what the caller receives.
                                intent.putExtra("bankNo", cardNo);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {

                                DialogUtils.showToast(getApplicationContext(), object.getString("resultMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void quickAgentSignResendReq() {
        showLoading("发送中");

        JSONObject jsonObject = new JSONObject();
        try {
            // Only the order number is needed to ask for a new code.
            jsonObject.put("orderNo", orderNo);
        } catch (Exception e) {
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL+"/restful/pay/quickAgentSignResendReq.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            if (object.getString("resultCode").equals("0")) {
                                DialogUtils.showToast(getApplicationContext(), "短信发送成功，请注意查收");
                            } else {
                                DialogUtils.showToast(getApplicationContext(), object.getString("resultMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Holds the most recent countdown; each resend click replaces it with a new one.
     */
    MyCountDownTimer mc;

    /**
     * Drives the resend button: disabled with a seconds label on each tick, and re-enabled with a
     * retry label when time runs out.
     */
    class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            authCodeBtn.setText("重新获取");
            authCodeBtn.setEnabled(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            Log.i("MainActivity", millisUntilFinished + "");
            authCodeBtn.setEnabled(false);
            // Integer division truncates, so 45300 ms left shows 45.
            authCodeBtn.setText("倒计时(" + millisUntilFinished / 1000 + ")...");
        }
    }
}
