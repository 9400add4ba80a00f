/*
 * Checks that layouts give the screens' code the labels, buttons and hit areas it relies on. Taps
 * are made by visible text through tap(), so the views must be laid out first; the tests wait for
 * a non-zero height before tapping. They cover the consume page's function grid and a settings row
 * hit on its label, the add-bank screen refusing to bind with no bank chosen, and the crop
 * screen's rotate, crop and cancel buttons working on a photo written to the cache.
 */
package com.lorvolia.gtlcp.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.R;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.ui.activity.AddBankActivity;
import com.lorvolia.gtlcp.ui.activity.ChangeLoginPwdFirstActivity;
import com.lorvolia.gtlcp.ui.activity.CropTopViewActivity;
import com.lorvolia.gtlcp.ui.activity.MainActivity;
import com.lorvolia.gtlcp.ui.activity.MyBankListActivity;
import com.lorvolia.gtlcp.ui.activity.SettingActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** The words and tap targets the layouts give the screens' code: labels it compares, buttons it handles, rows a finger hits. */
public class ScreenWordsTest extends AppTest {

    @Test
    public void theConsumePageShowsItsFunctionGridAndSettingRowsAreHitOnTheirLabels() {
        MainActivity main = logIn("13800000000");
        tap(main.getWindow().getDecorView(), "消费");
        View grid = main.findViewById(R.id.consumer_page_function_gridView);
        // The grid must hold 结算卡 and have a height, which shows its items are bound and measured.
        await(() -> texts(grid).contains("结算卡") && grid.getHeight() > 0);

        SettingActivity setting = start(SettingActivity.class, AccountTest.opens(AccountTest.mine(main, "设置"), "设置"));
        View row = setting.findViewById(R.id.setting_change_login_pwd_layout);
        // The row is tapped by its label only once it has been laid out.
        await(() -> row.getHeight() > 0);
        tap(setting.getWindow().getDecorView(), "修改登录密码");
        // Tapping the label text of the row starts the change-login-password screen, so the row
        // takes taps that land on its label.
        assertEquals(ChangeLoginPwdFirstActivity.class.getName(), nextStarted(setting).getComponent().getClassName());
    }

    @Test
    public void addingABankCardWithoutChoosingTheBankAsksForIt() {
        // The add button is found on the bank list opened from the main page's 银行卡.
        View banks = start(MyBankListActivity.class, AccountTest.opens(logIn("13800000000").getWindow().getDecorView(), "银行卡"))
                .findViewById(R.id.bank_list_add);
        AddBankActivity add = start(AddBankActivity.class, AccountTest.opens(banks));
        tap(add.getWindow().getDecorView(), "绑定银行卡");
        // Pressing 绑定银行卡 with no bank chosen gives the 请选择银行机构 toast.
        assertEquals("请选择银行机构", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theCropScreensButtonsRotateCropAndClose() throws Exception {
        File photo = new File(context().getCacheDir(), "crop.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // A blank 200x100 JPEG is written so the crop screen has a real file to open through
            // its filePath extra.
            Bitmap.createBitmap(200, 100, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        CropTopViewActivity crop = start(CropTopViewActivity.class, new Intent().putExtra("filePath", photo.getPath()));
        tap(crop.getWindow().getDecorView(), "旋转90度");
        tap(crop.getWindow().getDecorView(), "截图");
        assertEquals(Activity.RESULT_OK, shadowOf(crop).getResultCode());
        // Cropping returns RESULT_OK with a filePath extra that names a file that exists.
        assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("filePath")).exists());

        // A new crop screen is used, because the first has already returned its result.
        CropTopViewActivity closed = start(CropTopViewActivity.class, new Intent().putExtra("filePath", photo.getPath()));
        tap(closed.getWindow().getDecorView(), "取消");
        // 取消 finishes the screen.
        assertTrue(closed.isFinishing());
    }
}
