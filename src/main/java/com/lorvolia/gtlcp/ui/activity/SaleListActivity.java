/*
 * Shows the goods of one special sale in a grid with a live countdown, and sends taps to product
 * detail or order submission. The sale passed in through the intent supplies the id for the list
 * request. The server's CommodityList reply feeds setData, which fills the header and grid and
 * starts the countdown. Remaining time is kept in diff, in milliseconds, and is shared by getTime,
 * getShowTime and the handler, which lowers it each second. When a sale with status "1" (counting
 * toward its start time) reaches zero, the list is fetched again so the screen can pick up the new
 * state.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Commodity;
import com.lorvolia.gtlcp.bean.CommodityList;
import com.lorvolia.gtlcp.bean.PecialSale;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class SaleListActivity extends BaseActivity{

    private ImageView back;
    private ImageView specialImageView;
    private TextView sale_list_begin_time_desc;
    private TextView dayTv;
    private TextView hoursTv;
    private TextView secondTv;
    private TextView minusTv;


    private GridView mGridView;
    private TextView titleTv;

    /**
     * Sale read from the "key_object" extra. Its id goes into every list request, and its start or
     * end time sets the countdown target.
     */
    private PecialSale mPecialSale;
    /**
     * Pickup window strings from the caller. They are not shown here; they are passed on unchanged
     * to the submit-order and product-detail screens.
     */
    private String piupTime;
    private String piupendTime;
    /**
     * Current user, read in initView. Its id goes into the list request, and its audit status
     * decides what the buy button does.
     */
    User user;

    @Override
    public Object offerLayout() {
        return R.layout.sale_list_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // getExtras() is used without a check, so the intent must carry extras. These three values
        // are read once and kept for the life of the screen.
        mPecialSale = (PecialSale) getIntent().getExtras().getSerializable("key_object");
        piupTime =  getIntent().getExtras().getString("piupTime");
        piupendTime = getIntent().getExtras().getString("piupendTime");
        initView();
    }


    @Override
    public void destory() {
        // Drops pending countdown ticks, so the handler stops updating views and refetching once
        // the screen is destroyed.
        handler.removeCallbacksAndMessages(null);
    }

    private void initView(){
        // Must be set before getProductList runs, because the request reads the user id.
        user = LatteApplication.instance.getCurrentUser();
        specialImageView = (ImageView) findViewById(R.id.sale_list_layout_imageView);
        sale_list_begin_time_desc = (TextView) findViewById(R.id.sale_list_begin_time_desc);
        dayTv = (TextView) findViewById(R.id.sale_list_day_tv);
        hoursTv = (TextView) findViewById(R.id.sale_list_hour_tv);
        secondTv = (TextView) findViewById(R.id.sale_list_second_tv);
        minusTv = (TextView) findViewById(R.id.sale_list_minutes_tv);
        titleTv = (TextView) findViewById(R.id.sale_list_layout_title_tv);
        mGridView = (GridView) findViewById(R.id.sale_list_layout_gridView);
        back = (ImageView) findViewById(R.id.sale_list_layout_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Runs last, after the views and user are ready, because setData on the reply writes into
        // these views.
        getProductList();
    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    /**
     * Runs only for a reply whose code is "000". The status comes from the server's copy of the
     * sale inside the list, while the image, name and times come from the sale passed in the
     * intent.
     */
    private void setData(CommodityList list){
        ImageLoader.getInstance().displayImage(mPecialSale.getSpecialImage(),specialImageView);
        titleTv.setText(mPecialSale.getSpecialName());
        mGridView.setAdapter(new MyAdapter(SaleListActivity.this, list));
        // The current time is formatted with the same pattern getTime parses with, so both ends of
        // the difference go through one format.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String systemTime;
        String endTime;
        if (list.getPecialSale().getStatus().equals("1")){
            // Status "1" counts down to the start time with the "until start" label; any other
            // status counts to the end time. Adding ":00" supplies seconds, so a time given to the
            // minute fits the "yyyy-MM-dd HH:mm:ss" pattern.
            endTime = mPecialSale.getStartTime() + ":00";
            sale_list_begin_time_desc.setText("距开始还剩  ");
            systemTime = df.format(new Date());

        }else{
            sale_list_begin_time_desc.setText("距结束还剩  ");
            endTime = mPecialSale.getEndTime() + ":00";
            systemTime = df.format(new Date());
        }
        // getTime sets diff and shows it at once. The message then starts the one-second loop,
        // whose first tick immediately removes one second.
        getTime(systemTime, endTime);
        handler.sendEmptyMessage(1);
    }
    /**
     * Milliseconds left until the target. The handler lowers it by 1000 per tick, and getShowTime
     * splits it for display.
     */
    long diff;
    /**
     * Latest split of diff into parts, rewritten by getTime and getShowTime before each display.
     */
    long days;
    long hours;
    long minutes;
    long seconds;
    /**
     * Parses both strings and splits their difference, each part taking what remains after the
     * larger ones. Example: a diff of 90061000 gives 1 day (86400000), leaving 3661000; that gives
     * 1 hour (3600000), leaving 61000; then 1 minute (60000) and 1 second. If a parse throws, the
     * catch leaves diff and the views as they were.
     */
    private void getTime(String systemTime,String endTime){
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date d1;
        Date d2;
        try
        {
            d1 = df.parse(systemTime);
            d2 = df.parse(endTime);
            // 差值单位为毫秒
            diff = d2.getTime() - d1.getTime();
            days = diff / (1000 * 60 * 60 * 24);
            hours = (diff - days * (1000 * 60 * 60 * 24))
                    / (1000 * 60 * 60);
            minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60))
                    / (1000 * 60);
            seconds = (diff - days * (1000 * 60 * 60 * 24) - hours
                    * (1000 * 60 * 60) - minutes * (1000 * 60))
                    / 1000;
            dayTv.setText(days + "");
            hoursTv.setText(hours + "");
            minusTv.setText(minutes + "");
            secondTv.setText(seconds + "");
        }
        catch (Exception e)
        {
        }
    }

    /**
     * Same split as getTime, but from the current diff without parsing, so each handler tick only
     * redraws.
     */
    private void getShowTime(){
        days = diff / (1000 * 60 * 60 * 24);
        hours = (diff - days * (1000 * 60 * 60 * 24))
                / (1000 * 60 * 60);
        minutes = (diff - days * (1000 * 60 * 60 * 24) - hours
                * (1000 * 60 * 60))
                / (1000 * 60);
        seconds = (diff - days * (1000 * 60 * 60 * 24) - hours
                * (1000 * 60 * 60) - minutes * (1000 * 60))
                / 1000;
        dayTv.setText(days + "");
        hoursTv.setText(hours + "");
        minusTv.setText(minutes + "");
        secondTv.setText(seconds + "");
    }

    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // Each tick removes one second and redraws. The next tick is scheduled one
                    // second later only while time remains.
                    diff = diff - 1000;
                    getShowTime();
                    if (diff > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        // At zero or below, the digits are set to "00" rather than to the split of
                        // a non-positive diff.
                        dayTv.setText("00");
                        hoursTv.setText("00");
                        minusTv.setText("00");
                        secondTv.setText("00");
                        // Reads the activity's mList from the last reply. For status "1" the list
                        // is fetched again, and its setData sends a new message, so the loop
                        // restarts with a target chosen from the new status.
                        if (mList.getPecialSale().getStatus().equals("1")){
                            getProductList();
                        }

                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Last parsed reply. The handler reads it when the countdown reaches zero.
     */
    CommodityList mList;
    /**
     * Sends the user id and special id as a JSON string in the single form field "paramMap". The
     * reply is handled in the callback below.
     */
    private void getProductList(){
        showLoading("请求中");
        JSONObject mJsonObject = new JSONObject();
        try {
            mJsonObject.put("userId", user.getUserId());
            mJsonObject.put("specialId",mPecialSale.getSpecialId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.MALL_URL + "/restful/getCommodityListBySpecialId.do")
                .addParams("paramMap", mJsonObject.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        DialogUtils.showToast(SaleListActivity.this, "连接超时，请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try{
                            JSONObject mObject = new JSONObject(response);
                            mList = new CommodityList();
                            // Gson maps the whole reply onto CommodityList. The result is stored
                            // in mList before the code check, so the handler can read the sale
                            // status later.
                            mList = new Gson().fromJson(mObject.toString(),CommodityList.class);
                            // Only code "000" fills the screen; any other code shows the server's
                            // message and leaves the views as they are.
                            if (mList.getCode().equals("000")){
                                setData(mList);
                            }else {
                                DialogUtils.showToast(SaleListActivity.this, mList.getMessage());
                            }
                        }catch (Exception e){
                            // A reply that fails to parse, or an error thrown inside setData,
                            // shows a toast and closes the screen.
                            e.printStackTrace();
                            DialogUtils.showToast(getApplicationContext(), "获取特卖列表异常");
                            finish();
                        }

                    }
                });
    }
    /**
     * Binds the commodities of one reply to grid cells. Each cell's child views are kept in an
     * ItemViewTag stored as the view's tag.
     */
    class MyAdapter extends BaseAdapter {

        private Context mContext;// 定义一个上下文
        private LayoutInflater mInflater;// 获取布局
        private CommodityList mList;

        public MyAdapter(Context context, CommodityList mList) {
            this.mContext = context;
            this.mList = mList;
            this.mInflater = LayoutInflater.from(mContext);
        }

        @Override
        public int getCount() {
            // The cell count is the size of the commodity list in the reply passed to the
            // constructor.
            return mList.getCommoditylist().size();
        }

        @Override
        public Object getItem(int position) {
            return mList.getCommoditylist().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ItemViewTag mItemViewTag;
            // A new cell is inflated and its child views are looked up once; a recycled cell gets
            // them back from its tag.
            if (convertView == null) {
                convertView = mInflater.inflate(R.layout.sale_gridview_item, null);
                mItemViewTag = new ItemViewTag();
                mItemViewTag.mImageView = (ImageView) convertView.findViewById(R.id.sale_gridview_item_imageView);
                mItemViewTag.discountTv = (TextView) convertView.findViewById(R.id.sale_gridview_item_discount_tv);
                mItemViewTag.productDescTv = (TextView) convertView.findViewById(R.id.sale_gridview_item_product_desc_tv);
                mItemViewTag.newPriceTv = (TextView) convertView.findViewById(R.id.sale_gridview_item_new_price_tv);
                mItemViewTag.oldPriceTv = (TextView) convertView.findViewById(R.id.sale_gridview_item_old_price_tv);
                mItemViewTag.buyNowBtn = (Button) convertView.findViewById(R.id.sale_gridview_item_buy_now_btn);
                convertView.setTag(mItemViewTag);
            }else{
                mItemViewTag = (ItemViewTag) convertView.getTag();
            }

            // For sale status "1", "2" or "3", the buy button is disabled and shown grey.
            if (mList.getPecialSale().getStatus().equals("1") || mList.getPecialSale().getStatus().equals("2") || mList.getPecialSale().getStatus().equals("3")){
                mItemViewTag.buyNowBtn.setEnabled(false);
                mItemViewTag.buyNowBtn.setBackgroundColor(getResources().getColor(R.color.gray));
            }

            final  Commodity mCommodity = (Commodity) getItem(position);
            mItemViewTag.discountTv.setText(mCommodity.getCommodityDiscount() + "折");
            mItemViewTag.productDescTv.setText(mCommodity.getCommodityName());
            mItemViewTag.newPriceTv.setText("￥" + mCommodity.getSellingPrice());
            mItemViewTag.oldPriceTv.setText("￥" + mCommodity.getPrice());
            // Draws a line through the original price so it reads as the price before discount.
            mItemViewTag.oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            // Only the first image is shown, and only when the array is non-empty.
            if (mCommodity.getNewsimage().length != 0) {
                ImageLoader.getInstance().displayImage(mCommodity.getNewsimage()[0], mItemViewTag.mImageView);
            }
            mItemViewTag.buyNowBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder mBuilder = new AlertDialog.Builder(SaleListActivity.this);
                    // Branches on the user's audit status. "01", "02" and "04" each show a dialog
                    // with their own code; "03" opens order submission with the pickup window,
                    // special id and commodity; any other value does nothing.
                    if (user.getAuditStatus().equals("01")){
                        showDialog("2",SaleListActivity.this);
                    }else if (user.getAuditStatus().equals("02")){
                        showDialog("3",SaleListActivity.this);
                    }else if (user.getAuditStatus().equals("03")){

                        Intent intent = new Intent();
                        intent.setClass(SaleListActivity.this,SubmitOrderActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("piupTime",piupTime);
                        bundle.putString("piupendTime",piupendTime);
                        bundle.putString("specialId",mPecialSale.getSpecialId());
                        bundle.putSerializable("key_object",mCommodity);
                        intent.putExtras(bundle);
                        startActivity(intent);

                    }else if (user.getAuditStatus().equals("04")){
                        showDialog("4",SaleListActivity.this);
                    }

                }
            });

            // A tap on the rest of the cell opens the product detail, passing the sale's end time
            // as remainTime and "1" as whereForm.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.setClass(SaleListActivity.this,ProductDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("piupTime",piupTime);
                    bundle.putString("piupendTime",piupendTime);
                    bundle.putSerializable("key_object",mCommodity);
                    bundle.putString("specialDiscount",mPecialSale.getSpecialDiscount());
                    bundle.putString("whereForm","1");
                    bundle.putString("specialId",mPecialSale.getSpecialId());
                    bundle.putString("remainTime",mPecialSale.getEndTime());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
            return convertView;
        }

        /**
         * Holds one cell's child views so getView can skip the lookups for recycled cells.
         */
        class ItemViewTag {
            private ImageView mImageView;
            private TextView discountTv;
            private TextView productDescTv;
            private TextView newPriceTv;
            private TextView oldPriceTv;
            private Button buyNowBtn;
        }
    }
}
