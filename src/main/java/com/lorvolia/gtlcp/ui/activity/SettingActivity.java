/*
 * Runs the settings screen and wires each row to another screen, an application helper, or a local
 * action, with the current user read from LatteApplication. The password rows check login state
 * and role ids before opening. The sound switch only reads and writes the "isOpen" flag in the
 * "userInfo" preferences. The push switch sends the new reminder value through isReminder: on a
 * "000" reply it registers push tags through setTag and refreshes the login user, and on any other
 * code it puts the switch back. The exit button wipes local user data and then moves to login.
 */
package com.lorvolia.gtlcp.ui.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Switch;

import butterknife.BindView;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.base.impl.MineHeiKaPageImpl;
import com.lorvolia.gtlcp.bean.CashAndCosumerInfo;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.lorvolia.gtlcp.db.CompleteUserMaterialVo;
import com.lorvolia.gtlcp.db.UseInfo;
import com.lorvolia.gtlcp.db.User;
import com.lorvolia.gtlcp.db.UserDriverLicense;
import com.lorvolia.gtlcp.db.UserRegisterBean;
import com.lorvolia.gtlcp.ui.customview.StatusBarUtils;
import com.lorvolia.gtlcp.utils.DialogUtils;
import com.lorvolia.gtlcp.utils.SharedPreferencesUtil;
import com.lorvolia.gtlcp.utils.Utils;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import java.util.LinkedHashSet;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SettingActivity extends BaseActivity {
    @BindView(R.id.setting_back)
    ImageView setting_back;
    @BindView(R.id.setting_change_login_pwd_layout)
    RelativeLayout setting_change_login_pwd_layout;
    @BindView(R.id.setting_exit_current_account_btn)
    Button setting_exit_current_account_btn;
    @BindView(R.id.setting_change_pay_pwd_layout)
    RelativeLayout setting_change_pay_pwd_layout;
    @BindView(R.id.setting_set_pay_pwd_layout)
    RelativeLayout setting_set_pay_pwd_layout;
    @BindView(R.id.setting_fankui_jianyi_layout)
    RelativeLayout setting_fankui_jianyi_layout;
    @BindView(R.id.setting_zhuxiao_layout)
    RelativeLayout setting_zhuxiao_layout;//注销账户
    @BindView(R.id.setting_privacy_setting_layout)
    RelativeLayout setting_privacy_setting_layout;
    @BindView(R.id.setting_privacy_tv_layout)
    RelativeLayout setting_privacy_tv_layout;
    @BindView(R.id.setting_set_refund_layout)
    RelativeLayout setting_set_refund_layout;
    @BindView(R.id.notification_switch)
    Switch notification_switch;
    @BindView(R.id.new_msg_speek_switch)
    Switch new_msg_speek_switch;


    @Override
    public Object offerLayout() {
        // The base activity takes the layout as a plain Object, and here it is a layout resource
        // id.
        return R.layout.setting_layout;
    }

    @Override
    public void onBindView() {
        hideActionBar();
        StatusBarUtils.setWindowStatusBarColor(this, R.color.color9999);
        LatteApplication.instance.addActivity(this);
        SharedPreferences sp = LatteApplication.instance.getSharedPreferences("userInfo", MODE_PRIVATE);//拿到其sp
        // This reads the same preference file and key that the sound switch listener writes, so an
        // absent key shows the switch off.
        new_msg_speek_switch.setChecked(sp.getBoolean("isOpen", false));
        setting_back.setOnClickListener(v -> {
            finish();
        });
        //隐私政策

        setting_privacy_tv_layout.setOnClickListener(v -> {
            LatteApplication.instance.goToPrivacy(this);
        });
        setting_set_refund_layout.setOnClickListener(v -> {
            startActivity(new Intent(this, RefundActivity.class));
        });

//隐私设置
        setting_privacy_setting_layout.setOnClickListener(v -> {
            startActivity(new Intent(this, PermissionSettingActivity.class));

        });
        setting_zhuxiao_layout.setOnClickListener(v -> {
            LatteApplication.instance.goToCancellation(this);
        });
        setting_fankui_jianyi_layout.setOnClickListener(v -> {//反馈建议
            LatteApplication.instance.goToFeedback(this);
        });
        setting_change_login_pwd_layout.setOnClickListener(v -> {//修改登录密码
            // The login check comes first because the role checks below read getCurrentUser().
            if (LatteApplication.instance.isLogin()) {
                // contains is a substring test on the role id string, so any role id that holds
                // R03 is refused, whatever other roles it also holds.
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                    DialogUtils.showToastShort(getApplicationContext(), "很抱歉，您暂无此权限");
                } else {
                    startActivity(new Intent(this, ChangeLoginPwdFirstActivity.class));
                }

            } else {
                DialogUtils.showToast(getApplicationContext(), "请先登录");
            }

        });
        setting_change_pay_pwd_layout.setOnClickListener(v -> {//修改支付密码
            if (LatteApplication.instance.isLogin()) {
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                    DialogUtils.showToastShort(getApplicationContext(), "很抱歉，您暂无此权限");
                } else if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                    DialogUtils.showToastShort(getApplicationContext(), "很抱歉，您暂无此权限");
                } else {
                    startActivity(new Intent(this, ChangePayPwdFirstActivity.class));
                }
            } else {
                DialogUtils.showToast(getApplicationContext(), "请先登录");

            }
        });
        // This uses the same login and role checks as the change pay password row, but opens the
        // forgot pay password flow.
        setting_set_pay_pwd_layout.setOnClickListener(v -> {//设置支付密码
            if (LatteApplication.instance.isLogin()) {
                if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R03")) {
                    DialogUtils.showToastShort(getApplicationContext(), "很抱歉，您暂无此权限");
                } else if (LatteApplication.instance.getCurrentUser().getRoleId().contains("R13") && !LatteApplication.instance.getCurrentUser().getRoleId().contains("R02")) {
                    DialogUtils.showToastShort(getApplicationContext(), "很抱歉，您暂无此权限");
                } else {
                    startActivity(new Intent(this, ForgetPayPasswordFirstActivity.class));
                }
            } else {
                DialogUtils.showToast(getApplicationContext(), "请先登录");
            }
        });
        setting_exit_current_account_btn.setOnClickListener(v -> {
            // The steps run in order: clear preferences, delete the five LitePal user tables,
            // reset the account and user shown by MineHeiKaPageImpl, cancel tagged requests, then
            // open login and close this screen.
            try {
                //return to login page;
                SharedPreferencesUtil.clear(getApplicationContext());
                DataSupport.deleteAll(UserRegisterBean.class);
                DataSupport.deleteAll(User.class);
                DataSupport.deleteAll(UseInfo.class);
                DataSupport.deleteAll(UserDriverLicense.class);
                DataSupport.deleteAll(CompleteUserMaterialVo.class);
                CashAndCosumerInfo info = new CashAndCosumerInfo();
                MineHeiKaPageImpl.instance.setAccountInfo(info);
                // Requests issued under the "TAG" tag are cancelled here, before the user leaves
                // for login.
                OkHttpUtils.getInstance().cancelTag("TAG");
                MineHeiKaPageImpl.instance.setUnLoginUserInfo();
                LatteApplication.instance.goToLogin(this);
                finish();
            } catch (Exception e) {

                // An exception in any step skips the rest, so the screen stays open and the
                // earlier steps have already cleared their data.
                e.printStackTrace();
            }
        });
        //消息提示音开关
        new_msg_speek_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            SharedPreferences preferences = LatteApplication.instance.getSharedPreferences("userInfo", MODE_PRIVATE);//拿到其sp
            SharedPreferences.Editor edit = preferences.edit();

            if (isChecked) {
                edit.putBoolean("isOpen", true);
            } else {
                edit.putBoolean("isOpen", false);

            }
            // commit writes synchronously, so the flag is stored before the listener returns.
            edit.commit();
        });
        //推送开关
        notification_switch.setOnCheckedChangeListener((buttonView, isChecked) -> {
            try {
                if (isChecked) {
                    //开启推送
                    if (!LatteApplication.instance.getCurrentUser().getReminder().equals("1") && !Utils.isBlank(LatteApplication.instance.getCurrentUser().getReminder())) {
                        // false is the state the switch goes back to if the server answers with a
                        // code other than "000".
                        isReminder(1, false);
                    }

                } else {
                    // Any stored value other than "0", blank included, sends a request to turn
                    // reminders off.
                    if (!LatteApplication.instance.getCurrentUser().getReminder().equals("0")) {
                        isReminder(0, true);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
        // The listener is registered before this runs, so applying the state can fire it. For "0",
        // the switch is set off and the listener sees "0", so nothing is sent. For "1" or blank,
        // the switch is set on and the listener's check fails, so nothing is sent.
        if (!Utils.isBlank(LatteApplication.instance.getCurrentUser().getReminder()) && !LatteApplication.instance.getCurrentUser().getReminder().equals("1")) {
            notification_switch.setChecked(false);
        } else {
            notification_switch.setChecked(true);
        }
        // The feedback row is hidden for two fixed mobile numbers.
        if (LatteApplication.instance.getCurrentUser().getUserMobile().equals("13800000001") || LatteApplication.instance.getCurrentUser().getUserMobile().equals("13800000002")) {
            setting_fankui_jianyi_layout.setVisibility(View.GONE);
        }
    }

    /**
     * The reminder status is posted as a JSON string inside the single form field paramMap, and
     * status is written as text, so 1 becomes "1". flag is the checked state restored when the
     * reply code is not "000". The showLoading call here is matched by hideLoading in both
     * callbacks.
     */
    private void isReminder(int status, Boolean flag) {
        showLoading("请求中");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("userId", LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("reminder", status + "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        OkHttpUtils.post()
                .url(ModelConstant.USER_URL + "/restful/userApi/isReminder.do")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        hideLoading();
                        // The exception message is appended to the timeout text, and the switch
                        // keeps its new position.
                        DialogUtils.showToast(SettingActivity.this, "连接超时，请稍后再试"+e.getMessage());
                    }

                    @Override
                    public void onResponse(String response) {
                        hideLoading();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            try {
                                // The server's message is shown for every reply that parses,
                                // whether it succeeded or not.
                                DialogUtils.showToast(SettingActivity.this, jsonObject.getString("message"));
                                if (jsonObject.getString("code").equals("000")) {
                                    //成功

                                    if (notification_switch.isChecked()) {
                                        if (!ModelConstant.isproduction) {
                                            Set<String> tags = new LinkedHashSet<>();//开发环境
                                            tags.add("receiveMsg");
                                            tags.add("dev_test_user");
                                            setTag(tags, 2);
                                        } else {
                                            Set<String> tags = new LinkedHashSet<>();//正式环境
                                            tags.add("receiveMsg");
                                            tags.add("production_user");
                                            setTag(tags, 2);

                                        }
                                    } else {
                                        if (!ModelConstant.isproduction) {
                                            Set<String> tags = new LinkedHashSet<>();//开发环境
                                            tags.add("notReceiveMsg");
                                            tags.add("dev_test_user");
                                            setTag(tags, 2);
                                        } else {
                                            Set<String> tags = new LinkedHashSet<>();//正式环境
                                            tags.add("notReceiveMsg");
                                            tags.add("production_user");
                                            setTag(tags, 2);

                                        }

                                    }

                                    // The switch listener compares against
                                    // getCurrentUser().getReminder(), so that value has to follow
                                    // the new status for the next toggle's checks to hold.
                                    LatteApplication.instance.getLoginUserInfo();
                                } else {
                                    // Restoring the switch fires the listener again. When the
                                    // stored reminder still holds "0" or "1", it matches the
                                    // restored state and no second request is sent.
                                    notification_switch.setChecked(flag);
                                }
                            } catch (Exception e) {                                e.printStackTrace();
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    //设置标签
    private void setTag(Set<String> tags, int type) {
        // Every call in this class passes a non-null set, so this guard only matters for other
        // callers.
        if (tags == null) {
            return;
        }
        TagAliasOperatorHelper.TagAliasBean tagAliasBean = new TagAliasOperatorHelper.TagAliasBean();
        tagAliasBean.action = type;
        // The shared static counter is incremented before use, so each action gets a fresh
        // sequence number that is handed to handleAction.
        TagAliasOperatorHelper.sequence++;
        tagAliasBean.tags = tags;
        // This marks the bean as a tag action, not an alias action, with the tags set above.
        tagAliasBean.isAliasAction = false;
        TagAliasOperatorHelper.getInstance().handleAction(this, TagAliasOperatorHelper.sequence, tagAliasBean);
    }

    @Override
    public void destory() {
    }

}
