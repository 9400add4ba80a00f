/*
 * Lets the user choose a fuel category, then a fuel grade within that category, and a pump gun for
 * the merchant named in the launching intent, then passes those choices on to
 * OilMerchantPayInputCashActivity. onBindView reads the intent extras, and initView wires the
 * views and starts two requests: one for the fuel categories and one for the gun list. Each
 * response fills a list of string maps and attaches a new adapter to its grid. Tapping a category
 * clears the grade choice and requests that category's grades. Three index fields hold the current
 * picks, with -1 meaning nothing is picked.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

/**
 * 加油子商户 选择枪号
 */
public class OilMerchantPaySelectQiangActivity extends BaseActivity {
    ImageView backIv;
    TextView nameIv;
    GridView youpinGd, qianghaoGd, oil_merchant_pay_select_qiang_yousort_gd;
    Button nextBtn;
    /**
     * Fuel grades of the currently chosen category, each map holding gasInfoId and
     * gasInfoNameValue; queryMerGasInfoForGasInfoName replaces the contents on each successful
     * response.
     */
    List<Map<String, String>> youhaoList = new ArrayList<>();
    /**
     * Fuel categories, each map holding gasInfoType and gasInfoTypeValue, loaded once from
     * initView through queryMerGasInfoForGasInfoType.
     */
    List<Map<String, String>> sortList = new ArrayList<>();
    /**
     * Pump guns, each map holding gunId and gunNo under those lower-case keys whichever request
     * filled it, so the adapter and the next button read the same keys.
     */
    List<Map<String, String>> qiangList = new ArrayList<>();
    String merchantId, merchantName;
    /**
     * Selected positions in sortList, youhaoList and qiangList. Each is set by a grid click, -1
     * means no pick yet, and each is only valid against the list contents it was picked from.
     */
    int sortIndex = -1;
    int youIndex = -1;
    int qiangIndex = -1;
    /**
     * Not read here; it is forwarded unchanged to the cash input screen.
     */
    String shopConsumeState;

    @Override
    public Object offerLayout() {
        return R.layout.oil_merchant_pay_select_qiang;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        LatteApplication.instance.addActivity(this);
        // The extras are read before initView because initView shows merchantName and every
        // request body carries merchantId.
        merchantId = getIntent().getStringExtra("merchantId");
        merchantName = getIntent().getStringExtra("merchantName");
        shopConsumeState = getIntent().getStringExtra("shopConsumeState");
        initView();
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.oil_merchant_pay_select_qiang_back);
        nameIv = (TextView) findViewById(R.id.oil_merchant_pay_select_qiang_name);
        youpinGd = (GridView) findViewById(R.id.oil_merchant_pay_select_qiang_youpin_gd);
        qianghaoGd = (GridView) findViewById(R.id.oil_merchant_pay_select_qiang_qianghao_gd);
        oil_merchant_pay_select_qiang_yousort_gd = (GridView) findViewById(R.id.oil_merchant_pay_select_qiang_yousort_gd);
        nextBtn = (Button) findViewById(R.id.oil_merchant_pay_select_qiang_next_btn);

