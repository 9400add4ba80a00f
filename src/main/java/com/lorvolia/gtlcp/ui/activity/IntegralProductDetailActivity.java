/*
 * Shows one goods item fetched by id. onBindView reads the bonusGoodsId, remarks and url extras,
 * initView wires the views and click handlers, and getBonusGoodsDetail posts the id to the market
 * server. On a response code "000" the bonusGoods JSON is kept in dataJson, and setData fills the
 * banner, name, price, stock text, detail images and notes rows. The exchange button opens a
 * bottom popup that reads dataJson again for price and limitCount, steps a quantity within
 * limitCount and kucun, and passes dataJson, url and the amount on to DuiHuanActivity.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.StaticPagerAdapter;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.BannerDemo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 积分商品详情页
 */
public class IntegralProductDetailActivity extends BaseActivity {

    @Override
    public Object offerLayout() {
        return R.layout.intrgral_product_detail_layout;
    }

    RollPagerView bannerView;
    ImageView backIv;
    TextView nameTv, jifenTv, kucunTv, detailTv, xuzhiTv,intrgral_zongji_tv,intrgral_detail_activity_desc;
    LinearLayout detailLayout, xuzhiLayout;
    Button duihuanBtn;
    /**
     * activityJSOn holds the raw remarks extra, expected to be a JSON object with a remarks key,
     * or blank or the text "null" when there is none.
     */
    String bonusGoodsId,activityJSOn;
    /**
     * Stays null until the detail request succeeds. The exchange popup and DuiHuanActivity both
     * read it.
     */
    String dataJson;
    PopupWindow mPopupWindow;
    /**
     * Prefix put in front of every pictureUrl from the response; a url extra "P" and pictureUrl
     * "x.jpg" give "Px.jpg".
     */
    String webUrl;
    /**
     * Banner entries accumulate here; setData appends without clearing, so each call adds to the
     * existing entries.
     */
    List<BannerDemo> mList = new ArrayList<>();
    private LayoutInflater mLaoutInflater = null;
    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);
        // Extras are read inside try, so a failure leaves the fields null and initView still runs;
        // a missing extra simply yields null.
        try {
            bonusGoodsId = getIntent().getStringExtra("bonusGoodsId");
            activityJSOn = getIntent().getStringExtra("remarks");
            webUrl = getIntent().getStringExtra("url");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Must run after the extras are read, because initView uses activityJSOn and ends by
        // starting the request that needs bonusGoodsId.
        initView();
    }

    @Override
    public void destory() {

    }

    private void initView() {
        intrgral_detail_activity_desc = (TextView) findViewById(R.id.intrgral_detail_activity_desc);
        // The system inflater is kept for addImageItem and addItem, which build rows only after
        // the response arrives.
        mLaoutInflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        bannerView = (RollPagerView) findViewById(R.id.intrgral_banner);
        backIv = (ImageView) findViewById(R.id.intrgral_detail_back);
        nameTv = (TextView) findViewById(R.id.intrgral_detail_name);
        jifenTv = (TextView) findViewById(R.id.intrgral_detail_jifen);
        kucunTv = (TextView) findViewById(R.id.intrgral_detail_kucun);
        detailTv = (TextView) findViewById(R.id.intrgral_detail_detail_tv);
        xuzhiTv = (TextView) findViewById(R.id.intrgral_detail_xuzhi_tv);
        intrgral_zongji_tv = (TextView) findViewById(R.id.intrgral_zongji_tv);
        detailLayout = (LinearLayout) findViewById(R.id.intrgral_detail_detail_layout);
        xuzhiLayout = (LinearLayout) findViewById(R.id.intrgral_detail_xuzhi_layout);

        // The remarks line is hidden when the extra is blank or the literal "null". Otherwise it
        // is parsed and its remarks value is shown. A parse error leaves the view visible with its
        // layout text.
        try {
            if(Utils.isBlank(activityJSOn)||activityJSOn.equals("null")){
                intrgral_detail_activity_desc.setVisibility(View.GONE);
            }else {
                intrgral_detail_activity_desc.setVisibility(View.VISIBLE);
                JSONObject jsonObject = new JSONObject(activityJSOn);
                intrgral_detail_activity_desc.setText(jsonObject.getString("remarks"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The two tab handlers mirror each other. Each shows its own layout, hides the other, and
        // swaps the orange background and white text with the plain background and grey text.
        detailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailLayout.setVisibility(View.VISIBLE);
                xuzhiLayout.setVisibility(View.GONE);

                detailTv.setBackgroundColor(getResources().getColor(R.color.orange));
                detailTv.setTextColor(getResources().getColor(R.color.white));
                xuzhiTv.setBackground(getResources().getDrawable(R.drawable.shape_0_radius_back));
                xuzhiTv.setTextColor(getResources().getColor(R.color.color6666));

            }
        });
        xuzhiTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                detailLayout.setVisibility(View.GONE);
                xuzhiLayout.setVisibility(View.VISIBLE);


                xuzhiTv.setBackgroundColor(getResources().getColor(R.color.orange));
                xuzhiTv.setTextColor(getResources().getColor(R.color.white));
                detailTv.setBackground(getResources().getDrawable(R.drawable.shape_0_radius_back));
                detailTv.setTextColor(getResources().getColor(R.color.color6666));

            }
        });
        duihuanBtn = (Button) findViewById(R.id.intrgral_detail_duihuan_btn);

        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        duihuanBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDuiHuanPop();
            }
        });

        // The request starts last, so every view that setData touches is already bound when the
        // response arrives.
        getBonusGoodsDetail();
    }

    /**
     * Both stay 0 until setData or the popup fills them. A limitCount of 0 turns off the cap check
     * in the plus handler, while a kucun of 0 makes every increase show the upper-bound toast.
     */
    int limitCount = 0, kucun = 0;
    /**
     * Unit price string taken from dataJson when the popup opens, multiplied by the quantity for
     * the total label.
     */
    String jifen = "";

    private void showDuiHuanPop() {
        // Each call builds a new popup and replaces mPopupWindow.
        View popView = getLayoutInflater().inflate(R.layout.integral_detail_duihuan_pop, null);

        mPopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The window is dimmed to 0.4 alpha while the popup shows. The dismiss listener below
        // restores 1.0, so the two settings belong together.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.4f;
        getWindow().setAttributes(lp);

        // Outside touches dismiss the popup, which also runs the dismiss listener and undims the
        // window.
        mPopupWindow.setOutsideTouchable(true);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xB0000000));

        mPopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);

            }
        });

        // This local jifenTv shadows the field of the same name: it is the popup's total label,
        // not the page's price view.
        final TextView jifenTv = (TextView) popView.findViewById(R.id.integral_duihuan_pop_jifen_tv);


        final TextView jianTv = (TextView)popView.findViewById(R.id.integral_duihuan_pop_jian_tv);
        final TextView jiaTv = (TextView)popView.findViewById(R.id.integral_duihuan_pop_jia_tv);
        final Button sureBtn = (Button)popView.findViewById(R.id.integral_duihuan_pop_sure_tv);
        final EditText amountEt = (EditText)popView.findViewById(R.id.integral_duihuan_pop_amount_et);

        // Re-reads limitCount and price from dataJson each time the popup opens. If dataJson is
        // still null, the parse throws, is caught, and the earlier values remain.
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            limitCount = Integer.parseInt(jsonObject.getString("limitCount"));
            jifenTv.setText(jsonObject.getString("price") + "积分");
            jifen = jsonObject.getString("price");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Decreasing works only when the amount is above 1; a blank amount or one of 1 or less
        // shows a toast. With amount 3 and price 50, the amount becomes 2 and the total becomes
        // 100积分.
        jianTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(Utils.isBlank(amountEt.getText().toString())||Integer.parseInt(amountEt.getText().toString())<=1){
                    DialogUtils.showToastShort(getApplicationContext(),"兑换数量不能小于1");
                }else{
                    int idd = Integer.parseInt(amountEt.getText().toString());
                    idd--;
                    jifenTv.setText((Integer.parseInt(jifen)*idd)+"积分");
                    amountEt.setText(idd+"");
                }
            }
        });


        jiaTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The per-person cap is checked first, and only when limitCount is positive. With
                // limitCount 2 and amount 2, the toast names 2 and nothing changes.
                if(limitCount>0&&!Utils.isBlank(amountEt.getText().toString())&&Integer.parseInt(amountEt.getText().toString())>=limitCount){
                    DialogUtils.showToastShort(getApplicationContext(),"兑换数量不能大于"+limitCount);
                }else{

                    try {
                        // kucun, which setData computes as stockCount minus buyCount, then caps
                        // the amount. With stockCount 10 and buyCount 8, kucun is 2, so 1 goes to
                        // 2 and a further tap shows the toast. A blank amount throws here and is
                        // caught, so the tap does nothing.
                        if(Integer.parseInt(amountEt.getText().toString())>=kucun){
                            DialogUtils.showToastShort(getApplicationContext(),"兑换数量不能大于"+kucun);
                        }else{
                            int idd = Integer.parseInt(amountEt.getText().toString());
                            idd++;
                            amountEt.setText(idd+"");
                            jifenTv.setText((Integer.parseInt(jifen)*idd)+"积分");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });

        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm passes the whole goods JSON, the image prefix and the amount text to
                // DuiHuanActivity unchanged. It then dismisses the popup, which also restores the
                // window alpha.
                Intent intent = new Intent(IntegralProductDetailActivity.this,DuiHuanActivity.class);
                intent.putExtra("dataJson",dataJson);
                intent.putExtra("url",webUrl);
                intent.putExtra("amount",amountEt.getText().toString());
                startActivity(intent);
                mPopupWindow.dismiss();
            }
        });

        View rootView = getLayoutInflater().inflate(R.layout.intrgral_product_detail_layout, null);
        // Places the popup at the bottom centre of the screen with no offset.
        mPopupWindow.showAtLocation(rootView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);


    }
    /**
     * Parses the bonusGoods JSON inside one catch. Any missing key or bad number stops the method
     * at that point and leaves the later views unchanged.
     */
    private void setData(String dataJson) {
        try {
            JSONObject jsonObject = new JSONObject(dataJson);
            // showPictureList is itself a JSON array held as a string. Each element's pictureUrl
            // is prefixed with webUrl to form a banner entry.
            JSONArray showArray = new JSONArray(jsonObject.getString("showPictureList"));

            for (int i = 0; i < showArray.length(); i++) {
                BannerDemo da = new BannerDemo();
                da.setBaseUrl((webUrl+new JSONObject(showArray.get(i).toString()).getString("pictureUrl")));
                mList.add(da);

            }

            bannerView.setAdapter(new TestNomalAdapter(mList));

            nameTv.setText(jsonObject.getString("bonusGoodsDescription"));
            jifenTv.setText(jsonObject.getString("price") + "积分");
            intrgral_zongji_tv.setText(jsonObject.getString("price"));

            // kucun is stockCount minus buyCount; 100 and 30 give 70, which becomes the upper
            // bound for the plus button.
            kucun = Integer.parseInt(jsonObject.getString("stockCount"))-Integer.parseInt(jsonObject.getString("buyCount"));

            kucunTv.setText("库存 " + (Integer.parseInt(jsonObject.getString("stockCount"))-Integer.parseInt(jsonObject.getString("buyCount"))));
            // When limitCount is a positive number, the stock text is replaced with one that also
            // states the per-person limit. Otherwise only the stock figure is shown.
            if(!Utils.isBlank(jsonObject.getString("limitCount"))&&Integer.parseInt(jsonObject.getString("limitCount"))>0){
                kucunTv.setText("每人限购"+jsonObject.getString("limitCount")+"  库存"+ (Integer.parseInt(jsonObject.getString("stockCount"))-Integer.parseInt(jsonObject.getString("buyCount"))));
            }


            //详情页
            JSONArray detailArray = new JSONArray(jsonObject.getString("detailPictureList"));

            // Each detail picture becomes a full-width image row in detailLayout. The array is
            // re-parsed from the string on each pass, which yields the same element as
            // detailArray.get(i).
            for (int i = 0; i < detailArray.length(); i++) {
                addImageItem(webUrl+new JSONObject(new JSONArray(jsonObject.getString("detailPictureList")).get(i).toString()).getString("pictureUrl"));
            }
            // bonusGoodsType "02" gets one note row with text only, and other types get two titled
            // rows. Both branches then add two blank rows.
            if(jsonObject.getString("bonusGoodsType").equals("02")){
                addItem("1.优惠券可在卡一车加盟商户使用\r\n2.兑换成功后请注意该优惠券的使用有效期，过期将无法使用", "");
                addItem("", "");
                addItem("", "");
            }else{
                addItem("兑换说明", "该商品一经兑换，无产品质量问题，不予退还");
                addItem("物流说明", "本商品免物流费，物流配送通道随机发货");
                addItem("", "");
                addItem("", "");
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 添加详情内容
     */
    private void addImageItem(String url) {
        // The inflated row's ImageView is given the full screen width and wrap-content height,
        // with a maximum height of five screen widths.
        View contentView = mLaoutInflater.inflate(R.layout.img_layout, null);
        ImageView iv = (ImageView) contentView.findViewById(R.id.iv);


        int screenWidth = LatteApplication.instance.getDisplayMetrics().widthPixels;
        ViewGroup.LayoutParams lp = iv.getLayoutParams();
        lp.width = screenWidth;
        lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        iv.setLayoutParams(lp);
        iv.setMaxWidth(screenWidth);
        iv.setMaxHeight(screenWidth * 5);

        // ImageLoader fills the view asynchronously, and the url is also kept as the view's tag.
        ImageLoader.getInstance().displayImage(url, iv);
        iv.setTag(url);


        detailLayout.addView(contentView);
    }

    /**
     * Appends one title and content row to xuzhiLayout; empty strings produce a blank row.
     */
    private void addItem(String name, String value) {
        View contentView = mLaoutInflater.inflate(R.layout.integral_detail_xuzhi_layout, null);
        TextView nameTv = (TextView) contentView.findViewById(R.id.integral_detail_xuzhi_title);
        TextView valueTv = (TextView) contentView.findViewById(R.id.integral_detail_xuzhi_content);
        nameTv.setText(name);
        valueTv.setText(value);
        xuzhiLayout.addView(contentView);
    }


    /**
     * Serves banner pages from the list given at construction. setData passes mList itself, so the
     * adapter and the activity share one list object.
     */
    private class TestNomalAdapter extends StaticPagerAdapter {
        private List<BannerDemo> mList;

        public TestNomalAdapter(List<BannerDemo> list) {
            mList = list;
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(container.getContext());
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            // A local placeholder image is set first and is replaced once ImageLoader delivers the
            // remote picture.
            view.setImageResource(R.mipmap.top_new);
            ImageLoader.getInstance().displayImage(mList.get(position).getBaseUrl(), view);

            view.setTag(mList.get(position).getBaseUrl());

            final BannerDemo bannerDemo = mList.get(position);
            view.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //图片点击事件
                }
            });
            return view;
        }

        @Override
        public int getCount() {
            return mList.size();
        }
    }

    /**
     * Posts the goods id as a JSON string in the single form field paramMap. The loading indicator
     * is hidden in both callbacks.
     */
    private void getBonusGoodsDetail() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("bonusGoodsId", bonusGoodsId);
        } catch (Exception e) {
            e.printStackTrace();

        }

        String url = ModelConstant.MARKET_URL + "/restful/bonus/getBonusGoodsDetail.do";
        OkHttpUtils
                .post()
                .url(url)
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        DialogUtils.showToastShort(getApplicationContext(), "获取积分商品详情信息失败");
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Only code "000" counts as success. dataJson is stored before setData
                            // so the popup can read it later. Any other code shows the server's
                            // message.
                            if (jsonObject.getString("code").equals("000")) {
                                dataJson = jsonObject.getString("bonusGoods");
                                setData(jsonObject.getString("bonusGoods"));
                            } else {
                                DialogUtils.showToastShort(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }
}
