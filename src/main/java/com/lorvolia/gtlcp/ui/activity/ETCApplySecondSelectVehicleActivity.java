/*
 * Second step of an ETC card application: the user picks a plate colour and one of their vehicles,
 * then moves on to the personal-info step. onBindView reads cardType from the launching intent and
 * wires the colour rows, the vehicle field and the next button. In edit mode it also calls setData
 * to prefill from the saved application held in ModelConstant. Tapping the vehicle field calls
 * getVehicleList, which fetches the user's vehicles and offers a bottom list that sets mVehicle.
 * The next button packs cardType, colorType and an EtcVehicle into an intent sent with request
 * code 1, and onActivityResult closes this screen with RESULT_OK when that step succeeds.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.EtcVehicle;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.bean.VehicleDicList;
import com.lorvolia.gtlcp.bean.VehicleList;
import com.lorvolia.gtlcp.bean.VehicleProfile;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

/**
 * （第二步）选择车牌颜色和车辆
 */

public class ETCApplySecondSelectVehicleActivity extends BaseActivity {


    /**
     * Defaults to -1 when the launching intent has no "cardType" extra. It is forwarded unchanged
     * unless edit mode replaces it with the saved "bankType" when next is pressed.
     */
    int cardType = -1;  //卡片类型

    /**
     * Vehicle picked from the list, or one rebuilt from saved data by setData; the next button
     * refuses to continue while it is blank.
     */
    Vehicle mVehicle;

    /**
     * -1 means no colour chosen and blocks the next button; the other values are 0, 1 and 4, the
     * same codes setData matches against the saved "vehicleColor" strings.
     */
    int colorType = -1;  //车牌颜色

    /**
     * Last parsed vehicle list; the bottom-list callback indexes its rows by the chosen position,
     * so the rows must stay in the same order as the label array shown.
     */
    VehicleList mVehicleList;

    VehicleDicList mVehicleDicList;


