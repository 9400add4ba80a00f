/*
 * Shows the current user's coal bid orders in a paged pull-to-refresh list, filtered by a
 * payment-status tab, and lets an unpaid order be paid with a password. getCoalOrderListInfo posts
 * the filter held in tradeStatus and the page in pageNum, then either replaces or appends to mList
 * depending on mNeedRefresh; the tabs, pull-to-refresh, load-more and a successful payment each
 * set these fields before calling it. MyAdapter renders mList live and wires a row's pay button to
 * getBalance, which fetches the user's accounts into mCashAndCosumerInfo and ModelConstant before
 * opening showPayPOp. Finishing the password in that popup calls pay, whose success reloads the
 * first page.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.BidedRecord;
import com.lorvolia.gtlcp.bean.BidedRecordList;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.OnPasswordInputFinish;
import com.lorvolia.gtlcp.ui.customview.PasswordView;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 煤炭订单列表
 */

public class CoalOrderListActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

    /**
     * Supplies the screen layout to BaseActivity; the same coal_order_layout is inflated again in
     * showPayPOp to serve as the popup's anchor view.
     */
    @Override
    public Object offerLayout() {
        return R.layout.coal_order_layout;
    }

    @Override
    public void onBindView() {
        // Hides the action bar, hands this activity to LatteApplication.addActivity and tints the
        // status bar before initView issues the first page request.
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        initView();
    }

    @Override
    public void destory() {

    }
    XListView mXlistView;//this is the listview
    TextView unPayTv;//unpaytv 未付款
    TextView payTv;//paytv 已付款
    TextView finishedTv;//完成
    TextView allTv;//全部
    /**
     * Registered as the list's empty view in initView and also clickable, so an empty or failed
     * list can be retried by tapping it.
     */
    TextView mTextView;//如果是空的话的显示
    MyAdapter mAdapter;//访问适配器
    /**
     * True means the next successful response clears mList before adding rows (first page or new
     * filter); only onLoadMore sets it false so rows are appended.
     */
    Boolean mNeedRefresh=true;//判断是否需要刷新
    /**
     * Page number sent as currentPage, starting at 1; every tab click, pull refresh and successful
     * payment resets it to 1, and only onLoadMore increments it.
     */
    int pageNum = 1;//页码
    /**
     * Backing data for MyAdapter, which reads this list directly; it is only changed inside the
     * list response callback.
     */
    List<BidedRecord> mList = new ArrayList<BidedRecord>();
    ImageView backIv;
    /**
     * payStatus filter sent with every list request: empty for the All tab, otherwise "01", "02"
     * or "03" from the matching tab in onClick.
     */
    private String tradeStatus="";
    /***初始化view及listener**/
    private void initView(){
       mXlistView = (XListView) findViewById(R.id.coal_trade_order_listView);
         unPayTv = (TextView) findViewById(R.id.coal_trade_order_unPay_tv);
        payTv =(TextView) findViewById(R.id.coal_trade_order_Pay_tv);
        finishedTv = (TextView) findViewById(R.id.coal_trade_order_finish_tv);
        allTv = (TextView) findViewById(R.id.coal_trade_orderall_tv);
        mTextView = (TextView) findViewById(R.id.myText);
        backIv = (ImageView) findViewById(R.id.coal_trade_order_back);

        mTextView.setOnClickListener(this);
        backIv.setOnClickListener(this);
        unPayTv.setOnClickListener(this);
        payTv.setOnClickListener(this);
        finishedTv.setOnClickListener(this);
         allTv.setOnClickListener(this);
        // Initial highlight matches the default empty tradeStatus (All tab); onClick repeats the
        // same one-highlighted, three-grey pattern when switching tabs.
        allTv.setTextColor(getResources().getColor(R.color.baseColor));
        unPayTv.setTextColor(getResources().getColor(R.color.color6666));
        payTv.setTextColor(getResources().getColor(R.color.color6666));
        finishedTv.setTextColor(getResources().getColor(R.color.color6666));
        mXlistView.setXListViewListener(this);
        // While mList is empty the list shows mTextView instead, which onClick turns into a retry
        // button.
        mXlistView.setEmptyView(mTextView);

        mAdapter = new MyAdapter(this);
        mXlistView.setAdapter(mAdapter);

        // First request runs with the field defaults: pageNum 1, mNeedRefresh true and an empty
        // tradeStatus.
        getCoalOrderListInfo();
    }
    /*** 获取煤炭信息列表**/
    private void  getCoalOrderListInfo(){
        // Both callbacks below call hideLoading first, so the dialog closes on success, server
        // failure and network error alike.
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            // coalName and coalType are sent blank; showCount fixes the page size at 10, which the
            // response handler compares against to decide whether more pages exist.
            object.put("coalName", "");
            object.put("coalType", "");
            object.put("payStatus", tradeStatus);
            object.put("bidedUserId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("currentPage", pageNum);
            object.put("showCount", 10);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url(ModelConstant.COAL_URL +"/coltransport/businessCoalBid/getBusinessCoalBidedRecordByPage")
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(LatteApplication.instance, "连接超时");
                        e.printStackTrace();
                    }
                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // Only status "200" counts as success; any other status shows a
                            // failure toast and leaves mList and the adapter untouched.
                            if(object.getString("status").equals("200")){
                               // Gson maps the whole response body onto BidedRecordList; only its
                               // rows are used below.
                               BidedRecordList  mCoalOrderModeList = new Gson().fromJson(response,BidedRecordList.class);
                                // Clearing happens only once new data has arrived, so old rows
                                // stay visible while a refresh or tab switch is in flight.
                                if(mNeedRefresh){
                                    mList.clear();
                                }
                                // Fewer than 10 rows marks the last page: 23 orders give pages of
                                // 10, 10 and 3, so load-more turns off after page 3; a page of
                                // exactly 10 keeps it on, and the next load-more may return 0
                                // rows.
                                if(mCoalOrderModeList.getRows().size()<10){
                                    mXlistView.setPullLoadEnable(false);
                                }else{
                                    mXlistView.setPullLoadEnable(true);
                                }
                                // Rows are appended in server order after any clearing above, so a
                                // load-more page lands below the rows already shown.
                                for(int i=0;i<mCoalOrderModeList.getRows().size();i++){
                                    mList.add(mCoalOrderModeList.getRows().get(i));
                                }
                                mAdapter.notifyDataSetChanged();
                            }else{
                                DialogUtils.showToast(LatteApplication.instance,"获取煤炭信息失败");
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(LatteApplication.instance,"获取煤炭信息,json解析错误");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.coal_trade_order_back:
                finish();
                break;
            // Retries with pageNum, mNeedRefresh and tradeStatus as they currently stand, so it
            // repeats whatever request last ran.
            case R.id.myText:
                getCoalOrderListInfo();//重新获取数据
                break;
            // Each tab sets its status filter, highlights itself, greys the other three and
            // restarts from page 1 with a clearing refresh; only the request at the end reads
            // tradeStatus, so the order of these steps within a case does not matter.
            case R.id.coal_trade_orderall_tv://全部
                tradeStatus="";
                allTv.setTextColor(getResources().getColor(R.color.baseColor));
                unPayTv.setTextColor(getResources().getColor(R.color.color6666));
                payTv.setTextColor(getResources().getColor(R.color.color6666));
                finishedTv.setTextColor(getResources().getColor(R.color.color6666));
                mNeedRefresh = true;
                pageNum = 1;
                getCoalOrderListInfo();//重新请求刷新
                break;
            case R.id.coal_trade_order_unPay_tv:
            tradeStatus="01";
            unPayTv.setTextColor(getResources().getColor(R.color.baseColor));
            payTv.setTextColor(getResources().getColor(R.color.color6666));
            finishedTv.setTextColor(getResources().getColor(R.color.color6666));
            allTv.setTextColor(getResources().getColor(R.color.color6666));
            mNeedRefresh = true;
            pageNum = 1;
            getCoalOrderListInfo();//重新请求刷新
                break;
            case R.id.coal_trade_order_Pay_tv:
                unPayTv.setTextColor(getResources().getColor(R.color.color6666));
                payTv.setTextColor(getResources().getColor(R.color.baseColor));
                finishedTv.setTextColor(getResources().getColor(R.color.color6666));
                allTv.setTextColor(getResources().getColor(R.color.color6666));
                tradeStatus="02";
                mNeedRefresh = true;
                pageNum = 1;
                getCoalOrderListInfo();//重新请求刷新
                break;
            case R.id.coal_trade_order_finish_tv:
                unPayTv.setTextColor(getResources().getColor(R.color.color6666));
                payTv.setTextColor(getResources().getColor(R.color.color6666));
                finishedTv.setTextColor(getResources().getColor(R.color.baseColor));
                allTv.setTextColor(getResources().getColor(R.color.color6666));
                tradeStatus="03";
                mNeedRefresh = true;
                pageNum = 1;
                getCoalOrderListInfo();//重新请求刷新
                break;
        }
    }

    @Override
    public void onLoadMore() {
        // Appends the next page because mNeedRefresh is false; onLoad runs right after the
        // asynchronous request is issued, so the footer indicator stops before the response
        // arrives.
        mNeedRefresh=false;
        pageNum = pageNum+1;
        getCoalOrderListInfo();//重新请求刷新
        onLoad();
    }

    @Override
    public void onRefresh() {
        // Pull refresh is turned off for the call and turned back on by onLoad immediately after,
        // and the reload starts again from page 1 with clearing.
        mXlistView.setPullRefreshEnable(false);
        mNeedRefresh=true;
        pageNum = 1;
        getCoalOrderListInfo();//重新请求刷新
        onLoad();
    }

    //刷新结束
    private void onLoad() {
        // Stops both XListView indicators, stamps the refresh time text and re-enables
        // pull-to-refresh; shared by onRefresh and onLoadMore.
        mXlistView.stopRefresh();
        mXlistView.stopLoadMore();
        mXlistView.setRefreshTime("刚刚");
        mXlistView.setPullRefreshEnable(true);
    }

    /**
     * Adapter over the activity's mList, so a notifyDataSetChanged after mList changes is all it
     * needs; getItemId simply returns the position.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;

        MyAdapter(Context context){
            mContext = context;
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

        /**
         * Uses the holder pattern: a row is inflated and its child views looked up only when
         * convertView is null, and a recycled row reuses the views cached in its tag.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder = null;
            LinearLayout layout;
            if (null == convertView) {
                // 加载布局
                final LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (LinearLayout) mInflater.inflate(R.layout.coal_order_list_item_new, null);
                // 存储组件
                viewHolder = new ViewHolder();
                viewHolder.coal_order_list_item_new_time_desc = (TextView) layout.findViewById(R.id.coal_order_list_item_new_time_desc);
                viewHolder.coalType = (TextView) layout.findViewById(R.id.coal_order_list_item_new_coal_type);
                viewHolder.coalName = (TextView) layout.findViewById(R.id.coal_order_list_item_new_coal_name);
                viewHolder.state = (TextView) layout.findViewById(R.id.coal_order_list_item_new_state);
                viewHolder.orderNo = (TextView) layout.findViewById(R.id.coal_order_list_item_new_order_no);
                viewHolder.price = (TextView) layout.findViewById(R.id.coal_order_list_item_new_price);
                viewHolder.time = (TextView) layout.findViewById(R.id.coal_order_list_item_new_time);
                viewHolder.payBtn=(Button)layout.findViewById(R.id.coal_order_list_item_new_pay_btn);

                // 设置布局tag
                layout.setTag(viewHolder);
            } else {
                // 获取View中Tag存储的组件
                layout = (LinearLayout) convertView;
                viewHolder = (ViewHolder) layout.getTag();
            }

            // Defaults are set first: an order-time label with the creation time and a grey price;
            // the status blocks below override them for statuses 01, 02 and 03 to 05.
            final BidedRecord mCoalOrderMode = (BidedRecord) getItem(position);
            viewHolder.coal_order_list_item_new_time_desc.setText("订单时间");
            viewHolder.coalType.setText(mCoalOrderMode.getBusinessCoalBidedRecord().getCoalType());
            viewHolder.coalName.setText("-"+mCoalOrderMode.getBusinessCoalBidedRecord().getCoalName());
            viewHolder.orderNo.setText(mCoalOrderMode.getBusinessCoalBidedRecord().getBidedId());
            viewHolder.price.setText(Utils.getTradeAmountYuan(mCoalOrderMode.getBusinessCoalBidedRecord().getPreAuthAmount())+"元");
            viewHolder.price.setTextColor(getResources().getColor(R.color.color6666));
            viewHolder.time.setText(Utils.getStrTime(mCoalOrderMode.getBusinessCoalBidedRecord().getCreateTime()));
            // Status "01" switches the label and time to the payment deadline, colours the price
            // red and shows an enabled pay button.
            if(mCoalOrderMode.getBusinessCoalBidedRecord().getPayStatus().equals("01")){
                viewHolder.coal_order_list_item_new_time_desc.setText("截止时间");
                viewHolder.time.setText(Utils.getStrTime(mCoalOrderMode.getBusinessCoalBidedRecord().getPayDeadlineTime()));
                viewHolder.price.setTextColor(getResources().getColor(R.color.red));
                viewHolder.payBtn.setBackground(getResources().getDrawable(R.drawable.shape_corner_recharge_text_select));
                viewHolder.payBtn.setTextColor(getResources().getColor(R.color.white));
                viewHolder.payBtn.setText("立即支付");
                viewHolder.payBtn.setEnabled(true);
                viewHolder.state.setText("未支付");
                viewHolder.payBtn.setVisibility(View.VISIBLE);
            }
            // INVISIBLE hides the pay button but keeps its space in the row layout.
            if(mCoalOrderMode.getBusinessCoalBidedRecord().getPayStatus().equals("02")){//已支付
                viewHolder.payBtn.setVisibility(View.INVISIBLE);
                viewHolder.state.setText("已支付");
            }

            // Statuses 03, 04 and 05 all show as cancelled, with the button disabled and hidden.
            if(mCoalOrderMode.getBusinessCoalBidedRecord().getPayStatus().equals("03")
                    ||mCoalOrderMode.getBusinessCoalBidedRecord().getPayStatus().equals("04")
                    ||mCoalOrderMode.getBusinessCoalBidedRecord().getPayStatus().equals("05")){//已取消
                viewHolder.payBtn.setBackgroundColor(getResources().getColor(R.color.white));
                viewHolder.payBtn.setTextColor(getResources().getColor(R.color.orange));
                viewHolder.payBtn.setText("已取消");
                viewHolder.payBtn.setEnabled(false);
                viewHolder.state.setText("已取消");
                viewHolder.payBtn.setVisibility(View.INVISIBLE);
            }

            // A fresh listener is attached on every bind so a recycled row acts on the order it
            // now shows; the status check repeats the "01" test, so a click on any other order
            // does nothing.
            viewHolder.payBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick (View v){
                    if(mCoalOrderMode.getBusinessCoalBidedRecord().getPayStatus().equals("01")){//去支付
                        // The bid id is passed as orderId and the pre-authorised amount as amount;
                        // the full record goes along so the popup can show its price breakdown.
                        getBalance(mCoalOrderMode.getBusinessCoalBidedRecord().getBidedId(),mCoalOrderMode.getBusinessCoalBidedRecord().getPreAuthAmount(),mCoalOrderMode);
                    }
                }
            });

            return layout;
        }

        /**
         * Child views of one row, looked up once when the row is inflated and stored as its tag.
         */
        class ViewHolder {
            /**
             * Label in front of the time: order time by default, deadline for status "01".
             */
            TextView coal_order_list_item_new_time_desc;
            TextView coalType;//煤炭类型
            TextView coalName;//煤炭名称
            TextView state;//状态
            TextView orderNo;//订单编号
            TextView price; //预授权金额
            TextView time;//下单时间或支付截止时间
            Button payBtn;
        }
    }
    /**
     * Filled by getBalance just before showPayPOp runs; showPayPOp reads its cash account to build
     * the balance text.
     */
    CashAndCosumerInfo mCashAndCosumerInfo;
    /****获取余额**/

    private void getBalance(final String orderId, final String amount, final BidedRecord mBideRecord) {
        // First step of paying: fetches the user's cash and consumer accounts, and only a "000"
        // reply goes on to open the payment popup.
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            // This request identifies the user by getVehicleOwnerUserId, while the list and pay
            // requests use getUserId.
            object.put("userId",LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
            object.put("userAccount",LatteApplication.instance.getCurrentUser().getUserAccount());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent as a form post with the whole JSON in one paramMap field, unlike the JSON-body
        // posts to COAL_URL.
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL +"/restful/account/getCashConsumerAccountInfo.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        Toast.makeText(getApplicationContext(), "网络异常，请稍后再试", Toast.LENGTH_SHORT).show();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.println("===账户余额=" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            // Success is code "000" here; any other code toasts the server's
                            // message and no popup opens.
                            if(object.getString("code").equals("000")){
                                mCashAndCosumerInfo = new Gson().fromJson(response,CashAndCosumerInfo.class);
                                // Both account ids go into the ModelConstant statics only when
                                // both accounts exist; for userRoleId "1" the consumer id is also
                                // stored when only that account is present.
                                if(mCashAndCosumerInfo.getCashAccount()!=null&&mCashAndCosumerInfo.getConsumerAccount()!=null){
                                    ModelConstant.cashAccountId=mCashAndCosumerInfo.getCashAccount().getAccountId();
                                    ModelConstant.sumeAccountId=mCashAndCosumerInfo.getConsumerAccount().getAccountId();
                                }
                                if(ModelConstant.userRoleId.equals("1")&&mCashAndCosumerInfo.getConsumerAccount()!=null){
                                    ModelConstant.sumeAccountId=mCashAndCosumerInfo.getConsumerAccount().getAccountId();
                                }
                                // The popup opens on every "000" reply, even without a cash
                                // account, in which case showPayPOp shows the cash label without a
                                // balance.
                                showPayPOp(orderId,amount,mBideRecord);
                            }else{
                                Toast.makeText(getApplicationContext(), object.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Holds the current payment popup so the password callback can dismiss it; each showPayPOp
     * replaces it with a new one.
     */
    PopupWindow mPopupWindow;
    /**显示支付框**/
    private void showPayPOp(final String tradeRecordId, final String amount, BidedRecord mBideRecord) {
        View parentView = getLayoutInflater().inflate(R.layout.coal_order_layout, null);
        View contentView =  getLayoutInflater().inflate(R.layout.coal_pay_pop, null);
        // Focusable, so the password view can take keyboard input; outside touches are turned off
        // below, so they do not dismiss the popup.
        mPopupWindow = new PopupWindow(contentView,
                WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT,
                true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0x30000000));
        final PasswordView pwdView = (PasswordView) contentView.findViewById(R.id.pwd_view);
        // Completing the password closes the popup and sends the payment for tradeRecordId, which
        // is the bid id from the row.
        pwdView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {
                mPopupWindow.dismiss();
                pay(password,tradeRecordId,amount);
            }
        });
        TextView priceDescTv = (TextView) contentView.findViewById(R.id.coal_pay_pop_price_desc_tv);
        TextView accountTv = (TextView) contentView.findViewById(R.id.coal_pay_pop_account_tv);
        TextView nameTv = (TextView) contentView.findViewById(R.id.coal_pay_pop_name_tv);
        TextView mobileTv = (TextView) contentView.findViewById(R.id.coal_pay_pop_mobile_tv);
        TextView priceTv = (TextView) contentView.findViewById(R.id.coal_pay_pop_price_tv);
        TextView cashTv = (TextView) contentView.findViewById(R.id.coal_pay_pop_cash_tv);

        nameTv.setText(LatteApplication.instance.getCurrentUser().getUserName());
        // The account line also shows the user name, the same value as nameTv.
        accountTv.setText(LatteApplication.instance.getCurrentUser().getUserName());
        mobileTv.setText(LatteApplication.instance.getCurrentUser().getUserMobile());
        priceTv.setText(Utils.getTradeAmountYuan(amount)+"元");
        // Without a cash account only the label is shown; otherwise its balance in yuan is
        // appended.
        cashTv.setText(mCashAndCosumerInfo.getCashAccount()==null?"现金账户":"现金账户(账户余额:"+mCashAndCosumerInfo.getCashAccount().getBalanceYuan()+"元）");
        // The formula text only prints bided amount, converted bided price and payPercent side by
        // side; nothing is multiplied here, and the charged figure in priceTv comes from the row's
        // preAuthAmount.
        priceDescTv.setText("预冻结金额=单价*数量*预授权比例（"+mBideRecord.getBusinessCoalBidedRecord().getBidedAmount()+"*"+Utils.getTradeAmountYuan(mBideRecord.getBusinessCoalBidedRecord().getBidedPrice())+"*"+mBideRecord.getBusinessCoalInfo().getPayPercent()+"）");
        final Button coal_pay_pop_pay_btn=(Button) contentView.findViewById(R.id.coal_pay_pop_pay_btn);
        // Two-step confirm: the first tap hides this button and reveals the password view, whose
        // completion then triggers pay.
        coal_pay_pop_pay_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pwdView.setVisibility(View.VISIBLE);
                coal_pay_pop_pay_btn.setVisibility(View.GONE);
            }
        });

        // Shown full width at the bottom of the screen, anchored on the separately inflated
        // parentView.
        mPopupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

    }

    /**
     * bideId就是招标的id确定支付哪个
     */
    private void pay( String password, final String bidedId, final String amount) {
        // Final payment step, reached only from the popup's password callback with the bid id and
        // amount of the tapped row.
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            object.put("password", password);
            // payMethod is always "01", and the password is sent as typed inside the JSON body.
            object.put("payMethod", "01");
            object.put("userAccount",LatteApplication.instance.getCurrentUser().getUserAccount());
            object.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            object.put("roleId", LatteApplication.instance.getCurrentUser().getRoleId());
            // orderId is the current time in milliseconds as text, so each attempt gets a new
            // value; the bid being paid is identified by bidedId.
            object.put("orderId", System.currentTimeMillis() + "");
            object.put("bidedId", bidedId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .postString()
                .url(ModelConstant.COAL_URL +"/coltransport/businessCoalBid/payCoalTrade")
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        // A failed payment request hides the loading dialog and shows a network
                        // error message.
                        hideLoading();
                        DialogUtils.showToast(getApplicationContext(), "网络异常，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.i("付款",response);
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // The result is nested: the obj field holds a JSON string that is
                            // parsed a second time, and resultCode "0" means the payment went
                            // through.
                            JSONObject object1=new JSONObject(object.getString("obj"));
                            if (object1.getString("resultCode").equals("0")) {
                                DialogUtils.showToast(getApplicationContext(), "付款成功");
                                // After success the list reloads from page 1 with clearing under
                                // the current tab, so the paid order shows its new status.
                                pageNum = 1;
                                mNeedRefresh = true;
                                getCoalOrderListInfo();//重新获取数据
                            } else {
                                // A non-zero resultCode shows the server's resultMsg as the
                                // failure text.
                                String msg = object1.getString("resultMsg");
                                DialogUtils.showToast(getApplicationContext(), msg);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToast(getApplicationContext(), "付款,json解析错误");
                        }
                    }
                });
    }
}
