/*
 * Shows a waybill summary screen with six tabs: day, month, year, route, vehicle status and
 * driver. Tapping a tab highlights it, stores a mode in index, and posts a JSON query whose user
 * fields depend on the current user's role. The day, month, year, route and status answers fill a
 * list through a freshly built WaybillSummeryAdapter in huizong_ycRefreshView. The driver answer
 * instead fills two amount labels inside summery_layout. The list and summery_layout swap
 * visibility, so after a successful response only one of them is shown.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import android.support.v7.widget.LinearLayoutManager;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.WaybillSummeryAdapter;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * 车运单信息汇总表信息
 */
public class WaybillSumeryActivity extends BaseActivity implements View.OnClickListener {
    //按日，按月，按年等返回的listview数据
    YCRefreshView huizong_ycRefreshView;
    /**
     * Replaced on each successful list response rather than reused, so rows from an earlier tab
     * are dropped, not appended to.
     */
    WaybillSummeryAdapter adapter;

    //返回
    ImageView waybill_summery_back_iv;

    //时间
    TextView text_day;
    /**
     * Together with text_day and text_year, these three tabs all set index to 1 and differ only in
     * the groupTimeType they send: "1", "2" or "3".
     */
    TextView text_mouth;
    TextView text_year;
    //路线
    TextView text_line;
    //车辆状态
    TextView text_status;
    //司机
    TextView text_driver;

    //实际装货量
    TextView load_tv;
    //实际收货量
    TextView receive_tv;

    /**
     * Made visible only by setUi. Every list response hides it and shows huizong_ycRefreshView,
     * and setUi does the reverse.
     */
    LinearLayout summery_layout;

    @Override
    public Object offerLayout() {
        return R.layout.waybill_summery;
    }

    /**
     * Stays -1 until the first tap. It is read inside each response callback, not when the request
     * is sent, so a tab tapped before an earlier reply arrives decides the index that reply's
     * adapter gets. The driver tab sets 6, but its path builds no adapter.
     */
    int index=-1;//1:日/月/年  4:路线  5:车辆状态   6:司机

    @Override
    public void onBindView() {
        // The status bar is set up before the views are looked up.
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        LatteApplication.instance.addActivity(this);

        // No request is sent when the screen opens; data loads only after a tab is tapped.
        initView();
    }

    void initView() {
        summery_layout=findViewById(R.id.summery_layout);
        load_tv=findViewById(R.id.load_tv);
        receive_tv=findViewById(R.id.receive_tv);

        huizong_ycRefreshView=findViewById(R.id.huizong_ycRefreshView);

        text_day = findViewById(R.id.text_day);
        text_mouth = findViewById(R.id.text_mouth);
        text_year = findViewById(R.id.text_year);

        text_line = findViewById(R.id.text_line);
        text_status = findViewById(R.id.text_status);
        text_driver = findViewById(R.id.text_driver);

        waybill_summery_back_iv = findViewById(R.id.waybill_summery_back_iv);
        // The back arrow only closes this screen and returns no result.
        waybill_summery_back_iv.setOnClickListener(view -> {

            finish();
        });

        // All six tabs share onClick, which tells them apart by view id.
        text_day.setOnClickListener(this);
        text_mouth.setOnClickListener(this);
        text_year.setOnClickListener(this);
        text_line.setOnClickListener(this);
        text_status.setOnClickListener(this);
        text_driver.setOnClickListener(this);


        // A vertical list with a gray divider between rows, set up once here; each later
        // setAdapter reuses this manager and decoration.
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine line = new RecycleViewItemLine(this, 0, 10, getResources().getColor(R.color.gray));
        huizong_ycRefreshView.addItemDecoration(line);

        huizong_ycRefreshView.setLayoutManager(manager);
        huizong_ycRefreshView.setEmptyView(R.layout.empty_view_layout);

    }

