/*
 * Runs UpdateManager on the About screen against the backend named by the gtlcp.backend system
 * property. With "0" as its third argument, pressing the dialog's positive button downloads the
 * archive and starts a view intent of the package-archive type, and the downloaded file's first
 * zip entry is checked. With "1" and an address that cannot be fetched, the dialog shows no
 * negative button and the download ends in a failure toast.
 */
package com.lorvolia.gtlcp.shared;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;

import com.lorvolia.gtlcp.AppTest;
import com.lorvolia.gtlcp.account.AccountTest;
import com.lorvolia.gtlcp.ui.activity.AboutActivity;
import com.lorvolia.gtlcp.utils.UpdateManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.zip.ZipInputStream;

/** The update downloaded from the address the version check gives. */
public class UpdateTest extends AppTest {

    @Test
    public void theNewVersionIsDownloadedAndHandedToTheInstaller() throws Exception {
        AboutActivity screen = start(AboutActivity.class, AccountTest.opens(AccountTest.mine(logIn("13800000000"), "关于我们"), "关于我们"));
        // The address is built from the backend named in the gtlcp.backend system property.
        String url = System.getProperty("gtlcp.backend") + "/download/gtlcp.apk"; // DOWN_URL of appVersionUpgrade
        new UpdateManager(screen, "修复问题", "0", url, "gtlcp").checkUpdateInfo();
        // The positive button starts the download; the install intent only arrives once it is
        // done.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        await(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent install = nextStarted(screen);
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The file is looked for in the app's external files directory under apk, named after the
        // last path part of the address.
        File apk = new File(screen.getExternalFilesDir("apk"), "gtlcp.apk");
        assertTrue(install.getData().toString().endsWith("gtlcp.apk"));
        try (ZipInputStream zip = new ZipInputStream(new java.io.FileInputStream(apk))) {
            // The first zip entry, version.txt, shows the file holds the archive served and not an
            // error page.
            assertEquals("version.txt", zip.getNextEntry().getName());
        }

        // The .missing suffix gives an address the backend cannot serve, so this download fails.
        new UpdateManager(screen, "修复问题", "1", url + ".missing", "gtlcp").checkUpdateInfo();
        AlertDialog forced = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(false, forced.getButton(AlertDialog.BUTTON_NEGATIVE).isShown()); // a forced update can't be put off
        forced.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The failed download is reported by the 下载失败，请稍后再试 toast.
        await(() -> "下载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }
}
