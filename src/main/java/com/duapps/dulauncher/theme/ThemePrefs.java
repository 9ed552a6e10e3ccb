/*
 * Stores and reads boolean flags in one shared preferences file opened with MODE_MULTI_PROCESS,
 * using the application context.
 */
package com.duapps.dulauncher.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

public final class ThemePrefs {

	private static String prefsName = "launcher_theme";

	public static boolean saveFlag(String key, boolean value) {
		SharedPreferences preference = ThemeApplication.getContext()
				.getSharedPreferences(prefsName,
						Context.MODE_MULTI_PROCESS);
		Editor editor = preference.edit();
		editor.putBoolean(key, value);
		// commit writes synchronously and returns whether the write succeeded, which saveFlag
		// passes on.
		return editor.commit();
	}

	public static boolean loadFlag(String key, boolean defaultValue) {
		SharedPreferences preference = ThemeApplication.getContext()
				.getSharedPreferences(prefsName,
						Context.MODE_MULTI_PROCESS);
		return preference.getBoolean(key, defaultValue);
	}

}
