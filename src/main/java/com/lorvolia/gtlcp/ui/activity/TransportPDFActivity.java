/*
 * Shows whether the current user has signed each of two transport contracts, and opens the signing
 * screen for either one. onBindView wires the back button and two rows, and each row starts
 * TransportPDFSignActivity with a "type" extra of 1 or 2. Every onResume asks the server again
 * through checkSignContractInfo, so both status labels are refreshed whenever this screen returns
 * to the foreground, including after the signing screen finishes.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.util.Log;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

public class TransportPDFActivity extends BaseActivity {

    ImageView iv_back;

    RelativeLayout kayicheLayout;
    RelativeLayout anhuiLayout;

    /**
     * Status label for the row that opens type 1; its text comes from isSignStatus.
     */
    TextView kayiche_statusTv;

    /**
     * Status label for the row that opens type 2; its text comes from isSignStatusAh.
     */
    TextView anhuikayiche_statusTv;

    @Override
    public Object offerLayout() {
        return R.layout.transoprt_pdf_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        kayicheLayout = (RelativeLayout) findViewById(R.id.kayicheLayout);
        anhuiLayout = (RelativeLayout) findViewById(R.id.anhuiLayout);
        kayiche_statusTv = (TextView) findViewById(R.id.kayiche_statusTv);
        anhuikayiche_statusTv = (TextView) findViewById(R.id.anhuikayiche_statusTv);

        iv_back.setOnClickListener(view -> finish());

        // The type extra selects the contract on the signing screen, which sends 1 as companyType
        // "01" and any other value as "02".
        kayicheLayout.setOnClickListener(view -> {
            Intent intent = new Intent(TransportPDFActivity.this, TransportPDFSignActivity.class);
            intent.putExtra("type", 1);
            startActivity(intent);
        });
        anhuiLayout.setOnClickListener(view -> {
            Intent intent = new Intent(TransportPDFActivity.this, TransportPDFSignActivity.class);
            intent.putExtra("type", 2);
            startActivity(intent);
        });
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Checking here rather than in onBindView means a contract signed on the next screen
        // already shows as signed when the user comes back.
        checkSignContractInfo();
    }

    @Override
    public void destory() {

    }

    /**
     * Posts the user id as a JSON string in the form field paramMap and updates both labels from
     * the reply. The loading indicator is hidden on a network error, on any reply before it is
     * parsed, and when building the request throws.
     */
    private void checkSignContractInfo() {

        try {
            showLoading("请求中");

            JSONObject jsonObject = new JSONObject();
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());

            OkHttpUtils
                    .post()
                    .url(ModelConstant.USER_URL + "/restful/userApi/checkSignContractInfo.do")
                    .addParams("paramMap", jsonObject.toString())
                    .build()
                    .execute(new StringCallback() {
                        @Override
                        public void onError(com.squareup.okhttp.Request request, Exception e) {
                            e.printStackTrace();
                            hideLoading();
                        }

                        @Override
                        public void onResponse(String s) {
                            hideLoading();
                            Log.d("获取签名:", s);
                            try {
                                JSONObject jsonObject = new JSONObject(s);
                                // Only a code of "000" touches the labels; any other code toasts
                                // the reply's message. A missing key makes getString throw, and
                                // the catch below swallows it, so the labels keep their previous
                                // text.
                                if (jsonObject.getString("code").equals("000")) {

                                    // Exactly "00" gives the red 未签约 text; any other value, for
                                    // example "01", gives the gray 已签约 text.
                                    if (jsonObject.getString("isSignStatus").equals("00")) {
                                        kayiche_statusTv.setText("未签约");
                                        kayiche_statusTv.setTextColor(getResources().getColor(R.color.red));
                                    } else {
                                        kayiche_statusTv.setText("已签约");
                                        kayiche_statusTv.setTextColor(getResources().getColor(R.color.gray));
                                    }

                                    // The second label follows the same rule, read from
                                    // isSignStatusAh.
                                    if (jsonObject.getString("isSignStatusAh").equals("00")) {
                                        anhuikayiche_statusTv.setText("未签约");
                                        anhuikayiche_statusTv.setTextColor(getResources().getColor(R.color.red));
                                    } else {
                                        anhuikayiche_statusTv.setText("已签约");
                                        anhuikayiche_statusTv.setTextColor(getResources().getColor(R.color.gray));
                                    }

                                } else {
                                    DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
        }

    }

}
