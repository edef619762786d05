/*
 * Builds technical trace event maps for account-state operations: clearing account info, kick-out,
 * secondary token refresh, token upgrade and switch requests. Four of the factories share log_tag
 * 106 and event_id 10607100001, and they are told apart by method_id plus a type or
 * LogoutAndClearLogic entry. switchRequest alone uses log_tag 100 and event_id 100000. Each call
 * returns a new read-only map of five entries, with no shared state.
 */
package com.platform.usercenter.diff.com;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

public class TechnologyTrace {
    private TechnologyTrace() {
    }

    @NonNull
    public static Map<String, String> clearAccountInfo(@NonNull String stackTraceInfo) {
        Map<String, String> event = new HashMap(5);
        event.put("method_id", "clear_account_info");
        event.put("log_tag", "106");
        event.put("event_id", "10607100001");
        // Unlike the other log_tag 106 events, this one has no type entry. The operation name sits
        // under the key LogoutAndClearLogic, and the caller's stack trace text sits under
        // stackTraceInfo.
        event.put("LogoutAndClearLogic", "clearAccountInfo");
        event.put("stackTraceInfo", stackTraceInfo);
        return Collections.unmodifiableMap(event);
    }

    @NonNull
    public static Map<String, String> kickOut(@NonNull String result_id) {
        Map<String, String> event = new HashMap(5);
        event.put("method_id", "kick_out");
        event.put("log_tag", "106");
        event.put("event_id", "10607100001");
        event.put("type", "kickOut");
        event.put("result_id", result_id);
        return Collections.unmodifiableMap(event);
    }

    @NonNull
    public static Map<String, String> refreshSecondaryToken(@NonNull String result_id) {
        Map<String, String> event = new HashMap(5);
        event.put("method_id", "refresh_secondary_token");
        event.put("log_tag", "106");
        event.put("event_id", "10607100001");
        event.put("type", "refreshSecondaryToken");
        event.put("result_id", result_id);
        return Collections.unmodifiableMap(event);
    }

    @NonNull
    public static Map<String, String> switchRequest(@NonNull String requestType, @NonNull String source_page_id) {
        Map<String, String> event = new HashMap(5);
        event.put("method_id", "switch_request");
        event.put("log_tag", "100");
        event.put("event_id", "100000");
        // Both arguments are stored as given. @NonNull is not checked at runtime, and HashMap
        // accepts null values, so a null argument ends up in the map as null.
        event.put("requestType", requestType);
        event.put("source_page_id", source_page_id);
        return Collections.unmodifiableMap(event);
    }

    @NonNull
    public static Map<String, String> tokenUpgrade(@NonNull String result_id) {
        Map<String, String> event = new HashMap(5);
        event.put("method_id", "token_upgrade");
        event.put("log_tag", "106");
        event.put("event_id", "10607100001");
        event.put("type", "tokenSafeUpgradeRefreshToken");
        event.put("result_id", result_id);
        return Collections.unmodifiableMap(event);
    }
}
