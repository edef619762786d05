/*
 * Wraps the JSON arguments of one JS call and reads typed values from them with fallbacks. A null
 * object becomes an empty one, so every getter works on a real object, and absent keys give null
 * or the caller's default.
 */
package com.heytap.webpro.jsapi;

import org.json.JSONObject;

/** The arguments of one JS call: the JSON object the page passed. */
public class JsApiParam {
    private final JSONObject json;

    public JsApiParam(JSONObject json) {
        this.json = json == null ? new JSONObject() : json;
    }

    public JSONObject getJsonObject() {
        return json;
    }

    /** The string at key, null when absent. */
    public String getString(String key) {
        // isNull is true both for a missing key and for an explicit JSON null, so either gives
        // null; other values come back as text, so a number 5 is returned as "5".
        return json.isNull(key) ? null : json.optString(key);
    }

    public String getString(String key, String defaultValue) {
        String value = getString(key);
        return value == null ? defaultValue : value;
    }

    public String getStringOrDefault(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return json.optInt(key, defaultValue);
    }

    public long getLong(String key, long defaultValue) {
        return json.optLong(key, defaultValue);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return json.optBoolean(key, defaultValue);
    }

    @Override
    public String toString() {
        return json.toString();
    }
}
