/*
 * Shows a paged, filterable list of waybills and runs the per-waybill actions started from its
 * rows. Tabs, the search box, pull-to-refresh and load-more all set the shared paging fields
 * mPageNum, refresh, waybillStatus and searchInfo, then call getWaybillListInfo, whose callbacks
 * either replace or extend the adapter's data. Row buttons pick an action by the waybill's status
 * string: open the loading or receiving screen, or confirm and then post a confirm or cancel
 * request. The other row button fetches a list of oil-card configurations into configArray, shows
 * them in a single-choice dialog, and posts the chosen configId.
 */
package com.lorvolia.gtlcp.base.impl;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.WaybillAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.bean.Waybill;
import com.lorvolia.gtlcp.bean.WaybillList;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.LoadGoodsActivity;
import com.lorvolia.gtlcp.ui.activity.ReceiveGoodsActivity;
import com.lorvolia.gtlcp.ui.activity.SettmentDetailActivity;
import com.lorvolia.gtlcp.ui.activity.WaybillDetailsActivity;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.lorvolia.gtlcp.xListView.XListView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.yczbj.ycrefreshviewlib.inter.OnItemChildClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnItemClickListener;
import org.yczbj.ycrefreshviewlib.inter.OnLoadMoreListener;
import org.yczbj.ycrefreshviewlib.item.RecycleViewItemLine;
import org.yczbj.ycrefreshviewlib.view.YCRefreshView;

public class DanchePageImpl extends BasePage implements View.OnClickListener {

    /**
     * Each construction assigns this field, so it always refers to the most recently built page.
     */
    public static DanchePageImpl instance = null;

    /**
     * The six status tabs; onClick highlights exactly one of them and greys out the other five.
     */
    TextView allTv, daizhuanghuoTv, zaituTv, wanchengTv, zuofeiTv, daiquerenTv;
    YCRefreshView ycRefreshView;
    /**
     * One-based page number sent as currentPage. Load-more raises it before the request, and a
     * failed load-more lowers it again.
     */
    int mPageNum = 1;
    /**
     * True when the next response should replace the list (first page), false when it should be
     * appended (load-more). It also decides whether a failure stops the pull spinner or rolls back
     * mPageNum.
     */
    Boolean refresh = true;
    Activity context;
    WaybillAdapter adapter;
    /**
     * Status filter sent inside waybillInfo. Only the tab handlers change it; the first tab sets
     * it to an empty string.
     */
    String waybillStatus = "";
    /**
     * Free text sent as commonValue. search sets it, and it is kept for later tab switches and
     * page loads.
     */
    String searchInfo = "";
    /**
     * Index into configArray of the selected oil-card configuration; -1 means nothing is selected.
     * It is reset when a new configuration list is loaded.
     */
    int oilSelectIndex = -1;
    /**
     * The last configuration list returned by the server, replaced on each successful
     * getConfigInfo. Each element is read as a JSON object holding configId, startCardMoneyYuan
     * and settleMoneyYuan, and the dialog adapter reads it directly.
     */
    JSONArray configArray = new JSONArray();

    /**
     * initView reads widgets from the inherited view, so it has to run after the superclass
     * constructor returns. It also issues the first list request.
     */
    public DanchePageImpl(Activity context) {
        super(context);
        this.context = context;
        instance = this;
        initView();
    }

    @Override
    public void init() {

    }

    @Override
    public Object setContentView() {
        return R.layout.danche_page_layout;
    }

    /**
     * Restarts from page 1 in replace mode, so the results for the new text replace the current
     * rows instead of being appended. The current tab filter is kept.
     */
    public void search(String info) {
        mPageNum = 1;
        refresh = true;
        searchInfo = info;
        getWaybillListInfo();
    }

