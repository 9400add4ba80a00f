/*
 * Lets the user pick or type a recharge amount and enter another person's settlement card number.
 * It then looks that card up on the pay service and, after the user confirms the owner's name,
 * returns the card and account details to the calling activity as a result. onClick drives the
 * screen: the six preset amount views restyle the selection and fill amountEt, the back view
 * finishes, and the confirm button checks the card field before calling getCardOwnnerInfo. The
 * lookup callback stores the reply fields in the activity's String fields, which the dialog's
 * confirm handler then packs into the result Intent together with the amount read from amountEt at
 * that moment.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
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

public class RechargeToOtherSelectAccountActivity extends BaseActivity implements View.OnClickListener {

    private EditText cardNoEt;
    private Button sureBtn;
    private ImageView backIv;
    /**
     * Amount field, filled by the preset views or typed in directly; its trimmed text is returned
     * under "cash".
     */
    EditText amountEt;
    TextView yibaiTv;
    TextView erbaiTv;
    TextView wubaiTv;
    TextView yiqianTv;
    TextView erqianTv;
    TextView wuqianTv;
    /**
     * Set from the card lookup reply, except cardNo, which comes from the input field. They are
     * read by the dialog's confirm button and hold the values of the most recent successful
     * lookup.
     */
    String accountId,cardNo,vehicleNum,userName,scardIssuerOrg,beRechargeUserId;
    TextView rechargeToOtherTv,kuaisuDescTv,putongDescTv;
    @Override
    public Object offerLayout() {
        return R.layout.recharge_to_other;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        initView();
    }

    private void initView() {
        cardNoEt = (EditText)findViewById(R.id.recharge_to_other_cardNo_et);
        sureBtn = (Button)findViewById(R.id.recharge_to_other_sure_btn);
        backIv = (ImageView)findViewById(R.id.recharge_to_other_back);
        amountEt  = (EditText)findViewById(R.id.recharge_to_other_cash_et);
        yibaiTv = (TextView)findViewById(R.id.recharge_yibai_tv);
        erbaiTv = (TextView)findViewById(R.id.recharge_erbai_tv);
        wubaiTv = (TextView)findViewById(R.id.recharge_wubai_tv);
        yiqianTv = (TextView)findViewById(R.id.recharge_yiqian_tv);
        erqianTv = (TextView)findViewById(R.id.recharge_erqian_tv);
        wuqianTv = (TextView)findViewById(R.id.recharge_wuqian_tv);




        // One listener, this activity, serves the back, confirm and preset views; onClick tells
        // them apart by view id.
        backIv.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        yibaiTv.setOnClickListener(this);
        erbaiTv.setOnClickListener(this);
        wubaiTv.setOnClickListener(this);
        yiqianTv.setOnClickListener(this);
        erqianTv.setOnClickListener(this);
        wuqianTv.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each preset case gives the tapped view the selected background and every other preset
        // the plain one, so after a tap only that preset looks selected. It then copies the view's
        // label into amountEt with the "元" unit removed, so a label such as "200元" becomes "200".
        switch (v.getId()){
            case R.id.recharge_erbai_tv:
                yibaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                erbaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner_recharge_text_select));
                wubaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                yiqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                erqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                wuqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                amountEt.setText(erbaiTv.getText().toString().replace("元",""));
                break;
            case R.id.recharge_erqian_tv:
                yibaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                erbaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                wubaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                yiqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                erqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner_recharge_text_select));
                wuqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                amountEt.setText(erqianTv.getText().toString().replace("元",""));
                break;
            case R.id.recharge_wubai_tv:
                yibaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                erbaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                wubaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner_recharge_text_select));
                yiqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                erqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                wuqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                amountEt.setText(wubaiTv.getText().toString().replace("元",""));
                break;
            case R.id.recharge_wuqian_tv:
                yibaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                erbaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                wubaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                yiqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                erqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                wuqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner_recharge_text_select));
                amountEt.setText(wuqianTv.getText().toString().replace("元",""));
                break;
            case R.id.recharge_yibai_tv:
                yibaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner_recharge_text_select));
                erbaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                wubaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                yiqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                erqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                wuqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                amountEt.setText(yibaiTv.getText().toString().replace("元",""));
                break;
            case R.id.recharge_yiqian_tv:
                yibaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                erbaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                wubaiTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                yiqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner_recharge_text_select));
                erqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                wuqianTv.setBackground(getResources().getDrawable(R.drawable.shape_corner));
                amountEt.setText(yiqianTv.getText().toString().replace("元",""));
                break;
            case R.id.recharge_to_other_back:
                finish();
                break;
            // The card number must be non-blank after trimming; otherwise a short toast asks for
            // it and no request is sent.
            case R.id.recharge_to_other_sure_btn:
                if (Utils.isBlank(cardNoEt.getText().toString().trim())){
                    Toast.makeText(this,"请输入结算卡卡号",Toast.LENGTH_SHORT).show();
                    return;
                }else {
                    getCardOwnnerInfo();
                }
                break;
        }

    }

    /**
     * Posts the trimmed card number as scardNum. On a "000" code it shows a confirmation dialog
     * with the owner's name and card number; any other code shows a long toast saying the card
     * number is wrong.
     */
    private void getCardOwnnerInfo() {
        showLoading("请求中");
        JSONObject object = new JSONObject();
        try {
            object.put("scardNum",cardNoEt.getText().toString().trim());

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // A network failure shows the message passed to onFailure and leaves the screen as it is,
        // so the user can tap confirm again.
        HttpUtils.postParams(ModelConstant.PAY_URL+ "/restful/account/getAccountInfoByScardNum.do", object.toString(), new MCallBack() {
            @Override
            public void onFailure(String strMsg) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(),strMsg,0);
            }

            @Override
            public void onSucced(String jData) {
                // The loading dialog is hidden first, so it closes on every outcome, including a
                // parse error below.
                hideLoading();
                System.out.println("检索结算卡号===="+jData);
                try {
                    JSONObject object = new JSONObject(jData);
                    // Each getString throws JSONException when its key is missing, and the catch
                    // below only logs it, so a success reply that lacks any of these fields shows
                    // no dialog. Fields assigned before the missing one keep their new values.
                    if (object.getString("code").equals("000")){
                        vehicleNum = object.getString("vehicleNum");
                        userName = object.getString("userName");
                        accountId = object.getString("accountId");
                        // cardNo is read from the input field when the reply arrives, not from the
                        // reply itself.
                        cardNo = cardNoEt.getText().toString().trim();
                        scardIssuerOrg = object.getString("scardIssuerOrg");
                        beRechargeUserId = object.getString("userId");
                        scardIssuerOrg.equals("01");
                        scardIssuerOrg.equals("02");
                        // The dialog lets the user check that the looked-up owner matches the
                        // intended person before anything is returned.
                        AlertDialog.Builder builder = new AlertDialog.Builder(RechargeToOtherSelectAccountActivity.this);
                        builder.setTitle("充值提示");
                        builder.setMessage("被充值人姓名："+userName+"，被充值人卡号："+cardNo+"，请确认信息");
                        // Confirming returns RESULT_OK with the stored lookup fields, the owner's
                        // name under "beRechargeUserName" and the trimmed amount under "cash",
                        // then closes this screen; the caller receives these in its activity
                        // result.
                        builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                                Intent intent = new Intent();
                                Bundle bundle = new Bundle();
                                bundle.putString("accountId",accountId);
                                bundle.putString("cardNo",cardNo);
                                bundle.putString("vehicleNum",vehicleNum);
                                bundle.putString("beRechargeUserId",beRechargeUserId);
                                bundle.putString("scardIssuerOrg",scardIssuerOrg);
                                bundle.putString("beRechargeUserName",userName);
                                // The amount is stored with putSerializable as a String holding
                                // the trimmed text of amountEt, which may be empty if no amount
                                // was picked or typed.
                                bundle.putSerializable("cash",amountEt.getText().toString().trim());
                                intent.putExtras(bundle);
                                setResult(RESULT_OK,intent);
                                finish();
                            }
                        });
                        // Cancelling only closes the dialog. The looked-up fields stay set, and
                        // the user can edit the card number and confirm again, which repeats the
                        // lookup.
                        builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });
                        builder.create().show();
                    }else {
                        // Any code other than "000" is reported the same way, whatever message the
                        // reply carries.
                        Toast.makeText(RechargeToOtherSelectAccountActivity.this,"卡号有误，请仔细检查您的结算卡卡号",Toast.LENGTH_LONG).show();
                    }
                } catch (JSONException e) {
                    // A reply that is not valid JSON or lacks "code" is only logged; no dialog or
                    // toast appears.
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destory() {

    }
}
