/*
 * OkHttp interceptor that lets each request run first, then logs its headers, URL and body lines
 * under one tag, and hands back a rebuilt copy of the response.
 */
package com.lorvolia.gtlcp.listener;

import android.util.Log;

import com.squareup.okhttp.Interceptor;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Iterator;

import okio.BufferedSource;

public class LoggerInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {

        //这个chain里面包含了request和response，所以你要什么都可以从这里拿
        Request request = chain.request();
        // The call completes before any logging, so the logging below sees the finished response;
        // an IOException thrown here goes straight to the caller.
        Response response = chain.proceed(request);
        try {
            //输出header，url和返回结果
            Iterator<String> iterable = request.headers().toMultimap().keySet().iterator();
            while (iterable.hasNext()) {
                String key = iterable.next();
                Log.e("zp_test", "header: {" + key + " : " + request.headers().toMultimap().get(key) + "}");
            }
            Log.e("zp_test", "url: " + request.url());

            ResponseBody responseBody = response.body();
            //先缓冲整个响应体，只读取副本，以免消耗掉返回给调用方的数据
            BufferedSource source = responseBody.source();
            // Pulls the whole body into the source's buffer. Cloning that buffer on the next line
            // lets the log read every byte while the original stays unread for whoever consumes
            // the response.
            source.request(Long.MAX_VALUE);
            BufferedReader reader = new BufferedReader(new InputStreamReader(source.buffer().clone().inputStream(), "utf-8"));
            String res = null;
            while ((res = reader.readLine()) != null) {
                Log.e("zp_test", "response: " + res);
            }
        } catch (Exception e) {
            // Any failure while logging, such as a response without a body, is only printed, and
            // the response is still returned.
            Log.e("zp_test", "异常");
            e.printStackTrace();
        }
        return response.newBuilder()
                .build();
    }

}
