/*
 * Binds a driver to an already registered vehicle using an SMS code, and can fill in the plate
 * number from a photographed licence. The photo path runs from the icon through a tip dialog and
 * the OCR camera screen to onActivityResult. There the file is compressed in place and uploaded
 * for recognition; the returned car number fills the plate field. The binding path needs a strict
 * call order. First, authInfo posts the application. On success, getAuthCode sends the SMS and
 * stores authCodeId. Then the confirm button runs uploadInfo, which sends that id with the typed
 * code. A countdown timer locks the code button for a minute after each successful send.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.CountDownTimer;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.UserDriverLicense;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.SHA256Util;
import com.lorvolia.gtlcp.utils.SM4Utils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class DriverBindOldCarActivity extends BaseActivity{
	
	/**
	 * This request code tags the camera launch, so onActivityResult can tell that result apart
	 * from others.
	 */
	private static final int REQUEST_CODE_VEHICLE_LICENSE = 1011;
	
	@BindView(R.id.driver_bind_old_car_back)
	ImageView driver_bind_old_car_back;
	
	@BindView(R.id.driver_bind_old_car_jiashizheng_icon)
	ImageView driver_bind_old_car_jiashizheng_icon;
	
	@BindView(R.id.driver_bind_old_car_vehicleNo_et)
	EditText driver_bind_old_car_vehicleNo_et;
	
	@BindView(R.id.driver_bind_old_car_mobile_et)
	EditText driver_bind_old_car_mobile_et;
	
	@BindView(R.id.driver_bind_old_car_authBtn)
	Button driver_bind_old_car_authBtn;
	
	@BindView(R.id.driver_bind_old_car_authCode_et)
	EditText driver_bind_old_car_authCode_et;
	
	@BindView(R.id.driver_bind_old_car_sureBtn)
	Button driver_bind_old_car_sureBtn;
	
	/**
	 * Points at the compressed photo once a camera result arrives; it is set back to null when the
	 * upload or recognition fails.
	 */
	File xingshizhengFile;
	
	/**
	 * Stays empty until getAuthCode succeeds; the confirm button refuses to proceed while it is
	 * blank, and uploadInfo sends it as validateCodeId.
	 */
	String authCodeId = "";
	/**
	 * Replaced by a new timer after each successful SMS send, and cancelled in destory.
	 */
	MyCountDownTimer mc;
	
	@Override
	public Object offerLayout() {
		return R.layout.driver_bind_old_car_layout;
	}

	@Override
	public void onBindView() {
		hideActionBar();
		StatusBarUtils.setWindowStatusBarColor(DriverBindOldCarActivity.this, R.color.color9999);
		
		LatteApplication.instance.addActivity(this);
		
		driver_bind_old_car_back.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		//驾驶证上传
		driver_bind_old_car_jiashizheng_icon.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				showOcrTipDialog(getResources().getString(R.string.select_driver_info_idcard_tip), R.mipmap.vehicle_lincense_pic, 
						new DialogCallBack() {
					@Override
					public void sure() {
						Intent intent = new Intent(DriverBindOldCarActivity.this, CameraActivity.class);
						// This output path must match the one rebuilt in onActivityResult; both
						// come from FileUtil.getSaveFile with the same file name.
						intent.putExtra("outputFilePath", FileUtil.getSaveFile(DriverBindOldCarActivity.this.getApplication(), "driverLicense.jpg").getAbsolutePath());
						intent.putExtra("contentType", "general");
						intent.putExtra("methedType", "camera");
						startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
					}
				});
			}
		});
		
		//获取验证码
		driver_bind_old_car_authBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = driver_bind_old_car_mobile_et.getText().toString().trim();
				// The plate is only checked for blankness here, whereas the mobile is also
				// format-checked. Passing the checks starts authInfo, not the SMS send directly.
				if(Utils.isBlank(driver_bind_old_car_vehicleNo_et.getText().toString().trim())){
					DialogUtils.showToastShort(getApplicationContext(), "请输入车牌号码");
					return;
				}
				if(Utils.isBlank(mobile)){
					DialogUtils.showToastShort(getApplicationContext(), "请输入手机号码");
					return;
				}
				if(!Utils.isMobileNO(mobile)){
					DialogUtils.showToastShort(getApplicationContext(), "请输入有效手机号码");
					return;
				}
				authInfo();
			}
		});
		
		//车辆信息确定
		driver_bind_old_car_sureBtn.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String mobile = driver_bind_old_car_mobile_et.getText().toString().trim();
				if(Utils.isBlank(driver_bind_old_car_vehicleNo_et.getText().toString().trim())){
					DialogUtils.showToastShort(getApplicationContext(), "请输入车牌号码");
					return;
				}
				if(Utils.isBlank(mobile)){
					DialogUtils.showToastShort(getApplicationContext(), "请输入手机号码");
					return;
				}
				if(!Utils.isMobileNO(mobile)){
					DialogUtils.showToastShort(getApplicationContext(), "请输入有效手机号码");
					return;
				}
				
				// A non-blank authCodeId shows that getAuthCode has succeeded at least once, which
				// uploadInfo depends on.
				if(Utils.isBlank(authCodeId)){
					DialogUtils.showToastShort(getApplicationContext(), "请先获取验证码");
					return;
				}
				
				if(Utils.isBlank(driver_bind_old_car_authCode_et.getText().toString())){
					DialogUtils.showToastShort(getApplicationContext(), "请输入验证码");
					return;
				}
				
				uploadInfo();
			}
		});
	}


	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Other request codes, and a cancelled camera (any result other than RESULT_OK), are
		// ignored.
		if (requestCode == REQUEST_CODE_VEHICLE_LICENSE 
        		&& resultCode == Activity.RESULT_OK) {
            	xingshizhengFile = new File(FileUtil.getSaveFile(getApplication(), "driverLicense.jpg").getAbsolutePath());
        		Bitmap bs = BitmapFactory.decodeFile(xingshizhengFile.getAbsolutePath());
        		// Re-encodes the photo at quality 80 and writes it back to the same path, so the
        		// upload sends the compressed file.
        		NativeUtil.compressBitmap(bs, 80, xingshizhengFile.getAbsolutePath(), true);
        		uploadDreverLisence();
        	}
	}

	/**
	 * 上传驾驶证
	 */
	private void uploadDreverLisence() {
		showLoading("上传中");
		Map<String, String> params = new HashMap<>();
		params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
		params.put("ocrType", "DRIVER_CARD_OCR");
		// Multipart upload: the photo goes under the part name "orcImage" with file name "mfile",
		// next to the userId and ocrType form fields.
		OkHttpUtils.post().url(ModelConstant.USER_API+"/rpc/vehicleUserInterface/ka1cheOcrAnalysis")
			.addFile("orcImage","mfile",xingshizhengFile)
			.addHeader("Content-Type", "multipart/form-data")
			.params(params).build().execute(new StringCallback() {
			
			@Override
			public void onResponse(String response) {
				hideLoading();
				try {
					JSONObject json = new JSONObject(response);
					// On success the icon shows the uploaded photo. "obj" holds JSON as a string,
					// so it is read with getString and parsed a second time before "carNumber"
					// fills the plate field.
					if(json.getString("status").equals("200")){
						driver_bind_old_car_jiashizheng_icon.setImageBitmap(BitmapFactory.decodeFile(xingshizhengFile.getAbsolutePath()));
						JSONObject js = new JSONObject(json.getString("obj"));
						driver_bind_old_car_vehicleNo_et.setText(js.getString("carNumber"));
					} else {
						// Dropping the file reference on a rejected upload means a new photo is
						// needed before another upload.
						xingshizhengFile = null;
						ToastUtils.showToast(getApplicationContext(), json.getString("message"), Toast.LENGTH_SHORT);
					}
				} catch (Exception e) {
					ToastUtils.showToast(getApplicationContext(), "上传识别失败,json解析异常", Toast.LENGTH_SHORT);
					e.printStackTrace();
				}
			}
			
			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
				xingshizhengFile = null;
				ToastUtils.showToast(getApplicationContext(), "上传识别失败,请重新上传", Toast.LENGTH_SHORT);
				e.printStackTrace();
			}
		});
	}

	/**
	 * 验证车辆信息
	 */
	private void authInfo() {
		showLoading("请求中");
		JSONObject jj = new JSONObject();
		// The user id here comes from the first locally stored UserDriverLicense record, whereas
		// the OCR upload uses the application's current user.
		UserDriverLicense user = DataSupport.findFirst(UserDriverLicense.class);
		try {
			jj.put("vehicleNumber", driver_bind_old_car_vehicleNo_et.getText().toString().trim());
			jj.put("carOwnerMobile", driver_bind_old_car_mobile_et.getText().toString().trim());
			jj.put("userId",user.getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		HttpUtils.postJson(ModelConstant.USER_API+"/rpc/vehicleUserInterface/driverBindingVehicleApplication", jj.toString(), new MCallBack() {
			
			@Override
			public void onSucced(String response) {
				hideLoading();
				try {
					JSONObject js = new JSONObject(response);
					// Only a "200" status moves on to the SMS step. The loading indicator is
					// hidden first because getAuthCode shows its own.
					if(js.getString("status").equals("200")){	
						//获取验证码
						
						getAuthCode();
					} else {
						DialogUtils.showToast(getApplicationContext(), js.getString("message"));
					}
				} catch (Exception e) {
					// Parse errors are only logged, so the user gets no message; the loading
					// indicator was already hidden above.
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String message) {
				hideLoading();
				DialogUtils.showToast(getApplicationContext(), message);
			}
		});
	}
	
	/**
	 * 验证码认证
	 */
	private void uploadInfo() {
		showLoading("请求中");
		JSONObject jj = new JSONObject();
		UserDriverLicense user = DataSupport.findFirst(UserDriverLicense.class);
		try {
			jj.put("vehicleNumber", driver_bind_old_car_vehicleNo_et.getText().toString().trim());
			jj.put("carOwnerMobile", driver_bind_old_car_mobile_et.getText().toString().trim());
			// Pairs the id returned by the SMS service with the code the user typed; the server
			// checks the two together.
			jj.put("validateCodeId", authCodeId);
			jj.put("validateCode", driver_bind_old_car_authCode_et.getText().toString().trim());
			jj.put("userId",user.getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		HttpUtils.postJson(ModelConstant.USER_API+"/rpc/vehicleUserInterface/driverBindingVehicleConfirm", jj.toString(), new MCallBack() {
			
			@Override
			public void onSucced(String response) {
				hideLoading();
				try {
					JSONObject js = new JSONObject(response);
					if(js.getString("status").equals("200")){	
						DialogUtils.showToast(getApplicationContext(), "操作成功");
						// Closing the screen is the only success path of the whole binding flow.
						finish();
					} else {
						DialogUtils.showToast(getApplicationContext(), js.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String message) {
				hideLoading();
				DialogUtils.showToast(getApplicationContext(), message);
			}
		});
	}

	/**
	 * 获取验证码
	 */
	private void getAuthCode() {
		showLoading("请求中");
		JSONObject jj = new JSONObject();
		Map<String,String> map = new HashMap<String,String>();
		try {
			// The mobile has every space removed rather than just being trimmed. The same value
			// goes into the map that SHA256Util.getSign signs, and the resulting sign is added to
			// the JSON.
			jj.put("userMobile", driver_bind_old_car_mobile_et.getText().toString().replace(" ", ""));
			map.put("userMobile", driver_bind_old_car_mobile_et.getText().toString().replace(" ", ""));
			jj.put("sign", SHA256Util.getSign(map));
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		SM4Utils sm4 = new SM4Utils();
		// The whole JSON, sign included, is passed through SM4Utils.encryptData_ECB. The result
		// becomes the request body posted to USER_URL, a different base from the other calls here.
		String rst = sm4.encryptData_ECB(jj.toString());
		System.out.println("密文: " + rst);
		
		HttpUtils.postParams(ModelConstant.USER_URL+"/restful/validateCode/secondSendValidateCode.do", rst, new MCallBack() {

			@Override
			public void onSucced(String rst) {
				hideLoading();
				try {
					JSONObject jObject = new JSONObject(rst);
					// This service marks success with code "000", not with the status "200" used
					// by the other endpoints.
					if(jObject.getString("code").equals("000")){
						//成功
						authCodeId = jObject.getString("validateCodeId");
						ToastUtils.showToast(getApplicationContext(), "短信发送成功", Toast.LENGTH_SHORT);
						// Counts down 60,000 ms in 1,000 ms steps. The code button stays disabled
						// until onFinish re-enables it.
						mc = new MyCountDownTimer(1 * 60 * 1000, 1000);
						mc.start();
					} else {
						//失败
						new AlertDialog.Builder(DriverBindOldCarActivity.this).setTitle("提示").setMessage("短信发送失败："+jObject.getString("message"))
						.setPositiveButton("重试", new android.content.DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
								// Retry re-reads the mobile field, so an edited number is used on
								// the next attempt.
								getAuthCode();
							}
						})
						.setNegativeButton("取消", new android.content.DialogInterface.OnClickListener() {
							
							@Override
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(String message) {
				hideLoading();
				ToastUtils.showToast(getApplicationContext(), message, Toast.LENGTH_SHORT);
			}
		});
	}

	/**
	 * Drives the code button's countdown label. Each tick disables the button and shows whole
	 * seconds left, and finishing re-enables it.
	 */
	class MyCountDownTimer extends CountDownTimer {

		public MyCountDownTimer(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {// 计时完毕时触发
			try {
				// Changes the label so the user can request a new code once the minute is up.
				driver_bind_old_car_authBtn.setText("重新获取");
				driver_bind_old_car_authBtn.setEnabled(true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		@Override
		public void onTick(long millisUntilFinished) {// 计时过程显示
			Log.i("MainActivity", "" + millisUntilFinished);
			try {
				driver_bind_old_car_authBtn.setEnabled(false);
				// Integer division truncates, e.g. 59,400 ms / 1000 = 59, shown as "59S".
				driver_bind_old_car_authBtn.setText(millisUntilFinished/1000+"S");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void destory() {
		// Cancelling stops any further onTick or onFinish calls from updating the button once
		// destory runs.
		try {
			if(mc!=null){
				mc.cancel();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
