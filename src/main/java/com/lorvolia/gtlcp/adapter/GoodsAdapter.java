/*
 * Shows published goods sources as cards and lets the user follow or book them. GoodsViewHolder
 * binds a GoodsPublishInfo and wires two controls. The follow icon flips the item's isFollow flag,
 * redraws the list and posts to addGoodsFollow or deleteGoodsFollow. The grab button routes by
 * login state, role, pricing type and order model to a bid dialog, a confirm dialog or another
 * activity. Booking goes through getParams, which builds the JSON body, and orderGoods, which
 * encodes and posts it under the shared progress dialog until a callback hides it.
 */
package com.lorvolia.gtlcp.adapter;

import android.content.Context;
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
import com.lxj.xpopup.interfaces.OnCancelListener;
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

public class GoodsAdapter extends RecyclerArrayAdapter<GoodsPublishInfo> {
    Context context;
    /**
     * One progress dialog per adapter, created on first use by showLoading and reused afterwards.
     */
    private TransparentProgressDialog mProgressDialog;


    public void setOnSwipeMenuListener(OnSwipeMenuListener listener) {

        this.listener = listener;
    }


    private OnSwipeMenuListener listener;

    public GoodsAdapter(Context context) {
        super(context);
        this.context = context;
    }


    /**
     * The dialog is built only while the field is null, so msg takes effect on the first call
     * alone; later calls reshow it with its first text. It cannot be cancelled by back or an
     * outside touch, so a request callback must call hideLoading.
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
     * Does nothing when no dialog exists yet or it is already dismissed, so both request callbacks
     * can call it unconditionally.
     */
    public void hideLoading() {
        if (mProgressDialog != null) {
            if (mProgressDialog.isShowing())
                mProgressDialog.dismiss();
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {
        return new GoodsViewHolder(parent);
    }

    /**
     * Views are found once per holder in field initializers, which run after the super constructor
     * is given item_focus_goods.
     */
    public class GoodsViewHolder extends BaseViewHolder<GoodsPublishInfo> {
        TextView sendUnit = (TextView) getView(R.id.sendUnit_goods_item);
        TextView receiveUnit = (TextView) getView(R.id.receiveUnit_goods_item);
        TextView sendcity = (TextView) getView(R.id.sendCity_goods_item);
        TextView receivecity = (TextView) getView(R.id.receiveCity_goods_item);
        TextView tv_the_contact = (TextView) getView(R.id.tv_the_contact);
        TextView tv_coal = (TextView) getView(R.id.tv_coal);
        TextView tv_time = (TextView) getView(R.id.tv_time);
        TextView tv_unit_price = (TextView) getView(R.id.tv_unit_price);
        Button btn_grab_single = (Button) getView(R.id.btn_grab_single);
        ImageView Collection_iv = (ImageView) getView(R.id.Collection_iv);
        ImageView iv_j = (ImageView) getView(R.id.iv_j);

        GoodsViewHolder(ViewGroup parent) {
            super(parent, R.layout.item_focus_goods);
        }

        @Override
        public void setData(final GoodsPublishInfo data) {
            super.setData(data);

            // toString is called on these getters, so each must return non-null or binding throws.
            sendUnit.setText(data.getSendForshort().toString());
            receiveUnit.setText(data.getReceiverForshort().toString());
            sendcity.setText(data.getSendCity() + " - " + data.getSendArea());
            receivecity.setText(data.getReceiverCity() + " - " + data.getReceiverArea());
            tv_the_contact.setText(data.getSendPersonName().toString());
            tv_coal.setText(data.getGoodsSrcName().toString());
            tv_time.setText(Utils.getStandardDate(data.getPublishTime()));

            // A fare type of "0" or one that Utils.isBlank accepts shows the unit price alone. Any
            // other value appends the fare, e.g. 50, 10 and 吨 give "50+10元/吨". That
            // branch needs getGoodsVehicleTranCostInfo to be non-null.
            if ("0".equals(data.getVehiceFareType()) || Utils.isBlank(data.getVehiceFareType())) {
                tv_unit_price.setText(data.getVehicleTransportUnitPriceYuan());
            } else {
                String text = data.getVehicleTransportUnitPriceYuan() + "";
                tv_unit_price.setText(text + "+" + (data.getGoodsVehicleTranCostInfo().getFareAmountYuan() + "元/" + data.getVehiceFareTypeValue()));
            }

            //是否为竞价  02竞价
            iv_j.setVisibility(View.INVISIBLE);
            // The INVISIBLE reset just above is needed because holders are recycled; without it, a
            // bidding row's badge would stay on the next row bound to this holder. getPricingType
            // must be non-null.
            if (data.getPricingType().equals("02")) {
                iv_j.setVisibility(View.VISIBLE);
            }

            // Only "1" counts as followed; any other value shows the unfollowed icon.
            if (data.getIsFollow().equals("1")) {
                Collection_iv.setBackgroundResource(R.mipmap.guanzhu_icon);
            } else {
                Collection_iv.setBackgroundResource(R.mipmap.no_guanzhu_icon);
            }
            Collection_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The flag is flipped on the data object before the request is sent, and
                    // notifyDataSetChanged redraws the icon at once. The flag stays flipped
                    // whatever the server answers.
                    if (data.getIsFollow().equals("1")) {
                        data.setIsFollow("0");
                        deleteGoodsFollow(data.getGoodsSrcId());
                    } else {
                        data.setIsFollow("1");
                        addGoodsFollow(data.getGoodsSrcId());
                    }
                    notifyDataSetChanged();
                }
            });

            btn_grab_single.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // This runs first because the branches below read getCurrentUser, which needs a
                    // logged-in user.
                    if (!LatteApplication.instance.isLogin()) {
                        new XPopup.Builder(context)
                                .asConfirm("提示", "您还未登录，是否现在前往？", new OnConfirmListener() {
                                    @Override
                                    public void onConfirm() {
                                        LatteApplication.instance.goToLogin(context);
                                    }
                                })
                                .show();
                        return;
                    }
                    // contains matches "R03" anywhere in the role id. For these users, pricing
                    // type "02" leads to bidding and any other value to a plain booking
                    // confirmation.
                    if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                        if (data.getPricingType().equals("02")) {
                            // Order model "01" bids through a dialog in place, and "02" hands off
                            // to the vehicle queue screen. Any other value only shows a toast
                            // naming the model.
                            if (data.getOrderModel().equals("01")) {
                                final AlertDialog customizeDialog = new AlertDialog.Builder(context).create();
                                View dialogView = LayoutInflater.from(context).inflate(R.layout.dialog_offer, null);
                                final EditText ed_money = (EditText) dialogView.findViewById(R.id.ed_money);
                                Button button = (Button) dialogView.findViewById(R.id.btn_submit);
                                ImageView close_iv = (ImageView) dialogView.findViewById(R.id.iv_close);
                                customizeDialog.setView(dialogView);

                                close_iv.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        customizeDialog.dismiss();
                                    }
                                });

