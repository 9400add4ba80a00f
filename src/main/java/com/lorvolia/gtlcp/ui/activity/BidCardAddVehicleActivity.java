/*
 * A form for one vehicle that either binds an existing settlement card (bidOrBand "1") or applies
 * for a new one (any other value), starting either blank (from "1") or prefilled from an earlier
 * application passed in the "obj" extra. onBindView relabels the shared card-number/address input
 * for the chosen mode, fills the fields and images from the earlier application, and then requests
 * the vehicle dictionary that the plate-colour, type, length and capacity pickers read. Camera
 * results are compressed into the three photo File fields, and a new licence photo is also sent
 * for OCR, which fills in the plate number, type, length and capacity. Submitting runs checkInfo
 * and then postVehicleInfo, which sends the form fields and photo files as one multipart POST and
 * closes the screen with RESULT_OK on status "200".
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.SettlementCardApply;
import com.lorvolia.gtlcp.bean.VehicleDicList;
import com.lorvolia.gtlcp.bean.VehicleDict;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.FileCallBack;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 结算卡 绑卡 或者 申办
 */
public class BidCardAddVehicleActivity extends BaseActivity implements View.OnClickListener {

	//bidOrBand "1"代表绑卡 其他代表申办
	String bidOrBand;
	/**
	 * Hidden when the pickup picker selects the self-pickup option and shown when it selects the
	 * mail option.
	 */
	LinearLayout jiesuanka_no_layout;
	TextView bid_card_add_vehicle_add_card_desc_tv;
	TextView bid_card_add_vehicle_title;
	LinearLayout add_vehicle_back_layout;
	Button sureBtn;
	EditText vehicleNoEt;
	TextView vehicleNoColorEt,bid_card_add_vehicle_card_type_tv;
	TextView add_vehicle_yingyunType_et;
	TextView add_vehicle_add_card_tv;

	/**
	 * Shared input: it holds the settlement card number in bind mode and the mail address in apply
	 * mode, and textWatcher checks its prefix only in bind mode.
	 */
	EditText add_vehicle_add_card_No_et;

	/**
	 * Shown only in apply mode; onBindView sets its visibility once from bidOrBand.
	 */
	LinearLayout bid_card_add_vehicle_bangding_jiesuanka_layout;



	/**
	 * These hold display names, set either by the dictionary pickers or by the OCR response, and
	 * postVehicleInfo sends the text as it stands rather than a dictionary code.
	 */
	TextView typeTv,lentTv,capcityTv;

	ImageView add_vehicle_lisence_pic_iv,add_vehicle_pic_iv,add_vehicle_road_tran_iv;

	/**
	 * Holds the resourceValue of the chosen CPYS entry, not the name shown in vehicleNoColorEt; it
	 * is also prefilled from an operating-type earlier application.
	 */
	String vehicleColor;

	/**
	 * Vehicle photo, set either by downLoadFile with type 1 or by the REQUEST_CODE_VEHICLE_PIC
	 * camera result; checkInfo refuses to submit while it is blank.
	 */
	File vehicleFile;

	/**
	 * Licence photo, set by downLoadFile with type 2 or by the REQUEST_CODE_VEHICLE_LICENSE
	 * result; the same file is uploaded for OCR and sent again on submit.
	 */
	File vehicleLisenceFile;

	/**
	 * Road-permit photo, set by downLoadFile with type 3 or by the REQUEST_CODE_ROAD_LOAD result;
	 * it is required and attached only when the operating type text is "营运".
	 */
	File vehicleRoadLoadFile;
	/**
	 * Stays null until getVehicleDicInfo succeeds; each dictionary picker checks for null and
	 * offers to retry the request instead of opening.
	 */
	VehicleDicList mVehicleDicList;

	/**
	 * Assigned only when from is not "1"; every later branch that reads it is guarded by from
	 * being "2".
	 */
	SettlementCardApply mSettlementCardApply;

	LinearLayout yingyun_layout;

	/**
	 * Supplies the image URL prefix joined to the relative picture paths of the earlier
	 * application.
	 */
	CompleteUserMaterialVo mVo;

	/**
	 * "1" means a blank form and "2" means a form prefilled from the "obj" extra.
	 */
	String from="";
	@Override
	public Object offerLayout() {
		return R.layout.bid_card_add_vehicle_layout;
	}

