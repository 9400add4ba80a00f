/*
 * Lists the current user's vehicles and forwards the chosen one to BidOrBandHaveCarSubmitActivity
 * with from "1". The bind-or-apply mode comes from the intent's type extra: "1" is forwarded as
 * bidOrBand "1", and any other value as "2". The add link opens BidCardAddVehicleActivity in the
 * same mode instead. Both routes finish this screen after starting the next one. getVehicleList
 * loads the list on start and on each pull-to-refresh, replacing the adapter contents with the
 * server's reply.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.BidOrBandSelectVehicleAdapter;
import com.lorvolia.gtlcp.bean.VehicleAccountList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class BidOrBandSelectVehicleActivity extends BaseActivity {


    /**
     * These three view fields are filled by BidOrBandSelectVehicleActivity_ViewBinding, not in
     * this class, and must be set before onBindView runs because it uses them at once.
     */
    YCRefreshView bid_band_select_vehicle_ycRefreshView;
    ImageView bid_band_select_vehicle_back;
    String type = "";//1 绑定结算卡 2 申办结算卡
    TextView bid_band_select_vehicle_add_tv;
    BidOrBandSelectVehicleAdapter adapter;

    @Override
    public Object offerLayout() {
        return R.layout.bid_band_select_vehicle_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // The launcher must supply this extra, since both click handlers call type.equals on it.
        type = getIntent().getStringExtra("type");
        bid_band_select_vehicle_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bid_band_select_vehicle_add_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent in = new Intent(BidOrBandSelectVehicleActivity.this, BidCardAddVehicleActivity.class);
                if (type.equals("1")) {
                    in.putExtra("bidOrBand", "1");
                } else {
                    in.putExtra("bidOrBand", "2");
                }
                in.putExtra("from","1");
                startActivity(in);
                finish();
            }
        });

        LinearLayoutManager lvm = new LinearLayoutManager(this);
        lvm.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine divider = new RecycleViewItemLine(this, 0
                , 5, getResources().getColor(R.color.gray));
        bid_band_select_vehicle_ycRefreshView.addItemDecoration(divider);
        bid_band_select_vehicle_ycRefreshView.setLayoutManager(lvm);
        //创建适配器
        adapter = new BidOrBandSelectVehicleAdapter(this);
        bid_band_select_vehicle_ycRefreshView.setAdapter(adapter);
        bid_band_select_vehicle_ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getVehicleList();
            }
        });
        // A vehicle whose scardIssuerOrgInfo holds both codes, as "01,02" or "02,01", already has
        // both card kinds and is rejected with a toast. Every other vehicle is serialized into the
        // bundle as vehicleInfo for the submit screen.
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                VehicleAccountList.VehicleAccount oneItem = (VehicleAccountList.VehicleAccount) adapter.getAllData().get(position);
                if (oneItem.getScardIssuerOrgInfo().equals("01,02") || oneItem.getScardIssuerOrgInfo().equals("02,01")) {
                    DialogUtils.showToastShort(getApplicationContext(), "该车辆已绑定中石油卡和通联卡");
                    return;
                }
                Intent intent=new Intent(BidOrBandSelectVehicleActivity.this, BidOrBandHaveCarSubmitActivity.class);
                intent.putExtra("from", "1");
                if (type.equals("1")) {
                    intent.putExtra("bidOrBand", "1");
                } else {
                    intent.putExtra("bidOrBand", "2");
                }
                Bundle bundle=new Bundle();
                bundle.putSerializable("vehicleInfo",oneItem);
                intent.putExtras(bundle);
                startActivity(intent);
                finish();
            }
        });
        getVehicleList();
    }


    /**
     * Every call, including a refresh, asks for page 1 with showCount 50.
     */
    private void getVehicleList() {
        showLoading("请求中");
        JSONObject paramMap = new JSONObject();
        try {
            paramMap.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            paramMap.put("currentPage", "1");
            paramMap.put("showCount", "50");
        } catch (JSONException e) {
            e.printStackTrace();
        }


        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getVehicleInfoList.do", paramMap.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), message);
            }

            @Override
            public void onSucced(String message) {
                hideLoading();
                try {
                    JSONObject jObect = new JSONObject(message);
                    // On code "000" the adapter is cleared before adding, so a refresh replaces
                    // the list instead of appending to it. Any other code shows the server message
                    // and leaves the old list in place.
                    if (jObect.getString("code").equals("000")) {
                        adapter.clear();
                        VehicleAccountList vehicleAccountList = new Gson().fromJson(message, VehicleAccountList.class);
                        for (int i = 0; i < vehicleAccountList.getVehicleAccount().size(); i++) {
                            adapter.add(vehicleAccountList.getVehicleAccount().get(i));
                        }
                        adapter.notifyDataSetChanged();

                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), jObect.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    @Override
    public void destory() {

    }
}
