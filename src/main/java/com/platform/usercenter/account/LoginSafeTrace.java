/*
 * Builds the login_safe click events as read-only string maps. Each method puts the fixed
 * event_id, type click and log_tag, then the caller's values through str, and wraps the map so it
 * cannot be changed. No state is shared between calls.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "login_safe" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class LoginSafeTrace {

    private LoginSafeTrace() {
    }

    /**
     * Keeps null as null and turns everything else into its String.valueOf text.
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The caller's value goes under event_id_login_safe, a key apart from event_id, so it never
     * overwrites the fixed event name.
     */
    @NonNull
    public static Map<String, String> bindBtn(Object eventIdLoginSafe) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bind_btn");
        map.put("type", "click");
        map.put("log_tag", "login_safe");
        map.put("event_id_login_safe", str(eventIdLoginSafe));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> cancelDialogBtn(Object eventIdLoginSafe) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "cancel_dialog_btn");
        map.put("type", "click");
        map.put("log_tag", "login_safe");
        map.put("event_id_login_safe", str(eventIdLoginSafe));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> unbindBtn(Object eventIdLoginSafe) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "unbind_btn");
        map.put("type", "click");
        map.put("log_tag", "login_safe");
        map.put("event_id_login_safe", str(eventIdLoginSafe));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The only event here with a second value, stored under value_1.
     */
    @NonNull
    public static Map<String, String> unbindDialogBtn(Object value1, Object eventIdLoginSafe) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "unbind_dialog_btn");
        map.put("type", "click");
        map.put("log_tag", "login_safe");
        map.put("value_1", str(value1));
        map.put("event_id_login_safe", str(eventIdLoginSafe));
        return Collections.unmodifiableMap(map);
    }
}
