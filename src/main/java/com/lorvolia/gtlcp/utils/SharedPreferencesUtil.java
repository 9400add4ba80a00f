package com.lorvolia.gtlcp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Login data in a named SharedPreferences file: getInstance opens the file, putData writes to it,
 * clear empties it on logout.
 */
public class SharedPreferencesUtil {

    private static final String DEFAULT_NAME = "userInfo";
    private static SharedPreferencesUtil instance;
    private static SharedPreferences preferences;

    private SharedPreferencesUtil() {
    }

    public static synchronized SharedPreferencesUtil getInstance(Context context, String name) {
        if (instance == null) {
            instance = new SharedPreferencesUtil();
        }
        preferences = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return instance;
    }

    /** Stores a String, Integer, Long, Float or Boolean; anything else is stored as its text. */
    public static void putData(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value == null ? null : value.toString());
        }
        editor.apply();
    }

    /** Empties the opened file, or the "userInfo" file when none was opened yet. */
    public static void clear(Context context) {
        SharedPreferences prefs = preferences != null ? preferences
                : context.getApplicationContext().getSharedPreferences(DEFAULT_NAME, Context.MODE_PRIVATE);
        prefs.edit().clear().apply();
    }
}
