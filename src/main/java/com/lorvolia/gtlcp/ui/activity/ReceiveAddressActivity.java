/*
 * Lists the current user's saved delivery addresses from the server and lets the user pick one to
 * hand back to the calling screen, make one the default, delete one, or open
 * AddReceiveAddressActivity to add or edit. getAddressInfo stores each successful response twice:
 * as the raw JSONArray in array and as flattened string maps in listMap. The adapter draws rows
 * from listMap, but the edit and select handlers read the same position from array, so the two
 * must stay index-aligned. Tapping the manage label toggles flag, which shows the per-row delete
 * and edit controls. Any RESULT_OK coming back from a child screen triggers a full reload.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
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
 * 收货地址
 */
public class ReceiveAddressActivity extends BaseActivity implements XListView.IXListViewListener {

    ImageView backIv;
    TextView managerTv;
    Button addBtn;
    XListView mListView;
    MyAdater adater;

    /**
     * Raw address records from the last successful fetch, replaced as a whole each time; entry i
     * matches listMap entry i because listMap is built from it in order.
     */
    JSONArray array = new JSONArray();
    /**
     * Rows shown by the adapter; setDefault changes the IS_DEFAULT values here in place without
     * touching array.
     */
    List<Map<String, String>> listMap = new ArrayList<>();
    /**
     * Manage mode, false at start; getView reads it to show or hide the delete and edit controls
     * on each row.
     */
    Boolean flag = false;

    @Override
    public Object offerLayout() {
        return R.layout.receive_address_layout;
    }

