/*
 * Shows one points-goods order, received as a JSON string, and lets the user pay for it or
 * exchange again. onBindView stores the "order" and "url" extras, then initView binds the views,
 * wires the clicks and sets the status header, and setData fills the fields. The action button
 * either opens the product detail screen or opens a password popup. In that popup, finished input
 * calls orderPay, which posts the payment and opens the success screen when the reply code is
 * "000". The button handler must set price, amount and requestNo before the popup is built,
 * because the popup's total and the payment request read them.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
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

import org.json.JSONObject;

public class InteralOrderDetailActivity extends BaseActivity {
    /**
     * Raw order JSON from the "order" extra. initView, setData and the button click each parse it
     * again rather than sharing one JSONObject.
     */
    String orderStr;
    ImageView backIv;
    /**
     * Prefix joined to headPictureUrl for the product image, and also forwarded as "webUrl" to the
     * product detail screen.
     */
    String webImageUrl;
    ImageView statusIv;
    ImageView intrgal_order_detail_layout_product_iv;
    TextView intrgal_order_detail_layout_status_tv;
    TextView intrgal_order_detail_layout_receiver_name;
    TextView intrgal_order_detail_layout_receiver_phone;
    TextView intrgal_order_detail_layout_receiver_address;
    TextView intrgal_order_detail_layout_product_name;
    TextView intrgal_order_detail_layout_product_price;
    TextView intrgal_order_detail_layout_product_amount;
    TextView intrgal_order_detail_layout_order_price;
    TextView intrgal_order_detail_layout_real_price;
    TextView intrgal_order_detail_layout_order_sn;
    TextView intrgal_order_detail_layout_time;
    TextView intrgal_order_detail_layout_waybill_sn;
    TextView intrgal_order_detail_layout_gongsi_tv;
    TextView intrgal_order_detail_layout_send_tv;
    TextView intrgal_order_detail_layout_receive_tv;
    RelativeLayout intrgal_order_detail_layout_waybill_sn_layout,intrgal_order_detail_layout_gongsi_layout,
            intrgal_order_detail_layout_send_layout,intrgal_order_detail_layout_receive_layout;

    LinearLayout order_detail_address_layout;

    Button sureBtn;
    /**
     * Filled from the order's goodOrderId and sent to the product detail screen under the
     * "bonusGoodsId" key.
     */
    String bonusGoodsId;
    /**
     * The order's payStatus, set in initView and compared with "02" when the action button is
     * clicked.
     */
    String status;

    /**
     * The buyCount and buyPrice strings, set in the click handler just before the popup is shown.
     * The popup multiplies them as integers to display the total.
     */
    String amount;
    String price;
    /**
     * The password view, popup and inflated popup layout are rebuilt on every call to
     * showInputPassWordPopWindow.
     */
    private PasswordViewKb mPasswordView;
    private PopupWindow mPopupWindow;//弹出窗口
    private View popView;
    @Override
    public Object offerLayout() {
        return R.layout.integral_order_detail_layout;
    }

    @Override
    public void onBindView() {
        // The extras are read before initView because initView and setData parse orderStr and use
        // webImageUrl.
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        orderStr=getIntent().getStringExtra("order");
        webImageUrl=getIntent().getStringExtra("url");
        initView();
    }

  private void initView(){
        intrgal_order_detail_layout_waybill_sn_layout=(RelativeLayout)findViewById(R.id.intrgal_order_detail_layout_waybill_sn_layout);
      intrgal_order_detail_layout_waybill_sn=(TextView)findViewById(R.id.intrgal_order_detail_layout_waybill_sn);
      // Tapping the waybill number copies its current text to the clipboard and confirms with a
      // short toast.
      intrgal_order_detail_layout_waybill_sn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              ClipboardManager cm = (ClipboardManager)getSystemService(Context.CLIPBOARD_SERVICE);
              cm.setText(intrgal_order_detail_layout_waybill_sn.getText().toString());
              DialogUtils.showToastShort(getApplicationContext(),"复制成功");
          }
      });
      intrgal_order_detail_layout_gongsi_layout=(RelativeLayout)findViewById(R.id.intrgal_order_detail_layout_songsi_layout);
      intrgal_order_detail_layout_gongsi_tv=(TextView)findViewById(R.id.intrgal_order_detail_layout_gongsi_sn);

      intrgal_order_detail_layout_send_layout=(RelativeLayout)findViewById(R.id.intrgal_order_detail_layout_send_layout);
      intrgal_order_detail_layout_send_tv=(TextView)findViewById(R.id.intrgal_order_detail_layout_send_sn);

      intrgal_order_detail_layout_receive_layout=(RelativeLayout)findViewById(R.id.intrgal_order_detail_layout_receive_layout);
      intrgal_order_detail_layout_receive_tv=(TextView)findViewById(R.id.intrgal_order_detail_layout_receive_sn);

      order_detail_address_layout=(LinearLayout)findViewById(R.id.order_detail_address_layout);

      backIv=(ImageView)findViewById(R.id.intrgal_order_detail_layout_back);
      statusIv=(ImageView)findViewById(R.id.intrgal_order_detail_layout_status_iv);
      intrgal_order_detail_layout_product_iv=(ImageView)findViewById(R.id.intrgal_order_detail_layout_product_iv);
      intrgal_order_detail_layout_status_tv=(TextView)findViewById(R.id.intrgal_order_detail_layout_status_tv);
      intrgal_order_detail_layout_receiver_name=(TextView)findViewById(R.id.intrgal_order_detail_layout_receiver_name);
      intrgal_order_detail_layout_receiver_phone=(TextView)findViewById(R.id.intrgal_order_detail_layout_receiver_phone);
      intrgal_order_detail_layout_receiver_address=(TextView)findViewById(R.id.intrgal_order_detail_layout_receiver_address);
      intrgal_order_detail_layout_product_name=(TextView)findViewById(R.id.intrgal_order_detail_layout_product_name);
      intrgal_order_detail_layout_product_price=(TextView)findViewById(R.id.intrgal_order_detail_layout_product_price);
      intrgal_order_detail_layout_product_amount=(TextView)findViewById(R.id.intrgal_order_detail_layout_product_amount);
      intrgal_order_detail_layout_order_price=(TextView)findViewById(R.id.intrgal_order_detail_layout_order_price);
      intrgal_order_detail_layout_real_price=(TextView)findViewById(R.id.intrgal_order_detail_layout_real_price);
      intrgal_order_detail_layout_order_sn=(TextView)findViewById(R.id.intrgal_order_detail_layout_order_sn);
      intrgal_order_detail_layout_time=(TextView)findViewById(R.id.intrgal_order_detail_layout_time);
      sureBtn=(Button)findViewById(R.id.intrgal_order_detail_layout_btn);
      backIv.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              finish();
          }
      });
      // One button serves two flows, chosen by payStatus at click time rather than by the
      // orderStatus that set its label.
      sureBtn.setOnClickListener(new View.OnClickListener() {
          @Override
          public void onClick(View v) {
              // payStatus "02" opens the product detail screen to exchange again. Any other value
              // goes to the payment popup.
              if(status.equals("02")){//跳转到兑换页面
                    Intent intent=new Intent(InteralOrderDetailActivity.this, IntegralProductDetailActivity.class);
                  intent.putExtra("bonusGoodsId",bonusGoodsId);
                  intent.putExtra("webUrl",webImageUrl);
                  startActivity(intent);
              }else{//去支付
                    // The order is parsed here so that amount, price and requestNo hold values
                    // before the popup computes its total and orderPay sends requestNo. If any of
                    // the four keys is missing, getString throws and the popup is never shown.
                    try{
                        JSONObject object=new JSONObject(orderStr);
                        amount=object.getString("buyCount");
                        price=object.getString("buyPrice");
                        requestNo=object.getString("requestNo");
                        showInputPassWordPopWindow(object.getString("goodOrderId"));
                    }catch (Exception e){
                        e.printStackTrace();
                    }
              }
          }
      });
      // Sets the status header and button from the order. A missing key throws, and the rest of
      // this block is skipped.
      try{
          JSONObject object=new JSONObject(orderStr);
          // For goodType "02" the receiver address block is hidden.
          if(object.getString("goodType").equals("02")){
              order_detail_address_layout.setVisibility(View.GONE);
          }
            // These keys are read after the goodType check, so a failed lookup there leaves status
            // and bonusGoodsId unset.
            status=object.getString("payStatus");
            bonusGoodsId=object.getString("goodOrderId");
          // orderStatus selects the header. "01" shows unpaid with "继续支付", and "02" shows awaiting
          // shipment with "继续兑换". "03" to "05" hide the button, and any other value shows "处理中"
          // with no icon change.
          if(object.getString("orderStatus").equals("01")){//代付款
              sureBtn.setVisibility(View.VISIBLE);
              intrgal_order_detail_layout_status_tv.setText("订单未支付");
              statusIv.setBackgroundResource(R.mipmap.time_dingdan_icon);
              sureBtn.setText("继续支付");
          }else if(object.getString("orderStatus").equals("02")){//待发货
              statusIv.setBackgroundResource(R.mipmap.finish_dingdan_icon);
              intrgal_order_detail_layout_status_tv.setText("订单待发货");
              sureBtn.setVisibility(View.VISIBLE);
              sureBtn.setText("继续兑换");
          }else if(object.getString("orderStatus").equals("03")){//待收货
              statusIv.setBackgroundResource(R.mipmap.cancle_dingdan_icon);
              intrgal_order_detail_layout_status_tv.setText("订单待收货");
              sureBtn.setVisibility(View.GONE);
          }else if(object.getString("orderStatus").equals("04")){//已完成
              statusIv.setBackgroundResource(R.mipmap.cancle_dingdan_icon);
              intrgal_order_detail_layout_status_tv.setText("订单已完成");
              sureBtn.setVisibility(View.GONE);
          }else if(object.getString("orderStatus").equals("05")){//已取消
              statusIv.setBackgroundResource(R.mipmap.cancle_dingdan_icon);
              intrgal_order_detail_layout_status_tv.setText("订单已取消");
              sureBtn.setVisibility(View.GONE);
          }else{
              intrgal_order_detail_layout_status_tv.setText("订单处理中");
              sureBtn.setVisibility(View.GONE);
          }
      }catch (Exception e){
          e.printStackTrace();
      }
      // setData runs outside the try above, so the detail fields are filled even if the status
      // lookup failed.
      setData();
  }

    /**
     * Fills the text fields from a fresh parse of orderStr. buyPrice appears both as the unit
     * price and as the order price, while the paid amount comes from consumeBonusCount. A missing
     * key stops the fill at that point and shows a parse-error toast, and fields set earlier keep
     * their values.
     */
    private void setData(){
        try{
            JSONObject object=new JSONObject(orderStr);
            intrgal_order_detail_layout_receiver_name.setText(object.getString("goodReceivePerson"));
            intrgal_order_detail_layout_receiver_phone.setText(object.getString("goodReceivePersonContact"));
            intrgal_order_detail_layout_receiver_address.setText(object.getString("goodReceivePersonAddr"));
            intrgal_order_detail_layout_product_name.setText(object.getString("goodName"));
            intrgal_order_detail_layout_product_price.setText(object.getString("buyPrice")+"积分");
            intrgal_order_detail_layout_product_amount.setText("x"+object.getString("buyCount"));
            intrgal_order_detail_layout_order_price.setText(object.getString("buyPrice")+"积分");
            intrgal_order_detail_layout_real_price.setText(object.getString("consumeBonusCount")+"积分");
            intrgal_order_detail_layout_order_sn.setText(object.getString("goodOrderId"));
            intrgal_order_detail_layout_time.setText(object.getString("payTime"));


            // Each of the four logistics rows is shown only when its field is non-blank, and
            // hidden otherwise. A key that is missing, rather than blank, throws and ends the
            // whole fill.
            if(!Utils.isBlank(object.getString("goodExpressNumber"))){
                intrgal_order_detail_layout_waybill_sn.setText(object.getString("goodExpressNumber"));
                intrgal_order_detail_layout_waybill_sn_layout.setVisibility(View.VISIBLE);
            }else{
                intrgal_order_detail_layout_waybill_sn_layout.setVisibility(View.GONE);
            }

            if(!Utils.isBlank(object.getString("expressName"))){

                intrgal_order_detail_layout_gongsi_tv.setText(object.getString("expressName"));
                intrgal_order_detail_layout_gongsi_layout.setVisibility(View.VISIBLE);
            }else{
                intrgal_order_detail_layout_gongsi_layout.setVisibility(View.GONE);
            }

            if(!Utils.isBlank(object.getString("goodSendTime"))){
                intrgal_order_detail_layout_send_tv.setText(object.getString("goodSendTime"));

                intrgal_order_detail_layout_send_layout.setVisibility(View.VISIBLE);
            }else{
                intrgal_order_detail_layout_send_layout.setVisibility(View.GONE);
            }

            if(!Utils.isBlank(object.getString("goodReceiveTime"))){
                intrgal_order_detail_layout_receive_tv.setText(object.getString("goodReceiveTime"));

                intrgal_order_detail_layout_receive_layout.setVisibility(View.VISIBLE);
            }else{
                intrgal_order_detail_layout_receive_layout.setVisibility(View.GONE);
            }


            // The image URL is webImageUrl and headPictureUrl joined with no separator, so any
            // slash between them must already be in one of the two strings.
            ImageLoader.getInstance().displayImage(webImageUrl+object.getString("headPictureUrl"), intrgal_order_detail_layout_product_iv);
        }catch (Exception e){
            e.printStackTrace();
            DialogUtils.showToastShort(getApplicationContext(),"数据解析异常");
        }
    }

    @Override
    public void destory() {

    }

    /**
     * Builds a new bottom popup for the payment password each time it is called. Width -1 is
     * MATCH_PARENT and height -2 is WRAP_CONTENT.
     */
    private void showInputPassWordPopWindow(final String orderId) {
        popView = View.inflate(this, R.layout.show_input_pwd_pop, null);
        //setWidth和setHeight表示popwindow的宽和高
        mPopupWindow = new PopupWindow(popView, -1, -2);
        mPasswordView = (PasswordViewKb) popView.findViewById(R.id.input_pay_pwd_pop);
        // Dims the whole activity window to alpha 0.4 while the popup is up. The dismiss listener
        // below restores it to 1.
        WindowManager.LayoutParams params = this.getWindow().getAttributes();
        params.alpha = 0.4f;
        this.getWindow().setAttributes(params);
        // Outside touch, focus and a background are set together: the existing comments note the
        // background is needed for outside taps to dismiss, and focus is needed for input.
        mPopupWindow.setOutsideTouchable(true);
        // 设置点击窗口外边窗口消失
        mPopupWindow.setFocusable(true);
        // 设置此参数获得焦点，否则无法点击
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));
        // 要为popWindow设置一个背景才有效
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1f;
                getWindow().setAttributes(params);

            }
        });
        // The popup is anchored at the bottom of the screen, with zero offsets.
        mPopupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.integral_order_detail_layout, null), Gravity.BOTTOM, 0, 0);
        // When the full password is entered, the payment request starts first and the popup closes
        // afterwards. The password is not kept past this callback.
        mPasswordView.setOnFinishInput(new OnPasswordInputFinish() {
            @Override
            public void inputFinish(String pwd) {
                orderPay(orderId,pwd);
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
                // Only users whose userRoleId is "2" may open the forgot-password flow. Other
                // users get a "not allowed" toast, and the popup closes either way.
                if (ModelConstant.userRoleId.equals("2")) {
                    Intent intent = new Intent(InteralOrderDetailActivity.this, ForgetPayPasswordFirstActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(InteralOrderDetailActivity.this, "您不能操作此项", Toast.LENGTH_SHORT).show();
                }
                mPopupWindow.dismiss();
            }
        });

        mPasswordView.getChangeTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The change-password link uses the same role check and closes the popup the same
                // way.
                if (ModelConstant.userRoleId.equals("2")) {
                    Intent intent = new Intent(InteralOrderDetailActivity.this, ChangePayPwdFirstActivity.class);
                    startActivity(intent);
                } else {
                    Toast.makeText(InteralOrderDetailActivity.this, "您不能操作此项", Toast.LENGTH_SHORT).show();
                }
                mPopupWindow.dismiss();
            }
        });

        mPasswordView.setTitle("");
        mPasswordView.setMerchantName("收款方：示例平台");
        // The total is price times amount, computed as ints. For example, buyPrice "150" and
        // buyCount "2" give "支付金额：300积分". A value such as "150.0" would make parseInt throw.
        mPasswordView.setPayCash("支付金额："+Integer.parseInt(price) * Integer.parseInt(amount)+"积分");
    }
    /**
     * Set from the order in the click handler and sent with the payment so the server can match
     * the request.
     */
    String requestNo;
    /**
     * Shows a loading indicator, then posts one form parameter "paramMap" holding a JSON object.
     * That object carries requestNo, the current user's id, the order id and the entered password.
     */
    private void orderPay(String orderId,String pwd){
        showLoading("请求中");
        JSONObject object=new JSONObject();
        try{
            object.put("requestNo",requestNo);
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("goodOrderId",orderId);
            object.put("payPassword",pwd);
        }catch (Exception e){}
        // The endpoint is the market base URL plus the payBonusGoods path. The callback hides the
        // loading indicator on both outcomes.
        OkHttpUtils.post().url(ModelConstant.MARKET_URL+"/bonus/api/payBonusGoods.do") .addParams("paramMap", object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
                DialogUtils.showToastShort(getApplicationContext(),"创建订单失败_net_error");
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                try{
                    JSONObject object=new JSONObject(response);
                    if(object.getString("code").equals("000")){
                        String str=object.getString("order");
                        Intent intent=new Intent(InteralOrderDetailActivity.this, DuiHuanSuccessActivity.class);
                        intent.putExtra("dataStr", str);
                        startActivity(intent);
                    }else{
                        DialogUtils.showToastShort(getApplicationContext(),object.getString("message"));
                    }

                }catch (Exception e){}
            }
        });
    }

}
