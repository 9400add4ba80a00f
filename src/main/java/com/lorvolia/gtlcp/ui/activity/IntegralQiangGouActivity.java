/*
 * Shows a points flash-sale screen: a countdown to the activity's end and a paged list of goods,
 * each opening a detail screen. onBindView reads the base URL and the activity JSON from the
 * intent. initView then starts the countdown, which the handler ticks once a second through the
 * shared diff field, and requests the first page. getListInfo posts paging parameters and flattens
 * each returned goods object into a string map in mList, which MyAdapter renders. Pull-to-refresh
 * reloads page 1 and replaces the rows, while load-more requests the next page and appends.
 * showDuiHuanPop builds a quantity popup whose confirm button opens the exchange screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Implements the XListView listener so pull-down calls onRefresh and pull-up calls onLoadMore.
 */
public class IntegralQiangGouActivity extends BaseActivity implements XListView.IXListViewListener {


    ImageView backIv;
    TextView remainTimeTv;
    TextView integral_qianggou_remarks_tv;
    XListView mListView;
    MyAdapter myAdapter;
    PopupWindow mPopupWindow;

    /**
     * One map per goods row, filled by getListInfo and read by MyAdapter; keys copy server fields,
     * and "data" holds the item's whole JSON text.
     */
    List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
    /**
     * 1-based page sent as currentPage: onLoadMore increments it, onRefresh resets it, and a
     * failed load-more decrements it back.
     */
    int mPageNum = 1;
    /**
     * When true, a successful response clears mList before adding rows; when false, a request
     * error also rolls mPageNum back.
     */
    Boolean mNeedRefresh = true;//是否需要刷新列表;上拉加载更多时一般不刷新列表
    /**
     * Base prefix joined to each headPictureUrl for images, and forwarded to the detail and
     * exchange screens.
     */
    String webUrl;
    /**
     * Raw activity JSON; read for activityEndTimeStr and remarks, and forwarded whole under the
     * "remarks" extra.
     */
    String activityJson;

    /**
     * Popup state shared across popups: limitCount caps the amount when above 0, and kucun is the
     * bound the plus button also checks against.
     */
    int limitCount = 0;
    int kucun = 0;
    /**
     * Unit price in points as text, multiplied by the chosen amount to show the popup total.
     */
    String jifen = "";

    @Override
    public Object offerLayout() {
        return R.layout.integral_qianggou_layout;
    }

    @Override
    public void destory() {

    }

    @Override
    protected void onDestroy() {
        // Drops the pending delayed tick so the countdown stops posting messages that touch this
        // activity's views after it is destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);


        // If activityJson is missing or malformed, parsing throws inside initView's try, so the
        // remarks and the countdown start are skipped while the list still loads.
        webUrl = this.getIntent().getStringExtra("webUrl");
        activityJson = this.getIntent().getStringExtra("activityJson");
        initView();
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.intrgal_qianggou_layout_back);
        remainTimeTv = (TextView) findViewById(R.id.integral_qianggou_remain_time_tv);
        integral_qianggou_remarks_tv = (TextView) findViewById(R.id.integral_qianggou_remarks_tv);
        mListView = (XListView) findViewById(R.id.integral_qianggou_listview);
        mListView.setXListViewListener(this);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        // The adapter reads mList directly, so every change to mList must be followed by
        // notifyDataSetChanged.
        myAdapter = new MyAdapter(this);
        mListView.setAdapter(myAdapter);
        // Formatting now with the same pattern that getTime parses drops the milliseconds, so both
        // ends are compared at whole-second precision.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            // getTime fills diff and shows the first value; if the end time cannot be parsed, diff
            // stays 0, and the first tick ends the loop with 活动已结束.
            getTime(df.format(new Date()), new JSONObject(activityJson).getString("activityEndTimeStr"));
            integral_qianggou_remarks_tv.setText(new JSONObject(activityJson).getString("remarks"));
            // Sent without delay, so the first one-second decrement happens right after the
            // initial display.
            handler.sendEmptyMessage(1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The goods request does not depend on the countdown and runs even if the activity JSON
        // failed to parse.
        getListInfo();
    }

