/*
 * Stores and reads loose key/value data in a private SharedPreferences file named by SP_NAME,
 * behind one process-wide instance returned by getInstance. Each call fetches the preferences
 * again from the application context. put and get choose the typed accessor from the runtime class
 * of the value or the default, so a value must be read back with a default of the same type it was
 * written with.
 */
package com.platform.usercenter.core.manager;

import android.content.Context;
import android.content.SharedPreferences;

import com.platform.usercenter.tools.storage.SPreferenceCommonHelper;

import java.util.Map;

/**
 * 不是账户信息的 外延存储
 *
 */
public final class AccountSpHelper extends SPreferenceCommonHelper {
    public static final String KEY_ACCOUNT_CONFILICT_PREFIX = "account_conflict_";
    private static final String SP_NAME = "account_sp";

    /**
     * Built lazily on the first getInstance call. The synchronized method keeps two threads from
     * creating two instances, and any context passed on later calls is ignored.
     */
    private static AccountSpHelper INSTANCE = null;

    private final Context context;

    private AccountSpHelper(Context aContext) {
        // Holding the application context rather than the caller's context keeps this singleton
        // from retaining a shorter-lived context.
        context = aContext.getApplicationContext();
    }

    public static synchronized AccountSpHelper getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new AccountSpHelper(context);
        }
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    private SharedPreferences.Editor editors() {
        return preferences().edit();
    }

    @Override
    public void put(String key, Object object) {
        SharedPreferences.Editor editor = editors();
        if (object instanceof String) {
            editor.putString(key, (String) object);
        } else if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type is stored as its toString text, so get can read it back only with a
            // String default. The value must be non-null because of this toString call.
            editor.putString(key, object.toString());
        }
        // apply writes to disk asynchronously and returns no success flag. Later reads in the same
        // process already see the new value.
        editor.apply();
    }

    @Override
    public Object get(String key, Object defaultObject) {
        SharedPreferences preferences = preferences();
        if (defaultObject instanceof String) {
            return preferences.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return preferences.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return preferences.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return preferences.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return preferences.getLong(key, (Long) defaultObject);
        } else {
            // A null default, or a default of any other type, returns null even when the key
            // exists; for example, get(key, 3.0d) with a Double default gives null.
            return null;
        }
    }

    @Override
    public void remove(String key) {
        SharedPreferences.Editor editor = editors();
        editor.remove(key);
        editor.apply();
    }

    @Override
    public void clear() {
        SharedPreferences.Editor editor = editors();
        editor.clear();
        editor.apply();
    }

    @Override
    public boolean contains(String key) {
        return preferences().contains(key);
    }

    @Override
    public Map<String, Object> getAll() {
        // The unchecked cast only changes the map's value type parameter; each entry keeps the
        // type it was stored with.
        return (Map<String, Object>) preferences().getAll();
    }

}
