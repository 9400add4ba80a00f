/*
 * Hosts a two-page insurance screen, a home page and a my page, in a ViewPager whose position
 * stays in step with two radio buttons. The pages come from two factories given this activity, and
 * the pager opens on the second page when the launching intent's ToPlace extra is
 * ToPayForActivity. It also dials phone numbers: call_phone and a local broadcast with action
 * tel.phone.permission both store the number in phoneStr and check the CALL_PHONE permission.
 * Depending on that check, they dial at once, send the user to the app's settings, or request the
 * permission and dial from onRequestPermissionsResult. The receiver is registered while binding
 * and unregistered in destory.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.Toast;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.adapter.MainPageAdapter;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.base.InsuranceHomePageFactory;
import com.lorvolia.gtlcp.base.InsuranceMyPageFactory;
import com.lorvolia.gtlcp.base.impl.InsuranceMyPageImpl;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;

import java.util.ArrayList;
import java.util.List;

public class InsuranceHomeActivity extends BaseActivity {
    private Activity mContext;
    private List<BasePage> mList;
    private RadioButton radio1, radio2;
    /**
     * Request code that ties the permission result back to the pending call.
     */
    private static final int MY_PERMISSIONS_REQUEST_CALL_PHONE = 1011;
    ImageView iv_back;
    /**
     * Number awaiting a call; it must be set before a permission request, because
     * onRequestPermissionsResult dials whatever it holds.
     */
    String phoneStr;
    private TelPhoneReceiver telPhoneReceiver;
    public ViewPager viewPager;//页面

    @Override
    public Object offerLayout() {
        return R.layout.activity_insurance_home;
    }

    @Override
    public void onBindView() {
        LatteApplication.instance.addInsuranceActivity(this);
        hideActionBar();
        setImmersionStatusBar();
        StatusBarUtils.setAndroidNativeLightStatusBar(this, false);
        initView();
        telPhoneReceiver = new TelPhoneReceiver();
        IntentFilter topicLoginFilter = new IntentFilter();
        topicLoginFilter.addAction("tel.phone.permission");
        // Registered with the local broadcast manager, so only broadcasts sent inside this app
        // reach it; destory unregisters it.
        LocalBroadcastManager.getInstance(this).registerReceiver(telPhoneReceiver, topicLoginFilter);
        // Must be set before initViewpager, since the page factories receive it.
        mContext = this;
        initViewpager();
        initListener();
        // Opens the my page when arriving from InsurancePaySuccessActivity, which sends ToPlace as
        // ToPayForActivity.
        if (getIntent().getStringExtra("ToPlace").equals("ToPayForActivity")) {
            viewPager.setCurrentItem(1);
        }

    }

    private void initView() {
        radio1 = findViewById(R.id.radio1);
        radio2 = findViewById(R.id.radio2);
        viewPager = findViewById(R.id.viewpager);
        iv_back = (ImageView) findViewById(R.id.iv_back);

        // Checking a radio moves the pager. Together with onPageSelected this keeps tab and page
        // in step both ways without looping, because setChecked on an already checked button fires
        // no change.
        radio1.setOnCheckedChangeListener((CompoundButton compoundButton, boolean checked) -> {
            if (checked) {
                viewPager.setCurrentItem(0);
            }
        });
        radio2.setOnCheckedChangeListener((CompoundButton compoundButton, boolean checked) -> {
            if (checked) {
                viewPager.setCurrentItem(1);
            }
        });

    }

    public void call_phone(String phoneNum) {
        phoneStr = phoneNum;
//        打电话
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) { // 检查是否获得了权限（Android6.0运行时权限）
            // After one refusal the code does not ask again; instead it opens this app's details
            // settings so the user can grant the permission there.
            if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.CALL_PHONE)) {//用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                Toast.makeText(this, "请授权！", Toast.LENGTH_LONG).show();
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri uri = Uri.fromParts("package", getPackageName(), null);
                intent.setData(uri);
                startActivity(intent);
            } else {//申请授权
                // The answer arrives in onRequestPermissionsResult, which dials the number saved
                // in phoneStr above.
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
            }
        } else {//有权限直接拨打电话
            CallPhone(phoneStr);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults) {
        if (requestCode == MY_PERMISSIONS_REQUEST_CALL_PHONE) {

            // An empty result array means the request was interrupted, and it is treated as a
            // refusal.
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//用户同意授权
                CallPhone(phoneStr);
            } else {//用户拒绝授权
                Toast.makeText(this, "授权失败！", Toast.LENGTH_LONG).show();
            }
            return;
        }
    }

    /**
     * ACTION_CALL dials directly without a confirmation screen, which is why the CALL_PHONE
     * permission is checked before every call here.
     */
    private void CallPhone(String phoneStr) {
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneStr));
        startActivity(intent);
    }



    //事件监听
    private void initListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Page 0 maps to radio1 and every other page to radio2, matching the two-entry
                // list built in initViewpagerData.
                if (position == 0) {
                    radio1.setChecked(true);
                } else {
                    radio2.setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    //Viewpager
    private void initViewpager() {
        //数据加载
        initViewpagerData();
        viewPager.setAdapter(new MainPageAdapter(mList));
        iv_back.setOnClickListener(view -> finish());
    }

    private void initViewpagerData() {
        // List order fixes the page index: the home page is 0 and the my page is 1, which the
        // radios and the ToPlace check rely on.
        mList = new ArrayList<>();
        InsuranceHomePageFactory mInsuranceHomePageFactory = new InsuranceHomePageFactory(mContext);
        BasePage mInsuranceHomePage = mInsuranceHomePageFactory.produce();
        mList.add(mInsuranceHomePage);
        InsuranceMyPageFactory myPageFactory = new InsuranceMyPageFactory(mContext);
        BasePage mInsuranceMyPage = myPageFactory.produce();
        mList.add(mInsuranceMyPage);
    }


    @Override
    public void destory() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(telPhoneReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the my page each time the screen returns to the foreground, through the
        // instance held statically by InsuranceMyPageImpl.
        InsuranceMyPageImpl.instance.refreshData();
    }

    class TelPhoneReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(final Context context, final Intent intent) {
            // The broadcast's phoneStr extra overwrites any earlier pending number before the user
            // confirms.
            phoneStr = intent.getStringExtra("phoneStr");
            AlertDialog alertDialog1 = new AlertDialog.Builder(InsuranceHomeActivity.this)
                    .setTitle("提示")//标题
                    .setMessage("确定拨打电话：" + phoneStr + "吗？")//内容
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {//确定按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                            // Same permission path as call_phone, run only after the user confirms
                            // the dialog.
                            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) { // 检查是否获得了权限（Android6.0运行时权限）
                                if (android.support.v4.app.ActivityCompat.shouldShowRequestPermissionRationale(InsuranceHomeActivity.this, Manifest.permission.CALL_PHONE)) {//用户已经拒绝过一次，再次弹出权限申请对话框需要给用户一个解释
                                    Toast.makeText(context, "请授权！", Toast.LENGTH_LONG).show();
                                    Intent intent1 = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                    Uri uri = Uri.fromParts("package", getPackageName(), null);
                                    intent1.setData(uri);
                                    startActivity(intent1);
                                } else {//申请授权
                                    android.support.v4.app.ActivityCompat.requestPermissions(InsuranceHomeActivity.this, new String[]{Manifest.permission.CALL_PHONE}, MY_PERMISSIONS_REQUEST_CALL_PHONE);
                                }
                            } else {//有权限直接拨打电话
                                CallPhone(phoneStr);
                            }
                        }
                    })
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {//取消按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Cancelling just closes the dialog; phoneStr keeps the number.
                            dialog.dismiss();
                        }
                    })
                    .create();//创建对话框
            alertDialog1.show();//显示对话框
        }


    }

}
