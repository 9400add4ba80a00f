/*
 * Shows the receipt screen after a merchant payment from the JSON passed in the "info" extra.
 * onBindView reads the intent extras and the layout inflater, attaches the tap handlers, then
 * calls setData. setData parses nested JSON objects that arrive as strings, writes the coloured
 * total, and appends label/value rows through addItem in the order they should appear. The view
 * fields are assigned by MerchantMapPaySuccessActivity_ViewBinding. The back arrow, confirm button
 * and order button all close the screen with RESULT_OK, and the wheel image opens wheelUrl in
 * CommWebViewActivity.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.Utils;

import java.math.BigDecimal;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantMapPaySuccessActivity extends BaseActivity{
    LinearLayout merchant_map_pay_success_container_layout;
    TextView merchant_map_pay_success_real_cash_tv;
    /**
     * Filled in setData from the bigWheel object and read only when the wheel image is tapped, so
     * it stays null if parsing stops before that step.
     */
    String wheelUrl;
    ImageView merchant_map_pay_success_backIv,merchant_map_pay_success_erweima_iv,merchant_map_pay_success_choujiang_iv;
    Button merchant_map_pay_success_sure_btn,merchant_map_pay_success_order_btn;
    /**
     * info holds the raw JSON text of the "info" extra and is parsed only in setData.
     */
    String merchantId,info;
    /**
     * Read from the "orderId" extra and passed on under the different key "serviceTradeId" when
     * the QR image is tapped.
     */
    String serviceTradeId;
    TextView merchant_map_pay_success_erweima_desc_tv;

    @Override
    public void destory() {

    }

    @Override
    public Object offerLayout() {
        return R.layout.merchant_map_pay_success_layout;
    }
    /**
     * Used by every addItem call, so it must be set before setData runs; onBindView assigns it
     * before calling setData.
     */
    private LayoutInflater mLaoutInflater = null;

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        info = getIntent().getStringExtra("info");
        merchantId = getIntent().getStringExtra("merchantId");
        serviceTradeId = getIntent().getStringExtra("orderId");
        mLaoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        //大转盘图片
        merchant_map_pay_success_choujiang_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(MerchantMapPaySuccessActivity.this,CommWebViewActivity.class);
                intent.putExtra("url",wheelUrl);
                startActivity(intent);
            }
        });
        //查看订单
        merchant_map_pay_success_order_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the order list, then sets RESULT_OK before finish so the calling screen
                // still gets a success result even though this screen is replaced.
                Intent intent = new Intent(MerchantMapPaySuccessActivity.this,OilMerchantOrderActivity.class);
                startActivity(intent);
                setResult(RESULT_OK);
                finish();
            }
        });
        merchant_map_pay_success_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        merchant_map_pay_success_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        merchant_map_pay_success_erweima_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent = new Intent(MerchantMapPaySuccessActivity.this, LookImageActivity.class);
                    intent.putExtra("serviceTradeId",serviceTradeId);
                    // Started with request code 1; any exception while building or starting the
                    // intent is only printed, so the tap does nothing visible.
                    startActivityForResult(intent,1);
                }catch (Exception e){
                    e.printStackTrace();
                }

            }
        });
        // Must come after the inflater is assigned, because every row added here is inflated
        // through mLaoutInflater.
        setData();
    }
    private void setData(){
        // Any missing key, malformed JSON or bad number jumps to the catch below, which only
        // prints the trace, so rows already added stay on screen and every later step, such as the
        // wheel and coupon handling, is skipped.
        try {
            JSONObject params = new JSONObject(info);
            JSONObject accAndMerTradeVo = new JSONObject(params.getString("accAndMerTradeVo"));
            JSONObject tradeInfoStr = new JSONObject(params.getString("tradeInfoVo"));
            String text="支付金额："+tradeInfoStr.getString("realAmount")+"元";
            SpannableString spannableString = new SpannableString(text);
            // The label "支付金额：" is five characters long, so the span from index 5 to the end
            // colours only the amount and unit; for realAmount "12.50" the text "12.50元" turns
            // orange.
            spannableString.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.orange)),5, spannableString.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);//设置某段文字颜色
            merchant_map_pay_success_real_cash_tv.setText(spannableString);
            addItem("收款商户", accAndMerTradeVo.getString("merName"),true);
            // The amount due is the sum userPayableAmount + shopPayAmount in BigDecimal, which
            // keeps the larger scale; "30.00" plus "5.5" shows as "35.50".
            addItem("应付金额", (new BigDecimal(tradeInfoStr.getString("userPayableAmount")).add(new BigDecimal(tradeInfoStr.getString("shopPayAmount"))))+"",true);
            // Matches the string exactly, so the row is skipped for blank or "0" but still shown
            // for a value such as "0.00"; the same rule applies to serviceRebate below.
            if (!Utils.isBlank(tradeInfoStr.getString("couponsAmount"))&&!tradeInfoStr.getString("couponsAmount").equals("0"))
                addItem("优惠券金额",tradeInfoStr.getString("couponsAmount"),true);
            if (!Utils.isBlank(tradeInfoStr.getString("serviceRebate"))&&!tradeInfoStr.getString("serviceRebate").equals("0"))
                addItem("平台优惠金额",tradeInfoStr.getString("serviceRebate"),true);
            // accPayType picks the payer account label: "01" and "02" map to fixed names, "03" to
            // the settlement card, and any other value adds no account row.
            if (accAndMerTradeVo.getString("accPayType").equals("01"))
                addItem("付款账户","现金账户",true);
            if (accAndMerTradeVo.getString("accPayType").equals("02")){
                addItem("付款账户","消费账户",true);
            }
            if (accAndMerTradeVo.getString("accPayType").equals("03")){
                // Shows the last four characters of cardNo, so "6222001234" becomes "结算卡(尾号1234)";
                // a cardNo shorter than four characters throws and ends setData in the catch.
                addItem("付款账户","结算卡(尾号"+accAndMerTradeVo.getString("cardNo").substring(accAndMerTradeVo.getString("cardNo").length()-4)+")",true);
            }
            // The trade time is the last row, so its divider is hidden.
            addItem("交易时间", tradeInfoStr.getString("tradeTime"),false);
            // The QR image and its caption are hidden whenever parsing reaches this point; if an
            // earlier step throws, they keep the visibility they had before.
            merchant_map_pay_success_erweima_iv.setVisibility(View.GONE);
            merchant_map_pay_success_erweima_desc_tv.setVisibility(View.GONE);
            JSONObject gain = new JSONObject(params.getString("gainDiscount"));
            JSONObject bigWheelStr = new JSONObject(gain.getString("bigWheel"));
            String mActive = bigWheelStr.getString("active");//是否展示大转盘，0否
            wheelUrl = bigWheelStr.getString("wheelUrl");
            // Only "0" hides the wheel; any other value shows the image and loads viewImage into
            // it, while wheelUrl was stored above either way.
            if (!mActive.equals("0")) {
                String viewImage = bigWheelStr.getString("viewImage");
                merchant_map_pay_success_choujiang_iv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(viewImage,merchant_map_pay_success_choujiang_iv);
            }
            // coupons is itself a JSON array encoded as a string; the coupon dialog opens only
            // when it has at least one entry.
            JSONArray couponsStr = new JSONArray(gain.getString("coupons"));
            if (couponsStr.length() != 0)
                showPaySuccessYouhuiquanDialog(couponsStr);
        }catch (Exception e){
            e.printStackTrace();
        }
    }
    /**
     * Inflates one row, sets its label and value, shows or hides its divider according to
     * showLine, and appends it to the container, so rows appear in call order. The showLine flag
     * is boxed; passing null would throw when it is unboxed.
     */
    private void addItem(String desc,String itemValue,Boolean showLine){
        // Inflating with a null parent means the row's root layout_* attributes are not applied
        // until addView gives it the container's default params.
        View merchant_map_pay_success_container_item = mLaoutInflater.inflate(R.layout.merchant_map_pay_success_container_item, null);
        TextView itemName = (TextView) merchant_map_pay_success_container_item.findViewById(R.id.merchant_map_pay_success_item_name_tv);
        itemName.setText(desc);
        TextView itemValueTv = (TextView) merchant_map_pay_success_container_item.findViewById(R.id.merchant_map_pay_success_item_value_tv);
        itemValueTv.setText(itemValue);
        if (showLine)
            merchant_map_pay_success_container_item.findViewById(R.id.merchant_map_pay_success_item_line).setVisibility(View.VISIBLE);
        else
            merchant_map_pay_success_container_item.findViewById(R.id.merchant_map_pay_success_item_line).setVisibility(View.GONE);
        merchant_map_pay_success_container_layout.addView(merchant_map_pay_success_container_item);
    }
}
