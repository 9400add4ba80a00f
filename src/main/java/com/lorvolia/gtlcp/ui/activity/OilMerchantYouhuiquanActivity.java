/*
 * Shows the current user's coupons in a pull-to-refresh list, filtered by one of three status
 * tabs. A tab click recolours the three label and underline pairs, sets index and couponStatus
 * together, and calls queryCouponsCanUseForUser. That method posts the status to the coupon
 * endpoint and rebuilds itemList from the reply. The inner adapter then draws itemList. It reads
 * index at bind time to decide whether each row shows a slanted badge and what the badge says.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.haozhang.lib.SlantedTextView;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 油品     优惠券
 */
public class OilMerchantYouhuiquanActivity extends BaseActivity implements
        XListView.IXListViewListener, View.OnClickListener {

    //listview
    XListView mListView;
    /**
     * The adapter reads the outer itemList directly, so every change to itemList has to be
     * followed by adapter.notifyDataSetChanged() before the list shows it.
     */
    MyAdapter adapter;

    //actionbar
    ImageView oil_merchant_youhuiquan_back;
    /**
     * Each tab has a label and an underline view. onClick paints the selected pair orange and the
     * other two pairs grey.
     */
    TextView oil_merchant_youhuiquan_weishiyong_tv;
    View oil_merchant_youhuiquan_weishiyong_view;

    TextView oil_merchant_youhuiquan_yishiyong_tv;
    View oil_merchant_youhuiquan_yishiyong_view;

    TextView oil_merchant_youhuiquan_guoqi_tv;
    View oil_merchant_youhuiquan_guoqi_view;

    //内容
    int index =1;//状态条目位置

    //数据  接口规定的优惠券使用状态  0已过期1未使用2已使用
    String couponStatus="1";
    /**
     * Holds one map per coupon from the last reply, with string values copied from the JSON
     * fields. index and couponStatus above stay paired: index 1 goes with "1" (unused), 2 with "2"
     * (used), and 3 with "0" (expired).
     */
    List<Map<String, String>> itemList=new ArrayList<Map<String, String>>();

    @Override
    public Object offerLayout() {
        return R.layout.oil_merchant_youhuiquan_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        LatteApplication.instance.addActivity(this);
        initView();
    }

    private void initView(){
        mListView = (XListView) findViewById(R.id.oil_merchant_youhuiquan_listView);
        //设置xlistView的监听
        mListView.setXListViewListener(this);
        // Pull-up loading is off because one request returns the whole list for a status, so
        // onLoadMore only closes the header or footer.
        mListView.setPullLoadEnable(false);

        oil_merchant_youhuiquan_back = (ImageView) findViewById(R.id.oil_merchant_youhuiquan_back);
        oil_merchant_youhuiquan_weishiyong_tv = (TextView) findViewById(R.id.oil_merchant_youhuiquan_weishiyong_tv);
        oil_merchant_youhuiquan_weishiyong_view = findViewById(R.id.oil_merchant_youhuiquan_weishiyong_view);

        oil_merchant_youhuiquan_yishiyong_tv = (TextView) findViewById(R.id.oil_merchant_youhuiquan_yishiyong_tv);
        oil_merchant_youhuiquan_yishiyong_view = findViewById(R.id.oil_merchant_youhuiquan_yishiyong_view);

        oil_merchant_youhuiquan_guoqi_tv = (TextView) findViewById(R.id.oil_merchant_youhuiquan_guoqi_tv);
        oil_merchant_youhuiquan_guoqi_view = findViewById(R.id.oil_merchant_youhuiquan_guoqi_view);

        oil_merchant_youhuiquan_back.setOnClickListener(this);
        oil_merchant_youhuiquan_weishiyong_tv.setOnClickListener(this);
        oil_merchant_youhuiquan_yishiyong_tv.setOnClickListener(this);
        oil_merchant_youhuiquan_guoqi_tv.setOnClickListener(this);

        // The adapter must exist before the first query, because both network callbacks call
        // adapter.notifyDataSetChanged().
        adapter = new MyAdapter(this);
        mListView.setAdapter(adapter);

        // The first load uses the field defaults, index 1 and couponStatus "1", which is the
        // unused tab.
        queryCouponsCanUseForUser();
    }

    @Override
    public void onLoadMore() {
        onLoad();
    }

    @Override
    public void onRefresh() {
        // The post is asynchronous, so onLoad closes the refresh header as soon as the request is
        // sent. The rows change later, when the callback updates itemList.
        queryCouponsCanUseForUser();
        onLoad();
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Sets the text the XListView header shows as the last refresh time.
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void onClick(View v) {
        // Each tab case sets both state fields before querying, because the request sends
        // couponStatus and the rows rendered from its reply read index.
        switch (v.getId()) {
            case R.id.oil_merchant_youhuiquan_back:
                finish();
                break;
            case R.id.oil_merchant_youhuiquan_weishiyong_tv:
                oil_merchant_youhuiquan_weishiyong_tv.setTextColor(getResources().getColor(R.color.orange));
                oil_merchant_youhuiquan_weishiyong_view.setBackgroundColor(getResources().getColor(R.color.orange));

                oil_merchant_youhuiquan_yishiyong_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_yishiyong_view.setBackgroundColor(getResources().getColor(R.color.gray));

                oil_merchant_youhuiquan_guoqi_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_guoqi_view.setBackgroundColor(getResources().getColor(R.color.gray));
                index=1;
                couponStatus="1";
                queryCouponsCanUseForUser();
                break;
            case R.id.oil_merchant_youhuiquan_yishiyong_tv:
                oil_merchant_youhuiquan_weishiyong_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_weishiyong_view.setBackgroundColor(getResources().getColor(R.color.gray));

                oil_merchant_youhuiquan_yishiyong_tv.setTextColor(getResources().getColor(R.color.orange));
                oil_merchant_youhuiquan_yishiyong_view.setBackgroundColor(getResources().getColor(R.color.orange));

                oil_merchant_youhuiquan_guoqi_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_guoqi_view.setBackgroundColor(getResources().getColor(R.color.gray));
                couponStatus="2";
                index=2;
                queryCouponsCanUseForUser();
                break;
            case R.id.oil_merchant_youhuiquan_guoqi_tv:
                oil_merchant_youhuiquan_weishiyong_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_weishiyong_view.setBackgroundColor(getResources().getColor(R.color.gray));

                oil_merchant_youhuiquan_yishiyong_tv.setTextColor(getResources().getColor(R.color.color3333));
                oil_merchant_youhuiquan_yishiyong_view.setBackgroundColor(getResources().getColor(R.color.gray));

                oil_merchant_youhuiquan_guoqi_tv.setTextColor(getResources().getColor(R.color.orange));
                oil_merchant_youhuiquan_guoqi_view.setBackgroundColor(getResources().getColor(R.color.orange));
                // Expired is the third tab, so index is 3, but the server code for it is "0".
                // Picking this tab therefore sends couponStatus "0" and makes rows show the grey
                // badge.
                index=3;
                couponStatus="0";
                queryCouponsCanUseForUser();
                break;
        }
    }

    @Override
    public void destory() {

    }
    /**
     * Sends the user id and the selected status to the coupon endpoint and replaces itemList with
     * the result. Every outcome, success, error code, parse failure or network error, ends with
     * hideLoading and a list refresh.
     */
    private void queryCouponsCanUseForUser() {
        showLoading("加载中");//显示加载框
        //构造上传参数
        JSONObject obj = new JSONObject();
        // If building the JSON throws, the exception is dropped and the request still goes out
        // with whatever fields were already put.
        try {
            obj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            obj.put("couponStatus",couponStatus);
        } catch (Exception e2) {
        }
        // The whole JSON object travels as one form field named paramMap, for example
        // paramMap={"userId":"42","couponStatus":"0"} for the expired tab.
        OkHttpUtils.post().url(ModelConstant.MARKET_URL+"/coupon/api/queryCouponsCanUseForUser.do").addParams("paramMap", obj.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A failed request empties the list, so coupons from a previously selected tab are
                // not left under the new tab.
                hideLoading();
                e.printStackTrace();
                itemList.clear();
                adapter.notifyDataSetChanged();
            }
            @Override
            public void onResponse(String response) {
                hideLoading();
                try {
                    JSONObject dataJson = new JSONObject(response);
                    // Only code "0" counts as success. Any other code clears the list and shows
                    // the server's msg text. A missing code or msg throws and lands in the catch
                    // below.
                    if (dataJson.getString("code").equals("0") ) {
                        // couponList is read as a string and parsed again, so it works whether the
                        // server sends an array or a string holding one.
                        JSONArray couponList = new JSONArray(dataJson.getString("couponList"));
                        // The list is cleared before the loop, so a refresh replaces the rows
                        // instead of appending to them.
                        itemList.clear();
                        // Each field re-parses the element from its string form. If any of the
                        // listed keys is missing, getString throws and the loop stops. The catch
                        // then clears itemList, so a half-filled list is never displayed.
                        for(int i=0;i<couponList.length();i++){
                            Map<String, String> map = new HashMap<String, String>();
                            map.put("couponDes", new JSONObject(couponList.get(i).toString()).getString("couponDes")) ;
                            map.put("periodDesc", new JSONObject(couponList.get(i).toString()).getString("periodDesc")) ;
                            map.put("couponType", new JSONObject(couponList.get(i).toString()).getString("couponType")) ;
                            map.put("couponTypeValue", new JSONObject(couponList.get(i).toString()).getString("couponTypeValue"));
                            map.put("useRangeType", new JSONObject(couponList.get(i).toString()).getString("useRangeType"));
                            map.put("couponValue", new JSONObject(couponList.get(i).toString()).getString("couponValue"));
                            map.put("couponValueDesc", new JSONObject(couponList.get(i).toString()).getString("couponValueDesc"));
                            map.put("serviceTypeValue", new JSONObject(couponList.get(i).toString()).getString("serviceTypeValue"));
                            map.put("couponTypeValue", new JSONObject(couponList.get(i).toString()).getString("couponTypeValue"));
                            itemList.add(map);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        itemList.clear();
                        adapter.notifyDataSetChanged();
                        DialogUtils.showToast(getApplicationContext(), dataJson.getString("msg"));
                    }
                } catch (Exception e) {
                    // A parse failure also empties the list and shows a toast saying the JSON
                    // could not be parsed.
                    itemList.clear();
                    adapter.notifyDataSetChanged();
                    e.printStackTrace();
                    DialogUtils.showToast(getApplicationContext(), "json解析异常");
                }}
        });
    }

    //适配器
    class MyAdapter extends BaseAdapter{
        Context mContext;
        /**
         * The context is only used to get the LayoutInflater in getView.
         */
        MyAdapter(Context mContext){
            this.mContext=mContext;
        }

        @Override
        public int getCount() {
            // The row count follows itemList, so a cleared list shows no rows.
            return itemList.size();
        }

        @Override
        public Object getItem(int position) {
            return itemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, because the coupon maps carry no id field that
            // the adapter uses.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder mHolder = null;// 缓存的页面
            // Recycled rows keep their ViewHolder in the view tag, so findViewById only runs when
            // a row is first inflated.
            if (convertView == null) {
                // It is inflated with a null parent, so the list attaches the row itself.
                convertView = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.oil_merchant_youhuiquan_item, null);
                mHolder=new ViewHolder();

                mHolder.oil_merchant_youhuiquan_item_cash_tv = (TextView) convertView.findViewById(R.id.oil_merchant_youhuiquan_item_cash_tv);
                mHolder.oil_merchant_youhuiquan_item_cash_fuhao_tv = (TextView) convertView.findViewById(R.id.oil_merchant_youhuiquan_item_cash_fuhao_tv);
                mHolder.oil_merchant_youhuiquan_item_name_tv = (TextView) convertView.findViewById(R.id.oil_merchant_youhuiquan_item_name_tv);
                mHolder.oil_merchant_youhuiquan_item_desc_tv = (TextView) convertView.findViewById(R.id.oil_merchant_youhuiquan_item_desc_tv);
                mHolder.oil_merchant_youhuiquan_item_time_tv = (TextView) convertView.findViewById(R.id.oil_merchant_youhuiquan_item_time_tv);
                mHolder.oil_merchant_youhuiquan_item_SlantedTextView = (SlantedTextView) convertView.findViewById(R.id.oil_merchant_youhuiquan_item_SlantedTextView);
                convertView.setTag(mHolder);
            }else{
                mHolder = (ViewHolder) convertView.getTag();
            }
            //单位符号
            mHolder.oil_merchant_youhuiquan_item_cash_fuhao_tv.setText("");
            //名称
            mHolder.oil_merchant_youhuiquan_item_name_tv.setText("");
            // Recycled rows still hold the previous item's text. The unit symbol, name and badge
            // are blanked first, and then the name, description, period and value are set from the
            // current map.
            mHolder.oil_merchant_youhuiquan_item_desc_tv.setText(itemList.get(position).get("couponDes"));

            // The badge text is cleared here, and its visibility is decided below from the tab
            // state in index.
            mHolder.oil_merchant_youhuiquan_item_SlantedTextView.setText("");

            //时间
            mHolder.oil_merchant_youhuiquan_item_time_tv.setText(itemList.get(position).get("periodDesc"));
            //描述内容 couponDes
            mHolder.oil_merchant_youhuiquan_item_desc_tv.setText(itemList.get(position).get("couponDes"));
            //优惠券名称包括  couponTypeValue  serviceTypeValue
            mHolder.oil_merchant_youhuiquan_item_name_tv.setText(itemList.get(position).get("couponTypeValue")+","+itemList.get(position).get("serviceTypeValue"));
            //显示优惠券价格，例如“满500减100”
            mHolder.oil_merchant_youhuiquan_item_cash_tv.setText(itemList.get(position).get("couponValueDesc"));

            // index is read when the row is bound, not stored per item. Every row on screen gets
            // the same badge treatment as the currently selected tab.
            if(index==1){
                mHolder.oil_merchant_youhuiquan_item_SlantedTextView.setVisibility(View.INVISIBLE);
            }
            if(index==2){
                mHolder.oil_merchant_youhuiquan_item_SlantedTextView.setVisibility(View.VISIBLE);
                // The SlantedTextView setters return the view, which lets them be chained. The
                // badge gets white text on red, size 14 and slanted length 60.
                mHolder.oil_merchant_youhuiquan_item_SlantedTextView.setText("已使用")
                        .setTextColor(Color.WHITE)
                        .setSlantedBackgroundColor(Color.RED)
                        .setTextSize(14)
                        .setSlantedLength(60)
                        .setMode(7);
            }
            if(index==3){
                mHolder.oil_merchant_youhuiquan_item_SlantedTextView.setVisibility(View.VISIBLE);
                mHolder.oil_merchant_youhuiquan_item_SlantedTextView.setText("已过期")
                        .setTextColor(Color.WHITE)
                        .setSlantedBackgroundColor(Color.GRAY)
                        .setTextSize(14)
                        .setSlantedLength(60)
                        .setMode(7);
            }

            return convertView;
        }
        /**
         * Caches the row's child views so getView can fill them without looking them up again.
         */
        class ViewHolder {
            TextView oil_merchant_youhuiquan_item_cash_tv;//优惠券面值
            TextView oil_merchant_youhuiquan_item_cash_fuhao_tv;//单位符号
            TextView oil_merchant_youhuiquan_item_name_tv;//名  包括  couponTypeValue  描述
            TextView oil_merchant_youhuiquan_item_desc_tv;//描述  couponDes
            TextView oil_merchant_youhuiquan_item_time_tv;//时间 periodDesc

            /**
             * This badge is hidden for the unused tab and shows "已使用" (used) or "已过期" (expired)
             * for the other two tabs.
             */
            SlantedTextView oil_merchant_youhuiquan_item_SlantedTextView;
        }
    }


}
