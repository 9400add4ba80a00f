/*
 * Builds the points-shop screen: a banner carousel, the user's points balance, three goods grids,
 * a flash-sale grid and a live countdown for the current sale activity. onBindView calls initView,
 * which binds the views, wires the navigation clicks, shows a one-item default banner and then
 * sends three POST requests: a version check, the carousel and the goods list. onResume fetches
 * the points balance, and pull-to-refresh repeats the banner, balance and goods requests. A
 * successful goods response goes through setData, which fills the fields webUrl and activityJson
 * that the grid adapters and click handlers read, and may start the Handler countdown. The
 * countdown lowers the shared field diff once a second until it reaches zero or destory removes
 * the pending messages.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.BannerDemo;
import com.lorvolia.gtlcp.bean.BannerList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.VerticalSwipeRefreshLayout;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IntegralShopActivity extends BaseActivity {
    RollPagerView integral_layout_banner;
    TextView qiandao_tv;
    TextView dazhuanpan_tv;
    RelativeLayout integral_dazhuanpan_layoutl;
    GridView gd1, gd2, gd3;
    /**
     * Remaining milliseconds of the current sale activity. getTime sets it, the handler lowers it
     * by 1000 per tick, and getTime and getShowTime both split it into the days, hours, minutes
     * and seconds fields below.
     */
    private long diff;
    private long days;
    private long hours;
    private long minutes;
    private long seconds;
    LinearLayout integral_layout_jifen_layout;
    GridView integral_qianggou_gd;
    TextView qianggou_time_tv;
    LinearLayout integral_layout_activity;
    LinearLayout qianggou_more_layout;
    TextView integral_activity_remarks_tv;
    ScrollView integral_scrollView;
    VerticalSwipeRefreshLayout swipeRefreshLayout;
    TextView integral_layout_jifen_tv;
    RelativeLayout mine_order_layout;
    RelativeLayout integral_sign_layout;
    ImageView backIV;
    TextView more1Tv, more2Tv, more3Tv;
    /**
     * Raw "currentActivity" JSON text from the goods response. It stays empty until setData runs,
     * and it is passed on to the flash-sale list screen and, as "remarks", to the detail screen
     * opened from the flash-sale grid.
     */
    String activityJson = "";
    /**
     * Starts true and is set false by the first countdown tick. Later setData calls, such as those
     * after a pull-to-refresh, therefore do not post a second message 1, which would run two
     * chains that each take a second off diff on every tick.
     */
    Boolean refresh = true;
    String jifen;
    /**
     * Image base URL from "webImageUrl". Every grid adapter puts it in front of each item's
     * headPictureUrl and forwards it to the list and detail screens. It is null until the first
     * goods response succeeds.
     */
    String webUrl;

    @Override
    public Object offerLayout() {
        return R.layout.integral_layout;
    }

    @Override
    public void onBindView() {
        // Hides the action bar, turns on the immersive status bar and registers this activity with
        // the application's activity list before any views are looked up.
        hideActionBar();
        setImmersionStatusBar();
        LatteApplication.instance.addActivity(this);
        initView();
    }

    private void initView() {
        integral_dazhuanpan_layoutl = (RelativeLayout) findViewById(R.id.integral_dazhuanpan_layout);
        integral_scrollView = (ScrollView) findViewById(R.id.integral_scrollView);
        swipeRefreshLayout = (VerticalSwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        integral_activity_remarks_tv = (TextView) findViewById(R.id.integral_activity_remarks_tv);
        integral_layout_activity = (LinearLayout) findViewById(R.id.integral_layout_activity);
        // The sale-activity section starts hidden, and only setData can make it visible once a
        // running activity is found.
        integral_layout_activity.setVisibility(View.GONE);
        gd1 = (GridView) findViewById(R.id.integral_grid1);
        gd2 = (GridView) findViewById(R.id.integral_grid2);
        gd3 = (GridView) findViewById(R.id.integral_grid3);
        integral_qianggou_gd = (GridView) findViewById(R.id.integral_qianggou_gd);
        qianggou_more_layout = (LinearLayout) findViewById(R.id.qianggou_more_layout);
        qianggou_time_tv = (TextView) findViewById(R.id.qianggou_time_tv);
        integral_layout_jifen_layout = (LinearLayout) findViewById(R.id.integral_layout_jifen_layout);
        integral_layout_banner = (RollPagerView) findViewById(R.id.integral_layout_banner);
        qiandao_tv = (TextView) findViewById(R.id.qiandao_tv);
        dazhuanpan_tv = (TextView) findViewById(R.id.dazhuanpan_tv);
        more1Tv = (TextView) findViewById(R.id.integral_more1);
        more2Tv = (TextView) findViewById(R.id.integral_more2);
        more3Tv = (TextView) findViewById(R.id.integral_more3);
        integral_layout_jifen_tv = (TextView) findViewById(R.id.integral_layout_jifen_tv);
        mine_order_layout = (RelativeLayout) findViewById(R.id.mine_order_layout);
        backIV = (ImageView) findViewById(R.id.integral_back);
        integral_sign_layout = (RelativeLayout) findViewById(R.id.integral_sign_layout);
        swipeRefreshLayout.setScrollUpChild(integral_scrollView);
        // Reads activityJson and webUrl at the moment of the click, so a tap before the goods
        // response arrives sends an empty activity string and a null URL.
        qianggou_more_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IntegralShopActivity.this, IntegralQiangGouActivity.class);
                i.putExtra("activityJson", activityJson);
                i.putExtra("webUrl", webUrl);
                startActivity(i);
            }
        });
        integral_layout_jifen_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntegralShopActivity.this, IntegralTradeActivity.class));
            }
        });
        mine_order_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntegralShopActivity.this, IntegralOrderActivity.class));
            }
        });
        qiandao_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(IntegralShopActivity.this, SignActivity.class));
            }
        });
        dazhuanpan_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IntegralShopActivity.this, CommWebViewActivity.class);
                // The user id is read from the application's current user at click time and added
                // to the end of the wheel page URL constant.
                i.putExtra("url", ModelConstant.dazhuanpan_url + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
                startActivity(i);
            }
        });
        backIV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The three "more" links open the same list screen and differ only in the type code they
        // pass: "01", "02" or "03".
        more1Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IntegralShopActivity.this, IntegralShopListActivity.class);
                i.putExtra("type", "01");
                i.putExtra("webUrl", webUrl);
                startActivity(i);
            }
        });
        more2Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IntegralShopActivity.this, IntegralShopListActivity.class);
                i.putExtra("type", "02");
                i.putExtra("webUrl", webUrl);
                startActivity(i);
            }
        });
        more3Tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(IntegralShopActivity.this, IntegralShopListActivity.class);
                i.putExtra("type", "03");
                i.putExtra("webUrl", webUrl);
                startActivity(i);
            }
        });
        integral_sign_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(IntegralShopActivity.this, SignActivity.class));
            }
        });
        // Reruns the banner, balance and goods requests, but not the version check. The spinner is
        // stopped as soon as the requests are queued, so it never waits for their responses; each
        // request shows its own loading indicator instead.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getBannerInfo();
                queryUserBonusCanUse();
                getHeadBonusGoodsList();
                swipeRefreshLayout.setRefreshing(false);
            }
        });
        // Gives the carousel one page with an empty outer link before the carousel response
        // arrives. onError builds the same list again when the request fails.
        List<BannerDemo> data = new ArrayList<BannerDemo>();
        BannerDemo bannerDemo1 = new BannerDemo();
        bannerDemo1.setBaseUrl( "1234567");
        bannerDemo1.setOutRul( "");
        data.add(bannerDemo1);
        integral_layout_banner.setAdapter(new TestNomalAdapter(data));
        // Asks with model type "03" whether the lucky-wheel entry should be shown.
        getOldNewVersionForGasRepair("03");
        getBannerInfo();
        getHeadBonusGoodsList();
    }
    /**
     * Sends the model type as the only field of a JSON "paramMap" form parameter. On code "000" a
     * versionType of "00" hides the wheel entry and any other value shows it. Other codes, a
     * failed request or a missing key leave the visibility as the layout set it.
     */
    private void getOldNewVersionForGasRepair(String modelType) {
        showLoading("请求中");
        final JSONObject paramMap = new JSONObject();
        try {
            paramMap.put("modelType", modelType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getOldNewVersionForGasRepair.do")
                .addParams("paramMap", paramMap.toString())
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
                            JSONObject jsonObject = new JSONObject(response);
                            // getString throws a JSONException when a key is missing, and the
                            // catch below absorbs it, so a partial reply changes nothing.
                            if (jsonObject.getString("code").equals("000")) {
                                if(jsonObject.getString("versionType").equals("00")) {
                                    integral_dazhuanpan_layoutl.setVisibility(View.GONE);
                                }else{
                                    integral_dazhuanpan_layoutl.setVisibility(View.VISIBLE);
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
    }
    /**
     * Fetches carousel items of type code "06". On success it sorts them and replaces the banner
     * adapter; on failure it puts back the one-item default.
     */
    private void getBannerInfo() {
        showLoading("请求中");
        JSONObject paramMap = new JSONObject();
        try {
            paramMap.put("typeCode", "06");
        } catch (Exception e) {

        }
        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userApi/queryCarouselNew.do")
                .addParams("paramMap", paramMap.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        List<BannerDemo> data = new ArrayList<BannerDemo>();
                        BannerDemo bannerDemo1 = new BannerDemo();
                        bannerDemo1.setBaseUrl( "1234567");
                        bannerDemo1.setOutRul( "");
                        data.add(bannerDemo1);
                        integral_layout_banner.setAdapter(new TestNomalAdapter(data));
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        Log.e("dataCarouselList--", "response:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.getString("code").equals("000")) {
                                Gson gson = new Gson();
                                BannerList dataCarouselList = gson.fromJson(jsonObject.toString(), BannerList.class);
                                // Sorts the items in ascending order of tagSort using its
                                // compareTo. A null tagSort throws inside the sort, the exception
                                // is caught, and setAdapter below is skipped, so the previous
                                // banner stays.
                                if (dataCarouselList != null && dataCarouselList.getDataCarouselList().size() != 0) {
                                    // 排序
                                    Collections.sort(dataCarouselList.getDataCarouselList(), new Comparator<BannerDemo>() {
                                        @Override
                                        public int compare(BannerDemo bannerDemo1, BannerDemo bannerDemo2) {
                                            return bannerDemo1.getTagSort().compareTo(bannerDemo2.getTagSort());
                                        }
                                    });
                                }
                                // Runs even when the list is empty, which leaves the carousel with
                                // zero pages. A null parse result throws here and is caught, so
                                // the previous adapter is kept.
                                integral_layout_banner.setAdapter(new TestNomalAdapter(dataCarouselList.getDataCarouselList()));
                            } else if (jsonObject.getString("code").equals("001")) {
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }
                    }
                });
    }

    /**
     * Pager adapter that makes a new full-size, centre-cropped ImageView for each banner position
     * from the list it was given.
     */
    private class TestNomalAdapter extends StaticPagerAdapter {
        private List<BannerDemo> mList;

        public TestNomalAdapter(List<BannerDemo> list) {
            this.mList = list;
        }

        @Override
        public View getView(final ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            // The bundled banner image is shown until ImageLoader replaces it with the downloaded
            // picture for baseUrl.
            view.setImageResource(R.mipmap.oil_etc_banner);
            ImageLoader.getInstance().displayImage(mList.get(position).getBaseUrl(), view);
            // Tags the view with its image URL.
            view.setTag(mList.get(position).getBaseUrl());
            final BannerDemo bd = mList.get(position);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (bd.getOutRul() != null) {
                        bd.getOutRul();
                    }
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            // Page count is the size of the list passed in, which is kept by reference and not
            // copied.
            return mList.size();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the points balance each time the screen comes back to the front, for example
        // on return from the sign-in or trade screens, so a balance changed there is shown.
        queryUserBonusCanUse();
    }

    /**
     * Fills the grids and the sale section from a successful goods response. Every key is read
     * with getString, so a missing key jumps to the catch and skips the steps after it, including
     * the adapter swaps, and the grids keep their old content.
     */
    private void setData(JSONObject json) {
        try {
            webUrl = json.getString("webImageUrl");
            JSONArray recommendList = new JSONArray(json.getString("recommendList"));
            JSONArray couponList = new JSONArray(json.getString("couponList"));
            JSONArray realGoodsList = new JSONArray(json.getString("realGoodsList"));
            JSONArray activityGoodsList = new JSONArray(json.getString("activityGoodsList"));
            activityJson = json.getString("currentActivity");
            // A JSON null comes back from getString as the text "null", so that text is treated
            // like a blank value and hides the sale section.
            if (Utils.isBlank(activityJson) || activityJson.equals("null")) {
                integral_layout_activity.setVisibility(View.GONE);
            } else {
                if (Utils.compareTimeForIntegral(new JSONObject(activityJson).getString("activityEndTimeStr"))
                        && !Utils.compareTimeForIntegral(new JSONObject(activityJson).getString("activityStartTimeStr"))) {
                    // The current time is formatted with the same pattern that getTime uses to
                    // parse, so both strings go through one format.
                    String dateTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
                    getTime(dateTime, new JSONObject(activityJson).getString("activityEndTimeStr"));
                    integral_activity_remarks_tv.setText(new JSONObject(activityJson).getString("activityName"));
                    integral_layout_activity.setVisibility(View.VISIBLE);
                    // Only the first call starts the tick chain. Later calls only reset diff, and
                    // the chain that is already running carries on from the new value.
                    if (refresh) {
                        handler.sendEmptyMessage(1);
                    }
                } else {
                    integral_layout_activity.setVisibility(View.GONE);
                }
            }
            // Each grid gets a new adapter over its own array. The recommended grid shows every
            // entry, the coupon and real-goods grids show at most six, and the flash-sale grid
            // shows at most three.
            gdAdapter1 = new GdAdapter1(recommendList);
            gdAdapter2 = new GdAdapter2(couponList);
            gdAdapter3 = new GdAdapter3(realGoodsList);
            gdAdapter4 = new GdAdapter4(activityGoodsList);
            gd1.setAdapter(gdAdapter1);
            gd2.setAdapter(gdAdapter2);
            gd3.setAdapter(gdAdapter3);
            integral_qianggou_gd.setAdapter(gdAdapter4);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    GdAdapter1 gdAdapter1;

    /**
     * Adapter for the recommended grid. It shows every entry with a picture, name, price in points
     * and the remaining stock.
     */
    class GdAdapter1 extends BaseAdapter {
        JSONArray array;
        public GdAdapter1(JSONArray recommendList) {
            array = recommendList;
        }

        @Override
        public int getCount() {
            return array.length();
        }

        @Override
        public Object getItem(int position) {
            try {
                // Returns the raw array element, or null when the position is out of range or the
                // lookup throws.
                return array.get(position);
            } catch (Exception e) {
                return null;
            }
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                // Inflates a new cell only when no recycled view is given. The ViewHolder kept in
                // the tag saves repeated findViewById calls on recycled cells.
                convertView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jifen_grid_item1, null);
                vh = new ViewHolder();
                vh.iv = (ImageView) convertView.findViewById(R.id.jifen_grid_itemn1_iv);
                vh.nameTv = (TextView) convertView.findViewById(R.id.jifen_grid_itemn1_name_tv);
                vh.jifenTv = (TextView) convertView.findViewById(R.id.jifen_grid_itemn1_jifen_tv);
                vh.shengyuTv = (TextView) convertView.findViewById(R.id.jifen_grid_itemn1_shengyu_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            try {
                // Each element is parsed again from its string form into the shared field json1,
                // which the click handler below also overwrites.
                json1 = new JSONObject(array.get(position).toString());
                ImageLoader.getInstance().displayImage(webUrl + json1.getString("headPictureUrl"), vh.iv);
                vh.iv.setTag(webUrl + json1.getString("headPictureUrl"));
                vh.nameTv.setText(json1.getString("bonusGoodsName"));
                vh.jifenTv.setText(json1.getString("price") + "积分");
                // Remaining stock is stockCount minus buyCount, so a stock of 50 with 12 bought
                // shows "剩余38". A non-numeric value throws, the catch is silent, and a recycled
                // cell keeps its previous remaining text.
                int shengyu = Integer.parseInt(json1.getString("stockCount")) - Integer.parseInt(json1.getString("buyCount"));
                vh.shengyuTv.setText("剩余" + shengyu);
            } catch (Exception e) {

            }
            // A new listener is set on every bind, and it looks up the element by position at
            // click time, so a recycled cell opens the goods now shown in it. If bonusGoodsId is
            // missing, the detail screen still opens without it.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(IntegralShopActivity.this, IntegralProductDetailActivity.class);
                    try {
                        json1 = new JSONObject(array.get(position).toString());
                        i.putExtra("bonusGoodsId", json1.getString("bonusGoodsId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i.putExtra("url", webUrl);
                    startActivity(i);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView iv;
            TextView nameTv;
            TextView jifenTv;
            TextView shengyuTv;
        }
    }

    GdAdapter2 gdAdapter2;

    /**
     * Adapter for the coupon grid. It caps the count at six, so an array of 9 coupons shows 6
     * cells, and each cell shows a picture, name, price and description.
     */
    class GdAdapter2 extends BaseAdapter {
        JSONArray array;
        public GdAdapter2(JSONArray couponList) {
            array = couponList;
        }

        @Override
        public int getCount() {
            if (array.length() > 6) {
                return 6;
            }
            return array.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                // Same recycling as the recommended grid, using the second cell layout and its
                // four views.
                convertView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jifen_grid_item2, null);
                vh = new ViewHolder();
                vh.iv = (ImageView) convertView.findViewById(R.id.jifen_grid_itemn2_iv);
                vh.nameTv = (TextView) convertView.findViewById(R.id.jifen_grid_itemn2_name_tv);
                vh.jifenTv = (TextView) convertView.findViewById(R.id.jifen_grid_itemn2_jifen_tv);
                vh.descTv = (TextView) convertView.findViewById(R.id.jifen_grid_itemn2_desc_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            try {
                // Uses the shared field json2 for both binding and clicks; any missing key
                // silently stops the binding of this cell.
                json2 = new JSONObject(array.get(position).toString());
                ImageLoader.getInstance().displayImage(webUrl + json2.getString("headPictureUrl"), vh.iv);
                vh.iv.setTag(webUrl + json2.getString("headPictureUrl"));
                vh.nameTv.setText(json2.getString("bonusGoodsName"));
                vh.jifenTv.setText(json2.getString("price") + "积分");
                vh.descTv.setText(json2.getString("bonusGoodsDescription"));
            } catch (Exception e) {

            }
            // Looks up the clicked element again by position and passes its bonusGoodsId and the
            // image base URL to the detail screen.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(IntegralShopActivity.this, IntegralProductDetailActivity.class);
                    try {
                        json2 = new JSONObject(array.get(position).toString());
                        i.putExtra("bonusGoodsId", json2.getString("bonusGoodsId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i.putExtra("url", webUrl);
                    startActivity(i);

                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView iv;
            TextView jifenTv;
            TextView nameTv;
            TextView descTv;
        }
    }

    JSONObject json1, json2, json3;
    GdAdapter3 gdAdapter3;

    /**
     * Adapter for the real-goods grid. It caps the count at six, every item id is 0, and each cell
     * shows only a picture, name and price.
     */
    class GdAdapter3 extends BaseAdapter {
        JSONArray array;
        public GdAdapter3(JSONArray realGoodsList) {
            array = realGoodsList;
        }

        @Override
        public int getCount() {
            if (array.length() > 6) {
                return 6;
            }
            return array.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
               convertView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jifen_grid_item3, null);
                vh = new ViewHolder();
                vh.iv = (ImageView) convertView.findViewById(R.id.jifen_grid_itemn3_iv);
                vh.nameTv = (TextView) convertView.findViewById(R.id.jifen_grid_itemn3_name_tv);
                vh.jifenTv = (TextView) convertView.findViewById(R.id.jifen_grid_itemn3_jifen_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            try {
                // Writes the shared field json3, which the flash-sale adapter below also uses for
                // its own binding and clicks.
                json3 = new JSONObject(array.get(position).toString());
                ImageLoader.getInstance().displayImage(webUrl + json3.getString("headPictureUrl"), vh.iv);
                vh.iv.setTag(webUrl + json3.getString("headPictureUrl"));
                vh.nameTv.setText(json3.getString("bonusGoodsName"));
                vh.jifenTv.setText(json3.getString("price") + "积分");
            } catch (Exception e) {

            }
            // The click handler works the same way as in the other grids: the element is read
            // again by position and only its bonusGoodsId and webUrl are passed on.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(IntegralShopActivity.this, IntegralProductDetailActivity.class);
                    try {
                        json3 = new JSONObject(array.get(position).toString());
                        i.putExtra("bonusGoodsId", json3.getString("bonusGoodsId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i.putExtra("url", webUrl);
                    startActivity(i);

                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView iv;
            TextView nameTv;
            TextView jifenTv;
        }
    }

    GdAdapter4 gdAdapter4;

    /**
     * Adapter for the flash-sale grid. It shows at most three items and reads the remaining count
     * straight from "canBuyCount" instead of working it out from stock.
     */
    class GdAdapter4 extends BaseAdapter {
        JSONArray array;
        public GdAdapter4(JSONArray activityGoodsList) {
            array = activityGoodsList;
        }

        @Override
        public int getCount() {
            if (array.length() > 3) {
                return 3;
            }
            return array.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh;
            if (convertView == null) {
                convertView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.jifen_grid_item4, null);
                vh = new ViewHolder();
                vh.iv = (ImageView) convertView.findViewById(R.id.jifen_grid_itemn4_iv);
                vh.nameTv = (TextView) convertView.findViewById(R.id.jifen_grid_itemn4_name_tv);
                vh.jifenTv = (TextView) convertView.findViewById(R.id.jifen_grid_itemn4_jifen_tv);
                vh.reaminTv = (TextView) convertView.findViewById(R.id.jifen_grid_itemn4_remain_tv);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            try {
                json3 = new JSONObject(array.get(position).toString());
                // Unlike the other grids, the image view is not tagged with its URL here, and a
                // parse failure is printed rather than ignored.
                ImageLoader.getInstance().displayImage(webUrl + json3.getString("headPictureUrl"), vh.iv);
                vh.nameTv.setText(json3.getString("bonusGoodsName"));
                vh.jifenTv.setText(json3.getString("price") + "积分");
                vh.reaminTv.setText("剩余" + json3.getString("canBuyCount"));
            } catch (Exception e) {
                e.printStackTrace();
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent i = new Intent(IntegralShopActivity.this, IntegralProductDetailActivity.class);
                    try {
                        json3 = new JSONObject(array.get(position).toString());
                        // Sends the whole activityJson as "remarks", so the detail screen also
                        // gets the current sale activity along with the goods id.
                        i.putExtra("remarks", activityJson);
                        i.putExtra("bonusGoodsId", json3.getString("bonusGoodsId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    i.putExtra("url", webUrl);
                    startActivity(i);
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView iv;
            TextView nameTv;
            TextView jifenTv;
            TextView reaminTv;
        }
    }

    /**
     * Works out the time left between two "yyyy-MM-dd HH:mm:ss" strings, stores it in diff and
     * shows it. For example, a diff of 93,784,000 ms gives 1 day, then 2 hours from the 7,384,000
     * left, 3 minutes from 184,000 and 4 seconds, displayed as "活动剩余：1天2:03:04".
     */
    private void getTime(String s1, String s2) {
        // s1当前时间，s2结束时间
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date nowDate = null;
        Date endDate = null;
        try {
            nowDate = format.parse(s1);
            endDate = format.parse(s2);
            diff = endDate.getTime() - nowDate.getTime();
            // The day length 1000*60*60*24 is 86,400,000, which still fits in an int. Multiplying
            // it by the long days makes the following subtractions long arithmetic.
            days = diff / (1000 * 60 * 60 * 24);
            hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
            minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
            String mstr = "" + minutes;
            String sstr = "" + seconds;
            // Only minutes and seconds are padded to two digits; hours and days are not. A
            // negative value such as -5 has two characters and stays unpadded.
            if ((mstr + "").length() == 1) {
                mstr = "0" + minutes;
            }
            if ((sstr + "").length() == 1) {
                sstr = "0" + seconds;
            }
            qianggou_time_tv.setText("活动剩余：" + days + "天" + hours + ":" + mstr + ":" + sstr);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Repeats getTime's breakdown from the current diff without any parsing. The handler calls it
     * after each one-second decrement.
     */
    private void getShowTime() {
        days = diff / (1000 * 60 * 60 * 24);
        hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
        String mstr = "" + minutes;
        String sstr = "" + seconds;
        if ((mstr + "").length() == 1) {
            mstr = "0" + minutes;
        }
        if ((sstr + "").length() == 1) {
            sstr = "0" + seconds;
        }
        qianggou_time_tv.setText("活动剩余：" + days + "天" + hours + ":" + mstr + ":" + sstr);
    }

    /**
     * Created with the no-argument constructor, so its messages run on the looper of the thread
     * that constructs the activity. Message 1 is the only case it handles.
     */
    final Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    refresh = false;
                    // diff is lowered before it is shown, so the first tick already shows one
                    // second less than getTime did.
                    diff = diff - 1000;
                    getShowTime();
                    // Reschedules itself one second later while time remains. When diff reaches
                    // zero or below, it shows the ended text and hides the sale section instead.
                    if (diff > 0) {
                        Message message = handler.obtainMessage(1);
                        handler.sendMessageDelayed(message, 1000);
                    } else {
                        qianggou_time_tv.setText("活动已结束");
                        integral_layout_activity.setVisibility(View.GONE);
                    }
                    break;
            }
            super.handleMessage(msg);

        }
    };

    /**
     * Posts the current user's id and, on code "000", stores the "bonus" text in jifen and shows
     * it. If reading the user throws, the catch is silent and an empty paramMap is sent.
     */
    private void queryUserBonusCanUse() {
        showLoading("请求中");
        final JSONObject paramMap = new JSONObject();
        try {
            paramMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {

        }
        OkHttpUtils.post()
                .url(ModelConstant.MARKET_URL + "/bonus/api/queryUserBonusCanUse.do")
                .addParams("paramMap", paramMap.toString())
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
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("000")) {
                                jifen = jsonObject.getString("bonus");
                                integral_layout_jifen_tv.setText(jifen);
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    /**
     * Asks for page 1 with 20 items per page. Code "000" hands the whole reply to setData; other
     * codes show the server's "message" as a toast, and a failed request shows a fixed toast.
     */
    private void getHeadBonusGoodsList() {
        showLoading("请求中");
        JSONObject paramMap = new JSONObject();
        try {
            paramMap.put("currentPage", "1");
            paramMap.put("showCount", "20");
        } catch (Exception e) {

        }

        OkHttpUtils.post()
                .url(ModelConstant.MARKET_URL + "/restful/bonus/getHeadBonusGoodsList.do")
                .addParams("paramMap", paramMap.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), "获取积分商品信息失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("000")) {
                                setData(jsonObject);
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                        }
                    }
                });
    }

    @Override
    public void destory() {
        // A null token removes every pending callback and message of the handler, which ends the
        // countdown chain so no tick reaches the views later.
        handler.removeCallbacksAndMessages(null);
    }
}
