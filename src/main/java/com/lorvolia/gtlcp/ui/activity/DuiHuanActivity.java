/*
 * Runs a points-exchange checkout. It reads the goods JSON, the image base URL and the quantity
 * from the launching intent, loads the user's receive addresses, and fills the goods and
 * default-address views. Tapping confirm stamps a request number and posts an order. A success
 * reply opens a bottom password popup, and entering the password posts the payment with the same
 * request number and the returned order id. A paid order opens the success screen, while address
 * pickers report back through onActivityResult with request code 1 (new address added) or 2
 * (address chosen).
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.OnPasswordInputFinish;
import com.lorvolia.gtlcp.ui.customview.PasswordViewKb;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分兑换
 */

public class DuiHuanActivity extends BaseActivity {

    ImageView backIv, addressMoreIv, goodsIv;
    TextView addAddressTv, receiverNameTv, receiverPhoneTv, receiverAddressTv
            , goodsNameTv, jifenTv, amountTv, totalPriceTv, sureBtn;
    RelativeLayout addressLayout;
    /**
     * dataJson holds the goods object (bonusGoodsType, bonusGoodsName, price, bonusGoodsId and
     * headPictureUrl are read from it), and webUr is prepended to the image path. amount is the
     * quantity as a decimal string, and requestNo is set on each confirm tap and reused by the
     * later payment call.
     */
    String dataJson, webUr, amount, requestNo, addressId;
    JSONArray addressArray;
    /**
     * bonusGoodsType, goodsId and price are filled only by setData; goods of type "02" need no
     * delivery address.
     */
    String bonusGoodsType, flag, goodsId, price;


    @Override
    public Object offerLayout() {
        return R.layout.duihuan_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);

