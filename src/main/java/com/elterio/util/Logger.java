/*
 * Wraps android.util.Log so each call writes only while DEBUG is true. log writes at error level
 * under the fixed TAG, and the other methods take the caller's tag at error, info or debug level.
 */
package com.elterio.util;

import android.os.Environment;
import android.util.Log;

import com.elterio.settings.Settings;

import java.text.SimpleDateFormat;
import java.util.Locale;

public final class Logger {

	/**
	 * Copied from Settings.enabled once, when the class loads, so later changes there are not seen
	 * here.
	 */
	private static boolean DEBUG = Settings.enabled;
	private static String TAG = "MyLog";
	@SuppressWarnings("unused")
	private static final String LOG_STORAGE = Environment
			.getExternalStorageDirectory().getPath() + "/myLog/general.txt";
	@SuppressWarnings("unused")
	private static SimpleDateFormat sdf = new SimpleDateFormat(
			"[yyyy-MM-dd HH:mm:ss]", Locale.ENGLISH);

	public static void log(String text) {
		if (DEBUG)
			Log.e(TAG, text);
	}

	/**
	 * Same gate as log, but logs under the caller's tag instead of TAG.
	 */
	public static void logErrorWithTag(String tag, String text) {
		if (DEBUG)
			Log.e(tag, text);
	}

	public static void info(String tag, String text) {
		if (DEBUG)
			Log.i(tag, text);
	}

	public static void debug(String tag, String text) {
		if (DEBUG)
			Log.d(tag, text);
	}

}
