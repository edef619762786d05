/*
 * Builds read-only view maps for the technology log tag, one static method per event. Each puts
 * event_id, type "view" and log_tag "technology", then the caller's values as text. Several events
 * come in two arities. The shorter one leaves value_3 out altogether rather than storing null for
 * it, so a consumer can tell the two apart by whether the key is present.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "technology" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class TechnologyTrace {

    /**
     * Private, so the class is used only through its static builders.
     */
    private TechnologyTrace() {
    }

    /**
     * Keeps null as null so the key is still present with a null value. Other objects become their
     * String.valueOf text; for example, an Integer 404 becomes "404".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Records a biometric failure with reason and value_2 as text; a null reason still leaves the
     * "reason" key in the map.
     */
    @NonNull
    public static Map<String, String> biometricFail(Object reason, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "biometric_fail");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("reason", str(reason));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Three-value form of handle_login_status_exp. The map holds six entries, and value_3 is
     * included even when its argument is null.
     */
    @NonNull
    public static Map<String, String> handleLoginStatusExp(Object value1, Object value2, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "handle_login_status_exp");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Two-value form of the same event id. The map has five entries and no value_3 key, so it
     * differs from calling the three-value form with null.
     */
    @NonNull
    public static Map<String, String> handleLoginStatusExp(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "handle_login_status_exp");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> loginHalfExp(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_half_exp");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Unlike the other half-login events, the first value is stored under "log" rather than
     * value_1.
     */
    @NonNull
    public static Map<String, String> loginHalfInputExp(Object log, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_half_input_exp");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("log", str(log));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Two-value login_half_start; the three-value overload below adds value_3 under the same event
     * id.
     */
    @NonNull
    public static Map<String, String> loginHalfStart(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_half_start");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> loginHalfStart(Object value1, Object value2, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "login_half_start");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The only single-value builder here: four entries, with value_1 holding the caller's argument
     * as text.
     */
    @NonNull
    public static Map<String, String> oneKeyDispatch(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "one_key_dispatch");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * one_key_dispatch_end shares no state with one_key_dispatch. Each call builds a fresh map, so
     * the caller must pair the two events.
     */
    @NonNull
    public static Map<String, String> oneKeyDispatchEnd(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "one_key_dispatch_end");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> oneKeyPhone(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "one_key_phone");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Two-value open_notice_exp, giving five entries in all.
     */
    @NonNull
    public static Map<String, String> openNoticeExp(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "open_notice_exp");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Three-value open_notice_exp; as with the other overloads, the two-value form above leaves
     * value_3 out of the map.
     */
    @NonNull
    public static Map<String, String> openNoticeExp(Object value1, Object value2, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "open_notice_exp");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The first value lands under "path" and the second under value_2.
     */
    @NonNull
    public static Map<String, String> protocolFail(Object path, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "protocol_fail");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("path", str(path));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> skipFull(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "skip_full");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * sms_up is typed view like every event in this class; none here records a click.
     */
    @NonNull
    public static Map<String, String> smsUp(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "sms_up");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The first value lands under "log_string". Each call returns a new read-only map, so a put on
     * it throws UnsupportedOperationException.
     */
    @NonNull
    public static Map<String, String> traffic(Object logString, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "traffic");
        map.put("type", "view");
        map.put("log_tag", "technology");
        map.put("log_string", str(logString));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }
}
