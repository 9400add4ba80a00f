/*
 * Shows the queue entries of the current user's vehicles in a pull-to-refresh list. A user whose
 * role id contains "R03" is looked up by account alone. Every other user first goes through two
 * vehicle-list requests, getVehicleList and then getOtherVehicleList, whose rows are merged into
 * mVehicleList. getQueueListInfo then sends the plate numbers of vehicles with status "01" to the
 * queue service. The queue response replaces mList, which MyAdapter renders with texts, colours
 * and visible time rows chosen per queue state. The first load, a tap on the empty-view text and
 * pull-to-refresh all take the same role-based branch, and the Volley queue is created on first
 * use and stopped in destory.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.os.Build;
import android.os.StrictMode;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.MVehicleQueue;
import com.lorvolia.gtlcp.bean.MVehicleQueueList;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.bean.VehicleList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.net.NormalPostResquest;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * <p>车辆排队信息：角色为 R03 时按自己的账号获取排队信息，其他角色先获取车辆列表，再按可用车辆获取排队信息
 */

public class VehicleQueueActivity extends BaseActivity implements XListView.IXListViewListener {
    /**
     * Pull-to-refresh list; mText, bound in initView, is its empty view and also acts as a retry
     * button.
     */
    XListView mListView;
    ImageView backIV;
    TextView mText;
    VehicleQueueActivity.MyAdapter myAdapter;
    /**
     * Queue rows shown by MyAdapter. Each successful queue response replaces the list rather than
     * appending to it. It starts empty so getCount works before any response arrives.
     */
    List<MVehicleQueue> mList = new ArrayList<>();
    /**
     * Vehicles whose numbers feed the queue query. getVehicleList replaces it on a "200" answer
     * and getOtherVehicleList appends to it. It is never set back to null, so rows from earlier
     * loads stay until the next "200" from getVehicleList.
     */
    VehicleList mVehicleList;
    /**
     * Created lazily in getQueueListInfo. destory stops it and sets it to null, so a later call
     * would build a new one.
     */
    private RequestQueue mRequestQueue;

    @Override
    public Object offerLayout() {
        return R.layout.vehicle_queue_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // Permits every operation on this thread, such as disk or network access, without
        // StrictMode penalties. The check holds on every API level above 9.
        if (Build.VERSION.SDK_INT > 9) {
            StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
            StrictMode.setThreadPolicy(policy);
        }
        initView();
    }

    @Override
    public void destory() {
        if (mRequestQueue != null) {
            mRequestQueue.stop();
            mRequestQueue = null;
        }
    }

