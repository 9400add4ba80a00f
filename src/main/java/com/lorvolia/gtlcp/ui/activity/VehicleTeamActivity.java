/*
 * Shows a two-page screen whose ViewPager and bottom navigation bar stay in step. onBindView hides
 * the action bar, tints the status bar, registers the activity with the application instance and
 * makes the back icon close the screen. It then builds the tabs, fills the pager and links the
 * two. Pages come from two factories that are given this activity. Tab index i matches page index
 * i in mList, so the order of the addItem calls and of the mList.add calls must agree. Each
 * listener drives the other widget, so swiping selects the tab and tapping a tab moves the pager.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MainPageAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.VehicleTeamApplyPageFactory;
import com.lorvolia.gtlcp.base.VehicleTeamManagerPageFactory;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import butterknife.BindView;

public class VehicleTeamActivity extends BaseActivity {

    @BindView(R.id.vehicle_team_back_iv)
    ImageView vehicle_team_back_iv;
    @BindView(R.id.viewpager)
    public ViewPager viewPager;
    @BindView(R.id.btn_bottom_navigation)
    public BottomNavigationBar buttonBottom;

    /**
     * Pages handed to the pager adapter. initViewpagerData rebuilds the list on each call, with
     * the manager page at index 0 and the apply page at index 1.
     */
    private List<BasePage> mList;

    @Override
    public Object offerLayout() {
        return R.layout.activity_vehicle_team_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color9999);
        LatteApplication.instance.addActivity(this);
        vehicle_team_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        handleBottomButton();
        initViewpager();
        initListener();
        viewPager.setCurrentItem(0);
    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the highlighted tab on the page the user swiped to.
                buttonBottom.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        buttonBottom.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
                // The tab position is used directly as the page index, which relies on both lists
                // having the same order and length.
                viewPager.setCurrentItem(position);
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    private void handleBottomButton() {
        BottomNavigationItem item1 = new BottomNavigationItem(R.mipmap.mine_vehicle_queue_icon, "车队管理");
        BottomNavigationItem item2 = new BottomNavigationItem(R.mipmap.apply_vehicle_queue_icon, "车辆申请");

        buttonBottom.setBackgroundStyle(2);
        buttonBottom.setBarBackgroundColor(R.color.baseColor);
        buttonBottom.setMode(1);
        buttonBottom.setInActiveColor(R.color.color9999);
        buttonBottom.setActiveColor(R.color.white);
        // initialise must come after the items and styling are set, since the bar is built from
        // them at that call.
        buttonBottom
                .addItem(item1)
                .addItem(item2)
                .initialise();
    }

    private void initViewpager() {
        initViewpagerData();
        // mList must be filled before the adapter is created, because the adapter receives it
        // here.
        MainPageAdapter mainPageAdapter = new MainPageAdapter(mList);
        viewPager.setAdapter(mainPageAdapter);
    }

    private void initViewpagerData() {
        mList = new ArrayList<>();
        VehicleTeamManagerPageFactory vehicleTeamManagerPageFactory = new VehicleTeamManagerPageFactory(this);
        BasePage vehicleTeamManagerPage = vehicleTeamManagerPageFactory.produce();
        mList.add(vehicleTeamManagerPage);

        VehicleTeamApplyPageFactory vehicleTeamApplyPageFactory = new VehicleTeamApplyPageFactory(this);
        BasePage vehicleApplyPage = vehicleTeamApplyPageFactory.produce();
        mList.add(vehicleApplyPage);
    }

    @Override
    public void destory() {

    }
}
