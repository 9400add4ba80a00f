/*
 * Drives a screen for topping up an ETC card: it shows the card held in ETCManager, lets the user
 * pick or type an amount, and runs the top-up request. The confirm button opens
 * ETCConnectAndReadCardActivity when no card is on record. With a card and a non-blank amount,
 * getOrderNo posts a recharge application, then asks the card for MAC1 on a worker thread through
 * ETCManager's obuMan. It builds a string from the reply and starts ETCRechargePayActivity with
 * it. reFreshData is public, is not called in this class, and redraws the card section from
 * ETCManager.getInstance().cardinfo. The type field records the highlighted preset button, and the
 * static ModelConstant.requestNo is set by getOrderNo and replaced when a MAC1 request fails.
 */
package com.lorvolia.gtlcp.base.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.etc.ETCManager;
import com.lorvolia.gtlcp.ui.activity.ETCConnectAndReadCardActivity;
import com.lorvolia.gtlcp.ui.activity.ETCRechargePayActivity;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import etc.obu.service.ServiceStatus;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * ETC充值页面
 */
public class ETCRechargePageImpl extends BasePage implements View.OnClickListener {
    /**
     * Request code for each start of ETCConnectAndReadCardActivity that expects a result back.
     * FragmentActivity delivers that result to the host activity's onActivityResult. Because the
     * pay screen is started with request code 1, a result handler can tell the two returns apart.
     */
    public static final int ETC_RECHARGE_PAGE_READ_CARD_CODE = 1010;
    /**
     * Host activity, cast from the constructor argument. A non-FragmentActivity makes the
     * constructor throw ClassCastException. RxPermissions, every dialog and toast, and every
     * screen start go through it.
     */
    public FragmentActivity context;

    ImageView backIv;
    TextView cardNoTv;
    TextView vehicleNoTv;
    TextView yu_e_tv;
    TextView yu_e_detail_tv;
    TextView bangkaTv;

    /**
     * The amount that is actually sent comes from this field. The preset buttons only write their
     * amount into it, so typed text and preset text are treated the same.
     */
    EditText cashEt;
    TextView Tv_1000;
    TextView Tv_2000;
    TextView Tv_3000;
    TextView Tv_5000;
    TextView Tv_8000;
    TextView Tv_10000;

    /**
     * reFreshData shows only one of these two layouts at a time: the bind prompt when no usable
     * card is held, and the card details otherwise.
     */
    LinearLayout bangkaLayout;
    RelativeLayout cardInfoLayout;
    Button sureBtn;

    /**
     * Records which preset button is highlighted. 0 means none; otherwise it is 1, 2, 3, 5, 8 or
     * 10, the preset amount divided by 1000, so the 5000 button sets 5. onCashItemClick draws the
     * buttons from this value.
     */
    int type = 0;


    /**
     * Every constructor call overwrites this, so it points at the most recently built page and
     * keeps that page's activity reachable through context until it is replaced.
     */
    public static ETCRechargePageImpl instance;

    /**
     * initView looks up children of the inherited view field, so it is called only after
     * super(context) has returned.
     */
    public ETCRechargePageImpl(Activity context) {
        super(context);
        this.context = (FragmentActivity) context;
        instance = this;
        initView();
    }

    /**
     * Left empty; all setup happens in the constructor through initView.
     */
    @Override
    public void init() {

    }


    /**
     * Returns the layout resource id. Every id that initView looks up belongs to this layout.
     */
    @Override
    public Object setContentView() {
        return R.layout.etc_recharge_page;
    }

