/*
 * Shows the result of a finished purchase by fetching the order by its code and filling the screen
 * from the reply. onBindView reads the order code and pickup window from the intent, then initView
 * binds the views and starts the request. A reply with code "000" is parsed into mOrdersList and
 * written out by setData. A network failure and a reply with any other code both open the order
 * list, but only the network failure also closes this screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Commodity;
import com.lorvolia.gtlcp.bean.Orders;
import com.lorvolia.gtlcp.bean.ProductOrderList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class SalePaySucceedActivity extends BaseActivity implements View.OnClickListener {
    private ImageView back;
    private ImageView productImage;
    private TextView lookOrderDetailTV;
    private TextView orderSnTv;
    private TextView mobileTv;
    private TextView payTimeTv;

    private TextView productName;
    private TextView sellingPrice;
    private TextView productPrice;
    private TextView productAmount;
    private TextView takeGoodsPersonNameTv;
    private TextView takeGoodsAddressTv;
    private TextView pickUpTimeTv;
    private TextView pay_succeed_take_goods_code_tv;
    User user;
    String orderCode;// 订单号，用于获取订单信息
    /**
     * Pickup window from the caller. It appears only in the pickup-time line and is not read from
     * the order reply.
     */
    String piupTime;
    String piupendTime;

    @Override
    public Object offerLayout() {
        return R.layout.sale_pay_succeed;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        // getExtras() is used without a check, so the intent must carry the order code and the
        // pickup window.
        orderCode = getIntent().getExtras().getString("orderCode");
        piupTime = getIntent().getExtras().getString("piupTime");
        piupendTime = getIntent().getExtras().getString("piupendTime");
        initView();
    }

    private void initView() {
        user = LatteApplication.instance.getCurrentUser();
        back = (ImageView) findViewById(R.id.pay_secceed_back);
        productImage = (ImageView) findViewById(R.id.pay_succeed_product_imageview_iv);
        lookOrderDetailTV = (TextView) findViewById(R.id.pay_succeed_look_order_tv);
        orderSnTv = (TextView) findViewById(R.id.pay_succeed_order_sn);
        mobileTv = (TextView) findViewById(R.id.pay_succeed_order_person_mobile);
        payTimeTv = (TextView) findViewById(R.id.pay_succeed_order_create_pay_time);

        productName = (TextView) findViewById(R.id.pay_succeed_product_name_tv);
        sellingPrice = (TextView) findViewById(R.id.pay_succeed_product_selling_price_tv);
        productPrice = (TextView) findViewById(R.id.pay_succeed_product_price_tv);
        productAmount = (TextView) findViewById(R.id.pay_succeed_product_amount_tv);
        takeGoodsPersonNameTv = (TextView) findViewById(R.id.pay_succeed_order_take_goods_person_name);
        takeGoodsAddressTv = (TextView) findViewById(R.id.pay_succeed_order_take_goods_address);
        pickUpTimeTv = (TextView) findViewById(R.id.pay_succeed_order_pick_up_time);
        pay_succeed_take_goods_code_tv = (TextView) findViewById(R.id.pay_succeed_take_goods_code_tv);

        back.setOnClickListener(this);
        lookOrderDetailTV.setOnClickListener(this);
        getOrderInfoByOrderCode();
    }

    private void setData() {
        // Reads only the first order, its first commodity and that commodity's first image, so the
        // reply must hold at least one of each. The mobile number comes from the current user, not
        // from the order.
        ImageLoader.getInstance().displayImage(mOrdersList.getOrderlist().get(0).getCommodityList().get(0).getNewsimage()[0], productImage);

        orderSnTv.setText(mOrdersList.getOrderlist().get(0).getOrderCode());
        mobileTv.setText(user.getUserMobile());
        payTimeTv.setText(mOrdersList.getOrderlist().get(0).getTransactionTime());
        productName.setText(mOrdersList.getOrderlist().get(0).getCommodityList().get(0).getCommodityName());
        sellingPrice.setText("￥" + mOrdersList.getOrderlist().get(0).getCommodityList().get(0).getSellingPrice());
        productPrice.setText("￥" + mOrdersList.getOrderlist().get(0).getCommodityList().get(0).getPrice());
        productAmount.setText("x" + mOrdersList.getOrderlist().get(0).getCommodityList().get(0).getCommodityNum());
        takeGoodsPersonNameTv.setText(mOrdersList.getOrderlist().get(0).getPickupPhone());
        takeGoodsAddressTv.setText(mOrdersList.getOrderlist().get(0).getPickupAddress());
        // The pickup time is built from the two intent strings joined by " - ".
        pickUpTimeTv.setText("取货时间：" + piupTime + " - " + piupendTime);
        pay_succeed_take_goods_code_tv.setText(mOrdersList.getOrderlist().get(0).getPickupCode());
    }

    /**
     * Parsed reply, assigned just before setData runs.
     */
    ProductOrderList mOrdersList;

    /**
     * 获取付款后的订单详情
     */
    private void getOrderInfoByOrderCode() {
        showLoading("请求中");
        JSONObject mJsonObject = new JSONObject();
        try {
            // The order code is the only field sent, inside the JSON string posted as "paramMap"
            // to the user service.
            mJsonObject.put("orderCode", orderCode);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL + "/restful/getOrderInfoByOrderCode.do")
                .addParams("paramMap", mJsonObject.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network failure, a toast is shown, the order list opens and this
                        // screen closes.
                        hideLoading();
                        DialogUtils.showToast(SalePaySucceedActivity.this, "获取订单信息失败~已前往订单列表");
                        Intent intent = new Intent(SalePaySucceedActivity.this, ProductOrderListActivity.class);
                        startActivity(intent);
                        finish();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject mJSONObject = new JSONObject(response);
                            System.out.println("获取订单信息" + response);
                            // The code is checked on a plain JSONObject first, and Gson parses the
                            // full reply only when the code is "000". Any other code opens the
                            // order list and leaves this screen in the back stack.
                            if (mJSONObject.getString("code").equals("000")) {
                                mOrdersList = new Gson().fromJson(response, ProductOrderList.class);
                                setData();
                            } else {
                                Intent intent = new Intent(SalePaySucceedActivity.this, ProductOrderListActivity.class);
                                startActivity(intent);
                            }
                        } catch (Exception e) {
                            // Parse errors, and errors thrown partway through setData, are only
                            // printed. The screen stays, with its views unfilled or only partly
                            // filled.
                            e.printStackTrace();
                        }
                    }
                });
    }

    @Override
    public void destory() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back icon only closes this screen.
            case R.id.pay_secceed_back:
                finish();
                break;
            case R.id.pay_succeed_look_order_tv:

                // Opens the order list and closes this screen, so going back from the list does
                // not return here.
                Intent intent = new Intent();
                intent.setClass(SalePaySucceedActivity.this, ProductOrderListActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

}
