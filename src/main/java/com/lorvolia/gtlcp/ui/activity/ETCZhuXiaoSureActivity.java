/*
 * Confirmation screen for an ETC cancellation request. onBindView reads a vehicle JSON string from
 * the launching intent, wires the click listeners, and shows the ID card and licence images when
 * the user's audit status is not "01". Tapping submit builds a JSON request from that vehicle
 * data, the current user and three bank fields, then posts it. A "000" reply closes the screen
 * with RESULT_OK.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONObject;

public class ETCZhuXiaoSureActivity extends BaseActivity implements View.OnClickListener {
    ImageView etc_zhuxiao_sure_backIv;
    ImageView etc_zhuxiao_sure_idcard_front_iv;
    ImageView etc_zhuxiao_sure_idcard_back_iv;
    ImageView etc_zhuxiao_sure_vehicle_lisence_iv;
    TextView etc_zhuxiao_sure_name_tv;
    EditText etc_zhuxiao_sure_bank_card_no_et;
    EditText etc_zhuxiao_sure_bank_name_et;
    EditText etc_zhuxiao_sure_child_bank_name_et;
    Button etc_zhuxiao_sure_btn;
    /**
     * Supplies the image URL prefix and the ID card image names shown in onBindView.
     */
    CompleteUserMaterialVo mVo;
    User user;
    /**
     * Raw JSON from the "vehicleInfo" intent extra; onBindView and offerEtcFeedback each parse it
     * again.
     */
    String vehicleInfo;

    @Override
    public Object offerLayout() {
        return R.layout.etc_zhuxiao_sure_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        vehicleInfo = getIntent().getStringExtra("vehicleInfo");
        etc_zhuxiao_sure_backIv.setOnClickListener(this);
        etc_zhuxiao_sure_idcard_front_iv.setOnClickListener(this);
        etc_zhuxiao_sure_idcard_back_iv.setOnClickListener(this);
        etc_zhuxiao_sure_vehicle_lisence_iv.setOnClickListener(this);
        etc_zhuxiao_sure_btn.setOnClickListener(this);

        mVo = LatteApplication.instance.getCompleteUserMaterialVo();
        user = LatteApplication.instance.getCurrentUser();

        // A null or malformed vehicleInfo, or a null user or audit status, lands in the outer
        // catch and leaves all three images empty.
        try {
            JSONObject object = new JSONObject(vehicleInfo);
            if (!user.getAuditStatus().equals("01")) {
                try {
                    // Each URL is the prefix joined directly to the image name, with nothing
                    // inserted between them.
                    ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mVo.getUserIdCardFrontImg(), etc_zhuxiao_sure_idcard_front_iv);
                    ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + mVo.getUserIdCardBackImg(), etc_zhuxiao_sure_idcard_back_iv);
                    ImageLoader.getInstance().displayImage(mVo.getWebImgUrl() + object.getString("registrationPictureA"), etc_zhuxiao_sure_vehicle_lisence_iv);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        // Only the back and submit ids are handled; taps on the three image views match no case
        // and do nothing.
        switch (view.getId()) {
            case R.id.etc_zhuxiao_sure_backIv:
                finish();
                break;
            case R.id.etc_zhuxiao_sure_btn:
                if (checkInfo()) {
                    offerEtcFeedback();
                }
                break;
        }
    }

    /**
     * Returns true for every call, so each submit tap sends a request.
     */
    private Boolean checkInfo() {
        return true;
    }

    private void offerEtcFeedback() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        // If parsing or any key lookup fails, the loading dialog closes and no request is sent.
        try {
            JSONObject cardInfo = new JSONObject(vehicleInfo);
            // Built as a string from the current time in milliseconds.
            object.put("requestId", "" + System.currentTimeMillis());//请求流水号
            object.put("userId", LatteApplication.instance.getCurrentUser().getUserId()); //用户Id
            object.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount()); //用户账号
            object.put("vehicleUserId", cardInfo.getString("vehicleUserId")); //车辆用户Id
            object.put("vehicleNumber", cardInfo.getString("vehicleNumber")); //车牌号码
            object.put("feedbackType", "3");//注销标记
            object.put("advise", ""); //意见
            object.put("serviceScore", ""); //评分
            // The submitted ID card image names come from vehicleInfo, not from mVo, which
            // supplied the images displayed on screen.
            object.put("idFrontImg", cardInfo.getString("userIdCardFrontImg")); //身份证(正面)
            object.put("idBackImg", cardInfo.getString("userIdCardBackImg")); //身份证(反面)
            // etcCardNo reuses the vehicleUserId value sent above.
            object.put("etcCardNo", cardInfo.getString("vehicleUserId"));
            // Bank fields are sent trimmed, empty strings included.
            object.put("bankName", etc_zhuxiao_sure_bank_name_et.getText().toString().trim());//开户行
            object.put("bankBranchName", etc_zhuxiao_sure_child_bank_name_et.getText().toString().trim());//开户支行
            object.put("acctNo", etc_zhuxiao_sure_bank_card_no_et.getText().toString().trim());//银行账号
            object.put("registrationImg", cardInfo.getString("registrationPictureA")); //行驶证主页
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            return;
        }
        // Both callbacks call hideLoading, which balances the showLoading at the top.
        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/etc/offerEtcFeedback.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                // A transport failure only closes the loading dialog; no message is shown and the
                // screen stays open.
                hideLoading();
            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(data);
                    // "000" means accepted: a toast, RESULT_OK for the caller, then finish. Any
                    // other code shows the server's message and keeps the form for another try. A
                    // reply that is not JSON or lacks these keys is only logged.
                    if (object.getString("code").equals("000")) {
                        DialogUtils.showToast(getApplicationContext(), "注销申请提交成功~请等待审核");
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        DialogUtils.showToast(getApplicationContext(), object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Empty; this screen releases nothing of its own here.
     */
    @Override
    public void destory() {

    }
}
