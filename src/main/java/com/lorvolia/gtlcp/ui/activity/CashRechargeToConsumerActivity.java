/*
 * Shows a fixed recharge amount and sends it from a cash account to a consumer sub-account after
 * the user enters a 6-digit pay password. onBindView reads the account, amount, card type and
 * target user from the Intent, and initView builds the request number and wires up the password
 * field. Pressing confirm opens a dialog, checks the password length, then calls
 * checkUserPayPassword. On a positive server answer that calls rechargeFromCash, which posts on a
 * worker thread and reports through mHandler codes 3, 4 or 5. If no valid pay password exists, the
 * password-setting screen opens, and its RESULT_OK (request code 7) goes on to rechargeFromCash.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.PayPwdEditText;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.HttpPayPost;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 现金账户给消费子账户充值界面
 */
public class CashRechargeToConsumerActivity extends BaseActivity implements View.OnClickListener {
	private TextView tv_rechargeCash;
	private Button btn_sure;
	/**
	 * Written by the worker thread in rechargeFromCash, either from the response's "message" field
	 * or from a parse-error text, and then shown by mHandler for code 5.
	 */
	String message = "";
	private PayPwdEditText ppe_pwd;
	private LinearLayout ll_cash_to_consumer;
	private LinearLayout ll_child_to_card;
	String AccountId = "";
	String rechargeCash = "";
	/**
	 * Set once in initView, so if rechargeFromCash runs more than once on the same screen it sends
	 * the same request number each time.
	 */
	String requestno = "";//充值订单号
	/**
	 * Sent as cardType, and it picks the success text: "02" gets the 24-hour wording and any other
	 * value, including null, gets the 1-3 minute wording.
	 */
	String scardIssuerOrg;
	String beChargedUserName;//被充值商家名称
	String beChargedUserId;//被充值子账户ID
	/**
	 * Stays null until the password field reports finished input, and then holds the last
	 * completed entry.
	 */
	private String payPassword;
	/**
	 * The worker thread sends empty messages here so the results are shown through this Handler: 3
	 * means accepted, 4 means an empty HTTP result and 5 means a server error or an unreadable
	 * response. Each case hides the loading view and ends up finishing the screen.
	 */
	private Handler mHandler = new Handler() {

		public void handleMessage(Message msg) {

			switch (msg.what) {
			// Both branches do the same thing once the user confirms (RESULT_OK, then finish);
			// only the promised arrival time differs.
			case 3:
				hideLoading();
				if ("02".equals(scardIssuerOrg)) {
					new XPopup.Builder(CashRechargeToConsumerActivity.this).asConfirm("提示", "充值受理成功，预计24小时内到账", new OnConfirmListener() {
						@Override
						public void onConfirm() {
							setResult(RESULT_OK);
							finish();
						}
					}).show();
				} else {
					new XPopup.Builder(CashRechargeToConsumerActivity.this).asConfirm("提示", "充值受理成功，预计1-3分钟内到账", new OnConfirmListener() {
						@Override
						public void onConfirm() {
							setResult(RESULT_OK);
							finish();
						}
					}).show();
				}
				break;
			case 4:
				hideLoading();
				Toast.makeText(CashRechargeToConsumerActivity.this, "网络异常,请稍后重试!", Toast.LENGTH_SHORT).show();
				finish();
				break;

			// Shows whatever the worker last stored in message.
			case 5:
				hideLoading();
				Toast.makeText(CashRechargeToConsumerActivity.this, message, Toast.LENGTH_SHORT).show();
				finish();
				break;
			default:
				break;
			}
		};

	};

	
	@Override
	public Object offerLayout() {
		return R.layout.cash_recharge_to_consumer;
	}
	@Override
	public void onBindView() {

		hideActionBar();
		StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
		LatteApplication.instance.addActivity(this);
		
		// A missing extra leaves its field null, and the amount label would then read "null".
		AccountId = getIntent().getStringExtra("AccountId");//现金账户ID
		rechargeCash = getIntent().getStringExtra("rechargeCash");
		scardIssuerOrg = getIntent().getStringExtra("scardIssuerOrg");
		beChargedUserName = getIntent().getStringExtra("beChargedUserName");//被充值商家名称
		beChargedUserId = getIntent().getStringExtra("beChargedUserId");//被充值商家ID
		initView();
	}
	private void initView() {
		// A 14-digit year-to-second timestamp, so two screens opened within the same second
		// produce the same request number.
		requestno = getTimeChuo();
		ll_cash_to_consumer = (LinearLayout) findViewById(R.id.ll_cash_to_consumer);
		ll_child_to_card = (LinearLayout) findViewById(R.id.ll_child_to_card);
		ll_child_to_card.setVisibility(View.GONE);
		tv_rechargeCash = (TextView) findViewById(R.id.cash_to_consumer_rechargeCash);
		btn_sure = (Button) findViewById(R.id.cash_to_consumer_sure_btn);
		btn_sure.setOnClickListener(this);
		
		ppe_pwd = (PayPwdEditText) findViewById(R.id.ppe_pwd);
        ppe_pwd.initStyle(R.drawable.edit_num_bg,6,0.33f,R.color.color9999,R.color.color9999,20);
        // Fires only when the input is complete, so partial typing never overwrites payPassword.
        ppe_pwd.setOnTextFinishListener(new PayPwdEditText.OnTextFinishListener() {
			@Override
			public void onFinish(String str) {
				payPassword = str;
			}
		});
		
		tv_rechargeCash.setText("充值金额 : " + rechargeCash + "元");
	}
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.cash_to_consumer_sure_btn: // 确认按钮
			
