/*
 * Covers the settings screens opened from the mine page's menu as the starting user. It checks the
 * reminder switch saved on the current user, the feedback and account-cancel links opening their
 * web pages, and the about page's version and privacy link. It also checks the rows of the
 * permission list. Each test logs in first and opens settings or about through the mine page.
 */
package com.lorvolia.gtlcp.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Switch;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.shared.WebPageTest;
import com.lorvolia.gtlcp.ui.activity.AboutActivity;
import com.lorvolia.gtlcp.ui.activity.CommWebViewActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.PermissionSettingActivity;
import com.lorvolia.gtlcp.ui.activity.SettingActivity;

import org.junit.Test;

/** Settings (message reminders, feedback and cancelling the account), about, the privacy page and the permissions list. */
public class SettingsTest extends AccountTest {

    @Test
    public void turningRemindersOffIsSavedForTheUser() {
        MainActivity main = logIn("13800000000");
        SettingActivity setting = start(SettingActivity.class, opens(mine(main, "设置"), "设置"));
        Switch reminders = setting.findViewById(R.id.notification_switch);
        // Reminders start on for the starting user. Unchecking the switch leads to a save, which
        // is awaited through the user's reminder becoming "0".
        assertTrue(reminders.isChecked());
        reminders.setChecked(false);
        await(() -> "0".equals(LatteApplication.instance.getCurrentUser().getReminder()));
        assertEquals("已关闭消息提醒", toast());
        // A freshly opened settings screen reads the stored value, so its switch starts off.
        assertEquals(false, start(SettingActivity.class, opens(mine(main, "设置"), "设置")).<Switch>findViewById(R.id.notification_switch).isChecked());
    }

    @Test
    public void feedbackAndCancellingTheAccountOpenTheirPages() throws Exception {
        SettingActivity setting = start(SettingActivity.class, opens(mine(logIn("13800000000"), "设置"), "设置"));
        // Both labels open CommWebViewActivity. Each page must answer 200 and carry an h3 heading
        // equal to its label.
        for (String label : new String[]{"反馈建议", "注销账户"}) {
            String page = WebPageTest.page(WebPageTest.loaded(start(CommWebViewActivity.class,
                    opens(setting.getWindow().getDecorView(), label))), null);
            assertTrue(page, page.startsWith("200 ") && page.contains("<h3>" + label + "</h3>"));
        }
    }

    @Test
    public void aboutShowsTheVersionAndOpensThePrivacyPageAndPermissionsShowTheirState() {
        MainActivity main = logIn("13800000000");
        AboutActivity about = start(AboutActivity.class, opens(mine(main, "关于我们"), "关于我们"));
        // version_tv only has to contain 1.0.0, so text around the number is allowed.
        assertTrue(texts(about.findViewById(R.id.version_tv)).contains("1.0.0"));
        about.findViewById(R.id.about_yinsizhengc).performClick();
        // Only the target class of the privacy link is checked; the page itself is not loaded.
        assertEquals(CommWebViewActivity.class.getName(), nextStarted(about).getComponent().getClassName());

        SettingActivity setting = start(SettingActivity.class, opens(mine(main, "设置"), "设置"));
        setting.findViewById(R.id.setting_privacy_setting_layout).performClick();
        PermissionSettingActivity permissions = start(PermissionSettingActivity.class, nextStarted(setting));
        android.widget.ListView list = permissions.findViewById(R.id.permission_setting_YCRefreshView);
        StringBuilder rows = new StringBuilder();
        // Each row is built through the adapter and not read from the screen, so rows beyond the
        // list's visible area count too.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            rows.append(texts(list.getAdapter().getView(i, null, list)));
        }
        String shown = rows.toString();
        // The texts of one row come joined by newlines, so this matches the storage entry's title,
        // purpose and granted state in that order.
        assertTrue(shown, shown.contains("存储权限\n用户资料完善选择照片\n已开启")); // granted
        assertTrue(shown, shown.contains("设备信息"));
    }
}
