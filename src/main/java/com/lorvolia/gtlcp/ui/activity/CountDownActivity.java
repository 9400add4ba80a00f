/*
 * Runs the splash screen: it asks the server for carousel images, shows the first one after
 * sorting with a five-second skippable countdown, then routes the user onward. checkToJump is the
 * single exit point and is reached from the countdown ending, the skip tap, or any failure to get
 * or read a banner. It sends a first launch to GuideActivity, a logged-in user to MainActivity and
 * everyone else to LoginActivity, and finishes this screen in all three cases.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.support.v7.widget.AppCompatTextView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.BannerDemo;
import com.lorvolia.gtlcp.bean.BannerList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.ModelPreference;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class CountDownActivity extends BaseActivity {
    AppCompatTextView countDownText;
    ImageView count_down_back_iv ;
    private CountDownTimer timer;


    /**
     * Web address opened when the banner image is tapped; while it is blank, tapping the image
     * does nothing.
     */
    String outUrl = "";

    @Override
    public Object offerLayout() {
        return R.layout.activity_countdown;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, true);
        LatteApplication.instance.addActivity(this);
        count_down_back_iv.setOnClickListener(v->{
            if(!Utils.isBlank(outUrl)){
                Intent intent = new Intent(this, CommWebViewActivity.class);
                intent.putExtra("url", outUrl);
                startActivity(intent);
            }
        });
        // The banner request starts right away, and the countdown starts only once it succeeds
        // with at least one image.
        getBannerInfo();

    }


    private void initCountDown(String url) {
        countDownText.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(url, count_down_back_iv);
        // If the activity is already finishing, no timer is created and routing happens at once.
        if (!isFinishing()) {
            timer = new CountDownTimer(5 * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                  // The skip listener is set again on each tick; tapping it routes immediately
                  // without waiting for onFinish.
                  countDownText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            checkToJump();

                        }
                    });
                  // The cast binds before the division, so the remaining milliseconds are cut to
                  // whole seconds; for example, 4999 ms shows as 4.
                  countDownText.setText((int) millisUntilFinished / 1000 + " 跳过");
                }

                @Override
                public void onFinish() {
                    checkToJump();
                }

            }.start();

        } else {
            checkToJump();
        }
    }

    private void checkToJump() {
        // The "firstin" preference defaults to true, so a device that has never stored it goes to
        // the guide screen.
        boolean isFirstIn = ModelPreference.getBoolean(this, "firstin", true);
        Log.d("checkToJump", "" + isFirstIn);
        if (isFirstIn) {
            Intent in = new Intent(this, GuideActivity.class);
            startActivity(in);
            finish();
        } else {
            if(LatteApplication.instance.isLogin()){
                Intent in = new Intent(this, MainActivity.class);
                startActivity(in);
            }else{
                Intent in = new Intent(this, LoginActivity.class);
                startActivity(in);
            }
            finish();
        }
    }

    @Override
    public void destory() {
        // Cancels a pending countdown so onTick and onFinish do not run after the activity is
        // gone.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    private void getVehicleDicInfo() {
        showLoading("数据初始化中···");
        HttpUtils.postJson(ModelConstant.USER_API + "/rpc/vehicleUserInterface/vehicleDictionary", "", new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                if(LatteApplication.instance.getIsKyc()){
                    LatteApplication.instance.setIsKyc(false);
                }else {
                    LatteApplication.instance.setIsKyc(true);
                }
                getBannerInfo();
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try{
                    if(LatteApplication.instance.getIsKyc()){
                        LatteApplication.instance.setIsKyc(true);
                    }else {
                        LatteApplication.instance.setIsKyc(false);
                    }
                    getBannerInfo();
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 获取广告
     */
    private void getBannerInfo() {
        showLoading("加载中");
        JSONObject json = new JSONObject();
        try {
            // The request asks for carousel items of the type code "08".
            json.put("typeCode", "08");
        } catch (Exception e) {
        }

        OkHttpUtils.post().url(ModelConstant.USER_URL + "/restful/userApi/queryCarouselNew.do")
                .addParams("paramMap", json.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
                checkToJump();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                Log.e("dataCarouselList--", "response:" + response);

                JSONObject json = null;
                try {
                    json = new JSONObject(response);
                    if (json.getString("code").equals("000")) {
                        BannerList res = new Gson().fromJson(json.toString(), BannerList.class);
                        if(res!=null&&res.getDataCarouselList().size()!=0){
                            // Items are sorted in ascending order of their tagSort value, so index
                            // 0 below is the lowest sort key.
                            Collections.sort(res.getDataCarouselList(), new Comparator<BannerDemo>() {
                                @Override
                                public int compare(BannerDemo s1, BannerDemo s2) {
                                    return s1.getTagSort().compareTo(s2.getTagSort());
                                }
                            });
                        }
                       if(res.getDataCarouselList()!=null&&res.getDataCarouselList().size()!=0){
                            initCountDown(res.getDataCarouselList().get(0).getBaseUrl());
                        }else{
                            checkToJump();
                        }
                    }else{
                        // A non-success code, an empty list or any parse error all skip the ad and
                        // go straight to routing.
                        checkToJump();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    checkToJump();
                }
            }
        });
    }


}
