/*
 * Checks the profile edit reached from the mine page's head picture. Saving a name and an address
 * updates the current user and shows again when the form is reopened. A changed mobile number is
 * held back until the code texted to it is typed. The profile helper opens the mine tab, taps the
 * picture, starts the info screen from its intent and taps 修改 to start the edit form, so every
 * edit goes through that path.
 */
package com.lorvolia.gtlcp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;


import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.ChangeUserInfoActivity;
import com.lorvolia.gtlcp.ui.activity.ImprovementPersonInfoActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;

import org.junit.Test;

/** The profile viewed and edited. */
public class ProfileTest extends AccountTest {

    @Test
    public void theProfileShowsTheUserAndSavesTheEdit() {
        MainActivity main = logIn("13800000000");
        ChangeUserInfoActivity edit = profile(main);
        // The mobile field comes filled with the login number; trim ignores whitespace around it.
        assertEquals("13800000000", texts(edit.findViewById(R.id.change_userinfo_mobile_et)).trim());
        type(edit, R.id.change_userinfo_name_et, "王五");
        type(edit, R.id.change_userinfo_address_et, "天津市和平区示例道3号");
        edit.findViewById(R.id.change_userinfo_sureBtn).performClick();
        await(edit::isFinishing);
        // The save is checked on the app's current user object, not only on the screen.
        assertEquals("天津市和平区示例道3号", LatteApplication.instance.getCurrentUser().getUserInfoAddress());
        assertEquals("王五", LatteApplication.instance.getCurrentUser().getContactPerson());

        // A fresh form showing 王五 proves that the name was stored and loaded again.
        ChangeUserInfoActivity again = profile(main);
        assertEquals("王五", texts(again.findViewById(R.id.change_userinfo_name_et)).trim());
        type(again, R.id.change_userinfo_mobile_et, "13900000399"); // a new number needs a code sent to it
        again.findViewById(R.id.change_userinfo_sureBtn).performClick();
        // The toast is read without any wait, so the missing code is caught at once and the form
        // stays open.
        assertEquals("请输入短信验证码", toast());
        assertFalse(again.isFinishing());
    }

    @Test
    public void aNewMobileIsSavedOnlyWithTheCodeTextedToIt() throws Exception {
        ChangeUserInfoActivity edit = profile(logIn("13800000000"));
        type(edit, R.id.change_userinfo_mobile_et, "13900000399");
        edit.findViewById(R.id.change_user_info_authCode_btn).performClick();
        await(() -> !sms(edit, "authCodeId").isEmpty());
        String code = sms(edit, "authCodeId");
        // Each declared field of the screen is made readable and its string form compared with the
        // code. A match fails the test and names the field.
        for (java.lang.reflect.Field field : ChangeUserInfoActivity.class.getDeclaredFields()) {
            field.setAccessible(true);
            assertNotEquals(field.getName(), code, String.valueOf(field.get(edit))); // the app is not sent the code
        }
        // Keeps the first five characters and swaps the sixth for a different digit: a code ending
        // in 0 gets 1, any other gets 0. For example 482913 becomes 482910, which is one digit off
        // for a six-character code.
        type(edit, R.id.tv_authCode, code.substring(0, 5) + (code.endsWith("0") ? "1" : "0")); // a mistyped code
        edit.findViewById(R.id.change_userinfo_sureBtn).performClick();
        await(() -> "验证码错误".equals(toast()));
        assertFalse(edit.isFinishing());
        type(edit, R.id.tv_authCode, code);
        edit.findViewById(R.id.change_userinfo_sureBtn).performClick();
        await(edit::isFinishing);
        // The current user's mobile changes only after the right code is sent.
        assertEquals("13900000399", LatteApplication.instance.getCurrentUser().getUserMobile());
    }

    /** The profile form of a checked user: the mine page's head picture, then 我的资料's 修改. */
    private static ChangeUserInfoActivity profile(MainActivity main) {
        main.findViewById(R.id.main_wode_layout).performClick();
        main.findViewById(R.id.mine_page_heika_headIv).performClick();
        // The tap may not fire the info screen's intent at once, so the intent is awaited before
        // it is taken.
        await(() -> shadowOf(main).peekNextStartedActivity() != null);
        ImprovementPersonInfoActivity form = start(ImprovementPersonInfoActivity.class, nextStarted(main));
        tap(form.getWindow().getDecorView(), "修改");
        return start(ChangeUserInfoActivity.class, nextStarted(form));
    }
}
