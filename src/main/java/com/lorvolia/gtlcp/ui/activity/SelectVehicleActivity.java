/*
 * Shows the vehicles a user can put on a freight order and submits the chosen ones, either as a
 * goods reservation or as a dispatch booking. Intent extras read in onBindView set the mode: type
 * picks the grabOrder or doQrCodeVehicle endpoint, joinOrSelect "2" adds a fleetId, and IS_BAD
 * "02" asks for a bid amount first. onResume, onRefresh and onLoadMore fill mItemList through one
 * of two list requests, picked by the user's role string. MyAdapter draws each row and records
 * taps in mSelectedMap, keyed by row position. The submit button checks that map and turns it into
 * a request body with getParams or getSelectedVehiclesParams, and a booking method then posts it;
 * a status of "200" closes the screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.OrderVehicle;
import com.lorvolia.gtlcp.bean.VehicleProfile;
import com.lorvolia.gtlcp.bean.VehicleTransInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DesUtil;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 运输单订货车列表
 */
public class SelectVehicleActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {
    ImageView backIv;
    Button submitBtn;
    String type;
    /**
     * vehicleQueueId is sent as fleetId only in join-fleet mode. goodsSrcId goes to both list
     * requests. In the booking bodies, publishId is used when type is "1" and goodsSrcId
     * otherwise, and the other one is sent as an empty string.
     */
    String vehicleQueueId, goodsSrcId, publishId;
    MyAdapter mAdapter;
    XListView mListView;
    Boolean mNeedRefresh = true; // 用来判断是否刷新
    int mPageNum = 1; // 当前是第几页
    /**
     * Rows drawn by MyAdapter, appended page by page by the list callbacks. They are cleared only
     * when mNeedRefresh is true at the moment a success response arrives.
     */
    private List<VehicleTransInfo> mItemList = new ArrayList<VehicleTransInfo>();
    /**
     * Selected rows keyed by their position in mItemList. MyAdapter toggles entries on row taps
     * and reads the map to set each checkbox. The submit path and both body builders use only the
     * values.
     */
    private HashMap<Integer, VehicleTransInfo> mSelectedMap = new HashMap<Integer, VehicleTransInfo>();
    /**
     * Read only by checkInfo; the submit path takes the bid amount from the dialog_offer dialog
     * instead.
     */
    EditText isBidEt;
    public Map<Integer, Boolean> isSelected = new HashMap<>();
    /**
     * Holds the IS_BAD extra. "02" makes submit ask for an amount and makes
     * getSelectedVehiclesParams add bigAmount; it is compared with equals, so the extra must be
     * present.
     */
    String isBid = "";
    String joinOrSelect = "1"; // 是选车还是加入车队 1-选车 2-加入车队
    String bidPrice = "";      // 竞价框 输入的金额

    /****************************************************************************
     * type 为 1 时预约货源，否则调度预约
     * IS_BAD  02-是竞价的运单
     *****************************************************************************/

    @Override
    public Object offerLayout() {
        return R.layout.select_vehicle_for_order_goods;
    }

    @Override
    public void onBindView() {
        // All mode extras are read here before initView; the list itself is loaded by onResume,
        // not here.
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        type = getIntent().getStringExtra("type");
        joinOrSelect = getIntent().getStringExtra("joinOrSelect");
        vehicleQueueId = getIntent().getStringExtra("vehicleQueueId");
        goodsSrcId = getIntent().getStringExtra("goodsSrcId");
        publishId = getIntent().getStringExtra("publishId");
        isBid = getIntent().getStringExtra("IS_BAD");
        initView();
    }

