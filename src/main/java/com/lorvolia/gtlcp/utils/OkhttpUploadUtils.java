package com.lorvolia.gtlcp.utils;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Uploads a picture to the file service as a multipart form (field "file"). The answer comes
 * back on the main thread.
 */
public class OkhttpUploadUtils {

    public interface HttpCallBack {
        void onError(Request request, IOException e);

        void onSuccess(Request request, String result);
    }

    private final HttpCallBack callBack;

    public OkhttpUploadUtils(HttpCallBack callBack) {
        this.callBack = callBack;
    }

    public void upLoad(String url, File file) {
        RequestBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file))
                .build();
        final Request request = new Request.Builder().url(url).post(body).build();
        MyOkHttpClient.CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MyOkHttpClient.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String result = response.body().string();
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                MyOkHttpClient.MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.onSuccess(request, result);
                        } else {
                            callBack.onError(request, new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }
}