    /**
     * 初始化view
     */
    private void initView() {
        // Each id must exist in etc_recharge_page. If one is missing, its field is null, and for
        // views that get a listener below, the setOnClickListener call throws
        // NullPointerException.
        backIv = view.findViewById(R.id.etc_recharge_page_back_iv);
        cardNoTv = view.findViewById(R.id.etc_recharge_page_cardNo_tv);
        vehicleNoTv = view.findViewById(R.id.etc_recharge_page_vehicleNo_tv);
        yu_e_tv = view.findViewById(R.id.etc_recharge_page_yu_e_tv);
        yu_e_detail_tv = view.findViewById(R.id.etc_recharge_page_yu_e_detail_tv);
        bangkaTv = view.findViewById(R.id.etc_recharge_page_bangka_tv);

        cashEt = view.findViewById(R.id.etc_recharge_page_cash_et);
        Tv_1000 = view.findViewById(R.id.etc_recharge_page_1000_tv);
        Tv_2000 = view.findViewById(R.id.etc_recharge_page_2000_tv);
        Tv_3000 = view.findViewById(R.id.etc_recharge_page_3000_tv);
        Tv_5000 = view.findViewById(R.id.etc_recharge_page_5000_tv);
        Tv_8000 = view.findViewById(R.id.etc_recharge_page_8000_tv);
        Tv_10000 = view.findViewById(R.id.etc_recharge_page_10000_tv);

        sureBtn = view.findViewById(R.id.etc_recharge_page_sure_btn);

        cardInfoLayout = view.findViewById(R.id.etc_recharge_page_cardInfo_layout);
        bangkaLayout = view.findViewById(R.id.etc_recharge_page_bangka_layout);

        // Every listed view shares this object as its listener, and onClick tells them apart by
        // id. A view added here also needs a case there, or clicks on it do nothing.
        backIv.setOnClickListener(this);
        bangkaLayout.setOnClickListener(this);
        Tv_1000.setOnClickListener(this);
        Tv_2000.setOnClickListener(this);
        Tv_3000.setOnClickListener(this);
        Tv_5000.setOnClickListener(this);
        Tv_8000.setOnClickListener(this);
        Tv_10000.setOnClickListener(this);
        bangkaTv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        yu_e_detail_tv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.etc_recharge_page_back_iv:
                // Finishes the whole host activity, not just this page.
                context.finish();
                break;
            // Both bind-card views share this case. request emits a single boolean that is true
            // only when every listed permission is granted. On any denial, nothing is started and
            // no message is shown.
            case R.id.etc_recharge_page_bangka_layout:
            case R.id.etc_recharge_page_bangka_tv:
                RxPermissions rxPermission = new RxPermissions(context);
                rxPermission
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(context, ETCConnectAndReadCardActivity.class);
                        // whereFrom 0 with the shared request code is the same launch used by the
                        // confirm button without a card and by the retry path when the reader is
                        // no longer bound.
                        intent.putExtra("whereFrom", 0);
                        context.startActivityForResult(intent, ETC_RECHARGE_PAGE_READ_CARD_CODE);
                    }
                });
                break;
            // A second click on the same preset sets type back to 0 and removes the highlight. The
            // amount text is written either way, so the field still holds the value. For example,
            // clicking 1000 twice gives type 1 and then 0, with 1000 in the field both times.
            case R.id.etc_recharge_page_1000_tv:
                if (type == 1) {
                    type = 0;
                } else {
                    type = 1;
                }
                //设置值
                cashEt.setText("1000");
                onCashItemClick(type);
                break;
            // Picking 2000 while 1000 is highlighted changes type from 1 straight to 2, so
            // onCashItemClick moves the highlight with no separate deselect step.
            case R.id.etc_recharge_page_2000_tv:
                if (type == 2) {
                    type = 0;
                } else {
                    type = 2;
                }
                //设置值
                cashEt.setText("2000");
                onCashItemClick(type);
                break;
            case R.id.etc_recharge_page_3000_tv:
                if (type == 3) {
                    type = 0;
                } else {
                    type = 3;
                }
                //设置值
                cashEt.setText("3000");
                onCashItemClick(type);
                break;
            case R.id.etc_recharge_page_5000_tv:
                if (type == 5) {
                    type = 0;
                } else {
                    type = 5;
                }
                //设置值
                cashEt.setText("5000");
                onCashItemClick(type);
                break;
            case R.id.etc_recharge_page_8000_tv:
                if (type == 8) {
                    type = 0;
                } else {
                    type = 8;
                }
                //设置值
                cashEt.setText("8000");
                onCashItemClick(type);
                break;
            // In this case the text is set after the toggle rather than before. The order has no
            // effect, since neither step reads what the other writes.
            case R.id.etc_recharge_page_10000_tv:
                //设置值
                if (type == 10) {
                    type = 0;
                } else {
                    type = 10;
                }
                cashEt.setText("10000");
                onCashItemClick(type);
                break;
            // A card read into ETCManager is required before an order can be made. Without one,
            // the read-card screen opens instead of an error message.
            case R.id.etc_recharge_page_sure_btn:
                if (ETCManager.getInstance().cardinfo == null) {
                    Intent intent = new Intent(context, ETCConnectAndReadCardActivity.class);
                    intent.putExtra("whereFrom", 0);
                    context.startActivityForResult(intent, ETC_RECHARGE_PAGE_READ_CARD_CODE);
                } else {
                    // Only blank input is refused here. Any other text goes to the server as
                    // typed. A value that is not an integer fails later in onResponse, when credit
                    // is computed.
                    if (Utils.isBlank(cashEt.getText().toString())) {
                        DialogUtils.showToast(context, "充值金额不合法");
                        return;
                    }
                    getOrderNo();
                }
                break;
            // Uses the same permission gate as binding, but launches with whereFrom 3 through
            // startActivity, so no result returns to the host for this launch.
            case R.id.etc_recharge_page_yu_e_detail_tv:
                RxPermissions rxPermission2 = new RxPermissions(context);
                rxPermission2
                        .request(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
                    if (granted) {
                        Intent intent = new Intent(context, ETCConnectAndReadCardActivity.class);
                        intent.putExtra("whereFrom", 3);
                        context.startActivity(intent);
                    }
                });
                break;
        }
    }

    /**
     * 项选择监听
     */
    private void onCashItemClick(int cashType) {
        // Each branch sets all six buttons: the chosen one gets white text and shape_goods_ben,
        // and the rest get color3333 text and shape_yellow_back. A value of 0 resets all six. At
        // most one branch matches, and a value outside 0, 1, 2, 3, 5, 8 and 10 changes nothing. A
        // new preset needs its own branch plus a line in every existing branch.
        if (cashType == 0) {
            Tv_1000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_2000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_3000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_5000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_8000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_10000.setTextColor(context.getResources().getColor(R.color.color3333));

            Tv_1000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_2000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_3000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_5000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_8000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_10000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (cashType == 1) {
            Tv_1000.setTextColor(context.getResources().getColor(R.color.white));
            Tv_2000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_3000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_5000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_8000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_10000.setTextColor(context.getResources().getColor(R.color.color3333));

            Tv_1000.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            Tv_2000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_3000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_5000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_8000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_10000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (cashType == 2) {
            Tv_1000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_2000.setTextColor(context.getResources().getColor(R.color.white));
            Tv_3000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_5000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_8000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_10000.setTextColor(context.getResources().getColor(R.color.color3333));

            Tv_1000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_2000.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            Tv_3000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_5000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_8000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_10000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (cashType == 3) {
            Tv_1000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_2000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_3000.setTextColor(context.getResources().getColor(R.color.white));
            Tv_5000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_8000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_10000.setTextColor(context.getResources().getColor(R.color.color3333));

            Tv_1000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_2000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_3000.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            Tv_5000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_8000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_10000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (cashType == 5) {
            Tv_1000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_2000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_3000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_5000.setTextColor(context.getResources().getColor(R.color.white));
            Tv_8000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_10000.setTextColor(context.getResources().getColor(R.color.color3333));

            Tv_1000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_2000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_3000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_5000.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            Tv_8000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_10000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (cashType == 8) {
            Tv_1000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_2000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_3000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_5000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_8000.setTextColor(context.getResources().getColor(R.color.white));
            Tv_10000.setTextColor(context.getResources().getColor(R.color.color3333));

            Tv_1000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_2000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_3000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_5000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_8000.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
            Tv_10000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (cashType == 10) {
            Tv_1000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_2000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_3000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_5000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_8000.setTextColor(context.getResources().getColor(R.color.color3333));
            Tv_10000.setTextColor(context.getResources().getColor(R.color.white));

            Tv_1000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_2000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_3000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_5000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_8000.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
            Tv_10000.setBackground(context.getResources().getDrawable(R.drawable.shape_goods_ben));
        }
    }

    /**
     * 刷新数据
     */
    public void reFreshData() {
        // The vehicle number is checked as well as the card, so a card read without a vehicle
        // number is shown as unbound. The catch only prints the exception, so a failure partway
        // through can leave the layouts switched but the texts stale.
        try {
            if (ETCManager.getInstance().cardinfo == null || ETCManager.getInstance().cardinfo.getVehicleNumber() == null) {
                cardInfoLayout.setVisibility(View.GONE);
                bangkaLayout.setVisibility(View.VISIBLE);
                cardNoTv.setText("");
                vehicleNoTv.setText("");
                yu_e_tv.setText("");
            } else {
                cardInfoLayout.setVisibility(View.VISIBLE);
                bangkaLayout.setVisibility(View.GONE);
                // The balance is passed as its string form, and Utils.getTradeAmountYuan gives the
                // text shown after the currency sign. The same call fills cardBalance in
                // getOrderNo, so the screen and the request agree.
                cardNoTv.setText("卡号：" + ETCManager.getInstance().cardinfo.getCardid());
                vehicleNoTv.setText(ETCManager.getInstance().cardinfo.getVehicleNumber());
                yu_e_tv.setText("账户金额：￥" + Utils.getTradeAmountYuan(ETCManager.getInstance().cardinfo.getBalance() + ""));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Needs ETCManager's cardinfo and the current user. onClick calls this only after checking
     * that cardinfo is not null. The loading indicator shown here is hidden in both callbacks of
     * the request.
     */
    private void getOrderNo() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        // The requestNo is "ETC" followed by the 14-digit timestamp from getTimeChuo, which has
        // second resolution, so two calls in the same second give the same value. It is kept in
        // the static field so it outlives this call; the MAC1 failure path replaces it.
        ModelConstant.requestNo = "ETC" + getTimeChuo();
        try {
            // Any exception while filling the object, including one from a null user or card, is
            // printed, and the request is still sent with the fields put so far. paymentType and
            // channelSource are fixed literals.
            jsonObject.put("paymentType", "03");
            jsonObject.put("tradeAmount", cashEt.getText().toString());
            jsonObject.put("requestNo", ModelConstant.requestNo);
            jsonObject.put("channelSource", "android");
            jsonObject.put("remarks", "微信ETC充值");
            jsonObject.put("eCardNo", ETCManager.getInstance().cardinfo.getCardid());
            jsonObject.put("vehicleNum", ETCManager.getInstance().cardinfo.getVehicleNumber());
            jsonObject.put("cardBalance", Utils.getTradeAmountYuan(ETCManager.getInstance().cardinfo.getBalance() + ""));
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            jsonObject.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The whole JSON object goes as the single form parameter paramMap, not as the request
        // body.
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/rechargeApplication.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        DialogUtils.showToastShort(context, "服务器异常~请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        // A parse error, a missing resultCode or trans_no key, or a non-integer
                        // amount all land in the catch at the end and show the generic recharge
                        // error toast.
                        Log.i("微信", response);
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only the string "0" counts as success. Any other code shows the
                            // server's resultMsg instead.
                            if (jsonObject.getString("resultCode").equals("0")) {
                                // The worker thread and the retry both capture trans_no, so both
                                // MAC1 requests use the transaction number from this one response.
                                String trans_no = jsonObject.getString("trans_no");
                                // cash is read once and later passed to the pay screen as typed.
                                // credit, derived from the same text, is what the card call
                                // receives.
                                String cash = cashEt.getText().toString();
                                // The amount goes through Utils.changeY2F and then
                                // Integer.valueOf here. If that text isn't an integer, the exception is
                                // caught below and the user sees a message. The card is asked for MAC1
                                // on a worker thread, as each round trip to it blocks, and its answer
                                // goes on on the main thread.
                                int credit = Integer.valueOf(Utils.changeY2F(cash));
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // terminalNo, pinCode, procType and keyIndex are read from
                                        // ETCManager when the thread runs, not when the order was
                                        // accepted, so a change in between affects this call.
                                        ServiceStatus serviceStatus = ETCManager.getInstance().obuMan.loadCreditGetMac1(trans_no,
                                                ETCManager.getInstance().cardinfo.getCardid(),
                                                credit,
                                                ETCManager.getInstance().terminalNo,
                                                ETCManager.getInstance().pinCode,
                                                ETCManager.getInstance().procType,
                                                ETCManager.getInstance().keyIndex);
                                        context.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Any nonzero service code is a failure. A fresh
                                                // requestNo is generated first, so
                                                // ModelConstant.requestNo no longer holds the value
                                                // sent with this order. The failure message is then
                                                // reported through postRechangeLog before any dialog
                                                // appears.
                                                if (serviceStatus.getServiceCode() != 0) {
                                                    ModelConstant.requestNo = "ETC" + getTimeChuo();
                                                    postRechangeLog("获取mac1---" + serviceStatus.getMessage());
                                                    // A message containing the PIN-check text gets a
                                                    // dialog with no retry, and its confirm does
                                                    // nothing. The dialog warns that further attempts
                                                    // may lock the card and tells the user to contact an
                                                    // administrator. Every other failure gets the retry
                                                    // dialog below.
                                                    if (serviceStatus.getMessage().contains("验证PIN异常")) {
                                                        new XPopup.Builder(context)
                                                                .asConfirm("提示", "获取卡片信息失败，"
                                                                                + serviceStatus.getMessage() + "，请联系管理员，不要再进行操作否则容易造成锁卡",
                                                                        new OnConfirmListener() {
                                                                            @Override
                                                                            public void onConfirm() {
                                                                            }
                                                                        })
                                                                .show();
                                                    } else {
                                                        new XPopup.Builder(context)
                                                                .asConfirm("提示", "获取卡片信息失败，"
                                                                        + serviceStatus.getMessage() + "，是否重试？", new OnConfirmListener() {
                                                                    // On confirm, a retry runs only while
                                                                    // obuMan.getBondDevice() reports the reader as still
                                                                    // bound. Otherwise the read-card screen opens with
                                                                    // whereFrom 0 and the shared request code.
                                                                    @Override
                                                                    public void onConfirm() {
                                                                        //检查我们的读写器断开没有啊
                                                                        if (ETCManager.getInstance().obuMan.getBondDevice()) {
                                                                            //没有断开，尝试再获取一次
                                                                            new Thread(new Runnable() {
                                                                                @Override
                                                                                public void run() {
                                                                                    // The retry repeats the first call once, with the
                                                                                    // same trans_no and credit. A second failure shows
                                                                                    // only a toast, with no log report and no further
                                                                                    // retry.
                                                                                    ServiceStatus retryStatus = ETCManager.getInstance().obuMan.loadCreditGetMac1(trans_no,
                                                                                            ETCManager.getInstance().cardinfo.getCardid(),
                                                                                            credit,
                                                                                            ETCManager.getInstance().terminalNo,
                                                                                            ETCManager.getInstance().pinCode,
                                                                                            ETCManager.getInstance().procType,
                                                                                            ETCManager.getInstance().keyIndex);
                                                                                    context.runOnUiThread(new Runnable() {
                                                                                        @Override
                                                                                        public void run() {
                                                                                            if (retryStatus.getServiceCode() != 0) {
                                                                                                DialogUtils.showToast(context, "获取卡片信息失败，" + retryStatus.getMessage());
                                                                                                return;
                                                                                            }
                                                                                            String result = retryStatus.getMessage();
                                                                                            // Builds the same string as the first-attempt
                                                                                            // branch. Each substring ends at the key that
                                                                                            // follows it, so the message must hold a_rnd, a_cbb,
                                                                                            // a_m1, a_on and a_MAC in that order. A missing key
                                                                                            // makes indexOf return -1; for example, no &a_MAC=
                                                                                            // gives an end index of -1, and substring throws
                                                                                            // StringIndexOutOfBoundsException.
                                                                                            String tac = Utils.addzero(Integer.toHexString(Integer.valueOf(Integer.parseInt(result.substring(result.indexOf("&a_cbb=") + 7, result.indexOf("&a_m1="))))), 4)
                                                                                                    + result.substring(result.indexOf("&a_on=") + 6, result.indexOf("&a_MAC="))
                                                                                                    + "0001" + result.substring(result.indexOf("&a_rnd=") + 7, result.indexOf("&a_cbb="))
                                                                                                    + result.substring(result.indexOf("&a_m1=") + 6, result.indexOf("&a_on="));
                                                                                            // The pay screen gets the amount as typed and the
                                                                                            // built string under mac1. Request code 1 keeps its
                                                                                            // result distinct from the read-card code 1010.
                                                                                            Intent intent = new Intent(context, ETCRechargePayActivity.class);
                                                                                            intent.putExtra("cash", cash);
                                                                                            intent.putExtra("mac1", tac);
                                                                                            context.startActivityForResult(intent, 1);
                                                                                        }
                                                                                    });
                                                                                }
                                                                            }).start();
                                                                        } else {
                                                                            //跳转到读取界面
                                                                            Intent intent = new Intent(context, ETCConnectAndReadCardActivity.class);
                                                                            // The reader is no longer bound, so the user is sent
                                                                            // to connect and read the card again, with whereFrom
                                                                            // 0 and the shared request code.
                                                                            intent.putExtra("whereFrom", 0);
                                                                            context.startActivityForResult(intent, ETC_RECHARGE_PAGE_READ_CARD_CODE);
                                                                        }
                                                                    }
                                                                }).show();
                                                    }
                                                } else {
                                                    String result = serviceStatus.getMessage();
                                                    // Fields are cut from the message between the keys that follow
                                                    // them. a_cbb is read as a decimal int, written in hex and
                                                    // passed to Utils.addzero with width 4. Then come a_on, the
                                                    // literal "0001", a_rnd and a_m1, in that order. For example,
                                                    // an a_cbb of 1000 becomes hex "3e8" before padding. The
                                                    // message of a service code 0 carries every one of these keys.
                                                    String tac = Utils.addzero(Integer.toHexString(Integer.valueOf(Integer.parseInt(result.substring(result.indexOf("&a_cbb=") + 7, result.indexOf("&a_m1="))))), 4)
                                                            + result.substring(result.indexOf("&a_on=") + 6, result.indexOf("&a_MAC="))
                                                            + "0001" + result.substring(result.indexOf("&a_rnd=") + 7, result.indexOf("&a_cbb="))
                                                            + result.substring(result.indexOf("&a_m1=") + 6, result.indexOf("&a_on="));
                                                    Intent intent = new Intent(context, ETCRechargePayActivity.class);
                                                    intent.putExtra("cash", cash);
                                                    intent.putExtra("mac1", tac);
                                                    context.startActivityForResult(intent, 1);
                                                }
                                            }
                                        });
                                    }
                                }).start();
                            } else {
                                // The server refused the application, so its resultMsg is shown
                                // and the card is not contacted.
                                DialogUtils.showToast(context, jsonObject.getString("resultMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToastShort(context, "充值请求异常~请稍后再试");
                        }
                    }
                });
    }

    /**
     * 充值异常的时候上报日志
     */
    private void postRechangeLog(String interfaceMethod) {
        // Builds the report from the current user and ETCManager's card. Unlike getOrderNo, an
        // exception while filling returns before anything is sent. The argument goes under
        // message, and interfaceMethod is always sent as an empty string.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("message", interfaceMethod);
            jsonObject.put("version", LatteApplication.instance.getVerName(LatteApplication.instance));
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("etcCardNo", ETCManager.getInstance().cardinfo.getCardid());
            jsonObject.put("balance", ETCManager.getInstance().cardinfo.getBalance() + "");
            jsonObject.put("interfaceMethod", "");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        // Nothing waits for this request, and both outcomes are only logged. The caller's dialog
        // therefore appears whether or not the report arrives.
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/etc/etcRechargeLog.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("postRechangeLog", response);
                    }
                });
    }

    /**
     * 获取时间戳
     */
    private String getTimeChuo() {
        // A new SimpleDateFormat is made on each call, because that class is not thread-safe and
        // must not be shared without locking. The pattern gives 14 digits in 24-hour time (4 for
        // the year, then 2 each for month, day, hour, minute and second) in the device's default
        // time zone.
        Date date = new Date();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        return sdf.format(date);
    }
}
