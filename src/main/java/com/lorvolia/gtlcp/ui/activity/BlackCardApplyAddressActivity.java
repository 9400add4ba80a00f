/*
 * Collects a recipient's name, phone, area and detailed address for a black card application, then
 * passes them, with a card value read from the launching intent, to BlackCardApplyPayActivity.
 * onBindView reads that value and wires the click handling. The apply button runs checkInfo, which
 * stops at the first blank field with a toast, before it builds the intent. The area field is
 * filled only through the city picker dialog. When the pay screen returns RESULT_OK for request 1,
 * this screen reports RESULT_OK to its own caller and closes.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.lljjcoder.citypickerview.widget.CityPicker;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

public class BlackCardApplyAddressActivity extends BaseActivity implements View.OnClickListener{
    @BindView(R.id.black_card_apply_address_back_iv)
    ImageView backIv;
    @BindView(R.id.black_card_apply_address_amount_tv)
    TextView black_card_apply_address_amount_tv;
    @BindView(R.id.black_card_apply_address_cash_tv)
    TextView black_card_apply_address_cash_tv;
    @BindView(R.id.black_card_apply_address_name_et)
    EditText black_card_apply_address_name_et;
    @BindView(R.id.black_card_apply_address_mobile_et)
    EditText black_card_apply_address_mobile_et;
    @BindView(R.id.black_card_apply_address_city_et)
    TextView black_card_apply_address_city_et;
    @BindView(R.id.black_card_apply_address_detail_address_et)
    EditText black_card_apply_address_detail_address_et;
    @BindView(R.id.black_card_apply_address_apply_tv)
    TextView black_card_apply_address_apply_tv;

    /**
     * Card value taken from the launching intent and forwarded unchanged to the pay screen;
     * getStringExtra gives null when the extra is absent.
     */
    String cardValue;
    @Override
    public Object offerLayout() {
        return R.layout.black_cad_apply_address_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        cardValue = getIntent().getStringExtra("cardVaule");
        setListener();
    }
    /**
     * All three click targets route to this activity's onClick, which dispatches on the view id.
     */
    private void setListener(){
        black_card_apply_address_apply_tv.setOnClickListener(this);
        backIv.setOnClickListener(this);
        black_card_apply_address_city_et.setOnClickListener(this);
    }
    /**
     * Checks the four recipient fields in form order and returns false at the first blank one
     * after a toast naming it, so each tap shows at most one message; what counts as blank is
     * decided by Utils.isBlank.
     */
    private Boolean checkInfo(){
        if(Utils.isBlank(black_card_apply_address_name_et.getText().toString())){
            DialogUtils.showToast(getApplicationContext(),"收件人姓名不能为空");
            return false;
        }
        if(Utils.isBlank(black_card_apply_address_mobile_et.getText().toString())){
            DialogUtils.showToast(getApplicationContext(),"收件人手机号码不能为空");
            return false;
        }
        // The area field is a TextView set only by selectAddress, so it stays blank until the user
        // confirms a choice in the picker.
        if(Utils.isBlank(black_card_apply_address_city_et.getText().toString())){
            DialogUtils.showToast(getApplicationContext(),"收货省市区不能为空");
            return false;
        }
        if(Utils.isBlank(black_card_apply_address_detail_address_et.getText().toString())){
            DialogUtils.showToast(getApplicationContext(),"收货详细地址不能不空");
            return false;
        }
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.black_card_apply_address_apply_tv:
                // When any field is blank the user stays on this screen and no intent is built.
                if(checkInfo()) {
                    Intent intent = new Intent(BlackCardApplyAddressActivity.this, BlackCardApplyPayActivity.class);
                    intent.putExtra("cardValue", cardValue);
                    intent.putExtra("recipientName", black_card_apply_address_name_et.getText().toString());
                    intent.putExtra("recipientPhone", black_card_apply_address_mobile_et.getText().toString());
                    intent.putExtra("recipientArea", black_card_apply_address_city_et.getText().toString());
                    intent.putExtra("recipientAddr", black_card_apply_address_detail_address_et.getText().toString());
                    // Request code 1 is the value onActivityResult matches before it closes this
                    // screen.
                    startActivityForResult(intent, 1);
                }
                break;
            case R.id.black_card_apply_address_back_iv:
                finish();
                break;
            case R.id.black_card_apply_address_city_et:
                selectAddress();
                break;
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both conditions must hold, so any other result, such as RESULT_CANCELED when the user
        // backs out of the pay screen, leaves this screen open for the address to be edited and
        // resubmitted.
        if (resultCode == RESULT_OK && requestCode == 1) {
            // Passes success on so that the screen which opened this one also receives RESULT_OK.
            setResult(RESULT_OK);
            finish();
        }
    }

    /**
     * 选择地址
     */
    private void selectAddress() {
        // Builds a three-level picker, with province, city and district because
        // onlyShowProvinceAndCity is false, preselected at 陕西省 / 西安市 / 雁塔区, with non-cyclic wheels
        // showing seven rows.
        CityPicker cityPicker = new CityPicker.Builder(BlackCardApplyAddressActivity.this)
                .textSize(14)
                .title("地址选择")
                .titleBackgroundColor("#FFFFFF")
                .confirTextColor("#696969")
                .cancelTextColor("#696969")
                .province("陕西省")
                .city("西安市")
                .district("雁塔区")
                .textColor(Color.parseColor("#000000"))
                .provinceCyclic(false)
                .cityCyclic(false)
                .districtCyclic(false)
                .visibleItemsCount(7)
                .itemPadding(20)
                .onlyShowProvinceAndCity(false)
                .build();
        cityPicker.show();
        cityPicker.setOnCityItemClickListener(new CityPicker.OnCityItemClickListener() {
            @Override
            public void onSelected(String... citySelected) {
                //省份
                String province = citySelected[0];
                //城市
                String city = citySelected[1];
                //区县
                String district = citySelected[2];
                //邮编
                String code = citySelected[3];
                // Joins the three names with no separator, so the preselected choice gives
                // 陕西省西安市雁塔区.
                black_card_apply_address_city_et.setText(province+city+district);
            }
        });
    }

    @Override
    public void destory() {

    }
}
