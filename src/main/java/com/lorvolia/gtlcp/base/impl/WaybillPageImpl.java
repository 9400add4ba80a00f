/*
 * Hosts a two-tab waybill screen: a ViewPager holding a Danche page and a HuiZong page produced by
 * factories, plus a search popup. Tab labels are restyled both when the user taps them
 * (setPageStatus) and when the pager scrolls (the page listener). The type field, set by the page
 * listener, tells showSearchPop which page supplies the initial search text and which page
 * receives the search on dismiss. Both pages are reached through their static instance fields.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MainPageAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.DanchePageFactory;
import com.lorvolia.gtlcp.base.HuiZongPageFactory;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.customview.ClearEditText;

import java.util.ArrayList;
import java.util.List;

public class WaybillPageImpl extends BasePage implements View.OnClickListener{


    /**
     * Overwritten by each constructor call, so it refers to the latest page built.
     */
    public static WaybillPageImpl instance = null;

    TextView dancheTv;
    TextView huizongTv;
     ViewPager viewpager;
    Activity context;
    PopupWindow popupWindow;
    private List<BasePage> mList;
    View view_pop;
    private LinearLayout waybill_search_layout;

    /**
     * initView runs inside the constructor, after context is set, because the factories and
     * listeners use it.
     */
    public WaybillPageImpl(Activity context) {
        super(context);
        this.context = context;
        instance = this;
        initView();
    }

    @Override
    public void init() {

    }

    @Override
    public Object setContentView() {
        return R.layout.waybill_page_layout;
    }

    ImageView waybill_back_iv;
    /**
     * Binds the views and routes the two tab labels, the back icon and the search bar to onClick.
     * The adapter is set before the page listener is added.
     */
    private void initView(){
        view_pop = view.findViewById(R.id.view_pop);
        waybill_back_iv = view.findViewById(R.id.waybill_back_iv);
        waybill_search_layout = view.findViewById(R.id.waybill_search_layout);
        dancheTv = (TextView)view.findViewById(R.id.waybill_layout_danche_tv);
        huizongTv = (TextView)view.findViewById(R.id.waybill_layout_huizong_tv);
        dancheTv.setOnClickListener(this);
        waybill_back_iv.setOnClickListener(this);
        huizongTv.setOnClickListener(this);
        waybill_search_layout.setOnClickListener(this);
        viewpager = (ViewPager)view.findViewById(R.id.waybill_viewpager);
        initViewpager();
        initListener();
    }


    private void initListener(){
          viewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

              @Override
              public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                  // onPageScrolled reports the leftmost visible page. While dragging from page 0
                  // to 1 the position stays 0 until page 1 settles, so the labels and type change
                  // only once the pager rests on a page.
                  switch (position){
                      case 0:
                          dancheTv.setTextColor(context.getResources().getColor(R.color.white));
                          dancheTv.setBackground(context.getResources().getDrawable(R.mipmap.yellow_circle_back));
                          huizongTv.setTextColor(context.getResources().getColor(R.color.color9999));
                          huizongTv.setBackground(null);
                          // type is 1 for the first page and 2 for the second; showSearchPop and
                          // its dismiss listener read it.
                          type = 1;

                          break;
                      case 1:
                          huizongTv.setTextColor(context.getResources().getColor(R.color.white));
                          huizongTv.setBackground(context.getResources().getDrawable(R.mipmap.yellow_circle_back));
                          dancheTv.setTextColor(context.getResources().getColor(R.color.color9999));
                          dancheTv.setBackground(null);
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

    private void initViewpager(){
        initViewpagerData();
        viewpager.setAdapter(new MainPageAdapter(mList));

    }

    /**
     * Forwards the refresh to both pages through their static instances, which exist once
     * initViewpagerData has produced them.
     */
    public   void refreshData(){
        DanchePageImpl.instance.refreshData();
        HuizongPageImpl.instance.refreshData();
    }

    /**
     * List order fixes the pager indices: index 0 is the Danche page and index 1 the HuiZong page,
     * matching setCurrentItem and the type values.
     */
    private void initViewpagerData(){
        mList = new ArrayList<>();
        mList.add(new DanchePageFactory(context).produce());
        mList.add(new HuiZongPageFactory(context).produce());

    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.waybill_layout_danche_tv:
                setPageStatus(1);
                break;
            case R.id.waybill_layout_huizong_tv:
                setPageStatus(2);
                break;
            case R.id.waybill_search_layout:
                showSearchPop();
                break;
            case R.id.waybill_back_iv:
                context.finish();
                break;
        }
    }

    /**
     * Starts at 1 to match the pager's initial page 0.
     */
    int type = 1;
    /**
     * Builds a new popup on each call, prefilled with the searchInfo stored by the page that type
     * selects.
     */
    private void showSearchPop(){
        View popupView = context.getLayoutInflater().inflate(R.layout.goods_search_pop,null);
        // The popup is focusable so the edit text inside it can take keyboard input.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        ImageView cancle_iv  = (ImageView)popupView.findViewById(R.id.goods_search_pop_cancle_iv);
        ClearEditText clearEditText = (ClearEditText)popupView.findViewById(R.id.goods_search_pop_clearEditText);
        TextView sureTv = popupView.findViewById(R.id.goods_search_pop_sure_tv);
        if(type == 1){
            clearEditText.setText(DanchePageImpl.instance.searchInfo);
        }else {
            clearEditText.setText(HuizongPageImpl.instance.searchInfo);
        }
        cancle_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel only dismisses the popup, so it still submits the current text through
                // the dismiss listener.
                popupWindow.dismiss();
            }
        });

        sureTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });

        // the search runs whenever the popup closes
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if(type == 1){
                    DanchePageImpl.instance.search(clearEditText.getText().toString());
                }else {
                    HuizongPageImpl.instance.search(clearEditText.getText().toString());
                }
            }
        });

        // Anchored below view_pop.
        popupWindow.showAsDropDown(view_pop);
    }

    /**
     * Any value other than 1 selects the second page. The cast requires the hosting activity to be
     * a FreightTransportActivity. type is not changed here; the page listener updates it as the
     * pager moves.
     */
    private void setPageStatus(int position){
        ((FreightTransportActivity)context).getUserCount();
        switch (position){
            case 1:
                dancheTv.setTextColor(context.getResources().getColor(R.color.white));
                dancheTv.setBackground(context.getResources().getDrawable(R.mipmap.yellow_circle_back));
                huizongTv.setTextColor(context.getResources().getColor(R.color.color9999));
                huizongTv.setBackground(null);
                viewpager.setCurrentItem(0);
                break;
            default:
                huizongTv.setTextColor(context.getResources().getColor(R.color.white));
                huizongTv.setBackground(context.getResources().getDrawable(R.mipmap.yellow_circle_back));
                dancheTv.setTextColor(context.getResources().getColor(R.color.color9999));
                dancheTv.setBackground(null);
                viewpager.setCurrentItem(1);
                break;

        }

    }
}
