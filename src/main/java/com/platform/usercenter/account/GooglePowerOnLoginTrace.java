/*
 * Builds the read-only event maps for the "google_power_on_login" log tag. Each factory makes a
 * new HashMap, writes event_id, type and log_tag, adds at most one caller value as text under
 * value_1, and returns an unmodifiable wrapper. Nothing is shared between calls, so the factories
 * can be used in any order from any screen.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "google_power_on_login" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class GooglePowerOnLoginTrace {

    private GooglePowerOnLoginTrace() {
    }

    /**
     * Null stays null instead of becoming the text "null"; any other value becomes String.valueOf
     * of it, so Boolean.TRUE becomes "true".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Only value_1 is added, giving four entries; a null argument still leaves the value_1 key
     * present with a null value.
     */
    @NonNull
    public static Map<String, String> googleAuthorizationLoginBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_authorization_login_btn");
        map.put("type", "click");
        map.put("log_tag", "google_power_on_login");
        map.put("value_1", str(value1));
        // A caller that tries to add its own keys to the result gets
        // UnsupportedOperationException, so extra fields have to go into a separate map.
        return Collections.unmodifiableMap(map);
    }

    /**
     * No-argument factories such as this one return exactly the three fixed entries.
     */
    @NonNull
    public static Map<String, String> googleAuthorizationPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_authorization_page");
        map.put("type", "view");
        map.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> googleAuthorizationReturnBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_authorization_return_btn");
        map.put("type", "click");
        map.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> googleAuthorizationSkipBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_authorization_skip_btn");
        map.put("type", "click");
        map.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The double and single groups mirror each other: a page view, a button click carrying
     * value_1, and an other-button click with no value.
     */
    @NonNull
    public static Map<String, String> googleDoubleBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_double_btn");
        map.put("type", "click");
        map.put("log_tag", "google_power_on_login");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> googleDoubleOtherBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_double_other_btn");
        map.put("type", "click");
        map.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> googleDoublePage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_double_page");
        map.put("type", "view");
        map.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Carries no caller values, so only event_id tells this view apart.
     */
    @NonNull
    public static Map<String, String> googleLoginConflictPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_login_conflict_page");
        map.put("type", "view");
        map.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Typed as a view, yet it still carries value_1 like the button clicks.
     */
    @NonNull
    public static Map<String, String> googleLoginStatus(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_login_status");
        map.put("type", "view");
        map.put("log_tag", "google_power_on_login");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> googleSingleBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_single_btn");
        map.put("type", "click");
        map.put("log_tag", "google_power_on_login");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> googleSingleOtherBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_single_other_btn");
        map.put("type", "click");
        map.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> googleSinglePage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "google_single_page");
        map.put("type", "view");
        map.put("log_tag", "google_power_on_login");
        return Collections.unmodifiableMap(map);
    }
}
