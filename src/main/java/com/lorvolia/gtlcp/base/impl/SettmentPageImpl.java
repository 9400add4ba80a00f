/*
 * Shows a paged, pull-to-refresh list of settlement records, with header totals and a popup filter
 * for status and date range. The filter fields, mPageNum and refresh are shared state: each
 * trigger sets them first and then calls getSummaryInfo, getSettmentList or both, which read them
 * to build their JSON POST bodies. getSummaryInfo feeds the header through setData, and
 * getSettmentList fills the adapter. The refresh flag decides whether the list is replaced or
 * appended and whether a loading dialog shows. A failed load-more steps mPageNum back so the next
 * attempt asks for the same page again.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.SettmentAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.JieSuanDanModel;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.EvaluateSettlementActivity;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.SettmentDetailActivity;
import com.lorvolia.gtlcp.ui.customview.ClearEditText;
import com.lorvolia.gtlcp.ui.customview.KeyBoardShowListener;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class SettmentPageImpl extends BasePage{

    YCRefreshView settment_ycRefreshView;
    LinearLayout settment_page_shaixuan_layout;
    RelativeLayout settment_page_title_layuout;
    PopupWindow mPopupWindow;
    /**
     * One-based page number sent as currentPage; load-more raises it, and a failed load-more
     * lowers it again.
     */
    int mPageNum = 1;
    /**
     * True means page one is being fetched and replaces the list, with no loading dialog; false
     * means a further page is appended and a loading dialog is shown.
     */
    Boolean refresh = true;
    SettmentAdapter adapter;
    /**
     * Set in the constructor, so it holds the most recently constructed page.
     */
    public static SettmentPageImpl instance;
    ImageView settment_page_back_iv;
    Activity context;
    ClearEditText settment_page_clearEditText;
    TextView settment_list_header_total_cash_tv;
    TextView settment_list_header_total_loadAmount_tv;
    TextView settment_list_header_total_xianjin_tv;
    TextView settment_list_header_total_youka_tv;
    /**
     * -1 means no status filter: an empty settlementStatus is sent, and only then is the search
     * box text sent as commonValue; the popup sets 0, 1, 2, 3 or 5.
     */
    int waybillSearchType = -1;
    /**
     * A date picker stores a bare yyyy-MM-dd here and the status buttons clear it; a blank value
     * makes both requests fall back to the fixed start string.
     */
    String beginTimeStr = "2014-01-01 00:00:00";
    /**
     * Blank means "up to now"; a picked date gets " 23:59:59" appended in both requests, so the
     * chosen day is included.
     */
    String endTimeStr = "";
    String searchStr = "";

    /**
     * initView runs last, after context is stored, because its listeners and the first requests
     * use context.
     */
    public SettmentPageImpl(Activity context){

        super(context);
        this.context = context;
        instance = this;
        initView();
    }

    @Override
    public Object setContentView() {
        return R.layout.settment_page_layout;
    }

    @Override
    public void init() {

    }

    /**
     * Looks up the header and list views, wires every listener and ends by firing the first
     * summary and list requests.
     */
    public void initView(){
        settment_list_header_total_cash_tv = (TextView) view.findViewById(R.id.settment_list_header_total_cash_tv);
        settment_list_header_total_loadAmount_tv = (TextView) view.findViewById(R.id.settment_list_header_total_loadAmount_tv);
        settment_list_header_total_xianjin_tv = (TextView) view.findViewById(R.id.settment_list_header_total_xianjin_tv);
        settment_list_header_total_youka_tv = (TextView) view.findViewById(R.id.settment_list_header_total_youka_tv);

        settment_page_back_iv = (ImageView) view.findViewById(R.id.settment_page_back_iv);
        settment_page_title_layuout = (RelativeLayout) view.findViewById(R.id.settment_page_title_layuout);
        settment_page_clearEditText = (ClearEditText) view.findViewById(R.id.settment_page_clearEditText);
        settment_page_shaixuan_layout = (LinearLayout) view.findViewById(R.id.settment_page_shaixuan_layout);
        settment_ycRefreshView = (YCRefreshView) view.findViewById(R.id.settment_ycRefreshView);
        settment_page_shaixuan_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPop(settment_page_title_layuout);
            }
        });

        settment_page_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                context.finish();
            }
        });

        // Hiding the keyboard reloads page one with whatever is typed in the search box; only the
        // list is refetched, not the summary.
        KeyBoardShowListener keyBoardShowListener = new KeyBoardShowListener(context);
        keyBoardShowListener.setKeyboardListener(new KeyBoardShowListener.OnKeyboardVisibilityListener() {
            @Override
            public void onVisibilityChanged(boolean isShowKeyBoard) {
                // While the keyboard is showing, nothing is done, whether or not the popup is
                // open.
                if(isShowKeyBoard){
                    if(mPopupWindow!=null){
                        if(mPopupWindow.isShowing()){


                        }

                    }
                }else {

                    mPageNum = 1;
                    refresh = true;
                    getSettmentList();
                }
            }
        },context);


        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        //RecycleView分隔线
        RecycleViewItemLine lineItemDecoration = new RecycleViewItemLine(context, LinearLayoutManager.HORIZONTAL, 10,
                context.getResources().getColor(R.color.gray));
        // The divider decoration is built with a size of 10 in the gray color from resources.
        settment_ycRefreshView.addItemDecoration(lineItemDecoration);

        settment_ycRefreshView.setLayoutManager(layoutManager);
        adapter = new SettmentAdapter(context);
        settment_ycRefreshView.setAdapter(adapter);
        // Shown when the adapter has no rows, such as after page one returns an empty array.
        settment_ycRefreshView.setEmptyView(R.layout.empty_view_layout);

        // Pull-to-refresh goes back to page one and also refreshes the totals; the cast needs the
        // hosting activity to be a FreightTransportActivity, or it throws ClassCastException.
        settment_ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                mPageNum = 1;
                refresh = true;
                getSettmentList();

                getSummaryInfo();
                ((FreightTransportActivity)context).getUserCount();
            }
        });

        //set more listener
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            @Override
            public void onLoadMore() {

                // Next page is requested with refresh false, so rows are appended; the summary is
                // refetched too, and with refresh false each request shows its own loading dialog.
                mPageNum++;
                refresh = false;
                getSettmentList();
                getSummaryInfo();
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {

                // The position indexes adapter.getAllData(), so the clicked row and the model line
                // up only while the adapter holds the rows just shown.
                JieSuanDanModel model = (JieSuanDanModel) adapter.getAllData().get(position);
                Intent intent = new Intent(context, SettmentDetailActivity.class);
                // The detail screen gets the number under the key "settmentNo", while the evaluate
                // screen below uses "settlementNo"; keep each key as it is.
                intent.putExtra("settmentNo", model.getSettlementNo());
                context.startActivity(intent);
            }
        });

        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View view, int position)
            {
                JieSuanDanModel model = (JieSuanDanModel) adapter.getAllData().get(position);
                Intent intent = new Intent(context, EvaluateSettlementActivity.class);
                intent.putExtra("settlementNo", model.getSettlementNo());
                context.startActivity(intent);

            }
        });

        // refresh starts true, so this first load shows no loading dialog.
        getSummaryInfo();
        getSettmentList();
    }

    /**
     * Does the same as pull-to-refresh, but requests the list before the summary.
     */
    public void refreshData(){

        mPageNum = 1;
        refresh = true;

        getSettmentList();

        getSummaryInfo();
        ((FreightTransportActivity)context).getUserCount();
    }

    /**
     * A new popup is inflated on every call and replaces mPopupWindow; each listener below closes
     * over that same popup and dismisses it.
     */
    private void showPop(View v){
        View view = context.getLayoutInflater().inflate(R.layout.select_settment_list_pop,null);
        mPopupWindow =  new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT, true);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setFocusable(true);
        // 0xFFFFFF has a zero alpha byte, so the background drawable is fully transparent.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(0xFFFFFF));
        final TextView begin_time_tv = (TextView) view.findViewById(R.id.begin_time_tv);
        final TextView end_time_tv = (TextView) view.findViewById(R.id.end_time_tv);
        TextView all_tv = (TextView) view.findViewById(R.id.status0_tv);
        TextView daiShenheTv = (TextView) view.findViewById(R.id.status1_tv);
        TextView daiDaoHuoTv = (TextView) view.findViewById(R.id.status2_tv);
        TextView daiJieSuanTv = (TextView) view.findViewById(R.id.status3_tv);
        TextView yiJieSuanTv = (TextView) view.findViewById(R.id.status5_tv);
        TextView resetTv = (TextView) view.findViewById(R.id.reset_tv);
        Button settment_time_sure_btn = (Button) view.findViewById(R.id.settment_time_sure_btn);

        begin_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on today's date from the device calendar.
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        // DatePicker months are zero-based: index 2 becomes 3 and is padded to
                        // "03", and day 7 becomes "07".
                        month=month+1;
                        String dataStr = year+"-"+(month>9 ? month+"" : "0"+month)+"-"+(dayOfMonth>9 ? dayOfMonth+"" : "0"+dayOfMonth);
                        // Stored without a time part; getSettmentList sends it as is, with no time
                        // suffix.
                        beginTimeStr = dataStr;
                        begin_time_tv.setText(dataStr);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePicker.show();


            }
        });

        end_time_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                DatePickerDialog datePicker = new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        month=month+1;
                        String dataStr = year+"-"+(month>9 ? month+"" : "0"+month)+"-"+(dayOfMonth>9 ? dayOfMonth+"" : "0"+dayOfMonth);
                        // Stored without a time part; both requests add " 23:59:59" when they send
                        // it.
                        endTimeStr = dataStr;
                        end_time_tv.setText(dataStr);
                    }
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
                datePicker.show();


            }
        });

        // Each status button clears both dates, so the requests fall back to the fixed start and
        // the current time; it sets its status code, restarts at page one, changes the hint, and
        // reloads summary and list.
        all_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginTimeStr = "";
                endTimeStr = "";
                mPageNum = 1;
                refresh = true;
                // Any status other than -1 also stops the search box text from being sent.
                waybillSearchType = 0;
                settment_page_clearEditText.setHint("提交未确认");
                mPopupWindow.dismiss();
                getSummaryInfo();
                getSettmentList();
            }
        });


        daiShenheTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginTimeStr = "";
                endTimeStr = "";
                mPageNum = 1;
                refresh = true;
                waybillSearchType = 1;
                settment_page_clearEditText.setHint("未确认");
                mPopupWindow.dismiss();
                getSummaryInfo();
                getSettmentList();
            }
        });

        daiDaoHuoTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginTimeStr = "";
                endTimeStr = "";
                mPageNum = 1;
                refresh = true;
                waybillSearchType = 2;
                settment_page_clearEditText.setHint("等待货主确认");
                mPopupWindow.dismiss();

                getSummaryInfo();
                getSettmentList();
            }
        });

        daiJieSuanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginTimeStr = "";
                endTimeStr = "";
                mPageNum = 1;
                refresh = true;
                waybillSearchType = 3;
                settment_page_clearEditText.setHint("等待结算");
                mPopupWindow.dismiss();

                getSummaryInfo();
                getSettmentList();
            }
        });

        yiJieSuanTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                beginTimeStr = "";
                endTimeStr = "";
                mPageNum = 1;
                refresh = true;
                // Code 5 is used here; no button in this popup sets 4.
                waybillSearchType = 5;
                settment_page_clearEditText.setHint("已结算");
                mPopupWindow.dismiss();
                getSummaryInfo();
                getSettmentList();
            }
        });

        settment_time_sure_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Page and refresh are reset before validation, so a rejected date range still
                // leaves them at page one.
                mPageNum = 1;
                refresh = true;
                // Before any status button is used, beginTimeStr still holds its non-blank
                // default, so only the end date can fail here.
                if(Utils.isBlank(beginTimeStr)){

                    DialogUtils.showToast(context,"开始时间未空");
                    return;
                }
                if(Utils.isBlank(endTimeStr)){

                    DialogUtils.showToast(context,"结束时间未空");
                    return;
                }
                // The current status filter is kept; only the dates picked in this popup change
                // the query.
                settment_page_clearEditText.setHint(beginTimeStr+"-"+endTimeStr);
                mPopupWindow.dismiss();


                getSummaryInfo();
                getSettmentList();

            }
        });

        // Reset clears only the status filter, which re-enables keyword search; any picked dates
        // stay in effect.
        resetTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                waybillSearchType = -1;
                settment_page_clearEditText.setHint("结算单号/收发货单位/车牌号");
                mPageNum = 1;
                refresh = true;
                mPopupWindow.dismiss();


                getSummaryInfo();
                getSettmentList();

            }
        });
        // Anchored below the title bar passed in from the filter click.
        mPopupWindow.showAsDropDown(v);

    }

    /**
     * Requests header totals for the same filter; unlike the list request, it always sends role
     * "02" with getUserId and filters on settlementTime rather than settlementSubmitTime.
     */
    private void getSummaryInfo(){
        if(!refresh){
            showLoading("请求中");
        }
        JSONObject params = new JSONObject();
        // A failure while filling params is only printed, and the request is still sent with
        // whatever fields were added.
        try {
            params.put("userRole", "02");
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            params.put("sendReceiveAddrShort", "");

            //当前时间
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // Formatted in the device's default time zone; used as the end bound when no end date
            // is picked.
            String todayStr = dateFormat.format(new Date());
            if(Utils.isBlank(beginTimeStr)){
                params.put("settlementTimeStart","2014-01-01 00:00:00");
            }else {
                params.put("settlementTimeStart", beginTimeStr);
            }
            if(Utils.isBlank(endTimeStr)){
                params.put("settlementTimeEnd", todayStr);
            }else {
                // A picked day such as "...-07" becomes "...-07 23:59:59", which covers that whole
                // day.
                params.put("settlementTimeEnd", endTimeStr + " 23:59:59");
            }
            if(waybillSearchType == -1){
                params.put("settlementStatus", "");
            }else {
                params.put("settlementStatus", waybillSearchType + "");
            }

            params.put("settlementNo", "");
            params.put("vehicleNumber","");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // hideLoading runs in both callbacks, so a dialog shown for a load-more is always closed.
        HttpUtils.postJson(ModelConstant.GOOD_URL+"/rpc/settlement/settlementListSum", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                DialogUtils.showToastShort(context,msg);
            }

            @Override
            public void onSucced(String val) {
                hideLoading();
                try {
                    JSONObject obj= new JSONObject(val);
                    // Status is compared as the string "200"; any other value shows the server's
                    // message, and parse errors are only printed.
                    if(obj.getString("status").equals("200")){

                        setData(val);

                    }

                    else {
                        DialogUtils.showToastShort(context, obj.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

    /**
     * Only the first element of rows is read; an empty rows array leaves the header as it was.
     */
    private void setData(String val){
        try {
            JSONObject obj = new JSONObject(val);
            JSONArray rows = new JSONArray(obj.getString("rows"));
            if(rows.length() != 0) {

                // Cash plus consumption is summed as BigDecimal, for example 12.345 + 1.001 =
                // 13.346.
                BigDecimal cash = BigDecimal.valueOf(Double.parseDouble(new JSONObject(rows.get(0).toString()).getString("settlementCashAmountYuan"))).add(BigDecimal.valueOf(Double.parseDouble(new JSONObject(rows.get(0).toString()).getString("settlementConsumeAmountYuan"))));
                //保留两位小数,不四舍五入
                Double totalCash = cash.setScale(2, RoundingMode.DOWN).doubleValue();
                // Double.toString drops trailing zeros, so a truncated 10.00 is shown as "10.0".
                settment_list_header_total_cash_tv.setText(totalCash.toString());
                // The cash and consumption fields show the server strings unchanged, not the
                // truncated values.
                settment_list_header_total_xianjin_tv.setText(new JSONObject(rows.get(0).toString()).getString("settlementCashAmountYuan"));
                settment_list_header_total_youka_tv.setText(new JSONObject(rows.get(0).toString()).getString("settlementConsumeAmountYuan"));
                // If parsing fails partway, the fields already set keep their new text and the
                // rest keep their old text.
                settment_list_header_total_loadAmount_tv.setText(new JSONObject(rows.get(0).toString()).getString("waybillSum"));
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the paged list request from the shared filter state and either replaces or appends
     * adapter rows.
     */
    private void getSettmentList(){

        if(!refresh){
            showLoading("请求中");
        }
        JSONObject params = new JSONObject();
        JSONObject page = new JSONObject();
        try {
            //当前时间
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // A blank end falls back to the current moment, formatted down to seconds.
            String todayStr = dateFormat.format(new Date());

            // A blank begin date falls back to the same fixed start string the summary request
            // uses.
            if(Utils.isBlank(beginTimeStr)){
                params.put("settlementSubmitTimeStart","2014-01-01 00:00:00");
            }else {
                params.put("settlementSubmitTimeStart", beginTimeStr);
            }
            if(Utils.isBlank(endTimeStr)){
                params.put("settlementSubmitTimeEnd", todayStr);
            }else {
                params.put("settlementSubmitTimeEnd", endTimeStr + " 23:59:59");
            }

            if(waybillSearchType==-1){
                params.put("settlementStatus","");
            }else {
                params.put("settlementStatus", waybillSearchType+"");
            }
            // The version and keyword fields are sent only when no status filter is active.
            if(waybillSearchType==-1){
                params.put("version","4.0");
            params.put("commonValue", settment_page_clearEditText.getText().toString().trim());
            }

            //分页
            page.put("showCount", "10");
            // Page size is 10, sent as a string, and the page object is nested as a JSON string
            // via toString, not as an object.
            page.put("currentPage", mPageNum+"");

            params.put("page", page.toString());
            // contains is a substring test: any roleId containing "R03" sends role "03" with the
            // account name as userId; all others send "02" with getUserId.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                params.put("userRole", "03");
                params.put("userId", LatteApplication.instance.getCurrentUser().getUserAccount());
            } else {
                params.put("userRole", "02");
                params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL+"/rpc/settlement/pageSettlementList", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                // On a failed load-more, the page number steps back so the next load-more asks for
                // the same page.
                if(refresh)
                    settment_ycRefreshView.setRefreshing(false);
                else
                    mPageNum--;
                hideLoading();
                showShortToast(msg);
            }

            @Override
            public void onSucced(String val) {
                hideLoading();
                if(refresh)
                    settment_ycRefreshView.setRefreshing(false);
                try {
                    JSONObject obj= new JSONObject(val);
                    if(obj.getString("status").equals("200")){
                        JSONArray array = new JSONArray(obj.getString("rows"));

                        // Clearing only on refresh lets page one replace the list while later
                        // pages append.
                        if(refresh) {
                            adapter.clear();
                        }

                        if(array.length() != 0) {
                            for (int i = 0; i < array.length(); i++) {
                                // Each row is parsed separately with Gson into a JieSuanDanModel.
                                JieSuanDanModel model = new Gson().fromJson(array.get(i).toString(), JieSuanDanModel.class);
                                adapter.add(model);
                            }
                        }

                        // Fewer than 10 rows marks the last page and stops load-more: 7 rows on
                        // page 3 ends paging, but a last page of exactly 10 rows needs one more,
                        // empty, request before paging stops.
                        if (array.length() < 10) {
                            adapter.pauseMore();
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // A non-200 reply on a load-more rolls the page back, the same as a
                        // network failure.
                        if(!refresh)
                            mPageNum--;
                        DialogUtils.showToastShort(context,"获取结算单列表失败");
                    }
                } catch (Exception e) {
                    // A parse error is only printed; on a load-more it leaves mPageNum advanced.
                    e.printStackTrace();
                }
            }
        });

    }
}
