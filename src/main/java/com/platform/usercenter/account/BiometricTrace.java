/*
 * Builds the read-only string maps for the "biometric" log tag, one static factory per screen
 * event. Every factory starts a fresh HashMap, writes the fixed event_id, type and log_tag keys,
 * adds each caller value through str under its own key, and wraps the result with
 * Collections.unmodifiableMap. No state is kept between calls, so the factories can be called in
 * any order and each result stands alone. Overloads that share an event_id differ only in which
 * optional keys appear.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "biometric" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class BiometricTrace {

    /**
     * Private and empty, so the class is only ever used through its static factories.
     */
    private BiometricTrace() {
    }

    /**
     * Turns any argument into text but keeps null as null: str(42) gives "42" and str(true) gives
     * "true". str(null) gives null, and because HashMap accepts null values the key is still
     * written and containsKey reports it.
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Adds only value_1, so the map has four entries; biologyLoginBtn(null) still has four, with
     * value_1 mapped to null.
     */
    @NonNull
    public static Map<String, String> biologyLoginBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "biology_login_btn");
        map.put("type", "click");
        map.put("log_tag", "biometric");
        map.put("value_1", str(value1));
        // The wrapper rejects put, remove and clear with UnsupportedOperationException. The
        // HashMap reference never leaves the method, so no caller can change the entries, and key
        // iteration follows HashMap order, not the order of the puts.
        return Collections.unmodifiableMap(map);
    }

    /**
     * This three-argument form writes value_1, value_2 and scene but no value_3 key, so a reader
     * must allow value_3 to be absent, not only null.
     */
    @NonNull
    public static Map<String, String> biologyVerifyPage(Object value1, Object value2, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "biology_verify_page");
        map.put("type", "view");
        map.put("log_tag", "biometric");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Four-argument form of the same biology_verify_page event, adding value_3; the overload
     * chosen decides which key set is sent.
     */
    @NonNull
    public static Map<String, String> biologyVerifyPage(Object value1, Object value2, Object value3, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "biology_verify_page");
        map.put("type", "view");
        map.put("log_tag", "biometric");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> cancelBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "biometric");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> cancelBtn(Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "biometric");
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> changeAccountBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_account_btn");
        map.put("type", "click");
        map.put("log_tag", "biometric");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> changeAccountPage(Object toString) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_account_page");
        map.put("type", "view");
        map.put("log_tag", "biometric");
        map.put("to_string", str(toString));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> changeAccountPageClick(Object userId) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_account_page_click");
        map.put("type", "click");
        map.put("log_tag", "biometric");
        map.put("user_id", str(userId));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> changeAccountPageReturn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "change_account_page_return");
        map.put("type", "view");
        map.put("log_tag", "biometric");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> otherWayBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "other_way_btn");
        map.put("type", "click");
        map.put("log_tag", "biometric");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The bare event_id "page" is also used by other trace classes in this package, so only
     * log_tag marks this view as biometric.
     */
    @NonNull
    public static Map<String, String> page(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "biometric");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> tipsDialogBtn(Object value1, Object value2, Object pageType, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "tips_dialog_btn");
        map.put("type", "click");
        map.put("log_tag", "biometric");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("page_type", str(pageType));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> tipsDialogPage(Object value1, Object value2, Object value3, Object scene) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "tips_dialog_page");
        map.put("type", "view");
        map.put("log_tag", "biometric");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        map.put("scene", str(scene));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same event as the form above minus the scene key: tipsDialogPage(1, 2, 3) gives six entries,
     * with value_1 "1", value_2 "2" and value_3 "3", where the four-argument form gives seven.
     */
    @NonNull
    public static Map<String, String> tipsDialogPage(Object value1, Object value2, Object value3) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "tips_dialog_page");
        map.put("type", "view");
        map.put("log_tag", "biometric");
        map.put("value_1", str(value1));
        map.put("value_2", str(value2));
        map.put("value_3", str(value3));
        return Collections.unmodifiableMap(map);
    }
}
