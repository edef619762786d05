package com.android.realme2.app.base;

import com.android.realme2.utils.MMKVSPUtils;

/**
 * The community's cached settings (session, tokens, keywords, first-run flags), kept in the
 * community preference store.
 */
public final class Config {

    private Config() {
    }

    public static String getString(String key) {
        return MMKVSPUtils.getString(key);
    }

    public static void putString(String key, String value) {
        MMKVSPUtils.put(key, value == null ? "" : value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKVSPUtils.getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        MMKVSPUtils.put(key, value);
    }

    public static void remove(String... keys) {
        for (String key : keys) {
            MMKVSPUtils.remove(key);
        }
    }
}
