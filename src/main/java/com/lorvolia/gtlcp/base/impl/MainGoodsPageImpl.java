/*
 * Shows a two-page goods screen: a ViewPager holding a focused-goods page and an all-goods page,
 * switched by two radio buttons, with a search popup aimed at whichever page is current. init
 * looks up the views and wires clicks, then the constructor fills the pager, adds the scroll
 * listener and opens on the second page. The int field type links the parts: the scroll listener
 * sets it, and the popup reads it to pick which page's text to prefill and which page's search to
 * run. Other code reaches the live screen through the static instance field.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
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

public class MainGoodsPageImpl extends BasePage implements View.OnClickListener {
    private ViewPager viewpager;
    private List<BasePage> mList;
    private LinearLayout lin_search;
    private BottomNavigationBar btn_bottom_navigation;
    private RadioButton radioButton1;
    private RadioButton radioButton2;
    RelativeLayout main_goods_page_top_layout;
    /**
     * 1 means the focused page at pager index 0 and 2 means the all-goods page at index 1; only
     * the scroll listener changes it, and the popup reads it.
     */
    int type = 1;//默认是1
    PopupWindow popupWindow;
    Activity context;
    View view_pop;

    /**
     * Set in the constructor, so it always refers to the most recently constructed screen.
     */
    public static MainGoodsPageImpl instance;

    public MainGoodsPageImpl(Activity context) {
        super(context);
        this.context = context;
        instance = this;
        // initViewpager and initListener both use viewpager, which only init assigns, so init must
        // have run before this point.
        initViewpager();
        initListener();
        // Index 1 is the all-goods page, so the screen opens there rather than on the focused
        // page.
        viewpager.setCurrentItem(1);
    }

    @Override
    public Object setContentView() {
        return R.layout.main_goods_page_layout;
    }

    @Override
    public void init() {
        btn_bottom_navigation = view.findViewById(R.id.btn_bottom_navigation);
        main_goods_page_top_layout = view.findViewById(R.id.main_goods_page_top_layout);
        viewpager = view.findViewById(R.id.viewpager);
        lin_search = view.findViewById(R.id.lin_search);
        view_pop = view.findViewById(R.id.view_pop);
        lin_search.setOnClickListener(this);
        radioButton1 = view.findViewById(R.id.radio1);
        radioButton2 = view.findViewById(R.id.radio2);
        radioButton1.setOnClickListener(this);
        radioButton2.setOnClickListener(this);
    }

    private void initListener() {
        viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // ViewPager reports the leftmost page in view, so while dragging from page 0
                // toward page 1 the position stays 0, and type only becomes 2 once page 1 fills
                // the screen; this also keeps the radio buttons in step with swipes.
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

    public void refreshData() {
        // Both child pages are reached through their static instance fields, so both must already
        // exist or this throws NullPointerException.
        AllGoodsPageImpl.instance.refreshData();
        FocusGoodsPageImpl.instance.refreshData();
    }

    private void initViewpager() {
        initViewpagerData();
        MainPageAdapter mainPageAdapter = new MainPageAdapter(mList);
        viewpager.setAdapter(mainPageAdapter);
    }

    private void initViewpagerData() {
        // The order of adds fixes the pager indexes: focused page at 0 and all-goods page at 1,
        // matching the radio1 and radio2 clicks and the type values.
        mList = new ArrayList<>();
        FocusGoodsPageFactory focusGoodsPageFactory = new FocusGoodsPageFactory(context);
        mList.add(focusGoodsPageFactory.produce());
        AllGoodsPageFactory allGoodsPageFactory = new AllGoodsPageFactory(context);
        mList.add(allGoodsPageFactory.produce());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.lin_search:
                showSearchPop();
                break;
            case R.id.radio1:
                // Moving the pager fires onPageScrolled, which checks the matching radio button
                // and updates type.
                viewpager.setCurrentItem(0);

                break;
            case R.id.radio2:
                viewpager.setCurrentItem(1);

                break;
            default:
                break;
        }
    }

    private void showSearchPop() {
        // A new view and window are built on each click, replacing whatever popupWindow held
        // before.
        View view = context.getLayoutInflater().inflate(R.layout.goods_search_pop, null);
        // Passing true makes the popup focusable, so the search field can take keyboard input.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView cancle_iv = view.findViewById(R.id.goods_search_pop_cancle_iv);
        ClearEditText clearEditText = view.findViewById(R.id.goods_search_pop_clearEditText);
        TextView sure_tv = view.findViewById(R.id.goods_search_pop_sure_tv);
        // Prefills the field with the current page's last search text: the focused page's text is
        // read through its instance, the all-goods text from a static field.
        if (type == 1) {
            clearEditText.setText(FocusGoodsPageImpl.instance.goodsInfo);
        } else {
            clearEditText.setText(AllGoodsPageImpl.goodsInfo);
        }

        cancle_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        sure_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                if (type == 1) {
                    intent = new Intent("focus_goods_page_action");

                } else {
                    intent = new Intent("all_goods_page_action");
                }
                // the search itself runs in the dismiss listener
                popupWindow.dismiss();
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Runs on any dismissal, so closing with the cancel icon also searches with the
                // field's current text; type is read at dismissal time, not when the popup opened.
                if (type == 1) {
                    FocusGoodsPageImpl.instance.search(clearEditText.getText().toString());
                } else {
                    AllGoodsPageImpl.instance.search(clearEditText.getText().toString());
                }
            }
        });
        // Anchors the popup directly below view_pop.
        popupWindow.showAsDropDown(view_pop);
    }
}