    /**
     * Binds the tabs, sets up the refreshable list with its adapter and listeners, and finally
     * loads the first page.
     */
    public void initView() {
        allTv = view.findViewById(R.id.danche_all_tv);
        daizhuanghuoTv = view.findViewById(R.id.danche_daizhuanghuo_tv);
        zaituTv = view.findViewById(R.id.danche_zaitu_tv);
        wanchengTv = view.findViewById(R.id.danche_wancheng_tv);
        zuofeiTv = view.findViewById(R.id.danche_zuofei_tv);
        daiquerenTv = view.findViewById(R.id.danche_daiqueren_tv);
        ycRefreshView = view.findViewById(R.id.danche_ycrefreshView);
        allTv.setOnClickListener(this);
        zaituTv.setOnClickListener(this);
        daizhuanghuoTv.setOnClickListener(this);
        daiquerenTv.setOnClickListener(this);
        wanchengTv.setOnClickListener(this);
        zuofeiTv.setOnClickListener(this);
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        // Adds a gray divider between rows; the extra arguments go to the library's
        // RecycleViewItemLine as written.
        RecycleViewItemLine itemLine = new RecycleViewItemLine(this.context, 0, 10, this.context.getResources().getColor(R.color.gray));
        ycRefreshView.addItemDecoration(itemLine);
        ycRefreshView.setLayoutManager(manager);
        adapter = new WaybillAdapter(this.context, true);
        ycRefreshView.setAdapter(adapter);
//设置下拉刷新
        ycRefreshView.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            // Pull-to-refresh reloads page 1 and replaces the rows.
            @Override
            public void onRefresh() {
                mPageNum = 1;
                refresh = true;
                getWaybillListInfo();
            }
        });
        ycRefreshView.setEmptyView(R.layout.empty_view_layout);
        //设置加载更多
        adapter.setMore(R.layout.view_more, new OnLoadMoreListener() {
            // Load-more moves to the next page in append mode. For example, with 10 rows shown,
            // mPageNum goes from 1 to 2 and the response is appended below them.
            @Override
            public void onLoadMore() {
                mPageNum++;
                refresh = false;
                getWaybillListInfo();
            }
        });
//RecycleView点击事件
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // position indexes the adapter's full data list, which getWaybillListInfo filled
                // with Waybill rows.
                Waybill waybill = (Waybill) adapter.getAllData().get(position);
                Intent intent = new Intent(context, WaybillDetailsActivity.class);
                intent.putExtra("waybillId", waybill.getWaybillId());
                intent.putExtra("waybillStatus", waybill.getWaybillStatus());
                // The extra keys are kept exactly as written, including waybillStususStr, because
                // the receiving activity reads them by these names.
                intent.putExtra("waybillStususStr", waybill.getStatusStr());
                context.startActivity(intent);
            }
        });
