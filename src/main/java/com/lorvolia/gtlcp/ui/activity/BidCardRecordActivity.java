/*
 * Shows the current user's settlement card applications in a paged XListView, ten per page, and
 * lets a rejected application be reopened for editing. getBidRecord posts the user id and page
 * number; its success callback hands the parsed SettlementRecord to setData, which either replaces
 * or appends to mListItem, and MyAdapter renders that list. mPageNum and mNeedRefresh are shared
 * by the refresh, load-more, resume and retry paths and must be set before getBidRecord is called,
 * since the callbacks read them to decide between replacing the list and rolling back a page. A
 * rejected row's dialog calls getBidCardDetail, whose result goes to setFuture to open the
 * matching edit screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Settlement;
import com.lorvolia.gtlcp.bean.SettlementCardApply;
import com.lorvolia.gtlcp.bean.SettlementRecord;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.ToastUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BidCardRecordActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{


	XListView mListView;
	MyAdapter myAdapter;
	TextView noResultTv;
	private ImageView leftBackv;
	/**
	 * true means the next response replaces mListItem; false means it is appended and a failure
	 * rolls mPageNum back by one.
	 */
	Boolean mNeedRefresh = true;
	/**
	 * One-based page sent as currentPage; onRefresh and onResume reset it to 1, onLoadMore raises
	 * it before the request.
	 */
	private int mPageNum = 1;
	/**
	 * Backing list read directly by MyAdapter; it grows by one page per successful load-more.
	 */
	private List<SettlementCardApply> mListItem = new ArrayList<SettlementCardApply>();
	
	@Override
	public Object offerLayout() {
		return R.layout.activity_bid_record;
	}

	@Override
	public void onBindView() {
		hideActionBar();
		StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
		LatteApplication.instance.addActivity(this);
		initViews();
	}

	public void initViews(){

		
		
		 noResultTv = (TextView) findViewById(R.id.pay_record_noResult_tv);
		 // The empty-state text doubles as a retry control: tapping it calls getBidRecord with the
		 // current page and mode.
		 noResultTv.setOnClickListener(this);
		 
		 mListView = (XListView) findViewById(R.id.pay_record_list_view);
		 // The list view shows noResultTv by itself when the adapter has no rows.
		 mListView.setEmptyView(noResultTv);
		 mListView.setXListViewListener(this);		 
		 leftBackv = (ImageView) findViewById(R.id.pay_record_back);	
		 myAdapter = new MyAdapter(this);
		 mListView.setAdapter(myAdapter);
		 leftBackv.setOnClickListener(this);
		 getBidRecord();
		 
	}
	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.pay_record_noResult_tv:
			getBidRecord();
			break;
		case R.id.pay_record_back:
			// The caller receives RESULT_OK when the user leaves through the back icon.
			setResult(RESULT_OK);
			BidCardRecordActivity.this.finish();
			break;
		}
	}

	

	private void setData(SettlementRecord mSettlementApply) {
		// A full page of 10 (the showCount sent in getBidRecord) enables pull-up loading; fewer
		// means the last page, e.g. 7 rows disables it.
		if (mSettlementApply.getSettlementCardApplyList().size() >= 10) {
			mListView.setPullLoadEnable(true);
		} else {
			mListView.setPullLoadEnable(false);
		}

		// Only a refresh clears the old rows and updates the empty text; in load-more mode earlier
		// pages stay and new rows follow them.
		if (mNeedRefresh) {
			mListItem.clear();
			if (Utils.isBlank(mSettlementApply.getSettlementCardApplyList()) == false
					&& mSettlementApply.getSettlementCardApplyList().size() != 0) {
				noResultTv.setVisibility(View.GONE);
			} else {
				noResultTv.setVisibility(View.VISIBLE);
			}
		}
		for (int i = 0; i < mSettlementApply.getSettlementCardApplyList().size(); i++) {
			mListItem.add(mSettlementApply.getSettlementCardApplyList().get(i));
		}

		// After a refresh a fresh adapter is attached over the same mListItem, so the list is
		// redrawn from the first row.
		if (mNeedRefresh) {
			myAdapter = new MyAdapter(this);
			mListView.setAdapter(myAdapter);
		}
		myAdapter.notifyDataSetChanged();
	}



	/**
	 * Sends userId, showCount and currentPage as a JSON body, all values as strings; the loading
	 * indicator shown here is hidden in both callbacks.
	 */
	private void getBidRecord() {
		showLoading("请求中");
		JSONObject params = new JSONObject();
		try {
			params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
			params.put("showCount",  "10");
			params.put("currentPage", mPageNum + "");
	
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getSettlementCardApplyPageList.do",params.toString(), new MCallBack() {
			
			@Override
			public void onSucced(String json) {
				hideLoading();
				try {
					JSONObject jobj = new JSONObject(json);
					// Only code "000" counts as success; then the same JSON text is parsed again
					// with Gson into SettlementRecord.
					if (jobj.getString("code").equals("000")) {
						SettlementRecord mSettlementApply = new Gson().fromJson(json, SettlementRecord.class);
						if(mSettlementApply !=null){
							setData(mSettlementApply);
						}
					}else {
						// A failed load-more undoes its page increment, e.g. page 2 failing sets
						// mPageNum back to 1 so the next pull-up asks for page 2 again.
						if (!mNeedRefresh) {
							mPageNum=mPageNum-1;
						}
						ToastUtils.getInstanc(getApplicationContext()).showToast(jobj.getString("message"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			
			@Override
			public void onFailure(String error) {
				hideLoading();
				if (!mNeedRefresh) {
					mPageNum=mPageNum-1;
				}
				ToastUtils.getInstanc(getApplicationContext()).showToast(error);
				
			}
		});
	}

	class MyAdapter extends BaseAdapter{
		Context mContext;
		public MyAdapter(Context context) {
			mContext=context;
		}

		@Override
		public int getCount() {
			return mListItem.size();
		}

		@Override
		public Object getItem(int position) {
			return mListItem.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are just positions, as rows have no id of their own here.
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// New rows are inflated once and their child views cached in a ViewHolder tag;
			// recycled rows reuse that holder, so every field shown must be set on each call.
			if(convertView==null){
				LayoutInflater mInflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView=(LinearLayout)mInflater.inflate(R.layout.item_bid_record, null);
				holder = new ViewHolder();
				holder.vehicleNumTv = (TextView) convertView.findViewById(R.id.tv_vehicleNum);
				holder.timeTv = (TextView) convertView.findViewById(R.id.tv_time);
				holder.cardNoTv = (TextView) convertView.findViewById(R.id.tv_cardNum);
				holder.statusTv = (TextView) convertView.findViewById(R.id.tv_status);
				holder.typeTv = (TextView) convertView.findViewById(R.id.tv_type);
				holder.btn_change = (Button) convertView.findViewById(R.id.btn_change);
				holder.rl_cardNum= (RelativeLayout) convertView.findViewById(R.id.rl_cardNum);
				convertView.setTag(holder);
			}else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Copied into finals so the click listener and dialog for this row keep this row's id
			// and rejection text.
			final String cardApplyId = mListItem.get(position).getCardApplyId();
			final String cardDes = mListItem.get(position).getCardDes();

			holder.vehicleNumTv.setText(mListItem.get(position).getVehicleNum());
			holder.timeTv.setText(mListItem.get(position).getCardApplyTimeStr());
			holder.cardNoTv.setText(mListItem.get(position).getCardNo());


			// Codes "02" to "05" each pick one label; any other code sets no type text.
			String type = mListItem.get(position).getApplyType();
			if(type.equals("02")){//无车
				holder.typeTv.setText("卡宝无车绑卡");
			}
			if(type.equals("03")){//有车
				holder.typeTv.setText("卡宝有车绑卡");
			}
			if(type.equals("04")){//有车
				holder.typeTv.setText("卡宝有车办卡");
			}
			if(type.equals("05")){//无车
				holder.typeTv.setText("卡宝无车办卡");
			}

			String status = mListItem.get(position).getStatus();
			// Status "1" is pending and hides the edit button; for types "04" and "05" the
			// card-number row is hidden while pending or rejected.
			if(status.equals("1")){
				holder.statusTv.setText("受理中");
				holder.btn_change.setVisibility(View.GONE);
				if(type.equals("04")||type.equals("05")){
					holder.rl_cardNum.setVisibility(View.GONE);
				}
			}
			// Status "2" is rejected and is the only status that shows the edit button, so only
			// rejected rows can open the dialog.
			if(status.equals("2")){
				holder.statusTv.setText("已驳回");
				holder.btn_change.setVisibility(View.VISIBLE);
				if(type.equals("04")||type.equals("05")){
					holder.rl_cardNum.setVisibility(View.GONE);
				}
			}
			// Status "3" is approved and always shows the card-number row.
			if(status.equals("3")){
				holder.statusTv.setText("审核通过");
				holder.btn_change.setVisibility(View.GONE);
				holder.rl_cardNum.setVisibility(View.VISIBLE);
			}


			// A new listener is set on every bind so a recycled button acts for the row now shown,
			// not the one it was first built for.
			holder.btn_change.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					AlertDialog.Builder builder = new AlertDialog.Builder(BidCardRecordActivity.this);
					builder.setTitle("驳回原因");
					builder.setMessage(""+cardDes);
					builder.setPositiveButton("修改", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Choosing the positive button fetches the full application and then
							// opens the edit screen through setFuture.
							getBidCardDetail(cardApplyId);
							dialog.dismiss();
						}
					});
					builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.dismiss();
						}
					});
					builder.create().show();
				}
			});

			return convertView;
		}
	}
	
	class ViewHolder{
		TextView vehicleNumTv;
		TextView timeTv;
		TextView cardNoTv;
		TextView statusTv;
		TextView typeTv;
		Button btn_change;
		RelativeLayout rl_cardNum;
	}


	@Override
	public void onRefresh() {
		// Refresh goes back to page 1 in replace mode; onLoad runs as soon as getBidRecord
		// returns, not from its callbacks.
		mPageNum=1;
		mNeedRefresh = true;
		getBidRecord();
		onLoad();
		
	}

	@Override
	public void onLoadMore() {
		// The page is raised before the request; getBidRecord's callbacks lower it again if the
		// load fails.
		mPageNum=mPageNum+1;
		mNeedRefresh = false;
		getBidRecord();
		onLoad();
		
	}
	
	/**
	 * Stops both pull indicators whichever gesture started them, and sets the shown refresh time
	 * text.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}

	@Override
	public void destory() {

	}

	@Override
		protected void onResume() {
			super.onResume();
			// Each return to this screen reloads page 1 in replace mode, e.g. after coming back
			// from a screen opened by setFuture.
			mPageNum=1;
			mNeedRefresh = true;
			getBidRecord();
		}


	/**
	 * Posts only cardApplyId; a failure just hides the loading indicator with no message to the
	 * user.
	 */
	private void getBidCardDetail(String id){
		showLoading("请求中");
		JSONObject params = new JSONObject();
		try {
			params.put("cardApplyId",  id);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getSettlementCardApplyDetail.do",params.toString(), new MCallBack() {
			@Override
			public void onSucced(String json) {
				hideLoading();
				Log.i("结算卡记录详情",json);
				try {
					JSONObject jobj = new JSONObject(json);
					if (jobj.getString("code").equals("000")) {
						Settlement mSettlementApply=new Gson().fromJson(json, Settlement.class);
						// Routing happens only when the response carries an application object.
						if (mSettlementApply.getSettlementCardApply() !=null){
							setFuture(mSettlementApply.getSettlementCardApply());
						}
					} else {
						Toast.makeText(BidCardRecordActivity.this, jobj.getString("message"), Toast.LENGTH_SHORT).show();

					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			@Override
			public void onFailure(String error) {
				hideLoading();
			}
		});
	}

	/**
	 * Chooses the edit screen from applyType and isOperation and passes the application as a
	 * serializable extra: key "obj" for BidCardAddVehicleActivity, key "settlementCardApply" for
	 * BidOrBandHaveCarSubmitActivity. Every route sends from "2". Since applyType matches one code
	 * at most, at most one activity starts; types "02" and "05" with an isOperation other than
	 * "01" or "02" start nothing.
	 */
	private void setFuture(SettlementCardApply mSettlementCardApply) {

		String status = mSettlementCardApply.getIsOperation();
		String applyType = mSettlementCardApply.getApplyType();
		Intent mIntent = new Intent();
		if(applyType.equals("02") && status.equals("01")) {//无车绑卡
			mIntent.setClass(this, BidCardAddVehicleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("obj", mSettlementCardApply);
			mIntent.putExtra("bidOrBand", "1");
			mIntent.putExtra("from", "2");
			// Repeats the earlier bidOrBand put with the same value, so the extra stays "1".
			mIntent.putExtra("bidOrBand", "1");
			mIntent.putExtras(bundle);
			startActivity(mIntent);
		}

		if(applyType.equals("02") && status.equals("02")) {//无车绑卡
			mIntent.setClass(this, BidCardAddVehicleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("obj", mSettlementCardApply);
			mIntent.putExtra("bidOrBand", "1");
			mIntent.putExtra("from", "2");
			mIntent.putExtras(bundle);
			startActivity(mIntent);
		}

		// Type "04" opens the submit screen with bidOrBand "2", type "03" below with "1", whatever
		// isOperation is.
		if(applyType.equals("04")) {//有车办卡
			mIntent.setClass(this, BidOrBandHaveCarSubmitActivity.class);
			mIntent.putExtra("from", "2");
			mIntent.putExtra("bidOrBand", "2");
			Bundle bundle = new Bundle();
			bundle.putSerializable("settlementCardApply", mSettlementCardApply);
			mIntent.putExtras(bundle);
			startActivity(mIntent);
		}

		if(applyType.equals("03")) {//有车绑卡
			mIntent.setClass(this, BidOrBandHaveCarSubmitActivity.class);
			mIntent.putExtra("from", "2");
			mIntent.putExtra("bidOrBand", "1");
			Bundle bundle = new Bundle();
			bundle.putSerializable("settlementCardApply", mSettlementCardApply);
			mIntent.putExtras(bundle);
			startActivity(mIntent);
		}

		if(applyType.equals("05") && status.equals("01")) {//无车办卡
			mIntent.setClass(this, BidCardAddVehicleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("obj", mSettlementCardApply);
			mIntent.putExtra("bidOrBand", "1");
			mIntent.putExtra("from", "2");
			// Putting the same key again replaces it, so this route sends bidOrBand "2", not the
			// "1" set two lines up.
			mIntent.putExtra("bidOrBand", "2");
			mIntent.putExtras(bundle);
			startActivity(mIntent);
		}

		// Builds the same intent as the "05"/"01" branch above, so for type "05" both isOperation
		// values lead to the same screen with the same extras.
		if(applyType.equals("05") && status.equals("02")) {
			mIntent.setClass(this, BidCardAddVehicleActivity.class);
			Bundle bundle = new Bundle();
			bundle.putSerializable("obj", mSettlementCardApply);
			mIntent.putExtra("bidOrBand", "1");
			mIntent.putExtra("from", "2");
			mIntent.putExtra("bidOrBand", "2");
			mIntent.putExtras(bundle);
			startActivity(mIntent);
		}

	}

}
