/*
 * Builds the ETC "mine" menu page, where each row opens an activity in the host activity when
 * clicked. The consumption-records row depends on card info held by the ETCManager singleton: with
 * none stored, it starts the card-reading activity for a result, and otherwise it opens the
 * records activity with that card. The customer-service row asks for CALL_PHONE through
 * RxPermissions, asks the user to confirm in a dialog, and then places the call directly.
 */
package com.lorvolia.gtlcp.base.impl;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.BasePage;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.etc.ETCManager;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.ETCBanKaRecordActivity;
import com.lorvolia.gtlcp.ui.activity.ETCConnectAndReadCardActivity;
import com.lorvolia.gtlcp.ui.activity.ETCCosumerRecordActivity;
import com.lorvolia.gtlcp.ui.activity.ETCRechargeRecordActivity;
import com.lorvolia.gtlcp.ui.activity.ETCZhuXiaoActivity;
import com.lorvolia.gtlcp.ui.activity.NonHangActivity;
import com.lorvolia.gtlcp.ui.customview.ToastUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.tbruyelle.rxpermissions2.RxPermissions;

public class ETCMinePageImpl extends BasePage{
    ImageView etc_mine_page_back;
    LinearLayout etc_mine_page_banka_jilu_layout;
    LinearLayout etc_mine_page_xiaofei_jilu_layout;
    LinearLayout etc_mine_page_recharge_jilu_layout;
    LinearLayout etc_mine_page_nonhangka_layout;
    LinearLayout etc_mine_page_zhuxiao_layout;
    LinearLayout etc_mine_page_wenti_layout;
    LinearLayout etc_mine_page_kefu_layout;

    public FragmentActivity context;
    /**
     * Request code for the card-reading activity; because startActivityForResult is called on the
     * host activity, the result is delivered to that activity.
     */
    public static final int ETC_COSUMER_PAGE_READ_CARD_CODE = 1011;
    public ETCMinePageImpl(Activity context) {
        super(context);
        // The caller must pass a FragmentActivity, or this cast throws ClassCastException;
        // RxPermissions needs one.
        this.context = (FragmentActivity) context;
        initView();
    }

    @Override
    public void init() {

    }

    @Override
    public Object setContentView() {
        return R.layout.etc_mine_page;
    }

    private void initView(){
        etc_mine_page_back = (ImageView) view.findViewById(R.id.etc_mine_page_back);
        etc_mine_page_banka_jilu_layout = (LinearLayout) view.findViewById(R.id.etc_mine_page_banka_jilu_layout);
        etc_mine_page_xiaofei_jilu_layout = (LinearLayout) view.findViewById(R.id.etc_mine_page_xiaofei_jilu_layout);
        etc_mine_page_recharge_jilu_layout = (LinearLayout) view.findViewById(R.id.etc_mine_page_recharge_jilu_layout);
        etc_mine_page_nonhangka_layout = (LinearLayout) view.findViewById(R.id.etc_mine_page_nonhangka_layout);
        etc_mine_page_zhuxiao_layout = (LinearLayout) view.findViewById(R.id.etc_mine_page_zhuxiao_layout);
        etc_mine_page_wenti_layout = (LinearLayout) view.findViewById(R.id.etc_mine_page_wenti_layout);
        etc_mine_page_kefu_layout = (LinearLayout) view.findViewById(R.id.etc_mine_page_kefu_layout);
        etc_mine_page_xiaofei_jilu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no card read yet, the reader activity is started first, with whereFrom set
                // to 0.
                if(ETCManager.getInstance().cardinfo == null){
                    Intent intent = new Intent(context, ETCConnectAndReadCardActivity.class);
                    intent.putExtra("whereFrom",0);
                    context.startActivityForResult(intent, ETC_COSUMER_PAGE_READ_CARD_CODE);
                }else{
                    Intent intent = new Intent(context, ETCCosumerRecordActivity.class);
                    Bundle bundle = new Bundle();
                    // The card info is handed to the records activity as a Parcelable under
                    // "key_object".
                    bundle.putParcelable("key_object", ETCManager.getInstance().cardinfo);
                    intent.putExtras(bundle);
                    context.startActivity(intent);
                }

            }
        });

        etc_mine_page_zhuxiao_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ETCZhuXiaoActivity.class));
            }
        });
        etc_mine_page_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The back icon finishes the whole host activity.
                context.finish();
            }
        });
        etc_mine_page_banka_jilu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ETCBanKaRecordActivity.class));
            }
        });

        etc_mine_page_recharge_jilu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                context.startActivity(new Intent(context, ETCRechargeRecordActivity.class));
            }
        });

        etc_mine_page_nonhangka_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, NonHangActivity.class);
                // NonHangActivity receives the string "1", not an int, under "flag".
                intent.putExtra("flag","1");
                context.startActivity(intent);
            }
        });

        etc_mine_page_wenti_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, CommWebViewActivity.class);
                // CommWebViewActivity receives the page to load under the "url" extra.
                intent.putExtra("url", ModelConstant.etc_question_url);
                context.startActivity(intent);

            }
        });

        etc_mine_page_kefu_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The number is fixed here, not read from the layout or from a setting.
                rxPermissionPhone("400-000-0000");
            }
        });

    }

    /**
     *
     *拨打电话（直接拨打电话）
     * @param phoneNum 电话号码
     */
    private void rxPermissionPhone(final String phoneNum ) {
        // The subscriber gets the grant result as a boolean. If granted, a confirm dialog shows
        // the number and only onConfirm places the call; if refused, a toast is shown and nothing
        // else happens.
        RxPermissions rxPermissions = new RxPermissions(context);
        rxPermissions.request(Manifest.permission.CALL_PHONE).subscribe(granted -> {
            if (granted) {
                // 已经获取权限
                new XPopup.Builder(context)
                        .asConfirm("提示", "确定拨打电话："+phoneNum+"吗?", new OnConfirmListener(){
                            @Override
                            public void onConfirm() {
                                CallPhone(phoneNum);
                            }
                        }).show();

            } else {
                // 未获取权限
                ToastUtils.showToast(context,"拨打电话权限被拒绝",0);
            }
        });
    }


    /**
     * ACTION_CALL places the call at once, with no dialer step, and needs CALL_PHONE.
     * rxPermissionPhone checks that permission before it gets here. An empty number only shows a
     * toast.
     */
    final void CallPhone(String phone) {
        if (TextUtils.isEmpty(phone)) {
            DialogUtils.showToastShort(context,"号码不能为空！");
            return;
        }
        Intent intent = new Intent();
        intent.setAction(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phone));
        context.startActivity(intent);
    }




}