    /**
     * Runs setup and fires the first address fetch.
     */
    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        initView();
    }

    /**
     * If array is still empty (the user has no addresses, or no fetch has succeeded yet), sets
     * RESULT_OK with empty-string name, phone, address and addressId so the caller receives a
     * cleared selection; otherwise no result is set here.
     */
    @Override
    public void destory() {
        if (array.length() <= 0) {
            Intent intent = new Intent();
            try {
                intent.putExtra("name", "");
                intent.putExtra("phone", "");
                intent.putExtra("address", "");
                intent.putExtra("addressId", "");
            } catch (Exception e) {

            }
            setResult(RESULT_OK, intent);
        }
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.receive_address_back);
        managerTv = (TextView) findViewById(R.id.receive_address_guanli);
        addBtn = (Button) findViewById(R.id.receive_address_add_btn);
        mListView = (XListView) findViewById(R.id.receive_address_listView);

        // Only pull-to-refresh is enabled; load-more stays off, matching the empty onLoadMore.
        mListView.setPullLoadEnable(false);
        mListView.setXListViewListener(this);
        mListView.setPullRefreshEnable(true);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        managerTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips manage mode, then redraws the list so each getView call picks up the new
                // flag value.
                if(flag)
                {
                    flag = false;
                }
                else {
                    flag = true;
                }
                adater.notifyDataSetChanged();
            }
        });

        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the add/edit screen with every field as an empty string, using the same
                // keys the edit path fills from a record; request code 1, though onActivityResult
                // does not check it.
                Intent intent = new Intent(ReceiveAddressActivity.this,AddReceiveAddressActivity.class);
                intent.putExtra("name","");
                intent.putExtra("phone","");
                intent.putExtra("address","");
                intent.putExtra("addressId","");
                intent.putExtra("isDefault","");
                intent.putExtra("PROVINCE_INFO","");
                intent.putExtra("CITY_INFO","");
                intent.putExtra("AREA_INFO","");
                intent.putExtra("ADDRESS_INFO","");
                startActivityForResult(intent,1);
            }
        });

        // The adapter must exist before getAddressInfo runs, because the response handler calls
        // adater.notifyDataSetChanged.
        adater = new MyAdater();
        mListView.setAdapter(adater);
        getAddressInfo();
    }

    /**
     * getAddressInfo returns right away and its result arrives later, so onLoad closes the refresh
     * header before the new data is shown.
     */
    @Override
    public void onRefresh() {
        getAddressInfo();
        onLoad();
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Resets the list header after a refresh, labels the refresh time as "刚刚", and re-enables
     * pull-to-refresh.
     */
    private void onLoad() {
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
        mListView.setPullRefreshEnable(true);
    }


    /**
     * Adapter over listMap; getItem returns null, so rows must be read from listMap or array by
     * position, and each item id is simply its position.
     */
    class MyAdater extends BaseAdapter {

        @Override
        public int getCount() {
            return listMap.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Builds or reuses a row through the ViewHolder kept in the view's tag, then rebinds
         * visibility, text, default marker and all click listeners for this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                // Inflated with no parent, so the row layout's root parameters are not applied
                // against the ListView.
                convertView = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                        .inflate(R.layout.receive_address_item, null);
                holder = new ViewHolder();
                holder.deleteIv = (ImageView) convertView.findViewById(R.id.receive_address_item_delete_iv);
                holder.nameTv = (TextView) convertView.findViewById(R.id.receive_address_item_name_tv);
                holder.phoneTv = (TextView) convertView.findViewById(R.id.receive_address_item_phone_tv);
                holder.addressTv = (TextView) convertView.findViewById(R.id.receive_address_item_address_tv);
                holder.morenCb = (ImageView) convertView.findViewById(R.id.receive_address_item_moren_cb);
                holder.receive_address_item_moren_cb_layout = (RelativeLayout) convertView.findViewById(R.id.receive_address_item_moren_cb_layout);
                holder.receive_address_item_delete_iv_layout = (RelativeLayout) convertView.findViewById(R.id.receive_address_item_delete_iv_layout);
                holder.receive_address_item_moren_tv = (TextView) convertView.findViewById(R.id.receive_address_item_moren_tv);
                holder.receive_address_item_change_tv = (TextView) convertView.findViewById(R.id.receive_address_item_change_tv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            // In manage mode the delete area and the edit label appear; outside it they are GONE
            // and take no space.
            if(flag)
            {
                holder.receive_address_item_delete_iv_layout.setVisibility(View.VISIBLE);
                holder.receive_address_item_change_tv.setVisibility(View.VISIBLE);
            }
            else {
                holder.receive_address_item_delete_iv_layout.setVisibility(View.GONE);
                holder.receive_address_item_change_tv.setVisibility(View.GONE);
            }

            // Fills name, phone and address from listMap; any exception here is only logged and
            // the row keeps whatever the recycled view last showed.
            try {
                if (listMap.get(position).get("IS_DEFAULT").equals("1")) {
                    holder.morenCb.setBackgroundResource(R.mipmap.xuanzhong);
                    holder.receive_address_item_moren_tv.setVisibility(View.VISIBLE);
                } else {
                    holder.morenCb.setBackgroundResource(R.mipmap.weixuanzhong);
                    holder.receive_address_item_moren_tv.setVisibility(View.VISIBLE);
                }
                holder.nameTv.setText(listMap.get(position).get("CONTACT_NAME"));
                holder.phoneTv.setText(listMap.get(position).get("CONTACT_PHONE"));
                holder.addressTv.setText(listMap.get(position).get("BONUS_ADDRESS"));
            } catch (Exception e) {
                e.printStackTrace();
            }


            // Listeners are re-attached on every bind because recycled views may have last shown
            // another position; each one captures the final position of this bind.
            holder.receive_address_item_delete_iv_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // Deletes by the server's ADDRESS_ID for this row; the list is refetched
                        // only after the server confirms.
                        deleteAddress(listMap.get(position).get("ADDRESS_ID"));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            // Edit reads every field from array at this position, relying on array and listMap
            // sharing the same order; a missing key throws into the empty catch and the edit
            // screen does not open.
            holder.receive_address_item_change_tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try{
                        Intent intent = new Intent(ReceiveAddressActivity.this,AddReceiveAddressActivity.class);
                        intent.putExtra("name",new JSONObject(array.get(position).toString()).getString("CONTACT_NAME"));
                        intent.putExtra("phone",new JSONObject(array.get(position).toString()).getString("CONTACT_PHONE"));
                        intent.putExtra("address",new JSONObject(array.get(position).toString()).getString("BONUS_ADDRESS"));
                        intent.putExtra("addressId",new JSONObject(array.get(position).toString()).getString("ADDRESS_ID"));
                        intent.putExtra("isDefault", new JSONObject(array.get(position).toString()).getString("IS_DEFAULT"));
                        intent.putExtra("PROVINCE_INFO",new JSONObject(array.get(position).toString()).getString("PROVINCE_INFO"));
                        intent.putExtra("CITY_INFO",new JSONObject(array.get(position).toString()).getString("CITY_INFO"));
                        intent.putExtra("AREA_INFO",new JSONObject(array.get(position).toString()).getString("AREA_INFO"));
                        // The server field ADDRESS_DETAIL is passed under the key ADDRESS_INFO.
                        intent.putExtra("ADDRESS_INFO",new JSONObject(array.get(position).toString()).getString("ADDRESS_DETAIL"));
                        startActivityForResult(intent,1);
                    }catch (Exception e){

                    }
                }
            });

            // Tapping the marker area on a row that is already the default does nothing; on any
            // other row it asks the server to make that address the default.
            holder.receive_address_item_moren_cb_layout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(!listMap.get(position).get("IS_DEFAULT").equals("1"))
                    {
                        setDefault(listMap.get(position).get("ADDRESS_ID"),position);
                    }
                }
            });

            // Sets the final state of the default marker: checked icon and visible label when
            // IS_DEFAULT is "1", otherwise unchecked icon with the label INVISIBLE so the row
            // keeps its layout.
            if (listMap.get(position).get("IS_DEFAULT").equals("1"))
            {
                holder.morenCb.setBackgroundResource(R.mipmap.xuanzhong);
                holder.receive_address_item_moren_tv.setVisibility(View.VISIBLE);
            }
            else
            {
                holder.morenCb.setBackgroundResource(R.mipmap.weixuanzhong);
                holder.receive_address_item_moren_tv.setVisibility(View.INVISIBLE);
            }

            // Tapping a row returns that address to the calling screen and closes this one;
            // isDefault is not among the returned extras.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    try {
                        intent.putExtra("name",new JSONObject(array.get(position).toString()).getString("CONTACT_NAME"));
                        intent.putExtra("phone",new JSONObject(array.get(position).toString()).getString("CONTACT_PHONE"));
                        intent.putExtra("address",new JSONObject(array.get(position).toString()).getString("BONUS_ADDRESS"));
                        intent.putExtra("addressId",new JSONObject(array.get(position).toString()).getString("ADDRESS_ID"));
                        intent.putExtra("PROVINCE_INFO",new JSONObject(array.get(position).toString()).getString("PROVINCE_INFO"));
                        intent.putExtra("CITY_INFO",new JSONObject(array.get(position).toString()).getString("CITY_INFO"));
                        intent.putExtra("AREA_INFO",new JSONObject(array.get(position).toString()).getString("AREA_INFO"));
                        intent.putExtra("ADDRESS_INFO",new JSONObject(array.get(position).toString()).getString("ADDRESS_DETAIL"));
                    } catch (Exception e) {

                    }
                    // If any field lookup failed, the result still goes out as RESULT_OK carrying
                    // only the extras set before the failure.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
            return convertView;
        }

        class ViewHolder {
            ImageView deleteIv;
            TextView nameTv;
            TextView phoneTv;
            TextView addressTv;
            TextView receive_address_item_moren_tv;
            ImageView morenCb;
            RelativeLayout receive_address_item_moren_cb_layout;
            RelativeLayout receive_address_item_delete_iv_layout;
            TextView receive_address_item_change_tv;
        }
    }

    /**
     * Posts {"userId": ...} as the paramMap form field; on code "000" it replaces array, rebuilds
     * listMap from it and redraws; on any other code it shows a toast; a parse failure is only
     * logged.
     */
    private void getAddressInfo() {
        showLoading("请求中");
        final JSONObject object = new JSONObject();
        try {
            // If the current user cannot be read, the exception is swallowed and the request goes
            // out as an empty JSON object.
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {

        }
        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL + "/restful/receiveAddressApi/listPageReceiveAddress.do")
                .addParams("paramMap", object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Hides the loading dialog on both success and error, so it never stays
                        // open after any reply.
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), "查询收货地址信息失败");
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject object1 = new JSONObject(s);
                            if (object1.getString("code").equals("000")) {


                                // listMap is cleared only after the "list" field parses, so a
                                // malformed list leaves the previous rows in place.
                                array = new JSONArray(object1.getString("list"));
                                listMap.clear();
                                for (int i = 0; i < array.length(); i++) {
                                    Map<String,String> map = new HashMap<>();

                                    // Each record is parsed from its string form and must have all
                                    // nine fields; getString throws on a missing one, ending the
                                    // loop before the redraw.
                                    map.put("IS_DEFAULT",new JSONObject(array.get(i).toString()).getString("IS_DEFAULT"));
                                    map.put("CONTACT_NAME",new JSONObject(array.get(i).toString()).getString("CONTACT_NAME"));
                                    map.put("CONTACT_PHONE",new JSONObject(array.get(i).toString()).getString("CONTACT_PHONE"));
                                    map.put("BONUS_ADDRESS",new JSONObject(array.get(i).toString()).getString("BONUS_ADDRESS"));
                                    map.put("ADDRESS_ID",new JSONObject(array.get(i).toString()).getString("ADDRESS_ID"));
                                    map.put("PROVINCE_INFO",new JSONObject(array.get(i).toString()).getString("PROVINCE_INFO"));
                                    map.put("CITY_INFO",new JSONObject(array.get(i).toString()).getString("CITY_INFO"));
                                    map.put("AREA_INFO",new JSONObject(array.get(i).toString()).getString("AREA_INFO"));
                                    // Stored under ADDRESS_INFO, the same key the edit and select
                                    // intents use for ADDRESS_DETAIL.
                                    map.put("ADDRESS_INFO",new JSONObject(array.get(i).toString()).getString("ADDRESS_DETAIL"));
                                    listMap.add(map);
                                }
                                adater.notifyDataSetChanged();

                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), "查询收货地址信息失败");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

    }

    /**
     * Marks one address as the default on the server, then updates listMap locally instead of
     * refetching; position is the row index captured when that row was last bound.
     */
    private void setDefault(String addressId, final int position)
    {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            // The server request sends both userId and addressId.
            object.put("addressId",addressId);
        }catch (Exception e)
        {

        }

        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL +"/restful/receiveAddressApi/isDefaultReceiveAddress.do")
                .addParams("paramMap",object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToastShort(getApplicationContext(),"系统异常~请稍后");
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject object1 = new JSONObject(s);
                            if(object1.getString("code").equals("000"))
                            {
                                DialogUtils.showToastShort(getApplicationContext(), "设置默认地址成功");
                                Map<String, String> map1 = new HashMap<>();
                                // Clears IS_DEFAULT on every row before setting it on the chosen
                                // one, so exactly one row is marked; for example, with the default
                                // at row 0 and row 2 tapped, the flags become 0, 0, 1.
                                for (int i = 0; i < listMap.size(); i++)
                                {
                                    Map<String,String> map = listMap.get(i);
                                    map.put("IS_DEFAULT","0");
                                    listMap.set(i, map);
                                }

                                Map<String,String> map = listMap.get(position);
                                map.put("IS_DEFAULT","1");
                                listMap.set(position,map);
                                adater.notifyDataSetChanged();

                            }
                            else {
                                // On a non-"000" code the server's own message text is shown.
                                DialogUtils.showToastShort(getApplicationContext(), object1.getString("message"));
                            }
                        }catch (Exception e)
                        {

                        }
                    }
                });
    }


    /**
     * Deletes one address by id; unlike setDefault, success triggers a full getAddressInfo reload,
     * so array and listMap are rebuilt together rather than edited by index.
     */
    private void deleteAddress(String addressId)
    {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            // Only addressId is sent; no userId goes with the delete request.
            object.put("addressId",addressId);
        }catch (Exception e)
        {

        }

        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL +"/restful/receiveAddressApi/deleteReceiveAddress.do")
                .addParams("paramMap",object.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToastShort(getApplicationContext(),"系统异常~请稍后");
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        try {
                            JSONObject object1 = new JSONObject(s);
                            if(object1.getString("code").equals("000"))
                            {
                                DialogUtils.showToastShort(getApplicationContext(), "删除成功");
                                getAddressInfo();
                            }
                            else {
                                DialogUtils.showToastShort(getApplicationContext(), object1.getString("message"));
                            }
                        }catch (Exception e)
                        {

                        }
                    }
                });
    }

    /**
     * Reloads on any RESULT_OK, whatever the request code, so both the add and edit flows refresh
     * the list when the child screen reports success.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK)
        {
            getAddressInfo();
        }
    }
}
