/*
 * Walks the password flows for test users created by SMS-code login. The login password is set
 * through 忘记密码 with a texted code, then changed through the two settings screens, and each step is
 * proved by its toast and by the next login. The pay password is first set with a code, then
 * changed only when the old one matches. A third test checks that the stored login record holds no
 * plain password while the old password still opens the change. The main helper logs in with a
 * password and starts the main screen; changePayPassword repeats the two-screen pay change from
 * one settings screen.
 */
package com.lorvolia.gtlcp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.db.UserRegisterBean;
import com.lorvolia.gtlcp.ui.activity.LoginActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.ChangeLoginPwdActivity;
import com.lorvolia.gtlcp.ui.activity.ChangeLoginPwdFirstActivity;
import com.lorvolia.gtlcp.ui.activity.ChangePayPwdActivity;
import com.lorvolia.gtlcp.ui.activity.ChangePayPwdFirstActivity;
import com.lorvolia.gtlcp.ui.activity.ForgetLoginPassword;
import com.lorvolia.gtlcp.ui.activity.ForgetPayPasswordFirstActivity;
import com.lorvolia.gtlcp.ui.activity.ForgetPaypassWordActivity;
import com.lorvolia.gtlcp.ui.activity.SettingActivity;

import org.junit.Test;
import org.litepal.crud.DataSupport;

/** The login password found again and changed; the pay password set, changed and found again. */
public class PasswordTest extends AccountTest {

    @Test
    public void aForgottenLoginPasswordIsSetWithACodeAndThenChanged() {
        LoginActivity registered = logInWithCode("13900000201"); // registered without a login password
        // The main screen's intent is only waited for, not started; the test needs the account to
        // exist before it reopens the login.
        await(() -> nextStarted(registered) != null); // the main screen, left unopened
        LoginActivity login = start(LoginActivity.class, new Intent());
        login.findViewById(R.id.tv_change_login_type).performClick(); // the password form and its 忘记密码
        login.findViewById(R.id.tv_forget_login_pwd).performClick();
        ForgetLoginPassword forget = start(ForgetLoginPassword.class, nextStarted(login));
        type(forget, R.id.mobile_et, "13900000201");
        forget.findViewById(R.id.authCode_btn).performClick();
        // The code is read through sms under validateCodeId. Waiting until it is non-empty keeps
        // the code from being typed before the send has produced one.
        await(() -> !sms(forget, "validateCodeId").isEmpty());
        type(forget, R.id.password_et, "b123456");
        type(forget, R.id.password_again_et, "b123456");
        type(forget, R.id.authcode_et, sms(forget, "validateCodeId"));
        forget.findViewById(R.id.sure_btn).performClick();
        // One wait covers both outcomes: the form finishing and the success toast. The two can
        // come in either order.
        await(() -> forget.isFinishing() && "找回密码成功，请重新登陆".equals(toast()));

        // Logging in with b123456 proves the reset took effect.
        SettingActivity setting = start(SettingActivity.class, opens(mine(main("b123456"), "设置"), "设置"));
        setting.findViewById(R.id.setting_change_login_pwd_layout).performClick();
        ChangeLoginPwdFirstActivity first = start(ChangeLoginPwdFirstActivity.class, nextStarted(setting));
        // A wrong old password keeps the first screen open with a toast. The same screen is then
        // reused with the right password.
        type(first, R.id.change_login_pwd_first_et, "a-wrong-one");
        first.findViewById(R.id.change_login_pwd_first_next_btn).performClick();
        await(() -> "您输入的原密码有误，请重新输入".equals(toast()));
        type(first, R.id.change_login_pwd_first_et, "b123456");
        first.findViewById(R.id.change_login_pwd_first_next_btn).performClick();
        ChangeLoginPwdActivity change = start(ChangeLoginPwdActivity.class, nextStarted(first));
        type(change, R.id.change_login_pwd_new_pwd_et, "c123456");
        // c12345 lacks the last character of c123456, so the mismatch toast shows and the screen
        // stays open for the corrected confirmation.
        type(change, R.id.change_login_pwd_sure_pwd_et, "c12345");
        change.findViewById(R.id.change_login_pwd_btn).performClick();
        await(() -> "两次密码输入不一致，请重新输入".equals(toast()));
        type(change, R.id.change_login_pwd_sure_pwd_et, "c123456");
        change.findViewById(R.id.change_login_pwd_btn).performClick();
        await(change::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(change).getResultCode());

        // Only c123456 can now reach the main screen, and the logged-in account must still be the
        // same user.
        main("c123456");
        assertEquals("13900000201", LatteApplication.instance.getCurrentUser().getUserAccount());
    }

