/*
 * Reads a string without throwing. A JSON null also gives "", and optString turns a number or a
 * boolean into its text.
 */
package com.platform.account.webview.util;

import org.json.JSONObject;

public final class JsonUtil2 {
    private JsonUtil2() {
    }

    /** The string at key, "" when the object or the key is missing. */
    public static String getJsonString(JSONObject object, String key) {
        if (object == null || key == null || object.isNull(key)) {
            return "";
        }
        return object.optString(key, "");
    }
}
