/*
 * Collects the first step of a bank-card binding form and submits it, then hands off to the
 * SMS-code step. The card number can be typed or filled by scanning the card with the camera and
 * running recognition on the saved photo. Holder name, identity number and user fields come from
 * the logged-in user, not from the form. On submit, the fields are copied into one shared
 * QuickAgentSign and posted as JSON. On resultCode "0" the SMS-code screen is opened with the
 * order number and card number. When that screen returns RESULT_OK, its result Intent is passed on
 * to this screen's caller.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.QuickAgentSign;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.GsonHelper;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * Reuses the layout ids and user data described above; the only cross-screen link is request code
 * 1 to AddNonHangBankSencondActivity.
 */
public class AddNonHangBankActivity extends BaseActivity {
    @Override
    public void destory() {

    }

    @Override
    public Object offerLayout() {
        return R.layout.add_honhang_layout;
    }
    LinearLayout add_nonhang_card_authCode_layout;
    LinearLayout add_nonhang_date_Layout;
    ImageView  backIv;
    ImageView iv_camera;

    TextView cardTypeTv;
    RelativeLayout select_bankCard_type_layout;
    EditText add_nonhang_bankcard_no_et;

    EditText add_nonhang_card_authCode_et;
    EditText add_nonhang_idcard_no_et;
    EditText add_nonhang_date_et;
    EditText add_nonhang_name_et;
    EditText add_nonhang_mobile_et;
    Button add_nonhang_next_btn;

    String orderNo;

    /**
     * Card kind chosen in the dialog: 1 means debit (the default) and 2 means credit, and only the
     * dialog handler changes it; submit maps 1 to cardType "1" and 2 to cardType "3".
     */
    int type = 1; 
    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // Each submission carries this order number, and the second screen reuses it for resend
        // and confirm, so both steps refer to the same request.
        orderNo =  getTimeChuo();



