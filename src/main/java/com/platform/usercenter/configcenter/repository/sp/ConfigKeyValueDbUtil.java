/*
 * Adapts ConfigDatabase to the key-value interface. Every read and write is sent to the background
 * work executor, and results come back through LiveData or callbacks. String sets are stored as
 * Gson JSON arrays. Database and parse failures are logged and treated as a missing value.
 */
package com.platform.usercenter.configcenter.repository.sp;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.platform.usercenter.configcenter.core.ConfigCallback;
import com.platform.usercenter.configcenter.core.ConfigCommonResponse;
import com.platform.usercenter.configcenter.core.IKeyValueInterface;
import com.platform.usercenter.configcenter.repository.db.ConfigDatabase;
import com.platform.usercenter.tools.log.UCLogUtil;
import com.platform.usercenter.tools.thread.BackgroundExecutor;

import java.util.HashSet;
import java.util.Set;

/**
 * The configuration key-value store on ConfigDatabase; every read and write runs on a worker
 * thread, string sets are kept as JSON arrays. A missing key answers with an error response.
 */
public class ConfigKeyValueDbUtil implements IKeyValueInterface {
    private static final String TAG = "ConfigKeyValueDbUtil";
    private final Gson mGson = new Gson();

    @Override
    public LiveData<String> getString(String key) {
        MutableLiveData<String> data = new MutableLiveData<>();
        // Posts null for a missing key, whereas the callback form below answers with an error.
        BackgroundExecutor.getWorkExecutor().execute(() -> data.postValue(read(key)));
        return data;
    }

    @Override
    public void getString(String key, ConfigCallback<String> callback) {
        // The callback runs on the worker thread, not the caller's.
        BackgroundExecutor.getWorkExecutor().execute(() -> {
            String value = read(key);
            if (callback != null) {
                callback.onResponse(value == null ? ConfigCommonResponse.error("no value of " + key)
                        : ConfigCommonResponse.success(value));
            }
        });
    }

    @Override
    public void setString(String key, String value) {
        // Runs later with no result, so the caller is never told if the write fails.
        BackgroundExecutor.getWorkExecutor().execute(() -> write(key, value));
    }

    @Override
    public void setStringSet(String key, Set<String> values) {
        // A null set stores null, which every later read treats as missing.
        BackgroundExecutor.getWorkExecutor().execute(() -> write(key, values == null ? null : mGson.toJson(values)));
    }

    @Override
    public void getStringSet(String key, ConfigCallback<Set<String>> callback) {
        BackgroundExecutor.getWorkExecutor().execute(() -> {
            Set<String> set = null;
            String json = read(key);
            try {
                // Example: stored ["a","b"] reads back as a HashSet {a, b}. Malformed JSON is
                // logged and answered like a missing key.
                set = json == null ? null : mGson.fromJson(json, new TypeToken<HashSet<String>>() {
                }.getType());
            } catch (Exception e) {
                UCLogUtil.e(TAG, "getStringSet " + e.getMessage());
            }
            if (callback != null) {
                callback.onResponse(set == null ? ConfigCommonResponse.error("no value of " + key)
                        : ConfigCommonResponse.success(set));
            }
        });
    }

    /**
     * Database failures become null, so callers cannot tell them from an absent key.
     */
    private String read(String key) {
        try {
            return ConfigDatabase.getInstance().get(key);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "read " + e.getMessage());
            return null;
        }
    }

    private void write(String key, String value) {
        try {
            ConfigDatabase.getInstance().put(key, value);
        } catch (Exception e) {
            UCLogUtil.e(TAG, "write " + e.getMessage());
        }
    }
}
