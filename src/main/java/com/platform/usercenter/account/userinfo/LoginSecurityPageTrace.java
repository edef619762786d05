/*
 * Builds a read-only click event map for the security verify tab of the login_security_page tag,
 * adding the caller's service name as text.
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "login_security_page" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class LoginSecurityPageTrace {

    private LoginSecurityPageTrace() {
    }

    private static String str(Object value) {
        // null stays null rather than becoming the text "null", so an absent service name is
        // stored as a null value.
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> securityVerifyTab(Object serviceName) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "security_verify_tab");
        map.put("type", "click");
        map.put("log_tag", "login_security_page");
        map.put("service_name", str(serviceName));
        return Collections.unmodifiableMap(map);
    }
}
