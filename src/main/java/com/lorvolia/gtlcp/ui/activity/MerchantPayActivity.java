/*
 * Lets the user pay a merchant the amount passed in the launching Intent, from the cash account,
 * the consumer account, or a card picked from a paged list of one of two card kinds. Startup loads
 * the user's accounts. Checking a source box unchecks the other three; for the card kinds it first
 * opens a picker dialog whose list is filled page by page. A confirmed choice leads to a
 * pay-password check, then a bottom popup for the password. After that a worker thread posts the
 * payment and reports back through mHandler on the main thread. The fields accountType,
 * accPayType, mRequestType and mAccountCardVo carry the current choice between these steps, so a
 * checkbox listener must set them before the payment runs.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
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
import com.lorvolia.gtlcp.bean.AccAndMerTrade;
import com.lorvolia.gtlcp.bean.AccAndMerTradeVo;
import com.lorvolia.gtlcp.bean.AccountCardVo;
import com.lorvolia.gtlcp.bean.AccountInfo;
import com.lorvolia.gtlcp.bean.AccountInfoResp;
import com.lorvolia.gtlcp.bean.ChildCardResp;
import com.lorvolia.gtlcp.bean.JieSuanKaDetail;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.OnPasswordInputFinish;
import com.lorvolia.gtlcp.ui.customview.PasswordViewKb;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.HttpPayPost;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;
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
 * Acts as the click listener for the back button, the confirm button and the picker's empty view,
 * and as the XListView listener for the picker's refresh and load-more gestures.
 */
public class MerchantPayActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener {

    private View popView;
    private PopupWindow mPopupWindow;
    private PasswordViewKb mPasswordView;
    private RelativeLayout cashLayout, gonghangkaLayout, tongliankaLayout;
    private LinearLayout otherLayout;
    private TextView cashbalanceTv, cosumerbalanceTv, gonghangkaBalanceAndCardNoTv, tongliankaBalanceAndCardNoTv;
    private CheckBox cashCheckBox, cosumerCheckBox, gonghangkaCheckBox, tongliankaCheckBox;
    private Button sureBtn;
    ImageView merchant_pay_back;
    private Handler mHandler;
    private ProgressDialog dialog;
    private AccAndMerTrade mAccAndMerTrade;

    //XListView
    XListView mListView;
    MyAdapter myAdapter;
    /**
     * Holds at most one card, the one last ticked in the picker; it is emptied whenever
     * initAdapterData rebuilds the selection map.
     */
    private List beSelectedData = new ArrayList();
    /**
     * Ticked state per picker row, keyed by list position. Every call to initAdapterData rebuilds
     * it with all entries false, so loading a further page clears the visible tick.
     */
    private Map<Integer, Boolean> isSelected;
    /**
     * onRefresh and onLoadMore read this to decide which card list to page; once it is 4 neither
     * of them does anything.
     */
    private int mRequestType = 1;//1：现金/消费账户  2 ：工行卡 3 ：通联卡 4 ：已输入密码
    /**
     * Current page for each card kind; it starts at 1, onLoadMore raises it, and it is sent as
     * currentPage with showCount 10.
     */
    private int GHPageNUm = 1;
    private int TLPageNum = 1;
    /**
     * In the picker's confirm button it selects which row's text is filled; in the payment it
     * gives accountTypeCode, "01" for 1 and 2 and "02" for 3 and 4.
     */
    private int accountType = 1;  //1 现金账户 2 消费账户  3:工行卡  4:通联卡
    /**
     * Sent unchanged with the payment. The cash, consumer, first card and second card boxes set it
     * to "01", "02", "04" and "03" respectively.
     */
    private String accPayType = "";

    AccountInfo mAccountInfo;
    /**
     * The payment draws on this account, sending its accountId and scardNum. The cash and consumer
     * listeners fill it from mAccountInfo; the card listeners set it to null until a row is ticked
     * in the picker.
     */
    AccountCardVo mAccountCardVo;  //全局的账户类，无论是现金账户还是支付卡本身

    List<AccountCardVo> GHCardList = new ArrayList<>();  //工行卡
    List<AccountCardVo> TLCardList = new ArrayList<>();  //通联卡

    /**
     * When true, the next card-page response replaces the list and binds a new adapter; when
     * false, the page is appended and the existing adapter is notified. It also decides whether a
     * failed request rolls the page number back.
     */
    private Boolean mNeedRefresh = true;  //刷新

