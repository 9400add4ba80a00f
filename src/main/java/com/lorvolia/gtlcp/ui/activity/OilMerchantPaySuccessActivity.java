/*
 * Shows the receipt screen after a payment to a merchant, filled from a JSON string passed in the
 * launching Intent, and lets the user pick prewritten phrases to post as a comment on that
 * merchant. onBindView reads the Intent extras, then initView binds the views, copies the parsed
 * amounts and names into labels and calls getPingLunContent. That call posts to the comment
 * service and, on success, replaces girdStr and resets selectIndex to the same length before
 * redrawing the grid through MyAdapter. Taps on grid cells flip entries in selectIndex, and
 * submitPingLun joins the flagged phrases with the current status and posts them. Every network
 * reply hides the loading indicator first.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Registers itself as the click listener for every button and layout in initView, so onClick
 * dispatches on view id instead of using per-view listeners.
 */
public class OilMerchantPaySuccessActivity extends BaseActivity implements View.OnClickListener {

    ImageView backIv;

    TextView cashTv;
    TextView nameTv;
    TextView payMethodTv;
    TextView tradeTimeTv;
    TextView oil_merchant_pay_success_yf_amount_tv;

    TextView oil_merchant_pay_success_youhuiquan_cash_tv;
    TextView oil_merchant_pay_success_pingtai_cash_tv;
    TextView buxihuan_tv;
    TextView dianzan_tv;
    RelativeLayout caiLayout;


    Button orderBtn;
    Button goHomeBtn;
    CheckBox nimingCb;
    Button sureBtn;
    RelativeLayout zanLayout;
    /**
     * json is the whole "info" payload and json1 is its "accAndMerTradeVo" object; both are set
     * once in initView and not read after it.
     */
    JSONObject json,json1;
    LinearLayout changelayout;

    String info;
    /**
     * Sent as "commentType" when submitting; kept in step with pingLunIndex by onClick ("01" with
     * 1, "02" with 2), starting at "01"/1.
     */
    String status = "01";

    /**
     * Phrases shown in the grid; starts empty so the adapter reports zero cells until
     * getPingLunContent succeeds.
     */
    String[] girdStr = {};
    String serviceTradeId;
    GridView mGridView;
    /**
     * One flag per entry of girdStr at the same index; getPingLunContent rebuilds both together so
     * getView and submitPingLun can index them in parallel.
     */
    List<Boolean> selectIndex = new ArrayList<>();

    /**
     * Chooses which list in the comment reply fills girdStr: 1 takes key "01", any other value
     * takes key "02".
     */
    int pingLunIndex = 1;
    MyAdapter adapter;
    ImageView oil_merchant_pay_success_choujiang_iv;
    /**
     * Stays empty unless the reply's bigWheel object has an "active" value other than "0"; the
     * image that opens it is only made visible in that same case.
     */
    String wheelUrl ="";
    String merchantId;

    @Override
    public Object offerLayout() {
        return R.layout.oil_merchant_pay_success;
    }

    @Override
    public void destory() {

    }

    /**
     * Called by BaseActivity to set up the screen; the extras must be read before initView, which
     * parses info and uses merchantId and orderId later.
     */
    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // Registered with the application, which keeps its own list of open activities.
        LatteApplication.instance.addActivity(OilMerchantPaySuccessActivity.this);
        // Raw JSON text; if it is missing, the JSONObject constructor in initView throws and all
        // the trade labels stay at their layout defaults.
        info = getIntent().getStringExtra("info");

        merchantId = getIntent().getStringExtra("merchantId");

        serviceTradeId = getIntent().getStringExtra("orderId");


