/*
 * Shows a reduced view of one insurance application taken from the launching Intent under
 * "result": plate number, ID, company name and logo, plus its detail list in a grid. onBindView
 * reads the object, then calls initView to look up views and setView to fill them. initView must
 * run first because setView writes into the fields it assigns.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.PolicyDetailsAdapter;
import com.lorvolia.gtlcp.bean.MyApplyInsuranceList;
import com.lorvolia.gtlcp.ui.customview.MyGridView;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

public class PolicyDetailsNoQuotationActivity extends BaseActivity {
    private MyGridView listView;
    private MyApplyInsuranceList.InsApplyInfo insApplyInfo;
    private PolicyDetailsAdapter policyDetailsAdapter;
    private TextView textview1, textview2, textview3;
    private ImageView imageview2;
    /**
     * Handed to PolicyDetailsAdapter so the adapter can tell which screen created it.
     */
    private String TAG = "PolicyDetailsNoQuotationActivity";

    @Override
    public Object offerLayout() {
        return R.layout.activity_policy_details_no_quotation;
    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addActivity(this);
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);

        // Callers must put this object under "result", because setView reads it with no null
        // check.
        insApplyInfo = (MyApplyInsuranceList.InsApplyInfo) getIntent().getSerializableExtra("result");

        initView();
        setView();
    }

    private void setView() {
        textview1.setText(insApplyInfo.getVehicleNumber());
        // ID shown with a "NO." prefix, so ID 15 shows as "NO.15".
        textview2.setText("NO." + insApplyInfo.getApplyInfoId());
        textview3.setText(insApplyInfo.getCompanyTypeDescript());
        // Adapter is built here but only attached at the end of setView, after the logo is set.
        policyDetailsAdapter = new PolicyDetailsAdapter(this, insApplyInfo.getInsApplyDetailList(), TAG);
        // Picks the company logo by type code; a code other than 01 to 05 leaves imageview2
        // unchanged.
        if (insApplyInfo.getCompanyType().equals("01")) {
            imageview2.setImageResource(R.mipmap.renshou);
        } else if (insApplyInfo.getCompanyType().equals("02")) {
            imageview2.setImageResource(R.mipmap.renbao);
        } else if (insApplyInfo.getCompanyType().equals("03")) {
            imageview2.setImageResource(R.mipmap.taipingyang);
        } else if (insApplyInfo.getCompanyType().equals("04")) {
            imageview2.setImageResource(R.mipmap.pingan);
        } else if (insApplyInfo.getCompanyType().equals("05")) {
            imageview2.setImageResource(R.mipmap.ancheng);
        }
        listView.setAdapter(policyDetailsAdapter);
    }

    private void initView() {
        // Back arrow just closes this screen.
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        listView = (MyGridView) findViewById(R.id.listView);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        imageview2 = (ImageView) findViewById(R.id.imageview2);
    }

    @Override
    public void destory() {

    }
}
