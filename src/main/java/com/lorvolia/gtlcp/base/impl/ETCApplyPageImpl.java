/*
 * Shows an ETC application screen whose back icon closes the hosting activity and whose apply
 * button registers the current user with the user-contract service. The request sends the user's
 * ID card number and name. Only a status "200" reply opens CommWebViewActivity with the ETC
 * application URL for this user; any other reply, or a failed request, keeps the user on this page
 * and shows a toast.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONObject;

public class ETCApplyPageImpl extends BasePage {
    public Activity context;

    ImageView etc_apply_impl_backIv;
    Button etc_apply_impl_applyBtn;

    public ETCApplyPageImpl(Activity context) {
        super(context);
        this.context = context;
        initView();
    }

    @Override
    public Object setContentView() {
        return R.layout.etc_apply_page;
    }

    private void initView() {

        etc_apply_impl_backIv = (ImageView) view.findViewById(R.id.etc_apply_impl_backIv);
        etc_apply_impl_applyBtn = (Button) view.findViewById(R.id.etc_apply_impl_applyBtn);

        etc_apply_impl_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Finishing the host activity closes this page with it.
                context.finish();

            }
        });

        etc_apply_impl_applyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etcserRegister();
            }
        });
    }

    @Override
    public void init() {

    }

    /**
     * Each press shows a loading indicator and sends a new registration request; both callbacks
     * hide the indicator before acting.
     */
    private void etcserRegister() {
        showLoading("请求中");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("IdNum", LatteApplication.instance.getCurrentUser().getUserInfoIdCard());
            jsonObject.put("userName", LatteApplication.instance.getCurrentUser().getUserName());
        } catch (Exception e) {
            e.getStackTrace();
        }


        HttpUtils.postJson(ModelConstant.USER_API+"/rpc/userContractInterface/userRegister", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {

                hideLoading();
                // On a network failure a fixed server-error message is shown, not errorMsg.
                DialogUtils.showToast(context.getApplicationContext(), "服务器异常，请稍后再试");

            }

            @Override
            public void onSucced(String msg) {

                hideLoading();


                try {

                    JSONObject jsonObject = new JSONObject(msg);

                    if (jsonObject.getString("status").equals("200")) {
                        Intent intent = new Intent(context, CommWebViewActivity.class);
                        // The user ID is appended directly after ETC_Apply_URL, so that constant
                        // has to end where a query parameter can begin.
                        intent.putExtra("url", ModelConstant.ETC_Apply_URL + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
                        context.startActivity(intent);

                    } else {
                        // Any status other than "200" shows the server's "message" text and stays
                        // on this page.
                        DialogUtils.showToast(context.getApplicationContext(), jsonObject.getString("message"));
                    }

                } catch (Exception e) {
                    e.getStackTrace();
                }


            }
        });

    }
}