        initView();

    }

    /**
     * Binds views, fills the trade details from info, and starts the first load of comment
     * phrases.
     */
    private void initView() {

        oil_merchant_pay_success_youhuiquan_cash_tv = (TextView) findViewById(R.id.oil_merchant_pay_success_youhuiquan_cash_tv);
        oil_merchant_pay_success_pingtai_cash_tv = (TextView) findViewById(R.id.oil_merchant_pay_success_pingtai_cash_tv);
        dianzan_tv=(TextView)findViewById(R.id.dianzan_tv);
        buxihuan_tv=(TextView)findViewById(R.id.buxihuan_tv);

        backIv = (ImageView) findViewById(R.id.oil_merchant_pay_success_back);
        oil_merchant_pay_success_choujiang_iv = (ImageView) findViewById(R.id.oil_merchant_pay_success_choujiang_iv);
        nameTv = (TextView) findViewById(R.id.oil_merchant_pay_success_name);
        cashTv = (TextView) findViewById(R.id.oil_merchant_pay_success_cash);
        payMethodTv = (TextView) findViewById(R.id.oil_merchant_pay_success_payMethod);
        tradeTimeTv = (TextView) findViewById(R.id.oil_merchant_pay_success_trade_time);
        oil_merchant_pay_success_yf_amount_tv = (TextView) findViewById(R.id.oil_merchant_pay_success_yf_amount_tv);
        nimingCb = (CheckBox) findViewById(R.id.oil_merchant_pay_success_niming_cb);
        orderBtn = (Button) findViewById(R.id.oil_merchant_pay_success_order_btn);
        goHomeBtn = (Button) findViewById(R.id.oil_merchant_pay_success_gohome_btn);
        sureBtn = (Button) findViewById(R.id.oil_merchant_pay_success_pinglun_btn);
        zanLayout = (RelativeLayout) findViewById(R.id.oil_merchant_pay_success_dianzan_layout);
        caiLayout = (RelativeLayout) findViewById(R.id.oil_merchant_pay_success_cai_layout);
        changelayout = (LinearLayout) findViewById(R.id.oil_merchant_pay_success_change_layout);
        mGridView = (GridView) findViewById(R.id.oil_merchant_pay_success_gridView);

        orderBtn.setOnClickListener(this);
        goHomeBtn.setOnClickListener(this);
        backIv.setOnClickListener(this);
        zanLayout.setOnClickListener(this);
        caiLayout.setOnClickListener(this);
        changelayout.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        oil_merchant_pay_success_choujiang_iv.setOnClickListener(this);
        // The same global flag decides the commentType sent in getPingLunContent, so the heading
        // text and the phrase list change together.
        if (ModelConstant.oilOrweixiuType.equals("1")) {
            ((TextView) findViewById(R.id.please_pinglun_for_merchant_tv)).setText("请为加油站做个评价吧");
        } else {
            ((TextView) findViewById(R.id.please_pinglun_for_merchant_tv)).setText("请为维修站做个评价吧");
        }



        // One try covers all parsing: the first missing key or bad number stops the rest of the
        // label filling, the reward image and the coupon check, but the adapter setup and phrase
        // load below the catch still run.
        try {

            json = new JSONObject(info);
            // "accAndMerTradeVo" and "tradeInfoVo" are read as strings and parsed again, so the
            // payload stores them as nested JSON text or objects.
            json1 = new JSONObject(json.getString("accAndMerTradeVo"));
            JSONObject tradeJson = new JSONObject(json.getString("tradeInfoVo"));



            nameTv.setText(json1.getString("merName"));
            cashTv.setText("￥ " + tradeJson.getString("realAmount"));
            // Adds the two amounts with BigDecimal to avoid binary rounding; for example
            // userPayableAmount "95.00" plus shopPayAmount "5.00" shows "￥100.00". A value that is
            // not a number throws and falls into the catch.
            oil_merchant_pay_success_yf_amount_tv.setText("￥" + new BigDecimal(tradeJson.getString("userPayableAmount")).add(new BigDecimal(tradeJson.getString("shopPayAmount"))));


            tradeTimeTv.setText(tradeJson.getString("tradeTime"));

            oil_merchant_pay_success_youhuiquan_cash_tv.setText(tradeJson.getString("couponsAmount"));
            oil_merchant_pay_success_pingtai_cash_tv.setText(tradeJson.getString("serviceRebate"));

            // Only codes "01", "02" and "03" set a label; any other code leaves payMethodTv as the
            // layout set it.
            if (json1.getString("accPayType").equals("01")) {
                payMethodTv.setText("现金账户");
            }
            if (json1.getString("accPayType").equals("02")) {
                payMethodTv.setText("消费账户");
            }
            if (json1.getString("accPayType").equals("03")) {
                payMethodTv.setText("结算卡");
            }

            JSONObject gainDiscount=new JSONObject(json.getString("gainDiscount"));
            JSONObject bigWheel=new JSONObject(gainDiscount.getString("bigWheel"));
            // Needs gainDiscount and its bigWheel object to be present; their absence throws here
            // and skips the coupon check below.
            if(!bigWheel.getString("active").equals("0")){
                wheelUrl=bigWheel.getString("wheelUrl");

                String viewImage=bigWheel.getString("viewImage");
                oil_merchant_pay_success_choujiang_iv.setVisibility(View.VISIBLE);

                ImageLoader.getInstance().displayImage(viewImage,oil_merchant_pay_success_choujiang_iv);

            }
            // The coupon dialog only opens when the array has at least one element.
            JSONArray coupons=new JSONArray(gainDiscount.getString("coupons"));

            if(coupons.length()!=0){

               showPaySuccessYouhuiquanDialog(coupons);
            }





        } catch (Exception e) {
            e.printStackTrace();
        }


        // Created after parsing so the grid exists even when info could not be parsed; it reads
        // girdStr and selectIndex from the activity directly.
        adapter = new MyAdapter();
        mGridView.setAdapter(adapter);
        getPingLunContent();
    }

    /**
     * Each branch is matched by view id; ids not listed fall through with no action.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.oil_merchant_pay_success_dianzan_layout:
                dianzan_tv.setTextColor(getResources().getColor(R.color.red));
                buxihuan_tv.setTextColor(getResources().getColor(R.color.color6666));
                // Colours mark which of the two layouts is chosen; status and pingLunIndex are
                // switched before reloading so the new list and the later submission use the same
                // choice.
                status="01";
                pingLunIndex=1;
                getPingLunContent();

                break;
            case R.id.oil_merchant_pay_success_cai_layout:
                dianzan_tv.setTextColor(getResources().getColor(R.color.color6666));
                buxihuan_tv.setTextColor(getResources().getColor(R.color.red));
                pingLunIndex=2;
                status="02";
                getPingLunContent();
                break;

            case R.id.oil_merchant_pay_success_change_layout:
                getPingLunContent();
                break;

            case R.id.oil_merchant_pay_success_back:
                // RESULT_OK is set on each way out of this screen (back, order detail, home and a
                // successful comment), so the caller sees the same result whichever is used.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.oil_merchant_pay_success_choujiang_iv:
                Intent caiIntent=new Intent(OilMerchantPaySuccessActivity.this,CommWebViewActivity.class);
                caiIntent.putExtra("url",wheelUrl);
                startActivity(caiIntent);

                break;
            case R.id.oil_merchant_pay_success_order_btn:
                Intent intent = new Intent(OilMerchantPaySuccessActivity.this, OilMerchantOrderDetailActivity.class);
                intent.putExtra("orderId", serviceTradeId);
                startActivity(intent);
                // The detail screen is started before finish, so it opens on top of whatever was
                // below this screen.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.oil_merchant_pay_success_gohome_btn:
                startActivity(new Intent(OilMerchantPaySuccessActivity.this, MainActivity.class));
                setResult(RESULT_OK);
                finish();
                break;

            case R.id.oil_merchant_pay_success_pinglun_btn:
                // Only checks that a phrase list has loaded, since selectIndex has one entry per
                // phrase whether or not any is ticked.
                if (selectIndex.size() == 0) {
                    DialogUtils.showToast(getApplicationContext(), "请选择评论信息");
                    return;
                }
                submitPingLun();


                break;
        }
    }

    /**
     * Builds the comment request from the ticked phrases, the status choice and the anonymity box,
     * and posts it to the addComment endpoint.
     */
    private void submitPingLun() {
        String pStr = "";
        // Appends each ticked phrase with a trailing comma; for phrases ["a","b","c"] with the
        // first and third ticked, pStr becomes "a,c,". With none ticked it stays empty.
        for (int i = 0; i < girdStr.length; i++) {
            if (selectIndex.get(i)) {
                pStr = pStr + girdStr[i] + ",";
            }
        }
        showLoading("提交中");

        JSONObject param = new JSONObject();

        try {
            // If getCurrentUser returns null the call throws, the catch swallows it, and the
            // request still goes out with only the keys put so far.
            param.put("commentType", status);
            param.put("commentUserId", LatteApplication.instance.getCurrentUser().getUserId());
            param.put("beCommentUserId", merchantId);
            param.put("commentMessage", pStr);

            if (nimingCb.isChecked()) {
                param.put("isAnonymous", "1");
            } else {
                param.put("isAnonymous", "0");
            }


        } catch (Exception e) {

            e.printStackTrace();
        }
        // The whole JSON object is sent as one form field named "paramMap"; the callbacks run
        // after the request completes, not inside this method.
        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userCommentApi/addComment.do")
                .addParams("paramMap", param.toString())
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
                        System.out.print(response);
                        try {
                            JSONObject j = new JSONObject(response);

                            // Code "000" means success; on any other code the server's "message"
                            // is shown and the screen stays open so the user can try again.
                            if (j.getString("code").equals("000")) {
                                DialogUtils.showToast(getApplicationContext(), "感谢您的评论~");
                                Intent intent = new Intent(OilMerchantPaySuccessActivity.this, OilMerchantOrderDetailActivity.class);
                                intent.putExtra("orderId", serviceTradeId);
                                startActivity(intent);
                                setResult(RESULT_OK);
                                finish();

                            } else {
                                DialogUtils.showToast(getApplicationContext(), j.getString("message"));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Loads the phrase lists for the current merchant type from getCommentByCommentType and
     * refills the grid; called at start, on each of the two choice layouts and on the change
     * layout.
     */
    private void getPingLunContent() {
        showLoading("加载中");

        JSONObject param = new JSONObject();

        try {
            // Sends "0" when the global type is "1" and "1" otherwise, so the server returns the
            // phrases for that kind of merchant.
            if (ModelConstant.oilOrweixiuType.equals("1")) {
                param.put("commentType", "0");
            } else {
                param.put("commentType", "1");
            }


        } catch (Exception e) {

            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userCommentApi/getCommentByCommentType.do")
                .addParams("paramMap", param.toString())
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
                        System.out.print(response);
                        try {
                            JSONObject j = new JSONObject(response);

                            if (j.getString("code").equals("000")) {
                                JSONObject sub = new JSONObject(j.getString("userCommentConfigList"));
                                String star1 = sub.getString("01").replace("[", "").replace("]", "");
                                String[] s_01 = star1.split(",");

                                String star2 = sub.getString("02").replace("[", "").replace("]", "");
                                String[] s_02 = star2.split(",");

                                // The reply holds both lists under "01" and "02" as JSON array
                                // text; brackets and quotes are stripped and the rest split on
                                // commas, so "[\"fast\",\"clean\"]" becomes ["fast","clean"]. An
                                // empty array "[]" becomes one empty string, giving a single blank
                                // cell.
                                if (pingLunIndex == 1) {
                                    girdStr = sub.getString("01").replace("[", "").replace("]", "").replace("\"", "").split(",");
                                } else {
                                    girdStr = sub.getString("02").replace("[", "").replace("]", "").replace("\"", "").split(",");
                                }
                                // Clearing and refilling here keeps selectIndex the same length as
                                // the new girdStr, so any ticks from the earlier list are dropped.
                                selectIndex.clear();
                                for (int i = 0; i < girdStr.length; i++) {
                                    selectIndex.add(false);
                                }

                                adapter.notifyDataSetChanged();

                            } else {
                                DialogUtils.showToast(getApplicationContext(), j.getString("message"));
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }


                    }
                });
    }

    /**
     * Inner class so it can read girdStr and selectIndex directly; it holds no data of its own and
     * must be refreshed with notifyDataSetChanged whenever those fields change.
     */
    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            // Follows the current girdStr reference, so swapping the array in getPingLunContent
            // changes the count on the next refresh.
            return girdStr.length;
        }


        @Override
        public Object getItem(int position) {
            return girdStr[position];
        }


        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Inflates a fresh cell for each position, sets its text, and colours it from the matching
         * selectIndex flag.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.oil_merchant_grid_item, null);
            TextView tv = (TextView) layout.findViewById(R.id.oil_merchant_grid_item_tv);
            tv.setText(girdStr[position]);

            // Orange marks a ticked phrase and the darker grey an unticked one; the colour is
            // recomputed on every redraw, so it always matches selectIndex.
            if (selectIndex.get(position)) {
                tv.setTextColor(getResources().getColor(R.color.orange));
            } else {
                tv.setTextColor(getResources().getColor(R.color.color3333));
            }
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the flag for this cell and redraws the whole grid, which is how the
                    // colour change becomes visible.
                    if (selectIndex.get(position)) {
                        selectIndex.set(position, false);
                    } else {
                        selectIndex.set(position, true);
                    }
                    MyAdapter.this.notifyDataSetChanged();
                }
            });
            return layout;
        }

    }

}
