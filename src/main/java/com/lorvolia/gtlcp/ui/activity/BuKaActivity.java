/*
 * Lets a user request a replacement for a card whose number and type arrive as intent extras.
 * After the views are found and wired, the screen asks the server for the replacement fee and
 * shows it. The user opens the type chooser and picks outlet pickup or mail, and the single input
 * field is relabelled to ask for either a new card number or a mailing address. The chosen type
 * lives in the shared type field. The confirm button checks both choices and submits the request,
 * and a success dialog closes the screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BuKaActivity extends BaseActivity {

    /**
     * Views are found manually in initView rather than by annotation, so they are null until
     * initView has run.
     */
    Button buka_sure_btn;
    EditText buka_address_et;
    RelativeLayout buka_select_layout;
    ImageView backIv;
    TextView oldNoTv;
    TextView priceTv;
    TextView buka_type;
    TextView buka_address_desc;
    TextView buka_address_tv;
    TextView buka_cancle_tv;
    TextView buka_underLine_tv;
    TextView buka_mall_tv;

    String oldCardNo;
    String cardType = "";
    // 1-网点自提，2-邮寄补卡
    int type = 0;
    @Override
    public Object offerLayout() {
        return R.layout.buka_layout;
    }

    @Override
    public void onBindView() {
        this.hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(BuKaActivity.this, R.color.color9999);
        LatteApplication.instance.addActivity(this);

        //获取老卡卡号
        oldCardNo = getIntent().getStringExtra("oldCardNo");
        // Both extras are read before initView, which shows oldCardNo and sends both values in the
        // fee request.
        cardType = getIntent().getStringExtra("cardType");

        initView();
    }
    private void initView() {
        buka_sure_btn = (Button) findViewById(R.id.buka_sure_btn);
        buka_address_et = (EditText) findViewById(R.id.buka_address_et);
        buka_select_layout = (RelativeLayout) findViewById(R.id.buka_select_layout);
        backIv = (ImageView) findViewById(R.id.iv_buka_back);
        oldNoTv = (TextView) findViewById(R.id.buka_old_card_no);
        priceTv = (TextView) findViewById(R.id.buka_price_tv);
        buka_type = (TextView) findViewById(R.id.buka_type);
        buka_address_desc = (TextView) findViewById(R.id.buka_address_desc);
        buka_address_tv = (TextView) findViewById(R.id.buka_address_tv);
        buka_cancle_tv = (TextView) findViewById(R.id.buka_cancle_tv);
        buka_underLine_tv = (TextView) findViewById(R.id.buka_underLine_tv);
        buka_mall_tv = (TextView) findViewById(R.id.buka_mall_tv);
        // The type chooser starts hidden; tapping buka_type opens it.
        buka_select_layout.setVisibility(View.GONE);
        oldNoTv.setText(oldCardNo);
        buka_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //补卡 1网点自提，2-邮寄补卡
                if(type == 0){
                    DialogUtils.showToast(BuKaActivity.this,"请选择补卡类型");
                    return;
                }

                // The one input field carries the new card number for type 1 and the mailing
                // address for type 2, so the prompt shown depends on type; type is 1 or 2 here
                // because 0 returned above.
                if(Utils.isBlank(buka_address_et.getText().toString().trim())){
                    String msg = "";
                    if(type == 1){
                        msg = "请输入新卡卡号";
                    }
                    if(type == 2){
                        msg = "请输入邮寄地址";
                    }

                    DialogUtils.showToast(BuKaActivity.this,msg);
                    return;
                }

                // Type 1 sends the input as newNo with replaceType "01"; type 2 sends it as
                // address with "02", the other argument being an empty string.
                if(type == 1){
                    supplementCard(buka_address_et.getText().toString().trim(),"","01");
                }
                if(type == 2){
                    supplementCard("",buka_address_et.getText().toString().trim(),"02");
                }

            }
        });
        buka_underLine_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Choosing outlet pickup relabels the input for a new card number and closes the
                // chooser.
                buka_type.setText("网点自提");
                buka_address_desc.setText("请输入新卡卡号");
                buka_address_tv.setText("新卡卡号：");
                buka_address_et.setHint("请输入新卡卡号");
                type = 1;
                buka_select_layout.setVisibility(View.GONE);
            }
        });
        buka_mall_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buka_type.setText("邮寄补卡");
                buka_address_desc.setText("请输入邮寄地址");
                buka_address_et.setHint("请输入邮寄地址");
                buka_address_tv.setText("邮寄地址：");
                type = 2;
                buka_select_layout.setVisibility(View.GONE);
            }
        });
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        buka_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only hides the chooser and leaves any earlier type in place.
                buka_select_layout.setVisibility(View.GONE);
            }
        });
        buka_type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buka_select_layout.setVisibility(View.VISIBLE);
            }
        });

        // The fee request starts once all views exist, because its callback writes into priceTv or
        // finishes the activity.
        getSupplementCardPrice();
    }

    @Override
    public void destory() {

    }

    private void getSupplementCardPrice(){
       // A loading indicator is shown here and each callback hides it first.
       showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cardNo",oldCardNo);
            jsonObject.put("cardType",cardType);
        }catch (Exception e){
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.PAY_URL+"/restful/account/getSettlementCardReplaceConfig.do")
                .addParams("paramMap",jsonObject.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(),"服务器异常");

            }

            @Override
            public void onResponse(String s) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(s);
                    // config is parsed as a JSON string before code is checked, so a reply without
                    // a readable config goes to the JSONException branch, not the else branch.
                    JSONObject jsonObject_1 = new JSONObject(jsonObject.getString("config"));
                    // Code "000" is success; the fee comes from configValues, formatted by
                    // Utils.getTradeAmountYuan before being shown.
                    if(jsonObject.getString("code").equals("000")) {
                        priceTv.setText("补卡将收取手续费"+Utils.getTradeAmountYuan(jsonObject_1.getString("configValues"))+"元");
                    }else{
                        // Any other code finishes the activity and then shows a toast with the
                        // activity as context.
                        finish();
                        Toast.makeText(BuKaActivity.this,"获取补卡费用失败,请稍后再试",Toast.LENGTH_SHORT).show();
                    }
                }catch (JSONException e){
                    DialogUtils.showToastShort(getApplicationContext(),"获取补卡费用返回解析异常");
                    e.printStackTrace();
                }
            }
        });
    }

    private void supplementCard(String newNo,String address,String type){
        showLoading("请求中");

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("oldCardNum",oldCardNo);
            jsonObject.put("newCardNum",newNo);
            jsonObject.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("mailAddress",address);
            // The request number is the current time in milliseconds as a string, so two
            // submissions in the same millisecond would share it.
            jsonObject.put("requestNum",System.currentTimeMillis()+"");
            jsonObject.put("replaceType",type);
        }catch (JSONException e){
            e.printStackTrace();
        }
        OkHttpUtils.post().url(ModelConstant.PAY_URL+"/restful/account/doReplaceSettlementCard.do")
                .addParams("paramMap",jsonObject.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(),"网络异常,请稍后再试");
            }

            @Override
            public void onResponse(String s) {
                hideLoading();
                try{
                    JSONObject jsonObject = new JSONObject(s);
                    // On code "000" a dialog reports success, and the screen finishes only when
                    // the user taps its button; otherwise the server's message is shown and the
                    // user can submit again.
                    if(jsonObject.getString("code").equals("000")){
                        AlertDialog.Builder builder = new AlertDialog.Builder(BuKaActivity.this);
                        builder.setTitle("提示");
                        builder.setMessage("补卡申请提交成功，请联系客服进行处理。客服电话："+"400-000-0000");
                        builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                finish();
                            }
                        }).create().show();
                    }else {
                        DialogUtils.showToastShort(getApplicationContext(),jsonObject.getString("message"));
                    }

                }catch (JSONException e){
                    DialogUtils.showToastShort(getApplicationContext(),"补卡返回解析异常");
                    e.printStackTrace();
                }
            }
        });
    }
}
