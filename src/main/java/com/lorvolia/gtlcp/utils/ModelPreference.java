package com.lorvolia.gtlcp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * App flags and small values (first start, privacy and permission prompts, values the web pages
 * store) kept in one SharedPreferences file.
 */
public class ModelPreference {

    private static final String NAME = "model_preference";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static void putBoolean(Context context, String key, boolean value) {
        prefs(context).edit().putBoolean(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return prefs(context).getBoolean(key, defValue);
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }
}
