/*
 * Shows the first withdrawal screen, where the user picks a payout account, an amount and a normal
 * or fast method, and then moves on to WithdrawalsActivity. Each onResume clears the cached
 * account lists and starts two request chains that run side by side. getFastWithdrawConfigInfo
 * loads the fast-withdraw settings and then always calls getBalance, which fills the balance and
 * method rows through setData(). queryBankNum splits the saved accounts into a wallet list and a
 * bank-card list and preselects an account when only one exists. Pressing the confirm button runs
 * checkInfo, then a server check for a pay password, then starts WithdrawalsActivity for a result.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Bank;
import com.lorvolia.gtlcp.bean.BankList;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @descrption 提现第一个页面
 */
public class WithdrawalsFirstActivity extends BaseActivity implements View.OnClickListener {
    RelativeLayout changeBankLayout;
    TextView enableCashTv;
    Button sureBtn;
    TextView bankNameTv, textView6, withdrawals_first_withdrawals_type_tv, withdrawals_first_yinhangka_tv;
    ImageView back;
    EditText cashEt;
    CashAndCosumerInfo mCashAndCosumerInfo;
    CheckBox speedCb, normalCb;
    LinearLayout speedLayout, normalLayout;
    private String cashAccountId;
    String cash;
    List<Bank> zfblist = new ArrayList<>();
    List<Bank> yhklist = new ArrayList<>();
    User mUser;
    BankList banklist;
    PopupWindow popupWindow;
    /**
     * Chosen method: -1 means none chosen, 1 means normal (set by the normal row) and 2 means fast
     * (set by the speed row). checkInfo rejects -1, and setData() resets it to -1 when fast
     * withdrawal is limited or paused.
     */
    int withdrawalsType = -1;
    /**
     * The account the payout goes to. It is null until one is picked, and checkInfo refuses to
     * continue while it is null.
     */
    Bank beSlectedBank;
    RelativeLayout yinhangka_layout, zhifubao_layout;
    /**
     * Filled from the config request. isFastWithdraw "0" means fast withdrawal is allowed.
     * fastWithdrawAmount is the per-withdrawal fast cap that checkInfo parses as a number.
     */
    String fastWithdrawAmount ="" , isFastWithdraw="";//是否允许快速提现
    /**
     * "1" means no daily limit applies. Any other value is shown as-is as the tip text, both in
     * textView6 and in the dialog raised by the speed row.
     */
    String fastWithDrawEveryDayAmount ="";//快速提现每天限额
    /**
     * Position of the row last tapped in the account popup. It is reset to -1 each time the popup
     * is opened.
     */
    int switchIndex = -1;
    /**
     * Also remembered so that the change-account row reopens the same tab.
     */
    int bankType = 1;/*1代表支付宝，2代表银行卡*/
    String withDrawCloseTip = "";

    @Override
    public Object offerLayout() {
        return R.layout.withdrawals_first;
    }

    @Override
    public void destory() {
    }

    @Override
    public void onBindView() {
        // The activity is registered with the application and the current user is cached before
        // the views are bound, because getBalance later reads mUser.
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        mUser = LatteApplication.instance.getCurrentUser();
        initView();
    }

