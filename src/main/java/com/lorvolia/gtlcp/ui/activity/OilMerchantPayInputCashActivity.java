/*
 * Lets the user enter a fuel or repair amount, plus an optional convenience-store amount when the
 * merchant allows it, and pick coupons before creating an order on the pay server. On bind it
 * reads the station and gun details from the launching intent, wires the views, and asks the
 * marketing server for the merchant's coupon configuration. When that configuration is "1", the
 * coupon row is shown and coupon queries run whenever the amount field loses focus or the keyboard
 * hides. Coupon queries send the selected coupon ids in beSelectCoupons and the amount in cents,
 * and refill arrayCanUse and arrayCanNotUse, which a bottom dialog lists through CouponsAdapter. A
 * successful order opens OilMerchantPayActivity with the returned tradeInfo. When that screen
 * reports RESULT_OK, this screen passes RESULT_OK back to its own caller and closes.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.KeyBoardShowListener;
import com.lorvolia.gtlcp.ui.customview.SpacesItemDecoration;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * BaseActivity takes the layout from offerLayout and calls onBindView to set the screen up;
 * destory is its teardown hook.
 */
public class OilMerchantPayInputCashActivity extends BaseActivity {

    TextView oil_merchant_pay_input_cash_name, oil_merchant_pay_input_cash_qianghao,oil_merchant_pay_input_cash_youhuiquan_cash_tv;
    EditText oil_merchant_pay_input_cash_oilCash, oil_merchant_pay_input_cash_shopCash;
    Button oil_merchant_pay_input_cash_next_btn;
    //优惠券
    RecyclerView mListView;
    RecycleViewAdapter adapter;
    /**
     * Stays non-null while the coupon dialog is open and is set back to null when the dialog is
     * dismissed; queryMerchantCouponsForUser checks it for null to decide whether to open the
     * dialog or refresh the one already showing.
     */
    CouponsAdapter couponsAdapter;

    /**
     * These three views belong to the coupon dialog and are assigned only in
     * showSelectConponsBottomDialog, so code must not touch them before that dialog has been
     * built.
     */
    ListView couponsListView;
    TextView select_youhuiquan_pop_canUse_tv, select_youhuiquan_pop_cannotUse_tv;
    /**
     * 加油子类型
     */
    String youType;
    /**
     * 枪号
     */
    String qiangType;
    /**
     * 油站名
     */
    String merchantName;
    /**
     * 商户号
     */
    String merchantId;

    /**
     * Filled from intent extras in onBindView; both go into the header label, and qiangValue is
     * also sent as gunNumber with gas orders.
     */
    String youValue = "";
    String qiangValue = "";

    /**
     * Backing list of the horizontal coupon RecyclerView, handed to RecycleViewAdapter by
     * reference when the view is set up.
     */
    JSONArray array = new JSONArray();

    /**
     * Position selected in the horizontal coupon list; -1 means no selection, and onBindViewHolder
     * compares against it to pick the highlighted background.
     */
    private int index = -1;

    RelativeLayout oil_merchant_pay_input_cash_youhuiquan_layout;
    LinearLayout shopLayout;
    TextView shopTv;
    /**
     * couponUserId of the coupon picked in the horizontal list, or "" when nothing is picked
     * there.
     */
    String couponUserId = "";
    /**
     * Both arrays are replaced wholesale by each successful coupon query; the dialog and
     * CouponsAdapter read whichever instances are current when they build their lists.
     */
    JSONArray arrayCanNotUse = new JSONArray();
    JSONArray arrayCanUse = new JSONArray();
    /**
     * Ids of coupons ticked in the dialog; they are joined with commas for both the coupon query
     * and the order request, and cleared whenever the amount text changes.
     */
    List<String> beSelectCoupons = new ArrayList<>();

    /**
     * "01" enables the convenience-store amount; initView calls equals on it, so the launching
     * intent must supply this extra.
     */
    String shopConsumeState;

    @Override
    public Object offerLayout() {
        return R.layout.oil_merchant_pay_input_cash;
    }

    ImageView backIv;

    /**
     * Starts as "0" and becomes "1" only when the config response says so; it gates the automatic
     * type-3 coupon queries fired by focus loss and keyboard hiding.
     */
    String coupon_consumer_config = "0";

