/*
 * Collects a delivery address (receiver name, phone, province-city-area region and detail
 * address), validates it and posts it to the user service. initView reads any prefill from intent
 * extras into the fields, binds the views and wires the listeners. chooseCityDialog keeps the
 * region text box and provinceInfo, cityInfo and areaInfo in step. saveAddress builds one JSON
 * object from those fields and the current view text and posts it. A success reply sets RESULT_OK
 * and closes the screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.ChooseCityInterface;
import com.lorvolia.gtlcp.utils.ChooseCityUtil;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

public class AddReceiveAddressActivity extends BaseActivity{
	ImageView backIv;
	EditText nameEt,phoneEt,cityEt,detailAddressEt;
	Button saveBtn;
	
	/**
	 * Filled from intent extras in initView. getStringExtra returns null for an absent extra, so
	 * any of these can hold null afterwards. addressId and isDefault are never edited here and are
	 * sent back unchanged.
	 */
	String name="",phone="" , address="",addressId="",isDefault="";
	String provinceInfo = "";
	String cityInfo = "";
	String areaInfo = "";
	String addressInfo = "";

	@Override
	public Object offerLayout() {
		return R.layout.add_address_layout;
	}

	@Override
	public void onBindView() {
		hideActionBar();		
		// Registers this screen with the application instance before the views are set up.
		LatteApplication.instance.addActivity(this);
		initView();
	}
	
	/**
	 * 初始化视图
	 */
	private void initView(){
		name = getIntent().getStringExtra("name");
		phone = getIntent().getStringExtra("phone");
		address = getIntent().getStringExtra("address");
		addressId = getIntent().getStringExtra("addressId");
		isDefault = getIntent().getStringExtra("isDefault");
		provinceInfo = getIntent().getStringExtra("PROVINCE_INFO");
		cityInfo = getIntent().getStringExtra("CITY_INFO");
		areaInfo = getIntent().getStringExtra("AREA_INFO");
		addressInfo = getIntent().getStringExtra("ADDRESS_INFO");
		
		backIv = (ImageView) findViewById(R.id.add_address_back);
		nameEt = (EditText) findViewById(R.id.add_address_name_et);
		phoneEt = (EditText) findViewById(R.id.add_address_phone_et);
		cityEt = (EditText) findViewById(R.id.add_address_province_city_et);
		detailAddressEt = (EditText) findViewById(R.id.add_address_detail_address_et);
		saveBtn = (Button) findViewById(R.id.add_address_save_btn);

		nameEt.setText(name);
		phoneEt.setText(phone);
		// With no province extra, a fixed default region is shown, and its three parts are copied
		// into the fields so the text and the fields agree. Otherwise the text is rebuilt from the
		// extras, e.g. "A" "B" "C" becomes "A-B-C".
		if(com.lorvolia.gtlcp.utils.Utils.isBlank(provinceInfo)){
			cityEt.setText("陕西-西安-雁塔");
			provinceInfo = "陕西";
			cityInfo = "西安";
			areaInfo = "雁塔";
		}
		else{
			cityEt.setText(provinceInfo + "-" +cityInfo+ "-"+areaInfo);
		}
		detailAddressEt.setText(addressInfo);	
		// Not focusable, so a tap opens the region picker instead of the keyboard. The region then
		// changes only through chooseCityDialog.
		cityEt.setFocusable(false);
		cityEt.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				chooseCityDialog(v);							
			}
		});
		backIv.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				finish();
				
			}
		});
		saveBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checks run in order and stop at the first failure, showing one toast. Input is
				// trimmed first, so whitespace counts as blank. The phone must be non-blank and
				// then pass isMobileNO before the region and detail address are checked.
				if(com.lorvolia.gtlcp.utils.Utils.isBlank(nameEt.getText().toString().trim())){
					DialogUtils.showToastShort(getApplicationContext(), "请输入收货人姓名");
				}else if(com.lorvolia.gtlcp.utils.Utils.isBlank(phoneEt.getText().toString().trim())){
					DialogUtils.showToastShort(getApplicationContext(), "请输入收货人联系电话");				
				}else if(!com.lorvolia.gtlcp.utils.Utils.isMobileNO(phoneEt.getText().toString().trim())){
					DialogUtils.showToastShort(getApplicationContext(), "请输入有效的联系电话");				
				}else if(com.lorvolia.gtlcp.utils.Utils.isBlank(cityEt.getText().toString().trim())){
					DialogUtils.showToastShort(getApplicationContext(), "请选择省市县");				
				}else if(com.lorvolia.gtlcp.utils.Utils.isBlank(detailAddressEt.getText().toString().trim())){
					DialogUtils.showToastShort(getApplicationContext(), "请输入详细地址");				
				}else{
					saveAddress();
				}
			}
		});
	}

	/**
	 * 选择省市县弹窗
	 */
	public void chooseCityDialog(View v){
		// The current text split on "-" is passed as the picker's starting selection, e.g. "A-B-C"
		// gives ["A","B","C"].
		new ChooseCityUtil().createDialog(this, cityEt.getText().toString().split("-"), new ChooseCityInterface() {
			
			@Override
			public void sure(String[] clickCities) {
				// Reads three entries, so the picker result must have at least three elements. The
				// text and the three fields are updated together.
				cityEt.setText(clickCities[0] + "-" + clickCities[1] +"-" + clickCities[2]);
				provinceInfo = clickCities[0];
				cityInfo = clickCities[1];
				areaInfo = clickCities[2];
			}
		});
	}
	
	/**
	 * 保存收货地址
	 */
	private void saveAddress(){
		// Both network callbacks call hideLoading, so the indicator is cleared on success and on
		// error.
		showLoading("请求中");
		JSONObject jsonObject=new JSONObject();
		addressInfo = detailAddressEt.getText().toString();
		try {
			
			jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
			jsonObject.put("addressId", addressId);
			jsonObject.put("isDefault", isDefault);
			jsonObject.put("contactName", nameEt.getText().toString().trim());
			// Region text and detail address are joined with no separator, e.g. "A-B-C" and "Road
			// 1" give "A-B-CRoad 1".
			jsonObject.put("bonusAddress", cityEt.getText().toString()+detailAddressEt.getText().toString());
			jsonObject.put("contactPhone", phoneEt.getText().toString());
			jsonObject.put("provinceInfo", provinceInfo);
			jsonObject.put("cityInfo", cityInfo);
			jsonObject.put("areaInfo", areaInfo);
			jsonObject.put("addressInfo", addressInfo);			
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		// The whole JSON object goes as a single form parameter named paramMap.
		OkHttpUtils.post().url(ModelConstant.USER_URL+"/restful/receiveAddressApi/saveReceiveAddress.do")
		.addParams("paramMap", jsonObject.toString())
		.build().execute(new StringCallback() {		
			@Override
			public void onError(Request request, Exception ex) {

				hideLoading();
				DialogUtils.showToastShort(getApplicationContext(), "添加收货地址失败~net_error");
				ex.printStackTrace();
			}
			@Override
			public void onResponse(String response) {
				hideLoading();
				try {
					JSONObject jsonObject=new JSONObject(response);
					// Code "000" counts as success and is the only path that sets RESULT_OK and
					// finishes. Any other code shows the server's message and keeps the screen
					// open. A reply that fails to parse shows nothing.
					if(jsonObject.getString("code").equals("000")){
						DialogUtils.showToastShort(getApplicationContext(), "保存成功");
						setResult(RESULT_OK);
						finish();
					}else{
						DialogUtils.showToastShort(getApplicationContext(),jsonObject.getString("message"));
					}
				} catch (Exception e) {

				}
			}
		});
	}
	/**
	 * Nothing to release for this screen.
	 */
	@Override
	public void destory(){}

}
