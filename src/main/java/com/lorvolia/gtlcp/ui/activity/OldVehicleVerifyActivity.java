/*
 * Lets the user re-verify a vehicle that was passed in through the starting intent. The user takes
 * a photo of the licence with the OCR camera screen. The photo is saved to a fixed file,
 * compressed in place, shown on the tapped image, and uploaded for recognition. The recognised car
 * number must equal the passed-in vehicle's number, and the vehicle type and length must not both
 * be blank; only then does the screen show a success popup and call notifyBack. Both
 * uploadDreverLisence and notifyBack pair showLoading with a hideLoading in every callback branch.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.baidu.ocr.ui.camera.CameraActivity;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.Vehicle;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.DialogCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import net.bither.util.NativeUtil;

import org.json.JSONObject;

public class OldVehicleVerifyActivity extends BaseActivity {
    @BindView(R.id.old_vehicle_verify_back)
    ImageView old_vehicle_verify_back;
    @BindView(R.id.old_vehicle_verify_vehiclePic_iv)
    ImageView old_vehicle_verify_vehiclePic_iv;
    /**
     * Read once in onBindView from the intent. Its number fills the title, is the value the OCR
     * car number must match, and is sent as vehicleNum in notifyBack.
     */
    Vehicle vehicle;
    @BindView(R.id.old_vehicle_verify_title_tv)
    TextView old_vehicle_verify_title_tv;
    /**
     * Request code that ties the camera launch in onBindView to the branch in onActivityResult;
     * the two must use the same constant.
     */
    private static final int REQUEST_CODE_VEHICLE_LICENSE = 120;//驾驶证

    @Override
    public Object offerLayout() {
        return R.layout.old_vehicle_verify_layout;
    }

    @Override
    public void destory() {

    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // The starting intent must carry a Vehicle under "key_object"; without it the cast yields
        // null and the next line throws NullPointerException.
        vehicle = (Vehicle) getIntent().getSerializableExtra("key_object");
        old_vehicle_verify_title_tv.setText(vehicle.getVehicleNumber());
        old_vehicle_verify_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        old_vehicle_verify_vehiclePic_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 跳转到cameraactivity
                showOcrTipDialog(getResources().getString(R.string.select_driver_lisence_idcard_tip), R.mipmap.driver_lisence_icon, new DialogCallBack() {
                    @Override
                    public void sure() {
                        Intent intent = new Intent(OldVehicleVerifyActivity.this, CameraActivity.class);
                        // This path is rebuilt in onActivityResult from the same file name
                        // "driverLisence.jpg", so the two names must stay identical or the result
                        // handler reads a different file.
                        intent.putExtra("outputFilePath", FileUtil.getSaveFile(getApplication(), "driverLisence.jpg").getAbsolutePath());
                        intent.putExtra("contentType", "general");
                        intent.putExtra("methedType", "camera");
                        startActivityForResult(intent, REQUEST_CODE_VEHICLE_LICENSE);
                    }
                });
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, or a cancelled camera result, does nothing here.
        if (requestCode == REQUEST_CODE_VEHICLE_LICENSE && resultCode == Activity.RESULT_OK) {
            vehicleLisenceFile = new File(FileUtil.getSaveFile(getApplication(), "driverLisence.jpg").getAbsolutePath());
            Bitmap bmp = BitmapFactory.decodeFile(vehicleLisenceFile.getAbsolutePath());
            // Compresses at quality 60 and overwrites the same file. Both the preview decoded on
            // the next line and the upload therefore use the compressed image, so this step must
            // come before them.
            NativeUtil.compressBitmap(bmp, 60, vehicleLisenceFile.getAbsolutePath(), true);
            old_vehicle_verify_vehiclePic_iv.setBackground(new BitmapDrawable(BitmapFactory.decodeFile(vehicleLisenceFile.toString())));
            uploadDreverLisence();
        }
    }

    /**
     * Set in onActivityResult just before uploadDreverLisence reads it as the multipart file.
     */
    File vehicleLisenceFile;

    /**
     * Posts the compressed photo as multipart form data, with the current user's id and the OCR
     * type, then checks the result against the passed-in vehicle. Network errors hide the loader
     * and show a toast. Parse errors, missing keys or a non-JSON body fall into the catch and show
     * the retry toast.
     */
    private void uploadDreverLisence() {
        showLoading("上传中");
        Map<String, String> map = new HashMap();
        map.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        map.put("ocrType", "DRIVER_CARD_OCR");

        // The file goes in the part named "orcImage" with file name "mfile"; the map entries are
        // sent as ordinary form fields.
        OkHttpUtils.post()
                .url(ModelConstant.USER_API + "/rpc/vehicleUserInterface/ka1cheOcrAnalysis")
                .addFile("orcImage", "mfile", vehicleLisenceFile)
                .addHeader("Content-Type", "multipart/form-data")
                .params(map)
                .build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), "上传识别失败", Toast.LENGTH_SHORT);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jobject = new JSONObject(response);
                            // Success needs the "status" field to read "200". On success, "obj"
                            // holds a nested JSON string that is parsed separately for each of the
                            // three keys. A missing key throws and lands in the catch below.
                            if (jobject.getString("status").equals("200")) {
                                String carNum = new JSONObject(jobject.getString("obj")).getString("carNumber");
                                String vehicleNewType = new JSONObject(jobject.getString("obj")).getString("vehicleNewType");
                                String vehicleNewLength = new JSONObject(jobject.getString("obj")).getString("vehicleNewLength");
                                // An exact, case-sensitive string match: with vehicle number
                                // "A12345", an OCR result of "a12345" or "A12345 " takes the
                                // mismatch branch.
                                if (carNum.equals(vehicle.getVehicleNumber())) {
                                    // Recognition counts as failed only when both type and length
                                    // are blank; one non-blank value is enough to proceed.
                                    if (Utils.isBlank(vehicleNewType) && Utils.isBlank(vehicleNewLength)) {
                                        DialogUtils.showToast(getApplicationContext(), "识别失败，请重新上传识别");
                                    } else {
                                        new XPopup.Builder(OldVehicleVerifyActivity.this)
                                                .asConfirm("认证成功", "恭喜您认证成功", new OnConfirmListener() {
                                                    @Override
                                                    public void onConfirm() {
                                                        finish();
                                                    }
                                                })
                                                .show();
                                        // Called right after the popup is shown, not from
                                        // onConfirm, so the backend call starts while the popup is
                                        // visible. Confirming the popup closes the screen.
                                        notifyBack();
                                    }

                                } else {
                                    DialogUtils.showToast(getApplicationContext(), "车辆行驶证有误");
                                }


                            } else {
                                ToastUtils.showToast(getApplicationContext(), jobject.getString("message"), Toast.LENGTH_SHORT);
                            }

                        } catch (Exception e) {
                            DialogUtils.showToast(getApplicationContext(), "识别失败，请重新上传识别");
                            e.printStackTrace();
                        }

                    }


                });
    }

    /**
     * Tells the backend that OCR verification passed, sending a JSON body with userId and
     * vehicleNum. If building the JSON throws, the exception is swallowed and whatever was already
     * put is still sent.
     */
    private void notifyBack() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            object.put("vehicleNum", vehicle.getVehicleNumber());
        } catch (Exception e) {
            e.getMessage();
        }

        String url = ModelConstant.USER_URL + "/restful/userApi/afterVehOcrVerifySuccess.do";
        HttpUtils.postParams(url, object.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                DialogUtils.showToast(OldVehicleVerifyActivity.this.getApplicationContext(), "车辆认证成功，通知后台失败");
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                try {
                    String json = response;
                    JSONObject jobject = new JSONObject(json);
                    String status = jobject.getString("code");
                    // The backend marks success with code "000". Any other code, like a transport
                    // failure, shows the same "verified but notify failed" toast.
                    if (status.equals("000")) {
                        DialogUtils.showToast(OldVehicleVerifyActivity.this.getApplicationContext(), "认证成功");
                    } else {
                        DialogUtils.showToast(OldVehicleVerifyActivity.this.getApplicationContext(), "车辆认证成功，通知后台失败");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }

            }
        });
    }
}