//RecycleViewItem控件点击事件
        adapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(View v, int position) {
                // final so the popup listeners below can capture the waybill after this method
                // returns.
                final Waybill godos = (Waybill) adapter.getAllData().get(position);
                switch (v.getId()) {
                    case R.id.waybill_item_cancle_btn: {
                        // This button starts the oil-card configuration flow, not a cancellation.
                        // Cancellation happens only through the status "03" branch below.
                        getConfigInfo(godos.getWaybillId());
                    }
                    break;
                    case R.id.waybill_item_sure_btn: {
                        // The following checks are separate ifs, but they test different status
                        // strings, so at most one of them fires per click. Any other status does
                        // nothing.
                        if (godos.getWaybillStatus().equals("1")) {
                            Intent intent = new Intent(context, LoadGoodsActivity.class);
                            intent.putExtra("waybillId", godos.getWaybillId());
                            Bundle bundle = new Bundle();
                            // The whole Waybill is passed as a Serializable under "obj", and the
                            // id fields are also passed as separate extras.
                            bundle.putSerializable("obj", godos);
                            intent.putExtras(bundle);
                            intent.putExtra("isNetWork", godos.getIsNetWork());
                            intent.putExtra("goodsSrcId", godos.getGoodsSrcId());
                            intent.putExtra("orderBillId", godos.getOrderId());
                            context.startActivity(intent);
                        }
                        if (godos.getWaybillStatus().equals("5") || godos.getWaybillStatus().equals("8")) {
                            // Only the confirm button of this popup posts the confirmation; its
                            // cancel handler is empty.
                            new XPopup.Builder(context).asConfirm("提示", "确认前请确保该运单无异议？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    waybillSure(godos);
                                }
                            }, new OnCancelListener() {
                                @Override
                                public void onCancel() {

                                }
                            }).show();
                        }
                        if (godos.getWaybillStatus().equals("2")) {
                            Intent intent = new Intent(context, ReceiveGoodsActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("obj", godos);
                            intent.putExtras(bundle);
                            intent.putExtra("waybillId", godos.getWaybillId());
                            intent.putExtra("isNetWork", godos.getIsNetWork());
                            intent.putExtra("goodsSrcId", godos.getGoodsSrcId());
                            intent.putExtra("orderBillId", godos.getOrderId());
                            // The loaded amount is sent as text, produced with toString on the
                            // waybill's actual loading amount.
                            intent.putExtra("loadAmount", godos.getActualLoadingAmount().toString());
                            context.startActivity(intent);
                        }
                        if (godos.getWaybillStatus().equals("03")) {
                            // Cancelling needs an explicit confirm. This popup is given no cancel
                            // handler.
                            new XPopup.Builder(context).asConfirm("提示", "确认作废该运单？如有疑问请联系货主或客服",
                                    new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            waybillCancel(godos);
                                        }
                                    }).show();
                        }
                    }
                    break;
                }
            }
        });
        // Runs last, after the adapter and its listeners are attached, so the first response has
        // somewhere to go.
        getWaybillListInfo();
    }

    /**
     * Reloads page 1 in replace mode and keeps the current tab filter and search text, the same as
     * a pull-to-refresh.
     */
    public void refreshData() {
        mPageNum = 1;
        refresh = true;
        getWaybillListInfo();
    }

    /**
     * Loads the oil-card configurations for one waybill. A successful non-empty answer stores the
     * array, clears the previous selection and opens the selection dialog. A blank obj or a
     * non-"200" status only shows a toast.
     */
    private void getConfigInfo(String waybillId) {
        showLoading("查询中");
        JSONObject json = new JSONObject();
        try {
            json.put("wayBillId", waybillId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/toModifyCardAmountConfig", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                // Both callbacks hide the loading indicator first, so it goes away whatever the
                // outcome.
                hideLoading();
                DialogUtils.showToastShort(context, msg);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("200")) {
                        if (Utils.isBlank(object.getString("obj"))) {
                            DialogUtils.showToastShort(context, "配置列表为空");
                        } else {
                            configArray = new JSONArray(object.getString("obj"));
                            // The selection is cleared so that an index from a previous, possibly
                            // longer, list cannot point into the new array.
                            oilSelectIndex = -1;
                            showSelectOilConfigDialog(waybillId);
                        }
                    } else {
                        DialogUtils.showToastShort(context, object.getString("message"));
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; the user sees nothing in that case.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Posts the chosen configuration for the waybill. It depends on oilSelectIndex being a valid
     * index into configArray, which the dialog's confirm button makes sure of by refusing -1.
     */
    private void changeOilConfig(String waybillId) {
        showLoading("查询中");
        JSONObject json = new JSONObject();
        try {
            json.put("wayBillId", waybillId);
            json.put("configId", new JSONObject(configArray.get(oilSelectIndex).toString()).getString("configId"));
            json.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/calCardAmountConfig", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                DialogUtils.showToastShort(context, msg);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("200")) {
                        // On success only a toast is shown; the waybill list is not reloaded here.
                        DialogUtils.showToastShort(context, "调整油卡金额成功");
                    } else {
                        DialogUtils.showToastShort(context, object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fills the dialog's rows straight from configArray and draws the selection from
     * oilSelectIndex. Both are fields of the page, so the adapter has no state of its own.
     */
    class SelectOilConfigAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return configArray.length();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Recycled rows keep their holder in the view tag, so findViewById runs only once per
            // inflated row.
            if (convertView == null) {
                convertView = (LinearLayout) ((LayoutInflater) context.getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.select_oil_config_item, null);
                holder = new ViewHolder();
                holder.checkBox = convertView.findViewById(R.id.select_oil_config_cb);
                holder.oilCash = convertView.findViewById(R.id.select_oil_config_card_cash);
                holder.transCash = convertView.findViewById(R.id.select_oil_config_trans_cash);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            try {
                // Amounts are shown as received from the server with a unit suffix. For example, a
                // startCardMoneyYuan of 500 shows as 500元.
                holder.oilCash.setText(new JSONObject(configArray.get(position).toString()).getString("startCardMoneyYuan") + "元");
                holder.transCash.setText(new JSONObject(configArray.get(position).toString()).getString("settleMoneyYuan") + "元/吨");
                if (position == oilSelectIndex) {
                    holder.checkBox.setChecked(true);
                }
                // Tapping anywhere on a row selects it. notifyDataSetChanged then redraws every
                // row, which unchecks the row that was selected before, so only one row is ever
                // checked.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        oilSelectIndex = position;
                        notifyDataSetChanged();
                    }
                });
                // Both branches are needed because a recycled row may still show the checked state
                // of the row it last displayed.
                if (oilSelectIndex == position) {
                    holder.checkBox.setChecked(true);
                } else {
                    holder.checkBox.setChecked(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return convertView;
        }

        class ViewHolder {
            CheckBox checkBox;
            TextView oilCash, transCash;
        }
    }

    /**
     * waybillId is captured by the confirm handler and passed to changeOilConfig once a row is
     * chosen.
     */
    private void showSelectOilConfigDialog(String waybillId) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.select_oil_config_dialog_layout, null);
        builder.setView(view);
        XListView listView = view.findViewById(R.id.select_oil_config_xlistView);
        // Pull refresh and pull load are turned off; the list shows only the configArray already
        // loaded.
        listView.setPullLoadEnable(false);
        listView.setPullRefreshEnable(false);
        listView.setAdapter(new SelectOilConfigAdapter());
        Button sureBtn = view.findViewById(R.id.select_oil_config_sure);
        Button cancleBtn = view.findViewById(R.id.select_oil_config_cancle);
        // show returns the dialog itself, which both buttons need in order to dismiss it.
        final AlertDialog dia = builder.show();
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing selected the dialog stays open and only a toast is shown.
                if (oilSelectIndex == -1) {
                    DialogUtils.showToastShort(context, "未选中任何配置");
                } else {
                    dia.dismiss();
                    changeOilConfig(waybillId);
                }
            }
        });
        cancleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dia.dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.danche_all_tv:
                allTv.setTextColor(context.getResources().getColor(R.color.baseColor));
                daizhuanghuoTv.setTextColor(context.getResources().getColor(R.color.color6666));
                zaituTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daiquerenTv.setTextColor(context.getResources().getColor(R.color.color6666));
                wanchengTv.setTextColor(context.getResources().getColor(R.color.color6666));
                zuofeiTv.setTextColor(context.getResources().getColor(R.color.color6666));
                waybillStatus = "";
                mPageNum = 1;
                refresh = true;
                getWaybillListInfo();
                break;
            case R.id.danche_daiqueren_tv:
                allTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daizhuanghuoTv.setTextColor(context.getResources().getColor(R.color.color6666));
                zaituTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daiquerenTv.setTextColor(context.getResources().getColor(R.color.baseColor));
                wanchengTv.setTextColor(context.getResources().getColor(R.color.color6666));
                zuofeiTv.setTextColor(context.getResources().getColor(R.color.color6666));
                waybillStatus = "00";
                mPageNum = 1;
                refresh = true;
                getWaybillListInfo();
                break;
            case R.id.danche_daizhuanghuo_tv:
                allTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daizhuanghuoTv.setTextColor(context.getResources().getColor(R.color.baseColor));
                zaituTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daiquerenTv.setTextColor(context.getResources().getColor(R.color.color6666));
                wanchengTv.setTextColor(context.getResources().getColor(R.color.color6666));
                zuofeiTv.setTextColor(context.getResources().getColor(R.color.color6666));
                waybillStatus = "1";
                mPageNum = 1;
                refresh = true;
                getWaybillListInfo();
                break;
            case R.id.danche_wancheng_tv:
                allTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daizhuanghuoTv.setTextColor(context.getResources().getColor(R.color.color6666));
                zaituTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daiquerenTv.setTextColor(context.getResources().getColor(R.color.color6666));
                wanchengTv.setTextColor(context.getResources().getColor(R.color.baseColor));
                zuofeiTv.setTextColor(context.getResources().getColor(R.color.color6666));
                waybillStatus = "6";
                mPageNum = 1;
                refresh = true;
                getWaybillListInfo();
                break;
            case R.id.danche_zaitu_tv:
                allTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daizhuanghuoTv.setTextColor(context.getResources().getColor(R.color.color6666));
                zaituTv.setTextColor(context.getResources().getColor(R.color.baseColor));
                daiquerenTv.setTextColor(context.getResources().getColor(R.color.color6666));
                wanchengTv.setTextColor(context.getResources().getColor(R.color.color6666));
                zuofeiTv.setTextColor(context.getResources().getColor(R.color.color6666));
                waybillStatus = "2";
                mPageNum = 1;
                refresh = true;
                getWaybillListInfo();
                break;
            case R.id.danche_zuofei_tv:
                allTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daizhuanghuoTv.setTextColor(context.getResources().getColor(R.color.color6666));
                zaituTv.setTextColor(context.getResources().getColor(R.color.color6666));
                daiquerenTv.setTextColor(context.getResources().getColor(R.color.color6666));
                wanchengTv.setTextColor(context.getResources().getColor(R.color.color6666));
                zuofeiTv.setTextColor(context.getResources().getColor(R.color.baseColor));
                waybillStatus = "7";
                mPageNum = 1;
                refresh = true;
                getWaybillListInfo();
                break;
        }
    }

    /**
     * 作废运单
     */
    private void waybillCancel(Waybill waybill) {
        showLoading("请求中");
        JSONObject json = new JSONObject();
        try {
            json.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            json.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
            json.put("wayBillId", waybill.getWaybillId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/cancel", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                DialogUtils.showToastShort(context, msg);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("200")) {
                        DialogUtils.showToastShort(context, "操作成功");
                        mPageNum = 1;
                        refresh = true;
                        getWaybillListInfo();
                    } else {
                        DialogUtils.showToastShort(context, object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 确认运单
     */
    private void waybillSure(Waybill waybill) {
        showLoading("请求中");
        JSONObject json = new JSONObject();
        try {
            json.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            json.put("userType", "02");
            json.put("wayBillId", waybill.getWaybillId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/confirm", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                hideLoading();
                DialogUtils.showToastShort(context, msg);
            }

            @Override
            public void onSucced(String result) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("200")) {
                        Intent intent1 = new Intent(context, SettmentDetailActivity.class);
                        intent1.putExtra("settmentNo", object.getString("obj"));
                        context.startActivity(intent1);
                    } else {
                        DialogUtils.showToastShort(context, object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //查询运单列表
    private void getWaybillListInfo() {
        // In refresh mode the pull-to-refresh spinner already shows progress, so the loading
        // dialog is used only for load-more.
        if (!refresh) {
            showLoading("请求中");
        }
        JSONObject json = new JSONObject();
        JSONObject data = new JSONObject();
        try {
            // Users whose roleId contains "R03" query with ModelConstant.vehicleUserId and
            // userType "03". Everyone else queries with their own userId and userType "02".
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                json.put("vehicleUserId", ModelConstant.vehicleUserId);
                json.put("userType", "03");
            } else {
                json.put("vehicleUserId", LatteApplication.instance.getCurrentUser().getUserId());
                json.put("userType", "02");
            }
            data.put("waybillStatus", waybillStatus);
            json.put("commonValue", searchInfo);
            // The status filter is nested as a JSON string, not as an object, under waybillInfo.
            json.put("waybillInfo", data.toString());
            json.put("currentPage", String.valueOf(mPageNum));
            // Page size is 10, and the row-count check in onSucced uses the same number to detect
            // the last page.
            json.put("showCount", "10");
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/wayBillInfo/findAll", json.toString(), new MCallBack() {
            @Override
            public void onFailure(String msg) {
                if (refresh) {
                    ycRefreshView.setRefreshing(false);
                } else {
                    // A failed load-more goes back one page so the next scroll asks for the same
                    // page again. For example, page 3 fails, mPageNum becomes 2, and the next
                    // load-more requests 3 again.
                    mPageNum--;
                }
                hideLoading();
                DialogUtils.showToastShort(context.getApplicationContext(), msg);
            }

            @Override
            public void onSucced(String result) {
                if (refresh) {
                    ycRefreshView.setRefreshing(false);
                }
                hideLoading();
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("200")) {
                        WaybillList list = new Gson().fromJson(result, WaybillList.class);
                        if (refresh) {
                            // Replace mode clears the old rows before appending, so a refresh or a
                            // filter change never mixes old and new results.
                            adapter.clear();
                        }
                        for (int i = 0; i < list.getRows().size(); ++i) {
                            adapter.add(list.getRows().get(i));
                        }
                        // Fewer than 10 rows means this is the last page, so load-more is paused.
                        // For example, 7 rows on page 2 stops further requests until the list is
                        // reset.
                        if (list.getRows().size() < 10) {
                            adapter.pauseMore();
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        if (!refresh) {
                            // On a non-"200" status a load-more is rolled back the same way as a
                            // network failure.
                            mPageNum--;
                        }
                        DialogUtils.showToastShort(context.getApplicationContext(), "查询单车运单失败~");
                    }
                } catch (Exception e) {
                    // A parse error shows its own toast, separate from the toast for a non-"200"
                    // status.
                    DialogUtils.showToastShort(context.getApplicationContext(), "查询单车运单json解析异常~");
                    e.printStackTrace();
                }
            }
        });
    }
}
