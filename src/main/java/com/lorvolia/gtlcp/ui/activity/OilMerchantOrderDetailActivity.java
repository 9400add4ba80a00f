/*
 * Loads one trade record by the id passed in the launching intent, fills the text views and a list
 * of amount rows, and switches between cancel/pay buttons and a go-home button according to the
 * trade status. The detail request runs from initView and again on every onResume, and each
 * successful response goes through setData. setData stores merchantId, merName, serviceTradeId and
 * a serialized tradeInfo, which onClick later hands to OilMerchantPayActivity or doRefundOrder.
 * Failures of the detail request show a toast and close the screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Acts as the click listener for the four views registered in initView.
 */
public class OilMerchantOrderDetailActivity extends BaseActivity implements View.OnClickListener{
	ImageView backIv;
	ImageView stateIv;
	Button cancleBtn;
	Button payBtn;
	Button goHomeBtn;
	TextView stateTv;
	TextView remainTimeTv;
	TextView nameTv;
	TextView cashTv;
	TextView huiyuanPriceTv;
	TextView youhuiquanCashTv;
	TextView orderSnTv;
	TextView tradeTimeTv;
	LinearLayout remainTimelayout;
	LinearLayout cancleAndPayLayout;
	/**
	 * Read from the "orderId" extra in onBindView and sent as serviceTradeId in the detail
	 * request; null if the extra is absent.
	 */
	String orderId;

	/**
	 * Container that setData clears and refills with one inflated row per nonzero amount.
	 */
	LinearLayout oil_merchant_pay_jian_layout;

	/**
	 * JSON text built in setData only when the status is "01"; otherwise it keeps its last value
	 * or the empty string, and is passed as the "tradeInfo" extra.
	 */
	String tradeInfo = "";
	/**
	 * Set only in the "01" branch of setData and sent by doRefundOrder, so a cancel before such a
	 * response sends the empty string.
	 */
	String serviceTradeId = "";
	/**
	 * Assigned in initView; addItem depends on it, so initView must run before any detail response
	 * arrives.
	 */
	private LayoutInflater mLaoutInflater = null;
	@Override
	public Object offerLayout() {
		return R.layout.oil_merchant_order_detail;
	}

	@Override
	public void onBindView() {
		hideActionBar();
		LatteApplication.instance.addActivity(this);
		orderId=getIntent().getStringExtra("orderId");
		initView();
	}

	private void initView() {
		mLaoutInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		oil_merchant_pay_jian_layout=(LinearLayout)findViewById(R.id.oil_merchant_pay_jian_layout);
		backIv=(ImageView)findViewById(R.id.oil_merchant_order_detail_back);
		stateIv=(ImageView)findViewById(R.id.oil_merchant_order_detail_stateIv);
		cancleBtn=(Button)findViewById(R.id.oil_merchant_order_detail_cancle_btn);
		payBtn=(Button)findViewById(R.id.oil_merchant_order_detail_pay_btn);
		goHomeBtn=(Button)findViewById(R.id.oil_merchant_order_detail_go_main_btn);
		stateTv=(TextView)findViewById(R.id.oil_merchant_order_detail_stateTv);
		remainTimeTv=(TextView)findViewById(R.id.oil_merchant_order_detail_remain_time_tv);
		nameTv=(TextView)findViewById(R.id.oil_merchant_order_detail_name_tv);
		cashTv=(TextView)findViewById(R.id.oil_merchant_order_detail_cash_tv);
		huiyuanPriceTv=(TextView)findViewById(R.id.oil_merchant_order_detail_huiyuan_price_tv);
		youhuiquanCashTv=(TextView)findViewById(R.id.oil_merchant_order_detail_youhuiquan_cash_tv);
		orderSnTv=(TextView)findViewById(R.id.oil_merchant_order_detail_order_sn_tv);
		tradeTimeTv=(TextView)findViewById(R.id.oil_merchant_order_detail_trade_time_tv);
		remainTimelayout=(LinearLayout)findViewById(R.id.oil_merchant_order_detail_remain_time_layout);
		cancleAndPayLayout=(LinearLayout)findViewById(R.id.oil_merchant_order_detail_cancleOrPay_layout);
		backIv.setOnClickListener(this);
		cancleBtn.setOnClickListener(this);
		payBtn.setOnClickListener(this);
		goHomeBtn.setOnClickListener(this);
		// onResume also calls getOrderDetail, so on first start two requests can be in flight;
		// setData clears the rows first, so they do not double.
		getOrderDetail();
	}

	private void addItem(String name,String vlaue) {
		// Rows are inflated without a parent and appended, so they appear in the order of the
		// addItem calls.
		View view=mLaoutInflater.inflate(R.layout.oil_merchant_detail_youping_item, null);
		((TextView)view.findViewById(R.id.oil_merchant_detail_youping_item_name_tv)).setText(name);
		((TextView)view.findViewById(R.id.oil_merchant_detail_youping_item_value_tv)).setText(vlaue);
		oil_merchant_pay_jian_layout.addView(view);
	}

