/*
 * Builds the single page view event for the verify image window. It records the screen that opened
 * the window under from_log_tag and returns a new read-only map of four entries.
 */
package com.platform.usercenter.diff.com;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class VerifyImageWindowTrace {
    private VerifyImageWindowTrace() {
    }

    @NonNull
    public static Map<String, String> page(@NonNull String from_log_tag) {
        Map<String, String> event = new HashMap(4);
        event.put("event_id", "page");
        event.put("from_log_tag", from_log_tag);
        event.put("type", "view");
        event.put("log_tag", "verify_image_window");
        return Collections.unmodifiableMap(event);
    }
}
