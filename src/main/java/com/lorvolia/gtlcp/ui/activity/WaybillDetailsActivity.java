/*
 * Loads and shows one waybill's details. onBindView reads the waybill id and status strings from
 * the launching Intent, registers every click handler, and finally calls getWaybillDetail, which
 * posts the id to the findById_4 endpoint. When the reply carries status "200", setData parses its
 * "obj" payload, fills the text views, stores the goods-line JSON and three fee-list strings in
 * fields, and appends one row per staged payment through addItem. The click handlers read those
 * fields at tap time, so before a successful reply they see null or empty values and fall into
 * their catch or "no details" branches.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WaybillDetailsActivity extends BaseActivity {

    ImageView waybill_detail_back_iv;

    TextView waybill_detail_waybillNo_tv;

    TextView waybill_detail_cteatTime_tv;

    Button waybill_detail_check_settmentInfo_btn;

    LinearLayout waybill_detail_goSend_layout;
    LinearLayout waybill_detail_goreceive_layout;

    TextView waybill_detail_sendUnit;
    TextView waybill_detail_sendUnit_tv;
    TextView waybill_detail_sendCity_tv;

    TextView waybill_detail_receiveUnit_tv;
    TextView waybill_detail_receiveCity_tv;

    TextView waybill_detail_goods_name_tv;
    TextView waybill_detail_sendPersonMobile_tv;

    TextView waybill_detail_reveivePersonMobile_tv;
    TextView waybill_detail_reveivePersonName_tv;
    TextView waybill_detail_sendPersonName_tv;

    TextView waybill_detail_goods_price_tv;
    TextView waybill_detail_trans_price_tv;

    TextView waybill_detail_settlement_amount_tv;
    TextView waybill_detail_huozhu_shoufei1_tv;
    TextView tv_settlement_pull;
    TextView waybill_detail_pingtai_shoufei_tv;
    TextView tv_settlement_chedui;
    TextView waybill_detail_chedui_shoufei1_tv;
    TextView tv_settlement_pull1;

    TextView waybill_detail_yingfukuan_tv;

    TextView waybill_detail_sunhao_koukuan_tv;
    TextView waybill_detail_pingtai_koufei_zonge_tv;

    TextView wabill_detail_moling_tv;

    TextView wabill_detail_jiesuan_cash_tv;

    TextView wabill_detail_xianjin_tv;

    TextView wabill_detail_xiaofei_tv;

    TextView waybill_detail_sett_jiesuanka_tv;

    TextView waybill_detail_sett_zhifu_fangshi_tv;

    TextView waybill_detail_sett_zhouqi_tv;

    TextView waybill_detail_load_time_tv;

    TextView waybill_detail_receive_time_tv;

    LinearLayout waybill_detail_fenqi_contain_layout;

    RelativeLayout waybill_detail_fenqi_layout;


    ImageView waybill_fenqi_down_iv;

    /**
     * True while the staged-payment container is treated as expanded; the fenqi_layout click
     * handler flips it and swaps the arrow icon and visibility together.
     */
    Boolean isShowFenqi = true;

    RelativeLayout waybill_detail_peizhi_layout_handle;


    LinearLayout waybill_detail_peizhi_layout;

    /**
     * Same toggle pattern as isShowFenqi, driven by the peizhi handle and controlling
     * waybill_detail_peizhi_layout.
     */
    Boolean isShowPeizhi = true;

    ImageView waybill_detail_peizhi_iv;

    TextView waybill_detail_status_btn;


    RelativeLayout waybill_detail_sett_detail_layout_handle;

    ImageView waybill_detail_xiangqing_iv;

    LinearLayout waybill_detail_xiangqing_layout;

    /**
     * onBindView sets this to false only when the status is not "6"; the settlement-detail handle
     * flips it on each tap.
     */
    Boolean isShowDetail = true;

    TextView waybill_item_receiveUnit;


    /**
     * Read from the "waybillId" extra and sent in the request body under the key "wayBillId".
     */
    String waybillId;

    /**
     * Compared against "6" both in onBindView and in setData, so the launching Intent must supply
     * it or those equals calls throw.
     */
    String waybillStatus;

    TextView waybill_detail_vehicleNo;

    /**
     * Shown unchanged in the status view; it comes from the Intent, not from the server reply.
     */
    String waybillStususStr;

    /**
     * Obtained in onBindView and used only by addItem, so rows can be added only after onBindView
     * has run.
     */
    private LayoutInflater mLaoutInflater = null;

    /**
     * Parsed from "goodsLineInfo" in setData; the navigation and phone handlers read it and stay
     * null-guarded only by their catch blocks.
     */
    JSONObject goodSrcLineJson;

    /**
     * Stays "" unless setData runs with status "6"; the settlement button passes whatever value it
     * holds at tap time.
     */
    String settmentNo = "";

    /**
     * Raw JSON array text kept as a string and parsed only when its pull view is tapped; the same
     * holds for the two fields below.
     */
    String ownerTakeVehicleList;

    String platTakeVehicleList;

    String fleetTakeVehicleList;


    @Override
    public Object offerLayout() {
        return R.layout.activity_waybill_details;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);

        mLaoutInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // The detail section starts collapsed with the up icon, before the status check below may
        // change the icon and flag.
        waybill_detail_xiangqing_iv.setBackground(getResources().getDrawable(R.mipmap.up_icon));
        waybill_detail_xiangqing_layout.setVisibility(View.GONE);

        // These extras must be read before the status comparison below, which needs waybillStatus.
        waybillId = getIntent().getStringExtra("waybillId");
        waybillStatus = getIntent().getStringExtra("waybillStatus");
        waybillStususStr = getIntent().getStringExtra("waybillStususStr");
        waybill_detail_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Status "6" is the only case that shows the settlement button; every other status hides
        // it and marks the detail section collapsed with the drop-down icon.
        if (waybillStatus.equals("6")) {
            waybill_detail_check_settmentInfo_btn.setVisibility(View.VISIBLE);
        } else {
            waybill_detail_check_settmentInfo_btn.setVisibility(View.GONE);
            isShowDetail = false;
            waybill_detail_xiangqing_iv.setBackground(getResources().getDrawable(R.mipmap.drop_down3x));
            waybill_detail_xiangqing_layout.setVisibility(View.GONE);
        }

        waybill_detail_goSend_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Passes "sendInfoY" before "sendInfoX", plus the sender address and this
                    // screen's layout id. Any exception, such as goodSrcLineJson still null or a
                    // missing key, is printed and the tap does nothing.
                    showSelectPicPop(getDaohangItem(WaybillDetailsActivity.this), goodSrcLineJson.getString("sendInfoY"), goodSrcLineJson.getString("sendInfoX"), goodSrcLineJson.getString("sendUnitAdress"),
                            R.layout.activity_waybill_details);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        waybill_detail_goreceive_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Mirrors the send-side handler with the receiver keys and the
                    // receive_goods_layout id.
                    showSelectPicPop(getDaohangItem(WaybillDetailsActivity.this), goodSrcLineJson.getString("receiverY"), goodSrcLineJson.getString("receiverX"), goodSrcLineJson.getString("receiverUnitAdress"),
                            R.layout.receive_goods_layout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });


        waybill_detail_sendPersonMobile_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // Any failure, including no data loaded yet, shows a toast instead of calling.
                    callPhone(goodSrcLineJson.getString("sendPersonTel"));
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showToast(getApplicationContext(), "电话号码异常~请使用其他联系方式");
                }
            }
        });


        waybill_detail_reveivePersonMobile_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    callPhone(goodSrcLineJson.getString("receiverPersonTel"));
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showToast(getApplicationContext(), "电话号码异常~请使用其他联系方式");
                }
            }
        });


        waybill_detail_check_settmentInfo_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens SettmentDetailActivity with settmentNo; if setData has not stored one, the
                // extra is the empty string.
                Intent intent = new Intent(WaybillDetailsActivity.this, SettmentDetailActivity.class);
                intent.putExtra("settmentNo", settmentNo);
                startActivity(intent);
            }
        });

        waybill_detail_fenqi_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap inverts the flag and sets icon and visibility to match, so the three
                // always change together.
                if (isShowFenqi) {
                    isShowFenqi = false;
                    waybill_fenqi_down_iv.setBackground(getResources().getDrawable(R.mipmap.drop_down3x));
                    waybill_detail_fenqi_contain_layout.setVisibility(View.GONE);
                } else {
                    isShowFenqi = true;
                    waybill_fenqi_down_iv.setBackground(getResources().getDrawable(R.mipmap.up_icon));
                    waybill_detail_fenqi_contain_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        waybill_detail_peizhi_layout_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowPeizhi) {
                    isShowPeizhi = false;
                    waybill_detail_peizhi_iv.setBackground(getResources().getDrawable(R.mipmap.drop_down3x));
                    waybill_detail_peizhi_layout.setVisibility(View.GONE);
                } else {
                    isShowPeizhi = true;
                    waybill_detail_peizhi_iv.setBackground(getResources().getDrawable(R.mipmap.up_icon));
                    waybill_detail_peizhi_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        waybill_detail_sett_detail_layout_handle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isShowDetail) {
                    isShowDetail = false;
                    waybill_detail_xiangqing_iv.setBackground(getResources().getDrawable(R.mipmap.drop_down3x));
                    waybill_detail_xiangqing_layout.setVisibility(View.GONE);
                } else {
                    isShowDetail = true;
                    waybill_detail_xiangqing_iv.setBackground(getResources().getDrawable(R.mipmap.up_icon));
                    waybill_detail_xiangqing_layout.setVisibility(View.VISIBLE);
                }
            }
        });

        // tv_settlement_pull1 lists ownerTakeVehicleList, tv_settlement_pull lists
        // platTakeVehicleList and tv_settlement_chedui lists fleetTakeVehicleList.
        tv_settlement_pull1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check runs first so Utils.isBlank never sees null; only the exact text
                // "[]" counts as empty, so an array with whitespace inside is parsed and yields an
                // empty popup.
                if (ownerTakeVehicleList == null || Utils.isBlank(ownerTakeVehicleList) || "[]".equals(ownerTakeVehicleList)
                ) {
                    DialogUtils.showToastShort(getApplicationContext(), "无详细信息");
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(ownerTakeVehicleList);
                        String[] names = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Each row is costName, four spaces, then costAmountYuan; an element
                            // {"costName":"A","costAmountYuan":"12.50"} becomes "A    12.50". A
                            // missing key in any element throws and no popup is shown for the
                            // whole list.
                            names[i] = new JSONObject(jsonArray.get(i).toString()).getString("costName") + "    " + new JSONObject(jsonArray.get(i).toString()).getString("costAmountYuan");
                        }
                        showListPop(names);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        tv_settlement_pull.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (platTakeVehicleList == null || Utils.isBlank(platTakeVehicleList) || "[]".equals(platTakeVehicleList)
                ) {
                    DialogUtils.showToastShort(getApplicationContext(), "无详细信息");
                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(platTakeVehicleList);
                        String[] names = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Same row format as the owner list.
                            names[i] = new JSONObject(jsonArray.get(i).toString()).getString("costName") + "    " + new JSONObject(jsonArray.get(i).toString()).getString("costAmountYuan");
                        }
                        showListPop(names);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
        tv_settlement_chedui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (fleetTakeVehicleList == null || Utils.isBlank(fleetTakeVehicleList) || "[]".equals(fleetTakeVehicleList)
                ) {
                    DialogUtils.showToastShort(getApplicationContext(), "无详细信息");

                } else {
                    try {
                        JSONArray jsonArray = new JSONArray(fleetTakeVehicleList);
                        String[] names = new String[jsonArray.length()];
                        for (int i = 0; i < jsonArray.length(); i++) {
                            // Same row format as the owner list.
                            names[i] = new JSONObject(jsonArray.get(i).toString()).getString("costName") + "    " + new JSONObject(jsonArray.get(i).toString()).getString("costAmountYuan");
                        }
                        showListPop(names);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        // Called after every listener is registered, so handlers exist before data can arrive.
        getWaybillDetail();

    }

    /**
     * Shows the rows in an XPopup bottom list; the select callback is empty, so choosing a row
     * triggers no action in this class.
     */
    private void showListPop(String[] names) {
        new XPopup.Builder(this)
                .asBottomList("费用详情", names,
                        new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                            }
                        })
                .show();
    }

    /**
     * Every read sits in one try block: the first missing or malformed key stops the method,
     * leaving views from that point onward unset. Only the three take-vehicle totals have their
     * own inner try so their absence does not stop the rest.
     */
    private void setData(String str) {
        try {
            JSONObject jsonObject = new JSONObject(str);
            // settlementNo is required only for status "6"; other statuses never read it.
            if (waybillStatus.equals("6")) {
                settmentNo = jsonObject.getString("settlementNo");
            }

            // getString returns the nested arrays and objects as text; the three lists are kept as
            // text while the three objects and the stages array are re-parsed at once.
            ownerTakeVehicleList = jsonObject.getString("ownerTakeVehicleList");
            platTakeVehicleList = jsonObject.getString("platTakeVehicleList");
            fleetTakeVehicleList = jsonObject.getString("fleetTakeVehicleList");
            goodSrcLineJson = new JSONObject(jsonObject.getString("goodsLineInfo"));
            JSONObject settmentVehicleJson = new JSONObject(jsonObject.getString("settlementVehicleInfo"));
            JSONObject settmentDetailJson = new JSONObject(jsonObject.getString("vehicleSettlementDetail"));
            JSONArray settmentFen = new JSONArray(jsonObject.getString("settlementStagesPayInfoList"));

            waybill_detail_vehicleNo.setText(settmentVehicleJson.getString("vehicleNumber"));
            waybill_detail_status_btn.setText(waybillStususStr);
            waybill_detail_sendUnit.setText(goodSrcLineJson.getString("sendUnit"));
            // The sender unit is shown in two places, as is the receiver unit below.
            waybill_detail_sendUnit_tv.setText(goodSrcLineJson.getString("sendUnit"));
            waybill_detail_sendCity_tv.setText(goodSrcLineJson.getString("sendCity"));

            waybill_item_receiveUnit.setText(goodSrcLineJson.getString("receiverUnit"));
            waybill_detail_receiveUnit_tv.setText(goodSrcLineJson.getString("receiverUnit"));
            waybill_detail_receiveCity_tv.setText(goodSrcLineJson.getString("receiverCity"));

            waybill_detail_cteatTime_tv.setText("创建时间 " + jsonObject.getString("createTime"));

            waybill_detail_waybillNo_tv.setText("运单编号 " + jsonObject.getString("waybillSn"));

            waybill_detail_goods_name_tv.setText(jsonObject.getString("goodsSrcName"));
            waybill_detail_sendPersonMobile_tv.setText(goodSrcLineJson.getString("sendPersonTel"));
            waybill_detail_reveivePersonMobile_tv.setText(goodSrcLineJson.getString("receiverPersonTel"));
            waybill_detail_reveivePersonName_tv.setText(goodSrcLineJson.getString("receiverPersonName"));
            waybill_detail_sendPersonName_tv.setText(goodSrcLineJson.getString("sendPersonName"));

            // Formats as goodsUnitPriceYuan, "元/", then transportMeasureUnit, for example
            // "80.00元/T".
            waybill_detail_goods_price_tv.setText(settmentVehicleJson.getString("goodsUnitPriceYuan") + "元/" + settmentVehicleJson.getString("transportMeasureUnit"));

            // The test is a string comparison with "0", so "0.00" takes the else branch. Example:
            // transportUnitPriceYuan "50.00", unit "T", fareAmount "300", fareAmountYuan "3.00",
            // fareTypeValue "V" gives "50.00元/T+3.00元/V".
            if ("0".equals(settmentVehicleJson.getString("fareAmount")) || settmentVehicleJson.getString("fareAmount") == null) {
                waybill_detail_trans_price_tv.setText(settmentVehicleJson.getString("transportUnitPriceYuan") + "元/" + settmentVehicleJson.getString("transportMeasureUnit"));
            } else {
                waybill_detail_trans_price_tv.setText(settmentVehicleJson.getString("transportUnitPriceYuan") + "元/" + settmentVehicleJson.getString("transportMeasureUnit") + "+" + settmentVehicleJson.getString("fareAmountYuan") + "元/" + settmentVehicleJson.getString("fareTypeValue"));
            }

            waybill_detail_settlement_amount_tv.setText(settmentDetailJson.getString("settlmentNumberOfVehicle"));

            waybill_detail_yingfukuan_tv.setText(settmentDetailJson.getString("expectCostYuan") + "元");

            waybill_detail_sunhao_koukuan_tv.setText(settmentDetailJson.getString("lossDeductAmountYuan") + "元");

            waybill_detail_pingtai_shoufei_tv.setText(settmentDetailJson.getString("platformDeductAmountYuan") + "元");
            try {

                waybill_detail_huozhu_shoufei1_tv.setText(jsonObject.getString("ownerTakeVehicleAmountYuan") + "元");
                waybill_detail_chedui_shoufei1_tv.setText(jsonObject.getString("fleetTakeVehicleAmountYuan") + "元");
                waybill_detail_pingtai_koufei_zonge_tv.setText(jsonObject.getString("platTakeVehicleAmountYuan") + "元");

            } catch (Exception e) {
                e.printStackTrace();
            }


            // The add amount is checked first and wins if nonzero; otherwise a nonzero cut amount
            // is shown with a minus sign, otherwise "0.00元". The test uses the raw fields while
            // the text uses the Yuan fields: add "0", cut "20", cut Yuan "0.20" gives "-0.20元".
            if (!"0".equals(settmentDetailJson.getString("vehicleRoundingAddAmount"))) {
                wabill_detail_moling_tv.setText("+" + settmentDetailJson.getString("vehicleRoundingAddAmountYuan") + "元");
            } else {
                if (!"0".equals(settmentDetailJson.getString("vehicleRoundingCutAmount"))) {
                    wabill_detail_moling_tv.setText("-" + settmentDetailJson.getString("vehicleRoundingCutAmountYuan") + "元");
                } else {
                    wabill_detail_moling_tv.setText("0.00元");
                }
            }


            wabill_detail_jiesuan_cash_tv.setText(settmentDetailJson.getString("settlementTransportationCostYuan") + "元");

            wabill_detail_xianjin_tv.setText(settmentDetailJson.getString("cashAmountYuan") + "元");

            wabill_detail_xiaofei_tv.setText(settmentDetailJson.getString("consumeAmountYuan") + "元");



            // Rows are appended to the container without clearing it, so each stage gets one row
            // per call of setData; each element is converted to text and re-parsed for its
            // stagesTypeStr and payAmountYuan.
            if (settmentFen.length() != 0) {
                for (int i = 0; i < settmentFen.length(); i++) {
                    addItem(waybill_detail_fenqi_contain_layout, new JSONObject(settmentFen.get(i).toString()).getString("stagesTypeStr"), new JSONObject(settmentFen.get(i).toString()).getString("payAmountYuan"));
                }
            }

            // Only the values "0", "1" and "2" set the text; any other value leaves the view as it
            // was. The paid amount comes from quotaAmountYuan in the detail object, not the
            // vehicle object.
            if (settmentVehicleJson.getString("consumeSettlementType").equals("0")) {
                waybill_detail_sett_jiesuanka_tv.setText("已支付：" + settmentDetailJson.getString("quotaAmountYuan") + "   线上支付");
            } else if (settmentVehicleJson.getString("consumeSettlementType").equals("1")) {
                waybill_detail_sett_jiesuanka_tv.setText("已支付：" + settmentDetailJson.getString("quotaAmountYuan") + "   线下平台");
            } else if (settmentVehicleJson.getString("consumeSettlementType").equals("2")) {
                waybill_detail_sett_jiesuanka_tv.setText("已支付：" + settmentDetailJson.getString("quotaAmountYuan") + "   线下货主");
            }


            // Pay types are compared as two-digit strings "01" to "03"; other values leave the
            // view untouched.
            if (settmentVehicleJson.getString("vehiclePayType").equals("01")) {
                waybill_detail_sett_zhifu_fangshi_tv.setText("拉运完成支付");
            } else if (settmentVehicleJson.getString("vehiclePayType").equals("02")) {
                waybill_detail_sett_zhifu_fangshi_tv.setText("优先支付油卡");
            } else if (settmentVehicleJson.getString("vehiclePayType").equals("03")) {
                waybill_detail_sett_zhifu_fangshi_tv.setText("分期支付");
            }

            // settlementCycle is shown with "天" appended and no numeric parsing.
            waybill_detail_sett_zhouqi_tv.setText(settmentVehicleJson.getString("settlementCycle") + "天");


            // A blank loading time clears the view rather than showing the label alone;
            // receiveGoodsTime below follows the same rule.
            if (!Utils.isBlank(jsonObject.getString("loadingTime"))) {
                waybill_detail_load_time_tv.setText("装货时间：" + jsonObject.getString("loadingTime"));
            } else {
                waybill_detail_load_time_tv.setText("");
            }

            if (!Utils.isBlank(jsonObject.getString("receiveGoodsTime"))) {
                waybill_detail_receive_time_tv.setText("收货时间：" + jsonObject.getString("receiveGoodsTime"));
            } else {
                waybill_detail_receive_time_tv.setText("");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends {"userType":"02","wayBillId":<id>} and hides the loading indicator in both callbacks
     * before anything else, so it disappears even if the reply cannot be parsed.
     */
    private void getWaybillDetail() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userType", "02");
            object.put("wayBillId", waybillId);
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/findById_4", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), message);

            }

            @Override
            public void onSucced(String body) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(body);
                    // Status is compared as the string "200"; the "obj" value is passed to setData
                    // as text and re-parsed there.
                    if (jsonObject.getString("status").equals("200")) {
                        setData(jsonObject.getString("obj"));
                    } else {
                        // For any other status, the server's "message" is shown as a toast and no
                        // view is updated.
                        DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    // A reply lacking "status" or "obj" is only printed; the screen keeps its
                    // empty views.
                    e.printStackTrace();
                }


            }
        });
    }


    /**
     * Inflates one settle_detail_item, puts the title in its name view and the value in its value
     * view, and appends it at the end of mLayout, so rows keep the order of the array.
     */
    private void addItem(LinearLayout mLayout, String title, String value) {
        View view = mLaoutInflater.inflate(R.layout.settle_detail_item,
                null);
        TextView goodsNameTv = (TextView) view.findViewById(R.id.settle_detail_item_name);
        goodsNameTv.setText(title);
        TextView crossRegionFeeTv = (TextView) view.findViewById(R.id.settle_detail_item_value);
        crossRegionFeeTv.setText(value);
        mLayout.addView(view);
    }


    /**
     * Left empty, so nothing extra is released when the base class calls it.
     */
    @Override
    public void destory() {

    }
}
