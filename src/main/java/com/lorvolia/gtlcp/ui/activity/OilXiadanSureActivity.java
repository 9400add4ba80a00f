/*
 * Confirms an order before payment: it reads a JSON description (jsonInfo) and an orderId from the
 * starting Intent, shows the merchant name, goods name and two amounts, and on the button posts
 * userId and orderId to create the payment. On success it opens OilMerchantPayActivity with the
 * server's clazz string as tradeInfo. The screen closes when payment returns RESULT_OK or when the
 * server rejects the order.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

public class OilXiadanSureActivity extends BaseActivity {

    ImageView backIv;
    TextView nameTv;
    TextView qianghaoTv;
    EditText cashEt;
    EditText shopEt;
    Button sureBtn;

    /**
     * Raw JSON from the Intent, parsed again in initView and in onResponse; it needs merchantName,
     * goodsName, payableAmountYuan, shopPayAmountYuan and merchantId.
     */
    String jsonInfo;
    String orderId;

    @Override
    public Object offerLayout() {
        return R.layout.oil_xiadan_sure_activity;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color9999);
        LatteApplication.instance.addActivity(this);
        jsonInfo=getIntent().getStringExtra("jsonInfo");
        orderId=getIntent().getStringExtra("orderId");
        initView();
    }

    private void initView(){
        backIv=(ImageView)findViewById(R.id.oil_xiadan_sure_back);
        nameTv=(TextView)findViewById(R.id.oil_xiadan_sure_name);
        qianghaoTv=(TextView)findViewById(R.id.oil_xiadan_sure_qianghao);
        cashEt=(EditText) findViewById(R.id.oil_xiadan_sure_oilCash);
        shopEt=(EditText)findViewById(R.id.oil_xiadan_sure_shopCash);
        sureBtn=(Button)findViewById(R.id.oil_xiadan_sure_btn);

        //返回
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //下单
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                userPaymentOrderForSweepCodde();
            }
        });


        //给数据
        try {
            // getString throws on the first missing key and skips the remaining setText calls; for
            // example, without goodsName both amount fields stay empty.
            JSONObject object=new JSONObject(jsonInfo);
            nameTv.setText(object.getString("merchantName"));
            qianghaoTv.setText(object.getString("goodsName"));
            cashEt.setText(object.getString("payableAmountYuan"));
            shopEt.setText(object.getString("shopPayAmountYuan"));
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {

    }

    //生成订单
    private void userPaymentOrderForSweepCodde(){
        showLoading("请求中");
        JSONObject jsonParme=new JSONObject();
        try {
            JSONObject json=new JSONObject(jsonInfo);

            // Only userId and orderId go into paramMap.
            jsonParme.put("userId", LatteApplication.instance.getCurrentUser().getUserId());//用户id
            jsonParme.put("orderId", orderId);//订单号

        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils

                .post()

                .url(ModelConstant.PAY_URL + "/restful/userOrder/userPaymentOrderForSweepCodde.do")

                .addParams("paramMap", jsonParme.toString())

                .build()
                .execute(new StringCallback() {

                    @Override

                    public void onError(Request request, Exception e) {
                        // A network failure shows a toast and keeps the screen open, so the button
                        // can be pressed again.
                        DialogUtils.showToastShort(getApplicationContext(),"服务器异常~请稍后再试");
                        hideLoading();
                        e.printStackTrace();
                    }

                    @Override

                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object=new JSONObject(response);
                            JSONObject jsonObject=new JSONObject(jsonInfo);
                            // On code "0" the merchant id and name come from jsonInfo, and type
                            // "1" is passed along with the server's trade info.
                            if(object.getString("code").equals("0")){
                                //跳转支付页面
                                try {
                                    Intent intent=new Intent(OilXiadanSureActivity.this, OilMerchantPayActivity.class);
                                    intent.putExtra("tradeInfo",object.getString("clazz"));
                                    intent.putExtra("merchantId",jsonObject.getString("merchantId"));
                                    intent.putExtra("merName",jsonObject.getString("merchantName"));
                                    intent.putExtra("type", "1");
                                    startActivityForResult(intent,1);
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                            }else{
                                // Any other code shows resultMsg and closes this screen.
                                DialogUtils.showToastShort(getApplicationContext(),object.getString("resultMsg"));
                                finish();
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK from the payment screen closes this screen too; any other result leaves it
        // open.
        if(resultCode==RESULT_OK) {
            finish();
        }
    }
}
