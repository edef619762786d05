/*
 * Builds one fixed-key map for the upload_prophet view event. str turns each caller value into
 * text before it goes in, and the map is returned read-only.
 */
package com.platform.usercenter.account;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "prophet" event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class ProphetTrace {

    private ProphetTrace() {
    }

    /**
     * Null stays null rather than becoming the text "null", so a missing value keeps its key with
     * a null entry; an Integer 5 becomes "5".
     */
    private static String str(Object value) {
        return value == null ? null : String.valueOf(value);
    }

    @NonNull
    public static Map<String, String> uploadProphet(Object value1, Object loginType, Object loginType3, Object loginType4, Object value5) {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "upload_prophet");
        map.put("type", "view");
        map.put("log_tag", "prophet");
        map.put("value_1", str(value1));
        map.put("login_type", str(loginType));
        map.put("login_type_3", str(loginType3));
        map.put("login_type_4", str(loginType4));
        map.put("value_5", str(value5));
        return Collections.unmodifiableMap(map);
    }
}
