/*
 * Lets the user choose between two card-type options and passes the choice, as int 1 or 2, to the
 * vehicle selection page. The screen waits for that page's result. On RESULT_OK it sets its own
 * result and finishes, so success travels back up the chain of pages.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

public class ETCApplyFirstSelectCardTypeActivity extends BaseActivity{
    ImageView etc_apply_first_select_cardtype_back;
    LinearLayout etc_apply_first_select_cardtype_jianhang_layout;
    LinearLayout etc_apply_first_select_cardtype_gonghang_layout;
    @Override
    public Object offerLayout() {
        return R.layout.etc_apply_first_select_cardtype_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        // Sets the status bar colour directly, not the immersive mode used by other pages.
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color9999);
        etc_apply_first_select_cardtype_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        etc_apply_first_select_cardtype_jianhang_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextStep(1);
            }
        });
        etc_apply_first_select_cardtype_gonghang_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextStep(2);
            }
        });

    }

    /**
     * Sends cardType as an int extra and opens the next page with request code 1, which
     * onActivityResult checks.
     */
    private void nextStep(int cardType){
        Intent intent=new Intent(this, ETCApplySecondSelectVehicleActivity.class);
        intent.putExtra("cardType",cardType);
        startActivityForResult(intent,1);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode==RESULT_OK&& requestCode==1){
            // The OK result is passed on before finishing, so whatever started this page also sees
            // success.
            setResult(RESULT_OK);
            finish();
        }

    }

    @Override
    public void destory() {

    }


}
