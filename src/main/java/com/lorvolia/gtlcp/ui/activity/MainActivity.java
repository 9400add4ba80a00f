/*
 * Main screen: hosts three swipeable pages in a ViewPager whose bottom tab bar is kept in step
 * with the selected page, and drives most account and scan work from activity callbacks.
 * onBindView sets up the screen in order: it registers a local broadcast receiver, sets a push tag
 * by build environment, builds the pages and listeners, and starts an upgrade check. Each onResume
 * of a logged-in user fetches user info and balance, saves the user rows through LitePal and feeds
 * figures to the page singletons; dialogCount makes sure at most one popup request starts at a
 * time. Scan results in onActivityResult are routed by text prefix to order, goods, device or
 * merchant flows, where getMerchantInfo chains into getGiftByMerchantId. A face-check result runs
 * imageCompare, then userFacePhoto; these share mActiveBitmap and the isFaceActivity and scanGoods
 * flags, which every failure path resets.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MainPageAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.ConsumePageFactory;
import com.lorvolia.gtlcp.base.MainPageFactory;
import com.lorvolia.gtlcp.base.MineHeiKaPageFactory;
import com.lorvolia.gtlcp.base.impl.ConsumePageImpl;
import com.lorvolia.gtlcp.base.impl.MainPageImpl;
import com.lorvolia.gtlcp.base.impl.MineHeiKaPageImpl;
import com.lorvolia.gtlcp.bean.BannerDemo;
import com.lorvolia.gtlcp.bean.BannerList;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.bean.MerchantInfoList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.db.UserDriverLicense;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.ExampleUtil;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.ToastUtils;
import com.lorvolia.gtlcp.utils.UpdateManager;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.uuch.adlibrary.AdManager;
import com.uuch.adlibrary.bean.AdInfo;
import com.uuch.adlibrary.transformer.DepthPageTransformer;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import library.cdpdata.com.cdplibrary.util.IntentUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * 程序主页面
 * 
 */
public class MainActivity extends BaseActivity{

	/**
	 * Public static flag other classes can read; nothing in this class changes it after it starts
	 * as true.
	 */
	public static boolean isForeground = true;
	/**
	 * Action that MessageReceiver filters on; the receiver is registered through
	 * LocalBroadcastManager, so only broadcasts sent through that same local manager with exactly
	 * this action reach it.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.example.jpushdemo.MESSAGE_RECEIVED_ACTION";
	/**
	 * Intent extra keys; MessageReceiver reads KEY_MESSAGE and KEY_EXTRAS from incoming
	 * broadcasts.
	 */
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	/**
	 * Kept in a field so destory can unregister the same receiver instance that
	 * registerMessageReceiver registered.
	 */
	private MessageReceiver mMessageReceiver;
	/**
	 * Call once per activity instance: a second call replaces the field, and destory would then
	 * unregister only the newest receiver.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, filter);
	}

	/**
	 * Bottom tab widgets, three per tab (icon, label, clickable container); every tab switch
	 * resets all three icons and labels together so exactly one tab shows the selected look.
	 */
	ImageView main_shouye_iv;
	TextView main_shouye_tv;
	LinearLayout main_shouye_layout;

	ImageView main_xiaofei_iv;
	TextView main_xiaofei_tv;
	LinearLayout main_xiaofei_layout;

	ImageView main_wode_iv;
	TextView main_wode_tv;
	LinearLayout main_wode_layout;

	/**
	 * Guard for showBaseDialog so only one of its dialogs is open; the dialog's dismiss listener
	 * sets it back to false.
	 */
	Boolean dialogShowFlag = false;
	/**
	 * Ad entries shown by showAdDialog; getBannerInfo and getChouJiangInfo replace the whole list
	 * with a fresh one on each successful response.
	 */
	List<AdInfo> advList = new ArrayList<>();
	/**
	 * Face-check state: scanGoods and GoodSrcId are read in userFacePhoto, and scanGoods is set
	 * back to false on every failure path of that flow.
	 */
	boolean scanGoods = false;
	String GoodSrcId = "";
	/**
	 * Popup gate: getUserInfo starts a banner or other popup request only while this is 0 and
	 * raises it first; the ad dialog's close button sets it back to 0 after a 500 ms delay.
	 */
	int dialogCount = 0;

	/**
	 * Static handle to the most recently bound MainActivity, set at the start of onBindView;
	 * getInstance returns null until then.
	 */
	public static MainActivity instance = null;

	public static MainActivity getInstance() {
		return instance;
	}

	/**
	 * Supplies the layout resource for this screen as an Object.
	 */
	@Override
	public Object offerLayout() {
		return R.layout.activity_main;
	}

	/**
	 * The Disposable returned by subscribe is not kept, hence the lint suppression; the callback
	 * calls getLocationInfo whether or not the permission was granted.
	 */
	@SuppressLint("CheckResult")
	private void rxPermissionWriteAndReadStorage() {
		RxPermissions rxPermissions = new RxPermissions(this); // where this is an Activity or Fragment instance
		rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
				.subscribe(granted -> {
					ConsumePageImpl.instance.getLocationInfo();
				});}
	/**
	 * Setup order matters: the static instance is published first, and the pages must exist
	 * (initViewpager) before initListener and onResume use viewPager and the page singletons.
	 */
	@Override
	public void onBindView() {
		instance = this;
		hideActionBar();
		setImmersionStatusBar();
		StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
		LatteApplication.instance.addActivity(this);
		registerMessageReceiver();
		// Tags the device for push by environment, "dev_test_user" when ModelConstant.isproduction
		// is false and "production_user" otherwise, both with action 1.
		if (!ModelConstant.isproduction) { //开发环境
			setTag("dev_test_user",1);
		} else {
			setTag("production_user",1);
		}

			// Runs before initViewpager has created the pages, so it depends on
			// ConsumePageImpl.instance being set elsewhere; the try keeps any exception here,
			// including a null instance, from stopping the rest of setup.
			try {
				ConsumePageImpl.instance.getLocationInfo();
			} catch (Exception e) {
				e.printStackTrace();
			}
		handleBottomButton();
		initViewpager();
		initListener();
		// Asynchronous; the upgrade prompt appears later from the response callback.
		getApkVersion();
		// Opens (or creates) the LitePal database up front so the later saves in getUserInfo find
		// it ready.
		LitePal.getDatabase();
	}

