/*
 * Reads and writes single long and string values in one private preferences file; every call looks
 * that file up again from the given context, so nothing is held between calls.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The statistics recorder's values, kept in the app's private preferences.
 */
public final class SharedPrefsUtil {
    private static final String PREFS_NAME = "statistics_record";

    private SharedPrefsUtil() {
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static long getLong(Context context, String key, long defValue) {
        return prefs(context).getLong(key, defValue);
    }

    public static String getString(Context context, String key, String defValue) {
        return prefs(context).getString(key, defValue);
    }

    public static void putLong(Context context, String key, long value) {
        // apply() makes the value visible to the next read at once and writes it to disk in the
        // background, reporting no failure.
        prefs(context).edit().putLong(key, value).apply();
    }

    public static void putString(Context context, String key, String value) {
        prefs(context).edit().putString(key, value).apply();
    }
}
