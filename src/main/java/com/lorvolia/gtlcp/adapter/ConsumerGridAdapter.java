/*
 * Backs a grid of feature tiles, each row a map with a "name" label, a "count" badge string and an
 * "icon" drawable resource id. getView binds one tile and attaches its click handler. "更多" opens
 * MoreActivity directly, while every other tile maps its name through FunctionUtils.getFunctionTag
 * to a function code and passes it to checkUserAuditStatus. That method gates on login state, the
 * current user's audit status and role ids, and only then hands the code to itenClickHandle, which
 * starts an activity, a permission request or a network call. The two network calls share one
 * lazily created progress dialog through showLoading and hideLoading, and each callback hides it
 * before acting on the reply.
 */
package com.lorvolia.gtlcp.adapter;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.activity.CarMarketActivity;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.CosumerRecordActivity;
import com.lorvolia.gtlcp.ui.activity.DriverVehicleManagerActivity;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceHomeActivity;
import com.lorvolia.gtlcp.ui.activity.MineYouhuiQuanActivity;
import com.lorvolia.gtlcp.ui.activity.MoreActivity;
import com.lorvolia.gtlcp.ui.activity.MyBankListActivity;
import com.lorvolia.gtlcp.ui.activity.MyVehicleQueueActivity;
import com.lorvolia.gtlcp.ui.activity.OliMerchantActivity;
import com.lorvolia.gtlcp.ui.activity.PaicheInfoEditActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeActivity;
import com.lorvolia.gtlcp.ui.activity.SetoftenLoadAndReceiveAddressActivity;
import com.lorvolia.gtlcp.ui.activity.TongLianCardListActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleListActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleQueueActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleTeamActivity;
import com.lorvolia.gtlcp.ui.activity.WithdrawalsFirstActivity;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FunctionUtils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConsumerGridAdapter extends BaseAdapter {
	/**
	 * Each map must hold String "name", String "count" and Integer "icon": getView casts them
	 * unchecked and calls equals on name and count, so a missing name or count, or a missing icon
	 * being unboxed, throws NullPointerException.
	 */
	List<Map<String, Object>> list;
	/**
	 * Kept as a FragmentActivity because RxPermissions is built from it; the constructor casts the
	 * given Context, so any other Context type throws ClassCastException there.
	 */
	FragmentActivity mContext;
	/**
	 * Created on the first showLoading call and reused afterwards, so a message passed on later
	 * calls is not applied; back and outside taps cannot close it, only hideLoading does.
	 */
	private TransparentProgressDialog mProgressDialog;

	public void showLoading(String message) {
		if (mProgressDialog == null) {
			mProgressDialog = new TransparentProgressDialog(mContext, message);
			mProgressDialog.setCancelable(false);
			mProgressDialog.setCanceledOnTouchOutside(false);
		}
		mProgressDialog.show();
	}

	/**
	 * Does nothing when the dialog was never created or is not currently showing.
	 */
	public void hideLoading() {
		if (mProgressDialog != null && mProgressDialog.isShowing()) {
			mProgressDialog.dismiss();
		}
	}

	public ConsumerGridAdapter(Context context, List<Map<String, Object>> list) {
		this.mContext = (FragmentActivity) context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * Reuses the ViewHolder tagged on convertView when there is one, otherwise inflates
	 * consumer_grid_item and tags a new holder; badge, title style, text, icon and click listener
	 * are all set on every bind, so a recycled view shows only the current row.
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		View view = null;
		if (convertView == null) {
			holder = new ViewHolder();
			// 获取components布局文件的视图
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			view = inflater.inflate(R.layout.consumer_grid_item, null);
			holder.iv = view.findViewById(R.id.img);
			holder.count_tv = view.findViewById(R.id.count_tv);
			holder.titleTv = view.findViewById(R.id.img_desc);
			view.setTag(holder);// 通过setTag将ViewHolder与视图绑定
		} else {
			view = convertView;
			holder = (ViewHolder) view.getTag();
		}
		String name = (String) list.get(position).get("name");
		String count = (String) list.get(position).get("count");
		// A count of "0" hides the badge and any other string, e.g. "3", is shown as is;
		// visibility is set on both branches because a recycled view may still hold the previous
		// row's state.
		if (!count.equals("0")) {
			holder.count_tv.setVisibility(View.VISIBLE);
			holder.count_tv.setText(count);
		} else {
			holder.count_tv.setVisibility(View.GONE);
		}

		// The four freight tiles are drawn bold in black and all others normal in color3333; the
		// same four names choose the "type" extra in itenClickHandle.
		if (name.equals("货源") || name.equals("预约单") || name.equals("运单") || name.equals("结算单")) {
			holder.titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
			holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.black));
		} else {
			holder.titleTv.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
			holder.titleTv.setTextColor(mContext.getResources().getColor(R.color.color3333));
		}
		holder.titleTv.setText(name);

		holder.iv.setImageResource((Integer) list.get(position).get("icon"));// 设置每个组件展示的图片
		// The lambda captures this row's name, so the listener is replaced on each bind instead of
		// reading the name back from the holder.
		view.setOnClickListener(v -> {
			if (name.equals("更多")) {
				mContext.startActivity(new Intent(mContext, MoreActivity.class));
			}else {
				checkUserAuditStatus(FunctionUtils.getFunctionTag(name), name);
			}

		});
		return view;
	}

	class ViewHolder { // 自定义控件集合
		AppCompatImageView iv;
		TextView count_tv;
		TextView titleTv;
	}

	/**
	 * The audit-status checks are separate ifs, but a logged-in user's status matches at most one
	 * of them. "01" and "04" offer the profile editor, "02" lets only code "11" through and toasts
	 * for all others, and "03" applies the recharge flag and role filters. When not logged in,
	 * only the login prompt is shown.
	 */
	private void checkUserAuditStatus(String item, String name) {
		if (!LatteApplication.instance.isLogin()) {

			new XPopup.Builder(mContext).asConfirm("提示", "您还未登录，是否现在前往？",
					new OnConfirmListener() {
						@Override
						public void onConfirm() {
							LatteApplication.instance.goToLogin(mContext);
						}
					}).show();
		} else {
			if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("01")) {
				new XPopup.Builder(mContext).asConfirm("提示", "您还未进行实名认证，是否现在前往？",
						new OnConfirmListener() {
							@Override
							public void onConfirm() {
								LatteApplication.instance.goEditUserInfo(mContext);
							}
						}).show();
			}
			if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("02")) {
				if (item.equals("11")) {
					// Holding R13 without R02 opens the driver's vehicle manager; any other role
					// set opens VehicleListActivity, the same choice itenClickHandle makes for
					// code "11".
					if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")
							&& !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
						mContext.startActivity(new Intent(mContext, DriverVehicleManagerActivity.class));
					} else {
						mContext.startActivity(new Intent(mContext, VehicleListActivity.class));
					}
				}else {
					DialogUtils.showToastShort(mContext, "您的资料正在审核中，请等待10分钟左右");
				}

			}
			if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("03")
			) {
				// With allowRecharge "0", every tile ends in the rechargeRemark popup, whose
				// confirm opens VehicleListActivity only for an R02 role.
				if (ModelConstant.allowRecharge.equals("0")){
					new XPopup.Builder(mContext).asConfirm("提示", ModelConstant.rechargeRemark,
							new OnConfirmListener() {
								@Override
								public void onConfirm() {
									if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
										mContext.startActivity(new Intent(mContext, VehicleListActivity.class));
									} else {
										DialogUtils.showToastShort(mContext, "很抱歉，您暂无此权限");
									}
								}
							}).show();
				}else if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
						itenClickHandle(item, name);
					} else if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
						if (item.equals("01") || item.equals("02") || item.equals("04") || item.equals("13") || item.equals("08")) {
							itenClickHandle(item, name);
						} else {
							DialogUtils.showToastShort(mContext, "很抱歉，您暂无此权限");
						}
					} else if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")) {
						if (item.equals("01") || item.equals("02") || item.equals("04") || item.equals("11") || item.equals("14") || item.equals("17") || item.equals("20") || item.equals("08")) {
							itenClickHandle(item, name);
						} else {
							DialogUtils.showToastShort(mContext, "很抱歉，您暂无此权限");
						}
					} else {
						DialogUtils.showToastShort(mContext, "很抱歉，您暂无此权限");
					}

			}
			if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("04")) {
				new XPopup.Builder(mContext).asConfirm("提示", "您的资料审核审核未通过，原因："+LatteApplication.instance.getCurrentUser().getAuditRemark() + ",是否现在去维护？",
						new OnConfirmListener() {
							@Override
							public void onConfirm() {
								LatteApplication.instance.goEditUserInfo(mContext);
							}
						}).show();
			}
		}
	}

	/**
	 * Dispatches on the function code with separate ifs; a code not listed here, such as "12",
	 * does nothing. Codes "02" and "04" need location permission and then a server version lookup,
	 * "03" asks the server whether recharge is open, and the rest start an activity directly.
	 */
	private void itenClickHandle(String key, String name) {
		// The "type" extra, 0 to 3, picks the starting page from the tile name, e.g. "运单" sends 2;
		// any other name leaves the extra unset.
		if (key.equals("01")) {
			Intent intent = new Intent(mContext, FreightTransportActivity.class);
			if (name.equals("货源")) {
				intent.putExtra("type", 0);
			}
			if (name.equals("预约单")) {
				intent.putExtra("type", 1);
			}
			if (name.equals("运单")) {
				intent.putExtra("type", 2);
			}
			if (name.equals("结算单")) {
				intent.putExtra("type", 3);
			}
			mContext.startActivity(intent);
		}
		if (key.equals("02")) {
			rxPermissionTest("01");
		}
		if (key.equals("03")) {
			getRechargeConfig();
		}
		if (key.equals("04")) {
			rxPermissionTest("02");
		}
		if (key.equals("05")) {
			mContext.startActivity(new Intent(mContext, WithdrawalsFirstActivity.class));
		}
		if (key.equals("06")) {
			Intent intent = new Intent(mContext, InsuranceHomeActivity.class);
			intent.putExtra("ToPlace", "MainPageClassifyGridItemAdapter");
			mContext.startActivity(intent);
		}
		if (key.equals("07")) {
			// The user id is appended to the URL constant as "userId=<id>" with no separator
			// added, so the constant itself supplies the query delimiter; codes "16" and "17"
			// build their URLs the same way.
			Intent intent = new Intent(mContext, CommWebViewActivity.class);
			intent.putExtra("url",
					ModelConstant.share_yaoqing
							+ "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
			mContext.startActivity(intent);
		}
		if (key.equals("08")) {
			mContext.startActivity(new Intent(mContext, VehicleQueueActivity.class));
		}
		if (key.equals("09")) {
			mContext.startActivity(new Intent(mContext, CarMarketActivity.class));
		}
		if (key.equals("10")) {
			mContext.startActivity(new Intent(mContext, CosumerRecordActivity.class));
		}
		if (key.equals("11")) {
			if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")&&!LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
				mContext.startActivity(new Intent(mContext, DriverVehicleManagerActivity.class));
			}else {
				mContext.startActivity(new Intent(mContext, VehicleListActivity.class));
			}
		}
		if (key.equals("13")) {
			Intent intent = new Intent(mContext, EtcHomeActivity.class);
			intent.putExtra("whereFrom", "1");
			mContext.startActivity(intent);
		}
		if (key.equals("14")) {
			mContext.startActivity(new Intent(mContext, SetoftenLoadAndReceiveAddressActivity.class));
		}
		if (key.equals("15")) {
			mContext.startActivity(new Intent(mContext, TongLianCardListActivity.class));
		}
		if (key.equals("16")) {
			Intent intent = new Intent(mContext, CommWebViewActivity.class);
			intent.putExtra("url",
					ModelConstant.cheliang_shenyan
							+ "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
			mContext.startActivity(intent);
		}
		if (key.equals("17")) {
			Intent intent = new Intent(mContext, CommWebViewActivity.class);
			intent.putExtra("url",
					ModelConstant.zixun_url
							+ "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
			mContext.startActivity(intent);
		}

		if (key.equals("18")) {
			mContext.startActivity(new Intent(mContext, VehicleTeamActivity.class));
		}

		if (key.equals("19")) {
			mContext.startActivity(new Intent(mContext, MyVehicleQueueActivity.class));
		}
		if (key.equals("20")) {
			mContext.startActivity(new Intent(mContext, PaicheInfoEditActivity.class));
		}
		if (key.equals("21")) {
			mContext.startActivity(new Intent(mContext, MineYouhuiQuanActivity.class));
		}
		if (key.equals("22")) {
			mContext.startActivity(new Intent(mContext, MyBankListActivity.class));
		}
	}

	/**
	 * Requests fine and coarse location together; the emitted flag is true only when both are
	 * granted, and then the lookup runs with "01" for code "02" or "02" for code "04".
	 */
	private void rxPermissionTest(String type) {
		new RxPermissions(mContext)
				.request(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
				.subscribe(granted -> {
					if (granted) {
						getOldNewVersionForGasRepair(type);
					} else {
						ToastUtils.showToast(mContext, "定位权限被拒绝", Toast.LENGTH_SHORT);
					}
				});
	}

	/**
	 * Posts an empty paramMap. An openClose of "0" opens RechargeActivity and any other value
	 * shows rechargeCloseTip in showTipDialog; a network failure and an unparsable or keyless
	 * reply each get their own alert.
	 */
	private void getRechargeConfig() {
		showLoading("请求中");
		OkHttpUtils.post().url(ModelConstant.USER_URL + "/restful/userApi/getRechargeConfig.do")
				.addParams("paramMap", "").build().execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
				e.printStackTrace();
				new AlertDialog.Builder(mContext).setTitle("提示")// 设置标题
						.setMessage("获取充值配置失败，请稍后再试")
						.setNeutralButton("知道了", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								dialog.dismiss();
							}
						}).create().show();
			}

			@Override
			public void onResponse(String response) {
				hideLoading();
				Log.e("获取充值配置信息", "response:" + response);
				try {
					JSONObject json = new JSONObject(response);
					if (json.getString("openClose").equals("0")) {
						mContext.startActivity(new Intent(mContext, RechargeActivity.class));
					} else {
						showTipDialog(json.getString("rechargeCloseTip"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
					new AlertDialog.Builder(mContext).setTitle("提示")// 设置标题
							.setMessage("获取充值配置异常，请稍后再试")
							.setNeutralButton("知道了", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									dialog.dismiss();
								}
							}).create().show();
				}
			}
		});
	}

	/**
	 * The window background is made transparent so the inflated layout provides the visible frame;
	 * the sure button only dismisses the dialog, and its listener can be attached after show()
	 * because the view is already inflated.
	 */
	public void showTipDialog(String tip) {
		android.support.v7.app.AlertDialog customizeDialog =
				new android.support.v7.app.AlertDialog.Builder(mContext).create();

		final View dialogView = LayoutInflater.from(mContext)
				.inflate(R.layout.all_tip_dialog_layout, null);

		TextView descTv = dialogView.findViewById(R.id.all_tip_dialog_desc_tv);
		Button sureBtn = dialogView.findViewById(R.id.all_tip_dialog_sure_btn);

		descTv.setText(tip);

		customizeDialog.setView(dialogView);

		customizeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		customizeDialog.show();

		sureBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				customizeDialog.dismiss();
			}
		});
	}

	// 加油或维修获取版本号
	private void getOldNewVersionForGasRepair(String type) {
		// Sends {"modelType": type} as paramMap; network errors only hide the loading and log.
		showLoading("请求中");
		JSONObject json = new JSONObject();
		try {
			json.put("modelType", type);
		} catch (Exception e) {
			e.printStackTrace();
		}
		OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/merchant/getOldNewVersionForGasRepair.do")
				.addParams("paramMap", json.toString()).build().execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response) {
				hideLoading();

				try {
					JSONObject resultJson = new JSONObject(response);
					// On "000" the versionType is stored in the oil global for type "01" or the
					// repair global for any other type, and oilOrweixiuType becomes "1" or "2". A
					// versionType of "00" then opens the map screen and any other value opens
					// OliMerchantActivity; other codes toast the server's message.
					if (resultJson.getString("code").equals("000")) {
						if (type.equals("01")) {
							ModelConstant.OilNewOrOld = resultJson.getString("versionType");
							ModelConstant.oilOrweixiuType = "1";
							if (resultJson.getString("versionType").equals("00")) {//新版
								LatteApplication.instance.goToMap("1");
							} else {//旧版
								mContext.startActivity(new Intent(mContext, OliMerchantActivity.class));
							}
						} else {
							ModelConstant.weixiuNewOrOld = resultJson.getString("versionType");
							ModelConstant.oilOrweixiuType = "2";
							if (resultJson.getString("versionType").equals("00")) {//新版
								LatteApplication.instance.goToMap("2");
							} else {//旧版
								mContext.startActivity(new Intent(mContext, OliMerchantActivity.class));
							}
						}
					} else {
						DialogUtils.showToastShort(mContext, resultJson.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
}
