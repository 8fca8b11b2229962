package Utils;

import android.content.Context;
import android.preference.PreferenceManager;

/**
 * Keeps every value as a string in the app's default SharedPreferences.
 */
public class PrefLoader {

	/**
	 * Reads the value as an int, 0 when it is unset.
	 */
	public static int LoadPref(String key, Context context) {
		return Integer.parseInt(PreferenceManager.getDefaultSharedPreferences(context).getString(key, "0"));
	}

	public static void SavePref(String key, String value, Context context) {
		SavePrefString(key, value, context);
	}

	/**
	 * Returns "" when the value is unset.
	 */
	public static String LoadPrefString(String key, Context context) {
		return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
	}

	public static void SavePrefString(String key, String value, Context context) {
		PreferenceManager.getDefaultSharedPreferences(context).edit().putString(key, value).commit();
	}
}
