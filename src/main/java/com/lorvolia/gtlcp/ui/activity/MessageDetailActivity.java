/*
 * Shows one message fetched by its id, which comes from the "messageId" extra. When logged in,
 * getMessageInfo posts the id and user id, and setData fills the time, title and content from the
 * "obj" part of the reply. A network error, a status other than "200" or an unparsable reply shows
 * a toast and closes the page. Without a login only showDialog is called and nothing is requested.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息详情页面
 */
public class MessageDetailActivity extends BaseActivity implements View.OnClickListener {


    TextView content, timetv, titleTv;
    ImageView back;

    /**
     * Set from the intent extra filled by MessageActivity with the message's infoId.
     */
    String messageId;

    @Override
    public Object offerLayout() {
        return R.layout.message_detail_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        messageId = getIntent().getStringExtra("messageId");
        content = (TextView) findViewById(R.id.message_detail_content);
        titleTv = (TextView) findViewById(R.id.message_detail_title);
        timetv = (TextView) findViewById(R.id.message_detail_time);
        back = (ImageView) findViewById(R.id.message_detail_back);
        back.setOnClickListener(this);

        // 消息需要登录去请求
        if (LatteApplication.instance.isLogin()) {
            getMessageInfo();
        } else {
            showDialog("1", this);
        }
    }

    @Override
    public void destory() {

    }

    /**
     * Only the back image is registered with this listener, and it closes the page.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.message_detail_back:
                finish();
                break;
        }
    }

    private void setData(JSONObject mjsonObject) {
        JSONObject jsonObject = null;
        try {
            // "obj" is read as a string and parsed again; a missing field throws, the catch
            // ignores it, and fields set before it keep their text.
            jsonObject = new JSONObject(mjsonObject.getString("obj"));
            timetv.setText(jsonObject.getString("createTime"));
            titleTv.setText(jsonObject.getString("messageTitle"));
            content.setText(jsonObject.getString("messageContent"));
        } catch (Exception e) {

        }
    }

    /**
     * 获取消息详情
     */
    private void getMessageInfo() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("infoId", messageId);
            // Needs a logged-in user, which onBindView checks before calling this method.
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.postString()
                .url(ModelConstant.MESSAGE_URL + "/rpc/messageInterface/getMessage")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        DialogUtils.showToast(MessageDetailActivity.this, "连接超时");
                        // After a network error the page closes, since it has no content to show.
                        finish();
                    }

                    @Override
                    public void onResponse(String s) {
                        hideLoading();
                        JSONObject jsonObject = null;
                        try {
                            jsonObject = new JSONObject(s);
                            // Checked with getString, so a numeric 200 in the reply matches too,
                            // but 200.0 would not.
                            if (jsonObject.getString("status").equals("200")) {
                                setData(jsonObject);
                            } else {
                                // Shows the server's own message text, then closes the page.
                                DialogUtils.showToast(MessageDetailActivity.this, jsonObject.getString("message"));
                                finish();
                            }
                        } catch (Exception e) {
                            // Also reached when "status" or "message" is missing, not only when
                            // the reply is not JSON.
                            DialogUtils.showToast(MessageDetailActivity.this, "json解析异常");
                            finish();
                        }
                    }
                });
    }

}
