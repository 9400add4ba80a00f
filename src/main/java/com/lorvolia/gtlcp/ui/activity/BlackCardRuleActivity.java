/*
 * Shows the black card rule screen with no action bar and an immersive status bar, and closes
 * itself when the back image is tapped.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

public class BlackCardRuleActivity extends BaseActivity {

    @BindView(R.id.black_card_rule_back)
    ImageView black_card_rule_back;
    @Override
    public Object offerLayout() {
        return R.layout.black_card_rule_layout;
    }

    /**
     * Dereferences black_card_rule_back directly, so the view binding must have filled that field
     * before this runs.
     */
    @Override
    public void onBindView() {
        this.hideActionBar();
        this.setImmersionStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);

        black_card_rule_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    public void destory() {

    }
}
