/*
 * Shows the linked ETC card's plate number, card number and balance, and lets the user pick or
 * type an amount and start a recharge order. Confirm posts the order as JSON to the pay server. On
 * resultCode "0" it stores trans_no, asks the card for MAC1 through ETCConnectActivity.obuMan on a
 * worker thread, builds a string from the card's reply and opens ETCRechargePayActivity with it.
 * It reads static state that ETCConnectActivity must have filled (cardinfo, obuMan, terminalNo,
 * pinCode, procType, keyIndex) and writes ModelConstant.requestNo and trans_no. The back icon and
 * the back key report RESULT_OK, and so does this page when the pay screen comes back with
 * RESULT_OK.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import etc.obu.service.ServiceStatus;

import org.json.JSONObject;

/**
 * ETC充值页
 */
public class ETCRechargeActivity extends BaseActivity implements View.OnClickListener {
    ImageView backIv;
    TextView vehicleNumTv, cardNOTv, cashTv, connectStateTv;
    EditText amountEt;
    GridView gridView;
    Button sureBtn;
    PopupWindow mPopupWindow;
    PopupWindow mRechargePopupWindow;
    private SimpleAdapter adapter;
    private List<Map<String, Object>> dataList;
    private String tag = "TAG";
    /**
     * Labels for the grid cells; tapping a cell copies its label without 元 into the amount field,
     * so the grid order must match this array index for index.
     */
    String data[] = {"1000元", "2000元", "3000元", "5000元", "6000元", "7000元", "8000元", "9000元", "10000元"};

    private int index = -1;

    @Override
    public Object offerLayout() {
        // Layout resource id handed back to BaseActivity for this page.
        return R.layout.etc_recharge_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        // Registers this page in LatteApplication's activity list.
        LatteApplication.instance.addActivity(this);
        initView();
    }

    @Override
    public void destory() {
    }

