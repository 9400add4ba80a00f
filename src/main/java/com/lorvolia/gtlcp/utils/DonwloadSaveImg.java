package com.lorvolia.gtlcp.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Saves a picture from the net (a web page's QR code or bill) into the phone's gallery.
 */
public class DonwloadSaveImg {

    public static void donwloadImg(final Context context, final String url) {
        final Context app = context.getApplicationContext();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Response response = MyOkHttpClient.CLIENT.newCall(new Request.Builder().url(url).build()).execute();
                    Bitmap bitmap;
                    try {
                        bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
                    } finally {
                        response.close();
                    }
                    String saved = bitmap == null ? null : MediaStore.Images.Media.insertImage(app.getContentResolver(),
                            bitmap, "IMG_" + System.currentTimeMillis(), "");
                    DialogUtils.showToast(app, saved != null ? "图片已保存到相册" : "图片保存失败");
                } catch (Exception e) {
                    e.printStackTrace();
                    DialogUtils.showToast(app, "图片保存失败");
                }
            }
        }).start();
    }
}