    private void initView() {
        zhifubao_layout = findViewById(R.id.zhifubao_layout);
        yinhangka_layout = findViewById(R.id.yinhangka_layout);
        back = findViewById(R.id.withdrawals_first_back);
        back.setOnClickListener(this);
        cashEt = findViewById(R.id.withdrawals_first_cash_et);
        withdrawals_first_withdrawals_type_tv = findViewById(R.id.withdrawals_first_withdrawals_type_tv);
        textView6 = findViewById(R.id.textView6);
        withdrawals_first_yinhangka_tv = findViewById(R.id.withdrawals_first_yinhangka_tv);
        speedCb = findViewById(R.id.speed_checkBox);
        normalCb = findViewById(R.id.normal_checkBox);
        speedLayout = findViewById(R.id.withdrawals_first_speed_layout);
        normalLayout = findViewById(R.id.withdrawals_first_normal_layout);
        // Both branches end with type 1. The checkboxes are only flipped when normal was not
        // already checked, so the two boxes act like a radio pair.
        normalLayout.setOnClickListener(v->{
            if (normalCb.isChecked()){
                withdrawalsType = 1;
            }else {
                withdrawalsType = 1;
                speedCb.setChecked(false);
                normalCb.setChecked(true);
            }
        });

        withdrawals_first_yinhangka_tv.setOnClickListener(v-> startActivity(new Intent(this,MyBankListActivity.class)));

        // Fast can be chosen only when the daily amount is "1" (unlimited) and fast withdrawal is
        // open ("0"). If the value is "1" but fast is paused, a tap does nothing. Any other value
        // is treated as a limit message and shown in a dialog.
        speedLayout.setOnClickListener(v -> {
            if (fastWithDrawEveryDayAmount.equals("1")) {//不限额
                if (isFastWithdraw.equals("0")) {//可以快速提现
                    if (speedCb.isChecked()) {
                        withdrawalsType = 2;
                    } else {
                        withdrawalsType = 2;
                        speedCb.setChecked(true);
                        normalCb.setChecked(false);
                    }
                }
            } else {
                new AlertDialog.Builder(this).setTitle("提示").setMessage(fastWithDrawEveryDayAmount).setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
            }

        });

        cashEt.addTextChangedListener(new TextWatcher() {
            // Blocks a second decimal point. For example, typing "1.2." finds a second '.' after
            // the first, shows a toast, cuts the last character to leave "1.2", and moves the
            // cursor back to the end.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (cashEt.getText().toString().indexOf(".") >= 0) {
                    if (cashEt.getText().toString().indexOf(".", cashEt.getText().toString().indexOf(".") + 1) > 0) {
                        DialogUtils.showToast(WithdrawalsFirstActivity.this, "已经输入\".\"不能重复输入");
                        cashEt.setText(cashEt.getText().toString().substring(0, cashEt.getText().toString().length() - 1));
                        cashEt.setSelection(cashEt.getText().toString().length());
                    }
                }
            }

            public void afterTextChanged(Editable s) {
                // temp is captured before the leading-dot delete, so posDot below refers to the
                // text as typed. A leading dot gives posDot 0, and the method returns early.
                String temp = s.toString();
                // 删除第一位输入的 “.”
                if (temp.startsWith(".")) {
                    s.delete(0, 1);
                }
                int posDot = temp.indexOf(".");
                // Returns when there is no dot (-1) or the dot was at the start.
                if (posDot <= 0) return;
                // Keeps at most two decimals. For "12.345", posDot is 2 and 6-2-1=3 is greater
                // than 2, so the character at index 5 is deleted, giving "12.34".
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
        });
        enableCashTv = findViewById(R.id.withdrawals_first_enable_cash_tv);
        bankNameTv = findViewById(R.id.withdrawals_first_bank_name_tv);
        sureBtn = findViewById(R.id.withdrawals_first_sure);
        sureBtn.setOnClickListener(this);
        changeBankLayout = findViewById(R.id.withdrawals_first_changeBank_layout);
        changeBankLayout.setOnClickListener(this);
        zhifubao_layout.setOnClickListener(this);
        yinhangka_layout.setOnClickListener(this);
    }

    /**
     * Loads the cash account's payout accounts. The id comes from ModelConstant.cashAccountId,
     * which getBalance updates, and the result is appended to zfblist and yhklist. onResume
     * therefore clears both lists first, or every resume would add duplicates.
     */
    private void queryBankNum() {
        showLoading("加载中");
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("accountId", ModelConstant.cashAccountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/account/getCashAccountBankCardList.do").addParams("paramMap", mJSONObject.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), "服务繁忙");
            }

            @Override
            public void onResponse(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    String code = jsonObject.getString("code");
                    // "000" is the success code. Any other code shows the server's message toast
                    // and leaves banklist unchanged.
                    if (code.equals("000")) {
                        BankList bListBean = new Gson().fromJson(s, BankList.class);
                        // banklist is only assigned when the list is non-empty, so onClick keeps
                        // re-querying while the user has no accounts.
                        if (bListBean.getBankeList().size() != 0) {
                            banklist = bListBean;
                            for(int i =0;i<banklist.getBankeList().size();i++){
                                // Entries whose bank name contains 支付宝 go to the wallet list
                                // (bankType 1), and all others go to the card list (bankType 2).
                                if(banklist.getBankeList().get(i).getCreateBank().contains("支付宝")){
                                    zfblist.add( banklist.getBankeList().get(i));
                                }else{
                                    yhklist.add( banklist.getBankeList().get(i));
                                }
                            }
                            // The wallet tab is preferred when it has entries. setUi(int) only
                            // auto-selects when exactly one account exists and never opens the
                            // popup.
                            if (zfblist.size() != 0){
                                setUi(1);
                            }else if (yhklist.size()!=0){
                                setUi(2);
                            }

                        } else {
                            new XPopup.Builder(WithdrawalsFirstActivity.this).asConfirm("温馨提示", "您还未添加银行卡账户,是否现在去添加？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    Intent intent = new Intent(WithdrawalsFirstActivity.this, AddBankActivity.class);
                                    // Type 2 asks AddBankActivity for a bank card, matching
                                    // bankType 2.
                                    intent.putExtra("type", 2);
                                    startActivity(intent);
                                }
                            }).show();
                        }
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }
        });

    }

    /**
     * Fetches the fast-withdraw settings, then calls getBalance on success and on failure alike.
     * This order is needed because setData() reads these fields. On failure they keep their
     * previous values, starting as empty strings.
     */
    private void getFastWithdrawConfigInfo() {
        showLoading("请求中");
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/pay/getFastWithdrawConfigInfo.do", "", new MCallBack() {
            @Override
            public void onFailure(String e) {
                hideLoading();
                getBalance();
            }

            @Override
            public void onSucced(String json) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getString throws if any key is missing, which skips the remaining fields.
                    // getBalance still runs afterwards.
                    isFastWithdraw = jsonObject.getString("fastWithdrawStatus");//0、可以快速提现  1、暂停快速提现
                    fastWithdrawAmount = jsonObject.getString("fastWithdrawAmount");//快速提现金额
                    withDrawCloseTip =  jsonObject.getString("withDrawCloseTip");
                    fastWithDrawEveryDayAmount = jsonObject.getString("fastWithDrawEveryDayAmount");//1 代表没有限额
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                getBalance();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing here pairs with queryBankNum appending to these lists, so each resume, for
        // example after adding an account, rebuilds them from the server.
        zfblist.clear();
        yhklist.clear();
        getFastWithdrawConfigInfo();
        queryBankNum();
    }

    /**
     * Called from getBalance after the balance arrives. It shows the withdrawable cash and
     * configures the method rows from the config fields.
     */
    private void setData() {
        cash = mCashAndCosumerInfo.getCashAccount().getBalanceYuan();
        cashAccountId = ModelConstant.cashAccountId;
        // checkInfo later parses this text as the balance, so it must stay a plain number.
        enableCashTv.setText(cash);
        textView6.setText("预计2小时内到账，每日限额" + fastWithdrawAmount + "元。");
        if (isFastWithdraw.equals("0")) {//可以快速提现
            speedLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.VISIBLE);
            withdrawals_first_withdrawals_type_tv.setText("提现方式");
            withdrawals_first_withdrawals_type_tv.setVisibility(View.VISIBLE);
            // A limited day turns the hint red and shows the limit text. It also drops any fast
            // choice, so the user must pick again.
            if (!fastWithDrawEveryDayAmount.equals("1")) {//有限额
                textView6.setTextColor(getResources().getColor(R.color.red));
                textView6.setText(fastWithDrawEveryDayAmount);
                this.withdrawalsType = -1;
                speedCb.setChecked(false);
            }
        } else {
            if (speedCb.isChecked()) {
                speedCb.setChecked(false);
                withdrawalsType = -1;
            }
            speedLayout.setVisibility(View.VISIBLE);
            normalLayout.setVisibility(View.VISIBLE);
            withdrawals_first_withdrawals_type_tv.setVisibility(View.VISIBLE);
            textView6.setText(withDrawCloseTip);
            textView6.setTextColor(getResources().getColor(R.color.red));
        }
    }


     /**
      * Handles a tap on a tab or on the change-account row. It records the tab, highlights it and
      * resets the label. With 0 accounts it clears the selection and offers to add one. With 1
      * account it selects that one. With more than one it opens the popup anchored to v.
      */
     void setUi(int index,View v){
         bankType = index;
        if (index==1){
            zhifubao_layout.setBackground(getResources().getDrawable(R.drawable.shape_top_90_white_back));
            yinhangka_layout.setBackground(getResources().getDrawable(R.drawable.shape_top_90_gray_back));
            bankNameTv.setText("请选择到账账户");
            if (zfblist.size() == 0) {
                beSlectedBank=null;
                new XPopup.Builder(this).asConfirm("温馨提示", "您还未添加支付宝账户,是否现在去添加？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(WithdrawalsFirstActivity.this, AddBankActivity.class);
                        // Type 1 asks AddBankActivity for a wallet account, matching bankType 1.
                        intent.putExtra("type", 1);
                        startActivity(intent);
                    }
                }).show();
            }else if (zfblist.size() == 1){
                beSlectedBank=zfblist.get(0);
                setData(beSlectedBank);
            }else {
                switchIndex = -1;
                showPopupWindow(v, 1);
            }
        }else {
            zhifubao_layout.setBackground(getResources().getDrawable(R.drawable.shape_top_90_gray_back));
            yinhangka_layout.setBackground(getResources().getDrawable(R.drawable.shape_top_90_white_back));
            bankNameTv.setText("请选择到账账户");

            if (yhklist.size() == 0) {
                beSlectedBank=null;
                new XPopup.Builder(this).asConfirm("温馨提示", "您还未添加银行卡账户,是否现在去添加？", new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        Intent intent = new Intent(WithdrawalsFirstActivity.this, AddBankActivity.class);
                        intent.putExtra("type", 2);
                        startActivity(intent);
                    }
                }).show();
            }else if (yhklist.size() == 1){
                beSlectedBank=yhklist.get(0);
                setData(beSlectedBank);
            }else {
                switchIndex = -1;
                showPopupWindow(v, 2);
            }

        }

     }

    /**
     * Quiet variant used after loading: it switches the tab and auto-selects only when exactly one
     * account exists, with no add prompt or popup.
     */
    void setUi(int index){
        bankType = index;
        if (index==1){
            zhifubao_layout.setBackground(getResources().getDrawable(R.drawable.shape_top_90_white_back));
            yinhangka_layout.setBackground(getResources().getDrawable(R.drawable.shape_top_90_gray_back));
            bankNameTv.setText("请选择到账账户");
            if (zfblist.size() ==1 ){
                beSlectedBank=zfblist.get(0);
                setData(beSlectedBank);
            }
        }else {
            zhifubao_layout.setBackground(getResources().getDrawable(R.drawable.shape_top_90_gray_back));
            yinhangka_layout.setBackground(getResources().getDrawable(R.drawable.shape_top_90_white_back));
            bankNameTv.setText("请选择到账账户");
            if (yhklist.size() == 1) {
                beSlectedBank=yhklist.get(0);
                setData(beSlectedBank);
            }
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.withdrawals_first_back:
                finish();
                break;
            case R.id.withdrawals_first_sure:
                // checkInfo validates locally first, and the server password check runs only if it
                // passes.
                if (checkInfo()){
                    checkUserPayPassword();
                }
                break;
            case R.id.withdrawals_first_changeBank_layout:
                // A null banklist means no successful non-empty load yet, so a tap retries the
                // query instead of showing the selection.
                if (banklist==null){
                    queryBankNum();
                }else {
                    // Reopens the selection for whichever tab is current.
                    setUi(bankType,v);
                }

                break;
            case  R.id.zhifubao_layout:
                if (banklist==null){
                    queryBankNum();
                }else {
                    setUi(1,v);
                }
                break;
            case R.id.yinhangka_layout:
                if (banklist==null){
                    queryBankNum();
                }else {
                    setUi(2,v);
                }
                break;

        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK. This screen closes only when WithdrawalsActivity reports
        // success, and it stays open otherwise.
        if (resultCode != -1) {
            return;
        } else {
            finish();
        }
    }

    /**
     * Checks run in this order: account, empty or "0" amount, a parsed amount above 0, not above
     * the shown balance, not above 50000, a method chosen, and for fast withdrawal not above
     * fastWithdrawAmount. For example, with a balance of 100.00 an input of 150 stops at the
     * balance check. With a fast cap of 2000, an input of 3000 by fast method is rejected.
     */
    private Boolean checkInfo() {
        if (beSlectedBank == null) {
            Toast.makeText(this, "请选择到账账户~", Toast.LENGTH_SHORT).show();
            return false;
        } else if (Utils.isBlank(cashEt.getText().toString().trim())) {
            Toast.makeText(this, "请输入提现金额~", Toast.LENGTH_SHORT).show();
            return false;
        } else if (cashEt.getText().toString().trim().equals("0")) {
            Toast.makeText(this, "请输入提现金额~", Toast.LENGTH_SHORT).show();
            return false;
        } else {
            Float cashNeedToWithdarw = Float.parseFloat(cashEt.getText().toString().trim());
            Float cashAmount = Float.parseFloat(enableCashTv.getText().toString().trim());
            if (cashNeedToWithdarw <= 0) {
                Toast.makeText(this, "请输入提现金额~", Toast.LENGTH_SHORT).show();
                return false;
            } else if (cashNeedToWithdarw > cashAmount) {
                Toast.makeText(this, "现金账户余额不足", Toast.LENGTH_SHORT).show();
                return false;
            }else  if (cashNeedToWithdarw > Float.parseFloat("50000")) {
                Toast.makeText(this, "提现金额不能大于5万~", Toast.LENGTH_SHORT).show();
                return  false;
            }
            if (withdrawalsType == -1) {
                DialogUtils.showToast(this, "请选择提现方式");
                return false;
            }
            // The cap applies only when fast is open and chosen. When fast is paused,
            // checkUserPayPassword sends type "1" anyway.
            if (isFastWithdraw.equals("0") && withdrawalsType == 2 && cashNeedToWithdarw > Float.parseFloat(fastWithdrawAmount)) {
                DialogUtils.showToast(this, "快速提现金额不能大于" + fastWithdrawAmount);
                return false;
            }
            return true;
        }

    }

    /**
     * Any open popup is dismissed first, so only one exists at a time. It is then rebuilt from the
     * list for the given tab.
     */
    private void showPopupWindow(View v, int type) {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            popupWindow = null;
        }
        View view = LayoutInflater.from(this).inflate(R.layout.select_account_pop_layout, null);
        // The last argument makes the popup focusable, so it takes input while shown.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        // Returning false lets every touch go through normal handling. The interceptor consumes
        // nothing.
        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        // A transparent background drawable is set so that outside touches, enabled just above,
        // can dismiss the popup.
        ColorDrawable colorDrawable = new ColorDrawable(0x0000000);
        popupWindow.setBackgroundDrawable(colorDrawable);
        // Dims the screen while the popup is open. The dismiss listener below restores full alpha
        // however the popup closes.
        backgroundAlpha(this, 0.5f);
        Button cancleBtn = view.findViewById(R.id.select_account_pop_close_btn);
        TextView titleTv = view.findViewById(R.id.select_account_pop_title_tv);
        titleTv.setText("请选择到账账户");
        ListView listview = (ListView) view.findViewById(R.id.select_account_pop_list_view);
        if (type == 1){
            listview.setAdapter(new MyAdapter(this, zfblist));
        }else {
            listview.setAdapter(new MyAdapter(this, yhklist));
        }
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(() -> backgroundAlpha(WithdrawalsFirstActivity.this, 1.0f));
        popupWindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    /**
     * Changes the alpha of the whole activity window. 1.0 is fully opaque, and lower values let
     * what is behind show through.
     */
    public void backgroundAlpha(Activity context, float bgAlpha) {
        WindowManager.LayoutParams lp = context.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        context.getWindow().setAttributes(lp);
    }

    /**
     * Lists the accounts of one tab in the popup. isSelected tracks a checked flag per position,
     * and a tap applies the choice to the screen.
     */
    class MyAdapter extends BaseAdapter {

        private Context mContext;
        private List<Bank> banklist;
        private Map<Integer, Boolean> isSelected;


        public MyAdapter(Context mContext, List<Bank> banklist) {
            this.mContext = mContext;
            this.banklist = banklist;
            initList();
        }

        /**
         * Every position starts unchecked, so no row shows as selected when the popup opens.
         */
        private void initList() {
            // 初始化数据
            if (isSelected != null) {
                isSelected = null;
            }
            isSelected = new HashMap<Integer, Boolean>();
            for (int i = 0; i < banklist.size(); i++) {
                isSelected.put(i, false);
            }
        }

        @Override
        public int getCount() {
            return banklist.size();
        }

        @Override
        public Object getItem(int position) {
            return banklist.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {

            // A new row is inflated on each call, and the recycled view passed in is not reused.
            view = ((LayoutInflater) mContext.getSystemService(mContext.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_account_pop_list_item, null);
            TextView bankNameTv = view.findViewById(R.id.select_account_pop_list_item_bank_name_tv);
            TextView bankNumTv = view.findViewById(R.id.select_account_pop_list_item_desc_tv);
            ImageView imageView = view.findViewById(R.id.select_account_pop_list_item_iv);
            CheckBox cb = view.findViewById(R.id.select_account_pop_list_item_checkBox);
            bankNameTv.setText(banklist.get(position).getCreateBank());
            String bankLast = banklist.get(position).getBankCardNum();
            if (banklist.get(position).getCreateBank().contains("支付宝")){
                if (bankLast.contains("@")){
                    int atIndex = bankLast.indexOf("@");
                    bankNumTv.setText("账号：" + bankLast.substring(0, 4) + "****" + bankLast.substring(atIndex));
                }else {
                    bankNumTv.setText("账号：" + bankLast.substring(0, 4) + "****" + bankLast.substring(bankLast.length() - 4));
                }

            }else {
                bankNumTv.setText("账号：" + bankLast.substring(0, 4) + "****" + bankLast.substring(bankLast.length() - 4));
            }
            imageView.setBackgroundResource(R.mipmap.icon_chip_small_yell);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Toggles the tapped row, clears every other flag so at most one stays
                    // checked, then selects the account and closes the popup.
                    boolean cur = isSelected.get(position);
                    cb.setChecked(!cur);
                    switchIndex = position;
                    for (Integer p : isSelected.keySet()) {
                        isSelected.put(p, false);
                    }
                    isSelected.put(position, !cur);
                    notifyDataSetChanged();

                    setData(banklist.get(switchIndex));
                    popupWindow.dismiss();
                    backgroundAlpha(WithdrawalsFirstActivity.this, 1.0f);
                }
            });
            return view;
        }
    }

    /**
     * Makes bank the payout account and labels it as name(masked number), using the same masking
     * rule as the popup rows.
     */
    private void setData(Bank bank){
        beSlectedBank = bank;
        bankNameTv.setText(bank.getCreateBank());
        if (bank.getCreateBank().contains("支付宝")) {
            if (bank.getBankCardNum().contains("@")){
                int atIndex = bank.getBankCardNum().indexOf("@");
                bankNameTv.setText(bank.getCreateBank() + "(" + bank.getBankCardNum().substring(0, 4) + "****" + bank.getBankCardNum().substring(atIndex) + ")");
            }else {
                bankNameTv.setText(bank.getCreateBank() + "(" + bank.getBankCardNum().substring(0, 4) + "****" + bank.getBankCardNum().substring(bank.getBankCardNum().length() - 4) + ")");
            }
        }else {
            bankNameTv.setText(bank.getCreateBank() + "(" + bank.getBankCardNum().substring(0, 4) + "****" + bank.getBankCardNum().substring(bank.getBankCardNum().length() - 4) + ")");
        }
    }

    //校验支付密码
    private void checkUserPayPassword() {
        // Asks the server whether the user has a valid pay password. With code "000" and result
        // "0" the withdrawal continues. Any other result offers to set one, and a non-"000" code
        // shows the server message.
        showLoading("请求中");
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/checkUserHasPayPassword.do", mJSONObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String e) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), e, 0);
            }

            @Override
            public void onSucced(String json) {
                hideLoading();
                try {
                    JSONObject jsonObj = new JSONObject(json);
                    String code = jsonObj.getString("code");
                    if (code.equals("000")) {
                        String result = jsonObj.getString("result");
                        if (result.equals("0")) {
                            Intent intent = new Intent();
                            Bundle mBundle = new Bundle();
                            // Everything the next screen needs is passed as extras: the account
                            // list, the chosen account, the amount and the cash account id.
                            mBundle.putSerializable("banklist", banklist);//传入银行列表
                            mBundle.putString("bankName", beSlectedBank.getCreateBank());//所选择的银行的名称
                            mBundle.putString("bankNo", beSlectedBank.getBankCardNum());//所选择的银行的卡号
                            mBundle.putString("bankNum", beSlectedBank.getBankNum());//所选择的银行的卡号ID
                            mBundle.putString("cash", cashEt.getText().toString().trim());//提现金额
                            mBundle.putString("cashAccountId", cashAccountId);//现金账户ID
                            // The chosen method is sent only while fast withdrawal is open.
                            // Otherwise normal ("1") is forced.
                            if(isFastWithdraw.equals("0")){
                                mBundle.putString("type", "" + withdrawalsType);//提现方式
                            }else {
                                mBundle.putString("type", "1");
                            }

                            intent.putExtras(mBundle);
                            intent.setClass(WithdrawalsFirstActivity.this, WithdrawalsActivity.class);
                            // Request code 1. onActivityResult checks only the result code, not
                            // this request code.
                            startActivityForResult(intent, 1);
                        } else {
                            AlertDialog.Builder mBuilder = new AlertDialog.Builder(WithdrawalsFirstActivity.this);
                            mBuilder.setTitle("提示");
                            mBuilder.setMessage("未设置支付密码或支付密码不为6位数，是否现在去设置？");
                            mBuilder.setPositiveButton("设置", (dialog, which) -> {
                                dialog.dismiss();
                                startActivity(new Intent(WithdrawalsFirstActivity.this, ForgetPayPasswordFirstActivity.class));
                            });
                            mBuilder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss()).create().show();

                        }
                    } else {
                        Toast.makeText(WithdrawalsFirstActivity.this, jsonObj.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Loads the cash and consumer balances. A network failure, a non-"000" code or any exception
     * while parsing or in setData() closes the screen. So a balance that cannot be shown ends the
     * flow.
     */
    private void getBalance() {
        showLoading("加载中");
        JSONObject mJSONObject = new JSONObject();
        try {
            mJSONObject.put("userId", mUser.getUserId());
            mJSONObject.put("userAccount", mUser.getUserAccount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getCashConsumerAccountInfo.do", mJSONObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String e) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), "获取账户余额请求超时，请稍后再试", 0);
                finish();
            }

            @Override
            public void onSucced(String json) {
                hideLoading();
                System.out.println("===账户余额=" + json);
                try {
                    JSONObject mJSONObject = new JSONObject(json);
                    String code = mJSONObject.getString("code");
                    if (code.equals("000")) {
                        Gson mGson = new Gson();
                        mCashAndCosumerInfo = mGson.fromJson(json, CashAndCosumerInfo.class);
                        // The shared account ids are only updated when both accounts are present.
                        // queryBankNum and setData() read the cash id from ModelConstant.
                        if (mCashAndCosumerInfo.getCashAccount() != null && mCashAndCosumerInfo.getConsumerAccount() != null) {
                            ModelConstant.cashAccountId = mCashAndCosumerInfo.getCashAccount().getAccountId();
                            ModelConstant.sumeAccountId = mCashAndCosumerInfo.getConsumerAccount().getAccountId();
                        }
                        // For role "1", the consumer id is stored even when the cash account is
                        // missing.
                        if (ModelConstant.userRoleId.equals("1") && mCashAndCosumerInfo.getConsumerAccount() != null) {
                            ModelConstant.sumeAccountId = mCashAndCosumerInfo.getConsumerAccount().getAccountId();
                        }
                        setData();
                    } else {
                        ToastUtils.showToast(getApplicationContext(), mJSONObject.getString("message"), 0);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }
}