	@Override
	public void onBindView() {
		hideActionBar();
		StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
		LatteApplication.instance.addActivity(this);
		mVo =LatteApplication.instance.getCompleteUserMaterialVo();
		// The extra decides whether the earlier application is read at all; both branches read
		// bidOrBand the same way.
		from= getIntent().getStringExtra("from");
		//1 代表新增 2代表携带已有的申请信息
		if(from.equals("1")){
			bidOrBand = getIntent().getStringExtra("bidOrBand");
		}
		else{
			mSettlementCardApply = (SettlementCardApply)getIntent().getExtras().get("obj");
			bidOrBand = getIntent().getStringExtra("bidOrBand");
		}


		add_vehicle_yingyunType_et.setOnClickListener(this);
		bid_card_add_vehicle_card_type_tv.setOnClickListener(this);
		add_vehicle_add_card_tv.setOnClickListener(this);
		add_vehicle_back_layout.setOnClickListener(this);
		add_vehicle_lisence_pic_iv.setOnClickListener(this);
		add_vehicle_pic_iv.setOnClickListener(this);
		add_vehicle_road_tran_iv.setOnClickListener(this);
		sureBtn.setOnClickListener(this);


		typeTv.setOnClickListener(this);
		lentTv.setOnClickListener(this);
		capcityTv.setOnClickListener(this);
		vehicleNoColorEt.setOnClickListener(this);


		// In bind mode, any issuer code beginning with "01" shows the first card type and every
		// other code shows the second.
		if(bidOrBand.equals("1"))
		{
			if(from.equals("2")){
				add_vehicle_add_card_No_et.setText(mSettlementCardApply.getCardNo());
				if(mSettlementCardApply.getScardIssuerOrg().startsWith("01") ){
					bid_card_add_vehicle_card_type_tv.setText("通联卡");
				}
				else{
					bid_card_add_vehicle_card_type_tv.setText("中石油卡");
				}
			}
			// Bind mode reuses the shared input for the card number and hides the layout that only
			// apply mode needs.
			bid_card_add_vehicle_title.setText("绑卡");
			add_vehicle_add_card_No_et.setHint("请输入结算卡卡号");
			bid_card_add_vehicle_add_card_desc_tv.setText("结算卡卡号");
			bid_card_add_vehicle_bangding_jiesuanka_layout.setVisibility(View.GONE);
		}
		else{
			if(from.equals("2")){
				if(mSettlementCardApply.getScardIssuerOrg().equals("01") ){
					bid_card_add_vehicle_card_type_tv.setText("通联卡");
				}
				else{
					bid_card_add_vehicle_card_type_tv.setText("中石油卡");
				}
				// In apply mode the shared input is prefilled with the saved mail address instead
				// of a card number.
				add_vehicle_add_card_No_et.setText(mSettlementCardApply.getMailAddress());
			}
			bid_card_add_vehicle_title.setText("申办");
			add_vehicle_add_card_No_et.setHint("请输入邮寄地址");
			bid_card_add_vehicle_add_card_desc_tv.setText("邮寄地址");
			bid_card_add_vehicle_bangding_jiesuanka_layout.setVisibility(View.VISIBLE);
		}


		//加载图片

		if(from.equals("2")){
			vehicleNoEt.setText(mSettlementCardApply.getVehicleNum());
			if(mSettlementCardApply.getIsOperation().equals("01")){
				add_vehicle_yingyunType_et.setText("营运");
				vehicleColor=mSettlementCardApply.getVehicleColor();
				capcityTv.setText(mSettlementCardApply.getVehicleNewCapacity());
				typeTv.setText(mSettlementCardApply.getVehicleNewType());
				lentTv.setText(mSettlementCardApply.getVehicleNewLength());

				// ImageLoader only shows each picture; downLoadFile fetches the same URL again
				// into a local file so that submit can upload it again without new photos being
				// taken.
				ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mSettlementCardApply.getDrivingLicensePicture(), add_vehicle_lisence_pic_iv);
				ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mSettlementCardApply.getVehicleFourFivePicture(), add_vehicle_pic_iv);
				ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mSettlementCardApply.getRoadPermissionPicture(), add_vehicle_road_tran_iv);


				// The first argument chooses the File field the download fills: 1 vehicle photo, 2
				// licence, 3 road permit.
				downLoadFile(1,mVo.getWebImgUrl() + mSettlementCardApply.getVehicleFourFivePicture(),"headPic.jpg");

				downLoadFile(2,mVo.getWebImgUrl() + mSettlementCardApply.getDrivingLicensePicture(),"frontPic.jpg");

