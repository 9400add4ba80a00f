/*
 * Fetches a GIF into a cache file named from the URL's hash and shows it. displayImage shows a
 * non-empty cached file at once. Otherwise it shows the progress views and starts a thread that
 * streams the download into a .part file and posts percent updates. The thread then renames the
 * finished file and posts show. show and hideProgress run on the main thread; show decodes with
 * GifDrawable, falls back to a still bitmap, and can resize the view.
 */
package com.lorvolia.gtlcp.utils;

import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pnikosis.materialishprogress.ProgressWheel;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * Shows a GIF from the net: downloads it once into the cache folder while the wheel and the text
 * show the progress in percent, then plays it in the view.
 */
public class AlxGifHelper {

    /**
     * Main-thread handler; the download thread touches views only through posts to it.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * @param displayWidth width in pixels to give the view (the height follows the GIF's
     *                     proportions); 0 keeps the view's own size
     */
    public static void displayImage(final String url, final GifImageView gifView, final ProgressWheel progressWheel,
                                    final TextView tvProgress, final int displayWidth) {
        // The name comes from the URL's hashCode in hex, so the same URL maps to the same file on
        // every call.
        final File file = new File(gifView.getContext().getCacheDir(), "gif_" + Integer.toHexString(url.hashCode()) + ".gif");
        // An empty file counts as missing and is downloaded again.
        if (file.exists() && file.length() > 0) {
            show(file, gifView, progressWheel, tvProgress, displayWidth);
            return;
        }
        if (progressWheel != null) {
            progressWheel.setVisibility(View.VISIBLE);
            progressWheel.spin();
        }
        if (tvProgress != null) {
            tvProgress.setVisibility(View.VISIBLE);
            tvProgress.setText("0%");
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Bytes go to a separate .part file, and only a finished download is renamed to
                // the real name, so an interrupted download never passes the cache check.
                File part = new File(file.getPath() + ".part");
                try {
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(15000);
                    // -1 when the server sends no length; then no percent updates are posted and
                    // the text stays at 0%.
                    int total = conn.getContentLength();
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(part);
                    byte[] buf = new byte[8192];
                    int n;
                    long done = 0;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        if (total > 0 && tvProgress != null) {
                            // Long arithmetic keeps done * 100 from overflowing an int on large
                            // files. For example, 40960 of 163840 bytes gives 25.
                            final int percent = (int) (done * 100 / total);
                            // At most one post per read call.
                            MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    tvProgress.setText(percent + "%");
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    conn.disconnect();
                    part.renameTo(file);
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            show(file, gifView, progressWheel, tvProgress, displayWidth);
                        }
                    });
                } catch (final Exception e) {
                    e.printStackTrace();
                    // Removes the partial file so the next call starts a fresh download.
                    part.delete();
                    MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            // On failure the wheel is hidden and the text view is made visible
                            // again to show a failure message instead of a percentage.
                            hideProgress(progressWheel, tvProgress);
                            if (tvProgress != null) {
                                tvProgress.setVisibility(View.VISIBLE);
                                tvProgress.setText("加载失败");
                            }
                        }
                    });
                }
            }
        }).start();
    }

    private static void show(File file, GifImageView gifView, ProgressWheel progressWheel, TextView tvProgress,
                             int displayWidth) {
        // Progress views are hidden first, whichever way the decoding goes.
        hideProgress(progressWheel, tvProgress);
        int width;
        int height;
        // Throwable is caught, not only IOException, so Errors raised while creating the
        // GifDrawable also fall through to the still bitmap.
        try {
            GifDrawable drawable = new GifDrawable(file);
            width = drawable.getIntrinsicWidth();
            height = drawable.getIntrinsicHeight();
            gifView.setImageDrawable(drawable);
        } catch (Throwable t) {
            // Without the GIF decoder the first frame is shown still.
            BitmapFactory.Options options = new BitmapFactory.Options();
            gifView.setImageBitmap(BitmapFactory.decodeFile(file.getPath(), options));
            // decodeFile fills outWidth and outHeight, and sets them to -1 if decoding fails, in
            // which case the resize below is skipped.
            width = options.outWidth;
            height = options.outHeight;
        }
        // Resizes only when a width was asked for and the image size is known. The height keeps
        // the aspect ratio with integer division, so a 400x300 GIF at displayWidth 720 gets 720 *
        // 300 / 400 = 540.
        if (displayWidth > 0 && width > 0 && height > 0) {
            ViewGroup.LayoutParams lp = gifView.getLayoutParams();
            // Layout params can be null when none were set on the view, for example before it is
            // added to a parent; then the size is left unchanged.
            if (lp != null) {
                lp.width = displayWidth;
                lp.height = displayWidth * height / width;
                gifView.setLayoutParams(lp);
            }
        }
    }

    private static void hideProgress(ProgressWheel progressWheel, TextView tvProgress) {
        if (progressWheel != null) {
            progressWheel.stopSpinning();
            progressWheel.setVisibility(View.GONE);
        }
        if (tvProgress != null) {
            tvProgress.setVisibility(View.GONE);
        }
    }
}
