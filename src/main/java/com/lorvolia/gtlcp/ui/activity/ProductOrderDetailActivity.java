/*
 * Shows one order passed in through the launching Intent. It fills text views, an image and a QR
 * code of the pickup code, and picks which buttons appear from the order's status string.
 * onBindView reads the order from the extras before initView binds the views and listeners, and
 * initView ends by calling setData, which needs both. The refund button opens ApplyRefundActivity
 * with request code 1, and a RESULT_OK reply closes this screen. The confirm-pickup button posts
 * status "5" to the mall server and closes the screen when the reply code is "000".
 */
package com.lorvolia.gtlcp.ui.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Commodity;
import com.lorvolia.gtlcp.bean.Orders;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Hashtable;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductOrderDetailActivity extends BaseActivity implements View.OnClickListener{

	private ImageView back;	//返回
	private ImageView productImage;	//产品图片
	private TextView productNameTv;	//产品名字
	private TextView productSellingPriceTv;	//现价
	private TextView productPriceTv;	//原价
	private TextView payPriceTv;	//实付款
	private TextView pickUpTimeTv;	//提货时间
	private TextView takeGodosAddressTv;	//提货地址
	private TextView orderSnTv;			// 订单编号
	private TextView buyMobileTv;		//购买手机号
	private TextView payTimeTv;			//付款时间
	private TextView productAmountorderSnTv;		//商品数量
	private TextView totalepriceTv;		//总价：
	private TextView savePriceTv;		//节省：
	Button refundBtn;			//退款
	private TextView orderStateTv;		// 订单状态 
	private TextView takeGoodsPWDTv;
	/**
	 * The order read from the extras. setData displays it, the refund screen receives it, and the
	 * status request sends its order code.
	 */
	Orders mOrder;
	ImageView product_order_detail_order_erweima_iv;
	private TextView product_order_detail_take_goods_pwd_copy_tv;
	private TextView pick_up_234;
	private Button product_order_detail_sure_take_go0ds_btn;
	/**
	 * Assigned in onBindView and by setInstance; getInstance returns null until a screen has been
	 * bound.
	 */
	private static ProductOrderDetailActivity instance;
	
	//get set
	public static ProductOrderDetailActivity getInstance() {
		return instance;
	}

	public void setInstance(ProductOrderDetailActivity instance) {
		// Although called through an instance, this writes the static field, so it changes what
		// getInstance returns to every caller.
		this.instance = instance;
	}

	@Override
	public Object offerLayout() {
		return R.layout.product_order_detail;
	}

	@Override
	public void onBindView() {
		hideActionBar();
		LatteApplication.instance.addActivity(this);
		instance = this;
	    // Expects an Orders object under the key "orderinfo". It must be read before initView,
	    // because setData dereferences mOrder.
	    mOrder = (Orders) this.getIntent().getExtras().getSerializable("orderinfo");
		initView();
	}

	@SuppressLint("NewApi")
	private void initView() {
        product_order_detail_take_goods_pwd_copy_tv = (TextView) findViewById(R.id.product_order_detail_take_goods_pwd_copy_tv);
		product_order_detail_order_erweima_iv = (ImageView) findViewById(R.id.product_order_detail_order_erweima_iv);
		pick_up_234 = (TextView) findViewById(R.id.pick_up_234);
		back = (ImageView) findViewById(R.id.product_order_detail_back);
		productImage = (ImageView) findViewById(R.id.product_order_detail_product_imageview);
		productNameTv = (TextView) findViewById(R.id.product_order_detail_product_name_tv);
		 productSellingPriceTv= (TextView) findViewById(R.id.product_order_detail_new_price_tv);
		  productPriceTv  = (TextView) findViewById(R.id.product_order_detail_old_price_tv);
		payPriceTv = (TextView) findViewById(R.id.product_order_detail_tatal_settle_price_tv);
		pickUpTimeTv = (TextView) findViewById(R.id.product_order_detail_pick_up_time_tv);
		takeGoodsPWDTv = (TextView) findViewById(R.id.product_order_detail_take_goods_pwd_tv);
		takeGodosAddressTv = (TextView) findViewById(R.id.product_order_detail_take_goods_address_tv);
		orderSnTv = (TextView) findViewById(R.id.product_order_detail_orderSn_tv);
		buyMobileTv = (TextView) findViewById(R.id.product_order_detail_buy_mobile_tv);
		payTimeTv = (TextView) findViewById(R.id.product_order_detail_pay_time_tv);
		productAmountorderSnTv = (TextView) findViewById(R.id.product_order_detail_product_amount_tv);
		totalepriceTv = (TextView) findViewById(R.id.product_order_detail_total_price_tv);
		savePriceTv = (TextView) findViewById(R.id.product_order_detail_save_price_tv);
		orderStateTv= (TextView) findViewById(R.id.product_order_detail_order_state_tv);
		refundBtn = (Button) findViewById(R.id.product_order_detail_refund_btn);
		product_order_detail_sure_take_go0ds_btn = (Button) findViewById(R.id.product_order_detail_sure_take_go0ds_btn);
		refundBtn.setOnClickListener(this);
		// Copies whatever text the pickup-code view shows at click time, which is the pickup code
		// setData wrote into it.
		product_order_detail_take_goods_pwd_copy_tv.setOnClickListener((v)->{
			 Utils.copyContentToClipboard(takeGoodsPWDTv.getText().toString(), this);
			 DialogUtils.showToast(getApplicationContext(), "复制成功");
		});
		product_order_detail_sure_take_go0ds_btn.setOnClickListener(this);
		back.setOnClickListener(this);
		// Runs after every findViewById above, since setData writes into all of these views.
		setData();

	}
	
	/**
	* 生成二维码图片
	* @param content
	*/
	public void createQRcodeImage(String content) {
	   // Null or empty content returns at once, leaving the QR image view unchanged.
	   if (content == null || "".equals(content) || content.length() < 1) {
	      return;
	   }
	   try {
	      // 需要引入zxing包
	      QRCodeWriter writer = new QRCodeWriter();
	 
	      Hashtable<EncodeHintType, String> hst = new Hashtable<EncodeHintType, String>();  
	      
	      // Tells the encoder to convert the content's characters as UTF-8 before building the QR
	      // symbol.
	      hst.put(EncodeHintType.CHARACTER_SET, "utf-8"); // 设置编码字符集
	      // 参数顺序分别为：编码内容，编码类型，生成图片宽度，生成图片高度，设置参数
	      BitMatrix bitMatrix = writer.encode(content, BarcodeFormat.QR_CODE, 150, 150,hst);

	      
	      // These must equal the size passed to encode, because the loops below read the matrix
	      // across exactly this range.
	      int width = 150;
	      int height = 150;
	      int[] pixels = new int[width * height];
	      
	      // 下面这里按照二维码的算法，逐个生成二维码的图片，  
	      // 两个for循环是图片横列扫描的结果  
	      for (int y = 0; y < height; y++)  
	      {  
	      	for (int x = 0; x < width; x++)  
	      	{  
	      		if (bitMatrix.get(x, y))  
	      		{  
	      			// Pixels are stored row by row, so x=3, y=2 lands at index 2*150+3=303. Set
	      			// modules become opaque black and the rest opaque white.
	      			pixels[y * width + x] = 0xff000000;
	      		}  
	      		else  
	      		{  
	      			pixels[y * width + x] = 0xffffffff;  
	      		}  
	 
	      	}  
	      }  
	 
	      // 生成二维码图片的格式，使用ARGB_8888  
	      Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);  
	      // The stride equals the width, so each row of the array fills exactly one bitmap row.
	      bitmap.setPixels(pixels, 0, width, 0, 0, width, height);  
	      
	      
	      product_order_detail_order_erweima_iv.setImageBitmap(bitmap);
	   } catch (Exception e) {
	      // An encoding failure is only logged, and the image view keeps whatever it showed
	      // before.
	      e.printStackTrace();
	   }
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		// Request code 1 is the value onActivityResult checks to close this screen after a
		// successful refund.
		case R.id.product_order_detail_refund_btn:
			Intent intent = new Intent();
			Bundle bundle = new Bundle();
			bundle.putSerializable("mOrder", mOrder);
			intent.putExtras(bundle);
			intent.setClass(this, ApplyRefundActivity.class);
			startActivityForResult(intent, 1);
			break;
		case R.id.product_order_detail_back:
			finish();
			break;
        case R.id.product_order_detail_sure_take_go0ds_btn:
        	notifyServiceToChangeOrderStatus(v);
			break;
		default:
			break;
		}
	}

	private void notifyServiceToChangeOrderStatus(View v) {
		// Both callbacks below hide this loading indicator, whether the request fails or returns.
		showLoading("请求中");
		JSONObject paramMap = new JSONObject();
		try {
			// A JSONException here is only logged, and the request is still sent with whatever
			// fields were put.
			paramMap.put("orderCode", mOrder.getOrderCode());
			// Status "5" is the value setData labels 已完成, so this marks the order as completed.
			paramMap.put("orderStatus", "5");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		  // The JSON text travels as a single form parameter named paramMap rather than as a JSON
		  // request body.
		  OkHttpUtils.post()
		    .url(ModelConstant.MALL_URL+"/restful/modifyOrderStautsByOrderCode.do")
		    .addParams("paramMap", paramMap.toString())
		    .build()
		    .execute(new StringCallback()
		    {
		        @Override
		        public void onError(Request request, Exception e)
		        {
		        	// Every request failure shows the same 连接超时 toast, whatever its cause.
		        	hideLoading();
		        	DialogUtils.showToast(ProductOrderDetailActivity.this, "连接超时");
		        }

		        @Override
		        public void onResponse(String response)
		        {
		        	hideLoading();
		        	try {
		        		System.out.println("确认收货返回-"+response );
						// The reply must be JSON with string fields "message" and "code". If
						// either is missing, the exception is caught below and no toast is shown.
						JSONObject object = new JSONObject(response);
						String message = object.getString("message");
						  String code = object.getString("code");
						  DialogUtils.showToast(ProductOrderDetailActivity.this, message);
						  // Only code "000" closes the screen; any other code shows the server
						  // message and leaves the screen open.
						  if (code.equals("000")) {
						      finish();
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
	        //有商品退款申请通过
	        if (requestCode == 1 && resultCode == RESULT_OK) {
	        	finish();
			}
	        
	    }

	@SuppressLint({ "NewApi", "ResourceAsColor" })
	private void setData() {
		//商品图片
		try {
			 // Uses the first commodity's first image only. This try covers just the image, so a
			 // missing list or array only skips the picture.
			 String[] newsimageurl = ((Commodity) mOrder.getCommodityList().get(0)).getNewsimage();
		    ImageLoader.getInstance().displayImage(newsimageurl[0], productImage);
		} catch (Exception e) {
			e.printStackTrace();
		}
	   //商品名字
	  productNameTv.setText(((Commodity) mOrder.getCommodityList().get(0)).getCommodityName());
	   //商品现在价格
	  productSellingPriceTv.setText("￥"+	((Commodity) mOrder.getCommodityList().get(0)).getSellingPrice()); 
	  //商品原价
	 productPriceTv.setText("￥"+ ((Commodity) mOrder.getCommodityList().get(0)).getPrice());
	 // setFlags replaces the paint's whole flag set with strike-through, crossing out the original
	 // price.
	 productPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
	//商品实付价格
	 payPriceTv.setText("￥"+mOrder.getAmountsPayable());
     pickUpTimeTv.setText(mOrder.getReceiverDate());
     takeGoodsPWDTv.setText(mOrder.getPickupCode());
     
     // The QR code encodes the same pickup code that is shown and copied above.
     createQRcodeImage(mOrder.getPickupCode());
    takeGodosAddressTv.setText(mOrder.getPickupAddress());
    orderSnTv.setText("订单编号："+mOrder.getOrderCode());
    buyMobileTv.setText("购买手机号："+ mOrder.getReceiverPhone());
    payTimeTv.setText("付款时间："+mOrder.getTransactionTime());
    productAmountorderSnTv.setText("商品数量："+((Commodity) mOrder.getCommodityList().get(0)).getCommodityNum()+"");
    totalepriceTv.setText("总价：￥"+ mOrder.getAmountsPayable());
    // Rounds the saving to two decimals. For example, "12.345" becomes 1234.5, rounds to 1235,
    // then 12.35. parseDouble throws on null or non-numeric text.
    Double saving = Math.round(Double.parseDouble(mOrder.getDiscountedPrice())*100)/100.;
	savePriceTv.setText("节省：￥"+saving);
	//待付款
	   if (mOrder.getOrderStatus().equals("1")) {
		   orderStateTv.setText("待付款");
		   refundBtn.setVisibility(View.GONE);
		   product_order_detail_sure_take_go0ds_btn.setVisibility(View.GONE);
	         pick_up_234.setVisibility(View.GONE);
		}
	   //待取货
	   if (mOrder.getOrderStatus().equals("2")||mOrder.getOrderStatus().equals("8")) {
		   orderStateTv.setText("待取货");
		   refundBtn.setVisibility(View.VISIBLE);
		   product_order_detail_sure_take_go0ds_btn.setVisibility(View.VISIBLE);
	         pick_up_234.setVisibility(View.GONE);
		}
	   //退货中
	   if (mOrder.getOrderStatus().equals("3")) {
		   orderStateTv.setText("退货中");
		   refundBtn.setVisibility(View.GONE);
		   product_order_detail_sure_take_go0ds_btn.setVisibility(View.GONE);
	         pick_up_234.setVisibility(View.GONE);
		}
	   //已退货
	   if (mOrder.getOrderStatus().equals("4")) {
		   orderStateTv.setText("已退货");
	         refundBtn.setVisibility(View.GONE);
	         product_order_detail_sure_take_go0ds_btn.setVisibility(View.GONE);
	         pick_up_234.setVisibility(View.GONE);
		}
	   //已完成 
	   if (mOrder.getOrderStatus().equals("5")) {
		   orderStateTv.setText("已完成");
		   refundBtn.setVisibility(View.GONE);
		   product_order_detail_sure_take_go0ds_btn.setVisibility(View.GONE);
	         // Of all statuses, only "5" makes pick_up_234 visible.
	         pick_up_234.setVisibility(View.VISIBLE);
		}
	   //已取消
	  if (mOrder.getOrderStatus().equals("6")) {
		   orderStateTv.setText("已取消");
		   refundBtn.setVisibility(View.GONE);
		   product_order_detail_sure_take_go0ds_btn.setVisibility(View.GONE);
	         pick_up_234.setVisibility(View.GONE);
		}
	  
	  if (mOrder.getOrderStatus().equals("7")) {
		   orderStateTv.setText("支付中");
		   refundBtn.setVisibility(View.GONE);
		   product_order_detail_sure_take_go0ds_btn.setVisibility(View.GONE);
	         pick_up_234.setVisibility(View.GONE);
		}
		  if (mOrder.getOrderStatus().equals("8")) {
			   orderStateTv.setText("卖家拒绝退货");
			   refundBtn.setVisibility(View.GONE);
			   product_order_detail_sure_take_go0ds_btn.setVisibility(View.VISIBLE);
		         pick_up_234.setVisibility(View.GONE);
			}
		  if (mOrder.getOrderStatus().equals("9")) {
			  // Status "9" gets the same label and hidden controls as "1".
			  orderStateTv.setText("待付款");
			  refundBtn.setVisibility(View.GONE);
			  product_order_detail_sure_take_go0ds_btn.setVisibility(View.GONE);
			  pick_up_234.setVisibility(View.GONE);
			  }
	}

	@Override
	public void destory() {
		
	}
	
}
