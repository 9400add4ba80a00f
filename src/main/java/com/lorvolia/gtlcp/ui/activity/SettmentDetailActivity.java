/*
 * Shows one settlement order and lets the user confirm or void it. onBindView reads the settlement
 * number from the launching intent, wires the back button, the confirm dialog, the collapsible fee
 * breakdown and the waybill list, then calls getSettmentDetail. That request's success path hands
 * the raw JSON to setData. setData fills the header, the fee rows and the adapter, and sets
 * settlementStatus. The dialog buttons read settlementStatus to choose between goSettleOther and
 * goSettment, and each of those closes the screen when the server answers with status "200".
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.internal.LinkedTreeMap;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.SettmentDetailAdapter;
import com.lorvolia.gtlcp.bean.Waybill;
import com.lorvolia.gtlcp.bean.settmentDetail.SettlementResponseForVehicleVo;
import com.lorvolia.gtlcp.bean.settmentDetail.VehicleSettlementDetailVo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.GsonHelper;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

import butterknife.BindView;

/**
 * Screen for one settlement order, built on BaseActivity's layout and binding hooks: offerLayout
 * supplies the layout and onBindView runs once the views are bound.
 */
public class SettmentDetailActivity extends BaseActivity {
    @BindView(R.id.settment_detail_back_iv)
    ImageView settment_detail_back_iv;
    @BindView(R.id.settment_detail_settmentNo_tv)
    TextView settment_detail_settmentNo_tv;
    @BindView(R.id.settment_detail_sendCity_tv)
    TextView settment_detail_sendCity_tv;
    @BindView(R.id.settment_detail_sendUnit_tv)
    TextView settment_detail_sendUnit_tv;
    @BindView(R.id.settment_detail_receiveCity_tv)
    TextView settment_detail_receiveCity_tv;
    @BindView(R.id.settment_detail_receiveUnit_tv)
    TextView settment_detail_receiveUnit_tv;
    @BindView(R.id.settment_detail_vehicleAmount_tv)
    TextView settment_detail_vehicleAmount_tv;

    @BindView(R.id.settment_detail_settment_amount_tv)
    TextView settment_detail_settment_amount_tv;
    @BindView(R.id.settlement_detail_sure_btn)
    Button settlement_detail_sure_btn;
    @BindView(R.id.layout_settle_detail_contain)
    LinearLayout layout_settle_detail_contain;//欲填充的布局
    @BindView(R.id.detail_settle_handler_layout)
    RelativeLayout detail_settle_handler_layout;//展开控制按钮布局
    @BindView(R.id.detail_settle_handler_iv)
    ImageView detail_settle_handler_iv;//展开控制按钮

    /**
     * Parsed "obj" of the detail response, set by setData; only the first entry of its vehicle
     * report list is ever read.
     */
    SettlementResponseForVehicleVo mRv;
    SettmentDetailAdapter adapter;
    @BindView(R.id.settment_detail_ycRefreshView)
    YCRefreshView settment_detail_ycRefreshView;
    @BindView(R.id.settment_detail_cash_cosumer_amount_tv)
    TextView settment_detail_cash_cosumer_amount_tv;
    /**
     * Obtained in onBindView before any network call, so addItem can inflate rows when setData
     * runs later.
     */
    private LayoutInflater mLaoutInflater = null;
    int mPageNum = 1;
    Boolean refresh = true;
    /**
     * Tracks whether the fee breakdown container is expanded; it starts false to match the
     * container being hidden in onBindView.
     */
    Boolean isShow = false;
    String settmentNo;

    String sendCity = "";
    String sendArea = "";

    String receiveCity = "";
    String receiveArea = "";
    String sendUnit = "";
    String receiveUnit = "";
    /**
     * Empty until setData finishes, so before the detail loads none of the dialog's status checks
     * match and both confirm and void do nothing beyond closing the dialog.
     */
    String settlementStatus = "";

    @Override
    public Object offerLayout() {
        return R.layout.settment_detail_layout;
    }

    @Override
    public void destory() {

    }

    /**
     * Order matters: the inflater and settmentNo must be set before getSettmentDetail is called at
     * the end, because the request body and setData both depend on them.
     */
    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        mLaoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Null if the caller passed no "settmentNo" extra; it is then sent as the request's
        // settlementNo and shown in the header.
        settmentNo = getIntent().getStringExtra("settmentNo");

