/*
 * Shows a repair-goods detail screen for the id passed in the "gasInfoId" intent extra. onBindView
 * lets the layout draw under a transparent status bar, stores the id and calls initView. initView
 * binds the views, fills the banner with one fixed entry, wires the back button and posts the id
 * to the getRepairGoodsDetail endpoint. A reply whose code is not "000" shows the server message
 * and closes the screen; any other reply leaves the screen as it is.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.BannerDemo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class WeiXiuProductDetailActivity extends BaseActivity {

    ImageView backIv;

    RollPagerView bannerView ;

    LinearLayout detailPicLayout ;

    TextView descTv,priceTv ,kucunTv;

    String gasInfoId = "";

    @Override
    public Object offerLayout() {
        return R.layout.weixiu_product_detail_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();

        LatteApplication.instance.addActivity(this);

        // setStatusBarColor needs API 21, so the whole block is skipped on older devices. The two
        // layout flags let content extend beneath the status bar, which is then made transparent.
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }

        getSupportActionBar().hide();

        // getStringExtra gives null when the extra is absent. JSONObject.put with a null value
        // removes the key, so the request would then carry an empty JSON object.
        gasInfoId = getIntent().getStringExtra("gasInfoId") ;

        initView();
    }

    private void initView() {
        backIv = findViewById(R.id.weixiu_product_detail_back);

        descTv = findViewById(R.id.weixiu_product_detail_descTv) ;
        priceTv = findViewById(R.id.weixiu_product_detail_priceTv) ;
        kucunTv = findViewById(R.id.weixiu_product_detail_kucunTv) ;

        detailPicLayout = findViewById(R.id.weixiu_product_detail_pic_layout) ;

        bannerView = findViewById(R.id.weixiu_product_detail_banner);

        // The banner gets exactly one entry. The adapter shows the bundled image first and lets
        // Glide replace it if this URL loads.
        List<BannerDemo> lists = new ArrayList<>() ;

        BannerDemo bannerDemo = new BannerDemo() ;
        bannerDemo.setBaseUrl("1234567");
        bannerDemo.setOutRul("");
        lists.add(bannerDemo) ;

        TestNomalAdapter testNomalAdapter = new TestNomalAdapter(lists) ;
        bannerView.setAdapter(testNomalAdapter) ;

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish() ;
            }
        });

        getRepairGoodsDetail() ;
    }

    private void getRepairGoodsDetail()
    {
        // hideLoading is called in both onError and onResponse, so the indicator is cleared
        // however the request ends.
        showLoading("请求中") ;
        JSONObject jsonObject = new JSONObject() ;
        try {
            jsonObject.put("gasInfoId", gasInfoId);
        }catch (Exception e)
        {
            e.printStackTrace();
        }

        // The whole request travels as one form field, "paramMap", holding JSON text such as
        // {"gasInfoId":"42"}.
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/merchant/getRepairGoodsDetail.do")
                .addParams("paramMap" , jsonObject.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
            }

            @Override
            public void onResponse(String result) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(result) ;
                    // A reply without a "code" key throws JSONException. The catch below only logs
                    // it, so the screen stays open.
                    if(!jsonObject.getString("code").equals("000"))
                    {
                        DialogUtils.showToastShort(getApplicationContext() ,jsonObject.getString("message"));
                        finish() ;
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 静态的适配器
     */
    private class TestNomalAdapter extends StaticPagerAdapter {
        /**
         * Kept by reference. getCount reports its size, and getView indexes it by page position.
         */
        private List<BannerDemo> mList ;

        public TestNomalAdapter(List<BannerDemo> list)
        {
            mList = list ;
        }
        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setImageResource(R.mipmap.oil_etc_banner);

            // Glide.with(activity) ties the load to this activity's lifecycle, so pending loads
            // stop when the screen is destroyed.
            Glide.with(WeiXiuProductDetailActivity.this).load(mList.get(position).getBaseUrl()).into(view) ;

            BannerDemo bannerDemo = mList.get(position) ;

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            });

            return view;
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    @Override
    public void destory() {

    }
}
