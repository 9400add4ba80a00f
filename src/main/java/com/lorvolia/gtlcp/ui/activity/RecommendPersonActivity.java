/*
 * Lets the user submit a recommender's phone number or skip the step, and either way ends on
 * MainActivity. On submit the trimmed text must pass RegularVerification.isMobile. It is then
 * posted as JSON with the id of the last stored User to the server's userReferrer endpoint. The
 * screen moves to MainActivity only when the response code is "000"; otherwise the server's
 * message or an error is shown as a toast. The view fields are filled in by
 * RecommendPersonActivity_ViewBinding.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.design.widget.TextInputEditText;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.RegularVerification;

import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class RecommendPersonActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Package-private so RecommendPersonActivity_ViewBinding, in the same package, can assign
     * these fields; its unbind sets them back to null.
     */
    Button jumpBtn;
    Button submitBtn;
    LinearLayout backLayout;
    TextInputEditText personAccount;

    @Override
    public Object offerLayout() {

        // The view ids that the binding class looks up (jump_btn, btn_submit, tv_person_account,
        // orecmmend_person_back_layout) must exist in this layout.
        return R.layout.reconnmend_person_layout;
    }

    @Override
    public void onBindView() {

        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.gray);
        LatteApplication.instance.addActivity(this);
        // All three views share this activity as their listener, and onClick tells them apart by
        // view id.
        jumpBtn.setOnClickListener(this);
        backLayout.setOnClickListener(this);
        submitBtn.setOnClickListener(this);
    }

    @Override
    public void destory() {

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()){

            case R.id.jump_btn:

                Intent mainIntent = new Intent(this, MainActivity.class);
                startActivity(mainIntent);
                // finish() removes this screen, so pressing Back from MainActivity does not return
                // here.
                finish();
                break;

            case R.id.btn_submit:

                //判断手机号码格式是否正确
                if (!RegularVerification.isMobile(personAccount.getText().toString().trim())) {

                    // Shows the message on the input itself, and the return stops before any
                    // loading dialog or request is started.
                    personAccount.setError("无效的手机号");
                    return;
                }

                // The same trimmed text is validated and sent, so surrounding spaces never reach
                // the server.
                sendRefferAccount(personAccount.getText().toString().trim());

                break;
        }
    }

    private void sendRefferAccount(String refferAccount){

        // Every path that ends this flow must call hideLoading: the early return for a missing
        // user, onFailure and onSucced.
        showLoading("上传中");

        JSONObject object = new JSONObject();
        //获取用户ID信息
        try {

            // LitePal's findLast returns the most recently stored User row, or null when the table
            // is empty.
            User user = DataSupport.findLast(User.class);
            if (user == null || user.getUserId() == null) {

                ToastUtils.showToast(getApplicationContext(), "用户信息有误~请重新登录~", Toast.LENGTH_SHORT);
                hideLoading();
                return;
            }

            // The server reads the keys "userId" and "referrerAccount" from the body.
            object.put("userId", user.getUserId());
            object.put("referrerAccount", refferAccount);
        } catch (Exception e) {

            e.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/userApi/userReferrer.do", object.toString(), new MCallBack() {

            @Override
            public void onFailure(String result) {

                ToastUtils.showToast(getApplicationContext(), result, Toast.LENGTH_SHORT);
                hideLoading();
            }

            @Override
            public void onSucced(String result) {

                // Hiding first means the dialog is dismissed on every branch below, including a
                // parse failure.
                hideLoading();
                try {

                    JSONObject jsonObject = new JSONObject(result);
                    // getString throws when "code" or "message" is absent, and the catch below
                    // turns that into the parse-error toast.
                    if (jsonObject.getString("code").equals("000")) {

                        Intent mainIntent = new Intent(RecommendPersonActivity.this, MainActivity.class);
                        startActivity(mainIntent);
                        finish();
                    }
                    else {

                        ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), Toast.LENGTH_SHORT);
                    }

                } catch (Exception e) {

                    e.printStackTrace();

                    ToastUtils.showToast(getApplicationContext(), "提交推荐人信息，解析错误", Toast.LENGTH_SHORT);
                }

            }
        });
    }
}
