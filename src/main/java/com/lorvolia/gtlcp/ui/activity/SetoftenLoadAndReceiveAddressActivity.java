/*
 * Lets the signed-in user keep a list of up to ten frequently used addresses and sync it with the
 * user service. At start it parses a province/city/district tree from a bundled asset into cInfo,
 * then fetches the saved list into mapList, which MyAdapter shows as swipeable rows. Tapping a row
 * opens a popup whose grid first lists provinces and then that province's cities, and the pick is
 * written back into the row's map. The add, delete and edit actions change mapList locally;
 * updateAddressList uploads it and, on success, calls getAddressList to reload the list from the
 * server.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.daimajia.swipe.adapters.BaseSwipeAdapter;
import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.ChinaAreaInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every adapter and popup listener below reads and writes the same activity fields. Those fields
 * are mapList, the grid lists and the selection indexes, so a change made in one view shows up in
 * the others after notifyDataSetChanged.
 */
public class SetoftenLoadAndReceiveAddressActivity extends BaseActivity {
    XListView mListView;
    ImageView backIv;
    ImageView addBtn;
    Button sureBtn;
    private LinearLayout mScrollList;
    private LayoutInflater mLaoutInflater = null;
    private MyAdapter mAdapter;
    /**
     * One map per address row, with keys addressInfo (display text) and addressCode (concatenated
     * area codes). A row added but not yet picked holds "" and "0".
     */
    List<Map<String,String>> mapList = new ArrayList<>();
    private PopupWindow adderessPop;
    /**
     * Highlight positions used only by ProvinceAdapter and CityAdapter; -1 means no row is
     * highlighted.
     */
    private int provinceSelectPosition = -1;
    private int citySelectPosition = -1;
    CityAdapter cityAdapter;
    ProvinceAdapter provinceAdapter;
    ListView provinceLv;
    ListView cityLv;
    /**
     * Area tree read from the asset in initView. It stays null if the JSON fails to parse.
     */
    ChinaAreaInfo cInfo;
    TextView cityTv;
    TextView proviceTv;
    /**
     * Position in mapList of the row whose address the popup is editing. It is set when that row's
     * text is tapped.
     */
    int index = -1;
    /**
     * Position of the chosen province in cInfo.getInfo(), or -1 when none is chosen. The popup's
     * confirm button refuses to save while it is -1.
     */
    int provinceIndex = -1;
    /**
     * Position of the chosen city in the grid as it was shown, or -1 when only a province is
     * chosen.
     */
    int cityIndex = -1;
    PopupWindow mPopupWindow;
    GridView mGridView;
    /**
     * Grid level: 1 means the grid shows provinces and a tap picks a province, 2 means it shows
     * cities (or districts) and a tap picks one of those.
     */
    int gridType = 1;
    /**
     * gridList holds the labels and gridValueList the codes at the same positions. Every refill
     * clears and rebuilds both lists together so that index i in one always matches index i in the
     * other.
     */
    List<String> gridList = new ArrayList<>();
    List<String> gridValueList = new ArrayList<>();
    /**
     * Codes of the current picks. The confirm button joins them as proviceValue + cityValue to
     * form addressCode.
     */
    String proviceValue = "";
    String cityValue = "";
    RelativeLayout layout_top;
    GirdViewAdapter gridAdapter;

    @Override
    public Object offerLayout() {
        return R.layout.set_often_address_layout;
    }

    @Override
    public void onBindView() {
        // Hides the action bar and tints the status bar before initView looks up views and starts
        // the first network load.
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        initView();
    }

    @Override
    public void destory() {

    }

