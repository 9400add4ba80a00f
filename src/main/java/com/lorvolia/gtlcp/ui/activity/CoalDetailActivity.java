/*
 * Shows one coal listing. The id and time passed in the starting intent drive a JSON POST, and a
 * successful reply is parsed into a CoalInfo whose values fill the text views. onBindView reads
 * the extras first, then initView finds the views, wires the back and phone clicks, and only then
 * starts the request, so setData always runs on views that have already been found. Tapping the
 * contact number asks for confirmation, then checks the CALL_PHONE permission and either dials,
 * opens the app's settings page, or requests the permission. The number is kept in a field so
 * onRequestPermissionsResult can dial it after a grant.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.CoalInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.math.BigDecimal;

import org.json.JSONException;
import org.json.JSONObject;

/*
 * 描述：煤炭详情 页面
 */
public class CoalDetailActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult to
     * recognise the answer to this call request.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1011;
    ImageView backIv;
    TextView coal_type;
    TextView coal_name;

    /**
     * Sent as the coalId key of the request body. It is null if the intent carried no "id" extra.
     */
    String coalId;
    TextView coal_time;
    TextView coal_kucun;
    TextView coal_price;
    TextView coal_trans_type;
    TextView coal_chandi;
    TextView coal_person_name;
    TextView coal_person_phone;
    TextView coal_fareliang;
    TextView coal_quanshuifen;
    TextView coal_huifafen;
    TextView coal_neishui;
    TextView coal_huifen;
    TextView coal_quanliufen;
    TextView coal_gudingtan;
    TextView coal_lidu;
    TextView coal_midu;
    TextView coal_huirongdian;
    TextView coal_zhajiezhishu;
    /**
     * Stays null until a reply with status 200 arrives. setData reads it and is only called right
     * after it is assigned.
     */
    CoalInfo mCoalInfo;
    /**
     * Shown in coal_time after formatting by Utils.getStrTime. It comes from the intent, not from
     * the fetched record.
     */
    String timeStr;

    @Override
    public Object offerLayout() {

        // Returns the layout resource id, typed as Object, for the base class.
        return R.layout.coal_detail_layotu;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        // Both extras must be read before initView, because initView ends by starting the request
        // that uses coalId.
        coalId = getIntent().getStringExtra("id");
        timeStr = getIntent().getStringExtra("time");
        initView();
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.coal_detail_back);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        coal_type = (TextView) findViewById(R.id.coal_type);
        coal_name = (TextView) findViewById(R.id.coal_name);
        coal_time = (TextView) findViewById(R.id.coal_time);
        coal_kucun = (TextView) findViewById(R.id.coal_kucun);
        coal_price = (TextView) findViewById(R.id.coal_price);
        coal_trans_type = (TextView) findViewById(R.id.coal_trans_type);
        coal_chandi = (TextView) findViewById(R.id.coal_chandi);
        coal_person_name = (TextView) findViewById(R.id.coal_person_name);
        coal_person_phone = (TextView) findViewById(R.id.coal_person_phone);
        coal_fareliang = (TextView) findViewById(R.id.coal_fareliang);
        coal_quanshuifen = (TextView) findViewById(R.id.coal_quanshuifen);
        coal_huifafen = (TextView) findViewById(R.id.coal_huifafen);
        coal_neishui = (TextView) findViewById(R.id.coal_neishui);
        coal_huifen = (TextView) findViewById(R.id.coal_huifen);
        coal_quanliufen = (TextView) findViewById(R.id.coal_quanliufen);
        coal_gudingtan = (TextView) findViewById(R.id.coal_gudingtan);
        coal_lidu = (TextView) findViewById(R.id.coal_lidu);
        coal_midu = (TextView) findViewById(R.id.coal_midu);
        coal_huirongdian = (TextView) findViewById(R.id.coal_huirongdian);
        coal_zhajiezhishu = (TextView) findViewById(R.id.coal_zhajiezhishu);

        coal_person_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored in a field rather than a local so that the permission callback can dial
                // the same number after the user answers the system prompt.
                phoneNumber = coal_person_phone.getText().toString();
                new AlertDialog.Builder(CoalDetailActivity.this)
                        .setTitle("提示")
                        .setMessage("确定拨打电话：" + phoneNumber + "吗？")
                        .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The dialog is closed before any branch runs, so it never stays
                                // open whichever way the permission check goes.
                                dialog.dismiss();
                                // CALL_PHONE is needed for ACTION_CALL. Without it, the user is
                                // either sent to settings or asked for the permission with code
                                // 1011, whose answer arrives in onRequestPermissionsResult.
                                if (ContextCompat.checkSelfPermission(CoalDetailActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                    //开始申请权限
                                    if (ActivityCompat.shouldShowRequestPermissionRationale(CoalDetailActivity.this, Manifest.permission.CALL_PHONE)) {
                                        // When the user has refused before, no request is made.
                                        // The user is sent to this app's settings page instead and
                                        // must tap the number again after granting the permission
                                        // there.
                                        Toast.makeText(CoalDetailActivity.this, "请授权！", Toast.LENGTH_LONG).show();
                                        // 打开权限管理界面
                                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                        intent.setData(Uri.fromParts("package", getPackageName(), null));
                                        startActivity(intent);
                                    } else {
                                        //申请授权，弹出对话框
                                        ActivityCompat.requestPermissions(CoalDetailActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                    }
                                } else {
                                    //拨打电话
                                    CallPhone(phoneNumber);
                                }
                            }
                        })
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                //拒绝
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });

        getDetailInfo();

    }

    /**
     * Rejects a null or empty number with a toast. Otherwise it starts an ACTION_CALL intent with
     * a tel: URI, which dials directly and so depends on CALL_PHONE having been granted.
     */
    private void CallPhone(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            Toast.makeText(this, "号码不能为空！", Toast.LENGTH_SHORT).show();
        } else {
            Intent intent = new Intent();
            intent.setAction(Intent.ACTION_CALL);
            intent.setData(Uri.parse("tel:" + phoneNumber));
            startActivity(intent);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only this activity's call request is handled; other request codes are ignored.
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {
            // An empty grantResults array means the request was interrupted, and that case is
            // treated the same as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意拨号权限
                CallPhone(phoneNumber);
            } else {
                Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Copies the fetched record into the views and must only run after mCoalInfo is set.
     */
    private void setData() {

        coal_type.setText(mCoalInfo.getBusinessCoalNormInfo().getCoalTypeValue());//煤种
        coal_name.setText("-" + mCoalInfo.getBusinessCoalNormInfo().getCoalName());
        coal_time.setText(Utils.getStrTime(timeStr));
        BigDecimal coalNumber = new BigDecimal(mCoalInfo.getBusinessCoalInfo().getCoalNumber());
        BigDecimal coalCurrentNumber = new BigDecimal(mCoalInfo.getBusinessCoalInfo().getCoalCurrentNumber());
        // Stock is coalNumber minus coalCurrentNumber, subtracted as BigDecimal and then turned
        // into a double. For example, 100 and 30.5 give 69.5, shown as "69.5吨", while 100 and 30
        // give "70.0吨" because Double.toString keeps one decimal place.
        Double kucun = coalNumber.subtract(coalCurrentNumber).doubleValue();
        coal_kucun.setText(kucun.toString() + "吨");
        coal_price.setText(Utils.getTradeAmountYuan(mCoalInfo.getPriceInfo().getPriceAmount()) + "元/吨");
        // Party "1" shows the buyer text. Party "2" shows the seller text, refined by seller
        // transport type "1", "2" or "3". Any other value leaves the previous text in place, so
        // "2" with an unmatched transport type still shows plain "卖家".
        if (mCoalInfo.getBusinessCoalInfo().getTransportPatyType().equals("1")) {
            coal_trans_type.setText("买家");
        }
        if (mCoalInfo.getBusinessCoalInfo().getTransportPatyType().equals("2")) {
            coal_trans_type.setText("卖家");
            if (mCoalInfo.getBusinessCoalInfo().getSelleerTransportType().equals("1")) {
                coal_trans_type.setText("卖家 -汽运");
            }
            if (mCoalInfo.getBusinessCoalInfo().getSelleerTransportType().equals("2")) {
                coal_trans_type.setText("卖家 -火车");
            }
            if (mCoalInfo.getBusinessCoalInfo().getSelleerTransportType().equals("3")) {
                coal_trans_type.setText("卖家 -海运");
            }
        }
        coal_chandi.setText(mCoalInfo.getBusinessCoalNormInfo().getPlaceCity());
        coal_person_name.setText(mCoalInfo.getBusinessCoalInfo().getContactsName());
        coal_person_phone.setText(mCoalInfo.getBusinessCoalInfo().getContactsTel());

        // Each quality figure is shown as returned, with a fixed unit appended. A null object
        // value would appear as the text "null".
        coal_fareliang.setText(mCoalInfo.getBusinessCoalNormInfo().getCalorificValue() + " Kcal");
        coal_quanshuifen.setText(mCoalInfo.getBusinessCoalNormInfo().getTotalWater() + "%");
        coal_huifafen.setText(mCoalInfo.getBusinessCoalNormInfo().getVolatilizationValue() + "%");
        coal_neishui.setText(mCoalInfo.getBusinessCoalNormInfo().getInternalWater() + "%");
        coal_huifen.setText(mCoalInfo.getBusinessCoalNormInfo().getAshValue() + "%");
        coal_quanliufen.setText(mCoalInfo.getBusinessCoalNormInfo().getTotalSulfurContent() + "%");
        coal_gudingtan.setText(mCoalInfo.getBusinessCoalNormInfo().getFixedCarbon() + "%");
        coal_lidu.setText(mCoalInfo.getBusinessCoalNormInfo().getGranularityValue() + "%");
        coal_midu.setText(mCoalInfo.getBusinessCoalNormInfo().getDensityValue() + "%");
        coal_huirongdian.setText(mCoalInfo.getBusinessCoalNormInfo().getAshMeltingPoString() + "%");
        coal_zhajiezhishu.setText(mCoalInfo.getBusinessCoalNormInfo().getBondIndex() + "%");

    }


    String phoneNumber;

    private void getDetailInfo() {
        // The loading indicator is hidden at the start of both callbacks, so it closes whether the
        // request fails or returns.
        showLoading("请求中");
        // The body is {"coalId": id}. Putting a null coalId removes the key, so an empty object
        // would be sent.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("coalId", coalId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Posts the JSON body to the coal info path under ModelConstant.COAL_URL. The reply
        // reaches onResponse as a raw string.
        OkHttpUtils
                .postString()
                .url(ModelConstant.COAL_URL + "/coltransport/businessCoalInfo/businessCoalInfo")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToast(LatteApplication.instance, "连接超时");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            // getString turns a numeric status 200 into "200", so both forms
                            // match. The record is the JSON text under "obj", which Gson maps onto
                            // CoalInfo before the views are filled.
                            if (object.getString("status").equals("200")) {
                                mCoalInfo = new Gson().fromJson(object.getString("obj"), CoalInfo.class);
                                setData();
                            } else {
                                DialogUtils.showToast(LatteApplication.instance, "获取煤炭信息失败");
                            }
                        } catch (JSONException e) {
                            // A reply that is not JSON, or one missing the status or obj key,
                            // lands here.
                            e.printStackTrace();
                            DialogUtils.showToast(LatteApplication.instance, "获取煤炭信息,json解析错误");
                        }
                    }
                });

    }

    @Override
    public void destory() {

    }


}
