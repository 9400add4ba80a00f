/*
 * Shows a user's five-part credit score and a five-page info carousel that turns by itself.
 * onBindView wires the back button, builds the carousel through init, then posts the credit
 * request. The success callback fills the two static arrays with the scores and their limits,
 * hands them to the score view and forces a redraw. A Handler-driven runnable advances the pager
 * every three seconds and re-posts itself until destory removes it. The view fields are filled by
 * the companion binding class, so they must be bound before onBindView runs.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.SesameCreditView;
import com.lorvolia.gtlcp.utils.DialogUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 了解芝麻分
 */

public class LiaojieFenActivity extends BaseActivity {

    SesameCreditView mSesameCreditView;//芝麻分View
    LinearLayout liaojiefen_back;//返回

    /**
     * Static, so every instance of this activity shares these values; indices 0 to 4 hold the
     * consumption, pull, performance, identity and evaluation scores, in the order the response
     * fields are read below.
     */
    private static final float SESAME_DATA[] = {0f, 0f, 0f, 0f, 0f};//芝麻分实际分数，共5项
    /**
     * Uses the same index order as SESAME_DATA; each entry is the upper bound for the score at
     * that index.
     */
    private static final float SESAME_MAX_DATA[] = {0f, 0f, 0f, 0f, 0f};//芝麻分各项分数上限，共5项

    @Override
    public Object offerLayout() {
        return R.layout.liaojiefen_layout;
    }


    TextView liaojie_fen_time;//评估时间

    //获取个人信用分
    private void getUserCreditDetail() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            // If the current user lookup throws, the exception is only printed and the request is
            // still sent, without a userId.
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/restful/credit/getUserCreditDetail.do", jsonObject.toString(), new
                MCallBack() {
                    @Override
                    public void onFailure(String message) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), message);
                    }

                    @Override
                    public void onSucced(String response) {
                        // Loading is hidden before any parsing, so a parse failure below cannot
                        // leave the indicator showing.
                        hideLoading();
                        //返回数据code=000时成功
                        try {
                            JSONObject responseJSONObject = new JSONObject(response);
                            if (responseJSONObject.getString("code").equals("000")) {
                                // The data field is read as a string and then parsed again into an
                                // object.
                                JSONObject data = new JSONObject(responseJSONObject.getString("data"));
                                liaojie_fen_time.setText("评估时间" + "  " + data.getString("assessDate"));
                                // Each score arrives as a string and is parsed; a missing key or a
                                // non-numeric value throws, the catch below only prints it, and
                                // any slots already written keep their new values.
                                SESAME_DATA[0] = Float.parseFloat(data.getString("consumptionScore"));
                                SESAME_DATA[1] = Float.parseFloat(data.getString("pullScore"));
                                SESAME_DATA[2] = Float.parseFloat(data.getString("performanceScore"));
                                SESAME_DATA[3] = Float.parseFloat(data.getString("identityScore"));
                                SESAME_DATA[4] = Float.parseFloat(data.getString("evaluationScore"));
                                SESAME_MAX_DATA[0] = Float.parseFloat(data.getString("consumptionScoreLimit"));
                                SESAME_MAX_DATA[1] = Float.parseFloat(data.getString("pullScoreLimit"));
                                SESAME_MAX_DATA[2] = Float.parseFloat(data.getString("performanceScoreLimit"));
                                SESAME_MAX_DATA[3] = Float.parseFloat(data.getString("identityScoreLimit"));
                                SESAME_MAX_DATA[4] = Float.parseFloat(data.getString("evaluationScoreLimit"));
                                // The view gets these same array objects, not copies, so later
                                // writes to the statics are seen on its next draw.
                                mSesameCreditView.SESAME_DATA = SESAME_DATA;
                                mSesameCreditView.SESAME_MAX_DATA = SESAME_MAX_DATA;
                                // Requests a redraw so the view paints the new values.
                                mSesameCreditView.invalidate();
                            } else {
                                // Any code other than "000" shows the server's message as a toast;
                                // if the message key is missing, that throws and is only printed.
                                DialogUtils.showToastShort(getApplicationContext(), responseJSONObject
                                        .getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    /**
     * Page count used for wrap-around; it must match the number of pages added in init.
     */
    private int mCount = 5;
    private Handler mHandler = new Handler();
    /**
     * Delay in milliseconds between automatic page changes.
     */
    private static final int TIME = 3000;

    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        LatteApplication.instance.addActivity(this);
        liaojiefen_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        init();
        getUserCreditDetail();
    }


    private List<View> listView;
    private ViewPagerAdapter vpAdapter;
    ViewPager viewpager;
    LinearLayout dotGroup;

    private void init() {
        //从指定的XML文件夹中加载布局到当前的View树中，返回值为当前加载XML文件根元素的View，实际上返回的是一个ViewGroup对象。
        LayoutInflater inflater = LayoutInflater.from(this);
        listView = new ArrayList<>();
        View view1 = inflater.inflate(R.layout.liaojiefen_view1, null);
        View view2 = inflater.inflate(R.layout.liaojiefen_view2, null);
        View view3 = inflater.inflate(R.layout.liaojiefen_view3, null);
        View view4 = inflater.inflate(R.layout.liaojiefen_view4, null);
        View view5 = inflater.inflate(R.layout.liaojiefen_view5, null);
        listView.add(view1);
        listView.add(view2);
        listView.add(view3);
        listView.add(view4);
        listView.add(view5);
        vpAdapter = new ViewPagerAdapter(listView, this);
        viewpager = (ViewPager) findViewById(R.id.viewpager);
        viewpager.setAdapter(vpAdapter);

        // Starts the auto-advance cycle; the first page change comes three seconds after binding.
        mHandler.postDelayed(runnableForViewPager, TIME);
    }

    /**
     * Only grows; only its remainder by mCount picks the page.
     */
    private int itemPosition = 0;

    Runnable runnableForViewPager = new Runnable() {
        @Override
        public void run() {
            try {
                itemPosition++;
                // Re-posting before setCurrentItem keeps the cycle running even if the page change
                // throws and is caught.
                mHandler.postDelayed(this, TIME);
                // Example: after the seventh tick itemPosition is 7, so page 7 % 5 = 2 is shown;
                // after the fifth tick it wraps back to page 0.
                viewpager.setCurrentItem(itemPosition % mCount);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void destory() {
        // Stops the self-reposting runnable so it no longer drives the pager after teardown.
        mHandler.removeCallbacks(runnableForViewPager);
    }

    /**
     * 定义ViewPager适配器
     */
    class ViewPagerAdapter extends PagerAdapter {
        private Context context;
        private List<View> views;

        //定义构造函数
        public ViewPagerAdapter(List<View> views, Context context) {
            this.context = context;
            this.views = views;
        }

        @Override
        public int getCount() {
            return views.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Pages are the same views inflated once in init; each one is attached when the pager
            // asks for it and returned as its own key.
            container.addView(views.get(position));
            return views.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view; it stays in the list and is attached again when the pager
            // needs that position.
            container.removeView(views.get(position));
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // An identity check is enough because instantiateItem returns the page view itself as
            // the key.
            return view == object;
        }
    }
}
