/*
 * Lets the user order a single commodity passed in the launching intent, from picking a quantity,
 * a pickup address and at most one coupon to creating the order and opening the payment screen.
 * Setup runs from onBindView through initView to getPickupAddress, whose response feeds setData,
 * which fills the product views and installs MyAdapter for the address list. The address rows and
 * the activity share isSelected and beSelectedData. The coupon dialog, CouponsAdapter, the
 * quantity buttons and submitOrder all share beSelectCoupons. A non-null couponsAdapter marks the
 * coupon dialog as open, and any quantity change drops the chosen coupon, so the discount has to
 * be queried again.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Commodity;
import com.lorvolia.gtlcp.bean.CommodityPickupAddress;
import com.lorvolia.gtlcp.bean.Pickuplist;
import com.lorvolia.gtlcp.bean.SubmitOrderList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set once from the "key_object" extra. Its string fields (prices, stock reserve, restriction
     * status and number) are parsed again wherever a total or a limit check needs them.
     */
    Commodity mCommodity;

    ImageView productImageView,back;
    TextView ProductNameTv,newPriceTv,oldPriceTv,pickUpTimeTv,totalPriceTv,
            settlePriceTv,savePriceTv,
            submit_order_product_amount_tv ,submit_order_plus_tv
            ,submit_order_youhuiquan_cash_tv ,submit_order_Purchase_tv,
            submit_order_minus_tv,
            select_youhuiquan_pop_canUse_tv,select_youhuiquan_pop_cannotUse_tv;
    RelativeLayout submitLayout,submit_order_youhuiquan_layout;
    CouponsAdapter couponsAdapter;
    ListView takeProductAddressListView ,couponsListView;

    String couponUserId = "";
    /**
     * Both arrays hold the "disable" and "usable" lists from the latest successful coupon query.
     * They start empty, so the dialog can show counts of 0 before any response arrives.
     */
    JSONArray arrayCanNotUse = new JSONArray();
    JSONArray arrayCanUse = new JSONArray();
    /**
     * Never holds more than one id, because a row click clears the list before adding. Only its
     * first element is sent as couponsId, and all ids are joined as checkedCoupons.
     */
    List<String> beSelectCoupons = new ArrayList<>();//选中的优惠券的couponUserId
    User user;
    /**
     * specialId comes from the intent and is sent with both the pickup-address request and the
     * order.
     */
    String specialId,coupon_consumer_config = "0";
    /**
     * Pickup window bounds from the intent, used only to build the pickup-time label.
     */
    private String piupTime,piupendTime;
    /**
     * Maps each address-list position to its checked state. setData rebuilds it with every
     * position false before it sets the adapter, and MyAdapter reads it for every row and rewrites
     * it on every click.
     */
    private Map<Integer,Boolean> isSelected;
    /**
     * Holds either nothing or the one checked address. When it is empty, submitting stops with the
     * "select an address" toast.
     */
    private List<CommodityPickupAddress> beSelectedData = new ArrayList<>();
    /**
     * The last parsed pickup-address response.
     */
    private Pickuplist mList;

    @Override
    public Object offerLayout() {
        return R.layout.submit_order;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);

        // getExtras() is dereferenced without a check, so the launching intent must carry a
        // bundle. The commodity and specialId must be read before initView, because
        // getPickupAddress uses both.
        mCommodity= (Commodity) getIntent().getExtras().getSerializable("key_object");
        piupTime = getIntent().getExtras().getString("piupTime");
        piupendTime = getIntent().getExtras().getString("piupendTime");
        specialId = getIntent().getExtras().getString("specialId");
        initView();

    }

    private void initView() {
        // The user is cached once here; submitOrder reads the name, id and account from this copy,
        // while the coupon query fetches the current user again.
        user = LatteApplication.instance.getCurrentUser();
        submit_order_youhuiquan_cash_tv = (TextView) findViewById(R.id.submit_order_youhuiquan_cash_tv);
        submit_order_youhuiquan_layout = (RelativeLayout) findViewById(R.id.submit_order_youhuiquan_layout);
        submit_order_Purchase_tv = (TextView)findViewById(R.id.submit_order_Purchase_tv);

        productImageView = (ImageView) findViewById(R.id.submit_order_product_imageview);
        back = (ImageView) findViewById(R.id.submit_order_back);
        back.setOnClickListener(this);

        ProductNameTv = (TextView)findViewById(R.id.submit_order_product_name_tv);
        newPriceTv= (TextView)findViewById(R.id.submit_order_new_price_tv);
        oldPriceTv = (TextView)findViewById(R.id.submit_order_old_price_tv);
        totalPriceTv = (TextView)findViewById(R.id.submit_order_tatal_price_tv);
        pickUpTimeTv = (TextView)findViewById(R.id.submit_order_Pick_up_time_tv);
        settlePriceTv = (TextView)findViewById(R.id.submit_order_settle_price_tv);
        savePriceTv = (TextView) findViewById(R.id.submit_order_save_price_tv);
        submitLayout = (RelativeLayout) findViewById(R.id.submit_order_submit_button_layout);
        submit_order_plus_tv = (TextView) findViewById(R.id.submit_order_plus_tv);
        submit_order_minus_tv = (TextView) findViewById(R.id.submit_order_minus_tv);
        submit_order_product_amount_tv = (TextView) findViewById(R.id.submit_order_product_amount_tv);

        submitLayout.setOnClickListener(this);
        submit_order_plus_tv.setOnClickListener(this);
        submit_order_minus_tv.setOnClickListener(this);
        takeProductAddressListView = (ListView) findViewById(R.id.submit_order_listview);

        // The product views stay unfilled until this request returns code "000", because setData
        // is only called from its response.
        this.getPickupAddress();

        //查询优惠券
        submit_order_youhuiquan_cash_tv.setOnClickListener(v -> queryMerchantCouponsForUser(1));
    }


    /**
     * 获取取货地址列表
     */
    private void getPickupAddress() {
        // Both callbacks call hideLoading, so the indicator goes away on success, on a server
        // error and on a network failure.
        showLoading("请求中");
        // The JSON object is sent as the text of a single form field named "paramMap", with
        // pickupAddress sent as an empty string.
        JSONObject params = new JSONObject();
        try {
            params.put("specialId",specialId);
            params.put("commodityId",mCommodity.getCommodityId());
            params.put("pickupAddress","");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.MALL_URL+"/restful/getPickupAddress.do")
                .addParams("paramMap",params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(SubmitOrderActivity.this,"连接超时，请稍后再试");
                    }
                    @Override
                    public void onResponse(String string) {
                        hideLoading();
                        mList = new Pickuplist();
                        // The empty Pickuplist created on the line above is replaced at once by
                        // the Gson result. A code of "000" means success; any other code shows the
                        // server's message.
                        mList = new Gson().fromJson(string.toString(),Pickuplist.class);
                        if (mList.getCode().equals("000")){
                            setData(mList);
                        }else DialogUtils.showToast(SubmitOrderActivity.this,mList.getMessage());

                    }
                });


    }
    /**
     * Fills every product field before looking at the address list, so an empty list still shows
     * prices but leaves nothing to select.
     */
    private void setData(Pickuplist pickuplist) {
        try {
            // Shows the first image URL. An exception such as one from an empty image array is
            // printed and leaves the image view as it was.
            ImageLoader.getInstance().displayImage(mCommodity.getNewsimage()[0], productImageView);
        } catch (Exception e) {
            e.printStackTrace();
        }

        ProductNameTv.setText(mCommodity.getCommodityName());
        newPriceTv.setText("￥"+mCommodity.getSellingPrice());
        oldPriceTv.setText("￥"+mCommodity.getPrice());
        oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG); //中间划线
        // The total and settle labels start at one unit's selling price; onClick and the coupon
        // query overwrite them later.
        totalPriceTv.setText("￥"+mCommodity.getSellingPrice());
        pickUpTimeTv.setText("取货时间："+piupTime+" - "+piupendTime);
        settlePriceTv.setText("￥"+mCommodity.getSellingPrice());
        // Computes price minus selling price rounded to cents, e.g. 12.99 − 9.50 =
        // 3.4900000000000002, which becomes 349 after ×100 and Math.round, then 3.49.
        double savePrice =Math.round( (Double.parseDouble(mCommodity.getPrice()) - Double.parseDouble(mCommodity.getSellingPrice()))  *100)/100.0;//保留两位小数
        savePriceTv.setText("已省 ￥"+savePrice);

        // Any status other than "0" shows the limit label, while onClick only enforces the limit
        // when the status is exactly "1".
        if (mCommodity.getRestrictionStatus().equals("0"))submit_order_Purchase_tv.setVisibility(View.GONE);
        else {
            submit_order_Purchase_tv.setVisibility(View.VISIBLE);
            submit_order_Purchase_tv.setText("每人限购"+mCommodity.getRestrictionNum()+"件");
        }

        // A null or empty list returns before any adapter is set, so beSelectedData stays empty
        // and submit stays blocked.
        if (pickuplist.getPickuplist()==null || pickuplist.getPickuplist().size()==0){
            return ;
        }
        if (isSelected!=null){
            isSelected = null;
        }
        // A fresh map with every position set to false keeps the map's keys in line with the new
        // list's size; MyAdapter unboxes get(position), so a missing key would fail.
        isSelected = new HashMap<Integer,Boolean>();
        for (int i=0;i<pickuplist.getPickuplist().size();i++){
            isSelected.put(i,false);
        }
        // Clearing the old selection keeps beSelectedData in step with the all-false map.
        if (beSelectedData.size()>0){
            beSelectedData.clear();
        }
        takeProductAddressListView.setAdapter(new MyAdapter(this,pickuplist));




    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.submit_order_back:
                finish();
                break;
            // The coupon choice is dropped because the server works out its discount for a given
            // quantity, so the old discount would not fit the new total.
            case R.id.submit_order_plus_tv://+
                beSelectCoupons.clear();//清空已选优惠券
                submit_order_youhuiquan_cash_tv.setText("优惠券");
                // The amount TextView is the only place the quantity is stored, so it is parsed
                // back from the view's text on every click.
                int numbuy = Integer.parseInt(submit_order_product_amount_tv.getText().toString());
                // Stock check: with a reserve of "3" and 3 already shown, the click is refused.
                if (numbuy>=Integer.parseInt(mCommodity.getCommodityReserve())){
                    DialogUtils.showToast(this,"商品数量不能大于商品剩余数量~");
                    return;
                }
                // limitNum is only parsed when the status is "1", so restrictionNum is never
                // parsed for unrestricted goods.
                int limitNum = 0;
                if (mCommodity.getRestrictionStatus().equals("1")){
                    limitNum = Integer.parseInt(mCommodity.getRestrictionNum());
                }
                if (mCommodity.getRestrictionStatus().equals("1") && numbuy>=limitNum) {
                    DialogUtils.showToast(this,"商品数量不能大于限购数量~");
                    return;
                }
                // Increments only for status "1" below the limit or for status "0". Any other
                // status value passes both checks above and then changes nothing here.
                if ((mCommodity.getRestrictionStatus().equals("1") && numbuy<limitNum )|| mCommodity.getRestrictionStatus().equals("0")){
                    numbuy++;
                    submit_order_product_amount_tv.setText(""+numbuy);
                    // Float totals are rounded to cents, e.g. 9.9 × 3 gives 29.699999, which
                    // becomes 2970 after ×100 and Math.round, then 29.7. The settle price equals
                    // the total because the coupon was just cleared.
                    Float totalPrice = Float.parseFloat(mCommodity.getSellingPrice()) *numbuy ;
                    totalPriceTv.setText("￥"+(Math.round(totalPrice * 100) / 100.0F));
                    Float settlePriceFloat = Float.parseFloat(mCommodity.getSellingPrice()) *numbuy ;
                    settlePriceTv.setText("￥"+(Math.round(settlePriceFloat * 100) / 100.0F));
                    Float saveMoneyFloat = (Float.parseFloat(mCommodity.getPrice())- Float.parseFloat(mCommodity.getSellingPrice())) *numbuy ;
                    savePriceTv.setText("已省 ￥"+(Math.round(saveMoneyFloat * 100) / 100.0F));
                }
                 break;
            case R.id.submit_order_minus_tv://-
                beSelectCoupons.clear();//清空已选优惠券
                submit_order_youhuiquan_cash_tv.setText("优惠券");
                int num = Integer.parseInt(submit_order_product_amount_tv.getText().toString());
                // Quantity never drops below 1; at 1 the click only shows a toast.
                if (num<=1){
                    DialogUtils.showToast(this,"商品数量不能小于1~");
                    return;
                }
                num--;
                submit_order_product_amount_tv.setText(""+num);
                Float totalPrice = Float.parseFloat(mCommodity.getSellingPrice()) *num ;
                totalPriceTv.setText("￥"+(Math.round(totalPrice * 100) / 100.0F));
                Float settlePriceFloat = Float.parseFloat(mCommodity.getSellingPrice()) *num ;
                settlePriceTv.setText("￥"+(Math.round(settlePriceFloat * 100) / 100.0F));
                Float saveMoneyFloat = (Float.parseFloat(mCommodity.getPrice())- Float.parseFloat(mCommodity.getSellingPrice())) *num ;
                savePriceTv.setText("已省 ￥"+(Math.round(saveMoneyFloat * 100) / 100.0F));
                break;
            case R.id.submit_order_submit_button_layout:
                // The checks run in order: an address must be chosen, the reserve string must not
                // be exactly "0", and for status "1" the quantity must not exceed restrictionNum.
                if (beSelectedData.size()==0){
                    DialogUtils.showToast(this,"请选择收货地址~");
                    return ;
                }
                if (mCommodity.getCommodityReserve().equals("0")) {
                    DialogUtils.showToast(this,"商品库存不足~敬请关注~");
                    return ;
                }
                int sunmitAmount = Integer.parseInt(submit_order_product_amount_tv.getText().toString());
                if (mCommodity.getRestrictionStatus().equals("1") && sunmitAmount > Integer.parseInt(mCommodity.getRestrictionNum())){
                    DialogUtils.showToast(this,"所选商品不能超过限购 数量~");
                    return;
                }

                submitOrder();

                break;
        }
    }

    private void submitOrder() {
        showLoading("请求中");
        JSONObject params = new JSONObject();
        JSONArray orderlist = new JSONArray();
        JSONObject paramMap = new JSONObject();
        // Index 0 is safe only because onClick checks that an address was selected before calling
        // this method.
        CommodityPickupAddress mCommodityPickupAddress = beSelectedData.get(0);//选中的收货地址对象
        try {
            params.put("specialId",specialId);
            params.put("commodityId",mCommodity.getCommodityId());
            // Quantity is parsed from the TextView and sent as a string.
            params.put("commodityNum",""+Integer.parseInt(submit_order_product_amount_tv.getText().toString()));
            // Selling price goes through double, so "10" is sent as "10.0" and "9.9" as "9.9".
            params.put("commodityPrice",""+Double.parseDouble(mCommodity.getSellingPrice())*1);
            params.put("userName",user.getUserName());
            params.put("userId",user.getUserId());
            params.put("orderRemark","");
            params.put("businessId",mCommodity.getBusinessCode());
            params.put("commodityPickupAddressId",mCommodityPickupAddress.getCommodityPickupAddressId());//收货地址主键
            params.put("receiverphone", user.getUserAccount());
            // couponsId is omitted entirely when no coupon is selected.
            if (beSelectCoupons.size()!=0){
                params.put("couponsId",beSelectCoupons.get(0));
            }
            // The single order is wrapped in a one-element array under "orderlist", and that
            // wrapper goes out as the paramMap field.
            orderlist.put(params);
            paramMap.put("orderlist",orderlist);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.post()
                .url(ModelConstant.MALL_URL+"/restful/createOrder.do")
                .addParams("paramMap",paramMap.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToast(SubmitOrderActivity.this,"连接超时");
                    }
                    @Override
                    public void onResponse(String string) {
                        System.out.println("订单信息="+string);
                        Log.d("订单信息=",string);
                        hideLoading();
                        SubmitOrderList mSubmitOrder = new SubmitOrderList();
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            mSubmitOrder = new Gson().fromJson(jsonObject.toString(),SubmitOrderList.class);
                            // "000" means success; only the first entry of orderList is used for
                            // the payment screen.
                            if (mSubmitOrder.getCode().equals("000")) {//成功

                                // Passes that entry's lucky-draw data, amount payable, merchant
                                // code, order code and merchant name, plus the current user id and
                                // a fixed payment type "02", to MerchantPayActivity.
                                Intent mIntent = new Intent();
                                mIntent.setClass(SubmitOrderActivity.this, MerchantPayActivity.class);
                                Bundle bundleRec = new Bundle();
                                bundleRec.putString("isLuckDraw",mSubmitOrder.getOrderList().get(0).getIsLuckDraw());
                                bundleRec.putString("luckDrawUrl",mSubmitOrder.getOrderList().get(0).getLuckDrawUrl());
                                bundleRec.putString("mCash",mSubmitOrder.getOrderList().get(0).getAmountsPayable());
                                bundleRec.putString("mUserId", LatteApplication.instance.getCurrentUser().getUserId());
                                bundleRec.putString("mMerchantId",mSubmitOrder.getOrderList().get(0).getBusinessCode());
                                bundleRec.putString("mOrderCode",mSubmitOrder.getOrderList().get(0).getOrderCode());
                                bundleRec.putString("mPaymentType","02");
                                mIntent.putExtra("merchantname",mSubmitOrder.getOrderList().get(0).getBusinessName());
                                mIntent.putExtras(bundleRec);
                                startActivity(mIntent);
                                // Finishing removes this form from the back stack once the order
                                // exists.
                                finish();
                            }else {
                                DialogUtils.showToast(SubmitOrderActivity.this,mSubmitOrder.getMessage());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });


    }

    @Override
    public void destory() {

    }

    /**
     * A single-choice list of pickup addresses. It reads and writes the outer isSelected and
     * beSelectedData instead of keeping selection on its own views.
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext;
        private Pickuplist mList;

        public MyAdapter(Context mContext, Pickuplist mList) {
            this.mContext = mContext;
            this.mList = mList;
        }

        @Override
        public int getCount() {
            // Never sees a null list, because setData installs this adapter only for a non-empty
            // pickup list.
            return mList.getPickuplist().size();
        }

        @Override
        public Object getItem(int position) {
            return mList.getPickuplist().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Standard view-holder reuse: a new row view is inflated and tagged with its holder
            // once, and a recycled view gets its holder back from the tag.
            Holder holder = null;
            if (convertView == null) {
                convertView = (RelativeLayout) ((LayoutInflater) mContext
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.submit_order_list_item, null);
                holder = new Holder();
                holder.titleTv = (TextView) convertView
                        .findViewById(R.id.submit_order_list_item_address_title);
                holder.descTv = (TextView) convertView
                        .findViewById(R.id.submit_order_list_item_address_desc);
                holder.cb = (CheckBox) convertView
                        .findViewById(R.id.submit_order_list_item_CB);

                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            final CommodityPickupAddress cpa = (CommodityPickupAddress) getItem(position);
            // The listener is reattached on every bind because it captures this position and
            // address, and a recycled row may be showing a different one.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads the old state first, clears every entry, then inverts only the clicked
                    // row. E.g. with row 0 checked, clicking row 2 leaves only row 2 checked;
                    // clicking row 2 again leaves none checked.
                    boolean cb = isSelected.get(position);
                    for (Integer j :isSelected.keySet()){
                        isSelected.put(j,false);
                    }
                    isSelected.put(position,!cb);
                    // Redraws every row so each checkbox is set again from the map.
                    notifyDataSetChanged();
                    // beSelectedData mirrors the map: it holds the clicked address if that row is
                    // now checked, and nothing otherwise.
                    beSelectedData.clear();
                    if (!cb)
                        beSelectedData.add(cpa);
                }
            });

            holder.titleTv.setText("地址："+cpa.getPickupAddress());
            holder.descTv.setText("联系电话："+cpa.getPrincipalPhone());
            // Checked state always comes from the map, so a recycled row never keeps a previous
            // row's tick.
            holder.cb.setChecked(isSelected.get(position));


            return convertView;
        }

        class Holder {
            TextView titleTv, descTv;
            CheckBox cb;
        }

    }

    /**
     * 查询用户商家优惠券
     * @param type 1：显示可用优惠券；3：只显示可用优惠券张数；其他：显示不可用优惠券
     */
    private void queryMerchantCouponsForUser(int type){
        // What type actually does: 3 updates the coupon label with the usable count and opens the
        // dialog if any are usable. Any other value opens the dialog when it is closed; when it is
        // open, it refreshes the tab counts, shows usable (1) or unusable (other) coupons and
        // updates the coupon label.
        showLoading("加载中");
        JSONObject params = new JSONObject();
        try {
            // Joins selected ids with commas, e.g. ["a","b"] becomes "a,b", and an empty selection
            // becomes "".
            StringBuffer couponsSB = new StringBuffer();
            for (int i = 0; i < beSelectCoupons.size(); i++) {
                if (i != beSelectCoupons.size() - 1) {
                    couponsSB.append(beSelectCoupons.get(i) + ",");
                } else
                    couponsSB.append(beSelectCoupons.get(i));
            }
            params.put("checkedCoupons",couponsSB.toString());
            params.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            params.put("merchantId",mCommodity.getBusinessCode());
            // Payment is sent as cents times quantity in float text, e.g. "10.5" with quantity 2
            // becomes "2100.0".
            params.put("payment",""+Float.parseFloat(mCommodity.getSellingPrice())*100 *
                                    Integer.parseInt(submit_order_product_amount_tv.getText().toString()));
            Log.d("优惠券参数：",params.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.MARKET_URL+"/coupon/api/queryMerchantCouponsForUser.do")
                .addParams("paramMap",params.toString())
                .build()
                .execute(new StringCallback() {
                    // A network failure only hides the loading indicator; there is no toast.
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }
                    @Override
                    public void onResponse(String string) {
                        hideLoading();
                        System.out.print("优惠券--"+string);
                        try {
                            JSONObject jsonObject = new JSONObject(string);
                            // This endpoint reports success as "0", unlike the "000" used by the
                            // mall endpoints above.
                            if (jsonObject.getString("code").equals("0")){//成功
                                // Resetting both arrays first means that if a later parse step
                                // throws, the dialog sees empty lists rather than the previous
                                // response's coupons.
                                arrayCanUse = new JSONArray();
                                arrayCanNotUse = new JSONArray();
                                // The settle price is recomputed on every successful response. When
                                // the response text contains "discount" anywhere, it is selling
                                // price × quantity − disMoney in BigDecimal, so "10.5" × "2" − "5"
                                // shows "￥16.0" without float drift. Otherwise it is selling price
                                // × quantity.
                                if (string.contains("discount")){
                                    JSONObject discountObj = new JSONObject(jsonObject.getString("discount"));
                                    BigDecimal sellingPrice = new BigDecimal(mCommodity.getSellingPrice());
                                    BigDecimal disMoney = new BigDecimal(discountObj.getString("disMoney"));
                                    BigDecimal finalMoney = sellingPrice.multiply(new BigDecimal(submit_order_product_amount_tv.getText().toString()));
                                    settlePriceTv.setText("￥"+ finalMoney.subtract(disMoney).toString());
                                }else {
                                    settlePriceTv.setText("￥"+ new BigDecimal(mCommodity.getSellingPrice()).multiply(new BigDecimal(submit_order_product_amount_tv.getText().toString())).toString());
                                }
                                // Both lists are read as strings and parsed again; a missing key
                                // throws, the exception is caught below, and the arrays stay
                                // empty.
                                arrayCanUse = new JSONArray(jsonObject.getString("usable"));
                                arrayCanNotUse = new JSONArray(jsonObject.getString("disable"));
                                // In the type 3 branch the dialog opens only when at least one
                                // coupon is usable, and the usable list is set as its content.
                                if (type==3){
                                    submit_order_youhuiquan_cash_tv.setText("可用优惠券 "+arrayCanUse.length()+" 张");
                                    if (arrayCanUse.length()!=0){
                                        showSelectConponsBottomDialog();
                                        couponsAdapter = new CouponsAdapter(arrayCanUse,1);
                                        couponsListView.setAdapter(couponsAdapter);
                                        couponsAdapter.notifyDataSetChanged();
                                    }
                                }else {
                                    // A null couponsAdapter means no dialog is open, because the
                                    // dismiss listener clears it. The first response opens the
                                    // dialog, which builds its own usable-coupon list; later
                                    // responses refresh the open dialog in place.
                                    if (couponsAdapter==null){
                                        showSelectConponsBottomDialog();
                                    }else {
                                        select_youhuiquan_pop_canUse_tv.setText("可用优惠券("+arrayCanUse.length()+")");
                                        select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券("+arrayCanNotUse.length()+")");
                                        // Type 1 fills the list with selectable usable coupons;
                                        // any other type shows the disabled ones.
                                        if (type==1){
                                            couponsAdapter = new CouponsAdapter(arrayCanUse,1);
                                            couponsListView.setAdapter(couponsAdapter);
                                            couponsAdapter.notifyDataSetChanged();
                                        }else {
                                            select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券("+arrayCanNotUse.length()+")");
                                            couponsAdapter = new CouponsAdapter(arrayCanNotUse,2);
                                            couponsListView.setAdapter(couponsAdapter);
                                            couponsAdapter.notifyDataSetChanged();
                                        }
                                        // This shows the discount when the response has a discount
                                        // object, and resets the label to "优惠券" when it has none.
                                        if (jsonObject.has("discount"))
                                            submit_order_youhuiquan_cash_tv.setText("已优惠 "+new JSONObject(jsonObject.getString("discount")).getString("disMoney")+" 元");
                                        else submit_order_youhuiquan_cash_tv.setText("优惠券");
                                    }

                                }


                            }else {
                                // On failure the server's "msg" text is shown as a toast.
                                DialogUtils.showToast(getApplicationContext(),jsonObject.getString("msg"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * 显示优惠券选择的底部弹出框
     */
    private void showSelectConponsBottomDialog() {
        // A new dialog is built on every call. The lookups below repoint couponsListView and the
        // two tab labels, which queryMerchantCouponsForUser later updates.
        Dialog mDialog = new Dialog(this, R.style.DialogTheme);
        View thisView = View.inflate(this,R.layout.select_youhuiquan_pop_layout, null);

        mDialog.setContentView(thisView);
        //使得dialog的弹出方式为从底部弹出
        Window dialogWindow = mDialog.getWindow();
        // Bottom gravity, full width and wrap-content height make the dialog a bottom sheet.
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.main_menu_animStyle);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        couponsListView = (ListView) thisView.findViewById(R.id.select_youhuiquan_pop_listView);
        ImageView select_youhuiquan_pop_closeIv = (ImageView) thisView.findViewById(R.id.select_youhuiquan_pop_closeIv);
        select_youhuiquan_pop_canUse_tv = (TextView) thisView.findViewById(R.id.select_youhuiquan_pop_canUse_tv);
        final View select_youhuiquan_pop_canUse_line = thisView.findViewById(R.id.select_youhuiquan_pop_canUse_line);
        final View select_youhuiquan_pop_cannotUse_line = thisView.findViewById(R.id.select_youhuiquan_pop_cannotUse_line);
        select_youhuiquan_pop_cannotUse_tv = (TextView) thisView.findViewById(R.id.select_youhuiquan_pop_cannotUse_tv);
        final RelativeLayout select_youhuiquan_pop_canUse_layout = (RelativeLayout) thisView.findViewById(R.id.select_youhuiquan_pop_canUse_layout);
        final RelativeLayout select_youhuiquan_pop_sure_btn_layout = (RelativeLayout) thisView.findViewById(R.id.select_youhuiquan_pop_sure_btn_layout);
        RelativeLayout select_youhuiquan_pop_cannotUse_layout = (RelativeLayout) thisView.findViewById(R.id.select_youhuiquan_pop_cannotUse_layout);
        final Button select_youhuiquan_pop_sure_btn = (Button) thisView.findViewById(R.id.select_youhuiquan_pop_sure_btn);

                // The dialog opens on the usable tab using the arrays from the latest response.
                // Setting couponsAdapter here marks the dialog as open for
                // queryMerchantCouponsForUser.
                couponsAdapter = new CouponsAdapter(arrayCanUse,1);
                couponsListView.setAdapter(couponsAdapter);
                try {
                    select_youhuiquan_pop_canUse_tv.setText("可用优惠券("+arrayCanUse.length()+")");
                    select_youhuiquan_pop_cannotUse_tv.setText("不可用优惠券("+arrayCanNotUse.length()+")");
                } catch (Exception e) {
                    e.printStackTrace();
                }


        // The usable tab shows the confirm button and re-queries with type 1, so the list and
        // discount come from a fresh response rather than the cached array.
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
        // The unusable tab hides the confirm button and shows the cached arrayCanNotUse without a
        // request; its rows ignore clicks.
        select_youhuiquan_pop_cannotUse_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

        // Closing does not undo the choice; any selection already made stays in beSelectCoupons.
        select_youhuiquan_pop_closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });

        // Confirm only dismisses, because each row click has already stored the selection in
        // beSelectCoupons and re-queried the discount.
        select_youhuiquan_pop_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mDialog.dismiss();
            }
        });
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Clearing the adapter tells the next coupon query that no dialog is showing, so
                // it opens a new one.
                couponsAdapter = null;
            }
        });
        mDialog.show();
    }

    /**
     * Type 1 means usable coupons with a checkbox that can be selected; any other type means
     * unusable coupons shown with their disable remark, whose rows ignore clicks.
     */
    class CouponsAdapter extends BaseAdapter {

        JSONArray couponsArray ;
        int type ;

        CouponsAdapter( JSONArray couponsArray, int type) {
            this.couponsArray = couponsArray;
            this.type = type;

        }

        @Override
        public int getCount() {
            return couponsArray.length();
        }

        @Override
        public Object getItem(int position) {
            // Returns the element's JSON text, or "" if the index cannot be read.
            String objectItem = "";
            try {
                objectItem = couponsArray.get(position).toString();
            } catch (Exception e) {
            }
            return objectItem;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = (LinearLayout) ((LayoutInflater) SubmitOrderActivity.this
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.select_youhuiquan_pop_list_item, null);
                holder = new ViewHolder();
                holder.select_youhuiquan_pop_list_item_cash_tv = (TextView)view.findViewById(R.id.select_youhuiquan_pop_list_item_cash_tv);
                holder.select_youhuiquan_pop_list_item_case_use_condition_tv = (TextView)view.findViewById(R.id.select_youhuiquan_pop_list_item_case_use_condition_tv);
                holder.select_youhuiquan_pop_list_item_type_tv = (TextView)view.findViewById(R.id.select_youhuiquan_pop_list_item_type_tv);
                holder.select_youhuiquan_pop_list_item_desc_tv = (TextView)view.findViewById(R.id.select_youhuiquan_pop_list_item_desc_tv);
                holder.select_youhuiquan_pop_list_item_time_tv = (TextView)view.findViewById(R.id.select_youhuiquan_pop_list_item_time_tv);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv = (TextView)view.findViewById(R.id.select_youhuiquan_pop_list_item_can_not_user_desc_tv);
                holder.select_youhuiquan_pop_list_item_cb = (CheckBox)view.findViewById(R.id.select_youhuiquan_pop_list_item_cb);
                holder.select_youhuiquan_pop_list_item_back_layout = (RelativeLayout) view.findViewById(R.id.select_youhuiquan_pop_list_item_back_layout);
                view.setTag(holder);
            } else {
                holder = (ViewHolder)view.getTag();
            }
            // Both branches set the visibility and background of every styled view, because
            // recycled rows may last have been drawn for the other type.
            if (type == 1){
                holder.select_youhuiquan_pop_list_item_cb.setVisibility(View.VISIBLE);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setVisibility(View.GONE);
                holder.select_youhuiquan_pop_list_item_back_layout.setBackground(getResources().getDrawable(R.drawable.shape_30_basecolor_back));
            }else {
                holder.select_youhuiquan_pop_list_item_cb.setVisibility(View.INVISIBLE);
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setVisibility(View.VISIBLE);
                holder.select_youhuiquan_pop_list_item_back_layout.setBackground(getResources().getDrawable(R.drawable.shape_30_999999_back));
            }
            try {
                // Fields are read in order. If one key is missing, the exception is printed and
                // the fields after it, including the checkbox, keep what the recycled row showed
                // before.
                JSONObject jsonObject = new JSONObject(couponsArray.get(i).toString());

                holder.select_youhuiquan_pop_list_item_cash_tv.setText(jsonObject.getString("couponValueDesc"));
                holder.select_youhuiquan_pop_list_item_type_tv.setText(jsonObject.getString("couponTypeValue"));
                holder.select_youhuiquan_pop_list_item_case_use_condition_tv.setText(jsonObject.getString("serviceTypeValue"));
                holder.select_youhuiquan_pop_list_item_desc_tv.setText(jsonObject.getString("couponDes"));
                holder.select_youhuiquan_pop_list_item_time_tv.setText(jsonObject.getString("periodDesc"));
                holder.select_youhuiquan_pop_list_item_can_not_user_desc_tv.setText(jsonObject.getString("disableRemark"));
                // A row is ticked when its couponUserId is the selected id.
                if (beSelectCoupons.contains(jsonObject.getString("couponUserId")))
                    holder.select_youhuiquan_pop_list_item_cb.setChecked(true);
                else  holder.select_youhuiquan_pop_list_item_cb.setChecked(false);

            } catch (Exception e) {
                e.printStackTrace();
            }

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Unusable coupons cannot be selected.
                    if (type==2) return;
                    try {
                        JSONObject jsonObject = new JSONObject(couponsArray.get(i).toString());
                        String couponUserId = jsonObject.getString("couponUserId");
                        // Clicking the selected coupon clears the choice; clicking another
                        // replaces it, so at most one is ever chosen.
                        if (beSelectCoupons.contains(couponUserId))
                            beSelectCoupons.clear();
                        else {
                            beSelectCoupons.clear();
                            beSelectCoupons.add(couponUserId);
                            // Redraws at once to tick the new row. A deselect skips this, and the
                            // list is only redrawn when the re-query builds a new adapter.
                            couponsAdapter.notifyDataSetChanged();
                        }
                        // Re-querying sends the new checkedCoupons, so the server recomputes the
                        // discount and settle price. The dialog is still open, so that response
                        // refreshes it in place.
                        queryMerchantCouponsForUser(1);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            return view;
        }

        class ViewHolder {
            TextView select_youhuiquan_pop_list_item_cash_tv ,
                    select_youhuiquan_pop_list_item_case_use_condition_tv ,
                    select_youhuiquan_pop_list_item_type_tv ,
                    select_youhuiquan_pop_list_item_desc_tv ,
                    select_youhuiquan_pop_list_item_time_tv ,
                    select_youhuiquan_pop_list_item_can_not_user_desc_tv ;
            CheckBox select_youhuiquan_pop_list_item_cb;
            RelativeLayout select_youhuiquan_pop_list_item_back_layout;
        }

    }
}