    /**
     * Reads every intent extra before initView, because initView builds the header and the shop
     * section from those values.
     */
    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);//activity加入管理列表
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        merchantName = getIntent().getStringExtra("merchantName");
        youType = getIntent().getStringExtra("youType");
        qiangType = getIntent().getStringExtra("qiangType");
        youValue = getIntent().getStringExtra("youValue");
        qiangValue = getIntent().getStringExtra("qiangValue");
        merchantId = getIntent().getStringExtra("merchantId");
        shopConsumeState = getIntent().getStringExtra("shopConsumeState");
        initView();

    }


    private void initView() {
        shopLayout = findViewById(R.id.shop_layout);
        oil_merchant_pay_input_cash_youhuiquan_layout = findViewById(R.id.oil_merchant_pay_input_cash_youhuiquan_layout);
        shopTv = findViewById(R.id.shop_tv);
        backIv = findViewById(R.id.oil_merchant_pay_input_cash_back);
        oil_merchant_pay_input_cash_name = findViewById(R.id.oil_merchant_pay_input_cash_name);
        oil_merchant_pay_input_cash_qianghao = findViewById(R.id.oil_merchant_pay_input_cash_qianghao);
        oil_merchant_pay_input_cash_youhuiquan_cash_tv = findViewById(R.id.oil_merchant_pay_input_cash_youhuiquan_cash_tv);
        oil_merchant_pay_input_cash_oilCash = findViewById(R.id.oil_merchant_pay_input_cash_oilCash);
        oil_merchant_pay_input_cash_shopCash = findViewById(R.id.oil_merchant_pay_input_cash_shopCash);

        // Horizontal coupon strip with 10 units of item spacing, fed from the shared array field.
        mListView = (RecyclerView) findViewById(R.id.oil_merchant_pay_input_cash_horizontalListView);

        LinearLayoutManager manager = new LinearLayoutManager(OilMerchantPayInputCashActivity.this);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mListView.setLayoutManager(manager);
        //设置间距
        mListView.addItemDecoration(new SpacesItemDecoration(10));
        adapter = new RecycleViewAdapter(this, array);
        mListView.setAdapter(adapter);

        oil_merchant_pay_input_cash_next_btn = findViewById(R.id.oil_merchant_pay_input_cash_next_btn);

        // Builds the header from the two extras, e.g. youValue "A" and qiangValue "3" give "(A
        // 3号枪)".
        oil_merchant_pay_input_cash_qianghao.setText("(" + youValue + " " + qiangValue + "号枪)");
        oil_merchant_pay_input_cash_name.setText(merchantName);
        // Shows the divider for "01" and otherwise hides the shop input row, its label and the
        // divider together.
        if (shopConsumeState.equals("01")) {    //支持便利店
            findViewById(R.id.view_in_11).setVisibility(View.VISIBLE);
        } else {    //不支持便利店支付
            shopLayout.setVisibility(View.GONE);
            shopTv.setVisibility(View.GONE);
            findViewById(R.id.view_in_11).setVisibility(View.GONE);
        }

        // The same global flag decides the field label here and the order endpoint in the
        // next-button handler: "1" means fuel, any other value means repair.
        if (ModelConstant.oilOrweixiuType.equals("1")) {
            TextView textView = findViewById(R.id.input_cash_jiayou_tv);
            textView.setText("加油金额");
            oil_merchant_pay_input_cash_oilCash.setHint("请输入加油金额");
        } else {
            TextView textView = findViewById(R.id.input_cash_jiayou_tv);
            textView.setText("维修金额");
            oil_merchant_pay_input_cash_oilCash.setHint("请输入维修金额");
        }

        // Tapping the coupon row runs a type-1 query, whose response opens the dialog if it is not
        // already open.
        oil_merchant_pay_input_cash_youhuiquan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryMerchantCouponsForUser(1);
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Checks the main amount in three steps before ordering: blank text, text BigDecimal
        // cannot parse (e.g. "abc"), and a value not above zero (e.g. "0.00" parses to 0 and is
        // rejected). The shop amount is sent as typed.
        oil_merchant_pay_input_cash_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Utils.isBlank(oil_merchant_pay_input_cash_oilCash.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "请输入加油金额");
                    return;
                }
                BigDecimal bigDecimal;
                try {
                    bigDecimal = new BigDecimal(oil_merchant_pay_input_cash_oilCash.getText().toString());
                } catch (NumberFormatException e) {
                    DialogUtils.showToast(getApplicationContext(), "请输入加油金额");
                    return;
                }
                if (bigDecimal.doubleValue() <= 0) {
                    DialogUtils.showToast(getApplicationContext(), "加油金额必须大于0");
                    return;
                }
                // Sends the order to the gas or repair endpoint using the same flag that labelled
                // the field.
                if (ModelConstant.oilOrweixiuType.equals("1")) {
                    createMerGasTradeInfo();
                } else {
                    createMerRepairTradeInfo();
                }

            }
        });
        oil_merchant_pay_input_cash_oilCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            // Any edit drops the ticked coupons, since the server rules on coupon use for a given
            // payment; the row label goes back to its default text.
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                beSelectCoupons.clear();
                oil_merchant_pay_input_cash_youhuiquan_cash_tv.setText("优惠券");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Leaving the amount field re-queries coupons in type-3 mode so the usable count follows
        // the new amount. The keyboard listener below does the same, so one edit can produce two
        // requests.
        oil_merchant_pay_input_cash_oilCash.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    if (coupon_consumer_config.equals("1")) {
                        queryMerchantCouponsForUser(3);
                    }

                }
            }
        });
        new KeyBoardShowListener(OilMerchantPayInputCashActivity.this).setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean visible) {

                if (!visible) {
                    if (coupon_consumer_config.equals("1")) {
                        queryMerchantCouponsForUser(3);
                    }
                }
            }
        }, OilMerchantPayInputCashActivity.this);

        // Runs last so that the views its callback touches, such as the coupon row, are already
        // bound.
        getCouponConsumerConfig();
    }


    /**
     * 创建维修订单
     */
    private void createMerRepairTradeInfo() {
        // Posts a repair order with the merchant id, the two amounts and the ticked coupons, then
        // opens the payment screen with the returned tradeInfo.
        showLoading("加载中");
        // Any exception while filling the JSON is printed and swallowed, and the request is still
        // sent with whatever fields were added before it.
        JSONObject paramJSon = new JSONObject();
        try {
            paramJSon.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            paramJSon.put("gatheringAmount", oil_merchant_pay_input_cash_oilCash.getText().toString());
            paramJSon.put("merchantId", merchantId);
            paramJSon.put("shopPayAmount", oil_merchant_pay_input_cash_shopCash.getText().toString());

            // Joins the ids with commas and no trailing separator, e.g. ["a","b","c"] gives
            // "a,b,c"; an empty list gives an empty buffer.
            StringBuffer couponsIdSB = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {
                if (i != beSelectCoupons.size() - 1) {
                    couponsIdSB.append(beSelectCoupons.get(i) + ",");
                } else {
                    couponsIdSB.append(beSelectCoupons.get(i));
                }
            }
            paramJSon.put("couponsId", couponsIdSB);


        } catch (Exception e) {
            e.printStackTrace();
        }
        // The server receives the whole JSON object as the text of a single form field named
        // paramMap.
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/pay/createMerRepairTradeInfo.do")
                .addParams("paramMap", paramJSon.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure only clears the loading indicator; the user sees no
                        // message.
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print("zhifu" + response);
                        try {
                            JSONObject resultObject = new JSONObject(response);
                            // Order endpoints report success as code "000" and put the error text
                            // under "message".
                            if (resultObject.getString("code").equals("000")) {
                                Intent intent = new Intent(OilMerchantPayInputCashActivity.this, OilMerchantPayActivity.class);
                                intent.putExtra("tradeInfo", resultObject.getString("tradeInfo"));
                                intent.putExtra("merchantId", merchantId);
                                intent.putExtra("merName", merchantName);
                                // "2" tells OilMerchantPayActivity this is a repair order; the gas
                                // path sends "1".
                                intent.putExtra("type", "2");
                                // Request code 1; onActivityResult acts on the result code alone.
                                OilMerchantPayInputCashActivity.this.startActivityForResult(intent, 1);
                            } else {
                                DialogUtils.showToast(OilMerchantPayInputCashActivity.this, resultObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(OilMerchantPayInputCashActivity.this, "json解析错误");
                        }
                    }
                });
    }

    /**
     * 创建加油订单
     */
    private void createMerGasTradeInfo() {
        // Same flow as the repair order, but it sends gunNumber and serviceGoodsId (the youType
        // extra) in place of merchantId, to the gas endpoint.
        showLoading("加载中");
        JSONObject paramJSon = new JSONObject();
        try {
            paramJSon.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            paramJSon.put("gatheringAmount", oil_merchant_pay_input_cash_oilCash.getText().toString());
            paramJSon.put("gunNumber", qiangValue);
            paramJSon.put("serviceGoodsId", youType);
            paramJSon.put("shopPayAmount", oil_merchant_pay_input_cash_shopCash.getText().toString());


            StringBuffer couponsIdSB = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {
                if (i != beSelectCoupons.size() - 1) {
                    couponsIdSB.append(beSelectCoupons.get(i) + ",");
                } else {
                    couponsIdSB.append(beSelectCoupons.get(i));
                }
            }
            paramJSon.put("couponsId", couponsIdSB);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/pay/createMerGasTradeInfo.do")
                .addParams("paramMap", paramJSon.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print("zhifu" + response);
                        try {
                            JSONObject resultObject = new JSONObject(response);
                            if (resultObject.getString("code").equals("000")) {
                                Intent intent = new Intent(OilMerchantPayInputCashActivity.this, OilMerchantPayActivity.class);
                                intent.putExtra("tradeInfo", resultObject.getString("tradeInfo"));
                                intent.putExtra("merchantId", merchantId);
                                intent.putExtra("merName", merchantName);
                                intent.putExtra("type", "1");
                                OilMerchantPayInputCashActivity.this.startActivityForResult(intent, 1);
                            } else {
                                DialogUtils.showToast(OilMerchantPayInputCashActivity.this, resultObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(OilMerchantPayInputCashActivity.this, "json解析错误");
                        }
                    }
                });
    }

    /**
     * When the payment screen returns RESULT_OK for any request code, this screen reports
     * RESULT_OK to its caller and closes, so both screens leave the stack together.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Required by BaseActivity; nothing is released here.
     */
    @Override
    public void destory() {

    }


    /**
     * 获取商户优惠券使用配置
     */
    private void getCouponConsumerConfig() {
        // Asks the marketing server whether this merchant allows coupons; the answer sets
        // coupon_consumer_config and the coupon row's visibility.
        showLoading("加载中");
        JSONObject paramMap = new JSONObject();
        try {
            paramMap.put("merchantId", merchantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.MARKET_URL + "/coupon/api/getCouponConsumerConfig.do")
                .addParams("paramMap", paramMap.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        JSONObject resultObject;
                        try {
                            resultObject = new JSONObject(response);
                            // This endpoint also uses "000" for success but puts its error text
                            // under "msg" rather than "message".
                            if (resultObject.getString("code").equals("000")) {

                                // Any value other than "1" leaves the flag at "0" and the row at
                                // whatever visibility the layout gives it.
                                if (resultObject.getString("coupon_consumer_config").equals("1")) {

                                    coupon_consumer_config = "1";
                                    oil_merchant_pay_input_cash_youhuiquan_layout.setVisibility(View.VISIBLE);

                                }

                            } else {
                                DialogUtils.showToast(getApplicationContext(), resultObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 根据用户查询可使用的优惠券
     */
    private void queryMerchantCouponsForUser(final int type) {
        // type 1 refreshes the usable tab, 2 the unusable tab, and 3 is the automatic refresh
        // after the amount is entered, which only updates the row label and opens the dialog when
        // usable coupons exist.
        showLoading("加载中");
        JSONObject paramMap = new JSONObject();
        try {
            StringBuffer couponsIdSB = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {
                if (i != beSelectCoupons.size() - 1) {
                    couponsIdSB.append(beSelectCoupons.get(i) + ",");
                } else {
                    couponsIdSB.append(beSelectCoupons.get(i));
                }
            }
            // The server evaluates coupons against the ids already ticked, so every toggle must
            // send the current selection.
            paramMap.put("checkedCoupons", couponsIdSB.toString());
            paramMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            paramMap.put("merchantId", merchantId);
            // Sends the amount in cents as float text, e.g. "12.5" becomes 1250.0 and is sent as
            // "1250.0". If the field is blank, parseFloat throws, the catch below prints it, and
            // the request goes out without payment.
            paramMap.put("payment", "" + Float.parseFloat(oil_merchant_pay_input_cash_oilCash.getText().toString().trim()) * 100);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.MARKET_URL + "/coupon/api/queryMerchantCouponsForUser.do")
                .addParams("paramMap", paramMap.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print("优惠券--" + response);
                        JSONObject resultObject;
                        try {
                            resultObject = new JSONObject(response);
                            // Coupon queries signal success with "0", unlike the "000" used by the
                            // other endpoints.
                            if (resultObject.getString("code").equals("0")) {

                                arrayCanUse = new JSONArray();
                                arrayCanNotUse = new JSONArray();

                                // "usable" and "disable" arrive as JSON-array text and are parsed
                                // again into fresh arrays.
                                arrayCanUse = new JSONArray(resultObject.getString("usable"));
                                arrayCanNotUse = new JSONArray(resultObject.getString("disable"));

                                // In type-3 mode the row shows the usable count. When there are
                                // usable coupons, the dialog is opened first if needed, because
                                // that call assigns couponsListView; only then is a new adapter
                                // set on it.
                                if (type == 3) {
                                    oil_merchant_pay_input_cash_youhuiquan_cash_tv.setText("可用优惠券 " + arrayCanUse.length() + " 张");
                                    if (arrayCanUse.length() != 0) {
                                        if (couponsAdapter == null) {
                                            showSelectConponsBottomDialog();
                                        }
                                        couponsAdapter = new CouponsAdapter(arrayCanUse, 1);
                                        couponsListView.setAdapter(couponsAdapter);
                                        couponsAdapter.notifyDataSetChanged();
                                    }
                                } else {
                                    // With no dialog open, the dialog is built and reads the new
                                    // arrays itself; with a dialog open, the tab counts are
                                    // updated, the list adapter is replaced, and the row shows the
                                    // discount.
                                    if (couponsAdapter == null) {
                                        showSelectConponsBottomDialog();
                                    } else {
                                        select_youhuiquan_pop_canUse_tv.setText("可用优惠券(" + arrayCanUse.length() + ")");
                                        select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券(" + arrayCanNotUse.length() + ")");
                                        if (type == 1) {
                                            couponsAdapter = new CouponsAdapter(arrayCanUse, 1);
                                            couponsListView.setAdapter(couponsAdapter);
                                            couponsAdapter.notifyDataSetChanged();

                                        } else {
                                            select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券(" + arrayCanNotUse.length() + ")");
                                            couponsAdapter = new CouponsAdapter(arrayCanNotUse, 2);
                                            couponsListView.setAdapter(couponsAdapter);
                                            couponsAdapter.notifyDataSetChanged();
                                        }
                                        // "discount" is object text parsed again; its disMoney
                                        // appears in the row, e.g. "已优惠 5 元". Only this branch
                                        // reads it.
                                        JSONObject discountObject = new JSONObject(resultObject.getString("discount"));
                                        oil_merchant_pay_input_cash_youhuiquan_cash_tv.setText("已优惠 " + discountObject.getString("disMoney") + " 元");
                                    }
                                }


                            } else {
                                DialogUtils.showToast(getApplicationContext(), resultObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 选择优惠券弹框
     */
    private void showSelectConponsBottomDialog() {
        // Bottom sheet that spans the full width and holds two tabs (usable and unusable coupons),
        // a list, a close icon and a confirm button.
        final Dialog dialog = new Dialog(OilMerchantPayInputCashActivity.this, R.style.DialogTheme);
        View view = View.inflate(OilMerchantPayInputCashActivity.this, R.layout.select_youhuiquan_pop_layout, null);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置显示动画
        window.setWindowAnimations(R.style.main_menu_animStyle);
        // 宽度水平满屏
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        couponsListView = (ListView) view.findViewById(R.id.select_youhuiquan_pop_listView);
        ImageView closeIv = (ImageView) view.findViewById(R.id.select_youhuiquan_pop_closeIv);
        select_youhuiquan_pop_canUse_tv = view.findViewById(R.id.select_youhuiquan_pop_canUse_tv);
        final View select_youhuiquan_pop_canUse_line = view.findViewById(R.id.select_youhuiquan_pop_canUse_line);
        final View select_youhuiquan_pop_cannotUse_line = view.findViewById(R.id.select_youhuiquan_pop_cannotUse_line);
        select_youhuiquan_pop_cannotUse_tv = view.findViewById(R.id.select_youhuiquan_pop_cannotUse_tv);
        RelativeLayout select_youhuiquan_pop_canUse_layout = view.findViewById(R.id.select_youhuiquan_pop_canUse_layout);
        final RelativeLayout select_youhuiquan_pop_sure_btn_layout = view.findViewById(R.id.select_youhuiquan_pop_sure_btn_layout);
        RelativeLayout select_youhuiquan_pop_cannotUse_layout = view.findViewById(R.id.select_youhuiquan_pop_cannotUse_layout);
        Button select_youhuiquan_pop_sure_btn = view.findViewById(R.id.select_youhuiquan_pop_sure_btn);
        // Opens on the usable tab whichever query mode triggered it, and sets couponsAdapter
        // non-null so later responses refresh this dialog rather than opening another.
        couponsAdapter = new CouponsAdapter(arrayCanUse, 1);
        couponsListView.setAdapter(couponsAdapter);

        // Counts come from the arrays as they stand when the dialog is built.
        try {
            select_youhuiquan_pop_canUse_tv.setText("可用优惠券(" + arrayCanUse.length() + ")");
            select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券(" + arrayCanNotUse.length() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Switching to the usable tab shows the confirm button, restyles the tabs and re-queries
        // in type-1 mode so the list reflects the current selection.
        select_youhuiquan_pop_canUse_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                select_youhuiquan_pop_sure_btn_layout.setVisibility(View.VISIBLE);

                select_youhuiquan_pop_canUse_tv.setTextColor(getResources().getColor(R.color.black));
                select_youhuiquan_pop_canUse_line.setBackgroundColor(getResources().getColor(R.color.baseColor));

                select_youhuiquan_pop_cannotUse_tv.setTextColor(getResources().getColor(R.color.color9999));
                select_youhuiquan_pop_cannotUse_line.setBackgroundColor(getResources().getColor(R.color.white));

                queryMerchantCouponsForUser(1);
            }
        });
        // Switching to the unusable tab hides the confirm button and lists the cached
        // arrayCanNotUse without a network call.
        select_youhuiquan_pop_cannotUse_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                select_youhuiquan_pop_sure_btn_layout.setVisibility(View.GONE);

                select_youhuiquan_pop_cannotUse_tv.setTextColor(getResources().getColor(R.color.black));
                select_youhuiquan_pop_cannotUse_line.setBackgroundColor(getResources().getColor(R.color.baseColor));

                select_youhuiquan_pop_canUse_tv.setTextColor(getResources().getColor(R.color.color9999));
                select_youhuiquan_pop_canUse_line.setBackgroundColor(getResources().getColor(R.color.white));
                couponsAdapter = new CouponsAdapter(arrayCanNotUse, 2);
                couponsListView.setAdapter(couponsAdapter);
                couponsAdapter.notifyDataSetChanged();
            }
        });

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Confirming only closes the dialog; ticked coupons are already stored in beSelectCoupons
        // as each one is toggled.
        select_youhuiquan_pop_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Resetting the adapter to null marks the dialog as closed for
        // queryMerchantCouponsForUser.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                couponsAdapter = null;
            }
        });

        dialog.show();

    }

    /**
     * Lists coupons from one JSON array in one of two modes: type 1 rows have a checkbox and
     * toggle selection when clicked, and type 2 rows show the reason a coupon is disabled and
     * ignore clicks.
     */
    class CouponsAdapter extends BaseAdapter {

        JSONArray couponsArray;
        int type;

        CouponsAdapter(JSONArray couponsArray, int type) {
            this.couponsArray = couponsArray;
            this.type = type;
        }

        @Override
        public int getCount() {
            return couponsArray.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns the element's string form, or "" if it cannot be read.
            String s = "";
            try {
                s = couponsArray.get(position).toString();
            } catch (Exception e) {
            }
            return s;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Standard holder reuse: a recycled row keeps its holder in its tag, so lookups happen
            // only when a row is inflated.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(R.layout.select_youhuiquan_pop_list_item, null);

                holder = new ViewHolder();

                holder.select_youhuiquan_pop_list_item_cash_tv = (TextView) convertView.findViewById(R.id.select_youhuiquan_pop_list_item_cash_tv);
                holder.select_youhuiquan_pop_list_item_case_use_condition_tv = (TextView) convertView.findViewById(R.id.select_youhuiquan_pop_list_item_case_use_condition_tv);
                holder.select_youhuiquan_pop_list_item_type_tv = (TextView) convertView.findViewById(R.id.select_youhuiquan_pop_list_item_type_tv);
                holder.select_youhuiquan_pop_list_item_desc_tv = (TextView) convertView.findViewById(R.id.select_youhuiquan_pop_list_item_desc_tv);
                holder.select_youhuiquan_pop_list_item_time_tv = (TextView) convertView.findViewById(R.id.select_youhuiquan_pop_list_item_time_tv);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv = (TextView) convertView.findViewById(R.id.select_youhuiquan_pop_list_item_can_not_user_desc_tv);
                holder.select_youhuiquan_pop_list_item_cb = (CheckBox) convertView.findViewById(R.id.select_youhuiquan_pop_list_item_cb);
                holder.select_youhuiquan_pop_list_item_back_layout = (RelativeLayout) convertView.findViewById(R.id.select_youhuiquan_pop_list_item_back_layout);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Visibility and background are set on every bind because a recycled row may have been
            // styled differently before.
            if (type == 1) {
                holder.select_youhuiquan_pop_list_item_cb.setVisibility(View.VISIBLE);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setVisibility(View.GONE);
                holder.select_youhuiquan_pop_list_item_back_layout.setBackground(getResources().getDrawable(R.drawable.shape_30_basecolor_back));
            } else {
                holder.select_youhuiquan_pop_list_item_cb.setVisibility(View.INVISIBLE);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setVisibility(View.VISIBLE);
                holder.select_youhuiquan_pop_list_item_back_layout.setBackground(getResources().getDrawable(R.drawable.shape_30_999999_back));
            }

            try {
                JSONObject couponObject = new JSONObject(couponsArray.get(position).toString());
                holder.select_youhuiquan_pop_list_item_cash_tv.setText(couponObject.getString("couponValueDesc"));
                holder.select_youhuiquan_pop_list_item_type_tv.setText(couponObject.getString("couponTypeValue"));
                holder.select_youhuiquan_pop_list_item_case_use_condition_tv.setText(couponObject.getString("serviceTypeValue"));
                holder.select_youhuiquan_pop_list_item_desc_tv.setText(couponObject.getString("couponDes"));
                holder.select_youhuiquan_pop_list_item_time_tv.setText(couponObject.getString("periodDesc"));
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setText(couponObject.getString("disableRemark"));
                // The checkbox state comes from beSelectCoupons on each bind rather than from the
                // view, so recycled rows never carry over a stale tick.
                if (beSelectCoupons.contains(couponObject.getString("couponUserId"))) {

                    holder.select_youhuiquan_pop_list_item_cb.setChecked(true);


                } else {
                    holder.select_youhuiquan_pop_list_item_cb.setChecked(false);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }


            // A new listener on every bind captures this position. A type-1 click toggles the
            // coupon's id in beSelectCoupons, then re-queries so the server recomputes the usable
            // list and the discount with the new selection.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    //type  1 可用券 2不可用券
                    if (type == 2) {
                        return;
                    }
                    try {
                        JSONObject couponObject = new JSONObject(couponsArray.get(position).toString());

                        String couponUserId = couponObject.getString("couponUserId");

                        if (beSelectCoupons.contains(couponUserId)) {
                            beSelectCoupons.remove(couponUserId);
                        } else {
                            beSelectCoupons.add(couponUserId);
                        }

                        queryMerchantCouponsForUser(1);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            return convertView;
        }

        class ViewHolder {

            TextView select_youhuiquan_pop_list_item_cash_tv, select_youhuiquan_pop_list_item_case_use_condition_tv,
                    select_youhuiquan_pop_list_item_type_tv, select_youhuiquan_pop_list_item_desc_tv, select_youhuiquan_pop_list_item_time_tv,
                    select_youhuiquan_pop_list_item_can_not_user_desc_tv;

            RelativeLayout select_youhuiquan_pop_list_item_back_layout;

            CheckBox select_youhuiquan_pop_list_item_cb;
        }
    }


    /**
     * Horizontal coupon strip with single selection tracked in the outer index field; choosing a
     * coupon writes its value and couponUserId to the activity.
     */
    class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {
        Context mContext;
        JSONArray array;

        //构造函数获取context和数组
        public RecycleViewAdapter(Context context, JSONArray array) {
            this.mContext = context;
            this.array = array;
        }

        //更新适配器的数据，并通知视图更新
        public void update(JSONArray array) {
            this.array = array;
            notifyDataSetChanged();
        }

        //重写父类RecyclerView中ViewHolder的方法，get一个新的item视图
        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            //LayoutInflater.from获得LayoutInflater实例
            //inflate创建item视图，不指定父view
            View jsonView = LayoutInflater.from(parent.getContext()).inflate(R.layout.oil_merchant_pay_input_cash_youhuiquan_item, null);
            return new ViewHolder(jsonView);
        }

        //重写父类RecyclerView中ViewHolder的方法，绑定相应的数据
        @Override
        public void onBindViewHolder(final ViewHolder holder, final int position) {

            try {
                final JSONObject js = new JSONObject(array.get(position).toString());
                holder.oil_merchant_youhuiquan_item_desc_tv.setText(js.getString("couponDes"));
                holder.oil_merchant_youhuiquan_item_name_tv.setText(js.getString("couponTypeValue"));
                holder.oil_merchant_youhuiquan_item_cash_tv.setText(js.getString("couponValueDesc"));
                holder.oil_merchant_youhuiquan_item_time_tv.setText(js.getString("periodDesc"));

                // Only the row at index gets the selected background; every other row gets the
                // unselected one.
                if (position == index) {
                    holder.be_select_iv.setVisibility(View.INVISIBLE);
                    holder.oil_merchant_youhuiquan_item_ll.setBackground(getResources().getDrawable(R.mipmap.youhuiquan_xuanzhong));
                } else {
                    holder.be_select_iv.setVisibility(View.INVISIBLE);
                    holder.oil_merchant_youhuiquan_item_ll.setBackground(getResources().getDrawable(R.mipmap.youhuiquan_weixuanzhong));
                }
                // Tapping the selected row clears the selection and resets the label. Tapping
                // another row selects it and shows couponType "2" as a discount rate, e.g. value
                // "8" gives "8折", and any other type as money, e.g. "10" gives "￥10".
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (index == position) {
                            index = -1;
                            couponUserId = "";
                            oil_merchant_pay_input_cash_youhuiquan_cash_tv.setText("请选择");
                            oil_merchant_pay_input_cash_youhuiquan_cash_tv.setTextColor(getResources().getColor(R.color.color6666));
                        } else {
                            try {
                                index = position;
                                if (js.getString("couponType").equals("2")) {
                                    oil_merchant_pay_input_cash_youhuiquan_cash_tv.setText(js.getString("couponValue") + "折");
                                } else {
                                    oil_merchant_pay_input_cash_youhuiquan_cash_tv.setText("￥" + js.getString("couponValue"));
                                }
                                oil_merchant_pay_input_cash_youhuiquan_cash_tv.setTextColor(getResources().getColor(R.color.red));
                                couponUserId = js.getString("couponUserId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                        // Rebinds every row so both the previous and the new selection get the
                        // right background.
                        adapter.notifyDataSetChanged();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        //返回数组长度
        @Override
        public int getItemCount() {
            return array.length();
        }

        //获得相应的ViewHolder
        class ViewHolder extends RecyclerView.ViewHolder {
            LinearLayout oil_merchant_youhuiquan_item_ll;
            TextView oil_merchant_youhuiquan_item_cash_tv, oil_merchant_youhuiquan_item_name_tv, oil_merchant_youhuiquan_item_desc_tv,
                    oil_merchant_youhuiquan_item_time_tv;
            ImageView be_select_iv;

            public ViewHolder(View view) {
                super(view);
                oil_merchant_youhuiquan_item_ll = (LinearLayout) view.findViewById(R.id.oil_merchant_youhuiquan_item_ll);
                oil_merchant_youhuiquan_item_cash_tv = (TextView) view.findViewById(R.id.oil_merchant_youhuiquan_item_cash_tv);
                oil_merchant_youhuiquan_item_name_tv = (TextView) view.findViewById(R.id.oil_merchant_youhuiquan_item_name_tv);
                oil_merchant_youhuiquan_item_desc_tv = (TextView) view.findViewById(R.id.oil_merchant_youhuiquan_item_desc_tv);
                oil_merchant_youhuiquan_item_time_tv = (TextView) view.findViewById(R.id.oil_merchant_youhuiquan_item_time_tv);
                be_select_iv = (ImageView) view.findViewById(R.id.be_select_iv);
            }
        }


    }


}