    private void initView(){
        layout_top = (RelativeLayout) findViewById(R.id.layout_top);
        gridAdapter = new GirdViewAdapter(this);
        // readAssetsTxt returns "1" when the asset cannot be opened or read. That value is
        // compared here instead of catching an exception.
        String json = readAssetsTxt(SetoftenLoadAndReceiveAddressActivity.this,"chineseEreaCode.txt");
        if ("1".equals(json)) {
            DialogUtils.showToast(this,"读取省市JSON错误，请检查文件名");
        } else {
            // 将json格式的字符串转成JSON类型方便解析
            JSONObject oJsonObject;
            try {
                // The text is checked as JSON by org.json first and then mapped onto ChinaAreaInfo
                // by Gson. A JSONException only prints a stack trace and leaves cInfo unset.
                oJsonObject = new JSONObject(json);
                Gson gson = new Gson();
                cInfo = gson.fromJson(oJsonObject.toString(), ChinaAreaInfo.class);
                System.out.println("info---"+cInfo);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        mListView = (XListView) findViewById(R.id.often_address_layout_listView);
        // Both pull gestures are switched off, so the XListView acts as a plain list filled in one
        // go from the server response.
        mListView.setPullLoadEnable(false);
        mListView.setPullRefreshEnable(false);
        backIv = (ImageView) findViewById(R.id.set_often_address_back);
        addBtn = (ImageView) findViewById(R.id.set_often_address_add_btn);
        sureBtn = (Button) findViewById(R.id.set_often_address_submit_btn);
        mScrollList = (LinearLayout) findViewById(R.id.often_address_scroll_list);
        mLaoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mAdapter = new MyAdapter(this);
        mListView.setAdapter(mAdapter);
        addBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ten is the cap: with ten rows a tap only shows a toast, and with nine it adds
                // the tenth row.
                if(mapList.size() >= 10){
                    DialogUtils.showToast(SetoftenLoadAndReceiveAddressActivity.this,"您最多设置10个地址");
                }else{
                    // The submit button is shown because the new blank row exists only locally
                    // until updateAddressList sends it.
                    sureBtn.setVisibility(View.VISIBLE);
                    Map<String,String> map = new HashMap<String,String>();
                    map.put("addressInfo","");
                    map.put("addressCode","0");
                    mapList.add(map);
                    mAdapter.notifyDataSetChanged();
                }
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty list is not uploaded; the toast asks the user to add an address
                // instead.
                if(mapList.size()!=0){
                    updateAddressList();
                }else{
                    DialogUtils.showToast(SetoftenLoadAndReceiveAddressActivity.this,"收发货地为空，请添加常用收发货地");
                }
            }
        });
        // Loads the saved list right after the adapter is attached, so the rows fill in when the
        // response arrives.
        getAddressList();
    }

    /**
     * Posts the user id as a JSON string in the form field paramMap. On code "000" it replaces
     * mapList with the server's list; on "001" it shows the server message; any other code changes
     * nothing. A failed request hides the loader and shows a timeout toast.
     */
    private void getAddressList(){
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL+"/restful/userApi/getVehicleOwnerAddressList.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToast(SetoftenLoadAndReceiveAddressActivity.this,"连接超时");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("code").equals("000")) {
                                // The list now matches the server, so the submit button is hidden
                                // until a local edit needs uploading again.
                                sureBtn.setVisibility(View.GONE);
                                mapList.clear();
                                // vehicleOwnerAddressList is read as a string and parsed again as
                                // an array. Each element is turned into a JSONObject to pull out
                                // its two fields.
                                JSONArray array = new JSONArray(json.getString("vehicleOwnerAddressList"));
                                for(int i = 0;i<array.length();i++){
                                    Map<String,String> map = new HashMap<String,String>();
                                    map.put("addressInfo",new JSONObject(array.get(i).toString()).getString("addressInfo"));
                                    map.put("addressCode",new JSONObject(array.get(i).toString()).getString("addressCode"));
                                    mapList.add(map);
                                }
                                // Publishes through the shared ModelConstant flag whether the user
                                // has at least one saved address.
                                if(mapList.size() != 0){
                                    ModelConstant.isSetOftenArea = true;
                                }else{
                                    ModelConstant.isSetOftenArea = false;
                                }
                                mAdapter.notifyDataSetChanged();
                            }

                            if (json.getString("code").equals("001")) {
                                DialogUtils.showToast(SetoftenLoadAndReceiveAddressActivity.this,json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uploads the full current mapList, with the row at postion still included, through the update
     * endpoint. The row is removed from the screen only after the server answers "000".
     */
    private void deleteAddressList(Map<String,String> map,final int postion){
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // Every row is copied as it stands, blank rows included; updateAddressList skips blank
            // rows instead.
            for(int i = 0;i<mapList.size();i++)
            {
                JSONObject object = new JSONObject();
                object.put("addressInfo",mapList.get(i).get("addressInfo"));
                object.put("addressCode",mapList.get(i).get("addressCode"));
                array.put(object);
            }
            jsonObject.put("vehicleOwnerAddressList",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL+"/restful/userApi/updateVehicleOwnerAddress.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToast(SetoftenLoadAndReceiveAddressActivity.this,"连接超时");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("code").equals("000")) {
                                DialogUtils.showToast(SetoftenLoadAndReceiveAddressActivity.this,json.getString("message"));
                                // Uses the postion captured when the request was built. If mapList
                                // changed in the meantime, a different row may sit at that index.
                                mapList.remove(postion);
                                mAdapter.notifyDataSetChanged();
                            }
                            if (json.getString("code").equals("001")) {
                                DialogUtils.showToast(SetoftenLoadAndReceiveAddressActivity.this,json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Sends every row with non-blank addressInfo and replaces the server's list with them. On
     * "000" it shows the message and reloads the list through getAddressList, which hides the
     * submit button and drops any blank local rows.
     */
    private void updateAddressList(){
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        JSONArray array = new JSONArray();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            for(int i = 0;i<mapList.size();i++)
            {
                JSONObject object = new JSONObject();
                // Rows added with the plus button but never given an address are left out, so they
                // vanish after the reload.
                if(!Utils.isBlank(mapList.get(i).get("addressInfo"))){
                    object.put("addressInfo",mapList.get(i).get("addressInfo"));
                    object.put("addressCode",mapList.get(i).get("addressCode"));
                    array.put(object);
                }
            }
            jsonObject.put("vehicleOwnerAddressList",array);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL+"/restful/userApi/updateVehicleOwnerAddress.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToast(SetoftenLoadAndReceiveAddressActivity.this,"连接超时");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            if (json.getString("code").equals("000")) {
                                DialogUtils.showToast(SetoftenLoadAndReceiveAddressActivity.this,json.getString("message"));
                                getAddressList();
                            }
                            if (json.getString("code").equals("001")) {
                                DialogUtils.showToast(SetoftenLoadAndReceiveAddressActivity.this,json.getString("message"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Swipeable row adapter that reads mapList directly. generateView builds a row and attaches
     * the swipe-delete listener once, and fillValues runs for each bind to set the text, the
     * position tag and the tap listeners.
     */
    class MyAdapter extends BaseSwipeAdapter {
        private Context mContext;
        public MyAdapter(Context ctx){
            mContext = ctx;
        }

        @Override
        public int getCount() {
            return mapList.size();
        }


        @Override
        public Object getItem(int position) {
            return mapList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public int getSwipeLayoutResourceId(int position) {
            // The swipe library uses this id to find the swipe container inside
            // often_address_item.
            return R.id.message_center_item_swipe;
        }

        @Override
        public View generateView(final int position, ViewGroup parent) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.often_address_item, null);
            v.findViewById(R.id.message_center_item_delete).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row index comes from the view tag that fillValues sets, not from the
                    // position captured here. This keeps the listener correct after the row view
                    // is reused for another position.
                    mapList.remove(((Integer) v.getTag()).intValue());
                    // The removal is local only, so the submit button is shown to let the user
                    // send the shortened list.
                    sureBtn.setVisibility(View.VISIBLE);
                    mAdapter.notifyDataSetChanged();
                }
            });
            return v;
        }

        @Override
        public void fillValues( final int position, View convertView) {
            TextView contentTv = (TextView) convertView.findViewById(R.id.often_address_item_content_tv);
            ImageView delIv = (ImageView) convertView.findViewById(R.id.often_address_item_del_iv);
            contentTv.setText(mapList.get(position).get("addressInfo"));
            // Gives the swipe-delete listener from generateView the position this view is now
            // bound to.
            convertView.findViewById(R.id.message_center_item_delete).setTag(position);
            contentTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Before opening the popup it resets every pick and loads the grid with all
                    // provinces, so each edit starts at province level for the row at index.
                    index = position;
                    provinceIndex = -1;
                    cityIndex = -1;
                    gridType = 1;
                    gridList.clear();
                    gridValueList.clear();
                    for(int i = 0;i<cInfo.getInfo().size();i++){
                        gridList.add(cInfo.getInfo().get(i).getText());
                        gridValueList.add(cInfo.getInfo().get(i).getValue());
                    }
                    addressPop(layout_top);
                }
            });
            delIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A row with empty addressInfo has never been saved and is simply removed. A
                    // saved row gets addressCode "0" and the whole list is uploaded at once, then
                    // reloaded on success.
                    if(mapList.get(position).get("addressInfo").isEmpty()){
                        mapList.remove(position);
                        MyAdapter.this.notifyDataSetChanged();
                    }else{
                        mapList.get(position).put("addressCode","0");
                        updateAddressList();
                    }
                }
            });
        }
    }

    /**
     * List adapter over the provinces in cInfo. A tap stores the position as the chosen province,
     * clears the city pick and gives cityLv a new CityAdapter for that province.
     */
    public class ProvinceAdapter  extends BaseAdapter {
        private Context mContext;

        public ProvinceAdapter(Context ctx){
            this.mContext = ctx;
        }

        @Override
        public int getCount() {
            return cInfo.getInfo().size();
        }

        @Override
        public Object getItem(int position) {
            return cInfo.getInfo().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ProvinceAdapter.ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(R.layout.province_item_layout, null);

                holder = new ProvinceAdapter.ViewHolder();
                holder.contentTv = (TextView) convertView.findViewById(R.id.province_item_tv);

                convertView.setTag(holder);
            } else {
                holder = (ProvinceAdapter.ViewHolder) convertView.getTag();
            }
            holder.contentTv.setText(cInfo.getInfo().get(position).getText());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    provinceIndex = position;
                    provinceSelectPosition = position;
                    cityIndex = -1;
                    citySelectPosition = -1;
                    // Redraws the province list so that only the tapped row gets the highlight
                    // colour, through the check below.
                    provinceAdapter.notifyDataSetChanged();
                    cityAdapter = new CityAdapter(SetoftenLoadAndReceiveAddressActivity.this);
                    cityLv.setAdapter(cityAdapter);
                    cityAdapter.notifyDataSetChanged();
                }
            });
            // The row background is set on every bind, not only for the selected row. Recycled
            // views would otherwise keep the highlight of the row they showed before.
            if(provinceSelectPosition == position){
                convertView.setBackgroundColor(SetoftenLoadAndReceiveAddressActivity.this.getResources().getColor(R.color.baseColor));
            }else{
                convertView.setBackgroundColor(SetoftenLoadAndReceiveAddressActivity.this.getResources().getColor(R.color.transparent));
            }
            return convertView;
        }

        class ViewHolder{
            TextView contentTv;
        }
    }

    /**
     * List adapter over the cities of the province at provinceIndex. provinceIndex must point at a
     * real province before this adapter is attached, because every method indexes cInfo with it.
     */
    public class CityAdapter  extends BaseAdapter {
        private Context mContext;

        public CityAdapter(Context ctx){
            this.mContext = ctx;
        }

        @Override
        public int getCount() {
            return cInfo.getInfo().get(provinceIndex).getC().size();
        }

        @Override
        public Object getItem(int position) {
            return cInfo.getInfo().get(provinceIndex).getC().get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            CityAdapter.ViewHolder holder = null;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = (LinearLayout) inflater.inflate(R.layout.province_item_layout, null);

                holder = new CityAdapter.ViewHolder();
                holder.province_item_layout = (LinearLayout) convertView.findViewById(R.id.province_item_layout);
                holder.contentTv = (TextView) convertView.findViewById(R.id.province_item_tv);

                convertView.setTag(holder);
            } else {
                holder = (CityAdapter.ViewHolder) convertView.getTag();
            }
            holder.contentTv.setText(cInfo.getInfo().get(provinceIndex).getC().get(position).getText());
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cityIndex = position;
                    citySelectPosition = position;
                    cityAdapter.notifyDataSetChanged();
                }
            });
            // Same per-bind reset as in ProvinceAdapter, so only citySelectPosition stays
            // highlighted after scrolling.
            if(citySelectPosition == position){
                convertView.setBackgroundColor(SetoftenLoadAndReceiveAddressActivity.this.getResources().getColor(R.color.baseColor));
            }else{
                convertView.setBackgroundColor(SetoftenLoadAndReceiveAddressActivity.this.getResources().getColor(R.color.transparent));
            }
            return convertView;
        }
        class ViewHolder{
            LinearLayout province_item_layout;
            TextView contentTv;
        }

    }

    /**
     * Reads the whole asset into a byte array sized by available() and decodes it as UTF-8. On
     * IOException it prints the trace and returns "1", which initView treats as a read failure.
     */
    public static String readAssetsTxt(Context context,String name) {
        try {
            //Return an AssetManager instance for your application's package
            InputStream is = context.getAssets().open(name+"");
            int size = is.available();
            // Read the entire asset into a local byte buffer.
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            // Convert the buffer into a string.
            String text = new String(buffer, "utf-8");
            return text;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return "1";
    }

    /**
     * Builds a new focusable popup on each call and shows it below parent. It wires the province
     * label, cancel and confirm buttons, then attaches the shared gridAdapter, which the caller
     * has already filled.
     */
    private void addressPop(View parent){
        View dropdownView = getLayoutInflater().inflate(
                R.layout.goods_select_city_pop, null);
        adderessPop = new PopupWindow(dropdownView, WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT, true);
        adderessPop.setOutsideTouchable(false);
        adderessPop.setFocusable(true);
        // A fully transparent background drawable is set on the popup.
        ColorDrawable dw = new ColorDrawable(0x00ffffff);
        adderessPop.setBackgroundDrawable(dw);
        proviceTv = (TextView) dropdownView.findViewById(R.id.goods_select_city_pop_provice_tv);
        cityTv = (TextView)dropdownView.findViewById(R.id.goods_select_city_pop_city_tv);
        Button cancelBtn = (Button) dropdownView.findViewById(R.id.goods_select_city_pop_cancleBtn);
        Button popSureBtn = (Button) dropdownView.findViewById(R.id.goods_select_city_pop_sureBtn);
        proviceTv.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the province label goes back to the province level. The picked province
                // itself is kept and only the city pick is cleared.
                gridType = 1;
                gridList.clear();
                cityValue = "";
                cityIndex = -1;
                gridValueList.clear();
                for(int i = 0;i<cInfo.getInfo().size();i++){
                    gridList.add(cInfo.getInfo().get(i).getText());
                    gridValueList.add(cInfo.getInfo().get(i).getValue());
                }
                gridAdapter.notifyDataSetChanged();
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cancel clears every pick and code and closes the popup. The row in mapList is
                // left as it was.
                gridType = 1;
                cityIndex = -1;
                provinceIndex = -1;
                proviceValue = "";
                cityValue = "";
                adderessPop.dismiss();
            }
        });
        popSureBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // A province is required; a city is optional.
                if(provinceIndex == -1){
                    DialogUtils.showToast(SetoftenLoadAndReceiveAddressActivity.this,"请选择地址");
                }else{
                    // For example, picks with codes "11" and "01" store addressCode "1101", and
                    // addressInfo becomes the province label text followed by the city label text.
                    // With only a province picked, just the province label and code are stored.
                    if (cityIndex != -1) {
                        mapList.get(index).put("addressInfo",proviceTv.getText().toString()+cityTv.getText().toString());
                        mapList.get(index).put("addressCode",proviceValue+cityValue);
                    }else{
                        mapList.get(index).put("addressInfo",proviceTv.getText().toString());
                        mapList.get(index).put("addressCode",proviceValue);
                    }
                    // Only the local row changes here. The new value reaches the server when the
                    // submit button or a row's delete icon calls updateAddressList.
                    mAdapter.notifyDataSetChanged();
                    adderessPop.dismiss();
                }
            }
        });
        mGridView = (GridView) dropdownView.findViewById(R.id.goods_select_city_pop_girdView);
        // The grid reads gridList at bind time, so the caller must fill the list before addressPop
        // is called.
        mGridView.setAdapter(gridAdapter);
        gridAdapter.notifyDataSetChanged();

        adderessPop.showAsDropDown(parent);
    }

    /**
     * Grid over gridList that serves both levels of the picker; gridType decides what a tap means.
     * gridList and the labels are rebuilt in place, and the grid is redrawn with
     * notifyDataSetChanged.
     */
    class GirdViewAdapter extends BaseAdapter{
        Context mContext;
        GirdViewAdapter(Context context){
            mContext = context;
        }

        @Override
        public int getCount() {
            return gridList.size();
        }

        @Override
        public Object getItem(int position) {
            return gridList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.address_gird_item, null);
                holder = new ViewHolder();
                holder.tv = (TextView) convertView.findViewById(R.id.address_gird_item_tv);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder)convertView.getTag();
            }
            holder.tv.setText(gridList.get(position));
            // At level 1 the tapped position is used as an index into cInfo.getInfo(). This works
            // because a province-level gridList is always filled in that same order.
            holder.tv.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View arg0) {
                    if(gridType == 1){
                        provinceIndex = position;
                        proviceTv.setText(gridList.get(position));
                        proviceValue = gridValueList.get(position);
                        // A new province clears any earlier city pick and resets the city label
                        // before the grid switches to level 2.
                        cityValue = "";
                        cityIndex = -1;
                        cityTv.setText("市");
                        gridType = 2;
                        // Municipalities list their districts directly instead of cities
                        if(cInfo.getInfo().get(position).getText().equals("北京市") || cInfo.getInfo().get(position).getText().equals("天津市")
                                || cInfo.getInfo().get(position).getText().equals("上海市") || cInfo.getInfo().get(position).getText().equals("重庆市")){
                            // For the four municipalities, the districts of every city entry are
                            // flattened into one list. With two entries of five districts each,
                            // the grid would show ten items in order.
                            gridList.clear();
                            gridValueList.clear();
                            for(int i = 0;i<cInfo.getInfo().get(position).getC().size();i++){
                                for(int j =0;j<cInfo.getInfo().get(position).getC().get(i).getA().size();j++){
                                    gridList.add(cInfo.getInfo().get(position).getC().get(i).getA().get(j).getText());
                                    gridValueList.add(cInfo.getInfo().get(position).getC().get(i).getA().get(j).getValue());
                                }
                            }
                        }else{
                            gridList.clear();
                            gridValueList.clear();
                            for(int i = 0;i<cInfo.getInfo().get(position).getC().size();i++){
                                gridList.add(cInfo.getInfo().get(position).getC().get(i).getText());
                                gridValueList.add(cInfo.getInfo().get(position).getC().get(i).getValue());
                            }
                        }
                        gridAdapter.notifyDataSetChanged();
                    }else{
                        // At level 2 a tap only replaces the city pick; tapping again picks
                        // another. The grid stays at level 2 until the province label is tapped.
                        cityIndex = position;
                        cityTv.setText(gridList.get(position));
                        cityValue = gridValueList.get(position);
                        gridAdapter.notifyDataSetChanged();
                    }
                }
            });
            return convertView;
        }
        class ViewHolder{
            TextView tv;
        }
    }
}
