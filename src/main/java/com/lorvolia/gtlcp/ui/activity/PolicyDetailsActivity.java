/*
 * Shows one insurance application handed over in the launching Intent under the key "result".
 * onBindView reads that object and the shared user material from LatteApplication, then calls
 * initView to look up views and wire click handlers, and then setView to fill texts, load the
 * attachment picture with Glide and attach the detail-list adapter. The attachment picture starts
 * hidden, and tv_look toggles it while swapping the arrow icon. btn_fq forwards the same
 * application object to ToPayForActivity.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.PolicyDetailsAdapter;
import com.lorvolia.gtlcp.bean.MyApplyInsuranceList;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.ui.customview.MyGridView;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

public class PolicyDetailsActivity extends BaseActivity {

    private ConstraintLayout constra3;
    private MyGridView listView;
    /**
     * Read once in onBindView; setView fills every detail view from it, and btn_fq passes it on
     * unchanged.
     */
    private MyApplyInsuranceList.InsApplyInfo insApplyInfo;
    private PolicyDetailsAdapter policyDetailsAdapter;
    /**
     * Handed to PolicyDetailsAdapter so the adapter can tell which screen created it.
     */
    private String TAG = "PolicyDetailsActivity";
    /**
     * Supplies the web image base URL that is put in front of the attachment path.
     */
    private CompleteUserMaterialVo completeUserMaterialVo;
    private TextView textview1, textview2, textview3, textview4, textview5, textview10, textview9_2, textview10_2, textview11_2, textview12_1,tv_look,
            textview6, textview7;
    private ImageView imageview1, imageview2, imageview3;
    private Button btn_fq;

    @Override
    public Object offerLayout() {
        return R.layout.activity_policy_details;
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
        completeUserMaterialVo = LatteApplication.instance.getCompleteUserMaterialVo();

        // Order matters: initView assigns the view fields that setView writes into.
        initView();
        setView();
    }

    private void setView() {
        textview1.setText(insApplyInfo.getVehicleNumber());
        textview2.setText("NO." + insApplyInfo.getApplyInfoId());
        textview3.setText(insApplyInfo.getCompanyTypeDescript());
        // Validity period is built by joining the two time strings around 到, so start A and end B
        // show as "A到B".
        textview5.setText(insApplyInfo.getEffectiveTimeString() + "到" + insApplyInfo.getInvalidTimeString());
        textview9_2.setText(insApplyInfo.getCommercialInsuranceYuan());
        textview10_2.setText(insApplyInfo.getCompulsoryInsuranceYuan());
        textview11_2.setText(insApplyInfo.getVehicleVesselTaxYuan());
        // Total is shown after a label and a ¥ sign, so a total of 1200 shows as "总报价：￥1200".
        textview12_1.setText("总报价：￥" + insApplyInfo.getTotalOfferYuan());
        // Only a non-null, non-empty attachment path is loaded. The URL is the base URL and the
        // path joined with no separator, so base "h/" and path "p.jpg" give "h/p.jpg". Otherwise
        // the whole constra3 block is removed from the layout.
        if (insApplyInfo.getPicAttachment() != null && !insApplyInfo.getPicAttachment().equals("")) {
            Glide.with(this)
                    .load(completeUserMaterialVo.getWebImgUrl() + insApplyInfo.getPicAttachment())
                    .into(imageview3);
        } else {
            constra3.setVisibility(View.GONE);
        }
        // The grid shows the application's detail list, one entry per item.
        policyDetailsAdapter = new PolicyDetailsAdapter(this, insApplyInfo.getInsApplyDetailList(), TAG);
        listView.setAdapter(policyDetailsAdapter);
        // 申请状态不是 02 时隐藏按钮
        if (!insApplyInfo.getApplyStatus().equals("02")) {
            btn_fq.setVisibility(View.INVISIBLE);
        }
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
    }

    private void initView() {
        // Back arrow just closes this screen.
        findViewById(R.id.iv_back).setOnClickListener(view -> {
            finish();
        });
        constra3 = (ConstraintLayout) findViewById(R.id.constra3);
        listView = (MyGridView) findViewById(R.id.listView);
        textview1 = (TextView) findViewById(R.id.textview1);
        textview2 = (TextView) findViewById(R.id.textview2);
        textview3 = (TextView) findViewById(R.id.textview3);
        textview4 = (TextView) findViewById(R.id.textview4);
        textview5 = (TextView) findViewById(R.id.textview5);
        textview10 = (TextView) findViewById(R.id.textview10);
        imageview1 = (ImageView) findViewById(R.id.imageview1);
        imageview2 = (ImageView) findViewById(R.id.imageview2);
        imageview3 = (ImageView) findViewById(R.id.imageview3);
        textview9_2 = (TextView) findViewById(R.id.textview9_2);
        textview10_2 = (TextView) findViewById(R.id.textview10_2);
        textview11_2 = (TextView) findViewById(R.id.textview11_2);
        textview12_1 = (TextView) findViewById(R.id.textview12_1);
        tv_look = (TextView) findViewById(R.id.tv_look);
        // Attachment picture starts collapsed even when an image is loaded; tv_look expands it.
        imageview3.setVisibility(View.GONE);

        Drawable drawable = getResources().getDrawable(R.mipmap.insurance_down);//获取右侧图片
        drawable.setBounds(0, 0, 50, 50);//第一为距左边距离，第二为距顶边距离，第三为图片宽，第四为图片高
        // setCompoundDrawables uses the bounds set just above, which is why setBounds runs first;
        // without it the icon would have no size.
        tv_look.setCompoundDrawables(null, null, drawable, null);
        tv_look.setOnClickListener(view -> {
            // imageview3's visibility holds the toggle state. GONE expands it and shows the up
            // arrow; any other state collapses it and restores the down arrow.
            if(imageview3.getVisibility() == View.GONE){
                Drawable drawable1 = getResources().getDrawable(R.mipmap.insurance_top);//获取右侧图片
                drawable1.setBounds(0, 0, 50, 50);//第一为距左边距离，第二为距顶边距离，第三为图片宽，第四为图片高
                tv_look.setCompoundDrawables(null, null, drawable1, null);

                imageview3.setVisibility(View.VISIBLE);
            }else{
                imageview3.setVisibility(View.GONE);

                Drawable drawable1 = getResources().getDrawable(R.mipmap.insurance_down);//获取右侧图片
                drawable1.setBounds(0, 0, 50, 50);//第一为距左边距离，第二为距顶边距离，第三为图片宽，第四为图片高
                tv_look.setCompoundDrawables(null, null, drawable1, null);
            }
        });
        btn_fq = (Button) findViewById(R.id.btn_fq);
        // Passes the same application object under the same "result" key, so the next screen reads
        // it the same way.
        btn_fq.setOnClickListener(view -> {
            Intent intent = new Intent(this, ToPayForActivity.class);
            intent.putExtra("result", insApplyInfo);
            startActivity(intent);
        });
    }

    /**
     * Nothing to release when the screen is torn down.
     */
    @Override
    public void destory() {

    }
}
