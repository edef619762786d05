/*
 * Builds the read-only trace map for the account page's view event, holding only event_id, type
 * and the log_tag "my".
 */
package com.platform.usercenter.account.userinfo;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The "my" (account page) event maps the screens hand to AutoTrace: event_id, click or view, log_tag and the
 * values the caller gives, each as text.
 */
public final class MyTrace {

    private MyTrace() {
    }

    /**
     * A new map is built on every call, so callers never share one instance.
     */
    @NonNull
    public static Map<String, String> accountPage() {
        Map<String, String> map = new HashMap<>();
        map.put("event_id", "account_page");
        map.put("type", "view");
        map.put("log_tag", "my");
        return Collections.unmodifiableMap(map);
    }
}
