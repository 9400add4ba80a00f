/*
 * Hosts two pages in a ViewPager and keeps two radio buttons in step with it. Tapping a radio
 * moves the pager, and swiping fires onPageSelected, which checks the matching radio. The start
 * state selects radio1 and page 0 explicitly.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.RadioButton;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MainPageAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.InsuranceCouponsFactory;
import com.lorvolia.gtlcp.base.InsuranceInterestFreeFactory;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

/**
 * The user's insurance coupons: radio1 shows the coupon page, radio2 the interest-free page, and
 * the pager and the two buttons follow each other.
 */
public class InsuranceCouponsActivity extends BaseActivity {

    @BindView(R.id.viewpager)
    ViewPager viewPager;
    @BindView(R.id.radio1)
    RadioButton radio1;
    @BindView(R.id.radio2)
    RadioButton radio2;

    @Override
    public Object offerLayout() {
        return R.layout.activity_insurance_coupons;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        ImageView backIv = (ImageView) findViewById(R.id.insurance_coupons_back_iv);
        backIv.setOnClickListener(v -> finish());
        // List order fixes the indexes: 0 is the coupons page for radio1, 1 the interest-free page
        // for radio2.
        List<BasePage> pages = new ArrayList<>();
        pages.add(new InsuranceCouponsFactory(this).produce());
        pages.add(new InsuranceInterestFreeFactory(this).produce());
        viewPager.setAdapter(new MainPageAdapter(pages));
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // Any position other than 0 checks radio2, e.g. position 1.
            @Override
            public void onPageSelected(int position) {
                (position == 0 ? radio1 : radio2).setChecked(true);
            }
        });
        radio1.setOnClickListener(v -> viewPager.setCurrentItem(0));
        radio2.setOnClickListener(v -> viewPager.setCurrentItem(1));
        // Both are set explicitly because setCurrentItem(0) on a pager already at 0 does not fire
        // onPageSelected.
        radio1.setChecked(true);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void destory() {
    }
}
