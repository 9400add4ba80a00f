/*
 * Shows the payable amount of an order, takes a refund reason and posts a refund request to the
 * mall service. onBindView reads the Orders extra and binds the views, and one onClick handles
 * both the back and submit buttons. refund builds the request from the current user and the order.
 * A "000" reply sets RESULT_OK and closes the screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Orders;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 退款
 */
public class ApplyRefundActivity extends BaseActivity implements View.OnClickListener{
	private ImageView back;
	private TextView priceTv;
	private EditText reasonEt;;
	private Button  submitBtn;
	
	Orders mOrder;
	@Override
	public Object offerLayout() {
		return R.layout.apple_refund;
	}

	@Override
	public void onBindView() {
		hideActionBar();
		LatteApplication.instance.addActivity(this);
		// The intent must carry a serializable Orders under "mOrder". The price text and the
		// refund request both dereference it.
		mOrder = (Orders) getIntent().getExtras().getSerializable("mOrder");
		
		back = (ImageView) findViewById(R.id.apply_refund_back);
		priceTv = (TextView) findViewById(R.id.apply_refund_refundCash_tv);
		reasonEt = (EditText) findViewById(R.id.apply_refund_refund_reason_ET);
		submitBtn = (Button) findViewById(R.id.apply_refund_submit_apply_btn);
		
		submitBtn.setOnClickListener(this);
		back.setOnClickListener(this);
		// Shows the payable amount after a yuan sign, e.g. 12.5 displays as "￥12.5".
		priceTv.setText("￥" + mOrder.getAmountsPayable());

	}

	@Override
	public void onClick(View v) {
		// One listener serves both buttons, dispatched by view id.
		switch (v.getId()) {
		case R.id.apply_refund_back:
			finish();
			break;
		case R.id.apply_refund_submit_apply_btn:
			String reason = reasonEt.getText().toString();
			// A blank reason shows a toast and sends nothing. A non-blank reason is passed on as
			// typed, without trimming.
			if(Utils.isBlank(reason)){
				DialogUtils.showToast(ApplyRefundActivity.this, "请输入退款原因");
			}					
			else{
				refund(reason, mOrder);
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * 申请退款
	 */
	private void refund(String reason,Orders order){
		showLoading("请求中");
		User user = LatteApplication.instance.getCurrentUser();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userName", user.getUserName());
			jsonObject.put("orderCode", order.getOrderCode());
			jsonObject.put("refundReason", reason);
			// The image field is always sent as an empty string, and the refund manner as a fixed
			// text.
			jsonObject.put("refundImage", "");
			jsonObject.put("businessId", order.getBusinessCode());
			jsonObject.put("refundReamrk", order.getOrderRamrk());//备注
			jsonObject.put("refundManner", "原路退回");
			jsonObject.put("specialId", order.getSpecialId());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The JSON object goes as one form parameter named paramMap.
		com.zhy.http.okhttp.OkHttpUtils
				.post()
				.url(ModelConstant.MALL_URL + "/restful/dealWithRefund.do")
				.addParams("paramMap", jsonObject.toString()).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception ex) {
						hideLoading();
						DialogUtils.showToast(ApplyRefundActivity.this, "连接超时");
					}
					@Override
					public void onResponse(String stringBody) {
						hideLoading();
						try {
							JSONObject jsonObject = new JSONObject(stringBody);
							String message = jsonObject.getString("message");
							String code = jsonObject.getString("code");
							// The server message is shown for every parsed reply. Only code "000"
							// sets RESULT_OK and finishes.
							DialogUtils.showToast(ApplyRefundActivity.this, message);
							if(code.equals("000")){
								setResult(RESULT_OK);
								finish();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	/**
	 * Nothing to release for this screen.
	 */
	@Override
	public void destory() {
		
	}

}
