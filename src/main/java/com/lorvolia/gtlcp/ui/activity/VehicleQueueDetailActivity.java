/*
 * Shows the details of one fleet. The header comes from the VehicleFleetInfo passed in the intent
 * extra "obj", and the list below is filled by a single request for that fleet's goods. onBindView
 * sets up the RecyclerView and its adapter before getQueueDetail runs, so setData can add rows as
 * soon as the answer arrives. A non-"200" answer shows the server's message and closes the screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.VehicleTeamGoodsAdapter;
import com.lorvolia.gtlcp.bean.VehicleFleetInfo;
import com.lorvolia.gtlcp.bean.VehicleTeamGood;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class VehicleQueueDetailActivity extends BaseActivity {
    @BindView(R.id.vehiclequeue_detail_back_iv)
    ImageView vehiclequeue_detail_back_iv;
    @BindView(R.id.vehicle_queue_detail_queueName)
    TextView vehicle_queue_detail_queueName;
    @BindView(R.id.vehicle_queue_detail_leader_name_and_mobile_tv)
    TextView vehicle_queue_detail_leader_name_and_mobile_tv;
    @BindView(R.id.vehicle_queue_detail_mobile_iv)
    ImageView vehicle_queue_detail_mobile_iv;
    /**
     * Read from the "obj" extra in onBindView. The extra must be present, because its getters are
     * called without a null check.
     */
    VehicleFleetInfo FleetInfo;
    @BindView(R.id.vehicle_queue_detail_ycRefreshView)
    YCRefreshView vehicle_queue_detail_ycRefreshView;
    VehicleTeamGoodsAdapter adapter;

    @Override
    public Object offerLayout() {
        return R.layout.vehicle_queue_detail_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        FleetInfo = (VehicleFleetInfo) getIntent().getSerializableExtra("obj");
        vehiclequeue_detail_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        vehicle_queue_detail_mobile_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

            }
        });
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a divider line in register_background_color between list rows.
        RecycleViewItemLine line = new RecycleViewItemLine(this, 0, 1, getResources().getColor(R.color.register_background_color));
        vehicle_queue_detail_ycRefreshView.addItemDecoration(line);
        vehicle_queue_detail_ycRefreshView.setLayoutManager(layoutManager);
        adapter = new VehicleTeamGoodsAdapter(this);
        vehicle_queue_detail_ycRefreshView.setAdapter(adapter);
        vehicle_queue_detail_queueName.setText(FleetInfo.getFleetName());
        // The leader's name and account are joined with a single space.
        vehicle_queue_detail_leader_name_and_mobile_tv.setText(FleetInfo.getLeaderUserName() + " " + FleetInfo.getLeaderUserAccount());
        getQueueDetail();
    }

    @Override
    public void destory() {

    }

    /**
     * Reads "obj" with getString, which turns a JSON array value into its text, and then parses it
     * again. This works whether "obj" is a real array or an array encoded as a string. Each
     * element becomes a VehicleTeamGood that is appended to the adapter, and nothing is cleared
     * first. A parse failure is only logged, and rows added before it stay in the adapter.
     */
    private void setData(String pJsonData) {
        try {
            JSONObject jsonObjectRoot = new JSONObject(pJsonData);
            String jsonArrayDataString = jsonObjectRoot.getString("obj");
            JSONArray jsonArrayData = new JSONArray(jsonArrayDataString);
            for (int i = 0; i < jsonArrayData.length(); i++) {
                VehicleTeamGood vehicleFleet = new Gson().fromJson(jsonArrayData.get(i).toString(), VehicleTeamGood.class);
                adapter.add(vehicleFleet);
            }
            adapter.notifyDataSetChanged();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 获取车队详情
     */
    private void getQueueDetail() {
        showLoading("请求中");
        JSONObject postObject = new JSONObject();
        try {
            postObject.put("fleetId", FleetInfo.getFleetId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/findVehicleFleetInfoDetail", postObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                // A failed request only hides the indicator, leaving the header above an empty
                // list.
                hideLoading();
            }

            @Override
            public void onSucced(String message) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(message);
                    if (jsonObject.getString("status").equals("200")) {
                        setData(message);
                    } else {
                        DialogUtils.showToastShort(VehicleQueueDetailActivity.this, jsonObject.getString("message"));
                        finish();
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

}
