/*
 * Shows the current user's vehicle operation applications in a pull-to-refresh list and lets a row
 * with status "01" be withdrawn. getVehicleOperationApplyList posts the logged-in userId and turns
 * each element of the returned list into a string map with seven fixed keys. It then replaces
 * mList, which MyAdapter reads directly for every row. The list loads once in initView and again
 * on each pull. A withdraw is confirmed in a dialog, then posts the row's applyId; success empties
 * the list and loads it again. mList is the one state shared by the adapter, the loader and the
 * delete handler.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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

public class VehicleGuohuJiLuActivity extends BaseActivity implements XListView.IXListViewListener {
    ImageView backIv;
    XListView mListView;
    MyAdapter myAdapter;
    /**
     * Rows for MyAdapter; each map holds the string keys applyTypeStr, vehicleNumber, applyId,
     * createTimeStr, statusStr, status and transferUserName. It changes only after a successful
     * load or a successful delete.
     */
    List<Map<String, String>> mList = new ArrayList<>();

    @Override
    public Object offerLayout() {
        return R.layout.guohu_jilu_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        initView();
    }

    @Override
    public void destory() {

    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.guohu_jilu_back);
        mListView = (XListView) findViewById(R.id.guohu_jilu_listView);
        // Load-more is off, so pull-to-refresh is the reload gesture the user sees; onLoadMore is
        // still wired to the same full reload.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(true);
        mListView.setXListViewListener(this);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        myAdapter = new MyAdapter();
        mListView.setAdapter(myAdapter);

        // First load; this needs a logged-in user, because the request body reads
        // getCurrentUser().
        getVehicleOperationApplyList();

    }

    /**
     * No page index is kept: this reloads the whole list. onLoad runs right after the request is
     * queued, so the footer stops before the reply arrives.
     */
    @Override
    public void onLoadMore() {
        getVehicleOperationApplyList();
        onLoad();
    }

    /**
     * Reloads the whole list; as with onLoadMore, the header is stopped right after the request is
     * queued, not when the reply comes back.
     */
    @Override
    public void onRefresh() {
        getVehicleOperationApplyList();
        onLoad();
    }

    /**
     * Stops both indicators and sets the refresh-time label to a fixed text rather than a
     * timestamp.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }


    /**
     * Reads mList live, so whoever changes mList must call notifyDataSetChanged afterwards, as the
     * loader and the delete handler do.
     */
    class MyAdapter extends BaseAdapter {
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
            // The position doubles as the id, so ids change whenever the list is reloaded.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are inflated once and then reused; the holder kept in the tag spares recycled
            // rows the findViewById calls.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(R.layout.guohu_jilu_list_item, null);
                holder = new ViewHolder();
                holder.timeTv = (TextView) convertView.findViewById(R.id.guohu_jilu_list_item_time);
                holder.typeTv = (TextView) convertView.findViewById(R.id.guohu_jilu_list_item_type);
                holder.statesTv = (TextView) convertView.findViewById(R.id.guohu_jilu_list_item_states);
                holder.vehicleNumv = (TextView) convertView.findViewById(R.id.guohu_jilu_list_item_vehicleNumber);
                holder.guohuName = (TextView) convertView.findViewById(R.id.guohu_jilu_list_item_guohuren);
                holder.delete_layout = (LinearLayout) convertView.findViewById(R.id.delete_layout);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Every field is rewritten on each bind, because a recycled view still shows the
            // previous row's values.
            holder.timeTv.setText("申请时间：" + mList.get(position).get("createTimeStr"));
            holder.typeTv.setText(mList.get(position).get("applyTypeStr"));
            holder.statesTv.setText(mList.get(position).get("statusStr"));
            holder.vehicleNumv.setText("车牌号码：" + mList.get(position).get("vehicleNumber"));
            holder.guohuName.setText("过  户  给:" + mList.get(position).get("transferUserName"));
            // The receiver line is shown only when the type text equals the literal "过户"; every
            // other type hides it. The loader fills all seven keys in every map, so these get
            // calls return non-null.
            if (mList.get(position).get("applyTypeStr").equals("过户")) {
                holder.guohuName.setVisibility(View.VISIBLE);
            } else {
                holder.guohuName.setVisibility(View.GONE);
            }
            // Visibility is set in both branches so a recycled row does not keep an earlier row's
            // withdraw area.
            if (mList.get(position).get("status").equals("01")) {
                holder.delete_layout.setVisibility(View.VISIBLE);
            } else {
                holder.delete_layout.setVisibility(View.GONE);
            }
            // A new listener is attached on each bind. It captures position, so the applyId is
            // read from mList when the dialog's confirm button is pressed, not when the row was
            // bound.
            holder.delete_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    new AlertDialog.Builder(VehicleGuohuJiLuActivity.this)
                            .setTitle("提示")
                            .setMessage("确定撤销该操作？")
                            .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    deleteVehicleOperationApply(mList.get(position).get("applyId"));
                                }
                            })
                            .create()
                            .show();

                }
            });
            return convertView;
        }

        class ViewHolder {
            TextView timeTv;
            TextView typeTv;
            TextView statesTv;
            TextView vehicleNumv;
            TextView guohuName;
            LinearLayout delete_layout;
        }
    }

    /**
     * Fetches all applications of the logged-in user and replaces mList. Nothing changes on a
     * network error or a non-"000" code, apart from the toast.
     */
    private void getVehicleOperationApplyList() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userApi/getVehicleOperationApplyList.do")
                .addParams("paramMap", object.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
                DialogUtils.showToastShort(getApplicationContext(), "服务繁忙~请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                System.out.print(s);
                hideLoading();
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("code").equals("000")) {
                        // "list" arrives as a JSON string and is parsed a second time into an
                        // array.
                        JSONArray array = new JSONArray(object.getString("list"));
                        // The rows are rebuilt in a separate list first. If an item lacks one of
                        // the keys, the exception leaves mList and the adapter as they were.
                        List<Map<String, String>> rows = new ArrayList<>();
                        for (int i = 0; i < array.length(); i++) {
                            Map<String, String> map = new HashMap<>();
                            // Each element is turned back into text and parsed again for every
                            // key, which makes seven parses per row.
                            map.put("applyTypeStr", new JSONObject(array.get(i).toString()).getString("applyTypeStr"));
                            map.put("vehicleNumber", new JSONObject(array.get(i).toString()).getString("vehicleNumber"));
                            map.put("applyId", new JSONObject(array.get(i).toString()).getString("applyId"));
                            map.put("createTimeStr", new JSONObject(array.get(i).toString()).getString("createTimeStr"));
                            map.put("statusStr", new JSONObject(array.get(i).toString()).getString("statusStr"));
                            map.put("status", new JSONObject(array.get(i).toString()).getString("status"));
                            map.put("transferUserName", new JSONObject(array.get(i).toString()).getString("transferUserName"));
                            rows.add(map);
                        }
                        // After the swap, the adapter is told to redraw.
                        mList.clear();
                        mList.addAll(rows);
                        myAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Withdraws one application by its applyId. The confirm dialog closes itself when the button
     * is pressed, with no explicit dismiss.
     */
    private void deleteVehicleOperationApply(String applyId) {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("applyId", applyId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userApi/deleteVehicleOperationApply.do")
                .addParams("paramMap", object.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
                DialogUtils.showToastShort(getApplicationContext(), "服务繁忙~请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                System.out.print(s);
                hideLoading();
                try {
                    JSONObject object = new JSONObject(s);
                    if (object.getString("code").equals("000")) {
                        // The list is emptied and redrawn at once, then reloaded from the server;
                        // if that reload fails, the list stays empty until the next pull.
                        mList.clear();
                        myAdapter.notifyDataSetChanged();
                        getVehicleOperationApplyList();
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }
}
