/*
 * Shows a three-image introduction pager and leaves it for the login screen from the last page.
 * onBindView fills images before initViews, because the banner is started with that list and the
 * page listener compares positions against its size. banner and btnStart must already be bound, as
 * GuideActivity_ViewBinding does. On the last page a start button appears; tapping it stores false
 * under "firstin" and "showpermission", opens LoginActivity and finishes.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.utils.ModelImageLoader;
import com.lorvolia.gtlcp.utils.ModelPreference;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * 滚动Banner
 */
public class GuideActivity extends BaseActivity {

    /**
     * Public so GuideActivity_ViewBinding can assign it.
     */
    public Banner banner;

    public TextView btnStart;

    private List<Integer> images;
    /**
     * Counts page selections starting from 1 and is only logged; page decisions use position
     * instead.
     */
    int index = 1;

    @Override
    public Object offerLayout() {
        return R.layout.activity_guide;
    }


    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        LatteApplication.instance.addActivity(this);
        initBannerData();
        initViews();
    }

    private void initViews() {
        // Autoplay is off, so pages change only when the user swipes.
        banner.setImageLoader(new ModelImageLoader())
                //设置图片网址或地址的集合 这是本地放在mipmap里面的
                .setImages(images)
                .isAutoPlay(false)
                .setOffscreenPageLimit(3)
                .start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                Log.d("onPageScrolled--", "onPageScrolled--" + position);
            }

            @Override
            public void onPageSelected(int position) {
                index++;
                Log.d("pageIndex--", "pageIndex--" + index);
                Log.d("onPageSelectedpageIndex", "onPageSelectedpageIndex" + position);
                // With three images the last position is 2, so only the third page shows the start
                // button.
                if (position == images.size() - 1) {
                    btnStart.setVisibility(View.VISIBLE);
                    // The listener is set again each time the last page is selected, replacing the
                    // earlier one with the same action.
                    btnStart.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Stored before leaving so later launches can tell that the guide has
                            // been seen.
                            ModelPreference.putBoolean(GuideActivity.this, "firstin", false);
                            ModelPreference.putBoolean(GuideActivity.this, "showpermission", false);
                            startActivity(new Intent(GuideActivity.this, LoginActivity.class));
                            finish();
                        }
                    });
                } else {
                    // Hiding it on every other page means swiping back from the last page removes
                    // the button again.
                    btnStart.setVisibility(View.GONE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                Log.d("onPageScrollState", "onPageScrollStateChanged--" + state);
            }
        });
    }

    private void initBannerData() {
        //放图片地址的集合
        images = new ArrayList<Integer>();
        images.add(R.mipmap.guid5);
        images.add(R.mipmap.guid6);
        images.add(R.mipmap.guid7);
    }

    @Override
    public void destory() {

    }
}
