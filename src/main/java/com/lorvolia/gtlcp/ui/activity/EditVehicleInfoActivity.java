/*
 * Lets the user edit one vehicle's login password, driver name and driver phone, then posts the
 * changes to the server. onBindView reads the Vehicle passed in the launching Intent. initView
 * finds the widgets, wires the back and commit buttons and fills the fields from that Vehicle. On
 * commit, checkInfo validates the input in a fixed order and stops at the first failure with a
 * toast. Only when every check passes does updataVehicleInfo send a form POST, and on a "200"
 * status it sets RESULT_OK and closes.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class EditVehicleInfoActivity extends BaseActivity {

    /**
     * Password, repeated password, driver name and driver phone inputs, filled from mVehicle and
     * read back on commit.
     */
    private EditText pwEt, againPwEt, driverNameEt, driverPhoneEt;

    private ImageView backIv;
    /**
     * The vehicle being edited, set once in onBindView. Its ids are sent with the update and its
     * current values prefill the form.
     */
    Vehicle mVehicle;
    private Button commitBtn;

    /**
     * Shows the vehicle number for display only; it is not among the submitted parameters.
     */
    TextView vehicle_num_tv;

    @Override
    public Object offerLayout() {
        return R.layout.edit_vehicleinfo;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        // Requires the launching Intent to carry extras with a Serializable Vehicle under
        // "key_object". With no extras, getExtras() returns null and this line throws; a different
        // type under that key fails the cast.
        mVehicle = (Vehicle) getIntent().getExtras().getSerializable(
                "key_object");

        // Must run after mVehicle is set, because initView ends by calling setData, which reads
        // from mVehicle.
        initView();

    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.eidt_vehicle_info_back);
        pwEt = (EditText) findViewById(R.id.vehicle_password);
        againPwEt = (EditText) findViewById(R.id.vehicle_password_again);
        driverNameEt = (EditText) findViewById(R.id.driver_name);
        driverPhoneEt = (EditText) findViewById(R.id.driver_phone);
        commitBtn = (Button) findViewById(R.id.eidt_vehicle_commit_btn);
        vehicle_num_tv= (TextView) findViewById(R.id.vehicle_num_tv);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The request is sent only when validation passes; a failed check has already
                // shown its own toast.
                if (checkInfo())
                    updataVehicleInfo();
            }
        });

        setData();

    }

    /**
     * Both password fields get the stored password, so an untouched form passes the match check in
     * checkInfo.
     */
    private void setData() {
        vehicle_num_tv.setText(mVehicle.getVehicleNumber());
        pwEt.setText(mVehicle.getVehiclePassword());
        againPwEt.setText(mVehicle.getVehiclePassword());
        driverNameEt.setText(mVehicle.getDriverName());
        driverPhoneEt.setText(mVehicle.getDriverPhone());
    }

    /**
     * Checks run in a fixed order and return at the first failure, so the user sees one message at
     * a time: password, confirmation, match, name, phone present, then phone format. Values are
     * trimmed before testing, so input made only of spaces counts as blank.
     */
    private Boolean checkInfo() {

        if (Utils.isBlank(pwEt.getText().toString().trim())) {
            DialogUtils.showToast(EditVehicleInfoActivity.this, "请输入车辆登陆密码");
            return false;
        }

        if (Utils.isBlank(againPwEt.getText().toString().trim())) {
            DialogUtils.showToast(EditVehicleInfoActivity.this, "请输入确认密码");
            return false;
        }

        // Compares trimmed text, so "abc" and "abc " count as a match.
        if (!pwEt.getText().toString().trim().equals(againPwEt.getText().toString().trim())) {
            DialogUtils.showToast(EditVehicleInfoActivity.this, "2次密码输入不一致，请重新输入");
            return false;
        }

        if (Utils.isBlank(driverNameEt.getText().toString().trim())) {
            DialogUtils.showToast(EditVehicleInfoActivity.this, "请输入司机姓名");
            return false;
        }

        if (Utils.isBlank(driverPhoneEt.getText().toString().trim())) {
            DialogUtils.showToast(EditVehicleInfoActivity.this, "请输入司机联系电话");
            return false;
        }

        // The format check runs only after the blank check, so an empty phone gets the "enter a
        // phone" message rather than the "invalid phone" one.
        if (!Utils.isMobileNO(driverPhoneEt.getText().toString().trim())) {
            DialogUtils.showToast(EditVehicleInfoActivity.this, "请输入有效的司机联系电话");
            return false;
        }

        return true;
    }

    /**
     * Sends the edit as form parameters keyed by server field names, with the vehicle's fields
     * under a "vehicleInfo." prefix. The loading indicator shown first is hidden at the start of
     * both callbacks, so it comes down after either a reply or an error.
     */
    private void updataVehicleInfo() {

        Map<String, String> params = new HashMap<String, String>();
        showLoading("请求中");
        PostFormBuilder post = new PostFormBuilder();

        // Calls getUserId directly on the current user, so this needs a logged-in user to be
        // present.
        params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        params.put("vehicleUserId", mVehicle.getVehicleUserId());
        params.put("vehicleInfo.vehicleId", mVehicle.getVehicleId());
        params.put("vehicleInfo.driverPhone", driverPhoneEt.getText().toString());
        params.put("vehicleInfo.driverName", driverNameEt.getText().toString());
        params.put("vehicleInfo.vehiclePassword", pwEt.getText().toString());


        post.url(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/updateVehicle")
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                             @Override
                             public void onError(Request request, Exception e) {
                                 // On error, the activity stays open with the form intact, so the
                                 // user can press commit again.
                                 hideLoading();
                                 DialogUtils.showToast(EditVehicleInfoActivity.this, "连接超时");
                                 e.printStackTrace();
                             }

                             @Override
                             public void onResponse(String response) {
                                 hideLoading();
                                 try {
                                     JSONObject jo = new JSONObject(response);
                                     // Success is judged by the JSON "status" string being "200",
                                     // not by the HTTP code. A missing "status" key throws
                                     // JSONException into the catch below.
                                     if (jo.getString("status").equals("200")) {

                                         DialogUtils.showToast(EditVehicleInfoActivity.this, "车辆资料修改成功");
                                         // RESULT_OK tells the activity that started this screen
                                         // that the update went through.
                                         setResult(RESULT_OK);
                                         finish();

                                     } else {

                                         // Otherwise the server's "message" text is shown and the
                                         // screen stays open. A missing "message" key also lands
                                         // in the catch.
                                         DialogUtils.showToast(EditVehicleInfoActivity.this, jo.getString("message"));
                                     }

                                 } catch (JSONException e) {
                                     e.printStackTrace();
                                     DialogUtils.showToast(EditVehicleInfoActivity.this, "修改车辆资料返回，json解析异常");

                                     setResult(RESULT_OK);
                                     finish();
                                 }
                             }
                         }

                );
    }

    @Override
    public void destory() {
    }
}