                                button.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        // A blank amount is rejected with a toast. Any other text
                                        // is passed on as the bid amount, and the dialog stays
                                        // open while the request runs.
                                        if (Utils.isBlank(ed_money.getText().toString())) {
                                            DialogUtils.showToastShort(context, "竞价金额不能不空");
                                            return;
                                        }
                                        orderGoods(getParams(ed_money.getText().toString(), data.getPublishId()));

                                    }
                                });

                                customizeDialog.show();
                            } else if (data.getOrderModel().equals("02")) {
                                Intent selectVehicleQueue = new Intent(context, GrabGoodsSelectVehicleQueueActivity.class);
                                selectVehicleQueue.putExtra("publishId", data.getPublishId());
                                selectVehicleQueue.putExtra("goodsSrcId", data.getGoodsSrcId());
                                // Both routes to the vehicle queue screen pass the pricing type
                                // under "IS_BAD" and "type" as "1".
                                selectVehicleQueue.putExtra("IS_BAD", data.getPricingType());
                                selectVehicleQueue.putExtra("type", "1");
                                context.startActivity(selectVehicleQueue);
                            } else {
                                DialogUtils.showToast(context, "无效的货源类型--OrderModel=" + data.getOrderModel());
                            }
                        } else {
                            new XPopup.Builder(context)
                                    .asConfirm("提示", "确认预约该货源？", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            // A non-bidding booking sends an empty bid amount.
                                            orderGoods(getParams("", data.getPublishId()));
                                        }
                                    }, new OnCancelListener() {
                                        @Override
                                        public void onCancel() {

                                        }
                                    })
                                    .show();
                        }


                    } else if (data.getOrderModel().equals("01")) {
                        // For users without R03, order model "01" opens OrderGoodsActivity with an
                        // empty vehicleQueueId and joinOrSelect "1". "02" opens the vehicle queue
                        // screen, and any other model does nothing on tap.
                        Intent grab_goods_i = new Intent(context, OrderGoodsActivity.class);
                        grab_goods_i.putExtra("goodsSrcId", data.getGoodsSrcId());
                        grab_goods_i.putExtra("publishId", data.getPublishId());
                        //是否为竞价
                        grab_goods_i.putExtra("IS_BAD", data.getPricingType());
                        grab_goods_i.putExtra("vehicleQueueId", "");

                        grab_goods_i.putExtra("joinOrSelect", "1");
                        grab_goods_i.putExtra("type", "1");
                        context.startActivity(grab_goods_i);
                    } else if (data.getOrderModel().equals("02")) {
                        //跳转到车辆队列选择界面
                        Intent selectVehicleQueue = new Intent(context, GrabGoodsSelectVehicleQueueActivity.class);
                        selectVehicleQueue.putExtra("publishId", data.getPublishId());
                        selectVehicleQueue.putExtra("goodsSrcId", data.getGoodsSrcId());
                        selectVehicleQueue.putExtra("IS_BAD", data.getPricingType());
                        selectVehicleQueue.putExtra("type", "1");
                        context.startActivity(selectVehicleQueue);
                    }
                }
            });

        }
    }


    /**
     * 获取预约货源参數
     */
    private String getParams(String bidAmount, String id) {
        // list holds at most one driver id, and vehicleInfoVoList always holds the single
        // ModelConstant.vehicleUserId.
        List<String> list = new ArrayList<>();
        Map params = new HashMap();
        List vehicleInfoVoList = new ArrayList();
        //构造  vehicleInfoVoList
        vehicleInfoVoList.add(ModelConstant.vehicleUserId);
        // An exception anywhere in this block skips the puts after it, so the JSON holds only keys
        // added before the failure. For example, no stored license row stops it before publishId
        // is added.
        try {
            // Only users whose role id contains "R13" but not "R02" get a driverList. It is taken
            // from the first UserDriverLicense row stored through LitePal.
            if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {

                list.add(DataSupport.findFirst(UserDriverLicense.class).getUserId());
                params.put("driverList", list);
            }
            params.put("publishId", id);
            params.put("bigAmount", bidAmount);
            params.put("vehicleInfoVoList", vehicleInfoVoList);
        } catch (Exception e) {
        }
        // The result is a JSON object with publishId, bigAmount and vehicleInfoVoList, plus
        // driverList when the role check above passed.
        return new Gson().toJson(params);
    }


    /**
     * 预约货源
     *
     * @param json
     */
    private void orderGoods(String json) {
        // The loading dialog goes up before encoding, so either callback can close it.
        showLoading("请求中");
        String s = "";
        try {
            // If encoding throws, the stack trace is printed and the request is still posted with
            // s unchanged.
            s = DesUtil.encode(json);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The encoded text is posted as text/plain to GOOD_URL plus /rpc/goodsSrc/grabOrder.
        OkHttpUtils.postString().url(ModelConstant.GOOD_URL + "/rpc/goodsSrc/grabOrder").content(s)
                .mediaType(MediaType.parse("text/plain; charset=utf-8")).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                DialogUtils.showToast(context, "连接超时-司机预约货源");
                hideLoading();
            }

            @Override
            public void onResponse(String o) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(o);
                    // The server message is always toasted first, and a status of "200" adds a
                    // second success toast. getString converts a numeric status to text, so a
                    // numeric 200 also matches.
                    DialogUtils.showToast(context, object.getString("message"));
                    if (object.getString("status").equals("200")) {
                        DialogUtils.showToast(context, "预约成功");
                    }

                } catch (JSONException e) {
                    // Reached when the body is not JSON or lacks message or status. The dialog has
                    // already been hidden above.
                    DialogUtils.showToast(context, "司机预约货源返回，json解析异常");
                }
            }
        });
    }



    /**
     * 删除关注
     */
    private void deleteGoodsFollow(String goodsSrcId) {
        // The body carries the current user's id and goodsSrcId. A failed put only prints a trace,
        // and the request still goes out with the keys added so far.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("goodsSrcId", goodsSrcId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // postJson and MCallBack come from the project's net package. onFailure only toasts
        // errorMsg, leaving the isFollow flag as the click set it.
        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/goodsSrc/deleteGoodsFollow", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                DialogUtils.showToast(context, errorMsg);
            }

            @Override
            public void onSucced(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    // On "200" the list is redrawn again; any other status toasts the server's
                    // message.
                    if (object.getString("status").equals("200")) {
                        DialogUtils.showToastShort(context, "取消成功");

                        notifyDataSetChanged();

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
     * 添加关注
     */
    private void addGoodsFollow(String goodsSrcId) {
        // Mirrors deleteGoodsFollow with the addGoodsFollow endpoint, except that success does not
        // call notifyDataSetChanged, since the click has already redrawn the icon.
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("goodsSrcId", goodsSrcId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        HttpUtils.postJson(ModelConstant.GOOD_URL + "/rpc/goodsSrc/addGoodsFollow", jsonObject.toString(), new MCallBack() {
            @Override
            public void onFailure(String errorMsg) {
                DialogUtils.showToast(context, errorMsg);
            }

            @Override
            public void onSucced(String result) {
                try {
                    JSONObject object = new JSONObject(result);
                    if (object.getString("status").equals("200")) {
                        DialogUtils.showToastShort(context, "关注成功");
                    } else {
                        DialogUtils.showToastShort(context, object.getString("message"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

    }

}
