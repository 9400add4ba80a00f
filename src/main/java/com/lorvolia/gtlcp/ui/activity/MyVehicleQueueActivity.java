/*
 * Shows three pages in a ViewPager and a three-tab BottomNavigationBar, each driving the other. A
 * swipe calls selectTab on the bar, and a tab selection calls setCurrentItem on the pager, so both
 * show the same index. The screen starts on page 0.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v4.view.ViewPager;
import android.widget.ImageView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MainPageAdapter;
import com.lorvolia.gtlcp.base.ApplyVehicleQueuePageFactory;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.JoinVehicleQueuePageFactory;
import com.lorvolia.gtlcp.base.MyVehicleQueuePageFactory;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's fleets (vehicle queues) in three pages kept in step with a bottom bar: the fleets the
 * user's vehicles are in, the fleets to join, and the join applications.
 */
public class MyVehicleQueueActivity extends BaseActivity {

    ImageView my_vehicle_queue_back_iv;
    ViewPager viewPager;
    BottomNavigationBar buttonBottom;

    @Override
    public Object offerLayout() {
        return R.layout.activity_my_vehicle_queue;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        my_vehicle_queue_back_iv = (ImageView) findViewById(R.id.my_vehicle_queue_back_iv);
        viewPager = (ViewPager) findViewById(R.id.my_vehicle_queue_viewpager);
        buttonBottom = (BottomNavigationBar) findViewById(R.id.my_vehicle_queue_bottom_bar);
        my_vehicle_queue_back_iv.setOnClickListener(v -> finish());

        // Tab order and page order must match.
        buttonBottom.setBackgroundStyle(2);
        // Style, mode and colors are set before initialise(), which builds the tabs from these
        // settings; the color setters take color resource ids.
        buttonBottom.setBarBackgroundColor(R.color.baseColor);
        buttonBottom.setMode(1);
        buttonBottom.setInActiveColor(R.color.color9999);
        buttonBottom.setActiveColor(R.color.white);
        // The second and third tabs share one icon.
        buttonBottom
                .addItem(new BottomNavigationItem(R.mipmap.mine_vehicle_queue_icon, "我的车队"))
                .addItem(new BottomNavigationItem(R.mipmap.apply_vehicle_queue_icon, "加入车队"))
                .addItem(new BottomNavigationItem(R.mipmap.apply_vehicle_queue_icon, "申请记录"))
                .initialise();

        // Pages are added in the same order as the tab items, so tab i and page i are the same
        // screen.
        List<BasePage> pages = new ArrayList<>();
        pages.add(new MyVehicleQueuePageFactory(this).produce());
        pages.add(new JoinVehicleQueuePageFactory(this).produce());
        pages.add(new ApplyVehicleQueuePageFactory(this).produce());
        viewPager.setAdapter(new MainPageAdapter(pages));

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The listeners do not loop: selectTab may call onTabSelected, but setCurrentItem
                // on the page already shown fires no new onPageSelected.
                buttonBottom.selectTab(position);
            }
        });
        buttonBottom.setTabSelectedListener(new BottomNavigationBar.SimpleOnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                viewPager.setCurrentItem(position);
            }
        });
        viewPager.setCurrentItem(0);
    }

    @Override
    public void destory() {
    }
}