    private void initView() {
        backIv = findViewById(R.id.SelectVehicleForOrderGoods_back);
        submitBtn = findViewById(R.id.SelectVehicleForOrderGoods_submit_btn);
        backIv.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
        isBidEt = findViewById(R.id.SelectVehicleForOrderGoods_isBid_et);
        mListView = findViewById(R.id.SelectVehicleForOrderGoods_list_view);
        mListView.setXListViewListener(this);
        // Load-more stays off until a list response returns a full page of 10 rows.
        mListView.setPullLoadEnable(false);
        TextView view = findViewById(R.id.myText);
        // The myText view takes the list's place while the adapter has no rows.
        mListView.setEmptyView(view);
        mAdapter = new MyAdapter(this);
        mListView.setAdapter(mAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each return to the foreground restarts at page 1 and replaces the old rows, so the list
        // is reloaded after the edit screens that MyAdapter opens.
        mPageNum = 1;
        mNeedRefresh = true;
        // Users whose role string contains "R13" but not "R02" get the driver list. Everyone else,
        // including users with both roles, gets the paged vehicle list.
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
            getDriverVehicleList();
        } else {
            getVehicleList();
        }
    }
    /**
        获取车辆列表
     */
    private void getVehicleList() {
        // Requests page mPageNum with showCount 10. The callback replaces or extends mItemList
        // depending on mNeedRefresh as it stands when the response arrives.
        showLoading("请求中");
        User user = LatteApplication.instance.getCurrentUser();
        if (user == null) {
            DialogUtils.showToast(this, "用户信息有误，请重新登陆");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            // joinOrSelect is dereferenced here, so the joinOrSelect extra must be present.
            if (joinOrSelect.equals("2")) {//加入车队 vehicleQueueId
                object.put("fleetId", vehicleQueueId);
            }
            // A role string containing "R03" sends userType "03" with ModelConstant.vehicleUserId
            // as vehicleId. Any other role sends userType "02" with the user's own id.
            if (user.getRoleId().contains("R03")) {
                object.put("userType", "03");
                object.put("vehicleId", ModelConstant.vehicleUserId);
            } else {
                object.put("userType", "02");
                object.put("userId", user.getUserId());
            }
            object.put("goodsSrcId", goodsSrcId);
            // Page number and size are sent as strings; for example, the second page sends
            // currentPage "2" and showCount "10".
            object.put("currentPage", mPageNum + "");
            object.put("showCount", "10");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url(ModelConstant.GOOD_URL + "/rpc/vehicleTrans/vehicleList")
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // Only a failed load-more rolls the counter back. If page 3 fails,
                        // mPageNum drops to 2, so the next pull asks for page 3 again; a failed
                        // refresh stays on page 1.
                        if (!mNeedRefresh) {
                            mPageNum--;
                        }
                        DialogUtils.showToast(SelectVehicleActivity.this, "连接超时");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print(response);
                        try {
                            JSONObject object1 = new JSONObject(response);
                            // Any resultCode other than "0" leaves mItemList as it was and shows
                            // resultMsg in a toast.
                            if (object1.getString("resultCode").equals("0")) {
                                // Gson maps the whole reply to OrderVehicle, and getRows is used
                                // without a null check, so a success reply is expected to carry
                                // rows.
                                OrderVehicle orderVehicle = new Gson().fromJson(response, OrderVehicle.class);
                                if (mNeedRefresh) {
                                    mItemList.clear();
                                }
                                // A short page, such as 7 rows, counts as the last one and turns
                                // load-more off. Exactly 10 rows keeps it on, even if no more
                                // exist; the next pull then gets 0 rows.
                                if (orderVehicle.getRows().size() < 10) {
                                    mListView.setPullLoadEnable(false);
                                } else {
                                    mListView.setPullLoadEnable(true);
                                }
                                for (int i = 0; i < orderVehicle.getRows().size(); i++) {
                                    mItemList.add(orderVehicle.getRows().get(i));
                                }
                                mAdapter.notifyDataSetChanged();
                                // Only this response's rows are checked, so an empty page reached
                                // by load-more also raises the prompt. Confirming hands off to
                                // LatteApplication.goAddCar.
                                if(orderVehicle.getRows().size()==0){
                                    new XPopup.Builder(SelectVehicleActivity.this).asConfirm("提示", "无可用车辆，是否现在去添加？", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            LatteApplication.instance.goAddCar(SelectVehicleActivity.this);
                                        }
                                    }).show();
                                }
                            } else {
                                DialogUtils.showToast(SelectVehicleActivity.this, "获取车辆列表失败，" + object1.getString("resultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            // A reply that the JSONObject parse rejects leaves the list untouched.
                            DialogUtils.showToast(SelectVehicleActivity.this, "获取车辆列表,json解析错误");
                        }
                    }
                });
    }

    /**
     * Sends only userId, goodsSrcId and, in join-fleet mode, fleetId, with no page fields. The
     * callback still follows the same clear, append and load-more rules as getVehicleList.
     */
    private void getDriverVehicleList() {//查询司机车辆
        showLoading("请求中");
        if (LatteApplication.instance.getCurrentUser() == null) {
            DialogUtils.showToast(this, "用户信息有误，请重新登陆");
            return;
        }
        JSONObject object = new JSONObject();
        try {
            if (joinOrSelect.equals("2")) {//加入车队 vehicleQueueId
                object.put("fleetId", vehicleQueueId);
            }
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("goodsSrcId", goodsSrcId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        OkHttpUtils.postString()
                .url(ModelConstant.GOOD_URL + "/rpc/vehicleTrans/vehicleDriverList")
                .content(object.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Unlike getVehicleList, a failure here leaves mPageNum unchanged.
                        hideLoading();
                        DialogUtils.showToast(SelectVehicleActivity.this, "连接超时");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        System.out.print(response);
                        try {
                            JSONObject object1 = new JSONObject(response);
                            if (object1.getString("resultCode").equals("0")) {
                                OrderVehicle orderVehicle = new Gson().fromJson(response, OrderVehicle.class);
                                if (mNeedRefresh) {
                                    mItemList.clear();
                                }
                                if (orderVehicle.getRows().size() < 10) {
                                    mListView.setPullLoadEnable(false);
                                } else {
                                    mListView.setPullLoadEnable(true);
                                }
                                for (int i = 0; i < orderVehicle.getRows().size(); i++) {
                                    mItemList.add(orderVehicle.getRows().get(i));
                                }
                                mAdapter.notifyDataSetChanged();
                                if(orderVehicle.getRows().size()==0){
                                    new XPopup.Builder(SelectVehicleActivity.this).asConfirm("提示", "无可用车辆，是否现在去添加？", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            LatteApplication.instance.goAddCar(SelectVehicleActivity.this);
                                        }
                                    }).show();
                                }
                            } else {
                                DialogUtils.showToast(SelectVehicleActivity.this, "获取车辆列表失败，" + object1.getString("resultMsg"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(SelectVehicleActivity.this, "获取车辆列表,json解析错误");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        // The back icon closes the screen. The submit button runs the checks and booking below,
        // and any other id does nothing.
        int i = v.getId();
        if (i == R.id.SelectVehicleForOrderGoods_back) {
            finish();
        } else if (i == R.id.SelectVehicleForOrderGoods_submit_btn) {
            // With nothing selected, only a toast is shown and no request is made.
            if(mSelectedMap.size()!=0){
                Iterator<Map.Entry<Integer, VehicleTransInfo>> entries = mSelectedMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<Integer, VehicleTransInfo> entry = entries.next();
                    // Rows with resultCode "1" are skipped. Others with checkStatus "1" trigger
                    // the incomplete-data toast, and submission stops at the first such row.
                    if(!entry.getValue().getResultCode().equals("1")){
                        if(entry.getValue().getCheckStatus().equals("1")){
                            DialogUtils.showToastShort(getApplicationContext(),"您的车辆资料不完整，请先去完善");
                            return;
                        }
                    }
                }
                // In a bid order, the booking waits for the dialog. This click returns after
                // showing it, and the request is sent from btn_submit instead.
                if (isBid.equals("02")) { //竞价运单需要输入金额
                    final AlertDialog customizeDialog = new AlertDialog.Builder(SelectVehicleActivity.this).create();
                    View dlgView = LayoutInflater.from(SelectVehicleActivity.this).inflate(R.layout.dialog_offer, null);
                    final EditText ed_money = (EditText) dlgView.findViewById(R.id.ed_money);
                    Button btn_submit = (Button) dlgView.findViewById(R.id.btn_submit);
                    ImageView close = (ImageView) dlgView.findViewById(R.id.iv_close);
                    customizeDialog.setView(dlgView);
                    // The close icon dismisses the dialog without sending anything, and bidPrice
                    // keeps whatever it held before.
                    close.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            customizeDialog.dismiss();
                        }
                    });
                    btn_submit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // A blank amount returns before dismiss, so the dialog stays open for
                            // another try.
                            if (Utils.isBlank(ed_money.getText().toString())) {
                                DialogUtils.showToastShort(SelectVehicleActivity.this, "竞价金额不能不空");
                                return;
                            }
                            // R03 users submit parameters built by getParams with the amount
                            // passed in directly. Other users go through getSelectedVehiclesParams.
                            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                                if (type.equals("1")) {
                                    orderGoods(getParams(ed_money.getText().toString(), publishId, ""));
                                } else {
                                    doQrCodeVehicle(getParams(ed_money.getText().toString(), "", goodsSrcId));
                                }
                            }else {
                                // Non-R03 users get the bid through this field, because
                                // getSelectedVehiclesParams reads bidPrice and not the dialog. It must be set
                                // before orderGoods() or doQrCodeVehicle() runs.
                                bidPrice = ed_money.getText().toString();
                                if (type.equals("1")) {
                                    orderGoods();
                                } else {
                                    doQrCodeVehicle();
                                }
                            }
                            // The dialog closes only after the request has started; from then on
                            // the response callbacks hide the loading indicator.
                            customizeDialog.dismiss();
                        }
                    });
                    customizeDialog.show();
                    return;
                }
                else {
                    // R03 users in a non-bid order send bigAmount as an empty string through
                    // getParams.
                    if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                        if (type.equals("1")) {
                            orderGoods(getParams("",publishId,""));
                        } else {
                            doQrCodeVehicle(getParams("","",goodsSrcId));
                        }
                    } else {
                        if (type.equals("1")) {
                            // Clears any amount left from an earlier bid dialog. getSelectedVehiclesParams reads
                            // bidPrice only when isBid is "02".
                            bidPrice = "";
                            orderGoods();
                        } else {
                            bidPrice = "";
                            doQrCodeVehicle();
                        }
                    }

                }
            }else {
                DialogUtils.showToast(this,"没有选择任何车辆");
            }

        }
    }

    /**
     * Builds the body for R03 users. vehicleInfoVoList always holds just
     * ModelConstant.vehicleUserId, whatever was selected, while driverList gets the driverId of
     * every selected row. For example, two selected rows give two driver ids and one vehicle id.
     */
    private String getParams(String big,String publishId,String goods) {
        Map<String, Object> params = new HashMap<>();
        List<String> vehicleInfoVoList = new ArrayList<>();
        vehicleInfoVoList.add(ModelConstant.vehicleUserId);
        List<String> driverList = new ArrayList<>();
        try {
            // Entries come in HashMap order, which is not necessarily the order of the rows on
            // screen.
            Iterator<Map.Entry<Integer, VehicleTransInfo>> entries = mSelectedMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, VehicleTransInfo> entry = entries.next();
                driverList.add(entry.getValue().getDriverId());
            }
            params.put("driverList", driverList);
            params.put("publishId", publishId);
            params.put("goodsSrcId", goods);
            // bigAmount is always present here; it is an empty string outside bid orders.
            params.put("bigAmount", big);
            params.put("vehicleInfoVoList", vehicleInfoVoList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * Builds the body for non-R03 users. For each selected row it appends the vehicleId and
     * driverId at the same index, so index i in both lists comes from the same row.
     */
    private String getSelectedVehiclesParams() {
        User user = LatteApplication.instance.getCurrentUser();
        Map<String, Object> params = new HashMap<>();
        List<String> vehicleInfoVoList = new ArrayList<>();
        List<String> driverList = new ArrayList<>();
        try {
            Iterator<Map.Entry<Integer, VehicleTransInfo>> entries = mSelectedMap.entrySet().iterator();
            while (entries.hasNext()) {
                Map.Entry<Integer, VehicleTransInfo> entry = entries.next();
                vehicleInfoVoList.add(entry.getValue().getVehicleId());
                driverList.add(entry.getValue().getDriverId());
            }
            params.put("driverList", driverList);
            // fleetId is added only in join-fleet mode, as in the list requests.
            if (joinOrSelect.equals("2")) {
                params.put("fleetId", vehicleQueueId);
            }
            // Only one of publishId and goodsSrcId carries a value, chosen by type; the other is
            // sent empty.
            if (type.equals("1")) {
                params.put("publishId", publishId);
                params.put("goodsSrcId", "");
            } else {
                params.put("publishId", "");
                params.put("goodsSrcId", goodsSrcId);
            }
            params.put("vehicleInfoVoList", vehicleInfoVoList);
            // bigAmount is included only for bid orders and left out otherwise, unlike getParams,
            // which always sends it.
            if (isBid.equals("02")) {//竞价需要输入金额
                params.put("bigAmount", bidPrice);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();
        return gson.toJson(params);
    }

    /**
     * Asks to add one row's vehicle to the fleet given by vehicleQueueId. It is called from that
     * row's join button and does not use mSelectedMap.
     */
    private void joinVehicleQueue(VehicleTransInfo vehicleTransInfo) {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        List<Map<String, String>> vehicleTransInfoListM = new ArrayList<>();
        try {
            Map<String, String> maps = new HashMap<>();
            maps.put("vehicleId", vehicleTransInfo.getVehicleId());
            maps.put("vehicleNumber", vehicleTransInfo.getVehicleNumber());
            vehicleTransInfoListM.add(maps);
            // Gson turns the list into a JSON string, which is stored as a string value, so
            // vehicleTransInfoList reaches the server as text rather than a nested array.
            object.put("vehicleTransInfoList", new Gson().toJson(vehicleTransInfoListM));
            object.put("fleetId", vehicleQueueId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleTrans/addFleetInfo", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), message);
            }

            @Override
            public void onSucced(String json) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    if (jsonObject.getString("resultCode").equals("0")) {
                        DialogUtils.showToastShort(getApplicationContext(), "申请成功，请等待车队长同意");
                        // After a successful request, the list reloads from page 1. This test uses
                        // "R13" alone, without the "R02" exclusion that onResume applies.
                        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")) {
                            mNeedRefresh = true;
                            mPageNum = 1;
                            getDriverVehicleList();
                        } else {
                            mNeedRefresh = true;
                            mPageNum = 1;
                            getVehicleList();
                        }

                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("resultMsg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Reservation for non-R03 users. The body from getSelectedVehiclesParams goes through
     * DesUtil.encode and is sent as text/plain to grabOrder. If building or encoding throws,
     * newParams stays an empty string and that body is still posted.
     */
    private void orderGoods() {//预约货源
        String newParams = "";
        try {
            String selectedVehiclesParams = getSelectedVehiclesParams();
            newParams = DesUtil.encode(selectedVehiclesParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading("请求中");
        OkHttpUtils.postString()
                .url(ModelConstant.GOOD_URL + "/rpc/goodsSrc/grabOrder")
                .content(newParams)
                .mediaType(MediaType.parse("text/plain; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        // A network failure shows a dialog that stays until the user taps the
                        // button, and the screen stays open.
                        new android.app.AlertDialog.Builder(SelectVehicleActivity.this)
                                .setTitle("提示")
                                .setMessage("连接超时-预约货源")
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success here means "status" equals "200", unlike the list requests,
                            // which check resultCode. On success, the screen finishes and the
                            // server message is shown as a toast; any other status shows the
                            // message in a dialog and keeps the selection.
                            if (jsonObject.getString("status").equals("200")) {
                                finish();
                                DialogUtils.showToast(SelectVehicleActivity.this,jsonObject.getString("message"));
                            } else {
                                new android.app.AlertDialog.Builder(SelectVehicleActivity.this)
                                        .setTitle("提示")
                                        .setMessage(jsonObject.getString("message"))
                                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        } catch (JSONException e) {
                            // A reply that the parse rejects shows a toast and leaves the screen
                            // open.
                            DialogUtils.showToast(SelectVehicleActivity.this, "预约货源返回，json解析异常，请稍后再试，或者联系客服");
                        }
                    }
                });
    }

    /**
     * 调度预约
     */
    private void doQrCodeVehicle(String param) {
        // Posts a ready-made body from getParams (used for R03 users) as JSON to doQrCodeVehicle.
        // Its response handling matches orderGoods().
        showLoading("请求中");
        OkHttpUtils.postString()
                .url(ModelConstant.GOOD_URL + "/rpc/orderBill/doQrCodeVehicle")
                .content(param)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        new android.app.AlertDialog.Builder(SelectVehicleActivity.this)
                                .setTitle("提示")
                                .setMessage("连接超时-预约货源")
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("200")) {
                                finish();
                                DialogUtils.showToast(SelectVehicleActivity.this,jsonObject.getString("message"));
                            } else {
                                new android.app.AlertDialog.Builder(SelectVehicleActivity.this)
                                        .setTitle("提示")
                                        .setMessage(jsonObject.getString("message"))
                                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(SelectVehicleActivity.this, "预约货源返回，json解析异常，请稍后再试，或者联系客服");
                        }
                    }
                });
    }

    /**
     * Dispatch reservation that builds its body from getSelectedVehiclesParams, using the selection and
     * bidPrice. The body is sent unencoded as JSON.
     */
    private void doQrCodeVehicle() {//调度预约
        String newParams = "";
        try {
            newParams = getSelectedVehiclesParams();
        } catch (Exception e) {
            e.printStackTrace();
        }
        showLoading("请求中");
        OkHttpUtils.postString()
                .url(ModelConstant.GOOD_URL + "/rpc/orderBill/doQrCodeVehicle")
                .content(newParams)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        new android.app.AlertDialog.Builder(SelectVehicleActivity.this)
                                .setTitle("提示")
                                .setMessage("连接超时-预约货源")
                                .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("200")) {
                                finish();
                                DialogUtils.showToast(SelectVehicleActivity.this,jsonObject.getString("message"));
                            } else {
                                new android.app.AlertDialog.Builder(SelectVehicleActivity.this)
                                        .setTitle("提示")
                                        .setMessage(jsonObject.getString("message"))
                                        .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(SelectVehicleActivity.this, "预约货源返回，json解析异常，请稍后再试，或者联系客服");
                        }
                    }
                });
    }

    /**
     * 以已组装好的参数预约货源
     */
    private void orderGoods(String param) {
        // Used by R03 users with a body from getParams, sent as plain JSON. orderGoods() instead
        // encodes its body with DesUtil and sends it as text/plain.
        showLoading("请求中");
        OkHttpUtils.postString()
                .url(ModelConstant.GOOD_URL + "/rpc/goodsSrc/grabOrder")
                .content(param)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // Failures here use a toast, not the dialog that the other booking methods
                        // show.
                        DialogUtils.showToast(SelectVehicleActivity.this, "连接超时-司机预约货源");
                        e.printStackTrace();
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // The server message is shown for every parsed reply, and the screen
                            // closes only when status is "200".
                            DialogUtils.showToast(SelectVehicleActivity.this, jsonObject.getString("message"));
                            if (jsonObject.getString("status").equals("200")) {
                                finish();
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(SelectVehicleActivity.this, "司机预约货源返回，json解析异常");
                        }
                    }
                });
    }

    /**
     * Returns false and shows a toast when isBidEt is blank, and true otherwise.
     */
    private boolean checkInfo() {
        if (Utils.isBlank(isBidEt.getText().toString())) {
            DialogUtils.showToast(this, "请输入竞价金额");
            return false;
        }
        return true;
    }

    @Override
    public void onRefresh() {
        // Restarts at page 1 and picks the list request with the same role test as onResume.
        mNeedRefresh = true;
        mPageNum = 1;
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
            getDriverVehicleList();
        } else {
            getVehicleList();
        }
        // onLoad runs as soon as the request starts, not when its response arrives, so the pull
        // header closes while the loading indicator may still be showing.
        onLoad();
    }

    @Override
    public void onLoadMore() {
        // A false mNeedRefresh makes the callback append. The counter moves before the request, so
        // getVehicleList asks for the next page, for example going from 1 to 2.
        mNeedRefresh = false;
        mPageNum++;
        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
            getDriverVehicleList();
        } else {
            getVehicleList();
        }
        onLoad();
    }

    private void onLoad() {
        // Ends both pull animations and labels the last refresh time.
        mListView.stopRefresh();
        mListView.stopLoadMore();
        mListView.setRefreshTime("刚刚");
    }

    @Override
    public void destory() {

    }

    /**
     * Draws mItemList rows and handles selection toggling. Each row's listeners capture its
     * position and VehicleTransInfo, and are set again on every bind because row views are
     * recycled.
     */
    class MyAdapter extends BaseAdapter {
        private Context mContext;

        public MyAdapter(Context context) {
            mContext = context;
        }

        @Override
        public int getCount() {
            return mItemList.size();
        }

        @Override
        public Object getItem(int position) {
            return mItemList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id, matching the position keys in mSelectedMap.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup arg2) {
            Holder holder;
            // Rows are inflated once and their views cached in a Holder tag. Recycled rows reuse
            // that Holder, so every view below is set on each call.
            if (view == null) {
                LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                view = (LinearLayout) inflater.inflate(R.layout.select_vehicle, null);
                holder = new Holder();
                holder.CB = view.findViewById(R.id.select_vehicle_for_order_goods_CB);
                holder.iv = view.findViewById(R.id.select_vehicle_for_order_goods_vehicle_iv);
                holder.vehicleNum = view.findViewById(R.id.select_vehicle_for_order_goods_vehicle_num);
                holder.vehicleType = view.findViewById(R.id.select_vehicle_for_order_goods_vehicle_type);
                holder.vehicleLoad = view.findViewById(R.id.select_vehicle_for_order_goods_vehicle_load);
                holder.vehicleLength = view.findViewById(R.id.select_vehicle_for_order_goods_vehicle_length);
                holder.goodsOwer = view.findViewById(R.id.select_vehicle_for_order_goods_goodsOwner);
                holder.select_vehicle_for_order_goods_status_tv = view.findViewById(R.id.select_vehicle_for_order_goods_status_tv);
                holder.select_vehicle_for_order_goods_join_team_btn = view.findViewById(R.id.select_vehicle_for_order_goods_join_team_btn);
                holder.select_vehicle_for_order_goods_edit_info_btn = view.findViewById(R.id.select_vehicle_for_order_goods_edit_info_btn);
                view.setTag(holder);
            } else {
                holder =  (Holder) view.getTag();
            }
            final VehicleTransInfo vehicle = (VehicleTransInfo) getItem(position);
            if (vehicle.getVehicleProfileList() != null) {
                for (int i = 0; i < vehicle.getVehicleProfileList().size(); i++) {
                    VehicleProfile profile = (VehicleProfile) vehicle.getVehicleProfileList().get(i);
                    // Only profiles of type "CSZ-45" are shown. If several match, each one loads
                    // into the same ImageView in list order.
                    if ("CSZ-45".equals(profile.getProfileType())) {
                        ImageLoader.getInstance().displayImage(profile.getSaveUrl(), holder.iv);
                    }
                }
            }
            // The edit button shows only when resultCode is not "1" and checkStatus is not "0".
            // For example, resultCode "0" with checkStatus "2" shows it, while resultCode "1"
            // always hides it.
            if (!vehicle.getResultCode().equals("1")) {
                if (vehicle.getCheckStatus().equals("0")) {
                    holder.select_vehicle_for_order_goods_edit_info_btn.setVisibility(View.GONE);
                } else {
                    holder.select_vehicle_for_order_goods_edit_info_btn.setVisibility(View.VISIBLE);
                }
            } else {
                holder.select_vehicle_for_order_goods_edit_info_btn.setVisibility(View.GONE);
            }
            holder.select_vehicle_for_order_goods_status_tv.setText(vehicle.getResultMsg());
            // resultCode "0" gives red status text and a hidden checkbox that still takes its
            // layout space. Any other code gives green text and a visible checkbox.
            if (vehicle.getResultCode().equals("0")) {
                holder.CB.setVisibility(View.INVISIBLE);
                holder.select_vehicle_for_order_goods_status_tv.setTextColor(getResources().getColor(R.color.red));
            } else {
                holder.select_vehicle_for_order_goods_status_tv.setTextColor(getResources().getColor(R.color.greecolor));
                holder.CB.setVisibility(View.VISIBLE);
            }
            // The join button appears only when isJoinFleet is "1".
            if (vehicle.getIsJoinFleet().equals("1")) {
                holder.select_vehicle_for_order_goods_join_team_btn.setVisibility(View.VISIBLE);
            } else {
                holder.select_vehicle_for_order_goods_join_team_btn.setVisibility(View.GONE);
            }
            holder.vehicleNum.setText(vehicle.getVehicleNumber());
            holder.vehicleType.setText(vehicle.getVehicleTypeValue());
            holder.vehicleLoad.setText(vehicle.getVehicleCapacityValue());
            holder.vehicleLength.setText(vehicle.getVehicleLengthValue());
            holder.goodsOwer.setText(vehicle.getDriverName() + "  " + vehicle.getDriverPhone());
            holder.select_vehicle_for_order_goods_edit_info_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // checkStatus "1" or "3" opens the vehicle check screen, and "2" opens the
                    // driver check screen. Both receive the row's VehicleTransInfo as key_object;
                    // other values do nothing.
                    if (vehicle.getCheckStatus().equals("1") || vehicle.getCheckStatus().equals("3")) {
                        Intent intent = new Intent(SelectVehicleActivity.this, CheckVehicleInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_object", vehicle);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                    if (vehicle.getCheckStatus().equals("2")) {
                        Intent intent = new Intent(SelectVehicleActivity.this, CheckDriverInfoActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("key_object", vehicle);
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
            });
            holder.select_vehicle_for_order_goods_join_team_btn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    joinVehicleQueue(vehicle);
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Taps on rows with resultCode "0" are ignored. Other rows toggle their key in
                    // mSelectedMap and redraw every row, so each checkbox follows the map.
                    if (!vehicle.getResultCode().equals("0")) {//可用的车辆
                        if (mSelectedMap.containsKey(position)) {
                            mSelectedMap.remove(position);
                        } else {
                            mSelectedMap.put(position,vehicle);
                        }
                        notifyDataSetChanged();
                    }
                }
            });
            // The checkbox is set from the map on each bind and has no listener of its own, so the
            // map alone holds the selection.
            if (mSelectedMap.containsKey(position)) {
                holder.CB.setChecked(true);
            } else {
                holder.CB.setChecked(false);
            }
            return view;
        }

        /**
         * Caches one row's views, so binding a recycled row needs no new findViewById calls.
         */
        class Holder {
            CheckBox CB;
            ImageView iv;
            TextView vehicleNum, vehicleType, vehicleLoad, vehicleLength, goodsOwer,select_vehicle_for_order_goods_status_tv;
            Button select_vehicle_for_order_goods_join_team_btn,
                    select_vehicle_for_order_goods_edit_info_btn;
        }
    }
}