	/**
	 * Two paths change the tab look: swipes arrive through onPageSelected, and taps set the look
	 * directly and then call setCurrentItem, which fires onPageSelected when the page really
	 * changes, so the same look is applied twice.
	 */
	private void initListener() {
		viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
				// Positions match the order pages are added in initViewpagerData: 0 shouye, 1
				// xiaofei, 2 wode; any other position leaves the tab bar unchanged.
				if (position == 0) {
					main_shouye_iv
							.setBackgroundResource(R.mipmap.shouye_selected);
					main_shouye_tv.setTextColor(getResources().getColor(
							R.color.baseColor));
					main_xiaofei_iv
							.setBackgroundResource(R.mipmap.xiaofei_main);
					main_xiaofei_tv.setTextColor(getResources().getColor(
							R.color.color6666));
					main_wode_iv.setBackgroundResource(R.mipmap.wode);
					main_wode_tv.setTextColor(getResources().getColor(
							R.color.color6666));
				}

				if (position == 1) {
					main_shouye_iv.setBackgroundResource(R.mipmap.shouye);
					main_shouye_tv.setTextColor(getResources().getColor(
							R.color.color6666));
					main_xiaofei_iv
							.setBackgroundResource(R.mipmap.xiaofei_selected);
					main_xiaofei_tv.setTextColor(getResources().getColor(
							R.color.baseColor));
					main_wode_iv.setBackgroundResource(R.mipmap.wode);
					main_wode_tv.setTextColor(getResources().getColor(
							R.color.color6666));
				}
				if (position == 2) {
					main_shouye_iv.setBackgroundResource(R.mipmap.shouye);
					main_shouye_tv.setTextColor(getResources().getColor(
							R.color.color6666));
					main_xiaofei_iv
							.setBackgroundResource(R.mipmap.xiaofei_main);
					main_xiaofei_tv.setTextColor(getResources().getColor(
							R.color.color6666));
					main_wode_iv.setBackgroundResource(R.mipmap.wode_selected);
					main_wode_tv.setTextColor(getResources().getColor(
							R.color.baseColor));
				}

			}

