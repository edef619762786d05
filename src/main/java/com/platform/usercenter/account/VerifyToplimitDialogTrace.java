/*
 * Builds read-only event maps for the verify_toplimit_dialog log tag: a page view plus cancel and
 * verify clicks. None of them carries caller values.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "verify_toplimit_dialog" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class VerifyToplimitDialogTrace {

    private VerifyToplimitDialogTrace() {
    }

    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    /**
     * Three entries only: event_id, type "click" and the fixed log_tag.
     */
    @NonNull
    public static Map<String, String> cancelBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "cancel_btn");
        map.put("type", "click");
        map.put("log_tag", "verify_toplimit_dialog");
        return Collections.unmodifiableMap(map);
    }

    /**
     * The page event is typed view, unlike the two button events.
     */
    @NonNull
    public static Map<String, String> page() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "verify_toplimit_dialog");
        return Collections.unmodifiableMap(map);
    }

    /**
     * Same shape as cancelBtn with a different event_id, so consumers tell the two buttons apart
     * by event_id alone.
     */
    @NonNull
    public static Map<String, String> verifyBtn() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "verify_btn");
        map.put("type", "click");
        map.put("log_tag", "verify_toplimit_dialog");
        return Collections.unmodifiableMap(map);
    }
}
