/*
 * Shows one bound card or 支付宝 account that the list screen passes in through the "bankname" and
 * "banknum" extras, and lets the user unbind it or open its trade records. onBindView reads both
 * extras before initView runs, so the masking and the icon choice work on the real values.
 * Unbinding goes through a confirmation dialog, and then deleteBankCard posts the account id and
 * the full number. A "000" reply closes the screen, and any other reply shows the server's
 * message.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的银行卡详情页
 */

public class MyBankDetailActivity extends BaseActivity implements View.OnClickListener {
    private TextView bankName;
    private TextView bankNum;
    private TextView bankState;
    private ImageView iv_back;
    TextView bank_detail_bank_type;
    ImageView bank_detail_bank_iv;//银行图标
    Button bank_detail_jiechu_btn;//解绑
    private Button btn_manage;
    /**
     * Replaced in onBindView by the intent extras; the empty default only stands until then.
     */
    String bankname = "";//银行名称
    String banknum = "";//银行卡号

    @Override
    public Object offerLayout() {
        return R.layout.activity_bank_detail;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // Both extras must be read before initView, which masks the number and matches icons
        // against these strings.
        bankname = getIntent().getStringExtra("bankname");
        banknum = getIntent().getStringExtra("banknum");
        initView();
    }

    private void initView() {
        bank_detail_bank_type = (TextView) findViewById(R.id.bank_detail_bank_type);
        bank_detail_bank_iv = (ImageView) findViewById(R.id.bank_detail_bank_iv);
        bank_detail_jiechu_btn = (Button) findViewById(R.id.bank_detail_jiechu_btn);
        iv_back = (ImageView) findViewById(R.id.bank_detail_back);
        iv_back.setOnClickListener(this);
        bank_detail_jiechu_btn.setOnClickListener(this);
        btn_manage = (Button) findViewById(R.id.bank_detail_trade_record);
        btn_manage.setOnClickListener(this);
        bankName = ((TextView) findViewById(R.id.bank_detail_bank_name));
        bankNum = ((TextView) findViewById(R.id.bank_detail_bank_No));
        bankState = ((TextView) findViewById(R.id.bank_detail_bank_state));
        bankName.setText(bankname);
        // A number of six or more characters keeps its first four and last four characters, e.g.
        // 6222021234567890 becomes 6222****7890.
        if (banknum.length() >= 6) {
            bankNum.setText(banknum.substring(0, 4) + "****" + banknum.substring(banknum.length() - 4));
        } else {
            bankNum.setText(banknum);
        }

        // The text that ends up shown is set in this block. A 支付宝 entry with an @ keeps its first
        // four characters and everything from the @, so abcdefg@host shows as abcd****@host. Any
        // other entry keeps its first and last four characters.
        if (bankname.contains("支付宝")) {
            if (banknum.contains("@")) {
                int index = banknum.indexOf("@");
                bankNum.setText(banknum.substring(0, 4) + "****" + banknum.substring(index));
            } else {
                bankNum.setText(banknum.substring(0, 4) + "****" + banknum.substring(banknum.length() - 4));
            }
        } else {
            bankNum.setText(banknum.substring(0, 4) + "****" + banknum.substring(banknum.length() - 4));
        }
        // The status label is fixed text and is not read from the server.
        bankState.setText("正常");
        // Each check is a separate exact match on the bank name, nine in all. A name that matches
        // none leaves the image with whatever background the layout gives it.
        if (bankname.equals("中国民生银行")) {
            bank_detail_bank_iv.setBackground(getResources().getDrawable(R.mipmap.minsheng));
        }
        if (bankname.equals("中国农业银行")) {
            bank_detail_bank_iv.setBackground(getResources().getDrawable(R.mipmap.nongye));
        }
        if (bankname.equals("兴业银行")) {
            bank_detail_bank_iv.setBackground(getResources().getDrawable(R.mipmap.xingye));
        }
        if (bankname.equals("东亚银行")) {
            bank_detail_bank_iv.setBackground(getResources().getDrawable(R.mipmap.dongya));
        }
        if (bankname.equals("浙商银行")) {
            bank_detail_bank_iv.setBackground(getResources().getDrawable(R.mipmap.zheshang));
        }
        if (bankname.equals("中国建设银行")) {
            bank_detail_bank_iv.setBackground(getResources().getDrawable(R.mipmap.jianshe));
        }
        if (bankname.equals("中国工商银行")) {
            bank_detail_bank_iv.setBackground(getResources().getDrawable(R.mipmap.gongshang));
        }

        if (bankname.equals("中国银行")) {
            bank_detail_bank_iv.setBackground(getResources().getDrawable(R.mipmap.zhongguobank));
        }
        if (bankname.equals("陕西信合")) {
            bank_detail_bank_iv.setBackground(getResources().getDrawable(R.mipmap.xinhe));
        }

        // This check runs after the bank checks, so any name containing 支付宝 gets that icon and an
        // empty type label. Every other name is labelled 储蓄卡 (debit card).
        if (bankname.contains("支付宝")) {
            bank_detail_bank_iv.setBackground(getResources().getDrawable(R.mipmap.refund_zhifubao));
            bank_detail_bank_type.setText("");
        } else {
            bank_detail_bank_type.setText("储蓄卡");
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.bank_detail_back:
                finish();
                break;
            case R.id.bank_detail_jiechu_btn:
                // Unbinding needs confirmation. Only the positive button sends the request, and
                // both buttons dismiss the dialog.
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                builder.setMessage("确定解绑银行卡？");

                builder.setTitle("提示");

                builder.setPositiveButton("确定", (dialogInterface, i) -> {
                    deleteBankCard(banknum);
                    dialogInterface.dismiss();
                });
                builder.setNegativeButton("取消", (dialogInterface, i) -> dialogInterface.dismiss());
                builder.create().show();
                break;
            case R.id.bank_detail_trade_record:
                // Trade records are looked up by the full, unmasked card number.
                Intent intent = new Intent(this, BankTradeRecordActivity.class);
                intent.putExtra("banknum", banknum);
                startActivity(intent);
                break;

        }

    }

    /**
     * 删除银行卡
     */
    private void deleteBankCard(String cardNum) {
        // Both callbacks hide this indicator, so it ends with the request whether it fails or
        // succeeds.
        showLoading("请求中");
        JSONObject jb = new JSONObject();
        try {

            // The account id is the static ModelConstant.cashAccountId as it stands when the
            // request is sent. If a put fails, the trace is printed and the request still goes out
            // with whatever fields were added.
            jb.put("accountId", ModelConstant.cashAccountId);
            jb.put("bankCardNum", cardNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON is serialized into a single form field named paramMap.
        OkHttpUtils.post().
                url(ModelConstant.PAY_URL + "/restful/account/doAccountClearCard.do").
                addParams("paramMap", jb.toString()).
                build().
                execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        Toast.makeText(MyBankDetailActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(s);
                            // Code "000" means success: a toast shows and finish() closes the
                            // detail screen. Any other code shows the server's message and keeps
                            // the screen open. A reply that isn't JSON, or lacks these keys, only
                            // prints the trace.
                            if (jsonObject.getString("code").equals("000")) {
                                Toast.makeText(MyBankDetailActivity.this, "解绑成功", Toast.LENGTH_SHORT).show();
                                finish();
                            } else {
                                Toast.makeText(MyBankDetailActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Nothing is released here.
     */
    @Override
    public void destory() {

    }
}
