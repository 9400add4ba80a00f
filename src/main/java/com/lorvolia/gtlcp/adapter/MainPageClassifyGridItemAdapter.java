/*
 * A vlayout DelegateAdapter sub-adapter that draws a menu grid from a MenuFunctionList. Each cell
 * shows an icon and a name, and a click starts a screen chosen by the cell's name. For "加油加气", it
 * first requests coarse location through RxPermissions. It then posts modelType "01" to the
 * server, stores the returned version type in ModelConstant static fields, and opens either the
 * map screen or the merchant list. The context must be a FragmentActivity, because the constructor
 * casts it for RxPermissions.
 */
package com.lorvolia.gtlcp.adapter;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.LinearLayoutCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.bumptech.glide.Glide;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.MenuFunctionList;
import com.lorvolia.gtlcp.ui.activity.FreightTransportActivity;
import com.lorvolia.gtlcp.ui.activity.GaoDeMapActivity;
import com.lorvolia.gtlcp.ui.activity.InsuranceHomeActivity;
import com.lorvolia.gtlcp.ui.activity.MoreFunctionActivity;
import com.lorvolia.gtlcp.ui.activity.OliMerchantActivity;
import com.lorvolia.gtlcp.ui.activity.VehicleListActivity;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.squareup.okhttp.Request;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

public class MainPageClassifyGridItemAdapter extends DelegateAdapter.Adapter<MainPageClassifyGridItemAdapter.MainViewHolder> {
    private Context context;
    private MenuFunctionList entityMainPage;
    /**
     * Supplied by the caller and returned from onCreateLayoutHelper, so the caller decides how the
     * DelegateAdapter lays out these cells.
     */
    private LayoutHelper layoutHelper;
    FragmentActivity mActivity;

