/*
 * Wraps one private preferences file, "usercenter_common_sp", in two ways: static typed getters
 * and setters that take a context and fall back to the default, or do nothing, when it is null,
 * and instance methods that always open the same file through BaseApp.mContext. Both forms
 * therefore see each other's values. Writes use apply, so they are visible in memory at once and
 * reach disk later, and no call reports a failed write.
 */
package com.platform.usercenter.tools.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.usercenter.BaseApp;

import java.util.HashMap;
import java.util.Map;

/**
 * Reads and writes the account code's common shared preferences: static helpers by context, and
 * an instance form (on the application context) that subclasses point at their own file.
 */
public class SPreferenceCommonHelper {
    private static final String SP_NAME = "usercenter_common_sp";

    public SPreferenceCommonHelper() {
    }

    /**
     * Opens the file through whichever context is passed; the platform caches the instance per
     * file name, so repeated calls are cheap.
     */
    private static SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    /**
     * A missing key or a null context gives "" here, and 0, 0L or false in the number and boolean
     * overloads below.
     */
    public static String getString(Context context, String key) {
        return getString(context, key, "");
    }

    public static String getString(Context context, String key, String defValue) {
        // A key stored with another type makes the platform getter throw ClassCastException.
        return context == null ? defValue : sp(context).getString(key, defValue);
    }

    public static void setString(Context context, String key, String value) {
        if (context != null) sp(context).edit().putString(key, value).apply();
    }

    public static long getLong(Context context, String key) {
        return getLong(context, key, 0L);
    }

    public static long getLong(Context context, String key, long defValue) {
        return context == null ? defValue : sp(context).getLong(key, defValue);
    }

    public static void setLong(Context context, String key, long value) {
        if (context != null) sp(context).edit().putLong(key, value).apply();
    }

    public static int getInt(Context context, String key) {
        return getInt(context, key, 0);
    }

    public static int getInt(Context context, String key, int defValue) {
        return context == null ? defValue : sp(context).getInt(key, defValue);
    }

    public static void setInt(Context context, String key, int value) {
        if (context != null) sp(context).edit().putInt(key, value).apply();
    }

    public static boolean getBoolean(Context context, String key) {
        return getBoolean(context, key, false);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return context == null ? defValue : sp(context).getBoolean(key, defValue);
    }

    public static void setBoolean(Context context, String key, boolean value) {
        if (context != null) sp(context).edit().putBoolean(key, value).apply();
    }

    public static void remove(Context context, String key) {
        if (context != null) sp(context).edit().remove(key).apply();
    }

    /**
     * Every instance method goes through here, so they share the static helpers' file and need
     * BaseApp.mContext set before use.
     */
    private static SharedPreferences common() {
        return sp(BaseApp.mContext);
    }

    /**
     * Picks the editor method by runtime type; anything else, Double included, is stored as its
     * string and null becomes "null", so put("k", 2.5d) then get gives the String "2.5".
     */
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = common().edit();
        if (object instanceof String) editor.putString(key, (String) object);
        else if (object instanceof Integer) editor.putInt(key, (Integer) object);
        else if (object instanceof Boolean) editor.putBoolean(key, (Boolean) object);
        else if (object instanceof Float) editor.putFloat(key, (Float) object);
        else if (object instanceof Long) editor.putLong(key, (Long) object);
        else editor.putString(key, String.valueOf(object));
        editor.apply();
    }

    /**
     * Returns the stored object as it is, with no conversion to defaultObject's type; the default
     * is used only when the key is absent.
     */
    public Object get(String key, Object defaultObject) {
        Map<String, ?> all = common().getAll();
        Object value = all.get(key);
        return value == null ? defaultObject : value;
    }

    public void remove(String key) {
        common().edit().remove(key).apply();
    }

    public void clear() {
        common().edit().clear().apply();
    }

    public boolean contains(String key) {
        return common().contains(key);
    }

    /**
     * A copy, so callers may change it without touching the preferences' own map.
     */
    public Map<String, Object> getAll() {
        return new HashMap<>(common().getAll());
    }
}
