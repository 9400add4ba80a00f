/*
 * Lists the fleets offered for one goods source and opens the order screen for the fleet the user
 * picks. onBindView copies the type, publishId, goodsSrcId and IS_BAD extras into fields, builds
 * the list with dividers, gives item taps and child-view taps the same handler, and then calls
 * getFeetList. getFeetList posts goodsSrcId and refills the adapter from the "clazz" array of the
 * response. A picked fleet opens OrderGoodsActivity for a result, and a RESULT_OK return closes
 * this screen as well.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.SelectVehicleQueueAdapter;
import com.lorvolia.gtlcp.bean.GoodsFleetInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class GrabGoodsSelectVehicleQueueActivity extends BaseActivity{
    YCRefreshView ycRefreshView;
    SelectVehicleQueueAdapter adapter;
    ImageView backIv;
    /**
     * Passed on unchanged to OrderGoodsActivity along with publishid and goodsSrcId.
     */
    String type;
    String publishid;
    String goodsSrcId;
    String isBid;
    @Override
    public Object offerLayout() {
        return R.layout.grab_goods_select_vehiclequeue_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(GrabGoodsSelectVehicleQueueActivity.this);
        type = getIntent().getStringExtra("type");
        publishid = getIntent().getStringExtra("publishId");
        goodsSrcId = getIntent().getStringExtra("goodsSrcId");
        isBid = getIntent().getStringExtra("IS_BAD");
        ycRefreshView = (YCRefreshView) findViewById(R.id.select_vehiclequeue_ycRefreshView);
        backIv=(ImageView) findViewById(R.id.select_vehiclequeue_back_iv);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Draws a 10-unit divider in the register background colour between rows.
        RecycleViewItemLine itemDecoration = new RecycleViewItemLine(this, LinearLayoutManager.HORIZONTAL, 10, getResources().getColor(R.color.register_background_color));
        ycRefreshView.addItemDecoration(itemDecoration);
        ycRefreshView.setLayoutManager(linearLayoutManager);
        adapter = new SelectVehicleQueueAdapter(this);
        // Clears any refresh indicator, because this list is loaded once by getFeetList and not by
        // pull-to-refresh.
        ycRefreshView.setRefreshing(false);
        ycRefreshView.setAdapter(adapter);
        // Child-view taps and whole-row taps build identical intents, so either one leads to the
        // same order screen.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                // position indexes the adapter data, which getFeetList fills in the order the
                // server returns.
                GoodsFleetInfo goodsFleetInfo=adapter.getAllData().get(position);
                Intent intent=new Intent(GrabGoodsSelectVehicleQueueActivity.this,OrderGoodsActivity.class);
                intent.putExtra("goodsSrcId", goodsSrcId);
                intent.putExtra("publishId", publishid);
                // The fixed values "09" and "2" are sent here, not the IS_BAD value this screen
                // received.
                intent.putExtra("IS_BAD", "09");
                intent.putExtra("vehicleQueueId", goodsFleetInfo.getFleetId());
                intent.putExtra("joinOrSelect", "2");
                intent.putExtra("type", type);
                // onActivityResult does not check request code 111, so a RESULT_OK from any
                // started activity closes this screen.
                startActivityForResult(intent,111);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                GoodsFleetInfo goodsFleetInfo=adapter.getAllData().get(position);
                Intent intent=new Intent(GrabGoodsSelectVehicleQueueActivity.this,OrderGoodsActivity.class);
                intent.putExtra("goodsSrcId", goodsSrcId);
                intent.putExtra("publishId", publishid);
                intent.putExtra("IS_BAD", "09");
                intent.putExtra("vehicleQueueId", goodsFleetInfo.getFleetId());
                intent.putExtra("joinOrSelect", "2");
                intent.putExtra("type", type);
                startActivityForResult(intent,111);
            }
        });
        getFeetList();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the order screen keeps this list open so another fleet can be picked; success
        // closes it.
        if(resultCode==RESULT_OK){
            finish();
        }
    }

    /**
     * 获取车队列表
     */
    private  void  getFeetList(){
        // Both callbacks call hideLoading, so the indicator closes on failure as well as on
        // success.
        showLoading("请求中");
        JSONObject js=new JSONObject();
        try {
            js.put("goodsSrcId",goodsSrcId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The address is GOOD_URL followed by the fleet-list path; only goodsSrcId is sent.
        HttpUtils.postJson(ModelConstant.GOOD_URL+"/rpc/vehicleTrans/goodsFleetList", js.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                // Clears before parsing so a repeated call does not duplicate rows; the list is
                // cleared even when resultCode is not "0".
                adapter.clear();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    // resultCode "0" means success, and "clazz" is read as a string and parsed
                    // again as a JSON array.
                    if(jsonObject.getString("resultCode").equals("0")){
                        JSONArray jsonArray=new JSONArray(jsonObject.getString("clazz"));
                        for(int i=0;i<jsonArray.length();i++){
                            // Each array element is turned back into text and mapped onto a
                            // GoodsFleetInfo with a new Gson instance.
                            GoodsFleetInfo goodsFleetInfo=new Gson().fromJson(jsonArray.get(i).toString(),GoodsFleetInfo.class);
                            adapter.add(goodsFleetInfo);
                        }
                        adapter.notifyDataSetChanged();
                    }else{
                        ToastUtils.showToast(getApplicationContext(), jsonObject.getString("resultMsg"), 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Nothing to release; the pending request is not cancelled here.
     */
    @Override
    public void destory() {

    }
}
