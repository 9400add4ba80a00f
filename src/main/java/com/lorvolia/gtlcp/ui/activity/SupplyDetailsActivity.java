/*
 * Shows the details of one goods source, whose id arrives in the launching intent under
 * "GoodSrcId". onBindView styles the window, registers the activity with the application, stores
 * the id and starts getGoodsDetail. That request posts the id as JSON to the findById endpoint
 * while a loading indicator shows. A "200" status passes the "obj" string on to setData, while any
 * other status or a parse failure shows a toast and closes the screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONObject;

public class SupplyDetailsActivity extends BaseActivity {

    /**
     * Starts empty and is replaced in onBindView by the intent extra, which is null when the extra
     * is absent.
     */
    String GoodSrcId = "";

    @Override
    public Object offerLayout() {
        return R.layout.activity_supply_details;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.baseColor);
        LatteApplication.instance.addActivity(this);
        // Must be read before getGoodsDetail, since the request body is built from this field.
        GoodSrcId = getIntent().getStringExtra("GoodSrcId");
        getGoodsDetail();
    }

    @Override
    public void destory() {

    }

    private void setData(String data) {
        try {
            JSONObject jsonObject = new JSONObject(data);
            // Each section arrives as a value that is read as a string and parsed again; a missing
            // key throws, and the catch only prints the trace, so the screen stays open.
            JSONObject goodsInfo = new JSONObject(jsonObject.getString("goodsInfo"));
            JSONObject goodsLineInfo = new JSONObject(jsonObject.getString("goodsLineInfo"));
            JSONObject goodsTransNeedInfos = new JSONObject(jsonObject.getString("goodsTransNeedInfos"));
            JSONObject goodsSettlementCfgInfo = new JSONObject(jsonObject.getString("goodsSettlementCfgInfo"));
            JSONObject goodsOwnerTranCostInfo = new JSONObject(jsonObject.getString("goodsOwnerTranCostInfo"));
            //数据还需要补充


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getGoodsDetail() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("goodsSrcId", GoodSrcId);

        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/goodsSrc/findById", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                // Both callbacks dismiss the indicator shown by showLoading before doing anything
                // else.
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String volleyResult) {
                hideLoading();
                try {
                    JSONObject returnInfo = new JSONObject(volleyResult);
                    String status = returnInfo.getString("status");
                    // The status is compared as text, so a numeric 200 in the response still
                    // matches after getString converts it.
                    if (status.equals("200")) {
                        //处理成功的情况
                        String data = returnInfo.getString("obj");
                        setData(data);
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), returnInfo.getString("message"));
                        finish();
                    }


                } catch (Exception ex) {
                    ex.printStackTrace();
                    DialogUtils.showToastShort(getApplicationContext(), "获取货源详情失败");
                    finish();
                }
            }
        });
    }


}
