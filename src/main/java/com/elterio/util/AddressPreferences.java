/*
 * Persists and reads one saved address string in a private SharedPreferences file through static
 * calls that share one lazily created instance. That instance keeps the SharedPreferences got from
 * the first Context given and reuses it afterwards.
 */
package com.elterio.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class AddressPreferences {
	private static AddressPreferences instance;
	private String prefsName = "my_infos";
	private SharedPreferences preferences;

	public static String getSavedAddress(Context context) {
		SharedPreferences prefs = getInstance().getPreferences(context);
		// Yields an empty string when no address has been saved yet.
		return prefs.getString("saved_address", "");
	}

	public static void saveAddress(final Context context, final String address) {
		SharedPreferences prefs = getInstance().getPreferences(context);
		prefs.edit().putString("saved_address", address).commit();
	}

	private static AddressPreferences getInstance() {
		if (instance == null) {
			instance = new AddressPreferences();
		}

		return instance;
	}

	private SharedPreferences getPreferences(Context context) {
		if (preferences == null) {
			preferences = context.getSharedPreferences(prefsName,
					Context.MODE_PRIVATE);
		}

		return preferences;
	}
}
