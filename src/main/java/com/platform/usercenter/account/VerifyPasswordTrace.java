/*
 * Builds the read-only no_sms_link view map for the verify_password log tag, carrying
 * event_id_login_register as text.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "verify_password" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class VerifyPasswordTrace {

    private VerifyPasswordTrace() {
    }

    /**
     * Null stays null; other objects become their String.valueOf text.
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Each call returns a new four-entry map; a put on it throws UnsupportedOperationException.
     */
    @NonNull
    public static Map<String, String> noSmsLink(Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "no_sms_link");
        map.put("type", "view");
        map.put("log_tag", "verify_password");
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }
}
