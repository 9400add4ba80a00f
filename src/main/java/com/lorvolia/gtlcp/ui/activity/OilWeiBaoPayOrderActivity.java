/*
 * Lists the current user's orders for service type 03, ten per page, with four status tabs,
 * pull-to-refresh, load-more, cancel and pay actions. Three shared fields drive every load: status
 * is the tradeStatus filter, mPageNum is the page to request, and refresh decides whether the
 * response replaces the list or is appended to it. Each trigger (tab click, pull, load-more,
 * returning from payment, a successful cancel) sets these fields and then calls getOrderList. Pay
 * opens OilMerchantPayActivity for a result, and RESULT_OK reloads page 1.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Paint;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.ScanPayAdapter;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class OilWeiBaoPayOrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * The view fields are assigned by OilWeiBaoPayOrderActivity_ViewBinding from the ids of the
     * same names; initView and setListener dereference them, so binding has to happen before
     * onBindView.
     */
    ImageView scan_pay_order_back_iv;
    TextView scan_pay_order_all_tv;
    TextView scan_pay_order_unPay_tv;
    TextView scan_pay_order_had_pay_tv;
    TextView scan_pay_order_cancle_tv;
    YCRefreshView scan_pay_order_ycRefreshView;
    ScanPayAdapter adapter;

    /**
     * Sent as tradeStatus; the first tab sets it to an empty string, the others to 01, 02 or 04.
     */
    String status="";
    /**
     * One-based page sent as currentPage: load-more increments it, every other reload resets it to
     * 1, and a failed load-more steps it back.
     */
    int mPageNum=1;
    /**
     * True makes the next successful response clear the adapter and stop the pull spinner; false
     * appends to the rows already shown.
     */
    Boolean refresh=true;

    @Override
    public Object offerLayout() {
        return R.layout.scan_pay_order_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this,true);
        LatteApplication.instance.addActivity(this);
        // initView creates the adapter, so it must run before setListener registers the item child
        // listener on it, and before getOrderList fills it.
        initView();
        setListener();
        getOrderList();
    }

    private void initView(){
        // setFlags replaces all paint flags, which clears anti-aliasing, so each following
        // setAntiAlias(true) turns it back on.
        scan_pay_order_all_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        scan_pay_order_all_tv.getPaint().setAntiAlias(true);
        scan_pay_order_unPay_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        scan_pay_order_unPay_tv.getPaint().setAntiAlias(true);
        scan_pay_order_had_pay_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        scan_pay_order_had_pay_tv.getPaint().setAntiAlias(true);
        scan_pay_order_cancle_tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        scan_pay_order_cancle_tv.getPaint().setAntiAlias(true);
        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        RecycleViewItemLine line=new RecycleViewItemLine(this, 0, 10, getResources().getColor(R.color.gray));
        scan_pay_order_ycRefreshView.addItemDecoration(line);
        scan_pay_order_ycRefreshView.setLayoutManager(manager);

        adapter=new ScanPayAdapter(OilWeiBaoPayOrderActivity.this);
        scan_pay_order_ycRefreshView.setAdapter(adapter);


        // Pull-to-refresh starts again from page 1 in replace mode, keeping the current status
        // filter.
        scan_pay_order_ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum=1;
                refresh=true;
                getOrderList();
            }
        });


        scan_pay_order_ycRefreshView.setEmptyView(R.layout.empty_view_layout);


        // Load-more asks for the next page in append mode; it stays active until a response with
        // fewer than ten rows calls pauseMore.
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {
                mPageNum++;
                refresh=false;
                getOrderList();
            }
        });

        adapter.notifyDataSetChanged();
    }
    //设置按钮点击监听事件
    private void setListener(){
        scan_pay_order_back_iv.setOnClickListener(this);
        scan_pay_order_all_tv.setOnClickListener(this);
        scan_pay_order_unPay_tv.setOnClickListener(this);
        scan_pay_order_had_pay_tv.setOnClickListener(this);
        scan_pay_order_cancle_tv.setOnClickListener(this);

        // Rows are stored as JSON strings, so the clicked row is parsed back from its position; a
        // parse error or a missing key is only logged and nothing happens.
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position) {
                try {
                    String pop=adapter.getAllData().get(position);
                    final JSONObject jsonObject=new JSONObject(pop);

                    final int viewId=view.getId();  //点击按钮

                    switch (viewId){
                        // Cancel asks for confirmation first; only the positive button sends the
                        // row's serviceTradeId to cancleOrder.
                        case R.id.oil_weibao_pay_order_item_cancleBtn:
                            AlertDialog.Builder bu=new AlertDialog.Builder(OilWeiBaoPayOrderActivity.this);
                            bu.setTitle("提示");
                            bu.setMessage("是否确认取消该订单？");
                            bu.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                    try {
                                        cancleOrder(jsonObject.getString("serviceTradeId"));
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }
                            }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();

                                }
                            }).create().show();
                            break;
                        // Pay renames the row's server fields to the *Yuan keys the payment screen
                        // reads (payableAmountYuan comes from merRealAmount) and starts it with
                        // request code 1; if any key is missing, getString throws and no screen
                        // opens.
                        case R.id.oil_weibao_pay_order_item_payBtn:

                            try {
                                JSONObject tradeInfo=new JSONObject();
                                tradeInfo.put("merDiscountAmountYuan",jsonObject.getString("merDiscountAmount"));
                                tradeInfo.put("shopPayAmountYuan",jsonObject.getString("shopPayAmount"));
                                tradeInfo.put("serviceDiscountAmountYuan",jsonObject.getString("serviceDiscountAmount"));
                                tradeInfo.put("couponsAmountYuan",jsonObject.getString("couponsAmount"));
                                tradeInfo.put("payableAmountYuan",jsonObject.getString("merRealAmount"));
                                tradeInfo.put("serviceTradeId",jsonObject.getString("serviceTradeId"));
                                tradeInfo.put("realAmountYuan",jsonObject.getString("realAmount"));
                                tradeInfo.put("serviceRebate",jsonObject.getString("serviceRebate"));

                                Intent intent=new Intent(OilWeiBaoPayOrderActivity.this,OilMerchantPayActivity.class);
                                intent.putExtra("tradeInfo",tradeInfo.toString());
                                intent.putExtra("merchantId",jsonObject.getString("merchantId"));
                                intent.putExtra("merName",jsonObject.getString("merchantName"));
                                startActivityForResult(intent,1);
                            }catch (Exception e){
                                e.printStackTrace();
                            }
                            break;
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Each tab colours itself baseColor and the other three color3333, sets its status, and
     * reloads page 1 in replace mode.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.scan_pay_order_back_iv:
                finish();
                break;
            case R.id.scan_pay_order_all_tv:
                scan_pay_order_all_tv.setTextColor(getResources().getColor(R.color.baseColor));
                scan_pay_order_unPay_tv.setTextColor(getResources().getColor(R.color.color3333));
                scan_pay_order_had_pay_tv.setTextColor(getResources().getColor(R.color.color3333));
                scan_pay_order_cancle_tv.setTextColor(getResources().getColor(R.color.color3333));
                status="";
                mPageNum=1;
                refresh=true;
                getOrderList();
                break;
            case R.id.scan_pay_order_unPay_tv:
                scan_pay_order_all_tv.setTextColor(getResources().getColor(R.color.color3333));
                scan_pay_order_unPay_tv.setTextColor(getResources().getColor(R.color.baseColor));
                scan_pay_order_had_pay_tv.setTextColor(getResources().getColor(R.color.color3333));
                scan_pay_order_cancle_tv.setTextColor(getResources().getColor(R.color.color3333));
                status="01";
                mPageNum=1;
                refresh=true;
                getOrderList();
                break;
            case R.id.scan_pay_order_had_pay_tv:
                scan_pay_order_all_tv.setTextColor(getResources().getColor(R.color.color3333));
                scan_pay_order_unPay_tv.setTextColor(getResources().getColor(R.color.color3333));
                scan_pay_order_had_pay_tv.setTextColor(getResources().getColor(R.color.baseColor));
                scan_pay_order_cancle_tv.setTextColor(getResources().getColor(R.color.color3333));
                status="02";
                mPageNum=1;
                refresh=true;
                getOrderList();
                break;
            case R.id.scan_pay_order_cancle_tv:
                scan_pay_order_all_tv.setTextColor(getResources().getColor(R.color.color3333));
                scan_pay_order_unPay_tv.setTextColor(getResources().getColor(R.color.color3333));
                scan_pay_order_had_pay_tv.setTextColor(getResources().getColor(R.color.color3333));
                scan_pay_order_cancle_tv.setTextColor(getResources().getColor(R.color.baseColor));
                status="04";
                mPageNum=1;
                refresh=true;
                getOrderList();
                break;
            default:
                break;
        }
    }

    /**
     * The request code is not checked: any child screen that returns RESULT_OK reloads page 1 in
     * replace mode.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            mPageNum=1;
            refresh=true;
            getOrderList();
        }
    }

    //获取订单列表
    private void getOrderList(){
        // Posts the filter as a JSON string in the single form field paramMap; the callbacks then
        // fill the adapter according to refresh.
        showLoading("请求中");
        JSONObject jsonParme=new JSONObject();
        try {
            // If building these keys throws, the error is only logged and the request still goes
            // out with whatever keys were already put.
            jsonParme.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonParme.put("tradeStatus",status);//01：未支付  02：已支付  04：取消支付
            // The page size of 10 must match the less-than-10 test in onResponse, which decides
            // when the last page has been reached.
            jsonParme.put("showCount","10");
            jsonParme.put("currentPage",""+mPageNum);
            jsonParme.put("serviceType","03");//加油微保（03）
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils

                .post()

                .url(ModelConstant.PAY_URL+ "/restful/gasPayInfo/getUserTradeListForQr.do")

                .addParams("paramMap", jsonParme.toString())

                .build()

                .execute(new StringCallback() {

                    @Override

                    public void onError(Request request, Exception e) {
                        // In append mode the page number is stepped back, so the next load-more
                        // asks for the same page again.
                        hideLoading();
                        if(!refresh){
                            mPageNum--;
                        }
                        e.printStackTrace();
                    }

                    @Override

                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object=new JSONObject(response);
                            // The list endpoint reports success as "000"; any other code shows the
                            // server's message and leaves the list as it was.
                            if(object.getString("code").equals("000")){
                                JSONArray jsonArray=new JSONArray(object.getString("merthantOrderInfos"));
                                // Only a replace-mode load clears old rows and stops the pull
                                // spinner; append mode adds after the existing rows.
                                if(refresh){
                                    scan_pay_order_ycRefreshView.setRefreshing(false);
                                    adapter.clear();
                                }
                                for(int i=0;i<jsonArray.length();i++){
                                    adapter.add(jsonArray.get(i).toString());
                                }
                                // A short page marks the end; for example, a page 3 with 4 rows
                                // pauses load-more. A final page with exactly 10 rows leaves
                                // load-more active, and the next request returns 0 rows, which
                                // pauses it.
                                if(jsonArray.length()<10){
                                    adapter.pauseMore();
                                }
                                adapter.notifyDataSetChanged();
                            }else{
                                DialogUtils.showToastShort(getApplicationContext(),object.getString("message"));

                            }

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                });
    }

    /**
     * Nothing is released here; the override is empty.
     */
    @Override
    public void destory() {

    }


    //取消订单
    private void cancleOrder(String id){
        // Posts the serviceTradeId to the refund endpoint; on success the list reloads from page 1
        // with the current status filter.
        showLoading("请求中");
        JSONObject jsonParme=new JSONObject();
        try {
            jsonParme.put("serviceTradeId", id);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils

                .post()

                .url(ModelConstant.PAY_URL+ "/restful/userOrder/doRefundOrder.do")

                .addParams("paramMap", jsonParme.toString())

                .build()

                .execute(new StringCallback() {

                    @Override

                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // A network error only hides the loading indicator; the list stays
                        // unchanged.
                        e.printStackTrace();
                    }

                    @Override

                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject object=new JSONObject(response);
                            // This endpoint reports success as "0" and puts its error text under
                            // resultMsg, unlike the list endpoint's "000" and message.
                            if(object.getString("code").equals("0")){
                                refresh=true;
                                mPageNum=1;
                                getOrderList();
                            }else{
                                DialogUtils.showToastShort(getApplicationContext(),object.getString("resultMsg"));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }

                });
    }

}
