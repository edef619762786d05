/*
 * Builds the fixed-key string maps for the personal information page's trace events, one static
 * factory per event. Each factory fills a fresh HashMap with event_id, a type of "view" or "click"
 * and the log_tag "my_info". It then adds its arguments, converted through str, and returns the
 * map wrapped read-only.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "my_info" (personal information page) event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class MyInfoTrace {

    private MyInfoTrace() {
    }

    /**
     * A null argument stays null in the map instead of becoming the text "null"; anything else
     * goes through String.valueOf, so an Integer 3 becomes "3".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> page(Object nodeIds, Object redDotNodeIds) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "my_info");
        map.put("node_ids", str(nodeIds));
        map.put("red_dot_node_ids", str(redDotNodeIds));
        // The returned map throws UnsupportedOperationException on put, so a caller that needs
        // extra keys must copy it first.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> abilityBtn(Object name, Object nodeId, Object redDot) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "ability_btn");
        map.put("type", "click");
        map.put("log_tag", "my_info");
        map.put("name", str(name));
        map.put("node_id", str(nodeId));
        map.put("red_dot", str(redDot));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> birthdayPreserve(Object result, Object birthday) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "birthday_preserve");
        map.put("type", "view");
        map.put("log_tag", "my_info");
        map.put("result", str(result));
        map.put("birthday", str(birthday));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Carries only the three fixed keys, because this event takes no values.
     */
    @NonNull
    public static Map<String, String> omojiBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "omoji_btn");
        map.put("type", "click");
        map.put("log_tag", "my_info");
        return Collections.unmodifiableMap(map);
    }
}
