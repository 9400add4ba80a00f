/*
 * Shows the current user's mall orders as a pull-to-refresh list, fetched ten at a time from the
 * mall getOrdersList endpoint. Every load goes through getProductOrderList, which posts the page
 * in mPage and hands a successful reply to setData. mNeedRefresh decides whether that reply
 * replaces mList or is appended to it. mList is shared with the adapter, so setData only changes
 * it and then calls notifyDataSetChanged. Each row shows the first commodity of an order, and
 * orderStatus picks the state label, its colour and which buttons appear; the buttons and row taps
 * open payment, refund or detail screens carrying the order.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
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
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Orders;
import com.lorvolia.gtlcp.bean.ProductOrderList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 车商城 订单列表
 *
 */
public class ProductOrderListActivity extends BaseActivity implements XListView.IXListViewListener{
	
	private ImageView back;
	
	/**
	 * Its empty view is the no-result text, which is shown whenever the adapter count is 0.
	 */
	private XListView mListView;
	/**
	 * Bound in initView to the same list instance as mList, so it must exist before any reply
	 * reaches setData.
	 */
	MyAdapter mAdapter;
	/**
	 * Shared by reference with mAdapter; setData clears or appends to this one instance, so
	 * assigning a new list here would leave the adapter showing the old one.
	 */
	private List<Orders> mList = new ArrayList<Orders>();
	
	/**
	 * 1-based page sent as currentPage. onLoadMore raises it, refresh paths reset it to 1, and a
	 * failed append steps it back.
	 */
	int mPage = 1;
	/**
	 * True when the next reply should replace mList (page 1 loads), false when it should be
	 * appended (load-more).
	 */
	Boolean mNeedRefresh = true;
	/**
	 * Doubles as a retry control when the list is empty.
	 */
	TextView product_order_layout_noresult_tv;
	
	@Override
	public Object offerLayout() {
		return R.layout.product_order_layout;
	}

