/*
 * Keeps one helper per preferences file name for the whole process. Reads go straight to
 * SharedPreferences, and every write goes through write, which picks commit or apply.
 */
package com.platform.account.webview.util;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

/** A named SharedPreferences file; with sync, each write is committed before the call returns. */
public final class SharedPrefHelper {
    /**
     * Keyed by name only. The sync flag of the first getInstance for a name therefore sticks, and
     * later calls asking otherwise get that same helper.
     */
    private static final Map<String, SharedPrefHelper> INSTANCES = new HashMap<>();

    private final SharedPreferences prefs;
    private final boolean sync;

    private SharedPrefHelper(Context context, String name, boolean sync) {
        this.prefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.sync = sync;
    }

    public static synchronized SharedPrefHelper getInstance(Context context, String name, boolean sync) {
        SharedPrefHelper helper = INSTANCES.get(name);
        if (helper == null) {
            // The application context is used, so a stored helper does not keep an Activity alive.
            helper = new SharedPrefHelper(context.getApplicationContext(), name, sync);
            INSTANCES.put(name, helper);
        }
        return helper;
    }

    public void putString(String key, String value) {
        write(prefs.edit().putString(key, value));
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getAll() {
        return (Map<String, Object>) prefs.getAll();
    }

    public void remove(String key) {
        write(prefs.edit().remove(key));
    }

    public void clear() {
        write(prefs.edit().clear());
    }

    private void write(SharedPreferences.Editor editor) {
        if (sync) {
            // commit blocks until the file is written, and its result is dropped. apply updates
            // memory at once and writes to disk in the background.
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
