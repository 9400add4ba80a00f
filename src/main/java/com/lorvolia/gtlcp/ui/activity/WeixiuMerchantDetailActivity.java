/*
 * Shows a repair merchant's detail screen: a picture banner, a three-page pager (goods, merchant
 * info, comments) and a goods selection that leads to an order confirmation screen. initChildView
 * and onResume each fire four POST requests, and each request sends a JSON "paramMap" keyed by
 * merchantId. The responses replace activity fields, and then the adapters are told to redraw. The
 * shared state is mList (the categories), repairGoodsTypeList (the goods of the chosen category),
 * beSelectList (the chosen goods with their counts) and selectItem, and caculatePrice derives the
 * totals from beSelectList. The pay button passes the selection to WeiXiuOrderSureActivity, and a
 * RESULT_OK from that screen closes this one.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.BannerDemo;
import com.lorvolia.gtlcp.bean.MerGasTips;
import com.lorvolia.gtlcp.bean.OilMerchantDetail;
import com.lorvolia.gtlcp.bean.RepairGood;
import com.lorvolia.gtlcp.bean.UserComment;
import com.lorvolia.gtlcp.bean.UserCommentList;
import com.lorvolia.gtlcp.bean.WeiBaoProduct;
import com.lorvolia.gtlcp.bean.WeiBaoProductList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that owns every view, list and request callback for the repair-merchant page. The inner
 * adapters read its fields directly instead of holding copies of the data.
 */
public class WeixiuMerchantDetailActivity extends BaseActivity implements View.OnClickListener {
    RollPagerView mRollPagerView;
    ImageView backIv;
    RelativeLayout weixiu_merchant_detail_zhekou_layout;
    TextView weixiu_merchant_detail_zhekou_desc_tv,weixiu_merchant_detail_youhuiAmount_tv;
    TextView weixiu_merchant_detail_name,weixiu_merchant_detail_time,weixiu_merchant_detail_address,weixiu_merchant_detail_shangpin_tv,weixiu_merchant_detail_merInfo_tv,weixiu_merchant_detail_pinglun_tv;
    Button weixiu_merchant_detail_payBtn;
    /**
     * Pager pages in a fixed order: index 0 is goods, 1 is merchant info and 2 is comments.
     * onPageSelected and onClick both rely on these indices.
     */
    private List<View> views = new ArrayList<>();
    ViewPager weixiu_merchant_detail_view_pager;
    View view1,view2,view3;
    /**
     * The left list shows goods categories and the right list shows the goods of the selected
     * category.
     */
    ListView view1LeftListView,view1RightListView;

    LeftAdapter leftAdapter;
    RightAdapter rightAdapter;
    /**
     * Index into mList's category list. It picks the highlighted row in LeftAdapter and the
     * category whose goods getProductListInfo shows, and onResume sets it back to 0.
     */
    int selectItem = 0;
    //维修商品查询
    List<RepairGood> repairGoodsTypeList = new ArrayList<>();
    /**
     * Selected goods, each carrying its chosen count in beSelectCount. The plus handler adds an
     * entry only when no entry with the same gasInfoId exists yet. Entries survive category
     * switches, so the totals span all categories.
     */
    List<RepairGood> beSelectList = new ArrayList<>();
    /**
     * Category list from getProductListInfo, replaced as a whole on each successful response.
     */
    WeiBaoProductList mList = new WeiBaoProductList()  ;
    /**
     * Image path prefix from the goods responses. It is prepended to each goods picture path and
     * forwarded to the order screen.
     */
    String webImageUrl = "";
    /**
     * Merchant key read from the launching intent and sent with every request.
     */
    String merchantId = "";
    String merchantName = "";
    /**
     * Type id of the category whose goods are shown, updated on a category click or after the
     * categories load.
     */
    String repairGoodsTypeId = "";
    //view2  定义
    // view2
     TextView weixiu_merchant_detail_view2_zan_tv,weixiu_merchant_detail_view2_juli_tv,weixiu_merchant_detail_view2_phone_tv,weixiu_merchant_detail_view2_fuwu_tv;
    //总价钱
    TextView weixiu_merchant_detail_totalPrice_tv;
    //总数量
    TextView weixiu_merchant_detail_totalCount_tv;
    /**
     * Merchant data from merchantInfoByGas, read by setData.
     */
    OilMerchantDetail detail;

    /**
     * Comments backing PingLunAdapter, refilled on each comment load.
     */
    private List<UserComment> userCommentList = new ArrayList<>();

