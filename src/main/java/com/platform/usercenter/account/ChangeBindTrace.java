/*
 * Builds the read-only maps for the "change_bind" log tag. Each of the three view factories
 * creates a new HashMap, writes event_id, type and log_tag, stores the caller's value as text
 * under event_id_login_register, and returns an unmodifiable wrapper. No state is shared between
 * calls.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "change_bind" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class ChangeBindTrace {

    private ChangeBindTrace() {
    }

    /**
     * Returns null for null rather than the text "null", so a missing value stays a null entry
     * under its key.
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> keepBind(Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "keep_bind");
        map.put("type", "view");
        map.put("log_tag", "change_bind");
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> page(Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "change_bind");
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }

    /**
     * All three factories write the same extra key, so only event_id tells keep_bind, page and
     * rebind apart.
     */
    @NonNull
    public static Map<String, String> rebind(Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "rebind");
        map.put("type", "view");
        map.put("log_tag", "change_bind");
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }
}
