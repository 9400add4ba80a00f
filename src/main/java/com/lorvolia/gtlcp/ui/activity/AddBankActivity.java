/*
 * Lets the user bind a bank card, or an account whose bank name contains "支付宝", to their pay
 * account. init reads the type extra and starts two independent POSTs. getBalance stores
 * mCashAndCosumerInfo, whose account ID bindBankCard needs; getCanUseBank fills list, which the
 * bank picker and the OCR bank match read. The camera icon asks for storage and camera permissions
 * and launches the OCR CameraActivity to write bankPic.jpg; onActivityResult recognizes that same
 * file to fill the number and bank. The add button runs checkInfo and then bindBankCard, which on
 * success returns RESULT_OK to the caller.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.BankDictList;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.bean.VehicleDict;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class AddBankActivity extends BaseActivity implements View.OnClickListener {
    Button addBtn, CheckBtn;
    TextView cardType, add_bank_card_userame, add_bank_nodesc;
    EditText bankCardNumber, authCodeEt;
    ImageView backIv, iv_camera;

    /**
     * Bank chosen from list by the picker, the OCR match or the type 1 preselection; its
     * resourceValue is sent as bankNum, and each path that sets it also sets cardType's text.
     */
    VehicleDict beSelectedBank;
    final String BANK_DICT_CODE = "YHLB";    // 银行字典

    /**
     * Stays null until getBalance succeeds; bindBankCard refuses to run without it.
     */
    CashAndCosumerInfo mCashAndCosumerInfo;
    String checknumString = "";
    /**
     * Null until getCanUseBank succeeds; showSelectDialog checks for that, while the OCR matching
     * loop does not and so ends in its catch.
     */
    List<VehicleDict> list;
    TextView mobileTv;
    /**
     * Defaults to 2 when the extra is absent; only 1 changes behaviour, preselecting the 支付宝 entry
     * once the bank list arrives.
     */
    int type = 2;

    @Override
    public Object offerLayout() {
        return R.layout.add_bank_card;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        init();
    }

    private void init() {
        type = getIntent().getIntExtra("type", 2);
        iv_camera = (ImageView) findViewById(R.id.iv_camera);
        add_bank_nodesc = (TextView) findViewById(R.id.add_bank_nodesc);
        backIv = (ImageView) findViewById(R.id.add_bank_list_back);
        backIv.setOnClickListener(this);
        addBtn = (Button) findViewById(R.id.add_bank_card_add_btn);
        addBtn.setOnClickListener(this);
        iv_camera.setOnClickListener(this);
        cardType = (TextView) findViewById(R.id.add_bank_card_card_type);
        cardType.setOnClickListener(this);
        add_bank_card_userame = (TextView) findViewById(R.id.add_bank_card_userame);
        bankCardNumber = (EditText) findViewById(R.id.add_bank_card_number);
        // Shows the current user's name as the account holder.
        add_bank_card_userame.setText(LatteApplication.instance.getCurrentUser().getUserName());
        // Both requests are started back to back without waiting, and each calls hideLoading when
        // it finishes, so either may finish first.
        getBalance();
        getCanUseBank();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Acts only on a successful return from the camera launched with REQUEST_CODE_BANKCARD;
        // the recognizer reads the same bankPic.jpg path the camera was told to write.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_BANKCARD) {
            showLoading("识别中");
            RecognizeService.recBankCard(this, FileUtil.getSaveFile(getApplication(), "bankPic.jpg").getAbsolutePath(), new RecognizeService.ServiceListener() {
                @Override
                public void onResult(String result) {
                    hideLoading();
                    Log.d("银行卡识别回调--", result);
                    try {
                        if (!Utils.isBlank(result)) {
                            // The result is parsed as lines of "key：value" split on the full-width
                            // colon; e.g. a line "卡号：1234" fills the number field with "1234", and
                            // a "发卡行" line gives the bank name. A line without that colon leaves
                            // temStr with one element, so temStr[1] throws and the catch shows the
                            // failure toast.
                            String[] strArr = result.split("\n");
                            String bank = null;
                            String cardNum = null;
                            for (int i = 0; i < strArr.length; i++) {
                                String[] temStr = strArr[i].split("：");
                                if (temStr[0].equals("卡号")) {
                                    cardNum = temStr[1];
                                    //卡号
                                    bankCardNumber.setText(cardNum);
                                } else if (temStr[0].equals("发卡行")) {
                                    //发卡行
                                    bank = temStr[1];
                                }
                            }

                            // No card number line means recognition failed; the toast is posted
                            // through runOnUiThread and the bank is not matched.
                            if (Utils.isBlank(cardNum)) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        DialogUtils.showToast(getApplicationContext(), "识别失败，请手动输入");
                                    }
                                });
                                return;
                            }
                            // Every entry whose name contains the recognized bank is applied, so
                            // the last match wins; if no bank line was found, contains(null)
                            // throws and the catch toasts failure even though the number is
                            // already filled.
                            for (int j = 0; j < list.size(); j++) {
                                if (list.get(j).getResourceName().contains(bank)) {
                                    cardType.setText(list.get(j).getResourceName());
                                    beSelectedBank = list.get(j);
                                }
                            }
                        }
                    } catch (Exception e) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                DialogUtils.showToast(getApplicationContext(), "识别失败，请手动输入");
                            }
                        });
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.add_bank_list_back:
                finish();
                break;
            case R.id.iv_camera:
                RxPermissions rxPermissions = new RxPermissions(this);

                rxPermissions
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA).subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(this, CameraActivity.class);
                        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(), "bankPic.jpg").getAbsolutePath());
                        intent.putExtra("contentType", "bankCard");
                        intent.putExtra("methedType", "camera");
                        startActivityForResult(intent, REQUEST_CODE_BANKCARD);
                    }
                });

                break;
            case R.id.add_bank_card_add_btn:
                if (checkInfo())
                    bindBankCard();
                break;
            case R.id.add_bank_card_card_type:
                showSelectDialog("选择银行卡", list);
                break;
        }
    }

    private boolean checkInfo() {
        // The placeholder text still showing means no bank has been chosen yet.
        if (cardType.getText().toString().trim().equals("请选择银行机构")) {
            Toast.makeText(this, "请选择银行机构", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Names containing 支付宝 need at least 6 trimmed characters, others at least 14; internal
        // spaces count, so "1234 5678 9012" (12 digits) passes, and bindBankCard strips those
        // spaces before sending.
        if (cardType.getText().toString().contains("支付宝")) {
            if (bankCardNumber.getText().toString().trim().equals("")) {
                Toast.makeText(this, "请输入支付宝账号", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (bankCardNumber.getText().toString().trim().length() < 6) {
                Toast.makeText(this, "请输入有效的支付宝账号", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            if (bankCardNumber.getText().toString().trim().equals("")) {
                Toast.makeText(this, "请输入银行卡号", Toast.LENGTH_SHORT).show();
                return false;
            }
            if (bankCardNumber.getText().toString().trim().length() < 14) {
                Toast.makeText(this, "请输入有效的银行卡号", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }
    //绑定银行卡

    private void bindBankCard() {
        // Without the account info from getBalance there is no accountId to bind to.
        if (mCashAndCosumerInfo == null) {
            Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        showLoading("请求中");
        JSONObject param = new JSONObject();
        try {
            // openBank is the display name and bankNum the selected entry's resourceValue; spaces
            // are removed from the number, e.g. "1234 5678" is sent as "12345678".
            param.put("accountId", mCashAndCosumerInfo.getCashAccount().getAccountId());
            param.put("openBank", cardType.getText().toString().trim());
            param.put("bankNum", beSelectedBank.getResourceValue());
            param.put("bankCardNum", bankCardNumber.getText().toString().trim().replace(" ", ""));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The whole JSON object travels as one form field named paramMap.
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/account/doAccountBindCard.do").addParams("paramMap", param.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request,  Exception e) {
                hideLoading();
                Toast.makeText(AddBankActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    // Code "000" means success: the caller gets RESULT_OK and the screen closes;
                    // any other code shows the server's message, and a reply that is not JSON is
                    // only logged.
                    if (object.getString("code").equals("000")) {//成功
                        DialogUtils.showToastShort(getApplicationContext(), "绑卡成功");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        Toast.makeText(AddBankActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destory() {

    }


    /**
     * 该账户的余额和这个账户的用户资料
     */
    private void getBalance() {
        // Identifies the user by vehicle-owner user ID and account; the reply supplies the cash
        // account used for binding.
        showLoading("请求中");
        JSONObject param = new JSONObject();
        try {
            param.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
            param.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/account/getCashConsumerAccountInfo.do").addParams("paramMap", param.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                Toast.makeText(AddBankActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                System.out.println("===账户余额=" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("000")) {//成功
                        // Gson maps the full reply into CashAndCosumerInfo; because the catch
                        // takes any Exception, a mapping failure is logged and the field stays
                        // null.
                        mCashAndCosumerInfo = new Gson().fromJson(response, CashAndCosumerInfo.class);
                    } else {
                        Toast.makeText(AddBankActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Maps the trimmed display name to a fixed code by exact match through a chain of ternaries,
     * returning an empty string for any other name; bindBankCard sends beSelectedBank's
     * resourceValue rather than this.
     */
    protected String setBankNum() {
        return (cardType.getText().toString().trim().equals("中国民生银行")) ? "305100000013" : (cardType.getText().toString().trim().equals("中国农业银行")) ? "103100000026" : (cardType.getText().toString().trim().equals("兴业银行")) ? "309391000011" : (cardType.getText().toString().trim().equals("东亚银行")) ? "502100011829" : (cardType.getText().toString().trim().equals("浙商银行")) ? "316100000017" : (cardType.getText().toString().trim().equals("中国建设银行")) ? "105100000017" : (cardType.getText().toString().trim().equals("中国工商银行")) ? "102100099996" : (cardType.getText().toString().trim().equals("中国银行")) ? "104100000004" : (cardType.getText().toString().trim().equals("陕西信合")) ? "402791000010" : (cardType.getText().toString().trim().equals("支付宝")) ? "402791000011" : "";
    }

    /**
     * Ties the camera launch in onClick to the result check in onActivityResult.
     */
    public static final int REQUEST_CODE_BANKCARD = 1001;

    private void showSelectDialog(String title, List<VehicleDict> list) {
        // A null list means the bank list request has not succeeded yet.
        if (list == null) {
            Toast.makeText(this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            return;
        }
        String[] strings = new String[list.size()];
        for (int i = 0; i < list.size(); i++) {
            strings[i] = list.get(i).getResourceName();
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        // Item 0 starts checked; tapping any item applies it through handleSelect and closes the
        // dialog.
        alertDialog.setTitle(title).setSingleChoiceItems(strings, 0, (dialog, which) -> {
            handleSelect(list, which);
            dialog.dismiss();
        }).show();
        alertDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    event.getRepeatCount();
                }
                return false;
            }
        });
    }

    private void handleSelect(List<VehicleDict> list, int pos) {
        cardType.setText(list.get(pos).getResourceName());
        beSelectedBank = list.get(pos);
        // Entries named with 支付宝 take an account instead of a card number, so the labels switch
        // and the camera scan is hidden; choosing any other bank shows it again.
        if (list.get(pos).getResourceName().contains("支付宝")) {
            bankCardNumber.setHint("请输入支付宝账号");
            add_bank_nodesc.setText("支付宝账号");
            iv_camera.setVisibility(View.GONE);
        } else {
            bankCardNumber.setHint("请输入银行卡号");
            add_bank_nodesc.setText("银行卡号");
            iv_camera.setVisibility(View.VISIBLE);
        }
    }

    public void getCanUseBank() {
        showLoading("请求中");
        // Posts with an empty name and value pair as the body.
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/account/getCanUserBankList.do").addParams("", "").build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                Toast.makeText(AddBankActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                System.out.println("==可用银行卡列表==" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    if (object.getString("code").equals("000")) {//成功
                        BankDictList dictList = new Gson().fromJson(response, BankDictList.class);
                        list = dictList.getBankList();
                        // With type 1, every entry containing 支付宝 is applied in turn, so the last
                        // one stays selected, and the form switches to account entry as
                        // handleSelect would.
                        if (type == 1) {
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getResourceName().contains("支付宝")) {
                                    cardType.setText(list.get(i).getResourceName());
                                    beSelectedBank = list.get(i);
                                    bankCardNumber.setHint("请输入支付宝账号");
                                    add_bank_nodesc.setText("支付宝账号");
                                    iv_camera.setVisibility(View.GONE);
                                }
                            }
                        }
                    } else {
                        Toast.makeText(AddBankActivity.this, object.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
