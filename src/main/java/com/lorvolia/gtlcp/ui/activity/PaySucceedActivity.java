/*
 * Shows the result of a merchant payment, using the serialized trade passed in the intent. It
 * offers four ways out: back, confirm, view orders, and an optional lucky-draw image that opens a
 * web page. onBindView registers the activity and runs initViews, which reads the intent extras
 * and finds the views; initData then copies the trade's fields into the text views. The lucky-draw
 * extras are kept in fields so the image's click handler can build its URL later.
 * showPaySuccessYouhuiquanDialog is a separate entry point that lists coupon entries in a dialog.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.AccAndMerTrade;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.Utils;

import java.math.BigDecimal;

import org.json.JSONArray;

public class PaySucceedActivity extends BaseActivity implements View.OnClickListener{
    ImageView pay_succeed_back,pay_success_choujiang_iv;
    private TextView payTypeTv;
    private TextView merchantNameTv;
    private TextView payAmountTv;
    private TextView tradeStatusTv;
    private TextView tradeTimeTv;
    private TextView tradeNumTv;
    private Button sure,btn_paysuccess_look_order_btn;
    AccAndMerTrade mAccAndMerTrade;

    /**
     * Both come from intent extras. An isLuckDraw of "1" shows the lucky-draw image, and
     * luckDrawUrl is the base of the page that image opens.
     */
    String isLuckDraw="";
    String luckDrawUrl="";

    @Override
    public Object offerLayout() {
        return R.layout.pay_succeed;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
           StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        initViews();
    }

    private void initViews() {
        isLuckDraw=getIntent().getStringExtra("isLuckDraw");
        luckDrawUrl=getIntent().getStringExtra("luckDrawUrl");
        mAccAndMerTrade=(AccAndMerTrade)getIntent().getSerializableExtra("object");
        payTypeTv = findViewById(R.id.pay_succeed_payTypeTv);
        payAmountTv = findViewById(R.id.pay_succeed_pay_amount_tv);
        merchantNameTv = findViewById(R.id.pay_succeed_merchantnameTv);
        tradeStatusTv = findViewById(R.id.pay_succeed_trade_status_tv);
        tradeTimeTv = findViewById(R.id.pay_succeed_trade_time_tv);
        tradeNumTv = findViewById(R.id.pay_succeed_trade__tv);
        sure=(Button)findViewById(R.id.btn_paysuccess_sure);
        btn_paysuccess_look_order_btn=(Button)findViewById(R.id.btn_paysuccess_look_order_btn);
        pay_success_choujiang_iv=findViewById(R.id.pay_success_choujiang_iv);
        pay_success_choujiang_iv.setOnClickListener(view -> {
            Intent intent = new Intent(this,CommWebViewActivity.class);
            // The current user's id is appended as a further query parameter, so luckDrawUrl is
            // expected to carry a query string already; for example page?a=1 becomes
            // page?a=1&userId=42.
            intent.putExtra("url",luckDrawUrl+"&userId="+LatteApplication.instance.getCurrentUser().getUserId());
            startActivity(intent);
        });
        sure.setOnClickListener(this);
        btn_paysuccess_look_order_btn.setOnClickListener(this);
        pay_succeed_back=(ImageView)findViewById(R.id.pay_succeed_back);
        pay_succeed_back.setOnClickListener(this);
        // Any exception from loading the image or from the flag check is printed and swallowed,
        // and the finally block still fills the text fields from the trade.
        try {
            ImageLoader.getInstance().displayImage(ModelConstant.BACKEND + "/img/app_images/1599032631432.png",pay_success_choujiang_iv);
            if(isLuckDraw.equals("1")){
                pay_success_choujiang_iv.setVisibility(View.VISIBLE);
            }else{
                pay_success_choujiang_iv.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            initData();
        }

    }

    @Override
    public void showPaySuccessYouhuiquanDialog(JSONArray array){
        // Builds a dialog around a custom layout whose list gets one row per element of the JSON
        // array.
        final AlertDialog customizeDialog =  new AlertDialog.Builder(this).create();
        final View dialogView = LayoutInflater.from(this)
                .inflate(R.layout.pay_success_youhuiquan_dialog, null);
        ListView listView=(ListView)dialogView.findViewById(R.id.pay_success_youhuiquan_dialog_ycRefreshView);
        ImageView closeIv=(ImageView)dialogView.findViewById(R.id.pay_success_youhuiquan_dialog_close_iv);
        Button buyBtn=(Button)dialogView.findViewById(R.id.pay_success_youhuiquan_dialog_look_btn);
        listView.setAdapter(new MyAdapter(array));
        customizeDialog.setView(dialogView);
        // The window background is made transparent so only the inflated layout's own shape is
        // visible.
        customizeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        customizeDialog.show();
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customizeDialog.dismiss();
            }
        });
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the coupon list on top and leaves the dialog showing.
                startActivity(new Intent(PaySucceedActivity.this, MineYouhuiQuanActivity.class));
            }
        });
    }


    @Override
    public void destory() {

    }

    @Override
    public void onClick(View v) {
        // Only back finishes with no result; confirm and view-order both report RESULT_OK to the
        // caller.
        switch (v.getId()){
            case R.id.pay_succeed_back:
                finish();
                break;
            case R.id.btn_paysuccess_sure:
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.btn_paysuccess_look_order_btn:
                // The order list is started before this screen finishes, so it takes this screen's
                // place.
                startActivity(new Intent(PaySucceedActivity.this, ProductOrderListActivity.class));
                setResult(RESULT_OK);
                finish();
                break;
        }
    }
    public void initData(){
        payTypeTv.setText(mAccAndMerTrade.getRemarks());
        payAmountTv.setText(mAccAndMerTrade.getMerTradeAmountYuan());
        merchantNameTv.setText(mAccAndMerTrade.getMerName());
        String status = "";
        // Maps the status code to a label: 01 requesting, 02 success, 03 failure, 04 unknown. Any
        // other code leaves the label empty.
        if(mAccAndMerTrade.getMerTradeStatus().equals("01")){
            status = "请求中";
        }
        if(mAccAndMerTrade.getMerTradeStatus().equals("02")){
            status = "成功";
        }
        if(mAccAndMerTrade.getMerTradeStatus().equals("03")){
            status = "失败";
        }
        if(mAccAndMerTrade.getMerTradeStatus().equals("04")){
            status = "未知";
        }
        tradeStatusTv.setText(status);
        tradeTimeTv.setText(mAccAndMerTrade.getTradeTimeStr());
        tradeNumTv.setText(mAccAndMerTrade.getTradeNum());
    }
    /**
     * 将交易金额由分转换为元，保留两位小数（直接舍去）
     */
    public String getTradeAmountYuan() {
        String amount = mAccAndMerTrade.getMerTradeAmount();
        System.out.println("===支付金额=" + amount);
        // A blank amount is treated as zero, which gives "0.00".
        if (Utils.isBlank(amount)) {
            amount = "0";
        }
        BigDecimal b1 = new BigDecimal(amount);
        BigDecimal b2 = new BigDecimal(100);
        // Dividing by 100 at scale 2 with ROUND_DOWN truncates rather than rounds: "12345" gives
        // "123.45", "5" gives "0.05", and "199.9" gives "1.99".
        return b1
                .divide(b2, 2, BigDecimal.ROUND_DOWN)
                .toString();
    }

}