	private void setData(JSONObject tradeInfo) {
		try {
			// Clearing first keeps repeated responses from stacking duplicate rows.
			oil_merchant_pay_jian_layout.removeAllViews();
			nameTv.setText(tradeInfo.getString("merchantName"));
			cashTv.setText(tradeInfo.getString("realAmount")+"元");
			youhuiquanCashTv.setText(tradeInfo.getString("couponsAmount")+"元");
			orderSnTv.setText(tradeInfo.getString("userTradeNo"));
			tradeTimeTv.setText(tradeInfo.getString("tradeTime"));
			// Kept for the "merName" extra of the pay intent.
			merName=tradeInfo.getString("merchantName");

			// Branches on the shared static ModelConstant.oilOrweixiuType; only the "1" branch
			// adds the quantity row, and the two branches label userPayableAmount differently.
			if (ModelConstant.oilOrweixiuType.equals("1")) {
				// Amounts arrive as strings: "0.00" parses to 0.0 and the row is skipped, while
				// "30.5" adds a row showing "30.5" plus the unit. A non-numeric value throws
				// NumberFormatException, caught below, and rows added before it stay.
				if (Double.parseDouble(tradeInfo.getString("serviceGoodsNumber"))>0.00) {
					addItem("加油/加气数量",tradeInfo.getString("serviceGoodsNumber")+tradeInfo.getString("serverUnit"));
				}
				if (Double.parseDouble(tradeInfo.getString("userPayableAmount"))>0.00) {
					addItem("加油/加气金额",tradeInfo.getString("userPayableAmount")+"元");
				}
				if (Double.parseDouble(tradeInfo.getString("shopPayAmount"))>0.00) {
					addItem("便利店消费",tradeInfo.getString("shopPayAmount")+"元");
				}
				if (Double.parseDouble(tradeInfo.getString("serviceDiscountAmount"))>0.00) {
					addItem("平台优惠",tradeInfo.getString("serviceDiscountAmount")+"元");
				}
				if (Double.parseDouble(tradeInfo.getString("merDiscountAmount"))>0.00) {
					addItem("商户优惠",tradeInfo.getString("merDiscountAmount")+"元");
				}
				if (Double.parseDouble(tradeInfo.getString("serviceRebate"))>0.00) {
					addItem("消费立减",tradeInfo.getString("serviceRebate")+"元");
				}
			}
			else{
				if (Double.parseDouble(tradeInfo.getString("userPayableAmount"))>0.00) {
					addItem("维修金额",tradeInfo.getString("userPayableAmount")+"元");
				}
				if (Double.parseDouble(tradeInfo.getString("shopPayAmount"))>0.00) {
					addItem("便利店消费",tradeInfo.getString("shopPayAmount")+"元");
				}
				if (Double.parseDouble(tradeInfo.getString("serviceDiscountAmount"))>0.00) {
					addItem("平台优惠",tradeInfo.getString("serviceDiscountAmount")+"元");
				}
				if (Double.parseDouble(tradeInfo.getString("merDiscountAmount"))>0.00) {
					addItem("商户优惠",tradeInfo.getString("merDiscountAmount")+"元");
				}
				if (Double.parseDouble(tradeInfo.getString("serviceRebate"))>0.00) {
					addItem("消费立减",tradeInfo.getString("serviceRebate")+"元");
				}
			}
			// Status is compared as a string; "01" shows cancel and pay and prepares payment data,
			// while "02" and every other value take identical paths.
			if(tradeInfo.getString("userTradeStatus").equals("01")){
				cancleBtn.setVisibility(View.VISIBLE);
				payBtn.setVisibility(View.VISIBLE);
				goHomeBtn.setVisibility(View.GONE);
				// Copies selected fields into a new object, renaming the amount keys with a "Yuan"
				// suffix, and serializes it into the tradeInfo field.
				JSONObject object=new JSONObject();
				serviceTradeId=tradeInfo.getString("serviceTradeId");
				object.put("merchantName",tradeInfo.getString("merchantName"));
				object.put("serviceTradeId",tradeInfo.getString("serviceTradeId"));
				object.put("realAmountYuan",tradeInfo.getString("realAmount"));
				object.put("couponsAmountYuan",tradeInfo.getString("couponsAmount"));
				object.put("merDiscountAmountYuan",tradeInfo.getString("merDiscountAmount"));
				object.put("serviceDiscountAmountYuan",tradeInfo.getString("serviceDiscountAmount"));
				object.put("serviceRebateYuan",tradeInfo.getString("serviceRebate"));
				// merchantId is assigned only here, so it stays null until a "01" response.
				merchantId=tradeInfo.getString("merchantId");
				this.tradeInfo=object.toString();
			}
			else if(tradeInfo.getString("userTradeStatus").equals("02")){
				cancleBtn.setVisibility(View.GONE);
				payBtn.setVisibility(View.GONE);
				goHomeBtn.setVisibility(View.VISIBLE);
				stateIv.setBackground(getResources().getDrawable(R.mipmap.wancheng_icon));
				remainTimelayout.setVisibility(View.GONE);
			}
			else{
				cancleBtn.setVisibility(View.GONE);
				payBtn.setVisibility(View.GONE);
				goHomeBtn.setVisibility(View.VISIBLE);
				stateIv.setBackground(getResources().getDrawable(R.mipmap.wancheng_icon));
				remainTimelayout.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			DialogUtils.showToastShort(getApplicationContext(), "订单详情数据解析异常");
			e.printStackTrace();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-fetches on every resume, so returning from any started activity shows the current
		// status.
		getOrderDetail();
	}
	String merchantId;
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.oil_merchant_order_detail_back:
				finish();
				break;
			case R.id.oil_merchant_order_detail_cancle_btn:
				doRefundOrder();
				break;
			case R.id.oil_merchant_order_detail_go_main_btn:
				startActivity(new Intent(this, MainActivity.class));
				// setResult comes before finish so that a caller waiting for a result receives
				// RESULT_OK.
				setResult(RESULT_OK);
				finish();
				break;
			case R.id.oil_merchant_order_detail_pay_btn:
				// Passes whatever the last setData stored; before a "01" response these are null
				// or the empty string.
				Intent intent = new Intent(this,OilMerchantPayActivity.class);
				intent.putExtra("merchantId",merchantId);
				intent.putExtra("tradeInfo",tradeInfo);
				intent.putExtra("merName",merName);
				startActivity(intent);
				break;
			default:
				break;
		}
	}
	String merName;
	private void getOrderDetail(){
		// Both callbacks hide this loading indicator.
		showLoading("请求中");
		JSONObject params = new JSONObject();
		try {
			params.put("serviceTradeId",orderId);
		}catch (Exception e){e.printStackTrace();}
		// The JSON params are sent as one form field named "paramMap" that carries the JSON text.
		String url= ModelConstant.PAY_URL +"/restful/gasPayInfo/getTradeInfo.do";
		OkHttpUtils.post().url(url).addParams("paramMap", params.toString()).build().execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				DialogUtils.showToastShort(getApplicationContext(),"获取订单详情失败，请稍后再试");
				hideLoading();
				e.printStackTrace();
				// A network error closes the screen, since it has no data to show.
				finish();
			}
			@Override
			public void onResponse(String response) {
				System.out.print("response");
				hideLoading();
				try {
					JSONObject jsonObject = new JSONObject(response);
					// Only code "000" is treated as success; the record arrives as a JSON string
					// under "merthantOrderInfo" and is parsed a second time.
					if(jsonObject.getString("code").equals("000")){
						JSONObject tradeInfo = new JSONObject(jsonObject.getString("merthantOrderInfo"));
						setData(tradeInfo);
					}else {
						DialogUtils.showToast(getApplicationContext(),jsonObject.getString("message"));
						// Any other code shows the server message and closes the screen.
						finish();
					}
				}catch (JSONException e){
					e.printStackTrace();
					DialogUtils.showToastShort(getApplicationContext(),"获取订单详情失败，请稍后再试");
					finish();
				}
			}
		});
	}

	private void doRefundOrder(){
		showLoading("请求中");
		JSONObject params = new JSONObject();
		try {
			// The refund request sends serviceTradeId under the key "tradeServiceId".
			params.put("tradeServiceId",serviceTradeId);
		}catch (Exception e){e.printStackTrace();}
		String url= ModelConstant.PAY_URL +"/restful/pay/doRefundOrder.do";
		OkHttpUtils.post().url(url).addParams("paramMap", params.toString()).build().execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				// A network error only hides the loading indicator; no toast is shown and the
				// screen stays open.
				hideLoading();
				e.printStackTrace();
			}
			@Override
			public void onResponse(String response) {
				System.out.print("response");
				hideLoading();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if(jsonObject.getString("code").equals("000")){
						DialogUtils.showToast(getApplicationContext(),"订单取消成功");
						// Success closes the screen; the previous screen is not given a result.
						finish();
					}else {
						// A non-"000" code shows the server message and keeps the screen open, so
						// cancel can be pressed again.
						DialogUtils.showToast(getApplicationContext(),jsonObject.getString("message"));
					}
				}catch (JSONException e){
					// A malformed response is only logged; the user sees no message.
					e.printStackTrace();
				}
			}


		});
	}


	@Override
	public void destory() {

	}
}
