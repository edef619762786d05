/*
 * Builds the login and registration analytics events as read-only string maps. Every public method
 * starts a fresh HashMap and puts the three fixed keys event_id, type and log_tag. It then adds
 * the caller's values under their own keys after passing each through str, and wraps the result
 * with Collections.unmodifiableMap. Nothing is shared between calls, so the methods can run in any
 * order and from any thread. Overloads with the same event_id differ only in which extra keys
 * appear.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "login_register" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class LoginRegisterTrace {

    /**
     * Private and empty so the class is only a holder for static builders; no instance is ever
     * made.
     */
    private LoginRegisterTrace() {
    }

    /**
     * Turns any value into its String.valueOf text but keeps null as null, so a missing value
     * reaches the map as a null entry rather than the text "null". For example, 7 gives "7",
     * Boolean.TRUE gives "true" and null gives null.
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Three-value form of auto_login. The four-value overload below sends the same event with an
     * extra value_2 key, so receivers must accept both shapes.
     */
    @NonNull
    public static Map<String, String> autoLogin(Object value1, Object autoFlag, Object accountType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "auto_login");
        map.put("type", "view");
        map.put("log_tag", "login_register");
        map.put("value_1", str(value1));
        map.put("auto_flag", str(autoFlag));
        map.put("account_type", str(accountType));
        // The returned view rejects put and remove with UnsupportedOperationException, and the
        // backing map never leaves this method, so the event cannot change after it is built.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> autoLogin(Object value1, Object value2, Object autoFlag, Object accountType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "auto_login");
        map.put("type", "view");
        map.put("log_tag", "login_register");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("auto_flag", str(autoFlag));
        map.put("account_type", str(accountType));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> autoLoginDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "auto_login_dialog");
        map.put("type", "view");
        map.put("log_tag", "login_register");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The two- and three-value forms of auto_reg_success share the event id; only the three-value
     * form carries value_3.
     */
    @NonNull
    public static Map<String, String> autoRegSuccess(Object value1, Object value2) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "auto_reg_success");
        map.put("type", "view");
        map.put("log_tag", "login_register");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> autoRegSuccess(Object value1, Object value2, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "auto_reg_success");
        map.put("type", "view");
        map.put("log_tag", "login_register");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    /**
     * The caller's value goes under type_1, a key distinct from type, so it never replaces the
     * fixed view marker.
     */
    @NonNull
    public static Map<String, String> delPhone(Object type1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "del_phone");
        map.put("type", "view");
        map.put("log_tag", "login_register");
        map.put("type_1", str(type1));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Keys follow argument position, not kind: the first goes to value_1, the second to type_2 and
     * the third to value_3.
     */
    @NonNull
    public static Map<String, String> inputPhone(Object value1, Object type2, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "input_phone");
        map.put("type", "view");
        map.put("log_tag", "login_register");
        map.put("value_1", str(value1));
        map.put("type_2", str(type2));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> loadingPhoneDialog() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "loading_phone_dialog");
        map.put("type", "view");
        map.put("log_tag", "login_register");
        return Collections.unmodifiableMap(map);
    }

    /**
     * These are the only click events in this class. This overload sends value_1 with
     * present_input_type, while the one below sends value_1 to value_3, so one event id yields two
     * key sets.
     */
    @NonNull
    public static Map<String, String> nextBtn(Object value1, Object presentInputType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "next_btn");
        map.put("type", "click");
        map.put("log_tag", "login_register");
        map.put("value_1", str(value1));
        map.put("present_input_type", str(presentInputType));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> nextBtn(Object value1, Object value2, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "next_btn");
        map.put("type", "click");
        map.put("log_tag", "login_register");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> page() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "login_register");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> regLink() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "reg_link");
        map.put("type", "view");
        map.put("log_tag", "login_register");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Uses the named keys result, automatic and account_type instead of numbered ones; each holds
     * text or null.
     */
    @NonNull
    public static Map<String, String> registerAndLogin(Object result, Object automatic, Object accountType) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "register_and_login");
        map.put("type", "view");
        map.put("log_tag", "login_register");
        map.put("result", str(result));
        map.put("automatic", str(automatic));
        map.put("account_type", str(accountType));
        return Collections.unmodifiableMap(map);
    }
}