        nameIv.setText(merchantName);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        nextBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Grade is checked before gun, so with neither picked only the grade toast
                // appears. The category is not checked directly, but youIndex can only leave -1
                // after a category tap has loaded a grade list.
                if (youIndex == -1) {
                    DialogUtils.showToast(getApplicationContext(), "请选择油号");
                    return;
                }
                if (qiangIndex == -1) {
                    DialogUtils.showToast(getApplicationContext(), "请选择枪号");
                    return;
                }
                // For example, with grade 2 and gun 1 picked, youType and youValue come from
                // youhaoList entry 2, and qiangType and qiangValue come from qiangList entry 1.
                // Each id is sent alongside its display text.
                Intent intent = new Intent(OilMerchantPaySelectQiangActivity.this, OilMerchantPayInputCashActivity.class);
                intent.putExtra("merchantId", merchantId);
                intent.putExtra("merchantName", merchantName);
                intent.putExtra("youType", youhaoList.get(youIndex).get("gasInfoId"));
                intent.putExtra("qiangType", qiangList.get(qiangIndex).get("gunId"));
                intent.putExtra("youValue", youhaoList.get(youIndex).get("gasInfoNameValue"));
                intent.putExtra("qiangValue",qiangList.get(qiangIndex).get("gunNo"));
                intent.putExtra("shopConsumeState",shopConsumeState);
                intent.putExtra("type","1");
                // Started for a result so that onActivityResult can close this screen once payment
                // completes further on.
                startActivityForResult(intent, 1);
            }
        });
        queryMerGasInfoForGasInfoType();
        merGasGunByMerIDList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // requestCode is not checked, so any RESULT_OK coming back is passed to this screen's
        // caller and the screen closes. Any other result code leaves the user here to change their
        // picks.
        if (resultCode == Activity.RESULT_OK) {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    /**
     * 查询子商户加油信息（加油类型）
     */
    private void queryMerGasInfoForGasInfoType() {
        // The request body is a JSON object serialised to a string and sent as the single form
        // parameter paramMap, the same shape that every request in this class uses.
        showLoading("查询中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantId", merchantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/gasPayInfo/queryMerGasInfoForGasInfoType.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // On a network failure the spinner is dismissed and the error is only
                        // logged, so the category grid keeps whatever it showed before.
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print("you种类" + response);
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            // Success here is code "0", with the array stored as a JSON string
                            // under clazz and parsed a second time. A missing code, clazz or item
                            // field throws JSONException, which ends in the parse-error toast.
                            if (responseJson.getString("code").equals("0")) {
                                JSONArray alipayActiveList = new JSONArray(responseJson.getString("clazz"));
                                // The list is cleared first so that a repeated response replaces
                                // the old entries instead of adding to them.
                                sortList.clear();
                                for (int i = 0; i < alipayActiveList.length(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    JSONObject oii = new JSONObject(alipayActiveList.get(i).toString());
                                    map.put("gasInfoType", oii.getString("gasInfoType"));
                                    map.put("gasInfoTypeValue", oii.getString("gasInfoTypeValue"));
                                    sortList.add(map);
                                }
                                // A fresh adapter is attached rather than notifying the old one.
                                // Its getView reads sortList directly, so the grid shows exactly
                                // the list built above.
                                SortAdapter sortAdapter = new SortAdapter();
                                oil_merchant_pay_select_qiang_yousort_gd.setAdapter(sortAdapter);
                            } else {
                                // A non-zero code shows the server's message text. If the message
                                // key is absent, getString throws and the catch below shows the
                                // parse-error toast instead.
                                DialogUtils.showToast(OilMerchantPaySelectQiangActivity.this, responseJson.getString("message"));
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            DialogUtils.showToast(OilMerchantPaySelectQiangActivity.this, "json解析错误");
                        }
                    }
                });
    }

    /**
     * 店家列表的商户加油信息 （加油名称）
     */
    private void queryMerGasInfoForGasInfoName(final String gasInfoType) {
        // Called only from a SortAdapter click, after youIndex has already been reset to -1. The
        // request carries both the merchant id and the chosen gasInfoType.
        showLoading("获取中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantId", merchantId);
            jsonObject.put("gasInfoType", gasInfoType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/gasPayInfo/queryMerGasInfoForGasInfoName.do")
                .addParams("paramMap", jsonObject.toString())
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
                        System.out.print("youpin" + response);
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            if (responseJson.getString("code").equals("0")) {
                                // This endpoint uses the same code "0" and clazz conventions as
                                // the category request.
                                JSONArray alipayActiveList = new JSONArray(responseJson.getString("clazz"));
                                // Clearing here drops the previous category's grades, so a
                                // youIndex from the old list cannot point into the new one.
                                youhaoList.clear();
                                for (int i = 0; i < alipayActiveList.length(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    JSONObject oii = new JSONObject(alipayActiveList.get(i).toString());
                                    map.put("gasInfoId", oii.getString("gasInfoId"));
                                    map.put("gasInfoNameValue", oii.getString("gasInfoNameValue"));
                                    youhaoList.add(map);
                                }
                                YoupinAdapter youpinAdapter = new YoupinAdapter();
                                youpinGd.setAdapter(youpinAdapter);
                            } else {
                                // This endpoint's error text is read from resultMsg rather than
                                // message. A response without that key falls through to the
                                // parse-error toast.
                                DialogUtils.showToast(OilMerchantPaySelectQiangActivity.this, responseJson.getString("resultMsg"));
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            DialogUtils.showToast(OilMerchantPaySelectQiangActivity.this, "json解析错误");
                        }
                    }
                });
    }

    /**
     * 按商户ID获取枪号列表
     */
    private void merGasGunByMerIDList() {
        // This request and the category request both start from initView and run independently, so
        // either response may arrive first.
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantId", merchantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/gasPayInfo/merGasGunByMerIDList.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {

                            JSONObject responseJson = new JSONObject(response);
                            // This endpoint signals success with code "000" and returns the array
                            // under merGasGunInfos. Its items use upper-case GUN_ID and GUN_NO,
                            // which are renamed below to gunId and gunNo.
                            if (responseJson.getString("code").equals("000")) {
                                JSONArray alipayActiveList = new JSONArray(responseJson.getString("merGasGunInfos"));
                                qiangList.clear();
                                for (int i = 0; i < alipayActiveList.length(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    JSONObject oii = new JSONObject(alipayActiveList.get(i).toString());
                                    map.put("gunId", oii.getString("GUN_ID"));
                                    map.put("gunNo", oii.getString("GUN_NO"));
                                    qiangList.add(map);
                                }
                                QiangAdapter qiangAdapter = new QiangAdapter();
                                qianghaoGd.setAdapter(qiangAdapter);
                            } else {
                                DialogUtils.showToast(OilMerchantPaySelectQiangActivity.this, responseJson.getString("message"));
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            DialogUtils.showToast(OilMerchantPaySelectQiangActivity.this, "json解析错误");
                        }
                    }
                });
    }


    /**
     * Renders youhaoList as a grid of grade names. A new item view is inflated on every getView
     * call, and convertView is not reused.
     */
    class YoupinAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return youhaoList.size();
        }

        @Override
        public Object getItem(int position) {
            return youhaoList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.oil_merchant_grid_item, null);
            TextView textView = (TextView) itemView.findViewById(R.id.oil_merchant_grid_item_tv);
            textView.setText(youhaoList.get(position).get("gasInfoNameValue"));
            // The item at youIndex is drawn orange and every other item dark, so the highlight
            // follows whichever grade was tapped last.
            if (youIndex == position) {
                textView.setTextColor(getResources().getColor(R.color.orange));
            } else {
                textView.setTextColor(getResources().getColor(R.color.color3333));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // notifyDataSetChanged redraws every item, which moves the orange highlight
                    // from the old pick to the new one.
                    youIndex = position;
                    notifyDataSetChanged();
                }
            });
            return itemView;
        }
    }

    /**
     * Renders sortList as a grid of category names, using the same item layout and highlight
     * colours as the other two adapters.
     */
    class SortAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return sortList.size();
        }

        @Override
        public Object getItem(int position) {
            return sortList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.oil_merchant_grid_item, null);
            TextView textView = (TextView) itemView.findViewById(R.id.oil_merchant_grid_item_tv);
            textView.setText(sortList.get(position).get("gasInfoTypeValue"));
            if (sortIndex == position) {
                textView.setTextColor(getResources().getColor(R.color.orange));
            } else {
                textView.setTextColor(getResources().getColor(R.color.color3333));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The order matters. The grade pick is cleared before the new grades are
                    // requested, so for example moving from category A with grade 1 picked to
                    // category B leaves youIndex at -1, and the next button blocks until a grade
                    // of B is chosen.
                    sortIndex = position;
                    youIndex = -1;
                    notifyDataSetChanged();
                    // The click hands over the category's gasInfoType, not its display text, as
                    // the request key.
                    queryMerGasInfoForGasInfoName(sortList.get(position).get("gasInfoType"));
                }
            });
            return itemView;
        }
    }

    /**
     * Renders qiangList as a grid of gun numbers. The gun list does not depend on the chosen
     * category, so qiangIndex is not touched by category clicks.
     */
    class QiangAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return qiangList.size();
        }

        @Override
        public Object getItem(int position) {
            return qiangList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            LinearLayout itemView = (LinearLayout) inflater.inflate(R.layout.oil_merchant_grid_item, null);
            TextView textView = (TextView) itemView.findViewById(R.id.oil_merchant_grid_item_tv);
            textView.setText(qiangList.get(position).get("gunNo"));
            if (qiangIndex == position) {
                textView.setTextColor(getResources().getColor(R.color.orange));
            } else {
                textView.setTextColor(getResources().getColor(R.color.color3333));
            }
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the gun pick changes; the category and grade picks are left as they
                    // are.
                    qiangIndex = position;
                    notifyDataSetChanged();
                }
            });
            return itemView;
        }
    }


    /**
     * 获取商户枪号
     */
    private void merGasGunList() {
        // Fetches guns from a different endpoint that uses the code "0" and clazz conventions with
        // lower-case gunId and gunNo fields. It fills the same qiangList and qianghaoGd as
        // merGasGunByMerIDList, so the adapter and next button work with either source.
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("merchantId", merchantId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/gasPayInfo/merGasGunList.do")
                .addParams("paramMap", jsonObject.toString())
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
                        System.out.print("youqiang" + response);
                        try {
                            JSONObject responseJson = new JSONObject(response);
                            if (responseJson.getString("code").equals("0")) {
                                JSONArray alipayActiveList = new JSONArray(responseJson.getString("clazz"));
                                // As with the other lists, clearing before refilling makes each
                                // successful response replace the whole gun list.
                                qiangList.clear();
                                for (int i = 0; i < alipayActiveList.length(); i++) {
                                    Map<String, String> map = new HashMap<>();
                                    JSONObject oii = new JSONObject(alipayActiveList.get(i).toString());
                                    map.put("gunId", oii.getString("gunId"));
                                    map.put("gunNo", oii.getString("gunNo"));
                                    qiangList.add(map);
                                }
                                QiangAdapter qiangAdapter = new QiangAdapter();
                                qianghaoGd.setAdapter(qiangAdapter);
                            } else {
                                // Like the grade request, this endpoint's error text is read from
                                // resultMsg, and a missing key ends in the parse-error toast.
                                DialogUtils.showToast(OilMerchantPaySelectQiangActivity.this, responseJson.getString("resultMsg"));
                            }
                        } catch (JSONException jsonException) {
                            jsonException.printStackTrace();
                            DialogUtils.showToast(OilMerchantPaySelectQiangActivity.this, "json解析错误");
                        }
                    }
                });
    }


    @Override
    public void destory() {

    }
}
