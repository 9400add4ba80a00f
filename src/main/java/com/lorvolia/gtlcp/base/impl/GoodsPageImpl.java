/*
 * Hosts the goods screen: a two-page ViewPager with a followed-goods page at index 0 and an
 * all-goods page at index 1, two radio buttons that switch between them, a back button and a
 * search popup. Views are looked up in init(), after which the constructor fills the pager,
 * attaches the scroll listener and opens on index 1. The scroll listener keeps the checked radio
 * button and the type field in step with the pager. type decides which child page the search popup
 * prefills from and sends its query to.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.AppBarLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;

import com.ashokvarma.bottomnavigation.BottomNavigationBar;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MainPageAdapter;
import com.lorvolia.gtlcp.base.AllGoodsPageFactory;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.FocusGoodsPageFactory;
import com.lorvolia.gtlcp.ui.customview.ClearEditText;

import java.util.ArrayList;
import java.util.List;

/**
 * 货物页面
 */

public class GoodsPageImpl extends BasePage implements View.OnClickListener {
    /**
     * Set to this in the constructor, so it refers to the most recently built goods page.
     */
    public static GoodsPageImpl instance;
    Activity context;
    public AppBarLayout goods_appbar_layout;
    private BottomNavigationBar btn_bottom_navigation;
    private ViewPager viewpager;
    private ImageView iv_back;
    private LinearLayout lin_search;
    private List<BasePage> mList;
    private RadioButton radioButton1, radioButton2;
    /**
     * 1 means the followed page at index 0 is current, 2 the all-goods page at index 1;
     * showSearchPop reads it to route the search.
     */
    int type = 1;
    PopupWindow popupWindow;
    View view_pop;

    public GoodsPageImpl(Activity context) {
        super(context);
        this.context = context;
        instance =this;
        // viewpager is only assigned in init(), so init must have run before these calls; the
        // pages are added before the current item is chosen.
        initViewpager();
        initListener();
        // Opens on the all-goods page, index 1.
        viewpager.setCurrentItem(1);
    }

    @Override
    public Object setContentView() {
        return R.layout.goods_page_layout;
    }

    @Override
    public void init() {
        goods_appbar_layout = (AppBarLayout) view.findViewById(R.id.goods_appbar_layout);
        btn_bottom_navigation = (BottomNavigationBar) view.findViewById(R.id.btn_bottom_navigation);
        viewpager = (ViewPager) view.findViewById(R.id.viewpager);
        iv_back = (ImageView) view.findViewById(R.id.goods_page_back);
        lin_search = (LinearLayout) view.findViewById(R.id.lin_search);
        view_pop = view.findViewById(R.id.view_pop);

        iv_back.setOnClickListener(this);
        lin_search.setOnClickListener(this);
        radioButton1 = (RadioButton) view.findViewById(R.id.radio1);
        radioButton2 = (RadioButton) view.findViewById(R.id.radio2);
        radioButton1.setOnClickListener(this);
        radioButton2.setOnClickListener(this);
    }

    private void initListener() {

        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Position is the leftmost visible page, so during a swipe between the two pages
                // it reports 0 and keeps the followed tab checked until the all-goods page is
                // fully in view.
                switch (position) {
                    case 0:
                        radioButton1.setChecked(true);
                        type = 1;
                        break;
                    case 1:
                        radioButton2.setChecked(true);
                        type = 2;
                        break;
                }
            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
    /**
     * Reloads both child pages through their static instances, so both must already have been
     * constructed.
     */
    public void refreshData(){
        AllGoodsPageImpl.instance.refreshData();
        FocusGoodsPageImpl.instance.refreshData();
    }
    private void initViewpager() {
        initViewpagerData();
        viewpager.setAdapter(new MainPageAdapter(mList));
    }

    /**
     * The add order fixes the pager indices: followed goods at 0 and all goods at 1, matching
     * radio1 and radio2 and the type values 1 and 2.
     */
    private void initViewpagerData() {
        mList = new ArrayList<>();
        mList.add(new FocusGoodsPageFactory(context).produce());//关注
        mList.add(new AllGoodsPageFactory(context).produce());//全部
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.goods_page_back:
                context.finish();
                break;
            case R.id.lin_search:
                showSearchPop();
                break;
            // Radio taps only move the pager; the scroll listener then updates type.
            case R.id.radio1:
                viewpager.setCurrentItem(0);
                break;
            case R.id.radio2:
                viewpager.setCurrentItem(1);
                break;
        }
    }

    private void showSearchPop() {
        // A new popup is inflated on every tap, and it replaces the earlier reference held in
        // popupWindow.
        View popupWindow_view = context.getLayoutInflater().inflate(R.layout.goods_search_pop, null, false);
        // The last argument makes the popup focusable, so its edit text can take keyboard input.
        popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        ImageView backIv = (ImageView) popupWindow_view.findViewById(R.id.goods_search_pop_cancle_iv);
        final ClearEditText clearEditText = (ClearEditText) popupWindow_view.findViewById(R.id.goods_search_pop_clearEditText);
        TextView sureTv = (TextView) popupWindow_view.findViewById(R.id.goods_search_pop_sure_tv);

        // Prefills the box with the search text last stored by whichever page type points to.
        if(type==1){
            clearEditText.setText(FocusGoodsPageImpl.instance.goodsInfo);
        }else{
            clearEditText.setText(AllGoodsPageImpl.goodsInfo);
        }
        //取消
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        //搜索
        sureTv.setOnClickListener(new View.OnClickListener() {
            // Confirming only dismisses the popup; the search itself runs from the dismiss
            // listener.
            @Override
            public void onClick(View v) {
                Intent intent;
                if(type==1){
                     intent = new Intent("focus_goods_page_action");
                }else{
                     intent = new Intent("all_goods_page_action");
                }
                popupWindow.dismiss();
            }
        });

        // Runs on every dismissal, whether from the confirm or the cancel button, and searches the
        // current page with whatever text is in the box.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(type==1){
                    FocusGoodsPageImpl.instance.search(clearEditText.getText().toString());
                }else{
                    AllGoodsPageImpl.instance.search(clearEditText.getText().toString());
                }
            }
        });

        // Anchored to view_pop, so the popup drops down beneath that view.
        popupWindow.showAsDropDown(view_pop);
    }
}
