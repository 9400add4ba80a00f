package com.lorvolia.gtlcp.utils;

import com.google.gson.Gson;

/**
 * One shared Gson for turning beans into JSON and back.
 */
public class GsonHelper {

    private static final Gson GSON = new Gson();

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }

    public static <T> T toType(String json, Class<T> type) {
        return GSON.fromJson(json, type);
    }
}
