/*
 * Feeds a home-page grid of menu entries from a MenuFunctionList, drawing each cell's icon and
 * title and routing taps on them. A tap on the entry named "更多" opens MoreFunctionActivity for a
 * result. Any other tap reports the entry's function tag through HttpUtils and passes it to
 * checkUserAuditStatus, which gates by login, the current user's audit status and role IDs before
 * itenClickHandle opens the matching screen. Tags "02" and "04" first request location permission
 * and then ask the server which merchant version to show, and tag "03" first queries the recharge
 * config. Both network calls share one progress dialog through showLoading and hideLoading.
 */
package com.lorvolia.gtlcp.adapter;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.MenuFunction;
import com.lorvolia.gtlcp.db.MenuFunctionList;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.CosumerRecordActivity;
import com.lorvolia.gtlcp.ui.activity.DriverVehicleManagerActivity;
import com.lorvolia.gtlcp.ui.activity.EtcHomeActivity;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceHomeActivity;
import com.lorvolia.gtlcp.ui.activity.MoreFunctionActivity;
import com.lorvolia.gtlcp.ui.activity.MyVehicleQueueActivity;
import com.lorvolia.gtlcp.ui.activity.OliMerchantActivity;
import com.lorvolia.gtlcp.ui.activity.PaicheInfoEditActivity;
import com.lorvolia.gtlcp.ui.activity.RechargeActivity;
import com.lorvolia.gtlcp.ui.activity.SetoftenLoadAndReceiveAddressActivity;
import com.lorvolia.gtlcp.ui.activity.ShopActivity;
import com.lorvolia.gtlcp.ui.activity.TongLianCardListActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleListActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleQueueActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleTeamActivity;
import com.lorvolia.gtlcp.ui.activity.WithdrawalsFirstActivity;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONException;
import org.json.JSONObject;

//主页  分类
public class HomeGridAdapter extends BaseAdapter {
    /**
     * Held by reference from the constructor; getCount, getItem, getView and the click listener
     * all read it live, so every captured position must stay valid against its current size.
     */
    MenuFunctionList functionList;
    /**
     * Used as the context for Glide, dialogs and RxPermissions, and as the activity that receives
     * the result of startActivityForResult with request code 101.
     */
    FragmentActivity mContext;
    /**
     * Created lazily by the first showLoading and then reused, so both network requests share one
     * dialog.
     */
    private TransparentProgressDialog mProgressDialog;

    /**
     * The message is applied only when the dialog is first created; later calls reshow the same
     * dialog with the first message, which makes no difference here because both callers pass
     * "请求中".
     */
    public void showLoading(String message) {
        if (mProgressDialog == null) {
            mProgressDialog = new TransparentProgressDialog(mContext, message);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never created or is already dismissed, so each request
     * callback can call it first without checking.
     */
    public void hideLoading() {
        if (mProgressDialog != null && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    /**
     * The cast throws ClassCastException at construction if the context is not a FragmentActivity.
     */
    public HomeGridAdapter(Context context, MenuFunctionList functionList) {
        mContext = (FragmentActivity) context;
        this.functionList = functionList;
    }

    @Override
    public int getCount() {
        return functionList.getMenuFunctionList().size();
    }

    @Override
    public Object getItem(int position) {
        return functionList.getMenuFunctionList().get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so IDs are not stable if the list is reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Standard holder pattern: views are looked up once per inflated cell and cached in the
        // view's tag for reuse when the grid recycles convertView.
        HomeGridAdapter.ViewHolder holder = null;
        if (convertView == null) {
            holder = new HomeGridAdapter.ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.item_classfiy_grid, null);
            holder.iv = convertView.findViewById(R.id.img);
            holder.titleTv = convertView.findViewById(R.id.img_desc);
            convertView.setTag(holder);
        } else {
            holder = (HomeGridAdapter.ViewHolder) convertView.getTag();
        }
        // The tenth cell, index 9, always shows the local "更多" icon and title whatever entry sits
        // at that index; every other cell loads its entry's icon with Glide, showing the launcher
        // icon until the load finishes.
        if (position == 9) {

            holder.iv.setBackgroundResource(R.mipmap.gengduo);
            holder.titleTv.setText("更多");
        } else {
            Glide.with(mContext)
                    .load(functionList.getMenuFunctionList().get(position).getMenuIcon())
                    .placeholder(R.mipmap.ic_launcher)
                    .into(holder.iv);
            holder.titleTv.setText(functionList.getMenuFunctionList().get(position).getName());

        }
        // A fresh listener is set on each bind so that the captured position matches the entry now
        // shown in a recycled view.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routing goes by the stored entry name rather than by the position; the result of
                // MoreFunctionActivity comes back to the host activity's onActivityResult with
                // request code 101.
                if (functionList.getMenuFunctionList().get(position).getName().equals("更多")) {
                    Intent intent = new Intent(mContext, MoreFunctionActivity.class);
                    mContext.startActivityForResult(intent, 101);
                } else {
                    // Usage is reported for every tap other than "更多", even when the gate below
                    // refuses access or the user is not logged in.
                    checkUserAuditStatus(functionList.getMenuFunctionList().get(position).getFunctionTag());
                    //统计用户使用功能
                    HttpUtils.addUserMenuFunction(functionList.getMenuFunctionList().get(position).getFunctionTag());
                }
            }
        });
        return convertView;
    }

