/*
 * Shows the result of a paid points exchange: it parses the order JSON string from the dataStr
 * extra and displays its createTime. It also offers links to the points order list and back to the
 * points shop. The back and confirm buttons both set RESULT_OK before finishing.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;

import org.json.JSONObject;

/**
 * 兑换成功
 */

public class DuiHuanSuccessActivity extends BaseActivity {

    ImageView backIv;
    TextView recordTv, timeTv;
    Button sureBtn;
    String dataStr, timeStr;


    @Override
    public Object offerLayout() {
        return R.layout.duihuan_success_layout;
    }

    @Override
    public void onBindView() {

     hideActionBar();
        LatteApplication.instance.addActivity(this);

        dataStr = getIntent().getStringExtra("dataStr");
        initView();

    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.duihuan_success_back);
        recordTv = (TextView) findViewById(R.id.duihuan_success_record_tv);
        timeTv = (TextView) findViewById(R.id.duihuan_success_trade_time_tv);
        sureBtn = (Button) findViewById(R.id.duihuan_success_btn);

        try {
            // A missing or malformed dataStr, or a missing createTime, leaves the time view blank
            // and shows no error.
            JSONObject object=new JSONObject(dataStr);

            timeTv.setText(object.getString("createTime"));

        }catch (Exception e){

        }

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
             setResult(Activity.RESULT_OK);
                finish();
            }
        });

        recordTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The order list opens on top, so this screen stays in the back stack.
                startActivity(new Intent(DuiHuanSuccessActivity.this,IntegralOrderActivity.class));

            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm opens the shop and then closes this screen.
                startActivity(new Intent(DuiHuanSuccessActivity.this, IntegralShopActivity.class));
                setResult(Activity.RESULT_OK);
                finish();
            }
        });
    }

    @Override
    public void destory() {

    }
}
