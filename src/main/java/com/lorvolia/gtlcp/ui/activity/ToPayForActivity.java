/*
 * Shows the payment screen for an instalment insurance application passed in as the "result"
 * intent extra, and takes the user through paying the first instalment. onBindView wires the views
 * and then calls getInsLoanBudgetDetail; on success that runs initGoods, which fills the coupon
 * list and the four-option period grid, and then setView, which fills in the amounts and marks the
 * period the server returned. Coupon taps and period picks call calculateBudget, which re-prices
 * through the server and refreshes the grid. Paying needs a bank card chosen in getBindList and
 * the contract box ticked. The password typed into the popup from showPayPOp then goes to toPay,
 * and a rejected payment reloads the detail. couponsList, couponsMap, couponIdsBuilder and
 * jsonObject are shared between these steps.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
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
import com.lorvolia.gtlcp.bean.CouponsList;
import com.lorvolia.gtlcp.bean.MyApplyInsuranceList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.listener.RecyclerViewClickListener;
import com.lorvolia.gtlcp.ui.customview.MyGridView;
import com.lorvolia.gtlcp.ui.customview.OnPasswordInputFinish;
import com.lorvolia.gtlcp.ui.customview.PasswordViewInsurance;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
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

// 分期付款 - 请你付款页面
public class ToPayForActivity extends BaseActivity {
    /**
     * Popup that holds the password entry. showPayPOp builds a new one each time it runs and
     * overwrites this reference.
     */
    private PopupWindow mPopupWindow;
    private RecyclerView rcyclerView;
    /**
     * The list object is created once in initView and handed to couponsAdapter, so reloads clear
     * and refill it in place rather than replacing it.
     */
    private List<CouponsList.Coupons> couponsList;
    /**
     * Holds the "data" object of the last successful detail response. setView and the
     * instalment-details click read from it, so it must be set before either runs.
     */
    private JSONObject jsonObject;
    /**
     * Maps a coupon position to whether it is selected. It is passed to couponsAdapter, and a
     * missing key counts as unselected.
     */
    private HashMap<Integer, Boolean> couponsMap;
    private CouponsAdapter couponsAdapter;
    private Button btn_toPay;
    /**
     * textview1_2 shows the total policy amount, textview3_1 the first payment (also the amount
     * toPay charges), and textview3_2 the loan amount that calculateBudget sends.
     */
    private TextView tv_money, textview1_2, textview3_1, textview3_2, textview4,textview4_1;
    /**
     * Holds one slot per coupon at even indices (an id or "") with "," at the odd indices between
     * them, so coupon i lives at index i * 2.
     */
    private List<String> couponIdsBuilder;
    private MyApplyInsuranceList.InsApplyInfo insApplyInfo;
    /**
     * balance is the raw cashAccount value, and it is passed through Utils.getTradeAmountYuan
     * before display or comparison. periodNum holds "3", "6", "9" or "11" once it has been set.
     */
    private String balance,couponIds,periodNum;
    private MyGridView gridView;
    private ToPayRadioGridViewAdapter mAdapter;
    private TextView textview7;
    private String balanceYuan;
    private String accountId;
    /**
     * Grid index 0 to 3 of the chosen period. calculateBudget reuses it when coupons change, so
     * the same grid cell is updated.
     */
    private int installmentPosition;
    private String orderId;
    private CheckBox checkbox;
    private CheckBox checkbox1;

    @Override
    public Object offerLayout() {
        return R.layout.activity_to_pay_for;
    }

    @Override
    public void onBindView() {
        // The maps and lists must exist before initView, because initView passes couponsMap and
        // couponsList to CouponsAdapter. insApplyInfo must be read before the detail request that
        // uses it.
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addInsuranceActivity(this);
        couponsMap = new HashMap<>();
        couponIdsBuilder = new ArrayList<>();
        // Every request on this screen reads applyInfoId from this object, so the screen needs the
        // "result" extra to be present.
        insApplyInfo = (MyApplyInsuranceList.InsApplyInfo) getIntent().getSerializableExtra("result");

        initView();

        getInsLoanBudgetDetail();

    }

    /**
     * Loads the order, account and coupon data for the application. It runs on open and again
     * after a failed pay or pre-pay check, which resets coupon selections to the server's
     * defaults.
     */
    private void getInsLoanBudgetDetail() {
        JSONObject params = new JSONObject();
        try {
            params.put("applyInfoId",insApplyInfo.getApplyInfoId());
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkHttpClient client = new MyOkHttpClient(this);
        client.asyncPost(ModelConstant.toPayInsApply, params.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Request request, String result) {
                Log.e("result", result);
                try {
                    JSONObject object = new JSONObject(result);
                    // Only code "000" fills the screen. Any other code shows the server's message
                    // and leaves the previous values in place.
                    if (object.getString("code").equals("000")) {
                        jsonObject = object.getJSONObject("data");
                        balance = jsonObject.getJSONObject("cashAccount").getString("balance");
                        accountId = jsonObject.getJSONObject("cashAccount").getString("accountId");
                        // The raw balance is converted to yuan and suffixed with 元 for the
                        // "(余额：…)" label.
                        balanceYuan = Utils.getTradeAmountYuan(balance) + "元";
                        tv_money.setText("(余额：" + balanceYuan + ")");
                        orderId = jsonObject.getString("orderId");
                        // initGoods has to run first: it creates mAdapter, which setView then
                        // calls setSeclection on.
                        initGoods();
                        setView();
                    }
                    else {
                        ToastUtils.showToast(ToPayForActivity.this, object.getString("message"),1);

                    }
                } catch (JSONException e1) {
                    e1.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the amount labels from jsonObject and selects the grid cell matching the server's
     * periodsNum.
     */
    private void setView() {
        try {
            periodNum = jsonObject.getString("periodsNum");
            // The details screen receives the loan amount and periodNum as they are when tapped,
            // read from the latest jsonObject.
            textview4_1.setOnClickListener(view -> {
                Intent intent = new Intent(ToPayForActivity.this,InstallmentDetailsActivity.class);
                intent.putExtra("applyInfoId",insApplyInfo.getApplyInfoId());
                try {
                    intent.putExtra("totalPolicyAmt",jsonObject.getString("loanAmt"));
                    intent.putExtra("periodNum",periodNum);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                startActivity(intent);
            });
            textview1_2.setText(jsonObject.getString("totalPolicyAmt"));
            textview3_1.setText(jsonObject.getString("fstPmt"));
            textview3_2.setText(jsonObject.getString("loanAmt"));

            String initialPaymentAmount = jsonObject.getString("initialPaymentAmount");
            double perPayAmount = jsonObject.getDouble("perPayAmount");
            // Maps the period count to a grid index: "3" gives 0, "6" gives 1, "9" gives 2 and
            // "11" gives 3. Any other value leaves installmentPosition and the grid selection
            // unchanged.
            if (periodNum.equals("3")) {
                installmentPosition = 0;
                mAdapter.setSeclection(0, periodNum, initialPaymentAmount,perPayAmount);
            }
            else if (periodNum.equals("6")) {
                installmentPosition = 1;
                mAdapter.setSeclection(1, periodNum, initialPaymentAmount, perPayAmount);

            }
            else if (periodNum.equals("9")) {
                installmentPosition = 2;
                mAdapter.setSeclection(2, periodNum, initialPaymentAmount,perPayAmount);
            }
            else if (periodNum.equals("11")) {
                installmentPosition = 3;
                mAdapter.setSeclection(3, periodNum, initialPaymentAmount, perPayAmount);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

    }

    /**
     * Finds the views and attaches the handlers for back, pay, the balance checkbox, card picking,
     * the contract link and coupon taps.
     */
    private void initView() {
        to_pay_for_select_bankCard_tv = findViewById(R.id.to_pay_for_select_bankCard_tv);

        ImageView iv_back = findViewById(R.id.iv_back);
        iv_back.setOnClickListener(view -> {
            finish();
        });

        checkbox = findViewById(R.id.checkbox);
        tv_money = findViewById(R.id.tv_money);
        checkbox1 = findViewById(R.id.checkbox1);
        btn_toPay = findViewById(R.id.btn_toPay);
        // Pay is blocked until a card has been picked (allinUserBankId stays "" until then) and
        // the contract box is ticked. After that it opens the password popup directly.
        btn_toPay.setOnClickListener(view -> {
            if (Utils.isBlank(allinUserBankId)) {
                ToastUtils.showToast(ToPayForActivity.this, "请选择支付银行卡", 1);
                return;
            }
            if (!checkbox1.isChecked()) {
                ToastUtils.showToast(ToPayForActivity.this, "请仔细阅读并同意合同", 1);
                return;
            }
            // The amount passed is the first-payment text currently shown in textview3_1.
            showPayPOp(orderId,textview3_1.getText().toString(),allinUserBankId);
        });

        // Ticking triggers the server-side password check, which may disable the button. Unticking
        // always re-enables it and restores its normal colour.
        checkbox.setOnCheckedChangeListener((compoundButton, b) -> {
            if (b) {
                getPasswordStaues();
            } else {
                btn_toPay.setClickable(true);
                btn_toPay.setBackgroundColor(Color.parseColor("#3998bf"));
            }
        });

        // Card choices are fetched fresh from the server on every tap.
        to_pay_for_select_bankCard_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getBindList();
            }
        });
        gridView = findViewById(R.id.gridView);
        textview7 = findViewById(R.id.textview7);
        textview1_2 = findViewById(R.id.textview1_2);
        textview3_1 = findViewById(R.id.textview3_1);
        textview3_2 = findViewById(R.id.textview3_2);
        rcyclerView = findViewById(R.id.rcyclerView);
        textview4 = findViewById(R.id.textview4);
        textview4_1 = findViewById(R.id.textview4_1);

        // Agreement sentence. Only the contract title inside 《》 is clickable; the two trailing
        // parts are recoloured below.
        String text = "本人已阅读并同意签署" + "《个人消费贷款合同》" + "同意报送" + "贷款相关信息至金融信用信息基础数据库"+"(人行征信系统)";
        SpannableString string = new SpannableString(text);
        ClickableSpan click1 = new ClickableSpan() {
            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(Color.parseColor("#3998bf"));//设置字体颜色
                ds.setUnderlineText(false);//去除下划线
            }

            @Override
            public void onClick(View view) {
                Log.e("=====", "《个人消费贷款合同》");
                Intent intent = new Intent(ToPayForActivity.this, PDFActivity.class);
                intent.putExtra("title", "个人消费贷款合同");
                intent.putExtra("url", ModelConstant.BACKEND + "/h5/loan_contract.pdf");
                startActivity(intent);

            }
        };
        // indexCorp is searched from the title's start so that it finds "同意报送" only after the
        // title.
        int agreement = text.indexOf("《个人消费贷款合同》");
        int indexCorp = text.indexOf("同意报送", agreement);
        string.setSpan(click1, agreement, agreement + ("《个人消费贷款合同》").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Colours the text from the end of the title through "同意报送". The second span colours from
        // "(人行征信系统)" to the end of the string.
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), agreement + ("《个人消费贷款合同》").length(), indexCorp + ("同意报送").length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(Color.parseColor("#333333")), text.indexOf("(人行征信系统)"), text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // The transparent highlight hides the tap flash on the link. LinkMovementMethod is
        // required for ClickableSpan to receive taps, and append adds the text after anything
        // already in the view.
        textview7.setHighlightColor(Color.TRANSPARENT);
        textview7.append(string);
        textview7.setMovementMethod(LinkMovementMethod.getInstance());

        LinearLayoutManager lm = new LinearLayoutManager(this);
        // Coupons scroll sideways in a single row.
        lm.setOrientation(LinearLayoutManager.HORIZONTAL);
        rcyclerView.setLayoutManager(lm);
        couponsList = new ArrayList<>();
        couponsAdapter = new CouponsAdapter(couponsMap, couponsList, this);
        rcyclerView.setAdapter(couponsAdapter);
        rcyclerView.addOnItemTouchListener(new RecyclerViewClickListener(this, rcyclerView, new RecyclerViewClickListener.OnItem2ClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Tapping toggles a coupon: a missing entry or false becomes true and writes its
                // couponUserId into slot position * 2, while true becomes false and blanks that
                // slot. For example, tapping coupon 1 writes its id at index 2.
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
                // Re-prices with the current period and the loan amount as shown, so the coupon
                // change is reflected in the grid.
                calculateBudget(installmentPosition, periodNum, textview3_2.getText().toString());
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    TextView to_pay_for_select_bankCard_tv;
    /**
     * Id of the bank card chosen in getBindList. It is "" until the user picks one, which the pay
     * button checks.
     */
    String allinUserBankId = "";
    /**
     * Full card number of the chosen card, shown in the password popup.
     */
    String bankCard = "";

    /**
     * Fetches the user's bound cards and offers them in a bottom list. Choosing one stores its id
     * and number and shows the masked label.
     */
    private void getBindList() {
        MyOkHttpClient client = new MyOkHttpClient(this);
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        client.asyncPost(ModelConstant.getBindBankInfo, params.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onSuccess(Request request, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    Gson gson = new Gson();
                    final BindBankInfo bindBankInfo = gson.fromJson(result, BindBankInfo.class);
                    // An empty list only shows a prompt to bind a card first, and the current
                    // choice is left as it was.
                    if (bindBankInfo.getData().size() > 0) {
                        String[] strings = new String[bindBankInfo.getData().size()];
                        for (int i = 0; i < bindBankInfo.getData().size(); i++) {

                            // Label is bank name, first four digits, "***", last four. A 16-digit
                            // card shows digits 1–4 and 13–16. A number shorter than four
                            // characters throws, and the catch below swallows it, so no list
                            // appears.
                            strings[i] = bindBankInfo.getData().get(i).getBankOrgan() + " " + bindBankInfo.getData().get(i).getBankCard().substring(0, 4) + "***" + bindBankInfo.getData().get(i).getBankCard().substring(bindBankInfo.getData().get(i).getBankCard().length() - 4);
                        }

                        new XPopup.Builder(ToPayForActivity.this).asBottomList("请选择支付银行卡", strings, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                to_pay_for_select_bankCard_tv.setText(text);
                                // The selected position indexes the same data list the labels were
                                // built from, so the label and the stored id match.
                                allinUserBankId = bindBankInfo.getData().get(position).getAllinUserBankId();
                                bankCard = bindBankInfo.getData().get(position).getBankCard();
                            }
                        }).show();
                    } else {
                        DialogUtils.showToast(getApplicationContext(), "未找到可用的还款卡，请先进行绑卡");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Pre-pay check for the application using the vehicle owner's user id. Code "000" opens the
     * password popup; otherwise the detail is reloaded and the message shown.
     */
    private void beforePwsPay() {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
            params.put("applyInfoId", insApplyInfo.getApplyInfoId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkHttpClient client = new MyOkHttpClient(this);
        client.asyncPost(ModelConstant.beforePwsPay, params.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                ToastUtils.showToast(ToPayForActivity.this, "网络异常，请稍后再试", 1);
            }

            @Override
            public void onSuccess(Request request, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("000")) {
                        showPayPOp(orderId,textview3_1.getText().toString(),allinUserBankId);
                    } else {
                        getInsLoanBudgetDetail();
                        ToastUtils.showToast(ToPayForActivity.this, object.getString("message"), 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a new focusable password popup anchored to the bottom of the screen. Completing the
     * input closes it and starts the payment with the same order, amount and card.
     */
    private void showPayPOp(String orderId, String amount,String allinUserBankId) {
        View popView = getLayoutInflater().inflate(R.layout.coal_pay_pop_insurance, null);
        // Passing true for focusable lets the password view take keyboard input. With outside
        // touches disabled, the popup stays open until input finishes.
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);

        // Semi-transparent black background behind the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        PasswordViewInsurance payPwsView = popView.findViewById(R.id.pwd_view);
        payPwsView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                mPopupWindow.dismiss();
                toPay(password, orderId, amount,allinUserBankId);
            }
        });


        TextView coal_pay_pop_price_tv = popView.findViewById(R.id.coal_pay_pop_price_tv);
        TextView coal_pay_pop_cash_tv = popView.findViewById(R.id.coal_pay_pop_cash_tv);
        coal_pay_pop_price_tv.setText(amount + "元");
        // Shows the full stored card number, not the masked label.
        coal_pay_pop_cash_tv.setText("银行卡:" + bankCard);
        mPopupWindow.showAtLocation(btn_toPay, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * 获取支付密码的设置状态
     */
    private void getPasswordStaues() {
        // Asks the server whether a pay password is set. A result of "0" goes on to the balance
        // check; any other result unticks the box and offers to open the password-setting screen.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkHttpClient client = new MyOkHttpClient(this);
        client.asyncPost(ModelConstant.USER_URL + "/restful/userApi/checkUserHasPayPassword.do", params.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                ToastUtils.showToast(ToPayForActivity.this, "网络异常，请稍后再试", 1);
            }

            @Override
            public void onSuccess(Request request, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("000")) {
                        String isPas = object.getString("result");
                        if (isPas.equals("0")) {
                            // Compares the first payment with the balance in yuan; equal counts as
                            // too little. For example, a first payment of 100.00 against a balance
                            // of 100.00 disables the button and dims its colour.
                            if (Double.valueOf(textview3_1.getText().toString()) >= Double.valueOf(Utils.getTradeAmountYuan(balance))) {
                                ToastUtils.showToast(ToPayForActivity.this, "账户余额不足，请充值", 1);
                                btn_toPay.setClickable(false);
                                btn_toPay.setBackgroundColor(Color.parseColor("#7BB4CB"));
                            }
                        } else {
                            // Unticking here fires the checkbox listener again, which re-enables
                            // the pay button.
                            checkbox.setChecked(false);
                            AlertDialog.Builder normalDialog =
                                    new AlertDialog.Builder(ToPayForActivity.this);
                            normalDialog.setTitle("提示");
                            normalDialog.setMessage("未设置支付密码或支付密码不为6位数，是否现在去设置？");
                            normalDialog.setPositiveButton("设置",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            startActivity(new Intent(ToPayForActivity.this, ForgetPayPasswordFirstActivity.class));

                                        }
                                    });
                            normalDialog.setNegativeButton("取消",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    });
                            // 显示
                            normalDialog.create().show();
                        }
                    } else {
                        ToastUtils.showToast(ToPayForActivity.this, object.getString("message"), 1);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 支付
     *
     * @param password 支付密码
     * @param orderId
     * @param amount
     * @param allinUserBankId
     */
    private void toPay(String password, String orderId, String amount,String allinUserBankId) {
        // Sends the payment: vehicle-owner user id, cash account id, order, password, card, and
        // the first-payment text as payAmount. Success opens the success screen and closes this
        // one; any failure reloads the detail and shows a message.
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
            params.put("accountId", accountId);
            params.put("applyInfoId", insApplyInfo.getApplyInfoId());
            params.put("orderId", orderId);
            params.put("password", password);
            // Reads the label at send time rather than the amount parameter. Both come from
            // textview3_1 when the flow starts at the pay button.
            params.put("payAmount", textview3_1.getText().toString());
            params.put("settlementNo", "");
            // Fixed account type and empty settlement number sent with every payment.
            params.put("accountType", "07");
            params.put("allinUserBankId", allinUserBankId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkHttpClient client = new MyOkHttpClient(this);
        client.asyncPost(ModelConstant.paymentInsApply, params.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
                // After a network error the screen reloads its data, so the user sees fresh
                // amounts and coupon defaults.
                getInsLoanBudgetDetail();
                ToastUtils.showToast(ToPayForActivity.this, "网络异常，支付失败", 1);
            }

            @Override
            public void onSuccess(Request request, String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("000")) {
                        startActivity(new Intent(ToPayForActivity.this, InsurancePaySuccessActivity.class));
                        // Closing this screen after opening the success screen keeps it off the
                        // back stack.
                        finish();

                    } else {
                        getInsLoanBudgetDetail();
                        ToastUtils.showToast(ToPayForActivity.this, object.getString("message"), 1);
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    // 加载优惠券和分期选项
    private void initGoods() {
        // 重新加载时清除上一次的数据，避免重复
        couponsList.clear();
        // All three structures must be reset together, because the slot list and the map are
        // indexed by coupon position.
        couponIdsBuilder.clear();
        couponsMap.clear();
        Gson gson = new Gson();
        String string = jsonObject.toString();
        // Coupons are parsed from the same data object the labels use, via Gson on its JSON text.
        CouponsList couponsList1 = gson.fromJson(string, CouponsList.class);
        couponsList.addAll(couponsList1.getCoupons());
        // Builds the slot list with 2n - 1 entries for n coupons. For 3 coupons that is ["", ",",
        // "", ",", ""], and no coupons leaves it empty.
        for (int i = 0; i < couponsList.size(); i++) {
            if (couponsList.size() > 0) {
                if (i == 0) {
                    couponIdsBuilder.add("");
                } else {
                    couponIdsBuilder.add(",");
                    couponIdsBuilder.add("");
                }
            }
        }
        // Coupons the server marks with checked "1" start selected, and their ids are filled in at
        // slot i * 2.
        for (int i = 0; i < couponsList.size(); i++) {
            if ("1".equals(couponsList.get(i).getChecked())) {
                couponsMap.put(i, true);
                couponIdsBuilder.set(i * 2, couponsList.get(i).getCouponUserId());
            }
        }
        couponsAdapter.notifyDataSetChanged();

        // The grid always has four cells, matching the four period options handled in the click
        // listener and in setView.
        List<String> mStringlist = new ArrayList<>();
        mStringlist.add("1");
        mStringlist.add("2");
        mStringlist.add("3");
        mStringlist.add("4");

        // A new adapter is created on each load and starts at index 0. setView then moves the
        // selection to the server's period.
        mAdapter = new ToPayRadioGridViewAdapter(this);
        mAdapter.setData(mStringlist, 0);
        gridView.setAdapter(mAdapter);

        // Maps the tapped cell to a period: 0 gives "3", 1 gives "6", 2 gives "9" and 3 gives
        // "11". It then re-prices for that cell.
        gridView.setOnItemClickListener((adapterView, view, i, l) -> {

            installmentPosition = i;
            switch (i) {
                case 0:
                    periodNum = "3";
                    break;
                case 1:
                    periodNum = "6";
                    break;
                case 2:
                    periodNum = "9";
                    break;
                case 3:
                    periodNum = "11";
                    break;
            }
            calculateBudget(i, periodNum, textview3_2.getText().toString());
        });
    }

    /**
     * Recomputes the plan for one period option with the selected coupons, then updates only that
     * grid cell from the response. The amount labels are set by setView alone.
     */
    private void calculateBudget(int position, String periodsNum, String loanAmt) {
        JSONObject params = new JSONObject();
        StringBuilder stringBuilder = new StringBuilder();
        try {
            couponIds = "";
            // With a single coupon there are no separator slots, so its slot is used as-is when it
            // is not "".
            if (couponIdsBuilder.size() == 1) {
                if (!couponIdsBuilder.get(0).equals("")) {
                    couponIds = couponIdsBuilder.get(0);
                }
            } else if (couponIdsBuilder.size() != 0) {
                // Joins the non-empty coupon slots with commas. For example, with 3 coupons and
                // only the 2nd and 3rd selected, this gives "B,C". With none selected the result
                // is "", so couponIds is not sent.
                for (int i = 0; i < couponIdsBuilder.size(); i += 2) {
                    if (!couponIdsBuilder.get(i).equals("")) {
                        if (stringBuilder.length() == 0) {
                            stringBuilder.append(couponIdsBuilder.get(i));
                        } else {
                            stringBuilder.append(",").append(couponIdsBuilder.get(i));
                        }
                    }
                }
                couponIds = stringBuilder.toString();
            }
            if (!couponIds.equals("")) {
                params.put("couponIds", couponIds);
            }

            params.put("applyInfoId", insApplyInfo.getApplyInfoId());
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // The loan amount is sent as the text shown in textview3_2, so it is the figure from
            // the last detail load.
            params.put("loanAmt", loanAmt);
            params.put("periodNum", periodsNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        MyOkHttpClient client = new MyOkHttpClient(this);
        client.asyncPost(ModelConstant.calculateBudget, params.toString(), new MyOkHttpClient.HttpCallBack() {
            @Override
            public void onError(Request request, IOException e) {
            }

            @Override
            public void onSuccess(Request request, String result) {
                Log.e("result", result);

                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("code").equals("000")) {
                        JSONObject jsonObject = object.getJSONObject("data");
                        // The returned period count, initial payment and per-period amount are
                        // written to the cell at position, and the grid is redrawn to show them.
                        mAdapter.setSeclection(position, jsonObject.getString("periodsNum"), jsonObject.getString("initialPaymentAmount"), jsonObject.getDouble("perPayAmount"));
                        mAdapter.notifyDataSetChanged();
                    }
                    else {
                        ToastUtils.showToast(ToPayForActivity.this, object.getString("message"),1);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Cleanup hook from the base class; nothing is released here.
     */
    @Override
    public void destory() {

    }

}