    @Test
    public void aPayPasswordIsSetWithACodeAndChangedOnlyWithTheOldOne() {
        LoginActivity login = logInWithCode("13900000202"); // no pay password yet
        // Peeking leaves the intent in place, so nextStarted below can still take it to start the
        // main screen.
        await(() -> shadowOf(login).peekNextStartedActivity() != null);
        SettingActivity setting = start(SettingActivity.class,
                opens(mine(start(MainActivity.class, nextStarted(login)), "设置"), "设置"));
        setting.findViewById(R.id.setting_set_pay_pwd_layout).performClick();
        ForgetPayPasswordFirstActivity first = start(ForgetPayPasswordFirstActivity.class, nextStarted(setting));
        // This user has no pay password yet, so the first one is set through a texted code and not
        // through an old password.
        first.findViewById(R.id.forget_pay_pwd_first_auth_btn).performClick();
        await(() -> !sms(first, "validateCodeId").isEmpty());
        type(first, R.id.forget_pay_pwd_first_auth_code_et, sms(first, "validateCodeId"));
        first.findViewById(R.id.forget_pay_pwd_first_next_btn).performClick();
        ForgetPaypassWordActivity set = start(ForgetPaypassWordActivity.class, nextStarted(first));
        type(set, R.id.forget_pay_pwd_new_pwd_et, "654321");
        type(set, R.id.forget_pay_pwd_sure_pwd_et, "654321");
        set.findViewById(R.id.forget_pay_pwd_sure_btn).performClick();
        await(set::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(set).getResultCode());

        // Any old password still gets past the first screen, because changePayPassword starts the
        // change screen from its next intent. The rejection comes only after the new password is
        // sent, and it leaves the change screen open.
        ChangePayPwdActivity wrong = changePayPassword(setting, "000000", "111111");
        await(() -> "原支付密码错误".equals(toast()));
        assertFalse(wrong.isFinishing());
        ChangePayPwdActivity right = changePayPassword(setting, "654321", "111111");
        await(() -> right.isFinishing() && "支付密码修改成功".equals(toast()));
        changePayPassword(setting, "654321", "222222");
        await(() -> "原支付密码错误".equals(toast())); // the old one no longer holds
    }

    @Test
    public void theLoginRecordKeepsNoPlainPasswordAndTheOldOneStillOpensTheChange() {
        logIn("13800000000");
        // findLast reads the newest UserRegisterBean row LitePal stored at login. Its pwd must be
        // present and must not contain the password that was typed.
        String kept = DataSupport.findLast(UserRegisterBean.class).getPwd();
        assertTrue(kept != null && !kept.contains("a123456"));
        // The change screen is started with an empty intent. The original plain password typed
        // there must still pass the old-password check and lead to ChangeLoginPwdActivity,
        // whatever form the record keeps.
        ChangeLoginPwdFirstActivity first = start(ChangeLoginPwdFirstActivity.class, new Intent());
        type(first, R.id.change_login_pwd_first_et, "a123456");
        first.findViewById(R.id.change_login_pwd_first_next_btn).performClick();
        assertEquals(ChangeLoginPwdActivity.class.getName(), nextStarted(first).getComponent().getClassName());
    }

    /** Logs the user of the tests in with the password and opens the main screen that login goes to. */
    private static MainActivity main(String password) {
        LoginActivity login = logIn("13900000201", password);
        // Waiting on the account switch alone is not enough: the main screen's intent must also
        // have fired before nextStarted takes it.
        await(() -> "13900000201".equals(LatteApplication.instance.getCurrentUser().getUserAccount())
                && shadowOf(login).peekNextStartedActivity() != null);
        return start(MainActivity.class, nextStarted(login));
    }

    /**
     * Runs the two-screen pay change from the settings screen: the old password on the first
     * screen, the new one twice on the second, then send. It returns the change screen without
     * waiting, so the caller awaits its toast or its finish.
     */
    private static ChangePayPwdActivity changePayPassword(SettingActivity setting, String old, String next) {
        setting.findViewById(R.id.setting_change_pay_pwd_layout).performClick();
        ChangePayPwdFirstActivity first = start(ChangePayPwdFirstActivity.class, nextStarted(setting));
        type(first, R.id.change_pay_pwd_first_et, old);
        first.findViewById(R.id.change_pay_pwd_first_next_btn).performClick();
        ChangePayPwdActivity change = start(ChangePayPwdActivity.class, nextStarted(first));
        type(change, R.id.change_pay_pwd_new_pwd_et, next);
        type(change, R.id.change_pay_pwd_sure_pwd_et, next);
        // Earlier toasts are cleared so that the caller's toast() check sees only what this send
        // shows. Otherwise an earlier 原支付密码错误 would satisfy the next wait at once.
        org.robolectric.shadows.ShadowToast.reset();
        change.findViewById(R.id.change_pay_pwd_btn).performClick();
        return change;
    }
}
