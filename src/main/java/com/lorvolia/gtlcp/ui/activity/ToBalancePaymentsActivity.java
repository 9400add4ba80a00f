/*
 * Lets the user pay an outstanding amount from their cash account, choosing a bound bank card and
 * optional coupons, then confirming with a password. onBindView reads the loan record from the
 * intent, builds the views and posts a prepayment request. Its response fills the shared fields
 * jsonObject, mCashAndCosumerInfo, balance and orderId, and initGoods fills the coupon row from
 * it. The pay button needs both a chosen card (allinUserBankId) and that response before it opens
 * the password popup. Finishing the password posts the payment and, on success, moves to the
 * success screen. Coupon taps rewrite couponsMap and couponIdsBuilder and then post a budget
 * recalculation.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.CouponsAdapter;
import com.lorvolia.gtlcp.adapter.ToPayRadioGridViewAdapter;
import com.lorvolia.gtlcp.bean.BindBankInfo;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.bean.CouponsList;
import com.lorvolia.gtlcp.bean.MyApplyInsuranceList;
import com.lorvolia.gtlcp.bean.UserLoanListByPage;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.listener.RecyclerViewClickListener;
import com.lorvolia.gtlcp.ui.customview.OnPasswordInputFinish;
import com.lorvolia.gtlcp.ui.customview.PasswordViewInsurance;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.MyOkHttpClient;
import com.lorvolia.gtlcp.utils.Utils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class ToBalancePaymentsActivity extends BaseActivity {
    /**
     * Shows the label of the chosen card; tapping it loads the bound-card list.
     */
    TextView activity_to_balance_payment_select_bankCard_tv;
    /**
     * Rebuilt on every showPayPOp call and dismissed once the password is complete.
     */
    private PopupWindow mPopupWindow;

    private EditText editext;
    private Button btn_toPay;
    private RecyclerView rcyclerView;
    private CheckBox checkbox;
    private String orderId;
    private String balance;
    /**
     * The "data" object from the prepayment response; initGoods parses the coupons out of it, so
     * it must be assigned before initGoods runs.
     */
    private JSONObject jsonObject;

    /**
     * Stays null until prepayment succeeds, and the pay button refuses to continue while it is
     * null.
     */
    CashAndCosumerInfo mCashAndCosumerInfo;

    /**
     * Empty until a card is picked from the bottom list; it reaches toPay as payType and is sent
     * there as allinUserBankId.
     */
    String allinUserBankId = "";
    /**
     * The full number of the chosen card, shown in the password popup.
     */
    String bankCard = "";

    @Override
    public Object offerLayout() {
        return R.layout.activity_to_blance_payments;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        // Registers this screen with the application's activity list.
        LatteApplication.instance.addActivity(this);

        // The budget id and unpaid bill count of this loan record are what prePayApply sends.
        userLoan = (UserLoanListByPage.List) getIntent().getSerializableExtra("result");

        // Both collections must exist before initView, which hands couponsMap to CouponsAdapter
        // and whose click listener writes to both.
        couponsMap = new HashMap<>();
        couponIdsBuilder = new ArrayList<>();

        // Read from the same "result" extra as userLoan; its applyInfoId is sent by beforePwsPay,
        // toPay and calculateBudget.
        insApplyInfo = (MyApplyInsuranceList.InsApplyInfo) getIntent().getSerializableExtra("result");

        initView();
        // Runs after initView because the response calls initGoods, which fills couponsList and
        // notifies couponsAdapter, and initView creates both.
        prePayApply();
    }

    /**
     * 创建提前还款交易申请
     */
    private void prePayApply() {
        // Asks for the unpaid periods of this budget with prepay type "1" for the current user id.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("budgetId", userLoan.getBudgetId());
            jsonObject.put("periodsNumbers", userLoan.getNonPayBillNum());
            jsonObject.put("prePayType", "1");
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        new MyOkHttpClient(this).asyncPost(ModelConstant.prePayApply, jsonObject.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(Request request, String result) {
                Log.e("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // The code "000" marks success; any other code only shows the server's
                    // message.
                    if (jsonObject.getString("code").equals("000")) {
                        ToBalancePaymentsActivity.this.jsonObject = jsonObject.getJSONObject("data");
                        // The whole data object is mapped to CashAndCosumerInfo, whose cash
                        // account later supplies the accountId in toPay.
                        mCashAndCosumerInfo = new Gson().fromJson(ToBalancePaymentsActivity.this.jsonObject.toString(), CashAndCosumerInfo.class);
                        //账户余额
                        balance = ToBalancePaymentsActivity.this.jsonObject.getJSONObject("cashAccount").getString("balance");
                        // The raw value is kept for the later balance check.
                        orderId = ToBalancePaymentsActivity.this.jsonObject.getString("orderId");
                        // initGoods reads the jsonObject field that was just assigned, not this
                        // local response object.
                        initGoods();
                    } else {
                        ToastUtils.showToast(ToBalancePaymentsActivity.this, jsonObject.getString("message"), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            // Network failures are ignored, so mCashAndCosumerInfo stays null and the pay button
            // shows the busy message.
            @Override
            public void onError(Request request, IOException e) {

            }
        });
    }

    /**
     * 获取用户卡列表
     */
    private void getBindList() {
        MyOkHttpClient client = new MyOkHttpClient(this);
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.asyncPost(ModelConstant.getBindBankInfo, object.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(Request request, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    BindBankInfo bindBankInfo = new Gson().fromJson(result, BindBankInfo.class);
                    // With at least one bound card, each entry becomes a masked label in the same
                    // order as the data list.
                    if (bindBankInfo.getData().size() > 0) {

                        String[] strings = new String[bindBankInfo.getData().size()];

                        for (int i = 0; i < bindBankInfo.getData().size(); i++) {
                            // The label is the bank name, the first four digits, "***" and the
                            // last four digits, so a card ending in 1234 shows its first four,
                            // "***", then 1234. A card number shorter than four characters makes
                            // substring throw, and the catch below swallows it.
                            strings[i] = bindBankInfo.getData().get(i).getBankOrgan() + " "
                                    + bindBankInfo.getData().get(i).getBankCard().substring(0, 4)
                                    + "***" + bindBankInfo.getData().get(i).getBankCard().substring(bindBankInfo.getData().get(i).getBankCard().length() - 4);
                        }


                        // The selected position indexes the same data list, which keeps the shown
                        // label, the stored bank id and the card number together.
                        new XPopup.Builder(ToBalancePaymentsActivity.this).asBottomList("请选择支付银行卡", strings,
                                new OnSelectListener() {
                                    @Override
                                    public void onSelect(int position, String text) {
                                        activity_to_balance_payment_select_bankCard_tv.setText(text);
                                        allinUserBankId = bindBankInfo.getData().get(position).getAllinUserBankId();
                                        bankCard = bindBankInfo.getData().get(position).getBankCard();
                                    }
                                }).show();
                    } else {
                        // An empty list only shows a toast asking the user to bind a card.
                        DialogUtils.showToast(getApplicationContext(), "未找到可用的还款卡，请先进行绑卡");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, IOException e) {

            }
        });
    }

    /**
     * 获取绑卡信息并检查账户余额
     */
    private void getBindBankInfo() {
        // Called only when the checkbox becomes checked, as a balance check before paying.
        MyOkHttpClient client = new MyOkHttpClient(this);
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.asyncPost(ModelConstant.getBindBankInfo, object.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(Request request, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // A non-"000" answer opens PaymentCardAddActivity instead of checking the
                    // balance.
                    if (!object.getString("code").equals("000")) {
                        Intent intent = new Intent(ToBalancePaymentsActivity.this, PaymentCardAddActivity.class);
                        startActivity(intent);
                    } else {
                        // The typed amount is compared with the balance after
                        // Utils.getTradeAmountYuan converts it. An amount equal to or above the
                        // balance, for example 100 against 100, disables and greys the button.
                        // Empty or non-numeric text throws NumberFormatException, which the catch
                        // swallows, leaving the button unchanged.
                        if (Double.valueOf(editext.getText().toString()) >= Double.valueOf(Utils.getTradeAmountYuan(balance))) {
                            ToastUtils.showToast(ToBalancePaymentsActivity.this, "账户余额不足，请充值", 1);
                            btn_toPay.setClickable(false);
                            btn_toPay.setBackgroundColor(Color.parseColor("#7BB4CB"));
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, IOException e) {

            }
        });
    }

    private void initView() {
        activity_to_balance_payment_select_bankCard_tv = findViewById(R.id.activity_to_balance_payment_select_bankCard_tv);
        ImageView iv_back = findViewById(R.id.iv_back);
        // The back arrow simply closes the screen.
        iv_back.setOnClickListener(v -> finish());
        editext = findViewById(R.id.editext);
        checkbox = findViewById(R.id.checkbox);
        btn_toPay = findViewById(R.id.btn_toPay);

        btn_toPay.setOnClickListener(view -> {
            // A card is checked first, then the prepayment data, so a missing card is reported
            // even when the prepayment request failed.
            if (Utils.isBlank(allinUserBankId)) {
                ToastUtils.showToast(getApplicationContext(), "请选择支付银行卡", 1);
                return;
            }
            if (mCashAndCosumerInfo == null) {
                DialogUtils.showToast(getApplicationContext(), "服务器繁忙~请稍后再试");
                return;
            }
            // The prepayment order id, the typed amount and the chosen bank id become the popup's
            // trade record, amount and pay type.
            showPayPOp(orderId, editext.getText().toString(), allinUserBankId);
        });
        // Only the checked state can disable the button; unchecking always re-enables it and
        // restores its colour.
        checkbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                getBindBankInfo();
            } else {
                btn_toPay.setClickable(true);
                btn_toPay.setBackgroundColor(Color.parseColor("#3998bf"));
            }
        });
        activity_to_balance_payment_select_bankCard_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBindList();
            }
        });

        rcyclerView = findViewById(R.id.rcyclerView);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        // Coupons scroll sideways in one row.
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyclerView.setLayoutManager(linearLayoutManager);
        couponsList = new ArrayList<>();

        // The adapter and this listener share couponsMap and couponsList, so a selection change
        // here is reflected when the item is redrawn.
        couponsAdapter = new CouponsAdapter(couponsMap, couponsList, this);
        rcyclerView.setAdapter(couponsAdapter);
        // A tap on an unmarked or false item marks it true and writes its couponUserId into slot
        // position*2; a tap on a true item marks it false and clears that slot. Tapping position 1
        // therefore changes slot 2.
        rcyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this, rcyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (couponsMap.get(position) == null) {
                    couponsMap.put(position, true);
                    couponIdsBuilder.set(position * 2, couponsList.get(position).getCouponUserId());
                } else {
                    if (couponsMap.get(position)) {
                        couponsMap.put(position, false);
                        couponIdsBuilder.set(position * 2, "");
                    } else {
                        couponsMap.put(position, true);
                        couponIdsBuilder.set(position * 2, couponsList.get(position).getCouponUserId());
                    }
                }
                couponsAdapter.notifyItemChanged(position);
                // After each toggle the budget is recalculated with the installmentPosition and
                // periodNum fields and the typed amount as loan amount.
                calculateBudget(installmentPosition, periodNum, editext.getText().toString());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    //支付前检验
    private void beforePwsPay() {
        // Sends the vehicle owner id and the application id; only a failure code produces visible
        // output.
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
            object.put("applyInfoId", insApplyInfo.getApplyInfoId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MyOkHttpClient(this).asyncPost(ModelConstant.beforePwsPay, object.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onSuccess(Request request, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (!jsonObject.getString("code").equals("000")) {
                        ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, IOException e) {

            }
        });
    }


    /**
     * 支付
     */
    private void showPayPOp(String tradeRecordId, String tradeAmount, String payType) {
        PasswordViewInsurance pwdView;
        View view = getLayoutInflater().inflate(R.layout.coal_pay_pop_insurance, null);
        // The popup is full width with wrapped height and takes focus so the password view gets
        // key input.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // Outside touches do not close it, so it closes only through completed input.
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));

        pwdView = view.findViewById(R.id.pwd_view);
        // The popup is dismissed before the payment request is posted.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {
                mPopupWindow.dismiss();
                toPay(pwd, tradeRecordId, tradeAmount, payType);
            }
        });
        TextView mCoalPayPopPriceTv = view.findViewById(R.id.coal_pay_pop_price_tv);
        TextView coal_pay_pop_cash_tv = view.findViewById(R.id.coal_pay_pop_cash_tv);

        // The shown amount is the tradeAmount argument with a yuan suffix.
        mCoalPayPopPriceTv.setText(tradeAmount + "元");
        coal_pay_pop_cash_tv.setText("支付银行卡:" + bankCard);

        mPopupWindow.showAtLocation(btn_toPay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    //请求支付接口
    private void toPay(String pwd, String orderId, String payAmount, String payType) {
        JSONObject object = new JSONObject();
        try {
            // This uses the vehicle owner id, while prePayApply and calculateBudget send
            // getUserId.
            object.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
            // Safe from null here only because the pay button refuses to open the popup while
            // mCashAndCosumerInfo is null.
            object.put("accountId", mCashAndCosumerInfo.getCashAccount().getAccountId());
            object.put("applyInfoId", insApplyInfo.getApplyInfoId());
            object.put("orderId", orderId);
            object.put("password", pwd);
            // payAmount is taken from the edit text as typed, which the popup shows too.
            object.put("payAmount", editext.getText().toString());
            // settlementNo is sent empty and accountType as the fixed code "07"; the payType
            // argument fills allinUserBankId.
            object.put("settlementNo", "");
            object.put("accountType", "07");
            object.put("allinUserBankId", payType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MyOkHttpClient(this).asyncPost(ModelConstant.paymentInsApply, object.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                e.printStackTrace();
                // A network failure only shows the busy message and leaves the screen open.
                DialogUtils.showToast(getApplicationContext(), "服务器繁忙~请稍后再试");
            }

            @Override
            public void onSuccess(Request request, String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("000")) {
                        // Success opens InsurancePaySuccessActivity and finishes this screen, so
                        // going back does not return to the payment form.
                        Intent intent = new Intent(ToBalancePaymentsActivity.this, InsurancePaySuccessActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initGoods() {
        Gson gson = new Gson();
        // Coupons come from the same data object that prePayApply stored.
        CouponsList couponsList = gson.fromJson(jsonObject.toString(), CouponsList.class);
        // New coupons are appended, so each call adds to whatever the list already holds.
        this.couponsList.addAll(couponsList.getCoupons());

        // coupon ids sit at even indexes, separated by "," entries
        for (int i = 0; i < this.couponsList.size(); i++) {
            // Three coupons give the slots "", ",", "", ",", "", five entries in all, so coupon i
            // sits at i*2.
            if (this.couponsList.size() > 0) {
                if (i == 0) {
                    couponIdsBuilder.add("");
                } else {
                    couponIdsBuilder.add(",");
                    couponIdsBuilder.add("");
                }
            }
        }
        for (int i = 0; i < this.couponsList.size(); i++) {
            // Coupons whose checked flag is "1" start selected, with their ids already in their
            // slots.
            if ("1".equals(this.couponsList.get(i).getChecked())) {
                couponsMap.put(i, true);
                couponIdsBuilder.set(i * 2, this.couponsList.get(i).getCouponUserId());
            }
        }
        // One full refresh after both loops, so the adapter sees the list and the preset
        // selections together.
        couponsAdapter.notifyDataSetChanged();
    }

    /**
     * calculateBudget pushes its result into this adapter only when it is not null.
     */
    private ToPayRadioGridViewAdapter mAdapter;
    private List<CouponsList.Coupons> couponsList;
    private UserLoanListByPage.List userLoan;
    private CouponsAdapter couponsAdapter;
    private HashMap<Integer, Boolean> couponsMap;
    private List<String> couponIdsBuilder;
    /**
     * Rebuilt from couponIdsBuilder on every calculateBudget call.
     */
    private String couponIds;
    private int installmentPosition;
    private String periodNum;
    private MyApplyInsuranceList.InsApplyInfo insApplyInfo;

    /**
     * Joins the selected coupon ids, posts them with the application id, user id, loan amount and
     * period number, and on success updates row position of mAdapter with the returned figures.
     */
    private void calculateBudget(int position, String periodNum, String loanAmt) {
        JSONObject jsonObject = new JSONObject();

        StringBuilder stringBuilder = new StringBuilder();
        try {
            couponIds = "";
            // With one coupon there are no separators, so the single slot is used only if it is
            // non-empty.
            if (couponIdsBuilder.size() == 1) {
                if (!couponIdsBuilder.get(0).equals("")) {
                    couponIds = couponIdsBuilder.get(0);
                }
            } else {
                // The non-empty coupon slots are joined with commas. With every coupon selected,
                // ["a", ",", "b"] becomes "a,b", and with only the first of three, "a".
                for (int j = 0; j < couponIdsBuilder.size(); j += 2) {
                    if (!couponIdsBuilder.get(j).equals("")) {
                        if (stringBuilder.length() == 0) {
                            stringBuilder.append(couponIdsBuilder.get(j));
                        } else {
                            stringBuilder.append(",").append(couponIdsBuilder.get(j));
                        }
                    }
                }
                couponIds = stringBuilder.toString();
            }
            // The couponIds key is left out entirely when no coupon is selected.
            if (!couponIds.equals("")) {
                jsonObject.put("couponIds", couponIds);
            }
            jsonObject.put("applyInfoId", insApplyInfo.getApplyInfoId());
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("loanAmt", loanAmt);
            jsonObject.put("periodNum", periodNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        new MyOkHttpClient(this).asyncPost(ModelConstant.calculateBudget, jsonObject.toString(), new MyOkHttpClient.HttpCallBack() {

            @Override
            public void onSuccess(Request request, String result) {
                Log.e("result", result);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("code").equals("000")) {
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (mAdapter != null) {
                            // Passes the returned period count, initial payment and per-period
                            // amount for the given row, then redraws the grid.
                            mAdapter.setSeclection(position, data.getString("periodsNum"), data.getString("initialPaymentAmount"), data.getDouble("perPayAmount"));
                            mAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // A failure code shows the server's message and leaves the grid as it was.
                        ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 1);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, IOException e) {

            }

        });
    }

    /**
     * Nothing is released when the screen is destroyed.
     */
    @Override
    public void destory() {

    }
}