    @Override
    public void onClick(View view) {
        // Each case recolours all six tabs, the tapped one in baseColor and the other five in
        // color3333, so only one tab looks selected at a time.
        switch (view.getId()) {
            case R.id.text_day:
                index=1;
                text_day.setTextColor(getResources().getColor(R.color.baseColor));
                text_mouth.setTextColor(getResources().getColor(R.color.color3333));
                text_year.setTextColor(getResources().getColor(R.color.color3333));

                text_line.setTextColor(getResources().getColor(R.color.color3333));
                text_status.setTextColor(getResources().getColor(R.color.color3333));
                text_driver.setTextColor(getResources().getColor(R.color.color3333));
                // groupTimeType "1" is sent for the day tab, "2" for month and "3" for year.
                listPageWaybillStatisInfoForSettlementDate("1");
                break;
            case R.id.text_mouth:
                index=1;
                text_day.setTextColor(getResources().getColor(R.color.color3333));
                text_mouth.setTextColor(getResources().getColor(R.color.baseColor));
                text_year.setTextColor(getResources().getColor(R.color.color3333));

                text_line.setTextColor(getResources().getColor(R.color.color3333));
                text_status.setTextColor(getResources().getColor(R.color.color3333));
                text_driver.setTextColor(getResources().getColor(R.color.color3333));
                listPageWaybillStatisInfoForSettlementDate("2");
                break;
            case R.id.text_year:
                text_day.setTextColor(getResources().getColor(R.color.color3333));
                text_mouth.setTextColor(getResources().getColor(R.color.color3333));
                text_year.setTextColor(getResources().getColor(R.color.baseColor));

                text_line.setTextColor(getResources().getColor(R.color.color3333));
                text_status.setTextColor(getResources().getColor(R.color.color3333));
                text_driver.setTextColor(getResources().getColor(R.color.color3333));
                // index is set after the colours here, unlike the other cases, but the effect is
                // the same because the callback reads it later.
                index=1;
                listPageWaybillStatisInfoForSettlementDate("3");
                break;
            case R.id.text_line:
                index=4;
                text_day.setTextColor(getResources().getColor(R.color.color3333));
                text_mouth.setTextColor(getResources().getColor(R.color.color3333));
                text_year.setTextColor(getResources().getColor(R.color.color3333));

                text_line.setTextColor(getResources().getColor(R.color.baseColor));
                text_status.setTextColor(getResources().getColor(R.color.color3333));
                text_driver.setTextColor(getResources().getColor(R.color.color3333));
                // Route mode sets index to 4 and sends no time grouping.
                listPageWaybillStatisInfoForLine();
                break;
            case R.id.text_status:
                index=5;
                text_day.setTextColor(getResources().getColor(R.color.color3333));
                text_mouth.setTextColor(getResources().getColor(R.color.color3333));
                text_year.setTextColor(getResources().getColor(R.color.color3333));

                text_line.setTextColor(getResources().getColor(R.color.color3333));
                text_status.setTextColor(getResources().getColor(R.color.baseColor));
                text_driver.setTextColor(getResources().getColor(R.color.color3333));
                // Vehicle-status mode sets index to 5; its rows come back under a different key.
                getWaybillStatisInfoForVehicleStatus();
                break;
            case R.id.text_driver:
                index=6;
                text_day.setTextColor(getResources().getColor(R.color.color3333));
                text_mouth.setTextColor(getResources().getColor(R.color.color3333));
                text_year.setTextColor(getResources().getColor(R.color.color3333));

                text_line.setTextColor(getResources().getColor(R.color.color3333));
                text_status.setTextColor(getResources().getColor(R.color.color3333));
                text_driver.setTextColor(getResources().getColor(R.color.baseColor));
                // Driver mode sets index to 6 and fills the amount labels instead of the list.
                getWaybillStatisInfo();
                break;
        }
    }