    @Override
    public Object offerLayout() {
        // Layout resource id handed to the base class.
        return R.layout.weixiu_merchant_detail_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        // setStatusBarColor only exists from API 21, so the transparent status bar is applied only
        // there.
        if (Build.VERSION.SDK_INT >= 21) {
            View decorView = getWindow().getDecorView();
            // Lets content draw behind the status bar while keeping the inset layout stable, so
            // the banner can sit under a transparent bar.
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        getSupportActionBar().hide();
        setContentView(R.layout.weixiu_merchant_detail_layout);
        initView();
    }
    @Override
    public void destory() {
    }

    /**
     * Reads merchantId and merchantName from the intent, looks up the header views and routes
     * their clicks to onClick. It installs a one-entry placeholder banner and then builds the
     * pager pages.
     */
    private void initView() {
        merchantId = getIntent().getStringExtra("merchantId");
        merchantName = getIntent().getStringExtra("merchantName");
        weixiu_merchant_detail_payBtn = (Button)findViewById(R.id.weixiu_merchant_detail_payBtn);
        mRollPagerView = (RollPagerView)findViewById(R.id.weixiu_merchant_detail_banner);
        backIv = (ImageView)findViewById(R.id.weixiu_merchant_detail_back);
        weixiu_merchant_detail_zhekou_layout = (RelativeLayout)findViewById(R.id.weixiu_merchant_detail_zhekou_layout);
        weixiu_merchant_detail_name = (TextView)findViewById(R.id.weixiu_merchant_detail_name);
        weixiu_merchant_detail_time  = (TextView)findViewById(R.id.weixiu_merchant_detail_time);
        weixiu_merchant_detail_address = (TextView)findViewById(R.id.weixiu_merchant_detail_address);
        weixiu_merchant_detail_zhekou_desc_tv = (TextView)findViewById(R.id.weixiu_merchant_detail_zhekou_desc_tv);
        weixiu_merchant_detail_youhuiAmount_tv = (TextView)findViewById(R.id.weixiu_merchant_detail_youhuiAmount_tv);
        weixiu_merchant_detail_shangpin_tv = (TextView)findViewById(R.id.weixiu_merchant_detail_shangpin_tv);
        weixiu_merchant_detail_merInfo_tv = (TextView)findViewById(R.id.weixiu_merchant_detail_merInfo_tv);
        weixiu_merchant_detail_pinglun_tv = (TextView)findViewById(R.id.weixiu_merchant_detail_pinglun_tv);
        weixiu_merchant_detail_totalCount_tv = (TextView)findViewById(R.id.weixiu_merchant_detail_totalCount_tv);
        weixiu_merchant_detail_totalPrice_tv = (TextView)findViewById(R.id.weixiu_merchant_detail_totalPrice_tv);
        weixiu_merchant_detail_view_pager = (ViewPager)findViewById(R.id.weixiu_merchant_detail_view_pager);
        backIv.setOnClickListener(this);
        weixiu_merchant_detail_pinglun_tv.setOnClickListener(this);
        weixiu_merchant_detail_merInfo_tv.setOnClickListener(this);
        weixiu_merchant_detail_shangpin_tv.setOnClickListener(this);
        weixiu_merchant_detail_payBtn.setOnClickListener(this);
        // A single placeholder entry gives the banner one page to show until
        // getMerchantStorePicture replaces the adapter.
        ArrayList<BannerDemo> list = new ArrayList<BannerDemo>();
        BannerDemo b = new BannerDemo();
        b.setBaseUrl("1234567");
        b.setOutRul("");
        list.add(b);
        mRollPagerView.setAdapter(new TestNomalAdapter(list));
        initChildView();
    }
//评论列表
    WeixiuMerchantDetailActivity.PingLunAdapter plAdapter;
    /**
     * Inflates the three pager pages, attaches the two goods list adapters and the pager adapter,
     * and then starts the four data loads.
     */
    private void initChildView() {
        //商品
        view1 = View.inflate(this, R.layout.weixiu_merchant_detail_view1, null);
        //商户信息
        view2 = View.inflate(this, R.layout.weixiu_merchant_detail_view2, null);
        //评论
        view3 = View.inflate(this, R.layout.weixiu_merchant_detail_view3, null);
        //view1listView
        view1LeftListView = (ListView)view1.findViewById(R.id.weixiu_merchant_detail_view1_left_listview);
        view1RightListView = (ListView)view1.findViewById(R.id.weixiu_merchant_detail_view1_right_listview);
        // Both adapters read activity fields when they draw. Changing those fields and calling
        // notifyDataSetChanged is how new data reaches the lists.
        rightAdapter = new RightAdapter();
        leftAdapter = new LeftAdapter();
        view1LeftListView.setAdapter(leftAdapter);
        view1RightListView.setAdapter(rightAdapter);
        //view2
        weixiu_merchant_detail_view2_zan_tv = (TextView)view2.findViewById(R.id.weixiu_merchant_detail_view2_zan_tv);
        weixiu_merchant_detail_view2_juli_tv = (TextView)view2.findViewById(R.id.weixiu_merchant_detail_view2_juli_tv);
        weixiu_merchant_detail_view2_phone_tv= (TextView)view2.findViewById(R.id.weixiu_merchant_detail_view2_phone_tv);
        weixiu_merchant_detail_view2_fuwu_tv = (TextView)view2.findViewById(R.id.weixiu_merchant_detail_view2_fuwu_tv);
        // Container that addPinglunItem fills with one row per comment.
        weixiu_merchant_detail_view3_layout = (LinearLayout)view3.findViewById(R.id.weixiu_merchant_detail_view3_layout);
        // The order of these adds sets the page indices used by the tab labels and the page
        // listener.
        views.add(view1);
        views.add(view2);
        views.add(view3);
        adapter = new MyViewPagerAdapter(views, this);
        weixiu_merchant_detail_view_pager.setAdapter(adapter);
        weixiu_merchant_detail_view_pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
            @Override
            public void onPageSelected(int position) {
                // Colours the tab of the selected page orange and the other two color6666. For
                // example, reaching page 2 makes the comment label orange.
                switch(position){
                    case 0:
                        weixiu_merchant_detail_shangpin_tv.setTextColor(getResources().getColor(R.color.orange));
                        weixiu_merchant_detail_merInfo_tv.setTextColor(getResources().getColor(R.color.color6666));
                        weixiu_merchant_detail_pinglun_tv.setTextColor(getResources().getColor(R.color.color6666));
                        break;
                    case 1:
                        weixiu_merchant_detail_shangpin_tv.setTextColor(getResources().getColor(R.color.color6666));
                        weixiu_merchant_detail_merInfo_tv.setTextColor(getResources().getColor(R.color.orange));
                        weixiu_merchant_detail_pinglun_tv.setTextColor(getResources().getColor(R.color.color6666));
                        break;
                    case 2:
                        weixiu_merchant_detail_shangpin_tv.setTextColor(getResources().getColor(R.color.color6666));
                        weixiu_merchant_detail_merInfo_tv.setTextColor(getResources().getColor(R.color.color6666));
                        weixiu_merchant_detail_pinglun_tv.setTextColor(getResources().getColor(R.color.orange));
                        break;
                }
            }
            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // onResume issues the same four requests again.
        getMerchantStorePicture();
        getProductListInfo();
        merchantInfoByGas();
        getCommentByBeCommentUserId();

    }
    @Override
    protected void onResume() {
        // Resets the screen to a fresh state: first category, no category id and an empty
        // selection. Because beSelectList is now empty, caculatePrice shows a price of "0.0" and a
        // count of "0" until goods are picked again.
        super.onResume();
        selectItem=0;
        repairGoodsTypeId ="";
        beSelectList.clear();
        getMerchantStorePicture();
        getProductListInfo();
        merchantInfoByGas();
        getCommentByBeCommentUserId();
        caculatePrice();

    }


    /**
     * Loads up to 100 comments (page 1, showCount 100) whose beCommentUserId is this merchant. On
     * code "000" it rebuilds both userCommentList and the comment container; comments past the
     * first 100 are not fetched.
     */
    private void getCommentByBeCommentUserId() {
        // Each request shows the loading dialog and hides it in both the error and the response
        // callbacks.
        showLoading("加载中");
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("currentPage","1");
            paramObject.put("showCount","100");
            paramObject.put("beCommentUserId",merchantId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL+"/restful/userCommentApi/getCommentByBeCommentUserId.do")
                .addParams("paramMap", paramObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print(response);
                        try {
                            JSONObject mJsonObj = new JSONObject(response);
                            // This endpoint reports success as code "000", while merchantInfoByGas
                            // uses resultCode "0".
                            if (mJsonObj.getString("code").equals("000")) { //查询成功

                                UserCommentList mList = new Gson().fromJson(response,UserCommentList.class);
                                // Clearing the list and the container first keeps repeated loads,
                                // such as one from onResume, from doubling the rows.
                                userCommentList.clear();
                                weixiu_merchant_detail_view3_layout.removeAllViews();
                                for(int i = 0 ; i< mList.getList().size(); i++){
                                    userCommentList.add(mList.getList().get(i));
                                    addPinglunItem(mList.getList().get(i));

                                }
                                plAdapter.notifyDataSetChanged();
                            } else {
                                // A failed comment query only shows the server message. The screen
                                // stays open, unlike the goods and merchant queries.
                                DialogUtils.showToast(getApplicationContext(), mJsonObj.getString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }


    LinearLayout weixiu_merchant_detail_view3_layout;
    /**
     * Inflates one comment row and fills in the author name, the creation time and a fixed avatar.
     * It joins the comment strings with trailing spaces, so ["fast", "tidy"] becomes "fast tidy ".
     * The row is appended to the comment container in call order.
     */
    private void addPinglunItem(UserComment info){
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflater.inflate(R.layout.oil_merchant_detail_pinglun_item, null);
        ImageView headIv = (ImageView)view.findViewById(R.id.oil_merchant_detail_pinglun_item_headIv);
        TextView nameTv,timeTv;
        TextView contentTv;
        nameTv = (TextView)view.findViewById(R.id.oil_merchant_detail_pinglun_item_name);
        timeTv = (TextView)view.findViewById(R.id.oil_merchant_detail_pinglun_item_time);
        contentTv = (TextView)view.findViewById(R.id.oil_merchant_detail_pinglun_item_content_layout);
        nameTv.setText(info.getCommentUserName());
        timeTv.setText(info.getCreatTime());

        headIv.setBackgroundResource(R.mipmap.nimng);
        String comment = "";
       for(int i = 0 ; i < info.getUserComment().length;i++){
           comment += info.getUserComment()[i] + " ";
       }
        contentTv.setText(comment);

        weixiu_merchant_detail_view3_layout.addView(view);
    }
    /**
     * Fetches the merchant record from PAY_URL. On resultCode "0" it parses the "clazz" field into
     * detail and fills the info page; any other code shows resultMsg and closes the screen.
     */
    private void merchantInfoByGas() {
        showLoading("加载中");
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("merchantId",merchantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL+"/restful/merchant/merchantInfoByGas.do")
                .addParams("paramMap", paramObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print("商户详情"+response);
                        try {
                            JSONObject mJsonObj = new JSONObject(response);
                            if (mJsonObj.getString("resultCode").equals("0")) { //查询成功

                                // getString on a non-string value returns its JSON text, so Gson
                                // can parse the nested object.
                                detail = new Gson().fromJson(mJsonObj.getString("clazz"),OilMerchantDetail.class);
                                setData();
                            } else {
                                DialogUtils.showToast(WeixiuMerchantDetailActivity.this, mJsonObj.getString("resultMsg"));
                                finish();
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(WeixiuMerchantDetailActivity.this, "json解析错误");
                        } finally {

                        }
                    }
                });
    }
    /**
     * Shows the pay button only when the merchant's roleId equals "01". It then fills the info
     * page with the like count, a fixed distance label and the service price list.
     */
    private void setData(){
        if(detail.getMerchantInfo().getRoleId().equals("01")){
            weixiu_merchant_detail_payBtn.setVisibility(View.VISIBLE);
        }else{
            weixiu_merchant_detail_payBtn.setVisibility(View.GONE);
        }

        TextView zanTv = (TextView)view2.findViewById(R.id.weixiu_merchant_detail_view2_zan_tv);
        zanTv.setText("赞"+detail.getMerchantInfo().getZanCount());
        TextView juliTv = (TextView)view2.findViewById(R.id.weixiu_merchant_detail_view2_juli_tv);
        juliTv.setText("距离（未知）");

        TextView fuwu_tv = (TextView)view2.findViewById(R.id.weixiu_merchant_detail_view2_fuwu_tv);
        StringBuffer sbBuffer = new StringBuffer();
        // Each service is written as name + " " + amount + "元/" + unit. Entries are joined with no
        // separator, so two entries come out as one run of text.
        for(int i = 0 ; i< detail.getMerGasInfo().size();i++){
            sbBuffer.append(detail.getMerGasInfo().get(i).getGasInfoNameValue()+" "+detail.getMerGasInfo().get(i).getGasAmount()+"元/"+detail.getMerGasInfo().get(i).getGasUnitValue());

        }
        fuwu_tv.setText(sbBuffer);

    }
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.weixiu_merchant_detail_payBtn:
                // Users whose roleId contains "R13" but not "R02" are refused. For example, "R13"
                // is refused while "R13,R02" and "R05" both pass on to the selection check.
                if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")){
                    if(!LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")){
                        DialogUtils.showToastShort(getApplicationContext(),"很抱歉，您无此权限");
                        return;
                    }
                }
                // Ordering needs at least one selected item.
                if(beSelectList.size()<=0){
                    DialogUtils.showToastShort(getApplicationContext(),"请先选择商品");
                    return;
                }
                Intent orderSureIntent = new Intent(WeixiuMerchantDetailActivity.this,WeiXiuOrderSureActivity.class);
                ArrayList<String> mlist = new ArrayList<>();
                // Each selected good is sent as its own Gson JSON string, because the intent
                // carries a string list rather than the objects.
                for(int i =0 ;i<beSelectList.size();i++){
                    Gson gson = new Gson();
                    mlist.add(gson.toJson(beSelectList.get(i)));
                }
                orderSureIntent.putStringArrayListExtra("obj",mlist);
                orderSureIntent.putExtra("merName",merchantName);
                orderSureIntent.putExtra("webImageUrl",webImageUrl);
                orderSureIntent.putExtra("merchantId",merchantId);
                orderSureIntent.putExtra("type","1");
                // Request code 1. onActivityResult closes this screen when the order screen
                // returns RESULT_OK.
                startActivityForResult(orderSureIntent, 1);
                break;

            case R.id.weixiu_merchant_detail_pinglun_tv:
                // Changing the page fires onPageSelected, which recolours the tab labels.
                weixiu_merchant_detail_view_pager.setCurrentItem(2);
                break;

            case R.id.weixiu_merchant_detail_merInfo_tv:
                weixiu_merchant_detail_view_pager.setCurrentItem(1);
                break;
            case R.id.weixiu_merchant_detail_shangpin_tv:
                weixiu_merchant_detail_view_pager.setCurrentItem(0);
                break;
            case R.id.weixiu_merchant_detail_back:
                finish();
                break;

            default:
                break;
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK closes this screen without checking requestCode; code 1 is the only
        // request launched here.
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            finish();
        }
    }


    /**
     * Lists the categories from mList, inflating a new row on every call. The row at selectItem
     * has a white background and the rest use register_background_color.
     */
    class LeftAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mList.getRepairGoodsTypeList().size();
        }

