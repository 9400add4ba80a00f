/*
 * Runs the payment screen for one merchant passed in the launching intent: it shows the merchant's
 * details, takes an amount typed or picked from preset chips, lets the user choose a fuel product
 * and gun number in a popup, and optionally applies coupons chosen in a bottom dialog. On bind it
 * sends three requests, for the gun list, the fuel list and the coupon config, and their responses
 * fill qiangList, oilList and coupon_consumer_config, which the listeners read later. Every coupon
 * lookup goes through queryMerchantCouponsForUser, whose type argument picks what its response
 * updates. The confirm button posts a gas or repair trade and hands the returned trade info to a
 * follow-up activity, and this screen closes when that activity returns RESULT_OK.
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
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Referrer;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.KeyBoardShowListener;
import com.lorvolia.gtlcp.ui.customview.SpacesItemDecoration;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MerchantMapPayActivity extends BaseActivity {

    /**
     * Read once in onBindView; it supplies the merchantId sent with every request and the name and
     * details shown on screen and passed to the next activity.
     */
    Referrer merchant;  //代入进来的商家对象

    TextView merchant_map_pay_title_tv;

    CircleImageView merchant_map_pay_merPic_iv;

    TextView merchant_map_pay_name_tv;
    TextView merchant_map_pay_address_tv;
    TextView merchant_map_pay_fandian_tv;
    TextView merchant_map_pay_price_tv;

    /**
     * Its text is sent unchanged as gatheringAmount in a trade, and parsed and multiplied by 100
     * as the payment in a coupon query.
     */
    EditText merchant_map_pay_inputCash_et;
    TextView merchant_map_pay_select_cash1_tv;
    TextView merchant_map_pay_select_cash2_tv;
    TextView merchant_map_pay_select_cash3_tv;
    /**
     * Shown only after getCouponConsumerConfig gets "1" for the merchant; tapping it opens the
     * usable-coupon dialog.
     */
    RelativeLayout merchant_map_pay_youhuiquan_layout;
    /**
     * Summary label for coupons: reset to "优惠券" on every amount edit, then set to a usable count,
     * to "无可用优惠券" when the keyboard closes, or to the discount after a selection.
     */
    TextView merchant_map_pay_youhuiquan_cash_tv;
    TextView merchant_map_pay_real_cash_tv;
    TextView merchant_map_pay_youhui_cash_tv;
    RecyclerView merchant_map_pay_recycleView;
    /**
     * This label and the gun label below both open the same fuel-and-gun popup and show the chosen
     * values after it is confirmed.
     */
    TextView merchant_map_pay_youhao_tv;
    TextView merchant_map_pay_qinghao_tv;
    Button merchant_map_pay_sure_btn;

    ImageView merchant_map_pay_back_iv;


    @Override
    public Object offerLayout() {
        return R.layout.merchant_map_pay_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);


        // The extra must hold a serialized Referrer under "key_object"; setData and all requests
        // below read it, so it has to be set before they run.
        merchant = (Referrer) getIntent().getSerializableExtra("key_object");

        setData();  //给页面的控件赋值

        merchant_map_pay_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        // Type 1 opens the coupon dialog if none is showing, or refreshes the usable list in the
        // open one.
        merchant_map_pay_youhuiquan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                queryMerchantCouponsForUser(1);
            }
        });


        // Labels the three chips from selectCash, for example "￥200"; each chip's click handler
        // below reads the same index.
        merchant_map_pay_select_cash1_tv.setText("￥" + selectCash[0]);
        merchant_map_pay_select_cash2_tv.setText("￥" + selectCash[1]);
        merchant_map_pay_select_cash3_tv.setText("￥" + selectCash[2]);

        // Writing the chip value into the amount field fires the text watcher right away, which
        // clears the chosen coupons before the type 3 query reports the count for the new amount.
        // Only the tapped chip gets the orange background.
        merchant_map_pay_select_cash1_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchant_map_pay_inputCash_et.setText(selectCash[0]);
                merchant_map_pay_select_cash1_tv.setBackground(getResources().getDrawable(R.drawable.shape_30_orange_back));
                merchant_map_pay_select_cash2_tv.setBackground(getResources().getDrawable(R.drawable.shape_30_gray_back));
                merchant_map_pay_select_cash3_tv.setBackground(getResources().getDrawable(R.drawable.shape_30_gray_back));

                // coupon_consumer_config stays "0" until the config response reports "1", so
                // before that no coupon query is sent.
                if (coupon_consumer_config.equals("1")) {
                    queryMerchantCouponsForUser(3);
                }

            }
        });

        // Same flow as the first chip with the second preset amount.
        merchant_map_pay_select_cash2_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchant_map_pay_inputCash_et.setText(selectCash[1]);
                merchant_map_pay_select_cash1_tv.setBackground(getResources().getDrawable(R.drawable.shape_30_gray_back));
                merchant_map_pay_select_cash2_tv.setBackground(getResources().getDrawable(R.drawable.shape_30_orange_back));
                merchant_map_pay_select_cash3_tv.setBackground(getResources().getDrawable(R.drawable.shape_30_gray_back));

                if (coupon_consumer_config.equals("1")) {
                    queryMerchantCouponsForUser(3);
                }

            }
        });

        // Same flow as the first chip with the third preset amount.
        merchant_map_pay_select_cash3_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                merchant_map_pay_inputCash_et.setText(selectCash[2]);
                merchant_map_pay_select_cash1_tv.setBackground(getResources().getDrawable(R.drawable.shape_30_gray_back));
                merchant_map_pay_select_cash2_tv.setBackground(getResources().getDrawable(R.drawable.shape_30_gray_back));
                merchant_map_pay_select_cash3_tv.setBackground(getResources().getDrawable(R.drawable.shape_30_orange_back));

                if (coupon_consumer_config.equals("1")) {
                    queryMerchantCouponsForUser(3);
                }


            }
        });


        merchant_map_pay_inputCash_et.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the amount drops the chosen coupons, because the server checked
                // them against the old payment; the user has to pick them again.
                beSelectCoupons.clear();
                merchant_map_pay_youhuiquan_cash_tv.setText("优惠券");

            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });


        // Leaving the amount field asks for the usable-coupon count for the amount now entered.
        merchant_map_pay_inputCash_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if (!hasFocus) {
                    if (coupon_consumer_config.equals("1")) {
                        queryMerchantCouponsForUser(3);
                    }
                }
            }
        });

        // When the keyboard hides, the usable-coupon count is fetched again so the label follows
        // the typed amount.
        KeyBoardShowListener keyBoardShowListener = new KeyBoardShowListener(this);

        keyBoardShowListener.setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {

                if (!isOpen) {
                    if (coupon_consumer_config.equals("1")) {
                        queryMerchantCouponsForUser(3);
                    }
                }


            }
        }, this);


        merchant_map_pay_youhao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelctOilAndQiangPop();
            }
        });

        merchant_map_pay_qinghao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelctOilAndQiangPop();
            }
        });

        // Checks run in order (amount, fuel product, gun) and only the first failure is shown as a
        // toast; the trade is posted only when all three are set.
        merchant_map_pay_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (Utils.isBlank(merchant_map_pay_inputCash_et.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "请输入加油金额");
                } else if (oilIndex == -1) {
                    DialogUtils.showToast(getApplicationContext(), "请选择油品");
                } else if (qiangIndex == -1) {
                    DialogUtils.showToast(getApplicationContext(), "请选择枪号");

                } else {

                    // "1" selects the gas trade; any other value sends the repair trade, which
                    // still needs a fuel product and gun chosen to pass the checks above.
                    if (ModelConstant.oilOrweixiuType.equals("1")) {
                        createMerGasTradeInfo();
                    } else {
                        createMerRepairTradeInfo();
                    }


                }

            }
        });


        // A second keyboard listener: on hide it resets the coupon label to "无可用优惠券" in grey,
        // then, if an amount is entered and coupons are enabled, a type 3 query replaces the label
        // with the count.
        KeyBoardShowListener keyboard = new KeyBoardShowListener(this);

        keyboard.setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isOpen) {


                if (!isOpen) {
                    index = -1;
                    couponUserId = "";

                    merchant_map_pay_youhuiquan_cash_tv.setText("无可用优惠券");
                    merchant_map_pay_youhuiquan_cash_tv.setTextColor(getResources().getColor(R.color.color6666));

                    if (!Utils.isBlank(merchant_map_pay_inputCash_et.getText().toString())) {
                        if (coupon_consumer_config.equals("1")) {
                            queryMerchantCouponsForUser(3);

                        }

                    }


                }
            }
        }, this);


        // The three requests start back to back without waiting for each other; their callbacks
        // can arrive in any order, and the listeners use whatever has arrived by the time they
        // run.
        merGasGunByMerIDList();

        queryMerGasInfosByMerchantIdByType();

        getCouponConsumerConfig();


    }


    /**
     * Posts the merchantId and, when the reply has code "000" and coupon_consumer_config "1",
     * turns the coupon flow on by setting the flag and showing the coupon row. Any other config
     * value leaves the flag at "0". A non-"000" code shows the reply's "msg", and parse errors are
     * only printed.
     */
    private void getCouponConsumerConfig() {
        showLoading("加载中");
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantId", merchant.getMerchantId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Like the other OkHttpUtils calls here, the JSON body travels as the text of a single
        // form parameter named "paramMap".
        OkHttpUtils.post().url(ModelConstant.MARKET_URL + "/coupon/api/getCouponConsumerConfig.do")
                .addParams("paramMap", jsonObject.toString())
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
                            JSONObject jsonObject1 = new JSONObject(response);

                            if (jsonObject1.getString("code").equals("000")) {
                                if (jsonObject1.getString("coupon_consumer_config").equals("1")) {//消费者优惠券配置   0:商家未开启消费者优惠券功能，现有的流程不变 1:商家开启消费者优惠券功能，进入优惠券流程
                                    coupon_consumer_config = "1";
                                    merchant_map_pay_youhuiquan_layout.setVisibility(View.VISIBLE);
                                }

                            } else {
                                DialogUtils.showToast(getApplicationContext(), jsonObject1.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Fills the header from the merchant; for example a fandian of "5" shows "消费立减5起", and a price
     * of "7.2" with unit "L" shows "7.2元/L".
     */
    private void setData() {
        merchant_map_pay_title_tv.setText(merchant.getMerName());
        merchant_map_pay_name_tv.setText(merchant.getMerName());
        merchant_map_pay_address_tv.setText(merchant.getMerAddress());
        merchant_map_pay_fandian_tv.setText("消费立减" + merchant.getFandian() + "起");
        merchant_map_pay_price_tv.setText(merchant.getGasPriceAmountYuan() + "元/" + merchant.getGasUnit());
    }


    /**
     * Turns the chosen indices into labels: the fuel name from "GAS_INFO_NAME_VALUE" and the gun
     * label built from "gunNo", so "3" shows "3号枪". An index of -1 shows the matching prompt
     * instead.
     */
    private void setSelectData() {
        try {
            if (oilIndex != -1) {
                // Each list entry is a Map<String, String>, wrapped in a JSONObject here only to
                // read one key through getString.
                JSONObject jsonObject = new JSONObject(oilList.get(oilIndex));
                merchant_map_pay_youhao_tv.setText(jsonObject.getString("GAS_INFO_NAME_VALUE"));
            } else {
                merchant_map_pay_youhao_tv.setText("请选择油号");

            }
            if (qiangIndex != -1) {
                JSONObject jsonObject = new JSONObject(qiangList.get(qiangIndex));
                merchant_map_pay_qinghao_tv.setText(jsonObject.getString("gunNo") + "号枪");

            } else {
                merchant_map_pay_qinghao_tv.setText("请选择枪号");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Request code 1 is the one both trade methods use when starting the follow-up activity; only
     * RESULT_OK closes this screen as well, and any other result leaves it open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 1 && RESULT_OK == resultCode) {
            MerchantMapPayActivity.this.finish();
        }

    }

    @Override
    public void destory() {

    }


    /**
     * Kept in a field so the cancel and confirm listeners can dismiss it; every call to
     * showSelctOilAndQiangPop replaces it with a new popup.
     */
    PopupWindow mPopupWindow;

    /**
     * Builds a new popup on each call, with a horizontal fuel list and a gun grid over the shared
     * oilList and qiangList. The adapters write selections straight into oilIndex and qiangIndex,
     * so cancel keeps any taps already made and only skips the label refresh that confirm
     * performs.
     */
    private void showSelctOilAndQiangPop() {

        View mMenuView = getLayoutInflater().inflate(R.layout.merchant_map_pay_select_oil_and_qiang, null);
        // The last argument makes the popup focusable, so it takes input focus while it is
        // showing.
        mPopupWindow = new PopupWindow(mMenuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);


        RecyclerView oil_recycleView = (RecyclerView) mMenuView.findViewById(R.id.merchant_map_pay_select_oil_qiang_oil_recycleview);

        GridView qiang_gridView = (GridView) mMenuView.findViewById(R.id.merchant_map_pay_select_oil_qiang_qiang_gridView);

        TextView cancle_tv = (TextView) mMenuView.findViewById(R.id.merchant_map_pay_select_oil_qiang_cancleTv);

        TextView sure_tv = (TextView) mMenuView.findViewById(R.id.merchant_map_pay_select_oil_qiang_sureTv);


        // The adapter gets the same oilList instance that queryMerGasInfosByMerchantIdByType
        // fills, so the list shows whatever entries have arrived by the time the popup opens.
        OilAdapter oilAdapter = new OilAdapter(this, oilList);


        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        oil_recycleView.setLayoutManager(linearLayoutManager);
        oil_recycleView.addItemDecoration(new SpacesItemDecoration(10));
        oil_recycleView.setAdapter(oilAdapter);

        QiangAdapter qiangAdapter = new QiangAdapter();
        qiang_gridView.setAdapter(qiangAdapter);

        cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // Dismisses first, then copies the current selections into the two labels on the main
        // screen.
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
                setSelectData();
            }
        });

        //显示PopupWindow
        View rootview = getLayoutInflater().inflate(R.layout.merchant_map_pay_layout, null);
        mPopupWindow.showAtLocation(rootview, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Builds the repair trade from the current user, the amount text, the merchantId, an empty
     * shopPayAmount and the chosen coupon ids. On code "000" it opens the account-selection screen
     * for result; otherwise it shows the server's "message".
     */
    private void createMerRepairTradeInfo() {
        showLoading("加载中");

        JSONObject jsonObject = new JSONObject();
        try {
            // The user comes from the application's getCurrentUser. If that lookup throws, the catch skips
            // every later field but the request is still sent.
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // Sent as the user typed it, not multiplied by 100 as in the coupon query.
            jsonObject.put("gatheringAmount", merchant_map_pay_inputCash_et.getText().toString());

            jsonObject.put("merchantId", merchant.getMerchantId());
            jsonObject.put("shopPayAmount", "");

            // Joins the chosen coupon ids with commas and no trailing comma: ["a","b"] gives
            // "a,b", and an empty selection gives an empty string.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {

                if (i != beSelectCoupons.size() - 1) {
                    stringBuffer.append(beSelectCoupons.get(i) + ",");

                } else {
                    stringBuffer.append(beSelectCoupons.get(i));

                }
            }
            jsonObject.put("couponsId", stringBuffer);

        } catch (Exception e) {
            e.printStackTrace();
        }

        // The request goes out even if building the body failed part way, with only the fields put
        // before the failure.
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/pay/createMerRepairTradeInfo.do")
                .addParams("paramMap", jsonObject.toString())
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

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                // Reads "code" and "message", while the coupon endpoints use
                                // "msg"; a missing key throws JSONException, which shows the
                                // parse-error toast.
                                if (jsonObject.getString("code").equals("000")) {
                                    Intent intent = new Intent(MerchantMapPayActivity.this, MerchantMapPaySelectAccountActivity.class);
                                    intent.putExtra("tradeInfo", jsonObject.getString("tradeInfo"));
                                    intent.putExtra("merchantId", merchant.getMerchantId());
                                    intent.putExtra("merName", merchant.getMerName());
                                    // "2" marks a repair trade for the next screen, and the gas
                                    // trade sends "1"; request code 1 matches the check in
                                    // onActivityResult.
                                    intent.putExtra("type", "2");
                                    MerchantMapPayActivity.this.startActivityForResult(intent, 1);


                                } else {
                                    DialogUtils.showToast(MerchantMapPayActivity.this, jsonObject.getString("message"));

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DialogUtils.showToast(MerchantMapPayActivity.this, "json解析错误");
                            }
                        } finally {
                        }

                    }
                });
    }


    /**
     * Builds the gas trade like the repair trade, but with the gunId of the chosen gun and the
     * GAS_INFO_ID of the chosen fuel in place of merchantId. The confirm button calls it only when
     * both indices are set, so the list lookups below never see -1.
     */
    private void createMerGasTradeInfo() {
        showLoading("加载中");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("gatheringAmount", merchant_map_pay_inputCash_et.getText().toString());
            // If a lookup throws, the catch skips this field and every later one, including
            // couponsId, yet the request is still sent.
            jsonObject.put("gunNumber", new JSONObject(qiangList.get(qiangIndex)).getString("gunId"));
            jsonObject.put("serviceGoodsId", new JSONObject(oilList.get(oilIndex)).getString("GAS_INFO_ID"));
            jsonObject.put("shopPayAmount", "");
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {

                if (i != beSelectCoupons.size() - 1) {
                    stringBuffer.append(beSelectCoupons.get(i) + ",");

                } else {
                    stringBuffer.append(beSelectCoupons.get(i));

                }
            }
            jsonObject.put("couponsId", stringBuffer);


        } catch (Exception e) {
            e.printStackTrace();
        }

        // On code "000" the follow-up screen gets the tradeInfo string, merchant id and name, and
        // type "1".
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/pay/createMerGasTradeInfo.do")
                .addParams("paramMap", jsonObject.toString())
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

                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("code").equals("000")) {
                                    Intent intent = new Intent(MerchantMapPayActivity.this, MerchantMapPaySelectAccountActivity.class);
                                    intent.putExtra("tradeInfo", jsonObject.getString("tradeInfo"));
                                    intent.putExtra("merchantId", merchant.getMerchantId());
                                    intent.putExtra("merName", merchant.getMerName());
                                    intent.putExtra("type", "1");
                                    MerchantMapPayActivity.this.startActivityForResult(intent, 1);


                                } else {
                                    DialogUtils.showToast(MerchantMapPayActivity.this, jsonObject.getString("message"));

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DialogUtils.showToast(MerchantMapPayActivity.this, "json解析错误");
                            }
                        } finally {
                        }

                    }
                });
    }


    /**
     * Asks the server which coupons fit the current amount and selection. The type argument
     * decides what the reply updates: 3 sets only the count label; 1 opens the dialog or shows the
     * usable list in it; any other value shows the unusable list. Replies with a code other than
     * "0" show "msg".
     */
    private void queryMerchantCouponsForUser(final int type) {
        showLoading("加载中");
        final JSONObject jsonObject = new JSONObject();
        try {

            // The same comma join as in the trade builders; here it tells the server which coupons
            // are already checked, so the usable and disabled lists and the discount take them
            // into account.
            StringBuffer stringBuffer = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {

                if (i != beSelectCoupons.size() - 1) {
                    stringBuffer.append(beSelectCoupons.get(i) + ",");

                } else {
                    stringBuffer.append(beSelectCoupons.get(i));

                }
            }

            jsonObject.put("checkedCoupons", stringBuffer.toString());
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("merchantId", merchant.getMerchantId());
            // Converts the amount to hundredths as a float string: "200" becomes 20000.0 and is
            // sent as "20000.0". If the text is empty or not a number, parseFloat throws, the
            // catch skips only this last field, and the request goes out without a payment.
            jsonObject.put("payment", Float.parseFloat(merchant_map_pay_inputCash_et.getText().toString().trim()) * 100 + "");

        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.post().url(ModelConstant.MARKET_URL + "/coupon/api/queryMerchantCouponsForUser.do")
                .addParams("paramMap", jsonObject.toString())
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
                            JSONObject jsonObject1 = new JSONObject(response);

                            // The usable and disabled arrays are replaced on every successful
                            // reply; the dialog and the tab counts read these fields, so they
                            // always show the latest reply.
                            if (jsonObject1.getString("code").equals("0")) {
                                arrayCanUse = new JSONArray();
                                arrayCanNotUse = new JSONArray();
                                arrayCanUse = new JSONArray(jsonObject1.getString("usable"));
                                arrayCanNotUse = new JSONArray(jsonObject1.getString("disable"));


                                if (type == 3) {
                                    merchant_map_pay_youhuiquan_cash_tv.setText("可用优惠券 " + (arrayCanUse.length()) + " 张");

                                } else {

                                    // couponsAdapter is null exactly when no dialog is open,
                                    // because the dialog's dismiss listener clears it, so a null
                                    // here means a new dialog is needed.
                                    if (couponsAdapter == null) {
                                        showSelectConponsBottomDialog();

                                    } else {

                                        select_youhuiquan_pop_canUse_tv.setText("可用优惠券(" + arrayCanUse.length() + ")");
                                        select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券(" + arrayCanNotUse.length() + ")");

                                        // An open dialog gets a new adapter over the new array
                                        // rather than an update of the old one.
                                        if (type == 1) {
                                            couponsAdapter = new CouponsAdapter(arrayCanUse, 1);
                                            couponsListView.setAdapter(couponsAdapter);
                                            couponsAdapter.notifyDataSetChanged();

                                        } else {

                                            select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券(" + (arrayCanNotUse.length()) + ")");
                                            couponsAdapter = new CouponsAdapter(arrayCanNotUse, 2);
                                            couponsListView.setAdapter(couponsAdapter);
                                            couponsAdapter.notifyDataSetChanged();

                                        }
                                        // The discount arrives as a JSON string under "discount",
                                        // with the amount in "disMoney"; for example "5" shows
                                        // "已优惠 5 元". The label is set only when the dialog was
                                        // already open.
                                        merchant_map_pay_youhuiquan_cash_tv.setText("已优惠 " + new JSONObject(jsonObject1.getString("discount")).getString("disMoney") + " 元");

                                    }
                                }
                            } else {
                                DialogUtils.showToast(getApplicationContext(), jsonObject1.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }

                });
    }


    /**
     * Fetches the merchant's fuel products through HttpUtils and appends one map per element of
     * the "clazz" array to oilList. The reply's code is not checked here; onBindView calls this
     * once, and the list is never cleared before appending.
     */
    private void queryMerGasInfosByMerchantIdByType() {
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantId", merchant.getMerchantId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A transport failure shows the error string passed to onFailure as a toast.
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/gasPayInfo/queryMerGasInfosByMerchantIdByType.do", jsonObject.toString(), new MCallBack() {

            @Override
            public void onFailure(String ex) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), ex);

            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                Log.d("油品", data);


                try {
                    JSONObject jsonObject = new JSONObject(data);

                    JSONArray array = new JSONArray(jsonObject.getString("clazz"));

                    if (array.length() != 0) {
                        for (int i = 0; i < array.length(); i++) {

                            Map<String, String> map = new HashMap<>();
                            // The map keys keep the server's field names; setSelectData reads
                            // "GAS_INFO_NAME_VALUE" and the gas trade reads "GAS_INFO_ID". A
                            // missing field throws, which ends the loop and keeps the entries
                            // added before it.
                            map.put("GAS_INFO_ID", new JSONObject(array.get(i).toString()).getString("GAS_INFO_ID"));
                            map.put("GAS_INFO_TYPE_VALUE", new JSONObject(array.get(i).toString()).getString("GAS_INFO_TYPE_VALUE"));
                            map.put("GAS_INFO_TYPE", new JSONObject(array.get(i).toString()).getString("GAS_INFO_TYPE"));
                            map.put("GAS_INFO_NAME_VALUE", new JSONObject(array.get(i).toString()).getString("GAS_INFO_NAME_VALUE"));
                            map.put("GAS_PRICE_AMOUNT", new JSONObject(array.get(i).toString()).getString("GAS_PRICE_AMOUNT"));
                            map.put("GAS_UNIT_VALUE", new JSONObject(array.get(i).toString()).getString("GAS_UNIT_VALUE"));
                            map.put("GAS_UNIT", new JSONObject(array.get(i).toString()).getString("GAS_UNIT"));
                            map.put("GAS_PRICE_ID", new JSONObject(array.get(i).toString()).getString("GAS_PRICE_ID"));
                            map.put("RUN_TYPE", new JSONObject(array.get(i).toString()).getString("RUN_TYPE"));

                            oilList.add(map);
                        }


                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        });


    }


    /**
     * Fetches the merchant's guns and, on code "000", rebuilds qiangList as maps with "gunId" and
     * "gunNo", taken from the reply's GUN_ID and GUN_NO.
     */
    private void merGasGunByMerIDList() {
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantId", merchant.getMerchantId());

        } catch (Exception e) {
            e.printStackTrace();
        }


        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/gasPayInfo/merGasGunByMerIDList.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {

                            try {

                                JSONObject jsonObject = new JSONObject(response);
                                if (jsonObject.getString("code").equals("000")) {

                                    JSONArray jsonArray = new JSONArray(jsonObject.getString("merGasGunInfos"));
                                    // Cleared only on a successful code, so a failed reply keeps
                                    // the previous guns; a parse error part way keeps the guns
                                    // added before it and shows the parse-error toast.
                                    qiangList.clear();
                                    for (int i = 0; i < jsonArray.length(); i++) {
                                        Map<String, String> map = new HashMap<>();

                                        JSONObject gunObject = new JSONObject(jsonArray.get(i).toString());

                                        map.put("gunId", gunObject.getString("GUN_ID"));
                                        map.put("gunNo", gunObject.getString("GUN_NO"));

                                        qiangList.add(map);
                                    }


                                } else {
                                    DialogUtils.showToast(MerchantMapPayActivity.this, jsonObject.getString("message"));

                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                DialogUtils.showToast(MerchantMapPayActivity.this, "json解析错误");
                            }
                        } finally {
                        }

                    }
                });
    }


    /**
     * Preset amounts in yuan for the three chips; onBindView reads indices 0 to 2, so exactly
     * three entries are needed.
     */
    String[] selectCash = new String[]{
            "200", "500", "1000"
    };

    /**
     * Filled by the two list requests and shared by the popup adapters, setSelectData and the gas
     * trade; each entry maps a field name to its string value.
     */
    ArrayList<Map<String, String>> qiangList = new ArrayList<>();
    ArrayList<Map<String, String>> oilList = new ArrayList<>();

    /**
     * -1 means nothing chosen; the adapters set these, and the confirm button refuses to post a
     * trade while either one is -1.
     */
    int qiangIndex = -1;
    int oilIndex = -1;

    /**
     * Grid of gun numbers for the popup; each call to getView inflates a new item view and colours
     * the chosen gun orange.
     */
    class QiangAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return qiangList.size();
        }

        @Override
        public Object getItem(int position) {
            return qiangList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout itemLayout;
            //引入要展示的布局文件

            itemLayout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.oil_merchant_grid_item, null);

            TextView itemtv = (TextView) itemLayout.findViewById(R.id.oil_merchant_grid_item_tv);

            itemtv.setText(qiangList.get(position).get("gunNo"));
            if (qiangIndex == position) {
                itemtv.setTextColor(getResources().getColor(R.color.orange));
            } else {
                itemtv.setTextColor(getResources().getColor(R.color.color3333));
            }
            itemtv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A gun can be chosen only after a fuel product; clearing the fuel later
                    // leaves qiangIndex as it is.
                    if (oilIndex == -1) {
                        DialogUtils.showToast(getApplicationContext(), "请先选择油号");
                    } else {
                        qiangIndex = position;
                        notifyDataSetChanged();
                    }
                }
            });

            return itemLayout;
        }
    }


    /**
     * Horizontal list of fuel products; its oilList field hides the activity's field of the same
     * name but is given that same list.
     */
    class OilAdapter extends RecyclerView.Adapter<OilAdapter.ViewHolder> {


        Context mContext;
        ArrayList<Map<String, String>> oilList;

        public OilAdapter(Context mContext, ArrayList<Map<String, String>> oilList) {
            this.mContext = mContext;
            this.oilList = oilList;
        }

        @Override
        public OilAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.merchant_map_pay_youhao_item, null);
            return new OilAdapter.ViewHolder(view);
        }

        /**
         * Colours the chosen product with baseColor and the rest with color3333; the colours
         * follow oilIndex, not the view, so recycled rows match the selection.
         */
        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

            viewHolder.merchant_map_pay_youhao_tv.setText(oilList.get(position).get("GAS_INFO_NAME_VALUE"));
            if (oilIndex != -1 && oilIndex == position) {
                viewHolder.merchant_map_pay_youhao_tv.setTextColor(getResources().getColor(R.color.baseColor));
            } else {
                viewHolder.merchant_map_pay_youhao_tv.setTextColor(getResources().getColor(R.color.color3333));

            }

            viewHolder.merchant_map_pay_youhao_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The tap works as a toggle: with nothing chosen it selects this row, and with
                    // any row chosen it clears the choice, even when a different row is tapped.
                    // For example, with product 0 chosen, a tap on row 2 clears the choice and a
                    // second tap selects 2.
                    if (oilIndex == -1) {
                        oilIndex = position;
                        viewHolder.merchant_map_pay_youhao_tv.setTextColor(getResources().getColor(R.color.baseColor));

                    } else {

                        oilIndex = -1;
                        viewHolder.merchant_map_pay_youhao_tv.setTextColor(getResources().getColor(R.color.color3333));

                    }
                    notifyDataSetChanged();

                }
            });


        }


        @Override
        public int getItemCount() {
            return oilList.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            TextView merchant_map_pay_youhao_tv;


            public ViewHolder(View view) {
                super(view);
                merchant_map_pay_youhao_tv = (TextView) view.findViewById(R.id.merchant_map_pay_youhao_tv);
            }
        }
    }


    /**
     * Shows the coupon picker as a bottom dialog that opens on the usable tab, filled from the
     * arrays the last query stored. The usable tab shows the confirm row and re-queries the
     * server, and the unusable tab hides that row and reuses the last arrays. Selections live in
     * beSelectCoupons, so confirm and close both just dismiss.
     */
    private void showSelectConponsBottomDialog() {

        final Dialog dialog = new Dialog(this, R.style.DialogTheme);

        View view = View.inflate(this, R.layout.select_youhuiquan_pop_layout, null);

        dialog.setContentView(view);

        Window window = dialog.getWindow();

        window.setGravity(Gravity.BOTTOM);  //此处可以设置dialog显示的位置

        window.setWindowAnimations(R.style.main_menu_animStyle);  //添加动画

        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);


        // These views are kept in fields so queryMerchantCouponsForUser can refresh the list and
        // tab counts while the dialog is open.
        couponsListView = (ListView) view.findViewById(R.id.select_youhuiquan_pop_listView);
        ImageView select_youhuiquan_pop_closeIv = (ImageView) view.findViewById(R.id.select_youhuiquan_pop_closeIv);

        select_youhuiquan_pop_canUse_tv = (TextView) view.findViewById(R.id.select_youhuiquan_pop_canUse_tv);
        final View select_youhuiquan_pop_canUse_line = view.findViewById(R.id.select_youhuiquan_pop_canUse_line);

        final View select_youhuiquan_pop_cannotUse_line = view.findViewById(R.id.select_youhuiquan_pop_cannotUse_line);

        select_youhuiquan_pop_cannotUse_tv = (TextView) view.findViewById(R.id.select_youhuiquan_pop_cannotUse_tv);

        RelativeLayout select_youhuiquan_pop_canUse_layout = (RelativeLayout) view.findViewById(R.id.select_youhuiquan_pop_canUse_layout);


        final RelativeLayout select_youhuiquan_pop_sure_btn_layout = (RelativeLayout) view.findViewById(R.id.select_youhuiquan_pop_sure_btn_layout);


        RelativeLayout select_youhuiquan_pop_cannotUse_layout = (RelativeLayout) view.findViewById(R.id.select_youhuiquan_pop_cannotUse_layout);

        Button select_youhuiquan_pop_sure_btn = (Button) view.findViewById(R.id.select_youhuiquan_pop_sure_btn);

        // Setting couponsAdapter here marks the dialog as open for queryMerchantCouponsForUser.
        couponsAdapter = new CouponsAdapter(arrayCanUse, 1);
        couponsListView.setAdapter(couponsAdapter);

        try {

            select_youhuiquan_pop_canUse_tv.setText("可用优惠券(" + arrayCanUse.length() + ")");
            select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券(" + arrayCanNotUse.length() + ")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Switching to the usable tab fetches fresh data, since the selection may have changed
        // since the last query.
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

        // Switching to the unusable tab just shows the disabled array from the last reply; no
        // request is sent.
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


        select_youhuiquan_pop_closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        select_youhuiquan_pop_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                dialog.dismiss();

            }
        });

        // Clearing the adapter on every kind of dismiss lets the next type 1 query open a new
        // dialog instead of updating a closed one.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                couponsAdapter = null;
            }
        });

        dialog.show();
    }

    JSONArray array = new JSONArray();
    private int index = -1;
    String couponUserId = "";
    ListView couponsListView;
    TextView select_youhuiquan_pop_canUse_tv;
    TextView select_youhuiquan_pop_cannotUse_tv;
    /**
     * Non-null only while the coupon dialog is showing.
     */
    CouponsAdapter couponsAdapter;
    /**
     * Last "disable" and "usable" arrays from a successful coupon query; each such reply replaces
     * both.
     */
    JSONArray arrayCanNotUse = new JSONArray();
    JSONArray arrayCanUse = new JSONArray();
    /**
     * The couponUserId strings of the checked coupons; toggled by taps in the usable list, cleared
     * on every amount edit, and sent as checkedCoupons and couponsId.
     */
    List<String> beSelectCoupons = new ArrayList<>();
    /**
     * "0" until getCouponConsumerConfig reads "1"; it gates every type 3 coupon query started from
     * the amount listeners.
     */
    String coupon_consumer_config = "0";


    /**
     * Binds one coupon array to the dialog list; type 1 shows usable coupons with a checkbox, and
     * type 2 shows disabled ones with their reason and a grey background.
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
         * Returns the element's JSON text, or an empty string if the position cannot be read.
         */
        @Override
        public Object getItem(int position) {

            String str = "";
            try {
                str = couponsArray.get(position).toString();
            } catch (Exception e) {

            }
            return str;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;
            // Rows are reused through a ViewHolder stored in the tag, so every visible field,
            // including the checkbox, is set again on each bind.
            if (convertView == null) {
                //引入要展示的布局文件
                convertView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_youhuiquan_pop_list_item, null);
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
            if (type == 1) {
                holder.select_youhuiquan_pop_list_item_cb.setVisibility(View.VISIBLE);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setVisibility(View.GONE);
                holder.select_youhuiquan_pop_list_item_back_layout.setBackground(getResources().getDrawable(R.drawable.shape_30_basecolor_back));
            } else {
                holder.select_youhuiquan_pop_list_item_cb.setVisibility(View.INVISIBLE);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setVisibility(View.VISIBLE);
                holder.select_youhuiquan_pop_list_item_back_layout.setBackground(getResources().getDrawable(R.drawable.shape_30_999999_back));
            }

            // If a key is missing, getString throws and the row's remaining fields, including the
            // checkbox, keep whatever the reused view last showed.
            try {
                JSONObject couponInfo = new JSONObject(couponsArray.get(position).toString());

                holder.select_youhuiquan_pop_list_item_cash_tv.setText(couponInfo.getString("couponValueDesc"));
                holder.select_youhuiquan_pop_list_item_type_tv.setText(couponInfo.getString("couponTypeValue"));
                holder.select_youhuiquan_pop_list_item_case_use_condition_tv.setText(couponInfo.getString("serviceTypeValue"));
                holder.select_youhuiquan_pop_list_item_desc_tv.setText(couponInfo.getString("couponDes"));
                holder.select_youhuiquan_pop_list_item_time_tv.setText(couponInfo.getString("periodDesc"));

                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setText(couponInfo.getString("disableRemark"));

                // The checked state comes from beSelectCoupons and not from the CheckBox, so it
                // survives the list being rebuilt after each query.
                if (beSelectCoupons.contains(couponInfo.getString("couponUserId"))) {
                    holder.select_youhuiquan_pop_list_item_cb.setChecked(true);
                } else {
                    holder.select_youhuiquan_pop_list_item_cb.setChecked(false);

                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The whole row handles the tap; taps in the disabled list do nothing.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (type == 2) {

                    } else {

                        // Toggles this coupon's couponUserId in the selection and re-queries with
                        // type 1, so the server recomputes the usable list, counts and discount;
                        // for example, picking "c1" from an empty selection sends checkedCoupons
                        // "c1".
                        try {
                            JSONObject couponInfo = new JSONObject(couponsArray.get(position).toString());
                            String couponId = couponInfo.getString("couponUserId");


                            if (beSelectCoupons.contains(couponId)) {
                                beSelectCoupons.remove(couponId);
                            } else {
                                beSelectCoupons.add(couponId);
                            }

                            queryMerchantCouponsForUser(1);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });


            return convertView;
        }

        /**
         * Holds the row's views so getView finds them once per inflated row.
         */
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
