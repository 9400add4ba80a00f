/*
 * Static screen that shows the etc_zhuxiao_need_data layout with a back icon that closes it.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.view.View;
import android.widget.ImageView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

public class ETCZhuXiaoNeedDataActivity extends BaseActivity {
    @Override
    public Object offerLayout() {
        return R.layout.etc_zhuxiao_need_data;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        etc_zhuxiao_data_backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
    /**
     * onBindView calls a method on this field, so it must already be assigned before that call.
     */
    ImageView etc_zhuxiao_data_backIv;

    @Override
    public void destory() {

    }
}
