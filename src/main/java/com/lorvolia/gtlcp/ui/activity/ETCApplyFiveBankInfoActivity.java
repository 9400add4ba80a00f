/*
 * Collects a bank card number for one step of an ETC application and hands it to the
 * product-selection screen. The card type, colour type, vehicle and user received from the
 * previous screen go with it. onBindView reads those extras, picks the input hint from cardType
 * and wires the listeners. When ModelConstant.isETCEditFlag is set, it also prefills the number
 * from the JSON in ModelConstant.etcEidtDataInfo. A RESULT_OK coming back for request code 1 makes
 * this screen also return RESULT_OK and close.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.EtcVehicle;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import org.json.JSONObject;

/**
 * 功能描述：ETC申办第五步   银行卡信息
 */

public class ETCApplyFiveBankInfoActivity extends BaseActivity {

    ImageView backIv;

    EditText cardNoEt;

    Button nextbtn;

    LinearLayout etc_apply_five_bank_hadCard_layout;

    TextView etc_apply_five_noBank_tv;

    ImageView etc_apply_five_bank_hadCard_iv;

    String backNo;
     /**
      * Both stay -1 when the starting intent lacks the extra, and both are forwarded unchanged to
      * the next screen.
      */
     int cardType = -1;
    int colorType = -1;
    User mUser;
    EtcVehicle mVehicle;

    /**
     * Only odd values make the next button reread and check the card number; at 1, 1 % 2 is 1, so
     * the check runs on each tap.
     */
    int index =  1;

    @Override
    public Object offerLayout() {
        return R.layout.etc_apply_five_bank_card_layout;
    }

    @Override
    public void destory() {

    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this,R.color. color9999);
        cardType = getIntent().getIntExtra("cardType",-1);
        colorType = getIntent().getIntExtra("colorType",-1);
        mVehicle = (EtcVehicle) getIntent().getSerializableExtra("vehicle");
        mUser = (User) getIntent().getSerializableExtra("user");
        // Value 1 picks one bank's card-number hint; any other value, including the default -1,
        // picks the other.
        if(cardType == 1){
            cardNoEt.setHint("请输入您的建行卡号");
        }else{
            cardNoEt.setHint("请输入您的工行卡号");
        }
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        etc_apply_five_bank_hadCard_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        etc_apply_five_noBank_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        nextbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(index % 2 != 0){
                    backNo = cardNoEt.getText().toString().trim();
                    // When Utils.isBlank reports the trimmed text blank, a toast is shown and the
                    // method returns before any Intent is built.
                    if(Utils.isBlank(backNo)){
                        DialogUtils.showToast(getApplicationContext(),"请输入银行卡卡号");
                        return;
                    }
                }
                Intent intent = new Intent(ETCApplyFiveBankInfoActivity.this,ETCApplySixSelectProductActivity.class);
                intent.putExtra("cardType",cardType);
                intent.putExtra("colorType",colorType);
                intent.putExtra("cardNo",backNo);
                Bundle bundle = new Bundle();
                bundle.putSerializable("vehicle",mVehicle);
                bundle.putSerializable("user",mUser);
                intent.putExtras(bundle);
                startActivityForResult(intent,1);
            }
        });
        if(ModelConstant.isETCEditFlag){
            try {
                // The card number sits two levels deep, because etcBankCard is stored as a JSON
                // string inside the outer object and must be parsed again. Any parse error or
                // missing key is caught and printed, which leaves the field empty for manual
                // entry.
                JSONObject object = new JSONObject(ModelConstant.etcEidtDataInfo);
                JSONObject etcBankCard = new JSONObject(object.getString("etcBankCard"));
                cardNoEt.setText(etcBankCard.getString("cardNo"));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 matches the startActivityForResult call above, so this screen's caller
        // receives the same success result.
        if(resultCode == Activity.RESULT_OK && requestCode == 1){
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
