/*
 * Lists six app permissions, each with a title, a usage description and whether it is granted now.
 * The three parallel arrays permissionList, titleList and descList are indexed by list position,
 * so they must keep the same length and order. The adapter checks each permission through
 * isHadPermission each time a row is bound and sends every row's link to goToPermissionSetting.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;

import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

public class PermissionSettingActivity extends BaseActivity {


    /**
     * Entry i pairs with titleList[i] and descList[i]; getCount uses the length of titleList, so a
     * shorter array here or in descList would throw ArrayIndexOutOfBoundsException.
     */
    String[] permissionList = {Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.CAMERA,
            Manifest.permission.CALL_PHONE,
            Manifest.permission.RECORD_AUDIO,
            Manifest.permission.READ_PHONE_STATE};

    String[] titleList = {"存储权限", "位置信息", "相机权限", "电话权限", "音频权限", "设备信息"};
    String[] descList = {"用户资料完善选择照片",
            "附近商户推荐、导航、网络货运要求上传位置信息",
            "扫码抢单、扫码付款、注册以及添加车辆拍摄照片、人脸识别",
            "联系客服、收装货管理员、商户",
            "集成科大讯飞语音播报，收到通知时通过语音播放",
            "获取您的设备信息(极光推送、单点登录)"};


    @BindView(R.id.permission_setting_back_iv)
    ImageView permission_setting_back_iv;

    @BindView(R.id.permission_setting_YCRefreshView)
    ListView mListView;

    @Override
    public Object offerLayout() {
        return R.layout.permission_setting_layout;
    }

    @Override
    public void onBindView() {

        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);

        permission_setting_back_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The adapter is set once; grant states are not cached but read again whenever a row is
        // bound.
        mListView.setAdapter(new MyAdapter());

    }

    @Override
    public void destory() {

    }

    class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return titleList.length;
        }

        @Override
        public Object getItem(int position) {
            return titleList[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Holder holder;
            if (convertView == null) {
                // New rows are inflated through the system inflater service and their text views
                // cached in a Holder tag; recycled rows reuse that tag.
                LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.permission_setting_list_item, null);
                holder = new Holder();
                holder.titleTv = (TextView) layout.findViewById(R.id.permission_setting_item_title_tv);
                holder.descTv = (TextView) layout.findViewById(R.id.permission_setting_item_desc_tv);
                holder.isOpenTv = (TextView) layout.findViewById(R.id.permission_setting_item_isOpen_tv);
                convertView = layout;
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }
            holder.titleTv.setText(titleList[position]);
            holder.descTv.setText(descList[position]);
            // Granted rows get the opened label in color6666; others get the go-to-settings label
            // in baseColor, and both branches set text and color because rows are recycled.
            if (isHadPermission(permissionList[position])) {
                holder.isOpenTv.setText("已开启");
                holder.isOpenTv.setTextColor(getResources().getColor(R.color.color6666));
            } else {
                holder.isOpenTv.setText("去设置");
                holder.isOpenTv.setTextColor(getResources().getColor(R.color.baseColor));
            }

            // The settings link is set on every row, granted or not, and each bind replaces the
            // previous listener.
            holder.isOpenTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToPermissionSetting();
                }
            });
            return convertView;
        }

        class Holder {
            TextView titleTv;
            TextView descTv;
            TextView isOpenTv;
        }
    }

    /**
     * Checks the grant through PackageManager against the fixed package name "com.lorvolia.gtlcp". A
     * permission counts as held only if the result equals PERMISSION_GRANTED.
     */
    @Override
    public boolean isHadPermission(String permission) {
        PackageManager pm = this.getPackageManager();
        boolean permission_storage_is_granted = (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(permission, "com.lorvolia.gtlcp"));
        return permission_storage_is_granted;
    }

}
