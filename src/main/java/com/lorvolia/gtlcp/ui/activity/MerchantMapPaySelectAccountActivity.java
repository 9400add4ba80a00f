/*
 * Builds the payment screen where the user picks an account and enters a password for a merchant
 * order. onBindView reads the order JSON, merchant id and merchant name from the intent, adds
 * fee-breakdown rows, and starts a chain of requests: getBalance adds the cash and consumer
 * account rows, then calls getTLCardList, which adds card rows and only then hands dataList to the
 * adapter. The pay button needs an adapter selection before it opens the password popup. Finishing
 * password input calls Pay, which reads the selected row by the same index in dataList, so list
 * order and adapter positions must stay in step.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.SelectAccountAdapter;
import com.lorvolia.gtlcp.bean.AccAndMerTradeVo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.OnPasswordInputFinish;
import com.lorvolia.gtlcp.ui.customview.PasswordViewKb;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class MerchantMapPaySelectAccountActivity extends BaseActivity {

    /**
     * These five view fields are filled by the binding class by resource id and set to null again
     * on unbind.
     */
    ImageView merchant_map_pay_account_back_iv;
    TextView merchant_map_pay_account_real_cash_tv;
    LinearLayout merchant_map_pay_account_jian_layout;
    YCRefreshView merchant_map_pay_account_ycRefreshView;
    Button merchant_map_pay_account_pay_btn;
    private LayoutInflater mLaoutInflater = null;
    /**
     * Holds one map per payment choice, in the order cash account, consumer account, then cards.
     * Pay indexes this list with the adapter's selected position.
     */
    List<Map<String, String>> dataList = new ArrayList<>();
    int payType = -1;
    SelectAccountAdapter adapter;
    /**
     * Holds the raw order JSON from the intent extra "tradeInfo"; onBindView parses it once.
     */
    String tradeInfo;
    String merchantId;
    String merName;
    String serviceTradeId;
    /**
     * Holds realAmountYuan as text; it is shown on screen, in the popup and sent unchanged as
     * tradeAmount.
     */
    String mCash;
    String accountId;
    String cardNo;

    @Override
    public Object offerLayout() {
        return R.layout.merchant_map_pay_account_layout;
    }

   

    /**
     * Runs the setup steps in order: intent extras, list wiring, click handlers, breakdown rows,
     * total, then the network chain. The list must have its adapter before getBalance starts,
     * because its callbacks end in setAdapterData.
     */
    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        tradeInfo = getIntent().getStringExtra("tradeInfo");
        merchantId = getIntent().getStringExtra("merchantId");
        merName = getIntent().getStringExtra("merName");
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Draws a one-pixel gray divider between account rows.
        RecycleViewItemLine itemLine = new RecycleViewItemLine(this, 0, 1, getResources().getColor(com.lorvolia.gtlcp.R.color.gray));
        merchant_map_pay_account_ycRefreshView.addItemDecoration(itemLine);
        merchant_map_pay_account_ycRefreshView.setLayoutManager(layoutManager);
        adapter = new SelectAccountAdapter(this);
        merchant_map_pay_account_ycRefreshView.setAdapter(adapter);
        // Must be set before the breakdown parsing below, since every addItem call inflates
        // through it.
        mLaoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        merchant_map_pay_account_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        merchant_map_pay_account_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getBeSelectData returns -1 when no row is chosen; Pay would otherwise call
                // dataList.get(-1).
                if (adapter.getBeSelectData() == -1) {
                    DialogUtils.showToast(getApplicationContext(), "请选择支付方式");
                    return;
                }
                showInputPassWordPopWindow();
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // The selection is kept inside the adapter; the pay button and Pay read it back
                // through getBeSelectData.
                adapter.updataUi(position);
            }
        });
        // Each amount gets a row only if it parses above zero, so "0.00" is skipped and "12.50"
        // adds a row showing "12.50元". Rows appear in the order the fields are checked here.
        try {
            JSONObject jsonObject = new JSONObject(tradeInfo);
            serviceTradeId = jsonObject.getString("serviceTradeId");
            mCash = jsonObject.getString("realAmountYuan");
            // ModelConstant.oilOrweixiuType equal to "1" picks the first label for
            // payableAmountYuan; any other value picks the second.
            if (ModelConstant.oilOrweixiuType.equals("1")) {
                if (Double.parseDouble(jsonObject.getString("payableAmountYuan")) > 0) {
                    addItem("加油/加气金额", jsonObject.getString("payableAmountYuan") + "元");
                }
            } else {
                if (Double.parseDouble(jsonObject.getString("payableAmountYuan")) > 0) {
                    addItem("维修金额", jsonObject.getString("payableAmountYuan") + "元");
                }
            }

            if (Double.parseDouble(jsonObject.getString("shopPayAmountYuan")) > 0) {
                addItem("便利店消费", jsonObject.getString("shopPayAmountYuan") + "元");
            }
            if (Double.parseDouble(jsonObject.getString("couponsAmountYuan")) > 0) {
                addItem("优惠券金额", jsonObject.getString("couponsAmountYuan") + "元");
            }
            if (Double.parseDouble(jsonObject.getString("merDiscountAmountYuan")) > 0) {
                addItem("商户优惠金额", jsonObject.getString("merDiscountAmountYuan") + "元");
            }
            if (Double.parseDouble(jsonObject.getString("serviceDiscountAmountYuan")) > 0) {
                addItem("平台优惠金额", jsonObject.getString("serviceDiscountAmountYuan") + "元");
            }
            if (Double.parseDouble(jsonObject.getString("serviceRebateYuan")) > 0) {
                addItem("消费立减", jsonObject.getString("serviceRebateYuan") + "元");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        merchant_map_pay_account_real_cash_tv.setText("￥" + mCash);

        // Starts the request chain that fills dataList: first the balance request, then the card
        // list.
        getBalance();
    }

    /**
     * This is the only place rows reach the adapter. It runs from getTLCardList on a "000" reply,
     * so the cash and consumer rows show up only together with the cards.
     */
    private void setAdapterData() {
        adapter.addAll(dataList);
        adapter.notifyDataSetChanged();
    }


    /**
     * Appends one label/value row to the breakdown layout. It inflates with no parent, so the row
     * takes the layout parameters of the layout it is added to.
     */
    private void addItem(String name, String value) {
        View convertView = mLaoutInflater.inflate(R.layout.oil_merchant_detail_youping_item, null);
        TextView name_tv = (TextView) convertView.findViewById(R.id.oil_merchant_detail_youping_item_name_tv);
        name_tv.setText(name);
        TextView cash_tv = (TextView) convertView.findViewById(R.id.oil_merchant_detail_youping_item_value_tv);
        cash_tv.setText(value);
        merchant_map_pay_account_jian_layout.addView(convertView);
    }

    private View popView; // 设置支付密码视图
    private PopupWindow mPopupWindow;  // 支付密码框POPUPWINDOW
    private PasswordViewKb mPasswordView; // 输入支付密码

    /**
     * 输入付款密码
     */
    private void showInputPassWordPopWindow() {
        // A new view, popup and password view are created on each call, replacing the fields from
        // any earlier call.
        popView = View.inflate(MerchantMapPaySelectAccountActivity.this, R.layout.show_input_pwd_pop, null);
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        mPasswordView = (PasswordViewKb) popView.findViewById(com.lorvolia.gtlcp.R.id.input_pay_pwd_pop);
        // 背景遮罩
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window while the popup is open; the dismiss listener below sets alpha
        // back to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);
        // Focus lets the popup take keyboard input. With a background drawable set, touches
        // outside the popup dismiss it.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // 背景恢复正常
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });

        // Shows the popup full width at the bottom of the screen.
        mPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.oil_merchant_pay, null),
                Gravity.BOTTOM, 0, 0);

        mPasswordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String psw) {
                // 确定支付
                Pay(psw);
                mPopupWindow.dismiss();
            }
        });

        // 点击取消
        mPasswordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        // 忘记密码
        mPasswordView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        // 修改支付密码
        mPasswordView.getChangeTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        mPasswordView.setTitle("");// 设置标题

        // Fills the popup's payee and amount lines from merName and mCash, which were read in
        // onBindView.
        mPasswordView.setMerchantName("收款方：" + merName);

        mPasswordView.setPayCash("支付金额：" + mCash + "元");
        // 支付金额
    }


    /**
     * Builds the payment JSON from the selected row and posts it as one form field named
     * "paramMap". payType "01" sends accountType/accPayType 01/01 and "02" sends 01/02. Anything
     * else, meaning the "03" card rows, sends 02/03 plus the card number as settlementNo and
     * cardType 01. For example, selecting position 2, the first card, takes the card branch.
     */
    private void Pay(String pwd) {
        showLoading("支付中");
        JSONObject paramMap = new JSONObject();

        try {
            paramMap.put("serviceTradeId", serviceTradeId);
            // The request number is "NP" followed by the current milliseconds, e.g. 123456789
            // gives "NP123456789". Two calls in the same millisecond produce the same value.
            paramMap.put("requsetNo", getRandomString());
            paramMap.put("accountId", dataList.get(adapter.getBeSelectData()).get("accountId"));
            if (dataList.get(adapter.getBeSelectData()).get("payType").equals("01")) {//现金
                paramMap.put("accountType", "01");
                paramMap.put("accPayType", "01");
            } else if (dataList.get(adapter.getBeSelectData()).get("payType").equals("02")) {//消费
                paramMap.put("accountType", "01");
                paramMap.put("accPayType", "02");
            } else {
                paramMap.put("accPayType", "03");//通联卡数据
                paramMap.put("accountType", "02");
                paramMap.put("settlementNo", dataList.get(adapter.getBeSelectData()).get("cardNo"));
                paramMap.put("cardType", "01");
            }
            paramMap.put("password", pwd);
            paramMap.put("merchantId", merchantId);
            paramMap.put("tradeAmount", mCash);
            paramMap.put("tradeTime", "");
            paramMap.put("paymentType", "04");
            paramMap.put("channelSource", "卡宝APP安卓");
            paramMap.put("paymentMethod", "无卡支付");
            // Uses the same oilOrweixiuType test as the breakdown label, so the remark matches the
            // label the user saw.
            if (ModelConstant.oilOrweixiuType.equals("1")) {
                paramMap.put("remarks", "加油加气");
            } else {
                paramMap.put("remarks", "维修");
            }
            paramMap.put("orderCode", "");
            // The user's name, account and id come from the application's current user.
            paramMap.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            paramMap.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            paramMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/paymentOrderForGas.do")
                .addParams("paramMap", paramMap.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network failure the screen stays open, so the user can tap pay
                        // again.
                        hideLoading();
                        DialogUtils.showToast(getApplicationContext(), "连接超时~请稍后再试");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(final String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // A code of "000" means success. The raw reply, the order id and the
                            // merchant id go to the success screen, and this screen returns
                            // RESULT_OK and closes.
                            if (jsonObject.getString("code").equals("000")) {
                                AccAndMerTradeVo accAndMerTradeVo = new Gson().fromJson(response, AccAndMerTradeVo.class);
                                Intent intent = new Intent(MerchantMapPaySelectAccountActivity.this, MerchantMapPaySuccessActivity.class);
                                intent.putExtra("info", response);
                                intent.putExtra("orderId", serviceTradeId);
                                intent.putExtra("merchantId", merchantId);
                                startActivityForResult(intent, 1);
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                // Any other code shows the server's message and keeps the screen
                                // open with the selection intact.
                                DialogUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private String getRandomString() {
        return "NP" + System.currentTimeMillis();
    }

    /**
     * Fetches only page 1 with up to 10 cards. Each card becomes a row with payType "03", its
     * scardNum stored as cardNo and a fixed account name. An empty array adds nothing but still
     * pushes the existing rows to the adapter.
     */
    private void getTLCardList() {
        showLoading("加载中");
        JSONObject paramMap = new JSONObject();

        try {
            paramMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            paramMap.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            paramMap.put("currentPage", "1");
            paramMap.put("showCount", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/account/getTLCardListPage.do")
                .addParams("paramMap", paramMap.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On failure only the loading state is cleared; the cash and consumer rows
                        // already in dataList never reach the adapter.
                        hideLoading();
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(final String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("000")) {
                                JSONArray array = new JSONArray(jsonObject.getString("cardList"));
                                if (array.length() == 0) {
                                } else {
                                    for (int i = 0; i < array.length(); i++) {
                                        Map<String, String> map = new HashMap<>();
                                        map.put("accountId", new JSONObject(array.get(i).toString()).getString("accountId"));
                                        map.put("balanceYuan", new JSONObject(array.get(i).toString()).getString("balanceYuan"));
                                        map.put("useableBalanceYuan", new JSONObject(array.get(i).toString()).getString("useableBalanceYuan"));
                                        map.put("accountName", "结算卡");
                                        map.put("payType", "03");
                                        map.put("beSelect", "0");
                                        map.put("cardNo", new JSONObject(array.get(i).toString()).getString("scardNum"));
                                        map.put("accountType", new JSONObject(array.get(i).toString()).getString("accountType"));
                                        dataList.add(map);
                                    }
                                }
                                setAdapterData();
                            } else {
                                Toast.makeText(MerchantMapPaySelectAccountActivity.this, jsonObject.getString("message"), Toast.LENGTH_LONG).show();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Requests the cash and consumer account details. A "000" reply adds exactly two rows, which
     * always take positions 0 and 1, before the card request appends rows from position 2. A
     * network error or any other code closes the screen.
     */
    private void getBalance() {
        showLoading("加载中");
        JSONObject paramMap = new JSONObject();
        try {
            paramMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            paramMap.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/account/getCashConsumerAccountInfo.do")
                .addParams("paramMap", paramMap.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // The toast still shows after finish because it is queued with the
                        // activity context before the activity is destroyed.
                        finish();
                        Toast.makeText(MerchantMapPaySelectAccountActivity.this, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(final String response) {
                        hideLoading();
                        // Prints the raw balance reply to standard output.
                        System.out.println("===账户余额=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("000")) {
                                Map<String, String> map = new HashMap<>();
                                map.put("accountId", new JSONObject(jsonObject.getString("cashAccount")).getString("accountId"));
                                map.put("balanceYuan", new JSONObject(jsonObject.getString("cashAccount")).getString("balanceYuan"));
                                map.put("useableBalanceYuan", new JSONObject(jsonObject.getString("cashAccount")).getString("useableBalanceYuan"));
                                map.put("accountName", "现金账户");
                                map.put("cardNo", "");
                                map.put("beSelect", "0");
                                map.put("payType", "01");
                                map.put("accountType", new JSONObject(jsonObject.getString("cashAccount")).getString("accountType"));
                                Map<String, String> map1 = new HashMap<>();
                                map1.put("accountId", new JSONObject(jsonObject.getString("consumerAccount")).getString("accountId"));
                                map1.put("balanceYuan", new JSONObject(jsonObject.getString("consumerAccount")).getString("balanceYuan"));
                                map1.put("useableBalanceYuan", new JSONObject(jsonObject.getString("consumerAccount")).getString("useableBalanceYuan"));
                                map1.put("accountName", "消费账户");
                                map1.put("cardNo", "");
                                map1.put("beSelect", "0");
                                map1.put("payType", "02");
                                map1.put("accountType", new JSONObject(jsonObject.getString("consumerAccount")).getString("accountType"));
                                // Cash is added before consumer; Pay relies only on payType, but
                                // the adapter positions follow this order.
                                dataList.add(map);
                                dataList.add(map1);
                                getTLCardList();
                            } else {
                                Toast.makeText(MerchantMapPaySelectAccountActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                                finish();

                            }
                        } catch (Exception e) {
                            // A parse failure here adds no rows and never starts the card request,
                            // so the list stays empty.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Left with no action; the popup and in-flight requests are not touched on teardown.
     */
    @Override
    public void destory() {

    }
}
