/*
 * Builds read-only view maps under the third_old log tag for three events; thirdBind takes no
 * values and yields only the three fixed entries.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "third_old" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class ThirdOldTrace {

    private ThirdOldTrace() {
    }

    /**
     * Null in gives null out; anything else goes through String.valueOf, so 42L becomes "42".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> thirdActivity(Object eventId1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "third_activity");
        map.put("type", "view");
        map.put("log_tag", "third_old");
        map.put("event_id_1", str(eventId1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * With no arguments, every call gives an equal three-entry map of event_id, type and log_tag.
     */
    @NonNull
    public static Map<String, String> thirdBind() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "third_bind");
        map.put("type", "view");
        map.put("log_tag", "third_old");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The first value is kept under "ssoid" as text; a null keeps the key with a null value.
     */
    @NonNull
    public static Map<String, String> thirdLogin(Object ssoid, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "third_login");
        map.put("type", "view");
        map.put("log_tag", "third_old");
        map.put("ssoid", str(ssoid));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }
}
