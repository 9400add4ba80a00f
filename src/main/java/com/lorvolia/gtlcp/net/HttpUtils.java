/*
 * Static helpers that post asynchronously through OkHttpUtils. Two generic methods send either a
 * form field named paramMap or a raw JSON body, and report the result string or an error text to
 * an MCallBack. Two fire-and-forget methods record a menu click and acknowledge a pushed message,
 * and only log what comes back. Requests from postParams and postJson all carry the same "TAG"
 * tag.
 */
package com.lorvolia.gtlcp.net;

import android.util.Log;

import com.lorvolia.gtlcp.LatteApplication;
import com.lorvolia.gtlcp.config.ModelConstant;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Request;
import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.StringCallback;

import org.json.JSONObject;

public class HttpUtils {

    /**
     * The JSON string is sent as the value of a single form parameter, paramMap, not as the
     * request body.
     */
    public static void postParams(final String url, String paramsJson, final MCallBack mCallBack) {
        OkHttpUtils
                .post()
                .url(url)
                .tag("TAG")
                .addParams("paramMap", paramsJson)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        try {
                            Log.d("ERROR", url);
                            mCallBack.onFailure("网络不稳定，请稍后" + url.substring(6, 13) + e.getMessage());
                            e.printStackTrace();
                        } catch (Exception e1) {
                            mCallBack.onFailure("网络不稳定，请稍后");
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("success--", response);
                        // An exception thrown by the caller's onSucced, for instance while parsing
                        // the response, is printed here and goes no further.
                        try {
                            mCallBack.onSucced(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /**
     * Same flow as postParams, but paramsJson is the whole request body with a JSON UTF-8 content
     * type, and a failure message carries the full URL.
     */
    public static void postJson(final String url, String paramsJson, final MCallBack mCallBack) {
        OkHttpUtils
                .postString()
                .url(url)
                .tag("TAG")
                .content(paramsJson)
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        try {
                            Log.d("ERROR", url);
                            mCallBack.onFailure("网络不稳定，请稍后" + url + e.getMessage());
                            e.printStackTrace();
                        } catch (Exception e1) {
                            mCallBack.onFailure("网络不稳定，请稍后");
                            e1.printStackTrace();
                        }
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("success--", response);
                        try {
                            mCallBack.onSucced(response);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });
    }

    /** 菜单点击统计*/
    public static void addUserMenuFunction(String functionId)
    {
        // Builds the body for a menu click record. If reading the current user throws, the catch
        // swallows it and functionId is never added, so the request goes out as an empty JSON
        // object.
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put("userId",LatteApplication.instance.getCurrentUser().getUserId());
            jsonObject.put("functionId",functionId);
        }catch (Exception e){e.getMessage();}
        // Posted as the paramMap form field, like postParams, but with no tag and no caller
        // callback; the outcome only reaches the log.
        OkHttpUtils
                .post()
                .url(ModelConstant.USER_URL+ "/user/menuFunction/addFunctionClick.do?")
                .addParams("paramMap", jsonObject.toString())
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.e("addUserMenuFunction--", response);
                    }
                });
    }
    /**
     * Acknowledges a pushed message by posting its id and channel as a JSON body to the message
     * server; the outcome is only logged.
     */
    public static void pushMesAck(String msgId,String msgChannel)
    {
        JSONObject jsonObject =new JSONObject();
        try {
            jsonObject.put("msgId",msgId);
            jsonObject.put("msgChannel",msgChannel);
        }catch (Exception e){e.printStackTrace();}
        OkHttpUtils
                .postString()
                .url(ModelConstant.IM_URL+ "/message/pushMesAck.do")
                .content(jsonObject.toString())
                .mediaType(MediaType.parse("application/json; charset=utf-8"))
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Request request, Exception e) {
                            e.printStackTrace();
                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("pushMesAck",response);
                    }
                });
    }

}
