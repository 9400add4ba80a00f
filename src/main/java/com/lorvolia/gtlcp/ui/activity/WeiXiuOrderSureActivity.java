/*
 * Shows a service-order confirmation screen with its line items, totals and a bottom-sheet coupon
 * picker, and then submits the order for payment. A "type" extra chooses the data source. When it
 * is "1", goods arrive as JSON strings in the intent and the total is summed locally. Otherwise an
 * existing order is loaded from the server by orderId. The pay button posts to one of two payment
 * endpoints, each carrying the comma-joined selected coupon ids. On success it opens
 * OilMerchantPayActivity for a result and closes itself when that screen returns RESULT_OK. Coupon
 * state is shared through beSelectCoupons, the usable and disabled arrays, and couponsAdapter,
 * which is non-null only while the picker dialog is open.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.RepairGood;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class WeiXiuOrderSureActivity extends BaseActivity {

    TextView weixiu_order_sure_meraname,cashTv,discountTv, youhuiTv, totalTv, select_youhuiquan_pop_canUse_tv, select_youhuiquan_pop_cannotUse_tv;
    ImageView backIv;
    ListView mListView,couponsListView;
    Button sureBtn;
    /**
     * Raw JSON strings taken from the "obj" extra; initView turns each one into a RepairGood in
     * beSelectList.
     */
    ArrayList<String> list = new ArrayList<>();
    /**
     * Line items that are shown, summed and sent to the server. They come from the intent when
     * type is "1", or from the order details in getOrderInfo otherwise. An empty list blocks the
     * pay button.
     */
    List<RepairGood> beSelectList = new ArrayList<RepairGood>();
    JSONArray array = new JSONArray();
    OrderListAdapter adapter;
    private int index = -1;
    /**
     * Merchant data forwarded to the pay screen. webImageUrl is prepended to each item's picture
     * path, and merchantId scopes the coupon query.
     */
    String couponUserId = "", merName = "", webImageUrl = "", merchantId = "", orderId;
    /**
     * "1" means a new goods purchase built from intent extras; any other value means paying an
     * existing scanned order. initView overwrites it from the "type" extra.
     */
    String type= "1";
    LinearLayout weixiu_order_sure_youhuiLayout;
    RelativeLayout weixiu_order_sure_youhuiquan_layout;
    /**
     * Replaced with fresh arrays on every successful coupon query; the picker reads whichever pair
     * is current.
     */
    JSONArray arrayCanNotUse = new JSONArray(),arrayCanUse = new JSONArray();
    /**
     * Selected couponUserId values, toggled by taps on usable coupon rows. They are comma-joined
     * into the coupon query and into both payment requests.
     */
    List<String> beSelectCoupons = new ArrayList<>();
    /**
     * Non-null only while the coupon dialog is open: showSelectConponsBottomDialog sets it and the
     * dismiss listener clears it. queryMerchantCouponsForUser relies on this to choose between
     * opening the dialog and refreshing it.
     */
    CouponsAdapter couponsAdapter;
    @Override
    public Object offerLayout() {
        return R.layout.weixiu_order_sure_layout;
    }

    @Override
    public void onBindView() {
        // Sets up the status bar and registers with the application before initView reads the
        // extras and builds the screen.
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        LatteApplication.instance.addActivity(this);
        initView();
    }


    private void initView() {
        // Read before anything else because both the pay handler and the branch below call equals
        // on it, so the "type" extra must be present.
        type = getIntent().getStringExtra("type");
        backIv = (ImageView) findViewById(R.id.weixiu_order_sure_back_iv);
        weixiu_order_sure_meraname = (TextView) findViewById(R.id.weixiu_order_sure_meraname);
        mListView = (ListView) findViewById(R.id.weixiu_order_sure_listview);
        weixiu_order_sure_youhuiLayout = (LinearLayout) findViewById(R.id.weixiu_order_sure_youhuiLayout);
        cashTv = (TextView) findViewById(R.id.weixiu_order_sure_cashTv);
        discountTv = (TextView) findViewById(R.id.weixiu_order_sure_discountTv);
        youhuiTv = (TextView) findViewById(R.id.weixiu_order_sure_youhuiTv);
        totalTv = (TextView) findViewById(R.id.weixiu_order_sure_total_tv);
        sureBtn = (Button) findViewById(R.id.weixiu_order_sure_pay_btn);
        weixiu_order_sure_youhuiquan_layout = (RelativeLayout) findViewById(R.id.weixiu_order_sure_youhuiquan_layout);
        // The adapter is attached while beSelectList may still be empty; getOrderInfo fills the
        // list later and calls notifyDataSetChanged.
        adapter = new OrderListAdapter();
        mListView.setAdapter(adapter);
        weixiu_order_sure_meraname.setText(merName);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Refuses to submit with no line items and shows a toast instead.
                if(beSelectList.size()==0) {
                    DialogUtils.showToastShort(getApplicationContext(),"您还未选择商品");
                    return;
                }
                // New purchases create a goods order; any other type pays the already existing
                // order identified by orderId.
                if(type.equals("1")) {
                    createOrder();
                }else {
                    userPaymentOrderForSweepCodde(orderId);
                }

            }
        });
        // Tapping the coupon row starts a coupon query; its response opens the picker on the
        // usable tab.
        weixiu_order_sure_youhuiquan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获取当前商户优惠券
                queryMerchantCouponsForUser(1);
            }
        });



        // Intent mode: every value is taken from extras, and nothing is fetched from the server
        // for the items.
        if(type.equals("1")) {
            list = getIntent().getStringArrayListExtra("obj");
            merName = getIntent().getStringExtra("merName");
            webImageUrl = getIntent().getStringExtra("webImageUrl");
            merchantId = getIntent().getStringExtra("merchantId");
            // Each string is deserialized with Gson, so the list order follows the extra's order.
            for (int i = 0; i < list.size(); i++) {
                beSelectList.add(new Gson().fromJson(list.get(i),RepairGood.class));
            }
            // caculatePrice writes the sum into totalTv, and the next line copies that same text
            // into cashTv. The coupon query later reads the payment amount from cashTv.
            caculatePrice();
            cashTv.setText(totalTv.getText());//支付金额
        }else {
            // Server mode: the order id comes from the intent and the items, merchant and amounts
            // are loaded asynchronously.
            orderId = getIntent().getStringExtra("orderId");
            getOrderInfo(orderId);
        }
    }
    //扫码付款
    private void userPaymentOrderForSweepCodde(String orderId) {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("orderId", orderId);

            //可用优惠券
            StringBuffer couponUserId = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {
                if(i!=beSelectCoupons.size()-1) {
                    couponUserId.append(beSelectCoupons.get(i) +",");
                }else {
                    couponUserId.append(beSelectCoupons.get(i));
                }
            }
            object.put("couponUserId", couponUserId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The whole request is one form parameter, "paramMap", holding the JSON text.
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/userOrder/userPaymentOrderForSweepCodde.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogUtils.showToastShort(getApplicationContext(),"服务器异常~请稍后再试");
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject result = new JSONObject(response);
                            // "code" equal to "0" marks success, and "clazz" carries the payload
                            // as a string that is forwarded unchanged.
                            if (result.getString("code").equals("0")) {
                                try {
                                    Intent intent = new Intent(WeiXiuOrderSureActivity.this, OilMerchantPayActivity.class);
                                    intent.putExtra("tradeInfo", result.getString("clazz"));
                                    intent.putExtra("merchantId",merchantId);
                                    intent.putExtra("merName",merName);
                                    intent.putExtra("type","1");
                                    // The outcome returns through onActivityResult, which closes
                                    // this screen on RESULT_OK.
                                    startActivityForResult(intent, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(),result.getString("resultMsg"));
                                // A business error ends this screen, since there is no order to
                                // show.
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    //根据订单编号，查询用户订单
    private void getOrderInfo(String orderId) {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("orderId", orderId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/userOrder/userOrderSweep.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogUtils.showToastShort(getApplicationContext(),"服务器异常~请稍后再试");
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject result = new JSONObject(response);
                            if (result.getString("code").equals("0")) {
                                try {
                                    // "clazz" is itself a JSON string, so it is parsed a second
                                    // time to reach the order fields.
                                    JSONObject array = new JSONObject(result.getString("clazz"));
                                    JSONArray array1 = array.getJSONArray("merUserServiceTradeDetails");
                                    merchantId = array.getString("merchantId");
                                    merName = array.getString("merchantName");
                                    webImageUrl = array.getString("webUrl");
                                    for (int i = 0; i < array1.length(); i++) {
                                        RepairGood beSelect = new RepairGood();
                                        // Each detail is re-parsed for every field.
                                        // serviceGoodsNumber must be an integer string, or
                                        // parseInt throws, the catch below stops the loop, and the
                                        // refresh and setData are skipped.
                                        beSelect.setBeSelectCount(Integer.parseInt(new JSONObject(array1.get(i).toString()).getString("serviceGoodsNumber")));
                                        beSelect.setHeadPictureUrl(new JSONObject(array1.get(i).toString()).getString("goodsUrl"));
                                        beSelect.setGasInfoNameValue(new JSONObject(array1.get(i).toString()).getString("goodsName"));
                                        beSelect.setGasAmountYuan(new JSONObject(array1.get(i).toString()).getString("serverAmount"));
                                        beSelect.setGasInfoId(new JSONObject(array1.get(i).toString()).getString("goodsId"));
                                        beSelectList.add(beSelect);
                                    }
                                    // Called once after all items are added so the list is redrawn
                                    // a single time.
                                    adapter.notifyDataSetChanged();
                                    // realAmountYuan goes to the first parameter and
                                    // payableAmountYuan to the second; setData puts the second in
                                    // cashTv.
                                    setData(array.getString("realAmountYuan"),array.getString("payableAmountYuan"));
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(),result.getString("resultMsg"));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
    /**
     * Shows the merchant name, puts the second argument in cashTv and the first in totalTv.
     * caculatePrice then replaces totalTv with the sum of the line items, so only cashTv keeps a
     * server amount.
     */
    public void setData(String cashyuan,String totayuan) {
        weixiu_order_sure_meraname.setText(merName);
        cashTv.setText(totayuan);//支付金额
        totalTv.setText(cashyuan);//订单总额
        caculatePrice();
    }

    /**
     * Sums count times unit price over beSelectList. For example, 2 × "15.5" plus 1 × "3" gives
     * 34.0, shown as "34.0". A price that is not numeric throws NumberFormatException.
     */
    private void caculatePrice() {
        Double tot = 0.0;
        for (int i = 0; i < beSelectList.size(); i++) {
            tot = tot+ beSelectList.get(i).getBeSelectCount()*Double.parseDouble(beSelectList.get(i).getGasAmountYuan());
            beSelectList.get(i).getBeSelectCount();
        }
        totalTv.setText(tot+"");
    }
    /**
     * Builds one weixiu_order_item row with the same fields OrderListAdapter binds, and appends it
     * to the given layout. It inflates with no parent, so the row gets the layout's default
     * parameters.
     */
    private void addItem(RepairGood repairGood,LinearLayout layout) {
        LayoutInflater inflater = (LayoutInflater) this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View rowView = inflater.inflate(R.layout.weixiu_order_item, null);
        TextView nameTv = (TextView) rowView.findViewById(R.id.weixiu_order_item_productName_tv);
        TextView countTv = (TextView) rowView.findViewById(R.id.weixiu_order_item_amountTv);
        TextView priceTv = (TextView) rowView.findViewById(R.id.weixiu_order_item_priceTv);
        ImageView iv = (ImageView) rowView.findViewById(R.id.weixiu_order_item_productPic);
        nameTv.setText(repairGood.getGasInfoNameValue());
        countTv.setText("x"+repairGood.getBeSelectCount());
        priceTv.setText("￥"+repairGood.getGasAmountYuan());
        Glide.with(this).load(webImageUrl + repairGood.getHeadPictureUrl()).into(iv);
        layout.addView(rowView);

    }
    //创建 商品消费订单
    private void createOrder() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            // Each item carries the goods id and its count as a string, e.g. count 3 becomes "3".
            for (int i = 0; i < beSelectList.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("goodsSrcId",beSelectList.get(i).getGasInfoId());
                item.put("serviceGoodsNumber",beSelectList.get(i).getBeSelectCount()+"");
                array.put(item);
            }
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("goodsList", array);
            // Sent as an empty string; the server is given no amount, only the goods list.
            object.put("shopPayAmount","");

            //可用优惠券
            StringBuffer couponUserId = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {
                if(i!=beSelectCoupons.size()-1) {
                    couponUserId.append(beSelectCoupons.get(i) +",");
                }else {
                    couponUserId.append(beSelectCoupons.get(i));
                }
            }
            object.put("couponUserId", couponUserId.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/userOrder/userPaymentOrderForGoods.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Unlike the other requests, a transport error here only hides the loading
                        // indicator and shows no toast.
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject result = new JSONObject(response);
                            if (result.getString("code").equals("0")) {
                                try {
                                    JSONObject array = new JSONObject(result.getString("clazz"));
                                    List<Map<String,Object>> mapList = new ArrayList<Map<String, Object>>();
                                    // Writes static state in ModelConstant before the pay screen
                                    // starts. The sweep-code payment path does not set this value.
                                    ModelConstant.oilOrweixiuType = "2";
                                    Intent intent = new Intent(WeiXiuOrderSureActivity.this, OilMerchantPayActivity.class);
                                    intent.putExtra("tradeInfo", result.getString("clazz"));
                                    intent.putExtra("merchantId",merchantId);
                                    intent.putExtra("merName",merName);
                                    intent.putExtra("type","1");
                                    startActivityForResult(intent, 1);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                // On failure the screen stays open so the user can retry, whereas
                                // the other two requests finish.
                                DialogUtils.showToastShort(getApplicationContext(),result.getString("resultMsg"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * Row views for the order list, cached on each recycled row with setTag.
     */
    class ViewHolder {
        TextView nameTv;
        TextView countTv;
        TextView priceTv;
        ImageView picIv;
    }

    /**
     * Reads beSelectList directly, so any change to the list needs notifyDataSetChanged to appear.
     */
    class OrderListAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return beSelectList.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder;
            // A new row is inflated only when no recycled view is offered; otherwise the cached
            // holder is reused.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) WeiXiuOrderSureActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                view = (LinearLayout) inflater.inflate(R.layout.weixiu_order_item, null);
                holder = new ViewHolder();
                holder.nameTv = (TextView) view.findViewById(R.id.weixiu_order_item_productName_tv);
                holder.countTv = (TextView) view.findViewById(R.id.weixiu_order_item_amountTv);
                holder.priceTv = (TextView) view.findViewById(R.id.weixiu_order_item_priceTv);
                holder.picIv = (ImageView) view.findViewById(R.id.weixiu_order_item_productPic);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            holder.nameTv.setText(beSelectList.get(i).getGasInfoNameValue());
            holder.countTv.setText("x"+beSelectList.get(i).getBeSelectCount());
            holder.priceTv.setText("￥"+beSelectList.get(i).getGasAmountYuan());
            // Picture paths are relative and are prefixed with webImageUrl, which comes from the
            // extras or the order response.
            Glide.with(WeiXiuOrderSureActivity.this).load(webImageUrl + beSelectList.get(i).getHeadPictureUrl()).into(holder.picIv);

            return view;
        }
    }

    @Override
    public void destory() {

    }

    /**
     * Posts the same goods payload as createOrder, without coupons, to the calculation endpoint,
     * and on code "0" shows merDiscountAmountYuan in discountTv.
     */
    private void calcMerUserServiceTradeInfo() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (int i = 0; i < beSelectList.size(); i++) {
                JSONObject item = new JSONObject();
                item.put("goodsSrcId",beSelectList.get(i).getGasInfoId());
                item.put("serviceGoodsNumber",beSelectList.get(i).getBeSelectCount()+"");
                array.put(item);
            }
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("goodsList", array);
            object.put("shopPayAmount","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/userOrder/calcMerUserServiceTradeInfo.do")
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
                        JSONObject result = null;
                        try {
                            result = new JSONObject(response);
                            if (result.getString("code").equals("0")) {
                                JSONObject clazz = new JSONObject(result.getString("clazz"));
                                discountTv.setText(clazz.getString("merDiscountAmountYuan"));
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(),result.getString("resultMsg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

//    查询商户可用优惠券
    private void queryMerchantCouponsForUser(int type) {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            StringBuffer couponUserId = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {
                if(i!=beSelectCoupons.size()-1) {
                    couponUserId.append(beSelectCoupons.get(i) +",");
                }else {
                    couponUserId.append(beSelectCoupons.get(i));
                }
            }
            object.put("checkedCoupons", couponUserId.toString());
            // The service type is fixed at "2" for this screen.
            object.put("serviceType", "2");
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("merchantId", merchantId);
            // Converts the yuan text in cashTv to a hundredfold float, e.g. "12.5" gives 1250.0,
            // sent as "1250.0". Text that is empty or not numeric throws, and the catch lets the
            // request go out without these fields.
            float v = Float.parseFloat(cashTv.getText().toString().trim())*100;
            object.put("payment", v+"");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Coupons come from MARKET_URL, a different base from the order and payment endpoints.
        OkHttpUtils.post().url(ModelConstant.MARKET_URL + "/coupon/api/queryMerchantCouponsForUser.do")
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
                            if (result.getString("code").equals("0")) {
                                arrayCanUse = new JSONArray();
                                arrayCanNotUse = new JSONArray();
                                // "usable" and "disable" are JSON array strings; both replace the
                                // previous lists before any UI is touched.
                                arrayCanUse = new JSONArray(result.getString("usable"));
                                arrayCanNotUse = new JSONArray(result.getString("disable"));
                                // A null adapter means the dialog is closed, so this response
                                // opens it. The discount label is updated only on later responses
                                // while it is open.
                                if(couponsAdapter == null) {
                                    showSelectConponsBottomDialog();
                                }else {
                                    select_youhuiquan_pop_canUse_tv.setText("可用优惠券(" + arrayCanUse.length() + ")");
                                    select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券(" + arrayCanNotUse.length() + ")");
                                    // The adapter is rebuilt each time rather than updated, so the
                                    // list always reflects the arrays just received.
                                    if(type == 1) {
                                        couponsAdapter = new CouponsAdapter(arrayCanUse,1);
                                        couponsListView.setAdapter(couponsAdapter);
                                        couponsAdapter.notifyDataSetChanged();
                                    }else {
                                        select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券(" + arrayCanNotUse.length() + ")");
                                        couponsAdapter = new CouponsAdapter(arrayCanNotUse,2);
                                        couponsListView.setAdapter(couponsAdapter);
                                        couponsAdapter.notifyDataSetChanged();
                                    }
                                    // The "discount" object's disMoney is shown after the "优惠"
                                    // prefix.
                                    JSONObject desCount = new JSONObject(result.getString("discount"));
                                    youhuiTv.setText("优惠" + desCount.getString("disMoney"));
                                }

                            } else {
                                // This endpoint reports errors under "msg" rather than the
                                // "resultMsg" key used by the order endpoints.
                                DialogUtils.showToast(getApplicationContext(),result.getString("msg"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Builds the bottom-sheet coupon picker with usable and disabled tabs. It stores the list and
     * tab labels in fields so later coupon queries can refresh them while it is shown.
     */
    private void showSelectConponsBottomDialog() {
        final Dialog dialog = new Dialog(this, R.style.DialogTheme);
        View view = View.inflate(this, R.layout.select_youhuiquan_pop_layout, null);
        dialog.setContentView(view);
        //获取Dialog所在的窗体
        Window dialogWindow = dialog.getWindow();
        //设置Dialog从窗体底部弹出
        dialogWindow.setGravity(Gravity.BOTTOM);
        //设置Dialog的进入和退出动画
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        //设置窗体宽高
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Stored in fields, because queryMerchantCouponsForUser updates these views whenever
        // couponsAdapter is non-null.
        couponsListView = (ListView) view.findViewById(R.id.select_youhuiquan_pop_listView);

        ImageView closeIv = (ImageView) view.findViewById(R.id.select_youhuiquan_pop_closeIv);
        select_youhuiquan_pop_canUse_tv = (TextView) view.findViewById(R.id.select_youhuiquan_pop_canUse_tv);
        final View select_youhuiquan_pop_canUse_line = view.findViewById(R.id.select_youhuiquan_pop_canUse_line);
        final  View select_youhuiquan_pop_cannotUse_line = view.findViewById(R.id.select_youhuiquan_pop_cannotUse_line);
        select_youhuiquan_pop_cannotUse_tv = (TextView) view.findViewById(R.id.select_youhuiquan_pop_cannotUse_tv);
        RelativeLayout canUseLayout = (RelativeLayout) view.findViewById(R.id.select_youhuiquan_pop_canUse_layout);
        final RelativeLayout select_youhuiquan_pop_sure_btn_layout = (RelativeLayout) view.findViewById(R.id.select_youhuiquan_pop_sure_btn_layout);
        RelativeLayout cannotUseLayout = (RelativeLayout) view.findViewById(R.id.select_youhuiquan_pop_cannotUse_layout);
        Button sureButton = (Button) view.findViewById(R.id.select_youhuiquan_pop_sure_btn);


        // The dialog always opens on the usable tab, built from the arrays the query just stored.
        couponsAdapter = new CouponsAdapter(arrayCanUse,1);
        couponsListView.setAdapter(couponsAdapter);
        try {
            select_youhuiquan_pop_canUse_tv.setText("可用优惠券(" + arrayCanUse.length()+")");
            select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券(" + arrayCanNotUse.length()+")");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Usable tab: shows the confirm button, highlights this tab and re-queries so counts, list
        // and discount reflect the current selection.
        canUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //可用优惠券Tab
                select_youhuiquan_pop_sure_btn_layout.setVisibility(View.VISIBLE);
                select_youhuiquan_pop_canUse_tv.setTextColor(getResources().getColor(R.color.black));
                select_youhuiquan_pop_canUse_line.setBackgroundColor(getResources().getColor(R.color.baseColor));
                select_youhuiquan_pop_cannotUse_tv.setTextColor(getResources().getColor(R.color.color9999));
                select_youhuiquan_pop_cannotUse_line.setBackgroundColor(getResources().getColor(R.color.white));
                queryMerchantCouponsForUser(1);
            }
        });
        // Disabled tab: hides the confirm button and swaps in the disabled list locally with no
        // request; its rows ignore taps.
        cannotUseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //不可用优惠券Tab
                select_youhuiquan_pop_sure_btn_layout.setVisibility(View.GONE);
                select_youhuiquan_pop_cannotUse_tv.setTextColor(getResources().getColor(R.color.black));
                select_youhuiquan_pop_cannotUse_line.setBackgroundColor(getResources().getColor(R.color.baseColor));
                select_youhuiquan_pop_canUse_tv.setTextColor(getResources().getColor(R.color.color9999));
                select_youhuiquan_pop_canUse_line.setBackgroundColor(getResources().getColor(R.color.white));
                couponsAdapter = new CouponsAdapter(arrayCanNotUse,2);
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
        // Confirm only dismisses the dialog, because selections are already kept in
        // beSelectCoupons as rows are tapped.
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        // Clearing the adapter on any dismissal makes the next coupon query open a new dialog
        // instead of updating views that are gone.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                couponsAdapter = null;
            }
        });

        dialog.show();
    }
    /**
     * Lists coupon JSON objects. Mode 1 rows are usable and can be toggled with a checkbox. Mode 2
     * rows are disabled, grey and show the reason they are unusable.
     */
    class CouponsAdapter extends BaseAdapter {
        JSONArray couponsArray;
        int type;
        CouponsAdapter(JSONArray couponsArray,int type) {
            this.couponsArray = couponsArray;
            this.type = type;
        }

        @Override
        public int getCount() {
            return couponsArray.length();
        }

        @Override
        public Object getItem(int i) {
            // Returns the element's JSON text, or "" when the index cannot be read.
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
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) WeiXiuOrderSureActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                view = (LinearLayout) inflater.inflate(R.layout.select_youhuiquan_pop_list_item, null);
                holder = new ViewHolder();
                holder.select_youhuiquan_pop_list_item_cash_tv = (TextView) view.findViewById(R.id.select_youhuiquan_pop_list_item_cash_tv);
                holder.select_youhuiquan_pop_list_item_case_use_condition_tv = (TextView) view.findViewById(R.id.select_youhuiquan_pop_list_item_case_use_condition_tv);
                holder.select_youhuiquan_pop_list_item_type_tv = (TextView) view.findViewById(R.id.select_youhuiquan_pop_list_item_type_tv);
                holder.select_youhuiquan_pop_list_item_desc_tv = (TextView) view.findViewById(R.id.select_youhuiquan_pop_list_item_desc_tv);
                holder.select_youhuiquan_pop_list_item_time_tv = (TextView) view.findViewById(R.id.select_youhuiquan_pop_list_item_time_tv);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv = (TextView) view.findViewById(R.id.select_youhuiquan_pop_list_item_can_not_user_desc_tv);
                holder.select_youhuiquan_pop_list_item_cb = (CheckBox) view.findViewById(R.id.select_youhuiquan_pop_list_item_cb);
                holder.select_youhuiquan_pop_list_item_back_layout = (RelativeLayout) view.findViewById(R.id.select_youhuiquan_pop_list_item_back_layout);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            // Styling is set on every bind because rows are recycled between modes and positions.
            if(type == 1) {
                holder.select_youhuiquan_pop_list_item_cb.setVisibility(View.VISIBLE);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setVisibility(View.GONE);
                holder.select_youhuiquan_pop_list_item_back_layout.setBackground(getResources().getDrawable(R.drawable.shape_30_basecolor_back));
            }else {
                holder.select_youhuiquan_pop_list_item_cb.setVisibility(View.INVISIBLE);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setVisibility(View.VISIBLE);
                holder.select_youhuiquan_pop_list_item_back_layout.setBackground(getResources().getDrawable(R.drawable.shape_30_999999_back));
            }


            try {
                JSONObject item = new JSONObject(couponsArray.get(i).toString());
                holder.select_youhuiquan_pop_list_item_cash_tv.setText(item.getString("couponValueDesc"));
                holder.select_youhuiquan_pop_list_item_type_tv.setText(item.getString("couponTypeValue"));
                holder.select_youhuiquan_pop_list_item_case_use_condition_tv.setText(item.getString("serviceTypeValue"));
                holder.select_youhuiquan_pop_list_item_desc_tv.setText(item.getString("couponDes"));
                holder.select_youhuiquan_pop_list_item_time_tv.setText(item.getString("periodDesc"));
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setText(item.getString("disableRemark"));
                // The checkbox is set in both directions, so a recycled row cannot keep another
                // coupon's checked state.
                if(beSelectCoupons.contains(item.getString("couponUserId"))) {
                    holder.select_youhuiquan_pop_list_item_cb.setChecked(true);
                }else  {
                    holder.select_youhuiquan_pop_list_item_cb.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The listener is reattached on every bind so the captured position matches the row as
            // currently bound.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Taps on disabled coupons are ignored.
                    if(type == 2) {
                        return;
                    }
                    try {
                        String mcouponUserId = new JSONObject(couponsArray.get(i).toString()).getString("couponUserId");
                        // Toggles membership: tapping an id in ["a"] removes it, and tapping "b"
                        // adds it, giving ["a","b"].
                        if(beSelectCoupons.contains(mcouponUserId)) {
                            beSelectCoupons.remove(mcouponUserId);
                        }else {
                            beSelectCoupons.add(mcouponUserId);
                        }
                        // Re-queries with the new selection so the server can return the updated
                        // usable and disabled split and the discount; the adapter is replaced on
                        // response.
                        queryMerchantCouponsForUser(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            return view;
        }

        /**
         * This holder has its own fields and is separate from the activity-level ViewHolder, which
         * it hides inside this adapter.
         */
        class ViewHolder {
            TextView select_youhuiquan_pop_list_item_cash_tv, select_youhuiquan_pop_list_item_type_tv,
                    select_youhuiquan_pop_list_item_case_use_condition_tv, select_youhuiquan_pop_list_item_desc_tv,
                    select_youhuiquan_pop_list_item_time_tv, select_youhuiquan_pop_list_item_can_not_user_desc_tv;
            CheckBox select_youhuiquan_pop_list_item_cb;
            RelativeLayout select_youhuiquan_pop_list_item_back_layout;
        }
    }
}
