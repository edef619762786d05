/*
 * Builds the read-only event maps for the "login_full_privacy" log tag. Each factory creates a new
 * HashMap, writes the three fixed keys, adds its caller values as text, and returns an
 * unmodifiable wrapper. No state links the calls.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "login_full_privacy" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class LoginFullPrivacyTrace {

    private LoginFullPrivacyTrace() {
    }

    /**
     * A null argument stays a null value under its key instead of the text "null".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> airPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "air_page");
        map.put("type", "view");
        map.put("log_tag", "login_full_privacy");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The air button pairs value_1 with pop_show_trace, while useProtocolBtn below pairs it with
     * dialog_show_trace, so each click event carries a different second key.
     */
    @NonNull
    public static Map<String, String> useProtocolAirBtn(Object value1, Object popShowTrace) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "use_protocol_air_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full_privacy");
        map.put("value_1", str(value1));
        map.put("pop_show_trace", str(popShowTrace));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> useProtocolBtn(Object value1, Object dialogShowTrace) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "use_protocol_btn");
        map.put("type", "click");
        map.put("log_tag", "login_full_privacy");
        map.put("value_1", str(value1));
        map.put("dialog_show_trace", str(dialogShowTrace));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The dialog view takes no arguments and returns only the fixed entries.
     */
    @NonNull
    public static Map<String, String> useProtocolDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "use_protocol_dialog");
        map.put("type", "view");
        map.put("log_tag", "login_full_privacy");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Agree and disagree are both typed view; only agree carries value_1, so a disagree map holds
     * just the three fixed entries.
     */
    @NonNull
    public static Map<String, String> useProtocolDialogAgree(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "use_protocol_dialog_agree");
        map.put("type", "view");
        map.put("log_tag", "login_full_privacy");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> useProtocolDialogDisagree() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "use_protocol_dialog_disagree");
        map.put("type", "view");
        map.put("log_tag", "login_full_privacy");
        return Collections.unmodifiableMap(map);
    }
}
