package com.lorvolia.gtlcp.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * JSON posts and plain gets for the insurance and payment-card services. The answer comes back on the main
 * thread.
 */
public class MyOkHttpClient {

    /** One OkHttp client for the app's own helpers. */
    static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(30, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .writeTimeout(30, TimeUnit.SECONDS)
            .build();
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    private final Context context;

    public MyOkHttpClient(Context context) {
        this.context = context;
    }

    public interface HttpCallBack {
        void onError(Request request, IOException e);

        void onSuccess(Request request, String result);
    }

    /** Posts json as the request body; an HTTP error status counts as an error. */
    public void asyncPost(String url, String json, HttpCallBack callBack) {
        enqueue(new Request.Builder().url(url).post(RequestBody.create(JSON, json)).build(), callBack);
    }

    public void asyncGet(String url, HttpCallBack callBack) {
        enqueue(new Request.Builder().url(url).build(), callBack);
    }

    private void enqueue(final Request request, final HttpCallBack callBack) {
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        callBack.onError(request, e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                final String body = response.body().string();
                final boolean ok = response.isSuccessful();
                final int code = response.code();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        if (ok) {
                            callBack.onSuccess(request, body);
                        } else {
                            callBack.onError(request, new IOException("HTTP " + code));
                        }
                    }
                });
            }
        });
    }
}
