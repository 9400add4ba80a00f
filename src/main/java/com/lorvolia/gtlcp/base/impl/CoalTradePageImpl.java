/*
 * Shows a paged, filterable list of coal listings and lets a logged-in, approved user bid on or
 * buy a listing from a popup. getCoalInfo posts the five filter codes plus page number and size,
 * then fills mList and dateList in step, which the inner adapter reads by position. A one-second
 * Handler loop advances time_Current and redraws the rows so each running item shows a live
 * countdown. The bid button leads to showBidPop, which calls either bid, or trade followed by
 * getBalance, showPayPOp and pay. The mNeedRefresh and pageNum fields decide whether a response
 * replaces or extends the list and whether a failure rolls the page counter back.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.BidCoalInfo;
import com.lorvolia.gtlcp.bean.BidCoalInfoList;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.CoalDetailActivity;
import com.lorvolia.gtlcp.ui.customview.OnPasswordInputFinish;
import com.lorvolia.gtlcp.ui.customview.PasswordView;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements IXListViewListener so that the list's pull-down and pull-up gestures reach onRefresh
 * and onLoadMore. The view field used in initView is not declared here, so it comes from BasePage.
 */
public class CoalTradePageImpl extends BasePage implements XListView.IXListViewListener {
    XListView mXlistView;
    Activity context;
    MyAdapter mAdapter;
    PopupWindow mPopupWindow, mBidPopupWindow;
    /**
     * When true, the next successful getCoalInfo response clears both lists before adding rows, so
     * the list is replaced. When false, rows are appended, and an error or non-200 reply
     * decrements pageNum to undo the increment made by onLoadMore.
     */
    Boolean mNeedRefresh = false;
    /**
     * One-based page number sent as currentPage. Refresh, the empty-view tap, a confirmed filter,
     * payment and every bid or trade response reset it to 1, and onLoadMore adds one.
     */
    int pageNum = 1;
    /**
     * Rows in display order, read directly by the adapter. It is always filled together with
     * dateList, so the same index refers to the same listing in both lists.
     */
    List<BidCoalInfo> mList = new ArrayList<>();
    /**
     * Auction end time of each row in mList, at the same index. getView subtracts time_Current
     * from it to get the remaining milliseconds.
     */
    List<Date> dateList = new ArrayList<>();
    /**
     * Filled by getBalance on a successful reply, just before showPayPOp reads it for the cash
     * balance line.
     */
    CashAndCosumerInfo mCashAndCosumerInfo;
    String phoneNumber = "";
    TextView coal_trade_select_info_tv;
    TextView coal_trade_shaixuan_btn;
    /**
     * Millisecond clock base for the countdowns. It is reset to System.currentTimeMillis() after
     * each successful list load and then moved forward 1000 ms per handler tick, instead of
     * reading the device clock on every redraw.
     */
    private long time_Current;
    /**
     * Filter codes sent by getCoalInfo as coalType, calorificValue, totalSulfurContent,
     * volatilizationValue and totalWater, in that order. An empty string is the first chip of each
     * group in the filter popup.
     */
    String type1 = "", type2 = "", type3 = "", type4 = "", type5 = "";
    /**
     * Display text of the chip chosen in each filter group, defaulting to "不限". They are joined
     * with "|" into the summary text when the filter is confirmed.
     */
    String typeStr1 = "不限", typeStr2 = "不限", typeStr3 = "不限", typeStr4 = "不限", typeStr5 = "不限";


    /**
     * Returns a layout resource id rather than an inflated View.
     */
    @Override
    public Object setContentView() {
        return R.layout.coal_trade_fragment_layout;
    }


