/*
 * Stores five configuration maps in one private shared-preferences file, each as a Gson JSON
 * string under its own key. Reads never return null: a null context, an absent key or unreadable
 * JSON all give a new empty map. Writes with a null context are dropped.
 */
package com.platform.usercenter.configcenter.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/** Keeps the last fetched cloud configuration maps in shared preferences, one JSON map per kind. */
public final class ConfigBizSpHelper {
    private static final String SP_NAME = "uc_config_biz_sp";
    private static final String KEY_BIZ = "key_biz_config";
    private static final String KEY_TECH = "key_tech_config";
    private static final String KEY_KV_CONDITION = "key_kv_condition_config";
    private static final String KEY_KV_REALTIME = "key_kv_realtime_config";
    private static final String KEY_KV_UNIFORMITY = "key_kv_uniformity_config";
    /**
     * A HashMap<String, String> type built once, so every parse gives a HashMap of strings.
     */
    private static final Type MAP_TYPE = new TypeToken<HashMap<String, String>>() {
    }.getType();
    /**
     * Created when the class loads, so getInstance always returns this same object.
     */
    private static final ConfigBizSpHelper INSTANCE = new ConfigBizSpHelper();

    private final Gson mGson = new Gson();

    private ConfigBizSpHelper() {
    }

    public static ConfigBizSpHelper getInstance() {
        return INSTANCE;
    }

    private Map<String, String> get(Context context, String key) {
        if (context == null) return new HashMap<>();
        String json = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(key, null);
        if (json == null) return new HashMap<>();
        try {
            // Each call parses afresh, so changing the returned map does not change what is stored
            // until the map is set again. A stored JSON null gives null here, which becomes an
            // empty map.
            Map<String, String> map = mGson.fromJson(json, MAP_TYPE);
            return map == null ? new HashMap<>() : map;
        } catch (Exception e) {
            return new HashMap<>();
        }
    }

    private void set(Context context, String key, Map<String, String> map) {
        if (context == null) return;
        SharedPreferences sp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // A null map is stored as an empty JSON object, so the next get returns an empty map.
        // apply updates the in-memory preferences at once and writes to disk in the background.
        sp.edit().putString(key, mGson.toJson(map == null ? new HashMap<>() : map)).apply();
    }

    /**
     * The business map is also written by AppConfigViewModel after each successful fetch.
     */
    public Map<String, String> getBizConfig(Context context) {
        return get(context, KEY_BIZ);
    }

    public void setBizConfig(Context context, Map<String, String> map) {
        set(context, KEY_BIZ, map);
    }

    public Map<String, String> getTechConfig(Context context) {
        return get(context, KEY_TECH);
    }

    public void setTechConfig(Context context, Map<String, String> map) {
        set(context, KEY_TECH, map);
    }

    public Map<String, String> getKvConditionConfig(Context context) {
        return get(context, KEY_KV_CONDITION);
    }

    public void setKvConditionConfig(Context context, Map<String, String> map) {
        set(context, KEY_KV_CONDITION, map);
    }

    public Map<String, String> getKvRealtimeConfig(Context context) {
        return get(context, KEY_KV_REALTIME);
    }

    public void setKvRealtimeConfig(Context context, Map<String, String> map) {
        set(context, KEY_KV_REALTIME, map);
    }

    public Map<String, String> getKvUniformityConfig(Context context) {
        return get(context, KEY_KV_UNIFORMITY);
    }

    public void setKvUniformityConfig(Context context, Map<String, String> map) {
        set(context, KEY_KV_UNIFORMITY, map);
    }
}
