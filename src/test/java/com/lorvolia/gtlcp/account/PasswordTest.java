package com.lorvolia.gtlcp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.ui.activity.ChangeLoginPwdActivity;
import com.lorvolia.gtlcp.ui.activity.ChangeLoginPwdFirstActivity;
import com.lorvolia.gtlcp.ui.activity.ChangePayPwdActivity;
import com.lorvolia.gtlcp.ui.activity.ChangePayPwdFirstActivity;
import com.lorvolia.gtlcp.ui.activity.ForgetLoginPassword;
import com.lorvolia.gtlcp.ui.activity.ForgetPayPasswordFirstActivity;
import com.lorvolia.gtlcp.ui.activity.ForgetPaypassWordActivity;
import com.lorvolia.gtlcp.ui.activity.SettingActivity;

import org.junit.Test;

/** Jobs 4 and 5: the login password found again and changed; the pay password set, changed and found again. */
public class PasswordTest extends AccountTest {

    @Test
    public void aForgottenLoginPasswordIsSetWithACodeAndThenChanged() {
        logInWithCode("13900000201"); // registered without a login password
        ForgetLoginPassword forget = start(ForgetLoginPassword.class, new Intent());
        type(forget, R.id.mobile_et, "13900000201");
        forget.findViewById(R.id.authCode_btn).performClick();
        await(() -> !sms(forget, "authCode").isEmpty());
        type(forget, R.id.password_et, "b123456");
        type(forget, R.id.password_again_et, "b123456");
        type(forget, R.id.authcode_et, sms(forget, "authCode"));
        forget.findViewById(R.id.sure_btn).performClick();
        await(forget::isFinishing);
        assertEquals("找回密码成功，请重新登陆", toast());

        LoginActivity login = logIn("13900000201", "b123456");
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        SettingActivity setting = start(SettingActivity.class, new Intent());
        setting.findViewById(R.id.setting_change_login_pwd_layout).performClick();
        ChangeLoginPwdFirstActivity first = start(ChangeLoginPwdFirstActivity.class, nextStarted(setting));
        type(first, R.id.change_login_pwd_first_et, "a-wrong-one");
        first.findViewById(R.id.change_login_pwd_first_next_btn).performClick();
        assertEquals("您输入的原密码有误，请重新输入", toast());
        type(first, R.id.change_login_pwd_first_et, "b123456");
        first.findViewById(R.id.change_login_pwd_first_next_btn).performClick();
        ChangeLoginPwdActivity change = start(ChangeLoginPwdActivity.class, nextStarted(first));
        type(change, R.id.change_login_pwd_new_pwd_et, "c123456");
        type(change, R.id.change_login_pwd_sure_pwd_et, "c12345");
        change.findViewById(R.id.change_login_pwd_btn).performClick();
        assertEquals("两次密码输入不一致，请重新输入", toast());
        type(change, R.id.change_login_pwd_sure_pwd_et, "c123456");
        change.findViewById(R.id.change_login_pwd_btn).performClick();
        await(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        LoginActivity again = logIn("13900000201", "c123456");
        await(() -> shadowOf(again).peekNextStartedActivity() != null);
        assertEquals("13900000201", LatteApplication.instance.getUser_2().getUserAccount());
    }

    @Test
    public void aPayPasswordIsSetWithACodeAndChangedOnlyWithTheOldOne() {
        logInWithCode("13900000202"); // no pay password yet
        ForgetPayPasswordFirstActivity first = start(ForgetPayPasswordFirstActivity.class, new Intent());
        first.findViewById(R.id.forget_pay_pwd_first_auth_btn).performClick();
        await(() -> !sms(first, "authCode").isEmpty());
        type(first, R.id.forget_pay_pwd_first_auth_code_et, sms(first, "authCode"));
        first.findViewById(R.id.forget_pay_pwd_first_next_btn).performClick();
        ForgetPaypassWordActivity set = start(ForgetPaypassWordActivity.class, nextStarted(first));
        type(set, R.id.forget_pay_pwd_new_pwd_et, "654321");
        type(set, R.id.forget_pay_pwd_sure_pwd_et, "654321");
        set.findViewById(R.id.forget_pay_pwd_sure_btn).performClick();
        await(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        ChangePayPwdActivity wrong = changePayPassword("000000", "111111");
        await(() -> "原支付密码错误".equals(toast()));
        assertFalse(wrong.isFinishing());
        ChangePayPwdActivity right = changePayPassword("654321", "111111");
        await(right::isFinishing);
        assertEquals("支付密码修改成功", toast());
        assertTrue(changePayPassword("654321", "222222") != null);
        await(() -> "原支付密码错误".equals(toast())); // the old one no longer holds
    }

    private static ChangePayPwdActivity changePayPassword(String old, String next) {
        ChangePayPwdFirstActivity first = start(ChangePayPwdFirstActivity.class, new Intent());
        type(first, R.id.change_pay_pwd_first_et, old);
        first.findViewById(R.id.change_pay_pwd_first_next_btn).performClick();
        ChangePayPwdActivity change = start(ChangePayPwdActivity.class, nextStarted(first));
        type(change, R.id.change_pay_pwd_new_pwd_et, next);
        type(change, R.id.change_pay_pwd_sure_pwd_et, next);
        org.robolectric.shadows.ShadowToast.reset();
        change.findViewById(R.id.change_pay_pwd_btn).performClick();
        return change;
    }
}