			// Required by the listener interface; scrolling progress is not used.
			@Override
			public void onPageScrolled(int position, float positionOffset,
									   int positionOffsetPixels) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});

		// Each tab tap updates the icons and colors itself, so the bar reacts even when the tapped
		// page is already current and onPageSelected does not fire.
		main_shouye_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				main_shouye_iv.setBackgroundResource(R.mipmap.shouye_selected);
				main_shouye_tv.setTextColor(getResources().getColor(
						R.color.baseColor));
				main_xiaofei_iv.setBackgroundResource(R.mipmap.xiaofei_main);
				main_xiaofei_tv.setTextColor(getResources().getColor(
						R.color.color6666));
				main_wode_iv.setBackgroundResource(R.mipmap.wode);
				main_wode_tv.setTextColor(getResources()
						.getColor(R.color.color6666));
				viewPager.setCurrentItem(0);
			}
		});
		main_xiaofei_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				main_shouye_iv.setBackgroundResource(R.mipmap.shouye);
				main_shouye_tv.setTextColor(getResources().getColor(
						R.color.color6666));
				main_xiaofei_iv
						.setBackgroundResource(R.mipmap.xiaofei_selected);
				main_xiaofei_tv.setTextColor(getResources().getColor(
						R.color.baseColor));
				main_wode_iv.setBackgroundResource(R.mipmap.wode);
				main_wode_tv.setTextColor(getResources().getColor(
						R.color.color6666));
				viewPager.setCurrentItem(1);
			}
		});
		main_wode_layout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				main_shouye_iv.setBackgroundResource(R.mipmap.shouye);
				main_shouye_tv.setTextColor(getResources().getColor(
						R.color.color6666));
				main_xiaofei_iv.setBackgroundResource(R.mipmap.xiaofei_main);
				main_xiaofei_tv.setTextColor(getResources().getColor(
						R.color.color6666));
				main_wode_iv.setBackgroundResource(R.mipmap.wode_selected);
				main_wode_tv.setTextColor(getResources().getColor(
						R.color.baseColor));
				viewPager.setCurrentItem(2);
			}
		});
	}

	/**
	 * Pages in tab order; an index in this list equals a ViewPager position and a tab index.
	 */
	private List<BasePage> mList;
	public ViewPager viewPager;

	/**
	 * The page list must be filled before the adapter is created, since the adapter receives
	 * mList.
	 */
	private void initViewpager() {
		initViewpagerData();
		viewPager.setAdapter(new MainPageAdapter(mList));

	}

	/**
	 * Each factory builds one page bound to this activity; add order fixes the page positions used
	 * by the tab handlers.
	 */
	private void initViewpagerData() {
		mList = new ArrayList<BasePage>();
		MainPageFactory pageFactory0 = new MainPageFactory(this);
		BasePage basePage0 = pageFactory0.produce();
		mList.add(basePage0);


		ConsumePageFactory pageFactory1 = new ConsumePageFactory(this);
		BasePage basePage1 = pageFactory1.produce();
		mList.add(basePage1);

		MineHeiKaPageFactory pageFactory2 = new MineHeiKaPageFactory(this);
		BasePage basePage2 = pageFactory2.produce();
		mList.add(basePage2);


	}

	/**
	 * Unregisters the receiver held in mMessageReceiver and hides any loading indicator left by a
	 * pending request.
	 */
	@Override
	public void destory() {
		LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
		hideLoading();
	}

	/**
	 * Dispatches results: while isFaceActivity is true, any RESULT_OK goes to the face-check flow
	 * whatever the request code; otherwise code 23000 resumes the upgrade and code 0 handles a
	 * scanned string.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		super.onActivityResult(requestCode, resultCode, data);
		try {
			// mActiveBitmap is read from IntentUtils rather than from data; when it is null,
			// scanGoods is reset and a toast asks the user to retry.
			if (resultCode == RESULT_OK && isFaceActivity) {
				mActiveBitmap = IntentUtils.getBimmapFromPath();
				if(mActiveBitmap!=null){
					imageCompare();
				}else{
					scanGoods = false;
					DialogUtils.showToast(getApplicationContext(), "操作失败！mActiveBitmap为空，请重试");
				}
			} else {
//				提示升级弹窗
				if (resultCode == RESULT_OK && requestCode==23000) {
					// content, updateFlag, versionUrl and appName were filled by getApkVersion
					// before it opened the install-permission settings screen with code 23000.
					new UpdateManager(MainActivity.this, content,updateFlag,versionUrl,appName).checkUpdateInfo();
				}
				if (resultCode == RESULT_OK && requestCode == 0) {
					// The scanned text arrives in the "result" extra; a null data or extras bundle
					// throws here and is absorbed by the outer catch.
					String phoneNumber = data.getExtras().getString("result");

					if (!Utils.isBlank(phoneNumber)) {
						// "weibao" scans open WeiXiuOrderSureActivity with type "2"; replace
						// removes every occurrence of the prefix text, so "weibao123" gives
						// orderId "123".
						if (phoneNumber.startsWith("weibao")) {
							// Role rule shared by the "weibao" and "oil" branches: a roleId
							// containing "R03" is refused, and so is one containing "R13" without
							// "R02".
							if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
								DialogUtils.showToast(
										getApplicationContext(),
										"很抱歉，您无此权限");
								return;
							}else if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")&&!LatteApplication.instance.getCurrentUser().getRoleId().contains("R02") ){
								DialogUtils.showToast(
										getApplicationContext(),
										"很抱歉，您无此权限");
								return;
							}else{
								try{
							Intent intent = new Intent(this,
									WeiXiuOrderSureActivity.class);
									intent.putExtra("orderId", phoneNumber.replace("weibao", ""));
									intent.putExtra("type", "2");
							startActivity(intent);
							}catch(Exception e){
								e.printStackTrace();
							}
							}
						} else if(phoneNumber.startsWith("oil")){
							if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
								DialogUtils.showToast(
										getApplicationContext(),
										"很抱歉，您无此权限");
								return;
							}else if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")&&!LatteApplication.instance.getCurrentUser().getRoleId().contains("R02") ){
								DialogUtils.showToast(
										getApplicationContext(),
										"很抱歉，您无此权限");
								return;
							}else {
								// The prefix is removed the same way, so "oil88" requests order
								// "88".
								getOrderInfo(phoneNumber.replace("oil", ""));
							}
						}else if(phoneNumber.startsWith("GRS")){
							// "GRS" scans need no role check and open the goods detail with the
							// remaining text as GoodSrcId.
							Intent intent = new Intent(this,
									GoodsDetailActivity.class);
							intent.putExtra("type", "2");
							intent.putExtra("GoodSrcId", phoneNumber.replace("GRS", ""));
							startActivity(intent);
						}
						else if(phoneNumber.startsWith("hsjtkyc")){
							// "hsjtkyc" scans keep the full scanned text, prefix included, as
							// deviceName.
							Intent intent = new Intent(this,
									MassageChairActivity.class);
							intent.putExtra("deviceName", phoneNumber);
							startActivity(intent);
						}
						else {
							// Any other text is treated as a merchant id; scanning the app's own
							// ModelConstant.merChantId is refused, and the R13-without-R02 rule is
							// checked next.
							if (ModelConstant.merChantId.equals(phoneNumber)) {
								DialogUtils.showToast(this, "商户不能给自己无卡支付");
							} else {
								if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")&&!LatteApplication.instance.getCurrentUser().getRoleId().contains("R02") ){
									DialogUtils.showToastShort(
											getApplicationContext(),
											"很抱歉，您暂无此权限");
								}else {
									// Starts the merchant chain: getMerchantInfo, then
									// getGiftByMerchantId, then a payment screen.
									getMerchantInfo(phoneNumber);
								}
							}
						}
					} else {
						// Blank scan text only gets a toast; nothing is requested.
						DialogUtils.showToastShort(getApplicationContext(),
								"扫码获取商户Id为空");
					}
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	/**
	 * Public entry point so other classes can trigger the inherited callPhone on this activity.
	 */
	public void CallPhone(String phone) {
		this.callPhone(phone);
	}

	/**
	 * Sends the captured face image with the current user's name and ID-card number; the face
	 * upload in userFacePhoto starts only when the server returns status "200" with a score. Every
	 * failure clears isFaceActivity so the next activity result is not routed back into this flow.
	 */
	private void imageCompare() {
		User userInfo = LatteApplication.instance.getCurrentUser();
		if (!Utils.isBlank(userInfo.getUserName())
				&& !Utils.isBlank(userInfo.getUserIdCard())) {
			// Covers direct calls with no capture; the onActivityResult path has already checked
			// the bitmap.
			if (mActiveBitmap == null) {
				ToastUtils.getInstanc(this).showToast("请上传本人活体检测照片");
				isFaceActivity = false;
				return;
			}
			showLoading("上传中");
			Map<String, String> params = new HashMap<>();
			params.put("userName", userInfo.getUserName());
			params.put("idCard", userInfo.getUserIdCard());
			// The bitmap is turned into a file by Utils.getFile and sent as part "aliveImage" next
			// to the userName and idCard form fields.
			OkHttpUtils.post()
					.url(ModelConstant.USER_API
							+ "/rpc/vehicleUserInterface/userAliveCheck").addFile(
							"aliveImage", "mfile", Utils.getFile(mActiveBitmap))
					.addHeader("Content-Type", "multipart/form-data")
					.params(params).build().execute(new StringCallback() {

				@Override
				public void onError(Request request, Exception e) {
					hideLoading();
					com.lorvolia.gtlcp.ui.customview.ToastUtils.showToast(
							getApplicationContext(), "上传识别失败", 0);
					e.printStackTrace();
					isFaceActivity = false;
					scanGoods = false;
				}

				@Override
				public void onResponse(String result) {
					hideLoading();
					Log.d("compare", result);
					try {
						JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.getString("status").equals("200")) {
							// The score is rounded to one decimal with "######0.0", so a score of
							// "87.456" is passed on as "87.5".
							DecimalFormat df = new DecimalFormat("######0.0");
							JSONObject obj = new JSONObject(
									jsonObject.getString("obj"));
							BigDecimal b = new BigDecimal(obj.getString("score"));
							String score = df.format(b);
							userFacePhoto(score);
						} else {
							scanGoods = false;
							isFaceActivity = false;
							DialogUtils.showToastLength(getApplicationContext(),
									jsonObject.getString("message"));
						}
					} catch (Exception e) {
						scanGoods = false;
						isFaceActivity = false;
						DialogUtils.showToastLength(getApplicationContext(),
								"识别失败~请重新上传");
						e.printStackTrace();
					}
				}
			});
		} else {
			ToastUtils.getInstanc(MainActivity.this)
					.showToast("身份证信息未识别成功，请重新上传身份证照片");
			isFaceActivity = false;
		}
	}

	/**
	 * Posts userId and the order id inside one "paramMap" JSON string; this endpoint signals
	 * success with code "0", not "000", and then the "clazz" object and order id are handed to
	 * OilXiadanSureActivity.
	 */
	private void getOrderInfo(final String oilPrderId) {
		showLoading("请求中");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
			jsonObject.put("orderId", oilPrderId);
		} catch (Exception e) {
			e.printStackTrace();
		}
		OkHttpUtils.post()
				.url(ModelConstant.PAY_URL + "/restful/userOrder/userOrderSweep.do")
				.addParams("paramMap", jsonObject.toString()).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Request request, Exception e) {
						DialogUtils.showToastShort(getApplicationContext(),
								"服务器异常~请稍后再试");
						hideLoading();
						e.printStackTrace();
					}

					@Override
					public void onResponse(String result) {
						hideLoading();
						try {
							JSONObject jsonObject2 = new JSONObject(result);
							if (jsonObject2.getString("code").equals("0")) {
								JSONObject jsonObject = new JSONObject(
										jsonObject2.getString("clazz"));
								Intent intent = new Intent(
										getApplicationContext(),
										OilXiadanSureActivity.class);
								intent.putExtra("jsonInfo",
										jsonObject.toString());
								intent.putExtra("orderId", oilPrderId);
								startActivity(intent);
							} else {
								// On a non-zero code the server's resultMsg is shown; parse
								// failures are only printed.
								DialogUtils.showToastShort(
										getApplicationContext(),
										jsonObject2.getString("resultMsg"));
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Looks up the scanned merchant id; on code "000" the raw response text, not a parsed object,
	 * is passed on so getGiftByMerchantId can read merchantInfo from it.
	 */
	private void getMerchantInfo(final String phoneNumber) {
		showLoading("请求中");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("merchantId", phoneNumber);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		Log.i("商户ID", jsonObject.toString());
		OkHttpUtils.post()
				.url(ModelConstant.PAY_URL + "/restful/merchant/getMerchantInfo.do")
				.addParams("paramMap", jsonObject.toString()).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Request request, Exception e) {
						hideLoading();
						DialogUtils.showToastShort(getApplicationContext(),
								"获取商户信息异常，请稍后再试");
					}

					@Override
					public void onResponse(String result) {
						hideLoading();
						Log.d("扫码返回商户信息：", result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.getString("code").equals("000")) {
								getGiftByMerchantId(phoneNumber, result);
							} else {
								DialogUtils.showToastShort(
										getApplicationContext(),
										jsonObject.getString("message"));
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * merchant is the raw getMerchantInfo response. On request error, a code other than "000", or
	 * any exception, the user falls back to InsurancePayInputCashActivity, with merName read from
	 * that text's merchantInfo object. On "000" with a non-empty activityGift array,
	 * ScanTakeAndPayActivity gets the whole response as "data".
	 */
	private void getGiftByMerchantId(final String merchantId,
			final String merchant) {
		showLoading("请求中");
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("merchantId", merchantId);
			jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
		} catch (Exception e) {
			e.printStackTrace();
		}
		Log.d("商户信息", merchant);
		OkHttpUtils
				.post()
				.url(ModelConstant.MERCHANT_URL
						+ "/restful/businessApi/getGiftByMerchantId.do")
				.addParams("paramMap", jsonObject.toString()).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Request request, Exception e) {
						hideLoading();
						try {
							Intent intent = new Intent(MainActivity.this,
									InsurancePayInputCashActivity.class);
							intent.putExtra("merchantId", merchantId);
							intent.putExtra("merchantName",
									(new JSONObject(new JSONObject(merchant)
											.getString("merchantInfo")
											.toString())).getString("merName"));
							startActivity(intent);
						} catch (Exception e2) {
							e2.printStackTrace();
						}
					}

					@Override
					public void onResponse(String result) {
						hideLoading();
						Log.d("扫码返回商户信息11111：", result);
						try {
							JSONObject jsonObject = new JSONObject(result);
							if (jsonObject.getString("code").equals("000")) {
								// Checks the raw text for the key, so the key only has to appear
								// somewhere; if it is not a readable top-level array, getString or
								// JSONArray throws and the outer catch falls back to the
								// cash-input screen.
								if (result.contains("activityGift")) {
									JSONArray gift = new JSONArray(
											jsonObject.getString("activityGift"));
									// Gson maps the saved merchant response into MerchantInfoList;
									// a null merchantInfo in the no-gift branches leads to the
									// "获取商户信息失败" toast instead of a screen.
									MerchantInfoList mInfo = new Gson()
											.fromJson(merchant,
													MerchantInfoList.class);

									if (gift.length() != 0) {
										Intent intent = new Intent(
												MainActivity.this,
												ScanTakeAndPayActivity.class);
										intent.putExtra(
												"merchantId",
												mInfo.getMerchantInfo()
														.getMerchantId());
										intent.putExtra("merchantName", mInfo
												.getMerchantInfo().getMerName());
										intent.putExtra("data", result);
										startActivity(intent);
									} else if (mInfo.getMerchantInfo() != null) {
										Intent intent = new Intent(
												MainActivity.this,
												InsurancePayInputCashActivity.class);
										intent.putExtra(
												"merchantId",
												mInfo.getMerchantInfo()
														.getMerchantId());
										intent.putExtra("merchantName", mInfo
												.getMerchantInfo().getMerName());
										startActivity(intent);
									} else {
										DialogUtils.showToastShort(
												getApplicationContext(),
												"获取商户信息失败");
									}
								} else {
									MerchantInfoList mInfo = new Gson()
											.fromJson(merchant,
													MerchantInfoList.class);
									if (mInfo.getMerchantInfo() != null) {
										Intent intent = new Intent(
												MainActivity.this,
												InsurancePayInputCashActivity.class);
										intent.putExtra(
												"merchantId",
												mInfo.getMerchantInfo()
														.getMerchantId());
										intent.putExtra("merchantName", mInfo
												.getMerchantInfo().getMerName());
										startActivity(intent);
									} else {
										DialogUtils.showToastShort(
												getApplicationContext(),
												"获取商户信息失败");
									}
								}
							} else {
								try {
									Intent intent = new Intent(
											MainActivity.this,
											InsurancePayInputCashActivity.class);
									intent.putExtra("merchantId", merchantId);
									intent.putExtra(
											"merchantName",
											(new JSONObject(new JSONObject(
													merchant)
													.getString("merchantInfo")
													.toString()))
													.getString("merName"));
									startActivity(intent);
								} catch (Exception e2) {
									e2.printStackTrace();
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
							try {
								Intent intent = new Intent(MainActivity.this,
										InsurancePayInputCashActivity.class);
								intent.putExtra("merchantId", merchantId);
								intent.putExtra(
										"merchantName",
										(new JSONObject(new JSONObject(merchant)
												.getString("merchantInfo")
												.toString()))
												.getString("merName"));
								startActivity(intent);
							} catch (Exception e2) {
								e2.printStackTrace();
							}
						}
					}
				});
	}

	/**
	 * Refreshes only for a logged-in user who is not in the face-check flow, so coming back from
	 * the camera does not start the user and balance requests or the page refreshes;
	 * MainPageImpl.instance and MineHeiKaPageImpl.instance must already exist here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (LatteApplication.instance.isLogin()) {
			if(!isFaceActivity){
				getUserInfo();
				getBalance();
				// Copies the current user's vehicleUserId into the shared ModelConstant field that
				// other code reads.
				ModelConstant.vehicleUserId = LatteApplication.instance.getCurrentUser().getVehicleUserId();
				MainPageImpl.instance.refreshData();
				MineHeiKaPageImpl.instance.refreshData();
			}
		}
	}
	/**
	 * 展示自定义弹窗
	 */
	private void showAdDialog(final  String activityId, String type) {
		dialogCount ++;
		if(advList==null||advList.size()==0){
			return;
		}
		if(type.equals("0")){
			for(int i=0;i<advList.size();i++){
				if(!Utils.isBlank(advList.get(i).getUrl())) {
					if (advList.get(i).getUrl().equals(activityId)) {
						advList.remove(i);
					}
				}else{
					advList.remove(i);
				}
			}
		}
		if(advList==null||advList.size()==0){
			return;
		}
		// The manager shows advList with overlay on and a depth page transition between ads.
		final AdManager adManager = new AdManager(MainActivity.this, advList);
		adManager.setOverScreen(true)
				.setPageTransformer(new DepthPageTransformer());
		// Routing by url: equal to activityId opens VehicleListActivity; a value starting with
		// "http" or "www" opens the web view with "userId=" plus the id appended with no
		// separator, so the stored url must already end in "?" or "&"; anything else goes to
		// goToActivity. The dialog is dismissed after every tap.
		adManager.setOnImageClickListener(new AdManager.OnImageClickListener() {
			@Override
			public void onImageClick(View view, AdInfo advInfo) {
				if(advInfo.getUrl() != null && !"".equals(advInfo.getUrl())) {
					if (advInfo.getUrl().equals(activityId)) {
						startActivity(new Intent(MainActivity.this, VehicleListActivity.class));
					} else if (advInfo.getUrl().startsWith("http") || advInfo.getUrl().startsWith("www")) {
						Intent intent = new Intent(MainActivity.this, CommWebViewActivity.class);
						intent.putExtra("url", advInfo.getUrl() + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
						startActivity(intent);
					}else{
						LatteApplication.instance.goToActivity(advInfo.getUrl());
					}
				}
				adManager.dismissAdDialog();
			}
		});
		// Closing sets showBannerFlag to false, which stops getUserInfo from asking for banners
		// again, and reopens the dialogCount gate 500 ms later.
		adManager.setOnCloseClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ModelConstant.showBannerFlag = false;
				new Handler().postDelayed(new Runnable() {
					public void run() {
						dialogCount = 0;
					}
				}, 500);
			}
		});
		adManager.showAdDialog(-12);
	}
	List<AdInfo> cjAdvList;
	/**
	 * Fetches carousel entries for typeCode "07"; on code "000" it sorts them by tagSort
	 * ascending, maps baseUrl to the image and outRul to the link, and shows them as type "1". A
	 * reply without code "000" shows nothing.
	 */
	private void getBannerInfo() {
		hideLoading();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("typeCode", "07");
		}catch (Exception e){
			e.printStackTrace();
		}

		OkHttpUtils.post()
				.url(ModelConstant.USER_URL
						+ "/restful/userApi/queryCarouselNew.do")
				.addParams("paramMap", jsonObject.toString())
				.build().execute(new StringCallback() {

			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
				e.printStackTrace();
			}

			@Override
			public void onResponse(String result) {
				hideLoading();
				Log.e("dataCarouselList--", "response:" + result);
				try {
					JSONObject  jsonObject = new JSONObject(result);
					if(jsonObject.getString("code").equals("000")){
						BannerList bannerList = new Gson()
								.fromJson(jsonObject.toString(), BannerList.class);
						if(bannerList != null&&bannerList.getDataCarouselList().size()!=0){
							Collections.sort(bannerList.getDataCarouselList(),
									new Comparator<BannerDemo>() {
										@Override
										public int compare(BannerDemo entity1,
														   BannerDemo entity2) {
											return entity1.getTagSort().compareTo(entity2.getTagSort());
										}
									});
						}
					advList = new ArrayList<>();
				// An empty carousel list still replaces advList with an empty list, and the check
				// below then skips the dialog.
				for(int i=0;i<bannerList.getDataCarouselList().size();i++){
						AdInfo adInfo =  new AdInfo();
						adInfo.setActivityImg(bannerList.getDataCarouselList().get(i).getBaseUrl());
					    adInfo.setUrl(bannerList.getDataCarouselList().get(i).getOutRul());
						advList.add(adInfo);
					}
					if (!Utils.isBlank(advList)&&advList.size()!=0) {
						showAdDialog("", "1");
					}
				}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Same request and mapping as getBannerInfo but with typeCode "11" and dialog type "11"; a
	 * parse failure here also asks the MineHeiKa page to refresh its UI.
	 */
	private void getChouJiangInfo(){
		hideLoading();
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("typeCode", "11");
		}catch (Exception e){
			e.printStackTrace();
		}

		OkHttpUtils.post()
				.url(ModelConstant.USER_URL
						+ "/restful/userApi/queryCarouselNew.do")
				.addParams("paramMap", jsonObject.toString())
				.build().execute(new StringCallback() {

			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
				e.printStackTrace();
			}

			@Override
			public void onResponse(String result) {
				hideLoading();
				Log.e("dataCarouselList-年账单", "response:" + result);
				try {
					JSONObject  jsonObject = new JSONObject(result);
                     if(jsonObject.getString("code").equals("000")){
						 BannerList bannerList = new Gson()
								 .fromJson(jsonObject.toString(), BannerList.class);
						 if(bannerList != null&&bannerList.getDataCarouselList().size()!=0){
							 Collections.sort(bannerList.getDataCarouselList(),
									 new Comparator<BannerDemo>() {
										 @Override
										 public int compare(BannerDemo entity1,
															BannerDemo entity2) {
											 return entity1.getTagSort().compareTo(entity2.getTagSort());
										 }
									 });
						 }

						 advList = new ArrayList<>();
						 for(int i=0;i<bannerList.getDataCarouselList().size();i++){
							 AdInfo adInfo =  new AdInfo();
							 adInfo.setActivityImg(bannerList.getDataCarouselList().get(i).getBaseUrl());
							 adInfo.setUrl(bannerList.getDataCarouselList().get(i).getOutRul());
							 advList.add(adInfo);
						 }
						 if (!Utils.isBlank(advList)&&advList.size()!=0) {
							 showAdDialog("", "11");
						 }
					 }

				}catch (Exception e){
					MineHeiKaPageImpl.instance.refreshUi();
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Sends userId, the app version, "BRAND,MODEL" and the OS release. allowRecharge and
	 * rechargeRemark are read before anything else, so a reply missing either key skips all later
	 * handling through the outer catch.
	 */
	private void getUserInfo() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
			jsonObject.put("version",
					LatteApplication.instance.getVersion());
			jsonObject.put("phoneModel",
					Build.BRAND + "," + Build.MODEL);
			jsonObject.put("systemVersion", Build.VERSION.RELEASE);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		OkHttpUtils
				.post()
				.url(ModelConstant.USER_URL
						+ "/restful/userApi/getUserInfo.do")
				.addParams("paramMap", jsonObject.toString()).build()
				.execute(new StringCallback() {

					@Override
					public void onError(Request request, Exception e) {
						e.printStackTrace();
						try {
							DialogUtils.showToastShort(getApplicationContext(),
									e.getMessage());
						} catch (Exception e1) {
							e1.printStackTrace();
						}
					}

					@Override
					public void onResponse(String result) {
						try {
							Log.e("个人中心用户信息首页：", result);
							JSONObject object = new JSONObject(result);
							ModelConstant.allowRecharge = object.getString("allowRecharge");
							ModelConstant.rechargeRemark = object.getString("rechargeRemark");
							// receiveStatus 为 1 时弹出抽奖弹窗，否则按需弹出广告弹窗，同一时间只弹一个
							try{
								// dialogCount is raised before the request starts, so another
								// resume while the request is still running does not start a
								// second popup request.
								if(object.getString("receiveStatus").equals("1")){
									if(dialogCount==0){
										dialogCount ++;
										getChouJiangInfo();
									}
								}else if(ModelConstant.showBannerFlag){
									if(dialogCount==0){
										dialogCount ++;
										getBannerInfo();
									}
								}
							}catch (Exception e){
								e.printStackTrace();
							}

						// On code "000" the local User table is replaced, the driver licence is
						// replaced for "R13" roles, the material record is saved, the MineHeiKa
						// counters are pushed, and an audit-status prompt may follow.
						if (object.getString("code").equals("000")) {
							String webImageUrl = object.getString("webImageUrl");
							String completeUserMetrialStr = object.getString("completeUserMaterialVo");
							String userScore = object.getString("userScore");
							String userMarket = object.getString("userMarket");
							String condition3 = "id>=?";
							String value3 = "0";
							// "id>=?" with "0" matches every row, so after the save the table
							// holds only the freshly returned user.
							DataSupport.deleteAll(User.class, condition3, value3);
							User user = new Gson().fromJson(object.getString("user"), User.class);
							LitePal.getDatabase();
							user.save();
								// Licence problems only show a toast; the rest of the user update
								// still runs.
								if(user.getRoleId().contains("R13")){
									try {
										String condition = "id>=?";
										String value = "0";
										DataSupport.deleteAll(UserDriverLicense.class, condition, value);
										UserDriverLicense userDriverLicense = new Gson().fromJson(object.getString("userDriverLicense"), UserDriverLicense.class);
										LitePal.getDatabase();
										userDriverLicense.save();
									} catch (Exception e) {
										e.printStackTrace();
										DialogUtils.showToast(
												getApplicationContext(), "驾驶员数据信息异常");
									}
								}
								// webImageUrl comes from the top level of the response and is
								// copied into the material record before it is saved.
								CompleteUserMaterialVo complete = new Gson().fromJson(
										completeUserMetrialStr, CompleteUserMaterialVo.class);
								complete.setWebImgUrl(webImageUrl);
								LitePal.getDatabase();
								complete.save();
								// userScore and userMarket are JSON text inside the response and
								// are parsed again to read creditScore, userBonusCount and
								// userCouponsCount.
								MineHeiKaPageImpl.instance.setUserInfo(new JSONObject(userScore).getString("creditScore"),
										new JSONObject(userMarket).getString("userBonusCount")
								,new JSONObject(userMarket).getString("userCouponsCount"));

								// Audit status "02" prompts once while showAddVehicleflag is set,
								// and only for "R02" roles; the flag is cleared first so later
								// resumes do not prompt again. "01" and "04" go through
								// showBaseDialog with status 1 or 4.
								if (user.getAuditStatus().equals("02")&&ModelConstant.showAddVehicleflag){
									ModelConstant.showAddVehicleflag = false;
									if(user.getRoleId().contains("R02")){
										showAddVehicleDialog("认证提交成功(审核时间5-10分钟)","添加车辆信息、平台抢单、充值等业务等你来", new DialogCallBack() {
											@Override
											public void sure() {
												LatteApplication.instance.goAddCar(MainActivity.this);
											}
										});
									}
								}else if (user.getAuditStatus().equals("01")) {
									showBaseDialog("提示", "您还未进行实名认证，是否现在前往？",1);
								}else if (user.getAuditStatus().equals("04")) {
									showBaseDialog("提示", "您的资料审核不通过，原因：" + LatteApplication.instance.getCurrentUser().getAuditRemark()+"，是否现在前往维护？",4);
								}
							}
					} catch (Exception e) {
						e.printStackTrace();
					}
					}
				});
	}

	/**
	 * Returns at once while another of these dialogs is open. Both status 1 and 4 send "现在去" to
	 * goEditUserInfo; any other status just closes. The dismiss listener clears the guard however
	 * the dialog closes.
	 */
	public void showBaseDialog(String title, String msg, final int status) {
		if (dialogShowFlag) {
			return;
		}
		dialogShowFlag = true;
		AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
		builder.setTitle(title);
		builder.setMessage(msg);
		builder.setPositiveButton("现在去",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						if (status==1) {
							LatteApplication.instance.goEditUserInfo(MainActivity.this);
						}
						if(status==4){
							LatteApplication.instance.goEditUserInfo(MainActivity.this);
						}
					}
				});
		builder.setNegativeButton("稍后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				dialogShowFlag = false;
			}
		});
		AlertDialog dialog = builder.create();
		dialog.show();
	}
	/**
	 * Fetches cash and consumer accounts for the current user; on "000" the result is parsed with
	 * Gson and passed to the MineHeiKa page, otherwise the server message is shown.
	 */
	private void getBalance() {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
			jsonObject.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
		} catch (Exception e) {
			e.printStackTrace();
		}

		HttpUtils.postParams(ModelConstant.PAY_URL
				+ "/restful/account/getCashConsumerAccountInfo.do", jsonObject.toString(), new MCallBack() {
			@Override
			public void onFailure(String msg) {
				com.lorvolia.gtlcp.ui.customview.ToastUtils.showToast(
						getApplicationContext(), "获取账户余额请求超时，请稍后再试", 0);
			}

			@Override
			public void onSucced(String result) {
				System.out.println("===账户余额=" + result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					if (jsonObject.getString("code").equals("000")) {
						CashAndCosumerInfo info = new Gson().fromJson(result,
								CashAndCosumerInfo.class);

						// Both account ids are stored only when both accounts are present; when
						// userRoleId is "1", the consumer id is stored even if the cash account is
						// missing.
						if(info.getCashAccount()!=null && info.getConsumerAccount()!=null){
							ModelConstant.cashAccountId = info.getCashAccount().getAccountId();
							ModelConstant.sumeAccountId = info.getConsumerAccount().getAccountId();
						}
						if(ModelConstant.userRoleId.equals("1")&&info.getConsumerAccount()!=null){
							ModelConstant.sumeAccountId = info.getConsumerAccount().getAccountId();
						}
						MineHeiKaPageImpl.instance.setAccountInfo(info);
					} else {
						com.lorvolia.gtlcp.ui.customview.ToastUtils.showToast(
								getApplicationContext(), jsonObject.getString("message"), 0);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}


	/**
	 * Sends appType and appSystem as a JSON body and stores the message, force flag, download url
	 * and name in fields, so the 23000 result in onActivityResult can build the same
	 * UpdateManager.
	 */
	private void getApkVersion() {
		JSONObject params = new JSONObject();
		try {
			params.put("appType", "01");
			params.put("appSystem", "01");
		} catch (Exception e) {
			e.printStackTrace();
		}
		OkHttpUtils.postString()
				.url(ModelConstant.APP_URL
						+ "/rpc/appUpgradeInterface/appVersionUpgrade")
				.content(params.toString())
				.mediaType(MediaType.parse("application/json; charset=utf-8"))
				.build().execute(new StringCallback() {

			@Override
			public void onError(Request request, Exception e) {
				Log.i("版本信息：", e.getMessage());
				e.printStackTrace();
			}

			@Override
			public void onResponse(String result) {
				Log.i("版本信息：", result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					try {
							// A reply without any of these keys throws here; the inner catch then
							// skips the update check silently.
							String newVersion = jsonObject.getString("VERSION_NO");
							content = new String(jsonObject.getString("UPGRADE_MSG"));
							updateFlag = new String(jsonObject.getString("IS_FOCE_UPGRADE"));
							versionUrl = new String(jsonObject.getString("DOWN_URL"));
							appName = new String(jsonObject.getString("APP_VERSION_NAME"));
							if (isUpdate(Utils.getVersion(MainActivity.this),newVersion)) {
								// From API 26 an update can only install when
								// canRequestPackageInstalls is true; otherwise the settings screen
								// for this package opens with code 23000, and the upgrade prompt
								// is shown from onActivityResult once it returns RESULT_OK.
								if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
									boolean b = getPackageManager().canRequestPackageInstalls();
									if (b) {
										new UpdateManager(MainActivity.this, content,updateFlag,versionUrl,appName).checkUpdateInfo();
									} else {
										//请求安装未知应用来源的权限
										Uri packageURI = Uri.parse("package:" + getApplication().getPackageName());
										Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
										startActivityForResult(intent, 23000);
										ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, INSTALL_PACKAGES_REQUESTCODE);
									}
								}else{
									new UpdateManager(MainActivity.this, content,updateFlag,versionUrl,appName).checkUpdateInfo();
								}
							}
					} catch (Exception e) {
						e.printStackTrace();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Request code used with requestPermissions for the install-packages permission, separate from
	 * the 23000 code used for the settings screen.
	 */
	private static final int INSTALL_PACKAGES_REQUESTCODE = 12300;
	private static final int GET_UNKNOWN_APP_SOURCES = 12301;
	/**
	 * 判断版本是否需要更新
	 *
	 * @param version
	 *          当前版本
	 * @param newVersion
	 *          新版信息
	 * @return
	 */
	public static boolean isUpdate(String version,String newVersion) {
		// Removes the dots and compares the two numbers: current "1.2.3" becomes 123 and new
		// "1.2.4" becomes 124, so the result is true; equal strings give false. Any part that is
		// not a digit makes Integer.valueOf throw NumberFormatException, which getApkVersion's
		// catch absorbs.
		if (newVersion == null) {
			return false;
		}

		Integer net = Integer.valueOf(newVersion.replace(".", ""));
		Integer system = Integer.valueOf(version.replace(".", ""));
		if (net > system) {
			return true;
		}

		return false;
	}
	/**
	 * Upgrade details saved by getApkVersion and reused when the install-permission screen
	 * returns.
	 */
	private String content,versionUrl,updateFlag,appName;


	// 设置标签
	private void setTag(String string, int actionInt) {
		Set<String> tagSet = getInPutTags(string);
		if (null == tagSet) {
			return;
		}
		TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
		tagAliasBean.action = actionInt;
		TagAliasOperatorHelper.sequence++;
		tagAliasBean.tags = tagSet;
		tagAliasBean.isAliasAction = false;
		TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
	}

	/**
	 * Splits on commas and keeps first-seen order while dropping duplicates, so "a,b,a" gives [a,
	 * b]. The first item that fails isValidTagAndAlias, or empty input, shows a toast and returns
	 * null, and setTag then does nothing.
	 */
	private Set<String> getInPutTags(String string) {
		if (TextUtils.isEmpty(string)) {
			Toast.makeText(getApplicationContext(), R.string.error_tag_empty, Toast.LENGTH_SHORT).show();
			return null;
		}

		String[] sArray = string.split(",");
		Set<String> tagSet = new LinkedHashSet<String>();
		for (String sTagItme : sArray) {
			if (!ExampleUtil.isValidTagAndAlias(sTagItme)) {
				Toast.makeText(getApplicationContext(), R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
				return null;
			}
			tagSet.add(sTagItme);
		}

		if (tagSet.isEmpty()) {
			Toast.makeText(getApplicationContext(), R.string.error_tag_empty, Toast.LENGTH_SHORT).show();
			return null;
		}

		return tagSet;
	}

	// 设置别名
	private void setAlias(String string) {
		String alias = getInPutAlias(string);
		if (TextUtils.isEmpty(alias)) {
			return;
		}
		TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
		tagAliasBean.action = 2;
		TagAliasOperatorHelper.sequence++;
		tagAliasBean.alias = alias;
		tagAliasBean.isAliasAction = true;
		TagAliasOperatorHelper.getInstance().handleAction(getApplicationContext(), TagAliasOperatorHelper.sequence, tagAliasBean);
	}

	/**
	 * Returns the input unchanged when it is non-empty and passes isValidTagAndAlias; otherwise it
	 * shows a toast and returns null.
	 */
	private String getInPutAlias(String string) {
		if (TextUtils.isEmpty(string)) {
			Toast.makeText(getApplicationContext(), R.string.error_alias_empty, Toast.LENGTH_SHORT).show();
			return null;
		}
		if (!ExampleUtil.isValidTagAndAlias(string)) {
			Toast.makeText(getApplicationContext(), R.string.error_tag_gs_empty, Toast.LENGTH_SHORT).show();
			return null;
		}
		return string;
	}

	/**
	 * True while a face-check capture result is expected; it sends RESULT_OK results to the face
	 * flow and stops onResume refreshes, and every outcome of imageCompare and userFacePhoto sets
	 * it back to false.
	 */
	Boolean isFaceActivity = false;
	/**
	 * Uploads the user id, the score from imageCompare as checkValue, and mActiveBitmap saved to
	 * disk. On status "200" both flags are cleared and the success toast is shown before
	 * FreightTransportActivity opens with type 0; every error path clears the flags too.
	 */
	public void userFacePhoto(final String checkValue) {
		showLoading("请求中");
		Map<String, String> params = new HashMap<>();
		PostFormBuilder postFormBuilder = new PostFormBuilder();
		params.put("userInfo.userId", LatteApplication.instance.getCurrentUser().getUserId());
		params.put("userInfo.checkValue", checkValue);
		// mActiveBitmap must be non-null here; the imageCompare path guarantees that before
		// calling.
		postFormBuilder.addFile("userFacePhoto", "mfile", saveBitmapFile(mActiveBitmap));
		postFormBuilder.url(ModelConstant.USER_API+"/rpc/userInfoInterface/userFacePhoto")
				.addHeader("Content-Type", "multipart/form-data")
				.params(params)
				.build().execute(new StringCallback() {

			@Override
			public void onError(Request request, Exception e) {
				scanGoods = false;
				isFaceActivity = false;
				hideLoading();
				com.lorvolia.gtlcp.ui.customview.ToastUtils.showToast(MainActivity.this,"连接超时", 0);
				e.printStackTrace();
			}

			@Override
			public void onResponse(String result) {
				hideLoading();
				try {
					Log.d("success人脸上传",result);
					JSONObject jsonObject = new JSONObject(result);
						if (jsonObject.getString("status").equals(
								"200")) {
							isFaceActivity = false;
							scanGoods = false;
							if(scanGoods){
								Intent intent = new Intent(MainActivity.this,GoodsDetailActivity.class);
								intent.putExtra("type", "2");
								intent.putExtra("GoodSrcId", GoodSrcId);
								startActivity(intent);
							}else{
								DialogUtils.showToast(getApplicationContext(),"认证成功，感谢您的配合");
								startActivity(new Intent(
										MainActivity.this,FreightTransportActivity.class).putExtra("type",
										0));
							}
						} else {
							scanGoods = false;
							isFaceActivity = false;
							DialogUtils.showToast(MainActivity.this, jsonObject.getString("message"));
						}
				} catch (Exception e) {
					scanGoods = false;
					isFaceActivity = false;
					DialogUtils.showToast(MainActivity.this, "json解析异常");
					e.printStackTrace();
				}
			}
		});
	}
	/**
	 * Captured face image, set in onActivityResult and read by imageCompare and userFacePhoto.
	 */
	private Bitmap mActiveBitmap;
	/**
	 * Reacts only to MESSAGE_RECEIVED_ACTION; it formats the message, and the extras when
	 * ExampleUtil.isEmpty says they are present, into one text, and any exception is printed.
	 */
	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			try {
				if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
					String messge = intent.getStringExtra(KEY_MESSAGE);
					String extras = intent.getStringExtra(KEY_EXTRAS);
					StringBuilder showMsg = new StringBuilder();
					showMsg.append(KEY_MESSAGE + " : " + messge + "\n");
					if (!ExampleUtil.isEmpty(extras)) {
						showMsg.append(KEY_EXTRAS + " : " + extras + "\n");
					}
				}
			}catch (Exception e){
				e.printStackTrace();
			}
		}
	}

//保存图片
	public File saveBitmapFile(Bitmap bitmap){
		String localPath = FileUtil.getSaveFile(getApplication(), "mActiveBitmap.jpg").getAbsolutePath();
		File file=new File(localPath);
		try {
			BufferedOutputStream bos=new BufferedOutputStream(new FileOutputStream(file));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
			bos.flush();
			bos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return file;
	}

	private void handleBottomButton() {
	}

	/**
	 * Time of the last back press that showed the exit hint. A press at 10000 ms shows the toast;
	 * another at 11500 ms is within 2000 ms and exits; a press at 12500 ms would instead show the
	 * toast again and restart the window.
	 */
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (System.currentTimeMillis() - exitTime > 2000) {
				DialogUtils.showToast(this, "再按一次退出程序");
				exitTime = System.currentTimeMillis();
			} else {
				LatteApplication.instance.AppExit();
			}
			// super is not called for the back key, so the default back handling never closes this
			// screen; leaving happens only through AppExit.
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}