    private void initView() {
        mListView = (XListView) findViewById(R.id.queue_ListView);
        backIV = (ImageView) findViewById(R.id.queue_back);
        mText = (TextView) findViewById(R.id.mText_tv);
        mListView.setXListViewListener(this);
        mListView.setEmptyView(mText);
        // Footer loading is switched off, so refresh is the only pull gesture left on.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        // Tapping the empty-view text reruns the same role-based load as the first load below.
        mText.setOnClickListener(view -> {
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                getQueueListInfo();
            } else {
                getVehicleList();
            }
        });
        backIV.setOnClickListener(view -> finish());
        myAdapter = new VehicleQueueActivity.MyAdapter(this);
        mListView.setAdapter(myAdapter);
        // Role ids are matched with contains, so any role string that includes "R03" takes the
        // single-account path. getCurrentUser() must be non-null here.
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
            getQueueListInfo();
        } else {
            getVehicleList();
        }
    }

    /**
     * 获取他人车辆列表
     */

    private void getOtherVehicleList() {
        showLoading("请求中");
        User user = DataSupport.findLast(User.class);
        JSONObject postObject = new JSONObject();
        JSONObject pageObject = new JSONObject();
        try {
            // The page object goes into postObject as a JSON string and asks for the first 50
            // rows. The values are strings here, while getVehicleList sends numbers.
            pageObject.put("showCount", "50");
            pageObject.put("currentPage", "1");
            postObject.put("page", pageObject.toString());
            postObject.put("driverUserId", LatteApplication.instance.getCurrentUser().getUserId());
            postObject.put("isOperation", "all");
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(getApplicationContext(), "用户数据异常~请重新登陆");
            hideLoading();
            return;
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/newDriverVehicleList", postObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                // A failed request still moves on to the queue query, using whatever mVehicleList
                // already holds.
                getQueueListInfo();
                hideLoading();
                showShortToast(message);
            }

            @Override
            public void onSucced(String message) {
                hideLoading();
                Log.d("他人车辆列表", message);
                JSONObject object;
                try {
                    object = new JSONObject(message);
                    if (object.getString("status").equals("200")) {
                        VehicleList vehicleList = new Gson().fromJson(message, VehicleList.class);
                        // Rows are taken only from a "200" answer with at least one row. An empty
                        // page leaves mVehicleList untouched, even while it is still null.
                        if (vehicleList.getRows().size() != 0) {
                            if (mVehicleList == null) {
                                mVehicleList = vehicleList;
                            } else {
                                mVehicleList.getRows().addAll(vehicleList.getRows());
                            }
                        }
                    }
                    // Runs for every parseable answer, whatever its status, so the queue query
                    // always follows this list request.
                    getQueueListInfo();
                } catch (JSONException e) {
                    // A malformed body also falls through to the queue query, and a toast is shown
                    // as well.
                    getQueueListInfo();
                    e.printStackTrace();
                    DialogUtils.showToast(VehicleQueueActivity.this, "获取车辆列表,json解析错误");
                }
            }
        });
    }

    /**
     * Fetches the user's own vehicles and then always calls getOtherVehicleList, which in turn
     * ends in getQueueListInfo. When the own list is non-empty, getQueueListInfo also runs
     * straight from here. The queue can therefore be requested twice in one load, and whichever
     * response arrives last decides mList.
     */
    private void getVehicleList() {
        showLoading("请求中");
        User user = LatteApplication.instance.getCurrentUser();
        // A missing user ends the load here, before any request is sent.
        if (user == null) {
            DialogUtils.showToast(this, "用户信息有误，请重新登陆");
            return;
        }
        JSONObject postObject = new JSONObject();
        JSONObject pageObject = new JSONObject();
        try {
            // Same first page of 50 rows as getOtherVehicleList, but the values are numbers here.
            pageObject.put("showCount", 50);
            pageObject.put("currentPage", 1);
            postObject.put("page", pageObject.toString());
            postObject.put("userId", user.getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString().url(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/vehicleList")
                .content(postObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build().execute(new StringCallback() {

            @Override
            public void onError(Request request, Exception e) {
                // On a network error it moves on to the other-vehicle request, so queue data can
                // still come from that list.
                getOtherVehicleList();
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), "连接超时");
                e.printStackTrace();
            }

            @Override
            public void onResponse(String s) {
                hideLoading();
                System.out.print(s);
                try {
                    Log.d("车辆信息", s);
                    JSONObject jsonObject = new JSONObject(s);
                    String status = jsonObject.getString("status");
                    if (status.equals("200")) {
                        // Replaces rather than merges, so a fresh successful load drops rows that
                        // an earlier getOtherVehicleList appended.
                        mVehicleList = new Gson().fromJson(s, VehicleList.class);
                        // An empty own list skips the early queue query and leaves the plate
                        // numbers to the other-vehicle step.
                        if (mVehicleList.getRows().size() != 0) {
                            getQueueListInfo();
                        }
                    }
                    // Runs after every parseable response, whether or not the status is "200".
                    getOtherVehicleList();
                } catch (JSONException e) {
                    getOtherVehicleList();
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Percent-encodes the text as UTF-8 for the request. For example,
     * "A1,C3" becomes "A1%2CC3", a space becomes "+", and each non-ASCII character becomes its
     * UTF-8 bytes as %XX groups. It returns null only when the encoding throws
     * UnsupportedEncodingException.
     */
    private String urlEncode(String text) {
        String s = null;
        try {
            s = URLEncoder.encode(text, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return s;
    }

    /**
     * Builds CarNoList and posts it to the queue service. For an R03 role the value is the user's
     * account. Otherwise it is the comma-joined numbers of vehicles with status "01". For example,
     * rows A1 "01", B2 "02" and C3 "01" give "A1,C3,", which is trimmed to "A1,C3" and sent as
     * "A1%2CC3". With no matching vehicle, or a null mVehicleList, the parameter is sent empty.
     */
    private void getQueueListInfo() {
        showLoading("请求中");
        StringBuilder numberStr = new StringBuilder();
        JSONArray plist = new JSONArray();
        String s;
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
            numberStr.append(LatteApplication.instance.getCurrentUser().getUserAccount());
        } else if (mVehicleList != null) {
            for (int i = 0; i < mVehicleList.getRows().size(); i++) {
                Vehicle vehicle = mVehicleList.getRows().get(i);
                // Every row's vehicleStatus must be non-null, because equals is called on it.
                if (vehicle.getVehicleStatus().equals("01")) {
                    plist.put(mVehicleList.getRows().get(i).getVehicleNumber());
                    numberStr.append(mVehicleList.getRows().get(i).getVehicleNumber()).append(",");
                }
            }
        }
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
            s = urlEncode(numberStr.toString());
        } else {
            // strip the trailing comma
            s = urlEncode(numberStr.length() > 0 ? numberStr.substring(0, numberStr.length() - 1) : "");
        }
        Map<String, String> params = new HashMap<>();
        //请求参数
        params.put("CarNoList", s);
        // Volley queues from Volley.newRequestQueue deliver the response and error callbacks on
        // the main thread, so the adapter can be notified directly.
        NormalPostResquest<MVehicleQueueList> normalPostResquest = new NormalPostResquest<MVehicleQueueList>(
                this,
                ModelConstant.BACKEND + "/NTTService/GetVehicleQueueListForAllMineByPost",
                response -> {
                    hideLoading();
                    // Only the status "success" replaces mList. Any other status keeps the rows
                    // already on screen.
                    if (response.getStatus().equals("success")) {
                        mList = response.getResult();
                        myAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showToast(getApplicationContext(), "暂无排队信息");
                    }
                },
                error -> hideLoading(),
                (HashMap) params,
                MVehicleQueueList.class
        );
        if (mRequestQueue == null) {
            mRequestQueue = Volley.newRequestQueue(LatteApplication.instance);
        }
        mRequestQueue.add(normalPostResquest);
    }

    @Override
    public void onLoadMore() {
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
            getQueueListInfo();
        } else {
            getVehicleList();
        }
        // Called right after the requests are queued, not when they finish, so the pull header
        // closes while the loading indicator is still up.
        onLoad();
    }

    @Override
    public void onRefresh() {
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
            getQueueListInfo();
        } else {
            getVehicleList();
        }
        // As in onLoadMore, the header is reset before the responses arrive.
        onLoad();
    }

    /**
     * Resets both the header and the footer, whichever gesture started the load.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    /**
     * Renders mList and reads the field on every call, so a list replaced before
     * notifyDataSetChanged is what appears.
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
            // Ids are plain positions, so the same id points to a different entry after a reload.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            MyAdapter.ViewHolder viewHolder;
            if (convertView == null) {
                // Rows are inflated without a parent. Each row's ViewHolder is kept as its tag and
                // reused when the row is recycled.
                convertView = (LinearLayout) ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.m_vehicle_queue_list_item, null);
                viewHolder = new MyAdapter.ViewHolder();
                viewHolder.m_queue_queue_tongdao_tv = (TextView) convertView.findViewById(R.id.m_queue_queue_tongdao_tv);
                viewHolder.m_queue_vehicle_num_tv = (TextView) convertView.findViewById(R.id.m_queue_vehicle_num_tv);
                viewHolder.m_queue_stutas_tv = (TextView) convertView.findViewById(R.id.m_queue_stutas_tv);
                viewHolder.m_queue_queueNo_tv = (TextView) convertView.findViewById(R.id.m_queue_queueNo_tv);
                viewHolder.m_queue_queue_address_tv = (TextView) convertView.findViewById(R.id.m_queue_queue_address_tv);
                viewHolder.m_queue_queue_coal_tv = (TextView) convertView.findViewById(R.id.m_queue_queue_coal_tv);
                viewHolder.m_queue_paidui_time_tv = (TextView) convertView.findViewById(R.id.m_queue_paidui_time_tv);
                viewHolder.m_queue_fangxing_time_tv = (TextView) convertView.findViewById(R.id.m_queue_fangxing_time_tv);
                viewHolder.m_queue_chengzhong_time_tv = (TextView) convertView.findViewById(R.id.m_queue_chengzhong_time_tv);
                viewHolder.m_queue_chuchang_time_tv = (TextView) convertView.findViewById(R.id.m_queue_chuchang_time_tv);
                viewHolder.queue_no_layout = (LinearLayout) convertView.findViewById(R.id.queue_no_layout);
                viewHolder.m_queue_view1 = convertView.findViewById(R.id.m_queue_view1);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (MyAdapter.ViewHolder) convertView.getTag();
            }

            MVehicleQueue mVehicleQueue = (MVehicleQueue) getItem(position);
            viewHolder.m_queue_vehicle_num_tv.setText(mVehicleQueue.getCarNo());
            // Concatenating with "" passes a String to setText, so the CharSequence overload is
            // used rather than the resource-id one.
            viewHolder.m_queue_queueNo_tv.setText(mVehicleQueue.getOrderBy() + "");
            viewHolder.m_queue_queue_address_tv.setText("队列：" + mVehicleQueue.getTeam());
            viewHolder.m_queue_queue_coal_tv.setText("煤矿：" + mVehicleQueue.getCoalMine());
            // A road index of "0" hides the channel label. Any other value is shown after "通道：".
            if (mVehicleQueue.getRoadIndex().equals("0")) {
                viewHolder.m_queue_queue_tongdao_tv.setVisibility(View.GONE);
            } else {
                viewHolder.m_queue_queue_tongdao_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_queue_tongdao_tv.setText("通道：" + mVehicleQueue.getRoadIndex());
            }
            // Each of the five state branches sets all four time views and both queue_no_layout
            // and m_queue_view1. A recycled row therefore never keeps visibilities from another of
            // these states. Only state "1" shows the queue-number block; the others show
            // m_queue_view1 instead.
            if (mVehicleQueue.getState().equals("1")) {
                viewHolder.m_queue_paidui_time_tv.setText("排队时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getQueueTime()));
                viewHolder.m_queue_stutas_tv.setText("未放行");
                viewHolder.m_queue_stutas_tv.setBackgroundColor(getResources().getColor(R.color.orange));

                viewHolder.m_queue_paidui_time_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_fangxing_time_tv.setVisibility(View.GONE);
                viewHolder.m_queue_chengzhong_time_tv.setVisibility(View.GONE);
                viewHolder.m_queue_chuchang_time_tv.setVisibility(View.GONE);

                viewHolder.queue_no_layout.setVisibility(View.VISIBLE);
                viewHolder.m_queue_view1.setVisibility(View.GONE);
            }
            if (mVehicleQueue.getState().equals("2")) {
                viewHolder.m_queue_stutas_tv.setText("已放行");
                viewHolder.m_queue_stutas_tv.setBackgroundColor(getResources().getColor(R.color.greecolor));
                viewHolder.m_queue_paidui_time_tv.setText("排队时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getQueueTime()));
                viewHolder.m_queue_fangxing_time_tv.setText("放行时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getReleaseTime()));

                viewHolder.m_queue_paidui_time_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_fangxing_time_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_chengzhong_time_tv.setVisibility(View.GONE);
                viewHolder.m_queue_chuchang_time_tv.setVisibility(View.GONE);

                viewHolder.queue_no_layout.setVisibility(View.GONE);
                viewHolder.m_queue_view1.setVisibility(View.VISIBLE);
            }
            if (mVehicleQueue.getState().equals("3")) {
                viewHolder.m_queue_stutas_tv.setText("已称重");
                viewHolder.m_queue_stutas_tv.setBackgroundColor(getResources().getColor(R.color.color6666));
                viewHolder.m_queue_paidui_time_tv.setText("排队时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getQueueTime()));
                viewHolder.m_queue_fangxing_time_tv.setText("放行时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getReleaseTime()));
                viewHolder.m_queue_chengzhong_time_tv.setText("称重时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getEmptyCarTime()));

                viewHolder.m_queue_paidui_time_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_fangxing_time_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_chengzhong_time_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_chuchang_time_tv.setVisibility(View.GONE);

                viewHolder.queue_no_layout.setVisibility(View.GONE);
                viewHolder.m_queue_view1.setVisibility(View.VISIBLE);
            }
            // State "4" is the only state that shows all four time rows.
            if (mVehicleQueue.getState().equals("4")) {
                viewHolder.m_queue_stutas_tv.setText("已出厂");
                viewHolder.m_queue_stutas_tv.setBackgroundColor(getResources().getColor(R.color.red));
                viewHolder.m_queue_paidui_time_tv.setText("排队时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getQueueTime()));
                viewHolder.m_queue_fangxing_time_tv.setText("放行时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getReleaseTime()));
                viewHolder.m_queue_chengzhong_time_tv.setText("称重时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getEmptyCarTime()));
                viewHolder.m_queue_chuchang_time_tv.setText("出厂时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getFullCarTime()));

                viewHolder.m_queue_paidui_time_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_fangxing_time_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_chengzhong_time_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_chuchang_time_tv.setVisibility(View.VISIBLE);

                viewHolder.queue_no_layout.setVisibility(View.GONE);
                viewHolder.m_queue_view1.setVisibility(View.VISIBLE);
            }
            // State "t" fills all four time texts but shows only the queue time and the release
            // time.
            if (mVehicleQueue.getState().equals("t")) {
                viewHolder.m_queue_stutas_tv.setText("放行超时");
                viewHolder.m_queue_stutas_tv.setBackgroundColor(getResources().getColor(R.color.red));
                viewHolder.m_queue_paidui_time_tv.setText("排队时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getQueueTime()));
                viewHolder.m_queue_fangxing_time_tv.setText("放行时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getReleaseTime()));
                viewHolder.m_queue_chengzhong_time_tv.setText("称重时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getEmptyCarTime()));
                viewHolder.m_queue_chuchang_time_tv.setText("出厂时间：" + Utils.dateToStr("YTDM_E", mVehicleQueue.getFullCarTime()));

                viewHolder.m_queue_paidui_time_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_fangxing_time_tv.setVisibility(View.VISIBLE);
                viewHolder.m_queue_chengzhong_time_tv.setVisibility(View.GONE);
                viewHolder.m_queue_chuchang_time_tv.setVisibility(View.GONE);

                viewHolder.queue_no_layout.setVisibility(View.GONE);
                viewHolder.m_queue_view1.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        /**
         * Caches a row's views so findViewById runs once per inflated row.
         */
        class ViewHolder {
            TextView m_queue_queue_tongdao_tv;
            TextView m_queue_queueNo_tv;
            TextView m_queue_vehicle_num_tv;
            TextView m_queue_stutas_tv;
            TextView m_queue_queue_address_tv;
            TextView m_queue_queue_coal_tv;
            TextView m_queue_paidui_time_tv;
            TextView m_queue_fangxing_time_tv;
            TextView m_queue_chengzhong_time_tv;
            TextView m_queue_chuchang_time_tv;
            LinearLayout queue_no_layout;
            View m_queue_view1;
        }
    }

}
