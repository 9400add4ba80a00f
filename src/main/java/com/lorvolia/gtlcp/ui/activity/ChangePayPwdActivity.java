/*
 * Second step of changing the payment password: it takes the old password from the launching
 * Intent's "oldPwd" extra and checks the two new-password fields. It then posts the user id, the
 * old password and the new password as JSON to the modify-pay-password endpoint. The server's
 * message is toasted on every parseable reply. Only a response code of "000" sets RESULT_OK and
 * finishes, which lets the launching step close as well.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONException;
import org.json.JSONObject;

public class ChangePayPwdActivity extends BaseActivity {

    Button sureBtn;
    ImageView backIv;
    EditText newPwdEt;
    EditText surePwdEt;
    String oldPwd;

    @Override
    public Object offerLayout() {
        return R.layout.change_pay_pwd_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);


        // This must be read before the confirm button can be tapped. If the extra is absent the
        // value is null, and org.json's put with a null value removes the key, so the request
        // would carry no oldPayPassword.
        oldPwd = getIntent().getStringExtra("oldPwd");
        initView();

    }

    @Override
    public void destory() {

    }

    private void initView(){
        sureBtn = findViewById(R.id.change_pay_pwd_btn);
        backIv = findViewById(R.id.change_pay_pwd_back_iv);
        newPwdEt = findViewById(R.id.change_pay_pwd_new_pwd_et);
        surePwdEt = findViewById(R.id.change_pay_pwd_sure_pwd_et);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The checks run in this order and return at the first one that fails, so only one
                // toast shows per tap. The request is sent only when all four pass.
                if (Utils.isBlank(newPwdEt.getText().toString())){
                    Toast.makeText(ChangePayPwdActivity.this, "请输入新支付密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The length must be exactly 6 characters; for example "12345" (5) and "1234567"
                // (7) are both rejected here.
                if (newPwdEt.getText().toString().length() !=6){
                    Toast.makeText(ChangePayPwdActivity.this, "密码长度必须是6位", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (Utils.isBlank(surePwdEt.getText().toString())){
                    Toast.makeText(ChangePayPwdActivity.this, "请输入确认密码", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The confirmation must match the new password character for character; "123456"
                // and "123457" fail here.
                if (!surePwdEt.getText().toString().equals(newPwdEt.getText().toString())){
                    Toast.makeText(ChangePayPwdActivity.this, "两次密码输入不一致，请重新输入", Toast.LENGTH_SHORT).show();
                    return;
                }
                changePayPwd();
            }
        });

    }

    private void changePayPwd(){
        // The loading indicator appears before the request, and both callbacks hide it, so it
        // never stays up after a reply or a failure.
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("oldPayPassword", oldPwd);
            jsonObject.put("newPayPassword", newPwdEt.getText().toString().trim());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/modifyPayPassword.do", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String result) {
                hideLoading();
                // The failure text from HttpUtils is shown exactly as it arrives.
                ToastUtils.showToast(getApplicationContext(), result, Toast.LENGTH_SHORT);

            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    // If the reply is not JSON, or lacks "message" or "code", getString throws.
                    // The catch then skips the toast and keeps the screen open.
                    JSONObject ret = new JSONObject(result);
                    ToastUtils.showToast(ChangePayPwdActivity.this.getApplicationContext(), ret.getString("message"), Toast.LENGTH_SHORT);
                    // Any other code leaves this screen open, so the user can edit the fields and
                    // tap confirm again.
                    if (ret.getString("code").equals("000")) {
                        // ChangePayPwdFirstActivity reads RESULT_OK in onActivityResult and
                        // finishes itself too.
                        setResult(RESULT_OK);
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        });
    }
}