    @Override
    public Object offerLayout() {
        return R.layout.etc_apply_second_select_vehicle_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        cardType = getIntent().getIntExtra("cardType", -1);
        etc_apply_second_select_vehicle_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Each of the three colour rows sets colorType and shows the selected icon on its own row
        // and the unselected icon on the other two, so exactly one row looks chosen after any tap.
        etc_apply_second_select_vehicle_blue_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorType = 0;  //蓝
                etc_apply_second_select_vehicle_green_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
                etc_apply_second_select_vehicle_yellow_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
                etc_apply_second_select_vehicle_blue_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_selected_icon));
            }
        });

        etc_apply_second_select_vehicle_yellow_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorType = 1; //黄
                etc_apply_second_select_vehicle_green_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
                etc_apply_second_select_vehicle_yellow_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_selected_icon));
                etc_apply_second_select_vehicle_blue_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
            }
        });

        etc_apply_second_select_vehicle_green_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                colorType = 4; //绿
                etc_apply_second_select_vehicle_green_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_selected_icon));
                etc_apply_second_select_vehicle_yellow_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
                etc_apply_second_select_vehicle_blue_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
            }
        });

        // Each tap fetches the list from the server again rather than reusing mVehicleList.
        etc_apply_second_select_vehicle_vehicleNo_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getVehicleList();
            }
        });

        etc_apply_second_select_vehicle_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Colour is checked before vehicle, so at most one toast appears per tap and
                // nothing is launched until both are set.
                if (colorType == -1) {
                    DialogUtils.showToast(getApplicationContext(), "请选择车牌颜色");
                    return;
                }
                if (Utils.isBlank(mVehicle)) {
                    DialogUtils.showToast(getApplicationContext(), "请选择车辆");
                    return;
                }

                //车辆信息
                EtcVehicle vehicle = new EtcVehicle();
                // Only these fields come from the chosen vehicle. In edit mode the block below
                // fills in the rest when the saved vehicle is still the chosen one.
                vehicle.setVehicleNumber(mVehicle.getVehicleNumber());
                vehicle.setVehicleId(mVehicle.getVehicleId());
                vehicle.setVehicleProfileList(mVehicle.getVehicleProfileList());
                vehicle.setEngineNo(mVehicle.getEngineNo());
                vehicle.setVehicleLengthValue(mVehicle.getVehicleLengthValue());
                vehicle.setVehicleCapacityValue(mVehicle.getVehicleCapacityValue());


                // In edit mode the saved application overrides cardType and, when the chosen vehicle
                // is the saved one, supplies the remaining vehicle fields. getString throws if a key is absent, which stops the copy at
                // that field. Fields set before it are kept, and the next step still starts.
                if (ModelConstant.isETCEditFlag) {//是etc修改
                    JSONObject jsonInfoObject;
                    JSONObject jsonVehicleInfoObject;
                    try {
                        jsonInfoObject = new JSONObject(ModelConstant.etcEidtDataInfo);
                        jsonVehicleInfoObject = new JSONObject(jsonInfoObject.getString("etcVehicle"));
                        // bankType goes through Integer.parseInt, so a non-numeric value throws
                        // NumberFormatException. The catch below swallows it, cardType keeps the
                        // value from the intent, and no saved fields are copied.
                        cardType = Integer.parseInt(new JSONObject(ModelConstant.etcEidtDataInfo).getString("bankType"));
                        // The remaining fields are copied only when the saved vehicleId equals the
                        // picked one, so choosing a different vehicle in edit mode sends just the
                        // six fields set above.
                        if (jsonVehicleInfoObject.getString("vehicleId").equals(mVehicle.getVehicleId())) {
                        vehicle.setAxleCoun(jsonVehicleInfoObject.getString("axleCount"));
                        vehicle.setFileNo(jsonVehicleInfoObject.getString("fileNo"));
                        vehicle.setCertifiVehicleType(jsonVehicleInfoObject.getString("certifiVehicleType"));
                        vehicle.setIssueDate(jsonVehicleInfoObject.getString("issueDate"));
                        vehicle.setLengthWidthHeight(jsonVehicleInfoObject.getString("lengthWidthHeight"));
                        vehicle.setOwnerName(jsonVehicleInfoObject.getString("ownerName"));
                        vehicle.setRegistDate(jsonVehicleInfoObject.getString("registDate"));
                        vehicle.setVehicleBrand(jsonVehicleInfoObject.getString("vehicleBrand"));
                        vehicle.setVehicleFalg(jsonVehicleInfoObject.getString("vehicleFalg"));
                        vehicle.setVehicleSeats(jsonVehicleInfoObject.getString("vehicleSeats"));
                        vehicle.setVehicleTruck(jsonVehicleInfoObject.getString("vehicleTruck"));
                        vehicle.setVehicleType(jsonVehicleInfoObject.getString("vehicleType"));
                        vehicle.setVin(jsonVehicleInfoObject.getString("vin"));
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }


                }


                // Request code 1 is the code that onActivityResult checks for.
                Intent mIntent = new Intent(ETCApplySecondSelectVehicleActivity.this, ETCApplyThirdPersonInfoActivity.class);
                mIntent.putExtra("cardType", cardType);
                mIntent.putExtra("colorType", colorType);

                Bundle bundle = new Bundle();

                // The EtcVehicle travels as a Serializable extra, so it and everything it holds,
                // including the profile list, must be serializable.
                bundle.putSerializable("vehicle", vehicle);


                mIntent.putExtras(bundle);
                startActivityForResult(mIntent, 1);
            }
        });


        // In edit mode the screen opens already filled from the saved application, so the user can
        // press next without choosing again.
        if (ModelConstant.isETCEditFlag) {
            setData();
        }

    }


    /**
     * 如果是etc修改则带出数据
     */
    private void setData() {
        // Builds mVehicle from the saved "etcVehicle" JSON, which is stored as a string inside the
        // application JSON and so is parsed twice. A missing key throws out of the try, and
        // everything set before it stays. For example, a missing "engineNo" leaves number and id
        // set but no profiles, no plate text and colorType still -1.
        mVehicle = new Vehicle();
        JSONObject jsonInfoObject;
        JSONObject jsonVehicleInfoObject;
        try {
            jsonInfoObject = new JSONObject(ModelConstant.etcEidtDataInfo);
            jsonVehicleInfoObject = new JSONObject(jsonInfoObject.getString("etcVehicle"));

            mVehicle.setVehicleNumber(jsonVehicleInfoObject.getString("vehicleNo"));
            mVehicle.setVehicleId(jsonVehicleInfoObject.getString("vehicleId"));
            mVehicle.setEngineNo(jsonVehicleInfoObject.getString("engineNo"));
            // Length and capacity come from the saved lengthWidthHeight and vehicleTruck keys; the
            // next button copies them into the EtcVehicle.
            mVehicle.setVehicleLengthValue(jsonVehicleInfoObject.getString("lengthWidthHeight"));
            mVehicle.setVehicleCapacityValue(jsonVehicleInfoObject.getString("vehicleTruck"));


            List<VehicleProfile> list = new ArrayList<>();

            VehicleProfile profile = new VehicleProfile();
            VehicleProfile headstockProfile = new VehicleProfile();

            // Each picture URL is the web image base URL of the completed user material with the
            // stored picture value appended; the list keeps the "certifiVehiclePic" profile first
            // and the "headstockPic" profile second.
            profile.setSaveUrl(LatteApplication.instance.getCompleteUserMaterialVo().getWebImgUrl() + jsonVehicleInfoObject.getString("certifiVehiclePic"));
            profile.setProfileType("CTXSZ");
            headstockProfile.setSaveUrl(LatteApplication.instance.getCompleteUserMaterialVo().getWebImgUrl() + jsonVehicleInfoObject.getString("headstockPic"));
            headstockProfile.setProfileType("CSZ-45");

            list.add(profile);
            list.add(headstockProfile);


            mVehicle.setVehicleProfileList(list);


            etc_apply_second_select_vehicle_vehicleNo_tv.setText(mVehicle.getVehicleNumber());

            // Only "0", "1" and "4" select a row. Any other colour string leaves colorType at -1
            // with no row selected, so the user must pick one before continuing.
            if (jsonVehicleInfoObject.getString("vehicleColor").equals("0")) {
                colorType = 0;  //蓝
                etc_apply_second_select_vehicle_green_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
                etc_apply_second_select_vehicle_yellow_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
                etc_apply_second_select_vehicle_blue_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_selected_icon));
            } else if (jsonVehicleInfoObject.getString("vehicleColor").equals("1")) {
                colorType = 1; //黄
                etc_apply_second_select_vehicle_green_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
                etc_apply_second_select_vehicle_yellow_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_selected_icon));
                etc_apply_second_select_vehicle_blue_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
            } else if (jsonVehicleInfoObject.getString("vehicleColor").equals("4")) {
                colorType = 4; //绿
                etc_apply_second_select_vehicle_green_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_selected_icon));
                etc_apply_second_select_vehicle_yellow_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
                etc_apply_second_select_vehicle_blue_select_iv.setBackground(getResources().getDrawable(R.mipmap.etc_select_icon));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result from the next step (request code 1) is handled; this screen
        // then reports RESULT_OK to its own caller and closes, so a finished application unwinds
        // the chain of steps.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }


    ImageView etc_apply_second_select_vehicle_back;
    ImageView etc_apply_second_select_vehicle_blue_select_iv;
    ImageView etc_apply_second_select_vehicle_yellow_select_iv;
    ImageView etc_apply_second_select_vehicle_green_select_iv;

    RelativeLayout etc_apply_second_select_vehicle_green_layout;
    RelativeLayout etc_apply_second_select_vehicle_blue_layout;
    RelativeLayout etc_apply_second_select_vehicle_yellow_layout;

    Button etc_apply_second_select_vehicle_next_btn;

    TextView etc_apply_second_select_vehicle_vehicleNo_tv;


    /**
     * 获取车辆列表
     */
    private void getVehicleList() {
        // The loading indicator is hidden in both callbacks before anything else is shown.
        showLoading("请求中");
        // The most recently saved local User supplies the userId for the request.
        User user = DataSupport.findLast(User.class);
        JSONObject jsonObject = new JSONObject();
        JSONObject jsonObject1 = new JSONObject();
        try {
            // Asks for the first page of up to 100 vehicles; the paging object is nested as a JSON
            // string, not as a JSON object.
            jsonObject1.put("showCount", "100");
            jsonObject1.put("currentPage", "1");
            jsonObject.put("page", jsonObject1.toString());
            jsonObject.put("userId", user.getUserId());
            jsonObject.put("isOperation", "01");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleList", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                showShortToast(msg);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    // status is compared as the string "200"; any other value shows the server's
                    // message in a toast.
                    if (jsonObject.getString("status").equals("200")) {
                        mVehicleList = new Gson().fromJson(result, VehicleList.class);
                        // A missing or empty list offers to go and add a vehicle instead of
                        // showing a picker.
                        if (mVehicleList == null || mVehicleList.getRows().size() == 0) {
                            new XPopup.Builder(ETCApplySecondSelectVehicleActivity.this)
                                    .asConfirm("提示", "您现在还没有可用车辆，是否现在去添加？", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            LatteApplication.instance.goAddCar(ETCApplySecondSelectVehicleActivity.this);

                                        }
                                    })
                                    .show();
                        } else {
                            // Removes rows whose isOperation is not "01"; i steps back after each
                            // removal so the row that shifts into slot i is still checked.
                            // Example: rows marked [01, 02, 02, 01] become [01, 01].
                            for (int i = 0; i < mVehicleList.getRows().size(); i++) {
                                if (!mVehicleList.getRows().get(i).getIsOperation().equals("01")) {
                                    mVehicleList.getRows().remove(i);
                                    i--;
                                }
                            }
                            // Labels are built from the filtered rows, so a picker position maps
                            // straight to the same index in mVehicleList rows.
                            String[] arr = new String[mVehicleList.getRows().size()];
                            for (int i = 0; i < mVehicleList.getRows().size(); i++) {
                                arr[i] = mVehicleList.getRows().get(i).getVehicleNumber();
                            }

                            new XPopup.Builder(ETCApplySecondSelectVehicleActivity.this)
                                    .asBottomList("请选择车辆", arr,
                                            new OnSelectListener() {
                                                @Override
                                                public void onSelect(int position, String text) {
                                                    etc_apply_second_select_vehicle_vehicleNo_tv.setText(text);
                                                    // Replaces any vehicle set earlier, including the
                                                    // one setData rebuilt.
                                                    mVehicle = mVehicleList.getRows().get(position);
                                                }
                                            })
                                    .show();
                        }
                    } else {
                        DialogUtils.showToast(ETCApplySecondSelectVehicleActivity.this, "获取车辆列表失败，" + jsonObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    // Both a malformed response and a missing "status" or "message" key land here.
                    DialogUtils.showToast(ETCApplySecondSelectVehicleActivity.this, "获取车辆列表,json解析错误");
                }
            }
        });
    }


}
