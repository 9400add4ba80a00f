/*
 * Shows the coupons a user can claim from one merchant and lets them claim a single coupon or all
 * of them at once. onBindView reads merchantId from the launching intent and calls initView, which
 * wires the click handlers, attaches MyAdapter and fires the query request. The query response
 * fills the shared listItem list with one string map per coupon, and MyAdapter renders rows
 * straight from those maps. receiveCoupon posts a claim and, on success, sets each affected map's
 * "flag" from "0" to "1" before asking the adapter to redraw. setListViewHeightBasedOnChildren
 * resizes the ListView so that every row is laid out at full height.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TakeYouhuiquanActivity extends BaseActivity {
    ImageView backIv;
    TextView youhuiquan_layout_look_more_tv;
    TextView jiluTv;
    ListView listView;
    MyAdapter adapter;
    Button youhuiquan_layout_take_all_btn;// 一键领取
    /**
     * Shared row data for the adapter, the height calculation and both network callbacks; the
     * query response only appends to it, and receiveCoupon updates entries in place by index.
     */
    List<Map<String, String>> listItem = new ArrayList<>();
    /**
     * Starts as "" but is overwritten in onBindView by the intent extra, which getStringExtra
     * returns as null when the extra is absent.
     */
    String merchantId="";
    @Override
    public Object offerLayout() {
        return R.layout.youhuiquan_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(TakeYouhuiquanActivity.this, R.color.color9999);
        // Registers this screen with the application-wide instance, which keeps its own set of
        // open activities.
        LatteApplication.instance.addActivity(this);
        try {
            merchantId = getIntent().getStringExtra("merchantId");
        } catch (Exception e) {

            e.printStackTrace();
        }
        // Must run after merchantId is read, because initView ends by sending the query that
        // includes merchantId.
        initView();
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.youhuiquan_back);
        jiluTv = (TextView) findViewById(R.id.youhuiquan_jilu);
        listView = (ListView) findViewById(R.id.youhuiquan_lv);
        youhuiquan_layout_look_more_tv = (TextView) findViewById(R.id.youhuiquan_layout_look_more_tv);
        youhuiquan_layout_take_all_btn = (Button) findViewById(R.id.youhuiquan_layout_take_all_btn);//一键领取

        youhuiquan_layout_take_all_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // -1 is the sentinel for claiming all rows; in that branch receiveCoupon sends
                // only userId, so the two empty strings are never used.
                receiveCoupon(-1,"","");//第一个参数是-1就是一键领取所有可领取的优惠券
            }
        });
        // 返回
        backIv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 点击查看更多
        youhuiquan_layout_look_more_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Recomputes the height from every row, then hides the link so it can be used only
                // once per screen.
                setListViewHeightBasedOnChildren(listView);
                youhuiquan_layout_look_more_tv.setVisibility(View.GONE);
            }
        });
        // 点击领取记录
        jiluTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(TakeYouhuiquanActivity.this, OilMerchantYouhuiquanActivity.class));
            }
        });
        // The adapter has to be attached before the query is sent, because the response handler
        // calls notifyDataSetChanged and the height calculation reads the row count from this
        // adapter.
        adapter = new TakeYouhuiquanActivity.MyAdapter();
        listView.setAdapter(adapter);
        queryPublishCanUseByUserId();

    }

    //查询可领取的优惠券
    private void queryPublishCanUseByUserId() {
        // Each request shows the loading indicator here and hides it in both onError and
        // onResponse, so a failed request does not leave it showing.
        showLoading("请求中");
        JSONObject jsono = new JSONObject();
        try {
            jsono.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsono.put("merchantId",merchantId);
            // The request is limited to the given merchant and to service type "0".
            jsono.put("serviceType","0");
        
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // The whole JSON object travels as one form field named paramMap, not as separate request
        // parameters.
        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/coupon/api/queryPublishCanUseByUserId.do")
                .addParams("paramMap", jsono.toString())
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
                        System.out.print("zhifu" + response);
                        try {
                            JSONObject result = new JSONObject(response);
                            // Only code "000" fills the list; any other code hides the loader and
                            // leaves the screen empty without a message.
                            if (result.getString("code").equals("000")) {
                                // publishList is read with getString and parsed again, so the
                                // server may send it either as an array or as a string holding an
                                // array.
                                JSONArray list = new JSONArray(result.getString("publishList"));
                                if (list.length() != 0) {
                                    // Every field is read with getString, which throws
                                    // JSONException when a key is missing; the catch below then
                                    // shows a toast, and maps added before the failure stay in
                                    // listItem but are not redrawn.
                                    for (int i = 0; i < list.length(); i++) {
                                        // couponBaseId is stored under the key "couponId", and
                                        // receiveCoupon later sends it as couponId next to
                                        // couponPublishId as publishId.
                                        Map<String, String> map = new HashMap<>();
                                        //放置text显示文案信息
                                        map.put("couponDes", new JSONObject(list.get(i).toString()).getString("desc"));
                                        //时间显示
                                        map.put("periodDesc", new JSONObject(list.get(i).toString()).getString("periodDesc"));
                                        //优惠券类型
                                        map.put("couponType", new JSONObject(list.get(i).toString()).getString("couponType"));
                                        //描述值显示
                                        map.put("couponTypeValue", new JSONObject(list.get(i).toString()).getString("couponTypeValue"));
                                        //使用范围
                                        map.put("useRangeType", new JSONObject(list.get(i).toString()).getString("useRangeType"));
                                        //值显示
                                        map.put("couponValue", new JSONObject(list.get(i).toString()).getString("couponValue"));
                                        //描述显示
                                        map.put("couponValueDesc", new JSONObject(list.get(i).toString()).getString("couponValueDesc"));
                                        //优惠券基表主键
                                        map.put("couponId", new JSONObject(list.get(i).toString()).getString("couponBaseId"));
                                        //适用什么优惠券
                                        map.put("couponTypeValue", new JSONObject(list.get(i).toString()).getString("couponTypeValue"));
                                        //发券表主键
                                        map.put("couponPublishId", new JSONObject(list.get(i).toString()).getString("couponPublishId"));
                                        //优惠券使用范围
                                        map.put("serviceTypeValue", new JSONObject(list.get(i).toString()).getString("serviceTypeValue"));
                                        //0可领取 1-已领取
                                        map.put("flag", "0");
                                        listItem.add(map);                                  
                                    }
                                    // The "view more" link appears only for more than two rows: 3
                                    // rows show it, while 1 or 2 rows hide it.
                                    if (listItem.size() > 2) {
                                        youhuiquan_layout_look_more_tv.setVisibility(View.VISIBLE);
                                    } else {
                                        youhuiquan_layout_look_more_tv.setVisibility(View.GONE);
                                    }
                                    adapter.notifyDataSetChanged();
                                    // Runs after notifyDataSetChanged so that the row count used
                                    // for the height includes the new items.
                                    setListViewHeightBasedOnChildren(listView);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(TakeYouhuiquanActivity.this, "获取优惠券json解析错误");
                        }
                    }
                });
    }

    /**
     * 动态加载完ListView的Item后，设置ListView的高度
     */
    public void setListViewHeightBasedOnChildren(ListView listView) {
        // Returns early when no adapter is attached; otherwise the rows are counted and built from
        // this activity's adapter field, not from the adapter of the ListView passed in.
        if (listView.getAdapter() == null) {
            return;
        }
        int totalHeight = 0;
        for (int i = 0; i < adapter.getCount(); i++) { // adapter.getCount()返回数据项的数目
            // Passing null as convertView makes getView inflate a fresh row off-screen, and
            // measure(0, 0) uses UNSPECIFIED width and height, so each row reports its natural
            // height.
            View listItem = adapter.getView(i, null, listView);
            listItem.measure(0, 0); // 计算子项View 的宽高
            totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // The height is the rows plus one divider between each pair: 3 rows of 100px with a 2px
        // divider give 300 + 2 × 2 = 304.
        params.height = totalHeight + (listView.getDividerHeight() * (adapter.getCount() - 1));// listView.getDividerHeight()获取子项间分隔符占用的高度
        ((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
        listView.setLayoutParams(params);
    }

    /**
     * Reads listItem directly, so changes to it appear only after notifyDataSetChanged; an item's
     * id is simply its position.
     */
    class MyAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return listItem.size();
        }

        @Override
        public Object getItem(int i) {
            return listItem.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            final ViewHolder holder;
            // New rows are inflated and their views cached in a ViewHolder tag, while recycled
            // rows reuse the tagged holder instead of calling findViewById again.
            if (view == null) {
                // 获得ViewHolder对象
                holder = new ViewHolder();
                // 导入布局并赋值给convertview
                view = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.youhuiquan_layout_item, null);
                holder.cashTv = (TextView) view.findViewById(R.id.youhuiquan_layout_item_cash_tv);
                holder.typeTv = (TextView) view.findViewById(R.id.youhuiquan_layout_item_type_tv);
                holder.descTv = (TextView) view.findViewById(R.id.youhuiquan_layout_item_desc_tv);
                holder.lingquTv = (TextView) view.findViewById(R.id.youhuiquan_layout_item_take_tv);
                holder.seeTv = (TextView) view.findViewById(R.id.youhuiquan_layout_item_see_tv);
                // 为view设置标签
                view.setTag(holder);
            } else {
                // 取出holder
                holder = (ViewHolder) view.getTag();
            }
            //"flag"是否已领取过 0未领取 1已领取
            if (listItem.get(position).get("flag").equals("1")) {
                holder.lingquTv.setText("领取成功");
                holder.seeTv.setVisibility(View.VISIBLE);
                view.setBackground(getResources().getDrawable(R.mipmap.quan_yilingqu_back));
            } else {
                holder.lingquTv.setText("立即领取");
                // INVISIBLE, unlike GONE, keeps the link's space, so claimed and unclaimed rows
                // keep the same layout.
                holder.seeTv.setVisibility(View.INVISIBLE);
                view.setBackground(getResources().getDrawable(R.mipmap.quan_weilingqu_back));
            }
            //text显示文案信息
            holder.descTv.setText(listItem.get(position).get("couponDes"));
            //描述,适用什么优惠券+使用范围
            holder.typeTv.setText(listItem.get(position).get("couponTypeValue") + "，" + listItem.get(position).get("serviceTypeValue"));
            //描述显示
            holder.cashTv.setText(listItem.get(position).get("couponValueDesc"));

            //查看已领取优惠券
            holder.seeTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    startActivity(new Intent(TakeYouhuiquanActivity.this, OilMerchantYouhuiquanActivity.class));
                }
            });
            holder.lingquTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Rows whose flag is already "1" ignore taps, so a claimed coupon is not sent
                    // again.
                    if (!listItem.get(position).get("flag").equals("1")) {
                        receiveCoupon(position, listItem.get(position).get("couponId"), listItem.get(position).get("couponPublishId"));
                    }
                }
            });

            return view;
        }

        class ViewHolder {
            // 优惠券面值
            TextView cashTv;
            // 优惠券类型
            TextView typeTv;
            // 优惠券文案
            TextView descTv;
            // 领取按钮
            TextView lingquTv;
            // 查看已领取优惠券
            TextView seeTv;
        }
    }

    //领取优惠券，-1（表示整个list领取），其他的是索引
    private void receiveCoupon(final int position, String  couponId, String  publishId) {
        showLoading("请求中");
        JSONObject jsono = new JSONObject();
        try {
            // The bulk claim sends only userId; a single claim adds the coupon base id and the
            // publish id of that row.
            if (position == -1) {
                jsono.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            } else {
                //列表项领取
                jsono.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
                jsono.put("couponId",couponId);
                jsono.put("publishId",publishId);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.MARKET_URL + "/coupon/api/receiveCoupon.do")
                .addParams("paramMap", jsono.toString())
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
                        System.out.print("zhifu" + response);
                        try {
                            JSONObject result = new JSONObject(response);
                            // Only code "000" counts as success; any other code shows a failure
                            // toast and leaves every flag unchanged.
                            if (result.getString("code").equals("000")) {
                                //成功之后展示Toast
                                DialogUtils.showToast(TakeYouhuiquanActivity.this, "领取成功，可在优惠券中查看");
                                if (position == -1) {
                                    // After a bulk claim every row in listItem is marked as
                                    // claimed and the claim-all button is hidden.
                                    for (int i = 0; i < listItem.size(); i++) {
                                        Map<String, String> map = listItem.get(i);
                                        map.put("flag", "1");
                                        listItem.set(i, map);
                                    }
                                    youhuiquan_layout_take_all_btn.setVisibility(View.GONE);
                                } else {
                                    // For a single claim only the row at the captured position is
                                    // marked as claimed.
                                    Map<String, String> map = listItem.get(position);
                                    map.put("flag", "1");
                                    listItem.set(position, map);
                                }
                                // Redrawing the rows switches the claimed ones to the success text
                                // and background through the flag check in getView.
                                adapter.notifyDataSetChanged();
                            } else {
                                DialogUtils.showToast(TakeYouhuiquanActivity.this, "领取失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            DialogUtils.showToast(TakeYouhuiquanActivity.this, "json解析错误");
                        }
                    }
                });
    }


    @Override
    public void destory() {

    }
}