    //车运单汇总表按日、月、年查询接口
    private void listPageWaybillStatisInfoForSettlementDate(String time) {

        // Each callback below calls hideLoading first, so the indicator is cleared on both failure
        // and success.
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {

            // contains is a substring test, so a role id such as "R01,R03" also takes this branch.
            // That branch sends ModelConstant.vehicleUserId with userType "03"; any other role
            // sends the user's own id with "02". If building the body throws, the trace is printed
            // and the request still goes out with the fields already put.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                object.put("vehicleUserId", ModelConstant.vehicleUserId);
                object.put("userType", "03");
            } else {
                object.put("vehicleUserId", LatteApplication.instance.getCurrentUser().getUserId());
                object.put("userType", "02");
            }
            // groupTimeType is the only field in which the date query differs from the route,
            // status and driver queries.
            object.put("groupTimeType", time);
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading("请求中");
        // The callbacks touch views directly, so they rely on HttpUtils calling MCallBack on the
        // main thread.
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/listPageWaybillStatisInfoForSettlementDate", object.toString(), new MCallBack() {

            @Override
            public void onFailure(String s) {
                // The failure text from HttpUtils is shown as it is, and the current list or panel
                // is left unchanged.
                hideLoading();
                DialogUtils.showToastShort(WaybillSumeryActivity.this, s);
            }

            @Override
            public void onSucced(String s) {
                hideLoading();

                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    // Success means code equals "0"; any other code only shows a toast.
                    if (object.getString("code").equals("0")) {
                        // The "list" value is read as text and parsed again, which works whether
                        // the server sends an array or a string that holds one.
                        JSONArray jsonArray = new JSONArray(object.getString("list"));

                        // The adapter is built with the index current at response time, for
                        // example 1 after a month tap.
                        adapter = new WaybillSummeryAdapter(WaybillSumeryActivity.this,index);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            // Each element is parsed again into its own JSONObject. If an element
                            // is not an object, the code jumps to the catch before setAdapter, so
                            // none of that response's rows are shown and the previous list stays.
                            JSONObject js = new JSONObject(jsonArray.get(j).toString());
                            adapter.add(js);
                        }
                        // The new adapter is attached before the list is made visible and
                        // summery_layout is hidden.
                        huizong_ycRefreshView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        huizong_ycRefreshView.setVisibility(View.VISIBLE);
                        summery_layout.setVisibility(View.GONE);
                    } else {
                        // A non-zero code leaves the earlier list or panel as it was.
                        DialogUtils.showToastShort(WaybillSumeryActivity.this, "查询失败~");
                    }
                } catch (Exception e) {
                    // The same toast covers a malformed body, a missing "code" or "list", and a
                    // bad element.
                    DialogUtils.showToastShort(WaybillSumeryActivity.this, "json解析异常~");
                    e.printStackTrace();
                }
            }


        });
    }

    //车运单汇总表按路线查询接口
    private void listPageWaybillStatisInfoForLine() {

        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {

            // Same role rule as the date query; the body carries only vehicleUserId and userType.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                object.put("vehicleUserId", ModelConstant.vehicleUserId);
                object.put("userType", "03");
            } else {
                object.put("vehicleUserId", LatteApplication.instance.getCurrentUser().getUserId());
                object.put("userType", "02");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading("请求中");
        // Route totals use the same list handling as the date query; only the endpoint differs.
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/listPageWaybillStatisInfoForLine", object.toString(), new MCallBack() {

            @Override
            public void onFailure(String s) {
                hideLoading();
                DialogUtils.showToastShort(WaybillSumeryActivity.this, s);
            }

            @Override
            public void onSucced(String s) {
                hideLoading();

                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.getString("code").equals("0")) {

                        // As in the date query, the rows sit under "list".
                        JSONArray jsonArray = new JSONArray(object.getString("list"));

                        adapter = new WaybillSummeryAdapter(WaybillSumeryActivity.this,index);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject js = new JSONObject(jsonArray.get(j).toString());
                            adapter.add(js);
                        }
                        huizong_ycRefreshView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        huizong_ycRefreshView.setVisibility(View.VISIBLE);
                        summery_layout.setVisibility(View.GONE);

                    } else {
                        DialogUtils.showToastShort(WaybillSumeryActivity.this, "查询失败~");
                    }
                } catch (Exception e) {
                    DialogUtils.showToastShort(WaybillSumeryActivity.this, "json解析异常~");
                    e.printStackTrace();
                }
            }


        });
    }

    //车运单汇总表按车辆状态查询
    private void getWaybillStatisInfoForVehicleStatus() {

        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {

            // Same role rule, with no grouping field.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                object.put("vehicleUserId", ModelConstant.vehicleUserId);
                object.put("userType", "03");
            } else {
                object.put("vehicleUserId", LatteApplication.instance.getCurrentUser().getUserId());
                object.put("userType", "02");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading("请求中");
        // The status endpoint is read under a different key, shown below.
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/getWaybillStatisInfoForVehicleStatus", object.toString(), new MCallBack() {

            @Override
            public void onFailure(String s) {
                hideLoading();
                DialogUtils.showToastShort(WaybillSumeryActivity.this, s);
            }

            @Override
            public void onSucced(String s) {
                hideLoading();

                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.getString("code").equals("0")) {

                        // Vehicle-status rows come under "clazz", not "list". A response carrying
                        // only "list" fails here and shows the parse-error toast.
                        JSONArray jsonArray = new JSONArray(object.getString("clazz"));

                        adapter = new WaybillSummeryAdapter(WaybillSumeryActivity.this,index);
                        for (int j = 0; j < jsonArray.length(); j++) {
                            JSONObject js = new JSONObject(jsonArray.get(j).toString());
                            adapter.add(js);
                        }
                        huizong_ycRefreshView.setAdapter(adapter);
                        adapter.notifyDataSetChanged();
                        huizong_ycRefreshView.setVisibility(View.VISIBLE);
                        summery_layout.setVisibility(View.GONE);

                    } else {
                        DialogUtils.showToastShort(WaybillSumeryActivity.this, "查询失败~");
                    }
                } catch (Exception e) {
                    DialogUtils.showToastShort(WaybillSumeryActivity.this, "json解析异常~");
                    e.printStackTrace();
                }
            }


        });
    }

    //车运单汇总表按司机查询接口
    private void getWaybillStatisInfo() {

        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {

            // The driver query sends the same two fields as the route and status queries.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                object.put("vehicleUserId", ModelConstant.vehicleUserId);
                object.put("userType", "03");
            } else {
                object.put("vehicleUserId", LatteApplication.instance.getCurrentUser().getUserId());
                object.put("userType", "02");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        showLoading("请求中");
        // This is the only query whose result is not a list.
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/getWaybillStatisInfo", object.toString(), new MCallBack() {

            @Override
            public void onFailure(String s) {
                hideLoading();
                DialogUtils.showToastShort(WaybillSumeryActivity.this, s);
            }

            @Override
            public void onSucced(String s) {
                hideLoading();

                JSONObject object = null;
                try {
                    object = new JSONObject(s);
                    if (object.getString("code").equals("0")) {
                        // "clazz" is handed to setUi as text and holds one object of totals, not
                        // an array of rows.
                        setUi(object.getString("clazz"));
                    } else {
                        // This path's toasts name the single-vehicle query rather than the generic
                        // failure text.
                        DialogUtils.showToastShort(WaybillSumeryActivity.this, "查询单车运单失败~");
                    }
                } catch (Exception e) {
                    DialogUtils.showToastShort(WaybillSumeryActivity.this, "查询单车运单json解析异常~");
                    e.printStackTrace();
                }
            }


        });
    }

    /**
     * Swaps the views before parsing, so the panel shows even when parsing fails. The text is
     * parsed once per field. Given {"actualLoadingAmount":"12.5"} with no receive key, load_tv
     * shows 12.5, the second getString throws, and receive_tv keeps its old text. Any exception is
     * ignored without a toast.
     */
    void setUi(String s) {

        try {
            huizong_ycRefreshView.setVisibility(View.GONE);
            summery_layout.setVisibility(View.VISIBLE);

            load_tv.setText(new JSONObject(s).getString("actualLoadingAmount"));
            receive_tv.setText(new JSONObject(s).getString("actualReceiveAmount"));
        }catch (Exception e){}
    }

    /**
     * Has no body, so no extra teardown runs when this hook is called.
     */
    @Override
    public void destory() {
    }

}
