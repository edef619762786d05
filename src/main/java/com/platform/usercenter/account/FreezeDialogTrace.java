package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "freeze_dialog" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class FreezeDialogTrace {

    private FreezeDialogTrace() {
    }

    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> cancelQuitBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "cancel_quit_btn");
        map.put("type", "click");
        map.put("log_tag", "freeze_dialog");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> page(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "freeze_dialog");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> unfreezeBtn(Object value1) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "unfreeze_btn");
        map.put("type", "click");
        map.put("log_tag", "freeze_dialog");
        map.put("value_1", str(value1));
        return Collections.unmodifiableMap(map);
    }
}