			// The length check runs inside the positive button, so the dialog appears even before
			// any password is entered.
			new AlertDialog.Builder(this)
	        .setTitle("提示")
	        .setMessage("确认是否进行本次充值？")
	        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
					// A null or short value stops here before any network call, which keeps a
					// missing password from reaching the server checks.
					if (payPassword == null || payPassword.length() < 6) {
						Toast.makeText(CashRechargeToConsumerActivity.this, "请输入6位支付密码", Toast.LENGTH_SHORT).show();
						return;
					}
					// Asks the server whether a usable pay password exists before any money moves.
					checkUserPayPassword();
	            }
	        })
	        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
	            @Override
	            public void onClick(DialogInterface dialog, int which) {
	                dialog.dismiss();//关闭对话框
	            }
	        })
	        .create().show();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Shows the loading view on the calling thread, then builds and posts the request on a new
	 * thread. It touches the UI afterwards only by sending codes to mHandler.
	 */
	private void rechargeFromCash() {
		showLoading("请求中");
		new Thread() {
			public void run() {
				Map<String, String> param1 = new HashMap<String, String>();
				String result = null;
				JSONObject dataJsonObject = new JSONObject();
				JSONObject logJsonObject = new JSONObject();
				try {
					dataJsonObject.put("requestNo", requestno);//充值出款单号
					dataJsonObject.put("operatorUserName", LatteApplication.instance.getCurrentUser().getUserName());//操作人ID对应姓名
					dataJsonObject.put("operatorUserID", LatteApplication.instance.getCurrentUser().getUserId()); // 操作人ID
					
					dataJsonObject.put("accountType", "02");		 //充值出款的账户类型（02-现金账户）
					dataJsonObject.put("accountId", AccountId);		 //充值出款的账户ID-既   AccountId
					dataJsonObject.put("totalFee", rechargeCash);	//充值金额
					dataJsonObject.put("channelSource", "卡宝APP安卓");
					dataJsonObject.put("paymentMethod", "现金支付"); // 充值支付方式
					dataJsonObject.put("payAccountId", "APP线上支付");//支付账号
					dataJsonObject.put("remark", "现金给消费充值");//充值备注
					dataJsonObject.put("cardType", scardIssuerOrg);
					dataJsonObject.put("cardNum", ""); // 卡号
					dataJsonObject.put("beChargedUserId", beChargedUserId);
					dataJsonObject.put("beChargedUserName", beChargedUserName);
					dataJsonObject.put("password", payPassword);// 支付密码
					dataJsonObject.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
					dataJsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId()); //本人账号id
					// 日志中不输出支付密码
					logJsonObject = new JSONObject(dataJsonObject.toString());
					logJsonObject.remove("password");
				} catch (JSONException e) {
					hideLoading();
					e.printStackTrace();
					ToastUtils.showToast(getApplicationContext(),
							"数据异常，请稍后再试",
							Toast.LENGTH_SHORT);
					// Returns without sending anything and without a Handler message.
					return;
				}
				System.out.println("===现金充值参数==" + logJsonObject.toString());
				// The whole request travels as one form field named "paramMap" holding the JSON
				// text.
				param1.put("paramMap", dataJsonObject.toString());
				HttpPayPost cup = new HttpPayPost();
				result = cup.httpPost(ModelConstant.PAY_URL + "/restful/pay/rechargeForCashAccount.do", param1);
				// An empty body is treated as a network failure and becomes code 4.
				if (result.equals("")) {
					mHandler.sendEmptyMessage(4);
					return;
				}
				System.out.println("==现金账户充值result=" + result);

				try {
					JSONObject object = new JSONObject(result);
					// Read before the code check so that case 5 can show the server's own text. If
					// "message" is missing, getString throws and the parse-error text is used
					// instead.
					message = object.getString("message");
					// Only the code "000" counts as accepted; any other code goes to the error
					// path with the server's message.
					if (object.getString("code").equals("000")) {
						mHandler.sendEmptyMessage(3);
					} else {
						mHandler.sendEmptyMessage(5);
					}
				} catch (JSONException e) {
					message = "数据返回解析异常~请退出并检查账户流水";
					mHandler.sendEmptyMessage(5);
					e.printStackTrace();
				}
			}

		}.start();
	}
	
	/**
	 * 以当前时间生成充值订单号
	 */
	private String getTimeChuo(){
		Date currentTime = new Date();
	    // The pattern has second resolution, which is why calls within the same second collide.
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
	    return formatter.format(currentTime);
	}

	/**
	 * Posts the vehicle-owner user id (the recharge itself sends getUserId) and decides from the
	 * reply whether to recharge or to offer setting a password.
	 */
	private void checkUserPayPassword(){
		showLoading("请求中");
		JSONObject ob = new JSONObject();
		try {
			// If the put fails, the exception is only printed and an empty JSON object is still
			// posted.
			ob.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
		} catch (JSONException e) {
			e.printStackTrace();
		}			
		HttpUtils.postParams(ModelConstant.USER_URL  + "/restful/userApi/checkUserHasPayPassword.do",ob.toString() , new MCallBack() {
			
			@Override
			public void onSucced(String result) {
				hideLoading();
				System.out.println("===="+result);
				try {
					JSONObject object = new JSONObject(result);
					if(object.getString("code").equals("000")){
						// A code of "000" with result "0" means the password is in order, so the
						// recharge goes ahead. Any other result opens the dialog that offers to
						// set one.
						if(object.getString("result").equals("0")){
							rechargeFromCash();
						}else{
							AlertDialog.Builder builder = new AlertDialog.Builder(CashRechargeToConsumerActivity.this);
		                    builder.setTitle("提示");
		                    builder.setMessage("未设置支付密码或支付密码不为6位数，是否现在去设置？");
		                    builder.setPositiveButton("设置", new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog, int which) {
		                        	dialog.dismiss();
		                        	Intent intent = new Intent();
		                            intent.setClass(CashRechargeToConsumerActivity.this, ForgetPayPasswordFirstActivity.class);
		                            // Request code 7 is the one onActivityResult matches to
		                            // continue the recharge.
		                            startActivityForResult(intent,7);
		                        }
		                    });
		                    builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
		                        @Override
		                        public void onClick(DialogInterface dialog, int which) {
		                        	dialog.dismiss();
		                        }
		                    });
		                    builder.create().show();
						}
					}else{
						// A code other than "000" only shows the server message; no recharge
						// happens.
						Toast.makeText(CashRechargeToConsumerActivity.this, object.getString("message"),Toast.LENGTH_LONG).show();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String msg) {
				ToastUtils.showToast(getApplicationContext(), msg,0);
				hideLoading();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only RESULT_OK for code 7 continues. It calls rechargeFromCash directly, skipping the
		// server check and reusing the payPassword entered earlier.
		if (resultCode == Activity.RESULT_OK) {
			switch (requestCode) {
			case 7:
				rechargeFromCash();
				break;
			default:
				break;
			}
		}
	}
	@Override
	public void destory() {
		
	}

}