        initView();
    }

    /**
     * 拼接时间戳
     */
    private String getTimeChuo() {
        Date d = new Date();
        // Formats to 14 digits at one-second resolution, so two calls within the same second
        // return the same value.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(d);


    }

    /**
     * One instance is filled in on every submit and serialized whole; values set on an earlier
     * attempt stay in it unless overwritten.
     */
    QuickAgentSign mQuickAgentSign = new QuickAgentSign();
    private void initView() {
        add_nonhang_card_authCode_layout = (LinearLayout) findViewById(R.id.add_nonhang_card_authCode_layout);
        add_nonhang_date_Layout = (LinearLayout) findViewById(R.id.add_nonhang_date_Layout);
        backIv = (ImageView) findViewById(R.id.add_nonghang_back);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        cardTypeTv = (TextView) findViewById(R.id.card_type_tv);
        select_bankCard_type_layout = (RelativeLayout) findViewById(R.id.select_bankCard_type_layout);
        add_nonhang_bankcard_no_et = (EditText) findViewById(R.id.add_nonhang_bankcard_no_et);

        add_nonhang_card_authCode_et = (EditText) findViewById(R.id.add_nonhang_card_authCode_et);
        add_nonhang_idcard_no_et = (EditText) findViewById(R.id.add_nonhang_idcard_no_et);
        add_nonhang_date_et = (EditText) findViewById(R.id.add_nonhang_date_et);
        add_nonhang_name_et = (EditText) findViewById(R.id.add_nonhang_name_et);

        add_nonhang_mobile_et = (EditText) findViewById(R.id.add_nonhang_mobile_et);
        add_nonhang_next_btn = (Button) findViewById(R.id.add_nonhang_next_btn);
        // Prefills the identity field for display; submit reads the number from the current user
        // again, not from this field.
        add_nonhang_idcard_no_et.setText(LatteApplication.instance.getCurrentUser().getUserIdCard());




        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        iv_camera.setOnClickListener(view -> {
            // RxPermissions emits a single true only when both permissions are granted; on denial
            // nothing happens.
            new com.tbruyelle.rxpermissions2.RxPermissions(this)
                    .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA)
                    .subscribe(aBoolean -> {
                        if (aBoolean) {
                            Intent intent = new Intent(AddNonHangBankActivity.this, CameraActivity.class);
                            // The photo path must be the same file read back in onActivityResult,
                            // or recognition would read a stale or missing image.
                            intent.putExtra("outputFilePath",
                                    FileUtil.getSaveFile(getApplication(), "bankPic.jpg").getAbsolutePath());
                            intent.putExtra("contentType", "bankCard");
                            intent.putExtra("methedType", "camera");
                            AddNonHangBankActivity.this.startActivityForResult(intent, REQUEST_CODE_BANKCARD);
                        }
                    });
        });





        add_nonhang_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isBlank(add_nonhang_bankcard_no_et.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "请输入银行卡号");
                    return;
                }
                // Strips all spaces so a grouped entry such as "6222 0000 1111" is sent as
                // "622200001111".
                mQuickAgentSign.setCardNo(add_nonhang_bankcard_no_et.getText().toString().trim().replace(" ", ""));
                // Certificate number comes from the logged-in user, so editing the identity field
                // has no effect on the request.
                mQuickAgentSign.setCertificateNo(LatteApplication.instance.getCurrentUser().getUserIdCard());
                // Defaults to the debit code; the credit branch below overwrites it with "3".
                mQuickAgentSign.setCardType("1");
                if (type == -1) {
                    DialogUtils.showToast(getApplicationContext(), "请选择银行卡类型");
                    return;
                }
                // Credit cards also need the 3-digit security code and the expiry date, and each
                // blank one stops submission with its own toast before any request is made.
                if (type == 2) {
                    mQuickAgentSign.setCardType("3");
                    if (Utils.isBlank(add_nonhang_card_authCode_et.getText().toString())) {
                        DialogUtils.showToast(getApplicationContext(), "请输入信用卡背面后3位数字");
                        return;
                    }
                    mQuickAgentSign.setCvv2(add_nonhang_card_authCode_et.getText().toString());
                    if (Utils.isBlank(add_nonhang_date_et.getText().toString())) {
                        DialogUtils.showToast(getApplicationContext(), "请输入银行卡有效期");
                        return;
                    }
                    mQuickAgentSign.setCardDueDate(add_nonhang_date_et.getText().toString());
                }

                // Account name comes from the user record, not from the name field.
                mQuickAgentSign.setAccName(LatteApplication.instance.getCurrentUser().getUserName());
                if (Utils.isBlank(add_nonhang_mobile_et.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "请输入银行卡绑定的手机号");
                    return;
                }
                mQuickAgentSign.setMobileNo(add_nonhang_mobile_et.getText().toString());
                mQuickAgentSign.setOrderNo(orderNo);
                mQuickAgentSign.setUserId(LatteApplication.instance.getCurrentUser().getUserId());
                mQuickAgentSign.setUserAccount(LatteApplication.instance.getCurrentUser().getUserAccount());
                mQuickAgentSign.setUserRole(LatteApplication.instance.getCurrentUser().getRoleId());

                // Reached only after every required field passed; the request runs asynchronously
                // and the loading dialog is cleared in either callback.
                quickAgentSignContractRequest();
            }
        });

        cardTypeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Index 0 selects debit and hides the security-code and expiry rows; any other
                // index selects credit and shows them.
                final String[] items2 = {"储蓄卡", "信用卡"};
                AlertDialog.Builder builder = new AlertDialog.Builder(AddNonHangBankActivity.this);
                builder.setTitle("银行卡类型");
                builder.setItems(items2, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        if (i == 0) {
                            type = 1;
                            cardTypeTv.setText("储蓄卡");
                            add_nonhang_date_Layout.setVisibility(View.GONE);
                            add_nonhang_card_authCode_layout.setVisibility(View.GONE);
                        } else {
                            type = 2;
                            cardTypeTv.setText("信用卡");
                            add_nonhang_date_Layout.setVisibility(View.VISIBLE);
                            add_nonhang_card_authCode_layout.setVisibility(View.VISIBLE);
                        }
                        dialogInterface.dismiss();
                    }
                });
                builder.show();
            }
        });
    }

    private void quickAgentSignContractRequest() {
        showLoading("请求中");
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL+"/restful/pay/quickAgentSignContractRequest.do")
                .addParams("paramMap", GsonHelper.toJson(mQuickAgentSign))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Network failure only clears the loading dialog and logs; the user sees
                        // no message.
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(s);
                            // getString throws if resultCode is missing, which lands in the catch
                            // below and shows nothing.
                            if (object.getString("resultCode").equals("0")) {
                                Intent intent = new Intent(AddNonHangBankActivity.this, AddNonHangBankSencondActivity.class);
                                intent.putExtra("orderNo", orderNo);
                                // Card number is read from the field again, with spaces removed
                                // the same way as in the request.
                                intent.putExtra("cardNo", add_nonhang_bankcard_no_et.getText().toString().replace(" ", ""));
                                // Request code 1 is matched in onActivityResult to forward the SMS
                                // step's result.
                                startActivityForResult(intent, 1);

                            } else {
                                // A rejected request gets a fresh order number so the next attempt
                                // does not reuse the failed one.
                                orderNo = getTimeChuo();
                                DialogUtils.showToast(getApplicationContext(), object.getString("resultMsg"));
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
        // Regenerated each time the screen comes to the front, including after returning from the
        // SMS step, so a later submission uses a new number.
        orderNo = getTimeChuo();
    }

    /**
     * Distinguishes the camera result from the SMS-step result (code 1) in onActivityResult.
     */
    public static final int REQUEST_CODE_BANKCARD = 1001;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled capture or any other code skips recognition.
        if (Activity.RESULT_OK == resultCode && requestCode == REQUEST_CODE_BANKCARD) {
            showLoading("识别中");
            RecognizeService.recBankCard(AddNonHangBankActivity.this, FileUtil.getSaveFile(getApplication(), "bankPic.jpg").getAbsolutePath(),
                    new RecognizeService.ServiceListener() {
                        @Override
                        public void onResult(String result) {
                            hideLoading();
                            Log.d("银行卡识别回调--", result);
                            String bankCardNo = null;
                            String bankName;
                            try {
                                if (!Utils.isBlank(result)) {
                                    // The recognition text is read line by line as "label：value"
                                    // split on the full-width colon; only the card-number line is
                                    // used to fill the form.
                                    String[] resultMsg = result.split("\n");
                                    for (int i = 0; i < resultMsg.length; i++) {
                                        if ("卡号".equals(resultMsg[i].split("：")[0])) {
                                            bankCardNo = resultMsg[i].split("：")[1];
                                        } else if ("发卡行".equals(resultMsg[i].split("：")[0])) {
                                            bankName = resultMsg[i].split("：")[1];
                                        }
                                    }
                                    // No card-number line found means recognition failed, so the
                                    // user is asked to type it.
                                    if (Utils.isBlank(bankCardNo)) {
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                DialogUtils.showToast(getApplicationContext(), "识别失败，请手动输入");
                                            }
                                        });
                                    } else {
                                        add_nonhang_bankcard_no_et.setText(bankCardNo);
                                    }
                                }
                            } catch (Exception e) {
                                DialogUtils.showToast(getApplicationContext(), "识别失败，请手动输入");
                                e.printStackTrace();
                            }

                        }
                    }
            );
        }
        // Successful binding on the SMS screen: its Intent (carrying bankNo) becomes this screen's
        // result and this screen closes as well.
        if (resultCode == Activity.RESULT_OK&& requestCode == 1) {
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }
}
