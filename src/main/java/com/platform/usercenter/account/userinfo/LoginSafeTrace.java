/*
 * Builds the single read-only map for a click on the login_safe entry; it takes no values, so
 * every call gives the same three keys.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The settings' "login_safe" entry event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class LoginSafeTrace {

    private LoginSafeTrace() {
    }

    @NonNull
    public static Map<String, String> click() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_safe_click");
        map.put("type", "click");
        map.put("log_tag", "login_safe");
        // Each call builds a new map; nothing is cached or shared between calls.
        return Collections.unmodifiableMap(map);
    }
}
