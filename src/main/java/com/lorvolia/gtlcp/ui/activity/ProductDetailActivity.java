/*
 * Shows one commodity of a special sale: an image banner, prices and attributes, a countdown to
 * the sale's start or end, and a searchable list of pickup addresses with call and navigation
 * actions. onBindView reads the launching extras and initView binds the views. Then
 * getproductDetail stores the returned commodity and sale and calls getPickupAddress(1), whose
 * result reaches setData, which fills the page and starts the countdown. Typing a search later
 * calls getPickupAddress(2), which only swaps the list adapter. handler lowers the shared diff
 * field once a second, and the buy button leads to SubmitOrderActivity or to a dialog, depending
 * on login and audit status.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.ADInfo;
import com.lorvolia.gtlcp.bean.Commodity;
import com.lorvolia.gtlcp.bean.CommodityPickupAddress;
import com.lorvolia.gtlcp.bean.PecialSale;
import com.lorvolia.gtlcp.bean.Pickuplist;
import com.lorvolia.gtlcp.bean.ProductDetailModel;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.ui.customview.ClearEditText;
import com.lorvolia.gtlcp.ui.customview.CustomScrollView;
import com.lorvolia.gtlcp.ui.customview.ImageCycleView;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductDetailActivity extends BaseActivity implements View.OnClickListener {

    private ImageCycleView mAdView;
    private ListView mListView;
    private TextView product_detail_time_desc;

    private TextView product_info_tab_tv, Pick_up_tab_tv;
    private RelativeLayout product_info_tab_layout, Pick_up_tab_layout;
    private ImageView backIv, backImageView;
    private RelativeLayout product_detail_buy_now_layout;

    private ClearEditText search_clearEditText;
    private ArrayList<ADInfo> infos;
    /**
     * Holds the latest pickup response and is reassigned on every successful getPickupAddress,
     * while each adapter keeps its own reference to the list it was built with.
     */
    private Pickuplist mList;
    /**
     * Countdown parts split out of diff by getTime and getShowTime; they are scratch values
     * rewritten on every tick.
     */
    private long days, hours, minutes, seconds;

    private TextView dayTv, hoursTv, minusTv, secondTv;
    private LinearLayout product_detail_address_layout;
    User user;
    //下面是商品详情界面的数据字段
    private TextView productDescTv;//商品描述
    private TextView productPriceTv;//商品现价
    private TextView productDiscountTv;//商品折扣
    private TextView productOldPriceTv;//商品原价
    private TextView productBrandTv;//商品品牌
    private TextView productNameTv;//商品名称
    private TextView productModelTv;//商品规格
    private TextView productNetContent_Tv;//商品单位
    private TextView productAdditive_typeTv;//商品类型
    private RelativeLayout product_detail_height_layout;
    private TextView productAmountTV;
    LinearLayout product_detail_info_tab_linearLayout;
    /**
     * Milliseconds left in the countdown. getTime sets it, each handler tick lowers it by 1000,
     * and it counts as finished once it is zero or below.
     */
    private long diff;
    CustomScrollView product_detail_scrollview;
    String whereFrom;
    /**
     * Starts as an empty Commodity, so getproductDetail and the search watcher can read it before
     * the detail response arrives. It is replaced by the extra when whereForm is "1", and by the
     * server's commodity on a successful detail response.
     */
    Commodity mCommodity = new Commodity();
    String specialId, specialDiscount, remainTime;
    /**
     * Feeds banner images to ImageCycleView by loading each URL through ImageLoader's shared
     * instance into the given view.
     */
    private ImageCycleView.ImageCycleViewListener mAdCycleViewListener = new ImageCycleView.ImageCycleViewListener() {


        @Override
        public void displayImage(String imageURL, ImageView imageView) {
            ImageLoader.getInstance().displayImage(imageURL, imageView);
        }

        @Override
        public void onImageClick(ADInfo info, int position, View imageView) {


        }

    };
    /**
     * Pickup time window taken from the extras and passed unchanged to SubmitOrderActivity.
     */
    String piupTime, piupendTime;

    @Override
    public Object offerLayout() {
        return R.layout.product_detail;
    }

    /**
     * mCommodityPecialSale comes from the detail response and drives the countdown label, the
     * target time and the buy button state; mPecialSale is only read from the extras.
     */
    PecialSale mPecialSale, mCommodityPecialSale;

    /**
     * Reads the extras before initView, because getproductDetail, started there, sends specialId.
     * The intent must carry extras with a "whereForm" string, since equals is called on it. With
     * "1" the commodity extra goes into mCommodity, so its id is sent to the server; otherwise the
     * extra is read as a PecialSale and mCommodity stays empty.
     */
    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color9999);
        LatteApplication.instance.addActivity(this);
        whereFrom = getIntent().getExtras().getString("whereForm");
        piupTime = getIntent().getExtras().getString("piupTime");
        piupendTime = getIntent().getExtras().getString("piupendTime");
        specialId = getIntent().getExtras().getString("specialId");
        if (whereFrom.equals("1")) {
            mCommodity = (Commodity) getIntent().getExtras().getSerializable("key_object");
            specialDiscount = getIntent().getExtras().getString("specialDiscount");
            remainTime = getIntent().getExtras().getString("remainTime");
        } else {
            specialDiscount = getIntent().getExtras().getString("specialDiscount");
            remainTime = getIntent().getExtras().getString("remainTime");
            mPecialSale = (PecialSale) getIntent().getExtras().getSerializable("key_object");

        }
        initView();

    }

    /**
     * Stops the banner cycle and drops every queued handler message, so no countdown tick touches
     * the views after teardown.
     */
    @Override
    public void destory() {
        mAdView.pushImageCycle();
        handler.removeCallbacksAndMessages(null);
    }

    private void initView() {
        // The current user is read once here; getproductDetail sends its id and the buy button
        // checks its audit status.
        user = LatteApplication.instance.getCurrentUser();
        search_clearEditText = (ClearEditText) findViewById(R.id.search_clearEditText);
        product_detail_time_desc = (TextView) findViewById(R.id.product_detail_time_desc);
        product_detail_address_layout = (LinearLayout) findViewById(R.id.product_detail_address_layout);
        mAdView = (ImageCycleView) findViewById(R.id.product_detail_viewpager);
        mListView = (ListView) findViewById(R.id.product_detail_address_listview);
        backIv = (ImageView) findViewById(R.id.product_detail_back);
        productDescTv = (TextView) findViewById(R.id.product_detail_product_desc_tv);
        productPriceTv = (TextView) findViewById(R.id.product_detail_product_price_tv);
        productDiscountTv = (TextView) findViewById(R.id.product_detail_product_discount_tv);
        productOldPriceTv = (TextView) findViewById(R.id.product_detail_old_price_tv);
        productBrandTv = (TextView) findViewById(R.id.product_detail_brand_tv);
        productNameTv = (TextView) findViewById(R.id.product_detail_product_name_tv);
        productModelTv = (TextView) findViewById(R.id.product_detail_model_tv);
        productNetContent_Tv = (TextView) findViewById(R.id.product_detail_Net_content_tv);
        productAdditive_typeTv = (TextView) findViewById(R.id.product_detail_additive_type_tv);
        backImageView = (ImageView) findViewById(R.id.product_detail_backIv);
        dayTv = (TextView) findViewById(R.id.product_detail_day_tv);
        hoursTv = (TextView) findViewById(R.id.product_detail_hour_tv);
        secondTv = (TextView) findViewById(R.id.product_detail_second_tv);
        minusTv = (TextView) findViewById(R.id.product_detail_minutes_tv);
        product_detail_height_layout = (RelativeLayout) findViewById(R.id.product_detail_height_layout);
        productAmountTV = (TextView) findViewById(R.id.product_detail_product_amount_tv);
        Pick_up_tab_tv = (TextView) findViewById(R.id.product_detail_Pick_up_tab_tv);
        product_info_tab_tv = (TextView) findViewById(R.id.product_detail_product_info_tab_tv);
        product_info_tab_layout = (RelativeLayout) findViewById(R.id.product_detail_product_info_tab_layout);
        Pick_up_tab_layout = (RelativeLayout) findViewById(R.id.product_detail_Pick_up_tab_layout);
        product_detail_info_tab_linearLayout = (LinearLayout) findViewById(R.id.product_detail_info_tab_linearLayout);
        product_detail_buy_now_layout = (RelativeLayout) findViewById(R.id.product_detail_buy_now_layout);
        // All five clickable views route to onClick, which switches on the view id.
        product_detail_buy_now_layout.setOnClickListener(this);
        product_info_tab_layout.setOnClickListener(this);
        Pick_up_tab_layout.setOnClickListener(this);
        backIv.setOnClickListener(this);
        backImageView.setOnClickListener(this);
        // Each change to the search text sends a fresh pickup request in mode 2, so the list is
        // refreshed without redrawing the rest of the page; each response replaces the adapter
        // when it arrives.
        search_clearEditText.addTextChangedListener(new TextWatcher() {

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                getPickupAddress(2);
            }

            public void afterTextChanged(Editable s) {
            }

            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
        });
        product_detail_scrollview = (CustomScrollView) findViewById(R.id.product_detail_scrollview);
        // Starts the chain that fills the page: the detail request, then the pickup request, then
        // setData.
        getproductDetail();

    }

    //i为1时填充整个页面，否则只刷新取货地址列表
    private void getPickupAddress(int i) {
        // The request body is a JSON string sent as the single form parameter paramMap. Its ids
        // come from mCommodity, so a call made before the detail response sends whatever the
        // initial or extra commodity holds.
        JSONObject object = new JSONObject();
        try {
            object.put("specialId", mCommodity.getSpeclalId());
            object.put("commodityId", mCommodity.getCommodityId());
            // The current search text is sent as pickupAddress; an empty box sends an empty
            // string, which is what the first call, in mode 1, normally carries.
            object.put("pickupAddress", search_clearEditText.getText().toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Log.d("商品详情取货地址参数：", object.toString());
        OkHttpUtils.post().url(ModelConstant.MALL_URL + "/restful/getPickupAddress.do").addParams("paramMap", object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                // A failed request only shows a toast, and the page keeps its current data.
                DialogUtils.showToast(ProductDetailActivity.this, "连接超时，请稍后再试");
            }

            @Override
            public void onResponse(String response) {

                Log.d("商品详情取货地址：", response);
                mList = new Pickuplist();
                mList = new Gson().fromJson(response.toString(), Pickuplist.class);
                // Only code "000" is applied; any other code shows the server's message as a toast
                // and leaves the page as it was.
                if (mList.getCode().equals("000")) {
                    // Mode 1 comes from the detail callback and fills the whole page through
                    // setData; any other mode, such as the watcher's 2, only rebuilds the address
                    // adapter.
                    if (i == 1) {
                        setData(mList);
                    } else {
                        mListView.setAdapter(new MyAdapter(ProductDetailActivity.this, mList));
                    }

                } else {
                    DialogUtils.showToast(ProductDetailActivity.this, mList.getMessage());
                }

            }
        });

    }

    private void getproductDetail() {
        // The loading indicator shown here is hidden again in both callbacks.
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", user.getUserId());
            object.put("specialId", specialId);
            // commodityId is sent only when the commodity already has one, as when whereForm was
            // "1" and the extra carried an id; otherwise the request identifies the sale by userId
            // and specialId alone.
            if (!Utils.isBlank(mCommodity.getCommodityId())) {
                object.put("commodityId", mCommodity.getCommodityId());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.MALL_URL + "/restful/getSingleCommodityListBySpecialId.do").addParams("paramMap", object.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
                DialogUtils.showToast(ProductDetailActivity.this, "连接超时，稍后再试");
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                try {
                    System.out.println("商品详细信息：" + response);
                    Log.d("商品详细信息：", response);
                    JSONObject json = new JSONObject(response);
                    // Only a response with code "000" continues. Another code, or any exception
                    // while parsing, shows a toast and closes the page, while a network error in
                    // onError only shows a toast.
                    if (json.getString("code").equals("000")) {
                        ProductDetailModel mList = new ProductDetailModel();
                        mList = new Gson().fromJson(json.toString(), ProductDetailModel.class);
                        // Both fields must be set before getPickupAddress(1): setData reads them
                        // when that response arrives, and the pickup request takes its ids from
                        // this new commodity.
                        mCommodityPecialSale = mList.getPecialSale();
                        mCommodity = mList.getCommodity();
                        getPickupAddress(1);
                    } else {
                        DialogUtils.showToast(ProductDetailActivity.this, "获取商品详细出错，请稍后重试");
                        finish();
                    }
                } catch (Exception e) {
                    DialogUtils.showToast(getApplicationContext(), "获取商品详情异常");
                    e.printStackTrace();
                    finish();
                }
            }
        });
    }

    /**
     * Fills the page from mCommodity and mCommodityPecialSale, both set by the detail callback,
     * and starts the countdown. It shows a toast and closes the page instead if Utils.isBlank
     * judges the commodity blank.
     */
    private void setData(Pickuplist mList) {
        if (Utils.isBlank(mCommodity)) {
            DialogUtils.showToast(this, "数据异常~稍后再试~");
            finish();
            return;
        }
        infos = new ArrayList<ADInfo>();

        // Each image URL becomes one banner entry labelled top--> plus its index; a commodity with
        // no images leaves infos empty, and the banner is then skipped below.
        for (int i = 0; i < mCommodity.getNewsimage().length; i++) {
            ADInfo info = new ADInfo();
            info.setUrl(mCommodity.getNewsimage()[i]);
            info.setContent("top-->" + i);
            infos.add(info);
        }
        // The countdown always starts from the current time, formatted to whole seconds. Status
        // "1" counts toward the sale start and shows the start label, and every other status
        // counts toward the end. ":00" is appended to the sale time so that a minute-precision
        // value matches the seconds pattern getTime parses.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String end = "", start = "";
        if (mCommodityPecialSale.getStatus().equals("1")) {
            start = sdf.format(new Date());
            end = mCommodityPecialSale.getStartTime() + ":00";
            product_detail_time_desc.setText("距开始还剩  ");
        } else {
            product_detail_time_desc.setText("距结束还剩  ");
            start = sdf.format(new Date());
            end = mCommodityPecialSale.getEndTime() + ":00";
        }
        // getTime sets diff and the first display, then the immediate message starts the
        // once-a-second loop in handler. That first tick already subtracts 1000, so the shown time
        // drops by one second at once.
        getTime(start, end);
        handler.sendEmptyMessage(1);
        if (infos.size() != 0) {
            mAdView.setImageResources(infos, mAdCycleViewListener);
        }
        productDescTv.setText(mCommodity.getCommodityName());
        productPriceTv.setText("￥" + mCommodity.getSellingPrice());
        productDiscountTv.setText(mCommodity.getCommodityDiscount() + "折");
        productOldPriceTv.setText("￥" + mCommodity.getPrice());
        //设置中划线
        productOldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        productBrandTv.setText(mCommodity.getBrandsName());
        productNameTv.setText(mCommodity.getCommodityName());
        productModelTv.setText(mCommodity.getSpecification());//规格
        productNetContent_Tv.setText(mCommodity.getUnit());//单位
        productAdditive_typeTv.setText(mCommodity.getCommodityModel());//商品分类
        productAmountTV.setText("剩余" + mCommodity.getCommodityReserve() + "件");
         mListView.setAdapter(new MyAdapter(ProductDetailActivity.this, mList));
         // The address list is filled now, but its section stays hidden until the pick-up tab is
         // chosen in onClick.
         product_detail_address_layout.setVisibility(View.GONE);
        product_detail_scrollview.smoothScrollTo(0, 20);
        // Statuses "1", "2" and "3" disable the buy button and grey it, and any other status
        // leaves it enabled. Only status "1" can enable it again, when the countdown reaches zero
        // in handler.
        if (mCommodityPecialSale.getStatus().equals("1") || mCommodityPecialSale.getStatus().equals("2") || mCommodityPecialSale.getStatus().equals("3")) {
            product_detail_buy_now_layout.setEnabled(false);
            product_detail_buy_now_layout.setBackgroundColor(getResources().getColor(R.color.gray));
        }

    }

    //每秒刷新一次倒计时，到零时恢复购买按钮
    final Handler handler = new Handler() {
        // The handler is created while the activity is constructed, so its messages run on the
        // main thread and may touch views. Each message 1 takes one second off diff and redraws
        // the labels, and while time remains it queues the next message one second later.
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                diff -= 1000;
                getShowTime();
                // Example: with diff at 1500, the tick leaves 500, which is still positive, so one
                // more tick follows. That tick leaves -500 and falls through to the zero branch.
                if (diff > 0) {
                    Message message = handler.obtainMessage(1);
                    handler.sendMessageDelayed(message, 1000);
                } else {
                    // Once time runs out, the labels show "00", unlike the unpadded numbers
                    // written while counting.
                    dayTv.setText("00");
                    hoursTv.setText("00");
                    minusTv.setText("00");
                    secondTv.setText("00");
                    // Reaching zero enables the buy button only when counting toward the start time.
                    if (mCommodityPecialSale.getStatus().equals("1")) {
                        product_detail_buy_now_layout.setClickable(true);
                        product_detail_buy_now_layout.setEnabled(true);
                    }
                }
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Handles the two tab headers, both back buttons and the buy button. The tabs swap which
     * section is visible and which header text uses baseColor.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The pick-up tab shows the address list, filled by setData or by the search watcher,
            // and hides the product info section.
            case R.id.product_detail_Pick_up_tab_layout:
                product_detail_address_layout.setVisibility(View.VISIBLE);
                product_detail_info_tab_linearLayout.setVisibility(View.GONE);
                product_info_tab_tv.setBackgroundResource(R.drawable.left10__white_center_back);
                product_info_tab_tv.setTextColor(getResources().getColor(R.color.color9999));
                Pick_up_tab_tv.setBackgroundResource(R.drawable.right10__white_center_back);
                Pick_up_tab_tv.setTextColor(getResources().getColor(R.color.baseColor));
                break;
            case R.id.product_detail_product_info_tab_layout:
                product_detail_address_layout.setVisibility(View.GONE);
                product_info_tab_tv.setBackgroundResource(R.drawable.left10__white_center_back);
                product_info_tab_tv.setTextColor(getResources().getColor(R.color.baseColor));
                Pick_up_tab_tv.setBackgroundResource(R.drawable.right10__white_center_back);
                Pick_up_tab_tv.setTextColor(getResources().getColor(R.color.color9999));
                product_detail_info_tab_linearLayout.setVisibility(View.VISIBLE);

                break;

            case R.id.product_detail_back://上面的返回
                finish();
                break;
            case R.id.product_detail_backIv://下面的返回
                finish();
                break;
            case R.id.product_detail_buy_now_layout://立即购买
                AlertDialog.Builder builder = new AlertDialog.Builder(this);
                // Logged-out users get dialog "1". Logged-in users are routed by the audit status
                // of the user read in initView, and a status outside "01" to "04" does nothing.
                if (LatteApplication.instance.isLogin()) {
                //有登录
                    if (user.getAuditStatus().equals("01")) {
                        showDialog("2", this);
                    } else if (user.getAuditStatus().equals("02")) {
                        showDialog("3", this);
                    } else if (user.getAuditStatus().equals("03")) {
                        // Only audit status "03" reaches the order screen. It receives the special
                        // id, the current commodity from the detail response and the pickup window
                        // from the extras.
                        Intent intent = new Intent(ProductDetailActivity.this, SubmitOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("specialId", specialId);
                        bundle.putSerializable("key_object", mCommodity);
                        bundle.putString("piupTime", piupTime);
                        bundle.putString("piupendTime", piupendTime);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (user.getAuditStatus().equals("04")) {
                        showDialog("4", this);
                    }
                } else {

                    showDialog("1", this);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Binds one pickup address per row from the list it was built with; each response gets a new
     * adapter rather than an update to this one.
     */
    class MyAdapter extends BaseAdapter {

        private Pickuplist mList;
        private Context mContext;

        public MyAdapter(Context mContext, Pickuplist mList) {
            super();
            this.mList = mList;
            this.mContext = mContext;


        }

        @Override
        public int getCount() {
            return mList.getPickuplist().size();
        }

        @Override
        public Object getItem(int position) {
            return mList.getPickuplist().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Rows are reused through a Holder stored in the view tag, so findViewById runs only when
         * a row is first inflated. The listeners are set again on every bind, so a recycled row
         * acts on its current position.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            Holder holder;
            if (view == null) {
                view = (LinearLayout)
                        ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.product_detail_address_list_item, null);
                holder = new Holder();
                holder.titleTv = (TextView) view.findViewById(R.id.product_detail_address_list_item_address_title);
                holder.descTv = (TextView) view.findViewById(R.id.product_detail_address_list_item_address_desc);
                holder.product_detail_address_list_item_address_location_iv = (ImageView) view.findViewById(R.id.product_detail_address_list_item_address_location_iv);
                holder.product_detail_address_list_item_address_location_layout = (LinearLayout) view.findViewById(R.id.product_detail_address_list_item_address_location_layout);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            holder.titleTv.setText("地址：" + ((CommodityPickupAddress) mList.getPickuplist().get(position)).getPickupAddress());
            holder.descTv.setText("联系电话：" + ((CommodityPickupAddress) mList.getPickuplist().get(position)).getPrincipalPhone());
            // Tapping the location area passes the row's latitude, longitude and address, together
            // with the items from getDaohangItem, to showSelectPicPop.
            holder.product_detail_address_list_item_address_location_layout.setOnClickListener(v -> showSelectPicPop(getDaohangItem(ProductDetailActivity.this), ((CommodityPickupAddress) mList.getPickuplist().get(position)).getPickupLatitude(), ((CommodityPickupAddress) mList.getPickuplist().get(position)).getPickupLongitude(), ((CommodityPickupAddress) mList.getPickuplist().get(position)).getPickupAddress(), R.layout.product_detail));
            // Tapping the phone text opens the dialer with the contact number filled in;
            // ACTION_DIAL does not place the call itself.
            holder.descTv.setOnClickListener(v -> {
                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + ((CommodityPickupAddress) mList.getPickuplist().get(position)).getPrincipalPhone()));
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            });
            return view;
        }

        class Holder {
            TextView titleTv, descTv;
            ImageView product_detail_address_list_item_address_location_iv;
            LinearLayout product_detail_address_list_item_address_location_layout;
        }


    }

    @Override
    protected void onResume() {
        //开启轮播
        super.onResume();
        // The banner cycles only while the page is in the foreground; onPause and destory call
        // pushImageCycle to stop it.
        mAdView.startImageCycle();
    }

    @Override
    protected void onPause() {
        //停止轮播
        super.onPause();
        mAdView.pushImageCycle();
    }

    /**
     * Parses both strings with the same seconds pattern setData uses, stores the gap in diff and
     * writes the first split into the four labels. A target already in the past gives a negative
     * diff, which the first handler tick turns into the zero display. If either string fails to
     * parse, the exception is swallowed and diff keeps its previous value, 0 on first use.
     */
    private void getTime(String start, String end) {
        SimpleDateFormat str = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date now;
            now = str.parse(start);
            Date date = str.parse(end);
            /**得到两个时间的毫秒数，然后相减，得到相差的毫秒数*/
            diff = date.getTime() - now.getTime();
            // Example: diff 90061000 gives days 1 (86400000). The 3661000 left gives hours 1, the
            // 61000 after that gives minutes 1, and the last 1000 gives seconds 1. The constants
            // fit in int, and the products are long because days and the others are long.
            days = diff / (1000 * 60 * 60 * 24);
            hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
            dayTv.setText(days + "");
            hoursTv.setText(hours + "");
            minusTv.setText(minutes + "");
            secondTv.setText(seconds + "");
        } catch (Exception e) {
        }
    }

    /**
     * Repeats getTime's split for the current diff without parsing, so each tick only redraws. The
     * labels show plain numbers, such as 5 rather than 05, and a negative diff shows zeros here
     * before handler writes "00".
     */
    private void getShowTime() {
        {
            days = diff / (1000 * 60 * 60 * 24);
            hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
            dayTv.setText(days + "");
            hoursTv.setText(hours + "");
            minusTv.setText(minutes + "");
            secondTv.setText(seconds + "");
        }
    }
}
