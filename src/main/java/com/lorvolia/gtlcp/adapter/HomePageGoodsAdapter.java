/*
 * Binds GoodsPublishInfo items into home_page_goods_item rows and turns a row's button press into
 * a booking flow. The flow branches on login, audit status, role, and the item's pricing type and
 * order model. A press either asks the user to log in or edit their profile, opens a bid or
 * confirm dialog that ends in orderGoods, or starts GrabGoodsSelectVehicleQueueActivity or
 * OrderGoodsActivity with the item's ids. orderGoods builds its body with getParams, passes it
 * through DesUtil.encode and posts it as plain text. The shared progress dialog stays up until a
 * callback arrives.
 */
package com.lorvolia.gtlcp.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.bean.GoodsPublishInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.UserDriverLicense;
import com.lorvolia.gtlcp.net.HttpUtils;
import com.lorvolia.gtlcp.net.MCallBack;
import com.lorvolia.gtlcp.ui.activity.GrabGoodsSelectVehicleQueueActivity;
import com.lorvolia.gtlcp.ui.activity.OrderGoodsActivity;
import com.lorvolia.gtlcp.ui.customview.TransparentProgressDialog;
import com.lorvolia.gtlcp.utils.DesUtil;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;
import org.yczbj.ycrefreshviewlib.adapter.RecyclerArrayAdapter;
import org.yczbj.ycrefreshviewlib.holder.BaseViewHolder;
import org.yczbj.ycrefreshviewlib.swipe.OnSwipeMenuListener;

public class HomePageGoodsAdapter extends RecyclerArrayAdapter<GoodsPublishInfo> {

    /**
     * An Activity, which serves as the owner of the progress dialog, the AlertDialog and the
     * activities started from the rows.
     */
    Activity context;
    private OnSwipeMenuListener listener;

    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {
        this.listener = listener;
    }

    public HomePageGoodsAdapter(Activity context) {
        super(context);
        this.context = context;
    }

    /**
     * Created on the first showLoading call and reused after that.
     */
    private TransparentProgressDialog mProgressDialog;

    /**
     * Only the first call's msg is used, because later calls find the dialog already built and
     * just show it again; showLoading("a") followed by showLoading("b") still displays a. Both
     * cancel flags are off, so back presses and outside touches leave it open and only hideLoading
     * closes it.
     */
    public void showLoading(String msg) {
        if (mProgressDialog == null) {
            mProgressDialog = new TransparentProgressDialog(context, msg);
            mProgressDialog.setCancelable(false);
            mProgressDialog.setCanceledOnTouchOutside(false);
        }
        mProgressDialog.show();
    }

    /**
     * Does nothing when the dialog was never built or is not showing, so both orderGoods callbacks
     * can call it unconditionally.
     */
    public void hideLoading() {
        if (null != mProgressDialog && mProgressDialog.isShowing()) {
            mProgressDialog.dismiss();
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }

    public class GoodsViewHolder extends BaseViewHolder<GoodsPublishInfo> {
        TextView sendUnit;
        TextView receiveUnit;
        TextView sendcity;
        TextView receivecity;
        TextView pricetv;
        TextView nameTv;
        Button robBtn;

        GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.home_page_goods_item);
            sendUnit = (TextView) getView(R.id.home_goods_item_sendUnit);
            receiveUnit = (TextView) getView(R.id.home_goods_item_receiveUnit);
            sendcity = (TextView) getView(R.id.home_goods_item_sendCity);
            receivecity = (TextView) getView(R.id.home_goods_item_receiveCity);
            pricetv = (TextView) getView(R.id.home_goods_item_transPrice);
            nameTv = (TextView) getView(R.id.home_goods_item_goodsName);

            robBtn = (Button) getView(R.id.home_goods_item_rob_btn);
        }

