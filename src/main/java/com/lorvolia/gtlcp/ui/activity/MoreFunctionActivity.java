/*
 * Shows the user's menu functions in two grids, a pinned set and the rest, lets tiles move between
 * them in edit mode, and sends the new split to the server when editing ends. onBindView wires
 * both adapters and calls getHomePageData, which fills mineList and otherList from the server
 * response, or from the LitePal cache when the server returns a code other than "000". Tapping any
 * tile goes through itemOnClick, which checks login, audit status, the recharge switch and role
 * before it opens a screen or starts a further request. For one role and one tag it asks the
 * server via checkUserRecordInfo and may launch an interactive check. The result of that check
 * returns through onActivityResult, then imageCompare and userFacePhoto upload the captured image
 * in turn.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.BankList;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.MenuFunction;
import com.lorvolia.gtlcp.db.MenuFunctionList;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.FileUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.StringCallback;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import library.cdpdata.com.cdplibrary.CDPDataApi;
import library.cdpdata.com.cdplibrary.util.IntentUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.LitePal;
import org.litepal.crud.DataSupport;

/**
 * @Description 更多
 */

public class MoreFunctionActivity extends BaseActivity implements View.OnClickListener {

    /**
     * None of the view fields are assigned in this class. They must already hold views when
     * onBindView runs, because it calls methods on them directly.
     */
    GridView mineGridView;
    GridView allGridView;
    /**
     * mineList backs the top grid through MAdapter and otherList backs the lower grid through
     * OtherAdapter. Both adapters read these lists live, so every change to a list must be
     * followed by notifyDataSetChanged on the matching adapter.
     */
    List<MenuFunction> mineList = new ArrayList<>();
    List<MenuFunction> otherList = new ArrayList<>();
    MAdapter mAdapter;
    OtherAdapter otherAdapter;
    TextView backTv;
    TextView editTv, finishTv;
    /**
     * Both adapters read this in getView to show or hide the move handle. A change only takes
     * effect after both adapters are notified.
     */
    Boolean editFlag = false; // 编辑模式：true  否者为false
    /**
     * Holds the last parsed or cached menu list. It is replaced on each getHomePageData response.
     */
    MenuFunctionList functionList;

