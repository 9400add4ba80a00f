/*
 * Hosts four pages (goods, reservations, waybills, settlements) in a ViewPager that is kept in
 * step with a bottom navigation bar; a position means the same page in both. The starting page
 * comes from the "type" intent extra. Three tabs carry count badges, which getUserCount fills from
 * the goods service. The count request runs at startup and again on each tab selection. After the
 * first resume, every resume refreshes all four pages through their static instances.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.support.v4.view.ViewPager;
import android.util.Log;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.ashokvarma.bottomnavigation.BottomNavigationItem;
import com.ashokvarma.bottomnavigation.TextBadgeItem;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MainPageAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.GoodsPageFactory;
import com.lorvolia.gtlcp.base.ReservationListPageFactory;
import com.lorvolia.gtlcp.base.SettmentPageFactory;
import com.lorvolia.gtlcp.base.WaybillPageFactory;
import com.lorvolia.gtlcp.base.impl.GoodsPageImpl;
import com.lorvolia.gtlcp.base.impl.ReservationListPageImpl;
import com.lorvolia.gtlcp.base.impl.SettmentPageImpl;
import com.lorvolia.gtlcp.base.impl.WaybillPageImpl;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class FreightTransportActivity extends BaseActivity{

    /**
     * Not private so that FreightTransportActivity_ViewBinding can assign these fields directly.
     */
    public ViewPager viewPager;
    public BottomNavigationBar buttonBottom;
    /**
     * mBadgeItem sits on the reservation-order tab, mBadgeItem1 on the waybill tab and mBadgeItem2
     * on the settlement tab.
     */
    TextBadgeItem mBadgeItem;
    TextBadgeItem mBadgeItem1;
    TextBadgeItem mBadgeItem2;
    private List<BasePage> mList;
    /**
     * Index of the page to open first; 0 (goods) when the extra is absent.
     */
    int type = 0;
    /**
     * Equals 1 only until the first onResume, so the first resume after creation skips the
     * refresh.
     */
    int index = 1;

    @Override
    public Object offerLayout() {
        return R.layout.freight_transport_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);
        type = getIntent().getIntExtra("type",0);
        LatteApplication.instance.addActivity(this);
        // The bar and the pager are set up before initListener, because the listeners use both.
        handleBottomButton();
        initViewpager();
        initListener();
        viewPager.setCurrentItem(type);
        getUserCount();
    }


    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the bar's highlighted tab on the page reached by swiping.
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
                // Counts are fetched again on every tab change, so the badges follow server
                // changes while the user moves between tabs.
                getUserCount();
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
                .setMode(BottomNavigationBar.MODE_FIXED);
        // Each badge starts hidden with text "0". getUserCount shows a badge only when its count
        // is above zero.
        mBadgeItem = new TextBadgeItem()
                .setBorderWidth(4)
                .setAnimationDuration(200)
                .setBackgroundColorResource(R.color.red)
                .setHideOnSelect(false)
                .setText("0")
                .hide();
        mBadgeItem1 = new TextBadgeItem()
                .setBorderWidth(4)
                .setAnimationDuration(200)
                .setBackgroundColorResource(R.color.red)
                .setHideOnSelect(false)
                .setText("0")
                .hide();
        mBadgeItem2= new TextBadgeItem()
                .setBorderWidth(4)
                .setAnimationDuration(200)
                .setBackgroundColorResource(R.color.red)
                .setHideOnSelect(false)
                .setText("0")
                .hide();
        // The order here must match the page order in initViewpagerData, because pager and bar
        // share positions.
        List<BottomNavigationItem> items = new ArrayList<>();
        items.add(getItem(R.mipmap.qiangdan_icon, R.string.goods));
        items.add(getItem(R.mipmap.yuuye_icon, R.string.goods_order).setBadgeItem(mBadgeItem));
        items.add(getItem(R.mipmap.yundan_icon,R.string.waybill).setBadgeItem(mBadgeItem1));
        items.add(getItem(R.mipmap.jiesuandan_icon,R.string.settment_order).setBadgeItem(mBadgeItem2));

        for (BottomNavigationItem item :items){
            buttonBottom.addItem(item);
        }
        buttonBottom.setFirstSelectedPosition(0);
        // initialise runs after all items and settings have been added to the bar.
        buttonBottom.initialise();
    }


    private BottomNavigationItem getItem(int iconId,int titleId){
        return new BottomNavigationItem(iconId,titleId);
    }

    private void initViewpager(){
        initViewpagerData();
        viewPager.setAdapter(new MainPageAdapter(mList));
    }

    private void initViewpagerData() {
        mList = new ArrayList<>();
        mList.add(new GoodsPageFactory(this).produce());
        mList.add(new ReservationListPageFactory(this).produce());
        mList.add(new WaybillPageFactory(this).produce());
        mList.add(new SettmentPageFactory(this).produce());
    }
    @Override
    protected void onResume() {
        super.onResume();
        if(index!=1){
            // Uses each page's static instance, so it depends on the factories in
            // initViewpagerData having created the pages.
            GoodsPageImpl.instance.refreshData();
            ReservationListPageImpl.instance.refreshData();
            WaybillPageImpl.instance.refreshData();
            SettmentPageImpl.instance.refreshData();
        }else {
            index++;
        }
    }

    public void getUserCount(){
        JSONObject object = new JSONObject();
        try{
           // Users whose role id contains "R03" are counted by their vehicle user id as type "03";
           // everyone else is counted by user id as type "02".
           if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")){
               object.put("userId",LatteApplication.instance.getCurrentUser().getVehicleUserId());
               object.put("userType","03");
           }else{
               object.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
               object.put("userType","02");
           }
        }catch (Exception e){
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL+"/rpc/goodsSrc/getUserCount",object.toString(), new MCallBack() {
            @Override
            public void onFailure(String message) {
            }

            @Override
            public void onSucced(String result) {

                try{
                  Log.d("freightTr",result);
                  JSONObject object = new JSONObject(result);
                  // Only status "200" updates badges. "obj" holds a JSON string that is parsed
                  // again for each field read.
                  if(object.getString("status").equals("200")){
                      mBadgeItem1.setText(new JSONObject(object.getString("obj")).getString("WAYBILL_COUNT"));
                      mBadgeItem.setText(new JSONObject(object.getString("obj")).getString("ORDER_COUNT"));
                      mBadgeItem2.setText(new JSONObject(object.getString("obj")).getString("SETTLEMENT_COUNT"));
                      // For example, WAYBILL_COUNT "3" shows the badge with "3", and "0" hides it.
                      // A non-numeric count throws into the catch below, leaving the remaining
                      // badges unchanged.
                      if(Integer.parseInt(new JSONObject(object.getString("obj")).getString("WAYBILL_COUNT"))<=0){
                          mBadgeItem1.hide();
                      }else {
                          mBadgeItem1.setText(new JSONObject(object.getString("obj")).getString("WAYBILL_COUNT"));
                          mBadgeItem1.show();
                      }
                      if(Integer.parseInt(new JSONObject(object.getString("obj")).getString("ORDER_COUNT"))<=0){
                          mBadgeItem.hide();
                      }else {
                          mBadgeItem.setText(new JSONObject(object.getString("obj")).getString("ORDER_COUNT"));
                          mBadgeItem.show();
                      }
                      if(Integer.parseInt(new JSONObject(object.getString("obj")).getString("SETTLEMENT_COUNT"))<=0){
                          mBadgeItem2.hide();
                      }else {
                          mBadgeItem2.setText(new JSONObject(object.getString("obj")).getString("SETTLEMENT_COUNT"));
                          mBadgeItem2.show();
                      }
                  }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    public void destory() {

    }



}