        @Override
        public void setData(final GoodsPublishInfo bean) {
            super.setData(bean);
            sendUnit.setText(bean.getSendForshort().toString());
            receiveUnit.setText(bean.getReceiverForshort().toString());
            sendcity.setText(bean.getSendCity() + " - " + bean.getSendArea());
            receivecity.setText(bean.getReceiverCity() + " - " + bean.getReceiverArea());
            nameTv.setText(bean.getGoodsSrcName().toString());
            // A null or "0" getVehiceFareAmount shows only the unit price, such as ￥120. Otherwise
            // the fare is read from getGoodsVehicleTranCostInfo() and appended with the fare type
            // value, so unit price 120, fare 5 and type t give ￥120+5元/t.
            if (bean.getVehiceFareAmount() == null || bean.getVehiceFareAmount().equals("0")) {
                pricetv.setText("￥" + bean.getVehicleTransportUnitPriceYuan());
            } else {
                pricetv.setText("￥" + bean.getVehicleTransportUnitPriceYuan() + "+" + bean.getGoodsVehicleTranCostInfo().getFareAmountYuan() + "元/" + bean.getVehiceFareTypeValue());
            }

            robBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Login is checked first, so the audit and role checks below run only for a
                    // logged-in user, read at click time.
                    if (!LatteApplication.instance.isLogin()) {
                        new XPopup.Builder(context)
                                .asConfirm("提示", "您还登录，是否现在前往？", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        LatteApplication.instance.goToLogin(context);
                                    }
                                }).show();
                    } else {

                        // Uses the same order as the oil list: 01 and 04 offer goEditUserInfo, 02
                        // only shows a toast, and only other statuses reach the booking branches.
                        if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("01")) {
                            new XPopup.Builder(context).asConfirm("提示", "您还未进行实名认证，是否现在前往？", new OnConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    LatteApplication.instance.goEditUserInfo(context);
                                }
                            }).show();
                        } else if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("02")) {
                            DialogUtils.showToastShort(context, "您的资料还未审核通过，请等待审核");
                        } else if (LatteApplication.instance.getCurrentUser().getAuditStatus().equals("04")) {
                            new XPopup.Builder(context)
                                    .asConfirm("提示", "您的资料审核未通过，原因：" + LatteApplication.instance.getCurrentUser().getAuditRemark() + "，是否现在前往编辑？", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            LatteApplication.instance.goEditUserInfo(context);
                                        }
                                    }).show();
                        } else {
                            //如果当前的 role 包含 R03
                            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                                // Pricing type 02 branches again on the order model. Any other
                                // pricing type goes to a plain confirm dialog that books with an
                                // empty bid amount.
                                if (bean.getPricingType().equals("02")) {  //坏单

                                    // Order model 01 opens an inline bid dialog, 02 hands over to
                                    // vehicle queue selection, and any other value does nothing.
                                    if (bean.getOrderModel().equals("01")) {

                                        // The custom view is attached to the built dialog with
                                        // setView. Only the close icon dismisses it; submitting
                                        // leaves it open whatever the request returns.
                                        AlertDialog.Builder builder = new AlertDialog.Builder(context);
                                        final AlertDialog customizeDialog = builder.create();
                                        View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_offer, null);
                                        final EditText ed_money = (EditText) dialogView.findViewById(R.id.ed_money);
                                        Button btn_submit = (Button) dialogView.findViewById(R.id.btn_submit);
                                        ImageView iv_close = (ImageView) dialogView.findViewById(R.id.iv_close);
                                        customizeDialog.setView(dialogView);

                                        iv_close.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View view) {
                                                customizeDialog.dismiss();
                                            }
                                        });
                                        btn_submit.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                // A blank amount only shows a toast and keeps the
                                                // dialog open. Otherwise the text is sent as
                                                // bigAmount without numeric parsing, so "500" goes
                                                // out as the string "500".
                                                if (Utils.isBlank(ed_money.getText().toString())) {
                                                    DialogUtils.showToastShort(context, "竞价金额不能不空");

                                                } else {
                                                    orderGoods(getParams(ed_money.getText().toString(), bean.getPublishId()));
                                                }
                                            }
                                        });

                                        customizeDialog.show();

                                    } else if (bean.getOrderModel().equals("02")) {
                                        // IS_BAD carries the item's pricingType unchanged, here
                                        // 02, and type is fixed to "1".
                                        Intent intent = new Intent(context, GrabGoodsSelectVehicleQueueActivity.class);
                                        intent.putExtra("publishId", bean.getPublishId());
                                        intent.putExtra("goodsSrcId", bean.getGoodsSrcId());
                                        intent.putExtra("IS_BAD", bean.getPricingType());
                                        intent.putExtra("type", "1");
                                        context.startActivity(intent);
                                    }

                                } else {
                                    // 正常预约
                                    new XPopup.Builder(context).asConfirm("提示", "确认预约该货源？", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // An empty string is passed as the bid, so bigAmount
                                            // is "" in the request body.
                                            orderGoods(getParams("", bean.getPublishId()));
                                        }
                                    }).show();
                                }

                            } else {
                                // Users without R03 never see the bid dialog. Order model 01 opens
                                // OrderGoodsActivity with an empty vehicleQueueId and joinOrSelect
                                // 1, 02 opens the queue selection, and other values do nothing.
                                if (bean.getOrderModel().equals("01")) {
                                    Intent intent = new Intent(context, OrderGoodsActivity.class);
                                    intent.putExtra("goodsSrcId", bean.getGoodsSrcId());
                                    intent.putExtra("publishId", bean.getPublishId());
                                    intent.putExtra("IS_BAD", bean.getPricingType());
                                    intent.putExtra("vehicleQueueId", "");
                                    intent.putExtra("joinOrSelect", "1");
                                    intent.putExtra("type", "1");
                                    context.startActivity(intent);
                                } else if (bean.getOrderModel().equals("02")) {
                                    Intent intent = new Intent(context, GrabGoodsSelectVehicleQueueActivity.class);
                                    intent.putExtra("publishId", bean.getPublishId());
                                    intent.putExtra("goodsSrcId", bean.getGoodsSrcId());
                                    intent.putExtra("IS_BAD", bean.getPricingType());
                                    intent.putExtra("type", "1");
                                    context.startActivity(intent);
                                }
                            }
                        }

                    }
                }
            });

        }

    }


    /**
     * Serialises a HashMap to JSON. It holds publishId, bigAmount (money as given) and a
     * one-element vehicleInfoVoList with ModelConstant.vehicleUserId, plus driverList when the
     * role test passes. With money "500" and pubid "p1" for a user without R13, the result has
     * exactly those three keys, in HashMap order.
     */
    private String getParams(String money, String pubid) {

        List<String> driveList = new ArrayList<>();

        Map<String, Object> conentMap = new HashMap<>();
        List<String> carList = new ArrayList<>();
        carList.add(ModelConstant.vehicleUserId);

        try {
            // driverList is added only when roleId contains R13 but not R02, and then holds the
            // userId of the first stored UserDriverLicense row.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                UserDriverLicense te = DataSupport.findFirst(UserDriverLicense.class);
                driveList.add(te.getUserId());
                conentMap.put("driverList", driveList);
            }
            conentMap.put("publishId", pubid);
            conentMap.put("bigAmount", money);
            conentMap.put("vehicleInfoVoList", carList);
        } catch (Exception e) {
            e.printStackTrace();
        }
        Gson gson = new Gson();

        return gson.toJson(conentMap);
    }

    /**
     * Posts the encoded body to GOOD_URL plus /rpc/goodsSrc/grabOrder as text/plain UTF-8. Both
     * callbacks hide the loading dialog that was shown here.
     */
    private void orderGoods(String body) {
        showLoading("请求中");

        String reqdara = "";

        // If DesUtil.encode throws, reqdara stays empty and that empty content is still posted.
        try {
            reqdara = DesUtil.encode(body);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils
                .postString()
                .url(ModelConstant.GOOD_URL + "/rpc/goodsSrc/grabOrder")
                .content(reqdara)
                .mediaType(MediaType.parse("text/plain; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        DialogUtils.showToast(context, "连接超时-司机预约货源");
                        hideLoading();
                    }

                    @Override
                    public void onResponse(String response) {

                        // Hides the dialog before parsing, so it closes even on a bad reply. The
                        // server message is always shown, and status "200" adds a second 预约成功
                        // toast. A reply that is not JSON, or has no message or status key, ends
                        // in the parse error toast.
                        hideLoading();
                        try {
                            JSONObject json = new JSONObject(response);
                            DialogUtils.showToast(context, json.getString("message"));
                            if (json.getString("status").equals("200")) {
                                DialogUtils.showToast(context, "预约成功");
                            }
                        } catch (JSONException e) {
                            DialogUtils.showToast(context, "司机预约货源返回，json解析异常");
                        }
                    }
                });
    }

    /**
     * Posts userId and goodsSrcId as JSON through HttpUtils.postJson. On status 200 it shows a
     * toast and calls notifyDataSetChanged, which rebinds rows without changing the adapter's
     * list; other statuses show the server message.
     */
    private void deleteGoodsFollow(String goodsSrcId) {
        JSONObject params = new JSONObject();
        try {
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            params.put("goodsSrcId", goodsSrcId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/goodsSrc/deleteGoodsFollow", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String result) {
                DialogUtils.showToast(context, result);
            }

            @Override
            public void onSucced(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("200")) {
                        DialogUtils.showToastShort(context, "取消成功");
                        notifyDataSetChanged();
                    } else {
                        DialogUtils.showToastShort(context, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

    /**
     * Sends the same request shape as deleteGoodsFollow to addGoodsFollow, but a 200 reply only
     * shows a toast and does not refresh the rows.
     */
    private void addGoodsFollow(String goodsSrcId) {
        JSONObject params = new JSONObject();
        //userId	用户id
        //goodsSrcId	货源ID
        try {
            params.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            params.put("goodsSrcId", goodsSrcId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/goodsSrc/addGoodsFollow", params.toString(), new MCallBack() {
            @Override
            public void onFailure(String result) {
                DialogUtils.showToast(context, result);
            }

            @Override
            public void onSucced(String result) {
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    if (jsonObject.getString("status").equals("200")) {
                        DialogUtils.showToastShort(context, "关注成功");
                    } else {
                        DialogUtils.showToastShort(context, jsonObject.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        });
    }

}
