/*
 * Shows and changes whether fund collection is on for the user's consumer account. On bind,
 * initView wires the back button and the switch, then getBalance loads the account info, stores
 * the cash and consumer account ids in static ModelConstant fields, and calls setData to reflect
 * the server's isCaptialCollection flag. Moving the switch calls setFundCollection, which posts
 * the new flag for ModelConstant.sumeAccountId, so it relies on getBalance having stored that id
 * first.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 资金归集
 * */
public class FundCollectionActivity extends BaseActivity implements View.OnClickListener{
	ImageView iv_back;
	Switch fund_collection_state;
	TextView fund_collection_current_state;
	/**
	 * Holds "1" for on and "0" for off; any other value leaves the switch and label as they are in
	 * both initView and setData.
	 */
	private String isCaptialCollection = "0";//是否开启资金归集
	@Override
	public Object offerLayout() {
		return R.layout.activity_fund_collection;
	}

	@Override
	public void onBindView() {
		LatteApplication.instance.addActivity(this);
		hideActionBar();
		StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
		initView();
	}

	private void initView() {
		// iv_back is not looked up here; it must already have been set by
		// FundCollectionActivity_ViewBinding, unlike the two views found just below.
		iv_back.setOnClickListener(this);
		fund_collection_current_state = (TextView) findViewById(R.id.fund_collection_current_state);
		fund_collection_state = (Switch) findViewById(R.id.fund_collection_state);
		
		// Before getBalance answers, the flag is still the default "0", so the switch starts
		// unchecked and the label reads 关闭.
		if (isCaptialCollection.equals("1")) {
			fund_collection_current_state.setText("开启");
			fund_collection_state.setChecked(true);
		}else {
			if(isCaptialCollection.equals("0")){
				fund_collection_current_state.setText("关闭");
				fund_collection_state.setChecked(false);
			}
		}
		
		// Each change of checked state sends the matching flag: checked sends "1" and unchecked
		// sends "0".
		fund_collection_state.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean b) {
				if (b) {
					setFundCollection("1");
				}else {
					setFundCollection("0");
				}
			}
		});
		
		getBalance();
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;

		default:
			break;
		}
		
	}
	
	
	/**
	 *获取账户余额 
	 * **/
	private void getBalance() {
		showLoading("加载中");
		// Both ids come from the current user held by the application; the JSON string is the
		// request body handed to HttpUtils.postParams.
		JSONObject json = new JSONObject();
		try {
			json.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
			json.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.postParams(ModelConstant.PAY_URL+"/restful/account/getCashConsumerAccountInfo.do",json.toString(), new MCallBack() {

			@Override
			public void onFailure(String result) {
				hideLoading();
				ToastUtils.showToast(getApplicationContext(), "获取账户余额请求超时，请稍后再试", 0);
			}

			@Override
			public void onSucced(String result) {
				hideLoading();
				System.out.println("===账户余额="+result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// Only code "000" is treated as success; any other code shows the server's
					// message, and a parse failure is only logged.
					if(jsonObject.getString("code").equals("000")){
						Gson gson = new Gson();
						CashAndCosumerInfo info = gson.fromJson(result, CashAndCosumerInfo.class);
						// Both account ids are stored only when the response has both accounts;
						// otherwise the static ids keep their earlier values.
						if (info.getCashAccount()!=null&&info.getConsumerAccount()!=null) {
							ModelConstant.cashAccountId = info.getCashAccount().getAccountId();
							ModelConstant.sumeAccountId = info.getConsumerAccount().getAccountId();
						}
						
						// For user role "1" the consumer account id is stored even when the cash
						// account is missing.
						if(ModelConstant.userRoleId.equals("1")){
							if (info.getConsumerAccount()!=null) {
								ModelConstant.sumeAccountId = info.getConsumerAccount().getAccountId();
							}
						}
						
						//是否开启资金归集
						isCaptialCollection = info.getConsumerAccount().getIsCaptialCollection();
						// setData applies the same flag-to-label mapping as initView, now with the
						// value from the server.
						setData();
					}else {
						ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	private void setData(){
		if (isCaptialCollection.equals("1")) {
			fund_collection_current_state.setText("开启");
			fund_collection_state.setChecked(true);
		}else {
			if(isCaptialCollection.equals("0")){
				fund_collection_current_state.setText("关闭");
				fund_collection_state.setChecked(false);
			}
		}
	}
	
	/**
	 * 设置是否开启资金归集
	 * */
	private void setFundCollection(String isC) {
		showLoading("请求中");
		JSONObject json = new JSONObject();
		try {
			// accountId is the static id stored by getBalance; the JSON string is sent as the
			// single form field paramMap.
			json.put("accountId", ModelConstant.sumeAccountId);
			json.put("isCaptialCollection", isC);
			Log.i("资金归集参数", json.toString());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.post()
		.url(ModelConstant.PAY_URL+"/restful/account/configAccountCaptialCollection.do")
		.addParams("paramMap",json.toString())
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
				e.printStackTrace();
				DialogUtils.showToast(FundCollectionActivity.this, "连接超时");
				
			}
			@Override
			public void onResponse(String response) {
				hideLoading();
				System.out.println("===设置资金归集返回结果==" + response);
				try {
					JSONObject json= new JSONObject(response);
					if (json.getString("code").equals("000")) {
						DialogUtils.showToast(FundCollectionActivity.this, "设置成功");
						// The label tells the switch's state. On an error or code "001" the switch
						// stays where the user moved it.
						fund_collection_current_state.setText(fund_collection_state.isChecked() ? "开启" : "关闭");
						
					}
					// Code "001" shows the server's message; a code other than "000" or "001"
					// passes without any message.
					if (json.getString("code").equals("001")) {
						DialogUtils.showToast(FundCollectionActivity.this, json.getString("message"));
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void destory() {
		
	}
	
	
	
	
}
