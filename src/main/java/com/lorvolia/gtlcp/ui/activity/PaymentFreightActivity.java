/*
 * Shows a paged list of settlement records for the current user, reloaded by swipe and extended by
 * load-more. Both listeners set mPageNum and the refresh flag before calling getSettmentList,
 * which posts one request for a page of ten. The reply either replaces the adapter contents on
 * refresh or appends to them. A failed load-more rolls mPageNum back, so the next attempt asks for
 * the same page. The freight button opens PaymentFreightDetailsActivity with no extras.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.PaymentFreightAdapter;
import com.lorvolia.gtlcp.bean.JieSuanDanModel;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class PaymentFreightActivity extends BaseActivity {

    @BindView(R.id.danche_ycrefreshView)
    public YCRefreshView danche_ycrefreshView;

    private PaymentFreightAdapter paymentFreightAdapter;
    /**
     * 1-based page index, sent as currentPage.
     */
    int mPageNum = 1;
    /**
     * True when the next reply should replace the list and stop the swipe spinner; false when it
     * should append.
     */
    Boolean refresh = true;
    /**
     * Fixed at 14, which makes every request filter on settlementStatus "101".
     */
    private int waybillSearchType = 14;
    private Button btn_freight;

    @Override
    public Object offerLayout() {
        return R.layout.activity_payment_freight;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        // The first page is requested at once, with refresh true and mPageNum 1.
        getSettmentList();
        btn_freight = (Button) findViewById(R.id.btn_freight);
        btn_freight.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(PaymentFreightActivity.this,PaymentFreightDetailsActivity.class);
                startActivity(intent);
            }
        });

        ImageView back = findViewById(R.id.iv_back);
        back.setOnClickListener(view -> finish());



        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
        mLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        danche_ycrefreshView.setLayoutManager(mLayoutManager);
        paymentFreightAdapter = new PaymentFreightAdapter(this);


        danche_ycrefreshView.setEmptyView(R.layout.empty_view_layout);
        danche_ycrefreshView.setAdapter(paymentFreightAdapter);
        danche_ycrefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // Pull-to-refresh starts again at page 1 and marks the reply to replace the list.
                mPageNum = 1;
                refresh = true;
                getSettmentList();
            }
        });

        paymentFreightAdapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                // Load-more asks for the next page; after pages 1 and 2 it requests 3.
                mPageNum++;
                refresh = false;
                getSettmentList();
            }
        });


    }


    @Override
    public void destory() {

    }

    /**
     * 获取结算单列表
     */
    private void getSettmentList() {
        showLoading("请求中");
        JSONObject json = new JSONObject();
        JSONObject pageJson = new JSONObject();
        try {
            if (waybillSearchType == 14) {
                json.put("settlementStatus", "101");
            }
            pageJson.put("showCount", "10");
            pageJson.put("currentPage", String.valueOf(mPageNum));
            // The page object is nested as JSON text, not as an object, for example
            // "{\"showCount\":\"10\",\"currentPage\":\"2\"}".
            json.put("page", pageJson.toString());
            json.put("userRole", "02");
            json.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/settlement/pageSettlementList", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String data) {
                if (refresh) {
                    danche_ycrefreshView.setRefreshing(false);
                } else {
                    // Undoes the increment from onLoadMore: if page 3 fails, mPageNum returns to 2
                    // and the next load-more asks for 3 again.
                    mPageNum--;
                }
                hideLoading();
                showShortToast(data);
            }

            @Override
            public void onSucced(String data) {
                hideLoading();
                if (refresh) {
                    danche_ycrefreshView.setRefreshing(false);
                }
                try {
                    JSONObject object = new JSONObject(data);
                    if (object.getString("status").equals("200")) {
                        // rows is read as a string and parsed again, which accepts either an array
                        // value or array text.
                        JSONArray array = new JSONArray(object.getString("rows"));
                        if (refresh) {
                            // Clearing only on refresh makes load-more replies append to the rows
                            // already shown.
                            paymentFreightAdapter.clear();
                        }
                        if (array.length() == 0) ;
                        else {
                            for (int i = 0; i < array.length(); i++) {
                                // Each row is converted through its JSON text into a
                                // JieSuanDanModel with Gson.
                                JieSuanDanModel model = new Gson().fromJson(array.get(i).toString(), JieSuanDanModel.class);
                                paymentFreightAdapter.add(model);
                            }
                        }
                        paymentFreightAdapter.notifyDataSetChanged();
                    } else {
                        DialogUtils.showToastShort(PaymentFreightActivity.this, "获取结算单列表失败");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


}
