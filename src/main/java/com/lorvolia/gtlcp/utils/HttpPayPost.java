package com.lorvolia.gtlcp.utils;

import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Blocking form post to the pay service; callers run it on their own thread.
 */
public class HttpPayPost {

    /** Posts params as a form and returns the body, or "" on any failure. */
    public String httpPost(String url, Map<String, String> params) {
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        Request request = new Request.Builder().url(url).post(form.build()).build();
        try {
            Response response = MyOkHttpClient.CLIENT.newCall(request).execute();
            try {
                return response.isSuccessful() ? response.body().string() : "";
            } finally {
                response.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }
}