    /**
     * Handler built without a Looper argument, so it belongs to the thread that constructs the
     * page. Each message moves the clock forward one second, redraws the list and queues the next
     * message, so once initView starts it, the loop keeps running. Nothing in this class stops it.
     */
    private Handler handler_timeCurrent = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            // Worked example: a list loaded at time T and ticked three times has time_Current = T
            // + 3000. A row ending at T + 65000 then has 62000 ms left and displays "00时01分02秒".
            time_Current = time_Current + 1000;
            // Makes the list call getView for every visible row. That recomputes each countdown
            // and also shows rows added by a load that finished since the last tick.
            mAdapter.notifyDataSetChanged();
            handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
        }
    };


    public CoalTradePageImpl(Activity context) {
        super(context);
        // context must be assigned before initView runs, because the adapter, the popups and the
        // click handlers created there all use it.
        this.context = context;
        initView();
    }

    /**
     * Finds the views, connects the list to this listener and adapter, starts the first load and
     * then starts the one-second ticker. It is called once, from the constructor.
     */
    public void initView() {
        //空列表提示控件
        TextView myText = (TextView) view.findViewById(R.id.myText);
        mXlistView = (XListView) view.findViewById(R.id.coal_trade_listView);
        coal_trade_select_info_tv = (TextView) view.findViewById(R.id.coal_trade_select_info_tv);
        coal_trade_shaixuan_btn = (TextView) view.findViewById(R.id.coal_trade_shaixuan_btn);
        // The filter chip opens the filter popup anchored under itself. The popup is rebuilt from
        // the current type1..type5 values on every tap.
        coal_trade_shaixuan_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showSelectPop(view);
            }
        });
        mXlistView.setXListViewListener(this);
        // When the adapter reports zero rows, the list shows myText in place of rows. Tapping that
        // text retries from page 1 in replace mode.
        mXlistView.setEmptyView(myText);
        // Load-more starts disabled. getCoalInfo turns it on only after a page arrives with a full
        // 10 rows.
        mXlistView.setPullLoadEnable(false);
        mAdapter = new MyAdapter(context);
        mXlistView.setAdapter(mAdapter);
        myText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mNeedRefresh = true;
                pageNum = 1;
                getCoalInfo();
            }
        });
        // The first load runs with mNeedRefresh false and pageNum 1. Because the lists are still
        // empty, appending gives the same result as replacing.
        getCoalInfo();
        // Starts the ticker. The first tick comes one second after construction, whatever state
        // the first request is in.
        handler_timeCurrent.sendEmptyMessageDelayed(0, 1000);
    }


    /**
     * Posts the filters and paging as a JSON body and shows a loading indicator until either
     * callback hides it. On success it updates the lists, the load-more switch and the clock base.
     * On failure it shows a toast and may roll pageNum back, depending on mNeedRefresh.
     */
    private void getCoalInfo() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("coalType", type1);
            object.put("calorificValue", type2);
            object.put("totalSulfurContent", type3);
            object.put("volatilizationValue", type4);
            object.put("totalWater", type5);
            object.put("currentPage", pageNum);
            // The page size of 10 must match the comparison with 10 in the response handler.
            // Otherwise load-more would be enabled or disabled at the wrong point.
            object.put("showCount", 10);

        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(ModelConstant.COAL_URL + "/coltransport/businessCoalInfo/getBusinessCoalList")
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // Only append requests roll back. For example, onLoadMore raises pageNum
                        // from 2 to 3; if the request fails, this sets it back to 2, so the next
                        // pull asks for page 3 again.
                        if (!mNeedRefresh) {
                            pageNum--;
                        }
                        DialogUtils.showToastShort(LatteApplication.instance, "连接超时");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // status is compared as the string "200". A missing status field makes
                            // getString throw JSONException, which the catch below reports as a
                            // parse error.
                            if (object.getString("status").equals("200")) {
                                // The whole response is mapped a second time with Gson. The
                                // JSONObject above only checks the status.
                                BidCoalInfoList bidCoalInfoList = new Gson().fromJson(response, BidCoalInfoList.class);
                                // Both lists are cleared together so that positions in mList and
                                // dateList stay aligned.
                                if (mNeedRefresh) {
                                    dateList.clear();
                                    mList.clear();
                                }
                                // A short page is taken as the last one. For example, 7 rows turns
                                // load-more off. Exactly 10 rows turns it on, and if the next page
                                // is empty, that empty reply turns it off again.
                                if (bidCoalInfoList.getRows().size() < 10) {
                                    mXlistView.setPullLoadEnable(false);
                                } else {
                                    mXlistView.setPullLoadEnable(true);
                                }
                                for (int i = 0; i < bidCoalInfoList.getRows().size(); i++) {
                                    mList.add(bidCoalInfoList.getRows().get(i));
                                    // The end time of each row is converted to a Date through
                                    // Utils and appended right after its row, which keeps
                                    // dateList.get(i) paired with mList.get(i).
                                    Date d1 = Utils.hijianchuoChangeToDate(bidCoalInfoList.getRows().get(i).getBusinessCoalInfo().getAuctionEndTime());
                                    dateList.add(d1);
                                }
                                // Restarts the countdown base from the device clock at the moment
                                // the data arrived. The handler adds one second per tick from
                                // here.
                                time_Current = System.currentTimeMillis();
                            } else {
                                // A non-200 reply rolls the page back in the same way onError
                                // does, then shows a fixed failure toast.
                                if (!mNeedRefresh) {
                                    pageNum--;
                                }
                                DialogUtils.showToastShort(LatteApplication.instance, "获取煤炭信息失败");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToastShort(LatteApplication.instance, "获取煤炭信息,json解析错误");
                        }

                    }
                });
    }


    /**
     * Empty implementation of the BasePage hook. All setup happens in initView, which the
     * constructor calls.
     */
    @Override
    public void init() {

    }

    @Override
    public void onLoadMore() {
        // Append mode: the next response is added after the existing rows.
        mNeedRefresh = false;
        pageNum++;
        getCoalInfo();
        // onLoad runs as soon as the request is queued, not when it completes, so the list's
        // footer stops spinning at once. The loading indicator from getCoalInfo covers the wait.
        onLoad();
    }

    @Override
    public void onRefresh() {
        // Pull-to-refresh is switched off while the refresh is started. onLoad, called right
        // after, switches it back on.
        mXlistView.setPullRefreshEnable(false);
        mNeedRefresh = true;
        pageNum = 1;
        getCoalInfo();
        onLoad();
    }

    /**
     * Ends both the refresh header and the load-more footer, labels the refresh time "刚刚", and
     * re-enables pull-to-refresh for the next gesture.
     */
    private void onLoad() {
        mXlistView.stopRefresh();
        mXlistView.stopLoadMore();
        mXlistView.setRefreshTime("刚刚");
        mXlistView.setPullRefreshEnable(true);
    }

    //出价Pop
    private void showBidPop(BidCoalInfo mCoalInfo) {
        // A fresh copy of the page layout, inflated only to serve as the view argument of
        // showAtLocation at the end of this method.
        View view = context.getLayoutInflater().inflate(R.layout.coal_trade_fragment_layout, null);
        final View bidPopView = context.getLayoutInflater().inflate(R.layout.coal_bid_pop, null);
        // The last argument makes the popup focusable, so its EditText can take keyboard input.
        mBidPopupWindow = new PopupWindow(bidPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mBidPopupWindow.setOutsideTouchable(false);
        mBidPopupWindow.setFocusable(true);
        // The background colour has an alpha byte of 0, so it is fully transparent and only the
        // inflated layout is visible.
        mBidPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));
        // Dims the whole activity window to 70% opacity while the popup is open. The dismiss
        // listener below restores 1f, so every way of closing the popup has to go through dismiss
        // to undo the dimming.
        WindowManager.LayoutParams params = context.getWindow().getAttributes();
        //当弹出Popupwindow时，背景变半透明
        params.alpha = 0.7f;
        context.getWindow().setAttributes(params);
        //设置Popupwindow关闭监听，当Popupwindow关闭，背景恢复1f
        mBidPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = context.getWindow().getAttributes();
                //Popupwindow关闭后，背景恢复不透明
                params.alpha = 1f;
                context.getWindow().setAttributes(params);
            }
        });
        TextView coal_bid_pop_biaohao = (TextView) bidPopView.findViewById(R.id.coal_bid_pop_biaohao);
        TextView coal_bid_pop_shengyu_amount = (TextView) bidPopView.findViewById(R.id.coal_bid_pop_shengyu_amount);
        TextView coal_bid_pop_current_price = (TextView) bidPopView.findViewById(R.id.coal_bid_pop_current_price);
        final TextView coal_bid_pop_buy_amount_tv = (TextView) bidPopView.findViewById(R.id.coal_bid_pop_buy_amount_tv);
        final TextView coal_bid_pop_unit = (TextView) bidPopView.findViewById(R.id.coal_bid_pop_unit);
        EditText coal_bid_pop_buy_amount_et = (EditText) bidPopView.findViewById(R.id.coal_bid_pop_buy_amount_et);
        TextView coal_bid_pop_bid_price_tv = (TextView) bidPopView.findViewById(R.id.coal_bid_pop_bid_price_tv);
        TextView coal_bid_pop_handle_amount_tv = (TextView) bidPopView.findViewById(R.id.coal_bid_pop_handle_amount_tv);
        Button coal_bid_pop_cancleBtn = (Button) bidPopView.findViewById(R.id.coal_bid_pop_cancleBtn);
        Button coal_bid_pop_sureBtn_tv = (Button) bidPopView.findViewById(R.id.coal_bid_pop_sureBtn_tv);
        // Header shows the listing's coal id, in the same "标号：" format as the list row.
        coal_bid_pop_biaohao.setText("标号：" + mCoalInfo.getBusinessCoalInfo().getCoalId());
        // Remaining quantity is coalNumber minus coalCurrentNumber. The subtraction is done with
        // BigDecimal from the strings and converted to double only at the end. For example, "100"
        // and "35.3" give 64.7, which displays as "64.7"; "100" and "0" display as "100.0".
        BigDecimal coalNumber11 = new BigDecimal(mCoalInfo.getBusinessCoalInfo().getCoalNumber());
        BigDecimal coalCount11 = new BigDecimal(mCoalInfo.getBusinessCoalInfo().getCoalCurrentNumber());
        Double coal_shengyu = coalNumber11.subtract(coalCount11).doubleValue();
        coal_bid_pop_shengyu_amount.setText("剩余数量：" + coal_shengyu.toString() + "吨");
        // Initial text only. Both category branches below replace it with the current price.
        coal_bid_pop_current_price.setText("购买吨数：" + coal_shengyu.toString());
        // Category "2" turns the entry field into a price field prefilled one above the current
        // bid price and shows the price and holdings rows. Any other category makes it a quantity
        // field prefilled one above buyLimit and hides those two rows.
        if (mCoalInfo.getBusinessCoalInfo().getCoalCategory().equals("2")) {
            coal_bid_pop_buy_amount_tv.setText("竞拍价格：");
            coal_bid_pop_bid_price_tv.setVisibility(View.VISIBLE);
            coal_bid_pop_handle_amount_tv.setVisibility(View.VISIBLE);
            coal_bid_pop_bid_price_tv.setText("当前价格：" + mCoalInfo.getBusinessCoalInfo().getBidPrice() + "元");
            // The holding is the full remaining quantity when the current user is the listing's
            // recorded bidder, and "0吨" otherwise, the same rule the list rows use.
            if(mCoalInfo.getBusinessCoalInfo().getBidUserId().equals(LatteApplication.instance.getCurrentUser().getUserId())){
                coal_bid_pop_handle_amount_tv.setText("持有数量：" + coal_shengyu.toString()+"吨");
            }else{
                coal_bid_pop_handle_amount_tv.setText("持有数量：" + "0吨");
            }
            coal_bid_pop_current_price.setText("当前价格：" + mCoalInfo.getBusinessCoalInfo().getBidPrice() + "元/吨");
            coal_bid_pop_unit.setText("元/吨");
            // Integer.parseInt needs a whole-number string here. For example, a bidPrice of "500"
            // prefills "501".
            coal_bid_pop_buy_amount_et.setText((Integer.parseInt(mCoalInfo.getBusinessCoalInfo().getBidPrice())+1)+"");
        } else {
            coal_bid_pop_buy_amount_tv.setText("购买数量：");
            // The hint shows the raw buyLimit, while the text below prefills one more. With
            // buyLimit "20", the hint names 20 and the field starts at "21".
            coal_bid_pop_buy_amount_et.setHint("最低购买数量" + mCoalInfo.getBusinessCoalInfo().getBuyLimit() + "吨");
            coal_bid_pop_bid_price_tv.setVisibility(View.INVISIBLE);
            coal_bid_pop_handle_amount_tv.setVisibility(View.INVISIBLE);
            coal_bid_pop_current_price.setText("当前价格：" + mCoalInfo.getBusinessCoalInfo().getBidPrice() + "元/吨");
            coal_bid_pop_unit.setText("吨");
            coal_bid_pop_buy_amount_et.setText((Integer.parseInt(mCoalInfo.getBusinessCoalInfo().getBuyLimit())+1)+"");
        }

        // Dismissing first also restores the window opacity through the dismiss listener. A
        // rejected entry then shows only a toast, and the popup has to be opened again from the
        // list.
        coal_bid_pop_sureBtn_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBidPopupWindow.dismiss();
                if (mCoalInfo.getBusinessCoalInfo().getCoalCategory().equals("2")) {
                    // Auction rule: the price entered must not be below the current price, and an
                    // equal price passes. With a current price of 500, 500 is sent and 499 is
                    // rejected. Both sides go through Integer.parseInt, and an empty or decimal
                    // entry is rejected too.
                    try {
                        if(Integer.parseInt(mCoalInfo.getBusinessCoalInfo().getBidPrice())>Integer.parseInt(coal_bid_pop_buy_amount_et.getText().toString().trim())){
                            // The message quotes the server's current bidPrice as the minimum.
                            DialogUtils.showToast(context, "最低价格不能低于" + mCoalInfo.getBusinessCoalInfo().getBidPrice() + "元");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        DialogUtils.showToast(context, "最低价格不能低于" + mCoalInfo.getBusinessCoalInfo().getBidPrice() + "元");
                        return;
                    }
                    // Sends the trimmed text as typed, which has already passed the integer check,
                    // with an empty bidType.
                    bid(coal_bid_pop_buy_amount_et.getText().toString().trim(), mCoalInfo.getBusinessCoalInfo().getCoalId(), "");
                } else {
                    try {
                        // Purchase rule: the quantity entered must be at least buyLimit. With
                        // buyLimit 20, an entry of 20 passes and 19 is rejected. An empty or
                        // decimal entry fails parseInt and gets the same toast.
                        if(Integer.parseInt(mCoalInfo.getBusinessCoalInfo().getBuyLimit())>Integer.parseInt(coal_bid_pop_buy_amount_et.getText().toString().trim())){
                            DialogUtils.showToast(context, "最低购买数量不能低于" + mCoalInfo.getBusinessCoalInfo().getBuyLimit() + "吨");
                            return;
                        }
                    } catch (NumberFormatException e) {
                        DialogUtils.showToast(context, "最低购买数量不能低于" + mCoalInfo.getBusinessCoalInfo().getBuyLimit() + "吨");
                        return;
                    }

                    // Passes the list price from PriceInfo as trade's bidPrice, then the coal id,
                    // the quantity entered as bidedAmount, and the listing's payPercent.
                    trade(mCoalInfo.getPriceInfo().getPriceAmount()
                            , mCoalInfo.getBusinessCoalInfo().getCoalId()
                            , coal_bid_pop_buy_amount_et.getText().toString().trim()
                            , mCoalInfo.getBusinessCoalInfo().getPayPercent()
                    );
                }
            }
        });
        coal_bid_pop_cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBidPopupWindow.dismiss();
            }
        });
        // Centred on the screen with no offset.
        mBidPopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

    }


    /**
     * Builds the payment popup for a trade record that trade has created. It must run after
     * getBalance has filled mCashAndCosumerInfo, and its only caller is getBalance's success
     * branch. Finishing the password input closes the popup and calls pay with the record id and
     * amount.
     */
    private void showPayPOp(final String tradeRecordId, final String amount, final String payPercent) {
        View view = context.getLayoutInflater().inflate(R.layout.coal_trade_fragment_layout, null);
        final View payPopView = context.getLayoutInflater().inflate(R.layout.coal_pay_pop, null);
        mPopupWindow = new PopupWindow(payPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        // Unlike the other popups, this one gets a translucent dark background colour.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.parseColor("#30000000")));
        final PasswordView pwdView = (PasswordView) payPopView.findViewById(R.id.pwd_view);
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {
                // The popup closes before pay starts, so the loading indicator is not hidden
                // behind it.
                mPopupWindow.dismiss();
                pay(pwd, tradeRecordId, amount);
            }
        });
        TextView coal_pay_pop_price_desc_tv = (TextView) payPopView.findViewById(R.id.coal_pay_pop_price_desc_tv);
        TextView coal_pay_pop_account_tv = (TextView) payPopView.findViewById(R.id.coal_pay_pop_account_tv);
        TextView coal_pay_pop_name_tv = (TextView) payPopView.findViewById(R.id.coal_pay_pop_name_tv);
        TextView coal_pay_pop_mobile_tv = (TextView) payPopView.findViewById(R.id.coal_pay_pop_mobile_tv);
        TextView coal_pay_pop_price_tv = (TextView) payPopView.findViewById(R.id.coal_pay_pop_price_tv);
        TextView coal_pay_pop_cash_tv = (TextView) payPopView.findViewById(R.id.coal_pay_pop_cash_tv);


        // The name and account rows both show getUserName, and the mobile row shows getUserMobile,
        // all from the logged-in user.
        coal_pay_pop_name_tv.setText(LatteApplication.instance.getCurrentUser().getUserName());
        coal_pay_pop_account_tv.setText(LatteApplication.instance.getCurrentUser().getUserName());
        coal_pay_pop_mobile_tv.setText(LatteApplication.instance.getCurrentUser().getUserMobile());
        // amount is the preAuthAmount from the trade reply, converted to yuan text by Utils before
        // "元" is appended.
        coal_pay_pop_price_tv.setText(Utils.getTradeAmountYuan(amount) + "元");
        // The balance line is written only when a cash account came back. Otherwise the layout's
        // own text stays.
        if (mCashAndCosumerInfo.getCashAccount() != null) {
            coal_pay_pop_cash_tv.setText("现金账户(账户余额:" + mCashAndCosumerInfo.getCashAccount().getBalanceYuan() + "元）");
        }

        Button coal_pay_pop_pay_btn = (Button) payPopView.findViewById(R.id.coal_pay_pop_pay_btn);
        coal_pay_pop_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Two-step confirmation: pressing pay hides the button and reveals the password
                // input, whose completion callback then submits.
                pwdView.setVisibility(View.VISIBLE);
                coal_pay_pop_pay_btn.setVisibility(View.GONE);
            }
        });

        // Anchored at the bottom of the screen, centred horizontally.
        mPopupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * 获取现金账户及消费账户信息，成功后弹出支付窗口
     */
    private void getBalance(final String orderId, final String amount, final String payPercent) {
        // Account lookup posted as a form, not a JSON body: the JSON travels as the single form
        // field paramMap to PAY_URL.
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();

        try {
            // Sends getVehicleOwnerUserId as userId. The other requests in this page send
            // getUserId.
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
            jsonObject.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());

        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/account/getCashConsumerAccountInfo.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // On a network failure the toast is the only feedback, and no pay popup
                        // opens.
                        Toast.makeText(context, "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        // Prints the raw reply to standard output before parsing it.
                        System.out.println("===账户余额=" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success here is the code "000" in the code field, not the "200"
                            // status the coal endpoints use. Any other code shows the server's
                            // message field.
                            if (jsonObject.getString("code").equals("000")) {
                                mCashAndCosumerInfo = new Gson().fromJson(response, CashAndCosumerInfo.class);
                                // Both account ids are copied into the static fields of
                                // ModelConstant only when both accounts are present. They are
                                // therefore shared with the rest of the app beyond this page.
                                if (mCashAndCosumerInfo.getCashAccount() != null && mCashAndCosumerInfo.getConsumerAccount() != null) {
                                    ModelConstant.cashAccountId = mCashAndCosumerInfo.getCashAccount().getAccountId();
                                    ModelConstant.sumeAccountId = mCashAndCosumerInfo.getConsumerAccount().getAccountId();
                                }
                                // For user role "1", the consumer account id is stored even when
                                // the cash account is missing, which the check above would skip.
                                if (ModelConstant.userRoleId.equals("1")) {
                                    if (mCashAndCosumerInfo.getConsumerAccount() != null) {
                                        ModelConstant.sumeAccountId = mCashAndCosumerInfo.getConsumerAccount().getAccountId();
                                    }
                                }
                                // The pay popup opens only after the balance data has been stored,
                                // because showPayPOp reads mCashAndCosumerInfo.
                                showPayPOp(orderId, amount, payPercent);
                            } else {
                                Toast.makeText(context, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // Any exception, including one from Gson or from building the popup,
                            // is only printed. The user sees no message.
                            e.printStackTrace();
                        }
                    }
                });
    }

    //用支付密码提交付款
    private void pay(String password, String bidedId, String amount) {
        // Submits payment with the entered password against the trade record id. The reply's obj
        // field is parsed as its own object, and resultCode "0" counts as success.
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("password", password);
            // Fixed pay method code sent with every payment from this page.
            object.put("payMethod", "01");
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            object.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            object.put("roleId", LatteApplication.instance.getCurrentUser().getRoleId());
            // The current time in milliseconds serves as the order id, so two payments started in
            // the same millisecond would share one.
            object.put("orderId", "" + System.currentTimeMillis());
            // bidedId is the record id that trade's reply supplied through getBalance and
            // showPayPOp.
            object.put("bidedId", bidedId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(ModelConstant.COAL_URL + "/coltransport/businessCoalBid/payCoalTrade")
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        DialogUtils.showToast(context, "网络异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        // Logs the raw reply under the tag "付款" before parsing.
                        Log.i("付款", response);
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The obj value is read as a string and parsed again, and resultCode
                            // inside it decides the outcome. A missing obj or resultCode goes to
                            // the catch and its generic message.
                            JSONObject object2 = new JSONObject(jsonObject.getString("obj"));
                            if (object2.getString("resultCode").equals("0")) {
                                DialogUtils.showToast(context, "付款成功");
                                // After a successful payment, the list reloads from page 1 in
                                // replace mode so that the listing's new remaining quantity shows.
                                pageNum = 1;
                                mNeedRefresh=true;
                                getCoalInfo();
                            } else {
                                // On failure the server's resultMsg is shown as is.
                                DialogUtils.showToast(context, object2.getString("resultMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToast(context, "付款结果解析错误，请稍后查看");
                        }
                    }
                });
    }

    /**
     * Opens a full-screen filter popup under the anchor, with five chip groups. Tapping a chip
     * writes its code and label into the matching type and typeStr fields right away and
     * highlights only that chip in its group. The bottom button publishes the summary text and
     * reloads page 1 with the new filters.
     */
    private void showSelectPop(View anchorView) {
        View selectPopView = context.getLayoutInflater().inflate(R.layout.coal_trade_select_pop_layout, null);
        // Sized MATCH_PARENT in both directions, so the popup covers everything below the anchor.
        mPopupWindow = new PopupWindow(selectPopView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT, true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x00FFFFFF));

        final TextView goods_info_tv1 = (TextView) selectPopView.findViewById(R.id.goods_info_tv1);
        final TextView goods_info_tv2 = (TextView) selectPopView.findViewById(R.id.goods_info_tv2);
        final TextView goods_info_tv3 = (TextView) selectPopView.findViewById(R.id.goods_info_tv3);
        final TextView goods_info_tv4 = (TextView) selectPopView.findViewById(R.id.goods_info_tv4);
        final TextView goods_info_tv5 = (TextView) selectPopView.findViewById(R.id.goods_info_tv5);
        final TextView goods_info_tv6 = (TextView) selectPopView.findViewById(R.id.goods_info_tv6);
        // Highlights the chip matching the current type1, so reopening the popup shows the
        // previous choice. Codes "" and "1" to "5" map to chips 1 to 6. These checks only set the
        // yellow background; the other chips keep the layout's default.
        if (type1.equals("")) {
            goods_info_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type1.equals("1")) {
            goods_info_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type1.equals("2")) {
            goods_info_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type1.equals("3")) {
            goods_info_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type1.equals("4")) {
            goods_info_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type1.equals("5")) {
            goods_info_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        // Each chip listener in this popup follows the same steps: set the group's code, copy the
        // chip's visible text as the label, make this chip yellow and reset every sibling to the
        // plain rounded background.
        goods_info_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type1 = "";
                typeStr1 = goods_info_tv1.getText().toString();
                goods_info_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                goods_info_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        goods_info_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type1 = "1";
                typeStr1 = goods_info_tv2.getText().toString();
                goods_info_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                goods_info_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        goods_info_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type1 = "2";
                typeStr1 = goods_info_tv3.getText().toString();
                goods_info_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                goods_info_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        goods_info_tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type1 = "3";
                typeStr1 = goods_info_tv4.getText().toString();
                goods_info_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                goods_info_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        goods_info_tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type1 = "4";
                typeStr1 = goods_info_tv5.getText().toString();
                goods_info_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                goods_info_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        goods_info_tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type1 = "5";
                typeStr1 = goods_info_tv6.getText().toString();
                goods_info_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                goods_info_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                goods_info_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        final TextView fareliang_tv1 = (TextView) selectPopView.findViewById(R.id.fareliang_tv1);
        final TextView fareliang_tv2 = (TextView) selectPopView.findViewById(R.id.fareliang_tv2);
        final TextView fareliang_tv3 = (TextView) selectPopView.findViewById(R.id.fareliang_tv3);
        final TextView fareliang_tv4 = (TextView) selectPopView.findViewById(R.id.fareliang_tv4);
        final TextView fareliang_tv5 = (TextView) selectPopView.findViewById(R.id.fareliang_tv5);
        final TextView fareliang_tv6 = (TextView) selectPopView.findViewById(R.id.fareliang_tv6);
        final TextView fareliang_tv7 = (TextView) selectPopView.findViewById(R.id.fareliang_tv7);
        final TextView fareliang_tv8 = (TextView) selectPopView.findViewById(R.id.fareliang_tv8);
        // The type2 group, sent as calorificValue, has eight chips with codes "" and "1" to "7".
        if (type2.equals("")) {
            fareliang_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type2.equals("1")) {
            fareliang_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type2.equals("2")) {
            fareliang_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type2.equals("3")) {
            fareliang_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type2.equals("4")) {
            fareliang_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type2.equals("5")) {
            fareliang_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type2.equals("6")) {
            fareliang_tv7.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type2.equals("7")) {
            fareliang_tv8.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        fareliang_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type2 = "";
                typeStr2 = fareliang_tv1.getText().toString();
                fareliang_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                fareliang_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv7.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv8.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        fareliang_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type2 = "1";
                typeStr2 = fareliang_tv2.getText().toString();
                fareliang_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                fareliang_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv7.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv8.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        fareliang_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type2 = "2";
                typeStr2 = fareliang_tv3.getText().toString();
                fareliang_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                fareliang_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv7.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv8.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        fareliang_tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type2 = "3";
                typeStr2 = fareliang_tv4.getText().toString();
                fareliang_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                fareliang_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv7.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv8.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        fareliang_tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type2 = "4";
                typeStr2 = fareliang_tv5.getText().toString();
                fareliang_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                fareliang_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv7.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv8.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        fareliang_tv6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type2 = "5";
                typeStr2 = fareliang_tv6.getText().toString();
                fareliang_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                fareliang_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv7.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv8.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        fareliang_tv7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type2 = "6";
                typeStr2 = fareliang_tv7.getText().toString();
                fareliang_tv7.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                fareliang_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv8.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        fareliang_tv8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type2 = "7";
                typeStr2 = fareliang_tv8.getText().toString();
                fareliang_tv8.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                fareliang_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv6.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                fareliang_tv7.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });

        // The type3 group, sent as totalSulfurContent, has five chips with codes "" and "1" to
        // "4". The type4 and type5 groups below use the same five-code layout.
        final TextView quanliufen_tv1 = (TextView) selectPopView.findViewById(R.id.quanliufen_tv1);
        final TextView quanliufen_tv2 = (TextView) selectPopView.findViewById(R.id.quanliufen_tv2);
        final TextView quanliufen_tv3 = (TextView) selectPopView.findViewById(R.id.quanliufen_tv3);
        final TextView quanliufen_tv4 = (TextView) selectPopView.findViewById(R.id.quanliufen_tv4);
        final TextView quanliufen_tv5 = (TextView) selectPopView.findViewById(R.id.quanliufen_tv5);
        if (type3.equals("")) {
            quanliufen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type3.equals("1")) {
            quanliufen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type3.equals("2")) {
            quanliufen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type3.equals("3")) {
            quanliufen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type3.equals("4")) {
            quanliufen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        quanliufen_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type3 = "";
                typeStr3 = quanliufen_tv1.getText().toString();
                quanliufen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                quanliufen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        quanliufen_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type3 = "1";
                typeStr3 = quanliufen_tv2.getText().toString();
                quanliufen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                quanliufen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        quanliufen_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type3 = "2";
                typeStr3 = quanliufen_tv3.getText().toString();
                quanliufen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                quanliufen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        quanliufen_tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type3 = "3";
                typeStr3 = quanliufen_tv4.getText().toString();
                quanliufen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                quanliufen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        quanliufen_tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type3 = "4";
                typeStr3 = quanliufen_tv5.getText().toString();
                quanliufen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                quanliufen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanliufen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });


        // The type4 group is sent as volatilizationValue.
        final TextView huifafen_tv1 = (TextView) selectPopView.findViewById(R.id.huifafen_tv1);
        final TextView huifafen_tv2 = (TextView) selectPopView.findViewById(R.id.huifafen_tv2);
        final TextView huifafen_tv3 = (TextView) selectPopView.findViewById(R.id.huifafen_tv3);
        final TextView huifafen_tv4 = (TextView) selectPopView.findViewById(R.id.huifafen_tv4);
        final TextView huifafen_tv5 = (TextView) selectPopView.findViewById(R.id.huifafen_tv5);
        if (type4.equals("")) {
            huifafen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type4.equals("1")) {
            huifafen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type4.equals("2")) {
            huifafen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type4.equals("3")) {
            huifafen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type4.equals("4")) {
            huifafen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        huifafen_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type4 = "";
                typeStr4 = huifafen_tv1.getText().toString();
                huifafen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                huifafen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        huifafen_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type4 = "1";
                typeStr4 = huifafen_tv2.getText().toString();
                huifafen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                huifafen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        huifafen_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type4 = "2";
                typeStr4 = huifafen_tv3.getText().toString();
                huifafen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                huifafen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        huifafen_tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type4 = "3";
                typeStr4 = huifafen_tv4.getText().toString();
                huifafen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                huifafen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        huifafen_tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type4 = "4";
                typeStr4 = huifafen_tv5.getText().toString();
                huifafen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                huifafen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                huifafen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });

        // The type5 group is sent as totalWater.
        final TextView quanshuifen_tv1 = (TextView) selectPopView.findViewById(R.id.quanshuifen_tv1);
        final TextView quanshuifen_tv2 = (TextView) selectPopView.findViewById(R.id.quanshuifen_tv2);
        final TextView quanshuifen_tv3 = (TextView) selectPopView.findViewById(R.id.quanshuifen_tv3);
        final TextView quanshuifen_tv4 = (TextView) selectPopView.findViewById(R.id.quanshuifen_tv4);
        final TextView quanshuifen_tv5 = (TextView) selectPopView.findViewById(R.id.quanshuifen_tv5);
        if (type5.equals("")) {
            quanshuifen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type5.equals("1")) {
            quanshuifen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type5.equals("2")) {
            quanshuifen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type5.equals("3")) {
            quanshuifen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        if (type5.equals("4")) {
            quanshuifen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
        }
        quanshuifen_tv1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type5 = "";
                typeStr5 = quanshuifen_tv1.getText().toString();
                quanshuifen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                quanshuifen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        quanshuifen_tv2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type5 = "1";
                typeStr5 = quanshuifen_tv2.getText().toString();
                quanshuifen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                quanshuifen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        quanshuifen_tv3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type5 = "2";
                typeStr5 = quanshuifen_tv3.getText().toString();
                quanshuifen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                quanshuifen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        quanshuifen_tv4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type5 = "3";
                typeStr5 = quanshuifen_tv4.getText().toString();
                quanshuifen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                quanshuifen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        quanshuifen_tv5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                type5 = "4";
                typeStr5 = quanshuifen_tv5.getText().toString();
                quanshuifen_tv5.setBackground(context.getResources().getDrawable(R.drawable.shape_yellow_back));
                quanshuifen_tv2.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv3.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv4.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                quanshuifen_tv1.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
            }
        });
        // Only this button applies the choices to the summary and the list. The type fields
        // themselves already changed when the chips were tapped.
        Button button = (Button) selectPopView.findViewById(R.id.coal_trade_select_pop_layout_btn);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mPopupWindow.dismiss();
                // With all groups left at their defaults, the summary reads "不限|不限|不限|不限|不限".
                // Choosing a chip in the first group replaces only the first segment with that
                // chip's text.
                coal_trade_select_info_tv.setText(typeStr1 + "|" + typeStr2 + "|" + typeStr3 + "|" + typeStr4 + "|" + typeStr5);
                // A new filter starts over from page 1 in replace mode, so rows from the old
                // filter do not stay at the top.
                mNeedRefresh = true;
                pageNum = 1;
                getCoalInfo();
            }
        });


        // Shown directly below the filter chip that opened it.
        mPopupWindow.showAsDropDown(anchorView);
    }


    /**
     * Posts an auction bid for one listing. The vehicle fields are sent empty and the request
     * number is the current millisecond time. Whatever the outcome (network error, non-200 status
     * or parse failure), the list is then reloaded from page 1 in replace mode, so the shown price
     * and holder come from the server.
     */
    private void bid(String bidPrice, String coalId, String bidType) {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            object.put("vehicleUserId", "");
            object.put("vehicleNumber", "");
            object.put("vehicleCapacity", "");
            // requestNo is the current time in milliseconds, taken when the request is built.
            object.put("requestNo", "" + System.currentTimeMillis());
            object.put("bidPrice", bidPrice);
            object.put("coalId", coalId);
            object.put("bidType", bidType);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(ModelConstant.COAL_URL + "/coltransport/businessCoalInfo/saveBusinessCoalBidRecord")
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(LatteApplication.instance, "连接超时");
                        e.printStackTrace();
                        // A failed bid still reloads the list, so that a price that changed in the
                        // meantime shows up.
                        mNeedRefresh = true;
                        pageNum = 1;
                        getCoalInfo();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("status").equals("200")) {
                                // The flags set here are set to the same values again after the
                                // try block, which runs for every reply.
                                DialogUtils.showToast(LatteApplication.instance, "报价成功");
                                mNeedRefresh = true;
                                pageNum = 1;
                            } else {
                                // A non-200 reply shows the server's message text.
                                DialogUtils.showToast(LatteApplication.instance, object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(LatteApplication.instance, "报价失败,json解析错误");

                        }
                        // This reload runs after success, rejection and parse errors alike.
                        mNeedRefresh = true;
                        pageNum = 1;
                        getCoalInfo();

                    }
                });
    }

    /**
     * Creates a fixed-price purchase record. On a "200" reply it digs obj, then
     * businessCoalBidedRecord, for the record's bidedId and preAuthAmount and hands them to
     * getBalance, which leads to the pay popup. payPercent is only passed on to getBalance.
     */
    private void trade(String bidPrice, String coalId, String bidedAmount, final String payPercent) {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            //以当前时间戳作为临时编号
            object.put("bidedId", "" + System.currentTimeMillis());
            // bidPrice carries the listing's PriceInfo price amount chosen in showBidPop, not text
            // the user typed.
            object.put("bidPrice", bidPrice);
            object.put("coalId", coalId);
            object.put("bidedAmount", bidedAmount);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(ModelConstant.COAL_URL + "/coltransport/businessCoalBid/saveBusinessCoalBidedRecord")
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(LatteApplication.instance, "连接超时");
                        e.printStackTrace();
                        // A network failure reloads page 1, as bid does.
                        mNeedRefresh = true;
                        pageNum = 1;
                        getCoalInfo();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("status").equals("200")) {
                                // obj and businessCoalBidedRecord are each read as strings and
                                // parsed again. A missing key at any level lands in the
                                // JSONException catch.
                                JSONObject object2 = new JSONObject(object.getString("obj"));
                                JSONObject object3 = new JSONObject(object2.getString("businessCoalBidedRecord"));
                                // getBalance starts its own request here, while the reload below
                                // starts another one. Both run at the same time and each shows and
                                // hides the loading indicator.
                                getBalance(object3.getString("bidedId"), object3.getString("preAuthAmount"),payPercent);
                            } else {
                                DialogUtils.showToast(LatteApplication.instance, object.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(LatteApplication.instance, "一口价购买失败,json解析错误");
                        }
                        // Reloads after both success and failure, replacing the list from page 1.
                        mNeedRefresh = true;
                        pageNum = 1;
                        getCoalInfo();

                    }
                });
    }


    /**
     * Adapter over the page's mList that creates rows once and reuses them through a ViewHolder
     * stored in each row's tag. It reads dateList and time_Current from the outer page to build
     * the countdown on every redraw.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;

        MyAdapter(Context context) {
            this.mContext = context;
            countDownCounters = new SparseArray<CountDownTimer>();
        }

        @Override
        public int getCount() {
            // The row count comes from mList alone. dateList has to stay in step with it, which
            // getCoalInfo ensures by filling the two together.
            return mList.size();
        }

        @Override
        public Object getItem(int i) {
            return mList.get(i);
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the row id, so ids are not stable across reloads.
            return i;
        }

        private SparseArray<CountDownTimer> countDownCounters;

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View newView = view;
            final ViewHolder holder;
            try {
                if (view != null) {
                    // A reused row carries the holder attached when it was first inflated, so no
                    // lookups are repeated.
                    holder = (ViewHolder) view.getTag();
                } else {
                    LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    // Inflated without a parent, and the root is cast to LinearLayout.
                    newView = (LinearLayout) inflater.inflate(R.layout.coal_bidders_item, null);
                    holder = new ViewHolder();
                    holder.coal_bidders_item_biaohao = (TextView) newView.findViewById(R.id.coal_bidders_item_biaohao);
                    holder.coal_bidders_item_trade_time = (TextView) newView.findViewById(R.id.coal_bidders_item_trade_time);
                    holder.coal_bidders_item_trade_status = (TextView) newView.findViewById(R.id.coal_bidders_item_trade_status);
                    holder.coal_bidders_item_orignal_price = (TextView) newView.findViewById(R.id.coal_bidders_item_orignal_price);
                    holder.coal_bidders_item_bid_type = (TextView) newView.findViewById(R.id.coal_bidders_item_bid_type);
                    holder.coal_bidders_item_current_address = (TextView) newView.findViewById(R.id.coal_bidders_item_current_address);
                    holder.coal_bidders_item_coal_type = (TextView) newView.findViewById(R.id.coal_bidders_item_coal_type);
                    holder.coal_bidders_item_total_amount = (TextView) newView.findViewById(R.id.coal_bidders_item_total_amount);
                    holder.coal_bidders_item_total_rezhi = (TextView) newView.findViewById(R.id.coal_bidders_item_total_rezhi);
                    holder.coal_bidders_item_current_price_tv = (TextView) newView.findViewById(R.id.coal_bidders_item_current_price_tv);
                    holder.coal_bidder_sitem_current_hand_amount = (TextView) newView.findViewById(R.id.coal_bidders_item_current_hand_amount);
                    holder.coal_bidders_item_current_hand_amount_layout = (RelativeLayout) newView.findViewById(R.id.coal_bidders_item_current_hand_amount_layout);
                    holder.coal_bidders_item_bid_btn = (Button) newView.findViewById(R.id.coal_bidders_item_bid_btn);
                    holder.coal_bidders_item_current_price_layout = (RelativeLayout) newView.findViewById(R.id.coal_bidders_item_current_price_layout);
                    // Stores the holder in the row so later calls with this view skip the lookups.
                    newView.setTag(holder);
                }
                final BidCoalInfo mCoalInfo = mList.get(i);
                // Position 2 only prints a debug line and affects nothing on screen.
                if (i == 2) {
                    System.out.print("position==" + i);
                }
                holder.coal_bidders_item_biaohao.setText("标号：" + mCoalInfo.getBusinessCoalInfo().getCoalId());
                holder.coal_bidders_item_coal_type.setText(mCoalInfo.getBusinessCoalNormInfo().getCoalTypeValue());
                // The list price is converted by Utils and shown per ton, and it is not the
                // auction's current bid price.
                holder.coal_bidders_item_orignal_price.setText(Utils.getTradeAmountYuan(mCoalInfo.getPriceInfo().getPriceAmount()) + "元/吨");
                holder.coal_bidders_item_total_rezhi.setText(mCoalInfo.getBusinessCoalNormInfo().getCalorificValue() + "卡");
                holder.coal_bidders_item_current_address.setText(mCoalInfo.getBusinessCoalNormInfo().getPlaceCity());
                BigDecimal coalNumber = new BigDecimal(mCoalInfo.getBusinessCoalInfo().getCoalNumber());
                BigDecimal coalCount = new BigDecimal(mCoalInfo.getBusinessCoalInfo().getCoalCurrentNumber());
                // Same remaining-quantity calculation as showBidPop: total minus current, as a
                // BigDecimal and then a double. "50" and "50" display "0.0".
                Double coal_shengyu = coalNumber.subtract(coalCount).doubleValue();

                holder.coal_bidders_item_total_amount.setText(coal_shengyu.toString());

                //如果是竞拍，要显示当前价格，我的手数
                holder.coal_bidders_item_bid_btn.setVisibility(View.VISIBLE);

                // The category picks one of three layouts: "2" shows the current price, the
                // holding and the auction type with the button text "报价"; "3" hides those rows and
                // shows "面议"; any other value shows "一口价" with the button text "购买".
                if (mCoalInfo.getBusinessCoalInfo().getCoalCategory().equals("2")) {
                    holder.coal_bidders_item_current_price_layout.setVisibility(View.VISIBLE);
                    holder.coal_bidders_item_current_hand_amount_layout.setVisibility(View.VISIBLE);
                    holder.coal_bidders_item_current_price_tv.setText(mCoalInfo.getBusinessCoalInfo().getBidPrice() + "元/吨");
                    //如果 我的id与领导id相同，那我手数为所有余煤量。否则我手数为0
                    if (LatteApplication.instance.isLogin()) {
                        if (LatteApplication.instance.getCurrentUser().getUserId().equals(mCoalInfo.getBusinessCoalInfo().getBidUserId())) {
                            holder.coal_bidder_sitem_current_hand_amount.setText(coal_shengyu.toString() + "吨");
                        } else {
                            holder.coal_bidder_sitem_current_hand_amount.setText("0吨");
                        }
                    } else {
                        holder.coal_bidder_sitem_current_hand_amount.setText("0吨");
                    }

                    // auctionType "1" is labelled "单车竞拍", and any other value "整包竞拍".
                    if (mCoalInfo.getBusinessCoalInfo().getAuctionType().equals("1")) {
                        holder.coal_bidders_item_bid_type.setText("单车竞拍");
                    } else {
                        holder.coal_bidders_item_bid_type.setText("整包竞拍");
                    }
                    holder.coal_bidders_item_bid_btn.setText("报价");

                } else if (mCoalInfo.getBusinessCoalInfo().getCoalCategory().equals("3")) {
                    holder.coal_bidders_item_bid_btn.setText("面议");
                    // INVISIBLE rather than GONE, so the hidden rows keep their space and the row
                    // height stays the same across categories.
                    holder.coal_bidders_item_current_price_layout.setVisibility(View.INVISIBLE);
                    holder.coal_bidders_item_current_hand_amount_layout.setVisibility(View.INVISIBLE);
                    holder.coal_bidders_item_bid_type.setText("面议");
                } else {
                    holder.coal_bidders_item_bid_btn.setText("购买");
                    //隐藏(INVISIBLE）当前价格，我的手数
                    holder.coal_bidders_item_current_price_layout.setVisibility(View.INVISIBLE);
                    holder.coal_bidders_item_current_hand_amount_layout.setVisibility(View.INVISIBLE);
                    holder.coal_bidders_item_bid_type.setText("一口价");

                }


                // Utils.compareTime on the start time picks the state. A false result is shown as
                // running, with a countdown and an active button. A true result is shown as not
                // started, with the start time and a hidden, disabled button.
                boolean result = Utils.compareTime(mCoalInfo.getBusinessCoalInfo().getAuctionStartTime());
                if (!result) {
                    // The running styling is applied first, so that updateTextView can overwrite
                    // it with the ended state when no time is left.
                    holder.coal_bidders_item_trade_status.setText("竞拍中");
                    holder.coal_bidders_item_trade_status.setTextColor(context.getResources().getColor(R.color.greecolor));
                    holder.coal_bidders_item_bid_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_corner_recharge_text_select));
                    holder.coal_bidders_item_bid_btn.setTextColor(context.getResources().getColor(R.color.white));
                    holder.coal_bidders_item_bid_btn.setEnabled(true);
                    holder.coal_bidders_item_bid_btn.setVisibility(View.VISIBLE);
                    //更新时间显示
                    long tempTime = dateList.get(i).getTime() - time_Current;
                    updateTextView(tempTime, holder);
                } else {
                    // Utils formats the start time for this label.
                    holder.coal_bidders_item_trade_time.setText("开始时间：" + Utils.getStrTime(mCoalInfo.getBusinessCoalInfo().getAuctionStartTime()));
                    holder.coal_bidders_item_trade_status.setText("未开始");
                    holder.coal_bidders_item_trade_status.setTextColor(context.getResources().getColor(R.color.color3333));
                    holder.coal_bidders_item_bid_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                    holder.coal_bidders_item_bid_btn.setTextColor(context.getResources().getColor(R.color.black));
                    holder.coal_bidders_item_bid_btn.setVisibility(View.GONE);
                    holder.coal_bidders_item_bid_btn.setEnabled(false);

                }
                // Tapping anywhere on the row opens the detail screen with the PriceInfo coal id
                // and the end time. The listener is set again on every bind, so a reused row
                // always points at its current listing.
                newView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, CoalDetailActivity.class);
                        intent.putExtra("id", mCoalInfo.getPriceInfo().getCoalId());
                        intent.putExtra("time", mCoalInfo.getBusinessCoalInfo().getAuctionEndTime());
                        context.startActivity(intent);
                    }
                });
                // The button first checks login, then the user's audit status. Each status is
                // tested separately and only "03" goes on. For a "03" user, category "3" opens the
                // detail screen and every other category opens the bid popup.
                holder.coal_bidders_item_bid_btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A user who is not logged in gets a dialog that can send them to login,
                        // and nothing else runs for this tap.
                        if (!LatteApplication.instance.isLogin()) {
                            AlertDialog.Builder builder = new AlertDialog.Builder(context);
                            builder.setTitle("提示");
                            builder.setMessage("您还未登录，是否现在去登录");
                            builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();

                                }
                            });
                            builder.setPositiveButton("去登录", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.dismiss();
                                    // ModelConstant.isExitAPP is cleared before the login screen
                                    // opens.
                                    ModelConstant.isExitAPP = false;
                                    LatteApplication.instance.goToLogin(context);
                                }
                            });
                            builder.create().show();
                            return;
                        }

                        // Status "01" and "04" open the profile dialog with different messages and
                        // flags, "02" shows a waiting toast, and any other value except "03"
                        // leaves the tap without effect.
                        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("01")) {
                            showPerfectInfomationDialog("您还未进行资料完善，是否现在就去？", 1);
                        }
                        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("04")) {
                            showPerfectInfomationDialog("您的资料审核不通过，是否现在去维护？", 4);
                        }
                        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("02")) {
                            Toast.makeText(context, "您的资料正在审核中，请耐心等待~", Toast.LENGTH_SHORT).show();
                        }
                        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("03")) {
                            // Category "3" has no popup path, so the tap opens the same detail
                            // screen that a tap on the row opens.
                            if (mCoalInfo.getBusinessCoalInfo().getCoalCategory().equals("3")) {
                                Intent intent = new Intent(context, CoalDetailActivity.class);
                                intent.putExtra("id", mCoalInfo.getPriceInfo().getCoalId());
                                intent.putExtra("time", mCoalInfo.getBusinessCoalInfo().getAuctionEndTime());
                                context.startActivity(intent);
                            } else {
                                showBidPop(mCoalInfo);
                            }
                        }

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            }
            return newView;

        }

        /**
         * Asks the user to go and complete or correct their profile. The positive button opens
         * profile editing through LatteApplication, and the neutral button only closes the dialog.
         */
        private void showPerfectInfomationDialog(String perfectInfo, final int flag) {
            // The second constructor argument picks the dialog theme.
            AlertDialog.Builder builder = new AlertDialog.Builder(context, 2);
            builder.setTitle("提示");
            builder.setMessage(perfectInfo);
            builder.setPositiveButton("资料完善", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    Intent intent = new Intent();
                    LatteApplication.instance.goEditUserInfo(context);
                    dialogInterface.dismiss();
                }
            });
            builder.setNeutralButton("稍后再说", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialogInterface, int i) {
                    dialogInterface.dismiss();
                }
            });
            builder.create().show();
        }


        /**
         * Despite its name, days arrives as milliseconds remaining. Zero or less switches the row
         * to the ended state. Otherwise the time is formatted as hours, minutes and seconds, each
         * padded to two digits. Hours do not wrap at 24: 30 hours shows "30时", and 100 hours or
         * more shows three digits.
         */
        public void updateTextView(long days, final ViewHolder holder) {
            // An ended listing clears the countdown, shows "已结束" and hides and disables the
            // button, overriding the running styling getView has just applied.
            if (days <= 0) {
                holder.coal_bidders_item_trade_time.setText("");
                holder.coal_bidders_item_trade_status.setText("已结束");
                holder.coal_bidders_item_trade_status.setTextColor(context.getResources().getColor(R.color.color3333));
                holder.coal_bidders_item_bid_btn.setBackground(context.getResources().getDrawable(R.drawable.shape_text_coner));
                holder.coal_bidders_item_bid_btn.setTextColor(context.getResources().getColor(R.color.black));
                holder.coal_bidders_item_bid_btn.setEnabled(false);
                holder.coal_bidders_item_bid_btn.setVisibility(View.GONE);

            } else {

                // Integer division drops the remaining milliseconds. 999 ms left is still greater
                // than zero, but it shows "00时00分00秒" until the next tick reaches zero.
                days = days / 1000;
                // Worked example for 3,725,000 ms: 3725 s, seconds part 5 ("05"), then 62 minutes
                // with minutes part 2 ("02"), then 1 hour ("01"), giving "01时02分05秒".
                long temp = days % 60;
                String strTiemr = "";

                if (temp < 10) {
                    strTiemr = "0" + temp;

                } else {
                    strTiemr = "" + temp;

                }
                // Subtracting the remainder first makes the division exact. It gives the same
                // result as plain integer division by 60.
                days = (days - temp) / 60;
                long temp1 = days % 60;
                String strTiemr1 = "";
                if (temp1 < 10) {
                    strTiemr1 = "0" + temp1;

                } else {
                    strTiemr1 = "" + temp1;

                }
                days = (days - temp1) / 60;
                String strTiemr2 = "";
                // Whatever is left after removing seconds and minutes is the whole number of
                // hours, padded only when it is below 10.
                if (days < 10) {
                    strTiemr2 = "0" + days;

                } else {
                    strTiemr2 = "" + days;

                }
                holder.coal_bidders_item_trade_time.setText("结束倒计时：" + strTiemr2 + "时" + strTiemr1 + "分" + strTiemr + "秒");
            }
        }


        /**
         * Holds the views of one list row, found once when the row is inflated and kept in the
         * row's tag for reuse.
         */
        class ViewHolder {
            TextView coal_bidders_item_biaohao;
            TextView coal_bidders_item_trade_time;
            TextView coal_bidders_item_trade_status;
            TextView coal_bidders_item_orignal_price;
            TextView coal_bidders_item_bid_type;
            TextView coal_bidders_item_current_address;
            TextView coal_bidders_item_coal_type;
            TextView coal_bidders_item_total_amount;
            TextView coal_bidders_item_total_rezhi;
            TextView coal_bidders_item_current_price_tv;
            TextView coal_bidder_sitem_current_hand_amount;
            Button coal_bidders_item_bid_btn;
            RelativeLayout coal_bidders_item_current_hand_amount_layout, coal_bidders_item_current_price_layout;

        }
    }
}
