/*
 * Lets the user hand the vehicle passed in the intent extra "key_object" to another account, in
 * two server steps. The confirm button posts the entered account and ID card number to
 * checkTransferUser.do. A "000" reply fills the name field and opens a confirmation dialog. Only
 * when that dialog is accepted does doVehicleOperationApply post the application, using the userId
 * returned by the first call. On success the activity opens the application list and finishes
 * itself.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

public class VehicleGuohuActivity extends BaseActivity implements View.OnClickListener {

    ImageView backIv;
    Button sureBtn;
    TextView vehicleNoTv;
    TextView userNameTv;
    EditText loginAccountET;
    EditText idCardEt;
    LinearLayout userNameLayout;
    /**
     * Vehicle being transferred; set once in onBindView, then read when the screen is built, when
     * the dialog text is made and when the apply request is built.
     */
    Vehicle mVehicle;

    @Override
    public Object offerLayout() {
        return R.layout.guohu_layout;
    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // Must run before initView, which reads the plate number from mVehicle; a missing extra
        // leaves this null, and initView then throws.
        mVehicle = (Vehicle) getIntent().getExtras().getSerializable("key_object");
        initView();
    }

    @Override
    public void destory() {

    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.guohu_back);
        sureBtn = (Button) findViewById(R.id.guohu_sure_btn);
        vehicleNoTv = (TextView) findViewById(R.id.guohu_vehicleNo_tv);
        userNameTv = (TextView) findViewById(R.id.guohu_username_tv);
        loginAccountET = (EditText) findViewById(R.id.guohu_loginAccount_et);
        idCardEt = (EditText) findViewById(R.id.guohu_idcard_et);
        userNameLayout = (LinearLayout) findViewById(R.id.guohu_userName_layout);
        backIv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        // The plate number is shown after a fixed label prefix.
        vehicleNoTv.setText("车牌号：" + mVehicle.getVehicleNumber());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.guohu_back:
                finish();
                break;
            case R.id.guohu_sure_btn:
                checkTransferUser();
                break;
        }
    }

    /**
     * Looks up the receiving account by the trimmed login account and ID card number; empty fields
     * are still sent, as empty strings. The JSON body goes out as one form parameter named
     * paramMap, the same shape every request in this screen uses.
     */
    private void checkTransferUser() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userAccount", loginAccountET.getText().toString().trim());
            object.put("userIdCard", idCardEt.getText().toString().trim());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userApi/checkTransferUser.do")
                .addParams("paramMap", object.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // On a network failure no dialog opens, so nothing is applied; the user only sees
                // the busy toast.
                hideLoading();
                e.printStackTrace();
                DialogUtils.showToastShort(getApplicationContext(), "服务繁忙~请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                System.out.print(s);
                hideLoading();
                try {
                    JSONObject object = new JSONObject(s);
                    // Only code "000" counts as success, and "user" is itself a JSON string that
                    // is parsed again. A reply missing code, user, userName or userId throws into
                    // the catch below, which shows neither a dialog nor a toast.
                    if (object.getString("code").equals("000")) {
                        JSONObject userObject = new JSONObject(object.getString("user"));
                        // The found name stays on screen even if the dialog is later cancelled.
                        userNameTv.setText(userObject.getString("userName"));
                        showSureDialog(userObject.getString("userName"), userObject.getString("userId"));
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Asks the user to confirm the plate and the receiver's name. userID is final so the
     * positive-button listener can capture it; cancelling only dismisses, and no request is sent.
     */
    private void showSureDialog(String userName, final String userID) {
        new AlertDialog.Builder(VehicleGuohuActivity.this)
                .setTitle("提示")
                .setMessage("确定将车辆 【" + mVehicle.getVehicleNumber() + "】 过户给 " + userName + "?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // The dialog is dismissed first, then the application request is sent with
                        // the id from the lookup.
                        doVehicleOperationApply(userID);
                    }
                })
                .create()
                .show();
    }

    /**
     * Submits the transfer application to the GOOD_URL base, not the USER_URL base the lookup
     * uses. applyId is the current time in milliseconds as a decimal string, e.g. 123456789
     * becomes "123456789", and applyType is the fixed code "01".
     */
    private void doVehicleOperationApply(String userId) {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            // The vehicle's own user id comes from mVehicle, and transferUserId is the receiver
            // found by checkTransferUser.
            object.put("vehicleUserId", mVehicle.getVehicleUserId());
            object.put("transferUserId", userId);
            object.put("applyId", System.currentTimeMillis() + "");
            object.put("applyType", "01");
            // Requires a logged-in user; getCurrentUser() is dereferenced without a check.
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.post()
                .url(ModelConstant.GOOD_URL + "/restful/userApi/doVehicleOperationApply.do")
                .addParams("paramMap", object.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
                DialogUtils.showToastShort(getApplicationContext(), "服务繁忙~请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                System.out.print(s);
                hideLoading();
                try {
                    JSONObject object = new JSONObject(s);
                    // On success the list of applications is opened and this screen is finished,
                    // so Back does not return to the filled-in form.
                    if (object.getString("code").equals("000")) {
                        DialogUtils.showToastShort(getApplicationContext(), "申请过户成功~请等待后台人员审核");
                        startActivity(new Intent(VehicleGuohuActivity.this, VehicleGuohuJiLuActivity.class));
                        finish();
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