    //根据后台状态选择下一步操作
    private void checkUserAuditStatus(final String functionTag) {
        // Without a login only the login prompt is shown, and the early return keeps
        // getCurrentUser from being read.
        if (!LatteApplication.instance.isLogin()) {
            new XPopup.Builder(mContext).asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LatteApplication.instance.goToLogin(mContext);
                }
            }).show();
            return;
        }
        // The status checks are separate ifs, but since each compares the same value with a
        // different literal at most one branch runs; status "01" only offers to edit user info.
        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("01")) {
            new XPopup.Builder(mContext).asConfirm("提示", "您还未进行实名认证，是否现在前往？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LatteApplication.instance.goEditUserInfo(mContext);

                }
            }).show();
        }
        // Status "02" lets only tag "11" through; for example a role ID containing "R13" but not
        // "R02" opens DriverVehicleManagerActivity, while one containing both opens
        // VehicleListActivity. contains is a substring match on the role ID string. Every other
        // tag gets the waiting toast.
        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("02")) {
            //正在等待审核状态下都不可进入充值（除车辆排队中的车辆管理可进入）

            if (functionTag.equals("11")) {
                //我的车辆
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                    mContext.startActivity(new Intent(mContext, DriverVehicleManagerActivity.class));
                } else {
                    mContext.startActivity(new Intent(mContext, VehicleListActivity.class));
                }
            } else {
                DialogUtils.showToastShort(mContext, "您的资料正在审核中，请等待10分钟左右");
            }
        }
        // Status "03" checks the recharge flag before roles: while ModelConstant.allowRecharge is
        // "0", every tag shows ModelConstant.rechargeRemark, and confirming opens
        // VehicleListActivity only for role IDs containing "R02".
        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("03")) {
            //先判断是否有充值权限再进行人员角色判断

            if (ModelConstant.allowRecharge.equals("0")) {
                //如果当前不允许充值，则提示
                new XPopup.Builder(mContext).asConfirm("提示", ModelConstant.rechargeRemark, new OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                            mContext.startActivity(new Intent(mContext, VehicleListActivity.class));
                        } else {
                            DialogUtils.showToastShort(mContext, "很抱歉，您暂无此权限");
                        }
                    }
                }).show();

            } else {
                // The order of role tests matters: "R02" is tested first and allows every tag, so
                // a role ID containing both "R02" and "R03" gets full access. "R03" allows tags
                // 01, 02, 04, 13 and 08; "R13" allows 01, 02, 04, 11, 14, 17, 20 and 08.
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {

                    itenClickHandle(functionTag);
                } else if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {

                    if (functionTag.equals("01") || functionTag.equals("02") || functionTag.equals("04") || functionTag.equals("13") || functionTag.equals("08")) {
//                    运输货源、加油、修车、ETC办理、车辆排队
                        itenClickHandle(functionTag);
                    } else {
                        DialogUtils.showToastShort(mContext, "很抱歉，您暂无此权限");
                    }
                } else if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13")) {

                    if (functionTag.equals("01") || functionTag.equals("02") || functionTag.equals("04") || functionTag.equals("11") || functionTag.equals("14") || functionTag.equals("17") || functionTag.equals("20") || functionTag.equals("08")) {
//                    运输货源、加油、修车、我的车辆、常用装卸货地址、行业资讯、拍车信息、车辆排队
                        itenClickHandle(functionTag);
                    } else {
                        DialogUtils.showToastShort(mContext, "很抱歉，您暂无此权限");
                    }
                } else {
                    DialogUtils.showToastShort(mContext, "很抱歉，您暂无此权限");
                }
            }
        }

        // Status "04" shows the stored audit remark and offers to edit user info; any other status
        // value leads to nothing beyond the usage report.
        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("04")) {
            new XPopup.Builder(mContext).asConfirm("提示", "您的资料审核审核未通过，原因：" + LatteApplication.instance.getCurrentUser().getAuditRemark() + ",是否现在去维护？", new OnConfirmListener() {
                @Override
                public void onConfirm() {
                    LatteApplication.instance.goEditUserInfo(mContext);

                }
            }).show();
        }

    }

    /**
     * Each tag is tested in its own if, and since the literals differ at most one action runs; a
     * tag with no branch, such as "12", does nothing. Tags "02" and "04" go through the location
     * check as types "01" and "02", and tag "03" checks the recharge config before
     * RechargeActivity.
     */
    private void itenClickHandle(String functionTag) {
        if (functionTag.equals("01")) {
            Intent intent = new Intent(mContext, FreightTransportActivity.class);
            // Opens the freight screen with type 0.
            intent.putExtra("type", 0);

            mContext.startActivity(intent);
        }
        if (functionTag.equals("02")) {
            rxPermissionTest("01");
        }
        if (functionTag.equals("03")) {//我要充值
            getRechargeConfig();
        }
        if (functionTag.equals("04")) {
            rxPermissionTest("02");
        }
        if (functionTag.equals("05")) {
            mContext.startActivity(new Intent(mContext, WithdrawalsFirstActivity.class));
        }
        if (functionTag.equals("06")) {
            Intent intent = new Intent(mContext, InsuranceHomeActivity.class);
            intent.putExtra("ToPlace", "MainPageClassifyGridItemAdapter");
            mContext.startActivity(intent);
        }
        if (functionTag.equals("07")) {
            //邀请分享
            Intent intent = new Intent(mContext, CommWebViewActivity.class);
            // The user ID is appended straight onto ModelConstant.share_yaoqing, so the query
            // parses only if that base URL already ends with "?" or "&"; the same holds for the
            // tag "16" and "17" URLs.
            intent.putExtra("url", ModelConstant.share_yaoqing + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
            mContext.startActivity(intent);
        }
        if (functionTag.equals("08")) {
            //车辆排队
            mContext.startActivity(new Intent(mContext, VehicleQueueActivity.class));
        }

        if (functionTag.equals("09")) {
            mContext.startActivity(new Intent(mContext, ShopActivity.class));
        }
        if (functionTag.equals("10")) {
            //消费记录
            mContext.startActivity(new Intent(mContext, CosumerRecordActivity.class));
        }
        if (functionTag.equals("11")) {//我的车辆
            //车辆管理
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                mContext.startActivity(new Intent(mContext, DriverVehicleManagerActivity.class));
            } else {
                mContext.startActivity(new Intent(mContext, VehicleListActivity.class));
            }
        }
        if (functionTag.equals("13")) {
            Intent intent = new Intent(mContext, EtcHomeActivity.class);
            // whereFrom is passed as the string "1", not an int.
            intent.putExtra("whereFrom", "" + "1");
            mContext.startActivity(intent);
        }
        if (functionTag.equals("14")) {
            //常用装卸货地址
            mContext.startActivity(new Intent(mContext, SetoftenLoadAndReceiveAddressActivity.class));
        }

        if (functionTag.equals("15")) {

            mContext.startActivity(new Intent(mContext, TongLianCardListActivity.class));

        }
        if (functionTag.equals("16")) {
            //车辆审验
            Intent intent = new Intent(mContext, CommWebViewActivity.class);
            intent.putExtra("url", ModelConstant.cheliang_shenyan + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
            mContext.startActivity(intent);
        }
        if (functionTag.equals("17")) {
            //行业资讯
            Intent intent = new Intent(mContext, CommWebViewActivity.class);
            intent.putExtra("url", ModelConstant.zixun_url + "userId=" + LatteApplication.instance.getCurrentUser().getUserId());
            mContext.startActivity(intent);
        }

        if (functionTag.equals("18")) {//车辆车队
            //车辆车队
            mContext.startActivity(new Intent(mContext, VehicleTeamActivity.class));
        }
        if (functionTag.equals("19")) {
            //我的排队
            mContext.startActivity(new Intent(mContext, MyVehicleQueueActivity.class));
        }
        if (functionTag.equals("20")) {
            //拍车信息
            mContext.startActivity(new Intent(mContext, PaicheInfoEditActivity.class));
        }
    }

    //进入地图，判断是否有定位权限
    @SuppressLint("CheckResult")
    private void rxPermissionTest(String type) {
        // Both fine and coarse location are requested, and request emits a single true only when
        // all are granted. The type is passed on unchanged: "01" from tag "02", "02" from tag
        // "04". The subscription is not kept, hence the CheckResult suppression.
        RxPermissions permissions = new RxPermissions(mContext);
        permissions.request(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(b -> {
                    if (b) {
                        getOldNewVersionForGasRepair(type);

                    } else {
                        ToastUtils.showToast(mContext, "定位权限被拒绝", Toast.LENGTH_SHORT);

                    }
                });
    }

    //查询充值配置
    private void getRechargeConfig() {
        // Loading is shown before the post, and each callback hides it first, so the dialog never
        // stays up after a response or an error.
        showLoading("请求中");

        // paramMap is sent as an empty string; this request needs no arguments.
        OkHttpUtils.post().url(ModelConstant.USER_URL + "/restful/userApi/getRechargeConfig.do")
                .addParams("paramMap", "")
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                hideLoading();
                e.printStackTrace();
                // A network failure only informs the user; the button just dismisses the dialog.
                new AlertDialog.Builder(mContext)
                        .setTitle("提示")
                        .setMessage("获取充值配置失败，请稍后再试")
                        .setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                Log.e("获取充值配置信息", "response:" + response);
                try {
                    JSONObject object = new JSONObject(response);
                    // "openClose" equal to "0" opens RechargeActivity; any other value shows
                    // rechargeCloseTip in the custom dialog. A missing key makes getString throw
                    // JSONException, which lands in the catch below.
                    if (object.getString("openClose").equals("0")) {

                        mContext.startActivity(new Intent(mContext,
                                RechargeActivity.class));
                    } else {
                        showTipDialog(object.getString("rechargeCloseTip"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    new AlertDialog.Builder(mContext)
                            .setTitle("提示")
                            .setMessage("获取充值配置异常，请稍后再试")
                            .setNeutralButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        });
    }

    //初始化弹窗
    public void showTipDialog(String tip) {

        // A support AlertDialog is created empty and given a custom layout, so the message and
        // button come from all_tip_dialog_layout rather than the builder.
        android.support.v7.app.AlertDialog customizeDialog =
                new android.support.v7.app.AlertDialog.Builder(mContext).create();

        final View dialogView = LayoutInflater.from(mContext)
                .inflate(R.layout.all_tip_dialog_layout, null);
        TextView descTv = dialogView.findViewById(R.id.all_tip_dialog_desc_tv);
        Button button = dialogView.findViewById(R.id.all_tip_dialog_sure_btn);
        descTv.setText(tip);
        customizeDialog.setView(dialogView);
        // The window exists once create has run, and making its background transparent lets the
        // layout's own background show.
        customizeDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent); //设置窗口背景透明
        customizeDialog.show();
        // The listener is set after show; the captured dialog reference is used only to dismiss
        // it.
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customizeDialog.dismiss();
            }
        });
    }
    //获取油品或者维修商家新旧版本

    private void getOldNewVersionForGasRepair(String type) {
        showLoading("请求中");
        // The request body wraps the type as "modelType"; a failure while building it is only
        // logged and the request still goes out.
        JSONObject object = new JSONObject();
        try {
            object.put("modelType", type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This request goes to PAY_URL, while the recharge config goes to USER_URL.
        OkHttpUtils.post().url(ModelConstant.PAY_URL + "/restful/merchant/getOldNewVersionForGasRepair.do")
                .addParams("paramMap", object.toString())
                .build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                // A network failure only logs the stack trace, so the tap produces no visible
                // result after the loading dialog hides.
                hideLoading();
                e.printStackTrace();
            }

            @Override
            public void onResponse(String response) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(response);
                    // On code "000" the versionType is saved in ModelConstant.OilNewOrOld or
                    // weixiuNewOrOld, and oilOrweixiuType is set to "1" or "2" before navigation
                    // so the next screen can read them. Any type other than "01" follows the
                    // repair branch. versionType "00" opens the map with the matching "1" or "2";
                    // any other value opens OliMerchantActivity in both branches.
                    if (object.getString("code").equals("000")) {
                        if (type.equals("01")) {
                            ModelConstant.OilNewOrOld = object.getString("versionType");
                            ModelConstant.oilOrweixiuType = "1";
                            if (object.getString("versionType").equals("00")) {
                                //versionType为00时进入地图
                                LatteApplication.instance.goToMap("1");
                            } else {
                                //否则进入商家选择页面
                                mContext.startActivity(new Intent(mContext, OliMerchantActivity.class));
                            }

                        } else {
                            ModelConstant.weixiuNewOrOld = object.getString("versionType");
                            ModelConstant.oilOrweixiuType = "2";
                            if (object.getString("versionType").equals("00")) {
                                //versionType为00时进入地图
                                LatteApplication.instance.goToMap("2");
                            } else {
                                //否则进入商家选择页面
                                mContext.startActivity(new Intent(mContext, OliMerchantActivity.class));
                            }
                        }

                    } else {
                        // On a non-success code the server's message is shown as a toast.
                        DialogUtils.showToastShort(mContext, object.getString("message"));
                    }
                } catch (Exception e) {
                    // Any exception here, including a missing key in the response, is only logged,
                    // and the loading dialog is already hidden.
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Caches the icon and title views of one inflated cell; it lives in the cell's tag.
     */
    class ViewHolder {
        AppCompatImageView iv;
        TextView titleTv;
    }

}
