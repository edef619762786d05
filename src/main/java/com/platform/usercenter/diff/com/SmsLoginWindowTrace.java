/*
 * Builds the tracking event maps for the SMS login window. Each static factory fills a new HashMap
 * with a fixed event_id, an interaction type of view or click, and the shared log_tag
 * sms_login_window, then adds any value the caller passed. It returns the map wrapped read-only.
 * No state is kept between calls, so the factories can be called in any order.
 */
package com.platform.usercenter.diff.com;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class SmsLoginWindowTrace {
    /**
     * The private constructor leaves only the static factories usable.
     */
    private SmsLoginWindowTrace() {
    }

    @NonNull
    public static Map<String, String> autoLogin(@NonNull String time) {
        // The capacity of 4 matches the four entries put below. The caller's time string is stored
        // unchanged under time.
        Map<String, String> event = new HashMap(4);
        event.put("event_id", "auto_login");
        event.put("time", time);
        event.put("type", "view");
        event.put("log_tag", "sms_login_window");
        // Callers get an unmodifiable view, so a put on the returned map throws
        // UnsupportedOperationException.
        return Collections.unmodifiableMap(event);
    }

    @NonNull
    public static Map<String, String> disappear() {
        Map<String, String> event = new HashMap(3);
        event.put("event_id", "disappear");
        event.put("type", "view");
        event.put("log_tag", "sms_login_window");
        return Collections.unmodifiableMap(event);
    }

    @NonNull
    public static Map<String, String> loginBtn(@NonNull String result_id) {
        // Of the click events in this class, only loginBtn takes a value, which it stores as
        // result_id.
        Map<String, String> event = new HashMap(4);
        event.put("event_id", "login_btn");
        event.put("result_id", result_id);
        event.put("type", "click");
        event.put("log_tag", "sms_login_window");
        return Collections.unmodifiableMap(event);
    }

    @NonNull
    public static Map<String, String> notReceiveSmsBtn() {
        Map<String, String> event = new HashMap(3);
        event.put("event_id", "not_receive_sms_btn");
        event.put("type", "click");
        event.put("log_tag", "sms_login_window");
        return Collections.unmodifiableMap(event);
    }

    @NonNull
    public static Map<String, String> page() {
        Map<String, String> event = new HashMap(3);
        event.put("event_id", "page");
        event.put("type", "view");
        event.put("log_tag", "sms_login_window");
        return Collections.unmodifiableMap(event);
    }

    @NonNull
    public static Map<String, String> passwordLoginBtn() {
        Map<String, String> event = new HashMap(3);
        event.put("event_id", "password_login_btn");
        event.put("type", "click");
        event.put("log_tag", "sms_login_window");
        return Collections.unmodifiableMap(event);
    }
}
