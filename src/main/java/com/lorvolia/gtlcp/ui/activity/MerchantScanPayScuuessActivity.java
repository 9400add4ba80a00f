/*
 * Shows the receipt for a finished merchant scan payment, built from a JSON string passed in the
 * "successInfo" intent extra. onBindView relies on the @BindView fields already being set. It
 * wires the back and confirm controls to close the page, then fills amount, merchant, card and
 * time from the JSON. It hides the discount and coupon rows when their values are not positive,
 * and shows a tappable image whose URL, held in wheelUrl, opens in CommWebViewActivity. A failure
 * on any field stops the remaining steps, and views not yet filled keep their layout state.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONArray;
import org.json.JSONObject;

public class MerchantScanPayScuuessActivity extends BaseActivity {

    /**
     * Raw JSON from the intent; if the extra is absent this stays null, parsing fails, and the
     * catch leaves every view as the layout defines it.
     */
    String successInfo;
    /**
     * Filled only when bigWheel.active is not "0", which is the same branch that makes the image
     * visible, so a click on the visible image carries this URL.
     */
    String wheelUrl;
    @BindView(R.id.merchant_scan_pay_success_back_iv)
    ImageView merchant_scan_pay_success_back_iv;

    @BindView(R.id.merchant_scan_pay_success_cash_tv)
    TextView merchant_scan_pay_success_cash_tv;

    @BindView(R.id.merchant_scan_pay_success_time_tv)
    TextView merchant_scan_pay_success_time_tv;

    @BindView(R.id.merchant_scan_pay_success_merName_tv)
    TextView merchant_scan_pay_success_merName_tv;

    @BindView(R.id.merchant_scan_pay_success_cardNo_tv)
    TextView merchant_scan_pay_success_cardNo_tv;

    @BindView(R.id.merchant_scan_pay_success_sure_btn)
    Button merchant_scan_pay_success_sure_btn;

    @BindView(R.id.merchant_scan_pay_success_youhui_cash_tv)
    TextView merchant_scan_pay_success_youhui_cash_tv;

    @BindView(R.id.merchant_scan_pay_success_yingfu_cash_tv)
    TextView merchant_scan_pay_success_yingfu_cash_tv;

    @BindView(R.id.yingfu_layout)
    RelativeLayout yingfu_layout;

    @BindView(R.id.youhui_layout)
    RelativeLayout youhui_layout;

    @BindView(R.id.youihuiquan_layout)
    RelativeLayout youihuiquan_layout;

    @BindView(R.id.merchant_scan_pay_success_youhuiquan_cash_tv)
    TextView merchant_scan_pay_success_youhuiquan_cash_tv;

    @BindView(R.id.oil_merchant_pay_success_choujiang_iv)
    ImageView oil_merchant_pay_success_choujiang_iv;

    @Override
    public Object offerLayout() {
        return R.layout.merchant_scan_pay_success;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        successInfo = getIntent().getStringExtra("successInfo");

        merchant_scan_pay_success_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Opens the web page for the image using whatever wheelUrl holds at click time.
        oil_merchant_pay_success_choujiang_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MerchantScanPayScuuessActivity.this, CommWebViewActivity.class);
                intent.putExtra("url", wheelUrl);
                startActivity(intent);
            }
        });
        merchant_scan_pay_success_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        try {
            JSONObject jsonObject = new JSONObject(successInfo);
            // Amounts arrive as strings and are parsed to int before Utils.changeF2Y; text that is
            // not an integer throws and skips every later step.
            merchant_scan_pay_success_cash_tv.setText(Utils.changeF2Y(Integer.parseInt(jsonObject.getString("payAmount"))));
            merchant_scan_pay_success_merName_tv.setText(jsonObject.getString("merName"));
            merchant_scan_pay_success_cardNo_tv.setText(jsonObject.getString("payCard"));
            merchant_scan_pay_success_time_tv.setText(jsonObject.getString("payTime"));
            // A positive discount fills the order-amount and discount rows; for discount "0" both
            // rows and their text views are set to GONE instead.
            if (Double.parseDouble(jsonObject.getString("discount")) > 0) {
                merchant_scan_pay_success_yingfu_cash_tv.setText(Utils.changeF2Y(Integer.parseInt(jsonObject.getString("orderAmount"))));
                merchant_scan_pay_success_youhui_cash_tv.setText(Utils.changeF2Y(Integer.parseInt(jsonObject.getString("discount"))));
            } else {

                youhui_layout.setVisibility(View.GONE);
                yingfu_layout.setVisibility(View.GONE);
                merchant_scan_pay_success_youhui_cash_tv.setVisibility(View.GONE);
                merchant_scan_pay_success_yingfu_cash_tv.setVisibility(View.GONE);
            }
            // Same rule for the coupon row: "0" or less hides youihuiquan_layout, otherwise the
            // amount is shown.
            if (Double.parseDouble(jsonObject.getString("couponAmount")) > 0) {
                merchant_scan_pay_success_youhuiquan_cash_tv.setText(Utils.changeF2Y(Integer.parseInt(jsonObject.getString("couponAmount"))));
            } else {
                youihuiquan_layout.setVisibility(View.GONE);
            }
            // gainDiscount, bigWheel and coupons are read with getString and parsed again, so each
            // works whether the server nests it as JSON or sends it as JSON text.
            JSONObject gainDiscountObject =  new JSONObject(jsonObject.getString("gainDiscount"));

            JSONObject bigWheelObject = new JSONObject(gainDiscountObject.getString("bigWheel"));
            // Compared as text, so any value other than exactly "0", including an empty string,
            // turns the image on.
            if(!bigWheelObject.getString("active").equals("0")){
                wheelUrl = bigWheelObject.getString("wheelUrl");
                String viewImage = bigWheelObject.getString("viewImage");
                oil_merchant_pay_success_choujiang_iv.setVisibility(View.VISIBLE);
                ImageLoader.getInstance().displayImage(viewImage,oil_merchant_pay_success_choujiang_iv);
            }

            JSONArray gainCoupons = new JSONArray(gainDiscountObject.getString("coupons"));
            // Only a non-empty coupons array is passed to showPaySuccessYouhuiquanDialog.
            if(gainCoupons.length() != 0){
                showPaySuccessYouhuiquanDialog(gainCoupons);
            }

        } catch (Exception e) {
            // One exception ends the whole setup; views filled before the failing field keep their
            // values.
            e.printStackTrace();
        }
    }

    @Override
    public void destory() {

    }
}
