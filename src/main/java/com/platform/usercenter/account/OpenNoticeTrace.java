/*
 * Builds the open_notice view events as read-only string maps. Each holds the fixed event_id, type
 * view and log_tag, plus any caller values turned into text by str. Calls share no state.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "open_notice" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class OpenNoticeTrace {

    private OpenNoticeTrace() {
    }

    /**
     * Null stays null; any other value becomes its String.valueOf text, so 42 gives "42".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * The caller's value is only turned into text by str and stored under encry_code; nothing here
     * encodes or changes its content.
     */
    @NonNull
    public static Map<String, String> dispatchLogin(Object encryCode) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "dispatch_login");
        map.put("type", "view");
        map.put("log_tag", "open_notice");
        map.put("encry_code", str(encryCode));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> dispatchSuccess(Object loginType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "dispatch_success");
        map.put("type", "view");
        map.put("log_tag", "open_notice");
        map.put("login_type", str(loginType));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The login and register notices carry only the three fixed keys.
     */
    @NonNull
    public static Map<String, String> noticeSuccessLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "notice_success_login");
        map.put("type", "view");
        map.put("log_tag", "open_notice");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> noticeSuccessRegister() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "notice_success_register");
        map.put("type", "view");
        map.put("log_tag", "open_notice");
        return Collections.unmodifiableMap(map);
    }
}
