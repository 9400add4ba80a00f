package com.lorvolia.gtlcp.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads a file (the agreements' PDFs) into a folder, reporting progress; the listener is
 * called on the main thread.
 */
public class DownloadUtil {

    private static DownloadUtil instance;

    public static synchronized DownloadUtil get() {
        if (instance == null) {
            instance = new DownloadUtil();
        }
        return instance;
    }

    public interface OnDownloadListener {
        void onDownloadSuccess(File file);

        /** @param progress percent done */
        void onDownloading(int progress);

        void onDownloadFailed(Exception e);
    }

    public void download(String url, final String saveDir, final String fileName, final OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (final IllegalArgumentException e) {
            listener.onDownloadFailed(e);
            return;
        }
        MyOkHttpClient.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failed(listener, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                final File file = new File(saveDir, fileName);
                try {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    new File(saveDir).mkdirs();
                    long total = response.body().contentLength();
                    InputStream in = response.body().byteStream();
                    FileOutputStream out = new FileOutputStream(file);
                    byte[] buf = new byte[8192];
                    long done = 0;
                    int last = -1;
                    int n;
                    while ((n = in.read(buf)) != -1) {
                        out.write(buf, 0, n);
                        done += n;
                        final int progress = total > 0 ? (int) (done * 100 / total) : 0;
                        if (progress != last) {
                            last = progress;
                            MyOkHttpClient.MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    listener.onDownloading(progress);
                                }
                            });
                        }
                    }
                    out.close();
                    in.close();
                    MyOkHttpClient.MAIN.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onDownloadSuccess(file);
                        }
                    });
                } catch (Exception e) {
                    file.delete();
                    failed(listener, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void failed(final OnDownloadListener listener, final Exception e) {
        MyOkHttpClient.MAIN.post(new Runnable() {
            @Override
            public void run() {
                listener.onDownloadFailed(e);
            }
        });
    }
}