    @Override
    public Object offerLayout() {
        return R.layout.more_function_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this,R.color.color9999);
        LatteApplication.instance.addActivity(this);
        backTv.setOnClickListener(this);
        editTv.setOnClickListener(this);
        finishTv.setOnClickListener(this);
        // The adapters are set before getHomePageData is called, so its callback can notify them.
        // The lists start empty, so both grids stay blank until the response arrives.
        mAdapter = new MAdapter();
        otherAdapter = new OtherAdapter();
        mineGridView.setAdapter(mAdapter);
        allGridView.setAdapter(otherAdapter);
        getHomePageData();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.more_function_back_tv: // 返回
                // RESULT_OK is reported here, in onKeyDown and in destory, so the calling screen
                // gets the same result however this one closes.
                setResult(RESULT_OK);
                finish();
                break;
            case R.id.mTv_edit: // 编辑
                // Entering edit mode only flips the flag and swaps the two buttons. The handles
                // appear when the adapters redraw.
                editFlag = true;
                editTv.setVisibility(View.GONE);
                finishTv.setVisibility(View.VISIBLE);
                mAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();
                break;
            case R.id.mTv_finish: // 完成
                editFlag = false;
                editTv.setVisibility(View.VISIBLE);
                finishTv.setVisibility(View.GONE);
                mAdapter.notifyDataSetChanged();
                otherAdapter.notifyDataSetChanged();
                // submitInfo runs after leaving edit mode. The current order of both lists,
                // including every move made while editing, is what gets sent.
                submitInfo();
                break;
        }
    }

    /**
     * 编辑好的数据提交到服务器
     */
    private void submitInfo(){
        // The loader shown here is hidden on each exit path below: the early return after a JSON
        // error, onFailure and onSucced.
        showLoading("数据上传中···");
        JSONObject jsonObject = new JSONObject();
        String saveId = "";
        String notSaveId = "";
        // Tags are joined in display order, mine into saveId and other into notSaveId, each
        // followed by a comma. Mine "01","02" and other "05" give "01,02," and "05,".
        for (int i = 0 ; i<mineList.size(); i++){
            saveId+=mineList.get(i).getFunctionTag()+",";
        }
        for (int i = 0 ; i<otherList.size(); i++){
            notSaveId+=otherList.get(i).getFunctionTag()+",";
        }
        try {
            // If building the body throws, for example through a null current user, the catch
            // hides the loader and sends nothing.
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            // Cuts the trailing comma; an empty list sends "".
            jsonObject.put("userSaveId",saveId.replaceAll(",$",""));
            jsonObject.put("notSaveId",notSaveId.replaceAll(",$",""));
        } catch (Exception e) {
            e.printStackTrace();
            hideLoading();
            return;
        }
        // The body is the JSON text holding userId, userSaveId and notSaveId. The code field of
        // the response decides what happens next.
        HttpUtils.postParams(ModelConstant.USER_URL+"/user/menuFunction/addUserMenuFunction.do?", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                DialogUtils.showToastShort(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject1 = new JSONObject(response);
                    // Only code "000" calls getHomePageData, which reloads both grids from the
                    // server so they match what it stored. Any other code leaves the edited lists
                    // as they are and shows no message.
                    if (jsonObject1.getString("code").equals("000")){
                        getHomePageData();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
    }

    private void getHomePageData() {
        showLoading("加载中");
        JSONObject jsonObject = new JSONObject();
        // If putting userId fails, the request still goes out with whatever the object holds at
        // that point.
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postParams(ModelConstant.USER_URL + "/user/menuFunction/getHomePage.do?", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                // A network failure only shows the error. The cache is read only when the server
                // answers with a code other than "000".
                hideLoading();
                showShortToast(error);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // On "000", Gson maps the whole response onto MenuFunctionList, and its list
                    // is split by index. Entries 0 to 8 go to mineList and entries from 9 on go to
                    // otherList. For example, with 12 entries, 9 are pinned and 3 are listed
                    // below.
                    if (jsonObject.getString("code").equals("000")) {

                        functionList = new Gson().fromJson(response, MenuFunctionList.class);
                        // The lists are cleared first, so a reload after submitInfo does not
                        // append a second copy of every tile.
                        mineList.clear();
                        otherList.clear();

                        if (functionList != null) {
                            for (int i = 0; i < 9; i++) {
                                mineList.add(functionList.getMenuFunctionList().get(i));
                            }
                            for (int i = 9; i < functionList.getMenuFunctionList().size(); i++) {
                                otherList.add(functionList.getMenuFunctionList().get(i));
                            }
                        }

                        mAdapter.notifyDataSetChanged();
                        otherAdapter.notifyDataSetChanged();

                        // 保存缓存信息
                        String[] strings = {"id>=?", "1"};
                        DataSupport.deleteAll(MenuFunction.class, strings);
                        LitePal.getDatabase();
                        DataSupport.saveAll(functionList.getMenuFunctionList());

                    } else {
                        // Falls back to the last cached MenuFunctionList and splits it the same
                        // way. This happens only when the cache holds more than nine entries; with
                        // nine or fewer, the grids are not touched.
                        functionList = DataSupport.findLast(MenuFunctionList.class);
                        if (functionList != null){
                            if (functionList.getMenuFunctionList().size() > 9){
                                for (int i = 0; i < 9; i++) {
                                    mineList.add(functionList.getMenuFunctionList().get(i));
                                }
                                for (int i = 9; i < functionList.getMenuFunctionList().size(); i++) {
                                    otherList.add(functionList.getMenuFunctionList().get(i));
                                }
                                mAdapter.notifyDataSetChanged();
                                otherAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                } catch (Exception e) {
                    // Any exception from parsing or from the list handling above is only logged.
                    // The grids keep whatever had been added before it was thrown.
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Adapter for the pinned grid. Positions map straight to mineList indexes, and getItemId
     * returns the position itself.
     */
    private class MAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mineList.size();
        }

        @Override
        public Object getItem(int position) {
            return mineList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            // Cells are recycled through a ViewHolder kept in the view tag. Every per-item setting
            // below (icon, text, handle visibility and both listeners) must therefore be set on
            // each call, not only when a cell is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(MoreFunctionActivity.this).inflate(R.layout.more_grid_item, null);
                holder = new ViewHolder();
                holder.text = convertView.findViewById(R.id.more_grid_item_desc);
                holder.handleIv = convertView.findViewById(R.id.more_grid_item_handle_icon);
                holder.iconIv = convertView.findViewById(R.id.more_grid_item_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final MenuFunction function = mineList.get(position);

            Glide.with(MoreFunctionActivity.this).load(function.getMenuIcon()).into(holder.iconIv);
            // Here the handle shows the remove icon; OtherAdapter puts the plus icon on the same
            // view.
            holder.handleIv.setBackgroundResource(R.mipmap.reduce_icon);
            holder.text.setText(function.getName());
            if (editFlag) {
                holder.handleIv.setVisibility(View.VISIBLE);
            } else {
                holder.handleIv.setVisibility(View.GONE);
            }
            // The listener keeps the position from the last bind. That position stays current
            // because notifyDataSetChanged makes getView bind every visible cell again.
            holder.handleIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Moving out appends the tile to the end of otherList, then remove(Object)
                    // drops the first equal element from mineList. Both grids then redraw.
                    otherList.add(mineList.get(position));
                    mineList.remove(mineList.get(position));
                    notifyDataSetChanged();
                    otherAdapter.notifyDataSetChanged();
                }
            });

            // A tap on the tile itself, whether or not edit mode is on, runs the checks in
            // itemOnClick. It also passes the tile's tag to HttpUtils.addUserMenuFunction.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnClick(mineList.get(position).getFunctionTag());
                    HttpUtils.addUserMenuFunction(mineList.get(position).getFunctionTag());
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView text;
            ImageView iconIv;
            ImageView handleIv;
        }
    }

    /**
     * Mirrors MAdapter over otherList. It differs only in the plus icon and in the direction a
     * tile moves.
     */
    private class OtherAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return otherList.size();
        }

        @Override
        public Object getItem(int position) {
            return otherList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(MoreFunctionActivity.this).inflate(R.layout.more_grid_item, null);
                holder = new ViewHolder();
                holder.text = convertView.findViewById(R.id.more_grid_item_desc);
                holder.handleIv = convertView.findViewById(R.id.more_grid_item_handle_icon);
                holder.iconIv = convertView.findViewById(R.id.more_grid_item_img);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final MenuFunction function = otherList.get(position);

            Glide.with(MoreFunctionActivity.this).load(function.getMenuIcon()).into(holder.iconIv);
            holder.handleIv.setBackgroundResource(R.mipmap.plus_icon);
            holder.text.setText(function.getName());

            if (editFlag) {
                holder.handleIv.setVisibility(View.VISIBLE);
            } else {
                holder.handleIv.setVisibility(View.GONE);
            }

            holder.handleIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The pinned grid is capped here. With nine or more pinned tiles, a toast is
                    // shown and nothing moves. For example, with eight pinned, one more can be
                    // added, and the next attempt is refused.
                    if (mineList.size() >= 9) {
                        DialogUtils.showToastShort(getApplicationContext(), "我的应用最多展示9个");
                    } else {
                        mineList.add(otherList.get(position));
                        otherList.remove(otherList.get(position));
                        notifyDataSetChanged();
                        mAdapter.notifyDataSetChanged();
                    }
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    itemOnClick(otherList.get(position).getFunctionTag());
                    HttpUtils.addUserMenuFunction(otherList.get(position).getFunctionTag());
                }
            });

            return convertView;
        }

        class ViewHolder {
            TextView text;
            ImageView iconIv;
            ImageView handleIv;
        }

    }

    private void itemOnClick(String functionTag) {
        // The checks run in order. A user who is not logged in gets a prompt to log in, and
        // nothing else runs.
        if (!LatteApplication.instance.isLogin()) {
            new XPopup.Builder(this).asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LatteApplication.instance.goToLogin(MoreFunctionActivity.this);
                }
            }).show();
            return;
        }
        // The branches for "01", "02" and "04" only show a dialog or toast and do not return.
        // Since the status equals at most one string, only "03" goes on to the routing below.
        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("01")) { // 未认证
            new XPopup.Builder(MoreFunctionActivity.this).asConfirm("提示", "您还未进行实名认证，是否现在前往？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LatteApplication.instance.goEditUserInfo(MoreFunctionActivity.this);
                }
            }
            ).show();
        }

        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("02")) { // 审核中
            DialogUtils.showToastShort(MoreFunctionActivity.this, "您的资料正在审核中，请等待10分钟左右");
        }
        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("04")) { // 审核失败
            new XPopup.Builder(this).asConfirm("提示", "您的资料审核审核未通过，原因：" + LatteApplication.instance.getCurrentUser().getAuditRemark() + "," +
                            "是否现在去维护？", new OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            LatteApplication.instance.goEditUserInfo(MoreFunctionActivity.this);
                        }
                    }
            ).show();
        }

        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("03")) { //  已认证

            // When allowRecharge is "0", every tag is diverted to a confirm dialog showing
            // rechargeRemark. Confirming opens VehicleListActivity only if the role id contains
            // "R02"; otherwise the no-permission toast is shown. The return skips the per-tag
            // routing entirely.
            if (ModelConstant.allowRecharge.equals("0")) {
                new XPopup.Builder(this).asConfirm("提示", ModelConstant.rechargeRemark, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                            startActivity(new Intent(MoreFunctionActivity.this, VehicleListActivity.class));
                        } else {
                            DialogUtils.showToastShort(getApplicationContext(), "很抱歉，您暂无此权限");
                        }
                    }
                }).show();

                return;
            }

            // Role checks are substring tests on the role id string. A role containing "R03" may
            // only open tags 01, 02, 04, 13 and 08. Any other tag, such as "05", gets the
            // no-permission toast.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03") &&
                    !functionTag.equals("01") &&
                    !functionTag.equals("02") &&
                    !functionTag.equals("04") &&
                    !functionTag.equals("13") &&
                    !functionTag.equals("08")
            ) {
                DialogUtils.showToastShort(getApplicationContext(), "很抱歉，您暂无此权限");
                return;
            }

            // A role with "R13" but without "R02" is limited to tags 01, 02, 04, 11, 14, 17, 20
            // and 08; also holding "R02" lifts this limit. Both role checks run in turn, so a role
            // id with both "R03" and "R13" (and no "R02") can only reach 01, 02, 04 and 08.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") &&
                    !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02") &&
                    (
                            !functionTag.equals("01") &&
                                    !functionTag.equals("02") &&
                                    !functionTag.equals("04") &&
                                    !functionTag.equals("11") &&
                                    !functionTag.equals("14") &&
                                    !functionTag.equals("17") &&
                                    !functionTag.equals("20") &&
                                    !functionTag.equals("08")

                    )
            ) {
                DialogUtils.showToastShort(getApplicationContext(), "很抱歉，您暂无此权限");
                return;
            }

            // Each tag is matched by a separate if. Because a tag equals at most one string, at
            // most one branch runs. For tag 01, an R13 user first goes through
            // checkUserRecordInfo; everyone else opens FreightTransportActivity with type 0
            // directly.
            if (functionTag.equals("01")) {
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")) {
                    checkUserRecordInfo();
                } else {
                    Intent intent = new Intent(MoreFunctionActivity.this, FreightTransportActivity.class);
                    intent.putExtra("type", 0);
                    startActivity(intent);
                }
            }
            if (functionTag.equals("02")) { // 加油
                // Both this branch and tag 04 first ask for coarse location. The code passed on
                // becomes the modelType that getOldNewVersionForGasRepair sends.
                rxPermissionTest("01");
            }
            if (functionTag.equals("03")) { // 充值
                // Recharge is not opened directly. getRechargeConfig first asks the server whether
                // recharge is open.
                getRechargeConfig();
            }
            if (functionTag.equals("04")) { // 维修
                rxPermissionTest("02");
            }
            if (functionTag.equals("05")) { // 提现
                // This opens the withdrawal screen without extras. queryBankNum builds the same
                // target but adds bank list extras.
                startActivity(new Intent(MoreFunctionActivity.this, WithdrawalsFirstActivity.class));
            }
            if (functionTag.equals("06")) { // 车险
                Intent toInsuranceHome = new Intent(MoreFunctionActivity.this, InsuranceHomeActivity.class);
                toInsuranceHome.putExtra("ToPlace", "MainPageClassifyGridItemAdapter");
                startActivity(toInsuranceHome);
            }
            if (functionTag.equals("07")) { // 邀请有礼
                Intent intent = new Intent(MoreFunctionActivity.this, CommWebViewActivity.class);
                // The URL is built by appending "userId=" and the id to a ModelConstant base. The
                // same holds for tags 16 and 17, so each base must already end in a query
                // separator.
                intent.putExtra("url", ModelConstant.share_yaoqing + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
                startActivity(intent);
            }
            if (functionTag.equals("08")) {
                startActivity(new Intent(MoreFunctionActivity.this, VehicleQueueActivity.class));
            }
            if (functionTag.equals("09")) {
                startActivity(new Intent(MoreFunctionActivity.this, ShopActivity.class));
            }
            if (functionTag.equals("10")) { // 消费记录
                startActivity(new Intent(MoreFunctionActivity.this, CosumerRecordActivity.class));
            }
            if (functionTag.equals("11")) { // 车辆信息
                // This repeats the test used above, R13 without R02, and it picks the driver
                // vehicle screen over the vehicle list.
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") &&
                        !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                    startActivity(new Intent(MoreFunctionActivity.this, DriverVehicleManagerActivity.class));
                } else {
                    startActivity(new Intent(MoreFunctionActivity.this, VehicleListActivity.class));
                }

            }
            if (functionTag.equals("13")) { // ETC
                Intent mIntent = new Intent(MoreFunctionActivity.this, EtcHomeActivity.class);
                mIntent.putExtra("whereFrom", "1");
                startActivity(mIntent);
            }
            if (functionTag.equals("14")) { // 提货地址
                startActivity(new Intent(MoreFunctionActivity.this, SetoftenLoadAndReceiveAddressActivity.class));
            }
            if (functionTag.equals("15")) { // 通联卡管理
                startActivity(new Intent(MoreFunctionActivity.this, TongLianCardListActivity.class));
            }
            if (functionTag.equals("16")) {
                Intent webIntent = new Intent(MoreFunctionActivity.this, CommWebViewActivity.class);
                webIntent.putExtra("url", ModelConstant.cheliang_shenyan + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
                startActivity(webIntent);
            }
            if (functionTag.equals("17")) {
                Intent webIntent = new Intent(MoreFunctionActivity.this, CommWebViewActivity.class);
                webIntent.putExtra("url", ModelConstant.zixun_url + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
                startActivity(webIntent);
            }
            if (functionTag.equals("18")) { // 车队
                startActivity(new Intent(MoreFunctionActivity.this, VehicleTeamActivity.class));
            }
            if (functionTag.equals("19")) { // 我的排队
                startActivity(new Intent(MoreFunctionActivity.this, MyVehicleQueueActivity.class));
            }
            if (functionTag.equals("20")) {
                startActivity(new Intent(MoreFunctionActivity.this, PaicheInfoEditActivity.class));
            }

        }
    }

    private void rxPermissionTest(final String type) {
        // Asks for coarse location through RxPermissions. The lambda gets the grant result, and
        // only a grant continues to the version lookup, with type passed on unchanged.
        RxPermissions rxPermissions = new RxPermissions(this);
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION).subscribe(granted -> {
            if (granted) {
                getOldNewVersionForGasRepair(type);
            } else {
                ToastUtils.showToast(this, "定位权限被拒绝", 0);
            }
        });
    }

    private void getOldNewVersionForGasRepair(final String type) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("modelType", type); // 01：加油   02：维修
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The JSON text is sent as the single form field paramMap.
        OkHttpUtils
                .post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getOldNewVersionForGasRepair.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network error is only logged, and the user sees no message.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("code").equals("000")) {
                                // Type "01" stores versionType in OilNewOrOld and sets
                                // oilOrweixiuType to "1"; any other type stores it in
                                // weixiuNewOrOld with "2". These are static fields, so the values
                                // outlive this screen. A versionType of "00" calls goToMap with
                                // the same digit; any other value opens OliMerchantActivity for
                                // both types.
                                if (type.equals("01")) {
                                    ModelConstant.OilNewOrOld = jsonObject.getString("versionType");
                                    ModelConstant.oilOrweixiuType = "1";
                                    if (jsonObject.getString("versionType").equals("00")) {
                                        LatteApplication.instance.goToMap("1");
                                    } else {
                                        startActivity(new Intent(MoreFunctionActivity.this, OliMerchantActivity.class));
                                    }

                                } else {
                                    ModelConstant.weixiuNewOrOld = jsonObject.getString("versionType");
                                    ModelConstant.oilOrweixiuType = "2";
                                    if (jsonObject.getString("versionType").equals("00")) {
                                        LatteApplication.instance.goToMap("2");
                                    } else {
                                        startActivity(new Intent(MoreFunctionActivity.this, OliMerchantActivity.class));
                                    }
                                }
                            } else {
                                DialogUtils.showToastShort(MoreFunctionActivity.this, jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void queryBankNum() {

        // This needs mCashAndCosumerInfo from an earlier getBalance response. Without it, a toast
        // asks the user to re-enter the page and no request is made.
        if (mCashAndCosumerInfo == null) {
            ToastUtils.showToast(getApplicationContext(), "用户账户信息用空,请退出并重新进入该页面", 1);
            return;
        }

        showLoading("请求中");
        JSONObject mJsonObject = new JSONObject();
        try {
            // cashAccountId is set by getBalance only when its response holds both a cash and a
            // consumer account.
            mJsonObject.put("accountId", ModelConstant.cashAccountId);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getCashAccountBankCardList.do", mJsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), error, 0);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("000")) {
                        BankList list = new Gson().fromJson(response, BankList.class);
                        // Only a non-empty card list opens WithdrawalsFirstActivity. The intent
                        // carries the list, the cash account id and the cash balance as text; an
                        // empty list shows a toast asking the user to bind a card.
                        if (list.getBankeList().size() != 0) {
                            Intent intent = new Intent();
                            Bundle mBundle_request = new Bundle();
                            mBundle_request.putSerializable("banklist", list);
                            mBundle_request.putString("cashAccountId", ModelConstant.cashAccountId);
                            mBundle_request.putString("cashNum", "" + mCashAndCosumerInfo.getCashAccount().getBalanceYuan());
                            intent.putExtras(mBundle_request);
                            intent.setClass(MoreFunctionActivity.this, WithdrawalsFirstActivity.class);
                            startActivity(intent);
                        } else {
                            ToastUtils.showToast(getApplicationContext(), "尚未发现绑定的银行卡信息，请先进行绑定!", 0);
                        }
                    } else {
                        ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 0);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Filled only by getBalance and read by queryBankNum. It stays null until a balance response
     * with code "000" arrives.
     */
    CashAndCosumerInfo mCashAndCosumerInfo;

    private void getBalance() {
        showLoading("加载中");
        JSONObject mJsonObject = new JSONObject();
        try {
            // The request uses the vehicle owner's user id, not the current user's own id,
            // together with the user account.
            mJsonObject.put("userId", LatteApplication.instance.getCurrentUser().getVehicleOwnerUserId());
            mJsonObject.put("userAccount", LatteApplication.instance.getCurrentUser().getUserAccount());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        HttpUtils.postParams(ModelConstant.PAY_URL + "/restful/account/getCashConsumerAccountInfo.do", mJsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                ToastUtils.showToast(getApplicationContext(), "获取账户余额请求超时，请稍后再试", 0);
                // A failure, and likewise a code other than "000" below, closes the whole screen
                // after the toast.
                finish();
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                System.out.println("===账户余额=" + response);
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    if (jsonObject.getString("code").equals("000")) {
                        mCashAndCosumerInfo = new Gson().fromJson(response, CashAndCosumerInfo.class); // 现金账户和消费账户信息
                        // Both account ids are copied only when both accounts are present. The
                        // next check sets just the consumer id when userRoleId is "1" and the
                        // consumer account exists, even if the cash account is missing.
                        if (mCashAndCosumerInfo.getCashAccount() != null && mCashAndCosumerInfo.getConsumerAccount() != null) {
                            ModelConstant.cashAccountId = mCashAndCosumerInfo.getCashAccount().getAccountId();
                            ModelConstant.sumeAccountId = mCashAndCosumerInfo.getConsumerAccount().getAccountId();
                        }

                        if (ModelConstant.userRoleId.equals("1") && mCashAndCosumerInfo.getConsumerAccount() != null) {
                            ModelConstant.sumeAccountId = mCashAndCosumerInfo.getConsumerAccount().getAccountId();
                        }

                    } else {
                        ToastUtils.showToast(getApplicationContext(), jsonObject.getString("message"), 0);
                        finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void getRechargeConfig() {
        showLoading("请求中");
        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL + "/restful/userApi/getRechargeConfig.do")
                .addParams("paramMap", "")
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        e.printStackTrace();
                        // Transport errors here and parse errors below each show a one-button
                        // dialog. Neither one retries.
                        new AlertDialog.Builder(MoreFunctionActivity.this)
                                .setTitle("提示")
                                .setMessage("获取充值配置失败，请稍后再试")
                                .setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        Log.e("获取充值配置信息", "response:" + response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // openClose "0" opens RechargeActivity, and any other value shows
                            // rechargeCloseTip in showTipDialog. A missing openClose field throws
                            // JSONException and leads to the error dialog below.
                            if (jsonObject.getString("openClose").equals("0")) { //开启充值
                                startActivity(new Intent(MoreFunctionActivity.this, RechargeActivity.class));
                            } else { //关闭充值，显示提示文字
                                showTipDialog(jsonObject.getString("rechargeCloseTip"), "消息通知");
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                            new AlertDialog.Builder(MoreFunctionActivity.this)
                                    .setTitle("提示")
                                    .setMessage("获取充值配置异常，请稍后再试")
                                    .setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();
                        }
                    }
                });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Every key press, not only back, sets RESULT_OK before the default handling runs.
        setResult(RESULT_OK);
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void destory() {
        setResult(RESULT_OK);
    }

    /**
     * Set from IntentUtils.getBimmapFromPath after the interactive check. imageCompare checks and
     * uploads it, and userFacePhoto writes it to a file for its own upload.
     */
    private Bitmap mActiveBitmap;
    /**
     * Set in checkUserRecordInfo before the check starts and cleared on each failure in
     * imageCompare. onActivityResult acts only while it is true.
     */
    Boolean isFaceActivity = false; // 是否处于人脸识别流程

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Any RESULT_OK while the flag is set reads the bitmap
        // and starts imageCompare.
        if (resultCode == RESULT_OK && isFaceActivity) {
            mActiveBitmap = IntentUtils.getBimmapFromPath();
            if (mActiveBitmap != null) {
                imageCompare();
            } else {
                DialogUtils.showToast(getApplicationContext(), "操作失败！mActiveBitmap为空，请重试");
            }

        }
    }

    public void checkUserRecordInfo() {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/vehicleUserInterface/checkUserRecordInfo", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String error) {
                hideLoading();
                DialogUtils.showToast(getApplicationContext(), error);
            }

            @Override
            public void onSucced(String response) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // A status of "500" starts the interactive check. Any other status opens
                    // FreightTransportActivity with type 0, the same screen other users reach
                    // directly from tag 01.
                    if (jsonObject.getString("status").equals("500")) {
                        isFaceActivity = true;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {// 8.0及以上需要请求未知应用安装权限
                            if (getPackageManager().canRequestPackageInstalls()) { // 已获得应用的安装权限
                                CDPDataApi.getInstance().startInteractiveActivity(MoreFunctionActivity.this, getApplicationContext());
                            } else {
                                // 引导用户打开权限
                                Uri packageURI = Uri.parse("package:" + getApplication().getPackageName());
                                // Without install permission, the settings page for this package
                                // is opened for result with code 23000, and the permission is also
                                // requested with code 12301. The interactive check itself is not
                                // started on this path.
                                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                startActivityForResult(intent, 23000);
                                ActivityCompat.requestPermissions(MoreFunctionActivity.this,
                                        new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES}, 12301);
                            }
                        } else {
                            // Below Android 8.0 no install permission is requested, so the check
                            // starts at once.
                            CDPDataApi.getInstance().startInteractiveActivity(MoreFunctionActivity.this, getApplicationContext());
                        }
                    } else {
                        Intent intent = new Intent(MoreFunctionActivity.this, FreightTransportActivity.class);
                        intent.putExtra("type", 0);
                        startActivity(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 上传相片
     */
    public void userFacePhoto(String checkValue) {
        // Called by imageCompare with the formatted score as checkValue. It sends the user id,
        // that value and the JPEG written by saveBitmapFile as the multipart file userFacePhoto.
        showLoading("请求中");
        Map<String, String> params = new HashMap<String, String>();
        PostFormBuilder postFormBuilder =
                new PostFormBuilder();
        params.put("userInfo.userId", LatteApplication.instance.getCurrentUser().getUserId());
        params.put("userInfo.checkValue", checkValue);
        postFormBuilder.addFile("userFacePhoto", "mfile", saveBitmapFile(mActiveBitmap));

        postFormBuilder
                .url(ModelConstant.USER_API + "/rpc/userInfoInterface/userFacePhoto")
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(final Request request, final Exception e) {
                        hideLoading();
                        ToastUtils.showToast(MoreFunctionActivity.this, "连接超时", 0);
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(final String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Success only shows a thank-you toast; no screen is opened
                            // afterwards.
                            if (jsonObject.getString("status").equals("200")) {
                                DialogUtils.showToast(getApplicationContext(), "认证成功，感谢您的配合");

                            } else {
                                DialogUtils.showToast(MoreFunctionActivity.this, jsonObject.getString("message"));
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(MoreFunctionActivity.this, "json解析异常");
                            e.printStackTrace();
                        }
                    }
                });
    }

    public File saveBitmapFile(Bitmap bitmap) {
        // The file name is fixed, so each call overwrites the previous image. The bitmap is
        // written as JPEG at quality 100. Write errors are only logged, and the File is returned
        // whether or not the write succeeded.
        String path = FileUtil.getSaveFile(getApplication(), "mActiveBitmap.jpg").getAbsolutePath();
        File file = new File(path);
        try {
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);//将bitmap压缩成jpg图片，并写入到输出流中
            bos.flush();
            bos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return file;
    }

    /**
     * 人脸识别
     */
    private void imageCompare() {
        User user = LatteApplication.instance.getCurrentUser();
        // Name and ID card must both be non-blank and the bitmap present. Each failed check clears
        // isFaceActivity and returns before any request is made.
        if (Utils.isBlank(user.getUserName()) || Utils.isBlank(user.getUserIdCard())) {
            com.lorvolia.gtlcp.utils.ToastUtils.getInstanc(MoreFunctionActivity.this).showToast("身份证信息未识别成功，请重新上传身份证照片");
            isFaceActivity = false;
            return;
        }
        if (mActiveBitmap == null) {
            com.lorvolia.gtlcp.utils.ToastUtils.getInstanc(MoreFunctionActivity.this).showToast("请上传本人活体检测照片");
            isFaceActivity = false;
            return;
        }
        showLoading("上传中");
        String compareUrl = ModelConstant.USER_API + "/rpc/vehicleUserInterface/userAliveCheck";

        Map<String, String> params = new HashMap<>();
        params.put("userName", user.getUserName());
        params.put("idCard", user.getUserIdCard());

        // This request uploads the bitmap through Utils.getFile as aliveImage, separately from the
        // file that saveBitmapFile writes later.
        OkHttpUtils.post()
                .url(compareUrl)
                .addFile("aliveImage", "mfile", Utils.getFile(mActiveBitmap))
                .addHeader("Content-Type", "multipart/form-data")
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(final Request request, final Exception e) {
                        hideLoading();
                        ToastUtils.showToast(getApplicationContext(), "上传识别失败", 0);
                        e.printStackTrace();
                        isFaceActivity = false;
                    }

                    @Override
                    public void onResponse(final String response) {
                        hideLoading();
                        Log.d("compare", response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            if (jsonObject.getString("status").equals("200")) {
                                // On status "200", obj holds a JSON string whose score is
                                // formatted to exactly one decimal place. For example, 87.46
                                // becomes "87.5" and 0.04 becomes "0.0". The formatted score is
                                // then passed to userFacePhoto.
                                DecimalFormat df = new DecimalFormat("######0.0");
                                JSONObject obj = new JSONObject(jsonObject.getString("obj"));
                                String values = df.format(new BigDecimal(obj.getString("score")));
                                userFacePhoto(values);
                            } else {
                                isFaceActivity = false;
                                DialogUtils.showToastLength(getApplicationContext(), jsonObject.getString("message"));
                            }
                        } catch (Exception e) {
                            isFaceActivity = false;
                            DialogUtils.showToastLength(getApplicationContext(), "识别失败~请重新上传");
                            e.printStackTrace();
                        }
                    }
                });
    }

}
