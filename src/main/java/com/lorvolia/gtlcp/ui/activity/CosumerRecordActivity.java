/*
 * Shows a user's money activity for one of two months: a pie chart splitting the month's total
 * across withdrawals, recharges, coal trading and mall spending, plus a list of individual records
 * for the currently chosen category. The month labels and category tabs in onClick update
 * selectTimeType and selectType, and the two request methods read those fields and the month label
 * text to build their JSON parameter. getPurchasePie fills the chart through setData.
 * getPurchasePieList refills the shared mList, which MyAdapter renders. Both requests run once
 * from initView with the current month and the withdrawal category preselected.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ColorTemplate;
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
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CosumerRecordActivity extends BaseActivity implements OnChartValueSelectedListener,
        XListView.IXListViewListener, View.OnClickListener {


    XListView mListView;
    /**
     * Rows for the record list, each holding only the "tradeAmount" and "checkTimeStr" strings
     * from the server; MyAdapter reads this list directly, so it must only be replaced through
     * clear/add followed by notifyDataSetChanged.
     */
    List<Map<String, String>> mList = new ArrayList<Map<String, String>>();
    TextView no_result_tv;
    MyAdapter mAdapter;

    private PieChart mPieChart;//饼图

    ImageView backIV;
    TextView coalTradeTv;
    TextView shopTv;
    TextView rechargeTv;
    TextView withDrawTv;
    TextView time1Tv;
    TextView time2Tv;
    int year;
    int month;
    /**
     * Both request methods read this to choose whose label text becomes "selectDate": time1Tv
     * holds the previous month and time2Tv the current one.
     */
    int selectTimeType = 2;//1代表查月1，2代表查月2
    /**
     * Only getPurchasePieList sends this value; the pie request always covers all four categories,
     * so changing it never reloads the chart.
     */
    String selectType = "01";//01提现 02充值 03煤炭交易 04商城消费
    @Override
    public Object offerLayout() {
        return R.layout.cosumer_record_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);

        initView();
    }

    /**
     * Wires all views, fills the two month labels, configures the pie chart, attaches the adapter
     * and then fires both requests; the labels must be set before the requests because their text
     * is what gets sent as the date.
     */
    private void initView() {
        mListView = (XListView) findViewById(R.id.cosumer_record_listView);
        no_result_tv = (TextView) findViewById(R.id.cosumer_record_no_result_tv);
        // When mList is empty the list shows no_result_tv instead, which doubles as a retry button
        // below.
        mListView.setEmptyView(no_result_tv);
        mListView.setXListViewListener(this);
        // Paging is never used, so onLoadMore stays empty; one response replaces the whole list.
        mListView.setPullLoadEnable(false);
        no_result_tv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Retry only reloads the record list, not the chart.
                getPurchasePieList();
            }
        });
        year = Integer.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        // Calendar.MONTH is zero-based, so one is added to get 1 to 12 for the labels.
        month = Integer.valueOf(Calendar.getInstance().get(Calendar.MONTH)+1);

        backIV = (ImageView) findViewById(R.id.cosumer_record_back);
        time1Tv = (TextView) findViewById(R.id.cosumer_record_mothon_tv1);
        time2Tv = (TextView) findViewById(R.id.cosumer_record_mothon_tv2);
        withDrawTv = (TextView) findViewById(R.id.cosumer_record_withdraw);
        rechargeTv = (TextView) findViewById(R.id.cosumer_record_recharge);
        shopTv = (TextView) findViewById(R.id.cosumer_record_shope);
        coalTradeTv = (TextView) findViewById(R.id.cosumer_record_coal_trade);
        backIV.setOnClickListener(this);
        time1Tv.setOnClickListener(this);
        time2Tv.setOnClickListener(this);
        withDrawTv.setOnClickListener(this);
        rechargeTv.setOnClickListener(this);
        shopTv.setOnClickListener(this);
        coalTradeTv.setOnClickListener(this);
        withDrawTv.setTextColor(getResources().getColor(R.color.baseColor));
        // previous month; January rolls back to December of the previous year
        if (month == 1) {
            time1Tv.setText((year - 1) + "-" + 12);
        } else {
            // Labels are "year-month" with no zero padding; for example, month 7 gives a previous
            // label ending in "-6" and a current label ending in "-7".
            time1Tv.setText(year + "-" + (month-1));
        }
        time2Tv.setText(year + "-" + month);

        mPieChart = (PieChart) findViewById(R.id.mPieChart);
        // With percent values on, the chart shows each slice as its share of the sum of all entry
        // values, and PercentFormatter in setData appends the percent sign.
        mPieChart.setUsePercentValues(true);
        mPieChart.getDescription().setEnabled(false);

        mPieChart.setExtraOffsets(5, 10, 5, 5);

        mPieChart.setDragDecelerationFrictionCoef(0.95f);

        mPieChart.setCenterText(generateCenterSpannableText());

        // The hole is turned off, so the hole and transparent-circle settings below do not show in
        // the drawn chart.
        mPieChart.setDrawHoleEnabled(false);

        mPieChart.setHoleColor(Color.WHITE);

        mPieChart.setTransparentCircleColor(Color.WHITE);
        mPieChart.setTransparentCircleAlpha(110);

        mPieChart.setHoleRadius(58f);
        mPieChart.setTransparentCircleRadius(61f);
        // Center text is not drawn, and generateCenterSpannableText returns an empty string
        // anyway.
        mPieChart.setDrawCenterText(false);
        mPieChart.setRotationAngle(0);

        // enable rotation of the chart by touch
        mPieChart.setRotationEnabled(true);
        mPieChart.setHighlightPerTapEnabled(true);

        // Slice labels are hidden; the category names and amounts appear only through the legend,
        // which takes them from the PieEntry labels.
        mPieChart.setDrawEntryLabels(false);
        mPieChart.setOnChartValueSelectedListener(this);
        mAdapter = new MyAdapter(CosumerRecordActivity.this);
        mListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        time1Tv.setTextColor(getResources().getColor(R.color.color6666));
        time2Tv.setTextColor(getResources().getColor(R.color.baseColor));
        // Starts on the current month, matching the colors set just above, so the first requests
        // use time2Tv's text.
        selectTimeType = 2;
        getPurchasePie();
        getPurchasePieList();
    }


    /**
     * 获取消费查询
     */
    private void getPurchasePie() {
        // Builds a JSON object with userId and the selected month, then posts it as the single
        // form field "paramMap"; the response carries four sum strings that become the chart
        // slices.
        showLoading("请求中");
        JSONObject json = new JSONObject();
        try {
            json.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            if (selectTimeType == 1) {
                json.put("selectDate", time1Tv.getText().toString().trim());
            } else {
                json.put("selectDate", time2Tv.getText().toString().trim());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/account/getPurchasePie.do")
                .addParams("paramMap", json.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(),
                                "服务器异常~请稍后再试");

                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.println("===消费统计=" + response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            // "000" is the success code; any other code shows the server's
                            // "message" as a toast and leaves the chart as it was.
                            if (code.equals("000")) {
                                double all = 0;
                                // The four sums are parsed from strings and added to get the month
                                // total used as the divisor below.
                                all = Double.parseDouble(jsonObject.getString("withDrawSumMoney")) + Double.parseDouble(jsonObject.getString("rechargeSumMoney")) + Double.parseDouble(jsonObject.getString("colSumMoney")) + Double.parseDouble(jsonObject.getString("mallSumMoney"));
                                // Each share is scaled to 0 to 100 and truncated by intValue, so
                                // the four values can add to less than 100; for example, sums 1,
                                // 1, 1 and 0 give 33, 33, 33 and 0. If the total is zero, each
                                // division yields NaN and intValue turns it into 0.
                                int num1 = new Double(Double.parseDouble(jsonObject.getString("withDrawSumMoney")) / all*100).intValue();
                                int num2 = new Double(Double.parseDouble(jsonObject.getString("rechargeSumMoney")) / all*100).intValue();
                                int num3 = new Double(Double.parseDouble(jsonObject.getString("colSumMoney")) / all*100).intValue();
                                int num4 = new Double(100 * (Double.parseDouble(jsonObject.getString("mallSumMoney")) / all)).intValue();
                                ArrayList<PieEntry> entries = new ArrayList<>();

                                // Entry order is fixed (withdrawal, recharge, coal trade, mall),
                                // so each category always gets the same position in the color
                                // list; labels show the raw amount string from the server.
                                entries.add(new PieEntry(num1, "提现：" + jsonObject.getString("withDrawSumMoney") + "元"));
                                entries.add(new PieEntry(num2, "充值：" + jsonObject.getString("rechargeSumMoney") + "元"));
                                entries.add(new PieEntry(num3, "煤炭交易：" + jsonObject.getString("colSumMoney") + "元"));
                                entries.add(new PieEntry(num4, "商城消费：" + jsonObject.getString("mallSumMoney") + "元"));

                                setData(entries);

                                // Animates slices in over 1400 ms along the Y axis with an
                                // ease-in-out curve each time new data arrives.
                                mPieChart.animateY(1400, Easing.EasingOption.EaseInOutQuad);

                                // Legend layout is applied again on every successful response,
                                // placing the legend at the top right as a vertical list outside
                                // the chart area.
                                Legend l = mPieChart.getLegend();
                                l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);
                                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.RIGHT);
                                l.setOrientation(Legend.LegendOrientation.VERTICAL);
                                l.setDrawInside(false);
                                l.setXEntrySpace(7f);
                                l.setYEntrySpace(0f);
                                l.setYOffset(0f);

                                // entry label styling
                                mPieChart.setEntryLabelColor(Color.TRANSPARENT);
                                mPieChart.setEntryLabelTextSize(0);

                            } else {
                                Toast.makeText(CosumerRecordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                });
    }
    /**
     * Same request shape as getPurchasePie, with selectType added so the server returns only
     * records of the chosen category.
     */
    private void getPurchasePieList() {
        showLoading("请求中");
        JSONObject json = new JSONObject();
        try {
            json.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            if (selectTimeType == 1) {
                json.put("selectDate", time1Tv.getText().toString().trim());
            } else {
                json.put("selectDate", time2Tv.getText().toString().trim());
            }
            json.put("selectType", selectType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/account/getPurchasePieList.do")
                .addParams("paramMap", json.toString())
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(),
                                "网络异常，请稍后再试");

                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.println("===消费流水=" + response);
                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(response);
                            String code = jsonObject.getString("code");
                            if (code.equals("000")) {
                                // "list" is read as a string and parsed again as an array, and
                                // each element is parsed again as an object to extract its two
                                // fields.
                                JSONArray list = new JSONArray(jsonObject.getString("list"));
                                // Cleared before filling, so an empty server list empties the view
                                // and shows no_result_tv.
                                mList.clear();

                                if (list.length() != 0) {
                                    for (int i = 0; i < list.length(); i++) {
                                        Map<String, String> map = new HashMap<String, String>();
                                        map.put("tradeAmount", new JSONObject(list.getString(i)).getString("tradeAmount"));
                                        map.put("checkTimeStr", new JSONObject(list.getString(i)).getString("checkTimeStr"));
                                        mList.add(map);
                                    }
                                }
                                mAdapter.notifyDataSetChanged();
                            } else {
                                Toast.makeText(CosumerRecordActivity.this, jsonObject.getString("message"), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                        }

                    }
                });
    }

    /**
     * Wraps the entries in a dataset with a 3-pixel gap between slices and a 5-pixel outward shift
     * for a selected slice, then swaps it into the chart.
     */
    private void setData(ArrayList<PieEntry> entries) {

        PieDataSet dataSet = new PieDataSet(entries, "消费统计");

        dataSet.setSliceSpace(3f);
        dataSet.setSelectionShift(5f);

        // add a lot of colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        // Five color templates plus holo blue are joined into one list; the dataset takes colors
        // in order by entry index, so with four entries only the first four are used.
        for (int c : ColorTemplate.VORDIPLOM_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.JOYFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.COLORFUL_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.LIBERTY_COLORS)
            colors.add(c);

        for (int c : ColorTemplate.PASTEL_COLORS)
            colors.add(c);

        colors.add(ColorTemplate.getHoloBlue());

        dataSet.setColors(colors);

        PieData data = new PieData(dataSet);
        data.setValueFormatter(new PercentFormatter());
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        mPieChart.setData(data);

        // undo all highlights
        mPieChart.highlightValues(null);

        // Forces a redraw so the new data shows without waiting for another layout pass.
        mPieChart.invalidate();
    }

    /**
     * Tapping a slice highlights it through the chart itself; no other action is attached.
     */
    @Override
    public void onValueSelected(Entry e, Highlight h) {
    }

    @Override
    public void onNothingSelected() {
    }
    private SpannableString generateCenterSpannableText() {
        return new SpannableString("");
    }
    /**
     * Renders mList rows; it reads the outer activity's mList and selectType at draw time, so
     * changing either needs notifyDataSetChanged to take effect.
     */
    class MyAdapter extends BaseAdapter {
        Context mContext;

        MyAdapter(Context context) {
            mContext = context;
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

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Uses the holder pattern: a new row view is inflated only when none is recycled, and
            // its three TextViews are cached in the tag for reuse.
            ViewHolder pHolder = null;

            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (RelativeLayout) inflater.inflate(R.layout.cosumer_record_list_item, null);
                pHolder = new ViewHolder();

                pHolder.timeTv = (TextView) convertView.findViewById(R.id.cosumer_record_list_item_time);
                pHolder.nameTv = (TextView) convertView.findViewById(R.id.cosumer_record_list_item_name);
                pHolder.cashTv = (TextView) convertView.findViewById(R.id.cosumer_record_list_item_amount);

                convertView.setTag(pHolder);
            } else {
                pHolder = (ViewHolder) convertView.getTag();
            }

            pHolder.timeTv.setText(mList.get(position).get("checkTimeStr"));
            // The amount is shown as sent by the server, with "元" appended.
            pHolder.cashTv.setText(mList.get(position).get("tradeAmount")+"元");

            // All four known type codes set the same status text; for any other value the name
            // keeps whatever text the recycled view had.
            if (selectType.equals("01"))
                pHolder.nameTv.setText("交易成功");
            if (selectType.equals("02"))
                pHolder.nameTv.setText("交易成功");
            if (selectType.equals("03"))
                pHolder.nameTv.setText("交易成功");
            if (selectType.equals("04"))
                pHolder.nameTv.setText("交易成功");
            return convertView;
        }


        class ViewHolder {
            TextView timeTv;  //时间
            TextView nameTv; //名称
            TextView cashTv;  //金额
        }
    }
    /**
     * Pull-to-refresh is registered in initView but does nothing here, so data reloads only
     * through the month labels, the category tabs or the empty-view tap.
     */
    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Month labels change the date, so both the chart and the list reload; category tabs only
     * filter the list, so they reload just the list. Each branch first paints the chosen label in
     * baseColor and the others in color6666.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cosumer_record_back:
                finish();
                break;
            case R.id.cosumer_record_mothon_tv1:
                time1Tv.setTextColor(getResources().getColor(R.color.baseColor));
                time2Tv.setTextColor(getResources().getColor(R.color.color6666));
                selectTimeType = 1;
                getPurchasePie();
                getPurchasePieList();
                break;
            case R.id.cosumer_record_mothon_tv2:
                time1Tv.setTextColor(getResources().getColor(R.color.color6666));
                time2Tv.setTextColor(getResources().getColor(R.color.baseColor));
                selectTimeType = 2;
                getPurchasePie();
                getPurchasePieList();
                break;
            case R.id.cosumer_record_withdraw:
                withDrawTv.setTextColor(getResources().getColor(R.color.baseColor));
                rechargeTv.setTextColor(getResources().getColor(R.color.color6666));
                shopTv.setTextColor(getResources().getColor(R.color.color6666));
                coalTradeTv.setTextColor(getResources().getColor(R.color.color6666));
                selectType = "01";
                getPurchasePieList();
                break;
            case R.id.cosumer_record_recharge:
                rechargeTv.setTextColor(getResources().getColor(R.color.baseColor));
                withDrawTv.setTextColor(getResources().getColor(R.color.color6666));
                shopTv.setTextColor(getResources().getColor(R.color.color6666));
                coalTradeTv.setTextColor(getResources().getColor(R.color.color6666));
                selectType = "02";
                getPurchasePieList();
                break;
            case R.id.cosumer_record_shope:
                rechargeTv.setTextColor(getResources().getColor(R.color.color6666));
                withDrawTv.setTextColor(getResources().getColor(R.color.color6666));
                shopTv.setTextColor(getResources().getColor(R.color.baseColor));
                coalTradeTv.setTextColor(getResources().getColor(R.color.color6666));
                // The shop tab maps to "04" and the coal tab to "03", so the order of the cases
                // differs from the code order.
                selectType = "04";
                getPurchasePieList();
                break;
            case R.id.cosumer_record_coal_trade:
                rechargeTv.setTextColor(getResources().getColor(R.color.color6666));
                withDrawTv.setTextColor(getResources().getColor(R.color.color6666));
                shopTv.setTextColor(getResources().getColor(R.color.color6666));
                coalTradeTv.setTextColor(getResources().getColor(R.color.baseColor));
                selectType = "03";
                getPurchasePieList();
                break;


        }
    }
    @Override
    public void destory() {

    }
}
