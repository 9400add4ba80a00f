/*
 * Submits a withdrawal of a preset amount to a bank card whose details arrive as intent extras.
 * initview binds the views, builds a request number and picks a prompt by type. The six-box
 * password field supplies payPassword. The submit button checks it, locks the screen behind a
 * non-cancelable progress dialog and posts a JSON body to accountWithdraw. Reply outcomes reach
 * mHandler as message codes on the main thread. mHandler also runs a 120-step countdown on the
 * verification-code button, with ticks fed from a Timer thread.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.PayPwdEditText;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.Utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONException;
import org.json.JSONObject;

public class WithdrawalsActivity extends BaseActivity implements View.OnClickListener {

    ImageView backIv;

    TextView banknameNTv, bankNoTv, cashTv, mobileTv, promptTv;

    EditText authCodeEt;

    EditText Withdrawals_password_et;

    Button authBtn, withdrawals_btn;

    /**
     * 客户提现order
     */
    String requestNUm;

    /**
     * Set only when the password field reports a finished entry. Until then it is null, which
     * checkInfo turns away as blank.
     */
    String payPassword;


    private String cashAccountId;

    private String bankName;

    private String bankNum;

    private String bankNo;

    private String cash;

    /**
     * "1" selects the first prompt and withdrawType "01", and "2" selects withdrawType "02". Any
     * other value gets the second prompt and no withdrawType at all.
     */
    String type;

    private ProgressDialog dialog;

    private PayPwdEditText ppe_pwd;

    private TextView tv_changePassword, tv_forgetPassword;

    @Override
    public Object offerLayout() {
        return R.layout.withdrawals;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        hideActionBar();

        Intent intent = getIntent();

        cashAccountId = intent.getStringExtra("cashAccountId");

        bankName = intent.getStringExtra("bankName");

        // In the request body, bankNo is sent under the key "bankNum" and bankNum is sent under
        // the key "bankLine".
        bankNo = intent.getStringExtra("bankNo");

        bankNum = intent.getStringExtra("bankNum");

        cash = intent.getStringExtra("cash");

        type = intent.getStringExtra("type");

        initview();
    }

    private void initview() {
        // One Timer thread serves every countdown. Each start schedules a fresh TimerTask on it.
        mTimer = new Timer();
        requestNUm = getRequestNo();

        backIv = findViewById(R.id.withdrawals_back);

        backIv.setOnClickListener(this);

        promptTv = findViewById(R.id.withdrawals_prompt_tv);

        if (type.equals("1"))
            promptTv.setText("如果您的密码大于六位，请先修改密码\n当日提现，次日到账，无限额");

        else
            promptTv.setText("如果您的密码大于六位,请先修改密码\n快速提现，预计2小时内到账,当日限额2000元");

        cashTv = findViewById(R.id.withdrawals_cash);

        bankNoTv = findViewById(R.id.withdrawals_bank_no);

        banknameNTv = findViewById(R.id.withdrawals_bank_name);

        banknameNTv.setText(bankName);

        bankNoTv.setText(bankNo);

        cashTv.setText(cash);

        mobileTv = findViewById(R.id.withdrawals_mobile);

        mobileTv.setText(LatteApplication.instance.getCurrentUser().getUserMobile());

        authCodeEt = findViewById(R.id.withdrawals_authCode_et);

        authBtn = findViewById(R.id.withdrawals_authCode_Btn);

        authBtn.setOnClickListener(this);

        withdrawals_btn = findViewById(R.id.withdrawals_btn);

        withdrawals_btn.setOnClickListener(this);

        ppe_pwd = findViewById(R.id.ppe_pwd);

        ppe_pwd.initStyle(R.drawable.edit_num_bg, 6, 0.33f, R.color.color9999, R.color.color9999, 20);

        // Each completed entry overwrites payPassword, so only the latest entry is submitted.
        ppe_pwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
            @Override
            public void onFinish(String str) {
                payPassword = str;
            }
        });

        tv_changePassword = findViewById(R.id.tv_changePassword);

        tv_forgetPassword = findViewById(R.id.tv_forgetPassword);

        tv_changePassword.setOnClickListener(this);

        tv_forgetPassword.setOnClickListener(this);
    }

    /**
     * Joins the millisecond time with the last four characters of the user id. For example,
     * "1234567890123" and id "U0012345" give "12345678901232345" (17 characters). A user id
     * shorter than four characters makes substring throw.
     */
    private String getRequestNo() {

        String time = String.valueOf(System.currentTimeMillis());

        String s = time + (LatteApplication.instance.getCurrentUser().getUserId()).substring(LatteApplication.instance.getCurrentUser().getUserId().length() - 4);
        // A result of exactly 20 characters is kept. Anything longer is cut to its first 19.
        if (s.length() > 20) {
            s = s.substring(0, 19);
        }
        return s;
    }

    /**
     * Only the pay password is checked; the verification-code field is not read.
     */
    private boolean checkInfo() {

        if (Utils.isBlank(payPassword)) {
            Toast.makeText(this, "支付密码不能为空~", Toast.LENGTH_SHORT).show();

            return false;

        }

        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawals_back:
                finish();
                break;
            // This only starts the countdown on the button; no code request is sent from here.
            case R.id.withdrawals_authCode_Btn:
                startCutTime();
                break;
            case R.id.withdrawals_btn:
                if (checkInfo())
                    withdrawals();
                break;
            case R.id.tv_changePassword:
                startActivity(new Intent(this, ChangePayPwdFirstActivity.class));
                break;
            case R.id.tv_forgetPassword:
                startActivity(new Intent(this, ForgetPayPasswordFirstActivity.class));
                break;
        }
    }

    private void withdrawals() {
        // The dialog cannot be cancelled and the button is disabled, which blocks a second submit.
        // Both are released in onFailure, on an unreadable reply, or when the rejection dialog is
        // confirmed.
        dialog = ProgressDialog.show(this, "", "请稍后...", true, false);
        withdrawals_btn.setEnabled(false);
        withdrawals_btn.setClickable(false);

        // authCode is cleared here but never placed in the request body.
        authCode = "";

        withDrawals();
    }

    private void withDrawals() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("requsetNo", "ATX" + requestNUm);

            jsonObject.put("accountId", ModelConstant.cashAccountId);

            jsonObject.put("payPassword", payPassword);

            jsonObject.put("withdrawAmount", cash);

            // Yields "ATX" followed by the 14-digit yyyyMMddHHmmss local time from getTimeChuo.
            jsonObject.put("tradeTime", "ATX" + getTimeChuo());

            jsonObject.put("bankOrgan", bankName);

            jsonObject.put("bankNum", bankNo);

            // The account-holder name falls back to the current user's name when the stored bank
            // user name is blank.
            if (Utils.isBlank(LatteApplication.instance.getUserInfo().getBankUserName())) {

                jsonObject.put("bankName", LatteApplication.instance.getCurrentUser().getUserName());

            } else
                jsonObject.put("bankName", LatteApplication.instance.getUserInfo().getBankUserName());

            if (type.equals("1")) {
                jsonObject.put("withdrawType", "01");
            }

            if (type.equals("2")) {
                jsonObject.put("withdrawType", "02");
            }

            jsonObject.put("bankLine", bankNum);

            jsonObject.put("channelSource", "卡宝APP安卓");
            jsonObject.put("remark", "卡宝提现");

            jsonObject.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());

            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The success path does not touch dialogs or views directly. It routes outcomes through
        // mHandler, whose messages are handled on the main thread.
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/pay/accountWithdraw.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String result) {
                // hideLoading clears the base-class indicator, while dialog is the progress dialog
                // opened in withdrawals. Both must be closed before the user can submit again.
                hideLoading();
                // release the non-cancelable progress dialog so the user can retry
                dialog.dismiss();
                withdrawals_btn.setEnabled(true);
                withdrawals_btn.setClickable(true);

                ToastUtils.showToast(getApplicationContext(), result, 1);
            }

            @Override
            public void onSucced(String requestCallBack) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(requestCallBack);

                    // Stored for handler cases 3 and 5. If "message" or "code" is missing, no
                    // handler message is sent and the dialog and button are released.
                    message = jsonObject.getString("message");

                    if (jsonObject.getString("code").equals("000")) {
                        mHandler.sendEmptyMessage(3);

                    } else {
                        // A rejected request gets a new number, so a resubmit does not reuse the
                        // rejected one. Case 5 then replaces it again.
                        requestNUm = getRequestNo();
                        mHandler.sendEmptyMessage(5);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    dialog.dismiss();
                    withdrawals_btn.setEnabled(true);
                    withdrawals_btn.setClickable(true);
                    Toast.makeText(WithdrawalsActivity.this, "网络异常,请稍后重试!", Toast.LENGTH_SHORT).show();
                }
            }
        });

    }

    /**
     * Runs on the main thread. 0 is a countdown tick from the Timer thread, 3 is success, 4 a
     * network error, 5 a rejection.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // The mIsRunning check drops ticks that were already queued when cancelTask
                    // ran.
                    if (mIsRunning) {
                        // Trace: the first tick fires at once and turns 120 into 119. The 120th
                        // tick, about 119 seconds later, reaches 0, and cancelTask restores the
                        // plain label.
                        mTimeValue--;
                        if (mTimeValue > 0) {
                            authBtn.setText("验证码(" + mTimeValue + ")");
                        } else {
                            cancelTask();
                        }
                    }
                    break;
                case 1:
                    setResult(RESULT_OK);
                    WithdrawalsActivity.this.finish();
                    break;
                case 3:
                    // On success the progress dialog is closed and the server message shown. The
                    // screen then finishes with RESULT_OK, so the button is never re-enabled.
                    dialog.dismiss();
                    Toast.makeText(WithdrawalsActivity.this, message, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    WithdrawalsActivity.this.finish();
                    break;
                case 4:
                    dialog.dismiss();
                    Toast.makeText(WithdrawalsActivity.this, "网络异常,请稍后重试!", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    WithdrawalsActivity.this.finish();
                    break;
                case 5:
                    dialog.dismiss();
                    // After this, the request number is the bare millisecond time, without the
                    // user-id suffix that getRequestNo adds.
                    requestNUm = System.currentTimeMillis() + "";
                    new AlertDialog.Builder(WithdrawalsActivity.this).setTitle("提示").setMessage(message).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The button is re-enabled only once the user confirms the rejection
                            // dialog.
                            dialog.dismiss();
                            withdrawals_btn.setEnabled(true);
                            withdrawals_btn.setClickable(true);
                        }
                    }).create().show();
                    break;
            }
        }
    };
    private Timer mTimer;
    private TimerTask mTimerTask;
    /**
     * Counted in ticks of the 1000 ms period, so 120 means about two minutes.
     */
    private final int TIME_LIMIT = 120;
    private int mTimeValue;
    private boolean mIsRunning = false;


    private void startCutTime() {
        // Taps while a countdown is running are ignored, so only one TimerTask is ever active.
        if (!mIsRunning) {
            mIsRunning = true;
            mTimeValue = TIME_LIMIT;
            mTimerTask = new TimerTask() {
                @Override
                public void run() {
                    if (mIsRunning) {
                        mHandler.sendEmptyMessage(0);
                    }
                }
            };

            // schedule with a start Date of now runs the task at once and then every 1000 ms on
            // the Timer thread. That is why it only posts message 0 instead of changing the button
            // itself.
            mTimer.schedule(mTimerTask, new Date(), 1000);
        }
    }

    /**
     * Runs on the main thread, from handler case 0. It cancels only the task, leaving mTimer
     * usable for the next countdown.
     */
    private void cancelTask() {
        mIsRunning = false;
        if (mTimerTask != null) {
            mTimerTask.cancel();
            mTimerTask = null;
        }
        authBtn.setText("验证码");
    }

    String authCode = "";
    /**
     * onSucced writes this before sending message 3 or 5, and those cases read it.
     */
    String message = "";

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        // finish is called, and the key is still passed to super.onKeyDown.
        if (keyEvent.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            WithdrawalsActivity.this.finish();
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    public void destory() {

    }

    private String getTimeChuo() {
        // A new SimpleDateFormat is created on every call and uses the default time zone and
        // locale.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(new Date());
    }

    /**
     * Compares the trimmed bank-name label against a fixed list of names. It returns the 12-digit
     * string paired with the first match, or "" when no name matches.
     */
    protected String setBankNum() {
        if (banknameNTv.getText().toString().trim().equals("中国民生银行")) {
            return "305100000013";
        } else if (banknameNTv.getText().toString().trim().equals("中国农业银行")) {
            return "103100000026";
        } else if (banknameNTv.getText().toString().trim().equals("兴业银行")) {
            return "309391000011";
        } else if (banknameNTv.getText().toString().trim().equals("东亚银行")) {
            return "502100011829";
        } else if (banknameNTv.getText().toString().trim().equals("浙商银行")) {
            return "316100000017";
        } else if (banknameNTv.getText().toString().trim().equals("中国建设银行")) {
            return "105100000017";
        } else if (banknameNTv.getText().toString().trim().equals("中国工商银行")) {
            return "102100099996";
        } else if (banknameNTv.getText().toString().trim().equals("中国银行")) {
            return "104100000004";
        } else if (banknameNTv.getText().toString().trim().equals("陕西信合")) {
            return "402791000010";
        } else if (banknameNTv.getText().toString().trim().equals("支付宝")) {
            return "402791000011";
        }
        return "";
    }
}
