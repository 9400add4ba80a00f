/*
 * Collects and submits a settlement card request for one vehicle: bidOrBand "1" binds an existing
 * card (applyType 03), and any other value applies for a new card (applyType 04). onBindView reads
 * the launching intent. With from "1" the vehicle comes from a VehicleAccount extra. Otherwise it
 * comes from a SettlementCardApply extra, whose card type, card number, delivery mode and address
 * prefill the form. initView wires the views, the card-type and delivery-mode bottom lists and the
 * confirm button, which validates the form and calls submitInfo. The youjiType field is shared by
 * the delivery list, the validation and the request body, and the card-type label text decides
 * both the card-number prefix check and the scardIssuerOrg code that is sent.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.SettlementCardApply;
import com.lorvolia.gtlcp.bean.VehicleAccountList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class BidOrBandHaveCarSubmitActivity extends BaseActivity {
    String bidOrBand;
    VehicleAccountList.VehicleAccount vehicleInfo;
    SettlementCardApply settlementCardApply;
    LinearLayout mallTypeLayout, mallEtLayout, cardNoLayout;
    /**
     * Delivery mode sent as deliveryMode: "0" means mail and requires an address, "1" means
     * pick-up; it starts at "0", so the address is required until pick-up is chosen.
     */
    String youjiType = "0";
    /**
     * This default is overwritten in onBindView by the intent's "from" extra, so the launcher must
     * supply that extra, since from.equals is called on it directly.
     */
    String from = "1"; // 1 从车辆列表进入 2 从卡申请进入

    TextView bangding_tonglian_card_third_type_title;
    EditText cardNoEt, addressEt;
    Button sureBtn;
    ImageView backIv;
    TextView bangding_tonglian_card_third_card_type_tv, bangding_tonglian_card_third_card_mall_type_tv;
    TextView vehicleNumTv;


    @Override
    public Object offerLayout() {
        return R.layout.bid_band_have_car_submit_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);

        // Both branches read bidOrBand; only the source object differs, so one of vehicleInfo and
        // settlementCardApply is set and the other stays null, which the card-type list relies on.
        from=getIntent().getStringExtra("from");
        if(from.equals("1")) {
            vehicleInfo = (VehicleAccountList.VehicleAccount) getIntent().getExtras().getSerializable("vehicleInfo");
            bidOrBand = getIntent().getStringExtra("bidOrBand");
        }else{
            settlementCardApply= (SettlementCardApply) getIntent().getExtras().getSerializable("settlementCardApply");
            bidOrBand = getIntent().getStringExtra("bidOrBand");
        }

        // initView must run after the extras are read, because it dereferences from, bidOrBand and
        // the chosen source object.
        initView();

    }

    private void initView() {

        bangding_tonglian_card_third_card_type_tv = findViewById(R.id.bangding_tonglian_card_third_card_type_tv);
        bangding_tonglian_card_third_type_title = findViewById(R.id.bangding_tonglian_card_third_type_title);
        cardNoLayout = findViewById(R.id.bangding_tonglian_card_third_card_card_no_layout);
        mallTypeLayout = findViewById(R.id.bangding_tonglian_card_third_card_mall_type_layout);
        mallEtLayout = findViewById(R.id.bangding_tonglian_card_third_card_mall_address_lapyout);
        bangding_tonglian_card_third_card_mall_type_tv = findViewById(R.id.bangding_tonglian_card_third_card_mall_type_tv);
        backIv = findViewById(R.id.bangding_tonglian_card_third_back);
        sureBtn = findViewById(R.id.bangding_tonglian_card_third_sure_btn);
        cardNoEt = findViewById(R.id.bangding_tonglian_card_third_card_no_et);
        addressEt = findViewById(R.id.bangding_tonglian_card_third_card_mall_address_et);
        vehicleNumTv=findViewById(R.id.bangding_tonglian_card_third_vehicle_num);

        // The watcher is attached before any prefilled card number is set, so a prefilled number
        // goes through the same prefix check as typed input.
        cardNoEt.addTextChangedListener(textWatcher);
        if(from.equals("1")) {
            vehicleNumTv.setText(vehicleInfo.getVehicleNum());
        }else{
            vehicleNumTv.setText(settlementCardApply.getVehicleNum());
        }
        // Binding shows only the card-number row, and the card type and number are prefilled only
        // when coming from an application.
        if (bidOrBand.equals("1")) { // 绑定
            bangding_tonglian_card_third_type_title.setText("绑定结算卡");
            mallTypeLayout.setVisibility(View.GONE);
            mallEtLayout.setVisibility(View.GONE);
            cardNoLayout.setVisibility(View.VISIBLE);
            if(from.equals("2")){
                if (settlementCardApply.getScardIssuerOrg().equals("01")) {
                    bangding_tonglian_card_third_card_type_tv.setText("通联卡");

                } else {
                    bangding_tonglian_card_third_card_type_tv.setText("中石油卡");

                }
                // The card type label is set before this number so the watcher checks it against
                // the matching prefix; scardIssuerOrg "01" gives the first label, any other value
                // the second.
                cardNoEt.setText(settlementCardApply.getCardNo());
            }
        } else {
            if(from.equals("2")){
                if (settlementCardApply.getScardIssuerOrg().equals("01")) {
                    bangding_tonglian_card_third_card_type_tv.setText("通联卡");

                } else {
                    bangding_tonglian_card_third_card_type_tv.setText("中石油卡");
                }
                // deliveryMode "0" restores mail together with the stored address, and any other
                // value restores pick-up; youjiType mirrors it so validation and submit use the
                // restored mode.
                if(settlementCardApply.getDeliveryMode().equals("0")){
                    youjiType = "0";
                    bangding_tonglian_card_third_card_mall_type_tv.setText("邮寄");
                    mallEtLayout.setVisibility(View.VISIBLE);
                    addressEt.setText(settlementCardApply.getMailAddress());
                }else{
                    youjiType = "1";
                    bangding_tonglian_card_third_card_mall_type_tv.setText("自取");
                    mallEtLayout.setVisibility(View.GONE);
                }
            }
            // These visibility calls run after the prefill branch, so the address row ends up
            // visible whichever delivery mode was restored.
            bangding_tonglian_card_third_type_title.setText("申办结算卡");
            mallTypeLayout.setVisibility(View.VISIBLE);
            mallEtLayout.setVisibility(View.VISIBLE);
            cardNoLayout.setVisibility(View.GONE);
        }

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        bangding_tonglian_card_third_card_mall_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showListDialog();
            }
        });

        // Only the first card type is offered. The checks reject a type the vehicle already has,
        // using its scardIssuerOrgInfo code "01" or "02", and are skipped on the application path,
        // where vehicleInfo is null.
        bangding_tonglian_card_third_card_type_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String[] itemss = {"通联卡"};
                new XPopup.Builder(BidOrBandHaveCarSubmitActivity.this).asBottomList("油卡类型", itemss, new OnSelectListener() {
                    @Override
                    public void onSelect(int position, String text) {
                        // 从卡申请进入时没有车辆信息
                        if(vehicleInfo != null&&vehicleInfo.getScardIssuerOrgInfo().equals("01")&&text.equals("通联卡")) {
                            DialogUtils.showToastShort(getApplicationContext(),"该车辆已绑定通联卡");
                            return;
                        }
                        if(vehicleInfo != null&&vehicleInfo.getScardIssuerOrgInfo().equals("02")&&text.equals("中石油卡")) {
                            DialogUtils.showToastShort(getApplicationContext(),"该车辆已绑定中石油卡");
                            return;
                        }
                        bangding_tonglian_card_third_card_type_tv.setText(text);
                    }
                }).show();
            }
        });

        // Validation order: a card type must be chosen first. Then binding needs a non-blank
        // trimmed card number, while applying needs a non-blank address only when youjiType is
        // "0", so pick-up skips the address check.
        sureBtn.setOnClickListener(view -> {
            if (Utils.isBlank(bangding_tonglian_card_third_card_type_tv.getText().toString())) {
                DialogUtils.showToastShort(getApplicationContext(), "请选择油卡类型");
                return;
            }
            if (bidOrBand.equals("1")) {
                String cardNo = cardNoEt.getText().toString().trim();
                if (Utils.isBlank(cardNo)) {
                    DialogUtils.showToast(getApplicationContext(), "请输入结算卡卡号");
                    return;
                }
                submitInfo();
            } else {
                if (youjiType.equals("0")) {
                    String address = addressEt.getText().toString().trim();
                    if (Utils.isBlank(address)) {
                        DialogUtils.showToast(getApplicationContext(), "请输入邮寄地址");
                        return;
                    }
                }
                submitInfo();
            }
        });
    }

    /**
     * Position 0 selects mail and shows the address row, and any other position selects pick-up
     * and hides it; youjiType changes together with the label so later validation matches what is
     * shown.
     */
    private void showListDialog() {
        String[] itemss = {"邮寄", "自取"};
        new XPopup.Builder(BidOrBandHaveCarSubmitActivity.this).asBottomList("邮寄类型", itemss, new OnSelectListener() {
            @Override
            public void onSelect(int position, String text) {
                if (position == 0) {
                    youjiType = "0";
                    bangding_tonglian_card_third_card_mall_type_tv.setText("邮寄");
                    mallEtLayout.setVisibility(View.VISIBLE);
                } else {
                    youjiType = "1";
                    bangding_tonglian_card_third_card_mall_type_tv.setText("自取");
                    mallEtLayout.setVisibility(View.GONE);
                }
            }
        }).show();
    }

    /**
     * Builds the paramMap JSON from the current user, the vehicle source, the mode and the card
     * type label, then posts it as one form parameter; the loading indicator shown here is hidden
     * in both callbacks.
     */
    private void submitInfo() {
        showLoading("请求中");
        JSONObject jo = new JSONObject();
        try {
            jo.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // The application path also sends cardApplyId and takes childAccountId from the
            // application, while the vehicle path sends the vehicle's accountId as childAccountId.
            if(from.equals("2")){
                jo.put("cardApplyId", settlementCardApply.getCardApplyId());
                jo.put("vehicleNum", settlementCardApply.getVehicleNum());
                jo.put("childAccountId", settlementCardApply.getChildAccountId());
            }else{
                jo.put("vehicleNum", vehicleInfo.getVehicleNum());
                jo.put("childAccountId", vehicleInfo.getAccountId());
            }
            // 03 绑定
            if (bidOrBand.equals("1")) {
                jo.put("applyType", "03");
                jo.put("scardNum", cardNoEt.getText().toString().trim());
            } else {
                // 04 申办
                jo.put("applyType", "04");
                jo.put("deliveryMode", youjiType);
                // mailAddress is sent for pick-up too, holding whatever text the hidden field
                // contains.
                jo.put("mailAddress", addressEt.getText().toString().trim());
            }

            // Only the exact trimmed label 通联卡 maps to "01"; any other label text maps to "02".
            if (bangding_tonglian_card_third_card_type_tv.getText().toString().trim().equals("通联卡")) {
                // 卡类型 01通联 02中石油
                jo.put("scardIssuerOrg", "01");
            } else {
                // 卡类型 01通联 02中石油
                jo.put("scardIssuerOrg", "02");

            }

            // 是否为默认结算卡，固定为1
            jo.put("cardIsDefault", "1");
        } catch (Exception e) {
            // A failure while filling the JSON is only logged, and the request is still sent with
            // whatever fields were added before it.
            e.printStackTrace();
        }
        // Transport errors reach onError; otherwise the reply's code field decides success.
        OkHttpUtils.post().url(ModelConstant.
                PAY_URL + "/restful/account/" +
                "doBindTransSettlementCard.do").addParams("paramMap", jo.toString()).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                e.printStackTrace();
                DialogUtils.showToast(getApplicationContext(), "服务器异常，请稍后再试");
                hideLoading();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                try {
                    JSONObject jObject = new JSONObject(response);
                    // Code "000" means success: a toast is shown, the record list is opened,
                    // RESULT_OK is set for the caller and this screen closes. Any other code shows
                    // the server's message and keeps the form for another try. A reply missing
                    // code or message throws JSONException, which is only logged.
                    if (jObject.getString("code").equals("000")) {
                        DialogUtils.showToast(getApplicationContext(), "提交成功，请等待审核");
                        startActivityForResult(new Intent(BidOrBandHaveCarSubmitActivity.this, BidCardRecordActivity.class), 123);
                        setResult(RESULT_OK);
                        finish();
                    } else {
                        DialogUtils.showToastShort(getApplicationContext(), jObject.getString("message"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destory() {

    }
    /**
     * Once the number reaches four characters, checks it against the prefix for the selected card
     * type: 866 when the label is 通联卡, 9130 for any other label text. A mismatch clears the field
     * and shows a tip. Clearing re-enters this watcher with an empty string, which is under four
     * characters, so the check does not loop.
     */
    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            String cardNo = cardNoEt.getText().toString();
            if (cardNo.length() >= 4) {
                if (bangding_tonglian_card_third_card_type_tv.getText().toString().equals("通联卡")) { // 通联卡
                    if (!cardNo.startsWith("866")) {
                        cardNoEt.setText("");
                        showTipDialog("您好！您输入的卡片信息有误，请确认卡片是：通联卡！", "提示");
                    }
                } else { // 中石油卡
                    if (!cardNo.startsWith("9130")) {
                        cardNoEt.setText("");
                        showTipDialog("您好！您输入的卡片信息有误，请确认卡片是：中石油卡！", "提示");
                    }
                }

            }
        }
    };
}
