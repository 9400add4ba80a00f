/*
 * Shows the special-sale list for one merchant, taken from the launching intent's "merchartId"
 * extra. getProductList posts that id to the mall service and, on a "000" code, maps the whole
 * reply with Gson into a SpecialProductList. setData then hangs a MyAdapter over its otherlist.
 * Each row shows the sale's image, a status badge, the time and the price. A tap on a row opens
 * either the single-product detail screen or the multi-product sale list, depending on
 * specialType, and only for a logged-in user. Pull-to-refresh and a tap on the no-result text both
 * run the same request again.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.ADInfo;
import com.lorvolia.gtlcp.bean.PecialSale;
import com.lorvolia.gtlcp.bean.SpecialProductList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.lorvolia.gtlcp.xListView.XListView.IXListViewListener;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ShopProductListActivity extends BaseActivity implements OnClickListener, IXListViewListener {
	ImageView backIV;

	/**
	 * Read in onBindView and sent to the server as "merchantId"; getProductList needs it set
	 * first.
	 */
	String merchartId;

	XListView mListView;

	TextView main_tab_o5_noresult_tv;

	private ArrayList<HashMap<String, Object>> mItems = new ArrayList<HashMap<String, Object>>();

	private List<Map<String, String>> timeMap;

	private ArrayList<ADInfo> infos;

	@Override
	public Object offerLayout() {
		return R.layout.main_tab_05;
	}

	private void initView() {
		backIV = (ImageView) findViewById(R.id.maint_tab_05_back);
		backIV.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		mListView = (XListView) findViewById(R.id.main_tab_05_list_view);
		// Footer load-more is switched off, so pull-to-refresh is the only gesture that reaches
		// this activity's list listener methods.
		mListView.setPullLoadEnable(false);
		mListView.setXListViewListener(this);

		main_tab_o5_noresult_tv = (TextView) findViewById(R.id.main_tab_o5_noresult_tv);
		// The no-result text also serves as a retry button that re-requests the list.
		main_tab_o5_noresult_tv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				getProductList();
			}
		});

		// The first fetch runs only after the list and the no-result view are bound, because both
		// response callbacks use them.
		getProductList();

	}

	/**
	 * Reads mList.getOtherlist() on every call instead of keeping its own copy, so the count, the
	 * items and the row clicks all follow whatever list the SpecialProductList holds.
	 */
	class MyAdapter extends BaseAdapter {

		Context mContext;
		SpecialProductList mList;

		public MyAdapter(Context mContext, SpecialProductList mList) {
			this.mContext = mContext;
			this.mList = mList;
		}

		@Override
		public int getCount() {
			return mList.getOtherlist().size();
		}

		@Override
		public Object getItem(int position) {
			return mList.getOtherlist().get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final Holder holder;
			// Rows are recycled. A fresh row is inflated once and its child views are cached in a
			// Holder stored as the tag. A reused row gets its Holder back from the tag.
			if (convertView == null) {
				LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = (LinearLayout) inflater.inflate(R.layout.main_tab_05_listview, null);
				holder = new Holder();
				holder.main_tab_05_listView_imageView = (ImageView) convertView
						.findViewById(R.id.main_tab_05_listView_imageView);
				holder.main_tab_05_listView_state_iv = (ImageView) convertView
						.findViewById(R.id.main_tab_05_listView_state_iv);
				holder.main_tab_05_price = (TextView) convertView.findViewById(R.id.main_tab_05_price);
				holder.main_tab_05_price_desc = (TextView) convertView.findViewById(R.id.main_tab_05_price_desc);
				holder.main_tab_05_time = (TextView) convertView.findViewById(R.id.main_tab_05_time);
				holder.main_tab_05_disAccount_tv = (TextView) convertView.findViewById(R.id.main_tab_05_disAccount_tv);
				convertView.setTag(holder);
			} else {
				holder = (Holder) convertView.getTag();
			}

			final PecialSale mPecialSale = mList.getOtherlist().get(position);

			ImageLoader.getInstance().displayImage(mPecialSale.getSpecialImage(), holder.main_tab_05_listView_imageView);

			// Status "0", "1" and "2" each pick a badge image. Any other value leaves the badge
			// that the recycled row already had.
			if (mPecialSale.getStatus().equals("0")) {
				holder.main_tab_05_listView_state_iv.setBackgroundResource(R.mipmap.running);
			}
			if (mPecialSale.getStatus().equals("1")) {
				holder.main_tab_05_listView_state_iv.setBackgroundResource(R.mipmap.readly);
			}
			if (mPecialSale.getStatus().equals("2")) {
				holder.main_tab_05_listView_state_iv.setBackgroundResource(R.mipmap.finished);
			}

			holder.main_tab_05_price_desc.setText(mPecialSale.getSpecialName());
			holder.main_tab_05_time.setText(mPecialSale.getEndTime());
			holder.main_tab_05_disAccount_tv.setText("低至" + mPecialSale.getSpecialDiscount() + "折");

			// Status "1" shows "start - end" and puts the discount text in the price field, so the
			// separate discount label is hidden. Other statuses show only the end time and a
			// price. For example, with specialPrice "99" the price reads "99" when specialType is
			// "0" and "99 起" for any other type.
			if (mPecialSale.getStatus().equals("1")) {// 即将开始
				holder.main_tab_05_time.setText(mPecialSale.getStartTime() + " - " + mPecialSale.getEndTime());
				holder.main_tab_05_price.setText("低至" + mPecialSale.getSpecialDiscount() + "折");
				holder.main_tab_05_disAccount_tv.setVisibility(View.GONE);
			} else {
				holder.main_tab_05_price_desc.setText(mPecialSale.getSpecialName());
				holder.main_tab_05_time.setText(mPecialSale.getEndTime());
				holder.main_tab_05_disAccount_tv.setText("低至" + mPecialSale.getSpecialDiscount() + "折");
				// The label must be made visible again because a recycled row may have hidden it
				// for a status "1" sale.
				holder.main_tab_05_disAccount_tv.setVisibility(View.VISIBLE);

				if (mPecialSale.getSpecialType().equals("0")) {
					holder.main_tab_05_price.setText(mPecialSale.getSpecialPrice());
				} else {
					holder.main_tab_05_price.setText(mPecialSale.getSpecialPrice() + " 起");
				}
			}

			// A new listener is set on each bind so that it captures this position's mPecialSale
			// rather than the one the recycled row showed before.
			convertView.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					// A guest gets the login dialog and no navigation.
					if (!LatteApplication.instance.isLogin()) {
						showDialog("1", ShopProductListActivity.this);
						return;
					}
					// Type "0" opens ProductDetailActivity with the sale object and its timing
					// fields. Type "1" opens SaleListActivity with fewer extras. Any other type
					// does nothing on tap.
					if (mPecialSale.getSpecialType().equals("0")) {
						// 单品
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("key_object", mPecialSale);
						bundle.putString("piupTime", mPecialSale.getPiupTime());
						bundle.putString("piupendTime", mPecialSale.getPiupendTime());
						bundle.putString("whereForm", "0");
						bundle.putString("specialId", mPecialSale.getSpecialId());
						bundle.putString("remainTime", mPecialSale.getEndTime());
						bundle.putString("specialDiscount", mPecialSale.getSpecialDiscount());
						intent.putExtras(bundle);
						intent.setClass(ShopProductListActivity.this, ProductDetailActivity.class);
						startActivity(intent);
					}

					if (mPecialSale.getSpecialType().equals("1")) {
						// 多品
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("key_object", mPecialSale);
						bundle.putString("piupTime", mPecialSale.getPiupTime());
						bundle.putString("piupendTime", mPecialSale.getPiupendTime());
						bundle.putString("specialId", mPecialSale.getSpecialId());
						intent.putExtras(bundle);
						intent.setClass(ShopProductListActivity.this, SaleListActivity.class);
						startActivity(intent);
					}
				}
			});

			return convertView;
		}

		class Holder {
			private TextView main_tab_05_disAccount_tv;
			private TextView main_tab_05_time;
			private TextView main_tab_05_price_desc;
			private TextView main_tab_05_price;
			private ImageView main_tab_05_listView_imageView;
			private ImageView main_tab_05_listView_state_iv;
		}

	}

	/**
	 * Click handler for the activity as a listener; it always opens ProductOrderListActivity,
	 * whatever view was clicked.
	 */
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.setClass(this, ProductOrderListActivity.class);
		startActivity(intent);
	}

	SpecialProductList mList;

	/**
	 * Builds banner entries from promotionslist (image URL plus content "top-->i") and a time
	 * entry for each otherlist item. A trailing ":00" is added to each end time, so "12:30"
	 * becomes "12:30:00". It then sets the no-result visibility and installs a new adapter.
	 */
	private void setData(SpecialProductList mList) {
		infos = new ArrayList<ADInfo>();
		// 限时抢购
		for (int i = 0; i < mList.getPromotionslist().size(); i++) {
			ADInfo info = new ADInfo();
			info.setUrl(mList.getPromotionslist().get(i).getSpecialImage());
			info.setContent("top-->" + i);
			infos.add(info);
		}

		timeMap = new ArrayList<Map<String, String>>();

		// 活动商品
		for (int i = 0; i < mList.getOtherlist().size(); i++) {
			Map<String, String> map = new HashMap<String, String>();
			map.put("time", getTime(mList.getOtherlist().get(i).getEndTime() + ":00"));
			timeMap.add(map);
		}

		if (mList.getOtherlist().size() == 0) {
			main_tab_o5_noresult_tv.setVisibility(View.VISIBLE);
		} else {
			main_tab_o5_noresult_tv.setVisibility(View.GONE);
		}

		// An empty otherlist makes the list show the no-result text, which stays tappable for a
		// retry.
		mListView.setEmptyView(main_tab_o5_noresult_tv);
		// A new adapter is installed on every successful fetch, replacing the previous one.
		mListView.setAdapter(new MyAdapter(this, mList));
	}

	@Override
	public void onBindView() {
		hideActionBar();
		LatteApplication.instance.addActivity(this);
		// Must be read before initView, since initView starts the request that sends it.
		merchartId = getIntent().getStringExtra("merchartId");
		initView();
	}

	@Override
	public void destory() {
	}

	/**
	 * 获取商品列表
	 */
	private void getProductList() {
		showLoading("请求中");
		JSONObject obj = new JSONObject();
		try {
			obj.put("merchantId", merchartId);
		} catch (Exception e) {
		}

		String url = ModelConstant.MALL_URL + "/restful/getPecialSaleList.do";
		// The request body is a single form field, "paramMap", holding the JSON text.
		OkHttpUtils.post().url(url).addParams("paramMap", obj.toString()).build().execute(new StringCallback() {

			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
				DialogUtils.showToast(getApplicationContext(), "获取商品列表失败~请稍后再试");
				// If no adapter has been set yet, the list counts as empty, so the no-result text
				// appears and offers a retry.
				mListView.setEmptyView(main_tab_o5_noresult_tv);
				e.printStackTrace();
			}

			@Override
			public void onResponse(String response) {
				hideLoading();

				try {
					JSONObject obj = new JSONObject(response);
					// The reply is parsed twice: org.json checks the code, then Gson maps the full
					// text. Any other code shows the server's message. A parse failure is
					// swallowed and leaves the screen unchanged.
					if (obj.getString("code").equals("000")) {
						mList = new SpecialProductList();
						Gson gson = new Gson();
						mList = gson.fromJson(response.toString(), SpecialProductList.class);

						setData(mList);
					} else {
						DialogUtils.showToast(getApplicationContext(), obj.getString("message"));
					}
				} catch (Exception e) {
				}
			}
		});
	}

	/**
	 * 加载更多
	 */
	@Override
	public void onLoadMore() {
		// Only stops the header and footer indicators; nothing more is fetched.
		onLoad();
	}

	/**
	 * 刷新页面
	 */
	@Override
	public void onRefresh() {
		// The request is asynchronous, so onLoad stops the pull indicator at once; the loading
		// dialog from getProductList covers the wait.
		getProductList();
		onLoad();
	}

	/**
	 * 加载要调用的方法
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	/**
	 * 原样返回结束时间
	 */
	private String getTime(String endTime) {
		return endTime;
	}

}
