package com.lorvolia.gtlcp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.Intent;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.ui.activity.ChangeUserInfoActivity;

import org.junit.Test;

/** Job 6: the profile viewed and edited. */
public class ProfileTest extends AccountTest {

    @Test
    public void theProfileShowsTheUserAndSavesTheEdit() {
        logInWithCode("13900000301");
        ChangeUserInfoActivity edit = start(ChangeUserInfoActivity.class, new Intent());
        assertEquals("13900000301", texts(edit.findViewById(R.id.change_userinfo_mobile_et)).trim());
        type(edit, R.id.change_userinfo_name_et, "王五");
        type(edit, R.id.change_userinfo_address_et, "天津市和平区示例道3号");
        edit.findViewById(R.id.change_userinfo_sureBtn).performClick();
        await(edit::isFinishing);
        assertEquals("天津市和平区示例道3号", LatteApplication.instance.getUser_2().getUserInfoAddress());
        assertEquals("王五", LatteApplication.instance.getUser_2().getContactPerson());

        ChangeUserInfoActivity again = start(ChangeUserInfoActivity.class, new Intent());
        assertEquals("王五", texts(again.findViewById(R.id.change_userinfo_name_et)).trim());
        type(again, R.id.change_userinfo_mobile_et, "13900000399"); // a new number needs a code sent to it
        again.findViewById(R.id.change_userinfo_sureBtn).performClick();
        assertEquals("请输入短信验证码", toast());
        assertFalse(again.isFinishing());
    }
}
