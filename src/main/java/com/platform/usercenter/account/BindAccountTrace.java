/*
 * Each factory builds a fresh HashMap with fixed event_id, type and log_tag values, adds the
 * caller's values converted by str, and wraps the map unmodifiable, so a caller that adds fields
 * must copy it first.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "bind_account" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class BindAccountTrace {

    private BindAccountTrace() {
    }

    private static String str(Object value) {
        // Null stays null instead of becoming "null", and its key is still put with a null value;
        // other objects go through String.valueOf, so 7 becomes "7".
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> bindClose(Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "bind_close");
        // The type is a fixed literal in each factory: bind_close and no_account_dialog_reg are
        // views, all the others are clicks.
        map.put("type", "view");
        map.put("log_tag", "bind_account");
        map.put("event_id_login_register", str(eventIdLoginRegister));
        // Wrapping makes put or remove on the result throw UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> logBtn(Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "log_btn");
        map.put("type", "click");
        map.put("log_tag", "bind_account");
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> nextBtn(Object error, Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "next_btn");
        map.put("type", "click");
        map.put("log_tag", "bind_account");
        map.put("error", str(error));
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> noAccountDialogCancel(Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "no_account_dialog_cancel");
        map.put("type", "click");
        map.put("log_tag", "bind_account");
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> noAccountDialogReg(Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "no_account_dialog_reg");
        map.put("type", "view");
        map.put("log_tag", "bind_account");
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }

    /**
     * Carries the same event_id and type as AccountRegisteredTrace.regBtn, so only log_tag, here
     * bind_account, tells the two screens' register taps apart.
     */
    @NonNull
    public static Map<String, String> regBtn(Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "reg_btn");
        map.put("type", "click");
        map.put("log_tag", "bind_account");
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }
}
