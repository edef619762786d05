package com.android.realme2.utils;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.lanmenix.base.util.PreferenceHelper;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

/**
 * Util of mmkv
 */
@SuppressLint("ApplySharedPref")
public final class MMKVSPUtils {

    /**
     * Every accessor below goes through PreferenceHelper.getInstance with this name, so renaming
     * it points all reads and writes at a different, empty store.
     */
    private static final String SP_NAME = "realmeCommunity";


    /**
     * clear Clear in realmeCommunity database
     *
     */
    public static void clear() {
        // Removes every key in the store, including ones written by other callers of this class,
        // not only the keys set here.
        PreferenceHelper prefHelper = PreferenceHelper.getInstance(SP_NAME);
        prefHelper.clear();
    }

    /**
     * contains indicates whether the specified item
     *
     * @param key key
     * @return true if exist
     */
    public static boolean contains(@NonNull String key) {
        return PreferenceHelper.getInstance(SP_NAME).contains(key);
    }

    /**
     * getAll return a Map set in realmeCommunity db,
     *
     * @return Map
     */
    public static Map<String, ?> getAll() {
        // The map holds every stored entry with values of mixed types, so callers must check or
        // cast each value themselves.
        return PreferenceHelper.getInstance(SP_NAME).getAll();
    }

    /**
     * getBoolean return a boolean value set in realmeCommunity db, false by default
     *
     * @param key   key
     * @return value
     */
    public static boolean getBoolean(@NonNull String key) {
        // A missing key reads as false, the same as a stored false; call contains to tell the two
        // apart.
        return PreferenceHelper.getInstance(SP_NAME).getBoolean(key, false);
    }

    /**
     * getFloat return a float value set in realmeCommunity db, -1 by default
     *
     * @param key   key
     * @return value
     */
    public static float getFloat(@NonNull String key) {
        // A missing key reads as -1, so a stored -1 looks the same as an absent one; use the
        // two-argument overload where -1 is a valid value.
        return PreferenceHelper.getInstance(SP_NAME).getFloat(key, -1f);
    }

    /**
     * getInt return a int value set in realmeCommunity db, -1 by default
     *
     * @param key   key
     * @return value
     */
    public static int getInt(@NonNull String key) {
        // Defaults to -1 when the key is absent, which clashes with a stored -1 in the same way as
        // getFloat.
        return PreferenceHelper.getInstance(SP_NAME).getInt(key, -1);
    }

    /**
     * getLong return a long value set in realmeCommunity db, -1 by default
     *
     * @param key   key
     * @return value
     */
    public static long getLong(@NonNull String key) {
        // Defaults to -1L when absent; a stored -1L reads the same.
        return PreferenceHelper.getInstance(SP_NAME).getLong(key, -1L);
    }

    /**
     * getString return a string value set in realmeCommunity db, empty by default
     *
     * @param key   key
     * @return value
     */
    public static String getString(@NonNull String key) {
        // A missing key returns an empty string, never null, so callers can call string methods
        // without a null check.
        return PreferenceHelper.getInstance(SP_NAME).getString(key, "");
    }

    /**
     * getStringSet return a set in realmeCommunity db, empty by default
     *
     * @param key   key
     * @return value
     */
    public static Set<String> getStringSet(@NonNull String key) {
        // The default is the shared immutable empty set, so adding to the result of a missing key
        // throws UnsupportedOperationException.
        return PreferenceHelper.getInstance(SP_NAME).getStringSet(key, Collections.<String>emptySet());
    }

    /**
     * isSpace detect if the string is blank
     *
     * @param s   string
     * @return true if blank
     */
    private static boolean isSpace(String s) {
        // Null and "" both count as blank here, before the loop runs.
        if (TextUtils.isEmpty(s)) {
            return true;
        }
        for (int i = 0, len = s.length(); i < len; ++i) {
            // One non-whitespace character is enough to return false; "  a " is not blank, "\t\n "
            // is.
            if (!Character.isWhitespace(s.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Put a string into MMKV
     *
     * @param key   key
     * @param value value
     */
    public static void put(@NonNull String key, @NonNull String value) {
        // Each put overload picks the typed putter from the value's static type, so put(k, 1)
        // stores an int, while put(k, 1L) and put(k, 1f) store a long and a float.
        PreferenceHelper.getInstance(SP_NAME).putString(key, value);
    }

    /**
     * Remove a item in the map,if it currently existed
     *
     * @param key   key
     */
    public static void remove(@NonNull String key) {
        PreferenceHelper.getInstance(SP_NAME).remove(key);
    }

    /**
     * get Boolean value via specified key and default value
     */
    public static boolean getBoolean(@NonNull String key, boolean defaultValue) {
        // Unlike the one-argument overload, the caller chooses what a missing key reads as.
        return PreferenceHelper.getInstance(SP_NAME).getBoolean(key, defaultValue);
    }

    /**
     * get Float value via specified key and default value
     */
    public static float getFloat(@NonNull String key, float defaultValue) {
        return PreferenceHelper.getInstance(SP_NAME).getFloat(key, defaultValue);
    }

    /**
     * get int value via specified key and default value
     */
    public static int getInt(@NonNull String key, int defaultValue) {
        return PreferenceHelper.getInstance(SP_NAME).getInt(key, defaultValue);
    }

    /**
     * get long value via specified key and default value
     */
    public static long getLong(@NonNull String key, long defaultValue) {
        return PreferenceHelper.getInstance(SP_NAME).getLong(key, defaultValue);
    }

    /**
     * get string value via specified key and default value
     */
    public static String getString(@NonNull String key, @NonNull String defaultValue) {
        return PreferenceHelper.getInstance(SP_NAME).getString(key, defaultValue);
    }

    /**
     * get string set via specified key and default value
     */
    public static Set<String> getStringSet(@NonNull String key, @NonNull Set<String> defaultValue) {
        // Whatever set the caller passes comes back as is when the key is absent.
        return PreferenceHelper.getInstance(SP_NAME).getStringSet(key, defaultValue);
    }

    /**
     * Put a int into MMKV
     */
    public static void put(@NonNull String key, int value) {
        // Reading this key later needs getInt; the getter has to match the type the value was
        // stored with.
        PreferenceHelper.getInstance(SP_NAME).putInt(key, value);
    }

    /**
     * Put a long into MMKV
     */
    public static void put (@NonNull String key, long value) {
        PreferenceHelper.getInstance(SP_NAME).putLong(key, value);
    }

    /**
     * Put a float into MMKV
     */
    public static void put(@NonNull String key, float value) {
        PreferenceHelper.getInstance(SP_NAME).putFloat(key, value);
    }

    /**
     * Put a boolean into MMKV
     */
    public static void put(@NonNull String key, boolean value) {
        PreferenceHelper.getInstance(SP_NAME).putBoolean(key, value);
    }

    /**
     * Put a set into MMKV
     */
    public static void put(@NonNull String key, @NonNull Set<String> value) {
        PreferenceHelper.getInstance(SP_NAME).putStringSet(key, value);
    }
}
