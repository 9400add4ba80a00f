/*
 * Lets the user look up the ETC application for a plate number and go on to the cancellation
 * confirmation screen. Its views are fields that ETCZhuXiaoActivity_ViewBinding fills, and
 * onBindView uses them, so binding must happen before onBindView runs. Clicks are handled in one
 * onClick switch. The apply button checks the plate, calls getVehicleInfo, and starts
 * ETCZhuXiaoSureActivity with the first matching record. The other two views open the record
 * screen and the required-documents screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class ETCZhuXiaoActivity extends BaseActivity implements View.OnClickListener {

    @Override
    public Object offerLayout() {
        return R.layout.etc_zhuxiao_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        // This one class is the listener for all four views; onClick tells them apart by view id.
        etc_zhuxiao_layout_backIv.setOnClickListener(this);
        etc_zhuxiao_apply_btn.setOnClickListener(this);
        etc_zhuxiao_zhuxiao_record_layout.setOnClickListener(this);
        etc_zhuxiao_need_data_tv.setOnClickListener(this);
    }

    ImageView etc_zhuxiao_layout_backIv;
    Button etc_zhuxiao_apply_btn;
    EditText etc_zhuxiao_vehicleNo_et;
    LinearLayout etc_zhuxiao_zhuxiao_record_layout;
    TextView etc_zhuxiao_need_data_tv;
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.etc_zhuxiao_layout_backIv:
                finish();
                break;
            case R.id.etc_zhuxiao_apply_btn:
                // First rejects blank input, then input that Utils.isLicencePlateNumber rejects;
                // either case shows a toast and sends no request.
                if(Utils.isBlank(etc_zhuxiao_vehicleNo_et.getText().toString())){
                    DialogUtils.showToast(getApplicationContext(), "请输入车牌号");
                    return;
                }
                if (!Utils.isLicencePlateNumber(etc_zhuxiao_vehicleNo_et.getText().toString())) {
                    DialogUtils.showToast(getApplicationContext(), "请输入有效的车牌号");
                    return;
                }
                getVehicleInfo();
                break;
            case R.id.etc_zhuxiao_zhuxiao_record_layout:
                startActivity(new Intent(ETCZhuXiaoActivity.this,ETCZhuxiaoRecordActivity.class));
                break;
            case R.id.etc_zhuxiao_need_data_tv:
                startActivity(new Intent(ETCZhuXiaoActivity.this,ETCZhuXiaoNeedDataActivity.class));
                break;
            default:
                break;
        }
    }

    private void getVehicleInfo() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // The plate is sent trimmed, together with the signed-in user's id.
            jsonObject.put("vehicleNumber", etc_zhuxiao_vehicleNo_et.getText().toString().trim());

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Posts the JSON as a string through HttpUtils.postParams. Both callbacks hide the loading
        // dialog first, whatever the result.
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/etc/getEtcApplyInfo.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String e) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), e);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                try {
                    JSONObject root = new JSONObject(response);
                    if(root.getString("code").equals("000")){
                        JSONArray listArray = new JSONArray(root.getString("list"));
                        // Only the first record of "list" is passed on, as a JSON string in the
                        // "vehicleInfo" extra; an empty list shows a "no record" toast.
                        if(listArray.length()!=0) {
                            Intent intent = new Intent(ETCZhuXiaoActivity.this, ETCZhuXiaoSureActivity.class);
                            intent.putExtra("vehicleInfo", listArray.get(0).toString());
                            startActivity(intent);
                        }else {
                            DialogUtils.showToast(getApplicationContext(),"未查到该车辆申请ETC记录");
                        }
                    }else{
                        // Any code other than "000" shows the server's message.
                        DialogUtils.showToast(getApplicationContext(),root.getString("message"));
                    }
                }catch (Exception e){
                    // A malformed reply is only printed; the loading dialog is already hidden and
                    // no toast is shown.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destory() {

    }
}