    public MainPageClassifyGridItemAdapter(Context context,LayoutHelper layoutHelper, MenuFunctionList entityMainPage) {
        this.context = context;
        this.entityMainPage = entityMainPage;
        this.layoutHelper=layoutHelper;
        // A context that is not a FragmentActivity makes this cast throw a ClassCastException.
        this.mActivity = (FragmentActivity) context;
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @Override
    public MainViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_classfiy_grid, parent, false);
        return new MainViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MainViewHolder holder, final int position) {
        // Position 7 always shows the local "more" image, and the icon URL of entry 7 is not used;
        // its name is still read from the list below.
        if (position == 7) {
            holder.img.setBackgroundResource(R.mipmap.gengduo);
        } else {
            // Glide shows ic_launcher until the remote icon has loaded.
            Glide.with(context).load(entityMainPage.getMenuFunctionList().get(position).getMenuIcon()).placeholder(R.mipmap.ic_launcher).into(holder.img);
        }

        holder.imgDesc.setText(entityMainPage.getMenuFunctionList().get(position).getName());
        // A fresh listener is set on every bind, replacing the one left on a recycled holder. The
        // bind-time position is captured and used to read the list again at click time.
        holder.llLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // The checks are separate ifs, and the name must match exactly; a name that
                // matches none of them makes the click do nothing.
                if (entityMainPage.getMenuFunctionList().get(position).getName().equals("抢单")) {
                    context.startActivity(new Intent(context, FreightTransportActivity.class));
                }
                if (entityMainPage.getMenuFunctionList().get(position).getName().equals("车辆管理")) {
                    context.startActivity(new Intent(context, VehicleListActivity.class));
                }
                if (entityMainPage.getMenuFunctionList().get(position).getName().equals("加油加气")) {
                    // The permission request must finish before the version lookup runs.
                    rxPermissionTest();
                }
                if (entityMainPage.getMenuFunctionList().get(position).getName().equals("更多")) {
                    context.startActivity(new Intent(context, MoreFunctionActivity.class));
                }
                if (entityMainPage.getMenuFunctionList().get(position).getName().equals("车险分期")) {
                    Intent intent = new Intent(context, InsuranceHomeActivity.class);
                    // The "ToPlace" extra carries this adapter's class name to
                    // InsuranceHomeActivity.
                    intent.putExtra("ToPlace", "MainPageClassifyGridItemAdapter");
                    context.startActivity(intent);
                }
            }
        });
    }


    /**
     * When the user grants the permission, the version lookup runs with type "01". When the user
     * denies it, only a toast is shown.
     */
    private void rxPermissionTest() {
        RxPermissions rxPermission = new RxPermissions(mActivity);
        rxPermission
                .request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(granted -> {
                    if (granted) { // Always true pre-M

                        getOldNewVersionForGasRepair("01");  //获取加油加气维修的版本

                    } else {
                        // Oups permission denied
                        ToastUtils.showToast(context, "定位权限被拒绝", Toast.LENGTH_SHORT);
                    }
                });
    }

    @Override
    public int getItemCount() {
        // A null entity gives an empty grid; a non-null entity whose list is null throws a
        // NullPointerException here.
        return entityMainPage == null ? 0 : entityMainPage.getMenuFunctionList().size();
    }

    /**
     * 获取加油加气维修的版本
     */
    private void getOldNewVersionForGasRepair(final String type) {
        // The JSON is sent as the string form parameter "paramMap", for example
        // {"modelType":"01"}.
        final JSONObject params = new JSONObject();
        try {
            params.put("modelType", type);
        } catch (Exception e) {
            e.printStackTrace();
        }

        OkHttpUtils.post()
                .url(ModelConstant.PAY_URL + "/restful/merchant/getOldNewVersionForGasRepair.do")
                .addParams("paramMap", params.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        // A network failure is only printed, and the user sees nothing.
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        try {
                            final JSONObject object = new JSONObject(response);
                            // The code "000" means success; any other code shows the server's
                            // "message" as a toast. A missing key makes getString throw, which the
                            // catch below only prints.
                            if (object.getString("code").equals("000")) {
                                // Type "01" writes the oil fields and sets oilOrweixiuType to "1";
                                // any other type writes the repair fields and sets it to "2". The
                                // static fields are set before the screen starts.
                                if (type.equals("01")) {
                                    ModelConstant.OilNewOrOld = object.getString("versionType");
                                    ModelConstant.oilOrweixiuType = "1";

                                    // versionType "00" opens GaoDeMapActivity with the extra type
                                    // "1"; any other value opens OliMerchantActivity.
                                    if (object.getString("versionType").equals("00")) {
                                        Intent intent=new Intent(context, GaoDeMapActivity.class);
                                        intent.putExtra("type","1");
                                        context.startActivity(intent);
                                    }else {
                                        context.startActivity(new Intent(context, OliMerchantActivity.class));
                                    }

                                } else {
                                    ModelConstant.weixiuNewOrOld = object.getString("versionType");
                                    ModelConstant.oilOrweixiuType = "2";
                                    // Same choice as the oil branch, but the map screen gets the
                                    // extra type "2".
                                    if (object.getString("versionType").equals("00")) {
                                        Intent intent=new Intent(context, GaoDeMapActivity.class);
                                        intent.putExtra("type","2");
                                        context.startActivity(intent);
                                    }else {
                                        context.startActivity(new Intent(context, OliMerchantActivity.class));
                                    }
                                }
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
     * Holds the icon, label and clickable container of one item_classfiy_grid cell, each looked up
     * once when the holder is created.
     */
    static class MainViewHolder extends RecyclerView.ViewHolder {

        AppCompatImageView img;
        TextView imgDesc;
        LinearLayoutCompat llLayout;

        public MainViewHolder(View view) {
            super(view);
            img = (AppCompatImageView) view.findViewById(R.id.img);
            imgDesc = (TextView) view.findViewById(R.id.img_desc);
            llLayout = (LinearLayoutCompat) view.findViewById(R.id.ll_layout);
        }
    }


}