        initView();

    }

    private void initView() {

        // The extras are read once; amount must parse as an int, because setData and the popup
        // multiply it by the price with Integer.parseInt.
        dataJson = getIntent().getStringExtra("dataJson");
        webUr = getIntent().getStringExtra("url");
        amount = getIntent().getStringExtra("amount");
        flag = getIntent().getStringExtra("flag");


        backIv = (ImageView) findViewById(R.id.duihuan_back);
        addressMoreIv = (ImageView) findViewById(R.id.duihuan_receiver_address_more_iv);
        goodsIv = (ImageView) findViewById(R.id.duihuan_product_iv);
        addAddressTv = (TextView) findViewById(R.id.duihuan_add_address_tv);
        receiverNameTv = (TextView) findViewById(R.id.duihuan_receiver_name);
        receiverPhoneTv = (TextView) findViewById(R.id.duihuan_receiver_phone);
        receiverAddressTv = (TextView) findViewById(R.id.duihuan_receiver_address);
        goodsNameTv = (TextView) findViewById(R.id.duihuan_product_name_tv);
        jifenTv = (TextView) findViewById(R.id.duihuan_product_price_tv);
        amountTv = (TextView) findViewById(R.id.duihuan_product_amount_tv);
        totalPriceTv = (TextView) findViewById(R.id.duihuan_add_total_jifen_tv);
        sureBtn = (TextView) findViewById(R.id.duihuan_add_sure_btn);
        addressLayout = (RelativeLayout) findViewById(R.id.address_layout);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The arrow and the whole address block both open the address list with request code 2,
        // whose reply carries the chosen address back.
        addressMoreIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(DuiHuanActivity.this, ReceiveAddressActivity.class), 2);
            }
        });

        addressLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(DuiHuanActivity.this, ReceiveAddressActivity.class), 2);
            }
        });

        addAddressTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 makes onActivityResult reload the whole address list instead of
                // reading extras from the reply.
                startActivityForResult(new Intent(DuiHuanActivity.this, AddReceiveAddressActivity.class), 1);
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "02" goods skip the address check. For any other type, an empty or null
                // addressId (none chosen and no default found) stops with a toast. requestNo is
                // the current time in milliseconds as decimal digits.
                if ("02".equals(bonusGoodsType)) {
                    requestNo = System.currentTimeMillis() + "";
                    creatOrder();
                } else {
                    if (Utils.isBlank(addressId)) {
                        DialogUtils.showToastShort(getApplicationContext(), "请选择收货地址");
                    } else {
                        requestNo = System.currentTimeMillis() + "";
                        creatOrder();
                    }


                }

            }
        });

        // setData runs only from this request's success reply, so the goods views stay empty until
        // the address list has loaded.
        getAddressInfo();


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only RESULT_OK counts, so backing out of a picker keeps the current address.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getAddressInfo();
        }

        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            // The chosen-address reply must carry name, phone, address and addressId extras; these
            // replace whatever the default address had set.
            receiverNameTv.setText(data.getStringExtra("name"));
            receiverPhoneTv.setText(data.getStringExtra("phone"));
            receiverAddressTv.setText(data.getStringExtra("address"));
            addressId = data.getStringExtra("addressId");
        }
    }


    @Override
    public void destory() {

    }

    /**
     * Fills the goods views from dataJson and the receiver views from the address list. Any JSON
     * or number-format error shows a parse-error toast and leaves the remaining views unset,
     * including bonusGoodsType and price if the error comes before them.
     */
    private void setData(JSONArray jsonArray) {
        try {
            JSONObject object = new JSONObject(dataJson);


            bonusGoodsType = object.getString("bonusGoodsType");

            goodsNameTv.setText(object.getString("bonusGoodsName"));
            jifenTv.setText(object.getString("price") + "积分");
            amountTv.setText("x" + amount);
            price = object.getString("price") ;
           goodsId= object.getString("bonusGoodsId") ;
            // The total is price times quantity, so price "200" with amount "3" shows 600积分; a
            // non-numeric value fails here.
            totalPriceTv.setText(Integer.parseInt(object.getString("price")) * Integer.parseInt(amount) + "积分");

            addressArray = jsonArray;

            // The loop takes the entry whose IS_DEFAULT is "1". If several are marked, the last
            // one wins; if none is marked, addressId keeps its previous value.
            for (int i = 0; i < jsonArray.length(); i++) {
                if (new JSONObject(jsonArray.get(i).toString()).getString("IS_DEFAULT").equals("1")) {
                    receiverNameTv.setText(new JSONObject(jsonArray.get(i).toString()).getString("CONTACT_NAME"));
                    receiverPhoneTv.setText(new JSONObject(jsonArray.get(i).toString()).getString("CONTACT_PHONE"));
                    receiverAddressTv.setText(new JSONObject(jsonArray.get(i).toString()).getString("BONUS_ADDRESS"));
                    addressId = new JSONObject(jsonArray.get(i).toString()).getString("ADDRESS_ID");
                }
            }

            // An empty list clears the receiver and addressId and shows the add-address link, so
            // confirm then asks for an address.
            if (jsonArray.length() <= 0) {
                receiverNameTv.setText("");
                receiverPhoneTv.setText("");
                receiverAddressTv.setText("");
                addressId="";
                addressLayout.setVisibility(View.GONE);
                addAddressTv.setVisibility(View.VISIBLE);
            }

            // Type "02" hides both the address block and the add link, overriding the visibility
            // set by the empty-list branch and by the caller.
            if (object.getString("bonusGoodsType").equals("02")) {
                addressLayout.setVisibility(View.GONE);
                addAddressTv.setVisibility(View.GONE);
            }

            // The image URL is the plain concatenation webUr + headPictureUrl, so one of them must
            // supply the separating slash.
            Glide.with(this).load(webUr + object.getString("headPictureUrl")).into(goodsIv);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToastShort(getApplicationContext(), "json解析异常");
        }
    }

    /**
     * 查找收货地址列表
     */
    private void getAddressInfo() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // The body is a single form field, paramMap, holding JSON text; the order and payment
        // calls use the same convention.
        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL + "/restful/receiveAddressApi/listPageReceiveAddress.do")
                .addParams("paramMap", jsonObject.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
                DialogUtils.showToastShort(getApplicationContext(), "查询收货地址信息失败");

            }

            @Override
            public void onResponse(String response) {
                hideLoading();

                try {
                    JSONObject object = new JSONObject(response);

                    // Code "000" means success. Any other code toasts the server message and
                    // closes this screen, and a malformed reply is swallowed after the loading
                    // indicator is hidden.
                    if (object.getString("code").equals("000")) {


                        // Visibility is set before setData, which may override it for an empty
                        // list or type "02" goods.
                        if (new JSONArray(object.getString("list")).length() > 0) {
                            addressLayout.setVisibility(View.VISIBLE);
                            addAddressTv.setVisibility(View.GONE);
                        } else {
                            addressLayout.setVisibility(View.GONE);
                            addAddressTv.setVisibility(View.VISIBLE);
                        }
                        setData(new JSONArray(object.getString("list")));


                    } else {
                        DialogUtils.showToast(getApplicationContext(), object.getString("message"));

                        finish();
                    }

                } catch (Exception e) {

                }

            }
        });
    }

    /**
     * Posts the order with the current requestNo, goodsId, quantity and whatever addressId holds.
     * On code "000", the order field is itself a JSON string whose goodOrderId opens the password
     * popup; other codes toast the server message, and reply parse errors are swallowed.
     */
    private void creatOrder() {
        showLoading("请求中");

        JSONObject object = new JSONObject();
        try {
            object.put("requestNo", requestNo);
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("goodId", goodsId);
            object.put("buyCount", amount);
            object.put("addrId", addressId);
        } catch (Exception e) {
        }


        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/bonus/api/generateOrderInfo.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToastShort(getApplicationContext(), "创建订单失败_net_error");

                    }

                    @Override
                    public void onResponse(String response) {

                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals("000")) {

                                showInputPassWordPopWindow(new JSONObject(object.getString("order")).getString("goodOrderId"));

                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));

                            }
                        } catch (Exception e) {
                        }

                    }
                });

    }

    /**
     * Pays the created order with the typed password. requestNo is still the value stamped by the
     * confirm tap that created the order, because only that tap changes it. A success reply hands
     * the order JSON string to the success screen and leaves this activity open underneath.
     */
    private void orderPay(String goodOrderId, String pwd) {
        showLoading("请求中");

        JSONObject object = new JSONObject();
        try {
            object.put("requestNo", requestNo);
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("goodOrderId", goodOrderId);
            object.put("payPassword", pwd);

        } catch (Exception e) {
        }


        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/bonus/api/payBonusGoods.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {

                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToastShort(getApplicationContext(), "创建订单失败_net_error");

                    }

                    @Override
                    public void onResponse(String response) {

                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            if (object.getString("code").equals("000")) {

                                // The order field is passed on as raw text; the success screen
                                // parses it and reads createTime.
                                String dataStr = object.getString("order");


                                Intent intent = new Intent(DuiHuanActivity.this, DuiHuanSuccessActivity.class);
                                intent.putExtra("dataStr", dataStr);
                                startActivity(intent);
                                

                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));

                            }
                        } catch (Exception e) {
                        }

                    }
                });

    }

    /**
     * 显示输入密码的PopupWindow
     */

    private PopupWindow mPopupWindow;
    /**
     * The popup, its view and the password keypad are rebuilt on every call, so these fields only
     * reference the latest popup.
     */
    private View popView;
    private PasswordViewKb mPasswordView;

    /**
     * Shows the password keypad for one order id. The keypad's finish callback triggers payment,
     * and each of its links closes the popup; the window dim is undone by the dismiss listener on
     * every close path.
     */
    private void showInputPassWordPopWindow(final String goodsOrderId) {
        popView = View.inflate(this, R.layout.show_input_pwd_pop, null);
        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        mPasswordView = (PasswordViewKb) popView.findViewById(R.id.input_pay_pwd_pop);

        //设置背景色
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 40% opacity while the popup is up; the dismiss listener
        // below restores it to 1.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        //设置点击窗口外边窗口消失
        mPopupWindow.setOutsideTouchable(true);
        //设置此参数获得焦点，否则无法点击
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        //设置PopupWindow在屏幕中显示的位置
        View rootView = getWindow().getDecorView();
        // The popup is anchored to the bottom of the decor view at offset 0,0 and spans the full
        // width.
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM, 0, 0);


        //密码输入完成后的回调
        mPasswordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String password) {

                // Payment starts before the popup closes, so the loading indicator appears while
                // the dim is being removed.
                orderPay(goodsOrderId,password);
                mPopupWindow.dismiss();

            }
        });

        mPasswordView.getCancelImageView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPopupWindow.dismiss();
            }
        });

        mPasswordView.getForgetTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The forgot-password screen opens only when ModelConstant.userRoleId is "2"; any
                // other role gets a toast. The popup closes in both cases.
                if (ModelConstant.userRoleId.equals("2")) {
                    startActivity(new Intent(DuiHuanActivity.this, ForgetPayPasswordFirstActivity.class));


                } else {
                    Toast.makeText(DuiHuanActivity.this, "您不能操作此项", Toast.LENGTH_SHORT).show();
                }
                mPopupWindow.dismiss();

            }
        });

        mPasswordView.getChangeTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Uses the same role "2" rule as the forgot-password link, but opens the
                // change-password flow.
                if (ModelConstant.userRoleId.equals("2")) {
                    startActivity(new Intent(DuiHuanActivity.this, ChangePayPwdFirstActivity.class));


                } else {
                    Toast.makeText(DuiHuanActivity.this, "您不能操作此项", Toast.LENGTH_SHORT).show();
                }

                mPopupWindow.dismiss();

            }
        });


        mPasswordView.setTitle("");
        mPasswordView.setMerchantName("收款方：示例商户");
        // Repeats the setData total; for example, price 200 and amount 3 give 支付金额：600积分. price is
        // set here because setData must succeed for the confirm button to reach this popup.
        mPasswordView.setPayCash("支付金额：" + Integer.parseInt(price) * Integer.parseInt(amount)+ "积分");


    }



}