				downLoadFile(3,mVo.getWebImgUrl() + mSettlementCardApply.getRoadPermissionPicture(),"backPic.jpg");
			}
			else{
				add_vehicle_yingyunType_et.setText("非营运");
				ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mSettlementCardApply.getDrivingLicensePicture(), add_vehicle_lisence_pic_iv);
				ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mSettlementCardApply.getVehicleFourFivePicture(), add_vehicle_pic_iv);

				downLoadFile(1,mVo.getWebImgUrl() + mSettlementCardApply.getVehicleFourFivePicture(),"headPic.jpg");

				downLoadFile(2,mVo.getWebImgUrl() + mSettlementCardApply.getDrivingLicensePicture(),"frontPic.jpg");
			}

		}


		// The watcher is attached after the prefill above, so the card number or address set there
		// is not cleared by the prefix check.
		add_vehicle_add_card_No_et.addTextChangedListener(textWatcher);

		//获取车辆字典信息
		getVehicleDicInfo();
	}


	/**
	 * Saves url into the external storage root under fileName and stores the file in the field
	 * chosen by type; progress and errors are ignored, so a failed download leaves the field as it
	 * was and checkInfo then asks for that photo.
	 */
	private void downLoadFile(final int type, String url, String fileName){

		OkHttpUtils.get()
				.url(url)
				.build()
				.execute(new FileCallBack(Environment.getExternalStorageDirectory().getAbsolutePath(),fileName)
				{
					@Override
					public void inProgress(float progress)
					{
					}

					@Override
					public void onError(Request request, Exception e)
					{
					}

					@Override
					public void onResponse(File file)
					{
						// The download is asynchronous, so a submit made before it finishes still
						// sees the previous value of the field.
						if(type==1){
							vehicleFile=file;
						}
						 if(type==2){
							 vehicleLisenceFile=file;
						 }

						if(type ==3){
							vehicleRoadLoadFile=file;
						}
					}
				});
	}

	@Override
	public void destory() {

	}

	@Override
	public void onClick(View v) {

		// Shared by the vehicle-photo and road-permit cases; the licence case builds its own
		// intent inside the tip dialog callback.
		Intent intent = new Intent(this, CameraActivity.class);
		switch (v.getId()){
			case R.id.bid_card_add_vehicle_yingyunType_et:
				// The list has one entry, so selecting it sets the text to "营运" and shows
				// yingyun_layout.
				String [] yingyunStrings=new String[]{
						"营运",
				};
				new XPopup.Builder(BidCardAddVehicleActivity.this).asBottomList("请选择营运类型", yingyunStrings,
						new OnSelectListener() {
							@Override
							public void onSelect(int position, String text) {
								add_vehicle_yingyunType_et.setText(text);
								if(text.equals("营运")){
									yingyun_layout.setVisibility(View.VISIBLE);
								}
								else{
									yingyun_layout.setVisibility(View.GONE);
								}
							}
						}).show();
				break;

			case R.id.bid_card_add_vehicle_color_et:
				// Without the dictionary, a confirm dialog offers to run getVehicleDicInfo again,
				// and the picker is not opened on this click.
				if (mVehicleDicList == null) {
					new XPopup.Builder(BidCardAddVehicleActivity.this).asConfirm("提示", "车牌颜色信息获取异常，是否重新获取",
							new OnConfirmListener() {
								@Override
								public void onConfirm() {
									getVehicleDicInfo();
								}
							}, new OnCancelListener() {
								@Override
								public void onCancel() {

								}
							}).show();
					return;
				}
				// Names are copied in CPYS order, so the picker position indexes the same list;
				// picking position 2 stores the resourceValue of CPYS entry 2 in vehicleColor.
				String[] colorString = new String[mVehicleDicList.getObj().getCPYS().size()];
				for (int i = 0; i < mVehicleDicList.getObj().getCPYS().size(); i++) {
					colorString[i] = mVehicleDicList.getObj().getCPYS().get(i).getResourceName();
				}
				new XPopup.Builder(BidCardAddVehicleActivity.this).asBottomList("请选择车牌颜色", colorString,
						new OnSelectListener() {
							@Override
							public void onSelect(int position, String text) {
								vehicleNoColorEt.setText(text);
								vehicleColor=mVehicleDicList.getObj().getCPYS().get(position).getResourceValue();
							}
						}).show();

				break;

			case R.id.bid_card_add_vehicle_type_et:
				if (mVehicleDicList == null) {
					new XPopup.Builder(BidCardAddVehicleActivity.this).asConfirm("提示", "车辆类型信息获取异常，是否重新获取",
							new OnConfirmListener() {
								@Override
								public void onConfirm() {
									getVehicleDicInfo();
								}
							}, new OnCancelListener() {
								@Override
								public void onCancel() {

								}
							}).show();
					return;
				}
				String[] typeString = new String[mVehicleDicList.getObj().getCLLX().size()];
				for (int i = 0; i < mVehicleDicList.getObj().getCLLX().size(); i++) {
					typeString[i] = mVehicleDicList.getObj().getCLLX().get(i).getResourceName();
				}
				// Unlike the colour picker, the type, length and capacity pickers keep only the
				// display name, which postVehicleInfo sends unchanged.
				new XPopup.Builder(BidCardAddVehicleActivity.this).asBottomList("请选择车辆类型", typeString,
						new OnSelectListener() {
							@Override
							public void onSelect(int position, String text) {
								typeTv.setText(text);
							}
						}).show();
				break;
			case R.id.bid_card_add_vehicle_length_et:
				if(mVehicleDicList ==null){
					new XPopup.Builder(BidCardAddVehicleActivity.this).asConfirm("提示", "车辆长度信息获取异常，是否重新获取",
							new OnConfirmListener() {
								@Override
								public void onConfirm() {
									getVehicleDicInfo();
								}
							}, new OnCancelListener() {
								@Override
								public void onCancel() {

								}
							}).show();
					return;
				}
				String [] lengthString= new String[mVehicleDicList.getObj().getCLCD().size()];
				for (int i = 0; i < mVehicleDicList.getObj().getCLCD().size(); i++) {
					lengthString[i] = mVehicleDicList.getObj().getCLCD().get(i).getResourceName();
				}
				new XPopup.Builder(BidCardAddVehicleActivity.this).asBottomList("请选择车辆长度", lengthString,
						new OnSelectListener() {
							@Override
							public void onSelect(int position, String text) {
								lentTv.setText(text);
							}
						}).show();
				break;

			case R.id.bid_card_add_vehicle_capacity_et:
				if(mVehicleDicList ==null){
					new XPopup.Builder(BidCardAddVehicleActivity.this).asConfirm("提示", "车辆载重信息获取异常，是否重新获取",
							new OnConfirmListener() {
								@Override
								public void onConfirm() {
									getVehicleDicInfo();
								}
							}, new OnCancelListener() {
								@Override
								public void onCancel() {

								}
							}).show();
					return;
				}
				String [] capcityString= new String[mVehicleDicList.getObj().getCLZL().size()];
				for (int i = 0; i < mVehicleDicList.getObj().getCLZL().size(); i++) {
					capcityString[i] = mVehicleDicList.getObj().getCLZL().get(i).getResourceName();
				}
				new XPopup.Builder(BidCardAddVehicleActivity.this).asBottomList("请选择车辆载重", capcityString,
						new OnSelectListener() {
							@Override
							public void onSelect(int position, String text) {
								capcityTv.setText(text);
							}
						}).show();
				break;
			case R.id.bid_card_add_vehicle_card_type_tv:
				String [] cardString=new String[]{
						"通联卡",
						"中石油卡",
				};
				// The chosen text drives the prefix that textWatcher enforces and the issuer code
				// that postVehicleInfo sends: "01" for the first option and "02" otherwise.
				new XPopup.Builder(BidCardAddVehicleActivity.this).asBottomList("请选择油卡类型", cardString,
						new OnSelectListener() {
							@Override
							public void onSelect(int position, String text) {
								bid_card_add_vehicle_card_type_tv.setText(text);
							}
						}).show();
				break;
			case R.id.bid_card_add_vehicle_add_card_tv:
				String [] getTypeString=new String[]{
						"自提",
						"邮寄",
				};
				// The chosen text sets the delivery mode sent in apply mode and toggles the
				// mail-address layout.
				new XPopup.Builder(BidCardAddVehicleActivity.this).asBottomList("请选择取卡方式", getTypeString,
						new OnSelectListener() {
							@Override
							public void onSelect(int position, String text) {
								add_vehicle_add_card_tv.setText(text);
								if(text.equals("自提")){
									jiesuanka_no_layout.setVisibility(View.GONE);
								}
								else{
									jiesuanka_no_layout.setVisibility(View.VISIBLE);
								}
							}
						}).show();
				break;

			case R.id.bid_card_add_vehicle_sure_btn:
				// Nothing is sent unless every check in checkInfo passes.
				if (checkInfo()) {
					postVehicleInfo();
				}
				break;
			case R.id.bid_card_add_vehicle_back_layout:
				finish();
				break;
            case R.id.bid_card_add_vehicle_lisence_pic_iv:
				// The camera opens only after the tip dialog is confirmed; the output path must
				// match the one onActivityResult rebuilds for REQUEST_CODE_VEHICLE_LICENSE.
				showOcrTipDialog(getResources().getString(R.string.select_driver_lisence_idcard_tip),R.mipmap.driver_lisence_icon, new DialogCallBack() {
					@Override
					public void sure() {
						Intent intent = new Intent(BidCardAddVehicleActivity.this, CameraActivity.class);
						intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(),"driverLisence.jpg").getAbsolutePath());
						intent.putExtra("contentType", "general");
						intent.putExtra("methedType", "camera");

						startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
					}
				});
                break;
			case R.id.bid_card_add_vehicle_pic_iv:
				// This case passes no methedType extra, unlike the licence and road-permit cases.
				intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(),"vehicleHead.jpg").getAbsolutePath());
                intent.putExtra("contentType", "general");
                startActivityForResult(intent, REQUEST_CODE_VEHICLE_PIC);
				break;
			case R.id.bid_card_add_vehicle_road_tran_iv:
				intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(),"roadLoad.jpg").getAbsolutePath());
                intent.putExtra("contentType", "general");
				intent.putExtra("methedType", "camera");
                startActivityForResult(intent, REQUEST_CODE_ROAD_LOAD);
				break;
		}

	}



	/**
	 * Builds the form parameters from the current field texts, attaches the photo files, and posts
	 * them in one multipart request; the loading view stays shown until one of the callbacks hides
	 * it.
	 */
	private void postVehicleInfo() {

		showLoading("请求中");

		PostFormBuilder postFormBuilder =  new PostFormBuilder();

		Map<String,String> map =new HashMap<>();



		// The branch depends on the operating-type text: "营运" sends isOperation "01" with type,
		// length, capacity and colour, and anything else sends "02" without them.
		if(add_vehicle_yingyunType_et.getText().toString().trim().equals("营运")){
			// Bind mode sends the card number with applyType "02"; apply mode sends applyType
			// "05", the mail address, and deliveryMode "0" for the mail option or "1" for any
			// other pickup text.
			if(bidOrBand.equals("1")){
				map.put("settlementCardApply.cardNo", add_vehicle_add_card_No_et.getText().toString().trim());
				map.put("settlementCardApply.applyType","02");
			}
			else{
				map.put("settlementCardApply.applyType","05");
				map.put("settlementCardApply.mailAddress", add_vehicle_add_card_No_et.getText().toString().trim());
				if (add_vehicle_add_card_tv.getText().toString().equals("邮寄")) {
					map.put("settlementCardApply.deliveryMode", "0");
				} else {
					map.put("settlementCardApply.deliveryMode", "1");
				}
			}



			// The earlier application's id is sent only when the form was prefilled from it.
			if(from.equals("2")){
				map.put("settlementCardApply.cardApplyId",mSettlementCardApply.getCardApplyId());
			}
			map.put("settlementCardApply.userId", LatteApplication.instance.getCurrentUser().getUserId());
			map.put("settlementCardApply.vehicleNum", vehicleNoEt.getText().toString().trim());
			// These fields have no input on this screen and are always sent as empty strings.
			map.put("settlementCardApply.engineNo", "");

			if(bid_card_add_vehicle_card_type_tv.getText().toString().equals("通联卡")){
				map.put("settlementCardApply.scardIssuerOrg", "01");
			}
			else{
				map.put("settlementCardApply.scardIssuerOrg", "02");
			}
			map.put("settlementCardApply.isOperation", "01");
			map.put("settlementCardApply.driverName", "");
			map.put("settlementCardApply.driverPhone", "");
			map.put("settlementCardApply.vehiclePassword", "");


			map.put("settlementCardApply.vehicleNewType", typeTv.getText().toString().trim());
			map.put("settlementCardApply.vehicleNewLength", lentTv.getText().toString().trim());
			map.put("settlementCardApply.vehicleNewCapacity", capcityTv.getText().toString().trim());
			map.put("settlementCardApply.vehicleColor", vehicleColor);
			map.put("settlementCardApply.dieselgasType", "");
			map.put("settlementCardApply.vehicleOrganId", "");
		}
		else{
			if(from.equals("2")){
				map.put("settlementCardApply.cardApplyId",mSettlementCardApply.getCardApplyId());
			}
			if(bidOrBand.equals("1")){
				map.put("settlementCardApply.cardNo", add_vehicle_add_card_No_et.getText().toString().trim());
				map.put("settlementCardApply.applyType","02");
			}
			else{
				map.put("settlementCardApply.applyType","05");
				map.put("settlementCardApply.mailAddress", add_vehicle_add_card_No_et.getText().toString().trim());

				if (add_vehicle_add_card_tv.getText().toString().equals("邮寄")) {
					map.put("settlementCardApply.deliveryMode", "0");
				} else {
					map.put("settlementCardApply.deliveryMode", "1");
				}

			}

			map.put("settlementCardApply.userId", LatteApplication.instance.getCurrentUser().getUserId());
			map.put("settlementCardApply.vehicleNum", vehicleNoEt.getText().toString().trim());
			if(bid_card_add_vehicle_card_type_tv.getText().toString().equals("通联卡")){
				map.put("settlementCardApply.scardIssuerOrg", "01");
			}
			else{
				map.put("settlementCardApply.scardIssuerOrg", "02");
			}

			map.put("settlementCardApply.isOperation", "02");
			map.put("settlementCardApply.engineNo", "");
		}

		// The road permit is attached only for the operating type and the vehicle photo only when
		// it is not blank, while the licence is always attached; an exception from addFile is
		// printed and the request is still sent with the files added before it.
		try {
			if(add_vehicle_yingyunType_et.getText().toString().equals("营运")){
				postFormBuilder.addFile("roadPermissionPicture", "mfile", vehicleRoadLoadFile);
			}
			if(!Utils.isBlank(vehicleFile)){
				postFormBuilder.addFile("vehicleFourFivePicture","mfile",vehicleFile);
			}

			postFormBuilder.addFile("drivingLicensePicture", "mfile", vehicleLisenceFile);
		} catch (Exception e) {
			e.printStackTrace();
		}



		// A response status of "200" shows a success toast, returns RESULT_OK and closes the
		// screen; any other status shows the server's message, and a response that is not valid
		// JSON shows a parse-error toast.
		postFormBuilder.url(ModelConstant.USER_API + "/rpc/applyBindInterface/doBindTransSettlementCard")
				.addHeader("Content-Type", "multipart/form-data")
				.params(map)
				.build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), "申办结算卡服务异常~请稍后再试");
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("status").equals("200")) {
						DialogUtils.showToast(getApplicationContext(),"提交成功，请等待审核");

						setResult(RESULT_OK);
						finish();
                    }
                    else {
                        DialogUtils.showToast(getApplicationContext(), jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    DialogUtils.showToast(getApplicationContext(), "添加车辆返回json异常");
                    e.printStackTrace();
                }
            }
        });
	}


	/**
	 * Checks run in order and the first failure shows its toast and returns false; the plate
	 * number is checked first, then the operating-only fields, the photos, and the shared card
	 * input.
	 */
	private Boolean checkInfo() {
		if (Utils.isBlank(vehicleNoEt.getText().toString().trim())||
				!Utils.isLicencePlateNumber(vehicleNoEt.getText().toString().trim())) {
			showShortToast("请输入有效的车牌号码");
			return false;
		}

		if(!Utils.isValidateNickname(vehicleNoEt.getText().toString())){
			DialogUtils.showToastShort(getApplicationContext(),"无效的车牌号码");
			return false;
		}


		// Type, length, capacity, plate colour and road permit are required only when the
		// operating type text is "营运".
		if(add_vehicle_yingyunType_et.getText().toString().equals("营运")){
			if (Utils.isBlank(typeTv.getText().toString().trim())) {
				showShortToast("车辆行驶证识别有误~请重新拍照上传");
				return false;
			}

			if (Utils.isBlank(lentTv.getText().toString().trim())) {
				showShortToast("车辆行驶证识别有误~请重新拍照上传");
				return false;
			}

			if (Utils.isBlank(capcityTv.getText().toString().trim())) {
				showShortToast("请选择车载重量");
				return false;
			}

			if (Utils.isBlank(vehicleNoColorEt.getText().toString().trim())) {
				showShortToast("请选择车牌颜色");
				return false;
			}



			if(Utils.isBlank(vehicleRoadLoadFile)){
				showShortToast("请上传营运证照片");
				return false;
			}
		}



		if(Utils.isBlank(vehicleFile)){
			showShortToast("请上传车辆照片");
			return false;
		}

		if(Utils.isBlank(vehicleLisenceFile)){
			showShortToast("请上传车辆行驶证照片");
			return false;
		}

		// Both card-type checks test the shared input, so in apply mode they also require the mail
		// address; when the card type text is empty, neither check runs.
		if (bid_card_add_vehicle_card_type_tv.getText().toString().equals("通联卡") &&
				Utils.isBlank(add_vehicle_add_card_No_et.getText().toString())) {
			showShortToast("请填写通联卡卡号");
			return false;
		}

		if (bid_card_add_vehicle_card_type_tv.getText().toString().equals("中石油卡") &&
				Utils.isBlank(add_vehicle_add_card_No_et.getText().toString())) {
			showShortToast("请填写中石油卡卡号");
			return false;
		}


		return true;

	}

	/**
	 * Each request code pairs with a fixed file name given to CameraActivity, and onActivityResult
	 * rebuilds the same path to read the photo back.
	 */
	private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;
	private static final int REQUEST_CODE_VEHICLE_PIC = 121;
	private static final int REQUEST_CODE_ROAD_LOAD = 122;
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == RESULT_OK) {
			vehicleLisenceFile=new File(FileUtil.getSaveFile(getApplication(),"driverLisence.jpg").getAbsolutePath());

			Bitmap bitmap = BitmapFactory.decodeFile(vehicleLisenceFile.getAbsolutePath());//待压缩的图片
			// Compression writes to the path it was read from, so the preview decoded next and any
			// later upload use the compressed file; the licence is compressed at quality 60.
			NativeUtil.compressBitmap(bitmap, 60,vehicleLisenceFile.getAbsolutePath(),true);

			add_vehicle_lisence_pic_iv.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(vehicleLisenceFile.toString())));
			//覆盖展示图
			uploadDreverLisence();
        }

		if (requestCode == REQUEST_CODE_ROAD_LOAD && resultCode == RESULT_OK) {
			vehicleRoadLoadFile=new File(FileUtil.getSaveFile(getApplication(),"roadLoad.jpg").getAbsolutePath());


			Bitmap bitmap = BitmapFactory.decodeFile(vehicleRoadLoadFile.getAbsolutePath());//待压缩的图片
			// The road-permit photo is also compressed at quality 60 and is not sent for OCR.
			NativeUtil.compressBitmap(bitmap, 60,vehicleRoadLoadFile.getAbsolutePath(),true);

			add_vehicle_road_tran_iv.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(vehicleRoadLoadFile.toString())));
			//覆盖展示图
		}

		if (requestCode == REQUEST_CODE_VEHICLE_PIC && resultCode == RESULT_OK) {
			vehicleFile=new File(FileUtil.getSaveFile(getApplication(),"vehicleHead.jpg").getAbsolutePath());


			Bitmap bitmap = BitmapFactory.decodeFile(vehicleFile.getAbsolutePath());//待压缩的图片
			// The vehicle photo is compressed harder than the other two, at quality 40.
			NativeUtil.compressBitmap(bitmap, 40,vehicleFile.getAbsolutePath(),true);

			add_vehicle_pic_iv.setImageDrawable(new BitmapDrawable(BitmapFactory.decodeFile(vehicleFile.toString())));
			//覆盖展示图
		}
    }


	/**
	 * Sends the current licence file with userId and ocrType "DRIVER_CARD_OCR"; on status "200" it
	 * overwrites the plate number, type, length and capacity with the recognised values, replacing
	 * whatever was typed or picked.
	 */
	private void uploadDreverLisence() {
		//上传中
		showLoading("上传中");
		Map<String,String> map =new HashMap<>();
		map.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
		map.put("ocrType", "DRIVER_CARD_OCR");


		OkHttpUtils
				.post()
				.url(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/ka1cheOcrAnalysis")
				.addFile("orcImage","mfile",vehicleLisenceFile)
				.addHeader("Content-Type", "multipart/form-data")
				.params(map)
				.build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request request, Exception e) {
                        hideLoading();
						ToastUtils.showToast(getApplicationContext(),"上传识别失败",0);
						e.printStackTrace();
					}

					@Override
					public void onResponse(String response) {
						hideLoading();
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.getString("status").equals("200")) {
								// getString returns JSON text whether obj arrives as a nested
								// object or as a string, so it is parsed again for each field; if
								// one key is missing, the JSONException stops the remaining fields
								// and the ones already set keep their new values.
								vehicleNoEt.setText(new JSONObject(jsonObject.getString("obj")).getString("carNumber"));
								typeTv.setText(new JSONObject(jsonObject.getString("obj")).getString("vehicleNewType"));
								lentTv.setText(new JSONObject(jsonObject.getString("obj")).getString("vehicleNewLength"));
								capcityTv.setText(new JSONObject(jsonObject.getString("obj")).getString("vehicleNewCapacity"));
							}
							else {
								ToastUtils.showToast(getApplicationContext(),jsonObject.getString("message"),0);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Posts an empty body and parses the whole response into mVehicleDicList only on status "200";
	 * a failure or bad JSON shows a toast and leaves mVehicleDicList as it was, so the pickers can
	 * offer another retry.
	 */
	private void getVehicleDicInfo() {

		showLoading("加载中");
		HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleDictionary", "",
				new MCallBack() {
					@Override
					public void onFailure(String errorMsg) {
					    hideLoading();
						showShortToast(errorMsg);
					}

					@Override
					public void onSucced(String response) {
					    hideLoading();
						try {
							JSONObject jsonObject = new JSONObject(response);
							if (jsonObject.getString("status").equals("200")) {
								mVehicleDicList = new Gson().fromJson(response, VehicleDicList.class);
								// For a prefilled form, the colour name is found by matching the
								// saved colour value against each CPYS resourceValue; if nothing
								// matches, the colour field stays empty.
								if("2".equals(from)){
									for(int i=0;i<mVehicleDicList.getObj().getCPYS().size();i++){
										if(mSettlementCardApply.getVehicleColor()!=null&&mSettlementCardApply.getVehicleColor().equals(mVehicleDicList.getObj().getCPYS().get(i).getResourceValue())){
											vehicleNoColorEt.setText(mVehicleDicList.getObj().getCPYS().get(i).getResourceName());
										}
									}
								}

							} else {
									showShortToast("获取车辆字典信息失败");
							}
						} catch (JSONException e) {
							e.printStackTrace();
							showShortToast("获取车辆字典,json解析错误");
						}

					}
				});
	}

	//按字典类型(1 车辆类型 2 车辆长度 3 车辆载重)和名称查找对应的值
	private String getDictCodeByTypeAndValue(int type, String name) {
		// Returns "" when the type is not 1 to 3 or no name matches; the loops do not stop early,
		// so when names repeat, the last match wins. mVehicleDicList must be loaded before this is
		// called.
		String code = "";
		if(type==1){
			for(int i=0;i<mVehicleDicList.getObj().getCLLX().size();i++){
				if(mVehicleDicList.getObj().getCLLX().get(i).getResourceName().equals(name)){
					code=mVehicleDicList.getObj().getCLLX().get(i).getResourceValue();
				}
			}
		}
		if(type==2){
			for(int i=0;i<mVehicleDicList.getObj().getCLCD().size();i++){
				if(mVehicleDicList.getObj().getCLCD().get(i).getResourceName().equals(name)){
					code=mVehicleDicList.getObj().getCLCD().get(i).getResourceValue();
				}
			}
		}
		if(type==3){
			for(int i=0;i<mVehicleDicList.getObj().getCLZL().size();i++){
				if(mVehicleDicList.getObj().getCLZL().get(i).getResourceName().equals(name)){
					code=mVehicleDicList.getObj().getCLZL().get(i).getResourceValue();
				}
			}
		}
		return code;
	}


	/**
	 * Checks the card-number prefix after every edit, but only in bind mode; a wrong prefix clears
	 * the input and shows a tip dialog.
	 */
	private TextWatcher textWatcher= new  TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			String cardNoStr= add_vehicle_add_card_No_et.getText().toString();
			// In bind mode the prefix check starts once 4 characters are typed. Any card type text
			// other than 通联卡, including an empty one, is checked against "9130".
			if(bidOrBand.equals("1")&&cardNoStr.length()>=4){
				if(bid_card_add_vehicle_card_type_tv.getText().toString().equals("通联卡")){
					// With the first card type, "8661" passes, while "1234" is cleared when its
					// fourth character is typed.
					if (!cardNoStr.startsWith("866")) {
						// Clearing the text calls afterTextChanged again with an empty string,
						// which is shorter than 4 characters, so the check does not repeat.
						add_vehicle_add_card_No_et.setText("");
						showTipDialog("您好！您输入的卡片信息有误，请确认卡片是：通联卡！","提示");

			    	}
				}
				else{
					if (!cardNoStr.startsWith("9130")) {
						add_vehicle_add_card_No_et.setText("");
						showTipDialog("您好！您输入的卡片信息有误，请确认卡片是：中石油卡！","提示");

					}
				}
			}
		}
	};

}
