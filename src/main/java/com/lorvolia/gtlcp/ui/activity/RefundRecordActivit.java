/*
 * Lists the current user's refund records page by page from the pay server in a YCRefreshView.
 * mPageNum drives paging: pull-to-refresh resets it to 1, the adapter's load-more callback
 * increments it, and both call getRecordList, which requests ten records for that page. The
 * response callback clears the adapter on page 1, appends each record as its JSON string, and
 * stops load-more once a page comes back short.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.RefundRecordAdapter;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class RefundRecordActivit extends BaseActivity{

	@BindView(R.id.refund_record_ycRefreshView)
	YCRefreshView refund_record_ycRefreshView;
	
	@BindView(R.id.refund_record_back_iv)
	ImageView refund_record_back_iv;
	RefundRecordAdapter adapter;
	
	/**
	 * One-based page index sent as currentPage; it is rolled back when a request for a later page
	 * fails.
	 */
	int mPageNum = 1;
	
	@Override
	public Object offerLayout() {
		return R.layout.refund_record_layout;
	}

	@Override
	public void destory() {
		
	}

	@Override
	public void onBindView() {
		hideActionBar();
		setImmersionStatusBar();
		StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
		LatteApplication.instance.addActivity(this);
		
		refund_record_back_iv.setOnClickListener(v -> finish());
		
		LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
		linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
		RecycleViewItemLine recycleViewItemLine = new RecycleViewItemLine(this, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.devider));
		refund_record_ycRefreshView.addItemDecoration(recycleViewItemLine);
		refund_record_ycRefreshView.setLayoutManager(linearLayoutManager);
		adapter = new RefundRecordAdapter(RefundRecordActivit.this);
		refund_record_ycRefreshView.setAdapter(adapter);
		refund_record_ycRefreshView.setRefreshListener(() -> {
			// 下拉刷新
			mPageNum = 1;
			getRecordList();
		});
		refund_record_ycRefreshView.setEmptyView(R.layout.empty_view_layout);
		// Load-more advances the page before fetching, e.g. from page 2 the request asks for page
		// 3.
		adapter.setMore(R.layout.view_more, () -> {
			mPageNum++;
			getRecordList();
		});
		getRecordList();
	}
	
	/**
	 * 获取会员退款记录
	 */
	private void getRecordList() {
		showLoading("请求中");
		JSONObject params = new JSONObject();
		try {
			params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
			params.put("currentPage", mPageNum+"");
			// This page size must match the 10 used in the response callback to detect the final
			// page.
			params.put("showCount", "10");
		} catch (Exception e) {
			e.printStackTrace();
		}
		OkHttpUtils
		.post()
		.url(ModelConstant.PAY_URL + "/restful/pay/getUserMoneyBackPageList.do")
		.addParams("paramMap", params.toString())
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				refund_record_ycRefreshView.setRefreshing(false);
				hideLoading();
				DialogUtils.showToast(getApplicationContext(),"网络不稳定");
				// Undo the increment so the next load-more asks for the same page again; page 1 is
				// never rolled below 1.
				if (mPageNum > 1)
					mPageNum--;
				e.printStackTrace();
			}
			@Override
			public void onResponse(String response) {
				System.out.println("退款记录"+response);
				hideLoading();
				try {
					JSONObject jsonObject = new JSONObject(response);
					if(jsonObject.getString("code").equals("000")){
						JSONArray results = new JSONArray(jsonObject.getString("infoList"));
						// Only a first-page reply replaces the list and ends the pull-to-refresh
						// spinner; later pages append.
						if (mPageNum == 1) {
							refund_record_ycRefreshView.setRefreshing(false);
							adapter.clear();
						}
						for (int i = 0; i < results.length(); i++) {
							adapter.add(results.get(i).toString());
						}
						// A page with fewer than ten records is taken as the last one, e.g. seven
						// results pause further load-more.
						if (results.length() < 10)
							adapter.pauseMore();
						adapter.notifyDataSetChanged();
					} else {
						DialogUtils.showToast(getApplicationContext(),jsonObject.getString("message"));
						if (mPageNum > 1)
							mPageNum--;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
