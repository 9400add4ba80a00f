/*
 * Asks whether to update, using the server's notes as the message; confirming closes that dialog
 * and downloads the APK through DownloadUtil while a horizontal progress dialog follows the
 * reported percent, then hands the file to the system installer. The force flag, fixed in the
 * constructor, decides both whether the ask dialog can be dismissed and whether it has a decline
 * button.
 */
package com.lorvolia.gtlcp.utils;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;

import java.io.File;

/**
 * App update: asks with the server's notes, then downloads the APK from the given URL with a
 * progress dialog and opens the installer. A forced update (flag "1" or "Y") cannot be declined.
 */
public class UpdateManager {

    private final Context context;
    private final String content;
    private final boolean force;
    private final String apkUrl;
    private final String appName;

    public UpdateManager(Context context, String content, String updateFlag, String apkUrl, String appName) {
        this.context = context;
        this.content = content;
        // A null flag gives an optional update without an exception, as the literals are the
        // receivers; "y" also counts as forced because of equalsIgnoreCase.
        this.force = "1".equals(updateFlag) || "Y".equalsIgnoreCase(updateFlag);
        this.apkUrl = apkUrl;
        this.appName = appName;
    }

    public void checkUpdateInfo() {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本")
                .setMessage(content)
                .setCancelable(!force)
                .setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        downloadApk();
                    }
                });
        // With force set there is no decline button, and setCancelable(false) blocks back and
        // outside taps, so the update button is the only way out.
        if (!force) {
            builder.setNegativeButton("以后再说", null);
        }
        builder.show();
    }

    private void downloadApk() {
        final ProgressDialog progress = new ProgressDialog(context);
        progress.setTitle("正在下载");
        progress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        progress.setMax(100);
        // The progress dialog cannot be dismissed by the user; only the success or failure
        // callback closes it.
        progress.setCancelable(false);
        progress.show();
        // getExternalFilesDir returns null when shared storage is unavailable, so the file then
        // goes to an "apk" folder under the internal files directory.
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "apk");
        }
        // For example appName " Gtlcp " gives "Gtlcp.apk", and a null or blank name gives
        // "update.apk".
        String name = (appName == null || appName.trim().length() == 0 ? "update" : appName.trim()) + ".apk";
        DownloadUtil.get().download(apkUrl, dir.getAbsolutePath(), name, new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                progress.dismiss();
                install(file);
            }

            @Override
            public void onDownloading(int percent) {
                // Percent is on the 0 to 100 scale set by setMax above.
                progress.setProgress(percent);
            }

            @Override
            public void onDownloadFailed(Exception e) {
                progress.dismiss();
                DialogUtils.showToast(context, "下载失败，请稍后再试");
            }
        });
    }

    /** Android 7+ shares the file through the app's FileProvider ("<package>.fileprovider"). */
    private void install(File apk) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // NEW_TASK lets the installer start even when context is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk);
            // The installer needs this grant to read the content URI.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(apk);
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // startActivity throws when no app handles the APK type, which is caught and shown as a
        // toast.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
            DialogUtils.showToast(context, "无法打开安装程序");
        }
    }
}
