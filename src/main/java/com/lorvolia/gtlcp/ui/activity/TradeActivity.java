/*
 * Shows a paged list of statement entries for either the cash or the consumer account, chosen by
 * the "flag" intent extra. Binding first posts the current user to fetch both account ids, stores
 * them in static ModelConstant fields, and only then requests page one of the statement.
 * Pull-to-refresh resets to page 1 and replaces the list; load-more moves to the next page and
 * appends, rolling the page back if the request fails. Responses fill the shared mListItem, which
 * the inner adapter reads directly, choosing each row's label and sign from its operation type
 * code.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.bean.Trade;
import com.lorvolia.gtlcp.bean.TradeList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.xListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class TradeActivity extends BaseActivity implements XListView.IXListViewListener {
	/**
	 * The same list instance is passed to each new adapter, so appending here and calling
	 * notifyDataSetChanged updates the rows without building a new adapter.
	 */
	private List<Trade> mListItem = new ArrayList<Trade>();
	TextView noResult_tv;
	XListView mlistviw;
	TradeList mList;
	TradeActivity.MyAdapter mAdapter;
	ImageView back;
	// 标记 1：现金账户，否则：消费账户
	String flag;

	/**
	 * True means the next response clears the list and installs a fresh adapter; false means it
	 * appends. It starts true so the first response creates the adapter.
	 */
	Boolean mNeedRefresh = true;
	// 请求的页数
	private int mPageNum = 1;

	@Override
	public void destory() {
	}

	@Override
	public Object offerLayout() {
		return R.layout.trade;
	}

	@Override
	public void onBindView() {
		hideActionBar();
		StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
		LatteApplication.instance.addActivity(this);
		initView();
	}

	private void initView() {
		flag = getIntent().getStringExtra("flag");
		back = findViewById(R.id.trade_back);
		noResult_tv = findViewById(R.id.noResult_tv);
		// Once it is set as the empty view, the list view shows or hides this view depending on
		// whether the adapter is missing or empty.
		noResult_tv.setVisibility(View.VISIBLE);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		mlistviw = (XListView) findViewById(R.id.list_view);
		mlistviw.setEmptyView(noResult_tv);
		mlistviw.setPullRefreshEnable(true);
		mlistviw.setPullLoadEnable(true);
		mlistviw.setXListViewListener(this);

		// Tapping the empty view retries the statement request with the stored account id and the
		// current page; it does not fetch the account ids again.
		noResult_tv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (flag.equals("1")) {
					getCashTradeInfo();
				} else {
					getCosumerTradeInfo();
				}
			}
		});
		//	1.查询现金账户、消费账户id	
		getBalance();
	}

	/**
	 * 1.
	 * 查询现金账户、消费账户id
	 */
	private void getBalance() {
		// The matching hideLoading runs in a statement callback when this request succeeds, or in
		// this request's own error paths.
		showLoading("加载中");
		JSONObject jsonobject = new JSONObject();
		try {
			jsonobject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
			jsonobject.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getCashConsumerAccountInfo.do",
				jsonobject.toString(), new MCallBack() {

					@Override
					public void onSucced(String con) {
						System.out.println("===账户余额=" + con);
						try {
							JSONObject s = new JSONObject(con);
							String isSucess = s.getString("code");
							if (isSucess.equals("000")) {//请求成功：保存数据，进行后续操作
								Gson gson = new Gson();
								CashAndCosumerInfo cashAndCosumerInfo = gson.fromJson(con, CashAndCosumerInfo.class);

								// Both ids are overwritten only when both accounts are present;
								// otherwise the static values from any earlier call stay in place.
								if (cashAndCosumerInfo.getCashAccount() != null && cashAndCosumerInfo.getConsumerAccount() != null) {
									ModelConstant.cashAccountId = cashAndCosumerInfo.getCashAccount().getAccountId();
									ModelConstant.sumeAccountId = cashAndCosumerInfo.getConsumerAccount().getAccountId();
								}
								// For role "1", the consumer id alone is enough to update its
								// field, even when the cash account is absent.
								if (ModelConstant.userRoleId.equals("1")) {
									if (cashAndCosumerInfo.getConsumerAccount() != null) {
										ModelConstant.sumeAccountId = cashAndCosumerInfo.getConsumerAccount().getAccountId();
									}
								}

								// The statement request is chained here so it always runs after
								// the account ids are stored.
								if (flag.equals("1")) {
									getCashTradeInfo();
								} else {
									getCosumerTradeInfo();
								}

							} else {//请求失败，toast提示
								hideLoading();
								ToastUtils.showToast(getApplicationContext(), s.getString("message"), 0);
								finish();
							}
						} catch (Exception e) {
							hideLoading();
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String msg) {
						hideLoading();
						ToastUtils.showToast(getApplicationContext(), "获取账户余额请求超时，请稍后再试", 0);
						finish();
					}
				});
	}

	private void getCashTradeInfo() {
		JSONObject jsonobject = new JSONObject();
		try {
			// The account id follows the flag, not the method, so both statement methods send the
			// id that matches the flag and differ only in endpoint.
			if (flag.equals("1")) {
				jsonobject.put("accountId", ModelConstant.cashAccountId);
			} else {
				jsonobject.put("accountId", ModelConstant.sumeAccountId);
			}
			jsonobject.put("currentPage", String.valueOf(mPageNum));
			// Page size is 25 rows, sent as strings like the page number.
			jsonobject.put("showCount", "25");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}

		HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getCashAccountStatement.do",
				jsonobject.toString(), new MCallBack() {

					@Override
					public void onSucced(String con) {
						hideLoading();
						try {
							JSONObject s = new JSONObject(con);
							String isSucess = s.getString("code");
							if (isSucess.equals("000")) {
								Gson gson = new Gson();
								mList = gson.fromJson(con, TradeList.class);
								// A full page means more may exist. For example, 25 rows keep
								// load-more on, while 12 rows turn it off. A last page of exactly
								// 25 leaves it on, so the next load-more returns an empty page and
								// then turns it off.
								if (mList.getAccountStatementList().size() >= 25) {
									mlistviw.setPullLoadEnable(true);
								} else {
									mlistviw.setPullLoadEnable(false);
								}
								if (mNeedRefresh) {
									// On refresh, old rows are dropped before page one is added,
									// so results never mix with an earlier listing.
									mListItem.clear();
								}
								for (int i = 0; i < mList.getAccountStatementList().size(); i++) {
									mListItem.add(mList.getAccountStatementList().get(i));
								}
								if (mNeedRefresh) {
									mAdapter = new MyAdapter(TradeActivity.this, mListItem);
									mlistviw.setAdapter(mAdapter);
								}
								// For appends, this relies on the adapter created by an earlier
								// refresh response.
								mAdapter.notifyDataSetChanged();

							} else {
								Toast.makeText(TradeActivity.this, s.getString("message"), Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String msg) {
						hideLoading();
						if (!mNeedRefresh) {
							// Undoing the increment from onLoadMore means the next load-more asks
							// for the same page again. For example, if page 3 fails, mPageNum
							// returns to 2, and the retry increments it back to 3.
							mPageNum--;
						}
						DialogUtils.showToastShort(getApplicationContext(), msg);
					}
				});
	}

	/**
	 * Mirrors getCashTradeInfo step for step, but posts to the consumer statement endpoint.
	 */
	private void getCosumerTradeInfo() {
		JSONObject jsonobject = new JSONObject();
		try {
			if (flag.equals("1")) {
				jsonobject.put("accountId", ModelConstant.cashAccountId);
			} else {
				jsonobject.put("accountId", ModelConstant.sumeAccountId);
			}
			jsonobject.put("currentPage", String.valueOf(mPageNum));
			jsonobject.put("showCount", "25");
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getConsumerAccountStatement.do",
				jsonobject.toString(), new MCallBack() {

					@Override
					public void onSucced(String con) {
						hideLoading();
						try {
							JSONObject s = new JSONObject(con);
							String isSucess = s.getString("code");
							if (isSucess.equals("000")) {
								Gson gson = new Gson();
								mList = gson.fromJson(con, TradeList.class);
								if (mList.getAccountStatementList().size() >= 25) {
									mlistviw.setPullLoadEnable(true);
								} else {
									mlistviw.setPullLoadEnable(false);
								}
								if (mNeedRefresh) {
									mListItem.clear();
								}
								for (int i = 0; i < mList.getAccountStatementList().size(); i++) {
									mListItem.add(mList.getAccountStatementList().get(i));
								}
								if (mNeedRefresh) {
									mAdapter = new MyAdapter(TradeActivity.this, mListItem);
									mlistviw.setAdapter(mAdapter);
								}
								mAdapter.notifyDataSetChanged();
							} else {
								Toast.makeText(TradeActivity.this, s.getString("message"), Toast.LENGTH_SHORT).show();
							}

						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(String msg) {
						hideLoading();
						if (!mNeedRefresh) {
							mPageNum--;
						}
						DialogUtils.showToastShort(getApplicationContext(), msg);
					}
				});
	}

	class MyAdapter extends BaseAdapter {
		Context mContext;
		List<Trade> mList;

		public MyAdapter(Context context, List<Trade> list) {
			mContext = context;
			mList = list;
		}

		@Override
		public int getCount() {
			return mList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return mList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			// Rows have no stable ids, so the position serves as the id.
			return arg0;
		}

		@Override
		public View getView(int poisition, View view, ViewGroup arg2) {
			TradeActivity.MyAdapter.Holder holder = null;
			// A new row is inflated only when no recycled view is offered. The holder caches its
			// five text views in the tag so recycled rows skip the lookups.
			if (view == null) {
				view = (RelativeLayout) ((LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.trade_list_item, null);
				holder = new TradeActivity.MyAdapter.Holder();
				holder.timeTv = (TextView) view.findViewById(R.id.trade_list_item_time_tv);
				holder.typeTv = (TextView) view.findViewById(R.id.trade_list_item_content_tv);
				holder.descTv = (TextView) view.findViewById(R.id.trade_list_item_desc_tv);
				holder.cashTv = (TextView) view.findViewById(R.id.trade_list_item_cash_tv);
				holder.currentCashTv = (TextView) view.findViewById(R.id.trade_list_item_current_cash_tv);
				view.setTag(holder);
			} else {
				holder = (TradeActivity.MyAdapter.Holder) view.getTag();
			}

			final Trade trade = mList.get(poisition);
			holder.timeTv.setText(trade.getOperateTimeStr());
			holder.descTv.setText(trade.getRemarks());
			// The running balance follows the entry in every case. Only the type label and amount
			// text below depend on the operation type.
			holder.currentCashTv.setText("余额：" + trade.getCurrentBalanceYuan() + "元");

			String type = trade.getOperateType();

			// Codes 01, 05 and 06 count as income with a plus sign, and 02 as expense. Codes 03
			// and 04 show the frozen amount, while 07 shows the settled amount, all with a minus
			// sign.
			if (type.equals("01") || type.equals("05") || type.equals("06")) {
				holder.typeTv.setText("收入");
				holder.cashTv.setText("+" + trade.getAmountYuan() + "元");
			} else if (type.equals("02")) {
				holder.typeTv.setText("支出");
				holder.cashTv.setText("-" + trade.getAmountYuan() + "元");
			} else if (type.equals("03")) {
				holder.typeTv.setText("预授权");
				holder.cashTv.setText("-" + trade.getFreezeAmountYuan() + "元");
			} else if (type.equals("04")) {
				holder.typeTv.setText("预授权撤销");
				holder.cashTv.setText("-" + trade.getFreezeAmountYuan() + "元");
			} else if (type.equals("07")) {
				holder.typeTv.setText("预授权完成");
				holder.cashTv.setText("-" + trade.getAmountYuan() + "元");
			}

			return view;
		}

		class Holder {
			TextView timeTv, typeTv, descTv, cashTv, currentCashTv;
		}
	}

	@Override
	public void onRefresh() {
		// Refresh always starts again from page one and marks the response to replace the list.
		mPageNum = 1;
		mNeedRefresh = true;
		if (flag.equals("1")) {
			getCashTradeInfo();
		} else {
			getCosumerTradeInfo();
		}
		// onLoad runs as soon as the request is sent, so the header and footer stop spinning
		// before the response arrives.
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// The page is advanced before the request so that it goes out with the new number; the
		// failure callback rolls it back.
		mPageNum++;
		mNeedRefresh = false;
		if (flag.equals("1")) {
			getCashTradeInfo();
		} else {
			getCosumerTradeInfo();
		}
		onLoad();
	}

	private void onLoad() {
		mlistviw.stopRefresh();
		mlistviw.stopLoadMore();
		// The refresh header's time label is set to a fixed "just now" text rather than a
		// timestamp.
		mlistviw.setRefreshTime("刚刚");
	}
}