        @Override
        public Object getItem(int position) {
            return mList.getRepairGoodsTypeList().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LinearLayout view;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (LinearLayout)inflater.inflate(R.layout.weibao_merchant_detail_left_item, null);
            TextView nameTv = (TextView)view.findViewById(R.id.weibao_left_item_tv);
            nameTv.setText(mList.getRepairGoodsTypeList().get(position).getTypeName());

            if(selectItem==position){
                nameTv.setBackgroundColor(getResources().getColor(R.color.white));
            }else{
                nameTv.setBackgroundColor(getResources().getColor(R.color.register_background_color));
            }
            nameTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping category 2, for example, sets selectItem to 2, stores that
                    // category's typeId and requests its goods. The highlight moves now, and the
                    // right list changes once the response arrives.
                    selectItem = position;
                    repairGoodsTypeId = mList.getRepairGoodsTypeList().get(position).getTypeId();
                    getRepairGoodsListForMerchant(repairGoodsTypeId);
                    notifyDataSetChanged();
                }
            });

            return view;
        }
    }

    /**
     * Lists the goods of the current category and reuses recycled rows through ViewHolder. Each
     * row shows the name, the price in yuan, the remaining stock, the chosen count and a picture
     * at webImageUrl plus the picture path.
     */
    class RightAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return repairGoodsTypeList.size();
        }

        @Override
        public Object getItem(int position) {
            return repairGoodsTypeList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder=null;
            LinearLayout view=null;
            // New rows are inflated and their child views cached in a holder; recycled rows reuse
            // the holder stored in the tag.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = (LinearLayout)inflater.inflate(R.layout.weibao_merchant_detail_right_item, null);
                holder = new ViewHolder();
                holder.picIv = (ImageView)view.findViewById(R.id.weibao_merchant_detail_right_item_picIv);
                holder.jianIv = (ImageView)view.findViewById(R.id.weibao_merchant_detail_right_item_jian_iv);
                holder.jiaIv = (ImageView)view.findViewById(R.id.weibao_merchant_detail_right_item_add_iv);
                holder.nameTv = (TextView)view.findViewById(R.id.weibao_merchant_detail_right_item_name_tv);
                holder.priceTv = (TextView)view.findViewById(R.id.weibao_merchant_detail_right_item_price_tv);
                holder.kucunTv = (TextView)view.findViewById(R.id.weibao_merchant_detail_right_item_kucun_tv);
                holder.countTv = (TextView)view.findViewById(R.id.weibao_merchant_detail_right_item_count_tv);

                view.setTag(holder);
            } else {
                view = (LinearLayout)convertView;
                holder = (ViewHolder)view.getTag();
            }

            holder.nameTv.setText(repairGoodsTypeList.get(position).getGasInfoNameValue());
            holder.priceTv.setText(repairGoodsTypeList.get(position).getGasAmountYuan());
            holder.kucunTv.setText("剩余"+repairGoodsTypeList.get(position).getCanBuyCount());
            holder.countTv.setText(repairGoodsTypeList.get(position).getBeSelectCount() + "");
            ImageLoader mImageLoader = ImageLoader.getInstance();
            mImageLoader.displayImage(webImageUrl + repairGoodsTypeList.get(position).getHeadPictureUrl(), holder.picIv);

            // Listeners are attached again on every getView because a recycled row can stand for a
            // different position. The minus handler finds the selected entry with the same
            // gasInfoId. A count of 1 removes that entry and shows 0 on the row; a larger count
            // drops by one, so 3 becomes 2 in both the entry and the row.
            holder.jianIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Nothing is selected, so there is nothing to decrement.
                    if (beSelectList.size() == 0) {
                        return;
                    }
                    for (int i = 0; i < beSelectList.size(); i++) {
                        if (beSelectList.get(i).getGasInfoId().equals(repairGoodsTypeList.get(position).getGasInfoId())) {
                            if (beSelectList.get(i).getBeSelectCount() == 1) {
                                beSelectList.remove(i);
                                repairGoodsTypeList.get(position).setBeSelectCount(0);
                            } else {
                                int lastCount = beSelectList.get(i).getBeSelectCount()-1;
                                if(lastCount==0){
                                    beSelectList.remove(i);
                                }
                                beSelectList.get(i).setBeSelectCount(lastCount);
                                repairGoodsTypeList.get(position).setBeSelectCount(lastCount);
                            }
                        }
                    }
                    notifyDataSetChanged();
                    caculatePrice();
                }
            });
            // The plus handler parses canBuyCount as the stock. With a stock of 2, the first tap
            // adds the item at count 1, the second raises it to 2, and the third shows the
            // maximum-quantity toast.
            holder.jiaIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (Integer.parseInt(repairGoodsTypeList.get(position).getCanBuyCount()) <= 0) {
                        DialogUtils.showToast(getApplicationContext(), "库存不足");
                        return;
                    }
                    if (beSelectList.size() == 0) {
                        beSelectList.add(repairGoodsTypeList.get(position));
                        repairGoodsTypeList.get(position).setBeSelectCount(1);
                    } else {
                        // Marks that a matching entry was found, so the item is not added a second
                        // time below.
                        Boolean isFinished = false;
                        for (int i = 0; i < beSelectList.size(); i++) {
                            if (beSelectList.get(i).getGasInfoId().equals(repairGoodsTypeList.get(position).getGasInfoId())) {
                                if (beSelectList.get(i).getBeSelectCount() >= Integer.parseInt(repairGoodsTypeList.get(position).getCanBuyCount())) {
                                    DialogUtils.showToast(getApplicationContext(), "已达最大购买数量");
                                } else {
                                    int updateCount = beSelectList.get(i).getBeSelectCount() + 1;
                                    beSelectList.get(i).setBeSelectCount(updateCount);
                                    repairGoodsTypeList.get(position).setBeSelectCount(updateCount);

                                }
                                isFinished = true;
                                break;
                            }
                        }
                        if (!isFinished) {
                            // The selection holds the very object from the list, so later count
                            // changes affect both while this list is shown. After a category
                            // reload, getRepairGoodsListForMerchant copies the counts onto the new
                            // objects.
                            RepairGood mGas = repairGoodsTypeList.get(position);
                            mGas.setBeSelectCount(1);
                            beSelectList.add(mGas);
                            repairGoodsTypeList.get(position).setBeSelectCount(1); //修改页面数据
                        }
                    }
                    // Redraws the counts and recomputes the totals after each change.
                    notifyDataSetChanged();
                    caculatePrice();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(WeixiuMerchantDetailActivity.this,WeiXiuProductDetailActivity.class);
                    intent.putExtra("gasInfoId",repairGoodsTypeList.get(position).getGasInfoId());
                }
            });
            return view;
        }
        /**
         * Caches a row's child views so recycled rows skip findViewById.
         */
        class ViewHolder {
            TextView nameTv,priceTv,kucunTv,countTv;
            ImageView picIv,jianIv,jiaIv;
        }
    }
    /**
     * Sums count × parsed getGasAmountYuan, and the counts themselves, over every selected entry.
     * For example, two items at "12.5" and one at "30" show "55.0" and "3". An empty selection
     * shows "0.0" and "0".
     */
    private  void  caculatePrice(){
        Double totalPrice = 0.0;
        int totalCount = 0;
        for(int i= 0 ;i<beSelectList.size();i++){

            totalPrice += beSelectList.get(i).getBeSelectCount() * Double.parseDouble(beSelectList.get(i).getGasAmountYuan());
            totalCount += beSelectList.get(i).getBeSelectCount();

        }
        weixiu_merchant_detail_totalPrice_tv.setText("" + totalPrice);
        weixiu_merchant_detail_totalCount_tv.setText("" + totalCount);
    }
    /**
     * Loads the merchant's goods categories. On code "000" it stores webImageUrl, replaces mList
     * and, when there are categories, shows the goods and typeId of category selectItem. Other
     * codes show the message and close the screen.
     */
    private void getProductListInfo() {
        showLoading("加载中");
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("merchantId", merchantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getRepairTypeListForMerchant.do")
                .addParams("paramMap", paramObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject mJsonObj = new JSONObject(response);
                            if (mJsonObj.getString("code").equals("000")) { //查询成功

                                webImageUrl = mJsonObj.getString("webImageUrl");
                                Gson gson = new Gson();
                                mList = gson.fromJson(response, WeiBaoProductList.class);
                                if(mList.getRepairGoodsTypeList().size()!=0){
                                    // Both callers issue this request while selectItem is 0, so
                                    // the first category is shown.
                                    repairGoodsTypeList = mList.getRepairGoodsTypeList().get(selectItem).getRepairGoodsList();
                                    repairGoodsTypeId = mList.getRepairGoodsTypeList().get(selectItem).getTypeId();
                                }

                                // Both lists redraw, because the categories and the goods both
                                // changed.
                                rightAdapter.notifyDataSetChanged();
                                leftAdapter.notifyDataSetChanged();
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), mJsonObj.getString("message"));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {

                        }
                    }
                });

    }
    /**
     * Loads goods for one category: page 1, up to 20 items, with the given type id and selType
     * "02". On code "000" it replaces the goods list and restores the chosen counts onto it; other
     * codes show the message and close the screen.
     */
    private void getRepairGoodsListForMerchant(String repairTypeId) {
        showLoading("查找中");
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("merchantId", merchantId);
            paramObject.put("repairGoodsTypeId",repairTypeId);
            paramObject.put("currentPage", "1");
            paramObject.put("showCount", "20");
            paramObject.put("selType", "02");

        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getRepairGoodsListForMerchant.do")
                .addParams("paramMap", paramObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject mJsonObj = new JSONObject(response);
                            if (mJsonObj.getString("code").equals("000")) { //查询成功

                                webImageUrl = mJsonObj.getString("webImageUrl");
                                Gson gson = new Gson();
                                WeiBaoProduct mList = gson.fromJson(response, WeiBaoProduct.class);
                                repairGoodsTypeList = mList.getRepairGoodsList();
                                // Copies counts by gasInfoId from the selection onto the freshly
                                // parsed goods. For example, a selected item A with count 2 shows
                                // 2 again when its category is reopened.
                                for(int i = 0 ;i<repairGoodsTypeList.size();i++){
                                    for(int j =0;j<beSelectList.size();j++){

                                        if(repairGoodsTypeList.get(i).getGasInfoId().equals(beSelectList.get(j).getGasInfoId())){
                                            repairGoodsTypeList.get(i).setBeSelectCount(beSelectList.get(j).getBeSelectCount() );
                                        }
                                    }
                                }
                                rightAdapter.notifyDataSetChanged();
                                // The totals are recomputed, although the selection is unchanged.
                                caculatePrice();
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), mJsonObj.getString("message"));
                                finish();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        } finally {

                        }
                    }
                });

    }
    /**
     * Loads the store pictures for the banner. On error it puts back a single placeholder page. On
     * code "000" it builds one banner entry per picture from the response's own webImageUrl plus
     * pictureUrl.
     */
    private void getMerchantStorePicture() {
        showLoading("加载中");
        JSONObject paramObject = new JSONObject();
        try {
            paramObject.put("merchantId",merchantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL+"/restful/merchant/getMerchantStorePicture.do")
                .addParams("paramMap", paramObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        ArrayList<BannerDemo> list = new ArrayList<BannerDemo>();
                        BannerDemo b1 = new BannerDemo();
                        b1.setBaseUrl("1234567");
                        b1.setOutRul("");
                        list.add(b1);
                        mRollPagerView.setAdapter(new TestNomalAdapter(list));
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print("商户图片"+response);
                        try {
                            JSONObject mJsonObj = new JSONObject(response);
                            if (mJsonObj.getString("code").equals("000")) { //查询成功
                                ArrayList<BannerDemo> list = new ArrayList<BannerDemo>();
                                //web图片地址
                                String webImageUrl = mJsonObj.getString("webImageUrl");
                                JSONArray pictArray = new JSONArray(mJsonObj.getString("list"));
                                for(int i = 0; i< pictArray.length();i++){
                                    JSONObject pictObj = new JSONObject(pictArray.get(i).toString());
                                    BannerDemo b1 = new BannerDemo();
                                    b1.setBaseUrl(webImageUrl+pictObj.getString("pictureUrl"));
                                    b1.setOutRul("");
                                    list.add(b1);
                                    // The adapter is replaced on each pass, and the last pass
                                    // leaves one covering all pictures. An empty list keeps the
                                    // previous banner.
                                    mRollPagerView.setAdapter(new TestNomalAdapter(list));
                                }

                            } else {
                                DialogUtils.showToast(WeixiuMerchantDetailActivity.this, mJsonObj.getString("message"));
                            }

                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(WeixiuMerchantDetailActivity.this, "json解析错误");
                        } finally {

                        }
                    }
                });
    }


    //图片自动滚动控件适配器
    private class TestNomalAdapter extends StaticPagerAdapter {

        /**
         * Banner entries, read by position.
         */
        private List<BannerDemo> mList;

        public TestNomalAdapter(List<BannerDemo> mList) {
            this.mList = mList;
        }


        @Override
        public View getView(final ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setImageResource(R.mipmap.oil_etc_banner);
            ImageLoader mImageLoader = ImageLoader.getInstance();
            mImageLoader.displayImage(mList.get(position).getBaseUrl(), view);
            final BannerDemo b = mList.get(position);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            // The banner page count equals the number of entries.
            return mList.size();
        }


    }

    /**
     * Pages through views inflated in advance, not through data. instantiateItem adds the stored
     * view and destroyItem removes it, so each page keeps its state between visits.
     */
    public class MyViewPagerAdapter extends PagerAdapter {
        // 数据集合
        private List<View> views;
        // 上下文
        private Context context;

        public MyViewPagerAdapter(List<View> views, Context context) {
            this.views = views;
            this.context = context;
        }

        @Override
        public int getCount() {
            // The page count comes from the list passed in, three here.
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View v = views.get(position);
            container.addView(v);
            return v;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Each page's key object is the view itself, so an identity check matches them.
            return arg0 == arg1;
        }
    }
    /**
     * Pager adapter built in initChildView.
     */
    MyViewPagerAdapter adapter;

    /**
     * Builds the same row as addPinglunItem, but from userCommentList and inflating a new row on
     * every call.
     */
    class PingLunAdapter extends BaseAdapter{

        @Override
        public int getCount() {
            return userCommentList.size();
        }

        @Override
        public Object getItem(int position) {
            return userCommentList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            LinearLayout view;
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = (LinearLayout)inflater.inflate(R.layout.oil_merchant_detail_pinglun_item, null);
            ImageView headIv = (ImageView)view.findViewById(R.id.oil_merchant_detail_pinglun_item_headIv);
            TextView nameTv,timeTv;
            TextView contentTv;
            nameTv = (TextView)view.findViewById(R.id.oil_merchant_detail_pinglun_item_name);
            timeTv = (TextView)view.findViewById(R.id.oil_merchant_detail_pinglun_item_time);
            contentTv = (TextView)view.findViewById(R.id.oil_merchant_detail_pinglun_item_content_layout);
            nameTv.setText(userCommentList.get(position).getCommentUserName());
            timeTv.setText(userCommentList.get(position).getCreatTime());

            headIv.setBackgroundResource(R.mipmap.nimng);
            String comment = "";
            // Joins the comment strings with a trailing space after each one, matching
            // addPinglunItem.
            for(int i = 0 ; i < userCommentList.get(position).getUserComment().length;i++){
                comment += userCommentList.get(position).getUserComment()[i] + " ";
            }
            contentTv.setText(comment);
            return view;
        }
    }
}