    //无卡支付需要传递的参数
    String mCash, mUserId, mMerchantId, mOrderCode, mPaymentType, merchantname, RequestNum, isLuckDraw, luckDrawUrl;

    @Override
    public Object offerLayout() {
        return R.layout.merchant_pay;
    }

    @Override
    public void onBindView() {
        // Registers the activity with the application before initView reads the Intent and starts
        // the account request.
        hideActionBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        LatteApplication.instance.addActivity(this);
        initView();
    }

    @Override
    public void destory() {
        // Puts the process-wide ModelConstant.merchantPayType back to "01".
        ModelConstant.merchantPayType = "01";
    }

    private void initView() {

        // Made once per screen and reused for every payment attempt until a failed payment
        // (mHandler case 5) makes a new one.
        RequestNum = getRandomString();
        Intent intent = getIntent();
        // Every extra is read as a string, and a missing extra leaves its field null; mCash,
        // mMerchantId, mOrderCode and mPaymentType go straight into the payment request.
        mCash = intent.getStringExtra("mCash");
        mUserId = intent.getStringExtra("mUserId");
        mMerchantId = intent.getStringExtra("mMerchantId");
        mOrderCode = intent.getStringExtra("mOrderCode");
        mPaymentType = intent.getStringExtra("mPaymentType");
        merchantname = intent.getStringExtra("merchantname");
        isLuckDraw = intent.getStringExtra("isLuckDraw");
        luckDrawUrl = intent.getStringExtra("luckDrawUrl");
        merchant_pay_back = (ImageView) findViewById(R.id.merchant_pay_back);
        cashLayout = (RelativeLayout) findViewById(R.id.cash_layout);
        gonghangkaLayout = (RelativeLayout) findViewById(R.id.gonghangka_layout);
        tongliankaLayout = (RelativeLayout) findViewById(R.id.tonglianka_layout);
        otherLayout = (LinearLayout) findViewById(R.id.other_pay_type_layout);

        cashbalanceTv = (TextView) findViewById(R.id.cash_cash_tv);
        cosumerbalanceTv = (TextView) findViewById(R.id.cosumer_cash_tv);
        gonghangkaBalanceAndCardNoTv = (TextView) findViewById(R.id.gonghang_cardInfoAndCash_tv);
        tongliankaBalanceAndCardNoTv = (TextView) findViewById(R.id.gonglianka_cardInfoAndCash_tv);
        cashCheckBox = (CheckBox) findViewById(R.id.cash_checkBox);
        cosumerCheckBox = (CheckBox) findViewById(R.id.cosumer_checkBox);
        gonghangkaCheckBox = (CheckBox) findViewById(R.id.gonghangka_checkBox);
        tongliankaCheckBox = (CheckBox) findViewById(R.id.tonglianka_checkBox);
        sureBtn = (Button) findViewById(R.id.pay_account_sure_btn);


        // Users with role "1" get no cash row; setData likewise fills the cash balance only for
        // role "2".
        if (ModelConstant.userRoleId.equals("1")) {
            cashLayout.setVisibility(View.GONE);
        }

        merchant_pay_back.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        // Each listener acts only when its box becomes checked. Unchecking the others with
        // setChecked(false) re-enters their listeners with isChecked false, which for the two card
        // boxes clears their card text. Cash and consumer read their account from mAccountInfo, so
        // they depend on getAccountInfo having succeeded.
        cashCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    accPayType = "01";
                    accountType = 1;
                    mRequestType = 1;
                    mAccountCardVo = mAccountInfo.getCashAccount();
                    cosumerCheckBox.setChecked(false);
                    gonghangkaCheckBox.setChecked(false);
                    tongliankaCheckBox.setChecked(false);
                    gonghangkaBalanceAndCardNoTv.setText("");
                    tongliankaBalanceAndCardNoTv.setText("");
                    checkUserPayPassword();
                }
            }
        });

        cosumerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    accPayType = "02";
                    accountType = 2;
                    mRequestType = 1;
                    mAccountCardVo = mAccountInfo.getConsumerAccount();
                    cashCheckBox.setChecked(false);
                    gonghangkaCheckBox.setChecked(false);
                    tongliankaCheckBox.setChecked(false);
                    gonghangkaBalanceAndCardNoTv.setText("");
                    tongliankaBalanceAndCardNoTv.setText("");
                    checkUserPayPassword();
                }
            }
        });

        // The picker is shown before the first page is requested, because the response handler
        // writes into the mListView that the dialog creates. mNeedRefresh is set so that this page
        // replaces any earlier list; the page number is left as it is.
        gonghangkaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    accPayType = "04";
                    accountType = 3;
                    mRequestType = 2;
                    mAccountCardVo = null;
                    cashCheckBox.setChecked(false);
                    cosumerCheckBox.setChecked(false);
                    tongliankaCheckBox.setChecked(false);
                    tongliankaBalanceAndCardNoTv.setText("");
                    mNeedRefresh = true;
                    showSelectChildAccountDialog();
                    getGHCardList();
                } else {
                    gonghangkaBalanceAndCardNoTv.setText("");
                }
            }
        });

        tongliankaCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    accPayType = "03";
                    accountType = 4;
                    mRequestType = 3;
                    mAccountCardVo = null;
                    cashCheckBox.setChecked(false);
                    gonghangkaCheckBox.setChecked(false);
                    cosumerCheckBox.setChecked(false);
                    gonghangkaBalanceAndCardNoTv.setText("");
                    mNeedRefresh = true;
                    showSelectChildAccountDialog();
                    getTLCardList();
                } else {
                    tongliankaBalanceAndCardNoTv.setText("");
                }
            }
        });
        getAccountInfo();
    }

    /**
     * Runs once account info arrives; the cash row shows getUseableBalanceYuan and the consumer
     * row shows getBalanceYuan.
     */
    private void setData() {
        if (ModelConstant.userRoleId.equals("2"))
            cashbalanceTv.setText(mAccountInfo.getCashAccount().getUseableBalanceYuan());
        cosumerbalanceTv.setText(mAccountInfo.getConsumerAccount().getBalanceYuan());
    }

    /**
     * Loads all of the user's accounts once at startup. A network failure or a code other than
     * "000" closes the screen, because the cash and consumer choices need mAccountInfo.
     */
    private void getAccountInfo() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getAllAccountListByUserId.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), error, 0);
                finish();
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject addressJson = new JSONObject(result);
                    // Each endpoint used here signals success with code "000" and puts error text
                    // in message otherwise.
                    if (addressJson.getString("code").equals("000")) {
                        AccountInfoResp mAccountInfoResp = new Gson().fromJson(result, AccountInfoResp.class);
                        mAccountInfo = mAccountInfoResp.getAllAccountInfo();
                        if (!Utils.isBlank(mAccountInfoResp.getAllAccountInfo().getGhCardList()))
                            mAccountInfoResp.getAllAccountInfo().getGhCardList().size();
                        if (!Utils.isBlank(mAccountInfoResp.getAllAccountInfo().getTlCardList()))
                            mAccountInfoResp.getAllAccountInfo().getTlCardList().size();
                        setData();
                    } else {
                        Toast.makeText(MerchantPayActivity.this, addressJson.getString("message"), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getDiscountAmout() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("merchantId", mMerchantId);
            object.put("accPayType", accPayType);
            object.put("tradeAmount", mCash);
        } catch (Exception e) {
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/pay/getMerchantConsumptionBackAmount.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(MerchantPayActivity.this, "获取优惠信息超时~");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        Log.d("dddddd", response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String preferentialAmount = object.getString("preferentialAmount");
                            showInputPassWordPopWindow(preferentialAmount);
                        } catch (Exception e) {
                            DialogUtils.showToast(MerchantPayActivity.this, "获取优惠信息JSON异常~");
                        }
                    }
                });
    }

    /**
     * Fetches one page of up to 10 first-kind cards for GHPageNUm and merges it into GHCardList as
     * mNeedRefresh decides, then refreshes the picker through initAdapterData.
     */
    private void getGHCardList() {

        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            object.put("currentPage", GHPageNUm+"");
            object.put("showCount", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getGHCardListPage.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                // A failed load-more puts the page number back, so the next pull asks for the same
                // page. For example, if page 2 fails, GHPageNUm drops from 2 to 1 and the next
                // onLoadMore asks for 2 again. A failed first load leaves the number unchanged.
                if (!mNeedRefresh) {
                    GHPageNUm--;
                }
                DialogUtils.showToastShort(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject retJson = new JSONObject(result);
                    if (retJson.getString("code").equals("000")) {

                        ChildCardResp mChildCardResp = new Gson().fromJson(result, ChildCardResp.class);

                        // On a refresh the old cards are dropped before this page is added; on a
                        // load-more they stay and the page is appended after them.
                        if (mNeedRefresh) {
                            GHCardList.clear();
                        }

                        int ii = mChildCardResp.getCardList().size();
                        // Pull-to-load stays enabled only when a page returns a full page of 10
                        // cards. With fewer, it is disabled.
                        if (ii >= 10) {
                            mListView.setPullLoadEnable(true);
                        } else {
                            mListView.setPullLoadEnable(false);
                        }
                        // An empty first page hides this card type's whole row on the pay screen. The
                        // row is not shown again on this screen.
                        if (Utils.isBlank(mChildCardResp.getCardList()) || mChildCardResp.getCardList().size() == 0) {
                            Toast.makeText(MerchantPayActivity.this, "无更多数据~", Toast.LENGTH_SHORT).show();
                            if (mNeedRefresh) {
                                gonghangkaLayout.setVisibility(View.GONE);
                            }
                        } else {
                            // Cards are appended to the same GHCardList instance that the adapter
                            // built on the last refresh holds, so after a load-more the new rows
                            // appear once the adapter is notified.
                            for (int i = 0; i < mChildCardResp.getCardList().size(); i++) {
                                GHCardList.add(mChildCardResp.getCardList().get(i));
                            }
                            initAdapterData(2, GHCardList);
                        }
                    } else {
                        Toast.makeText(MerchantPayActivity.this, retJson.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Counterpart of getGHCardList for the second card kind, using TLPageNum and TLCardList. A
     * full page of 10 keeps pull-to-load on, and an empty first page hides the second card row.
     */
    private void getTLCardList() {

        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            object.put("currentPage", TLPageNum+"");
            object.put("showCount", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getTLCardListPage.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                if (!mNeedRefresh) {
                    TLPageNum--;
                }
                DialogUtils.showToastShort(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject retJson = new JSONObject(result);
                    if (retJson.getString("code").equals("000")) {
                        ChildCardResp mChildCardResp = new Gson().fromJson(result, ChildCardResp.class);
                        if (mNeedRefresh) {
                            TLCardList.clear();
                        }
                        int ii = mChildCardResp.getCardList().size();
                        if (ii >= 10) {
                            mListView.setPullLoadEnable(true);
                        } else {
                            mListView.setPullLoadEnable(false);
                        }
                        if (Utils.isBlank(mChildCardResp.getCardList()) || mChildCardResp.getCardList().size() == 0) {
                            Toast.makeText(MerchantPayActivity.this, "无更多数据", Toast.LENGTH_LONG).show();
                            if (mNeedRefresh) {
                                tongliankaLayout.setVisibility(View.GONE);
                            }
                        } else {
                            for (int i = 0; i < mChildCardResp.getCardList().size(); i++) {
                                TLCardList.add(mChildCardResp.getCardList().get(i));
                            }
                            initAdapterData(2, TLCardList);
                        }
                    } else {
                        Toast.makeText(MerchantPayActivity.this, retJson.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds a full-width dialog holding the card list. Each call makes a new dialog and points
     * mListView at its list, so later page responses and onLoad act on the dialog opened most
     * recently. Pull-to-refresh is off; load-more starts on until a short page turns it off.
     */
    private void showSelectChildAccountDialog() {
        final AlertDialog mAlertDialog = new AlertDialog.Builder(MerchantPayActivity.this).create();
        mAlertDialog.show();
        Display display = getWindowManager().getDefaultDisplay();
        WindowManager.LayoutParams lp = mAlertDialog.getWindow().getAttributes();
        // The width is set after show(), when the dialog window exists, so the dialog spans the
        // display width.
        lp.width = display.getWidth();
        mAlertDialog.getWindow().setAttributes(lp);
        mAlertDialog.getWindow().setContentView(R.layout.merchantpay_select_childaccount_layout);
        Button sureBtn = (Button) mAlertDialog.findViewById(R.id.merchantpay_select_account_sure_btn);
        Button cancleBtn = (Button) mAlertDialog.findViewById(R.id.merchantpay_select_account_cancle_btn);
        // Shown while the list has no rows; tapping it reloads the current card kind through
        // onClick.
        TextView mNoResultTv = (TextView) mAlertDialog.findViewById(R.id.childaccount_noResult);
        mNoResultTv.setOnClickListener(this);
        mListView = (XListView) mAlertDialog.findViewById(R.id.select_account_listView);
        mListView.setEmptyView(mNoResultTv);
        mListView.setPullLoadEnable(true);
        mListView.setXListViewListener(this);
        mListView.setPullRefreshEnable(false);

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A ticked row is required, because the card listeners reset mAccountCardVo to
                // null before opening the picker.
                if (Utils.isBlank(mAccountCardVo)) {
                    Toast.makeText(MerchantPayActivity.this, "请选择支付账户", Toast.LENGTH_SHORT).show();
                } else {
                    if (accountType == 3) {
                        // The text is "****", the last four card-number characters, a space and
                        // the balance. A number ending 6789 with balance 100.00 shows "****6789
                        // 100.00".
                        gonghangkaBalanceAndCardNoTv.setText("****" + mAccountCardVo.getScardNum().substring(mAccountCardVo.getScardNum().length() - 4) + " " + mAccountCardVo.getCardBalance());
                        checkUserPayPassword();
                    }
                    if (accountType == 4) {
                        try {
                            // The second kind goes on only when the card number is non-blank. Any
                            // exception while building the text is caught, and the dialog still
                            // closes.
                            if (!Utils.isBlank(mAccountCardVo.getScardNum())) {
                                tongliankaBalanceAndCardNoTv.setText("****" + mAccountCardVo.getScardNum().substring(mAccountCardVo.getScardNum().length() - 4) + " " + mAccountCardVo.getCardBalance());
                                checkUserPayPassword();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    mAlertDialog.dismiss();
                }
            }
        });

        // Cancel clears the choice and unchecks both card boxes, whose listeners then clear the
        // card text.
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mAlertDialog.dismiss();
                mAccountCardVo = null;
                tongliankaCheckBox.setChecked(false);
                gonghangkaCheckBox.setChecked(false);
            }
        });
    }

    /**
     * Rebuilds the tick map with false for every row and empties beSelectedData. A new adapter is
     * bound only on a refresh; on a load-more the existing one is notified. A null or empty list
     * changes nothing.
     */
    private void initAdapterData(int requestCode, List<AccountCardVo> accountCardVoList) {
        if (accountCardVoList != null && accountCardVoList.size() != 0) {
            if (isSelected != null) {
                isSelected = null;
            }
            isSelected = new HashMap<Integer, Boolean>();
            for (int i = 0; i < accountCardVoList.size(); i++) {
                isSelected.put(i, false);
            }
            if (beSelectedData.size() > 0) {
                beSelectedData.clear();
            }
            if (mNeedRefresh) {
                myAdapter = new MyAdapter(MerchantPayActivity.this, accountCardVoList);
                mListView.setAdapter(myAdapter);
            }
            // Both callers pass 2, so the adapter is notified after every rebuild of the map.
            if (requestCode == 2) {
                myAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.merchant_pay_back:
                finish();
                break;
            // Reloads whichever card kind is selected, keeping the current page number and refresh
            // flag.
            case R.id.childaccount_noResult:
                if (accountType == 3) {
                    getGHCardList();
                }
                if (accountType == 4) {
                    getTLCardList();
                }
                break;
            // Runs checkInfo and then the password check. The checkbox listeners also start that
            // check on their own, so this is a second route to the same popup.
            case R.id.pay_account_sure_btn:
                if (checkInfo()) {   //检查输入信息是否完备
                    checkUserPayPassword();
                }
                break;
        }
    }

    /**
     * Asks whether the account from getVehicleOwnerUserId has a pay password. A result of "0"
     * opens the password popup; any other result offers to open ForgetPayPasswordFirstActivity to
     * set one. A network failure only shows a toast.
     */
    private void checkUserPayPassword() {

        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/checkUserHasPayPassword.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject retJson = new JSONObject(result);
                    if (retJson.getString("code").equals("000")) {
                        if (retJson.getString("result").equals("0")) {
                            showInputPassWordPopWindow(mCash);   //有支付密码去输入支付密码
                        } else {   //未设置支付密码去设置
                            AlertDialog.Builder builder = new AlertDialog.Builder(MerchantPayActivity.this);
                            builder.setTitle("提示");
                            builder.setMessage("未设置支付密码或支付密码不为6位数，是否现在去设置？");
                            builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    startActivity(new Intent(MerchantPayActivity.this, ForgetPayPasswordFirstActivity.class));
                                }
                            });

                            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        Toast.makeText(MerchantPayActivity.this, retJson.getString("message"), Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Shows a bottom popup holding the password keypad and dims the activity window to alpha 0.4;
     * the dismiss listener brings alpha back to 1.
     */
    private void showInputPassWordPopWindow(String payMoney) { //显示弹窗输入支付密码
        popView = View.inflate(this, R.layout.show_input_pwd_pop, null);
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPasswordView = (PasswordViewKb) popView.findViewById(R.id.input_pay_pwd_pop);

        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // With a background drawable set, a touch outside dismisses the popup, and the dismiss
        // listener then restores the window alpha.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(false);

        (mPopupWindow).setBackgroundDrawable(new ColorDrawable(0xb0000000));
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                mPopupWindow.dismiss();
            }
        });
        View rootView = getLayoutInflater().inflate(R.layout.merchant_pay, null);
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);

        // After the last digit is entered, mRequestType becomes 4 and the account kind is mapped
        // to accountTypeCode. The popup then closes and a non-cancelable progress dialog covers
        // the screen while a worker thread posts the payment.
        mPasswordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(final String operatePass) {

                mRequestType = 4;

                String accountTypeCode = "";

                // accountType 1 or 2 (cash or consumer) gives "01"; 3 or 4 (either card kind)
                // gives "02".
                if (accountType == 1 || accountType == 2) {
                    accountTypeCode = "01";
                }
                if (accountType == 3 || accountType == 4) {
                    accountTypeCode = "02";
                }

                final String accountTypeCode1 = accountTypeCode;

                mPopupWindow.dismiss();
                dialog = ProgressDialog.show(MerchantPayActivity.this, "", "请稍后...", true, false);
                // HttpPayPost.httpPost returns the response body directly, so it runs on this
                // worker thread. Results are handed back through mHandler so that the UI is
                // touched only on the main thread.
                new Thread() {
                    public void run() {

                        Map<String, String> map = new HashMap<String, String>();
                        JSONObject object = new JSONObject();

                        try {
                            // requsetNo is the attempt number from getRandomString, accountId and
                            // settlementNo come from the chosen account, and password is the
                            // entered text.
                            object.put("requsetNo", RequestNum);
                            object.put("accountId", mAccountCardVo.getAccountId());
                            object.put("settlementNo", mAccountCardVo.getScardNum());
                            object.put("accountType", accountTypeCode1);
                            object.put("password", operatePass);
                            object.put("merchantId", mMerchantId);
                            object.put("tradeAmount", mCash);
                            object.put("tradeTime", "");
                            object.put("paymentType", mPaymentType);
                            object.put("channelSource", "卡宝APP安卓");
                            object.put("paymentMethod", "无卡支付");
                            object.put("remarks", "卡宝无卡支付");
                            object.put("orderCode", mOrderCode);
                            object.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
                            object.put("accPayType", accPayType);
                            // Card payments also carry cardType: "01" when the card's issuer org
                            // is "01", otherwise "02". Cash and consumer payments send no
                            // cardType.
                            if (accountTypeCode1.equals("02")) {
                                if (mAccountCardVo.getScardIssuerOrg().equals("01")) { //此卡为工行卡
                                    object.put("cardType", "01");
                                } else {
                                    object.put("cardType", "02");
                                }
                            }
                            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
                            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
                            map.put("paramMap", object.toString());
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                        String result = new HttpPayPost().httpPost(ModelConstant.PAY_URL + "/restful/pay/paymentOrder.do", map);

                        // An empty response sends message 4 here. The JSON parse below then
                        // throws, but the catch sends nothing more because result is empty.
                        if (result.equals("")) {
                            mHandler.sendEmptyMessage(4);
                        }
                        System.out.println("========无卡支付result=" + result);
                        try {
                            JSONObject object2 = new JSONObject(result);
                            // Written here on the worker thread; mHandler case 5 reads it to show
                            // the failure text.
                            message = object2.getString("message");
                            Gson json = new Gson();
                            AccAndMerTradeVo accAndMerTradeVo = json.fromJson(result, AccAndMerTradeVo.class);
                            mAccAndMerTrade = accAndMerTradeVo.getAccAndMerTradeVo();
                            // Every parseable response fills mAccAndMerTrade first; only code
                            // "000" counts as paid (message 3), and anything else is a failure
                            // (message 5).
                            if (object2.getString("code").equals("000")) {
                                mHandler.sendEmptyMessage(3);
                            } else {
                                mHandler.sendEmptyMessage(5);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A non-empty reply that is not valid JSON is treated as a network
                            // error.
                            if (!result.equals("")) {
                                mHandler.sendEmptyMessage(4);
                            }
                        }
                    }
                }.start();
            }
        });
        // The keypad's cancel icon just closes the popup, and the dismiss listener restores the
        // window.
        mPasswordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
            }
        });
        // The labels show the merchant name and the mCash amount in yuan.
        mPasswordView.setTitle("");
        mPasswordView.setMerchantName("收款方：" + merchantname);
        mPasswordView.setPayCash("支付金额：" + mCash + "元");
    }

    /**
     * Any RESULT_OK from a screen started here passes OK up and closes this screen.
     * PaySucceedActivity is started with request code 2525.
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
     * Joins "NP", the current time in milliseconds and the last four characters of the user id.
     * With a 13-digit time that is 2 + 13 + 4 = 19 characters. Only a result longer than 20 is
     * cut, and then to its first 19 characters.
     */
    private String getRandomString() {
        String tradeNo = "NP" + String.valueOf(System.currentTimeMillis()) + LatteApplication.instance.getCurrentUser().getUserId().substring(LatteApplication.instance.getCurrentUser().getUserId().length() - 4);
        if (tradeNo.length() > 20) {
            tradeNo = tradeNo.substring(0, 19);
        }
        return tradeNo;
    }

    /**
     * Returns true only when one of the four boxes is checked and mAccountCardVo holds an account;
     * both failure cases show the same prompt.
     */
    private Boolean checkInfo() {

        if (cashCheckBox.isChecked() || cosumerCheckBox.isChecked() || gonghangkaCheckBox.isChecked() || tongliankaCheckBox.isChecked()) {
            if (Utils.isBlank(mAccountCardVo)) {
                Toast.makeText(MerchantPayActivity.this, "请选择支付账户", Toast.LENGTH_SHORT).show();
                return false;
            } else {
                return true;
            }
        } else {
            Toast.makeText(MerchantPayActivity.this, "请选择支付账户", Toast.LENGTH_SHORT).show();
            return false;
        }
    }

    /**
     * Last payment response message, written by the payment thread before it sends message 5.
     */
    String message = "";
    String serviceTradeId = "";

    {

        // Created in an instance initializer with no Looper argument, so it binds to the thread
        // that constructs the activity, the main thread, and handleMessage runs there.
        mHandler = new Handler() {
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 1:
                        setResult(RESULT_OK);
                        finish();
                        break;
                    // On success the progress dialog closes and PaySucceedActivity opens with
                    // isLuckDraw, luckDrawUrl and the parsed trade; this screen then sets OK and
                    // finishes at once.
                    case 3:   //支付成功
                        dialog.dismiss();
                        Toast.makeText(MerchantPayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();
                        Intent intent = new Intent(MerchantPayActivity.this, PaySucceedActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("isLuckDraw", isLuckDraw);
                        bundle.putString("luckDrawUrl", luckDrawUrl);
                        bundle.putSerializable("object", mAccAndMerTrade);
                        intent.putExtras(bundle);
                        startActivityForResult(intent, 2525);
                        setResult(RESULT_OK);
                        finish();
                        break;
                    // A network error closes the whole screen once the progress dialog is
                    // dismissed.
                    case 4:   //网络异常
                        dialog.dismiss();
                        Toast.makeText(MerchantPayActivity.this, "网络异常,请稍后重试!", Toast.LENGTH_SHORT).show();
                        finish();
                        break;
                    // A failed payment keeps the screen open and takes a fresh request number, so
                    // the next password entry goes out as a new request.
                    case 5:   //支付失败，重新生成请求号
                        dialog.dismiss();
                        Toast.makeText(MerchantPayActivity.this, message, Toast.LENGTH_SHORT).show();
                        RequestNum = getRandomString();
                        mPopupWindow.dismiss();
                        break;
                }
            }
        };
    }

    /**
     * Lists cards for the picker, masking each number and requesting each card's live balance as
     * its row is bound. Ticks live in isSelected rather than in the views, so recycled rows show
     * the right state.
     */
    public class MyAdapter extends BaseAdapter {

        Context mContext;
        private LayoutInflater mInflater;
        List<AccountCardVo> mList;

        public MyAdapter(Context mContext, List<AccountCardVo> mList) {
            this.mContext = mContext;
            this.mList = mList;
            mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = mInflater.inflate(R.layout.select_account_item, null);
                holder.cardNoTv = (TextView) convertView.findViewById(R.id.select_account_cardNo_tv);
                holder.cashTv = (TextView) convertView.findViewById(R.id.select_account_Cash_tv);
                holder.mCheckBox = (CheckBox) convertView.findViewById(R.id.select_account_checkBox);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // Single choice: all ticks are cleared, the tapped row is flipped, and a newly ticked
            // row becomes mAccountCardVo. Unticking the only ticked row leaves mAccountCardVo as
            // it was.
            holder.mCheckBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean currentState = isSelected.get(position);
                    for (Integer p : isSelected.keySet()) {
                        isSelected.put(p, false);
                    }
                    isSelected.put(position, !currentState);
                    myAdapter.notifyDataSetChanged();
                    beSelectedData.clear();
                    if (!currentState) {
                        beSelectedData.add(mList.get(position));
                        mAccountCardVo = mList.get(position);
                    }
                }
            });
            // Six asterisks and then the last four characters; a number ending 4321 shows
            // "******4321".
            holder.cardNoTv.setText("******" + mList.get(position).getScardNum().substring(mList.get(position).getScardNum().length() - 4, mList.get(position).getScardNum().length()));
            // Each bind sends one balance request and shows the loading indicator, so a row that
            // scrolls back into view asks again.
            queryBalance(mList.get(position).getScardNum(), holder.cashTv);  //查询账户余额
            // setChecked does not fire the OnClickListener, so restoring the tick on rebind does
            // not change the selection.
            holder.mCheckBox.setChecked(isSelected.get(position));
            return convertView;
        }

        class ViewHolder {
            TextView cardNoTv;
            TextView cashTv;
            CheckBox mCheckBox;
        }
    }

    /**
     * Resets the page of the card kind in use to 1 and reloads it as a replacement.
     */
    @Override
    public void onRefresh() {
        if (mRequestType == 2) {
            GHPageNUm = 1;
            mNeedRefresh = true;
            getGHCardList();
        }
        if (mRequestType == 3) {
            TLPageNum = 1;
            mNeedRefresh = true;
            getTLCardList();
        }
        // onLoad runs right after the request is sent, not when it returns, so the list's header
        // and footer stop at once.
        onLoad();
    }

    /**
     * Moves the current card kind to its next page and asks for an append. With 10 cards per page,
     * page 3 holds cards 21 to 30.
     */
    @Override
    public void onLoadMore() {
        if (mRequestType == 2) {
            GHPageNUm++;
            mNeedRefresh = false;
            getGHCardList();
        }
        if (mRequestType == 3) {
            TLPageNum++;
            mNeedRefresh = false;
            getTLCardList();
        }
        onLoad();
    }

    /**
     * Ends both the refresh and the load-more state of the list and sets its refresh-time label.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }


    /**
     * Fetches one card's live balance and writes it into the given row view. Only the first entry
     * of the returned card info is read, and a balance of "-1" is shown as failure text instead of
     * a number.
     */
    private void queryBalance(String scardNum, TextView cashTv) {  //查询实时余额

        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("scardNum", scardNum);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getScardRealBalance.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject resultJson = new JSONObject(result);
                    if (resultJson.getString("code").equals("000")) {
                        JieSuanKaDetail mJieSuanKaDetail = new Gson().fromJson(result, JieSuanKaDetail.class);
                        if (mJieSuanKaDetail != null) {
                            String ye = mJieSuanKaDetail.getScardInfo().get(0).getBalance();
                            if (ye.equals("-1")) {
                                cashTv.setText("查询失败");
                            } else {
                                cashTv.setText(ye);
                            }
                        }
                    } else {
                        Toast.makeText(MerchantPayActivity.this, resultJson.getString("message"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