	@Override
	public void onBindView() {
		hideActionBar();
		LatteApplication.instance.addActivity(this);
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);// 状态栏颜色
		initView();
	}

	@Override
	public void destory() {

	}
	
	/**
	 * The adapter is created here before the first request, so setData's notifyDataSetChanged
	 * always has an adapter to refresh.
	 */
	private void initView(){
		
		product_order_layout_noresult_tv = (TextView) findViewById(R.id.product_order_layout_noresult_tv);
		
		mListView = (XListView) findViewById(R.id.product_order_list_view);
		// Pull-up starts disabled; setData turns it on only after a full page of 10 arrives.
		mListView.setPullLoadEnable(false);// 关闭上拉加载更多
		mListView.setXListViewListener(this);
		mListView.setEmptyView(product_order_layout_noresult_tv);
		
		back = (ImageView) findViewById(R.id.product_order_back);
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
        // Tapping the empty-result text retries from page 1, replacing whatever mList holds.
        product_order_layout_noresult_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPage=1;
                mNeedRefresh=true;
                getProductOrderList();
            }
        });
		mAdapter = new MyAdapter(this, mList);
		mListView.setAdapter(mAdapter);
		
		getProductOrderList(); 
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every return to this screen and reloads page 1, so the response replaces the list
		// instead of adding a second copy of a page already shown.
		mPage = 1;
		mNeedRefresh = true;
		getProductOrderList();
	}
	
	/**
	 * Reads count and items from mItemList, which is the same instance as mList; getView reads
	 * mList directly, so both always agree.
	 */
	class MyAdapter extends BaseAdapter{
		
		private List<Orders> mItemList;
		private Context mContext;
		
		/**
		 * @param context 上下文
		 * @param list 需要适配的数据列表
		 */
		public MyAdapter(Context context, List<Orders> list){
			this.mContext = context;
			this.mItemList = list;
		}

		@Override
		public int getCount() {
			return mItemList.size();
		}

		@Override
		public Object getItem(int pos) {
			return mItemList.get(pos);
		}

		@Override
		public long getItemId(int id) {
			// The row position doubles as its id.
			return id;
		}

		@Override
		public View getView(int pos, View convertView, ViewGroup arg2) {
			Holder holder = null;
			
			// Only new rows are inflated and get a Holder with cached lookups; recycled rows reuse
			// the tagged Holder. Every text, visibility and listener below must therefore be set
			// on each bind, or it carries over from the order shown before.
			if(convertView == null){
				LayoutInflater inflater = (LayoutInflater) mContext
						.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				convertView = (LinearLayout) inflater.inflate(R.layout.product_order_listview_item, null);
				holder = new Holder();
				holder.iv = (ImageView)convertView.findViewById(R.id.product_order_listview_product_imageview);
				holder.orderSnTv = (TextView)convertView.findViewById(R.id.product_order_listview_order_sn_tv);
				holder.orderStateTv = (TextView)convertView.findViewById(R.id.product_order_listview_order_state_tv);
				holder.productNameTv = (TextView)convertView.findViewById(R.id.product_order_listview_product_name_tv);
				holder.sellingPriceTv = (TextView)convertView.findViewById(R.id.product_order_listview_new_price_tv);
				holder.payPriceTv = (TextView)convertView.findViewById(R.id.product_order_listview_Actual_pay_price_tv);
				holder.product_order_listview_Actual_pay_tv = (TextView)convertView.findViewById(R.id.product_order_listview_Actual_pay_tv);
				holder.priceTv = (TextView)convertView.findViewById(R.id.product_order_listview_old_price_tv);
				holder.productAmountTv = (TextView)convertView.findViewById(R.id.product_order_listview_product_amount_tv);
				holder.refund_btn = (Button) convertView.findViewById(R.id.product_order_listview_refund_btn);
				holder.takeGoods_btn = (Button) convertView.findViewById(R.id.product_order_listview_Take_delivery_of_goods_btn);
				holder.score_btn = (Button) convertView.findViewById(R.id.product_order_listview_score_btn);
				holder.pay_btn = (Button) convertView.findViewById(R.id.product_order_listview_pay_btn);
				
				convertView.setTag(holder);
			}else{
				holder = (Holder) convertView.getTag();
			}
			// Only the first commodity of each order is shown, so the lines below expect
			// commodityList to hold at least one entry.
			final Orders mOrder = mList.get(pos);//当前位置的订单
			
			try {
				// Wrapped so a missing image list or entry only skips the picture instead of
				// failing the whole row.
				ImageLoader.getInstance().displayImage(mOrder.getCommodityList().get(0).getNewsimage()[0], holder.iv);
			} catch (Exception e) {e.printStackTrace();}
			// For example, a commodity count of 2 shows "x2".
			holder.productAmountTv.setText("x"+mOrder.getCommodityList().get(0).getCommodityNum());
			holder.orderSnTv.setText("编号："+mOrder.getOrderCode());
			holder.productNameTv.setText(mOrder.getCommodityList().get(0).getCommodityName());
			holder.sellingPriceTv.setText("￥"+mOrder.getCommodityList().get(0).getSellingPrice());
			holder.payPriceTv.setText("￥"+mOrder.getAmountsPayable());
			holder.priceTv.setText("￥"+mOrder.getCommodityList().get(0).getPrice());
			// 复用的条目可能被隐藏过实付金额，先恢复显示
			holder.payPriceTv.setVisibility(View.VISIBLE);
			holder.product_order_listview_Actual_pay_tv.setVisibility(View.VISIBLE);

			// Status codes pick the label, colour and buttons. 1 and 9 show only pay and hide the
			// paid amount. 2 shows refund request and take-goods. 3, 4 and 8 show refund details.
			// 5 is completed in green. 7 shows no buttons. score_btn is hidden in every branch.
			if(mOrder.getOrderStatus().equals("1") || mOrder.getOrderStatus().equals("9")){
				holder.orderStateTv.setText("待付款");
				holder.orderStateTv.setTextColor(getResources().getColor(R.color.red));
				holder.refund_btn.setVisibility(View.GONE);
				holder.takeGoods_btn.setVisibility(View.GONE);
				holder.score_btn.setVisibility(View.GONE);
				holder.pay_btn.setVisibility(View.VISIBLE);
				holder.payPriceTv.setVisibility(View.GONE);
				holder.product_order_listview_Actual_pay_tv.setVisibility(View.GONE);
			}else if(mOrder.getOrderStatus().equals("2")){
				holder.orderStateTv.setText("待取货");
				holder.refund_btn.setVisibility(View.VISIBLE);//显示退款按钮
				holder.refund_btn.setText("申请退款");
				holder.takeGoods_btn.setVisibility(View.VISIBLE);
				holder.score_btn.setVisibility(View.GONE);
				holder.pay_btn.setVisibility(View.GONE);
				holder.orderStateTv.setTextColor(getResources().getColor(R.color.red));
			}else if(mOrder.getOrderStatus().equals("3")){
				holder.orderStateTv.setText("已申请退货");
				holder.refund_btn.setVisibility(View.VISIBLE);
				holder.refund_btn.setText("退款详情");
				holder.takeGoods_btn.setVisibility(View.GONE);
				holder.score_btn.setVisibility(View.GONE);
				holder.pay_btn.setVisibility(View.GONE);
				holder.orderStateTv.setTextColor(getResources().getColor(R.color.red));
			}else if(mOrder.getOrderStatus().equals("8")){
				holder.orderStateTv.setText("已拒绝退货");
				holder.refund_btn.setVisibility(View.VISIBLE);
				holder.refund_btn.setText("退款详情");
				holder.takeGoods_btn.setVisibility(View.GONE);
				holder.score_btn.setVisibility(View.GONE);
				holder.pay_btn.setVisibility(View.GONE);
				holder.orderStateTv.setTextColor(getResources().getColor(R.color.red));
			}else if(mOrder.getOrderStatus().equals("4")){
				holder.orderStateTv.setText("已退货");
				holder.refund_btn.setText("退款详情");
				holder.refund_btn.setVisibility(View.VISIBLE);
				holder.takeGoods_btn.setVisibility(View.GONE);
				holder.score_btn.setVisibility(View.GONE);
				holder.pay_btn.setVisibility(View.GONE);
				holder.orderStateTv.setTextColor(getResources().getColor(R.color.red));
			}else if(mOrder.getOrderStatus().equals("5")){
				holder.orderStateTv.setText("已完成");
				holder.refund_btn.setVisibility(View.GONE);
				holder.takeGoods_btn.setVisibility(View.GONE);
				holder.score_btn.setVisibility(View.GONE);
				holder.pay_btn.setVisibility(View.GONE);
				holder.orderStateTv.setTextColor(getResources().getColor(R.color.product_order_list_state_gree_color));
			}else if(mOrder.getOrderStatus().equals("6")){
				// Cancelled orders hide the paid amount as well as every button.
				holder.payPriceTv.setVisibility(View.GONE);
				holder.product_order_listview_Actual_pay_tv.setVisibility(View.GONE);
				holder.orderStateTv.setText("已取消");
				holder.refund_btn.setVisibility(View.GONE);
				holder.takeGoods_btn.setVisibility(View.GONE);
				holder.score_btn.setVisibility(View.GONE);
				holder.pay_btn.setVisibility(View.GONE);
				holder.orderStateTv.setTextColor(getResources().getColor(R.color.red));
			}else if(mOrder.getOrderStatus().equals("7")){
				holder.orderStateTv.setText("支付中");
				holder.refund_btn.setVisibility(View.GONE);
				holder.takeGoods_btn.setVisibility(View.GONE);
				holder.score_btn.setVisibility(View.GONE);
				holder.pay_btn.setVisibility(View.GONE);
				holder.orderStateTv.setTextColor(getResources().getColor(R.color.red));
			}else if(mOrder.getOrderStatus().equals("8")){
				holder.orderStateTv.setText("卖家拒绝退货");
				holder.refund_btn.setVisibility(View.GONE);
				holder.takeGoods_btn.setVisibility(View.VISIBLE);
				holder.score_btn.setVisibility(View.GONE);
				holder.pay_btn.setVisibility(View.GONE);
				holder.orderStateTv.setTextColor(getResources().getColor(R.color.red));
			}else{
				// Any other code clears the label and hides every button and the paid amount.
				holder.payPriceTv.setVisibility(View.GONE);
				holder.product_order_listview_Actual_pay_tv.setVisibility(View.GONE);
				holder.orderStateTv.setText("");
				holder.refund_btn.setVisibility(View.GONE);
				holder.takeGoods_btn.setVisibility(View.GONE);
				holder.score_btn.setVisibility(View.GONE);
				holder.pay_btn.setVisibility(View.GONE);
			}
			
			// Listeners are reassigned on each bind, so a recycled row acts on the order captured
			// in the final mOrder. Take-goods opens the same detail screen as a row tap.
			holder.takeGoods_btn.setOnClickListener(new View.OnClickListener() {//收货按钮监听事件
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent();
					intent.setClass(ProductOrderListActivity.this, ProductOrderDetailActivity.class);
					 Bundle bundle = new Bundle();
					 bundle.putSerializable("orderinfo", mOrder);
					 intent.putExtras(bundle);
					 startActivity(intent);
				}
			});
			//付款按钮监听事件
			holder.pay_btn.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Hands MerchantPayActivity the payable amount, user, merchant, order code and
					// lottery fields; the payment type is fixed at "02" here, and the merchant
					// name goes as a plain extra rather than in the bundle.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putString("isLuckDraw", mOrder.getIsLuckDraw());//是否是抽奖链接
					bundle.putString("luckDrawUrl", mOrder.getLuckDrawUrl());//抽奖链接
					bundle.putString("mCash", mOrder.getAmountsPayable());//支付金额
					bundle.putString("mUserId", LatteApplication.instance.getCurrentUser().getUserId());//用户id
					bundle.putString("mMerchantId", mOrder.getBusinessCode());// 商户id
					bundle.putString("mOrderCode", mOrder.getOrderCode());// 订单编号
					bundle.putString("mPaymentType", "02");// 支付类型
					intent.putExtra("merchantname", mOrder.getBusinessName());
					intent.putExtras(bundle);
					intent.setClass(ProductOrderListActivity.this, MerchantPayActivity.class);
					startActivity(intent);
					
				}
			});
			
			//申请退货/退款详情监听事件
			holder.refund_btn.setOnClickListener(new View.OnClickListener() {
				
				// The refund button is visible only for statuses 2, 3, 4 and 8, so in practice the
				// else branch below handles status 2. Statuses 3, 4 and 8 open
				// RefundDetailActivity by order code, and status 2 passes the whole order to
				// ApplyRefundActivity.
				@Override
				public void onClick(View v) {
					//订单状态不是已申请退货、已退货、拒绝退货,则进入申请退货
					if (mOrder.getOrderStatus().equals("3") || mOrder.getOrderStatus().equals("4") || mOrder.getOrderStatus().equals("8")) {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putString("orderCode", mOrder.getOrderCode());// 订单号
						intent.putExtras(bundle);
						intent.setClass(ProductOrderListActivity.this, RefundDetailActivity.class);
						startActivity(intent);
					}else {
						Intent intent = new Intent();
						Bundle bundle = new Bundle();
						bundle.putSerializable("mOrder", mOrder);// 传递订单
						 intent.putExtras(bundle);
						intent.setClass(ProductOrderListActivity.this, ApplyRefundActivity.class);
						startActivity(intent);
					}
				}
			});

			// A row tap passes the whole order under "orderinfo" to ProductOrderDetailActivity.
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(ProductOrderListActivity.this, ProductOrderDetailActivity.class);
					 Bundle bundle = new Bundle();
					 bundle.putSerializable("orderinfo", mOrder);
					 intent.putExtras(bundle);
					 startActivity(intent);
				}
			});
			return convertView;
		}

		/**
		 * Cached view references for one row, stored as the row view's tag.
		 */
		class Holder{
			ImageView iv;//商品图片
			TextView orderSnTv;//单号
			TextView orderStateTv;//订单状态，已完成...
			TextView productNameTv;//商品名称
			TextView productAmountTv;//数量
			TextView sellingPriceTv;//售价
			TextView payPriceTv;//实际支付
			/**
			 * Label for the paid amount; it is shown and hidden together with payPriceTv.
			 */
			TextView product_order_listview_Actual_pay_tv;
			TextView priceTv;//原价
			Button refund_btn;//申请退货按钮
			Button takeGoods_btn;//收货按钮
			Button score_btn;//评分
			Button pay_btn;//付款
		}
	}
	
	/**
	 * Pull-up is enabled only for a full page: with showCount 10, a reply of 10 orders enables it,
	 * while 7, none or a blank list disable it. On refresh the old rows are cleared and then the
	 * new ones are appended; for example, 10 rows shown plus a page 2 reply of 10 gives 20.
	 */
	private void setData(ProductOrderList mProductOrderList) {
		if(Utils.isBlank(mProductOrderList.getOrderlist()) || mProductOrderList.getOrderlist().size() == 0 || mProductOrderList.getOrderlist().size() < 10){
			mListView.setPullLoadEnable(false);
		}else{
			mListView.setPullLoadEnable(true);
		}
		// Clearing happens only once a good reply arrives, so the old rows stay visible while the
		// request is running and after an error.
		if(mNeedRefresh){
			mList.clear();
		}
		if(!Utils.isBlank(mProductOrderList.getOrderlist()) && mProductOrderList.getOrderlist().size() != 0){
			for(int i=0;i<mProductOrderList.getOrderlist().size();i++){
				mList.add(mProductOrderList.getOrderlist().get(i));
			}
		}
		mAdapter.notifyDataSetChanged();
	}

	/**
	 * The whole query goes as one JSON string in the form field paramMap, with every value as a
	 * string and orderCode, orderStatus and orderTime left empty. The loading dialog opened first
	 * is hidden by both callbacks.
	 */
	private void getProductOrderList() { //获取订单列表
		
		showLoading("请求中");
		
		JSONObject object = new JSONObject();
		try {
			object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
			object.put("orderCode", "");
			object.put("orderStatus", "");
			object.put("orderTime", "");
			object.put("currentPage", mPage + "");
			object.put("showCount", "10");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		OkHttpUtils.post().url(ModelConstant.MALL_URL + "/restful/getOrdersList.do").addParams("paramMap", object.toString()).build()
				.execute(new StringCallback() {
					@Override
					public void onError(Request arg0, Exception arg1) {
						hideLoading();
						// Only a failed load-more rolls mPage back, so the next pull-up asks for
						// the same page again. For example, page 2 failing returns mPage to 1,
						// while a failed refresh keeps page 1.
						if (!mNeedRefresh) {
							mPage--;
						}
						DialogUtils.showToast(ProductOrderListActivity.this, "连接超时");
					}

					@Override
					public void onResponse(String response) {
						Log.d("车商城订单列表", response);
						hideLoading();
						JSONObject object;
						try {
							// The reply is parsed as a JSONObject first, so malformed text ends in
							// the JSONException catch with the dialog already hidden; Gson then
							// maps the same text.
							object = new JSONObject(response );
							ProductOrderList mProductOrderList = new ProductOrderList();
							Gson gson = new Gson();
							mProductOrderList = gson.fromJson(object.toString(), ProductOrderList.class);
							// Only code "000" reaches setData; any other code shows the server's
							// message and leaves mList untouched.
							if (mProductOrderList.getCode().equals("000")) {
								setData(mProductOrderList);
							} else {
								DialogUtils.showToast(ProductOrderListActivity.this, mProductOrderList.getMessage());
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	/**
	 * onLoad runs right after the request is queued, so the header stops before the reply arrives
	 * and the loading dialog covers the wait.
	 */
	@Override
	public void onRefresh() {
		mPage = 1;
		mNeedRefresh = true;
		getProductOrderList();
		onLoad();
	}

	@Override
	public void onLoadMore() {
		// For example, from page 1 this requests currentPage 2, and the reply is appended to the
		// rows already shown.
		mPage = mPage + 1;
		mNeedRefresh = false;
		getProductOrderList();
		onLoad();
	}
	
	/**
	 * Ends both header and footer states, whichever was active, and sets the refresh-time text.
	 */
	private void onLoad() {
		mListView.stopRefresh();
		mListView.stopLoadMore();
		mListView.setRefreshTime("刚刚");
	}
}
