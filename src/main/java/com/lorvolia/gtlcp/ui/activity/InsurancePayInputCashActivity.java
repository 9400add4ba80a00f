/*
 * Lets the user enter an amount to pay a merchant, optionally tick coupons, then creates a payment
 * order and hands it to OilMerchantPayActivity. On start it asks the coupon service whether this
 * merchant accepts coupons. Only then is the coupon row shown, and leaving the amount field (focus
 * lost or keyboard hidden) runs a coupon query. Ticked coupon ids live in beSelectCoupons, which
 * the bottom dialog's list, the coupon query and the order request all share; any edit to the
 * amount clears them. couponsAdapter doubles as the marker that the dialog is open: it is set when
 * the dialog is built and nulled on dismiss.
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
import android.view.WindowManager;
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

public class InsurancePayInputCashActivity extends BaseActivity {


    ImageView insurance_pay_input_cash_back;
    EditText insurance_pay_input_cash_oilCash;
    RecyclerView insurance_pay_input_cash_horizontalListView;
    /**
     * Handed to RecycleViewAdapter at setup. The adapter keeps the instance it was given, so
     * assigning a new array to this field later does not change the strip; the adapter's update()
     * does.
     */
    JSONArray array = new JSONArray();
    /**
     * Position of the card picked in the horizontal strip, or -1 when none. Shared with
     * RecycleViewAdapter, which reads it to choose each card's background and toggles it on tap.
     */
    private int index = -1;
    /**
     * couponUserId of the card picked in the strip, reset to empty when that pick is cleared. The
     * coupon query and the order request send beSelectCoupons, not this value.
     */
    String couponUserId = "";
    TextView select_youhuiquan_pop_canUse_tv;
    TextView select_youhuiquan_pop_cannotUse_tv;
    ListView couponsListView;
    /**
     * Disabled and usable lists from the last successful coupon query. Both are replaced on each
     * success and read whenever the dialog is built or its tab is switched.
     */
    JSONArray arrayCanNotUse = new JSONArray();
    JSONArray arrayCanUse = new JSONArray();
    /**
     * couponUserId values ticked in the dialog, in tap order. They are joined with commas as
     * checkedCoupons for the coupon query and as couponsId for the order, and cleared on every
     * edit of the amount.
     */
    List<String> beSelectCoupons = new ArrayList<>();
    /**
     * Non-null only while the coupon dialog is open. showSelectConponsBottomDialog sets it and the
     * dismiss listener nulls it, and the query callback uses that to choose between opening the
     * dialog and refreshing it.
     */
    CouponsAdapter couponsAdapter;
    Button nextBtn;
    String merchantId;
    String merchantName;
    TextView insurance_pay_input_cash_youhuiquan_cash_tv, insurance_pay_input_cash_merName_tv;
    RecycleViewAdapter adapter;
    /**
     * Becomes "1" only when the config call reports coupons enabled for this merchant. While it
     * stays empty, the focus and keyboard listeners send no coupon query.
     */
    String coupon_consumer_config = "";
    RelativeLayout insurance_pay_input_cash_quan_layout;

    @Override
    public Object offerLayout() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color9999);
        LatteApplication.instance.addActivity(this);

        return R.layout.insurance_pay_input_cash_layout;
    }

    @Override
    public void onBindView() {
        initView();

    }

    /**
     * Reads the merchant extras and wires every view and listener, then requests the coupon config
     * last, so the listeners exist before any response can arrive.
     */
    private void initView() {
        merchantId = getIntent().getStringExtra("merchantId");
        merchantName = getIntent().getStringExtra("merchantName");

        insurance_pay_input_cash_back = (ImageView) findViewById(R.id.insurance_pay_input_cash_back);
        insurance_pay_input_cash_oilCash = (EditText) findViewById(R.id.insurance_pay_input_cash_oilCash);
        insurance_pay_input_cash_horizontalListView = (RecyclerView) findViewById(R.id.insurance_pay_input_cash_horizontalListView);
        insurance_pay_input_cash_quan_layout = (RelativeLayout) findViewById(R.id.insurance_pay_input_cash_quan_layout);
        nextBtn = (Button) findViewById(R.id.insurance_pay_input_cash_next_btn);
        insurance_pay_input_cash_youhuiquan_cash_tv = (TextView) findViewById(R.id.insurance_pay_input_cash_youhuiquan_cash_tv);
        insurance_pay_input_cash_merName_tv = (TextView) findViewById(R.id.insurance_pay_input_cash_merName_tv);

        LinearLayoutManager manager = new LinearLayoutManager(this);//调整横向还是竖向，以及顺序
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        insurance_pay_input_cash_horizontalListView.setLayoutManager(manager);
        insurance_pay_input_cash_horizontalListView.addItemDecoration(new SpacesItemDecoration(10));
        adapter = new RecycleViewAdapter(InsurancePayInputCashActivity.this, array);
        insurance_pay_input_cash_horizontalListView.setAdapter(adapter);
        insurance_pay_input_cash_merName_tv.setText(merchantName);

        insurance_pay_input_cash_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Validates before ordering: blank text asks for an amount. parseAmount maps unparsable
        // text to zero, so one > 0 test rejects both bad and non-positive input; "abc" gives 0 and
        // "-5" gives -5, and both fail.
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Utils.isBlank(insurance_pay_input_cash_oilCash.getText().toString())) {
                    DialogUtils.showToastShort(InsurancePayInputCashActivity.this.getApplicationContext(), "请输入金额");
                } else if (parseAmount(insurance_pay_input_cash_oilCash.getText().toString()).doubleValue() <= 0) {
                    DialogUtils.showToast(InsurancePayInputCashActivity.this.getApplicationContext(), "支付金额必须大于0");
                } else {
                    createMerGasTradeInfo();
                }
            }
        });

        // Tapping the coupon row asks for usable coupons; when no dialog is open, the callback
        // opens it.
        insurance_pay_input_cash_quan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                queryMerchantCouponsForUser(1);
            }
        });

        insurance_pay_input_cash_oilCash.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            // Any edit to the amount drops earlier ticks, since the server judged their usability
            // and discount against the old amount. The label goes back to the plain coupon
            // caption.
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                beSelectCoupons.clear();
                insurance_pay_input_cash_youhuiquan_cash_tv.setText("优惠券");


            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });


        // When the user leaves the amount field, a type 3 query runs, but only for merchants whose
        // config enabled coupons.
        insurance_pay_input_cash_oilCash.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if (!b) {
                    if (coupon_consumer_config.equals("1")) {
                        queryMerchantCouponsForUser(3);
                    }

                }
            }
        });
        // Covers the keyboard being dismissed while the field keeps focus, which the focus
        // listener alone would not see.
        new KeyBoardShowListener(this).setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isShowing) {
                if (!isShowing) {
                    if (coupon_consumer_config.equals("1")) {
                        queryMerchantCouponsForUser(3);
                    }
                }
            }
        }, this);

        //调用优惠券接口
        getCouponConsumerConfig();
    }

    /**
     * Asks the coupon service whether this merchant accepts coupons. Success is code "000", and
     * only a coupon_consumer_config of "1" turns coupon features on. A network error or an
     * unreadable reply is only logged, so coupons stay off.
     */
    private void getCouponConsumerConfig() {
        showLoading("加载中");
        JSONObject object = new JSONObject();
        try {
            object.put("merchantId", merchantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON body goes out as one form parameter named paramMap, the same convention the
        // other two requests use.
        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/coupon/api/getCouponConsumerConfig.do")
                .addParams("paramMap", object.toString())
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

                        try {
                            JSONObject result = new JSONObject(response);
                            if (result.getString("code").equals("000")) {
                                if (result.getString("coupon_consumer_config").equals("1")) {
                                    coupon_consumer_config = "1";
                                    insurance_pay_input_cash_quan_layout.setVisibility(View.VISIBLE);
                                }
                            } else {
                                DialogUtils.showToast(InsurancePayInputCashActivity.this.getApplicationContext(), result.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 查询当前用户在该商户的可用和不可用优惠券，
     * checkedCoupons为已勾选的优惠券id（逗号分隔），payment为输入金额（单位为分）。
     *
     * @param type 1.显示可用优惠券
     *             3.输入金额后查询，有可用优惠券时弹出选择框
     *             其他.显示不可用优惠券
     */
    private void queryMerchantCouponsForUser(final int type) {

        showLoading("请求中");

        JSONObject object = new JSONObject();

        try {
            // Joins the ticked ids with commas and no trailing separator, e.g. ["11","12","13"]
            // becomes "11,12,13"; an empty list gives an empty string.
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {
                if (i != beSelectCoupons.size() - 1) {
                    buffer.append(beSelectCoupons.get(i) + ",");
                } else {
                    buffer.append(beSelectCoupons.get(i));
                }
            }
            object.put("checkedCoupons", buffer.toString());
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("merchantId", merchantId);
            // Converts the typed amount, multiplied by 100, to float text: "12.5" becomes 1250.0
            // and is sent as "1250.0". Text that is not a number makes parseFloat throw. The catch
            // only logs, so the request still goes out with the fields put before this one and no
            // payment.
            object.put("payment", Float.parseFloat(insurance_pay_input_cash_oilCash.getText().toString().trim()) * 100 + "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/coupon/api/queryMerchantCouponsForUser.do")
                .addParams("paramMap", object.toString())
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
                        try {
                            JSONObject result = new JSONObject(response);
                            // Success here is code "0", unlike the config call's "000". The usable
                            // and disable values are read as strings and re-parsed as JSON arrays.
                            if (result.getString("code").equals("0")) {
                                // Both lists are emptied before parsing, so if either parse
                                // throws, the catch logs it and that list stays empty rather than
                                // keeping the previous query's contents.
                                arrayCanUse = new JSONArray();
                                arrayCanNotUse = new JSONArray();
                                arrayCanUse = new JSONArray(result.getString("usable"));
                                arrayCanNotUse = new JSONArray(result.getString("disable"));

                                // Type 3 follows amount entry. It always updates the count label,
                                // and opens the dialog only if some coupon is usable and no dialog
                                // is already open.
                                if (type == 3) {
                                    insurance_pay_input_cash_youhuiquan_cash_tv.setText("可用优惠券 " + arrayCanUse.length() + " 张");

                                    if (arrayCanUse.length() != 0 && couponsAdapter == null) {
                                        showSelectConponsBottomDialog();
                                        couponsAdapter = new CouponsAdapter(arrayCanUse, 1);
                                        couponsListView.setAdapter(couponsAdapter);
                                        couponsAdapter.notifyDataSetChanged();
                                    }


                                } else {
                                    // For type 1 and any other type: with no dialog open, this
                                    // opens one on the fresh lists, without touching the discount
                                    // label. With the dialog open, it refreshes both tab counts,
                                    // rebuilds the list for the usable tab (type 1) or the
                                    // disabled tab (otherwise), and shows the server's discount.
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
                                        // discount is read as a string and parsed. A missing
                                        // discount or disMoney throws into the catch after the
                                        // list has already been refreshed, so the label keeps its
                                        // old text.
                                        insurance_pay_input_cash_youhuiquan_cash_tv.setText("已优惠 " + new JSONObject(result.getString("discount")).getString("disMoney") + " 元");

                                    }
                                }
                            } else {
                                DialogUtils.showToast(InsurancePayInputCashActivity.this.getApplicationContext(), result.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * 根据输入金额和已勾选的优惠券创建支付订单，成功后进入支付页面。
     */
    private void createMerGasTradeInfo() {
        showLoading("请求中");
        JSONObject object = new JSONObject();

        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // gatheringAmount is the raw text as typed, whereas the coupon query sends the value
            // times 100. The click handler has already checked that this text parses to a positive
            // number.
            object.put("gatheringAmount", insurance_pay_input_cash_oilCash.getText().toString());
            object.put("merchantId", merchantId);
            object.put("shopPayAmount", "");
            StringBuffer buffer = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {
                if (i != beSelectCoupons.size() - 1) {
                    buffer.append(beSelectCoupons.get(i) + ",");
                } else {
                    buffer.append(beSelectCoupons.get(i));
                }
            }
            // Uses the same comma joining as checkedCoupons, so the order carries exactly the
            // dialog's ticks.
            object.put("couponsId", buffer.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/userOrder/userPaymentOrderForNotCard.do")
                .addParams("paramMap", object.toString())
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
                            JSONObject result = new JSONObject(response);
                            // On success, sets the shared ModelConstant.oilOrweixiuType to "5"
                            // before launching the pay screen, which also gets "5" as its type
                            // extra, and waits for its result under request code 1. Failures here
                            // show resultMsg, where the coupon calls use msg.
                            if (result.getString("code").equals("0")) {
                                ModelConstant.oilOrweixiuType = "5";
                                Intent intent = new Intent(InsurancePayInputCashActivity.this, OilMerchantPayActivity.class);
                                intent.putExtra("tradeInfo", result.getString("clazz"));
                                intent.putExtra("merchantId", merchantId);
                                intent.putExtra("merName", merchantName);
                                intent.putExtra("type", "5");
                                startActivityForResult(intent, 1);
                            } else {
                                DialogUtils.showToast(InsurancePayInputCashActivity.this, result.getString("resultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(InsurancePayInputCashActivity.this, "json解析错误");
                        }
                    }
                });
    }

    /**
     * Parses exactly with BigDecimal and maps any NumberFormatException to zero. BigDecimal
     * rejects surrounding spaces, so " 5" becomes 0 and is refused, while it accepts exponent
     * forms such as "1e2", which is 100.
     */
    private BigDecimal parseAmount(String text) {
        try {
            return new BigDecimal(text);
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    @Override
    public void destory() {

    }

    /**
     * A RESULT_OK under any request code closes this screen too, so after a finished payment the
     * user does not come back to the amount form. Other results leave it open for another try.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            finish();
        }
    }

    //选择优惠券弹框

    private void showSelectConponsBottomDialog() {
        // Builds a full-width dialog pinned to the bottom and stores its list and tab labels in
        // fields, which queryMerchantCouponsForUser writes to while the dialog is open.
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);

        View popView = View.inflate(this, R.layout.select_youhuiquan_pop_layout, null);
        dialog.setContentView(popView);
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        couponsListView = popView.findViewById(R.id.select_youhuiquan_pop_listView);
        ImageView closeIv = popView.findViewById(R.id.select_youhuiquan_pop_closeIv);
        select_youhuiquan_pop_canUse_tv = popView.findViewById(R.id.select_youhuiquan_pop_canUse_tv);
        View select_youhuiquan_pop_canUse_line = popView.findViewById(R.id.select_youhuiquan_pop_canUse_line);
        View select_youhuiquan_pop_cannotUse_line = popView.findViewById(R.id.select_youhuiquan_pop_cannotUse_line);
        select_youhuiquan_pop_cannotUse_tv = popView.findViewById(R.id.select_youhuiquan_pop_cannotUse_tv);
        RelativeLayout layout = popView.findViewById(R.id.select_youhuiquan_pop_canUse_layout);
        RelativeLayout select_youhuiquan_pop_sure_btn_layout = popView.findViewById(R.id.select_youhuiquan_pop_sure_btn_layout);
        RelativeLayout layout2 = popView.findViewById(R.id.select_youhuiquan_pop_cannotUse_layout);

        Button button = popView.findViewById(R.id.select_youhuiquan_pop_sure_btn);
        // The dialog starts on the usable tab, and assigning couponsAdapter here is what marks it
        // open for the query callback.
        couponsAdapter = new CouponsAdapter(arrayCanUse, 1);
        couponsListView.setAdapter(couponsAdapter);
        try {
            select_youhuiquan_pop_canUse_tv.setText("可用优惠券(" + arrayCanUse.length() + ")");
            select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券(" + arrayCanNotUse.length() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The usable tab shows the confirm button and re-queries with type 1, so its list comes
        // fresh from the server. The disabled tab below hides the button and switches to the
        // cached disabled list without a request.
        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                select_youhuiquan_pop_sure_btn_layout.setVisibility(View.VISIBLE);

                select_youhuiquan_pop_canUse_tv.setTextColor(getResources().getColor(R.color.black));
                select_youhuiquan_pop_canUse_line.setBackgroundColor(getResources().getColor(R.color.baseColor));
                select_youhuiquan_pop_cannotUse_tv.setTextColor(getResources().getColor(R.color.color9999));
                select_youhuiquan_pop_cannotUse_line.setBackgroundColor(getResources().getColor(R.color.white));
                queryMerchantCouponsForUser(1);
            }
        });

        layout2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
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
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Confirm and close both just dismiss. Ticks already sit in beSelectCoupons and the last
        // query already set the discount label, so nothing is applied here.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });

        // Nulling the adapter however the dialog is dismissed lets the next query open a new
        // dialog instead of writing into this closed one's views.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                couponsAdapter = null;

            }
        });
        dialog.show();
    }

    /**
     * Horizontal strip of coupon cards that allows one pick at a time through the activity's index
     * and couponUserId fields, and writes the activity's coupon label directly.
     */
    class RecycleViewAdapter extends RecyclerView.Adapter<RecycleViewAdapter.ViewHolder> {

        JSONArray array;
        Context mContext;

        public RecycleViewAdapter(Context mContext, JSONArray array) {
            this.mContext = mContext;
            this.array = array;

        }

        /**
         * index is left as it is, so after a swap it points at whatever card now sits at that
         * position.
         */
        public void update(JSONArray array) {
            this.array = array;
            notifyDataSetChanged();
        }


        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.oil_merchant_pay_input_cash_youhuiquan_item, null);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(ViewHolder holder, final int position) {
            try {

                // Each item is copied by serialising and re-parsing it. If a key is missing,
                // getString throws and the catch logs it, so the recycled holder keeps whatever
                // text and background it showed before.
                final JSONObject js = new JSONObject(array.get(position).toString());
                holder.oil_merchant_youhuiquan_item_desc_tv.setText(js.getString("couponDes"));
                holder.oil_merchant_youhuiquan_item_name_tv.setText(js.getString("couponTypeValue"));
                holder.oil_merchant_youhuiquan_item_cash_tv.setText(js.getString("couponValueDesc"));
                holder.oil_merchant_youhuiquan_item_time_tv.setText(js.getString("periodDesc"));
                if (position == index) {
                    holder.be_select_iv.setVisibility(View.INVISIBLE);
                    holder.oil_merchant_youhuiquan_item_ll.setBackground(getResources().getDrawable(R.mipmap.youhuiquan_xuanzhong));
                } else {
                    holder.be_select_iv.setVisibility(View.INVISIBLE);
                    holder.oil_merchant_youhuiquan_item_ll.setBackground(getResources().getDrawable(R.mipmap.youhuiquan_weixuanzhong));
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Tapping the picked card clears the pick and turns the label grey;
                        // tapping another moves the pick there. couponType "2" is shown as
                        // couponValue followed by 折, and anything else as ￥ plus couponValue, e.g.
                        // 20 shows ￥20.
                        if (index == position) {
                            index = -1;
                            couponUserId = "";
                            insurance_pay_input_cash_youhuiquan_cash_tv.setText("请选择");
                            insurance_pay_input_cash_youhuiquan_cash_tv.setTextColor(getResources().getColor(R.color.color6666));

                        } else {
                            try {
                                index = position;
                                if (js.getString("couponType").equals("2")) {
                                    insurance_pay_input_cash_youhuiquan_cash_tv.setText(js.getString("couponValue") + "折");

                                } else {
                                    insurance_pay_input_cash_youhuiquan_cash_tv.setText("￥" + js.getString("couponValue"));
                                }
                                insurance_pay_input_cash_youhuiquan_cash_tv.setTextColor(getResources().getColor(R.color.red));

                                couponUserId = js.getString("couponUserId");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Redraws every card so the previous pick loses its selected background.
                        // The adapter field refers to the instance created in initView.
                        adapter.notifyDataSetChanged();

                    }


                });
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        public int getItemCount() {
            return array.length();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView oil_merchant_youhuiquan_item_cash_tv;
            TextView oil_merchant_youhuiquan_item_name_tv;
            TextView oil_merchant_youhuiquan_item_desc_tv;
            TextView oil_merchant_youhuiquan_item_time_tv;
            LinearLayout oil_merchant_youhuiquan_item_ll;

            ImageView be_select_iv;

            public ViewHolder(View view) {
                super(view);
                oil_merchant_youhuiquan_item_ll = view.findViewById(R.id.oil_merchant_youhuiquan_item_ll);
                oil_merchant_youhuiquan_item_cash_tv = itemView.findViewById(R.id.oil_merchant_youhuiquan_item_cash_tv);
                oil_merchant_youhuiquan_item_name_tv = itemView.findViewById(R.id.oil_merchant_youhuiquan_item_name_tv);
                oil_merchant_youhuiquan_item_desc_tv = itemView.findViewById(R.id.oil_merchant_youhuiquan_item_desc_tv);
                oil_merchant_youhuiquan_item_time_tv = itemView.findViewById(R.id.oil_merchant_youhuiquan_item_time_tv);
                be_select_iv = itemView.findViewById(R.id.be_select_iv);
            }
        }
    }

    /**
     * List for the dialog over one coupon array. Type 1 draws usable coupons with a checkbox; any
     * other type draws disabled ones with their disableRemark. Ticks live in beSelectCoupons, not
     * in the rows.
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

        /**
         * Returns the item's JSON text, or an empty string when get throws, for example on an
         * index out of range.
         */
        @Override
        public Object getItem(int i) {
            String s = "";

            try {
                s = couponsArray.get(i).toString();
            } catch (Exception e) {

            }
            return s;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // Reuses convertView: the holder is built once per inflated row and kept in the view's
            // tag.
            if (view == null) {
                view = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.select_youhuiquan_pop_list_item, null);
                holder = new ViewHolder();
                holder.select_youhuiquan_pop_list_item_cash_tv = view.findViewById(R.id.select_youhuiquan_pop_list_item_cash_tv);
                holder.select_youhuiquan_pop_list_item_case_use_condition_tv = view.findViewById(R.id.select_youhuiquan_pop_list_item_case_use_condition_tv);
                holder.select_youhuiquan_pop_list_item_type_tv = view.findViewById(R.id.select_youhuiquan_pop_list_item_type_tv);
                holder.select_youhuiquan_pop_list_item_desc_tv = view.findViewById(R.id.select_youhuiquan_pop_list_item_desc_tv);
                holder.select_youhuiquan_pop_list_item_time_tv = view.findViewById(R.id.select_youhuiquan_pop_list_item_time_tv);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv = view.findViewById(R.id.select_youhuiquan_pop_list_item_can_not_user_desc_tv);
                holder.select_youhuiquan_pop_list_item_cb = view.findViewById(R.id.select_youhuiquan_pop_list_item_cb);
                holder.select_youhuiquan_pop_list_item_back_layout = view.findViewById(R.id.select_youhuiquan_pop_list_item_back_layout);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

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
                JSONObject object = new JSONObject(couponsArray.get(i).toString());

                holder.select_youhuiquan_pop_list_item_cash_tv.setText(object.getString("couponValueDesc"));
                holder.select_youhuiquan_pop_list_item_type_tv.setText(object.getString("couponTypeValue"));
                holder.select_youhuiquan_pop_list_item_case_use_condition_tv.setText(object.getString("serviceTypeValue"));
                holder.select_youhuiquan_pop_list_item_desc_tv.setText(object.getString("couponDes"));
                holder.select_youhuiquan_pop_list_item_time_tv.setText(object.getString("periodDesc"));
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setText(object.getString("disableRemark"));
                // The checked state is recomputed from beSelectCoupons on each bind; the row's
                // click handler below is what changes the set.
                if (beSelectCoupons.contains(object.getString("couponUserId"))) {
                    holder.select_youhuiquan_pop_list_item_cb.setChecked(true);
                } else {
                    holder.select_youhuiquan_pop_list_item_cb.setChecked(false);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Tapping a usable row toggles its couponUserId in beSelectCoupons, then re-queries
            // with type 1 so the server recomputes usability and the discount for the new set. The
            // dialog is open at this point, so the callback refreshes it in place. Rows of type 2
            // ignore taps.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (type == 2) {
                        //不可用优惠券时
                        return;
                    }
                    try {
                        JSONObject object = new JSONObject(couponsArray.get(i).toString());
                        String userCouponId = object.getString("couponUserId");

                        if (beSelectCoupons.contains(userCouponId)) {
                            beSelectCoupons.remove(userCouponId);

                        } else {
                            beSelectCoupons.add(userCouponId);

                        }
                        queryMerchantCouponsForUser(1);

                    } catch (Exception e) {
                        e.printStackTrace();

                    }

                }
            });

            return view;
        }

        class ViewHolder {
            TextView select_youhuiquan_pop_list_item_cash_tv;
            TextView select_youhuiquan_pop_list_item_case_use_condition_tv;
            TextView select_youhuiquan_pop_list_item_type_tv;
            TextView select_youhuiquan_pop_list_item_desc_tv;
            TextView select_youhuiquan_pop_list_item_time_tv;
            TextView select_youhuiquan_pop_list_item_can_not_user_desc_tv;
            CheckBox select_youhuiquan_pop_list_item_cb;
            RelativeLayout select_youhuiquan_pop_list_item_back_layout;

        }
    }


}