        settment_detail_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // One dialog serves both actions: the positive button sends "confirm" and the neutral
        // button sends "cancel", each routed by the settlementStatus that setData stored.
        settlement_detail_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertDialog.Builder(SettmentDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("请谨慎选择是作废还是确认提交？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {//添加"Yes"按钮

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Status "1" goes to the settlementOperateByOther endpoint, while
                                // "0" and "2" both go to settlementOperateByCommitter.
                                if (settlementStatus.equals("1")){
                                    goSettleOther("confirm");
                                }
                                if (settlementStatus.equals("0")){
                                    goSettment("confirm");
                                }

                                if (settlementStatus.equals("2")){
                                    goSettment("confirm");
                                }
                                dialogInterface.dismiss();
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {//添加取消

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.dismiss();
                            }
                        })
                        .setNeutralButton("作废", new DialogInterface.OnClickListener() {//添加中立按钮

                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // The neutral button dismisses before sending the request, while
                                // the positive button dismisses after it; in both cases the
                                // request runs asynchronously.
                                dialogInterface.dismiss();
                                if (settlementStatus.equals("1")){
                                    goSettleOther("cancel");
                                }

                                if (settlementStatus.equals("0")){
                                    goSettment("cancel");
                                }
                                if (settlementStatus.equals("2")){
                                    goSettment("cancel");
                                }

                            }
                        })
                        .create().show();
            }
        });

        // Fee rows start hidden; the handler below flips isShow and swaps the arrow icon, so the
        // icon and the visibility stay in step only while both are changed together.
        layout_settle_detail_contain.setVisibility(View.GONE);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        detail_settle_handler_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShow) {
                    isShow = false;
                    detail_settle_handler_iv.setBackground(getResources().getDrawable(R.mipmap.up_icon));
                    layout_settle_detail_contain.setVisibility(View.GONE);
                } else {
                    isShow = true;
                    layout_settle_detail_contain.setVisibility(View.VISIBLE);
                    detail_settle_handler_iv.setBackground(getResources().getDrawable(R.mipmap.drop_down3x));
                }
            }
        });

        // Divider between list rows, drawn in the gray colour resource with the arguments 0 and 5
        // passed through to the library class.
        RecycleViewItemLine line = new RecycleViewItemLine(SettmentDetailActivity.this, 0, 5, getResources().getColor(R.color.gray));
        settment_detail_ycRefreshView.addItemDecoration(line);
        settment_detail_ycRefreshView.setLayoutManager(manager);

        adapter = new SettmentDetailAdapter(this);

        settment_detail_ycRefreshView.setAdapter(adapter);
        settment_detail_ycRefreshView.setEmptyView(R.layout.empty_view_layout);
        // The adapter holds one Waybill per settlement detail, added in setData in detail order,
        // so position indexes straight into getAllData.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // The cast holds because setData only ever adds Waybill objects to this adapter.
                Waybill waybill = (Waybill) adapter.getAllData().get(position);
                Intent intent = new Intent(SettmentDetailActivity.this,WaybillDetailsActivity.class);
                intent.putExtra("waybillId", waybill.getWaybillSn());
                intent.putExtra("waybillStatus", "6");
                intent.putExtra("waybillStususStr", "已完成");
                startActivity(intent);
            }
        });

        // Runs last so every listener and the adapter exist before the response can arrive and
        // fill them.
        getSettmentDetail();
    }

    /**
     * Called only after the response status is "200". Any exception, such as an empty report list
     * or a missing key, is caught at the end, leaving whatever views were already set and
     * settlementStatus unchanged.
     */
    private void setData(String response) {
        // Set before parsing, so the number appears even if the rest of the response fails to
        // parse.
        settment_detail_settmentNo_tv.setText("结算单号：" + settmentNo);
        try {
            JSONObject responseJson = new JSONObject(response);
            // The response is parsed twice: once here as a JSONObject to take the "obj" string,
            // then by GsonHelper into the typed value object.
            mRv = GsonHelper.toType(responseJson.getString("obj"), SettlementResponseForVehicleVo.class);
            // Gson turns untyped nested objects into LinkedTreeMap, so freightInfo's
            // "goodsLineInfo" is read by key instead of through a bean.
            LinkedTreeMap freight = (LinkedTreeMap) mRv.getReportForVehicles().get(0).getFreightInfo().get("goodsLineInfo");
            settment_detail_sendCity_tv.setText(freight.get("sendCity") + " - " + freight.get("sendArea"));
            settment_detail_sendUnit_tv.setText((String) freight.get("sendForshort"));
            settment_detail_receiveCity_tv.setText(freight.get("receiverCity") + " - " + freight.get("receiverArea"));
            settment_detail_receiveUnit_tv.setText((String) freight.get("receiverForshort"));
            // The vehicle count is the number of detail entries; for example, three details
            // display "3".
            settment_detail_vehicleAmount_tv.setText(String.valueOf(mRv.getReportForVehicles().get(0).getDetails().size()));
            sendArea = (String) freight.get("sendArea");
            sendCity = (String) freight.get("sendCity");
            sendUnit = (String) freight.get("sendForshort");
            receiveArea = (String) freight.get("receiverArea");
            receiveCity = (String) freight.get("receiverCity");
            receiveUnit = (String) freight.get("receiverForshort");

            // Each account entry writes one of two amount fields: accountType "1" fills the
            // settlement amount, and any other type fills the cash consumption amount. If several
            // entries share a type, the last one wins.
            for (int i = 0; i < mRv.getReportForVehicles().get(0).getSettlementAccountDetails().size(); i++) {
                // The amounts go through Utils.getTradeAmountYuan before the "元" suffix is added.
                if (mRv.getReportForVehicles().get(0).getSettlementAccountDetails().get(i).getVehicleSettlementAccount().getAccountType().equals("1")) {
                    settment_detail_settment_amount_tv.setText(Utils.getTradeAmountYuan(mRv.getReportForVehicles().get(0).getSettlementAccountDetails().get(i).getVehicleSettlementAccount().getAmount()) + "元");
                } else {
                    settment_detail_cash_cosumer_amount_tv.setText(Utils.getTradeAmountYuan(mRv.getReportForVehicles().get(0).getSettlementAccountDetails().get(i).getVehicleSettlementAccount().getAmount()) + "元");
                }
            }

            Double totalMoney = mRv.getReportForVehicles().get(0).getVehicleSettlement().getOfflineReceiveAmount().add(mRv.getReportForVehicles().get(0).getVehicleSettlement().getSettlementCharge()).doubleValue();
            // Rows are appended in this order to the breakdown container. Calling setData again
            // would append a second set, because nothing clears the container first.
            addItem(layout_settle_detail_contain, "应收金额", mRv.getReportForVehicles().get(0).getVehicleSettlement().getExpectCostSumYuan().toString());
            addItem(layout_settle_detail_contain, "已支付金额", mRv.getReportForVehicles().get(0).getVehicleSettlement().getStagePayAmountYuan());
            addItem(layout_settle_detail_contain, "损耗收费合计", Utils.getTradeAmountYuan(mRv.getReportForVehicles().get(0).getVehicleSettlement().getLossAmountSum().toString()) + "元");
            addItem(layout_settle_detail_contain, "超吨扣款合计", mRv.getReportForVehicles().get(0).getVehicleSettlement().getVehicleMoreSumCostYuan().toString() + "元");
            addItem(layout_settle_detail_contain, "管理费用合计", Utils.getTradeAmountYuan(mRv.getReportForVehicles().get(0).getVehicleSettlement().getManagementFeeSum().toString()) + "元");
            addItem(layout_settle_detail_contain, "货主收取费用合计", Utils.getTradeAmountYuan(mRv.getReportForVehicles().get(0).getVehicleSettlement().getVehicleFeeSum().toString()) + "元");

            //如果车队收费不为空,且不为0
            if (!Utils.isBlank(mRv.getReportForVehicles().get(0).getVehicleSettlement().getFleetFeeSum().toString()) && !"0".equals(mRv.getReportForVehicles().get(0).getVehicleSettlement().getFleetFeeSum().toString()))
                addItem(layout_settle_detail_contain, "车队收费金额", Utils.getTradeAmountYuan(mRv.getReportForVehicles().get(0).getVehicleSettlement().getFleetFeeSum().toString()) + "元");

            // Amounts named ...Yuan are shown as returned, while the others are passed through
            // Utils.getTradeAmountYuan first.
            addItem(layout_settle_detail_contain, "抹零补偿金额合计", Utils.getTradeAmountYuan(mRv.getReportForVehicles().get(0).getVehicleSettlement().getVehicleRoundingAddAmount()) + "元");
            addItem(layout_settle_detail_contain, "抹零消减金额合计", Utils.getTradeAmountYuan(mRv.getReportForVehicles().get(0).getVehicleSettlement().getVehicleRoundingCutAmount()) + "元");
            addItem(layout_settle_detail_contain, "实收运费合计", mRv.getReportForVehicles().get(0).getVehicleSettlement().getTransportationCostSumYuan() + "元");
            addItem(layout_settle_detail_contain, "平台扣费合计", Utils.getTradeAmountYuan(mRv.getReportForVehicles().get(0).getVehicleSettlement().getPlatformDeductAmount().toString()) + "元");
            addItem(layout_settle_detail_contain, "货主扣费合计", Utils.getTradeAmountYuan(mRv.getReportForVehicles().get(0).getVehicleSettlement().getoVDeductAmount().toString()) + "元");


            // Builds one list row per settlement detail. Route, unit names and vehicle number are
            // the same for every row and come from the first report, and only the waybill fields
            // vary per detail.
            for (int i = 0; i < mRv.getReportForVehicles().get(0).getDetails().size(); i++) {
                Waybill waybill = new Waybill();
                waybill.getGoodsSrcLine().setSendCity(sendCity);
                waybill.getGoodsSrcLine().setSendArea(sendArea);
                waybill.getGoodsSrcLine().setSendUnit(sendUnit);
                waybill.getGoodsSrcLine().setReceiverArea(receiveArea);
                waybill.getGoodsSrcLine().setReceiverCity(receiveCity);
                waybill.getGoodsSrcLine().setReceiverUnit(receiveUnit);
                waybill.getSettlementVehicleInfo().setVehicleNumber(mRv.getReportForVehicles().get(0).getVehicleSettlement().getVehicleNumber());
                // The detail's waybillId goes into waybillSn, which is the value the item click
                // passes on as "waybillId".
                waybill.setWaybillSn(mRv.getReportForVehicles().get(0).getDetails().get(i).getWaybillId());
                waybill.setWaybillId(mRv.getReportForVehicles().get(0).getDetails().get(i).getSettlementTransportationCostYuan());
                adapter.add(waybill);
            }

            // Rows were added one at a time above, then a single refresh is issued once all are
            // in.
            adapter.notifyDataSetChanged();
            // The status of the first account entry decides the button. "1" shows it. "0" shows it
            // only when requestRole is "02", and is stored locally as "2". Every other combination
            // stores "0" and hides it.
            if (mRv.getReportForVehicles().get(0).getSettlementAccountDetails().get(0).getVehicleSettlementAccount().getSettlementStatus().equals("1")) {
                settlementStatus = "1";
                settlement_detail_sure_btn.setVisibility(View.VISIBLE);
            } else {

                // For example, account status "0" with requestRole "01" falls through to the else
                // branch, so the button is hidden and settlementStatus becomes "0".
                if (mRv.getReportForVehicles().get(0).getSettlementAccountDetails().get(0).getVehicleSettlementAccount().getSettlementStatus().equals("0")
                        && mRv.getReportForVehicles().get(0).getVehicleSettlement().getRequestRole().equals("02")) {
                    settlementStatus = "2";
                    settlement_detail_sure_btn.setVisibility(View.VISIBLE);
                } else {
                    settlementStatus = "0";
                    settlement_detail_sure_btn.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Inflates one name/value row and appends it to the given layout. The row is inflated with no
     * parent, and the layout receives it through addView at the end.
     */
    private void addItem(LinearLayout layout, String name, String value) {
        View item = mLaoutInflater.inflate(R.layout.settle_detail_item, null);
        TextView mValue = (TextView) item.findViewById(R.id.settle_detail_item_value);
        TextView mName = (TextView) item.findViewById(R.id.settle_detail_item_name);
        mName.setText(name);

        mValue.setText(value);

        // Only the "实收运费合计" row gets its value in red; the match is on the exact label text passed
        // in.
        if (name.equals("实收运费合计")) {
            mValue.setTextColor(getResources().getColor(R.color.red));
        }
        layout.addView(item);
    }

    /**
     * Loads the settlement detail. The loading indicator is hidden on both failure and success
     * before anything else runs, so an error in parsing cannot leave it showing.
     */
    private void getSettmentDetail() {
        showLoading("请求中");
        JSONObject request = new JSONObject();
        try {
            request.put("settlementNo", settmentNo);
            // userRole is fixed at "02" here and in both operate requests.
            request.put("userRole", "02");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Sent through HttpUtils.postJson, while the two operate calls use OkHttpUtils directly
        // with their own timeouts.
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/settlement/settlementReport", request.toString(), new MCallBack() {
            @Override
            public void onFailure(String string) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), string);
            }

            @Override
            public void onSucced(String string) {
                hideLoading();
                try {
                    JSONObject response = new JSONObject(string);
                    // The body is parsed once here only to check status. If "status" or "message"
                    // is missing, the JSONException is caught and printed and nothing is shown to
                    // the user.
                    if (response.getString("status").equals("200")) {
                        setData(string);
                    } else {
                        DialogUtils.showToast(getApplicationContext(), response.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts confirm or cancel to the committer endpoint for statuses "0" and "2". It waits up to
     * 60 s to connect and write but only 10 s to read.
     */
    private void goSettment(String operate) {
        showLoading("请求中");
        JSONObject request = new JSONObject();
        try {
            request.put("settlementNo", settmentNo);
            request.put("operate", operate);
            request.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            request.put("userRole", "02");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The body is sent as a JSON string with an explicit UTF-8 media type instead of form
        // fields.
        OkHttpUtils.postString().url(ModelConstant.GOOD_URL + "/rpc/settlement/settlementOperateByCommitter")
                .content(request.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(60 * 1000L)
                .writeTimeOut(60 * 1000L)
                .readTimeOut(10 * 1000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), "服务器异常~请稍后再试");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            String status = object.getString("status");
                            // On "200" it sets RESULT_OK before finish, so a caller that started
                            // this screen for a result can refresh its list. Other statuses show
                            // the server's message and keep the screen open.
                            if (status.equals("200")) {
                                DialogUtils.showToast(SettmentDetailActivity.this, "操作成功");
                                setResult(RESULT_OK);
                                finish();
                            } else {
                                DialogUtils.showToast(SettmentDetailActivity.this, object.getString("message"));
                            }
                        } catch (JSONException e) {

                        }
                    }
                });
    }


    /**
     * operate:confirm确认 cancel作废
     *
     * @param operate
     */
    private void goSettleOther(String operate) {
        // Same request shape as goSettment, sent to the settlementOperateByOther endpoint for
        // status "1", with the same 60 s connect/write and 10 s read timeouts. Any network error
        // is reported as a connection timeout.
        showLoading("请求中");
        JSONObject request = new JSONObject();
        try {
            request.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            request.put("userRole", "02");
            request.put("settlementNo", settmentNo);
            request.put("operate", operate);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Unlike goSettment, a successful reply here finishes without calling setResult, so the
        // caller receives the default result.
        OkHttpUtils.postString().url(ModelConstant.GOOD_URL + "/rpc/settlement/settlementOperateByOther")
                .content(request.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .connTimeOut(60 * 1000L)
                .writeTimeOut(60 * 1000L)
                .readTimeOut(10 * 1000L)
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToast(SettmentDetailActivity.this, "连接超时");
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // The server message is shown for every reply, success or not, before
                            // the status is checked.
                            DialogUtils.showToast(SettmentDetailActivity.this, object.getString("message"));
                            // If the reply is not JSON or lacks "message", the exception is caught
                            // before this check, so the screen stays open with no message shown.
                            if (object.getString("status").equals("200")) {
                                finish();
                            }
                        } catch (Exception e) {
                            ;
                        }
                    }
                });
    }
}
