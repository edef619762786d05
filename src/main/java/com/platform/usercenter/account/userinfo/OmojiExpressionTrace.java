/*
 * Builds the read-only trace maps for the omoji_expression screen: a page view, a click on the
 * create button, and a view when creation succeeds. Each factory fills a fresh HashMap with the
 * three fixed keys plus omoji_name, converted by str.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "omoji_expression" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class OmojiExpressionTrace {

    private OmojiExpressionTrace() {
    }

    /**
     * Keeps null as a null map value; any other object becomes String.valueOf(value).
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> page(Object omojiName) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "omoji_expression");
        map.put("omoji_name", str(omojiName));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The three events differ only in event_id and type, and all carry the same omoji_name key.
     */
    @NonNull
    public static Map<String, String> createBtn(Object omojiName) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "create_btn");
        map.put("type", "click");
        map.put("log_tag", "omoji_expression");
        map.put("omoji_name", str(omojiName));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> createSuccess(Object omojiName) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "create_success");
        map.put("type", "view");
        map.put("log_tag", "omoji_expression");
        map.put("omoji_name", str(omojiName));
        return Collections.unmodifiableMap(map);
    }
}
