/*
 * Reads and writes int values in the private "config" preferences file, so any context can share
 * them.
 */
package com.belrerel.charge.common.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 配置存取: int values in the app's SharedPreferences.
 */
public class PreferenceHelper {

	private static final String NAME = "config";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static int getInt(Context context, String key, int defValue) {
		return prefs(context).getInt(key, defValue);
	}

	public static void putInt(Context context, String key, int value) {
		// apply updates memory at once and writes to disk later, so a getInt right after sees the
		// new value.
		prefs(context).edit().putInt(key, value).apply();
	}
}
