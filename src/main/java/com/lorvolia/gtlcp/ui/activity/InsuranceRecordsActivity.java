/*
 * Shows insurance records on four swipeable pages. Each page is an InsuranceRecordFragment that
 * learns its record group from a "TAG" string in its arguments. onBindView builds the fragments,
 * gives them to ExamplePagerAdapter on the ViewPager, and then wires the listeners. Swiping a page
 * checks the matching radio button, and tapping a radio button moves the pager, so the tabs and
 * pages stay in step. The back image closes the activity.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import butterknife.BindView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.ExamplePagerAdapter;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.fragment.InsuranceRecordFragment;

import java.util.ArrayList;

public class InsuranceRecordsActivity extends BaseActivity  implements View.OnClickListener {
    private ImageView iv_back;
    private TextView tv_title;
    /**
     * Holds the four fragments in page order. Each index is the pager position that both switch
     * statements use.
     */
    private ArrayList<Fragment> mList;
    private RadioButton radio1;
    private RadioButton radio2;
    private RadioButton radio4;
    private RadioButton radio5;

    /**
     * Bound through ButterKnife. initViewpager uses it directly, so it has to be bound before
     * onBindView runs.
     */
    @BindView(R.id.viewpager)
    public ViewPager viewPager;


    @Override
    public Object offerLayout() {
        return R.layout.activity_insurance_records;
    }

    @Override
    public void onBindView() {
        // The loading indicator is shown and hidden in the same call, around the setup steps that
        // run synchronously.
        showLoading("加载中");
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        initViewpager();
        hideLoading();
        LatteApplication.instance.addActivity(this);
    }

    private void initListener(){

        // The listener reads radio fields that are assigned further down this method. This works
        // because onPageSelected only fires on a later page change, after those assignments have
        // run.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

                // Maps the page position to a tab: 0 to radio1, 1 to radio2, 2 to radio4 and 3 to
                // radio5. There is no radio3, and any other position leaves the tabs unchanged.
                switch (position){
                    case 0:radio1.setChecked(true);
                        break;
                    case 1:radio2.setChecked(true);
                        break;
                    case 2:radio4.setChecked(true);
                        break;
                    case 3:radio5.setChecked(true);
                        break;
                }

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        radio1 = (RadioButton) findViewById(R.id.radio1);
        radio2 = (RadioButton) findViewById(R.id.radio2);
        radio4 = (RadioButton) findViewById(R.id.radio4);
        radio5 = (RadioButton) findViewById(R.id.radio5);

        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio4.setOnClickListener(this);
        radio5.setOnClickListener(this);

        iv_back = (ImageView) findViewById(R.id.iv_back);
        iv_back.setOnClickListener(this);
        tv_title = (TextView) findViewById(R.id.tv_title);
        tv_title.setText("投保记录");
    }

    private void initViewpager(){
        initViewpagerData();
        initListener();
    }

    private void initViewpagerData(){
        mList = new ArrayList<Fragment>();
        Bundle b1 = new Bundle();
        // The four fragments differ only in this "TAG" string.
        b1.putSerializable("TAG", "been_submitted");

        Bundle b2 = new Bundle();
        b2.putSerializable("TAG", "the_processing");

        Bundle b4 = new Bundle();
        b4.putSerializable("TAG", "been_through");

        Bundle b5 = new Bundle();
        b5.putSerializable("TAG", "reimbursement");

        InsuranceRecordFragment been_submitted = new InsuranceRecordFragment();
        InsuranceRecordFragment the_processing = new InsuranceRecordFragment();
        InsuranceRecordFragment been_through = new InsuranceRecordFragment();
        InsuranceRecordFragment reimbursement = new InsuranceRecordFragment();


        been_submitted.setArguments(b1);
        the_processing.setArguments(b2);
        been_through.setArguments(b4);
        reimbursement.setArguments(b5);




        mList.add(been_submitted);
        mList.add(the_processing);
        mList.add(been_through);
        mList.add(reimbursement);

        FragmentManager fm = getSupportFragmentManager();
        ExamplePagerAdapter lFragmentAdapter = new ExamplePagerAdapter(fm, mList);
        viewPager.setAdapter(lFragmentAdapter);
        // A limit of 4 on each side covers all four pages, so once a fragment is created it is
        // kept while switching tabs.
        viewPager.setOffscreenPageLimit(4);

    }

    @Override
    public void destory() {

    }

    @Override
    public void onClick(View view) {
        // The radio ids map to the same positions as onPageSelected. setCurrentItem then fires
        // onPageSelected, which checks the tapped button again.
        switch (view.getId()) {
            case R.id.iv_back:

                finish();
                break;

            case R.id.radio1: viewPager.setCurrentItem(0);break;
            case R.id.radio2: viewPager.setCurrentItem(1);break;
            case R.id.radio4: viewPager.setCurrentItem(2);break;
            case R.id.radio5: viewPager.setCurrentItem(3);break;



        }
    }
}
