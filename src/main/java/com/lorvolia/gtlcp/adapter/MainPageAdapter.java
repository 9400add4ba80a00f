/*
 * Serves the view of each BasePage in a list as one ViewPager page. The view is added to the
 * container when the page is created, and the same view is returned as the page key. The pager
 * later removes that view when the page is destroyed.
 */
package com.lorvolia.gtlcp.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import com.lorvolia.gtlcp.base.BasePage;

import java.util.List;

/**
 * 主页ViewPagerAdapter的实现
 */
public class MainPageAdapter extends PagerAdapter {
    /**
     * The list is kept by reference, not copied; a null list gives zero pages.
     */
    private List<BasePage> mList;
    public MainPageAdapter(List<BasePage> list){
        this.mList = list;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();//返回ViewPager的item个数
    }


    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The view returned as the key is the same object that is added here, which is what makes
        // the identity check in isViewFromObject match.
        container.addView(mList.get(position).view);//添加页卡
        return mList.get(position).view;// 返回页卡
    }

    //从ViewPager中删除集合中对应索引的view对象
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The check is by identity because instantiateItem returns the page view itself.
        return view == object;
    }
}
