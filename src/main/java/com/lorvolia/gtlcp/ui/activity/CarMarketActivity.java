/*
 * Shows a paged list of special-sale products fetched from the mall server, and checks on each
 * resume whether the current user has coupons to claim. onBindView wires the list so that
 * pull-to-refresh resets mPageNum to 1 and load-more increments it; both then call getProductList,
 * which posts the page request and either replaces the adapter contents (page 1) or appends to
 * them. mPageNum is shared state across these callbacks: failed responses roll it back so that the
 * next load-more asks for the same page again. Tapping an item routes by its specialType to either
 * a product detail screen or a sale list screen.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.CarMarketAdapter;
import com.lorvolia.gtlcp.bean.PecialSale;
import com.lorvolia.gtlcp.bean.SpecialProductList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

/**
 * 特卖商品列表
 */
public class CarMarketActivity extends BaseActivity {


    /**
     * List view that provides pull-to-refresh and an empty-state layout as well as the
     * RecyclerView behaviour.
     */
    YCRefreshView recycler_view;
    ImageView backIv;

    /**
     * 1-based page number of the most recent request: set to 1 on refresh, incremented before a
     * load-more, and decremented when a request beyond page 1 fails.
     */
    int mPageNum = 1;
    CarMarketAdapter adapter;
    /**
     * Holds the most recently parsed page and is replaced on every successful response; the
     * adapter keeps the accumulated items.
     */
    SpecialProductList mList = new SpecialProductList();

