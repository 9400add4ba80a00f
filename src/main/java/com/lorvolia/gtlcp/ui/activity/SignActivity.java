/*
 * A daily check-in screen. listBonusSign runs on bind: it fetches the user's sign records, shows
 * their count and the bonus total, and sets signFlag when a record carries today's date. The
 * confirm button calls sign only while signFlag is false. A successful sign hides the button,
 * reloads the records and shows a popup with the bonus earned. Tapping the rules area fetches rule
 * entries and shows them in a popup sized by their count. Both popups share mPopupWindow, dim the
 * activity window while open and restore it on dismiss.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class SignActivity extends BaseActivity {
	ImageView backIv;

	RelativeLayout guizeLayout;

	TextView daySumTv;
	TextView mothonJiFenSumTv;

	Button sureBtn;

	/**
	 * Holds whichever popup was shown last; each popup's close button dismisses this field.
	 */
	PopupWindow mPopupWindow;

	/**
	 * Set only by listBonusSign's response. It stays false until that reply arrives, so an early
	 * tap still sends a sign request.
	 */
	Boolean signFlag = false;

	@Override
	public Object offerLayout() {
		return R.layout.sign_layout;
	}

	@Override
	public void destory() {

	}

	@Override
	public void onBindView() {
		hideActionBar();
		setImmersionStatusBar();
		LatteApplication.instance.addActivity(this);
		initView();
	}

	private void initView() {
		backIv = (ImageView) findViewById(R.id.sign_back);
		guizeLayout = (RelativeLayout) findViewById(R.id.sign_guize_layout);
		daySumTv = (TextView) findViewById(R.id.sign_day_sum_tv);
		mothonJiFenSumTv = (TextView) findViewById(R.id.sign_mothon_jifen_sum_tv);
		sureBtn = (Button) findViewById(R.id.sign_sure_btn);

		backIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sureBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!signFlag) {
					sign();
				}
			}
		});

		guizeLayout.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				listBonusRulesForSign();
			}
		});

		listBonusSign();
	}

	/**
	 * 获取签到列表
	 */
	private void listBonusSign() {
		showLoading("请求中");
		JSONObject obj = new JSONObject();
		try {
			// If getting the user id throws, the catch swallows it and the request goes out with
			// an empty "{}" paramMap.
			obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
		} catch (Exception e) {
		}

		String url = ModelConstant.MARKET_URL + "/bonusSign/api/listBonusSign.do";
		OkHttpUtils.post().url(url).addParams("paramMap", obj.toString()).build().execute(new StringCallback() {

			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response) {
				hideLoading();
				try {
					JSONObject obj = new JSONObject(response);
					if (obj.getString("code").equals("000")) {
						JSONArray array = new JSONArray(obj.getString("list"));
						// The day count is the number of returned sign records.
						daySumTv.setText(array.length() + "");
						mothonJiFenSumTv.setText("共获得" + obj.getString("bonusAmountSum") + "积分");

						// Today is formatted as yyyy-MM-dd and matched as a substring of
						// SIGN_DATE, so a value that also carries a time still matches.
						SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
						Date curDate = new Date(System.currentTimeMillis());// 获取当前时间

						// Stops at the first record dated today. Each earlier non-matching record
						// resets the button to the unsigned state. An empty list leaves the text
						// and the flag as they were.
						for (int i = 0; i < array.length(); i++) {
							JSONObject obj1 = new JSONObject(array.get(i).toString());
							if (obj1.getString("SIGN_DATE").contains(formatter.format(curDate))) {
								sureBtn.setText("今日已签到");
								signFlag = true;
								break;
							} else {
								sureBtn.setText("立即签到");
								signFlag = false;
							}

						}
					} else {
						DialogUtils.showToastShort(getApplicationContext(), obj.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * 签到
	 */
	private void sign() {
		showLoading("请求中");
		JSONObject obj = new JSONObject();
		try {
			obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
		} catch (Exception e) {
		}

		String url = ModelConstant.MARKET_URL + "/bonusSign/api/saveBonusSignInInfo.do";
		OkHttpUtils.post().url(url).addParams("paramMap", obj.toString()).build().execute(new StringCallback() {

			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response) {
				hideLoading();
				try {
					JSONObject obj = new JSONObject(response);
					if (obj.getString("code").equals("000")) {
						// The button is made invisible, keeping its space, so it cannot be pressed
						// again. listBonusSign then refreshes the counts and signFlag.
						sureBtn.setVisibility(View.INVISIBLE);
						listBonusSign();
						showSignSuccessPop(obj.getString("signBonusAmount"));
					} else {
						DialogUtils.showToastShort(getApplicationContext(), obj.getString("message"));
					}
				} catch (Exception e) {
				}

			}
		});
	}

	/**
	 * 查询签到规则列表
	 */
	private void listBonusRulesForSign() {
		showLoading("请求中");
		// The rules query sends no fields, so paramMap is "{}".
		JSONObject obj = new JSONObject();

		String url = ModelConstant.MARKET_URL + "/bonus/api/listBonusRulesForSign.do";
		OkHttpUtils.post().url(url).addParams("paramMap", obj.toString()).build().execute(new StringCallback() {

			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response) {
				hideLoading();
				try {
					JSONObject obj = new JSONObject(response);
					if (obj.getString("code").equals("000")) {
						// rulesDesc arrives as a string and is parsed into an array of objects
						// with "name" and "desc".
						JSONArray array = new JSONArray(obj.getString("rulesDesc"));
						showSignRulePop(array);
					} else {
						DialogUtils.showToastShort(getApplicationContext(), obj.getString("message"));
					}
				} catch (Exception e) {
				}

			}
		});
	}

	/**
	 * 签到成功
	 */
	private void showSignSuccessPop(String str) {
		View popupWindowView = getLayoutInflater().inflate(R.layout.sine_success_pop, null);
		// Full-screen and focusable, so it takes input until closed.
		mPopupWindow = new PopupWindow(popupWindowView, WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT, true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the activity to 40% opacity; the dismiss listener sets it back to 1.
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.back_sign_success_icon));
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		ImageView closeIv = (ImageView) popupWindowView.findViewById(R.id.sign_success_pop_close_iv);

		TextView iniTextView = (TextView) popupWindowView.findViewById(R.id.sign_success_pop_jifen_tv);
		iniTextView.setText("+" + str);

		closeIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		// 显示PopupWindow
		View rootview = getLayoutInflater().inflate(R.layout.sign_layout, null);
		mPopupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);
	}

	/**
	 * 规则
	 */
	private void showSignRulePop(JSONArray array) {
		View popupWindowView = getLayoutInflater().inflate(R.layout.sign_rule_pop, null);
		// Width is the screen width minus 100 px. Height is 150 px per rule plus 200, so 3 rules
		// give 650 px.
		mPopupWindow = new PopupWindow(popupWindowView, LatteApplication.instance.getDisplayMetrics().widthPixels - 100,
				array.length() * 150 + 200, true);
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = 0.4f;
		getWindow().setAttributes(lp);
		mPopupWindow.setOutsideTouchable(true);
		mPopupWindow.setFocusable(true);
		mPopupWindow.setBackgroundDrawable(getResources().getDrawable(R.mipmap.back_sign_success_icon));

		LinearLayout layout = (LinearLayout) popupWindowView.findViewById(R.id.sign_rule_pop_layout);

		ImageView closeIv = (ImageView) popupWindowView.findViewById(R.id.sign_rule_pop_close);
		closeIv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				mPopupWindow.dismiss();
			}
		});
		mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				lp.alpha = 1f;
				getWindow().setAttributes(lp);
			}
		});

		// A rule missing "name" or "desc" throws inside the try and is skipped; the others are
		// still added.
		for (int i = 0; i < array.length(); i++) {
			try {
				JSONObject obj = new JSONObject(array.get(i).toString());
				addItem(layout, obj.getString("name"), obj.getString("desc"));
			} catch (Exception e) {
			}
		}

		// 显示PopupWindow
		View rootview = getLayoutInflater().inflate(R.layout.sign_layout, null);
		mPopupWindow.showAtLocation(rootview, Gravity.CENTER, 0, 0);

	}

	/**
	 * Inflates one title/content row for a rule and appends it to the popup's layout.
	 */
	private void addItem(LinearLayout layout, String title, String content) {
		LayoutInflater mInflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
		View vItem = mInflater.inflate(R.layout.integral_detail_xuzhi_layout, null);
		TextView titleTv = (TextView) vItem.findViewById(R.id.integral_detail_xuzhi_title);
		titleTv.setText(title);

		TextView contentTv = (TextView) vItem.findViewById(R.id.integral_detail_xuzhi_content);
		contentTv.setText(content);
		layout.addView(vItem);
	}
}