    private void initView() {
        hideActionBar();
        backIv = (ImageView) this.findViewById(R.id.etc_recharge_back);
        vehicleNumTv = (TextView) this.findViewById(R.id.etc_recharge_vehicleNum_tv);
        cardNOTv = (TextView) this.findViewById(R.id.etc_recharge_cardNo_tv);
        cashTv = (TextView) this.findViewById(R.id.etc_recharge_cash_tv);
        amountEt = (EditText) this.findViewById(R.id.etc_recharge_amount_et);
        gridView = (GridView) this.findViewById(R.id.etc_recharge_gridview);
        sureBtn = (Button) this.findViewById(R.id.etc_recharge_sure_btn);
        backIv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        // initData must run before the adapter is built, because the SimpleAdapter is given
        // dataList directly.
        initData();
        String[] from = {"text"};
        int[] to = {R.id.etc_recharge_gridview_item_tv};
        adapter = new SimpleAdapter(this, dataList, R.layout.etc_recharge_gird_item, from, to);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Position indexes data, not dataList, so cell 2 ("3000元") puts "3000" in the
                // amount field.
                amountEt.setText(data[position].replace("元", ""));
            }
        });
        // Card fields come from the static ETCConnectActivity.cardinfo; if it is null or the card
        // id is shorter than 16 characters, the catch shows a toast and any text views not yet set
        // keep their layout text.
        try {
            vehicleNumTv.setText("车牌号：" + ETCConnectActivity.cardinfo.getVehicleNumber());
            // Splits the card id into groups of four with the rest as a last group, so
            // "1234567890123456789" shows as "1234 5678 9012 3456 789".
            cardNOTv.setText("卡号：" + ETCConnectActivity.cardinfo.getCardid().substring(0, 4) + " " + ETCConnectActivity.cardinfo.getCardid().substring(4, 8) + " " + ETCConnectActivity.cardinfo.getCardid().substring(8, 12) + " " + ETCConnectActivity.cardinfo.getCardid().substring(12, 16) + " " + ETCConnectActivity.cardinfo.getCardid().substring(16, ETCConnectActivity.cardinfo.getCardid().length()));
            cashTv.setText("账户金额：" + Utils.getTradeAmountYuan(ETCConnectActivity.cardinfo.getBalance() + ""));
        } catch (Exception e) {
            DialogUtils.showToastShort(getApplicationContext(), "读取卡信息异常");
            e.printStackTrace();
        }
    }

    void initData() {
        dataList = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < data.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", data[i]);
            dataList.add(map);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etc_recharge_back:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.etc_recharge_sure_btn:
                // Only a blank amount is stopped here; text that is not a valid amount still goes
                // to the server and fails later at the amount conversion.
                if (Utils.isBlank(amountEt.getText().toString().trim())) {
                    DialogUtils.showToast(getApplicationContext(), "请输入充值金额");
                    return;
                }
                getOrderNo();
                break;

        }

    }


    private String getTimeChuo() {
        Date date = new Date();
        // Gives a 14-digit local timestamp down to the second, so two confirms in the same second
        // produce the same request number.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
        return format.format(date);
    }

    private void getOrderNo() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        // Stored in shared static ModelConstant.requestNo, which each confirm overwrites.
        ModelConstant.requestNo = "ETC" + getTimeChuo();
        try {
            object.put("paymentType", "03");
            object.put("tradeAmount", amountEt.getText().toString());
            object.put("requestNo", ModelConstant.requestNo);
            object.put("channelSource", "android");
            object.put("remarks", "微信ETC充值");
            object.put("eCardNo", ETCConnectActivity.cardinfo.getCardid());
            object.put("vehicleNum", ETCConnectActivity.cardinfo.getVehicleNumber());
            object.put("cardBalance", Utils.getTradeAmountYuan(ETCConnectActivity.cardinfo.getBalance() + ""));
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            object.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole order goes as one form field named paramMap holding the JSON text.
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/rechargeApplication.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // Loading is hidden before the toast so the dialog does not stay up after
                        // a network failure.
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), "网络异常~请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("微信", response);
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only resultCode "0" opens the next screen, with trans_no stored
                            // first. A response missing these keys, or one that is not JSON, ends
                            // in the catch with the loading already hidden and a message shown.
                            if (object.getString("resultCode").equals("0")) {
                                ModelConstant.trans_no = object.getString("trans_no");
                                // The card's load is started first (MAC1), as the recharge page does, so
                                // the pay screen can have it answered and the card written once paid.
                                // The card is asked on a worker thread, as each round trip to it
                                // blocks, and its answer goes on on the main thread; the amount is
                                // read here, so text that is no amount ends in the catch below.
                                String cash = amountEt.getText().toString();
                                int credit = Integer.valueOf(Utils.changeY2F(cash));
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Runs on the worker thread; cash and credit are read once
                                        // on the main thread and captured here, so later edits to
                                        // the field do not change this load.
                                        ServiceStatus status = ETCConnectActivity.obuMan.loadCreditGetMac1(ModelConstant.trans_no,
                                                ETCConnectActivity.cardinfo.getCardid(),
                                                credit,
                                                ETCConnectActivity.terminalNo, ETCConnectActivity.pinCode,
                                                ETCConnectActivity.procType, ETCConnectActivity.keyIndex);
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // A non-zero service code shows the card's message
                                                // and stops without opening the pay screen.
                                                if (status.getServiceCode() != 0) {
                                                    DialogUtils.showToast(ETCRechargeActivity.this, "获取卡片信息失败，" + status.getMessage());
                                                    return;
                                                }
                                                String result = status.getMessage();
                                                // Cuts fields out of the card's reply by marker. The
                                                // a_cbb value (text up to &a_m1=) is parsed as
                                                // decimal, turned into hex (255 gives "ff") and
                                                // passed to Utils.addzero with 4. Then come a_on (up
                                                // to &a_MAC=), the literal "0001", a_rnd (up to
                                                // &a_cbb=) and a_m1 (up to &a_on=). Each cut relies
                                                // on the markers appearing in the order a_rnd,
                                                // a_cbb, a_m1, a_on, a_MAC.
                                                String tac = Utils.addzero(Integer.toHexString(Integer.parseInt(result.substring(result.indexOf("&a_cbb=") + 7, result.indexOf("&a_m1=")))), 4)
                                                        + result.substring(result.indexOf("&a_on=") + 6, result.indexOf("&a_MAC="))
                                                        + "0001" + result.substring(result.indexOf("&a_rnd=") + 7, result.indexOf("&a_cbb="))
                                                        + result.substring(result.indexOf("&a_m1=") + 6, result.indexOf("&a_on="));
                                                Intent intent = new Intent(ETCRechargeActivity.this, ETCRechargePayActivity.class);
                                                intent.putExtra("cash", cash);
                                                intent.putExtra("mac1", tac);
                                                // Request code 1; onActivityResult below acts on
                                                // RESULT_OK without checking it.
                                                startActivityForResult(intent,1);
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                DialogUtils.showToast(ETCRechargeActivity.this, object.getString("resultMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToastShort(getApplicationContext(), "充值请求异常~请稍后再试");
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes the pay screen's success up to the caller and closes this page; any other result
        // leaves the user here to try again.
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        // Works on the window of the passed activity, which need not be this one; alpha ranges
        // from 0.0 to 1.0 and the dim flag is added each call.
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back press first marks the result RESULT_OK, like the back icon, then returns false
        // without calling super for this event.
        if (keyCode == event.KEYCODE_BACK && event.getAction() == event.ACTION_DOWN) {
            setResult(RESULT_OK);
            return false;
        }
        return super.onKeyDown(keyCode, event);
    }
}