    @Override
    public Object offerLayout() {
        return R.layout.car_market_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        // Registers this activity with the application instance.
        LatteApplication.instance.addActivity(this);
        recycler_view = findViewById(R.id.car_market_recycler_view);
        backIv = findViewById(R.id.car_market_back);
        backIv.setOnClickListener(v->{
            CarMarketActivity.this.finish();
        });

        LinearLayoutManager manager = new LinearLayoutManager(CarMarketActivity.this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine mItemDecoration = new RecycleViewItemLine(CarMarketActivity.this, 0, 10, getResources().getColor(R.color.gray));
        recycler_view.addItemDecoration(mItemDecoration);
        recycler_view.setLayoutManager(manager);
        adapter = new CarMarketAdapter(CarMarketActivity.this);
        recycler_view.setAdapter(adapter);
        // Resetting to page 1 makes onResponse clear the adapter before it adds the items, so a
        // refresh replaces the list instead of appending to it.
        recycler_view.setRefreshListener(()->{
                //下拉刷新获取数据
                mPageNum = 1;
                getProductList();
        });
        recycler_view.setEmptyView(R.layout.empty_view_layout);
        // The load-more footer increments the page before requesting it; it stays active until a
        // short page calls pauseMore.
        adapter.setMore(R.layout.view_more, ()->{
                mPageNum++;
                getProductList(); });

        adapter.setOnItemClickListener(position -> {
            // The position indexes the adapter's full data list, which holds every page loaded so
            // far.
            PecialSale sale = adapter.getAllData().get(position);
            // Type "0" opens ProductDetailActivity with the pickup window, special id, end time
            // and discount, plus whereForm "0". Type "1" opens SaleListActivity with fewer extras.
            // Any other type does nothing.
            if (sale.getSpecialType().equals("0")) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_object", sale);
                bundle.putString("piupTime", sale.getPiupTime());
                bundle.putString("piupendTime", sale.getPiupendTime());
                bundle.putString("whereForm", "0");
                bundle.putString("specialId", sale.getSpecialId());
                bundle.putString("remainTime", sale.getEndTime());
                bundle.putString("specialDiscount", sale.getSpecialDiscount());
                intent.putExtras(bundle);
                intent.setClass(CarMarketActivity.this, ProductDetailActivity.class);
                startActivity(intent);
            }
            if (sale.getSpecialType().equals("1")) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                bundle.putSerializable("key_object", sale);
                bundle.putString("piupTime", sale.getPiupTime());
                bundle.putString("piupendTime", sale.getPiupendTime());
                bundle.putString("specialId", sale.getSpecialId());
                intent.putExtras(bundle);
                intent.setClass(CarMarketActivity.this, SaleListActivity.class);
                startActivity(intent);
            }


        });
        // Initial load of page 1, using the listeners wired above.
        getProductList();
    }

    @Override
    public void destory() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen can show the coupon dialog again.
        this.queryPublishCanUseByUserId();
    }
    /**
     * 根据用户查询可以领取的优惠券
     */
    public void queryPublishCanUseByUserId() {
        // The request body is a JSON object sent as the single form parameter "paramMap". It
        // contains the current user's id, an empty merchantId and serviceType "0".
        final JSONObject proobj = new JSONObject();
        try {
            proobj.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            proobj.put("merchantId", "");
            proobj.put("serviceType", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.post()
                .url(ModelConstant.MARKET_URL + "/coupon/api/queryPublishCanUseByUserId.do")
                .addParams("paramMap", proobj.toString()).build()
                .execute(new StringCallback() {

                    // A network failure is only logged, and no dialog is shown.
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response) {
                        System.out.print("查询是否有优惠券" + response);
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.getString("code");
                            // The dialog appears only when code is "000" and publishList is
                            // non-empty. Other codes are ignored silently.
                            if (code.equals("000")) {
                                // publishList is read as a string and then parsed again as an
                                // array, which works because getString returns an array's JSON
                                // text.
                                JSONArray publishArray = new JSONArray(object.getString("publishList"));
                                if (publishArray.length() != 0) {
                                    showTipDialog();
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            DialogUtils.showToast(getApplicationContext(), "获取优惠券json解析错误");

                        }
                    }
                });
    }

    public void showTipDialog() {
        final AlertDialog dialog = new AlertDialog.Builder(CarMarketActivity.this).create();
        View inflate = LayoutInflater.from(CarMarketActivity.this).inflate(R.layout.car_market_youhuiquan_dialog_layout, null);
        ImageView close_iv = inflate.findViewById(R.id.car_market_youhuiquan_dialog_close_iv);
        ImageView dialog_iv = inflate.findViewById(R.id.car_market_youhuiquan_dialog_iv);

        dialog.setView(inflate);
        // A transparent window background and wrap-content size make the dialog show only the
        // inflated layout, without the default frame.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();


        // Tapping the image opens TakeYouhuiquanActivity with the same empty merchantId used in
        // the query, then closes the dialog.
        dialog_iv.setOnClickListener(v->
            {
                Intent intent = new Intent(CarMarketActivity.this, TakeYouhuiquanActivity.class);
                intent.putExtra("merchantId","");
                startActivity(intent);
                dialog.dismiss();
            }
        );
        close_iv.setOnClickListener(v-> {

               dialog.dismiss();

        });
    }
    /**
     * 获取特卖商品列表
     */
    private void getProductList() {
        // The loading indicator is hidden in both callbacks.
        showLoading("请求中");
        final JSONObject proobj = new JSONObject();
        try {
            // The page size of 10 sent here is also the threshold used below to detect the last
            // page.
            proobj.put("currentPage", "" + mPageNum);
            proobj.put("showCount", "10");
        } catch (Exception e) {
        }
        OkHttpUtils.post()
                .url(ModelConstant.MALL_URL + "/restful/getPecialSalePageList.do")
                .addParams("paramMap", proobj.toString()).build()
                .execute(new StringCallback() {

                    @Override
                    public void onError(Request request, Exception e) {
                        // Stops the refresh spinner and rolls the page back. For example, if
                        // loading page 3 fails, mPageNum returns to 2, and the next load-more
                        // requests page 3 again.
                        recycler_view.setRefreshing(false);
                        hideLoading();
                        if (mPageNum > 1) {
                            mPageNum--;
                        }
                        DialogUtils.showToast(CarMarketActivity.this.getApplicationContext(), "获取商品列表失败~请稍后再试");
                        e.printStackTrace();

                    }

                    @Override
                    public void onResponse(String response) {
                        System.out.println("车商城列表"+response);
                        hideLoading();
                        try {
                            JSONObject object = new JSONObject(response);
                            String code = object.getString("code");
                            if (code.equals("000")) {
                                mList = new SpecialProductList();
                                // Gson parses the whole response into SpecialProductList, whose
                                // getOtherlist holds the page's items.
                                mList = new Gson().fromJson(response.toString(), SpecialProductList.class);
                                // Only a page-1 result stops the refresh spinner and clears the
                                // adapter; later pages append.
                                if (mPageNum == 1) {
                                    recycler_view.setRefreshing(false);
                                    adapter.clear();
                                }

                                adapter.addAll(mList.getOtherlist());
                                adapter.notifyDataSetChanged();
                                // Fewer than 10 items marks the last page. For example, 7 items on
                                // page 2 pause load-more. A page of exactly 10 leaves load-more
                                // active, so the next request may return no items.
                                if (mList.getOtherlist().size() < 10) {
                                    adapter.pauseMore();
                                }
                            }else  {
                                // A non-"000" code is handled like a network failure: the page is
                                // rolled back and the server's message is shown.
                                if (mPageNum > 1) {
                                    mPageNum--;
                                }
                                DialogUtils.showToast(getApplicationContext(), object.getString("message"));
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged.
                            e.printStackTrace();

                        }
                    }
                });
    }


}
