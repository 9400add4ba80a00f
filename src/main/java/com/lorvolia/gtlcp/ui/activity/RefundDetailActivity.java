/*
 * Shows the refund for one order: it reads the order code from the launching intent, posts it to
 * the mall server's refund-info endpoint, and parses the reply with Gson into a RefundInfo.
 * setData then fills the amount and refund-manner labels and builds a timeline list of
 * time/description maps, which the inner adapter renders one row per map. onBindView must look up
 * the views before the request is sent, since the response callback writes into them.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.RefundInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RefundDetailActivity extends BaseActivity implements
View.OnClickListener{

	
	@Override
	public Object offerLayout() {
		return R.layout.refund_detail;
	}

	@Override
	public void destory() {
	}
	
	ImageView back;
	TextView cashTv,accountTv;
	ListView mListView;
	/**
	 * Timeline rows for the ListView; each map holds a "time" and a "desc" string, and the list is
	 * rebuilt on every setData call.
	 */
	private List<Map<String, String>> mListItem;
	
	String orderCode;

	@Override
	public void onBindView() {
		hideActionBar();
		LatteApplication.instance.addActivity(this);
		Bundle bundle = getIntent().getExtras();
		// The activity must be started with an extras Bundle carrying "orderCode"; it is the only
		// request parameter.
		orderCode = bundle.getString("orderCode");
		back = (ImageView)findViewById(R.id.refund_detail_back);
		back.setOnClickListener(this);
		cashTv = (TextView)findViewById(R.id.refund_detail_cash);
		accountTv = (TextView)findViewById(R.id.refund_detail_refund_address);
		mListView = (ListView)findViewById(R.id.refund_detail_listview);
		
		getRefundDetail();
	}
	
	/**
	 * 获取退款详情
	 */
	private void getRefundDetail() {
		showLoading("请求中");
		JSONObject params = new JSONObject();
		try {
			// The order code is wrapped in a JSON object and sent as the single form field
			// "paramMap".
			params.put("orderCode", orderCode);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils
		.post()
		.url(ModelConstant.MALL_URL + "/restful/getRefundInfo.do")
		.addParams("paramMap", params.toString())
		.build()
		.execute(new StringCallback() {
			@Override
			public void onError(Request request, Exception e) {
				hideLoading();
			}
			@Override
			public void onResponse(String response) {
				hideLoading();
				// Any failure while parsing the reply or filling the views is printed, and the
				// screen keeps whatever it showed before.
				try {
					JSONObject jsonObject = new JSONObject(response);
					RefundInfo info = new RefundInfo();
					Gson gson = new Gson();
					// The whole reply body maps onto RefundInfo; every refund field used in
					// setData comes from its getRefund() object.
					info = gson.fromJson(jsonObject.toString(), RefundInfo.class);
					setData(info);
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
	}
	
	private void setData(RefundInfo info){
		cashTv.setText("￥"+ info.getRefund().getRefundMoney());
		accountTv.setText(info.getRefund().getRefundManner());
		
		mListItem = new ArrayList<Map<String, String>>();
		// Audit status picks the timeline: "0" yields just the application row, "1" and "2" each
		// add an audit row after it, and any other value leaves the list empty.
		if(info.getRefund().getAudiStatus().equals("0")){
			Map<String, String> map = new HashMap<String, String>(); 
			map.put("time", "退款申请时间："+info.getRefund().getRefundDate());
			map.put("desc", "申请退款成功，请耐心等待管理员审核");
			mListItem.add(map);
		}
		
		if(info.getRefund().getAudiStatus().equals("1")){
			Map<String, String> map = new HashMap<String, String>(); 
			Map<String, String> map1= new HashMap<String, String>(); 
			map.put("time", "退款申请时间："+info.getRefund().getRefundDate());
			map.put("desc", "申请退款成功，请耐心等待管理员审核");
			map1.put("time", "审核时间："+info.getRefund().getAuditDate());
			map1.put("desc", info.getRefund().getAuditDescription());
			mListItem.add(map);
			mListItem.add(map1);
		}
		
		
		if(info.getRefund().getAudiStatus().equals("2")){
			Map<String, String> map = new HashMap<String, String>(); 
			Map<String, String> map1= new HashMap<String, String>(); 
			map.put("time", "退款申请时间："+info.getRefund().getRefundDate());
			map.put("desc", "申请退款成功，请耐心等待管理员审核");
			map1.put("time", "审核时间："+info.getRefund().getAuditDate());
			map1.put("desc", info.getRefund().getAuditDescription());
			mListItem.add(map);
			mListItem.add(map1);
		}
		// A fresh adapter is attached on each call, replacing any earlier list.
		mListView.setAdapter(new MyAdapter(RefundDetailActivity.this,mListItem));
	}

	@Override
	public void onClick(View v) {
		// The back image is the only view registered with this listener, so this just closes the
		// activity.
		switch (v.getId()) {
			case R.id.refund_detail_back:
			finish();
			break;
		}

	}
	class MyAdapter extends BaseAdapter {
		private Context mContext;

		public MyAdapter(Context context, List<Map<String, String>> list) {
			mContext = context;
			mList = list;
		}

		List<Map<String, String>> mList;

		public int getCount() {
			return mList.size();
		}

		public Object getItem(int position) {
			return mList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE); // 获取系统服务

			RelativeLayout rowView = (RelativeLayout) inflater.inflate(
					R.layout.refund_detail_list_item, null); // 由layout文件创建一个View对象

			ImageView cercleIv = (ImageView) rowView.findViewById(R.id.refund_detail_list_item_cercle_iv);
			TextView timeTv = (TextView) rowView.findViewById(R.id.refund_detail_list_item_time_tv);
			TextView contentTv = (TextView) rowView.findViewById(R.id.refund_detail_list_item_content_tv);
			
			cercleIv.setBackgroundResource(R.drawable.icon_car_stage);
			// Every row gets the icon_car_stage marker except the last, which gets the other
			// drawable; with two rows, position 1 is the one that differs.
			if(position==(mList.size()-1)){
				cercleIv.setBackgroundResource(R.drawable.icon_label_newsl_num);
			}
			
			timeTv.setText(mList.get(position).get(
					"time"));
			contentTv.setText(mList.get(position).get(
					"desc"));
			
			return rowView;
		}
	}

}