    @Override
    public void onLoadMore() {
        mPageNum++;
        mNeedRefresh = false;
        getListInfo();
        // onLoad runs as soon as the request is dispatched, so the list's header or footer stops
        // before the response arrives; showLoading covers the wait.
        onLoad();
    }

    @Override
    public void onRefresh() {
        mPageNum = 1;
        mNeedRefresh = true;
        getListInfo();
        onLoad();
    }

    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        // Sets the refresh label to "just now".
        mListView.setRefreshTime("刚刚");
    }

    /**
     * Milliseconds left until the end; set by getTime and reduced by 1000 on each handler tick,
     * with days to seconds holding its latest breakdown.
     */
    private long diff;


    private long seconds;
    private long minutes;
    private long hours;


    private long days;

    // 计算活动剩余时间并显示
    private void getTime(String star, String end) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {

            Date star_time = sdf.parse(star);
            Date end_time = sdf.parse(end);

            // An end before the start makes diff negative, and the first handler tick then shows
            // the ended text.
            diff = end_time.getTime() - star_time.getTime();

            // The day constant 86,400,000 fits in an int, and multiplying by the long days keeps
            // the rest of the arithmetic in long.
            days = diff / (1000 * 60 * 60 * 24);
            hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);

            minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
            seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;
            String m = "";
            String s = "";

            // Pads only one-character values, so 5 becomes 05 and 12 stays 12.
            if (("" + minutes).length() == 1) {
                m = "0" + minutes;
            } else {
                m = "" + minutes;
            }

            if (("" + seconds).length() == 1) {
                s = "0" + seconds;
            } else {
                s = "" + seconds;
            }
            remainTimeTv.setText("活动剩余：" + days + "天" + hours + ":" + m + ":" + s);
        } catch (Exception e) {

        }

    }

    /**
     * Created as a field while the activity is built on the main thread, so handleMessage runs on
     * the UI thread, where setText is allowed.
     */
    final Handler handler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // The countdown follows diff alone, subtracting one second per tick rather
                    // than rereading the clock.
                    diff -= 1000;
                    getShowTime();
                    // Reschedules only while time remains; at 0 or below the loop stops, and the
                    // ended text replaces the value getShowTime just wrote.
                    if (diff > 0) {
                        Message dingshi = handler.obtainMessage(1);
                        handler.sendMessageDelayed(dingshi, 1000);
                    } else {
                        remainTimeTv.setText("活动已结束");
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };

    /**
     * Rebuilds the display from the current diff with the same division as getTime; e.g. 59,000 ms
     * shows 0天0:00:59.
     */
    private void getShowTime() {
        // 根据剩余毫秒数得到天、时、分、秒
        String m = "";
        String s = "";
        // 天数
        days = diff / (1000 * 60 * 60 * 24);
        // 小时
        hours = (diff - days * (1000 * 60 * 60 * 24)) / (1000 * 60 * 60);
        // 分钟
        minutes = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60)) / (1000 * 60);
        // 秒
        seconds = (diff - days * (1000 * 60 * 60 * 24) - hours * (1000 * 60 * 60) - minutes * (1000 * 60)) / 1000;


        if (("" + minutes).length() == 1) {
            m = "0" + minutes;
        } else {
            m = "" + minutes;
        }

        if (("" + seconds).length() == 1) {
            s = "0" + seconds;
        } else {
            s = "" + seconds;
        }
        remainTimeTv.setText("活动剩余：" + days + "天" + hours + ":" + m + ":" + s);
    }

    /**
     * Posts the paging parameters as one JSON string in the "paramMap" form field and merges the
     * reply into mList according to mNeedRefresh.
     */
    private void getListInfo() {
        // Every path through both callbacks calls hideLoading to pair with this.
        showLoading("请求中");
        JSONObject paramJson = new JSONObject();
        try {
            paramJson.put("currentPage", "" + mPageNum);
            paramJson.put("showCount", "10");
            // Page size and filter codes are sent as strings.
            paramJson.put("goodsType", "04");
            paramJson.put("sortType ", "01");

        } catch (Exception e) {
            e.printStackTrace();
        }


        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/restful/bonus/getMoreRecommendList.do")
                .addParams("paramMap", paramJson.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // A failed load-more undoes its increment so the next pull-up asks for the
                        // same page; a refresh is already at page 1.
                        if (!mNeedRefresh) {
                            mPageNum--;
                        }
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject result = new JSONObject(response);
                            // Only code "000" is treated as success; any other code toasts the
                            // server's message and leaves the rows unchanged.
                            if (result.getString("code").equals("000")) {
                                String couponInfoList = result.getString("bonusGoodsList");

                                JSONArray array = new JSONArray(couponInfoList);
                                // Clearing happens only after a successful parse, so a failed
                                // refresh keeps the old rows on screen.
                                if (mNeedRefresh) {
                                    mList.clear();
                                }

                                // A full page of 10 or more rows suggests more pages and enables
                                // pull-up; e.g. 7 rows disables it.
                                if (Integer.parseInt("10") <= array.length()) {
                                    mListView.setPullLoadEnable(true);
                                } else {
                                    mListView.setPullLoadEnable(false);
                                }

                                // Each element is re-parsed per field, and getString throws on a
                                // missing key; the outer catch then ends the loop, keeping rows
                                // already added but skipping notifyDataSetChanged.
                                for (int i = 0; i < array.length(); i++) {

                                    Map<String, String> item = new HashMap<String, String>();

                                    item.put("activityId", new JSONObject(array.get(i).toString()).getString("activityId"));
                                    item.put("activityName", new JSONObject(array.get(i).toString()).getString("activityName"));
                                    item.put("activityState", new JSONObject(array.get(i).toString()).getString("activityState"));
                                    item.put("bonusGoodsDescription", new JSONObject(array.get(i).toString()).getString("bonusGoodsDescription"));
                                    item.put("bonusGoodsId", new JSONObject(array.get(i).toString()).getString("bonusGoodsId"));
                                    item.put("bonusGoodsName", new JSONObject(array.get(i).toString()).getString("bonusGoodsName"));
                                    item.put("bonusGoodsType", new JSONObject(array.get(i).toString()).getString("bonusGoodsType"));
                                    item.put("bonusGoodsTypeStr", new JSONObject(array.get(i).toString()).getString("bonusGoodsTypeStr"));
                                    item.put("buyCount", new JSONObject(array.get(i).toString()).getString("buyCount"));
                                    item.put("canBuyCount", new JSONObject(array.get(i).toString()).getString("canBuyCount"));
                                    item.put("couponInfoId", new JSONObject(array.get(i).toString()).getString("couponInfoId"));

                                    item.put("createPersonName", new JSONObject(array.get(i).toString()).getString("createPersonName"));
                                    item.put("createTimeStr", new JSONObject(array.get(i).toString()).getString("createTimeStr"));

                                    item.put("headPictureUrl", new JSONObject(array.get(i).toString()).getString("headPictureUrl"));

                                    item.put("lastPrice", new JSONObject(array.get(i).toString()).getString("lastPrice"));

                                    item.put("limitCount", new JSONObject(array.get(i).toString()).getString("limitCount"));
                                    item.put("openFlag", new JSONObject(array.get(i).toString()).getString("openFlag"));

                                    item.put("openFlagStr", new JSONObject(array.get(i).toString()).getString("openFlagStr"));

                                    item.put("price", new JSONObject(array.get(i).toString()).getString("price"));
                                    item.put("recommendStatus", new JSONObject(array.get(i).toString()).getString("recommendStatus"));
                                    item.put("recommendStatusStr", new JSONObject(array.get(i).toString()).getString("recommendStatusStr"));
                                    item.put("recommendStatus", new JSONObject(array.get(i).toString()).getString("recommendStatus"));
                                    item.put("stockCount", new JSONObject(array.get(i).toString()).getString("stockCount"));
                                    item.put("bonusGoodsPictureList", new JSONObject(array.get(i).toString()).getString("bonusGoodsPictureList"));

                                    // Keeps the whole item JSON, the form showDuiHuanPop takes as
                                    // dataJson.
                                    item.put("data", array.get(i).toString());
                                    mList.add(item);
                                }
                                myAdapter.notifyDataSetChanged();
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), result.getString("message"));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //兑换弹窗
    private void showDuiHuanPop(final String dataJson) {
        // Builds the exchange popup from the item JSON: a stepper changes the amount and total
        // points, and confirm hands the item, URL and amount to DuiHuanActivity.
        View popupView = getLayoutInflater().inflate(R.layout.integral_detail_duihuan_pop, null);
        // Focusable so the amount EditText can take typing and the back key closes the popup.
        mPopupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //有遮蔽的代码
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the whole activity window while the popup is open; onDismiss restores alpha 1, so
        // closing must go through dismiss.
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        // A non-null background lets outside touches and the back key dismiss the popup.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xb0000000));//半透明效果
        //有遮蔽的代码结束
        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            //在dismiss中恢复透明度
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);

            }
        });

        final TextView jifenTv = (TextView) popupView.findViewById(R.id.integral_duihuan_pop_jifen_tv);
        final TextView jianTv = (TextView) popupView.findViewById(R.id.integral_duihuan_pop_jian_tv);
        final TextView jiaTv = (TextView) popupView.findViewById(R.id.integral_duihuan_pop_jia_tv);
        Button sureButton = (Button) popupView.findViewById(R.id.integral_duihuan_pop_sure_tv);
        final EditText amountEt = (EditText) popupView.findViewById(R.id.integral_duihuan_pop_amount_et);
        try {
            JSONObject dataobj = new JSONObject(dataJson);
            // If parsing fails, limitCount and jifen keep the values from an earlier popup, since
            // they are activity fields.
            limitCount = Integer.parseInt(dataobj.getString("limitCount"));
            jifenTv.setText( dataobj.getString("price")+"积分");
            jifen = dataobj.getString("price");
        } catch (Exception e) {
            e.printStackTrace();
        }

        jianTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejects an empty field or a value of 1 or less, so the minus button never goes
                // below 1; e.g. 3 becomes 2, and a price of 50 then shows 100积分.
                if (amountEt.getText().toString().isEmpty() || Integer.parseInt(amountEt.getText().toString()) <= 1) {
                    DialogUtils.showToastShort(getApplicationContext(), "兑换数量不能小于1");
                } else {

                        int jian = Integer.parseInt(amountEt.getText().toString()) - 1;

                        jifenTv.setText(""+(Integer.parseInt(jifen)*jian)+"积分");
                        amountEt.setText("" + jian);

                }
            }
        });
        jiaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cap applies only when limitCount is above 0; with limitCount 5, amount 5
                // toasts and amount 4 becomes 5.
                if (limitCount > 0 && !amountEt.getText().toString().isEmpty() && Integer.parseInt(amountEt.getText().toString()) >= limitCount) {
                    DialogUtils.showToastShort(getApplicationContext(), "兑换数量不能大于" + limitCount);
                } else {
                    try {
                        // An empty field makes parseInt throw, which the catch absorbs, leaving
                        // nothing changed.
                        if((Integer.parseInt(amountEt.getText().toString()))>kucun){
                            DialogUtils.showToastShort(getApplicationContext(), "兑换数量不能大于" +kucun);

                        }else {
                            // The amount is written before the total; if jifen is not a number,
                            // the amount still rises but the total keeps its old text.
                            int jia = Integer.parseInt(amountEt.getText().toString()) + 1;
                            amountEt.setText("" + jia);
                            jifenTv.setText(""+(Integer.parseInt(jifen)*jia)+"积分");
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The amount is passed as the field's raw text, along with the item JSON and the
                // base URL.
                Intent duihuanIntent = new Intent(IntegralQiangGouActivity.this, DuiHuanActivity.class);
                duihuanIntent.putExtra("dataJson", dataJson);
                duihuanIntent.putExtra("url", webUrl);
                duihuanIntent.putExtra("amount", amountEt.getText().toString());
                startActivity(duihuanIntent);
                mPopupWindow.dismiss();
            }
        });

        View bottomView = getLayoutInflater().inflate(R.layout.integral_qianggou_layout, null);
        mPopupWindow.showAtLocation(bottomView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }


    /**
     * Adapts mList to rows of integral_qianggou_item, reusing recycled views through a ViewHolder
     * stored in each row's tag.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;

        MyAdapter(Context context) {
            this.mContext = context;
        }

        @Override
        public int getCount() {
            return mList.size();
        }

        @Override
        public Object getItem(int position) {
            return mList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Caches the row's child views; tv1 and tv2 are zero-width views whose weights draw a
         * sold/remaining bar.
         */
        class ViewHolder {

            ImageView picIv;
            Button qiangBtn;
            TextView nameTv;
            TextView priceTv;
            TextView oldPriceTv;
            TextView remainTv;
            TextView tv1;
            TextView tv2;
        }


        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            // Inflates only when no recycled view is offered; otherwise the tag supplies the
            // holder built earlier.
            if (convertView == null) {
                RelativeLayout layout = null;
                LayoutInflater li = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                layout = (RelativeLayout) li.inflate(R.layout.integral_qianggou_item, null);
                holder = new ViewHolder();

                holder.picIv = (ImageView) layout
                        .findViewById(R.id.integral_qianggou_item_iv);
                holder.qiangBtn = (Button) layout
                        .findViewById(R.id.integral_qianggou_item_btn);
                holder.nameTv = (TextView) layout
                        .findViewById(R.id.integral_qianggou_item_nameTv);
                holder.priceTv = (TextView) layout
                        .findViewById(R.id.integral_qianggou_item_priceTv);
                holder.oldPriceTv = (TextView) layout
                        .findViewById(R.id.integral_qianggou_item_oldPirceTv);
                holder.remainTv = (TextView) layout
                        .findViewById(R.id.integral_qianggou_item_remainTv);
                holder.tv1 = (TextView) layout
                        .findViewById(R.id.shengyu_tv1);
                holder.tv2 = (TextView) layout
                        .findViewById(R.id.shengyu_tv2);


                layout.setTag(holder);
                convertView = layout;
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // The image URL is the base webUrl followed by the item's headPictureUrl path.
            Glide.with(IntegralQiangGouActivity.this)
                    .load(webUrl + mList.get(position).get("headPictureUrl"))
                    .into(holder.picIv);


            holder.nameTv.setText(mList.get(position).get("bonusGoodsName"));
            holder.priceTv.setText(mList.get(position).get("price") + "积分");
            holder.oldPriceTv.setText(mList.get(position).get("lastPrice") + "积分");
            // Draws a line through the original price.
            holder.oldPriceTv.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

            holder.remainTv.setText("剩余" + mList.get(position).get("canBuyCount"));

            // Weights split the bar by count; e.g. buyCount 30 and canBuyCount 10 give tv1 75% and
            // tv2 25%. A non-numeric count throws here uncaught.
            LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(mList.get(position).get("buyCount")));
            holder.tv1.setLayoutParams(params1);

            LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, Float.parseFloat(mList.get(position).get("canBuyCount")));
            holder.tv2.setLayoutParams(params2);

            // Only the exact text "0" counts as sold out; the button is then disabled, but a tap
            // on the row still opens the detail.
            if (mList.get(position).get("canBuyCount").equals("0")) {
                holder.qiangBtn.setText("已卖完");
                holder.qiangBtn.setEnabled(false);
            } else {
                holder.qiangBtn.setText("立即抢");
                holder.qiangBtn.setEnabled(true);
            }
            // Listeners are set again on every bind so a recycled row opens the goods at its
            // current position.
            holder.qiangBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the activity JSON as "remarks", the goods id and the
                    // base URL.
                    Intent intent = new Intent(IntegralQiangGouActivity.this, IntegralProductDetailActivity.class);
                    try {
                        intent.putExtra("remarks",activityJson );
                        intent.putExtra("bonusGoodsId",mList.get(position).get("bonusGoodsId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("url", webUrl);

                    IntegralQiangGouActivity.this.startActivity(intent);

                }
            });

            // A tap anywhere on the row opens the same detail screen as the button.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(IntegralQiangGouActivity.this, IntegralProductDetailActivity.class);
                    try {
                        intent.putExtra("remarks",activityJson );
                        intent.putExtra("bonusGoodsId",mList.get(position).get("bonusGoodsId"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    intent.putExtra("url", webUrl);

                    IntegralQiangGouActivity.this.startActivity(intent);

                }
            });
            return convertView;
        }
    }
}
