/*
 * Builds the key-value maps for the login_register_old event group, with one static factory per
 * event. Each factory fills a new HashMap with literal event_id, type and log_tag entries, adds
 * any argument through str, and returns an unmodifiable view. No state is shared, so the factories
 * can be called in any order.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "login_register_old" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class LoginRegisterOldTrace {

    /**
     * The private constructor means the class can't be instantiated; only the static factories are
     * used.
     */
    private LoginRegisterOldTrace() {
    }

    /**
     * Non-null arguments become their toString text. Null stays null instead of becoming the text
     * "null".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Every factory here records a view, and all but mulChooseInit hold just the three base keys.
     */
    @NonNull
    public static Map<String, String> chooseLoginPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "choose_login_page");
        map.put("type", "view");
        map.put("log_tag", "login_register_old");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> goToRegister() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "go_to_register");
        map.put("type", "view");
        map.put("log_tag", "login_register_old");
        return Collections.unmodifiableMap(map);
    }

    /**
     * req_pkg_name is always present. A null reqPkgName leaves the key mapped to null.
     */
    @NonNull
    public static Map<String, String> mulChooseInit(Object reqPkgName) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "mul_choose_init");
        map.put("type", "view");
        map.put("log_tag", "login_register_old");
        map.put("req_pkg_name", str(reqPkgName));
        // The view is unmodifiable and its backing map is local, so the result can't change after
        // return.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> mulChoosePage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "mul_choose_page");
        map.put("type", "view");
        map.put("log_tag", "login_register_old");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> oneKeyLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "one_key_login");
        map.put("type", "view");
        map.put("log_tag", "login_register_old");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Differs from oneKeyLogin only in event_id.
     */
    @NonNull
    public static Map<String, String> oneKeyRegister() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "one_key_register");
        map.put("type", "view");
        map.put("log_tag", "login_register_old");
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> oneKeyStartLogin() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "one_key_start_login");
        map.put("type", "view");
        map.put("log_tag", "login_register_old");
        return Collections.unmodifiableMap(map);
    }
}
