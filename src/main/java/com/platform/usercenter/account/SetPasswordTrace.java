/*
 * Builds read-only event maps for the set_password screen: nextBtn as a click and page as a view.
 * Each map holds the three fixed keys plus the caller's values as text.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "set_password" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class SetPasswordTrace {

    private SetPasswordTrace() {
    }

    /**
     * Only a null argument maps to a null entry; any other object goes through String.valueOf, so
     * true becomes "true".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> nextBtn(Object s, Object ggLogin) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "next_btn");
        map.put("type", "click");
        map.put("log_tag", "set_password");
        map.put("s", str(s));
        map.put("gg_login", str(ggLogin));
        // Wrapping stops callers from adding or changing keys once the event is built; a put on
        // the result throws UnsupportedOperationException.
        return Collections.unmodifiableMap(map);
    }

    @NonNull
    public static Map<String, String> page(Object eventIdLoginRegister) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "page");
        map.put("type", "view");
        map.put("log_tag", "set_password");
        map.put("event_id_login_register", str(eventIdLoginRegister));
        return Collections.unmodifiableMap(map);
    }
}
