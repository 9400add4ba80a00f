/*
 * Lists the waybills of one batch and lets the user act on them one by one or submit the whole
 * batch. The Batch arrives in the "key_object" extra and supplies the filters for
 * getBatchDetailInfo. That method loads up to 1000 rows as page 1 and stores each row as a raw
 * JSON string in HuiZongAdapter; the click handlers parse those strings again to read waybillId
 * and waybillStatus. Depending on the status, row actions call waybillSure or waybillCancel, or
 * open ReceiveGoodsActivity. The submit button calls submitAllWaybill, which opens the settlement
 * screen for a result. The refresh flag and mPageNum are set before each reload and read in the
 * load callbacks.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.HuiZongAdapter;
import com.lorvolia.gtlcp.bean.Batch;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class BatchDetailActivity extends BaseActivity {
    ImageView batch_detail_back_iv;
    TextView batch_detail_submitTv;
    YCRefreshView batch_detail_ycRefreshView;
    /**
     * Page sent to the server; it is only ever set to 1 here, and with showCount 1000 one page
     * carries the whole batch.
     */
    int mPageNum = 1;
    Batch batch;
    /**
     * Only ever assigned true in this class, so every successful load clears the adapter before
     * adding rows, and both load callbacks stop the swipe spinner.
     */
    Boolean refresh = true;

    HuiZongAdapter adapter;
    @Override
    public Object offerLayout() {
        return R.layout.batch_detail_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // The batch selected on the previous screen; its fields feed every request below, so it
        // must be present in the intent.
        batch = (Batch) getIntent().getSerializableExtra("key_object");
        batch_detail_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        batch_detail_submitTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new XPopup.Builder(BatchDetailActivity.this)
                        .asConfirm("提示", "是否确定批量提交所有运单？",
                                new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        submitAllWaybill();
                                    }
                                },
                                new OnCancelListener() {
                                    @Override
                                    public void onCancel() {

                                    }
                                })
                        .show();
            }
        });


        // Batch submission is offered only when the batch's waybill status is exactly 5; for any
        // other status the button is hidden.
        if(batch.getWAYBILL_STATUS().equals("5")){
            batch_detail_submitTv.setVisibility(View.VISIBLE);
        }else{
            batch_detail_submitTv.setVisibility(View.GONE);
        }


        //1 设置布局管理器
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        //添加分割线
        RecycleViewItemLine itemLine = new RecycleViewItemLine(this, 0,
                10, getResources().getColor(R.color.gray));
        batch_detail_ycRefreshView.addItemDecoration(itemLine);
        batch_detail_ycRefreshView.setLayoutManager(manager);
        //2、设置适配器
        adapter = new HuiZongAdapter(BatchDetailActivity.this, false);

        batch_detail_ycRefreshView.setAdapter(adapter);


        // Pull-to-refresh reloads page 1 and replaces the list.
        batch_detail_ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                refresh = true;
                getBatchDetailInfo();
            }
        });

        // The empty layout appears when the adapter holds no rows, for example after a reload
        // returns an empty rows array.
        batch_detail_ycRefreshView.setEmptyView(R.layout.empty_view_layout);

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                try {
                    // Rows are stored as JSON strings, so each click re-parses the row; a missing
                    // key throws, the catch logs it, and no screen opens.
                    String jsonStr = (String) adapter.getAllData().get(position);
                    Intent intent = new Intent(BatchDetailActivity.this, WaybillDetailsActivity.class);
                    intent.putExtra("waybillId",new JSONObject(jsonStr).getString("waybillId"));
                    intent.putExtra("waybillStatus",new JSONObject(jsonStr).getString("waybillStatus"));
                    intent.putExtra("waybillStususStr",new JSONObject(jsonStr).getString("wayBillStatusStr"));
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final View view, final int position) {
                try {
                    final String jsonStr = (String) adapter.getAllData().get(position);
                    // The three status checks are separate ifs, but the values 5 or 8, 2 and 03
                    // differ, so at most one action runs per row: confirm, receive goods, or
                    // cancel. The comparison is on exact strings, so 03 matches only that
                    // two-digit form.
                    if (new JSONObject(jsonStr).getString("waybillStatus").equals("5") || new JSONObject(jsonStr).getString("waybillStatus").equals("8")) {
                        // 确认
                        new XPopup.Builder(BatchDetailActivity.this)
                                .asConfirm("提示","确认前请确保该运单无异议？",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                try {
                                                    // The row is parsed again inside the dialog callback
                                                    // because only the final jsonStr string is captured.
                                                    waybillSure(new JSONObject(jsonStr).getString("waybillId"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        }, new OnCancelListener() {
                                    @Override
                                    public void onCancel() {
                                    }
                                })
                                .show();
                    }
                    // Status 2 opens the receive screen directly, with no confirmation dialog.
                    if (new JSONObject(jsonStr).getString("waybillStatus").equals("2")) {
                        // 收货
                        Intent it = new Intent(BatchDetailActivity.this, ReceiveGoodsActivity.class);
                        it.putExtra("waybillId", new JSONObject(jsonStr).getString("waybillId"));
                        // The row's actualLoadingAmount is handed on as loadAmount for the receive
                        // screen.
                        it.putExtra("loadAmount", new JSONObject(jsonStr).getString("actualLoadingAmount"));
                        startActivity(it);
                    }
                    if (new JSONObject(jsonStr).getString("waybillStatus").equals("03")) {
                        // 作废
                        new XPopup.Builder(BatchDetailActivity.this)
                                .asConfirm("提示", "确认作废该运单？",
                                        new OnConfirmListener() {
                                            @Override
                                            public void onConfirm() {
                                                try {
                                                    waybillCancel(new JSONObject(jsonStr).getString("waybillId"));
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        },
                                        new OnCancelListener() {
                                            @Override
                                            public void onCancel() {
                                            }
                                        })
                                .show();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        getBatchDetailInfo();
    }

    private void getBatchDetailInfo(){
        showLoading("请求中");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("vehicleNumber",batch.getVEHICLE_NUMBER());
            dataJson.put("batchNumber",batch.getBATCH_NUMBER());
            // Users whose role id contains R03 are sent as user type 03, and all others as 02.
            if(LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
                dataJson.put("userType","03");
            }else{
                dataJson.put("userType","02");
            }

            dataJson.put("goodsType",batch.getGOODS_TYPE());
            dataJson.put("vehicleUserId",LatteApplication.instance.getCurrentUser().getUserId());
            dataJson.put("currentPage",""+mPageNum);
            // A page size of 1000 on page 1 requests the batch in one call; this screen has no
            // load-more path.
            dataJson.put("showCount","1000");
            dataJson.put("goodsSrcId",batch.getGOODS_SRC_ID());
            dataJson.put("consumeSettlementType", batch.getCONSUME_SETTLEMENT_TYPE());
            dataJson.put("settlementType", batch.getSETTLEMENT_TYPE());
            dataJson.put("waybillStatus", batch.getWAYBILL_STATUS());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/findBatchByBatchNumber", dataJson.toString(), new MCallBack() {
            @Override
            public void onFailure(String response) {
                try {
                    hideLoading();
                    // The spinner is only stopped for a refresh; since refresh is never set false
                    // here, this happens on each failure.
                    if (refresh) {
                        batch_detail_ycRefreshView.setRefreshing(false);
                    }
                    DialogUtils.showToastShort(getApplicationContext(), response);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            @Override
            public void onSucced(String success) {

                try {
                    hideLoading();
                    if(refresh) {
                        batch_detail_ycRefreshView.setRefreshing(false);
                    }

                    JSONObject json = new JSONObject(success);
                    // Status 200 marks success and the rows arrive as a JSON array string under
                    // rows; any other status shows resultMsg.
                    if (json.getString("status").equals("200")) {
                        // 返回成功
                        JSONArray array = new JSONArray(json.getString("rows"));
                        // Clearing before adding keeps a reload from duplicating rows already
                        // shown.
                        if(refresh){
                            batch_detail_ycRefreshView.setRefreshing(false);
                            // 刷新 清除之前的数据
                            adapter.clear();
                        }
                        if (array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // Each element is stored in its string form, which the click
                                // handlers later parse back.
                                adapter.add(array.get(i).toString());
                            }
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), json.getString("resultMsg"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void submitAllWaybill(){
        showLoading("请求中");
        JSONObject dataJson=new JSONObject();
        try {
            // The batch is identified by number, vehicle, vehicle user and goods source, together
            // with the current user's name and both settlement types.
            dataJson.put("batchNumber",batch.getBATCH_NUMBER());
            dataJson.put("vehicleNumber",batch.getVEHICLE_NUMBER());
            dataJson.put("vehicleUserId",batch.getVEHICLE_USER_ID());
            dataJson.put("goodsSrcId",batch.getGOODS_SRC_ID());
            dataJson.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
            dataJson.put("vehicleId",batch.getVEHICLE_ID());
            dataJson.put("consumeSettlementType", batch.getCONSUME_SETTLEMENT_TYPE());
            dataJson.put("settlementType", batch.getSETTLEMENT_TYPE());
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/batchConfirm", dataJson.toString(), new MCallBack() {
            @Override
            public void onFailure(String response) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), response);
            }
            @Override
            public void onSucced(String success) {
                hideLoading();
                try {
                    JSONObject json = new JSONObject(success);
                    // On success, obj is itself a JSON string holding resultMsg and trans_no;
                    // trans_no becomes the settlement number for SettmentDetailActivity, which is
                    // opened with request code 2.
                    if (json.getString("status").equals("200")) {
                        DialogUtils.showToast(BatchDetailActivity.this, new JSONObject(json.getString("obj")).getString("resultMsg"));
                        String transNo = new JSONObject(json.getString("obj")).getString("trans_no");

                        Intent it = new Intent(BatchDetailActivity.this, SettmentDetailActivity.class);
                        it.putExtra("settmentNo", transNo);
                        startActivityForResult(it, 2);
                    } else {
                        DialogUtils.showToast(BatchDetailActivity.this, json.getString("message"));
                    }
                } catch (Exception e) {
                    // A reply that cannot be parsed still triggers a reload of page 1, so the list
                    // reflects whatever state the server now holds.
                    DialogUtils.showToast(BatchDetailActivity.this, "批次确认返回解析异常");
                    refresh = true;
                    mPageNum = 1;
                    getBatchDetailInfo();
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK closes this screen, whatever the request code; the settlement screen from
        // submitAllWaybill is the only one started for a result here.
        if(resultCode == RESULT_OK){
            finish();
        }
    }

    private void waybillCancel(String waybillId){
        showLoading("请求中");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            dataJson.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            // Cancel is sent with the current user's id and account plus the waybill's id.
            dataJson.put("wayBillId",waybillId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/cancel", dataJson.toString(), new MCallBack() {
            @Override
            public void onFailure(String response) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), response);
            }
            @Override
            public void onSucced(String success) {
                hideLoading();
                try {
                    JSONObject json = new JSONObject(success);
                    // After a successful cancel the batch is reloaded from page 1, so the row
                    // shows its new status.
                    if (json.getString("status").equals("200")) {
                        // 返回成功
                        refresh = true;
                        mPageNum = 1;
                        getBatchDetailInfo();
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), json.getString("message"));
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    // 运单 确认 操作
    private void waybillSure(String waybillId) {
        showLoading("请求中");
        JSONObject dataJson = new JSONObject();
        try {
            dataJson.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // Confirmation always sends user type 02, unlike the list query, which derives the
            // type from the role.
            dataJson.put("userType", "02");
            dataJson.put("wayBillId",waybillId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/confirm", dataJson.toString(), new MCallBack() {
            @Override
            public void onFailure(String response) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), response);
            }
            @Override
            public void onSucced(String success) {
                hideLoading();
                try {
                    JSONObject json = new JSONObject(success);
                    // On success, obj holds the settlement number and the settlement screen opens
                    // without a result request, so returning from it neither closes this screen
                    // nor reloads the list.
                    if (json.getString("status").equals("200")) {
                        Intent it = new Intent(BatchDetailActivity.this, SettmentDetailActivity.class);
                        it.putExtra("settmentNo", json.getString("obj"));
                        startActivity(it);
                    } else {
                        DialogUtils.showToastShort(BatchDetailActivity.this, json.getString("message"));
                    }

                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destory() {

    }
}
