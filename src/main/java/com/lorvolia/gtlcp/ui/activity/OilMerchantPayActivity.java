/*
 * Runs the payment screen for one merchant order. It reads the order JSON and merchant fields from
 * the launching intent, shows the amount with its non-zero breakdown rows, and loads the user's
 * account balances and the merchant's payment remark in parallel. The user picks one of three pay
 * sources through mutually exclusive check boxes, which set the shared payType and accountId
 * fields; the third source also needs a settlement card chosen from a fetched list. The pay button
 * checks those fields and opens a password popup, and the entered password drives Pay, whose
 * success opens the result screen and closes this one. Back, by icon or key, requests cancellation
 * of the order, and the screen closes only when that request succeeds.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.AccAndMerTradeVo;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.bean.CommunicationCardBalance;
import com.lorvolia.gtlcp.bean.MerchantInfoList;
import com.lorvolia.gtlcp.bean.Settlementcardlist;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.OnPasswordInputFinish;
import com.lorvolia.gtlcp.ui.customview.PasswordViewKb;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class OilMerchantPayActivity extends BaseActivity {

    RelativeLayout cosumer_layout;
    RelativeLayout cash_layout;
    ImageView backIv;//返回
    TextView cashTv;//订单金额
    Button oil_merchant_pay_sure_btn;//支付按钮
    CheckBox oil_merchant_pay_xianjin_cb;//选择现金卡
    CheckBox oil_merchant_pay_xiaofei_cb;//选择消费卡
    CheckBox oil_merchant_pay_tonglian_cb;//选择通联卡
    RelativeLayout oil_merchant_pay_tonglian_layout;//通联卡
    TextView oil_merchant_pay_tonglian_tv;//通联卡
    /**
     * Used by addItem to inflate each breakdown row; it is assigned in initView before any row is
     * added.
     */
    private LayoutInflater mLaoutInflater = null;

    String merchantId;//商户ID
    String merName;//商户名称
    String serviceTradeId;//服务类型订单ID
    String tradeInfo;//订单信息
    /**
     * Taken from the order's realAmountYuan string and sent unchanged as tradeAmount in Pay; it is
     * also shown on screen and in the password popup header.
     */
    String mCash;//订单金额

    /**
     * Account the payment draws from. It is set when the cash or consumer box is checked or when a
     * settlement card is picked, and reset to "" whenever any box is unchecked. The pay button
     * will not continue while it is blank.
     */
    String accountId;//账户Id
    LinearLayout oil_merchant_pay_jian_layout;//明细布局

    /**
     * Stays null until getBalance succeeds. The cash and consumer check box listeners read account
     * ids from it, so checking those boxes earlier throws and shows the data error toast.
     */
    CashAndCosumerInfo mCashAndCosumerInfo;//账户余额及账户Id

    int payType = 0;//支付类型 1现金卡 2消费卡 3通联卡

    /**
     * Reused for each card list reply; the filter loop in getTonglianCardList removes non-matching
     * cards from its list in place.
     */
    CommunicationCardBalance mList;//通联卡列表

    /**
     * The picked settlement card. It stays null until a card is chosen in showDialog, and Pay
     * reads its card number when payType is 3.
     */
    Settlementcardlist tlAccountCardVo;//获取的通联卡信息

    /**
     * Kept index-aligned with tonglianItem, so a dialog position maps straight back to the card
     * object.
     */
    List<Settlementcardlist> TLCardList = new ArrayList<>();//通联卡列表

    String[] tonglianItem;//通联卡列表条目

    private PopupWindow mPopupWindow;
    private View popView;
    private PasswordViewKb mPasswordView;
    /**
     * Sent as remarks in Pay. getMerchantInfo replaces it with the merchant's payRemark when it
     * succeeds, so a payment made before that reply arrives carries this default.
     */
    String merRemark = "无卡支付";//无卡支付备注

    @Override
    public Object offerLayout() {
        // Supplies the layout resource for BaseActivity to inflate.
        return R.layout.oil_merchant_pay;
    }

    @Override
    public void onBindView() {
        // Entry point called by BaseActivity. It passes this activity to
        // LatteApplication.addActivity before building the view.
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color9999);
        LatteApplication.instance.addActivity(OilMerchantPayActivity.this);
        initView();
    }

    private void initView() {

        // tradeInfo must be a JSON object string. A null or malformed value throws inside the try
        // below, leaving serviceTradeId and mCash null.
        tradeInfo = getIntent().getStringExtra("tradeInfo");
        merchantId = getIntent().getStringExtra("merchantId");
        merName = getIntent().getStringExtra("merName");
        cosumer_layout = ((RelativeLayout) findViewById(R.id.cosumer_layout));
        cash_layout = (RelativeLayout) findViewById(R.id.cash_layout);
        mLaoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        backIv = (ImageView) findViewById(R.id.oil_merchant_pay_back);
        cashTv = ((TextView) findViewById(R.id.oil_merchant_pay_cansh_tv));
        oil_merchant_pay_tonglian_tv = (TextView) findViewById(R.id.oil_merchant_pay_tonglian_tv);
        oil_merchant_pay_xianjin_cb = (CheckBox) findViewById(R.id.oil_merchant_pay_xianjin_cb);
        oil_merchant_pay_xiaofei_cb = (CheckBox) findViewById(R.id.oil_merchant_pay_xiaofei_cb);
        oil_merchant_pay_tonglian_cb = (CheckBox) findViewById(R.id.oil_merchant_pay_tonglian_cb);
        oil_merchant_pay_tonglian_layout = (RelativeLayout) findViewById(R.id.oil_merchant_pay_tonglian_layout);
        oil_merchant_pay_sure_btn = (Button) findViewById(R.id.oil_merchant_pay_sure_btn);
        oil_merchant_pay_jian_layout = (LinearLayout) findViewById(R.id.oil_merchant_pay_jian_layout);

        // When the current user's role id contains "R03", the cash and consumer rows are hidden
        // and only the card source remains selectable.
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
            cosumer_layout.setVisibility(View.GONE);
            cash_layout.setVisibility(View.GONE);
        }

        // Any exception here, such as a missing key or a non-numeric amount, ends parsing at that
        // point. Rows already added stay, later rows are skipped, and the exception is only
        // printed.
        try {
            //订单信息解析
            JSONObject mOrderObj = new JSONObject(tradeInfo);
            serviceTradeId = mOrderObj.getString("serviceTradeId");
            mCash = mOrderObj.getString("realAmountYuan");

            // The global oilOrweixiuType picks the label for the first row, and any value other
            // than "1" gets the repair label. Each row is added only when its amount parses to
            // more than zero. For example, couponsAmountYuan "0.00" adds no row, while "5.00" adds
            // one showing "5.00元".
            if (ModelConstant.oilOrweixiuType.equals("1")) {
                if (Double.parseDouble(mOrderObj.getString("payableAmountYuan")) > 0) {
                    addItem("加油/加气金额", mOrderObj.getString("payableAmountYuan") + "元");
                }
            } else {
                if (Double.parseDouble(mOrderObj.getString("payableAmountYuan")) > 0) {
                    addItem("维修金额", mOrderObj.getString("payableAmountYuan") + "元");

                }
            }
            if (Double.parseDouble(mOrderObj.getString("shopPayAmountYuan")) > 0) {
                addItem("便利店消费", mOrderObj.getString("shopPayAmountYuan") + "元");
            }

            if (Double.parseDouble(mOrderObj.getString("couponsAmountYuan")) > 0) {
                addItem("优惠券金额", mOrderObj.getString("couponsAmountYuan") + "元");
            }

            if (Double.parseDouble(mOrderObj.getString("merDiscountAmountYuan")) > 0) {
                addItem("商户优惠金额", mOrderObj.getString("merDiscountAmountYuan") + "元");
            }
            if (Double.parseDouble(mOrderObj.getString("serviceDiscountAmountYuan")) > 0) {
                addItem("平台优惠金额", mOrderObj.getString("serviceDiscountAmountYuan") + "元");
            }
            if (Double.parseDouble(mOrderObj.getString("serviceRebateYuan")) > 0) {
                addItem("消费立减", mOrderObj.getString("serviceRebateYuan") + "元");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }

        cashTv.setText("￥" + mCash);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        //点击支付
        oil_merchant_pay_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Checks run in order: first a pay source, then a picked card for the card source,
                // then a non-blank accountId. Only when all three pass does the password popup
                // open. For example, with the card box checked but the dialog closed without a
                // pick, tlAccountCardVo is null and the card prompt appears.
                if (payType == 0) {
                    DialogUtils.showToast(getApplicationContext(), "请选择支付方式");
                } else {

                    if (payType == 3 && Utils.isBlank(tlAccountCardVo)) {
                        DialogUtils.showToast(getApplicationContext(), "请选择通联卡");
                    } else {
                        if (Utils.isBlank(accountId)) {
                            DialogUtils.showToast(getApplicationContext(), "账户Id为空,请重新选择支付账户");
                        } else {
                            showInputPassWordPopWindow();
                        }

                    }
                }
            }
        });

        //选择现金卡
        oil_merchant_pay_xianjin_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    // Checking one box unchecks the others first. Each of those listeners, if its
                    // box was checked, resets accountId to "" and payType to 0. Only after that
                    // does this branch assign its own values, so the final state matches the box
                    // just checked. setChecked(false) on a box that is already unchecked fires no
                    // listener.
                    if (isChecked) {
                        oil_merchant_pay_xiaofei_cb.setChecked(false);
                        oil_merchant_pay_tonglian_cb.setChecked(false);
                        accountId = mCashAndCosumerInfo.getCashAccount().getAccountId();
                        payType = 1;
                    } else {
                        accountId = "";//账户id --现金卡
                        payType = 0;
                    }
                } catch (Exception e) {
                    // Reached when mCashAndCosumerInfo or its cash account is still null. The box
                    // stays checked, but accountId and payType keep whatever the other listeners
                    // left.
                    DialogUtils.showToastShort(getApplicationContext(), "数据异常，请返回重试");
                }

            }
        });

        //选择消费卡
        oil_merchant_pay_xiaofei_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (isChecked) {
                        oil_merchant_pay_xianjin_cb.setChecked(false);
                        oil_merchant_pay_tonglian_cb.setChecked(false);
                        // Follows the same ordering as the cash box, and throws to the catch while
                        // the balance data or its consumer account is null.
                        accountId = mCashAndCosumerInfo.getConsumerAccount().getAccountId();
                        payType = 2;
                    } else {
                        accountId = "";//账户id --消费卡
                        payType = 0;
                    }
                } catch (Exception e) {
                    DialogUtils.showToastShort(getApplicationContext(), "数据异常，请返回重试");
                }

            }
        });

        //选择通联行卡
        oil_merchant_pay_tonglian_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                try {
                    if (isChecked) {
                        oil_merchant_pay_xianjin_cb.setChecked(false);
                        oil_merchant_pay_xiaofei_cb.setChecked(false);
                        // Unlike the other two boxes, this one does not set accountId. It stays
                        // empty until a card is picked in the dialog that getTonglianCardList
                        // opens after its request returns.
                        payType = 3;
                        getTonglianCardList();

                    } else {
                        accountId = "";//账户id --通联卡
                        payType = 0;
                    }
                } catch (Exception e) {
                    DialogUtils.showToastShort(getApplicationContext(), "数据异常，请返回重试");
                }

            }
        });

        //点击通联行卡
        oil_merchant_pay_tonglian_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row re-fetches the list and reopens the picker without touching the
                // check box. Picking a card in showDialog sets payType to 3 even if the box itself
                // is unchecked.
                getTonglianCardList();
            }
        });

        // Both requests start together. Each calls showLoading, then hideLoading when its own
        // reply arrives, and the replies may come in either order.
        getBalance();

        getMerchantInfo(merchantId);//根据商户Id获取商户信息

    }

    private void addItem(String nameStr, String cashStr) {
        // Appends one label/value row to the breakdown layout, so rows appear in call order.
        // Because the parent passed to inflate is null, the inflater does not apply the row root's
        // XML layout params.
        View mView = mLaoutInflater.inflate(R.layout.oil_merchant_detail_youping_item,
                null);
        TextView name = (TextView) mView
                .findViewById(R.id.oil_merchant_detail_youping_item_name_tv);
        name.setText(nameStr);
        TextView cash = (TextView) mView
                .findViewById(R.id.oil_merchant_detail_youping_item_value_tv);
        cash.setText(cashStr);
        oil_merchant_pay_jian_layout.addView(mView);
    }

    /**
     * 获取账户余额信息
     */
    private void getBalance() {
        // Loads the current user's cash and consumer account info into mCashAndCosumerInfo, which
        // the check box listeners depend on. A network error or a non-"000" code closes the
        // screen. A reply that fails to parse is only printed and leaves the field null.
        showLoading("加载中");

        JSONObject mjsonObject = new JSONObject();
        try {
            mjsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            mjsonObject.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The server expects the whole request as one form field named paramMap holding the JSON
        // text. The merchant, pay and cancel requests use the same form.
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/account/getCashConsumerAccountInfo.do")
                .addParams("paramMap", mjsonObject.toString())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        hideLoading();
                        finish();
                        Toast.makeText(OilMerchantPayActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();

                        System.out.println("===账户余额="+response);

                        try {
                            JSONObject mjson = new JSONObject(response);

                            if (mjson.getString("code").equals("000")) {

                                mCashAndCosumerInfo = new Gson().fromJson(response, CashAndCosumerInfo.class);

                                // The global ids are written only when both accounts are present.
                                // A user with only a consumer account gets sumeAccountId only
                                // through the userRoleId "1" check below.
                                if (mCashAndCosumerInfo.getCashAccount()!=null) {
                                    if (mCashAndCosumerInfo.getConsumerAccount() != null) {

                                        ModelConstant.cashAccountId = mCashAndCosumerInfo.getCashAccount().getAccountId();
                                        ModelConstant.sumeAccountId = mCashAndCosumerInfo.getConsumerAccount().getAccountId();
                                    }
                                }

                                if (ModelConstant.userRoleId.equals("1")) {
                                    if (mCashAndCosumerInfo.getConsumerAccount() != null) {
                                        ModelConstant.sumeAccountId = mCashAndCosumerInfo.getConsumerAccount().getAccountId();
                                    }
                                }

                            } else {
                                Toast.makeText(OilMerchantPayActivity.this, mjson.getString("message"), Toast.LENGTH_SHORT).show();
                                finish();

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });

    }

    private void getTonglianCardList() {
        // Fetches the user's settlement cards and keeps only those whose issuer code is "01". It
        // then rebuilds TLCardList and tonglianItem from the cards that remain and opens the
        // picker. A reply with no cards shows a toast and opens nothing; if filtering removes
        // every card, the picker opens with an empty list.
        showLoading("请求中");

        JSONObject mj = new JSONObject();
        try {

            mj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());//本人ID
            mj.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());//本人登陆账号
        } catch (Exception e) {
            e.printStackTrace();
        }


        //通联行卡列表
        HttpUtils.postParams( ModelConstant.PAY_URL + "/restful/account/getSettlementCardList.do", mj.toString(), new MCallBack() {
            @Override
            public void onFailure(String content) {
     
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), content);

            }
            @Override
            public void onSucced(String content) {
      
                hideLoading();
                try {

                    JSONObject json = new JSONObject(content);
                    if (json.getString("code").equals("000")) {
                        mList = new Gson().fromJson(content.toString(), CommunicationCardBalance.class);
                        TLCardList.clear();
                        if (Utils.isBlank(mList.getSettlementcardlist()) || mList.getSettlementcardlist().size() == 0) {
                            DialogUtils.showToast(getApplicationContext(), "无结算卡数据");
                        } else {
                            int i = 0;
                            /**
                             * 筛选通联卡
                             */
                            for(i=0;i< mList.getSettlementcardlist().size();i++)
                            {
                                if(!mList.getSettlementcardlist().get(i).getScardIssuerOrg().equals("01"))
                                {
                                    mList.getSettlementcardlist().remove(i);
                                    i--;
                                }
                            }

                            // The array and TLCardList are filled in one pass from the filtered
                            // list, so dialog position i always refers to TLCardList.get(i).
                            tonglianItem = new String[mList.getSettlementcardlist().size()];
                            for (i = 0; i < mList.getSettlementcardlist().size(); i++) {
                                TLCardList.add(mList.getSettlementcardlist().get(i));
                                tonglianItem[i] = mList.getSettlementcardlist().get(i).getScardNum();
                            }
                            showDialog(tonglianItem);

                        }
                    } else {
                        DialogUtils.showToast(getApplicationContext(), json.getString("message"));
                    }
                } catch (Exception e) {
                    DialogUtils.showToast(getApplicationContext(), "获取结算卡-json解析错误");
                    e.printStackTrace();
                }
            }
        });


    }

    //显示支付卡选择
    private void showDialog(final String[] nonghangItem) {
        // Lists the card numbers. Picking one stores that card and its account id and sets payType
        // to 3. The label shows only the last four characters, so "1234567890" becomes "7890"; a
        // number shorter than four characters would throw from substring.
        AlertDialog.Builder builder = new AlertDialog.Builder(OilMerchantPayActivity.this);
        builder.setTitle("请选择支付结算卡");
        builder.setItems(nonghangItem, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        oil_merchant_pay_tonglian_tv.setText("通联卡支付：" + nonghangItem[which].substring(nonghangItem[which].length() - 4));
                        payType = 3;
                        tlAccountCardVo = TLCardList.get(which);
                        accountId = TLCardList.get(which).getAccountId();
                        dialog.dismiss();
                    }
                }

        );
        builder.show();
    }

    /**
     * 生成请求流水号（NP + 当前时间毫秒数）
     */
    private String getRandomString() {
        // Used as requsetNo in Pay, so each payment attempt sends a new value.
        return "NP" + System.currentTimeMillis();
    }

    //无卡支付
    private void Pay(String payPwd) {
        // Builds the payment request from the state chosen earlier on the screen: serviceTradeId,
        // accountId, payType, merRemark and, for the card source, the picked card. The password is
        // sent inside the same JSON as every other field.
        showLoading("支付中");

        JSONObject models = new JSONObject();
        try {
            models.put("serviceTradeId", serviceTradeId);//服务类型订单ID
            models.put("requsetNo", getRandomString());//业务流水号
            models.put("accountId", accountId);//用户账户

            // payType 1 sends accountType "01" with accPayType "01", and 2 sends "01" with "02".
            // Any other value, which after the button checks can only be 3, sends "02" with "03"
            // plus settlementNo and cardType.
            if (payType == 1) {
                models.put("accountType", "01");
                models.put("accPayType", "01");
            } else if (payType == 2) {
                models.put("accountType", "01");
                models.put("accPayType", "02");
            } else {
                models.put("accPayType", "03");
                models.put("accountType", "02");
                // tlAccountCardVo is non-null here, because the pay button refuses payType 3
                // without a picked card and showDialog sets payType 3 only together with a card.
                models.put("settlementNo", tlAccountCardVo.getScardNum());
                models.put("cardType", "01");

            }

            models.put("password", payPwd);//支付密码
            models.put("merchantId", merchantId);//商户Id
            models.put("tradeAmount", mCash);//交易金额
            models.put("tradeTime", "");    //交易时间
            models.put("paymentType", "04");    //支付类型 无卡支付
            models.put("channelSource", "卡宝APP安卓");    //渠道来源
            models.put("paymentMethod", "无卡支付");    //支付方式
            models.put("remarks", merRemark);    //备注
            models.put("orderCode", "");    //订单描述
            models.put("userName", LatteApplication.instance.getCurrentUser().getUserName());//本人姓名
            models.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());//本人登陆账号
            models.put("userId", LatteApplication.instance.getCurrentUser().getUserId());//本人ID

        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/paymentOrderForGas.do")
                .addParams("paramMap", models.toString())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(getApplicationContext(), "连接超时~请稍后再试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();

                        try {
                            JSONObject json = new JSONObject(response);

                            // On "000" the success screen receives the raw reply plus the order
                            // and merchant ids. This screen then sets RESULT_OK and finishes at
                            // once, so its caller learns of the success without waiting for the
                            // success screen.
                            if (json.getString("code").equals("000")) {
                                AccAndMerTradeVo getMonery = new Gson().fromJson(response, AccAndMerTradeVo.class);
                                Intent intent = new Intent(OilMerchantPayActivity.this, OilMerchantPaySuccessActivity.class);
                                intent.putExtra("info", response);
                                intent.putExtra("orderId", serviceTradeId);
                                intent.putExtra("merchantId", merchantId);
                                startActivityForResult(intent, 1);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                DialogUtils.showToast(getApplicationContext(), json.getString("message"));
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
        // Only resultCode is checked, so a RESULT_OK from any request closes this screen and
        // passes RESULT_OK on to its caller.
        switch (resultCode) {
            case RESULT_OK:
                setResult(RESULT_OK);
                finish();
                break;
        }

    }

    /**
     * 输入支付密码dialog
     */


    private void showInputPassWordPopWindow() {
        // Builds a fresh popup each time the pay button passes its checks. The activity window is
        // dimmed to 0.4 alpha while the popup shows. The dismiss listener restores full opacity,
        // so every way of closing the popup undoes the dimming: finishing input, the cancel icon
        // or an outside touch.
        popView = View.inflate(this, R.layout.show_input_pwd_pop, null);
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        mPasswordView = (PasswordViewKb) popView.findViewById(R.id.input_pay_pwd_pop);
        //设置阴影效果
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.4f;
        window.setAttributes(lp);
        //popWindow的相关设置
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        //当mPopupWindow关闭时，恢复透明度
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });

        View rootview = getLayoutInflater().inflate(R.layout.oil_merchant_pay, null);
        mPopupWindow.showAtLocation(rootview, Gravity.BOTTOM, 0, 0);
        mPasswordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String str) {
                // Pay starts before the popup is dismissed, so the request is already in flight
                // when the dimming is removed. The entered string is passed to Pay unchanged as
                // the password.
                Pay(str);
                mPopupWindow.dismiss();
            }
        });

        ImageView cancelBtn = mPasswordView.getCancelImageView();
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        TextView setting_pay_pwd = mPasswordView.getForgetTextView();
        setting_pay_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        TextView chang_pay_pwd = mPasswordView.getChangeTextView();
        chang_pay_pwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // Clears the title and fills the popup header with the merchant name from the intent and
        // the order amount.
        mPasswordView.setTitle("");
        //设置商户名称以及支付金额
        mPasswordView.setMerchantName("收款方：" + merName);
        mPasswordView.setPayCash("支付金额：" + mCash + "元");

    }

    //获取商户信息
    private void getMerchantInfo(String merchantId) {
        // Only the merchant's payRemark is kept from the reply, stored in merRemark for Pay. A
        // failed request just shows a toast and leaves the default remark in place.
        showLoading("请求中");
        JSONObject mJson = new JSONObject();
        try {
            mJson.put("merchantId", merchantId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getMerchantInfo.do")
                .addParams("paramMap", mJson.toString())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), "获取商户信息异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        Log.d("扫码返回商户信息：", response);

                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("code").equals("000")) {
                                MerchantInfoList mList = new Gson().fromJson(response, MerchantInfoList.class);
                                merRemark = mList.getMerchantInfo().getPayRemark();

                            } else {
                                DialogUtils.showToast(getApplicationContext(), "获取商户信息失败~请稍后再试");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(getApplicationContext(), "获取商户信息失败~请稍后再试");
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // A back key press goes to order cancellation and is not passed to super.onKeyDown.
        // Closing the screen is left to cancleOrder's success reply.
        if (keyCode == android.view.KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
            onBack();
            return false;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void destory() {

    }


    private void cancleOrder(String serviceTradeId) {
        // Posts the order id to the refund endpoint. This reply reports success with code "0" and
        // carries its text under resultMsg, unlike the "000"/message replies above. Only success
        // finishes the screen; on any failure the user stays here and is told to cancel from the
        // order list.
        showLoading("请求中");

        JSONObject models = new JSONObject();
        try {
            models.put("serviceTradeId", serviceTradeId);//服务类型订单ID
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .post()
                .url( ModelConstant.PAY_URL + "/restful/userOrder/doRefundOrder.do")
                .addParams("paramMap", models.toString())
                .build()
                .execute(new com.zhy.http.okhttp.callback.StringCallback() {
                    @Override
                    public void onError(com.squareup.okhttp.Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToast(getApplicationContext(), "订单取消异常，请在个人中心 支付订单中取消");
                    }

                    @Override
                    public void onResponse(String response) {

                        hideLoading();

                        try {

                            JSONObject json = new JSONObject(response);

                            if (json.getString("code").equals("0")) {
                                finish();

                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), json.getString("resultMsg"));
                            }

                        } catch (Exception e) {
                            DialogUtils.showToast(getApplicationContext(), "订单取消异常，请在个人中心 支付订单中取消");
                            e.printStackTrace();
                        }


                    }
                });


    }

    private void onBack() {
        // Both the back icon and the back key come here, so leaving by back always goes through
        // order cancellation.
        cancleOrder(serviceTradeId);
    }
}
