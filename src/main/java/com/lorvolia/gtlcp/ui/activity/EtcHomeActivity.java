/*
 * Hosts three pages in a ViewPager kept in step with a three-tab bottom bar. It also routes
 * results from card-reading screens to the page that needs them. onBindView configures the bar,
 * builds the pages and adapter, then links the two widgets so that a swipe selects the matching
 * tab and a tab tap moves the pager. An incoming whereFrom of "2" opens on the second page.
 * onActivityResult refreshes the recharge page or opens the consumption record screen depending on
 * the request code, and destory clears the card info held by ETCManager.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MainPageAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.ETCApplyPageFactory;
import com.lorvolia.gtlcp.base.ETCMinePageFactory;
import com.lorvolia.gtlcp.base.impl.ETCBillPageFactory;
import com.lorvolia.gtlcp.base.impl.ETCMinePageImpl;
import com.lorvolia.gtlcp.base.impl.ETCRechargePageImpl;
import com.lorvolia.gtlcp.etc.ETCManager;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能简述：ETC用户主页面
 */
public class EtcHomeActivity extends BaseActivity {

    /**
     * The default "1" is replaced in onBindView by the Intent extra, which is null when that extra
     * is absent.
     */
    String whereFrom = "1";

    public ViewPager viewPager;

    public BottomNavigationBar buttonBottom;

    private List<BasePage> mList;

    @Override
    public Object offerLayout() {
        return R.layout.etc_home_page;

    }

    @Override
    public void onBindView() {

        hideActionBar();
        setImmersionStatusBar();

        StatusBarUtils.setAndroidNativeLightStatusBar(EtcHomeActivity.this, true);
        LatteApplication.instance.addActivity(EtcHomeActivity.this);
        whereFrom = getIntent().getStringExtra("whereFrom");

        // Order matters: the bar is initialised and the adapter set before the listeners are
        // attached and before setCurrentItem, which needs the adapter's pages to exist.
        handleBottomButton();
        initViewpager();
        initListener();

        // Putting the constant first keeps a missing extra (null) from throwing; in that case the
        // screen just stays on the first page.
        if ("2".equals(whereFrom)) {
            viewPager.setCurrentItem(1);
        }

    }

    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Tab and page positions share the indexes 0 to 2, because both are filled in the
                // same order.
                buttonBottom.selectTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });

        buttonBottom.setTabSelectedListener(new BottomNavigationBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position) {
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

        buttonBottom
                .setBackgroundStyle(2)
                .setBarBackgroundColor(R.color.baseColor)
                .setInActiveColor(R.color.color9999)
                .setActiveColor(R.color.white)
                .setMode(1)
                .addItem(new BottomNavigationItem(R.mipmap.etc_apply_icon, "申请")
                )
                .addItem(new BottomNavigationItem(R.mipmap.etc_recharge_icon, "账单")
                )
                .addItem(new BottomNavigationItem(R.mipmap.etc_mine_icon, "我的")
                )
                .initialise();
    }

    private void initViewpager() {
        initViewpagerData();
        viewPager.setAdapter(new MainPageAdapter(mList));
    }

    /**
     * Insertion order fixes each page's index: 0 apply, 1 bill, 2 mine, matching the tab order in
     * handleBottomButton.
     */
    private void initViewpagerData() {
        mList = new ArrayList<>();

        mList.add(new ETCApplyPageFactory(EtcHomeActivity.this).produce());//申请页面
        mList.add(new ETCBillPageFactory(EtcHomeActivity.this).produce());//账单页面
        mList.add(new ETCMinePageFactory(EtcHomeActivity.this).produce());//我的页面
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These are separate ifs, not else-if. Each needs RESULT_OK plus its own request code, and
        // a request code that matches none of them is ignored.
        if (resultCode == RESULT_OK && requestCode == ETCRechargePageImpl.ETC_RECHARGE_PAGE_READ_CARD_CODE) {
            ETCRechargePageImpl.instance.reFreshData();
        }


        // 打开消费记录列表
        if (resultCode == RESULT_OK && requestCode == ETCMinePageImpl.ETC_COSUMER_PAGE_READ_CARD_CODE) {

            Intent consumerIntent = new Intent(EtcHomeActivity.this, ETCCosumerRecordActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("key_object", ETCManager.getInstance().cardinfo);
            consumerIntent.putExtras(bundle);
            startActivity(consumerIntent);
        }

        // A successful result for request 1 chains to the connect-and-read screen under request 2,
        // whose result the next block handles.
        if (resultCode == RESULT_OK && requestCode == 1) {

            Intent intent = new Intent(EtcHomeActivity.this, ETCConnectAndReadCardActivity.class);
            intent.putExtra("whereFrom", 2);
            startActivityForResult(intent, 2);
        }

        // 重新读卡后，需要刷新信息
        if (resultCode == RESULT_OK && requestCode == 2) {
            // 设备是否已连接
            if (ETCManager.getInstance().isConnectted()) {
                // While the device is connected, the refresh happens only if a card was actually
                // read into ETCManager.
                if (ETCManager.getInstance().cardinfo != null) {
                    ETCRechargePageImpl.instance.reFreshData();
                }
            } else {
                ETCRechargePageImpl.instance.reFreshData();
            }

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void destory() {
        // Clears the card info shared through ETCManager when this screen is torn down, so it does
        // not carry over to the next use.
        try {
            ETCManager.getInstance().cardinfo = null;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
