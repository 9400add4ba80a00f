/*
 * Shows the result of a finished ETC recharge. It displays the amount passed in the "cash" intent
 * extra, together with the card balance, a masked card number and the plate number, all read from
 * ETCManager's cached cardinfo. Both the back icon and the finish button close the screen with
 * RESULT_OK.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.etc.ETCManager;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.Utils;

import etc.obu.service.CardInformation;

public class ETCRechargeSuccessActivity extends BaseActivity {

    @Override
    public Object offerLayout() {
        return R.layout.etc_recharge_success;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        cash = getIntent().getStringExtra("cash");
        initView();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // onCreate sets the layout itself and then reads cash and builds the views. onBindView
        // does the same reading and building with the status-bar setup added.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.etc_recharge_success);
        cash = getIntent().getStringExtra("cash");
        initView();
    }


    ImageView backIv;
    Button finishBtn;
    CardInformation cardinfo;
    TextView yueTv,cashTv,cardTv,vehicleTv;
    String cash;

    private void initView() {
        backIv = (ImageView) findViewById(R.id.etc_success_back);
        yueTv = (TextView) findViewById(R.id.etc_recharge_success_yue_tv);
        cashTv = (TextView) findViewById(R.id.etc_recharge_success_cash_tv);
        cardTv = (TextView) findViewById(R.id.etc_recharge_success_cash_card_no);
        vehicleTv = (TextView) findViewById(R.id.etc_recharge_success_vehicleNum_tv);
        // A missing "cash" extra shows as "null元".
        cashTv.setText(cash+ "元");
        finishBtn = (Button) findViewById(R.id.etc_recharge_success_finish_btn);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
        try {
            // The card data comes from the ETCManager singleton and must have been filled by an
            // earlier card read. A null cardinfo, or a card id shorter than four characters,
            // throws here, and the remaining texts are left unset.
            cardinfo = ETCManager.getInstance().cardinfo;
            yueTv.setText(Utils.getTradeAmountYuan("" + cardinfo.getBalance()) + "元");
            // Shows the first four and last four characters around seven asterisks; for example
            // "1234567890123456" becomes "1234******* 3456".
            cardTv.setText(cardinfo.getCardid().substring(0, 4) + "******* " + cardinfo.getCardid().substring(cardinfo.getCardid().length() - 4));
            vehicleTv.setText(cardinfo.getVehicleNumber());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public void destory() {

    }
}
