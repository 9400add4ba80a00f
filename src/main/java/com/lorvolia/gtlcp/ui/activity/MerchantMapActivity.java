/*
 * Hosts a two-page merchant screen. Page 0 is MerchantMapFragment and page 1 is
 * MerchantMineFragment; tab clicks switch between them and restyle the tab labels and underlines.
 * A search bar can replace the tab row, and tapping its text field opens GaodePoiSearchActivity.
 * The place that activity returns is shown as the field's hint and passed as a LatLng to the
 * FragmentUpdateInterface registered through setLinstenr. The first tab's label depends on
 * ModelConstant.oilOrweixiuType, and both the back key and the back icon close the screen through
 * LatteApplication.instance.finishActivity.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.maps.model.LatLng;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.FragmentUpdateInterface;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ViewPagerSlide;
import com.lorvolia.gtlcp.ui.fragment.MerchantMapFragment;
import com.lorvolia.gtlcp.ui.fragment.MerchantMineFragment;

import java.util.ArrayList;

public class MerchantMapActivity extends BaseActivity {

    ImageView merchant_map_back_iv;
    TextView merchant_map_search_tv;
    TextView merchant_map_cancle_tv;
    TextView merchant_map_search_editText;
    ViewPagerSlide merchant_map_viewPager;
    LinearLayout merchant_map_mine_layout, merchant_map_oil_layout;
    TextView merchant_map_oil_textview, merchant_map_mine_textView;
    View merchant_map_oil_view, merchant_map_mine_view;
    LinearLayout merchant_map_layout_root;
    ImageView merchant_map_search_clean_search_et_iv;

    Fragment fragmentMap;
    Fragment fragmentMine;
    LinearLayout merchant_map_search_layout;
    RelativeLayout merchant_map_tab_layout;
    /**
     * initViewPager fixes the page order: index 0 is the map page and index 1 the mine page,
     * matching the indices the tab click handlers pass to setCurrentItem.
     */
    private ArrayList fragments;

    /**
     * Receives picked coordinates from onActivityResult. It stays null until setLinstenr is
     * called.
     */
    FragmentUpdateInterface listener;

    @Override
    public Object offerLayout() {
        return R.layout.merchant_map_layout;
    }


    public void onBindView() {

        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        // Only the value "1" selects the first label; every other value falls through to the
        // second.
        if(ModelConstant.oilOrweixiuType.equals("1")){
            merchant_map_oil_textview.setText("加油");
        }else {
            merchant_map_oil_textview.setText("维保");
        }

        merchant_map_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LatteApplication.instance.finishActivity(MerchantMapActivity.this);
            }
        });

        // Selecting a tab gives it black text and a baseColor underline, and gives the other tab
        // color9999 text and a white underline. The two tab handlers mirror each other, so a style
        // change must be made in both.
        merchant_map_mine_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                merchant_map_viewPager.setCurrentItem(1);
                merchant_map_mine_textView.setTextColor(getResources().getColor(R.color.black));
                merchant_map_mine_view.setBackgroundColor(getResources().getColor(R.color.baseColor));

                merchant_map_oil_textview.setTextColor(getResources().getColor(R.color.color9999));
                merchant_map_oil_view.setBackgroundColor(getResources().getColor(R.color.white));

            }
        });

        merchant_map_oil_layout.setOnClickListener(view -> {
            merchant_map_viewPager.setCurrentItem(0);
            merchant_map_oil_textview.setTextColor(getResources().getColor(R.color.black));
            merchant_map_oil_view.setBackgroundColor(getResources().getColor(R.color.baseColor));

            merchant_map_mine_textView.setTextColor(getResources().getColor(R.color.color9999));
            merchant_map_mine_view.setBackgroundColor(getResources().getColor(R.color.white));

        });


        // Opening search hides the tab row and shows the search layout and the cancel text. The
        // cancel handler below restores the opposite state, so the two handlers must stay in step.
        merchant_map_search_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                merchant_map_search_tv.setVisibility(View.GONE);
                merchant_map_cancle_tv.setVisibility(View.VISIBLE);
                merchant_map_search_layout.setVisibility(View.VISIBLE);

                merchant_map_tab_layout.setVisibility(View.GONE);
            }
        });

        merchant_map_cancle_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                merchant_map_search_tv.setVisibility(View.VISIBLE);
                merchant_map_cancle_tv.setVisibility(View.GONE);
                merchant_map_search_layout.setVisibility(View.GONE);

                merchant_map_tab_layout.setVisibility(View.VISIBLE);
            }
        });


        // Only the hint changes, back to the default prompt, replacing any place title set by
        // onActivityResult. No coordinates are sent to the listener.
        merchant_map_search_clean_search_et_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                merchant_map_search_editText.setHint("请输入附近地址");
            }
        });

        merchant_map_search_editText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 222 starts the place search, whose reply arrives in
                // onActivityResult.
                Intent intent = new Intent(MerchantMapActivity.this,
                        GaodePoiSearchActivity.class);
                startActivityForResult(intent, 222);
            }
        });
        initViewPager();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) { // 按返回键

        // Handles only the key-down of Back and returns false without calling super, so the
        // default back handling in super.onKeyDown does not run for it. Every other key goes to
        // super.
        if (keyCode == KeyEvent.KEYCODE_BACK
                && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            LatteApplication.instance.finishActivity(this);
            return false;
        }
        return super.onKeyDown(keyCode, keyEvent);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    //viewpager
    private void initViewPager() {
        // setSlide(false) is called on the pager before the adapter is attached. Page changes are
        // driven by the tab handlers through setCurrentItem.
        fragments = new ArrayList<>();


        fragmentMap = new MerchantMapFragment();
        fragmentMine = new MerchantMineFragment();

        fragments.add(fragmentMap);
        fragments.add(fragmentMine);
        merchant_map_viewPager.setSlide(false);
        MyFragmentAdapter adapter = new MyFragmentAdapter(getSupportFragmentManager(), fragments);
        merchant_map_viewPager.setAdapter(adapter);
        merchant_map_viewPager.setCurrentItem(0);

        merchant_map_viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Only position 0 restyles the tabs here, to the same state the first tab's click
                // handler sets.
                Log.d("viewpager_position==", position + "");
                if (position == 0) {

                    merchant_map_oil_textview.setTextColor(getResources().getColor(R.color.black));
                    merchant_map_oil_view.setBackgroundColor(getResources().getColor(R.color.baseColor));


                    merchant_map_mine_textView.setTextColor(getResources().getColor(R.color.color9999));
                    merchant_map_mine_view.setBackgroundColor(getResources().getColor(R.color.white));

                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public void setLinstenr(FragmentUpdateInterface linstenr) {
        this.listener = linstenr;
    }


    //fragment adapter
    public class MyFragmentAdapter extends FragmentPagerAdapter {

        /**
         * Holds the activity's own fragments list, so pager positions map directly onto its
         * indices.
         */
        ArrayList<Fragment> list;

        public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> list) {
            super(fm);
            this.list = list;
        }

        @Override
        public Fragment getItem(int position) {
            return list.get(position);
        }


        @Override
        public int getCount() {
            return this.list.size();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any RESULT_OK reply is treated as a place pick, whatever its request code. Missing lat
        // or lng extras default to 0.
        if (resultCode == RESULT_OK) {

            // An exception while reading the extras or notifying the listener is caught and
            // dropped. Because the hint is set first, it may already show the new title.
            try {
                Double mLat = data.getDoubleExtra(
                        "lat", 0);// 纬度
                Double mLng = data.getDoubleExtra(
                        "lng", 0);// 经度
                String title = data.getStringExtra("title");
                merchant_map_search_editText.setHint(title);
                // Forwards the pick as a LatLng, latitude first, to the listener registered
                // through setLinstenr.
                listener.update(new LatLng(mLat, mLng));
            } catch (Exception e) {

            }

        }
    }

    @Override
    public void destory() {


    }
}
