/*
 * Lets a driver submit a vehicle's plate number and its owner's mobile number to ask to bind that
 * vehicle. The confirm button checks the inputs in a fixed order and stops at the first failure
 * with a toast. Only when all checks pass does sendInfo post the trimmed values and the current
 * user's id as JSON. A "200" status closes the screen after a success toast; any other status, a
 * parse error or a network failure leaves the screen open with a message.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONObject;

public class DriverBindNewCarActivity extends BaseActivity{

	@BindView(R.id.driver_bind_new_car_back)
	ImageView driver_bind_new_car_back;
	
	@BindView(R.id.driver_bind_new_car_mobile_et)
	EditText driver_bind_new_car_mobile_et;
	
	@BindView(R.id.driver_bind_new_car_carNo_et)
	EditText driver_bind_new_car_carNo_et;
	
	@BindView(R.id.driver_bind_new_car_sure_btn)
	Button driver_bind_new_car_sure_btn;
	
	@Override
	public Object offerLayout() {
		return R.layout.driver_bind_new_car_layout;
	}

	@Override
	public void onBindView() {
		hideActionBar();
		StatusBarUtils.setWindowStatusBarColor(DriverBindNewCarActivity.this, R.color.color9999);
		// Registers this screen with the application instance through addActivity.
		LatteApplication.instance.addActivity(this);
		
		driver_bind_new_car_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		//车辆信息确定
		driver_bind_new_car_sure_btn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Checks run in order: plate empty, plate format, mobile empty, mobile format. A
				// blank plate therefore reports "missing" before it can report "invalid".
				if(Utils.isBlank(driver_bind_new_car_carNo_et.getText().toString())){
					DialogUtils.showToast(getApplicationContext(), "请输入车牌号码");
					return;
				}
				if(!Utils.isLicencePlateNumber(driver_bind_new_car_carNo_et.getText().toString())){
					DialogUtils.showToast(getApplicationContext(), "请输入有效的车牌号码");
					return;
				}
				if(Utils.isBlank(driver_bind_new_car_mobile_et.getText().toString())){
					DialogUtils.showToast(getApplicationContext(), "请输入手机号码");
					return;
				}
				if(!Utils.isMobileNO(driver_bind_new_car_mobile_et.getText().toString())){
					DialogUtils.showToast(getApplicationContext(), "请输入有效的手机号码");
					return;
				}
				sendInfo();
			}
		});
	}

	private void sendInfo() {
		// The loading indicator shown here is hidden in both callbacks, so every finished request
		// clears it.
		showLoading("请求中");
		JSONObject jj = new JSONObject();
		try {
			jj.put("carOwnerMobile", driver_bind_new_car_mobile_et.getText().toString().trim());
			jj.put("vehicleNumber", driver_bind_new_car_carNo_et.getText().toString().trim());
			// The user id comes from the application's current user, not from anything typed on
			// this screen.
			jj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		HttpUtils.postJson(ModelConstant.USER_API+"/rpc/vehicleUserInterface/bindUnExistVehicle", jj.toString(), new MCallBack() {
			
			@Override
			public void onSucced(String response) {
				hideLoading();
				try {
					JSONObject js = new JSONObject(response);
					// The status is compared as a string. A response without "status" makes
					// getString throw, which lands in the catch below and shows the JSON-error
					// toast.
					if(js.getString("status").equals("200")){	
						DialogUtils.showToast(getApplicationContext(), "资料提交成功，请等待车主同意");
						// The screen closes only on success; on any other outcome the user can
						// edit the fields and submit again.
						finish();
					} else {
						DialogUtils.showToast(getApplicationContext(), js.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					DialogUtils.showToast(getApplicationContext(), "json解析异常~请稍后再试");
				}
			}
			
			@Override
			public void onFailure(String message) {
				hideLoading();
				DialogUtils.showToast(getApplicationContext(), message);
			}
		});
	}

	@Override
	public void destory() {
		
	}
	
}
