/*
 * Acts as a menu for card recharge, balance query and recharge records. Recharge and balance both
 * lead to ETCConnectActivity, after storing the chosen mode in the shared static
 * ModelConstant.ETCType (1 for recharge, 2 for balance) for later screens to read. On API 23 and
 * above, coarse location is checked first. If it is missing it is requested, and
 * onRequestPermissionsResult opens the connect screen once it is granted.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.config.ModelConstant;

public  class ETCActivity extends BaseActivity implements View.OnClickListener {

     /**
      * This request code is the only one handled in onRequestPermissionsResult.
      */
     private static final int PERMISSION_REQUEST_COARSE_LOCATION = 1;


    ImageView backIv;

    RelativeLayout etc_recharge_layout,etc_yu_e_layout,etc_recharge_record_layout;

    int type=-1;


    @Override
    public Object offerLayout() {
        return R.layout.etc_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        LatteApplication.instance.addActivity(this);

        initView();
    }

    private void initView() {
        backIv = (ImageView) findViewById(R.id.etc_back);
        etc_recharge_layout = (RelativeLayout) findViewById(R.id.etc_recharge_layout);
        etc_yu_e_layout = (RelativeLayout) findViewById(R.id.etc_yu_e_layout);
        etc_recharge_record_layout = (RelativeLayout) findViewById(R.id.etc_recharge_record_layout);


        backIv.setOnClickListener(this);
        etc_recharge_layout.setOnClickListener(this);
        etc_yu_e_layout.setOnClickListener(this);
        etc_recharge_record_layout.setOnClickListener(this);




    }

    @Override
    public void destory() {

    }

    @Override
    public void onClick(View v) {
       switch (v.getId()){
           case R.id.etc_back:
               finish();
               break;
           case R.id.etc_recharge_layout:

               // Recharge first shows a warning dialog, and the connection flow starts only from
               // its positive button.
               AlertDialog.Builder builder = new AlertDialog.Builder(this);
               builder.setTitle("温馨提示");
               builder.setMessage("三秦通卡圈存写卡可能会因为设备和网络问题失败，出现读取卡失败时，请检查设备连接问题，并返回首页进行重连，若出现充值失败问题，请联系客服：400-0000000");
               builder.setPositiveButton("我知道了", new DialogInterface.OnClickListener() {
                   @Override
                   public void onClick(DialogInterface dialog, int which) {
                       dialog.dismiss();
                       if (Build.VERSION.SDK_INT >= 23) {
                           int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                           // Runtime permissions exist only from API 23, which is why older
                           // devices skip this check.
                           if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

                               requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                                       PERMISSION_REQUEST_COARSE_LOCATION);

                           } else {
                               startActivity(new Intent(ETCActivity.this, ETCConnectActivity.class));

                           }
                           // ETCType is set even when a permission request is pending; the request
                           // completes asynchronously, so the mode is already 1 when the grant
                           // callback opens the connect screen.
                           ModelConstant.ETCType=1;
                       } else {
                           ModelConstant.ETCType=1;
                           startActivity(new Intent(ETCActivity.this, ETCConnectActivity.class));

                       }
                   }
               }).create().show();

               break;
           case R.id.etc_recharge_record_layout:
               // Records need no device connection, so this path has no permission check and
               // leaves ETCType unchanged.
               startActivity(new Intent(ETCActivity.this, ETCRechargeRecordActivity.class));
               break;
           case  R.id.etc_yu_e_layout:
               // Balance mode is stored before the check, so a later grant opens the connect
               // screen in mode 2.
               ModelConstant.ETCType=2;
               if (Build.VERSION.SDK_INT >= 23) {
                   int hasWriteContactsPermission = checkSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION);
                   if (hasWriteContactsPermission != PackageManager.PERMISSION_GRANTED) {

                       requestPermissions(new String[]{Manifest.permission.ACCESS_COARSE_LOCATION},
                               PERMISSION_REQUEST_COARSE_LOCATION);

                   } else {
                       startActivity(new Intent(ETCActivity.this, ETCConnectActivity.class));

                   }
               } else {
                   startActivity(new Intent(ETCActivity.this, ETCConnectActivity.class));

               }
               break;
       }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_REQUEST_COARSE_LOCATION) {

            // A denial, or an empty result from a cancelled request, does nothing, and the user
            // has to tap the item again.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
              startActivity(new Intent(ETCActivity.this, ETCConnectActivity.class));
            }
        }

    }


    @Override
    protected void onResume() {
        super.onResume();

    }
}
